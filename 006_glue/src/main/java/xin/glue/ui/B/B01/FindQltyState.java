/*
 * Looks up the quality codes for a customer or for a spec abbreviation with a steel grade, as
 * chosen by SelectRadio, and stores them as QltyNM. It then builds one SQL statement from a start
 * text, one MID fragment per quality code and an end text. All three texts are fetched from
 * MutilConditionFind by key, except the mode 1 start. The statement is run with the mode's inputs
 * and its result is stored as QltyResult.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.ui.B.B02.MutilConditionFind;

public class FindQltyState extends PosActivity
{

        public String runActivity(PosContext context)
        {

    		PosGenericDao dao = getDao("mesdao");
    		PosParameter param = null;
    		PosRowSet qltyRow = null;	    		
    		PosRowSet rowset = null;
    		// Each request value arrives as a String array and only element 0 is read: CompID
    		// feeds mode 1, while SA and SpecStlGrd feed mode 2.
    		String[] SelectRadio = (String[]) context.get("SelectRadio");
    		String[] CustCD = (String[]) context.get("CompID");
    		String[] SpecAbbsym = (String[]) context.get("SA");
    		String[] SpecStlGrd = (String[]) context.get("SpecStlGrd");    
    		   		
    		// Without SelectRadio nothing is queried, and neither QltyNM nor QltyResult is
    		// written.
    		if (SelectRadio == null)
    		{
    			return "success";
    		}
    		
    		String first = "";
    		String end = "";
    		   		
    		String temp = "";
    		String qMark = "";
    		MutilConditionFind mcf=new MutilConditionFind() ;
    		
    		// Mode 1 lists quality codes for one customer, and its final query binds that customer
    		// code at position 0.
    		if ("1".equals(SelectRadio[0]))
    		{
    			param = new PosParameter();
        		qMark = CustCD[0];
    			param.setWhereClauseParameter(0, qMark);
    			qltyRow = dao.find("UIB010120_01.SELECT", param);
    			first = " SELECT CUST_SPEC_NO ";	
    			end = mcf.getQuerySql("UIB010120_CUST.END").toString();
    		}else if ("2".equals(SelectRadio[0]))
    		{
    			// Mode 2 lists quality codes for a spec abbreviation and steel grade, and its
    			// final query binds the same two values at positions 0 and 1.
    			param = new PosParameter();
    			qMark = SpecAbbsym[0];
        		param.setWhereClauseParameter(0, qMark);
        		param.setWhereClauseParameter(1, SpecStlGrd[0]);
        		qltyRow = dao.find("UIB010120_02.SELECT", param);	        		
        		first = mcf.getQuerySql("UIB010120_SPEC.START").toString();
        		end = mcf.getQuerySql("UIB010120_SPEC.END").toString();
    		}
    		
    		// Any mode other than 1 or 2 leaves qltyRow null, so QltyNM is stored as null and no
    		// QltyResult follows.
    		context.put("QltyNM", qltyRow);
    		
    		// MID is repeated once per quality code, so codes A and B give two copies, the first
    		// filled with A and 1 and the second with B and 2, appended in row order; the patterns
    		// also match repeated braces or digits such as {{0}}.
    		temp = mcf.getQuerySql("UIB010120.MID").toString();
    		PosRow row = null;
    		String mid = null;
    		StringBuffer sql = new StringBuffer(2000);
    		int j = 1;
    		if(qltyRow != null && qltyRow.count() > 0)
    		{    			
    			while( qltyRow.hasNext() )
    			{
    				row = qltyRow.next();
    				// fill {0} with the quality code and {1} with the running index
    				mid = temp.replaceAll("[{]+[0]+[}]+", row.getAttribute("QLTY_CD").toString());
					mid = mid.replaceAll("[{]+[1]+[}]+", new Integer(j++).toString());
					sql = sql.append(mid);
    			}
    		}
    		
    		// The statement runs only when at least one fragment was built, as start, fragments
    		// and end joined by newlines.
    		if (sql.length()>0 && "2".equals(SelectRadio[0])){
				param = new PosParameter();
				param.setWhereClauseParameter(0, qMark);
        		param.setWhereClauseParameter(1, SpecStlGrd[0]);
    			rowset = dao.findByQueryStatement(first + "\n" + sql + "\n" + end, param);
    			context.put("QltyResult", rowset);
    		}else if (sql.length()>0 && "1".equals(SelectRadio[0])){
    			param = new PosParameter();
				param.setWhereClauseParameter(0, CustCD[0]);
    			rowset = dao.findByQueryStatement(first + "\n" + sql + "\n" + end, param);
    			context.put("QltyResult", rowset);	        		
    		}
    		
    		return ("success");
    	}

}
