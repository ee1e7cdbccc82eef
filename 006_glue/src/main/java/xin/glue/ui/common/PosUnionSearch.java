/*
 * Changes how results are stored: each non-empty row set is added to a list under its result key
 * instead of replacing it. So resultkey "A" with three queries yields one list of up to three row
 * sets; null or empty results are skipped.
 */
package xin.glue.ui.common;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 将多个ListResult值加入到一个列表中
 * 
 *
 */
public class PosUnionSearch extends PosMultiSearch  
{

	protected void Execute(String resultkey, PosContext context, String sqlKey, String paramKey) 
	{
		PosRowSet rowset = (PosRowSet)super.Execute(context, sqlKey, paramKey);
		
		if ( rowset == null || ! rowset.hasNext()){
			return;
		}
		
		List list = (List)context.get(resultkey);
		
		if ( list == null ){
			list = new ArrayList();
			context.put(resultkey, list);
		}
		
		list.add(rowset);
		
		return;
	}
}
