package com.zentalin.glue.ui.tags;

import com.zentalin.glue.ui.tags.util.PosTagUtil;

/**
 * 화면표시를 위한 Tag들의 Parent Class.
 *
 */
public abstract class ShowOption extends ShowInfoData {
    /**
     * Parsed default selection keys; null until one of the setters runs, and isSelected treats
     * null as "nothing selected".
     */
    protected String[] defaultSelectionValueArray;
    protected boolean keepSpace;

    /**
     * 기본 Selection 값들의 배열 반환.
     */
    public String[] getDefaultSelectionValueArray() {
        return defaultSelectionValueArray;
    }
   
    /**
     * 기본 Selection 값들의 문자열 입력받아서 Array 처리.
     * 기본 Delimiter 는 "|".
     */
    public void setDefaultSelectionValueArray(String defaultSelectionValues) {
        // Splits on "|", so a value containing "|" cannot be one key here; use the two-argument
        // overload for another delimiter.
        defaultSelectionValueArray = PosTagUtil.parseParameters(defaultSelectionValues, "|");
    }
   
    /**
     * 기본 Selection 값들의 문자열 입력받아서 Array 처리.
     * Delimiter 를 지정해 줄 수 있음.
     */
    public void setDefaultSelectionValueArray(String defaultSelectionValues, String delimiter) {
        defaultSelectionValueArray = PosTagUtil.parseParameters(defaultSelectionValues, delimiter);
    }
   
    /**
     * 기본 값일 때 Selected 표시해주기 위한 판단 함수.
     */
    public boolean isSelected(String firstStr, String secondStr, String[] keyArray) {
        if (keyArray != null) {
            for (int idx=0; idx<keyArray.length; idx++) {
                String key = keyArray[idx];
               
                if (firstStr != null && firstStr.equals(key)) {
                    return true;
                }
               
                if (secondStr != null && secondStr.equals(key)) {
                    return true;
                }
            }
        }
       
        return false;
    }
   
    /**
     * 빈값을 보여줄지 여부 셋팅.
     * 대소문자 구분 없이 "TRUE" 일 때만 true.
     */
    public void setKeepSpace(String keepSpace) {
        // Anything other than a case-insensitive "TRUE", including null, turns the flag off.
        if (keepSpace != null && keepSpace.equalsIgnoreCase("TRUE")) {
            this.keepSpace = true;
        } else {
            this.keepSpace = false;
        }
    }
   
    /**
     * 빈값을 보여줄지 여부 가져오기.
     */
    public boolean getKeepSapce() {
        return keepSpace;
    }
   
}
