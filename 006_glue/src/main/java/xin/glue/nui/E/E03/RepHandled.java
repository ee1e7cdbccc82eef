/*
 * Reads one PRC_STS value for plant R and program NIE031000 and returns F when it matches a given
 * literal, success otherwise, writing nothing to the context. The step property, default 1,
 * chooses between the job row and detail SEQ 2. The dao property, default mesdao, chooses the DAO.
 */
package xin.glue.nui.E.E03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class RepHandled extends PosActivity {
	public String runActivity(PosContext ctx) {
		int step = 1;
		if (this.getProperty("step") != null) {
			step = Integer.parseInt(this.getProperty("step"));
		}
		
		PosGenericDao dao = getDao();
		PosRowSet rowSet = null;
		// Step 1 returns F when the job status is C, and any other step returns F when detail SEQ
		// 2 is A, the reverse of RepAllowed's checks for steps 1 and 2.
		if (step == 1) {
			String sql = "SELECT PRC_STS FROM TBE05_JOB WHERE PLT = 'R' AND MAIN_PGMID = 'NIE031000'";
			rowSet = dao.findByQueryStatement(sql);
			PosRow aRow = rowSet.next();
			Object jobST = aRow.getAttribute("PRC_STS");
			if ("C".equals(jobST)) {
				return "F";
			}
		} else {
			// check DP operation status
			String sql = "SELECT PRC_STS FROM TBE05_JOB_DET WHERE PLT = 'R' AND MAIN_PGMID = 'NIE031000' AND SEQ = 2";
			rowSet = dao.findByQueryStatement(sql);
			PosRow aRow = rowSet.next();
			Object jobST = aRow.getAttribute("PRC_STS");
			if ("A".equals(jobST)) {
				return "F";
			}
		}
		
		return "success";
	}
	
	/**
	 * Selects the DAO the same way as RepAllowed: the trimmed dao property, or mesdao when it is
	 * absent.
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
