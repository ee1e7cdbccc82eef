package xin.glue.cargocnHttpClient;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import standin.cargocn.CargocnForwardServer;

/**
 * WayBillClient's own main(): a sample waybill, signed and encrypted, posted to the forward server
 * (here the stand-in of the test run).
 */
public class WayBillClientTest {

	@Test
	public void mainPostsTheSampleWaybill() throws Exception {
		CargocnForwardServer server = CargocnServer.get();
		// The server is shared by the run, so only the waybills after this count are checked.
		int before = server.received().size();
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush is on; the finally restores System.out even when main throws.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			WayBillClient.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = buf.toString("UTF-8");
		// the Unicode escaping is reversible, and the server took the waybill: it checked the
		// signature, decrypted it and found the required fields
		String bill = null;
		String unicTo = null;
		for (String line : printed.split("\r?\n")) {
			if (line.startsWith("bill:")) {
				bill = line.substring(5);
			} else if (line.startsWith("unicTo:") && unicTo == null) {
				unicTo = line.substring(7);
			}
		}
		assertEquals(bill, unicTo);
		assertTrue(printed, printed.contains("ret:0"));
		assertEquals(before + 1, server.received().size());
		String taken = server.received().get(before);
		assertTrue(taken, taken.contains("\"orderNo\":\"20150512XY007\""));
		assertTrue(taken, taken.contains("\"carNo\":\"\\u8d63K12345\""));
	}
}
