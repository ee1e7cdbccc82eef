/*
 * Inserts one record through UIH090160_01.insert for each row whose CHK flag is set. Each row's
 * values come from parallel arrays in the context. A row counts as selected when its flag is
 * non-null, non-empty and not "N"; for example, the flags {"Y","N",""} insert only row 0. Each
 * insert binds fourteen positions: thirteen per-row fields indexed by i and a registrant name.
 */
package xin.glue.ui.H.H01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class RegSave extends PosActivity {
    @Override
    public String runActivity(PosContext context) {
    	String [] chk = (String[])context.get("CHK");
        String [] SLAB_NO = (String[])context.get("SLAB_NO");
        String [] REASON = (String[])context.get("REASON");
        String [] LOCALTION = (String[])context.get("LOCALTION");
        String [] CUR_LOAD_LOC = (String[])context.get("CUR_LOAD_LOC");
        String [] COUNT = (String[])context.get("COUNT");
        String [] MILL_DTIME = (String[])context.get("MILL_DTIME");
        String [] REG_SHIFT = (String[])context.get("REG_SHIFT");
        String [] REG_GROUP = (String[])context.get("REG_GROUP");
        String [] SPEC_STL_GRD = (String[])context.get("SPEC_STL_GRD");
        String [] THK_AIM = (String[])context.get("THK_AIM");
        String [] WTH_AIM = (String[])context.get("WTH_AIM");
        String [] ROLL_MANA_NO = (String[])context.get("ROLL_MANA_NO");
        String [] ACT_WGT = (String[])context.get("ACT_WGT");
        String [] REG_NM = (String[])context.get("REG_NM");
        
        // Every field array is indexed by the same i, so each must be at least as long as chk. A
        // shorter one throws an index exception after the earlier inserts have already been
        // issued.
        for (int i = 0;i<chk.length;i++){
        	if(chk[i]!=null&&!chk[i].equals("")&&!chk[i].equals("N")){
        		PosParameter p = new PosParameter();
                p.setValueParamter(0, SLAB_NO[i]);
                p.setValueParamter(1, REASON[i]);
                p.setValueParamter(2, LOCALTION[i]);
                p.setValueParamter(3, CUR_LOAD_LOC[i]);
                p.setValueParamter(4, COUNT[i]);
                p.setValueParamter(5, MILL_DTIME[i]);
                p.setValueParamter(6, REG_SHIFT[i]);
                p.setValueParamter(7, REG_GROUP[i]);
                p.setValueParamter(8, SPEC_STL_GRD[i]);
                p.setValueParamter(9, THK_AIM[i]);
                p.setValueParamter(10, WTH_AIM[i]);
                p.setValueParamter(11, ROLL_MANA_NO[i]);
                p.setValueParamter(12, ACT_WGT[i]);
                // Only the first registrant name is used, so every row inserted in one call shares
                // it.
                p.setValueParamter(13, REG_NM[0]);
                getDao("mesdao").insert("UIH090160_01.insert", p);
        	}
        }
        
        // Also returned when no row was selected and nothing was inserted.
        return "success";
    }
}
