/*
 * Inserts one cast-spec row built from the first row of a result set that an earlier step stored
 * in the context under "CastSpecResult". The next edit sequence, cast management number, changed
 * cast management number, current time and current user are copied as strings. The CCM work start
 * and end times and the Fl value are bound as null. When the result set is empty, nothing is
 * inserted and the activity still returns "success".
 */
package xin.glue.nui.D.D02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class CustomInsertCastSpec extends PosActivity {

	/* (non-Javadoc)
	 * @see com.zentalin.glue.biz.activity.PosActivity#runActivity(com.zentalin.glue.context.PosContext)
	 */
	public String runActivity(PosContext context) {
		
		String sDb_CastEdtSeq;
		String sDb_CastManaNo;
		String sDb_ChgCastManaNo;
		String sDb_CcmWrkstrDtime;
		String sDb_CcmWrkendDtime;
		String sDb_Fl;
		String sDb_RegDtime; 
		String sDb_RegId;
		sDb_CastEdtSeq = null;
		sDb_CastManaNo = null;
		sDb_ChgCastManaNo = null;		
		sDb_CcmWrkstrDtime = null;
		sDb_CcmWrkendDtime = null;
		sDb_Fl = null;
		sDb_RegDtime = null; 
		sDb_RegId = null;
		// The result set must already be in the context. If it is absent, hasNext throws a
		// NullPointerException.
		PosRowSet rs = (PosRowSet) context.get("CastSpecResult");
		PosRow row = null;
		Map map = new HashMap();
		// Only the first row is used, and any further rows are ignored.
		if(rs.hasNext()){
			row = rs.next();
			map = row.getAttributes();
			// The two sequence columns must come back as BigDecimal and the other three as String.
			// A null or differently typed column throws before the insert.
			sDb_CastEdtSeq = ((BigDecimal)map.get("NX_CAST_EDT_SEQ")).toString();
			sDb_CastManaNo = ((String)map.get("NX_CAST_MANA_NO")).toString();
			sDb_ChgCastManaNo = ((BigDecimal)map.get("NX_CHG_CAST_MANA_NO")).toString();
			sDb_RegDtime = ((String)map.get("CURR_DTIME")).toString();
			sDb_RegId = ((String)map.get("CURR_ID")).toString();
			// 设定参数
			PosParameter param = null;
			param = new PosParameter();
			param.setValueParamter(0, sDb_CastEdtSeq);
			param.setValueParamter(1, sDb_CastManaNo);
			param.setValueParamter(2, sDb_ChgCastManaNo);
			// These three positions always receive null because nothing assigns them.
			param.setValueParamter(3, sDb_CcmWrkstrDtime);
			param.setValueParamter(4, sDb_CcmWrkendDtime);
			param.setValueParamter(5, sDb_Fl);
			// The current time and user are bound twice, at positions 6–7 and again at 8–9.
			param.setValueParamter(6, sDb_RegDtime);
			param.setValueParamter(7, sDb_RegId);
			param.setValueParamter(8, sDb_RegDtime);
			param.setValueParamter(9, sDb_RegId);
			this.getDao("mesdao").insert("NID020010.CastSpec.Row.Insert",param);		// 执行INSERT
		}
		return "success";
	}
}
