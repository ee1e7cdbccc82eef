package xin.glue.nui.G.G02;

import com.zentalin.glue.scheduling.PosQuartzJobBean;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;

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
	
	protected void executeJob(JobExecutionContext jobContext) {

		try {
			 
			logger.logInfo("TCPIPMAIN start ...");
 
			Socket sock = new Socket("192.168.1.104", 5001);

			logger.logInfo("TCPIPMAIN 1 ...");
			InputStreamReader inStream = new InputStreamReader(sock.getInputStream());

			logger.logInfo("TCPIPMAIN 2 ...");
			BufferedReader recieve = new BufferedReader(inStream);

			logger.logInfo("TCPIPMAIN 3 ...");

			String sMsg = null;

			sMsg = recieve.readLine();

			logger.logInfo("TCPIPMAIN sMsg ..." + sMsg);
		}

		catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
