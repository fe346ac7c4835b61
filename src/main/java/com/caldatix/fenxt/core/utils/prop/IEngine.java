/*
 * Lookup contract for configuration values by key, optionally within one named file.
 */
package com.caldatix.fenxt.core.utils.prop;

public interface IEngine {
	public void reload();
	public String findValue(String key);
	public String findScopeValue(String pkgName,String key);
}
