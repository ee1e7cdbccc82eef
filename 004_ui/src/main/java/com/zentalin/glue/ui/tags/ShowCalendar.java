package com.zentalin.glue.ui.tags;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;

/*
 달력 입력 필드(text + 달력 이미지)의 HTML을 만드는 class
 */
public	class	ShowCalendar	{
	/**
	 * The -1 checks in buildOneTextField treat -1 as unset, which is also the initial value. Unless
	 * the setter is called, the size comes from the format.
	 */
	protected int size = -1;
	protected int maxLength = -1;		// max-length
	protected boolean isDetail; 	// 시간까지의 detail 형식 사용할지에 대한 값을 세팅
	protected String cls;			// input type="text" class의 값을 세팅
	// 요청값 그대로 이곳에 띄워야 할 경우 사용
	protected boolean isRequestFirst;
	// 기본값으로 현재 Date를 세팅할 때
	protected boolean defaultCurrentDate;
	// 기본값 String을 세팅할 때
	protected String defaultTexts;
	//input type="text" name의 값을 세팅
	protected String name;
	//기본 형식 세팅
	protected String txtFormat = "";
	private ServletRequest request;
	protected String[] extraParameterArray;
	/**
	 * Set by build, which turns on the newline and indent in appendNewLine.
	 */
	boolean isRepeated = false;
	// setDefaultTextArray를 통하여 변환된 기본값 배열
	protected String[] defaultTextArray;
	protected HashMap optionsMap;

	public int getSize() {
		return size;
	}
	/**
	 * Set the size property of the input type="text" tag
	 */
	public void setSize(int size) {this.size = size;}

	public int getMaxLength() {return maxLength;}
	/**
	 * Set the maxLength property of the input type="text" tag
	 */
	public void setMaxLength(int maxLength) {this.maxLength = maxLength;}
	
	public boolean getIsDetail() {return isDetail;}
	public void setIsDetail(boolean isDetail) {this.isDetail = isDetail;}

	public String getCls() {return cls;}
	public void setCls(String cls) {this.cls = cls;}

	public boolean getIsRequestFirst() { return this.isRequestFirst; }
	public void setIsRequestFirst(boolean isRequestFirst)
	{ this.isRequestFirst = isRequestFirst; }

	public boolean getDefaultCurrentDate() { return defaultCurrentDate; }
	/**
	 * Only the exact string "true" turns the flag on. Nothing here turns it back off.
	 */
	public void setDefaultCurrentDate(String defaultCurrentDate)
	{
		if(defaultCurrentDate != null && defaultCurrentDate.equals("true"))
		{
			this.defaultCurrentDate = true;
		}
	}
	public String getDefaultTexts(int index)
	{ 
		if (defaultTextArray == null)
		{
			return null;
		}
		else
		{
			if (defaultTextArray.length > index)
			{
				return defaultTextArray[index];
			}
		}
		return null;
	}
	
	public void setDefaultTexts(String defaultTexts)
	{
		this.defaultTexts = defaultTexts;
	}
	
	public String getName() {return this.name;}
	public void setName(String name) {this.name = name;}
	
	public String getTxtFormat(){return txtFormat;}
	/**
	 * Null becomes "", so later equals and length calls on txtFormat cannot throw. Until this
	 * setter runs, txtFormat is "".
	 */
	public void setTxtFormat(String txtFormat)
	{
		if(txtFormat != null) this.txtFormat = txtFormat;
		else this.txtFormat = "";
	}

	// <Input type="text" or "hidden">
	public	String	buildStartInputTextTag(String type)
	{
		return "<input type=\"" + type + "\"";
	}

	// Tag Attribute 생성
	public	String	makeAttribute(String name,String value)
	{
		if(name != null && value != null && value.length() > 0)
		{
			if(name.equals(" ")) return name + value;
			else return name + "=\"" + value + "\"";
		}
		else return null;
	}
	
	public ServletRequest getServletRequest() {return this.request;}
	public void setServletRequest(ServletRequest servletRequest)
	{
		this.request = servletRequest;
	}
	/**
	 * Checks whether the given value was sent in the request under the given name.
	 *
	 * 한 개 이상이 동시에 선택될 수 있는 경우, 그 중 하나라도 일치하면 true를 반환함
	 */
	public	boolean	getRequestedString(String name, String value)
	{
		if (name != null && value != null)
		{
			if (getServletRequest() != null)
			{
				Object tmpObject = getServletRequest().getParameter(name);
				String tmpStr = null;
				String[] tmpStrArr = null;
				int tmpIdx = 0;

				if (tmpObject != null)
				{
					if (isArrayRequestElement(name) == true)
					{
						tmpStrArr = getServletRequest().getParameterValues(name);

						for(tmpIdx = 0; tmpIdx < tmpStrArr.length; tmpIdx++)
						{
							if(value.equalsIgnoreCase(tmpStrArr[tmpIdx]) == true)
							{
								return true;
							}
						}
					}
					else
					{
						tmpStr=getServletRequest().getParameter(name);

						if(value.equalsIgnoreCase(tmpStr) == true)
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Checks if the request on a particular element is
	 * providing multuple lines so we are forced to treat a
	 * it differently.
	 */
	private boolean isArrayRequestElement(String name)
	{
		if (getServletRequest() != null)
		{
			String[] tmpStrArr = getServletRequest().getParameterValues(name);
			if (tmpStrArr != null)
			{
				if (tmpStrArr.length > 1)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Gets the string at a particular index for an element
	 * we expect to be an array
	 */
	private String getRequestedStrIdx(String name,int index)
	{
		Object tmpObject = getServletRequest().getParameterValues(name);
		String[] tmpStr = null;
		if (tmpObject != null)
		{
			if (index > -1)
			{
				tmpStr= (String[]) tmpObject;
				if(tmpStr != null)
				{
					if(tmpStr.length > index)
					{
						return tmpStr[index];
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns null without a name. The text field's value is the current date when
	 * defaultCurrentDate is set; otherwise it is the first entry of defaultTextArray.
	 */
	public String build()
	{
		String tmpString = null;
		ArrayList tmpSelectedRowArray = null;
		StringBuffer strHtml = new StringBuffer(1024);

		if (getName() == null) return null;
		isRepeated = true;

		appendNewLine(strHtml);
		  
		// getDefaultCurrentDate가 true일 경우 현재 날짜를 기본값으로 사용
		if (getDefaultCurrentDate())
		{
			appendStrBuffer(strHtml, buildOneTextField(getName(), 
									getCurrentDate())); 
		}
		else 
		{
			appendStrBuffer(strHtml,buildOneTextField(getName(),getDefaultTexts(0)));
		}
		appendNewLine(strHtml);
		appendStrBuffer(strHtml, buildImageTag());
		appendNewLine(strHtml);

		return strHtml.toString();
	}

	public	String	buildImageTag()
	{
		String tmpString = null;
		StringBuffer strHtml = new StringBuffer(1024);

		appendStrBuffer(strHtml, "<img src=\"/img/m000010img.gif\"" );
		appendStrBuffer(strHtml, " style=\"cursor:hand\"" );
		// border == 0	: 없음
		// border > 0	: 테두리 생김 	  
		appendStrBuffer(strHtml, " border=\"0\" onClick=\"javascript:");
		appendStrBuffer(strHtml, "jspCalendar");
	
		// The generated onClick passes the name unquoted, so it is referenced as a script
		// identifier.
		appendStrBuffer(strHtml, "(this.parentElement.index,");
		
		appendStrBuffer(strHtml, getName());
		appendStrBuffer(strHtml, ","); 
		// txtFormat and isDetail go into quoted script arguments; isDetail appears as 'true' or
		// 'false'.
		appendStrBuffer(strHtml, "'" + getTxtFormat() + "'"); //한국 형식, 외국 형식  
		appendStrBuffer(strHtml, ", '" + isDetail + "'");
		appendStrBuffer(strHtml, ");\">");

		appendStrBuffer(strHtml, tmpString);

		return strHtml.toString();
	}

	public	String	buildOneTextField(String name, String value)
	{
		String tmpString = null;
		StringBuffer strHtml = new StringBuffer(1024);

		strHtml.append(buildStartInputTextTag("text"));

		tmpString= makeAttribute(" name",name);
		if(tmpString == null)
		{
			tmpString = makeAttribute(" name", getName());
			
			if(tmpString == null)
			{
				// default name값
				tmpString = makeAttribute(" name", "server_calendar");
			}
		}
		appendStrBuffer(strHtml, tmpString);

		// An explicit size wins. Otherwise the format length is used, so "YYYY-MM-DD" gives 10,
		// and 10 is also the fallback when there is no format.
		if (getSize() != -1)
		{
			tmpString = makeAttribute(" size", "" + getSize());
		}
		else
		{
			if (!(getTxtFormat().equals("")))
			{
				tmpString = makeAttribute(" size","" + getTxtFormat().length());
			}
			else
			{
				// default 값
				tmpString = makeAttribute(" size","10");
			}
		}
		appendStrBuffer(strHtml,tmpString);
		
		if (getMaxLength() != -1)
		{
			tmpString = makeAttribute(" maxlength", "" + getMaxLength());
		}
		else
		{
			if (!(getTxtFormat().equals("")))
			{ 
				tmpString = makeAttribute(" maxlength","" + getTxtFormat().length());
			}
			else
			{
				// default 값
				tmpString = makeAttribute(" maxlength","10");
			}
		}
		appendStrBuffer(strHtml,tmpString);
		
		// 요청값 그대로 text에 띄워야 할 경우
		if (this.getIsRequestFirst() == true)
		{
			// A submitted value replaces the default and is escaped, because it comes from the
			// request.
			String tmpStr = this.getRequestedString(name);

			// 전 페이지 값이 없을 경우 - 처음 화면에 들어갈 경우 -
			if (tmpStr == null)
			{
				// Default values are inserted without escaping.
				tmpString = makeAttribute(" value", value);
			}
			else
			{
				tmpString = makeAttribute(" value", escapeAttribute(tmpStr));
			}
		}
		else
		{
			tmpString = makeAttribute(" value", value);
		}
		appendStrBuffer(strHtml,tmpString);

		tmpString = makeAttribute(" class",getCls());
		if(tmpString == null)
		{
			// default 값
			tmpString = makeAttribute(" class", "adb1");
		}
		appendStrBuffer(strHtml,tmpString);
		
		strHtml.append(">");

		return strHtml.toString();
	}

	/**
	 * Escapes HTML special characters so a request value can be placed
	 * inside an attribute safely.
	 */
	private String escapeAttribute(String str)
	{
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * This is the simplest way to get the a request parameter.
	 */
	public String getRequestedString(String name)
	{
		if (name != null)
		{
			if (getServletRequest() != null)
			{
				Object tmpObject = getServletRequest().getParameter(name);
				String tmpStr = null;

				if (tmpObject != null)
				{
					if (isArrayRequestElement(name) == true)
					{
						//getRequestedStringRefCnt를 참조
						return getRequestedStrIdx(name, getRequestedStringRefCnt(name));
					}
					else
					{
						tmpStr = (String) tmpObject;
						return tmpStr;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Each time a particular field is requested, the reference count is
	 * incremented by one.
	 *
	 * This counter is stored as a request attribute so it automatically
	 * disappears at the end of a particular request.
	 */
	 private int getRequestedStringRefCnt(String name)
	 {
		 int refCnt = -1;
		 Integer tmpInt;
		 if (name != null)
		 {
			 if (getServletRequest() != null)
			 {
				 tmpInt = (Integer)getServletRequest().getAttribute(name+"Save");

				 if (tmpInt != null)
				 {
					 refCnt = tmpInt.intValue();
					 getServletRequest().setAttribute(name+"Save", new Integer(refCnt + 1));
					 return refCnt;
				 }
				 getServletRequest().setAttribute(name+"Save", new Integer(1));
				 return 0;
			 }
		 }
		 return refCnt;
	}

	/**
	 * Appends a given string to the external StringBuffer
	 */
	public void appendStrBuffer(StringBuffer strBuffer, String addStr)
	{
		if (strBuffer != null)
		{
			if (addStr != null)
			{
				strBuffer.append(addStr);
			}
		}
	}
	
	/**
	 * Whenever the ShowCalendar.build method is called it is assumed
	 * that the tags are "repeated" and we want to prepend a line feed
	 * and indent so the html is always drawn on a seperate line.
	 */
	public void appendNewLine(StringBuffer strHtml)
	{
		if (isRepeated)
		{
			strHtml.append("\n");
			strHtml.append("  ");
		}
	}
	
	/**
	 * This is a common generic method that is other tags can use to sets the
	 * extraparameters
	 */
	public void setExtraParameterArray(String extraParameters)
	{
		this.extraParameterArray =
			convertStrToArray(extraParameters, 2);
	}
	
	/**
	 * Just returns the extra parameter array
	 */
	public String[] getExtraParameterArray()
	{
		return this.extraParameterArray;
	}
	
	/**
	 * Gets a particular paramter at a given index
	 * by using this method the programmer does not need to know the exact
	 * count of the elements.
	 */
	public String getExtraParameter(int index)
	{
		if (extraParameterArray == null)
		{
			return null;
		}
		else
		{
			if (extraParameterArray.length > index)
			{
				return (String)extraParameterArray[index];
			}
		}
		return null;
	}

	/**
	 * This is a generic method that can be used whenever a particular string needs to
	 * be converted into an array and inintializes it.
	 *
	 * NOTE: the returned array has at least minLength elements.
	 */
	public String[] convertStrToArray(String srcStr,int minLength)
	{
		String[] returnArray = null;

		// srcStr에 대한 검증이 일단 없음
		String[] tmpArray = parseParameters(srcStr);
		
		if (tmpArray != null)
		{
			// 최소 길이 미만인 경우 최소 길이에 맞추어주어야 한다
			// 이는 요청자가 특정 길이를 정해서 요청
			if (tmpArray.length < minLength)
			{
				returnArray = new String[minLength];
				System.arraycopy(tmpArray,0,returnArray,0,tmpArray.length);
			}
			else
			{
				// minLength 이상인 경우 그대로 반환(굳이 재할당할 필요가 없음)
				returnArray = tmpArray;
			}
		}
		return returnArray;
	}

	/**
	 * Parse the "|" separated parameters into an array.
	 * A "null" token becomes an empty string.
	 */
	public String[] parseParameters(String temp)
	{
		if (temp != null)
		{
			if(temp.length() != 0)
			{
				StringTokenizer tokenizer = new StringTokenizer(temp, "|");
				String[] result = new String[tokenizer.countTokens()];

				String token;
				int i = 0;
				while (tokenizer.hasMoreElements())
				{
					token = tokenizer.nextToken().trim();
					if (token.equals("null"))
					{
						token = "";
					}
					result[i] = token;
					i = i + 1;
				}
				return result;
			}
		}
		return null;
	}

	public void setDefaultTextArray(String defaultTexts)
	{
		this.defaultTextArray = this.convertStrToArray(defaultTexts, 2);
	}

	// txtFormat에 맞춘 현재 날짜 문자열
	public String getCurrentDate()
	{
		StringBuffer strHtml = new StringBuffer(1024);
		Date date = new Date(System.currentTimeMillis());
		Calendar now = Calendar.getInstance();
		now.setTime(date);
		String currDate = "";
		String currTime = "";
		// Formatted output always uses "-" and ":" separators whatever the pattern's own
		// separators are. Only the presence of each field is tested. For example, "YYYY/MM/DD" at
		// 5 March gives "2024-03-05" style output.
		if (getTxtFormat().toUpperCase().indexOf("YYYY") != -1)
		{
			int year = now.get(Calendar.YEAR);
			// Case-sensitive here: "MM" is month, while "mm" is tested later for minutes.
			if (getTxtFormat().indexOf("MM")  != -1)  // 분("mm")과 구별하기 위해 대소문자를 구분하여 체크한다.
			{
				int tmpyear = now.get(Calendar.YEAR);
				int[] tmpmonDay = this.julianToMonthDay(tmpyear,now.get(Calendar.DAY_OF_YEAR));
				int month = tmpmonDay[0];
				if (getTxtFormat().toUpperCase().indexOf("DD")  != -1)
				{
					int day = tmpmonDay[1];
					if (getTxtFormat().toUpperCase().indexOf("HH")  != -1)
					{
						int hour = now.get(Calendar.HOUR_OF_DAY);
						if (getTxtFormat().indexOf("mm") != -1)
						{
							int minute = now.get(Calendar.MINUTE);
							if (getTxtFormat().toUpperCase().indexOf("SS")  != -1)
							{
								int second = now.get(Calendar.SECOND);
								currDate = ""+year+((month<10)?"-0":"-")+month+((day<10)?"-0":"-")+day;
								currTime = ""+(hour<10?"0":"")+hour+(minute<10?":0":":")+minute+(second<10?":0":":")+second;
							}
							else
							{
								currDate = ""+year+((month<10)?"-0":"-")+month+((day<10)?"-0":"-")+day;
								currTime = ""+(hour<10?"0":"")+hour+(minute<10?":0":":")+minute;
							}
						}
						else
						{
							currDate = ""+year+((month<10)?"-0":"-")+month+((day<10)?"-0":"-")+day;
							currTime = ""+(hour<10?"0":"")+hour;
						}
					}
					else currDate = ""+year+((month<10)?"-0":"-")+month+((day<10)?"-0":"-")+day;
				}
				else currDate = ""+year+((month<10)?"-0":"-")+month;
			}
			else currDate = ""+year;
			// Reference comparison works only because currTime is still the same literal "" when
			// no time was set.
			if(currTime=="")
			{
				appendStrBuffer(strHtml, currDate);
				appendStrBuffer(strHtml, currTime);
			}
			else
			{
				appendStrBuffer(strHtml, currDate);
				appendStrBuffer(strHtml, " "); 
				appendStrBuffer(strHtml, currTime);
			}
			return strHtml.toString();
		}
		// Without a YYYY pattern, the full date is used, with the time appended only if isDetail
		// is set.
		int year = now.get(Calendar.YEAR);
		int[] monDay = this.julianToMonthDay(year,now.get(Calendar.DAY_OF_YEAR));
		int month = monDay[0];
		int day = monDay[1];
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		int second = now.get(Calendar.SECOND);
		currDate = ""+year+((month<10)?"-0":"-")+month+((day<10)?"-0":"-")+day;
		currTime = ""+(hour<10?"0":"")+hour+(minute<10?":0":":")+minute+(second<10?":0":":")+second;
		appendStrBuffer(strHtml, currDate);
		if (getIsDetail())
		{
			appendStrBuffer(strHtml, " "); 
			appendStrBuffer(strHtml, currTime);
		}
		return strHtml.toString();
	}

	/**
	 * Computes the month and day given a particular julian day of the year.
	 */
	public static int[] julianToMonthDay(int year, int jday)
	{
		int not_leap[] = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		int leap[] = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		boolean leapYear = false;

		int monthAndDay[] = {0, 0};

		if ((year % 4) == 0)
		{
			leapYear = true;
		}
		
		if ((leapYear == true) && (jday > 366))
		{
			System.err.println("Only 366 days in a leap year!!!");
			return null;
		}

		if ((leapYear == false) && (jday > 365))
		{
			System.err.println("Only 365 days in a non leap year!!!");
			return null;
		}

		int numdays = 0;
		for (int i = 0; i < 12; i++)
		{
			int j;
			if (leapYear)
			{
				j = leap[i];
			}
			else
			{
				j = not_leap[i];
			}

			numdays += j;

			if (numdays >= jday)
			{
				monthAndDay[0] = i + 1;
				monthAndDay[1] = jday - (numdays - j);

				return monthAndDay;
			}
		}
		return null;
	}


	public Object getOptions(String key)
	{
		if (this.optionsMap != null)
		{
			return this.optionsMap.get(key);
		}
		else return null;
	}

	/* 
	**	Options arguments를 가지고, 설정값에 따라  관련 내용을 setting하는 Routine
	*/ 
	public void setOptionsArray(String options)
	{
		String[] tmpOptionsArray = convertStrToArray(options, 0);
      
		if (tmpOptionsArray != null)
		{
			this.optionsMap = new HashMap(10);
			for (int idx = 0; idx < tmpOptionsArray.length; idx++)
			{
				String tmpStr = tmpOptionsArray[idx];
            
				if (tmpStr != null)
				{
					String upperStr = tmpStr.toUpperCase();
					// "hideCheckBox" 설정인 경우 "hideCheckBox" 키에 저장함
					// 이 값이 있는 경우 checkbox를 만들지 않아야 한다.
					if ("hideCheckBox".equalsIgnoreCase(upperStr))
					{
						// Stored under the fixed key "hideCheckBox", with the original spelling as
						// the value.
						this.optionsMap.put("hideCheckBox", tmpStr);
					}
				}
			}
		}
	}
	
}
