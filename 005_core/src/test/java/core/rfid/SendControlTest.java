package core.rfid;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;

/**
 * A link that asks for answers, to a peer that gives none: SendControl sends the telegram three
 * times in a pass and leaves its row pending.
 */
public class SendControlTest extends LinkTestSupport {

	@Test
	public void unansweredTelegramIsSentThreeTimesAndStaysPending() throws Exception {
		sql("INSERT INTO TBH06_L2_RHT_INS (SEQ_NO, TRANS_DTIME, SEND_CLF, SLAB_NO, ROLL_MANA_NO, ROLL_SLAB_SEQ, HCR_CLF, SEND_YN)"
				+ " VALUES (?, ?, '1', ?, ?, ?, ?, 'N')", 1, "20260101120000", "S00000000001", "P0001", 1, "H");
		// The peer is a plain ServerSocket that reads and never answers.
		ServerSocket peer = new ServerSocket(freePort());
		Hashtable configs = new Hashtable();
		configs.put("212", link("212", peer.getLocalPort(), "H", "Y"));
		ExecutorService executor = Executors.newCachedThreadPool();
		List lines = new ArrayList();
		try {
			// The constructor starts the link's sending on executor threads. shutdownNow ends it.
			new SendControl(configs, executor);
			Socket socket = peer.accept();
			socket.setSoTimeout(10000);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			// the telegrams of the first pass, up to the keep-alive that ends it
			for (String line = in.readLine(); !line.startsWith("0041999999"); line = in.readLine())
				lines.add(line.substring(0, 14) + line.substring(28));
		} finally {
			executor.shutdownNow();
			peer.close();
		}
		// send kind, slab, unit, place, hot charge, then coil, sample, 35 analyses and the spare blank
		String telegram = "0467DMES212010" + String.format("%-1s%-20s%-10s%-6s%-1s%400s", "1", "S00000000001", "P0001", "1", "H", "");
		// 0467 = 4 + 1 + 9 + 14 + 438 body + 1 line end. No answer comes, so each of the three
		// sends is identical.
		assertEquals(3, lines.size());
		for (int i = 0; i < 3; i++)
			assertEquals(telegram, lines.get(i));
		// An unanswered telegram leaves SEND_YN at "N" for a later pass.
		assertEquals("N", value("SELECT SEND_YN FROM TBH06_L2_RHT_INS WHERE SEQ_NO = 1"));
	}

	@Test
	public void senderConnectsAgainWhenLevel2ClosesTheLink() throws Exception {
		ServerSocket peer = new ServerSocket(freePort());
		// A sender that never reconnects makes accept fail after 10 s instead of hanging the test.
		peer.setSoTimeout(10000);
		Hashtable configs = new Hashtable();
		configs.put("212", link("212", peer.getLocalPort(), "H", "N"));
		ExecutorService executor = Executors.newCachedThreadPool();
		try {
			new SendControl(configs, executor);
			// The first connection is closed at once, so the sender's next write fails.
			peer.accept().close();
			// a keep-alive that fails on the closed link makes the sender connect again
			Socket socket = peer.accept();
			socket.setSoTimeout(10000);
			// The row is queued after the reconnect, so it can only travel over the new
			// connection.
			sql("INSERT INTO TBH06_L2_RHT_INS (SEQ_NO, TRANS_DTIME, SEND_CLF, SLAB_NO, ROLL_MANA_NO, ROLL_SLAB_SEQ, HCR_CLF, SEND_YN)"
					+ " VALUES (?, ?, '1', ?, ?, ?, ?, 'N')", 2, "20260101120000", "S00000000002", "P0002", 1, "H");
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			String line = in.readLine();
			// Keep-alives may come before the telegram, so lines are skipped until the slab number
			// appears.
			while (line.indexOf("S00000000002") < 0)
				line = in.readLine();
			assertEquals("Y", waitFor("Y", "SELECT SEND_YN FROM TBH06_L2_RHT_INS WHERE SEQ_NO = 2"));
		} finally {
			executor.shutdownNow();
			peer.close();
		}
	}
}
