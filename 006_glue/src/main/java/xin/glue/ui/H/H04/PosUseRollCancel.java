/*
 * Undoes a roll change on a stand by resetting statuses on the loaded EXT rolls and the removed
 * TOP and BOT rolls. The branch taken depends on which EXT roll numbers are present. With both
 * present, each EXT roll goes to U and each removed roll to W. With only the top present, the EXT
 * top roll goes to U, the TOP roll is updated through CANCEL_A and the BOT roll through CANCEL_B;
 * with only the bottom present, those roles are swapped. With neither present, nothing is updated.
 */
package xin.glue.ui.H.H04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 *         解轧制的相关状态
 */
public class PosUseRollCancel extends PosActivity {
	public String runActivity(PosContext context) {

		String[] top_roll_no = (String[]) context.get("TOP_ROLL_NO");
		String[] bot_roll_no = (String[]) context.get("BOT_ROLL_NO");
		String[] top_drive_chock = (String[]) context.get("TOP_DRIVE_CHOCK");
		String[] top_work_chock = (String[]) context.get("TOP_WORK_CHOCK");
		String[] bot_drive_chock = (String[]) context.get("BOT_DRIVE_CHOCK");
		String[] bot_work_chock = (String[]) context.get("BOT_WORK_CHOCK");
		String[] ext_top_roll_no = (String[]) context.get("EXT_TOP_ROLL_NO");
		String[] ext_bot_roll_no = (String[]) context.get("EXT_BOT_ROLL_NO");
		String[] stand_no = (String[]) context.get("STAND_NO");

		// When the EXT top value is null or empty, control moves to the else-if on the EXT bottom
		// value further down.
		if(ext_top_roll_no[0] != null&&!ext_top_roll_no[0].equals("")){
			if(ext_bot_roll_no[0] != null && !ext_bot_roll_no[0].equals("")){
		// 更新装填轧辊的状态为 "U"
		      if(ext_top_roll_no[0] != null && !ext_top_roll_no[0].equals("")){
				// CANCEL_S takes the status in slot 0 and the roll number in slot 1.
				PosParameter param = new PosParameter();
				param.setWhereClauseParameter(0, "U");
				param.setWhereClauseParameter(1, ext_top_roll_no[0]);				
				getDao("mesdao").update("UIH040030_CANCEL_S.update", param);
		        }
		      if(ext_bot_roll_no[0] != null && !ext_bot_roll_no[0].equals("")){
					PosParameter param = new PosParameter();
					param.setWhereClauseParameter(0, "U");
					param.setWhereClauseParameter(1, ext_bot_roll_no[0]);
					getDao("mesdao").update("UIH040030_CANCEL_S.update", param);
			        }
		// 将拆卸轧辊的状态置为 "W"
		      if(top_roll_no[0] != null && !top_roll_no[0].equals("")){
					PosParameter param = new PosParameter();
					param.setWhereClauseParameter(0, "W");															
				    param.setWhereClauseParameter(1,top_roll_no[0]);
					getDao("mesdao").update("UIH040030_CANCEL_U.update", param);
			      }
			  if(bot_roll_no[0] != null && !bot_roll_no[0].equals("")){
					PosParameter param = new PosParameter();
					param.setWhereClauseParameter(0, "W");															
				    param.setWhereClauseParameter(1,bot_roll_no[0]);
					getDao("mesdao").update("UIH040030_CANCEL_U.update", param);
			      }
		    }else if(!(ext_top_roll_no[0].equals(""))){
		       // 更新装填轧辊的状态为 "U"
	         PosParameter param = new PosParameter();
	         param.setWhereClauseParameter(0, "U");
	         param.setWhereClauseParameter(1, ext_top_roll_no[0]);				
	         getDao("mesdao").update("UIH040030_CANCEL_S.update", param);				
	         // 更新拆卸轧辊的状态
             if(top_roll_no[0] != null && !top_roll_no[0].equals("")){
    	       PosParameter param2 = new PosParameter();
			   // CANCEL_A takes two status values, T then W, followed by the roll number.
			   param2.setWhereClauseParameter(0, "T");
			   param2.setWhereClauseParameter(1, "W");															
			   param2.setWhereClauseParameter(2, top_roll_no[0]);
				getDao("mesdao").update("UIH040030_CANCEL_A.update", param2);
				     }
		     if(bot_roll_no[0] != null && !bot_roll_no[0].equals("")){
					PosParameter param3 = new PosParameter();
					// The BOT roll goes through CANCEL_B with U, the EXT top roll number, then its
					// own number; for example, U, R1, R2 for EXT top R1 and BOT R2.
					param3.setWhereClauseParameter(0, "U");
					param3.setWhereClauseParameter(1, ext_top_roll_no[0]);
					param3.setWhereClauseParameter(2, bot_roll_no[0]);
					getDao("mesdao").update("UIH040030_CANCEL_B.update", param3);
					}
		    }
          
		}else if(!(ext_bot_roll_no[0].equals(""))) {
			 // 更新装填轧辊的状态为 "U"
	         PosParameter param1 = new PosParameter();
	         param1.setWhereClauseParameter(0, "U");
	         param1.setWhereClauseParameter(1, ext_bot_roll_no[0]);				
	         getDao("mesdao").update("UIH040030_CANCEL_S.update", param1);				
	         // 更新拆卸轧辊的状态
             if(top_roll_no[0] != null && !top_roll_no[0].equals("")){
    	       PosParameter param2 = new PosParameter();
			   param2.setWhereClauseParameter(0, "U");
			   param2.setWhereClauseParameter(1, ext_bot_roll_no[0]);															
			   param2.setWhereClauseParameter(2, top_roll_no[0]);
				getDao("mesdao").update("UIH040030_CANCEL_B.update", param2);
				     }
		     if(bot_roll_no[0] != null && !bot_roll_no[0].equals("")){
					PosParameter param3 = new PosParameter();
					param3.setWhereClauseParameter(0, "T");
					param3.setWhereClauseParameter(1, "W");
					param3.setWhereClauseParameter(2, bot_roll_no[0]);
					getDao("mesdao").update("UIH040030_CANCEL_A.update", param3);
					}
			
		}
		
		// Success is returned on every path, including the one where no update ran.
		return "success";
	}
}
