/*
 * Checks whether a coil's weight may be changed after shipping and, if so, stores the new weight
 * and sends message NIE012080. runActivity uses only the first element of each request array and
 * looks the coil up in tbh02_coil_comm by old_sampl_no. Only when CUR_PROG_CD is "SFF" and
 * SEND_WGT is "0" does it run two named updates and then call SendProg_NIE012080. Every path
 * returns "success", and the context key "rs" is set only on the three rejection paths, so callers
 * must check "rs" to know whether anything changed.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

public class CoilWGTSEND extends PosActivity
{
    public String runActivity(PosContext context)
    {
        String[] ACT_WGT = (String[])context.get("ACT_WGT");
         String[] CAL_WGT = (String[])context.get("CAL_WGT");
         String[] REG_ID = (String[])context.get("REG_ID");
         String[] coil_no = (String[])context.get("coil_no");

         PosParameter param1 = new PosParameter();
         String sql2 = "select a.CUR_PROG_CD,a.SHIP_PROG_CD,a.COIL_STAT,a.SEND_WGT from tbh02_coil_comm a where a.old_sampl_no = ?";
         // Only coil_no[0] is used, so a request carrying several coils affects just the first.
         param1.setWhereClauseParameter(0,coil_no[0]);
         PosRowSet CoilVo = (PosRowSet) this.getDao("mesdao").findByQueryStatement(sql2,param1);
         String CUR_PROG_CD = null;
         String SHIP_PROG_CD = null;
         String COIL_STAT = null;
         String SEND_WGT = null;
          // Only the first matching row is read; any further rows with the same old_sampl_no are
          // ignored.
          if(CoilVo.hasNext())
          {
              PosRow CoilRow = CoilVo.next();
             CUR_PROG_CD =(String)CoilRow.getAttribute("CUR_PROG_CD");
             SHIP_PROG_CD =(String)CoilRow.getAttribute("SHIP_PROG_CD");
             COIL_STAT =(String)CoilRow.getAttribute("COIL_STAT");
             SEND_WGT =(String)CoilRow.getAttribute("SEND_WGT");

              // The null check comes first so a coil with no progress code takes the rejection
              // branch and sets "rs" to "CUR_PROG_CD".
              if(CUR_PROG_CD != null && CUR_PROG_CD.equals("SFF") )
              {      //卷状态到发货完成  判断是否修改过
                     // Any value other than exactly "0", for example "1", counts as already
                     // changed and sets "rs" to "SEND_WGT".
                     if(!SEND_WGT.equals("0"))
                     {
                          logger.logDebug("CoilWGTSEND 发货明细发行后已经修改过重量，修改标志为：" + SEND_WGT + " ;卷号为; " + coil_no[0]);
                          String vtemp= "SEND_WGT";
                          context.put("rs",vtemp);
                     }
                     else
                     {      //卷状态到发货完成  没有修改过  1,更新COIL_COMM SEND_WGT 2,更新发货明细 ACT_WGT
                          // Parameters are bound by position as ACT_WGT, REG_ID, coil_no, so this
                          // order must match the placeholders of UIH051500_02.update.
                          PosParameter param2 = new PosParameter();
                          param2.setWhereClauseParameter(0,ACT_WGT[0]);
                          param2.setWhereClauseParameter(1,REG_ID[0]);
                          param2.setWhereClauseParameter(2,coil_no[0]);
                          this.getDao("mesdao").update("UIH051500_02.update",param2);

                          // Same new weight, bound with the coil number as ACT_WGT then coil_no
                          // for UIH051500_03.update.
                          PosParameter param4 = new PosParameter();
                          param4.setWhereClauseParameter(0,ACT_WGT[0]);
                          param4.setWhereClauseParameter(1,coil_no[0]);
                          this.getDao("mesdao").update("UIH051500_03.update",param4);

                          // Called only after both updates, so the message goes out just for a
                          // weight that has been written.
                          SendProg_NIE012080();
                      }
                }
                else
                {
                     logger.logDebug("CoilWGTSEND 钢卷状态没有到发货完成，不能修改重量：" + CUR_PROG_CD + " ;卷号为; " + coil_no[0]);
                     String vtemp= "CUR_PROG_CD";
                     context.put("rs",vtemp);
                }
          }
          else
          {
             logger.logDebug("CoilWGTSEND 钢卷在公共表中不存在，卷号为; " + coil_no[0]);
             String vtemp= "old_sampl_no";
             context.put("rs",vtemp);
          }


         return "success";
    }
    /**
     *修改重量  发送消息
     */
    public void SendProg_NIE012080()
     {
         // A fresh context is built here, so nothing from the request context reaches the message
         // service.
         PosContext context = new PosContext();
         PosMessage message = (PosMessage)new PosMESMessageImpl();
         String TcId = "NIE012080";

          message.setTCID(TcId);
          message.setObject("MSG_ID",TcId);
          message.setObject("AA",null);
          context.setMessage(message);

          // processComponent(1, context) runs on the message before the service name is set and
          // the controller is called.
          this.processComponent(1, context);
          context.getMessage().getTC();

          message.setTCID(TcId);
          String serviceName = "NIE012080";
          final String SERVICE_POSTFIX = "-service" ;
          // The controller receives the service name "NIE012080-service", built from the TC ID
          // plus the suffix.
          context.put("ServiceName", serviceName + SERVICE_POSTFIX);

          context.setMessage(message);

          PosBizControlIF controller = (PosBizProvider.getController());
          controller.doSubController(context, false);
     }
}
