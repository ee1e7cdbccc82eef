/*
 * Saves a sample-test screen's edits by reading parallel string arrays from the context and
 * issuing one update per affected database row through the "mesdao" DAO. A first pass writes a
 * material grade per coil. A second pass, for each quality row, first stores the decision result
 * and then the measured value and type for one or two sample positions. Every array in a pass is
 * indexed by the same row index as its status array, so each must be at least as long as that
 * status array.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveReSMPValue extends PosActivity {

	public String runActivity(PosContext context) {
		PosParameter param = null;
		PosGenericDao dao = this.getDao("mesdao");



		// Index i of each of these three arrays describes the same grid row; only the status
		// array's length drives the loop, so a shorter companion array throws
		// ArrayIndexOutOfBoundsException.
		String[] rowstatus1 = (String[])context.get("rowstatus1");
		String[] COIL_NO    = (String[])context.get("COIL_NO");
		String[] MATLQLTY_DEC_GRD    = (String[])context.get("MATLQLTY_DEC_GRD");


		// When no rows of the first grid were sent, the grade pass is skipped and the second pass
		// still runs.
		if(rowstatus1!=null){
			for(int i=0, len = rowstatus1.length; i < len; i++){
				param = new PosParameter();
				// The grade is bound before the coil number, matching the statement's parameter
				// order: value first, key second.
				param.setValueParamter(0, MATLQLTY_DEC_GRD[i]);
				param.setValueParamter(1, COIL_NO[i]);
				dao.update("UIB020172_01.UPDATE",param);
			}
		}





		// The second grid's columns arrive as parallel arrays as well, one element per row and all
		// addressed by the same index i.
		String[] rowstatus2		=	(String[])context.get("rowstatus2");
		String[] SMPNO 			= 	(String[])context.get("SMPNO");
		String[] COILNO			= 	(String[])context.get("COILNO");
		String[] SMPCUTLOC		=	(String[])context.get("SMPCUTLOC");
		String[] QLTY_CD 		= 	(String[])context.get("QLTY_CD");
		String[] QLTY_VAL_WK1	=	(String[])context.get("QLTY_VAL_WK1");
		String[] QLTY_TYPE_WK1	=	(String[])context.get("QLTY_TYPE_WK1");
		String[] QLTY_VAL_WK2	=	(String[])context.get("QLTY_VAL_WK2");
		String[] QLTY_TYPE_WK2	=	(String[])context.get("QLTY_TYPE_WK2");
		String[] QLTY_DCS_RST	=	(String[])context.get("QLTY_DCS_RST");




	// Each row does two or three updates; the decision-result update always runs first, whatever
	// the cut location is.
	if(rowstatus2 != null){
		for(int i=0, len = rowstatus2.length; i < len; i++){



			param = new PosParameter();
			param.setValueParamter(0, QLTY_DCS_RST[i]);
			param.setValueParamter(1, COILNO[i]);
			param.setValueParamter(2, QLTY_CD[i]);
			dao.update("UIB020172_03.UPDATE",param);


			// cut location "W" stores two sample values, positions 1 and 2
			if("W".equals(SMPCUTLOC[i])) {
				param = new PosParameter();
				param.setValueParamter(0, QLTY_VAL_WK1[i]);
				param.setValueParamter(1, QLTY_TYPE_WK1[i]);
				param.setValueParamter(2, SMPNO[i]);
				param.setValueParamter(3, "1");
				param.setValueParamter(4, QLTY_CD[i]);
				dao.update("UIB020172_02.UPDATE",param);



				param = new PosParameter();
				param.setValueParamter(0, QLTY_VAL_WK2[i]);
				param.setValueParamter(1, QLTY_TYPE_WK2[i]);
				param.setValueParamter(2, SMPNO[i]);
				param.setValueParamter(3, "2");
				param.setValueParamter(4, QLTY_CD[i]);
				dao.update("UIB020172_02.UPDATE",param);

			}else{


			// For any location other than "W", the location string itself becomes the position
			// parameter, giving exactly one value update for the row.
			param = new PosParameter();
			param.setValueParamter(0, QLTY_VAL_WK1[i]);
			param.setValueParamter(1, QLTY_TYPE_WK1[i]);
			param.setValueParamter(2, SMPNO[i]);
			param.setValueParamter(3, SMPCUTLOC[i]);
			param.setValueParamter(4, QLTY_CD[i]);
			dao.update("UIB020172_02.UPDATE",param);

			}





			}
	}else{
	// Without second-grid rows this branch returns, so the grade updates from the first pass are
	// the only writes made.
	return "success";

}
	return "success";

	}
}
