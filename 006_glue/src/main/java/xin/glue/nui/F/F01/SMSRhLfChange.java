/*
 * Applies an operator's RH, LF and CCM choices to one charge found by CHARGE_MANA_NO. runActivity
 * reads the charge row and edits its path code and line code as strings. Only when some edit
 * happened does it look up the treatment route for the new line code, update the charge, call
 * service NIF012180 and, when the row's L2_SEND is Y, insert L2 rows. Both service helpers build a
 * message, dispatch it through the sub-controller under TCID plus -service, and turn a
 * SERVICE_ERR_MSG left in the context into a PosException.
 */
package xin.glue.nui.F.F01;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

import xin.glue.user.common.GlobalConstants;
import xin.glue.user.common.LogGpError;

public class SMSRhLfChange extends PosActivity implements GlobalConstants {
	public SMSRhLfChange() {
		super();
	}
	
	public String runActivity(PosContext ctx)  {
		long V_CHARGE_EDT_SEQ = 0;
		long V_RH_TEMP_TGT = 0;
		long V_LF_TEMP_TGT = 0;
		long V_CHG_SEQ = 0;
		String V_PRC_LINE = "";
		String V_PATH_PROC_CD = "";
		String V_TREAT_RT_CD = "";
		String V_LINE_PROC_CD = "";
		String V_L2_SEND = "";
		String V_CCM_CHG = "N";
		String V_TIME_RESCH = "N";
		String V_TABLE_ID = "";
		String V_TABLE_MODE = "";
		String V_ERR_DESC = "";
		String V_RTN_NAME = "";
		
		// CHK_RH and CHK_LF are compared with equals and no null check, so both must be present in
		// the message; CHK_CCM may be absent.
		PosMessage pm = (PosMessage)ctx.getMessage();
		
		String P_CHARGE_MANA_NO = (String)pm.get("CHARGE_MANA_NO");
		String P_CHK_RH = (String)pm.get("CHK_RH");
		String P_CHK_LF = (String)pm.get("CHK_LF");
		String P_CHK_CCM = (String)pm.get("CHK_CCM");
		String P_REG_ID = (String)pm.get("REG_ID");
		
		PosParameter pp0 = new PosParameter();
		pp0.setWhereClauseParameter(0,P_CHARGE_MANA_NO);
		// Only the first returned row is used; no row at all ends in the PosException at the final
		// else.
		PosRowSet ChargeManaNoInfVO = getDao("mesdao").find("NIF012170_ChargeManaNoInf.select",pp0);

		ChargeManaNoInfVO.reset();
		if(ChargeManaNoInfVO.hasNext()) {
			PosRow ChargeManaNoInfRow = ChargeManaNoInfVO.next();
			V_PATH_PROC_CD = (String)ChargeManaNoInfRow.getAttribute("PATH_PROC_CD");
			V_LINE_PROC_CD = (String)ChargeManaNoInfRow.getAttribute("LINE_PROC_CD");
			V_PRC_LINE = (String)ChargeManaNoInfRow.getAttribute("PRC_LINE");
			V_L2_SEND = (String)ChargeManaNoInfRow.getAttribute("L2_SEND");
			// A null column becomes 0; any other value goes through toString and parseLong, so a
			// fractional or non-digit value throws NumberFormatException.
			V_CHARGE_EDT_SEQ = Long.parseLong((ChargeManaNoInfRow.getAttribute("CHARGE_EDT_SEQ") == null ? "0" :ChargeManaNoInfRow.getAttribute("CHARGE_EDT_SEQ")).toString());
			V_RH_TEMP_TGT = Long.parseLong((ChargeManaNoInfRow.getAttribute("RH_TGT_TEMP") == null ? "0" :ChargeManaNoInfRow.getAttribute("RH_TGT_TEMP")).toString());
			V_LF_TEMP_TGT = Long.parseLong((ChargeManaNoInfRow.getAttribute("LF_TGT_TEMP") == null ? "0" :ChargeManaNoInfRow.getAttribute("LF_TGT_TEMP")).toString());
			V_CHG_SEQ = Long.parseLong((ChargeManaNoInfRow.getAttribute("CHG_SEQ") == null ? "0" :ChargeManaNoInfRow.getAttribute("CHG_SEQ")).toString());

			// The CCM switch runs before the RH and LF edits, and NIF012160 is called before the
			// line code changes. Every J1 becomes J2, or every J2 becomes J1 when there is no J1,
			// e.g. C1R1J1 becomes C1R1J2.
			if(P_CHK_CCM != null && P_CHK_CCM.equals("Y")) {
				NIF012160_CALL(V_CHARGE_EDT_SEQ,P_REG_ID);
				if(V_LINE_PROC_CD.indexOf("J1") >= 0) {
					V_LINE_PROC_CD = V_LINE_PROC_CD.replaceAll("J1","J2");
				}else {
					V_LINE_PROC_CD = V_LINE_PROC_CD.replaceAll("J2","J1");
				}
				V_TIME_RESCH = "Y";
				V_CCM_CHG = "Y";
			}

			// RH presence is read from the letter R in the path code. Removal strips every R from
			// the path and every R1 from the line, e.g. CRLJ becomes CLJ and C1R1L1J1 becomes
			// C1L1J1.
			if(V_PATH_PROC_CD.indexOf("R") >= 0) {
				if (P_CHK_RH.equals("N")) {
					V_PATH_PROC_CD = V_PATH_PROC_CD.replaceAll("R","");
					V_LINE_PROC_CD = V_LINE_PROC_CD.replaceAll("R1","");
					V_RH_TEMP_TGT = 0;
					V_TIME_RESCH = "Y";
				}
			}else {
				if (P_CHK_RH.equals("Y")) {
					V_PATH_PROC_CD = V_PATH_PROC_CD.replaceAll("C","CR");
					if(V_PRC_LINE.equals("1")) {
						V_LINE_PROC_CD = V_LINE_PROC_CD.replaceAll("C1","C1R1");
					}else {
						V_LINE_PROC_CD = V_LINE_PROC_CD.replaceAll("C2","C2R1");
					}
					V_TIME_RESCH = "Y";
				}
			}

			// LF is handled last, so it sees the codes already edited for CCM and RH; removal
			// mirrors the RH case with L and L1.
			if(V_PATH_PROC_CD.indexOf("L") >= 0) {
				if (P_CHK_LF.equals("N")) {
					V_PATH_PROC_CD = V_PATH_PROC_CD.replaceAll("L","");
					V_LINE_PROC_CD = V_LINE_PROC_CD.replaceAll("L1","");
					V_LF_TEMP_TGT = 0;
					V_TIME_RESCH = "Y";
				}
			}else {
				if (P_CHK_LF.equals("Y")) {
					// L1 goes before every J, so it fits J1 or J2 alike, e.g. C1R1J2 becomes
					// C1R1L1J2.
					V_PATH_PROC_CD = V_PATH_PROC_CD.replaceAll("J","LJ");
					V_LINE_PROC_CD = V_LINE_PROC_CD.replaceAll("J","L1J");
					V_TIME_RESCH = "Y";
				}
			}

			// When no choice changed anything, the activity returns success without writing.
			if (V_TIME_RESCH.equals("Y")) {
				PosParameter pp1 = new PosParameter();
				pp1.setWhereClauseParameter(0,V_LINE_PROC_CD);
				// The route is looked up by the edited line code, and its SM_CD is written back
				// together with both codes and both targets.
				PosRowSet TreatRtInfVO = getDao("mesdao").find("NIF012170_TreatRtInf.select",pp1);

				TreatRtInfVO.reset();
				if(TreatRtInfVO.hasNext()) {
					PosRow TreatRtRow = TreatRtInfVO.next();
					V_TREAT_RT_CD = (String)TreatRtRow.getAttribute("SM_CD");
	
					PosParameter pp2 = new PosParameter();
					pp2.setWhereClauseParameter(0,V_PATH_PROC_CD);
					pp2.setWhereClauseParameter(1,V_LINE_PROC_CD);
					pp2.setWhereClauseParameter(2,V_TREAT_RT_CD);
					pp2.setWhereClauseParameter(3,String.valueOf(V_RH_TEMP_TGT));
					pp2.setWhereClauseParameter(4,String.valueOf(V_LF_TEMP_TGT));
					// Position 5, the VD target of the shared statement (see SMSRhLfVdChange), stays null: kept.
					pp2.setWhereClauseParameter(6,String.valueOf(V_CHARGE_EDT_SEQ));
					int UpdCnt1 = getDao("mesdao").update("NIF012170_ChargeProcLineUpd.update",pp2);
	
					// A zero update count is logged to the database and then raised, so the
					// service call and the inserts below never run.
					if (UpdCnt1 == 0) {
						V_TABLE_ID = "TBF01_SPEC_CHARGE";
						V_TABLE_MODE = "U";
						V_ERR_DESC = "TBF01_SPEC_CHARGE UPDATE COUNT IS ZERO";
						V_RTN_NAME = "SMSRhLfChange TBF01_SPEC_CHARGE UPDATE1 " + String.valueOf(V_CHARGE_EDT_SEQ);
						LogGpError.logMessageToDB("SMSRhLfChange", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
						throw new PosException(V_RTN_NAME);						
					}

					// This runs after every successful update, whatever L2_SEND holds; the flag is
					// only passed on to the service.
					NIF012180_CALL(V_PRC_LINE,V_L2_SEND,P_REG_ID);

					if(V_L2_SEND.equals("Y")) {
						PosParameter pp4 = new PosParameter();
						pp4.setValueParamter(0,V_PRC_LINE);
						pp4.setValueParamter(1,V_PRC_LINE);
						pp4.setValueParamter(2,String.valueOf(V_CHARGE_EDT_SEQ));
						int InsCnt1 = getDao("mesdao").insert("NIF012170_L2Charge.insert",pp4);

						if(InsCnt1 == 0)	{
							V_TABLE_ID = "TBG06_L2_CHARGE_INS";
							V_TABLE_MODE = "I";
							V_ERR_DESC = "TBG06_L2_CHARGE_INS UPDATE COUNT IS ZERO";
							V_RTN_NAME = "SMSRhLfChange TBG06_L2_CHARGE_INS INSERTE1 " + String.valueOf(V_CHARGE_EDT_SEQ);
							LogGpError.logMessageToDB("SMSRhLfChange", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
							throw new PosException(V_RTN_NAME);						
						}

						// The CCM row is inserted only when the CCM switch ran and L2_SEND is Y.
						if(V_CCM_CHG.equals("Y")) {
							PosParameter pp5 = new PosParameter();
							pp5.setValueParamter(0,V_PRC_LINE);
							pp5.setValueParamter(1,V_PRC_LINE);
							pp5.setValueParamter(2,String.valueOf(V_CHARGE_EDT_SEQ));
							int InsCnt2 = getDao("mesdao").insert("NIF012170_L2Ccm.insert",pp5);

							if(InsCnt2 == 0) {
								V_TABLE_ID = "TBG06_L2_CCM_INS";
								V_TABLE_MODE = "I";
								V_ERR_DESC = "TBG06_L2_CCM_INS UPDATE COUNT IS ZERO";
								V_RTN_NAME = "SMSRhLfChange TBG06_L2_CCM_INS INSERTE2 " + String.valueOf(V_CHARGE_EDT_SEQ);
								LogGpError.logMessageToDB("SMSRhLfChange", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
								throw new PosException(V_RTN_NAME);						
							}
						}
					}
				}else {
					throw new PosException("SMSRhLfChange..NOT FOUND TreatRtInf INFORMATION..");
				}
			}
		}else {
			throw new PosException("SMSRhLfChange..NOT FOUND CHARGE_MANA_NO INFORMATION..");
		}

		return "success";
	}
	
	/**
	 * runActivity ignores the returned context; only a non-null SERVICE_ERR_MSG left in it has an
	 * effect, and that aborts the caller with its text.
	 */
	public PosContext NIF012160_CALL(long V_CHARGE_EDT_SEQ, String V_REG_ID) {

		PosContext SvcCtx = new PosContext();
		PosMessage SvcMsg = new PosMESMessageImpl();

		String TcId = "NIF012160";
		
		SvcMsg.setTCID(TcId);
		SvcMsg.setObject("MSG_ID", TcId);
		SvcMsg.setObject("CHARGE_EDT_SEQ", new BigDecimal(V_CHARGE_EDT_SEQ));
		SvcMsg.setObject("REG_ID", V_REG_ID);
		SvcCtx.setMessage(SvcMsg);
		SvcMsg.setTCID(TcId);
		String SERVICE_POSTFIX = "-service";
		SvcCtx.put("ServiceName",TcId+SERVICE_POSTFIX);

		{			
			PosBizProvider.getController().doSubController(SvcCtx, false);
		}

		String SERVICE_ERR_MSG = (String) SvcCtx.get("SERVICE_ERR_MSG");

		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}
		
		return SvcCtx;
	}	
	
	public PosContext NIF012180_CALL(String V_PRC_LINE, String V_L2_SEND, String V_REG_ID) {

		PosContext SvcCtx = new PosContext();
		PosMessage SvcMsg = new PosMESMessageImpl();

		String TcId = "NIF012180";
		SvcMsg.setTCID(TcId);
		SvcMsg.setObject("MSG_ID", TcId);
		SvcMsg.setObject("PRC_LINE", V_PRC_LINE);
		SvcMsg.setObject("L2_SEND", V_L2_SEND);
		// CHARGE_MANA_NO goes out as an empty string, so the service receives only the line, the
		// L2 flag and the user.
		SvcMsg.setObject("CHARGE_MANA_NO", "");
		SvcMsg.setObject("REG_ID", V_REG_ID);
		SvcCtx.setMessage(SvcMsg);
		SvcMsg.setTCID(TcId);
		String SERVICE_POSTFIX = "-service";
		SvcCtx.put("ServiceName",TcId+SERVICE_POSTFIX);
		{			
			PosBizProvider.getController().doSubController(SvcCtx, false);
		}

		String SERVICE_ERR_MSG = (String) SvcCtx.get("SERVICE_ERR_MSG");

		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}
		
		return SvcCtx;
	}	
}
