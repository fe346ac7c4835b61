package com.caldatix.fenxt.core.utils;

import java.util.UUID;

public class IDCreator {

	/**
	 * A new unique id at each call.
	 * @return
	 */
	public static String getDBID(){
		// 32 hex characters: the UUID's 36 minus its four hyphens.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
