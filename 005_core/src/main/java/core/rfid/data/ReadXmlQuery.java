package core.rfid.data;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the SQL of a query id from conf/query/select-query.xml or update-query.xml:
 * <pre>
 * &lt;queries&gt;
 *   &lt;query id="RECV_TCPIP"&gt;&lt;![CDATA[ SELECT ... ]]&gt;&lt;/query&gt;
 * &lt;/queries&gt;
 * </pre>
 */
public class ReadXmlQuery {

	/**
	 * The trimmed text of the query with this id, or null when the file has none.
	 */
	public static String getStatement(InputStream is, String queryId) throws IOException {
		NodeList queries;
		try {
			// Queries are searched anywhere in the document, in document order.
			queries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is)
					.getElementsByTagName("query");
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		} catch (SAXException e) {
			throw new IOException(e);
		}
		for (int i = 0; i < queries.getLength(); i++) {
			Element query = (Element) queries.item(i);
			// On a duplicate id the first query wins.
			if (query.getAttribute("id").equals(queryId))
				return query.getTextContent().trim();
		}
		return null;
	}
}
