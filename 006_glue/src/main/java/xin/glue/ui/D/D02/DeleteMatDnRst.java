/*
 * Removes the selected material design rows that have no slab design result yet. For each row it
 * checks TBD01_SLABDN_RST for the row's DSN_SLAB_NO, and skips the row if a match exists.
 * Otherwise it copies the row with an insert statement, deletes every row the select returns for
 * that MAT_SPEC_SEQ, and rewrites RNUM for the rows found under PMAT_SPEC_SEQ. Rows with a slab
 * result are skipped without any message.
 */
package xin.glue.ui.D.D02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class DeleteMatDnRst extends PosActivity {
	@Override
	public String runActivity(PosContext context) {

		String[] MAT_SPEC_SEQ = (String[]) context.get("MAT_SPEC_SEQ");
		String[] PMAT_SPEC_SEQ = (String[]) context.get("PMAT_SPEC_SEQ");
		String[] DSN_SLAB_NO = (String[]) context.get("DSN_SLAB_NO");

		PosParameter param = null;
		PosRowSet rs = null;
		if (MAT_SPEC_SEQ != null) {
			int iRows = MAT_SPEC_SEQ.length;
			PosRow row = null;
			Map map = new HashMap();
			String sMAT_SPEC_SEQ = "";
			BigDecimal rnum = null;
			for (int i = 0; i < iRows; i++) {
				param = new PosParameter();
				// TBD01_SLABDN_RST 체크
				String sqlSelect = new StringBuilder("SELECT DSN_SLAB_NO FROM TBD01_SLABDN_RST WHERE DSN_SLAB_NO='")
						.append(String.valueOf(DSN_SLAB_NO[i]).replace("'", "''")).append("'").toString();
				// DSN_SLAB_NO is placed in the query as a quoted literal with single quotes
				// doubled, and a null entry becomes the text null.
				rs = this.getDao("mesdao").findByQueryStatement(sqlSelect);
				// TBD01_SLABDN_RST에 없는 경우만 처리
				if (rs.hasNext() == false) {
					// 원재료실적이동
					param.setValueParamter(0, MAT_SPEC_SEQ[i]);
					// The copy is made before the deletes, while the row still exists.
					this.getDao("mesdao").insert("UID020020.DeleteMatDnRst.Row.Insert", param);
					// 조회된 원재료실적 삭제
					param = new PosParameter();
					param.setWhereClauseParameter(0, MAT_SPEC_SEQ[i]);
					rs = this.getDao("mesdao").find("UID020020.DeleteMatDnRst.Row.Select", param);
					while (rs.hasNext()) {
						param = new PosParameter();
						row = rs.next();
						map = row.getAttributes();
						// Each MAT_SPEC_SEQ the select returns is deleted by its own call, so
						// every row the select yields is removed.
						sMAT_SPEC_SEQ = (String) map.get("MAT_SPEC_SEQ");

						param.setWhereClauseParameter(0, sMAT_SPEC_SEQ);
						this.getDao("mesdao").delete("UID020020.DeleteMatDnRst.Row.Delete", param);
						
					}

					// 모원재료규격순번 기준으로 RNUM 값 UPDATE
					param = new PosParameter();
					param.setWhereClauseParameter(0, PMAT_SPEC_SEQ[i]);
					// Runs after the deletes, so the select reads the table without the removed
					// rows. Each RNUM is written back in slot 0, with that row's MAT_SPEC_SEQ as
					// the key in slot 1.
					rs = this.getDao("mesdao").find("UID020020.UpdateMatDnRst.Row.Select", param);
					while (rs.hasNext()) {
						param = new PosParameter();
						row = rs.next();
						map = row.getAttributes();
						sMAT_SPEC_SEQ = (String) map.get("MAT_SPEC_SEQ");
						rnum = (BigDecimal) map.get("RNUM");
						param.setValueParamter(0, rnum);
						param.setValueParamter(1, sMAT_SPEC_SEQ);
						this.getDao("mesdao").update("UID020020.UpdateMatDnRst.Row.Update", param);
					}
				}
			}
			return "success";
		} else {
			// 현재 처리될 ROW가 없을 경우
			return "success";
		}
	}
}
