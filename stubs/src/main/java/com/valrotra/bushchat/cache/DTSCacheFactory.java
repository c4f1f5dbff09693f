/*
 * Stand-in for the maker's validation engine: hands out the one DTS cache of the process.
 */
package com.valrotra.bushchat.cache;

public class DTSCacheFactory {

	private static final DTSMemCache INSTANCE = new DTSMemCache();

	public static DTSMemCache getInstance() {
		return INSTANCE;
	}

}
