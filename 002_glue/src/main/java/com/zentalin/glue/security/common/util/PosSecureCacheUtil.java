/*
 * Gives typed access to security data held in the GLUE_SECURITY cache region and writes fresh
 * copies into it. Readers go through the manager's loading lookup, so a miss is filled by the
 * loader before the value is returned. Most readers fetch a map and pick one entry by key. Writers
 * build data with the loader and store it directly, reporting failure as false instead of
 * throwing. Both collaborators come from the constructor or setters and must be non-null before
 * any other call.
 */
package com.zentalin.glue.security.common.util;

import com.zentalin.glue.security.cache.PosFunctionContent;
import com.zentalin.glue.security.cache.PosMenuContent;
import com.zentalin.glue.security.cache.PosMenuEntryContent;
import com.zentalin.glue.security.cache.PosResponsibilityContent;
import com.zentalin.glue.security.cache.PosUserContent;
import com.zentalin.glue.security.cache.PosUserRespGroupsContent;
import com.zentalin.glue.security.cache.manager.PosSecureCacheLoader;
import com.zentalin.glue.security.cache.manager.PosSecureCacheManager;
import com.zentalin.glue.security.userdetails.manager.PosUserDetailsServiceConstants;

import java.util.Map;

public class PosSecureCacheUtil implements PosUserDetailsServiceConstants {
	/**
	 * Supplies fresh data for cache misses and for the put methods, and also resolves data file
	 * paths.
	 */
	private PosSecureCacheLoader posSecureCacheLoader;
	private PosSecureCacheManager posSecureCacheManager;
	
	public PosSecureCacheUtil(PosSecureCacheManager posSecureCacheManager, PosSecureCacheLoader posSecureCacheLoader) {
		this.posSecureCacheManager =  posSecureCacheManager;
		
		this.posSecureCacheLoader = posSecureCacheLoader;
	}
		
	/** 
	 * Cache 저장된 User의 Responsibility 정보를 조회한다. 
	 * @return PosUserRespGroupsContent
	 */
	public PosUserRespGroupsContent getUserRespInfoContent() {

		// The first lookup triggers loading on a miss; the read below uses the plain lookup
		// without a loader.
		if (getPosSecureCacheManager().getCacheObject(
				"USER_RESP_MAPPING_INFO", "GLUE_SECURITY", getPosSecureCacheLoader()) == null) {
			return null;
		}
		
		return (PosUserRespGroupsContent) getPosSecureCacheManager().getCacheObject("USER_RESP_MAPPING_INFO",
				"GLUE_SECURITY");
	}

	/** 
	 * Cache 저장된 Responsibility 정보를 조회한다. 
	 * @param respKey
	 * @return PosResponsibilityContent
	 */
	public PosResponsibilityContent getRespInfoContent(String respKey) {

		if (getPosSecureCacheManager().getCacheObject(
				"RESP_INFO", "GLUE_SECURITY", getPosSecureCacheLoader()) == null) {
			return null;
		}
				
		// The lookup runs again with the loader, and the map gives null when it holds no entry for
		// respKey.
		return (PosResponsibilityContent) ((Map) getPosSecureCacheManager().getCacheObject("RESP_INFO",
				"GLUE_SECURITY", getPosSecureCacheLoader())).get(respKey);
	}

	/**
	 * Cache 저장된 User 정보를 조회한다.
	 * @param userEmpNo
	 * @return PosUserContent
	 */
	public PosUserContent getUserInfoContent(String userEmpNo) {

		// Unlike the other readers, any exception here, including a failed load or cast, is
		// printed and turned into null.
		try {
			if (getPosSecureCacheManager().getCacheObject(
					"USER_INFO", "GLUE_SECURITY", getPosSecureCacheLoader()) == null) {
				return null;
			}

			return (PosUserContent) ((Map) getPosSecureCacheManager().getCacheObject("USER_INFO",
					"GLUE_SECURITY", getPosSecureCacheLoader())).get(userEmpNo);

		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}

	/** 
	 * Cache 저장된 Responsibility에 대한 Menu Tree 정보를 조회한다.
	 * @param respKey
	 * @return PosMenuEntryContent
	 */
	public PosMenuEntryContent getRespHierarchyInfoContent(String respKey) {

		// A miss on this key loads the whole responsibility group through the manager, which
		// refreshes RESP_INFO and MENU_INFO as well.
		if (getPosSecureCacheManager().getCacheObject(
				"RESP_HIERARCHY_INFO", "GLUE_SECURITY", getPosSecureCacheLoader()) == null) {
			return null;
		}

		return (PosMenuEntryContent) ((Map) getPosSecureCacheManager().getCacheObject("RESP_HIERARCHY_INFO",
				"GLUE_SECURITY", getPosSecureCacheLoader())).get(respKey);
	}

	/** 
	 * Cache 저장된 Menu 정보를 조회한다
	 * @param menuKey
	 * @return PosMenuContent
	 */
	public PosMenuContent getMenuInfoContent(String menuKey) {

		// A miss on MENU_INFO takes the manager's single-key path, not the grouped path used for
		// responsibility keys.
		if (getPosSecureCacheManager().getCacheObject(
				"MENU_INFO", "GLUE_SECURITY", getPosSecureCacheLoader()) == null) {
			return null;
		}
		
		return (PosMenuContent) ((Map) getPosSecureCacheManager().getCacheObject("MENU_INFO",
				"GLUE_SECURITY", getPosSecureCacheLoader())).get(menuKey);
	}

	/** 
	 * Cache 저장된 Function 정보를 조회한다.
	 * @param funcKey
	 * @return PosFunctionContent
	 */
	public PosFunctionContent getFunctionInfoContent(String funcKey) {

		// A miss here also goes through the single-key path, loading only the function map.
		if (getPosSecureCacheManager().getCacheObject(
				"FUNC_INFO", "GLUE_SECURITY", getPosSecureCacheLoader()) == null) {
			return null;
		}
		
		return (PosFunctionContent) ((Map) getPosSecureCacheManager().getCacheObject("FUNC_INFO", "GLUE_SECURITY",
				getPosSecureCacheLoader())).get(funcKey);
	}	
	
	/** 
	 * Cache 전체 User 정보를 저장한다.
	 */
	public boolean putUserInfoContent() {

		try {
			// Replaces the whole user map in one put, whatever was cached before.
			getPosSecureCacheManager().putCacheObject("USER_INFO",
					getPosSecureCacheLoader().makeUserInfo(), "GLUE_SECURITY");
	
			return true;
		} catch(Exception ex) {
			// If building the data throws, the put never runs and the earlier cached value stays
			// in place.
			return false;
		}
	}
	
	/** 
	 * Cache 사용자의 Responsibility 정보를 저장한다. 
	 */
	public boolean putUserRespInfoContent() {
		
		try {
			// Follows the same pattern as putUserInfoContent, here for the user-to-responsibility
			// mapping.
			getPosSecureCacheManager().putCacheObject("USER_RESP_MAPPING_INFO",
					getPosSecureCacheLoader().makeUserRespInfo(), "GLUE_SECURITY");
			
			return true;
		} catch(Exception ex) {
			return false;
		}
	}

	/** 
	 * Cache 전체 Function 정보를 저장한다.
	 */
	public boolean putFunctionInfoContent() {

		try {
			getPosSecureCacheManager().putCacheObject("FUNC_INFO",
					getPosSecureCacheLoader().makeFunctionInfo(), "GLUE_SECURITY");
	
			return true;
		} catch(Exception ex) {
			return false;
		}
	}
	
	/** 
	 * Responsibility, MenuTree, Menu 정보를 저장한다. Function 정보가 없으면 먼저 저장한다.
	 */
	public boolean putRespInfoContent() {

		try {
			// The read skips the loader so that an already cached function map is reused as it is.
			Object funcJCSInfo = getPosSecureCacheManager().getCacheObject("FUNC_INFO", "GLUE_SECURITY");
			
			if (funcJCSInfo == null) {
				// The boolean result is not checked; the re-read below decides what function data
				// is passed on.
				putFunctionInfoContent();
				funcJCSInfo = getPosSecureCacheManager().getCacheObject("FUNC_INFO", "GLUE_SECURITY");
			}
			
			// Builds the responsibility, hierarchy and menu maps together from the function data.
			// A null combined map throws on the first get and ends in false.
			Map totalRespInfoMap = (Map) getPosSecureCacheLoader().loadCacheObject("RESP_INFO", "GLUE_SECURITY", funcJCSInfo);
			getPosSecureCacheManager().putCacheObject("RESP_INFO", totalRespInfoMap.get("RESP_INFO"), "GLUE_SECURITY");
			getPosSecureCacheManager().putCacheObject("RESP_HIERARCHY_INFO", totalRespInfoMap.get("RESP_HIERARCHY_INFO"), "GLUE_SECURITY");
			// Unlike the manager's grouped load, this method does not overwrite FUNC_INFO from the
			// combined map.
			getPosSecureCacheManager().putCacheObject("MENU_INFO", totalRespInfoMap.get("MENU_INFO"), "GLUE_SECURITY");

			return true;
		} catch(Exception ex) {
			return false;
		}
	}
	
	public PosSecureCacheLoader getPosSecureCacheLoader() {
		return posSecureCacheLoader;
	}

	public void setPosSecureCacheLoader(PosSecureCacheLoader posSecureCacheLoader) {
		this.posSecureCacheLoader = posSecureCacheLoader;
	}

	public PosSecureCacheManager getPosSecureCacheManager() {
		return posSecureCacheManager;
	}

	public void setPosSecureCacheManager(PosSecureCacheManager posSecureCacheManager) {
		this.posSecureCacheManager = posSecureCacheManager;
	}

	public String getFilePathForUser() {
		// Each path getter asks the loader to resolve one fixed data file name.
		return getPosSecureCacheLoader().getFilePath("users.xml");
	}

	public String getFilePathForFunction() {
		return getPosSecureCacheLoader().getFilePath("functions.xml");
	}
	
	public String getFilePathForResp() {
		return getPosSecureCacheLoader().getFilePath("responsibilities.xml");
	}

	public String getFilePathForUserResp() {
		return getPosSecureCacheLoader().getFilePath("user-resp-mapping.xml");
	}
}
