/*
 * Checks the telegram screens: a layout for NIG020110 is saved, then telegrams are edited, shown
 * and sent against it, and the test reads what the receiving service tracked. layoutForm turns
 * IDS, LENS and one value per field into the bar-joined columns the layout services take. Every
 * layout built with it has seven string fields. The operator, shift-group and trigger tests use
 * their own services and keys.
 */
package xin.glue.ui.G.G06;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;

import xin.glue.MesTestSupport;

/**
 * Telegram layouts and sends, Level-2 data, operators and shift groups (UIG060010, UIG060020).
 * The telegrams go to the KR ladle-arrival service NIG020110 (xin.glue.nui.G.G02), which tracks
 * the charge at its KR station.
 */
public class G06Test extends MesTestSupport {

	/** the fields of NIG020110 and a telegram's values */
	private static final String[] IDS = { "MSG_ID", "TRAN_DTIME", "KR_CHARGE_NO", "OCR_DTIME", "KR_NO", "LD_NO", "LD_ARRIV_DTIME" };

	/**
	 * Lengths follow IDS and add up to 69. A received MSG_DATA holds only the last five fields
	 * (10+14+4+4+14 = 46 characters), and the display fills TRAN_DTIME from its own column. 'GL8 '
	 * is the 4-character LD_NO, kept with its trailing space.
	 */
	private static final String[] LENS = { "9", "14", "10", "14", "4", "4", "14" };

	private static Object one(String query) {
		return value(query);
	}

	/**
	 * Exactly seven values must be given, one per entry of IDS, so that every bar-joined column
	 * has the same count.
	 */
	private static String[] layoutForm(String... values) {
		return new String[] { "SEQ_NO", "001|002|003|004|005|006|007", "MSG_ID", String.join("|", IDS), "MSG_NAME",
				"msg id|tran dtime|kr charge no|ocr dtime|kr no|ld no|ld arriv dtime", "DATA_TYPE", "string|string|string|string|string|string|string",
				"DATA_LEN", String.join("|", LENS), "DATA_VALUE", String.join("|", values) };
	}

	@Test
	public void operatorsAreAddedChangedAndRemoved() {
		// Two rows are sent with per-row columns joined by bars and FAC_CD given once. The count
		// of zero at the end shows that no row besides GE1 stays under FAC_CD GS.
		call("PosSaveEmpGroup-service", "rowStatus", "i|i", "CHK", "Y|N", "FAC_CD", "GS", "PROC_CD", "B1|B2", "PROC_TEL", "100|200",
				"WK_GROUP", "A|B", "WK_EMP", "GE1|GE2", "WK_EMP_HP", "138|139");
		call("PosSaveEmpGroup-service", "rowStatus", "u", "CHK", "Y", "FAC_CD", "GS", "PROC_CD", "B1", "PROC_TEL", "101", "WK_GROUP", "C",
				"WK_EMP", "GE1", "WK_EMP_HP", "137");
		Map<String, Object> emp = rows("SELECT * FROM TBG06_EMP_GROUP WHERE FAC_CD = 'GS'").get(0);
		assertEquals("C", emp.get("WK_GROUP"));
		assertEquals("101", emp.get("PROC_TEL"));
		call("PosSaveEmpGroup-service", "rowStatus", "d", "CHK", "Y", "FAC_CD", "GS", "PROC_CD", "B1", "PROC_TEL", "", "WK_GROUP", "",
				"WK_EMP", "GE1", "WK_EMP_HP", "");
		assertEquals(0L, ((Number) one("SELECT COUNT(*) FROM TBG06_EMP_GROUP WHERE FAC_CD = 'GS'")).longValue());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void layoutIsEditedAndTheTelegramSent() {
		String[] values = { "NIG020110", "20310716100000", "KGS6000001", "20310716095900", "KG9", "GL9", "20310716095800" };
		call("XinSaveMessageLayout-service", layoutForm(values));
		// KR_CHARGE_NO is changed and saved again, so the edit screen must show the second value.
		values[2] = "KGS6000002";
		call("XinSaveMessageLayout-service", layoutForm(values));
		PosContext ctx = call("XinMessageLayoutEdit-service", "TC_ID", "NIG020110");
		List<Map<String, String>> fields = (List<Map<String, String>>) ctx.get("MessageEdit");
		assertEquals(7, fields.size());
		assertEquals("KR_CHARGE_NO", fields.get(2).get("MSG_ID"));
		assertEquals("KGS6000002", fields.get(2).get("DATA_VALUE"));
		// a telegram not edited yet shows the fields of its layout
		ctx = call("XinMessageLayoutEdit-service", "TC_ID", "NIG020120");
		fields = (List<Map<String, String>>) ctx.get("MessageEdit");
		assertEquals("001", fields.get(0).get("SEQ_NO"));
		assertEquals("LD_DEP_DTIME", fields.get(6).get("MSG_ID"));

		// the edited telegram goes to its service, which tracks the charge at KR station KG9
		call("XinMessageSend-service", concat(new String[] { "rowStatus", "u|u|u|u|u|u|u" }, layoutForm(values)));
		// The KR number KG9 becomes the track row's process code, and LD_ARRIV_DTIME becomes its
		// treatment time.
		assertEquals("KGS6000002", one("SELECT CHARGE_NO FROM TBG02_SMS_TRACK WHERE PROC_CD = 'KG9'"));
		assertEquals("20310716095800", one("SELECT TREAT_DTIME FROM TBG02_SMS_TRACK WHERE PROC_CD = 'KG9'"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void levelTwoTelegramsAreShownFieldByField() {
		// The layout is saved with empty values, so only the received telegram can fill them.
		call("XinSaveMessageLayout-service", layoutForm("NIG020110", "", "", "", "", "", ""));
		sql("INSERT INTO TBG06_L2_RECV_MSG (SEQ_NO, MSG_ID, TRAN_DTIME, MSG_DATA, PROC_FL) VALUES (96001, 'NIG020110', '20310716110000',"
				+ " 'KGS610000120310716105900KG8 GL8 20310716105800', 'Y')");
		// MAT_NO picks the received telegram by the charge number at the start of its data.
		PosContext ctx = call("XinSaveDataLevel2-service", "TC_ID", "NIG020110", "MAT_NO", "KGS6100001");
		List<Map<String, String>> fields = (List<Map<String, String>>) ctx.get("MessageEdit");
		assertEquals(7, fields.size());
		assertEquals("20310716110000", fields.get(1).get("DATA_VALUE"));
		assertEquals("KGS6100001", fields.get(2).get("DATA_VALUE"));
		assertEquals("GL8 ", fields.get(5).get("DATA_VALUE"));
		// a mill telegram comes from the mill's receive table
		call("XinSaveMessageLayout-service", "SEQ_NO", "001|002|003", "MSG_ID", "MSG_ID|TRAN_DTIME|COIL_NO", "MSG_NAME", "a|b|c", "DATA_TYPE",
				"string|string|string", "DATA_LEN", "9|14|10", "DATA_VALUE", "NIHGS0001||");
		// TC_MSG holds only the 10-character coil number, which fills the third field of this
		// layout.
		sql("INSERT INTO TBH06_L2_RECV_DATA (SEQ_NO, TC_ID, TC_MSG, TRANS_DTIME, RECV_FL) VALUES ('96002', 'NIHGS0001', 'CGS6100001', '20310716120000', 'Y')");
		ctx = call("XinSaveDataLevel2-service", "TC_ID", "NIHGS0001", "MAT_NO", "");
		fields = (List<Map<String, String>>) ctx.get("MessageEdit");
		assertEquals("CGS6100001", fields.get(2).get("DATA_VALUE"));
		// nothing received about a material: nothing shown
		ctx = call("XinSaveDataLevel2-service", "TC_ID", "NIG020110", "MAT_NO", "KGS6199999");
		assertTrue(((List<?>) ctx.get("MessageEdit")).isEmpty());
	}

	@Test
	public void casterMessageIsTakenOverAndSent() {
		// Caster data carries its transmission time first and then the same five fields, 14+46 =
		// 60 characters in all.
		sql("INSERT INTO TBG06_CCM_L2_MSG (SEQ_NO, MSG_ID, MSG_DATA, PROC_FL) VALUES (96101, 'NIG020110',"
				+ " '20310716130000KGS620000120310716125900KG7 GL7 20310716125800', 'N')");
		// Takes the pending row flagged N, marks it Y, logs it and passes it to the service named
		// in MSG_ID.
		call("XinSaveRecieveData-service");
		assertEquals("Y", one("SELECT PROC_FL FROM TBG06_CCM_L2_MSG WHERE SEQ_NO = 96101"));
		assertEquals(1L, ((Number) one("SELECT COUNT(*) FROM TBG06_CCM_MSG_LOG WHERE MSG_DATA LIKE '%KGS6200001%'")).longValue());
		assertEquals("KGS6200001", one("SELECT CHARGE_NO FROM TBG02_SMS_TRACK WHERE PROC_CD = 'KG7'"));
		// with nothing pending nothing happens
		call("XinSaveRecieveData-service");
		assertEquals(1L, ((Number) one("SELECT COUNT(*) FROM TBG06_CCM_MSG_LOG WHERE MSG_DATA LIKE '%KGS6200001%'")).longValue());
	}

	@Test
	public void shiftGroupsAreSaved() {
		// Shift 2 is saved twice, first with B and then with C. Only two rows remain, so the
		// second save replaces the row on the same key rather than adding one.
		call("G06-XinSaveShiftData-service", "PROC_CD", "GS|GS", "GR_YYYYMM", "203107|203107", "GR_DD", "16|16", "GR_SHIFT", "1|2", "GR_GROUP", "A|B");
		call("G06-XinSaveShiftData-service", "PROC_CD", "GS", "GR_YYYYMM", "203107", "GR_DD", "16", "GR_SHIFT", "2", "GR_GROUP", "C");
		List<Map<String, Object>> groups = rows("SELECT GR_SHIFT, GR_GROUP FROM TBG02_SHIFT_GROUP WHERE PROC_CD = 'GS' ORDER BY GR_SHIFT");
		assertEquals(2, groups.size());
		assertEquals("A", groups.get(0).get("GR_GROUP"));
		assertEquals("C", groups.get(1).get("GR_GROUP"));
		// transfer data has nothing to save
		call("XinSaveTranData-service");
	}

	@Test
	public void telegramTriggerGoesToItsService() {
		// the trigger goes to the order-status engine's NIE012080-service (xin.glue.nui.E.E01),
		// which takes up the pending order-status rows
		sql("INSERT INTO TBE02_ORDSTS (OCC_SEQ, MAT_TYPE, MAT_NO, PRC_YN) VALUES (996001, 'CH', 'JGS6300001', 'N')");
		// TC_DATA reaches the message unchanged, and the service it triggers marks the pending
		// order-status row Y.
		PosContext ctx = call("XinTcSender-service", "TC_ID", "NIE012080", "TC_DATA", "0013NIE012080");
		assertEquals("0013NIE012080", ctx.getMessage().get("TC_DATA"));
		assertEquals("Y", one("SELECT PRC_YN FROM TBE02_ORDSTS WHERE OCC_SEQ = 996001"));
	}

}
