/*
 * Activity whose runActivity returns "success" without touching the context. Exe accepts a SQL
 * key, an array of parameter strings and a result array, and hands the same result array back to
 * its caller.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 * <pre>
 * Program Name : PosSaveComm
 * </pre>
 ***********************************************************************
 */

public class PosSaveComm extends PosActivity {

	public String runActivity(PosContext context) {

		return "success";
	}

	public int[] Exe(String sqlKey, String[] param, int[] resultSet) {

		PosParameter sqlParam = new PosParameter();

		for (int i = 0; i < param.length; i++) {

		}

		return resultSet;
	}

}
