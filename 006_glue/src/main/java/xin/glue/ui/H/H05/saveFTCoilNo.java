/*
 * Completes one crane move for a single coil, reading only index 0 of each submitted array.
 * CMD_CLF "T" takes a short path that updates the from address, the command row keyed by REG_ID
 * and ORD_SEQ, the from reservation and the coil row. Any other command picks one of three paths
 * from the first two characters of the addresses: a from side that starts with B or equals C0,
 * else a to side of that kind, else neither. The first two paths append "00" to the matching
 * side's address and insert an outgoing record. Every path ends by updating the coil row with
 * TO_ADDR and the coil number.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class saveFTCoilNo extends PosActivity{
	public String runActivity(PosContext context){
		String[] FROM_ADDR = (String[])context.get("FROM_ADDR");
		String[] TO_ADDR = (String[])context.get("TO_ADDR");
		String[] COIL_NO = (String[])context.get("OLD_SAMPL_NO");
		String[] CR_NO = (String[])context.get("CR_NO");
		String[] ORD_SEQ = (String[])context.get("ORD_SEQ");
		String[] CMD_CLF = (String[])context.get("CMD_CLF");
		String[] REG_ID = (String[])context.get("REG_ID");
		
		PosParameter param = null;
		// CMD_CLF[0] must be non-null, because equals is called on it.
		if(CMD_CLF[0].equals("T")){
			param = new PosParameter();
			param.setWhereClauseParameter(0,FROM_ADDR[0]);
		    getDao("mesdao").update("UIH050030_FROM.update", param);
		    
			param = new PosParameter();
			param.setWhereClauseParameter(0,REG_ID[0]);//参数0
		    param.setWhereClauseParameter(1,ORD_SEQ[0]);//参数1
		    getDao("mesdao").update("UIH050030_cr_cmd.update", param);
		    
		    param = new PosParameter();
			param.setWhereClauseParameter(0,FROM_ADDR[0]);
		    getDao("mesdao").update("UIH050030_RESERV_FL.update", param);
		    
		    param = new PosParameter();
			param.setWhereClauseParameter(0,TO_ADDR[0]);
		    param.setWhereClauseParameter(1,COIL_NO[0]);
		    // Unlike the other paths, the T path runs no UIH050030_TO.update and updates the
		    // reservation only for the from address. It uses UIH050030_CUR_PROG_CD for the coil.
		    getDao("mesdao").update("UIH050030_CUR_PROG_CD", param);
		}else{
		
			// Both addresses need at least two characters, and the B/C0 side later needs three, or
			// substring throws StringIndexOutOfBoundsException.
			String FromPos = FROM_ADDR[0].substring(0,2);
			String ToPos = TO_ADDR[0].substring(0, 2);
			String TC_ID = null;
			// The from test wins: if both sides start with B or equal C0, only the from path runs.
			// For example, FROM "C0P00G" gives FromPos "C0" and is bound below as "C0P00G00".
			if(FromPos != null && (FromPos.substring(0,1).equals("B") || FromPos.equals("C0"))){
				param = new PosParameter();
				param.setWhereClauseParameter(0,FROM_ADDR[0]+"00");//from为C0P00G B0P03G
			    getDao("mesdao").update("UIH050030_FROM.update", param);
				
				param = new PosParameter();
			    param.setWhereClauseParameter(0,COIL_NO[0]);//参数0.** ;钢卷号
			    param.setWhereClauseParameter(1,CR_NO[0]);//参数1.**; 行车号
			    param.setWhereClauseParameter(2,TO_ADDR[0]);//参数2.**; TO地址
			    getDao("mesdao").update("UIH050030_TO.update", param);
			    
			    param = new PosParameter();
				param.setWhereClauseParameter(0,REG_ID[0]);//参数0
			    param.setWhereClauseParameter(1,ORD_SEQ[0]);//参数1
			    getDao("mesdao").update("UIH050030_cr_cmd.update", param);
			    
			    param = new PosParameter();
				param.setWhereClauseParameter(0,FROM_ADDR[0]+"00");
			    getDao("mesdao").update("UIH050030_RESERV_FL.update", param);
			    
			    param = new PosParameter();
				param.setWhereClauseParameter(0,TO_ADDR[0]);
			    getDao("mesdao").update("UIH050030_RESERV_FL.update", param);
			    
			    TC_ID= "HML010";
			    param = new PosParameter();
			    param.setValueParamter(0,TC_ID);//参数0
			    param.setValueParamter(1,COIL_NO[0]);//参数1.**; 钢卷号
			    // From "C0P00G" this gives "C0P". The to address here is sent without the suffix.
			    param.setValueParamter(2,FROM_ADDR[0].substring(0, 3));//参数2.**; FROM地址的前三位
			    param.setValueParamter(3,TO_ADDR[0]);//参数3.**; to地址 
			    getDao("mesdao").insert("UIH050030_TAKEOUT_SEND.insert", param);
			    
			    param = new PosParameter();
			    param.setWhereClauseParameter(0,TO_ADDR[0]);
			    param.setWhereClauseParameter(1,COIL_NO[0]);
			    // This path uses UIH050050_COIL_COMM, while the other two use UIH050030_COIL_COMM.
			    // The coil is still bound with the plain TO_ADDR.
			    getDao("mesdao").update("UIH050050_COIL_COMM", param);			    
			    
			}else if(ToPos !=null && (ToPos.substring(0, 1).equals("B") || ToPos.equals("C0"))){
				param = new PosParameter();
				param.setWhereClauseParameter(0,FROM_ADDR[0]);
			    getDao("mesdao").update("UIH050030_FROM.update", param);
			    
			    param = new PosParameter();
			    param.setWhereClauseParameter(0,COIL_NO[0]);//参数0.** 钢卷号
			    param.setWhereClauseParameter(1,CR_NO[0]);//参数1.; 行车号
			    param.setWhereClauseParameter(2,TO_ADDR[0]+"00");//参数2.; to地址
			    getDao("mesdao").update("UIH050030_TO.update", param);
			    
			    param = new PosParameter();
				param.setWhereClauseParameter(0,REG_ID[0]);//参数0
			    param.setWhereClauseParameter(1,ORD_SEQ[0]);//参数1
			    getDao("mesdao").update("UIH050030_cr_cmd.update", param);
			    
			    param = new PosParameter();
				param.setWhereClauseParameter(0,FROM_ADDR[0]);
			    getDao("mesdao").update("UIH050030_RESERV_FL.update", param);

			    param = new PosParameter();
				param.setWhereClauseParameter(0,TO_ADDR[0]+"00");
			    getDao("mesdao").update("UIH050030_RESERV_FL.update", param);
			    
			    TC_ID= "HML020";
			    param = new PosParameter();
			    param.setValueParamter(0,TC_ID);//参数0
			    param.setValueParamter(1,COIL_NO[0]);//参数1.**; 钢卷号
			    param.setValueParamter(2,TO_ADDR[0].substring(0, 3));//参数2.**; TO地址前三位
			    param.setValueParamter(3,FROM_ADDR[0]);//参数3.**; from地址
			    getDao("mesdao").insert("UIH050030_TAKEIN_SEND.insert", param);
			    
			    param = new PosParameter();
			    param.setWhereClauseParameter(0,TO_ADDR[0]);
			    param.setWhereClauseParameter(1,COIL_NO[0]);
			    getDao("mesdao").update("UIH050030_COIL_COMM", param);	
			   
			}else{
				param = new PosParameter();
				param.setWhereClauseParameter(0,FROM_ADDR[0]);
			    getDao("mesdao").update("UIH050030_FROM.update", param);
				
			    param = new PosParameter();
			    param.setWhereClauseParameter(0,COIL_NO[0]);
			    param.setWhereClauseParameter(1,CR_NO[0]);
			    param.setWhereClauseParameter(2,TO_ADDR[0]);
			    getDao("mesdao").update("UIH050030_TO.update", param);
			    
			    param = new PosParameter();
				param.setWhereClauseParameter(0,REG_ID[0]);
			    param.setWhereClauseParameter(1,ORD_SEQ[0]);
			    getDao("mesdao").update("UIH050030_cr_cmd.update", param);
			    
			    param = new PosParameter();
				param.setWhereClauseParameter(0,FROM_ADDR[0]);
			    getDao("mesdao").update("UIH050030_RESERV_FL.update", param);
			    
			    param = new PosParameter();
				param.setWhereClauseParameter(0,TO_ADDR[0]);
			    getDao("mesdao").update("UIH050030_RESERV_FL.update", param);
			    
			    param = new PosParameter();
			    param.setWhereClauseParameter(0,TO_ADDR[0]);
			    param.setWhereClauseParameter(1,COIL_NO[0]);
			    getDao("mesdao").update("UIH050030_COIL_COMM", param);
			}
		}
		// Returns "success" on every path, and nothing is put into the context.
		return "success";
}
}
