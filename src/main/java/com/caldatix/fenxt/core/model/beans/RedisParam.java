/*
 * Reads Redis connection settings and the session lifetime from the property engine, falling back
 * to defaults when numeric values don't parse.
 */
package com.caldatix.fenxt.core.model.beans;

import com.caldatix.fenxt.core.utils.prop.PropEngine;

import redis.clients.jedis.Protocol;

public class RedisParam {
	private String ipAddress;
	private String pwd;
	private int port=0;

	public static RedisParam load(){
		RedisParam param=new RedisParam();
		param.setIpAddress(PropEngine.createInstance().findValue("weboffer.redis.ip"));
		param.setPwd(PropEngine.createInstance().findValue("weboffer.redis.pwd"));
		int port=Protocol.DEFAULT_PORT;
		try{
			// A missing property comes back as an empty string, which throws NumberFormatException
			// here and selects the Jedis default port.
			port=Integer.valueOf(PropEngine.createInstance().findValue("weboffer.redis.port"));
		}catch(NumberFormatException e){
			port=Protocol.DEFAULT_PORT;
		}
		param.setPort(port);
		System.out.println("\u9352\u6fc6\ue78a\u9356\u682c\u5e4f\u5bf0\u68a4edis\u9359\u509b\u669f ip:"+param.getIpAddress());
		System.out.println("\u9352\u6fc6\ue78a\u9356\u682c\u5e4f\u5bf0\u68a4edis\u9359\u509b\u669f port:"+param.getPort());
		// Only whether a password is set is logged; an empty value still prints the mask.
		System.out.println("\u9352\u6fc6\ue78a\u9356\u682c\u5e4f\u5bf0\u68a4edis\u9359\u509b\u669f pwd:"+(param.getPwd()==null?null:"******"));
		return param;
	}
	/**
	 * Default lifetime of cached session data in milliseconds.
	 * @return
	 */
	public static long getDataSessionLength(){
		// 1000*60*30 = 1800000 ms, i.e. 30 minutes; the property is read anew on each call, so a
		// property reload takes effect.
		long timeLength=1000*60*30;
		try{
			timeLength=Long.valueOf(PropEngine.createInstance().findValue("weboffer.redis.data.timelength.session"));
		}catch(NumberFormatException e){
			timeLength=1000*60*30;
		}
		return timeLength;
	}
	
	public String getIpAddress() {
		return ipAddress;
	}
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	
}
