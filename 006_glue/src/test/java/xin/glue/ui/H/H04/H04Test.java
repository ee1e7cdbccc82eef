/*
 * Walks rolls through the roll-shop services and checks TBH04_ROLL after each step. Several
 * columns are read at once, joined with "|" into one string. Each test seeds roll numbers of its
 * own (U4...). Refusals are read from the "rs" entry of the returned context, which holds a field
 * name such as "ROLL_NO" or a word such as "return" or "error".
 */
package xin.glue.ui.H.H04;

import static org.junit.Assert.*;

import org.junit.Test;

import xin.glue.MesTestSupport;

/**
 * Roll-shop screens: a roll's life from entry, assembly and mounting to grinding, sending and
 * disuse.
 */
public class H04Test extends MesTestSupport {

	/**
	 * col is spliced into the SQL as text, so callers can pass concatenations such as "ROLL_TYPE
	 * || '|' || CUR_DIA". The roll number is bound as a parameter.
	 */
	private static Object roll(String col, String rollNo) {
		return value("SELECT " + col + " FROM TBH04_ROLL WHERE ROLL_NO = ?", rollNo);
	}

	@Test
	public void entryAssemblyAndDisassembly() {
		// Shared entry fields as name/value pairs. concat prepends the ROLL_NO pair, so U4T and
		// U4B enter with identical data.
		String[] entry = { "ROLL_TYPE", "JWR", "ROLL_MAKER", "M", "ROLL_UCOST", "1000", "ENT_DIA", "800", "DISUSE_DIA", "700", "ROLL_LEN", "2000",
				"ENT_DTIME", "20240105", "ENT_ROLL_WKSHIFT", "1", "ENT_ROLL_WKSGROUP", "A", "ROLL_ENT_EMP_ID", "U4E", "ROLL_MAT_QLTY", "Q",
				"SONIC_SIGHT", "", "SURFACE_TREAT_TYPE", "", "LEN_TOL", "", "ROLL_SHAPE_CD", "S1" };
		call("PosSaveRollResult-service", concat(new String[] { "ROLL_NO", "U4T" }, entry));
		call("PosSaveRollResult-service", concat(new String[] { "ROLL_NO", "U4B" }, entry));
		// Entered with type JWR, the roll is expected to be stored as WKR, with its current
		// diameter taken from ENT_DIA (800) and status N.
		assertEquals("WKR|800|N", roll("ROLL_TYPE || '|' || CUR_DIA || '|' || ROLL_STAT", "U4T"));
		// Keys for the top roll carry the "top" prefix, used exactly as spelled here; keys for the
		// bottom roll carry none.
		call("PosSaveRollWait-service", "topRollNo", "U4T", "topRollType", "WKR", "topRollWork", "W1", "topRollDirver", "D1", "RollNo", "U4B",
				"RollType", "WKR", "RollWork", "W2", "RollDriver", "D2");
		// After assembly each roll points at the other through ASSEM_ROLL_NO, with TOP_BOT_CLF T
		// or B. The top roll goes to status W, and the bottom keeps its own work chock W2.
		assertEquals("U4B|T|W", roll("ASSEM_ROLL_NO || '|' || TOP_BOT_CLF || '|' || ROLL_STAT", "U4T"));
		assertEquals("U4T|B", roll("ASSEM_ROLL_NO || '|' || TOP_BOT_CLF", "U4B"));
		assertEquals("W2", roll("WORK_CHOCK", "U4B"));
		// an unknown roll is refused
		assertEquals("topRollNo", call("PosSaveRollWait-service", "topRollNo", "U4T", "topRollType", "", "topRollWork", "", "topRollDirver", "",
				"RollNo", "U4NONE", "RollType", "", "RollWork", "", "RollDriver", "").get("rs"));
		// Disassembly clears the link, after which U4T is registered again as a unit roll with a
		// new type and new chocks.
		call("PosSaveDisAssm-service", "ROLL_NO", "U4T", "BOT_ROLL_NO", "U4B");
		assertNull(roll("ASSEM_ROLL_NO", "U4T"));
		call("PosSaveUnitRoll-service", "UnitRollNo", "U4T", "UnitRollType", "BUR", "UnitDriveChock", "D9", "UnitWorkChock", "W9");
		assertEquals("BUR|D9|T", roll("ROLL_TYPE || '|' || DRIVE_CHOCK || '|' || TOP_BOT_CLF", "U4T"));
	}

	@Test
	public void rollChangeAndItsCancel() {
		// Old pair U4OT/U4OB in use (U), new pair U4NT/U4NB waiting (W).
		sql("INSERT INTO TBH04_ROLL (ROLL_NO, ROLL_STAT) VALUES ('U4OT', 'U')", "INSERT INTO TBH04_ROLL (ROLL_NO, ROLL_STAT) VALUES ('U4OB', 'U')",
				"INSERT INTO TBH04_ROLL (ROLL_NO, ROLL_STAT) VALUES ('U4NT', 'W')", "INSERT INTO TBH04_ROLL (ROLL_NO, ROLL_STAT) VALUES ('U4NB', 'W')");
		String[] change = { "TOP_ROLL_NO", "U4NT", "BOT_ROLL_NO", "U4NB", "EXT_TOP_ROLL_NO", "U4OT", "EXT_BOT_ROLL_NO", "U4OB", "STAND_NO", "F2",
				"TOP_DRIVE_CHOCK", "", "TOP_WORK_CHOCK", "", "BOT_DRIVE_CHOCK", "", "BOT_WORK_CHOCK", "" };
		// The change mounts the new pair on stand F2 as U and takes the old pair off; the old
		// bottom roll ends at D.
		call("PosSaveRollFinish-service", change);
		assertEquals("U|F2|T", roll("ROLL_STAT || '|' || STAND_NO || '|' || TOP_BOT_CLF", "U4NT"));
		assertEquals("D", roll("ROLL_STAT", "U4OB"));
		// The cancel takes the same parameters and reverses the change: the old top returns to U
		// and the new bottom returns to W.
		call("PosUseRollCancel-service", change);
		assertEquals("U", roll("ROLL_STAT", "U4OT"));
		// With STAND_NO cleared, NVL yields "-W" and substring(1) leaves "W". A kept "F2" would
		// give "2W" and fail.
		assertEquals("W", roll("NVL(STAND_NO, '-') || ROLL_STAT", "U4NB").toString().substring(1));
	}

	@Test
	public void grindingSendingAndDisuse() {
		// Seeded with CUR_DIA 790, which matches the BEF_DIA sent with the grinding.
		sql("INSERT INTO TBH04_ROLL (ROLL_NO, CUR_DIA) VALUES ('U4G', 790)");
		call("saveGRollResult-service", "ROLL_NO", "U4G", "ROLL_TYPE", "WKR", "ENT_DIA", "800", "ROLL_SHAPE_CD", "S1", "DISUSE_DIA", "700", "BEF_DIA", "790",
				"CUR_DIA", "785", "GRIND_STEPNO", "3", "GRIND_DTIME", "20240105", "SONIC_SIGHT", "", "SURFACE_HARD", "80", "ENT_ROLL_WKSHIFT", "1",
				"ENT_ROLL_WKSGROUP", "A", "ROLL_ENT_EMP_ID", "U4E", "GRIND_USE_DTIME", "20240105", "GRIND_USE_DTIME_T", "1010");
		// GRIND_USE_DTIME is stored as the date plus the separate time field: "20240105" + "1010"
		// gives "202401051010".
		assertEquals("G|785|202401051010", roll("ROLL_STAT || '|' || CUR_DIA || '|' || GRIND_USE_DTIME", "U4G"));
		assertEquals("ROLL_NO", call("saveGRollResult-service", "ROLL_NO", "U4NONE", "ROLL_TYPE", "", "ENT_DIA", "", "ROLL_SHAPE_CD", "", "DISUSE_DIA", "",
				"BEF_DIA", "", "CUR_DIA", "", "GRIND_STEPNO", "", "GRIND_DTIME", "", "SONIC_SIGHT", "", "SURFACE_HARD", "", "ENT_ROLL_WKSHIFT", "",
				"ENT_ROLL_WKSGROUP", "", "ROLL_ENT_EMP_ID", "", "GRIND_USE_DTIME", "", "GRIND_USE_DTIME_T", "").get("rs"));
		call("PosSendRollShop-service", "ROLL_NO", "U4G", "ROLL_TYPE", "WKR", "SEND_CLF", "1", "POSITION_CLF", "T", "ASSEM_ROLL_L1", "U4X",
				"ROLL_CUR_DIA", "785", "SURFACE_ROUGH", "", "ROLL_SHAPE_CD", "S1", "DRESS_CODE", "", "GPROG_CODE", "", "ROLL_CODE", "", "GRINDER_NO", "2",
				"REG_ID", "U4E", "ROLL_MAT_QLTY", "Q");
		// Sending sets SEND_YN to Y, records REG_ID as MOD_EMP_ID and writes a row to
		// TBH04_ROLL_L1_SEND with the sent diameter and grinder.
		assertEquals("Y|U4E", roll("SEND_YN || '|' || MOD_EMP_ID", "U4G"));
		assertEquals("785|2", value("SELECT ROLL_CUR_DIA || '|' || GRINDER_NO FROM TBH04_ROLL_L1_SEND WHERE ROLL_NO = 'U4G'"));
		call("saveDisuseRollNo-service", "ROLL_NO", "U4G", "roll_dcc", "C1", "ROLL_DISUSE_DTIME", "20240106", "ROLL_DISUSE_EMP_ID", "U4E");
		assertEquals("S|C1", roll("ROLL_STAT || '|' || ROLL_DCC", "U4G"));
		call("returnDisuseRollNo-service", "ROLL_NO", "U4G");
		// Disuse sets status S and stores roll_dcc. After the return, ROLL_DCC must be null, since
		// the Oracle concatenation then yields just "W".
		assertEquals("W", roll("ROLL_STAT || ROLL_DCC", "U4G"));
		assertEquals("return", call("returnDisuseRollNo-service", "ROLL_NO", "U4NONE").get("rs"));
		assertEquals("error", call("saveDisuseRollNo-service", "ROLL_NO", "U4NONE", "roll_dcc", "", "ROLL_DISUSE_DTIME", "", "ROLL_DISUSE_EMP_ID", "").get("rs"));
	}

}
