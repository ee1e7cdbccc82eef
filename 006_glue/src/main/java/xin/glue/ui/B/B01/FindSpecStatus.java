/*
 * Builds a list of status rows for a spec abbreviation and stores it as SPEC_STATUS_RESULTS. Each
 * entry is the attribute map of one row. Rows whose FLAG is 2 also get, under ORD, the order
 * values found for that row's abbreviation and steel grade.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FindSpecStatus extends PosActivity {
		public String runActivity(PosContext context) {

			PosParameter param = null;
			PosRowSet tempRowSet1 = null;
			PosRow tempRow1 = null;
			PosRowSet tempRowSet2 = null;
			PosRow tempRow2 = null;
			List list = null;
			Map map = null;
			String[] ABBSYM = (String[]) context.get("ABBSYM");
			
			param = new PosParameter();
			param.setWhereClauseParameter(0, ABBSYM[0]);
			tempRowSet1 = getDao("mesdao").find("UIB010340.SELECT", param);
			
			list = new ArrayList();
			while(tempRowSet1.hasNext()) {
				tempRow1 = tempRowSet1.next();
				map = tempRow1.getAttributes();
				// FLAG must be present on every row, because equals is called on it directly.
				String FLAG = (String) tempRow1.getAttribute("FLAG");
				if(FLAG.equals("2")){
					param = new PosParameter();
					param.setWhereClauseParameter(0, tempRow1.getAttribute("SPEC_ABBSYM"));
					param.setWhereClauseParameter(1, tempRow1.getAttribute("SPEC_STL_GRD"));
					tempRowSet2 = getDao("mesdao").find("UIB010340.ORD.SELECT", param);
					StringBuffer ORD = new StringBuffer();
					while(tempRowSet2.hasNext()){
						tempRow2 = tempRowSet2.next();
						// Each order value is followed by three spaces, so A1 and A2 give "A1   A2
						// ". ORD holds the StringBuffer itself, while rows with any other FLAG get
						// a single space.
						ORD.append((String) tempRow2.getAttribute("ORD") + "   ");
					}
					map.put("ORD", ORD);
				}else{
					map.put("ORD", " ");
				}				
				list.add(map);
			}
	
			context.put("SPEC_STATUS_RESULTS", list);
			return "success";
		}
}
