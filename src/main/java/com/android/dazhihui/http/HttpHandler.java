/*
 * Runs HTTP requests on one background thread. Callers add Request2 objects to a queue capped at
 * 20 entries; the worker takes the oldest every 100 ms, runs it through its HttpClient and stores
 * non-null results for pollResponse, while exceptions go to a queue read by pollException.
 * cancelAll stops the loop and clears pending work, and the next enqueue starts a fresh thread and
 * client. Each queue is guarded by synchronizing on itself.
 */
package com.android.dazhihui.http;

import com.android.dazhihui.net.NetworkManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;

import java.util.LinkedList;

public final class HttpHandler implements Runnable {
    private boolean running = false;

    /**
     * A loop keeps running only while its own thread is this one, so a thread replaced by a later
     * startWorker stops on its next check.
     */
    private volatile Thread worker = null;

    private HttpClient httpClient = null;

    private Request callback = null;

    private long lastActivityTime = 0;

    private int counter = 0;

    private LinkedList<Request2> requestQueue = new LinkedList<Request2>();

    private LinkedList<Response> responseQueue = new LinkedList<Response>();

    private LinkedList<Exception> exceptionQueue = new LinkedList<Exception>();

    public HttpHandler() {
        startWorker();
    }

    // Retries the request for as long as the worker is running, recording each failure.
    private Response sendRequest(Request2 request) {
        Response response = null;
        // execute catches failures of the request itself and returns null, so this loop repeats
        // only when an exception escapes execute, such as one from its finally block, and it ends
        // when running is cleared.
        while (running && worker == Thread.currentThread()) {
            try {
                response = httpClient.execute(request);
                Logger2.log("resp="+response);
                break;
            } catch (Exception e) {
                Logger2.error("HttpHandlerException", e.toString());

                synchronized (exceptionQueue) {
                    exceptionQueue.add(e);
                }
            }
        }
        return response;
    }

    /**
     * A new HttpClient is made on each start, so a restarted worker does not share connection
     * state with a stopped one.
     */
    private void startWorker() {
        running = true;
        httpClient = new HttpClient();
        Thread thread = new Thread(this);
        worker = thread;
        thread.start();
    }

    public final Exception pollException() {
        Exception exception = null;
        synchronized (exceptionQueue) {
            if (exceptionQueue.size() > 0) {
                exception = exceptionQueue.remove(0);
            }
        }
        return exception;
    }

    public final void enqueue(Request2 request) {
        if (request == null) {
            return;
        }
        if (!running) {
            startWorker();
        }
        synchronized (requestQueue) {
            // When 20 requests are waiting, the oldest is dropped to make room.
            if (requestQueue.size() >= 20) {
                requestQueue.remove(0);
            }
            requestQueue.add(request);
        }
    }

    /**
     * Like enqueue, but first stores port as the request's session key, which execute copies onto
     * the Response; the payload length is added to NetworkManager.retryCount here and again when
     * execute runs the request, and request data must be non-null.
     */
    public final void enqueueWithRetry(Request2 request, int port) {
        if (request == null) {
            return;
        }
        if (!running) {
            startWorker();
        }
        request.setSessionKey(port);
        synchronized (requestQueue) {
            if (requestQueue.size() >= 20) {
                requestQueue.remove(0);
            }
            requestQueue.add(request);
        }
        NetworkManager.retryCount += request.getData().length;
    }

    public final Response pollResponse() {
        Response response = null;
        synchronized (responseQueue) {
            if (responseQueue.size() > 0) {
                response = responseQueue.remove(0);
            }
        }
        return response;
    }

    /**
     * Stops the worker loop, drops queued requests and responses but keeps queued exceptions, and
     * closes the client's current connection.
     */
    public final void cancelAll() {
        try {
            running = false;
            synchronized (requestQueue) {
                requestQueue.clear();
            }
            synchronized (responseQueue) {
                responseQueue.clear();
            }
            if (httpClient != null) {
                httpClient.closeConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void run() {
        while (running && worker == Thread.currentThread()) {
            try {
                Request2 request = null;
                synchronized (requestQueue) {
                    if (requestQueue.size() > 0) {
                        request = requestQueue.remove(0);
                    }
                }
                if (request != null) {
                    Response response = sendRequest(request);
                    if (response != null) {
                        synchronized (responseQueue) {
                            responseQueue.add(response);
                        }
                    }
                }
                // Sleeps 100 ms after each pass, whether or not a request was taken.
                Thread.sleep(100);
            } catch (Exception ex) {
                continue;
            }
        }
    }
}
