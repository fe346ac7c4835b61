/*
 * Groups constant enums for response codes, login postures and authentication keys. Each constant
 * carries a string val, a content string and, for response codes, an int; AuthenSessionManagerFun
 * builds its Redis keys from the AuthenParameters storage paths. Every enum exposes setters, so
 * changing val on a constant changes it for every caller in the JVM.
 */
package com.caldatix.fenxt.core.context;

public class DictEnum {
	
	public static enum ResponseStatus{
		
		E900("900","900",900),
		E990("990","990",990)
		;
		
		private String val;
		private String content;
		private int nal;
		
		private ResponseStatus(){}
		private ResponseStatus(String val,String content){
			this.val=val;
			this.content=content;
			// The two-argument form leaves the numeric code at zero.
			this.nal=0;
		}
		private ResponseStatus(String val,String content,int nal){
			this.val=val;
			this.content=content;
			this.nal=nal;
		}
		public String getVal() {
			return val;
		}
		public void setVal(String val) {
			this.val = val;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public int getNal() {
			return nal;
		}
		public void setNal(int nal) {
			this.nal = nal;
		}
		public boolean equals(ResponseStatus auth){
			return this.ordinal()==auth.ordinal();
		}
		/**
		 * Matches on val only; a null argument gives false.
		 */
		public boolean equals(String val){
			if (this.getVal().equals(val))
				return true;
			else
				return false;
		}
		
	}
	/**
	 * Login posture of a user session.
	 */
	public static enum LandPosture{
		
		SSO("SSO","SSO"),
		/**
		 * The val UPS is what login stores as the posture; its content differs as SUP.
		 */
		UPS("UPS","SUP"),
		LP("LP","LP")
		;
		
		private String val;
		private String content;
		
		private LandPosture(){}
		private LandPosture(String val,String content){
			this.val=val;
			this.content=content;
		}
		public String getVal() {
			return val;
		}
		public void setVal(String val) {
			this.val = val;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public boolean equals(ResponseStatus auth){
			return this.ordinal()==auth.ordinal();
		}
		public boolean equals(String val){
			if (this.getVal().equals(val))
				return true;
			else
				return false;
		}
		
	}
	
	/**
	 * Keys and key prefixes for authentication data; storage paths are joined to an id with a dot,
	 * e.g. UID_STORAGE_PATH and uid u1 give LANDUSER:authen.uu.u1.
	 */
	public static enum AuthenParameters{
		
		TID_PARAMETER_KEY("tid","tid"),
		UID_PARAMETER_KEY("uid","uid"),
		TID_STORAGE_PATH("LANDUSER:authen.tt","LANDUSER:authen.tt"),
		UID_STORAGE_PATH("LANDUSER:authen.uu","LANDUSER:authen.uu"),
		UME_STORAGE_PATH("LANDUSER:authen.um","LANDUSER:authen.um")
		;
		
		private String val;
		private String content;
		
		private AuthenParameters(){}
		private AuthenParameters(String val,String content){
			this.val=val;
			this.content=content;
		}
		public String getVal() {
			return val;
		}
		/**
		 * Altering a storage path moves where new sessions are written, and later reads look only
		 * under the new prefix.
		 */
		public void setVal(String val) {
			this.val = val;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public boolean equals(ResponseStatus auth){
			return this.ordinal()==auth.ordinal();
		}
		public boolean equals(String val){
			if (this.getVal().equals(val))
				return true;
			else
				return false;
		}
		
	}

}
