/*
 * For each row whose CHK is "Y", runs two statements keyed by that row's OLD_SAMPL_NO through the
 * DAO update call, then reads ROLL_SEQ and inserts one record numbered one past it. The arrays are
 * parallel and indexed by row, except REG_ID, whose first element is used for every row. Rows with
 * any other CHK value are skipped, and the method always returns "success".
 */
package xin.glue.ui.J.J02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class saveYZCoil extends PosActivity {
    @Override
    public String runActivity(PosContext ctx) {

        String[] rowStatus = (String[]) ctx.get("rowStatus");

        String CHK[] = (String[]) ctx.get("CHK");
        String OLD_SAMPL_NO[] = (String[]) ctx.get("OLD_SAMPL_NO");
        String CUR_LOAD_LOC[] = (String[]) ctx.get("CUR_LOAD_LOC");
        String REG_ID[] = (String[]) ctx.get("REG_ID");


        // The loop length comes from rowStatus, so CHK, OLD_SAMPL_NO and CUR_LOAD_LOC each need at
        // least that many entries.
        for (int i = 0; i < rowStatus.length; i++) {


            if (CHK[i] != null && CHK[i].equals("Y")) {


                PosParameter pp = new PosParameter();

                pp.setWhereClauseParameter(0, OLD_SAMPL_NO[i]);
                getDao("mesdao").update("FAHUO00_03.select", pp);


                PosParameter pp2 = new PosParameter();

                pp2.setWhereClauseParameter(0, OLD_SAMPL_NO[i]);
                getDao("mesdao").update("FAHUO00_04.select", pp2);


                Number SEQ = null;
                int SEQ_1 = 0;


                // next roll sequence
                PosParameter pp5 = new PosParameter();
                // The sequence is queried once per ticked row, after the inserts of earlier rows.
                // If the query returns no row, nothing is inserted for this row.
                PosRowSet rs = getDao("mesdao").find("UIH050700_05.select", pp5);
                if (rs.hasNext()) {

                    PosRow row = rs.next();

                    SEQ = (Number) row.getAttribute("ROLL_SEQ");

                    // A null ROLL_SEQ starts the numbering at 1; otherwise a value of 7 gives 8.
                    if (SEQ == null) {
                        SEQ_1 = 1;
                    } else {
                        SEQ_1 = SEQ.intValue() + 1;
                    }

                    PosParameter pp4 = new PosParameter();
                    // The value slots are positional: the new sequence, the row's CUR_LOAD_LOC,
                    // the fixed "YZ", the sample number, four empty strings, then REG_ID[0].
                    pp4.setValueParamter(0, new Integer(SEQ_1));
                    pp4.setValueParamter(1, CUR_LOAD_LOC[i]);
                    pp4.setValueParamter(2, "YZ");
                    pp4.setValueParamter(3, OLD_SAMPL_NO[i]);
                    pp4.setValueParamter(4, "");
                    pp4.setValueParamter(5, "");
                    pp4.setValueParamter(6, "");
                    pp4.setValueParamter(7, "");

                    pp4.setValueParamter(8, REG_ID[0]);


                    getDao("mesdao").insert("UIH050700_01.insert", pp4);

                }

            }
        }


        return "success";
    }
}
