/*
 * Service contract to list cached DTS entries and to purge one by identifier.
 */
package com.valrotra.bapi.app.service;

import com.valrotra.bushchat.cache.DTSCache;

import java.util.Collection;

public interface WS2000 {

	public Collection<? extends DTSCache.DTSCacheInfo> renderCachedDTS(); 
	
	public boolean purgeCachedDTS(String identifier);
	
}
