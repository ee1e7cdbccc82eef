/*
 * Saves rows keyed by product code, spec abbreviation, steel grade and order use type for screen
 * UIB010260. A row is considered only when these four and DEV_DGR_CD are all non-empty and CHK is
 * "Y". Its rowStatus letter then selects an update, an insert or a delete, and each write is
 * logged through SaveModifyHistory.writeLog. REG_NM is read only at index 0, and every other array
 * is indexed per row, so each must be at least as long as rowStatus.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

import xin.glue.ui.B.common.SaveModifyHistory;

public class SaveExtsSizeParameter extends PosActivity{
	/**
	 * 열간생성제외폭 저장 서비스
	 * 
	 */
	public String runActivity(PosContext context){
		
		
		PosGenericDao dao = this.getDao("mesdao");
		// This first parameter is replaced for each qualifying row, so it is never bound.
		PosParameter param = new PosParameter();

		String [] PRDNM_CD  = (String [])context.get("PRDNM_CD");
		String [] SPEC_ABBSYM = (String [])context.get("SPEC_ABBSYM");
		String [] SPEC_STL_GRD = (String [])context.get("SPEC_STL_GRD");
		String [] ORD_USE_TP = (String [])context.get("ORD_USE_TP");
		String [] DEV_DGR_CD  = (String [])context.get("DEV_DGR_CD");
		String [] DEV_SPEC_CD = (String [])context.get("DEV_SPEC_CD");

		String [] PRDNM_CD1  = (String [])context.get("PRDNM_CD1");
		String [] SPEC_ABBSYM1 = (String [])context.get("SPEC_ABBSYM1");
		String [] SPEC_STL_GRD1 = (String [])context.get("SPEC_STL_GRD1");
		String [] ORD_USE_TP1 = (String [])context.get("ORD_USE_TP1");
		String [] rowStatus =(String[]) context.get("rowStatus");
		String [] CHK =(String[]) context.get("CHK");
		String [] REG_NM =(String[]) context.get("REG_NM");
		String INFID = "UIB010260";
		// Without rowStatus nothing is written, and the method returns "success" on both paths.
		if(rowStatus != null){
			
			int leng = rowStatus.length;
			for (int i = 0; i < leng; i++) {
				// DEV_SPEC_CD is not part of this check, so an empty spec code can still be
				// stored. A row with any of the five checked values empty is skipped whatever its
				// status.
				if(!"".equals(PRDNM_CD[i])&&!"".equals(SPEC_ABBSYM[i])&&!"".equals(SPEC_STL_GRD[i])
					&&!"".equals(ORD_USE_TP[i])&&!"".equals(DEV_DGR_CD[i])){
					param = new PosParameter();
					if("u".equals(rowStatus[i])&&"Y".equals(CHK[i])){
						// The update binds the seven new values at positions 0 to 6, with the
						// registrant at 6. The previous key from the arrays ending in 1 follows at
						// positions 7 to 10, where ORD_USE_TP1 comes before SPEC_STL_GRD1, the
						// reverse of positions 2 and 3.
						param.setWhereClauseParameter(0, PRDNM_CD[i]);
						param.setWhereClauseParameter(1, SPEC_ABBSYM[i]);
						param.setWhereClauseParameter(2, SPEC_STL_GRD[i]);
						param.setWhereClauseParameter(3, ORD_USE_TP[i]);
						param.setWhereClauseParameter(4, DEV_SPEC_CD[i]);
						param.setWhereClauseParameter(5, DEV_DGR_CD[i]);
						param.setWhereClauseParameter(6, REG_NM[0]);
						param.setWhereClauseParameter(7, PRDNM_CD1[i]);
						param.setWhereClauseParameter(8, SPEC_ABBSYM1[i]);
						param.setWhereClauseParameter(9, ORD_USE_TP1[i]);
						param.setWhereClauseParameter(10, SPEC_STL_GRD1[i]);
						dao.update("UIB010260_01.UPDATE",param);
						SaveModifyHistory.writeLog(dao,INFID,"U","UIB010260_01.UPDATE",param.getWhereClauseParamters(),"",REG_NM[0]);
					}else if("i".equals(rowStatus[i])&&"Y".equals(CHK[i])){
						// The insert binds the same seven values as the first part of the update,
						// with no previous key.
						param.setValueParamter(0, PRDNM_CD[i]);
						param.setValueParamter(1, SPEC_ABBSYM[i]);
						param.setValueParamter(2, SPEC_STL_GRD[i]);
						param.setValueParamter(3, ORD_USE_TP[i]);
						param.setValueParamter(4, DEV_SPEC_CD[i]);
						param.setValueParamter(5, DEV_DGR_CD[i]);
						param.setValueParamter(6, REG_NM[0]);
						dao.insert("UIB010260_01.INSERT",param);
						SaveModifyHistory.writeLog(dao,INFID,"I","UIB010260_01.INSERT",param.getValueParameters(),"",REG_NM[0]);
					}else if("d".equals(rowStatus[i])&&"Y".equals(CHK[i])){
						// The delete matches only the four current key values, not the previous
						// ones that the update uses.
						param.setWhereClauseParameter(0, PRDNM_CD[i]);
						param.setWhereClauseParameter(1, SPEC_ABBSYM[i]);
						param.setWhereClauseParameter(2, SPEC_STL_GRD[i]);
						param.setWhereClauseParameter(3, ORD_USE_TP[i]);
						dao.delete("UIB010260_01.DELETE",param);
						SaveModifyHistory.writeLog(dao,INFID,"D","UIB010260_01.DELETE",param.getWhereClauseParamters(),"",REG_NM[0]);
					}
				}				
			}
		}else{
			return "success";
		}
		return "success";
	}
}
