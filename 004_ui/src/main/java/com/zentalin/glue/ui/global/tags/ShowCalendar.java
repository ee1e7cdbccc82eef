/*
 * Builds the HTML for a date text field followed by a calendar icon whose click calls a page
 * script, filling the field from the request, a configured default or the current time. Setters
 * receive raw tag attributes, and pipe-separated strings are split by parseParameters and
 * convertStrToArray into arrays read by index. build returns null when no name is set; otherwise
 * it turns on newline indentation, asks buildOneTextField for the input and buildImageTag for the
 * icon. When one field name appears several times, a counter kept as a request attribute gives
 * each field the next submitted value.
 */
package com.zentalin.glue.ui.global.tags;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;


public class ShowCalendar {


	/**
	 * -1 means unset for both size and maxLength; buildOneTextField then falls back to the length
	 * of txtFormat, or to 10 when no format is given.
	 */
	protected int size = -1;
	protected int maxLength = -1;
	/**
	 * Passed as quoted text to the calendar script, and, when txtFormat lacks YYYY, decides
	 * whether getCurrentDate appends the time.
	 */
	protected boolean isDetail;
	protected String cls;
	/**
	 * When true, a value submitted in the request takes the place of the default value.
	 */
	protected boolean isRequestFirst;
	
	
	protected boolean defaultCurrentDate;
	protected String defaultTexts;
	protected String name;
	/**
	 * setTxtFormat maps null to "", so the equals, length and toUpperCase calls made on the format
	 * need no null check.
	 */
	protected String txtFormat = "";

	private ServletRequest request;

  	protected String[] extraParameterArray;

	/**
	 * Set by build and never cleared; while true, appendNewLine writes a newline and two spaces.
	 */
	boolean isRepeated = false;

  	/**
  	 * Filled by setDefaultTextArray, apart from the raw string kept by setDefaultTexts; entry 0 is
  	 * the field's default value.
  	 */
  	protected String[] defaultTextArray;
  	protected HashMap optionsMap;

	public int getSize( ) {
		return this.size;
	}

	public void setSize( int size ) {
		this.size = size;
	}

	public int getMaxLength( ) {
		return this.maxLength;
	}
	
	public void setMaxLength( int maxLength ) {
		this.maxLength = maxLength;
	}

	public boolean getIsDetail( ) {
		return this.isDetail;
	}
	
	public void setIsDetail( boolean isDetail ) {
		this.isDetail = isDetail;
	}
	
	public String getCls( ) {
		return this.cls;
	}
	
	public void setCls( String cls ) {
		this.cls = cls;
	}
	
	public boolean getIsRequestFirst( ) {
		return this.isRequestFirst;
	}

	public void setIsRequestFirst( boolean isRequestFirst ) {
		this.isRequestFirst = isRequestFirst;
	}

	public boolean getDefaultCurrentDate( ) {
		return this.defaultCurrentDate;
	}
	
	/**
	 * Only the exact string "true" sets the flag; any other value, null included, leaves it
	 * unchanged, so once true it stays true for this instance.
	 */
	public void setDefaultCurrentDate( String defaultCurrentDate ) {

		if( defaultCurrentDate != null && defaultCurrentDate.equals( "true" ) ) {
			this.defaultCurrentDate = true;
		}
	}

	/**
	 * Returns null both when no defaults were set and when index is past the end; build hands the
	 * result to buildOneTextField, where null means no value attribute.
	 */
	public String getDefaultTexts( int index ) {
		
		if( this.defaultTextArray == null ) {
			return null;
		}

		if( this.defaultTextArray.length > index ) {
			return this.defaultTextArray[ index ];
		}

		return null;
	}
	
	public void setDefaultTexts( String defaultTexts ) {
		this.defaultTexts = defaultTexts;
	}
	
	public String getName( ) {
		return this.name;
	}

	public void setName( String name ) {
		this.name = name;
	}
	
	public String getTxtFormat( ) {
		return this.txtFormat;
	}
	
	public void setTxtFormat( String txtFormat ) {

		if( txtFormat != null ) {
			this.txtFormat = txtFormat;
		}
		else
		{
			this.txtFormat = "" ;
		}

	}

	public String buildStartInputTextTag( String type ) {
		
		return new StringBuffer( ).append( "<input type=\"" ).append( type ).append( "\"" ).toString( );

	}

	/**
	 * Returns null for a null name or a null or empty value, which callers take as the signal to
	 * try a fallback or skip the attribute. Names carry their own leading space: (" size", "10")
	 * gives ` size="10"`, while a name of exactly one space writes the value bare after it.
	 */
	public String makeAttribute( String name, String value ) {

		if( name != null && value != null && value.length( ) > 0 ) {
		
			if( name.equals( " ") ) 
				return new StringBuffer( ).append( name ).append( value ).toString( );
			else
				return new StringBuffer( ).append( name ).append( "=\"" ).append( value ).append( "\"" ).toString( );
		
		} else {
			return null;
		}

	}


	public ServletRequest getServletRequest( ) {
		return this.request;
	}	

	public void setServletRequest( ServletRequest servletRequest ) {
		this.request = servletRequest;
	}

	/**
	 * True when the parameter equals value ignoring case; with several submitted values a match on
	 * any one counts. False when an argument or the request is null.
	 */
	public boolean getRequestedString( String name, String value ) {

		if( name != null && value != null && getServletRequest( ) != null ) {
			Object tmpObject = getServletRequest( ).getParameter( name );
			if( tmpObject != null ) {
				
				if( isArrayRequestElement( name ) ) {
					String[] tmpStrArr = getServletRequest( ).getParameterValues(name );

					for( int tmpIdx = 0; tmpIdx < tmpStrArr.length ; tmpIdx ++ ) {
						if( value.equalsIgnoreCase( tmpStrArr[ tmpIdx ] ) ) {
							return true;
						}	
					}		
				} else {
					String tmpStr = getServletRequest( ).getParameter(name );
					if( value.equalsIgnoreCase( tmpStr ) ) {
						return true;
					}	
				}

			}
		}

		return false;
	}

	/**
	 * True only when the parameter was submitted more than once; a single value is read with
	 * getParameter instead.
	 */
	private boolean isArrayRequestElement( String name ) {

		if( getServletRequest( ) != null ) {
			String[] tmpStrArr = getServletRequest( ).getParameterValues( name );

			if( tmpStrArr != null && tmpStrArr.length  > 1 ) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Index -1, which getRequestedStringRefCnt returns without a name or request, yields null, as
	 * does an index past the last value.
	 */
	private String getRequestedStrIdx( String name, int index ) {

		Object tmpObject = getServletRequest( ).getParameterValues( name );

		if( tmpObject != null && index > -1 ) {
			String[] tmpStr = ( String[] ) tmpObject; 

			if( tmpStr != null && tmpStr.length > index ) {
				return tmpStr[ index ];
			}
		}

		return null;
	}

	/**
	 * The default value is the current time formatted by getCurrentDate when defaultCurrentDate is
	 * set, else the first default text.
	 */
	public String build( ) {

		String tmpString = null;
		
		ArrayList tmpSelectedRowArray = null;

		final StringBuffer strHtml = new StringBuffer( 1024 );

		if( getName( ) == null ) {
			return null;
		}

		// Set before the first appendNewLine, so the output starts with a newline and two spaces
		// and each part sits on its own indented line.
		isRepeated = true;
		
		appendNewLine( strHtml );

		if( getDefaultCurrentDate( ) ) {
			appendStrBuffer( strHtml, buildOneTextField( getName( ), getCurrentDate( ) ) );
		} else {
			appendStrBuffer( strHtml, buildOneTextField( getName( ), getDefaultTexts( 0 ) ) );
		}
		
		appendNewLine( strHtml );
		appendStrBuffer( strHtml, buildImageTag( ) );

		appendNewLine( strHtml );
	
		return strHtml.toString( );
	}


	/**
	 * With name d1, format YYYY-MM-DD and isDetail false the handler is
	 * jspGlobalCalendar(this.parentElement.index,d1,'YYYY-MM-DD', 'false'); the name goes in
	 * unquoted, format and flag single-quoted.
	 */
	public String buildImageTag( ) {

		String tmpString = null;

		final StringBuffer strHtml = new StringBuffer( 1024 );

		appendStrBuffer( strHtml, "<img src=\"/img/m000010img.gif\"" );
		
		appendStrBuffer( strHtml, " style=\"cursor:hand\"" );
		appendStrBuffer( strHtml, " border=\"0\" onClick=\"javascript:" );
		appendStrBuffer( strHtml, "jspGlobalCalendar" );
		appendStrBuffer( strHtml, "(this.parentElement.index," );
		appendStrBuffer( strHtml, getName( ));
		appendStrBuffer( strHtml, "," + "'" + getTxtFormat( ) +"'" );
		appendStrBuffer( strHtml, ", " +"'" + isDetail + "'" );
		appendStrBuffer( strHtml, ");\">" );
		// tmpString is null here and appendStrBuffer skips null, so nothing is added.
		appendStrBuffer( strHtml, tmpString );

		return strHtml.toString( );
	}


	/**
	 * Writes attributes in the order name, size, maxlength, value, class, leaving out any for
	 * which makeAttribute returns null.
	 */
	public String buildOneTextField( String name, String value ) {
	
		String tmpString = null;

		final StringBuffer strHtml = new StringBuffer( 1024 );

		strHtml.append( buildStartInputTextTag( "text" ) );

		// The name falls back from the argument to the configured name, then to "server_calendar".
		tmpString = makeAttribute( " name", name );
		if( tmpString ==  null ) {
			tmpString = makeAttribute( " name", getName( ) );
			if( tmpString ==  null ) {
				tmpString = makeAttribute( " name", "server_calendar" );
			}
		}
		
		appendStrBuffer( strHtml, tmpString );

		// Size priority: explicit size, then format length (e.g. "YYYY-MM-DD HH:mm" gives 16),
		// then 10.
		if( getSize( ) != -1 ) {
			tmpString = makeAttribute( " size", "" + getSize( ) );
		}
		else if( !getTxtFormat( ).equals( "" ) ) {
			tmpString = makeAttribute( " size", "" + getTxtFormat( ).length( ) );
		} else {
			tmpString = makeAttribute( " size", "10" );
		}

		appendStrBuffer( strHtml, tmpString );

		// Follows the same priority as size.
		if( getMaxLength( ) != -1 ) {
			tmpString = makeAttribute( " maxlength", "" + getMaxLength( ) );
		} 
		else if( !getTxtFormat( ).equals( "" ) ) {
			tmpString = makeAttribute( " maxlength", "" + getTxtFormat( ).length( ) );
		} else {
			tmpString = makeAttribute( " maxlength", "10" );
		}

		appendStrBuffer( strHtml, tmpString );
		
		// The request value is used only when isRequestFirst is set and getRequestedString finds
		// one; it is escaped because it comes from the client, while the passed value is written
		// as given.
		if( getIsRequestFirst( ) ) {
			
			String tmpStr = getRequestedString( name );

			if( tmpStr == null ) {
				tmpString = makeAttribute( " value", value );
			} else {
				tmpString = makeAttribute( " value", escapeAttribute( tmpStr ) );
			}
		} else {
			tmpString = makeAttribute( " value", value );
		}

		appendStrBuffer( strHtml, tmpString );


		// Falls back to "adb1" when cls is null or empty.
		tmpString = makeAttribute( " class", getCls( ) );
		if( tmpString ==  null ) {
			tmpString = makeAttribute( " class", "adb1" );
		}
		appendStrBuffer( strHtml, tmpString );
		
		strHtml.append( ">" );

		return strHtml.toString( );
	}

	// Escapes request-supplied text for use inside a double-quoted HTML attribute.
	private static String escapeAttribute( String value ) {

		// Each character is handled once, so & becomes &amp; without touching the entities written
		// for other characters: a"<b becomes a&quot;&lt;b; single quotes pass unchanged.
		final StringBuffer escaped = new StringBuffer( value.length( ) );

		for( int idx = 0; idx < value.length( ); idx++ ) {
			char ch = value.charAt( idx );
			switch( ch ) {
				case '&': escaped.append( "&amp;" ); break;
				case '"': escaped.append( "&quot;" ); break;
				case '<': escaped.append( "&lt;" ); break;
				case '>': escaped.append( "&gt;" ); break;
				default: escaped.append( ch );
			}
		}

		return escaped.toString( );
	}

	// Returns how often this name was already read from the request and bumps the counter.
	private int getRequestedStringRefCnt( String name ) {

		// The counter lives in the request attribute name + "Save", so every field of that name in
		// one request shares it. The first call stores 1 and returns 0, the next stores 2 and
		// returns 1; -1 means no name or no request.
		int refCnt = -1;

		if( name != null && getServletRequest( ) != null ) {

			Integer tmpInt = ( Integer ) getServletRequest( ).getAttribute( name + "Save" );

			if( tmpInt != null ) {
				refCnt = tmpInt.intValue( );
				getServletRequest( ).setAttribute( name + "Save", new Integer( refCnt + 1 ) );
			} else {
				getServletRequest( ).setAttribute( name + "Save", new Integer( 1 ) );
				return 0;
			}
			
		}

		return refCnt;
	}


	/**
	 * With one submitted value every call returns it and the counter is untouched. With several,
	 * each call takes the next: the first field named d gets index 0, the second index 1; once
	 * they run out it returns null and the caller uses its default.
	 */
	public String getRequestedString( String name ) {

		if( name != null && getServletRequest( ) != null ) {
			Object tmpObject = getServletRequest( ).getParameter( name );
			if( tmpObject != null ) {
				
				if( isArrayRequestElement( name ) ) {
					int idx = getRequestedStringRefCnt( name );
					String obj = getRequestedStrIdx( name , idx );
					return obj;
				} else {
					String tmpStr = ( String )tmpObject;
					return tmpStr;
				}
			}
		}

		return null;
	}

	public void appendStrBuffer( StringBuffer strBuffer, String addStr ) {

		if( strBuffer != null && addStr != null ) {
			strBuffer.append( addStr );
		}

	}

	/**
	 * Writes nothing until isRepeated is set, so on a fresh instance no leading newline is
	 * produced.
	 */
	public void appendNewLine( StringBuffer strHtml ) {

		if( this.isRepeated ) {
			strHtml.append( "\n" );
			strHtml.append( "  " );
		}

	}

	public void setExtraParameterArray( String extraParameters ) {

		// Pads to at least two entries so getExtraParameter(0) and (1) can be read without a
		// length check; missing ones are null.
		this.extraParameterArray = convertStrToArray( extraParameters , 2);

	}

	public String[] getExtraParameterArray( ) {
		return this.extraParameterArray;
	}

	public String getExtraParameter( int index ) {

		if( this.extraParameterArray == null ) {
			return null;
		}

		if( this.extraParameterArray.length > index ) {
			return this.extraParameterArray[ index ];
		}

		return null;
	}

  /**
   * Returns null for null or empty input. Shorter results are padded with nulls up to minLength
   * ("abc" with 2 gives {"abc", null}); minLength 0 never pads.
   */
  public String[] convertStrToArray( String srcStr, int minLength ) {
    
    String[] returnArray = null;
		String[] tmpArray = parseParameters( srcStr );
    
    if( tmpArray != null ) {
			if( tmpArray.length < minLength ) {
        returnArray = new String[ minLength ];
        System.arraycopy( tmpArray , 0, returnArray , 0 , tmpArray.length );
      } else {
        returnArray = tmpArray;
      }
    }
    
    return returnArray;
  }
  /**
   * Splits on '|' and trims each token; StringTokenizer drops empty tokens, so "a||b" gives two
   * entries, and a literal null token becomes "": " a | null " gives {"a", ""}.
   */
  public String[] parseParameters(String temp) {

    if ( temp == null || temp.length() == 0 )
        return null;

    StringTokenizer token = new StringTokenizer(temp, "|");

    int numTokens = token.countTokens();

    String[] result = new String[numTokens];

    int i = 0;

    while(token.hasMoreElements()) {

      String t = token.nextToken().trim();

      if( t.equals( "null" ) ) { t = ""; }

      result[i] = t;

      i++;
    }
		
    return result;

  }
	public void setDefaultTextArray( String defaultTexts ) {
		this.defaultTextArray = convertStrToArray( defaultTexts , 2);
	}
	/**
	 * With YYYY in the format (any case), the format only decides how far output goes: each part
	 * is added only if all earlier ones are present, in the order MM, DD, HH, mm, SS, with MM and
	 * mm matched case-sensitively. Separators are always '-', ':' and one space, and parts are
	 * zero-padded to two digits, so "YYYY/MM/DD HH" yields year-month-day hour. Without YYYY the
	 * full date is returned, with the time only when isDetail is set.
	 */
	public String getCurrentDate( )
	{
		final StringBuffer strHtml = new StringBuffer( 1024 );
		Date date = new Date( System.currentTimeMillis( ) );
		Calendar now = Calendar.getInstance( );

		now.setTime( date );

		int month, day, hour, minute, second, year;
		
		String currDate = "";
		String currTime = "";
		
		if( getTxtFormat().toUpperCase().indexOf("YYYY") != -1 )
		{
			year = now.get( Calendar.YEAR );
			
			if ( getTxtFormat().indexOf("MM") != -1)
				{
				year = now.get( Calendar.YEAR );
				// Month and day are derived from the day of year through julianToMonthDay rather
				// than from Calendar's month field.
				month = now.get( Calendar.DAY_OF_YEAR );
				int[] tmpmonDay;
				tmpmonDay = julianToMonthDay(year, month);
				month = tmpmonDay[0];					
				
				if ( getTxtFormat().toUpperCase().indexOf("DD") != -1)
				{
						day =  tmpmonDay[1];
						
						if ( getTxtFormat().toUpperCase().indexOf("HH") != -1)
						{						
								hour = now.get( Calendar.HOUR_OF_DAY );
								
								if ( getTxtFormat().indexOf("mm") != -1)
								{
										minute = now.get( Calendar.MINUTE );
										
										if ( getTxtFormat().toUpperCase().indexOf("SS") != -1)
										{
												second = now.get( Calendar.SECOND );
												currDate = "" + year + (month < 10 ? "-0" : "-") + month + (day < 10 ? "-0" : "-") + day;
												currTime = "" + (hour < 10 ? "0" : "") + hour 	+ (minute < 10 ? ":0" : ":") + minute + (second < 10 ? ":0" : ":") + second;
										}
										else
										{
												currDate = "" + year + (month < 10 ? "-0" : "-") + month + (day < 10 ? "-0" : "-") + day;
												currTime = "" + (hour < 10 ? "0" : "") + hour 	+ (minute < 10 ? ":0" : ":") + minute;
										}
								}
								else
								{
									currDate = "" + year + (month < 10 ? "-0" : "-") + month + (day < 10 ? "-0" : "-") + day;
									currTime = "" + (hour < 10 ? "0" : "") + hour;
								}						
						}
						else
						{
								currDate = "" + year + (month < 10 ? "-0" : "-") + month + (day < 10 ? "-0" : "-") + day;
						}
				}
				else
				{
						currDate = "" + year + (month < 10 ? "-0" : "-") + month;
				}
			}
			else
			{
					currDate = "" + year;
			}
			
			// currTime still holds its initial empty value only when no time part was built; then
			// the date is written without a trailing space.
			if(currTime == "")
			{
					appendStrBuffer( strHtml, currDate );
					appendStrBuffer( strHtml, currTime );

			}
			else
			{
					appendStrBuffer( strHtml, currDate );
					appendStrBuffer( strHtml, " " );
					appendStrBuffer( strHtml, currTime );
			}
			
			return strHtml.toString( );
		}
		else
		{
				year = now.get( Calendar.YEAR );
				month = now.get( Calendar.DAY_OF_YEAR );
				int[] monDay;
				monDay = julianToMonthDay(year, month);
				month = monDay[0];	
				day =  monDay[1];
				hour = now.get( Calendar.HOUR_OF_DAY );
				minute = now.get( Calendar.MINUTE );
				second = now.get( Calendar.SECOND );
				
				currDate = "" + year + (month < 10 ? "-0" : "-") + month + (day < 10 ? "-0" : "-") + day ;
				currTime = "" + (hour < 10 ? "0" : "") + hour + (minute < 10 ? ":0" : ":") + minute + (second < 10 ? ":0" : ":") + second;
				
				appendStrBuffer( strHtml, currDate );
				if( getIsDetail( ) )
				{
						appendStrBuffer( strHtml, " " );
						appendStrBuffer( strHtml, currTime );
				}
				return strHtml.toString( );
		}
	}

	/**
	 * Returns {month, day}, month counted from 1, by summing month lengths until the running total
	 * reaches jday: jday 45 in a non-leap year passes January's 31, reaches 59 in February, giving
	 * {2, 14}. The leap table is used when year % 4 == 0; a day past the year's length prints to
	 * standard error and returns null.
	 */
	public static int[] julianToMonthDay(final int year, final int jday) {
				
				final int not_leap[] = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
				final int leap[] = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
				boolean leapYear = false;
				int numdays = 0;
				
				int monthAndDay[] = { 0, 0 };

				if ((year % 4) == 0)
						leapYear = true;

				if (leapYear && jday > 366) {
						System.err.println("Only 366 days in a leap year!!!");
						return null;
				}
				if (!leapYear && jday > 365) {
						System.err.println("Only 365 days in a non leap year!!!");
						return null;
				}

				for (int i = 0; i < 12; i++) {
						int j = 0;
						if (leapYear) {
								j = leap[i];
						} else {
								j = not_leap[i];
						}
						numdays += j;
						if (numdays >= jday) {
								monthAndDay[0] = i + 1;
								monthAndDay[1] = jday - (numdays - j);
								return monthAndDay;
						}
				}
				return null;
		}

  /**
   * Null when setOptionsArray never received non-empty input, or when key was not stored.
   */
  public Object getOptions(String key) {
		if( this.optionsMap != null ) {
			return this.optionsMap.get( key );
		}
		return null;
  }

  /**
   * Only hideCheckBox, in any case, is kept, stored under that exact key with the text as given;
   * other tokens are dropped. Null or empty input leaves the current map in place.
   */
  public void setOptionsArray( String options ) {
    String[] tmpOptionsArray = convertStrToArray( options, 0 );
    if( tmpOptionsArray != null ) {
			this.optionsMap = new HashMap( 10 );
			String tmpStr = null;
			for( int idx = 0; idx < tmpOptionsArray.length ; idx++ ) {
				tmpStr = tmpOptionsArray[ idx ] ;
				if (tmpStr != null) {
					String upperStr = tmpStr.toUpperCase();
					if ( "hideCheckBox".equalsIgnoreCase( upperStr ) ) {
						this.optionsMap.put( "hideCheckBox", tmpStr );
					}
				}
			}
		}
  }

}
