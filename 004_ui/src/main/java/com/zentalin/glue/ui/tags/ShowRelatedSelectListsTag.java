/*
 * Renders nested JSP select tags as a chain of dependent drop-downs, where each inner select's
 * choices depend on the selection in the select around it. In doStartTag each tag sets up a
 * ShowRelatedSelectLists component from its attributes. A nested tag builds one option group per
 * option of its parent, taking static names and values from the matching segment, and keeps those
 * groups in optionInfo. In doEndTag each nested tag passes its name, groups and rendered HTML up
 * to the outermost tag. Only the outermost tag writes output: a generated script with JavaScript
 * arrays per child and a changeLOV function, then its own select, then the children's HTML. JSP
 * nesting runs the outer doStartTag before the inner ones and the outer doEndTag after them, which
 * the root needs: it clears the shared lists first and collects them last.
 */
package com.zentalin.glue.ui.tags;

import com.zentalin.glue.ui.tags.util.PosTagUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * Posdata Glue 프레임워크를 통하여 웹어플리케이션에서 사용될 다중 셀렉트 박스를 표현한다.<br>
 */
public class ShowRelatedSelectListsTag extends ShowSelectListTag {
    /** Action 객체에서 선택한 값을 가져오기 위한 정보를 갖고 있는 Instance Variable */
    public ArrayList     optionInfo   = null;

    /** 하위 SelectLists 에 대한 정보를 저장하는 Instance Variable */
    public ArrayList     childInfo    = null;

    /** 하위 SelectLists 에 대한 이름을 저장하는 Instance Variable */
    public ArrayList     childName    = null;

    /** 하위 SelectLists에 대한 HTML정보를 저장하는 Instance Variable */
    public ArrayList     childHtml    = null;

    public int selectedIndex = -1;

    /** ShowRelatedSelectLists Component 에 대한 Reference 객체 */
    public ShowRelatedSelectLists lnkShowRelatedSelectLists = null;

    /** 다중 셀렉트 박스를 구현할 때 필요한 정보를 갖고 있는 Instance Variable 가장 바깥쪽 셀렉트 박스기준 */
    protected String     options;

    /**
     * Class object for this tag type, passed to findAncestorWithClass so that ancestor lookups
     * find only enclosing tags of this same kind; classForName fills it on first use and it is
     * reused after that.
     */
    static Class relatedSelectListsTagClass;

    /**
     * 정적 원소 이름을 가져오는 Method<br>
     * Parameter 로 넘어온 위치에 있는 이름을 돌려준다.<br>
     *
     * @param     int 가져오고자 하는 위치 0부터 시작<br>
     * @return     String
     */
    public String getStaticNames(int index) {
        // Returns null until doStartTag has created the component, and for a negative or too-large
        // index. Otherwise it takes the segment at index from the static names split on "|" and
        // turns that segment's commas into pipes, giving the single-level format. Example: if the
        // segments are "a,b" and "c,d", index 1 yields "c|d".
        if (lnkShowRelatedSelectLists != null) {
            String[] tmpNameArr = PosTagUtil.parseParameters(getStaticNames(), "|");
            if (tmpNameArr != null && index < tmpNameArr.length && index > -1) {
                String tmpName = null;

                tmpName = tmpNameArr[index].replace(',', '|');
                return tmpName;
            }
        }
        return null;
    }

    /**
     * 정적 원소 이름을 가져오는 Method<br>
     * <br>
     * Parameter 로 넘어온 위치에 있는 이름을 돌려준다.<br>
	 *
	 * @param	int 가져오고자 하는 위치 0부터 시작
	 * @param	String options 에서 사용된 구분자
     * @return	String
     */
    public String getStaticNames(int index, String delimiter)
    {
        // Same lookup with a separator chosen by the caller. The chosen segment is re-joined by
        // replaceMessage, so its commas become the delimiter and "null" tokens become empty.
        // Example: delimiter ";" turns segment "x,null,y" into "x;;y".
        if (lnkShowRelatedSelectLists != null)
        {
            String[] tmpNameArr = PosTagUtil.parseParameters(getStaticNames(), delimiter);
            if (tmpNameArr != null && index < tmpNameArr.length && index > -1)
            {
				String tmpName = replaceMessage(tmpNameArr[index], ",", delimiter);
                return tmpName;
            }
        }
        return null;
    }

    /**
     * 정적 원소 이름을 가져오는 Method<br>
     * <br>
     * Parameter 로 넘어온 위치에 있는 이름을 돌려준다.<br>
	 *
	 * @param	int 가져오고자 하는 위치 0부터 시작
	 * @param	String options 에서 사용된 구분자
     * @return	String
     */
    public String getStaticNamesWithoutReplace(int index, String delimiter)
    {
        // Returns the segment unchanged, for the branch where a secondDelimiter option is also set
        // and the component splits the segment by that second delimiter itself.
        if (lnkShowRelatedSelectLists != null)
        {
            String[] tmpNameArr = PosTagUtil.parseParameters(getStaticNames(), delimiter);
            if (tmpNameArr != null && index < tmpNameArr.length && index > -1)
            {
                String tmpName = tmpNameArr[index];
                return tmpName;
            }
        }
        return null;
    }

    /**
     * 정적 원소 이름을 가져오는 Method<br>
     * <br>
     * Parameter 로 넘어온 위치에 있는 이름을 돌려준다.<br>
     *
     * @param     int 가져오고자 하는 위치 0부터 시작<br>
     * @return     String
     */
    public String getStaticNamesWithoutReplace(int index) {
        // Segment taken on "|" with no comma conversion; doStartTag uses this when only the
        // secondDelimiter option is set, so the raw segment is split by that delimiter.
        if (lnkShowRelatedSelectLists != null) {
            String[] tmpNameArr = PosTagUtil.parseParameters(getStaticNames(), "|");
            if (tmpNameArr != null && index < tmpNameArr.length && index > -1) {
                String tmpName = tmpNameArr[index];

                return tmpName;
            }
        }
        return null;
    }

    /**
     * 정적 원소값을 가져오는 Method<br>
     * <br>
     * Parameter 로 넘어온 위치에 있는 원소값을 돌려준다.<br>
     *
     * @param     int 가져오고자 하는 위치 0부터 시작<br>
     * @return     String
     */
    public String getStaticValuesWithoutReplace(int index) {
        // Value counterpart of getStaticNamesWithoutReplace(int): the raw value segment at index,
        // or null before doStartTag or when index is out of range.
        if (lnkShowRelatedSelectLists != null) {
            String[] tmpValueArr = PosTagUtil.parseParameters(getStaticValues(), "|");
            if (tmpValueArr != null && index < tmpValueArr.length && index > -1) {
                String tmpValue = tmpValueArr[index];

                return tmpValue;
            }
        }
        return null;
    }

    /**
     * 정적 원소값 이름을 가져오는 Method<br>
     * <br>
     * 	Parameter 로 넘어온 위치에 있는 원소값을 돌려준다.<br>
     *
     * @param     int 가져오고자 하는 위치 0부터 시작<br>
     * @return     String
     */
    public String getStaticValues(int index) {
        // Value counterpart of getStaticNames(int). Callers pass the same index used for names so
        // that each display name stays paired with its value.
        if (lnkShowRelatedSelectLists != null) {
            String[] tmpValueArr = PosTagUtil.parseParameters(getStaticValues(), "|");
            if (tmpValueArr != null && index < tmpValueArr.length && index > -1) {
                String tmpValue = null;

                tmpValue = tmpValueArr[index].replace(',', '|');
                return tmpValue;
            }
        }
        return null;
    }

    /**
     * 정적 원소값 이름을 가져오는 Method<br>
     * <br>
     * Parameter 로 넘어온 위치에 있는 원소값을 돌려준다.<br>
     *
     * @param     int 가져오고자 하는 위치 0부터 시작<br>
     * @param     String options 에 사용된 구분자
     * @return     String
     */
    public String getStaticValues(int index, String delimiter) {
        // Values split by the given delimiter; replaceMessage re-joins the chosen segment's
        // comma-separated parts with that delimiter.
        if (lnkShowRelatedSelectLists != null) {
            String[] tmpValueArr = PosTagUtil.parseParameters(getStaticValues(), delimiter);
            if (tmpValueArr != null && index < tmpValueArr.length && index > -1) {
                String tmpValue = replaceMessage(tmpValueArr[index], ",", delimiter);

                return tmpValue;
            }
        }
        return null;
    }

    /**
     * 정적 원소값 이름을 가져오는 Method<br>
     * <br>
     * Parameter 로 넘어온 위치에 있는 원소값을 돌려준다.<br>
	 *
	 * @param	int 가져오고자 하는 위치 0부터 시작
	 * @param	String options 에 사용된 구분자
     * @return	String
     */
    public String getStaticValuesWithoutReplace(int index, String delimiter)
    {
        // Raw value segment for the given separator; used together with
        // getStaticNamesWithoutReplace(int, String) when both delimiter options are set.
        if (lnkShowRelatedSelectLists != null)
        {
            String[] tmpValueArr = PosTagUtil.parseParameters(getStaticValues(), delimiter);
            if (tmpValueArr != null && index < tmpValueArr.length && index > -1)
            {
                String tmpValue = tmpValueArr[index];

				return tmpValue;
            }
        }
        return null;
    }

    /**
     * 부모 SelectLists Object 를 가져오는 Method<br>
     * <br>
     *     ShowRelatedSelectListsTag 의 Reference <Object> 돌려준다.<br>
     *
     * @param    ShowRelatedSelectListsTag 기준이 되는 태그 객체
     * @return     ShowRelatedSelectListsTag
     */
    public ShowRelatedSelectListsTag getParentSelectList(ShowRelatedSelectListsTag src) {
        // Nearest enclosing tag of this class around src, or null when src is the outermost one.
        // The Class object is cached in relatedSelectListsTagClass on the first call.
        return (ShowRelatedSelectListsTag) findAncestorWithClass(src, relatedSelectListsTagClass == null ? (relatedSelectListsTagClass = classForName("com.zentalin.glue.ui.tags.ShowRelatedSelectListsTag")) : relatedSelectListsTagClass);
    }

    /**
     * Raw option string; doStartTag hands it to the component through setOptionArray, and the
     * firstDelimiter and secondDelimiter options are later read back from the component.
     */
    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    /**
     * 다중 셀렉트박스를 구성하기 위해 각 레벨별 정보를 설정하는 Method
     *
     * @return  int      컴포넌트 Building Parameter
     */
    public int doStartTag() {
        // Clears the lists first because a container may reuse a tag handler for another
        // occurrence; without this, groups and child registrations from an earlier rendering would
        // pile up.
        optionInfo    = null;
        childInfo     = null;
        childName     = null;
        childHtml     = null;

        // A new component is created for every start tag, built from the current request.
        // setOptionArray must run before any getOption lookup below, since both delimiter options
        // come from it.
        lnkShowRelatedSelectLists     = new ShowRelatedSelectLists(pageContext.getRequest());
        lnkShowRelatedSelectLists.setIsRequestFirst(getIsRequestFirst());
        lnkShowRelatedSelectLists.setOptionArray(getOptions());
        lnkShowRelatedSelectLists.setName(getName());
        lnkShowRelatedSelectLists.setLabel(getLabel());
        lnkShowRelatedSelectLists.setCls(getCls());
        lnkShowRelatedSelectLists.setScript(getScript());
        lnkShowRelatedSelectLists.setStyle(getStyle());
        lnkShowRelatedSelectLists.setMiddleData(getMiddleData());

        lnkShowRelatedSelectLists.setObject(getInfoName());
        lnkShowRelatedSelectLists.setNameAttribute(getNameAttribute());
        lnkShowRelatedSelectLists.setValueAttribute(getValueAttribute());
        lnkShowRelatedSelectLists.setKeyAttribute(getKeyAttribute());

        lnkShowRelatedSelectLists.setExtraParameterArray(getExtraParameters());

        lnkShowRelatedSelectLists.setIsStatic(getIsStatic());
        lnkShowRelatedSelectLists.setIsDistinct(getIsDistinct());

        // When firstDelimiter is set, the default selection values are split by it; otherwise the
        // component's own default splitting applies.
        if (lnkShowRelatedSelectLists.getOption("firstDelimiter") != null) {
            lnkShowRelatedSelectLists.setDefaultSelectionValueArray(getDefaultSelectionValues(), (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"));
        } else
            lnkShowRelatedSelectLists.setDefaultSelectionValueArray(getDefaultSelectionValues());

        // A null parent means this is the outermost select; otherwise this select's options depend
        // on the parent's choices.
        ShowRelatedSelectListsTag parent = getParentSelectList(this);

        if (parent != null) {
            // The parent's optionInfo is a list of groups, each a list of String[] pairs with the
            // value at element 0 and the display text at element 1. Visiting every option of every
            // group in order gives a running position, totalIndex, which is also the index of the
            // matching static name and value segment.
            ArrayList tmpArrayList = parent.getOptionInfo();
            if (tmpArrayList != null) {
                int totalIndex = 0;
                int tmpLength   = tmpArrayList.size();
                // For each parent option the component gets that option's segment and key, and its
                // item list is added as one group. This tag's optionInfo therefore holds one group
                // per parent option, in flattened order, which is how the generated script indexes
                // it. Example: parent groups of sizes 2 and 3 give five groups here, at positions
                // 0 to 4.
                for (int tmpSelectIdx = 0 ; tmpSelectIdx < tmpLength ; tmpSelectIdx++ )
                {
                    ArrayList tmpSelectList = (ArrayList) tmpArrayList.get(tmpSelectIdx);
                    if (tmpSelectList != null) {
                        for (int tmpOptionIdx = 0 ; tmpOptionIdx < tmpSelectList.size() ; tmpOptionIdx++ ) {
                            String[] tmpOptionArray = (String[]) tmpSelectList.get(tmpOptionIdx);
                        	if (tmpOptionArray != null) {
                    	    	// Both delimiters set: the segment is cut out by firstDelimiter
                    	    	// and split by secondDelimiter. Only firstDelimiter: the segment's
                    	    	// commas become firstDelimiter and it is split by that. Only
                    	    	// secondDelimiter: the raw "|" segment is split by it. Neither:
                    	    	// "|" segments with commas turned into pipes, default splitting.
                    	    	if (lnkShowRelatedSelectLists.getOption("firstDelimiter") != null)
                       			{
                            		if (lnkShowRelatedSelectLists.getOption("secondDelimiter") != null)
                            		{
		                            	lnkShowRelatedSelectLists.setStaticNameArray(getStaticNamesWithoutReplace(totalIndex, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter")), (String)lnkShowRelatedSelectLists.getOption("secondDelimiter"));
        	                    		lnkShowRelatedSelectLists.setStaticValueArray(getStaticValuesWithoutReplace(totalIndex++, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter")), (String)lnkShowRelatedSelectLists.getOption("secondDelimiter"));
                            		}
	                            	else {
    	                        		lnkShowRelatedSelectLists.setStaticNameArray(getStaticNames(totalIndex, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter")), (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"));
    	                            	lnkShowRelatedSelectLists.setStaticValueArray(getStaticValues(totalIndex++, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter")), (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"));
        	                    	}
                    			}
		                        else if (lnkShowRelatedSelectLists.getOption("secondDelimiter") != null)
        		                {
               		 				lnkShowRelatedSelectLists.setStaticNameArray(getStaticNamesWithoutReplace(totalIndex), (String)lnkShowRelatedSelectLists.getOption("secondDelimiter"));
        	                    	lnkShowRelatedSelectLists.setStaticValueArray(getStaticValuesWithoutReplace(totalIndex++), (String)lnkShowRelatedSelectLists.getOption("secondDelimiter"));
                    			}
                        		else {
                            		lnkShowRelatedSelectLists.setStaticNameArray(getStaticNames(totalIndex));
                            		lnkShowRelatedSelectLists.setStaticValueArray(getStaticValues(totalIndex++));
                        		}
                    			// The key is set after the static arrays and before getItemArray,
                    			// so the recorded item list is the one for this parent value.
                    			lnkShowRelatedSelectLists.setKeyValue(tmpOptionArray[0]);
								addOptionInfo(lnkShowRelatedSelectLists.getItemArray());
                        	}
                    	}
                    }
                }
            }

            // After all groups are collected, the component is moved back to the segment for the
            // current selections of the enclosing tags. The select rendered on the server then
            // shows the options for what the parent currently has selected.
            int totalIndex = getAbsolutePosition();

            if (lnkShowRelatedSelectLists.getOption("firstDelimiter") != null) {
                if (lnkShowRelatedSelectLists.getOption("secondDelimiter") != null) {
                    lnkShowRelatedSelectLists.setStaticNameArray(getStaticNamesWithoutReplace(totalIndex, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter")), (String)lnkShowRelatedSelectLists.getOption("secondDelimiter"));
                    lnkShowRelatedSelectLists.setStaticValueArray(getStaticValuesWithoutReplace(totalIndex, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter")), (String)lnkShowRelatedSelectLists.getOption("secondDelimiter"));
                }
                else {
                    lnkShowRelatedSelectLists.setStaticNameArray(getStaticNames(totalIndex, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter")), (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"));
                    lnkShowRelatedSelectLists.setStaticValueArray(getStaticValues(totalIndex++, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter")), (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"));
                }
            }
            else if (lnkShowRelatedSelectLists.getOption("secondDelimiter") != null) {
                lnkShowRelatedSelectLists.setStaticNameArray(getStaticNamesWithoutReplace(totalIndex), (String) lnkShowRelatedSelectLists.getOption("secondDelimiter"));
                lnkShowRelatedSelectLists.setStaticValueArray(getStaticValuesWithoutReplace(totalIndex), (String) lnkShowRelatedSelectLists.getOption("secondDelimiter"));
            }
            else {
                lnkShowRelatedSelectLists.setStaticNameArray(getStaticNames(totalIndex));
                lnkShowRelatedSelectLists.setStaticValueArray(getStaticValues(totalIndex));
            }
            // The key is the parent's current selected value, so the visible options match the
            // parent's rendered selection.
            lnkShowRelatedSelectLists.setKeyValue(parent.lnkShowRelatedSelectLists.getSelectedValue());
        } else {
            // Outermost select: the whole static name and value strings are used with no
            // per-position segment. Its single item list becomes group 0 of optionInfo, which the
            // children iterate over.
            if (lnkShowRelatedSelectLists.getOption("firstDelimiter") != null) {
                lnkShowRelatedSelectLists.setStaticNameArray(getStaticNames(), (String) lnkShowRelatedSelectLists.getOption("firstDelimiter"));
                lnkShowRelatedSelectLists.setStaticValueArray(getStaticValues(), (String) lnkShowRelatedSelectLists.getOption("firstDelimiter"));
            } else {
                lnkShowRelatedSelectLists.setStaticNameArray(getStaticNames());
                lnkShowRelatedSelectLists.setStaticValueArray(getStaticValues());
            }
            lnkShowRelatedSelectLists.setKeyValue(getKeyValue());
            addOptionInfo(lnkShowRelatedSelectLists.getItemArray());
        }

        // Built before the body is evaluated, so nested tags can read this component's selected
        // index and value during their own doStartTag; doEndTag builds again once the onChange
        // script is known.
        lnkShowRelatedSelectLists.build();

        // Evaluates the body so that nested select tags run inside this one and can read its
        // optionInfo and selection.
        return EVAL_BODY_INCLUDE;
    }

    /**
     * 이제까지의 tag 정보를 바탕으로 현재의 절대적 위치를 계산하는 Method
     *
     * <br><br>
     * <dt><b>Referenced By :</b>
     * <dd><code>com.zentalin.glue.ui.tags.ShowRelatedSelectListsTag.doStartTag Method</code></dd>
     *
     * @return  integer 현재의 절대적 위치
     */
    public int getAbsolutePosition()
    {
        // Turns the current selections of up to three enclosing tags into the flattened segment
        // index for this tag, following the same numbering that doStartTag used for the groups.
        // Ancestors beyond the third are not considered. If the direct parent has no selection
        // (index -1), the result stays 0.
        ShowRelatedSelectListsTag parent1 = null;
        ShowRelatedSelectListsTag parent2 = null;
        ShowRelatedSelectListsTag parent3 = null;

        int totalIndex     = 0;
        int previousIndex1 = 0;
        int previousIndex2 = 0;
        int previousIndex3 = 0;

        parent1 = getParentSelectList(this);

        if (parent1 != null) {
            previousIndex1 = parent1.getSelectedOptionIdx();

            parent2 = getParentSelectList(parent1);
            if (parent2 != null) {
                previousIndex2 = parent2.getSelectedOptionIdx();

                parent3 = getParentSelectList(parent2);
                if (parent3 != null) {
                    // Three levels: tmpFirst counts parent2's options in the groups before
                    // parent3's selection, so parent2's flattened position is tmpFirst +
                    // previousIndex2. tmpSecond then counts parent1's options in all groups before
                    // that position, and parent1's own index is added.
                    int tmpFirst   = 0;
                    int tmpSecond  = 0;

                    previousIndex3 = parent3.getSelectedOptionIdx();
                    if (previousIndex1 > -1) {
                        for (int idx = 0 ; idx < previousIndex3 ; idx++ ) {
                            tmpFirst  += ((ArrayList)parent2.getOptionInfo().get(idx)).size();
                        }
                        for (int idx = 0 ; idx < tmpFirst + previousIndex2 ; idx++ ) {
                            tmpSecond += ((ArrayList)parent1.getOptionInfo().get(idx)).size();
                        }
                        totalIndex = tmpSecond + previousIndex1;
                    }
                } else {
                    // Two levels: the sizes of parent1's groups before the grandparent's
                    // selection, plus parent1's own selection. Example: parent1 groups of sizes 3
                    // and 2, grandparent selects 1 and parent1 selects 1, giving 3 + 1 = 4.
                    int tmpFirst  = 0;
                    if (previousIndex1 > -1) {
                        for (int idx = 0 ; idx < previousIndex2 ; idx++ ) {
                            tmpFirst += ((ArrayList)parent1.getOptionInfo().get(idx)).size();
                        }
                        totalIndex = tmpFirst + previousIndex1;
                    }
                }
            } else {
                // With only a parent, its selected index is the position itself.
                if (previousIndex1 > -1)
                    totalIndex = previousIndex1;
            }
        }

        return totalIndex;
    }

    public int doEndTag() throws JspException {
        StringBuffer strHtml = new StringBuffer(1024);

        // Nested tags register their names with the root in the order their end tags run, which is
        // innermost first: for root > A > B the root's childName becomes [B, A].
        ShowRelatedSelectListsTag parent = (ShowRelatedSelectListsTag) findAncestorWithClass(this, relatedSelectListsTagClass == null ? (relatedSelectListsTagClass = classForName("com.zentalin.glue.ui.tags.ShowRelatedSelectListsTag")) : relatedSelectListsTagClass);
        if (parent != null) {
            addChildName(getName());
        }

        // Name of the select directly inside this one, looked up in the root's list; it is null
        // for the innermost select.
        String childSelectName = getNextChildName(getName());
        if (childSelectName != null) {
            String checkName = childSelectName;
            // 하위 셀렉트박스 항목이 있을 때만 onChange 스크립트를 설정
            if (isChildDataExist(childSelectName)) {
                // The onChange call passes the inner select, its Name and Value arrays, and, for
                // deeper levels, ancestor arrays and selectedIndex values so changeLOV can find
                // the matching group. The top select passes no ancestors. The first middle select
                // passes its own array and its parent's index. Deeper selects also pass the
                // parent's array and the grandparent's index.
                if (parent == null) { // First Select Box
                    lnkShowRelatedSelectLists.setScript("onChange=\"changeLOV(this, "+checkName+", "+checkName+"Name, "+checkName+"Value, null, 0, null, 0)\"");
                } else {
                    ShowRelatedSelectListsTag grandParent = (ShowRelatedSelectListsTag) findAncestorWithClass(parent, relatedSelectListsTagClass == null ? (relatedSelectListsTagClass = classForName("com.zentalin.glue.ui.tags.ShowRelatedSelectListsTag")) : relatedSelectListsTagClass);
                    if (grandParent == null) /* First Middle Select Box*/
                        lnkShowRelatedSelectLists.setScript("onChange=\"changeLOV(this, "+checkName+", "+checkName+"Name, "+checkName+"Value, null, 0, "+getName()+"Name, "+parent.getName()+".selectedIndex)\"");
                    else
                        lnkShowRelatedSelectLists.setScript("onChange=\"changeLOV(this, "+checkName+", "+checkName+"Name, "+checkName+"Value, "+parent.getName()+"Name, "+grandParent.getName()+".selectedIndex, "+getName()+"Name, "+parent.getName()+".selectedIndex)\"");
                }
            }
        }

        // Built again so the output includes the onChange script that was just set; the HTML is
        // kept in saveString.
        saveString = lnkShowRelatedSelectLists.build();

        // Only the root emits HTML: the script when any child registered groups, then its own
        // select, then the children's HTML.
        if (parent    == null) {
            if (childInfo != null) {
                strHtml.append(buildScript());
            }

            strHtml.append(saveString);

            if (childHtml != null) {
                int tmpLength = childHtml.size();
                // childHtml is stored innermost first, so walking it backwards prints A before B
                // for root > A > B, placing outer selects first.
                for (int idx =  tmpLength - 1 ; idx >= 0 ; idx--) {
                    if (childHtml.get(idx) != null)
                        strHtml.append("\n" + (String) childHtml.get(idx));
                }
            }
        } else {
            // A nested tag hands its groups and HTML up to the root instead of printing; its own
            // strHtml stays empty.
            parent.addChildInfo(optionInfo, saveString);
        }

        try {
            // For nested tags this prints an empty string, since their HTML is printed by the
            // root.
            if ( saveString != null ) {
                JspWriter out = pageContext.getOut();
                out.print(strHtml.toString());
            }
            return EVAL_PAGE;
        } catch (IOException ioe) {
            // The IOException is wrapped as a JspException so the container reports it as a tag
            // failure.
            throw new JspException("ShowRelatedSelectListsTag: JspWriter Exception : " + ioe);
        }
    }

    /**
     * 셀렉트박스에 등록된 정보를 객체 변수에 담는 Method<br>
     * doStartTag 에서 인용한다.<br>
     *
     * @param     ArrayList 셀렉트박스에 등록된 정보
     * @return     없음
     */
    public void addOptionInfo(ArrayList optionInfo) {
        // A null item list is skipped, so optionInfo stays null if nothing was produced; the list
        // is created on first use with room for 10.
        if (optionInfo != null) {
            if (this.optionInfo == null)
                this.optionInfo = new ArrayList(10);
            this.optionInfo.add(optionInfo);
        }
    }

    /**
     * ArrayList 에 등록된 값을 돌려준다.<br>
     *
     * @param     없음
     * @return     ArrayList 셀렉트박스에 등록된 정보
     */
    public ArrayList getOptionInfo() {
        return optionInfo;
    }

    /**
     * 하위 셀렉트박스에 대한 정보를 입력하는 Method<br>
     * doEndTag 메소드에서 인용한다.<br>
     *
     * @param     ArrayList 셀렉트박스에 등록된 정보
     * @return     없음
     */
    public void addChildInfo(ArrayList childInfo, String childHtml) {
        // Passed upward until it reaches the outermost tag, which stores groups and HTML in two
        // lists kept at the same positions. A null childInfo is dropped together with its HTML.
        if (childInfo != null) {
            ShowRelatedSelectListsTag parent = (ShowRelatedSelectListsTag) findAncestorWithClass(this, relatedSelectListsTagClass == null ? (relatedSelectListsTagClass = classForName("com.zentalin.glue.ui.tags.ShowRelatedSelectListsTag")) : relatedSelectListsTagClass);
            if (parent == null) {
                if (this.childInfo == null)
                    this.childInfo = new ArrayList(10);
                if (this.childHtml == null)
                    this.childHtml = new ArrayList(10);
                this.childInfo.add(childInfo);
                this.childHtml.add(childHtml);
            }
            else
                parent.addChildInfo(childInfo, childHtml);
        }
    }

    /**
     * 하위 셀렉트박스에 대한 이름을 등록하는 Method<br>
     * doEndTag 메소드에서 인용한다.<br>
     *
     * @param     String 하위 SingleSelectList 셀렉트박스의 이름
     * @return     없음
     */
    public void addChildName(String childName) {
        // Passed up to the outermost tag; a null name is ignored and a repeated name is stored
        // again.
        if (childName != null) {
            ShowRelatedSelectListsTag parent = (ShowRelatedSelectListsTag) findAncestorWithClass(this, relatedSelectListsTagClass == null ? (relatedSelectListsTagClass = classForName("com.zentalin.glue.ui.tags.ShowRelatedSelectListsTag")) : relatedSelectListsTagClass);
            if (parent == null) {
                if (this.childName == null)
                    this.childName = new ArrayList(10);
                this.childName.add(childName);
            }
            else
                parent.addChildName(childName);
        }
    }

    /**
     * 하위 셀렉트박스의 이름을 돌려주는 Method<br>
     *
     * @param     String 셀렉트박스의 이름
     * @return     String 하위 셀렉트박스의 이름
     */
    public String getNextChildName(String selectName) {
        // Always answered by the root. For the root's own name it returns the last registered
        // name, which is the root's direct child. For any other name it returns the entry just
        // before it, which was registered earlier and is nested deeper. Example: [B, A] maps root
        // to A, A to B, and B to null; unknown names also give null.
        if (selectName != null) {
            ShowRelatedSelectListsTag parent = (ShowRelatedSelectListsTag) findAncestorWithClass(this, relatedSelectListsTagClass == null ? (relatedSelectListsTagClass = classForName("com.zentalin.glue.ui.tags.ShowRelatedSelectListsTag")) : relatedSelectListsTagClass);
            if (parent != null)
                return parent.getNextChildName(selectName);
            else {
                if (childName != null) {
                    if (getName().equals(selectName) && childName.size() > 0)
                        return (String) childName.get(childName.size() - 1);
                    else {
                        int tmpLength = childName.size();
                        for (int idx = 0 ; idx < tmpLength ; idx++) {
                            String tmpSelectName = (String) childName.get(idx);
                            if (selectName.equals(tmpSelectName)) {
                                if ((idx - 1) > -1 && (idx - 1) < childName.size())
                                    return (String) childName.get(idx - 1);
                                else
                                    return null;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * 현재 선택된 셀렉트 박스의 Index 를 돌려주는 메소드<br>
     *
     * @param     없음
     * @return    int
     */
    public int getSelectedOptionIdx()
    {
        // Returns -1 before doStartTag has created the component.
        if (lnkShowRelatedSelectLists != null)
            return lnkShowRelatedSelectLists.getSelectedOptionIdx();
        else
            return-1;
    }

    /**
     * 다중 셀렉트 박스를 위한 dynamic 스크립트를 만드는 method<br>
     *
     * @param     없음
     * @return    String
     */
    public String buildScript() {
        // For each registered child, writes JavaScript arrays named after the child plus "Name"
        // and "Value", indexed by group and then by option. Element 1 of each pair is the display
        // text and element 0 the value; pairs whose length is not 2 are left undefined. childName
        // and childInfo must line up by index. The shared changeLOV function is appended after the
        // arrays.
        StringBuffer strHtml = new StringBuffer(1024);

        strHtml.append("\n  <script language=\"JavaScript\">");
        strHtml.append("\n  <!--");

        int tmpLength = childInfo.size();

        for (int idx = 0 ; idx < tmpLength ; idx++ ) {
            ArrayList tmpSelectList = (ArrayList) childInfo.get(idx);

            String childName = (String) this.childName.get(idx);
            strHtml.append("\n    var "+childName+"Name = new Array("+tmpSelectList.size()+");");
            strHtml.append("\tvar "+childName+"Value = new Array("+tmpSelectList.size()+");");

            if (tmpSelectList != null)
            {
                for (int idx2 = 0 ; idx2 < tmpSelectList.size() ; idx2++ )
                {
                    ArrayList tmpOptionList = (ArrayList) tmpSelectList.get(idx2);
                    strHtml.append("\n    "+childName+"Name["+idx2+"]"+" = new Array("+tmpOptionList.size()+");");
                    strHtml.append("\n    "+childName+"Value["+idx2+"]"+" = new Array("+tmpOptionList.size()+");");

                    if (tmpOptionList != null) {
                        for (int idx3 = 0 ; idx3 < tmpOptionList.size() ; idx3++ ) {
                            String[] tmpStrArr = (String[]) tmpOptionList.get(idx3);
                            if (tmpStrArr != null && tmpStrArr.length == 2) {
                                // Escaping keeps quotes or a closing script tag inside the data
                                // from ending the string literal or the script block.
                                strHtml.append("\n    "+childName+"Name["+idx2+"]["+idx3+"]"+" = \""+escapeScriptString(tmpStrArr[1])+"\";");
                                strHtml.append("\t"+childName+"Value["+idx2+"]["+idx3+"]"+" = \""+escapeScriptString(tmpStrArr[0])+"\";");
                            }
                        }
                    }
                }
            }
        }
        strHtml.append("\n");
        // changeLOV empties the target select, computes totalIdx as the flattened index of the
        // first group under the ancestor selections, then fills the target from
        // nameData[totalIdx+curIdx]. Example: with no ancestors and curIdx 2, group 2 is used.
        strHtml.append("\n    function changeLOV(curObj, tarObj, nameData, valueData, prevData1, prevIdx1, prevData2, prevIdx2)");
        strHtml.append("\n    {");
        strHtml.append("\n        var curIdx = curObj.selectedIndex;");
        strHtml.append("\n        var totalIdx = 0;");
        strHtml.append("\n        var prevOffset = 0;");
        strHtml.append("\n        var tarObjTotalLength = tarObj.options.length;");
        strHtml.append("\n");
        // Removing index 0 once for each original option empties the list even though its length
        // shrinks on every removal.
        strHtml.append("\n        for (var targetIdx=0; targetIdx<tarObjTotalLength; targetIdx++)");
        strHtml.append("\n        {");
        strHtml.append("\n            tarObj.options.remove(0);");
        strHtml.append("\n        }");
        strHtml.append("\n");
        // For each of prevData1's first prevIdx1 groups, adds the sizes of the prevData2 groups
        // that belong to that group's options and moves prevOffset past them.
        strHtml.append("\n        if (prevData1 != null)");
        strHtml.append("\n        {");
        strHtml.append("\n            for (var tmpIdx1=0; tmpIdx1<prevIdx1; tmpIdx1++)");
        strHtml.append("\n            {");
        strHtml.append("\n                for (var tmpIdx3=0; tmpIdx3<prevData1[tmpIdx1].length; tmpIdx3++)");
        strHtml.append("\n                {");
        strHtml.append("\n                    totalIdx += prevData2[prevOffset+tmpIdx3].length;");
        strHtml.append("\n                }");
        strHtml.append("\n                prevOffset += prevData1[tmpIdx1].length;");
        strHtml.append("\n            }");
        strHtml.append("\n        }");
        strHtml.append("\n");
        // Then adds the sizes of the next prevIdx2 groups of prevData2 from prevOffset, which
        // gives the offset of the group for the current selection.
        strHtml.append("\n        if (prevData2 != null)");
        strHtml.append("\n        {");
        strHtml.append("\n            for (var tmpIdx2=0; tmpIdx2<prevIdx2; tmpIdx2++)");
        strHtml.append("\n            {");
        strHtml.append("\n                totalIdx += prevData2[prevOffset+tmpIdx2].length;");
        strHtml.append("\n            }");
        strHtml.append("\n        }");
        strHtml.append("\n");
        strHtml.append("\n        for (var dataIdx=0; dataIdx<nameData[totalIdx+curIdx].length; dataIdx++)");
        strHtml.append("\n        {");
        strHtml.append("\n            tarObj.options[dataIdx] = new Option(nameData[totalIdx+curIdx][dataIdx], valueData[totalIdx+curIdx][dataIdx]);");
        strHtml.append("\n        }");
        strHtml.append("\n    }");
        strHtml.append("\n");
        strHtml.append("\n  -->");
        strHtml.append("\n  </script>\n");

        return strHtml.toString();
	}

	/**
	 * 하위 셀렉트 박스에 대한 정보가 존재하는지를 판단하여 돌려준다. 판단
	 * 대상은 현재 입력된 Data Repository 이다.
	 *
	 * @param String	현재 노드에 대한 값
	 * @return boolean	Child 객체의 값들은 Unique 해야 함
	 **/
	public boolean isChildDataExist(String currentChildName)
	{
		// Finds the name's position in the root's childName and treats the child as having data
		// unless root.childHtml holds null at that same position. It also returns true when the
		// root has no list, the name is missing or childHtml is shorter, so the onChange script is
		// attached in those cases too.
		int currentIndex                = -1;
		String tmpName                  = null;
		// 00. check
		ShowRelatedSelectListsTag root  = getRoot(this);
		if (root != null)
		{
			// 00. Index 계산
			if (root.childName != null)
			{
				int tmpLength = root.childName.size();

				for (int idx = 0; idx < tmpLength; idx++)
				{
					tmpName = (String) root.childName.get(idx);
					if (tmpName != null && tmpName.equals(currentChildName))
					{
						currentIndex = idx;
						break;
					}
				}
			}
			// 01. 자신의 position 계산
			if (currentIndex > -1 && root.childHtml != null && root.childHtml.size() > currentIndex)
			{
				String tmpHtml = (String) root.childHtml.get(currentIndex);
				if (tmpHtml == null)
					return false;
			}
		}
		return true;
	}

	/**
	 * 가장 최상위 Select Box Component 를 돌려준다.
	 *
	 * @param ShowRelatedSelectLists.tag
	 * @return ShowRelatedSelectLists.tag
	 **/
	public ShowRelatedSelectListsTag getRoot(ShowRelatedSelectListsTag currentSelectLists)
	{
		// Climbs the enclosing tags of this class recursively and returns the argument itself when
		// it has no such ancestor.
		ShowRelatedSelectListsTag tmpSelectLists =
				getParentSelectList(currentSelectLists);
		if (tmpSelectLists == null)
			return currentSelectLists;
		else
			return getRoot(tmpSelectLists);
	}

    /**
     * oldStr 로 구분된 토큰들을 newStr 로 다시 이어 붙인다. "null" 토큰은 빈 문자열로 바꾼다.
     */
    public String replaceMessage(String msgString, String oldStr, String newStr)
    {
		// StringTokenizer treats each character of oldStr as a separator and skips empty tokens,
		// so "a,,b" gives the same two tokens as "a,b". Tokens equal to "null" become empty, and
		// all tokens are joined with newStr with no trailing separator: ("a,null,b", ",", ";")
		// gives "a;;b". Input with no tokens gives "".
		StringTokenizer stk = new StringTokenizer(msgString, oldStr);
        int numTokens = stk.countTokens();
        String[] result = new String[numTokens];

        int i = 0;
		String returnStr = "";
        String token = "";

		while(stk.hasMoreElements())
        {
        	token = stk.nextToken();
			if (token.equals("null"))
            	token = "";

            result[i] = token;
            i++;
        }

        for (int k = 0; k < result.length; k++) {
        	if (k == result.length - 1)
            	returnStr += result[k];
            else
            	returnStr += result[k] + newStr;
        }
        return returnStr;
    }

    /**
     * JavaScript 문자열 리터럴 안에 들어갈 값을 이스케이프한다.
     */
    private static String escapeScriptString(String str) {
        if (str == null)
            return null;
        StringBuffer sb = new StringBuffer(str.length() + 16);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"':  sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '/' || c == '\u2028' || c == '\u2029') {
                        String hex = Integer.toHexString(c);
                        sb.append("\\u");
                        for (int p = hex.length(); p < 4; p++)
                            sb.append('0');
                        sb.append(hex);
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the call
	 * can sit inside the conditional expressions that fill relatedSelectListsTagClass.
	 */
	static Class classForName(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}
}
