/*
 * Fetches an entry from a JCS cache region; on a miss it fills the entry through the supplied
 * loader, then reads it back from the cache. Either responsibility key loads a whole group at
 * once.
 */
package com.zentalin.glue.security.cache.manager;

import com.zentalin.glue.cache.PosCacheManagerJCS;
import com.zentalin.glue.security.userdetails.manager.PosUserDetailsServiceConstants;

import java.util.Map;

public class PosSecureCacheManager extends PosCacheManagerJCS implements
		PosUserDetailsServiceConstants {

	public Object getCacheObject(String jcsKey, String jcsRegionName,
			PosSecureCacheLoader loadStrategy) {

		if (super.getCacheObject(jcsKey, jcsRegionName) == null) {

			// A miss on either responsibility key first stores function data. It then splits the
			// loader's combined map into four entries, so FUNC_INFO is overwritten by the map's
			// own copy.
			if ("RESP_INFO".equals(jcsKey)
					|| "RESP_HIERARCHY_INFO".equals(jcsKey)) {

				Object funcJCSInfo = loadStrategy.loadCacheObject("FUNC_INFO",
						jcsRegionName);
				putCacheObject("FUNC_INFO", funcJCSInfo, jcsRegionName);

				Map totalRespInfoMap = (Map) loadStrategy.loadCacheObject(
						jcsKey, jcsRegionName, funcJCSInfo);

				putCacheObject("RESP_INFO", totalRespInfoMap
						.get("RESP_INFO"), jcsRegionName);
				putCacheObject("RESP_HIERARCHY_INFO", totalRespInfoMap
						.get("RESP_HIERARCHY_INFO"), jcsRegionName);
				putCacheObject("MENU_INFO", totalRespInfoMap
						.get("MENU_INFO"), jcsRegionName);
				putCacheObject("FUNC_INFO", totalRespInfoMap
						.get("FUNC_INFO"), jcsRegionName);
			} else {

				Object jcsInfo = loadStrategy
						.loadCacheObject(jcsKey, jcsRegionName);

				putCacheObject(jcsKey, jcsInfo, jcsRegionName);
			}
		}

		// The result is read back from the cache rather than taken from the loader's return value.
		return getCacheObject(jcsKey, jcsRegionName);
	}

}
