package xin.glue.ui.H.H01;

import com.zentalin.glue.biz.activity.PosActivity;

public class UIH090060Report extends PosActivity {


	/**
	 * 加算日数 日付を増加する
	 *
	 * @param sDate
	 *            　年月日
	 * @param iDteCnt
	 *            　加算日数
	 * @return　　　　結果日付（Format:yyyyMMdd）
	 */
	public static String AddDateFunc(String sDate, int iDteCnt) {
		// sDate must start with eight digits in yyyyMMdd order. Shorter input throws from
		// substring and non-digits throw from parseInt. The date moves one day per loop pass, so
		// the cost grows with the absolute value of iDteCnt.
		int iLoopCnt = 1;
		int iYear = Integer.parseInt(sDate.substring(0, 4));
		int iMonth = Integer.parseInt(sDate.substring(4, 6));
		int iDay = Integer.parseInt(sDate.substring(6, 8));
		String sYear = null;
		String sMonth = null;
		String sDay = null;
		String sTmpDate = null;
		int iDayIdx;

		// A zero offset returns the input as given, without any validity check.
		if (iDteCnt == 0) {
			return sDate;
		}

		if (iDteCnt > 0) {
			iLoopCnt = 1;
			while (iLoopCnt <= iDteCnt) {
				iDay = iDay + 1;
				sYear = Integer.toString(iYear);
				sMonth = Integer.toString(iMonth);
				sDay = Integer.toString(iDay);

				if (sMonth.length() == 1) {
					sMonth = "0" + Integer.toString(iMonth);
				}

				if (sDay.length() == 1) {
					sDay = "0" + Integer.toString(iDay);
				}
				sTmpDate = sYear + sMonth + sDay;
				// When the incremented day does not exist (20240131 + 1 gives 20240132), move to
				// the 1st of the next month. After December the year also advances.
				if (!dateValid(sTmpDate)) {
					iMonth = iMonth + 1;
					iDay = 1;

					if (iMonth > 12) {
						iMonth = 1;
						iYear = iYear + 1;
					}

				}

				sYear = Integer.toString(iYear);
				sMonth = Integer.toString(iMonth);
				sDay = Integer.toString(iDay);

				if (sMonth.length() == 1) {
					sMonth = "0" + Integer.toString(iMonth);
				}

				if (sDay.length() == 1) {
					sDay = "0" + Integer.toString(iDay);
				}
				sTmpDate = sYear + sMonth + sDay;
				iLoopCnt = iLoopCnt + 1;
			}
			return sTmpDate;
		} else {
			iLoopCnt = 1;
			// A negative offset walks backwards one day at a time.
			iDteCnt = iDteCnt * -1;
			while (iLoopCnt <= iDteCnt) {
				iDay = iDay - 1;
				sYear = Integer.toString(iYear);
				sMonth = Integer.toString(iMonth);
				sDay = Integer.toString(iDay);

				if (sMonth.length() == 1) {
					sMonth = "0" + Integer.toString(iMonth);
				}

				if (sDay.length() == 1) {
					sDay = "0" + Integer.toString(iDay);
				}
				if (iDay == 0) {
					iMonth = iMonth - 1;

					if (iMonth == 0) {
						iMonth = 12;
						iYear = iYear - 1;
					}
					// Probes days 27 to 32 of the previous month. The first invalid day minus one
					// is that month's last day; for example, in 202302 day 29 is invalid, so the
					// day becomes 28.
					for (iDayIdx = 27; iDayIdx <= 32; iDayIdx++) {
						sYear = Integer.toString(iYear);
						sMonth = Integer.toString(iMonth);
						sDay = Integer.toString(iDayIdx);
						if (sMonth.length() == 1) {
							sMonth = "0" + Integer.toString(iMonth);
						}

						if (sDay.length() == 1) {
							sDay = "0" + Integer.toString(iDayIdx);
						}
						sTmpDate = sYear + sMonth + sDay;
						if (!dateValid(sTmpDate)) {
							iDay = iDayIdx - 1;
							sDay = Integer.toString(iDay);
							if (sDay.length() == 1) {
								sDay = "0" + Integer.toString(iDayIdx);
							}
							break;
						}
					}

				}

				// When no month change happened, this uses the zero-padded strings built just
				// above.
				sTmpDate = sYear + sMonth + sDay;
				iLoopCnt = iLoopCnt + 1;
			}
			return sTmpDate;
		}
	}

	/**
	 * 日付妥当性チェック
	 * 日付のチェック
	 * @param src
	 *            チェック対象文字列
	 * @return 該当する場合 true  該当しない場合 false
	 */
	public static boolean dateValid(String src) {
		// Wrong length or non-numeric parts make the date invalid instead of throwing.
		int year = 0, month = 0, day = 0;
		// 8桁以外はNG
		if (src.length() != 8) {
			return false;
		}else{
			// 8桁のうち前の4桁を年と判断
			try {
				year = Integer.parseInt(src.substring(0, 4));
				// 8桁のうち中の2桁を月と判断
				month = Integer.parseInt(src.substring(4, 6));
				// 8桁のうち後ろの2桁を日と判断
				day = Integer.parseInt(src.substring(6));
			} catch (Exception e) {
				return false;
			}	
		}

		// 閏年判定
		boolean flag;

		flag = false;
		// Gregorian rule: 2000 is a leap year, 1900 is not.
		if (year % 4 == 0) {
			flag = true;
			if (year % 100 == 0) {
				flag = false;
				if (year % 400 == 0) {
					flag = true;
				}
			}
		}

		// 月末日設定
		int[] dayArray = new int[12];
		dayArray[0] = 31;
		dayArray[1] = flag ? 29 : 28;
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
		// 月のチェック
		if (!(month >= 1 && month <= 12)) {
			return false; // OUT of Month
		}
		// 日のチェック
		if (!(day >= 1 && day <= dayArray[month - 1])) {
			return false; // OUT of Day
		}
		return true;
	}

}
