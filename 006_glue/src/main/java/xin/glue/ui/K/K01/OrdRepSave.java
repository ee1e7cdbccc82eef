/*
 * Registers several SQL key/param pairs, then walks the rows of the sqlkey0 query. The columns of
 * each row, and of each sqlkey1 row, are copied into both the context and a new message, and their
 * keys are recorded. For each sqlkey1 row it runs sqlkey2 and the h, u and d statements. It then
 * rebuilds per-coil detail records from COIL_CNT, runs the ud statement and fills REG_ID, ORD_NO
 * and ORD_SEQ in the message. NIE012070 is called once per sqlkey2 row. After the loop it calls
 * NIE012080 once and removes the recorded keys from the context.
 */
package xin.glue.ui.K.K01;

import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import xin.glue.ui.common.PosDBEngine;

public class OrdRepSave extends PosDBEngine {
    /**
     * These are set only when the message lacks ORD_NO. Otherwise they keep any value from an
     * earlier pass, or from an earlier call on this instance.
     */
    String  V_ORD_NO;
    String  V_ORD_SEQ;

    @Override
    public String runActivity(PosContext ctx) {

        // Every key pair later passed to Execute is registered here first.
        Initialize();
        //获取指定参数对应的设置信息 
        setParamMap(ctx, "sqlkey0", "param0");
        
        setParamMap(ctx, "sqlkey1", "param1");
        setParamMap(ctx, "sqlkey2", "param2");
        
        setParamMap(ctx, "sqlkey-h", "param-h");
        setParamMap(ctx, "sqlkey-u", "param-u");
        setParamMap(ctx, "sqlkey-d", "param-d");
        setParamMap(ctx, "sqlkey-i", "param-i");
        setParamMap(ctx, "sqlkey-ud", "param-ud");

        String SERVICE_POSTFIX = "-service";
        PosMessage msg = new PosMESMessageImpl();
        ctx.setMessage(msg);
        List list = new ArrayList();
        
      //获取执行后的RowSet结果      
        
        PosRowSet rowSet = (PosRowSet) super
        .Execute(ctx, "sqlkey0", "param0");

// The condition lets a null rowSet enter once, and the break at the bottom then ends the loop. A
// null result therefore still runs the sqlkey1 pass exactly once.
while (rowSet == null || rowSet.hasNext()) {

    if (rowSet != null) {
        PosRow row = rowSet.next();
        Map atrMap = row.getAttributes();

        for (Iterator iterator = atrMap.entrySet().iterator(); iterator
                .hasNext();) {
            Map.Entry mapElement = (Map.Entry) iterator.next();
            ctx.put(mapElement.getKey().toString(), mapElement.getValue());
            msg.setObject(mapElement.getKey().toString(), mapElement
                    .getValue());
            // The keys are recorded so the cleanup after the loop can remove them from the
            // context. A key seen in several rows is added several times.
            list.add(mapElement.getKey());
        }
    }

    PosRowSet rowSet1 = (PosRowSet) super
            .Execute(ctx, "sqlkey1", "param1");

    while (rowSet1.hasNext()) {
        PosRow row = rowSet1.next();
        Map atrMap = row.getAttributes();

        for (Iterator iterator = atrMap.entrySet().iterator(); iterator
                .hasNext();) {
            Map.Entry mapElement = (Map.Entry) iterator.next();
            ctx.put(mapElement.getKey(), mapElement.getValue());
            msg.setObject(mapElement.getKey().toString(), mapElement
                    .getValue());
            list.add(mapElement.getKey());
        }

        PosRowSet rowset2 = (PosRowSet) Execute(ctx, "sqlkey2", "param2");

        Execute(ctx, "sqlkey-h", "param-h", 'i'); 
        Execute(ctx, "sqlkey-u", "param-u", 'u');
        Execute(ctx, "sqlkey-d", "param-d", 'd');
        
        String matNO =  (String) ctx.get("MAT_NO");
      String coils[] = (String[]) ctx.get("COIL_CNT");
      // An absent or empty COIL_CNT deletes both detail sets for MAT_NO instead of inserting new
      // ones.
      if(coils == null || coils[0].equals("")){
          PosParameter pRow = new PosParameter();
          pRow.setValueParamter(0, matNO);

          getDao("mesdao").update("NIK010050.SlabCommD_detail.delete", pRow);
          pRow = new PosParameter();
          pRow.setValueParamter(0, matNO);

          getDao("mesdao").update("NIK010050.CoilCommD_detail.delete", pRow);
      }else{
        
        BigDecimal coilC = new BigDecimal(coils[0]);
        // Each coil gets one pair of inserts numbered "0"+i, so a COIL_CNT of 3 yields "01", "02"
        // and "03", each bound with the total count and MAT_NO.
        for(int i = 1 ; i <= coilC.intValue(); i++){
            PosParameter pRow = new PosParameter();
            pRow.setValueParamter(0, "0"+i);
            pRow.setValueParamter(1, coilC);
            pRow.setValueParamter(2, matNO);

            getDao("mesdao").update("NIK010050.SlabCommD_detail.Insert", pRow);
            pRow = new PosParameter();
            pRow.setValueParamter(0, "0"+i);
            pRow.setValueParamter(1, coilC);
            pRow.setValueParamter(2, matNO);

            getDao("mesdao").update("NIK010050.CoilCommD_Detail.Insert", pRow);
        }
      }
        Execute(ctx, "sqlkey-ud", "param-ud", 'u'); 
        
        
        Object obj = ctx.get("REG_ID");
        if (obj instanceof String[]) {
            msg.setObject("REG_ID", ((String[]) obj)[0]);
        } else {
            msg.setObject("REG_ID", obj);
        }
        // ORD_NO and ORD_SEQ come from the context only when no copied row supplied ORD_NO. A
        // String[] contributes its first element; any other object is used as it is.
        if (!msg.getAttributes().containsKey("ORD_NO")) {
            obj = ctx.get("ORD_NO");
            if (obj instanceof String[]) {
                msg.setObject("ORD_NO", ((String[]) obj)[0]);
                V_ORD_NO = ((String[]) obj)[0];
            } else {
                msg.setObject("ORD_NO", obj);
                V_ORD_NO = obj.toString();
            }
            obj = ctx.get("ORD_SEQ");
            if (obj instanceof String[]) {
                msg.setObject("ORD_SEQ", ((String[]) obj)[0]);
                V_ORD_SEQ = ((String[]) obj)[0];
            } else {
                msg.setObject("ORD_SEQ", obj);
                V_ORD_SEQ = obj.toString();
            }
        }

        // Each sqlkey2 row overlays its columns onto the same message before NIE012070 runs, so a
        // later row overwrites matching values from an earlier row.
        while (rowset2.hasNext()) {
            PosRow extendRemaStateOrdExRow = rowset2
                    .next();
            Map extendRemaStateOrdExAtrMap = extendRemaStateOrdExRow
                    .getAttributes();

            for (Iterator iterator2 = extendRemaStateOrdExAtrMap.entrySet()
                    .iterator(); iterator2.hasNext();) {
                Map.Entry mapElement2 = (Map.Entry) iterator2.next();
                msg.setObject(mapElement2.getKey().toString(), mapElement2
                        .getValue());
            }

            ctx
                    .put("ServiceName", "NIE012070" + SERVICE_POSTFIX);
            PosBizProvider.getController().doSubController(ctx, false);
        }
    }

    if (rowSet == null) {
        break;
    }
}

// This call runs once, after all rows, with whatever the context and message hold from the last
// pass.
ctx.put("ServiceName", "NIE012080" + SERVICE_POSTFIX);
PosBizProvider.getController().doSubController(ctx, false);
// Keys are removed from the newest to the oldest; a key recorded more than once is removed again.
for (int i = list.size() - 1; i >= 0; i--) {
    ctx.remove(list.get(i));
}
return "success";
    }
}
