/*
 * Stand-in for JBoss Seam 2, which no registry here serves: only what this module calls.
 */
package org.jboss.seam.security;

public class Credentials {
	/**
	 * Holds only a user name; Seam's Credentials also holds a password.
	 */
	private String username;

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
