/*
 * Writes one coil's combined judgment results, then writes a grade to the slab table for one
 * order. Only element 0 of each context array is read, so each call saves a single record. The two
 * updates are separate statements on the same DAO, and any null array throws NullPointerException
 * before the first update runs.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveSynthesisSelectResult extends PosActivity {
	@Override
	public String runActivity(PosContext context) {
		
		PosGenericDao dao = getDao("mesdao");
		String[] ord = (String[])context.get("ORD");
		PosParameter param = null;
		String[] SIZE_DEC_RST = (String[])context.get("Data6");
		String[] WGT_DEC_RST = (String[])context.get("Data7");
		String[] PROC_DEC_RST = (String[])context.get("Data8");
		String[] INGR_DEC_GRD = (String[])context.get("Data9");
		String[] EXTSHAPE_DEC_GRD = (String[])context.get("Data10");
		String[] MATLQLTY_DEC_GRD = (String[])context.get("Data11");
		String[] TOT_DEC_GRD = (String[])context.get("Data12");
		String[] detail = (String[])context.get("detail");
		// The slab grade reads "Data9", the same key as the coil ingredient grade, so both
		// updates receive the same value.
		String[] SLAB_INGR_DEC_GRD = (String[])context.get("Data9");
		String[] COIL_NO = (String[])context.get("COIL_NO");
		String[] SLAB_NO = (String[])context.get("SLAB_NO");
		
		//更新判定内容
		param = new PosParameter();
		param.setWhereClauseParameter(0, SIZE_DEC_RST[0]);
		param.setWhereClauseParameter(1, WGT_DEC_RST[0]);
		param.setWhereClauseParameter(2, PROC_DEC_RST[0]);

		param.setWhereClauseParameter(3, INGR_DEC_GRD[0]);
		param.setWhereClauseParameter(4, EXTSHAPE_DEC_GRD[0]);
		param.setWhereClauseParameter(5, MATLQLTY_DEC_GRD[0]);
		param.setWhereClauseParameter(6, TOT_DEC_GRD[0]);
		param.setWhereClauseParameter(7, detail[0]);
		
		param.setWhereClauseParameter(8, COIL_NO[0]);
		
		dao.update("UIB020240_01.UPDATE", param);
		
		//更新板坯表的轧后入判定结果
		param = new PosParameter();
		param.setWhereClauseParameter(0, SLAB_INGR_DEC_GRD[0]);
		param.setWhereClauseParameter(1, ord[0]);
		
		dao.update("UIB020240_02.UPDATE", param);
		
		return "success";
	}

}
