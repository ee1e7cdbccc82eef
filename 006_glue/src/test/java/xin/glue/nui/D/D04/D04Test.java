package xin.glue.nui.D.D04;

import org.junit.Test;

import xin.glue.nui.D.CastDesignTestSupport;

/**
 * The cast design of UID040020 taken into the production specs (NID040010), on a design of its own (keys N4...).
 */
public class D04Test extends CastDesignTestSupport {

	@Test
	public void castDesignBecomesPlanCastChargesAndSlabs() {
		castDesignBecomesPlanWithoutReport("4", "TBD01_MATDN_RST");
	}
}
