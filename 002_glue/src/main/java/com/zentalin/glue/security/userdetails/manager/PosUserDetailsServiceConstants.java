/*
 * String constants shared by the user-details service code: the name of the security cache region,
 * the keys of entries stored in that region, the XML file names used to build the cache, and the
 * element and attribute names read from those files. A class that implements this interface, as
 * PosUserDetailsServiceImpl does, can use the constants without qualifying them. Every value is a
 * case-sensitive literal that must match exactly what is stored in the cache or written in the XML
 * files.
 */
package com.zentalin.glue.security.userdetails.manager;

/**
 * UserDetailsService의 구현 클래스에서 사용될 각종 상수들
 */
public interface PosUserDetailsServiceConstants {
	/**
	 * keys for authentication cache in JCS
	 */
	public static final String USER_INFO_KEY_IN_JCS_REGION = 	"USER_INFO";
	/**
	 * Holds responsibility data, which is separate from the per-user entry above.
	 */
	public static final String RESP_INFO_KEY_IN_JCS_REGION = 	"RESP_INFO";
	/**
	 * Unlike its neighbours, this name ends in RESP_MENU rather than JCS_REGION, so it is a key
	 * inside a responsibility menu structure and not a region-level key.
	 */
	public static final String SUB_ENTRY_KEY_IN_RESP_MENU = 	"SubEntryKey";

	/**
	 * These region-level keys keep the upper-case, underscore-separated style of the two keys
	 * above, so a new key should follow the same style.
	 */
	public static final String MENU_INFO_KEY_IN_JCS_REGION = 				"MENU_INFO";
	public static final String USER_RESP_MAPPING_INFO_KEY_IN_JCS_REGION = 	"USER_RESP_MAPPING_INFO";
	public static final String FUNC_INFO_KEY_IN_JCS_REGION = 				"FUNC_INFO";
	public static final String HOST_INFO_KEY_IN_JCS_REGION = 				"HOST_INFO";
	
	/**
	 * Cache Region 
	 */
	public static final String SECURITY_REGION_IN_JCS = 	"GLUE_SECURITY";

	/**
	 * This is an entry key that follows the *_IN_JCS_REGION naming pattern, even though it is
	 * placed after the region name.
	 */
	public static final String RESP_HIERARCHY_IN_JCS_REGION = 			"RESP_HIERARCHY_INFO";
	
	/**
	 * cache 생성 용 XML 파일에 대한 상수
	 */
	public static final String USER_INFO_FILE_NAME =			"users.xml";
	/**
	 * Each file name is matched literally, so renaming a file on disk requires changing its
	 * constant as well.
	 */
	public static final String RESP_INFO_FILE_NAME =			"responsibilities.xml";
	public static final String FUNC_INFO_FILE_NAME =			"functions.xml";
	public static final String USER_RESP_INFO_FILE_NAME =		"user-resp-mapping.xml";
	
	/**
	 * keys for user info. attributes in XML file
	 */
	public static final String USERS_KEY_IN_XML = 			"users";
	public static final String USER_KEY_IN_XML =  			"user";
	/**
	 * Casing differs between names: this one is all lower case, while the attribute names below
	 * use mixed case such as UserName. Each must be written exactly as it appears in users.xml.
	 */
	public static final String EMP_NO_KEY_IN_XML =  		"empno";
	public static final String USER_NAME_KEY_IN_XML = 		"UserName";
	public static final String HR_ORGAN_CODE_KEY_IN_XML = 	"HrOrganizationCode";
	public static final String HR_ORGAN_NAME_KEY_IN_XML = 	"HrOrganizationName";
	public static final String FOREMAN_CODE_KEY_IN_XML = 	"ForemanCode";
	public static final String FOREMAN_NAME_KEY_IN_XML = 	"ForemanName";
	public static final String SUPERVISION_CODE_KEY_IN_XML = 	"SupervisionCode";
	public static final String SUPERVISION_NAME_KEY_IN_XML = 	"SupervisionName";
	public static final String GROUP_MGR_CODE_KEY_IN_XML = 		"GroupManagerCode";
	/**
	 * The value here is kept exactly as written, and the XML attribute must use the same spelling
	 * for the group manager name to be found.
	 */
	public static final String GROUP_MGR_NAME_KEY_IN_XML = 		"GroupMangerName";
	public static final String COMPETENCY_GRADE_CODE_KEY_IN_XML = "CompetencyGradeCode";
	public static final String COMPETENCY_NAME_KEY_IN_XML = 	"CompetencyName";
	public static final String EMPLOYMENT_CATEGORY_KEY_IN_XML = 	"EmploymentCategory";
	public static final String SHIFT_UNIT_KEY_IN_XML = 				"Shiftunit";
	public static final String OFFICE_NUMBER_KEY_IN_XML = 			"OfficeNumber";
	public static final String MOBILE_PHONE_KEY_IN_XML = 			"MobilePhone";
	public static final String EMAIL_ADDRESS_KEY_IN_XML = 			"EmailAddress";
	public static final String START_ACTIVE_DATE_KEY_IN_XML = 		"StartActiveDate";
	public static final String END_ACTIVE_DATE_KEY_IN_XML = 		"EndActiveDate";
	public static final String INFO_SECURITY_LEVE_CD_KEY_IN_XML = 	"InfoSecurityLevelCd";
	public static final String WORK_LOCATION_KEY_IN_XML = 			"WorkLocation";
	public static final String WORK_LOCATION_NAME_KEY_IN_XML = 		"WorkLocationName";
	
	

	/**
	 * These generic names describe an attribute element with name, value and type parts, rather
	 * than any user-specific field.
	 */
	public static final String ATTRIBUTE_KEY_IN_XML = 	"attribute";
	public static final String NAME_KEY_IN_XML = 		"name";
	public static final String VALUE_KEY_IN_XML = 		"value";
	public static final String TYPE_KEY_IN_XML =  		"type";
	/**
	 * keys for func. info attributes in XML file
	 */
	public static final String HOSTS_FUNCTIONS_KEY_IN_XML = 	"hosts-functions";
	public static final String FUNCTIONS_KEY_IN_XML = 		"functions";
	public static final String FUNCTION_KEY_IN_XML =  		"function";
	public static final String HOSTS_KEY_IN_XML = 				"hosts";
	public static final String HOST_KEY_IN_XML =  				"host";
	public static final String URL_KEY_IN_XML =  				"url";
	/**
	 * The literal "key" is shared with KEY_ITSELF_KEY_IN_XML below, so a function's id attribute
	 * and a menu's key attribute use the same XML name.
	 */
	public static final String FUNCTION_ID_ATTRIBUTE_KEY_IN_XML = "key";
	public static final String EVENT_KEY_IN_XML = 					"event";
	
	/**
	 * keys for responsibility info. attributes in XML file
	 */
	public static final String RESP_MENUS_KEY_IN_XML = 			"resp-menus";
	public static final String RESPONSIBILITIES_KEY_IN_XML = 	"responsibilities";
	public static final String RESPONSIBILITIY_KEY_IN_XML =  	"responsibility";
	
	/**
	 * Entries and menus nest inside a responsibility's menu structure, using the same
	 * plural-then-singular pattern.
	 */
	public static final String ENTRIES_KEY_IN_XML = "entries";
	public static final String ENTRY_KEY_IN_XML =  	"entry";
	public static final String MENUS_KEY_IN_XML = 	"menus";
	public static final String MENU_KEY_IN_XML =  	"menu";
	public static final String KEY_ITSELF_KEY_IN_XML =  	"key";
	

	/**
	 * keys for user_responsibility info. attributes in XML file
	 */
	public static final String USER_RESP_MAPPINGS_KEY_IN_XML = 	"user-resp-mappings";
	public static final String USER_RESP_MAPPING_KEY_IN_XML =  	"user-resp-mapping";

}
