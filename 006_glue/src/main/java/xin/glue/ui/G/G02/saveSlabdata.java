/*
 * Stores the grid rows the user ticked as slab stock. For each row with CHK "Y" it looks the slab
 * number up with UIG020063.select and inserts it with UIG020063.insert only if it is absent.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class saveSlabdata extends PosActivity {

    public String runActivity(PosContext context) {

        String[] rowStuts    = (String[])context.get("rowStuts");
        String[] SLAB_NO     = (String[])context.get("SLAB_NO");
        String[] SLAB_LEN    = (String[])context.get("SLAB_LEN");
        String[] SLAB_THK    = (String[])context.get("SLAB_THK");
        String[] SLAB_WTH    = (String[])context.get("SLAB_WTH");
        String[] SLAB_WGT    = (String[])context.get("SLAB_WGT");
        String[] STL_GRD     = (String[])context.get("STL_GRD");
        String[] SLAB_RT     = (String[])context.get("SLAB_RT");
        String[] CHK         = (String[])context.get("CHK");

        // The loop runs to rowStuts.length, so every other field array must be at least that long.
        for(int i=0; i<rowStuts.length; i++){
            if (CHK[i].equals("Y")){            //只有查询框中打勾的列才录入到库存数据
                //检查一下，如果库管中已经存在坯，就返回去
                //slab=UIG020063
                PosParameter param0 = new PosParameter();
                param0.setWhereClauseParameter(0, SLAB_NO[i]);
                PosRowSet rows = getDao("mesdao").find("UIG020063.select", param0);
                // A duplicate does not stop the loop; later ticked rows are still inserted.
                if (rows.hasNext()){
                //如果碰到库存中已有slab_no
                    logger.logInfo("UIH050400的saveCoilYardData类中，轧废的板坯号"+SLAB_NO[i]+"在库存中已经存在！");
                    //没办法，上交给前端处理
                    String vtemp = "SLAB_NO";
                    // The flag "rs" = "SLAB_NO" is the only signal of a duplicate, because the
                    // activity returns "success" either way.
                    context.put("rs",vtemp);
                }
                else {
                    //如果没有重复的坯号，insert数据
                    PosParameter param4 = new PosParameter();
                    param4.setValueParamter(0, SLAB_NO[i]);
                    param4.setValueParamter(1, SLAB_LEN[i]);
                    param4.setValueParamter(2, SLAB_THK[i]);
                    param4.setValueParamter(3, SLAB_WTH[i]);
                    param4.setValueParamter(4, SLAB_WGT[i]);
                    param4.setValueParamter(5, SLAB_RT[i]);
                    param4.setValueParamter(6, STL_GRD[i]);
                    // Parameter 7 is the first nine characters of the slab number, so a shorter
                    // slab number throws here.
                    param4.setValueParamter(7, SLAB_NO[i].substring(0, 9));
                    param4.setValueParamter(8, SLAB_NO[i]);
                    getDao("mesdao").insert("UIG020063.insert", param4);
                }
            }
        }

    return "success";
    }
}
