/*
 * Saves two grid edits from the finished slab design screen. The first loop applies rowStatus1
 * rows to the design-object statements (SaveSlabDnObj.*), keyed by order number and sequence. The
 * second loop applies rowStatus2 rows to the designed-slab statements (FinishSlabDesignRst.*),
 * keyed by designed slab number. Each row's status letter "i", "u" or "d" chooses insert, update
 * or delete, and any other status is skipped. Both loops read the same column arrays by the same
 * index i, so each array must be at least as long as the status array driving it. All calls go
 * through the mesdao DAO.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 * Screen name(TITLE) : 완성슬라브 설계 결과 조회 
 *
 */
public class FinishSlabDesignRst extends PosActivity {
	@Override
	public String runActivity(PosContext context) {

		// Each status array carries one letter per grid row; a null array means that grid sent no
		// rows, and its loop runs zero times.
		String[] rowStatus1 = (String[])context.get("rowStatus1");
		String[] rowStatus2 = (String[])context.get("rowStatus2");

		logger.logInfo("Here is FinishSlabDesignRst.java!!!");
		
		// CHK_FG1 is read only in the update branch of the first loop, where the value "1" marks
		// the row for reset.
		String[] CHK_FG1 = (String[])context.get("CHK_FG1");

		
		// Every column arrives as a String array indexed by grid row, and the values are bound to
		// the statements as text, unconverted.
		String sDb_OrdNo[] = (String[])context.get("ORD_NO");		
		String sDb_OrdSeq[] = (String[])context.get("ORD_SEQ");		
		String sDb_NeedWgt[] = (String[])context.get("NEED_WGT");		
		String sDb_DsnProcStat[] = (String[])context.get("DSN_PROC_STAT");		
		String sDb_DsnProcYn[] = (String[])context.get("DSN_PROC_YN");		
		String sDb_DsnErrDesc[] = (String[])context.get("DSN_ERR_DESC");		
		String sDb_HcrClf[] = (String[])context.get("HCR_CLF");		
		String sDb_DsnSlabNo[] = (String[])context.get("DSN_SLAB_NO");		
		String sDb_PDsnSlabNo[] = (String[])context.get("P_DSN_SLAB_NO");		
		String sDb_SlabThk[] = (String[])context.get("SLAB_THK");		
		String sDb_SlabWth[] = (String[])context.get("SLAB_WTH");		
		String sDb_SlabLen[] = (String[])context.get("SLAB_LEN");		
		String sDb_SlabWgt[] = (String[])context.get("SLAB_WGT");		
		String sDb_SlabTrmthTp[] = (String[])context.get("SLAB_TRMTH_TP");		
		String sDb_Gravity[] = (String[])context.get("GRAVITY");		
		String sDb_AutodsnYn[] = (String[])context.get("AUTODSN_YN");		
		String sDb_CoilPackWgtMin[] = (String[])context.get("COIL_PACK_WGT_MIN");		
		String sDb_CoilPackWgtMax[] = (String[])context.get("COIL_PACK_WGT_MAX");		
		String sDb_FacStlGrd[] = (String[])context.get("FAC_STL_GRD");		
		String sDb_CoilThk[] = (String[])context.get("COIL_THK");		
		String sDb_CoilWth[] = (String[])context.get("COIL_WTH");		
		String sDb_CoilLen[] = (String[])context.get("COIL_LEN");		
		String sDb_CoilWgt[] = (String[])context.get("COIL_WGT");		
		String sDb_ProcPath[] = (String[])context.get("PROC_PATH");		
		String sDb_HcrYn[] = (String[])context.get("HCR_YN");		
		String sDb_EmgmtrYn[] = (String[])context.get("EMGMTR_YN");		
		String sDb_FacStlGrp[] = (String[])context.get("FAC_STL_GRP");		
		String sDb_CombYn[] = (String[])context.get("COMB_YN");		
		String sDb_CoilIndia[] = (String[])context.get("COIL_INDIA");		
		String sDb_CoilOutdia[] = (String[])context.get("COIL_OUTDIA");		

		
		PosParameter param = null;
		
		int iCnt1 = 0 ;
		if(rowStatus1 != null) iCnt1 = rowStatus1.length;
        logger.logInfo("rowStatus1 = ["+iCnt1+"]");
        for(int i = 0; i < iCnt1; i++){        	
        	// A fresh parameter object for each row keeps bindings from an earlier row out of this
        	// one.
        	param = new PosParameter();
			if("i".equals(rowStatus1[i])){

				// Insert binds positions 0-6 from the row, then positions 7-8 with the fixed text
				// "Login-ID".
				param.setValueParamter(0,sDb_OrdNo[i]);	
				param.setValueParamter(1,sDb_OrdSeq[i]);	
				param.setValueParamter(2,sDb_NeedWgt[i]);	
				param.setValueParamter(3,sDb_DsnProcStat[i]);	
				param.setValueParamter(4,sDb_DsnProcYn[i]);	
				param.setValueParamter(5,sDb_DsnErrDesc[i]);	
				param.setValueParamter(6,sDb_HcrClf[i]);	
				
				param.setValueParamter(7,"Login-ID");	 // 입력자 ID
				param.setValueParamter(8,"Login-ID");	 // 수정자 ID
				
				getDao("mesdao").insert("SaveSlabDnObj.insert",param);

			} else if("u".equals(rowStatus1[i])){
				// 체크된 행은 설계 미처리 상태로 되돌림
				if("1".equals(CHK_FG1[i])){
					// The override runs before binding, so a checked row is saved with "N" and "2"
					// whatever the grid held. For example, a row sent as "Y"/"3" with CHK_FG1 "1"
					// is written as "N"/"2". The new values are written back into the arrays taken
					// from the context.
					sDb_DsnProcYn[i] 		= "N"; //설계처리여부				
					sDb_DsnProcStat[i] 		= "2"; //설계처리상태				
				}
	
				// The set values occupy positions 0-5, and the key pair is bound last at 6-7 to
				// match the statement's column order.
				param.setWhereClauseParameter(0,sDb_NeedWgt[i]);				
				param.setWhereClauseParameter(1,sDb_DsnProcStat[i]);				
				param.setWhereClauseParameter(2,sDb_DsnProcYn[i]);				
				param.setWhereClauseParameter(3,sDb_DsnErrDesc[i]);				
				param.setWhereClauseParameter(4,sDb_HcrClf[i]);				
				param.setWhereClauseParameter(5,"Login-ID"); 		 // 수정자 ID
				
				
				param.setWhereClauseParameter(6,sDb_OrdNo[i]);	 // pk               
				param.setWhereClauseParameter(7,sDb_OrdSeq[i]);  // pk
				
				getDao("mesdao").update("SaveSlabDnObj.update",param);
			} else if("d".equals(rowStatus1[i])){
	
				// Delete needs only the order number and sequence key pair.
				param.setWhereClauseParameter(0,sDb_OrdNo[i]);	
				param.setWhereClauseParameter(1,sDb_OrdSeq[i]);	
				
				getDao("mesdao").delete("SaveSlabDnObj.delete",param);
			}
        }

		int iCnt2 = 0 ;
		if(rowStatus2 != null) iCnt2 = rowStatus2.length;
        logger.logInfo("rowStatus2 = ["+iCnt2+"]");
        for(int i = 0; i < iCnt2; i++){        	
        	// Each row gets a new parameter object here, and each branch below creates another
        	// before binding.
        	param = new PosParameter();
			if("i".equals(rowStatus2[i])){
				param = new PosParameter();

				// Insert binds 26 positions (0-25) in the statement's column order: designed slab
				// number, parent number, order key, slab and coil sizes, then the routing flags.
				// Adding a column means shifting every later index.
				param.setValueParamter(0,sDb_DsnSlabNo[i]);	
				param.setValueParamter(1,sDb_PDsnSlabNo[i]);	
				param.setValueParamter(2,sDb_OrdNo[i]);	
				param.setValueParamter(3,sDb_OrdSeq[i]);	
				param.setValueParamter(4,sDb_SlabThk[i]);	
				param.setValueParamter(5,sDb_SlabWth[i]);	
				param.setValueParamter(6,sDb_SlabLen[i]);	
				param.setValueParamter(7,sDb_SlabWgt[i]);	
				param.setValueParamter(8,sDb_SlabTrmthTp[i]);	
				param.setValueParamter(9,sDb_Gravity[i]);	
				param.setValueParamter(10,sDb_AutodsnYn[i]);	
				param.setValueParamter(11,sDb_CoilPackWgtMin[i]);	
				param.setValueParamter(12,sDb_CoilPackWgtMax[i]);	
				param.setValueParamter(13,sDb_FacStlGrd[i]);	
				param.setValueParamter(14,sDb_CoilThk[i]);	
				param.setValueParamter(15,sDb_CoilWth[i]);	
				param.setValueParamter(16,sDb_CoilLen[i]);	
				param.setValueParamter(17,sDb_CoilWgt[i]);	
				param.setValueParamter(18,sDb_ProcPath[i]);	
				param.setValueParamter(19,sDb_HcrYn[i]);	
				param.setValueParamter(20,sDb_EmgmtrYn[i]);	
				param.setValueParamter(21,sDb_FacStlGrp[i]);	
				param.setValueParamter(22,sDb_CombYn[i]);	
				param.setValueParamter(23,sDb_CoilIndia[i]);	
				param.setValueParamter(24,sDb_CoilOutdia[i]);	
				// The statement is shared with SaveSlabDnObj, which also binds KEEPWARM_YN (25); this grid has none.
				param.setValueParamter(25,null);
				

				getDao("mesdao").update("FinishSlabDesignRst.insert",param);
			} else if("u".equals(rowStatus2[i])){	
				param = new PosParameter();

				// Update binds the changeable columns at 0-23, from the parent number through coil
				// outer diameter, and leaves the designed slab number as the key.
				param.setWhereClauseParameter(0,sDb_PDsnSlabNo[i]);	
				param.setWhereClauseParameter(1,sDb_OrdNo[i]);	
				param.setWhereClauseParameter(2,sDb_OrdSeq[i]);	
				param.setWhereClauseParameter(3,sDb_SlabThk[i]);	
				param.setWhereClauseParameter(4,sDb_SlabWth[i]);	
				param.setWhereClauseParameter(5,sDb_SlabLen[i]);	
				param.setWhereClauseParameter(6,sDb_SlabWgt[i]);	
				param.setWhereClauseParameter(7,sDb_SlabTrmthTp[i]);	
				param.setWhereClauseParameter(8,sDb_Gravity[i]);	
				param.setWhereClauseParameter(9,sDb_AutodsnYn[i]);	
				param.setWhereClauseParameter(10,sDb_CoilPackWgtMin[i]);	
				param.setWhereClauseParameter(11,sDb_CoilPackWgtMax[i]);	
				param.setWhereClauseParameter(12,sDb_FacStlGrd[i]);	
				param.setWhereClauseParameter(13,sDb_CoilThk[i]);	
				param.setWhereClauseParameter(14,sDb_CoilWth[i]);	
				param.setWhereClauseParameter(15,sDb_CoilLen[i]);	
				param.setWhereClauseParameter(16,sDb_CoilWgt[i]);	
				param.setWhereClauseParameter(17,sDb_ProcPath[i]);	
				param.setWhereClauseParameter(18,sDb_HcrYn[i]);	
				param.setWhereClauseParameter(19,sDb_EmgmtrYn[i]);	
				param.setWhereClauseParameter(20,sDb_FacStlGrp[i]);	
				param.setWhereClauseParameter(21,sDb_CombYn[i]);	
				param.setWhereClauseParameter(22,sDb_CoilIndia[i]);	
				param.setWhereClauseParameter(23,sDb_CoilOutdia[i]);	
				
				// The key follows KEEPWARM_YN (24, left unset, so kept) in the statement shared with SaveSlabDnObj.
				param.setWhereClauseParameter(25,sDb_DsnSlabNo[i]);	
				
				getDao("mesdao").update("FinishSlabDesignRst.update",param);
			} else if("d".equals(rowStatus2[i])){
				param = new PosParameter();

				// Delete removes one designed slab by its number alone.
				param.setWhereClauseParameter(0,sDb_DsnSlabNo[i]);	
				
				getDao("mesdao").delete("FinishSlabDesignRst.delete",param);
			}
        }

		// Reached after both loops. A DAO exception is not caught here, so it propagates instead
		// of becoming a "failure" result.
		return "success";
	}	
}
