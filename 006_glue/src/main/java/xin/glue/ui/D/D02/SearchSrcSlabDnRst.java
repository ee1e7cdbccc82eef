/*
 * Searches the source slab design results using date, grade and size bounds. For each result row
 * it reads the chemistry rows for the row's order number and sequence and joins their CHEM values
 * into one string. Each result becomes a map of the search row's columns plus CHEM, and the list
 * of maps is put in the context under ListResult_0.
 */
package xin.glue.ui.D.D02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSrcSlabDnRst extends PosActivity {
	
	@Override
	public String runActivity(PosContext context) {

		String[] FrDevlmtDate = (String[]) context.get("FrDevlmtDate"); // 시작일자
		String[] ToDevlmtDate = (String[]) context.get("ToDevlmtDate"); // 종료일자
		String[] FACSTLGEP = (String[]) context.get("FACSTLGEP");
		String[] FACSTLGED = (String[]) context.get("FACSTLGED");		
		String[] SALABWTH1 = (String[]) context.get("SALABWTH");		
		String[] SALABWTH2 = (String[]) context.get("SALABWTH");
		String[] FrCoilThk = (String[]) context.get("FrCoilThk");
		String[] ToCoilThk = (String[]) context.get("ToCoilThk");
		String[] SlabThk_1 = (String[]) context.get("SlabThk_1");
		String[] SlabThk_2 = (String[]) context.get("SlabThk_2");
		
		PosParameter param0 = new PosParameter();
		// Each filter comes from element 0 of its array, so all ten keys must be present with at
		// least one element.
		param0.setWhereClauseParameter(0, FrDevlmtDate[0]);
		param0.setWhereClauseParameter(1, ToDevlmtDate[0]);
		param0.setWhereClauseParameter(2, FACSTLGEP[0]);
		param0.setWhereClauseParameter(3, FACSTLGED[0]);
		param0.setWhereClauseParameter(4, SALABWTH1[0]);
		param0.setWhereClauseParameter(5, SALABWTH2[0]);
		param0.setWhereClauseParameter(6, FrCoilThk[0]);
		param0.setWhereClauseParameter(7, ToCoilThk[0]);
		param0.setWhereClauseParameter(8, SlabThk_1[0]);
		param0.setWhereClauseParameter(9, SlabThk_2[0]);
               
               
		PosRowSet rowSet = this.getDao("mesdao").find("UID020020.SrcSlabDnRst.Select", param0);   
		PosRow row = null;
		PosRowSet rowSet2 = null;
		Map map = new HashMap();
		
			
		Map map2 = null;
		String ord_no = "";
		String CHEM = "";		
		String CHEM2 = "";
		List list = new ArrayList();
		String ord_seq = "";
		
		while(rowSet.hasNext()) {
			// If chemistry rows exist, map2 is replaced by the last one's attribute map, and that
			// map is what gets the search row's columns and is added to the list.
			map2 = new HashMap();
			row = rowSet.next();
			map = row.getAttributes();
			ord_no = (String)map.get("ORD_NO");
			ord_seq = (String)map.get("ORD_SEQ");
			// 주문별 화학성분조회
			PosParameter param1 = new PosParameter();
			param1.setWhereClauseParameter(0, ord_no);
			param1.setWhereClauseParameter(1, ord_seq);
			
			
			rowSet2 = this.getDao("mesdao").find("UID020020.SrcSlabDnRstChem.Select", param1);
			// Reset for each result row, so values from one order do not carry into the next.
			CHEM2 = "";
			while(rowSet2.hasNext()) {
				row = rowSet2.next();
				map2 = row.getAttributes();
				CHEM = (String)map2.get("CHEM");
				// The first value is taken as it is, and each later one is appended after a colon,
				// so A, B and C give A:B:C.
				if(CHEM2 == ""){
					CHEM2 = CHEM;
				}else {
					CHEM2 = CHEM2+":"+CHEM;
				}
			}
			// putAll runs after the chemistry loop, so the search row's columns replace any
			// chemistry column with the same name. CHEM is then set to the joined string, which
			// stays empty when no chemistry row was found.
			map2.putAll(map);
			map2.put("ORD_NO", ord_no);
			map2.put("ORD_SEQ", ord_seq);
			map2.put("CHEM", CHEM2);
			list.add(map2);
		}
		// An empty search still stores a list, which is then empty, and returns success.
		context.put("ListResult_0", list);
		return "success";
	}
}
