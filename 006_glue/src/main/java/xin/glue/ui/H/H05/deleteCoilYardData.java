/*
 * For each checked row whose COIL_YARD starts with R, runs UIH050400_03.update through the DAO
 * delete call, keyed by that yard code. A row with any other prefix is logged and sets rs to
 * ERROR.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class deleteCoilYardData extends PosActivity{
	public deleteCoilYardData(){
		super();
	}
	@Override
	public String runActivity(PosContext context) {
		String[] rowStuts = (String[]) context.get("rowStuts");
		String[] OLD_SAMPL_NO = (String[]) context.get("OLD_SAMPL_NO");
		String[] COIL_NO = (String[]) context.get("COIL_NO");
		String[] COIL_OUTDIA = (String[]) context.get("COIL_OUTDIA");
		String[] COIL_THK = (String[]) context.get("COIL_THK");
		String[] COIL_WTH = (String[]) context.get("COIL_WTH");
		String[] ACT_WGT = (String[]) context.get("ACT_WGT");
		String[] STL_GRD = (String[]) context.get("STL_GRD");
		String[] COIL_YARD = (String[]) context.get("COIL_YARD");
		String[] SMP_DIR_PIC_YN = (String[]) context.get("SMP_DIR_PIC_YN");
		String[] TOT_DEC_GRD = (String[]) context.get("TOT_DEC_GRD");
		String[] REG_ID = (String[]) context.get("REG_ID");
		String[] CHK = (String[]) context.get("CHK");
		// The row count comes from rowStuts, so CHK and COIL_YARD must be at least that long, and
		// each checked row needs a non-empty yard code for the prefix test.
		for(int i = 0; i< rowStuts.length; i++){
			if(CHK[i].equals("Y")){
				/*删除废品板坯卡片库位号统一加R开头*/
				if(COIL_YARD[i].substring(0, 1).equals("R")){
					PosParameter para1 = new PosParameter();
					para1.setWhereClauseParameter(0, COIL_YARD[i]);
					getDao("mesdao").delete("UIH050400_03.update",para1);
				}else{
					logger.logInfo("UIH050400的deleteCoilYardDataa类中,删除轧废板坯的堆位"+COIL_YARD[i]+"不符合相应规则！R开头");
					String vtemp = "ERROR";				
					// The loop continues after this error, so later valid rows are still processed
					// and rs stays ERROR.
					context.put("rs",vtemp);
				}
          }
		}
		return "success";
	}
}
