package com.zentalin.glue.cache;

/**
 * Loads the object of a cache key when the cache does not hold it.
 */
public interface PosCacheLoader {

	/**
	 * Gives the object to keep under cacheKey in the named region.
	 */
	Object loadCacheObject(Object cacheKey, String regionName);
}
