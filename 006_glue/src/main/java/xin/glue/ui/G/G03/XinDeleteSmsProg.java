/*
 * Deletes one record for each entry of rowStuts through UIG030010.delete, binding SM_CD, CHARGE_NO
 * and PROC_CD at the same index as where-clause values 0 to 2.
 */
package xin.glue.ui.G.G03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class XinDeleteSmsProg extends PosActivity {

	@SuppressWarnings("unchecked")
	public String runActivity(PosContext context) {
		String[] status = ((String[])context.get("rowStuts"));
		String[] CHARGE_NO = (String[])context.get("CHARGE_NO");
		String[] TREAT_CD = (String[])context.get("SM_CD");
		String[] PROC_CD = (String[])context.get("PROC_CD");
		
		if(status.length<=0)
			return "success";
		// Only the length of rowStuts is used, and the other three arrays must be at least that
		// long.
		for(int i = 0;i < status.length;i ++)
		{
			PosParameter param = new PosParameter();
			param.setWhereClauseParameter(0,TREAT_CD[i]);
			param.setWhereClauseParameter(1,CHARGE_NO[i]);
			param.setWhereClauseParameter(2,PROC_CD[i]);
			getDao("mesdao").update("UIG030010.delete",param);
		}
		return "success";
	}

}
