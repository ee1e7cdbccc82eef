/*
 * Given a non-empty STL_GRD, uppercases it and queries UIB020050_01 for the chemical codes linked
 * to that grade. It turns each code into MIN, MAX and code columns through getSql, then runs a
 * grouped query that joins TBB01_FAC_INGR and TBB01_MOD_STL on uppercased grades. The rows are
 * stored as "ListResult_1". An empty grade, or a grade with no codes, stores nothing.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindModFacSteel extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");
		String[] FSTLGRD = (String[]) context.get("STL_GRD");
		PosRowSet rowset = null;
		PosRowSet prs = null;
		String first = "";
		String end="";
		String mid="";
		
		String sql0 = "";
		
		StringBuffer sql=new StringBuffer();
		
		// The bound value is uppercased here because the query compares it with
		// upper(A.FAC_STL_GRD).
		String qMark=FSTLGRD[0].toUpperCase();

		PosParameter param = null;

		if (!"".equals(FSTLGRD[0])) {
			first = "select 'false' CHK, MOD_STL_GRD ";

			end = new StringBuilder()
						.append("  FROM TBB01_FAC_INGR B, TBB01_MOD_STL A where  upper(A.MOD_STL_GRD)=upper(B.FAC_STL_GRD) AND upper(A.FAC_STL_GRD)=?")
						.append("  group by MOD_STL_GRD ")
						.toString();
						
			sql0 = getSql();

			param = new PosParameter();

			// This same parameter object is reused for the final query, whose only ? sits in the
			// end clause.
			param.setWhereClauseParameter(0, qMark);

			prs = dao.find("UIB020050_01.SELECT", param);
		}

		int i = 1;
		PosRow row = null;

		if (prs != null && prs.count() > 0) {
			while (prs.hasNext()) {
				row = prs.next();

				// The attribute is read under the expression text "UPPER(CHEM_CD)", which is how
				// that column is named in the rows.
				mid = sql0.replaceAll("[{]+[0]+[}]+", row.getAttribute("UPPER(CHEM_CD)").toString());
				mid = mid.replaceAll("[{]+[1]+[}]+", new Integer(i++).toString());

				sql = sql.append(mid);
			}
		}

		// The buffer stays empty when the grade was blank or no codes came back, and then no query
		// runs.
		if (sql.length() > 0) {
			rowset=dao.findByQueryStatement(new StringBuilder(first).append(sql).append(end).toString(), param);

			context.put("ListResult_1", rowset);
		}

		return "success";
	}

	// column template per chemical: {0} = chemical code, {1} = running index
	public String getSql() {
		// Codes C and SI give MIN1, MAX1, CHEM_CD1, MIN2, MAX2 and CHEM_CD2, with the limits
		// formatted to four decimals.
		String sql = ", TO_CHAR(MAX(CASE WHEN upper(CHEM_CD) = '{0}' THEN CHEM_MIN  END) ,'0.0000') MIN{1} "
				+ ", TO_CHAR(MAX(CASE WHEN upper(CHEM_CD) = '{0}' THEN CHEM_MAX END) , '0.0000') MAX{1} "
				+ ", '{0}' CHEM_CD{1} ";
		return sql;
	}

}
