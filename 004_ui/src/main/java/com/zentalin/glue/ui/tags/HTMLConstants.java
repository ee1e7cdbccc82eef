package com.zentalin.glue.ui.tags;

/**
 * Constant definitions for multiple usage of other classes
 */
public class HTMLConstants {

  /** String seperator for tag parameters */
  public static final String PARAM_SEPERATORS = "|";

  /** String seperator for MultiValue headers in HTML */
  public static final String HEADER_SEPERATORS = ";";

  /** Carriage Return */
  public static final String CR = "\r";

  /** Line Feed */
  public static final String LF = "\n";

  /** Tab Stop */
  public static final String TAB = "  ";

  /** Tab Stop */
  public static final String TAB_TWO = "    ";

  /** Tab Stop */
  public static final String TAB_THREE = "      ";

  /** Tab Stop */
  public static final String TAB_FOUR = "        ";

  /** Blank String */
  public static final String BLANK = " ";

  /** Left */
  public static final String LEFT = "left";

  /** Right */
  public static final String RIGHT = "right";

  /** Number format */
  public static final String NUMBER_FORMAT = "#";

  /** Year format */
  public static final String YEAR_FORMAT = "YY";

  /** Month format */
  public static final String MON_FORMAT = "MM";

  /** Day format */
  public static final String DAY_FORMAT = "DD";

  /** Hour format */
  public static final String HOUR_FORMAT = "HH";

  /** Minute format */
  public static final String MIN_FORMAT = "mm";

  /** Second format */
  public static final String SEC_FORMAT = "SS";

  /** Searching Image Field */
  public static final String SEARCHIMG = "/img/m000013img.gif";

  /** Calendar Image Field */
  public static final String CALENDARIMG = "/img/m000010img.gif";

  //PosBox constants

  /** Integer for Security popup TEXT */
  public static final int TEXT = 0;

  /** Integer for Security popup CHECKNO */
  public static final int CHECKNO = 1;

  /** Integer for Security popup RADIO */
  public static final int RADIO = 2;

  /** Integer for Security popup RTEXTBOX */
  public static final int RTEXTBOX = 3;

  /** Integer for Security popup LTEXTBOX */
  public static final int LTEXTBOX = 4;

  /** Integer for Security popup SELECT */
  public static final int SELECT = 5;

  /** Integer for Security popup HIDDEN */
  public static final int HIDDEN = 6;

  /** Integer for Security popup DATEBOX */
  public static final int DATEBOX = 7;

  /** Integer for Security popup TEXTBOXBUT */
  public static final int TEXTBOXBUT = 8;

  /** Integer for Security popup LINK */
  public static final int LINK = 9;

  /** Integer for Security popup BUTTON */
  public static final int BUTTON = 10;

  /** Integer for Security popup NO */
  public static final int NO = 11;

  /** String for HTLM form element(radio) */
  public static final String HTML_RADIO = "radio";
  /** String for HTLM form element(text) */
  public static final String HTML_TEXT = "text";
  /** String for HTLM form element(hidden) */
  public static final String HTML_HIDDEN = "hidden";
  /** String for HTLM form element(image) */
  public static final String HTML_IMAGE = "image";
  /** String for HTLM form element(checkbox) */
  public static final String HTML_CHECKBOX = "checkbox";

  /** HTML white space */
  public static final String HTML_NBSP = "&nbsp;";

  /** Empty String with 0 length */
  public static final String HTML_EMPTYSTRING = "";

  /** Page Move Control */
  public static final String PAGEBEGIN = "◀";

  /** Page Move Control */
  public static final String PAGEEND = "▶";

  /** Page Move Control */
  public static final String PAGEPREV = "[Prev]";

  /** Page Move Control */
  public static final String PAGENEXT = "[Next]";

  /** Page Move Control */
  public static final String LEFTBRACKET = "[";

  /** Page Move Control */
  public static final String RIGHTBRACKET = "]";

  /** PageNumber default count */
  public static final int PAGENUM = 10;

  /** Show calendar default java script name */
  public static final String SHOWCALENDAR_DEFAULT_NAME = "server_calendar";

  /** Show calendar default class */
  public static final String SHOWCALENDAR_DEFAULT_CLASS = "adb1";

  /** Show calendar default size */
  public static final String SHOWCALENDAR_DEFAULT_SIZE = "10";

  /** Show calendar default maximum length */
  public static final String SHOWCALENDAR_DEFAULT_MAXLENGTH = "10";

  /** Calendar icon image */
  public static final String SHOWCALENDAR_IMG = CALENDARIMG;

  /** Calendar icon image style */
  public static final String SHOWCALENDAR_IMG_STYLE = "cursor:hand";

  /** Calendar JavaScript */
  public static final String SHOWCALENDAR_SERVER_JAVASCRIPT = "jspCalendar";

  /** Url function */
  public static final String SHOWCALENDAR_SERVER_URL = "server_calendar.jsp";

  /** Param Style function */
  public static final String SHOWCALENDAR_SERVER_STYLE = "scrollbars=no,status=no,width=250,height=320";

  /** Option list hideCheckBox field */
  public static final String SHOWCALENDAR_OPTION_HIDECHECKBOX = "hideCheckBox";

  /**
   * A fomatchar for Date format.
   */
  public static final int FORMAT_YYYYMMDDHHMMSS = 14;
  /**
   * A fomatchar for Date format.
   */
  public static final int FORMAT_YYYYMMDDHHMM = 12;
  /**
   * A fomatchar for Date format.
   */
  public static final int FORMAT_YYYYMMDDHH = 10;
  /**
   * A fomatchar for Date format.
   */
  public static final int FORMAT_YYYYMMDD = 8;
  /**
   * A fomatchar for Date format.
   */
  public static final int FORMAT_YYYYMM = 6;
  /**
   * A fomatchar for Date format.
   */
  public static final int FORMAT_YYYY = 4;

  /** RKEY */
  public static final String RKEY = "NS_RKEY";

  /** FKEY */
  public static final String FKEY = "NS_FKEY";

  /** MKEY */
  public static final String MKEY = "NS_MKEY";

  /** Image that will be displayed before the default labels. */
  public static final String SHOWCONTROLSET_PRE_LABEL = "<img src=\"/img/m000008img.gif\" border=\"0\">&nbsp;<b>";

  /**
   * Text that will be displayed after the default labels.
   */
  public static final String SHOWCONTROLSET_POST_LABEL = "&nbsp;:&nbsp;</b>";

  /** The AddHiddenTag's default name */
  public static final String ADDHIDDENS_DEFAULT_NAME = "hidden1";

  /** calender image */
  public static final String SHOWDATE_IMAGE = "<img src=\"/img/m000005img.gif\" width=\"29\" height=\"23\" align=\"absmiddle\">";

  /** font field */
  public static final String SHOWDATE_STATIC_FONT = "<font color=\"228827\">";

  /** font field */
  public static final String SHOWDATE_SEPERATOR_FONT = "<font color=\"666666\">";

  /** font field */
  public static final String SHOWDATE_VALUE_FONT = "<font color=\"333333\">";

  /** font field */
  public static final String SHOWDATE_FONT_CLOSING = "</font>";

  /** date text */
  public static final String SHOWDATE_DATE_TEXT = "Date";

  /** time text */
  public static final String SHOWDATE_TIME_TEXT = "Time";

  /** seperator text */
  public static final String SHOWDATE_SEPERATOR_TEXT = " : ";

  /** text paddings */
  public static final String SHOWDATE_IMAGE_PADDING = HTML_NBSP;
  /** text paddings */
  public static final String SHOWDATE_DATE_PADDING = HTML_NBSP + HTML_NBSP;
  /** text paddings */
  public static final String SHOWDATE_TIME_PADDING = HTML_NBSP + HTML_NBSP + HTML_NBSP + HTML_NBSP;

  /** The SHOWSELECTLIST_DEFAULT_NAME default name */
  public static final String SHOWSELECTLIST_DEFAULT_NAME = "select1";

  /** The SHOWSELECTLIST_DEFAULT_NAME default class */
  public static final String SHOWSELECTLIST_DEFAULT_CLASS = "adf";

  /** The default java script */
  public static final String SHOWSELECTLIST_DEFAULT_SCRIPT = HTML_EMPTYSTRING;

  /** The default style */
  public static final String SHOWSELECTLIST_DEFAULT_STYLE = HTML_EMPTYSTRING;

  /** The first delimiter */
  public static final String SHOWRELATEDSELECTLIST_OPTION_DELIMITER_1 = "firstDelimiter";

  /** The second delimiter */
  public static final String SHOWRELATEDSELECTLIST_OPTION_DELIMITER_2 = "secondDelimiter";

  /** The MSG string */
  public static final String MSG = "POS_RESULT_MESSAGE";

  /**
   * The lookup key is the value "curPage", not the constant name, so the string must stay
   * unchanged even if the constant is renamed.
   */
  public static final String CURRPAGE = "curPage";

  /**
   * The key "curPageName" is kept apart from "curPage". It is a different request or context name.
   */
  public static final String CURPAGE_NAME = "curPageName";

  /**
   * The key "isPageSet" is a separate name from the two page keys above.
   */
  public static final String IS_PAGESET = "isPageSet";
}
