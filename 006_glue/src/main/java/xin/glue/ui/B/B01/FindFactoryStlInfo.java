/*
 * Looks up factory steel-grade information by a grade prefix. The code loads a stored statement
 * text by id, binds STL_GRD[0] followed by "%" as its single parameter, and stores the rows as
 * "FacInfoResult".
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.PosJdbcDao;
import com.zentalin.glue.dao.manager.PosQueryDefinition;
import com.zentalin.glue.dao.manager.PosQueryManager;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindFactoryStlInfo extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");
		String[] STL_GRD = (String[]) context.get("STL_GRD");
		StringBuffer sql = getManagerSql("UIB010050_02.SELECT");
		PosRowSet rowset = null;
		PosParameter param = new PosParameter();
		// The entered grade is matched as a prefix; for example, "Q2" is bound as "Q2%".
		param.setWhereClauseParameter(0,STL_GRD[0]+"%");
		rowset = dao.findByQueryStatement(sql.toString(),param);
		context.put("FacInfoResult", rowset);
		return "success";
	}
	
	/**
	 * Returns the stored SQL text for id, read from the query manager of the "mesdao" DAO, as a
	 * new StringBuffer.
	 */
	public StringBuffer getManagerSql(String id) {
   	 PosJdbcDao dao = (PosJdbcDao) this.getDao("mesdao");
   	 PosQueryManager ppt = (PosQueryManager) dao.getQueryManager();
   	 PosQueryDefinition x = ppt.getQueryDefinition(id);
   	 return new StringBuffer(x.getQueryStatement());
   }
}
