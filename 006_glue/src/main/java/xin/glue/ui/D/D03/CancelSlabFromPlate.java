/*
 * For each slab number in "DSN_SLAB_NO", runs "slabFromPlate.update2" with it as a value
 * parameter, then runs "slabFromPlate.delete" with it as a where-clause parameter. When no slab
 * numbers are given nothing runs, and both paths return "success".
 */
package xin.glue.ui.D.D03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class CancelSlabFromPlate extends PosActivity
{

    @Override
    public String runActivity(PosContext posContext)
    {
        String[] DSN_SLAB_NO = (String[]) posContext.get("DSN_SLAB_NO");//版坯号

        PosParameter param = null;
        if (DSN_SLAB_NO != null)
        {
            for (int i = 0; i < DSN_SLAB_NO.length; i++)
            {
                param = new PosParameter();
                param.setValueParamter(0, DSN_SLAB_NO[i]);
                getDao("mesdao").update("slabFromPlate.update2", param);
                param = new PosParameter();
                param.setWhereClauseParameter(0, DSN_SLAB_NO[i]);
                getDao("mesdao").delete("slabFromPlate.delete", param);
            }
            return "success";
        }
        else
        {
            return "success";
        }
    }

}
