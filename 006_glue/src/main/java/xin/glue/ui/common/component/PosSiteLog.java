/*
 * Records a site audit row through the DAO statement PosSiteLog.insert, reading the switch from
 * PosSiteConfig and the request and service name from the PosContext. The result says whether the
 * row was inserted.
 */
package xin.glue.ui.common.component;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * 网站日志记录器
 * Writes one audit row per statement when site logging is on (site.config.writeLog): the
 * operator from the employeenumber cookie, the client address, the service, the query id and the
 * bind values. It never throws.
 */
public class PosSiteLog {

    private static final PosLog logger = PosLogFactory.getLogger(PosSiteLog.class);

    public PosSiteLog() {
    }

	/**
	 * 记录网站日志
	 */
    public static boolean writeLog(PosContext ctx, PosGenericDao dao, String queryId, List params) {
        // With logging off, no request or DAO call is made.
        if (!PosSiteConfig.isWriteLog()) {
            return false;
        }
        try {
            String user = null;
            String address = null;
            HttpServletRequest request = (HttpServletRequest) ctx.getPosRequest();
            // Without an HTTP request, user and address are bound as null.
            if (request != null) {
                Cookie[] cookies = request.getCookies();
                // If several employeenumber cookies exist, the last one wins.
                for (int i = 0; cookies != null && i < cookies.length; i++) {
                    if ("employeenumber".equals(cookies[i].getName())) {
                        user = cookies[i].getValue();
                    }
                }
                address = request.getRemoteAddr();
            }
            Object service = ctx.get("ServiceName");
            PosParameter param = new PosParameter();
            param.setValueParamter(0, user);
            param.setValueParamter(1, address);
            // A service name given as a string array contributes only its first element.
            param.setValueParamter(2, service instanceof String[] ? ((String[]) service)[0] : service);
            param.setValueParamter(3, queryId);
            // The list is stored as its string form, and a null list as "null".
            param.setValueParamter(4, String.valueOf(params));
            dao.insert("PosSiteLog.insert", param);
            return true;
        } catch (Exception e) {
            logger.logWarn("Site log of " + queryId + " not written", e);
            return false;
        }
    }
}
