/*
 * Writes each row's TRANS_CAR_NO onto its delivery direction through
 * UIJ010060.InvoiceInfo.DeliverDir.Save. The row count comes from COIL_NO, and a null COIL_NO
 * gives no updates. COIL_NO itself is not sent to the statement.
 */
package xin.glue.ui.J.J01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class ModifyInvoiceInfoOfDelivery extends PosActivity
{

    public String runActivity(PosContext context)
    {
    	String[] pCoilNo= (String[])context.get("COIL_NO");
    	String[] pInvNo= (String[])context.get("SHIP_INVNO");
    	String[] pDlivDirNo= (String[])context.get("DLIV_DIRNO");
    	String[] TRANS_CAR_NO= (String[])context.get("TRANS_CAR_NO");
       
        int iCnt = 0;
        if(pCoilNo != null) iCnt = pCoilNo.length;
        PosParameter param = null;
        for(int i=0; i<iCnt; i++){
            param = new PosParameter();   
            
            param.setValueParamter(0, TRANS_CAR_NO[i]);
            param.setValueParamter(1, pDlivDirNo[i]);
            
            // Update once per delivery direction: only when it differs from the previous row
            if(i == 0){
            	
            	 this.getDao("mesdao").update("UIJ010060.InvoiceInfo.DeliverDir.Save", param);
            	
            }else{
            	
            	 // Only the immediately preceding row is compared. For directions [D1, D1, D2],
            	 // updates run at rows 0 and 2, but [D1, D2, D1] gives three updates, so rows must
            	 // be grouped by direction for one update each.
            	 String pDlivDirNoOld = pDlivDirNo[i-1];
            	 
            	 if(!(pDlivDirNoOld.equals(pDlivDirNo[i]))){
            		
            		 this.getDao("mesdao").update("UIJ010060.InvoiceInfo.DeliverDir.Save", param);
            		 
            	 }
            	
            }
       }
        return "success";
    }
}
