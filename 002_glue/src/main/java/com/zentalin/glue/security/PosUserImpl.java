/*
 * Holds one logged-in user's session profile: HR, organization and supervisor attributes, plus a
 * map from function key to PosFunctionContent that drives menu navigation. The two-argument getURL
 * looks a function up in that map and appends the responsibility key as NS_RKEY. The
 * three-argument overload builds on that result and adds caller parameters. getFunctionName also
 * reads the map, so setUserFunctions must be called before any of these lookups; isMyFunction is
 * the only reader that tolerates an unset map.
 */
package com.zentalin.glue.security;

import com.zentalin.glue.security.cache.PosFunctionContent;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Extends UserImpl with the profile fields below, and is Serializable so it can be stored wherever
 * the base user object is kept.
 */
public class PosUserImpl extends UserImpl implements Serializable {
	
	private String funcKey; // 최근에 실행한 function key

	private String respKey; // 최근에 실행한 responsibility key

	private String ipAddress;

	private String userEmpNo;
	
	private String userName;

	private String officeNumber;
	
	/* function map */
	private Map userFunctions;

	/* responsibility map */
	private Map userRespMap;
	/**
	 * Only stored and returned by its accessors here; no method in this class reads it.
	 */
	private Map RespFunctionMap;

	private String hrOrganizationCode; // hr organization code : 조직코드
	private String hrOrganizationName; // hr organization Name : 조직명
	private String competencyGradeCode; // HR_역량등급_코드
	private String competencyName; // HR_역량등급
	private String employmentCategory; //  HR_고용구분
	private String shiftUnit; //  MES_조근무조
	
	private String opWorkLocation;
	
	private String plantFlag;
	private String groupManagerCode; // 그룹장 사번
	private String groupManagerName; // 그룹장 이름
	private String foremanCode; // 반장 사번
	private String foremanName; // 반장 이름
	private String supervisionCode; // 계장 사번
	private String supervisionName; // 계장 이름
    // 보안등급
	private String InfoSecurityLevelCd;
	private String WorkLocation;
	private String WorkLocationName;
	
	/**
	 * logger for the class
	 */
	private PosLog logger = PosLogFactory.getLogger(this.getClass());
	
    /**
     * The URL from the two-argument getURL always already holds "?", so every pair is joined with
     * "&". For example, "/a.do?NS_RKEY=R1" with params [["x","1"]] becomes "/a.do?NS_RKEY=R1&x=1".
     */
    public String getURL(String respKey, String functionKey, ArrayList params) throws Exception {
    	String url = getURL(respKey, functionKey);
    	
    	// Covers an unknown function key, a null key and any error swallowed by the two-argument
    	// overload.
    	if(url == null) 
    		return null;
    	
    	StringBuffer stringBuff = new StringBuffer(url);
    	String[] urlParam = null;
    	int paramSize = params.size();
    	for(int i = 0; i < paramSize; i++ ) {
    		// The "?" branch is reached only when i is 0 and the base URL lacks "?", which the
    		// NS_RKEY suffix prevents.
    		if(i == 0 && url.indexOf("?") < 0)
    			stringBuff.append("?");
    		else
    			stringBuff.append("&");
    		
    		// Each list element must be a String[] of at least name and value; both are appended
    		// without URL encoding, and exceptions here are not caught.
    		urlParam = (String[]) params.get(i);
    		stringBuff.append(urlParam[0]);
    		stringBuff.append("=");
    		stringBuff.append(urlParam[1]);
    	}
    	
        return stringBuff.toString();
    }
    
    /**
     * respKey is only checked for null and copied into the query string; it is not looked up in
     * userRespMap.
     */
    public String getURL(String respKey, String functionKey) throws Exception {
        
        PosFunctionContent funcInfo = null;
    	StringBuffer stringBuff = null;
        try {
            if(respKey == null || functionKey == null) return null;

            // Keys of userFunctions are function keys and values must be PosFunctionContent, or
            // the cast fails and null is returned through the catch.
            funcInfo = (PosFunctionContent) userFunctions.get(functionKey);
            if(funcInfo == null) return null;
            String url = funcInfo.getMainUrl();
            stringBuff = new StringBuffer(url);            
            // Picks the separator so the query stays well formed: "/a.do" gives
            // "/a.do?NS_RKEY=R1", "/a.do?x=1" gives "/a.do?x=1&NS_RKEY=R1", and "/a.do?" gives
            // "/a.do?NS_RKEY=R1".
            if (url.indexOf("?") < 0) stringBuff.append("?");
            else if (!url.endsWith("?")) stringBuff.append("&");
            
            stringBuff.append("NS_RKEY=").append(respKey);

            return stringBuff.toString();
        } catch (Exception ex) {
            if (logger.isErrorEnabled()) {
                logger.logError("unexpectd error : getURL  => ", ex);
            }
            return null;
        }
    }

    /**
     * Returns null for an unknown key; the map itself must already be set.
     */
    public String getFunctionName(String functionKey) {
    	
    	PosFunctionContent funcInfo  = (PosFunctionContent) userFunctions.get(functionKey);
    	
    	if(funcInfo == null) return null;
    	
    	return funcInfo.getFunctionName();
    }
    
    /**
     * Membership only: true when the key is present, even if its mapped value is null.
     */
    public boolean isMyFunction(String functionKey) {
    	
    	boolean result = false;
    	
    	if(userFunctions != null) {
    		result = userFunctions.containsKey(functionKey);
    	}
    	return result;
    }
    
	public Map getUserFunctions() {
		return userFunctions;
	}
	
	public void setUserFunctions(Map newCurrentFunctions) {
		userFunctions = newCurrentFunctions;
	}
	
	public String getFuncKey() {
		return funcKey;
	}
	
	public void setFuncKey(String newFuncKey) {
		funcKey = newFuncKey;
	}

	public String getUserEmpNo() {
		return userEmpNo;
	}
	
	public void setUserEmpNo(String newUserEmpNo) {
		userEmpNo = newUserEmpNo;
	}
	
	public String getUserName() {
		return userName;
	}	
	
	public void setUserName(String newUserName) {
		userName = newUserName;
	}
	
	
	public String getIpAddress() {
		return ipAddress;
	}
	
	public void setIpAddress(String newIpAddress) {
		ipAddress = newIpAddress;
	}

	public String getRespKey() {
		return respKey;
	}
	
	public void setRespKey(String newRespKey) {
		respKey = newRespKey;
	}
	
	public String getOfficeNumber() {
		return officeNumber;
	}
	
	public void setOfficeNumber(String newOfficeNumber) {
		officeNumber = newOfficeNumber;
	}
	
	// same value as getOfficeNumber()
	public String getPhoneExtension() {
		return officeNumber;		
	}

	public String getCompetencyGradeCode() {
		return competencyGradeCode;
	}
	
	public void setCompetencyGradeCode(String newCompetencyGradeCode) {
		competencyGradeCode = newCompetencyGradeCode;
	}	
	
	public String getCompetencyName() {
		return competencyName;
	}
	
	public void setCompetencyName(String newCompetencyName) {
		competencyName = newCompetencyName;
	}
		
	public String getHrOrganizationCode() {
		return hrOrganizationCode;
	}
	
	public void setHrOrganizationCode(String newHrOrganizationCode) {
		hrOrganizationCode = newHrOrganizationCode;
	}
	
	public String getHrOrganizationName() {
		return hrOrganizationName;
	}
	
	public void setHrOrganizationName(String newHrOrganizationName) {
		hrOrganizationName = newHrOrganizationName;
	}
	
	public String getShiftUnit() {
		return shiftUnit;
	}
	
	public void setShiftUnit(String newShiftUnit) {
		shiftUnit = newShiftUnit;
	}	
				
	public String getEmploymentCategory() {
		return employmentCategory;
	}
	/**
	 * Returns employmentCategory, the same value as getEmploymentCategory, not shiftUnit.
	 */
	public String getShiftUnitType() {
		return employmentCategory;
	}
	public void setEmploymentCategory(String newEmploymentCategory) {
		employmentCategory = newEmploymentCategory;
	}

	public String getPlantFlag() {
		return plantFlag;
	}

	public void setPlantFlag(String newPlantFlag) {
		plantFlag = newPlantFlag;
	}

	public String getGroupManagerCode() {
		return groupManagerCode;
	}

	public void setGroupManagerCode(String newGroupManagerCode) {
		groupManagerCode = newGroupManagerCode;
	}

	public String getGroupManagerName() {
		return groupManagerName;
	}

	public void setGroupManagerName(String newGroupManagerName) {
		groupManagerName = newGroupManagerName;
	}

	public String getForemanCode() {
		return foremanCode;
	}

	public void setForemanCode(String newForemanCode) {
		foremanCode = newForemanCode;
	}

	public String getForemanName() {
		return foremanName;
	}

	public void setForemanName(String newForemanName) {
		foremanName = newForemanName;
	}

	public String getSupervisionCode() {
		return supervisionCode;
	}

	public void setSupervisionCode(String newSupervisionCode) {
		supervisionCode = newSupervisionCode;
	}

	public String getSupervisionName() {
		return supervisionName;
	}

	public void setSupervisionName(String newSupervisionName) {
		supervisionName = newSupervisionName;
	}

	/**
	 * Stored and returned as given; nothing in this class reads it.
	 */
	public Map getUserRespMap() {
		return userRespMap;
	}

	public void setUserRespMap(Map userRespMap) {
		this.userRespMap = userRespMap;
	}

	public Map getRespFunctionMap() {
		return RespFunctionMap;
	}

	public void setRespFunctionMap(Map respFunctionMap) {
		RespFunctionMap = respFunctionMap;
	}

	/**
	 * Returned exactly as set; this class does not interpret the code.
	 */
	public String getInfoSecurityLevelCd() {
		return InfoSecurityLevelCd;
	}

	public void setInfoSecurityLevelCd(String infoSecurityLevelCd) {
		InfoSecurityLevelCd = infoSecurityLevelCd;
	}

	/**
	 * WorkLocation and WorkLocationName are set independently, so nothing here keeps the name in
	 * step with the code.
	 */
	public String getWorkLocation() {
		return WorkLocation;
	}

	public void setWorkLocation(String workLocation) {
		WorkLocation = workLocation;
	}

	public String getWorkLocationName() {
		return WorkLocationName;
	}

	public void setWorkLocationName(String workLocationName) {
		WorkLocationName = workLocationName;
	}

}
