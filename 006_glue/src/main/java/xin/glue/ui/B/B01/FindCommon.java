/*
 * Runs any named query chosen by the caller, on a DAO chosen by the caller. The context supplies
 * the DAO name, the query key and an optional comma-separated parameter string. The rows are
 * stored as "result".
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosDaoException;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindCommon extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		try {
			String[] dao = (String[])context.get("dao");
			String[] sqlkey = (String[])context.get("sqlkey");
			String[] param = (String[])context.get("param");
			PosGenericDao pgdao = getDao(dao[0]);
			PosRowSet result = null;
			PosParameter posParam =null;
			System.out.println(param.length);
			if(param.length>0){
				posParam=new PosParameter();
				// A piece that is a single space is bound as an empty string. String.split drops
				// trailing empty pieces, so "A,," gives one parameter. "A, , " gives three: "A",
				// "" and "".
				String [] paramList=param[0].split(",");
				for(int i=0;i<paramList.length;i++){
					if(" ".equals(paramList[i])){
						posParam.setWhereClauseParameter(i, "");
					}else{
						posParam.setWhereClauseParameter(i, paramList[i]);
					}
				}
			}
			if(posParam!=null){
				result=pgdao.find(sqlkey[0],posParam);
			}else{
				result = pgdao.find(sqlkey[0]);
			}
			context.put("result", result);
			return "success";
		} catch (Exception e) {
			throw new PosDaoException(new StringBuffer(400)
					.append("Parameters initialize failed. detailMessage = ")
					.append(e.toString()).toString(), e);
		}
	}
}
