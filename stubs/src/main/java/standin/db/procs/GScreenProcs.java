package standin.db.procs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the plant database's stored procedures that the steel-making screens
 * (xin.glue.ui.G: slab cutting and moves, charge split and return, slab transport) call. Each
 * works on the tables the caller evidently relies on; the OUT values come back as the single row
 * of a result set, column i being parameter i.
 */
public class GScreenProcs extends Procs {





	private static boolean blank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * PKG_ORD_HIS.ORD_HIS_INSERT(history kind, material kind, order no, program, order seq, previous
	 * order no, previous order seq, material no, material type, 4 spare): one row of order history.
	 */
	public static void ordHisInsert(Connection conn, String hisKind, String matKind, String ordNo, String pgmId, String ordSeq,
			String befOrdNo, String befOrdSeq, String matNo, String matType, String p10, String p11, String p12, String p13)
			throws SQLException {
		update(conn, "INSERT INTO TBE02_ORD_HIS (HIS_KIND, MAT_KIND, ORD_NO, PGM_ID, ORD_SEQ, BEF_ORD_NO, BEF_ORD_SEQ, MAT_NO, MAT_TYPE)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", hisKind, matKind, ordNo, pgmId, ordSeq, befOrdNo, befOrdSeq, matNo, matType);
	}

	/**
	 * PKG_SMS_SLAB.SLAB_MOVE(mode I/D, slab count, 9 slab numbers, target charge, OUT code, OUT
	 * message): lists the given slabs in TBG02_SLAB_MOVE with the next free slab numbers of the
	 * target charge; answers "YY", or "NN" with a message when the target charge or the slabs are
	 * unknown.
	 */
	public static ResultSet slabMove(Connection conn, String moveFl, String slabCnt, String s1, String s2, String s3, String s4,
			String s5, String s6, String s7, String s8, String s9, String chargeNo, String code, String msg) throws SQLException {
		SimpleResultSet rs = columns(14);
		if (columnsOnly(conn)) {
			return rs;
		}
		String[] slabs = { s1, s2, s3, s4, s5, s6, s7, s8, s9 };
		update(conn, "DELETE FROM TBG02_SLAB_MOVE");
		String rtnCd = "YY";
		String rtnMsg = null;
		if (blank(chargeNo) || first(conn, "SELECT CHARGE_NO FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = ?", chargeNo) == null) {
			rtnCd = "NN";
			rtnMsg = "charge " + chargeNo + " not found";
		} else {
			String max = first(conn, "SELECT MAX(SUBSTR(SLAB_NO, 11, 3)) FROM TBG02_SLAB_COMM WHERE SUBSTR(SLAB_NO, 1, 10) = ?", chargeNo);
			int seq = max == null ? 0 : Integer.parseInt(max.trim());
			int moved = 0;
			for (int i = 0; i < slabs.length; i++) {
				if (blank(slabs[i])) {
					continue;
				}
				if (first(conn, "SELECT SLAB_NO FROM TBG02_SLAB_COMM WHERE SLAB_NO = ?", slabs[i]) == null) {
					rtnCd = "NN";
					rtnMsg = "slab " + slabs[i] + " not found";
					update(conn, "DELETE FROM TBG02_SLAB_MOVE");
					break;
				}
				seq += 10;
				String newNo = chargeNo + String.format("%03d", seq);
				update(conn, "INSERT INTO TBG02_SLAB_MOVE (SLAB_NO, NEW_SLAB_NO, TO_CHARGE_NO, MOVE_FL) VALUES (?, ?, ?, ?)", slabs[i],
						newNo, chargeNo, moveFl);
				moved++;
			}
			if ("YY".equals(rtnCd)) {
				rtnMsg = moved + " slabs moved to " + chargeNo;
			}
		}
		rs.addRow(moveFl, slabCnt, s1, s2, s3, s4, s5, s6, s7, s8, s9, chargeNo, rtnCd, rtnMsg);
		return rs;
	}

	/**
	 * PKG_SMS_CHARGE.CHARGE_DIVIDE(original charge, sub-charge, chemistry sequence, spare, OUT
	 * message): the sub-charge takes the original charge's analysis of that sequence; the message
	 * is empty when done.
	 */
	public static ResultSet chargeDivide(Connection conn, String fromCharge, String toCharge, String chemSeq, String spare, String msg)
			throws SQLException {
		SimpleResultSet rs = columns(5);
		if (columnsOnly(conn)) {
			return rs;
		}
		String rtnMsg = null;
		if (blank(fromCharge) || blank(toCharge) || fromCharge.equals(toCharge)) {
			rtnMsg = "no sub-charge to divide into";
		} else {
			update(conn, "DELETE FROM TBG02_CHARGE_CHEM WHERE CHARGE_NO = ? AND CHEM_SEQ = ?", toCharge, chemSeq);
			int n = update(conn, "INSERT INTO TBG02_CHARGE_CHEM (CHARGE_NO, PROC_CD, CHEM_SEQ, CHEM_CD, CHEM_VAL)"
					+ " SELECT ?, PROC_CD, CHEM_SEQ, CHEM_CD, CHEM_VAL FROM TBG02_CHARGE_CHEM WHERE CHARGE_NO = ? AND CHEM_SEQ = ?",
					toCharge, fromCharge, chemSeq);
			if (n == 0) {
				rtnMsg = "no analysis " + chemSeq + " of charge " + fromCharge;
			}
		}
		rs.addRow(fromCharge, toCharge, chemSeq, spare, rtnMsg);
		return rs;
	}

	/**
	 * PKG_SMS_RTN.RTN_CHARGE_AUTO(plan charge of the returned charge, OUT new plan charge, OUT
	 * message): the returned steel goes to the next plan charge of the same cast still waiting
	 * (status A); the returned charge records it as its new plan charge. Without one the message
	 * says so.
	 */
	public static ResultSet rtnChargeAuto(Connection conn, String planChargeNo, String newPlan, String msg) throws SQLException {
		SimpleResultSet rs = columns(3);
		if (columnsOnly(conn)) {
			return rs;
		}
		String next = first(conn, "SELECT MIN(N.CHARGE_MANA_NO) FROM TBF01_SPEC_CHARGE N, TBF01_SPEC_CHARGE P"
				+ " WHERE P.CHARGE_MANA_NO = ? AND N.CAST_MANA_NO = P.CAST_MANA_NO AND N.CHARGE_MANA_NO > P.CHARGE_MANA_NO AND N.STATUS_CD = 'A'",
				planChargeNo);
		String rtnMsg = null;
		if (next == null) {
			rtnMsg = "no waiting plan charge takes the steel of " + planChargeNo;
		} else {
			update(conn, "UPDATE TBG02_CHARGE_COMM SET NEW_PLAN_CHARGE_NO = ?, MOD_DDTT = SYSDATE WHERE PLAN_CHARGE_NO = ?", next, planChargeNo);
		}
		rs.addRow(planChargeNo, next, rtnMsg);
		return rs;
	}

	/**
	 * UIG080010 send (slab, transport plan, car, shift, group, employee, OUT code, OUT message):
	 * the slab is sent to the plate mill as a waiting transfer (code 0), unless it is unknown or
	 * already sent (code 1).
	 */
	public static ResultSet slabSend(Connection conn, String slabNo, String planId, String carNo, String shift, String group,
			String empId, String code, String msg) throws SQLException {
		SimpleResultSet rs = columns(8);
		if (columnsOnly(conn)) {
			return rs;
		}
		String rtnCd = "1";
		String rtnMsg;
		if (first(conn, "SELECT SLAB_NO FROM TBG02_SLAB_COMM WHERE SLAB_NO = ?", slabNo) == null) {
			rtnMsg = "slab " + slabNo + " not found";
		} else if (first(conn, "SELECT SLAB_NO FROM TBG04_SLAB_TRANSF WHERE SLAB_NO = ? AND STAT_CD = '0'", slabNo) != null) {
			rtnMsg = "slab " + slabNo + " already sent";
		} else {
			update(conn, "INSERT INTO TBG04_SLAB_TRANSF (SLAB_NO, DSN_SLAB_NO, SLAB_WGT, STAT_CD, PLAN_ID, CAR_NO, WKSHIFT, WKGROUP, EMP_ID)"
					+ " SELECT SLAB_NO, DSN_SLAB_NO, SLAB_WGT, '0', ?, ?, ?, ?, ? FROM TBG02_SLAB_COMM WHERE SLAB_NO = ?", planId, carNo,
					shift, group, empId, slabNo);
			rtnCd = "0";
			rtnMsg = "slab " + slabNo + " sent";
		}
		rs.addRow(slabNo, planId, carNo, shift, group, empId, rtnCd, rtnMsg);
		return rs;
	}

	/**
	 * UIG080010 send back (slab, OUT code, OUT message): the waiting transfer of the slab is taken
	 * back (code 0); without one, code 1.
	 */
	public static ResultSet slabSendBack(Connection conn, String slabNo, String code, String msg) throws SQLException {
		SimpleResultSet rs = columns(3);
		if (columnsOnly(conn)) {
			return rs;
		}
		int n = update(conn, "DELETE FROM TBG04_SLAB_TRANSF WHERE SLAB_NO = ? AND STAT_CD = '0'", slabNo);
		rs.addRow(slabNo, n > 0 ? "0" : "1", n > 0 ? "slab " + slabNo + " taken back" : "slab " + slabNo + " has no waiting transfer");
		return rs;
	}
}
