/*
 * Builds a chemistry table with one column group per chemistry code, for customer specs, spec
 * steel grades or factory steel grades. SelectedRadio values 1 to 4 choose a SELECT head, a
 * FROM/WHERE tail and a column template. Each case runs a named query that lists chemistry codes
 * for the entered prefix and stores that list as "ChemNM". Each listed code then fills in the
 * template, and the assembled statement runs with the same prefix. Its rows go to "ChemResult".
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.ui.B.B02.MutilConditionFind;

public class FindChemState extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");
		new MutilConditionFind();
		String[] SelectedRadio = (String[]) context.get("SelectedRadio");
		String[] CUSTCD = (String[]) context.get("CUSTCD");
		String[] SSTLGRD = (String[]) context.get("SSTLGRD");
		String[] FSTLGRD = (String[]) context.get("FSTLGRD");
		
		PosRowSet rowset = null;
		PosRowSet prs = null;
		String first = "";
		String end = "";
		String mid = "";
		String sql0 = "";
		// Collects one generated column block per chemistry code; it stays empty when no codes are
		// found, and that later skips the result query.
		StringBuffer sql = new StringBuffer(2000);
		String qMark = "";
		PosParameter param = null;
		// When SelectedRadio is null or holds a value other than 1 to 4, prs stays null, "ChemNM"
		// is stored as null and no "ChemResult" is put.
		if(SelectedRadio!=null){// 通过下拉框选择的化学成分			
			if("1".equals(SelectedRadio[0])){ 
				first = "SELECT CUST_SPEC_NO IDX,CUST_NM ";
				// Customer rows are joined on the first six characters of CUST_SPEC_NO, and the
				// prefix is matched against those same six characters.
				end = " FROM TBB01_CUST_INGR T,TBZ00_CUSTOMER T1 WHERE SUBSTR(T.CUST_SPEC_NO,1,6) = T1.CUST_CD AND SUBSTR(T.CUST_SPEC_NO,1,6) LIKE ? GROUP BY CUST_SPEC_NO,CUST_NM ORDER BY IDX";
				sql0 = getSql1();
				param = new PosParameter();
				// The entered code becomes a prefix pattern, e.g. "AB" gives "AB%". The same qMark
				// is later bound as the only parameter of the final query, so the code list and
				// the result cover the same keys.
				qMark = CUSTCD[0] + "%";
				param.setWhereClauseParameter(0, qMark);
				prs = dao.find("UIB010020_05.SELECT",param);
			}				
			if("2".equals(SelectedRadio[0])){ 
				first = "SELECT SPEC_STL_GRD IDX , SPEC_ABBSYM , THK_MIN , THK_MAX";
				end = " FROM TBB01_SPEC_INGR T WHERE T.SPEC_STL_GRD LIKE ? GROUP BY (SPEC_STL_GRD , SPEC_ABBSYM , THK_MIN , THK_MAX) ORDER BY IDX";
				sql0 = getSql2();
				param = new PosParameter();
				qMark = SSTLGRD[0] + "%";
				param.setWhereClauseParameter(0, qMark);
				prs = dao.find("UIB010020_04.SELECT",param);
			}				
			if("3".equals(SelectedRadio[0])){
				first = "SELECT FAC_STL_GRD IDX, '热轧厂' PROCD";
	     		end = "  FROM TBB01_FAC_INGR T WHERE T.FAC_STL_GRD LIKE ? GROUP BY FAC_STL_GRD, '热轧厂' ORDER BY IDX";
	     		sql0 = getSql3();
	     		param = new PosParameter();
	     		qMark = FSTLGRD[0]+ "%";
	     		param.setWhereClauseParameter(0,qMark);
	     		prs = dao.find("UIB010020_06.SELECT",param);
	     	}
			// Case 4 reads FSTLGRD and uses the getSql3 template, as case 3 does, but takes its
			// codes and data from TBB01_TAFAC_INGR.
			if("4".equals(SelectedRadio[0])){
				first = "SELECT TAFAC_STL_GRD IDX, '热轧厂' PROCD";
				end = "  FROM TBB01_TAFAC_INGR T WHERE T.TAFAC_STL_GRD LIKE ? GROUP BY TAFAC_STL_GRD, '热轧厂' ORDER BY IDX";
	     		sql0 = getSql3();
	     		param = new PosParameter();
	     		qMark = FSTLGRD[0]+ "%";
	     		param.setWhereClauseParameter(0,qMark);
	     		prs = dao.find("UIB010020_07.SELECT",param);
	     	}
		}
		context.put("ChemNM",prs);//将化学成分代码和名称查询后作为Loop参数

		int i = 1;
		PosRow row = null;
		if (prs != null && prs.count() > 0){ 
			while(prs.hasNext()) {
				row = prs.next();
				// The pattern matches "{0}" in the template. For example, code "C" with i at 1
				// turns "MAX{1}" into "MAX1" and "'{0}' CHEM_CD{1}" into "'C' CHEM_CD1", so each
				// code gets its own numbered columns.
				mid = sql0.replaceAll("[{]+[0]+[}]+",row.getAttribute("CHEM_CD").toString());//化学成分代码
				mid = mid.replaceAll("[{]+[1]+[}]+",(new Integer(i++)).toString());
				sql = sql.append(mid);
			}
			// prs is the same object already stored as "ChemNM", so it is rewound here for the
			// page to loop over it again from the first row.
			prs.reset();
		}
		if (sql.length()>0){
			param = new PosParameter();
			param.setWhereClauseParameter(0,qMark);			
			// The statement is first, then every column block in code order, then end; end holds
			// the single ? bound to qMark.
			rowset = dao.findByQueryStatement(first+sql+end,param);
			context.put("ChemResult", rowset);
		}		
		return "success";
	}

	/**
	 * Column template with target, minimum and maximum per code, used by cases 3 and 4; {0} is the
	 * chemistry code and {1} the column suffix.
	 */
	public String getSql3(){
	    String sql = ", TO_NUMBER(MAX(CASE WHEN CHEM_CD = '{0}' THEN CHEM_AIM END) ) AIM{1} "
	    		   + ", TO_NUMBER(MAX(CASE WHEN CHEM_CD = '{0}' THEN CHEM_MIN  END)) MIN{1} "
	    		   + ", TO_NUMBER(MAX(CASE WHEN CHEM_CD = '{0}' THEN CHEM_MAX END) ) MAX{1} , '{0}' CHEM_CD{1}";
	    return sql;
	}
	/**
	 * Used by case 1; it has only maximum and minimum columns, in that order, and no target
	 * column.
	 */
	public String getSql1() {
		String sql = ", TO_NUMBER(MAX(CASE WHEN CHEM_CD = '{0}' THEN CHEM_MAX END) ) MAX{1} , TO_NUMBER(MAX(CASE WHEN CHEM_CD = '{0}' THEN CHEM_MIN  END)) MIN{1} ,'{0}' CHEM_CD{1}";	
	return sql;
	}
	public String getSql2() {
		String sql = ", TO_NUMBER(MAX(CASE WHEN CHEM_CD = '{0}' THEN CHEM_MAX END)) MAX{1} , TO_NUMBER(MAX(CASE WHEN CHEM_CD = '{0}' THEN CHEM_MIN  END)) MIN{1} ,'{0}' CHEM_CD{1}";	
	return sql;
	}
}
