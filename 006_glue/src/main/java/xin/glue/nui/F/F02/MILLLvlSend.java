/*
 * Builds level-2 transmission data for a range given as FROM and TO, either roll management
 * numbers (TYPE "R") or 13-character slab numbers (TYPE "S"). The range is first resolved to start
 * and end roll management numbers plus slab sequence bounds. The roll, RHT and mill send rows are
 * then inserted for that range, and each roll management number in it gets a coil-number row with
 * a new L2_COIL_NO_SET_SEQ value. After that, the mill index rows are updated. In roll mode only,
 * if rolls exist after the end number, the roll, RHT, mill and coil inserts are repeated in their
 * resend form, keyed on the end number.
 */
package xin.glue.nui.F.F02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import xin.glue.user.common.GlobalConstants;
import xin.glue.user.common.LogGpError;

/**
 * 기능            : L2 전송 Data 생성
 * 파라미터(IN)      :   TYPE - R : 롤 번호, S : 슬라브 번호
 * 					 FROM
 * 					 TO
 * 파라미터(OUT)      : 
 * 주요테이블         : TBF02_MILL_IDX, TBH06_L2_ROLL_UNIT_INS, TBH06_L2_RHT_INS
 *                    TBH06_L2_MILL_INS, TBH06_L2_COIL_NO_INS
 *
 */

public class MILLLvlSend extends PosActivity implements GlobalConstants {

	/*
	 * 생성자 선언
	 */
	public MILLLvlSend() {

	}

	/*
	 * 비즈니스 로직 시작
	 */
	public String runActivity(PosContext pContext) {
		// The slab sequence bounds are only used to reject an empty range; every insert and update
		// below is keyed on the roll management numbers.
		long rollSlabSeqSt = 0; // 압연물량 St
		long rollSlabSeqEn = 0; // 압연물량 Ed
		long rollAftCnt = 0; // Roll Data 갯수
		String rollManaNo = ""; // RollManaNo
		String rollManaSt = ""; // RollManaNo St
		String rollManaEn = ""; // RollManaNo Ed
		String tableId = ""; // 에러발생 테이블 Id  [ex. TBA01_CUSTOMER]
		String tableMode = ""; // 에러발생 테이블 상태 [ex. I, D, U]
		String errDesc = ""; // 에러내역
		String rtnName = ""; // 에러 리턴 값
		PosMessage msgIn = pContext.getMessage(); // 전달받은 파라미터
		PosParameter param; // 파라미터 I/F 시 사용

		/** ============================================= 전달 받은 파라미터 변수에 담는다. */
		String pType = (String) msgIn.get("TYPE");
		String pSt = (String) msgIn.get("FROM");
		String pEn = (String) msgIn.get("TO");

		if (pType.equals("R")) {
		// Roll Mana No 인 경우
		if (pSt.compareTo(pEn) > 0) {
		  throw new PosException("MILLLvlSend..ROLL_MANA_NO ST > EN..");
		}
		}
		// Slab No 인 경우
		else if (pType.equals("S"))  {
			// In slab mode both ends must be exactly 13 characters long. A TYPE other than "R" or
			// "S" passes this check and is then handled by the slab branch below.
			if ((pSt.length() != 13) || (pEn.length() != 13)) {
				throw new PosException("MILLLvlSend..SLAB_NO ERROR..");
			}
		}
		
		/**
		 * ============================================= rcv.type = "R" : 롤 번호 rcv.type = "S" : 슬라브 번호
		 * ===================================================
		 */

		if (pType.equals("R")) {
			// Roll 일 때,
			PosParameter paramA = new PosParameter();
			paramA.setWhereClauseParameter(0, pSt); // ROLL_MANA_NO ST
			paramA.setWhereClauseParameter(1, pEn); // ROLL_MANA_NO ED
			// In roll mode the start and end numbers come from the request itself; the query
			// supplies only the slab sequence bounds, and only its first row is read.
			PosRowSet rollSlabVo = this.getDao("mesdao").find("NIF024050_RollSlab.select", paramA);			
			rollSlabVo.reset();
			if (rollSlabVo.hasNext()) {
				PosRow rollSlabRow = rollSlabVo.next();
				rollManaSt = pSt;
				rollManaEn = pEn;
				// A null column becomes "0", which the zero check after this block then rejects.
				rollSlabSeqSt = Long
						.parseLong((rollSlabRow.getAttribute("ROLL_SLAB_SEQ_ST") == null ? "0" : rollSlabRow.getAttribute("ROLL_SLAB_SEQ_ST")).toString()); // ROLL_SLAB_SEQ_ST
				rollSlabSeqEn = Long
						.parseLong((rollSlabRow.getAttribute("ROLL_SLAB_SEQ_EN") == null ? "0" : rollSlabRow.getAttribute("ROLL_SLAB_SEQ_EN")).toString()); // ROLL_SLAB_SEQ_ED
				
			} else {
				rollManaSt = "";
				rollManaEn = "";
				rollSlabSeqSt = 0;
				rollSlabSeqEn = 0;
				
			}
		} else {
			// Slab 일 때,
			PosParameter param0 = new PosParameter();
			param0.setWhereClauseParameter(0, pSt); // SLAB_NO ST
			param0.setWhereClauseParameter(1, pEn); // SLAB_NO ED
			// In slab mode the query maps the slab range to start and end roll management numbers,
			// and those numbers drive every later step.
			PosRowSet rollSlabSeqVo = this.getDao("mesdao").find("NIF024050_RollSlabSeq.select", param0);			
			rollSlabSeqVo.reset();
			if (rollSlabSeqVo.hasNext()) {
				PosRow rollSlabSeqRow = rollSlabSeqVo.next();	
				rollManaSt = (String) rollSlabSeqRow.getAttribute("ROLL_MANA_ST");
				rollManaEn = (String) rollSlabSeqRow.getAttribute("ROLL_MANA_EN");
				rollSlabSeqSt = Long.parseLong((rollSlabSeqRow.getAttribute("ROLL_SLAB_SEQ_ST") == null ? "0"
						: rollSlabSeqRow.getAttribute("ROLL_SLAB_SEQ_ST")).toString()); // ROLL_SLAB_SEQ
				rollSlabSeqEn = Long.parseLong((rollSlabSeqRow.getAttribute("ROLL_SLAB_SEQ_EN") == null ? "0"
						: rollSlabSeqRow.getAttribute("ROLL_SLAB_SEQ_EN")).toString()); // ROLL_SLAB_SEQ	
			}else {
				rollManaSt = "";
				rollManaEn = "";
				rollSlabSeqSt = 0;
				rollSlabSeqEn = 0;
				
			}
		}
		
		// Either bound being zero means no row was found or a column was null, and the activity
		// stops before anything is written.
		if (rollSlabSeqSt == 0  || rollSlabSeqEn == 0)
		{
			throw new PosException("MILLLvlSend..ROLL_SLAB_SEQ ST/EN IS ZERO..");
		}


		/*
		 * ============================================= 기억전송정보 insert
		 */
		PosParameter paramB = new PosParameter();
		paramB.setValueParamter(0, rollManaSt);
		paramB.setValueParamter(1, rollManaEn);
		// Only this first send insert is count-checked; the RHT and mill send inserts after it
		// ignore their returned counts, so zero rows there does not stop the activity.
		int insertQ = this.getDao("mesdao").insert("NIF024050_L2ROLLSend.insert", paramB);
		if (insertQ == 0) {
			tableId = "TBH06_L2_ROLL_UNIT_INS";
			tableMode = "I";
			errDesc = tableId + " INSERT COUNT IS ZERO";
			rtnName = "MILLLvlSend " + tableId + " INSERTQ " + rollManaSt;
			LogGpError.logMessageToDB("MILLLvlSend", tableId, tableMode, errDesc, rtnName);
			throw new PosException(rtnName);
		}

		/*
		 * ============================================= 기억전송정보 insert
		 */
		PosParameter paramC = new PosParameter();
		paramC.setValueParamter(0, rollManaSt);
		paramC.setValueParamter(1, rollManaEn);
		this.getDao("mesdao").insert("NIF024050_L2RHTSend.insert", paramC);

		/*
		 * ============================================= 기억전송정보 insert
		 */
		PosParameter paramD = new PosParameter();
		paramD.setValueParamter(0, rollManaSt);
		paramD.setValueParamter(1, rollManaEn);
		this.getDao("mesdao").insert("NIF024050_L2MILLSend.insert", paramD);

		/*
		 * ======================================================= SEQ 채번 =========================
		 * ===================================================
		 */
		
		PosParameter paramE = new PosParameter();
		paramE.setWhereClauseParameter(0, rollManaSt);
  	   	paramE.setWhereClauseParameter(1, rollManaEn);
		PosRowSet rollManaNoVo = this.getDao("mesdao").find("NIF024050_RollManaNo.select", paramE);		
		rollManaNoVo.reset();
		// Inserts one coil-number row for each roll management number returned for the range, each
		// with its own sequence value; an empty result inserts none and still goes on to the mill
		// index update.
		while (rollManaNoVo.hasNext()) {
			PosRow rollManaNoRow = rollManaNoVo.next();
		    rollManaNo = (String) rollManaNoRow.getAttribute("ROLL_MANA_NO");

		  String nextSeqQr = "SELECT L2_COIL_NO_SET_SEQ.NEXTVAL SET_SEQ FROM DUAL ";
		  PosRowSet nextSeqVo = this.getDao("mesdao").findByQueryStatement(nextSeqQr);
		  nextSeqVo.reset();
		  // As in the resend activity, this relies on the sequence query returning exactly one
		  // row.
		  PosRow nextSeqRow = nextSeqVo.next();
		  Number setSeq = (Number) nextSeqRow.getAttribute("SET_SEQ");
		
		  /*
		   * ============================================= 기억전송정보 insert
		   */
		  PosParameter paramG = new PosParameter();
		  paramG.setValueParamter(0, setSeq);
		  paramG.setValueParamter(1, rollManaNo);
		  int insertG = this.getDao("mesdao").insert("NIF024050_L2ROLLCOILSend.insert", paramG);
		  if (insertG == 0) {
			tableId = "TBH06_L2_COIL_NO_INS";
			tableMode = "I";
			errDesc = tableId + " INSERT COUNT IS ZERO";
			rtnName = "MILLLvlSend " + tableId + " INSERTG " + rollManaNo;
			LogGpError.logMessageToDB("MILLLvlSend", tableId, tableMode, errDesc, rtnName);
			throw new PosException(rtnName);
		  }
		}
		  /*
		   * ========================================================================================================
		   * MILL_IDX update
		   */
		PosParameter paramH = new PosParameter();
		paramH.setWhereClauseParameter(0, rollManaSt);
		paramH.setWhereClauseParameter(1, rollManaEn);
		// The mill index update must change at least one row in the range, or the activity logs
		// the failure and throws.
		int updCntH = this.getDao("mesdao").update("NIF024050_MillIdx.update", paramH);
		if (updCntH == 0) {
			tableId = "TBF02_MILL_IDX";
			tableMode = "U";
			errDesc = tableId + " UPDATE COUNT IS ZERO";
			rtnName = "MILLLvlSend " + tableId + " UPDATEH " + rollManaSt;
			LogGpError.logMessageToDB("MILLLvlSend", tableId, tableMode, errDesc, rtnName);
			throw new PosException(rtnName);
		}
		
		
		// 	해당 Roll 번호 이후 Roll 번호 체크
		PosParameter paramI = new PosParameter();
		// Looks for roll data after the end number. If no row comes back, or ROLL_CNT is null,
		// rollAftCnt stays 0 and the resend block is skipped.
		paramI.setWhereClauseParameter(0, rollManaEn); // ROLL_MANA_NO
		PosRowSet aftRollManaNoChkVo = this.getDao("mesdao").find("NIF024050_AftRollManaNoChk.select", paramI);
		aftRollManaNoChkVo.reset();
		
		if (aftRollManaNoChkVo.hasNext()) {
			PosRow aftRollManaNoChkRow = aftRollManaNoChkVo.next();
			rollAftCnt = Long.parseLong((aftRollManaNoChkRow.getAttribute("ROLL_CNT") == null ? "0"
					: aftRollManaNoChkRow.getAttribute("ROLL_CNT")).toString()); // 이후 자료건수			
		}
		
		// The resend runs only in roll mode; in slab mode later rolls are counted but nothing
		// further is sent.
		if (rollAftCnt != 0 && pType.equals("R")) {
			// Next Data Resend 
			// Roll 번호 Send 
			param = new PosParameter();
			param.setValueParamter(0, rollManaEn);
			// Each resend insert takes only the end number, and unlike the RHT and mill sends
			// above, each is count-checked.
			int insertJ = this.getDao("mesdao").insert("NIF024050_L2ROLLReSend.insert", param);
			if (insertJ == 0) {
				tableId = "TBH06_L2_ROLL_UNIT_INS";
				tableMode = "I";
				errDesc = tableId + " INSERT COUNT IS ZERO";
				rtnName = "MILLLvlSend " + tableId + " INSERTJ > " + rollManaEn;
				LogGpError.logMessageToDB("MILLLvlSend", tableId, tableMode, errDesc, rtnName);
				throw new PosException(rtnName);
			}

			// RHT 
			PosParameter paramK = new PosParameter();
			paramK.setValueParamter(0, rollManaEn);
			int insertK = this.getDao("mesdao").insert("NIF024050_L2RHTReSend.insert", paramK);
			if (insertK == 0) {
				tableId = "TBH06_L2_RHT_INS";
				tableMode = "I";
				errDesc = tableId + " INSERT COUNT IS ZERO";
				rtnName = "MILLLvlSend " + tableId + " INSERTK  > " + rollManaEn;
				LogGpError.logMessageToDB("MILLLvlSend", tableId, tableMode, errDesc, rtnName);
				throw new PosException(rtnName);
			}

			// Mill 
			PosParameter paramL = new PosParameter();
			paramL.setValueParamter(0, rollManaEn);
			int insertL = this.getDao("mesdao").insert("NIF024050_L2MILLReSend.insert", paramL);
			if (insertL == 0) {
				tableId = "TBH06_L2_MILL_INS";
				tableMode = "I";
				errDesc = tableId + " INSERT COUNT IS ZERO";
				rtnName = "MILLLvlSend " + tableId + " INSERT L " + rollManaEn;
				LogGpError.logMessageToDB("MILLLvlSend", tableId, tableMode, errDesc, rtnName);
				throw new PosException(rtnName);
			}

	    	// x starts at 1 and is incremented before it is printed, so the first value printed is
	    	// 2; it only feeds the console trace.
	    	int x = 1;
			PosParameter paramM = new PosParameter();
			paramM.setWhereClauseParameter(0, rollManaEn);
			PosRowSet reRollManaNoVo = this.getDao("mesdao").find("NIF024050_ReRollManaNo.select", paramM);			
			reRollManaNoVo.reset();
			// Uses the same coil-number pattern as above, over the roll management numbers
			// returned for the end number, with the resend insert.
			while (reRollManaNoVo.hasNext()) {
				PosRow reRollManaNoRow = reRollManaNoVo.next();
			    rollManaNo = (String) reRollManaNoRow.getAttribute("ROLL_MANA_NO");

			  String reNextSeqQr = "SELECT L2_COIL_NO_SET_SEQ.NEXTVAL SET_SEQ FROM DUAL ";
			  PosRowSet reNextSeqVo = this.getDao("mesdao").findByQueryStatement(reNextSeqQr);
			  reNextSeqVo.reset();
			  PosRow reNextSeqRow = reNextSeqVo.next();
			  Number reSetSeq = (Number) reNextSeqRow.getAttribute("SET_SEQ");
			
			  PosParameter paramN = new PosParameter();
			  paramN.setValueParamter(0, reSetSeq);
			  paramN.setValueParamter(1, rollManaNo);
			  int insertN = this.getDao("mesdao").insert("NIF024050_L2ROLLCOILReSend.insert", paramN);
		      x = x + 1;
		      System.out.println("*******************           " + x + "   ****************");
			  if (insertN == 0) {
	            System.out.println("_____________________________________________________________________");
				tableId = "TBH06_L2_COIL_NO_INS";
				tableMode = "I";
				errDesc = tableId + " INSERT COUNT IS ZERO";
				rtnName = "MILLLvlSend " + tableId + " INSERT N " + rollManaNo;
				LogGpError.logMessageToDB("MILLLvlSend", tableId, tableMode, errDesc, rtnName);
				// The thrown message is the logged message with a run of ampersands appended.
				throw new PosException(rtnName + "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
			  }
			}
		}
		// Reached only when every checked step succeeded; each failure leaves through a
		// PosException.
		return "success";
	}
	}
