/*
 * Cancels crane orders listed in a grid. For each row with a non-empty ORD_SEQ, it updates any
 * matching crane order with the value "3". It then clears the slab-yard value that
 * PosCmdRollerTable.CreCrComand sets to "1".
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class PosCmdRollerDelete  extends PosActivity  {

	 public  String runActivity(PosContext context)
	 {

		   PosParameter param1 = null;
		   PosParameter param2 = null;
		   PosParameter param4 = null;


		   String[] rowStatus = (String[])context.get("rowStatus");
		   String[] YARD_ADDR = (String[])context.get("YARD_ADDR");
		   String[] SLAB_NO = (String[])context.get("SLAB_NO");
		   String[] ORD_SEQ = (String[])context.get("ORD_SEQ");


		   PosRowSet CrOrdVO;
		   logger.logInfo("PosCmdRollerDelete--->   rowStatus["+rowStatus.length+"]");
		   // rowStatus only supplies the row count, so YARD_ADDR, SLAB_NO and ORD_SEQ must have at
		   // least as many entries.
		   for(int i=0; i<rowStatus.length;i++)
		   {
					// A row with a null or empty order sequence is skipped entirely, so its
					// slab-yard entry keeps its current value.
					if(ORD_SEQ[i] != null && !ORD_SEQ[i].equals(""))
					{
							logger.logInfo("PosCmdRollerDelete--->   ORD_SEQ["+ORD_SEQ[i]+"]");
							param1 = new PosParameter();
							param1.setWhereClauseParameter(0,ORD_SEQ[i]);
							CrOrdVO = getDao("mesdao").find("UIG040060_CR_ORD.select", param1);
							if(CrOrdVO.hasNext()){
								 param2 = new PosParameter();
								 param2.setValueParamter(0,"3");
								 param2.setValueParamter(1,"UIG040060");
								 param2.setValueParamter(2,ORD_SEQ[i]);
								 getDao("mesdao").update("UIG040060_CR_COMM_DEL.update", param2);

							}

							// This runs even when no crane order row was found, so the slab-yard
							// value is cleared for every row that has an ORD_SEQ.
							param4 = new PosParameter();
							param4.setValueParamter(0,"");
							param4.setValueParamter(1,"UIG040060");
							param4.setValueParamter(2,SLAB_NO[i]);
							param4.setValueParamter(3,YARD_ADDR[i]);
							getDao("mesdao").update("UIG040060_SLAB_YARD.update", param4);



					}
		  }
			return "success";
	}

}
