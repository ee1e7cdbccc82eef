/*
 * Replaces every row handled by the UID040010 MatDnRst statements with the rows submitted in the
 * context. All stored rows are deleted first. Then 49 parallel string arrays are read, one per
 * column, and each index across them forms one row that is bound in a fixed order and inserted.
 * When MAT_SPEC_SEQ is missing the delete still runs, so no rows remain; "success" is returned in
 * every case.
 */
package xin.glue.ui.D.D04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 * 自定义活动类 <br>
 */
public class CustomSaveMatDnRst extends PosActivity {

	/**
	     * 自定义活动类实现方法
	     */
	public String runActivity(PosContext context) {

	    // Row count comes from the MAT_SPEC_SEQ array alone; every other array is indexed up to
	    // this same length.
	    int iRows = 0;

			// Runs before any context value is read and takes no parameters, so the earlier rows
			// are removed whether or not any new rows were sent.
			this.getDao("mesdao").delete("UID040010.MatDnRst.All.Delete");
	
			// Each context key holds one array with an entry per row. All of them must be non-null
			// and at least as long as MAT_SPEC_SEQ, or the loop below throws.
			String sDb_MatSpecSeq[] = (String[]) context.get("MAT_SPEC_SEQ");
			String sDb_PmatSpecSeq[] = (String[]) context.get("PMAT_SPEC_SEQ");
			String sDb_MatTp[] = (String[]) context.get("MAT_TP");
			String sDb_ExpMatNo[] = (String[]) context.get("EXP_MAT_NO");
			String sDb_WithinSubSeq[] = (String[]) context.get("WITHIN_SUB_SEQ");
			String sDb_CmatCnt[] = (String[]) context.get("CMAT_CNT");
			String sDb_FacStlGrd[] = (String[]) context.get("FAC_STL_GRD");
			String sDb_FacStlGrp[] = (String[]) context.get("FAC_STL_GRP");
			String sDb_MatRt[] = (String[]) context.get("MAT_RT");
			String sDb_TreatRtCd[] = (String[]) context.get("TREAT_RT_CD");
			String sDb_PathProcCd[] = (String[]) context.get("PATH_PROC_CD");
			String sDb_LineProcCd[] = (String[]) context.get("LINE_PROC_CD");
			String sDb_MatThk[] = (String[]) context.get("MAT_THK");
			String sDb_MatWth[] = (String[]) context.get("MAT_WTH");
			String sDb_MatLen[] = (String[]) context.get("MAT_LEN");
			String sDb_MatLenMin[] = (String[]) context.get("MAT_LEN_MIN");
			String sDb_MatLenMax[] = (String[]) context.get("MAT_LEN_MAX");
			String sDb_MatWgt[] = (String[]) context.get("MAT_WGT");
			String sDb_CcmTermTime[] = (String[]) context.get("CCM_TERM_TIME");
			String sDb_WidChgFl[] = (String[]) context.get("WID_CHG_FL");
			String sDb_HcrYn[] = (String[]) context.get("HCR_YN");
			String sDb_EmgmtrYn[] = (String[]) context.get("EMGMTR_YN");
			String sDb_SmsDuedate[] = (String[]) context.get("SMS_DUEDATE");
			String sDb_PrcLine[] = (String[]) context.get("PRC_LINE");
			String sDb_CcmPrcLine[] = (String[]) context.get("CCM_PRC_LINE");
			String sDb_ProgCd[] = (String[]) context.get("PROG_CD");
			String sDb_SlabCutSeq[] = (String[]) context.get("SLAB_CUT_SEQ");
			String sDb_DsgRate[] = (String[]) context.get("DSG_RATE");
			String sDb_OverRollYn[] = (String[]) context.get("OVER_ROLL_YN");
			String sDb_SampleCut[] = (String[]) context.get("SAMPLE_CUT");
			String sDb_OrdFl[] = (String[]) context.get("ORD_FL");
			String sDb_OrdNo[] = (String[]) context.get("ORD_NO");
			String sDb_OrdSeq[] = (String[]) context.get("ORD_SEQ");
			String sDb_DelvReqDate[] = (String[]) context.get("DELV_REQ_DATE");
			String sDb_SpmProcYn[] = (String[]) context.get("SPM_PROC_YN");
			String sDb_ScarpingProcYn[] = (String[]) context.get("SCARPING_PROC_YN");
			String sDb_SendSts[] = (String[]) context.get("SEND_STS");
			String sDb_CombYn[] = (String[]) context.get("COMB_YN");
			String sDb_CoilThk[] = (String[]) context.get("COIL_THK");
			String sDb_CoilWth[] = (String[]) context.get("COIL_WTH");
			String sDb_CoilLen[] = (String[]) context.get("COIL_LEN");
			String sDb_CoilWgt[] = (String[]) context.get("COIL_WGT");
			// These last seven arrays feed positions 42 to 48 of the same insert.
			String[] DSN_SLAB_NO = (String[]) context.get("DSN_SLAB_NO");
			String[] P_DSN_SLAB_NO = (String[]) context.get("P_DSN_SLAB_NO");
			String[] GRAVITY = (String[]) context.get("GRAVITY");
			String[] AUTODSN_YN = (String[]) context.get("AUTODSN_YN");
			String[] COIL_INDIA = (String[]) context.get("COIL_INDIA");
			String[] COIL_OUTDIA = (String[]) context.get("COIL_OUTDIA");
			String[] KEEPWARM_YN = (String[]) context.get("KEEPWARM_YN");
		
			PosParameter param = null;
		
			// Without MAT_SPEC_SEQ no row is inserted, even if other arrays are present.
			if (sDb_MatSpecSeq != null) 
			{		
				iRows = sDb_MatSpecSeq.length;

				for ( int i=0 ; i < iRows ; i++ )
				{	
					// A fresh parameter object per row, so values bound for the previous row are
					// never carried over.
					param = new PosParameter();								
					// Position numbers must match the placeholder order of
					// "UID040010.MatDnRst.Row.Insert". InsertNewCastRow binds the same 49
					// positions for the same statement, so a change in order here must be made
					// there too.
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
			  	// Positions run without gaps from 0 to 48; adding a column means adding both an
			  	// array above and a position here.
			  	param.setValueParamter(42, DSN_SLAB_NO[i]);
			  	param.setValueParamter(43, P_DSN_SLAB_NO[i]);
		      param.setValueParamter(44, GRAVITY[i]);
		      param.setValueParamter(45, AUTODSN_YN[i]);
		      param.setValueParamter(46, COIL_INDIA[i]);
		      param.setValueParamter(47, COIL_OUTDIA[i]);
		      param.setValueParamter(48, KEEPWARM_YN[i]);					
								
					// One insert per index: with three entries in MAT_SPEC_SEQ, rows 0, 1 and 2
					// are inserted in that order.
					this.getDao("mesdao").insert(
							"UID040010.MatDnRst.Row.Insert", param);
	
				}
	
			}
    
		return "success";
	}
	
  }
