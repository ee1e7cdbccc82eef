/*
 * Upserts shift group assignments one row at a time. For each index, a lookup on process code,
 * month, day and shift decides between an update that sets the group on the existing row and an
 * insert of a new one. The five context arrays are parallel and indexed together, so each must be
 * at least as long as GR_GROUP.
 */
package xin.glue.ui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

public class XinSaveShiftData  extends PosActivity {
	/**
	 * Class-level logger for the query text and the branch traces.
	 */
	static PosLog logger = PosLogFactory.getLogger(XinSaveShiftData.class);

	@Override
	public String runActivity(PosContext context) {
		String[] PROC_CD = (String[]) context.get("PROC_CD");
		String[] GR_YYYYMM = (String[]) context.get("GR_YYYYMM");
		String[] GR_DD = (String[]) context.get("GR_DD");
		String[] GR_SHIFT = (String[]) context.get("GR_SHIFT");
		String[] GR_GROUP = (String[]) context.get("GR_GROUP");
		if (GR_GROUP.length > 0) {
			for (int i = 0; i < GR_GROUP.length; i++) {
				StringBuffer orderClf = new StringBuffer();
				// Rebuilt on each pass, though only the where values change.
				orderClf.append("select * from tbg02_shift_group ");
				orderClf.append("where proc_cd = ? ");
				orderClf.append("and gr_yyyymm = ? ");
				orderClf.append("and gr_dd = ? ");
				orderClf.append("and gr_shift = ?");
				logger.logInfo("-------->orderClf = "+orderClf);
				PosParameter param = new PosParameter();
				param.setWhereClauseParameter(0, PROC_CD[i]);
				param.setWhereClauseParameter(1, GR_YYYYMM[i]);
				param.setWhereClauseParameter(2, GR_DD[i]);
				param.setWhereClauseParameter(3, GR_SHIFT[i]);
				PosRowSet rowset = getDao("mesdao").findByQueryStatement(orderClf.toString(), param);
				// A match means the key already exists; the group is bound first in both branches,
				// ahead of the four key values, and this order must match the named statements'
				// placeholders.
				if (rowset.hasNext()) {
					param = new PosParameter();
					param.setWhereClauseParameter(0, GR_GROUP[i]);
					param.setWhereClauseParameter(1, PROC_CD[i]);
					param.setWhereClauseParameter(2, GR_YYYYMM[i]);
					param.setWhereClauseParameter(3, GR_DD[i]);
					param.setWhereClauseParameter(4, GR_SHIFT[i]);
					logger.logInfo("-------> Starting update shift ");
					getDao("mesdao").update("UIH060020_shift.update", param);
				} else {
					param = new PosParameter();
					param.setValueParamter(0, GR_GROUP[i]);
					param.setValueParamter(1, PROC_CD[i]);
					param.setValueParamter(2, GR_YYYYMM[i]);
					param.setValueParamter(3, GR_DD[i]);
					param.setValueParamter(4, GR_SHIFT[i]);
					logger.logInfo("-------> Starting insert shift ");
					getDao("mesdao").insert("UIH060020_shift.insert", param);
				}
		
			}
		}
		return "success";
	}

}
