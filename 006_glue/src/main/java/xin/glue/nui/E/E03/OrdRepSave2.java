package xin.glue.nui.E.E03;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import xin.glue.ui.common.PosDBEngine;

public class OrdRepSave2 extends PosDBEngine
{
	String V_ORD_NO;
	String V_ORD_SEQ;
	
	public OrdRepSave2()
	{
		super();
	}
	public String runActivity(PosContext ctx)
	{
		Initialize();

		setParamMap(ctx, "sqlkey0", "param0");	
		setParamMap(ctx, "sqlkey1", "param1");
		setParamMap(ctx, "sqlkey2", "param2");
		setParamMap(ctx, "sqlkey-h", "param-h");
		setParamMap(ctx, "sqlkey-u", "param-u");
		setParamMap(ctx, "sqlkey-d", "param-d");				
		setParamMap(ctx, "sqlkey-i", "param-i");
		setParamMap(ctx, "sqlkey-ud", "param-ud");
		
		final String SERVICE_POSTFIX = "-service";
		PosMessage message = (PosMESMessageImpl) new PosMESMessageImpl();		
		ctx.setMessage(message);
		List list = new ArrayList();
		
		
		// activity
		PosRowSet rowSet = null;
		
		// Same header/detail walk as OrdRepSave, but it sends no TC and does not handle coil
		// detail rows.
		rowSet = (PosRowSet)super.Execute(ctx, "sqlkey0", "param0");
		
		while(rowSet == null || rowSet.hasNext())
		{
			//========  Header
			if(rowSet != null)
			{
				PosRow row = rowSet.next();	
				Map fields = row.getAttributes();
				for(Iterator it = fields.entrySet().iterator(); it.hasNext();)
				{
					Map.Entry entry = (Map.Entry)it.next();
					ctx.put(entry.getKey().toString(), (Object)entry.getValue());
					message.setObject(entry.getKey().toString(), (Object)entry.getValue());
					list.add(entry.getKey());
				}
			}
			//Detail
			PosRowSet rowSet1 = (PosRowSet)super.Execute(ctx, "sqlkey1", "param1");
			while(rowSet1.hasNext())
			{
				PosRow row1 = rowSet1.next();
				Map fields = row1.getAttributes();
				for(Iterator it = fields.entrySet().iterator(); it.hasNext();)
				{
					Map.Entry entry = (Map.Entry)it.next();
					ctx.put((String)entry.getKey(), (Object)entry.getValue());
					message.setObject(entry.getKey().toString(), (Object)entry.getValue());
					list.add(entry.getKey());
				}			
				// null_reason_code check
				PosRowSet rowSet3 = (PosRowSet)this.Execute(ctx, "sqlkey2", "param2");
				//=================현장시점 다 가져오고 인터페이스로 전송~~~~~~=================				
				this.Execute(ctx, "sqlkey-h", "param-h", 'i');
				this.Execute(ctx, "sqlkey-u", "param-u", 'u');
				this.Execute(ctx, "sqlkey-d", "param-d", 'd');
				// Here the insert runs for every detail row, followed by the "ud" update.
				this.Execute(ctx, "sqlkey-i", "param-i", 'i');
				this.Execute(ctx, "sqlkey-ud", "param-ud", 'u');
			}
			// A null header result gives exactly one pass.
			if(rowSet == null) break;
		}
			return "success";
	}
}
