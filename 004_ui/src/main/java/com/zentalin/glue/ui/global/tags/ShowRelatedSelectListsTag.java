/*
 * Renders chains of nested JSP select lists in which each nested select's options depend on the
 * option chosen in its enclosing select. Each tag configures a ShowRelatedSelectLists helper in
 * doStartTag. A nested tag builds one item list per option of its parent, flattened across all of
 * the parent's groups, and keeps these lists in optionInfo. When nested tags end, they pass their
 * option lists, HTML and names up through findAncestorWithClass to the outermost tag. That
 * outermost tag writes JavaScript arrays, a changeLOV function, its own select and its
 * descendants' selects. getAbsolutePosition on the server and changeLOV in the browser both derive
 * the same flat group index from the ancestors' selections.
 */
package com.zentalin.glue.ui.global.tags;

import com.zentalin.glue.ui.tags.util.PosTagUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * The outermost tag is the one with no ShowRelatedSelectListsTag ancestor; it is the root. Nested
 * tags run inside its body, and only the root appends HTML to the writer; nested tags print an
 * empty string.
 */
public class ShowRelatedSelectListsTag extends ShowSelectListTag
{
  /**
   * List of item lists whose entries are String[] options; element 0 is the value and element 1
   * the name. The root holds one list. A nested tag holds one list per parent option, in flattened
   * order.
   */
  public ArrayList		optionInfo				= null;
  /**
   * Filled only on the root: the optionInfo of each descendant, in the order the descendants end.
   * It is kept parallel to childHtml.
   */
  public ArrayList		childInfo				= null;
  /**
   * Filled only on the root: descendant names in end order. For a single chain root>A>B this is
   * [B, A], deepest first, which getNextChildName relies on.
   */
  public ArrayList		childName				= null;
  /**
   * Filled only on the root: the built HTML of each descendant, at the same position as its
   * childInfo entry.
   */
  public ArrayList		childHtml				= null;

  /**
   * Replaced in every doStartTag. While it is null, the indexed static getters return null and
   * getSelectedOptionIdx returns -1.
   */
  public ShowRelatedSelectLists lnkShowRelatedSelectLists = null;

  public int selectedIndex = -1;
  /**
   * Raw option string handed to the helper's setOptionArray; the firstDelimiter and
   * secondDelimiter lookups are read through the helper afterwards.
   */
  protected 	String	options			= null;
  
  

  /**
   * Takes the index-th group that PosTagUtil.parseParameters returns for getStaticNames() with
   * '|', and turns each ',' into '|' so the group can be split again on '|'. For "a,b|c,d" and
   * index 1 this gives "c|d". Returns null when there is no helper, the parse gives null, or the
   * index is outside 0 to length-1.
   */
  public String getStaticNames(int index)
  {
  	if (lnkShowRelatedSelectLists != null)
    {
    	String[] tmpNameArr	= PosTagUtil.parseParameters(getStaticNames(), "|");
    	
    	if (tmpNameArr != null)
    	{
    		if (index < tmpNameArr.length && index > -1)
    		{
    			String tmpName	= null;
    			tmpName	= tmpNameArr[index].replace(',', '|');
    			return tmpName;
    		}
    	}
    }
    return null;
  }
  
  /**
   * Groups on the given delimiter, then rejoins the group's comma-separated parts with that
   * delimiter via replaceMessage. For delimiter ";" on "a,b;x,null,y" with index 1 the result is
   * "x;;y", because "null" tokens become empty.
   */
  public String getStaticNames(int index, String delimiter)
  {
	if (lnkShowRelatedSelectLists != null)
	{
		String[] tmpNameArr	= PosTagUtil.parseParameters(getStaticNames(), delimiter);
		
		if (tmpNameArr != null && index < tmpNameArr.length && index > -1)
		{
			String tmpName;
			tmpName = replaceMessage(tmpNameArr[index],",",delimiter);
			return tmpName;
		}
	}
  	return null;
  }
  
  /**
   * Returns the index-th group split on delimiter with its commas kept, for the case where a
   * secondDelimiter option splits the group instead.
   */
  public String getStaticNamesWithoutReplace(int index, String delimiter)
  {
  	if (lnkShowRelatedSelectLists != null)
    {
    	String[] tmpNameArr	= PosTagUtil.parseParameters(getStaticNames(), delimiter);
    	
    	if (tmpNameArr != null)
    	{
    		if (index < tmpNameArr.length && index > -1)
    		{
    			String tmpName	= null;
    			tmpName	= tmpNameArr[index];
    			return tmpName;
    		}
    	}
    }
    return null;
  }
  
  /**
   * Same as the delimiter overload, but groups on '|'.
   */
  public String getStaticNamesWithoutReplace(int index)
  {
  	if (lnkShowRelatedSelectLists != null)
    {
    	String[] tmpNameArr	= PosTagUtil.parseParameters(getStaticNames(), "|");
    	
    	if (tmpNameArr != null)
    	{
    		if (index < tmpNameArr.length && index > -1)
    		{
    			String tmpName	= null;
    			tmpName	= tmpNameArr[index];
    			return tmpName;
    		}
    	}
    }
    return null;
  }
  
  /**
   * Value counterpart of getStaticNamesWithoutReplace(int); it groups getStaticValues() on '|'.
   */
  public String getStaticValuesWithoutReplace(int index)
  {
	if (lnkShowRelatedSelectLists != null)
	{
		String[] tmpValueArr	= PosTagUtil.parseParameters(getStaticValues(), "|");
		
		if (tmpValueArr != null)
		{
			if (index < tmpValueArr.length && index > -1)
			{
				String tmpValue	= null;
				tmpValue	= tmpValueArr[index];
				return tmpValue;
		
			}
		}
	}
  	return null;
  }

  /**
   * Value counterpart of getStaticNames(int): it groups on '|' and turns ',' into '|'.
   */
  public String getStaticValues(int index)
  {
	if (lnkShowRelatedSelectLists != null)
	{
		String[] tmpValueArr	= PosTagUtil.parseParameters(getStaticValues(), "|");
		if (tmpValueArr != null)
		{
			if (index < tmpValueArr.length && index > -1)
			{
				String tmpValue	= null;
				tmpValue	= tmpValueArr[index].replace(',', '|');
				return tmpValue;
			}
		}
	}
  	return null;
  }

  /**
   * Value counterpart of getStaticNames(int, String), using replaceMessage to rejoin commas with
   * the delimiter.
   */
  public String getStaticValues(int index, String delimiter)
  {
	if (lnkShowRelatedSelectLists != null)
	{
		String[] tmpValueArr	= PosTagUtil.parseParameters(getStaticValues(), delimiter);

		if (tmpValueArr != null)
		{
			if (index < tmpValueArr.length && index > -1)
			{
				String tmpValue;
				tmpValue = replaceMessage(tmpValueArr[index],",",delimiter);
				return tmpValue;
			}
		}
	}
	return null;
  }
  
  
  
  /**
   * Value counterpart of getStaticNamesWithoutReplace(int, String).
   */
  public String getStaticValuesWithoutReplace(int index, String delimiter)
  {
  	if (lnkShowRelatedSelectLists != null)
    {
    	String[] tmpValueArr	= PosTagUtil.parseParameters(getStaticValues(), delimiter);
    	
    	if (tmpValueArr != null)
    	{
    		if (index < tmpValueArr.length && index > -1)
    		{
    			String tmpValue	= null;
    			tmpValue	= tmpValueArr[index];
    			return tmpValue;
    	
    		}
    	}
    }
    return null;
  }

	
	/**
	 * Uses the JSP TagSupport lookup for the nearest enclosing ShowRelatedSelectListsTag of src;
	 * it yields null when src is the root.
	 */
	public ShowRelatedSelectListsTag getParentSelectList(ShowRelatedSelectListsTag src)
	{
		return (ShowRelatedSelectListsTag)findAncestorWithClass(src, ShowRelatedSelectListsTag.class);
	}
	
		public String getOptions()
		{
			return options;
		}
		public void setOptions(String options)
		{
			this.options = options;
		}
		


	public int doStartTag()
	{ 
		// Clears lists left from an earlier use of this handler, because JSP containers may reuse
		// tag instances; without this the root's lists would keep growing.
		optionInfo						= null;
		childInfo						= null;
		childName						= null;
		childHtml						= null;
		setResourceData();
		lnkShowRelatedSelectLists	= new ShowRelatedSelectLists(pageContext.getRequest());	
		lnkShowRelatedSelectLists.setIsRequestFirst(getIsRequestFirst());
		// The option string must reach the helper before any getOption lookup below.
		lnkShowRelatedSelectLists.setOptionArray(getOptions());
		lnkShowRelatedSelectLists.setName(getName());
		
		lnkShowRelatedSelectLists.setLabel(ResourceHandler.getResourceData(getLabel(), resourceName, locale));
		lnkShowRelatedSelectLists.setCls(getCls());
		lnkShowRelatedSelectLists.setScript(getScript());
		lnkShowRelatedSelectLists.setStyle(getStyle());
		lnkShowRelatedSelectLists.setMiddleData(getMiddleData());
		lnkShowRelatedSelectLists.setObject(getInfoName());
		lnkShowRelatedSelectLists.setNameAttribute(getNameAttribute());
		lnkShowRelatedSelectLists.setValueAttribute(getValueAttribute());
		lnkShowRelatedSelectLists.setKeyAttribute(getKeyAttribute());
		// This value is provisional: both branches below set the key value again before build.
		lnkShowRelatedSelectLists.setKeyValue(ResourceHandler.getResourceData(getLabel(), resourceName, locale));

		lnkShowRelatedSelectLists.setExtraParameterArray(getExtraParameters());

		lnkShowRelatedSelectLists.setIsStatic(getIsStatic());
		lnkShowRelatedSelectLists.setIsDistinct(getIsDistinct());


		// Without a firstDelimiter option the default '|' is used
		if(lnkShowRelatedSelectLists.getOption("firstDelimiter") != null)
		{
			lnkShowRelatedSelectLists.setDefaultSelectionValueArray(ResourceHandler.getResourceFromParameters(getDefaultSelectionValues(), (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"), getResourceName(), getLocale()));		
		}
		else
		{
			lnkShowRelatedSelectLists.setDefaultSelectionValueArray(ResourceHandler.getResourceFromParameters(getDefaultSelectionValues(), "|", getResourceName(), getLocale()));		
		}		

		
			
		// Counts the static groups used so far, in the same flattened order in which the parent's
		// options are walked.
		int totalIndex			= 0;
		ShowRelatedSelectListsTag	parent	= getParentSelectList(this);


		if (parent != null)
		{
			// For a nested parent this holds one list per grandparent option, so the walk below
			// goes through every option the parent could show.
			ArrayList	tmpArrayList	= parent.getOptionInfo();
			int			tmpLength		= 0;

			
			if (tmpArrayList != null)
			{
				tmpLength	= tmpArrayList.size();
			
				// If the parent's optionInfo is [[o1,o2],[o3]], groups 0, 1 and 2 are used for o1,
				// o2 and o3, and this tag's optionInfo gets three item lists.
				for (int tmpSelectIdx=0; tmpSelectIdx<tmpLength; tmpSelectIdx++)
				{
					ArrayList	tmpSelectList	= (ArrayList)tmpArrayList.get(tmpSelectIdx);
					
					if (tmpSelectList != null)
					{
						for (int tmpOptionIdx=0; tmpOptionIdx<tmpSelectList.size(); tmpOptionIdx++)
						{
							String[]	tmpOptionArray	= (String[])tmpSelectList.get(tmpOptionIdx);
							if (tmpOptionArray != null)
							{
		
								// Without a firstDelimiter option the default '|' is used
								if(lnkShowRelatedSelectLists.getOption("firstDelimiter") != null)
								{	
									// With both delimiters set, firstDelimiter separates groups
									// and secondDelimiter separates items inside a group.
									if(lnkShowRelatedSelectLists.getOption("secondDelimiter") != null)
									{
										String tempStNames = getStaticNamesWithoutReplace(totalIndex, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"));
										lnkShowRelatedSelectLists.setStaticNameArray(ResourceHandler.getResourceFromParameters(tempStNames, (String)lnkShowRelatedSelectLists.getOption("secondDelimiter"), getResourceName(), getLocale()));
										String tempValues = getStaticValuesWithoutReplace(totalIndex++, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"));
										lnkShowRelatedSelectLists.setStaticValueArray(ResourceHandler.getResourceFromParameters(tempValues, (String)lnkShowRelatedSelectLists.getOption("secondDelimiter"), getResourceName(), getLocale()));
									}
									else
									{
										// With only firstDelimiter, commas inside a group become
										// firstDelimiter, so the same character splits both the
										// groups and the items.
										String tempData = getStaticNames(totalIndex, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"));
										lnkShowRelatedSelectLists.setStaticNameArray(ResourceHandler.getResourceFromParameters(tempData, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"), getResourceName(), getLocale()));
										tempData = getStaticValues(totalIndex++, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"));
										lnkShowRelatedSelectLists.setStaticValueArray(ResourceHandler.getResourceFromParameters(tempData, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"), getResourceName(), getLocale()));
									}
								}
								else
								{
									// With only secondDelimiter, '|' separates groups and
									// secondDelimiter separates items.
									if(lnkShowRelatedSelectLists.getOption("secondDelimiter") != null)
									{
										lnkShowRelatedSelectLists.setStaticNameArray(ResourceHandler.getResourceFromParameters(getStaticNamesWithoutReplace(totalIndex), (String)lnkShowRelatedSelectLists.getOption("secondDelimiter"), getResourceName(), getLocale()));
										lnkShowRelatedSelectLists.setStaticValueArray(ResourceHandler.getResourceFromParameters(getStaticValuesWithoutReplace(totalIndex++), (String)lnkShowRelatedSelectLists.getOption("secondDelimiter"), getResourceName(), getLocale()));
									}
									else
									{
										// With no delimiter options, '|' separates groups and
										// commas inside a group are turned into '|' before
										// splitting.
										lnkShowRelatedSelectLists.setStaticNameArray(ResourceHandler.getResourceFromParameters(getStaticNames(totalIndex), "|", getResourceName(), getLocale()));
										lnkShowRelatedSelectLists.setStaticValueArray(ResourceHandler.getResourceFromParameters(getStaticValues(totalIndex++), "|", getResourceName(), getLocale()));
									}
								}
								// The static arrays and the parent option's value must be set
								// before getItemArray, so the list taken here belongs to this
								// parent option.
								lnkShowRelatedSelectLists.setKeyValue(tmpOptionArray[0]);
								addOptionInfo(lnkShowRelatedSelectLists.getItemArray() );
							}
						}
					}
				}
			}


			// After optionInfo holds every group, the helper is set to the group matching the
			// ancestors' current choices, so the rendered select shows that group.
			totalIndex	= getAbsolutePosition();

			
			if(lnkShowRelatedSelectLists.getOption("firstDelimiter") != null)
			{
				if(lnkShowRelatedSelectLists.getOption("secondDelimiter") != null)
				{
					String tempData = getStaticNamesWithoutReplace(totalIndex, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"));
					lnkShowRelatedSelectLists.setStaticNameArray(ResourceHandler.getResourceFromParameters(tempData, (String)lnkShowRelatedSelectLists.getOption("secondDelimiter"), getResourceName(), getLocale()));
					tempData =  getStaticValuesWithoutReplace(totalIndex, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"));
					lnkShowRelatedSelectLists.setStaticValueArray(ResourceHandler.getResourceFromParameters(tempData, (String)lnkShowRelatedSelectLists.getOption("secondDelimiter"), getResourceName(), getLocale()));
				}
				else
				{
					String tempData = getStaticNames(totalIndex, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"));
					lnkShowRelatedSelectLists.setStaticNameArray(ResourceHandler.getResourceFromParameters(tempData, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"), getResourceName(), getLocale()));
					tempData = getStaticValues(totalIndex++, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"));
					lnkShowRelatedSelectLists.setStaticValueArray(ResourceHandler.getResourceFromParameters(tempData, (String)lnkShowRelatedSelectLists.getOption("firstDelimiter"), getResourceName(), getLocale()));
				}
			}
			else
			{
				if(lnkShowRelatedSelectLists.getOption("secondDelimiter") != null)
				{
					String tempData = getStaticNamesWithoutReplace(totalIndex);
					lnkShowRelatedSelectLists.setStaticNameArray(ResourceHandler.getResourceFromParameters(tempData, (String)lnkShowRelatedSelectLists.getOption("secondDelimiter"), getResourceName(), getLocale()));
					tempData = getStaticValuesWithoutReplace(totalIndex);
					lnkShowRelatedSelectLists.setStaticValueArray(ResourceHandler.getResourceFromParameters(tempData, (String)lnkShowRelatedSelectLists.getOption("secondDelimiter"), getResourceName(), getLocale()));
				}
				else
				{
					lnkShowRelatedSelectLists.setStaticNameArray(ResourceHandler.getResourceFromParameters(getStaticNames(totalIndex), "|", getResourceName(), getLocale()));
					lnkShowRelatedSelectLists.setStaticValueArray(ResourceHandler.getResourceFromParameters(getStaticValues(totalIndex), "|", getResourceName(), getLocale()));
				}
			}
			
			// Keys this select on the value currently selected in the parent.
			lnkShowRelatedSelectLists.setKeyValue(parent.lnkShowRelatedSelectLists.getSelectedValue());
		}
		else
		{
			// The root takes the whole static string without grouping, split on firstDelimiter
			// when that option is present and on '|' otherwise.
			if(lnkShowRelatedSelectLists.getOption("firstDelimiter") != null)
			{
				lnkShowRelatedSelectLists.setStaticNameArray(ResourceHandler.getResourceFromParameters(getStaticNames(),(String)lnkShowRelatedSelectLists.getOption("firstDelimiter"), getResourceName(), getLocale()));
				lnkShowRelatedSelectLists.setStaticValueArray(ResourceHandler.getResourceFromParameters(getStaticValues(),(String)lnkShowRelatedSelectLists.getOption("firstDelimiter"), getResourceName(), getLocale()));
			}
			else
			{
				lnkShowRelatedSelectLists.setStaticNameArray(ResourceHandler.getResourceFromParameters(getStaticNames(),"|", getResourceName(), getLocale()));
				lnkShowRelatedSelectLists.setStaticValueArray(ResourceHandler.getResourceFromParameters(getStaticValues(),"|", getResourceName(), getLocale()));
			}
			 
			
			lnkShowRelatedSelectLists.setKeyValue(getKeyValue());
			// The root's optionInfo gets exactly one item list.
			addOptionInfo(lnkShowRelatedSelectLists.getItemArray() );

		}

		// Built before the body runs, because nested tags read this helper's selected index and
		// value in their own doStartTag, which executes inside this tag's body.
		lnkShowRelatedSelectLists.build();
		// Evaluating the body is what runs the nested select tags.
		return EVAL_BODY_INCLUDE;
	}



	/**
	 * Returns this tag's flat group index from the selections of up to three enclosing tags;
	 * deeper ancestors are ignored. When the parent's selected index is below 0, the result is 0.
	 */
	public int getAbsolutePosition()
	{
		ShowRelatedSelectListsTag	parent1			= null;
		ShowRelatedSelectListsTag	parent2			= null;
		ShowRelatedSelectListsTag	parent3			= null;
		int			totalIndex		= 0;
		int			previousIndex1	= 0;
		int			previousIndex2	= 0;
		int			previousIndex3	= 0;
	

		parent1	= getParentSelectList(this);
		
		if (parent1 != null)
		{
			// This is -1 when the ancestor has no helper.
			previousIndex1	= parent1.getSelectedOptionIdx();
			parent2			= getParentSelectList(parent1);
			
			if (parent2 != null)
			{
				previousIndex2	= parent2.getSelectedOptionIdx();
				parent3			= getParentSelectList(parent2);


				if (parent3 != null)
				{
					int tmpFirst = 0;
					int tmpSecond = 0;

					previousIndex3	= parent3.getSelectedOptionIdx();
					
					if (previousIndex1 > -1)
					{
						// Adds up parent2's group sizes before parent3's choice, which gives
						// parent2's flat option index as tmpFirst + previousIndex2. For example,
						// if parent3 selected 1 and parent2's sizes are [2,3], tmpFirst is 2; with
						// parent2 selected 1 its flat index is 3.
						for (int idx=0; idx<previousIndex3; idx++)
						{
							tmpFirst += ((ArrayList)parent2.getOptionInfo().get(idx)).size();
						}
						

						// Continuing the example, if parent1's sizes are [1,2,2,4], the first
						// three add up to 5; with parent1 selected 0 the result is 5.
						for (int idx=0; idx<(tmpFirst + previousIndex2); idx++)
						{
							tmpSecond += ((ArrayList)parent1.getOptionInfo().get(idx)).size();
						}
						totalIndex	= tmpSecond + previousIndex1;
					}
				}
				else
				{
					int tmpFirst = 0;

					if (previousIndex1 > -1)
					{
						// For example, if the root selected 2 and parent1's group sizes are
						// [3,4,...], tmpFirst is 7; with parent1 selected 1 the result is 8.
						for (int idx=0; idx<previousIndex2; idx++)
						{
							tmpFirst += ((ArrayList)parent1.getOptionInfo().get(idx)).size();
						}
						totalIndex	= tmpFirst + previousIndex1;
					}
				}
			}
			else
			{
				if (previousIndex1 > -1)
				{
					// The parent is the root, which has a single list, so its selected index is
					// the group index directly.
					totalIndex = previousIndex1;

				}
			}
		}
		return totalIndex;
	}


	public int doEndTag() throws JspException
	{		
		StringBuffer strHtml						= new StringBuffer(1024);
		ShowRelatedSelectListsTag	parent								= (ShowRelatedSelectListsTag)findAncestorWithClass(this, ShowRelatedSelectListsTag.class);

		if (parent != null)
		{
			// Nested tags end before the tags that enclose them, so names reach the root deepest
			// first.
			addChildName(getName());
		}
		
		// This is the select one level deeper, which has already ended and registered its name.
		String childSelectName	= getNextChildName(getName());
		if (childSelectName != null)
		{
			// No handler is attached when the deeper select's recorded HTML is null.
			if (isChildDataExist(childSelectName))
			{
				if (parent == null)
				{
					// Java string concatenation writes null as the text null, which the browser
					// reads as JavaScript null. changeLOV then skips both offset loops and uses
					// the root's selected index as the group index.
					lnkShowRelatedSelectLists.setScript
					(
						"onChange=\"changeLOV(this, "
						+ childSelectName + ", "
						+ childSelectName + "Name, "
						+ childSelectName + "Value, "
						+ null + ", 0, "	// Dummy Data
						+ null + ", 0)\""	// Dummy Data
					);
				}
				else
				{
					ShowRelatedSelectListsTag grandParent = (ShowRelatedSelectListsTag)findAncestorWithClass(parent, ShowRelatedSelectListsTag.class);
					if (grandParent == null)
					{
						// The parent is the root. The script skips this select's groups that come
						// before the root's current choice; it passes this select's own Name array
						// and the parent's selectedIndex.
						lnkShowRelatedSelectLists.setScript
						(
							"onChange=\"changeLOV(this, "
							+ childSelectName + ", "
							+ childSelectName + "Name, "
							+ childSelectName + "Value, "
							+ null + ", 0, "	// Dummy Data
							+ getName() + "Name, "
							+ parent.getName() + ".selectedIndex)\""
						);
					}
					else
					{
						// With two known ancestors, the script first skips groups belonging to
						// earlier grandparent choices, using the parent's Name array, and then
						// skips groups before the parent's choice.
						lnkShowRelatedSelectLists.setScript
						(
								"onChange=\"changeLOV(this, "
								+ childSelectName + ", "
								+ childSelectName + "Name, "
								+ childSelectName + "Value, "
								+ parent.getName() + "Name, "
								+ grandParent.getName() + ".selectedIndex, "
								+ getName() + "Name, "
								+ parent.getName() + ".selectedIndex)\""
						);	    
					}
				}
			} //isChildDataExist
		}
		// Rebuilt so that the output includes the changeLOV handler set just above.
		saveString	= lnkShowRelatedSelectLists.build();
		

		// The root writes the script, then its own select, then the children in reverse end order,
		// so the nearest child comes first.
		if (parent == null)
		{
			if (childInfo != null)
			{
				strHtml.append(buildScript());
		
			}

			strHtml.append(saveString);

			if (childHtml != null)
			{
				int	tmpLength	= childHtml.size();
				for (int idx=(tmpLength - 1); idx>=0; idx--)
				{
					if (childHtml.get(idx) != null)
					{
						strHtml.append("\n" + (String)childHtml.get(idx));
					}
				}
			}
		}
		else
		{
			// A nested tag hands its data to the ancestors. Its strHtml stays empty, so it prints
			// an empty string.
			parent.addChildInfo(optionInfo, saveString);
		}

		try
		{
			// Nothing is printed when build returned null.
			if (saveString != null)
			{
				JspWriter out	= pageContext.getOut();
				out.print(strHtml.toString());
			}
		}
		catch (IOException ioe)
		{
			throw new JspException("ShowRelatedSelectListsTag: JspWriter Exception : " + ioe);
		}
		return EVAL_PAGE;
	}


	
	/**
	 * Null lists are skipped; the holder list is created on first add.
	 */
	public void addOptionInfo(ArrayList optionInfo)
	{
		if (optionInfo != null)
		{
			if (this.optionInfo == null)
			{
				this.optionInfo	= new ArrayList(10);
			}
			this.optionInfo.add(optionInfo);
		}
	}
	
	public ArrayList getOptionInfo()
	{
		return optionInfo;
	}
	
	/**
	 * Walks up to the root and stores there. A null childInfo drops the HTML too, which
	 * isChildDataExist later reads as the child having no data.
	 */
	public void addChildInfo(ArrayList childInfo, String childHtml)
	{
		if (childInfo != null)
		{
			ShowRelatedSelectListsTag	parent	= (ShowRelatedSelectListsTag)findAncestorWithClass(this, ShowRelatedSelectListsTag.class);

			if (parent == null)
			{
				if (this.childInfo == null)
				{
					this.childInfo	= new ArrayList(10);
				}
				if (this.childHtml == null)
				{
					this.childHtml	= new ArrayList(10);
				}

				this.childInfo.add(childInfo);
				this.childHtml.add(childHtml);
			}
			else
			{
				parent.addChildInfo(childInfo, childHtml);
			}
		}
	}

	/**
	 * Forwards the name to the root; null names are ignored.
	 */
	public void addChildName(String childName)
	{
		if (childName != null)
		{
			ShowRelatedSelectListsTag parent	= (ShowRelatedSelectListsTag)findAncestorWithClass(this, ShowRelatedSelectListsTag.class);

			if (parent == null)
			{
				if (this.childName == null)
				{
					this.childName = new ArrayList(10);
				}
				this.childName.add(childName);
			}
			else
			{
				parent.addChildName(childName);
			}
		}
	}

	/**
	 * Always answered by the root. For the root's own name it returns the last registered name,
	 * which is its direct child. Otherwise it returns the name registered just before the given
	 * one: with [B, A], A yields B and B yields null.
	 */
	public String getNextChildName(String selectName)
	{
		if (selectName != null)
		{
			String			tmpSelectName	= null;
			ShowRelatedSelectListsTag	parent			= (ShowRelatedSelectListsTag)findAncestorWithClass(this, ShowRelatedSelectListsTag.class);
			if (parent != null)
			{
				return parent.getNextChildName(selectName);
			}
			else
			{
				if (childName != null)
				{
					if (getName().equals(selectName) && childName.size() > 0)
					{
						return (String)childName.get(childName.size() - 1);
					}
					int	tmpLength	= childName.size();
					for (int idx=0; idx<tmpLength; idx++)
					{
						tmpSelectName	= (String)childName.get(idx);
						if (selectName.equals(tmpSelectName))
						{
							if ((idx - 1) > -1 && (idx - 1) < childName.size())
							{
								return (String)childName.get(idx - 1);
							}
							return null;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * This is -1 when no helper has been created yet.
	 */
	public int getSelectedOptionIdx()
	{
		if (lnkShowRelatedSelectLists != null)
		{
			return lnkShowRelatedSelectLists.getSelectedOptionIdx();
		}
		return -1;
	}

	/**
	 * Called only by the root when childInfo is not null. this.childName needs at least as many
	 * entries as childInfo. It writes <child>Name[g][i] and <child>Value[g][i], where g is the
	 * flat group index. Only two-element options are written; any other slot stays undefined.
	 */
	public String buildScript()
	{
		StringBuffer strHtml = new StringBuffer(1024);
		strHtml.append("\n  <script language=\"JavaScript\">");
		strHtml.append("\n  <!--");

		int		tmpLength	= childInfo.size();

		for (int idx=0; idx<tmpLength; idx++)
		{
			ArrayList	tmpSelectList	= (ArrayList)childInfo.get(idx);
			String		childName		= (String)this.childName.get(idx);

			strHtml.append("\n    var " + childName + "Name = new Array(" +  tmpSelectList.size() +  ");");
			strHtml.append("\tvar " + childName + "Value = new Array(" +  tmpSelectList.size() +  ");");

			if (tmpSelectList != null)
			{
				for (int idx2=0; idx2<tmpSelectList.size(); idx2++)
				{
					ArrayList	tmpOptionList	= (ArrayList)tmpSelectList.get(idx2);


					strHtml.append("\n    " + childName + "Name[" + idx2 + "]" + " = new Array(" + tmpOptionList.size() + ");");
					strHtml.append("\n    " + childName + "Value[" + idx2 + "]" + " = new Array(" + tmpOptionList.size() + ");");

					if (tmpOptionList != null)
					{
						for (int idx3=0; idx3<tmpOptionList.size(); idx3++)
						{
							String[]	tmpStrArr	= (String[])tmpOptionList.get(idx3);
							if (tmpStrArr != null)
							{
								if (tmpStrArr.length == 2)
								{
									strHtml.append("\n    " + childName + "Name[" + idx2 + "][" + idx3 + "]" + " = " + "\"" + escapeJsString(tmpStrArr[1]) + "\";");
									strHtml.append("\t" + childName + "Value[" + idx2 + "][" + idx3 + "]" + " = " + "\"" + escapeJsString(tmpStrArr[0]) + "\";");
								}
							}
						}
					}
				}
			}
		}

		strHtml.append("\n");
		// The emitted changeLOV empties the target select. It then sets totalIdx to the flat index
		// of the group holding the current select's first option under the ancestors' choices.
		// Adding curIdx gives the group whose options refill the target.
		strHtml.append("\n    function changeLOV(curObj, tarObj, nameData, valueData, prevData1, prevIdx1, prevData2, prevIdx2)");
		strHtml.append("\n    {");
		strHtml.append("\n        var curIdx = curObj.selectedIndex;");
		strHtml.append("\n        var totalIdx = 0;");
		strHtml.append("\n        var flatIdx = 0;");
		strHtml.append("\n        var tarObjTotalLength = tarObj.options.length;");
		strHtml.append("\n");
		strHtml.append("\n        for (var targetIdx=0; targetIdx<tarObjTotalLength; targetIdx++)");
		strHtml.append("\n        {");
		// Removing index 0 as many times as the original length empties the list.
		strHtml.append("\n            tarObj.options.remove(0);");
		strHtml.append("\n        }");
		strHtml.append("\n");
		// For each parent group before the grandparent's choice, this adds the sizes of the
		// current select's groups for every option in that parent group. flatIdx then points at
		// the first option of the current parent group.
		strHtml.append("\n        if (prevData1 != null)");
		strHtml.append("\n        {");
		strHtml.append("\n            for (var tmpIdx1=0; tmpIdx1<prevIdx1; tmpIdx1++)");
		strHtml.append("\n            {");
		strHtml.append("\n                for (var tmpIdx3=0; tmpIdx3<prevData1[tmpIdx1].length; tmpIdx3++)");
		strHtml.append("\n                {");
		strHtml.append("\n                    totalIdx += prevData2[flatIdx++].length");
		strHtml.append("\n                }");
		strHtml.append("\n            }");
		strHtml.append("\n        }");
		strHtml.append("\n");
		// This adds the sizes of the current select's groups for the parent options before the
		// parent's choice within the current parent group.
		strHtml.append("\n        if (prevData2 != null)");
		strHtml.append("\n        {");
		strHtml.append("\n            for (var tmpIdx2=0; tmpIdx2<prevIdx2; tmpIdx2++)");
		strHtml.append("\n            {");
		strHtml.append("\n                totalIdx += prevData2[flatIdx + tmpIdx2].length;");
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
	 * Makes text safe to place inside a double-quoted JavaScript string in the script block. Null
	 * input gives null.
	 */
	private static String escapeJsString(String value)
	{
		if (value == null)
		{
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length() + 16);
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '\\': sb.append("\\\\"); break;
				case '"': sb.append("\\\""); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				default:
					if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '/' || c == '\u2028' || c == '\u2029')
					{
						String hex = Integer.toHexString(c);
						sb.append("\\u");
						for (int p = hex.length(); p < 4; p++)
						{
							sb.append('0');
						}
						sb.append(hex);
					}
					else
					{
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}

	/**
	 * Returns false only when the name is found in the root's childName and the childHtml slot at
	 * that position exists and is null. Unknown names or missing slots give true.
	 */
	public boolean isChildDataExist(String currentChildName)
	{
		int		currentIndex	= -1;
		String	tmpName			= null;
		String	tmpHtml			= null;
		ShowRelatedSelectListsTag	root	= getRoot(this);
		if (root != null)
		{
			if (root.childName != null)
			{
				int	tmpLength	= root.childName.size();
				for (int idx=0; idx<tmpLength; idx++)
				{
					tmpName	= (String)root.childName.get(idx);
					if (tmpName != null)
					{
						if (tmpName.equals(currentChildName))
						{
							currentIndex	= idx;
							break;
						}
					}
				}
			}
			if (currentIndex > -1)
			{
				if (root.childHtml != null)
				{
					if (root.childHtml.size() > currentIndex)
					{
						tmpHtml	= (String)root.childHtml.get(currentIndex);
						if (tmpHtml == null)
						{
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Climbs one enclosing tag per call until none is left; a tag with no ancestor is its own
	 * root.
	 */
	public ShowRelatedSelectListsTag getRoot(ShowRelatedSelectListsTag currentSelectLists)
	{ 
		ShowRelatedSelectListsTag	tmpSelectLists	= getParentSelectList(currentSelectLists);

		if (tmpSelectLists == null)
		{
			return currentSelectLists;
		}
		return getRoot(tmpSelectLists);
	}
	/** Splits msgString on oldStr, turns "null" tokens into empty strings and joins the tokens again with newStr. */
	public String replaceMessage(String msgString,String oldStr, String newStr)
	{
		// StringTokenizer treats each character of oldStr as a delimiter and drops empty tokens.
		// With newStr "|", "a,,b" gives "a|b", and an empty or all-comma string gives "".
		StringTokenizer stk = new StringTokenizer(msgString, oldStr);
		int numTokens = stk.countTokens();
		String[] result = new String[numTokens];
		int i = 0;
		String returnStr = "";
		while(stk.hasMoreElements()){
			String token = stk.nextToken();
			if(token.equals("null"))
				token = "";
			result[i] = token;
			i++;
		}
		// The new separator goes between tokens only, never after the last one.
		for(int k=0;k< result.length ;k++){
			if(k==result.length-1)
				returnStr+=result[k];
			else
				returnStr+=result[k]+newStr;
		}
		return returnStr;
	}

}
