/*
 * Turns either the rows found for a key or a static name/value list into an ordered list of {name,
 * value} String arrays for related select lists, and parses delimiter options. getItemArray is the
 * entry point: it replaces itemArray with an empty list, then getData fills it through
 * setItemArray. For that reason setItemArray needs the list to exist first. Option parsing keeps
 * firstDelimiter and secondDelimiter in optionsMap, which getOption reads back.
 */
package com.zentalin.glue.ui.tags;

import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.ui.tags.util.PosTagUtil;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletRequest;

/**
 * 연관관계에 있는 Group List를 화면처리.
 * ex) 표준분류시스템 - 대분류, 중분류, 소분류같은 연관관계에 있는Select List
 * <p>
 * Biz logic을 넣지 않는다.
 *
 */
public class ShowRelatedSelectLists extends ShowSelectList {
    public ArrayList itemArray;
    protected HashMap optionsMap;
   
    public ShowRelatedSelectLists() {
        super();
    }

    public ShowRelatedSelectLists(ServletRequest request) {
        // Sets the request on the inherited info object; the no-argument super constructor still
        // runs implicitly.
        this.info.setRequest(request);
    }
   
    public Object getOption(String key) {
        if (optionsMap!=null) {
           return optionsMap.get(key);
        }
        return null;
    }
   
    public void setOptionArray(String options) {
        String[] tmpOptionsArray = PosTagUtil.convertStrToArray(options, 0);
       
        // A null array leaves any earlier optionsMap in place.
        if (tmpOptionsArray!=null) {
            optionsMap = new HashMap(10);
            String tmpStr = null;
            for (int idx=0; idx<tmpOptionsArray.length; idx++) {
               tmpStr = tmpOptionsArray[idx];
              
               if (tmpStr!=null) {
                    String upperStr = tmpStr.toUpperCase();
                    // The prefix match ignores case, and the stored value is everything after the
                    // first '='. With no '=', indexOf gives -1, so the whole entry is stored. A
                    // later matching entry overwrites an earlier one.
                    if (upperStr!=null && upperStr.startsWith("firstDelimiter".toUpperCase())) {
                        int tmpDelimiterIdx = tmpStr.indexOf("=");
                        String tmpDelimiter = tmpStr.substring(tmpDelimiterIdx+1);
                       
                        optionsMap.put("firstDelimiter", tmpDelimiter);
                    }
                   
                    if (upperStr!=null && upperStr.startsWith("secondDelimiter".toUpperCase())) {
                       int tmpDelimiterIdx = tmpStr.indexOf("=");
                        String tmpDelimiter = tmpStr.substring(tmpDelimiterIdx+1);
                       
                        optionsMap.put("secondDelimiter", tmpDelimiter);
                    }
               }
            }
        }
    }

    public ArrayList getItemArray() {
        this.itemArray = new ArrayList(10);
        getData();
        return itemArray;
    }
   
    public void setItemArray(String name, String value) {
        String[] tmpStrArr = new String[2];
        tmpStrArr[0] = name;
        tmpStrArr[1] = value;
      
        this.itemArray.add(tmpStrArr);
    }
   
    public void getData() {
        ArrayList tmpSelectedRowArray = null;
      
        // If the attribute check fails, itemArray stays empty.
        if (!checkAttribute()) return;

        // Static mode skips the row lookup, so the null row list sends control to the static
        // branch; a lookup that returns null does the same.
        if(!this.getIsStatic()){
            tmpSelectedRowArray = getSelectedRow(getKeyAttribute(), getKeyValue());
        }
        String tmpOptionName = null;
        String tmpValueName = null;
        boolean tmpIsSelected = false;

       if(tmpSelectedRowArray != null){
            final int tmpLength = tmpSelectedRowArray.size();
            for (int rowIndex=0; rowIndex<tmpLength; rowIndex++) {
               final PosRow row = (PosRow)tmpSelectedRowArray.get(rowIndex);
               if (row != null){
                    // Rows are skipped when null or when no name attribute is set.
                    if (this.getNameAttribute() != null){
                       tmpOptionName = this.getBottomObject(row, this.getNameAttribute());
                       tmpValueName = this.getBottomObject(row, this.getValueAttribute());
                       this.setItemArray(tmpOptionName, tmpValueName);
                    }
               }
            }
      }else{
           for(int idx = 0; idx  < this.getStaticNameArray().length; idx++){
              tmpOptionName = this.getStaticName(idx);
              tmpValueName = this.getStaticValue(idx);
              this.setItemArray(tmpOptionName, tmpValueName);
           }
      }
    }

}
