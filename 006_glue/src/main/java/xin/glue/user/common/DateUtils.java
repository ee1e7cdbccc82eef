package xin.glue.user.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日付に関するユティリティクラス。
 * 
 *
 */
public class DateUtils {

	/**
	 * 1 秒間のミリ秒
	 */
	public static final int MILLIS_PER_SECOND = 1000;

	/**
	 * 1 分間のミリ秒
	 */
	public static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;

	/**
	 * 1 日のミリ秒
	 */
	public static final int MILLIS_PER_DAY = 24 * 60 * MILLIS_PER_MINUTE;

	/**
	 * デフォルトの日付フォーマット。
	 */
	public static final String DEFAULT_DATE_FORMAT = "yyyyMMddHHmmss";

	/**
	 * コンストラクターをprivate にして、このクラスがnew できないようにする。
	 */
	private DateUtils() {

	}

	/**
	 * DEFAULT_DATE_FORMAT 形式の文字型のDATEに対して、日、時間、分、秒を 設定された個数だけ増やして、文字型のDATEを 返します。
	 * 
	 * 
	 * @param date
	 *            文字型のDATE
	 * @param day
	 *            増やす日数
	 * @param hour
	 *            増やす時間数
	 * @param min
	 *            増やす分数
	 * @param sec
	 *            増やす秒数
	 * @return 変更された文字型のDATE
	 */
	public static String getStringDateAddedTime(String date, int day, int hour,
			int min, int sec) {
		// Delegates with DEFAULT_DATE_FORMAT, so the input must be a 14-digit "yyyyMMddHHmmss"
		// string, e.g. "20081101121229".
		return getStringDateAddedTime(date, DEFAULT_DATE_FORMAT, day, hour, min, sec);
	}

	/**
	 * 引数format によりフォーマットする文字列の日付に対して、 Calendar のadd(int field,
	 * int)メソッドにより、日数、時間数、分数、秒数を加算します。
	 * 
	 * @param date
	 *            文字型のDATE
	 * @param format
	 *            日付フォーマット
	 * @param day
	 *            増やす日数
	 * @param hour
	 *            増やす時間数
	 * @param min
	 *            増やす分数
	 * @param sec
	 *            増やす秒数
	 * @return String
	 */
	public static String getStringDateAddedTime(String date, String format,
			int day, int hour, int min, int sec) {

		// A new SimpleDateFormat is built per call because instances are not thread-safe; the same
		// instance formats the result, so output keeps the input format.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date dateObj = null;
		try {
			dateObj = sdf.parse(date);
		} catch (ParseException pe) {
			// A malformed date string surfaces as an unchecked RuntimeException, not a
			// ParseException.
			throw new RuntimeException("Cannot convert StringDate - " + pe.getMessage(), pe);
		}

		// Uses the default time zone, so adding days across a daylight-saving change keeps
		// wall-clock time rather than adding exactly 24 hours.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateObj);

		// Each field is added separately with carry, e.g. 23:59:59 plus 1 second rolls over to
		// 00:00:00 of the next day.
		calendar.add(Calendar.DAY_OF_MONTH , day);
		// Calendar.HOUR is the 12-hour field, but add() still advances by whole hours with carry
		// into the day.
		calendar.add(Calendar.HOUR , hour);
		calendar.add(Calendar.MINUTE, min);
		calendar.add(Calendar.SECOND , sec);

		return sdf.format(calendar.getTime());
	}

	/**
	 * startDayとendDayの時間差を「秒」単位で計算します。
	 * 
	 * @param startDay,開始時刻
	 * @param endDay,終了時刻
	 * @return 前の二つのパラメータの時間差
	 */
	public static long getDurationBySeconds(String startDay, String endDay) {
		// Integer division truncates: 1999 ms gives 1 second.
		return getDuration(startDay, endDay) / MILLIS_PER_SECOND;
	}

	/**
	 * startDayからendDayまでを「分」に換算します。
	 * 
	 * @param startDay
	 * @param endDay
	 * @return 時間差(分)
	 */
	public static int getDurationByMinute(String startDay, String endDay) {
		// Truncates partial minutes: "20081101121229" to "20081101121329" is 60000 ms, giving 1.
		long duration = getDuration(startDay, endDay) / MILLIS_PER_MINUTE;
		Long mins = new Long(duration);
		// intValue() silently truncates if the minute count exceeds int range.
		return mins.intValue();
	}

	/**
	 * startDayからendDayまでを「日」に換算します。
	 * 
	 * @param startDay
	 * @param endDay
	 * @return 時間差
	 */
	public static int getDurationByDay(String startDay, String endDay) {
		// Counts whole 86400000 ms spans, not calendar days, so 23 hours gives 0.
		long duration = getDuration(startDay, endDay) / MILLIS_PER_DAY;
		Long days = new Long(duration);
		return days.intValue();
	}

	/**
	 * startDayとendDayの時間差をミリ秒単位で計算します。
	 * 
	 * @param startDay,開始時間
	 * @param endDay,終了時間
	 * @return startDayとendDayの時間差のミリ秒
	 */
	private static long getDuration(String startDay, String endDay) {
		SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
		Date start = null, end = null;
		try {
			start = sdf.parse(startDay);
			end = sdf.parse(endDay);
		} catch (ParseException pe) {
			throw new RuntimeException("Cannot convert StringDate - "
					+ pe.getMessage(), pe);
		}

		// Both strings are parsed in the default time zone, so a daylight-saving change between
		// them shifts the result by an hour.
		long duration = end.getTime() - start.getTime();
		// The result is always non-negative; argument order does not matter.
		if (duration < 0) {
			duration = -1 * duration;
		}
		return duration;
	}

	/**
	 * test用関数
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			System.out.println(DateUtils.getDurationByMinute("20081101121229", "20081101121329"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
