package xin.glue.ui.H.H01;

import com.zentalin.glue.biz.activity.PosActivity;

public class UIH090066Report extends PosActivity {


	/*************************************************************************************
	 * 날짜에 특정일을 더하거나 뺀 일자 구하기
	 * @param  sDate    입력 일자 (yyyyMMdd)
	 * @param  iDteCnt  더하거나 뺄 일수
	 * @return 계산된 일자
	 **************************************************************************************/
	public static String AddDateFunc(String sDate, int iDteCnt){

        int iLoopCnt = 1;

        // sDate must start with eight digits in yyyyMMdd form, or parsing throws.
        int iYear  = Integer.parseInt(sDate.substring(0, 4));
        int iMonth = Integer.parseInt(sDate.substring(4, 6));
        int iDay   = Integer.parseInt(sDate.substring(6, 8));
        
        String sYear = null;
        String sMonth= null;
        String sDay = null;
        String sTmpDate = null;
        boolean isOk;
        
		// A zero count returns the input as given, without validation.
		if (iDteCnt  == 0)  return sDate;
		
		if (iDteCnt > 0 )  {   //일 증가

			// The date moves one day per pass, so the running time grows with the day count.
			for(iLoopCnt=1; iLoopCnt<=iDteCnt; iLoopCnt++) {
		        iDay++;
		        
		        sYear = Integer.toString(iYear);
		        sMonth = Integer.toString(iMonth);
		        sDay = Integer.toString(iDay);
		        if (sMonth.length() == 1) sMonth = "0" + Integer.toString(iMonth);
		        if (sDay.length() == 1) sDay = "0" + Integer.toString(iDay);		        
		        sTmpDate = sYear + sMonth + sDay;
		        isOk = dateValid(sTmpDate);
		        
		        if (!isOk ) {   //날짜에 문제있음.
		        	// An invalid date after the increment means the day ran past the month's end,
		        	// so the date rolls to day 1 of the next month, or of January in the next
		        	// year.
		        	iDay = 1;
		        	iMonth++;
		        	if(iMonth > 12 ) {
		        		iMonth =1;
		        		iYear++;
		        	}
		        }

		        sYear = Integer.toString(iYear);
		        sMonth = Integer.toString(iMonth);
		        sDay = Integer.toString(iDay);
		        if (sMonth.length() == 1) sMonth = "0" + Integer.toString(iMonth);
		        if (sDay.length() == 1) sDay = "0" + Integer.toString(iDay);		        
		        sTmpDate = sYear + sMonth + sDay;
			}
			return sTmpDate;
		}
		else   {   //일 감소 처리
			iDteCnt = iDteCnt * -1;
			for(iLoopCnt=1; iLoopCnt<=iDteCnt; iLoopCnt++) {
		        iDay--;
		        sYear = Integer.toString(iYear);
		        sMonth = Integer.toString(iMonth);
		        sDay = Integer.toString(iDay);
		        if (sMonth.length() == 1) sMonth = "0" + Integer.toString(iMonth);
		        if (sDay.length() == 1) sDay = "0" + Integer.toString(iDay);		        
		        
		        // Day 0 means the date stepped back before the 1st, so it moves to the previous
		        // month's last day.
		        if (iDay == 0) {   //날짜에 문제있음.
		        	iMonth--;
		        	if(iMonth ==0) {
		        		iMonth = 12;
		        		iYear--;
		        	}
		        	
		        	// 전월의 마지막 날 찾기
		        	for (int il=27;il<=32;il++) {
		        		sYear = Integer.toString(iYear);
		        		sMonth = Integer.toString(iMonth);
		        		sDay = Integer.toString(il);
		        		if (sMonth.length() == 1) sMonth = "0" + Integer.toString(iMonth);
		        		if (sDay.length() == 1) sDay = "0" + Integer.toString(il);	
		        		sTmpDate = sYear + sMonth + sDay;
		        		if(dateValid(sTmpDate)) {  //유효일이면...            
		        		}
		        		else {
		        			// The first day number that fails validation is one past the month's
		        			// last day, so that last day is il minus one.
		        			iDay = il-1;
		        			sDay = Integer.toString(iDay);
		        			if (sDay.length() == 1) sDay = "0" + Integer.toString(il);	
		        			break;
		        		}
		        		
		        	}
		 
		        }

		        // Here sYear and sMonth already hold the values for the month the date rolled
		        // into.
		        sTmpDate = sYear + sMonth + sDay;
			}
			return sTmpDate;
		}

	}

	/**
	 * This returns false instead of throwing when the input is not eight characters or not
	 * numeric.
	 */
	public static boolean dateValid(String src) {
		

		int year = 0;
		int month = 0;
		int day = 0;

		//입력받은 문자열이 8자리가 아닌경우
		if (src.length() != 8) {return false;}

				// 년, 월, 일 구분
				try {
					year = Integer.parseInt(src.substring(0, 4));
					month = Integer.parseInt(src.substring(4, 6));
					day = Integer.parseInt(src.substring(6));
				} catch (Exception e) {
					return false;
				}

				boolean flag = false;

				//윤년검사
				if (year%4 == 0) {
					flag = true;
					if (year%100 == 0) {
						flag = false;
						if (year%400 == 0) {
							flag = true;
						}
					}
				}

				// 윤년일 경우, 2월달 하루 증가.
				int[] dayArray = new int[12];
				dayArray[0]  = 31;
				dayArray[1]  = flag ? 29 : 28;
				dayArray[2]  = 31;
				dayArray[3]  = 30;
				dayArray[4]  = 31;
				dayArray[5]  = 30;
				dayArray[6]  = 31;
				dayArray[7]  = 31;
				dayArray[8]  = 30;
				dayArray[9]  = 31;
				dayArray[10] = 30;
				dayArray[11] = 31;

				//월 검사
				if (month < 1 || month > 12) {return false;}

				//일 검사
				if (day < 1 || day > dayArray[month-1]) {return false;}

		return true;
	}	
	
}
