/*
 * Moves a contiguous block of charges on one processing line so that it sits directly after a
 * target charge, then renumbers dependent sequences. runActivity first validates the start, end
 * and target charge numbers against database rows. It then rejects the move if the count queries
 * report any L2 or status rows for the source range or the target. Next it rewrites each charge's
 * CHG_SEQ keyed by ORG_SEQ, calls the NIF012180 service through NIF012180_CALL, and finally
 * regenerates per-cast charge sequence numbers. Any failed check or zero-row update stops the run
 * with a PosException, and zero-row updates are first logged to the database through LogGpError.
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

import xin.glue.user.common.GlobalConstants;
import xin.glue.user.common.LogGpError;

public class SMSSeqChange extends PosActivity implements GlobalConstants {
	/**
	 * Reads CHARGE_MANA_NO_ST, _EN, _TG and REG_ID from the context message and returns "success"
	 * only after every step completes; every failure path throws instead of returning.
	 */
	public String runActivity(PosContext ctx) {

		long V_CHARGE_EDT_SEQ		= 0;
		long V_CAST_CHARGE_SEQ		= 0;
		long V_L2_ERR_CNT			= 0;
		long V_STS_CNT				= 0;
		long V_CHG_SEQ				= 0;
		long V_CHG_SEQ_ST			= 0;
		long V_CHG_SEQ_EN			= 0;
		long V_CHG_SEQ_TG			= 0;
		long V_ORG_SEQ				= 0;
		long V_SHIFT_CNT			= 0;
		long V_MOVE_CNT				= 0;
		long V_SHIFT_FR_SEQ			= 0;
		long V_SHIFT_TO_SEQ			= 0;
		String V_CAST_MANA_ST		= "";
		String V_CAST_MANA_EN 		= "";
		String V_CAST_MANA_TG 		= "";
		String V_CAST_MANA_NO 		= "";
		String V_CAST_MANA_NO_T 	= "";
		String V_TABLE_ID 			= "";
		String V_TABLE_MODE 		= "";
		String V_ERR_DESC 			= "";
		String V_RTN_NAME 			= "";

		PosMessage message = ctx.getMessage();
		String P_CHARGE_MANA_NO_ST	= (String) message.get("CHARGE_MANA_NO_ST");
		String P_CHARGE_MANA_NO_EN 	= (String) message.get("CHARGE_MANA_NO_EN");
		String P_CHARGE_MANA_NO_TG 	= (String) message.get("CHARGE_MANA_NO_TG");
		String P_REG_ID 			= (String) message.get("REG_ID");
		
		
        // The third character (index 2) identifies the line; all three numbers must share it, and
        // each must be at least three characters long or substring throws.
        if (!(P_CHARGE_MANA_NO_ST.substring(2,3).equals(P_CHARGE_MANA_NO_EN.substring(2,3)))) {
            throw new PosException("SMSSeqChange..BOF LINE DIFF ST/EN..");
        }
        if (!(P_CHARGE_MANA_NO_ST.substring(2,3).equals(P_CHARGE_MANA_NO_TG.substring(2,3)))) {
            throw new PosException("SMSSeqChange..BOF LINE DIFF ST/TG..");
        }		

        PosParameter nif012120_param = new PosParameter();
        nif012120_param.setWhereClauseParameter(0,P_CHARGE_MANA_NO_ST);
        nif012120_param.setWhereClauseParameter(1,P_CHARGE_MANA_NO_EN);
        nif012120_param.setWhereClauseParameter(2,P_CHARGE_MANA_NO_TG);
		// At most the first row is read; it carries the cast management number and change sequence
		// of each of the three charges.
		PosRowSet CastManaNoSTVO    = getDao("mesdao").find("NIF012120_CastManaNo.select", nif012120_param);

		CastManaNoSTVO.reset();
		if (CastManaNoSTVO.hasNext()) {
			PosRow CastManaNoSTRow = CastManaNoSTVO.next();
			V_CAST_MANA_ST 			= (String) CastManaNoSTRow.getAttribute("CAST_MANA_NO_ST");
			V_CAST_MANA_EN 			= (String) CastManaNoSTRow.getAttribute("CAST_MANA_NO_EN");
			V_CAST_MANA_TG 			= (String) CastManaNoSTRow.getAttribute("CAST_MANA_NO_TG");
			
			V_CHG_SEQ_ST = Long.parseLong((CastManaNoSTRow.getAttribute("CHG_SEQ_ST") == null ? "0" : CastManaNoSTRow.getAttribute("CHG_SEQ_ST")).toString());
			V_CHG_SEQ_EN = Long.parseLong((CastManaNoSTRow.getAttribute("CHG_SEQ_EN") == null ? "0" : CastManaNoSTRow.getAttribute("CHG_SEQ_EN")).toString());
			V_CHG_SEQ_TG = Long.parseLong((CastManaNoSTRow.getAttribute("CHG_SEQ_TG") == null ? "0" : CastManaNoSTRow.getAttribute("CHG_SEQ_TG")).toString());
		}else {
			// With no row, the empty strings pass the cast check below, but the zero sequences are
			// then rejected by the next check.
			V_CAST_MANA_ST = "";
			V_CAST_MANA_EN = "";
			V_CAST_MANA_TG = "";
			V_CHG_SEQ_ST = 0;
			V_CHG_SEQ_EN = 0;
			V_CHG_SEQ_TG = 0;
		}
        // Start and end must belong to the same cast; the target is not compared and may belong to
        // another.
        if (!(V_CAST_MANA_ST.equals(V_CAST_MANA_EN))) {
            throw new PosException("SMSSeqChange..CAST_MANA DIFF ST/EN..");
        }
		if (V_CHG_SEQ_ST == 0 || V_CHG_SEQ_EN == 0 || V_CHG_SEQ_TG == 0) {
            throw new PosException("SMSSeqChange..CHG_SEQ_ST OR CHG_SEQ_EN OR CHG_SEQ_TG IS ZERO..");			
		}
		// ST must not exceed EN, so the block ST..EN holds at least one charge.
		if (V_CHG_SEQ_ST > V_CHG_SEQ_EN) {
            throw new PosException("SMSSeqChange..CHG_SEQ_ST OR CHG_SEQ_EN OR CHG_SEQ_TG IS ZERO..");
		}
		// Rejects a target inside the block; after this the target is either below ST or above EN,
		// which is what the two branches of the movement calculation rely on.
		if (V_CHG_SEQ_ST <= V_CHG_SEQ_TG && V_CHG_SEQ_EN >= V_CHG_SEQ_TG) {
            throw new PosException("SMSSeqChange..CHG_SEQ_ST <= CHG_SEQ_TG <= CHG_SEQ_EN..");
		}
		
        // Counts problem rows for the source range ST..EN on this line; the range is bound in
        // positions 1-2 and again in 3-4.
        PosParameter nif012120_param2= new PosParameter();
        nif012120_param2.setWhereClauseParameter(0,P_CHARGE_MANA_NO_ST.substring(2,3));
        nif012120_param2.setWhereClauseParameter(1,String.valueOf(V_CHG_SEQ_ST));
        nif012120_param2.setWhereClauseParameter(2,String.valueOf(V_CHG_SEQ_EN));
        nif012120_param2.setWhereClauseParameter(3,String.valueOf(V_CHG_SEQ_ST));
        nif012120_param2.setWhereClauseParameter(4,String.valueOf(V_CHG_SEQ_EN));
		PosRowSet ChgCntChkVO    = getDao("mesdao").find("NIF012120_ChgCntChk.select", nif012120_param2);
		
		ChgCntChkVO.reset();
		// If no row comes back, these checks are skipped, and the same holds for the target checks
		// below.
		if (ChgCntChkVO.hasNext()) {
			PosRow ChgCntChkRow = ChgCntChkVO.next();
			V_L2_ERR_CNT 		= Long.parseLong((ChgCntChkRow.getAttribute("L2_CNT") == null ? "0" : ChgCntChkRow.getAttribute("L2_CNT")).toString());
			V_STS_CNT 			= Long.parseLong((ChgCntChkRow.getAttribute("STATUS_CNT") == null ? "0" : ChgCntChkRow.getAttribute("STATUS_CNT")).toString());

			/* -- 1. Source Chage Sequence 건에 대하여 Check -- */
			if (V_L2_ERR_CNT != 0) {
				throw new PosException("SMSSeqChange..L2_SEND = 'Y'..");
			}
			if (V_STS_CNT != 0) {
				throw new PosException("SMSSeqChange..STATUS_CD = 'B','C'..");
			}
		}

        // The same two counts are taken for the single target sequence.
        PosParameter nif012120_param3= new PosParameter();
        nif012120_param3.setWhereClauseParameter(0,P_CHARGE_MANA_NO_ST.substring(2,3));
        nif012120_param3.setWhereClauseParameter(1,String.valueOf(V_CHG_SEQ_TG));
		PosRowSet TGChgCntChkVO    = getDao("mesdao").find("NIF012120_TGChgCntChk.select", nif012120_param3);
		TGChgCntChkVO.reset();
		if (TGChgCntChkVO.hasNext()) {
			PosRow TGChgCntChkRow = TGChgCntChkVO.next();
			V_L2_ERR_CNT 		= Long.parseLong((TGChgCntChkRow.getAttribute("L2_CNT") == null ? "0" : TGChgCntChkRow.getAttribute("L2_CNT")).toString());
			V_STS_CNT 			= Long.parseLong((TGChgCntChkRow.getAttribute("STATUS_CNT") == null ? "0" : TGChgCntChkRow.getAttribute("STATUS_CNT")).toString());
	
			/* -- 2. Target Chage Sequence 건이 비어 있거나 에러시 Check( TG NULL ) -- */	
			if (V_L2_ERR_CNT != 0) {
				throw new PosException("SMSSeqChange..TARGER ~ L2_SEND = 'Y'..");
			}
			if (V_STS_CNT != 0) {
				throw new PosException("SMSSeqChange..TARGER ~ STATUS_CD = 'B','C'..");
			}
		}
		/* -- Set Movement Count -- */
		if (V_CHG_SEQ_ST > V_CHG_SEQ_TG) {
			/* -- (1) Target이 앞단에 있을 경우 -- */
			V_SHIFT_CNT  		= V_CHG_SEQ_EN - V_CHG_SEQ_ST + 1;
			// Example with ST=5, EN=7, TG=2: shift count 3, move count -2, shift range 3..4, so
			// the block becomes 3..5 and the former 3..4 become 6..7, leaving the target at 2
			// directly before the block.
			V_MOVE_CNT	 		= V_CHG_SEQ_TG - V_CHG_SEQ_ST + 1;
			V_SHIFT_FR_SEQ 	= V_CHG_SEQ_TG + 1;
			V_SHIFT_TO_SEQ 	= V_CHG_SEQ_ST - 1;
		} else {
			/* -- (2) Target이 뒷단에 있을 경우 -- */
			V_SHIFT_CNT  		= V_CHG_SEQ_ST - V_CHG_SEQ_EN - 1;
			// Here TG is above EN. Example with ST=2, EN=4, TG=7: shift count -3, move count 3,
			// shift range 5..7, so the block becomes 5..7 and the former 5..7 become 2..4, with
			// the target landing at 4 just before the block.
			V_MOVE_CNT	 		= V_CHG_SEQ_TG - V_CHG_SEQ_EN;
			V_SHIFT_FR_SEQ 	= V_CHG_SEQ_EN + 1;
			V_SHIFT_TO_SEQ 	= V_CHG_SEQ_TG;
		}

		/* -- 5. MANA NO별 SEQ 현황 조회 -- */
		PosParameter nif012120_param4= new PosParameter();
		nif012120_param4.setWhereClauseParameter(0,P_CHARGE_MANA_NO_ST.substring(2,3));
		// Every charge on the line is returned, and rows outside both the block and the shift
		// range are still written back with their unchanged CHG_SEQ.
		PosRowSet ChgIdxVO    = getDao("mesdao").find("NIF012120_ChgIdx.select", nif012120_param4);
		ChgIdxVO.reset();
		while (ChgIdxVO.hasNext()) {
			PosRow ChgIdxRow = ChgIdxVO.next();
			V_ORG_SEQ = Long.parseLong((ChgIdxRow.getAttribute("ORG_SEQ") == null ? "0" : ChgIdxRow.getAttribute("ORG_SEQ")).toString());
			V_CHG_SEQ = Long.parseLong((ChgIdxRow.getAttribute("CHG_SEQ") == null ? "0" : ChgIdxRow.getAttribute("CHG_SEQ")).toString());

			// The ranges never overlap, because the shift range lies wholly on the far side of the
			// block from ST or EN; so at most one adjustment applies per row.
			if (V_CHG_SEQ >= V_CHG_SEQ_ST && V_CHG_SEQ <= V_CHG_SEQ_EN) {
				V_CHG_SEQ += V_MOVE_CNT;
			} else if (V_CHG_SEQ >= V_SHIFT_FR_SEQ && V_CHG_SEQ <= V_SHIFT_TO_SEQ) {
				V_CHG_SEQ += V_SHIFT_CNT;
			}

	        PosParameter nif012120_param5= new PosParameter();
	        // The update is keyed by ORG_SEQ, which this loop leaves untouched while CHG_SEQ
	        // values are being reassigned.
	        nif012120_param5.setWhereClauseParameter(0,String.valueOf(V_CHG_SEQ));	        
	        nif012120_param5.setWhereClauseParameter(1,String.valueOf(V_ORG_SEQ));	        

			/* -- 6. Charge Change Sequence Update -- */
			int UpdCnt = getDao("mesdao").update("NIF012120_ChgSeqNoUpd.update",nif012120_param5);
			// A zero count means no row matched the ORG_SEQ; the failure is logged to the database
			// with the ORG_SEQ in the routine name before throwing.
			if (UpdCnt == 0) {
				V_TABLE_ID = "TBF01_CHARGE_IDX";
				V_TABLE_MODE = "U";
				V_ERR_DESC = "TBF01_CHARGE_IDX UPDATE COUNT IS ZERO";
				V_RTN_NAME = "SMSSeqChange TBF01_CHARGE_IDX UPDATE3" + " " + String.valueOf(V_ORG_SEQ);
				LogGpError.logMessageToDB("SMSSeqChange", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
				 throw new PosException(V_RTN_NAME);					
			}
		}

		// Runs only after every CHG_SEQ update above has succeeded and before the edit sequences
		// are regenerated; it throws if the sub-service reports an error.
		NIF012180_CALL(P_CHARGE_MANA_NO_ST.substring(2,3), P_REG_ID);

	    PosParameter nif012120_param6= new PosParameter();
	    nif012120_param6.setWhereClauseParameter(0,P_CHARGE_MANA_NO_ST.substring(2,3));
	    nif012120_param6.setWhereClauseParameter(1,P_CHARGE_MANA_NO_ST.substring(2,3));
		// Gives the starting point for renumbering: a cast number and its current CAST_CHARGE_SEQ.
		// The line character is bound twice.
		PosRowSet ChgManaLastVO = getDao("mesdao").find("NIF012120_ChgManaLast.select",nif012120_param6);
		ChgManaLastVO.reset();
		if (ChgManaLastVO.hasNext()) {
			PosRow ChgManaLastRow = ChgManaLastVO.next();
			V_CAST_MANA_NO_T = (String) ChgManaLastRow.getAttribute("CAST_MANA_NO");
			V_CAST_CHARGE_SEQ = Long.parseLong((ChgManaLastRow.getAttribute("CAST_CHARGE_SEQ") == null ? "0" : ChgManaLastRow.getAttribute("CAST_CHARGE_SEQ")).toString());
		} else {
			// Without a row, numbering starts from 1 under the source block's cast number.
			V_CAST_MANA_NO_T = V_CAST_MANA_ST;
			V_CAST_CHARGE_SEQ = 0;
		}

		/* -- 7. Charge Edit Sequence Generate -- */
		PosParameter nif012120_param7= new PosParameter();
		nif012120_param7.setWhereClauseParameter(0,V_CAST_MANA_NO_T);
		PosRowSet CastManaNoSeqVO    = getDao("mesdao").find("NIF012120_CastManaNoSeq.select",nif012120_param7);
		CastManaNoSeqVO.reset();
		// Numbering continues from the fetched CAST_CHARGE_SEQ while rows carry the same cast
		// number, and restarts at 1 when it changes; e.g. a start of A/3 with rows A, A, B gives
		// 4, 5, 1.
		while (CastManaNoSeqVO.hasNext()) {
			PosRow CastManaNoSeqRow = CastManaNoSeqVO.next();
			V_CAST_MANA_NO = (String) CastManaNoSeqRow.getAttribute("CAST_MANA_NO");
			V_CHARGE_EDT_SEQ = Long.parseLong((CastManaNoSeqRow.getAttribute("CHARGE_EDT_SEQ") == null ? "0" : CastManaNoSeqRow.getAttribute("CHARGE_EDT_SEQ")).toString());
			// An empty current cast number is treated like a change: the row's cast number is
			// adopted and the count restarts at 1.
			if (V_CAST_MANA_NO_T.equals("") ) {
					V_CAST_CHARGE_SEQ = 0;
					V_CAST_MANA_NO_T = V_CAST_MANA_NO;
			} else if (!V_CAST_MANA_NO_T.equals(V_CAST_MANA_NO)) {
					V_CAST_CHARGE_SEQ = 0;
					V_CAST_MANA_NO_T = V_CAST_MANA_NO;
			}
			V_CAST_CHARGE_SEQ += 1;

			PosParameter nif012120_param9 = new PosParameter();
			nif012120_param9.setWhereClauseParameter(0,String.valueOf(V_CAST_CHARGE_SEQ));
			nif012120_param9.setWhereClauseParameter(1,String.valueOf(V_CHARGE_EDT_SEQ));
			// Each charge is updated by its CHARGE_EDT_SEQ; a zero count is logged and aborts the
			// remaining rows.
			int UpdCnt9 = getDao("mesdao").update("NIF012120_ChargeSeqNo.update",nif012120_param9);
			if (UpdCnt9 == 0) {
				V_TABLE_ID = "TBF01_SPEC_CHARGE";
				V_TABLE_MODE = "U";
				V_ERR_DESC = "TBF01_SPEC_CHARGE UPDATE COUNT IS ZERO";
				V_RTN_NAME = "SMSSeqChange TBF01_SPEC_CHARGE UPDATE9" + " " + String.valueOf(V_CHARGE_EDT_SEQ);
				LogGpError.logMessageToDB("SMSSeqChange", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
				throw new PosException(V_RTN_NAME);
			}
			
		}		
		return "success";
	}


	// ============================================================================================== Function Area 
	public void errorDate(PosContext ctx, String logMsg, String errorMsg) {
		// Logs logMsg at info level and stores errorMsg under "errorMsg" in ctx for the caller to
		// read.
		logger.logInfo(logMsg);
		ctx.put("errorMsg", errorMsg);
	}
	
	/**
	 * Invokes the NIF012180 service through a fresh context and message. It passes the line
	 * character, L2_SEND "N", an empty CHARGE_MANA_NO and the registering ID, and returns that
	 * context; runActivity ignores the returned value.
	 */
	public PosContext NIF012180_CALL(String V_PRC_LINE, String V_REG_ID) {
	
	//============================================================================================== Comment
	// Transaction Start -> Processing -> Service Controller Call
	//==============================================================================================
	    PosContext context= new PosContext();
	    PosMessage message = new PosMESMessageImpl();

	    String TcId="NIF012180";
	    message.setTCID(TcId);
	    message.setObject("MSG_ID", TcId);
	    message.setObject("PRC_LINE", V_PRC_LINE);
	    message.setObject("L2_SEND", "N");
	    message.setObject("CHARGE_MANA_NO", "");
	    message.setObject("REG_ID", V_REG_ID);
	    
	    context.setMessage(message);
	    message.setTCID(TcId);// Set Transaction Code
	    context.put("ServiceName", TcId + "-service");// Set Transaction Service Name
	    PosBizProvider.getController().doSubController(context, false);// Call Service Controller
	    // The sub-service reports errors back in the context under SERVICE_ERR_MSG; a non-null
	    // value is rethrown so that the calling activity stops.
	    String SERVICE_ERR_MSG=(String)context.get("SERVICE_ERR_MSG");

		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}

        return context;		
	}
}
