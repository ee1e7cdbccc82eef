package com.zentalin.glue.dao.sequence;

import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * Database sequences of a DAO.
 */
public class PosSequence {

	private final PosGenericDao dao;

	public PosSequence(PosGenericDao dao) {
		this.dao = dao;
	}

	/**
	 * @return the next value of the named sequence
	 */
	public String getNextStringValue(String sequenceName) {
		// NEXTVAL and DUAL are Oracle syntax; each call uses up one value of the sequence.
		PosRowSet rs = dao.findByQueryStatement("SELECT " + sequenceName + ".NEXTVAL AS NEXT_VALUE FROM DUAL");
		return rs.next().getAttribute("NEXT_VALUE").toString();
	}
}
