/*
 * Keeps one TCP connection to an ACU server: connect opens it, sendPacket writes text or raw
 * bytes, receivePacket reads one reply within a timeout, and closeSocket tears it down. connect,
 * the send methods, receivePacket and closeSocket report failure by logging and returning false or
 * null rather than throwing. Sending and receiving rely on a successful connect first.
 */
package core.rfid.io;

import core.util.LogUtil;
import core.util.PropertyUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * ACUClient
 */
public class ACUClient {
	
	private String log_prefix = null;
	private Socket client;
	private InputStream input;
	private OutputStream output;
	// 수신 대기 시간(ms), ACU_TIMEOUT 설정 시 해당 값 사용
	private int waitTime = 8000;
	
	public ACUClient(String log_prefix) {
		this.log_prefix = log_prefix;
		if(PropertyUtil.getProperty("ACU_TIMEOUT") != null){
			// A non-numeric ACU_TIMEOUT throws NumberFormatException from the constructor.
			this.waitTime = Integer.parseInt(PropertyUtil.getProperty("ACU_TIMEOUT"));
		}
	}
		
	public boolean connect(String ip, int port) {
		
		LogUtil.info(log_prefix, new StringBuffer(" ACUClient ACU IP[").append(ip).append("], Port[").append(port).append(']').toString());
		
		try{
		
			client = new Socket(ip, port);
			
			if(client != null) {
				input = client.getInputStream();
				output = client.getOutputStream();
				LogUtil.info(log_prefix, new StringBuffer(" [ACU Server connect success]").append(client.toString()).toString());
			}
			else {
				return false;
			}
			
		} catch (UnknownHostException e){
			// No socket was opened here, so nothing is closed.
			LogUtil.error(log_prefix, new StringBuffer(" [ACU Server UnknownHostException] ").append(e).toString());
			return false;
		} catch (SocketTimeoutException e){
			LogUtil.error(log_prefix, new StringBuffer(" [ACU Server SocketTimeoutException] ").append(e).toString());
			closeSocket();
			return false;
		} catch(IOException e){
			LogUtil.error(log_prefix, new StringBuffer(" [ACU Server IOException] ").append(e).toString());
			closeSocket();
			return false;
		}		
		return true;
	}
	
	public boolean sendPacket(String sbuf) {		

			try{
				// Encodes with the platform default charset through a new writer on each call;
				// before connect or after closeSocket, output is null and the resulting exception
				// returns false.
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(output));
				bw.write(sbuf);
				bw.flush();
				LogUtil.debug(log_prefix, " [Daemon->ACU Success]");
			}catch(Exception e){
				LogUtil.error(log_prefix, new StringBuffer(" [Daemon->ACU Exception] ").append(e.toString()).toString());
				return false;
			}
		return true;
	}
	
	public boolean sendPacket(byte data[]) {		

			try{
				output.write(data);
				output.flush();
				LogUtil.debug(log_prefix, " [Daemon->ACU send success]");
			} catch(Exception e){
				LogUtil.error(log_prefix, new StringBuffer(" [Daemon->ACU send exception] ").append(e.toString()).toString());
				return false;
			}
		return true;
	}
	
	public byte[] receivePacket() {
		byte[] ret = null;
				
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			
			try{				
				
				client.setSoTimeout(waitTime);
				byte[] buff = new byte[1024];
				// A single read of up to 1024 bytes, so a longer reply arrives over several calls;
				// at end of stream n is -1 and an empty array is returned.
				int n = input.read(buff);
				
				if (n > 0) {
					out.write(buff, 0, n);
				}			
				
				ret = out.toByteArray();				
				client.setSoTimeout(0);
			}catch(SocketTimeoutException e){
				LogUtil.error(log_prefix, new StringBuffer(" [ACU->Daemon receive SocketTimeoutException] ").append(e).toString());
				
			}catch(Exception e){
				LogUtil.error(log_prefix, new StringBuffer(" [ACU->Daemon receive Exception] ").append(e).toString());
			}
		// null means a timeout or error, while an empty array means the peer closed the stream.
		return ret;
	}
	
	public boolean closeSocket() {
		try{
			if(client != null) {
				client.close();
			}
			LogUtil.debug(log_prefix, " [ACU Server close success]");
		} catch (IOException e) {
			LogUtil.error(log_prefix, " [ACU Server close failure]");
			return false;
		} finally {
			input = null;
			output = null;
			client = null;
			// log_prefix is cleared along with the streams, so connect must run again before
			// further use and later log lines lose their prefix.
			log_prefix = null;
		}
		return true;
	}
}
