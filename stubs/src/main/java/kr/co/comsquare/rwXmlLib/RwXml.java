package kr.co.comsquare.rwXmlLib;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the comsquare RwXml library, which is not served: a small XML document builder
 * whose nodes are addressed by int handles, with only the members PosTrustForm calls.
 */
public class RwXml {

	private final List names = new ArrayList();

	private final List texts = new ArrayList();

	private final List attributes = new ArrayList();

	private final List children = new ArrayList();

	/**
	 * Creates the document with its root element, whose handle is 0.
	 */
	public RwXml(String rootName) {
		node(rootName, null);
	}

	/**
	 * Appends an element to the parent node; a null value leaves it without text.
	 * 
	 * @return the handle of the new node
	 */
	public int add(int parent, String name, String value) {
		int node = node(name, value);
		((List) children.get(parent)).add(Integer.valueOf(node));
		return node;
	}

	public void setAttribute(int node, String name, String value) {
		((Map) attributes.get(node)).put(name, value);
	}

	public String xmlText() {
		StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		write(sb, 0);
		return sb.toString();
	}

	private int node(String name, String value) {
		names.add(name.replaceAll("[^A-Za-z0-9_.-]", "_").replaceAll("^([^A-Za-z_])", "_$1"));
		texts.add(value);
		attributes.add(new LinkedHashMap());
		children.add(new ArrayList());
		return names.size() - 1;
	}

	private void write(StringBuffer sb, int node) {
		sb.append('<').append(names.get(node));
		Map attrs = (Map) attributes.get(node);
		for (Object key : attrs.keySet()) {
			sb.append(' ').append(key).append("=\"").append(escape((String) attrs.get(key))).append('"');
		}
		sb.append('>');
		if (texts.get(node) != null) {
			sb.append(escape((String) texts.get(node)));
		}
		for (Object child : (List) children.get(node)) {
			write(sb, ((Integer) child).intValue());
		}
		sb.append("</").append(names.get(node)).append('>');
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
