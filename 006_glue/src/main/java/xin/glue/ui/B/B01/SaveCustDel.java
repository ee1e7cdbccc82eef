/*
 * Saves the tolerance rows of one customer spec and logs each write through
 * SaveModifyHistory.writeLog, with the interface id UIB010280, an operation code, the statement
 * key and the bound values. The spec number is built from the first elements of CUST_CD, PRDNM_CD,
 * SEQ and PROD_LINE, and each row is addressed by it plus DEL_TOL_CD. Per-row changes from
 * rowStatusA run first; then a present rowStatusD deletes every row of the spec.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

import xin.glue.ui.B.common.SaveModifyHistory;

public class SaveCustDel extends PosActivity {
	public String runActivity(PosContext context) {

		PosGenericDao dao = getDao("mesdao");
		PosParameter param = null;
		
		String INFID = "UIB010280";
		
		String[] CUST_CD = (String[]) context.get("CUST_CD");
		String[] PRDNM_CD = (String[]) context.get("PRDNM_CD"); // 品种代码
		String[] SEQ = (String[]) context.get("SEQ"); //序号
		String[] PROD_LINE = (String[]) context.get("PROD_LINE"); //产线别
		String[] SPEC_STL_GRD = (String[]) context.get("SPEC_STL_GRD"); //SpecStlGrd
		String[] DEL_TOL_CD = (String[]) context.get("DEL_TOL_CD");
		String[] TOL_MIN_SYM = (String[]) context.get("TOL_MIN_SYM");
		String[] TOL_MIN = (String[]) context.get("TOL_MIN");
		String[] TOL_MAX_SYM = (String[]) context.get("TOL_MAX_SYM");
		String[] TOL_MAX = (String[]) context.get("TOL_MAX");
		String[] DEV_RMK = (String[]) context.get("DEV_RMK");
		
		// The registrant comes from the REG_ID key, and only its first element is used for every
		// row and log entry.
		String[] REG_NM = (String[]) context.get("REG_ID");
		String[] rowStatusA = (String[]) context.get("rowStatusA");	
		String[] rowStatusD = (String[]) context.get("rowStatusD");	
		
		
		// The parts are joined with no separator, so C01, P1, 3 and L give C01P13L.
		String custSpecNo = CUST_CD[0] + PRDNM_CD[0] + SEQ[0] + PROD_LINE[0];
		
		if (rowStatusA != null) {
			int len = rowStatusA.length;
			int j = 0;
			for (int i = 0; i < len; i++)
				{
				j = 0;
				// A new parameter object is made for each row; a status other than i, u or d
				// leaves it unused, and nothing is written or logged.
				param = new PosParameter();
				
				if ("i".equals(rowStatusA[i])){
					param.setValueParamter(j++, custSpecNo);
					param.setValueParamter(j++, DEL_TOL_CD[i]);	
					// The steel grade comes from element 0 and is shared by all inserted rows,
					// while the other values come from row i.
					param.setValueParamter(j++, SPEC_STL_GRD[0]);
					param.setValueParamter(j++, TOL_MIN_SYM[i]);
					param.setValueParamter(j++, TOL_MIN[i]);
					param.setValueParamter(j++, TOL_MAX_SYM[i]);
					param.setValueParamter(j++, TOL_MAX[i]);
					param.setValueParamter(j++, DEV_RMK[i]);	
					
					param.setValueParamter(j++, REG_NM[0]);	
	
					// The log receives the value parameters here, whereas the update and delete
					// branches log their where parameters.
					dao.insert("UIB010280_01.INSERT", param);
					
					/*
					 * 
					 *  记录添加日志
					 * 
					 */
					SaveModifyHistory.writeLog(dao,
											   INFID, 
											   "I", 
											   "UIB010280_01.INSERT", 
											   param.getValueParameters(), 
											   "",
											   REG_NM[0]);
					
				}else if("u".equals(rowStatusA[i])){
					param.setWhereClauseParameter( j++, TOL_MIN_SYM[i]);
					param.setWhereClauseParameter( j++, TOL_MIN[i]);
					param.setWhereClauseParameter( j++, TOL_MAX_SYM[i]);
					param.setWhereClauseParameter( j++, TOL_MAX[i]);
					param.setWhereClauseParameter( j++, DEV_RMK[i]);
					
					// Positions 0 to 4 take the new limits and remark, 5 the registrant, and 6 and
					// 7 the spec number and tolerance code that select the row.
					param.setWhereClauseParameter( j++, REG_NM[0]);	
					param.setWhereClauseParameter( j++, custSpecNo);	
					param.setWhereClauseParameter( j++, DEL_TOL_CD[i]);	
					
					dao.update("UIB010280_01.UPDATE", param);
					
					/*
					 * 
					 *  记录修改日志
					 * 
					 */
					SaveModifyHistory.writeLog(dao,
											   INFID, 
											   "U", 
											   "UIB010280_01.UPDATE", 
											   param.getWhereClauseParamters(), 
											   "",
											   REG_NM[0]);
					
					
				}else if("d".equals(rowStatusA[i])){
					param.setWhereClauseParameter( j++, custSpecNo);	
					param.setWhereClauseParameter( j++, DEL_TOL_CD[i]);	
					
					dao.delete("UIB010280_01.DELETE", param);
					
					/*
					 * 
					 *  记录删除日志
					 * 
					 */
					SaveModifyHistory.writeLog(dao,
											   INFID, 
											   "D", 
											   "UIB010280_01.DELETE", 
											   param.getWhereClauseParamters(), 
											   "",
											   REG_NM[0]);
					
				}
					
			}
		}	
		
		// Any non-null rowStatusD, whatever its contents, removes all tolerance rows of the spec
		// with one statement bound to the spec number, after the per-row changes above.
		if (rowStatusD != null) {

				param = new PosParameter();	
				param.setWhereClauseParameter(0, custSpecNo);

				dao.delete("UIB010280_02.DELETE", param);			
				/*
				 * 
				 *  记录删除日志
				 * 
				 */
				SaveModifyHistory.writeLog(dao,
										   INFID, 
										   "D", 
										   "UIB010280_02.DELETE", 
										   param.getWhereClauseParamters(), 
										   "",
										   REG_NM[0]);
			
			
			return ("success");
		}		

		return ("success");
	}
}
