package xin.glue.ui.Z;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import xin.glue.ui.common.PosDBEngine;

/**
 * Description : 로그인. The login id and password (property "param") are checked with the query of
 * property "sqlkey"; on success the user's row goes to the context (property "resultkey",
 * default ListResult_0) and the response sets the cookie employeenumber, by which the security
 * layer knows the user on every later request.
 */
public class PosUserLogin extends PosDBEngine {

  public PosUserLogin() {
    super();
  }

  /**
   * @param ctx
   *          A PosContext.
   * @return "success", or "failure" with errorMsg when the login is refused.
   */
  @Override
  public String runActivity(PosContext ctx) {
    Initialize();
    setParamMap(ctx, "sqlkey", "param");
    setParamIndex();
    PosRowSet user = (PosRowSet) Execute(ctx, "sqlkey", "param");
    // No row means the id or password did not match. errorMsg is set and "failure" returned.
    if (user == null || !user.hasNext()) {
      ctx.put("errorMsg", "Login failed: unknown user or wrong password");
      return "failure";
    }
    // If EMP_NO is missing, String.valueOf yields "null". The reset rewinds the set so the
    // consumer of resultkey sees the first row again.
    String empNo = String.valueOf(user.next().getAttribute("EMP_NO"));
    user.reset();
    String resultkey = getProperty("resultkey");
    ctx.put(resultkey == null ? "ListResult_0" : resultkey.trim(), user);

    HttpServletRequest request = (HttpServletRequest) ctx.getPosRequest();
    HttpServletResponse response = ctx.getPosResponse();
    // The cookie is set only when a servlet request and response exist. Its path is the context
    // path, or "/" for the root context, so the browser sends it back on every path of the
    // application.
    if (request != null && response != null) {
      Cookie cookie = new Cookie("employeenumber", empNo);
      cookie.setPath(request.getContextPath().length() == 0 ? "/" : request.getContextPath());
      response.addCookie(cookie);
    }
    return "success";
  }
}
