/*
 * Pushes pending database rows to each Level 2 peer over a client connection, with one Handler
 * thread per configuration. Each Handler connects, retrying every waitTime ms, then loops through
 * passes. In each pass, process() runs the queries fixed for its L2_ID and sends every row through
 * sendPacket(). sendPacket() can wait for a reply, retry, and mark the row as sent through
 * SendMsg. After each pass the handler sleeps and sends a keep-alive. A failed send ends the
 * current pass, and a failed keep-alive makes the handler connect again.
 */
package core.rfid;

import core.rfid.data.SendMsg;
import core.rfid.io.ACUClient;
import core.util.LogUtil;
import core.util.PropertyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SendControl {

	private static String log_prefix = "[SendControl]";
	private boolean isDebug;
	/**
	 * Delay in ms between reconnect attempts and between send passes.
	 */
	private int waitTime = 8000;

	/**
	 * Runs a single peer with L2_ID "222", which selects the 222 branch of process(); SEND_ASK_YN
	 * "N" means rows are marked once written, without awaiting a reply.
	 */
	public static void main(String[] args) {
		Hashtable data = new Hashtable();
		data.put("L2_ID", "222");
		data.put("L2_ADDR", "localhost");
		data.put("L2_SEND_PORT", "6002");
		data.put("L2_RECV_PORT", "6001");
		data.put("FACT_CD", "S");
		data.put("HD_LEN", "40");
		data.put("RECV_ASK_YN", "Y");
		data.put("SEND_ASK_YN", "N");
		data.put("END_FLAG_YN", "Y");

		Hashtable config = new Hashtable();
		config.put("222", data);
		new SendControl(config);
	}

	/**
	 * @param configs
	 *          Hashtable of config. config:{ "L2_ID", "L2_ADDR", "L2_SEND_PORT",
	 *          "L2_RECV_PORT", "FACT_CD", "HD_LEN", "RECV_ASK_YN","SEND_ASK_YN",
	 *          "END_FLAG_YN" }
	 */
	public SendControl(Hashtable configs) {
		this(configs, null);
	}

	/**
	 * @param configs
	 *          Hashtable of config. config:{ "L2_ID", "L2_ADDR", "L2_SEND_PORT",
	 *          "L2_RECV_PORT", "FACT_CD", "HD_LEN", "RECV_ASK_YN","SEND_ASK_YN",
	 *          "END_FLAG_YN" }
	 * @param executor
	 *          java.util.concurrent.ExecutorService instance.
	 */
	public SendControl(Hashtable configs, ExecutorService executor) {

		isDebug = "true".equalsIgnoreCase(PropertyUtil.getProperty("DEBUG"));
		if (isDebug)
			LogUtil.info(log_prefix, " start debug...");

		if (PropertyUtil.getProperty("ACU_TIMEOUT") != null)
			waitTime = Integer.parseInt(PropertyUtil.getProperty("ACU_TIMEOUT")) / 2;

		if (executor == null)
			executor = Executors.newCachedThreadPool();
		try {
			Iterator itr = configs.keySet().iterator();
			while (itr.hasNext()) {
				Object key = itr.next();
				Hashtable config = (Hashtable) configs.get(key);
				// An exception while scheduling is logged below and stops the remaining
				// configurations; handlers already started keep running.
				executor.execute(new Handler(config));
			}
		} catch (Exception e) {
			LogUtil.error(log_prefix, (new StringBuffer(" ACUControl.synchronize() ERROR: ")).append(e).toString());
		}

	}

	/**
	 * One connection handle class
	 */
	class Handler implements Runnable {
		/**
		 * Taken from SEND_ASK_YN, not RECV_ASK_YN: when true, each send waits for a reply packet
		 * before the row is marked.
		 */
		private boolean ask_yn;
		private boolean end_fl_yn;
		/**
		 * nSeqNo and transDTime hold the keys of the row being sent; process() sets them right
		 * before each sendPacket(), which passes them to the update that marks the row.
		 */
		private String acuIP, acuId, nSeqNo, transDTime;
		private int acuPort;

		public Handler(Hashtable config) {
			ask_yn = "Y".equals(config.get("SEND_ASK_YN"));
			end_fl_yn = "Y".equals(config.get("END_FLAG_YN"));
			acuIP = (String) config.get("L2_ADDR");
			acuPort = Integer.parseInt(config.get("L2_SEND_PORT").toString());
			acuId = (String) config.get("L2_ID");

			LogUtil.info(log_prefix, (new StringBuffer(" config:").append(config)).toString());
		}

		public void run() {
			ACUClient client = null;
			try {
				// Only an exception leaves this loop; each pass connects and then sends until a
				// keep-alive write fails.
				while (true) {
					while (true) {
						// A new client is made for every attempt, and each failed attempt sleeps
						// waitTime before the next one.
						client = new ACUClient(log_prefix);
						if (client.connect(acuIP, acuPort)) {
							break;
						} else {
							LogUtil.debug(log_prefix, (new StringBuffer(" socket connect failed L2_ID=[")).append(
									acuId).append("] , IP=[").append(acuIP).append("]").toString());
							Thread.sleep(waitTime);
						}
					}
					// Each pass sends pending rows, sleeps, then sends a keep-alive. The keep-alive is
					// "0041999999" + a 14-digit timestamp + "0000000011111111\n", which is 41
					// characters. A failed keep-alive write closes the socket and connects again. Any
					// exception ends the thread after closing the socket.
					while (true) {
						process(client);
						Thread.sleep(waitTime);
						if (!client.sendPacket((new StringBuffer("0041999999")).append(
								(new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date())).append("0000000011111111\n")
								.toString()))
							break;
					}
					client.closeSocket();
					client = null;
				}
			} catch (Exception e) {
				LogUtil.error(log_prefix, (new StringBuffer(" ").append(e)).toString());
			} finally {
				if (client != null)
					client.closeSocket();
			}
		}

		/**
		 * Sends the pending data for this L2_ID and marks each sent row.
		 */
		private void process(ACUClient client) throws Exception {
			int iSize = 0, i = 0;
			ArrayList arrData = null;
			// Each known L2_ID runs its queries in the fixed order below, and any other ID sends
			// nothing yet still logs success. The first failed send returns at once, which skips
			// the remaining rows and queries until the next pass queries again.
			if (acuId.equals("211")) {

				arrData = SendMsg.executeQuery(SendMsg.L1SlabLock);
				iSize = arrData.size();
				if (iSize > 0) {
					LogUtil.info(log_prefix, " L1SlabLock loop start.");
					for (i = 0; i < iSize; i++) {
						Hashtable ht = (Hashtable) arrData.get(i);
						nSeqNo = (String) ht.get("SEQ_NO");
						transDTime = (String) ht.get("TRANS_DTIME");
						if (!sendPacket(SendMsg.getSendMsg(ht, SendMsg.L1SlabLock, end_fl_yn), SendMsg.L1SlabLock, client, 1))
							return;
					}
				}

				arrData = SendMsg.executeQuery(SendMsg.L1SlabTakeIn);
				iSize = arrData.size();
				if (iSize > 0) {
					LogUtil.info(log_prefix, " L1SlabTakeIn loop start.");
					for (i = 0; i < iSize; i++) {
						Hashtable ht = (Hashtable) arrData.get(i);
						nSeqNo = (String) ht.get("SEQ_NO");
						transDTime = (String) ht.get("TRANS_DTIME");
						if (!sendPacket(SendMsg.getSendMsg(ht, SendMsg.L1SlabTakeIn, end_fl_yn), SendMsg.L1SlabTakeIn, client,
								1))
							return;
					}
				}

				arrData = SendMsg.executeQuery(SendMsg.L1SlabTakeOut);
				iSize = arrData.size();
				if (iSize > 0) {
					LogUtil.info(log_prefix, " L1SlabTakeOut loop start.");
					for (i = 0; i < iSize; i++) {
						Hashtable ht = (Hashtable) arrData.get(i);
						nSeqNo = (String) ht.get("SEQ_NO");
						transDTime = (String) ht.get("TRANS_DTIME");
						if (!sendPacket(SendMsg.getSendMsg(ht, SendMsg.L1SlabTakeOut, end_fl_yn), SendMsg.L1SlabTakeOut, client,
								1))
							return;
					}
				}

			} else if (acuId.equals("212")) {

				arrData = SendMsg.executeQuery(SendMsg.L2RhtIns);
				iSize = arrData.size();
				if (iSize > 0) {
					LogUtil.info(log_prefix, " L2RhtIns loop start.");
					for (i = 0; i < iSize; i++) {
						Hashtable ht = (Hashtable) arrData.get(i);
						nSeqNo = (String) ht.get("SEQ_NO");
						transDTime = (String) ht.get("TRANS_DTIME");
						if (!sendPacket(SendMsg.getSendMsg(ht, SendMsg.L2RhtIns, end_fl_yn), SendMsg.L2RhtIns, client, 1))
							return;
					}
				}

				arrData = SendMsg.executeQuery(SendMsg.L2RollUnitIns);
				iSize = arrData.size();
				if (iSize > 0) {
					LogUtil.info(log_prefix, " L2RollUnitIns loop start.");
					for (i = 0; i < iSize; i++) {
						Hashtable ht = (Hashtable) arrData.get(i);
						nSeqNo = (String) ht.get("SEQ_NO");
						transDTime = (String) ht.get("TRANS_DTIME");
						if (!sendPacket(SendMsg.getSendMsg(ht, SendMsg.L2RollUnitIns, end_fl_yn), SendMsg.L2RollUnitIns,
								client, 1))
							return;
					}
				}

				arrData = SendMsg.executeQuery(SendMsg.L2SlabTakeIn);
				iSize = arrData.size();
				if (iSize > 0) {
					LogUtil.info(log_prefix, " L2SlabTakeIn loop start.");
					for (i = 0; i < iSize; i++) {
						Hashtable ht = (Hashtable) arrData.get(i);
						nSeqNo = (String) ht.get("SEQ_NO");
						transDTime = (String) ht.get("TRANS_DTIME");
						if (!sendPacket(SendMsg.getSendMsg(ht, SendMsg.L2SlabTakeIn, end_fl_yn), SendMsg.L2SlabTakeIn, client,
								1))
							return;
					}
				}
			} else if (acuId.equals("221")) {

				arrData = SendMsg.executeQuery(SendMsg.L1CoilLock);
				iSize = arrData.size();
				if (iSize > 0) {
					LogUtil.info(log_prefix, " L1CoilLock loop start.");
					for (i = 0; i < iSize; i++) {
						Hashtable ht = (Hashtable) arrData.get(i);
						nSeqNo = (String) ht.get("SEQ_NO");
						transDTime = (String) ht.get("TRANS_DTIME");
						if (!sendPacket(SendMsg.getSendMsg(ht, SendMsg.L1CoilLock, end_fl_yn), SendMsg.L1CoilLock, client, 1))
							return;
					}
				}

				arrData = SendMsg.executeQuery(SendMsg.L1CoilTakeIn);
				iSize = arrData.size();
				if (iSize > 0) {
					LogUtil.info(log_prefix, " L1CoilTakeIn loop start.");
					for (i = 0; i < iSize; i++) {
						Hashtable ht = (Hashtable) arrData.get(i);
						nSeqNo = (String) ht.get("SEQ_NO");
						transDTime = (String) ht.get("TRANS_DTIME");
						if (!sendPacket(SendMsg.getSendMsg(ht, SendMsg.L1CoilTakeIn, end_fl_yn), SendMsg.L1CoilTakeIn, client,
								1))
							return;
					}
				}

				arrData = SendMsg.executeQuery(SendMsg.L1CoilTakeOut);
				iSize = arrData.size();
				if (iSize > 0) {
					LogUtil.info(log_prefix, " L1CoilTakeOut loop start.");
					for (i = 0; i < iSize; i++) {
						Hashtable ht = (Hashtable) arrData.get(i);
						nSeqNo = (String) ht.get("SEQ_NO");
						transDTime = (String) ht.get("TRANS_DTIME");
						if (!sendPacket(SendMsg.getSendMsg(ht, SendMsg.L1CoilTakeOut, end_fl_yn), SendMsg.L1CoilTakeOut,
								client, 1))
							return;
					}
				}

				arrData = SendMsg.executeQuery(SendMsg.L1CoilDest);
				iSize = arrData.size();
				if (iSize > 0) {
					LogUtil.info(log_prefix, " L1CoilDest loop start.");
					for (i = 0; i < iSize; i++) {
						Hashtable ht = (Hashtable) arrData.get(i);
						nSeqNo = (String) ht.get("SEQ_NO");
						transDTime = (String) ht.get("TRANS_DTIME");
						if (!sendPacket(SendMsg.getSendMsg(ht, SendMsg.L1CoilDest, end_fl_yn), SendMsg.L1CoilDest, client, 1))
							return;
					}
				}
			} else if (acuId.equals("222")) {

				arrData = SendMsg.executeQuery(SendMsg.L2CoilNoIns);
				iSize = arrData.size();
				if (iSize > 0) {
					LogUtil.info(log_prefix, " L2CoilNoIns loop start.");
					for (i = 0; i < iSize; i++) {
						Hashtable ht = (Hashtable) arrData.get(i);
						// Rows from this query carry their key in SET_SEQ rather than SEQ_NO.
						nSeqNo = (String) ht.get("SET_SEQ");
						transDTime = (String) ht.get("TRANS_DTIME");
						if (!sendPacket(SendMsg.getSendMsg(ht, SendMsg.L2CoilNoIns, end_fl_yn), SendMsg.L2CoilNoIns, client, 1))
							return;
					}
				}

				arrData = SendMsg.executeQuery(SendMsg.L2MillIns);
				iSize = arrData.size();
				if (iSize > 0) {
					LogUtil.info(log_prefix, " L2MillIns loop start.");
					for (i = 0; i < iSize; i++) {
						Hashtable ht = (Hashtable) arrData.get(i);
						nSeqNo = (String) ht.get("SEQ_NO");
						transDTime = (String) ht.get("TRANS_DTIME");
						if (!sendPacket(SendMsg.getSendMsg(ht, SendMsg.L2MillIns, end_fl_yn), SendMsg.L2MillIns, client, 1))
							return;
					}
				}

				arrData = SendMsg.executeQuery(SendMsg.L2RollData);
				iSize = arrData.size();
				if (iSize > 0) {
					LogUtil.info(log_prefix, " L2RollData loop start.");
					for (i = 0; i < iSize; i++) {
						Hashtable ht = (Hashtable) arrData.get(i);
						nSeqNo = (String) ht.get("SEQ_NO");
						transDTime = (String) ht.get("TRANS_DTIME");
						if (!sendPacket(SendMsg.getSendMsg(ht, SendMsg.L2RollData, end_fl_yn), SendMsg.L2RollData, client, 1))
							return;
					}
				}
			}
			LogUtil.info(log_prefix, " SendControlThread Success!!!!!");
		}

		/**
		 * count starts at 1. With ask_yn true and no reply, the same data is resent with count 2
		 * and then 3, and at count 4 the method fails without sending, so at most three sends
		 * happen. A failed write fails at once. The row is marked through the update named by
		 * method only after success, and never in debug mode.
		 */
		private boolean sendPacket(String sendData, String method, ACUClient client, int count) throws Exception {
			if (count > 3 || !client.sendPacket(sendData)) {
				LogUtil.error(log_prefix, (new StringBuffer(" ")).append(method).append(" send failed:[").append(sendData)
						.append("]").toString());
				socketFailed();
				return false;
			}

			if (ask_yn) {
				// A null result means no reply was read; the content of a non-null reply is not
				// checked.
				byte[] ret = client.receivePacket();
				if (ret == null) {
					count++;
					return sendPacket(sendData, method, client, count);
				}
			}
			if (!isDebug)
				SendMsg.executeUpdate(method, new String[] { nSeqNo, transDTime });
			return true;
		}

		private void socketFailed() throws Exception {
			// Only logs; it is the false return from sendPacket that ends the pass.
			LogUtil.error("ACU Client -> Thread interrupt.");
		}
	}
}
