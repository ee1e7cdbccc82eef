/*
 * Deletes every row that "UID040010.DeleteMatDnRst.Row.Select" returns for the first entry of the
 * "CastNo" context array, removing each by its own MAT_SPEC_SEQ. Unlike the D03 class of the same
 * name, no slab update precedes each delete. Without "CastNo" nothing changes.
 */
package xin.glue.ui.D.D04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义活动类 <br>
 */
public class SureCastInfoToPro extends PosActivity {

	/**
	     * 自定义活动类实现方法
	     */
	public String runActivity(PosContext context) {

		String [] MAT_SPEC_SEQ = (String[]) context.get("CastNo");
		PosRow row=null; 
		Map map = new HashMap();
		PosRowSet rowSet = null;
		String matSpecSeq = "";
		
		PosParameter param = null;
		
		if (MAT_SPEC_SEQ != null) 
		{
			//先把数据库指令定义好，在循环
			{
				param = new PosParameter();			
				// Later entries of the array are ignored.
				param.setWhereClauseParameter(0,MAT_SPEC_SEQ[0]);			
				
				rowSet = (PosRowSet) this.getDao("mesdao").find(
					"UID040010.DeleteMatDnRst.Row.Select", param);

				while (rowSet.hasNext())
				{
					row = (PosRow) rowSet.next();
					map = row.getAttributes();
					matSpecSeq = (String) map.get("MAT_SPEC_SEQ");
					
					param = new PosParameter();
					param.setWhereClauseParameter(0, matSpecSeq);
					// Keyed by the value read from the row, not by the cast number given to the
					// select.
					this.getDao("mesdao").delete("UID040010.DeleteMatDnRst.Row.Delete", param);
				}
				
			}
		}

		return "success";
	}
	
  }
