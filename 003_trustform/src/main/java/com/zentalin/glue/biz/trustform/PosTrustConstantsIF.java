package com.zentalin.glue.biz.trustform;

/**
 * Trust Form Constants Interface
 */
public interface PosTrustConstantsIF {

    /** Parameter Key of Result Key List */
    String RESULT_KEY_LIST = "ResultKeyList";

    /** True Check Value of Check Box */
    String CHECK_VALUE = "true";

    /** Key List Delemeter */
    String RESULT_KEY_LIST_DELEMETER = "\\|";
}
