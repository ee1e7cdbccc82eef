/*
 * Applies one requested process path to every checked charge in a batch. runActivity walks the
 * parallel context arrays CHK and CHARGE_MANA_NO. For each entry equal to true it reads the charge
 * row, derives the CCM change flag, and zeroes each RH, LF or VD target whose letter is missing
 * from the path. It then looks up the route, updates the charge and, when L2_SEND is Y, inserts L2
 * rows.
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

import xin.glue.user.common.LogGpError;

public class SMSRhLfVdChange extends PosActivity {
	public SMSRhLfVdChange() {
		super();
	}
	
	public String runActivity(PosContext ctx)  {
		// The inputs are String arrays taken from the context. CHARGE_MANA_NO must be at least as
		// long as CHK, and only element 0 of PRC_PATH is read, so every checked charge receives
		// that same path.
		String[] P_PRC_PATH = (String[])ctx.get("PRC_PATH");
		String[] P_REG_ID = (String[])ctx.get("REG_ID");
		String[] P_CHARGE_MANA_NO = (String[])ctx.get("CHARGE_MANA_NO");
		String[] P_CHK = (String[])ctx.get("CHK");

		long V_CHARGE_EDT_SEQ = 0;
		long V_RH_TEMP_TGT = 0;
		long V_LF_TEMP_TGT = 0;
		long V_VD_TEMP_TGT = 0;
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
		
		// A failing charge throws and ends the loop, so the statements for the charges before it
		// have already run when the exception leaves.
		int P_CNT = P_CHK.length;

		for(int I=0;I < P_CNT; I++) {
			// Only the exact text true selects a charge; anything else, TRUE included, skips it.
			if(P_CHK[I].equals("true")) {
				PosParameter pp0 = new PosParameter();
				pp0.setWhereClauseParameter(0,P_CHARGE_MANA_NO[I]);
				PosRowSet ChargeManaNoInfVO = getDao("mesdao").find("NIF012170_ChargeManaNoInf.select",pp0);

				ChargeManaNoInfVO.reset();

				if(ChargeManaNoInfVO.hasNext()) {
					PosRow ChargeManaNoInfRow = ChargeManaNoInfVO.next();
					V_PATH_PROC_CD = (String)ChargeManaNoInfRow.getAttribute("PATH_PROC_CD");
					V_LINE_PROC_CD = (String)ChargeManaNoInfRow.getAttribute("LINE_PROC_CD");
					V_PRC_LINE = (String)ChargeManaNoInfRow.getAttribute("PRC_LINE");
					V_L2_SEND = (String)ChargeManaNoInfRow.getAttribute("L2_SEND");
					V_CHARGE_EDT_SEQ = Long.parseLong((ChargeManaNoInfRow.getAttribute("CHARGE_EDT_SEQ") == null ? "0" :ChargeManaNoInfRow.getAttribute("CHARGE_EDT_SEQ")).toString());
					V_RH_TEMP_TGT = Long.parseLong((ChargeManaNoInfRow.getAttribute("RH_TGT_TEMP") == null ? "0" :ChargeManaNoInfRow.getAttribute("RH_TGT_TEMP")).toString());
					V_LF_TEMP_TGT = Long.parseLong((ChargeManaNoInfRow.getAttribute("LF_TGT_TEMP") == null ? "0" :ChargeManaNoInfRow.getAttribute("LF_TGT_TEMP")).toString());
					V_VD_TEMP_TGT = Long.parseLong((ChargeManaNoInfRow.getAttribute("VD_TGT_TEMP") == null ? "0" :ChargeManaNoInfRow.getAttribute("VD_TGT_TEMP")).toString());
					V_CHG_SEQ = Long.parseLong((ChargeManaNoInfRow.getAttribute("CHG_SEQ") == null ? "0" :ChargeManaNoInfRow.getAttribute("CHG_SEQ")).toString());

					// A CCM change is detected by comparing the last two characters of the stored
					// line code and of the requested path, e.g. C1R1J1 against C1L1J2 compares J1
					// with J2 and sets Y. Both strings need at least two characters or substring
					// throws. Both branches assign the flag, so it never carries over from the
					// previous charge.
					String V_JRCCM = V_LINE_PROC_CD.substring(V_LINE_PROC_CD.length()-2,V_LINE_PROC_CD.length());
					String P_NRCCM = P_PRC_PATH[0].substring(P_PRC_PATH[0].length()-2,P_PRC_PATH[0].length());
					
					if(!V_JRCCM.equals(P_NRCCM)) {
						V_CCM_CHG = "Y";
					}else {
						V_CCM_CHG = "N";
					}
					// A target is kept only when its letter appears anywhere in the path. For
					// example, C1L1J1 has no R and no V, so RH and VD are sent as 0 while LF keeps
					// its stored value.
					if(P_PRC_PATH[0].indexOf("R") < 0) {
						V_RH_TEMP_TGT = 0;
					}
					if(P_PRC_PATH[0].indexOf("L") < 0) {
						V_LF_TEMP_TGT = 0;
					}
					if(P_PRC_PATH[0].indexOf("V") < 0) {
						V_VD_TEMP_TGT = 0;
					}	

					PosParameter pp1 = new PosParameter();
					pp1.setWhereClauseParameter(0,P_PRC_PATH[0]);
					// The route is looked up by the requested path itself, not by the stored line
					// code.
					PosRowSet TreatRtInfVO = getDao("mesdao").find("NIF012170_TreatRtInf.select",pp1);

					TreatRtInfVO.reset();
					if(TreatRtInfVO.hasNext()) {
						PosRow TreatRtRow = TreatRtInfVO.next();
						V_TREAT_RT_CD = (String)TreatRtRow.getAttribute("SM_CD");

						PosParameter pp2 = new PosParameter();
						// The requested path fills both the path code and line code positions, and
						// position 5 carries the VD target.
						pp2.setWhereClauseParameter(0,P_PRC_PATH[0]);
						pp2.setWhereClauseParameter(1,P_PRC_PATH[0]);
						pp2.setWhereClauseParameter(2,V_TREAT_RT_CD);
						pp2.setWhereClauseParameter(3,String.valueOf(V_RH_TEMP_TGT));
						pp2.setWhereClauseParameter(4,String.valueOf(V_LF_TEMP_TGT));
						pp2.setWhereClauseParameter(5,String.valueOf(V_VD_TEMP_TGT));
						pp2.setWhereClauseParameter(6,String.valueOf(V_CHARGE_EDT_SEQ));
						int UpdCnt1 = getDao("mesdao").update("NIF012170_ChargeProcLineUpd.update",pp2);
						
						// A zero update count is logged through LogGpError and raised, which ends
						// the whole batch.
						if (UpdCnt1 == 0) {
							V_TABLE_ID = "TBF01_SPEC_CHARGE";
							V_TABLE_MODE = "U";
							V_ERR_DESC = "TBF01_SPEC_CHARGE UPDATE COUNT IS ZERO";
							V_RTN_NAME = "SMSRhLfChange TBF01_SPEC_CHARGE UPDATE1 " + String.valueOf(V_CHARGE_EDT_SEQ);
							LogGpError.logMessageToDB("SMSRhLfChange", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
							throw new PosException(V_RTN_NAME);						
						}
						
						// The L2 charge row is written only when the stored L2_SEND is Y, and the
						// CCM row only when the tail comparison above set Y.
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
				}else {
					throw new PosException("SMSRhLfChange..NOT FOUND CHARGE_MANA_NO INFORMATION..");
				}
			}
		}
		return "success";
	}
	
	/**
	 * Sends PRC_LINE, L2_SEND and REG_ID to NIF012180 with an empty CHARGE_MANA_NO, and raises any
	 * SERVICE_ERR_MSG the service leaves in the context.
	 */
	public PosContext NIF012180_CALL(String V_PRC_LINE, String V_L2_SEND, String V_REG_ID) {

		PosContext SvcCtx = new PosContext();
		PosMessage SvcMsg = new PosMESMessageImpl();

		String TcId = "NIF012180";
		SvcMsg.setTCID(TcId);
		SvcMsg.setObject("MSG_ID", TcId);
		SvcMsg.setObject("PRC_LINE", V_PRC_LINE);
		SvcMsg.setObject("L2_SEND", V_L2_SEND);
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
