package standin.db;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.sql.DataSource;

/**
 * Stand-in for the plant's Oracle database, which can't be had: an H2 database in Oracle mode.
 * On start it runs every script schema/*.sql found on the classpath (the DDL of the tables that
 * the parts ship, and the aliases of the stored-procedure stand-ins), in the order of their file
 * names. The scripts create what is missing only (IF NOT EXISTS), so a database that is already
 * there is kept.
 */
public class StandInDatabase {

	private DataSource dataSource;

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void createSchema() throws SQLException, IOException {
		Connection conn = dataSource.getConnection();
		try {
			createSchema(conn);
		} finally {
			conn.close();
		}
	}

	public static void createSchema(Connection conn) throws SQLException, IOException {
		TreeMap scripts = new TreeMap();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		for (Enumeration dirs = loader.getResources("schema"); dirs.hasMoreElements();) {
			URL dir = (URL) dirs.nextElement();
			if ("jar".equals(dir.getProtocol())) {
				JarFile jar = ((JarURLConnection) dir.openConnection()).getJarFile();
				for (Enumeration entries = jar.entries(); entries.hasMoreElements();) {
					String name = ((JarEntry) entries.nextElement()).getName();
					if (name.startsWith("schema/") && name.endsWith(".sql")) {
						scripts.put(name.substring(7), read(loader.getResourceAsStream(name)));
					}
				}
			} else {
				File[] files = new File(URLDecoder.decode(dir.getPath(), "UTF-8")).listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					if (files[i].getName().endsWith(".sql")) {
						scripts.put(files[i].getName(), read(files[i].toURI().toURL().openStream()));
					}
				}
			}
		}
		Statement st = conn.createStatement();
		try {
			for (Object name : scripts.keySet()) {
				String[] statements = ((String) scripts.get(name)).split(";\\s*(\\r?\\n|$)");
				for (int i = 0; i < statements.length; i++) {
					String sql = statements[i].replaceAll("(?m)^\\s*--.*$", "").trim();
					if (sql.length() > 0) {
						try {
							st.execute(sql);
						} catch (SQLException e) {
							throw new SQLException("schema/" + name + ": " + e.getMessage(), e);
						}
					}
				}
			}
			if (!conn.getAutoCommit()) {
				conn.commit();
			}
		} finally {
			st.close();
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			return new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
