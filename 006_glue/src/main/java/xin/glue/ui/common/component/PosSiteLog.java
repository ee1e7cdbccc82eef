package xin.glue.ui.common.component;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.util.List;

/**
 * 网站日志记录器
 */
public class PosSiteLog {
    /**
     * Every entry point only throws an Error, so the class cannot be built or used as it stands.
     */
    public PosSiteLog() {
        throw new Error("Unresolved compilation problems: \n\tThe import javax.servlet.http.Cookie cannot be resolved\n\tThe import javax.servlet.http.HttpServletRequest cannot be resolved\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tCookie cannot be resolved to a type\n");
    }

	/**
	 * 记录网站日志
	 */
    public static boolean writeLog(PosContext ctx, PosGenericDao dao, String queryId, List params) {
        throw new Error("Unresolved compilation problems: \n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tCookie cannot be resolved to a type\n");
    }
}
