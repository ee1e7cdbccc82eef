/*
 * Saves one shift-handover text. If rowStatus[0] is "A", it inserts WK_CTX[0] with REG_NM[0]. If
 * it is "B", it updates with REG_DTIME[0] as the third parameter. Any other status writes nothing
 * but still returns "success".
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

/** 
* @ClassName: SaveLgJiaoJieBan 
* @Description: 保存-交接班
*/
public class SaveLgJiaoJieBan extends PosActivity{

	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");
		PosParameter param=null;
		String[] REG_NM=(String[]) context.get("REG_NM");
		String[] WK_CTX=(String[]) context.get("WK_CTX");
		String[] rowStatus=(String[]) context.get("rowStatus");
		String[] REG_DTIME=(String[]) context.get("REG_DTIME");
		
		// Only index 0 of each array is read, so a single record is handled per call.
		if("A".equals(rowStatus[0])){
			param = new PosParameter();
			param.setValueParamter(0, WK_CTX[0]);
			param.setValueParamter(1, REG_NM[0]);
			
			dao.insert("UIB030207_01.INSERT", param);
			
		}else if("B".equals(rowStatus[0])){
			param = new PosParameter();
			param.setWhereClauseParameter(0, WK_CTX[0]);
			param.setWhereClauseParameter(1, REG_NM[0]);
			param.setWhereClauseParameter(2, REG_DTIME[0]);
			dao.update("UIB030207_01.UPDATE", param);
		}
		return "success";
	}

}
