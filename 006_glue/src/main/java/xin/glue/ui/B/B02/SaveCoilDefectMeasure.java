/*
 * For each entry of rowStatus, updates one coil's crack codes, SPM_YN and dimensions. It then runs
 * further updates when that row's SMP_FLAG, EXT_FLAG or SIZE_FLAG is "Y". Per-row arrays are read
 * at index i, and REG_NM only at 0. Afterwards it picks the route name from SMPSELECTED[0].
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

/** 
* @ClassName: SaveCoilDefectMeasure 
* @Description: 保存缺陷尺寸实绩
*/
public class SaveCoilDefectMeasure extends PosActivity{

	@Override
	public String runActivity(PosContext context) { 
		PosGenericDao dao = getDao("mesdao");
		PosParameter param =null;
		String[] SAMPL_PICK_YN=(String[]) context.get("SAMPL_PICK_YN");
		String[] EXTSHAPE_DEC_GRD=(String[]) context.get("EXTSHAPE_DEC_GRD");
		String[] CRK_CD1=(String[]) context.get("CRK_CD1");
		String[] CRK_CD2=(String[]) context.get("CRK_CD2");
		String[] CRK_CD3=(String[]) context.get("CRK_CD3");
		String[] CRK_CD4=(String[]) context.get("CRK_CD4");
		String[] CRK_CD5=(String[]) context.get("CRK_CD5");
		String[] SPM_YN=(String[]) context.get("SPM_YN");
		String[] COIL_NO=(String[]) context.get("COIL_NO");
		String[] SMP_NO=(String[]) context.get("SMP_NO");
		String[] SMP_CUT_LOC=(String[]) context.get("SMP_CUT_LOC");
		String[] SIZE_DEC_RST=(String[]) context.get("SIZE_DEC_RST");
		String[] DCS_THK=(String[]) context.get("DCS_THK");
		String[] DCS_WTH=(String[]) context.get("DCS_WTH");
		String[] SMPSELECTED=(String[]) context.get("SMPSELECTED");
		String[] REG_NM=(String[]) context.get("REG_NM");
		String[] rowStatus=(String[]) context.get("rowStatus");
		String[] EXT_FLAG=(String[]) context.get("EXT_FLAG");
		String[] SMP_FLAG=(String[]) context.get("SMP_FLAG");
		String[] SIZE_FLAG=(String[]) context.get("SIZE_FLAG");
		if(rowStatus!=null){
			// j restarts at 0 for each row, so every new PosParameter fills positions from 0.
			int j=0;int len=rowStatus.length;
			for(int i=0;i<len;i++){
				j=0;
				param = new PosParameter();
				//defect dec
				param.setWhereClauseParameter(j++, CRK_CD1[i]);
				param.setWhereClauseParameter(j++, CRK_CD2[i]);
				param.setWhereClauseParameter(j++, CRK_CD3[i]);
				param.setWhereClauseParameter(j++, CRK_CD4[i]);
				param.setWhereClauseParameter(j++, CRK_CD5[i]);
				param.setWhereClauseParameter(j++, SPM_YN[i]);
				param.setWhereClauseParameter(j++, DCS_THK[i]);
				param.setWhereClauseParameter(j++, DCS_WTH[i]);
				// COIL_NO takes position 8, after the eight values at 0 to 7.
				param.setWhereClauseParameter(j++, COIL_NO[i]);
				
				dao.update("UIB020230_01.UPDATE", param);
				
				// The sample keyed by SMP_NO and SMP_CUT_LOC gets the fixed value "B" first. Then
				// the coil gets SAMPL_PICK_YN.
				if("Y".equals(SMP_FLAG[i])){
					param = new PosParameter();
					param.setWhereClauseParameter(0, "B");
					param.setWhereClauseParameter(1, SMP_NO[i]);
					param.setWhereClauseParameter(2, SMP_CUT_LOC[i]);
					
					dao.update("UIB020230_02.UPDATE", param);
					
					param = new PosParameter();
					param.setWhereClauseParameter(0, SAMPL_PICK_YN[i]);
					param.setWhereClauseParameter(1, COIL_NO[i]);
					
					dao.update("UIB020230_04.UPDATE", param);
				}
				
				if("Y".equals(EXT_FLAG[i])){
					j=0;
					param = new PosParameter();
					param.setWhereClauseParameter(j++, EXTSHAPE_DEC_GRD[i]);
					// Every row is written with the same registrant, REG_NM[0].
					param.setWhereClauseParameter(j++, REG_NM[0]);
					param.setWhereClauseParameter(j++, COIL_NO[i]);
					
					dao.update("UIB020230_03.UPDATE", param);
				}
				
				if("Y".equals(SIZE_FLAG[i])){
					param = new PosParameter();
					param.setWhereClauseParameter(0, SIZE_DEC_RST[i]);
					param.setWhereClauseParameter(1, COIL_NO[i]);
					
					dao.update("UIB020230_05.UPDATE", param);
					
				}
			}
		}
		
		// This runs even when rowStatus is null. "1" gives "three" and "2" gives "two"; any other
		// value, e.g. "3" or null, gives "one".
		if("1".equals(SMPSELECTED[0]))
			return "three";
		if("2".equals(SMPSELECTED[0]))
			return "two";
		else
			return "one";
	}

}
