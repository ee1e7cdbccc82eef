/*
 * Tests shared user-module helpers in the MesTestSupport setup: a refused login surfaces the
 * activity's error message as a PosException, a date check rejects month 13, and LogGpError writes
 * one TBZ01_ERR_LOG row that is found both before and after
 * PosDataSourceTransactionManager.endAll(true).
 */
package xin.glue.user.common;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.PosException;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.transaction.PosDataSourceTransactionManager;

import xin.glue.MesTestSupport;

public class UserCommonTest extends MesTestSupport {

	@Test
	public void errorHandlerAnswersWithTheActivitysErrorMessage() {
		try {
			// UC-NOBODY is expected to match no user, so the service must throw before fail is
			// reached.
			call("PosUserLogin-service", "USER_ID", "UC-NOBODY", "PASSWORD", "x");
			fail("an unknown user is refused");
		} catch (PosException e) {
			assertEquals("Login failed: unknown user or wrong password", e.getMessage());
		}
	}

	@Test
	public void dateFormatCheckReadsTheMonthOfTheFormat() {
		assertTrue(EDateUtility.isValidDateFormat("12/31/2024", "MM/dd/yyyy"));
		// The digit pattern fits MM/dd/yyyy, so only reading 13 as a month can reject it.
		assertFalse(EDateUtility.isValidDateFormat("13/01/2024", "MM/dd/yyyy"));
	}

	@Test
	public void gpErrorWritesTheErrorLogInTheCallersTransaction() {
		LogGpError.logMessageToDB("UCPGM", "TBZ01_USER", "I", "TBZ01_USER INSERT COUNT IS ZERO", "UCPGM INSERT1 0");
		PosGenericDao dao = (PosGenericDao) PosContext.getBeanFactory().getBeanObject("mesdao");
		PosParameter param = new PosParameter();
		param.setWhereClauseParameter(0, "UCPGM");
		// This query runs before endAll(true), inside the still-open transaction that wrote the
		// log row.
		PosRowSet logged = dao.findByQueryStatement("SELECT TABLE_ID, TABLE_MODE, ERR_DESC, RTN_NAME FROM TBZ01_ERR_LOG WHERE PGM_ID = ?", param);
		PosDataSourceTransactionManager.endAll(true);
		assertEquals(1, logged.count());
		assertEquals("TBZ01_USER INSERT COUNT IS ZERO", logged.next().getAttribute("ERR_DESC"));
		// rows() runs after endAll(true), so the row must still be found once the transactions
		// end.
		List<Map<String, Object>> rows = rows("SELECT RTN_NAME FROM TBZ01_ERR_LOG WHERE PGM_ID = 'UCPGM'");
		assertEquals("UCPGM INSERT1 0", rows.get(0).get("RTN_NAME"));
	}
}
