/*
 * Saves one standard header and replaces its detail rows. It reads the current maximum ETSTDH_SEQ
 * from TBD00_SLABDN_ETSTDH. It then updates the header with that sequence, or inserts a new header
 * if the lookup returns no row, taking the header values from index 0 of each array. Finally it
 * runs the detail delete and inserts one detail row per CHK entry, each tagged with that sequence.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class SaveSltedStlGrd extends PosActivity {
	/**
	 * Run the activity and fulfill its responsibilities. The run method of an activity is
	 * responsible for executing the business logic of that activity.
	 */
	public String runActivity(PosContext context) {
		
		
		String[] chk = (String[])context.get("CHK");
		String[] COIL_WTH_GAP = (String[])context.get("COIL_WTH_GAP");
		String[] DEVLMT_FR = (String[])context.get("DEVLMT_FR");
		String[] DEVLMT_TO = (String[])context.get("DEVLMT_TO");
		String[] PLAN_WGT_FR = (String[])context.get("PLAN_WGT_FR");
		String[] PLAN_WGT_TO = (String[])context.get("PLAN_WGT_TO");
		String[] DEVLMT_ALL_YN = (String[])context.get("DEVLMT_ALL_YN");
		String[] PLAN_WGT_ALL_YN = (String[])context.get("PLAN_WGT_ALL_YN");
		String[] REGED_BY_CD = (String[])context.get("REGED_BY_CD");
		String[] CHGED_BY_CD = (String[])context.get("CHGED_BY_CD");
		String[] SLTED_STL_GRP = (String[])context.get("SLTED_STL_GRP");
		String[] RN = (String[])context.get("RN");
		PosParameter parameter = null;
		
		
		// Start of Service Logic
		PosRowSet rs = null;
		// An aggregate without GROUP BY yields one row even on an empty table, and NVL turns the
		// missing maximum into 1.
		String sql = "SELECT NVL(MAX(ETSTDH_SEQ), 1) AS MAX_ETSTDH_SEQ FROM TBD00_SLABDN_ETSTDH";
		rs = getDao("mesdao").findByQueryStatement(sql);
		boolean inst = false;		
		       
		Timestamp REG_DATETIME = new Timestamp(System.currentTimeMillis());
		Timestamp CHG_DATETIME = new Timestamp(System.currentTimeMillis());
		String MAX_ETSTDH_SEQ = "";
		PosRow row = null;
		Map map = new HashMap();
		
		if(rs.hasNext()){
			inst = true;
			row = rs.next();
			map = row.getAttributes();
			// The maximum comes back as a BigDecimal and is carried as text, so 3 becomes "3". It
			// stays "" when no row is read.
			MAX_ETSTDH_SEQ = ((BigDecimal) map.get("MAX_ETSTDH_SEQ")).toString();
		}
		
				
		// Header values are taken only from index 0, so each of these arrays must hold at least
		// one entry even when CHK is absent.
		if(!inst){
			parameter = new PosParameter();
			
			
			parameter.setValueParamter(0,DEVLMT_FR[0]);
			parameter.setValueParamter(1,DEVLMT_TO[0]);
			parameter.setValueParamter(2,DEVLMT_ALL_YN[0]);
			parameter.setValueParamter(3,PLAN_WGT_FR[0]);
			parameter.setValueParamter(4,PLAN_WGT_TO[0]);
			parameter.setValueParamter(5,PLAN_WGT_ALL_YN[0]);
			parameter.setValueParamter(6,COIL_WTH_GAP[0]);			
			parameter.setValueParamter(7,REG_DATETIME);
			parameter.setValueParamter(8,REGED_BY_CD[0]);
			parameter.setValueParamter(9,"");
			parameter.setValueParamter(10,"");
			//1인 경우 단부폭 표준임		
			parameter.setValueParamter(11,"1");
			
			getDao("mesdao").insert("slabDnEtstdh.insert", parameter);
		}else{			
			parameter = new PosParameter();
			
			parameter.setValueParamter(0,DEVLMT_FR[0]);
			parameter.setValueParamter(1,DEVLMT_TO[0]);
			parameter.setValueParamter(2,DEVLMT_ALL_YN[0]);
			
			
			parameter.setValueParamter(3,PLAN_WGT_FR[0]);
			parameter.setValueParamter(4,PLAN_WGT_TO[0]);
			parameter.setValueParamter(5,PLAN_WGT_ALL_YN[0]);
			parameter.setValueParamter(6,COIL_WTH_GAP[0]);
					
			parameter.setValueParamter(7,CHG_DATETIME);
			parameter.setValueParamter(8,CHGED_BY_CD[0]);
			// Position 9 binds the sequence read above, after the changed values and the changer
			// code.
			parameter.setValueParamter(9,MAX_ETSTDH_SEQ);
			
			getDao("mesdao").update("slabDnEtstdh.update", parameter);
		}
			
		// The delete takes no parameters and runs before the loop whether or not CHK was sent. The
		// inserts that follow then rebuild the detail rows from the grid.
		getDao("mesdao").delete("slabDnEtstdd.delete");
		

		
		if(chk != null){
			for(int i=0; i<chk.length; i++){
				parameter = new PosParameter();
				
				// Each detail row gets the fixed "L", its RN value, the header sequence and its
				// selected steel group, with two empty strings last.
				parameter.setValueParamter(0,"L");
				parameter.setValueParamter(1,RN[i]);
				parameter.setValueParamter(2,MAX_ETSTDH_SEQ);
				parameter.setValueParamter(3,SLTED_STL_GRP[i]);
				parameter.setValueParamter(4,"");
				parameter.setValueParamter(5,"");
				getDao("mesdao").insert("slabDnEtstdd.insert", parameter);
			}
			return "success";
		}else{
			return "success";
		}
		// End of Service Logic
	}
}
