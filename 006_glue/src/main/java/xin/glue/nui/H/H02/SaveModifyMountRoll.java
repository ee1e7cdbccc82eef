/*
 * Records a backup roll change for one stand. It reads the stand, plant type, upper and lower roll
 * ids and mount time from the message, and builds a stand key from them. It then runs the same
 * mount-roll update twice, once for the top roll and once for the bottom roll, and returns
 * "success".
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.msg.PosMessage;

public class SaveModifyMountRoll extends PosActivity {

	public String runActivity(PosContext context)
	{
		logger.logInfo("SaveModifyMountRoll START ");
        PosMessage message = context.getMessage();
        String STANDID = null ;				// 机架号
		String MOUNT_ROLLID_UP = null ;  	// 上支承辊辊号
		String MOUNT_ROLLID_LO = null ;    	// 下支承辊辊号
		String PLANTTYPE = null ;		// 机列号
		String TOP_BOT_CLF_UP = "T" ;		// 上辊
		String TOP_BOT_CLF_LO = "B" ;		// 下辊
		String MOUNTTIME = null ;		// 安装日期

		STANDID = (String)message.get("STANDID");
		MOUNT_ROLLID_UP = (String)message.get("MOUNT_ROLLID_UP");
		MOUNT_ROLLID_LO = (String)message.get("MOUNT_ROLLID_LO");
		PLANTTYPE = (String)message.get("PLANTTYPE");
		MOUNTTIME = (String)message.get("MOUNTTIME");

		String PalmPtnNo = null ;		// 机架号
		logger.logInfo("SaveModifyMountRoll START 1");
		// The key is the first character of PLANTTYPE followed by STANDID, so "AB" and "3" give
		// "A3". If either input is null or empty, the key stays null and both updates run with a
		// null key.
		if ( PLANTTYPE != null && ! PLANTTYPE.equals("") && STANDID != null && ! STANDID.equals("")) {
			PalmPtnNo = PLANTTYPE.substring(0,1) + STANDID ;
		}
		logger.logInfo("SaveModifyMountRoll START 2");

		// 新上辊情报下辊日时
		PosParameter paramU  = new PosParameter();
		paramU.setWhereClauseParameter(0,PalmPtnNo);
		paramU.setWhereClauseParameter(1,TOP_BOT_CLF_UP);
		// Index 2 takes the opposite roll's id and index 4 the id of the roll being recorded. The
		// second update swaps both ids and uses "B" in place of "T".
		paramU.setWhereClauseParameter(2,MOUNT_ROLLID_LO);
		paramU.setWhereClauseParameter(3,MOUNTTIME);
		paramU.setWhereClauseParameter(4,MOUNT_ROLLID_UP);

		getDao("mesdao").update("NIH020060_MOUNT_ROLL.update", paramU);

		//新下辊增加情报上辊日时
		PosParameter paramD  = new PosParameter();
		paramD.setWhereClauseParameter(0,PalmPtnNo);
		paramD.setWhereClauseParameter(1,TOP_BOT_CLF_LO);
		paramD.setWhereClauseParameter(2,MOUNT_ROLLID_UP);
		paramD.setWhereClauseParameter(3,MOUNTTIME);
		paramD.setWhereClauseParameter(4,MOUNT_ROLLID_LO);

		getDao("mesdao").update("NIH020060_MOUNT_ROLL.update", paramD);

		return "success";
	}

}
