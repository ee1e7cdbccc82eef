/*
 * Upserts one raw material weight for a charge. Only if NIG020230_01.select finds the charge is
 * the (charge, material code) pair looked up: an existing pair gets the new weight through an
 * update, and a missing pair is inserted. Charge numbers shorter than 10 characters after trimming
 * are logged and ignored, and a charge that is not found writes nothing.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

public class XinSaveBofRawMaterialResult extends PosActivity {

	public XinSaveBofRawMaterialResult() {
		
	}

	public String runActivity(PosContext posContext)
    {
		PosMessage msg = posContext.getMessage();
		String chargeNo						= (String)msg.get("CHARGE_NO");
		String matCd  						= (String)msg.get("MAT_CD");
		BigDecimal matWgt 					= (BigDecimal)msg.get("MAT_WGT");   
	
		PosParameter param0 = new PosParameter();
	    PosParameter param1 = new PosParameter();
	    PosParameter param2 = new PosParameter();    
 
        // A null CHARGE_NO throws here, and this method has no catch for it.
        int chLth = chargeNo.trim().length();		
		if(chLth < 10) 
		{
			logger.logInfo("XinSaveBofRawMaterialResult  CHARGE_NO ERROR !!!!-->"+chargeNo);
            return "success";	
		}

    	param0.setWhereClauseParameter(0,chargeNo);
		PosRowSet rowset0 = getDao("mesdao").find("NIG020230_01.select",param0);
		if (rowset0.hasNext())
	 	{
	 
      	 	param1.setWhereClauseParameter(0,chargeNo);
			param1.setWhereClauseParameter(1,matCd);
		 	PosRowSet rowset1 = getDao("mesdao").find("NIG020230_02.select",param1);
			if(rowset1.hasNext()) 
			{  
			 	// The update binds the weight first and the keys after it. The insert instead uses
			 	// value parameters in the order charge, material, weight. Only one branch runs, so
			 	// sharing param2 is fine.
			 	param2.setWhereClauseParameter(0,matWgt);	
			 	param2.setWhereClauseParameter(1,chargeNo);
				param2.setWhereClauseParameter(2,matCd);
				getDao("mesdao").update("NIG020230_01.update",param2);               
			} 
			else 
			{
			 	param2.setValueParamter(0,chargeNo);    
			 	param2.setValueParamter(1,matCd);
			 	param2.setValueParamter(2,matWgt);					
                getDao("mesdao").insert("NIG020230_01.insert",param2);
			}
		}
		return "success";
	}
}
