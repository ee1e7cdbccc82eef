/*
 * Runs a configured list of select queries and stores each result in the context under a key from
 * FindKeyList. Those keys are then put ahead of any existing ResultKeyList. It acts only when the
 * context already holds a success entry and the sqlCount property is set. For query i, sqlkeyi
 * names the query, and parami lists, separated by pipes, the context arrays whose first values
 * become its where-clause parameters.
 */
package xin.glue.ui.B.common;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosDaoException;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class XgSimpleInit extends PosActivity {
	public String runActivity(PosContext context) {
		try {
			if (context.get("success") == null) {
				return "success";
			}
			String sCount = getProperty("sqlCount");
			if(sCount != null){
				PosGenericDao posDao = getDao("mesdao");
				String[] rkl = (String[]) context.get("ResultKeyList");
				int rklLength = 0;
				if(rkl != null){
					rklLength = rkl.length;
				}
				int iCount = Integer.parseInt(sCount.trim());
				String[] arrSql = new String[iCount];	
				String[] nodeList = new String[iCount];
				// For sqlCount 2 and an incoming ResultKeyList of three keys, arr has five slots.
				// The two new keys come first, then arraycopy adds the three old ones.
				int arrCount = iCount + rklLength;
				String[] arr =new String[arrCount];
				String[] findResult = getProperty("FindKeyList").split("\\|");
				for (int i = 0; i < iCount; i++) {
					PosParameter posParam = new PosParameter();
					arrSql[i] = getProperty("sqlkey" + i);
					nodeList[i] = getProperty("param" + i);
					arr[i] = findResult[i];
					if(nodeList[i] != null){
						String[] nodeName = nodeList[i].split("\\|");
						for(int j = 0 ; j < nodeName.length;j++){
							posParam.setWhereClauseParameter(j, ((String [])context.get(nodeName[j]))[0]);
						}
					}
					PosRowSet rowset = posDao.find(arrSql[i], posParam);
					context.put(arr[i], rowset);
					
				}
				if(rkl != null){
				System.arraycopy(rkl, 0, arr, iCount, rklLength) ;
				}
				context.put("ResultKeyList", arr);
				return "success";
			}
		} catch (Exception ex) {
			throw new PosDaoException(new StringBuffer(400).append(
					"Parameters initialize failed. detailMessage = ").append(ex.toString())
					.toString(), ex);

		}
		return "success";
	}
}
