/*
 * Checks that the two sub-services called by SubCallTx2-service commit or roll back on their own.
 * They copy the TBZ00_COMMCD codes of group T03G into two level-2 tables, and the caller stamps
 * its MOD_ID on the codes.
 */
package xin.glue.ui.T.T03;

import static org.junit.Assert.*;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;

import xin.glue.MesTestSupport;

public class T03Test extends MesTestSupport {

	/**
	 * The table name is concatenated into the SQL, so only the fixed table names of this class are
	 * passed.
	 */
	private static int count(String table) {
		return ((Number) value("SELECT COUNT(*) FROM " + table + " WHERE LG_CD = 'T03G'")).intValue();
	}

	@Test
	public void eachSubServiceCommitsOrRollsBackOnItsOwn() {
		sql("INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, LG_NM, CD_SEQ, CD_LEN) VALUES ('T03G', '1', 'test', 1, 4)",
				"INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, LG_NM, CD_SEQ, CD_LEN) VALUES ('T03G', '2', 'test', 2, 4)");
		PosContext ctx = call("SubCallTx2-service", "LG_CD", "T03G");
		assertEquals("01SubService-OK", ctx.get("ResultCallSubService01"));
		assertEquals("02SubService-OK", ctx.get("ResultCallSubService02"));
		// Two codes give two rows in each copy table and two codes stamped with the caller's
		// MOD_ID.
		assertEquals(2, count("TBT03_L2_TABLE01"));
		assertEquals(2, count("TBT03_L2_TABLE02"));
		assertEquals(2, ((Number) value("SELECT COUNT(*) FROM TBZ00_COMMCD WHERE LG_CD = 'T03G' AND MOD_ID = 'SubCallTx2'")).intValue());

		// a code without CD_LEN fails the first copy only: its table keeps the rows it had
		sql("INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, LG_NM, CD_SEQ) VALUES ('T03G', '3', 'test', 3)");
		ctx = call("SubCallTx2-service", "LG_CD", "T03G");
		assertEquals("01SubService-ERROR", ctx.get("ResultCallSubService01"));
		// the caller succeeds and answers under its own name
		assertNull(ctx.getException());
		assertEquals("SubCallTx2-service", ctx.get("ServiceName"));
		assertEquals("02SubService-OK", ctx.get("ResultCallSubService02"));
		// TABLE01 still holds 2 rows after a second run, while TABLE02 reaches 3, so the failure
		// undid only the first sub-service's inserts.
		assertEquals(2, count("TBT03_L2_TABLE01"));
		assertEquals(3, count("TBT03_L2_TABLE02"));
		assertEquals(3, ((Number) value("SELECT COUNT(*) FROM TBZ00_COMMCD WHERE LG_CD = 'T03G' AND MOD_ID = 'SubCallTx2'")).intValue());
	}
}
