/*
 * Saves three independent grids of standard settings, the SMS, MILL and COLD groups, each keyed by
 * its own standard number and driven by its own status array. The grids are processed in turn, 1
 * then 2 then 3, with the same loop: "i" inserts, "u" updates using a separate where key, "d"
 * deletes by the standard number, and any other status does nothing. Every executed statement is
 * passed to SaveModifyHistory.writeLog with its action code and bound parameters. If no exception
 * occurs the activity returns "success".
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

import xin.glue.ui.B.common.SaveModifyHistory;

public class SaveXGProduce extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		//로그  쌓을 INFID ...
		String INFID = "UIB010330";
		
		PosGenericDao dao = getDao("mesdao");		
		PosParameter param = null;
		
		// Field arrays are read at the row index i, so each must be at least as long as its grid's
		// status array; REG_NM is read only at index 0.
		String[] SMS_STD_NO = (String[])context.get("SMS_STD_NO");
		String[] CAS_DEF = (String[])context.get("CAS_DEF");
		String[] LF_DEF = (String[])context.get("LF_DEF");
		String[] RH_DEF = (String[])context.get("RH_DEF");
		String[] SF_DEF = (String[])context.get("SF_DEF");
		String[] SF_METHOD = (String[])context.get("SF_METHOD");
		String[] SMS_HCR_DEF = (String[])context.get("SMS_HCR_DEF");
		String[] SMS_7_DEF = (String[])context.get("SMS_7_DEF");
		//update where 조건 1
		String[] SMS_STD_NO1 = (String[])context.get("SMS_STD_NO1");	
		
		//2단
		String[] MILL_STD_NO = (String[])context.get("MILL_STD_NO");		
		String[] UST_DEF = (String[])context.get("UST_DEF");
		String[] SPM_DEF = (String[])context.get("SPM_DEF");
		String[] OIL_DEF = (String[])context.get("OIL_DEF");
		String[] MET_DEF = (String[])context.get("MET_DEF");
		String[] SPECIALMGMT_MSG1 = (String[])context.get("SPECIALMGMT_MSG1");
		String[] SPECIALMGMT_MSG2 = (String[])context.get("SPECIALMGMT_MSG2");
		//update where 조건 1
		String[] MILL_STD_NO1 = (String[])context.get("MILL_STD_NO1");	
		
		//3단
		String[] COLD_STD_NO = (String[])context.get("COLD_STD_NO");
		String[] ONLY_WASH = (String[])context.get("ONLY_WASH");
		String[] PICK_TP = (String[])context.get("PICK_TP");		
		String[] ANNE_TP = (String[])context.get("ANNE_TP");
		String[] GALV_TP = (String[])context.get("GALV_TP");
		String[] COAT_TP = (String[])context.get("COAT_TP");
		String[] REWG_TP = (String[])context.get("REWG_TP");
		//update where 조건 1
		String[] COLD_STD_NO1 = (String[])context.get("COLD_STD_NO1");
		// SPM_TP belongs to the third grid and is bound last, after REWG_TP, in both its insert
		// and update.
		String[] SPM_TP = (String[])context.get("SPM_TP");
		
		String[] rowStatus_1 = (String[])context.get("rowStatus_1");	
		String[] rowStatus_2 = (String[])context.get("rowStatus_2");	
		String[] rowStatus_3 = (String[])context.get("rowStatus_3");	
		
		//로그를 위한 유저이름
		String[] REG_NM = (String[])context.get("REG_NM");
		
		
		// len and j are shared by all three loops and reset before use, so each grid's binding
		// starts at position 0.
		int len = 0;		
		int j = 0;
		
		//1 
		if (rowStatus_1 != null) {
			len = rowStatus_1.length;	
			
			for (int i = 0; i < len; i++) {
			
				j = 0;
				
				// A fresh parameter object per row keeps values from an earlier row out of this
				// row's statement; it is created even when the status matches no branch.
				param = new PosParameter();	
				
				if ("i".equals(rowStatus_1[i])) {				
					
					param.setValueParamter(j++, SMS_STD_NO[i]);
					param.setValueParamter(j++, CAS_DEF[i]);
					param.setValueParamter(j++, LF_DEF[i]);
					param.setValueParamter(j++, RH_DEF[i]);
					param.setValueParamter(j++, SF_DEF[i]);
					param.setValueParamter(j++, SF_METHOD[i]);
					param.setValueParamter(j++, SMS_HCR_DEF[i]);
					param.setValueParamter(j++, SMS_7_DEF[i]);
					param.setValueParamter(j++, REG_NM[0]);
					
					dao.insert("UIB010330_01.INSERT", param);
					// The log receives the value parameters for inserts and the where-clause
					// parameters for updates and deletes, because each statement type keeps its
					// bindings in a different list.
					SaveModifyHistory.writeLog(dao, INFID, "I","UIB010330_01.INSERT", param.getValueParameters(),  "", REG_NM[0]);
					
				} else if ("u".equals(rowStatus_1[i])) {				
					
					// Update binds all eight fields at 0 to 7, then SMS_STD_NO1[i] at 8 as the
					// where key, so the key used to find the row can differ from the new
					// SMS_STD_NO.
					param.setWhereClauseParameter(j++, SMS_STD_NO[i]);
					param.setWhereClauseParameter(j++, CAS_DEF[i]);
					param.setWhereClauseParameter(j++, LF_DEF[i]);
					param.setWhereClauseParameter(j++, RH_DEF[i]);
					param.setWhereClauseParameter(j++, SF_DEF[i]);
					param.setWhereClauseParameter(j++, SF_METHOD[i]);
					param.setWhereClauseParameter(j++, SMS_HCR_DEF[i]);
					param.setWhereClauseParameter(j++, SMS_7_DEF[i]);
					param.setWhereClauseParameter(j++, SMS_STD_NO1[i]);
					
					dao.update("UIB010330_01.UPDATE", param);
					SaveModifyHistory.writeLog(dao, INFID, "U","UIB010330_01.UPDATE", param.getWhereClauseParamters(),  "", REG_NM[0]);
					
				} else if ("d".equals(rowStatus_1[i])) {				
					
					// Delete binds just the standard number, so only position 0 is set.
					param.setWhereClauseParameter(j++, SMS_STD_NO[i]);
					
					dao.delete("UIB010330_01.DELETE", param);
					SaveModifyHistory.writeLog(dao, INFID, "D","UIB010330_01.DELETE", param.getWhereClauseParamters(),  "", REG_NM[0]);
				}
				
				
			}
		}
		
		//2 
		if (rowStatus_2 != null) {
			len = rowStatus_2.length;	
			
			for (int i = 0; i < len; i++) {
			
				j = 0;
				
				param = new PosParameter();	
				
				// The second grid's insert binds seven fields plus REG_NM[0], eight values at
				// positions 0 to 7.
				if ("i".equals(rowStatus_2[i])) {				
					
					param.setValueParamter(j++, MILL_STD_NO[i]);
					param.setValueParamter(j++, UST_DEF[i]);
					param.setValueParamter(j++, SPM_DEF[i]);	
					param.setValueParamter(j++, OIL_DEF[i]);
					param.setValueParamter(j++, MET_DEF[i]);
					param.setValueParamter(j++, SPECIALMGMT_MSG1[i]);
					param.setValueParamter(j++, SPECIALMGMT_MSG2[i]);
					param.setValueParamter(j++, REG_NM[0]);
					
					dao.insert("UIB010330_02.INSERT", param);
					SaveModifyHistory.writeLog(dao, INFID, "I","UIB010330_02.INSERT", param.getValueParameters(),  "", REG_NM[0]);
					
				} else if ("u".equals(rowStatus_2[i])) {				
					
					// Update binds six fields at 0 to 5, then MILL_STD_NO1[i] at 6 as the where
					// key.
					param.setWhereClauseParameter(j++, MILL_STD_NO[i]);
					param.setWhereClauseParameter(j++, UST_DEF[i]);
					param.setWhereClauseParameter(j++, SPM_DEF[i]);
					param.setWhereClauseParameter(j++, OIL_DEF[i]);
					param.setWhereClauseParameter(j++, SPECIALMGMT_MSG1[i]);
					param.setWhereClauseParameter(j++, SPECIALMGMT_MSG2[i]);
					// MET_DEF is not bound although the insert stores it.
					param.setWhereClauseParameter(j++, MILL_STD_NO1[i]);
					
					dao.update("UIB010330_02.UPDATE", param);
					SaveModifyHistory.writeLog(dao, INFID, "U","UIB010330_02.UPDATE", param.getWhereClauseParamters(),  "", REG_NM[0]);
					
				} else if ("d".equals(rowStatus_2[i])) {				
					
					param.setWhereClauseParameter(j++, MILL_STD_NO[i]);
					
					dao.delete("UIB010330_02.DELETE", param);
					SaveModifyHistory.writeLog(dao, INFID, "D","UIB010330_02.DELETE", param.getWhereClauseParamters(),  "", REG_NM[0]);
				}
				
				
			}
		}
		
		
		//3 
		if (rowStatus_3 != null) {
			len = rowStatus_3.length;	
			
			for (int i = 0; i < len; i++) {
			
				j = 0;
				
				param = new PosParameter();
				
				if ("i".equals(rowStatus_3[i])) {				
					
					// The third grid's insert binds the number and seven flags, and unlike grids 1
					// and 2 no REG_NM.
					param.setValueParamter(j++, COLD_STD_NO[i]);
					// Each type flag is uppercased before binding, so "y" is bound as "Y"; these
					// arrays must hold non-null values for "i" and "u" rows, because toUpperCase
					// on null throws NullPointerException.
					param.setValueParamter(j++, ONLY_WASH[i].toUpperCase());
					param.setValueParamter(j++, PICK_TP[i].toUpperCase());
					param.setValueParamter(j++, ANNE_TP[i].toUpperCase());
					param.setValueParamter(j++, GALV_TP[i].toUpperCase());
					param.setValueParamter(j++, COAT_TP[i].toUpperCase());
					param.setValueParamter(j++, REWG_TP[i].toUpperCase());
					param.setValueParamter(j++, SPM_TP[i].toUpperCase());
					
					dao.insert("UIB010330_03.INSERT", param);
					SaveModifyHistory.writeLog(dao, INFID, "I","UIB010330_03.INSERT", param.getValueParameters(),  "", REG_NM[0]);
					
				} else if ("u".equals(rowStatus_3[i])) {				
					
					// Same uppercasing as the insert, with the number and seven flags at 0 to 7,
					// followed by COLD_STD_NO1[i] at 8 as the where key.
					param.setWhereClauseParameter(j++, COLD_STD_NO[i]);
					param.setWhereClauseParameter(j++, ONLY_WASH[i].toUpperCase());
					param.setWhereClauseParameter(j++, PICK_TP[i].toUpperCase());
					param.setWhereClauseParameter(j++, ANNE_TP[i].toUpperCase());
					param.setWhereClauseParameter(j++, GALV_TP[i].toUpperCase());
					param.setWhereClauseParameter(j++, COAT_TP[i].toUpperCase());
					param.setWhereClauseParameter(j++, REWG_TP[i].toUpperCase());
					param.setWhereClauseParameter(j++, SPM_TP[i].toUpperCase());
					param.setWhereClauseParameter(j++, COLD_STD_NO1[i]);
					
					dao.update("UIB010330_03.UPDATE", param);
					SaveModifyHistory.writeLog(dao, INFID, "U","UIB010330_03.UPDATE", param.getWhereClauseParamters(),  "", REG_NM[0]);
					
				} else if ("d".equals(rowStatus_3[i])) {				
					
					param.setWhereClauseParameter(j++, COLD_STD_NO[i]);
					
					dao.delete("UIB010330_03.DELETE", param);
					SaveModifyHistory.writeLog(dao, INFID, "D","UIB010330_03.DELETE", param.getWhereClauseParamters(),  "", REG_NM[0]);
				}
				
				
			}
		}
				
		// Reached after all three grids; this is the only value the method returns.
		return "success";
	}

}
