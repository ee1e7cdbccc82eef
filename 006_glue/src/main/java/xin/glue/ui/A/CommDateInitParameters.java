/*
 * Runs the "ACommDate.Nor.Select" query with the first FromNum, ToNum and DateType values. It
 * stores the resulting row set in the context as "DateResultList" for the next step to read.
 */
package xin.glue.ui.A;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class CommDateInitParameters  extends PosActivity {

    @Override
    public String runActivity(PosContext ctx) {
        
        String[]     sFromNum  = (String[])ctx.get("FromNum");
        String[]     sToNum    = (String[])ctx.get("ToNum");
        String[]     sDateType = (String[])ctx.get("DateType");
        PosGenericDao        dao = this.getDao("mesdao");
        PosParameter         pr  = null;
        PosRowSet          rowset= null;
        
        pr = new PosParameter();
        // DateType is bound twice, at positions 1 and 3, pairing it with FromNum and then with
        // ToNum, so the query takes four where parameters.
        pr.setWhereClauseParameter(0, sFromNum[0]);
        pr.setWhereClauseParameter(1, sDateType[0]);
        
        pr.setWhereClauseParameter(2, sToNum[0]);
        pr.setWhereClauseParameter(3, sDateType[0]);
        
        rowset = dao.find("ACommDate.Nor.Select" , pr);
        
        // The row set is stored as returned, even when it is empty.
        ctx.put("DateResultList", rowset);

        return "success";
    }
}
