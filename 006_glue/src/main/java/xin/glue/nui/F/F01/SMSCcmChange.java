/*
 * Moves one charge to the other processing line, switching CCM_PRC_LINE between "1" and "2". It
 * reads CHARGE_EDT_SEQ from the message and loads that charge's line process code and current
 * line. It swaps the J1/J2 text in the code to match the new line and looks up the SM_CD for the
 * new code. It then writes the result first to TBF01_SPEC_CHARGE and then to TBF01_CHARGE_IDX.
 * Either lookup finding no row throws, and either update touching no rows is logged to the
 * database and throws; otherwise it returns "success".
 */
package xin.glue.nui.F.F01;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import xin.glue.user.common.GlobalConstants;
import xin.glue.user.common.LogGpError;

public class SMSCcmChange  extends PosActivity implements GlobalConstants{
	@SuppressWarnings({ "unchecked" })
	public String runActivity(PosContext pContext){
		
		PosRow ChargeManaNoInfRow = null;
		PosRow TreatRtInfRow = null;
		PosRowSet ChargeManaNoInfVO = null;
		PosRowSet TreatRtInfVO = null;
		int    UpdCnt1 = 0;
		int    UpdCnt2 = 0;
		long   V_CHARGE_EDT_SEQ = 0;
		
		String V_CCM_PRC_LINE      = "";
		String V_TREAT_RT_CD       = "";
		String V_LINE_PROC_CD      = "";
		String V_TABLE_ID          = "";
		String V_TABLE_MODE        = "";
		String V_ERR_DESC          = "";
		String V_RTN_NAME          = "";
		
		PosMessage pMessage = pContext.getMessage();
		
		// A missing value stays null here, and String.valueOf then passes the text "null" as the
		// query key.
		Number P_CHARGE_EDT_SEQ= (Number) pMessage.get("CHARGE_EDT_SEQ");
		
		PosParameter ChargeManaNoInfParam = new PosParameter();
		ChargeManaNoInfParam.setWhereClauseParameter(0, String.valueOf(P_CHARGE_EDT_SEQ));
		ChargeManaNoInfVO = (PosRowSet)getDao("mesdao").find("NIF012160_ChargeManaNoInf.select",ChargeManaNoInfParam);	
		ChargeManaNoInfVO.reset();
		
		if(ChargeManaNoInfVO.hasNext()){
			ChargeManaNoInfRow = ChargeManaNoInfVO.next();
			
			V_LINE_PROC_CD    = (String) ChargeManaNoInfRow.getAttribute("LINE_PROC_CD");
			// A null CCM_PRC_LINE makes the equals check below throw NullPointerException.
			V_CCM_PRC_LINE    = (String) ChargeManaNoInfRow.getAttribute("CCM_PRC_LINE");
			// A null sequence becomes 0; any value whose text is not a plain integer makes
			// parseLong throw NumberFormatException.
			V_CHARGE_EDT_SEQ  = Long.parseLong(((ChargeManaNoInfRow.getAttribute("CHARGE_EDT_SEQ") == null)?"0":ChargeManaNoInfRow.getAttribute("CHARGE_EDT_SEQ")).toString());
			
			// Switch the CCM processing line between 1 and 2
			if(V_CCM_PRC_LINE.equals("1")){
				// replaceAll rewrites every occurrence, so "J1XJ1" becomes "J2XJ2". Any line value
				// other than "1", "2" included, takes the else branch.
				V_LINE_PROC_CD = V_LINE_PROC_CD.replaceAll("J1","J2");
				V_CCM_PRC_LINE = "2";
			} else { 
				V_LINE_PROC_CD = V_LINE_PROC_CD.replaceAll("J2","J1");
				V_CCM_PRC_LINE = "1";
			}
			
			PosParameter TreatRtInfParam = new PosParameter();
			TreatRtInfParam.setWhereClauseParameter(0, V_LINE_PROC_CD);
			// The route lookup uses the already switched code, so SM_CD belongs to the new line.
			TreatRtInfVO = (PosRowSet)getDao("mesdao").find("NIF012160_TreatRtInf.select",TreatRtInfParam);	
			TreatRtInfVO.reset();
			
			if(TreatRtInfVO.hasNext()){
				TreatRtInfRow = TreatRtInfVO.next();
				// Only the first returned row is used.
				V_TREAT_RT_CD = (String) TreatRtInfRow.getAttribute("SM_CD");
				
				PosParameter ChargeCcmLineUpdParam = new PosParameter();
				ChargeCcmLineUpdParam.setWhereClauseParameter(0, V_LINE_PROC_CD);
				ChargeCcmLineUpdParam.setWhereClauseParameter(1, V_TREAT_RT_CD);
				ChargeCcmLineUpdParam.setWhereClauseParameter(2, V_CCM_PRC_LINE);
				// The four positions must match the bind order of the update statement: new code,
				// SM_CD, new line, sequence.
				ChargeCcmLineUpdParam.setWhereClauseParameter(3, String.valueOf(V_CHARGE_EDT_SEQ));
				
				UpdCnt1 = getDao("mesdao").update("NIF012160_ChargeCcmLineUpd.update",ChargeCcmLineUpdParam);	
				// A zero count means no charge row matched, so nothing is committed here and the
				// index update is skipped.
				if(UpdCnt1 == 0 ) 
				{
					V_TABLE_ID      = "TBF01_SPEC_CHARGE";
					V_TABLE_MODE    = "U";
					V_ERR_DESC      = "TBF01_SPEC_CHARGE UPDATE COUNT IS ZERO";
					V_RTN_NAME      = "SMSCcmChange TBF01_SPEC_CHARGE" + " UPDATE" + "1" + String.valueOf(V_CHARGE_EDT_SEQ);
					
					LogGpError.logMessageToDB("SMSCcmChange", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
					throw new PosException(V_RTN_NAME);
				}
				
				PosParameter ChargeIdxCcmLineUpdParam = new PosParameter();
				ChargeIdxCcmLineUpdParam.setWhereClauseParameter(0, V_CCM_PRC_LINE);
				ChargeIdxCcmLineUpdParam.setWhereClauseParameter(1, String.valueOf(V_CHARGE_EDT_SEQ));
				
				// This runs only after the first update has changed at least one row.
				UpdCnt2 = getDao("mesdao").update("NIF012160_ChargeIdxCcmLineUpd.update",ChargeIdxCcmLineUpdParam);	
				if(UpdCnt2 == 0 ) 
				{
					V_TABLE_ID      = "TBF01_CHARGE_IDX";
					V_TABLE_MODE    = "U";
					V_ERR_DESC      = "TBF01_CHARGE_IDX UPDATE COUNT IS ZERO";
					// For sequence 123 the text is "SMSCcmChange TBF01_CHARGE_IDX UPDATE2123",
					// with no separator before the number.
					V_RTN_NAME      = "SMSCcmChange TBF01_CHARGE_IDX" + " UPDATE" + "2" + String.valueOf(V_CHARGE_EDT_SEQ);
					
					LogGpError.logMessageToDB("SMSCcmChange", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
					throw new PosException(V_RTN_NAME);
				} 				
				return "success";
			} else { 
				throw new PosException("SMSCcmChange..Not Found TreatRtInf..");
			}			
			
		} else{
			throw new PosException("SMSCcmChange..Not Found ChargeManaNoInf..");
		}		
	}
}
