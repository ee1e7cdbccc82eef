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
	 * sign, weight sign, strength sign, registrant, OUT message): the two coils (COIL_NO) take each
	 * other's order (ORD_NO, ORD_SEQ), keeping their former order in BF_ORD_NO, BF_ORD_SEQ. Of the
	 * signs only the steel grade one is checked here: when it is "Y" or "1" both coils must have
	 * the same SPEC_STL_GRD. Answers null, or the reason the swap was refused.
	 */
	public static ResultSet matRepEachOther(Connection conn, String coilF, String coilT, String signStl, String signChem, String signMat,
			String signWgt, String signStrength, String regId, String msg) throws SQLException {
		SimpleResultSet rs = columns(9);
		if (columnsOnly(conn)) {
			return rs;
		}
		String sql = "SELECT ORD_NO || '|' || ORD_SEQ || '|' || SPEC_STL_GRD FROM TBH02_COIL_COMM WHERE COIL_NO = ?";
		List<String> f = strings(conn, sql, coilF);
		List<String> t = strings(conn, sql, coilT);
		String refused = null;
		if (f.isEmpty() || t.isEmpty()) {
			refused = "coil " + (f.isEmpty() ? coilF : coilT) + " not found";
		} else if (("Y".equals(signStl) || "1".equals(signStl)) && !f.get(0).split("\\|", -1)[2].equals(t.get(0).split("\\|", -1)[2])) {
			refused = "coils " + coilF + " and " + coilT + " differ in steel grade";
		} else {
			String swap = "UPDATE TBH02_COIL_COMM SET BF_ORD_NO = ORD_NO, BF_ORD_SEQ = ORD_SEQ, ORD_NO = ?, ORD_SEQ = ?, MOD_EMP_ID = ?, MOD_DDTT = SYSDATE "
					+ "WHERE COIL_NO = ?";
			String[] fo = f.get(0).split("\\|", -1);
			String[] to = t.get(0).split("\\|", -1);
			update(conn, swap, to[0], to[1], regId, coilF);
			update(conn, swap, fo[0], fo[1], regId, coilT);
		}
		rs.addRow(coilF, coilT, signStl, signChem, signMat, signWgt, signStrength, regId, refused);
		return rs;
	}
}
