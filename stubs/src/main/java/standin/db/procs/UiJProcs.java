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
 * Stand-in for the plant database's stored procedures that the shipping screens
 * (xin.glue.ui.J.J01, J02) call. Each works on the tables the caller evidently relies on and
 * returns the OUT values as the single row of a result set, column i being parameter i.
 */
public class UiJProcs extends Procs {



	private static List<String> strings(Connection conn, String sql, String key) throws SQLException {
		List<String> list = new ArrayList<String>();
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, key);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					list.add(rs.getString(1));
				}
			}
		}
		return list;
	}


	/**
	 * Issues the quality certificate of a ship direction: its coils (TBH02_COIL_COMM.SHIP_DIRNO)
	 * go into TBB02_CRET_COIL under certificate "Q" + ship direction, which is noted on
	 * TBJ01_SHIP_DIR. Answers the certificate number and "YY", or "NN" and a message when the
	 * ship direction has no coils.
	 */
	private static String[] certificate(Connection conn, String shipDirNo, String regId) throws SQLException {
		List<String> coils = strings(conn, "SELECT COIL_NO FROM TBH02_COIL_COMM WHERE SHIP_DIRNO = ? ORDER BY COIL_NO", shipDirNo);
		if (shipDirNo == null || coils.isEmpty()) {
			return new String[] { null, "NN", "ship direction " + shipDirNo + " has no coils" };
		}
		String cretNo = "Q" + shipDirNo;
		for (String coil : coils) {
			if (strings(conn, "SELECT COIL_NO FROM TBB02_CRET_COIL WHERE CRET_NO = '" + cretNo + "' AND COIL_NO = ?", coil).isEmpty()) {
				update(conn, "INSERT INTO TBB02_CRET_COIL (CRET_NO, COIL_NO, REG_NM) VALUES (?, ?, ?)", cretNo, coil, regId);
			}
		}
		update(conn, "UPDATE TBJ01_SHIP_DIR SET CRET_NO = ? WHERE SHIP_DIRNO = ?", cretNo, shipDirNo);
		return new String[] { cretNo, "YY", null };
	}

	/**
	 * PKG_QLTY_CRET.NIB029020(ship direction, OUT certificate no, OUT return code, OUT message).
	 */
	public static ResultSet nib029020(Connection conn, String shipDirNo, String cretNo, String returnCd, String returnMsg) throws SQLException {
		SimpleResultSet rs = columns(4);
		if (columnsOnly(conn)) {
			return rs;
		}
		String[] out = certificate(conn, shipDirNo, null);
		rs.addRow(shipDirNo, out[0], out[1], out[2]);
		return rs;
	}

	/**
	 * PKG_QLTY_CRET.NIB0290200(ship direction, registrant, OUT return code): the same certificate,
	 * answering only the code.
	 */
	public static ResultSet nib0290200(Connection conn, String shipDirNo, String regId, String returnCd) throws SQLException {
		SimpleResultSet rs = columns(3);
		if (columnsOnly(conn)) {
			return rs;
		}
		rs.addRow(shipDirNo, regId, certificate(conn, shipDirNo, regId)[1]);
		return rs;
	}

	/**
	 * PKG_SHIP_IF.SEND_XGCX(kind, delivery direction, car, steel grade, thickness, pieces, weight in
	 * t, line code, line name): hands a shipped coil to the iron-making side's vehicle database,
	 * here the table XGCX_SHIP_DETAIL.
	 */
	public static void sendXgcx(Connection conn, String kind, String dlivDirNo, String carNo, String stlGrd, String thk, String nums,
			String wgt, String lineCd, String lineNm) throws SQLException {
		update(conn, "INSERT INTO XGCX_SHIP_DETAIL (KIND, DLIV_DIRNO, CAR_NO, STL_GRD, THK, NUMS, WGT, LINE_CD, LINE_NM) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
				kind, dlivDirNo, carNo, stlGrd, thk, nums, wgt, lineCd, lineNm);
	}

	/**
	 * PKG_SHIP_IF.SEND_ZY_COIL(old sample no): copies the coil into the interface table of the
	 * contractor's system, here ZY_COIL_IF; fails when the coil is unknown.
	 */
	public static void sendZyCoil(Connection conn, String oldSamplNo) throws SQLException {
		if (update(conn, "INSERT INTO ZY_COIL_IF (OLD_SAMPL_NO, COIL_NO, SPEC_STL_GRD, ACT_WGT) SELECT OLD_SAMPL_NO, COIL_NO, SPEC_STL_GRD, ACT_WGT "
				+ "FROM TBH02_COIL_COMM WHERE OLD_SAMPL_NO = ?", oldSamplNo) == 0) {
			throw new SQLException("coil " + oldSamplNo + " not found");
		}
	}

	/**
	 * NIE03_SERVEAS.MAT_REP_EACH_OTHER(coil, other coil, steel grade sign, chemistry sign, material
	 * sign, weight sign, forced sign, registrant, OUT message): the two coils (COIL_NO) take each
	 * other's order (ORD_NO, ORD_SEQ), keeping their former order in BF_ORD_NO, BF_ORD_SEQ. A sign
	 * "Y" or "1" asks for its check: steel grade, both coils have the same SPEC_STL_GRD; chemistry,
	 * the same chemistry decision (INGR_DEC_GRD); material, the same material decision
	 * (MATLQLTY_DEC_GRD); weight, each coil's weight (COIL_WGT) lies within the piece weight limits
	 * (ORD_WGT_MIN, ORD_WGT_MAX) of the order it takes. The forced sign swaps without the checks.
	 * Answers null, or the reason the swap was refused.
	 */
	public static ResultSet matRepEachOther(Connection conn, String coilF, String coilT, String signStl, String signChem, String signMat,
			String signWgt, String signForced, String regId, String msg) throws SQLException {
		SimpleResultSet rs = columns(9);
		if (columnsOnly(conn)) {
			return rs;
		}
		String sql = "SELECT C.ORD_NO || '|' || C.ORD_SEQ || '|' || C.SPEC_STL_GRD || '|' || C.INGR_DEC_GRD || '|' || C.MATLQLTY_DEC_GRD || '|' || C.COIL_WGT"
				+ " || '|' || P.ORD_WGT_MIN || '|' || P.ORD_WGT_MAX FROM TBH02_COIL_COMM C LEFT JOIN TBE02_ORD_PRC P ON P.ORD_NO = C.ORD_NO AND P.ORD_SEQ = C.ORD_SEQ"
				+ " WHERE C.COIL_NO = ?";
		List<String> f = strings(conn, sql, coilF);
		List<String> t = strings(conn, sql, coilT);
		String refused = null;
		if (f.isEmpty() || t.isEmpty()) {
			refused = "coil " + (f.isEmpty() ? coilF : coilT) + " not found";
		} else {
			String[] fo = f.get(0).split("\\|", -1);
			String[] to = t.get(0).split("\\|", -1);
			boolean forced = "Y".equals(signForced) || "1".equals(signForced);
			String[] signs = { signStl, signChem, signMat };
			String[] names = { "steel grade", "chemistry decision", "material decision" };
			for (int i = 0; i < signs.length && !forced && refused == null; i++) {
				if (("Y".equals(signs[i]) || "1".equals(signs[i])) && !fo[i + 2].equals(to[i + 2])) {
					refused = "coils " + coilF + " and " + coilT + " differ in " + names[i];
				}
			}
			if (!forced && refused == null && ("Y".equals(signWgt) || "1".equals(signWgt))) {
				String first = outOfLimits(coilF, fo[5], to);
				refused = first != null ? first : outOfLimits(coilT, to[5], fo);
			}
			if (refused == null) {
				String swap = "UPDATE TBH02_COIL_COMM SET BF_ORD_NO = ORD_NO, BF_ORD_SEQ = ORD_SEQ, ORD_NO = ?, ORD_SEQ = ?, MOD_EMP_ID = ?, MOD_DDTT = SYSDATE "
						+ "WHERE COIL_NO = ?";
				update(conn, swap, to[0], to[1], regId, coilF);
				update(conn, swap, fo[0], fo[1], regId, coilT);
			}
		}
		rs.addRow(coilF, coilT, signStl, signChem, signMat, signWgt, signForced, regId, refused);
		return rs;
	}

	/** Why the coil's weight does not fit the piece weight limits of the other coil's order, or null. */
	private static String outOfLimits(String coil, String wgt, String[] other) {
		java.math.BigDecimal w = new java.math.BigDecimal(wgt.length() == 0 ? "0" : wgt);
		if ((other[6].length() > 0 && w.compareTo(new java.math.BigDecimal(other[6])) < 0)
				|| (other[7].length() > 0 && w.compareTo(new java.math.BigDecimal(other[7])) > 0)) {
			return "weight " + wgt + " of " + coil + " is outside " + other[6] + "~" + other[7] + " of order " + other[0] + "-" + other[1];
		}
		return null;
	}
}
