/*
 * Loads send configurations from the database keyed by L2_ID, so duplicate IDs keep the last row,
 * and starts one SendControl whose handler threads do all the sending.
 */
package core.rfid;

import core.rfid.data.SendMsg;

import java.util.Hashtable;
import java.util.List;

public class SendDaemon {

	public static void main(String[] args) throws Exception {
		SendDaemon sccl = new SendDaemon();
		sccl.service();
	}

	public void service() {
		List list = SendMsg.executeQuery(SendMsg.SEND_TCPIP);

		Hashtable configs = new Hashtable();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			Hashtable config = (Hashtable) list.get(i);
			Object key = config.get("L2_ID");
			configs.put(key, config);
		}

		new SendControl(configs);
	}

}
