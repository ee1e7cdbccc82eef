/*
 * Marks each checked sample row with one UIB020151 update keyed by its sample number.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveRESamp extends PosActivity{
	
	@SuppressWarnings("unchecked")
	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");
		PosParameter param = null;
        String[] rowStatus=(String[]) context.get("rowStatus");//判定
        String[] CHK =(String[])context.get("CHK");
        String[] SMP_NO =(String[])context.get("SMP_NO");
		
		int len = 0;
		int i = 0;
		
		if (rowStatus != null) {
   		  len = rowStatus.length;
   		 // The status values only set the row count and are never inspected: a row is written when
   		 // CHK[i] is Y, so CHK and SMP_NO must be at least as long as rowStatus.
   		 for (i = 0; i < len; i++) {
   			 if("Y".equals(CHK[i])){
   				param = new PosParameter();
               	// SMP_NO[i] is the sample number of the checked row.
               	param.setWhereClauseParameter(0, SMP_NO[i]);
               	 dao.update("UIB020151.UPDATE", param);
   			 }
   		 }
   		
		}
		return "success";
	}

}
