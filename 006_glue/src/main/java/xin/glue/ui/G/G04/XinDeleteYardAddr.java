/*
 * Deletes the checked yard addresses that the UIG040022_SELECT_YARD_02 query finds no rows for.
 * Each such address loses its SLAB_YARD layer rows and its ST_SLAB_YARD row. An address for which
 * the query returns a row is left as it is, without a message.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class XinDeleteYardAddr extends PosActivity {
	public String runActivity(PosContext ctx) {
		
		String[] yardAddr = (String[]) ctx.get("YARD_ADDR");
		String[] storelay = (String[]) ctx.get("YARD_COUNT");
		String[] chk = (String[]) ctx.get("CHK");
		
		// YARD_COUNT[0] only gates the work: zero or less deletes nothing, and a non-numeric value
		// throws before any query.
		int storelayCount = Integer.parseInt(storelay[0]);
		
		PosParameter param = new PosParameter();
		PosRowSet rowset = null;
		
		if(storelayCount >0)
		{
			for (int i = 0; i < yardAddr.length; i++) {
				
				if(chk[i].equals("Y"))
				{
				// 查询无结果时才删除该地址
				param = new PosParameter();
				param.setWhereClauseParameter(0, yardAddr[i]);
				
				rowset = getDao("mesdao").find("UIG040022_SELECT_YARD_02.select",param);
				
				if(!rowset.hasNext())
				{
					param = new PosParameter();
					param.setValueParamter(0, yardAddr[i]);
					getDao("mesdao").update("UIG040022_SLAB_YARD.delete",param);
					
					param = new PosParameter();
					param.setValueParamter(0,yardAddr[i]);
					getDao("mesdao").update("UIG040022_ST_SLAB_YARD.delete",param);
				}				
				}
			}
		}else{
			return "success";
		}
		return "success";
	}
}
