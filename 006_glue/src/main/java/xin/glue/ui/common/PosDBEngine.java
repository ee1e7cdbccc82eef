/*
 * Runs SQL statements named by activity properties through a DAO, binding named parameters taken
 * from the PosContext. setParamMap records each statement's SQL key and parameter names and caches
 * the context values. setParamIndex then turns String[] values into cursors, getParamValue reads
 * the current element during Execute, and adjustParamIndex advances every cursor read since its
 * last call. This lets repeated Execute calls walk the arrays row by row.
 */
package xin.glue.ui.common;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import xin.glue.ui.common.component.PosSiteLog;

public class PosDBEngine extends PosActivity {

	/**
	 * sqlMap holds the trimmed SQL key per property name, and paramName holds the parameter names
	 * per list property. paramMap holds a Paramter per name, and paramBool marks names whose
	 * length was already added.
	 */
	private Map sqlMap = new HashMap();
	private Map paramName = new HashMap();
	private Map paramMap = new HashMap();
	private Map paramBool = new HashMap();
	private boolean writeLog;

	/**
	 * Index is -1 for a value used as is, otherwise the cursor into a String[]; increment becomes
	 * 1 once that element has been read.
	 */
	private class Paramter {
		public Object values = null;
		public int index = 0;
		public int increment = 0;
	}

	public String runActivity(PosContext ctx) {
		return "success";
	}

	protected void Initialize() {
		// A missing writeLog property leaves logging on; only "false", in any letter case, turns
		// it off.
		Initialize(!"false".equalsIgnoreCase(getProperty("writeLog")));
	}

	protected void Initialize(boolean writeLog) {
		this.writeLog = writeLog;
		sqlMap.clear();
		paramName.clear();
		paramMap.clear();
		paramBool.clear();
	}

	protected PosGenericDao getDao() {
		String testdao = getProperty("dao");
		if (testdao == null)
			testdao = "mesdao";
		else
			testdao = testdao.trim();

		return getDao(testdao);
	}

	protected void setParamMap(PosContext context, String sqlKey) {
		setParamMap(context, sqlKey, null, 0, false);
	}

	protected void setParamMap(PosContext context, String sqlKey,
			String paramKey) {
		setParamMap(context, sqlKey, paramKey, 0, false);
	}

	protected void setParamMap(PosContext context, String sqlKey,
			String paramKey, int length) {
		setParamMap(context, sqlKey, paramKey, length, false);
	}

	/**
	 * A name's value is read from the context only the first time it is seen after Initialize;
	 * later calls reuse that Paramter. With length above 0, a name's index grows by length once
	 * until paramBool is cleared. A null context value keeps index -1 and is never counted.
	 */
	protected void setParamMap(PosContext context, String sqlKey,
			String paramKey, int length, boolean clear) {
		String sqlkey = getProperty(sqlKey);
		if (sqlkey == null)
			return;

		sqlMap.put(sqlKey, sqlkey.trim());

		String param = getProperty(paramKey);
		if (param == null)
			return;

		if (clear)
			paramBool.clear();

		// Spaces are removed and names are split on "|", so "a | b" gives a and b.
		String[] paramNames = param.replaceAll("[ ]+", "").split("\\|");
		paramName.put(paramKey, paramNames);

		int cnt = paramNames.length;
		for (int j = 0; j < cnt; j++) {
			String key = paramNames[j];

			Paramter paramter;
			if (!paramMap.containsKey(key)) {
				paramter = new Paramter();
				paramter.values = context.get(key);
				if (paramter.values == null)
					paramter.index = -1;

				paramMap.put(key, paramter);
			} else
				paramter = (Paramter) paramMap.get(key);

			if (length > 0 && paramter.index > -1) {
				if (!paramBool.containsKey(key)) {
					paramBool.put(key, null);
					paramter.index += length;
				}
			}
		}
	}

	protected void setParamIndex() {
		Iterator iterator = paramMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			Paramter paramter = (Paramter) entry.getValue();
			if (paramter.index < 0)
				continue;

			if (paramter.values instanceof String[]) {
				int length = ((Object[]) paramter.values).length;
				if (length > 1) {
					// The accumulated length becomes an offset from the end: 10 values with length
					// 3 start at index 7, and a length above 10 clamps to 0.
					paramter.index = length - paramter.index;
					if (paramter.index < 0)
						paramter.index = 0;
				} else {
					paramter.values = ((String[]) paramter.values)[0].trim()
							.replaceAll("&", "&amp;");
					paramter.index = -1;
				}
			} else
				paramter.index = -1;
		}

		paramBool.clear();
	}

	private Object getParamValue(String key) {
		Paramter paramter = (Paramter) paramMap.get(key);
		if (paramter == null)
			return null;

		if (paramter.index < 0)
			return paramter.values;

		if (paramter.values instanceof String[]) {
			String[] values = (String[]) paramter.values;
			String value;
			try {
				value = values[paramter.index].trim().replaceAll("&", "&amp;");
				paramter.increment = 1;
			} catch (Exception e) {
				value = values[0].trim().replaceAll("&", "&amp;");
				paramter.index = 0;
				paramter.increment = 1;
			}

			return value;
		} else
			return paramter.values;
	}

	protected void adjustParamIndex() {
		Iterator iterator = paramMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			Paramter paramter = (Paramter) entry.getValue();
			// Adding increment instead of 1 moves each cursor once per round, even when several
			// statements read the same name.
			if (paramter.index > -1) {
				paramter.index += paramter.increment;
				paramter.increment = 0;
			}
		}
	}

	protected Object Execute(PosContext context, String sqlKey) {
		return Execute(context, sqlKey, null, 'f');
	}

	protected Object Execute(PosContext context, String sqlKey,
			String paramKey) {
		return Execute(context, sqlKey, paramKey, 'f');
	}

	protected Object Execute(PosContext context, String sqlKey,
			String paramKey, char style) {
		String sqlkey = (String) sqlMap.get(sqlKey);
		if (sqlkey == null || "".equals(sqlkey))
			return null;

		PosParameter param = new PosParameter();
		String[] params = (String[]) paramName.get(paramKey);
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				String key = params[i];
				Object value = getParamValue(key);
				switch (style) {
				case 'i':
				case 'I':
					if (value == null)
						param.setValueParamter(i, context.get(key));
					else
						param.setValueParamter(i, value);

					break;
				default:
					if (value == null)
						param.setWhereClauseParameter(i, context.get(key));
					else
						param.setWhereClauseParameter(i, value);
				}
			}
		}

		Object result = null;
		List paramList;
		switch (style) {
		case 'i':
		case 'I':
			paramList = param.getValueParameters();
			break;
		default:
			paramList = param.getWhereClauseParamters();
		}

		PosGenericDao dao = getDao();
		if (dao == null)
			return null;

		switch (style) {
		case 'i':
		case 'I':
			// Insert, update and delete results are converted to Integer through their string
			// form; any other style runs a find and returns its result.
			result = Integer.valueOf(dao.insert(sqlkey, param) + "");
			paramList = param.getValueParameters();
			break;
		case 'u':
		case 'U':
			result = Integer.valueOf(dao.update(sqlkey, param) + "");
			break;
		case 'd':
		case 'D':
			result = Integer.valueOf(dao.delete(sqlkey, param) + "");
			break;
		default:
			result = dao.find(sqlkey, param);
		}

		if (writeLog) {
			PosSiteLog.writeLog(context, dao, sqlkey, paramList);
		}

		return result;
	}
}
