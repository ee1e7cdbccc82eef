/*
 * For each shipping instruction number posted in SHIP_DIRNO, reads its coils and writes a new
 * progress code for that instruction only when none of them carries code 03, 04, 05 or 06. The two
 * context arrays are parallel, so SHIP_PROG_CD[i] is the code written for SHIP_DIRNO[i]. Each
 * instruction is checked and updated on its own, one query and at most one update per pass.
 */
package xin.glue.ui.J.J01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class ModifyShipProgStatusOfShip extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		String[] shipProgCds = (String[]) context.get("SHIP_PROG_CD");
		String[] shipDirNos = (String[]) context.get("SHIP_DIRNO");
		// A missing SHIP_DIRNO array leaves the count at zero, so the loop is skipped and
		// "success" is still returned.
		int iCnt = 0;
		if (shipDirNos != null) {
			iCnt = shipDirNos.length;
		}
		logger.logInfo("ModifyShipProgStatusOfShip : 中的钢卷数目iCnt = [" + iCnt + "]");
		String ship_prog_cd = null;
		boolean isAllShipped = true;
		PosParameter parameter = null;
		// 根据发货指示号逐个判断钢卷状态
		for (int i = 0; i < iCnt; i++) {
			// Reset for each instruction so that a blocking coil found under one instruction
			// cannot suppress the update for the next one.
			isAllShipped = true;
			parameter = new PosParameter();
			parameter.setWhereClauseParameter(0, shipDirNos[i]);
			//根据发货指示号查询对应的钢卷
			PosRowSet rs= getDao("mesdao").find("UIJ010040_select_ship", parameter);
			 while(rs.hasNext()) {
                //遍历发货指示号对应的每一个钢卷
                PosRow row = rs.next();
                ship_prog_cd = (String) row.getAttribute("SHIP_PROG_CD");
                logger.logInfo(shipDirNos[i]+ " ModifyShipProgStatusOfShip查看发货指示号的状态 :  : "+ship_prog_cd);
                //如果有任一钢卷状态为06/05/04/03
                //判定 SHIP_DIR_NO下未全部设置装车完标志
                if (ship_prog_cd.equals("06")
                        || ship_prog_cd.equals("05")
                        || ship_prog_cd.equals("04")
                        || ship_prog_cd.equals("03")) {
                    // The flag only goes from true to false inside the loop: coils with codes 07,
                    // 04 and 08 leave it false because of the 04. An instruction with no coil rows
                    // keeps it true and is updated.
                    isAllShipped = false;
                }
            }
             logger.logInfo("ModifyShipProgStatusOfShip 查看发货指示号下的钢卷是否全部装完标志 : "+isAllShipped);
             //根据SHIP_DIRNO修改该发货指示号的发货进度
	            if (isAllShipped) {
	                parameter = new PosParameter();
	                // Index i is also read from shipProgCds, so that array must be at least as
	                // long as shipDirNos; value slot 0 is the new code and slot 1 the instruction
	                // number.
	                parameter.setValueParamter(0, shipProgCds[i]);
	                parameter.setValueParamter(1, shipDirNos[i]);
	                getDao("mesdao").update("UIJ010060.ModifyShipProgStatusOfShip.Save", parameter);
	            }
		}
		return "success";
	}
}
