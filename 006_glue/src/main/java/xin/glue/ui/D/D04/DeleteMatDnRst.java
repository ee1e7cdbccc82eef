/*
 * For each submitted material, deletes the rows found for its MAT_SPEC_SEQ, then renumbers the
 * rows found for its PMAT_SPEC_SEQ. Both lookups and all changes go through the "mesdao" DAO. The
 * two arrays are read index by index, so PMAT_SPEC_SEQ must be at least as long as MAT_SPEC_SEQ.
 */
package xin.glue.ui.D.D04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义活动类 <br>
 */
public class DeleteMatDnRst extends PosActivity {

	/**
	     * 自定义活动类实现方法
	     */
	public String runActivity(PosContext context) {

		String MAT_SPEC_SEQ[] = (String[]) context.get("MAT_SPEC_SEQ");
		String PMAT_SPEC_SEQ[] = (String[]) context.get("PMAT_SPEC_SEQ");
		PosParameter param = null;
		PosRowSet rowSet = null;
	    int iRows = 0;
	    
		// With no MAT_SPEC_SEQ array nothing is deleted or renumbered.
		if (MAT_SPEC_SEQ != null) 
		{
			iRows = MAT_SPEC_SEQ.length;
			
			PosRow row=null; 
			Map map = new HashMap();
			String matSpecSeq = "";
			BigDecimal rnum = null;
			

			for ( int i=0 ; i < iRows ; i++ )
			{	
				//先把数据库指令定义好，在循环
				{
					param = new PosParameter();					
					param = new PosParameter();			
					param.setWhereClauseParameter(0,MAT_SPEC_SEQ[i]);			
					
					// Each returned row is deleted by its own MAT_SPEC_SEQ, which may differ from
					// the value passed to this select.
					rowSet = (PosRowSet) this.getDao("mesdao").find(
						"UID040010.DeleteMatDnRst.Row.Select", param);
	
					while (rowSet.hasNext())
					{
						row = (PosRow) rowSet.next();
						map = row.getAttributes();
						matSpecSeq = (String) map.get("MAT_SPEC_SEQ");
						
						
						param = new PosParameter();
						param.setWhereClauseParameter(0, matSpecSeq);
						this.getDao("mesdao").delete("UID040010.DeleteMatDnRst.Row.Delete", param);
					}
					
					// This lookup comes after all deletes for the same index.
					param = new PosParameter();
					param.setWhereClauseParameter(0,PMAT_SPEC_SEQ[i]);
					rowSet = (PosRowSet)this.getDao("mesdao").find("UID040010.UpdateMatDnRst.Row.Select", param);
					while(rowSet.hasNext())
					{
						param = new PosParameter();
						row = (PosRow)rowSet.next();
						map = row.getAttributes();
						matSpecSeq= (String)map.get("MAT_SPEC_SEQ");
						// RNUM must come back as a BigDecimal; it is bound as the new value and
						// the row's MAT_SPEC_SEQ as the key.
						rnum = (BigDecimal)map.get("RNUM");
						
						param.setValueParamter(0, rnum);
						param.setValueParamter(1, matSpecSeq);
						this.getDao("mesdao").update("UID040010.UpdateMatDnRst.Row.Update", param);
					}
				}
	
			}
	
		}

		return "success";
	}
	
  }
