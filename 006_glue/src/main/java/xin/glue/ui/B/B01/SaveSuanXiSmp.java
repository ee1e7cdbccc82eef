/*
 * Applies inserts and deletes from a grid of rows identified by DEV_SPEC_CD, SPEC_ABBSYM and
 * ORD_USE_TP at the same row index, then optionally runs one more statement with the first row's
 * keys. Unlike the neighbouring save activities it writes no modification log.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveSuanXiSmp extends PosActivity {
	
	
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");		
		PosParameter param = null;		
		String INFID = "UIB010274";
		
		String[] DEV_SPEC_CD = (String[])context.get("DEV_SPEC_CD");
		String[] rowStuts1 =  (String[])context.get("rowStuts1");
		String[] SPEC_ABBSYM =  (String[])context.get("SPEC_ABBSYM");
		String[] ORD_USE_TP = (String[])context.get("ORD_USE_TP");		
		String[] MARK = (String[])context.get("MARK");
		
		int j = 0;
		
		if (rowStuts1 != null) {
			int len = rowStuts1.length; 
			for (int i = 0; i < len; i++) {
				j = 0;
				// An empty first DEV_SPEC_CD stops the loop on its first pass, so no row is
				// inserted or deleted; rows with a status other than "i" or "d" are skipped.
				if ("".equals(DEV_SPEC_CD[0])) {
					break;
				} else if ("i".equals(rowStuts1[i])) {
					param = new PosParameter();
					param.setValueParamter(j++, DEV_SPEC_CD[i]);
					param.setValueParamter(j++, SPEC_ABBSYM[i]);
					param.setValueParamter(j++, ORD_USE_TP[i]);
										
					dao.insert("UIB010274_01.INSERT", param);
				} else if ( "d".equals(rowStuts1[i])) {
											
					param = new PosParameter();
					
				    param.setWhereClauseParameter(j++, DEV_SPEC_CD[i]);				    
				    param.setWhereClauseParameter(j++, SPEC_ABBSYM[i]);
				    param.setWhereClauseParameter(j++, ORD_USE_TP[i]);
				    				    	
				    dao.delete("UIB010274_02.DELETE", param);
				}
			}
		}
		
		String[] rowStatusD = (String[])context.get("rowStatusD");
		
		// Any non-null rowStatusD triggers this, whatever its contents; it runs
		// UIB010274_02.DELETE through dao.update with row 0's three keys.
		if (rowStatusD != null) {
			param = new PosParameter();
	    	param.setWhereClauseParameter(0, DEV_SPEC_CD[0]);
	    	param.setWhereClauseParameter(1, SPEC_ABBSYM[0]);
	    	param.setWhereClauseParameter(2, ORD_USE_TP[0]);
	    	dao.update("UIB010274_02.DELETE", param);
		}
		
		return "success";
	}	
		
}
