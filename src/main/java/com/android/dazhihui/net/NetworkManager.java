/*
 * Routes market ("pipe") and trade requests to socket or HTTP handlers and pumps their errors and
 * responses back to the bound screen or warning service. Market requests use socketHandler or
 * httpHandler, and trade requests use tradeSocketHandler or tradeHttpHandler, each created lazily
 * on send. Blocked requests wait in two static lists that drive the progress dialog. The send
 * methods add to them, dispatchPending removes the matching entry as each response arrives, and
 * pollResponses clears a list when its head times out. The static fields hold the server address,
 * host, port and network mode that every instance shares.
 */
package com.android.dazhihui.net;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.http.HttpHandler;
import com.android.dazhihui.service.WarningService;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.KlineScreen;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public final class NetworkManager implements Request {
    public static int state = 0;
    public static int port = 0;
    /**
     * Picks the transport: for kind 0 requests, mode 1 or 4 uses the socket, except mode 4 with a
     * non-empty proxyHost, which uses HTTP; for kind 2 trade requests, modes 1, 3 and 4 use the
     * trade socket.
     */
    public static int netMode = 0;
    public static int retryFlag = 0;
    public static String lastKey = "";
    public static String proxyHost = null;
    public static int errorCount = 0;
    public static String lastUrl = "";
    public static String lastParam = "";
    public static String serverAddress = "";
    public static String host = "";
    public static int retryCount = 0;
    public static int maxRetry = 0;
    /**
     * Shared by all instances and guarded by synchronizing on the list itself; entries are matched
     * by getStatus, the pipe index, and the dialog is dismissed when the list empties.
     */
    private static ArrayList<Request2> blockingPipes = new ArrayList();
    /**
     * Unlike blockingPipes, only the head entry is ever matched, by getSessionKey, so trade
     * responses are expected in the order their requests were blocked.
     */
    private static ArrayList<Request2> blockingTrades = new ArrayList();
    private byte pipeCounter = (byte) 0;
    public Request2 autoRequest = null;
    /**
     * Keyed by the decimal string of getScreenId, so each screen holds one request and a later add
     * for the same screen replaces the earlier one.
     */
    protected Hashtable<String, Request2> cache = new Hashtable();
    public com.android.dazhihui.socket.SocketManager socketHandler = null;
    /**
     * Remembered so pollResponses can re-enqueue it on a fresh socket after a send-data failure.
     */
    protected Request2 lastSocketRequest = null;
    public HttpHandler httpHandler = null;
    protected Request2 tradeRequest = null;
    public com.android.dazhihui.socket.SocketManager tradeSocketHandler = null;
    public HttpHandler tradeHttpHandler = null;
    public com.android.dazhihui.socket.SocketManager tradeHandler = null;
    private WarningService warningService = null;
    private WindowsManager screen = null;

    /**
     * The screen cache is cleaned before switching. The address is split by Logger2.splitAddress,
     * and element 1 is parsed as the port, so a non-numeric port throws NumberFormatException
     * after serverAddress and host have already changed.
     */
    public static void setServerAddress(String serverAddr) {
        ScreenMonitor.getInstance().getCache().cleanup();
       serverAddress = serverAddr;
        String[] serverAddressInfo=Logger2.splitAddress(serverAddress);
        host = serverAddressInfo[0];
        port = Integer.parseInt(serverAddressInfo[1]);
    }

    /**
     * AppGlobals.cloudServer takes precedence: the argument is used only while cloudServer is
     * empty, so once it is set, later calls ignore their argument. With an empty result, host and
     * port keep their old values.
     */
    public static void setTradeServer(String serverAddr) {
        ScreenMonitor.getInstance().getCache().cleanup();
        if(TextUtils.isEmpty(AppGlobals.cloudServer))
            AppGlobals.cloudServer = serverAddr;
        serverAddress = AppGlobals.cloudServer;
        if (!TextUtils.isEmpty(serverAddress)) {
            String[] serverAddressInfo = Logger2.splitAddress(serverAddress);
           host = serverAddressInfo[0];
           port=Integer.parseInt(serverAddressInfo[1]);
        }
    }

    // Wraps back to 0 once the byte counter overflows
    private byte nextPipeIndex() {
        // Incrementing 127 gives -128, which the check turns into 0, so indices run 1 to 127 and
        // then 0, and never -1, the value the send methods treat as unassigned.
        this.pipeCounter++;
        if (this.pipeCounter < (byte) 0) {
            this.pipeCounter = (byte) 0;
        }
        return this.pipeCounter;
    }

    /**
     * Nulling the field makes the next send create and start a new SocketManager.
     */
    private void closeSocketHandler() {
        if (this.socketHandler != null) {
            this.socketHandler.stop();
            this.socketHandler = null;
        }
    }

    private void closeTradeHandlers() {
        if (this.tradeSocketHandler != null) {
            this.tradeSocketHandler.stop();
            this.tradeSocketHandler = null;
        }
        if (this.tradeHttpHandler != null) {
            this.tradeHttpHandler.cancelAll();
            this.tradeHttpHandler = null;
        }
    }

    /**
     * Only logs when a warning service is bound. With a screen bound, it hides the progress and
     * loading UI. A BrowserScreen that gets an exception without a message is replaced by
     * WarnActivity with type 1, and the exception is then passed to the screen. Failures in these
     * callbacks are swallowed, KlineScreen still gets onNetworkError, and the layout is refreshed
     * last.
     */
    private void handleException(Exception e) {
        e.printStackTrace();
        Logger2.log("netexception", new StringBuilder(String.valueOf(e.toString())).toString());
        if (this.screen != null) {
            try {
                this.screen.dismissProgress();
                this.screen.hideLoadingView();
                Logger2.log(toString(), "exception dissmiss dialog");
                Logger2.log(toString(), "netError");
                if (e.getMessage() == null && this.screen != null && (this.screen instanceof BrowserScreen)) {
                    Intent intent = new Intent();
                    intent.setClass(this.screen, WarnActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    this.screen.startActivity(intent);
                    this.screen.finish();
                }
                this.screen.handleException(e);
            } catch (Exception exx) {
                exx.printStackTrace();
            } finally {
                // Runs even when the screen callbacks above throw.
                if (this.screen instanceof KlineScreen) {
                    ((KlineScreen) this.screen).onNetworkError();
                }
            }
            this.screen.refreshLayout();
        }
    }

    /**
     * The pipe index comes from the response's getLastError. The first blocked request with that
     * status is removed, an unknown index changes nothing, and nothing happens at all when no
     * screen is bound.
     */
    private void unblockPipe(int pipeIndex) {
        Logger2.log("Unblock PipeIndex:", new StringBuilder(String.valueOf(pipeIndex)).toString());
        if (this.screen != null) {
            synchronized (blockingPipes) {
                if (blockingPipes.isEmpty()) {
                    return;
                }
                int idx = -1;
                for (int i = 0; i < blockingPipes.size(); i++) {
                    if (((Request2) blockingPipes.get(i)).getStatus() == pipeIndex) {
                        idx = i;
                        break;
                    }
                }
                if (idx > -1) {
                    Logger2.log("done Unblock Market PipeIndex:", new StringBuilder(String.valueOf(pipeIndex)).toString());
                    blockingPipes.remove(idx);
                    if (blockingPipes.isEmpty()) {
                        this.screen.dismissProgress();
                    }
                }
            }
        }
    }

    /**
     * Example: with blocked session keys [5, 7], a response with marker 7 removes nothing, and
     * only a later marker 5 pops the head.
     */
    private void unblockTrade(int commId) {
        Logger2.log("Unblock CommId:", new StringBuilder(String.valueOf(commId)).toString());
        if (this.screen != null) {
            synchronized (blockingTrades) {
                if (blockingTrades.isEmpty() || ((Request2) blockingTrades.get(0)).getSessionKey() != commId) {
                } else {
                    Logger2.log("done Unblock Trade CommId:", new StringBuilder(String.valueOf(commId)).toString());
                    blockingTrades.remove(0);
                    if (blockingTrades.isEmpty()) {
                        this.screen.dismissProgress();
                    }
                }
            }
        }
    }

    public final Hashtable<String, Request2> getRequestCache() {
        return this.cache;
    }

    /**
     * Null is ignored, and the key uses the same string form that removeFromCache and autoSend
     * build.
     */
    public final void addToCache(Request2 request) {
        if (request != null) {
            this.cache.put(new StringBuilder(String.valueOf(request.getScreenId())).toString(), request);
        }
    }

    public final void removeFromCache(int requestKey) {
        this.cache.remove(new StringBuilder(String.valueOf(requestKey)).toString());
    }

    public final void removeRequest(Request2 request) {
        if (request != null) {
            this.cache.remove(new StringBuilder(String.valueOf(request.getScreenId())).toString());
        }
    }

    /**
     * Calls ensureHeartbeat on each cached request. Any exception stops the loop silently, so the
     * remaining entries are skipped.
     */
    public final void resetCachedRequests() {
        try {
            Enumeration<String> keys = this.cache.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                this.cache.get(key).ensureHeartbeat();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The screen and the warning service are mutually exclusive targets. The screen must be
     * non-null here because its toString is logged right away.
     */
    public final void bindScreen(WindowsManager screen) {
        this.screen = screen;
        this.warningService = null;
        Logger2.log("Network", new StringBuilder("now screen = ").append(this.screen.toString()).toString());
    }

    /**
     * Clearing the screen makes dispatchResult, handleException and the unblock methods stop
     * touching UI and route responses to the service.
     */
    public final void bindWarningService(WarningService service) {
        this.warningService = service;
        this.screen = null;
    }

    // Resends the cached request registered for the current screen
    public final void autoSend() {
        if (this.screen != null) {
            Logger2.log("Base@@@", "auto send");
            Request2 r = null;
            // An exception during lookup leaves r null, so nothing is sent; a found request is
            // resent without blocking.
            try {
                r = (Request2) this.cache.get(new StringBuilder(String.valueOf(this.screen.getScreenId())).toString());
            } catch (Exception e) {
            }
            if (r != null) {
                sendPipeRequest(r, false);
            }
        }
    }

    /**
     * Closes both the market and the trade handlers, whereas closeConnections and closeSocket
     * leave the trade side open.
     */
    public final void cleanup() {
        Logger2.log("Base@@@", "base socket cleanup");
        closeSocketHandler();
        if (this.httpHandler != null) {
            this.httpHandler.cancelAll();
            this.httpHandler = null;
        }
        closeTradeHandlers();
    }

    public final void closeConnections() {
        closeSocketHandler();
        if (this.httpHandler != null) {
            this.httpHandler.cancelAll();
            this.httpHandler = null;
        }
    }

    public final void closeSocket() {
        if (this.socketHandler != null) {
            this.socketHandler.stop();
            this.socketHandler = null;
        }
    }

    /**
     * A screen receives handleServerPush, then handleData unless the subtype is 111111, and then
     * handleSystemResponse. An exception dismisses the progress, and the layout is refreshed in
     * every case. The warning service gets the response even when it is null.
     */
    private void dispatchResult(Response r) {
        if (this.screen != null) {
            this.screen.hideLoadingView();
            if (r != null) {
                try {
                    this.screen.handleServerPush(r);
                    if (r.getSubType() != 111111) {
                        this.screen.handleData(r);
                    }
                    this.screen.handleSystemResponse(r);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.screen.dismissProgress();
                }
            }
            this.screen.refreshLayout();
        } else if (this.warningService != null) {
            try {
                this.warningService.handleResponse(r);
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Checks each handler for a pending error, then checks whether the oldest blocked request in
     * each list has timed out.
     */
    public final void pollResponses() {
        Exception e;
        Request2 r;
        if (this.socketHandler != null) {
            e = this.socketHandler.pollError();
            if (e != null) {
                closeSocketHandler();
                handleException(e);
                // Only this specific send failure reconnects: a new socket is started and
                // lastSocketRequest is enqueued again, without re-blocking.
                if ("EXCEPTION_SOCKET_SENDDATA_EXCEPTION".equals(e.getMessage())) {
                    this.socketHandler = new com.android.dazhihui.socket.SocketManager((byte) 0);
                    this.socketHandler.start();
                    this.socketHandler.enqueue(this.lastSocketRequest);
                }
            }
        }
        if (this.httpHandler != null) {
            e = this.httpHandler.pollException();
            if (e != null) {
                // The HTTP handler is cancelled but kept, unlike the socket handler, which is
                // dropped.
                this.httpHandler.cancelAll();
                handleException(e);
            }
        }
        // Only the head's timeout is checked. Once it expires, every blocked pipe is cleared, the
        // socket is dropped, HTTP is cancelled, and the screen gets a timeout exception.
        synchronized (blockingPipes) {
            if (blockingPipes.isEmpty() || !((Request2) blockingPipes.get(0)).isTimedOut()) {
            } else {
                r = (Request2) blockingPipes.get(0);
                if (this.screen != null) {
                    this.screen.dismissProgress();
                    this.screen.hideLoadingView();
                }
                blockingPipes.clear();
                Logger2.log(toString(), "timeout dissmiss dialog");
                Logger2.log("Network Block TimeOut", new StringBuilder(String.valueOf(r.getSessionKey())).append("PipeIndex:").append(r.getStatus()).toString());
                closeSocketHandler();
                if (this.httpHandler != null) {
                    this.httpHandler.cancelAll();
                }
                handleException(new Exception("Network Block TimeOut"));
            }
        }
        if (this.tradeSocketHandler != null) {
            e = this.tradeSocketHandler.pollError();
            if (e != null) {
                // The trade socket is stopped but the field is kept, unlike the market socket.
                this.tradeSocketHandler.stop();
                handleException(e);
            }
        }
        if (this.tradeHttpHandler != null) {
            e = this.tradeHttpHandler.pollException();
            if (e != null) {
                this.tradeHttpHandler.cancelAll();
                handleException(e);
            }
        }
        // Same timeout handling as the market list, applied to trade handlers, except that the
        // loading view is not hidden here.
        synchronized (blockingTrades) {
            if (blockingTrades.isEmpty() || !((Request2) blockingTrades.get(0)).isTimedOut()) {
            } else {
                r = (Request2) blockingTrades.get(0);
                if (this.screen != null) {
                    this.screen.dismissProgress();
                }
                blockingTrades.clear();
                Logger2.log(toString(), "trade timeout dissmiss dialog");
                Logger2.log("Network Trade Block TimeOut CommID:", new StringBuilder(String.valueOf(r.getSessionKey())).toString());
                if (this.tradeSocketHandler != null) {
                    this.tradeSocketHandler.stop();
                }
                if (this.tradeHttpHandler != null) {
                    this.tradeHttpHandler.cancelAll();
                }
                handleException(new Exception("Network Block TimeOut"));
            }
        }
    }

    /**
     * Takes at most one response from each handler per call. Market responses unblock by
     * getLastError and trade responses by getMarker. HTTP responses with subtype 111111 are polled
     * and dropped without dispatch or unblocking.
     */
    public final void dispatchPending() {
        Response r;
        if (this.socketHandler != null) {
            r = this.socketHandler.pollPacket();
            if (r != null) {
                dispatchResult(r);
                unblockPipe(r.getLastError());
            }
        }
        if (this.httpHandler != null) {
            r = this.httpHandler.pollResponse();
            if (!(r == null || r.getSubType() == 111111)) {
                dispatchResult(r);
                unblockPipe(r.getLastError());
            }
        }
        if (this.tradeSocketHandler != null) {
            r = this.tradeSocketHandler.pollPacket();
            if (r != null) {
                dispatchResult(r);
                unblockTrade(r.getMarker());
            }
        }
        if (this.tradeHttpHandler != null) {
            r = this.tradeHttpHandler.pollResponse();
            if (!(r == null || r.getSubType() == 111111)) {
                dispatchResult(r);
                unblockTrade(r.getMarker());
            }
        }
    }

    /**
     * Lazily creates the HTTP handler; no pipe index is assigned and nothing is blocked.
     */
    public final void sendHttpRequest(Request2 request) {
        if (this.httpHandler == null) {
            this.httpHandler = new HttpHandler();
        }
        Logger2.log("Base@@@", "httpHandler send");
        this.httpHandler.enqueue(request);
    }

    public final void sendSocketRequest(Request2 request) {
        // A new manager replaces one that is neither connected nor started.
        if (this.socketHandler == null || (!this.socketHandler.isConnected() && !this.socketHandler.isStarted())) {
            Logger2.log("Base@@@", "socketWarningHandler new");
            this.socketHandler = new com.android.dazhihui.socket.SocketManager((byte) 0);
            this.socketHandler.start();
        }
        Logger2.log("Base@@@", "socketWarningHandler sendData");
        this.socketHandler.enqueue(request);
        // The index is assigned after enqueueing, and lastSocketRequest is not updated here, so a
        // later send-data failure resends the last request that went through sendPipeRequest.
        if (request.getStatus() == -1) {
            request.setStatus(nextPipeIndex());
        }
        Logger2.log("Send PipeIndex:", new StringBuilder(String.valueOf(request.getStatus())).toString());
    }

    public final void sendPipeRequest(Request2 request, boolean blocked) {
        // Example: with netMode 4, a non-empty proxyHost and kind 0, the request goes to HTTP;
        // with netMode 1 and kind 0, it goes to the socket; with netMode 2, it always goes to
        // HTTP.
        if ((netMode == 1 || netMode == 4) && request.getKind() == 0) {
            if (netMode != 4 || TextUtils.isEmpty(proxyHost)) {
                this.lastSocketRequest = request;
                if (this.socketHandler == null || (!this.socketHandler.isConnected() && !this.socketHandler.isStarted())) {
                    Logger2.log("Base@@@", "socketHandler new");
                    this.socketHandler = new com.android.dazhihui.socket.SocketManager((byte) 0);
                    this.socketHandler.start();
                }
                Logger2.log("Base@@@", "socketHandler sendData");
                this.socketHandler.enqueue(request);
            } else {
                if (this.httpHandler == null) {
                    this.httpHandler = new HttpHandler();
                }
                Logger2.log("Base@@@", "httpHandler send");
                this.httpHandler.enqueue(request);
            }
        } else {
            if (this.httpHandler == null) {
                this.httpHandler = new HttpHandler();
            }
            Logger2.log("Base@@@", "httpHandler send");
            this.httpHandler.enqueue(request);
        }
        // A status of -1 marks an unassigned index; an existing index is kept, so a resend from
        // autoSend or a reconnect keeps the same one.
        if (request.getStatus() == -1) {
            request.setStatus(nextPipeIndex());
        }
        Logger2.log("Send PipeIndex:", new StringBuilder(String.valueOf(request.getStatus())).toString());
        // Blocking needs a bound screen. It resets the request's timeout and adds the request to
        // blockingPipes, where unblockPipe or the timeout in pollResponses will find it.
        if (blocked) {
            this.screen.showLoadingDialog();
            request.resetTimeout();
            synchronized (blockingPipes) {
                Logger2.log("Blocking PipeIndex:", new StringBuilder(String.valueOf(request.getStatus())).toString());
                blockingPipes.add(request);
            }
        }
    }

    public final void sendTradeRequest(Request2 request, int commId, boolean blocked) {
        boolean z = false;
        // Blocking is registered before the request is enqueued, so a fast response can already
        // find it at the head of blockingTrades.
        if (blocked) {
            this.screen.showLoadingDialog();
            request.resetTimeout();
            synchronized (blockingTrades) {
                Logger2.log("Blocking Protocol:", new StringBuilder(String.valueOf(request.getSessionKey())).toString());
                blockingTrades.add(request);
                if (blockingTrades.size() == 1) {
                    this.screen.showLoadingDialog();
                }
            }
        }
        if (request.getKind() == 2) {
            if (netMode == 1 || netMode == 4 || netMode == 3) {
                // The socket path sets the session key to commId, which unblockTrade compares with
                // the response marker. The HTTP paths pass commId to enqueueWithRetry instead.
                request.setSessionKey(commId);
                this.tradeRequest = request;
                if (this.tradeSocketHandler == null || (!this.tradeSocketHandler.isConnected() && !this.tradeSocketHandler.isStarted())) {
                    Logger2.log("Base@@@", "socketTradeHandler new");
                    this.tradeSocketHandler = new com.android.dazhihui.socket.SocketManager();
                    this.tradeSocketHandler.start();
                }
                Logger2.log("Base@@@", "socketTradeHandler sendData");
                StringBuilder stringBuilder = new StringBuilder("WHYYY");
                if (request == null) {
                    z = true;
                }
                System.out.println(stringBuilder.append(z).toString());
                this.tradeSocketHandler.enqueue(request);
                return;
            }
            if (this.tradeHttpHandler == null) {
                this.tradeHttpHandler = new HttpHandler();
            }
            // Kind 2 requests go over HTTP with retry when netMode is not 1, 3 or 4.
            this.tradeHttpHandler.enqueueWithRetry(request, commId);
        } else if (request.getKind() == 1) {
            if (this.tradeHttpHandler == null) {
                this.tradeHttpHandler = new HttpHandler();
            }
            this.tradeHttpHandler.enqueueWithRetry(request, commId);
        }
    }
}
