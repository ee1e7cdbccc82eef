/*
 * Replaces the stored material design result rows with the rows of the submitted grid. It runs a
 * parameterless delete statement, then inserts one row per index of MAT_SPEC_SEQ with 52 bound
 * slots, and finally runs a second parameterless delete statement. Every column array is indexed
 * by the same i. The order of the three steps is fixed by the code: the first delete runs before
 * any insert, and the second runs only after the last insert.
 */
package xin.glue.ui.D.D02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class CustomSaveMatDnRst extends PosActivity {
	@Override
	public String runActivity(PosContext context) {
		// Runs before the context arrays are even read, so it has already executed if a later step
		// fails.
		this.getDao("mesdao").delete("UID020020.MatDnRst.All.Delete");
		// 전체 삭제 후 화면의 모든 Row를 다시 저장한다.
		String[] sDb_MatSpecSeq = (String[]) context.get("MAT_SPEC_SEQ"); // 원재료규격순번
		// Each following array is another parallel column of the same grid. It is read under its
		// own context key and bound into the slot that matches its position below.
		String[] sDb_PmatSpecSeq = (String[]) context.get("PMAT_SPEC_SEQ");
		String[] sDb_MatTp = (String[]) context.get("MAT_TP");
		String[] sDb_ExpMatNo = (String[]) context.get("EXP_MAT_NO");
		String[] sDb_WithinSubSeq = (String[]) context.get("WITHIN_SUB_SEQ");
		String[] sDb_CmatCnt = (String[]) context.get("CMAT_CNT");
		String[] sDb_FacStlGrd = (String[]) context.get("FAC_STL_GRD");
		String[] sDb_FacStlGrp = (String[]) context.get("FAC_STL_GRP");
		String[] sDb_MatRt = (String[]) context.get("MAT_RT");
		String[] sDb_TreatRtCd = (String[]) context.get("TREAT_RT_CD");
		String[] sDb_PathProcCd = (String[]) context.get("PATH_PROC_CD");
		String[] sDb_LineProcCd = (String[]) context.get("LINE_PROC_CD");
		String[] sDb_MatThk = (String[]) context.get("MAT_THK");
		String[] sDb_MatWth = (String[]) context.get("MAT_WTH");
		String[] sDb_MatLen = (String[]) context.get("MAT_LEN");
		String[] sDb_MatLenMin = (String[]) context.get("MAT_LEN_MIN");
		String[] sDb_MatLenMax = (String[]) context.get("MAT_LEN_MAX");
		String[] sDb_MatWgt = (String[]) context.get("MAT_WGT");
		String[] sDb_CcmTermTime = (String[]) context.get("CCM_TERM_TIME");
		String[] sDb_WidChgFl = (String[]) context.get("WID_CHG_FL");
		String[] sDb_HcrYn = (String[]) context.get("HCR_YN");
		String[] sDb_EmgmtrYn = (String[]) context.get("EMGMTR_YN");
		String[] sDb_SmsDuedate = (String[]) context.get("SMS_DUEDATE");
		String[] sDb_PrcLine = (String[]) context.get("PRC_LINE");
		String[] sDb_CcmPrcLine = (String[]) context.get("CCM_PRC_LINE");
		String[] sDb_ProgCd = (String[]) context.get("PROG_CD");
		String[] sDb_SlabCutSeq = (String[]) context.get("SLAB_CUT_SEQ");
		String[] sDb_DsgRate = (String[]) context.get("DSG_RATE");
		String[] sDb_OverRollYn = (String[]) context.get("OVER_ROLL_YN");
		String[] sDb_SampleCut = (String[]) context.get("SAMPLE_CUT");
		String[] sDb_OrdFl = (String[]) context.get("ORD_FL");
		String[] sDb_OrdNo = (String[]) context.get("ORD_NO");
		String[] sDb_OrdSeq = (String[]) context.get("ORD_SEQ");
		String[] sDb_DelvReqDate = (String[]) context.get("DELV_REQ_DATE");
		String[] sDb_SpmProcYn = (String[]) context.get("SPM_PROC_YN");
		String[] sDb_ScarpingProcYn = (String[]) context
				.get("SCARPING_PROC_YN");
		String[] sDb_SendSts = (String[]) context.get("SEND_STS");
		String[] sDb_CombYn = (String[]) context.get("COMB_YN");
		String[] sDb_CoilThk = (String[]) context.get("COIL_THK");
		String[] sDb_CoilWth = (String[]) context.get("COIL_WTH");
		String[] sDb_CoilLen = (String[]) context.get("COIL_LEN");
		String[] sDb_CoilWgt = (String[]) context.get("COIL_WGT");
		String[] DSN_SLAB_NO = (String[]) context.get("DSN_SLAB_NO");
		String[] P_DSN_SLAB_NO = (String[]) context.get("P_DSN_SLAB_NO");
		String[] GRAVITY = (String[]) context.get("GRAVITY");
		String[] AUTODSN_YN = (String[]) context.get("AUTODSN_YN");
		String[] COIL_INDIA = (String[]) context.get("COIL_INDIA");
		String[] COIL_OUTDIA = (String[]) context.get("COIL_OUTDIA");
		String[] KEEPWARM_YN = (String[]) context.get("KEEPWARM_YN");
		String[] PROD_LINE = (String[]) context.get("PROD_LINE");
		String[] C_COIL_THK = (String[]) context.get("C_COIL_THK");
		String[] C_COIL_WTH = (String[]) context.get("C_COIL_WTH");

		PosParameter param = null;
		// MAT_SPEC_SEQ must be present, because its length alone sets the row count. Every other
		// array is indexed up to that count, so each must be at least as long.
		int iRows = sDb_MatSpecSeq.length;
		for (int i = 0; i < iRows; i++) {
			// A fresh parameter object for each row keeps values bound for one row out of the next
			// insert.
			param = new PosParameter();
			// Slots 0 to 41 follow the sDb_ arrays in the order they were read. Each slot number
			// must match the position the insert statement expects.
			param.setValueParamter(0, sDb_MatSpecSeq[i]);
			param.setValueParamter(1, sDb_PmatSpecSeq[i]);
			param.setValueParamter(2, sDb_MatTp[i]);
			param.setValueParamter(3, sDb_ExpMatNo[i]);
			param.setValueParamter(4, sDb_WithinSubSeq[i]);
			param.setValueParamter(5, sDb_CmatCnt[i]);
			param.setValueParamter(6, sDb_FacStlGrd[i]);
			param.setValueParamter(7, sDb_FacStlGrp[i]);
			param.setValueParamter(8, sDb_MatRt[i]);
			param.setValueParamter(9, sDb_TreatRtCd[i]);
			param.setValueParamter(10, sDb_PathProcCd[i]);
			param.setValueParamter(11, sDb_LineProcCd[i]);
			param.setValueParamter(12, sDb_MatThk[i]);
			param.setValueParamter(13, sDb_MatWth[i]);
			param.setValueParamter(14, sDb_MatLen[i]);
			param.setValueParamter(15, sDb_MatLenMin[i]);
			param.setValueParamter(16, sDb_MatLenMax[i]);
			param.setValueParamter(17, sDb_MatWgt[i]);
			param.setValueParamter(18, sDb_CcmTermTime[i]);
			param.setValueParamter(19, sDb_WidChgFl[i]);
			param.setValueParamter(20, sDb_HcrYn[i]);
			param.setValueParamter(21, sDb_EmgmtrYn[i]);
			param.setValueParamter(22, sDb_SmsDuedate[i]);
			param.setValueParamter(23, sDb_PrcLine[i]);
			param.setValueParamter(24, sDb_CcmPrcLine[i]);
			param.setValueParamter(25, sDb_ProgCd[i]);
			param.setValueParamter(26, sDb_SlabCutSeq[i]);
			param.setValueParamter(27, sDb_DsgRate[i]);
			param.setValueParamter(28, sDb_OverRollYn[i]);
			param.setValueParamter(29, sDb_SampleCut[i]);
			param.setValueParamter(30, sDb_OrdFl[i]);
			param.setValueParamter(31, sDb_OrdNo[i]);
			param.setValueParamter(32, sDb_OrdSeq[i]);
			param.setValueParamter(33, sDb_DelvReqDate[i]);
			param.setValueParamter(34, sDb_SpmProcYn[i]);
			param.setValueParamter(35, sDb_ScarpingProcYn[i]);
			param.setValueParamter(36, sDb_SendSts[i]);
			param.setValueParamter(37, sDb_CombYn[i]);
			param.setValueParamter(38, sDb_CoilThk[i]);
			param.setValueParamter(39, sDb_CoilWth[i]);
			param.setValueParamter(40, sDb_CoilLen[i]);
			param.setValueParamter(41, sDb_CoilWgt[i]);
			// Slots 42 to 51 come from the upper-case arrays and complete the 52 values.
			// InsertNewCastRow binds the same 52 positions to the same insert statement, so the
			// two must change together.
			param.setValueParamter(42, DSN_SLAB_NO[i]);
			param.setValueParamter(43, P_DSN_SLAB_NO[i]);
			param.setValueParamter(44, GRAVITY[i]);
			param.setValueParamter(45, AUTODSN_YN[i]);
			param.setValueParamter(46, COIL_INDIA[i]);
			param.setValueParamter(47, COIL_OUTDIA[i]);
			param.setValueParamter(48, KEEPWARM_YN[i]);
			param.setValueParamter(49, PROD_LINE[i]);
			param.setValueParamter(50, C_COIL_THK[i]);
			param.setValueParamter(51, C_COIL_WTH[i]);
			// Each row is a separate insert call through the same named statement, so an empty
			// grid inserts nothing.
			this.getDao("mesdao").insert("UID020020.MatDnRst.Row.Insert", param);
		}
		// Runs once after the loop, so it happens only after every row has been inserted.
		this.getDao("mesdao").delete("UID020020.SlabDnRst.Rows.Delete");
		// With empty arrays only the two delete statements have run, and success is still
		// returned.
		return "success";
	}
}
