package core.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

import org.junit.Test;

/**
 * What RecvControl keeps off its receive table: a telegram whose length field does not match the
 * line, and a line shorter than the link's header (the sender's keep-alive). Neither is answered.
 */
public class RecvControlTest extends LinkTestSupport {

	@Test
	public void telegramWithWrongLengthIsNotStoredNorAnswered() throws Exception {
		int port = freePort();
		final RecvControl control = new RecvControl(link("221", port, "H", "Y"));
		// another link's listener, shut down, leaves this one serving
		new RecvControl(link("222", freePort(), "H", "Y")).shutdown();
		new Thread() {
			public void run() {
				control.start();
			}
		}.start();

		String data = "DTSTLEN00120260101120000COIL00000001      ";
		String good = "00" + (data.length() + 5) + data;
		Socket socket = new Socket("127.0.0.1", port);
		try {
			socket.setSoTimeout(10000);
			Writer out = new OutputStreamWriter(socket.getOutputStream());
			out.write("0099DTSTLEN00220260101120000COIL00000002      \n");
			out.write("004199999920260101120000" + "0000000011111111\n");
			out.write(good + "\n");
			out.flush();
			String answer = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
			// the first answer is the good telegram's: it echoes its kind and the start of its id
			assertTrue(answer, answer.startsWith("0041DTSTLE") && answer.length() == 40);
		} finally {
			socket.close();
			control.shutdown();
		}
		assertEquals("1", value("SELECT COUNT(*) FROM H_RECV_DATA"));
		assertEquals("TSTLEN001", value("SELECT TC_ID FROM H_RECV_DATA"));
		assertEquals("COIL00000001      ", value("SELECT TC_MSG FROM H_RECV_DATA"));
	}
}
