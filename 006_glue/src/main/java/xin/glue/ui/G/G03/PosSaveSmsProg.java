/*
 * Saves manually entered event times for a batch of charges, one entry per element of the
 * row-status array. For each entry it checks that the plan charge was sent to level 2 and that the
 * charge is not finished. It then turns the event code into one process time and looks up plan,
 * TD/MD and returned-charge data. When the charge row is absent, it calls CreateCharge and
 * CreateSlab first. Next it records the event, rewrites the charge's times and weights, updates
 * process codes through XTBGCOMM, and sends the NIE012070 and NIE012080 messages. A failed check
 * ends the whole batch with a message; every path returns "success".
 */
package xin.glue.ui.G.G03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

import xin.glue.ui.G.G01.XTBGCOMM;
import xin.glue.ui.G.G01.XTBGCreateMaterial;

public class PosSaveSmsProg extends PosActivity {
	public PosSaveSmsProg() {
		super();
	}

	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");
		XTBGCOMM xtbgcom = new XTBGCOMM(dao);
		XTBGCreateMaterial xtbcm = new XTBGCreateMaterial(dao);
		
		String[] status = (String[]) context.get("rowStuts");
		String[] mChargeNo = (String[]) context.get("CHARGE_NO");
		String[] mPlanChargeNo = (String[]) context.get("PLAN_CHARGE_NO");		
		String[] mEventCd = (String[]) context.get("SM_CD");
		String[] mTreatDtime = (String[]) context.get("TREAT_DTIME");
		String[] mProcCd = (String[]) context.get("PROC_CD");

		
		// Missing process codes or times end the call silently without a message, while a missing
		// row-status array gets a prompt instead.
		if (mProcCd == null || mTreatDtime == null) {
			return "success";
		}
		if (status == null) {
			context.put("MESSAGES", "请选择工序");
			return "success";
		}
		// Index i addresses the same row in every request array, so each array must hold at least
		// status.length entries.
		for (int i = 0; i < status.length; i++) {
			String sBOF_STA_DTIME,sBOF_END_DTIME,sRH_STA_DTIME,sRH_END_DTIME,sCAS_STA_DTIME,sCAS_END_DTIME,sLF_STA_DTIME,sLF_END_DTIME,sLT_ARRV_DTIME,sCASTING_STA_DTIME,sCASTING_END_DTIME,sCCM_DEP_DTIME;
			// Every time starts as null for each row, so only the current event's time, or later a
			// stored value, reaches the tracking update.
			sBOF_STA_DTIME = sBOF_END_DTIME = sRH_STA_DTIME = sRH_END_DTIME = sLF_STA_DTIME = sLF_END_DTIME = sCAS_STA_DTIME = sCAS_END_DTIME = sLT_ARRV_DTIME = sCASTING_STA_DTIME = sCASTING_END_DTIME = sCCM_DEP_DTIME = null;
			BigDecimal chargeWgt = null;
			BigDecimal tappingWgt = null;
			String befProgCd = null;
			String progCd = null;
			String chargeStat = null;
			BigDecimal sCastChargeSeq = null;
			BigDecimal sCastEdtChargeCnt = null;
			String sStlGrd = null;
			BigDecimal sPrevChargeWgt = null;
			// The plan number is derived by replacing the first character and keeping characters 1
			// to 9. For example, charge "A123456789" gives "3123456789", so the charge number
			// needs at least ten characters.
			if (mPlanChargeNo[i] == null || mPlanChargeNo[i].equals("")){
				mPlanChargeNo[i] = "3"+mChargeNo[i].substring(1,10);
			}
//			未下发2级的指示不能修改工序信息
  			PosParameter param = new PosParameter();
			param.setWhereClauseParameter(0, mPlanChargeNo[i]);
			PosRowSet  L2Send = dao.find("UIG020020_L2_SEND_CHARGE.select", param);
			// Returning here stops the whole batch, and rows before i have already been processed
			// in this call.
			if (!L2Send.hasNext()){
				context.put("MESSAGES", "指示没有下发2级，不能操作");
				return "success";
			}
//			炉次已结束则不能修改工序信息
			param = new PosParameter();
			param.setWhereClauseParameter(0, mChargeNo[i]);
			PosRowSet statRowSet = dao.findByQueryStatement("select CHARGE_STAT from tbg02_charge_comm where CHARGE_NO = ?", param);
			if (statRowSet.hasNext()) {
				chargeStat = (String) statRowSet.next().getAttribute("CHARGE_STAT");
			}
			// A stored status of "3" stops the batch in the same way; a missing charge row leaves
			// chargeStat null and passes this check.
			if (chargeStat!=null && chargeStat.equals("3")) {
				context.put("MESSAGES", "炉次已经结束，不能操作");
				return "success";
			}
			param = new PosParameter();
			param.setWhereClauseParameter(0, mPlanChargeNo[i]);
			//取炉次计划信息
			PosRowSet rowset = dao.find("NIG020200_SPEC_CHARGE.select", param);
			// When no plan row is found, grade, sequence, count and previous weight stay null and
			// are passed on as null.
			if (rowset.hasNext()) {
				PosRow row = rowset.next();
				sCastChargeSeq = (BigDecimal) row.getAttribute("CAST_CHARGE_SEQ");
				sCastEdtChargeCnt = (BigDecimal) row.getAttribute("CAST_EDT_CHARGE_CNT");
				sStlGrd = (String) row.getAttribute("STL_GRD");
				sPrevChargeWgt = (BigDecimal) row.getAttribute("PREV_CHARGE_WGT");
			}

			
			
			// Each code sets one time. J01, J02 and J04 also set casting end, and an unknown code
			// sets none.
			if (mEventCd[i].equals("B03"))
				sBOF_STA_DTIME=mTreatDtime[i];
			else if (mEventCd[i].equals("B04"))
				sBOF_END_DTIME=mTreatDtime[i];
			else if (mEventCd[i].equals("R03"))
				sRH_STA_DTIME=mTreatDtime[i];
			else if (mEventCd[i].equals("R04"))
				sRH_END_DTIME=mTreatDtime[i];
			else if (mEventCd[i].equals("L02"))
				sLF_STA_DTIME=mTreatDtime[i];
			else if (mEventCd[i].equals("L03"))
				sLF_END_DTIME=mTreatDtime[i];
			else if (mEventCd[i].equals("C02"))
				sCAS_STA_DTIME=mTreatDtime[i];
			else if (mEventCd[i].equals("C03"))
				sCAS_END_DTIME=mTreatDtime[i];
			else if (mEventCd[i].equals("J01")){
				sLT_ARRV_DTIME=mTreatDtime[i];
				sCASTING_END_DTIME=mTreatDtime[i];
			}else if (mEventCd[i].equals("J02")){
				sCASTING_STA_DTIME=mTreatDtime[i];
				sCASTING_END_DTIME=mTreatDtime[i];
			}else if (mEventCd[i].equals("J03"))
				sCASTING_END_DTIME=mTreatDtime[i];
			else if (mEventCd[i].equals("J04")){
				sCCM_DEP_DTIME = mTreatDtime[i];
				sCASTING_END_DTIME = mTreatDtime[i];
				PosParameter pram = new PosParameter();
				pram.setWhereClauseParameter(0,sCCM_DEP_DTIME);
				pram.setWhereClauseParameter(1,mChargeNo[i]);
				getDao("mesdao").update("NIG020200_LD_CCM_DEP_DTIME.update",pram);
			}
			String TdNo = null;
			String MdNo1 = null;
			String MdNo2 = null;
			
			param = new PosParameter();
			// The second character picks the machine. For example, "J1..." gives sMC "1", which is
			// bound twice after two fixed "2" values. If no row is found, TdNo, MdNo1 and MdNo2
			// stay null.
			if(mProcCd[i].substring(0,1).equals("J")){
				String sMC = mProcCd[i].substring(1,2);
				param.setWhereClauseParameter(0,"2");
				param.setWhereClauseParameter(1, "2");
				param.setWhereClauseParameter(2, sMC);
				param.setWhereClauseParameter(3, sMC);
				rowset = getDao("mesdao").find("NIG020200_TD_MD.select", param);
				if (rowset.hasNext()) {
					PosRow row = rowset.next();
					TdNo = (String) row.getAttribute("TD_NO");
					MdNo1 = (String) row.getAttribute("MD_NO1");
					MdNo2 = (String) row.getAttribute("MD_NO2");
				}
			}
			String RtnChNo =null;
			Number RtnChWgt = null;

			// For B events, the charge whose NEW_PLAN_CHARGE_NO points at this plan supplies the
			// returned charge number and weight. For other events, both stay null.
			if(mEventCd[i].substring(0,1).equals("B")){
				PosParameter paramB = new PosParameter();
				String sql1 = "select CHARGE_NO,RTN_CHARGE_WGT from tbg02_charge_comm where NEW_PLAN_CHARGE_NO = ?";
				paramB.setWhereClauseParameter(0,mPlanChargeNo[i]);
				PosRowSet rtnChVO = getDao("mesdao").findByQueryStatement(sql1,paramB);
				if (rtnChVO.hasNext()) {
					PosRow rtnChROW = rtnChVO.next();
					RtnChNo = (String) rtnChROW.getAttribute("CHARGE_NO");
					RtnChWgt = (Number) rtnChROW.getAttribute("RTN_CHARGE_WGT");
				}
			}
			String sql = "select * from tbg02_charge_comm where CHARGE_NO = ?";
			param = new PosParameter();
			param.setWhereClauseParameter(0, mChargeNo[i]);
			rowset = getDao("mesdao").findByQueryStatement(sql, param);
			// On the creation path, chargeWgt, tappingWgt, progCd and befProgCd stay null, and
			// only the current event's time is non-null.
			if (!rowset.hasNext()) {
				//炉次不存在时，创建炉次及钢坯
				xtbcm.CreateCharge(mPlanChargeNo[i]);
				xtbcm.CreateSlab(mPlanChargeNo[i]);
			}else {
				PosRow row = rowset.next();
				chargeStat = (String) row.getAttribute("CHARGE_STAT");
				tappingWgt = (BigDecimal) row.getAttribute("BOF_TAPPING_WGT");
				chargeWgt = (BigDecimal) row.getAttribute("CHARGE_WGT");
				progCd = (String) row.getAttribute("CUR_PROG_CD");
				befProgCd =  (String) row.getAttribute("BEF_PROG_CD");
				// A time given by this event wins; every other field falls back to its own stored
				// column.
				sBOF_STA_DTIME = sBOF_STA_DTIME != null && !sBOF_STA_DTIME.equals("") ? sBOF_STA_DTIME:(String)row.getAttribute("BOF_STA_DTIME");
				sBOF_END_DTIME = sBOF_END_DTIME != null && !sBOF_END_DTIME.equals("") ? sBOF_END_DTIME:(String)row.getAttribute("BOF_END_DTIME");
				sRH_STA_DTIME = sRH_STA_DTIME != null && !sRH_STA_DTIME.equals("") ? sRH_STA_DTIME:(String)row.getAttribute("RH_STA_DTIME");
				sRH_END_DTIME = sRH_END_DTIME != null && !sRH_END_DTIME.equals("") ? sRH_END_DTIME:(String)row.getAttribute("RH_END_DTIME");
				sLF_STA_DTIME = sLF_STA_DTIME != null && !sLF_STA_DTIME.equals("") ? sLF_STA_DTIME:(String)row.getAttribute("LF_STA_DTIME");
				sLF_END_DTIME = sLF_END_DTIME != null && !sLF_END_DTIME.equals("") ? sLF_END_DTIME:(String)row.getAttribute("LF_END_DTIME");
				sCAS_STA_DTIME = sCAS_STA_DTIME != null && !sCAS_STA_DTIME.equals("") ? sCAS_STA_DTIME:(String)row.getAttribute("CAS_STA_DTIME");
				sCAS_END_DTIME = sCAS_END_DTIME != null && !sCAS_END_DTIME.equals("") ? sCAS_END_DTIME:(String)row.getAttribute("CAS_END_DTIME");
				sLT_ARRV_DTIME = sLT_ARRV_DTIME != null && !sLT_ARRV_DTIME.equals("") ? sLT_ARRV_DTIME:(String)row.getAttribute("LT_ARRV_DTIME");
				sCASTING_STA_DTIME = sCASTING_STA_DTIME != null && !sCASTING_STA_DTIME.equals("") ? sCASTING_STA_DTIME:(String)row.getAttribute("CASTING_STA_DTIME");
				sCASTING_END_DTIME = sCASTING_END_DTIME != null && !sCASTING_END_DTIME.equals("") ? sCASTING_END_DTIME:(String)row.getAttribute("CASTING_END_DTIME");

			}
			// This is called for every row, new or existing, with zero as the fourth argument and
			// the raw event time rather than the merged times.
			xtbgcom.steelEventUpt(mChargeNo[i],mProcCd[i],mEventCd[i],new BigDecimal(0),chargeWgt,mTreatDtime[i],"2",sStlGrd,sCastEdtChargeCnt,sCastChargeSeq);
			//炉次跟踪部分修改
			param = new PosParameter();
			param.setWhereClauseParameter(0, TdNo);
			param.setWhereClauseParameter(1, MdNo1);
			param.setWhereClauseParameter(2, MdNo2);
			param.setWhereClauseParameter(3, sBOF_STA_DTIME);
			param.setWhereClauseParameter(4, sBOF_END_DTIME);
			param.setWhereClauseParameter(5, sRH_STA_DTIME);
			param.setWhereClauseParameter(6, sRH_END_DTIME);
			param.setWhereClauseParameter(7, sCAS_STA_DTIME);
			param.setWhereClauseParameter(8, sCAS_END_DTIME);
			param.setWhereClauseParameter(9, sLF_STA_DTIME);
			param.setWhereClauseParameter(10, sLF_END_DTIME);
			param.setWhereClauseParameter(11, sLT_ARRV_DTIME);
			param.setWhereClauseParameter(12, sCASTING_STA_DTIME);
			param.setWhereClauseParameter(13, sCASTING_END_DTIME);
			param.setWhereClauseParameter(14, RtnChNo);
			param.setWhereClauseParameter(15, RtnChWgt);
			param.setWhereClauseParameter(16, chargeWgt);
			param.setWhereClauseParameter(17, tappingWgt);
			param.setWhereClauseParameter(18, mChargeNo[i]);
			getDao("mesdao").update("UIG030010_TREAT_DTIME_UPT_01", param);
            String PgmId = null;
			if(mEventCd[i].equals("J02"))
				PgmId = "XinCcmStart";
			else
				PgmId = "ManSaveChargeProc";
			// B events force progCd to "JBB" and befProgCd to "JBA" when progCd is empty or
			// already "JBB". J events fill an empty progCd with "JJB" and keep befProgCd. Other
			// events leave both as read, possibly null.
			if(mEventCd[i].substring(0,1).equals("B") || mEventCd[i].substring(0,1).equals("J")){
				if(mEventCd[i].substring(0,1).equals("B") ){
					if (progCd == null || progCd.equals("") || progCd.equals("JBB")){
						progCd = "JBB";
						befProgCd = "JBA";
					}
				}else{
					if (progCd == null || progCd.equals(""))
						progCd = "JJB";
				}
			}
			// Plan charge, plan slab and charge process updates run before the two messages, so
			// NIE012070 carries the progCd settled above.
			xtbgcom.specChargeProcUpt(mPlanChargeNo[i],"B",progCd);
			xtbgcom.specSlabProcUpt(mPlanChargeNo[i],"B");
			xtbgcom.chargeProcUpt(mChargeNo[i],"2",progCd,PgmId);
			this.SendProg_NIE012070(mPlanChargeNo[i],befProgCd,progCd,sPrevChargeWgt,PgmId);
			this.SendProg_NIE012080();
		}
		context.put("MESSAGES", "操作成功！");
		return "success";
	}
	
/**
 * Builds an NIE012070 message for material type "CH", with the four order fields set to null and
 * the given process codes, weight and PGMID. It runs the message through processComponent(1, ...)
 * and then the "NIE012070-service" sub-controller, and always returns null.
 */
public PosContext SendProg_NIE012070(String ChargeNo,String befProgCd,String ProgCD,Number prevChargeWgt,String PgmId){
		
		logger.logDebug("XinSaveChargeProc SendProg_NIE012070 ");
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIE012070";
		message.setTCID(TcId);
		message.setObject("MSG_ID",TcId);
		
		message.setObject("BEF_ORD_NO",null);
		message.setObject("BEF_ORD_SEQ",null);
		message.setObject("ORD_NO",null);
		message.setObject("ORD_SEQ",null);
		message.setObject("BEF_PROG_CD", befProgCd);
		message.setObject("PROG_CD",ProgCD);
		message.setObject("MAT_TYPE", "CH");
		message.setObject("MAT_NO", ChargeNo);
		message.setObject("WGT", prevChargeWgt);
		message.setObject("PGMID", PgmId);
		message.setObject("REG_ID","LEVEL2");
		context.setMessage(message);
		processComponent(1, context);
		String transactionCode = context.getMessage().getTC();
		logger.logDebug("XinSaveChargeProc---> transactionCode:("+transactionCode+")");
		// The message is re-attached so that the sub-controller receives this object, whatever
		// processComponent left on the context.
		message.setTCID(TcId);
		String serviceName  = "NIE012070";
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", serviceName +SERVICE_POSTFIX);
		context.setMessage(message);
		PosBizControlIF controller = PosBizProvider.getController();
			controller.doSubController(context,false);
		logger.logDebug("XinSaveChargeProc---> NIE012070 TC  SendProgress end");
		return null;
	}
	/**
	 * Sends an NIE012080 message carrying only MSG_ID and a null "AA", by the same two-step route,
	 * and always returns null.
	 */
	public PosContext SendProg_NIE012080(){
		
		logger.logDebug("XinSaveChargeProc SendProg_NIE012080 ");
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIE012080";
		message.setTCID(TcId);
		message.setObject("MSG_ID",TcId);
		
		message.setObject("AA", null);
		context.setMessage(message);
		processComponent(1, context);
		String transactionCode = context.getMessage().getTC();
		logger.logDebug("XinSaveChargeProc---> transactionCode:("+transactionCode+")");
		message.setTCID(TcId);
		String serviceName  = "NIE012080";
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", serviceName +SERVICE_POSTFIX);
		context.setMessage(message);
		PosBizControlIF controller = PosBizProvider.getController();
			controller.doSubController(context,false);
			// The service error is only logged; it is not returned and does not stop the caller's
			// loop.
			String SERVICE_ERR_MSG = (String) context.get("SERVICE_ERR_MSG");
			logger.logDebug("XinSaveChargeProc SERVICE_ERR_MSG:" + SERVICE_ERR_MSG);
		return null;
	}
}
