/*
 * Runs the mapped update UIH051200_02 for each selected row, binding the registrant from REG_ID[0]
 * and that row's OLD_SAMPL_NO value, and always returns "success".
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 *
 * <p>Title:保存一条记录</p>
 */

public class CancleQK extends PosActivity {
    /*
     * (non-Javadoc)
     * @see com.zentalin.glue.biz.activity.PosActivity#runActivity(com.zentalin.glue.context.PosContext)
     */

    public String runActivity(PosContext context) {

        String[] coil_no = (String[])context.get("OLD_SAMPL_NO");   //长铜编号
        String[] chk = (String[])context.get("CHK");
        String[] ordfl = (String[])context.get("ORD_FL");
        String[] REG_ID = (String[])context.get("REG_ID");
        String temp = "success";

        
		for (int i = 0; i < chk.length; i++) {
			// A row counts as selected unless its flag is null, empty or "N", so "Y", "1" or any
			// other text triggers the update.
			if(null != chk[i] && !"".equals(chk[i]) && !"N".equals(chk[i])){
    	        PosParameter param = new PosParameter();
    	        param.setWhereClauseParameter(0, REG_ID[0]);
    	        param.setWhereClauseParameter(1, coil_no[i]);
    	        getDao("mesdao").update("UIH051200_02.update", param);			
			}
		}
    	
        return temp;
    }

}
