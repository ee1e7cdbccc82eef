/*
 * Saves one slab record by calling the mesdao procedure UIH040110.zhb_slab_rep with the first
 * element of each request array. The procedure reports any error through its seventh, VARCHAR out
 * parameter. A null or empty error returns "success". A non-empty error is stored as errorMsg and
 * returns "failure". Any exception stores a generic system-error text and also returns "failure".
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class SaveZHBslabRep extends PosActivity{
  public String runActivity(PosContext context){
	  PosGenericDao dao = getDao("mesdao");
	  CallableStatement cstm=null;
	  
	  String[] DsnSlabNo = (String[])context.get("DSN_SLAB_NO");
	  String[] SlabNo=(String[])context.get("SLAB_NO");
	  String[] subDsnSlabNo=(String[])context.get("SUB_DSN_SLAB_NO");
	  String[] User= (String[])context.get("USER");
	  
	  String[] CF= (String[])context.get("CF");
	  String[] CC= (String[])context.get("CC");
	  String[] DZ= (String[])context.get("DZ");
	  String[] PH= (String[])context.get("PH");
	  
	  String[] CD= (String[])context.get("CD");
	  String[] GD= (String[])context.get("GD");
	  String ordType="";
	  // ordType becomes "gd" when GD[0] is "Y", else "cd" when CD[0] is "Y"; otherwise it stays
	  // empty and is passed as such.
	  if("Y".equals(GD[0])){
		  ordType="gd";
	  }else if("Y".equals(CD[0])){
		  ordType="cd";
	  }
	  
	  try{
			cstm = dao.getCallableStatement("UIH040110.zhb_slab_rep");
			
			cstm.setString(1, ordType);
			cstm.setString(2, DsnSlabNo[0]);
			cstm.setString(3, subDsnSlabNo[0]);
			cstm.setString(4, SlabNo[0]);
			// The four values are joined in the fixed order CF, CC, DZ, PH. For example, A, B, C
			// and D give "A|B|C|D", and a null element is written as "null".
			cstm.setString(5, CF[0]+"|"+CC[0]+"|"+DZ[0]+"|"+PH[0]);
			cstm.setString(6, User[0]);
			cstm.registerOutParameter(7,Types.VARCHAR);
			cstm.execute();
			String errMsg = cstm.getString(7);
			
			if(errMsg==null||errMsg.equals("")){
				return "success";
			}else{
				context.put("errorMsg", errMsg);
			}
			
		}catch(Exception e){
			context.put("errorMsg", "系统错误");
			return "failure";
		}finally{
			// The statement is closed on every path, including the early success return. A close
			// failure is only logged, so it never changes the returned result.
			if(cstm!=null)try{cstm.close();}catch (SQLException e) {logger.logWarn(e.getMessage(), e);}
		}
		return "failure";
  }

}
