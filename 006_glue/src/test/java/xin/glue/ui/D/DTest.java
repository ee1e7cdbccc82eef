/*
 * Checks the shared date-range service of the slab design screens by asking for seven days back to
 * today and comparing the answer with dates computed from the local calendar.
 */
package xin.glue.ui.D;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;

/**
 * Common parts of the slab design screens (ui.D).
 */
public class DTest extends MesTestSupport {

	@Test
	public void dateRangeIsGivenInTheAskedFormat() {
		PosContext ctx = call("D-CommDateInitParameters-service", "FromNum", "-7", "ToNum", "0", "DateFormat", "YYYYMMDD");
		PosRow row = ((PosRowSet) ctx.get("DateResultList")).next();
		Calendar c = Calendar.getInstance();
		String today = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
		// Calendar.add crosses month and year ends, so the expected FROM_DATE stays right in the
		// first days of a month too.
		c.add(Calendar.DATE, -7);
		// Both dates are joined with a bar so that one assertion shows the pair whenever either
		// one differs.
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(c.getTime()) + "|" + today, row.getAttribute("FROM_DATE") + "|" + row.getAttribute("TO_DATE"));
		assertArrayEquals(new String[] { "DateResultList" }, (String[]) ctx.get("ResultKeyList"));
	}
}
