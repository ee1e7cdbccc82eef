/*
 * Builds fixed-width text messages from a Hashtable by following an XML layout, and runs select
 * and update SQL looked up by id in XML files. getSendMsg fills each layout field from the data, a
 * placeholder or the current time, pads or cuts it to its width, then writes the total length over
 * the first four characters. executeQuery and executeUpdate load the statement text, bind each
 * parameter as a string by position and release JDBC resources through DBUtil.close.
 */
package core.rfid.data;

import core.util.DBUtil;
import core.util.LogUtil;
import core.util.PosClassLoaderUtil;
import core.util.UtilFunc;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.w3c.dom.NamedNodeMap;

public class SendMsg {
	
	private static String log_prefix = "[SendMsg]";
	
	public static String L1CoilDest		= "L1CoilDest";
	public static String L1CoilLock		= "L1CoilLock";
	public static String L1CoilTakeIn	= "L1CoilTakeIn";
	public static String L1CoilTakeOut	= "L1CoilTakeOut";
	public static String L1CoilUnLock	= "L1CoilUnLock";
	public static String L1RollGrdSch	= "L1RollGrdSch";
	public static String L1SlabLock		= "L1SlabLock";
	public static String L1SlabTakeIn	= "L1SlabTakeIn";
	public static String L1SlabTakeOut	= "L1SlabTakeOut";
	public static String L1SlabUnlock	= "L1SlabUnlock";
	
	public static String L2CoilNoIns	= "L2CoilNoIns";			
	public static String L2MillIns		= "L2MillIns";			
	public static String L2RhtIns		= "L2RhtIns";	
	public static String L2RollData		= "L2RollData";	
	public static String L2RollUnitIns	= "L2RollUnitIns";			
	public static String L2SlabTakeIn	= "L2SlabTakeIn";			

	public static String L2_TCPIP = "L2_TCPIP";
	public static String SEND_TCPIP = "SEND_TCPIP";
	public static String RECV_TCPIP = "RECV_TCPIP";
	
	/**
	 * 전문을 공백으로 채워 지정한 길이로 맞추기
	 * @param sMsg
	 * @param newLength
	 */
	private static void setLength(StringBuffer sMsg, int newLength) {
		// Pads to newLength + 1 characters when shorter, then cuts back to newLength, which also
		// truncates a value wider than its field. Example: "AB" with newLength 4 becomes "AB" plus
		// two spaces.
		int length = sMsg.length();
		for (int i = length; i <= newLength; i++) {
			sMsg.append(' ');
		}
		sMsg.setLength(newLength);
	}
	
	/**
	 * 전송 헤더 부분 구하기
	 * @param len
	 * @return
	 */
	private static String setLength(int len) {
		// Left-pads with zeros to four digits: 7 gives "0007" and 215 gives "0215"; 1000 and above
		// are written unpadded.
		if (len < 10) 			return new StringBuffer("000").append(len).toString();
		else if (len < 100) 	return new StringBuffer("00").append(len).toString();
		else if (len < 1000) 	return new StringBuffer("0").append(len).toString();
		else 					return new StringBuffer().append(len).toString();
	}
	
	/**
	 * 일단 입력받은 데이터는 Hashtable 형태로 전송 한다.
	 * 이때 넘어온 데이터는 레이아웃에 따라 순서대로 데이터를 매핑하여, String 형태로 변환 한다.
	 * @param sendData			# 전송할 데이터
	 * @param layoutName		# 전송 레이아웃
	 * @param isContainEndChar	# "\n" 의 유무, true - 문자열 끝에 포함, false - 포함안됨
	 * @return
	 */
	public static String getSendMsg(Hashtable sendData,  String layoutName, boolean isContainEndChar) {
		
		StringBuffer sMsg = new StringBuffer();
		StringBuffer lMsg = new StringBuffer(" send data:");
		
		try {
			// ReadXmlMsg.getMsg yields one NamedNodeMap per field of
			// conf/layout/<layoutName>-msg.xml, in message order.
			URL url = PosClassLoaderUtil.getExtendResource(new StringBuffer("conf/layout/").append(layoutName).append("-msg.xml").toString());
		
			InputStream is = url.openStream();
			List list = ReadXmlMsg.getMsg(is);
			is.close();
			
			int count = list.size();
			int iLen = 0;
			for (int i = 0; i < count; i++) {
				
				NamedNodeMap map = (NamedNodeMap)list.get(i);
				// A missing id, desc or length attribute, or a non-numeric length, throws here,
				// and this method does not catch it.
				String nodeValue = map.getNamedItem("id").getNodeValue();
				String nodeName = map.getNamedItem("desc").getNodeValue();
		        int nodeLen = Integer.parseInt(map.getNamedItem("length").getNodeValue());
				
				// nodeValue : 키값, NULL, SYSDATETIME, TC_LEN 구분하기
				if (nodeValue.equals("TC_LEN")) { 				// TC_LEN
					// Placeholder that the real total length overwrites after the loop.
					nodeValue = "0000";
				} else if (nodeValue.equals("SYSDATETIME"))	{	// 현재 시간
					nodeValue = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
				} else if (!nodeValue.equals("NULL")) {			// 키값
					if (sendData.get(nodeValue) != null) {
						nodeValue = sendData.get(nodeValue).toString();
					}
				} else {										// NULL
					nodeValue = "";
				}
				
				lMsg.append(new StringBuffer(nodeName).append("\t[").toString())
					.append(setLength(iLen))
					.append(new StringBuffer("  ").append(setLength(nodeLen)).append("]: ").toString())
					.append(nodeValue).append('\n');
				sMsg.append(nodeValue);
				
				// iLen is the running end offset; the buffer held exactly the previous offset
				// before this append, so padding to iLen fixes this field at its declared width.
				// Widths 4, 14 and 3 give offsets 0, 4 and 18 and a 21-character body.
				iLen += nodeLen;				
				setLength(sMsg, iLen);
			}
			
			// 끝에 \n 추가
			if (isContainEndChar) {
				sMsg.append('\n');
				// With those widths the total becomes 22, written as "0022".
				iLen += 1;	// 1 Length 추가
			}
			
			// TC length 추가
			String sLen = setLength(iLen);
			// Assumes each layout starts with a four-character TC_LEN field; any other first field
			// would have its first four characters overwritten.
			sMsg.replace(0, 4, sLen);
			
			// Puts the length over the first field's placeholder in the log text, then inserts the
			// whole message right after " send data:".
			lMsg.replace(lMsg.indexOf("]:") + 3, lMsg.indexOf("]:") + 7, sLen)
				.insert(lMsg.indexOf(":") + 1, sMsg.toString());
			
		} catch (IOException e) {
			// The partial message, possibly empty, is still logged and returned, so callers get no
			// separate error signal.
			LogUtil.error(log_prefix, e);
		}
		
		LogUtil.info(log_prefix, lMsg.toString());
		
		return sMsg.toString();
	}
	
	/*********************************************************************
	 * SELECT - 공통으로 사용하는 select query
	 *********************************************************************/ 
	
	/**
	 * Select Query only
	 * @param queryId
	 * @return
	 */
	public static ArrayList executeQuery(String queryId) {
		return executeQuery(queryId, null);
	}
	
	/**
	 * Execute select query with parameter 
	 * @param queryId
	 * @param params
	 * @return
	 */
	public static ArrayList executeQuery(String queryId, String[] params) {
		
		Connection conn 		= null;
		PreparedStatement stmt	= null;
		ResultSet		rs		= null;
		
		String	sqlQuery	= null;
		
		ArrayList arrList = new ArrayList();
		
		try {
			URL url = PosClassLoaderUtil.getExtendResource("conf/query/select-query.xml");
			InputStream is = url.openStream();
			sqlQuery = ReadXmlQuery.getStatement(is, queryId);
			is.close();
	        
	        conn = DBUtil.getConnection();
	        stmt = conn.prepareStatement(sqlQuery);
	        // parameter 입력
	        if(params != null) {	        	
	        	for(int i = 0; i < params.length; ++i) {
	        		// JDBC indexes from 1, so params[0] binds the first placeholder.
	        		stmt.setString(i + 1, params[i]);
	        	}
	        }
	        
	        rs = stmt.executeQuery();
	        
	        ResultSetMetaData rsmd = rs.getMetaData();
	        // Plus one so the loop covers columns 1 to getColumnCount.
	        final int count = rsmd.getColumnCount()+1;
	        
	        // arraylist로 반환
	        while(rs.next()) {	        	
	        	Hashtable ht = new Hashtable();
	        	for(int i = 1; i < count; ++i) {
	        		// Each row becomes a Hashtable keyed by column label, so duplicate labels keep
	        		// only the last column.
	        		ht.put(rsmd.getColumnLabel(i), UtilFunc.NullToSpace(rs.getString(i), 0));
	        	}
	        	arrList.add(ht);
	        }
			
		} catch(SQLException se) {
			// Errors are logged and swallowed, so a failure returns an empty or partial list, just
			// like a query with fewer rows.
			LogUtil.error(new StringBuffer("[SQLException] ").append(sqlQuery).toString());
		} catch(Exception e) {
			LogUtil.error(new StringBuffer("[Exception] ").append(e).toString());
		} finally {
			DBUtil.close(rs, stmt, conn);
		}
		
		return arrList;
		
	}

	/**
	 * Execute Query
	 * @param queryId
	 * @return
	 */
	public static boolean executeUpdate(String queryId) {
		return executeUpdate(queryId, null);
	}
	
	/**
	 * Execute Query
	 * @param queryId
	 * @param params
	 * @return
	 */
	public static boolean executeUpdate(String queryId, String[] params) {
		
		Connection conn 		= null;
		PreparedStatement stmt	= null;
		String	sqlQuery		= null;
		
		try {
			URL url = PosClassLoaderUtil.getExtendResource("conf/query/update-query.xml");
			InputStream is = url.openStream();
			sqlQuery = ReadXmlQuery.getStatement(is, queryId);
			is.close();
			
	        conn 		= DBUtil.getConnection();
	        stmt 		= conn.prepareStatement(sqlQuery);
	        
	        if(params != null) {	        	
	        	for(int i = 0; i < params.length; ++i) {
	        		stmt.setString(i + 1, params[i]);
	        	}
	        }
	        // The affected-row count is ignored, so true means only that no exception occurred,
	        // even when no row changed.
	        stmt.executeUpdate();	        
		} catch(SQLException se) {
			LogUtil.error(log_prefix, new StringBuffer(" [SQLException] ").append(sqlQuery).toString());
			return false;
		} catch(Exception e) {
			LogUtil.error(log_prefix, new StringBuffer(" [Exception] ").append(e).toString());
			return false;
		} finally {
			DBUtil.close(null, stmt, conn);
		}
		
		return true;
		
	}

}
