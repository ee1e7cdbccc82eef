/*
 * Queues one slab's data again for level-2 transmission. It reads SLAB_EDT_SEQ from the incoming
 * message and looks up that sequence's ROLL_MANA_NO. It then runs four named inserts through the
 * "mesdao" DAO in a fixed order (roll unit, RHT, mill, coil number) and returns "success". An
 * insert that reports zero rows is logged with LogGpError.logMessageToDB and throws a
 * PosException, so no later insert runs after a failed one.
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

public class MILLLvlReSend extends PosActivity implements GlobalConstants {
	public MILLLvlReSend() {
	}

	public String runActivity(PosContext pContext) {
		long slabEdtSeq = 0; // 파라미터 SEQ
		String rollManaNo = ""; // RollManaNo
		String tableId = ""; // 에러발생 테이블 Id  [ex. TBA01_CUSTOMER]
		String tableMode = ""; // 에러발생 테이블 상태 [ex. I, D, U]
		String errDesc = ""; // 에러내역
		String rtnName = ""; // 에러 리턴 값
		PosMessage msgIn = pContext.getMessage(); // 전달받은 파라미터

		/** ============================================= 전달 받은 파라미터 변수에 담는다. */
		Number pSlabEdtSeq = (Number) msgIn.get("SLAB_EDT_SEQ");
		// The value is converted through toString so any Number subtype in the message is
		// accepted; if SLAB_EDT_SEQ is absent, pSlabEdtSeq is null and this line throws a
		// NullPointerException before the zero check.
		slabEdtSeq = Long.parseLong(pSlabEdtSeq.toString());

		// A zero sequence stops the activity before any query or insert.
		if (slabEdtSeq == 0) {
			throw new PosException("MILLLvlReSend..SLAB_EDT_SEQ ERROR..");
		}

		/** ============================================= RollManaNo 정보 조회  */
		PosParameter paramA = new PosParameter();
		paramA.setWhereClauseParameter(0, String.valueOf(slabEdtSeq));
		PosRowSet rollManaInfVo = this.getDao("mesdao").find("NIF024090_RollManaNo.select", paramA);		
		rollManaInfVo.reset();
		// Only the first row found is used; with no row the else branch throws, so nothing is
		// inserted for an unknown sequence.
		if (rollManaInfVo.hasNext()) {
			PosRow rollManaInfRow = rollManaInfVo.next();
			rollManaNo = (String) rollManaInfRow.getAttribute("ROLL_MANA_NO");

		  /*
		   * ============================================= 기억전송정보 insert
		   */
		  PosParameter paramB = new PosParameter();
		  // The roll unit insert is keyed by the roll management number, while the three inserts
		  // after it are keyed by the slab sequence.
		  paramB.setValueParamter(0, rollManaNo);
		  int insertQ = this.getDao("mesdao").insert("NIF024090_L2ROLLReSend.insert", paramB);
		  // Each insert follows the same pattern: zero inserted rows are written to the DB error
		  // log with the table id, mode "I" and a message naming the step and key, and the same
		  // message is then thrown.
		  if (insertQ == 0) {
			tableId = "TBH06_L2_ROLL_UNIT_INS";
			tableMode = "I";
			errDesc = tableId + " INSERT COUNT IS ZERO";
			rtnName = "MILLLvlReSend " + tableId + " INSERTQ " + rollManaNo;
			LogGpError.logMessageToDB("MILLLvlReSend", tableId, tableMode, errDesc, rtnName);
			throw new PosException(rtnName);
		  }
		
		  /*
		   * ============================================= 기억전송정보 insert
		   */
		  PosParameter paramC = new PosParameter();
		  paramC.setValueParamter(0, String.valueOf(slabEdtSeq));
		  int insertC = this.getDao("mesdao").insert("NIF024090_L2RHTReSend.insert", paramC);
		  if (insertC == 0) {
			tableId = "TBH06_L2_RHT_INS";
			tableMode = "I";
			errDesc = tableId + " INSERT COUNT IS ZERO";
			rtnName = "MILLLvlReSend " + tableId + " INSERTC " + String.valueOf(slabEdtSeq);
			LogGpError.logMessageToDB("MILLLvlReSend", tableId, tableMode, errDesc, rtnName);
			throw new PosException(rtnName);
		  }
		
		  /*
		   * ============================================= 기억전송정보 insert
		   */
		  PosParameter paramD = new PosParameter();
		  paramD.setValueParamter(0, String.valueOf(slabEdtSeq));
		  int insertD = this.getDao("mesdao").insert("NIF024090_L2MILLReSend.insert", paramD);
		  if (insertD == 0) {
			tableId = "TBH06_L2_MILL_INS";
			tableMode = "I";
			errDesc = tableId + " INSERT COUNT IS ZERO";
			rtnName = "MILLLvlReSend " + tableId + " INSERTD " + String.valueOf(slabEdtSeq);
			LogGpError.logMessageToDB("MILLLvlReSend", tableId, tableMode, errDesc, rtnName);
			throw new PosException(rtnName);
		  }
		
		  /*
		   * ======================================================= SEQ 채번 =========================
		   * ===================================================
		   */
		  String nextSeqQr = "SELECT L2_COIL_NO_SET_SEQ.NEXTVAL SET_SEQ FROM DUAL ";
		  PosRowSet nextSeqVo = this.getDao("mesdao").findByQueryStatement(nextSeqQr);
		  nextSeqVo.reset();
		  // next() is called without hasNext(), which relies on the sequence query always
		  // returning exactly one row.
		  PosRow nextSeqRow = nextSeqVo.next();
		  Number setSeq = (Number) nextSeqRow.getAttribute("SET_SEQ");
		
		  /*
		   * ============================================= 기억전송정보 insert
		   */
		  PosParameter paramG = new PosParameter();
		  // The new sequence value is bound as the first value and the slab sequence as the
		  // second, in the order the coil insert expects.
		  paramG.setValueParamter(0, setSeq);
		  paramG.setValueParamter(1, String.valueOf(slabEdtSeq));
		  int insertG = this.getDao("mesdao").insert("NIF024090_L2ROLLCOILReSend.insert", paramG);
		  if (insertG == 0) {
			tableId = "TBH06_L2_COIL_NO_INS";
			tableMode = "I";
			errDesc = tableId + " INSERT COUNT IS ZERO";
			rtnName = "MILLLvlReSend " + tableId + " INSERTG " + String.valueOf(slabEdtSeq);
			LogGpError.logMessageToDB("MILLLvlReSend", tableId, tableMode, errDesc, rtnName);
			throw new PosException(rtnName);
		  }
		  
		  return "success";
		  
		} else {
		  throw new PosException("MILLLvlReSend --> NOT FOUND ROLL_MANA_NO..");
		}

	}
}
