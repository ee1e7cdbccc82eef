/*
 * Saves the operation standard for one steel grade from element 0 of each request array. When
 * STL_GRD is present, the grade is looked up in TBG01_OPRN_STD. A found row is updated with the
 * CCM_SPEED, SOLIDE_TEMP, TD_TEMP and MD_WTH values; otherwise a new row is inserted with them.
 * Without a grade nothing is written, yet "success" is still returned.
 */
package xin.glue.ui.G.G01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class PosSaveStlGrdList extends PosActivity {

	
    @Override
    public String runActivity(PosContext ctx) 
    {
    	
    	PosGenericDao dao = this.getDao("mesdao");
		PosParameter param = new PosParameter();
    	
    	// The lookup uses its own parameter object, so param holds no bound values when the write
    	// statement starts filling it.
    	PosParameter paramS = new PosParameter();


    	
    	String []STL_GRD = (String[]) ctx.get("STL_GRD"); 
    	String []CCM_SPEED_MIN = (String[]) ctx.get("CCM_SPEED_MIN"); 
    	String []CCM_SPEED_MAX = (String[]) ctx.get("CCM_SPEED_MAX"); 
    	String []CCM_SPEED_AVG = (String[]) ctx.get("CCM_SPEED_AVG"); 
    	String []SOLIDE_TEMP = (String[]) ctx.get("SOLIDE_TEMP"); 

    	String []TD_TEMP_MIN = (String[]) ctx.get("TD_TEMP_MIN"); 
    	String []TD_TEMP_MAX = (String[]) ctx.get("TD_TEMP_MAX"); 
    	String []TD_TEMP_AVG = (String[]) ctx.get("TD_TEMP_AVG"); 
    	
    	String []MD_WTH_MIN = (String[]) ctx.get("MD_WTH_MIN"); 
    	String []MD_WTH_MAX = (String[]) ctx.get("MD_WTH_MAX");
  
    	
    	PosRowSet rs = null;
    	
    	
    	// Only STL_GRD is null-checked. Once it is present, every other array must be present and
    	// non-empty, or reading element 0 throws.
    	if(STL_GRD!=null)
    	{
    		paramS.setWhereClauseParameter(0, STL_GRD[0]);
    		rs = dao.findByQueryStatement("select * from TBG01_OPRN_STD where stl_grd = ?", paramS);
    		
    		
    		if(rs.hasNext())
    		{
    			// The nine settings go at indices 0 to 8, and the grade goes at 9 as the key of
    			// the update.
    			param.setWhereClauseParameter(0, CCM_SPEED_MIN[0]);
    			param.setWhereClauseParameter(1, CCM_SPEED_MAX[0]);
    			param.setWhereClauseParameter(2, CCM_SPEED_AVG[0]);
    			param.setWhereClauseParameter(3, SOLIDE_TEMP[0]);
    			
    			param.setWhereClauseParameter(4, TD_TEMP_MIN[0]);
    			param.setWhereClauseParameter(5, TD_TEMP_MAX[0]);
    			param.setWhereClauseParameter(6, TD_TEMP_AVG[0]);
    			
    			param.setWhereClauseParameter(7, MD_WTH_MIN[0]);
    			param.setWhereClauseParameter(8, MD_WTH_MAX[0]);
    			param.setWhereClauseParameter(9, STL_GRD[0]);
    			
    			 dao.update("UIG010020_02.update", param);
    		}
    		else
    		{ 
    			// The insert uses a different order: the grade first at 0, followed by the same
    			// nine settings at 1 to 9.
    			param.setWhereClauseParameter(0, STL_GRD[0]);
    			param.setWhereClauseParameter(1, CCM_SPEED_MIN[0]);
    			param.setWhereClauseParameter(2, CCM_SPEED_MAX[0]);
    			param.setWhereClauseParameter(3, CCM_SPEED_AVG[0]);
    			param.setWhereClauseParameter(4, SOLIDE_TEMP[0]);
    			
    			param.setWhereClauseParameter(5, TD_TEMP_MIN[0]);
    			param.setWhereClauseParameter(6, TD_TEMP_MAX[0]);
    			param.setWhereClauseParameter(7, TD_TEMP_AVG[0]);
    			
    			param.setWhereClauseParameter(8, MD_WTH_MIN[0]);
    			param.setWhereClauseParameter(9, MD_WTH_MAX[0]);
    			
    			 dao.insert("UIG010020_02.insert", param);
    		}
    	}
    	
    	
        return "success";
    }
}
