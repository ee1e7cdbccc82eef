/*
 * Saves grid rows by running one update, insert or delete statement per row, chosen by its status
 * "u", "i" or "d". The statuses come from the context array named by the rowStatus property, or by
 * default the array stored under "rowStatus".
 */
package xin.glue.ui.common;

import com.zentalin.glue.context.PosContext;

public class PosGridSave extends PosDBEngine {

	@Override
	public String runActivity(PosContext ctx) {
		String[] rowStatus = null;
		if (getProperty("rowStatus") == null) {		
			rowStatus = (String[])ctx.get("rowStatus");
		} else {
			rowStatus = (String[])ctx.get(getProperty("rowStatus"));
		}

		if (rowStatus == null || rowStatus.length == 0) {
			return "success";
		}

		
		Initialize();
		
		int rowCount = rowStatus.length;

		setParamMap(ctx, "sqlkey-u", "param-u", rowCount);
		setParamMap(ctx, "sqlkey-i", "param-i", rowCount);
		setParamMap(ctx, "sqlkey-d", "param-d", rowCount);

		setParamIndex();

		for(int i=0; i<rowCount; i++) {
			if("u".equals(rowStatus[i])) {
				Execute(ctx, "sqlkey-u", "param-u", 'u');
			} else if("i".equals(rowStatus[i])) {
				Execute(ctx, "sqlkey-i", "param-i", 'i');
			} else if("d".equals(rowStatus[i])) {
				Execute(ctx, "sqlkey-d", "param-d", 'd');
			}

			// Runs after every row, including rows with any other status, so it is called rowCount
			// times in row order.
			adjustParamIndex();			
		}

		return "success";
	}
}
