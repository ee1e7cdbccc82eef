/*
 * Deletes schedule rows for each submitted slab number, one delete per slab, then runs one
 * parameterless delete.
 */
package xin.glue.ui.F.F02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class CancelEditedCCR extends PosActivity {

	@Override
	public String runActivity(PosContext ctx) {

		String[] SLAB_NO = (String[]) ctx.get("SLAB_NO");
		int cntD = 0;

		for (int i = 0; i < SLAB_NO.length; i++) {

			PosParameter paramI = new PosParameter();
			paramI.setWhereClauseParameter(0, SLAB_NO[i]);
			cntD = getDao("mesdao").delete("UIF023010.deleteSchMill", paramI);
		}

		// This delete sits outside the loop, so it runs even when SLAB_NO is empty.
		getDao("mesdao").delete("UIF023010.deleteSchMillD");

		return "success";
	}

}
