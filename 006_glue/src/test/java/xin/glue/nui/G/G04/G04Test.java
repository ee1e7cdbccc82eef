package xin.glue.nui.G.G04;

import static org.junit.Assert.*;

import org.junit.Test;


import xin.glue.MesTestSupport;

/**
 * Slab-yard telegrams: re-laying the slabs of a yard address (NIG040200) and a slab leaving the
 * yard (NIG040300), sent into their services as the slab-yard screens send them.
 */
public class G04Test extends MesTestSupport {


	/**
	 * Returns the slab on one layer of one yard address. Layers are the two-digit strings '01',
	 * '02' and so on.
	 */
	static Object at(String addr, String layer) {
		return value("SELECT SLAB_NO FROM TBG04_SLAB_YARD WHERE YARD_ADDR = ? AND STORELAY = ?", addr, layer);
	}

	@Test
	public void slabsOfAnAddressAreRelaidFromTheBottom() {
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO) VALUES ('X4A0000001001')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO) VALUES ('X4A0000001002')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_STAT) VALUES ('X4A0000001003', '3')");
		// Layer 01 starts empty and layer 03 holds the slab with SLAB_STAT '3'. After the
		// telegram, ...001 drops from 02 to 01 and ...002 drops from 04 to 02.
		String[] slabs = { null, "X4A0000001001", "X4A0000001003", "X4A0000001002" };
		for (int i = 0; i < slabs.length; i++) {
			// "0" + (i + 1) gives '01' to '04' here. It would give '010' from the tenth layer on.
			sql("INSERT INTO TBG04_SLAB_YARD (YARD_ADDR, STORELAY, SLAB_NO) VALUES ('LX4A', '0" + (i + 1) + "', " + (slabs[i] == null ? "NULL" : "'" + slabs[i] + "'") + ")");
		}
		telegram(tc("NIG040200", "YARD_ADDR", "LX4A"));
		// the ended slab leaves the stack, the others move down and record their place
		assertEquals("X4A0000001001", at("LX4A", "01"));
		assertEquals("X4A0000001002", at("LX4A", "02"));
		assertNull(at("LX4A", "03"));
		assertNull(at("LX4A", "04"));
		// CUR_LOAD_LOC is the address followed by the new layer: LX4A + 02.
		assertEquals("LX4A02", value("SELECT CUR_LOAD_LOC FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'X4A0000001002'"));
		// an address without layers changes nothing
		telegram(tc("NIG040200", "YARD_ADDR", "LX4Z"));
		assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM TBG04_SLAB_YARD WHERE YARD_ADDR = 'LX4Z'")).longValue());
	}

	@Test
	public void slabLeavingTheYardIsRecorded() {
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO) VALUES ('X4B0000001001')");
		telegram(tc("NIG040300", "FAC_CLF", "R", "SLAB_NO", "X4B0000001001", "STL_GRD", "X4GRD", "SMS_YARD_EXIT_DTIME", "20990101120000",
				"SMS_YARD_EXIT_SHIFT", "1", "SMS_YARD_EXIT_GROUP", "A", "SMS_YARD_EXIT_ID", "X4USER", "SLAB_EXIT_TYPE", "R", "ROLL_MANA_NO", "X4RU1"));
		assertEquals("20990101120000", value("SELECT SMS_YARD_EXIT_DTIME FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'X4B0000001001'"));
		assertEquals("X4RU1", value("SELECT ROLL_MANA_NO FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'X4B0000001001'"));
		// an unknown slab is left alone
		telegram(tc("NIG040300", "SLAB_NO", "X4B0000009001", "SMS_YARD_EXIT_DTIME", "20990101120000"));
		// The telegram must not create a slab row for a number it does not know.
		assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'X4B0000009001'")).longValue());
	}
}
