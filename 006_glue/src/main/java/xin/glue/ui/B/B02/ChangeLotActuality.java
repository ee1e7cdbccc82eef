/*
 * Records the sample cut location for each checked row. Every row whose CHK is "Y" gets
 * UIB020110_01.UPDATE, bound with registrant name, sample number and cut location. It then gets
 * UIB020110_02.UPDATE, bound with sample number and cut location.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 * 修改灌钢锭执行实绩
 * 
 * 
 */
public class ChangeLotActuality extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		
		String[] REG_NM = (String[]) context.get("REG_NM");	// 注册者名称
		String[] SMP_NO = (String[]) context.get("SMP_NO");	// 取样编号
		String[] SMP_CUT_LOC = (String[]) context.get("SMP_CUT_LOC");	// 取样切割位置
		String[] CHK = (String[]) context.get("CHK");		// 单选框
		String[] rowStatus = (String[]) context.get("rowStatus");
		// Without rowStatus there are no grid rows, so nothing is updated.
		if(rowStatus == null){
			return "success";
		}
		int iCount = rowStatus.length;
		
		PosParameter params =null;
		PosGenericDao siDao = this.getDao("mesdao");
		
		for(int i = 0; i < iCount; i++){
			// 只处理勾选的行
			if("Y".equals(CHK[i]))
			{
				params = new PosParameter();
				
				// Only the first registrant name is bound, the same for every checked row, so
				// REG_NM needs just one entry while SMP_NO and SMP_CUT_LOC need one per row.
				params.setWhereClauseParameter(0, REG_NM[0]);
				params.setWhereClauseParameter(1, SMP_NO[i]);
				params.setWhereClauseParameter(2, SMP_CUT_LOC[i]);
				
				siDao.update("UIB020110_01.UPDATE", params);

				
				params = new PosParameter();
				
				params.setWhereClauseParameter(0, SMP_NO[i]);
				params.setWhereClauseParameter(1, SMP_CUT_LOC[i]);
				
				siDao.update("UIB020110_02.UPDATE", params);
			}
		}
		return "success";
	}
}
