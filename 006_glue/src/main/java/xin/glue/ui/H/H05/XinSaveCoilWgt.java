/*
 * For each grid row ticked with CHK = "Y", saves the entered actual weight to the coil master
 * record, keyed by coil number and stamped with the first REG_ID.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

// 维护称重（实际重量）的修改 

public class XinSaveCoilWgt extends PosActivity{

	@Override
	public String runActivity(PosContext context)
	{
		
		String[] arr = (String[])context.get("rowStuts");
		String[] chk = (String[])context.get("CHK");
		String[] coil_width = (String[])context.get("INSTR_COIL_WTH"); //宽度
		String[] wgt_thk = (String[])context.get("INSTR_COIL_THK"); //厚度 
		String[] act_wgt = (String[])context.get("ACT_WGT"); //实际重量
		String[] username = (String[])context.get("REG_ID"); //修改人
		String[] coil_no = (String[])context.get("OLD_SAMPL_NO"); //钢卷号
		// The loop length comes from rowStuts, so CHK, ACT_WGT and OLD_SAMPL_NO need at least as
		// many entries.
		for(int i=0; i<arr.length; i++)
		{
			if(chk[i].equals("Y"))
			{
				// A null or empty weight skips the row, so a blank cell never overwrites a stored
				// weight.
				if(act_wgt[i]!=null&&!act_wgt[i].equals(""))
				{
				//更新钢卷号主表中的实际重量
					PosParameter param2= new PosParameter();
					param2.setWhereClauseParameter(0, act_wgt[i]);
					param2.setWhereClauseParameter(1, username[0]);
					param2.setWhereClauseParameter(2, coil_no[i]);
					getDao("mesdao").update("UIH090040_01.update", param2);
				}
			}
			
		}
		
		
		return "success";
	}
	

}
