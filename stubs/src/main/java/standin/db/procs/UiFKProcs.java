package standin.db.procs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-ins for the plant database's stored procedures that the steel-making and hot-mill plan code
 * (xin.glue.ui.F, xin.glue.nui.F) calls through getCallableStatement, registered in
 * schema/ZZ_procs_ui-FK.sql. Each takes one argument per '?' of its call; a procedure with OUT
 * parameters answers with one row whose column i is parameter i (an error message is NULL when it
 * went through). Where the callers rely on what a procedure writes, the stand-in writes it to the
 * plan tables (TBF01_*, TBF02_*); the others only answer.
 */
public class UiFKProcs extends Procs {

	/** The first column of each row of a query. */
	private static List<String> column(Connection conn, String sql, Object... values) throws SQLException {
		List<String> list = new ArrayList<>();
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					list.add(rs.getString(1));
				}
			}
		}
		return list;
	}

	// ---- steel-making plan (PKG_SMS_PLAN)

	/**
	 * PKG_SMS_PLAN.CHG_SEQ_INF_INSERT(plan charge, OUT message): called for each plan charge sent to
	 * the Level 2; nothing in this program reads what the plant's procedure writes, so the stand-in
	 * only answers, with a message when the plan charge is unknown.
	 */
	public static ResultSet chgSeqInfInsert(Connection conn, String chargeManaNo, String msg) throws SQLException {
		if (columnsOnly(conn)) {
			return answer(conn, chargeManaNo, null);
		}
		boolean known = !column(conn, "SELECT CHARGE_MANA_NO FROM TBF01_SPEC_CHARGE WHERE CHARGE_MANA_NO = ?", chargeManaNo).isEmpty();
		return answer(conn, chargeManaNo, known ? null : "plan charge " + chargeManaNo + " not found");
	}

	/**
	 * PKG_SMS_PLAN.LINE_PROC_CHANGE(plan charge): the charge in production made from the plan
	 * charge (TBG02_CHARGE_COMM.PLAN_CHARGE_NO) takes the plan charge's work line.
	 */
	public static void lineProcChange(Connection conn, String chargeManaNo) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBG02_CHARGE_COMM SET LINE_PROC_CD = (SELECT LINE_PROC_CD FROM TBF01_SPEC_CHARGE WHERE CHARGE_MANA_NO = ?),"
					+ " MOD_DDTT = SYSDATE WHERE PLAN_CHARGE_NO = ?", chargeManaNo, chargeManaNo);
		}
	}

	/**
	 * PKG_SMS_PLAN.STL_GRD_CHANGE(plan charge, target plan charge, OUT message): the plan charge and
	 * its plan slabs take the steel grade of the target charge; a message when either is unknown.
	 */
	public static ResultSet stlGrdChange(Connection conn, String chargeManaNo, String target, String msg) throws SQLException {
		if (columnsOnly(conn)) {
			return answer(conn, chargeManaNo, target, null);
		}
		List<String> grade = column(conn, "SELECT STL_GRD FROM TBF01_SPEC_CHARGE WHERE CHARGE_MANA_NO = ?", target);
		if (grade.isEmpty()) {
			return answer(conn, chargeManaNo, target, "target charge " + target + " not found");
		}
		int n = update(conn, "UPDATE TBF01_SPEC_CHARGE SET STL_GRD = ?, MOD_DDTT = SYSDATE WHERE CHARGE_MANA_NO = ?", grade.get(0), chargeManaNo);
		update(conn, "UPDATE TBF01_SPEC_SLAB SET STL_GRD = ?, MOD_DDTT = SYSDATE WHERE CHARGE_MANA_NO = ?", grade.get(0), chargeManaNo);
		return answer(conn, chargeManaNo, target, n == 0 ? "charge " + chargeManaNo + " not found" : null);
	}

	// ---- hot-mill plan (PKG_MILL_PLAN)

	/** One long value of a query (0 when NULL or no row). */
	private static long number(Connection conn, String sql, Object... values) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getLong(1) : 0;
			}
		}
	}

	/** The number of the next rolling unit: a letter and 4 digits, after the last unit (A0001 first). */
	static String nextRollManaNo(Connection conn) throws SQLException {
		List<String> last = column(conn, "SELECT MAX(ROLL_MANA_NO) FROM TBF02_SPEC_ROLL");
		String no = last.get(0);
		if (no == null) {
			return "A0001";
		}
		int counter = Integer.parseInt(no.substring(1, 5));
		return counter == 9999 ? (char) (no.charAt(0) + 1) + "0001" : no.charAt(0) + String.format("%04d", counter + 1);
	}

	/** Puts a slab into the mill plan (and its index) in a rolling unit at a place. */
	private static void planSlab(Connection conn, String slabNo, String roll, long rollEdtSeq, long seq, String hcr, String charge,
			Object wgt, String grade, String ordNo, String ordSeq, Object wth) throws SQLException {
		long edt = number(conn, "SELECT NVL(MAX(SLAB_EDT_SEQ), 0) + 1 FROM TBF02_SPEC_MILL");
		update(conn, "INSERT INTO TBF02_SPEC_MILL (SLAB_NO, COIL_NO, SLAB_EDT_SEQ, ROLL_MANA_NO, ROLL_SLAB_SEQ, ROLL_EDT_SEQ, STATUS_CD, HCR_CLF,"
				+ " CHARGE_MANA_NO, SLAB_WGT, STL_GRD, ORD_NO, ORD_SEQ, ORD_WTH) VALUES (?, ?, ?, ?, ?, ?, 'A', ?, ?, ?, ?, ?, ?, ?)",
				slabNo, slabNo, edt, roll, seq, rollEdtSeq, hcr, charge, wgt, grade, ordNo, ordSeq, wth);
		update(conn, "INSERT INTO TBF02_MILL_IDX (SLAB_EDT_SEQ, SLAB_NO, ROLL_MANA_NO, ROLL_EDT_SEQ, STATUS_CD, L2_SEND) VALUES (?, ?, ?, ?, 'A', 'N')",
				edt, slabNo, roll, rollEdtSeq);
	}

	/** The totals of a rolling unit from its slabs. */
	private static void rollTotals(Connection conn, String roll) throws SQLException {
		update(conn, "UPDATE TBF02_SPEC_ROLL R SET ROLL_SLAB_CNT = (SELECT COUNT(*) FROM TBF02_SPEC_MILL M WHERE M.ROLL_MANA_NO = R.ROLL_MANA_NO),"
				+ " ROLL_SLAB_WGT = (SELECT NVL(SUM(M.SLAB_WGT), 0) FROM TBF02_SPEC_MILL M WHERE M.ROLL_MANA_NO = R.ROLL_MANA_NO),"
				+ " HCR_CLF = CASE WHEN EXISTS (SELECT 1 FROM TBF02_SPEC_MILL M WHERE M.ROLL_MANA_NO = R.ROLL_MANA_NO AND M.HCR_CLF = 'H') THEN 'H' ELSE 'C' END,"
				+ " MOD_DDTT = SYSDATE WHERE R.ROLL_MANA_NO = ?", roll);
	}

	/**
	 * PKG_MILL_PLAN.CCR_EDIT(): the CCR edit of the picked slabs (TBF02_SCH_MILL): their rolling
	 * order, widest first (TBF02_SCH_MILL_D).
	 */
	public static void ccrEdit(Connection conn) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "DELETE FROM TBF02_SCH_MILL_D");
			update(conn, "INSERT INTO TBF02_SCH_MILL_D (SLAB_NO, SCH_SEQ, SLAB_WTH, SLAB_WGT) SELECT M.SLAB_NO,"
					+ " ROW_NUMBER() OVER (ORDER BY S.SLAB_WTH DESC, M.SLAB_NO), S.SLAB_WTH, S.SLAB_WGT"
					+ " FROM TBF02_SCH_MILL M JOIN TBG02_SLAB_COMM S ON S.SLAB_NO = M.SLAB_NO");
		}
	}

	/**
	 * PKG_MILL_PLAN.CCR_INDICATION_SAVE(user, OUT type, OUT from, OUT to, OUT message): puts the
	 * edited slabs in their order into a new rolling unit of the mill plan and answers its range
	 * ("R", unit, unit) for the Level-2 send; a message when nothing was edited.
	 */
	public static ResultSet ccrIndicationSave(Connection conn, String user, String type, String from, String to, String msg) throws SQLException {
		if (columnsOnly(conn)) {
			return answer(conn, user, null, null, null, null);
		}
		List<Object[]> slabs = new ArrayList<>();
		try (PreparedStatement ps = conn.prepareStatement("SELECT D.SLAB_NO, S.SLAB_WGT, S.STL_GRD, S.ORD_NO, S.ORD_SEQ, S.SLAB_WTH"
				+ " FROM TBF02_SCH_MILL_D D JOIN TBG02_SLAB_COMM S ON S.SLAB_NO = D.SLAB_NO ORDER BY D.SCH_SEQ"); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				slabs.add(new Object[] { rs.getString(1), rs.getObject(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getObject(6) });
			}
		}
		if (slabs.isEmpty()) {
			return answer(conn, user, null, null, null, "no slabs edited for CCR");
		}
		String roll = nextRollManaNo(conn);
		long rollEdt = number(conn, "SELECT NVL(MAX(ROLL_EDT_SEQ), 0) + 1 FROM TBF02_SPEC_ROLL");
		update(conn, "INSERT INTO TBF02_SPEC_ROLL (ROLL_EDT_SEQ, ROLL_MANA_NO, MILL_LEN, SPM_CNT, STATUS_CD, CHG_FL, REG_ID, REG_DDTT) VALUES (?, ?, 0, 0, 'A', 'N', ?, SYSDATE)",
				rollEdt, roll, user);
		for (int i = 0; i < slabs.size(); i++) {
			Object[] s = slabs.get(i);
			planSlab(conn, (String) s[0], roll, rollEdt, i + 1, "C", null, s[1], (String) s[2], (String) s[3], (String) s[4], s[5]);
		}
		rollTotals(conn, roll);
		return answer(conn, user, "R", roll, roll, null);
	}

	/** PKG_MILL_PLAN.CCR_INDICATION_DEAL_AFTER(OUT message): the CCR edit is done with. */
	public static ResultSet ccrIndicationDealAfter(Connection conn, String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "DELETE FROM TBF02_SCH_MILL_D");
			update(conn, "DELETE FROM TBF02_SCH_MILL");
		}
		return answer(conn, (Object) null);
	}

	/**
	 * PKG_MILL_PLAN.CCR_SLAB_ORD_REP(user, OUT message), run before the order-status batch
	 * (NIE012080): the order replacement of the CCR slabs by their place: each slab without an order
	 * that waits in the mill plan as cold charge (TBF02_SPEC_MILL: HCR_CLF C, STATUS_CD A) takes, in
	 * the order of its place in the yard (TBG02_SLAB_COMM.CUR_LOAD_LOC), the first order line of its
	 * steel grade (TBE02_ORD_PRC) whose weight the slabs of the line leave room for. The slab and its
	 * plan row take the order, the move goes into the order history (TBE02_ORD_HIS) and, for the
	 * batch to post, into the order-status changes (TBE02_ORDSTS). The message asks for the user when
	 * there is none.
	 */
	public static ResultSet ccrSlabOrdRep(Connection conn, String user, String msg) throws SQLException {
		if (user == null || user.trim().length() == 0 || columnsOnly(conn)) {
			return answer(conn, user, user == null || user.trim().length() == 0 ? "user required" : null);
		}
		List<Object[]> slabs = new ArrayList<>();
		try (PreparedStatement ps = conn.prepareStatement("SELECT S.SLAB_NO, S.STL_GRD, S.SLAB_WGT, S.CUR_PROG_CD FROM TBF02_SPEC_MILL M"
				+ " JOIN TBG02_SLAB_COMM S ON S.SLAB_NO = M.SLAB_NO WHERE M.HCR_CLF = 'C' AND M.STATUS_CD = 'A' AND S.ORD_NO IS NULL"
				+ " ORDER BY S.CUR_LOAD_LOC, S.SLAB_NO"); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				slabs.add(new Object[] { rs.getString(1), rs.getString(2), rs.getBigDecimal(3), rs.getString(4) });
			}
		}
		for (Object[] s : slabs) {
			List<String> line = column(conn, "SELECT P.ORD_NO || '|' || P.ORD_SEQ FROM TBE02_ORD_PRC P WHERE P.STL_GRD = ? AND NVL(P.ORD_WGT, 0)"
					+ " - NVL((SELECT SUM(X.SLAB_WGT) FROM TBG02_SLAB_COMM X WHERE X.ORD_NO = P.ORD_NO AND X.ORD_SEQ = P.ORD_SEQ), 0) >= NVL(?, 0)"
					+ " ORDER BY P.ORD_NO, P.ORD_SEQ", s[1], s[2]);
			if (line.isEmpty()) {
				continue;
			}
			String[] ord = line.get(0).split("\\|", -1);
			update(conn, "UPDATE TBG02_SLAB_COMM SET BF_ORD_NO = ORD_NO, BF_ORD_SEQ = ORD_SEQ, ORD_NO = ?, ORD_SEQ = ?, ORD_FL = '1',"
					+ " MOD_PGM_ID = 'CCR_SLAB_ORD_REP', MOD_DDTT = SYSDATE WHERE SLAB_NO = ?", ord[0], ord[1], s[0]);
			update(conn, "UPDATE TBF02_SPEC_MILL SET ORD_NO = ?, ORD_SEQ = ? WHERE SLAB_NO = ? AND STATUS_CD = 'A'", ord[0], ord[1], s[0]);
			update(conn, "INSERT INTO TBE02_ORD_HIS (HIS_KIND, MAT_KIND, ORD_NO, ORD_SEQ, MAT_NO, MAT_TYPE, PGM_ID) VALUES ('R', 'TM', ?, ?, ?, 'TM',"
					+ " 'CCR_SLAB_ORD_REP')", ord[0], ord[1], s[0]);
			update(conn, "INSERT INTO TBE02_ORDSTS (OCC_SEQ, ORD_NO, ORD_SEQ, BEF_PROG_CD, PROG_CD, MAT_TYPE, MAT_NO, WGT, PGMID, REG_ID, PRC_YN, REG_DDTT)"
					+ " VALUES (ORDER_STATUS_OCC_SEQ.NEXTVAL, ?, ?, ?, ?, 'TM', ?, ?, 'CCR_SLAB_ORD_REP', ?, 'N', SYSDATE)", ord[0], ord[1], s[3], s[3], s[0], s[2], user);
		}
		return answer(conn, user, null);
	}

	/**
	 * PKG_MILL_PLAN.HCR_EDIT(plan charge, unit, place, user, OUT type, OUT from, OUT to, OUT message):
	 * puts the plan slabs of a charge as hot charge (HCR) into a rolling unit after a place (at the end
	 * when none) and answers the unit's range ("R", unit, unit); a message when the unit or the slabs
	 * are unknown.
	 */
	public static ResultSet hcrEdit(Connection conn, String charge, String roll, String position, String user,
			String type, String from, String to, String msg) throws SQLException {
		if (columnsOnly(conn)) {
			return answer(conn, charge, roll, position, user, null, null, null, null);
		}
		long rollEdt = number(conn, "SELECT NVL(MAX(ROLL_EDT_SEQ), 0) FROM TBF02_SPEC_ROLL WHERE ROLL_MANA_NO = ?", roll);
		if (rollEdt == 0) {
			return answer(conn, charge, roll, position, user, null, null, null, "rolling unit " + roll + " not found");
		}
		List<Object[]> slabs = new ArrayList<>();
		try (PreparedStatement ps = conn.prepareStatement("SELECT SLAB_MANA_NO, SLAB_WGT, STL_GRD, ORD_NO, ORD_SEQ, ORD_WTH FROM TBF01_SPEC_SLAB"
				+ " WHERE CHARGE_MANA_NO = ? ORDER BY SLAB_MANA_NO")) {
			ps.setString(1, charge);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					slabs.add(new Object[] { rs.getString(1), rs.getObject(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getObject(6) });
				}
			}
		}
		if (slabs.isEmpty()) {
			return answer(conn, charge, roll, position, user, null, null, null, "plan charge " + charge + " has no slabs");
		}
		long after = position == null || position.trim().length() == 0
				? number(conn, "SELECT NVL(MAX(ROLL_SLAB_SEQ), 0) FROM TBF02_SPEC_MILL WHERE ROLL_MANA_NO = ?", roll)
				: Long.parseLong(position.trim());
		update(conn, "UPDATE TBF02_SPEC_MILL SET ROLL_SLAB_SEQ = ROLL_SLAB_SEQ + ? WHERE ROLL_MANA_NO = ? AND ROLL_SLAB_SEQ > ?", slabs.size(), roll, after);
		for (int i = 0; i < slabs.size(); i++) {
			Object[] s = slabs.get(i);
			planSlab(conn, (String) s[0], roll, rollEdt, after + i + 1, "H", charge, s[1], (String) s[2], (String) s[3], (String) s[4], s[5]);
		}
		rollTotals(conn, roll);
		update(conn, "UPDATE TBF01_SPEC_CHARGE SET HCR_CLF = 'H', MOD_ID = ?, MOD_DDTT = SYSDATE WHERE CHARGE_MANA_NO = ?", user, charge);
		return answer(conn, charge, roll, position, user, "R", roll, roll, null);
	}

	/**
	 * PKG_MILL_PLAN.ADJUST_ROLL_SLAB_SEQ(): the slabs of each planned unit none of whose slabs were
	 * sent to the Level 2 are put in order of their width, widest first.
	 */
	public static void adjustRollSlabSeq(Connection conn) throws SQLException {
		if (columnsOnly(conn)) {
			return;
		}
		for (String roll : column(conn, "SELECT R.ROLL_MANA_NO FROM TBF02_SPEC_ROLL R WHERE NVL(R.STATUS_CD, 'A') = 'A' AND NOT EXISTS"
				+ " (SELECT 1 FROM TBF02_MILL_IDX I WHERE I.ROLL_MANA_NO = R.ROLL_MANA_NO AND I.L2_SEND = 'Y')")) {
			List<String> slabs = column(conn, "SELECT SLAB_EDT_SEQ FROM TBF02_SPEC_MILL WHERE ROLL_MANA_NO = ? ORDER BY ORD_WTH DESC NULLS LAST, ROLL_SLAB_SEQ", roll);
			for (int i = 0; i < slabs.size(); i++) {
				update(conn, "UPDATE TBF02_SPEC_MILL SET ROLL_SLAB_SEQ = ? WHERE SLAB_EDT_SEQ = ?", i + 1, Long.valueOf(slabs.get(i)));
			}
		}
	}

	/**
	 * PKG_MILL_PLAN.MOVE_SCH_ROLL(first, last, aim, place, operation, OUT message): operation M moves
	 * the units at places first..last of the rolling schedule (TBF02_SCH_ROLL) before (B) or after
	 * (A) the unit at place aim, and numbers the schedule again; a message for anything else.
	 */
	public static ResultSet moveSchRoll(Connection conn, String first, String last, String aim, String position, String operate,
			String msg) throws SQLException {
		if (columnsOnly(conn)) {
			return answer(conn, first, last, aim, position, operate, null);
		}
		String error = null;
		if (!"M".equals(operate)) {
			error = "operation " + operate + " unknown";
		} else if (!"A".equals(position) && !"B".equals(position)) {
			error = "place " + position + " unknown";
		} else {
			long f = Long.parseLong(first), l = Long.parseLong(last), a = Long.parseLong(aim);
			List<String> order = column(conn, "SELECT SCH_SEQ FROM TBF02_SCH_ROLL ORDER BY SCH_SEQ");
			if (f > l || (a >= f && a <= l) || !order.contains(first) || !order.contains(last) || !order.contains(aim)) {
				error = "places " + first + ".." + last + " can not move to " + aim;
			} else {
				List<String> block = new ArrayList<>();
				List<String> rest = new ArrayList<>();
				for (String seq : order) {
					long s = Long.parseLong(seq);
					(s >= f && s <= l ? block : rest).add(seq);
				}
				rest.addAll(rest.indexOf(aim) + ("A".equals(position) ? 1 : 0), block);
				update(conn, "UPDATE TBF02_SCH_ROLL SET SCH_SEQ = -SCH_SEQ");
				for (int i = 0; i < rest.size(); i++) {
					update(conn, "UPDATE TBF02_SCH_ROLL SET SCH_SEQ = ? WHERE SCH_SEQ = ?", i + 1, -Long.parseLong(rest.get(i)));
				}
			}
		}
		return answer(conn, first, last, aim, position, operate, error);
	}
}
