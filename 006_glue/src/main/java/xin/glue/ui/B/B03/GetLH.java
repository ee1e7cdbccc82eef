/*
 * Uses the first BPNO entry to look up two SLAB_NO values, one through UIB030351_02.SELECT and one
 * through UIB030351_03.SELECT. It then runs UIB030351_04.SELECT three times, with the first
 * SLAB_NO, with the BPNO entry itself and with the second SLAB_NO. The three row sets are stored
 * in the context under SResult, ZResult and XResult. An empty BPNO array returns early and stores
 * nothing.
 */
package xin.glue.ui.B.B03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * 初始化页面  取上线炉号，取下线炉号
 */
public class GetLH extends PosActivity {

	/**
	 * 执行处理
	 * 
	 * @param context
	 *            上下文
	 * @return String 执行结果
	 */
	@Override
	public String runActivity(PosContext context) {
		         // Both stay empty strings when their lookup finds no row, and that value is then
		         // the parameter of the matching UIB030351_04.SELECT.
		         String slh=""; //上线炉号
		         String xlh=""; //下线炉号
		         String[] BPNO=(String[])context.get("BPNO");
		         if(BPNO.length<=0){  //未选择零件
			    	 return "success";
			     } 
		         //取的现场的上线炉号
			     PosParameter param = new PosParameter();
				 param.setWhereClauseParameter(0,BPNO[0]);
				 PosRowSet rowSet = getDao("mesdao").find("UIB030351_02.SELECT", param);
				 // Only the first returned row is read, and any further rows are ignored.
				 if(rowSet.hasNext()){
					 PosRow rsRow = rowSet.next();
					 slh=rsRow.getAttribute("SLAB_NO").toString();
				 }
				 //取的现场的下线炉号
				 PosParameter param1 = new PosParameter();
				 param1.setWhereClauseParameter(0,BPNO[0]);
				 PosRowSet rowSet1 = getDao("mesdao").find("UIB030351_03.SELECT", param1);
				 if(rowSet1.hasNext()){
					 PosRow rsRow1 = rowSet1.next();
					 xlh=rsRow1.getAttribute("SLAB_NO").toString();
				 }
				 PosRowSet rowSets = null;
				 PosParameter params = new PosParameter();
				 params.setWhereClauseParameter(0,slh);
				 rowSets = getDao("mesdao").find("UIB030351_04.SELECT", params);
				 context.put("SResult",rowSets) ;
				 PosRowSet rowSetz = null;
				 PosParameter paramz = new PosParameter();
				 paramz.setWhereClauseParameter(0,BPNO[0]);
				 rowSetz = getDao("mesdao").find("UIB030351_04.SELECT", paramz);
				 context.put("ZResult",rowSetz) ;
				 PosRowSet rowSetx = null;
				 PosParameter paramx = new PosParameter();
				 paramx.setWhereClauseParameter(0,xlh);
				 rowSetx = getDao("mesdao").find("UIB030351_04.SELECT", paramx);
				 context.put("XResult",rowSetx) ;
		return "success";
	}

}
