/*
 * Parses a debug log of SQL executions, holding the whole file in one shared static buffer with a
 * static read position, so readLog must run before go, next or prior. go counts forward to a
 * numbered record, optionally requiring a given date-time text before each one, and next parses
 * the record at the position into dateTime, sqlQuery and params. prior re-counts from the start to
 * the record before curIdx.
 */
package xin.glue.ui.common.component;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志读取器
 * <br>从文件里读取每一条记录
 */
public class PosGlueLogReader{

	private static StringBuffer sb = new StringBuffer();

	private static int index = 0;
	private static int curIdx = 0;

	public static String dateTime;
	public static String sqlQuery;
	public static String params;

	public static void readLog(final String filename){
		readLog(filename, null);
	}

	public static void readLog(final String filename, final String byDateTime){
		try {
			final InputStream is = new FileInputStream(filename);
			// The buffer is sized from available() and filled by a single read.
			final byte[] buffer = new byte[is.available()];
			sb.setLength(0);
			sb.append(new String(buffer, 0, is.read(buffer)));
			is.close();

			go(1, byDateTime);

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public static void go(final int serial){
		go(serial, null);
	}
	public static void go(final int serial, final String byDateTime){
		index = 0;
		int idx = 0;
		int cnt = 0;
		// serial 1 skips nothing and parses the first record; serial 3 skips two markers, leaving
		// cnt at 3.
		while(++cnt<serial){
			if(byDateTime!=null && !"".equals(byDateTime)){
				idx = sb.indexOf(byDateTime, idx);
				if(idx==-1){
					return;
				}
			}
			idx = sb.indexOf("com.zentalin.glue.dao.PosJdbcTemplate||Executing SQL", ++idx);
			// A missing marker gives -1, which is below index, so counting stops early.
			if(idx < index){
				index--;
				break;
			}
			index = idx + 1;
		}
		next();
		// This overwrites the increment made inside next with the loop count.
		curIdx = cnt;
	}

	public static void next(){
		index = sb.indexOf("com.zentalin.glue.dao.PosJdbcTemplate||Executing SQL", index);
		if(index==-1){
			return;
		}

		int cnt = 5;
		// Steps back from the marker until the five characters before it read "DEBUG".
		while(!sb.substring(index - cnt, index - cnt + 5).equals("DEBUG")){
			cnt++;
		}
		// The date-time is the 23 characters ending one character before "DEBUG".
		dateTime = sb.substring(index-cnt-24, index-cnt-1);

		int startPos = sb.indexOf("[", index);
		int endPos = sb.indexOf("]", startPos);

		// The statement sits between the first bracket pair after the marker, with tab indentation
		// after each newline dropped.
		sqlQuery = sb.substring(startPos + 1, endPos).replaceAll("\n[\t]+", "\n");

		index = endPos;

		final List param = new ArrayList();

		while(true){
			endPos+=2;
			startPos = sb.indexOf("parameter value [", endPos);
			endPos = sb.indexOf("\n", endPos);

			// Stops when the next newline comes before the next parameter text, or when none
			// remains (-1 is below index).
			if(endPos < startPos){
				break;
			}
			if(startPos < index){
				break;
			}

			// Skips the 17 characters of "parameter value [" and keeps the text up to the closing
			// bracket.
			param.add(sb.substring(startPos + 17, sb.indexOf("]", startPos)));
			index = endPos;
		}

		params = "";
		final int size = param.size();
		for(int i=0; i<size; i++){
			params +="parameter " + (i+1) + ": " + param.get(i).toString() + "\n";
		}

		curIdx++;
	}

	public static void next(final String byDateTime){
		if(byDateTime!=null && !"".equals(byDateTime)){
			index = sb.indexOf(byDateTime, index);
		}
		next();
	}
	public static void prior(){
		go(curIdx-1, null);
	}
	public static void prior(final String byDateTime){
		go(curIdx-1, byDateTime);
	}

	public static void main(final String[] args) {
		readLog("F:\\glue_app_debug.log");

		go(8);
		prior();
	}
}
