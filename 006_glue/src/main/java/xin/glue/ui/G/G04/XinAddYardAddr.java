/*
 * Creates the layer rows of a new yard address. It reads the layer count from STORELAY[0] and
 * inserts one SLAB_YARD row per layer with a two-digit number; a count of 3 gives "01", "02",
 * "03". It then inserts one ST_SLAB_YARD row pairing the address with ADDR_SERVICE[0].
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class XinAddYardAddr extends PosActivity {
	public String runActivity(PosContext ctx) {
		
		String[] yardAddr = (String[]) ctx.get("YARD_ADDR");
		String[] storelay = (String[]) ctx.get("STORELAY");
		String[] addrService = (String[]) ctx.get("ADDR_SERVICE");
		
		// Integer.parseInt throws on a non-numeric count, before any insert.
		int storelayCount = Integer.parseInt(storelay[0]);
		
		PosParameter param = new PosParameter();
		// A count of zero or less inserts nothing, not even the ST_SLAB_YARD row.
		if(storelayCount >0)
		{
			for (int i = 1; i <= storelayCount; i++) {
				
				param = new PosParameter();
				String spStorelay = null;
				// 层位号补足两位
				if(i<10)
				{
					spStorelay = "0"+i;
				}else{
					// Counts of 100 or more give three-digit layer numbers here.
					spStorelay = ""+i;
				}
				
				// 每个层位插入一条SLAB_YARD记录
				param.setValueParamter(0, yardAddr[0]);
				param.setValueParamter(1, spStorelay);
				getDao("mesdao").insert("UIG040022_SLAB_YARD.insert",param);
				
			}
			
			param = new PosParameter();
			param.setValueParamter(0,yardAddr[0]);
			param.setValueParamter(1,addrService[0]);
	
			getDao("mesdao").insert("UIG040022_ST_SLAB_YARD.insert",param);
		}else{
			return "success";
		}
		return "success";
	}
}
