/*
 * Owns one socket session and the queues around it. Callers enqueue requests and poll responses
 * and errors. start() launches a ConnectThread that connects and then runs this object's run() as
 * the send loop, and run() in turn starts a SocketReadThread. Sent requests move to sentQueue in
 * order, and the reader pairs each reply with the oldest entry there, which assumes replies arrive
 * in request order. Every queue is shared across threads and guarded by synchronizing on the queue
 * itself.
 */
package com.android.dazhihui.socket;

import com.android.dazhihui.net.NetworkManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;

import java.util.LinkedList;

public final class SocketManager implements Runnable {
    private static final int MAX_SEND_COUNT = 30;
    private final String responseKey;
    /**
     * -2 means idle or failed, -1 connecting, and 0 connected. A send adds 4 and a receive in the
     * reader thread adds 2 while it runs, so 6 means both are under way.
     */
    int state;
    private int mode;
    SocketConnection connection = null;
    private Request packetHandler = null;
    private Response currentRequest = null;
    boolean connected = false;
    ConnectThread connectThread = null;
    LinkedList<Response> receivedQueue = new LinkedList<>();
    private LinkedList<Request2> sendQueue = new LinkedList<>();
    LinkedList<Request2> sentQueue = new LinkedList<>();
    private LinkedList<Exception> errorQueue = new LinkedList<>();
    Object lock = new Object();
    volatile boolean started = false;

    /**
     * Sets mode 1, which is what isTradeMode tests; the byte constructor leaves mode at 0.
     */
    public SocketManager() {
        this((byte) 0);
        mode = 1;
    }

    public SocketManager(byte ignored) {
        responseKey = "response_key";
        state = -2;
    }

    /**
     * Only the action string reaches pollError; the original exception is logged and then dropped.
     */
    void reportError(Exception exception, String action) {
        Logger2.error("SocketHandlerException", exception.toString());
        synchronized (errorQueue) {
            errorQueue.add(new Exception(action));
        }
    }

    /**
     * state is raised by 4 for the length of the send. After a failure it stays -2, because the
     * finally block subtracts only while state is above -2.
     */
    private boolean sendBytes(byte[] request, int size) {
        try {
            state += 4;
            connection.send(request, size);
            Logger2.log("Socket sent data " + size + " bytes.");
            NetworkManager.retryCount += request.length;
            return true;
        } catch (Exception e) {
            state = -2;
            reportError(e, "EXCEPTION_SOCKET_SENDDATA_EXCEPTION");
            Logger2.log("Socket send data failed.");
            e.printStackTrace();
            return false;
        } finally {
            if (state > -2) {
                state -= 4;
            }
        }
    }

    public final void enqueue(Request2 httpRequest) {
        if (httpRequest != null) {
            synchronized (sendQueue) {
                // Caps pending requests at 30 by dropping the oldest: with 30 queued, a 31st
                // removes the head before it is added.
                if (sendQueue.size() >= MAX_SEND_COUNT) {
                    sendQueue.remove(0);
                }
                sendQueue.add(httpRequest);
            }
        }
    }

    public final boolean isConnected() {
        return connected;
    }

    public final boolean isStarted() {
        return started;
    }

    public final boolean isTradeMode() {
        return mode == 1;
    }

    public final Response pollPacket() {
        synchronized (receivedQueue) {
            if (receivedQueue.size() > 0) {
                return receivedQueue.remove(0);
            }
            return null;
        }
    }

    public final Exception pollError() {
        synchronized (errorQueue) {
            if (errorQueue.size() > 0) {
                return errorQueue.remove(0);
            }
            return null;
        }
    }

    /**
     * Not guarded by lock. The connection created here is replaced by ConnectThread, which is
     * given this object as both manager and callback.
     */
    public final void start() {
        started = true;
        connection = new SocketConnection();
        connection.resume();
        state = -1;
        connectThread = new ConnectThread(this, this);
        connectThread.start();
    }

    /**
     * Clearing connected ends both the send loop and the reader thread at their next check.
     * Holding lock makes this wait for a connect that is in progress.
     */
    public final void stop() {
        synchronized (lock) {
            Logger2.log("...Socket cleanup");
            started = false;
            if (connection != null) {
                connection.close();
                connection = null;
            }
            connected = false;
            state = -2;
        }
    }

    @Override
    public final void run() {
        new SocketReadThread(this).start();
        while (connected) {
            try {
                Request2 httpRequest = null;
                synchronized (sendQueue) {
                    if (sendQueue.size() > 0) {
                        httpRequest = sendQueue.remove(0);
                    }
                }
                if (httpRequest != null) {
                    if (httpRequest.getData() != null) {
                        // The request is moved to sentQueue before sending, so the reader can
                        // already find it when the reply arrives.
                        synchronized (sentQueue) {
                            sentQueue.add(httpRequest);
                        }
                        if (isTradeMode()) {
                            byte[] data = httpRequest.getData();
                            if (data != null) {
                                try {
                                    // Uses the same state bookkeeping as sendBytes, but a failure
                                    // here is not added to errorQueue.
                                    state += 4;
                                    connection.send(data);
                                    Logger2.log("Socket sent data " + data.length + " bytes.");
                                } catch (Exception e) {
                                    state = -2;
                                    Logger2.log("Socket send data failed.");
                                } finally {
                                    if (state > -2) {
                                        state -= 4;
                                    }
                                }
                                NetworkManager.retryCount += data.length;
                            }
                        } else {
                            sendBytes(httpRequest.getData(), httpRequest.getData().length);
                        }
                    }
                }
            } catch (Exception e2) {
                reportError(e2, "SOCKET_ABNORMITY");
                // continue skips the 20 ms sleep, so the next queued request is tried at once.
                continue;
            }
            try {
                Thread.sleep(20);
            } catch (Exception e3) {
            }
        }
    }
}
