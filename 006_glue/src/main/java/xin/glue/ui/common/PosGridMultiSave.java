/*
 * Saves grid rows by running, for each row, the SQL statements that match its status code, with
 * several numbered statements per status plus a set of common statements. The status array is
 * taken from the context. Every numbered sqlkey/param pair is registered with setParamMap before
 * setParamIndex is called. After each row's statements run, adjustParamIndex is called once.
 */
package xin.glue.ui.common;

import com.zentalin.glue.context.PosContext;

public class PosGridMultiSave extends PosDBEngine {

	@Override
	public String runActivity(PosContext ctx) {
		int count = 1;


		// When the property is absent the count stays 1, so the keys with suffix 0 are always
		// registered.
		if (getProperty("sqlkey-count") != null) {
			count = Integer.parseInt(getProperty("sqlkey-count").trim());			
		}

		int allcount = 1;
		if (getProperty("allkey-count") != null) {
			allcount = Integer.parseInt(getProperty("allkey-count").trim());			
		}


		String[] rowStatus = null;
		if (getProperty("rowStatus") == null) {		
			rowStatus = (String[])ctx.get("rowStatus");
		} else {
			rowStatus = (String[])ctx.get(getProperty("rowStatus"));
		}

		// With no row statuses, the method returns before Initialize and runs nothing.
		if (rowStatus == null || rowStatus.length == 0) {			
			return "success";
		}
		
		Initialize();

		 	
		int rowCount = rowStatus.length;
				
		for(int i=0; i<count; i++){
			setParamMap(ctx, "sqlkey-u".concat("" + i), "param-u".concat("" + i), rowCount);
			setParamMap(ctx, "sqlkey-i".concat("" + i), "param-i".concat("" + i), rowCount);			
			setParamMap(ctx, "sqlkey-d".concat("" + i), "param-d".concat("" + i), rowCount);
		}

		for(int i=0; i<allcount; i++){
			setParamMap(ctx, "sqlkey-au".concat("" + i), "param-au".concat("" + i), rowCount);
			setParamMap(ctx, "sqlkey-ai".concat("" + i), "param-ai".concat("" + i), rowCount);			
			setParamMap(ctx, "sqlkey-ad".concat("" + i), "param-ad".concat("" + i), rowCount);
		}		

		setParamIndex();

		String allStatus = getProperty("allStatus");

		// A missing or empty allStatus means rows with status "u", "i" or "d" all run the common
		// statements.
		if ( allStatus ==null || "".equals(allStatus) )
			allStatus = "uid";

		for(int i=0; i<rowCount; i++) {

			// 행 상태가 allStatus에 포함되면 공통 SQL을 모두 실행한다
			if ( rowStatus[i] != null && rowStatus[i].length() > 0 && allStatus.indexOf(rowStatus[i]) > -1 ) {
				// The common statements run before the row's own statements. With the default
				// "uid", a "u" row runs au0, ai0 and ad0, then u0. Matching uses indexOf, so a
				// status matches when its text appears anywhere in allStatus.
				for(int j=0; j<allcount; j++){
					Execute(ctx, "sqlkey-au".concat("" + j), "param-au".concat("" + j), 'u');
					Execute(ctx, "sqlkey-ai".concat("" + j), "param-ai".concat("" + j), 'i');
					Execute(ctx, "sqlkey-ad".concat("" + j), "param-ad".concat("" + j), 'd');
				}
			}
			
			
			if("u".equals(rowStatus[i])) {
				for(int j=0; j<count; j++){
					Execute(ctx, "sqlkey-u".concat("" + j), "param-u".concat("" + j), 'u');
				}				
			} else if("i".equals(rowStatus[i])) {
				for(int j=0; j<count; j++){
					Execute(ctx, "sqlkey-i".concat("" + j), "param-i".concat("" + j), 'i');
				}					
			} else if("d".equals(rowStatus[i])) {
				for(int j=0; j<count; j++){
					Execute(ctx, "sqlkey-d".concat("" + j), "param-d".concat("" + j), 'd');
				}
			}			
			// Runs after every row, whatever its status, so it is called exactly rowCount times in
			// row order.
			adjustParamIndex();			
		}

		return "success";
	}
}
