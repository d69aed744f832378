/*
 * Races connection attempts for one request. connect starts a SocketTask and an HttpTask per
 * address; the HTTP path POSTs the listener's payload through requestHttp, and the socket path
 * opens a socket through connectSocket and reads frames with readPacket. The shared finished flag
 * lets only the first task that completes with a result reach the screen, after which disconnect
 * cancels the rest and drops the screen.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.view.InitScreen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;

// 网络连接管理类
public final class ConnectionManager {

	/**
	 * Despite its name, this value is passed to Socket.connect as the timeout, so an unreachable
	 * address gives up after 5.1 seconds.
	 */
	private final int port = 5100; // Socket连接超时(毫秒)
	private SocketTask[] connectTasks = new SocketTask[ServerAddresses.serverAddresses.length]; // Socket连接任务
	private HttpTask[] sendTasks = new HttpTask[ServerAddresses.serverAddresses.length]; // HTTP连接任务

	/**
	 * Set by the first HttpTask or SocketTask that completes with a result; later results see it
	 * true and are discarded or closed.
	 */
	boolean finished = false;
	Request2 listener = null; // 请求
	InitScreen screen; // 接收响应的界面

	public ConnectionManager(InitScreen screen, Request2 listener) {
		this.screen = screen;
		this.listener = listener;
	}

	// HTTP连接
	Response requestHttp(String strUrl) {
		Response response = new Response();
		HttpURLConnection conn = null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		try {
			URL url = new URL("http://" + strUrl);
			boolean isProxy = NetworkManager.proxyHost != null
					&& NetworkManager.proxyHost.length() > 0; // 判断代理是否存在
			if (isProxy) { // 代理
				// NetworkManager.errorCount holds the proxy port here, and a non-positive value
				// overwrites the shared static itself.
				if (NetworkManager.errorCount <= 0) {
					// 默认端口:80
					NetworkManager.errorCount = 80;
				}
				conn = (HttpURLConnection) url.openConnection(new Proxy(
						Proxy.Type.HTTP, new InetSocketAddress(
								NetworkManager.proxyHost,
								NetworkManager.errorCount)));
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			if (conn != null) {
				// set http connection property and request headers
				conn.setConnectTimeout(10000);
				conn.setRequestProperty("accept", "*/*");
				conn.setRequestProperty("connection", "Keep-Alive");
				conn.setRequestProperty("Content-Type",
						"application/octet-stream");
				conn.setRequestMethod("POST");

				// set this connection to receive data if there is any
				Logger2.log("conn over");
				conn.setUseCaches(false);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				byte[] content = listener.getData();
				Logger2.log("getContent over");
				if (content != null) {
					conn.setRequestProperty("Content-Length",
							String.valueOf(content.length));
				}
				if (content != null) {
					outputStream = conn.getOutputStream();
					outputStream.write(content);
					outputStream.flush();
				}
				Logger2.log("send length = " + content.length);
				inputStream = conn.getInputStream();
				Logger2.log("finish = httpClient inputStream");
				String strContentLength = conn.getHeaderField("content-length");
				if (strContentLength != null) {
					// retCode receives the reply's Content-Length value; a non-numeric header
					// throws and leaves the remaining fields unset.
					response.retCode = Integer.parseInt(strContentLength);
					Logger2.log("strContentLength=" + strContentLength);
				}
				response.text = listener.getUrl();
				response.setSubType(listener.getScreenId());
				response.setPageIndex(listener.getSequence());
				response.setFuncId(listener.getPort());

				byte[] pk = readStream(conn, inputStream);
				response.receive(pk);
			} else {
				throw new IOException("URLConnection instance is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return response;
	}

	// TCP 连接，失败或已结束时返回null
	Socket connectSocket(String[] serverAddress) {
		Socket socket = null;
		InetSocketAddress inetSocketAddress = new InetSocketAddress(
				serverAddress[0], Integer.parseInt(serverAddress[1]));
		try {
			socket = new Socket();
			socket.connect(inetSocketAddress, port);
		} catch (IOException e) {
			socket = null;
			e.printStackTrace();
		} finally {
			// A socket that connects after another task already set finished is closed and
			// replaced by null, so a late connection never reaches a ResponseReader.
			if (finished && socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				socket = null;
			}
		}
		return socket;
	}

	// 读入数据
	private static byte[] readStream(HttpURLConnection conn,
			InputStream inputStream) {
		// Collects the whole body in 2 KB chunks until end of stream; returns null if either
		// argument is null or a read throws.
		byte[] data = null;
		int count = 0;
		if (conn != null && inputStream != null) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] mbuffer = new byte[2 * 1024];
				while ((count = inputStream.read(mbuffer, 0, 2 * 1024)) != -1) {
					baos.write(mbuffer, 0, count);
					// Adds each chunk's byte count to a shared running total, e.g. 2048, 2048 and
					// 904 for a 5000 byte body when every read fills the buffer.
					AppGlobals.lastStatusCode = AppGlobals.lastStatusCode
							+ count;
				}
				data = baos.toByteArray();
				baos.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return data;
	}

	// 读取数据包
	static byte[] readPacket(Socket socket, InputStream inputStream) {
		byte[] data = null;
		if (socket != null && inputStream != null) {
			try {
				// With no bytes available yet this returns null at once, so a caller polling in a
				// loop gets null until data arrives.
				if (inputStream.available() > 0) {
					Logger2.log("do responsedata");
					PacketReader pr = new PacketReader(inputStream);
					RequestFrame sf = new RequestFrame();
					// Every byte read is copied into sf; 0x7D returns all copied bytes, while any
					// byte other than 0x7B or 0x3A breaks out and the method returns null.
					while (true) {
						int throtChar = pr.readByte();
						sf.writeByte(throtChar);
						if (throtChar == 0x7D) { // 包尾
							return sf.toByteArray();
						}
						if (throtChar == 0x7B || throtChar == 0x3A) {
							int dollar = pr.readShort();
							int flag = pr.readShort(); // 标志
							sf.writeShort(dollar);
							sf.writeShort(flag);
							// The flag decides whether one extra byte follows: flag 9 gives 9 & ~7
							// = 8, so size 1; flag 0 to 7 or 16 gives size 0.
							int size = ((flag & ~7) == 8) ? 1 : 0;
							sf.writeByteArray(pr.readByteArray(size), size);
						} else {
							break;
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * With AppGlobals.visible set, only the last used address is tried, and those two tasks are
	 * not kept in the arrays, so disconnect cannot cancel them.
	 */
	public final void connect() {
		if (AppGlobals.visible) {
			String[] serverAddr = Logger2.splitAddress(NetworkManager.lastUrl);
			new SocketTask(this).execute(serverAddr);
			new HttpTask(this).execute(NetworkManager.lastUrl);
		} else {
			for (int i = 0; i < ServerAddresses.serverAddresses.length; i++) {
				String[] serverAddr = Logger2.splitAddress(ServerAddresses.serverAddresses[i]);
				connectTasks[i] = new SocketTask(this);
				connectTasks[i].execute(serverAddr);
				sendTasks[i] = new HttpTask(this);
				sendTasks[i].execute(ServerAddresses.serverAddresses[i]);
			}
		}
	}

	/**
	 * Runs after a response is delivered; cancel(true) may interrupt tasks still working, and
	 * nulling the arrays means connect's loop cannot run again afterwards.
	 */
	public final void disconnect() {
		if (connectTasks != null) {
			for (int i = 0; i < connectTasks.length; i++) {
				if (connectTasks[i] != null) {
					connectTasks[i].cancel(true);
					connectTasks[i] = null;
				}
			}
			connectTasks = null;
		}
		if (sendTasks != null) {
			for (int i = 0; i < sendTasks.length; i++) {
				if (sendTasks[i] != null) {
					sendTasks[i].cancel(true);
					sendTasks[i] = null;
				}
			}
			sendTasks = null;
		}
		screen = null;
	}

}
