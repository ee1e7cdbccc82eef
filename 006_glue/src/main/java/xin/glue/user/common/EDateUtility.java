/*
 * Static helpers that turn date text into GregorianCalendar or Date values, shift those values by
 * days, months or years, compare them, and render them back as text. Most entry points accept
 * US-style mm/dd/yyyy text and route it through parseCalendar(String), which yields local
 * midnight. Comparisons against "now" use the current instant, time of day included. Other helpers
 * convert between mm/dd/yyyy, yyyy-MM-dd, yyyymmdd, seven- or eight-character century-coded text,
 * and a DB2-style timestamp. Every method call stands alone: each builds its own calendar and
 * formatter, and millisPerDay is the only field any method reads.
 */
package xin.glue.user.common;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Every method is static, so the public constructor only produces an instance with no state of its
 * own.
 */
public class EDateUtility {

	private final static ParsePosition pos = new ParsePosition(0);
	/**
	 * 86,400,000 milliseconds. getDuration divides by it, so only whole 24-hour spans are counted.
	 */
	private final static int millisPerDay = (60 * 60 * 24 * 1000);
	private static final SimpleDateFormat dfDefaultlocale = new SimpleDateFormat();


	public EDateUtility() {
	}

    /**
     * Parses mm/dd/yyyy text, shifts it and returns mm/dd/yyyy. Unlike the other overloads, the
     * type is lower-cased first, so "DAY" and "Months" both match. Month arithmetic pins the day
     * to the end of a shorter month: "01/31/2020" plus "+1" month gives "02/29/2020".
     */
    public static String add(String date_text, String s_num, String type){
      GregorianCalendar calendar = parseCalendar(date_text);
      // A leading plus sign is cut off so that only the digits, or a minus sign and digits, reach
      // Integer.parseInt.
      if (s_num.startsWith("+"))
        s_num = s_num.substring(1);
      calendar = addDateUnit(calendar, s_num, type.toLowerCase());
      return toStringDate(calendar);
   }

    /**
     * The type is matched as a substring and checked in the order day, month, year, so "days"
     * counts as a day shift, and a type matching none leaves the date unchanged. The result is in
     * the "Mon d, yyyy" form of toStringMonthDate, not mm/dd/yyyy.
     */
    public static String add(Timestamp timestamp, String s_num, String type){
      GregorianCalendar calendar = parseCalendar(timestamp);
      if (type.indexOf("day") !=-1)
         calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(s_num));
      else if (type.indexOf("month") !=-1)
         calendar.add(Calendar.MONTH, Integer.parseInt(s_num));
      else if (type.indexOf("year") !=-1)
         calendar.add(Calendar.YEAR, Integer.parseInt(s_num));
      return toStringMonthDate( calendar);
   }

   /**
    * The same shift as add(String, ...), but the type is not lower-cased and the result is
    * yyyy-MM-dd text from toJDBCStringDate.
    */
   public static String addDateUnit(String date_text, String s_num, String type){
      GregorianCalendar calendar = parseCalendar(date_text);
      calendar = addDateUnit(calendar, s_num, type);
      return toJDBCStringDate(calendar);
   }

   /**
    * The calendar carries the Date's time of day, so only the calendar fields move and the clock
    * time is kept.
    */
   public static GregorianCalendar addDateUnit(Date date, String s_num, String type){
      GregorianCalendar calendar = parseCalendar(date);
      if (type.indexOf("day") !=-1)
         calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(s_num));
      else if (type.indexOf("month") !=-1)
         calendar.add(Calendar.MONTH, Integer.parseInt(s_num));
      else if (type.indexOf("year") !=-1)
         calendar.add(Calendar.YEAR, Integer.parseInt(s_num));
      return calendar;
   }

   /**
    * Mutates the calendar it is given and returns that same object, so the caller's calendar
    * changes too.
    */
   public static GregorianCalendar addDateUnit(GregorianCalendar calendar, String s_num, String type){
      if (type.indexOf("day") !=-1)
         calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(s_num));
      else if (type.indexOf("month") !=-1)
         calendar.add(Calendar.MONTH, Integer.parseInt(s_num));
      else if (type.indexOf("year") !=-1)
         calendar.add(Calendar.YEAR, Integer.parseInt(s_num));
      return calendar;
   }

   /**
    * A strict comparison: two texts naming the same day give false.
    */
   public static boolean after (String left_date, String right_date) {
      GregorianCalendar c_left_date = parseCalendar(left_date);
      GregorianCalendar c_right_date = parseCalendar(right_date);
      return c_left_date.after (c_right_date);
   }

   /**
    * The text becomes midnight while the Date keeps its time of day. A Date on the same calendar
    * day is therefore never earlier than the text, and the result is false.
    */
   public static boolean after (String begin_date_text, Date enddate) {
      GregorianCalendar calendarbegin = parseCalendar(begin_date_text);
      GregorianCalendar calendarend = parseCalendar(enddate);
      return calendarbegin.after(calendarend);
   }

   /**
    * field and amount go straight to Calendar.add. For example, Calendar.DATE and 30 ask whether
    * the begin date plus 30 days lies after enddate.
    */
   public static boolean after (String begin_date_text, Date enddate, int field, int amount) {

      // set parameter to calendar
      GregorianCalendar calendarbegin = parseCalendar(begin_date_text);
      calendarbegin.add( field, amount);

      // Check the date control
      GregorianCalendar calendarend = parseCalendar(enddate);
      return calendarbegin.after(calendarend);
   }

   /**
    * Here the Date keeps its clock time and the text is midnight, so a Date later in the same day
    * as endDate already counts as after it.
    */
   public static boolean after (Date begindate, String endDate) {
      GregorianCalendar calendarBegin = parseCalendar(begindate);
      GregorianCalendar calendarEnd = parseCalendar(endDate);
      return calendarBegin.after(calendarEnd);
   }

   public static boolean after (Date begindate, String end_date_String, int field, int amount) {

      // set parameter to calendar
      GregorianCalendar calendarBegin = parseCalendar(begindate);
      calendarBegin.add(field, amount);

      // Check the date control
      GregorianCalendar calendarEnd = parseCalendar(end_date_String);

      return calendarBegin.after(calendarEnd);

   }

   /**
    * Identical text returns true at once. Otherwise only a strictly later day counts. Texts that
    * differ only in padding, such as "1/05/2020" and "01/05/2020", are parsed to the same day and
    * so return false.
    */
   public static boolean afterEqual (String left_date, String right_date) {
      if (left_date.equals(right_date))
          return true;
      GregorianCalendar c_left_date = parseCalendar(left_date);
      GregorianCalendar c_right_date = parseCalendar(right_date);
      return c_left_date.after (c_right_date);
   }

   public static boolean afterToday (String date_text) {
      // The parsed date is local midnight and "now" has a clock time, so today's own date gives
      // false and only tomorrow or later gives true.
      return afterToday( date_text, "0", "day");
   }

    /**
     * The parsed date is shifted by s_num units and then compared with the current instant. With
     * "30" and "day", the result is true while the date is less than 30 days in the past.
     */
    public static boolean afterToday (String date_text, String s_num, String type){
      GregorianCalendar compare_date = parseCalendar(date_text);
      GregorianCalendar current_date = (GregorianCalendar)Calendar.getInstance();

      if (type.indexOf("day") !=-1)
         compare_date.add(Calendar.DAY_OF_MONTH, Integer.parseInt(s_num));
      else if (type.indexOf("month") !=-1)
         compare_date.add(Calendar.MONTH, Integer.parseInt(s_num));
      else if (type.indexOf("year") !=-1)
         compare_date.add(Calendar.YEAR, Integer.parseInt(s_num));
      return compare_date.after(current_date);
   }

   /**
    * Unlike the three-argument overload, the shift is applied to the current instant, not to the
    * parsed date. With "30" and "day" it asks whether the date is later than 30 days from now.
    * Only "mm/dd/yyyy" and "yyyymmdd" are recognised. Any other format makes parseCalendar return
    * null, and the after call then throws NullPointerException.
    */
   public static boolean afterToday (String date_text, String s_num, String type, String format){
      GregorianCalendar compare_date = parseCalendar(date_text, format);
      GregorianCalendar current_date = (GregorianCalendar)Calendar.getInstance();

      if (type.indexOf("day") !=-1)
         current_date.add(Calendar.DAY_OF_MONTH, Integer.parseInt(s_num));
      else if (type.indexOf("month") !=-1)
         current_date.add(Calendar.MONTH, Integer.parseInt(s_num));
      else if (type.indexOf("year") !=-1)
         current_date.add(Calendar.YEAR, Integer.parseInt(s_num));
      return compare_date.after(current_date);
   }

   public static boolean afterYesterday (String date_text) {
      // Adding one day to the date means today's date yields true, because tomorrow's midnight is
      // after now, while yesterday's date yields false.
      return afterToday( date_text, "1", "day");
   }

   /**
    * Returns 0 while start plus (expiry minus warning) days is still ahead, 1 inside the warning
    * window, and 2 once start plus expiry days is no longer ahead. With expiry 30, warning 5 and a
    * start 27 days ago, start+30 is 3 days ahead but start+25 has passed, so the result is 1.
    */
   public static int checkExpiry (String start_date_text, int expiry_term,
    	int warning_term) {
      if (afterToday( start_date_text, String.valueOf( expiry_term), "day"))
      {
 	 if (afterToday( start_date_text, String.valueOf( expiry_term - warning_term), "day"))
	    return 0;
	 else
	    return 1;
      }
      else
  	 return 2;
   }


    /**
     * Lets month and day names follow the given locale instead of the default one.
     */
    public static String convertByLocale(Date inDate, String pattern, Locale locale) {
        SimpleDateFormat dateConverter = new SimpleDateFormat(pattern, locale);
        return dateConverter.format(inDate);
    }


    /**
     * Expands mainframe-style text into MM/DD/YYYY. Seven characters mean CYYMMDD, with a leading
     * "0" read as 19 and any other digit as 20; eight characters mean YYYYMMDD. Example: "1230415"
     * becomes century 20, year 23, month 04, day 15, giving "04/15/2023".
     */
    public static String convertToCSDate (String inDate){

        String centry="";
        int centry_index=1;


        if (inDate.length()==7){
                 centry=inDate.substring(0,centry_index);
                 if (centry.equals("0")){
                    centry="19";
                 }else{
                    centry="20";
                 }
        }
        else if (inDate.length()==8){
                 centry_index=2;
                 centry=inDate.substring(0,centry_index);
        } else{
            // Empty input is passed back unchanged, while any other length is signalled by the
            // text "-1".
            if (inDate.equals("")){
                return inDate;
            }else{
                return "-1";
            }

        }

        // centry_index is 1 or 2, so these offsets land on the YY, MM and DD pairs that follow the
        // century part.
        String year=inDate.substring(centry_index,centry_index+2);
        String month=inDate.substring(centry_index+2,centry_index+4);
        String day=inDate.substring(centry_index+4,centry_index+6);

        return (month+"/"+day+"/"+centry+year);
    }


    /**
     * The object's toString must match "yyyy-MM-dd kk:mm:ss.SSSSSS". Text that does not parse
     * yields an empty string. Only ParseException is caught, so a null argument still throws.
     */
    public static String convertToDB2TimeStampString (Object aDateObject){
        String aDateString=null;


        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss.SSSSSS");
        SimpleDateFormat db2format = new SimpleDateFormat("yyyy-MM-dd-kk.mm.ss.SSSSSS");



        try {
           Date aDate = df.parse(aDateObject.toString());
           aDateString = toDB2TimeStampString(aDate);
        } catch (ParseException pe) {

           aDateString="";

        }

        return aDateString;

    }


 /**
  * The reverse of the seven-character case of convertToCSDate. It reads MM/DD/YYYY by fixed
  * positions and emits CYYMMDD, with century "20" as 1 and anything else as 0, so "04/15/2023"
  * gives "1230415".
  */
 public static String convertToMFDate (String inDate){

        String month = inDate.substring(0,2);
 String day = inDate.substring(3,5);
 String centry = inDate.substring(6,8);
 String year = inDate.substring(8,10);

 if (centry.equals("20")){
  centry="1";
 }
 else {
  centry="0";
 }
 return (centry+year+month+day);
    }


 public static String convertToMFDate (String inDate,int sizeOfMFDate){

        String month = inDate.substring(0,2);
 String day = inDate.substring(3,5);
 String centry = inDate.substring(6,8);
 String year = inDate.substring(8,10);

 // Only a size of 7 turns the century into one digit. Any other size keeps both century digits,
 // giving eight-character YYYYMMDD.
 if (sizeOfMFDate == 7){
  if (centry.equals("20")){
   centry="1";
  }else{
   centry="0";
  }
 }


 return (centry+year+month+day);
    }


 /**
  * Positions assume MM/DD/YYYY with single-character separators; the separators are simply
  * dropped.
  */
 public static String convertToMFMMDDYYYY (String inDate){

        String month = inDate.substring(0,2);
 String day = inDate.substring(3,5);
 String year = inDate.substring(6,10);
 return (month+day+year);
    }


    /**
     * Reads yyyy-MM-dd by position, the form toJDBCStringDate writes, and reorders it to
     * MM/DD/YYYY.
     */
    public static String convertToMMDDYYYY(String inDate) {
        String month = inDate.substring(5, 7);
        String day = inDate.substring(8, 10);
        String year = inDate.substring(0, 4);
        return (month + "/" + day + "/" + year);
   }


    public static java.sql.Date convertToSQLDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // month is 1-based here and Calendar months are 0-based, hence the minus one. The calendar
        // starts from the current instant, so the result carries the current time of day.
        cal.set(year, month - 1, day);
        long time = cal.getTime().getTime();
        java.sql.Date date = new java.sql.Date(time);
        return date;
    }


    public static java.sql.Date convertToSQLDate(String date_text) {
       // convertToStringArray hands back year, month and day in that order, which matches the
       // parameter order of the overload called here.
       String[] array =  convertToStringArray(date_text);
       return convertToSQLDate(array[0], array[1], array[2]);
   }

    public static java.sql.Date convertToSQLDate(String year, String month, String day) {
        int d = Integer.parseInt(day);
        int m = Integer.parseInt(month);
        int y = Integer.parseInt(year);
        return convertToSQLDate(y, m, d);
   }

    /**
     * A GregorianCalendar is turned into a Date first. Date subclasses such as Timestamp take the
     * second branch. Any other type, null included, gives an empty string.
     */
    public static String convertToString(Object obj, String format){
        Date date=null;
        if (obj instanceof java.util.GregorianCalendar){
                Calendar cal=(Calendar)obj;
                long time= cal.getTime().getTime();
                date = new Date(time);
                return convertToString(date, format);
        }
        else if (obj instanceof java.util.Date ){
                 return convertToString((Date)obj, format);
        }
        return "";
    }

    public static String convertToString(Date date, String format){
        // With no format, "kk" writes the hour as 1 to 24 and "SSSSSS" pads the milliseconds to
        // six digits.
        if (format ==null)
                format="yyyy-MM-dd kk:mm:ss.SSSSSS";
        // A null date means "now", unlike formatDate, which returns null.
        if (date ==null)
                date = new Date();
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(date);
    }

    public static String[] convertToStringArray(String inDate) {
         // Same padding rule as parseCalendar: a slash at index 1 means a one-digit month, which
         // is zero-padded so the fixed offsets below line up.
         if (inDate.indexOf('/') == 1)
             inDate = "0" + inDate;
         String month = inDate.substring(0, 2);
         String date = inDate.substring(3, 5);
         String year = inDate.substring(6, 10);
         String[] array = {year, month, date};
         return array;
   }

   /**
    * Reads MM/DD/YYYY by position and writes YYYY/MM/DD.
    */
   public static String convertToYYYYMMDD (String inDate){
           String month = inDate.substring(0,2);
           String day = inDate.substring(3,5);
           String year = inDate.substring(6,10);
           return (year+"/"+month+"/"+day);
  }

  public static String formatCurrency(double value, String pattern) {

        // The pattern follows DecimalFormat syntax; for example "#,##0.00" turns 1234.5 into
        // "1,234.50", with separators taken from the default locale.
        DecimalFormat formatter = new DecimalFormat(pattern);

        return formatter.format(value);

    }

    public static String formatCurrency(Double value, String pattern) {

        // Unboxing means a null Double throws NullPointerException here.
        return formatCurrency(value.doubleValue(), pattern);

    }

  public static String formatDate(Date date, String format) {
    if (date == null) return null;
    SimpleDateFormat formatter = new SimpleDateFormat(format);
    return formatter.format(date);
  }

  /**
   * Returns the last day of the current month with the current time of day kept.
   */
  public static Date getCurrentMonthEndDate(){
    Date currentDate = new Date();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(currentDate);
    // Moving forward a month first and then setting day 1 keeps a long month from overflowing. On
    // the 31st of January this gives a day in February, then the 1st of February, and then the
    // minus one day gives the 31st of January.
    calendar.add(Calendar.MONTH,1);
    calendar.set(Calendar.DATE,1);
    calendar.add(Calendar.DATE,-1);
    return calendar.getTime();
  }

   public static int getDuration (String end_date_text){
      // The start is the current instant, not midnight, so the part of today already gone is
      // subtracted: an end date of tomorrow seen at 15:00 is 9 hours away and counts as 0 days.
      GregorianCalendar start_date = (GregorianCalendar)Calendar.getInstance();
      GregorianCalendar end_date = parseCalendar( end_date_text);
      return getDuration( start_date, end_date);
   }

   public static int getDuration (String start_date_text, String end_date_text){
      GregorianCalendar start_date = parseCalendar( start_date_text);
      GregorianCalendar end_date = parseCalendar( end_date_text);
      return getDuration( start_date, end_date);
   }

   public static int getDuration (String start_date_text, Date enddate) {
      GregorianCalendar start_date = parseCalendar( start_date_text);
      GregorianCalendar end_date = parseCalendar( enddate);
      return getDuration( start_date, end_date);
   }


   public static int getDuration (GregorianCalendar end_date){
       GregorianCalendar start_date = (GregorianCalendar)Calendar.getInstance();
       return getDuration( start_date, end_date);
   }

    public static int getDuration (GregorianCalendar start_date, GregorianCalendar end_date){
        // Integer division truncates toward zero, so partial days are dropped and an end before
        // the start gives a negative count.
        long duration = (end_date.getTime().getTime() - start_date.getTime().getTime()) / millisPerDay;
        Long ndays = new Long(duration);
        return ndays.intValue();
    }

    /**
     * The start is rebuilt from year, month and day alone, so any time of day is dropped before
     * expiry_term days are added; for example, a start on the 10th plus 30 days lands on the 40th,
     * normalised into the next month.
     */
    public static GregorianCalendar getEndDate (String start_date_text, int expiry_term) {
        GregorianCalendar start_date = parseCalendar( start_date_text);
        int dd = start_date.get(GregorianCalendar.DATE);
        int mm = start_date.get(GregorianCalendar.MONTH);
        int yy = start_date.get(GregorianCalendar.YEAR);
        GregorianCalendar expiry_date = new GregorianCalendar( yy, mm, dd);
        expiry_date.add( Calendar.DATE, expiry_term);
        return expiry_date;
    }

    public static GregorianCalendar getEndDate (GregorianCalendar start_date, int expiry_term){
        int dd = start_date.get(GregorianCalendar.DATE);
        int mm = start_date.get(GregorianCalendar.MONTH);
        int yy = start_date.get(GregorianCalendar.YEAR);
        GregorianCalendar expiry_date = new GregorianCalendar( yy, mm, dd);
        expiry_date.add( Calendar.DATE, expiry_term);
        return expiry_date;
    }

    /**
     * Matches three-letter English abbreviations ignoring case. Unknown text gives the single
     * digit "0", not a two-digit code.
     */
    public static String getNumericMonth(String str){
        if (str.equalsIgnoreCase("Jan"))
            return "01";
        else if (str.equalsIgnoreCase("Feb"))
            return "02";
        else if (str.equalsIgnoreCase("Mar"))
            return "03";
        else if (str.equalsIgnoreCase("Apr"))
            return "04";
        else if (str.equalsIgnoreCase("May"))
            return "05";
        else if (str.equalsIgnoreCase("Jun"))
            return "06";
        else if (str.equalsIgnoreCase("Jul"))
            return "07";
        else if (str.equalsIgnoreCase("Aug"))
            return "08";
        else if (str.equalsIgnoreCase("Sep"))
            return "09";
        else if (str.equalsIgnoreCase("Oct"))
            return "10";
        else if (str.equalsIgnoreCase("Nov"))
            return "11";
        else if (str.equalsIgnoreCase("Dec"))
            return "12";
        else
            return "0";
    }

    /**
     * Expects a two-digit code, so "1" is not matched and gives "0".
     */
    public static String getStringMonth(String str){
        if (str.equalsIgnoreCase("01"))
            return "Jan";
        else if (str.equalsIgnoreCase("02"))
            return "Feb";
        else if (str.equalsIgnoreCase("03"))
            return "Mar";
        else if (str.equalsIgnoreCase("04"))
            return "Apr";
        else if (str.equalsIgnoreCase("05"))
            return "May";
        else if (str.equalsIgnoreCase("06"))
            return "Jun";
        else if (str.equalsIgnoreCase("07"))
            return "Jul";
        else if (str.equalsIgnoreCase("08"))
            return "Aug";
        else if (str.equalsIgnoreCase("09"))
            return "Sep";
        else if (str.equalsIgnoreCase("10"))
            return "Oct";
        else if (str.equalsIgnoreCase("11"))
            return "Nov";
        else if (str.equalsIgnoreCase("12"))
            return "Dec";
        else
            return "0";
    }

    /**
     * True as soon as start plus (expiry minus warning) days is no longer ahead of now, and it
     * stays true after the full term has passed as well.
     */
    public static boolean isExpiredSoon (String start_date_text, int expiry_term, int warning_term) {
        GregorianCalendar now = new GregorianCalendar();
        if (afterToday( start_date_text, String.valueOf( expiry_term - warning_term), "day"))
            return false;
        else
            return true;
    }

   /**
    * Same test as isWithinTerm(Date, int): true when today's instant is later than the input's
    * calendar day plus expiry_term days.
    */
   public static boolean isLongAgo (Date inputDate, int expiry_term) {
      GregorianCalendar input_date = parseCalendar(inputDate);
      GregorianCalendar today      = new GregorianCalendar();
      return isWithinTerm( input_date, today, expiry_term);
   }

   /**
    * The start is cut to midnight before the term is added, while enddate keeps its clock time.
    * The result is true when that deadline lies strictly after the end.
    */
   public static boolean isNearEnd(Date startdate, Date enddate, int expiry_term)
   {
	int dd, mm, yy;
        GregorianCalendar start_date = parseCalendar(startdate);
        GregorianCalendar end_date = parseCalendar(enddate);

	dd = start_date.get(GregorianCalendar.DATE);
	mm = start_date.get(GregorianCalendar.MONTH);
	yy = start_date.get(GregorianCalendar.YEAR);

	GregorianCalendar expiry_date = new GregorianCalendar( yy,mm,dd);
	expiry_date.add( Calendar.DATE, expiry_term);

	return expiry_date.after(end_date);

    }



    /**
     * The calendar form of the test above. The start's time of day is dropped, but end_date is
     * used as given.
     */
    public static boolean isNearEnd(GregorianCalendar start_date, GregorianCalendar end_date, int expiry_term)
   {
	int dd, mm, yy;

	dd = start_date.get(GregorianCalendar.DATE);
	mm = start_date.get(GregorianCalendar.MONTH);
	yy = start_date.get(GregorianCalendar.YEAR);

	GregorianCalendar expiry_date = new GregorianCalendar( yy,mm,dd);
	expiry_date.add( Calendar.DATE, expiry_term);

	return expiry_date.after(end_date);

    }



   public static boolean isValidDateFormat(String inDate, String format){
          java.util.Date outDate =null;
          try{
          // Lower-casing makes "MM" and "mm" alike; both are then turned into "M" for month, so a
          // minute field cannot be expressed in the format.
          format = format.toLowerCase();
          int indexOfMonth=format.indexOf('m');
          System.out.println(" Alex : index -> "+indexOfMonth);
          int lastIndexOfMonth = format.indexOf('/');
          System.out.println(" Alex : index -> "+lastIndexOfMonth);
          // The month is the text from the first 'm' up to the first '/'. A format or input where
          // these do not bracket digits throws, and the catch turns that into false.
          String month_text = inDate.substring(indexOfMonth,lastIndexOfMonth);
          int month = (Integer.valueOf(month_text)).intValue();
          System.out.println(" Alex : month -> "+month);
          // The lowered 'm' is the month, so it is parsed as 'M', strictly.
          SimpleDateFormat formatter = new SimpleDateFormat(format.replace('m', 'M'));
          // Strict parsing rejects impossible values: a day 30 in month 02 fails instead of
          // rolling into March.
          formatter.setLenient(false);
          outDate = formatter.parse(inDate);
        }catch(Exception e) {
          return false;
        }
        return true;
    }

   public static boolean isWithinNextMonth (String date_text){
      GregorianCalendar today = new GregorianCalendar();
      // Next month is computed with its own year, so in December this gives January of the next
      // year.
      today.add( Calendar.MONTH, 1);
      int next_month = today.get( Calendar.MONTH);
      int today_year = today.get( Calendar.YEAR);
      // A fixed "yyyymmdd" layout is used here, unlike the mm/dd/yyyy text most other String
      // overloads expect.
      GregorianCalendar date = parseCalendar(date_text, "yyyymmdd");
      int input_month = date.get( Calendar.MONTH);
      int input_year = date.get( Calendar.YEAR);
      // Year and month are tested separately. A date in year Y or earlier passes whenever its
      // month index is at most next month's, past dates included, while a date from an earlier
      // year whose month is later than next month fails.
      if ((input_year > today_year) || (input_month > next_month))
          return false;
      else
          return true;
   }

   public static boolean isWithinNextMonth (String date_text, String date_format){
      GregorianCalendar today = new GregorianCalendar();
      today.add( Calendar.MONTH, 1);
      int next_month = today.get( Calendar.MONTH);
      int today_year = today.get( Calendar.YEAR);
      // Only formats parseCalendar(String, String) knows are usable. Any other gives null, and the
      // get call then throws NullPointerException.
      GregorianCalendar date = parseCalendar(date_text, date_format);
      int input_month = date.get( Calendar.MONTH);
      int input_year = date.get( Calendar.YEAR);
      if ((input_year > today_year) || (input_month > next_month))
          return false;
      else
          return true;
   }


   public static boolean isWithinNextMonth (Date inputDate){
      GregorianCalendar today = new GregorianCalendar();
      today.add( Calendar.MONTH, 1);
      int next_month = today.get( Calendar.MONTH);
      int today_year = today.get( Calendar.YEAR);
      // The Date is read through the default time zone before its month and year are taken.
      GregorianCalendar date = parseCalendar(inputDate);
      int input_month = date.get( Calendar.MONTH);
      int input_year = date.get( Calendar.YEAR);
      if ((input_year > today_year) || (input_month > next_month))
          return false;
      else
          return true;
  }

  /**
   * The caller's calendar is only read, never changed.
   */
  public static boolean isWithinNextMonth (GregorianCalendar date){
      GregorianCalendar today = new GregorianCalendar();
      today.add( Calendar.MONTH, 1);
      int next_month = today.get( Calendar.MONTH);
      int today_year = today.get( Calendar.YEAR);
      int input_month = date.get( Calendar.MONTH);
      int input_year = date.get( Calendar.YEAR);
      if ((input_year > today_year) || (input_month > next_month))
          return false;
      else
          return true;
  }

   /**
    * Today is rebuilt as m/dd/yyyy text. parseCalendar handles a single-digit month but needs a
    * two-digit day, so the day is zero-padded here.
    */
   public static boolean isWithinTerm (String start_date_text, int expiry_term){
      // "Today" is rebuilt from its date fields, so the comparison below works on midnight, not
      // the current instant.
      GregorianCalendar today = new GregorianCalendar();
      String enddate = String.valueOf( today.get(GregorianCalendar.MONTH)+1) + "/" +
              (today.get(GregorianCalendar.DATE) < 10 ? "0" : "") + String.valueOf( today.get(GregorianCalendar.DATE)) + "/" +
              String.valueOf( today.get(GregorianCalendar.YEAR));
      GregorianCalendar start_date = parseCalendar( start_date_text);
      GregorianCalendar end_date = parseCalendar( enddate);
      // Both sides are midnight, so today must be at least expiry_term plus one days after the
      // start for the result to be true.
      return isWithinTerm( start_date, end_date, expiry_term);
   }

   /**
    * Both texts become midnight: with a term of 30, an end exactly 30 days after the start gives
    * false and 31 days gives true.
    */
   public static boolean isWithinTerm (String start_date_text, String end_date_text, int expiry_term){
      GregorianCalendar start_date = parseCalendar(start_date_text);
      GregorianCalendar end_date = parseCalendar(end_date_text);
      return isWithinTerm( start_date, end_date, expiry_term);
   }

   /**
    * enddate keeps its time of day, so an end of 08:00 exactly 30 days after a start with a term
    * of 30 already gives true.
    */
   public static boolean isWithinTerm (String start_date_text, Date enddate, int expiry_term){
      GregorianCalendar start_date = parseCalendar(start_date_text);
      GregorianCalendar end_date = parseCalendar(enddate);
      return isWithinTerm( start_date, end_date, expiry_term);
  }

   /**
    * Compares against the current instant, with its clock time included.
    */
   public static boolean isWithinTerm (Date inputDate, int expiry_term){
      GregorianCalendar input_date = parseCalendar(inputDate);
      GregorianCalendar today      = new GregorianCalendar();
      return isWithinTerm( input_date, today, expiry_term);
   }

   public static boolean isWithinTerm (Date startdate, Date enddate, int expiry_term)
   {
      GregorianCalendar start_date = parseCalendar(startdate);
      GregorianCalendar end_date = parseCalendar(enddate);
      return isWithinTerm( start_date, end_date, expiry_term);
    }

   /**
    * Drops the start's time of day, adds expiry_term days, and reports whether the end lies
    * strictly after that deadline. This is the opposite direction to isNearEnd, which asks whether
    * the deadline lies after the end.
    */
   public static boolean isWithinTerm (GregorianCalendar start_date, GregorianCalendar end_date, int expiry_term)
   {
	int dd, mm, yy;

	dd = start_date.get(GregorianCalendar.DATE);
	mm = start_date.get(GregorianCalendar.MONTH);
	yy = start_date.get(GregorianCalendar.YEAR);

	GregorianCalendar expiry_date = new GregorianCalendar( yy,mm,dd);
	expiry_date.add( Calendar.DATE, expiry_term);

	return end_date.after(expiry_date);

    }


   /**
    * Expects mm/dd/yyyy by position; the characters at indexes 2 and 5 are not checked. A
    * one-digit month is padded, but a one-digit day is not. Non-digits throw NumberFormatException
    * and text that is too short throws StringIndexOutOfBoundsException. The calendar is lenient,
    * so month "13" rolls into January of the next year.
    */
   public static GregorianCalendar parseCalendar (String date_text) {

      if (date_text.indexOf('/') == 1)
         date_text = "0" + date_text;
      String mm = date_text.substring(0,2);
      String dd = date_text.substring(3,5);
      String yy = date_text.substring(6,10);
      int month = Integer.valueOf(mm).intValue();
      int day = Integer.valueOf(dd).intValue();
      int year = Integer.valueOf(yy).intValue();
      GregorianCalendar gCalendar = new GregorianCalendar( year, month-1, day);
      return gCalendar;
    }


    public static GregorianCalendar parseCalendar (String date_text, String date_format){

        // The format strings must match exactly, in lower case. Any other format falls through to
        // null.
        if (date_format.equals("mm/dd/yyyy"))
             return parseCalendar(date_text);
        if (date_format.equals("yyyymmdd")) {
            // yyyymmdd by position: year in characters 0 to 3, month in 4 to 5, day in 6 to 7.
            String mm = date_text.substring(4,6);
            String dd = date_text.substring(6,8);
            String yy = date_text.substring(0,4);

            int month = Integer.valueOf(mm).intValue();
            int day   = Integer.valueOf(dd).intValue();
            int year  = Integer.valueOf(yy).intValue();
            GregorianCalendar gCalendar = new GregorianCalendar( year, month-1, day);
            return gCalendar;
        }
        return null;
    }

    /**
     * Copies the instant into a calendar in the default time zone, so the time of day is kept.
     */
    public static GregorianCalendar parseCalendar(Date date) {
        GregorianCalendar gCalendar = new GregorianCalendar();
        gCalendar.setTime(date);
        return gCalendar;
    }

    /**
     * Unlike parseCalendar, a one-digit month is not padded. The deprecated Date constructor takes
     * the year minus 1900 and a 0-based month and returns local midnight.
     */
    public static Date parseDate(String date_text) {
        String mm = date_text.substring(0, 2);
        String dd = date_text.substring(3, 5);
        String yy = date_text.substring(6, 10);
        int month = Integer.valueOf(mm).intValue();
        int day = Integer.valueOf(dd).intValue();
        int year = Integer.valueOf(yy).intValue();
        return new Date(year - 1900, month - 1, day);
    }

    /**
     * Rebuilds a Date from the calendar's fields down to seconds, so milliseconds are lost. The
     * deprecated constructor again wants the year minus 1900.
     */
    public static Date parseDate(GregorianCalendar calendar) {
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int mi = calendar.get(Calendar.MINUTE);
        int s = calendar.get(Calendar.SECOND);
        return new Date(y - 1900, m, d, h, mi, s);
    }

    /**
     * The argument must be a Date or a subclass, or the cast throws ClassCastException. The output
     * is yyyy-MM-dd-HH.mm.ss followed by six digits, with two-digit fields zero-padded.
     */
    public static String toDB2TimeStampString(Object obj) {
        Date _date = (Date)obj;
        GregorianCalendar date = parseCalendar(_date);
        int dd = date.get(GregorianCalendar.DATE);
        int mm = date.get(GregorianCalendar.MONTH) + 1;
        int yy = date.get(GregorianCalendar.YEAR);
        int kk = date.get(GregorianCalendar.HOUR_OF_DAY);
        int mi = date.get(GregorianCalendar.MINUTE);
        int ss = date.get(GregorianCalendar.SECOND);
        int ms = date.get(GregorianCalendar.MILLISECOND);
        String day0 = "";
        String month0 = "";
        String kk0 = "";
        String mi0 = "";
        String ss0 = "";
        String ms0 = "";
        if (dd < 10)
            day0 = "0";
        if (mm < 10)
            month0 = "0";
        if (kk < 10)
            kk0 = "0";
        if (mi < 10)
            mi0 = "0";
        if (ss < 10)
            ss0 = "0";
        // The millisecond value, 0 to 999, is left-padded to six digits: 7 gives "000007" and 450
        // gives "000450".
        if (ms < 10)
            ms0 = "00000";
        else if (ms < 100)
            ms0 = "0000";
        else if (ms < 1000)
            ms0 = "000";
        else if (ms < 10000)
            ms0 = "00";
        else if (ms < 100000)
            ms0 = "0";
        return String.valueOf(yy) + "-" + month0 + String.valueOf(mm) + "-" + day0 + String.valueOf(dd) + "-" + kk0 + String.valueOf(kk) + "." + mi0 + String.valueOf(mi) + "." + ss0 + String.valueOf(ss) + "." + ms0 + String.valueOf(ms);
    }

    /**
     * The reverse of convertToMMDDYYYY: writes yyyy-MM-dd with the month and day zero-padded.
     */
    public static String toJDBCStringDate (GregorianCalendar date) {
         int dd = date.get(GregorianCalendar.DATE);
         int mm = date.get(GregorianCalendar.MONTH) + 1;
         int yy = date.get(GregorianCalendar.YEAR);
         String day0 = "";
         String month0 = "";
         if (dd < 10)
             day0 = "0";
         if (mm < 10)
             month0 = "0";
         return String.valueOf(yy)+"-"+month0+String.valueOf(mm)+"-"+
                 day0+String.valueOf(dd);
    }

    /**
     * Expects yyyyMM, such as "202304", and returns "Apr-23". The month part is everything after
     * index 4, so it must be two digits for getStringMonth to match.
     */
    public static String toMonthYear(String str){
        String year = str.substring(0, 4);
        String month = str.substring(4);
        String s_month = getStringMonth(month);
        return s_month + "-" + year.substring(2);
    }

    /**
     * The reverse of toMonthYear: the month comes from the first three characters and the year
     * from index 4 on. A year above 70 gets century 19 and any other gets 20, so "Apr-23" gives
     * "202304" and "Dec-85" gives "198512".
     */
    public static String toNumberMonthYear(String str){
        String month = str.substring(0, 3);
        String year = str.substring(4);
        int i_year = Integer.parseInt(year);
        int centry = 20;
        if (i_year > 70)
            centry = 19;
        return centry + year + getNumericMonth(month);
    }


    /**
     * Writes mm/dd/yyyy with the month and day zero-padded, the same layout parseCalendar(String)
     * reads.
     */
    public static String toStringDate (GregorianCalendar date) {
      int dd = date.get(GregorianCalendar.DATE);
      int mm = date.get(GregorianCalendar.MONTH)+1;
      int yy = date.get(GregorianCalendar.YEAR);
      String day0 = "";
      String month0 = "";
      if (dd < 10)
         day0 = "0";
      if (mm < 10)
         month0 = "0";
      return month0+String.valueOf(mm)+"/"+day0+
             String.valueOf(dd)+"/"+String.valueOf(yy);
    }


    public static String toStringDateTime (GregorianCalendar date){
        int dd = date.get(GregorianCalendar.DATE);
        int mm = date.get(GregorianCalendar.MONTH)+1;
        int yy = date.get(GregorianCalendar.YEAR);
        // HOUR is the 12-hour field (0 to 11) with no AM/PM marker. The time parts are not
        // zero-padded, so 14:05:09.042 prints as "2:5:9:42".
        int hh = date.get(GregorianCalendar.HOUR);
        int mi = date.get(GregorianCalendar.MINUTE);
        int ss = date.get(GregorianCalendar.SECOND);
        int ms = date.get(GregorianCalendar.MILLISECOND);
        String day0 = "";
        String month0 = "";
        if (dd < 10)
            day0 = "0";
        if (mm < 10)
            month0 = "0";
        return month0+String.valueOf(mm)+"/"+ day0+String.valueOf(dd)+
                "/"+String.valueOf(yy) +" "+ hh +":"+ mi +":"+ ss +":"+ ms;
    }

    public static String toStringMonthDate (GregorianCalendar date) {
      int dd = date.get(GregorianCalendar.DATE);
      int mm = date.get(GregorianCalendar.MONTH)+1;
      int yy = date.get(GregorianCalendar.YEAR);
      String day0 = "";
      String month0 = "";
      if (mm < 10)
         month0 = "0";
      // getStringMonth only matches two-digit codes, which is why the month is padded before the
      // lookup.
      String s_month = getStringMonth(month0+String.valueOf(mm));
      return s_month+" "+day0+String.valueOf(dd)+", "+String.valueOf(yy);
   }

    public static String toStringToday (){
      // Writes the current date as mm/dd/yyyy, the form accepted by the String overloads of this
      // class.
      GregorianCalendar date = (GregorianCalendar)Calendar.getInstance();
      return toStringDate(date);
   }

    public static String toStringTodayTime(){
      GregorianCalendar date = (GregorianCalendar) Calendar.getInstance();
      return toStringDateTime(date);
    }

     /**
      * Compares full instants, so the times of day decide when both fall on the same date.
      */
     public static boolean after(Date left_date, Date right_date) {
        GregorianCalendar calendarBegin = parseCalendar(left_date);
        GregorianCalendar calendarEnd = parseCalendar(right_date);
        return calendarBegin.after(calendarEnd);
    }

     public static String formatCalendar(GregorianCalendar date, String format){

            if(date == null) return null;

            // Passing through parseDate drops milliseconds, so an 'S' field in the format always
            // prints zero.
            Date _date = parseDate(date);
            SimpleDateFormat formatter = new SimpleDateFormat(format);

            return formatter.format(_date);
        }




   public static String toStringToday (String format){
      java.util.Date today = new java.util.Date();
      // Unlike toStringToday(), the caller chooses the layout through a SimpleDateFormat pattern.
      return formatDate(today,format);
   }

   public static Timestamp toSQLTimestampToday() {
      java.util.Date today = new java.util.Date();
      // Keeps the current instant to the millisecond.
      return new Timestamp(today.getTime());
   }

   public static java.sql.Date toSQLToday() {
        java.util.Date today = new java.util.Date();
        // The java.sql.Date carries the full current instant, time of day included, not just
        // midnight.
        return new java.sql.Date(today.getTime());
    }

}
