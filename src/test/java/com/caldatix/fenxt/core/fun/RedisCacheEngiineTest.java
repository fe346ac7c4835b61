/*
 * Runs RedisCacheEngiine against the Redis server that RedisParam.load names. The tests cover
 * timed and plain sets, single and prefix deletes, recovery after the server drops connections,
 * and use from several threads; each test builds its keys from System.nanoTime.
 */
package com.caldatix.fenxt.core.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caldatix.fenxt.core.model.beans.RedisParam;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import redis.clients.jedis.Jedis;

public class RedisCacheEngiineTest {
	private RedisCacheEngiine cache=RedisCacheEngiine.createInstance();
	private String key="cachetest"+System.nanoTime();

	/**
	 * Opens a connection separate from the engine's, so the test can read expiries and kill
	 * clients; callers close it.
	 */
	private Jedis admin(){
		RedisParam param=RedisParam.load();
		Jedis jedis=new Jedis(param.getIpAddress(), param.getPort());
		jedis.auth(param.getPwd());
		return jedis;
	}

	@Test
	public void setsWithExpiryOnlyWhenAbsent(){
		cache.setVal(key, "first", 60000);
		// The timed set writes only when the key is absent, so "first" stays.
		cache.setVal(key, "second", 60000);
		assertEquals("first", cache.getVal(key));
		Jedis jedis=admin();
		long ttl=jedis.pttl(key);
		assertTrue(ttl>0 && ttl<=60000);
		cache.setVal(key, "third");
		assertEquals("third", cache.getVal(key));
		// A pttl of -1 means the key has no expiry, so a plain set overwrites and drops the
		// timeout.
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
		// dels matches keys starting with the given text, so "xcachetest…" survives.
		cache.dels(key);
		assertNull(cache.getVal(key+".a"));
		assertNull(cache.getVal(key+".b"));
		assertEquals("x", cache.getVal("x"+key));
		cache.del("x"+key, key);
		assertNull(cache.getVal("x"+key));
	}

	@Test
	public void servesThreadsAndReplacesDroppedConnections() throws Exception{
		cache.setVal(key, "v");
		Jedis jedis=admin();
		for(String client:jedis.clientList().split("\n")){//as a restart of Redis does
			// Skips the admin's own connection, whose current command is CLIENT LIST, and kills
			// all others by their addr field.
			if(!client.contains("cmd=client")){
				jedis.clientKill(client.replaceAll(".*? addr=(\\S+) .*", "$1"));
			}
		}
		jedis.close();
		for(int i=0;i<8;i++){//each dropped connection held fails once
			try{
				cache.getVal(key);
			}catch(RuntimeException e){
			}
		}
		assertEquals("v", cache.getVal(key));
		AtomicInteger faults=new AtomicInteger();
		Thread[] threads=new Thread[4];
		for(int i=0;i<threads.length;i++){
			// Each thread has its own key, so a wrong read points to a connection shared between
			// threads.
			String k=key+"."+i;
			threads[i]=new Thread(()->{
				for(int j=0;j<200;j++){
					try{
						cache.setVal(k, k+j);
						if(!(k+j).equals(cache.getVal(k))) faults.incrementAndGet();
					}catch(RuntimeException e){
						faults.incrementAndGet();
					}
				}
			});
			threads[i].start();
		}
		for(Thread thread:threads) thread.join();
		assertEquals(0, faults.get());
		cache.dels(key);
	}
}
