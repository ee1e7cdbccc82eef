/*
 * For each ticked row, calls the UIG080010_03.CAL procedure with that row's slab number and
 * collects the procedure's third (output) parameter as tagged text, published as BK.
 */
package xin.glue.ui.G.G08;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.Types;
import java.util.ArrayList;

public class SendBack extends PosActivity {
	public String runActivity(PosContext context) {
		String[] SLAB_NO = (String[]) context.get("SERIALNUMBER");
		String[] chk = (String[]) context.get("CHK");
		String SLAB = new String();
		String BK = new String();
		PosGenericDao dao = getDao("mesdao");
		CallableStatement cstm = null;
		ArrayList al = new ArrayList();
		for (int i = 0; i < chk.length; i++) {
			// chk and SERIALNUMBER are parallel arrays, and a row is processed unless its flag is
			// empty or N.
			if (!chk[i].equals("") && chk[i] != null && !(chk[i].equals("N"))) {
				cstm = dao.getCallableStatement("UIG080010_03.CAL"); 
				try {
					cstm.setString(1, SLAB_NO[i]);
					cstm.registerOutParameter(2, Types.VARCHAR);
					cstm.registerOutParameter(3, Types.VARCHAR);
					cstm.execute();
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					if (cstm != null) {
						try {
							al.add("<SLAB_NO>"+SLAB_NO[i] + "</SLAB_NO>" + "<TISHI>"+cstm.getString(3)+"</TISHI>");
							cstm.close();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// The same list object is put each time, so BK ends up holding every entry; if
				// nothing is ticked, BK is never set.
				context.put("BK", al);
				System.out.println(al);
			}
		}
		return "success";
	}
}
