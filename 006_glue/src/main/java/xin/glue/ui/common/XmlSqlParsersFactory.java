/*
 * Holds SQL text by id in one static map, shared by the singleton instance and the static getSql.
 */
package xin.glue.ui.common;

import java.util.HashMap;

public class XmlSqlParsersFactory {
	
	private static HashMap fMap = new HashMap();
	private static XmlSqlParsersFactory xspf = new XmlSqlParsersFactory();
	
	public static XmlSqlParsersFactory getInstance(){
		return xspf;
	}
	
	public void putSql(Object key,Object value){
		fMap.put(key,value);
	}
	
	public static String getSql(String sqlID){
		// An unknown id makes get return null, and toString then throws NullPointerException.
		String sql = fMap.get(sqlID).toString();
		return sql;
	}
	
	public int getLen(){
		return fMap.size();
	}
	
	public void putAll(HashMap m){
		fMap.putAll(m);
	}
}
