package com.caldatix.fenxt.core.utils.prop;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PropEngineTest {
	private IMEngine engine=PropEngine.createInstance();

	@Test
	public void resolvesPlaceholders(){
		assertEquals("http://localhost:8081/app", engine.findValue("site"));
		assertEquals("http://localhost:8080/fenxt/pgc/boot.seam", engine.findValue("weboffer.booturl.pgc"));
		assertEquals("aba", engine.findValue("loop.a"));
		assertEquals("", engine.findValue("no.such.key"));
	}

	@Test
	public void looksUpByFileAndLanguage(){
		assertEquals("lookup", engine.findScopeValue("lookup", "title"));
		assertEquals("other", engine.findScopeValue("other", "title"));
		assertEquals("hello", engine.findValue("greeting"));
		assertEquals("ni hao", engine.findLanValue("greeting", "zh"));
		assertEquals("ni hao", engine.findScopeLanValue("lookup", "greeting", "zh_CN"));
		assertEquals("hello", engine.findScopeLanValue("lookup", "greeting", "en_US"));
		engine.reload();
		assertEquals("other", engine.findScopeValue("other", "title"));
	}
}
