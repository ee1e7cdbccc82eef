/*
 * Applies grid edits through configured statements. For each of sqlCount statements named by
 * sqlkeyi, every row whose RowStatus is i, u or d runs as an insert, update or delete. The parami
 * property lists, separated by pipes, the context arrays whose value at that row fills the
 * parameters in order. Inserts bind them as value parameters; updates and deletes bind them as
 * where-clause parameters.
 */
package xin.glue.ui.B.common;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class XgSimpleModify extends PosActivity{
	public String runActivity(PosContext context){
		PosParameter posParam = null;
		String sCount = getProperty("sqlCount");
			if(sCount == null ) return "success" ;
			String[] simpleStatus = (String[]) context.get("RowStatus");
			int iCount = Integer.parseInt(sCount.trim());
			String[] sql = new String[iCount];
			String[] nodeList = new String[iCount];
			String[] param = (String[])null ;
			int j = 0;

			for (int i = 0; i < iCount; i++) {
				sql[i] = getProperty("sqlkey" + i);
				nodeList[i] = getProperty("param" + i);
				
				param = nodeList[i].split("\\|");		
				// Statements form the outer loop. With two statements and three rows, statement 0
				// runs for rows 0, 1 and 2 before statement 1 starts. Rows with any other status
				// are skipped.
				for(int s = 0 ; s < simpleStatus.length;s++){
					posParam = new PosParameter();
					j = 0; //每次循环j的值变为0
					if("i".equals(simpleStatus[s])){
					for( int pi = 0 ; pi < param.length;pi++){
						posParam.setValueParamter(j++, ((String[]) context.get(param[pi]))[s]);
					}
					getDao("mesdao").insert(sql[i], posParam);	
					}else 
					if("u".equals(simpleStatus[s])){
						for( int pi = 0 ; pi < param.length;pi++){
							posParam.setWhereClauseParameter(j++, ((String[]) context.get(param[pi]))[s]);
						}
						getDao("mesdao").update(sql[i], posParam);	
					}else 
					if("d".equals(simpleStatus[s])){
						for( int pi = 0 ; pi < param.length;pi++){
							posParam.setWhereClauseParameter(j++, ((String[]) context.get(param[pi]))[s]);
						}
						getDao("mesdao").delete(sql[i], posParam);	
					}
				}
			}
		return "success";
	}
}
