/*
 * Adds language-specific lookups, by language code such as zh or en.
 */
package com.caldatix.fenxt.core.utils.prop;

public interface IMEngine extends IEngine {
	public String findLanValue(String key, String lan);

	public String findScopeLanValue(String pkgName, String key, String lan);

}
