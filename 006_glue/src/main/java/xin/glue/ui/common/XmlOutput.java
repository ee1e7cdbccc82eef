package xin.glue.ui.common;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The XML counterpart of OutExcelCommon, written from its callers (the report exports): the
 * posted JSON list as an XML file, and that file packed into a zip beside it.
 */
public class XmlOutput {

	/**
	 * Writes fileName: a header row of the titles, then one row per JSON object. As in
	 * OutExcelCommon, only the first element of colRef and title is read; keys and titles are
	 * separated by '^' (title rows by '|'), and a missing value gives an empty column.
	 */
	public static void createXml(String fileName, String jsonStr, String[] colRef, String[] title) throws Exception {
		// split takes a regex, hence the escaped '^'. Trailing empty keys are dropped by split.
		String[] colRefs = colRef[0].split("\\^");
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element list = doc.createElement("list");
		doc.appendChild(list);
		// Each '|'-separated title row becomes one <title> element.
		String[] ts = title[0].split("\\|");
		for (int i = 0; i < ts.length; i++) {
			Element head = doc.createElement("title");
			list.appendChild(head);
			String[] titles = ts[i].split("\\^");
			for (int j = 0; j < titles.length; j++) {
				Element col = doc.createElement("col");
				// Titles beyond the number of keys get no name attribute.
				if (j < colRefs.length) {
					col.setAttribute("name", colRefs[j]);
				}
				col.setTextContent(titles[j]);
				head.appendChild(col);
			}
		}
		JSONArray array = JSONArray.parseArray(jsonStr);
		for (int i = 0; i < array.size(); i++) {
			// Every array element must be a JSON object, or the cast throws ClassCastException.
			JSONObject jobj = (JSONObject) array.get(i);
			Element row = doc.createElement("row");
			list.appendChild(row);
			for (int j = 0; j < colRefs.length; j++) {
				Element col = doc.createElement("col");
				col.setAttribute("name", colRefs[j]);
				// A missing key gives null, which is written as an empty column.
				String value = jobj.getString(colRefs[j]);
				col.setTextContent(value == null ? "" : value);
				row.appendChild(col);
			}
		}
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		File file = new File(fileName);
		// fileName needs a directory part, because a bare name has a null parent.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			transformer.transform(new DOMSource(doc), new StreamResult(out));
		} finally {
			out.close();
		}
	}

	/**
	 * Packs fileName into fileName + ".zip", with the file's own name as the entry.
	 */
	public static void compress(String fileName) throws Exception {
		File file = new File(fileName);
		// The zip lies beside the file, and an existing zip of that name is overwritten.
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(fileName + ".zip"));
		InputStream in = new FileInputStream(file);
		try {
			zip.putNextEntry(new ZipEntry(file.getName()));
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				zip.write(buf, 0, n);
			}
			zip.closeEntry();
		} finally {
			in.close();
			// Closing the zip writes its central directory. Without the close, the archive is not
			// readable.
			zip.close();
		}
	}
}
