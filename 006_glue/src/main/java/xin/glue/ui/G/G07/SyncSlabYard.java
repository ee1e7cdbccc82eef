/*
 * Compares a pipe-separated list of slab numbers from the request with the slab yard rows whose
 * address starts with Z, and stores the findings in the context as syncSlabYard_vo. With one yard
 * address and several slabs, it collects three lists: input slabs found in no Z row, input slabs
 * found in more than one, and stored Z slabs missing from the input. Every path returns success.
 * The map is stored only when slabNo is non-empty and the early mismatch exit is not taken.
 */
package xin.glue.ui.G.G07;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SyncSlabYard extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		String[] sSlabNo = (String[]) context.get("slabNo");
		String[] sYardAddr = (String[]) context.get("yardAddr");
		
		Map map = new HashMap();
		if (sSlabNo.length > 0) {
			String[] arrSlabNo = sSlabNo[0].split("\\|");
			String[] arrYardAddr = sYardAddr[0].split("\\|");
			// Several addresses must pair one-to-one with slabs: for A|B against Z1|Z2|Z3, the
			// counts 3 and 2 differ, so the method exits before storing any map.
			if (arrYardAddr.length > 1 && arrYardAddr.length != arrSlabNo.length) {
			    return "success";
			} else if (arrYardAddr.length == 1 && arrSlabNo.length > 1) {//slab_no不能重复
					//判断是否有重复的slabno [数据库里存在]
					String slabNotExist = "select slab_no from tbg04_slab_yard where slab_no = ? and yard_addr like 'Z%'";
					//未查到slabno [ui对应的]
					String slabNotSearch = "select slab_no,YARD_ADDR from tbg04_slab_yard where slab_no is not null and yard_addr like 'Z%'";
					ArrayList listNonExist = new ArrayList();
					ArrayList listNonSearch = new ArrayList();
					ArrayList listError = new ArrayList();
					PosParameter param = null;
					PosRowSet rowSet = null;
					int iSlabCnt = 0;
					for (int i = 0; i < arrSlabNo.length; i++) {
						param = new PosParameter();
						iSlabCnt = 0;
						param.setWhereClauseParameter(0, arrSlabNo[i].trim());
						rowSet = getDao("mesdao").findByQueryStatement(slabNotExist, param);
						// This check runs before the counting loop consumes the rows; with no Z
						// row, the slab goes on the not-found list.
						if (!rowSet.hasNext()) {
							listNonExist.add(arrSlabNo[i].trim() + "\n");
						}
						while (rowSet.hasNext()) {
							iSlabCnt++;
							rowSet.next();
						}
						if (iSlabCnt > 1) {
							listError.add(arrSlabNo[i].trim() + "\n");
						}
					}
					
					rowSet = getDao("mesdao").findByQueryStatement(slabNotSearch);
					while (rowSet.hasNext()) {
						PosRow row = rowSet.next();
						iSlabCnt = 0;
						String slab = (String)row.getAttribute("SLAB_NO");
						String addr = (String)row.getAttribute("YARD_ADDR");
						for (int i = 0; i < arrSlabNo.length; i++) {
							if (slab.equals(arrSlabNo[i].trim())) {
								iSlabCnt++;
							}
						}
						// Zero matches means this stored Z-yard slab is not among the trimmed
						// input numbers, so it is listed with its address.
						if (iSlabCnt == 0) {
							listNonSearch.add(slab + " --- " + addr + "\n");
						}
					}
					map.put("NON_EXIT", listNonExist);
					map.put("NON_SEARCH", listNonSearch);
					map.put("ERRO_DUP_SLAB", listError);
			}
		} else {
			return "success";
		}
		context.put("syncSlabYard_vo", map);
		return "success";
	}

}
