/*
 * Records one grinding pass for a roll through the mesdao statement NIH040010_01.update. The step
 * number starts from the first row of the RollGrid row set, which is already in the context. It
 * goes up by one when the message's before-grind and after-grind timestamps differ, and in that
 * case the elapsed whole minutes are also worked out. Every other value is read from the message
 * as a string and passed on unchanged, along with the fixed status G. All of them go out as 45
 * positional parameters, ending with the roll number.
 */
package xin.glue.nui.H.H04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.text.SimpleDateFormat;

public class SaveRollGrind extends PosActivity {

   @Override
   public String runActivity(PosContext context) {
      
     
      // Stays 0 when RollGrid is empty or its first row has no step number, so the first save with
      // differing timestamps binds step 1.
      int GrindStepNo = 0;
      
      // 取得登録的最新打磨时间
      PosRowSet rows = (PosRowSet) context.get("RollGrid");
      String GRIND_DTIME_OLD = "";
      
      logger.logDebug("SaveRollGrind  START");
      
      // Only the first row is read, and its step number becomes the base that the save below may
      // increment.
      if(rows.hasNext()){
         PosRow row = rows.next();
         GRIND_DTIME_OLD = (String)row.getAttribute("GRIND_DTIME");
         Number GrindStepNo1 = (Number)row.getAttribute("GRIND_STEPNO");
         // A null GRIND_STEPNO falls to the else branch, which resets the base to 0.
         if(GrindStepNo1 != null && !GrindStepNo1.equals(""))
         {
        	// 打磨步骤号
             GrindStepNo = GrindStepNo1.intValue();
             
        	 logger.logDebug("SaveRollGrind GrindStepNo1  IS NOT NULL"+ GrindStepNo);
         }
         else
         {
        	// 打磨步骤号
             GrindStepNo = 0;
        	 logger.logDebug("SaveRollGrind GrindStepNo1 IS NULL"+ GrindStepNo);
         }
      }
      
      
      // Each value below is cast to String, so the message must carry these keys as strings or
      // null; any other type throws ClassCastException at its cast.
      PosMessage message = context.getMessage();
      // 轧辊号
      String ROLLNO = (String)message.get("ROLL_NO");
      String GRINDDEV_NO = (String)message.get("GRINDDEV_NO");
      // 打磨前日期时间点
      String GRIND_BEF_DTIME = (String)message.get("GRIND_BEF_DTIME");
      // 打磨后日期时间点
      String GRIND_USE_DTIME = (String)message.get("GRIND_USE_DTIME");
      
      // 登録前直径ヘッド
      String BEFORE_DIAMETER_HEAD = (String)message.get("BEFORE_DIAMETER_HEAD");
      // 登録前直径位置 
      String BEFORE_DIAMETER_POSITION = (String)message.get("BEFORE_DIAMETER_POSITION");
      // 登録前直径中間 
      String BEFORE_DIAMETER_MIDDLE = (String)message.get("BEFORE_DIAMETER_MIDDLE");  
      // 登録前直径MIDDLE位置 
      String BEFORE_DIAMETER_M_POSITION = (String)message.get("BEFORE_DIAMETER_M_POSITION");   
	  // 登録前直径TAIL
      String BEFORE_DIAMETER_TAIL = (String)message.get("BEFORE_DIAMETER_TAIL"); 
	  // 登録前直径TAIL位置
      String BEFORE_DIAMETER_T_POSITION = (String)message.get("BEFORE_DIAMETER_T_POSITION");         
      
      // 登録後直径ヘッド
      String AFTER_DIAMETER_HEAD = (String)message.get("AFTER_DIAMETER_HEAD");
      // 登録後直径位置 
      String AFTER_DIAMETER_POSITION = (String)message.get("AFTER_DIAMETER_POSITION");  
      // 登録後直径中間 
	  String AFTER_DIAMETER_MIDDLE = (String)message.get("AFTER_DIAMETER_MIDDLE");   
      // 登録後直径MIDDLE位置 
      String AFTER_DIAMETER_MIDDLE_POSITION = (String)message.get("AFTER_DIAMETER_MIDDLE_POSITION");  
      // 登録後直径TAIL
	  String AFTER_DIAMETER_TAIL = (String)message.get("AFTER_DIAMETER_TAIL"); 
	  // 登録後直径TAIL位置
      String AFTER_DIAMETER_T_POSITION = (String)message.get("AFTER_DIAMETER_T_POSITION");   
	  // 登録前直径=B-登録後直径=A
      String STOCK_REMOVAL = (String)message.get("STOCK_REMOVAL");	  
      
      // 工作辊研削量最大値
      String ROLL_CROWN_MAX = (String)message.get("ROLL_CROWN_MAX");
      
      // 工作辊研削量最小値
      String ROLL_CROWN_MIN = (String)message.get("ROLL_CROWN_MIN");
      
      // 辊径名稱
      String ROLL_CODE = (String)message.get("ROLL_CODE");
      
      // 辊径代码
      String GPROG_CODE = (String)message.get("GPROG_CODE");
      
      // 锥度
      String TAPER = (String)message.get("TAPER");
      
      // 圆度
      String ROUNDESS = (String)message.get("ROUNDESS");  
      
      // 径向跳动
      String RUNOUT = (String)message.get("RUNOUT");
      
      // 粗糙度
      String ROLL_ROUGHNESS = (String)message.get("ROLL_ROUGHNESS");
      
      // 曲线名称
      String ROLL_SHAPE_CD = (String)message.get("ROLL_SHAPE_CD");
      
      // 修磨刀型号
      String DRESS_CODE = (String)message.get("DRESS_CODE");
      
      // 作业人员
      String OEPARTORID = (String)message.get("OEPARTORID");

      // 硬度
      String HARDNESS = (String)message.get("HARDNESS"); 
      
      // ﾛｰﾙ廃棄判定
      String VALIDATE_OR_DISCARD = (String)message.get("VALIDATE_OR_DISCARD");
      
      // 轧辊表面麻点 STATUS
      String Crack_SEVERITY = (String)message.get("Crack_SEVERITY");
      
      // 轧辊表面麻点 位置
      String Crack_Position = (String)message.get("Crack_Position");
      
      // 轧辊表面麻点 角度
      String Crack_Angle = (String)message.get("Crack_Angle");
      
      // 轧辊表面凹陷 STATUS
      String BRUISE_SEVERITY = (String)message.get("BRUISE_SEVERITY");
      
      // 轧辊表面凹陷 位置
      String BRUISE_POSITION = (String)message.get("BRUISE_POSITION");
      
      // 轧辊表面凹陷 角度
      String BRUISE_ANGLE = (String)message.get("BRUISE_ANGLE"); 
      
      // 轧辊表面凹陷 其他
      String DEFECT_CODE = (String)message.get("DEFECT_CODE");  
      
      // 轧廓曲线测点数
      String PROFILE_POINTS_NUM = (String)message.get("PROFILE_POINTS_NUM");
      
      // 轧廓曲线测点1
      String PROFILE_POINT1 = (String)message.get("PROFILE_POINT1");
      
      // 轧廓曲线测点
      String PROFILE_POINT = (String)message.get("PROFILE_POINT");
      
      // 轧廓曲线测点200
      String PROFILE_POINT200 = (String)message.get("PROFILE_POINT200");
         
      logger.logDebug("SaveRollGrind ROLLNO"+ROLLNO);
      
      // 辊状态
      String RollStat = "G";
	  // GRIND_DTIME stays null when the two timestamps are equal, and it is then bound as null at
	  // index 43.
	  String GRIND_DTIME = null;
	  long GRIND_DTIME1 = 0;
	  
      // Equal timestamps mean no new grinding time, so the step number keeps the value read from
      // RollGrid and no minutes are computed. GRIND_USE_DTIME must be non-null here because equals
      // is called on it.
      if(!(GRIND_USE_DTIME.equals(GRIND_BEF_DTIME)))
      {
		// 打磨步骤号
        GrindStepNo = GrindStepNo + 1;
		logger.logDebug("SaveRollGrind   GrindStepNo"+ GrindStepNo);
        // 状态为 如果打磨前日期时间点 打磨后日期时间点 不相等
        // 打磨时间保存（分钟数，不足1分钟的部分舍去）
		SimpleDateFormat inputFormat=new SimpleDateFormat("yyyyMMddHHmmss");

		try {
        	// Both strings are parsed with the yyyyMMddHHmmss pattern, and the millisecond
        	// difference is divided by 1000 to give whole seconds. If either parse fails, the
        	// catch leaves GRIND_DTIME1 at 0, so 0 minutes are saved.
        	GRIND_DTIME1 = (inputFormat.parse(GRIND_USE_DTIME).getTime() - inputFormat.parse(GRIND_BEF_DTIME).getTime())/1000;
        	logger.logDebug("SaveRollGrind GRIND_DTIME1 right"+ GRIND_DTIME1);
        }catch (Exception e) {
			logger.logDebug("SaveRollGrind GRIND_DTIME1 error"+ GRIND_DTIME1);
            e.printStackTrace();
        }
		
		
		// The seconds are converted to int and then divided by 60, and integer division drops the
		// partial minute. For example, stamps 2 h 5 min 30 s apart give 7530 seconds, and 7530 /
		// 60 = 125, which is stored as the text 125.
		int GRIND_DTIME11 = (int)GRIND_DTIME1/60;
		GRIND_DTIME = String.valueOf(GRIND_DTIME11);
           
        }
     
   // Parameters are bound by position, so indexes 0 to 44 must follow the placeholder order of
   // NIH040010_01.update. AFTER_DIAMETER_MIDDLE is bound twice, at 12 and 42, and moving any entry
   // changes which column it lands in.
   PosParameter param = new PosParameter();
	param.setWhereClauseParameter(0, GRINDDEV_NO);
	param.setWhereClauseParameter(1, GRIND_BEF_DTIME);
	param.setWhereClauseParameter(2, GRIND_USE_DTIME);
	// The step number is sent as text, for example 3 when RollGrid supplied a base of 2 and the
	// timestamps differ.
	param.setWhereClauseParameter(3, String.valueOf(GrindStepNo));
	param.setWhereClauseParameter(4, BEFORE_DIAMETER_HEAD);
	param.setWhereClauseParameter(5, BEFORE_DIAMETER_POSITION);
	param.setWhereClauseParameter(6, BEFORE_DIAMETER_MIDDLE);
	param.setWhereClauseParameter(7, BEFORE_DIAMETER_M_POSITION);
	param.setWhereClauseParameter(8, BEFORE_DIAMETER_TAIL);
	param.setWhereClauseParameter(9, BEFORE_DIAMETER_T_POSITION);
	param.setWhereClauseParameter(10, AFTER_DIAMETER_HEAD);
	param.setWhereClauseParameter(11, AFTER_DIAMETER_POSITION);
	param.setWhereClauseParameter(12, AFTER_DIAMETER_MIDDLE);
	param.setWhereClauseParameter(13, AFTER_DIAMETER_MIDDLE_POSITION);
	param.setWhereClauseParameter(14, AFTER_DIAMETER_TAIL);
	param.setWhereClauseParameter(15, AFTER_DIAMETER_T_POSITION);
	param.setWhereClauseParameter(16, STOCK_REMOVAL);
	param.setWhereClauseParameter(17, ROLL_CROWN_MAX);
	param.setWhereClauseParameter(18, ROLL_CROWN_MIN);
	param.setWhereClauseParameter(19, ROLL_CODE);
	param.setWhereClauseParameter(20, GPROG_CODE);
	param.setWhereClauseParameter(21, TAPER);
	param.setWhereClauseParameter(22, ROUNDESS);
	param.setWhereClauseParameter(23, RUNOUT);
	param.setWhereClauseParameter(24, ROLL_ROUGHNESS);
	param.setWhereClauseParameter(25, ROLL_SHAPE_CD);
	param.setWhereClauseParameter(26, DRESS_CODE);
	param.setWhereClauseParameter(27, OEPARTORID);
	param.setWhereClauseParameter(28, HARDNESS);
	param.setWhereClauseParameter(29, VALIDATE_OR_DISCARD);
	param.setWhereClauseParameter(30, Crack_SEVERITY);
	param.setWhereClauseParameter(31, Crack_Position);
	param.setWhereClauseParameter(32, Crack_Angle);
	param.setWhereClauseParameter(33, BRUISE_SEVERITY);
	param.setWhereClauseParameter(34, BRUISE_POSITION);
	param.setWhereClauseParameter(35, BRUISE_ANGLE);	
	param.setWhereClauseParameter(36, DEFECT_CODE);
	param.setWhereClauseParameter(37, PROFILE_POINTS_NUM);
	param.setWhereClauseParameter(38, PROFILE_POINT1);
	param.setWhereClauseParameter(39, PROFILE_POINT);
	param.setWhereClauseParameter(40, PROFILE_POINT200);	
	// RollStat is always G here, whatever the message holds.
	param.setWhereClauseParameter(41, RollStat);	
	param.setWhereClauseParameter(42, AFTER_DIAMETER_MIDDLE);
	param.setWhereClauseParameter(43, GRIND_DTIME);
	param.setWhereClauseParameter(44, ROLLNO);
	
      // 执行NIH040010_01数据更新处理语句
      getDao("mesdao").update("NIH040010_01.update", param);
      logger.logDebug("SaveRollGrind   END");
      // Returns success whatever the update affected, because the update's result is not checked.
      return "success";
   }
}
