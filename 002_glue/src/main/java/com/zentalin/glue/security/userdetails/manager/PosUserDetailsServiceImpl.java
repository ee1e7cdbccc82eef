/*
 * Builds a PosUserImpl from the security cache, which is reached through
 * PosSecurityContextHolder.getPosSecureCaheUtil(). getUserDetails goes through makeUserObjectInfo.
 * That first copies the user's basic fields, throwing if the user is missing or expired, and then
 * collects the user's responsibilities and functions into three maps. The only instance field is
 * the logger, and each call creates its own user and maps, so no data is shared between calls.
 */
package com.zentalin.glue.security.userdetails.manager;

import com.zentalin.glue.security.PosAuthenticationConfigurationNotValidException;
import com.zentalin.glue.security.PosAuthenticationUserExpiredException;
import com.zentalin.glue.security.PosAuthenticationUserNotFoundException;
import com.zentalin.glue.security.PosUserImpl;
import com.zentalin.glue.security.cache.PosMenuEntryContent;
import com.zentalin.glue.security.cache.PosResponsibilityContent;
import com.zentalin.glue.security.cache.PosUserContent;
import com.zentalin.glue.security.cache.PosUserRespGroupsContent;
import com.zentalin.glue.security.cache.PosUserRespsContent;
import com.zentalin.glue.security.context.PosSecurityContextHolder;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * JCS(cache)를 참조하여 PosUserImpl인스턴스를 구성하도록 한다.
 */
public class PosUserDetailsServiceImpl implements PosUserDetailsService, PosUserDetailsServiceConstants {

	/**
	 * logger
	 */
	private PosLog logger = PosLogFactory.getLogger( getClass());

	/* (non-Javadoc)
	 * @see com.zentalin.glue.security.userdetails.manager.PosUserDetailsService#getUserDetails(java.lang.String, java.lang.String)
	 */
	public PosUserImpl getUserDetails(String userEmpNo,String plantFlag) {
		
		// Exceptions thrown by setUserBasicInfo for a missing or expired user reach the caller
		// unchanged.
		return makeUserObjectInfo(userEmpNo, plantFlag);
	}
	
	/**
	 * Just Test
	 * */
	public PosUserImpl getDefaultUserDetails(){
		
		// Does not read the cache: only the employee number and name are set, and every other
		// field keeps whatever PosUserImpl sets by default.
		PosUserImpl user = new PosUserImpl();
		
		user.setUserEmpNo("PD088888");
		user.setUserName("홍길동");
		
		return user;		
	}
	
	/**
	 * 
	 * @param userEmpNo
	 * @param plantFlag
	 * @return
	 */
	private PosUserImpl makeUserObjectInfo(String userEmpNo, String plantFlag) {
		
		PosUserImpl user = new PosUserImpl();
		// The helpers below read the employee number and plant flag back from the user object, so
		// both must be set before they run.
		user.setUserEmpNo(userEmpNo);
		user.setPlantFlag(plantFlag);
		if (logger.isDebugEnabled()) {
			logger.logDebug( "makeUserObjectInfo : setting user's Basic Information");
		}
		// If this throws, the detail step never runs and no partially built user is returned.
		setUserBasicInfo(user);		
		if (logger.isDebugEnabled()) {
			logger.logDebug( "makeUserObjectInfo : setting user's detail information");
		}		
		setUserDetailsInfo(user);
		return user;
		
	}
	/**
	 * 
	 * @param user
	 */
	private void setUserBasicInfo( PosUserImpl user) {
		// 0. user가 JCS(cache)에 없는 경우 예외 발생
		// @TODO 아래와 같이 content 의 null 체크로 판단하기보다 JCS의 cache_stats 같은 메소드를 통해서 로딩 가능 여부 판단
		if (null == PosSecurityContextHolder.getPosSecureCaheUtil().getUserInfoContent(user.getUserEmpNo())	) {
			if ( logger.isFatalEnabled()) {
				logger.logFatal("user Information not found in JCS");
			}
			throw new PosAuthenticationUserNotFoundException("user(" + user.getUserEmpNo() + ") is not valid user");
		}
		
		// 1. get user info from JCS using user name.
		PosUserContent userInfoContent = PosSecurityContextHolder.getPosSecureCaheUtil().getUserInfoContent(user.getUserEmpNo());
		
		// The cache is read a second time here. If the entry passed the check above but is null
		// now, the error is reported as a configuration problem rather than as user-not-found.
		if ( null == userInfoContent) {
			if (logger.isErrorEnabled()) {
				logger.logError("Security Configuration is not valid : user Infomation not found in JCS,  PosUserContent is null");
			}
			throw new PosAuthenticationConfigurationNotValidException("Security Configuration is not valid : user Infomation not found in JCS");
		}
		// An entry whose isValidObject() returns false is rejected as expired before any of its
		// fields are copied.
		if ( !userInfoContent.isValidObject()) {
			if (logger.isErrorEnabled()) {
				logger.logError("PosUserContent isValidObject : false ");
			}			
			throw new PosAuthenticationUserExpiredException("user[" + user.getUserEmpNo() + "] is Expired");
		}
		// User 들의 기본정보 setting
		user.setUserName(userInfoContent.getUserName());
		user.setHrOrganizationCode(userInfoContent.getHrOrganizationCode());
		user.setHrOrganizationName(userInfoContent.getHrOrganizationName());
		user.setForemanCode(userInfoContent.getForemanCode());
		user.setForemanName(userInfoContent.getForemanName());
		user.setSupervisionCode(userInfoContent.getSupervisionCode());
		user.setSupervisionName(userInfoContent.getSupervisionName());
		user.setGroupManagerCode(userInfoContent.getGroupManagerCode());
		user.setGroupManagerName(userInfoContent.getGroupManagerName());
		user.setCompetencyGradeCode(userInfoContent.getCompetencyGradeCode());
		user.setCompetencyName(userInfoContent.getCompetencyName());
		user.setEmploymentCategory(userInfoContent.getEmploymentCategory());
		user.setShiftUnit(userInfoContent.getShiftUnit());
		user.setOfficeNumber(userInfoContent.getOfficeNumber());
		user.setMobilePhone(userInfoContent.getMobilePhone());
		user.setEmailAddress(userInfoContent.getEmailAddress());
		user.setInfoSecurityLevelCd(userInfoContent.getInfoSecurityLevelCd());
		user.setWorkLocation(userInfoContent.getWorkLocation());
		user.setWorkLocationName(userInfoContent.getWorkLocationName());		
	}
	
	/**
	 * 해당user와 매핑되어 있는 responsibility들을 가져와서 
	 * 각 responsibility의 function 리스트를 가져와서 user의 function 리스트를 구성하도록 한다
	 * @param user
	 */
	private void setUserDetailsInfo(
			PosUserImpl user
			 ) {
		// When there is no mapping content, the method returns before setting any of the three
		// maps, so the user keeps PosUserImpl's defaults for them.
		if (null == PosSecurityContextHolder.getPosSecureCaheUtil().getUserRespInfoContent()) {
			return;
		}
		ArrayList userRespList =  getUserRespMappingInfo(user);
		if (null == userRespList || userRespList.isEmpty()) {
			// 관리자로 부터 resp를 부여 받지 못한 user 일 경우에 해당 
			return;
		}
		// These maps are filled as follows: userFunctionMap gets every function entry, userRespMap
		// maps a responsibility key to its name, and respFunctionMap maps a responsibility key to
		// its function keys.
		Map userFunctionMap = new HashMap(10);
		Map userRespMap = new HashMap(10);
		Map respFunctionMap = new HashMap(10);	
			
		// All mappings write into the same three maps, so the results from every responsibility
		// are merged together.
		for (int intRespIndex =0; intRespIndex < userRespList.size(); intRespIndex++) {
			
			setRespTotalInfo((PosUserRespsContent) userRespList.get(intRespIndex),
							 userRespMap,
							 userFunctionMap,
							 respFunctionMap
							);
		}
		user.setUserFunctions(userFunctionMap);
		user.setUserRespMap(userRespMap);
		user.setRespFunctionMap(respFunctionMap);
	}
	

	private void setRespTotalInfo(PosUserRespsContent userRespContent,
								  Map userRespMap,
								  Map userFunctionMap, 
								  Map respFunctionMap) {
		 if (userRespContent == null  || !userRespContent.isValidObject()) {
			 return;
		 }
		 // The caller always passes non-null maps, so this guard only matters for other callers.
		 if (userRespMap == null  || userFunctionMap == null || respFunctionMap == null ) {
			 return;
		 }
		  PosResponsibilityContent respInfoContent = 
			  PosSecurityContextHolder.getPosSecureCaheUtil().getRespInfoContent(userRespContent.getResponsibilityKey()); 
				// A responsibility that is missing from the cache, or that is invalid, is skipped
				// completely and is not added to userRespMap.
				if(respInfoContent == null ||  !respInfoContent.isValidObject()) {
					  return;
				}
			// If the same responsibility key appears twice, it overwrites the same entry instead
			// of being added again.
			userRespMap.put(userRespContent.getResponsibilityKey(), respInfoContent.getResponsibilityName());
			setFunctionForUserNResp(userRespContent.getResponsibilityKey(), userFunctionMap, respFunctionMap);
		
	}

	private void setFunctionForUserNResp(String respKey, Map userFunctionMap, Map respFunctionMap) {
		
		PosMenuEntryContent posMenuEntry = PosSecurityContextHolder.getPosSecureCaheUtil().getRespHierarchyInfoContent(respKey);
		if (posMenuEntry == null) {
			return;
		}
		Map functionMap = null;
		// Any exception from getFunctionList is logged and swallowed, and the responsibility is
		// then handled as if it had no functions.
		try {
			functionMap = posMenuEntry.getFunctionList();
			if(logger.isDebugEnabled()) {
				logger.logDebug("PosMenuEntry.getFunctionList() : success");
			}
		}catch(Exception ex) {
			if(logger.isErrorEnabled()) {
				logger.logError("posMenuEntry.getFunctionList : ", ex);
			}
		}
		// A responsibility with no functions stays in userRespMap but gets no entry in
		// respFunctionMap.
		if (functionMap==null || functionMap.isEmpty()) {
			return;
		}
		// Example: responsibility A has functions {f1,f2} and B has {f2,f3}. After both are
		// processed, userFunctionMap holds f1, f2 and f3, with f2's value taken from whichever
		// responsibility was processed last.
		userFunctionMap.putAll(functionMap);
		// toArray copies the keys, so the stored list is a fixed-size snapshot of them. In the
		// example above, A maps to [f1,f2] in key-set order.
		respFunctionMap.put(respKey, Arrays.asList(functionMap.keySet().toArray()));
	}
	
	
	/**
	 * user가 속해있는 responsibility의 아이디 리스트를 구한다 (user는 responsibilitys을 한개 이상 부여 받아야함)
	 * @param user
	 * @return
	 */
	private ArrayList getUserRespMappingInfo(PosUserImpl user
										 ) {
		PosUserRespGroupsContent userRespContent =PosSecurityContextHolder.getPosSecureCaheUtil().getUserRespInfoContent();
		if (userRespContent == null) {
			return null;
		}
		
		// The mapping list is filtered by both plant flag and employee number, so the same
		// employee can have different responsibilities in each plant.
		return  userRespContent.getUserRespsList(user.getPlantFlag(), user.getUserEmpNo());
	}


}
