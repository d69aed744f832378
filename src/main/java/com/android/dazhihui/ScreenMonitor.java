/*
 * Process-wide singleton that drives periodic work for the current window or warning service.
 * start2 launches a thread running run(), which posts one tick message every 100 ms to a
 * RefreshHandler. checkTimers compares AppGlobals.clockTime with stored timestamps to decide
 * whether to send stock info, heartbeat, trade, user action and phone requests. setScreen and
 * setService bind the shared NetworkManager to one target and clear the other field, so
 * isServiceConnected reflects whichever was set last.
 */
package com.android.dazhihui;

import android.os.Handler;
import android.os.Looper;

import com.android.dazhihui.net.NetworkManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.service.WarningService;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.FutruesScreen;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.Level2RankingScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.PartstaticScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.StockMineListScreen;
import com.android.dazhihui.view.StockPondScreen;

import java.util.Calendar;

public final class ScreenMonitor implements Runnable {
    private static ScreenMonitor instance = null;
    NetworkManager cache;
    long lastTickTime;
    long connectStart;
    Calendar calendar;
    public boolean running;
    public WindowsManager screen;
    public WarningService service;
    int state;
    private Handler handler;
    private Looper looper;
    long lastInfoTime;
    private int count;
    private boolean initialized;

    ScreenMonitor() {
        this.cache = null;
        this.lastTickTime = 0;
        this.connectStart = 0;
        this.lastInfoTime = 0;
        this.calendar = null;
        this.count = 0;
        this.cache = new NetworkManager();
        this.initialized = false;
    }

    /**
     * Lazily creates the instance on first call; after stop() the next call builds a new monitor
     * with a new NetworkManager and a zeroed phone request count.
     */
    public static ScreenMonitor getInstance() {
        if(ScreenMonitor.instance == null) {
            ScreenMonitor.instance = new ScreenMonitor();
        }

        return ScreenMonitor.instance;
    }

    public NetworkManager getCache() {
        return this.cache;
    }

    public void setScreen(WindowsManager screen) {
        this.screen = screen;
        this.service = null;
        this.cache.bindScreen(this.screen);
        Logger2.log("Base@@@", "now screen = " + screen.toString());
    }

    public void setService(WarningService service) {
        this.service = service;
        this.screen = null;
        this.cache.bindWarningService(this.service);
    }

    public void start2() {
        this.running = true;
        new Thread(this).start();
        // connectStart is reset to 0 so the first heartbeat check only records the time instead of
        // sending.
        this.connectStart = 0;
    }

    public void stop() {
        this.running = false;
        ScreenMonitor.instance = null;
    }

    public boolean isServiceConnected() {
        boolean connected = this.service != null ? true : false;

        return connected;
    }

    public Handler getHandler() {
        return this.handler;
    }

    // Sends the periodic requests that are due for the current screen.
    public void checkTimers() {
        // Any exception, including a null screen after logout, ends this tick silently; steps
        // after the throw wait for the next tick.
        try {
            // While a progress indicator shows, no timer fires and no timestamp advances, so due
            // work waits.
            if(this.screen.isProgressShowing()) {
                return;
            }

            if(AppGlobals.infoAutoShow == 0 && ((this.screen instanceof MinuteScreen) || (this.screen instanceof KlineScreen) || (this.screen instanceof StockPondScreen) || (this.screen instanceof StockListScreen) || (this.screen instanceof CashRankingScreen) || (this.screen instanceof FutruesScreen) || (this.screen instanceof Level2RankingScreen) || (this.screen instanceof PartstaticScreen) || (this.screen instanceof StockMineListScreen))) {
                if(AppGlobals.lastStockInfoTime == 0) {
                    AppGlobals.lastStockInfoTime = AppGlobals.clockTime;
                }

                // The first qualifying tick only records the time, so the first stock info request
                // comes 60000 clock units later.
                if(AppGlobals.clockTime - AppGlobals.lastStockInfoTime >= 60000) {
                    this.screen.sendStockInfoRequest();
                    AppGlobals.lastStockInfoTime = AppGlobals.clockTime;
                    Logger2.log(String.valueOf(AppGlobals.lastStockInfoTime) + "handle sendInfo" + AppGlobals.clockTime);
                }
            }

            if(!(this.screen instanceof InitScreen)) {
                if(AppGlobals.clockTime - this.connectStart > (long)60000) {
                    // A zero connectStart marks the first check after start2: the time is recorded
                    // without a heartbeat, and after that one is sent whenever more than 60000
                    // units pass.
                    if(this.connectStart != 0) {
                        this.screen.sendHeartbeat();
                    }

                    this.connectStart = AppGlobals.clockTime;
                }
            }

            // Screen 3002 is skipped. Otherwise sendTradeRequest runs every 60000 units while logged
            // in and trading is active.
            if(this.screen.screenId != 3002 && TradeRequest.isLoggedIn() && TradeRequest.active && AppGlobals.clockTime - AppGlobals.lastOperationTime >= (long)60000) {
                WindowsManager.sendTradeRequest();
                AppGlobals.lastOperationTime = AppGlobals.clockTime;
            }

            if(!(this.screen instanceof InitScreen)) {
                // idleSince starts at the first tick off InitScreen; sendUserActions then runs
                // every 300000 units.
                if(AppGlobals.idleSince == 0) {
                    AppGlobals.idleSince = AppGlobals.clockTime;
                }

                if(AppGlobals.clockTime - AppGlobals.idleSince >= (long)300000) {
                    this.screen.sendUserActions();
                    AppGlobals.idleSince = AppGlobals.clockTime;
                }
            }

            // Uses AppGlobals.connectStart, a separate timestamp from this.connectStart, checked
            // every 60000 units on any screen.
            if(AppGlobals.clockTime - AppGlobals.connectStart >= (long)60000) {
                if((AppGlobals.userName == null || AppGlobals.userName.length() == 0) && AppGlobals.serverPort != null && AppGlobals.serverPort.length() > 0) {
                    // With no user name but a non-empty serverPort, up to 5 phone requests are
                    // sent, one per 60000 units. The sixth due check clears serverPort and stores
                    // it under USER_RANID, which makes the condition false from then on.
                    if(this.count < 5) {
                        this.screen.sendPhoneRequest();
                        ++this.count;
                    }
                    else {
                        AppGlobals.serverPort = "";
                        RmsAdapter rmsAdapter = new RmsAdapter(this.screen);
                        rmsAdapter.putString("USER_RANID", AppGlobals.serverPort);
                        rmsAdapter.close();
                    }
                }

                AppGlobals.connectStart = AppGlobals.clockTime;
            }
        }
        catch(Exception ignored) {
        }
    }

    public boolean isCurrentScreenCached() {
        Request2 request = null;
        NetworkManager networkManager = this.cache;
        try {
            // The request cache is keyed by the screen id as a string; a null screen or a failed
            // lookup counts as not cached.
            request = (Request2) networkManager.getRequestCache().get("" + this.screen.getScreenId());
        }
        catch(Exception ignored) {
        }

        boolean cached = request != null ? true : false;

        return cached;
    }

    @Override
    public void run() {
        Looper looper;
        // A thread started by start2 has no prepared looper, so myLooper() returns null and the
        // handler is bound to the main looper. It is created once per instance.
        if(!this.initialized) {
            Looper currLooper = Looper.myLooper();
            Looper mainLooper = Looper.getMainLooper();
            if(currLooper != null) {
                looper = currLooper;
            }
            else {
                looper = mainLooper;
            }

            this.looper = looper;
            this.handler = new RefreshHandler(this, this.looper);
            this.initialized = true;
        }

        while(this.running) {
            try {
                // Removing pending what=0 messages before sending keeps at most one tick queued if
                // the receiving looper falls behind.
                this.handler.removeMessages(0);
                this.handler.sendMessage(this.handler.obtainMessage(0, 1, 1, "Message order"));
                Thread.sleep(100);
            }
            catch(Exception ignored) {
            }
        }
    }
}
