package core.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

/**
 * RecvDaemon and SendDaemon as each other's Level-1/2 peer on this machine: SendDaemon sends the
 * rows the web application queued for every message of its four links, RecvDaemon stores each
 * telegram in the receive table of the link's FACT_CD, answering where the link asks for it, and
 * the rows are marked sent.
 */
public class DaemonRoundTripTest extends LinkTestSupport {

	/**
	 * Order matters: the first three rows are link 211's and are looked up in G_RECV_DATA by
	 * MSG_ID, the rest in H_RECV_DATA by TC_ID. Row 10 is the coil set: MIN(SEND_YN) gives "Y"
	 * once both of its rows are sent.
	 */
	private static final String[][] MESSAGES = {
			// telegram id, queue, the query of the queued row's own flag
			{ "MES211010", "TBH06_L1_SEND_SLAB_LOCK", "SELECT SEND_FL FROM TBH06_L1_SEND_SLAB_LOCK WHERE LINE_POSITION = 'G4POS1'" },
			{ "MES211020", "TBH06_L1_SEND_SLAB_TAKEIN", "SELECT SEND_FL FROM TBH06_L1_SEND_SLAB_TAKEIN WHERE SLAB_NO = 'S211020'" },
			{ "MES211030", "TBH06_L1_SEND_SLAB_TAKEOUT", "SELECT SEND_FL FROM TBH06_L1_SEND_SLAB_TAKEOUT WHERE SLAB_NO = 'S211030'" },
			{ "MES212010", "TBH06_L2_RHT_INS", "SELECT SEND_YN FROM TBH06_L2_RHT_INS WHERE SLAB_NO = 'S212010'" },
			{ "MES212020", "TBH06_L2_ROLL_UNIT_INS", "SELECT SEND_YN FROM TBH06_L2_ROLL_UNIT_INS WHERE ROLL_MANA_NO = 'P212020'" },
			{ "MES212030", "TBH06_L2_SEND_SLAB_TAKEIN", "SELECT SEND_FL FROM TBH06_L2_SEND_SLAB_TAKEIN WHERE SLAB_NO = 'S212030'" },
			{ "MES221010", "TBH06_L1_SEND_COIL", "SELECT SEND_FL FROM TBH06_L1_SEND_COIL WHERE TC_ID = 'HML030'" },
			{ "MES221020", "TBH06_L1_SEND_COIL", "SELECT SEND_FL FROM TBH06_L1_SEND_COIL WHERE TC_ID = 'HML020'" },
			{ "MES221030", "TBH06_L1_SEND_COIL", "SELECT SEND_FL FROM TBH06_L1_SEND_COIL WHERE COIL_NO = 'C221030'" },
			{ "MES221040", "TBH06_L1_SEND_COIL", "SELECT SEND_FL FROM TBH06_L1_SEND_COIL WHERE TC_ID = 'HML060'" },
			{ "MES222010", "TBH06_L2_COIL_NO_INS", "SELECT MIN(SEND_YN) FROM TBH06_L2_COIL_NO_INS" },
			{ "MES222020", "TBH06_L2_MILL_INS", "SELECT SEND_YN FROM TBH06_L2_MILL_INS WHERE SLAB_NO = 'S222020'" },
			{ "MES222030", "TBH06_L2_ROLL_INS", "SELECT TRANS_FL FROM TBH06_L2_ROLL_INS WHERE TOP_ROLL_NO = 'T222030'" } };

	@Test
	public void sendDaemonDeliversEveryQueuedTelegramToRecvDaemon() throws Exception {
		// slab yard link G (steel-making), the others H (hot mill); 211 and 212 ask for answers
		addLink(link("211", freePort(), "G", "Y"));
		addLink(link("212", freePort(), "H", "Y"));
		addLink(link("221", freePort(), "H", "N"));
		addLink(link("222", freePort(), "H", "N"));
		queueAsTheWebApplicationDoes();

		// RecvDaemon starts first because each link's send port is its own receive port, so
		// SendDaemon connects to RecvDaemon's listener.
		new RecvDaemon().service();
		new SendDaemon().service();

		// Delivery runs on the daemons' threads, so each flag is polled for up to 20 s before it
		// is compared.
		for (int i = 0; i < MESSAGES.length; i++)
			assertEquals(MESSAGES[i][0], "Y", waitFor("Y", MESSAGES[i][2]));
		for (int i = 0; i < MESSAGES.length; i++) {
			// Indexes 0 to 2 are the G link's messages, which are keyed by MSG_ID; the others are
			// keyed by TC_ID.
			String table = i < 3 ? "G_RECV_DATA WHERE MSG_ID = ?" : "H_RECV_DATA WHERE TC_ID = ?";
			// one each: an answered telegram is sent once, an unanswered one would come three
			// times; the set of two coil numbers comes as two telegrams
			assertEquals(MESSAGES[i][0], i == 10 ? "2" : "1", value("SELECT COUNT(*) FROM " + table, MESSAGES[i][0]));
		}
		// no keep-alive, and not the take-out that was sent before
		assertEquals("3", value("SELECT COUNT(*) FROM G_RECV_DATA"));
		// Ten H messages, plus the second telegram of the coil set: 10 + 1 = 11. The HML010 row
		// that was already sent is not among them.
		assertEquals("11", value("SELECT COUNT(*) FROM H_RECV_DATA"));

		// message flag, lock flag, position and spare of the slab lock
		String slabLock = "N" + "1" + "G4POS1    " + "          ";
		// The body is 1 + 1 + 10 + 10 = 22 characters: flag, lock, position padded to 10, and 10
		// blanks of spare.
		assertEquals(slabLock, value("SELECT MSG_DATA FROM G_RECV_DATA WHERE MSG_ID = 'MES211010'"));
		// The kind is the character right after the 4-digit length field, "D" here.
		assertEquals("D", value("SELECT L2_KIND FROM G_RECV_DATA WHERE MSG_ID = 'MES211010'"));
		assertNull(value("SELECT PROC_STS FROM G_RECV_DATA WHERE MSG_ID = 'MES211010'"));
		String line = value("SELECT RECV_DATA FROM G_RECV_DATA WHERE MSG_ID = 'MES211010'");
		String time = value("SELECT TRAN_DTIME FROM G_RECV_DATA WHERE MSG_ID = 'MES211010'");
		// TRAN_DTIME is a 14-digit timestamp, read back so that the stored line can be rebuilt.
		assertTrue(time, time.matches("20\\d{12}"));
		// The length field counts itself and the line end: 4 + 1 + 9 + 14 + 22 + 1 = 51.
		assertEquals("0051DMES211010" + time + slabLock + "\n", line);

		// TBH06_L1_SEND_COIL: the take-out (HML010) and the lock of its destination (HML060)
		assertEquals(String.format("%-20s%-10s%-10s%-10s", "C221030", "B08", "Y01A0101", ""),
				value("SELECT TC_MSG FROM H_RECV_DATA WHERE TC_ID = 'MES221030'"));
		assertEquals(String.format("%-10s%-10s", "C03", ""), value("SELECT TC_MSG FROM H_RECV_DATA WHERE TC_ID = 'MES221040'"));
		// the chemistry of the reheating instruction, after its slab fields (1+20+10+6+1+20+20)
		assertEquals(String.format("%-10s%-10s", ".03", ".02"),
				value("SELECT SUBSTR(TC_MSG, 79, 20) FROM H_RECV_DATA WHERE TC_ID = 'MES212010'"));
		// the coil numbers of a set, marked sent by their SET_SEQ
		assertEquals(String.format("%-1s%-10s%-6s%-20s%-20s%-10s", "1", "P222010", "2", "S222010B", "C222010B", ""),
				value("SELECT MAX(TC_MSG) FROM H_RECV_DATA WHERE TC_ID = 'MES222010'"));
		// roll data, keyed by the top roll number
		assertEquals(String.format("%-4s%-20s%-20s%-2s%-8s", "4002", "T222030", "B222030", "F1", "805.5"),
				value("SELECT SUBSTR(TC_MSG, 1, 54) FROM H_RECV_DATA WHERE TC_ID = 'MES222030'"));
	}

	/** One row in each queue, with the SQL of the web application's screens and handlers. */
	private static void queueAsTheWebApplicationDoes() throws Exception {
		// slab yard (ui.G.G04): lock FML030, take-in FML010, take-out FML020, mill take-in HMFU30
		sql("INSERT INTO TBH06_L1_SEND_SLAB_LOCK (SEQ_NO, MSG_FLAG, TC_ID, LOCK_FLAG, LINE_POSITION, SEND_FL, REG_DDTT) VALUES (TBH06_L1_SEND_SLAB_LOCK_SEQ.NEXTVAL, ?, ?, ?, ?, 'N', SYSDATE)",
				"N", "FML030", "1", "G4POS1");
		sql("INSERT INTO TBH06_L1_SEND_SLAB_TAKEIN (SEQ_NO, TC_ID, SLAB_NO, FROM_POS, HCR_FL, DEST_POS, SEND_FL, REG_DDTT) VALUES (TBH06_L1_SEND_SLAB_TAKEIN_SEQ.NEXTVAL, ?, ?, ?, ?, ?, 'N', SYSDATE)",
				"FML010", "S211020", "A1", "C", "A7");
		sql("INSERT INTO TBH06_L1_SEND_SLAB_TAKEOUT (SEQ_NO, TC_ID, SLAB_NO, FROM_POS, DEST_POS, SEND_FL, REG_DDTT) VALUES (TBH06_L1_SEND_SLAB_TAKEOUT_SEQ.NEXTVAL, ?, ?, ?, ?, 'N', SYSDATE)",
				"FML020", "S211030", "G010101", "A1");
		sql("INSERT INTO TBH06_L2_SEND_SLAB_TAKEIN (SEQ_NO, TC_ID, LINE_NO, SLAB_NO, OLD_SAMPL_NO, SEND_FL, REG_DDTT) VALUES (TBH06_L2_SEND_SLAB_TAKEIN_SEQ.NEXTVAL, ?, ?, ?, ?, 'N', SYSDATE)",
				"HMFU30", "A1", "S212030", "M212030");
		// mill plan sent to the hot-mill Level 2 (nui.F.F02, ui.G.G04): unit, reheating, mill, coil set
		sql("INSERT INTO TBH06_L2_ROLL_UNIT_INS (SEQ_NO, TRANS_DTIME, SEND_CLF, ROLL_MANA_NO, ROLL_SLAB_CNT, ROLL_SLAB_WGT, HCR_CLF, MILL_LEN, SEND_YN) VALUES (TBH06_L2_INS_SEQ.NEXTVAL, TO_CHAR(SYSDATE, 'YYYYMMDDHH24MISS'), '1', ?, ?, ?, ?, ?, 'N')",
				"P212020", 2, new java.math.BigDecimal("40.5"), "H", 1200);
		// SEQ_NO is one more than the largest in the table, so it is 1 on an empty table.
		sql("INSERT INTO TBH06_L2_RHT_INS (CHEM_AL, CHEM_AS_T, SLAB_NO, SEQ_NO, TRANS_DTIME, SEND_YN) SELECT ?, ?, ?, NVL(MAX(SEQ_NO), 0) + 1, TO_CHAR(SYSDATE, 'YYYYMMDDHH24MISS'), 'N' FROM TBH06_L2_RHT_INS",
				".03", ".02", "S212010");
		sql("INSERT INTO TBH06_L2_MILL_INS (SEQ_NO, TRANS_DTIME, SEND_CLF, SLAB_NO, COIL_NO, ROLL_MANA_NO, ROLL_SLAB_SEQ, ORD_NO, STL_GRD, SEND_YN) VALUES (TBH06_L2_INS_SEQ.NEXTVAL, TO_CHAR(SYSDATE, 'YYYYMMDDHH24MISS'), '1', ?, ?, ?, ?, ?, ?, 'N')",
				"S222020", "C222020", "P222020", 1, "O222020", "Q235B");
		// One SET_SEQ is drawn for both rows, which makes them a single set that is marked sent
		// together.
		String set = value("SELECT L2_COIL_NO_SET_SEQ.NEXTVAL SET_SEQ FROM DUAL");
		// i = 1 and 2 give slabs S222010A/B and coils C222010A/B. MAX(TC_MSG) in the test picks
		// the B row.
		for (int i = 1; i <= 2; i++)
			sql("INSERT INTO TBH06_L2_COIL_NO_INS (SET_SEQ, TRANS_DTIME, SEND_CLF, ROLL_MANA_NO, ROLL_SLAB_SEQ, SLAB_NO, COIL_NO, SEND_YN) VALUES (CAST(? AS NUMBER(12)), ?, '1', ?, ?, ?, ?, 'N')",
					set, "20260101120000", "P222010", i, "S222010" + (char) ('A' + i - 1), "C222010" + (char) ('A' + i - 1));
		// roll data (nui.H.H02)
		sql("INSERT INTO TBH06_L2_ROLL_INS (TRANS_FL, LINE_POSITION, TRANS_DTIME, TOP_ROLL_NO, BOT_ROLL_NO, MILL_CLF, TOP_ROLL_DIA) VALUES (?, ?, ?, ?, ?, ?, ?)",
				"N", "4002", "20260101120000", "T222030", "B222030", "F1", "805.5");
		// coil yard (ui.H.H05): take-out HML010 (and one sent before), take-in HML020, locks HML030, HML060
		String coil = "INSERT INTO TBH06_L1_SEND_COIL (SEQ_NO, TC_ID, COIL_NO, FROM_POS, DEST_POS, SEND_FL, REG_DDTT) VALUES (TBH06_L1_SEND_COIL_SEQ.NEXTVAL, ?, ?, ?, ?, 'N', SYSDATE)";
		// Replacing 'N' with 'Y' queues this take-out as already sent. It must not reach
		// H_RECV_DATA, and the count of 11 checks that.
		sql(coil.replace("'N'", "'Y'"), "HML010", "C221000", "B08", "Y01A0101");
		sql(coil, "HML010", "C221030", "B08", "Y01A0101");
		sql(coil, "HML020", "C221020", "C03", "Y01A0102");
		String lock = "INSERT INTO TBH06_L1_SEND_COIL (SEQ_NO, TC_ID, FROM_POS, SEND_FL, REG_DDTT) VALUES (TBH06_L1_SEND_COIL_SEQ.NEXTVAL, ?, ?, 'N', SYSDATE)";
		sql(lock, "HML030", "B07");
		sql(lock, "HML060", "C03");
	}

	/**
	 * The parameters follow the column list one for one, so the two lists must change together.
	 */
	private static void addLink(Hashtable l) throws Exception {
		sql("INSERT INTO L2_TCPIP (L2_ID, L2_ADDR, L2_SEND_PORT, L2_RECV_PORT, FACT_CD, HD_LEN, RECV_ASK_YN, SEND_ASK_YN, END_FLAG_YN)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", l.get("L2_ID"), l.get("L2_ADDR"), l.get("L2_SEND_PORT"),
				l.get("L2_RECV_PORT"), l.get("FACT_CD"), l.get("HD_LEN"), l.get("RECV_ASK_YN"), l.get("SEND_ASK_YN"),
				l.get("END_FLAG_YN"));
	}
}
