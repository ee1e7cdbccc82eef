/*
 * Starts one RecvControl listener for each receive configuration row read from the database, each
 * blocking in start() on its own cached-pool thread. Rows are keyed by L2_RECV_PORT, so rows that
 * share a port collapse to the last one.
 */
package core.rfid;

import core.rfid.data.SendMsg;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecvDaemon {

	public static void main(String[] args) throws Exception {
		RecvDaemon rccl = new RecvDaemon();
		rccl.service();
	}

	public void service() {
		ExecutorService executorService = Executors.newCachedThreadPool();
		// DB에서 모든 통신 Config 정보들을 조회. 복귀된 ArrayList의 원소는 Hashtable 데이터들임.

		List list = SendMsg.executeQuery(SendMsg.RECV_TCPIP);
		Hashtable configs = new Hashtable();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			Hashtable config = (Hashtable) list.get(i);
			Object key = config.get("L2_RECV_PORT");
			configs.put(key, config);
		}

		Iterator itr = configs.keySet().iterator();
		while (itr.hasNext()) {
			try {
				Hashtable config = (Hashtable) configs.get(itr.next());
				// The Handler constructor opens the server socket on this thread, so an exception
				// there skips only that configuration.
				executorService.execute(new Handler(config));
			} catch (Exception e) {
			}
		}
	}

	class Handler implements Runnable {
		private RecvControl control;

		Handler(Hashtable config) {
			control = new RecvControl(config);
		}

		public void run() {
			control.start();
		}
	}
}
