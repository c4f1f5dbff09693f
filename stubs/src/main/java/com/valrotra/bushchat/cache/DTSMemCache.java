/*
 * Stand-in for the maker's validation engine: keeps the cached DTSs in memory, keyed by their
 * identifier (the schemaRef href that loaded them).
 */
package com.valrotra.bushchat.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DTSMemCache implements DTSCache {

	public static class CacheInfo implements DTSCache.DTSCacheInfo {

		private final String identifier;

		CacheInfo(String identifier) {
			this.identifier = identifier;
		}

		@Override
		public String getIdentifier() {
			return identifier;
		}
	}

	private final Map<String, CacheInfo> cache = new ConcurrentHashMap<>();

	public void register(String identifier) {
		cache.putIfAbsent(identifier, new CacheInfo(identifier));
	}

	@Override
	public Collection<CacheInfo> list() {
		return new ArrayList<>(cache.values());
	}

	@Override
	public boolean release(String identifier) {
		return cache.remove(identifier) != null;
	}

}
