/*
 * Saves the facility steel grade master grid through the mesdao DAO. Each rowStatus1 entry picks
 * insert, update or delete for the row at the same index, keyed by FAC_STL_GRD alone. Rows with
 * any other status are skipped, and a null status array saves nothing. Inserts and updates store
 * the grade name equal to the grade code.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 * Screen name(TITLE) : 공정설비 강종 마스터
 *
 */
public class SaveFacStlGrade extends PosActivity {
	@Override
	public String runActivity(PosContext context) {

		String[] sRowStatus1 = (String[])context.get("rowStatus1");

		String[] sDb_FacStlGrd      = (String[])context.get("FAC_STL_GRD");
		String[] sDb_FacStlGrdnm    = (String[])context.get("FAC_STL_GRDNM");
		String[] sDb_RegId          = (String[])context.get("REG_ID");
		String[] sDb_ModId          = (String[])context.get("MOD_ID");
		String[] sDb_FacStlGrp      = (String[])context.get("FAC_STL_GRP");
		String[] sDb_CastSeq        = (String[])context.get("CAST_SEQ");

		int iCnt1 = 0 ;
		// Only rowStatus1 sets the row count, so every column array, including FAC_STL_GRDNM, must
		// be at least that long.
		if(sRowStatus1 != null) iCnt1 = sRowStatus1.length;

        PosParameter param = null;
        for(int i = 0; i < iCnt1; i++){        	
        	param = new PosParameter();
        	
        	// The name is overwritten with the grade code before binding. For example, grade "A1"
        	// sent with name "Alpha" is saved with name "A1". This runs for every row, including
        	// deletes and skipped rows, and writes into the array taken from the context.
        	sDb_FacStlGrdnm[i] = sDb_FacStlGrd[i];
			
        	if("i".equals(sRowStatus1[i])){              
   				param.setValueParamter(0,sDb_FacStlGrd[i]); 	// 공정설비강종	              
   				param.setValueParamter(1,sDb_FacStlGrdnm[i]); 	// 공정설비강종명	              
   				param.setValueParamter(2,sDb_RegId[i]); 	    // 입력자 ID	              
   				param.setValueParamter(3,sDb_ModId[i]); 	    // 수정자 ID	              
   				param.setValueParamter(4,sDb_FacStlGrp[i]); 	// 설비강종강점군	              
   				param.setValueParamter(5,sDb_CastSeq[i]); 	    // 전체시퀀스                
				getDao("mesdao").insert("SaveFacStlGrd.Insert",param);

			} else if("u".equals(sRowStatus1[i])){

		   		// Update sets name, modifier, group and sequence at positions 0-3, and the grade
		   		// key goes last at position 4.
		   		param.setWhereClauseParameter (0,sDb_FacStlGrdnm[i]); 	// 공정설비강종명	                    	              
		   		param.setWhereClauseParameter (1,sDb_ModId[i]); 	    // 수정자 ID	              
		   		param.setWhereClauseParameter (2,sDb_FacStlGrp[i]); 	// 설비강종강점군	              
		   		param.setWhereClauseParameter (3,sDb_CastSeq[i]); 	    // 전체시퀀스              
		   		param.setWhereClauseParameter(4,sDb_FacStlGrd[i]); 	 // PK				            
				getDao("mesdao").update("SaveFacStlGrd.Update",param);				

			} else if("d".equals(sRowStatus1[i])){
	
	   			// Delete needs only the grade code.
	   			param.setWhereClauseParameter (0,sDb_FacStlGrd[i]);	 // PK				            

			    getDao("mesdao").delete("SaveFacStlGrd.Delete",param);

			}
        }

		
		return "success";
	}	
}
