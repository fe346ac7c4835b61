/*
 * Resolves configuration values from the bundles a PropLoader built, as a lazily created
 * singleton. Lookups go through the raw finders, which search one named bundle or every bundle in
 * turn under a language code (def when none is given), and then expand [([key])] placeholders
 * recursively against the def bundles. The folder list is fixed by the first createInstance call;
 * later calls with other paths return the same instance.
 */
package com.caldatix.fenxt.core.utils.prop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Property lookup engine over the bundles found by PropLoader.
 */
public class PropEngine implements IMEngine {
	private PropLoader loader;
	private static PropEngine instance;

	public static IMEngine createInstance() {
		if (instance == null) {
			String classPaths = "boot,conf";
			create(classPaths);
		}
		return instance;
	}

	public static IMEngine createInstance(String classPaths) {
		if (instance == null) {
			create(classPaths);
		}
		return instance;
	}

	private static synchronized void create(String classPaths) {
		if (instance == null) {
			instance = new PropEngine();
			instance.init(classPaths);
		}
	}

	private PropEngine() {
	}

	public synchronized void init(String classPaths) {
		// Empty items are dropped, e.g. boot,,conf gives [boot, conf].
		String[] parts = classPaths.split(",");
		List<String> paths = new ArrayList<String>();
		for (String tmp : parts) {
			if (tmp.length() > 0) {
				paths.add(tmp);
			}
		}
		loader = new PropLoader(paths);
	}

	public synchronized void init() {
		String classPaths = "boot,conf";
		init(classPaths);
	}

	public String findValue(String key) {
		String value = findRawValue(key);
		// The shortest placeholder, [([x])], is seven characters, so shorter values cannot hold
		// one.
		if (value != null && value.length() > 6) {
			value = resolvePlaceholders(value);
		}
		return value;
	}

	public String findScopeValue(String fileName, String key) {
		String value = findRawScopeValue(fileName, key);
		if (value != null && value.length() > 6) {
			value = resolvePlaceholders(value);
		}
		return value;
	}

	/**
	 * Reloads the property files.
	 */
	public void reload() {
		if (loader != null) {
			loader.reload();
		}
	}

	public String findLanValue(String key, String lan) {
		String value = findRawLanValue(key, lan);
		if (value != null && value.length() > 6) {
			value = resolvePlaceholders(value);
		}
		return value;
	}

	public String findScopeLanValue(String fileName, String key, String lan) {
		String value = findRawScopeLanValue(fileName, key, lan);
		if (value != null && value.length() > 6) {
			value = resolvePlaceholders(value);
		}
		return value;
	}

	private String resolvePlaceholders(String text) {
		List<String> matches = distillParamKeys(text);
		String result = text;
		if (matches.size() > 0) {
			for (String tmp : matches) {
				// Strips the three-character delimiters on each side, e.g. [([db.host])] yields
				// db.host; replace substitutes every occurrence.
				String key = tmp.substring(3, tmp.lastIndexOf("])]"));
				// Each top-level token starts with a fresh visited list.
				String value = resolvePlaceholders(new ArrayList<String>(), key);
				result = result.replace(tmp, value);
			}
		}

		return result;
	}

	/**
	 * Recursively resolves [([key])] placeholders; a key already being
	 * resolved resolves to an empty string.
	 */
	private String resolvePlaceholders(List<String> visit, String key) {
		if (key == null) {
			return "";
		}
		if (visit != null) {
			for (String tmp : visit) {
				if (key.equals(tmp)) {
					return "";
				}
			}
		}
		// A key that itself holds placeholders, e.g. db.[([env])] with env=prod, is expanded to
		// db.prod before lookup.
		if (key.lastIndexOf("])]") > -1) {
			List<String> matches = distillParamKeys(key);
			if (matches.size() > 0) {
				visit.add(key);
				for (String tmp : matches) {
					String skey = tmp.substring(3, tmp.lastIndexOf("])]"));
					String value = resolvePlaceholders(visit, skey);
					key = key.replace(tmp, value);
				}
			}
		}
		String value = findRawValue(key);
		List<String> matches = distillParamKeys(value);
		if (matches.size() > 0) {
			// Marks this key before expanding its value so a cycle ends: with a=[([b])] and
			// b=[([a])], resolving a reaches a again, gets an empty string, and a becomes empty.
			visit.add(key);
			for (String tmp : matches) {
				String skey = tmp.substring(3, tmp.lastIndexOf("])]"));
				String tvalue = resolvePlaceholders(visit, skey);
				value = value.replace(tmp, tvalue);
			}
		}
		return value;
	}

	private String findRawValue(String key) {
		return findRawLanValue(key, "def");
	}

	private String findRawScopeValue(String fileName, String key) {
		return findRawScopeLanValue(fileName, key, "def");
	}

	/**
	 * Searches bundles in HashMap order and returns the first hit, so a key defined in several
	 * files has no fixed winner; a blank key or no hit gives an empty string.
	 */
	private String findRawLanValue(String key, String lan) {
		if (key != null && key.trim().length() > 0) {
			Iterator<String> it = loader.getResTable().keySet().iterator();
			while (it.hasNext()) {
				String k = it.next();
				String v = findRawScopeLanValue(k, key, lan);
				if (v != null)
					return v;
			}
		}
		return "";
	}

	private String findRawScopeLanValue(String fileName, String key, String lan) {
		if( fileName==null || fileName.trim().length()==0){
			// A blank file name falls back to searching every bundle.
			return findRawLanValue(key, lan);
		}
		if (key != null && key.trim().length() > 0) {
			ResourceBundle rb = loader.getResTable()
					.get(fileName).get(lan);
			if (rb != null) {
					String v=null;
					try{
						v = rb.getString(key);						
					}catch(MissingResourceException mre){						
						// null tells findRawLanValue to try the next bundle.
						return null;
					}
					if (v != null)
						return v;
			} else {
				// No bundle was loaded for this language.
				return "";
			}
		}
		return "";
	}

	private List<String> distillParamKeys(String text) {
		// Matches outermost [([...])] tokens lazily, allowing tokens nested up to four levels
		// inside one another.
		String reg = "\\[\\(\\[(\\[\\(\\[(\\[\\(\\[(\\[\\(\\[.*?\\]\\)\\]|.)*?\\]\\)\\]|.)*?\\]\\)\\]|.)*?\\]\\)\\]";
		Pattern pattern = Pattern.compile(reg);
		List<String> matches = new ArrayList<String>();
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			String match = matcher.group();
			matches.add(match);
		}
		return matches;
	}
}
