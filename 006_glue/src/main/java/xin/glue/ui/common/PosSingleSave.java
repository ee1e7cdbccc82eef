/*
 * For each i from 0 to sqlkey-count minus 1 (default 1), it prepares parameters and runs that
 * index's delete, insert and update statements, in that order.
 */
package xin.glue.ui.common;

import com.zentalin.glue.context.PosContext;

public class PosSingleSave extends PosDBEngine {
	
	/*
	 * Grid进行删除，插入及更新操作
	 */

	public String runActivity(PosContext context) {
		int num = 1;
		if (getProperty("sqlkey-count")!=null)
			num = Integer.parseInt(getProperty("sqlkey-count").trim());
		Initialize();
		for (int i=0;i<num;i++){
			setParamMap(context, "sqlkey-d"+i, "param-d"+i);
			Execute(context,"sqlkey-d"+i, "param-d"+i,'d');	
			setParamMap(context, "sqlkey-i"+i, "param-i"+i);
			Execute(context, "sqlkey-i"+i, "param-i"+i,'i');
			setParamMap(context, "sqlkey-u"+i, "param-u"+i);
			Execute(context, "sqlkey-u"+i, "param-u"+i,'u');
		}
		return  "success";
	}
}
