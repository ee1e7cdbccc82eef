/*
 * Empties TBD01_SLABDN_RST2 and TBD01_MATDN_RST2 on every call. When slab numbers are given, it
 * runs "slabFromPlate.update3" once per slab number. It then runs "slabFromPlate03to02.update" and
 * "slabFromPlate.insert" once each, without parameters.
 */
package xin.glue.ui.D.D03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class ExtractSlabFromPlate extends PosActivity
{

    @Override
    public String runActivity(PosContext posContext)
    {
        String[] DSN_SLAB_NO = (String[]) posContext.get("DSN_SLAB_NO");// 版坯号

        // Both clearing deletes run before the null check, so a call without slab numbers still
        // empties both tables.
        getDao("mesdao").deleteByQueryStatement("DELETE FROM TBD01_SLABDN_RST2");
        getDao("mesdao").deleteByQueryStatement("DELETE FROM TBD01_MATDN_RST2");

        PosParameter param = null;
        if (DSN_SLAB_NO != null)
        {
            for (int i = 0; i < DSN_SLAB_NO.length; i++)
            {
                param = new PosParameter();
                param.setValueParamter(0, DSN_SLAB_NO[i]);
                getDao("mesdao").update("slabFromPlate.update3", param);
            }

            // Runs only after every per-slab update, and before the insert.
            getDao("mesdao").update("slabFromPlate03to02.update");

            getDao("mesdao").insert("slabFromPlate.insert");
            return "success";
        }
        else
        {
            return "success";
        }

    }

}
