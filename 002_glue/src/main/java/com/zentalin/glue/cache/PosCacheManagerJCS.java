package com.zentalin.glue.cache;

import org.apache.jcs.JCS;
import org.apache.jcs.access.exception.CacheException;

import com.zentalin.glue.PosException;

/**
 * Objects kept in the regions of the JCS cache (configured by cache.ccf on the classpath).
 */
public class PosCacheManagerJCS {

	/**
	 * @return the object, or null when the region does not hold the key
	 */
	public Object getCacheObject(String key, String region) {
		// A region that can not be opened throws PosException instead of giving null.
		return getRegion(region).get(key);
	}

	public void putCacheObject(String key, Object value, String region) {
		try {
			getRegion(region).put(key, value);
		} catch (CacheException e) {
			// The checked CacheException is wrapped so that callers need not declare it.
			throw new PosException("Cache region " + region + " can not take " + key, e);
		}
	}

	private static JCS getRegion(String region) {
		try {
			return JCS.getInstance(region);
		} catch (CacheException e) {
			throw new PosException("Cache region " + region + " can not be opened", e);
		}
	}
}
