package xin.glue.nui.G.G02;

import com.zentalin.glue.scheduling.PosQuartzJobBean;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Properties;

import org.quartz.JobExecutionContext;

/***********************************************************************
 * <pre>
 * Program Name : TCPSRVR
 * Description  : TCP/IP 소켓으로 전문 한 줄을 수신하는 schedule
  * </pre>
 ***********************************************************************
 */

public class TCPSRVR extends PosQuartzJobBean {
	/**
	 * <pre>
	 * 로깅을 위한 변수를 선언한다.
	 * </pre>
	 */
	static PosLog logger = PosLogFactory
			.getLogger(PosQuartzJobBean.class);
	
	/**
	 * Connects out as a client, reads one line, and logs it. A missing properties file, a bad port
	 * or an I/O error is caught and printed, and the socket is closed in finally either way.
	 */
	protected void executeJob(JobExecutionContext jobContext) {

		Socket sock = null;
		try {
			 
			logger.logInfo("TCPIPMAIN start ...");
 
			// The peer is a setting: tcpsrvr.host and tcpsrvr.port in /tcpsrvr.properties, or
			// system properties of the same names.
			Properties tcp = new Properties();
			tcp.load(TCPSRVR.class.getResourceAsStream("/tcpsrvr.properties"));
			// parseInt throws if the port is missing from both sources or is not a number.
			sock = new Socket(System.getProperty("tcpsrvr.host", tcp.getProperty("tcpsrvr.host")),
					Integer.parseInt(System.getProperty("tcpsrvr.port", tcp.getProperty("tcpsrvr.port"))));

			logger.logInfo("TCPIPMAIN 1 ...");
			InputStreamReader inStream = new InputStreamReader(sock.getInputStream());

			logger.logInfo("TCPIPMAIN 2 ...");
			BufferedReader recieve = new BufferedReader(inStream);

			logger.logInfo("TCPIPMAIN 3 ...");

			String sMsg = null;

			// readLine returns null if the peer closes without sending a line, and the log then
			// shows "null".
			sMsg = recieve.readLine();

			logger.logInfo("TCPIPMAIN sMsg ..." + sMsg);
		}

		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			if (sock != null) {
				try {
					sock.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
