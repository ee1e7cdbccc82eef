/*
 * Loads a field layout from "<id>-msg.xml" and uses it to split fixed-width strings into named
 * values. runDomXmlParser reads each element child of the root as a message and records its id in
 * docId. For every element under a message, it appends one Hashtable to items holding the seq, id,
 * name, datatype and length attributes, in document order. cutStr then walks items with a running
 * offset and stores each field's slice of revStr under "value". Call the constructor first, then
 * runDomXmlParser once, then setRevStr and cutStr for each string; a second runDomXmlParser call
 * appends the layout to items again.
 */
package xin.glue.ui.G.G07;

import com.sun.org.apache.xerces.internal.dom.DocumentImpl;
import com.sun.org.apache.xml.internal.serialize.OutputFormat;
import com.sun.org.apache.xml.internal.serialize.XMLSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * xml pasere
 * 
 * 
 */
public class DomXmlParser {
	/**
	 * Both are created by runDomXmlParser on each call.
	 */
	DocumentBuilderFactory domfac = null;

	DocumentBuilder dombuilder = null;

	// 存放解析之后的值
	private ArrayList items = new ArrayList();

	/**
	 * The string that cutStr slices; it is null until setRevStr is called.
	 */
	String revStr = null;

	/**
	 * Full path of the layout file, built by the constructor.
	 */
	String xpath = null;

	/**
	 * Id of the last message element parsed, overwritten for each message; createXmlFile writes it
	 * back out.
	 */
	String docId = null;

	private String msgFileName = null;

	// 计算XML文件中字段长度
	private int strLenTagFrom = 0;

	/**
	 * End offset of the current field in cutStr, paired with strLenTagFrom as the start; cutStr
	 * resets both to 0 when it finishes.
	 */
	private int strLenTagto = 0;

	/**
	 * The argument becomes "<arg>-msg.xml" under the XML_PARSE folder: the system property or the
	 * xml.parse.dir setting of xmlparse.properties.
	 */
	public DomXmlParser(String xpath) {
		// 组装XML配置文件路径
		this.msgFileName = xpath + "-msg.xml";
		// The folder is joined to the file name with no separator added, so "/data/xml/" and "A01"
		// give "/data/xml/A01-msg.xml". The bundle lookup runs even when the system property is
		// set, because it is the default argument.
		this.xpath = System.getProperty("xml.parse.dir", java.util.ResourceBundle.getBundle("xmlparse").getString("xml.parse.dir")) + this.msgFileName;
	}

	// 接收到字符串
	public void setRevStr(String revStr) {
		this.revStr = revStr;
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * 初始化工作
	 */
	public void runDomXmlParser() {
		try {
			// 获取解析器实例，并初始化解析器
			domfac = DocumentBuilderFactory.newInstance();
			// 禁止加载外部实体
			domfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// 获得解析器
			dombuilder = domfac.newDocumentBuilder();
			// A name that has a directory part differs from its File.getName result, so
			// "../A01-msg.xml" is refused here. The FileNotFoundException is caught below and
			// leaves items unchanged.
			if (!new File(msgFileName).getName().equals(msgFileName)) {
				throw new FileNotFoundException(xpath);
			}
			InputStream is = new FileInputStream(xpath);
			// 通过解析类解析xml配置文档
			Document doc = dombuilder.parse(is);

			// 获取根元素
			Element root = doc.getDocumentElement();
			// 获取根元素下孩子的集合
			NodeList msgs = root.getChildNodes();
			if (msgs != null) {
				// 遍历每个孩子的属性
				for (int i = 0; i < msgs.getLength(); i++) {
					Node msg = msgs.item(i);
					// 只处理元素节点
					if (msg.getNodeType() == 1) {

						// 获取根节点的ID
						docId = msg.getAttributes().getNamedItem("id")
								.getNodeValue();
						NodeList attributes = msg.getChildNodes();
						if (attributes != null) {
							for (int j = 0; j < attributes.getLength(); j++) {
								Node attribute = attributes.item(j);
								if (attribute.getNodeType() == 1) {

									Hashtable ht = new Hashtable();
									// 获取节点的属性和属性值
									String seq = attribute.getAttributes()
											.getNamedItem("seq").getNodeValue();
									String id = attribute.getAttributes()
											.getNamedItem("id").getNodeValue();
									String name = attribute.getAttributes()
											.getNamedItem("name")
											.getNodeValue();
									String datatype = attribute.getAttributes()
											.getNamedItem("datatype")
											.getNodeValue();
									String length = attribute.getAttributes()
											.getNamedItem("length")
											.getNodeValue();

									// 将各字段的属性放入HashTable中
									ht.put("seq", seq);
									ht.put("id", id);
									ht.put("name", name);
									ht.put("datatype", datatype);
									ht.put("length", length);
									// 将HashTable放入ArrayList中
									items.add(ht);
								}
							}

						}
					}
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints each layout entry to standard output as seq, id, name, datatype and length, separated
	 * by "---".
	 */
	private void displayItes() {
		for (int i = 0; i < items.size(); i++) {
			Hashtable data = (Hashtable) items.get(i);
			System.out.print(data.get("seq") + "---");

			System.out.print(data.get("id") + "---");

			System.out.print(data.get("name") + "---");

			System.out.print(data.get("datatype") + "---");

			System.out.println(data.get("length"));
		}
	}

	/**
	 * Same as displayItes, with the cut value added after id.
	 */
	private void displayItes2() {
		for (int i = 0; i < items.size(); i++) {
			// 对每个item的元素进行操作
			Hashtable data = (Hashtable) items.get(i);
			System.out.print(data.get("seq") + "---");

			System.out.print(data.get("id") + "---");

			System.out.print(data.get("value") + "---");

			System.out.print(data.get("name") + "---");

			System.out.print(data.get("datatype") + "---");

			System.out.println(data.get("length"));
		}
	}

	/**
	 * 解析字符串
	 */
	public void cutStr() {
		// Example: with lengths "4" and "2" and revStr "ABCDEF", the first field gets "ABCD"
		// (offsets 0 to 4) and the second gets "EF" (4 to 6).
		for (int i = 0; i < items.size(); i++) {
			// 对每个item的元素进行操作
			Hashtable data = (Hashtable) items.get(i);
			try {
				// The end offset moves before the substring but the start moves only after it
				// succeeds. After a failed cut, the next field's slice therefore starts at the
				// failed field's start.
				strLenTagto = strLenTagto
						+ Integer.parseInt((String) data.get("length"));
				// A value from the previous string is removed from data when this cut fails,
				// since the entry is reused.
				String tempStr = revStr.substring(strLenTagFrom, strLenTagto);

				// 将该字段放入HashTable并赋值
				data.put("value", tempStr);
				strLenTagFrom = strLenTagFrom
						+ Integer.parseInt((String) data.get("length"));

			} catch (Exception e) {
				data.remove("value");
				e.printStackTrace();
			}
		}
		// Resetting here makes the next string start at offset 0.
		strLenTagto = 0;
		strLenTagFrom = 0;

	}

	/**
	 * 拼凑XML文件，目前用不着，或许日后能用到
	 */
	private void createXmlFile() {
		// Builds a single msg element from docId and the items with their values. It writes them
		// as indented GB2312 XML to test.xml in the XML_PARSE folder; any failure is only printed.
		Document doc = new DocumentImpl();

		Element root = doc.createElement("msgs");

		doc.appendChild(root);

		Element msg = doc.createElement("msg");
		msg.setAttribute("id", docId);
		root.appendChild(msg);

		for (int i = 0; i < items.size(); i++) {
			Element attribute = doc.createElement("attribute");
			Hashtable data = (Hashtable) items.get(i);
			attribute.setAttribute("seq", (String) data.get("seq"));

			attribute.setAttribute("id", (String) data.get("id"));

			attribute.setAttribute("value", (String) data.get("value"));

			attribute.setAttribute("name", (String) data.get("name"));

			attribute.setAttribute("datatype", (String) data.get("datatype"));

			attribute.setAttribute("length", (String) data.get("length"));

			msg.appendChild(attribute);
		}

		try {
			doc.setXmlVersion("1.0");

			OutputFormat format = new OutputFormat(); // Serialize DOM

			format.setLineSeparator("\n");

			format.setIndenting(true); // Indent output

			format.setEncoding("GB2312");

			FileWriter fout = new FileWriter(System.getProperty("xml.parse.dir", java.util.ResourceBundle.getBundle("xmlparse").getString("xml.parse.dir")) + "test.xml");

			XMLSerializer serial = new XMLSerializer(fout, format);

			// As a DOM Serializer
			serial.asDOMSerializer();

			serial.serialize(doc.getDocumentElement());

			fout.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
