/*
 * Runs queries sqlkey0 to sqlkeyN-1, N coming from sqlkey-count with a default of 1, and puts each
 * row set into the context. Without resultkey, the keys are ListResult_0, ListResult_1 and so on.
 * With a '|'-separated resultkey, queries past the listed names reuse the last name. Execute is
 * overridable so subclasses can change how results are stored.
 */
package xin.glue.ui.common;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * 
 * 多个EZGrid的查询，返回数据记录为一个Record，而不是List
 * 
 *
 */

public class PosMultiSearch extends PosDBEngine  {
	
	
	public String runActivity(PosContext context)
	{	
		int count = 1;
		
		if ( getProperty("sqlkey-count") != null ){
			count = Integer.parseInt( getProperty("sqlkey-count").trim());
		}
		
		if ( count == 0 ){
			return "success";
		}
		
		Initialize("true".equalsIgnoreCase(getProperty("writeLog")));

			String statuskey = getProperty("resultkey");
			
			if ( statuskey == null ){
				statuskey = "ListResult";
				String resultkeys;
				for (int i = 0; i< count; i++)
				{
					resultkeys = statuskey+"_" + i;
					setParamMap(context, "sqlkey"+i, "param"+i);
					Execute(resultkeys, context, "sqlkey"+i, "param"+i);
				}
				return "success";
			} else {
				String[] resultkeys = statuskey.split("\\|");
				int length = resultkeys.length;
				for (int i = 0; i< count; i++)
				{
					setParamMap(context, "sqlkey"+i, "param"+i);
					// For resultkey "A|B" with three queries, results go to A, B and B.
					Execute( (i < length)?resultkeys[i]:resultkeys[length-1], context, "sqlkey"+i, "param"+i);
				}
			}
		
		return "success";
	}
	
	protected void Execute(String resultkey,PosContext context,String sqlKey,String paramKey)
	{
		PosRowSet rowset = (PosRowSet)super.Execute(context, sqlKey, paramKey);
		
		// A null or empty result is stored only when the key holds nothing yet, so it never
		// replaces an earlier result under a shared key; a non-empty one always does.
		if (rowset == null || !rowset.hasNext()){
			if ( context.get(resultkey) != null ){
				return;
			}
		}
		
		context.put(resultkey, rowset);
	}
}
