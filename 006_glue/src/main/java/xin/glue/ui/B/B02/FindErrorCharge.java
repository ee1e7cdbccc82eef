/*
 * Pivots chemistry values from the ChargeInfo row set into one map per charge, with one column for
 * each chemistry code listed in ChemNM. The w-th ChemNM code becomes key CHEM_VAL+w, so the third
 * code's value lands under CHEM_VAL3. ChargeInfo is read in order, and a new slot starts whenever
 * CHARGE_NO changes. A charge's rows must therefore be adjacent to share one map. The list of maps
 * is stored under ErrorCharge.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindErrorCharge extends PosActivity{
public String runActivity(PosContext context){
		
		PosRowSet rowset = context.getRowSet("ChemNM");
		PosRowSet rowset1 = context.getRowSet("ChargeInfo");
		PosRow row = null;
		PosRow row1 = null;
		
		List list = new ArrayList();
		String chem ="";
		String chem1 ="";
		String charge = "start";
		String value= "";
		// w numbers ChemNM rows from 1 and never resets, so it fixes each code's column suffix.
		int w=0;
		int num=0;
		// One map is allocated per charge, each created when its charge is first met; the array grows as needed.
		Map[] map = new HashMap[100];
			
			Object chemVal = "";
		while (rowset.hasNext()) {
			row = rowset.next();
			chem = row.getAttribute("CHEM_CD").toString();
			w++;
			while(rowset1.hasNext()){
				row1 = rowset1.next();				

				// On the first ChargeInfo row of each pass, the start sentinel is replaced by that
				// row's charge. Because num is back at 0 and map[0] already exists, later passes
				// reuse the first map.
				if("start".equals(charge)){
					charge = row1.getAttribute("CHARGE_NO").toString();
					if(map[num] == null) list.add(map[num] = new HashMap());
				}
				if(!charge.equals(row1.getAttribute("CHARGE_NO"))){
					charge = row1.getAttribute("CHARGE_NO").toString();
					num++;
					if(num == map.length) map = Arrays.copyOf(map, map.length * 2);
					if(map[num] == null) list.add(map[num] = new HashMap());
				}
					
				chemVal = row1.getAttribute("CHEM_VAL");
				chem1 = row1.getAttribute("CHEM_CD").toString();
				// A null CHEM_VAL is stored as an empty string rather than skipped.
				value = (chemVal==null?"":chemVal).toString();
				if(chem.equals(chem1)&&charge.equals(row1.getAttribute("CHARGE_NO"))){
					map[num].put("CHEM_VAL"+w, value);
				}
			}
			// ChargeInfo is scanned once for each chemistry code, so it is rewound with charge and num.
			rowset1.reset();				
			charge = "start";
			num = 0;
		}
		// ChemNM is rewound so later activities can read it from the start.
		rowset.reset();
		context.put("ErrorCharge", list);
		return "success";
	}

}
