/*
 * Keeps per-user login tokens in Redis through RedisCacheEngiine. login builds a TokenBox, encodes
 * it twice as JSON and stores it under a uid key and a tid key, expiring after the configured
 * session length; feachToken and logout read the uid key, decode twice and rebuild the TokenBox,
 * and logout then deletes both keys plus the UME keys for that user. The class is a lazily created
 * singleton with no mutable state of its own.
 */
package com.caldatix.fenxt.core.fun;

import com.alibaba.fastjson.JSON;
import com.caldatix.fenxt.core.context.DictEnum;
import com.caldatix.fenxt.core.model.beans.RedisParam;
import com.caldatix.fenxt.core.model.beans.TokenBox;
import com.caldatix.fenxt.core.utils.IDCreator;

public class AuthenSessionManagerFun {

	private static AuthenSessionManagerFun instance;
	
	private AuthenSessionManagerFun(){}
	public static AuthenSessionManagerFun createInstance(){
		if(instance==null){
			create();
		}
		return instance;
	}
	
	/**
	 * Rechecks under the class lock so callers that both saw null do not both construct.
	 */
	private static synchronized void create(){
		if(instance==null){
			instance=new AuthenSessionManagerFun();			
		}
	}
	/**
	 * Stores the user's token box in the cache, keyed both by uid and by a new tid.
	 * @param uid
	 */
	public void login(String uid){
		long sessionLength=RedisParam.getDataSessionLength();//get session length
		String tid=IDCreator.getDBID();//get tid
		TokenBox tb=new TokenBox();
		tb.setTid(tid);
		tb.setUid(uid);
		tb.setSessionLength(sessionLength);
		tb.setPosture(DictEnum.LandPosture.UPS.getVal());
		// The object JSON is wrapped again as a JSON string literal; readers must parse to String
		// first, then to TokenBox.
		String json=JSON.toJSONString(JSON.toJSONString(tb));
		System.out.println("\u6dc7\u6fc6\u74e8\u9428\u52ed\u6564\u93b4\u5cf0\u62f0\u6d60\u3087\u589d\u93c1\u7248\u5d41\u6434\u5fd3\u57aa\u9356\u6827\u74e7\u6d93\ufffdget user and token cache data string) : ["+json+"]");
		String ukey=DictEnum.AuthenParameters.UID_STORAGE_PATH.getVal()+"."+uid;
		// setVal writes with NX, so an earlier entry for this uid would block the new one unless
		// removed first.
		RedisCacheEngiine.createInstance().del(ukey);
		RedisCacheEngiine.createInstance().setVal(ukey, json,sessionLength);
		String tkey=DictEnum.AuthenParameters.TID_STORAGE_PATH.getVal()+"."+tid;		
		RedisCacheEngiine.createInstance().setVal(tkey, json,sessionLength);
	}
	
	public void logout(String uid){
		String ukey=DictEnum.AuthenParameters.UID_STORAGE_PATH.getVal()+"."+uid;
		String json=RedisCacheEngiine.createInstance().getVal(ukey);
		System.out.println("\u947e\u5cf0\u5f47\u9428\u52ed\u6564\u93b4\u950b\u669f\u93b9\ue1bc\u7c2d\u9352\u6940\u5bf2\u701b\u693e\u8986(get user cache data string)["+json+"]");
		json=JSON.parseObject(json, String.class);
		TokenBox tb=JSON.parseObject(json, TokenBox.class);
		String tkey=DictEnum.AuthenParameters.TID_STORAGE_PATH.getVal()+"."+tb.getTid();
		
		String umkey=DictEnum.AuthenParameters.UME_STORAGE_PATH.getVal()+"."+uid;
		
		RedisCacheEngiine.createInstance().del(ukey);
		RedisCacheEngiine.createInstance().del(tkey);
		RedisCacheEngiine.createInstance().del(umkey);
		// Removes every key starting with the UME prefix plus uid and a dot, e.g.
		// LANDUSER:authen.um.u1.x for uid u1.
		RedisCacheEngiine.createInstance().dels(umkey+".");
	}
	
	/**
	 * fetch user token
	 * @param uid
	 * @return
	 */
	public TokenBox feachToken(String uid){
		String key=DictEnum.AuthenParameters.UID_STORAGE_PATH.getVal()+"."+uid;
		String json=RedisCacheEngiine.createInstance().getVal(key);
		json=JSON.parseObject(json, String.class);
		return JSON.parseObject(json, TokenBox.class);
	}
	
}
