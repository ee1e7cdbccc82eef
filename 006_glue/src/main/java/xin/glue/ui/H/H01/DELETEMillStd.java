/*
 * Deletes the records that match the first submitted product code, spec abbreviation and steel
 * grade, using the UIH010010.delete statement of the mesdao DAO.
 */
package xin.glue.ui.H.H01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 * 处理方法
 *
 */
public class DELETEMillStd extends PosActivity{

	@Override
	public String runActivity(PosContext context) {
		PosParameter param ;
		//产品名称
		String [] PRODNM_CD = (String[])context.get("PRODNM_CD");
		//钢种
		String [] SPEC_ABBSYM = (String[])context.get("SPEC_ABBSYM");
		//钢种名
		String [] STL_GRD = (String[])context.get("STL_GRD");
		//厚度
		String [] THK_TGT = (String[])context.get("THK_TGT");
		
		param = new PosParameter();
		// Positions 0 to 2 must follow the placeholder order of UIH010010.delete. Only element 0
		// of each array is bound, so each call deletes one key.
		param.setWhereClauseParameter(0, PRODNM_CD[0]);
		param.setWhereClauseParameter(1, SPEC_ABBSYM[0]);
		param.setWhereClauseParameter(2, STL_GRD[0]);
		//删除
		getDao("mesdao").delete("UIH010010.delete", param);
		
		return "success";
	}

}
