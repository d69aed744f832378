/*
 * Serves one connected socket on its own thread: the first pass writes the listener's payload,
 * then readPacket is polled until a complete frame arrives. That frame is parsed into a Response,
 * passed to the screen, and the manager is disconnected before the socket and streams are closed
 * and the loop stops.
 */
package com.android.dazhihui.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

// 接收Socket数据线程
final class ResponseReader extends Thread {

	final ConnectionManager manager;
	private Socket socket;
	private boolean running = false;
	private boolean sent = false;
	private OutputStream os = null;
	private InputStream is = null;

	public ResponseReader(ConnectionManager manager, Socket socket) {
		this.manager = manager;
		this.socket = socket;
		running = true;
	}

	@Override
	public final void run() {
		while (running) {
			try {
				if (!sent) {
					byte[] content = manager.listener.getData();
					socket.setSendBufferSize(1024);
					socket.setReceiveBufferSize(10240);
					socket.setTcpNoDelay(true);
					is = socket.getInputStream();
					os = socket.getOutputStream();
					os.write(content, 0, content.length);
					os.flush();
					// Set only after the write succeeds; an exception before this ends the
					// task.
					sent = true;
				}
				byte[] pk = ConnectionManager.readPacket(socket, is);
				if (pk != null) {
					Response response = new Response();
					response.receive(pk);
					// The screen can already be null here because disconnect clears it.
					if (manager.screen != null) {
						manager.screen.handleData(response);
					}
					manager.disconnect();
					running = false;
					try {
						if (socket != null) {
							socket.close();
							socket = null;
						}
						if (is != null) {
							is.close();
							is = null;
						}
						if (os != null) {
							os.close();
							os = null;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// Ends the loop; a failed socket is not polled again.
				running = false;
				continue;
			}
			// The 20 ms sleep also runs between polls while readPacket returns null, so an idle
			// socket is checked about fifty times per second.
			try {
				sleep(20);
			} catch (Exception ex) {
			}
		}
	}

}
