/*
 * Hands both cache operations to the shared DTSCacheFactory instance and returns its listing and
 * release result unchanged.
 */
package com.valrotra.bapi.app.service.impl;

import com.valrotra.bapi.app.service.WS2000;
import com.valrotra.bushchat.cache.DTSCacheFactory;
import com.valrotra.bushchat.cache.DTSMemCache;

import java.util.Collection;

public class WS2000S implements WS2000 {

	@Override
	public Collection<DTSMemCache.CacheInfo> renderCachedDTS() {
		return DTSCacheFactory.getInstance().list();
	}
	
	@Override
	public boolean purgeCachedDTS(String identifier) {
		return DTSCacheFactory.getInstance().release(identifier);
	}

}
