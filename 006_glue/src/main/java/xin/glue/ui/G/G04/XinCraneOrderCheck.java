/*
 * Checks every unexecuted crane order against a stored procedure. Each order's sequence number,
 * from and to addresses and first slab number are passed in. The slab number is collected when the
 * first out parameter is "Y". The list of maps, each holding one SLAB_NO, is put into
 * CHECK_RESULT. An empty list means no order was flagged.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class XinCraneOrderCheck extends PosActivity {

	@Override
	public String runActivity(PosContext ctx) {

		PosParameter param = null;

		PosRowSet rowSet = null;

		PosRow row = null;

		CallableStatement cstm = null;

		ArrayList list = new ArrayList();
		Map map = null;

		param = new PosParameter();

		rowSet = this.getDao("mesdao").find("UIG040047_UNEXICUTED_CRORD.select",
				param);

		while (rowSet.hasNext()) {

			BigDecimal seqNo = null;
			String fromAddr = null;
			String toAddr = null;
			String slabNo = null;
			String rtnSlabNoYn = null;
			String rtnCd = null;
			String rtnMsg = null;

			row = rowSet.next();

			seqNo = (BigDecimal) row.getAttribute("SEQ_NO");
			fromAddr = (String) row.getAttribute("FROM_ADDR");
			toAddr = (String) row.getAttribute("TO_ADDR");
			slabNo = (String) row.getAttribute("ORD_SLAB_NO1");

			// The same cstm variable is reused for each order, and the finally block closes the
			// statement of that order before the next one is prepared.
			try {
				cstm = this.getDao("mesdao").getCallableStatement(
						"NIG040047_01.CALLSTATEMENT");
				cstm.setBigDecimal(1, seqNo);
				cstm.setString(2, fromAddr);
				cstm.setString(3, toAddr);
				cstm.setString(4, slabNo);
				// Parameters 5 to 7 are outputs: the Y flag, a code and a message, read back after
				// execute.
				cstm.registerOutParameter(5, java.sql.Types.VARCHAR);
				cstm.registerOutParameter(6, java.sql.Types.VARCHAR);
				cstm.registerOutParameter(7, java.sql.Types.VARCHAR);

				cstm.execute();

				rtnSlabNoYn = cstm.getString(5);
				rtnCd = cstm.getString(6);
				rtnMsg = cstm.getString(7);

				// 返回Y的板坯加入检查结果
				if (rtnSlabNoYn.equals("Y")) {
					map = new HashMap(20);
					map.put("SLAB_NO",
							slabNo );
					list.add(map);

				}
			} catch (Exception ex) {
				// A failing order is skipped and the loop goes on with the next row, so one bad
				// order does not stop the check.
				ex.printStackTrace();

			} finally {
				if (cstm != null) {
					try {
						cstm.close();
					} catch (SQLException e) {
						logger.logWarn(e.getMessage(), e);
					}
				}
			}
		}

		ctx.put("CHECK_RESULT", list);

		return "success";
	}
}
