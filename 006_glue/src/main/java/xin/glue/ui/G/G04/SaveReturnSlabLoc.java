/*
 * Moves returned slabs to yard locations: for each slab it looks up the storage layer of the
 * return address, rewrites the slab's location as address plus layer, and then updates slab
 * position tracking with the address and layer as separate values.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * 板坯返回数据保存
 */
public class SaveReturnSlabLoc extends PosActivity {

    public String runActivity(PosContext context) {
        String MESSAGES = null;
        String[] yardAddr = (String[]) (context.get("RTN_CUR_STORE_LOC"));
        String[] slabNo = (String[]) (context.get("SLAB_NO"));
        String[] storelay = new String[slabNo == null ? 0 : slabNo.length];
        PosParameter param = new PosParameter();

        // A null SLAB_NO ends with "success" and no updates. Otherwise RTN_CUR_STORE_LOC must hold
        // at least as many entries as SLAB_NO.
        if (slabNo == null) return "success";

        for (int i = 0; i < slabNo.length; i++) {
            param = new PosParameter();
            param.setWhereClauseParameter(0, yardAddr[i]);

            PosRowSet rowSet = getDao("mesdao").find("UIG040090_STORELAY.select", param);
            PosRow row;

            // With no layer row, storelay[i] stays null. The location below is then the
            // address alone, and null is passed to the tracking update.
            if (rowSet.hasNext()) {
                row = rowSet.next();
                storelay[i] = (String) row.getAttribute("STORELAY");
            }

            param = new PosParameter();
            // E.g. address "A12" with layer "03" gives "A1203".
            param.setWhereClauseParameter(0, yardAddr[i] + (storelay[i] == null ? "" : storelay[i]));
            param.setWhereClauseParameter(1, slabNo[i]);
            getDao("mesdao").update("UIG040090_03.update", param);

            //板坯位置跟踪保存
            param = new PosParameter();
            param.setWhereClauseParameter(0, slabNo[i]);
            param.setWhereClauseParameter(1, yardAddr[i]);
            param.setWhereClauseParameter(2, storelay[i]);
            getDao("mesdao").update("UIG040090_SLAB_YARD_02.update", param);
        }
        return "success";
    }
}
