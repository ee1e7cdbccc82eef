/*
 * Joins the designed slab numbers of checked grid rows into one string, ending each number with
 * "|". It passes that string and the assembly count to the tbd01_slabdn_assemble callable
 * statement. If the sixth parameter comes back non-empty, it is stored in the context as errorMsg
 * and the result is "failure". Any exception also gives "failure", without an errorMsg. A null CHK
 * array skips the call and returns "success".
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;

/**
 * Screen name(TITLE) : 집합 슬라브 설계 결과 조회
 *
 */
public class SaveAssembleSlabResInfo extends PosActivity {
	@Override
	public String runActivity(PosContext context) {

		String[] chk = (String[])context.get("CHK");
		String[] DSN_SLAB_NO = (String[])context.get("DSN_SLAB_NO");
		String[] ASSEMBLE_CNT= (String[])context.get("ASSEMBLE_CNT");

		StringBuffer P_DSN_SLAB_NO = new StringBuffer();
		CallableStatement cstm = null;
		PosGenericDao dao = getDao("mesdao");
		
		if(chk != null){
			for(int i = 0; i < chk.length; i++)
			{
				// Any value other than null or "false" counts as checked. For example, CHK
				// ["true","false",null] with numbers S1, S2, S3 builds "S1|".
				if(chk[i]!=null&&!chk[i].equals("false"))
					P_DSN_SLAB_NO.append(DSN_SLAB_NO[i]).append("|");
			}
			
			try
			{
				cstm = dao.getCallableStatement("tbd01_slabdn_assemble.call");
				cstm.setString(1, P_DSN_SLAB_NO.toString());
				// Only the first ASSEMBLE_CNT element is sent.
				cstm.setString(2, ASSEMBLE_CNT[0]);
				cstm.setString(3, "");
				cstm.setString(4, "");
				
				cstm.registerOutParameter(5, java.sql.Types.VARBINARY);
				cstm.registerOutParameter(6, java.sql.Types.VARBINARY);
				
				cstm.execute();
	            
				String errorMsg = cstm.getString(6);

				// A null or empty sixth parameter means the call succeeded.
				if(errorMsg == null || "".equals(errorMsg))
				{					
				}
				else
				{
					context.put("errorMsg", errorMsg);
					return "failure";
				}

			}
			catch(Exception e)
			{
				return "failure";
			}
			finally
			{
				// The statement is closed on every path out of the try, including both early
				// returns; a failure to close is only printed.
				if(cstm != null)
				{
					try
					{
						cstm.close();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}

		return "success";
	}
}
