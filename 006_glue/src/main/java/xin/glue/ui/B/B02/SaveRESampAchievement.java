/*
 * Writes re-sampling measurement results from a grid into the quality tables through the mesdao
 * DAO, one row at a time. Every key, including sample number, cut location and coil number, is
 * read per row from parallel arrays, so rows in one call may belong to different samples. Each row
 * is written whatever its status value. A W location splits the measured values into positions 1
 * and 2, and other locations also refresh the decision result for the coil.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class SaveRESampAchievement extends PosActivity {
	
	@SuppressWarnings("unchecked")
	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");
		PosRowSet rowset =null;
		PosParameter param = null;
		 String[] rowStatus1=(String[])context.get("rowStatus1");//主画面记录操作状态
		 String[] rowStatus2=(String[])context.get("rowStatus2");//文档放样信息记录操作状态
		 String[] QLTY_CD=(String[])context.get("QLTY_CD");//特性Code
	     String[] QLTY_SEQ=(String[])context.get("QLTY_SEQ");//特性序列
	     String[] SMPNO=(String[])context.get("SMPNO");//取样编号
	     String[] SMPCUTLOC=(String[])context.get("SMPCUTLOC");//取样位置
	     String[] QLTY_VAL_WK1=(String[])context.get("QLTY_VAL_WK1");//特性测定值A1
	     String[] QLTY_UNIT_WK1=(String[])context.get("QLTY_UNIT_WK1");//单位A1
	     String[] QLTY_VAL_WK2=(String[])context.get("QLTY_VAL_WK2");//特性测定值A2
	     String[] QLTY_UNIT_WK2=(String[])context.get("QLTY_UNIT_WK2");//单位A2
	     String[] COILNO=(String[])context.get("COILNO");//料号
	     String[] QLTY_DCS_RST=(String[])context.get("QLTY_DCS_RST");//检验支持
	   
	     
	     int len;
		 int i;
		 // With no status array there is nothing to save, so the method returns success before any
		 // DAO call.
		 if (rowStatus2 == null) {
			 return "success";
		 }else{
			 len = rowStatus2.length;
			 // rowStatus2 only sets the row count; every other array must have at least that many
			 // elements.
			 for (i = 0; i < len; i++) {
				 if("W".equals(SMPCUTLOC[i])){
					 // An empty sequence uses UIB020172_02 with five keys. A present sequence uses
					 // UIB020172_05 with QLTY_SEQ as the sixth key.
					 if("".equals(QLTY_SEQ[i])){
						 param = new PosParameter();
					     // Example: SMPCUTLOC[i] = "W" with QLTY_SEQ[i] = "" issues two
					     // UIB020172_02 updates, WK1 at position "1" and WK2 at position "2". Both
					     // match on sample number and characteristic code.
					     param.setWhereClauseParameter(0, QLTY_VAL_WK1[i]);
					     param.setWhereClauseParameter(1, QLTY_UNIT_WK1[i]);
					     param.setWhereClauseParameter(2, SMPNO[i]);
					     param.setWhereClauseParameter(3, "1");
					     param.setWhereClauseParameter(4, QLTY_CD[i]);
					     dao.update("UIB020172_02.UPDATE", param);
					     
					     param = new PosParameter();
					     param.setWhereClauseParameter(0, QLTY_VAL_WK2[i]);
					     param.setWhereClauseParameter(1, QLTY_UNIT_WK2[i]);
					     param.setWhereClauseParameter(2, SMPNO[i]);
					     param.setWhereClauseParameter(3, "2");
					     param.setWhereClauseParameter(4, QLTY_CD[i]);
					     dao.update("UIB020172_02.UPDATE", param);
					 }else{
						 param = new PosParameter();
					     param.setWhereClauseParameter(0, QLTY_VAL_WK1[i]);
					     param.setWhereClauseParameter(1, QLTY_UNIT_WK1[i]);
					     param.setWhereClauseParameter(2, SMPNO[i]);
					     param.setWhereClauseParameter(3, "1");
					     param.setWhereClauseParameter(4, QLTY_CD[i]);
					     param.setWhereClauseParameter(5, QLTY_SEQ[i]);
					     dao.update("UIB020172_05.UPDATE", param);
					     
					     param = new PosParameter();
					     param.setWhereClauseParameter(0, QLTY_VAL_WK2[i]);
					     param.setWhereClauseParameter(1, QLTY_UNIT_WK2[i]);
					     param.setWhereClauseParameter(2, SMPNO[i]);
					     param.setWhereClauseParameter(3, "2");
					     param.setWhereClauseParameter(4, QLTY_CD[i]);
					     param.setWhereClauseParameter(5, QLTY_SEQ[i]);
					     dao.update("UIB020172_05.UPDATE", param);
					 }
				 }else{
				     // Other locations write only the WK1 value and unit, binding SMPCUTLOC[i]
				     // where the W branch binds 1 or 2.
				     if("".equals(QLTY_SEQ[i])){
				    	    param = new PosParameter();
						    param.setWhereClauseParameter(0, QLTY_VAL_WK1[i]);
						    param.setWhereClauseParameter(1, QLTY_UNIT_WK1[i]);
						    param.setWhereClauseParameter(2, SMPNO[i]);
						    param.setWhereClauseParameter(3,SMPCUTLOC[i]);
						    param.setWhereClauseParameter(4, QLTY_CD[i]);
						    dao.update("UIB020172_02.UPDATE", param);
					 }else{
						    param = new PosParameter();
						    param.setWhereClauseParameter(0, QLTY_VAL_WK1[i]);
						    param.setWhereClauseParameter(1, QLTY_UNIT_WK1[i]);
						    param.setWhereClauseParameter(2, SMPNO[i]);
						    param.setWhereClauseParameter(3, SMPCUTLOC[i]);
						    param.setWhereClauseParameter(4, QLTY_CD[i]);
						    param.setWhereClauseParameter(5, QLTY_SEQ[i]);
						    dao.update("UIB020172_05.UPDATE", param);
					 }	 
				     
				     // Only non-W rows reach this decision-result update, keyed by coil number and
				     // characteristic code, so W rows leave the decision result as it is.
				     param = new PosParameter();
				     param.setWhereClauseParameter(0, QLTY_DCS_RST[i]);
				     param.setWhereClauseParameter(1, COILNO[i]);
				     param.setWhereClauseParameter(2, QLTY_CD[i]);
				     dao.update("UIB020172_03.UPDATE", param);
				 }
				 
			 }
		 }	
		 return "success";
	}
	 
}
