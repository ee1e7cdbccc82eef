package xin.glue.ui.B.common;

import com.zentalin.glue.dao.PosJdbcDao;
import com.zentalin.glue.dao.manager.PosQueryDefinition;
import com.zentalin.glue.dao.manager.PosQueryManager;

/**
 * Gives a mutable copy of a named query so callers can append conditions.
 */
public class SqlTools {

	/**
	 * @param   id the query's reference id
	 * @param   pdj  PosJdbcDao instance
	 * @return StringBuffer
	 * */
	public static StringBuffer getSql( String id ,PosJdbcDao pdj){
		PosQueryManager pqm = pdj.getQueryManager();
		PosQueryDefinition pqd = pqm.getQueryDefinition(id);
		return new StringBuffer(pqd.getQueryStatement());
	}
}
