/*
 * Stand-in for the maker's validation engine: a cache of the taxonomies (DTSs) that validation
 * loaded, each known by its identifier.
 */
package com.valrotra.bushchat.cache;

import java.util.Collection;

public interface DTSCache {

	interface DTSCacheInfo {
		String getIdentifier();
	}

	Collection<? extends DTSCacheInfo> list();

	boolean release(String identifier);

}
