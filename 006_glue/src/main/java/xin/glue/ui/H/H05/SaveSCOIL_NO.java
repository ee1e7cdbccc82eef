/*
 * Writes one row per checked entry into TBH05_YARD_STD_STOCK, keyed by AREA_KIND and YARD_ADDR.
 * For each entry whose CHK is "Y", it queries the table for that pair. It then runs
 * UIH050100_01.update when a row exists and UIH050100_01.insert when none does. Both paths carry
 * the same eleven values, FROM_STL_GRD, TO_STL_GRD, STL_GRD1 to STL_GRD7 and the key pair, but in
 * different parameter orders, so each list must stay aligned with its own statement.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class SaveSCOIL_NO extends PosActivity {

    public String runActivity(PosContext context) {
        // get input parameters
        String[] rowStuts = (String[]) context.get("rowStuts");
        String[] CHK = (String[]) context.get("CHK");

        String[] AREA_KIND = (String[]) context.get("AREA_KIND");
        String[] YARD_ADDR = (String[]) context.get("YARD_ADDR");

        String[] FROM_STL_GRD = (String[]) context.get("FROM_STL_GRD");
        String[] TO_STL_GRD = (String[]) context.get("TO_STL_GRD");

        String[] STL_GRD1 = (String[]) context.get("STL_GRD1");
        String[] STL_GRD2 = (String[]) context.get("STL_GRD2");
        String[] STL_GRD3 = (String[]) context.get("STL_GRD3");
        String[] STL_GRD4 = (String[]) context.get("STL_GRD4");
        String[] STL_GRD5 = (String[]) context.get("STL_GRD5");
        String[] STL_GRD6 = (String[]) context.get("STL_GRD6");
        String[] STL_GRD7 = (String[]) context.get("STL_GRD7");

        int i = 0;

        // The loop runs over rowStuts.length entries, and CHK and every value array are indexed
        // with the same i, so each needs at least that many entries. Only the exact value "Y"
        // selects a row, and a null CHK entry throws.
        for (i = 0; i < rowStuts.length; i++) {
            if (CHK[i].equals("Y")) {
                String sql = "select area_kind,yard_addr from TBH05_YARD_STD_STOCK where area_kind = ? and yard_addr = ? ";
                PosParameter param0 = new PosParameter();
                param0.setWhereClauseParameter(0, AREA_KIND[i]);
                param0.setWhereClauseParameter(1, YARD_ADDR[i]);
                // Only whether any row comes back matters; its columns are not read.
                PosRowSet rows = this.getDao("mesdao").findByQueryStatement(sql, param0);
                if (rows.hasNext()) { // 如果有数据
                    PosParameter param1 = new PosParameter();
                    // For the update, the nine grade values come first at positions 0–8 and the
                    // key pair last at 9–10; for example, FROM_STL_GRD is at 0 and AREA_KIND is at
                    // 9.
                    param1.setWhereClauseParameter(0, FROM_STL_GRD[i]);
                    param1.setWhereClauseParameter(1, TO_STL_GRD[i]);
                    param1.setWhereClauseParameter(2, STL_GRD1[i]);
                    param1.setWhereClauseParameter(3, STL_GRD2[i]);
                    param1.setWhereClauseParameter(4, STL_GRD3[i]);
                    param1.setWhereClauseParameter(5, STL_GRD4[i]);
                    param1.setWhereClauseParameter(6, STL_GRD5[i]);
                    param1.setWhereClauseParameter(7, STL_GRD6[i]);
                    param1.setWhereClauseParameter(8, STL_GRD7[i]);

                    param1.setWhereClauseParameter(9, AREA_KIND[i]);
                    param1.setWhereClauseParameter(10, YARD_ADDR[i]);
                    this.getDao("mesdao").update("UIH050100_01.update", param1);
                } else { // 没数据
                    PosParameter param1 = new PosParameter();
                    // For the insert, the key pair comes first at value positions 0–1 and the
                    // grade values follow at 2–10, the reverse arrangement of the update above, so
                    // copying bindings between the two would shift every value.
                    param1.setValueParamter(0, AREA_KIND[i]);
                    param1.setValueParamter(1, YARD_ADDR[i]);
                    param1.setValueParamter(2, FROM_STL_GRD[i]);
                    param1.setValueParamter(3, TO_STL_GRD[i]);
                    param1.setValueParamter(4, STL_GRD1[i]);
                    param1.setValueParamter(5, STL_GRD2[i]);
                    param1.setValueParamter(6, STL_GRD3[i]);
                    param1.setValueParamter(7, STL_GRD4[i]);
                    param1.setValueParamter(8, STL_GRD5[i]);
                    param1.setValueParamter(9, STL_GRD6[i]);
                    param1.setValueParamter(10, STL_GRD7[i]);
                    this.getDao("mesdao").insert("UIH050100_01.insert", param1);
                }
            }
        }

        return "success";
    }
}
