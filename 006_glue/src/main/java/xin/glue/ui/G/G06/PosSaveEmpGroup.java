/*
 * Saves the worker-group grid. Each checked row is deleted when its status is "d" and is otherwise
 * upserted, with a lookup choosing between update and insert. Every context array is read with the
 * same row index, but the factory code always comes from the first row, so all rows are keyed to
 * that one factory. Rows whose CHK is not "Y" are skipped whatever their status.
 */
package xin.glue.ui.G.G06;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class PosSaveEmpGroup extends PosActivity {
	public String runActivity(PosContext context) {

		/* 항목정의 */
		String[] rowStatus = (String[]) context.get("rowStatus");		
		String[]	chk = (String[])context.get("CHK"); 
		String[]	FAC_CD = (String[])context.get("FAC_CD"); 
		String[]	PROC_CD = (String[])context.get("PROC_CD"); 
		String[]	PROC_TEL = (String[])context.get("PROC_TEL"); 
		String[]	WK_GROUP = (String[])context.get("WK_GROUP"); 
		String[]	WK_EMP =  (String[])context.get("WK_EMP"); 
		String[]	WK_EMP_HP =  (String[])context.get("WK_EMP_HP"); 

		
		logger.logInfo( "PosSaveEmpGroup- FAC_CD:"+ FAC_CD[0] );
		
		//DB, Interface Data
		if (rowStatus != null) {
			for (int i = 0; i < rowStatus.length; i++) {
				// Any row status other than "d" takes the upsert branch, so new rows and edited
				// rows are handled alike.
				if (chk[i].equals("Y")) {
											
					if (rowStatus[i].equals("d")) {
						
						PosParameter parm1 = new PosParameter();
						parm1.setWhereClauseParameter(0, WK_EMP[i]);
						parm1.setWhereClauseParameter(1, PROC_CD[i]);
						// The key order of employee, process and factory must match the
						// placeholders of the delete statement. The existence query below binds
						// the same three keys in the same order.
						parm1.setWhereClauseParameter(2, FAC_CD[0]);
						getDao("mesdao").delete("UIG060010_Emp.delete", parm1);	
											
					} else {
						//Check whether the row already exists
						PosParameter parmChek = new PosParameter();
						parmChek.setWhereClauseParameter(0, WK_EMP[i]);
						parmChek.setWhereClauseParameter(1, PROC_CD[i]);
						parmChek.setWhereClauseParameter(2, FAC_CD[0]);
						PosRowSet EmpVO = getDao("mesdao").find("UIG060010_Emp_Exist.select",parmChek);
						
						// A returned row only shows that the key exists: the fetched row is read
						// past but none of its values are used.
						if(EmpVO.hasNext()){
							EmpVO.next();
							//Update
							PosParameter parm2 = new PosParameter();
							// Update binds the changed columns first and the three keys last,
							// while the insert below binds keys first. Each order has to follow
							// its own SQL text.
							parm2.setValueParamter(0,PROC_TEL[i]);							
							parm2.setValueParamter(1, WK_GROUP[i]);
							parm2.setValueParamter(2, WK_EMP_HP[i]);
							parm2.setValueParamter(3, WK_EMP[i]);
							parm2.setValueParamter(4, PROC_CD[i]);
							parm2.setValueParamter(5, FAC_CD[0]);				 				
							getDao("mesdao").update("UIG060010_Emp.update", parm2);
							
						}else{
							//Insert
							PosParameter parm2 = new PosParameter();
							parm2.setValueParamter(0,FAC_CD[0]);							
							parm2.setValueParamter(1, PROC_CD[i]);
							parm2.setValueParamter(2, WK_EMP[i]);
							parm2.setValueParamter(3, PROC_TEL[i]);
							parm2.setValueParamter(4, WK_GROUP[i]);							
							parm2.setValueParamter(5, WK_EMP_HP[i]);
							getDao("mesdao").update("UIG060010_Emp.insert", parm2);
						}											
					}
				}// end if
			}// end for
		}// end if	
		
							
		return "success";		
	}
}
