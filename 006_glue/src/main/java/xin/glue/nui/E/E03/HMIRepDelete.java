package xin.glue.nui.E.E03;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.Iterator;
import java.util.Map;

import xin.glue.ui.common.PosDBEngine;

public class HMIRepDelete extends PosDBEngine
{

	public String runActivity(PosContext ctx)
	{
		String[] rowStatus = null;
		if(getProperty("rowStatus") == null) rowStatus = (String[])ctx.get("rowStatus");
		else  rowStatus = (String[])ctx.get(getProperty("rowStatus"));

		//grid rowstatus 확인
		if(rowStatus == null || rowStatus.length == 0) return "success";
		
		// Initialize must run before setParamMap and Execute.
		Initialize();
		
		//001 : delete row
		int rowCount = rowStatus.length;

		// All seven maps are sized to rowCount so adjustParamIndex can step them one row at a
		// time.
		setParamMap(ctx, "sqlkey-f0", "param-f0", rowCount);
		setParamMap(ctx, "sqlkey-f1", "param-f1", rowCount);
		setParamMap(ctx, "sqlkey-o",  "param-o", rowCount);
		setParamMap(ctx, "sqlkey-u0", "param-u0", rowCount);
		setParamMap(ctx, "sqlkey-u1", "param-u1", rowCount);				
		setParamMap(ctx, "sqlkey-d0", "param-d0", rowCount);
		setParamMap(ctx, "sqlkey-d1", "param-d1", rowCount);
		setParamIndex();
				
		PosRowSet rowSet = null;
		for(int i = 0; i < rowCount; i++)
		{
			// Each row found by f0 and f1 has its columns copied into ctx, and "sqlkey-o" is run
			// once per found row using those values.
			rowSet = (PosRowSet)this.Execute(ctx, "sqlkey-f0", "param-f0");
			if(rowSet != null && rowSet.hasNext())
			{
				while(rowSet.hasNext())
				{
					PosRow row = rowSet.next();
					Iterator it = row.getAttributes().entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry entry = (Map.Entry)it.next();
						ctx.put(entry.getKey().toString(), entry.getValue());
					}
					this.Execute(ctx, "sqlkey-o", "param-o", 'u');	
				}
			}
			rowSet = (PosRowSet)this.Execute(ctx, "sqlkey-f1", "param-f1");
			if(rowSet != null && rowSet.hasNext())
			{
				while(rowSet.hasNext())
				{
					PosRow row = rowSet.next();
					Iterator it = row.getAttributes().entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry entry = (Map.Entry)it.next();
						ctx.put(entry.getKey().toString(), entry.getValue());
					}
					this.Execute(ctx, "sqlkey-o", "param-o", 'u');	
				}
			}
			
			// The updates run before the two deletes, after the f0/f1 rows have been handled.
			this.Execute(ctx, "sqlkey-u0", "param-u0", 'u');
			this.Execute(ctx, "sqlkey-u1", "param-u1", 'u');
			this.Execute(ctx, "sqlkey-d0", "param-d0", 'd');

			this.Execute(ctx, "sqlkey-d1", "param-d1", 'd');

			// Moves every parameter map to the next grid row; skipping it would repeat row 0.
			adjustParamIndex();
		}//for end				
			
		return "success";
	}
}
