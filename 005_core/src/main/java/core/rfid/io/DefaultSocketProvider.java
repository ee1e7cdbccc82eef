/*
 * Pools client sockets keyed by "ip:port" under one process-wide instance. getSocket, synchronized
 * on the pool table, reuses a free adapter for the key, adds one while below max_size, or recycles
 * a free adapter stored under another key; if the chosen adapter is busy it waits on the table
 * until an adapter's close() or a failed connect notifies it. Connecting happens outside the lock.
 * Callers return a socket with close(), which marks it free without closing the connection, so the
 * next request for that key reuses it.
 */
package core.rfid.io;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * default socket provider
 */
public class DefaultSocketProvider implements SocketProvider {
	
	/**
	 * The newInstance sizes count only on the first call; later calls return this instance
	 * unchanged.
	 */
	private static SocketProvider provider = null;
	private static Object object_lock = new Object();	

	// socket pool
	private Hashtable socketpool = new Hashtable();
	
	private int min_size;
	private int max_size;
	
	private DefaultSocketProvider(int min_size, int max_size) {
		this.min_size = min_size;
		this.max_size = max_size;
		start();
	}
		
	@Override
	public Socket getSocket(String ip, int port) {
						
		SocketAdapter socket = null;		
		Object key = new StringBuffer(ip).append(':').append(port).toString();
				
		synchronized(socketpool) {	
					
			socket = (SocketAdapter)socketpool.get(key);
			
			if(socket == null) {
				
				if(socketpool.size() >= this.max_size) {		
				
					Iterator itr = socketpool.keySet().iterator();

					while(itr.hasNext()) {				
						key = itr.next();
						socket = (SocketAdapter)socketpool.get(key);
						
						if(socket.isFree()) {
							
							socketpool.remove(key);
							
							// A connected adapter is destroyed and replaced with a fresh one under
							// the new key; an unconnected one is moved as is.
							if(socket.isConnected()) {
								socket.destroy();
								socket = new SocketAdapter(this);
							}
							
							key = new StringBuffer(ip).append(':').append(port).toString();
							socketpool.put(key, socket);
							break;
							
						}
					}
				} else {
										
					socket = new SocketAdapter(this);
					socketpool.put(key, socket);
				}
			}
			
			if(!socket.isFree()) {				
				try {
					// Waits for close() or a failed connect to call notify, then repeats the whole
					// lookup.
					socketpool.wait();
					return getSocket(ip,port);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				// setBusy inside the lock stops a second caller from taking the same adapter
				// before it connects.
				socketpool.remove(key);
				socketpool.put(key, socket);
				socket.setBusy();
			}
		}
		
		try {
			// Connects with an 8 s timeout unless the pooled adapter is already connected;
			// on failure the adapter is dropped from the pool.
			if(!socket.isConnected()) {
				socket.connect(new InetSocketAddress(ip, port), 8000);
			}
			return socket;
		} catch (UnknownHostException e) {
			System.err.println(e);
		} catch (SocketTimeoutException e) {
			System.err.println(e);
		} catch(IOException e){
			System.err.println(e);
		}
		
		// Removing the key and waking one waiter lets that waiter claim the freed slot.
		synchronized(socketpool) {
			socketpool.remove(key);
			socketpool.notify();
		}
		socket.destroy();
		
		return null;
	}
	
	public void start() {		
		for(int i = 0; i < this.min_size; i++){
			// Pre-created adapters are keyed "0", "1" and so on, which never match an "ip:port"
			// key, so they are used only through the recycling path once the pool is full.
			socketpool.put(String.valueOf(i), new SocketAdapter(this));
			System.out.print('.');
		}
	}
	
	@Override
	public void shutdown() {
		
		Iterator itr = socketpool.keySet().iterator();
		
		while(itr.hasNext()) {
			((SocketAdapter)socketpool.get(itr.next())).destroy();
		}
		
		socketpool.clear();
	}
	
	public static SocketProvider newInstance() {
		return newInstance(MIN_SIZE, MAX_SIZE);
	}
	
	public static SocketProvider newInstance(int min_size, int max_size){
	
		if(provider == null) {
		
			synchronized (object_lock) {
				if(provider == null) {
					provider = new DefaultSocketProvider(min_size, max_size);
				}
			}
		}
		
		return provider; 
	}

	private static class SocketAdapter extends Socket{
		
		private boolean status;	
		final DefaultSocketProvider owner;
		
		private SocketAdapter(DefaultSocketProvider owner){
			this.owner = owner;
			this.status = true;
		}
		
		public boolean isFree() {
			return this.status; 
		}
		
		public void setBusy()	{
			this.status = false; 
		}
		
		// 실제로 닫지 않고 풀에 반환하여 대기 중인 요청을 깨운다
		public void close()	{
			
			// Marks the adapter free and clears any read timeout, leaving the connection open for
			// the next borrower of this key.
			this.status = true;
			
			try {
				super.setSoTimeout(0);
			} catch (SocketException e) {			
				e.printStackTrace();
			}
			
			synchronized (owner.socketpool) {						
				owner.socketpool.notify();
			}
		}
		
		/**
		 * Really closes the underlying socket, unlike close().
		 */
		public void destroy()	{
			try {
				super.close();
			} catch (IOException e) {			
				e.printStackTrace();
			}
		}
	}

}
