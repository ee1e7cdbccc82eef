/*
 * Saves a delivery batch sent as parallel string arrays in the activity context, then either sends
 * a follow-up message or rolls back. It first writes an invoice number for each new delivery
 * instruction number. Then, for each checked row, it runs the row updates and reads the coil
 * statuses of that row's shipping instruction. When none of those coils blocks, it closes the
 * instruction and calls a stored procedure. The return code of the last procedure call decides the
 * ending: "YY" sends an NIE012080 message, and anything else rolls back transaction "tx1".
 */
package xin.glue.ui.J.J02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class saveDLIVDIR extends PosActivity 
{
	/**
	 * Each input is a String[] read from the context under its column name, and the arrays are
	 * parallel, so index i describes one screen row. Both endings return "success"; only the
	 * rollback path puts an "rs" entry in the context.
	 */
	public String runActivity(PosContext context) 
	{
		
		String[] rowStuts2 = null;
		
		rowStuts2 = (String[]) context.get("rowStuts2");
		
		String[] CHK = null;
		String[] ALLOC_SEQ = null;
		String[] TRANS_CAR_NO = null;
		String[] DLIV_DIRNO = null;
		String[] SHIP_DIRNO = null; 
		String[] OLD_SAMPL_NO = null;
		String[] COIL_NO = null;
		String[] REG_ID = null;
		String[] ACT_WGT = null;
		
		CHK = (String[]) context.get("CHK");
		ALLOC_SEQ = (String[]) context.get("ALLOC_SEQ");
		TRANS_CAR_NO = (String[]) context.get("TRANS_CAR_NO");
		DLIV_DIRNO = (String[]) context.get("DLIV_DIRNO");
		SHIP_DIRNO = (String[]) context.get("SHIP_DIRNO");
		OLD_SAMPL_NO = (String[]) context.get("OLD_SAMPL_NO");
		COIL_NO = (String[]) context.get("COIL_NO");
		REG_ID = (String[]) context.get("REG_ID");
		ACT_WGT = (String[]) context.get("ACT_WGT");

		String sCRET_NO = "";
		String sRETURN_CD = "";
		String sRETURN_MSG = "";
		String ship_prog_cd = null;
		int invCnt = 0 ;
		if (DLIV_DIRNO != null) 
		{
			invCnt = DLIV_DIRNO.length;
		}
  		 				     	
		// Invoice number is assigned once per distinct delivery instruction number
	    for(int j = 0; j < invCnt; j++) 
  		{
  		    PosParameter paramB = new PosParameter();
			paramB.setWhereClauseParameter(0, DLIV_DIRNO[j]);
	    	// Only the immediately preceding entry is compared, so ["D1","D1","D2"] runs the
	    	// update for D1 and D2 once each, while ["D1","D2","D1"] runs it for D1 twice. A
	    	// skipped index also skips the lookup and write-back below.
	    	if (j == 0) 
	    	{
	    		getDao("mesdao").update("UIJ010060_INV_NO.UPDATE", paramB); 
	    	}else{
	    		if (DLIV_DIRNO[j-1].equals(DLIV_DIRNO[j])) 
	    		{
	    			continue;
	    		}else{
    			    getDao("mesdao").update("UIJ010060_INV_NO.UPDATE", paramB); 
	    		}	
			}
			
			PosParameter paramC = new PosParameter();
			paramC.setWhereClauseParameter(0, DLIV_DIRNO[j]); 
			// Reads back the invoice number for this delivery instruction; with no row, nothing is
			// written back.
			PosRowSet rowsC = getDao("mesdao").find("UIJ010040_13.select",paramC);

			String INV_NO = null;
			
			if (rowsC.hasNext()) 
			{
				PosRow rowC = (PosRow) rowsC.next();
				INV_NO = (String) rowC.getAttribute("INV_NO");
			    PosParameter paramD = new PosParameter();
    			paramD.setWhereClauseParameter(0, INV_NO);
    			paramD.setWhereClauseParameter(1, DLIV_DIRNO[j]);
    		    getDao("mesdao").update("UIJ010040_11.update", paramD);  
			}		 
  		}
	    int i;
	    // The loop count comes from rowStuts2, but CHK and the other column arrays are read at the
	    // same index, so each must be at least as long as rowStuts2.
	    for(i = 0; i <= rowStuts2.length - 1; i++) 
	    {
	    	if (CHK[i].equals("Y")) 
	    	{
			
	    		// note is reset for every checked row, so a blocking coil found for one row does
	    		// not affect the next row's decision.
	    		boolean note = true;
	    		PosParameter param0 = new PosParameter();
	    		
	    		param0.setWhereClauseParameter(0, TRANS_CAR_NO[i]);
	    		param0.setWhereClauseParameter(1, ALLOC_SEQ[i]);
	    		param0.setWhereClauseParameter(2, DLIV_DIRNO[i]);
	    		param0.setWhereClauseParameter(3, SHIP_DIRNO[i]); 
	    		
	    		param0.setWhereClauseParameter(4, ACT_WGT[i]);
	    		param0.setWhereClauseParameter(5, OLD_SAMPL_NO[i]); 
	    		
		        getDao("mesdao").update("UIJ010040_02.update",param0);
		        
		        PosParameter param2 = new PosParameter();
		        param2.setWhereClauseParameter(0, OLD_SAMPL_NO[i]);
		        getDao("mesdao").update("UIJ010040_09.update", param2);
			
		        PosParameter param00 = new PosParameter();
		        param00.setWhereClauseParameter(0, ALLOC_SEQ[i]);
		        param00.setWhereClauseParameter(1, TRANS_CAR_NO[i]);
		        param00.setWhereClauseParameter(2, DLIV_DIRNO[i]);
	  
		        getDao("mesdao").update("UIJ010040_10.update", param00);
		         
		        PosParameter param33 = new PosParameter();
		        param33.setWhereClauseParameter(0, SHIP_DIRNO[i]); 
				PosRowSet rows3 = getDao("mesdao").find("UIJ010040_select_ship",param33);
				// note stays true only if no coil of the shipping instruction is still in status 03 or 04
				while (rows3.hasNext())
				{
	        	    PosRow row = (PosRow) rows3.next();
	        	    ship_prog_cd = (String) row.getAttribute("SHIP_PROG_CD");
					logger.logInfo(SHIP_DIRNO[i] + " saveDLIVDIR查看发货指示号下的钢卷状态 : " + DLIV_DIRNO[i] + " : " + ship_prog_cd);
					if (ship_prog_cd.equals("04") || ship_prog_cd.equals("03"))
					{
						note = false;
					}
				}
	     			        
				logger.logInfo("saveDLIVDIR 查看发货指示号下的钢卷是否全部装完标志 : " + note);
				if (note) 
		        {
					
			        PosParameter param1 = new PosParameter();
			        param1.setWhereClauseParameter(0, SHIP_DIRNO[i]);
			        getDao("mesdao").update("UIJ010040_05.update", param1); 
			        
			    	CallableStatement PlRtn = null;
			    	// Parameter 1 is the row's shipping instruction number, 2 is REG_ID[0] (the
			    	// first row's value, used for every row) and 3 is the VARCHAR out value.
			    	PlRtn = getDao("mesdao").getCallableStatement("ExecuteProcedure_NIB0290200");
			        try 
			        {
			        	if(PlRtn != null)
			        	{

							PlRtn.setString(1,SHIP_DIRNO[i]);
							PlRtn.setString(2,REG_ID[0]);	
							PlRtn.registerOutParameter(3,java.sql.Types.VARCHAR); 
		        		    PlRtn.execute();
		        		    // sRETURN_CD is overwritten on each call, so only the last executed
		        		    // procedure counts: if two rows return "YY" and then "N", the batch is
		        		    // rolled back.
		        		    sRETURN_CD = PlRtn.getString(3);
			        	 } 
						} catch (SQLException e) 
				        {
						 	// The exception leaves runActivity, so the remaining rows are not
						 	// processed.
						 	throw new PosException(e.getMessage());	
				          } finally 
				        {
				    	  // Closing in finally runs on success and on failure alike; a close
				    	  // failure is only logged.
				    	  if(PlRtn != null)
				    	  {
							try
							{
								PlRtn.close();
							} catch (SQLException e)
							{
								logger.logWarn(e.getMessage(), e);
							}
				    	  }
				        }
				}
	    	}else{
	    		logger.logInfo("在装车指示处理中出现了匹配了车厢号的钢卷没有选中的情况，UIJ010040。");
	    	}
	    }

		// If no checked row reached the procedure, sRETURN_CD is still "" and the rollback branch
		// is taken.
		if ("YY".equals(sRETURN_CD)) 
		{
			SendProg_NIE012080();
		}else{
			logger.logInfo("saveDLIVDIR   品质保证书调用失败，返回标志   sRETURN_CD : " + sRETURN_CD);
			String vtemp="sRETURN_CD";
			// The failure marker under "rs" is the literal text "sRETURN_CD", not the return code.
			context.put("rs", vtemp);
			rollbackTransaction("tx1");
			return "success";
		}	

			  
     return "success";
	}
    
    /**
     * Builds a one-coil progress message with TC ID NIE012070, PROG_CD "SFB", MAT_TYPE "AR" and
     * null previous order fields. It first runs component 1 on a new context and logs the
     * transaction code left on the message. It then names the service "NIENIE012070-service" and
     * passes the same message to the sub-controller.
     */
    public void SendProg_NIE012070(String  COIL_NO, String BefProg, String OrdNo, String OrdSeq,Number wgt,String RegId){ 
    	logger.logInfo("PosSAveOutHeatFurnace---> wgt:" + wgt);
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();
        String TcId="";
        String serviceName="";
        String SERVICE_POSTFIX="";
        String transactionCode ;
        
        TcId = "NIE012070";// Send message 
        message.setTCID(TcId);
        message.setObject("MSG_ID", TcId);

        message.setObject("BEF_ORD_NO", null);
        message.setObject("BEF_ORD_SEQ",null);
        message.setObject("ORD_NO", OrdNo);
        message.setObject("ORD_SEQ", OrdSeq);
        message.setObject("BEF_PROG_CD", BefProg);
        message.setObject("PROG_CD", "SFB");
        message.setObject("MAT_TYPE", "AR");
    	message.setObject("MAT_NO",COIL_NO);
    	message.setObject("WGT",wgt);
        message.setObject("PGMID","UIJ010040");
        message.setObject("REG_ID",RegId);


        context.setMessage(message);

        processComponent(1, context);
        
        transactionCode = context.getMessage().getTC();
        
		logger.logInfo("PosSAveOutHeatFurnace---> transactionCode:(" + transactionCode +")");
        
		message.setTCID(TcId);
		serviceName = "NIE012070";

        SERVICE_POSTFIX = "-service";
        
        
		context.put("ServiceName", serviceName + SERVICE_POSTFIX);
		context.setMessage(message);


        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context, false);

        logger.logInfo("PosSAveOutHeatFurnace---> NIE012070 TC  SendProgress end"); 
        
        return;
	}
    
    /**
     * Sends the NIE012080 message that follows a "YY" result; it carries only MSG_ID and a null
     * "AA" field. As with NIE012070, component 1 runs first, its transaction code is read and
     * ignored, and the message then goes to "NIE012080-service".
     */
    public void SendProg_NIE012080(){ 
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();
        String TcId="";
        String serviceName="";
        String SERVICE_POSTFIX="";
        
        TcId = "NIE012080";// Send message 
        message.setTCID(TcId);
        message.setObject("MSG_ID", TcId);

        message.setObject("AA", null);
        
        context.setMessage(message);

        processComponent(1, context);
        
        context.getMessage().getTC();
                
		message.setTCID(TcId);
		serviceName = "NIE012080";

        SERVICE_POSTFIX = "-service";
        
        
		context.put("ServiceName", serviceName + SERVICE_POSTFIX);
		context.setMessage(message);


        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context, false);

    }
}
