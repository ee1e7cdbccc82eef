/*
 * Stores the weight of one raw material used for a charge, taking the charge number, material code
 * and weight from the incoming message. The charge must already exist. An existing row for that
 * charge and material gets its weight updated; otherwise a new row is inserted. Every path returns
 * "success", so the caller is never told that a record was skipped.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

public class XinSaveCasRawMaterialResult extends PosActivity{

	public String runActivity(PosContext context) {

		PosMessage message 			= context.getMessage();
		String CHARGE_NO            = (String) message.get("CHARGE_NO");
		String MAT_CD               = (String) message.get("MAT_CD");               
		BigDecimal MAT_WGT          = (BigDecimal) message.get("MAT_WGT");               
                            
 		int chLth = CHARGE_NO.trim().length();
 		
 		// A charge number shorter than ten characters after trimming is only logged. For example,
 		// "  AB12345  " trims to 7 characters. Nothing is written to the database.
 		if (chLth < 10 ) {
			logger.logInfo("XinSaveCasRawMaterialResult  CHARGE_NO ERROR !!!!-->"+CHARGE_NO);
			return "success";

		}

		PosParameter g_parameter	     = new PosParameter();  
		PosParameter mat_parameter	           = new PosParameter();  
		PosParameter upd_parameter	     = new PosParameter();  

		g_parameter.setWhereClauseParameter(0 , CHARGE_NO);
		PosRowSet g_result          	      = getDao("mesdao").find("NIG020430_01.select", g_parameter);
			// Material rows are written only when the charge lookup returns a row. If the charge
			// is unknown, nothing is stored and the activity still reports success.
			if(g_result.hasNext()){
				mat_parameter.setWhereClauseParameter(0 , CHARGE_NO);
				mat_parameter.setWhereClauseParameter(1 , MAT_CD);
				PosRowSet mat_result          	      = getDao("mesdao").find("NIG020430_02.select", mat_parameter);
					if(mat_result.hasNext()){
						// The update binds the weight first, then the charge and material as keys.
						// The insert below binds them in charge, material, weight order instead.
						upd_parameter.setWhereClauseParameter(0 , MAT_WGT);  
						upd_parameter.setWhereClauseParameter(1 , CHARGE_NO);
						upd_parameter.setWhereClauseParameter(2 , MAT_CD);
						getDao("mesdao").update("NIG020430_01.update", upd_parameter);
					}else {
						upd_parameter.setValueParamter(0 , CHARGE_NO);  
						upd_parameter.setValueParamter(1 , MAT_CD);
						upd_parameter.setValueParamter(2 , MAT_WGT);
						getDao("mesdao").insert("NIG020430_01.insert", upd_parameter); 
					}			
			}
       return "success";
		
	}
}
