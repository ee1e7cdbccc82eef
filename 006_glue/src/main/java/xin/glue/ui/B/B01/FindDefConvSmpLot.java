/*
 * Builds a query over the quality codes held in the "QltyNM" rowset. The code repeats a loop
 * template once per code and places the repeated block into a select template. It binds
 * SPECABBSYM[0] and stores the rows as "ConvResult".
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.ui.B.B02.MutilConditionFind;

public class FindDefConvSmpLot extends PosActivity{
	
	@Override
	public String runActivity(PosContext context) {
		PosRowSet rowset = null;
		PosRow row = null;
		PosParameter param = null;
		PosGenericDao dao = getDao("mesdao");
		MutilConditionFind mcf = new MutilConditionFind();
		rowset = context.getRowSet("QltyNM");
		String[] SPECABBSYM = (String[]) context.get("SPECABBSYM");
		// Without quality rows no query runs and "ConvResult" is never set.
		if (rowset.count() <= 0) return "success";
		String temp =  mcf.getQuerySql("UIB010191_02.LOOP").toString();//找到数据
		StringBuffer sb = new StringBuffer();
		String sqlx = "";
		int j = 1;
		while(rowset.hasNext()) {
			row = rowset.next();
			// replaceFirst fills only the first {1} and the first {2} of the copy, and both get
			// the row's QLTY_CD; other copies of these placeholders stay as they are.
			sqlx = temp.replaceFirst("[{]+[1]+[}]+",row.getAttribute("QLTY_CD").toString());
			sqlx = sqlx.replaceFirst("[{]+[2]+[}]+",row.getAttribute("QLTY_CD").toString());
			sb.append(sqlx);
		}
		String sql = mcf.getQuerySql("UIB010191_02.SELECT").toString();
		// The whole concatenated block replaces only the first {1} in the select template.
		sql = sql.replaceFirst("[{]+[1]+[}]+",sb.toString());
		param = new PosParameter();
		param.setWhereClauseParameter(0,SPECABBSYM[0]);
		rowset = dao.findByQueryStatement(sql.toString(),param);
		context.put("ConvResult",rowset);
		return "success";
	}

}
