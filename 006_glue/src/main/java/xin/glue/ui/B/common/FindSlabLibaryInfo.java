/*
 * Builds a slab search from the UIB030201.SELECT base query plus optional filters taken from the
 * request context. It runs the search three times and stores the row sets in the context:
 * ListResult_1 holds all matches, ListResult_2 those whose current load location begins with L,
 * and ListResult_3 the rest. Filters and their bind values are added in step, so the counter j
 * keeps each placeholder matched to its value.
 */
package xin.glue.ui.B.common;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.ui.B.B02.MutilConditionFind;

public class FindSlabLibaryInfo extends PosActivity{
	public String runActivity(PosContext context){
		PosGenericDao posDao = getDao("mesdao");
		PosParameter poParam = null;

		String[] CHARGENO = (String[]) context.get("CHARGENO");
		String[] SHEN_SDTIME = (String[]) context.get("SHEN_SDTIME");
		String[] SHEN_EDTIME = (String[]) context.get("SHEN_EDTIME");
		String[] STLGRD = (String[]) context.get("STLGRD");
		String[] CHARGENO1 = (String[]) context.get("CHARGENO1");

		MutilConditionFind mcf = new MutilConditionFind();
    	StringBuffer sb = mcf.getQuerySql("UIB030201.SELECT");
    	poParam = new PosParameter();
    	int j=0;
		// An empty CHARGENO skips this filter; otherwise the first ten characters of the slab
		// number must fall between CHARGENO and CHARGENO1.
		if (!"".equals(CHARGENO[0])){
			sb.append ("\n AND SUBSTR(CCM.SLAB_NO , 1 , 10) BETWEEN  ?  AND  ? ");
			poParam.setWhereClauseParameter(j++, CHARGENO[0]);
			poParam.setWhereClauseParameter(j++, CHARGENO1[0]);
		}
		// The value "0000" in SHEN_SDTIME means no cut-time filter is wanted.
		if (!"0000".equals(SHEN_SDTIME[0])){
			sb.append ("\n AND CCM.SLAB_CUT_DTIME BETWEEN  ?  AND  ?");
			poParam.setWhereClauseParameter(j++, SHEN_SDTIME[0]);
			poParam.setWhereClauseParameter(j++, SHEN_EDTIME[0]);
		}
		if (!"".equals(STLGRD[0])){
			sb.append ("\n  AND CCM.STL_GRD = ? ");
			poParam.setWhereClauseParameter(j++, STLGRD[0]);
		}
		// The copy is taken before the L condition is added to sb, so the third query starts from
		// the same filtered base and gets the opposite condition. All three queries share poParam,
		// which works because the location conditions add no placeholders.
		StringBuffer sbb = new StringBuffer (sb.toString() );
		PosRowSet prs = posDao.findByQueryStatement (sb.toString() , poParam);
    	context.put("ListResult_1", prs);
       	
    	sb.append ("\n  AND  SUBSTR(CCM.CUR_LOAD_LOC , 0 , 1)  =  'L'" );
    	prs = posDao.findByQueryStatement(sb.toString() , poParam);
    	context.put("ListResult_2", prs);
    	
    	sbb.append ("\n AND      SUBSTR(CCM.CUR_LOAD_LOC , 0 , 1) != 'L'");
    	prs = posDao.findByQueryStatement(sbb.toString() , poParam);
    	context.put("ListResult_3", prs);
    	return "success";
    }
}
