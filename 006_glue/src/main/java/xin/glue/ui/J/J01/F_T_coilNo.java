/*
 * Swaps or replaces the coil assigned to a shipping order, taking a single coil pair from index 0
 * of the request arrays. When bool2 is "true", the outgoing coil's shipping fields are copied onto
 * the replacement coil, UIJ010040_08 runs on the outgoing coil, and NIE012080 is triggered. When
 * only bool1 is "true", both coils' fields are read first and then each coil receives the other's
 * fields through two UIJ010040_07 updates. With neither flag set, "ERROR" is put under "rs".
 * SendProg_NIE012080 posts the follow-up service message through the business controller.
 */
package xin.glue.ui.J.J01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

public class F_T_coilNo extends PosActivity
{

	/**
	 * Every path returns "success", including the early return when the outgoing coil has no row,
	 * so a caller learns of the no-flag case only from "rs". The flag arrays and the arrays each
	 * branch reads must have an element at index 0.
	 */
	public String runActivity(PosContext context)
	{
		String[] ord_no = (String[])context.get("ord_no");
		String[] ord_seq = (String[])context.get("ord_seq");
		String[] coil_no= (String[])context.get("coil_no");
		String[] coil_back= (String[])context.get("coil_back");
		String[] REG_ID= (String[])context.get("reg_id");
		
		String[] T_W= (String[])context.get("T_W");
		String[] BACK_T_W= (String[])context.get("BACK_T_W");
		
		// These locals hold the outgoing coil's row from UIJ010040_05 and are reused by both
		// branches. HCOLOUR_REM_back holds the replacement coil's colour remark.
		String SHIP_PROG_CD = null;
    	String SHIP_DIRNO = null;
    	String DLIV_DIRNO = null;
    	String DEST_CD = null;
    	String ISUSED = null;
    	String SHIP_DIR_DTIME = null;
    	String CUR_PROG_CD = null;
    	String TRANS_CAR_NO = null;
    	String TRAIN_STEP_NO = null;
    	String DLIV_TP = null;
    	String HCOLOUR_REM = null;
    	String HCOLOUR_REM_back = null;
		
		String[] bool2= (String[])context.get("bool2");
		String[] bool1= (String[])context.get("bool1");
		// bool2 is tested first, so the one-way replacement wins when both flags are "true". bool1
		// is read only when bool2 is not "true".
		if(bool2[0].equals("true")){
    	    	
    	    	PosParameter param00= new PosParameter(); 
    	    		param00.setWhereClauseParameter(0,coil_back[0]);
    	    		param00.setWhereClauseParameter(0,coil_back[0]);
    	    	// UIJ010040_16 supplies MK_COIL for coil_back. If it returns no row,
    	    	// HCOLOUR_REM_back stays null, prints as "null" in the change note and is written
    	    	// as null at index 12.
    	    	PosRowSet rows1 = this.getDao("mesdao").find("UIJ010040_16.select", param00);
    	    	if(rows1.hasNext())
    	        {
    	            PosRow row1 = (PosRow)rows1.next();
    	            HCOLOUR_REM_back = (String) row1.getAttribute("MK_COIL");
    	        }   
    	    	
    	    	PosParameter param0= new PosParameter(); 
    		  param0.setWhereClauseParameter(0,coil_no[0]);
    	    	// Only the first row for coil_no is used. In this branch the old colour remark
    	    	// comes from that row's HCOLOUR_REM column, not from UIJ010040_16.
    	    	PosRowSet rows = this.getDao("mesdao").find("UIJ010040_05.select", param0);
    	    	
    	    	logger.logInfo(coil_no[0] + " F_T_coilNo 中需要替换下来的钢卷，合同号和订单号为 : " + ord_no + ord_seq);
    	            if(rows.hasNext())
    	            {
    	                PosRow row = (PosRow)rows.next();
    	            	SHIP_PROG_CD = (String) row.getAttribute("SHIP_PROG_CD") ;		
    	            	SHIP_DIRNO = (String) row.getAttribute("SHIP_DIRNO") ;   		
    	            	DLIV_DIRNO = (String) row.getAttribute("DLIV_DIRNO");   		
    	            	DEST_CD = (String) row.getAttribute("DEST_CD"); 
    	            	ISUSED = (String) row.getAttribute("ISUSED"); 
    	            	SHIP_DIR_DTIME = (String) row.getAttribute("SHIP_DIR_DTIME"); 
    	            	CUR_PROG_CD = (String) row.getAttribute("CUR_PROG_CD"); 
    	            	TRANS_CAR_NO = (String) row.getAttribute("TRANS_CAR_NO"); 
    	            	TRAIN_STEP_NO = (String) row.getAttribute("TRAIN_STEP_NO"); 
    	            	DLIV_TP = (String) row.getAttribute("DLIV_TP"); 
    	            	HCOLOUR_REM = (String) row.getAttribute("HCOLOUR_REM"); 
    	            	
    	            	PosParameter param1= new PosParameter(); 
    	            	// Indices 0 to 8 carry the outgoing coil's shipping state in the order
    	            	// UIJ010040_07 expects. Index 9 is the user, 10 a change note, 11 DLIV_TP,
    	            	// 12 the new colour remark and 13 coil_back, which is the coil that
    	            	// receives the values.
    	            	param1.setWhereClauseParameter(0,SHIP_PROG_CD);
    	            	param1.setWhereClauseParameter(1,SHIP_DIRNO);
    	            	param1.setWhereClauseParameter(2,DLIV_DIRNO);
    	            	param1.setWhereClauseParameter(3,DEST_CD);
    	            	param1.setWhereClauseParameter(4,ISUSED);
    	            	param1.setWhereClauseParameter(5,SHIP_DIR_DTIME);
    	            	param1.setWhereClauseParameter(6,CUR_PROG_CD);
    	            	param1.setWhereClauseParameter(7,TRANS_CAR_NO);
    	            	param1.setWhereClauseParameter(8,TRAIN_STEP_NO);
    	            	param1.setWhereClauseParameter(9,REG_ID[0]);
    	            	// With T_W "A", BACK_T_W "B" and remarks "X" and "Y", the note reads
    	            	// 规格从A到B合同备注颜色从：X到Y, which records the spec change and the colour remark
    	            	// change.
    	            	param1.setWhereClauseParameter(10,"规格从"+T_W[0]+"到"+BACK_T_W[0]+"合同备注颜色从："+HCOLOUR_REM+"到"+HCOLOUR_REM_back);
    	            	param1.setWhereClauseParameter(11,DLIV_TP);
    	            	param1.setWhereClauseParameter(12,HCOLOUR_REM_back);
    	            	param1.setWhereClauseParameter(13,coil_back[0]);
    	            	
    	            	logger.logInfo(coil_back[0] + " F_T_coilNo 中需要替换上去的钢卷，合同号和订单号为 : " + ord_no + ord_seq);
    	            	logger.logInfo(" F_T_coilNo 中替换人为："+REG_ID[0]);
    	            	logger.logInfo(" F_T_coilNo 中规格从："+T_W[0]+"到"+BACK_T_W[0]);
    	            	logger.logInfo(" F_T_coilNo 中合同颜色初始为："+HCOLOUR_REM);
    	            	logger.logInfo(" F_T_coilNo 中合同颜色后来变为："+HCOLOUR_REM_back);
    	            	
    	            	// The replacement coil is updated first, and then UIJ010040_08 is run on
    	            	// the outgoing coil, keyed by coil_no alone.
    	            	this.getDao("mesdao").update("UIJ010040_07.update", param1);
    	            	PosParameter param2= new PosParameter(); 
      	            	param2.setWhereClauseParameter(0,coil_no[0]);
    	            	this.getDao("mesdao").update("UIJ010040_08.update", param2);
    	            	
    	            	// NIE012080 is sent only when the outgoing coil's row was found. Without
    	            	// that row nothing is written and the method still returns "success".
    	            	SendProg_NIE012080();
    	            }	
					
		}else if(bool1[0].equals("true")){
			
			// The _TMP locals keep coil_back's row apart from coil_no's, so both states are
			// captured before either coil is overwritten.
			String SHIP_PROG_CD_TMP = null;
	    	String SHIP_DIRNO_TMP = null;
	    	String DLIV_DIRNO_TMP = null;
	    	String DEST_CD_TMP = null;
	    	String ISUSED_TMP = null;
	    	String SHIP_DIR_DTIME_TMP = null;
	    	String CUR_PROG_CD_TMP = null;
	    	String TRANS_CAR_NO_TMP = null;
	    	String TRAIN_STEP_NO_TMP = null;
	    	String DLIV_TP_TMP = null;
	    	
	    	PosParameter param0= new PosParameter(); 
			  param0.setWhereClauseParameter(0,coil_no[0]);
			  PosRowSet rows = this.getDao("mesdao").find("UIJ010040_05.select", param0);
		    	
		            // As in the one-way branch, an outgoing coil without a row stops the exchange
		            // before anything is updated.
		            if(rows.hasNext())
		            {
		                PosRow row = (PosRow)rows.next();
		            	SHIP_PROG_CD = (String) row.getAttribute("SHIP_PROG_CD") ;		
		            	SHIP_DIRNO = (String) row.getAttribute("SHIP_DIRNO") ;   		
		            	DLIV_DIRNO = (String) row.getAttribute("DLIV_DIRNO");   		
		            	DEST_CD = (String) row.getAttribute("DEST_CD"); 
		            	ISUSED = (String) row.getAttribute("ISUSED"); 
		            	SHIP_DIR_DTIME = (String) row.getAttribute("SHIP_DIR_DTIME"); 
		            	CUR_PROG_CD = (String) row.getAttribute("CUR_PROG_CD"); 
		            	TRANS_CAR_NO = (String) row.getAttribute("TRANS_CAR_NO"); 
		            	TRAIN_STEP_NO = (String) row.getAttribute("TRAIN_STEP_NO"); 
		            	DLIV_TP = (String) row.getAttribute("DLIV_TP"); 
		            	
		            } else {
		            	return "success";
		            }
		               
		            PosParameter param00= new PosParameter(); 
		    		  param00.setWhereClauseParameter(0,coil_back[0]);
		    	    	// This is the same statement used for coil_no. If coil_back has no row,
		    	    	// the _TMP values stay null and the second update writes those nulls onto
		    	    	// coil_no.
		    	    	PosRowSet rows_TMP = this.getDao("mesdao").find("UIJ010040_05.select", param00);
		    	    	
		    	    		if(rows_TMP.hasNext())
		    	            {
		    	                PosRow row_TMP = (PosRow)rows_TMP.next();
		    	            	SHIP_PROG_CD_TMP = (String) row_TMP.getAttribute("SHIP_PROG_CD") ;		
		    	            	SHIP_DIRNO_TMP = (String) row_TMP.getAttribute("SHIP_DIRNO") ;   		
		    	            	DLIV_DIRNO_TMP = (String) row_TMP.getAttribute("DLIV_DIRNO");   		
		    	            	DEST_CD_TMP = (String) row_TMP.getAttribute("DEST_CD"); 
		    	            	ISUSED_TMP = (String) row_TMP.getAttribute("ISUSED"); 
		    	            	SHIP_DIR_DTIME_TMP = (String) row_TMP.getAttribute("SHIP_DIR_DTIME"); 
		    	            	CUR_PROG_CD_TMP = (String) row_TMP.getAttribute("CUR_PROG_CD"); 
		    	            	TRANS_CAR_NO_TMP = (String) row_TMP.getAttribute("TRANS_CAR_NO"); 
		    	            	TRAIN_STEP_NO_TMP = (String) row_TMP.getAttribute("TRAIN_STEP_NO"); 
		    	            	DLIV_TP_TMP = (String) row_TMP.getAttribute("DLIV_TP"); 
		    	            	
		    	            }	
		    	            
		    	            	PosParameter paramA= new PosParameter(); 
			    	    		  paramA.setWhereClauseParameter(0,coil_back[0]);
			    	    		  paramA.setWhereClauseParameter(0,coil_back[0]);
			    	    	// In the exchange, both colour remarks come from MK_COIL via
			    	    	// UIJ010040_16, first for coil_back and then for coil_no. A missing
			    	    	// row leaves the matching variable null.
			    	    	PosRowSet rowsA = this.getDao("mesdao").find("UIJ010040_16.select", paramA);
			    	    	if(rowsA.hasNext())
			    	        {
			    	            PosRow rowA = (PosRow)rowsA.next();
			    	            HCOLOUR_REM_back = (String) rowA.getAttribute("MK_COIL");
			    	        }   
			    	        
			    	        PosParameter paramB= new PosParameter(); 
			    	    		  paramB.setWhereClauseParameter(0,coil_no[0]);
			    	    		  paramB.setWhereClauseParameter(0,coil_no[0]);
			    	    	PosRowSet rowsB = this.getDao("mesdao").find("UIJ010040_16.select", paramB);
			    	    	if(rowsB.hasNext())
			    	        {
			    	            PosRow rowB = (PosRow)rowsB.next();
			    	            HCOLOUR_REM = (String) rowB.getAttribute("MK_COIL");
			    	        } 
			                  	
			            // This moves coil_no's shipping fields onto coil_back. Index 12 gets
			            // coil_back's own MK_COIL value, and index 13 is coil_back.
			            PosParameter param1= new PosParameter(); 
		            	param1.setWhereClauseParameter(0,SHIP_PROG_CD);
		            	param1.setWhereClauseParameter(1,SHIP_DIRNO);
		            	param1.setWhereClauseParameter(2,DLIV_DIRNO);
		            	param1.setWhereClauseParameter(3,DEST_CD);
		            	param1.setWhereClauseParameter(4,ISUSED);
		            	param1.setWhereClauseParameter(5,SHIP_DIR_DTIME);
		            	param1.setWhereClauseParameter(6,CUR_PROG_CD);
		            	param1.setWhereClauseParameter(7,TRANS_CAR_NO);
		            	param1.setWhereClauseParameter(8,TRAIN_STEP_NO);
		            	param1.setWhereClauseParameter(9,REG_ID[0]);
		            	param1.setWhereClauseParameter(10,"规格从"+T_W[0]+"到"+BACK_T_W[0]+"合同备注从"+HCOLOUR_REM+"到"+HCOLOUR_REM_back);
		            	param1.setWhereClauseParameter(11,DLIV_TP);
		            	param1.setWhereClauseParameter(12,HCOLOUR_REM_back);
		            	param1.setWhereClauseParameter(13,coil_back[0]);
		            	
		            	logger.logInfo(coil_back[0] + " F_T_coilNo 中需要替换上去的钢卷，合同号和订单号为 : " + ord_no + ord_seq);
		            	logger.logInfo(" F_T_coilNo 中替换人为："+REG_ID[0]);
		            	logger.logInfo(" F_T_coilNo 中规格从："+T_W[0]+"到"+BACK_T_W[0]);
		            	
		           	// Both rows were read before this first write, so the second update uses
		           	// values from before the exchange. If coil A has DEST_CD X and coil B has Y, A
		           	// ends with Y and B with X.
		           	this.getDao("mesdao").update("UIJ010040_07.update", param1);
		           	
		           	PosParameter param11= new PosParameter(); 
	            	param11.setWhereClauseParameter(0,SHIP_PROG_CD_TMP);
	            	param11.setWhereClauseParameter(1,SHIP_DIRNO_TMP);
	            	param11.setWhereClauseParameter(2,DLIV_DIRNO_TMP);
	            	param11.setWhereClauseParameter(3,DEST_CD_TMP);
	            	param11.setWhereClauseParameter(4,ISUSED_TMP);
	            	param11.setWhereClauseParameter(5,SHIP_DIR_DTIME_TMP);
	            	param11.setWhereClauseParameter(6,CUR_PROG_CD_TMP);
	            	param11.setWhereClauseParameter(7,TRANS_CAR_NO_TMP);
	            	param11.setWhereClauseParameter(8,TRAIN_STEP_NO_TMP);
	            	param11.setWhereClauseParameter(9,REG_ID[0]);
	            	// The note mirrors the first one. With the same inputs it reads
	            	// 规格从B到A合同备注从Y到X.
	            	param11.setWhereClauseParameter(10,"规格从"+BACK_T_W[0]+"到"+T_W[0]+"合同备注从"+HCOLOUR_REM_back+"到"+HCOLOUR_REM);
	            	param11.setWhereClauseParameter(11,DLIV_TP_TMP);
	            	param11.setWhereClauseParameter(12,HCOLOUR_REM);
	            	param11.setWhereClauseParameter(13,coil_no[0]);
	            	
	            	logger.logInfo(coil_no[0] + " F_T_coilNo 中需要替换下来的钢卷，合同号和订单号为 : " + ord_no + ord_seq);
	            	logger.logInfo(" F_T_coilNo 中替换人为："+REG_ID[0]);
	            	logger.logInfo(" F_T_coilNo 中规格从："+BACK_T_W[0]+"到"+T_W[0]);
	           	
	           	// This writes coil_back's captured fields onto coil_no, with coil_no's MK_COIL
	           	// value at index 12. Unlike the one-way branch, UIJ010040_08 is not run here.
	           	this.getDao("mesdao").update("UIJ010040_07.update", param11);
		           	
		           	// NIE012080 is sent once, after both updates.
		           	SendProg_NIE012080();
			
		}else{
			
			// This branch runs when neither flag is "true". The user-facing error is signalled
			// only through "rs".
			logger.logInfo("没有选择计划和非计划就点击保存按钮，提示错误");
			String vtemp= "ERROR";
			context.put("rs", vtemp);
			
		}
		
		return "success";
	}
	
	// Runs the NIE012080 service through a sub-controller call
	public void SendProg_NIE012080(){
		 // A new context and message are built, so no value from the request context travels with
		 // this call.
		 PosContext context = new PosContext();
		 PosMessage message = new PosMESMessageImpl();
		    String TcId = "NIE012080";
		    message.setTCID(TcId);
		    // TCID and MSG_ID are both "NIE012080", and AA is set explicitly to null.
		    message.setObject("MSG_ID", TcId);

		    message.setObject("AA", (Object) null);
		    context.setMessage(message);
		    // processComponent(1, context) runs before ServiceName is set. The service name is
		    // added only for the sub-controller call below.
		    processComponent(1, context);
		    context.getMessage().getTC();

		    message.setTCID(TcId);
		    String serviceName = TcId;
		    String SERVICE_POSTFIX = "-service";
		    // The service name is the TCID plus "-service", which gives "NIE012080-service".
		    context.put("ServiceName", serviceName + SERVICE_POSTFIX);
		    context.setMessage(message);
		    PosBizControlIF controller = PosBizProvider.getController();
		    controller.doSubController(context, false);
	  }  

}
