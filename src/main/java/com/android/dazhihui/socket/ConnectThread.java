/*
 * Runs one connection attempt on its own thread for a SocketManager. It builds the connection type
 * that matches trade mode, connects, and on success marks the manager connected and starts the
 * manager's send loop on another thread. All of this happens under manager.lock, so stop() cannot
 * close the connection while the connect is under way.
 */
package com.android.dazhihui.socket;

import com.android.dazhihui.net.NetworkManager;
import com.android.dazhihui.util.Logger2;

final class ConnectThread extends Thread {
    final SocketManager manager;
    SocketManager callbackManager = null;

    public ConnectThread(SocketManager socketManager, SocketManager httpHandler) {
        super();
        manager = socketManager;
        callbackManager = httpHandler;
    }

    @Override
    public final void run() {
        // Does nothing if stop() cleared started before this thread took the lock.
        synchronized (manager.lock) {
            if (manager.started) {
                try {
                    manager.connection = null;
                    if (callbackManager.isTradeMode()) {
                        manager.connection = new FramedSocketConnection();
                        // resume() sets the connection's running flag. Without it, connect() would
                        // skip its retry loop entirely.
                        manager.connection.resume();
                    } else {
                        manager.connection = new SocketConnection();
                        manager.connection.resume();
                    }
                    if (!callbackManager.isTradeMode()) {
                        manager.connection.connect(NetworkManager.lastParam, NetworkManager.state);
                    } else {
                        manager.connection.connect(NetworkManager.host, NetworkManager.port);
                    }
                    Logger2.log("Now end connect");
                    // start() set state to -1, and only that value is promoted to 0, which is the
                    // value the success check below needs.
                    if (manager.state == -1) {
                        Logger2.log("Now Available");
                        manager.state = 0;
                    }
                } catch (Exception e) {
                    // On failure, state becomes -2 and the method returns before started and
                    // connectThread are cleared at the end.
                    manager.state = -2;
                    manager.reportError(e, "SOCKET_ABNORMITY");
                    Logger2.log("Socket Connect Failed!");
                    return;
                }
                Logger2.log("socketState = " + manager.state);
                if (manager.state == 0) {
                    manager.connected = true;
                    new Thread(callbackManager).start();
                    Logger2.log("Socket Connect OK.");
                } else {
                    Logger2.log("Socket Connect Failed.");
                }
                manager.connectThread = null;
                manager.started = false;
            }
        }
    }
}
