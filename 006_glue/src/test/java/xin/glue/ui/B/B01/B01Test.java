/*
 * Drives the B01 quality design services end to end. Each test seeds rows with sql, runs a service
 * by name through call or callRaw, and reads the outcome from the returned PosContext or from the
 * tables through count and one. The find tests check the keys a screen receives, including the
 * difference between an empty result set and no entry at all. The save tests take one record
 * through insert, update and delete by the row-status flags the screens send, with '|' separating
 * the grid rows of a field. Every test uses B1-prefixed keys of its own.
 */
package xin.glue.ui.B.B01;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;

/**
 * The quality design masters (B01), each run from its service on rows of its own (keys B1...).
 */
public class B01Test extends MesTestSupport {

	/**
	 * The table and condition are joined as plain SQL text, so both must be literals written in
	 * the test; only the '?' placeholders in where take params. The result goes through Number
	 * because COUNT(*) can come back from JDBC as Long, Integer or BigDecimal depending on the
	 * driver.
	 */
	private static long count(String table, String where, Object... params) {
		return ((Number) value("SELECT COUNT(*) FROM " + table + " WHERE " + where, params)).longValue();
	}

	/**
	 * Returns value's result unchanged. The tests use it only with queries that select one column
	 * of one row, and then pass the result to assertEquals, assertNum or toString.
	 */
	private static Object one(String query, Object... params) {
		return value(query, params);
	}

	/**
	 * Compares by numeric value with compareTo instead of equals, so scale and type do not matter:
	 * a column read back as 0.250 matches "0.25", and an Integer 20 matches "20". actual must not
	 * be null, or toString throws before the comparison runs.
	 */
	private static void assertNum(String expected, Object actual) {
		assertEquals(0, new BigDecimal(expected).compareTo(new BigDecimal(actual.toString())));
	}

	/**
	 * True when any attribute of the row equals value, whatever its column name. It is used where
	 * the test knows the formatted content but not the name of the generated column.
	 */
	private static boolean rowHasValue(PosRow row, String value) {
		return row.getAttributes().containsValue(value);
	}

	/**
	 * Runs a screen service with each value as one String[] element, as the screens send values
	 * that hold '|'.
	 */
	private static PosContext callRaw(String service, String... namesAndValues) {
		// A fresh context per call keeps results from different service runs apart.
		PosContext ctx = new PosContext();
		// ServiceName is the entry the controller reads to pick the service to run.
		ctx.put("ServiceName", service);
		// Reads the varargs as name and value pairs. An odd count makes the last name read past
		// the end of the array and throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			// A one-element array keeps a value such as "YS|L1" as a single string, so it is not
			// treated as several grid rows.
			ctx.put(namesAndValues[i], new String[] { namesAndValues[i + 1] });
		}
		// The service writes its results into ctx, and ctx is then returned so the test can read
		// them.
		com.zentalin.glue.biz.control.PosBizProvider.getController().doAction(ctx);
		return ctx;
	}

	/**
	 * Counts the change-history rows logged under one screen id. Tests read this before and after
	 * a save to see how many entries the save added.
	 */
	private static long history(String infId) {
		return count("TBB00_MODIFY_HIS", "INF_ID = ?", infId);
	}

	// ---- screens that find

	@Test
	public void findChemStateTurnsCustomerChemistryIntoColumns() {
		// Two chemistry rows for one customer spec should come back as one result row with a
		// numbered column group per element. Element C fills MIN1 and MAX1, and MN fills MIN2,
		// MAX2 and CHEM_CD2. ChemNM lists the two element names.
		sql("INSERT INTO TBZ00_CUSTOMER (CUST_CD, CUST_NM) VALUES ('B1C001', 'Customer B1')",
				"INSERT INTO TBB01_CUST_INGR (CUST_SPEC_NO, NF_TP, CHEM_CD, CHEM_MIN, CHEM_MAX) VALUES ('B1C001P101H', 'N', 'C', 0.1, 0.2)",
				"INSERT INTO TBB01_CUST_INGR (CUST_SPEC_NO, NF_TP, CHEM_CD, CHEM_MIN, CHEM_MAX) VALUES ('B1C001P101H', 'N', 'MN', 1, 1.5)");
		PosContext ctx = call("FindChemState-service", "SelectedRadio", "1", "CUSTCD", "B1C001");
		assertEquals(2, ((PosRowSet) ctx.get("ChemNM")).count());
		PosRow row = ((PosRowSet) ctx.get("ChemResult")).next();
		assertEquals("B1C001P101H", row.getAttribute("IDX"));
		assertEquals("Customer B1", row.getAttribute("CUST_NM"));
		assertNum("0.2", row.getAttribute("MAX1"));
		assertNum("1", row.getAttribute("MIN2"));
		assertEquals("MN", row.getAttribute("CHEM_CD2"));
		// ResultKeyList names the entries the screen reads, in exactly this order.
		assertArrayEquals(new String[] { "ChemNM", "ChemResult" }, (String[]) ctx.get("ResultKeyList"));

		// An unknown customer gives an empty ChemNM set but no ChemResult entry at all, so readers
		// of ChemResult must check for null rather than for zero rows.
		ctx = call("FindChemState-service", "SelectedRadio", "1", "CUSTCD", "B1NONE");
		assertEquals(0, ((PosRowSet) ctx.get("ChemNM")).count());
		assertNull(ctx.get("ChemResult"));
	}

	@Test
	public void findComboDataFillsTheCombos() {
		// Seeds one code under group B01013. The test only checks that this code appears among the
		// PRDNM_CD values of ListResult_1, so other rows in the group do not affect it.
		sql("INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM) VALUES ('B01013', 'B1P', 'Product B1')");
		PosContext ctx = call("B01-FindComboData-service");
		boolean found = false;
		for (PosRow row : ((PosRowSet) ctx.get("ListResult_1")).getAllRow()) {
			found |= "B1P".equals(row.getAttribute("PRDNM_CD"));
		}
		assertTrue(found);
		// Every key the service lists must have a non-null entry in the context; the key itself is
		// the failure message.
		for (String key : (String[]) ctx.get("ResultKeyList")) {
			assertNotNull(key, ctx.get(key));
		}
	}

	@Test
	public void findCommonRunsTheNamedQueryAndBindsABlankAsEmpty() {
		sql("INSERT INTO TBB01_CUST_INGR (CUST_SPEC_NO, NF_TP, CHEM_CD, CHEM_MIN, CHEM_MAX) VALUES ('B1C002P101H', 'N', 'SI', 0.1, 0.3)");
		// FindCommon runs the SQL named by sqlkey on the named dao. The comma-separated param
		// string supplies the bind values in order, here spec number, NF_TP and chemistry code.
		PosContext ctx = call("FindCommon-service", "dao", "mesdao", "sqlkey", "UIB010030_06.SELECT", "param", "B1C002P101H,N,SI");
		assertNum("0.3", ((PosRowSet) ctx.get("result")).next().getAttribute("CHEM_MAX"));

		// A field of a single space between commas is bound as empty, not as a space, so no NF_TP
		// matches. The result is then an empty set, not a missing entry.
		ctx = call("FindCommon-service", "dao", "mesdao", "sqlkey", "UIB010030_06.SELECT", "param", "B1C002P101H, ,SI");
		assertEquals(0, ((PosRowSet) ctx.get("result")).count());
	}

	@Test
	public void findDefConvSmpLotGivesOneLotColumnPerQualityItem() {
		// Seeds quality item B1YS with lot L1 for spec B1ABB. The lot should come back in a column
		// named LOT_ followed by the item code, in one row per spec.
		sql("INSERT INTO TBB01_QLTY_ITEM (QLTY_CD, QLTY_CD_CFNM, DISPLAY_SEQ) VALUES ('B1YS', 'yield', 1)",
				"INSERT INTO TBB01_CONV_QLTY (PRDNM_CD, SPEC_ABBSYM, QLTY_CD, SMP_LOT_CD) VALUES ('B1P', 'B1ABB', 'B1YS', 'L1')");
		PosContext ctx = call("FindDefConvSmpLot-service", "SPECABBSYM", "B1ABB");
		PosRowSet rs = (PosRowSet) ctx.get("ConvResult");
		assertEquals(1, rs.count());
		assertEquals("L1", rs.next().getAttribute("LOT_B1YS"));

		// An unknown spec abbreviation gives an empty ConvResult rather than null.
		ctx = call("FindDefConvSmpLot-service", "SPECABBSYM", "B1NONE");
		assertEquals(0, ((PosRowSet) ctx.get("ConvResult")).count());
	}

	@Test
	public void findDefStlQltyGivesTheLimitsOfEachSpec() {
		// The limits 200 and 300 are expected as one formatted string, "200~300", in some column
		// of the row. That is why the test searches all the values instead of one column name.
		sql("INSERT INTO TBB01_QLTY_ITEM (QLTY_CD, QLTY_CD_CFNM, DISPLAY_SEQ) VALUES ('B1TS', 'tensile', 2)",
				"INSERT INTO TBB01_SPEC_QLTY (PRDNM_CD, SPEC_ABBSYM, SPEC_STL_GRD, ORD_USE_TP, THK_MIN, THK_MAX, QLTY_CD, QLTY_MIN, QLTY_MAX)"
						+ " VALUES ('B1P', 'B1ABB2', 'G1', 'U', 1, 2, 'B1TS', 200, 300)");
		PosContext ctx = call("FindDefStlQlty-service", "SPECABBSYM", "B1ABB2");
		PosRowSet rs = (PosRowSet) ctx.get("StlQlty");
		assertEquals(1, rs.count());
		PosRow row = rs.next();
		assertTrue(rowHasValue(row, "200~300"));

		ctx = call("FindDefStlQlty-service", "SPECABBSYM", "B1NONE");
		assertEquals(0, ((PosRowSet) ctx.get("StlQlty")).count());
	}

	@Test
	public void findDesginKeySpecListsTheChosenColumn() {
		// QueryContent names the column whose distinct values are listed under CD. Here
		// FAC_STL_GRD should include the seeded grade B1FG0.
		sql("INSERT INTO TBB01_FAC_INGR (FAC_STL_GRD, FAC_CODE, CHEM_CD) VALUES ('B1FG0', 'H', 'C')");
		PosContext ctx = call("FindDesginKeySpec-service", "QueryContent", "FAC_STL_GRD");
		boolean found = false;
		for (PosRow row : ((PosRowSet) ctx.get("BiaoZhunResult")).getAllRow()) {
			found |= "B1FG0".equals(row.getAttribute("CD"));
		}
		assertTrue(found);

		// A column the service does not offer leaves BiaoZhunResult unset instead of returning an
		// error row.
		ctx = call("FindDesginKeySpec-service", "QueryContent", "NO_SUCH_COLUMN");
		assertNull(ctx.get("BiaoZhunResult"));
	}

	@Test
	public void findErrorOrderFormFiltersByOrderAndTime() {
		// Seeds two design errors on one order, at two different times. The window given by
		// startTime and endTime covers only the second, so only E2 comes back. The % in ORDNO
		// makes it a pattern, and an empty ORDSEQ adds no sequence condition.
		sql("INSERT INTO TBB01_ORD_DSG_ERR (ORD_NO, ORD_SEQ, DSG_ERROR_CD, ERR_DTIME) VALUES ('B1O0001', '01', 'E1', '20240101120000')",
				"INSERT INTO TBB01_ORD_DSG_ERR (ORD_NO, ORD_SEQ, DSG_ERROR_CD, ERR_DTIME) VALUES ('B1O0001', '02', 'E2', '20240301120000')");
		PosContext ctx = call("FindErrorOrderForm-service", "ORDNO", "B1O000%", "ORDSEQ", "", "startTime", "20240201000000", "endTime",
				"20240401000000");
		PosRowSet rs = (PosRowSet) ctx.get("ErrorOrdResult");
		assertEquals(1, rs.count());
		assertEquals("E2", rs.next().getAttribute("DSG_ERROR_CD"));

		// times 0000 and 9999 mean no time condition
		ctx = call("FindErrorOrderForm-service", "ORDNO", "B1O0001", "ORDSEQ", "", "startTime", "0000", "endTime", "9999");
		// Both rows come back, so an empty ORDSEQ does not filter on sequence.
		assertEquals(2, ((PosRowSet) ctx.get("ErrorOrdResult")).count());
	}

	@Test
	public void findFactoryStlInfoListsTheGradesStartingWith() {
		// STL_GRD is matched as a prefix: B1FGA finds B1FGA1, and CHEM_AIM comes back as stored.
		sql("INSERT INTO TBB01_FAC_INGR (FAC_STL_GRD, FAC_CODE, CHEM_CD, CHEM_AIM) VALUES ('B1FGA1', 'H', 'C', 0.15)");
		PosContext ctx = call("FindFactoryStlInfo-service", "STL_GRD", "B1FGA");
		PosRowSet rs = (PosRowSet) ctx.get("FacInfoResult");
		assertEquals(1, rs.count());
		assertNum("0.15", rs.next().getAttribute("CHEM_AIM"));
	}

	@Test
	public void findProduceCDFindsOnlyTheStandardsAsked() {
		sql("INSERT INTO TBB01_SMS_STD (SMS_STD_NO, CAS_DEF) VALUES ('B1S1', 'Y')",
				"INSERT INTO TBB01_MILL_STD (MILL_STD_NO, UST_DEF) VALUES ('B1M1', 'N')");
		// Sms is sent with spaces around it and still finds B1S1, so the value is trimmed before
		// the lookup. Mill is looked up separately.
		PosContext ctx = call("FindProduceCD-service", "Sms", " B1S1 ", "Mill", "B1M1");
		assertEquals("Y", ((PosRowSet) ctx.get("SmsResult")).next().getAttribute("CAS_DEF"));
		assertEquals("N", ((PosRowSet) ctx.get("MillResult")).next().getAttribute("UST_DEF"));

		// A blank Sms skips the SMS lookup, so SmsResult is left null rather than empty.
		ctx = call("FindProduceCD-service", "Sms", " ", "Mill", "B1M1");
		assertNull(ctx.get("SmsResult"));
	}

	@Test
	public void findQltyStateTurnsSpecQualityIntoColumns() {
		// Seeds one spec-quality row and one customer-quality row that has a null maximum. Radio 2
		// reads the spec side by abbreviation, with SpecStlGrd B1G matching grade B1G4 as a
		// prefix. Radio 1 reads the customer side.
		sql("INSERT INTO TBB01_SPEC_QLTY (PRDNM_CD, SPEC_ABBSYM, SPEC_STL_GRD, ORD_USE_TP, THK_MIN, THK_MAX, QLTY_CD, QLTY_MIN, QLTY_MAX)"
				+ " VALUES ('B1P', 'B1ABB4', 'B1G4', 'U', 1, 2, 'YS', 235, 400)",
				"INSERT INTO TBB01_CUST_QLTY (CUST_SPEC_NO, QLTY_CD, QLTY_MIN, QLTY_MAX) VALUES ('B1C004P101H', 'EL', 20, NULL)");
		PosContext ctx = call("FindQltyState-service", "SelectRadio", "2", "SA", "B1ABB4", "SpecStlGrd", "B1G");
		// QltyNM holds one entry for the single quality item YS, and the row carries its limits as
		// MIN1 and MAX1.
		assertEquals(1, ((PosRowSet) ctx.get("QltyNM")).count());
		PosRow row = ((PosRowSet) ctx.get("QltyResult")).next();
		assertNum("235", row.getAttribute("MIN1"));
		assertNum("400", row.getAttribute("MAX1"));

		// Radio 1 takes the customer id from CompID and finds the customer's spec number
		// B1C004P101H with minimum 20.
		ctx = call("FindQltyState-service", "SelectRadio", "1", "CompID", "B1C004");
		row = ((PosRowSet) ctx.get("QltyResult")).next();
		assertEquals("B1C004P101H", row.getAttribute("CUST_SPEC_NO"));
		assertNum("20", row.getAttribute("MIN1"));

		// no radio chosen: nothing is looked up
		ctx = call("FindQltyState-service", "SA", "B1ABB4");
		assertNull(ctx.get("QltyNM"));
	}

	@Test
	public void findReqCustSpecNoListsTheSpecNumbersOfTheContent() {
		// QueryContent CUST_SPEC_NO_DEL lists the delivery-tolerance spec numbers of the customer.
		// Any other content leaves CustReqInfomation unset.
		sql("INSERT INTO TBB01_CUST_DEL (CUST_SPEC_NO, DEL_TOL_CD) VALUES ('B1C005P101H', 'T1')");
		PosContext ctx = call("FindReqCustSpecNo-service", "QueryContent", "CUST_SPEC_NO_DEL", "CUSTCD", "B1C005");
		assertEquals("B1C005P101H", ((PosRowSet) ctx.get("CustReqInfomation")).next().getAttribute("CUST_SPEC_NO"));

		ctx = call("FindReqCustSpecNo-service", "QueryContent", "OTHER", "CUSTCD", "B1C005");
		assertNull(ctx.get("CustReqInfomation"));
	}

	@Test
	public void findSpecStatusJoinsTheOrdersOfUsedSpecs() {
		// Two design keys share spec B1ABB3, but only grade G1 is used by an order. So the result
		// holds one entry per grade, and only one of them carries an order.
		sql("INSERT INTO TBB01_DSN_KEY (PROD_LINE, PRDNM_CD, SPEC_ABBSYM, SPEC_STL_GRD) VALUES ('H', 'B1P', 'B1ABB3', 'G1')",
				"INSERT INTO TBB01_DSN_KEY (PROD_LINE, PRDNM_CD, SPEC_ABBSYM, SPEC_STL_GRD) VALUES ('H', 'B1P', 'B1ABB3', 'G2')",
				"INSERT INTO TBB01_ORD_DSN (ORD_NO, ORD_SEQ, SPEC_ABBSYM, SPEC_STL_GRD) VALUES ('B1O0002', '01', 'B1ABB3', 'G1')");
		PosContext ctx = call("FindSpecStatus-service", "ABBSYM", "B1ABB3");
		// This result is a List of Maps, not a PosRowSet like the other find services return.
		List list = (List) ctx.get("SPEC_STATUS_RESULTS");
		assertEquals(2, list.size());
		// ORD joins the order number and sequence with a dash and carries three trailing spaces.
		// The test expects the G1 entry first.
		assertEquals("B1O0002-01   ", ((Map) list.get(0)).get("ORD").toString());
		// A grade with no order gets a single space in ORD, not null or empty.
		assertEquals(" ", ((Map) list.get(1)).get("ORD"));

		// An unknown spec gives an empty list rather than null.
		ctx = call("FindSpecStatus-service", "ABBSYM", "B1NONE");
		assertTrue(((List) ctx.get("SPEC_STATUS_RESULTS")).isEmpty());
	}

	@Test
	public void findTechComboDataFillsTheCombos() {
		// Only checks that the seeded product item reaches ListResult_2 and that a SpecStlGrd
		// entry is present.
		sql("INSERT INTO TBB01_PROD_ITEM (PROD_CD, PROD_CD_CFNM, DISPLAY_SEQ) VALUES ('B1PR0', 'product item', 1)");
		PosContext ctx = call("FindTechComboData-service");
		assertNotNull(ctx.get("SpecStlGrd"));
		boolean found = false;
		for (PosRow row : ((PosRowSet) ctx.get("ListResult_2")).getAllRow()) {
			found |= "B1PR0".equals(row.getAttribute("PROD_CD"));
		}
		assertTrue(found);
	}

	@Test
	public void initParamManagerRunsOnlyWhenAskedAndListsItsResults() {
		sql("INSERT INTO TBB01_CUST_INGR (CUST_SPEC_NO, NF_TP, CHEM_CD) VALUES ('B1C006P101H', 'N', 'C')");
		// The init service runs only when success is Y. It then lists CustList and CustSpecNoList,
		// and the latter holds the seeded spec of customer B1C006.
		PosContext ctx = call("UIB010250-init-service", "success", "Y", "CUSTCD", "B1C006");
		assertArrayEquals(new String[] { "CustList", "CustSpecNoList" }, (String[]) ctx.get("ResultKeyList"));
		assertEquals("B1C006P101H", ((PosRowSet) ctx.get("CustSpecNoList")).next().getAttribute("CUST_SPEC_NO"));

		// Without success nothing runs, so even ResultKeyList stays unset.
		ctx = call("UIB010250-init-service", "CUSTCD", "B1C006");
		assertNull(ctx.get("ResultKeyList"));
	}

	@Test
	public void questionIsAskedAnsweredAndDeleted() {
		// flag i inserts a question. Its QUESTION_CD is generated, so the test reads it back by
		// registrant before it can answer or delete.
		call("Question-service", "flag", "i", "REG_ID", "B1USER", "question", "why?", "dept", "QA");
		Object cd = one("SELECT QUESTION_CD FROM TBB00_QUESTION WHERE REG_ID = 'B1USER'");
		// flag u stores the answer against the read-back code and records B1ANS as the one who
		// answered.
		call("Question-service", "flag", "u", "REG_ID", "B1ANS", "answer", "because", "QUESTION_CD", cd.toString());
		assertEquals("because", one("SELECT ANSWER FROM TBB00_QUESTION WHERE QUESTION_CD = ?", cd));
		// flag x is sent with nothing checked after it. Only the following flag d is expected to
		// remove the question.
		call("Question-service", "flag", "x", "QUESTION_CD", cd.toString());
		call("Question-service", "flag", "d", "QUESTION_CD", cd.toString());
		assertEquals(0, count("TBB00_QUESTION", "REG_ID = 'B1USER'"));
	}

	// ---- screens that save

	@Test
	public void saveCorrespondHCFactorySavesCheckedRowsOnly() {
		// Two grid rows sharing spec B1HC, told apart by PRIO_LEVL 1 and 2. Each '|' separates the
		// values of one column per row.
		String[] keys = { "PRIO_LEVL", "1|2", "PRDNM_CD", "B1P|B1P", "SPEC_ABBSYM", "B1HC|B1HC", "SPEC_STL_GRD", "G|G", "ORD_USE_TP", "U|U",
				"THK_MIN", "1|1", "THK_MAX", "2|2", "WTH_MIN", "1000|1000", "WTH_MAX", "1500|1500", "C_PRDNM_CD", "CP|CP", "C_SPEC_ABBSYM",
				"CA|CA", "C_SPEC_STL_GRD", "CG|CG", "C_ORD_USE_TP", "CU|CU", "C_MAKE_THK", "0.5|0.5", "C_MAKE_WTH", "1000|1000", "REG_NM",
				"B1USER|B1USER" };
		// Both rows are marked i, but CHK Y|N checks only the first, so exactly one row is saved.
		String[] params = concat(keys, "rowStatus", "i|i", "CHK", "Y|N");
		call("SaveCorrespondHCFactory-service", params);
		assertEquals(1, count("TBB01_HC_CORR", "SPEC_ABBSYM = 'B1HC'"));

		// The update sends a single row. The fields ending in 1 repeat the stored key, and
		// C_MAKE_THK changes to 0.8.
		params = concat(keys, "rowStatus", "u", "CHK", "Y", "C_MAKE_THK", "0.8", "PRIO_LEVL1", "1", "PRDNM_CD1", "B1P", "SPEC_ABBSYM1",
				"B1HC", "SPEC_STL_GRD1", "G", "ORD_USE_TP1", "U", "THK_MIN1", "1", "THK_MAX1", "2", "WTH_MIN1", "1000", "WTH_MAX1", "1500");
		call("SaveCorrespondHCFactory-service", params);
		assertNum("0.8", one("SELECT C_MAKE_THK FROM TBB01_HC_CORR WHERE SPEC_ABBSYM = 'B1HC'"));

		// A rowStatusD of d removes the stored B1HC row, with no per-row status sent.
		call("SaveCorrespondHCFactory-service", concat(keys, "rowStatusD", "d"));
		assertEquals(0, count("TBB01_HC_CORR", "SPEC_ABBSYM = 'B1HC'"));
	}

	@Test
	public void saveCorrespondHCFactoryUpdatesSeveralRowsOfOneRegistrant() {
		// REG_NM holds a single value for two rows, and both rows are checked, so both inserts go
		// through.
		String[] keys = { "PRIO_LEVL", "1|2", "PRDNM_CD", "B1P|B1P", "SPEC_ABBSYM", "B1HD|B1HD", "SPEC_STL_GRD", "G|G", "ORD_USE_TP", "U|U",
				"THK_MIN", "1|1", "THK_MAX", "2|2", "WTH_MIN", "1000|1000", "WTH_MAX", "1500|1500", "C_PRDNM_CD", "CP|CP", "C_SPEC_ABBSYM",
				"CA|CA", "C_SPEC_STL_GRD", "CG|CG", "C_ORD_USE_TP", "CU|CU", "C_MAKE_THK", "0.5|0.5", "C_MAKE_WTH", "1000|1000", "REG_NM",
				"B1USER", "CHK", "Y|Y" };
		call("SaveCorrespondHCFactory-service", concat(keys, "rowStatus", "i|i"));
		// Each updated row keeps its own new value, so the PRIO_LEVL 2 row ends at 0.9, not at the
		// first row's 0.8.
		call("SaveCorrespondHCFactory-service", concat(keys, "rowStatus", "u|u", "C_MAKE_THK", "0.8|0.9", "PRIO_LEVL1", "1|2", "PRDNM_CD1",
				"B1P|B1P", "SPEC_ABBSYM1", "B1HD|B1HD", "SPEC_STL_GRD1", "G|G", "ORD_USE_TP1", "U|U", "THK_MIN1", "1|1", "THK_MAX1", "2|2",
				"WTH_MIN1", "1000|1000", "WTH_MAX1", "1500|1500"));
		assertNum("0.9", one("SELECT C_MAKE_THK FROM TBB01_HC_CORR WHERE SPEC_ABBSYM = 'B1HD' AND PRIO_LEVL = 2"));
	}

	@Test
	public void saveCustDelSavesTolerancesAndLogsThem() {
		// The history count is taken first and the later check is relative to it, because other
		// saves can also log under UIB010280.
		long logged = history("UIB010280");
		String[] keys = { "CUST_CD", "B1C007", "PRDNM_CD", "P1", "SEQ", "01", "PROD_LINE", "H", "SPEC_STL_GRD", "G", "DEL_TOL_CD", "T1|T2",
				"TOL_MIN_SYM", ">=|>=", "TOL_MIN", "1|2", "TOL_MAX_SYM", "<=|<=", "TOL_MAX", "3|4", "DEV_RMK", "r|r", "REG_ID", "B1USER" };
		// Of two tolerance rows only the one marked i is saved, and exactly one history entry is
		// added. The seeded header fields produce spec number B1C007P101H.
		call("SaveCustDel-service", concat(keys, "rowStatusA", "i|x"));
		assertEquals(1, count("TBB01_CUST_DEL", "CUST_SPEC_NO = 'B1C007P101H'"));
		assertEquals(logged + 1, history("UIB010280"));

		// Update of tolerance T1 with the new maximum 9.
		call("SaveCustDel-service", concat(keys, "rowStatusA", "u", "TOL_MAX", "9"));
		assertNum("9", one("SELECT TOL_MAX FROM TBB01_CUST_DEL WHERE CUST_SPEC_NO = 'B1C007P101H' AND DEL_TOL_CD = 'T1'"));

		// A rowStatusD that is present but empty still deletes every tolerance of the spec.
		call("SaveCustDel-service", concat(keys, "rowStatusD", ""));
		assertEquals(0, count("TBB01_CUST_DEL", "CUST_SPEC_NO = 'B1C007P101H'"));
	}

	@Test
	public void saveCustIngrInsertsThenUpdatesTheOrderChemistry() {
		// rowStuts u both inserts a missing row and updates an existing one. The row is stored
		// with DSN_KIND '1'.
		String[] keys = { "rowStuts", "u", "no", "B1O0003", "seq", "01", "CHEM_CD", "C", "MIN1", "0.1", "MAX1", "0.2" };
		call("SaveCustIngr-service", keys);
		call("SaveCustIngr-service", concat(keys, "MAX1", "0.25"));
		// Two saves leave one row, so the second save updated the first instead of adding another.
		assertEquals(1, count("TBB01_ORD_INGR", "ORD_NO = 'B1O0003' AND DSN_KIND = '1'"));
		assertNum("0.25", one("SELECT CHEM_MAX FROM TBB01_ORD_INGR WHERE ORD_NO = 'B1O0003'"));
	}

	@Test
	public void saveCustParameterUpsertsDeletesAndNeedsTheWholeKey() {
		// Two chemistry rows, C and SI, under one header key, both marked u to upsert.
		String[] keys = { "PROD_LINE", "H", "CUST_CD", "B1C008", "PRDNM_CD", "P1", "SEQ", "01", "NF_TP", "N", "SPEC_STL_GRD", "G", "REG_NM",
				"B1USER", "CHEM_CD", "C|SI", "CHEM_DEC_CD", "A|A", "COMP_YN", "Y|Y", "rowStuts", "u|u" };
		call("SaveCustParameter-service", concat(keys, "CHEM_MIN", "0.1|0.2", "CHEM_MAX", "0.3|0.4"));
		assertEquals(2, count("TBB01_CUST_INGR", "CUST_SPEC_NO = 'B1C008P101H'"));
		// SI has empty min and max, which deletes its row, while C is updated to 0.35.
		call("SaveCustParameter-service", concat(keys, "CHEM_MIN", "0.1|", "CHEM_MAX", "0.35|"));
		assertNum("0.35", one("SELECT CHEM_MAX FROM TBB01_CUST_INGR WHERE CUST_SPEC_NO = 'B1C008P101H' AND CHEM_CD = 'C'"));
		assertEquals(0, count("TBB01_CUST_INGR", "CUST_SPEC_NO = 'B1C008P101H' AND CHEM_CD = 'SI'"));

		// an empty sequence stops the rows; the header delete still runs
		call("SaveCustParameter-service", concat(keys, "SEQ", "", "CHEM_MIN", "0.5|0.5", "CHEM_MAX", "0.6|0.6"));
		// C still holds 0.35, so none of the rows after the empty SEQ were saved.
		assertNum("0.35", one("SELECT CHEM_MAX FROM TBB01_CUST_INGR WHERE CUST_SPEC_NO = 'B1C008P101H' AND CHEM_CD = 'C'"));
		// rowStuts0 d deletes the whole spec. The rows are marked x and left empty so they save
		// nothing.
		call("SaveCustParameter-service", concat(keys, "rowStuts0", "d", "rowStuts", "x|x", "CHEM_MIN", "|", "CHEM_MAX", "|"));
		assertEquals(0, count("TBB01_CUST_INGR", "CUST_SPEC_NO = 'B1C008P101H'"));
	}

	@Test
	public void saveCustProceedingKeepsTheSpecNumbers() {
		// A full customer spec record. On insert, spec number B1C009P101H is expected to store
		// customer code B1C009.
		String[] keys = { "CUST_SPEC_NO", "B1C009P101H", "CUST_SPEC_NO_INGR", "I1", "CUST_SPEC_NO_QLTY", "Q1", "CUST_SPEC_NO_DEL", "D1",
				"SPEC_ABBSYM", "A", "SPEC_STL_GRD", "G", "THK_MIN", "1", "THK_MAX", "2", "WTH_MIN", "1000", "WTH_MAX", "1200", "ORD_USE_TP", "U",
				"FAC_STL_GRD", "F", "SMS_STD_NO", "S", "MILL_STD_NO", "M", "COLD_STD_NO", "C", "SIZE_SPEC_CD", "Z", "DEV_SPEC_CD", "DS",
				"DEV_DGR_CD", "DD", "REG_NM", "B1USER" };
		call("SaveCustProceeding-service", concat(keys, "rowStuts", "i"));
		assertEquals("B1C009", one("SELECT CUST_CD FROM TBB01_CUST_SPEC WHERE CUST_SPEC_NO = 'B1C009P101H'"));
		// The update finds the record by CUST_SPEC_NO1 and changes the quality spec number from Q1
		// to Q2.
		call("SaveCustProceeding-service", concat(keys, "rowStuts", "u", "CUST_SPEC_NO_QLTY", "Q2", "CUST_SPEC_NO1", "B1C009P101H"));
		assertEquals("Q2", one("SELECT CUST_SPEC_NO_QLTY FROM TBB01_CUST_SPEC WHERE CUST_SPEC_NO = 'B1C009P101H'"));
		// An x flag is sent with nothing checked after it. The d call that follows removes the
		// spec.
		call("SaveCustProceeding-service", concat(keys, "rowStuts", "x"));
		call("SaveCustProceeding-service", concat(keys, "rowStuts", "d"));
		assertEquals(0, count("TBB01_CUST_SPEC", "CUST_SPEC_NO = 'B1C009P101H'"));
	}

	@Test
	public void saveCustQltySavesKnownItemsAndNamesTheUnknown() {
		// Only B1Q1 is a registered quality item; B1Q9 is never seeded.
		sql("INSERT INTO TBB01_QLTY_ITEM (QLTY_CD, QLTY_CD_CFNM) VALUES ('B1Q1', 'hardness')");
		String[] keys = { "CUST_CD", "B1C010", "PRDNM_CD", "P1", "SEQ", "01", "PROD_LINE", "H", "SPEC_STL_GRD", "G", "REG_NM", "B1USER",
				"rowStatu1", "i|i", "QLTY_CD", "B1Q1|B1Q9", "QLTY_MIN", "10|1", "QLTY_MAX", "20|2", "QLTY_UNIT", "HB|%", "QLTY_TYPE", "|",
				"QLTY_DETAIL", "|", "QLTY_DEC_CD", "|", "QLTY_CD_CFNM", "hardness|unknown item", "rowStatu2", "u", "SMP_LOT_CD", "L",
				"SMP_LEN_LOC", "H", "SMP_WTH_LOC", "W" };
		// The unknown item's name, followed by a full-width semicolon, opens returnInfoMsg. Its
		// row is skipped, while the known item and the SAMP sampling row are saved.
		PosContext ctx = call("SaveCustQlty-service", keys);
		assertTrue(ctx.get("returnInfoMsg").toString().startsWith("unknown item；"));
		assertEquals(1, count("TBB01_CUST_QLTY", "CUST_SPEC_NO = 'B1C010P101H' AND QLTY_CD = 'B1Q1'"));
		assertEquals(0, count("TBB01_CUST_QLTY", "QLTY_CD = 'B1Q9'"));
		assertEquals("L", one("SELECT SMP_LOT_CD FROM TBB01_CUST_QLTY WHERE CUST_SPEC_NO = 'B1C010P101H' AND QLTY_CD = 'SAMP'"));

		// With only the known item sent, returnInfoMsg is the empty string rather than null. The
		// sampling lot changes to L2.
		ctx = call("SaveCustQlty-service", concat(keys, "QLTY_CD", "B1Q1", "QLTY_MAX", "25", "QLTY_MIN", "10", "QLTY_UNIT", "HB",
				"rowStatu1", "u", "SMP_LOT_CD", "L2"));
		assertEquals("", ctx.get("returnInfoMsg").toString());
		assertNum("25", one("SELECT QLTY_MAX FROM TBB01_CUST_QLTY WHERE CUST_SPEC_NO = 'B1C010P101H' AND QLTY_CD = 'B1Q1'"));
		assertEquals("L2", one("SELECT SMP_LOT_CD FROM TBB01_CUST_QLTY WHERE CUST_SPEC_NO = 'B1C010P101H' AND QLTY_CD = 'SAMP'"));

		// rowStatus0 d with only the header fields deletes every quality row of the spec, the SAMP
		// row included.
		call("SaveCustQlty-service", "CUST_CD", "B1C010", "PRDNM_CD", "P1", "SEQ", "01", "PROD_LINE", "H", "REG_NM", "B1USER",
				"rowStatus0", "d");
		assertEquals(0, count("TBB01_CUST_QLTY", "CUST_SPEC_NO = 'B1C010P101H'"));
	}

	@Test
	public void saveCustSpecSavesCustomersOfASpecByMark() {
		// The service assigns MARK on insert. The second row has no CUSTSTL and is not saved,
		// which leaves one row.
		String[] keys = { "DEV_SPEC_CD", "B1DS1", "REG_NM", "B1USER", "CHK", "Y|Y" };
		call("SaveCustSpec-service", concat(keys, "rowStuts1", "i|i", "CUSTSTL", "K1|", "MARK", "|"));
		assertEquals(1, count("TBB01_DEV_CUST", "DEV_SPEC_CD = 'B1DS1'"));
		// The generated mark is read back and sent with the update and the delete, which find the
		// row by it.
		String mark = one("SELECT MARK FROM TBB01_DEV_CUST WHERE DEV_SPEC_CD = 'B1DS1'").toString();
		call("SaveCustSpec-service", concat(keys, "rowStuts1", "u", "CUSTSTL", "K2", "MARK", mark));
		assertEquals("K2", one("SELECT CUST_CD FROM TBB01_DEV_CUST WHERE MARK = ?", mark));
		call("SaveCustSpec-service", concat(keys, "rowStuts1", "d", "CUSTSTL", "K2", "MARK", mark));
		assertEquals(0, count("TBB01_DEV_CUST", "DEV_SPEC_CD = 'B1DS1'"));
	}

	@Test
	public void saveDefConvQltyInsertsUpdatesAndDeletesLots() {
		String[] keys = { "PRDNMCD", "B1P", "SPECABBSYM", "B1ABB5" };
		// callRaw is needed because each LOC value holds the item code and the lot separated by
		// '|', and it must stay one string.
		callRaw("SaveDefConvQlty-service", concat(keys, "LOC", "YS|L1"));
		// A second save of item YS updates its lot to L2 instead of adding a row.
		callRaw("SaveDefConvQlty-service", concat(keys, "LOC", "YS|L2"));
		assertEquals("L2", one("SELECT SMP_LOT_CD FROM TBB01_CONV_QLTY WHERE SPEC_ABBSYM = 'B1ABB5' AND QLTY_CD = 'YS'"));
		// an empty lot of a new item saves nothing
		callRaw("SaveDefConvQlty-service", concat(keys, "LOC", "TS|"));
		assertEquals(0, count("TBB01_CONV_QLTY", "SPEC_ABBSYM = 'B1ABB5' AND QLTY_CD = 'TS'"));
		// An empty lot for an item that is already stored deletes its row.
		callRaw("SaveDefConvQlty-service", concat(keys, "LOC", "YS|"));
		assertEquals(0, count("TBB01_CONV_QLTY", "SPEC_ABBSYM = 'B1ABB5'"));
	}

	@Test
	public void saveDefConvQltyInsertsTheLotsOfTheQltyxGrid() {
		// QLTYX, together with the PRDNM_CD and SPEC_ABBSYM names, is a second input form
		// alongside LOC, and it inserts the same way.
		callRaw("SaveDefConvQlty-service", "PRDNM_CD", "B1P", "SPEC_ABBSYM", "B1ABB6", "QLTYX", "YS|L1");
		assertEquals("L1", one("SELECT SMP_LOT_CD FROM TBB01_CONV_QLTY WHERE SPEC_ABBSYM = 'B1ABB6' AND QLTY_CD = 'YS'"));
	}

	@Test
	public void saveDesignKeyStarsTheColdFieldsOfHotLines() {
		// A design key on line H with every cold-side field filled in.
		String[] keys = { "PROD_LINE", "H", "PRDNM_CD", "B1P", "SPEC_ABBSYM", "B1DK", "THK_MIN", "1", "THK_MAX", "2", "WTH_MIN", "1000",
				"WTH_MAX", "1500", "ORD_USE_TP", "U", "SPEC_STL_GRD", "G", "FAC_STL_GRD", "F", "SMS_STD_NO", "S", "MILL_STD_NO", "M",
				"COLD_STD_NO", "C", "C_PRDNM_CD", "CP", "C_SPEC_ABBSYM", "CA", "C_SPEC_STL_GRD", "CG", "C_ORD_USE_TP", "CU", "SIZE_SPEC_CD",
				"Z", "REG_NM", "B1USER", "CHK", "Y" };
		// On line H the cold fields are stored as "*" instead of the value sent, while FAC_STL_GRD
		// keeps F.
		call("SaveDesignKey-service", concat(keys, "rowStuts", "i"));
		assertEquals("*", one("SELECT C_PRDNM_CD FROM TBB01_DSN_KEY WHERE SPEC_ABBSYM = 'B1DK'"));
		assertEquals("F", one("SELECT FAC_STL_GRD FROM TBB01_DSN_KEY WHERE SPEC_ABBSYM = 'B1DK'"));

		// The fields ending in 1 carry the stored key, which the update and the delete use to find
		// the row.
		String[] old = { "PROD_LINE1", "H", "PRDNM_CD1", "B1P", "SPEC_ABBSYM1", "B1DK", "THK_MIN1", "1", "THK_MAX1", "2", "WTH_MIN1", "1000",
				"WTH_MAX1", "1500", "ORD_USE_TP1", "U", "SPEC_STL_GRD1", "G" };
		// With CHK N the row stays unchanged even though rowStuts is u.
		call("SaveDesignKey-service", concat(concat(keys, old), "rowStuts", "u", "FAC_STL_GRD", "F2", "CHK", "N"));
		assertEquals("F", one("SELECT FAC_STL_GRD FROM TBB01_DSN_KEY WHERE SPEC_ABBSYM = 'B1DK'"));
		call("SaveDesignKey-service", concat(concat(keys, old), "rowStuts", "u", "FAC_STL_GRD", "F2"));
		assertEquals("F2", one("SELECT FAC_STL_GRD FROM TBB01_DSN_KEY WHERE SPEC_ABBSYM = 'B1DK'"));
		call("SaveDesignKey-service", concat(concat(keys, old), "rowStuts", "d"));
		assertEquals(0, count("TBB01_DSN_KEY", "SPEC_ABBSYM = 'B1DK'"));
		// The insert, the updates and the delete log under UIB010320. The check uses >= because
		// other saves can log under the same id.
		assertTrue(history("UIB010320") >= 3);
	}

	@Test
	public void findExistsDevSpecCDStopsTheSaveOfAnUnknownSpec() {
		// B1NOSPEC is never seeded in TBB01_DEV_DEL, unlike B1DEV1 in the next test, so the row is
		// not saved.
		call("SaveExtsSizeParameter-service", "rowStatus", "i", "CHK", "Y", "PRDNM_CD", "B1P", "SPEC_ABBSYM", "B1EX0", "SPEC_STL_GRD", "G",
				"ORD_USE_TP", "U", "DEV_SPEC_CD", "B1NOSPEC", "DEV_DGR_CD", "D1", "REG_NM", "B1USER");
		assertEquals(0, count("TBB01_EXTS_SIZE", "SPEC_ABBSYM = 'B1EX0'"));
	}

	@Test
	public void saveExtsSizeParameterSavesCompleteCheckedRows() {
		sql("INSERT INTO TBB01_DEV_DEL (DEV_SPEC_CD, DEV_DGR_CD) VALUES ('B1DEV1', 'D1')");
		// Two checked rows. The second has no DEV_DGR_CD in the insert and is skipped, which
		// leaves one row.
		String[] keys = { "CHK", "Y|Y", "PRDNM_CD", "B1P|B1P", "SPEC_ABBSYM", "B1EX|B1EX2", "SPEC_STL_GRD", "G|G", "ORD_USE_TP", "U|U",
				"DEV_SPEC_CD", "B1DEV1|B1DEV1", "REG_NM", "B1USER" };
		call("SaveExtsSizeParameter-service", concat(keys, "rowStatus", "i|i", "DEV_DGR_CD", "D1|"));
		assertEquals(1, count("TBB01_EXTS_SIZE", "SPEC_ABBSYM LIKE 'B1EX%'"));
		// u|x updates only the first row, found by the old key in the fields ending in 1.
		call("SaveExtsSizeParameter-service", concat(keys, "rowStatus", "u|x", "DEV_DGR_CD", "D2|D2", "PRDNM_CD1", "B1P|", "SPEC_ABBSYM1",
				"B1EX|", "SPEC_STL_GRD1", "G|", "ORD_USE_TP1", "U|"));
		assertEquals("D2", one("SELECT DEV_DGR_CD FROM TBB01_EXTS_SIZE WHERE SPEC_ABBSYM = 'B1EX'"));
		// d|x deletes the first row, leaving no B1EX rows.
		call("SaveExtsSizeParameter-service", concat(keys, "rowStatus", "d|x", "DEV_DGR_CD", "D2|D2"));
		assertEquals(0, count("TBB01_EXTS_SIZE", "SPEC_ABBSYM LIKE 'B1EX%'"));
	}

	@Test
	public void saveFacChemParameterInsertsUnderANewHeaderThenEditsRows() {
		// Two chemistry rows marked x. Both are still saved when rowStuts0 is i and a new header
		// is given.
		String[] rows = { "rowStuts", "x|x", "CHEM_CD", "C|SI", "COMP_YN", "Y|Y", "CHEM_AIM", "0.1|0.2", "CHEM_MIN", "0.05|0.1", "CHEM_MAX",
				"0.15|0.3" };
		call("SaveFacChemParameter-service", concat(rows, "rowStuts0", "i", "FAC_STL_GRD", "B1FG3", "FAC_CODE", "H", "EX", "|"));
		assertEquals(2, count("TBB01_FAC_INGR", "FAC_STL_GRD = 'B1FG3'"));

		// no new header: EX y inserts, EX empty updates or, with no values, deletes
		call("SaveFacChemParameter-service", "rowStuts", "u|u|u", "EX", "y||", "FACPARAM", "B1FG3", "FACCODE", "H", "CHEM_CD", "MN|C|SI",
				"COMP_YN", "Y|Y|Y", "CHEM_AIM", "1|0.12|", "CHEM_MIN", "0.9|0.05|", "CHEM_MAX", "1.1|0.15|");
		// MN is inserted, C is updated and SI is deleted, so the count stays at two.
		assertEquals(2, count("TBB01_FAC_INGR", "FAC_STL_GRD = 'B1FG3'"));
		// The C row's aim reads 0.12 after the update.
		assertNum("0.12", one("SELECT CHEM_AIM FROM TBB01_FAC_INGR WHERE FAC_STL_GRD = 'B1FG3' AND CHEM_CD = 'C'"));

		// A mapping row on the old grade shows whether a rename of the header carries the mapping
		// along.
		sql("INSERT INTO TBB01_FAC_INGR_MAP (FAC_STL_GRD, FAC_CODE, MAP_STL_GRD) VALUES ('B1FG3', 'H', 'M1')");
		// rowStuts0 u renames HIDDENGRD B1FG3 to B1FG4. Both chemistry rows and the mapping move
		// to the new grade.
		call("SaveFacChemParameter-service", "rowStuts0", "u", "FAC_STL_GRD", "B1FG4", "FAC_CODE", "H", "HIDDENGRD", "B1FG3", "HIDDENFAC", "H");
		assertEquals(2, count("TBB01_FAC_INGR", "FAC_STL_GRD = 'B1FG4'"));
		assertEquals("B1FG4", one("SELECT FAC_STL_GRD FROM TBB01_FAC_INGR_MAP WHERE MAP_STL_GRD = 'M1'"));
		// rowStuts0 d takes the grade from HIDDENGRD and removes its chemistry rows.
		call("SaveFacChemParameter-service", "rowStuts0", "d", "FAC_CODE", "H", "HIDDENGRD", "B1FG4");
		assertEquals(0, count("TBB01_FAC_INGR", "FAC_STL_GRD = 'B1FG4'"));
	}

	@Test
	public void saveFacIngrCopiesTheFactoryChemistryToTheOrder() {
		// Factory grade B1FG5 has C with all limits and P with only a maximum. The order starts
		// with grade OLD and one S row.
		sql("INSERT INTO TBB01_FAC_INGR (FAC_STL_GRD, FAC_CODE, CHEM_CD, CHEM_AIM, CHEM_MIN, CHEM_MAX) VALUES ('B1FG5', 'H', 'C', 0.1, 0.05, 0.15)",
				"INSERT INTO TBB01_FAC_INGR (FAC_STL_GRD, FAC_CODE, CHEM_CD, CHEM_AIM, CHEM_MIN, CHEM_MAX) VALUES ('B1FG5', 'H', 'P', NULL, NULL, 0.02)",
				"INSERT INTO TBB01_ORD_DSN (ORD_NO, ORD_SEQ, FAC_STL_GRD) VALUES ('B1O0004', '01', 'OLD')",
				"INSERT INTO TBB01_ORD_INGR (ORD_NO, ORD_SEQ, DSN_KIND, CHEM_CD) VALUES ('B1O0004', '01', '1', 'S')");
		// The order's factory grade becomes B1FG5, and its chemistry is replaced by the grade's
		// two rows, which drops S. P's null aim stays null.
		call("SaveFacIngr-service", "no", "B1O0004", "seq", "01", "fac", "B1FG5", "ord", "");
		assertEquals("B1FG5", one("SELECT FAC_STL_GRD FROM TBB01_ORD_DSN WHERE ORD_NO = 'B1O0004'"));
		assertEquals(2, count("TBB01_ORD_INGR", "ORD_NO = 'B1O0004'"));
		assertNull(one("SELECT CHEM_AIM FROM TBB01_ORD_INGR WHERE ORD_NO = 'B1O0004' AND CHEM_CD = 'P'"));
	}

	@Test
	public void saveHCSizeMapKeepsThicknessAndWidthRows() {
		// Two thickness rows with only the first checked, and one checked width row.
		String[] keys = { "SIZE_SPEC_CD", "B1SZ", "SIZE_RMK", "r", "REG_NM", "B1USER", "T_CHK", "Y|N", "C_THK_MIN", "1|3", "C_THK_MAX",
				"2|4", "H_THK_AIM", "2.5|4.5", "T_TOL_MIN", "0|0", "T_TOL_MAX", "0.1|0.1", "W_CHK", "Y", "C_WTH_MIN", "1000", "C_WTH_MAX", "1200",
				"H_WTH_AIM", "1230", "W_TOL_MIN", "0", "W_TOL_MAX", "10" };
		// T_CHK Y|N saves one THK row, and W_CHK Y saves the WTH row.
		call("SaveHCSizeMap-service", concat(keys, "rowStatus2", "i|i", "rowStatus3", "i"));
		assertEquals(1, count("TBB01_SIZE_MAP", "SIZE_SPEC_CD = 'B1SZ' AND SIZE_TP = 'THK'"));
		assertEquals(1, count("TBB01_SIZE_MAP", "SIZE_SPEC_CD = 'B1SZ' AND SIZE_TP = 'WTH'"));

		// The old ranges in the fields ending in 1 find the rows. The new aims are 2.6 for
		// thickness and 1240 for width.
		call("SaveHCSizeMap-service", concat(keys, "rowStatus2", "u|u", "H_THK_AIM", "2.6|4.6", "C_THK_MIN1", "1|3", "C_THK_MAX1", "2|4",
				"rowStatus3", "u", "H_WTH_AIM", "1240", "C_WTH_MIN1", "1000", "C_WTH_MAX1", "1200"));
		assertNum("2.6", one("SELECT H_AIM FROM TBB01_SIZE_MAP WHERE SIZE_SPEC_CD = 'B1SZ' AND SIZE_TP = 'THK'"));
		assertNum("1240", one("SELECT H_AIM FROM TBB01_SIZE_MAP WHERE SIZE_SPEC_CD = 'B1SZ' AND SIZE_TP = 'WTH'"));

		call("SaveHCSizeMap-service", concat(keys, "rowStatus2", "d|d", "rowStatus3", "d"));
		assertEquals(0, count("TBB01_SIZE_MAP", "SIZE_SPEC_CD = 'B1SZ'"));
		// the history of a delete holds the key that it deleted by
		assertEquals(1, count("TBB00_MODIFY_HIS", "INF_ID = 'UIB010322' AND MOD_TP = 'D' AND PARAM_VAL LIKE ?", "P0: B1SZ  P1: WTH  P2: 1000%"));
		// After a re-insert, a single rowStatus1 d clears every row of the size spec.
		call("SaveHCSizeMap-service", concat(keys, "rowStatus2", "i|i"));
		call("SaveHCSizeMap-service", concat(keys, "rowStatus1", "d"));
		assertEquals(0, count("TBB01_SIZE_MAP", "SIZE_SPEC_CD = 'B1SZ'"));
	}

	@Test
	public void saveIngrRoundStopsAtTheFirstEmptyRow() {
		// Three rows with an empty middle row. The save stops at the empty row, so the third row,
		// SI, is never saved.
		String[] keys = { "REG_NM", "B1USER", "DISPLAY_LEN", "3|3|3" };
		call("SaveIngrRound-service", concat(keys, "rowStatus", "i||i", "ROND_STL_GRD", "B1RG||B1RG", "CHEM_CD", "C||SI", "CHEM_MIN",
				"0.1||0.2", "CHEM_MAX", "0.2||0.3"));
		assertEquals(1, count("TBB01_INGR_ROUND", "ROND_STL_GRD = 'B1RG'"));
		// CHEMCD, CHEMMIN, CHEMMAX and RONDSTLGRD carry the stored values that the update finds
		// the row by. Only CHEM_MAX changes, to 0.25.
		call("SaveIngrRound-service", concat(keys, "rowStatus", "u", "ROND_STL_GRD", "B1RG", "CHEM_CD", "C", "CHEM_MIN", "0.1", "CHEM_MAX",
				"0.25", "CHEMCD", "C", "CHEMMIN", "0.1", "CHEMMAX", "0.2", "RONDSTLGRD", "B1RG"));
		assertNum("0.25", one("SELECT CHEM_MAX FROM TBB01_INGR_ROUND WHERE ROND_STL_GRD = 'B1RG'"));
		call("SaveIngrRound-service", concat(keys, "rowStatus", "d", "ROND_STL_GRD", "B1RG", "CHEM_CD", "C", "CHEM_MIN", "0.1", "CHEM_MAX",
				"0.25"));
		assertEquals(0, count("TBB01_INGR_ROUND", "ROND_STL_GRD = 'B1RG'"));
	}

	@Test
	public void saveModeStlGrdStatusKeepsTenSlots() {
		// Ten name and value pairs, MOD_STL_GRD1 to MOD_STL_GRD10, with slot 10 left empty.
		String[] slots = new String[20];
		for (int j = 0; j < 10; j++) {
			slots[2 * j] = "MOD_STL_GRD" + (j + 1);
			slots[2 * j + 1] = j == 9 ? "" : "M" + (j + 1);
		}
		// All ten slots are saved as rows MOD_SEQ 1 to 10, the empty one as a single space.
		call("SaveModeStlGrdStatus-service", concat(slots, "rowStuts", "i", "STL_GRD", "B1MS", "STL_GRD_YN", "Y"));
		assertEquals(10, count("TBB01_MOD_STL", "FAC_STL_GRD = 'B1MS'"));
		assertEquals(" ", one("SELECT MOD_STL_GRD FROM TBB01_MOD_STL WHERE FAC_STL_GRD = 'B1MS' AND MOD_SEQ = 10"));

		// Index 1 is the value of the first pair, so slot 1 changes from M1 to N1.
		slots[1] = "N1";
		// The update renames the grade from B1MS, given in STL_GRD1, to B1MS2 and rewrites slot 1.
		call("SaveModeStlGrdStatus-service", concat(slots, "rowStuts", "u", "STL_GRD", "B1MS2", "STL_GRD1", "B1MS", "STL_GRD_YN", "Y"));
		assertEquals("N1", one("SELECT MOD_STL_GRD FROM TBB01_MOD_STL WHERE FAC_STL_GRD = 'B1MS2' AND MOD_SEQ = 1"));
		call("SaveModeStlGrdStatus-service", concat(slots, "rowStuts", "d", "STL_GRD", "B1MS2"));
		assertEquals(0, count("TBB01_MOD_STL", "FAC_STL_GRD LIKE 'B1MS%'"));
	}

	@Test
	public void saveNewFacChemParameterSavesRowsRemarkAndPurge() {
		// One chemistry row for process grade B1PG. rowStatus u upserts it.
		String[] keys = { "FAC_STL_GRD", "B1PG", "FAC_CODE", "H", "REG_NM", "B1USER", "CHEM_CD", "C", "COMP_YN", "Y", "CHEM_AIM", "0.1",
				"CHEM_MIN", "0.05", "rowStatus", "u" };
		call("SaveNewFacChemParameter-service", concat(keys, "CHEM_MAX", "0.15"));
		// CALL C with ADD_REMARK Y also stores the DETAIL remark alongside the chemistry update.
		call("SaveNewFacChemParameter-service", concat(keys, "CHEM_MAX", "0.18", "CALL", "C", "stlGrd", "B1SG", "ADD_REMARK", "Y", "DETAIL",
				"note"));
		assertNum("0.18", one("SELECT CHEM_MAX FROM TBB01_PROC_INGR WHERE FAC_STL_GRD = 'B1PG'"));
		assertEquals("note", one("SELECT DETAIL FROM TBB01_PROC_INGR_RMK WHERE FAC_STL_GRD = 'B1PG'"));

		// Empty min and max with L2Flag X delete the chemistry row but keep the remark.
		call("SaveNewFacChemParameter-service", concat(keys, "CHEM_MIN", "", "CHEM_MAX", "", "L2Flag", "X"));
		assertEquals(0, count("TBB01_PROC_INGR", "FAC_STL_GRD = 'B1PG'"));
		assertEquals(1, count("TBB01_PROC_INGR_RMK", "FAC_STL_GRD = 'B1PG'"));
		// L2Flag D on the header alone removes the remark as well.
		call("SaveNewFacChemParameter-service", "FAC_STL_GRD", "B1PG", "FAC_CODE", "H", "REG_NM", "B1USER", "L2Flag", "D");
		assertEquals(0, count("TBB01_PROC_INGR_RMK", "FAC_STL_GRD = 'B1PG'"));
	}

	@Test
	public void saveSeqIngredientMarksMissingDetails() {
		// Two rows; the second has no CHEM_CD and is skipped, so one row is saved.
		String[] keys = { "DISPLAY_SEQ", "1|2", "CHEM_CD", "B1CA|", "DISPLAY_LEN", "3|3", "COMP_CAL", "|", "REG_NM", "B1USER", "ID", "|",
				"DTIME", "|" };
		// An insert with an empty COMP_DETAIL stores COMP_YN N and the detail "-".
		call("SaveSeqIngredient-service", concat(keys, "rowStuts", "i|i", "COMP_DETAIL", "|x", "INGR", "|"));
		assertEquals("N", one("SELECT COMP_YN FROM TBB01_CHEM_ITEM WHERE CHEM_CD = 'B1CA'"));
		assertEquals("-", one("SELECT COMP_DETAIL FROM TBB01_CHEM_ITEM WHERE CHEM_CD = 'B1CA'"));
		assertEquals(1, count("TBB01_CHEM_ITEM", "CHEM_CD LIKE 'B1C%'"));
		// With a detail given, the update sets COMP_YN to Y, and INGR carries the stored code.
		call("SaveSeqIngredient-service", concat(keys, "rowStuts", "u|u", "COMP_DETAIL", "C*2|", "INGR", "B1CA|"));
		assertEquals("Y", one("SELECT COMP_YN FROM TBB01_CHEM_ITEM WHERE CHEM_CD = 'B1CA'"));
		call("SaveSeqIngredient-service", concat(keys, "rowStuts", "d|d", "COMP_DETAIL", "|", "INGR", "|"));
		assertEquals(0, count("TBB01_CHEM_ITEM", "CHEM_CD = 'B1CA'"));
	}

	@Test
	public void saveSeqProdedientSkipsRowsWithoutCode() {
		String[] keys = { "DISPLAY_SEQ", "1|2", "PROD_TYPE", "T|T", "PROD_CD_CFNM", "n|n", "DCS_SYM", "S|S", "REG_NM", "B1USER" };
		// The second row has no PROD_CD and is skipped.
		call("SaveSeqProdedient-service", concat(keys, "rowStuts", "i|i", "PROD_CD", "B1PR1|", "PROD", "|"));
		assertEquals(1, count("TBB01_PROD_ITEM", "PROD_CD = 'B1PR1'"));
		// PROD carries the old code, so the update renames B1PR1 to B1PR2 instead of adding a row.
		call("SaveSeqProdedient-service", concat(keys, "rowStuts", "u", "PROD_CD", "B1PR2", "PROD", "B1PR1"));
		assertEquals(1, count("TBB01_PROD_ITEM", "PROD_CD = 'B1PR2'"));
		call("SaveSeqProdedient-service", concat(keys, "rowStuts", "d", "PROD_CD", "B1PR2", "PROD", ""));
		// B1PR0 is excluded because findTechComboData seeds it under the same pattern.
		assertEquals(0, count("TBB01_PROD_ITEM", "PROD_CD LIKE 'B1PR_' AND PROD_CD <> 'B1PR0'"));
	}

	@Test
	public void saveSpecAddCutSavesCheckedRowsWithWidths() {
		String[] keys = { "DEV_SPEC_CD", "B1AC", "EMEC_TP", "EM|EM", "THK_MIN", "1|1", "THK_MAX", "2|2", "ADD_WTH", "10|10", "REG_NM",
				"B1USER", "CHK", "Y|Y" };
		// Two checked rows. The second lacks WTH_MIN and is not saved.
		call("SaveSpecAddCut-service", concat(keys, "rowStuts1", "i|i", "WTH_MIN", "1000|", "WTH_MAX", "1200|1300", "MARK", "|"));
		assertEquals(1, count("TBB01_DEV_ADDCUT", "DEV_SPEC_CD = 'B1AC'"));
		// The generated mark is read back and used by the update and by the later query.
		String mark = one("SELECT MARK FROM TBB01_DEV_ADDCUT WHERE DEV_SPEC_CD = 'B1AC'").toString();
		call("SaveSpecAddCut-service", concat(keys, "rowStuts1", "u", "WTH_MIN", "1000", "WTH_MAX", "1200", "ADD_WTH", "20", "MARK", mark));
		assertNum("20", one("SELECT ADD_WTH FROM TBB01_DEV_ADDCUT WHERE MARK = ?", mark));
		// rowStatusD d removes every add-cut row of the spec.
		call("SaveSpecAddCut-service", concat(keys, "rowStatusD", "d"));
		assertEquals(0, count("TBB01_DEV_ADDCUT", "DEV_SPEC_CD = 'B1AC'"));
	}

	@Test
	public void saveSpecChemParameterNeedsTheWholeKey() {
		String[] keys = { "PRDNM_CD", "B1P", "SPEC_ABBSYM", "B1SC", "SPEC_STL_GRD", "G", "THK_MIN", "1", "THK_MAX", "2", "CHEM_CD", "C",
				"CHEM_DEC_CD", "A", "COMP_YN", "Y", "REG_NM", "B1USER", "rowStuts", "u", "CHEM_MIN", "0.1" };
		// The same whole key is saved twice, so the second save updates the maximum to 0.22.
		call("SaveSpecChemParameter-service", concat(keys, "CHEM_MAX", "0.2"));
		call("SaveSpecChemParameter-service", concat(keys, "CHEM_MAX", "0.22"));
		assertNum("0.22", one("SELECT CHEM_MAX FROM TBB01_SPEC_INGR WHERE SPEC_ABBSYM = 'B1SC'"));
		// An empty THK_MAX makes the key incomplete, so 0.5 is not saved and 0.22 stays.
		call("SaveSpecChemParameter-service", concat(keys, "THK_MAX", "", "CHEM_MAX", "0.5"));
		assertNum("0.22", one("SELECT CHEM_MAX FROM TBB01_SPEC_INGR WHERE SPEC_ABBSYM = 'B1SC'"));
		// Empty min and max on the whole key delete the row.
		call("SaveSpecChemParameter-service", concat(keys, "CHEM_MIN", "", "CHEM_MAX", ""));
		assertEquals(0, count("TBB01_SPEC_INGR", "SPEC_ABBSYM = 'B1SC'"));
	}

	@Test
	public void saveSpecDelItemSavesCompleteCheckedTolerances() {
		// Two checked rows; the second has no DEL_TOL_CD and is skipped.
		String[] keys = { "DEV_SPEC_CD", "B1DD", "DEV_DGR_CD", "D1", "THK_MIN", "1|1", "THK_MAX", "2|2", "WTH_MIN", "1000|1000", "WTH_MAX",
				"1500|1500", "TOL_MIN_SYM", ">|>", "TOL_MIN", "0|0", "TOL_MAX_SYM", "<|<", "TOL_MAX", "5|5", "TOL_UNIT", "mm|mm", "TOL_VAL",
				"|", "DEV_RMK", "|", "EMEC_TP", "X|X", "REG_NM", "B1USER", "CHK", "Y|Y" };
		call("SaveSpecDelItem-service", concat(keys, "rowStuts1", "i|i", "DEL_TOL_CD", "T1|"));
		// The EMEC_TP sent as X is stored as EM.
		assertEquals("EM", one("SELECT EMEC_TP FROM TBB01_DEV_DEL WHERE DEV_SPEC_CD = 'B1DD'"));
		assertEquals(1, count("TBB01_DEV_DEL", "DEV_SPEC_CD = 'B1DD'"));
		// The fields ending in 1, EMEC_TP1 included, locate the stored row. TOL_MAX becomes 6.
		call("SaveSpecDelItem-service", concat(keys, "rowStuts1", "u|x", "DEL_TOL_CD", "T1|", "TOL_MAX", "6|6", "DEL_TOL_CD1", "T1|",
				"THK_MIN1", "1|", "THK_MAX1", "2|", "WTH_MIN1", "1000|", "WTH_MAX1", "1500|", "EMEC_TP1", "X|"));
		assertNum("6", one("SELECT TOL_MAX FROM TBB01_DEV_DEL WHERE DEV_SPEC_CD = 'B1DD'"));
		// CALL copies the tolerances of the spec and degree to another
		call("SaveSpecDelItem-service", concat(keys, "rowStuts1", "x|x", "DEL_TOL_CD", "T1|", "CALL", "Y", "delSpec", "B1DN", "NeedGrd", "G"));
		// The copy lands under spec B1DN with degree G and keeps the maximum of 6.
		assertNum("6", one("SELECT TOL_MAX FROM TBB01_DEV_DEL WHERE DEV_SPEC_CD = 'B1DN' AND DEV_DGR_CD = 'G'"));
		// With delSpec N, the d row deletes the source spec's tolerance. Here EMEC_TP is sent as
		// EM to match the stored value.
		call("SaveSpecDelItem-service", concat(keys, "rowStuts1", "d|x", "DEL_TOL_CD", "T1|", "EMEC_TP", "EM|", "CALL", "Y", "delSpec", "N",
				"NeedGrd", "G"));
		assertEquals(0, count("TBB01_DEV_DEL", "DEV_SPEC_CD = 'B1DD'"));
	}

	@Test
	public void saveSpecIsUsedSetsTheUsedFlag() {
		sql("INSERT INTO TBB01_DSN_KEY (PROD_LINE, PRDNM_CD, SPEC_ABBSYM, SPEC_STL_GRD) VALUES ('H', 'B1P', 'B1SU', 'G')");
		// Only USED_YN is set on the existing design key.
		call("SaveSpecIsUsed-service", "rowStatus", "u", "PRDNM_CD", "B1P", "SPEC_ABBSYM", "B1SU", "SPEC_STL_GRD", "G", "USED_YN", "Y");
		assertEquals("Y", one("SELECT USED_YN FROM TBB01_DSN_KEY WHERE SPEC_ABBSYM = 'B1SU'"));
	}

	@Test
	public void saveSpecNoQltyAddsAndRemovesSpecs() {
		// An empty DEV_SPEC_CD inserts nothing.
		call("SaveSpecNoQlty-service", "DEV_SPEC_CD", "", "rowStuts1", "i", "REG_NM", "B1USER");
		assertEquals(0, count("TBB01_DEV_NOQLTY", "REG_NM = 'B1USER' AND DEV_SPEC_CD IS NULL"));
		call("SaveSpecNoQlty-service", "DEV_SPEC_CD", "B1NQ", "rowStuts1", "i", "REG_NM", "B1USER");
		assertEquals(1, count("TBB01_DEV_NOQLTY", "DEV_SPEC_CD = 'B1NQ'"));
		// rowStatusD d removes the spec from the list.
		call("SaveSpecNoQlty-service", "DEV_SPEC_CD", "B1NQ", "rowStatusD", "d", "REG_NM", "B1USER");
		assertEquals(0, count("TBB01_DEV_NOQLTY", "DEV_SPEC_CD = 'B1NQ'"));
	}

	@Test
	public void saveSpecNoQltyRemovesTheMarkedRowOnly() {
		// The same MARK in two tables. A delete by MARK in the no-quality list must leave the
		// add-cut row in place.
		sql("INSERT INTO TBB01_DEV_NOQLTY (DEV_SPEC_CD, MARK) VALUES ('B1NR', 990001)", "INSERT INTO TBB01_DEV_ADDCUT (DEV_SPEC_CD, MARK) VALUES ('B1NR', 990001)");
		call("SaveSpecNoQlty-service", "DEV_SPEC_CD", "B1NR", "rowStuts1", "d", "MARK", "990001", "REG_NM", "B1USER");
		assertEquals(0, count("TBB01_DEV_NOQLTY", "DEV_SPEC_CD = 'B1NR'"));
		assertEquals(1, count("TBB01_DEV_ADDCUT", "DEV_SPEC_CD = 'B1NR'"));
	}

	@Test
	public void saveSpecQltyEditsRowsSamplingAndKeys() {
		// Key fields end in PARAM. rowStuts3 drives the quality rows, rowStuts2 the sampling
		// fields and rowStuts1 the key.
		String[] keys = { "PRDNMPARAM", "B1P", "ABBSYMPARAM", "B1SQ", "STLPARAM", "G", "ORDUSEPARAM", "U", "THK_MIN", "1", "THK_MAX", "2",
				"QLTY_CD", "YS", "QLTY_MIN", "200", "QLTY_MAX", "300", "QLTY_UNIT", "MPa", "QLTY_DETAIL", "", "SMP_LOT_CD", "L", "SMP_LEN_LOC",
				"H", "SMP_WTH_LOC", "W", "REG_ID", "B1USER" };
		call("SaveSpecQlty-service", concat(keys, "rowStuts3", "i"));
		// One call updates both the quality maximum, to 320, and the sampling lot, to L2.
		call("SaveSpecQlty-service", concat(keys, "rowStuts3", "u", "QLTY_MAX", "320", "rowStuts2", "u", "SMP_LOT_CD", "L2"));
		assertNum("320", one("SELECT QLTY_MAX FROM TBB01_SPEC_QLTY WHERE SPEC_ABBSYM = 'B1SQ'"));
		assertEquals("L2", one("SELECT SMP_LOT_CD FROM TBB01_SPEC_QLTY WHERE SPEC_ABBSYM = 'B1SQ'"));
		// a deleted quality row leaves the other items of its thickness range
		call("SaveSpecQlty-service", concat(keys, "rowStuts3", "i", "QLTY_CD", "TS"));
		// Deleting YS leaves the TS row of the same thickness range.
		call("SaveSpecQlty-service", concat(keys, "rowStuts3", "d"));
		assertEquals("TS", one("SELECT QLTY_CD FROM TBB01_SPEC_QLTY WHERE SPEC_ABBSYM = 'B1SQ'"));
		// rowStuts1 u moves the remaining rows from the PARAM key to spec B1SQ2.
		call("SaveSpecQlty-service", concat(keys, "rowStuts1", "u", "PRDNM_CD", "B1P", "SPEC_ABBSYM", "B1SQ2", "SPEC_STL_GRD", "G",
				"ORD_USE_TP", "U"));
		assertEquals(1, count("TBB01_SPEC_QLTY", "SPEC_ABBSYM = 'B1SQ2'"));
		call("SaveSpecQlty-service", concat(keys, "rowStuts1", "d", "PRDNM_CD", "B1P", "SPEC_ABBSYM", "B1SQ2", "SPEC_STL_GRD", "G",
				"ORD_USE_TP", "U"));
		assertEquals(0, count("TBB01_SPEC_QLTY", "SPEC_ABBSYM LIKE 'B1SQ%'"));
	}

	@Test
	public void saveSpecQltyParameterSavesSamplingAndKnownItems() {
		// B1Q2 is registered and B1Q8 is not.
		sql("INSERT INTO TBB01_QLTY_ITEM (QLTY_CD, QLTY_CD_CFNM) VALUES ('B1Q2', 'impact')");
		String[] keys = { "PRDNM_CD", "B1P", "SPEC_ABBSYM", "B1SP", "SPEC_STL_GRD", "G", "ORD_USE_TP", "U", "THK_MIN", "1", "THK_MAX", "2",
				"SMP_LOT_CD", "L", "SMP_LEN_LOC", "H", "SMP_WTH_LOC", "W", "REG_NM", "B1USER", "QLTY_TYPE", "|", "QLTY_DETAIL", "|",
				"QLTY_SIZE", "|", "QLTY_DEC_CD", "|" };
		// The unknown name opens returnInfoMsg, followed by a full-width semicolon. The known item
		// is saved with an empty maximum, together with the SAMP row.
		PosContext ctx = call("SaveSpecQltyParameter-service", concat(keys, "rowStuts1", "u", "rowStuts2", "u|u", "QLTY_CD", "B1Q2|B1Q8",
				"QLTY_MIN", "27|1", "QLTY_MAX", "|2", "QLTY_UNIT", "J|%", "QLTY_CD_CFNM", "impact|nothing"));
		assertTrue(ctx.get("returnInfoMsg").toString().startsWith("nothing；"));
		assertEquals("L", one("SELECT SMP_LOT_CD FROM TBB01_SPEC_QLTY WHERE SPEC_ABBSYM = 'B1SP' AND QLTY_CD = 'SAMP'"));
		assertEquals(1, count("TBB01_SPEC_QLTY", "SPEC_ABBSYM = 'B1SP' AND QLTY_CD = 'B1Q2'"));

		call("SaveSpecQltyParameter-service", concat(keys, "rowStuts1", "u", "SMP_LOT_CD", "L3", "rowStuts2", "u", "QLTY_CD", "B1Q2",
				"QLTY_MIN", "34", "QLTY_MAX", "", "QLTY_UNIT", "J", "QLTY_CD_CFNM", "impact"));
		// The update sets the minimum to 34 and the lot to L3.
		assertNum("34", one("SELECT QLTY_MIN FROM TBB01_SPEC_QLTY WHERE SPEC_ABBSYM = 'B1SP' AND QLTY_CD = 'B1Q2'"));
		assertEquals("L3", one("SELECT SMP_LOT_CD FROM TBB01_SPEC_QLTY WHERE SPEC_ABBSYM = 'B1SP' AND QLTY_CD = 'SAMP'"));

		// an empty key saves nothing and answers nothing
		ctx = call("SaveSpecQltyParameter-service", concat(keys, "THK_MIN", "", "rowStatus0", "d"));
		assertNull(ctx.get("returnInfoMsg"));
		// Empty min, max and unit delete the B1Q2 row.
		call("SaveSpecQltyParameter-service", concat(keys, "rowStuts2", "u", "QLTY_CD", "B1Q2", "QLTY_MIN", "", "QLTY_MAX", "", "QLTY_UNIT",
				""));
		assertEquals(0, count("TBB01_SPEC_QLTY", "SPEC_ABBSYM = 'B1SP' AND QLTY_CD = 'B1Q2'"));
		// rowStatus0 d on the whole key removes every row of the spec.
		call("SaveSpecQltyParameter-service", concat(keys, "rowStatus0", "d"));
		assertEquals(0, count("TBB01_SPEC_QLTY", "SPEC_ABBSYM = 'B1SP'"));
	}

	@Test
	public void saveSpecQltyParameterKeepsTheRowsOfAnEditedHeader() {
		// With rowStatus0 u and no item rows, the sampling row is still saved.
		call("SaveSpecQltyParameter-service", "PRDNM_CD", "B1P", "SPEC_ABBSYM", "B1SK", "SPEC_STL_GRD", "G", "ORD_USE_TP", "U", "THK_MIN", "1",
				"THK_MAX", "2", "SMP_LOT_CD", "L", "SMP_LEN_LOC", "H", "SMP_WTH_LOC", "W", "REG_NM", "B1USER", "rowStuts1", "u", "rowStatus0", "u");
		assertEquals("L", one("SELECT SMP_LOT_CD FROM TBB01_SPEC_QLTY WHERE SPEC_ABBSYM = 'B1SK' AND QLTY_CD = 'SAMP'"));
	}

	@Test
	public void saveSpecSmpFollowsTheExistsFlag() {
		// CUNZAI says whether the row exists. N inserts B1SS, and "?" for B1SX saves nothing.
		call("SaveSpecSmp-service", "rowStatus", "u|u", "SPEC_STL_GRD", "B1SS|B1SX", "FAC_STL_GRD", "|", "CHARGE_CNT", "3|3", "SMP_CHARGE_YN",
				"Y|Y", "CUNZAI", "N|?", "REG_NM", "B1USER");
		// CUNZAI Y updates the existing row, setting CHARGE_CNT to 5.
		call("SaveSpecSmp-service", "rowStatus", "u", "SPEC_STL_GRD", "B1SS", "FAC_STL_GRD", "", "CHARGE_CNT", "5", "SMP_CHARGE_YN", "N",
				"CUNZAI", "Y", "REG_NM", "B1USER");
		assertNum("5", one("SELECT CHARGE_CNT FROM TBB01_SPEC_SMP WHERE SPEC_STL_GRD = 'B1SS'"));
		assertEquals(0, count("TBB01_SPEC_SMP", "SPEC_STL_GRD = 'B1SX'"));
	}

	@Test
	public void saveSpecTechParameterUpsertsAndDeletesValues() {
		String[] keys = { "PRDNM_CD", "B1P", "SPEC_ABBSYM", "B1ST", "SPEC_STL_GRD", "G", "PROD_CD", "PR1", "PROD_TYPE", "T", "DCS_SYM", "S",
				"MEMO", "m", "REG_NM", "B1USER", "rowStatus2", "u" };
		// Two saves of the same key upsert, leaving value 12.
		call("SaveSpecTechParameter-service", concat(keys, "PROD_VAL", "10"));
		call("SaveSpecTechParameter-service", concat(keys, "PROD_VAL", "12"));
		assertEquals("12", one("SELECT PROD_VAL FROM TBB01_SPEC_PROD WHERE SPEC_ABBSYM = 'B1ST'"));
		// An empty PRDNM_CD makes the key incomplete, so the row stays.
		call("SaveSpecTechParameter-service", concat(keys, "PRDNM_CD", "", "PROD_VAL", ""));
		assertEquals(1, count("TBB01_SPEC_PROD", "SPEC_ABBSYM = 'B1ST'"));
		// An empty PROD_VAL on the whole key deletes the row.
		call("SaveSpecTechParameter-service", concat(keys, "PROD_VAL", ""));
		assertEquals(0, count("TBB01_SPEC_PROD", "SPEC_ABBSYM = 'B1ST'"));
		call("SaveSpecTechParameter-service", concat(keys, "PROD_VAL", "1", "PROD_CD", "PR2"));
		// rowStatus0 d on the header alone removes the PR2 row that was just added.
		call("SaveSpecTechParameter-service", "PRDNM_CD", "B1P", "SPEC_ABBSYM", "B1ST", "SPEC_STL_GRD", "G", "REG_NM", "B1USER", "rowStatus0",
				"d");
		assertEquals(0, count("TBB01_SPEC_PROD", "SPEC_ABBSYM = 'B1ST'"));
	}

	@Test
	public void saveSuanXiSmpInsertsAndDeletes() {
		String[] keys = { "DEV_SPEC_CD", "B1SX", "SPEC_ABBSYM", "A", "ORD_USE_TP", "U" };
		// rowStuts1 i inserts the pickling sample row, and d removes it again.
		call("SaveSuanXiSmp-service", concat(keys, "rowStuts1", "i"));
		assertEquals(1, count("TBB01_DEV_PICKLE_SMP", "DEV_SPEC_CD = 'B1SX'"));
		call("SaveSuanXiSmp-service", concat(keys, "rowStuts1", "d"));
		assertEquals(0, count("TBB01_DEV_PICKLE_SMP", "DEV_SPEC_CD = 'B1SX'"));
		// An empty DEV_SPEC_CD inserts nothing.
		call("SaveSuanXiSmp-service", concat(keys, "rowStuts1", "i", "DEV_SPEC_CD", ""));
		assertEquals(0, count("TBB01_DEV_PICKLE_SMP", "DEV_SPEC_CD IS NULL AND SPEC_ABBSYM = 'A'"));
		call("SaveSuanXiSmp-service", concat(keys, "rowStuts1", "i"));
		// rowStatusD d removes every row of the spec.
		call("SaveSuanXiSmp-service", concat(keys, "rowStatusD", "d"));
		assertEquals(0, count("TBB01_DEV_PICKLE_SMP", "DEV_SPEC_CD = 'B1SX'"));
	}

	@Test
	public void saveSuanXiSmpInsertsEveryNewRow() {
		// Both new rows are inserted, including the second, B.
		call("SaveSuanXiSmp-service", "DEV_SPEC_CD", "B1SY|B1SY", "SPEC_ABBSYM", "A|B", "ORD_USE_TP", "U|U", "rowStuts1", "i|i");
		assertEquals(1, count("TBB01_DEV_PICKLE_SMP", "DEV_SPEC_CD = 'B1SY' AND SPEC_ABBSYM = 'B'"));
	}

	@Test
	public void saveTAFacChemParameterSavesAndCopiesAGrade() {
		String[] keys = { "TAFAC_STL_GRD", "B1TA", "CHEM_CD", "C|SI", "COMP_YN", "Y|Y", "REG_NM", "B1USER", "rowStuts", "u|u" };
		// Two chemistry rows for grade B1TA.
		call("SaveTAFacChemParameter-service", concat(keys, "CHEM_MIN", "0.1|0.2", "CHEM_MAX", "0.2|0.3"));
		// SI's empty values delete its row. CALL Y then copies the grade's one remaining row to
		// B1TB.
		call("SaveTAFacChemParameter-service", concat(keys, "CHEM_MIN", "0.1|", "CHEM_MAX", "0.25|", "CALL", "Y", "TARGET_TAFAC_STL_GRD",
				"B1TB"));
		assertNum("0.25", one("SELECT CHEM_MAX FROM TBB01_TAFAC_INGR WHERE TAFAC_STL_GRD = 'B1TA' AND CHEM_CD = 'C'"));
		assertEquals(1, count("TBB01_TAFAC_INGR", "TAFAC_STL_GRD = 'B1TA'"));
		assertEquals(1, count("TBB01_TAFAC_INGR", "TAFAC_STL_GRD = 'B1TB'"));
		// rowStatusD x changes nothing, and d deletes the grade.
		call("SaveTAFacChemParameter-service", "TAFAC_STL_GRD", "B1TA", "REG_NM", "B1USER", "rowStatusD", "x");
		assertEquals(1, count("TBB01_TAFAC_INGR", "TAFAC_STL_GRD = 'B1TA'"));
		call("SaveTAFacChemParameter-service", "TAFAC_STL_GRD", "B1TA", "REG_NM", "B1USER", "rowStatusD", "d");
		assertEquals(0, count("TBB01_TAFAC_INGR", "TAFAC_STL_GRD = 'B1TA'"));
	}

	@Test
	public void saveXGProduceSavesTheThreeStandardGrids() {
		// The three standard grids, SMS, mill and cold, are saved in one call.
		String[] keys = { "SMS_STD_NO", "B1S2", "CAS_DEF", "Y", "LF_DEF", "Y", "RH_DEF", "N", "SF_DEF", "N", "SF_METHOD", "", "SMS_HCR_DEF",
				"Y", "SMS_7_DEF", "N", "MILL_STD_NO", "B1M2", "UST_DEF", "Y", "SPM_DEF", "N", "OIL_DEF", "N", "MET_DEF", "N", "SPECIALMGMT_MSG1",
				"", "SPECIALMGMT_MSG2", "", "COLD_STD_NO", "B1K2", "ONLY_WASH", "n", "PICK_TP", "y", "ANNE_TP", "n", "GALV_TP", "n", "COAT_TP",
				"n", "REWG_TP", "n", "SPM_TP", "y", "REG_NM", "B1USER" };
		call("SaveXGProduce-service", concat(keys, "rowStatus_1", "i", "rowStatus_2", "i", "rowStatus_3", "i"));
		// The lowercase y sent for PICK_TP is stored as Y.
		assertEquals("Y", one("SELECT PICK_TP FROM TBB01_COLD_STD WHERE COLD_STD_NO = 'B1K2'"));
		// Each grid's old key ends in 1, and each grid has its own rowStatus_ flag.
		call("SaveXGProduce-service", concat(keys, "rowStatus_1", "u", "RH_DEF", "Y", "SMS_STD_NO1", "B1S2", "rowStatus_2", "u", "UST_DEF", "N",
				"MILL_STD_NO1", "B1M2", "rowStatus_3", "u", "ANNE_TP", "y", "COLD_STD_NO1", "B1K2"));
		assertEquals("Y", one("SELECT RH_DEF FROM TBB01_SMS_STD WHERE SMS_STD_NO = 'B1S2'"));
		assertEquals("N", one("SELECT UST_DEF FROM TBB01_MILL_STD WHERE MILL_STD_NO = 'B1M2'"));
		assertEquals("Y", one("SELECT ANNE_TP FROM TBB01_COLD_STD WHERE COLD_STD_NO = 'B1K2'"));
		// Three d flags delete all three records.
		call("SaveXGProduce-service", concat(keys, "rowStatus_1", "d", "rowStatus_2", "d", "rowStatus_3", "d"));
		assertEquals(0, count("TBB01_SMS_STD", "SMS_STD_NO = 'B1S2'") + count("TBB01_MILL_STD", "MILL_STD_NO = 'B1M2'")
				+ count("TBB01_COLD_STD", "COLD_STD_NO = 'B1K2'"));
	}

	@Test
	public void saveXGProduceUpdatesEachMillRowByItsOwnOldKey() {
		// Two mill rows in one call. Each is found by its own old key, so only B1M3 changes to N.
		sql("INSERT INTO TBB01_MILL_STD (MILL_STD_NO, UST_DEF) VALUES ('B1M3', 'Y')", "INSERT INTO TBB01_MILL_STD (MILL_STD_NO, UST_DEF) VALUES ('B1M4', 'Y')");
		call("SaveXGProduce-service", "rowStatus_2", "u|u", "MILL_STD_NO", "B1M3|B1M4", "MILL_STD_NO1", "B1M3|B1M4", "UST_DEF", "N|Y", "SPM_DEF", "|",
				"OIL_DEF", "|", "SPECIALMGMT_MSG1", "|", "SPECIALMGMT_MSG2", "|", "REG_NM", "B1USER");
		assertEquals(1, count("TBB01_MILL_STD", "MILL_STD_NO = 'B1M3' AND UST_DEF = 'N'"));
	}

}
