/*
 * Saves ladle assignments for each row index up to the row-status array's length, reading parallel
 * LD_NO, CHARGE_NO, IRON_LD_NO and KR_CD arrays. A non-null ladle number triggers two updates, the
 * first keyed by ladle and charge and the second by ladle alone. A non-null iron ladle number
 * triggers three updates. The result is always "success".
 */
package xin.glue.ui.G.G03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

public class SaveLadle extends PosActivity {
	static PosLog logger = PosLogFactory.getLogger(SaveLadle.class);
	public SaveLadle() {
		super();
	}

	public String runActivity(PosContext context) {
		String [] LD_NO = (String[]) context.get("LD_NO");
		String [] CHARGE_NO = (String[]) context.get("CHARGE_NO");
		String [] IRON_LD_NO = (String[]) context.get("IRON_LD_NO");
		String [] KR_NO = (String[]) context.get("KR_CD");
		String[]  rowStuts = (String[]) context.get("rowStuts");
		logger.logInfo("SaveLadle--->  START");
		// Each array read here must have at least rowStuts.length elements; rows with both numbers
		// null are skipped without any update.
		for(int i=0;i<rowStuts.length;i++){
		if(LD_NO[i] != null){
		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, LD_NO[i]);
		param1.setWhereClauseParameter(1, CHARGE_NO[i]);
		getDao("mesdao").update("UIG030020_01.update", param1);
		PosParameter param2 = new PosParameter();
		param2 = new PosParameter();
		param2.setWhereClauseParameter(0, LD_NO[i]);
		getDao("mesdao").update("UIG030020_02.update", param2);
		}if(IRON_LD_NO[i] != null){
			PosParameter param3 = new PosParameter();
			param3.setWhereClauseParameter(0,IRON_LD_NO[i]);
			getDao("mesdao").update("UIG030020_03.update",param3);
			PosParameter param4 = new PosParameter();
			param4.setWhereClauseParameter(0,IRON_LD_NO[i]);
			getDao("mesdao").update("UIG030020_05.update",param4);
			PosParameter param5 = new PosParameter();
			param5.setWhereClauseParameter(0,IRON_LD_NO[i]);
            param5.setWhereClauseParameter(1,KR_NO[i]);
            param5.setWhereClauseParameter(2,CHARGE_NO[i]);
            getDao("mesdao").update("UIG030020_04.update",param5);
	     }
		}
		logger.logInfo("SaveLadle--->  END");
		return "success";
	}
}
