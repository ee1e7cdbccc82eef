/*
 * Clears the yard mapping left by a crane order. It reads up to four slab numbers stored at
 * FROM_ADDR[0] and up to four layer numbers at TO_ADDR[0]. For each of the first SLAB_CNT entries,
 * capped at four, it runs two updates that pass "" together with the slab or layer and its
 * address.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * 行车指令删除功能
 */
public class XinDeleteCraneOrder extends PosActivity {

	@Override
	public String runActivity(PosContext ctx) {

		String[] fromAddress = (String[]) ctx.get("FROM_ADDR"); // 起点地址
		String[] slabCnt = (String[]) ctx.get("SLAB_CNT"); // 板坯块数
		String[] toAddress = (String[]) ctx.get("TO_ADDR"); // 目标地址
		if (fromAddress == null || slabCnt == null || toAddress == null) {
			return "success";
		}
		// A fixed size of four caps how many slabs one call can handle, whatever SLAB_CNT says.
		String[] ArrSlabNo = new String[4];
		String[] ArrStorlay = new String[4];
		int intCnt = Integer.parseInt(slabCnt[0]);
		int i = 0, j = 0;
		// 从映射关系表中得到原地址中各个点位的板编号
		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, fromAddress[0]);
		PosRowSet YardVO = getDao("mesdao").find(
				"UIG040043_06.select", param1);
		while (i < ArrSlabNo.length && YardVO.hasNext()) {
			PosRow YardROW = YardVO.next();
			ArrSlabNo[i] = (String) YardROW.getAttribute("SLAB_NO");
			// Reading stops at intCnt rows, four rows or the end of the result. With SLAB_CNT "2",
			// two rows are read. With "0", ++i never equals 0, so up to four rows are read, but
			// the loop below then runs zero times.
			if (++i == intCnt) {
				break;
			}
		}

		// 得到目标地址相应的点位编号
		param1 = new PosParameter();
		param1.setWhereClauseParameter(0, toAddress[0]);
		YardVO = getDao("mesdao").find(
				"UIG040043_toAddr_delete.select", param1);
		while (j < ArrStorlay.length && YardVO.hasNext()) {
			PosRow YardROW = YardVO.next();
			ArrStorlay[j] = (String) YardROW.getAttribute("STORELAY");
			if (++j == intCnt) {
				break;
			}
		}
		// 清除原地址与目标地址的映射
		for(int jj = 0 ; jj < intCnt && jj < ArrSlabNo.length ; jj++){		
		PosParameter param3 = new PosParameter();
		param3.setValueParamter(0, "");
		param3.setValueParamter(1, ArrSlabNo[jj]);
		param3.setValueParamter(2, fromAddress[0]);
		// 映射关系表刷新
		getDao("mesdao").insert("UIG040041_01.update", param3);

		param3 = new PosParameter();
		param3.setValueParamter(0, "");
		param3.setValueParamter(1, ArrStorlay[jj]);
		param3.setValueParamter(2, toAddress[0]);
		// 映射关系表刷新
		getDao("mesdao").update("UIG040041_02.update", param3);
		}	
		return "success";
	}

}
