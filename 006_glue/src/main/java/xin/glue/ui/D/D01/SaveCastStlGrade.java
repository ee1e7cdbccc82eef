/*
 * Applies edited rows of the cast-sequence steel grade grid to the database through the mesdao
 * DAO, one statement per row. Each rowStatus1 entry picks insert, update or delete for the values
 * at the same index in the column arrays; other statuses are skipped. Rows are identified by the
 * pair FAC_STL_GRP and FAC_STL_GRD. A null status array saves nothing, and the result is always
 * "success" unless a DAO call throws.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 * 몇연주번호에 제품 STL GRD 정의 
 *
 */
public class SaveCastStlGrade extends PosActivity {		

	@Override
	public String runActivity(PosContext context) {

		String[] sRowStatus1 	= (String[])context.get("rowStatus1");

		String[] sDb_FacStlGrp 	= (String[])context.get("FAC_STL_GRP");
		String[] sDb_FacStlGrd 	= (String[])context.get("FAC_STL_GRD");
		String[] sDb_CastSeq 	= (String[])context.get("CAST_SEQ");
		String[] sDb_UseYn 		= (String[])context.get("USE_YN");
		String[] sDb_RegId 		= (String[])context.get("REG_ID");
		String[] sDb_ModId 		= (String[])context.get("MOD_ID");

		int iCnt1 = 0 ;
		// Only rowStatus1 sets the row count, so every column array must be at least that long.
		if(sRowStatus1 != null) iCnt1 = sRowStatus1.length;

        PosParameter param = null;
        for(int i = 0; i < iCnt1; i++){        	
        	param = new PosParameter();
			if("i".equals(sRowStatus1[i])){

				param.setValueParamter(0,sDb_FacStlGrp[i]); 	// 공정설비강종군				        
				param.setValueParamter(1,sDb_FacStlGrd[i]); 	// 공정설비강종				        
				param.setValueParamter(2,sDb_CastSeq[i]); 	    // 전체시퀀스				        
				param.setValueParamter(3,sDb_UseYn[i]); 	    // 사용여부				        
				// Insert takes both the creator and modifier IDs from the grid row itself, not
				// from a fixed value.
				param.setValueParamter(4,sDb_RegId[i]);  // 입력자 ID
				
				param.setValueParamter(5,sDb_ModId[i]);  // 수정자 ID

				getDao("mesdao").insert("UID010120.SaveCastStlGrd.Insert",param);

			} else if("u".equals(sRowStatus1[i])){

				// Update changes only the sequence, use flag and modifier. The key pair is bound
				// last, at positions 3-4.
				param.setWhereClauseParameter (0,sDb_CastSeq[i]); 	// 전체시퀀스				        
				param.setWhereClauseParameter (1,sDb_UseYn[i]); 	// 사용여부				         
                  
				param.setWhereClauseParameter (2,sDb_ModId[i]);  // 수정자 ID
				
				param.setWhereClauseParameter (3,sDb_FacStlGrp[i]); 	// 공정설비강종군				        
				param.setWhereClauseParameter (4,sDb_FacStlGrd[i]); 	// PK				            

				getDao("mesdao").update("UID010120.SaveCastStlGrd.Update",param);				

			} else if("d".equals(sRowStatus1[i])){
				
				// Delete binds only the two key columns.
				param.setWhereClauseParameter(0,sDb_FacStlGrp[i]); 	// PK	
				param.setWhereClauseParameter(1,sDb_FacStlGrd[i]); 	// PK	

				getDao("mesdao").delete("UID010120.SaveCastStlGrd.Delete",param);

			}
        }

		
		return "success";
	}	
}
