package core.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

/**
 * RecvDaemon and SendDaemon as each other's Level-1/2 peer on this machine: SendDaemon sends the
 * pending rows of every message of its four links, RecvDaemon stores each telegram in the receive
 * table of the link's FACT_CD, answering where the link asks for it, and the rows are marked sent.
 */
public class DaemonRoundTripTest extends LinkTestSupport {

	private static final String[][] MESSAGES = {
			// L2_ID, send table, key column, fields, telegram id
			{ "211", "L1_SLAB_LOCK", "SEQ_NO", "SLAB_NO, LOCK_YN", "MES211010" },
			{ "211", "L1_SLAB_TAKE_IN", "SEQ_NO", "SLAB_NO, YARD_ADDR", "MES211020" },
			{ "211", "L1_SLAB_TAKE_OUT", "SEQ_NO", "SLAB_NO, YARD_ADDR", "MES211030" },
			{ "212", "L2_RHT_INS", "SEQ_NO", "SLAB_NO, FURNACE_NO", "MES212010" },
			{ "212", "L2_ROLL_UNIT_INS", "SEQ_NO", "ROLL_UNIT_NO, SLAB_NO", "MES212020" },
			{ "212", "L2_SLAB_TAKE_IN", "SEQ_NO", "SLAB_NO, YARD_ADDR", "MES212030" },
			{ "221", "L1_COIL_LOCK", "SEQ_NO", "COIL_NO, LOCK_YN", "MES221010" },
			{ "221", "L1_COIL_TAKE_IN", "SEQ_NO", "COIL_NO, YARD_ADDR", "MES221020" },
			{ "221", "L1_COIL_TAKE_OUT", "SEQ_NO", "COIL_NO, YARD_ADDR", "MES221030" },
			{ "221", "L1_COIL_DEST", "SEQ_NO", "COIL_NO, DEST_CD", "MES221040" },
			{ "222", "L2_COIL_NO_INS", "SET_SEQ", "SLAB_NO, COIL_NO", "MES222010" },
			{ "222", "L2_MILL_INS", "SEQ_NO", "SLAB_NO, ORD_NO", "MES222020" },
			{ "222", "L2_ROLL_DATA", "SEQ_NO", "ROLL_NO, ROLL_DIA", "MES222030" } };

	@Test
	public void sendDaemonDeliversEveryPendingMessageToRecvDaemon() throws Exception {
		// slab yard link G (steel-making), the others H (hot mill); 211 and 212 ask for answers
		addLink(link("211", freePort(), "G", "Y"));
		addLink(link("212", freePort(), "H", "Y"));
		addLink(link("221", freePort(), "H", "N"));
		addLink(link("222", freePort(), "H", "N"));
		for (int i = 0; i < MESSAGES.length; i++) {
			String[] m = MESSAGES[i];
			Object second = m[3].endsWith("ROLL_DIA") ? (Object) new java.math.BigDecimal("805.5") : "Y";
			sql("INSERT INTO " + m[1] + " (" + m[2] + ", TRANS_DTIME, " + m[3] + ") VALUES (?, ?, ?, ?)", 7,
					"20260101120000", "X" + m[4].substring(3), second);
		}

		new RecvDaemon().service();
		new SendDaemon().service();

		for (int i = 0; i < MESSAGES.length; i++)
			assertEquals(MESSAGES[i][1], "Y", waitFor("Y", "SELECT SEND_YN FROM " + MESSAGES[i][1]));
		for (int i = 0; i < MESSAGES.length; i++) {
			String table = i < 3 ? "G_RECV_DATA WHERE MSG_ID = ?" : "H_RECV_DATA WHERE TC_ID = ?";
			// one row each: an answered telegram is sent once, an unanswered one would come three times
			assertEquals(MESSAGES[i][4], "1", value("SELECT COUNT(*) FROM " + table, MESSAGES[i][4]));
		}
		// no keep-alive, nothing else
		assertEquals("3", value("SELECT COUNT(*) FROM G_RECV_DATA"));
		assertEquals("10", value("SELECT COUNT(*) FROM H_RECV_DATA"));

		String slabLock = "X211010     " + "Y" + "          ";
		assertEquals(slabLock, value("SELECT MSG_DATA FROM G_RECV_DATA WHERE MSG_ID = 'MES211010'"));
		assertEquals("D", value("SELECT L2_KIND FROM G_RECV_DATA WHERE MSG_ID = 'MES211010'"));
		assertNull(value("SELECT PROC_STS FROM G_RECV_DATA WHERE MSG_ID = 'MES211010'"));
		String line = value("SELECT RECV_DATA FROM G_RECV_DATA WHERE MSG_ID = 'MES211010'");
		String time = value("SELECT TRAN_DTIME FROM G_RECV_DATA WHERE MSG_ID = 'MES211010'");
		assertTrue(time, time.matches("20\\d{12}"));
		assertEquals("0052DMES211010" + time + slabLock + "\n", line);

		// the slab number, coil number and spare fields of L2CoilNoIns, whose key column is SET_SEQ
		assertEquals("X222010     " + "Y           " + "          ",
				value("SELECT TC_MSG FROM H_RECV_DATA WHERE TC_ID = 'MES222010'"));
		assertTrue(value("SELECT SEND_DTIME FROM L2_COIL_NO_INS WHERE SET_SEQ = 7") != null);
		assertEquals("X222030   " + "805.5   " + "          ",
				value("SELECT TC_MSG FROM H_RECV_DATA WHERE TC_ID = 'MES222030'"));
	}

	private static void addLink(Hashtable l) throws Exception {
		sql("INSERT INTO L2_TCPIP (L2_ID, L2_ADDR, L2_SEND_PORT, L2_RECV_PORT, FACT_CD, HD_LEN, RECV_ASK_YN, SEND_ASK_YN, END_FLAG_YN)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", l.get("L2_ID"), l.get("L2_ADDR"), l.get("L2_SEND_PORT"),
				l.get("L2_RECV_PORT"), l.get("FACT_CD"), l.get("HD_LEN"), l.get("RECV_ASK_YN"), l.get("SEND_ASK_YN"),
				l.get("END_FLAG_YN"));
	}
}
