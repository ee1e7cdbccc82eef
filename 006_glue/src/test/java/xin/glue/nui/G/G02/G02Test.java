/*
 * Sends steel-making Level-2 telegrams into their services and checks the rows the handlers write.
 * tc builds each telegram with its layout, adding TRAN_DTIME set to NOW, and telegram, value,
 * count and sql come from MesTestSupport. Each test inserts its own charges, plan charges, slabs
 * and yard rows, keyed with G4 or 34 prefixes or a 94xxxx sequence. Besides the written rows, the
 * tests check the cases that a handler drops, only logs, or refuses with an exception. A few tests
 * bypass tc: they build a message directly, poll the receive tables with XinParseTask, or run a
 * test driver inside the caller's transaction.
 */
package xin.glue.nui.G.G02;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.transaction.PosDataSourceTransactionManager;

import xin.glue.MesTestSupport;
import xin.glue.scheduling.XinParseTask;

/**
 * Steel-making Level-2 telegrams: each test sends a telegram built with its layout into its
 * service, as XinRecvDataL2 and SMSTranAction do, and reads back what the handler wrote.
 */
public class G02Test extends MesTestSupport {

	/**
	 * Computed once when the class loads, so every telegram in a run shares the same TRAN_DTIME,
	 * and so do the receive-table rows that the polling test inserts.
	 */
	static final String NOW = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

	/**
	 * @return the telegram of the fields, built with the layout of the TC as component 1 does
	 */
	protected static String tc(String tcId, Object... namesAndValues) {
		// The pairs are copied after TRAN_DTIME and NOW, so tc("X", "A", "1") passes
		// {"TRAN_DTIME", NOW, "A", "1"} to the support method.
		Object[] all = new Object[namesAndValues.length + 2];
		all[0] = "TRAN_DTIME";
		all[1] = NOW;
		System.arraycopy(namesAndValues, 0, all, 2, namesAndValues.length);
		return MesTestSupport.tc(tcId, all);
	}


	/**
	 * Compares numerically, so an expected "250.5" matches a stored 250.50. A missing row fails
	 * with the SQL text as the message.
	 */
	static void assertNum(String expected, String sql, Object... params) {
		Object v = value(sql, params);
		assertNotNull(sql, v);
		assertEquals(sql + " = " + v, 0, new BigDecimal(expected).compareTo(new BigDecimal(v.toString())));
	}

	@Test
	public void krResultInsertsThenUpdatesAndTracksTheKr() {
		// The shift-group row for the telegram's day and shift is where the result's WKGROUP B
		// comes from.
		sql("INSERT INTO TBG02_SHIFT_GROUP (PROC_CD, GR_YYYYMM, GR_DD, GR_SHIFT, GR_GROUP) VALUES ('S', '209901', '02', '1', 'B')");
		telegram(tc("NIG020100", "RSV_DATE", "20990102101500", "KR_CHARGE_NO", "G4K0000001", "KR_NO", "G4", "LD_NO", "L01",
				"END_DTIME", "20990102101000", "IRON_RECV_WGT", new BigDecimal("250.5"), "END_TEMP", new BigDecimal("1350")));
		assertNum("250.5", "SELECT IRON_RECV_WGT FROM TBG02_KR_RESULT WHERE KR_CHARGE_NO = 'G4K0000001'");
		assertEquals("B", value("SELECT WKGROUP FROM TBG02_KR_RESULT WHERE KR_CHARGE_NO = 'G4K0000001'"));
		// Saving the result sets the KR's tracking to K02.
		assertEquals("K02", value("SELECT TREAT_CD FROM TBG02_SMS_TRACK WHERE PROC_CD = 'G4'"));
		// the same charge again updates the row
		telegram(tc("NIG020100", "RSV_DATE", "20990102101500", "KR_CHARGE_NO", "G4K0000001", "KR_NO", "G4", "IRON_RECV_WGT", new BigDecimal("251")));
		// The second telegram for the same charge updates the existing row, so the count stays at
		// 1 and the weight becomes 251.
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG02_KR_RESULT WHERE KR_CHARGE_NO = 'G4K0000001'"));
		assertNum("251", "SELECT IRON_RECV_WGT FROM TBG02_KR_RESULT WHERE KR_CHARGE_NO = 'G4K0000001'");
		// ladle arrival and departure move the KR's tracking
		telegram(tc("NIG020110", "KR_CHARGE_NO", "G4K0000001", "KR_NO", "G4", "LD_ARRIV_DTIME", "20990102110000"));
		// Ladle arrival sets K01; departure then records K03 with the departure time.
		assertEquals("K01", value("SELECT TREAT_CD FROM TBG02_SMS_TRACK WHERE PROC_CD = 'G4'"));
		telegram(tc("NIG020120", "KR_CHARGE_NO", "G4K0000001", "KR_NO", "G4", "LD_DEP_DTIME", "20990102120000"));
		assertEquals("20990102120000", value("SELECT TREAT_DTIME FROM TBG02_SMS_TRACK WHERE PROC_CD = 'G4' AND TREAT_CD = 'K03'"));
	}

	@Test
	public void chargeEventStampsTheChargeAndCreatesItsSlabs() {
		// The plan charge, a plan slab and its cut, a charge in state 2, and a TBG06_L2_CHARGE_INS
		// row showing the instruction reached Level 2.
		sql("INSERT INTO TBF01_SPEC_CHARGE (CHARGE_MANA_NO, STL_GRD, CAST_MANA_NO, CAST_CHARGE_SEQ, CAST_EDT_CHARGE_CNT, PREV_CHARGE_WGT) VALUES ('34C0000001', 'G4Q235', 'G4CAST', 2, 5, 200)",
				"INSERT INTO TBF01_SPEC_SLAB (SLAB_EDT_SEQ, CHARGE_MANA_NO, SLAB_MANA_NO, STL_GRD, SLAB_THK, SLAB_WTH, SLAB_LEN, SLAB_WGT, ORD_NO, ORD_SEQ, ORD_FL) VALUES (940001, '34C0000001', '34C0000001001', 'G4Q235', 230, 1250, 9000, 20.5, 'G4ORD', '01', '1')",
				"INSERT INTO TBF01_SPEC_SLAB_D (SLAB_EDT_SEQ, SLAB_CUT_SEQ, SLAB_THK, SLAB_WTH, SLAB_LEN, ORD_NO, ORD_SEQ, ORD_FL) VALUES (940001, '01', 230, 1250, 9000, 'G4ORD', '01', '1')",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, PLAN_CHARGE_NO, CHARGE_STAT, CHARGE_WGT) VALUES ('G4C0000001', '34C0000001', '2', 190)",
				"INSERT INTO TBG06_L2_CHARGE_INS (CHARGE_NO) VALUES ('34C0000001')");
		telegram(tc("NIG020200", "CHARGE_NO", "G4C0000001", "PLAN_CHARGE_NO", "34C0000001", "TREAT_NO", "B1", "EVENT_CD", "B04",
				"EVENT_DTIME", "20990103080000", "EVENT_WGT", new BigDecimal("210"), "EVENT_TEMP", new BigDecimal("1650")));
		// Event B04 stamps the event time as both the BOF start and the BOF end, and stores the
		// event weight as the tapping weight.
		assertEquals("20990103080000", value("SELECT BOF_END_DTIME FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4C0000001'"));
		assertEquals("20990103080000", value("SELECT BOF_STA_DTIME FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4C0000001'"));
		assertNum("210", "SELECT BOF_TAPPING_WGT FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4C0000001'");
		assertEquals("JBB", value("SELECT CUR_PROG_CD FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4C0000001'"));
		// The progress code moves to JBB on both the charge and its plan charge.
		assertEquals("JBB", value("SELECT CUR_PROG_CD FROM TBF01_SPEC_CHARGE WHERE CHARGE_MANA_NO = '34C0000001'"));
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG02_STLMAKE_PROG WHERE CHARGE_NO = 'G4C0000001' AND EVENT_CD = 'B04'"));
		// the slab of the plan slab, numbered by the charge and the plan slab's sequence, under its charge
		assertEquals("G4ORD|G4C0000001", value("SELECT ORD_NO || '|' || CHARGE_NO FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'G4C0000001001'"));
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG02_SLAB_COMM_D WHERE SLAB_NO = 'G4C0000001001'"));
		// a charge whose instruction never went to Level 2 is refused and left alone
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, PLAN_CHARGE_NO, CHARGE_STAT) VALUES ('G4C0000002', '34C0000002', '2')");
		PosContext ctx = telegram(tc("NIG020200", "CHARGE_NO", "G4C0000002", "PLAN_CHARGE_NO", "34C0000002", "TREAT_NO", "B1", "EVENT_CD", "B04",
				"EVENT_DTIME", "20990103080000", "EVENT_WGT", new BigDecimal("210")));
		// The refusal is reported in the context's MESSAGES and no exception is thrown, so the
		// caller goes on.
		assertNotNull(ctx.get("MESSAGES"));
		assertNull(value("SELECT BOF_END_DTIME FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4C0000002'"));
	}

	@Test
	public void chargeEventCopiesEveryCutOfThePlanSlab() {
		sql("INSERT INTO TBF01_SPEC_CHARGE (CHARGE_MANA_NO, STL_GRD, CAST_MANA_NO, CAST_CHARGE_SEQ, CAST_EDT_CHARGE_CNT, PREV_CHARGE_WGT) VALUES ('34C0000003', 'G4Q235', 'G4CAST', 3, 5, 200)",
				"INSERT INTO TBF01_SPEC_SLAB (SLAB_EDT_SEQ, CHARGE_MANA_NO, SLAB_MANA_NO, STL_GRD, SLAB_THK, SLAB_WTH, SLAB_LEN, SLAB_WGT, ORD_NO, ORD_SEQ, ORD_FL) VALUES (940003, '34C0000003', '34C0000003001', 'G4Q235', 230, 1250, 9000, 20.5, 'G4ORD', '01', '1')",
				"INSERT INTO TBF01_SPEC_SLAB_D (SLAB_EDT_SEQ, SLAB_CUT_SEQ, ORD_NO) VALUES (940003, '01', 'G4ORD')",
				"INSERT INTO TBF01_SPEC_SLAB_D (SLAB_EDT_SEQ, SLAB_CUT_SEQ, ORD_NO) VALUES (940003, '02', 'G4ORD')",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, PLAN_CHARGE_NO, CHARGE_STAT) VALUES ('G4C0000003', '34C0000003', '2')",
				"INSERT INTO TBG06_L2_CHARGE_INS (CHARGE_NO) VALUES ('34C0000003')");
		telegram(tc("NIG020200", "CHARGE_NO", "G4C0000003", "PLAN_CHARGE_NO", "34C0000003", "TREAT_NO", "B1", "EVENT_CD", "B04",
				"EVENT_DTIME", "20990103080000", "EVENT_WGT", new BigDecimal("210")));
		// Each of the plan slab's two cuts becomes its own detail row.
		assertEquals(2L, count("SELECT COUNT(*) FROM TBG02_SLAB_COMM_D WHERE SLAB_NO = 'G4C0000003001'"));
	}

	@Test
	public void bofResultMovesTheChargeToJbf() {
		sql("INSERT INTO TBF01_SPEC_CHARGE (CHARGE_MANA_NO, STL_GRD, SLAB_RT) VALUES ('34B0000001', 'G4Q235', 'H')",
				"INSERT INTO TBF01_SPEC_SLAB (SLAB_EDT_SEQ, CHARGE_MANA_NO, SLAB_MANA_NO) VALUES (940101, '34B0000001', '34B0000001001')",
				"INSERT INTO TBF01_SPEC_SLAB_D (SLAB_EDT_SEQ, SLAB_CUT_SEQ) VALUES (940101, '01')",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, PLAN_CHARGE_NO, CHARGE_STAT) VALUES ('G4B0000001', '34B0000001', '2')");
		telegram(tc("NIG020210", "CHARGE_NO", "G4B0000001", "PLAN_CHARGE_NO", "34B0000001", "BOF_NO", "B2", "TAPPING_WGT", new BigDecimal("205"),
				"TAPPING_END_DTIME", "20990104090000", "MSG_RSV_DATE", "20990104091000", "O2_CONSUME", new BigDecimal("9500")));
		assertEquals("B2", value("SELECT BOF_NO FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4B0000001'"));
		assertEquals("JBF", value("SELECT CUR_PROG_CD FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4B0000001'"));
		assertNum("9500", "SELECT O2_CONSUME FROM TBG02_BOF_RESULT WHERE CHARGE_NO = 'G4B0000001'");
		// WORK_DATE is the first eight characters of MSG_RSV_DATE.
		assertEquals("20990104", value("SELECT WORK_DATE FROM TBG02_BOF_RESULT WHERE CHARGE_NO = 'G4B0000001'"));
		assertEquals("JBF", value("SELECT CUR_PROG_CD FROM TBF01_SPEC_CHARGE WHERE CHARGE_MANA_NO = '34B0000001'"));
		// The plan slab's cuts are set to status B.
		assertEquals("B", value("SELECT STATUS_CD FROM TBF01_SPEC_SLAB_D WHERE SLAB_EDT_SEQ = 940101"));
		// a reservation date without its day fails the telegram
		try {
			// A six-character reservation date makes the telegram throw, and the earlier BOF_NO B2
			// is still there afterwards.
			telegram(tc("NIG020210", "CHARGE_NO", "G4B0000001", "PLAN_CHARGE_NO", "34B0000001", "BOF_NO", "B3", "MSG_RSV_DATE", "209901"));
			fail();
		} catch (RuntimeException e) {
			assertEquals("B2", value("SELECT BOF_NO FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4B0000001'"));
		}
		// a charge number shorter than 10 characters is dropped
		telegram(tc("NIG020210", "CHARGE_NO", "G4B01", "BOF_NO", "B2"));
		assertEquals(0L, count("SELECT COUNT(*) FROM TBG02_BOF_RESULT WHERE CHARGE_NO = 'G4B01'"));
	}

	@Test
	public void materialsAreKeptPerChargeProcessAndMaterial() {
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, CHARGE_STAT) VALUES ('G4M0000001', '2')");
		telegram(tc("NIG020230", "CHARGE_NO", "G4M0000001", "MAT_CD", "LIME", "MAT_WGT", new BigDecimal("3.5")));
		telegram(tc("NIG020230", "CHARGE_NO", "G4M0000001", "MAT_CD", "LIME", "MAT_WGT", new BigDecimal("4")));
		telegram(tc("NIG020330", "CHARGE_NO", "G4M0000001", "MAT_CD", "AL", "MAT_WGT", new BigDecimal("0.2")));
		telegram(tc("NIG020430", "CHARGE_NO", "G4M0000001", "MAT_CD", "AL", "MAT_WGT", new BigDecimal("0.3")));
		telegram(tc("NIG020530", "CHARGE_NO", "G4M0000001", "MAT_CD", "CAF2", "MAT_WGT", new BigDecimal("0.4")));
		telegram(tc("NIG020220", "CHARGE_NO", "G4M0000001", "SCRAP_CD", "HMS1", "SCRAP_WGT", new BigDecimal("30")));
		// The second LIME telegram replaces 3.5 with 4 instead of adding a row, leaving one row
		// per charge, process and material.
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG02_MTL_INPUT WHERE CHARGE_NO = 'G4M0000001' AND PROC_CD = 'JB'"));
		assertNum("4", "SELECT MAT_WGT FROM TBG02_MTL_INPUT WHERE CHARGE_NO = 'G4M0000001' AND PROC_CD = 'JB' AND MAT_CD = 'LIME'");
		// Each TC maps to a process code: NIG020330 to JH, NIG020430 to JC, NIG020530 to JL, and
		// the scrap telegram NIG020220 to JS.
		assertNum("0.2", "SELECT MAT_WGT FROM TBG02_MTL_INPUT WHERE CHARGE_NO = 'G4M0000001' AND PROC_CD = 'JH'");
		assertNum("0.3", "SELECT MAT_WGT FROM TBG02_MTL_INPUT WHERE CHARGE_NO = 'G4M0000001' AND PROC_CD = 'JC'");
		assertNum("0.4", "SELECT MAT_WGT FROM TBG02_MTL_INPUT WHERE CHARGE_NO = 'G4M0000001' AND PROC_CD = 'JL'");
		assertNum("30", "SELECT MAT_WGT FROM TBG02_MTL_INPUT WHERE CHARGE_NO = 'G4M0000001' AND PROC_CD = 'JS' AND MAT_CD = 'HMS1'");
		// material of an unknown charge is discarded
		telegram(tc("NIG020230", "CHARGE_NO", "G4M0000009", "MAT_CD", "LIME", "MAT_WGT", new BigDecimal("1")));
		assertEquals(0L, count("SELECT COUNT(*) FROM TBG02_MTL_INPUT WHERE CHARGE_NO = 'G4M0000009'"));
	}

	@Test
	public void treatmentsCreateOrAdvanceTheCharge() {
		sql("INSERT INTO TBF01_SPEC_CHARGE (CHARGE_MANA_NO, STL_GRD, PRODNM_CD, CAST_MANA_NO) VALUES ('34R0000001', 'G4Q345', 'HC', 'G4CAST2')",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, PLAN_CHARGE_NO, CHARGE_STAT, CUR_PROG_CD) VALUES ('G4L0000001', '34L0000001', '2', 'JBF')");
		// RH of a charge not known yet: the charge is created from its plan, then the result saved
		telegram(tc("NIG020310", "CHARGE_NO", "G4R0000001", "PLAN_CHARGE_NO", "34R0000001", "RH_NO", "R1", "ARRV_WGT", new BigDecimal("200"),
				"RH_TREAT_WGT", new BigDecimal("198"), "RH_TREAT_END_DTIME", "20990105100000", "RH_END_TEMP", new BigDecimal("1580")));
		// The charge did not exist, so it is created from plan charge 34R0000001 and takes its
		// steel grade.
		assertEquals("G4Q345", value("SELECT STL_GRD FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4R0000001'"));
		// The effective charge weight is taken from RH_TREAT_WGT, 198, not from ARRV_WGT.
		assertNum("198", "SELECT EFCT_CHARGE_WGT FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4R0000001'");
		assertNum("1580", "SELECT RH_END_TEMP FROM TBG02_RH_RESULT WHERE CHARGE_NO = 'G4R0000001'");
		assertEquals("20990105", value("SELECT WORK_DATE FROM TBG02_RH_RESULT WHERE CHARGE_NO = 'G4R0000001'"));
		// LF then CAS of a charge in progress: the process codes follow
		telegram(tc("NIG020510", "CHARGE_NO", "G4L0000001", "PLAN_CHARGE_NO", "34L0000001", "LF_NO", "L2", "ARRV_WGT", new BigDecimal("201"),
				"LF_TREAT_WGT", new BigDecimal("199"), "LF_END_TEMP", new BigDecimal("1590")));
		assertEquals("JLF", value("SELECT CUR_PROG_CD FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4L0000001'"));
		// The previous code JBF moves to BEF_PROG_CD as LF sets JLF.
		assertEquals("JBF", value("SELECT BEF_PROG_CD FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4L0000001'"));
		assertNum("1590", "SELECT LF_END_TEMP FROM TBG02_LF_RESULT WHERE CHARGE_NO = 'G4L0000001'");
		telegram(tc("NIG020410", "CHARGE_NO", "G4L0000001", "PLAN_CHARGE_NO", "34L0000001", "CAS_NO", "C1", "ARRV_WGT", new BigDecimal("199"),
				"CAS_TREAT_WGT", new BigDecimal("197"), "CAS_END_TEMP", new BigDecimal("1570")));
		assertEquals("C1", value("SELECT CAS_NO FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4L0000001'"));
		assertNum("1570", "SELECT CAS_END_TEMP FROM TBG02_CAS_RESULT WHERE CHARGE_NO = 'G4L0000001'");
		// a second LF result of the same charge updates its row
		telegram(tc("NIG020510", "CHARGE_NO", "G4L0000001", "PLAN_CHARGE_NO", "34L0000001", "LF_NO", "L2", "LF_END_TEMP", new BigDecimal("1595")));
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG02_LF_RESULT WHERE CHARGE_NO = 'G4L0000001'"));
		assertNum("1595", "SELECT LF_END_TEMP FROM TBG02_LF_RESULT WHERE CHARGE_NO = 'G4L0000001'");
		// a short charge number is dropped by both steps
		telegram(tc("NIG020310", "CHARGE_NO", "G4R1", "PLAN_CHARGE_NO", "34R0000001", "RH_NO", "R1"));
		// Neither the charge creation nor the result save writes a row for a short charge number.
		assertEquals(0L, count("SELECT COUNT(*) FROM TBG02_RH_RESULT WHERE CHARGE_NO = 'G4R1'"));
	}

	@Test
	public void casterResultOfTheSampleTelegramOfSmsProgTcSend() throws Exception {
		// the test driver sends its sample telegram in the caller's transaction: read it back there
		SmsProgTcSend.main(new String[0]);
		try {
			PosRowSet rs = ((PosGenericDao) PosContext.getBeanFactory().getBeanObject("mesdao"))
					.findByQueryStatement("SELECT CC_HOUR, CC_END_DTIME, CAST_NO FROM TBG02_CC_RESULT WHERE CHARGE_NO = 'J91-00001A'");
			assertTrue(rs.hasNext());
			PosRow row = rs.next();
			assertEquals("20081104111510", row.getAttribute("CC_END_DTIME"));
			assertEquals(0, new BigDecimal("40").compareTo((BigDecimal) row.getAttribute("CC_HOUR")));
			assertEquals("100105", row.getAttribute("CAST_NO"));
		} finally {
			PosDataSourceTransactionManager.endAll(false);
		}
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, CHARGE_STAT) VALUES ('G4J0000001', '2')");
		// In this layout the charge field is named CHRGE_NO.
		telegram(tc("NIG020620", "CHRGE_NO", "G4J0000001", "PLAN_CHARGE_NO", "34J0000001", "CC_DEVNO", "J2", "CC_STA_DTIME", "20990106070000",
				"CC_END_DTIME", "20990106080000", "RSV_DATE", "20990106081000", "SLAB_PROD_CNT", new BigDecimal("5")));
		assertNum("5", "SELECT SLAB_PROD_CNT FROM TBG02_CC_RESULT WHERE CHARGE_NO = 'G4J0000001'");
		assertEquals("J2", value("SELECT CC_DEVNO FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4J0000001'"));
		// CC_DEVNO and CASTING_END_DTIME are copied onto the charge as well as being saved in the
		// caster result.
		assertEquals("20990106080000", value("SELECT CASTING_END_DTIME FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4J0000001'"));
		// a charge number shorter than 10 characters is only logged
		telegram(tc("NIG020620", "CHRGE_NO", "G4J1", "CC_DEVNO", "J2"));
		assertEquals(0L, count("SELECT COUNT(*) FROM TBG02_CC_RESULT WHERE CHARGE_NO = 'G4J1'"));
	}

	@Test
	public void returnedChargeResetsItsPlan() {
		sql("INSERT INTO TBF01_SPEC_CHARGE (CHARGE_MANA_NO, STATUS_CD) VALUES ('34T0000001', 'B')",
				"INSERT INTO TBF01_CHARGE_IDX (CHARGE_MANA_NO, STATUS_CD) VALUES ('34T0000001', 'B')",
				"INSERT INTO TBF01_SPEC_SLAB (SLAB_EDT_SEQ, CHARGE_MANA_NO, SLAB_MANA_NO, STATUS_CD) VALUES (940201, '34T0000001', '34T0000001001', 'B')",
				"INSERT INTO TBF01_SPEC_SLAB_D (SLAB_EDT_SEQ, SLAB_CUT_SEQ, STATUS_CD) VALUES (940201, '01', 'B')",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, PLAN_CHARGE_NO, CHARGE_STAT, CUR_PROG_CD, BEF_PROG_CD) VALUES ('G4T0000001', '34T0000001', '2', 'JBF', 'JBB')");
		telegram(tc("NIG020630", "CHARGE_NO", "G4T0000001", "PLAN_CHARGE_NO", "34T0000001", "RTN_CHARGE_OCR_PROC", "JB",
				"RTN_CHARGE_OCR_DTIME", "20990107090000", "RTN_CHARGE_WGT", new BigDecimal("180"), "RTN_CHARGE_CAUSE_CD", "R1"));
		assertEquals("20990107090000", value("SELECT RTN_CHARGE_OCR_DTIME FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4T0000001'"));
		// The return sets status C on the plan charge, its index, its slab and the slab's cut, and
		// copies CUR_PROG_CD JBF onto the plan charge.
		assertEquals("C", value("SELECT STATUS_CD FROM TBF01_SPEC_CHARGE WHERE CHARGE_MANA_NO = '34T0000001'"));
		assertEquals("JBF", value("SELECT CUR_PROG_CD FROM TBF01_SPEC_CHARGE WHERE CHARGE_MANA_NO = '34T0000001'"));
		assertEquals("C", value("SELECT STATUS_CD FROM TBF01_CHARGE_IDX WHERE CHARGE_MANA_NO = '34T0000001'"));
		assertEquals("C", value("SELECT STATUS_CD FROM TBF01_SPEC_SLAB WHERE SLAB_EDT_SEQ = 940201"));
		assertEquals("C", value("SELECT STATUS_CD FROM TBF01_SPEC_SLAB_D WHERE SLAB_EDT_SEQ = 940201"));
	}

	@Test
	public void slabCutAndSlabPositionTelegrams() {
		PosContext ctx = telegram(tc("NIG020610", "SLAB_NO", "G4P0000001001"));
		// The cut telegram only puts the slab number into the context, as InSlabNo.
		assertEquals("G4P0000001001", ctx.get("InSlabNo"));
		// a hot-route slab goes to the L area next to a slab of its charge: a crane order from A001
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_RT, SLAB_WTH, SLAB_LEN, STL_GRD) VALUES ('G4P0000001002', 'P', 1250, 9000, 'G4Q235')",
				"INSERT INTO TBG04_SLAB_YARD (YARD_ADDR, STORELAY, SLAB_NO) VALUES ('LG2P', '01', 'G4P0000001001')",
				"INSERT INTO TBG04_SLAB_YARD (YARD_ADDR, STORELAY, SLAB_NO) VALUES ('LG2P', '02', NULL)");
		PosContext position = new PosContext();
		// The message is built directly, without tc, so it has no TRAN_DTIME.
		PosMessage message = new PosMESMessageImpl();
		message.setTCID("NIG020640");
		message.setObject("MSG_ID", "NIG020640");
		message.setObject("SLAB_NO", "G4P0000001002");
		message.setObject("STL_GRD", "G4Q235");
		message.setObject("SLAB_LOC", "1");
		position.setMessage(message);
		position.put("ServiceName", "NIG020640-service");
		PosBizProvider.getController().doAction(position);
		assertEquals("LG2P", value("SELECT TO_ADDR FROM TBG04_SLAB_CRANE_ORDER WHERE ORD_SLAB_NO1 = 'G4P0000001002' AND FROM_ADDR = 'A001'"));
		// a slab without a result row gets no order
		telegram(tc("NIG020640", "SLAB_NO", "G4P0000009001", "STL_GRD", "G4Q235", "SLAB_LOC", "1"));
		// The slab has no TBG02_SLAB_COMM row, so no crane order is written.
		assertEquals(0L, count("SELECT COUNT(*) FROM TBG04_SLAB_CRANE_ORDER WHERE ORD_SLAB_NO1 = 'G4P0000009001'"));
	}

	@Test
	public void chemistryDecisionIsStampedOnTheCharge() {
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, CHARGE_STAT) VALUES ('G4D0000001', '2')",
				"INSERT INTO TBG02_CHEM_DEC (CHARGE_NO, STL_GRD, PROC_CD, CHEM_CD) VALUES ('G4D0000001', 'G4Q235', 'JB', '1')",
				"INSERT INTO TBG02_CHEM_DEC (CHARGE_NO, STL_GRD, PROC_CD, CHEM_CD) VALUES ('G4D0000001', 'G4Q235', 'JL', '2')");
		telegram(tc("NIG050010", "CHARGE_NO", "G4D0000001", "STL_GRD", "G4Q345"));
		// The telegram's grade does not match the decision rows, so nothing is stamped.
		assertNull(value("SELECT CHEM_DEC_CD FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4D0000001'"));
		telegram(tc("NIG050010", "CHARGE_NO", "G4D0000001", "STL_GRD", "G4Q235"));
		assertEquals("2", value("SELECT CHEM_DEC_CD FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4D0000001'"));
		// Of the two decision rows, the JL one, with code 2, is stamped on the charge.
		assertEquals("JL", value("SELECT CHEM_DEC_PROC_CD FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'G4D0000001'"));
	}

	@Test
	public void trackingTelegramsKeepTheLastReadingOfEachMachine() {
		// Weight and temperature arrive in separate telegrams for the same machine and ladle, and
		// end up on one row; IRON_WEIGT is the field name the layout uses.
		telegram(tc("NIG020710", "MC_NO", "K1", "KR_NO", "K1", "LD_NO", "G4L1", "IRON_WEIGT", new BigDecimal("260"), "WEIGHT_TIME", "20990108010000"));
		telegram(tc("NIG020720", "MC_NO", "K1", "KR_NO", "K1", "LD_NO", "G4L1", "IRON_TEMP", new BigDecimal("1320"), "TEMP_TIME", "20990108010500"));
		assertNum("260", "SELECT IRON_WGT FROM TBG02_L2_TRACKING WHERE MC_NO = 'K1' AND LD_NO = 'G4L1'");
		assertNum("1320", "SELECT IRON_TEMP FROM TBG02_L2_TRACKING WHERE MC_NO = 'K1' AND LD_NO = 'G4L1'");
		telegram(tc("NIG020730", "PROC_CD", "05", "MC_NO", "B2", "CHARGE_NO", "G4X0000001", "IRON_WGT", new BigDecimal("205"), "IRON_TEMP",
				new BigDecimal("1320"), "STEEL_TEMP", new BigDecimal("1650")));
		telegram(tc("NIG020740", "MC_NO", "R2", "CHARGE_NO", "G4X0000002", "STEEL_WEIGHT", new BigDecimal("201")));
		telegram(tc("NIG020750", "MC_NO", "R2", "CHARGE_NO", "G4X0000002", "STEEL_TEMP", new BigDecimal("1600")));
		telegram(tc("NIG020760", "PROC_CD", "05", "MC_NO", "C3", "CHARGE_NO", "G4X0000003", "TREAT_HOUR", new BigDecimal("25")));
		telegram(tc("NIG020770", "PROC_CD", "05", "MC_NO", "L1", "CHARGE_NO", "G4X0000004", "TREAT_HOUR", new BigDecimal("35")));
		telegram(tc("NIG020780", "MC_NO", "J3", "CHARGE_NO", "", "CC_STATE1", "2", "CC_SPEED1", new BigDecimal("1.2")));
		assertEquals("G4X0000001", value("SELECT CHARGE_NO FROM TBG02_L2_TRACKING WHERE MC_NO = 'B2'"));
		assertNum("1650", "SELECT STEEL_TEMP FROM TBG02_L2_TRACKING WHERE MC_NO = 'B2'");
		assertNum("1600", "SELECT STEEL_TEMP FROM TBG02_L2_TRACKING WHERE MC_NO = 'R2' AND CHARGE_NO = 'G4X0000002'");
		assertNum("201", "SELECT STEEL_WGT FROM TBG02_L2_TRACKING WHERE MC_NO = 'R2' AND CHARGE_NO = 'G4X0000002'");
		assertNum("25", "SELECT TREAT_HOUR FROM TBG02_L2_TRACKING WHERE MC_NO = 'C3' AND CHARGE_NO = 'G4X0000003'");
		assertNum("35", "SELECT TREAT_HOUR FROM TBG02_L2_TRACKING WHERE MC_NO = 'L1' AND CHARGE_NO = 'G4X0000004'");
		// no charge on the caster: process code 05, state 2 shown as casting
		assertEquals("05", value("SELECT PROC_CD FROM TBG02_L2_TRACKING WHERE MC_NO = 'J3'"));
		// State code 2 is stored as its text, not as the code.
		assertEquals("浇铸", value("SELECT CC_STATE1 FROM TBG02_L2_TRACKING WHERE MC_NO = 'J3'"));
		// an unknown KR fails its telegram; an unknown BOF is only logged
		try {
			telegram(tc("NIG020710", "MC_NO", "K9", "KR_NO", "K9"));
			fail();
		} catch (com.zentalin.glue.PosException e) {
			// An unknown KR fails with this exact message, while an unknown BOF is skipped and
			// nothing is written.
			assertEquals("msgerror mcNo is not correct!", e.getMessage());
		}
		telegram(tc("NIG020730", "PROC_CD", "05", "MC_NO", "B9", "CHARGE_NO", "G4X0000009"));
		assertEquals(0L, count("SELECT COUNT(*) FROM TBG02_L2_TRACKING WHERE MC_NO = 'B9' OR CHARGE_NO = 'G4X0000009'"));
	}

	@Test
	public void receivedTelegramsArePolledIntoTheirServices() {
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, CHARGE_STAT) VALUES ('G4V0000001', '2')");
		String material = tc("NIG020230", "CHARGE_NO", "G4V0000001", "MAT_CD", "DOLO", "MAT_WGT", new BigDecimal("2.5"));
		// the first row names a telegram no service handles: it is logged and the next one still runs
		sql("INSERT INTO TBG06_L2_RECV_MSG (SEQ_NO, MSG_ID, TRAN_DTIME, MSG_DATA, PROC_FL) VALUES (940001, 'NIG029999', '" + NOW + "', 'G4V0000001', 'N')",
				"INSERT INTO TBG06_L2_RECV_MSG (SEQ_NO, MSG_ID, TRAN_DTIME, MSG_DATA, PROC_FL) VALUES (940002, 'NIG020230', '" + NOW + "', '" + material.substring(23) + "', 'N')",
				"INSERT INTO TBG06_L2_CHEM_RST (SEQ_NO, PLAN_CHARGE_NO, RT_CD, TRAN_DTIME, EXAMINE_SEQ, ELE_CD_1, ELE_1, PROC_FL) VALUES (940001, 'J4V0000001', 'LD1', '" + NOW + "', 1, 'C', '0.15', 'N')");
		// One run processes both receive tables. The row with no handling service is logged, and
		// the row after it is still processed.
		new XinParseTask("XinRecvDataL2").run();
		assertNum("2.5", "SELECT MAT_WGT FROM TBG02_MTL_INPUT WHERE CHARGE_NO = 'G4V0000001' AND MAT_CD = 'DOLO'");
		// Both rows, including the one that failed, no longer have PROC_FL N.
		assertEquals(0L, count("SELECT COUNT(*) FROM TBG06_L2_RECV_MSG WHERE SEQ_NO IN (940001, 940002) AND PROC_FL = 'N'"));
		assertEquals("Y", value("SELECT PROC_FL FROM TBG06_L2_CHEM_RST WHERE SEQ_NO = 940001"));
		// the chemistry went on to the quality side as NIB027080
		assertEquals(0, new BigDecimal("0.15").compareTo((BigDecimal) value("SELECT CHEM_VAL FROM TBB02_CHARGE_CHEM WHERE CHARGE_NO = 'J4V0000001' AND CHEM_CD = 'C'")));
	}

	@Test
	public void commonSaveStepSucceeds() {
		// The service's context records no exception.
		assertNull(call("PosSaveComm-service").getException());
	}
}
