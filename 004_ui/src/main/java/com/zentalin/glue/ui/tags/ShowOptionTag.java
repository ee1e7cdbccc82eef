package com.zentalin.glue.ui.tags;

/**
 * 화면표시를 위한 Tag들의 Parent Class.
 *
 */
public abstract class ShowOptionTag extends ShowInfoDataTag {
    /**
     * Raw delimited string from the tag attribute; ShowOption does the splitting.
     */
    protected String defaultSelectionValues;
    /**
     * Kept as text; ShowOption turns it into a boolean.
     */
    protected String keepSpace;
   
    /**
     * 기본 Selection 값들의 문자열 반환.
     */
    public String getDefaultSelectionValues() {
        return defaultSelectionValues;
    }
   
    /**
     * 기본 Selection 값들의 문자열 셋팅.
     */
    public void setDefaultSelectionValues(String defaultSelectionValues) {
        this.defaultSelectionValues = defaultSelectionValues;
    }
   
    /**
     * 빈값의 유지 여부 값 반환.
     */
    public String getKeepSpace() {
        return keepSpace;
    }
   
    /**
     * 빈값의 유지 여부   셋팅.
     */
    public void setKeepSpace(String keepSpace) {
        this.keepSpace = keepSpace;
    }

}
