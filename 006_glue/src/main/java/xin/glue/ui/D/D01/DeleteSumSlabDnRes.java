/*
 * For each row whose COMB_YN is "Y", updates and then deletes tbd01_slabdn_rst entries keyed by
 * that row's DSN_SLAB_NO, sharing one parameter object between both statements.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 * 删除合并坯信息
 */

public class DeleteSumSlabDnRes extends PosActivity {

	public String runActivity(PosContext context) {
		String [] chk                    = (String[])context.get("CHK");
		String [] COMB_YN               = (String[])context.get("COMB_YN");
		String [] DSN_SLAB_NO           = (String[])context.get("DSN_SLAB_NO");

		PosParameter             parameter               = null;
		if (chk != null) {
			// The loop length comes from CHK, so COMB_YN and DSN_SLAB_NO must be at least as long;
			// a null CHK returns with no database call.
			for (int i = 0; i < chk.length; i++) {
				if("Y".equals(COMB_YN[i])) {
					parameter = new PosParameter();
					parameter.setWhereClauseParameter(0, DSN_SLAB_NO[i]);
					// The update runs first, with the same slab number bound at slot 0 as the
					// delete.
					this.getDao("mesdao").update("tbd01_slabdn_rst.updateByP_DSN_SLAB_NO", parameter);
					this.getDao("mesdao").delete("tbd01_slabdn_rst.delete", parameter);
				}
			}
		} else {
			return "success";
		}
		return "success";
	}

}
