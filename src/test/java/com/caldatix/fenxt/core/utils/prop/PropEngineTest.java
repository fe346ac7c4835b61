/*
 * Checks PropEngine, through IMEngine, against the property files on the test class path:
 * placeholder resolution, lookups scoped by file and language, and reload picking up files that
 * are added, changed and removed.
 */
package com.caldatix.fenxt.core.utils.prop;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class PropEngineTest {
	private IMEngine engine=PropEngine.createInstance();

	@Test
	public void resolvesPlaceholders(){
		assertEquals("http://localhost:8081/app", engine.findValue("site"));
		assertEquals("http://localhost:8080/fenxt/pgc/boot.seam", engine.findValue("weboffer.booturl.pgc"));
		assertEquals("aba", engine.findValue("loop.a"));
		// A missing key yields an empty string rather than null.
		assertEquals("", engine.findValue("no.such.key"));
	}

	@Test
	public void looksUpByFileAndLanguage() throws Exception{
		assertEquals("label", engine.findScopeValue("label", "title"));
		// The same key gives different values in the files label and other, so the scope selects
		// the file.
		assertEquals("other", engine.findScopeValue("other", "title"));
		assertEquals("hello", engine.findValue("greeting"));
		assertEquals("ni hao", engine.findLanValue("greeting", "zh"));
		// A full locale such as zh_CN is accepted, and en_US gives the same value as the unscoped
		// lookup.
		assertEquals("ni hao", engine.findScopeLanValue("label", "greeting", "zh_CN"));
		assertEquals("hello", engine.findScopeLanValue("label", "greeting", "en_US"));
		// The file is written into the same class-path folder as the other property files, so
		// reload reads it without a restart.
		Path edited=Paths.get(getClass().getResource("/boot/other.properties").toURI()).resolveSibling("edited.properties");
		Files.write(edited, "edited=1".getBytes());
		// Writes take effect only after reload.
		engine.reload();
		assertEquals("1", engine.findValue("edited"));
		Files.write(edited, "edited=2".getBytes());
		engine.reload();
		assertEquals("2", engine.findValue("edited"));
		Files.delete(edited);
		engine.reload();
		assertEquals("other", engine.findScopeValue("other", "title"));
	}
}
