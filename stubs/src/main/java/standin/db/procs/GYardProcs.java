package standin.db.procs;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the plant database's stored procedures of the slab yard (package PKG_G_YARD, called
 * by xin.glue.ui.G.G04: slab moves, crane-order checks, plate-mill design slabs, Level-2 slab
 * weights). Each works on the tables the caller evidently relies on; the OUT values come back as
 * the single row of a result set, column i being parameter i.
 */
public class GYardProcs extends Procs {





	/**
	 * PKG_G_YARD.SLAB_MOVE(slab, layer, yard address, OUT error): puts the slab on the layer of the
	 * address, taking it from where it lay; the error text tells why it can't.
	 */
	public static ResultSet slabMove(Connection conn, String slabNo, String storelay, String yardAddr, String err) throws SQLException {
		SimpleResultSet rs = columns(4);
		if (columnsOnly(conn)) {
			return rs;
		}
		String error = null;
		if (first(conn, "SELECT SLAB_NO FROM TBG02_SLAB_COMM WHERE SLAB_NO = ?", slabNo) == null) {
			error = "slab " + slabNo + " not found";
		} else if (first(conn, "SELECT YARD_ADDR FROM TBG04_SLAB_YARD WHERE YARD_ADDR = ? AND STORELAY = ?", yardAddr, storelay) == null) {
			error = "no place " + yardAddr + storelay;
		} else {
			String there = first(conn, "SELECT SLAB_NO FROM TBG04_SLAB_YARD WHERE YARD_ADDR = ? AND STORELAY = ?", yardAddr, storelay);
			if (there != null && !there.equals(slabNo)) {
				error = yardAddr + storelay + " holds slab " + there;
			} else {
				update(conn, "UPDATE TBG04_SLAB_YARD SET SLAB_NO = NULL, ORD_FLAG = NULL WHERE SLAB_NO = ?", slabNo);
				update(conn, "UPDATE TBG04_SLAB_YARD SET SLAB_NO = ? WHERE YARD_ADDR = ? AND STORELAY = ?", slabNo, yardAddr, storelay);
				update(conn, "UPDATE TBG02_SLAB_COMM SET CUR_LOAD_LOC = ? WHERE SLAB_NO = ?", yardAddr + storelay, slabNo);
			}
		}
		rs.addRow(slabNo, storelay, yardAddr, error);
		return rs;
	}

	/**
	 * PKG_G_YARD.CRANE_ORDER_CHECK(order no, from, to, slab, OUT flag, OUT code, OUT message): "Y"
	 * when the slab of the order no longer lies at its from address, so the order can't be run.
	 */
	public static ResultSet craneOrderCheck(Connection conn, BigDecimal seqNo, String fromAddr, String toAddr, String slabNo,
			String flag, String code, String msg) throws SQLException {
		SimpleResultSet rs = columns(7);
		if (columnsOnly(conn)) {
			return rs;
		}
		boolean there = first(conn, "SELECT SLAB_NO FROM TBG04_SLAB_YARD WHERE SLAB_NO = ? AND YARD_ADDR = ?", slabNo, fromAddr) != null;
		rs.addRow(seqNo == null ? null : seqNo.toString(), fromAddr, toAddr, slabNo, there ? "N" : "Y", there ? "0" : "1",
				there ? null : "slab " + slabNo + " is not at " + fromAddr);
		return rs;
	}

	/**
	 * PKG_G_YARD.ZHB_SCH_PROC_STAT(schedule no, design slab, user, OUT message): marks the design
	 * slab of the plate-mill schedule processed.
	 */
	public static ResultSet zhbSchProcStat(Connection conn, String schNo, String dsnSlabNo, String regNm, String msg) throws SQLException {
		SimpleResultSet rs = columns(4);
		if (columnsOnly(conn)) {
			return rs;
		}
		if (update(conn, "UPDATE TBG04_ZHB_SCH_STAT SET PROC_STAT = '1', REG_NM = ?, MOD_DDTT = SYSDATE WHERE L2_SCH_NO = ? AND DSN_SLAB_NO = ?", regNm, schNo, dsnSlabNo) == 0) {
			update(conn, "INSERT INTO TBG04_ZHB_SCH_STAT (L2_SCH_NO, DSN_SLAB_NO, PROC_STAT, REG_NM) VALUES (?, ?, '1', ?)", schNo, dsnSlabNo, regNm);
		}
		rs.addRow(schNo, dsnSlabNo, regNm, null);
		return rs;
	}

	/**
	 * PKG_G_YARD.ZHB_SLAB_REP(order type, design slab, sub design slab, slab, chemistry flags,
	 * user, OUT error): gives the slab to the plate-mill design slab; the error text when the slab
	 * is unknown or ended.
	 */
	public static ResultSet zhbSlabRep(Connection conn, String ordType, String dsnSlabNo, String subDsnSlabNo, String slabNo,
			String flags, String user, String err) throws SQLException {
		SimpleResultSet rs = columns(7);
		if (columnsOnly(conn)) {
			return rs;
		}
		int n = update(conn, "UPDATE TBG02_SLAB_COMM SET DSN_SLAB_NO = ?, MOD_PGM_ID = ?, MOD_DDTT = SYSDATE WHERE SLAB_NO = ? AND NVL(SLAB_STAT, ' ') <> '3'",
				dsnSlabNo, user, slabNo);
		rs.addRow(ordType, dsnSlabNo, subDsnSlabNo, slabNo, flags, user, n == 0 ? "slab " + slabNo + " can not be replaced" : null);
		return rs;
	}

	/**
	 * PKG_G_YARD.ZHB_SLAB_DISREP(slabs "|S1|S2", user, OUT message): takes the slabs off their
	 * design slabs.
	 */
	public static ResultSet zhbSlabDisrep(Connection conn, String slabs, String user, String msg) throws SQLException {
		SimpleResultSet rs = columns(3);
		if (columnsOnly(conn)) {
			return rs;
		}
		String[] list = slabs == null ? new String[0] : slabs.split("\\|");
		for (int i = 0; i < list.length; i++) {
			if (list[i].length() > 0) {
				update(conn, "UPDATE TBG02_SLAB_COMM SET DSN_SLAB_NO = NULL, MOD_PGM_ID = ?, MOD_DDTT = SYSDATE WHERE SLAB_NO = ?", user, list[i]);
			}
		}
		rs.addRow(slabs, user, null);
		return rs;
	}

	/**
	 * PKG_G_YARD.L2_WGT_SAVE(slab, weighed weight, sampling id, user, type, OUT message): takes the
	 * weighing into the slab.
	 */
	public static ResultSet l2WgtSave(Connection conn, String slabNo, String weight, String samplingId, String user, String type, String msg)
			throws SQLException {
		SimpleResultSet rs = columns(6);
		if (columnsOnly(conn)) {
			return rs;
		}
		int n = update(conn, "UPDATE TBG02_SLAB_COMM SET WEIGHT_WGT = ?, SAMPLINGID = ?, MOD_PGM_ID = ?, MOD_DDTT = SYSDATE WHERE SLAB_NO = ?",
				new BigDecimal(weight), samplingId, user, slabNo);
		rs.addRow(slabNo, weight, samplingId, user, type, n == 0 ? "slab " + slabNo + " not found" : null);
		return rs;
	}

	/**
	 * PKG_G_YARD.L2_WGT_SAVE_NEW(slab, weighed weight, sampling id, user, type, update flag, OUT
	 * message): as L2_WGT_SAVE; with the flag "Y" the weighing also becomes the slab weight.
	 */
	public static ResultSet l2WgtSaveNew(Connection conn, String slabNo, String weight, String samplingId, String user, String type,
			String upWgt, String msg) throws SQLException {
		SimpleResultSet rs = columns(7);
		if (columnsOnly(conn)) {
			return rs;
		}
		int n = update(conn, "UPDATE TBG02_SLAB_COMM SET WEIGHT_WGT = ?, SAMPLINGID = ?, MOD_PGM_ID = ?, MOD_DDTT = SYSDATE WHERE SLAB_NO = ?",
				new BigDecimal(weight), samplingId, user, slabNo);
		if ("Y".equals(upWgt)) {
			update(conn, "UPDATE TBG02_SLAB_COMM SET SLAB_WGT = WEIGHT_WGT WHERE SLAB_NO = ?", slabNo);
		}
		rs.addRow(slabNo, weight, samplingId, user, type, upWgt, n == 0 ? "slab " + slabNo + " not found" : null);
		return rs;
	}

	/**
	 * PKG_G_YARD.L2_WGT_GET(OUT message) and L2_WGT_GET_NEW: takes the pending Level-2 weighings
	 * into the slabs and answers how many there were.
	 */
	public static ResultSet l2WgtGet(Connection conn, String msg) throws SQLException {
		SimpleResultSet rs = columns(1);
		if (columnsOnly(conn)) {
			return rs;
		}
		update(conn, "UPDATE TBG02_SLAB_COMM S SET WEIGHT_WGT = (SELECT MAX(W.WEIGHT_WGT) FROM TBG05_L2_SLAB_WGT W WHERE W.SLAB_NO = S.SLAB_NO AND NVL(W.PROC_FL, 'N') = 'N'), "
				+ "MOD_DDTT = SYSDATE WHERE SLAB_NO IN (SELECT W.SLAB_NO FROM TBG05_L2_SLAB_WGT W WHERE NVL(W.PROC_FL, 'N') = 'N')");
		int n = update(conn, "UPDATE TBG05_L2_SLAB_WGT SET PROC_FL = 'Y', MOD_DDTT = SYSDATE WHERE NVL(PROC_FL, 'N') = 'N'");
		rs.addRow(String.valueOf(n));
		return rs;
	}
}
