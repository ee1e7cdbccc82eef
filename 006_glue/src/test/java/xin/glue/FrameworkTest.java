package xin.glue;

import static org.junit.Assert.*;

import org.junit.Test;

import com.zentalin.glue.PosException;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FrameworkTest extends MesTestSupport {

	@Test
	public void savesAndFinds() {
		PosContext ctx = call("FwSave-service", "rowStatus", "i|i", "K", "A1|A2", "V", "1.5|2");
		PosRowSet rs = (PosRowSet) ctx.get("ListResult_0");
		assertEquals(1, rs.count());
		assertEquals(0, new java.math.BigDecimal("1.5").compareTo((java.math.BigDecimal) rs.next().getAttribute("v")));
		assertEquals(2L, ((Number) value("SELECT COUNT(*) FROM FW_TEST")).longValue());
	}

	@Test
	public void failingStatementRollsBack() {
		try {
			call("FwSave-service", "rowStatus", "i|i", "K", "B1|B1", "V", "1|2");
			fail();
		} catch (PosException e) {
			assertNotNull(e.getMessage());
		}
		assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM FW_TEST WHERE K = 'B1'")).longValue());
	}
}
