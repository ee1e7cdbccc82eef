/*
 * Saves shift-group assignments one index at a time from five parallel request arrays: PROC_CD,
 * GR_YYYYMM, GR_DD, GR_SHIFT and GR_GROUP. For each index the code first selects from
 * tbg02_shift_group by process code, month, day and shift. It runs the update statement when a row
 * exists and the insert statement otherwise. The length of GR_GROUP drives the loop, and the other
 * four arrays are read at the same index, so each must be at least that long.
 */
package xin.glue.ui.G.G06;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

/**
 * 데이터 저장(시간 조회)
 * 
 */
public class XinSaveShiftData extends PosActivity{
    static PosLog logger = PosLogFactory.getLogger(XinSaveShiftData.class);

    public XinSaveShiftData() {
    }

    public String runActivity(PosContext context) {
	String[] procCd = (String[]) context.get("PROC_CD");
	String[] grMonth = (String[]) context.get("GR_YYYYMM");
	String[] grDate = (String[]) context.get("GR_DD");
	String[] grShift = (String[]) context.get("GR_SHIFT");
	String[] grGroup = (String[]) context.get("GR_GROUP");

	// An empty GR_GROUP returns "success" without touching the database; both branches return the
	// same value.
	if ((grGroup).length > 0) {
	    for (int i = 0; i < grGroup.length; i++) {

		StringBuffer orderClf = new StringBuffer();
		orderClf.append("select * from tbg02_shift_group ");
		orderClf.append("where proc_cd = ? ");
		orderClf.append("and gr_yyyymm = ? ");
		orderClf.append("and gr_dd = ? ");
		orderClf.append("and gr_shift = ?");

		logger.logInfo("-------->orderClf = " + orderClf);

		PosParameter param0 = new PosParameter();
		// Positions 0 to 3 match the four ? markers of the SQL above, in the same order.
		param0.setWhereClauseParameter(0, procCd[i]);
		param0.setWhereClauseParameter(1, grMonth[i]);
		param0.setWhereClauseParameter(2, grDate[i]);
		param0.setWhereClauseParameter(3, grShift[i]);
		
		PosRowSet rowSet0 = getDao("mesdao").findByQueryStatement(orderClf.toString(), param0);

		if (rowSet0.hasNext()) {
		    // The update binds the new group at position 0 and the four key values at positions 1
		    // to 4, one place later than in the select.
		    param0 = new PosParameter();
		    param0.setWhereClauseParameter(0, grGroup[i]);
		    param0.setWhereClauseParameter(1, procCd[i]);
		    param0.setWhereClauseParameter(2, grMonth[i]);
		    param0.setWhereClauseParameter(3, grDate[i]);
		    param0.setWhereClauseParameter(4, grShift[i]);
		    
		    logger.logInfo("-------> Starting update shift ");
		    getDao("mesdao").update("UIG060020_shift.update", param0);
		}
		else {
		    param0 = new PosParameter();
		    // The insert uses the same order as the update, but as value parameters rather than
		    // where-clause parameters.
		    param0.setValueParamter(0, grGroup[i]);
		    param0.setValueParamter(1, procCd[i]);
		    param0.setValueParamter(2, grMonth[i]);
		    param0.setValueParamter(3, grDate[i]);
		    param0.setValueParamter(4, grShift[i]);
		    
		    logger.logInfo("-------> Starting insert shift ");
		    getDao("mesdao").insert("UIG060020_shift.insert", param0);
		}
	    }

	    return "success";
	}
	else {
	    return "success";
	}
    }

}
