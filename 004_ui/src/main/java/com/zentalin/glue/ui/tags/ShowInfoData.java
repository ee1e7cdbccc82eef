/*
 * Base for controls fed either by a looked-up PosRowSet or PosRow, or by static name, value and
 * display lists parsed from delimited strings. getSelectedRow walks the rows, keeping those whose
 * attribute matches a value. It adds each kept row through insertRowToArrayList, which can drop
 * duplicate name/value pairs. getObjectData then reads one attribute from each row. Attribute
 * values are read by getBottomObject through a dotted chain of no-argument methods, falling back
 * to PosRow.getAttribute. Static names must be set before static values or display values, because
 * those are sized from and skipped without staticNameArray.
 */
package com.zentalin.glue.ui.tags;

import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.ui.tags.util.PosTagUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 *
 * Tag ShowInfoObject의 기본 Class
 */

public abstract class ShowInfoData extends ShowDefaultControl
{
    /**
     * Only a PosRowSet or PosRow counts as usable data for isObjectAvailable; any other type is
     * treated as absent.
     */
    protected Object object;
    protected String nameAttribute;
    protected String valueAttribute;
    protected String keyAttribute;
    protected String displayAttribute;
    protected String keyValue;
    /**
     * Parallel arrays: index i of the name, value and display arrays describe the same static
     * entry.
     */
    protected String[] staticNameArray;
    protected String[] staticValueArray;
    protected String[] staticDisplayValueArray;

    protected String[] extraParameterArray;
    
    protected boolean isStatic;
    protected boolean isDistinct;

    /**
     * object을 Getting한다
     *
     * @return Object 
     */
    public Object getObject() {
        return object;
    }
    public void setObject(String object)
    {
    	// If info is not set or the name is null, object keeps whatever it held before.
    	if (info == null || object == null) return;
		Object infoObject = info.getInfoObject(object);
		this.object = infoObject;
    }

    /**
     * nameAttribute를 Getting한다
     *
     * @return String 
     */
    public String getNameAttribute() {
        return nameAttribute;
    }
    /**
     * nameAttribute를 설정한다.
     *
     * @param String 
     */
    public void setNameAttribute(String nameAttribute) {
        this.nameAttribute = nameAttribute;
    }
    /**
     * valueAttribute를 Getting한다
     *
     * @return String 
     */
    public String getValueAttribute() {
        return valueAttribute;
    }
    /**
     * valueAttribute를 설정한다.
     *
     * @param String 
     */
    public void setValueAttribute(String valueAttribute) {
        this.valueAttribute = valueAttribute;
    }
    public String getDisplayAttribute() {
        return displayAttribute;
    }
    /**
     * displayAttribute를 설정한다.
     *
     * @param String 
     */
    public void setDisplayAttribute(String displayAttribute) {
        this.displayAttribute = displayAttribute;
    }
    /**
     * keyAttribute를 Getting한다
     *
     * @return String 
     */
    public String getKeyAttribute() {
        return keyAttribute;
    }
    /**
     * keyAttribute를 설정한다.
     *
     * @param String 
     */
    public void setKeyAttribute(String keyAttribute) {
        this.keyAttribute = keyAttribute;
    }
    /**
     * keyValue를 Getting한다
     *
     * @return String 
     */
    public String getKeyValue() {
        return keyValue;
    }
    /**
     * keyValue를 설정한다.
     *
     * @param String 
     */
    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
    /**
     * StaticNameArray를 Getting한다
     *
     * @return String 
     */
    public String[] getStaticNameArray() {
        return staticNameArray;
    }
    /**
     * An index at or past the end, or an unset array, returns null; a negative index still throws
     * ArrayIndexOutOfBoundsException. The other indexed getters behave the same way.
     */
    public String getStaticName(int index) {
    	if (staticNameArray == null) 				return null;
        if (staticNameArray.length <= index)  		return null;
        return staticNameArray[index];
    }    
    /**
     * staticNameArray를 설정한다.
     * 구분자의 기본값은 "|"이다.
     *
     * @param staticNames 
     */
    public void setStaticNameArray(String staticNames) {
		this.staticNameArray = PosTagUtil.parseParameters(staticNames, "|");
	}  
	/**
     * staticNameArray를 설정한다.
     * 구분자를 Parameter로 지정할수 있다.
     *
     * @param staticNames 
     */
    public void setStaticNameArray(String staticNames,String delimiter) {
		this.staticNameArray = PosTagUtil.parseParameters(staticNames,delimiter);
	}      
    /**
     * staticValue를 Getting한다
     *
     * @return String 
     */
    public String[] getStaticValueArray() {
        return staticValueArray;
    }
     
    public String getStaticValue(int index) {
    	 if (staticValueArray == null)       return null;
         if (staticValueArray.length <= index)  return null;
         return staticValueArray[index];
     }
    /**
     * staticValue를 설정한다.
     *
     * @param String 
     */
	public void setStaticValueArray(String staticValues) {
		// Values are sized to staticNameArray.length, so calling this before setStaticNameArray
		// silently discards them.
		if (staticNameArray == null) return;
		this.staticValueArray = PosTagUtil.convertStrToArray(staticValues, staticNameArray.length);
    }
    /**
     * setStaticValueArray Function
     * 구분자를 넘겨 받을수 있도록 Overloading한 것
     *
     * @param String 
     */
	public void setStaticValueArray(String staticValues, String delimiter) {
		if (staticNameArray == null) return;
		this.staticValueArray = PosTagUtil.convertStrToArray(staticValues, staticNameArray.length,delimiter);
    }
    
    public String getStaticDisplayValue(int index) {
   	 if (staticDisplayValueArray == null)       	return null;
        if (staticDisplayValueArray.length <= index)  	return null;
        return staticDisplayValueArray[index];
    }
	public void setStaticDisplayValueArray(String staticDisplayValues) {
		if (staticNameArray == null) return;
		this.staticDisplayValueArray = PosTagUtil.convertStrToArray(staticDisplayValues, staticNameArray.length);
   }    
    
    
    /**
     * extraParameters를 Getting한다
     *
     * @return extraParameterArray 
     */
    public String[] getExtraParameterArray()
    {
        return extraParameterArray;
    }
    public String getExtraParameter(int index)
    {
        if (extraParameterArray == null)       return null;
        if (extraParameterArray.length <= index)  return null;
        return extraParameterArray[index];
    }    
	/**
     * extraParameters를 설정한다.
     *
     * @param extraParameters 
     */
	public void setExtraParameterArray(String extraParameters)
    {
        // Unlike the static arrays, this is not tied to the length of staticNameArray.
        extraParameterArray = PosTagUtil.convertStrToArray(extraParameters, 0);
    }
	/**
     * isStatic을 Getting한다
     *
     * @return boolean
     */
    public boolean getIsStatic() {
        return isStatic;
    }
    /**
     * isStatic을 설정한다.
     *
     * @param String 
     */
    public void setIsStatic(String isStatic) {
    	// Only the exact string "true" changes the flag; "false" or any other text leaves it as it
    	// was, so once true it stays true on this instance. setIsDistinct works the same way.
    	if (isStatic == null)			return;
    	if (isStatic.equals("true")) 	this.isStatic = true;
    }
	/**
     * isDistinct을 Getting한다
     *
     * @return boolean
     */
    public boolean getIsDistinct() {
        return isDistinct;
    }
    /**
     * isDistinct을 설정한다.
     *
     * @param String 
     */
    public void setIsDistinct(String isDistinct) {
    	if (isDistinct == null)			return;
    	if (isDistinct.equals("true")) 	this.isDistinct = true;
    }    
    /**
     * 주어진 객체의 유효성을 검사한다.
     * PosRowSet이거나 PosRow가 아니면 false를 리턴한다.
     */  
    public boolean isObjectAvailable() {
    	// && binds tighter than ||, so this is false when object is null or is neither a PosRowSet
    	// nor a PosRow.
    	if ((getObject() == null) || 
    		(getObject() instanceof PosRowSet == false) && (getObject() instanceof PosRow == false)) return false;
    	return true;
    }
    public boolean isStaticDataAvailable() {
    	if (getStaticNameArray() == null) return false;
    	return true;
    }
    public boolean checkAttribute() {
    	// Fails when neither row data nor static names exist, or when static mode is on but no
    	// static names were given.
    	if (!isObjectAvailable() && (!isStaticDataAvailable())) 	return false;
    	if (getIsStatic() && (!isStaticDataAvailable()))			return false;
    	return true;
    }
	/**
     * 주어진 리스트에 주어진 속성이 값을 String [] 객체로 넘긴다.
     * @param String 
     */     
    public String[] getObjectData(ArrayList selectedRowList, String attribute) {
    	if (isObjectAvailable() == false) 		return null;
    	if (selectedRowList != null)   {
	    	// Produces one entry per row, in list order, each read through getBottomObject; a null
	    	// list yields null.
	    	String[] valueData = new String[selectedRowList.size()];
	        int tmpLength = selectedRowList.size();
	        for(int idx=0; idx < tmpLength; idx++) {
	        	valueData[idx] = getBottomObject(selectedRowList.get(idx), attribute);
	        }
	        return valueData;
        }
        return null;
    }
	/**
     * String값을 Value로 가지고 주어진 속성(String)값을 갖는 PosRow를 ArrayList에 넣어서 넘긴다.
     * @param String 
     */     
    public ArrayList getSelectedRow(String attribute, String value) {
        if (isObjectAvailable() == false) 		return null;
        ArrayList selectRowList = new ArrayList(10);
        if (object instanceof PosRowSet) {
            PosRowSet rowSet = (PosRowSet) object;
            // reset is called before the hasNext/next loop, so each call walks the row set from
            // reset rather than from where an earlier read stopped.
            rowSet.reset();
            while(rowSet.hasNext()) {
                PosRow row = rowSet.next();
                // With no attribute or value every row is taken, but still through
                // insertRowToArrayList, so the distinct filter applies.
                if ((attribute == null) || (value == null)) {
               		insertRowToArrayList(selectRowList, row);	
                } else {
                	if ((attribute != null) && (value != null)) {
                		String attributeValue = getBottomObject(row, attribute);
                		// Compares as strings: attribute "code" with value "10" keeps only rows
                		// whose code reads exactly "10".
                		if (attributeValue != null && attributeValue.equals(value) == true) {
                			insertRowToArrayList(selectRowList, row);
                		}
                	}
                }
            } 
        } else if (object instanceof PosRow) {
            // A single PosRow is added directly, bypassing both the value match and the distinct
            // check.
            selectRowList.add(object);
        }
        return selectRowList;
    }
    // PosRow를 ArrayList에 넣어준다. Distinct하게 넣을수 있도록
    public void insertRowToArrayList(ArrayList list, PosRow row) {
		boolean isDuplicated = false;
		if ((list == null) || (row == null)) return;
		String newName = getBottomObject(row, getNameAttribute());
		String newValue = getBottomObject(row, getValueAttribute());
		// With isDistinct on, each kept row is compared on its name and value attributes. A full
		// match, for example (A,1) against (A,1), drops the new row, while (A,2) is still added.
		// The check rescans the whole list for every insert.
		if (getIsDistinct()) {
			int tmpLength = list.size();
			for(int idx=0; idx < tmpLength; idx++) {
				PosRow tmpRow = (PosRow) list.get(idx);
				String tmpName = getBottomObject(tmpRow, getNameAttribute());
				String tmpValue = getBottomObject(tmpRow, getValueAttribute());
				
				if ((tmpName != null) && (tmpValue != null)) {
					if (tmpName.equals(newName) && tmpValue.equals(newValue)) {
						return;
					}
				} else if ((tmpName == null) && (tmpValue != null)) {
					if ((newName == null) && (tmpValue.equals(newValue))) {
						return;
					}
				} else if ((tmpName != null) && (tmpValue == null)) {
					if ((tmpName.equals(newName)) && (newValue == null)) {
						return;
					}
				}
			}
		}
		list.add(row);
    }
	/**
     * object에서 주어진 속성을 가진 값을 String객체로 넘긴다.
     * @param object, Attribute
     */	  	
	public String getBottomObject(Object initial, String attributeName)
	{
       	// Each dot-separated segment names a no-argument public method called on the previous
       	// result. "getRow.getName" calls initial.getRow().getName(), and the chain stops early
       	// once a step returns null.
       	String    methodName  = null;
       	String 	  emptyString = "";
        if ((initial == null) || (attributeName == null)) { 
			return null;
		}        
       	try {
		    StringTokenizer st = new StringTokenizer(attributeName, ".");
		    while (st.hasMoreElements() && (initial != null)) {
				methodName  = st.nextElement().toString();
				Method anyMethod = initial.getClass().getMethod(methodName , null);
		    	initial = anyMethod.invoke(initial, null);
		    }            
            // A null final value gives an empty string, which is distinct from the null returned
            // on failure.
            if (initial == null) {
               	return emptyString;
            } else {
                return initial.toString();
            }

       	} catch (InvocationTargetException i) {
       		// A throwing or inaccessible method yields null instead of propagating.
       		return null;
       	} catch (IllegalAccessException e) {
       		return null;
       	} catch (NoSuchMethodException n) {
       		// The fallback applies only when the object reached at the failing step is a PosRow.
       		// It upper-cases the first letter of the whole attributeName, dots included, so "name"
       		// becomes getAttribute("Name").
       		if ((initial != null) && (initial instanceof PosRow)) {
   				try {
					String firstChar = attributeName.substring(0, 1);
					attributeName = new StringBuffer().append(firstChar.toUpperCase()).append(attributeName.substring(1)).toString();
		            Object tmpObject = ((PosRow) initial).getAttribute(attributeName);
		            if (tmpObject == null) {
               			return null;
            		} else {
            			return tmpObject.toString();
            		}
   				} catch (Exception e) {
       				return null;
   				}
       		} else {
       			return null;
       		}	
        }
    } // end getBottomObject
}
