/*
 * For each ticked row, calls the UIG080010_02.CAL procedure with the row's slab number plus plan,
 * car, shift, group and employee values. It collects the procedure's eighth (output) parameter for
 * each slab as tagged text, published as BK.
 */
package xin.glue.ui.G.G08;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.Types;
import java.util.ArrayList;

public class Sendmove extends PosActivity {
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");
		//UIG080010
		String[] SLAB_NO = (String[]) context.get("SLAB_NO");
		String[] chk = (String[]) context.get("CHK");
		String[] SendNUMBER = (String[]) context.get("NUMBER");
		String[] SendPLAN_ID = (String[]) context.get("PLAN_ID");
		String[] SendPLT_TRS_WKGROUP = (String[]) context.get("PLT_TRS_WKGROUP");
		String[] SendPLT_TRS_CAR_NO = (String[]) context.get("PLT_TRS_CAR_NO");
		String[] SendPLT_TRS_WKSHIFT = (String[]) context.get("PLT_TRS_WKSHIFT");
		String[] SendPLT_TRS_EMP_ID = (String[]) context.get("PLT_TRS_EMP_ID");
		String SLAB = new String();
		String BK = new String();
		java.sql.CallableStatement cstm = null;
		ArrayList al = new ArrayList();

		for (int i = 0; i < chk.length; i++) {
			// A row is processed unless its CHK flag is empty or N, and SLAB_NO is indexed in step
			// with CHK.
			if (!chk[i].equals("") && chk[i] != null && !(chk[i].equals("N"))) {
								
				cstm=dao.getCallableStatement("UIG080010_02.CAL"); 				
				
				try {
					cstm.setString(1, SLAB_NO[i]);
					// Inputs two to six come from the first element of their arrays, so every
					// ticked slab gets the same plan, car, shift, group and employee.
					cstm.setString(2, SendPLAN_ID[0]);
					cstm.setString(3, SendPLT_TRS_CAR_NO[0]);
					cstm.setString(4, SendPLT_TRS_WKSHIFT[0]);
					cstm.setString(5, SendPLT_TRS_WKGROUP[0]);
					cstm.setString(6, SendPLT_TRS_EMP_ID[0]);
					cstm.registerOutParameter(7, Types.VARCHAR);
					cstm.registerOutParameter(8, Types.VARCHAR);
					cstm.execute();
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {			
					if (cstm != null) {
						try {
							// Each entry wraps the slab number and the returned message in SLAB_NO
							// and TISHI tags.
							al.add("<SLAB_NO>"+SLAB_NO[i] + "</SLAB_NO>" + "<TISHI>"+cstm.getString(8)+"</TISHI>");
							
							cstm.close();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				context.put("BK", al);
				System.out.println(al);
			}
		}
		return "success";
	}
}
