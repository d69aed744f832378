/*
 * Runs the startup screen. It restores saved settings and credentials, chooses a server address
 * and a network/proxy mode, then uses a timer-driven progress bar as a state machine that sends a
 * server-list request and a bundled login request before opening the next screen. initViews loads
 * state into AppGlobals and NetworkManager. onTimer moves through phase 0 (fill to 90), phase 1
 * (hold at 60 for the 1000 reply) and phase 2 (hold at 85 for the 2936 login reply). handleData
 * parses each reply, persists results through rmsAdapter and releases those holds by jumping
 * progress forward. A failure, or a stall of 30000 clock units, goes to handleException, which
 * stores CONNCET_SUCCESS=1 so the next start picks a fresh server.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.ProgressBar2;
import com.android.dazhihui.ctrl.ProgressMarkerView;
import com.android.dazhihui.net.ConnectionManager;
import com.android.dazhihui.net.NetworkManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.ServerAddresses;
import com.android.dazhihui.crypto.CipherDecoder;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.service.CacheManager;
import com.android.dazhihui.service.WarningService;
import com.android.dazhihui.trade.AccountDb;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.util.RequestPacket;
import com.android.dazhihui.util.TextUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import org.apache.http.util.EncodingUtils;

/**
 * initViews resets connecting, initialized, lastActiveTime, progress and phase, so calling it
 * again from onStart restarts the whole startup sequence at phase 0 with freshly loaded settings.
 */
public class InitScreen extends WindowsManager {
    /**
     * Shared persistent store for this screen. Every getX or putX below is followed by close().
     * handleException and the phase-0 company id step create a new instance if this is still null.
     */
    public static RmsAdapter rmsAdapter = null;
    public static String serverHost = null;
    /**
     * Ten rows of five ints, copied row by row and in this order into AppGlobals.pointHistory by
     * initStaticLists. menuItems and tabNames are copied the same way into rowHistory and
     * textHistory.
     */
    private static int[][] indexTypes = {new int[]{11, 13, 12, 14, 15}, new int[]{11, 13, 12, 14, 15}, new int[]{3, 25, 10, 9, 4}, new int[]{11, 13, 16, 14, 15}, new int[]{11, 13, 16, 14, 15}, new int[]{19, 18, 14, 4, 9}, new int[]{15, 18, 14, 4, 9}, new int[]{6, 7, 8, 9, 10}, new int[]{11, 13, 14, 18, 15}, new int[]{11, 13, 14, 18, 15}};
    public static String[][] menuItems = {new String[]{"指数贡献", "大单监控"}, new String[]{"个股分析", "资金流向", "大单监控"}, new String[]{"大单动向", "涨跌动因", "大单差分", "主力资金", "买卖点"}, new String[]{"VOL", "MACD", "KDJ", "RSI", "BIAS", "CCI", "WR", "BOLL", "DMA"}, new String[]{"1分钟", "5分钟", "15分钟", "30分钟", "60分钟", "日K线", "周K线", "月K线"}};
    private static String[] tabNames = new String[]{"分析", "L2", "决策", "指标", "周期"};
    public static String defaultPoolName = "白银云操盘";
    private Drawable splashDrawable;
    /**
     * Set to 1 and written under CONNCET_SUCCESS when a connection fails. initViews reads that key
     * back to decide whether the saved server can be reused.
     */
    private int connectStatus;
    private FrameLayout contentLayout;
    private ProgressMarkerView screenView;
    /**
     * Percent shown by screenView, from 0 up to a cap of 105. It also acts as the step counter of
     * the current phase: handleData moves it to 62 and 92 to end the waits in phases 1 and 2.
     */
    private int progress;
    /**
     * The password-entry dialog built for id 3. onStart checks whether it is showing before
     * restarting the startup sequence.
     */
    private Dialog dialog2;
    private boolean needsReload;
    private String subscriberId;
    private String mineUrl;
    private TelephonyManager telephonyManager;
    /**
     * Loaded from LOGIN_TIME in initViews.
     */
    private long loginTime;
    /**
     * Set after the first focused window has computed screen metrics, so onWindowFocusChanged does
     * that setup only once per initViews.
     */
    private boolean initialized;
    /**
     * Start of the current wait. onTimer fires a timeout when AppGlobals.clockTime runs 30000 past
     * it. It is refreshed on each phase change and on every handled reply.
     */
    private long lastActiveTime;
    /**
     * Title decoded from the 2954 reply. It is passed as "title" to BulletScreen when columnWidth
     * is 0.
     */
    private String noticeText;
    /**
     * Becomes true when progress first reaches 105, so the next screen is opened only once.
     */
    private boolean loggedIn;
    private final byte loginTypeA = 0;
    private final byte loginTypeB = 1;
    private boolean sessionFlag = true;
    private boolean sessionFlagB = false;
    private String serverDip;
    private String networkType;
    private String wifiSsid;
    private String networkTypeName;
    private boolean isNotification;
    private boolean isMineNotification;
    private String names;
    /**
     * True between onPause and refreshLayout. While set, onTimer neither navigates away nor
     * reports a timeout.
     */
    private boolean paused;
    /**
     * Set by login sign 7. It blocks navigation at progress 105, so the credential-clearing dialog
     * 5 decides what happens next.
     */
    boolean suspended;
    /**
     * Connection used only for the standalone phase-1 request. handleException disconnects it
     * before showing the failure dialog.
     */
    private ConnectionManager networkTask = null;
    /**
     * 0 means the server list must be fetched first with a standalone 1000 request (phase 1). 1
     * means the saved SERIP address is reused and the 1000 frame is bundled into the login
     * request.
     */
    private int loginMode3 = 0;
    private final int statusIdle = 0;
    private final int statusBusy = 1;
    private final int statusDone = 2;
    private final int modeNone = 0;
    private final int modeSingle = 1;
    /**
     * Startup state: 0 is initial fill, 1 is waiting for the server-list reply, 2 is waiting for
     * the login reply and then navigating.
     */
    private int phase = 0;
    /**
     * Flag byte from the 1000 reply. When it is 1 and AppGlobals.needTipUpdate is 0, the update
     * bulletin (screenId 1) is opened instead of the normal one.
     */
    private int hasNewVersion = 0;
    /**
     * Default hotkey titles, checks and ids. These three arrays run in parallel with 15 entries
     * each. initViews copies them into AppGlobals only when nothing is stored, and it copies
     * rather than shares them.
     */
    private String[] hotkeyTitles = new String[]{"最新", "涨幅", "涨跌", "昨收", "成交量", "成交额", "最高", "最低", "振幅", "涨速", "换手", "量比", "委比", "市盈", "市净"};
    private boolean[] hotkeyChecks = new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true, true, true, true};
    private byte[] hotkeyIds = new byte[]{(byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6, (byte) 7, (byte) 8, (byte) 9, (byte) 10, (byte) 11, (byte) 12, (byte) 13, (byte) 14, (byte) 15};
    /**
     * True once a failure or a blocking dialog has started. It stops handleException from acting
     * twice and makes onStart rerun initViews.
     */
    private boolean connecting = false;
    /**
     * Read from CONNCET_SUCCESS. A value of 1 (a recorded failure) forces a fresh server choice.
     */
    private int connectSuccess;
    /**
     * Read from CONN_FLAG. A value of 1 allows the stored SER_DIP address to be used instead of a
     * random one.
     */
    private int connFlag;

    /**
     * The strings start empty rather than null because sendLoginRequest calls wifiSsid.length(),
     * and readWifiSsid leaves the field unchanged when no BSSID is reported.
     */
    public InitScreen() {
        this.networkType = "";
        this.wifiSsid = "";
        this.networkTypeName = "";
        this.isNotification = false;
        this.isMineNotification = false;
        this.names = "";
        this.paused = false;
        this.suspended = false;
    }

    /**
     * Builds new vectors on every call, so a repeated call replaces the lists instead of appending
     * to them. The arrays are added by reference.
     */
    public static void initStaticLists() {
        AppGlobals.pointHistory = new Vector<>();
        AppGlobals.rowHistory = new Vector<>();
        AppGlobals.textHistory = new Vector<>();
        for (int[] types : indexTypes) {
            AppGlobals.pointHistory.add(types);
        }
        for (String[] items : menuItems) {
            AppGlobals.rowHistory.add(items);
        }
        for (String tab : tabNames) {
            AppGlobals.textHistory.add(tab);
        }
    }

    /**
     * Drops this screen from AppGlobals.windowStack before finishing, so the stack no longer lists
     * it once the next screen is open.
     */
    private void exitScreen() {
        AppGlobals.windowStack.removeElement(this);
        finish();
    }

    /**
     * Picks a host:port string from ServerAddresses by taking the absolute value of a random int
     * modulo the list length.
     */
    private static String pickRandomServerIp() {
        Logger2.log("search new ip");
        return ServerAddresses.serverAddresses[Math.abs(new Random().nextInt()) % ServerAddresses.serverAddresses.length];
    }

    /**
     * Builds one multi-frame request (id 100) that carries the login frame 2936 and its companion
     * frames. In mode 1 it also prepends the 1000 server-list frame, and it appends a 2954 frame
     * when columnWidth is 0. handleData then reads each frame's reply by its number. It is called
     * when phase 1 finishes or directly from phase 0 in mode 1.
     */
    private void sendLoginRequest() {
        int gprsChoice = 1;
        int offset;
        RequestFrame[] frames;
        // Array size equals the frame count. Mode 0 holds 2936, 2947, 2949, 3000 and 2972, which
        // is 5, plus 2954 when columnWidth is 0, giving 6. Mode 1 adds the leading 1000 frame,
        // giving 6 or 7. offset is the slot where 2936 goes.
        if (this.loginMode3 == 0) {
            if (AppGlobals.columnWidth == 0) {
                frames = new RequestFrame[6];
            } else {
                frames = new RequestFrame[5];
            }
            offset = 0;
        } else {
            if (AppGlobals.columnWidth == 0) {
                frames = new RequestFrame[7];
            } else {
                frames = new RequestFrame[6];
            }
            // Same fields as the standalone phase-0 request, so one round trip can refresh the
            // server list and log in.
            frames[0] = new RequestFrame(1000);
            frames[0].writeString(AppGlobals.brandName);
            if (AppGlobals.lastCommand == null || AppGlobals.lastCommand.length() == 0) {
                AppGlobals.lastCommand = buildDeviceKey(this.telephonyManager);
            }
            if (AppGlobals.lastResponse == null || AppGlobals.lastResponse.length() == 0) {
                AppGlobals.lastResponse = getDeviceId(this);
            }
            frames[0].writeString(AppGlobals.lastCommand);
            frames[0].writeString(AppGlobals.carrierId);
            // Unlike the phase-0 request, which writes vipFlag as read, this writes vipFlag as 1
            // or 0.
            frames[0].writeByte(AppGlobals.vipFlag == 1 ? 1 : 0);
            frames[0].writeByte(1);
            frames[0].writeIntArray(new int[]{1});
            offset = 1;
        }
        Logger2.log(getClass().getSimpleName() + " sendlogin");
        frames[offset] = new RequestFrame(2936);
        // A password shorter than two characters is sent as the fixed int 100000. Otherwise the
        // stored string must parse as an int, because Integer.parseInt throws on anything else.
        if (AppGlobals.password.length() < 2) {
            frames[offset].writeInt(100000);
        } else {
            frames[offset].writeInt(Integer.parseInt(AppGlobals.password));
        }
        // User names shorter than 11 characters are sent as empty strings. The same rule is
        // applied again in the 104 and 114 packets below.
        if (AppGlobals.userName.length() < 11) {
            frames[offset].writeString("");
        } else {
            frames[offset].writeString(AppGlobals.userName);
        }
        // When AUTO_LOGIN (held in dragStartY) is 1 or no token is stored, the token is rebuilt as
        // an uppercased resource string followed by userName, or left empty when userName is
        // empty. The rebuilt value stays in AppGlobals.token for the packets below.
        if (AppGlobals.dragStartY == 1 || AppGlobals.token.length() == 0) {
            AppGlobals.token = "";
            if (AppGlobals.userName != null && AppGlobals.userName.length() > 0) {
                AppGlobals.token = getString(2131296523).toUpperCase() + AppGlobals.userName;
            }
            frames[offset].writeString(AppGlobals.token);
        } else {
            frames[offset].writeString(AppGlobals.token);
        }
        // The stored serverAddress string is sent only when AUTO_LOGIN is not 1 and the string is
        // non-empty. The log line that follows prints a mask instead of the value.
        if (AppGlobals.dragStartY == 1 || AppGlobals.serverAddress.length() == 0) {
            frames[offset].writeString("");
        } else {
            frames[offset].writeString(AppGlobals.serverAddress);
        }
        Logger2.log("Globe.userPassWord ==== " + (AppGlobals.serverAddress.length() == 0 ? "" : "******"));
        offset++;
        frames[offset] = new RequestFrame(2947);
        frames[offset].writeByte(1);
        int frameIdx = offset + 1;
        // Frame 2949 carries no payload.
        frames[frameIdx] = new RequestFrame(2949);
        int frameIdx2 = frameIdx + 1;
        // Frame 3000 wraps a complete nested 104 packet, serialized through RequestPacket, after a
        // leading 0 byte.
        frames[frameIdx2] = new RequestFrame(3000);
        frames[frameIdx2].writeByte(0);
        RequestFrame reqFrame3 = new RequestFrame(104);
        reqFrame3.writeInt(0);
        if (AppGlobals.token.length() == 0) {
            reqFrame3.writeString("");
        } else {
            reqFrame3.writeString(AppGlobals.token);
        }
        if (AppGlobals.userName.length() < 11) {
            reqFrame3.writeString("");
        } else {
            reqFrame3.writeString(AppGlobals.userName);
        }
        // The trailing R added by buildDeviceKey, or a trailing A, is stripped before the id is
        // sent. For example, "7123R" is sent as "7123".
        String systemId = AppGlobals.lastCommand;
        if (AppGlobals.lastCommand.endsWith("R")) {
            systemId = AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1);
        }
        if (AppGlobals.lastCommand.endsWith("A")) {
            systemId = AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1);
        }
        reqFrame3.writeString(systemId);
        reqFrame3.writeString(AppGlobals.carrierId);
        reqFrame3.writeString(AppGlobals.searchText);
        reqFrame3.writeString(AppGlobals.brandName);
        // Maps retryLimit to the choice sent to the server: 1 becomes 0, 2 keeps the initial 1,
        // and 3 becomes 3 only when the current SSID equals a fixed value and 2 otherwise. Any
        // other value becomes 0.
        if (AppGlobals.retryLimit == 1) {
            gprsChoice = 0;
        } else if (AppGlobals.retryLimit != 2) {
            if (AppGlobals.retryLimit == 3) {
                gprsChoice = (this.wifiSsid.length() == 0 || !this.wifiSsid.equals("CMCC")) ? 2 : 3;
            } else {
                gprsChoice = 0;
            }
        }
        reqFrame3.writeInt(gprsChoice);
        Logger2.log("========Globe.GprsChoice=" + AppGlobals.retryLimit + AppGlobals.token);
        byte[] bRequest3 = new RequestPacket(reqFrame3).getData();
        frames[frameIdx2].writeBytes(bRequest3);
        int frameIdx3 = frameIdx2 + 1;
        // Frame 2972 wraps a nested 114 packet carrying the last seen notice id (itemCount). The
        // 2972 reply handled in handleData returns a newer notice, if there is one.
        frames[frameIdx3] = new RequestFrame(2972);
        frames[frameIdx3].writeByte(2);
        RequestFrame reqFrame5 = new RequestFrame(114);
        if (AppGlobals.userName.length() < 11) {
            reqFrame5.writeString("");
        } else {
            reqFrame5.writeString(AppGlobals.userName);
        }
        if (AppGlobals.token.length() == 0) {
            reqFrame5.writeString("");
        } else {
            reqFrame5.writeString(AppGlobals.token);
        }
        reqFrame5.writeString(systemId);
        reqFrame5.writeInt(AppGlobals.itemCount);
        byte[] byteData5 = new RequestPacket(reqFrame5).getData();
        frames[frameIdx3].writeBytes(byteData5);
        int frameIdx4 = frameIdx3 + 1;
        // This extra 2954 frame fills the last slot, which was sized for it only when columnWidth
        // is 0.
        if (AppGlobals.columnWidth == 0) {
            frames[frameIdx4] = new RequestFrame(2954);
            frames[frameIdx4].writeShort(2);
            frames[frameIdx4].writeShort(0);
        }
        // Sent asynchronously; the reply arrives in handleData and any failure in handleException.
        sendRequestAsync(new Request2(frames, 100), false);
    }

    /**
     * Lowercases the active network's type name. Wi-Fi gives "wifi"; any other network gives its
     * extra-info string. No network, a null extra-info or any exception gives "", so the result is
     * never null.
     */
    private String readNetworkType() {
        try {
            NetworkInfo aNetworkinfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
            if (aNetworkinfo != null) {
                this.networkTypeName = aNetworkinfo.getTypeName().toLowerCase();
                if (this.networkTypeName.equals("wifi")) {
                    this.networkType = "wifi";
                } else {
                    this.networkType = aNetworkinfo.getExtraInfo();
                    if (this.networkType == null) {
                        this.networkType = "";
                    }
                }
            } else {
                this.networkType = "";
            }
        } catch (Exception e) {
            this.networkType = "";
        }
        return this.networkType;
    }

    /**
     * Falls back from the telephony device id to the Wi-Fi MAC address, and then to the stored
     * lastCommand, taking the first non-null value.
     */
    private static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        String identify = null;
        if (tm != null) {
            identify = tm.getDeviceId();
        }
        if (identify == null) {
            identify = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
        }
        if (identify == null) {
            identify = AppGlobals.lastCommand;
        }
        return identify;
    }

    /**
     * Prefixes the company id (itemIndex) to the device id, pads with "1" up to at least 19
     * characters, then appends R. For example, itemIndex 7 and a 15-digit id give 16 characters,
     * padded with "111" to 19 and ending as 20 with R. Without a usable id, 16 random decimal
     * digits follow the prefix instead.
     */
    public static String buildDeviceKey(TelephonyManager telephonyManager) {
        StringBuffer buffer = null;
        Random random = new Random();
        if (telephonyManager != null) {
            String info = telephonyManager.getDeviceId();
            if (info != null) {
                if (info.length() > 0) {
                    buffer = new StringBuffer();
                    buffer.append(AppGlobals.itemIndex).append(info);
                    while (buffer.length() < 19) {
                        buffer.append("1");
                    }
                }
            }
        }
        if (buffer == null) {
            buffer = new StringBuffer();
            buffer.append(AppGlobals.itemIndex);
            for (int i = 0; i < 16; i++) {
                buffer.append(Math.abs(random.nextInt()) % 10);
            }
        }
        buffer.append("R");
        return buffer.toString();
    }

    private static boolean isIpPrefixMatch(String ip1, String ip2) {
        boolean result = false;
        if (!(ip1 == null || ip2 == null)) {
            ArrayList<String> arr1 = TextUtils2.split(ip1, ".");
            ArrayList<String> arr2 = TextUtils2.split(ip2, ".");
            if (arr1.size() == arr2.size()) {
                for (int i = 0; i < arr1.size(); i++) {
                    if (arr1.get(i).length() > 3 || arr2.get(i).length() > 3) {
                        return false;
                    }
                    try {
                        if (Integer.parseInt(arr1.get(i)) != Integer.parseInt(arr2.get(i))) {
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Updates wifiSsid only when a BSSID is reported. Otherwise the previous value, initially "",
     * is kept. An exception resets it to "".
     */
    private String readWifiSsid() {
        try {
            WifiInfo info = ((WifiManager) getSystemService("wifi")).getConnectionInfo();
            if (info.getBSSID() != null) {
                this.wifiSsid = info.getSSID();
            }
        } catch (Exception e) {
            this.wifiSsid = "";
        }
        return this.wifiSsid;
    }

    /**
     * Clears paused so onTimer may navigate or time out again once the screen is back.
     */
    @Override
    public final void refreshLayout() {
        this.paused = false;
        super.refreshLayout();
    }

    /**
     * Resets the startup state machine, reads every persisted setting into AppGlobals (with
     * defaults for values that are missing or zero), reads intent extras, and then settles the
     * server address and proxy mode that sendLoginRequest and ConnectionManager will use. It must
     * run before onWindowFocusChanged, which relies on screenView created here.
     */
    @Override
    public final void initViews() {
        int i;
        this.connecting = false;
        this.initialized = false;
        this.lastActiveTime = 0;
        this.progress = 0;
        AppGlobals.tickCount = 0;
        this.phase = 0;
        // Clears the monitor cache so no replies from a previous attempt are left over, and starts
        // the monitor if it is not running.
        ScreenMonitor.getInstance().getCache().cleanup();
        if (!ScreenMonitor.getInstance().running) {
            ScreenMonitor.getInstance().start2();
        }
        rmsAdapter = new RmsAdapter(this);
        AppGlobals.cacheMap = new Hashtable<>();
        NetworkManager.lastUrl = rmsAdapter.getString("SERIP");
        rmsAdapter.close();
        this.connectSuccess = rmsAdapter.getInt("CONNCET_SUCCESS");
        rmsAdapter.close();
        this.connFlag = rmsAdapter.getInt("CONN_FLAG");
        rmsAdapter.close();
        this.serverDip = rmsAdapter.getString("SER_DIP");
        rmsAdapter.close();
        AppGlobals.startupRefresh = true;
        AppGlobals.startupReset = true;
        this.loginTime = rmsAdapter.getLong("LOGIN_TIME");
        rmsAdapter.close();
        AppGlobals.itemCount = rmsAdapter.getInt("NOTICEID");
        rmsAdapter.close();
        AppGlobals.alwaysShowHelp = rmsAdapter.getInt("ALLWAYS_SHOWHELP");
        rmsAdapter.close();
        AppGlobals.deepResearchInstruction = rmsAdapter.getInt("DEEP_RESEARCH_INSTRUCTION");
        rmsAdapter.close();
        AppGlobals.needTipUpdate = rmsAdapter.getInt("NEEDTIPUPDATE");
        rmsAdapter.close();
        AppGlobals.newVersion = rmsAdapter.getString("NEWVERSION");
        rmsAdapter.close();
        AppGlobals.imsi = rmsAdapter.getString("IMSI");
        if (AppGlobals.imsi == null) {
            AppGlobals.imsi = "";
        }
        rmsAdapter.close();
        AppGlobals.limits = rmsAdapter.getLong("LIMITS");
        rmsAdapter.close();
        AppGlobals.needAddStockTip = rmsAdapter.getInt("NEEDADDSTOCKTIP");
        rmsAdapter.close();
        this.connectStatus = rmsAdapter.getInt("CONNCET_SUCCESS");
        rmsAdapter.close();
        AppGlobals.cmccVip = rmsAdapter.getInt("CMCC_VIP");
        rmsAdapter.close();
        AppGlobals.lastCommand = rmsAdapter.getString("SYSTEM_ID");
        rmsAdapter.close();
        AppGlobals.lastResponse = rmsAdapter.getString("DEVICE_ID");
        rmsAdapter.close();
        AppGlobals.warningId = rmsAdapter.getInt("WARNING_ID");
        rmsAdapter.close();
        AppGlobals.stockPondId = rmsAdapter.getInt("STOCKPOND_ID");
        rmsAdapter.close();
        AppGlobals.vipFlag = rmsAdapter.getInt("IS_VIP");
        rmsAdapter.close();
        AppGlobals.tableF10 = rmsAdapter.getInt("TABLE_F10");
        rmsAdapter.close();
        AppGlobals.firstView = rmsAdapter.getInt("FIRST_VIEW");
        rmsAdapter.close();
        AppGlobals.infoAutoShow = rmsAdapter.getInt("INFO_AUTO_SHOW");
        rmsAdapter.close();
        AppGlobals.itemIndex = rmsAdapter.getInt("COMPANY_ID");
        rmsAdapter.close();
        AppGlobals.synchroAuto = rmsAdapter.getInt("SYNCHRO_AUTO");
        rmsAdapter.close();
        AppGlobals.screenAutoRevolve = rmsAdapter.getInt("SCREEN_AUTO_REVOLVE");
        rmsAdapter.close();
        AppGlobals.timeRank = rmsAdapter.getInt("TIME_RANK");
        // A stored 0 means the value was never set, so 15, 15 and 5 become the defaults for
        // timeRank, timeKline and timeMinute. SERVER_CHOICE and SMSMESSAGEBOX_CHOICE below follow
        // the same pattern.
        if (AppGlobals.timeRank == 0) {
            AppGlobals.timeRank = 15;
        }
        rmsAdapter.close();
        AppGlobals.timeKline = rmsAdapter.getInt("TIME_KLINE");
        if (AppGlobals.timeKline == 0) {
            AppGlobals.timeKline = 15;
        }
        rmsAdapter.close();
        AppGlobals.timeMinute = rmsAdapter.getInt("TIME_MINUTE");
        if (AppGlobals.timeMinute == 0) {
            AppGlobals.timeMinute = 5;
        }
        rmsAdapter.close();
        AppGlobals.serverChoice = rmsAdapter.getInt("SERVER_CHOICE");
        rmsAdapter.close();
        if (AppGlobals.serverChoice == 0) {
            AppGlobals.serverChoice = 2;
        }
        AppGlobals.shortcutMenuIndexes = rmsAdapter.getBytes("SHORTCUT_CHOICE");
        rmsAdapter.close();
        // Default shortcut indexes when none are stored. messageBoxChoice defaults to three zero
        // bytes.
        if (AppGlobals.shortcutMenuIndexes == null) {
            AppGlobals.shortcutMenuIndexes = new byte[]{(byte) 16, (byte) 3, (byte) 5, (byte) 15};
        }
        AppGlobals.messageBoxChoice = rmsAdapter.getBytes("MESSAGEBOX_CHOICE");
        if (AppGlobals.messageBoxChoice == null) {
            AppGlobals.messageBoxChoice = new byte[3];
        }
        rmsAdapter.close();
        AppGlobals.smsMessageBoxChoice = rmsAdapter.getInt("SMSMESSAGEBOX_CHOICE");
        if (AppGlobals.smsMessageBoxChoice == 0) {
            AppGlobals.smsMessageBoxChoice = 1;
        }
        rmsAdapter.close();
        byte[] chosenNameBytes = rmsAdapter.getBytes("STOCK_FREE");
        rmsAdapter.close();
        // On first run the watch list is seeded from MenuResources.indexCodes and saved at once.
        // Later runs decode the stored string vector.
        if (chosenNameBytes == null) {
            for (i = 0; i < MenuResources.indexCodes.length; i++) {
                Logger2.addSelfStock(MenuResources.indexCodes[i]);
            }
            Logger2.saveSelfStocks();
        } else {
            AppGlobals.selfStocks = new PacketReader(chosenNameBytes).readStringVector();
        }
        AppGlobals.markName = rmsAdapter.getInt("MARK_NAME");
        rmsAdapter.close();
        AppGlobals.dragStartY = rmsAdapter.getInt("AUTO_LOGIN");
        rmsAdapter.close();
        byte[] chosenCodeBytes = rmsAdapter.getBytes("STOCK_LATER");
        rmsAdapter.close();
        // Recent codes and their types default to MenuResources.indexCodes and zeroCounts in
        // parallel, so both vectors keep matching lengths.
        if (chosenCodeBytes != null) {
            AppGlobals.pendingCodes = new PacketReader(chosenCodeBytes).readStringVector();
        } else {
            AppGlobals.pendingCodes.removeAllElements();
            for (i = 0; i < MenuResources.indexCodes.length; i++) {
                AppGlobals.pendingCodes.add(MenuResources.indexCodes[i]);
            }
        }
        byte[] chosenTypeBytes = rmsAdapter.getBytes("STOCK_LATER_TYPE");
        rmsAdapter.close();
        if (chosenTypeBytes != null) {
            AppGlobals.pendingIds = new PacketReader(chosenTypeBytes).readIntegerVector();
        } else {
            AppGlobals.pendingIds.removeAllElements();
            for (i = 0; i < MenuResources.zeroCounts.length; i++) {
                AppGlobals.pendingIds.add(new Integer(MenuResources.zeroCounts[i]));
            }
        }
        // The stored keys feed AppGlobals fields under different names: PHONE_NUMBER goes to
        // userName, USER_ID to password, USER_NAME to token, USER_PASSWORD to serverAddress,
        // USER_MD5_PASSWORD to updateUrl and USER_RANID to serverPort. Dialog 5 writes these same
        // keys back as empty strings.
        AppGlobals.userName = rmsAdapter.getString("PHONE_NUMBER");
        rmsAdapter.close();
        if (AppGlobals.userName == null) {
            AppGlobals.userName = "";
        }
        AppGlobals.password = rmsAdapter.getString("USER_ID");
        rmsAdapter.close();
        if (AppGlobals.password == null) {
            AppGlobals.password = "";
        }
        AppGlobals.token = rmsAdapter.getString("USER_NAME");
        rmsAdapter.close();
        if (AppGlobals.token == null) {
            AppGlobals.token = "";
        }
        AppGlobals.serverAddress = rmsAdapter.getString("USER_PASSWORD");
        rmsAdapter.close();
        if (AppGlobals.serverAddress == null) {
            AppGlobals.serverAddress = "";
        }
        AppGlobals.updateUrl = rmsAdapter.getString("USER_MD5_PASSWORD");
        rmsAdapter.close();
        if (AppGlobals.updateUrl == null) {
            AppGlobals.updateUrl = "";
        }
        AppGlobals.serverPort = rmsAdapter.getString("USER_RANID");
        rmsAdapter.close();
        if (AppGlobals.serverPort == null) {
            AppGlobals.serverPort = "";
        }
        // A stored image that cannot be decoded is ignored. splashDrawable then stays null and
        // onTimer never sets a background.
        byte[] imageBytes = rmsAdapter.getBytes("OPEN_ADS_PICTURE");
        rmsAdapter.close();
        if (imageBytes != null) {
            try {
                this.splashDrawable = new BitmapDrawable(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
            } catch (Exception e) {
            }
        }
        // columnWidth, from FIRST_WARN, being 0 adds the 2954 frame to the login request and
        // routes navigation to BulletScreen with screenId 10.
        AppGlobals.columnWidth = rmsAdapter.getInt("FIRST_WARN");
        rmsAdapter.close();
        AppGlobals.stockPondWarn = rmsAdapter.getInt("STOCKPOND_WARN");
        rmsAdapter.close();
        AppGlobals.mineStockSum = rmsAdapter.getInt("MINESTOCK_SUM");
        rmsAdapter.close();
        if (AppGlobals.mineStockSum == 0) {
            AppGlobals.mineStockSum = 50;
        }
        AppGlobals.notFirstIn = rmsAdapter.getInt("NOT_FIRST_IN") == 1;
        AppGlobals.hotkeyTitle = rmsAdapter.getStringArray("HOTKEY_TITLE");
        rmsAdapter.close();
        // Each hotkey set is copied from the instance defaults only when the store has none. The
        // copy keeps later edits to AppGlobals from reaching the defaults.
        if (AppGlobals.hotkeyTitle == null) {
            AppGlobals.hotkeyTitle = new String[this.hotkeyTitles.length];
            System.arraycopy(this.hotkeyTitles, 0, AppGlobals.hotkeyTitle, 0, this.hotkeyTitles.length);
        }
        AppGlobals.hotkeyCheck = rmsAdapter.getBooleanArray("HOTKEY_CHECK");
        rmsAdapter.close();
        if (AppGlobals.hotkeyCheck == null) {
            AppGlobals.hotkeyCheck = new boolean[this.hotkeyChecks.length];
            System.arraycopy(this.hotkeyChecks, 0, AppGlobals.hotkeyCheck, 0, this.hotkeyChecks.length);
        }
        AppGlobals.hotkeyId = rmsAdapter.getBytes("HOTKEY_ID");
        rmsAdapter.close();
        if (AppGlobals.hotkeyId == null) {
            AppGlobals.hotkeyId = new byte[this.hotkeyIds.length];
            System.arraycopy(this.hotkeyIds, 0, AppGlobals.hotkeyId, 0, this.hotkeyIds.length);
        }
        AppGlobals.hotkeyTitle2 = rmsAdapter.getStringArray("HOTKEY_TITLE_2");
        rmsAdapter.close();
        if (AppGlobals.hotkeyTitle2 == null) {
            AppGlobals.hotkeyTitle2 = new String[this.hotkeyTitles.length];
            System.arraycopy(this.hotkeyTitles, 0, AppGlobals.hotkeyTitle2, 0, this.hotkeyTitles.length);
        }
        AppGlobals.hotkeyCheck2 = rmsAdapter.getBooleanArray("HOTKEY_CHECK_2");
        rmsAdapter.close();
        if (AppGlobals.hotkeyCheck2 == null) {
            AppGlobals.hotkeyCheck2 = new boolean[this.hotkeyChecks.length];
            System.arraycopy(this.hotkeyChecks, 0, AppGlobals.hotkeyCheck2, 0, this.hotkeyChecks.length);
        }
        AppGlobals.hotkeyId2 = rmsAdapter.getBytes("HOTKEY_ID_2");
        rmsAdapter.close();
        if (AppGlobals.hotkeyId2 == null) {
            AppGlobals.hotkeyId2 = new byte[this.hotkeyIds.length];
            System.arraycopy(this.hotkeyIds, 0, AppGlobals.hotkeyId2, 0, this.hotkeyIds.length);
        }
        AppGlobals.hotkeyTitle3 = rmsAdapter.getStringArray("HOTKEY_TITLE_3");
        rmsAdapter.close();
        if (AppGlobals.hotkeyTitle3 == null) {
            AppGlobals.hotkeyTitle3 = new String[this.hotkeyTitles.length];
            System.arraycopy(this.hotkeyTitles, 0, AppGlobals.hotkeyTitle3, 0, this.hotkeyTitles.length);
        }
        AppGlobals.hotkeyCheck3 = rmsAdapter.getBooleanArray("HOTKEY_CHECK_3");
        rmsAdapter.close();
        if (AppGlobals.hotkeyCheck3 == null) {
            AppGlobals.hotkeyCheck3 = new boolean[this.hotkeyChecks.length];
            System.arraycopy(this.hotkeyChecks, 0, AppGlobals.hotkeyCheck3, 0, this.hotkeyChecks.length);
        }
        AppGlobals.hotkeyId3 = rmsAdapter.getBytes("HOTKEY_ID_3");
        rmsAdapter.close();
        if (AppGlobals.hotkeyId3 == null) {
            AppGlobals.hotkeyId3 = new byte[this.hotkeyIds.length];
            System.arraycopy(this.hotkeyIds, 0, AppGlobals.hotkeyId3, 0, this.hotkeyIds.length);
        }
        CacheManager.getInstance();
        // Cached news JSON, when present, is decoded into a fresh AppGlobals news object.
        String json = CacheManager.readCache(this, "newsjson");
        if (json != null) {
            AppGlobals.initJpNews();
            AppGlobals.getJpNews().decode(json);
        }
        byte[] topicStrBytes = rmsAdapter.getBytes("TOPIC_FREE");
        rmsAdapter.close();
        if (topicStrBytes != null) {
            AppGlobals.topicFree = new PacketReader(topicStrBytes).readStringVector();
        }
        byte[] attentionStrBytes = rmsAdapter.getBytes("ATTENTION");
        rmsAdapter.close();
        if (attentionStrBytes != null) {
            AppGlobals.attention = new PacketReader(attentionStrBytes).readStringVector();
        }
        this.screenId = 100;
        setContentView(2130903127);
        this.telephonyManager = (TelephonyManager) getSystemService("phone");
        this.needsReload = true;
        // A launch from a notification carries a code and name (for the minute screen) or a URL
        // (for the browser screen). These choose the destination in onTimer.
        Bundle bundle = getIntent().getExtras();
        this.names = getResources().getString(2131296315);
        if (bundle != null) {
            this.isNotification = bundle.getBoolean("isNotification");
            this.titleText = bundle.getString("code");
            this.subtitle = bundle.getString("name");
            this.isMineNotification = bundle.getBoolean("isMineNotification");
            this.names = bundle.getString("names");
            this.mineUrl = bundle.getString("MineUrl");
        }
        // Stopping WarningService goes through the stopService override below, which sets
        // WarningService.keepRunning first. Any exception is ignored.
        try {
            stopService(new Intent(this, WarningService.class));
        } catch (Exception e2) {
        }
        if (!ScreenMonitor.getInstance().running) {
            ScreenMonitor.getInstance().start2();
        }
        this.subscriberId = this.telephonyManager.getSubscriberId();
        if (this.subscriberId == null) {
            this.subscriberId = "";
        }
        // needsReload is cleared when a stored IMSI exists and differs from the SIM's current
        // subscriber id.
        if (AppGlobals.imsi == null || (AppGlobals.imsi.length() > 0 && !AppGlobals.imsi.equals(this.subscriberId))) {
            this.needsReload = false;
        }
        System.currentTimeMillis();
        long savedLoginTime = this.loginTime;
        setProgressBarVisibility(true);
        this.contentLayout = (FrameLayout) findViewById(2131493344);
        this.screenView = new ProgressMarkerView(this);
        this.contentLayout.addView(this.screenView);
        NetworkManager.lastUrl = rmsAdapter.getString("SERIP");
        rmsAdapter.close();
        this.connectSuccess = rmsAdapter.getInt("CONNCET_SUCCESS");
        rmsAdapter.close();
        this.connFlag = rmsAdapter.getInt("CONN_FLAG");
        rmsAdapter.close();
        this.serverDip = rmsAdapter.getString("SER_DIP");
        rmsAdapter.close();
        // After a recorded failure, or with no saved address, mode 0 is used: the stored SER_DIP
        // address when CONN_FLAG is 1, otherwise a random one. Otherwise mode 1 reuses SERIP as it
        // is.
        if (this.connectSuccess == 1 || NetworkManager.lastUrl == null) {
            this.loginMode3 = 0;
            if (this.connFlag != 1 || this.serverDip == null) {
                NetworkManager.lastUrl = pickRandomServerIp();
            } else {
                NetworkManager.lastUrl = this.serverDip;
                AppGlobals.useDirectIp = true;
            }
            // Splits host:port into lastParam and state. When parsing fails, CONN_FLAG is reset to
            // 0 so SER_DIP is not tried again, and a random address is parsed instead.
            try {
                String[] temp = Logger2.splitAddress(NetworkManager.lastUrl);
                NetworkManager.lastParam = temp[0].trim();
                NetworkManager.state = Integer.parseInt(temp[1].trim());
            } catch (Exception e3) {
                rmsAdapter.putInt("CONN_FLAG", 0);
                rmsAdapter.close();
                String[] temp = Logger2.splitAddress(NetworkManager.lastUrl = pickRandomServerIp());
                NetworkManager.lastParam = temp[0].trim();
                NetworkManager.state = Integer.parseInt(temp[1].trim());
            }
        } else {
            // No fallback here: a saved SERIP that cannot be parsed throws out of initViews.
            this.loginMode3 = 1;
            String[] temp = Logger2.splitAddress(NetworkManager.lastUrl);
            NetworkManager.lastParam = temp[0];
            NetworkManager.state = Integer.parseInt(temp[1]);
        }
        // Creates the shared web view and its clients and starts loading the news page ahead of
        // time, with a time key appended to the URL.
        AppGlobals.webController = new ProgressBar2(this);
        AppGlobals.webView = new WebView(this);
        AppGlobals.webView.loadUrl("http://news.example/wap/news/news/gaoduan/index_ydwdh.html?keytime=" + BitmapLoader.currentTimeKey());
        AppGlobals.webView.getSettings().setJavaScriptEnabled(true);
        AppGlobals.webView.setWebViewClient(new InitWebViewClient(this));
        AppGlobals.webView.setWebChromeClient(new InitWebChromeClient(this));
        new AccountDb(this).close();
        readNetworkType();
        readWifiSsid();
        Logger2.log("GprsGhoice" + NetworkManager.netMode);
        Logger2.log("NetworkInfo APN", this.networkType);
        // On Wi-Fi, netMode is 4 and the proxy comes from WIFI_PROXY and WIFI_PORT. A stored empty
        // string means no proxy, while a missing (null) value also ends with proxyHost null.
        // errorCount receives the port.
        if (this.networkType.equals("wifi")) {
            NetworkManager.netMode = 4;
            String wifiProxy = rmsAdapter.getString("WIFI_PROXY");
            rmsAdapter.close();
            i = rmsAdapter.getInt("WIFI_PORT");
            rmsAdapter.close();
            if (wifiProxy != null && wifiProxy.length() == 0) {
                NetworkManager.proxyHost = null;
                NetworkManager.errorCount = 0;
            } else {
                NetworkManager.proxyHost = wifiProxy;
                NetworkManager.errorCount = i;
            }
        }
        Logger2.log("GprsGhoice+WIFI:" + NetworkManager.netMode);
        // Otherwise the system default proxy is used. No proxy gives netMode 1. A proxy equal to
        // one of the two fixed addresses gives netMode 2 or 3. Any other proxy is dropped and
        // netMode 1 is used.
        if (NetworkManager.netMode != 4) {
            NetworkManager.proxyHost = Proxy.getDefaultHost();
            NetworkManager.errorCount = Proxy.getDefaultPort();
            if (NetworkManager.proxyHost == null) {
                NetworkManager.netMode = 1;
                NetworkManager.errorCount = 0;
            } else if (isIpPrefixMatch(NetworkManager.proxyHost, "10.0.0.172")) {
                NetworkManager.netMode = 2;
            } else if (isIpPrefixMatch(NetworkManager.proxyHost, "10.0.0.200")) {
                NetworkManager.netMode = 3;
            } else {
                NetworkManager.netMode = 1;
                NetworkManager.proxyHost = null;
                NetworkManager.errorCount = 0;
            }
        }
        AppGlobals.timeoutSeconds = 30;
    }

    /**
     * Called on every tick. It repaints the progress view and advances the phase state machine.
     * The phase blocks run in the order 2, 1, 0, so a phase change made late in a tick is first
     * acted on in the next tick.
     */
    @Override
    public final void onTimer() {
        if (this.screenView != null) {
            this.screenView.postInvalidate();
            // The first tick starts the timeout window.
            if (this.lastActiveTime == 0) {
                this.lastActiveTime = System.currentTimeMillis();
            }
            // Normal path: still inside the 30000-unit window, or exiting, or paused. While
            // exitRequested or paused is set, the timeout below never fires.
            if (AppGlobals.clockTime - this.lastActiveTime < 30000 || this.exitRequested || this.paused) {
                if (this.phase == 2) {
                    // Holds whenever progress is between 85 and 90. The 2936 login reply sets 92
                    // to release the hold, after which progress climbs to the cap of 105.
                    if (this.progress < 85 || this.progress > 90) {
                        this.progress++;
                    }
                    if (this.progress >= 105) {
                        this.progress = 105;
                    }
                    // Splash is applied early in phase 2, at 11, when progress is counted up one
                    // per tick.
                    if (this.progress == 11 && this.splashDrawable != null) {
                        this.screenView.setBackgroundImage(this.splashDrawable);
                    }
                    // At 105, when not paused or suspended, exactly one next screen is opened, in
                    // this order: warning notification, then browser notification, then the
                    // columnWidth 0 bulletin, then the update bulletin, then the normal bulletin.
                    if (this.progress == 105 && !this.loggedIn && !this.paused && !this.suspended) {
                        Bundle bundle;
                        this.loggedIn = true;
                        this.lastActiveTime = AppGlobals.clockTime;
                        if (this.isNotification) {
                            bundle = new Bundle();
                            bundle.putString("code", this.titleText);
                            bundle.putString("name", this.subtitle);
                            bundle.putBoolean("isWarn", true);
                            openScreenWithExtras(MinuteScreen.class, bundle);
                            MinuteScreen.reserved();
                            exitScreen();
                            return;
                        } else if (this.isMineNotification) {
                            bundle = new Bundle();
                            bundle.putString("nexturl", this.mineUrl);
                            bundle.putString("names", this.names);
                            openScreenWithExtras(BrowserScreen.class, bundle);
                            exitScreen();
                            return;
                        } else if (AppGlobals.columnWidth == 0) {
                            bundle = new Bundle();
                            bundle.putInt("screenId", 10);
                            bundle.putString("title", this.noticeText);
                            openScreenWithExtras(BulletScreen.class, bundle);
                            exitScreen();
                            return;
                        } else if (AppGlobals.needTipUpdate == 0 && this.hasNewVersion == 1) {
                            AppGlobals.errorMessage = AppGlobals.deviceId;
                            bundle = new Bundle();
                            bundle.putInt("screenId", 1);
                            openScreenWithExtras(BulletScreen.class, bundle);
                            exitScreen();
                            return;
                        } else if (AppGlobals.errorMessage == null || AppGlobals.errorMessage.length() == 0) {
                            AppGlobals.errorMessage = "欢迎使用示例通信精品业务—示例财经专业版";
                            bundle = new Bundle();
                            bundle.putInt("screenId", 0);
                            openScreenWithExtras(BulletScreen.class, bundle);
                            exitScreen();
                            return;
                        } else {
                            bundle = new Bundle();
                            bundle.putInt("screenId", 0);
                            openScreenWithExtras(BulletScreen.class, bundle);
                            exitScreen();
                            return;
                        }
                    }
                }
                if (this.phase == 1) {
                    // Counts up but holds at exactly 60. handleData sets 62 after the 1000 reply.
                    if (this.progress < 60 || this.progress > 60) {
                        this.progress++;
                    }
                    if (this.progress >= 95) {
                        this.progress = 95;
                    }
                    // From 62, progress rises to 65 and then jumps to 95. On the next tick the
                    // increment and the clamp at 95 reach the else branch, which starts phase 2
                    // and sends the login.
                    if (this.progress == 65) {
                        this.progress = 95;
                    } else if (this.progress == 95) {
                        this.lastActiveTime = AppGlobals.clockTime;
                        this.phase = 2;
                        this.progress = 0;
                        sendLoginRequest();
                    }
                    if (this.progress == 1 && this.splashDrawable != null) {
                        this.screenView.setBackgroundImage(this.splashDrawable);
                    }
                }
                // Adds 10 per tick from 0. The work below runs on the tick that starts at 90, and
                // the phase change then leaves progress at 10 after the final add.
                if (this.phase == 0) {
                    if (this.progress == 90) {
                        this.lastActiveTime = AppGlobals.clockTime;
                        // A company id of 0 means unset, so it is read from the compId.txt asset
                        // (at most 128 bytes), parsed as an int and persisted under COMPANY_ID.
                        // buildDeviceKey uses this value as the key prefix.
                        if (AppGlobals.itemIndex == 0) {
                            String s = "";
                            InputStream in = null;
                            try {
                                in = getResources().getAssets().open("compId.txt");
                                byte[] buffer = new byte[128];
                                s = EncodingUtils.getString(buffer, 0, in.read(buffer, 0, buffer.length), "UTF-8");
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException e) {
                                        Log.e("", "Could not close stream");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException closeError) {
                                        Log.e("", "Could not close stream");
                                    }
                                }
                            } catch (Throwable th) {
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException closeError) {
                                        Log.e("", "Could not close stream");
                                    }
                                }
                                throw th;
                            }
                            // A missing or empty asset leaves the id at 0. Non-numeric content
                            // makes parseInt throw out of onTimer.
                            if (TextUtils.isEmpty(s)) {
                                AppGlobals.itemIndex = 0;
                            } else {
                                AppGlobals.itemIndex = Integer.parseInt(s);
                                if (rmsAdapter == null) {
                                    rmsAdapter = new RmsAdapter(this);
                                }
                                rmsAdapter.putInt("COMPANY_ID", AppGlobals.itemIndex);
                                rmsAdapter.close();
                            }
                        }
                        if (this.phase == 0) {
                            // Mode 0 first fetches the server list with a standalone 1000 request
                            // through ConnectionManager. A retryLimit of 0 is raised to 1 before
                            // that, which sendLoginRequest maps to choice 0.
                            if (this.loginMode3 == 0) {
                                this.phase = 1;
                                this.progress = 0;
                                if (AppGlobals.retryLimit == 0) {
                                    AppGlobals.retryLimit = 1;
                                }
                                new RequestFrame((byte) 0);
                                RequestFrame reqFrame = new RequestFrame(1000);
                                reqFrame.writeString(AppGlobals.brandName);
                                if (AppGlobals.lastCommand == null || AppGlobals.lastCommand.length() == 0) {
                                    AppGlobals.lastCommand = buildDeviceKey(this.telephonyManager);
                                }
                                if (AppGlobals.lastResponse == null || AppGlobals.lastResponse.length() == 0) {
                                    AppGlobals.lastResponse = getDeviceId(this);
                                }
                                reqFrame.writeString(AppGlobals.lastCommand);
                                reqFrame.writeString(AppGlobals.carrierId);
                                reqFrame.writeByte(AppGlobals.vipFlag);
                                reqFrame.writeByte(1);
                                reqFrame.writeIntArray(new int[]{1});
                                Request2 request = new Request2(reqFrame, 100);
                                this.networkTask = new ConnectionManager(this, request);
                                this.networkTask.connect();
                            } else {
                                this.phase = 2;
                                this.progress = 0;
                                sendLoginRequest();
                            }
                        }
                    }
                    this.progress += 10;
                }
                // Every non-timeout tick ends by showing the current percent.
                this.screenView.setPercent(this.progress);
                return;
            }
            // Stall: the window restarts, and the failure is reported through the same path as
            // network errors.
            this.lastActiveTime = AppGlobals.clockTime;
            handleException(new Exception("socketException!"));
        }
    }

    /**
     * Frees the view's bitmaps and drops the splash and connection references.
     */
    @Override
    public final void releaseResources() {
        if (this.screenView != null) {
            this.screenView.releaseBitmaps();
        }
        this.splashDrawable = null;
        this.networkTask = null;
    }

    @Override
    public final void buildMenu(Menu menu) {
    }

    /**
     * Acts only on the first failure while connecting is false. It disconnects, clears the monitor
     * cache and persists CONNCET_SUCCESS=1 so the next initViews chooses a new server in mode 0.
     * It then shows dialog 2.
     */
    @Override
    public final void handleException(Exception httpException) {
        Logger2.log(toString(), "httpException = " + this.connecting + "  " + httpException.toString());
        httpException.printStackTrace();
        if (!this.connecting) {
            if (this.networkTask != null) {
                this.networkTask.disconnect();
            }
            this.connecting = true;
            System.out.println("InitScreen->Network.allCleanUp()");
            ScreenMonitor.getInstance().getCache().cleanup();
            this.connectStatus = 1;
            if (rmsAdapter == null) {
                rmsAdapter = new RmsAdapter(this);
            }
            rmsAdapter.putInt("CONNCET_SUCCESS", this.connectStatus);
            rmsAdapter.close();
            showDialog(2);
        }
    }

    /**
     * Reads the reply to each frame number in turn: 1000, 2947, 2936, 2954, 2972. A frame missing
     * from this response is skipped. The order matters because the 2972 check uses loginSucceeded
     * set by 2936 in the same call. Each call also restarts the timeout window.
     */
    @Override
    public final void handleData(Response response2) {
        // Reads the server list, notice text, version string, download URL and new-version flag in
        // wire order. Every read must match the reply layout, including the values that are
        // discarded.
        byte[] bytesB = response2.getResponse(1000);
        if (bytesB != null) {
            PacketReader reader = new PacketReader(bytesB);
            AppGlobals.serverList = reader.readStringArray();
            reader.readStringArray();
            String content = reader.readString();
            AppGlobals.errorMessage = Logger2.formatText(content);
            Logger2.log("公告信息 = " + content);
            content = reader.readString();
            String aVersion = content.trim();
            Logger2.log("新版本号 = " + content);
            content = reader.readString();
            AppGlobals.downloadUrl = content.trim();
            Logger2.log("下载地址 = " + content);
            this.hasNewVersion = reader.readByte();
            reader.readByte();
            try {
                // A tipFlag of 0, or any read failure in this block, sets optionFlag true.
                int tipFlag = reader.readByte();
                reader.readByte();
                reader.readShort();
                AppGlobals.deviceId = reader.readString();
                // A new version resets needTipUpdate to 0 so the update bulletin is shown. When no
                // version was stored, only NEWVERSION is persisted. When the version changed,
                // NEEDTIPUPDATE is persisted as well.
                if (this.hasNewVersion == 1) {
                    if (AppGlobals.newVersion == null) {
                        AppGlobals.newVersion = aVersion;
                        AppGlobals.needTipUpdate = 0;
                        rmsAdapter.putString("NEWVERSION", aVersion);
                        rmsAdapter.close();
                    } else if (!AppGlobals.newVersion.equals(aVersion)) {
                        AppGlobals.newVersion = aVersion;
                        AppGlobals.needTipUpdate = 0;
                        rmsAdapter.putInt("NEEDTIPUPDATE", AppGlobals.needTipUpdate);
                        rmsAdapter.close();
                        rmsAdapter.putString("NEWVERSION", aVersion);
                        rmsAdapter.close();
                    }
                } else if (AppGlobals.newVersion == null) {
                    AppGlobals.newVersion = aVersion;
                }
                if (tipFlag == 0) {
                    AppGlobals.optionFlag = true;
                } else {
                    AppGlobals.optionFlag = false;
                }
            } catch (Exception e) {
                AppGlobals.optionFlag = true;
            }
            reader.readShort();
            reader.readByte();
            reader.readStringArray();
            // rec records follow. Only records whose leading int is 1 carry an address list. Each
            // entry's text after the last colon is its group key.
            int rec = reader.readShort();
            Logger2.log("count: " + rec);
            Map<String, Vector<String>> idRunString = new HashMap<>();
            for (int i = 0; i < rec; i++) {
                if (reader.readIntLE() == 1) {
                    String[] ips = reader.readStringArray();
                    for (String str : ips) {
                        String key = str.substring(str.lastIndexOf(":") + 1);
                        String code = str.substring(0, str.lastIndexOf(":"));
                        Vector<String> iplist = idRunString.get(key);
                        if (iplist != null) {
                            iplist.add(code);
                        } else {
                            iplist = new Vector<>();
                            iplist.add(code);
                        }
                        idRunString.put(key, iplist);
                    }
                }
            }
            AppGlobals.serverGroups = idRunString;
            Logger2.saveCloudServers();
            // When a group key is set and that group is non-empty, one address from it is chosen
            // at random as cloudServer.
            if (!(AppGlobals.serverGroups == null || TextUtils.isEmpty(AppGlobals.serverGroupKey))) {
                List<String> ipList = AppGlobals.serverGroups.get(AppGlobals.serverGroupKey);
                if (ipList != null && ipList.size() > 0) {
                    int rand = new Random().nextInt(ipList.size());
                    AppGlobals.cloudServer = ipList.get(rand >= ipList.size() ? 0 : rand);
                    Logger2.log("coudStr: " + AppGlobals.cloudServer);
                }
            }
            // The first listed server is always persisted as SERIP, but it replaces the live
            // address only in mode 0. Mode 1 keeps the address that it just logged in through.
            String tmpip = AppGlobals.serverList[0];
            String[] tempip = Logger2.splitAddress(tmpip);
            String TempIP = tempip[0];
            int TempPort = Integer.parseInt(tempip[1]);
            if (this.loginMode3 == 0) {
                NetworkManager.lastUrl = tmpip;
                NetworkManager.lastParam = TempIP;
                NetworkManager.state = TempPort;
            }
            rmsAdapter.putString("SERIP", tmpip);
            rmsAdapter.close();
            // Removing the trailing R before storing means later runs load a SYSTEM_ID without it
            // and do not rebuild the key.
            if (AppGlobals.lastCommand.endsWith("R")) {
                AppGlobals.lastCommand = AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1);
            }
            rmsAdapter.putString("SYSTEM_ID", AppGlobals.lastCommand);
            rmsAdapter.close();
            if (AppGlobals.lastResponse != null) {
                rmsAdapter.putString("DEVICE_ID", AppGlobals.lastResponse);
                rmsAdapter.close();
            }
            AppGlobals.tickCount = 0;
            // Releases the phase-1 hold at 60 in mode 0.
            if (this.loginMode3 == 0) {
                ScreenMonitor.getInstance().getCache().cleanup();
                this.progress = 62;
                try {
                    Thread.sleep(100);
                } catch (Exception e2) {
                }
            }
        }
        // Menu labels: each entry carries a 1-based slot number. Entries outside slots 1 to 11 are
        // dropped.
        byte[] bytesC = response2.getResponse(2947);
        if (bytesC != null) {
            PacketReader reader = new PacketReader(bytesC);
            int count = reader.readShort();
            AppGlobals.menuTexts = new String[11];
            for (int i = 0; i < count; i++) {
                int num = reader.readByte() - 1;
                String s = reader.readString();
                if (num < AppGlobals.menuTexts.length && num >= 0) {
                    AppGlobals.menuTexts[num] = Logger2.formatText(s);
                }
            }
        }
        // Login result. Signs 0, 7 and 10 count as success, and sign 10 is caught here before the
        // later check for signs of 10 and above. Signs 6 and 9 read an extra long before the
        // common fields. Signs 4 and those above 10 show the retry dialog and stop parsing.
        byte[] bytesBB = response2.getResponse(2936);
        if (bytesBB != null) {
            rmsAdapter.putInt("GPRS_CHOICE", AppGlobals.retryLimit);
            rmsAdapter.close();
            PacketReader reader = new PacketReader(bytesBB);
            int sign = reader.readByte();
            Logger2.log("LOGIN sign = " + sign);
            if (sign == 0 || sign == 7 || sign == 10) {
                handleLoginResponse(reader);
                AppGlobals.loginSucceeded = true;
                // Sign 7 succeeds but suspends navigation and opens dialog 5, which clears and
                // persists empty credentials before offering only exit.
                if (sign == 7) {
                    this.suspended = true;
                    AppGlobals.tickCount = 0;
                    showDialog(5);
                }
            } else if (sign == 6) {
                AppGlobals.tickCount = reader.readLong();
                Logger2.log("key = " + AppGlobals.tickCount);
                AppGlobals.tickCount = 0;
                AppGlobals.passwordError = true;
                showMessage("尊敬的用户\n本次登录密码验证错误！");
            } else if (sign == 9) {
                AppGlobals.tickCount = reader.readLong();
                AppGlobals.errorMessage = "尊敬的用户\n您的帐户已经过期！\n如有疑问联系客服：000-00000000 询问具体原因。";
            } else if (sign >= 10) {
                showDialog(4);
                return;
            } else {
                if (sign == 8) {
                    AppGlobals.errorMessage = "尊敬的用户\n您的帐户已经过期！\n如有疑问联系客服：000-00000000 询问具体原因。";
                } else if (sign == 2) {
                    AppGlobals.passwordError = true;
                    showMessage("尊敬的用户\n本次登录密码验证错误！");
                } else if (sign == 4) {
                    showDialog(4);
                    return;
                }
                // For any remaining sign (2, 8 or others), a non-empty password replaces the
                // message with the no-VIP text, including the expiry text set for sign 8.
                if (AppGlobals.password != null && AppGlobals.password.length() > 0) {
                    AppGlobals.errorMessage = "尊敬的用户，本次登录失败，未获取到您的VIP权限!\n请联系客服：000-00000000 询问具体原因。\n您可以继续进入使用，但是权限为普通用户权限。";
                }
            }
            // Cleared for every sign that reaches this point, including 2 and 6, after those
            // branches have shown their message.
            AppGlobals.passwordError = false;
            // Only signs 0 and 7 grant VIP. Sign 10 logs in without it.
            if (sign == 0 || sign == 7) {
                AppGlobals.vipFlag = 1;
                rmsAdapter.putInt("IS_VIP", AppGlobals.vipFlag);
                rmsAdapter.close();
            } else {
                AppGlobals.vipFlag = 0;
                rmsAdapter.putInt("IS_VIP", AppGlobals.vipFlag);
                rmsAdapter.close();
            }
            AppGlobals.limits = reader.readLong();
            Logger2.log("Globe.limits = " + AppGlobals.limits);
            rmsAdapter.putLong("LIMITS", AppGlobals.limits);
            rmsAdapter.close();
            AppGlobals.cmccVip = 0;
            // Bit 15 of limits sets cmccVip. For example, limits 0x8001 has bit 15 set and gives
            // 1, while 0x7FFF gives 0.
            if (((int) ((AppGlobals.limits >>> 15) & 1)) != 0) {
                AppGlobals.cmccVip = 1;
            }
            rmsAdapter.putInt("CMCC_VIP", AppGlobals.cmccVip);
            rmsAdapter.close();
            parseLimits(reader);
            // Feature names are indexed by id. Ids beyond limitNames are ignored.
            int fcount = reader.readShort();
            for (int i = 0; i < fcount; i++) {
                int fid = reader.readByte();
                String fname = reader.readString();
                if (fid < AppGlobals.limitNames.length) {
                    AppGlobals.limitNames[fid] = fname;
                }
            }
            // Releases the phase-2 hold (85 to 90). Storing CONNCET_SUCCESS=0 lets the next start
            // reuse the saved server in mode 1.
            this.progress = 92;
            rmsAdapter.putInt("CONNCET_SUCCESS", 0);
            rmsAdapter.close();
        }
        // Decodes the notice with CipherDecoder: its body becomes the bulletin message and its
        // title becomes noticeText.
        byte[] bytesCC = response2.getResponse(2954);
        if (bytesCC != null) {
            PacketReader reader = new PacketReader(bytesCC);
            reader.readShort();
            String content = reader.readString();
            CipherDecoder decoder = new CipherDecoder(this);
            decoder.decode(content.getBytes());
            content = decoder.getText();
            this.noticeText = decoder.getTitle();
            AppGlobals.errorMessage = content;
        }
        byte[] bytesF = response2.getResponse(2972);
        if (bytesF != null) {
            PacketReader reader = new PacketReader(bytesF);
            reader.readByte();
            reader.readShort();
            reader.readShort();
            reader.readShort();
            int id = reader.readIntLE();
            String content = reader.readString();
            // A notice is stored only when a token exists, login succeeded in this reply, and the
            // id is non-zero and differs from the stored NOTICEID.
            if (!(AppGlobals.token.length() == 0 || !AppGlobals.loginSucceeded || AppGlobals.itemCount == id || id == 0)) {
                AppGlobals.itemCount = id;
                AppGlobals.latestNotice = content;
                AppGlobals.pendingNotice = content;
                rmsAdapter.putInt("NOTICEID", AppGlobals.itemCount);
                rmsAdapter.close();
            }
        }
        this.lastActiveTime = System.currentTimeMillis();
    }

    /**
     * Computes screen size and scale factors relative to a 320x480 layout. These derived sizes are
     * stored in AppGlobals for the other screens to use.
     */
    @Override
    public final void initScreenMetrics() {
        getWindow().findViewById(android.R.id.content);
        Rect rectangles = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangles);
        // The visible frame's top edge is taken as the status-bar height. If the content view
        // reports top 0, that height is used instead and the offset is 0.
        int statusBarHeight = rectangles.top;
        AppGlobals.contentTop = getWindow().findViewById(android.R.id.content).getTop();
        if (AppGlobals.contentTop == 0) {
            AppGlobals.contentTop = statusBarHeight;
            AppGlobals.contentOffset = 0;
        } else {
            AppGlobals.contentOffset = AppGlobals.contentTop - statusBarHeight;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppGlobals.screenWidth = metrics.widthPixels;
        // screenHeight excludes contentTop, so the formulas below add it back whenever they need
        // the full height.
        AppGlobals.screenHeight = metrics.heightPixels - AppGlobals.contentTop;
        AppGlobals.density = getResources().getDisplayMetrics().density;
        if (AppGlobals.screenHeight >= AppGlobals.screenWidth) {
            this.orientationMode = 0;
        } else {
            this.orientationMode = 1;
        }
        AppGlobals.scaleX = 1.0f;
        AppGlobals.scaleY = 1.0f;
        // Portrait example: width 480 and full height 800 give widthPercent 150 and layoutPercent
        // 166, so fontLarge is 30. Since 30 is not below 16, the bitmap sample size is 4.
        if (this.orientationMode == 0) {
            AppGlobals.widthPercent = (AppGlobals.screenWidth * 100) / 320;
            AppGlobals.layoutPercent = ((AppGlobals.screenHeight + AppGlobals.contentTop) * 100) / 480;
            AppGlobals.scaleX = ((float) AppGlobals.screenWidth) / 320.0f;
            AppGlobals.scaleY = ((float) (AppGlobals.screenHeight + AppGlobals.contentTop)) / 480.0f;
            AppGlobals.heightPercent = AppGlobals.layoutPercent;
            AppGlobals.layoutScale = AppGlobals.scaleY;
            AppGlobals.wideScale = ((float) AppGlobals.screenWidth) / 480.0f;
            AppGlobals.fontLarge = (AppGlobals.widthPercent * 20) / 100;
            AppGlobals.fontMedium = (AppGlobals.widthPercent * 16) / 100;
            AppGlobals.fontSmall = (AppGlobals.widthPercent * 13) / 100;
            AppGlobals.fontMediumLarge = (AppGlobals.widthPercent * 18) / 100;
            AppGlobals.fontHuge = (AppGlobals.widthPercent * 24) / 100;
            AppGlobals.fontLabel = (AppGlobals.widthPercent * 15) / 100;
            AppGlobals.fontRow = (AppGlobals.widthPercent * 15) / 100;
            AppGlobals.fontTiny = (AppGlobals.widthPercent * 10) / 100;
            AppGlobals.fontWide = (AppGlobals.widthPercent * 54) / 100;
            AppGlobals.textStep10 = (AppGlobals.widthPercent * 10) / 100;
            AppGlobals.textStep12 = (AppGlobals.widthPercent * 12) / 100;
            AppGlobals.textStep14 = (AppGlobals.widthPercent * 14) / 100;
            AppGlobals.textStep16 = (AppGlobals.widthPercent * 16) / 100;
            AppGlobals.textStep18 = (AppGlobals.widthPercent * 18) / 100;
            AppGlobals.textStep20 = (AppGlobals.widthPercent * 20) / 100;
            if (AppGlobals.fontLarge < 16) {
                BitmapLoader.sampleSize = 2;
            } else {
                BitmapLoader.sampleSize = 4;
            }
        } else {
            AppGlobals.widthPercent = (AppGlobals.screenWidth * 100) / 320;
            AppGlobals.heightPercent = ((AppGlobals.screenHeight + AppGlobals.contentTop) * 100) / 480;
            AppGlobals.layoutPercent = ((AppGlobals.screenHeight + AppGlobals.contentTop) * 100) / 320;
            AppGlobals.scaleX = ((float) AppGlobals.screenWidth) / 320.0f;
            AppGlobals.scaleY = ((float) (AppGlobals.screenHeight + AppGlobals.contentTop)) / 480.0f;
            AppGlobals.layoutScale = ((float) (AppGlobals.screenHeight + AppGlobals.contentTop)) / 320.0f;
            AppGlobals.wideScale = ((float) (AppGlobals.screenHeight + AppGlobals.contentTop)) / 480.0f;
            AppGlobals.fontLarge = (AppGlobals.layoutPercent * 20) / 100;
            AppGlobals.fontMedium = (AppGlobals.layoutPercent * 16) / 100;
            AppGlobals.fontSmall = (AppGlobals.layoutPercent * 13) / 100;
            AppGlobals.fontMediumLarge = (AppGlobals.layoutPercent * 18) / 100;
            AppGlobals.fontHuge = (AppGlobals.layoutPercent * 24) / 100;
            AppGlobals.fontLabel = (AppGlobals.layoutPercent * 18) / 100;
            AppGlobals.fontRow = (AppGlobals.layoutPercent * 15) / 100;
            AppGlobals.fontTiny = (AppGlobals.layoutPercent * 10) / 100;
            AppGlobals.fontWide = (AppGlobals.layoutPercent * 54) / 100;
            if (AppGlobals.fontLarge < 16) {
                BitmapLoader.sampleSize = 2;
            } else {
                BitmapLoader.sampleSize = 4;
            }
        }
        // Bar heights scale with density. itemHeight is two rows of fontRow plus 10, and
        // itemInnerHeight is 80 percent of that.
        AppGlobals.titleBarHeight = (int) (42.0f * AppGlobals.density);
        AppGlobals.tabHeight = (int) (40.0f * AppGlobals.density);
        AppGlobals.rowHeight = (AppGlobals.layoutPercent * 48) / 100;
        AppGlobals.itemHeight = (AppGlobals.fontRow * 2) + 10;
        AppGlobals.itemInnerHeight = (AppGlobals.itemHeight * 80) / 100;
        AppGlobals.bottomBarHeight = (int) (79.0f * AppGlobals.density);
        // Needs screenView from initViews, so metrics must not be computed before initViews has
        // run.
        this.screenView.loadBitmaps();
    }

    /**
     * Depends on initScreenMetrics. Example: screenHeight 750 and heightPercent 166 leave a
     * content height of 750-116=634, and fontLarge 30 then gives 634/48=13 rows, minus one for 12
     * visible rows.
     */
    @Override
    public final void onPostInit() {
        AppGlobals.headerRect = new Rect2((AppGlobals.screenWidth / 2) + 25, 0, (AppGlobals.screenWidth / 2) - 25, 32);
        AppGlobals.contentRect = new Rect2(0, 0, AppGlobals.screenWidth, AppGlobals.screenHeight - ((AppGlobals.heightPercent * 70) / 100));
        AppGlobals.visibleRows = AppGlobals.contentRect.height / (AppGlobals.fontLarge + 18);
        AppGlobals.visibleRows--;
    }

    /**
     * Allocates empty slots for 19 and 11 bitmaps. Nothing is loaded here.
     */
    @Override
    public final void onPreInit() {
        AppGlobals.bmpFrames = new Bitmap[19];
        AppGlobals.bmpAnimFrames = new Bitmap[11];
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Logger2.log(toString(), "onCreateDialog");
        switch (id) {
            // Network failure dialog: the positive button goes to SettingsLaunchListener and the
            // negative button to StartWarningServiceListener.
            case 2:
                return new AlertDialog.Builder(this).setTitle(2131296419).setMessage(2131296420).setPositiveButton(2131296369, new SettingsLaunchListener(this)).setNegativeButton(2131296323, new StartWarningServiceListener(this)).create();
            // Password prompt. It sets connecting, and storing it in dialog2 lets onStart avoid
            // restarting while it is visible. Cancelling it, by button or by back, goes to the
            // KillProcess listeners.
            case 3:
                this.connecting = true;
                LinearLayout inputDlg = (LinearLayout) inflateLayout(2130903082);
                LinearLayout para = (LinearLayout) inputDlg.findViewById(2131493126);
                Button btnOk = (Button) inputDlg.findViewById(2131493127);
                Button btnCancel = (Button) inputDlg.findViewById(2131493128);
                btnOk.setText(getString(2131296320));
                btnCancel.setText(getString(2131296323));
                LinearLayout input = (LinearLayout) inflateLayout(2130903132);
                EditText et = (EditText) input.findViewById(2131493411);
                para.addView(input);
                btnOk.setOnClickListener(new PasswordConfirmListener(this, et, id));
                btnCancel.setOnClickListener(new KillProcessOnClickListener(this, id));
                Dialog dlg = new AlertDialog.Builder(this).setTitle(2131296314).setView(inputDlg).setOnCancelListener(new KillProcessOnCancelListener(this, id)).create();
                this.dialog2 = dlg;
                return dlg;
            // Retry dialog used for login signs 4 and above 10. Its listeners handle the retry.
            case 4:
                this.connecting = true;
                return new AlertDialog.Builder(this).setTitle(2131296324).setMessage(2131296414).setPositiveButton(2131296320, new RetryOnClickListener(this)).setOnCancelListener(new RetryOnCancelListener(this)).create();
            // Clears all stored credentials, both in memory and in rmsAdapter, at the moment the
            // dialog is created, then offers only exit.
            case 5:
                AppGlobals.userName = "";
                AppGlobals.password = "";
                AppGlobals.token = "";
                AppGlobals.serverAddress = "";
                AppGlobals.serverPort = "";
                rmsAdapter.putString("PHONE_NUMBER", AppGlobals.userName);
                rmsAdapter.close();
                rmsAdapter.putString("USER_ID", AppGlobals.password);
                rmsAdapter.close();
                rmsAdapter.putString("USER_NAME", AppGlobals.token);
                rmsAdapter.close();
                rmsAdapter.putString("USER_PASSWORD", AppGlobals.serverAddress);
                rmsAdapter.close();
                rmsAdapter.putString("USER_RANID", AppGlobals.serverPort);
                rmsAdapter.close();
                return new AlertDialog.Builder(this).setTitle(2131296324).setMessage(2131296415).setPositiveButton(2131296320, new ExitOnClickListener(this)).setOnCancelListener(new ExitOnCancelListener(this)).create();
            default:
                return super.onCreateDialog(id);
        }
    }

    /**
     * Back key (code 4) finishes the screen, stops the monitor and starts WarningService. All keys
     * return false, so the event is not consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            finish();
            AppGlobals.windowStack.removeElement(this);
            ScreenMonitor.getInstance().stop();
            startService(new Intent(this, WarningService.class));
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPause() {
        this.paused = true;
        super.onPause();
    }

    /**
     * After a failure (connecting is true) the whole startup is rerun when the screen comes back,
     * unless the password dialog is still on screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger2.log(toString(), "start windowsmannager");
        if ((this.dialog2 == null || !this.dialog2.isShowing()) && this.connecting) {
            ScreenMonitor.getInstance().getCache().cleanup();
            initViews();
        }
    }

    /**
     * Metrics need a laid-out window, so they are computed on first focus. The order matters:
     * initScreenMetrics, then onPostInit (which uses its sizes), then onPreInit and the static
     * lists.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !this.initialized) {
            initScreenMetrics();
            NumberFormatter.setTextSize((AppGlobals.layoutPercent * 14) / 100);
            String hardwareInfo = Build.DEVICE;
            // When the device name contains a fixed marker, that marker is sent as searchText in
            // the 104 login packet.
            if (!(hardwareInfo == null || hardwareInfo.equals("") || !hardwareInfo.contains("A1680"))) {
                AppGlobals.searchText = "A1680";
            }
            onPostInit();
            onPreInit();
            initStaticLists();
            this.initialized = true;
        }
    }

    @Override
    public final void onMenuItemSelected(int itemId) {
    }

    /**
     * Every stop of a service from this screen first sets WarningService.keepRunning to true.
     */
    @Override
    public boolean stopService(Intent intent) {
        WarningService.keepRunning = true;
        return super.stopService(intent);
    }
}
