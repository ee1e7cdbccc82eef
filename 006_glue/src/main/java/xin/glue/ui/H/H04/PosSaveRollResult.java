/*
 * Saves one roll's master record. It reads the first value of each field from the context,
 * normalises the roll type code, then checks tbh04_roll for the roll number. If the roll exists,
 * the fields are bound as where-clause parameters for an update keyed by roll number; otherwise
 * they are bound as value parameters for an insert. Both paths bind ENT_DIA three times, so the
 * mapped statements take that value in three positions.
 */
package xin.glue.ui.H.H04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class PosSaveRollResult extends PosActivity {
	public String runActivity(PosContext context) {

		String[] status = (String[]) context.get("rowStuts");
		String[] ROLL_NO = (String[]) context.get("ROLL_NO");
		String[] ROLL_TYPE = (String[]) context.get("ROLL_TYPE");
		String[] ROLL_MAKER = (String[]) context.get("ROLL_MAKER");
		String[] ROLL_UCOST = (String[]) context.get("ROLL_UCOST");
		String[] ENT_DIA = (String[]) context.get("ENT_DIA");
		String[] DISUSE_DIA = (String[]) context.get("DISUSE_DIA");
		String[] ROLL_LEN = (String[]) context.get("ROLL_LEN");
		String[] ENT_DTIME = (String[]) context.get("ENT_DTIME");
		String[] ENT_ROLL_WKSHIFT = (String[]) context.get("ENT_ROLL_WKSHIFT");
		String[] ENT_ROLL_WKSGROUP = (String[]) context.get("ENT_ROLL_WKSGROUP");
		String[] ROLL_ENT_EMP_ID = (String[]) context.get("ROLL_ENT_EMP_ID");
		String[] ROLL_MAT_QLTY = (String[]) context.get("ROLL_MAT_QLTY");
		String[] SONIC_SIGHT = (String[]) context.get("SONIC_SIGHT");
		String[] SURFACE_TREAT_TYPE = (String[]) context.get("SURFACE_TREAT_TYPE");
		String[] LEN_TOL = (String[]) context.get("LEN_TOL");
		String[] ROLL_SHAPE_CD = (String[]) context.get("ROLL_SHAPE_CD");
		  // Type codes JWR, ZWR and SWR are collapsed to WKR by overwriting element 0 of the
		  // array; for example, {"ZWR"} becomes {"WKR"}. A null first element throws here, before
		  // any database access.
		  if(ROLL_TYPE[0].equals("JWR")||ROLL_TYPE[0].equals("ZWR")||ROLL_TYPE[0].equals("SWR")||ROLL_TYPE[0].equals("SWR")){
        	  ROLL_TYPE[0]="WKR";
          }
        // JBR is mapped to BUR the same way; any other code passes through unchanged.
        if(ROLL_TYPE[0].equals("JBR")) {
        	ROLL_TYPE[0]="BUR";
        }

		PosParameter param  = new PosParameter();
     	param.setWhereClauseParameter(0, ROLL_NO[0]);
		// This is only an existence check: the selected column is never read, just whether any row
		// comes back.
		String sql = "select ROLL_NO from tbh04_roll where ROLL_NO = ?";
		PosRowSet rowset1 = getDao("mesdao").findByQueryStatement(sql,param );
		if(rowset1.hasNext()){
		// On the update path, slots 0 to 16 carry the new values and slot 17 carries the roll
		// number used as the key.
		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, ROLL_TYPE[0]);
		param1.setWhereClauseParameter(1, ROLL_MAKER[0]);
		param1.setWhereClauseParameter(2, ROLL_UCOST[0]);
		param1.setWhereClauseParameter(3, ENT_DIA[0]);
		param1.setWhereClauseParameter(4, DISUSE_DIA[0]);
		param1.setWhereClauseParameter(5, ROLL_LEN[0]);
		param1.setWhereClauseParameter(6, ENT_DTIME[0]);
		param1.setWhereClauseParameter(7, ENT_ROLL_WKSHIFT[0]);
		param1.setWhereClauseParameter(8, ENT_ROLL_WKSGROUP[0]);
		param1.setWhereClauseParameter(9, ROLL_ENT_EMP_ID[0]);
		param1.setWhereClauseParameter(10, ROLL_MAT_QLTY[0]);
		param1.setWhereClauseParameter(11, SONIC_SIGHT[0]);
		param1.setWhereClauseParameter(12, SURFACE_TREAT_TYPE[0]);
		param1.setWhereClauseParameter(13, LEN_TOL[0]);
		param1.setWhereClauseParameter(14, ROLL_SHAPE_CD[0]);
		// ENT_DIA is bound again at slots 15 and 16, in addition to slot 3.
		param1.setWhereClauseParameter(15, ENT_DIA[0]);
		param1.setWhereClauseParameter(16, ENT_DIA[0]);
		param1.setWhereClauseParameter(17, ROLL_NO[0]);
			     
			    getDao("mesdao").update("UIH040010_01.update", param1);
			    
		}else{											
			// On the insert path, ROLL_NO leads at slot 0, which shifts every other field up by
			// one; ENT_DIA is repeated at slots 16 and 17.
			PosParameter param1 = new PosParameter();
			param1.setValueParamter(0, ROLL_NO[0]);
			param1.setValueParamter(1, ROLL_TYPE[0]);
			param1.setValueParamter(2, ROLL_MAKER[0]);
			param1.setValueParamter(3, ROLL_UCOST[0]);
			param1.setValueParamter(4, ENT_DIA[0]);
			param1.setValueParamter(5, DISUSE_DIA[0]);
			param1.setValueParamter(6, ROLL_LEN[0]);
			param1.setValueParamter(7, ENT_DTIME[0]);
			param1.setValueParamter(8, ENT_ROLL_WKSHIFT[0]);
			param1.setValueParamter(9, ENT_ROLL_WKSGROUP[0]);
			param1.setValueParamter(10, ROLL_ENT_EMP_ID[0]);
			param1.setValueParamter(11, ROLL_MAT_QLTY[0]);
			param1.setValueParamter(12, SONIC_SIGHT[0]);
			param1.setValueParamter(13, SURFACE_TREAT_TYPE[0]);
			param1.setValueParamter(14, LEN_TOL[0]);
			param1.setValueParamter(15, ROLL_SHAPE_CD[0]);
			param1.setValueParamter(16, ENT_DIA[0]);
			param1.setValueParamter(17, ENT_DIA[0]);
			
		    getDao("mesdao").insert("UIH040010_01.insert", param1);
		}
		

		// Success is returned on both paths, so the caller cannot tell whether an insert or an
		// update ran.
		return "success";
	}
}
