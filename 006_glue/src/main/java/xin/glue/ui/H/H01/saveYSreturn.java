/*
 * Moves checked sample rows onto a storage location. Each checked row whose screen move status is
 * "0" is rechecked in the database, and its location must exist and hold no coil; then three
 * updates run and two messages are sent through the controller. The row arrays are read from the
 * context and indexed in parallel. Outcomes reach the caller only through the "rs" context key,
 * and each send method builds its own context and message.
 */
package xin.glue.ui.H.H01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

public class saveYSreturn extends PosActivity {	
	/**
	 * Always returns "success". A rejected row only sets "rs", so a later rejected row overwrites
	 * an earlier value and the caller sees only the last failure.
	 */
	public String runActivity(PosContext context) {
		// Every array is indexed by the same i up to rowStatus.length, so each must have at least
		// that many entries; rowStatus supplies only that length.
		String[] rowStatus	= (String[])context.get("rowStatus");
		String[] CHK		= (String[])context.get("CHK");
		
		String[] OLD_SAMPL_NO	= (String[])context.get("OLD_SAMPL_NO");
		String[] RTN_CUR_STORE_LOC = (String[])context.get("RTN_CUR_STORE_LOC");
		String[] SHIP_INVNO	= (String[])context.get("SHIP_INVNO");
		
		String[] SHIP_INVNO_CR	= (String[])context.get("SHIP_INVNO_CR");
		String[] MOVE_ST		= (String[])context.get("MOVE_ST");
		String[] REG_ID			= (String[])context.get("REG_ID");
		String[] ORD_NO			= (String[])context.get("ORD_NO");
		String[] ORD_SEQ		= (String[])context.get("ORD_SEQ");
		String[] COIL_NOS		= (String[])context.get("COIL_NO");

		String[] ACT_WGT		= (String[])context.get("ACT_WGT");
		String MOVE_ST_TMP = null;
		// Set once any row has been updated. It keeps a later status mismatch from rolling back
		// rows already saved in this call.
		boolean anyRowSaved = false;
		for(int i=0; i<rowStatus.length; i++) {
			// 勾选中的
			if(CHK[i].equals("Y")){
                // Rows with status "0" take the full check, rows with "4" are skipped silently,
                // and any other status sets rs to "MOVE_ST". For example, MOVE_ST[i]="2" gives
                // rs="MOVE_ST".
                if(MOVE_ST[i].equals("0")) {
                	PosParameter paramA = new PosParameter();			
        			paramA.setWhereClauseParameter(0, OLD_SAMPL_NO[i]);
        			paramA.setWhereClauseParameter(1, SHIP_INVNO[i]);  			
        			PosRowSet  MOVE_STVo = getDao("mesdao").find("UIH070010_09.select", paramA);  			
        			// If no row matches this sample and invoice pair, the row is skipped without
        			// setting rs.
        			if(MOVE_STVo.hasNext())  {
            			PosRow MOVE_STRow = (PosRow)MOVE_STVo.next();
            			MOVE_ST_TMP =(String)MOVE_STRow.getAttribute("MOVE_ST");
            			// MOVE_ST is rechecked from the database, since the screen value may be
            			// stale; a mismatch sets rs to "MOVE_ST_TMP" and rolls back "tx1" only while no
            			// earlier row has been saved.
            			if (MOVE_ST_TMP.equals("0")) {
                			PosParameter param0 = new PosParameter();
                			param0.setWhereClauseParameter(0, RTN_CUR_STORE_LOC[i]);
                			PosRowSet  CoilYardVo = getDao("mesdao").find("UIH070010_04.select", param0);
                			
                			// An empty result is reported as rs="CoilYard", while a row whose
                			// COIL_NO is null lets the updates proceed.
                			if(CoilYardVo.hasNext())  {
                    			PosRow CoilYardRow = (PosRow)CoilYardVo.next();
                    			String COIL_NO = (String )CoilYardRow.getAttribute("COIL_NO");
                    			if (COIL_NO == null) {
                                	// 垛位上无钢卷时更新垛位和样品记录，再发送 NIE012070、NIE012080 电文
            	                    PosParameter param1 = new PosParameter();
            						// Where-clause parameters are positional and must follow each
            						// named statement's placeholder order; param2 takes location
            						// then sample, the reverse of param1.
            						param1.setWhereClauseParameter(0, OLD_SAMPL_NO[i]);
            						param1.setWhereClauseParameter(1, RTN_CUR_STORE_LOC[i]);
            						getDao("mesdao").update("UIH070010_02.update", param1);
            						
            						PosParameter param2 = new PosParameter();
            						param2.setWhereClauseParameter(0, RTN_CUR_STORE_LOC[i]);
            						param2.setWhereClauseParameter(1, OLD_SAMPL_NO[i]);
            						getDao("mesdao").update("UIH070010_03.update", param2);
            	
            	                    PosParameter param3 = new PosParameter();
            						// REG_ID[0] is used for every row, so the first entry supplies
            						// the registrant for the whole save.
            						param3.setWhereClauseParameter(0, REG_ID[0]);
            						param3.setWhereClauseParameter(1, OLD_SAMPL_NO[i]);
            						param3.setWhereClauseParameter(2, SHIP_INVNO[i]);
            						getDao("mesdao").update("UIH070010_04.update", param3);
            						anyRowSaved = true;

									// ACT_WGT[i] must be decimal text such as "12500.5".
									// BigDecimal throws NumberFormatException on empty or
									// non-numeric text, and this parse comes after the three
									// updates.
									BigDecimal bd = new BigDecimal(ACT_WGT[i]);
            						// "SFA", "SFF" and "AR" fill PROG_CD, BEF_PROG_CD and MAT_TYPE
            						// in turn. NIE012080 is sent only after the NIE012070 call
            						// returns.
            						SendProg_NIE012070(COIL_NOS[i], ORD_NO[i], ORD_SEQ[i], "SFA", "SFF", "AR", bd);
									SendProg_NIE012080();
                    			} else {
            						logger.logDebug("saveYSreturn \u754c\u9762\u8f93\u5165\u7684\u579b\u4f4d\u4e0a\u5b58\u5728\u94a2\u5377 " + COIL_NO);
            						String vtemp = "COIL_NO";
            	            		context.put("rs", vtemp);
                    			}
            	          	} else {
         	            		logger.logDebug("saveYSreturn \u754c\u9762\u8f93\u5165\u7684\u579b\u4f4d\u5b9e\u9645\u4e0d\u5b58\u5728 " + RTN_CUR_STORE_LOC[i]);
         	            		String vtemp = "CoilYard";
         	            		context.put("rs", vtemp);
                    		}    
            			} else {
         	            	logger.logDebug("saveYSreturn \u754c\u9762\u79fb\u9001\u72b6\u6001\u4e0d\u4e3a\u677f\u52a0\u63a5\u6536\u5f85\u673a\uff0c\u4e0d\u80fd\u8fdb\u884c\u70ed\u8f67\u9000\u56de\u5165\u5e93 " + MOVE_ST_TMP);
         	            	String vtemp = "MOVE_ST_TMP";
         	            	context.put("rs", vtemp);
         	            	if (!anyRowSaved) {
         	            		rollbackTransaction("tx1");
         	            	}
                    	}
                	}
                } else if (!MOVE_ST[i].equals("4")) {
                	logger.logDebug("saveYSreturn \u79fb\u9001\u9000\u56de\u7684\u72b6\u6001\u4e0d\u4e3a\u677f\u52a0\u63a5\u6536\u7b49\u5f85\u6216\u8005\u51b7\u8f67\u63a5\u6536\u7b49\u5f85\uff0c\u4e0d\u80fd\u8fdb\u884c\u56de\u9000\u64cd\u4f5c " + MOVE_ST[i]);
         	        String vtemp = "MOVE_ST";
         	     	context.put("rs", vtemp);
                }
			}
		}
		return "success";
	}
	
	
	 /**
	  * Fills a new message and runs it through processComponent(1, ...), then dispatches the same
	  * message to the sub-controller. PGMID and REG_ID are fixed strings, not the caller's REG_ID,
	  * and the previous order fields are sent as null.
	  */
	 public void SendProg_NIE012070(String MatNo, String sOrdNo, String sOrdSeq, String sProgCd, String sBefProgCd, String sKind, BigDecimal wgt){
			logger.logDebug("saveBJTransf SendProg_NIE012070 ");
			PosContext context = new PosContext();
			PosMessage  message = new PosMESMessageImpl();
			String TcId="NIE012070";
	//		○MSG	サービス名	データ項目		項目名					フォーマット
	//		IN		NIE012070	BEF_ORD_NO		前の指示書番号			String
	//		IN		NIE012070	BEF_ORD_SEQ		前の指示書番号連番		Number
	//		IN		NIE012070	ORD_NO			新指示書番号				String
	//		IN		NIE012070	ORD_SEQ			新指示書番号連番		Number
	//		IN		NIE012070	BEF_PROG_CD		從来工程code			String
	//		IN		NIE012070	PROG_CD			工程code				String
	//		IN		NIE012070	WGT				重量(kg)				BigDecimal
	//		IN		NIE012070	MAT_NO			材料番号				String
	//		IN		NIE012070	MAT_TYPE		材料属性				String
	//		IN		NIE012070	PGMID			program ID				String
	//		IN		NIE012070	REG_ID			登録者ID				String
			
			message.setTCID(TcId);
			message.setObject("MSG_ID", TcId);
			message.setObject("BEF_ORD_NO", null);
			message.setObject("BEF_ORD_SEQ", null);
			message.setObject("ORD_NO", sOrdNo);	//推行单号
			message.setObject("ORD_SEQ", sOrdSeq); //推行单序号
			message.setObject("BEF_PROG_CD", sBefProgCd);
			message.setObject("PROG_CD", sProgCd);	//工程
			message.setObject("MAT_TYPE", sKind);	//对应的种别
			message.setObject("MAT_NO", MatNo);
			message.setObject("WGT", wgt);
			message.setObject("PGMID", "saveBJTransf");
			message.setObject("REG_ID", "UIH070010");
			
			context.setMessage(message);
			processComponent(1,context);
			context.getMessage().getTC();
			message.setTCID(TcId);
			String serviceName = "NIE012070";
			String SERVICE_POSTFIX = "-service";
			// The service name is the TC id plus the suffix, giving "NIE012070-service".
			context.put("ServiceName",serviceName + SERVICE_POSTFIX);
			context.setMessage(message);
			final PosBizControlIF controller = PosBizProvider.getController();
			controller.doSubController(context,false);	
		}
	 /**
	  * Follows the same steps as SendProg_NIE012070, but the message carries only MSG_ID and a
	  * null "AA" field, and it goes to "NIE012080-service".
	  */
	 public void SendProg_NIE012080(){
			PosContext context = new PosContext();
			PosMessage  message = new PosMESMessageImpl();
			String TcId="NIE012080";

			message.setTCID(TcId);
			message.setObject("MSG_ID", TcId);
			message.setObject("AA", null);

			
			context.setMessage(message);
			processComponent(1,context);
			context.getMessage().getTC();
			message.setTCID(TcId);

			String serviceName = "NIE012080";
			String SERVICE_POSTFIX = "-service";
			context.put("ServiceName",serviceName + SERVICE_POSTFIX);
			context.setMessage(message);
			final PosBizControlIF controller = PosBizProvider.getController();
			controller.doSubController(context,false);	
		}
}
