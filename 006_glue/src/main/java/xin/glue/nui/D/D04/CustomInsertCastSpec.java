/*
 * Reads the first row of the "CastSpecResult" row set from the context and, if there is one,
 * inserts a cast spec record through the "mesdao" DAO with ten positional parameters. With no row,
 * it inserts nothing and returns "success" the same way.
 */
package xin.glue.nui.D.D04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class CustomInsertCastSpec extends PosActivity {
	public String runActivity(PosContext context) {
		String sDb_CastEdtSeq = null;
		String sDb_CastManaNo = null;
		String sDb_ChgCastManaNo = null;
		String sDb_CcmWrkstrDtime = null;
		String sDb_CcmWrkendDtime = null;
		String sDb_Fl = null;
		String sDb_RegDtime = null;
		String sDb_RegId = null;
		// The row set must already be stored in the context under this key. Only its first row is
		// used, and any later rows are ignored.
		PosRowSet rs = (PosRowSet) context.get("CastSpecResult");
		PosRow row = null;
		Map map = new HashMap();
		if (rs.hasNext()) {
			row = (PosRow) rs.next();
			map = row.getAttributes();
			sDb_CastEdtSeq = ((BigDecimal) map.get("NX_CAST_EDT_SEQ")).toString();
			sDb_CastManaNo = ((String) map.get("NX_CAST_MANA_NO")).toString();
			sDb_ChgCastManaNo = ((BigDecimal) map.get("NX_CHG_CAST_MANA_NO")).toString();
			sDb_RegDtime = ((String) map.get("CURR_DTIME")).toString();
			sDb_RegId = ((String) map.get("CURR_ID")).toString();
			PosParameter param = null;
			param = new PosParameter();
			param.setValueParamter(0, sDb_CastEdtSeq);
			param.setValueParamter(1, sDb_CastManaNo);
			param.setValueParamter(2, sDb_ChgCastManaNo);
			// Positions 3, 4 and 5 always receive null, because these locals are never assigned.
			param.setValueParamter(3, sDb_CcmWrkstrDtime);
			param.setValueParamter(4, sDb_CcmWrkendDtime);
			param.setValueParamter(5, sDb_Fl);
			param.setValueParamter(6, sDb_RegDtime);
			param.setValueParamter(7, sDb_RegId);
			// Positions 8 and 9 repeat the current time and id already bound at positions 6 and 7.
			param.setValueParamter(8, sDb_RegDtime);
			param.setValueParamter(9, sDb_RegId);
			getDao("mesdao").insert("NID040010.CastSpec.Row.Insert", param);
		}
		return "success";
	}
}
