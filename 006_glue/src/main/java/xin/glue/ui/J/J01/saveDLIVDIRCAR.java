/*
 * Saves a truck-loading instruction. For each distinct delivery number it runs an update and
 * copies the found INV_NO onto matching records. It then updates delivery, sample and
 * shipping-sequence data for each checked row. After each row it reads the coil statuses under
 * that row's shipment number; when none is at code 03 or 04, it updates the shipment and calls a
 * stored procedure that returns a certificate number and a return code. The last return code
 * decides the outcome: "YY" sends an NIE012080 message, and any other value rolls back tx1.
 */
package xin.glue.ui.J.J01;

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
import java.sql.Types;

public class saveDLIVDIRCAR  extends PosActivity{

	public String runActivity(PosContext context) {

		// foregroundInfo 客户端查询条件
		String[] rowStuts2 = (String[]) context.get("rowStuts2");
		// The arrays are parallel and indexed by the same row position. CHK, TRANS_CAR_NO,
		// ALLOC_SEQ, DLIV_DIRNO, SHIP_DIRNO, ACT_WGT and OLD_SAMPL_NO must each hold at least
		// rowStuts2.length entries.
		String[] CHK = (String[]) context.get("CHK");
		String[] ALLOC_SEQ = (String[]) context.get("ALLOC_SEQ");
		String[] TRANS_CAR_NO = (String[]) context.get("TRANS_CAR_NO");
		String[] DLIV_DIRNO = (String[]) context.get("DLIV_DIRNO");
		String[]SHIP_DIRNO=(String[])context.get("SHIP_DIRNO");
		String[] OLD_SAMPL_NO = (String[]) context.get("OLD_SAMPL_NO");
		String[] COIL_NO = (String[]) context.get("COIL_NO");
		String[] REG_ID = (String[]) context.get("REG_ID");
		String[] ACT_WGT = (String[]) context.get("ACT_WGT");
		//品质保证书相关结果集
		String sCRET_NO = "";
		// These stay empty unless the procedure runs. An empty sRETURN_CD later falls into the
		// rollback branch.
		String sRETURN_CD = "";
		String sRETURN_MSG = "";
		String ship_prog_cd=null;
		
		//更新计划快结存状态
		int invCnt = 0;
		// With no delivery numbers, invCnt stays 0 and the first loop is skipped.
		if (DLIV_DIRNO != null) {

			invCnt = DLIV_DIRNO.length;
		}
		
		for(int j =0; j<invCnt;j++){
			// 将发货明细中赋下载发货明细
			PosParameter paramB = new PosParameter();
			paramB.setWhereClauseParameter(0, DLIV_DIRNO[j]);// DLIV_DIRNO
			if (j == 0) {
				getDao("mesdao").update("UIJ010060_INV_NO.UPDATE", paramB);
			} else {
				// Duplicates are caught only when adjacent, so repeated delivery numbers must
				// arrive grouped. For example, [A, A, B] updates A and B once each, while [A, B,
				// A] processes A twice. The continue also skips the INV_NO copy below.
				if (DLIV_DIRNO[j - 1].equals(DLIV_DIRNO[j])) {
					// 同一发货明细号只处理一次
					continue;
				} else {
					getDao("mesdao").update("UIJ010060_INV_NO.UPDATE", paramB);
				}
			}
			//先查询已结存的invno
			PosParameter paramC = new PosParameter();
			paramC.setWhereClauseParameter(0, DLIV_DIRNO[j]);// DLIV_DIRNO
			PosRowSet rowsC = getDao("mesdao").find(
					"UIJ010040_13.select", paramC);
			String INV_NO = null;
			// Only the first returned row is read. If the query finds nothing, no INV_NO is
			// written for this delivery number.
			if(rowsC.hasNext()){
				PosRow rowC = rowsC.next();
				INV_NO = (String) rowC.getAttribute("INV_NO");
				
				//更新计划顺序信息的与铁卷对应INV_NO
				PosParameter paramD = new PosParameter();
				paramD.setWhereClauseParameter(0, INV_NO);// INV_NO
				paramD.setWhereClauseParameter(1, DLIV_DIRNO[j]);// DLIV_DIRNO
				getDao("mesdao").update("UIJ010040_11.update", paramD);
			}
		}
		//装车作业
		if (rowStuts2 != null) {
					// Unlike the first loop, this loop handles every row, including repeated
					// delivery numbers, but only rows marked "Y".
					for (int i = 0; i <= rowStuts2.length - 1; i++) {
						
						if(!CHK[i].equals("Y")) {
							logger.logInfo("在装车指示处理中出现了匹配了车厢号的钢卷没有选中的情况，UIJ010040。");
							logger.logError("UIJ040041 DEBUGGER NOT EXCUTE");
							continue;
						}  
						
						// 发货明细
						PosParameter param0 = new PosParameter();
						param0.setWhereClauseParameter(0, TRANS_CAR_NO[i]);// TRANS_CAR_NO
						param0.setWhereClauseParameter(1, ALLOC_SEQ[i]);// ALLOC_SEQ
						param0.setWhereClauseParameter(2, DLIV_DIRNO[i]);// DLIV_DIRNO
						param0.setWhereClauseParameter(3, SHIP_DIRNO[i]);// SHIP_DIRNO
						param0.setWhereClauseParameter(4, ACT_WGT[i]);// ACT_WGT
						param0.setWhereClauseParameter(5, OLD_SAMPL_NO[i]);// OLD_SAMPL_NO
						// Parameters are positional, so their order must match the placeholders of
						// the named statement.
						getDao("mesdao").update("UIJ010041_02.update", param0);

						PosParameter param2 = new PosParameter();
						param2.setWhereClauseParameter(0, OLD_SAMPL_NO[i]);//OLD_SAMPL_NO
						getDao("mesdao").update("UIJ010040_09.update", param2);
					   // 更新发货顺序
						PosParameter paramC =new PosParameter();
						paramC.setWhereClauseParameter(0, OLD_SAMPL_NO[i]);
						getDao("mesdao").update("UIJ010041_07.update", paramC);
						
						PosParameter param33=new PosParameter();
						param33.setWhereClauseParameter(0, SHIP_DIRNO[i]);
						// Starts true and turns false if any coil under this shipment number still
						// has status 03 or 04.
						boolean note = true;
						// Re-read after each row's updates, so a later row of the same shipment
						// can see the shipment as complete.
						PosRowSet rows3 = this.getDao("mesdao").find("UIJ010041_select_ship", param33);
				        while (rows3.hasNext())
				        {
				          PosRow row = rows3.next();
				          ship_prog_cd = (String)row.getAttribute("SHIP_PROG_CD");
				          logger.logInfo(SHIP_DIRNO[i]+" saveDLIVDIR查看发货指示号下的钢卷状态 : " + DLIV_DIRNO[i] + " : " + ship_prog_cd);
				          if(ship_prog_cd.equals("04")||ship_prog_cd.equals("03"))
				          {
				        	  note = false;
				          } 
				        }
				        logger.logInfo("saveDLIVDIR 查看发货指示号下的钢卷是否全部装完标志 : "+note);
				        // The shipment update and certificate call run once for each row whose
				        // check passes. Two checked rows of one complete shipment would call the
				        // procedure twice.
				        if(note){
							PosParameter param1 = new PosParameter();
							param1.setWhereClauseParameter(0, SHIP_DIRNO[i]);// SHIP_DIRNO
							getDao("mesdao").update("UIJ010041_05.update", param1);
							
							// 调用品质保证书
							CallableStatement PlRtn = getDao("mesdao").getCallableStatement("ExecuteProcedure_NIB029020");
							logger.logError("UIJ040041 DEBUGGER START   SHIP_DIRNO=" + SHIP_DIRNO[i]);
							try {
								if (null != PlRtn) {
								// Parameter 1 is the input shipment number. Parameters 2 to 4 are
								// VARCHAR outputs read back after execute.
								PlRtn.setString(1, SHIP_DIRNO[i]);
								PlRtn.registerOutParameter(2, Types.VARCHAR);
								PlRtn.registerOutParameter(3, Types.VARCHAR);
								PlRtn.registerOutParameter(4, Types.VARCHAR);
								PlRtn.execute();
								logger.logError("UIJ040041 DEBUGGER EXCUTE");
								// Each call overwrites these values, so only the last executed
								// call's return code reaches the check after the loop.
								sCRET_NO = PlRtn.getString(2);
								sRETURN_CD = PlRtn.getString(3);
								sRETURN_MSG = PlRtn.getString(4);
								logger.logError("UIJ040041 DEBUGGER GET RESULT   sCRET_NO=" + sCRET_NO + "   sRETURN_CD=" + sRETURN_CD + "   sRETURN_MSG=" + sRETURN_MSG);
								logger.logInfo("saveDLIVDIR---> " + "NIB029020" + " TC  "+ "PlRtn1:" + "[" + sRETURN_CD + "]"+ ":" + sRETURN_MSG);
								}
							}catch (SQLException e) {
								logger.logError("UIJ040041 DEBUGGER EXCUTE EXCEPTION\\R\\N" + e.getMessage());
								throw (new PosException(e.getMessage()));
							} finally {
								// Close failures are only logged, so they don't hide the outcome
								// of the call.
								if (null != PlRtn)
									try {
										PlRtn.close();
									} catch (SQLException e) {
										logger.logWarn(e.getMessage(), e);
										logger.logError("UIJ040041 DEBUGGER CLOSE EXCEPTION\\R\\N" + e.getMessage());
									}
							}
						}
					}
		}
			// The literal is placed first, so this comparison is also false if sRETURN_CD is null.
			if("YY".equals(sRETURN_CD)) {
				logger.logError("UIJ040041 DEBUGGER NIE012080 BEGIN");
				SendProg_NIE012080();
				logger.logError("UIJ040041 DEBUGGER NIE012080 END");
			}else{
				logger.logInfo("saveDLIVDIR" + "   品质保证书调用失败，返回标志" + "   " + "sRETURN_CD : " + sRETURN_CD);
				logger.logError("UIJ040041 DEBUGGER FAIL");
				String vtemp = "sRETURN_CD" ;
				// Records a marker in the caller's context before tx1 is rolled back.
				context.put("rs", vtemp);
				rollbackTransaction("tx1");
			}
		return "success";
	}
	
	/**
	 * Builds an NIE012070 progress message for one coil, with fixed progress code SFB and material
	 * type AR, plus the given order, weight and register id.
	 */
	@SuppressWarnings("unused")
	public void SendProg_NIE012070(String COIL_NO, String BefProg,
			String OrdNo, String OrdSeq, Number wgt,String RegId) {

		logger.logInfo("PosSAveOutHeatFurnace---> wgt:" + wgt);

		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();

		String msg = "NIE012070";
		String tc = msg;
		message.setTCID(tc);

		message.setObject("MSG_ID", msg);
		message.setObject("BEF_ORD_NO", null);
		message.setObject("BEF_ORD_SEQ", null);
		message.setObject("ORD_NO", OrdNo);
		message.setObject("ORD_SEQ", OrdSeq);
		message.setObject("BEF_PROG_CD", BefProg);
		message.setObject("PROG_CD", "SFB");
		message.setObject("MAT_TYPE", "AR");
		message.setObject("MAT_NO", COIL_NO);
		message.setObject("WGT", wgt);
		message.setObject("PGMID", "UIJ010040");
		message.setObject("REG_ID", RegId);

		context.setMessage(message);

		// The message is first passed through processComponent, and the resulting TC is logged.
		processComponent(1, context);

		String transactionCode = context.getMessage().getTC();
		logger.logInfo("PosSAveOutHeatFurnace---> transactionCode:("
				+ transactionCode + ")");


		// Resets the TCID before the service dispatch, since processing may have changed it.
		tc = msg;  message.setTCID(tc);

		String strMsgId = "NIE012070";

		String SERVICE_POSTFIX ="-service";
		// The service is looked up by message id plus "-service", here "NIE012070-service".
		context.put("ServiceName", strMsgId + SERVICE_POSTFIX);

		context.setMessage(message);

		PosBizControlIF controller = PosBizProvider.getController();

		controller.doSubController(context, false);

		logger.logInfo("PosSAveOutHeatFurnace---> " + "NIE012070"
				+ " TC  " + "SendProgress end");
	}
	

	
	//发送品质保证书相关信息
	@SuppressWarnings("unused")
	public void SendProg_NIE012080() {

		// Sends the NIE012080 message with only MSG_ID and an empty AA field. It follows the same
		// two steps as the method above: processComponent, then a controller dispatch to
		// "NIE012080-service".
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();

		String msg = "NIE012080";
		String tc = msg;
		message.setTCID(tc);

		message.setObject("MSG_ID", msg);
		message.setObject("AA", null);

		context.setMessage(message);

		processComponent(1, context);

		// The returned TC is read but not kept.
		context.getMessage().getTC();

		tc = msg;  message.setTCID(tc);

		String strMsgId = "NIE012080";

		String SERVICE_POSTFIX ="-service";
		context.put("ServiceName", strMsgId + SERVICE_POSTFIX);

		context.setMessage(message);

		PosBizControlIF controller = PosBizProvider.getController();

		controller.doSubController(context, false);
	}
}
