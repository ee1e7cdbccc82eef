/*
 * For each row whose CHK is neither empty nor "N", binds sixteen of that row's values as where
 * parameters and runs UIK010020_01.update through the DAO. The values go in a fixed order, from
 * COIL_THK at position 0 to SPEC_STL_GRD at position 14, with OLD_SAMPL_NO last at 15. The
 * statement's placeholders follow that order, and the method returns "success" after all rows.
 */
package xin.glue.ui.K.K01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 @Content : 規格変更保存  (K01)
*/


public class SaveSpec extends PosActivity {
    public String runActivity(PosContext ctx) {

	    String OLD_SAMPL_NO [] = (String[]) ctx.get("OLD_SAMPL_NO");
	    String COIL_THK [] = (String[]) ctx.get("COIL_THK");
	    String COIL_WTH [] = (String[]) ctx.get("COIL_WTH");
	    String COIL_LEN [] = (String[]) ctx.get("COIL_LEN");
	    String COIL_INDIA [] = (String[]) ctx.get("COIL_INDIA");
	    String COIL_OUTDIA [] = (String[]) ctx.get("COIL_OUTDIA");
	    String DCS_THK [] = (String[]) ctx.get("DCS_THK");
	    String DCS_WTH [] = (String[]) ctx.get("DCS_WTH");
	    String ACT_WGT [] = (String[]) ctx.get("ACT_WGT");
	    String CUR_LOAD_LOC [] = (String[]) ctx.get("CUR_LOAD_LOC");
	    String CRK_CD1 [] = (String[]) ctx.get("CRK_CD1");
	    String CRK_CD2 [] = (String[]) ctx.get("CRK_CD2");
	    String CRK_CD3 [] = (String[]) ctx.get("CRK_CD3");
	    String CRK_CD4 [] = (String[]) ctx.get("CRK_CD4");
	    String CRK_CD5 [] = (String[]) ctx.get("CRK_CD5");
		String chk [] = (String[]) ctx.get("CHK");
		String REG_ID []    = (String[]) ctx.get("REG_ID");
		String SPEC_STL_GRD []    = (String[]) ctx.get("SPEC_STL_GRD");
		
		// The loop length comes from CHK, so each of the sixteen bound arrays needs at least that
		// many entries, or indexing fails on the later rows.
		for (int i = 0; i < chk.length; i++) {
			
			
			if (!chk[i].equals("") &&  chk[i] != null && !chk[i].equals("N")){
		
			PosParameter pp = new PosParameter();
            // The values are passed as the raw request strings; no conversion happens here.
            pp.setWhereClauseParameter(0, COIL_THK[i]);
            pp.setWhereClauseParameter(1, COIL_WTH[i]);
            pp.setWhereClauseParameter(2, COIL_LEN[i]);
            pp.setWhereClauseParameter(3, COIL_INDIA[i]);
            pp.setWhereClauseParameter(4, COIL_OUTDIA[i]);
            pp.setWhereClauseParameter(5, DCS_THK[i]);
            pp.setWhereClauseParameter(6, DCS_WTH[i]);
            pp.setWhereClauseParameter(7, ACT_WGT[i]);
            pp.setWhereClauseParameter(8, CUR_LOAD_LOC[i]);
            pp.setWhereClauseParameter(9, CRK_CD1[i]);
            pp.setWhereClauseParameter(10, CRK_CD2[i]);
            pp.setWhereClauseParameter(11, CRK_CD3[i]);
            pp.setWhereClauseParameter(12, CRK_CD4[i]);
            pp.setWhereClauseParameter(13, CRK_CD5[i]);
            pp.setWhereClauseParameter(14, SPEC_STL_GRD[i]);
            // OLD_SAMPL_NO is bound last, at position 15, after the fifteen row values.
            pp.setWhereClauseParameter(15, OLD_SAMPL_NO[i]);


			getDao("mesdao").update("UIK010020_01.update", pp);

			
			}
			
			
		} //for
		
      return "success";
    }
}
