/*
 * Records a slab's charging into a reheating furnace. runActivity reads the first element of each
 * request array from the context and runs a chain of lookups: the slab and sequence number must
 * have a real coil number, a spec-mill row for the same sequence with status A or B, and a
 * common-slab row with slab_stat 2. Only then does it mark the spec-mill rows B, insert or update
 * the furnace record and move roller stock. Each rejection is reported through the context key
 * "rs" or "MsgChk", because the method always returns "success". The two SendProg methods each
 * build an MES message under a fixed TC id, run it through processComponent(1, ...), then pass the
 * same context to the business controller's sub-controller.
 */
package xin.glue.ui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

public class PosSaveInHeatFurnace extends PosActivity {

	@SuppressWarnings("unused")
	public String runActivity(PosContext context) {

		// Each context value is a String array from the request, and only index 0 is ever read, so
		// only the first row of a multi-row request is saved.
		String[] slabNo = (String[]) context.get("SLAB_NO"); // 板坯号
		String[] CoilNo = (String[]) context.get("COIL_NO"); // 流水号
		String[] devNo = (String[]) context.get("DEVNO"); // 加热炉号 UDF01--库区
		String[] WkShift = (String[]) context.get("WK_SHIFT1"); // 作为班次
		String[] WkGroup = (String[]) context.get("WK_GROUP1"); // 作为班组
		String[] RegId = (String[]) context.get("WK_EMP_NO1"); // 操作人
		String[] charingDtime = (String[]) context.get("CHARING_DTIME"); // 入炉时间
		String[] chrgingBefWgt = (String[]) context.get("CHRGING_BEF_WGT"); // 装炉重量
		String[] chrgingBefTemp = (String[]) context.get("CHRGING_BEF_TEMP"); // 装炉温度

		// These four are filled from the last row of UIH020020_05.select while the slab is being
		// accepted.
		Number SlabWgt = null;
		String BefProgCd = null;
		String OrdNo = null;
		String OrdSeq = null;

		// MsgChk stays null on the accepted path and on every path that reports through "rs". It
		// is set to "N" for a status outside A/B and to "NOT" when no spec-mill row exists, and it
		// is written to the context at the end in every case.
		String MsgChk = null;

		logger.logInfo("PosSaveInHeatFurnace      slabNo[0] 1:(" + slabNo[0]+")"+CoilNo[0]);
		
		PosParameter param33 = new PosParameter();				
		param33.setWhereClauseParameter(0, slabNo[0]);
		param33.setWhereClauseParameter(1, CoilNo[0]);		
		// This lookup is keyed by slab number and sequence number. Its first row must carry a
		// non-null OLD_SAMPL_NO (the real coil number) before anything is written.
		PosRowSet coilVo = getDao("mesdao").find("UIH020020_06.select",param33);
		
		String OLD_SAMPL_NO = null;
		if (coilVo.hasNext())
		{
			PosRow coilRow = coilVo.next();
			OLD_SAMPL_NO =(String) coilRow.getAttribute("OLD_SAMPL_NO");
			// A row without OLD_SAMPL_NO is rejected the same way as a missing row: "rs" is set to
			// "OLD_SAMPL_NO" and nothing is written.
			if(OLD_SAMPL_NO == null)
			{logger.logInfo("PosSaveInHeatFurnace 没有获取到真实钢卷号信息！ "+slabNo[0]+"流水号"+CoilNo[0]+"真实钢卷号 ："+OLD_SAMPL_NO);
			String vOLD_SAMPL_NO="OLD_SAMPL_NO";
			context.put("rs", vOLD_SAMPL_NO);

				
			}
			else
			{

		// 提坯条数 ROW_NUM
		String[] ROW_NUM =(String[]) context.get("ROW_NUM");
		// A null or empty pull count defaults to "1". The default is stored in the context's own
		// array, so later readers of ROW_NUM see "1" too.
		if (ROW_NUM[0]==null||ROW_NUM[0].equals(""))
		{
			ROW_NUM[0] = "1";
		}

		PosParameter param3 = new PosParameter();
		param3.setWhereClauseParameter(0, slabNo[0]);
		param3.setWhereClauseParameter(1, CoilNo[0]);
		// This spec-mill lookup uses the same slab/sequence pair, and only the first row returned
		// is examined.
		PosRowSet specMillVo = getDao("mesdao").find("NIH020020_SPEC_MILL.select",param3);
		
		if (specMillVo.hasNext())
		{
			PosRow specMillROW = specMillVo.next();
			Number SLAB_EDT_SEQ = (Number) specMillROW.getAttribute("SLAB_EDT_SEQ");
			String STATUS_CD = (String) specMillROW.getAttribute("STATUS_CD");
			String Coil_No_Spec = (String) specMillROW.getAttribute("COIL_NO");
			
			
			// The spec-mill row must name the same sequence number as the request. Otherwise "rs"
			// becomes "InHeatFurnacePart" and no data changes.
			if (Coil_No_Spec!=null&&Coil_No_Spec.equals(CoilNo[0])) {

				// 状态 =A/B可以继续,
				logger.logInfo("PosSaveInHeatFurnace  STATUS_CD 1:(" +STATUS_CD+")");
				// Status A is promoted to B. Status B is also accepted, so a slab already marked
				// by an earlier charge passes this check again.
				if (STATUS_CD!=null && (STATUS_CD.equals("A")|| STATUS_CD.equals("B"))) {
					logger.logInfo("PosSaveInHeatFurnace      STATUS_CD 2:(" +STATUS_CD+")");
					// STATUS_CD='B'
					PosParameter param4 = new PosParameter();
					// These three updates set status B on the spec-mill header, its detail rows
					// and the mill index. They run before the slab_stat check below, which undoes
					// them when it rejects the slab.
					param4.setWhereClauseParameter(0, "B");
					param4.setWhereClauseParameter(1, slabNo[0]);
					param4.setWhereClauseParameter(2, CoilNo[0]);
					getDao("mesdao").update("NIH020020_SPEC_MILL.update",param4);

					// SEQ set Status_cd='B
					PosParameter param5 = new PosParameter();
					param5.setWhereClauseParameter(0, "B");
					// The detail rows and the mill index are keyed by SLAB_EDT_SEQ from the
					// spec-mill row, not by slab number.
					param5.setWhereClauseParameter(1, SLAB_EDT_SEQ);
					getDao("mesdao").update("NIH020020_SPEC_MILL_D.update",param5);

					// INDEX STATE=B
					PosParameter param7 = new PosParameter();
					param7.setWhereClauseParameter(0, "B");
					param7.setWhereClauseParameter(1, SLAB_EDT_SEQ);
					getDao("mesdao").update("NIH020020_MILL_IDX.update",param7);

					PosParameter param6 = new PosParameter();
					param6.setWhereClauseParameter(0, slabNo[0]);
					// If several rows come back, the values of the last one are kept.
					PosRowSet rowset5 = getDao("mesdao").find("UIH020020_05.select",param6);
					while (rowset5.hasNext()) 
					{
						PosRow row1 = rowset5.next();
						SlabWgt = (Number) row1.getAttribute("SLAB_WGT");
						BefProgCd = (String) row1.getAttribute("CUR_PROG_CD");
						OrdNo = (String) row1.getAttribute("ORD_NO");
						OrdSeq = (String) row1.getAttribute("ORD_SEQ");
					}// while
					
					PosParameter param1 = new PosParameter();
			
					// Only a slab whose common record has slab_stat '2' may be charged, and this
					// bound-parameter query checks exactly that.
					String sql1="select * from tbg02_slab_comm where slab_no = ? and slab_stat = '2' ";
					PosParameter param2 = new PosParameter();
					param2.setWhereClauseParameter(0, slabNo[0]);
					PosRowSet rowset1 = getDao("mesdao").findByQueryStatement(sql1,param2);
					if (rowset1.hasNext()) 
					{
					// An existing furnace row for this slab/sequence pair is updated in place, so
					// a repeated charge overwrites the earlier time, weight and temperature
					// instead of adding a second row.
					String sql="select * from TBH02_REHEATFUR where slab_no = ? and coil_no = ? ";
					PosParameter param0 = new PosParameter();
					param0.setWhereClauseParameter(0, slabNo[0]);
					param0.setWhereClauseParameter(1, CoilNo[0]);
					PosRowSet rowset0 = getDao("mesdao").findByQueryStatement(sql,param0);
					if (rowset0.hasNext()) 
					{					
				
					// The update binds nine positions, with slab and sequence last as the row key.
					// The furnace number devNo is not among them; only the insert below sets it,
					// so a repeated charge leaves it unchanged.
					param1.setWhereClauseParameter(0, charingDtime[0]);
					param1.setWhereClauseParameter(1, chrgingBefWgt[0]);
					param1.setWhereClauseParameter(2, chrgingBefTemp[0]); 
					param1.setWhereClauseParameter(3, WkShift[0]);
					param1.setWhereClauseParameter(4, WkGroup[0]);
					param1.setWhereClauseParameter(5, RegId[0]);
					param1.setWhereClauseParameter(6, ROW_NUM[0]);
					param1.setWhereClauseParameter(7, slabNo[0]);
					param1.setWhereClauseParameter(8, CoilNo[0]);
		
					getDao("mesdao").update("UIH020020_01.update",param1);
					
					}
					else
					{
					param1.setValueParamter(0, slabNo[0]); // 板坯号
					param1.setValueParamter(1, devNo[0]); // 加热炉号
					param1.setValueParamter(2, CoilNo[0]); // 流水号
					param1.setValueParamter(3, charingDtime[0]); // 装炉时间
					param1.setValueParamter(4, chrgingBefWgt[0]); // 装炉重量
					param1.setValueParamter(5, chrgingBefTemp[0]); // 装炉温度
					param1.setValueParamter(6, WkShift[0]); // 作为班次
					param1.setValueParamter(7, WkGroup[0]); // 作为班组
					param1.setValueParamter(8, RegId[0]); // 操作人
					param1.setValueParamter(9, ROW_NUM[0]);// 提坯条数

					getDao("mesdao").insert("UIH020020_01.insert",param1);
					}
			
					//更新坯料固有信息:
					PosParameter param8=new PosParameter();
					param8.setWhereClauseParameter(0, slabNo[0]);
					// Once the furnace record is saved, the slab's own record is updated by slab
					// number alone.
					getDao("mesdao").update("UIH020020_02.update",param8);
					//==============资材计量移动============
				
					PosParameter param9 = new PosParameter();
					param9.setWhereClauseParameter(0, slabNo[0]);
					// One roller update runs for each yard address returned for the slab; an empty
					// result changes nothing.
					PosRowSet rollerVo = getDao("mesdao").find("NIH020010_ROLLER.select",param9);
		
					while (rollerVo.hasNext()) {
						PosRow rollerROW = rollerVo.next();
						String YardAddr= (String) rollerROW.getAttribute("YARD_ADDR");
		
						PosParameter paramD = new PosParameter();
						paramD.setWhereClauseParameter(0, YardAddr);
						getDao("mesdao").update("NIH020010_ROLLER.update",paramD);
		
					}
				}else {
					logger.logDebug("PosSaveInHeatFurnace 输入的板坯号在板坯公共表 tbg02_slab_comm 中不存在！ " );
					// The rollback names transaction "tx1". "rs" then carries the class name,
					// which sets this rejection apart from the other "rs" values.
					rollbackTransaction("tx1");
					String vtemp="PosSaveInHeatFurnace";
					context.put("rs", vtemp);
				}
				

				}

				else {

					logger.logInfo("PosSaveInHeatFurnace Failed  TBF02_SPEC_MILL STATUS_CD:("+ STATUS_CD+")");
					MsgChk = "N";
				}
			} else {
				
				logger.logInfo("PosSaveInHeatFurnace      Coil_No_Spec 1:("+ Coil_No_Spec+")::::"+CoilNo[0]);
				String vtemp="InHeatFurnacePart";
				context.put("rs", vtemp);

			}

		} else {
			logger.logInfo("PosSaveInHeatFurnace Failed ");
			MsgChk = "NOT";

		}
			}
			
			}
		else
		{
			// This branch is reached when the coil lookup returns no row at all, and it reports
			// the same "OLD_SAMPL_NO" marker as the null case.
			logger.logInfo("PosSaveInHeatFurnace 没有获取到真实钢卷号信息！ "+slabNo[0]+"流水号"+CoilNo[0]+"真实钢卷号 ："+OLD_SAMPL_NO);
			String vOLD_SAMPL_NO="OLD_SAMPL_NO";
			context.put("rs", vOLD_SAMPL_NO);
		}
		
		context.put("MsgChk", MsgChk);

		return "success";

	}

	/**
	 * Builds an NIE012070 progress message for the slab. The same order number and sequence fill
	 * both the before and the current order fields, the progress code is fixed to "RAB" and the
	 * material type to "TM".
	 */
	public void SendProg_NIE012070(String SlabNo, String BefProg, String OrdNo, String OrdSeq, Number wgt, String RegId) {
		PosContext subContext = new PosContext();
		PosMessage subMessage = new PosMESMessageImpl();
		String TcId = "NIE012070";
		subMessage.setTCID(TcId);
		subMessage.setObject("MSG_ID", TcId);
		subMessage.setObject("BEF_ORD_NO", OrdNo);
		subMessage.setObject("BEF_ORD_SEQ", OrdSeq);
		subMessage.setObject("ORD_NO", OrdNo);
		subMessage.setObject("ORD_SEQ", OrdSeq);
		subMessage.setObject("BEF_PROG_CD", BefProg);
		subMessage.setObject("PROG_CD", "RAB");
		subMessage.setObject("MAT_TYPE", "TM");
		subMessage.setObject("MAT_NO", SlabNo);
		subMessage.setObject("WGT", wgt);
		subMessage.setObject("PGMID", "PosSaveInHeatFur");
		subMessage.setObject("REG_ID", RegId);

		subContext.setMessage(subMessage);
		processComponent(1, subContext);

		// The TC read back after processComponent is used only for this log line.
		String transactionCode = subContext.getMessage().getTC();
		logger.logInfo("PosSAveOutHeatFurnace---> transactionCode:(" + transactionCode + ")");
		// TCID is reset and the original subMessage is put back into the context, so the
		// sub-controller receives this message whatever processComponent left in the context.
		// Dispatch then goes to "NIE012070-service" with doSubController(..., false).
		subMessage.setTCID(TcId);

		String serviceName = "NIE012070";
		final String SERVICE_POSTFIX = "-service";
		subContext.put("ServiceName", serviceName + SERVICE_POSTFIX);

		subContext.setMessage(subMessage);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(subContext, false);

		logger.logInfo("PosSAveOutHeatFurnace---> NIE012070 TC  SendProgress end");

	}

	/**
	 * Uses the same two-step dispatch as SendProg_NIE012070, sent to "NIE012080-service". Besides
	 * MSG_ID, its message's only payload is a null "AA" field.
	 */
	public void SendProg_NIE012080() {
		PosContext subContext = new PosContext();
		PosMessage subMessage = new PosMESMessageImpl();
		String TcId = "NIE012080";
		subMessage.setTCID(TcId);
		subMessage.setObject("MSG_ID", TcId);
		subMessage.setObject("AA", null);
		

		subContext.setMessage(subMessage);
		processComponent(1, subContext);

		String transactionCode = subContext.getMessage().getTC();

		subMessage.setTCID(TcId);

		String serviceName = "NIE012080";
		final String SERVICE_POSTFIX = "-service";
		subContext.put("ServiceName", serviceName + SERVICE_POSTFIX);

		subContext.setMessage(subMessage);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(subContext, false);

	}

}
