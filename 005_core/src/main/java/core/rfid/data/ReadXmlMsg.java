package core.rfid.data;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a message layout, conf/layout/&lt;name&gt;-msg.xml:
 * <pre>
 * &lt;msg id="L1SlabLock"&gt;
 *   &lt;field id="TC_LEN" desc="telegram length" length="4"/&gt;
 *   ...
 * &lt;/msg&gt;
 * </pre>
 */
public class ReadXmlMsg {

	/**
	 * The attributes (id, desc, length) of each field element, as NamedNodeMaps in document order.
	 */
	public static List getMsg(InputStream is) throws IOException {
		List list = new ArrayList();
		NodeList nodes;
		try {
			// Only direct children of the root element are read; elements nested deeper are not
			// collected.
			nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement()
					.getChildNodes();
		} catch (ParserConfigurationException e) {
			// Parser errors are wrapped so callers handle a single exception type.
			throw new IOException(e);
		} catch (SAXException e) {
			throw new IOException(e);
		}
		for (int i = 0; i < nodes.getLength(); i++) {
			// Whitespace text and comments between the fields are skipped. Any child element
			// counts, not only those named field.
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
				list.add(nodes.item(i).getAttributes());
		}
		return list;
	}
}
