/*
 * Writes slab weights for each grid row marked "Y" in CHK. Each marked row is updated by weight,
 * sequence number and slab number, then a second statement keyed by the sequence number alone
 * runs. Unmarked rows are skipped, and no MESSAGES entry is set.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class saveSlabweightex  extends PosActivity {

	@Override

	public String runActivity(PosContext context) {
       String [] rowStuts = (String[]) context.get("rowStuts");
       String [] SEQ_NO = (String[]) context.get("SEQ_NO");
       String [] SLAB_NO = (String[]) context.get("BILLETNO");
       String [] SLAB_LEN = (String[]) context.get("LENGTH");
       String [] SLAB_THK = (String[]) context.get("WIDTH");
       String [] SLAB_WTH = (String[]) context.get("THICKNESS");
       String [] SLAB_WGT = (String[]) context.get("WIGHT");
       String [] CHK = (String[]) context.get("CHK");
       
       
       // The loop length comes from rowStuts, so CHK, WIGHT, SEQ_NO and BILLETNO must each have at
       // least as many elements, and every CHK entry must be non-null.
       for(int i=0;i<rowStuts.length;i++){
           if(CHK[i].equals("Y")){
               PosParameter param2 = new PosParameter();
               param2.setWhereClauseParameter(0, SLAB_WGT[i]);
               param2.setWhereClauseParameter(1, SEQ_NO[i]);
               param2.setWhereClauseParameter(2, SLAB_NO[i]);
               getDao("mesdao").update("UIG050022_01.update", param2);
               param2 = new PosParameter();
               param2.setWhereClauseParameter(0, SEQ_NO[i]);
               getDao("mesdao").update("UIG050022_02.update", param2);
           }
       };
       

       return "success";
    }

}
