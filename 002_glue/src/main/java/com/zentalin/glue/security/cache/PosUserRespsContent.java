/*
 * Gives typed access to responsibility attributes by reading fixed field names through the
 * inherited getAttributeValue. The works code and employee number together form the grouping key
 * used by PosUserRespGroupsContent.
 */
package com.zentalin.glue.security.cache;

public class PosUserRespsContent extends PosAbstractContent {
    private static final String USER_EMP_NO_FIELD_NAME = "UserEmpNo";
    private static final String WORKS_CODE_FIELD_NAME = "Workscode";
    private static final String RESPONSIBILITY_KEY_FIELD_NAME = "ResponsibilityKey";

    public PosUserRespsContent() {
        super();
    }

    public String getUserEmpNo() {
        return getAttributeValue(USER_EMP_NO_FIELD_NAME);
    }

    /**
     * Combined with getUserEmpNo, this value places the record in its group.
     */
    public String getWorksCode() {
        return getAttributeValue(WORKS_CODE_FIELD_NAME);
    }

    public String getResponsibilityKey() {
        return getAttributeValue(RESPONSIBILITY_KEY_FIELD_NAME);
    }

    /**
     * Both dates come back as the raw attribute String and are not parsed here.
     */
    public String getStartDate() {
        return getAttributeValue("StartActiveDate");
    }

    public String getEndDate() {
        return getAttributeValue("EndActiveDate");
    }
}
