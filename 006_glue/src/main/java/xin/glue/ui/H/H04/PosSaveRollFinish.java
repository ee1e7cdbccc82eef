/*
 * Reads the first value of several roll fields from the context and issues up to four independent
 * updates through the mesdao DAO. There is one update for each non-empty EXT top or bottom roll
 * number, then one for each non-empty top or bottom roll number, paired with the stand number and
 * a position flag of T or B. An update is skipped when its roll number is null or empty, so any
 * subset of the four can run.
 */
package xin.glue.ui.H.H04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class PosSaveRollFinish extends PosActivity {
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

		      // Both EXT roll numbers go to the same statement with the roll number as the only
		      // parameter; for example, EXT_TOP_ROLL_NO {"R1"} with EXT_BOT_ROLL_NO {""} yields a
		      // single update for R1.
		      if(ext_top_roll_no[0] != null && !ext_top_roll_no[0].equals("")){
				PosParameter param = new PosParameter();
				param.setWhereClauseParameter(0, ext_top_roll_no[0]);				
				getDao("mesdao").update("UIH040030_01.update", param);
		        }
		      if(ext_bot_roll_no[0] != null && !ext_bot_roll_no[0].equals("")){
					PosParameter param = new PosParameter();
					param.setWhereClauseParameter(0, ext_bot_roll_no[0]);
					getDao("mesdao").update("UIH040030_01.update", param);
			        }
				if(top_roll_no[0] != null && !top_roll_no[0].equals("")){
					PosParameter param = new PosParameter();
					// Parameter order is stand number, position T, then roll number; stand_no[0]
					// is bound without the null or empty check that the roll numbers get.
					param.setWhereClauseParameter(0, stand_no[0]);
					param.setWhereClauseParameter(1, "T");
					param.setWhereClauseParameter(2,top_roll_no[0]);
					getDao("mesdao").update("UIH040030_02.update", param);
			    }
				if(bot_roll_no[0] != null && !bot_roll_no[0].equals("")){
					PosParameter param = new PosParameter();
					param.setWhereClauseParameter(0, stand_no[0]);
					// The bottom roll uses its own statement, with position B in slot 1 and the
					// same slot layout.
					param.setWhereClauseParameter(1, "B");
					param.setWhereClauseParameter(2,bot_roll_no[0]);
					getDao("mesdao").update("UIH040030_03.update", param);
			    }

		return "success";
	}
}
