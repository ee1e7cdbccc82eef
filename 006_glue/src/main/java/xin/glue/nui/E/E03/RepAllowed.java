/*
 * Decides whether an operation may proceed from PRC_STS values for plant R and main program
 * NIE031000, first in the job table and then in its detail rows. The activity property step,
 * default 1, decides how many statuses are checked. The property dao, default mesdao, selects the
 * DAO. When a status does not match, it stores a map with Allowed set to False or Step under
 * ListResult_0 and returns F. When every check passes it returns success and leaves ListResult_0
 * untouched.
 */
package xin.glue.nui.E.E03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.HashMap;
import java.util.Map;

public class RepAllowed extends PosActivity {
	public String runActivity(PosContext ctx) {
		// With no step property the value stays 1, and a non-numeric property makes
		// Integer.parseInt throw NumberFormatException.
		int step = 1;
		if (this.getProperty("step") != null) {
			step = Integer.parseInt(this.getProperty("step"));
		}
		
		PosGenericDao dao = getDao();
		String sql = "SELECT PRC_STS FROM TBE05_JOB WHERE PLT = 'R' AND MAIN_PGMID = 'NIE031000'";
		PosRowSet rowSet = dao.findByQueryStatement(sql);
		// Only the first row of each query is read; step 1 needs the job status to equal C.
		if (step == 1) {
			PosRow aRow = rowSet.next();
			Object jobST = aRow.getAttribute("PRC_STS");
			// Calling equals on the literal means a null status fails the check rather than
			// throwing.
			if (!"C".equals(jobST)) {
				setListResult(ctx, "False");
				return "F";
			}
		} else {
			// check RP operation status
			PosRow aRow = rowSet.next();
			Object jobST = aRow.getAttribute("PRC_STS");
			// Any step other than 1, including 0 or negative values, needs the job status B, and
			// the detail checks below run only when step is above 1.
			if (!"B".equals(jobST)) {
				setListResult(ctx, "False");
				return "F";
			}
			if (step > 1) {
				// check DF operation status
				sql = "SELECT PRC_STS FROM TBE05_JOB_DET WHERE PLT = 'R' AND MAIN_PGMID = 'NIE031000' AND SEQ = 1";
				rowSet = dao.findByQueryStatement(sql);
				aRow = rowSet.next();
				jobST = aRow.getAttribute("PRC_STS");
				// Detail SEQ 1 must be C, and a mismatch reports Step rather than False.
				if (!"C".equals(jobST)) {
					setListResult(ctx, "Step");
					return "F";
				}
				// Step 2 needs SEQ 2 to be A, while step 3 or more needs SEQ 2 to be C and SEQ 3
				// to be A; for example, step 3 with job B, SEQ 1 C, SEQ 2 C and SEQ 3 A returns
				// success.
				if (step == 2) {
					// check DP operation status
					sql = "SELECT PRC_STS FROM TBE05_JOB_DET WHERE PLT = 'R' AND MAIN_PGMID = 'NIE031000' AND SEQ = 2";
					rowSet = dao.findByQueryStatement(sql);
					aRow = rowSet.next();
					jobST = aRow.getAttribute("PRC_STS");
					if (!"A".equals(jobST)) {
						setListResult(ctx, "False");
						return "F";
					}
				} else {
					// check DP operation status
					sql = "SELECT PRC_STS FROM TBE05_JOB_DET WHERE PLT = 'R' AND MAIN_PGMID = 'NIE031000' AND SEQ = 2";
					rowSet = dao.findByQueryStatement(sql);
					aRow = rowSet.next();
					jobST = aRow.getAttribute("PRC_STS");
					if (!"C".equals(jobST)) {
						setListResult(ctx, "Step");
						return "F";
					}
					// check QP operation status
					sql = "SELECT PRC_STS FROM TBE05_JOB_DET WHERE PLT = 'R' AND MAIN_PGMID = 'NIE031000' AND SEQ = 3";
					rowSet = dao.findByQueryStatement(sql);
					aRow = rowSet.next();
					jobST = aRow.getAttribute("PRC_STS");
					if (!"A".equals(jobST)) {
						setListResult(ctx, "False");
						return "F";
					}
				}
			}
		}
		return "success";
	}
	
	/**
	 * Replaces ListResult_0 with a new one-entry map on each call.
	 */
	private void setListResult(PosContext ctx, String value) {
		Map map = new HashMap();
		map.put("Allowed", value);
		ctx.put("ListResult_0", map);
	}
	
	/**
	 * A present dao property is trimmed, and an absent one falls back to mesdao.
	 */
	private PosGenericDao getDao() {
		String testdao = getProperty("dao");
		if (testdao == null)
			testdao = "mesdao";
		else
			testdao = testdao.trim();
		
		return getDao(testdao);
	}
}
