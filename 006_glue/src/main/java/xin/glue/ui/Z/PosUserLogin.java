package xin.glue.ui.Z;

import com.zentalin.glue.context.PosContext;

import xin.glue.ui.common.PosDBEngine;

/**
 * Description : 서블릿 API를 사용할 수 없어 생성 및 실행 시 Error를 던진다.
 */
public class PosUserLogin extends PosDBEngine {

  /**
   * Always throws an Error.
   */
  public PosUserLogin() {
    super();
    throw new Error("Unresolved compilation problems: \n\tThe import javax.servlet.http.Cookie cannot be resolved\n\tThe import javax.servlet.http.HttpServletRequest cannot be resolved\n\tThe import javax.servlet.http.HttpServletResponse cannot be resolved\n\tHttpServletResponse cannot be resolved to a type\n\tHttpServletResponse cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tCookie cannot be resolved to a type\n\tCookie cannot be resolved to a type\n\tCookie cannot be resolved to a type\n\tCookie cannot be resolved to a type\n");
  }

  /**
   * Always throws an Error.
   * 
   * @param ctx
   *          A PosContext.
   * @return never returns.
   */
  @Override
  public String runActivity(PosContext ctx) {
    throw new Error("Unresolved compilation problems: \n\tHttpServletResponse cannot be resolved to a type\n\tHttpServletResponse cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tCookie cannot be resolved to a type\n\tCookie cannot be resolved to a type\n\tCookie cannot be resolved to a type\n\tCookie cannot be resolved to a type\n");
  }
}
