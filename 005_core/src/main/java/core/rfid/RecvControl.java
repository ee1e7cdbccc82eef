/*
 * Runs a TCP listener for one Level 2 link, configured by a Hashtable of string settings. The
 * constructor opens the server socket and a fixed thread pool, start() blocks accepting
 * connections and passes each one to a Handler, and shutdown() closes both. Each Handler reads
 * newline-ended lines and checks their length header. It stores valid lines through SendMsg and,
 * when RECV_ASK_YN is "Y", writes a 41-character reply for each one. The settings map is shared by
 * every handler, which reads it at the start of run().
 */
package core.rfid;

import core.rfid.data.SendMsg;
import core.util.LogUtil;
import core.util.PropertyUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Accepts Level 2 connections on L2_RECV_PORT and hands each accepted socket to a Handler on a
 * thread pool of its own.
 */
public class RecvControl {
	private static String log_prefix = "[RecvControl]";
	/**
	 * The pool of this instance: its constructor creates it, and its shutdown() ends it.
	 */
	private ExecutorService executorService = null;
	/**
	 * Multiplier per processor: with 4 processors the pool holds 8 handler threads, and further
	 * accepted connections wait in the pool's queue.
	 */
	private final int POOL_SIZE = 2;
	private ServerSocket serverSocket = null;
	private boolean isListening = true;
	private Hashtable data = null;
	/**
	 * Read once per instance; when true, handlers skip the length check and the database update
	 * but still reply when RECV_ASK_YN is "Y".
	 */
	private boolean isDebug = "true".equalsIgnoreCase(PropertyUtil.getProperty("DEBUG"));

	/**
	 * Runs one listener with sample settings; start() blocks in its accept loop, so main does not
	 * return on its own.
	 */
	public static void main(String[] args) {
		Hashtable data = new Hashtable();

		data.put("L2_ID","102");// L2_ID
		data.put("L2_ADDR", "localhost");// LEVEL2 address
		data.put("L2_SEND_PORT", "6001");// LEVEL2 send port
		data.put("L2_RECV_PORT", "6002");// LEVEL2 recieve port
		data.put("FACT_CD","S");// factory code
		data.put("HD_LEN", "40");// recieve data header length
		data.put("RECV_ASK_YN", "Y");// Is recieve data send reponse data ?
		// (Y:yes N:no)
		data.put("SEND_ASK_YN", "Y");// Is send data expect reponse data ?
		// (Y:yes N:no)
		data.put("END_FLAG_YN", "Y");// Is recieve data have 'end of data flag' ?
		// (Y:yes N:no)
		RecvControl el2 = new RecvControl(data);
		el2.start();

	}

	/**
	 * make a server socket with a service port
	 * 
	 * @param data
	 *            Ex) { "L2_ADDR":"LEVEL2 adress" , "L2_RECV_PORT":"LEVEL2
	 *            recieve port" , "FACT_CD":"factory code" , "HD_LEN":"recieve
	 *            data header length"}
	 */
	public RecvControl(Hashtable data) {
		if (isDebug) LogUtil.info(log_prefix, " start debug...");
		try {
			LogUtil.info(log_prefix, (new StringBuffer(" start listen port: ").append(data.get("L2_RECV_PORT")))
					.toString());
			// The socket is opened before the pool is created and before data is set, so an
			// IOException here leaves both the pool and data null.
			serverSocket = new ServerSocket(Integer.parseInt(data.get("L2_RECV_PORT").toString()));
			if (executorService == null)
				executorService = Executors
						.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * POOL_SIZE);
			this.data = data;
		} catch (IOException e1) {
			LogUtil.error(log_prefix, (new StringBuffer(" ").append(e1)).toString());
		}

	}

	public void start() {
		Socket socket = null;
		isListening = true;
		// Read timeout in ms for each accepted socket; the ACU_TIMEOUT property overrides the 8000
		// default.
		int waitTime = 8000;
		if (PropertyUtil.getProperty("ACU_TIMEOUT") != null)
			waitTime = Integer.parseInt((PropertyUtil.getProperty("ACU_TIMEOUT")));

		while (isListening) {
			try {
				// After shutdown() closes the server socket, accept() throws, continue re-checks
				// isListening, and the loop ends.
				socket = serverSocket.accept();
				// Bounds each blocking readLine in the handler to waitTime ms; an idle client then
				// raises SocketTimeoutException and its connection is closed.
				socket.setSoTimeout(waitTime);
				LogUtil.info(log_prefix, (new StringBuffer(" ").append(new Date().toString()).append(
						socket.toString())).toString());
			} catch (IOException e) {
				continue;
			}
			executorService.execute(new Handler(socket));
		}
	}

	public void shutdown() {
		// Cleared before the socket is closed, so the accept loop sees false when close() makes
		// accept() throw.
		isListening = false;
		try {
			if (serverSocket != null) {
				serverSocket.close();
				serverSocket = null;
			}
			if (executorService != null) {
				executorService.shutdown();
				executorService.awaitTermination(0, TimeUnit.MILLISECONDS);
				executorService = null;
			}

			LogUtil.debug(log_prefix, (new StringBuffer(" stop listen prot: ").append(data.get("L2_RECV_PORT")))
					.toString());
			data = null;

		} catch (IOException e) {
			LogUtil.info(log_prefix, (new StringBuffer(" ").append(e)).toString());
		} catch (InterruptedException e) {
			LogUtil.info(log_prefix, (new StringBuffer(" ").append(e)).toString());
		}
	}

	class Handler implements Runnable {
		private Socket socket;

		public Handler(Socket socket) {
			this.socket = socket;
			if (isDebug) {
				LogUtil.info(log_prefix, " start thread handler...");
			}
		}

		public void run() {
			BufferedReader br = null;
			BufferedWriter bw = null;

			try {
				br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				bw = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));

				// The first character of FACT_CD prefixes the update name; the sample "S" gives
				// "S_RECV_DATA".
				char type = data.get("FACT_CD").toString().charAt(0);
				int len = Integer.parseInt(data.get("HD_LEN").toString());
				boolean end_fl_yn = "Y".equals(data.get("END_FLAG_YN"));

				String recvData = null, repData = null;
				String sL2_Kind = null;
				// Minimum line length is HD_LEN, plus one when the end flag is used, plus one
				// more: with HD_LEN 40 and END_FLAG_YN "Y", lines under 42 characters are dropped.
				if (end_fl_yn)
					len++;
				len++;
				boolean ask_yn = "Y".equals(data.get("RECV_ASK_YN"));

				while ((recvData = br.readLine()) != null) {
					LogUtil.info(log_prefix, (new StringBuffer("[").append(recvData))
							.append("]\n[length: ")
							.append(recvData.length())
							.append("]").toString());

					// The first four characters must equal the line length plus one, counting the
					// newline that readLine removed; a 41-character line must start with "0042".
					if (!isDebug) {
						// invalid messages are dropped without a reply
						if ("".equals(recvData) || recvData.length() < len
								|| Integer.parseInt(recvData.substring(0, 4)) != recvData.length() + 1)
							continue;
						// The fifth character is passed with the line as the second update
						// parameter.
						sL2_Kind = recvData.substring(4, 5);
						// Puts back the newline that readLine stripped, so the stored data keeps
						// the end-of-data flag.
						if (end_fl_yn) recvData += '\n';
						if (!SendMsg.executeUpdate(type + "_RECV_DATA", new String[] { recvData, sL2_Kind }))
							LogUtil.error(log_prefix, (new StringBuffer(" Recieve data[")).append(recvData)
									.append("] insert failed.").toString());
					}
					// Runs for each line that passed the check, or for every line in debug mode.
					if (ask_yn) {
						repData = repEdit(recvData);
						bw.append(repData);
						bw.flush();
					}
				}
				LogUtil.info(log_prefix, " levle2 recieve data successful.");
			} catch (SocketTimeoutException e) {
				// idle connection: just close it
			} catch (IOException e) {
				LogUtil.error(log_prefix, (new StringBuffer(" ").append(e)).toString());
			} finally {
				// Closes the reader, the writer and then the socket on every exit path, including
				// a timeout.
				try {
					if (br != null)
						br.close();
					if (bw != null)
						bw.close();
					if (socket != null)
						socket.close();
				} catch (IOException e) {
					LogUtil.info(log_prefix, (new StringBuffer(" ").append(e)).toString());
				}
			}
		}

		/**
		 * Builds the reply from characters 4–9 of the received line, the current time, then
		 * characters 26–27 and 24–25, and fixed fields. sMsg must therefore hold at least 28
		 * characters. The parts add up to 4+6+14+2+2+4+8 = 40 plus the newline, which is 41 and
		 * matches the "0041" prefix under the same length-plus-one rule the receiver checks.
		 */
		protected String repEdit(String sMsg) throws IOException {
			StringBuffer repMsg = new StringBuffer();

			repMsg.append("0041"); // len 4
			repMsg.append(sMsg.substring(4, 10)); // 6
			repMsg.append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())); // time
																						// 14
			repMsg.append(sMsg.substring(26, 28));
			repMsg.append(sMsg.substring(24, 26)); // 2
			repMsg.append("0000"); // 4
			repMsg.append("99999999"); // 8
			repMsg.append('\n');
			return repMsg.toString();
		}
	}

}
