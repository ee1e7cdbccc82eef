/*
 * Moves one slab to a new yard position by calling the stored procedure
 * UIG040030_01.CALL_SLAB_MOVE with the first slab number, STORELAY value and yard address from the
 * request. Any message from the procedure goes back to the screen in the ConfMsg map.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;

/**
 * 板坯移动
 */
public class XinSaveSlabMove extends PosActivity {

	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");
		PosRowSet rowset = null;
		PosParameter param = null;
		CallableStatement cstm = null;

		HashMap configMap = new HashMap();

		String[] YARD_ADDR = (String[]) context.get("YARD_ADDR");
		// 需要存入货位
		String[] STORELAY = (String[]) context.get("STORELAY");
		// 需要移动的板坯号
		String[] SLAB_NO = (String[]) context.get("SLAB_NO");

		String errMsg = null;

		try {
			cstm = dao.getCallableStatement("UIG040030_01.CALL_SLAB_MOVE");
			cstm.setString(1, SLAB_NO[0]);
			cstm.setString(2, STORELAY[0]);
			cstm.setString(3, YARD_ADDR[0]);
			cstm.registerOutParameter(4, Types.VARCHAR);

			cstm.execute();

			errMsg = cstm.getString(4);
			// A null or empty out value means the procedure reported nothing, so ConfMsg stays an
			// empty map.
			if (errMsg != null && !errMsg.equals("")) {
				configMap.put("ERROR_MSG", errMsg);
			}

		} catch (Exception ex) {
			logger.logError(ex.getMessage(), ex);
			// Any failure is logged and turned into a generic message, and the activity still
			// returns success. This includes a missing or empty request array, because those reads
			// happen inside the try.
			configMap.put("ERROR_MSG", "系统错误，请联系管理员");
		} finally {
			if (cstm != null) {
				try {
					cstm.close();
				} catch (SQLException e) {
					logger.logWarn(e.getMessage(), e);
				}
			}
		}

		context.put("ConfMsg", configMap);
		return "success";

	}
}
