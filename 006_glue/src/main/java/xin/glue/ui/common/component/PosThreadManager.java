/*
 * Runs a named service in the background through the business controller, each run in its own
 * PosContext.
 */
package xin.glue.ui.common.component;

import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;

import java.util.concurrent.Executors;

/**
 * 多线程并行处理管理器
 */
public class PosThreadManager{

	/**
	 * 创建多线程并行处理节点
	 * @param ServiceName 多线程服务名
	 */
	public PosThreadManager(final String ServiceName){
		// An empty name, a null one or the literal text "null" starts nothing.
		if(ServiceName==null || "".equals(ServiceName) || "null".equals(ServiceName)){
			return;
		}
		// Each call creates its own cached thread pool.
		Executors.newCachedThreadPool().execute(new Handler(ServiceName));
	}

	/**
	 * 多线程处理
	 */
	private static class Handler implements Runnable{

		// 引入锁,公用资源，多个线程会竞争使用
		private static final Object object_lock = new Object();
		String serviceName;

		public Handler(final String ServiceName){
			serviceName = ServiceName;
		}

		public void run(){
			try {
				// Each run waits five seconds before acting; an interrupt only prints its trace.
				Thread.sleep(5000);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			// The lock is static, so runs of all handlers execute one at a time.
			synchronized (object_lock) {
				final PosContext context = new PosContext();
				context.put("ServiceName", serviceName);
				PosBizProvider.getController().doAction(context);
			}
		}
	}
}
