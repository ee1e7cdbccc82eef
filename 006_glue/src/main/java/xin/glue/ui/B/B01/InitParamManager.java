/*
 * Runs a configured list of queries, publishes each row set in the context and records its key in
 * ResultKeyList. Properties drive it: param-count gives N, and for each I, sqlkeyI names the
 * statement and paramI its inputs. The dao property names the DAO, and initResult holds the N
 * result keys separated by |. Any failure is rethrown as PosDaoException.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosDaoException;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class InitParamManager extends PosActivity {

	public String runActivity(PosContext context) {
		try {
			// Nothing runs unless a success entry is already in the context.
			if (context.get("success") == null) {
				return "success";
			}
			String sCount = this.getProperty("param-count");
			
			if (sCount != null) {
				PosGenericDao posDao = this.getDao(this.getProperty("dao"));
				
				String[] rkl = (String[])context.get("ResultKeyList");
				int rklLength = 0;
				if (rkl != null){
					rklLength = rkl.length;
				}
				int iCount = Integer.parseInt(sCount.trim());
				String[] arrSql = new String[iCount];
				String[] nodeList = new String[iCount];
				int arrCount = iCount + rklLength;
				String[] arr = new String[arrCount];
				String[] initResult = this.getProperty("initResult").split("\\|");
				for (int i = 0; i < iCount; i++) {
					PosParameter posParam = new PosParameter();
					arrSql[i] = this.getProperty("sqlkey" + i);
					nodeList[i] = this.getProperty("param" + i);
					arr[i] = initResult[i];
					
					// A paramI of NULL, or none at all, binds nothing; otherwise each |-separated
					// name is a context key whose first element binds at the next position, so A|B
					// binds A to 0 and B to 1.
					if(nodeList[i] ==null || "NULL".equalsIgnoreCase(String.valueOf(nodeList[i]))){
					}
					else{
						String[] nodeName = nodeList[i].split("\\|");
						for (int j = 0; j < nodeName.length; j++) {
							String[] s = (String[]) context.get(nodeName[j]);
							posParam.setWhereClauseParameter(j, s[0]);
						}
					}
					
					
					PosRowSet rowset = posDao.find(arrSql[i],posParam);
					

					context.put(arr[i], rowset);
				}
				// New keys come first and earlier ones follow, so initResult A|B with an existing
				// list X gives A, B, X.
				if(rkl != null){
					System.arraycopy(rkl, 0, arr, iCount, rklLength);
				}
				context.put("ResultKeyList", arr);
				return "success";
			}
			return "success";
		} catch (Exception e) {
			throw new PosDaoException(new StringBuffer(400).append("Parameters initialize failed. detailMessage = ").append(e.toString()).toString(), e);	
		}
	}
	
	
}
