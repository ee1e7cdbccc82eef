/*
 * Responsibility record whose getters read name, connection type, security level and the
 * active-date pair that isValidObject checks; each returns null when its attribute is absent.
 */
package com.zentalin.glue.security.cache;

public class PosResponsibilityContent extends PosAbstractContent {
	public static final String RESPONSIBILITY_KEY_CONTENT_FIELD = "ResponsibilityKey";
	public static final String RESPONSIBILITY_NAME_CONTENT_FIELD = "ResponsibilityName";
	public static final String CONNECTION_TYPE_CONTENT_FIELD = "ConnectionType";

	public static final String INFO_SECURITY_LEVEL_CD_CONTENT_FIELD = "InfoSecurityLevelCd";

	public PosResponsibilityContent(String id) {
		super(id);
	}

	public String getResponsibilityName() {
		return getAttributeValue(RESPONSIBILITY_NAME_CONTENT_FIELD);
	}

	public String getConnectionType() {
		return getAttributeValue(CONNECTION_TYPE_CONTENT_FIELD);
	}

	/**
	 * Returns the stored string unparsed; isValidObject expects it in yyyyMMddHHmmss form.
	 */
	public String getStartActiveDate() {
		return getAttributeValue(COMMON_START_ACTIVE_DATE_CONTENT_FIELD);
	}

	public String getEndActiveDate() {
		return getAttributeValue(COMMON_END_ACTIVE_DATE_CONTENT_FIELD);
	}
	public String getInfoSecurityLevelCd() {
		return getAttributeValue(INFO_SECURITY_LEVEL_CD_CONTENT_FIELD);
	}
}
