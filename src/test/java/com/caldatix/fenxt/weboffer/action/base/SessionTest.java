/*
 * Signs users in and out through MyIdentity and reads back what this leaves in Redis: TokenBox
 * JSON under LANDUSER:authen.uu.<uid> and the same string under LANDUSER:authen.tt.<tid>, plus
 * LANDUSER:authen.um.<uid> keys that sign-out must clear. After sign-in, the boot components must
 * report that user's uid and tid. Each uid carries a nanoTime suffix, so runs don't share keys.
 */
package com.caldatix.fenxt.weboffer.action.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.caldatix.fenxt.Test;
import com.caldatix.fenxt.core.fun.MyIdentity;
import com.caldatix.fenxt.core.fun.RedisCacheEngiine;
import com.caldatix.fenxt.core.model.beans.RedisParam;
import com.caldatix.fenxt.core.model.beans.TokenBox;
import com.caldatix.fenxt.weboffer.action.CompanyBootAction;
import com.caldatix.fenxt.weboffer.action.SupplierBootAction;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import redis.clients.jedis.Jedis;

/**
 * Sign-in, sign-out and the boot components, through MyIdentity as Seam calls it, on the Redis of the settings.
 */
public class SessionTest {
	private RedisCacheEngiine cache=RedisCacheEngiine.createInstance();

	/**
	 * Fails the test unless login answers "loggedIn"; callers log out the returned identity to
	 * clear its keys.
	 */
	private MyIdentity signIn(String uid){
		MyIdentity identity=new MyIdentity();
		identity.getCredentials().setUsername(uid);
		assertEquals("loggedIn", identity.login());
		return identity;
	}

	private TokenBox stored(String uid){
		String json=cache.getVal("LANDUSER:authen.uu."+uid);
		// Parsed twice because the cached value is a JSON string literal whose content is the
		// TokenBox JSON: "\"{…}\"" becomes "{…}", which then becomes a TokenBox.
		return JSON.parseObject(JSON.parseObject(json, String.class), TokenBox.class);
	}

	@org.junit.Test
	public void signInStoresTokenUnderUidAndTid(){
		String uid="in"+System.nanoTime();
		signIn(uid);
		TokenBox tb=stored(uid);
		assertEquals(uid, tb.getUid());
		assertEquals("UPS", tb.getPosture());
		// 1800000 ms is thirty minutes.
		assertEquals(1800000L, tb.getSessionLength());
		assertEquals(cache.getVal("LANDUSER:authen.uu."+uid), cache.getVal("LANDUSER:authen.tt."+tb.getTid()));
		RedisParam param=RedisParam.load();
		Jedis jedis=new Jedis(param.getIpAddress(), param.getPort());
		jedis.auth(param.getPwd());
		long ttl=jedis.pttl("LANDUSER:authen.tt."+tb.getTid());
		// The tid key expires after the session length; up to one minute may already have passed.
		assertTrue(ttl>1800000L-60000 && ttl<=1800000L);
		MyIdentity again=signIn(uid);
		String tid=stored(uid).getTid();
		// Each sign-in issues a new tid, even for the same uid.
		assertNotEquals(tb.getTid(), tid);
		again.logout();
		assertNull(cache.getVal("LANDUSER:authen.tt."+tid));
		cache.del("LANDUSER:authen.tt."+tb.getTid());
		// The key count before and after shows that refused logins, with a null or empty name,
		// write nothing.
		int keys=jedis.keys("LANDUSER:*").size();
		MyIdentity refused=new MyIdentity();
		assertNull(refused.login());
		refused.getCredentials().setUsername("");
		assertNull(refused.login());
		assertEquals(keys, jedis.keys("LANDUSER:*").size());
		jedis.close();
	}

	@org.junit.Test
	public void signOutClearsTheUsersKeys(){
		String uid="out"+System.nanoTime();
		MyIdentity identity=signIn(uid);
		String tid=stored(uid).getTid();
		cache.setVal("LANDUSER:authen.um."+uid+".menu", "m");
		cache.setVal("LANDUSER:authen.um."+uid+".role", "r");
		cache.setVal("LANDUSER:authen.um."+uid, "u");
		// For uid "out5", "out52.menu" only shares the prefix, so it must survive sign-out.
		cache.setVal("LANDUSER:authen.um."+uid+"2.menu", "other user");
		identity.logout();
		assertNull(identity.getCredentials().getUsername());
		assertNull(cache.getVal("LANDUSER:authen.uu."+uid));
		assertNull(cache.getVal("LANDUSER:authen.tt."+tid));
		assertNull(cache.getVal("LANDUSER:authen.um."+uid+".menu"));
		assertNull(cache.getVal("LANDUSER:authen.um."+uid+".role"));
		assertNull(cache.getVal("LANDUSER:authen.um."+uid));
		assertEquals("other user", cache.getVal("LANDUSER:authen.um."+uid+"2.menu"));
		cache.del("LANDUSER:authen.um."+uid+"2.menu");
		// Logging out a user who never signed in must not throw and still clears the name.
		MyIdentity unknown=new MyIdentity();
		unknown.getCredentials().setUsername("none"+System.nanoTime());
		unknown.logout();
		assertNull(unknown.getCredentials().getUsername());
	}

	@org.junit.Test
	public void bootComponentsGiveUidTidAndBootUrl(){
		String uid="boot"+System.nanoTime();
		MyIdentity identity=signIn(uid);
		String tid=stored(uid).getTid();
		CompanyBootAction companyBoot=new CompanyBootAction();
		SupplierBootAction supplierBoot=new SupplierBootAction();
		assertEquals(uid, companyBoot.getUid());
		assertEquals(tid, companyBoot.getTid());
		assertEquals("http://localhost:8080/fenxt/pgc/boot.seam", companyBoot.getBootUrl());
		assertEquals(uid, supplierBoot.getUid());
		assertEquals(tid, supplierBoot.getTid());
		assertEquals("http://localhost:8080/fenxt/sgc/boot.seam", supplierBoot.getBootUrl());
		// appendParam adds "?uid=…&tid=…" and adds no second "?" when the URL already ends with
		// one.
		assertEquals("http://h/p?uid="+uid+"&tid="+tid, companyBoot.appendParam("http://h/p"));
		assertEquals("http://h/p?uid="+uid+"&tid="+tid, supplierBoot.appendParam("http://h/p?"));
		identity.logout();
	}

	@org.junit.Test
	public void testProgramPrintsTheTokenOfEps(){
		cache.del("LANDUSER:authen.uu.eps");
		MyIdentity identity=signIn("eps");
		String tid=stored("eps").getTid();
		PrintStream out=System.out;
		ByteArrayOutputStream buf=new ByteArrayOutputStream();
		// Captures what Test.main prints; the finally block restores System.out and signs eps out
		// even if main throws.
		System.setOut(new PrintStream(buf));
		try{
			Test.main(new String[0]);
		}finally{
			System.setOut(out);
			identity.logout();
		}
		// The printed cache data must be this sign-in's token, identified by its tid.
		assertTrue(buf.toString().contains("(get user cache data string)[{\"posture\":\"UPS\",\"sessionLength\":1800000,\"tid\":\""+tid+"\",\"uid\":\"eps\"}]"));
	}
}
