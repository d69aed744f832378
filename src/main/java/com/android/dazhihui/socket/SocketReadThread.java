/*
 * Polls the manager's connection every 20 ms while it is connected, turns each reply into a
 * Response, and queues it on receivedQueue for pollPacket. Each reply is matched with the oldest
 * request in sentQueue, and that request's fields are copied into the Response, with two more
 * fields copied in trade mode. Any exception ends the thread after it reports SOCKET_ABNORMITY.
 */
package com.android.dazhihui.socket;

import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;

final class SocketReadThread extends Thread {
    final SocketManager manager;

    SocketReadThread(SocketManager socketManager) {
        super();
        manager = socketManager;
    }

    @Override
    public final void run() {
        try {
            while (manager.connected) {
                // Adds 2 to the shared state only while receive runs; receive returns null at once
                // when no bytes are waiting.
                manager.state += 2;
                byte[] data = manager.connection.receive();
                manager.state -= 2;
                if (data != null) {
                    Response httpResponse = new Response();
                    synchronized (manager.sentQueue) {
                        if (manager.sentQueue != null) {
                            // If sentQueue is empty, the reply is still queued, just without any
                            // request fields.
                            if (manager.sentQueue.size() > 0) {
                                Request2 httpRequest = null;
                                try {
                                    httpRequest = manager.sentQueue.remove(0);
                                } catch (Exception e) {
                                }
                                httpResponse.setPageIndex(httpRequest.getSequence());
                                httpResponse.setSubType(httpRequest.getScreenId());
                                if (httpRequest != null) {
                                    httpResponse.setLastError(httpRequest.getStatus());
                                    httpResponse.setIndex(httpRequest.getVersion());
                                }
                                if (manager.isTradeMode()) {
                                    httpResponse.setFuncId(httpRequest.getPort());
                                    httpResponse.setMarker(httpRequest.getSessionKey());
                                }
                            }
                        }
                    }
                    httpResponse.receive(data);
                    synchronized (manager.receivedQueue) {
                        manager.receivedQueue.add(httpResponse);
                    }
                }
                try {
                    // Sleeps even after a reply, so at most one reply is taken per 20 ms pass.
                    Thread.sleep(20);
                } catch (Exception e2) {
                }
            }
        } catch (Exception e3) {
            manager.reportError(e3, "SOCKET_ABNORMITY");
        }
    }
}
