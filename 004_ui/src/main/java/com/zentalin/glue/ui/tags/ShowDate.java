/*
 * Builds a small HTML fragment showing the current local date as year-month-day and the time as
 * hour:minute, with an icon and coloured labels. buildDate reads the clock through Calendar and
 * converts the day of the year to a month and day with julianToMonthDay. It then pads the fields
 * and passes the two strings to makeHtml.
 */
package com.zentalin.glue.ui.tags;

import java.util.Calendar;
import java.util.Date;

public class ShowDate {
	/**
	 * Has a void return type, so Java treats it as an ordinary method and the class keeps its
	 * default constructor.
	 */
	public void ShowDate() {	
	}
	public String buildDate() {
		Date date = new Date(System.currentTimeMillis());
		Calendar  cal = Calendar.getInstance();
		cal.setTime(date);
		
		int currYear = cal.get( Calendar.YEAR );
		// Month and day come from DAY_OF_YEAR via julianToMonthDay; for example, day 60 in a year
		// divisible by 4 gives {2, 29}.
		int [] monDay   = julianToMonthDay( currYear, cal.get( Calendar.DAY_OF_YEAR ) );
		int currMonth   = monDay[0];
		int currDay     = monDay[1];
		int currHour    = cal.get( Calendar.HOUR_OF_DAY );
		int currMinute  = cal.get( Calendar.MINUTE );
		int currSecond  = cal.get( Calendar.SECOND );
		
		// Values under 10 get a leading zero: month 3, day 7 gives "-03-07"; hour 9, minute 5
		// below gives "09:05".
		String currDate = "" + currYear
						+ (currMonth<10  ? "-0" : "-") + currMonth
						+ (currDay<10    ? "-0" : "-") + currDay ;
		String currTime = "" + (currHour<10   ? "0"  : "" ) + currHour
						+ (currMinute<10 ? ":0" : ":") + currMinute ;
		
		return makeHtml(currDate, currTime);
	}
	private String makeHtml(String currDate, String currTime ) {
		StringBuffer  strHtml = new StringBuffer(1024);
		strHtml.append("<img src=\"/img/m000005img.gif\" width=\"29\" height=\"23\" align=\"absmiddle\">");
		strHtml.append("&nbsp;");
		strHtml.append("<font color=\"228827\">"); strHtml.append("Date");   strHtml.append("</font>");
		strHtml.append("<font color=\"666666\">"); strHtml.append(" : ");    strHtml.append("</font>");
		strHtml.append("<font color=\"333333\">"); strHtml.append(currDate); strHtml.append("</font>");
		
		strHtml.append("&nbsp;&nbsp;");
		strHtml.append("<font color=\"228827\">"); strHtml.append("Time");   strHtml.append("</font>");
		strHtml.append("<font color=\"666666\">"); strHtml.append(" : ");    strHtml.append("</font>");
		strHtml.append("<font color=\"333333\">"); strHtml.append(currTime); strHtml.append("</font>");
		strHtml.append("&nbsp;&nbsp;");
		return strHtml.toString();
	}
	/**
	 * Treats a year divisible by 4 as leap and returns null, with a stderr message, when jday
	 * exceeds 366 or 365. Otherwise it adds month lengths until the running total reaches jday;
	 * the day is jday minus the total before that month. Example: jday 45 in a non-leap year
	 * passes January (31) and stops at February (59), giving {2, 14}. A jday of 0 stops in
	 * January, giving {1, 0}.
	 */
	public static int[] julianToMonthDay( int year, int jday ) {
		int not_leap[] = { 31,28,31,30,31,30,31,31,30,31,30,31 };
		int     leap[] = { 31,29,31,30,31,30,31,31,30,31,30,31 };
		boolean isleap = false;
		// Reused as the result: index 0 is the month from 1 to 12, index 1 the day in that month.
		int months[] = { 0,0 };

		if ((year % 4) == 0) isleap = true;
		if (  isleap && (jday>366) ) {
			System.err.println("Only 366 days in a leap year!!!");
			return null;
		}
		if ( !isleap && (jday>365) ) {
			System.err.println("Only 365 days in a non leap year!!!");
			return null;
		}
		int numdays = 0;
		for (int i=0; i<12; i++) {
			int j;
			if (isleap) j = leap[i];
			else        j = not_leap[i];
			numdays += j;
			if ( numdays >= jday )  {  // thereby have a month/day
				months[0] = i+1;
				months[1] = (jday - ( numdays-j));
				return months;
			}
		}
		return null;
	}	
}
