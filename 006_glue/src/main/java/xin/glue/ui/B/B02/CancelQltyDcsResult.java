/*
 * Cancels the quality decision of selected samples. For each grid row whose OVER_DCS flag is "Y",
 * it runs UIB020140_01.UPDATE and then UUIB020140_02.UPDATE, each with the sample number as the
 * only where-clause parameter.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 * 取消选中样品的质量判定结果
 * 
 * 
 */
public class CancelQltyDcsResult extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		PosParameter params = null;		
		// 得到Dao策略
		PosGenericDao siDao = this.getDao("mesdao");		
		String[] SMP_NO = (String[]) context.get("SMP_NO");	// 取样编号
		String[] OVER_DCS = (String[]) context.get("OVER_DCS");	// 是否执行取消操作
	
		String[] rowStatus = (String[]) context.get("rowStatus");
		// The loop is bounded by rowStatus, so OVER_DCS and SMP_NO need at least that many
		// entries; rows with any other flag, null included, are skipped.
		int len = rowStatus.length;
		
		for(int i=0; i < len; i++){	
			if("Y".equals(OVER_DCS[i])){
				params = new PosParameter();
				params.setWhereClauseParameter(0, SMP_NO[i]);
				siDao.update("UIB020140_01.UPDATE", params);
				
				params = new PosParameter();				
				params.setWhereClauseParameter(0, SMP_NO[i]);
				siDao.update("UUIB020140_02.UPDATE", params);
			}
		}
		return "success";
	}
}
