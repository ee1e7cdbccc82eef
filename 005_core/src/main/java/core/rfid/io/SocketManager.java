/*
 * Hands out the process-wide socket provider, sized from the MIN_SIZE and MAX_SIZE properties, and
 * registers a JVM shutdown hook when the class loads so that the provider's sockets are destroyed
 * on exit.
 */
package core.rfid.io;

import core.util.PropertyUtil;

import java.lang.reflect.Method;

/**
 * SocketManager
 */
public class SocketManager {
	
	// provider
	private static SocketProvider provider = null;	
	// object lock
	private static Object object_lock = new Object();	
	
	/**
	* Aplication or Service가 죽었을 경우를 대비한 Hook 등록.
	* socket provider를 종료한다.
	*/
	static {
        
        Runtime runtime = Runtime.getRuntime();
        
        Class c = runtime.getClass();
        
        try {
            // Calls Runtime.addShutdownHook(Thread) by reflection with a ShutdownThread; any
            // failure is printed and class loading continues without the hook.
            Method m = c.getMethod("addShutdownHook", new Class[]{threadClass()});
            m.invoke(runtime, new Object[]{ new ShutdownThread() });
            
        } catch (NoSuchMethodException e) {
        	e.printStackTrace();
        } catch (Exception e)	{
        	e.printStackTrace();
        }
	}
	
	
	private static Class threadClass;
	
    static Class threadClass (){
        // Looks up the Thread class once and caches it.
        if (threadClass == null) {
            try {
                threadClass = Class.forName("java.lang.Thread");
            } catch (ClassNotFoundException ex){
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        return threadClass;
    }
    
	/**
	 * @return - 소켓 프로바이더 반환함. "socket provider"
	 */
	public static SocketProvider getClientSocketProvider(){
		
		if(provider == null) {// check for performance (save synchronization time)		
			synchronized(object_lock) {// thread safety
				if(provider == null) {
					
					//최소, 최대 갯수 설정
					if(PropertyUtil.getProperty("MIN_SIZE") != null && PropertyUtil.getProperty("MAX_SIZE") != null) {
						// Non-numeric values throw NumberFormatException.
						int min_size = Integer.parseInt(PropertyUtil.getProperty("MIN_SIZE"));
						int max_size = Integer.parseInt(PropertyUtil.getProperty("MAX_SIZE"));
						provider = DefaultSocketProvider.newInstance(min_size, max_size);
					}else { 
						// Without both properties, min and max are both SocketProvider.MIN_SIZE,
						// which is 1. DefaultSocketProvider.newInstance keeps its own instance, so
						// these sizes apply only if it was not created earlier.
						provider = DefaultSocketProvider.newInstance(SocketProvider.MIN_SIZE,SocketProvider.MIN_SIZE);
					}
				}
			}
		}
		
		return provider;
	}
	
	private static class ShutdownThread extends Thread{
		
		public void run()	{
			try {
				
				// Does nothing if getClientSocketProvider was never called.
				if(provider != null) {
					provider.shutdown();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
