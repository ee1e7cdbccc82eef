package standin.db.procs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the plant database's stored procedures that the hot-mill, roll-shop, coil-yard and
 * skin-pass code (xin.glue.ui.H, xin.glue.nui.H) calls. Each works on the tables the caller
 * evidently relies on and returns the OUT values as the single row of a result set, column i
 * being parameter i.
 */
public class UiHProcs extends Procs {



	private static boolean exists(Connection conn, String sql, String key) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, key);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next();
			}
		}
	}

	/**
	 * PKG_MILL_IF.NIB027010 and NIB02701X, its cancel (coil no, kind, OUT code, OUT message): hands
	 * a coil's common data to the quality side; answers "0" when the coil is known, else "1" with a
	 * message.
	 */
	public static ResultSet nib027010(Connection conn, String coilNo, String kind, String code, String msg) throws SQLException {
		SimpleResultSet rs = columns(4);
		if (columnsOnly(conn)) {
			return rs;
		}
		boolean known = coilNo != null && exists(conn, "SELECT 1 FROM TBH02_COIL_COMM WHERE COIL_NO = ?", coilNo);
		rs.addRow(coilNo, kind, known ? "0" : "1", known ? null : "coil " + coilNo + " not found");
		return rs;
	}

	/**
	 * PKG_MILL_IF.NIB028040(coil no, OUT code, OUT message): hands a coil's mill result to the
	 * quality side; answers "0" when the mill result exists, else "1" with a message.
	 */
	public static ResultSet nib028040(Connection conn, String coilNo, String code, String msg) throws SQLException {
		SimpleResultSet rs = columns(3);
		if (columnsOnly(conn)) {
			return rs;
		}
		boolean known = coilNo != null && exists(conn, "SELECT 1 FROM TBH02_MILL_RESULT WHERE COIL_NO = ?", coilNo);
		rs.addRow(coilNo, known ? "0" : "1", known ? null : "mill result of " + coilNo + " not found");
		return rs;
	}

	/** The keys of a "k1;k2;" list. */
	private static String[] keys(String list) {
		return list == null || list.length() == 0 ? new String[0] : list.split(";");
	}


	/**
	 * PKG_SPM_PLAN.INSERT_PLAN(plan seqs "a;b;", count, user): puts the candidate coils into one new
	 * skin-pass plan (status A).
	 */
	public static void insertPlan(Connection conn, String seqs, String count, String user) throws SQLException {
		String spmNo;
		try (PreparedStatement ps = conn.prepareStatement("SELECT COUNT(DISTINCT SPMNO) + 1 FROM TBH06_SPM_PLAN WHERE SPMNO IS NOT NULL");
				ResultSet rs = ps.executeQuery()) {
			rs.next();
			spmNo = "SPM" + rs.getInt(1);
		}
		for (String seq : keys(seqs)) {
			update(conn, "UPDATE TBH06_SPM_PLAN SET SPMNO = ?, PLAN_STAT = 'A', MOD_ID = ?, MOD_DDTT = SYSDATE WHERE SPM_PLAN_SEQ = ?", spmNo, user, seq);
		}
	}

	/** PKG_SPM_PLAN.AFFIRM_PLAN(plan no, user): affirms a plan (status F). */
	public static void affirmPlan(Connection conn, String spmNo, String user) throws SQLException {
		update(conn, "UPDATE TBH06_SPM_PLAN SET PLAN_STAT = 'F', MOD_ID = ?, MOD_DDTT = SYSDATE WHERE SPMNO = ? AND PLAN_STAT = 'A'", user, spmNo);
	}

	private static ResultSet planStep(Connection conn, String sql, String seqs, String count, String user) throws SQLException {
		SimpleResultSet rs = columns(4);
		if (columnsOnly(conn)) {
			return rs;
		}
		int done = 0;
		String[] all = keys(seqs);
		for (String seq : all) {
			done += sql.indexOf('?') == sql.lastIndexOf('?') ? update(conn, sql, seq) : update(conn, sql, user, seq);
		}
		rs.addRow(seqs, count, user, done == all.length ? null : (all.length - done) + " of " + all.length + " coils not in the right state");
		return rs;
	}

	/** PKG_SPM_PLAN.CANCEL_PLAN(plan seqs, count, user, OUT message): takes coils out of their plan. */
	public static ResultSet cancelPlan(Connection conn, String seqs, String count, String user, String msg) throws SQLException {
		return planStep(conn, "UPDATE TBH06_SPM_PLAN SET SPMNO = NULL, PLAN_STAT = 'N', MOD_ID = ?, MOD_DDTT = SYSDATE WHERE SPM_PLAN_SEQ = ?", seqs, count, user);
	}

	/** PKG_SPM_PLAN.DELETE_PLAN(coil seqs, count, user, OUT message): deletes candidate coils not sent. */
	public static ResultSet deletePlan(Connection conn, String seqs, String count, String user, String msg) throws SQLException {
		return planStep(conn, "DELETE FROM TBH06_SPM_PLAN WHERE COIL_EDT_SEQ = ? AND NVL(PLAN_STAT, 'N') <> 'S'", seqs, count, user);
	}

	/** PKG_SPM_PLAN.SEND_PLAN(coil seqs, count, user, OUT message): sends affirmed coils (status S). */
	public static ResultSet sendPlan(Connection conn, String seqs, String count, String user, String msg) throws SQLException {
		return planStep(conn, "UPDATE TBH06_SPM_PLAN SET PLAN_STAT = 'S', SEND_DDTT = SYSDATE, MOD_ID = ? WHERE COIL_EDT_SEQ = ? AND PLAN_STAT = 'F'", seqs, count, user);
	}

	/** PKG_SPM_PLAN.UNSEND_PLAN(coil seqs, count, user, OUT message): takes a send back (status F). */
	public static ResultSet unsendPlan(Connection conn, String seqs, String count, String user, String msg) throws SQLException {
		return planStep(conn, "UPDATE TBH06_SPM_PLAN SET PLAN_STAT = 'F', SEND_DDTT = NULL, MOD_ID = ? WHERE COIL_EDT_SEQ = ? AND PLAN_STAT = 'S'", seqs, count, user);
	}

	/**
	 * PKG_TOTL.DCS01(coil no, user, OUT message): re-runs the total judgement of a coil after its
	 * weights changed; answers NULL when the coil is known, else a message.
	 */
	public static ResultSet dcs01(Connection conn, String coilNo, String user, String msg) throws SQLException {
		SimpleResultSet rs = columns(3);
		if (columnsOnly(conn)) {
			return rs;
		}
		boolean known = coilNo != null && exists(conn, "SELECT 1 FROM TBH02_COIL_COMM WHERE COIL_NO = ?", coilNo);
		rs.addRow(coilNo, user, known ? null : "coil " + coilNo + " not found");
		return rs;
	}
}
