/*
 * Runs each hot-mill Level-2 telegram through its service against rows the test inserts, then
 * reads single values back to check what the service changed. Most tests build a slab, its cut and
 * its coil with slabAndCoil and send a telegram whose COIL_NO carries the slab number, which the
 * fixture also stores as the coil's OLD_SAMPL_NO. The slab reject goes through the H_RECV_DATA
 * receive table and XinParseTask. The schedule report is replayed from TBH06_L2_RECV_DATA by
 * NIH060100, and the daily production job is run directly. Several tests add a second case: an
 * unknown coil, an uncut slab, another reject cause, a zero weight or a repeated run.
 */
package xin.glue.nui.H.H02;

import static org.junit.Assert.*;

import org.junit.Test;

import xin.glue.MesTestSupport;
import xin.glue.scheduling.XinParseTask;

/**
 * Hot-mill Level-2 telegrams, each into its "<TCID>-service".
 */
public class H02Test extends MesTestSupport {


	/** A slab cut for a coil: coil common (L2 number = slab no), spec mill, its cut and the slab. */
	static void slabAndCoil(String slab, String coil, int seq) {
		// ROLL_MANA_NO is built as H2R plus seq, so seq 9101 gives H2R9101, the key the charging
		// test reads back from TBF02_MILL_IDX; spec mill and mill index both start at status A and
		// the slab at progress RAA, the states the services are expected to move on.
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, SLAB_NO, OLD_SAMPL_NO) VALUES ('" + coil + "', '" + slab + "', '" + slab + "')",
				"INSERT INTO TBF02_SPEC_MILL (SLAB_NO, COIL_NO, SLAB_EDT_SEQ, STATUS_CD, ROLL_MANA_NO, STL_GRD, ORD_NO, ORD_SEQ, ORD_THK, ORD_WTH, SPM_PROC_YN)"
						+ " VALUES ('" + slab + "', '" + coil + "', " + seq + ", 'A', 'H2R" + seq + "', 'Q235B', 'H2ORD', '01', 2.5, 1250, 'Y')",
				"INSERT INTO TBF02_SPEC_MILL_D (SLAB_EDT_SEQ, COIL_CUT_SEQ, ORD_NO, ORD_SEQ, ORD_THK) VALUES (" + seq + ", '1', 'H2ORD', '01', 2.5)",
				"INSERT INTO TBF02_MILL_IDX (ROLL_MANA_NO, STATUS_CD) VALUES ('H2R" + seq + "', 'A')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_WGT, CUR_PROG_CD, ORD_NO, ORD_SEQ) VALUES ('" + slab + "', 20000, 'RAA', 'H2ORD', '01')");
	}

	@Test
	public void chargingPutsTheSlabInTheFurnace() {
		slabAndCoil("H2S01", "H2C01", 9101);
		// The slab is first recorded on roller address H2A1 so the test can check that charging
		// clears that place.
		sql("INSERT INTO TBF02_ROLLER (YARD_ADDR, SLAB_NO) VALUES ('H2A1', 'H2S01')");
		telegram(tc("NIH020010", "COIL_NO", "H2S01", "SLAB_NO", "H2S01", "DEVNO", "1", "CHARGING_DTIME", "20240105093000"));
		assertEquals("1", value("SELECT RHF_STAT FROM TBH02_REHEATFUR WHERE SLAB_NO = 'H2S01' AND COIL_NO = 'H2C01'"));
		// Charging is expected to move the slab's progress from RAA, set by slabAndCoil, to RBB,
		// and the mill index H2R9101 from A to B.
		assertEquals("RBB", value("SELECT CUR_PROG_CD FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'H2S01'"));
		assertEquals("B", value("SELECT STATUS_CD FROM TBF02_MILL_IDX WHERE ROLL_MANA_NO = 'H2R9101'"));
		assertNull(value("SELECT SLAB_NO FROM TBF02_ROLLER WHERE YARD_ADDR = 'H2A1'"));
		// an L2 coil number that maps to no coil writes nothing
		telegram(tc("NIH020010", "COIL_NO", "H2NONE", "SLAB_NO", "H2NONE"));
		// COUNT(*) is read through Number because the driver may hand it back as a BigDecimal
		// rather than a Long.
		assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM TBH02_REHEATFUR WHERE SLAB_NO = 'H2NONE'")).longValue());
	}

	@Test
	public void extractingRecordsTheFurnaceOutAndTheCoil() {
		slabAndCoil("H2S02", "H2C02", 9102);
		// Extraction carries device 2 and an average temperature; the asserts expect furnace state
		// 2, slab progress RCB and coil state 1.
		telegram(tc("NIH020020", "COIL_NO", "H2S02", "SLAB_NO", "H2S02", "DEVNO", "2", "EXTRACT_DTIME", "20240105173000", "EXTRACT_AVG_TEMP", "1210"));
		assertEquals("2", value("SELECT RHF_STAT FROM TBH02_REHEATFUR WHERE SLAB_NO = 'H2S02' AND COIL_NO = 'H2C02'"));
		assertEquals("RCB", value("SELECT CUR_PROG_CD FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'H2S02'"));
		assertEquals("1", value("SELECT COIL_STAT FROM TBH02_COIL_COMM WHERE COIL_NO = 'H2C02'"));
		// a slab that was never cut ends the service at the first step
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, SLAB_NO, OLD_SAMPL_NO) VALUES ('H2C03', 'H2S03', 'H2S03')");
		// H2S03 has a coil row but no TBF02_SPEC_MILL row, so no furnace row is written for it.
		telegram(tc("NIH020020", "COIL_NO", "H2S03", "SLAB_NO", "H2S03", "EXTRACT_DTIME", "20240105173000"));
		assertNull(value("SELECT RHF_STAT FROM TBH02_REHEATFUR WHERE SLAB_NO = 'H2S03'"));
	}

	@Test
	public void slabRejectArrivesThroughTheReceiveTable() {
		// the data of MillProgTcSend's sample as RecvDaemon stores it (id, time and data apart); the
		// slab was already taken out of the furnace (3)
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO) VALUES ('R8-000001A150')",
				"INSERT INTO TBH02_COIL_COMM (COIL_NO, SLAB_NO) VALUES ('R8-000001A150', 'R8-000001A150')",
				"INSERT INTO TBH02_REHEATFUR (SLAB_NO, COIL_NO, RHF_STAT) VALUES ('R8-000001A150', 'R8-000001A150', '3')",
				"INSERT INTO H_RECV_DATA (SEQ_NO, TC_ID, TRANS_DTIME, TC_MSG, L2_KIND) VALUES (-2030, 'NIH020030', '20240105120000', '"
						+ MillProgTcSend.TRANSACTION_CODE_C_CODE.substring(9) + "', '1')");
		// Only the hot-mill reader is run; it takes the H_RECV_DATA row, whose TC_MSG is the
		// sample telegram less its nine-character id kept in TC_ID, to the NIH020030 service.
		new XinParseTask("XinHMRecvDataL2").run();
		// The expected roll unit number, slab state 2 and reject class S are what the sample
		// telegram is expected to produce for a slab whose furnace state is already 3.
		assertEquals("J81-00001A150", value("SELECT ROLL_UNIT_NO FROM TBH02_RHF_MISSNO WHERE SLAB_NO = 'R8-000001A150'"));
		assertEquals("2", value("SELECT SLAB_STAT FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'R8-000001A150'"));
		assertEquals("S", value("SELECT MISSNO_CLF_CD FROM TBH02_COIL_COMM WHERE COIL_NO = 'R8-000001A150'"));
	}

	@Test
	public void coilRejectScrapsTheCoil() {
		slabAndCoil("H2S04", "H2C04", 9104);
		// Furnace state 3 marks the slab as already out of the furnace, the case in which cause 01
		// records a reject row and scraps the coil.
		sql("INSERT INTO TBH02_REHEATFUR (SLAB_NO, COIL_NO, RHF_STAT) VALUES ('H2S04', 'H2C04', '3')");
		telegram(tc("NIH020040", "SLAB_NO", "H2S04", "MISSNO_CAUSE_CD", "01", "MISSNO_OCR_DTIME", "20240105100000"));
		assertEquals("NIH020040", value("SELECT REG_PGM_ID FROM TBH02_RHF_MISSNO WHERE SLAB_NO = 'H2S04'"));
		assertEquals("S", value("SELECT MISSNO_CLF_CD FROM TBH02_COIL_COMM WHERE COIL_NO = 'H2C04'"));
		// The furnace state is left at 3; the reject does not reset it.
		assertEquals("3", value("SELECT RHF_STAT FROM TBH02_REHEATFUR WHERE SLAB_NO = 'H2S04'"));
		// other causes reject the coil itself and report the slab's progress (NIE012070/80)
		slabAndCoil("H2S12", "H2C12", 9112);
		// Here no TBH02_REHEATFUR row exists and the cause is 05; the coil is kept with state 1
		// and reject class 5, the cause is copied, and the cut's spec mill row is closed with
		// status C.
		telegram(tc("NIH020040", "SLAB_NO", "H2S12", "MISSNO_CAUSE_CD", "05", "MISSNO_OCR_DTIME", "20240105100000"));
		assertEquals("1|5|05", value("SELECT COIL_STAT || '|' || MISSNO_CLF_CD || '|' || MISSNO_CAUSE_CD FROM TBH02_COIL_COMM WHERE COIL_NO = 'H2C12'"));
		assertEquals("C", value("SELECT STATUS_CD FROM TBF02_SPEC_MILL WHERE SLAB_NO = 'H2S12'"));
	}

	@Test
	public void millResultSavesResultAndCoil() {
		slabAndCoil("H2S05", "H2C05", 9105);
		// Rate 97.5 for process R is what the service falls back on when the mill reports no coil
		// weight.
		sql("INSERT INTO TBE01_PROC_RATE (PROC_CD, PROC_RATE) VALUES ('R', 97.5)");
		telegram(tc("NIH020050", "COIL_NO", "H2S05", "SLAB_NO", "H2S05", "STL_GRD", "Q235B", "COIL_WGT", "21500",
				"COIL_LEN", "300", "DC_NO", "1", "DC_OFF_DTIME", "20240105101500", "FM_EXT_STRIP_THK_AVG", "2.51"));
		assertEquals("Q235B", value("SELECT STL_GRD FROM TBH02_MILL_RESULT WHERE COIL_NO = 'H2C05'"));
		// MILL_DATE is expected as the first eight characters of DC_OFF_DTIME.
		assertEquals("20240105", value("SELECT MILL_DATE FROM TBH02_MILL_RESULT WHERE COIL_NO = 'H2C05'"));
		// compareTo is used instead of equals because BigDecimal.equals also compares scale, so
		// 21500 and 21500.0 would differ.
		assertEquals(0, new java.math.BigDecimal("21500").compareTo((java.math.BigDecimal) value("SELECT COIL_WGT FROM TBH02_COIL_COMM WHERE COIL_NO = 'H2C05'")));
		assertEquals("C", value("SELECT STATUS_CD FROM TBF02_SPEC_MILL WHERE SLAB_NO = 'H2S05'"));
		// no weight from the mill: the theoretical weight (slab weight x rate / 100) is kept
		telegram(tc("NIH020050", "COIL_NO", "H2S05", "SLAB_NO", "H2S05", "COIL_WGT", "0", "DC_OFF_DTIME", "20240105101500"));
		// With COIL_WGT 0 the weight becomes slab weight times rate over 100: 20000 x 97.5 / 100 =
		// 19500, replacing the 21500 written by the first telegram.
		assertEquals(0, new java.math.BigDecimal("19500").compareTo((java.math.BigDecimal) value("SELECT COIL_WGT FROM TBH02_COIL_COMM WHERE COIL_NO = 'H2C05'")));
	}

	@Test
	public void workBeamAndSlabRollerTrackTheMaterial() {
		// Three empty coil yard places, an empty slab roller A2 and a roller H2Z9 already holding
		// H2S07 set up both telegrams.
		sql("INSERT INTO TBH05_COIL_YARD (YARD_CLF, STEP_CLF) VALUES ('B00', '02')", "INSERT INTO TBH05_COIL_YARD (YARD_CLF, STEP_CLF) VALUES ('B10', '02')",
				"INSERT INTO TBH05_COIL_YARD (YARD_CLF, STEP_CLF) VALUES ('C01', '03')",
				"INSERT INTO TBF02_ROLLER (YARD_ADDR, SLAB_NO) VALUES ('A2', NULL)", "INSERT INTO TBF02_ROLLER (YARD_ADDR, SLAB_NO) VALUES ('H2Z9', 'H2S07')");
		// Each telegram field names one yard place: QCOIL_CHAIN2_COIL_NO fills B00 step 02,
		// WKB10_COIL_NO2 fills B10 step 02 and CCOIL_CHAIN1_COIL_NO3 fills C01 step 03, as the
		// asserts below read them.
		telegram(tc("NIH020070", "QCOIL_CHAIN2_COIL_NO", "H2C06", "WKB10_COIL_NO2", "H2C07", "CCOIL_CHAIN1_COIL_NO3", "H2C08", "MSG_DTIME", "20240105120000"));
		assertEquals("H2C06", value("SELECT COIL_NO FROM TBH05_COIL_YARD WHERE YARD_CLF = 'B00' AND STEP_CLF = '02'"));
		assertEquals("H2C07", value("SELECT COIL_NO FROM TBH05_COIL_YARD WHERE YARD_CLF = 'B10' AND STEP_CLF = '02'"));
		assertEquals("H2C08", value("SELECT COIL_NO FROM TBH05_COIL_YARD WHERE YARD_CLF = 'C01' AND STEP_CLF = '03'"));
		// a slab reported on A2 leaves the place it was recorded on before
		telegram(tc("NIH020080", "A2_SLAB_NO", "H2S07", "MSG_DTIME", "20240105120000"));
		assertEquals("H2S07", value("SELECT SLAB_NO FROM TBF02_ROLLER WHERE YARD_ADDR = 'A2'"));
		// H2Z9 is emptied, so the slab is not left recorded on both places.
		assertNull(value("SELECT SLAB_NO FROM TBF02_ROLLER WHERE YARD_ADDR = 'H2Z9'"));
	}

	@Test
	public void rollDataRequestLockAndScheduleReport() {
		// Top roll H2T1 is assembled with bottom roll H2B1 on stand F1; the bottom roll's own row
		// gives its diameter, and roller H2L1 stands at line position 4002.
		sql("INSERT INTO TBH04_ROLL (ROLL_NO, TOP_BOT_CLF, ASSEM_ROLL_NO, STAND_NO, CUR_DIA, MOUNT_DTIME) VALUES ('H2T1', 'T', 'H2B1', 'F1', 780.5, '20240105000000')",
				"INSERT INTO TBH04_ROLL (ROLL_NO, TOP_BOT_CLF, CUR_DIA) VALUES ('H2B1', 'B', 781)",
				"INSERT INTO TBF02_ROLLER (YARD_ADDR, LINE_POSITION) VALUES ('H2L1', '4002')",
				"INSERT INTO TBH06_L2_MILL_INS (SEQ_NO, TRANS_DTIME, SLAB_NO) VALUES (920001, '20240105000000', 'H2S08')");
		// The roll request writes a TBH06_L2_ROLL_INS row pairing the top roll with the bottom
		// roll number and its diameter 781, and the stand F1 reported as 1.
		telegram(tc("NIH020110", "MSG_DTIME", "20240105120000"));
		assertEquals("H2B1|781", value("SELECT BOT_ROLL_NO || '|' || BOT_ROLL_DIA FROM TBH06_L2_ROLL_INS WHERE TOP_ROLL_NO = 'H2T1' AND LINE_POSITION = '4002'"));
		assertEquals("1", value("SELECT STAND_NO FROM TBH06_L2_ROLL_INS WHERE TOP_ROLL_NO = 'H2T1'"));
		// Lock flag 1 on line position 4002 is expected to set the roller's flag to 2 and the roll
		// instruction's flag to 0.
		telegram(tc("NIH020090", "LINE_POSITION", "4002", "LOCK_FLAG", "1"));
		assertEquals("2", value("SELECT LOCK_FLAG FROM TBF02_ROLLER WHERE YARD_ADDR = 'H2L1'"));
		assertEquals("0", value("SELECT LOCK_FLAG FROM TBH06_L2_ROLL_INS WHERE TOP_ROLL_NO = 'H2T1'"));
		// the schedule report arrives as a stored telegram replayed by NIH060100
		sql("INSERT INTO TBH06_L2_RECV_DATA (SEQ_NO, TC_ID, TC_MSG, TRANS_DTIME) VALUES ('H2Q1', 'NIH020120', 'H2S08', '20240105120000')");
		// NIH060100 replays the stored NIH020120 row; RECV_FL Y marks it consumed, and its message
		// H2S08 sets SCH_REQ_FL on the mill instruction of that slab.
		telegram(tc("NIH060100"));
		assertEquals("Y", value("SELECT RECV_FL FROM TBH06_L2_RECV_DATA WHERE SEQ_NO = 'H2Q1'"));
		assertEquals("Y", value("SELECT SCH_REQ_FL FROM TBH06_L2_MILL_INS WHERE SEQ_NO = 920001"));
	}

	@Test
	public void coilYardDecisionOrdersTheCrane() {
		// The coil's steel grade H2G matches STL_GRD1 of the standard stock for yard C1102, which
		// has a place at step 01, layer 1, sequence 1.
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, STL_GRD, COIL_WTH) VALUES ('H2C09', 'H2G', 1250)",
				"INSERT INTO TBH05_YARD_STD_STOCK (AREA_KIND, YARD_ADDR, STL_GRD1) VALUES ('G', 'C1102', 'H2G')",
				"INSERT INTO TBH05_COIL_YARD (YARD_CLF, STEP_CLF, STORELAY, STORE_SEQ) VALUES ('C1102', '01', '1', '1')");
		telegram(tc("NIH050010", "COIL_NO", "H2C09", "CURR_POS", "B"));
		// The expected destination C11020111 is yard C1102, step 01, layer 1 and sequence 1
		// joined; crane 3-7 and source B0704 are what the service gives for current position B.
		assertEquals("3-7|B0704|C11020111", value("SELECT CR_NO || '|' || FROM_ADDR || '|' || TO_ADDR FROM TBH05_COIL_CRANE_ORDER WHERE COIL_NO = 'H2C09'"));
		// The chosen place is marked reserved, and the coil's route is set to 1.
		assertEquals("1", value("SELECT RESERV_FL FROM TBH05_COIL_YARD WHERE YARD_CLF = 'C1102'"));
		assertEquals("1", value("SELECT ROUTE FROM TBH02_COIL_COMM WHERE COIL_NO = 'H2C09'"));
	}

	@Test
	public void dailyProductJobSumsYesterday() {
		// the Quartz job of millDailyProductTrigger, run as the scheduler runs it
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_RT, SLAB_WGT, REG_DDTT) VALUES ('H2S10', 'H2', 20000, SYSDATE - 1)",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_RT, SLAB_WGT, REG_DDTT) VALUES ('H2S11', 'H2', 21000, SYSDATE - 1)");
		// The job is given null for its context; it reads yesterday's slabs (REG_DDTT SYSDATE - 1)
		// of route H2 on its own.
		new MILLDailyProduct().executeJob(null);
		// a second run updates the day's row rather than adding one
		new MILLDailyProduct().executeJob(null);
		// 20000 + 21000 = 41000 for the two slabs; the count of one row shows the second run
		// updated it.
		assertEquals("41000", value("SELECT DAY_SLAB_WGT FROM TBG02_SMS_DAILY_PROD WHERE REP_KEY = 'H2' AND REP_DATE = TO_CHAR(SYSDATE - 1, 'YYYYMMDD')"));
		assertEquals(1L, ((Number) value("SELECT COUNT(*) FROM TBG02_SMS_DAILY_PROD WHERE REP_KEY = 'H2'")).longValue());
	}
}
