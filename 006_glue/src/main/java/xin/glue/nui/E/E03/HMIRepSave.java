package xin.glue.nui.E.E03;

import com.zentalin.glue.context.PosContext;

import xin.glue.ui.common.PosDBEngine;

public class HMIRepSave extends PosDBEngine
{

	public String runActivity(PosContext ctx)
	{
		// ORD_NO stands in for the row status, so the row count is the number of ORD_NO entries.
		String[] rowStatus = (String[])ctx.get("ORD_NO");

		//grid rowstatus 확인
		if(rowStatus == null || rowStatus.length == 0) return "success";
		
		Initialize();
		
		//001 : insert, modify row
		int rowCount = rowStatus.length;

		setParamMap(ctx, "sqlkey-d", "param-d", rowCount);
		setParamMap(ctx, "sqlkey-u", "param-u", rowCount);
		setParamMap(ctx, "sqlkey-i", "param-i", rowCount);
		setParamMap(ctx, "sqlkey-o", "param-o", rowCount);
		setParamIndex();
				
		// CUT_SEQ keeps counting across all rows, not per row: two rows of 3 and 2 cuts give
		// "01".."05".
		int CUT_SEQ = 0;
		String[] CUT_CNT;
		// The delete runs once, before the loop, at parameter index 0, clearing old rows before
		// any insert.
		this.Execute(ctx, "sqlkey-d", "param-d", 'd');
		for(int i = 0; i < rowCount; i++)
		{
			//masked_edit 처리
			CUT_CNT = ((String[])ctx.get("CUT_CNT"))[i].split(",");
			int length = CUT_CNT.length;
			for(int j = 0; j < length; j++)
			{
				CUT_SEQ++;
				// Pads to two digits below 10, e.g. 7 -> "07", 12 -> "12".
				if(CUT_SEQ < 10) ctx.put("CUT_SEQ", "0"+CUT_SEQ);
				else ctx.put("CUT_SEQ", ""+CUT_SEQ);
				ctx.put("UNIT_WGT", CUT_CNT[j]);

				// The update runs only for the very first cut of the whole save.
				if(CUT_SEQ == 1) this.Execute(ctx, "sqlkey-u", "param-u", 'u');
				this.Execute(ctx, "sqlkey-i", "param-i", 'i');
			}
			
			this.Execute(ctx, "sqlkey-o", "param-o", 'u');
			adjustParamIndex();
		}//for end				
			
		return "success";
	}
}
