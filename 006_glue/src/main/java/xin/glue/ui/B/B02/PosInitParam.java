/*
 * Runs a configured list of named queries and puts each row set in the context under resultkey
 * followed by _ and its index. It does nothing unless the context has a success entry and
 * sqlkey-count is set and nonzero. For each index i, sqlkey<i> names the query and
 * sqlkey<i>-param<j> names the context keys whose values are bound in order. A String[] value
 * contributes only its first element.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * 根据SQL名查询返回结果集
 *
 */
public class PosInitParam extends PosActivity{

	public String runActivity(PosContext ctx) {

		/** 前处理操作，如果前面有失败，此类方法后面不再需要执行 **/
		if (ctx.get("success") == null) return "success";


		/** 取得sql操作的DAO名称 *
		 * 取得dao中的sql标识，如果没有定义，不进行继续操作
		 * 取得sql标识的数量
		 */
		PosGenericDao dao = this.getDao(this.getProperty("dao"));


		/** 取得查询操作的标识名称和参数个数 **/
		String sqlkeyCt = this.getProperty("sqlkey-count");
		if (sqlkeyCt == null) return "success";
		int count = Integer.parseInt(sqlkeyCt.trim());
		if(count == 0)return "success";
		
		/** 取得结果存储的标识名 **/
		String resultkey = this.getProperty("resultkey");
		System.out.println(resultkey);

		/** 迭代进行数据库查询操作**/
		String sqlkey[] = new String[count];
		String paramCt;
		PosParameter posparameter;
		int cnt;
		String param[];
		Object obj;
		PosRowSet posrowset;
		for(int i=0;i<count;i++) {
			/** 取得SQL标识 **/
			sqlkey[i] = this.getProperty("sqlkey"+i);
			/** 取得赋值参数的个数 **/
			paramCt = this.getProperty("sqlkey"+i+"-param-count");
			param = null;
			posparameter = new PosParameter();

			/** 查询条件赋值 **/
			if(paramCt != null) {
				cnt = Integer.parseInt(paramCt.trim());
				param = new String[cnt];
				for(int j=0;j<cnt;j++){
					param[j] = this.getProperty("sqlkey"+i+"-param"+j);
					obj = ctx.get(param[j]);
					if(obj instanceof String[]) posparameter.setWhereClauseParameter(j,((String[])obj)[0]);
					else posparameter.setWhereClauseParameter(j, obj);
				}
			}
			/** 得到查询结果集 **/
			posrowset = dao.find(sqlkey[i], posparameter);
			// With resultkey "R" and two queries, the results land under R_0 and R_1.
			ctx.put(resultkey+"_"+i, posrowset);
		}

		return "success";
	}
}
