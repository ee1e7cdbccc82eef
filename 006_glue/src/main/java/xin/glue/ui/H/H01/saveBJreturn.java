/*
 * Re-stores returned coils for the grid rows marked "Y". Each row whose screen status is "3" has
 * that status re-read from the database and its target location checked; a location that exists
 * and holds no coil gets three updates and two progress messages. The per-row values come from the
 * context as parallel string arrays sharing one index. A rejected row puts a code in context key
 * "rs" and the loop moves on. Both send methods build a fresh context and message, run component
 * 1, then dispatch to the "-service" sub-controller.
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

/**
 * 板加退回卷重新入库保存
 */
public class saveBJreturn extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		
		// The arrays are parallel columns indexed by row, and the loop runs to the length of
		// rowStatus, so every other per-row array must be at least that long.
		String[] rowStuts = (String[]) context.get("rowStatus");
		String[] CHK = (String[]) context.get("CHK");
		String[] OLD_SAMPL_NO = (String[]) context.get("OLD_SAMPL_NO");//板坯号
		String[] RTN_CUR_STORE_LOC = (String[]) context.get("RTN_CUR_STORE_LOC");//回入库位
		String[] SHIP_INVNO = (String[]) context.get("SHIP_INVNO");
		String[] MOVE_ST = (String[]) context.get("MOVE_ST");//移送状态
		String[] REG_ID = (String[]) context.get("REG_ID");
		
		String[] ORD_NO = (String[]) context.get("ORD_NO");
		String[] ORD_SEQ = (String[]) context.get("ORD_SEQ");
		String[] COIL_NO1 = (String[]) context.get("COIL_NO");//钢卷号
		String[] ACT_WGT = (String[]) context.get("ACT_WGT");
		
		// Holds the status re-read from the database for the current row and is reused across
		// rows.
		String MOVE_ST_TMP=null;
		// Becomes true once any row's updates have run and stays true for the rest of the loop.
		boolean anyRowSaved = false;
		
		for(int i = 0; i < rowStuts.length; i++ )
		{
			if (CHK[i].equals("Y"))
			{
				// A row whose screen status is not "3" never reaches the database and only sets
				// "rs" to "MOVE_ST".
				if(MOVE_ST[i].equals("3"))
				{
					PosParameter paramA = new PosParameter();
					
					paramA.setWhereClauseParameter(0, OLD_SAMPL_NO[i]);
					paramA.setWhereClauseParameter(1, SHIP_INVNO[i]);
					// Re-reads the stored status by slab number and invoice; if no row is found,
					// this row is skipped and sets no "rs" code.
					PosRowSet MOVE_STVo = this.getDao("mesdao").find("UIH070010_09.select", paramA);
					if (MOVE_STVo.hasNext())
					{
						PosRow MOVE_STRow = MOVE_STVo.next();
						MOVE_ST_TMP = (String) MOVE_STRow.getAttribute("MOVE_ST");
						// Checking the stored status again catches a row whose status changed
						// after the screen was loaded.
						if(MOVE_ST_TMP.equals("3"))
						{
							PosParameter param0 = new PosParameter();
							
							param0.setWhereClauseParameter(0, RTN_CUR_STORE_LOC[i]);//回入库位
							// A missing location row gives "CoilYard", and a location row with
							// COIL_NO set gives "COIL_NO".
							PosRowSet CoilYardVo = this.getDao("mesdao").find("UIH070010_04.select", param0);
							if (CoilYardVo.hasNext())
							{
								PosRow CoilYardRow = CoilYardVo.next();
								String COIL_NO = (String) CoilYardRow.getAttribute("COIL_NO");		//实际库位铁卷
								
								// Only an empty location takes the coil: the three updates run in
								// this order, with REG_ID[0] used for every row.
								if(COIL_NO==null){
									PosParameter param1 = new PosParameter();
									param1.setWhereClauseParameter(0, OLD_SAMPL_NO[i]);//板坯号
									param1.setWhereClauseParameter(1, RTN_CUR_STORE_LOC[i]);//回入库位
									this.getDao("mesdao").update("UIH070010_02.update", param1);
								
									PosParameter param2 = new PosParameter();
									param2.setWhereClauseParameter(0, RTN_CUR_STORE_LOC[i]);//回入库位
									param2.setWhereClauseParameter(1, OLD_SAMPL_NO[i]);//板坯号
									this.getDao("mesdao").update("UIH070010_03.update", param2);
								
									PosParameter param3 = new PosParameter();
									param3.setWhereClauseParameter(0, REG_ID[0]);
									param3.setWhereClauseParameter(1, OLD_SAMPL_NO[i]);//板坯号
									param3.setWhereClauseParameter(2, SHIP_INVNO[i]);
								
									this.getDao("mesdao").update("UIH070010_06.update", param3);
									anyRowSaved = true;
									// ACT_WGT must parse as a decimal such as "12.345"; it is
									// parsed only after the three updates have run.
									BigDecimal bd = new BigDecimal(ACT_WGT[i]);
									
									//发送进程信息
									SendProg_NIE012070(COIL_NO1[i],ORD_NO[i],ORD_SEQ[i],"SFA","SFF","AR",bd);
									// NIE012080 follows NIE012070 for each saved row and carries
									// no row data.
									SendProg_NIE012080();
								}
								else
								{
									logger.logDebug("saveYSreturn 界面输入的垛位上存在钢卷 "+COIL_NO);
									String vtemp = "COIL_NO";
									// "rs" holds a single code, so a later rejected row overwrites
									// an earlier one.
									context.put("rs", vtemp);
								}
							}
							else
							{
								logger.logDebug("saveYSreturn 界面输入的垛位实际不存在 "+RTN_CUR_STORE_LOC[i]);
								String vtemp = "CoilYard";
								context.put("rs", vtemp);
							}
						}
						else
						{
							logger.logDebug("saveYSreturn 移送退回的状态不为板加退回，不能进行板加回退卷重新入库操作 "+MOVE_ST_TMP);
							String vtemp = "MOVE_ST_TMP";
							context.put("rs", vtemp);
							
							// Only this branch rolls back "tx1", and only while no earlier row has
							// been saved; the loop still goes on with the next rows.
							if (!anyRowSaved)
							{
								this.rollbackTransaction("tx1");
							}
						}
					}
				}
				else
				{
					logger.logDebug("saveYSreturn 移送退回的状态不为板加退回，不能进行板加回退卷重新入库操作 "+MOVE_ST[i]);
					String vtemp = "MOVE_ST";
					context.put("rs", vtemp);
				}
			}
		}

   		// "success" comes back even when rows were rejected, so callers must check "rs".
   		return "success";

	}
	

	
	/**************************
	 * 
	 * (NIE012070)
	 **************************/
	public void SendProg_NIE012070(String MatNo,String sOrdNo,String sOrdSeq,String sProgCd,String sBefProgCd,String sKind,BigDecimal wgt){
		
		logger.logDebug("saveBJTransf SendProg_NIE012070 ");
		// A new context keeps the message apart from the activity's own context.
		PosContext context = new PosContext();

		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIE012070";
		
		message.setTCID(TcId);
		
		
		message.setObject("MSG_ID",TcId);
		message.setObject("BEF_ORD_NO", null);
		message.setObject("BEF_ORD_SEQ", null);
		message.setObject("ORD_NO", sOrdNo);
		message.setObject("ORD_SEQ", sOrdSeq);
		message.setObject("BEF_PROG_CD", sBefProgCd);
		message.setObject("PROG_CD", sProgCd);
		message.setObject("MAT_TYPE", sKind);
		message.setObject("MAT_NO", MatNo);
		message.setObject("WGT", wgt);
		message.setObject("PGMID","saveBJTransf");
		message.setObject("REG_ID","UIH070010");
		context.setMessage(message);
		
		// Component 1 runs on the message first; the message passed to the controller afterwards
		// is the one built here.
		this.processComponent(1, context);	
		
		PosMessage msg = context.getMessage();

		msg.getTC();
		
		message.setTCID(TcId);

		String serviceName = "NIE012070";
		String SERVICE_POSTFIX = "-service";
		// The sub-controller is chosen by the TCID plus "-service", here "NIE012070-service".
		context.put("ServiceName",serviceName + SERVICE_POSTFIX);

		context.setMessage(message);

		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);
	}
	
	/**************************
	 * 
	 * TCID(NIE012080)
	 **************************/
	public void SendProg_NIE012080(){
		
		PosContext context = new PosContext();

		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIE012080";
		
		message.setTCID(TcId);
		
		message.setObject("MSG_ID",TcId);
		message.setObject("AA", null);
		
		context.setMessage(message);
		
		// Follows the same steps as NIE012070, with only MSG_ID and a null "AA" field.
		this.processComponent(1, context);	
				
		PosMessage msg = context.getMessage();

		msg.getTC();
		
		message.setTCID(TcId);

		String serviceName = "NIE012080";
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName",serviceName + SERVICE_POSTFIX);

		context.setMessage(message);

		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);
	}
}
