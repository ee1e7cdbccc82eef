/*
 * For each shipping instruction number posted in SHIP_DIRNO, reads its coils and writes the new
 * progress code from SHIP_PROG_CD[i] only when none of them carries code 03, 04, 05, 06 or 07. The
 * check matches the one in ModifyShipProgStatusOfShip except that 07 also blocks the update, and
 * it runs the same named update statement.
 */
package xin.glue.ui.J.J01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class ModifyShipProgStatusOfShipPrint extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		String[] shipProgCds = (String[]) context.get("SHIP_PROG_CD");
		String[] shipDirNos = (String[]) context.get("SHIP_DIRNO");
		int iCnt = 0;
		if (shipDirNos != null) {
			iCnt = shipDirNos.length;
		}
		logger.logInfo("ModifyShipProgStatusOfShipPrint : 中的钢卷数目iCnt = [" + iCnt + "]");
		String ship_prog_cd = null;
		boolean isAllShipped = true;
		PosParameter parameter = null;
		// 根据发货指示号逐个判断钢卷状态
		for (int i = 0; i < iCnt; i++) {
			// Reset for each instruction so a blocking coil under one instruction does not carry
			// over to the next.
			isAllShipped = true;
			//根据发货指示号查询对应的钢卷
			parameter = new PosParameter();
			parameter.setWhereClauseParameter(0, shipDirNos[i]);
			PosRowSet rs= getDao("mesdao").find("UIJ010040_select_ship", parameter);
			 while(rs.hasNext()) {
                //遍历发货指示号对应的每一个钢卷
                PosRow row = rs.next();
                 ship_prog_cd = (String) row.getAttribute("SHIP_PROG_CD");
                logger.logInfo(shipDirNos[i]+ " ModifyShipProgStatusOfShipPrint查看发货指示号的状态 :  : "+ship_prog_cd);

                //如果有任一钢卷状态为07/06/05/04/03
                //SHIP_DIR_NO下未全部设置装车完标志
                if (ship_prog_cd.equals("07")
                		||ship_prog_cd.equals("06")
                		||ship_prog_cd.equals("05")
                		|| ship_prog_cd.equals("04")
                        || ship_prog_cd.equals("03")) {
                    // Because 07 also counts here, an instruction whose coils hold 07 and 08 stays
                    // unchanged, whereas ModifyShipProgStatusOfShip would update it.
                    isAllShipped = false;
                }
            }
             logger.logInfo("ModifyShipProgStatusOfShipPrint 查看发货指示号下的钢卷是否全部装完标志 : "+isAllShipped);
             //根据SHIP_DIRNO修改该发货指示号的发货进度
	            if (isAllShipped) {
	                parameter = new PosParameter();
	                // shipProgCds is read at the same index as shipDirNos, so it must be at least
	                // as long; slot 0 is the new code, slot 1 the instruction number.
	                parameter.setValueParamter(0, shipProgCds[i]);
	                parameter.setValueParamter(1, shipDirNos[i]);
	                // Same statement name as in ModifyShipProgStatusOfShip, so both activities
	                // write the progress code through one mapped update.
	                getDao("mesdao").update("UIJ010060.ModifyShipProgStatusOfShip.Save", parameter);
	            }
			
		}
		return "success";
	}
}
