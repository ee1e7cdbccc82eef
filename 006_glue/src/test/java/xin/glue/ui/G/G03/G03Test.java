/*
 * Drives the steel-making progress, ladle and caster-equipment services and checks the tables each
 * one writes. Tests seed rows with sql, run a service by name with call, then read results with
 * rows or one. msg reads the MESSAGES entry that these services fill with their answer text. In
 * the progress test, the service finds the plan charge from the production number alone:
 * JGS5000001 is given with an empty plan number and ends up linked to 3GS5000001, which differs
 * only in its first character.
 */
package xin.glue.ui.G.G03;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;

import xin.glue.MesTestSupport;

/**
 * Steel-making progress, ladles and caster equipment (UIG0300xx), each run through its service.
 */
public class G03Test extends MesTestSupport {

	/**
	 * Used with assertNull where a row must be gone, so the checks rely on it giving null when
	 * nothing matches.
	 */
	private static Object one(String query) {
		return value(query);
	}

	/**
	 * Reads through Number rather than BigDecimal, so it takes whatever numeric type the driver
	 * returns for counts.
	 */
	private static int num(Object v) {
		return ((Number) v).intValue();
	}

	/**
	 * These services answer under the upper-case key MESSAGES.
	 */
	private static String msg(PosContext ctx) {
		return (String) ctx.get("MESSAGES");
	}

	@Test
	public void eventCreatesTheChargeAndAdvancesItsProgress() {
		// Seeds a plan charge with its index, slab and Level-2 instruction rows, plus a track row
		// for process BG with no charge, which the event fills.
		sql("INSERT INTO TBF01_SPEC_CHARGE (CHARGE_MANA_NO, STL_GRD, CAST_CHARGE_SEQ, CAST_EDT_CHARGE_CNT, STATUS_CD) VALUES ('3GS5000001', 'GS-Q235', 1, 4, 'A')",
				"INSERT INTO TBF01_CHARGE_IDX (CHARGE_MANA_NO, STATUS_CD) VALUES ('3GS5000001', 'A')",
				"INSERT INTO TBF01_SPEC_SLAB (SLAB_EDT_SEQ, CHARGE_MANA_NO, SLAB_MANA_NO, STL_GRD, STATUS_CD) VALUES (7501, '3GS5000001', '3GS5000001010', 'GS-Q235', 'A')",
				"INSERT INTO TBG06_L2_CHARGE_INS (CHARGE_NO) VALUES ('3GS5000001')",
				"INSERT INTO TBG02_SMS_TRACK (PROC_CD) VALUES ('BG')");
		// Event B03 arrives for a charge that has no production row yet. The service creates that
		// row, and with PLAN_CHARGE_NO empty it finds the plan charge itself.
		PosContext ctx = call("PosSaveSmsProg-service", "rowStuts", "u", "CHARGE_NO", "JGS5000001", "PLAN_CHARGE_NO", "", "SM_CD", "B03",
				"TREAT_DTIME", "20310716080000", "PROC_CD", "BG");
		assertEquals("操作成功！", msg(ctx));
		Map<String, Object> ch = rows("SELECT * FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS5000001'").get(0);
		// The checks follow the writes across tables: the production charge's progress, status and
		// start time, its slab named after the plan slab, the event row, the BG track row, and
		// finally the progress and status copied back to the plan charge and plan slab.
		assertEquals("JBB", ch.get("CUR_PROG_CD"));
		assertEquals("2", ch.get("CHARGE_STAT"));
		assertEquals("20310716080000", ch.get("BOF_STA_DTIME"));
		assertEquals("3GS5000001", ch.get("PLAN_CHARGE_NO"));
		assertEquals("JGS5000001010", one("SELECT SLAB_NO FROM TBG02_SLAB_COMM WHERE CHARGE_NO = 'JGS5000001'"));
		assertEquals("20310716080000", one("SELECT TREAT_DTIME FROM TBG02_STLMAKE_PROG WHERE CHARGE_NO = 'JGS5000001' AND EVENT_CD = 'B03'"));
		assertEquals("JGS5000001", one("SELECT CHARGE_NO FROM TBG02_SMS_TRACK WHERE PROC_CD = 'BG'"));
		assertEquals("JBB", one("SELECT CUR_PROG_CD FROM TBF01_SPEC_CHARGE WHERE CHARGE_MANA_NO = '3GS5000001'"));
		assertEquals("B", one("SELECT STATUS_CD FROM TBF01_SPEC_SLAB WHERE SLAB_MANA_NO = '3GS5000001010'"));

		// the event is deleted again
		call("XinDeleteSmsProg-service", "rowStuts", "d", "CHARGE_NO", "JGS5000001", "SM_CD", "B03", "PROC_CD", "BG");
		// The delete service removes the event row for B03.
		assertNull(one("SELECT CHARGE_NO FROM TBG02_STLMAKE_PROG WHERE CHARGE_NO = 'JGS5000001'"));

		// a charge whose instruction was not sent to Level 2 is refused
		ctx = call("PosSaveSmsProg-service", "rowStuts", "u", "CHARGE_NO", "JGS5000009", "PLAN_CHARGE_NO", "", "SM_CD", "B03",
				"TREAT_DTIME", "20310716080000", "PROC_CD", "BG");
		// JGS5000009 has no matching Level-2 instruction row, so the event is refused and no
		// production charge is created.
		assertEquals("指示没有下发2级，不能操作", msg(ctx));
		assertNull(one("SELECT CHARGE_NO FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS5000009'"));
	}

	@Test
	public void eventKeepsTheOtherTimesOfTheChargeUntilItEnds() {
		// The charge already has a BOF start and an RH start. Event B04 writes only BOF_END_DTIME,
		// and the RH start must survive.
		sql("INSERT INTO TBG06_L2_CHARGE_INS (CHARGE_NO) VALUES ('3GS5400001')",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, CHARGE_STAT, BOF_STA_DTIME, RH_STA_DTIME) VALUES ('JGS5400001', '2', '20310716080000', '20310716100000')");
		call("PosSaveSmsProg-service", "rowStuts", "u", "CHARGE_NO", "JGS5400001", "PLAN_CHARGE_NO", "", "SM_CD", "B04",
				"TREAT_DTIME", "20310716090000", "PROC_CD", "BG");
		Map<String, Object> ch = rows("SELECT * FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS5400001'").get(0);
		assertEquals("20310716090000", ch.get("BOF_END_DTIME"));
		assertEquals("20310716100000", ch.get("RH_STA_DTIME"));
		// an ended charge is refused
		sql("UPDATE TBG02_CHARGE_COMM SET CHARGE_STAT = '3' WHERE CHARGE_NO = 'JGS5400001'");
		assertEquals("炉次已经结束，不能操作", msg(call("PosSaveSmsProg-service", "rowStuts", "u", "CHARGE_NO", "JGS5400001", "PLAN_CHARGE_NO", "",
				"SM_CD", "R03", "TREAT_DTIME", "20310716110000", "PROC_CD", "RH")));
	}

	@Test
	public void ladlesOfAChargeGoIntoUse() {
		// Ladle GL1 starts at cycle count 7 and iron ladle GI1 starts with no count.
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO) VALUES ('JGS5100001')",
				"INSERT INTO TBG03_LADLE_PROG (LD_NO, LD_CYCLIC_CNT) VALUES ('GL1', 7)", "INSERT INTO TBG03_LADLE_PROG (LD_NO) VALUES ('GI1')");
		// KR_CD in the form is stored in the column KR_NO.
		call("SaveLadle-service", "rowStuts", "u", "LD_NO", "GL1", "CHARGE_NO", "JGS5100001", "IRON_LD_NO", "GI1", "KR_CD", "K2");
		Map<String, Object> ch = rows("SELECT * FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS5100001'").get(0);
		assertEquals("GL1", ch.get("LD_NO"));
		assertEquals("GI1", ch.get("IRON_LD_NO"));
		assertEquals("K2", ch.get("KR_NO"));
		// Each ladle's count goes up by one: 7 becomes 8, and the empty count becomes 1. The iron
		// ladle also gets status 1.
		assertEquals(8, num(one("SELECT LD_CYCLIC_CNT FROM TBG03_LADLE_PROG WHERE LD_NO = 'GL1'")));
		assertEquals(1, num(one("SELECT LD_CYCLIC_CNT FROM TBG03_LADLE_PROG WHERE LD_NO = 'GI1'")));
		assertEquals("1", one("SELECT LD_STAT FROM TBG03_LADLE_PROG WHERE LD_NO = 'GI1'"));
	}

	@Test
	public void ladleIsSentToAChargeAndTakenBack() {
		// The ladle row takes the charge's progress JBF as its PROC_CD.
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, CUR_PROG_CD) VALUES ('JGS5200001', 'JBF')", "INSERT INTO TBG03_LADLE_PROG (LD_NO) VALUES ('GL5')");
		// sendtype picks the action. send links the ladle and the charge both ways and sets the
		// grade.
		PosContext ctx = call("LdSend-service", "chargeNo", "JGS5200001", "ldNo", "GL5", "ldGrd", "A", "sendtype", "send");
		assertEquals(" 操作成功! ", msg(ctx));
		assertEquals("GL5", one("SELECT LD_NO FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS5200001'"));
		Map<String, Object> ld = rows("SELECT * FROM TBG03_LADLE_PROG WHERE LD_NO = 'GL5'").get(0);
		assertEquals("JGS5200001", ld.get("CHARGE_NO"));
		assertEquals("JBF", ld.get("PROC_CD"));
		assertEquals("A", ld.get("LD_GRADE"));
		// a second ladle is refused, an empty ladle number too
		assertEquals(" 不能重复发送钢包! ", msg(call("LdSend-service", "chargeNo", "JGS5200001", "ldNo", "GL6", "ldGrd", "A", "sendtype", "send")));
		assertEquals(" 转炉号,钢包号不能为空! ", msg(call("LdSend-service", "chargeNo", "JGS5200001", "ldNo", "", "ldGrd", "A", "sendtype", "send")));
		// saveRtn takes the ladle back by ladle number alone, so the charge number and grade may
		// be empty. It clears the link on both rows.
		call("LdSend-service", "chargeNo", "", "ldNo", "GL5", "ldGrd", "", "sendtype", "saveRtn");
		assertNull(one("SELECT LD_NO FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS5200001'"));
		assertNull(one("SELECT CHARGE_NO FROM TBG03_LADLE_PROG WHERE LD_NO = 'GL5'"));
	}

	@Test
	public void ladleGradesFollowTheTimeSinceCasting() {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
		// Built in the yyyyMMddHHmmss text form the columns use. Seventy minutes after leaving the
		// caster is enough for GL2's grade to drop from A to B.
		String seventyMinutesAgo = f.format(new Date(System.currentTimeMillis() - 70 * 60000L));
		// GL2 is reached through the first charge's LD_NO, GL3 has a long-past roast end, and the
		// second charge waits at converter B1 with no ladle.
		sql("INSERT INTO TBG03_LADLE_PROG (LD_NO, LD_GRADE, PROC_CD) VALUES ('GL2', 'A', 'JJB')",
				"INSERT INTO TBG03_LADLE_PROG (LD_NO, LD_GRADE, LD_ROAST_END_DTIME) VALUES ('GL3', 'A', '20200101000000')",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, LD_NO, CCM_DEP_DTIME) VALUES ('JGS5300001', 'GL2', '" + seventyMinutesAgo + "')",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, CUR_PROG_CD, ACT_EQ_CD) VALUES ('JGS5300002', 'JBA', 'B1')");
		// One call runs all three checks and answers with the missing-ladle message.
		PosContext ctx = call("SynchLdGrade-service");
		assertEquals("B", one("SELECT LD_GRADE FROM TBG03_LADLE_PROG WHERE LD_NO = 'GL2'"));
		// the process code is cleared once the charge has left the caster
		Object proc = one("SELECT PROC_CD FROM TBG03_LADLE_PROG WHERE LD_NO = 'GL2'");
		// Either form of a cleared value is accepted.
		assertTrue(proc == null || "".equals(proc));
		Map<String, Object> roasted = rows("SELECT * FROM TBG03_LADLE_PROG WHERE LD_NO = 'GL3'").get(0);
		// A roast end this far back turns the grade to D and the status to 2.
		assertEquals("D", roasted.get("LD_GRADE"));
		assertEquals("2", roasted.get("LD_STAT"));
		// the charge ready at converter 1 has no ladle
		assertEquals(" 一号转炉缺少钢包! ", msg(ctx));
	}

	@Test
	public void ladleRoastingStatusAndInfoAreSaved() {
		sql("INSERT INTO TBG03_LADLE_PROG (LD_NO, LD_GRADE) VALUES ('GL7', 'A')");
		// The three services run in order on one ladle. LdInfoUpdate comes last and overwrites the
		// roast time and grade set by LdHkUpdate, while the status from LdStatUpdate stays.
		call("LdHkUpdate-service", "LD_ROAST_END_DTIME", "20310716090000", "LD_GRADE", "C", "LD_NO", "GL7");
		call("LdStatUpdate-service", "LD_STAT", "3", "LD_NO", "GL7");
		call("LdInfoUpdate-service", "LD_ROAST_END_DTIME", "20310716100000", "LD_GRADE", "B", "LD_NO", "GL7");
		Map<String, Object> ld = rows("SELECT * FROM TBG03_LADLE_PROG WHERE LD_NO = 'GL7'").get(0);
		assertEquals("20310716100000", ld.get("LD_ROAST_END_DTIME"));
		assertEquals("B", ld.get("LD_GRADE"));
		assertEquals("3", ld.get("LD_STAT"));
	}

	@Test
	public void tundishAndMouldsOfTheCasters() {
		// Both casters start with an old tundish and moulds on both strands, all in status 2.
		sql("INSERT INTO TBG03_CCM_EQUIP (CCM_NO, TD_NO, TD_STAT, MD_NO1, MD_NO2, MD_STAT) VALUES ('1', 'GSOLD1', '2', 'GSOLDM1', 'GSOLDM2', '2')",
				"INSERT INTO TBG03_CCM_EQUIP (CCM_NO, TD_NO, TD_STAT, MD_NO1, MD_NO2, MD_STAT) VALUES ('2', 'GSOLD2', '2', 'GSOLDM3', 'GSOLDM4', '2')");
		try {
			// caster 1: new tundish, only strand 1 casts; caster 2: same tundish, only strand 2 casts
			call("saveCastNoList-service", "TD_NO1", "GST1", "TD_CYCLIC_CNT1", "1", "MD_NO11", "GSM1", "MD_CYCLIC_CNT11", "3", "MD_NO12", "",
					"MD_CYCLIC_CNT12", "", "TD_NO2", "", "TD_CYCLIC_CNT2", "", "MD_NO21", "", "MD_CYCLIC_CNT21", "", "MD_NO22", "GSM4",
					"MD_CYCLIC_CNT22", "9");
			Map<String, Object> c1 = rows("SELECT * FROM TBG03_CCM_EQUIP WHERE TD_NO = 'GST1'").get(0);
			assertEquals("2", c1.get("TD_STAT"));
			assertEquals("GSM1", c1.get("MD_NO1"));
			assertEquals(3, num(c1.get("MD_CYCLIC_CNT1")));
			// An empty mould number clears that strand's mould.
			assertNull(c1.get("MD_NO2"));
			Map<String, Object> c2 = rows("SELECT * FROM TBG03_CCM_EQUIP WHERE TD_NO = 'GSOLD2'").get(0);
			assertNull(c2.get("MD_NO1"));
			assertEquals("GSM4", c2.get("MD_NO2"));
			// The equipment update must be logged exactly once with an empty parameter list.
			assertEquals(1L, ((Number) one("SELECT COUNT(*) FROM TBZ01_SITE_LOG WHERE QUERY_ID = 'UIG030030_10.update' AND PARAMS = '[]'")).longValue());
		} finally {
			// Runs whether the test passed or not. LIKE 'GS%' matches the seeded GSOLD tundishes
			// and the new GST1.
			sql("DELETE FROM TBG03_CCM_EQUIP WHERE TD_NO LIKE 'GS%'");
		}
	}
}
