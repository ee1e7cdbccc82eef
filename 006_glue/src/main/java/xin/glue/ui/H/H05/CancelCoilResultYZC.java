/*
 * Walks the submitted rows and handles each one whose CHK flag is "Y". It binds weight, REG_ID[0],
 * location and sample number to UIH051300_03, then looks the location up with UIH051300_03_SELECT.
 * When that row's COIL_NO is null, it writes the sample number and the split location code through
 * UIH051300_04. The arrays are indexed in parallel by row, except REG_ID, which always comes from
 * index 0, and conflicts show up only in context key rs.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 *
 * <p>Title:保存一条记录</p>
 */

public class CancelCoilResultYZC extends PosActivity {
    /*
     * (non-Javadoc)
     * @see com.zentalin.glue.biz.activity.PosActivity#runActivity(com.zentalin.glue.context.PosContext)
     */

    public String runActivity(PosContext context) {
        String[] rowStuts = (String[])context.get("rowStuts");   //行状态
        String[] OLD_SAMPL_NO = (String[])context.get("OLD_SAMPL_NO");   //长铜编号
        String[] ACT_WGT = (String[])context.get("ACT_WGT");
        String[] CHK = (String[])context.get("CHK");
        String[] REG_ID = (String[])context.get("REG_ID");
        String[] CUR_LOAD_LOC = (String[])context.get("CUR_LOAD_LOC");//垛位

        String temp = "success";
        String coil_no = null;

        // The loop length comes from rowStuts, so CHK, ACT_WGT, OLD_SAMPL_NO and CUR_LOAD_LOC need
        // at least as many entries, and CHK[i] must be non-null.
        for(int i=0;i<rowStuts.length;i++){
        	
        	if(CHK[i].equals("Y")){
	        	PosParameter param1 = new PosParameter();
	        	param1.setWhereClauseParameter(0,ACT_WGT[i]);
	        	param1.setWhereClauseParameter(1,REG_ID[0]);
	        	param1.setWhereClauseParameter(2,CUR_LOAD_LOC[i]);
	        	param1.setWhereClauseParameter(3,OLD_SAMPL_NO[i]);  
	        	// This update runs before the occupancy check, so it stays in place even when the
	        	// location turns out to be taken.
	        	getDao("mesdao").update("UIH051300_03.update", param1);	        	
		        	
	        	PosParameter param11 = new PosParameter();
	        	param11.setWhereClauseParameter(0,CUR_LOAD_LOC[i]);
		        PosRowSet rows = getDao("mesdao").find("UIH051300_03_SELECT", param11);
		        if(rows.hasNext()){
		        	PosRow row = rows.next();
		        	coil_no = (String)row.getAttribute("COIL_NO");//料号
		        	
		        	if(coil_no == null){
			        	PosParameter param2 = new PosParameter();  //更新垛位上的信息
			        	param2.setWhereClauseParameter(0,OLD_SAMPL_NO[i]);
			        	// The location code is cut into pieces at indexes 0-5, 5-7, 7-8 and 8-9,
			        	// so it must be at least nine characters long or substring throws.
			        	param2.setWhereClauseParameter(1,CUR_LOAD_LOC[i].substring(0,5));
			        	param2.setWhereClauseParameter(2,CUR_LOAD_LOC[i].substring(5,7));
			        	param2.setWhereClauseParameter(3,CUR_LOAD_LOC[i].substring(7,8));	        	
			        	param2.setWhereClauseParameter(4,CUR_LOAD_LOC[i].substring(8,9));
			        	getDao("mesdao").update("UIH051300_04.update", param2);	
		        	}else{
			logger.logInfo("CancelCoilResultYZC中,垛位"+CUR_LOAD_LOC[i]+"上已经存在钢卷！");
			String vtemp = "ERROR";
			context.put("rs", vtemp);		        		
		        	}

		        }
        	
        	}		
        }
        return temp;
    }

}
