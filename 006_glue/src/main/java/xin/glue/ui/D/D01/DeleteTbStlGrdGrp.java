/*
 * Deletes tbd00_stlgrd_grp rows by steel grade group, once for each CHK element, binding
 * FAC_STL_GRP at the same index.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class DeleteTbStlGrdGrp extends PosActivity {

	public String runActivity(PosContext context) {
		String [] chk                    = (String[])context.get("CHK");
		String [] FAC_STL_GRP            = (String[])context.get("FAC_STL_GRP");

		PosParameter             parameter               = null;
		if (chk != null) {
			if (FAC_STL_GRP != null) {
				// Every index is deleted whatever its CHK value; CHK only sets the count, so
				// FAC_STL_GRP must be at least that long, and either array being null means
				// nothing is deleted.
				for (int i = 0; i < chk.length; i++) {
					parameter = new PosParameter();
					parameter.setWhereClauseParameter(0, FAC_STL_GRP[i]);
					this.getDao("mesdao").delete("tbd00_stlgrd_grp.delete", parameter);
				}
			}
		} else {
			return "success";
		}
		return "success";
	}

}
