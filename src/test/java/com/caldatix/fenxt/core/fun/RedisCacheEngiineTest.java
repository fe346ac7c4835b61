package com.caldatix.fenxt.core.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caldatix.fenxt.core.model.beans.RedisParam;

import org.junit.Test;

import redis.clients.jedis.Jedis;

public class RedisCacheEngiineTest {
	private RedisCacheEngiine cache=RedisCacheEngiine.createInstance();
	private String key="cachetest"+System.nanoTime();

	@Test
	public void setsWithExpiryOnlyWhenAbsent(){
		cache.setVal(key, "first", 60000);
		cache.setVal(key, "second", 60000);
		assertEquals("first", cache.getVal(key));
		RedisParam param=RedisParam.load();
		Jedis jedis=new Jedis(param.getIpAddress(), param.getPort());
		jedis.auth(param.getPwd());
		long ttl=jedis.pttl(key);
		assertTrue(ttl>0 && ttl<=60000);
		cache.setVal(key, "third");
		assertEquals("third", cache.getVal(key));
		assertEquals(-1L, (long)jedis.pttl(key));
		jedis.close();
		cache.del(key);
		assertNull(cache.getVal(key));
	}

	@Test
	public void deletesByPrefix(){
		cache.setVal(key+".a", "a");
		cache.setVal(key+".b", "b");
		cache.setVal("x"+key, "x");
		cache.dels(key);
		assertNull(cache.getVal(key+".a"));
		assertNull(cache.getVal(key+".b"));
		assertEquals("x", cache.getVal("x"+key));
		cache.del("x"+key, key);
		assertNull(cache.getVal("x"+key));
	}
}
