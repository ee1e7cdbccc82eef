/*
 * Records yard positions for the checked rows of a slab grid. A row whose slab number already
 * returns a row from UIH050400_02.select is refused with rs set to OLD_SAMPL_NO. Otherwise a
 * non-empty yard code is checked, inserted when it is new and starts with R, and then passed with
 * the slab number to UIH050400_02.update. The return value is always "success", so outcomes show
 * only through rs.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class saveCoilYardData extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		
		String[] rowStuts = (String[]) context.get("rowStuts");
		
		String[] OLD_SAMPL_NO = (String[]) context.get("OLD_SAMPL_NO");
		String[] SLAB_NO = (String[]) context.get("SLAB_NO");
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
		
		for (int i = 0; i < rowStuts.length; i++) {
			// 判断是否勾选
			if (CHK[i].equals("Y")) {
				//当板坯号 在库存中已经存在，则无法录入
				PosParameter param0 = new PosParameter();
				param0.setWhereClauseParameter(0, SLAB_NO[i]);
				PosRowSet rows = this.getDao("mesdao").find(
						"UIH050400_02.select", param0);
				
				if (rows.hasNext()) {
					logger.logInfo("UIH050400的saveCoilYardData类中，轧废的板坯号"+SLAB_NO[i]+"在库存中已经存在！");
					String vtemp = "OLD_SAMPL_NO";
					context.put("rs", vtemp);
				}
				else{
					//当COIL_YARD 堆位 在库存中已经存在，则无法录入
					if (COIL_YARD[i] != null && !COIL_YARD[i].equals("")){
						PosParameter param1 = new PosParameter();
						param1.setWhereClauseParameter(0, COIL_YARD[i]);
						PosRowSet rows1 = this.getDao("mesdao").find(
								"UIH050400_04.select", param1);
						
						// An existing yard is only logged, and the update below still runs for it.
						if (rows1.hasNext()) {
							logger.logInfo("UIH050400的saveCoilYardData类中，放置轧废板坯的堆位"+COIL_YARD[i]+"已经存在！");
							
						}
						else{
							if (COIL_YARD[i].substring(0, 1).equals("R")){
								PosParameter param4 = new PosParameter();
								// The code is split after two characters, so R12345 becomes R1 and
								// 2345; a one-character code R makes substring throw.
								param4.setValueParamter(0, COIL_YARD[i].substring(0, 2));
								param4.setValueParamter(1, COIL_YARD[i].substring(2,COIL_YARD[i].length()));
								this.getDao("mesdao").insert(
										"UIH050400_01.insert", param4);
							}else {
								logger.logInfo("UIH050400的saveCoilYardData类中,新增轧废板坯的堆位"+COIL_YARD[i]+"不符合相应规则！R开头");
								String vtemp = "ERROR";
								context.put("rs", vtemp);
								// continue skips the update, so no update runs for a rejected
								// code.
								continue;
							}
						}
						
						//2nd Update in UIH050400_02
						PosParameter param2 = new PosParameter();
						param2.setWhereClauseParameter(0, SLAB_NO[i]);
						// Unlike the other activities here, REG_ID is indexed per row, so it must
						// be at least as long as the index of any checked row.
						param2.setWhereClauseParameter(1, REG_ID[i]);
						param2.setWhereClauseParameter(2, COIL_YARD[i]);
						
						this.getDao("mesdao").update(
								"UIH050400_02.update", param2);
						
					}
				}
				
		
			}
		}
		return "success";
	}

}
