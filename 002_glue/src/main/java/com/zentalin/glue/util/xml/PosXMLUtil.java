package com.zentalin.glue.util.xml;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads an XML file into maps: the result holds the root element under its tag name; an element
 * is a Map of its attributes and its child elements by tag name, a child that occurs once being a
 * Map and one that occurs several times an ArrayList of Maps.
 */
public class PosXMLUtil {

	public Map loadXMLFileName(String fileName) throws Exception {
		// A relative name resolves against the working directory. load closes the stream.
		return load(new FileInputStream(fileName));
	}

	public Object loadXMLFromClasspath(String resource) throws Exception {
		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource);
		if (in == null) {
			throw new FileNotFoundException("Classpath resource " + resource + " not found");
		}
		return load(in);
	}

	/**
	 * @return the elements of the tag in every XML file that the classpath pattern names, in file
	 *         order; each element's document URI names its file
	 */
	public static List loadElements(String locationPattern, String tagName) throws Exception {
		List elements = new ArrayList();
		Resource[] files = new PathMatchingResourcePatternResolver().getResources(locationPattern);
		for (int i = 0; i < files.length; i++) {
			InputStream in = files[i].getInputStream();
			try {
				NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(in, files[i].getURL().toString()).getElementsByTagName(tagName);
				for (int j = 0; j < nodes.getLength(); j++) {
					// The nodes stay attached to their documents, so every parsed document stays
					// in memory as long as the list does.
					elements.add(nodes.item(j));
				}
			} finally {
				// Closed even when parsing fails.
				in.close();
			}
		}
		return elements;
	}

	private Map load(InputStream in) throws Exception {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			Map result = new HashMap();
			// Root tag name to root map; a queries file gives {queries={query=...}}.
			result.put(root.getTagName(), toMap(root));
			return result;
		} finally {
			in.close();
		}
	}

	private Map toMap(Element element) {
		Map map = new LinkedHashMap();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			// Attributes go in first. A child element with the same name as an attribute joins it
			// in a list: [attribute text, child map].
			map.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			// Text and comment nodes are skipped, so the text of an element is not kept.
			if (child.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			String tag = ((Element) child).getTagName();
			Map value = toMap((Element) child);
			Object old = map.get(tag);
			// A tag seen once is a Map, and a second occurrence turns it into a List. For example,
			// <a><b/><b/></a> gives {b=[{}, {}]}, so callers check with PosMessageUtil.isList.
			if (old == null) {
				map.put(tag, value);
			} else if (old instanceof List) {
				((List) old).add(value);
			} else {
				List list = new ArrayList();
				list.add(old);
				list.add(value);
				map.put(tag, list);
			}
		}
		return map;
	}
}
