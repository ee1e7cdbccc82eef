/*
 * Saves design spec key rows for screen UIB010320 from parallel per-row arrays in the context. For
 * each row whose CHK is "Y", the status letter in rowStuts selects one of three actions. An insert
 * stores the new key values. An update binds the new values followed by the row's previous key
 * values from the arrays ending in 1. A delete is keyed mainly by those previous values. Each
 * write is logged through SaveModifyHistory.writeLog with the same bound parameters. The
 * production line decides which group of columns is forced to "*". beExist is a separate one-key
 * lookup that uses the same dao field.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.ui.B.common.SaveModifyHistory;

public class SaveDesignKey extends PosActivity{

	/**
	 * The dao is fetched once, when the activity object is built, and both runActivity and beExist
	 * use it.
	 */
	private PosGenericDao dao = this.getDao("mesdao");
	/**
	 * 설계스펙 키 저장 서비스 
	 * 
	 */
	public String runActivity(PosContext context){
		
		String INFID = "UIB010320";
		String [] PRDNM_CD = (String[]) context.get("PRDNM_CD");
		String [] SPEC_ABBSYM = (String[]) context.get("SPEC_ABBSYM");

		String [] THK_MIN = (String[]) context.get("THK_MIN");
		String [] THK_MAX = (String[]) context.get("THK_MAX");

		String [] WTH_MIN = (String[]) context.get("WTH_MIN");
		String [] WTH_MAX = (String[]) context.get("WTH_MAX");

		String [] ORD_USE_TP = (String[]) context.get("ORD_USE_TP");
		String [] SPEC_STL_GRD = (String[]) context.get("SPEC_STL_GRD");

		String [] FAC_STL_GRD = (String[]) context.get("FAC_STL_GRD");
		String [] SMS_STD_NO = (String[]) context.get("SMS_STD_NO");
		String [] MILL_STD_NO = (String[]) context.get("MILL_STD_NO");
		String [] PROD_LINE = (String[]) context.get("PROD_LINE");
		
		String [] COLD_STD_NO = (String[]) context.get("COLD_STD_NO");
		String [] C_PRDNM_CD = (String[]) context.get("C_PRDNM_CD");
		String [] C_SPEC_ABBSYM = (String[]) context.get("C_SPEC_ABBSYM");
		String [] C_SPEC_STL_GRD = (String[]) context.get("C_SPEC_STL_GRD");
		String [] C_ORD_USE_TP = (String[]) context.get("C_ORD_USE_TP");
		String [] AUTO_PROCESS_TP = (String[]) context.get("AUTO_PROCESS_TP");
		// Only REG_NM[0] is ever read, so one registrant name is applied to every row.
		String [] REG_NM = (String[]) context.get("REG_NM");

		String [] PROD_LINE1 = (String[]) context.get("PROD_LINE1");
		String [] PRDNM_CD1 = (String[]) context.get("PRDNM_CD1");
		String [] SPEC_ABBSYM1 = (String[]) context.get("SPEC_ABBSYM1");
		String [] THK_MIN1 = (String[]) context.get("THK_MIN1");
		String [] THK_MAX1= (String[]) context.get("THK_MAX1");

		String [] WTH_MIN1 = (String[]) context.get("WTH_MIN1");
		String [] WTH_MAX1 = (String[]) context.get("WTH_MAX1");
		String [] ORD_USE_TP1 = (String[]) context.get("ORD_USE_TP1");
		String [] SPEC_STL_GRD1 = (String[]) context.get("SPEC_STL_GRD1");
		
		String [] SIZE_SPEC_CD=(String[]) context.get("SIZE_SPEC_CD");
		
		String [] rowStuts =(String[]) context.get("rowStuts");
		String [] CHK = (String[])context.get("CHK");
		
		PosParameter param = null;
		
		// Without rowStuts nothing is written. Otherwise every array indexed by i must be at least
		// as long as rowStuts.
		if(rowStuts != null){
			int r = 0;
			int leng = rowStuts.length; 
			for (int i = 0; i < leng; i++) {
				// A fresh PosParameter and r reset to 0 for each row keep binding positions from
				// carrying over. A row that matches no branch leaves its parameter unused.
				r = 0;
				param = new PosParameter();
				if( "i".equals(rowStuts[i])&&"Y".equals(CHK[i])){
					// The insert binds 19 values in this order: line, product, spec, thickness min
					// and max, width min and max, use type and steel grade. Next come the three
					// hot-side fields, then the registrant, then the six cold-side fields.
					param.setValueParamter(r++, PROD_LINE[i]);
					param.setValueParamter(r++, PRDNM_CD[i]);
					param.setValueParamter(r++, SPEC_ABBSYM[i]);
					param.setValueParamter(r++, THK_MIN[i]);
					param.setValueParamter(r++, THK_MAX[i]);
					param.setValueParamter(r++, WTH_MIN[i]);
					param.setValueParamter(r++, WTH_MAX[i]);
					param.setValueParamter(r++, ORD_USE_TP[i]);
					param.setValueParamter(r++, SPEC_STL_GRD[i]);
					// When PROD_LINE is "C", FAC_STL_GRD, SMS_STD_NO and MILL_STD_NO are stored as
					// "*" whatever was sent. For example, a "C" row with MILL_STD_NO "X" still
					// binds "*".
					param.setValueParamter(r++, "C".equals(PROD_LINE[i])?("*"):(FAC_STL_GRD[i]));
					param.setValueParamter(r++, "C".equals(PROD_LINE[i])?("*"):(SMS_STD_NO[i]));
					param.setValueParamter(r++, "C".equals(PROD_LINE[i])?("*"):(MILL_STD_NO[i]));
					param.setValueParamter(r++, REG_NM[0]);
					// When PROD_LINE is "H", the six cold-side values are replaced by "*". Any
					// other line value, such as an empty one, keeps every sent value.
					param.setValueParamter(r++, "H".equals(PROD_LINE[i])?("*"):(C_PRDNM_CD[i]));
					param.setValueParamter(r++, "H".equals(PROD_LINE[i])?("*"):(C_SPEC_ABBSYM[i]));
					param.setValueParamter(r++, "H".equals(PROD_LINE[i])?("*"):(C_SPEC_STL_GRD[i]));
					param.setValueParamter(r++, "H".equals(PROD_LINE[i])?("*"):(C_ORD_USE_TP[i]));
					param.setValueParamter(r++, "H".equals(PROD_LINE[i])?("*"):(COLD_STD_NO[i]));
					param.setValueParamter(r++, "H".equals(PROD_LINE[i])?("*"):(SIZE_SPEC_CD[i]));
					dao.insert("UIB010320_01.INSERT",param);
					SaveModifyHistory.writeLog(dao,INFID,"I","UIB010320_01.INSERT",param.getValueParameters(),"",REG_NM[0]);
				}else if("u".equals(rowStuts[i])&&"Y".equals(CHK[i])){
					// The update binds the same 19 new values as the insert, with the same "*"
					// rules, as where-clause positions 0 to 18.
					param.setWhereClauseParameter(r++, PROD_LINE[i]);
					param.setWhereClauseParameter(r++, PRDNM_CD[i]);
					param.setWhereClauseParameter(r++, SPEC_ABBSYM[i]);
					param.setWhereClauseParameter(r++, THK_MIN[i]);
					param.setWhereClauseParameter(r++, THK_MAX[i]);
					param.setWhereClauseParameter(r++, WTH_MIN[i]);
					param.setWhereClauseParameter(r++, WTH_MAX[i]);
					param.setWhereClauseParameter(r++, ORD_USE_TP[i]);
					param.setWhereClauseParameter(r++, SPEC_STL_GRD[i]);
					param.setWhereClauseParameter(r++, "C".equals(PROD_LINE[i])?("*"):(FAC_STL_GRD[i]));
					param.setWhereClauseParameter(r++, "C".equals(PROD_LINE[i])?("*"):(SMS_STD_NO[i]));
					param.setWhereClauseParameter(r++, "C".equals(PROD_LINE[i])?("*"):(MILL_STD_NO[i]));
					param.setWhereClauseParameter(r++, REG_NM[0]);
					param.setWhereClauseParameter(r++, "H".equals(PROD_LINE[i])?("*"):(C_PRDNM_CD[i]));
					param.setWhereClauseParameter(r++, "H".equals(PROD_LINE[i])?("*"):(C_SPEC_ABBSYM[i]));
					param.setWhereClauseParameter(r++, "H".equals(PROD_LINE[i])?("*"):(C_SPEC_STL_GRD[i]));
					param.setWhereClauseParameter(r++, "H".equals(PROD_LINE[i])?("*"):(C_ORD_USE_TP[i]));
					param.setWhereClauseParameter(r++, "H".equals(PROD_LINE[i])?("*"):(COLD_STD_NO[i]));
					param.setWhereClauseParameter(r++, "H".equals(PROD_LINE[i])?("*"):(SIZE_SPEC_CD[i]));
					
					// Positions 19 to 27 carry the row's previous key from the arrays ending in 1,
					// including PROD_LINE1, so those arrays must be sent whenever an update row is
					// checked.
					param.setWhereClauseParameter(r++, PROD_LINE1[i]);
					param.setWhereClauseParameter(r++, PRDNM_CD1[i]);
					param.setWhereClauseParameter(r++, SPEC_ABBSYM1[i]);
					param.setWhereClauseParameter(r++, THK_MIN1[i]);
					param.setWhereClauseParameter(r++, THK_MAX1[i]);
					param.setWhereClauseParameter(r++, WTH_MIN1[i]);
					param.setWhereClauseParameter(r++, WTH_MAX1[i]);
					param.setWhereClauseParameter(r++, ORD_USE_TP1[i]);
					param.setWhereClauseParameter(r++, SPEC_STL_GRD1[i]);
					dao.update("UIB010320_01.UPDATE",param);
					SaveModifyHistory.writeLog(dao,INFID,"U","UIB010320_01.UPDATE",param.getWhereClauseParamters(),"",REG_NM[0]);
				}else if("d".equals(rowStuts[i])&&"Y".equals(CHK[i])){
					// The delete matches eight previous key values at positions 0 to 7, then the
					// current PROD_LINE at position 8 rather than PROD_LINE1.
					param.setWhereClauseParameter(r++, PRDNM_CD1[i]);
					param.setWhereClauseParameter(r++, SPEC_ABBSYM1[i]);
					param.setWhereClauseParameter(r++, THK_MIN1[i]);
					param.setWhereClauseParameter(r++, THK_MAX1[i]);
					param.setWhereClauseParameter(r++, WTH_MIN1[i]);
					param.setWhereClauseParameter(r++, WTH_MAX1[i]);
					param.setWhereClauseParameter(r++, ORD_USE_TP1[i]);
					param.setWhereClauseParameter(r++, SPEC_STL_GRD1[i]);
					param.setWhereClauseParameter(r++, PROD_LINE[i]);
					
					dao.delete("UIB010320_01.DELETE",param);
					SaveModifyHistory.writeLog(dao,INFID,"D","UIB010320_01.DELETE",param.getWhereClauseParamters(),"",REG_NM[0]);
				}
			}
		}else{
			return "success";
		}
		
		return "success";
	}
	
	
	/**
	 * Binds key as where-clause parameter 0, runs queryId through the shared dao, and returns true
	 * when the row set count is not zero, false otherwise. runActivity does not call it.
	 */
	public boolean beExist(String key,String queryId){

		PosParameter param = new PosParameter();
		PosRowSet rowset = null;
		param.setWhereClauseParameter(0, key);
		rowset = dao.find(queryId, param);
		if(rowset.count()!=0 && !(rowset == null)){
			return true;
		}else {
			return false;
		}
	}
}
