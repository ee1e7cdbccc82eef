/*
 * Keeps rows in memory as maps and walks them with one cursor: next advances it and reset rewinds
 * it for another pass. As a PosPageSet it reports page size 0 and page 1, so the total row count
 * equals count.
 */
package com.zentalin.glue.dao.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Row set held in memory, not paged.
 */
public class PosRowSetImpl implements PosPageSet, Serializable {

	private final List rows = new ArrayList();

	/**
	 * Index of the next row to return. Callers must check hasNext first, because next past the end
	 * fails inside List.get.
	 */
	private int cursor;

	public void addRow(Map attributes) {
		rows.add(new Row(attributes));
	}

	public boolean hasNext() {
		return cursor < rows.size();
	}

	public PosRow next() {
		return (PosRow) rows.get(cursor++);
	}

	public void reset() {
		cursor = 0;
	}

	public int count() {
		return rows.size();
	}

	public PosRow[] getAllRow() {
		return (PosRow[]) rows.toArray(new PosRow[rows.size()]);
	}

	public int getPageSize() {
		return 0;
	}

	public int getCurrentPage() {
		return 1;
	}

	public int getTotalRowCount() {
		return rows.size();
	}

	public String toString() {
		return rows.toString();
	}

	private static class Row implements PosRow, Serializable {

		private final Map attributes;

		private final Map labels = new HashMap();

		Row(Map attributes) {
			// Copies the caller's map and keeps its iteration order, so later changes to the
			// caller's map do not reach the row.
			this.attributes = new LinkedHashMap(attributes);
			for (Iterator it = attributes.keySet().iterator(); it.hasNext();) {
				String label = (String) it.next();
				// Maps each upper-cased label to its original label; if two labels differ only in
				// case, the last one wins.
				labels.put(label.toUpperCase(), label);
			}
		}

		public Object getAttribute(String name) {
			// Tries the exact label first; otherwise "emp_no" finds "EMP_NO" through the
			// upper-cased index. An unknown label gives null.
			if (attributes.containsKey(name)) {
				return attributes.get(name);
			}
			return attributes.get(labels.get(name.toUpperCase()));
		}

		public Map getAttributes() {
			return attributes;
		}

		public String toString() {
			return attributes.toString();
		}
	}
}
