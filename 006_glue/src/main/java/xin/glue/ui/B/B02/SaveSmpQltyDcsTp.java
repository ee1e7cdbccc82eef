/*
 * For each table row, runs two updates: one keyed by the row's sample number and cut location, and
 * one keyed by the row's old sample number together with the registrant ID.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveSmpQltyDcsTp extends PosActivity {
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");//创建dao对象;
		PosParameter param = null;
		String[] rowStatus = (String[])context.get("rowStatus");
		String[] SMP_NO = (String[])context.get("SMP_NO");//样品编号
		String[] SMP_CUT_LOC = (String[])context.get("SMP_CUT_LOC");//取样位置
		String[] REG_NM = (String[])context.get("REG_NM");
		String[] REG_ID = (String[])context.get("REG_ID");//更新者ID
		String[] OLD_SAMPL_NO = (String[])context.get("OLD_SAMPL_NO");
		
		// A null rowStatus means no rows were submitted, so nothing is updated.
		if(rowStatus==null){
			return "success";
		}
		//dataTable行数
		int len = rowStatus.length;
		for (int i=0;i<len;i++) {
			param = new PosParameter();
			param.setWhereClauseParameter(0, SMP_NO[i]);
			param.setWhereClauseParameter(1, SMP_CUT_LOC[i]);
			dao.update("UIB020132Child_01.UPDATE", param);
			
			param = new PosParameter();
			// REG_ID[0] is used for every row, so only the first element of REG_ID is read.
			param.setWhereClauseParameter(0, REG_ID[0]);
			param.setWhereClauseParameter(1, OLD_SAMPL_NO[i]);
			dao.update("UIB020132Child_02.UPDATE", param);
					
		}
		return "success";	

}
}
