package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * PosInitKrNo<br>
 * <br>
 * 
 * @see PosActivity
 * @see PosContext
 * 
 */
public class PosInitKrNo extends PosActivity {

	/**
	 * Method that runs the activity with the specified workspace name.
	 * 
	 * @param context
	 *            A context from which data can be retrieved.
	 * @return Result
	 */
	public String runActivity(PosContext context) {
		// Declare variables that will be used to put data to or get data from
		// the pos context.
		// If more or less will be required, add or remove variables
		// accordingly.
		String[] TREAT_DATE;
		String[] TREAT_STEPNO;

		TREAT_DATE = (String[]) context.get("TREAT_DATE");
		TREAT_STEPNO = (String[]) context.get("TREAT_STEPNO");

		logger.logInfo("  PosInitKrNo TREAT_DATE1:" + TREAT_DATE[0]);

		String currDate = null;
		// Only element 0 is checked. A null or empty date is replaced with today's date as
		// yyyyMMdd, for example 20240105 taken from a 14-character timestamp.
		if (TREAT_DATE[0] == null || TREAT_DATE[0].isEmpty()) {
			//获得系统当前时间
			DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			currDate = formatter.format(new Date());
			// The default is put back as a plain String, not a String[], so later readers of
			// TREAT_DATE get a different type than the request supplied.
			context.put("TREAT_DATE", currDate.substring(0, 8));
		}

		if (TREAT_STEPNO[0] == null || TREAT_STEPNO[0].isEmpty()) {
			// An empty step number defaults to "99", also stored as a plain String.
			context.put("TREAT_STEPNO", "99");
		}

		// TREAT_DATE and TREAT_STEPNO still hold the original arrays, so these logs show the
		// values before the defaults were applied.
		logger.logInfo("  PosInitKrNo TREAT_DATE2:" + TREAT_DATE[0]);
		logger.logInfo("  PosInitKrNo TREAT_STEPNO:" + TREAT_STEPNO[0]);

		return "success";
	}
}
