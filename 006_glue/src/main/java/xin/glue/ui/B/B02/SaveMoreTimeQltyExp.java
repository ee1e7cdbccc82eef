/*
 * Saves a quality-inspection screen in three passes through the mesdao DAO. The first pass writes
 * per-row judgment fields. The second pass writes per-row characteristic values and decision
 * results. A last update closes out the sample. Each pass reads parallel String arrays from the
 * context, where index i of every array describes the same grid row. The sample number, cut
 * location, coil number and registrant come from element 0 and so are shared by the whole batch.
 * The second pass branches on the row status u, i or d and on whether the cut location is W, and W
 * doubles each value write into positions 1 and 2.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveMoreTimeQltyExp extends PosActivity{
	
	@SuppressWarnings("unchecked")
	@Override
	public String runActivity(PosContext context) {
		// Every statement below goes through this one DAO, and no commit or rollback call appears
		// in this method.
		PosGenericDao dao = this.getDao("mesdao");
		PosParameter param = new PosParameter();
		//保存判定信息start
        String[] REG_ID=(String[])context.get("REG_ID");
        String[] COIL_NO=(String[])context.get("COIL_NO");
        String[] QLTY_MAN_DEC_GRD=(String[])context.get("QLTY_MAN_DEC_GRD");
        String[] QLTY_MAN_INS_TP=(String[])context.get("QLTY_MAN_INS_TP");
        String[] SMP_NO=(String[])context.get("SMP_NO");
        String[] SMP_CUT_LOC=(String[])context.get("SMP_CUT_LOC");
        String[] rowStatus1=(String[]) context.get("rowStatus1");//判定
		
		int len = 0;
		int i = 0;
		
		// The first pass never inspects the status values: every row listed in rowStatus1 is
		// written, and a null status array skips the pass entirely.
		if (rowStatus1 != null) {
			 len = rowStatus1.length;
				if (len > 0) {
					for (i = 0; i < len; i++) {
					
					//更新QLTY_MAN_DEC_GRD字段
					param = new PosParameter();
					param.setWhereClauseParameter(0, QLTY_MAN_DEC_GRD[i]);
					param.setWhereClauseParameter(1, COIL_NO[i]);
					 dao.update("UIB020160_01.UPDATE", param);
					
					//更新QLTY_MAN_INS_TP字段
					 param = new PosParameter();
					 param.setWhereClauseParameter(0, QLTY_MAN_INS_TP[i]);
					 // REG_ID[0] is bound for every row, so one registrant is stamped on all
					 // samples updated here.
					 param.setWhereClauseParameter(1, REG_ID[0]);
					 param.setWhereClauseParameter(2, SMP_NO[i]);
					 param.setWhereClauseParameter(3, SMP_CUT_LOC[i]);
					 dao.update("UIB020160_012.UPDATE", param);
					}
				}
		}
		
		String[] QLTY_CD=(String[])context.get("QLTY_CD");
        String[] QLTY_SEQ=(String[])context.get("QLTY_SEQ");
        String[] QLTY_VAL_WK1=(String[])context.get("QLTY_VAL_WK1");
        String[] QLTY_UNIT_WK1=(String[])context.get("QLTY_UNIT_WK1");
        String[] QLTY_VAL_WK2=(String[])context.get("QLTY_VAL_WK2");
        String[] QLTY_UNIT_WK2=(String[])context.get("QLTY_UNIT_WK2");
        String[] QLTY_DCS_RST=(String[])context.get("QLTY_DCS_RST");
        String[] COIL_NO1 =(String[])context.get("COIL_NO1");//取料号
        String[] SMP_NO1 =(String[])context.get("SMP_NO1");//取样批次号
        String[] SMP_CUT_LOC1=(String[])context.get("SMP_CUT_LOC1");//取样位置
        String[] EX=(String[])context.get("EX");//检验单Y/N
        String[] rowStatus2=(String[]) context.get("rowStatus2");//机能特性
      
        	// Each row is tested against u, i and d in turn; any other status value issues no
        	// statement for that row.
        	if (rowStatus2 != null) {
    			len = rowStatus2.length;
    			if (len > 0) {
	    		for (i = 0; i < len; i++) {
	    			// An updated row first rewrites its measured values, through four mutually
	    			// exclusive cases on W and on an empty sequence. It then stores its decision
	    			// result.
	    			if("u".equals(rowStatus2[i])){
	    				// Example: with SMP_CUT_LOC1[0] = "W" and QLTY_SEQ[i] = "",
	    				// UIB020160_02.UPDATE runs twice. The first call binds the WK1 value and
	    				// unit at position "1", the second binds WK2 at position "2", and both use
	    				// the characteristic code as the fifth key.
	    				if("W".equals(SMP_CUT_LOC1[0]) && "".equals(QLTY_SEQ[i])){
	    					// 取样位置为W时，1和2两端的数据都要更新
	    					int n = 0;
							param = new PosParameter();
							// n++ hands out indices 0 to 4 in order, so the bind order of this
							// block must match the placeholder order of the named statement.
							param.setWhereClauseParameter(n++, QLTY_VAL_WK1[i]);
							param.setWhereClauseParameter(n++, QLTY_UNIT_WK1[i]);
							param.setWhereClauseParameter(n++, SMP_NO1[0]);
							param.setWhereClauseParameter(n++,"1");
							param.setWhereClauseParameter(n++, QLTY_CD[i]);
							dao.update("UIB020160_02.UPDATE", param);
							
							n = 0;
							param = new PosParameter();
							param.setWhereClauseParameter(n++, QLTY_VAL_WK2[i]);
							param.setWhereClauseParameter(n++, QLTY_UNIT_WK2[i]);
							param.setWhereClauseParameter(n++, SMP_NO1[0]);
							param.setWhereClauseParameter(n++,"2");
							param.setWhereClauseParameter(n++, QLTY_CD[i]);
							dao.update("UIB020160_02.UPDATE", param);
	    				}else if(!"W".equals(SMP_CUT_LOC1[0]) && "".equals(QLTY_SEQ[i])){
	    					int n = 0;
							param = new PosParameter();
							param.setWhereClauseParameter(n++, QLTY_VAL_WK1[i]);
							param.setWhereClauseParameter(n++, QLTY_UNIT_WK1[i]);
							param.setWhereClauseParameter(n++, SMP_NO1[0]);
							param.setWhereClauseParameter(n++, SMP_CUT_LOC1[0]);
							param.setWhereClauseParameter(n++, QLTY_CD[i]);
							dao.update("UIB020160_02.UPDATE", param);
	    				}
	    			
	    				// A non-empty sequence selects UIB020160_03, which takes QLTY_SEQ[i] as a
	    				// sixth key; a null sequence also lands here because "".equals(null) is
	    				// false.
	    				if("W".equals(SMP_CUT_LOC1[0]) && !"".equals(QLTY_SEQ[i])){
	    					int n = 0;
							param = new PosParameter();
							param.setWhereClauseParameter(n++, QLTY_VAL_WK1[i]);
							param.setWhereClauseParameter(n++, QLTY_UNIT_WK1[i]);
							param.setWhereClauseParameter(n++, SMP_NO1[0]);
							param.setWhereClauseParameter(n++,"1");
							param.setWhereClauseParameter(n++, QLTY_CD[i]);
							param.setWhereClauseParameter(n++, QLTY_SEQ[i]);
							dao.update("UIB020160_03.UPDATE", param);
							
							n = 0;
							param = new PosParameter();
							param.setWhereClauseParameter(n++, QLTY_VAL_WK2[i]);
							param.setWhereClauseParameter(n++, QLTY_UNIT_WK2[i]);
							param.setWhereClauseParameter(n++, SMP_NO1[0]);
							param.setWhereClauseParameter(n++,"2");
							param.setWhereClauseParameter(n++, QLTY_CD[i]);
							param.setWhereClauseParameter(n++, QLTY_SEQ[i]);
							dao.update("UIB020160_03.UPDATE", param);
	    				}else if(!"W".equals(SMP_CUT_LOC1[0]) && !"".equals(QLTY_SEQ[i])){
	    					int n = 0;
							param = new PosParameter();
							param.setWhereClauseParameter(n++, QLTY_VAL_WK1[i]);
							param.setWhereClauseParameter(n++, QLTY_UNIT_WK1[i]);
							param.setWhereClauseParameter(n++, SMP_NO1[0]);
							param.setWhereClauseParameter(n++, SMP_CUT_LOC1[0]);
							param.setWhereClauseParameter(n++, QLTY_CD[i]);
							param.setWhereClauseParameter(n++, QLTY_SEQ[i]);
							dao.update("UIB020160_03.UPDATE", param);
	    				}
	    			
	    				// When EX[i] is Y the decision result is inserted. Otherwise it is updated
	    				// by coil, code and, when present, sequence. A null EX[i] takes the update
	    				// path.
	    				if(!"".equals(QLTY_SEQ[i])){
	    					if("Y".equals(EX[i])){
	    						int n = 0;
		    					param = new PosParameter();
		    			         param.setValueParamter(n++, COIL_NO1[0]);
		    			         param.setValueParamter(n++, QLTY_CD[i]);
		    			         param.setValueParamter(n++, QLTY_SEQ[i]);
		    			         param.setValueParamter(n++, QLTY_DCS_RST[i]);
		    			         dao.insert("UIB020160_02.INSERT",param);
	    					}else{
	    						int n = 0;
	    						param = new PosParameter();
								param.setWhereClauseParameter(n++, QLTY_DCS_RST[i]);
								param.setWhereClauseParameter(n++, COIL_NO1[0]);
								param.setWhereClauseParameter(n++, QLTY_CD[i]);
								param.setWhereClauseParameter(n++, QLTY_SEQ[i]);
								dao.update("UIB020160_04.UPDATE", param);
	    					}
	    				}else{
	    					if("Y".equals(EX[i])){
		    					param = new PosParameter();
		    			         param.setValueParamter(0,COIL_NO1[0]);
		    			         param.setValueParamter(1, QLTY_CD[i]);
		    			         param.setValueParamter(2, QLTY_DCS_RST[i]);
		    			         dao.insert("UIB020160_03.INSERT",param);
	    					}else{
	    						param = new PosParameter();
								param.setWhereClauseParameter(0, QLTY_DCS_RST[i]);
								param.setWhereClauseParameter(1, COIL_NO1[0]);
								param.setWhereClauseParameter(2, QLTY_CD[i]);
								dao.update("UIB020160_05.UPDATE", param);
	    					}
	    					
	    				}
	    			}
	    			
	    	
	    			// Inserted rows mirror the update layout, writing one value row per position
	    			// for W or one row carrying the actual location. They then always add a
	    			// decision row through UIB020160_02.INSERT, whatever EX holds.
	    			if("i".equals(rowStatus2[i])){
	    				if("W".equals(SMP_CUT_LOC1[0])){
	    					int n = 0;
							param = new PosParameter();
							param.setValueParamter(n++, QLTY_CD[i]);
							param.setValueParamter(n++,QLTY_SEQ[i]);
							param.setValueParamter(n++, QLTY_VAL_WK1[i]);
							param.setValueParamter(n++, QLTY_UNIT_WK1[i]);
							param.setValueParamter(n++, SMP_NO1[0]);
							param.setValueParamter(n++,"1");
							dao.insert("UIB020160_01.INSERT",param);
							
							n = 0;
							param = new PosParameter();
							param.setValueParamter(n++, QLTY_CD[i]);
							param.setValueParamter(n++,QLTY_SEQ[i]);
							param.setValueParamter(n++, QLTY_VAL_WK2[i]);
							param.setValueParamter(n++, QLTY_UNIT_WK2[i]);
							param.setValueParamter(n++, SMP_NO1[0]);
							param.setValueParamter(n++,"2");
							dao.insert("UIB020160_01.INSERT",param);
	    				}else{
	    					int n = 0;
							param = new PosParameter();
			                param.setValueParamter(n++, QLTY_CD[i]);
			                param.setValueParamter(n++, QLTY_SEQ[i]);
			                param.setValueParamter(n++, QLTY_VAL_WK1[i]);
			                param.setValueParamter(n++, QLTY_UNIT_WK1[i]);
			                param.setValueParamter(n++, SMP_NO1[0]);
			                param.setValueParamter(n++, SMP_CUT_LOC1[0]);
							dao.insert("UIB020160_01.INSERT",param);
	    				}
	    				
	    					int n = 0;
	    					param = new PosParameter();
			                param.setValueParamter(n++, COIL_NO1[0]);
			                param.setValueParamter(n++, QLTY_CD[i]);
			                param.setValueParamter(n++, QLTY_SEQ[i]);
			                param.setValueParamter(n++, QLTY_DCS_RST[i]);
			                 dao.insert("UIB020160_02.INSERT",param);
	    					
	    			}
	    		   
	    			// Deleted rows first remove the value rows keyed by sample, position, code and
	    			// sequence. They then remove the decision row matched on coil, code and
	    			// sequence.
	    			if("d".equals(rowStatus2[i])){
	    				if("W".equals(SMP_CUT_LOC1[0])){
	    					int n = 0;
							param = new PosParameter();
							param.setWhereClauseParameter(n++, SMP_NO1[0]);
							param.setWhereClauseParameter(n++, "1");
							param.setWhereClauseParameter(n++, QLTY_CD[i]);
							param.setWhereClauseParameter(n++, QLTY_SEQ[i]);
							dao.delete("UIB020160_01.DELETE",param);
							
							n = 0;
							param = new PosParameter();
							param.setWhereClauseParameter(n++, SMP_NO1[0]);
							param.setWhereClauseParameter(n++, "2");
							param.setWhereClauseParameter(n++, QLTY_CD[i]);
							param.setWhereClauseParameter(n++, QLTY_SEQ[i]);
							dao.delete("UIB020160_01.DELETE",param);
	    				}else{
	    					int n = 0;
							param = new PosParameter();
			                param.setWhereClauseParameter(n++, SMP_NO1[0]);
			                param.setWhereClauseParameter(n++, SMP_CUT_LOC1[0]);
			                param.setWhereClauseParameter(n++, QLTY_CD[i]);
			                param.setWhereClauseParameter(n++, QLTY_SEQ[i]);
							dao.delete("UIB020160_01.DELETE",param);
	    				}
	    					
	    					int n = 0;
	    					param = new PosParameter();
		                    param.setWhereClauseParameter(n++, QLTY_DCS_RST[i]);
		                    param.setWhereClauseParameter(n++, COIL_NO1[0]);
		                    param.setWhereClauseParameter(n++, QLTY_CD[i]);
		                    param.setWhereClauseParameter(n++, QLTY_SEQ[i]);
		                     dao.delete("UIB020160_02.DELETE",param);
	    			}
	    		  }
	    		}
    		}
    		
    		// This closing update runs even when both row passes were skipped, so REG_ID, SMP_NO1
    		// and SMP_CUT_LOC1 must each hold at least one element whenever the activity is
    		// called.
    		param = new PosParameter();
    		param.setWhereClauseParameter(0, REG_ID[0]);
    		param.setWhereClauseParameter(1, SMP_NO1[0]);
    		param.setWhereClauseParameter(2, SMP_CUT_LOC1[0]);
    		dao.update("UIB020160_011.UPDATE", param);
		
		return "success";
	}

}
