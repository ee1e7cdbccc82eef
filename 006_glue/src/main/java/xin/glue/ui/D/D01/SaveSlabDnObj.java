/*
 * Saves two edited grids in one call. The first grid's rows are keyed by order number and
 * sequence, and each one is inserted, updated or deleted through the SaveSlabDnObj statements. The
 * second grid's rows are keyed by design slab number and go through the FinishSlabDesignRst
 * statements. Every column arrives in the context as a String array that runs parallel to its
 * grid's status array, so index i across all those arrays is one row. Both grids are written on
 * the shared "mesdao" DAO, the first grid completely before the second, and the activity returns
 * "success" once both loops finish.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveSlabDnObj extends PosActivity {
	/**
	 * Run the activity and fulfill its responsibilities. The run method of an activity is
	 * responsible for executing the business logic of that activity.
	 */
	public String runActivity(PosContext context) {

		// Each status entry is "i", "u" or "d", and any other value leaves that row unwritten. A
		// null status array means that grid has no rows.
		String[] rowStatus1=(String[])context.get("rowStatus1");
		String[] rowStatus2=(String[])context.get("rowStatus2");
		String[] sDb_OrdNo=(String[])context.get("ORD_NO");
		String[] sDb_OrdSeq=(String[])context.get("ORD_SEQ");
		String[] sDb_NeedWgt=(String[])context.get("NEED_WGT");
		String[] sDb_DsnProcStat=(String[])context.get("DSN_PROC_STAT");
		String[] sDb_DsnProcYn=(String[])context.get("DSN_PROC_YN");
		String[] sDb_DsnErrDesc=(String[])context.get("DSN_ERR_DESC");
		String[] sDb_HcrClf=(String[])context.get("HCR_CLF");
		
		// Second-grid columns use keys ending in 2, so they never collide with first-grid keys
		// such as ORD_NO and ORD_SEQ.
		String[] sDb_DsnSlabNo=(String[])context.get("DSN_SLAB_NO2");
		String[] sDb_PDsnSlabNo=(String[])context.get("P_DSN_SLAB_NO2");
		String[] sDb_OrdNo2=(String[])context.get("ORD_NO2");
		String[] sDb_OrdSeq2=(String[])context.get("ORD_SEQ2");
		String[] sDb_SlabThk=(String[])context.get("SLAB_THK2");
		String[] sDb_SlabWth=(String[])context.get("SLAB_WTH2");
		String[] sDb_SlabLen=(String[])context.get("SLAB_LEN2");
		String[] sDb_SlabWgt=(String[])context.get("SLAB_WGT2");
		String[] sDb_SlabTrmthTp=(String[])context.get("SLAB_TRMTH_TP2");
		String[] sDb_Gravity=(String[])context.get("GRAVITY2");
		String[] sDb_AutodsnYn=(String[])context.get("AUTODSN_YN2");
		
		String[] sDb_CoilPackWgtMin=(String[])context.get("COIL_PACK_WGT_MIN2");
		String[] sDb_CoilPackWgtMax=(String[])context.get("COIL_PACK_WGT_MAX2");
		String[] sDb_FacStlGrd=(String[])context.get("FAC_STL_GRD2");
		String[] sDb_CoilThk=(String[])context.get("COIL_THK2");
		String[] sDb_CoilWth=(String[])context.get("COIL_WTH2");
		String[] sDb_CoilLen=(String[])context.get("COIL_LEN2");
		String[] sDb_CoilWgt=(String[])context.get("COIL_WGT2");
		String[] sDb_ProcPath=(String[])context.get("PROC_PATH2");
		
		String[] sDb_HcrYn=(String[])context.get("HCR_YN2");
		String[] sDb_EmgmtrYn=(String[])context.get("EMGMTR_YN2");
		String[] sDb_FacStlGrp=(String[])context.get("FAC_STL_GRP2");
		String[] sDb_CombYn=(String[])context.get("COMB_YN2");
		String[] sDb_CoilIndia=(String[])context.get("COIL_INDIA2");
		String[] sDb_CoilOutdia=(String[])context.get("COIL_OUTDIA2");
		String[] sDb_KeepWarnYn=(String[])context.get("KEEPWARM_YN2");

		// Start of Declare Variables
		PosParameter pParam = null;
		// End of Declare Variables
		int iCnt1=0;
		// Only the status array's length sets the row count. Every column array read for a row
		// must have at least that many entries, or indexing throws ArrayIndexOutOfBoundsException.
		if(rowStatus1!=null){
			iCnt1=rowStatus1.length;
		}
		logger.logInfo("rowCount1 = [" + iCnt1 + "]");

		for(int i=0;i<iCnt1;i++) {
			logger.logInfo("rowStatus1[" + i + "] = [" + rowStatus1[i] + "]");

			// A fresh parameter for each row keeps one row's bound values out of the next
			// statement. For example, statuses ["u", "x", "d"] give an update for row 0, nothing
			// for row 1 and a delete of ORD_NO[2]/ORD_SEQ[2].
			pParam = new PosParameter();
			if ("i".equals(rowStatus1[i])) {
				pParam.setValueParamter(0,sDb_OrdNo[i]);
				pParam.setValueParamter(1,sDb_OrdSeq[i]);
				pParam.setValueParamter(2,sDb_NeedWgt[i]);
				pParam.setValueParamter(3,sDb_DsnProcStat[i]);
				pParam.setValueParamter(4,sDb_DsnProcYn[i]);
				pParam.setValueParamter(5,sDb_DsnErrDesc[i]);
				pParam.setValueParamter(6,sDb_HcrClf[i]);
				// The literal text "Login-ID" is bound at positions 7 and 8, rather than a value
				// taken from the context.
				pParam.setValueParamter(7,"Login-ID");
				pParam.setValueParamter(8,"Login-ID");

				getDao("mesdao").insert("SaveSlabDnObj.insert", pParam);
			}else if("u".equals(rowStatus1[i])){

				// Every value here goes through setWhereClauseParameter, so this order is the
				// update statement's placeholder order. The five changed columns and "Login-ID"
				// come first, then the ORD_NO and ORD_SEQ key at positions 6 and 7.
				pParam.setWhereClauseParameter(0,sDb_NeedWgt[i]);
				pParam.setWhereClauseParameter(1,sDb_DsnProcStat[i]);
				pParam.setWhereClauseParameter(2,sDb_DsnProcYn[i]);
				pParam.setWhereClauseParameter(3,sDb_DsnErrDesc[i]);
				pParam.setWhereClauseParameter(4,sDb_HcrClf[i]);
				pParam.setWhereClauseParameter(5,"Login-ID");
				pParam.setWhereClauseParameter(6,sDb_OrdNo[i]);
				pParam.setWhereClauseParameter(7,sDb_OrdSeq[i]);
				getDao("mesdao").update("SaveSlabDnObj.update",pParam);
			}else if("d".equals(rowStatus1[i])){
				// A first-grid delete needs only the row's order number and sequence.
				pParam.setWhereClauseParameter(0,sDb_OrdNo[i]);
	            pParam.setWhereClauseParameter(1,sDb_OrdSeq[i]);
				getDao("mesdao").delete("SaveSlabDnObj.delete",pParam);
			}
		}

		int iCnt2=0;
		if(rowStatus2!=null){
			iCnt2=rowStatus2.length;
		}
		logger.logInfo("rowStatus2 = [" + iCnt2 + "]");

		// This loop starts only after every first-grid statement has been issued.
		for(int i=0;i<iCnt2;i++) {
			pParam = new PosParameter();
			
			if ("i".equals(rowStatus2[i])) {
				pParam = new PosParameter();
				// The insert binds all 26 second-grid columns, with DSN_SLAB_NO2 first at position
				// 0.
				pParam.setValueParamter(0,sDb_DsnSlabNo[i]);
				pParam.setValueParamter(1,sDb_PDsnSlabNo[i]);
				pParam.setValueParamter(2,sDb_OrdNo2[i]);
				pParam.setValueParamter(3,sDb_OrdSeq2[i]);
				pParam.setValueParamter(4,sDb_SlabThk[i]);
				pParam.setValueParamter(5,sDb_SlabWth[i]);
				pParam.setValueParamter(6,sDb_SlabLen[i]);
				pParam.setValueParamter(7,sDb_SlabWgt[i]);
				pParam.setValueParamter(8,sDb_SlabTrmthTp[i]);
				pParam.setValueParamter(9,sDb_Gravity[i]);
				pParam.setValueParamter(10,sDb_AutodsnYn[i]);
				pParam.setValueParamter(11,sDb_CoilPackWgtMin[i]);
				pParam.setValueParamter(12,sDb_CoilPackWgtMax[i]);
				pParam.setValueParamter(13,sDb_FacStlGrd[i]);
				pParam.setValueParamter(14,sDb_CoilThk[i]);
				pParam.setValueParamter(15,sDb_CoilWth[i]);
				pParam.setValueParamter(16,sDb_CoilLen[i]);
				pParam.setValueParamter(17,sDb_CoilWgt[i]);
				pParam.setValueParamter(18,sDb_ProcPath[i]);
				pParam.setValueParamter(19,sDb_HcrYn[i]);
				pParam.setValueParamter(20,sDb_EmgmtrYn[i]);
				pParam.setValueParamter(21,sDb_FacStlGrp[i]);
				pParam.setValueParamter(22,sDb_CombYn[i]);
				pParam.setValueParamter(23,sDb_CoilIndia[i]);
				pParam.setValueParamter(24,sDb_CoilOutdia[i]);
				pParam.setValueParamter(25,sDb_KeepWarnYn[i]);
				getDao("mesdao").update("FinishSlabDesignRst.insert", pParam);
				
			}else if("u".equals(rowStatus2[i])){
				pParam = new PosParameter();
				
				// For an update the slab number moves from first to last. Positions 0 to 24 carry
				// the other 25 columns, starting with P_DSN_SLAB_NO2, and DSN_SLAB_NO2 sits at
				// position 25.
				pParam.setWhereClauseParameter(0,sDb_PDsnSlabNo[i]);
				pParam.setWhereClauseParameter(1,sDb_OrdNo2[i]);
				pParam.setWhereClauseParameter(2,sDb_OrdSeq2[i]);
				pParam.setWhereClauseParameter(3,sDb_SlabThk[i]);
				pParam.setWhereClauseParameter(4,sDb_SlabWth[i]);
				pParam.setWhereClauseParameter(5,sDb_SlabLen[i]);
				pParam.setWhereClauseParameter(6,sDb_SlabWgt[i]);
				pParam.setWhereClauseParameter(7,sDb_SlabTrmthTp[i]);
				pParam.setWhereClauseParameter(8,sDb_Gravity[i]);
				pParam.setWhereClauseParameter(9,sDb_AutodsnYn[i]);
				pParam.setWhereClauseParameter(10,sDb_CoilPackWgtMin[i]);
				pParam.setWhereClauseParameter(11,sDb_CoilPackWgtMax[i]);
				pParam.setWhereClauseParameter(12,sDb_FacStlGrd[i]);
				pParam.setWhereClauseParameter(13,sDb_CoilThk[i]);
				pParam.setWhereClauseParameter(14,sDb_CoilWth[i]);
				pParam.setWhereClauseParameter(15,sDb_CoilLen[i]);
				pParam.setWhereClauseParameter(16,sDb_CoilWgt[i]);
				pParam.setWhereClauseParameter(17,sDb_ProcPath[i]);
				pParam.setWhereClauseParameter(18,sDb_HcrYn[i]);
				pParam.setWhereClauseParameter(19,sDb_EmgmtrYn[i]);
				pParam.setWhereClauseParameter(20,sDb_FacStlGrp[i]);
				pParam.setWhereClauseParameter(21,sDb_CombYn[i]);
				pParam.setWhereClauseParameter(22,sDb_CoilIndia[i]);
				pParam.setWhereClauseParameter(23,sDb_CoilOutdia[i]);
				pParam.setWhereClauseParameter(24,sDb_KeepWarnYn[i]);
				pParam.setWhereClauseParameter(25,sDb_DsnSlabNo[i]);
				
				getDao("mesdao").update("FinishSlabDesignRst.update", pParam);
			}else if("d".equals(rowStatus2[i])){
				pParam = new PosParameter();
				// A second-grid delete is keyed by the design slab number alone.
				pParam.setWhereClauseParameter(0,sDb_DsnSlabNo[i]);
				getDao("mesdao").delete("FinishSlabDesignRst.delete", pParam);
			}
		}
		
		// Reaching here means no DAO call threw. The returned value does not depend on how many
		// rows were written.
		return "success";
	}
}
