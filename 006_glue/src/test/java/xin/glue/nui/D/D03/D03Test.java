package xin.glue.nui.D.D03;

import org.junit.Test;

import xin.glue.nui.D.CastDesignTestSupport;

/**
 * The cast design of UID030020 taken into the production specs (NID030010), on a design of its own (keys N3...).
 */
public class D03Test extends CastDesignTestSupport {

	@Test
	public void castDesignBecomesPlanCastChargesAndSlabs() {
		castDesignBecomesPlanWithoutReport("3", "TBD01_MATDN_RST2");
	}
}
