/*
 * Saves several grids in one activity, using per-row status arrays taken from the context.
 * Parameter maps are set up per grid with the row count, then setParamIndex runs once. After that,
 * every row's status letter picks the update, insert or delete statement to execute, and
 * adjustParamIndex is called once per row whatever its letter.
 */
package xin.glue.ui.common;

import com.zentalin.glue.context.PosContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 一个Controller内多个EZGrid数据操作，可以动态配置SQL的个数以及入参
 * 
 *
 */
public class PosMultiGridSave extends PosDBEngine{

	/**
	 * RowStatus可以通过grid-count来指定个数
	 * RowStatus必须位于Context中rowStatus_0,rowstatus_1,rowstatus_2中
	 */
	public String runActivity(PosContext context)
	{		
		
		// Without grid-count, two grids are assumed.
		int count = 2;
		
		if ( getProperty("grid-count") != null ){
			count = Integer.parseInt( getProperty("grid-count").trim());
		}
		
		if ( count == 0 ){
			return "success";
		}

		List rowStatus = new ArrayList();
		
		if ( getProperty("rowStatus") == null ){
			for ( int i = 0; i < count; i++ ){
				String rsName = "rowStatus_" + String.valueOf(i);
				rowStatus.add(context.get(rsName));
			}
		} else {
			// The '|'-separated names cap the grid count, e.g. "rs_a|rs_b" with grid-count 3 gives
			// 2; blank names add no entry.
			String [] rsStatus = getProperty("rowStatus").trim().split("\\|");
			int len = rsStatus.length;
			if ( len == 0 ){
				return "success";
			}
			count = (len < count) ? len : count;
			for ( int i = 0; i < count; i++ ){
				String rsName = rsStatus[i].trim();
				if (! "".equals(rsName) ){
					rowStatus.add(context.get(rsName));
				}
			}
		}
		
		if ( rowStatus.size() == 0 ){
			return "success";
		}
		
		Initialize();
		
		//按照要求设置好所有的参数
		for ( int i = 0; i < count; i++ ){
			// Each context value must be a String[] of status letters; a grid with none gets no
			// parameter maps.
			String [] rsStatus = (String [])rowStatus.get(i);
			if ( rsStatus != null ){
				int length = rsStatus.length;				
				//对于每个Bean设置参数Map
			    setParamMap(context, "sqlkey-u"+i, "param-u"+i, length,true);			    
			    setParamMap(context, "sqlkey-i"+i, "param-i"+i, length);
			    setParamMap(context, "sqlkey-d"+i, "param-d"+i, length);
			}
		}		
		
		setParamIndex();
		
		int begin = 0;
		int end = 0;
		
		String lastUpdate = "";
		String lastUpdateKey = "";
		String lastInsert = "";
		String lastInsertKey = "";
		String lastDelete = "";
		String lastDeleteKey = "";
		
		int length = count;
		
    	for ( int j = 0; j < length; j++ ){
			String [] rsStatus = (String [])rowStatus.get(j);
			if ( rsStatus == null || rsStatus.length == 0 ){
				continue;
			}
			// begin and end are running row offsets across grids, and i-begin is the index within
			// the current grid; with grids of 3 and 2 rows, the second covers 3 to 5.
			begin = end;
			count = rsStatus.length;
			end += count;		
			
			String sqlkey = getProperty("sqlkey-u"+j);
			
			// The keys carry over from earlier grids, so a grid without its own sqlkey-u reuses
			// the most recent one configured, or empty keys if none was.
			if ( sqlkey != null && ! "".equals(sqlkey) ){
				lastUpdate = "sqlkey-u"+j;
				lastUpdateKey = "param-u"+j;
			}
			
			sqlkey = getProperty("sqlkey-i"+j);
			
			if ( sqlkey != null && ! "".equals(sqlkey) ){
				lastInsert = "sqlkey-i"+j;
				lastInsertKey = "param-i"+j;
			}
			
			sqlkey = getProperty("sqlkey-d"+j);
			
			if ( sqlkey != null && ! "".equals(sqlkey) ){
				lastDelete = "sqlkey-d"+j;
				lastDeleteKey = "param-d"+j;
			}
					
			for (int i = begin; i< end; i++)
			{	
					// Letters other than u, i and d execute nothing.
					if ("u".equals(rsStatus[i-begin])){
						Execute(context, lastUpdate, lastUpdateKey,'u');
					} else if ("i".equals(rsStatus[i-begin])){
						Execute(context, lastInsert, lastInsertKey,'i');
					} else if ("d".equals(rsStatus[i-begin])){
						Execute(context, lastDelete, lastDeleteKey,'d');
					}	
				
					adjustParamIndex();
			}
    	}
		return "success";
	}
}
