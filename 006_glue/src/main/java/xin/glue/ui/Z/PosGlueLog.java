package xin.glue.ui.Z;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import xin.glue.ui.common.component.PosGlueLogReader;

/**
 * log4j의 로그 파일을 조회하기 위한 UI 엔진
 * 
 */
public class PosGlueLog extends PosActivity {

	// 로그 디렉터리: 설정 mes.gluelog.dir (운영 서버는 /was/admin/gluelog/), 기본은 작업 디렉터리
	// (JVM "logs" reads ./logs/glue_app_debug.log, where log4j.properties writes it)
	private static final String LOG_BASE_DIR = System.getProperty("mes.gluelog.dir", "./");

	/**
	 * Canonical paths resolve ".." and links, so a JVM or LOG value that climbs out of the base
	 * fails the check. The added separator stops a sibling such as "./logs2" from matching
	 * "./logs". An IOException counts as outside.
	 */
	private static boolean isInLogDir(String filename) {
		try {
			String base = new File(LOG_BASE_DIR).getCanonicalPath();
			String path = new File(filename).getCanonicalPath();
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public String runActivity(PosContext ctx) {
		String date = ((String[]) ctx.get("DATE"))[0];
		String jvm = ((String[]) ctx.get("JVM"))[0];
		String log = ((String[]) ctx.get("LOG"))[0];

		// For example, JVM "logs" with LOG "1" gives "./logs/glue_app_debug.log.1". An empty LOG
		// gives the current file.
		String filename = LOG_BASE_DIR + jvm + "/glue_app_debug.log";
		if (log != null && !"".equals(log)) {
			// 파일명은 glue_app_debug.log.date 형태
			filename += ("." + log);
		}
		if (!isInLogDir(filename)) {
			throw new PosException("Invalid log file: " + filename);
		}

		// next 값이 없으면 로그 읽기 처리
		Object next = ctx.get("NEXT");
		if (next == null) {
			// 로그 읽기(날짜만 이용해서 읽기 처리함)
			PosGlueLogReader.readLog(filename, date);
		} else {
			// NEXT -1 pages back and 1 pages forward. Any other number jumps to PAGE. These calls
			// are not given the file name.
			next = ((Object[]) next)[0];
			int i = Integer.parseInt(next.toString());
			switch (i) {
			case -1: {
				// 이전
				PosGlueLogReader.prior(date);
				break;
			}
			case 1: {
				// 이후
				PosGlueLogReader.next(date);
				break;
			}
			default: {
				// 입력된 page로 이동
				String page = ((String[]) ctx.get("PAGE"))[0];
				i = Integer.parseInt(page);
				// 입력된 page 검색
				PosGlueLogReader.go(i, date);
				break;
			}
			}
		}

		// The values are read from static fields of PosGlueLogReader, which every request shares.
		HashMap map = new HashMap();
		map.put("dateTime", PosGlueLogReader.dateTime);
		map.put("sqlQuery", PosGlueLogReader.sqlQuery);
		map.put("params", PosGlueLogReader.params);
		ctx.put("ListResult_0", map);
		
		return "success";
	}
}
