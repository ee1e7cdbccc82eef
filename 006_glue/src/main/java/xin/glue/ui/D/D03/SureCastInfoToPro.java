/*
 * Clears the rows selected for one cast number. The first entry of the "CastNo" context array
 * drives a select through the "mesdao" DAO. Each returned row first has its slab record updated
 * when it carries a slab number, and is then deleted by its own MAT_SPEC_SEQ. Without "CastNo"
 * nothing changes, and "success" is returned either way.
 */
package xin.glue.ui.D.D03;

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
		String dsnSlabNo = "";
		
		PosParameter param = null;
		
		if (MAT_SPEC_SEQ != null) 
		{
			//先把数据库指令定义好，在循环
			{
				param = new PosParameter();			
				// Only element 0 is used; any later entries in the array are ignored.
				param.setWhereClauseParameter(0,MAT_SPEC_SEQ[0]);			
				
				rowSet = (PosRowSet) this.getDao("mesdao").find(
					"UID030020.DeleteMatDnRst.Row.Select", param);

				while (rowSet.hasNext())
				{
					row = (PosRow) rowSet.next();
					map = row.getAttributes();
					matSpecSeq = (String) map.get("MAT_SPEC_SEQ");
					dsnSlabNo = (String) map.get("DSN_SLAB_NO");
					// Only an empty string skips the update; a null DSN_SLAB_NO still passes this
					// test.
					if (!"".equals(dsnSlabNo)) {
						{
							param = new PosParameter();
							param.setWhereClauseParameter(0, "04");
							param.setWhereClauseParameter(1, dsnSlabNo);
							this .getDao("mesdao").update("UID030020.SlabDnObj2.Update",param);
						}
					}
					param = new PosParameter();
					param.setWhereClauseParameter(0, matSpecSeq);
					// The delete is keyed by the MAT_SPEC_SEQ read from the row, not by the cast
					// number passed to the select.
					this.getDao("mesdao").delete("UID030020.DeleteMatDnRst.Row.Delete", param);
				}
				
			}
		}

		return "success";
	}
	
  }
