/*
 * Records one steelmaking event for a charge. The event code in the message decides which process
 * start or end time is taken from EVENT_DTIME. The charge row is then read from tbg02_charge_comm,
 * or created through XTBGCreateMaterial when it is absent. Once the charge is found by the level-2
 * send query, the steel event, the charge's times and weights, and the progress codes are written
 * through XTBGCOMM and DAO updates. The two SendProg methods each build a message under a fixed TC
 * ID, run component 1 on it, then pass a new context to the business sub-controller under that ID
 * with "-service" appended.
 */
package xin.glue.nui.G.G02;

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

public class XinSaveChargeProc extends PosActivity {

	/**
	 * Returns "success" on every path, so the result never shows whether anything was saved. When
	 * the charge has not been sent to level 2, the only sign is the text left in the context under
	 * MESSAGES.
	 */
	@SuppressWarnings("unchecked")
	
	public String runActivity(PosContext context) {
		// The two helpers share this one DAO instance, while later queries fetch "mesdao" again
		// through getDao.
		PosGenericDao dao = getDao("mesdao");
		XTBGCOMM xtbgcom =new XTBGCOMM(dao);
		XTBGCreateMaterial xtbcm = new XTBGCreateMaterial(dao);
		
		// Message
		PosMessage message = context.getMessage();
		String mChargeNo = (String) message.get("CHARGE_NO");
		String mPlanChargeNo = (String) message.get("PLAN_CHARGE_NO");
		// TREAT_NO becomes the process code. A leading "J" selects the TD/MD lookup further down,
		// which also needs at least two characters.
		String mProcCd = (String) message.get("TREAT_NO");
		String mEventCd = (String) message.get("EVENT_CD");
		String mTreatDtime = (String) message.get("EVENT_DTIME");
		// EVENT_WGT may be null; then the weights read from the charge row are kept, except for
		// B04, which copies it into tappingWgt regardless.
		BigDecimal mEventQty = (BigDecimal) message.get("EVENT_WGT");
		BigDecimal mTreatTemp = (BigDecimal) message.get("EVENT_TEMP");

		// SpecCharge

		BigDecimal sCastChargeSeq = null;
		// These stay null when the specCharge row set is empty, and are then passed as null to
		// steelEventUpt.
		BigDecimal sCastEdtChargeCnt = null;
		BigDecimal sPrevChargeWgt = null;
		String sStlGrd = null;

		// Proc
		String sBOF_STA_DTIME = null;
		// Only the times set by the current event are non-null; all the others go to
		// UIG030010_TREAT_DTIME_UPT_01 as null.
		String sBOF_END_DTIME = null;
		String sRH_STA_DTIME = null;
		String sRH_END_DTIME = null;
		String sLF_STA_DTIME = null;
		String sLF_END_DTIME = null;
		String sCAS_STA_DTIME = null;
		String sCAS_END_DTIME = null;

		String sLT_ARRV_DTIME = null;
		String sCASTING_STA_DTIME = null;
		String sCASTING_END_DTIME = null;
		String sCCM_DEP_DTIME = null;
		
		// ChargeComm
		BigDecimal chargeWgt = null;
		BigDecimal tappingWgt = null;
		String befProgCd = null;
		String progCd = null;
		String chargeStat = null;

		// DB表查询结果
		BigDecimal ROW_BOF_TAPPING_WGT = null;
		BigDecimal ROW_CHARGE_WGT = null;

		PosRowSet rowset = null;
		
		// mEventCd must be non-null for these equals calls. An unmatched code sets no time, but
		// the steps below still run.
		if (mEventCd.equals("B01")) { // BOF Charging
			// sBOF_STA_DTIME starts null, so each of B01 to B04 sets the BOF start time to its own
			// event time.
			if (sBOF_STA_DTIME == null || sBOF_STA_DTIME.equals("")) {
				sBOF_STA_DTIME = mTreatDtime;
			}

		} else if (mEventCd.equals("B02")) { // BOF Turndown
			if (sBOF_STA_DTIME == null || sBOF_STA_DTIME.equals("")) {
				sBOF_STA_DTIME = mTreatDtime;
			}

		} else if (mEventCd.equals("B03")) { // BOF Temp
			if (sBOF_STA_DTIME == null || sBOF_STA_DTIME.equals("")) {
				sBOF_STA_DTIME = mTreatDtime;
			}

		} else if (mEventCd.equals("B04")) { // BOF Tapping
			sBOF_END_DTIME = mTreatDtime;
			if (sBOF_STA_DTIME == null || sBOF_STA_DTIME.equals("")) {
				sBOF_STA_DTIME = mTreatDtime;
			}

		} else if (mEventCd.equals("R03")) { // RH Start Dec
			sRH_STA_DTIME = mTreatDtime;
		} else if (mEventCd.equals("R04")) { // RH End Dec
			sRH_END_DTIME = mTreatDtime;
			
		} else if (mEventCd.equals("L02")) { // LF Start Dec
			sLF_STA_DTIME = mTreatDtime;
		} else if (mEventCd.equals("L03")) { // LF End Dec
			sLF_END_DTIME = mTreatDtime;

		} else if (mEventCd.equals("C02")) { // C Start Dec
			sCAS_STA_DTIME = mTreatDtime;
		} else if (mEventCd.equals("C03")) { // C End Dec
			sCAS_END_DTIME = mTreatDtime;

		} else if (mEventCd.equals("J01")) { // Cast.Pos.
			// J01, J02 and J04 also set CASTING_END_DTIME to the event time, so every J event
			// sends a casting end time.
			sLT_ARRV_DTIME = mTreatDtime;
			sCASTING_END_DTIME = mTreatDtime;
			
		} else if (mEventCd.equals("J02")) { // Cast.Start
			sCASTING_STA_DTIME = mTreatDtime;
			sCASTING_END_DTIME = mTreatDtime;
			
		} else if (mEventCd.equals("J03")) { // Cast.End
			sCASTING_END_DTIME = mTreatDtime;
			
		} else if (mEventCd.equals("J04")) { // DEP
			sCCM_DEP_DTIME = mTreatDtime;
			sCASTING_END_DTIME = mTreatDtime;
			
			// 更新铸机出发时间
			PosParameter pram = new PosParameter();
			pram.setWhereClauseParameter(0,sCCM_DEP_DTIME);
			pram.setWhereClauseParameter(1,mChargeNo);
			
			getDao("mesdao").update("NIG020200_LD_CCM_DEP_DTIME.update", pram);	
		}
		
		// read spec_charge

		rowset = (PosRowSet) context.getRowSet("specCharge");

		// Only the first spec-charge row is read.
		if (rowset.hasNext()) {
			PosRow row = rowset.next();

			sCastChargeSeq = ((BigDecimal) row.getAttribute("CAST_CHARGE_SEQ"));
			sCastEdtChargeCnt = ((BigDecimal) row.getAttribute("CAST_EDT_CHARGE_CNT"));
			sPrevChargeWgt = ((BigDecimal) row.getAttribute("PREV_CHARGE_WGT"));

			sStlGrd = ((String) row.getAttribute("STL_GRD"));

		}
		// charge_comm select as pk

		String sql = "select * from tbg02_charge_comm where CHARGE_NO = ?";
		PosParameter param = new PosParameter();
		param.setWhereClauseParameter(0, mChargeNo);
		rowset = getDao("mesdao").findByQueryStatement(sql, param);

		// Returns before any creation or further update when the trimmed number has fewer than 10
		// characters; the J04 update above has already run by then.
		if (mChargeNo.trim().length() < 10) return "success";

		if (!rowset.hasNext()) { // create if not existing
			// A missing charge is created under the number with its first character replaced by
			// "3", using characters 1 to 9. This needs CHARGE_NO to be at least 10 characters,
			// which is checked just above.
			xtbcm.CreateCharge("3" + mChargeNo.substring(1, 10));
			xtbcm.CreateSlab("3" + mChargeNo.substring(1, 10));                        
		} else {
			// Only the first matching row is used.
			PosRow row = rowset.next();
			ROW_BOF_TAPPING_WGT = ((BigDecimal) row.getAttribute("BOF_TAPPING_WGT"));
			ROW_CHARGE_WGT = ((BigDecimal) row.getAttribute("CHARGE_WGT"));
			chargeStat = ((String) row.getAttribute("CHARGE_STAT"));
			
			if (chargeWgt == null) chargeWgt = ROW_CHARGE_WGT;
			if (tappingWgt == null) tappingWgt = ROW_BOF_TAPPING_WGT;

			//if this is a cancelled one, do nothing
			if (chargeStat.equals("3")) return "success";
		}
		
		//Calculate chargeWgt and tappingWgt for events after bof tapping
		if (mEventQty != null) chargeWgt = mEventQty;
				
		// Example: B04 with EVENT_WGT 150 sets chargeWgt and tappingWgt to 150. J02 with 150 sets
		// only chargeWgt and keeps the stored tapping weight.
		if (mEventCd.equals("B04")) {
			tappingWgt = mEventQty;
		}
		
		// the charge must have been sent to level 2
		param = new PosParameter();
		// Uses the same "3"-prefixed number that a missing charge was created under. For example,
		// CHARGE_NO "1A23456789X" becomes "3A23456789".
		param.setWhereClauseParameter(0,"3"+mChargeNo.substring(1, 10));
		PosRowSet L2Send = dao.find("UIG020020_L2_SEND_CHARGE.select",
					param);
		// With no row, the message goes into the context and the method returns, skipping the
		// steel event, charge and progress updates.
		if(!L2Send.hasNext()) {			
			context.put("MESSAGES", "指示没有下发2级，不能操作");
			return "success";			
		}
		
		//check mat length
		int chLth = mChargeNo.trim().length();		
		if(chLth < 10) return "success";
			
		//update steel_event
		xtbgcom.steelEventUpt(mChargeNo,mProcCd,mEventCd,mTreatTemp,chargeWgt,mTreatDtime,"2",sStlGrd,sCastEdtChargeCnt,sCastChargeSeq);		
	
		// get td, md
		String TdNo = null;
		String MdNo1 = null;
		String MdNo2 = null;
		
		// The second character of the process code is the machine, passed twice after two "2"
		// values. For example, "J1" gives sMC "1".
		if(mProcCd.substring(0, 1).equals("J")) {			
			param = new PosParameter();
			String sMC = mProcCd.substring(1,2);
			param.setWhereClauseParameter(0,"2");
			param.setWhereClauseParameter(1,"2");
			param.setWhereClauseParameter(2,sMC);
			param.setWhereClauseParameter(3,sMC);
			PosRowSet TdMdVo = (PosRowSet) getDao("mesdao").find("NIG020200_TD_MD.select",param);
			// Only the first row is read; with none, TdNo, MdNo1 and MdNo2 go to the update as
			// null.
			if (TdMdVo.hasNext()) {
				PosRow TdMdROW = (PosRow) TdMdVo.next();
				TdNo=(String)TdMdROW.getAttribute("TD_NO");
				MdNo1=(String)TdMdROW.getAttribute("MD_NO1");
				MdNo2=(String)TdMdROW.getAttribute("MD_NO2");			
			}
		}

		// get rtn_ch_wgt
		String RtnChNo = null;
		Number RtnChWgt = null;		
		// Only B events look for the charge whose NEW_PLAN_CHARGE_NO equals this message's
		// PLAN_CHARGE_NO. Its number and RTN_CHARGE_WGT are sent with the update; otherwise both
		// are null.
		if(mEventCd.substring(0,1).equals("B")) {
			PosParameter paramB = new PosParameter();
			String sql1 = "select CHARGE_NO,RTN_CHARGE_WGT from tbg02_charge_comm where NEW_PLAN_CHARGE_NO = ?";
			paramB.setWhereClauseParameter(0,mPlanChargeNo);

			PosRowSet rtnChVO = (PosRowSet) getDao("mesdao").findByQueryStatement(sql1, paramB);
			
			if (rtnChVO.hasNext()) {
				PosRow rtnChROW = (PosRow) rtnChVO.next();
				RtnChNo = (String) rtnChROW.getAttribute("CHARGE_NO");
				RtnChWgt=(Number)rtnChROW.getAttribute("RTN_CHARGE_WGT");	
			}	
		}

		// update charge_comm
		param = new PosParameter();
		
		// Positions 0 to 18 must match the placeholders of UIG030010_TREAT_DTIME_UPT_01 in this
		// order, with the charge number last at 18.
		param.setWhereClauseParameter(0,TdNo);
		param.setWhereClauseParameter(1,MdNo1);
		param.setWhereClauseParameter(2,MdNo2);
		
		param.setWhereClauseParameter(3,sBOF_STA_DTIME);
		param.setWhereClauseParameter(4,sBOF_END_DTIME);
		
		param.setWhereClauseParameter(5,sRH_STA_DTIME);
		param.setWhereClauseParameter(6,sRH_END_DTIME);
		
		param.setWhereClauseParameter(7,sCAS_STA_DTIME);
		param.setWhereClauseParameter(8,sCAS_END_DTIME);
		
		param.setWhereClauseParameter(9,sLF_STA_DTIME);
		param.setWhereClauseParameter(10,sLF_END_DTIME);
		
		param.setWhereClauseParameter(11,sLT_ARRV_DTIME);
		param.setWhereClauseParameter(12,sCASTING_STA_DTIME);
		param.setWhereClauseParameter(13,sCASTING_END_DTIME);
		
		param.setWhereClauseParameter(14,RtnChNo);
		param.setWhereClauseParameter(15,RtnChWgt);			
        		
		param.setWhereClauseParameter(16,chargeWgt);
		param.setWhereClauseParameter(17,tappingWgt);
		
		param.setWhereClauseParameter(18,mChargeNo);
			
		getDao("mesdao").update("UIG030010_TREAT_DTIME_UPT_01", param);			
		
		//progress message
		String PgmId = null;
		// J02 uses "XinCcmStart"; any other event builds the ID from its code, e.g.
		// "B04|SaveChrgProc".
		if(mEventCd.equals("J02")) {
			PgmId = "XinCcmStart";
		}else {
			PgmId = mEventCd + "|SaveChrgProc";
		}
		
		// progCd is still null here, so the first letter alone chooses it: L gives JLF, R gives
		// JRF, V gives JVF and C gives JCF.
		if (mEventCd.substring(0, 1).equals("L")) {
			progCd = "JLF";
		}else if (mEventCd.substring(0, 1).equals("R")) {
			progCd = "JRF";
		}else if (mEventCd.substring(0, 1).equals("V")) {
			progCd = "JVF";
		}else if (mEventCd.substring(0, 1).equals("C")) {
			progCd = "JCF";
		}
								
		if (mEventCd.substring(0, 1).equals("B") || mEventCd.substring(0, 1).equals("J")) {
			if(mEventCd.substring(0, 1).equals("B")) {
				// For B events progCd is still null at this point, so every B event gets JBB with
				// befProgCd JBA. J events get JJB, and other letters leave progCd null for the
				// updates below.
				if (progCd == null || progCd.equals("") || progCd.equals("JBB")) {
					progCd = "JBB";
					befProgCd = "JBA";
				}
			}else{
				if (progCd == null || progCd.equals("")) {
					progCd = "JJB";
				}						
			}	
		}
				
		// Spec charge and spec slab are keyed by the plan charge number with "B"; the charge
		// itself is keyed by CHARGE_NO with "2", the chosen progress code and the program ID.
		xtbgcom.specChargeProcUpt(mPlanChargeNo,"B",progCd);
		xtbgcom.specSlabProcUpt(mPlanChargeNo,"B");
		xtbgcom.chargeProcUpt(mChargeNo, "2", progCd, PgmId);
		
		return "success";
	} // run activity

	/**
	 * Fills a progress message with null order fields, MAT_TYPE "CH", REG_ID "LEVEL2", and the
	 * given weight as WGT. The same message object is used for component 1 and for the service
	 * call, and null is always returned.
	 */
	public PosContext SendProg_NIE012070(String ChargeNo, String befProgCd, String ProgCD, Number prevChargeWgt, String PgmId) {
		logger.logDebug("XinSaveChargeProc SendProg_NIE012070 ");
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
	
       
	    String TcId = "NIE012070";   //서비스명으로	    	  	    

        // ############################ Get Common Header Area     
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		
		
		// GET MESSAGE
		message.setObject("BEF_ORD_NO", null);
		message.setObject("BEF_ORD_SEQ", null);
		
		message.setObject("ORD_NO", null);
		message.setObject("ORD_SEQ", null);
	
		message.setObject("BEF_PROG_CD", befProgCd);
        message.setObject("PROG_CD", ProgCD);                
		message.setObject("MAT_TYPE", "CH");

		message.setObject("MAT_NO", ChargeNo);
		message.setObject("WGT", prevChargeWgt);
		message.setObject("PGMID", PgmId);
		message.setObject("REG_ID", "LEVEL2");


		context.setMessage(message);
		processComponent(1, context);

		// The transaction code produced by component 1 is only logged.
		String transactionCode = context.getMessage().getTC();
		logger.logDebug("XinSaveChargeProc---> transactionCode:("
				+ transactionCode + ")");

		// The TC ID is set again on the same message before it is handed to the sub-controller.
		message.setTCID(TcId);
		
		
		String serviceName = "NIE012070";
		final String SERVICE_POSTFIX = "-service";
		
		// calling Service and set to message
		context.put("ServiceName", serviceName + SERVICE_POSTFIX);
		context.setMessage(message);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);
		
		logger.logDebug("XinSaveChargeProc---> NIE012070 TC  SendProgress end");

		return null;	  	

	}
	
	/**
	 * Follows the same sequence as SendProg_NIE012070, with only MSG_ID and a null AA in the
	 * message. SERVICE_ERR_MSG is read back from the context after the service call and only
	 * logged.
	 */
	public PosContext SendProg_NIE012080() {
		logger.logDebug("XinSaveChargeProc SendProg_NIE012080 ");
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
	
	    String TcId = "NIE012080";   //서비스명으로	    	  	    

        // ############################ Get Common Header Area     
		message.setTCID(TcId);
		
		message.setObject("MSG_ID", TcId);		
		message.setObject("AA", null);
		
		context.setMessage(message);
		processComponent(1, context);

		String transactionCode = context.getMessage().getTC();
		logger.logDebug("XinSaveChargeProc---> transactionCode:("
				+ transactionCode + ")");

		message.setTCID(TcId);

		String serviceName = "NIE012080";
		final String SERVICE_POSTFIX = "-service";
		
		// calling Service and set to message
		context.put("ServiceName", serviceName + SERVICE_POSTFIX);
		context.setMessage(message);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);
		
		String SERVICE_ERR_MSG= (String)  context.get("SERVICE_ERR_MSG");
		logger.logDebug("XinSaveChargeProc SERVICE_ERR_MSG:" + SERVICE_ERR_MSG);
		
		return null;
    }
    
      
}
