/*
 * Recomputes the grade of each ladle found by a search query and writes it back, then reports
 * whether a charge-ready query finds any row. runActivity calls the parameterless SynchLadleGrade,
 * which passes the rows of getLadleNo to SynchHandl. The dao, param and rowSet fields are shared
 * by every method, and each query replaces param and rowSet.
 */
package xin.glue.ui.G.G03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SynchLdGrade extends PosActivity {

	/**
	 * Grades are synchronized before the charge-ready check runs; when that check finds a row, a
	 * message is put under MESSAGES. Both paths return success.
	 */
	public String runActivity(PosContext ctx) {
		SynchLadleGrade();
		if(alertChargeReady()){
			ctx.put("MESSAGES"," 一号转炉缺少钢包! ");
			return "success";
		}
		return "success";
	}
	
	private PosGenericDao dao = getDao("mesdao");
	private PosParameter param = new PosParameter();
	private PosRowSet rowSet = null;

      //处理当前钢包等级
	private void SynchLadleGrade(String ldNo) {
		@SuppressWarnings("unused")
		PosRowSet rowSet = getLadleNo(ldNo);
		SynchHandl(rowSet);
	}
	
	/**
	 * Returns true when UIG030041_CHARGE_READY.select yields at least one row; it is given an
	 * empty parameter, so no where-clause values are bound.
	 */
	@SuppressWarnings("unchecked")
	private boolean alertChargeReady() {
		param = new PosParameter();
		PosRowSet rowset = dao.find("UIG030041_CHARGE_READY.select",param);
		if(rowset.hasNext()){
			return true;
		}
		return false;
	}

	private void SynchLadleGrade() {
		PosRowSet rowSet = getLadleNo();
		SynchHandl(rowSet);
		
	}

	@SuppressWarnings("unchecked")
	private PosRowSet getLadleNo() {
		rowSet = dao.find("UIG03COMM_SEARCHLDGRADE_LDNO.SELECT");
		return rowSet;
	}
	
	@SuppressWarnings("unchecked")
	private PosRowSet getLadleNo(String ldNo) {
		param = new PosParameter();
		param.setWhereClauseParameter(0,ldNo);
		rowSet = dao.find("UIG03COMM_SEARCHLDGRADE_LDNO_02.SELECT",param);
		return rowSet;
	}

	private void SynchHandl(PosRowSet rowSet) {
		while (rowSet.hasNext()) {
			PosRow row = rowSet.next();
			String ldGrade = (String) row.getAttribute("LD_GRADE");
			String procCd = "";
			String ldNo = (String) row.getAttribute("LD_NO");
			
			String hkEndTime = (String)row.getAttribute("LD_ROAST_END_DTIME");
			// Both timestamps use fixed-width yyyyMMddHHmmss digits, so comparing the strings
			// gives the same order as comparing the times.
			DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			String currDat = format.format(new Date());
			// A non-empty roast end time earlier than now forces grade D with status 2, and that D
			// carries into the loop below unless a departure time replaces it.
			if(hkEndTime != null && !"".equals(hkEndTime) && hkEndTime.compareTo(currDat) < 0)
			{
				ldGrade = "D";
				String ldStat = "2";
				param = new PosParameter();
				param.setWhereClauseParameter(0, ldGrade);
				param.setWhereClauseParameter(1, ldStat);
				param.setWhereClauseParameter(2, ldNo);
				dao.update("UIG03COMM_HK_TIME.update",param);
			}
			
			param = new PosParameter();
			param.setWhereClauseParameter(0, ldNo);
			param.setWhereClauseParameter(1, ldNo);
			param.setWhereClauseParameter(2, ldNo);
			PosRowSet rowSet2 = dao.find("UIG03COMM_SEARCHLDGRADE_LDNO_03.SELECT",param);
			while (rowSet2.hasNext()) {
				PosRow row2 = rowSet2.next();
				String CCM_DEP_DTIME = (String) row2.getAttribute("CCM_DEP_DTIME");
				procCd = (String) row2.getAttribute("PROC_CD");
				// With a departure time, procCd is cleared and the grade comes from minutes
				// elapsed: 60 or fewer gives A, up to 90 gives B, up to 480 gives C, beyond that
				// D, so 75 minutes gives B. If parsing fails, the grade stays as before.
				if(CCM_DEP_DTIME != null && !"".equals(CCM_DEP_DTIME))
				{
					procCd = "";
					try{
						DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
						Date ccmDepTime = formatter.parse(CCM_DEP_DTIME);
						
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(new Date());
						double thisTime = calendar.getTimeInMillis();
						calendar.setTime(ccmDepTime);
						double depTime = calendar.getTimeInMillis();
						
						double res = (thisTime - depTime)/60000;
						if (res <= 60)
							ldGrade = "A";
						else if (60 < res && res <= 90)
							ldGrade = "B";
						else if (90 < res && res<= 480)
							ldGrade = "C";
						else if (480 < res)
							ldGrade = "D";
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
				
				// ldGrade is not reset between rows, so a row without a departure time writes the
				// grade left by an earlier row.
				param = new PosParameter();
				
				param.setWhereClauseParameter(0, procCd);
				param.setWhereClauseParameter(1, ldGrade);
				param.setWhereClauseParameter(2, ldNo);
				
				dao.update("UIG03COMM_LST_PROC.update",param);
			}
		}
	}
}
