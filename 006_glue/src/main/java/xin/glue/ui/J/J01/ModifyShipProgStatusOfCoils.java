/*
 * Saves the shipping progress code, transport car, weight and a shared CZD value for each coil in
 * COIL_NO. A null COIL_NO gives no updates. The per-row arrays must be at least as long as
 * COIL_NO.
 */
package xin.glue.ui.J.J01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class ModifyShipProgStatusOfCoils extends PosActivity
{

    public String runActivity(PosContext context)
    {
    	String[] pShipProgCd= (String[])context.get("SHIP_PROG_CD");
    	String[] pCoilNo= (String[])context.get("COIL_NO");
    	String[] TRANS_CAR_NO= (String[])context.get("TRANS_CAR_NO");
    	String[] COIL_WGT= (String[])context.get("COIL_WGT");
    	String[] CZD= (String[])context.get("CZD");
       
        int iCnt = 0;
        if(pCoilNo != null) iCnt = pCoilNo.length;
        logger.logInfo("iCnt = ["+iCnt+"]");
        PosParameter param = null;
        for(int i=0; i<iCnt; i++){
            param = new PosParameter();   
            
            param.setValueParamter(0,pShipProgCd[i]);
            param.setValueParamter(1, TRANS_CAR_NO[i]);
            param.setValueParamter(2, COIL_WGT[i]);
            // CZD is read from index 0 only, so every coil gets the same value. The coil number at
            // position 4 is last.
            param.setValueParamter(3, CZD[0]);
            param.setValueParamter(4, pCoilNo[i]);
            
            this.getDao("mesdao").update("UIJ010060.ModifyShipProgStatusOfCoils.Save",param);
       }
        return "success";
    }
}
