/*
 * Scans every row of the EmpListResult0 row set, keeps the ETSTDH_SEQ of the last row read, and
 * puts its string form in the context under the same key.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 将某一个值设置到PosContext内存中
 */

public class FindCondition extends PosActivity {

	public String runActivity(PosContext context) {
		PosRowSet rowSet        = context.getRowSet("EmpListResult0");
		PosRow                  row                     = null;
		Map<String, Object>     columns                 = new HashMap<String, Object>();
		BigDecimal                ETSTDH_SEQ              = null;
        while (rowSet.hasNext()) {
            row = rowSet.next();
            columns = row.getAttributes();
            // Each row overwrites the previous value, so rows holding 5 then 7 give 7, and a null
            // on the last row discards earlier values; a non-BigDecimal value throws on the cast.
            ETSTDH_SEQ = (BigDecimal)columns.get("ETSTDH_SEQ");

        }
		// An empty row set or a null final value leaves the key unset.
		if (ETSTDH_SEQ != null) {
			context.put("ETSTDH_SEQ",  ETSTDH_SEQ.toString());
		}
		return "success";
	}
}
