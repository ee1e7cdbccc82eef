/*
 * Saves a coil's mill data and decides whether to call the stored procedure PKG_TOTL_DCS01 around
 * the save. It first reads coil_no, then the stored weight and progress code, each by old sample
 * number, and then takes one of four paths. With no recorded weight it runs the full update and
 * then the procedure. With progress code SFF or SFB it saves nothing and sets rs. With a changed
 * weight it runs the procedure and then the full update, and with an unchanged weight it runs the
 * shorter update UIH051500_06. Only index 0 of each context array is used, and the return value is
 * always "success".
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 *
 * <p>Title:保存一条记录</p>
 */

public class CoilMILLDATA extends PosActivity {
    /*
     * (non-Javadoc)
     * @see com.zentalin.glue.biz.activity.PosActivity#runActivity(com.zentalin.glue.context.PosContext)
     */

    public String runActivity(PosContext context) {
        String[] COIL_THK = (String[])context.get("COIL_THK");
        String[] COIL_WTH = (String[])context.get("COIL_WTH");
        String[] COIL_LEN = (String[])context.get("COIL_LEN");
        String[] ACT_WGT = (String[])context.get("ACT_WGT");

        String[] CAL_WGT = (String[])context.get("CAL_WGT");
        String[] CRK_CD1 = (String[])context.get("CRK_CD1");
        String[] CRK_CD2 = (String[])context.get("CRK_CD2");
        String[] CRK_CD3 = (String[])context.get("CRK_CD3");
        String[] CRK_CD4 = (String[])context.get("CRK_CD4");
        String[] CRK_CD5 = (String[])context.get("CRK_CD5");
        String[] REM = (String[])context.get("REM");
        String[] ENTRY_SHIFT = (String[])context.get("ENTRY_SHIFT");
        String[] ENTRY_GROUP = (String[])context.get("ENTRY_GROUP");
        String[] ENTRY_REG = (String[])context.get("ENTRY_REG");
        String[] ENTRY_DTIME = (String[])context.get("ENTRY_DTIME");
        String[] REG_ID = (String[])context.get("REG_ID");
        String[] coil_no = (String[])context.get("coil_no");   //长铜编号
        String temp = "success";

        String coil_no_tmp = null; 
        PosParameter param2 = new PosParameter();
	    
        // This lookup supplies the coil number passed to the procedure; if no row matches,
        // coil_no_tmp stays null and the procedure receives null.
        String sql2 = "select a.coil_no from tbh02_coil_comm a where a.old_sampl_no = ?";
        param2.setWhereClauseParameter(0, coil_no[0]);
	    PosRowSet CoilVo = getDao("mesdao").findByQueryStatement(sql2,param2);
        if (CoilVo.hasNext()){ 
        	PosRow CoilRow = CoilVo.next();
        	coil_no_tmp = (String) CoilRow.getAttribute("coil_no");
        }	    

        String colil_wgt_tmp = null;    
	    String CUR_PROG_CD = null; 
        PosParameter param22 = new PosParameter();
	    
        //根据钢卷号查询ACT_WGT用来判断是否调用过取消判定程序
	    String sql22 = "select TO_CHAR(a.ACT_WGT) ACT_WGT,A.CUR_PROG_CD from tbh02_coil_comm a where a.old_sampl_no = ?";
	    // TO_CHAR returns the weight as text so it can be compared with the submitted string. A
	    // stored 0 becomes "0", which the next check treats the same as a missing weight.
	    param22.setWhereClauseParameter(0, coil_no[0]);
	    PosRowSet CoilVo22 = getDao("mesdao").findByQueryStatement(sql22,param22);
	    if (CoilVo22.hasNext()){
	    	PosRow CoilRow22 = CoilVo22.next();
	    	colil_wgt_tmp = (String) CoilRow22.getAttribute("ACT_WGT");
	    	CUR_PROG_CD = (String) CoilRow22.getAttribute("CUR_PROG_CD");
	    }
	    
	    // A sample number with no matching row also leaves the weight null and lands here, so the
	    // full update and the procedure still run.
	    if(colil_wgt_tmp == null || colil_wgt_tmp.equals("0") ){	    	
    	    PosParameter param1 = new PosParameter();
	     	param1.setWhereClauseParameter(0,COIL_THK[0]);
	     	param1.setWhereClauseParameter(1,COIL_WTH[0]);
	     	param1.setWhereClauseParameter(2,COIL_LEN[0]);
	     	param1.setWhereClauseParameter(3,ACT_WGT[0]);
	     	param1.setWhereClauseParameter(4,CAL_WGT[0]);
	     	param1.setWhereClauseParameter(5,ENTRY_SHIFT[0]);
	     	param1.setWhereClauseParameter(6,ENTRY_GROUP[0]);
	     	param1.setWhereClauseParameter(7,ENTRY_REG[0]);
	     	param1.setWhereClauseParameter(8,ENTRY_DTIME[0]);       
	     	param1.setWhereClauseParameter(9,REM[0]); //备注               
	     	param1.setWhereClauseParameter(10,REG_ID[0]);               
	     	param1.setWhereClauseParameter(11,coil_no[0]);   
	    	// On this path the mill data is written before the procedure is called, the reverse of
	    	// the changed-weight path.
	    	getDao("mesdao").update("UIH051500_01.update", param1);
	    	
	    	logger.logInfo("CoilMILLDATA---> PKG_TOTL_DCS01 TC  sql call");
	    	CallableStatement PlRtn = getDao("mesdao").getCallableStatement("PKG_TOTL_DCS01");
            logger.logInfo("CoilMILLDATA---> PKG_TOTL_DCS01 TC  try");
            // A null statement from the DAO is only logged, and the procedure is skipped. A
            // SQLException is rethrown as PosException carrying just its message, and a failure to
            // close in finally is logged and swallowed.
            try {
                if (PlRtn != null) {
                	PlRtn.setString(1,coil_no_tmp);
                	PlRtn.setString(2,REG_ID[0]);
                  	PlRtn.registerOutParameter(3, Types.VARCHAR);
                    PlRtn.execute();
                    logger.logInfo("CoilMILLDATA---> PKG_TOTL_DCS01 TC  PlRtn1:");
                }else{
                logger.logInfo("CoilMILLDATA"+"---> PKG_TOTL_DCS01 PlRtn2:"+PlRtn);
                }
	        } catch (SQLException e) {
	            throw new PosException(e.getMessage());
	        } finally{
	            if(PlRtn != null)
	                try{
	                    PlRtn.close();
	                } catch(SQLException e){
	                    logger.logWarn(e.getMessage(), e);
	                    logger.logInfo("CoilMILLDATA"+"---> NIB027010 SQLException:" + e);
	                }

	        } 		     
    	}else{
    		
        	//控制实际卷重不能修改, 
    		if( CUR_PROG_CD.equals("SFF") || CUR_PROG_CD.equals("SFB")){
    			
    			// This branch is reached when the stored progress code is SFF or SFB. CUR_PROG_CD
    			// is compared without a null check, so a row that has a weight but no code fails
    			// before this point. Nothing is written here, not even the unchanged fields, and
    			// rs becomes "CUR_PROG_CD_1".
    			logger.logInfo("操作人：REG_ID ::: "+REG_ID[0]);
    			logger.logInfo("CoilMILLDATA 发货完成/已下计划的情况下改变卷重,不能调用取消判定程序！！！！"+colil_wgt_tmp+" 系统记录卷重/实际修改卷重 "+ACT_WGT[0]);
    			String vtemp = "CUR_PROG_CD_1";
	    			context.put("rs", vtemp);
	    		}else if(!colil_wgt_tmp.equals(ACT_WGT[0])){
	    			
	    		//卷重有修改时,先调用取消判定程序,再保存实绩
	    		logger.logInfo("CoilMILLDATA---> PKG_TOTL_DCS01 TC  sql call ACT_WGT");
	    		// The weights are compared as strings, so a stored "12.5" against a submitted
	    		// "12.50" counts as a change and reaches this call. On this path the procedure
	    		// runs before the full update.
	    		CallableStatement PlRtn = getDao("mesdao").getCallableStatement("PKG_TOTL_DCS01");
	    		logger.logInfo("CoilMILLDATA---> PKG_TOTL_DCS01 TC  try");
	    		try {
	    			if (PlRtn != null) {
	    				PlRtn.setString(1,coil_no_tmp);
	    				PlRtn.setString(2,REG_ID[0]);
	    				PlRtn.registerOutParameter(3, Types.VARCHAR);
	    				PlRtn.execute();
	    				logger.logInfo("CoilMILLDATA---> PKG_TOTL_DCS01 TC  PlRtn1:");
	    			}else{
	    			logger.logInfo("CoilMILLDATA"+"---> PKG_TOTL_DCS01 PlRtn2:"+PlRtn);
	    			}
	    		} catch (SQLException e) {
	    			throw new PosException(e.getMessage());
	    		} finally{
	    			if(PlRtn != null)
	    				try{
	    					PlRtn.close();
	    				} catch(SQLException e){
	    					logger.logWarn(e.getMessage(), e);
	    					logger.logInfo("CoilMILLDATA"+"---> NIB027010 SQLException:" + e);
	    				}

	    		}
	    		// This is the same twelve-value update as on the no-weight path, with the
	    		// positions in the same order.
	    		PosParameter param1 = new PosParameter();
		     	param1.setWhereClauseParameter(0,COIL_THK[0]);
		     	param1.setWhereClauseParameter(1,COIL_WTH[0]);
		     	param1.setWhereClauseParameter(2,COIL_LEN[0]);
		     	param1.setWhereClauseParameter(3,ACT_WGT[0]);
		     	param1.setWhereClauseParameter(4,CAL_WGT[0]);
		     	param1.setWhereClauseParameter(5,ENTRY_SHIFT[0]);
		     	param1.setWhereClauseParameter(6,ENTRY_GROUP[0]);
		     	param1.setWhereClauseParameter(7,ENTRY_REG[0]);
		     	param1.setWhereClauseParameter(8,ENTRY_DTIME[0]);       
		     	param1.setWhereClauseParameter(9,REM[0]); //备注               
		     	param1.setWhereClauseParameter(10,REG_ID[0]);               
		     	param1.setWhereClauseParameter(11,coil_no[0]);   
		    	getDao("mesdao").update("UIH051500_01.update", param1);
	    		}else{
	    			
           	   	//如果卷重没有修改的话,不用调用取消判定程序,把相关的性能保存在数据库中即可
			    PosParameter param1 = new PosParameter();
		     	// UIH051500_06 is given seven values and no dimensions or weights: shift, group,
		     	// entry registrant, entry time, remark and REG_ID, followed by the sample number.
		     	param1.setWhereClauseParameter(0,ENTRY_SHIFT[0]);
		     	param1.setWhereClauseParameter(1,ENTRY_GROUP[0]);
		     	param1.setWhereClauseParameter(2,ENTRY_REG[0]);
		     	param1.setWhereClauseParameter(3,ENTRY_DTIME[0]);       
		     	param1.setWhereClauseParameter(4,REM[0]); //备注               
		     	param1.setWhereClauseParameter(5,REG_ID[0]);               
		     	param1.setWhereClauseParameter(6,coil_no[0]);    	    
		    	getDao("mesdao").update("UIH051500_06.update", param1);			    		
			    
  				// The log records that the procedure was skipped because the stored and submitted
  				// weights match as text.
  				logger.logInfo("CoilMILLDATA 实际卷重没有修改,不能调用取消判定程序！！！！"+colil_wgt_tmp+" 系统记录卷重/实际修改卷重 "+ACT_WGT[0]);   
	    		}	
    		
    	}

        return temp;
    }

}
