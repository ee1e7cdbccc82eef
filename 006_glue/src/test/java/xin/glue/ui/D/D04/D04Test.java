package xin.glue.ui.D.D04;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import xin.glue.MesTestSupport;
import xin.glue.ui.D.D02.D02Test;

/**
 * Cast design of the third line (D04, screen UID040010), run from its services on a design of its
 * own (keys D4...).
 */
public class D04Test extends MesTestSupport {

	/** The columns of D02's grid without its last three. */
	static final String[] COLUMNS = Arrays.copyOf(D02Test.COLUMNS, 49);


	@Test
	public void castIsDesignedAndTakenIntoProduction() {
		// No orders and no designed slabs are given. KEEPWARM_YN is the last column D04 keeps.
		call("D04-CustomSaveMatDnRst-service", D02Test.grid(COLUMNS, "MAT_SPEC_SEQ=D4C;MAT_TP=C;CMAT_CNT=1",
				"MAT_SPEC_SEQ=D4H;PMAT_SPEC_SEQ=D4C;MAT_TP=H;WITHIN_SUB_SEQ=1", "MAT_SPEC_SEQ=D4X1;PMAT_SPEC_SEQ=D4H;MAT_TP=S;WITHIN_SUB_SEQ=1;KEEPWARM_YN=Y",
				"MAT_SPEC_SEQ=D4X2;PMAT_SPEC_SEQ=D4H;MAT_TP=S;WITHIN_SUB_SEQ=2"));
		assertEquals(4, count("SELECT COUNT(*) FROM TBD01_MATDN_RST WHERE MAT_SPEC_SEQ LIKE 'D4%'"));
		assertEquals("Y", value("SELECT KEEPWARM_YN FROM TBD01_MATDN_RST WHERE MAT_SPEC_SEQ = 'D4X1'"));
		call("D04-InsertNewCastRow-service", "MatTp", "C");
		// A new empty cast takes KEEPWARM_YN N.
		assertEquals("N", value("SELECT KEEPWARM_YN FROM TBD01_MATDN_RST WHERE MAT_SPEC_SEQ = '01' AND MAT_TP = 'C'"));

		call("D04-DeleteMatDnRst-service", "MAT_SPEC_SEQ", "D4X1", "PMAT_SPEC_SEQ", "D4H");
		// The remaining slab is renumbered from 2 to 1. No DSN_SLAB_NO is needed for the delete.
		assertEquals("D4X2:1", value("SELECT LISTAGG(MAT_SPEC_SEQ || ':' || WITHIN_SUB_SEQ, ',') FROM TBD01_MATDN_RST WHERE PMAT_SPEC_SEQ = 'D4H'"));
		call("D04-SureCastInfoToPro-service", "CastNo", "D4C");
		assertEquals(0, count("SELECT COUNT(*) FROM TBD01_MATDN_RST WHERE MAT_SPEC_SEQ LIKE 'D4%'"));
		// an empty grid leaves the design empty
		call("D04-CustomSaveMatDnRst-service");
		// This counts the whole table, so the cast 01 made above must go as well.
		assertEquals(0, count("SELECT COUNT(*) FROM TBD01_MATDN_RST"));
	}
}
