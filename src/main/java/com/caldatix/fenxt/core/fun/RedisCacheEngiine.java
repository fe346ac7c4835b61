package com.caldatix.fenxt.core.fun;

import com.caldatix.fenxt.core.model.beans.RedisParam;

import java.util.Set;

import redis.clients.jedis.Jedis;

public class RedisCacheEngiine {

	private static RedisCacheEngiine instance;
	private Jedis jedis=null;
	
	private RedisCacheEngiine(){
		
	}
	public static RedisCacheEngiine createInstance(){
		if(instance==null){
			create();
		}
		return instance;
	}
	
	private static synchronized void create(){
		if(instance==null){
			instance=new RedisCacheEngiine();
			instance.init();
		}
	}
	
	public synchronized void init() {
		try{
			RedisParam param=RedisParam.load();
			jedis=new Jedis(param.getIpAddress(),param.getPort());
			jedis.auth(param.getPwd());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public String getVal(String key){
		return jedis.get(key);
	}
	
	public void setVal(String key,String value,long timeLength){
		System.out.println("redis key is : "+key);
		System.out.println("redis value is : "+value);
		System.out.println("redis timelength is : "+timeLength);
		jedis.set(key, value,"NX","PX",timeLength);
	}
	
	public void setVal(String key,String value){
		jedis.set(key, value);
	}
	
	public void del(String... keys){
		jedis.del(keys);
	}
	
	public void del(String key){
		jedis.del(key);
	}
	
	public void dels(String key){
		Set<String> keys=jedis.keys(key+"*");
		String[] tmp=new String[keys.size()];
		tmp=keys.toArray(tmp);
		jedis.del(tmp);
	}
	
}
