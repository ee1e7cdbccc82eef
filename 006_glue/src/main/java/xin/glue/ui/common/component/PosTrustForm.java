package xin.glue.ui.common.component;

import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.List;
import java.util.Map;

import kr.co.comsquare.rwXmlLib.RwXml;

import unnamed.HttpServletRequest;
import unnamed.HttpServletResponse;

/**
 * Request form helper; every constructor and method here only throws an Error, so none of its
 * behaviour can run.
 */
public class PosTrustForm {

	/**
	 * 请求对象
	 */
	protected HttpServletRequest request;

	/**
	 * 响应对象
	 */
    protected HttpServletResponse response;

    /**
     * 附加属性
     */
    private Map property;

    /**
     * 是否允许GET请求<br/>
     * 默认不允许
     */
    private boolean doGetAllow;

  /**
   * Throws an Error rather than setting the flag or returning this form for chaining.
   */
  public PosTrustForm setDoGetAllow(boolean doGetAllow) {
    throw new Error("Unresolved compilation problem: \n");
  }

/**
 * Throws an Error, so a form cannot be built from a request alone.
 */
public PosTrustForm(HttpServletRequest request) {
        throw new Error("Unresolved compilation problems: \n\tThe type javax.servlet.http.HttpServletRequest cannot be resolved. It is indirectly referenced from required .class files\n\tThe type javax.servlet.http.HttpServletResponse cannot be resolved. It is indirectly referenced from required .class files\n\tThe import javax.servlet.http.HttpServletRequest cannot be resolved\n\tThe import javax.servlet.http.HttpServletResponse cannot be resolved\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletResponse cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletResponse cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletResponse cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n");
    }

    /**
     * Throws an Error, so a form cannot be built from a request and response either.
     */
    public PosTrustForm(HttpServletRequest request, HttpServletResponse response) {
        throw new Error("Unresolved compilation problems: \n\tThe type javax.servlet.http.HttpServletRequest cannot be resolved. It is indirectly referenced from required .class files\n\tThe type javax.servlet.http.HttpServletResponse cannot be resolved. It is indirectly referenced from required .class files\n\tThe import javax.servlet.http.HttpServletRequest cannot be resolved\n\tThe import javax.servlet.http.HttpServletResponse cannot be resolved\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletResponse cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletResponse cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletResponse cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n");
    }

    /**
     * Throws an Error; no property is stored and nothing is returned.
     */
    public PosTrustForm addProperty(String name, String value) {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * Throws an Error, so even printing or logging a form fails.
     */
    public String toString() {
        throw new Error("Unresolved compilation problems: \n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletRequest cannot be resolved to a type\n");
    }

	/**
	 * 填充返回XML信息
	 * @param rx XML操作工具
	 * @param data 查询结果集
	 * @param voNode XML服务节点
	 */
    protected void setXml(RwXml rx, Object data, int voNode, String resultKey) {
        // Throws an Error for every data type, so no result XML is produced.
        throw new Error("Unresolved compilation problem: \n");
    }

    private void setXml(RwXml rx, Map mapData, int voNode, String resultKey) {
        throw new Error("Unresolved compilation problem: \n");
    }

    private void setXml(RwXml rx, PosRowSet rowSet, int voNode, String resultKey) {
        throw new Error("Unresolved compilation problem: \n");
    }

    private void setXml(RwXml rx, List listSet, int voNode, String resultKey) {
        throw new Error("Unresolved compilation problem: \n");
    }
}
