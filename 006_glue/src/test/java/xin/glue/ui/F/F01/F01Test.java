package xin.glue.ui.F.F01;

import static org.junit.Assert.*;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;

import xin.glue.MesTestSupport;

/**
 * Steel-making plan screens (F01), on plan charges of a line of their own ("9").
 */
public class F01Test extends MesTestSupport {

	/** A plan charge with its index entry on the line of its number (3rd character). */
	static void charge(String no, long seq, String grade) {
		// One plan charge with one slab, numbered after the charge plus "001", all on the same
		// seq. The line is the third character: "3K9-00001A" gives "9". CHG_SEQ is seq % 100:
		// 910001 gives 1.
		sql("INSERT INTO TBF01_SPEC_CHARGE (CHARGE_EDT_SEQ, CHARGE_MANA_NO, STL_GRD, LINE_PROC_CD, TREAT_RT_CD, PREV_CHARGE_WGT) VALUES ("
				+ seq + ", '" + no + "', '" + grade + "', 'B1C1J1', 'CJ', 150000)",
				"INSERT INTO TBF01_SPEC_SLAB (SLAB_EDT_SEQ, CHARGE_EDT_SEQ, CHARGE_MANA_NO, SLAB_MANA_NO, STL_GRD) VALUES ("
						+ seq + ", " + seq + ", '" + no + "', '" + no + "001', '" + grade + "')",
				"INSERT INTO TBF01_CHARGE_IDX (CHARGE_EDT_SEQ, ORG_SEQ, CHARGE_MANA_NO, PRC_LINE, CHG_SEQ, L2_SEND, STATUS_CD) VALUES ("
						+ seq + ", " + seq + ", '" + no + "', '" + no.substring(2, 3) + "', " + (seq % 100) + ", 'N', 'A')");
	}

	@Test
	public void checkStandardNeedsTheStandardOfEveryChargeToSend() {
		// F1G1 has all four target temperatures. F1G2 has only BOF and CAS.
		sql("INSERT INTO TBG01_CHARGE_STANDARD (STL_GRD, BOF_TGT_TEMP, CAS_TGT_TEMP, RH_TGT_TEMP, LF_TGT_TEMP) VALUES ('F1G1', 1650, 1600, 1590, 1580)",
				"INSERT INTO TBG01_CHARGE_STANDARD (STL_GRD, BOF_TGT_TEMP, CAS_TGT_TEMP) VALUES ('F1G2', 1650, 1600)");
		charge("3K9-00001A", 910001, "F1G1");
		charge("3K9-00002A", 910002, "F1G2");
		// The charge is given by its plan charge number.
		PosContext ctx = call("CheckStandard-service", "CHARGE_MANA_NO_EN", "3K9-00001A");
		assertEquals("Y", ctx.get("rs4"));
		// rs4 is the only result key.
		assertArrayEquals(new String[] { "rs4" }, (String[]) ctx.get("ResultKeyList"));
		// the second charge's grade has no RH/LF targets
		assertEquals("N", call("CheckStandard-service", "CHARGE_MANA_NO_EN", "3K9-00002A").get("rs4"));
		// no charge given: nothing is checked
		assertNull(call("CheckStandard-service", "CHARGE_MANA_NO_EN", "").get("rs4"));
	}

	@Test
	public void returnedChargesGoToTheirNewPlanCharge() {
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO) VALUES ('F1RTN1')", "INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO) VALUES ('F1RTN2')");
		// "u|" marks only the first row as changed.
		call("SaveRtnCharge-service", "rowStuts", "u|", "CHARGE_NO", "F1RTN1|F1RTN2", "CHARGE_MANA_NO", "3K9-00007A|3K9-00008A");
		assertEquals("3K9-00007A", value("SELECT NEW_PLAN_CHARGE_NO FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'F1RTN1'"));
		// a row that was not changed on the screen is not saved
		assertNull(value("SELECT NEW_PLAN_CHARGE_NO FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'F1RTN2'"));
	}

	@Test
	public void changeLineGivesTheChargeTheLineAndRoute() {
		// The code table maps route CRJ to line B9C9R9J9. No route maps to B9C9J9.
		sql("INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM) VALUES ('F01001', 'CRJ', 'B9C9R9J9')",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, PLAN_CHARGE_NO, LINE_PROC_CD) VALUES ('F1CH3', '3K9-00003A', 'B1C1J1')");
		charge("3K9-00003A", 910003, "F1G1");
		// CHARGE_NO carries the plan charge number here, not the production charge.
		PosContext ctx = call("changeLinePorc-service", "CHARGE_NO", "3K9-00003A", "CUR_WORK_LINE", "B9C9R9J9");
		assertEquals(" 操作成功！", ctx.get("messages"));
		assertEquals("B9C9R9J9|CRJ", value("SELECT LINE_PROC_CD || '|' || TREAT_RT_CD FROM TBF01_SPEC_CHARGE WHERE CHARGE_MANA_NO = '3K9-00003A'"));
		// The history keeps the line and route from before, next to the new route.
		assertEquals("B1C1J1|CJ|CRJ", value("SELECT BEF_LINE_PROC_CD || '|' || BEF_TREAT_RT_CD || '|' || TREAT_RT_CD FROM TBF01_CHARGE_PROC_HIS WHERE CHARGE_MANA_NO = '3K9-00003A'"));
		// the procedure passes the line on to the charge in production
		assertEquals("B9C9R9J9", value("SELECT LINE_PROC_CD FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'F1CH3'"));
		// a work line without route is refused, and so is an unknown charge
		assertEquals(" 错误 作业路线错误！", call("changeLinePorc-service", "CHARGE_NO", "3K9-00003A", "CUR_WORK_LINE", "B9C9J9").get("messages"));
		assertEquals(" 操作失败！", call("changeLinePorc-service", "CHARGE_NO", "3K9-09999A", "CUR_WORK_LINE", "B9C9R9J9").get("messages"));
		// Both messages start with a space and are compared as they stand.
		assertEquals(" 错误 炉次号或则作业路线为空！", call("changeLinePorc-service", "CHARGE_NO", "", "CUR_WORK_LINE", "B9C9R9J9").get("messages"));
	}

	@Test
	public void changeSteelGradeTakesTheTargetsGrade() {
		charge("3K9-00004A", 910004, "F1G1");
		charge("3K9-00005A", 910005, "F1G2");
		// The target's grade is copied to the charge and to its slabs.
		PosContext ctx = call("changeStlGrd-service", "CHARGE_NO", "3K9-00004A", "TARGET_CHARGE_NO", "3K9-00005A");
		assertEquals(" 操作成功！", ctx.get("messages"));
		assertEquals("F1G2|F1G2", value("SELECT C.STL_GRD || '|' || S.STL_GRD FROM TBF01_SPEC_CHARGE C JOIN TBF01_SPEC_SLAB S ON S.CHARGE_EDT_SEQ = C.CHARGE_EDT_SEQ WHERE C.CHARGE_MANA_NO = '3K9-00004A'"));
		// an unknown target changes nothing (the procedure's message is not read)
		call("changeStlGrd-service", "CHARGE_NO", "3K9-00004A", "TARGET_CHARGE_NO", "3K9-09999A");
		// Still F1G2, the grade taken from the first change.
		assertEquals("F1G2", value("SELECT STL_GRD FROM TBF01_SPEC_CHARGE WHERE CHARGE_MANA_NO = '3K9-00004A'"));
	}
}
