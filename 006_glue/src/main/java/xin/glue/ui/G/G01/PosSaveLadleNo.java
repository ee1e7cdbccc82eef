/*
 * Records a ladle repair. It updates the ladle identified by LD_NO[0] through UIG010040_02.update,
 * logs that update through PosSiteLog with its where-clause values, then inserts the same ten
 * values through UIG010040_04.insert. Only element 0 of each request array is read, so one ladle
 * is saved per call.
 */
package xin.glue.ui.G.G01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

import xin.glue.ui.common.component.PosSiteLog;

public class PosSaveLadleNo extends PosActivity {

	public String runActivity(PosContext context) {

		String[] status = (String[]) context.get("rowStuts");
		String[] LD_NO = (String[]) context.get("LD_NO");
		String[] LD_REP_STA_DTIME = (String[]) context.get("LD_REP_STA_DTIME");
		String[] LD_REP_END_DTIME = (String[]) context.get("LD_REP_END_DTIME");
		String[] LD_REP_TYPE = (String[]) context.get("LD_REP_TYPE");
		String[] LD_REP_CD = (String[]) context.get("LD_REP_CD");
		String[] LD_REP_WORKER = (String[]) context.get("LD_REP_WORKER");
		String[] LD_MID_BEF_CYC_CNT = (String[]) context.get("LD_MID_BEF_CYC_CNT");
		String[] LD_MID_AFT_CYC_CNT = (String[]) context.get("LD_MID_AFT_CYC_CNT");
		String[] LD_CYCLIC_CNT = (String[]) context.get("LD_CYCLIC_CNT");
		String[] LD_JG_CYCLIC_CNT = (String[]) context.get("LD_JG_CYCLIC_CNT");
		
		// The ten-slot array is replaced at once by the split result, so its size has no effect;
		// LD_REP_CD[0] is split on single spaces.
		String[] repCd = new String[10];
		repCd = LD_REP_CD[0].split(" ");

		
	    // Each pass tests repCd[0], so only the first token decides the outcome: for example, "F
	    // 3" splits to "F" and "3" and sets LD_JG_CYCLIC_CNT[0] to "0", while "3 F" leaves it as
	    // it was. The write goes into the array the context holds.
	    for(int i = 0; i < repCd.length;i++){ 
	    	if(repCd[0].equals("F")){
	    		LD_JG_CYCLIC_CNT[0] = "0";
	    	}
	    	
	    }
		
		// The possible reset has to happen before this point, because position 8 below binds
		// LD_JG_CYCLIC_CNT[0].
		PosParameter param1 = new PosParameter();
		
		param1.setWhereClauseParameter(0, LD_REP_STA_DTIME[0]);
		param1.setWhereClauseParameter(1, LD_REP_END_DTIME[0]);
		param1.setWhereClauseParameter(2, LD_REP_TYPE[0]);
		param1.setWhereClauseParameter(3, LD_REP_CD[0]);
		param1.setWhereClauseParameter(4, LD_REP_WORKER[0]);
		param1.setWhereClauseParameter(5, LD_MID_BEF_CYC_CNT[0]);
		param1.setWhereClauseParameter(6, LD_MID_AFT_CYC_CNT[0]);
		param1.setWhereClauseParameter(7, LD_CYCLIC_CNT[0]);
		param1.setWhereClauseParameter(8, LD_JG_CYCLIC_CNT[0]);
		param1.setWhereClauseParameter(9, LD_NO[0]);
		
		getDao("mesdao").update("UIG010040_02.update", param1);
		// The log is written after the update, using the same statement id and the where-clause
		// values just bound.
		PosSiteLog.writeLog(context, getDao("mesdao"), "UIG010040_02.update", param1.getWhereClauseParamters());
		
		PosParameter param0 = new PosParameter();
		
		// The insert binds the same ten values in the same order as the update, with LD_NO[0]
		// last.
		param0.setValueParamter(0, LD_REP_STA_DTIME[0]);
		param0.setValueParamter(1, LD_REP_END_DTIME[0]);
		param0.setValueParamter(2, LD_REP_TYPE[0]);
		param0.setValueParamter(3, LD_REP_CD[0]);
		param0.setValueParamter(4, LD_REP_WORKER[0]);
		param0.setValueParamter(5, LD_MID_BEF_CYC_CNT[0]);
		param0.setValueParamter(6, LD_MID_AFT_CYC_CNT[0]);
		param0.setValueParamter(7, LD_CYCLIC_CNT[0]);
		param0.setValueParamter(8, LD_JG_CYCLIC_CNT[0]);
		param0.setValueParamter(9, LD_NO[0]);
		
		getDao("mesdao").insert("UIG010040_04.insert", param0);
		
		return "success";
	}
}
