/*
 * Reads the cached token box for user id eps from Redis, prints it and parses it into a TokenBox.
 */
package com.caldatix.fenxt;

import com.alibaba.fastjson.JSON;
import com.caldatix.fenxt.core.context.DictEnum;
import com.caldatix.fenxt.core.fun.RedisCacheEngiine;
import com.caldatix.fenxt.core.model.beans.TokenBox;

public class Test {
	public static void main(String[] args){
		String key=DictEnum.AuthenParameters.UID_STORAGE_PATH.getVal()+".eps";
		String json=RedisCacheEngiine.createInstance().getVal(key);		
		// The stored value is a JSON string literal; this parse yields the inner object JSON.
		json=JSON.parseObject(json, String.class);
		System.out.println("\u947e\u5cf0\u5f47\u9428\u52ed\u6564\u93b4\u950b\u669f\u93b9\ue1bc\u7c2d\u9352\u6940\u5bf2\u701b\u693e\u8986(get user cache data string)["+json+"]");
		TokenBox t=JSON.parseObject(json, TokenBox.class);
		System.out.println("");
	}
}
