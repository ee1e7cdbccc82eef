/*
 * Runs a lookup query chosen by the request. It logs the request parameters and attributes and
 * reads the SQLKey and ProdNm parameters. When the first SQLKey value looks like a code group, it
 * runs the query with that id, binds the same value as where-clause parameter 0, and stores the
 * rows in the context as InitResult.
 */
package xin.glue.ui.A;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.Map;

public class UIACommCode  extends PosActivity{
    
    @Override
    public String runActivity(PosContext ctx) {

        PosGenericDao       dao = this.getDao("mesdao");
        PosParameter         pr = new PosParameter();
        PosRowSet         rowset= null;

        Map  mReqParams = ctx.getAllRequestParameters();
        logger.logInfo("\n");
        logger.logInfo("mReqParams = ["+mReqParams+"]");
        logger.logInfo("\n");

        Map  mReqAttrs = ctx.getAllRequestAttrs();
        logger.logInfo("\n");
        logger.logInfo("mReqAttrs  = ["+mReqAttrs+"]");
        logger.logInfo("\n");
        
        String[]    sSQLKey  = (String[])mReqParams.get("SQLKey");
        String[]    sLgCd    = (String[])mReqParams.get("ProdNm");
        logger.logInfo("\n");
        logger.logInfo("sSQLKey[0]  = ["+sSQLKey[0]+"]");
        logger.logInfo("sLgCd  = ["+sLgCd+"]");
        // Splits the first ProdNm value on the literal pipe into at most 10 pieces. For example,
        // "A|B|C" gives three entries, which are only logged.
        String[]     sArrLgCd = sLgCd[0].split("[|]",10);
        for(int ii=0;ii<sArrLgCd.length;ii++){
            logger.logInfo("sArrLgCd["+ii+"] = ["+sArrLgCd[ii]+"]");
        }
        logger.logInfo("\n");
        
        // only the code-group lookups, whose query ids are the code groups (LG_CD) themselves
        if(sSQLKey != null && sSQLKey[0].matches("[A-Z][0-9]{5}")){
            pr.setWhereClauseParameter(0, sSQLKey[0]);
            rowset = dao.find(sSQLKey[0],pr);
            ctx.put("InitResult", rowset);
        }

        return "success";
    }
}
