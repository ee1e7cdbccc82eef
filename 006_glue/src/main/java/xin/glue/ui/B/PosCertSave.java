/*
 * Logs the request parameter map and the request attribute map held by the context, then returns
 * "success" without writing anything to the database.
 */
package xin.glue.ui.B;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.zentalin.glue.context.PosContext;

import xin.glue.ui.common.PosDBEngine;

public class PosCertSave extends PosDBEngine {

    public PosCertSave(){
        super();
    }    

    @Override
    public String runActivity(PosContext ctx) {

        // The request object from the context is cast to an HttpServletRequest, so the context
        // must hold a servlet request.
        HttpServletRequest request = (HttpServletRequest)ctx.getPosRequest();
        Map reqParamMap = request.getParameterMap() ; //请求参数
        logger.logInfo("reqParamMap="+reqParamMap);

        Map reqAttrMap = ctx.getAllRequestAttrs() ;  //请求属性
        logger.logInfo("reqAttrMap="+reqAttrMap);

    return "success";

    }

}
