/*
 * A plain bean with four properties, each with a getter and a setter that store the value
 * unchecked; until set, tid, uid and posture are null and sessionLength is 0.
 */
package com.caldatix.fenxt.core.model.beans;

/**
 * Token of a signed-in user, cached under its uid and its tid.
 */
public class TokenBox {
	private String tid;
	private String uid;
	private String posture;
	private long sessionLength;
	
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getPosture() {
		return posture;
	}
	public void setPosture(String posture) {
		this.posture = posture;
	}
	public long getSessionLength() {
		return sessionLength;
	}
	public void setSessionLength(long sessionLength) {
		this.sessionLength = sessionLength;
	}
	
}
