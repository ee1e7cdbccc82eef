/*
 * Checks three common services: the date range service, the common code list chosen by SQLKey, and
 * the parameter check that fails when OrdUseType is missing.
 */
package xin.glue.ui.A;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

import com.zentalin.glue.PosException;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;
import xin.glue.ui.common.Requests;

public class ATest extends MesTestSupport {

	@Test
	public void commDateGivesTheRangeInTheAskedFormat() {
		// FromNum -7 and ToNum 0 ask for the range from seven days ago to today in the YYYY-MM-DD
		// pattern.
		PosContext ctx = call("CommDateInitParameters-service", "FromNum", "-7", "ToNum", "0", "DateType", "YYYY-MM-DD");
		PosRow row = ((PosRowSet) ctx.get("DateResultList")).next();
		Calendar week = Calendar.getInstance();
		week.add(Calendar.DATE, -7);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(week.getTime()), row.getAttribute("FROM_DATE"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()), row.getAttribute("TO_DATE"));
		// ResultKeyList names the one result set the service puts into the context.
		assertArrayEquals(new String[] { "DateResultList" }, (String[]) ctx.get("ResultKeyList"));
	}

	@Test
	public void commCodeListsTheGroupNamedBySqlKey() {
		sql("INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM, CD_SEQ, USED_YN) VALUES ('A01001', 'AT2', 'plate', 2, 'Y')",
				"INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM, CD_SEQ, USED_YN) VALUES ('A01001', 'AT1', 'coil', 1, 'Y')",
				"INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM, CD_SEQ, USED_YN) VALUES ('A01001', 'AT3', 'old', 3, 'N')");
		PosContext ctx = Requests.post("UIACommCode-service", "SQLKey", "A01001", "ProdNm", "A01001|A01002");
		PosRowSet codes = (PosRowSet) ctx.get("InitResult");
		// Two codes come back because AT3 has USED_YN N.
		assertEquals(2, codes.count());
		// Codes are listed by CD_SEQ, so AT1 with sequence 1 comes before AT2 (plate), although it
		// was inserted second.
		assertEquals("AT1", codes.next().getAttribute("SM_CD"));
		assertEquals("plate", codes.next().getAttribute("SM_CFNM"));
	}

	@Test
	public void checkParametersNeedsBothParameters() {
		call("CheckParameters-service", "ProdNmCd", "PL", "OrdUseType", "D");
		try {
			call("CheckParameters-service", "ProdNmCd", "PL");
			fail("a missing OrdUseType fails the service");
		} catch (PosException e) {
			// The service's failure surfaces as a PosException with a fixed message, compared here
			// in full.
			assertEquals("\u53d1\u751f\u672a\u77e5\u5f02\u5e38\uff0c\u8bf7\u54a8\u8be2\u7ba1\u7406\u8005", e.getMessage());
		}
	}
}
