/*
 * Polls four security data files (user, function, responsibility and user-responsibility mapping)
 * by last-modified time and asks the shared cache util to reload any file whose time differs from
 * the one remembered. The constructor records the current times, so the first loadSecurityData
 * call reloads only files changed since construction. Each compare method returns the file's new
 * time, or -1 when it is unchanged. loadSecurityData then reloads that file and stores the new
 * time. An exception in a pass is logged and skips the remaining checks of that pass.
 */
package com.zentalin.glue.security.scheduling;

import com.zentalin.glue.security.common.util.PosSecureCacheUtil;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.io.File;

public class PosSecureDataScheduler {
	
	private PosLog logger = PosLogFactory.getLogger(getClass());
	
	/**
	 * Supplies the four file paths and the reload methods; the same instance is used for both.
	 */
	protected PosSecureCacheUtil posSecureCacheUtil;
	
	/**
	 * Last-modified times in milliseconds for the four files; a missing or unreadable file is
	 * recorded as 0.
	 */
	protected long lastModifyTimeForUser;
	
	protected long lastModifyTimeForResp;
	
	protected long lastModifyTimeForFunction;
	
	protected long lastModifyTimeForUserRespMapping;
	
	public PosSecureDataScheduler(PosSecureCacheUtil posSecureCacheUtil) {
		this.posSecureCacheUtil = posSecureCacheUtil;
		// Only timestamps are captured here; this class loads no cache content at construction.
		initializingSecurityDataFileTime();
	}
	
	public void initializingSecurityDataFileTime() {
		
		if(logger.isDebugEnabled()) {
			logger.logDebug("Initializing Security Data File Timestamp .....");
		}
		
		setLastModifyTimeForUser(getCurrentFileTimeStamp(posSecureCacheUtil.getFilePathForUser()));
		setLastModifyTimeForFunction(getCurrentFileTimeStamp(posSecureCacheUtil.getFilePathForFunction()));
		setLastModifyTimeForResp(getCurrentFileTimeStamp(posSecureCacheUtil.getFilePathForResp()));
		setLastModifyTimeForUserRespMapping(getCurrentFileTimeStamp(posSecureCacheUtil.getFilePathForUserResp()));
	}
	
	public void loadSecurityData() {
		try {
			long currentFileModifiedTime=-1;
			boolean isUserLoading = false;
			boolean isRespLoading = false;
			boolean isFunctionLoading = false;
			boolean isUserRespMappingLoading = false;			
			
			if(logger.isDebugEnabled()) {
				logger.logDebug("Security Data File Update Checking .....");
			}
			
			// Files are checked in a fixed order: user, function, responsibility, then mapping; an
			// exception at any step skips the later files, whose stored times stay old so the next
			// call retries them.
			currentFileModifiedTime = compareUserFileModified();
			
			if(currentFileModifiedTime >=0) {
				if(logger.isDebugEnabled()) {
					logger.logDebug("User File loading.....");
				}
				
				isUserLoading = posSecureCacheUtil.putUserInfoContent();
				// The time is stored only after the reload call returns, so a reload that throws
				// leaves the old value and is retried next pass; a reload returning false still
				// stores it.
				setLastModifyTimeForUser(currentFileModifiedTime);
			}
			
			currentFileModifiedTime = compareFunctionFileModified();
			
			if(currentFileModifiedTime >= 0) {
				if(logger.isDebugEnabled()) {
					logger.logDebug("function File loading.....");
				}					
				
				isFunctionLoading = posSecureCacheUtil.putFunctionInfoContent();
				setLastModifyTimeForFunction(currentFileModifiedTime);
			}
			
			currentFileModifiedTime = compareRespFileModified();
			
			if(currentFileModifiedTime >= 0) {
				if(logger.isDebugEnabled()) {
					logger.logDebug("Responsibility File loading.....");
				}				
				
				 if(!isRespLoading) {
					 posSecureCacheUtil.putRespInfoContent();
				 }
				setLastModifyTimeForResp(currentFileModifiedTime);
			}
			
			currentFileModifiedTime = compareUserRespFileModified();
			
			if(currentFileModifiedTime >= 0) {
				if(logger.isDebugEnabled()) {
					logger.logDebug("User-Responsibility Mapping File loading.....");
				}				
				
				 if(!isUserRespMappingLoading) {
					 posSecureCacheUtil.putUserRespInfoContent();
				 }
				setLastModifyTimeForUserRespMapping(currentFileModifiedTime);		
			}
		} catch(Exception e) {
			logger.logFatal("SecurityData Loading Error : " + e.getMessage());
			logger.logFatal(e);
		}
	}
	
	/**
	 * Any difference counts, not only a newer time: stored 1000 and file 900 returns 900, while
	 * stored 1000 and file 1000 returns -1.
	 */
	private long compareUserFileModified() {
		long currentFileTime = getCurrentFileTimeStamp( posSecureCacheUtil.getFilePathForUser());
		
		if(getLastModifyTimeForUser() != currentFileTime) {
			if(logger.isDebugEnabled()) {
				logger.logDebug("User File Modified .....");
			}
			
			return currentFileTime;
		}
		
		return -1;
	}
	
	/**
	 * Same rule as compareUserFileModified, applied to the mapping file and its stored time.
	 */
	private long compareUserRespFileModified() {
		long currentFileTime = getCurrentFileTimeStamp( posSecureCacheUtil.getFilePathForUserResp());
		
		if(getLastModifyTimeForUserRespMapping() != currentFileTime) {
			if(logger.isDebugEnabled()) {
				logger.logDebug("User Resp Mapping File Modified .....");
			}
			
			return currentFileTime;
		}
		
		return -1;		
	}
	
	private long compareRespFileModified() {
		long currentFileTime = getCurrentFileTimeStamp(posSecureCacheUtil.getFilePathForResp());
		
		if(getLastModifyTimeForResp() != currentFileTime) {
			if(logger.isDebugEnabled()) {
				logger.logDebug("Responsibility File Modified .....");
			}
			
			return currentFileTime;
		}
		
		return -1;		
	}
	
	private long compareFunctionFileModified() {
		long currentFileTime = getCurrentFileTimeStamp(posSecureCacheUtil.getFilePathForFunction());
		
		if(getLastModifyTimeForFunction() != currentFileTime) {
			if(logger.isDebugEnabled()) {
				logger.logDebug("Function File Modified .....");
			}
			
			return currentFileTime;
		}
		
		return -1;		
	}
	
	/**
	 * File.lastModified gives 0 for a missing file or an I/O error, and a null path throws and is
	 * caught, also giving 0; so deleting a tracked file counts as a change, triggers a reload, and
	 * 0 is then stored.
	 */
	private long getCurrentFileTimeStamp(String filePath) {
		try {
			File file = new File(filePath);
			return file.lastModified();
		} catch(Exception e) {
		}
		return 0;
	}
	
	/**
	 * These accessors are public, so outside code that sets a stored time can force the next
	 * reload of a file or suppress it.
	 */
	public long getLastModifyTimeForUser() {
		return lastModifyTimeForUser;
	}


	public void setLastModifyTimeForUser(long lastModifyTimeForUser) {
		this.lastModifyTimeForUser = lastModifyTimeForUser;
	}


	public long getLastModifyTimeForResp() {
		return lastModifyTimeForResp;
	}


	public void setLastModifyTimeForResp(long lastModifyTimeForResp) {
		this.lastModifyTimeForResp = lastModifyTimeForResp;
	}


	public long getLastModifyTimeForFunction() {
		return lastModifyTimeForFunction;
	}


	public void setLastModifyTimeForFunction(long lastModifyTimeForFunction) {
		this.lastModifyTimeForFunction = lastModifyTimeForFunction;
	}


	public long getLastModifyTimeForUserRespMapping() {
		return lastModifyTimeForUserRespMapping;
	}


	public void setLastModifyTimeForUserRespMapping(
			long lastModifyTimeForUserRespMapping) {
		this.lastModifyTimeForUserRespMapping = lastModifyTimeForUserRespMapping;
	}


}
