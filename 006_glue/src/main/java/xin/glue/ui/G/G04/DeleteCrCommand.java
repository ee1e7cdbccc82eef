/*
 * Removes one crane command identified by SEQ_NO[0]. When the command row is found, its slab
 * number and from-address feed two updates that each receive an empty string as their first value,
 * and the command row is then deleted by sequence number.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class DeleteCrCommand extends PosActivity {

	public DeleteCrCommand() {
	}

	/**
	 * 活性流程的入口
	 *
	 * @param context
	 * @return
	 */
	public String runActivity(PosContext context) {

		String []SEQ_NO = (String [])context.get("SEQ_NO");
		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, SEQ_NO[0]);
		PosRowSet CrCmdVO = getDao("mesdao").find("UIG040041_04.select", param1);

		String FromAddr = null;
		String SlabNo = null;
		// With no matching row both updates are skipped, yet the delete below still runs.
		if(CrCmdVO.hasNext()){
			PosRow CrCmdROW = CrCmdVO.next();
			FromAddr = (String) CrCmdROW.getAttribute("FROM_ADDR");
			SlabNo = (String) CrCmdROW.getAttribute("ORD_SLAB_NO1");

			PosParameter param2 = new PosParameter();
			param2.setValueParamter(0,"");
			param2.setValueParamter(1,SlabNo);
			param2.setValueParamter(2,FromAddr);
			getDao("mesdao").update("UIG040041_01.update", param2);				//场内位置，状态清除
			PosParameter param3 = new PosParameter();
			param3.setValueParamter(0,"");
			param3.setValueParamter(1,SlabNo);
			getDao("mesdao").update("UIG040042_SLAB_COMM.update", param3);

		}

		PosParameter param3 = new PosParameter();
		param3.setValueParamter(0,SEQ_NO[0]);
		getDao("mesdao").update("UIG040041_01.delete", param3);

		return "success";
	}


}
