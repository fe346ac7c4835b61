/*
 * Wraps a Jedis connection pool as a lazily created singleton whose pool is built once from
 * RedisParam on first use. Every operation borrows a connection in try-with-resources so it goes
 * back to the pool.
 */
package com.caldatix.fenxt.core.fun;

import com.caldatix.fenxt.core.model.beans.RedisParam;

import java.util.Set;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.Protocol;

public class RedisCacheEngiine {

	private static RedisCacheEngiine instance;
	private JedisPool pool=null;
	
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
			// An empty password becomes null so the pool connects without AUTH; if loading or
			// construction fails the error is printed and pool stays null.
			pool=new JedisPool(new JedisPoolConfig(),param.getIpAddress(),param.getPort(),Protocol.DEFAULT_TIMEOUT,"".equals(param.getPwd())?null:param.getPwd());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public String getVal(String key){
		try(Jedis jedis=pool.getResource()){
			return jedis.get(key);
		}
	}
	
	public void setVal(String key,String value,long timeLength){
		System.out.println("redis key is : "+key);
		System.out.println("redis value is : "+value);
		System.out.println("redis timelength is : "+timeLength);
		try(Jedis jedis=pool.getResource()){
			// NX writes only when the key is absent, PX sets the expiry in milliseconds, e.g.
			// 1800000 expires after 30 minutes.
			jedis.set(key, value,"NX","PX",timeLength);
		}
	}
	
	public void setVal(String key,String value){
		try(Jedis jedis=pool.getResource()){
			jedis.set(key, value);
		}
	}
	
	public void del(String... keys){
		try(Jedis jedis=pool.getResource()){
			jedis.del(keys);
		}
	}
	
	public void del(String key){
		try(Jedis jedis=pool.getResource()){
			jedis.del(key);
		}
	}
	
	public void dels(String key){
		try(Jedis jedis=pool.getResource()){
			// Uses KEYS with a trailing wildcard, which scans the whole keyspace.
			Set<String> keys=jedis.keys(key+"*");
			jedis.del(keys.toArray(new String[keys.size()]));
		}
	}
	
}
