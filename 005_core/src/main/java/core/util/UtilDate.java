/*
 * Works with dates held as digit strings: yyyyMMdd for days, yyyyMM for months and yyyy for years.
 * It also converts these strings to and from Calendar values. The day counting and day adding
 * methods move one day at a time by raising the day number; when dateValid rejects the result they
 * roll over to the first of the next month, so month lengths and leap years come only from its
 * table. Counting methods return inclusive counts, negated when the start is later than the end.
 * Adding methods step the given number of units forward or back, and the remaining methods format
 * the current date or time or look up weekdays.
 */
package core.util;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 날짜관련 Util
 * 
 */
public class UtilDate {

  /**
   *  현재 날짜를 yyyyMMdd 형식으로 반환한다.
   */
  public static String getCurrentDate() {
		Date date = new Date();
		// A new formatter is built on every call, so no SimpleDateFormat instance is shared
		// between threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		return dateFormat.format(date);
  }
  
  /**
   *  현재 시간 반환한다. HHmmss
   */
  public static String getCurrentTime() {
		Date date = new Date();
		// HH is the 24-hour clock, so two in the afternoon formats as 140000.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss");
		return dateFormat.format(date);
  }  
  
  /**
   * 입력받은 문자열이 날짜형식에 맞는지 체크한다.
   */
  public static boolean dateValid(String src) {
	int year = 0, month = 0, day = 0;
	// Only exactly eight characters can pass; text that fails to parse returns false below rather
	// than throwing.
	if (src.length() != 8) {
	  return false;
	}
    try {
      year = Integer.parseInt(src.substring(0, 4));
      month = Integer.parseInt(src.substring(4, 6));
	  day = Integer.parseInt(src.substring(6));
    }
    catch (Exception e) {
      return false;
    }

    boolean leapYear = false;
    // Gregorian rule: 2024 and 2000 are leap years, while 1900 and 2023 are not.
    if ((year % 4) == 0) {
      leapYear = true;
      if ((year % 100) == 0) {
        leapYear = false;
        if ((year % 400) == 0) {
          leapYear = true;
        }
      }
    }

    // Days per month, indexed by month minus one; February takes its length from the leap-year
    // result above.
    int[] dmax = new int[12];
    dmax[0] = 31;
    dmax[1] = leapYear ? 29 : 28;
    dmax[2] = 31;
    dmax[3] = 30;
    dmax[4] = 31;
    dmax[5] = 30;
    dmax[6] = 31;
    dmax[7] = 31;
    dmax[8] = 30;
    dmax[9] = 31;
    dmax[10] = 30;
    dmax[11] = 31;

    // The month is checked first so that dmax[month - 1] is only read for months 1 to 12; e.g.
    // "20230229" then fails on the day check because February 2023 has 28 days.
    if (!(month >= 1 && month <= 12)) {
      return false;
    }
    else if (!(day >= 1 && day <= dmax[month - 1])) {
      return false;
    }
    return true;
  }

  /**
   *  Calendar로 부터 날짜를 반환한다.
   */
  public static String getCalendarDate(Calendar cal) {
  	// A null calendar gives an empty string rather than an exception.
  	if (cal == null) return "";
  	
  	SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
    Date date = cal.getTime();
    return sd.format(date);
  }

  /**
   *  Date로 부터 Calendar객체를 생성한다.
   */
  public static Calendar getDateCalendar(String date) {
    Calendar cal = Calendar.getInstance(Locale.KOREA);
    // Calendar months are zero-based, hence the minus one; hour, minute and second keep the
    // current time of day from getInstance.
    cal.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6)));
    return cal;
  }


  /**
   * 주어진 날짜의 요일값을 구한다.
   *
   * @param date Date
   * @return int
   */
  public static int getDayOfWeek(java.util.Date date) {
    // Short weekday names indexed by the Calendar day constants, 1 for Sunday through 7 for
    // Saturday, with index 0 empty; both this array and the "E" format use the default locale, so
    // the formatted name matches one entry.
    String[] weeks = (new DateFormatSymbols()).getShortWeekdays();

    String day = new SimpleDateFormat("E").format(date);

    // The matching index equals the Calendar.DAY_OF_WEEK value, e.g. 1 for a Sunday.
    for (int i = 1; i <= weeks.length; i++) {
      if (day.equals(weeks[i])) {
        return i;
      }
    }

    return -1;
  }

  /**
   * 두날짜 사이의 일자 개수를 구한다.
   */
  public static int BetweenDateCnt(String sFDate, String sTDate) {
    int iDteCnt = 1;
    int iFYear = Integer.parseInt(sFDate.substring(0, 4));
    int iFMonth = Integer.parseInt(sFDate.substring(4, 6));
    int iFDay = Integer.parseInt(sFDate.substring(6, 8));

    int iTYear = Integer.parseInt(sTDate.substring(0, 4));
    int iTMonth = Integer.parseInt(sTDate.substring(4, 6));
    int iTDay = Integer.parseInt(sTDate.substring(6, 8));


    // The eight digits read as numbers sort in the same order as the dates, so they serve as the
    // loop's comparison key.
    double dFDate = Double.parseDouble(sFDate.substring(0, 8));
    double dTDate = Double.parseDouble(sTDate.substring(0, 8));

    String sYear = null;
    String sMonth = null;
    String sDay = null;
    String sTmpDate = null;
    
    // 같은날이면 1
    if (dFDate == dTDate) {
      return 1;
    }
    // sFDate가 과거일때
    else if (dFDate < dTDate) {
      // Counts inclusively: from 20240101 to 20240103 the loop advances to 02, 03 and 04, stops
      // once past the end, and returns 3.
      iDteCnt = 0;
      while (true) {
        if (dFDate > dTDate) {
          break;
        }

        iFDay++;

        sYear = Integer.toString(iFYear);
        sMonth = Integer.toString(iFMonth);
        sDay = Integer.toString(iFDay);

        if (sMonth.length() == 1) {
          sMonth = new StringBuffer("0").append(Integer.toString(iFMonth)).toString();
        }
        if (sDay.length() == 1) {
          sDay = new StringBuffer("0").append(Integer.toString(iFDay)).toString();
        }
        sTmpDate = new StringBuffer(String.valueOf(sYear)).append(sMonth).append(sDay).toString();

        // Day overflow such as 20240132 fails validation and becomes the first of the next month,
        // with December rolling to January of the following year.
        if (!dateValid(sTmpDate)) {
          iFDay = 1;
          iFMonth++;
          if (iFMonth > 12) {
            iFMonth = 1;
            iFYear++;
          }
        }

        sYear = Integer.toString(iFYear);
        sMonth = Integer.toString(iFMonth);
        sDay = Integer.toString(iFDay);

        if (sMonth.length() == 1) {
          sMonth = new StringBuffer("0").append(Integer.toString(iFMonth)).toString();
        }
        if (sDay.length() == 1) {
          sDay = new StringBuffer("0").append(Integer.toString(iFDay)).toString();
        }
        sTmpDate = new StringBuffer(String.valueOf(sYear)).append(sMonth).append(sDay).toString();
        // The rebuilt zero-padded string becomes the new comparison key for the next pass.
        dFDate = Double.parseDouble(sTmpDate);
        iDteCnt++;
      }
      return iDteCnt;
    }
    // sFDate가 미래일때
    else {
      // Mirrors the branch above but advances the end date instead; 20240103 to 20240101 gives -3.
      iDteCnt = 0;
      while (true) {
        if (dTDate > dFDate) {
          break;
        }

        iTDay++;

        sYear = Integer.toString(iTYear);
        sMonth = Integer.toString(iTMonth);
        sDay = Integer.toString(iTDay);

        if (sMonth.length() == 1) {
          sMonth = new StringBuffer("0").append(Integer.toString(iTMonth)).toString();
        }
        if (sDay.length() == 1) {
          sDay = new StringBuffer("0").append(Integer.toString(iTDay)).toString();
        }
        sTmpDate = new StringBuffer(String.valueOf(sYear)).append(sMonth).append(sDay).toString();

        if (!dateValid(sTmpDate)) {
          iTDay = 1;
          iTMonth++;
          if (iTMonth > 12) {
            iTMonth = 1;
            iTYear++;
          }
        }

        sYear = Integer.toString(iTYear);
        sMonth = Integer.toString(iTMonth);
        sDay = Integer.toString(iTDay);

        if (sMonth.length() == 1) {
          sMonth = new StringBuffer("0").append(Integer.toString(iTMonth)).toString();
        }
        if (sDay.length() == 1) {
          sDay = new StringBuffer("0").append(Integer.toString(iTDay)).toString();
        }
        sTmpDate = new StringBuffer(String.valueOf(sYear)).append(sMonth).append(sDay).toString();
        dTDate = Double.parseDouble(sTmpDate);
        iDteCnt++;
      }
      iDteCnt *= -1;
      return iDteCnt;
    }
  }

  /**
   * Only the first six digits are used, so the day part is ignored; 202401 to 202403 counts 3
   * inclusive months, and the reverse order gives -3.
   */
  public static int BetweenMonthCnt(String sFDate, String sTDate) {
    int iDteCnt = 1;
    int iFYear = Integer.parseInt(sFDate.substring(0, 4));
    int iFMonth = Integer.parseInt(sFDate.substring(4, 6));

    int iTYear = Integer.parseInt(sTDate.substring(0, 4));
    int iTMonth = Integer.parseInt(sTDate.substring(4, 6));

    double dFDate = Double.parseDouble(sFDate.substring(0, 6));
    double dTDate = Double.parseDouble(sTDate.substring(0, 6));

    String sYear = null;
    String sMonth = null;
    String sTmpMonth = null;
    
    // 같은달이면 1
    if (dFDate == dTDate) {
      return 1;
    }
    // sFDate가 과거일때
    else if (dFDate < dTDate) {
      iDteCnt = 0;
      while (true) {
        if (!(dFDate <= dTDate)) {
          break;
        }
        iFMonth++;
        // Month 13 wraps to January of the following year, e.g. 202412 steps to 202501.
        if (iFMonth > 12) {
          iFMonth = 1;
          iFYear++;
        }

        sYear = Integer.toString(iFYear);
        sMonth = Integer.toString(iFMonth);

        if (sMonth.length() == 1) {
          sMonth = new StringBuffer("0").append(Integer.toString(iFMonth)).toString();
        }
        sTmpMonth = new StringBuffer(String.valueOf(sYear)).append(sMonth).toString();
        dFDate = Double.parseDouble(sTmpMonth);
        iDteCnt++;
      }
      return iDteCnt;
    }
    // sFDate가 미래일때
    else {
      iDteCnt = 0;
      while (true) {
        // Same inclusive stepping as above, applied to the end month; the final count is negated.
        if (!(dTDate <= dFDate)) {
          break;
        }
        iTMonth++;
        if (iTMonth > 12) {
          iTMonth = 1;
          iTYear++;
        }

        sYear = Integer.toString(iTYear);
        sMonth = Integer.toString(iTMonth);

        if (sMonth.length() == 1) {
          sMonth = new StringBuffer("0").append(Integer.toString(iTMonth)).toString();
        }
        sTmpMonth = new StringBuffer(String.valueOf(sYear)).append(sMonth).toString();
        dTDate = Double.parseDouble(sTmpMonth);
        iDteCnt++;
      }
      iDteCnt *= -1;
      return iDteCnt;
    }
  }

  /**
   * Compares the first four digits only; 2020 to 2022 gives 3, 2022 to 2020 gives -3, and equal
   * years give 1.
   */
  public static int BetweenYearCnt(String sFDate, String sTDate) {
    int iDteCnt = 1;
    int iFYear = Integer.parseInt(sFDate.substring(0, 4));
    int iTYear = Integer.parseInt(sTDate.substring(0, 4));

    double dFDate = Double.parseDouble(sFDate.substring(0, 4));
    double dTDate = Double.parseDouble(sTDate.substring(0, 4));

    String sYear = null;

    if (dFDate == dTDate) {
      return 1;
    }
    else if (dFDate < dTDate) {
      iDteCnt = 0;
      while (true) {
        if (!(dFDate <= dTDate)) {
          break;
        }

        iFYear++;
        sYear = Integer.toString(iFYear);
        dFDate = Double.parseDouble(sYear);
        iDteCnt++;
      }
      return iDteCnt;
    }
    else {
      iDteCnt = 0;
      while (true) {
        if (!(dTDate <= dFDate)) {
          break;
        }

        iTYear++;
        sYear = Integer.toString(iTYear);
        dTDate = Double.parseDouble(sYear);
        iDteCnt++;
      }
      iDteCnt *= -1;
      return iDteCnt;
    }
  }

  /**
   * AddDateFunc                 날짜에 일수를 더한 날짜를 구한다.
   */
  public static String AddDateFunc(String sDate, int iDteCnt) {
    // Returns the yyyyMMdd date moved by iDteCnt days; zero returns the input exactly as given,
    // including any characters past the eighth.
    int iLoopCnt = 1;
    int iYear = Integer.parseInt(sDate.substring(0, 4));
    int iMonth = Integer.parseInt(sDate.substring(4, 6));
    int iDay = Integer.parseInt(sDate.substring(6, 8));

    String sYear = null;
    String sMonth = null;
    String sDay = null;
    String sTmpDate = null;

    if (iDteCnt == 0) {
      return sDate;
    }
    else if (iDteCnt > 0) {
      iLoopCnt = 1;
      while (true) {
        if (!(iLoopCnt <= iDteCnt)) {
          break;
        }

        iDay++;

        sYear = Integer.toString(iYear);
        sMonth = Integer.toString(iMonth);
        sDay = Integer.toString(iDay);

        if (sMonth.length() == 1) {
          sMonth = new StringBuffer("0").append(Integer.toString(iMonth)).toString();
        }
        if (sDay.length() == 1) {
          sDay = new StringBuffer("0").append(Integer.toString(iDay)).toString();
        }
        sTmpDate = new StringBuffer(String.valueOf(sYear)).append(sMonth).append(sDay).toString();

        // E.g. 20240131 plus one gives day 32, which fails validation and becomes 20240201.
        if (!dateValid(sTmpDate)) {
          iDay = 1;
          iMonth++;
          if (iMonth > 12) {
            iMonth = 1;
            iYear++;
          }
        }

        sYear = Integer.toString(iYear);
        sMonth = Integer.toString(iMonth);
        sDay = Integer.toString(iDay);

        if (sMonth.length() == 1) {
          sMonth = new StringBuffer("0").append(Integer.toString(iMonth)).toString();
        }
        if (sDay.length() == 1) {
          sDay = new StringBuffer("0").append(Integer.toString(iDay)).toString();
        }
        sTmpDate = new StringBuffer(String.valueOf(sYear)).append(sMonth).append(sDay).toString();
        iLoopCnt++;
      }
      return sTmpDate;
    }
    else {
      iLoopCnt = 1;
      // A negative count is made positive, and the date is then stepped backward one day per pass.
      iDteCnt *= -1;
      while (true) {
        if (!(iLoopCnt <= iDteCnt)) {
          break;
        }

        iDay--;

        sYear = Integer.toString(iYear);
        sMonth = Integer.toString(iMonth);
        sDay = Integer.toString(iDay);

        if (sMonth.length() == 1) {
          sMonth = new StringBuffer("0").append(Integer.toString(iMonth)).toString();
        }
        if (sDay.length() == 1) {
          sDay = new StringBuffer("0").append(Integer.toString(iDay)).toString();
        }
        // Stepping back from day 1 gives day 0, which moves to the previous month (January rolls
        // to December of the prior year), and that month's last day is then needed.
        if (iDay == 0) {
          iMonth--;
          if (iMonth == 0) {
            iMonth = 12;
            iYear--;
          }

          // 이전 달의 마지막 날을 찾는다.
          for (int il = 27 ; il <= 32 ; il++) {
            sYear = Integer.toString(iYear);
            sMonth = Integer.toString(iMonth);
            sDay = Integer.toString(il);

            if (sMonth.length() == 1) {
              sMonth = new StringBuffer("0").append(Integer.toString(iMonth)).toString();
            }
            if (sDay.length() == 1) {
              sDay = new StringBuffer("0").append(Integer.toString(il)).toString();
            }
            sTmpDate = new StringBuffer(String.valueOf(sYear)).append(sMonth).append(sDay).toString();

            if (!dateValid(sTmpDate)) {
              iDay = (il - 1);

              sDay = Integer.toString(iDay);

              if (sDay.length() == 1) {
                sDay = new StringBuffer("0").append(Integer.toString(il)).toString();
              }
              break;
            }
          }
        }
        // When no month change happened, sYear, sMonth and sDay still hold the zero-padded values
        // built above.
        sTmpDate = new StringBuffer(String.valueOf(sYear)).append(sMonth).append(sDay).toString();
        iLoopCnt++;
      }
      return sTmpDate;
    }
  }

  /**
   * Returns yyyyMM moved by iDteCnt months, dropping any day digits from the input; e.g. 20241115
   * plus 2 gives 202501.
   */
  public static String AddMonthFunc(String sMonth, int iDteCnt) {
    int iLoopCnt = 1;
    int iYear = Integer.parseInt(sMonth.substring(0, 4));
    int iMonth = Integer.parseInt(sMonth.substring(4, 6));

    String sYear = null;
    String sTmpMonth = null;

    if (iDteCnt == 0) {
      return sMonth.substring(0, 6);
    }
    else if (iDteCnt > 0) {
      iLoopCnt = 1;
      while (true) {
        if (!(iLoopCnt <= iDteCnt)) {
          break;
        }

        iMonth++;
        if (iMonth > 12) {
          iMonth = 1;
          iYear++;
        }

        sYear = Integer.toString(iYear);
        sMonth = Integer.toString(iMonth);

        if (sMonth.length() == 1) {
          sMonth = new StringBuffer("0").append(Integer.toString(iMonth)).toString();
        }
        sTmpMonth = new StringBuffer(String.valueOf(sYear)).append(sMonth).toString();
        iLoopCnt++;
      }
      return sTmpMonth;
    }
    else {
      iLoopCnt = 1;
      iDteCnt *= -1;
      while (true) {
        if (!(iLoopCnt <= iDteCnt)) {
          break;
        }

        iMonth--;
        // Going back from January wraps to December of the previous year, e.g. 202501 minus 1
        // gives 202412.
        if (iMonth == 0) {
          iMonth = 12;
          iYear--;
        }

        sYear = Integer.toString(iYear);
        sMonth = Integer.toString(iMonth);

        if (sMonth.length() == 1) {
          sMonth = new StringBuffer("0").append(Integer.toString(iMonth)).toString();
        }
        sTmpMonth = new StringBuffer(String.valueOf(sYear)).append(sMonth).toString();
        iLoopCnt++;
      }
      return sTmpMonth;
    }
  }

  /**
   * Returns the four-digit year moved by iDteCnt; e.g. 2024 with -3 gives 2021, and zero returns
   * the first four characters unchanged.
   */
  public static String AddYearFunc(String sYear, int iDteCnt) {
    int iLoopCnt = 1;
    int iYear = Integer.parseInt(sYear.substring(0, 4));

    if (iDteCnt == 0) {
      return sYear.substring(0, 4);
    }
    else if (iDteCnt > 0) {
      iLoopCnt = 1;
      while (true) {
        if (!(iLoopCnt <= iDteCnt)) {
          break;
        }

        iYear++;
        sYear = Integer.toString(iYear);
        iLoopCnt++;
      }
      return sYear;
    }
    else {
      iLoopCnt = 1;
      iDteCnt *= -1;
      while (true) {
        if (!(iLoopCnt <= iDteCnt)) {
          break;
        }

        iYear--;
        sYear = Integer.toString(iYear);
        iLoopCnt++;
      }
      return sYear;
    }
  }

  /**
   * Moves only the year of a yyyyMMdd string and reattaches the original month and day text
   * unchanged, without validating the result; 20240315 plus 1 gives 20250315.
   */
  public static String Addyymmdd(String sYear, int iDteCnt) {
    int iLoopCnt = 1;
    int iYear = Integer.parseInt(sYear.substring(0, 4));
    String sMonth = sYear.substring(4, 6);
    String sDay = sYear.substring(6, 8);

    String sTmpDate = null;

    if (iDteCnt == 0) {
      return sYear.substring(0, 8);
    }
    else if (iDteCnt > 0) {
      iLoopCnt = 1;
      while (true) {
        if (!(iLoopCnt <= iDteCnt)) {
          break;
        }

        iYear++;
        sYear = Integer.toString(iYear);
        iLoopCnt++;
      }
      sTmpDate = new StringBuffer(String.valueOf(sYear)).append(sMonth).append(sDay).toString();
      return sTmpDate;
    }
    else {
      iLoopCnt = 1;
      iDteCnt *= -1;
      while (true) {
        if (!(iLoopCnt <= iDteCnt)) {
          break;
        }

        iYear--;
        sYear = Integer.toString(iYear);
        iLoopCnt++;
      }
      sTmpDate = new StringBuffer(String.valueOf(sYear)).append(sMonth).append(sDay).toString();
      return sTmpDate;
    }
  }

  /**
   * 당일날짜 기준으로 더한날의 날짜를 반환한다.
   * @param day int
   * @return String
   */
  public static String FromDateToDate(int day) {

	Calendar cal = null;
	// Today's date becomes a Calendar that is shifted by the given number of days; Calendar.add
	// handles month and year rollover, so a negative value moves back in time, and the result is
	// returned as yyyyMMdd.
	cal = getDateCalendar(getCurrentDate());
    cal.add(Calendar.DATE, day);
    return getCalendarDate(cal);
  }
}
