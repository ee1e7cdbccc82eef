/*
 * Adds one blank material design row for the type in MatTp[0]. It reads the current highest
 * MAT_SPEC_SEQ for that type, adds one, pads the result to two digits and inserts it through the
 * same 52-slot insert statement that CustomSaveMatDnRst uses. Nearly every other column is an
 * empty string, apart from CMAT_CNT 0, MAT_RT H and SEND_STS 01.
 */
package xin.glue.ui.D.D02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class InsertNewCastRow extends PosActivity {
	@Override
	public String runActivity(PosContext context) {
		String[] sDb_MatTp = (String[]) context.get("MatTp");

		PosParameter param = null;
		Map m = new HashMap();
		PosRow row = null;
		String sMaxMatSpecSeq = null;
		// Starts at 1, so a type whose maximum comes back null gets the sequence 01.
		int iMaxMatSpecSeq = 1;
		// 최대 원재료규격순번을 조회
		param = new PosParameter();
		// Only the first element of MatTp is used, so the array must be non-null and non-empty.
		param.setWhereClauseParameter(0, sDb_MatTp[0]);
		PosRowSet rs = this.getDao("mesdao").find("UID020020.MatDnRst.ByType.MaxMatSpecSeq", param);
		// Only the first result row is read. If the query returns no row, nothing is inserted.
		if (rs.hasNext()) {
			row = rs.next();
			m = row.getAttributes();
			sMaxMatSpecSeq = (String) m.get("MAX_MAT_SPEC_SEQ");
			// 최대 원재료규격순번 +1, 없으면 1로 한다.
			if (sMaxMatSpecSeq != null) {
				// For example, a stored maximum of 07 parses to 7 and becomes 8. A value that is
				// not a plain integer makes parseInt throw NumberFormatException.
				iMaxMatSpecSeq = Integer.parseInt(sMaxMatSpecSeq) + 1;
			}
			// The 00 pattern pads without cutting digits, so 8 becomes 08 and 123 stays 123.
			sMaxMatSpecSeq = (new DecimalFormat("00")).format(iMaxMatSpecSeq);
			// Slot 0 keeps the padded text, while slot 4 gets the same number as an Integer, so 08
			// is bound as 8. Slots 1 and 3 and the other text columns are empty strings.
			param = new PosParameter();
			// 원재료규격순번
			param.setValueParamter(0, sMaxMatSpecSeq);
			// 모원재료규격순번
			param.setValueParamter(1, "");
			// 원재료유형
			param.setValueParamter(2, sDb_MatTp[0]);
			// 외부원재료번호
			param.setValueParamter(3, "");
			// 회내순번
			param.setValueParamter(4, Integer.valueOf(sMaxMatSpecSeq));
			// CMAT_CNT
			param.setValueParamter(5, "0");
			// FAC_STL_GRD
			param.setValueParamter(6, "");
			// FAC_STL_GRP
			param.setValueParamter(7, "");
			// MAT_RT
			param.setValueParamter(8, "H");
			// TREAT_RT_CD
			param.setValueParamter(9, "");
			// PATH_PROC_CD
			param.setValueParamter(10, "");
			// LINE_PROC_CD
			param.setValueParamter(11, "");
			// MAT_THK
			param.setValueParamter(12, "");
			// MAT_WTH
			param.setValueParamter(13, "");
			// MAT_LEN
			param.setValueParamter(14, "");
			// MAT_LEN_MIN
			param.setValueParamter(15, "");
			// MAT_LEN_MAX
			param.setValueParamter(16, "");
			// MAT_WGT
			param.setValueParamter(17, "");
			// CCM_TERM_TIME
			param.setValueParamter(18, "");
			// WID_CHG_FL
			param.setValueParamter(19, "");
			// HCR여부
			param.setValueParamter(20, "");
			// EMGMTR_YN
			param.setValueParamter(21, "");
			// SMS_DUEDATE
			param.setValueParamter(22, "");
			// PRC_LINE
			param.setValueParamter(23, "");
			// CCM_PRC_LINE
			param.setValueParamter(24, "");
			// PROG_CD
			param.setValueParamter(25, "");
			// SLAB_CUT_SEQ
			param.setValueParamter(26, "");
			// DSG_RATE
			param.setValueParamter(27, "");
			// Overroll여부
			param.setValueParamter(28, "");
			// SAMPLE_CUT
			param.setValueParamter(29, "");
			// ORD_FL
			param.setValueParamter(30, "");
			// ORD_NO
			param.setValueParamter(31, "");
			// ORD_SEQ
			param.setValueParamter(32, "");
			// DELV_REQ_DATE
			param.setValueParamter(33, "");
			// SPM_PROC_YN
			param.setValueParamter(34, "");
			// SCARPING_PROC_YN
			param.setValueParamter(35, "");
			// SEND_STS
			param.setValueParamter(36, "01");
			// COMB_YN
			param.setValueParamter(37, "");
			// COIL_THK
			param.setValueParamter(38, "");
			// COIL_WTH
			param.setValueParamter(39, "");
			// COIL_LEN
			param.setValueParamter(40, "");
			// COIL_WGT
			param.setValueParamter(41, "");
			// 설계SLABNO
			param.setValueParamter(42, "");
			// P설계SLABNO
			param.setValueParamter(43, "");
			// GRAVITY
			param.setValueParamter(44, "");
			// AutoDesignYN
			param.setValueParamter(45, "");
			// 코일내경
			param.setValueParamter(46, "");
			// 코일외경
			param.setValueParamter(47, "");
			// KEEPWARM_YN
			param.setValueParamter(48, "");
			// PROD_LINE
			param.setValueParamter(49, "");
			// C_COIL_THK
			param.setValueParamter(50, "");
			// C_COIL_WTH
			param.setValueParamter(51, "");
			// 원재료규격정보를 Insert
			this.getDao("mesdao").insert("UID020020.MatDnRst.Row.Insert", param);
		}

		// Returns success whether or not a row was inserted.
		return "success";
	}
}
