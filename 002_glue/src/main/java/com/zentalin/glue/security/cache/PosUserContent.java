/*
 * User record whose getters each read one named attribute and return null when it is absent. It
 * covers identity, organization, reporting line, grade, contact, location, security level and the
 * active-date pair that isValidObject checks.
 */
package com.zentalin.glue.security.cache;

public class PosUserContent extends PosAbstractContent {
	/**
	 * Keys are matched exactly, case included, against the names the attributes were stored under.
	 */
	private static final String USER_NAME_CONTENT_FIELD = "UserName";
	private static final String HR_ORGANIZATION_CODE_CONTENT_FIELD = "HrOrganizationCode";
	private static final String HR_ORGANIZATION_NAME_CONTENT_FIELD = "HrOrganizationName";

	private static final String FOREMAN_CODE_CONTENT_FIELD = "ForemanCode";
	private static final String FOREMAN_NAME_CONTENT_FIELD = "ForemanName";
	private static final String SUPERVISION_CODE_CONTENT_FIELD = "SupervisionCode";
	private static final String SUPERVISION_NAME_CONTENT_FIELD = "SupervisionName";
	private static final String GROUP_MANAGER_CODE_CONTENT_FIELD = "GroupManagerCode";
	/**
	 * The key text is GroupMangerName; only an attribute stored under that exact spelling is
	 * found.
	 */
	private static final String GROUP_NAMEGER_NAME_CONTENT_FIELD = "GroupMangerName";
	private static final String COMPETENCY_GRADE_CODE_CONTENT_FIELD = "CompetencyGradeCode";
	private static final String COMPETENCY_NAME_CONTENT_FIELD = "CompetencyName";
	private static final String EMPLOYMENT_CATEGORY_CONTENT_FIELD = "EmploymentCategory";
	/**
	 * Lookups use Shiftunit with a lowercase u, though the getter is getShiftUnit.
	 */
	private static final String SHIFT_UNIT_CONTENT_FIELD = "Shiftunit";

	private static final String OFFICE_NUMBER_CONTENT_FIELD = "OfficeNumber";

	private static final String MOBILE_PHONE_CONTENT_FIELD = "MobilePhone";
	private static final String EMAIL_ADDRESS_CONTENT_FIELD = "EmailAddress";

	/**
	 * These two keys hold the same text as the base class's common date constants, so
	 * isValidObject reads the same attributes these getters return.
	 */
	private static final String USER_START_ACTIVE_DATE_CONTENT_FIELD = "StartActiveDate";
	private static final String USER_END_ACTIVE_DATE_CONTENT_FIELD = "EndActiveDate";
	/**
	 * Same key text as in the function and responsibility records.
	 */
	private static final String INFO_SECURITY_LEVEL_CD_CONTENT_FIELD = "InfoSecurityLevelCd";

	private static final String WORK_LOCATION_CONTENT_FIELD = "WorkLocation";

	private static final String WORK_LOCATION_NAME_CONTENT_FIELD = "WorkLocationName";


	public PosUserContent(String id) {
		super(id);
	}
	/**
	 * Leaves the id null until setId is called.
	 */
	public PosUserContent() {
		super();
	}

	public String getUserName() {
		return getAttributeValue(USER_NAME_CONTENT_FIELD);
	}

	public String getHrOrganizationCode() {
		return getAttributeValue(HR_ORGANIZATION_CODE_CONTENT_FIELD);
	}

	public String getHrOrganizationName() {
		return getAttributeValue(HR_ORGANIZATION_NAME_CONTENT_FIELD);
	}

	/**
	 * Foreman, supervision and group manager each come as a code and name pair stored as separate
	 * attributes.
	 */
	public String getForemanCode() {
		return getAttributeValue(FOREMAN_CODE_CONTENT_FIELD);
	}

	public String getForemanName() {
		return getAttributeValue(FOREMAN_NAME_CONTENT_FIELD);
	}

	public String getSupervisionCode() {
		return getAttributeValue(SUPERVISION_CODE_CONTENT_FIELD);
	}

	public String getSupervisionName() {
		return getAttributeValue(SUPERVISION_NAME_CONTENT_FIELD);
	}

	public String getGroupManagerCode(){
		return getAttributeValue(GROUP_MANAGER_CODE_CONTENT_FIELD);
	}

	public String getGroupManagerName() {
		return getAttributeValue(GROUP_NAMEGER_NAME_CONTENT_FIELD);
	}

	public String getCompetencyGradeCode() {
		return getAttributeValue(COMPETENCY_GRADE_CODE_CONTENT_FIELD);
	}

	public String getCompetencyName() {
		return getAttributeValue(COMPETENCY_NAME_CONTENT_FIELD);
	}

	public String getEmploymentCategory() {
		return getAttributeValue(EMPLOYMENT_CATEGORY_CONTENT_FIELD);
	}

	public String getShiftUnit() {
		return getAttributeValue(SHIFT_UNIT_CONTENT_FIELD);
	}

	/**
	 * Contact getters return the stored strings as they are, with no formatting.
	 */
	public String getOfficeNumber() {
		return getAttributeValue(OFFICE_NUMBER_CONTENT_FIELD);
	}

	public String getMobilePhone() {
		return getAttributeValue(MOBILE_PHONE_CONTENT_FIELD);
	}

	public String getEmailAddress() {
		return getAttributeValue(EMAIL_ADDRESS_CONTENT_FIELD);
	}



	/**
	 * Returns the raw string; isValidObject parses it as yyyyMMddHHmmss.
	 */
	public String getStartActiveDate() {
		return getAttributeValue(USER_START_ACTIVE_DATE_CONTENT_FIELD);
	}

	public String getEndActiveDate() {
		return getAttributeValue(USER_END_ACTIVE_DATE_CONTENT_FIELD);
	}
	public String getInfoSecurityLevelCd() {
		return getAttributeValue(INFO_SECURITY_LEVEL_CD_CONTENT_FIELD);
	}
	/**
	 * Work location code and its name are separate attributes.
	 */
	public String getWorkLocation() {
		return getAttributeValue(WORK_LOCATION_CONTENT_FIELD);
	}

	public String getWorkLocationName() {
		return getAttributeValue(WORK_LOCATION_NAME_CONTENT_FIELD);
	}

}
