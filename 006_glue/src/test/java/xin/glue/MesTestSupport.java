package xin.glue;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.component.PosComponentFactory;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

/**
 * Runs services of the application context as its callers do, on the database stand-in that
 * the test run's mes.db.url names, and reads the database back.
 */
public abstract class MesTestSupport {

	/**
	 * Runs a screen service: each name/value pair becomes a String[] request parameter; "a|b"
	 * gives several values.
	 */
	protected static PosContext call(String service, String... namesAndValues) {
		// Each call starts from an empty context, so nothing carries over between services.
		PosContext ctx = new PosContext();
		ctx.put("ServiceName", service);
		for (int i = 0; i < namesAndValues.length; i += 2) {
			// The -1 limit keeps trailing empty values: "a|" gives {"a", ""} and "" gives {""}. An
			// odd number of arguments throws ArrayIndexOutOfBoundsException here.
			ctx.put(namesAndValues[i], namesAndValues[i + 1].split("\\|", -1));
		}
		PosBizProvider.getController().doAction(ctx);
		return ctx;
	}

	/**
	 * Runs the service of a telegram as the receivers do: "<first 9 characters>-service".
	 */
	protected static PosContext telegram(String tc) {
		PosContext ctx = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		message.setTC(tc);
		// A tc shorter than 9 characters throws StringIndexOutOfBoundsException. Only the first 9
		// characters choose the service, so "NIE012080 " runs NIE012080-service.
		message.setTCID(tc.substring(0, 9));
		ctx.setMessage(message);
		ctx.put("ServiceName", tc.substring(0, 9) + "-service");
		PosBizProvider.getController().doAction(ctx);
		return ctx;
	}

	/**
	 * Runs statements on the MES database and commits them.
	 */
	protected static void sql(String... statements) {
		try (Connection conn = dataSource().getConnection(); Statement st = conn.createStatement()) {
			for (String s : statements) {
				st.execute(s);
			}
			// The statements are committed together, and only after the last one has run. A
			// failing statement skips the commit and surfaces as IllegalStateException.
			conn.commit();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the rows of a query on the MES database, column label to value
	 */
	protected static List<Map<String, Object>> rows(String query, Object... params) {
		try (Connection conn = dataSource().getConnection(); PreparedStatement ps = conn.prepareStatement(query)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			List<Map<String, Object>> rows = new ArrayList<>();
			try (ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData meta = rs.getMetaData();
				while (rs.next()) {
					Map<String, Object> row = new LinkedHashMap<>();
					// The LinkedHashMap keeps the select-list order, and value() relies on it to
					// take the first column.
					for (int i = 1; i <= meta.getColumnCount(); i++) {
						// A second column with the same label replaces the first in the map, so
						// joined columns need distinct aliases.
						row.put(meta.getColumnLabel(i), rs.getObject(i));
					}
					rows.add(row);
				}
			}
			// The read ends in a rollback, so nothing the query started stays open on the
			// connection.
			conn.rollback();
			return rows;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the single value of a query
	 */
	protected static Object value(String query, Object... params) {
		List<Map<String, Object>> rows = rows(query, params);
		// Null when the query finds no row. Otherwise the first column of the first row; any
		// further rows are ignored.
		return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
	}

	/**
	 * @return the count a query answers
	 */
	protected static long count(String query, Object... params) {
		// No row or a NULL value throws NullPointerException. Any Number works, for example the
		// BigDecimal a COUNT(*) may come back as.
		return ((Number) value(query, params)).longValue();
	}

	/**
	 * Builds a telegram from its layout as the senders do (component 1): the 9-character id, then
	 * the named fields.
	 */
	protected static String tc(String tcId, Object... namesAndValues) {
		PosContext ctx = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		message.setTCID(tcId);
		// MSG_ID is set before the pairs, so a pair named MSG_ID replaces it.
		message.setObject("MSG_ID", tcId);
		for (int i = 0; i < namesAndValues.length; i += 2) {
			message.setObject((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		ctx.setMessage(message);
		// Component 1 writes the TC into the message, so getTC() is only read after it.
		PosComponentFactory.getInstance().getComponent(1).processComponent(ctx);
		return message.getTC();
	}

	/**
	 * @return the name/value pairs of both; a later pair wins in the context
	 */
	protected static String[] concat(String[] base, String... more) {
		// copyOf pads with nulls, which the arraycopy then fills: 4 base entries plus 2 more gives
		// 6.
		String[] all = Arrays.copyOf(base, base.length + more.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return all;
	}

	/**
	 * @return true when a service definition names the service
	 */
	protected static boolean defined(String service) throws IOException {
		for (Resource r : new PathMatchingResourcePatternResolver().getResources("classpath*:services/*.xml")) {
			// This is a plain text search, so name="X" matches in any element or attribute of any
			// services XML.
			if (new String(r.getInputStream().readAllBytes(), "UTF-8").contains("name=\"" + service + "\"")) {
				return true;
			}
		}
		return false;
	}

	private static DataSource dataSource() {
		return (DataSource) PosContext.getBeanFactory().getBeanObject("ds-1");
	}
}
