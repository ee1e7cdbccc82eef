/*
 * Translates a roll lock message into the stored lock flag and updates the roller lock record for
 * the given line position through NIH020090_02. It always returns "success".
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

/**
 * <p>Title: XinMillRollerLock</p>
 * <p>Description: 操作辊子锁定改变日志信息更新</p>
 */

public class XinMillRollerLock extends PosActivity {
	private final PosLog log = PosLogFactory.getLogger(this.getClass());
	public String runActivity(PosContext context){
		log.logInfo("======== XinMillRollerLock   START ");

		PosMessage message = context.getMessage();
		String LINE_POSITION = null;	// 机列号
		String LOCK_FLAG = null;		// 锁定标志
		String MSG_DTIME = null;		// 日时

		// 获取交互信息
		LINE_POSITION = (String)message.get("LINE_POSITION");		 // 机列号
		LOCK_FLAG = (String)message.get("LOCK_FLAG");					 // 锁定标志
		MSG_DTIME = (String)message.get("MSG_DTIME");


		// 锁定标志L2与L3的校验
		String LockFlag = null;
		// 更新准备
		PosParameter param = new PosParameter();
		// A message flag of "2" is stored as "2", and "1" is stored as "0". Any other value, or no
		// value, leaves LockFlag null, and the update still runs with that null flag.
		if (LOCK_FLAG != null && LOCK_FLAG.equals("2")) {   // 锁定
			LockFlag = "2";
		} else if (LOCK_FLAG != null && LOCK_FLAG.equals("1")) { // 解锁
			LockFlag = "0";
		}
		param.setWhereClauseParameter(0,LockFlag);
		param.setWhereClauseParameter(1,LINE_POSITION);


		// 辊子锁定改变日志表更新
		getDao("mesdao").update("NIH020090_02.update", param);
		return "success";
	}
}
