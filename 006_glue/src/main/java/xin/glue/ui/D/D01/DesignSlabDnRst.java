/*
 * Creates slab design results for selected order lines. A row, counted by rowStatus1, is processed
 * only when it is checked, has DSN_PROC_STAT "1" and DSN_PROC_YN "N". For such a row the order is
 * first flagged through ModifyTargetRows.update with Y and 1, then twenty-six values covering
 * order key, slab, coil and process fields are bound by position and written with
 * DesignSlabDnRst.insert. DeleteSlabDesignRst issues the same order update with N and 1.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class DesignSlabDnRst extends PosActivity {

	public String runActivity(PosContext context) {
		logger.logInfo("Here is DesignSlabDnRst.java!!!");
		String [] rowStatus1          = (String[])context.get("rowStatus1");
		String [] CHK_FG1             = (String[])context.get("CHK_FG1");
		String [] sDb_OrdNo           = (String[])context.get("ORD_NO");
		String [] sDb_OrdSeq          = (String[])context.get("ORD_SEQ");
		String [] sDb_SlabThk         = (String[])context.get("SLAB_THK");
		String [] sDb_SlabWth         = (String[])context.get("SLAB_WTH");
		String [] sDb_SlabLen         = (String[])context.get("SLAB_LEN");
		String [] sDb_SlabWgt         = (String[])context.get("SLAB_WGT");
		String [] sDb_Gravity         = (String[])context.get("GRAVITY");
		String [] sDb_CoilPackWgtMin  = (String[])context.get("PROD_WGT_MIN");
		String [] sDb_CoilPackWgtMax  = (String[])context.get("PROD_WGT_MAX");
		String [] sDb_FacStlGrd       = (String[])context.get("FAC_STL_GRD");
		String [] sDb_CoilThk         = (String[])context.get("COIL_THK");
		String [] sDb_CoilWth         = (String[])context.get("COIL_WTH");
		String [] sDb_CoilLen         = (String[])context.get("COIL_LEN");
		String [] sDb_CoilWgt         = (String[])context.get("COIL_WGT");
		String [] sDb_ProcPath        = (String[])context.get("PROC_PATH");
		String [] sDb_HcrClf          = (String[])context.get("HCR_CLF");
		String [] sDb_EmgmtrYn        = (String[])context.get("EMGMTR_YN");
		String [] sDb_FacStlGrp       = (String[])context.get("FAC_STL_GRP");
		String [] sDb_CoilIndia       = (String[])context.get("ORD_INDIA");
		String [] sDb_CoilOutdia      = (String[])context.get("ORD_OUTDIA");
		String [] sDb_DsnProcStat     = (String[])context.get("DSN_PROC_STAT");
		String [] sDb_DsnProcYn       = (String[])context.get("DSN_PROC_YN");
		String [] sDb_SlabCnt         = (String[])context.get("SLAB_CNT");
		String [] sDb_KeepwarmYn      = (String[])context.get("KEEPWARM_YN");
		String [] sDb_prodLine        = (String[])context.get("PROD_LINE");
		String [] sDb_C_CoilThk       = (String[])context.get("C_COIL_THK");
		String [] sDb_C_CoilWth       = (String[])context.get("C_COIL_WTH");


		int      iCnt                 = 0;

		// Without rowStatus1 the count is 0 and the loop never runs; every other request array is
		// read at the same index, so each must be at least that long.
		if (null != rowStatus1) {
			iCnt = rowStatus1.length;
		}
		logger.logInfo("rowCount1 = ["         + iCnt        + "]");
		PosParameter param = null;
		for (int i = 0; i < iCnt; i++) {
			logger.logInfo("CHK_FG["    + i + "] = [" + CHK_FG1[i]      + "]"
				     + " sDb_DsnProcStat = [" + sDb_DsnProcStat[i]      + "]"
				     + " sDb_DsnProcYn = [" + sDb_DsnProcYn[i]      + "]"
					 );
			// All three conditions must hold; for example CHK_FG1 "1", DSN_PROC_STAT "1" and
			// DSN_PROC_YN "Y" is skipped, as is any null flag.
			if (! ("1".equals(CHK_FG1[i]) && "1".equals(sDb_DsnProcStat[i]) && "N".equals(sDb_DsnProcYn[i]))) {
				continue;
			}

			// 1.更新订单信息表
			param = new PosParameter();
			// Y and 1 are fixed where-clause values, and order number and sequence fill slots 2
			// and 3.
			param.setWhereClauseParameter(0, "Y");
			param.setWhereClauseParameter(1, "1");
			param.setWhereClauseParameter(2, sDb_OrdNo[i]);
			param.setWhereClauseParameter(3, sDb_OrdSeq[i]);
			this.getDao("mesdao").update("ModifyTargetRows.update", param);
			// 2.在设计结果信息中创建新的数据
			param                              = new PosParameter();
			// Value slots are positional, so each index must stay in step with the placeholders of
			// DesignSlabDnRst.insert; renumbering one shifts every field after it.
			param.setValueParamter(0,  sDb_OrdNo[i]);
			param.setValueParamter(1,  sDb_OrdSeq[i]);
			param.setValueParamter(2,  sDb_SlabThk[i]);
			param.setValueParamter(3,  sDb_SlabWth[i]);
			param.setValueParamter(4,  sDb_SlabLen[i]);
			param.setValueParamter(5,  sDb_SlabWgt[i]);
			param.setValueParamter(6,  sDb_Gravity[i]);
			param.setValueParamter(7,  sDb_CoilPackWgtMin[i]);
			param.setValueParamter(8,  sDb_CoilPackWgtMax[i]);
			param.setValueParamter(9,  sDb_FacStlGrd[i]);
			param.setValueParamter(10, sDb_CoilThk[i]);
			param.setValueParamter(11, sDb_CoilWth[i]);
			param.setValueParamter(12, sDb_CoilLen[i]);
			param.setValueParamter(13, sDb_CoilWgt[i]);
			param.setValueParamter(14, sDb_ProcPath[i]);
			param.setValueParamter(15, sDb_HcrClf[i]);
			// A null emergency flag is bound as N.
			param.setValueParamter(16, null == sDb_EmgmtrYn[i]  ? "N" : sDb_EmgmtrYn[i]);  // 不允许为空
			param.setValueParamter(17, sDb_FacStlGrp[i]);
			// Slot 18 is always the fixed value N, not taken from the request.
			param.setValueParamter(18, "N");
			// A null inner diameter is written back into the shared request array as an empty
			// string before it is bound.
			if (null == sDb_CoilIndia[i]) {
				sDb_CoilIndia[i]= "";
			}
			param.setValueParamter(19, null == sDb_CoilIndia[i] ? "0" : sDb_CoilIndia[i]);
			param.setValueParamter(20, sDb_CoilOutdia[i]);
			param.setValueParamter(21, sDb_KeepwarmYn[i]);
			param.setValueParamter(22, sDb_prodLine[i]);
			param.setValueParamter(23, sDb_C_CoilThk[i]);
			param.setValueParamter(24, sDb_C_CoilWth[i]);
			// Slot 25 takes SLAB_CNT, the last of the twenty-six values.
			param.setValueParamter(25, sDb_SlabCnt[i]);
			// The insert is issued through the DAO's update call, after the order update for the
			// same row.
			this.getDao("mesdao").update("DesignSlabDnRst.insert", param);
		}
		return "success";
	}
}
