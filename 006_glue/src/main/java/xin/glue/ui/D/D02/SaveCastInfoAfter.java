/*
 * Writes back the parent sequence and within-sub sequence of each submitted row, keyed by
 * MAT_SPEC_SEQ, with one update per row. It returns success without doing anything if MAT_SPEC_SEQ
 * is absent.
 */
package xin.glue.ui.D.D02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveCastInfoAfter extends PosActivity {

	@Override
	public String runActivity(PosContext context) {		
		String[] MAT_SPEC_SEQ = (String[]) context.get("MAT_SPEC_SEQ");
		String[] PMAT_SPEC_SEQ = (String[]) context.get("PMAT_SPEC_SEQ");
		String[] WITHIN_SUB_SEQ = (String[]) context.get("WITHIN_SUB_SEQ");

		PosParameter param = null;
		if (MAT_SPEC_SEQ != null) {
			for (int i = 0; i < MAT_SPEC_SEQ.length; i++) {
				// The key is bound last, in slot 2. PMAT_SPEC_SEQ and WITHIN_SUB_SEQ must be at
				// least as long as MAT_SPEC_SEQ.
				param = new PosParameter();
				// 모원재료규격순번
				param.setValueParamter(0, PMAT_SPEC_SEQ[i]);
				// 회내순번
				param.setValueParamter(1, WITHIN_SUB_SEQ[i]);
				// 원재료규격순번
				param.setValueParamter(2, MAT_SPEC_SEQ[i]);
				
				this.getDao("mesdao").update("castInfoAfter.update", param);
			}
			return "success";
		} else {
			// 현재 처리될 ROW가 없을 경우
			return "success";
		}
	}
}
