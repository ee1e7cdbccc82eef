package xin.glue.ui.common.component;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kr.co.comsquare.rwXmlLib.RwXml;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Request form helper: answers a request in XML, from the context the request left in its
 * attribute "PosContext". Each key of the context's ResultKeyList becomes a node of the service
 * node; the service's failure becomes the error node.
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

  public PosTrustForm setDoGetAllow(boolean doGetAllow) {
    this.doGetAllow = doGetAllow;
    return this;
  }

public PosTrustForm(HttpServletRequest request) {
        this(request, null);
    }

    public PosTrustForm(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
        this.property = new LinkedHashMap();
    }

    public PosTrustForm addProperty(String name, String value) {
        property.put(name, value);
        return this;
    }

    /**
     * The XML answer: a GET is refused unless allowed.
     */
    public String toString() {
        RwXml rx = new RwXml("root");
        for (Iterator it = property.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            rx.setAttribute(0, (String) entry.getKey(), (String) entry.getValue());
        }
        if ("GET".equalsIgnoreCase(request.getMethod()) && !doGetAllow) {
            rx.add(0, "error", "GET request is not allowed");
            return rx.xmlText();
        }
        PosContext ctx = (PosContext) request.getAttribute("PosContext");
        int voNode = rx.add(0, "vo", null);
        Object service = ctx == null ? request.getParameter("ServiceName") : ctx.get("ServiceName");
        rx.setAttribute(voNode, "service", String.valueOf(service instanceof String[] ? ((String[]) service)[0] : service));
        if (ctx == null) {
            rx.add(0, "error", "No service was run");
            return rx.xmlText();
        }
        String[] keys = (String[]) ctx.get("ResultKeyList");
        for (int i = 0; keys != null && i < keys.length; i++) {
            setXml(rx, ctx.get(keys[i]), voNode, keys[i]);
        }
        if (ctx.getException() != null) {
            rx.add(0, "error", String.valueOf(ctx.getException().getMessage()));
        }
        return rx.xmlText();
    }

	/**
	 * 填充返回XML信息
	 * @param rx XML操作工具
	 * @param data 查询结果集
	 * @param voNode XML服务节点
	 */
    protected void setXml(RwXml rx, Object data, int voNode, String resultKey) {
        if (data instanceof Map) {
            setXml(rx, (Map) data, rx.add(voNode, resultKey, null), resultKey);
        } else if (data instanceof PosRowSet) {
            setXml(rx, (PosRowSet) data, rx.add(voNode, resultKey, null), resultKey);
        } else if (data instanceof List) {
            setXml(rx, (List) data, rx.add(voNode, resultKey, null), resultKey);
        } else if (data instanceof String[]) {
            String[] values = (String[]) data;
            int node = rx.add(voNode, resultKey, null);
            for (int i = 0; i < values.length; i++) {
                rx.add(node, "value", values[i]);
            }
        } else {
            rx.add(voNode, resultKey, data == null ? null : data.toString());
        }
    }

    /**
     * A map is one record of name and value pairs.
     */
    private void setXml(RwXml rx, Map mapData, int voNode, String resultKey) {
        int record = rx.add(voNode, "record", null);
        for (Iterator it = mapData.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            Object value = entry.getValue();
            rx.add(record, String.valueOf(entry.getKey()), value == null || value instanceof java.io.InputStream ? null : value.toString());
        }
    }

    /**
     * A row set is one record per row.
     */
    private void setXml(RwXml rx, PosRowSet rowSet, int voNode, String resultKey) {
        PosRow[] rows = rowSet.getAllRow();
        for (int i = 0; i < rows.length; i++) {
            setXml(rx, rows[i].getAttributes(), voNode, resultKey);
        }
    }

    /**
     * A list gives the records of its row sets and maps, and a value for each other element.
     */
    private void setXml(RwXml rx, List listSet, int voNode, String resultKey) {
        for (int i = 0; i < listSet.size(); i++) {
            Object data = listSet.get(i);
            if (data instanceof Map) {
                setXml(rx, (Map) data, voNode, resultKey);
            } else if (data instanceof PosRowSet) {
                setXml(rx, (PosRowSet) data, voNode, resultKey);
            } else {
                rx.add(voNode, "value", data == null ? null : data.toString());
            }
        }
    }
}
