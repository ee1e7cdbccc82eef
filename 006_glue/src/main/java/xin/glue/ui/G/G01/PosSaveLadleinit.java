/*
 * Saves one ladle's initial settings. It takes element 0 of each request array and checks whether
 * LD_NO already has a row in TBG03_LADLE_PROG. If it does, that row is updated; otherwise a new
 * one is inserted. The method always returns "success".
 */
package xin.glue.ui.G.G01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class PosSaveLadleinit extends PosActivity {

    @Override
    public String runActivity(PosContext context) {
		String []status = (String[]) context.get("rowStuts");
		String []LD_NO = (String[]) context.get("LD_NO");
		String []LD_EMP_WGT = (String[]) context.get("LD_EMP_WGT");
		String []LD_CYC_CNT_LIMIT = (String[]) context.get("LD_CYC_CNT_LIMIT");
		String []LD_GRADE = (String[]) context.get("LD_GRADE");
		
		
		PosParameter param = new PosParameter();
		// Only element 0 is read, so a missing or empty LD_NO array throws here, before any query
		// runs.
		param.setWhereClauseParameter(0,LD_NO[0]);
		
		String sql="select ld_no from TBG03_LADLE_PROG where ld_no = ?";
		
		PosRowSet rs = this.getDao("mesdao").findByQueryStatement(sql, param);
		
		
		if(rs.hasNext())
		{
			// The update binds LD_NO last, at index 3, as its key; the insert below binds it
			// first, at index 0.
			param = new PosParameter();
			param.setWhereClauseParameter(0, LD_EMP_WGT[0]);
			param.setWhereClauseParameter(1, LD_CYC_CNT_LIMIT[0]);
			param.setWhereClauseParameter(2, LD_GRADE[0]);
			param.setWhereClauseParameter(3, LD_NO[0]);
			
			this.getDao("mesdao").update("UIG010041_LD_INIT.update", param);
		}
		else
		{
			param = new PosParameter();
			param.setValueParamter(0, LD_NO[0]);
			param.setValueParamter(1, LD_EMP_WGT[0]);
			param.setValueParamter(2, LD_CYC_CNT_LIMIT[0]);
			param.setValueParamter(3, LD_GRADE[0]);
			
			this.getDao("mesdao").insert("UIG010041_LD_INIT.insert", param);
		}

    	return "success";
    }

}
