/*
 * Stand-in for JBoss Seam 2, which no registry here serves: only what this module calls.
 */
package org.jboss.seam.security;

/**
 * The identity of the session: the last one created, as Seam creates one a session.
 */
public class Identity {
	private static Identity instance;
	private Credentials credentials=new Credentials();

	/**
	 * Each new instance becomes the static one; Seam keeps one per session.
	 */
	public Identity(){
		instance=this;
	}
	public static Identity instance(){
		return instance;
	}
	public Credentials getCredentials() {
		return credentials;
	}
	/**
	 * Accepts any user name that is given.
	 * @return "loggedIn", or null when no user name is given
	 */
	public String login(){
		String username=credentials.getUsername();
		// No authenticator runs, unlike Seam; only emptiness is checked.
		return username==null||username.length()==0?null:"loggedIn";
	}
	public void logout(){
		credentials.setUsername(null);
	}
}
