/*
 * Creates a crane order for one coil unless an open one exists. It looks in TBH05_COIL_CRANE_ORDER
 * for a row with ORD_STAT '1' for that coil; if one is found it puts "error" under "rs". Otherwise
 * it inserts the order through UIH050300_01.insert and then runs UIH050300_02.update keyed by
 * FROM_ADDR.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class SaveShipDirDtime extends PosActivity {

    public String runActivity(PosContext context) {
        // get input parameters
        String[] FROM_ADDR = (String[]) context.get("FROM_ADDR");
        String[] TRAIN_ADDR = (String[]) context.get("TRAIN_ADDR");
        String[] CR_NO = (String[]) context.get("CR_NO");
        // The coil number is taken from the OLD_SAMPL_NO request key, and only index 0 of each
        // array is used.
        String[] COIL_NO = (String[]) context.get("OLD_SAMPL_NO");
        String[] REG_ID = (String[]) context.get("REG_ID");

        // 检查该钢卷是否已有状态为1的行车命令
        String sql = "SELECT ORD_SEQ,COIL_NO FROM TBH05_COIL_CRANE_ORDER WHERE ORD_STAT = '1' AND coil_no = ? ";
        PosParameter param1 = new PosParameter();
        param1.setWhereClauseParameter(0, COIL_NO[0]);
        PosRowSet rows = this.getDao("mesdao").findByQueryStatement(sql, param1);
        if (rows.hasNext()) {
            logger.logDebug("SaveShipDirDtime 制订钢卷库行车下车命令的时候，该钢卷已经制定过命令了！ ");

            // The refusal code here is lowercase "error"; the insert path leaves "rs" unset.
            String vtemp = "error";
            context.put("rs", vtemp);
        } else {
            PosParameter param2 = new PosParameter();
            // The first two characters of FROM_ADDR are bound as a separate leading value, so
            // "A1023" gives "A1". A FROM_ADDR shorter than two characters throws, and with no
            // catch here the exception leaves the method.
            param2.setValueParamter(0, FROM_ADDR[0].substring(0, 2));
            param2.setValueParamter(1, CR_NO[0]);
            param2.setValueParamter(2, FROM_ADDR[0]);
            param2.setValueParamter(3, COIL_NO[0]);
            param2.setValueParamter(4, TRAIN_ADDR[0]);
            param2.setValueParamter(5, REG_ID[0]);
            this.getDao("mesdao").insert("UIH050300_01.insert", param2);

            PosParameter param4 = new PosParameter();
            param4.setWhereClauseParameter(0, FROM_ADDR[0]);
            this.getDao("mesdao").update("UIH050300_02.update", param4);
        }

        return "success";
    }
}
