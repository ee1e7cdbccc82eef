package core.rfid.io;

import java.net.Socket;

/**
 * socket provider interface
 */
public interface SocketProvider {
	
	//최대 고정 크기
	public static final int MAX_SIZE = 10;
	//최소 고정 크기
	public static final int MIN_SIZE = 1;

    /**
     * Return a pooled socket connected to the given ip and port.
     * This operation blocks while no pooled socket is free.
	 * @return
	 */
	public Socket getSocket(String ip, int port);

    /**
     * clear pools and shutdown provider.
	 */
	public void shutdown();
}
