/*
 * Takes the first row of the CastSpecResult row set that an earlier activity left in the context,
 * converts its columns to strings, and inserts one cast-spec record through the mesdao statement
 * NID030010.CastSpec.Row.Insert with ten positional parameters. Later rows are ignored; an empty
 * set inserts nothing but still returns success.
 */
package xin.glue.nui.D.D03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class CustomInsertCastSpec extends PosActivity {
	public CustomInsertCastSpec() {
	}
    public String runActivity(PosContext params) {
        String sDb_CastEdtSeq   = null;
        String sDb_CastManaNo   = null;            
        String sDb_ChgCastManaNo   = null;
        String sDb_CcmWrkstrDtime   = null;
        String sDb_CcmWrkendDtime   = null;

        String sDb_Fl   = null;    
        String sDb_RegDtime   = null;
        String sDb_RegId   = null;        
       
        PosRowSet rs = (PosRowSet) params.get("CastSpecResult"); // 从活动上下文(context)中取出前一个活动(sql)放进来的对象(结果集)，
        PosRow row = null; // 定义1行记录对象及其对象属性Map
        Map map = new HashMap();
        if (rs.hasNext()) {
            row = rs.next();
            map = row.getAttributes();
            // The casts fix the expected column types: the two sequence numbers must be BigDecimal
            // and the rest String. A missing column makes toString throw NullPointerException, and
            // a different type throws ClassCastException.
            sDb_CastEdtSeq   = ((BigDecimal) map.get("NX_CAST_EDT_SEQ")).toString();            
            sDb_CastManaNo   = ((String) map.get("NX_CAST_MANA_NO")).toString();
            sDb_ChgCastManaNo   = ((BigDecimal) map.get("NX_CHG_CAST_MANA_NO")).toString();
            sDb_RegDtime   = ((String) map.get("CURR_DTIME")).toString();
            sDb_RegId   = ((String) map.get("CURR_ID")).toString();
           
            PosParameter param = null;
            param = new PosParameter(); // 创建查询参数对象
            param.setValueParamter(0, sDb_CastEdtSeq);
            param.setValueParamter(1, sDb_CastManaNo);
            param.setValueParamter(2, sDb_ChgCastManaNo);
            // The work start time, work end time and flag are never assigned, so positions 3 to 5
            // are bound as null.
            param.setValueParamter(3, sDb_CcmWrkstrDtime);
            param.setValueParamter(4, sDb_CcmWrkendDtime);
            param.setValueParamter(5, sDb_Fl);
            param.setValueParamter(6, sDb_RegDtime);
            param.setValueParamter(7, sDb_RegId);
            // Positions 8 and 9 repeat the current time and user already bound at positions 6 and
            // 7.
            param.setValueParamter(8, sDb_RegDtime);
            param.setValueParamter(9, sDb_RegId);
            
            this.getDao("mesdao").insert("NID030010.CastSpec.Row.Insert", param);         
         }
        return "success";
    }
}
