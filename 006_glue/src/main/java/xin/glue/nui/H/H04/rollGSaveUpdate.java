/*
 * Updates a roll's current diameter and updater when its roll number exists in tbh04_roll, and
 * otherwise flags the roll number in the context. Only the first element of each context array is
 * used.
 */
package xin.glue.nui.H.H04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class rollGSaveUpdate extends PosActivity {

   @Override
   public String runActivity(PosContext context) {
      
      // 更新行的状态
      String[] status = (String[])context.get("rowStuts");
      // 轧辊号
      String[] ROLL_NO = (String[])context.get("ROLL_NO");
      // 当前直径
   	  String[] CUR_DIA = (String[])context.get("CUR_DIA");
   	  // 更新人
   	  String[] REG_ID = (String[])context.get("REG_ID");   	  
   	  

      // 检查轧辊号是否存在于轧辊表
      PosParameter param0 = new PosParameter();
      // Only index 0 is read, so a submission with several rows saves just its first; an empty
      // array throws here.
      param0.setWhereClauseParameter(0, ROLL_NO[0]);
      String sql = "select ROLL_NO from tbh04_roll where ROLL_NO = ?";
      PosRowSet rowset1 = getDao("mesdao").findByQueryStatement(sql, param0);
      
      // 修改轧辊前台画面的轧辊数据
      if(rowset1.hasNext()){
    	  // CUR_DIA is bound to the first two placeholders of UIH040040_11.update, followed by the
    	  // updater and then the roll number.
    	  PosParameter param1 = new PosParameter();
    	  
    	  // 新规入力的当前直径
     	  param1.setWhereClauseParameter(0, CUR_DIA[0]);
     	  // 当前直径
     	  param1.setWhereClauseParameter(1, CUR_DIA[0]);
     	  // 更新者
     	  param1.setWhereClauseParameter(2, REG_ID[0]); 
          // 轧辊号
          param1.setWhereClauseParameter(3, ROLL_NO[0]); 
          // 执行更新处理
          getDao("mesdao").update("UIH040040_11.update", param1);
      }
      else
      {
          // 有轧辊号输入错误提示
          logger.logDebug("rollGSaveUpdate 输入的轧辊号在轧辊表 TBH04_ROLL 中不存在！ ");
          // Puts ROLL_NO under rs so a later step can tell which field was wrong; success is still
          // returned.
          context.put("rs", "ROLL_NO");      	  
      }
      return "success";
   }
}
