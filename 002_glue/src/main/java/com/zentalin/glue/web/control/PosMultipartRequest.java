/*
 * Parses a multipart request once with commons-fileupload, splitting its items into form fields
 * and uploaded files. Form fields collect their UTF-8 decoded values as String arrays under the
 * field name, the same shape as the servlet parameter map. File items are kept by field name in
 * arrival order. Callers then read file names through getFileNames, file contents through
 * getInputStream and form fields through getParameterMap.
 */
package com.zentalin.glue.web.control;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

import com.zentalin.glue.PosException;

/**
 * The uploaded files and form fields of a multipart request.
 */
public class PosMultipartRequest {

	/**
	 * Maps field names to FileItems in arrival order; a second file under the same field name
	 * replaces the first.
	 */
	private final Map files = new LinkedHashMap();

	private final Map parameters = new HashMap();

	/**
	 * @return the parsed request, or null when the request is not multipart
	 */
	public static PosMultipartRequest parse(HttpServletRequest request) {
		// Returns null for a request that is not multipart, not an empty object, so callers must
		// check for null.
		if (!ServletFileUpload.isMultipartContent(request)) {
			return null;
		}
		PosMultipartRequest multi = new PosMultipartRequest();
		try {
			// A DiskFileItemFactory with its defaults keeps small items in memory and writes
			// larger ones to temporary files.
			List items = new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request);
			for (Iterator it = items.iterator(); it.hasNext();) {
				FileItem item = (FileItem) it.next();
				if (item.isFormField()) {
					String[] old = (String[]) multi.parameters.get(item.getFieldName());
					// Grows the array by one for each repeated field, so two "tag" fields with
					// values a and b give ["a", "b"].
					String[] values = new String[old == null ? 1 : old.length + 1];
					if (old != null) {
						System.arraycopy(old, 0, values, 0, old.length);
					}
					// Always decodes as UTF-8, whatever encoding the request declares.
					values[values.length - 1] = item.getString("UTF-8");
					multi.parameters.put(item.getFieldName(), values);
				} else {
					multi.files.put(item.getFieldName(), item);
				}
			}
		} catch (FileUploadException e) {
			throw new PosException("Multipart request can not be read", e);
		} catch (IOException e) {
			throw new PosException("Multipart request can not be read", e);
		}
		return multi;
	}

	/**
	 * @return the names of the file fields
	 */
	public Iterator getFileNames() {
		return files.keySet().iterator();
	}

	public InputStream getInputStream(String fileName) {
		try {
			// The name must be one that getFileNames returns; any other name finds no FileItem.
			return ((FileItem) files.get(fileName)).getInputStream();
		} catch (IOException e) {
			throw new PosException("Uploaded file " + fileName + " can not be read", e);
		}
	}

	public Map getParameterMap() {
		return parameters;
	}
}
