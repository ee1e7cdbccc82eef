/*
 * Runs the inherited multi-search, then sends each row of ListResult_0 to NIE012100-service
 * through the sub-controller. A single message carries PGMID, REG_ID and the row's attributes.
 * ListResult_0 is removed from the context once the rows are handled, or straight away when there
 * are none.
 */
package xin.glue.nui.E.E01;

import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.util.Iterator;
import java.util.Map;

import xin.glue.ui.common.PosMultiSearch;

/**
 * 실적리스트 재계산 처리
 *
 */
public class NIE012010 extends PosMultiSearch {
	@Override
	public String runActivity(PosContext ctx) {
		System.out.println("");
		super.runActivity(ctx);
		
		PosRowSet rs = (PosRowSet) ctx.get("ListResult_0");
		
		if (!rs.hasNext()) {
			ctx.remove("ListResult_0");
			return "success";
		}
		
		PosMessage msg = new PosMESMessageImpl();
		ctx.setMessage(msg);
		
		msg.setObject("PGMID", "UIE012010");
		
		Object obj = ctx.get("REG_ID");
		
		// A request value may arrive as an array; only its first element is sent as REG_ID.
		if (obj instanceof String[]) {
			msg.setObject("REG_ID", ((String[])obj)[0]);
		} else {
			msg.setObject("REG_ID", obj);
		}
		
		// 각 행의 속성을 메시지에 담아 NIE012100 서비스 호출
		while (rs.hasNext()) {
			PosRow row = rs.next();
			
			// The message is shared by every row, so a key from an earlier row stays set unless
			// the current row overwrites it.
			Iterator itr = row.getAttributes().entrySet().iterator();

    		while (itr.hasNext()) {
    			Map.Entry entry = (Map.Entry)itr.next();
    			msg.setObject(entry.getKey().toString(), entry.getValue());
    		}
    		
			ctx.put("ServiceName", "NIE012100-service");
	        PosBizProvider.getController().doSubController(ctx, false);
		}
		
		ctx.remove("ListResult_0");
		
		return "success";
	}
}
