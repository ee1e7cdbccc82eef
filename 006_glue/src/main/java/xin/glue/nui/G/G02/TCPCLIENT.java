/*
 * Quartz job that listens on TCP port 5001 and serves each client that connects. For each client
 * it writes every row of NIG060100_TC_SEND.select as a text line and marks each written row by
 * SEQ_NO through NIG060100_TC_SEND.update. It then closes the connection and commits through the
 * "tx2" manager. The accept loop has no exit condition, so one firing holds the port until an
 * exception leaves the loop. The finally block then closes the server socket, and the outer catch
 * rolls back and logs.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.scheduling.PosQuartzJobBean;
import com.zentalin.glue.transaction.PosTransactionManager;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import org.quartz.JobExecutionContext;

/***********************************************************************
 * <pre>
 * Program Name : TCPCLIENT
 * Description  : TCP/IP 소켓으로 접속한 클라이언트에게 전송 대기 TC전문을 보내고 전송 완료로 갱신함.
 * </pre>
 ***********************************************************************
 */

public class TCPCLIENT extends PosQuartzJobBean {
	/**
	 * <pre>
	 * 로깅을 위한 변수를 선언한다.
	 * </pre>
	 */
	static PosLog logger = PosLogFactory
			.getLogger(PosQuartzJobBean.class);

	protected PosGenericDao dao = (PosGenericDao) PosContext.getBeanFactory()
			.getBeanObject("mesdao");

	private PosTransactionManager transaction = (PosTransactionManager) PosContext
			.getBeanFactory().getBeanObject("tx2");

	protected void executeJob(JobExecutionContext jobContext) {

		try {

			logger.logInfo("TCPCLIENT start ...");

			PosParameter param = new PosParameter();

			// Binding throws if port 5001 is already in use, for example by an earlier firing that
			// is still looping. That exception goes to the catch below.
			ServerSocket serverSock = new ServerSocket(5001);

			try {
			while (true) {

				logger.logInfo("TCPCLIENT 1 ...");
				Socket sock = serverSock.accept();
				PrintWriter writer = new PrintWriter(sock.getOutputStream());

				logger.logInfo("TCPCLIENT 2 ...");

				param.setWhereClauseParameter(0, "");
				
				PosRowSet TcSendVo = dao.find("NIG060100_TC_SEND.select", param);

				while (TcSendVo.hasNext()) {
					PosRow TcSendROW = TcSendVo.next();
					logger.logInfo("TcSendVo START ...");
					
					TcSendROW.getAttributes();
					
					
					writer.println(TcSendROW.getAttributes());
					
					Number PA_SEQ_NO = (Number) TcSendROW.getAttribute("SEQ_NO");
					
					logger.logInfo("TcSendVo PA_SEQ_NO:" + PA_SEQ_NO );

					PosParameter param1 = new PosParameter();
					param1.setValueParamter(0, PA_SEQ_NO);
					dao.update("NIG060100_TC_SEND.update", param1);
					
				}

				// Closing the writer flushes the buffered lines and closes the socket's output
				// stream. The commit follows, once per connection.
				writer.close();
				
				 transaction.commit();
				 
				logger.logInfo("TCPCLIENT END ...");

				}
			} finally {
				serverSock.close();
			}

			}

		catch (Exception ex) {
			transaction.rollback();
			logger.logError(ex.getMessage(), ex);
		}
	}
}
