/*
 * Exercises the three B03 services on slab rows the tests insert themselves, each keyed B3S...,
 * and checks the outcome by reading TBB02_SLAB_QLTY back or by walking the returned row sets.
 */
package xin.glue.ui.B.B03;

import static org.junit.Assert.*;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;

/**
 * Confirmation of slab applications (B03), on slabs of its own (B3...).
 */
public class B03Test extends MesTestSupport {

	@Test
	public void confirmApplyRecordsTheConfirmation() {
		// The row holds only its slab number, so CONFIRM_YN starts unset and the Y read below can
		// only come from the confirm call.
		sql("INSERT INTO TBB02_SLAB_QLTY (SLAB_NO) VALUES ('B3S0000011')");
		call("ConfirmApply-service", "SLAB_NO", "B3S0000011", "REG_NM", "B3USER", "JR_DESC", "heat ok", "ZZ_DESC", "", "QY_DESC", "",
				"RCL_DESC", "", "LGPD_DESC", "", "CFPDYQ", "again");
		assertEquals("Y", value("SELECT CONFIRM_YN FROM TBB02_SLAB_QLTY WHERE SLAB_NO = 'B3S0000011'"));
		assertEquals("heat ok", value("SELECT JR_DESC FROM TBB02_SLAB_QLTY WHERE SLAB_NO = 'B3S0000011'"));
	}

	@Test
	public void cancleConfirmWithdrawsIt() {
		// Seeded as already confirmed, so the N read back shows the withdrawal rather than a
		// default.
		sql("INSERT INTO TBB02_SLAB_QLTY (SLAB_NO, CONFIRM_YN) VALUES ('B3S0000021', 'Y')");
		call("CancleConfirm-service", "SLAB_NO", "B3S0000021");
		assertEquals("N", value("SELECT CONFIRM_YN FROM TBB02_SLAB_QLTY WHERE SLAB_NO = 'B3S0000021'"));
	}

	@Test
	public void getLHFindsTheSlabsCastBeforeAndAfter() {
		// Three slabs of one charge and grade, numbered 31 to 33; asking for 32 puts exactly one
		// slab in each of SResult (before), ZResult (itself) and XResult (after).
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, CHARGE_NO, STL_GRD) VALUES ('B3S0000031', 'B3H0000031', 'G')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, CHARGE_NO, STL_GRD) VALUES ('B3S0000032', 'B3H0000031', 'G')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, CHARGE_NO, STL_GRD) VALUES ('B3S0000033', 'B3H0000031', 'G')");
		PosContext ctx = call("GetLH-service", "BPNO", "B3S0000032");
		assertEquals("B3S0000031", ((PosRowSet) ctx.get("SResult")).next().getAttribute("SLAB_NO"));
		assertEquals("B3S0000032", ((PosRowSet) ctx.get("ZResult")).next().getAttribute("SLAB_NO"));
		assertEquals("B3S0000033", ((PosRowSet) ctx.get("XResult")).next().getAttribute("SLAB_NO"));

		// the first slab has none before it
		ctx = call("GetLH-service", "BPNO", "B3S0000031");
		assertEquals(0, ((PosRowSet) ctx.get("SResult")).count());
	}
}
