/*
 * Static helpers that read the clock as yyyyMMdd or HHmmss text, validate date strings, shift them
 * and count days, months or years between them. The date arithmetic works on fixed-width digit
 * strings. AddDateFunc and BetweenDateCnt step one day at a time and call dateValid to find where
 * a month ends, while the month and year variants step one month or one year per pass. Dates are
 * compared as numbers parsed from their digits, which orders them by time because the fields run
 * from largest to smallest and are zero padded. getDateCalendar and getCalendarDate convert
 * between the string form and Calendar, and FromDateToDate chains them with getCurrentDate.
 */
package xin.glue.ui.common;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * 일자 및 시간 처리 유틸리티
 * @category User Interface
 */
public class PosDateFormat
{
	/**
	  * 현재 일자를 반환한다.
	  *
	  * @return java.lang.String
	 */	
	static public String getCurrentDate()
	{
		// 현재 일자
		java.util.Date date = new java.util.Date();
	    // A new formatter is built on each call because SimpleDateFormat is not thread-safe, and
	    // these static methods can be called from any thread.
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

		return dateFormat.format(date);
	}

	/**
	  * 현재 시간을 반환한다.
	  *
	  * @return java.lang.String
	 */	
	static public String getCurrentTime()
	{
		// 현재 시간
		java.util.Date date = new java.util.Date();
	    // HH is the 24-hour field, so 14:05:09 gives "140509".
	    SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss");

		return dateFormat.format(date);
	}


	/**
	  * 일자와 시간에 따라 시프트를 구한다.
	  *
	  * @param SrcDate yyyyMMddHHmm형식의 일시 (src)
	  * @return java.lang.String
	 */	
	static public String getShift(String SrcDate)
	{
		String shift=null;
		// Characters 8 to 11 of yyyyMMddHHmm are the hour and minute, read as one number, so
		// "0930" becomes 930; a string shorter than 12 characters throws
		// StringIndexOutOfBoundsException.
		int hhmi = Integer.parseInt(SrcDate.substring(8,12));
		
		// Both bounds are exclusive: 0930 gives "1", 1700 gives "2", and 0300 falls through to
		// "3".
		if (hhmi > 800 && hhmi < 1600)
		{
			shift = "1";
		}
		else if (hhmi > 1600 && hhmi < 2400)
		{
			shift = "2";
		}
		else
		{
			shift = "3";
		}

		return shift;
	}

	  /**
	  * 년,월,일 각각에 대한 유효성을 따져 일자에 대한 유효성을 검사한다.
	  *
	  * @param src yyyyMMdd형식의 일자 (src)
	  * @return java.lang.boolean
	 */	
	static public boolean dateValid(String src)
	{
		int Y, M, D;
		Y = M = D = 0;

		// 길이가 8이 아니면 오류
		if (src.length() != 8) return false;

		// yyyyMMDD형식 확인
		try {
			// A non-numeric field throws NumberFormatException, which is caught so that malformed
			// input returns false instead of throwing.
			Y = Integer.parseInt(src.substring(0,4));
			M = Integer.parseInt(src.substring(4,6));
			D = Integer.parseInt(src.substring(6));
		}
		catch (Exception e) {
			return false;
		}

		// 윤년 계산
		boolean is_lead;
		is_lead = false;
		// Gregorian rule: a year divisible by 4 is a leap year unless it is divisible by 100, but
		// years divisible by 400 are leap years again, so 1900 is not a leap year and 2000 is.
		if (Y % 4 == 0) {
			is_lead = true;
			if (Y % 100 == 0) {
				is_lead = false;
				if (Y % 400 == 0) {
					is_lead = true;
				}
			}
		}

		// 각 해당 월의 day계산
		int dayArray[] = new int[12];
		dayArray[0] = 31;
		// February's length comes from the leap result, so 20040229 passes and 20030229 fails.
		dayArray[1] = is_lead?29:28;
		dayArray[2] = 31;
		dayArray[3] = 30;
		dayArray[4] = 31;
		dayArray[5] = 30;
		dayArray[6] = 31;
		dayArray[7] = 31;
		dayArray[8] = 30;
		dayArray[9] = 31;
		dayArray[10] = 30;
		dayArray[11] = 31;

		// 월의 Range검증
		if (M < 1 || M > 12) {
			// The month is checked before dayArray is indexed with M-1, so month 00 or 13 returns
			// false instead of throwing ArrayIndexOutOfBoundsException.
			return false;
		}

		// 일자의 Range검증
		if (D < 1 ||  D > dayArray[M-1]) {
			// The upper bound is the month's entry in the table, so 20040431 fails because April
			// holds 30.
			return false;
		}

		return true;

	}
	
	/**
	 * Formats only the date part as yyyyMMdd, and a null calendar yields an empty string instead
	 * of an exception.
	 */
	static public String getCalendarDate(Calendar calendar){
		
		if(calendar==null)return "";
		
		SimpleDateFormat format = new SimpleDateFormat ( "yyyyMMdd");
		java.util.Date date = calendar.getTime();
		
		return format.format(date);		
	}
	
	static public Calendar getDateCalendar(String date){
		// The calendar starts at the current instant, and set replaces only the year, month and
		// day, so the time of day stays as it is now. Calendar months are zero-based, hence the
		// -1: "20040615" sets month index 5.
		Calendar calendar = Calendar.getInstance(Locale.KOREA);
		
		calendar.set(Integer.parseInt(date.substring(0,4)), Integer.parseInt(date.substring(4,6))-1, Integer.parseInt(date.substring(6)));
		return calendar;
	}
	/**
	 * Formats the date with pattern E in the default locale and looks the text up among that
	 * locale's short weekday names. The array positions match the Calendar constants, so Sunday
	 * gives 1 and Saturday gives 7; if no name matches, -1 is returned.
	 */
	static public int getDayOfWeek(Date date){
		DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(); 
		 
		// Short
		String day[] = dateFormatSymbols.getShortWeekdays();   
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E"); 
		String strDay = simpleDateFormat.format(date);   

		for(int i=1; i<= day.length; i++)   
		{
			if(strDay.equals(day[i])) return i;
		}
		
		return -1;
	}


	//두 일자 사이의 일수를 구한다.
	static public int BetweenDateCnt(String sFDate, String sTDate)
	{
		int iDteCnt = 1;
		int iFYear = Integer.parseInt(sFDate.substring(0,4));
		int iFMonth = Integer.parseInt(sFDate.substring(4,6));
		int iFDay = Integer.parseInt(sFDate.substring(6,8));
		int iTYear = Integer.parseInt(sTDate.substring(0,4));
		int iTMonth = Integer.parseInt(sTDate.substring(4,6));
		int iTDay = Integer.parseInt(sTDate.substring(6,8));
		// The first eight characters are parsed as a number for comparison, which follows date
		// order because the fields have fixed width: 20040615 < 20040701.
		double dFDate = Double.parseDouble(sFDate.substring(0,8));
		double dTDate = Double.parseDouble(sTDate.substring(0,8));

		String sYear = null;
		String sMonth = null;
		String sDay = null;
		String sTmpDate = null;
				
		// Equal dates give 1, so the result counts both end days.
		if(dFDate == dTDate) {
			iDteCnt = 1;
			return iDteCnt;
		}
		else if(dFDate < dTDate) {
			iDteCnt = 0;
			// Each pass moves the start forward one day and counts it, stopping once the start is
			// past the end: 20040615 to 20040617 runs three passes and returns 3.
			while(dFDate <= dTDate ) {
				iFDay++;
				sYear = Integer.toString(iFYear);
				sMonth = Integer.toString(iFMonth);
				sDay = Integer.toString(iFDay);
				if(sMonth.length() == 1) sMonth = new StringBuilder("0").append(Integer.toString(iFMonth)).toString();
				if(sDay.length() == 1) sDay = new StringBuilder("0").append(Integer.toString(iFDay)).toString();
 
				sTmpDate = new StringBuilder().append(sYear).append(sMonth).append(sDay).toString();
				// A date dateValid rejects, such as 20040631, means the day ran past the month
				// end. The date then rolls to the 1st of the next month, and December rolls into
				// January of the next year.
				if(!dateValid(sTmpDate)) {
					iFDay = 1;
					iFMonth++;
					if(iFMonth>12) {
						iFMonth=1;
						iFYear++;
					}
				}

				sYear = Integer.toString(iFYear);
				sMonth = Integer.toString(iFMonth);
				sDay = Integer.toString(iFDay);
				if(sMonth.length() == 1) sMonth = new StringBuilder("0").append(Integer.toString(iFMonth)).toString();
				if(sDay.length() == 1) sDay = new StringBuilder("0").append(Integer.toString(iFDay)).toString();
 
				sTmpDate = new StringBuilder().append(sYear).append(sMonth).append(sDay).toString();
				// The rebuilt, valid date is parsed again so that the loop condition compares real
				// dates.
				dFDate = Double.parseDouble(sTmpDate);
				iDteCnt++;
			}
			return iDteCnt;
		}
		else {
			iDteCnt = 0;
			while(dTDate <= dFDate) {
				iTDay++;
				sYear = Integer.toString(iTYear);
				sMonth = Integer.toString(iTMonth);
				sDay = Integer.toString(iTDay);
				if(sMonth.length() == 1) sMonth = new StringBuilder("0").append(Integer.toString(iTMonth)).toString();
				if(sDay.length() == 1) sDay = new StringBuilder("0").append(Integer.toString(iTDay)).toString();
 
				sTmpDate = new StringBuilder().append(sYear).append(sMonth).append(sDay).toString();
				if(!dateValid(sTmpDate)) {
					iTDay = 1;
					iTMonth++;
					if(iTMonth>12) {
						iTMonth=1;
						iTYear++;
					}
				}

				sYear = Integer.toString(iTYear);
				sMonth = Integer.toString(iTMonth);
				sDay = Integer.toString(iTDay);
				if(sMonth.length() == 1) sMonth = new StringBuilder("0").append(Integer.toString(iTMonth)).toString();
				if(sDay.length() == 1) sDay = new StringBuilder("0").append(Integer.toString(iTDay)).toString();
 
				sTmpDate = new StringBuilder().append(sYear).append(sMonth).append(sDay).toString();
				dTDate = Double.parseDouble(sTmpDate);
				iDteCnt++;
			}
			// When the start is later, the end date is stepped forward instead and the count is
			// negated, so 20040617 to 20040615 gives -3.
			return iDteCnt * -1;
		}

	}

	//두 월(YYYYMM)사이의 개월을 구한다.
	static public int BetweenMonthCnt(String sFDate, String sTDate)
	{
		// Counts the same way as BetweenDateCnt, on yyyyMM values. 200401 to 200403 gives 3, equal
		// months give 1, and a later start gives a negative count.
		int iDteCnt = 1;
		int iFYear = Integer.parseInt(sFDate.substring(0,4));
		int iFMonth = Integer.parseInt(sFDate.substring(4,6));
		int iTYear = Integer.parseInt(sTDate.substring(0,4));
		int iTMonth = Integer.parseInt(sTDate.substring(4,6));
		double dFDate = Double.parseDouble(sFDate.substring(0,6));
		double dTDate = Double.parseDouble(sTDate.substring(0,6));

		String sYear = null;
		String sMonth = null;
		String sTmpMonth = null;
				
		if(dFDate == dTDate) {
			iDteCnt = 1;
			return iDteCnt;
		}
		else if(dFDate < dTDate) {
			iDteCnt = 0;
			while(dFDate <= dTDate ) {
				iFMonth++;
				// Month 13 wraps to January of the next year, so 200412 is followed by 200501.
				if(iFMonth>12) {
					iFMonth=1;
					iFYear++;
				}

				sYear = Integer.toString(iFYear);
				sMonth = Integer.toString(iFMonth);
				if(sMonth.length() == 1) sMonth = new StringBuilder("0").append(Integer.toString(iFMonth)).toString();
				sTmpMonth = new StringBuilder().append(sYear).append(sMonth).toString();
				dFDate = Double.parseDouble(sTmpMonth);
				iDteCnt++;
			}
			return iDteCnt;
		}
		else {
			iDteCnt = 0;
			while(dTDate <= dFDate) {
				iTMonth++;
				if(iTMonth > 12) {
					iTMonth=1;
					iTYear++;
				}

				sYear = Integer.toString(iTYear);
				sMonth = Integer.toString(iTMonth);
				if(sMonth.length() == 1) sMonth = new StringBuilder("0").append(Integer.toString(iTMonth)).toString();
				sTmpMonth = new StringBuilder().append(sYear).append(sMonth).toString();
				dTDate = Double.parseDouble(sTmpMonth);
				iDteCnt++;
			}
			return iDteCnt * -1;
		}

	}

	//두 년도(YYYY)사이의 개년을 구한다.
	static public int BetweenYearCnt(String sFDate, String sTDate)
	{

		// Counts both end years: 2004 to 2006 gives 3, and the same year gives 1.
		int iDteCnt = 1;
		int iFYear = Integer.parseInt(sFDate.substring(0,4));
		int iTYear = Integer.parseInt(sTDate.substring(0,4));
		double dFDate = Double.parseDouble(sFDate.substring(0,4));
		double dTDate = Double.parseDouble(sTDate.substring(0,4));

		String sYear = null;
				
		if(dFDate == dTDate) {
			iDteCnt = 1;
			return iDteCnt;
		}
		else if(dFDate < dTDate) {
			iDteCnt = 0;
			while(dFDate <= dTDate ) {
				iFYear++;
				sYear = Integer.toString(iFYear);
				dFDate = Double.parseDouble(sYear);
				iDteCnt++;
			}
			return iDteCnt;
		}
		else {
			iDteCnt = 0;
			while(dTDate <= dFDate) {
				iTYear++;
				sYear = Integer.toString(iTYear);
				dTDate = Double.parseDouble(sYear);
				iDteCnt++;
			}
			return iDteCnt * -1;
		}

	}	

	//일자 계산 함수
	//예:   AddDateFunc("20040615", 90) => 20040913 반환
	//		AddDateFunc("20040615", -105) => 20040302 반환
	static public String AddDateFunc(String sDate, int iDteCnt)
	{
		int iLoopCnt = 1;
		
		int iYear = Integer.parseInt(sDate.substring(0,4));
		int iMonth = Integer.parseInt(sDate.substring(4,6));
		int iDay = Integer.parseInt(sDate.substring(6,8));

		String sYear = null;
		String sMonth = null;
		String sDay = null;
		String sTmpDate = null;

		// A zero offset returns the input unchanged, including any characters after the eighth.
		if(iDteCnt == 0) {
			return sDate;
		}
		else if(iDteCnt > 0) {
			// Positive offsets move forward one day per pass, so the work grows with the offset.
			for(iLoopCnt=1; iLoopCnt<=iDteCnt; iLoopCnt++) {
				iDay++;
				sYear = Integer.toString(iYear);
				sMonth = Integer.toString(iMonth);
				sDay = Integer.toString(iDay);
				if(sMonth.length() == 1) sMonth = new StringBuilder("0").append(Integer.toString(iMonth)).toString();
				if(sDay.length() == 1) sDay = new StringBuilder("0").append(Integer.toString(iDay)).toString();
 
				sTmpDate = new StringBuilder().append(sYear).append(sMonth).append(sDay).toString();
				// Trace of 20040630 plus 1: the day becomes 31 and builds 20040631, which
				// dateValid rejects, so the date becomes 20040701.
				if(!dateValid(sTmpDate)) {
					iDay = 1;
					iMonth++;
					if(iMonth > 12) {
						iMonth=1;
						iYear++;
					}
				}

				sYear = Integer.toString(iYear);
				sMonth = Integer.toString(iMonth);
				sDay = Integer.toString(iDay);
				if(sMonth.length() == 1) sMonth = new StringBuilder("0").append(Integer.toString(iMonth)).toString();
				if(sDay.length() == 1) sDay = new StringBuilder("0").append(Integer.toString(iDay)).toString();
 
				// The date is rebuilt after any rollover, so sTmpDate holds the current valid,
				// zero-padded date that is returned after the last step.
				sTmpDate = new StringBuilder().append(sYear).append(sMonth).append(sDay).toString();
			}
			return sTmpDate;
		}
		else {
			iLoopCnt=1;
			iDteCnt = iDteCnt * -1;
			for(iLoopCnt=1; iLoopCnt<=iDteCnt; iLoopCnt++) {
				iDay--;
				sYear = Integer.toString(iYear);
				sMonth = Integer.toString(iMonth);
				sDay = Integer.toString(iDay);
				if(sMonth.length() == 1) sMonth = new StringBuilder("0").append(Integer.toString(iMonth)).toString();
				if(sDay.length() == 1) sDay = new StringBuilder("0").append(Integer.toString(iDay)).toString();

				// Day 0 means the step crossed the start of a month. The month, and at January the
				// year, goes back first, and then the last day of that month is searched for.
				if(iDay == 0) {
					iMonth--;
					if(iMonth == 0) {
						iMonth = 12;
						iYear--;
					}


					// 이전 달의 말일을 찾는다
					for(int il=27; il<=32; il++) {
						sYear = Integer.toString(iYear);
						sMonth = Integer.toString(iMonth);
						sDay = Integer.toString(il);
						if(sMonth.length() == 1) sMonth = new StringBuilder("0").append(Integer.toString(iMonth)).toString();
						if(sDay.length() == 1) sDay = new StringBuilder("0").append(Integer.toString(il)).toString();

						sTmpDate = new StringBuilder().append(sYear).append(sMonth).append(sDay).toString();
						// Every month has at least 28 days, so the first day from 27 upward that
						// dateValid rejects is one past the month end. For 20040301 minus 1, days
						// 27 to 29 of February 2004 pass and 30 fails, giving 20040229.
						if(!dateValid(sTmpDate)) {
							iDay = il-1;
							sDay = Integer.toString(iDay);
							if(sDay.length() == 1) sDay = new StringBuilder("0").append(Integer.toString(il)).toString();
							break;
						}
					}
				}

				// Built from the strings prepared above in this pass, which covers both a plain
				// decrement and a step back across a month end.
				sTmpDate = new StringBuilder().append(sYear).append(sMonth).append(sDay).toString();
			}
			return sTmpDate;
		}
	}

	//월 계산 함수
	//예:   AddMonthFunc("200406", 2) => 200408 반환
	//		AddMonthFunc("200406", -5) => 200401 반환
	static public String AddMonthFunc(String sMonth, int iDteCnt)
	{
		int iLoopCnt = 1;
		
		// Only the yyyyMM prefix is read, and every return, including the zero-offset one, is six
		// characters.
		int iYear = Integer.parseInt(sMonth.substring(0,4));
		int iMonth = Integer.parseInt(sMonth.substring(4,6));
		String sYear = null;
		String sTmpMonth = null;

		if(iDteCnt == 0) {
			return sMonth.substring(0,6);
		}
		else if(iDteCnt > 0) {
			for(iLoopCnt=1; iLoopCnt<=iDteCnt; iLoopCnt++) {
				iMonth++;
				// Passing December wraps to January of the next year: 200411 plus 2 gives 200412,
				// then 200501.
				if(iMonth > 12) {
					iMonth=1;
					iYear++;
				}

				sYear = Integer.toString(iYear);
				sMonth = Integer.toString(iMonth);
				if(sMonth.length() == 1) sMonth = new StringBuilder("0").append(Integer.toString(iMonth)).toString();
				sTmpMonth = new StringBuilder().append(sYear).append(sMonth).toString();
			}
			return sTmpMonth;
		}
		else {
			iLoopCnt=1;
			iDteCnt = iDteCnt * -1;
			for(iLoopCnt=1; iLoopCnt<=iDteCnt; iLoopCnt++) {
				iMonth--;
				// Month 0 wraps to December of the previous year: 200401 minus 1 gives 200312.
				if(iMonth == 0) {
					iMonth = 12;
					iYear--;
				}

				sYear = Integer.toString(iYear);
				sMonth = Integer.toString(iMonth);
                if(sMonth.length() == 1) sMonth = new StringBuilder("0").append(Integer.toString(iMonth)).toString();
				sTmpMonth = new StringBuilder().append(sYear).append(sMonth).toString();
			}
			return sTmpMonth;
		}
	}

	//년 계산 함수
	//예:   AddYearFunc("2004", 2) => 2006 반환
	//		AddYearFunc("2004", -5) => 1999 반환
	static public String AddYearFunc(String sYear, int iDteCnt)
	{
		int iLoopCnt = 1;
		
		// Only the first four characters are read, and a zero offset returns them as they are.
		int iYear = Integer.parseInt(sYear.substring(0,4));

		if(iDteCnt == 0) {
			return sYear.substring(0,4);
		}
		else if(iDteCnt > 0) {
			for(iLoopCnt=1; iLoopCnt<=iDteCnt; iLoopCnt++) {
				iYear++;
				sYear = Integer.toString(iYear);
			}
			return sYear;
		}
		else {
			iLoopCnt=1;
			iDteCnt = iDteCnt * -1;
			for(iLoopCnt=1; iLoopCnt<=iDteCnt; iLoopCnt++) {
				iYear--;
				sYear = Integer.toString(iYear);
			}
			return sYear;
		}
	}

	//년계산 함수
	//예:   Addyyyymmdd("20070620", 1) => 20080620 반환
	//		Addyyyymmdd("20070620", -3) => 20040620 반환
	static public String Addyyyymmdd(String sYYYYMMDD, int iDteCnt)
	{
		String sTmpDate = sYYYYMMDD;
		String sMonth = null;
		String sDay = null;
		
		// Only the year field changes. Month and day are copied as text and are not checked with
		// dateValid, and a zero offset returns the input unchanged.
		if(iDteCnt != 0) {
			int iYear = Integer.parseInt(sYYYYMMDD.substring(0,4));
			sMonth = sYYYYMMDD.substring(4,6);
			sDay = sYYYYMMDD.substring(6,8);
			sYYYYMMDD = Integer.toString(iYear + iDteCnt);
			sTmpDate = new StringBuilder().append(sYYYYMMDD).append(sMonth).append(sDay).toString();
		}
		
		return sTmpDate;
	}


	//현재일자 기준 기간만큼 일자 계산함수
	static public String FromDateToDate(int day){


		// Today's date is turned into a Calendar and shifted with Calendar.add, which handles
		// month and year rollover. A negative count moves back, so -7 gives the date a week ago as
		// yyyyMMdd.
		Calendar cal = PosDateFormat.getDateCalendar(PosDateFormat.getCurrentDate());
		
		cal.add(Calendar.DATE, day);
		return  PosDateFormat.getCalendarDate(cal);		
	}
	
	/**
	  * 일자와 시간에 따라 시프트를 구한다.
	  *
	  * @param SrcDate yyyyMMddHHmm형식의 일시 (src)
	  * @return java.lang.String
	 */	
	static public String getShiftT(String SrcDate)
	{
		String shift=null;
		// Applies the same shift rule as getShift to characters 8 to 11, so both methods return
		// the same value for the same input.
		int hhmi = Integer.parseInt(SrcDate.substring(8,12));
		
		if (hhmi > 800 && hhmi < 1600)
		{
			shift = "1";
		}
		else if (hhmi > 1600 && hhmi < 2400)
		{
			shift = "2";
		}
		else
		{
			shift = "3";
		}

		return shift;
	}
}
