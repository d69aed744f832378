/*
 * WindowsManager is the abstract base activity behind the app's screens. It registers each created
 * screen in AppGlobals.windowStack and removes it again in finish or onDestroy, and it sets up a
 * shared toast, a gesture detector and a bottom popup menu grid. Its send methods build a framed
 * binary request (an outer RequestFrame, often wrapping an inner command frame through
 * RequestPacket) and hand it to ScreenMonitor's cache. handleServerPush decodes the replies by
 * response id, updates AppGlobals and persists values through RmsAdapter. It then opens the
 * dialogs that onCreateDialog builds, so the login and warning flows run as send, push, dialog,
 * send again. Subclasses provide views, timer work, menus and data handling; onCreate must run
 * before showMessage, showPopup or setColumns.
 */
package com.android.dazhihui;

import com.melnero.ydzq.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.callback.ProgressListener;
import com.android.dazhihui.cloud.activity.OptionTradeActivity;
import com.android.dazhihui.net.NetworkManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.service.AdvLoadServer;
import com.android.dazhihui.trade.protocol.TradeManager;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.util.AdsConfigLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.MarketTypeLoader;
import com.android.dazhihui.util.NotificationHelper;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.util.RequestPacket;
import com.android.dazhihui.util.StockQuote;
import com.android.dazhihui.util.UserAction;
import com.android.dazhihui.view.AddWarningScreen;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.DeepResearch;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.MessageWarnScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.RegisterScreen;
import com.android.dazhihui.view.StockInfoScreen;
import com.android.dazhihui.view.StockMineListScreen;
import com.android.dazhihui.view.UserPhoneLoginScreen;
import com.android.dazhihui.vo.AdverPice;
import com.android.dazhihui.vo.AdverVo;
import com.android.dazhihui.widget.FlashIndex;
import com.android.dazhihui.widget.FadeTipView;
import com.melnero.ydzq.dzh;
import com.tracking.PageTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class WindowsManager extends FragmentActivity implements GestureDetector.OnGestureListener, ProgressListener {

	/**
	 * Set by launchActivity to the screen that started the next activity; the static helpers
	 * startScreen and startScreenWithExtras leave it unchanged.
	 */
	protected static WindowsManager currentActivity;
	/**
	 * Points at the most recently created screen, since onCreate overwrites it each time; nothing
	 * in this class resets it when that screen is destroyed.
	 */
	private static WindowsManager sInstance;
	/**
	 * Only one progress dialog is kept: showProgress dismisses the current one before creating its
	 * replacement.
	 */
	protected ProgressDialog progressDialog;
	protected Bundle savedState;
	protected GestureDetector gestureDetector;
	/**
	 * When non-null at onDestroy, it is dismissed and AppGlobals.dialogShowing is cleared.
	 */
	protected Dialog dialog;
	/**
	 * When set by a subclass, 2207 responses fill it and updateFlashIndex rotates through its
	 * entries; while null, 2207 data is ignored.
	 */
	public FlashIndex flashIndex;
	/**
	 * Anchor view for the popup menu and the FadeTipView; set through setFatherLayout and cleared
	 * in onDestroy, so showPopup and showLoadingView need it set first.
	 */
	public View fatherView;
	/**
	 * Becomes true once a 113 registration reply succeeds and the account fields have been stored.
	 */
	public boolean registerDone;
	public FadeTipView loadingView;
	public AlertDialog alertDialog;
	/**
	 * Last fling recognised by onFling: 1 up, 2 down, 3 left, 4 right. A fling that meets no
	 * threshold leaves the previous value.
	 */
	int flingDirection;
	/**
	 * First string of the latest 2602 stock info reply, shown as the message of dialog 1.
	 */
	private String pendingStockName;
	/**
	 * Id of the last dialog built by onCreateDialog, except dialog 1. The 115 failure path reopens
	 * dialogId - 4, and the 113 success path dismisses it.
	 */
	int dialogId;
	private Toast toast;
	private GridView gridView;
	/**
	 * Built once in onCreate around popupRoot; showPopup sizes and shows it, hidePopup dismisses
	 * it.
	 */
	PopupWindow popupWindow;
	/**
	 * Width and height applied on each showPopup; both stay 0 until setPopupConfig is called.
	 */
	private int popupWidth;
	private int popupHeight;
	private MenuIconAdapter popupAdapter;
	private LayoutInflater inflater;
	private ViewGroup popupRoot;
	/**
	 * Phone, code and generated name remembered by sendRegisterRequest so the 113 reply can store
	 * them as the account.
	 */
	String pendingPhone;
	String pendingCode;
	String pendingName;
	/**
	 * Single receiver of 312 packets; setListener replaces any earlier one.
	 */
	private ResponseCallback listener;
	protected String titleText;
	protected String subtitle;
	protected Menu optionsMenu;
	/**
	 * Tags most requests with the sending screen, selects the refresh interval in updateTimeOffset
	 * and is matched by finishActivityById and isPortfolioOpen.
	 */
	public int screenId;
	/**
	 * 0 when the usable height is at least the width, otherwise 1; recomputed by
	 * initScreenMetrics.
	 */
	public int orientationMode;
	/**
	 * Reset to false in onCreate before initViews; if initViews sets it, onCreate finishes the
	 * screen without registering it. The forced-exit reply also sets it.
	 */
	protected boolean exitRequested;
	protected boolean isEquity;
	/**
	 * True from onCreate until the first onResume, so that first resume skips re-registering with
	 * ScreenMonitor and the second layout pass.
	 */
	protected boolean justCreated;
	/**
	 * Selects which dialog follows the 115, 118 and 2936 replies. The shown code sets 0 in
	 * sendOrderStatusRequest, 2 after registration, 3 for phone auto login, or the mode byte of a
	 * 115 reply.
	 */
	public int loginMode;
	protected int keyboardStatus;
	protected ProgressDialog loadingDialog;
	/**
	 * Counters for updateFlashIndex: flashTime counts calls and flashId is the entry shown.
	 */
	private int flashId = 0;
	private int flashTime = 0;
	/**
	 * Removed from the request cache before a re-login after a 115 or 113 reply.
	 */
	protected Request2 pendingRequest = null;
	/**
	 * Clock value of the last refresh; reset to now by resetRequestTime and updateTimeOffset, and
	 * moved back one interval by updateRequestTime.
	 */
	protected long lastRequestTime = 0L;
	/**
	 * Refresh interval picked by updateTimeOffset; updateRequestTime multiplies it by 1000 before
	 * subtracting it from AppGlobals.clockTime.
	 */
	public int timeOffset = 0;
	/**
	 * Title of the last list shown through showChoiceDialog.
	 */
	public String lastTitle = "";
	protected int currentMode = 0;

	/**
	 * Returns the screen whose onCreate ran last, which need not be the visible one.
	 */
	public static WindowsManager getInstance() {
		return sInstance;
	}

	/**
	 * Both branches start the same class; a non-null bundle is copied into the intent's extras
	 * first. currentActivity is set only after startActivity returns.
	 */
	private void launchActivity(Activity context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent();
		if (bundle == null) {
			intent.setClass(context, cls);
			context.startActivity(intent);
		} else {
			intent.putExtras(bundle);
			intent.setClass(context, cls);
			context.startActivity(intent);
		}
		currentActivity = this;
	}

	/**
	 * Static helper for callers outside a screen; unlike openScreen it does not touch
	 * currentActivity.
	 */
	public static void startScreen(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	/**
	 * Same as startScreen, with the bundle's entries added to the intent's extras.
	 */
	public static void startScreenWithExtras(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Builds outer frame 2972 with byte 2, then wraps an inner 111 frame (byte 1 plus the phone)
	 * through RequestPacket and appends its bytes. The request goes out through the pipe path with
	 * checkLogin true. handleServerPush reports the reply under response code 111.
	 * AppGlobals.startTime is stamped after queuing.
	 */
	static void sendVerifyCodeRequest(WindowsManager manager, String phone) {
		RequestFrame localRequestPacket = new RequestFrame(2972);
		localRequestPacket.writeByte(2);
		RequestFrame localPacketBuilder = new RequestFrame(111);
		localPacketBuilder.writeByte(1);
		localPacketBuilder.writeString(phone);
		localRequestPacket.writeBytes(new RequestPacket(localPacketBuilder).getData());
		sendRequestAsync(new Request2(localRequestPacket, manager.screenId, (byte) 0), true);
		localRequestPacket.close();
		AppGlobals.startTime = System.currentTimeMillis();
	}

	/**
	 * The name sent is the upper-cased R.string.sdyj text followed by the phone. The pending
	 * fields are stored before Integer.parseInt(code), so a non-numeric or empty code throws after
	 * they change and before anything is sent. The 113 reply branch of handleServerPush reads the
	 * pending fields back.
	 */
	static void sendRegisterRequest(WindowsManager manager, String phone, String code) {
		String name = manager.getString(R.string.sdyj).toUpperCase() + phone;
		manager.pendingPhone = phone;
		manager.pendingCode = code;
		manager.pendingName = name;
		RequestFrame localRequestPacket = new RequestFrame(2972);
		localRequestPacket.writeByte(2);
		RequestFrame localPacketBuilder = new RequestFrame(113);
		localPacketBuilder.writeInt(Integer.parseInt(code));
		localPacketBuilder.writeString(phone);
		localPacketBuilder.writeString(name);
		localRequestPacket.writeBytes(new RequestPacket(localPacketBuilder).getData());
		sendRequestAsync(new Request2(localRequestPacket, manager.screenId, (byte) 0), true);
		localRequestPacket.close();
		AppGlobals.startTime = System.currentTimeMillis();
	}

	/**
	 * Routes the request through the cache's addToCache, unlike the pipe, trade and socket paths
	 * used elsewhere.
	 */
	public static void sendRequest(Request2 request) {
		ScreenMonitor.getInstance().getCache().addToCache(request);
	}

	/**
	 * Trade path with priority fixed to true; sendRequestWithPriority lets the caller choose.
	 */
	public static void sendRequestWithId(Request2 paramRequest2, int paramInt) {
		ScreenMonitor.getInstance().getCache().sendTradeRequest(paramRequest2, paramInt, true);
	}

	/**
	 * Pipe path used by most requests here; checkLogin is passed through unchanged to
	 * sendPipeRequest.
	 */
	public static void sendRequestAsync(Request2 request, boolean checkLogin) {
		ScreenMonitor.getInstance().getCache().sendPipeRequest(request, checkLogin);
	}

	/**
	 * Does nothing unless a token and a server address exist, no run is marked in
	 * AppGlobals.isRunning and synchroAuto is 1. It sends 3003/101 with three fixed bytes, the
	 * type byte i and a one-element name array. Both frames are closed after the Request2 is built
	 * and before it is queued.
	 */
	public static void sendWarnStock(String name, int i) {
		if (AppGlobals.token.length() != 0 && AppGlobals.serverAddress.length() != 0 && !AppGlobals.isRunning && AppGlobals.synchroAuto == 1) {
			RequestFrame localRequestPacket = new RequestFrame(3003);
			localRequestPacket.writeByte(2);
			RequestFrame localPacketBuilder = new RequestFrame(101);
			localPacketBuilder.writeString(AppGlobals.token);
			localPacketBuilder.writeString(AppGlobals.serverAddress);
			localPacketBuilder.writeByte(1);
			localPacketBuilder.writeByte(1);
			localPacketBuilder.writeByte(1);
			localPacketBuilder.writeByte(i);
			String[] arrayOfString2 = new String[1];
			arrayOfString2[0] = name;
			String[] arrayOfString1 = arrayOfString2;
			localPacketBuilder.writeStringArray(arrayOfString1);
			localRequestPacket.writeBytes(new RequestPacket(localPacketBuilder)
					.getData());
			Request2 localParamRequest2 = new Request2(localRequestPacket,
					(byte) 0);
			localRequestPacket.close();
			localPacketBuilder.close();
			sendRequestAsync(localParamRequest2, false);
		}

	}

	/**
	 * Sends 3001/315 with the given codes through sendWithHeartbeatCheck. Empty strings replace
	 * the token and address when either is missing, and the user name when it is shorter than 11
	 * characters. When lastCommand is null the method returns and nothing is sent.
	 */
	public static void sendWarnStockList(Vector<String> codes){
		Logger2.log("=====update warn stock  2");
		RequestFrame localParamRequestPacket = new RequestFrame(3001);
		localParamRequestPacket.writeByte(2);
		RequestFrame localPacketBuilder = new RequestFrame(315);
		if ((AppGlobals.token.length() != 0) && (AppGlobals.serverAddress.length() != 0)) {
			localPacketBuilder.writeString(AppGlobals.token);
			localPacketBuilder.writeString(AppGlobals.serverAddress);
		} else {
			localPacketBuilder.writeString("");
			localPacketBuilder.writeString("");
		}
		if (AppGlobals.userName.length() < 11) {
			localPacketBuilder.writeString("");
		}else{
			localPacketBuilder.writeString(AppGlobals.userName);
		}
		localPacketBuilder.writeString(AppGlobals.password);
		if (AppGlobals.lastCommand == null) {
			return;
		}

		String str = AppGlobals.lastCommand.endsWith("") ? AppGlobals.lastCommand.substring(0,
				AppGlobals.lastCommand.length() - 1) : AppGlobals.lastCommand;
		localPacketBuilder.writeString(AppGlobals.lastCommand.endsWith("") ? AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1) : str);

		// Fixed marker byte 3, then the brand name, bytes 2 and 1, then the code vector; the
		// header of RequestPacket carries AppGlobals.lastSyncIndex.
		localPacketBuilder.writeByte(3);
		localPacketBuilder.writeString(AppGlobals.brandName);
		localPacketBuilder.writeByte(2);
		localPacketBuilder.writeByte(1);
		localPacketBuilder.writeStringVector(codes);
		localParamRequestPacket.writeBytes(new RequestPacket(
				localPacketBuilder, AppGlobals.lastSyncIndex).getData());
		Request2 localParamRequest2 = new Request2(
				localParamRequestPacket, (byte) 0);
		sendWithHeartbeatCheck(localParamRequest2);
	}

	/**
	 * Same as sendRequestWithId but lets the caller choose the priority flag.
	 */
	public static void sendRequestWithPriority(boolean priorrity, Request2 param, int id)
	{
		ScreenMonitor.getInstance().getCache().sendTradeRequest(param, id, priorrity);
	}

	public static void removeRequest(Request2 param)
	{
		ScreenMonitor.getInstance().getCache().removeRequest(param);
	}

	/** Reads one value for every bit that is set in the limit mask. */
	protected static void parseLimits(PacketReader reader) {
		// found counts values read so far; the loop stops once it reaches the count sent by the
		// server.
		int found = 0;
		int limitCount = AppGlobals.limitCount;
		int count = reader.readShort();
		// The array is reallocated on every call, so slots whose mask bit is clear stay 0.
		// Example: limits 0b1010, limitCount 4 and count 2 fill slots 1 and 3 only. A count of 0
		// or less reads nothing but still clears the array.
		AppGlobals.indexArray = new int[limitCount];
		for (int i = 0; i < AppGlobals.limitCount && count > 0; i++) {
			if ((AppGlobals.limits >> i & 1L) == 1L) {
				AppGlobals.indexArray[i] = reader.readIntLE();
				if (++found >= count) {
					return;
				}
			}
		}
	}

	/**
	 * lastSendTime is stamped on every call. A gap since the last 3001 push larger than (2 *
	 * heartbeatInterval + 15) seconds is only logged; for an interval of 30 that threshold is
	 * 75000 ms. The request is sent over the socket path in every case.
	 */
	public static void sendWithHeartbeatCheck(Request2 request) {
		if ((AppGlobals.lastSendTime = System.currentTimeMillis()) - AppGlobals.lastHeartbeat > (AppGlobals.heartbeatInterval * 2 + 15) * 1000) {
			Logger2.log("[Causion!] warning heartbear timeout，cancel recreating socket...");
		}
		ScreenMonitor.getInstance().getCache().sendSocketRequest(request);
	}

	/**
	 * Runs on the UI thread; callers on other threads use showLoadingDialog. The dialog is
	 * cancelable and indeterminate and has no title.
	 */
	private void showProgress(String title)
	{
		dismissProgress();
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setCancelable(true);
		this.progressDialog.setIndeterminate(true);
		this.progressDialog.setTitle(null);
		this.progressDialog.setMessage(title);
		this.progressDialog.show();
	}

	/**
	 * On the first call AppGlobals.quoteList is null, so command 307 goes out with outer byte 2
	 * and the list is created. Later calls send 305 with outer byte 0 and append
	 * AppGlobals.lastIndex. When lastCommand is the empty string nothing is sent, yet the list was
	 * already created, so the next call uses 305.
	 */
	public static void sendWarningHeartbeat() {
		Logger2.log("========预警的心跳包=sendWarningHeart");

		RequestFrame localRequestPacket = new RequestFrame(3001);
		int j = 0;
		int i;
		if(AppGlobals.quoteList == null){
			j = 2;
			i = 307;
			AppGlobals.quoteList = new ArrayList<StockQuote>();
		}else{
			i = 305;
		}
		localRequestPacket.writeByte(j);
		RequestFrame localPacketBuilder = new RequestFrame(i);
		if ((AppGlobals.token.length() == 0) || (AppGlobals.serverAddress.length() == 0)) {
			localPacketBuilder.writeString("");
			localPacketBuilder.writeString("");
		}else {
			localPacketBuilder.writeString(AppGlobals.token);
			localPacketBuilder.writeString(AppGlobals.serverAddress);

		}
		if (AppGlobals.userName.length() < 11)
			localPacketBuilder.writeString("");
		else
			localPacketBuilder.writeString(AppGlobals.userName);
		localPacketBuilder.writeString(AppGlobals.password);
		if (!"".equals(AppGlobals.lastCommand)) {
			String str = AppGlobals.lastCommand.endsWith("") ? AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1)
					:   AppGlobals.lastCommand;

			localPacketBuilder.writeString(AppGlobals.lastCommand.endsWith("") ?  AppGlobals.lastCommand.substring(0,  AppGlobals.lastCommand.length() - 1) : str);
			// Fixed byte 10 and the brand name follow the command string, as in the other 3001
			// warning requests.
			localPacketBuilder.writeByte(10);
			localPacketBuilder.writeString(AppGlobals.brandName);
			if(i == 305){
				localPacketBuilder.writeInt(AppGlobals.lastIndex);
			}
			localRequestPacket.writeBytes(new RequestPacket(localPacketBuilder,
					AppGlobals.lastSyncIndex).getData());
			Request2 localParamRequest2 = new Request2(localRequestPacket,
					(byte) 0);
			sendWithHeartbeatCheck(localParamRequest2);
		}
	}

	/**
	 * Asks for warning messages after AppGlobals.lastIndex with command 314; the 314 reply branch
	 * moves lastIndex forward. Any exception while building or sending is swallowed, so a failure
	 * sends nothing and reports nothing.
	 */
	public static void sendWarningQuery() {
		Logger2.log("========预警的314请求=sendWarningHeart");
		try {
			RequestFrame localRequestPacket = new RequestFrame(3001);
			localRequestPacket.writeByte(2);
			RequestFrame localPacketBuilder = new RequestFrame(314);
			if ((AppGlobals.token.length() == 0)
					|| (AppGlobals.serverAddress.length() == 0)) {
				localPacketBuilder.writeString("");
				localPacketBuilder.writeString("");
			} else {
				localPacketBuilder.writeString(AppGlobals.token);
				localPacketBuilder.writeString(AppGlobals.serverAddress);

			}
			if (AppGlobals.userName.length() < 11)
				localPacketBuilder.writeString("");
			else
				localPacketBuilder.writeString(AppGlobals.userName);
			localPacketBuilder.writeString(AppGlobals.password);

			if (!"".equals(AppGlobals.lastCommand)) {
				String str = AppGlobals.lastCommand.endsWith("") ? AppGlobals.lastCommand.substring(
						0, AppGlobals.lastCommand.length() - 1)
						: AppGlobals.lastCommand;
				localPacketBuilder.writeString(AppGlobals.lastCommand
						.endsWith("") ? AppGlobals.lastCommand.substring(0,
						AppGlobals.lastCommand.length() - 1) : str);
				localPacketBuilder.writeByte(10);
				localPacketBuilder.writeString(AppGlobals.brandName);
				localPacketBuilder.writeInt(AppGlobals.lastIndex);

				localRequestPacket.writeBytes(new RequestPacket(
						localPacketBuilder, AppGlobals.lastSyncIndex).getData());
				Request2 localParamRequest2 = new Request2(
						localRequestPacket, (byte) 0);
				sendWithHeartbeatCheck(localParamRequest2);
			}
		} catch (Exception localException) {
		}

	}

	/**
	 * Requests the full warning list (307) with no guard on login state. The 307 reply rebuilds
	 * AppGlobals.quoteList. handleServerPush calls this after a successful add (300), delete (301)
	 * or modify (308) and after a batch of pushed messages.
	 */
	public static void sendWarningSync() {
		RequestFrame localRequestPacket = new RequestFrame(3001);
		localRequestPacket.writeByte(2);
		RequestFrame localPacketBuilder = new RequestFrame(307);
		if ((AppGlobals.token.length() == 0) || (AppGlobals.serverAddress.length() == 0)) {
			localPacketBuilder.writeString("");
			localPacketBuilder.writeString("");
		} else {
			localPacketBuilder.writeString(AppGlobals.token);
			localPacketBuilder.writeString(AppGlobals.serverAddress);
		}
		if (AppGlobals.userName.length() < 11)
			localPacketBuilder.writeString("");
		else
			localPacketBuilder.writeString(AppGlobals.userName);
		localPacketBuilder.writeString(AppGlobals.password);
		String str = AppGlobals.lastCommand.endsWith("") ? AppGlobals.lastCommand.substring(0,
				AppGlobals.lastCommand.length() - 1) : AppGlobals.lastCommand;
		localPacketBuilder.writeString(AppGlobals.lastCommand.endsWith("") ? AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1) : str);
		localPacketBuilder.writeByte(10);
		localPacketBuilder.writeString(AppGlobals.brandName);
		localRequestPacket.writeBytes(new RequestPacket(localPacketBuilder,
				AppGlobals.lastSyncIndex).getData());
		sendWithHeartbeatCheck(new Request2(localRequestPacket, (byte) 0));
	}

	/**
	 * Only the first live screen with that id is finished. The loop stops right away because the
	 * overridden finish removes the screen from windowStack, which would shift the later indexes.
	 */
	public static void finishActivityById(int id) {
		int size = AppGlobals.windowStack.size();
		for (int i = 0; i < size; i++) {
			WindowsManager manager = AppGlobals.windowStack.elementAt(i);
			if (!manager.isFinishing() && manager.screenId == id) {
				manager.finish();
				break;
			}
		}
	}

	/**
	 * Same guard as sendWarnStock: token and address set, no running flag, synchroAuto 1. It
	 * uploads the whole AppGlobals.selfStocks vector under 3003/101. Type 0 marks the request with
	 * markVersion4 and is what handleLoginResponse sends.
	 */
	public static void sendAddWarnRequest(int type){
		Logger2.log("=======11==="+AppGlobals.token+"  "+AppGlobals.isRunning+"  "+AppGlobals.synchroAuto);
		String lastResponse = AppGlobals.lastResponse;
		if (AppGlobals.token.length() != 0 && AppGlobals.serverAddress.length() != 0 && !AppGlobals.isRunning && AppGlobals.synchroAuto == 1) {
			RequestFrame localRequestPacket = new RequestFrame(3003);
			localRequestPacket.writeByte(2);
			RequestFrame localPacketBuilder = new RequestFrame(101);
			localPacketBuilder.writeString(AppGlobals.token);
			localPacketBuilder.writeString(AppGlobals.serverAddress);
			localPacketBuilder.writeByte(1);
			localPacketBuilder.writeByte(1);
			localPacketBuilder.writeByte(1);
			localPacketBuilder.writeByte(type);

			localPacketBuilder.writeReversedStrings(AppGlobals.selfStocks);
			Logger2.log("========addtype="+type+"  size="+AppGlobals.selfStocks.size());

			localRequestPacket.writeBytes(new RequestPacket(localPacketBuilder)
					.getData());
			Request2 localParamRequest2 = new Request2(localRequestPacket,(byte) 0);
			if (type == 0)
				localParamRequest2.markVersion4();
			localRequestPacket.close();
			localPacketBuilder.close();
			sendRequestAsync(localParamRequest2, false);
		}
	}

	/**
	 * Linear scan of windowStack for any screen with id 1000, finishing or not.
	 */
	public static boolean isPortfolioOpen(){
		int i=0;
		int j=AppGlobals.windowStack.size();
		while(i<j){
			if(AppGlobals.windowStack.elementAt(i).screenId==1000){
				return true;
			}
			i++;
		}
		return false;
	}

	/**
	 * Finishes DateActivity and then every live stacked screen whose id differs from
	 * AppGlobals.homeScreenId. When the stack holds exactly one screen, the scan is skipped even
	 * if that screen is not the home screen.
	 */
	public static void finishOtherActivities(){
		DateActivity dateActivity = DateActivity.getInstance();
		if(dateActivity!=null&&!dateActivity.isFinishing()){
			dateActivity.finish();
		}
		if(AppGlobals.windowStack.size()!=1){
			for(int i=0;i<AppGlobals.windowStack.size();i++){
				WindowsManager tmp=AppGlobals.windowStack.elementAt(i);
				if(!tmp.isFinishing()&&tmp.screenId!=AppGlobals.homeScreenId){
					tmp.finish();
					// finish removes the screen from windowStack at once, so the next element
					// moves into index i; stepping back keeps it from being skipped.
					i--;
				}
			}
		}
	}

	/**
	 * Same login and synchroAuto guard as the other 3003 requests. It asks for self stocks changed
	 * since AppGlobals.lastSyncTime, and the 102 reply replaces AppGlobals.selfStocks.
	 */
	public static void sendWarnSyncRequest(){
		if (AppGlobals.token.length() == 0 || AppGlobals.serverAddress.length() == 0
				|| AppGlobals.isRunning || AppGlobals.synchroAuto != 1)
			return;
		RequestFrame localParamRequestPacket = new RequestFrame(3003);
		localParamRequestPacket.writeByte(2);
		RequestFrame localPacketBuilder =   new RequestFrame(102);
		localPacketBuilder.writeString(AppGlobals.token);
		localPacketBuilder.writeString(AppGlobals.serverAddress);
		localPacketBuilder.writeByte(1);
		localPacketBuilder.writeByte(1);
		localPacketBuilder.writeLong(AppGlobals.lastSyncTime);
		localParamRequestPacket.writeBytes(new RequestPacket(localPacketBuilder)
				.getData());
		Request2 localParamRequest2 = new Request2(localParamRequestPacket,
				(byte) 0);
		localParamRequestPacket.close();
		localPacketBuilder.close();
		sendRequestAsync(localParamRequest2, false);
	}

	/**
	 * Wraps a single TradePacket3 built from an empty-string TradePacket and sends it on the trade
	 * path. The value 111111 is used both as the Request2 argument and as the priority argument.
	 */
	public static void sendTradeRequest() {
		TradePacket3[] packets = {new TradePacket3(TradePacket.create(""))};
		sendRequestWithId(new Request2(packets, 21000, 111111), 111111);
	}

	/**
	 * Sends only when the stored password is shorter than 2 characters and AppGlobals.serverPort
	 * has exactly 33 characters. Then it queues frame 2948 with that string. A 2948 reply with an
	 * 11-digit phone logs in automatically.
	 */
	public void sendPhoneRequest()
	{
		Logger2.log(toString(), "sendphone");
		String str2 = null;
		int i = 0;
		if ((AppGlobals.password.length() >= 2)
				|| (AppGlobals.serverPort.length() != 33)) {
			i = 0;
		} else {
			i = 2;
			str2 = AppGlobals.serverPort;
		}
		if (i == 2) {
			RequestFrame localRequestPacket = new RequestFrame(2948);
			localRequestPacket.writeByte(2);
			localRequestPacket.writeString(str2);
			sendRequestAsync(new Request2(localRequestPacket, screenId), false);
			localRequestPacket.close();
		}
	}

	/**
	 * Does nothing when no actions are recorded. The date written uses the server's year, month
	 * and day with the local time of day. The header int is localActionCount plus
	 * pendingActionCount, and each map entry adds id, name, count and duration. The map and both
	 * counters are cleared as soon as the request is queued, not when a reply arrives.
	 */
	public final void sendUserActions() {
		if (AppGlobals.userActions.size() > 0) {
			RequestFrame localRequestPacket = new RequestFrame(3000);
			localRequestPacket.writeByte(1);
			RequestFrame localPacketBuilder = new RequestFrame(103);
			if (AppGlobals.token.length() == 0)
				localPacketBuilder.writeString("");
			else
				localPacketBuilder.writeString(AppGlobals.token);
			if (AppGlobals.userName.length() < 11)
				localPacketBuilder.writeString("");
			else
				localPacketBuilder.writeString(AppGlobals.userName);
			if (AppGlobals.lastCommand.endsWith("")) {
				AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1);
			}
			localPacketBuilder.writeString(AppGlobals.lastCommand);
			Date date = new Date();
			int hours = date.getHours();
			int minutes = date.getMinutes();
			int seconds = date.getSeconds();
			String time = NumberFormatter.formatDateTime(AppGlobals.serverYear, AppGlobals.serverMonth, AppGlobals.serverDay, hours, minutes, seconds);
			Logger2.log("USERACTION", "date = " + time);
			localPacketBuilder.writeString(time);
			int total = AppGlobals.localActionCount + AppGlobals.pendingActionCount;
			localPacketBuilder.writeInt(total);
			Logger2.log(toString(), "" + total);
			Enumeration<String> keys = AppGlobals.userActions.keys();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				UserAction action = AppGlobals.userActions.get(key);
				int id = action.id;
				String name = action.name;
				int count = action.count;
				int duration = action.duration;
				localPacketBuilder.writeInt(id);
				localPacketBuilder.writeString(name);
				localPacketBuilder.writeShort(count);
				localPacketBuilder.writeShort(duration);
			}
			localRequestPacket.writeBytes(new RequestPacket(localPacketBuilder).getData());
			sendRequestAsync(new Request2(localRequestPacket, 100), false);
			AppGlobals.userActions.clear();
			AppGlobals.localActionCount = 0;
			AppGlobals.pendingActionCount = 0;
		}
	}

	/**
	 * Asks for stock info records starting at AppGlobals.stockInfoIndex, stockInfoCount of them.
	 * The 2602 branch of handleServerPush shows the reply unless the screen is StockInfoScreen or
	 * infoAutoShow is not 0.
	 */
	public final void sendStockInfoRequest() {
		Logger2.log("Globe.StockInfo_Index = "+AppGlobals.stockInfoIndex);
		RequestFrame localRequestPacket = new RequestFrame(2602);
		localRequestPacket.writeString("");
		localRequestPacket.writeShort(0);
		localRequestPacket.writeShort(AppGlobals.stockInfoIndex);
		localRequestPacket.writeShort(AppGlobals.stockInfoCount);
		sendRequestAsync(new Request2(localRequestPacket, screenId), false);
		localRequestPacket.close();
	}

	/**
	 * loginMode is set to 0 first, so the 118 reply opens dialog 41 on success and 1006 on
	 * failure. A password shorter than 2 characters is sent as the number 100000. A longer
	 * password must parse as an int, or parseInt throws before anything is sent.
	 */
	public final void sendOrderStatusRequest() {
		loginMode = 0;
		RequestFrame localRequestPacket = new RequestFrame(2972);
		localRequestPacket.writeByte(2);
		RequestFrame localPacketBuilder = new RequestFrame(118);
		if (AppGlobals.token.length() == 0)
			localPacketBuilder.writeString("");
		else
			localPacketBuilder.writeString(AppGlobals.token);
		if (AppGlobals.serverAddress.length() == 0)
			localPacketBuilder.writeString("");
		else
			localPacketBuilder.writeString(AppGlobals.serverAddress);
		if (AppGlobals.userName.length() < 11)
			localPacketBuilder.writeString("");
		else
			localPacketBuilder.writeString(AppGlobals.userName);
		if (AppGlobals.password.length() < 2)
			localPacketBuilder.writeInt(100000);
		else
			localPacketBuilder.writeInt(Integer.parseInt(AppGlobals.password));
		localRequestPacket.writeBytes(new RequestPacket(localPacketBuilder).getData());
		showProgress("");
		sendRequestAsync(new Request2(localRequestPacket, screenId, (byte) 0), false);
		localRequestPacket.close();
		AppGlobals.startTime = System.currentTimeMillis();
	}

	/**
	 * User name, token, command string and AppGlobals.itemCount go out as command 114. With no
	 * token, a non-empty user name is sent with the R.string.sdyj prefix, as in sendLogin.
	 */
	public void sendUserInfoRequest() {
		TelephonyManager tm =  (TelephonyManager)getSystemService("phone");
		RequestFrame localRequestPacket = new RequestFrame(2972);
		localRequestPacket.writeByte(2);
		RequestFrame localPacketBuilder = new RequestFrame(114);
		if (AppGlobals.userName.length() < 11)
			localPacketBuilder.writeString("");
		else
			localPacketBuilder.writeString(AppGlobals.userName);
		if (AppGlobals.token.length() == 0)
			if (AppGlobals.userName == null || AppGlobals.userName.length() <=  0)
				localPacketBuilder.writeString("");
			else
				localPacketBuilder.writeString(getString(R.string.sdyj).toUpperCase()
						+ AppGlobals.userName);
		else
			localPacketBuilder.writeString(AppGlobals.token);
		// An empty or null command string is first rebuilt from the telephony service through
		// InitScreen.buildDeviceKey and kept in AppGlobals for later requests.
		if(AppGlobals.lastCommand == null || AppGlobals.lastCommand.length() == 0)
			AppGlobals.lastCommand = InitScreen.buildDeviceKey(tm);
		String str = AppGlobals.lastCommand.endsWith("") ? AppGlobals.lastCommand.substring(0,
				AppGlobals.lastCommand.length() - 1) : AppGlobals.lastCommand;
		localPacketBuilder.writeString(AppGlobals.lastCommand.endsWith("") ? AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1) : str);
		localPacketBuilder.writeInt(AppGlobals.itemCount);

		localRequestPacket.writeBytes(new RequestPacket(localPacketBuilder)
				.getData());
		sendRequestAsync(new Request2(localRequestPacket, screenId), false);
	}

	/**
	 * Restarts the wait for the next refresh from the current clock.
	 */
	public final void resetRequestTime() {
		lastRequestTime = AppGlobals.clockTime;
	}

	/**
	 * Moves lastRequestTime back by one interval; with timeOffset 5 and clockTime 100000 it
	 * becomes 95000.
	 */
	public final void updateRequestTime() {
		lastRequestTime = AppGlobals.clockTime - timeOffset * 1000;
		try{
			Request2	localParamRequest = (Request2) ScreenMonitor
					.getInstance().getCache().getRequestCache().get(""+screenId);
			if(localParamRequest == null)
				ScreenMonitor.getInstance().getCache().sendPipeRequest(localParamRequest, false);
		}catch (Exception localException) {
		}
	}

	/**
	 * Moves the refresh time back one interval, then shows the loading tip.
	 */
	public void reloadWithLoading() {
		updateRequestTime();
		showLoadingView();
	}

	/**
	 * The tip view is built lazily over fatherView, so setFatherLayout must have run; its text is
	 * reset to empty on every show.
	 */
	public final void showLoadingView() {
		if (loadingView == null) {
			loadingView = new FadeTipView(this, fatherView);
		}
		this.loadingView.setText("").show();
	}

	/**
	 * The view is dropped after hiding, so the next showLoadingView builds a fresh one.
	 */
	public final void hideLoadingView() {
		if (this.loadingView != null) {
			this.loadingView.hide();
			this.loadingView = null;
		}
	}

	/**
	 * Called from onResume on every resume after the first, so subclasses that override it should
	 * keep the metrics pass.
	 */
	public void refreshLayout() {
		initScreenMetrics();
	}

	public String getTitleText() {
		return titleText;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	/**
	 * Safe to call from any thread; the message shown is R.string.loading.
	 */
	public final void showLoadingDialog() {
		// A request may be sent from a worker thread (SettingSyncThread); the dialog is made on the UI thread.
		runOnUiThread(() -> showProgress(getString(R.string.loading)));
	}

	/**
	 * No-op when no progress dialog exists or it is already hidden.
	 */
	public final void dismissProgress()
	{
		if (isProgressShowing())
			this.progressDialog.dismiss();
	}

	public final boolean isProgressShowing() {
		return (this.progressDialog != null)
				&& (this.progressDialog.isShowing());
	}

	public int getScreenId() {
		return screenId;
	}

	/**
	 * Called once from onCreate after metrics, onPreInit/onPostInit and the toast are ready, and
	 * before the popup is built.
	 */
	public abstract void initViews();

	public abstract void onTimer();

	/**
	 * Called from onDestroy after super.onDestroy; if it throws, the remaining cleanup in
	 * onDestroy is skipped.
	 */
	public abstract void releaseResources();

	/**
	 * Stored only; the values take effect on the next showPopup.
	 */
	public final void setPopupConfig(int width,int height,
										MenuIconAdapter adapter) {
		this.popupWidth = width;
		this.popupHeight = height;
		this.popupAdapter = adapter;
	}

	/**
	 * Keeps the menu in optionsMenu, which onDestroy clears.
	 */
	public final void inflateMenu(int menuId, Menu menu) {
		this.optionsMenu = menu;
		getMenuInflater().inflate(menuId, menu);
	}

	/**
	 * Called from onCreateOptionsMenu before the superclass runs.
	 */
	public abstract void buildMenu(Menu paramMenu);

	public void onTouchAction(MotionEvent arg) {
	}

	public void onEventReceived(ActionCode code) {
	}

	/**
	 * Only one listener exists. For 312 packets on a MessageWarnScreen, parseNewMessages reads
	 * from the same reader first, so the listener gets the reader where that parse left it.
	 */
	protected final void setListener(ResponseCallback responseListener) {
		this.listener = responseListener;
	}

	/**
	 * Handles two system responses. For 911 the UTF-8 text is parsed from its first '['. Items
	 * whose plat contains "1" and whose itemid is 302 become an AdverVo with one AdverPice per
	 * image, stored in adverMap under that type. onCountChanged(14) is called once per item,
	 * matching or not. For 2907 the screen forces an exit.
	 */
	public final void handleSystemResponse(Response response) {
		try {
			if (response.getFuncId() == 911) {
				byte[] data = response.getPendingData();
				String text = new String(data, "utf-8");
				try {
					String json = text.substring(text.indexOf("["));
					JSONArray items = new JSONArray(json.trim()).getJSONObject(0).getJSONObject("data")
							.getJSONArray("");
					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);
						String plat = item.getString("plat");
						int itemId = item.getInt("itemid");
						if (plat.contains("1") && itemId == 302) {
							int version = item.getInt("");
							AdverVo vo = new AdverVo();
							vo.setVersion(version);
							JSONArray images = item.getJSONArray("Images");
							for (int j = 0; j < images.length(); j++) {
								JSONObject image = images.getJSONObject(j);
								AdverPice pice = new AdverPice();
								pice.setAdvHrefUrl(image.getString("adlink"));
								pice.setAdvInfoUrl(image.getString("adinfo"));
								vo.add(pice);
							}
							vo.setType(itemId);
							AppGlobals.adverMap.put(vo.getType(), vo);
						}
						onCountChanged(14);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			byte[] exitData = response.getResponse(2907);
			if (exitData != null) {
				Logger2.log("Force to exit app");
				// Type 1 opens WarnActivity with type 10 and type 2 with type 11; any other type
				// opens nothing. Every case then cleans the cache, finishes and exits.
				int type = new PacketReader(exitData).readByte();
				if (type == 1) {
					Intent intent = new Intent();
					intent.setClass(this, WarnActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("type", 10);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (type == 2) {
					Intent intent = new Intent();
					intent.setClass(this, WarnActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("type", 11);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				exitRequested = true;
				ScreenMonitor.getInstance().getCache().cleanup();
				finish();
				Logger2.clearLog();
				Logger2.exitApp();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The reader must be positioned at the tick value, which is read first. Cached requests are
	 * reset and the progress dialog is closed. synchroAuto 0 is switched to 1 and persisted before
	 * the self-stock upload. With 1 the upload is sent directly, and any other value sends
	 * nothing.
	 */
	protected final void handleLoginResponse(PacketReader reader) {
		AppGlobals.tickCount = reader.readLong();
		ScreenMonitor.getInstance().getCache().resetCachedRequests();
		dismissProgress();
		Logger2.log(getClass().getSimpleName() + " login resp recved");
		RmsAdapter localRmsAdapter = new RmsAdapter(this);
		if(AppGlobals.synchroAuto == 0){
			AppGlobals.synchroAuto = 1;
			localRmsAdapter.putInt("SYNCHRO_AUTO", AppGlobals.synchroAuto);
			localRmsAdapter.close();
			sendAddWarnRequest(0);
		}else if(AppGlobals.synchroAuto == 1){
			sendAddWarnRequest(0);
		}
	}

	/**
	 * Starts the class with no extras and records this screen as currentActivity.
	 */
	public final void openScreen(Class<?> cls) {
		launchActivity(this, cls, (Bundle)null);
	}

	public final void openScreenWithExtras(Class<?> cls,Bundle bundle) {
		launchActivity(this, cls,bundle);
	}

	public abstract void handleException(Exception e);

	/**
	 * Creates a new short toast on each call, centred (gravity 17 is Gravity.CENTER). showMessage
	 * instead reuses one toast.
	 */
	public final void showToast(String msg) {
		Toast msg2 = Toast.makeText(this, msg, 0);
		msg2.setGravity(17, 0, 0);
		msg2.show();
	}

	/**
	 * Returns without showing anything when the title or items are null. Item clicks go to
	 * WindowsManagerSpinnerItemClick, and the shown dialog is kept in alertDialog.
	 */
	public final void showChoiceDialog(String dialog_t, String[] cStr) {
		if (cStr == null || dialog_t == null)
			return;
		View view = LayoutInflater.from(this).inflate(R.layout.choice_dialog_list, null);
		lastTitle = dialog_t;
		final ListView listView = (ListView) view.findViewById(R.id.cin_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cStr));
		listView.setOnItemClickListener(new WindowsManagerSpinnerItemClick(this));
		alertDialog = new AlertDialog.Builder(this).setTitle(dialog_t).setView(view).show();
	}

	/**
	 * Null or empty ids send nothing. The ids go out as command 301 with the usual credentials and
	 * are tagged with screenId. handleServerPush calls this for 307 records that came back without
	 * data, and a successful 301 reply triggers sendWarningSync.
	 */
	public final void sendAddWarnIds(int[] ids){
		if(ids == null || ids.length == 0)
			return ;
		RequestFrame localRequestPacket = new RequestFrame(3001);
		localRequestPacket.writeByte(2);
		RequestFrame localPacketBuilder =  new RequestFrame(301);
		if ((AppGlobals.token.length() == 0) || (AppGlobals.serverAddress.length() == 0)) {
			localPacketBuilder.writeString("");
			localPacketBuilder.writeString("");
		}else {
			localPacketBuilder.writeString(AppGlobals.token);
			localPacketBuilder.writeString(AppGlobals.serverAddress);

		}
		if (AppGlobals.userName.length() < 11) {
			localPacketBuilder.writeString("");
		}else{
			localPacketBuilder.writeString(AppGlobals.userName);
		}
		localPacketBuilder.writeString(AppGlobals.password);
		String str = AppGlobals.lastCommand.endsWith("") ? AppGlobals.lastCommand.substring(0,
				AppGlobals.lastCommand.length() - 1) : AppGlobals.lastCommand;
		localPacketBuilder.writeString(AppGlobals.lastCommand.endsWith("") ? AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1) : str);
		localPacketBuilder.writeByte(10);
		localPacketBuilder.writeString(AppGlobals.brandName);
		localPacketBuilder.writeIntArray(ids);
		localRequestPacket.writeBytes(new RequestPacket(
				localPacketBuilder,AppGlobals.lastSyncIndex).getData());
		Request2 localParamRequest2 = new Request2(
				localRequestPacket, screenId);
		sendWithHeartbeatCheck(localParamRequest2);
	}

	/**
	 * Each response is checked for several ids in turn: 3001 warnings, 3003 self-stock sync, 2207
	 * flash index, then 2946. Only when 2946 is absent or empty does it go on to 2963, 2948, 2972,
	 * 2936, 2602 and 2912. Several branches return early and skip everything after them for that
	 * response.
	 */
	public final void handleServerPush(Response _body) {
		// Market type and ad config loaders look at every response before any other handling.
		MarketTypeLoader.handleConfigPacket(_body, this);
		AdsConfigLoader.handleResponse(_body, this);
		byte[] pushData = _body.getResponse(3001);
		if (pushData != null) {
			// Any 3001 payload, even an empty one, counts as a heartbeat for
			// sendWithHeartbeatCheck.
			AppGlobals.lastHeartbeat = System.currentTimeMillis();
			if (pushData.length != 0) {
				PacketReader reader = new PacketReader(pushData);
				int status = reader.readByte();
				Logger2.log("======预警=COMM_WARNING"+"  flag="+status);
				// Status 0 and 1 carry nothing to read, status 2 carries one command and status 3
				// a run of commands.
				if (status != 0 && status != 1) {
					if (status == 2) {
						// Command header: command short, two skipped shorts, then a little-endian
						// sync index that later warning requests send back through RequestPacket.
						int cmd = reader.readShort();
						reader.readShort();
						reader.readShort();
						AppGlobals.lastSyncIndex = reader.readIntLE();
						switch (cmd) {
						case 100:
							// The error count follows only when the first byte is 0.
							if (reader.readByte() == 0)
								AppGlobals.errorCount = reader.readByte();
							break;
						case 300: {
							// Result 0 means the warning was added. An AddWarningScreen closes
							// itself and requests a fresh list, and result 1 carries the server's
							// reason text.
							int result = reader.readByte();
							if (result == 0) {
								int warnId = reader.readIntLE();
								showMessage(getString(R.string.warning_add_ok));
								Logger2.log("" + warnId);
								if (this instanceof AddWarningScreen) {
									finish();
									sendWarningSync();
								}
							} else if (result == 1) {
								String str13 = reader.readString();
								showMessage(getString(R.string.warning_add_txt) + str13);
								Logger2.log("====" + str13);
							}
							break;
						}
						case 301: {
							int result = reader.readByte();
							if (result == 0) {
								sendWarningSync();
							} else if (result == 1) {
								showMessage(reader.readString());
							}
							break;
						}
						// Only MessageWarnScreen parses the list; on other screens the rest of the
						// packet is left unread.
						case 302:
							if(this instanceof MessageWarnScreen){
								((MessageWarnScreen)this).parseMessageList(reader);
							}
							break;
						case 307: {
							int result = reader.readByte();
							if (result == 0) {
								// A negative count returns from handleServerPush, so 3003, 2207
								// and the later ids in this response are not handled.
								int count = reader.readShort();
								if (count < 0)
									return;
								// The shared list is cleared in place rather than replaced, so
								// holders of the list see the new contents.
								if(AppGlobals.quoteList == null){
									AppGlobals.quoteList = new ArrayList<StockQuote>();
								}else{
									AppGlobals.quoteList.clear();
								}
								List<Integer> warnList = new ArrayList<Integer>();
								for (int j = 0; j < count; j++) {
									// Field order must match the server record. Records with data
									// go into quoteList and the others' ids are collected; with 3
									// records where only the second lacks data, quoteList gets 2
									// entries and one id is resent with 301.
									StockQuote quote = new StockQuote();
									quote.setId(reader.readIntLE());
									quote.setCode(reader.readString());
									quote.setName(reader.readString());
									quote.setUpperPrice(reader.readFloat());
									quote.setLowerPrice(reader.readFloat());
									quote.setRiseRate(reader.readFloat());
									quote.setCycleFlag(reader.readByte());
									quote.setFallRate(reader.readFloat());
									quote.setCount(reader.readByte());
									quote.setTurnoverRate(reader.readFloat());
									quote.setFlags(reader.readByte());
									quote.setCloseFlag(reader.readByte());
									quote.setDecimalCount(reader.readByte());
									if (quote.hasData())
										AppGlobals.quoteList.add(quote);
									else
										warnList.add(Integer.valueOf(quote.getId()));
								}
								if(warnList.size() > 0){
									int[] codes = new int[warnList.size()];
									for(int t = 0;t < warnList.size();t++){
										codes[t] = warnList.get(t);
									}
									sendAddWarnIds(codes);
								}
								if(this instanceof MessageWarnScreen){
									((MessageWarnScreen)this).refreshLists();
								}
							} else if (result == 1) {
								showMessage(reader.readString());
							}
							break;
						}
						// Result 0 means the warning was modified, with the same close-and-resync
						// on AddWarningScreen as for 300.
						case 308: {
							int result = reader.readByte();
							if (result == 0) {
								showMessage(getString(R.string.warning_modifity_ok));
								if (this instanceof AddWarningScreen) {
									finish();
									sendWarningSync();
								}
							} else if (result == 1) {
								showMessage(reader.readString());
							}
							break;
						}
						case 309:
							// The header read just stored a sync index; zeroing it makes the next
							// warning request carry 0.
							AppGlobals.lastSyncIndex = 0;
							reader.readByte();
							break;
						case 312:
							if(this instanceof MessageWarnScreen){
								((MessageWarnScreen)this).parseNewMessages(reader);
							}
							if(listener != null){
								listener.onPacket(reader);
							}
							break;
						case 314: {
							// Result 0 moves lastIndex forward and shows each message. A stock
							// flag of 1 uses showMinute with the code, other flags showMessage.
							// NotificationHelper is created on first use. Result 1 consumes an int
							// and a string and shows nothing.
							int result = reader.readByte();
							Logger2.log("" + result);
							if (result == 0) {
								AppGlobals.lastIndex = reader.readIntLE();
								int count = reader.readShort();
								Logger2.log("===预警，314返回=sMessWarnId=="
										+ AppGlobals.lastIndex + "  "
										+ "num=" + count);
								for(int i = 0;i < count;i++){
									reader.readIntLE();
									int stockNum = reader.readByte();
									String code = reader.readString();
									String msgTxt = reader.readString();
									if (AppGlobals.dataManager == null)
										AppGlobals.dataManager = new NotificationHelper(getApplicationContext());
									if(stockNum == 1){
										AppGlobals.dataManager.showMinute(msgTxt, code);
									}else{
										AppGlobals.dataManager.showMessage(msgTxt);
									}
									Logger2.logEvent("", 3028);
								}
								if(this instanceof MainMenuScreen){
									((MainMenuScreen)this).refreshTopGrid();
								}
							} else if (result == 1) {
								reader.readIntLE();
								reader.readString();
							}
							break;
						}
						default:
							break;
						}
					} else if (status == 3) {
						// Reads command headers until one is not 304, 310 or 311; that header is
						// consumed and ends the loop. Each handled command moves lastIndex forward
						// and raises a notification.
						while (true) {
							int cmd = reader.readShort();
							reader.readShort();
							reader.readShort();
							AppGlobals.lastSyncIndex = reader.readIntLE();
							if (cmd == 304) {
								AppGlobals.lastIndex = reader.readIntLE();
								String str19 = reader.readString();
								String msg = reader.readString();
								// Notification text is the second string, the first string and the
								// third string joined with empty separators.
								String str = msg + "" + str19 + "" + reader.readString();
								Logger2.log("" + str);
								if (AppGlobals.dataManager == null)
									AppGlobals.dataManager = new NotificationHelper(getApplicationContext());
								AppGlobals.dataManager.showAlert(msg, str19, str);
								Logger2.logEvent(str19, 3028);
							} else if (cmd == 310) {
								AppGlobals.lastIndex = reader.readIntLE();
								int stockNum = reader.readByte();
								String code = reader.readString();
								String msgTxt = reader.readString();
								Logger2.log("" + msgTxt);
								if (AppGlobals.dataManager == null)
									AppGlobals.dataManager = new NotificationHelper(getApplicationContext());
								if(stockNum == 1){
									AppGlobals.dataManager.showMinute(msgTxt, code);
								}else{
									AppGlobals.dataManager.showMessage(msgTxt);
								}
								Logger2.logEvent("", 3028);
							} else if (cmd == 311) {
								AppGlobals.lastIndex = reader.readIntLE();
								String str24 = reader.readString();
								String msg = reader.readString();
								// Command 311 carries one more string, which is skipped before the
								// final one.
								reader.readString();
								String str = msg + "" + str24 + "" + reader.readString();
								Logger2.log("" + str);
								if (AppGlobals.dataManager == null)
									AppGlobals.dataManager = new NotificationHelper(getApplicationContext());
								AppGlobals.dataManager.showMine(msg, str24, str);
								Logger2.logEvent(str24, 3028);
							} else {
								break;
							}
						}
						// After the run, lastIndex is persisted as LastWarnId, the warning list is
						// re-requested and the main menu or message screen is refreshed.
						RmsAdapter localRmsAdapter = new RmsAdapter(this);
						localRmsAdapter.putInt("LastWarnId",AppGlobals.lastIndex);
						localRmsAdapter.close();
						sendWarningSync();
						if(this instanceof  MainMenuScreen){
							((MainMenuScreen)this).refreshTopGrid();
						}else if(this instanceof MessageWarnScreen){
							((MessageWarnScreen)this).reloadCurrent();
						}
					}
				}
			}
		}
		byte[] warnData = _body.getResponse(3003);
		// Only outer byte 2 is handled; other values and empty payloads are ignored.
		if(warnData != null && warnData.length != 0){
			PacketReader reader = new PacketReader(warnData);
			switch (reader.readByte()) {
			case 2: {
				int cmd = reader.readShort();
				reader.readShort();
				reader.readShort();
				switch (cmd) {
				case 101:
					// Result 0 stores the server's sync time. When the response index is 4, the
					// time is zeroed and a full 102 sync is requested.
					if (reader.readByte() == 0) {
						reader.readByte();
						reader.readByte();
						reader.readByte();
						AppGlobals.lastSyncTime = reader.readLong();
					}
					Logger2.log("====resp="+_body.getIndex());
					if (_body.getIndex()==4) {
						AppGlobals.lastSyncTime = 0L;
						sendWarnSyncRequest();
					}
					break;
				case 102: {
					int result = reader.readByte();
					Logger2.log("======success="+result);
					// Result 0 replaces AppGlobals.selfStocks with the server's vector and saves
					// it through Logger2.
					if (result == 0) {
						reader.readByte();
						reader.readByte();
						reader.readByte();
						AppGlobals.lastSyncTime = reader.readLong();
						reader.readString();
						AppGlobals.selfStocks = reader.readStringVector();
						Logger2.saveSelfStocks();
						Logger2.log("======down size="+AppGlobals.selfStocks.size());
					}
					break;
				}
				default:
					break;
				}
				break;
			}
			default:
				break;
			}
		}

		byte[] flashData = _body.getResponse(2207);
		// allocData sizes the shared storage to the count before each entry is stored at its
		// position j.
		if ((flashData != null) && (flashIndex != null)) {
			PacketReader reader = new PacketReader(flashData);
			int i = reader.readShort();
			FlashIndex.allocData(i);
			Logger2.log("flashcount = " + i);
			for (int j = 0; j < i; j++) {
				String str1 = reader.readString();
				int k = reader.readByte();
				int m = reader.readIntLE();
				int n = reader.readIntLE();
				int i1 = reader.readIntLE();
				Logger2.log(str1 + " " + k + " " + m + " " + n + " " + i1);
				flashIndex.setItem(str1, k, m, n, i1, j);
			}
		}
		byte[] pendingMsg =  _body.getResponse(2946);
		// A 2946 payload persists its id as WARNING_ID and opens WarnActivity with type 100 and
		// the body text. A null body becomes "".
		if (pendingMsg != null && pendingMsg.length > 0) {
			PacketReader reader = new PacketReader(pendingMsg);
			AppGlobals.warningId = reader.readIntLE();
			RmsAdapter localRmsAdapter = new RmsAdapter(this);
			localRmsAdapter.putInt("WARNING_ID", AppGlobals.warningId);
			localRmsAdapter.close();
			String str5 = reader.readString();
			if (str5 == null)
				str5 = "";
			Intent localIntent = new Intent();
			localIntent.setClass(this, WarnActivity.class);
			Bundle localBundle = new Bundle();
			localBundle.putInt("type", 100);
			localBundle.putString("body", str5);
			localIntent.putExtras(localBundle);
			startActivity(localIntent);
		}else{

			byte[] infoData = _body.getResponse(2963);
			if(infoData != null){
				PacketReader reader = new PacketReader(infoData);
				AppGlobals.serverYear = reader.readShort();
				AppGlobals.serverMonth = reader.readByte();
				AppGlobals.serverDay = reader.readByte();
				AppGlobals.serverHour = reader.readByte();
				AppGlobals.serverMinute = reader.readByte();
				AppGlobals.serverSecond = reader.readByte();
				Calendar ca = Calendar.getInstance();
				// Calendar months are zero-based, hence serverMonth - 1. serverTime and localTime
				// are captured together so the difference between them gives the clock offset
				// passed to OptionTradeActivity.
				ca.set(AppGlobals.serverYear, AppGlobals.serverMonth-1, AppGlobals.serverDay, AppGlobals.serverHour, AppGlobals.serverMinute, AppGlobals.serverSecond);
				AppGlobals.serverTime = ca.getTimeInMillis();
				AppGlobals.localTime = System.currentTimeMillis();
				if(this instanceof OptionTradeActivity){
					((OptionTradeActivity)this).setTimeDiff(AppGlobals.serverTime, AppGlobals.localTime);
				}
			}
			byte[] loginData = _body.getResponse(2948);

			if (loginData != null) {
				PacketReader reader = new PacketReader(loginData);
				String phone = reader.readString();
				String pwd = Integer.toString(reader.readIntLE());
				// Accepted only with an 11-character phone and a password of at least 2
				// characters; the password comes from an int, so a negative value keeps its minus
				// sign. The token becomes the R.string.sdyj prefix plus the phone, and the server
				// address becomes the phone itself.
				if (phone.length() == 11 && pwd.length() >= 2) {
					ScreenMonitor.getInstance().getCache().cleanup();
					AppGlobals.userName = phone;
					AppGlobals.password = pwd;
					AppGlobals.token = getString(R.string.sdyj).toUpperCase() + phone;
					AppGlobals.serverAddress = phone;
					RmsAdapter localRmsAdapter = new RmsAdapter(this);
					localRmsAdapter.putString("USER_ID", AppGlobals.password);
					localRmsAdapter.close();
					localRmsAdapter.putString("PHONE_NUMBER", AppGlobals.userName);
					localRmsAdapter.close();
					localRmsAdapter.putString("USER_NAME", AppGlobals.token);
					localRmsAdapter.close();
					localRmsAdapter.putString("USER_PASSWORD", AppGlobals.serverAddress);
					localRmsAdapter.close();
					localRmsAdapter.putString("IMSI", AppGlobals.imsi);
					localRmsAdapter.close();
					// Mode 3 means no dialog follows the 2936 reply. sendLogin(1) logs in without
					// a progress dialog, and the return skips the rest of this response.
					loginMode = 3;
					sendLogin(1);
					return;
				}
			}
			byte[] userData = _body.getResponse(2972);
			if(userData != null){
				PacketReader reader = new PacketReader(userData);
				// A first byte of 1 signals a failure; otherwise a command header follows, its
				// code selecting 115, 118 or the 111/113 branches.
				if(reader.readByte() == 1){
					dismissProgress();
					Toast.makeText(this, getString(R.string.network_error), 0).show();
				}else{
					int responseCode = reader.readShort();
					reader.readShort();
					reader.readShort();
					if (responseCode == 115) {
						// Status 0 drops the pending request, cleans the cache and logs in again
						// with progress. Other statuses show a toast and reopen a dialog: dialogId
						// - 4 in mode 0 (last dialog 1005 reopens 1001), otherwise 1003.
						int mode = reader.readByte();
						int status = reader.readByte();
						loginMode = mode;
						if (status == 0) {
							removeRequest(pendingRequest);
							ScreenMonitor.getInstance().getCache().cleanup();
							sendLogin(0);
						}else {
							if (status == 1) {
								Toast.makeText(this, getString(R.string.login_hint1), 0).show();
							}else if (status == 2) {
								Toast.makeText(this, getString(R.string.login_hint2), 0).show();
							}
							else {
								Toast.makeText(this, getString(R.string.network_error), 0).show();
							}
							if (loginMode == 0) {
								showDialog(dialogId - 4);
							} else {
								showDialog(1003);
							}
							dismissProgress();
						}
					}else if (responseCode == 118) {
						// Success shows 41 in mode 0 or 1005 in mode 1; failure shows 1006 in mode
						// 0 or 40 in mode 1. Other modes only close the progress dialog.
						if (reader.readByte() == 0) {
							if (loginMode == 0) {
								showDialog(41);
							} else if (loginMode == 1) {
								showDialog(1005);
							}
						}else if(loginMode == 0){
							showDialog(1006);
						}else if (loginMode == 1) {
							showDialog(40);
						}
						dismissProgress();
					}else{
						// On UserPhoneLoginScreen the 111 and 113 codes are left to that screen.
						// The return also skips 2936, 2602 and 2912 for this response.
						if(this instanceof UserPhoneLoginScreen){
							return;
						}
						int sign = reader.readByte();
						if (responseCode == 111) {
							if (sign == 0) {
								Toast.makeText(this, getString(R.string.register_ok), 0).show();
							}
							else if (sign == 1) {
								Toast.makeText(this, getString(R.string.register_failed2), 0).show();
							}
							else if (sign == 2) {
								Toast.makeText(this, getString(R.string.register_failed1), 0).show();
							}
							Logger2.log("register sign = " + sign);
						}
						else if (responseCode == 113) {
							if(sign == 0){
								// A returned value of 0 is treated as a failed login and clears
								// the user name.
								AppGlobals.password = "" + reader.readIntLE();
								AppGlobals.token = reader.readString();
								reader.readString();
								if (AppGlobals.password.equals("0")) {
									AppGlobals.userName = "";
									toast.setText(getString(R.string.login_failed));
									toast.show();
								}else {
									// On success the pending phone becomes the user name. The
									// pending name and phone fill the token and address only where
									// the server left them empty, and all four values are
									// persisted.
									ScreenMonitor.getInstance().getCache().cleanup();
									AppGlobals.userName = pendingPhone;
									if(AppGlobals.token == null || AppGlobals.token.length() == 0)
										AppGlobals.token = pendingName;
									if(AppGlobals.serverAddress == null || AppGlobals.serverAddress.length() == 0)
										AppGlobals.serverAddress = pendingPhone;
									RmsAdapter localRmsAdapter = new RmsAdapter(this);
									localRmsAdapter.putString("PHONE_NUMBER",
											AppGlobals.userName);
									localRmsAdapter.close();
									localRmsAdapter.putString("USER_NAME",
											AppGlobals.token);
									localRmsAdapter.close();
									localRmsAdapter.putString("USER_PASSWORD",AppGlobals.serverAddress);
									localRmsAdapter.close();
									localRmsAdapter.putString("USER_ID",
											AppGlobals.password);
									localRmsAdapter.close();
									registerDone = true;
									dismissDialog(dialogId);
									// Dialogs 100 and 108 continue with sendCancelOrder(0). Any
									// other dialog switches to mode 2 and logs in again.
									if(dialogId != 100 && dialogId != 108){
										loginMode = 2;
										removeRequest(pendingRequest);
										sendLogin(0);
									}else{
										sendCancelOrder(0);
									}
								}
							}
							else {
								// Every failure sign clears the user name and shows the same
								// toast.
								switch (sign) {
								case 2:
								case 4:
									AppGlobals.userName = "";
									Toast.makeText(this, getString(R.string.login_failed), 0).show();
									break;
								default:
									AppGlobals.userName = "";
									Toast.makeText(this, getString(R.string.login_failed), 0).show();
									break;
								}
								dismissProgress();
							}
							Logger2.log("CHECK sign = " + sign);
						}
					}
				}
			}
			// Login status replies (2936) are not handled on InitScreen, RegisterScreen,
			// UserPhoneLoginScreen or DeepResearch.
			if (!(this instanceof InitScreen)  && !(this instanceof RegisterScreen) && !(this instanceof UserPhoneLoginScreen) && !(this instanceof DeepResearch)) {
				byte[] statusData =  _body.getResponse(2936);
				if (statusData != null) {
					RmsAdapter localRmsAdapter = new RmsAdapter(this);
					PacketReader reader = new PacketReader(statusData);
					int status = reader.readByte();
					if(AppGlobals.isPending){
						showMessage(""+status);
					}
					// Statuses 0, 7 and 10 count as logged in: handleLoginResponse reads the tick
					// value and user info is requested. Statuses 6 and 2 set the running flag,
					// show dialog 30, clean the cache and return; 6 first reads a tick and then
					// zeroes it. Status 9 reads the tick and carries on. Any other status reads no
					// tick before the flags below.
					if (status != 0 && status != 7 && status != 10) {
						if (status == 6) {
							AppGlobals.tickCount = reader.readLong();
							AppGlobals.isRunning = true;
							AppGlobals.tickCount = 0L;
							showDialog(30);
							ScreenMonitor.getInstance().getCache().cleanup();
							dismissProgress();
							if (loginMode == 1)
								showMessage(getString(R.string.login_hint5));
							ScreenMonitor.getInstance().getCache().resetCachedRequests();
							return;
						}
						if (status == 9) {
							AppGlobals.tickCount = reader.readLong();
							ScreenMonitor.getInstance().getCache().resetCachedRequests();
						}
						else if (status == 2) {
							AppGlobals.isRunning = true;
							showDialog(30);
							ScreenMonitor.getInstance().getCache().cleanup();
							dismissProgress();
							if (loginMode == 1)
								showMessage(getString(R.string.login_hint5));
							return;
						}
					}else{
						AppGlobals.isLoggedIn = true;
						handleLoginResponse(reader);
						sendUserInfoRequest();
					}

					// VIP only for status 0 or 7; status 10 logs in but stores IS_VIP 0.
					if(status != 0 && status != 7){
						AppGlobals.vipFlag = 0;
						localRmsAdapter.putInt("IS_VIP", AppGlobals.vipFlag);
						localRmsAdapter.close();

					}else{
						AppGlobals.vipFlag = 1;
						localRmsAdapter.putInt("IS_VIP", AppGlobals.vipFlag);
						localRmsAdapter.close();
					}
					// Reached only by paths that did not return above, so the running flag ends
					// cleared here.
					AppGlobals.isRunning = false;

					// Mode 0 shows 1001 and mode 1 shows 1004, both followed by onDataReady. Mode
					// 2 shows a plain alert, and mode 3 shows nothing.
					if (loginMode == 0) {
						showDialog(1001);
						onDataReady();
						Logger2.logEvent("", 3083);

					} else if (loginMode == 1) {
						showDialog(1004);
						onDataReady();
					}else if(loginMode == 2){
						new AlertDialog.Builder(this).setTitle(R.string.hint).setMessage(R.string.diff_server)
								.setPositiveButton(R.string.dialog_confirm, new WindowsManagerCancelDialogClick(this)).show();
					}
					AppGlobals.limits = reader.readLong();
					Logger2.log("Globe.limits = " + AppGlobals.limits);
					AppGlobals.cmccVip = 0;
					// Bit 15 of the limit mask sets cmccVip; limits 0x8000 gives 1, limits 0x7FFF
					// gives 0.
					if (((int)(AppGlobals.limits >>> 15 & 1L)) != 0)
						AppGlobals.cmccVip = 1;
					localRmsAdapter.putInt("",AppGlobals.cmccVip);
					localRmsAdapter.close();
					AppGlobals.indexArray = reader.readIntArray();
					int len = reader.readShort();
					// Each entry names one limit slot; indexes outside limitNames are read and
					// ignored.
					for (int j = 0; j < len; j++) {
						int index = reader.readByte();
						String name = reader.readString();
						if(index >= 0 && index < AppGlobals.limitNames.length){
							AppGlobals.limitNames[index] = name;
						}
					}
				}
			}
			if ((AppGlobals.infoAutoShow == 0) && (!(this instanceof StockInfoScreen))) {
				byte[] stockData = _body.getResponse(2602);
				if ((stockData != null) && (stockData.length > 0)) {
					AppGlobals.isLocked = false;
					PacketReader reader = new PacketReader(stockData);
					int totalNum = reader.readShort();
					int count = reader.readShort();
					Logger2.log("totalNum = " + totalNum + "" + count
							+ "; Globe.StockInfo_Index = " + AppGlobals.stockInfoIndex);
					// A total of 0 returns from handleServerPush, skipping 2912 for this response.
					if (totalNum == 0)
						return;
					// With index -1 the same count as the one last shown returns early, so the
					// same dialog is not raised twice.
					if(AppGlobals.stockInfoIndex == -1){
						if (AppGlobals.hoverIndex == count)
							return;
						AppGlobals.hoverIndex =  count;
					}
					String[] sTmp = reader.readStringArray();
					// Every string is formatted, last to first, but only the first becomes the
					// dialog text.
					for(int i = sTmp.length -1;i >= 0;i--){
						Logger2.log("sTmp[j] = "+sTmp[i]);
						sTmp[i] = Logger2.formatText(sTmp[i]);
					}
					pendingStockName = sTmp[0];
					showDialog(1);
				}
			}
			byte[] pdata =_body.getResponse(2912);
			if(pdata != null && !(this instanceof StockMineListScreen)) {
				PacketReader reader = new PacketReader(pdata);
				int result = reader.readByte();
				// Response index 1 and non-zero results are ignored. Otherwise the vector is
				// rebuilt from the names and saved. StockMineListScreen skips this branch.
				if(_body.getIndex() != 1 && result == 0){
					String[] names = reader.readStringArray();
					Logger2.log("====="+names.length);
					AppGlobals.selfStocks = new Vector<String>();
					for(int i = 0;i < names.length;i++){
						AppGlobals.selfStocks.add(names[i]);
					}
					Logger2.saveSelfStocks();
				}
			}
		}
	}

	/**
	 * Reuses the single toast made in onCreate, so a new message replaces one still on screen;
	 * calling this before onCreate fails because the toast is still null.
	 */
	public void showMessage(String text) {
		this.toast.setText(text);
		this.toast.show();
	}

	/**
	 * Default refuses; subclasses decide what the flag means.
	 */
	public boolean allowBackPress(boolean version) {
		return false;
	}

	/**
	 * Changes the popup grid built in onCreate.
	 */
	public final void setColumns(int column) {
		this.gridView.setNumColumns(column);
	}

	public abstract void handleData(Response paramResponse);

	public void onAutoRefreshChanged(boolean isAuto) {
	}

	public void onItemChanged(int id) {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Each key event is reported to TradeManager before normal dispatch.
		TradeManager.getInstance().track(this);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Each touch event is reported to TradeManager as well.
		TradeManager.getInstance().track(this);
		return super.dispatchTouchEvent(event);
	}

	public void onPageChanged(int id) {
	}

	/** Called by a TableLayout that needs another page: loadMode 2 is the page above, 3 the page below. */
	public void onHeartbeatTick(int loadMode) {
	}

	public void onSelected(int index) {
	}

	@Override
	public void finish() {
		// The stack entry is removed immediately, not at onDestroy; finishActivityById and
		// finishOtherActivities depend on this.
		super.finish();
		AppGlobals.windowStack.remove(this);
	}

	public final View inflateLayout(int layoutId) {
		return getLayoutInflater().inflate(layoutId, null);
	}

	/**
	 * Shows the grid at the bottom centre of fatherView (gravity 81 is Gravity.BOTTOM |
	 * Gravity.CENTER_HORIZONTAL) with AppGlobals.alwaysShowHelp as the y offset. The popup takes
	 * focus so the grid's key listener gets keys. Exceptions, such as a missing anchor, are
	 * printed and the popup stays hidden.
	 */
	public void showPopup() {
		try {
			gridView.setAdapter(this.popupAdapter);
			this.gridView.requestFocus();
			this.popupWindow.setWidth(popupWidth);
			this.popupWindow.setHeight(popupHeight);
			this.popupWindow.setFocusable(true);
			this.popupWindow.showAtLocation(this.fatherView, 81, 0,
					AppGlobals.alwaysShowHelp);
			this.popupWindow.update();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * Safe when the popup was never built or is already hidden.
	 */
	public final void hidePopup() {
		if ((popupWindow != null) && (popupWindow.isShowing()))
			popupWindow.dismiss();
	}

	public final void setOrientation(int orientation) {
		// onCreate passes 1, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
		setRequestedOrientation(orientation);
		int heightPixels = AppGlobals.screenHeight;
		int widthPixels = AppGlobals.screenWidth;
	}

	/**
	 * Scales layout against a 320x480 base. screenHeight excludes contentTop, but the ratios add
	 * it back. Example: portrait 480x800 with contentTop 38 gives screenHeight 762, widthPercent
	 * 150, heightPercent 166, scaleX 1.5 and rowHeight 79. Landscape 800x480 gives mode 1,
	 * layoutPercent 150 and rowHeight 72. InitScreen is skipped.
	 */
	public void initScreenMetrics() {
		if (!(this instanceof InitScreen)) {
			DisplayMetrics localDisplayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
			AppGlobals.scaleX = 1.0F;
			AppGlobals.scaleY = 1.0F;
			AppGlobals.screenWidth = localDisplayMetrics.widthPixels;
			AppGlobals.screenHeight = (localDisplayMetrics.heightPixels - AppGlobals.contentTop);
			if (AppGlobals.screenHeight >= AppGlobals.screenWidth)
				orientationMode = 0;
			else
				orientationMode = 1;
			if (orientationMode == 0) {
				AppGlobals.widthPercent = (100 * AppGlobals.screenWidth / 320);

				AppGlobals.heightPercent = (100 * (AppGlobals.screenHeight + AppGlobals.contentTop) / 480);
				AppGlobals.layoutPercent = AppGlobals.heightPercent;
				AppGlobals.scaleX = (AppGlobals.screenWidth / 320.0F);
				AppGlobals.scaleY = ((AppGlobals.screenHeight + AppGlobals.contentTop) / 480.0F);
				AppGlobals.layoutScale = AppGlobals.scaleY;
				AppGlobals.wideScale = (AppGlobals.screenWidth / 480.0F);
			} else {
				AppGlobals.widthPercent = (100 * AppGlobals.screenWidth / 320);
				AppGlobals.heightPercent = (100 * (AppGlobals.screenHeight + AppGlobals.contentTop) / 480);
				AppGlobals.layoutPercent = (100 * (AppGlobals.screenHeight + AppGlobals.contentTop) / 320);

				AppGlobals.fontSizeLandscape =  (100 * AppGlobals.screenWidth / 480);
				AppGlobals.scaleX = (AppGlobals.screenWidth / 320.0F);
				AppGlobals.scaleY = ((AppGlobals.screenHeight + AppGlobals.contentTop) / 480.0F);
				AppGlobals.layoutScale = ((AppGlobals.screenHeight + AppGlobals.contentTop) / 320.0F);
				AppGlobals.wideScale = ((AppGlobals.screenHeight + AppGlobals.contentTop) / 480.0F);
			}
			AppGlobals.rowHeight = (48 * AppGlobals.layoutPercent / 100);
		}
	}

	public void onPostInit() {
	}

	public void onScrolled(int unused) {
	}

	public void onPreInit() {
	}

	public void onStateChanged(int state) {
	}

	/**
	 * The shown entry advances once every 40 calls and wraps. With flashTime 85 and 3 entries,
	 * step 2 selects entry 2. Nothing happens while no entries exist.
	 */
	public final void updateFlashIndex() {
		if (flashIndex != null) {
			if (FlashIndex.getDataCount() != 0) {
				flashTime += 1;
				int step = flashTime / 40;
				flashId = step % FlashIndex.getDataCount();
				flashIndex.setId(flashId);
				flashIndex.updateViews();
			}
		}
	}

	/**
	 * Sends the account fields and the order byte as command 115, with the same 100000 value for
	 * short passwords as sendOrderStatusRequest. The progress text depends on whether orderNum is
	 * 0. The 115 reply either logs in again or reopens a dialog.
	 */
	public final void sendCancelOrder(int orderNum)
	{
		RequestFrame localRequestPacket = new RequestFrame(2972);
		localRequestPacket.writeByte(2);
		RequestFrame localPacketBuilder = new RequestFrame(115);
		if (AppGlobals.token.length() == 0)
			localPacketBuilder.writeString("");
		else
			localPacketBuilder.writeString(AppGlobals.token);
		if (AppGlobals.serverAddress.length() == 0)
			localPacketBuilder.writeString("");
		else {
			localPacketBuilder.writeString(AppGlobals.serverAddress);
		}
		if (AppGlobals.userName.length() < 11)
			localPacketBuilder.writeString("");
		else
			localPacketBuilder.writeString(AppGlobals.userName);
		if (AppGlobals.password.length() < 2)
			localPacketBuilder.writeInt(100000);
		else {
			localPacketBuilder.writeInt(Integer.parseInt(AppGlobals.password));
		}
		localPacketBuilder.writeByte(orderNum);
		localRequestPacket.writeBytes(new RequestPacket(localPacketBuilder).getData());

		String msg = orderNum == 0 ? "订购中，请稍候..." :"退订中，请稍候...";

		showProgress(msg);
		sendRequestAsync(new Request2(localRequestPacket, screenId, (byte) 0), false);
		localRequestPacket.close();
		AppGlobals.startTime =  System.currentTimeMillis();
	}

	/**
	 * The tick is cleared, then a server is chosen. The loop stops at the first entry differing
	 * from the last URL used. Example: list [A, B] with last A picks B, and with last B picks A. A
	 * null list leaves the URL empty.
	 */
	public final void sendLogin(int checkState)
	{
		AppGlobals.tickCount = 0L;
		String url = "";
		if(AppGlobals.serverList != null){
			for ( int i = 0; i < AppGlobals.serverList.length; i++) {
				url = AppGlobals.serverList[i];
				if(!NetworkManager.lastUrl.equals(url))
					break;
			}
		}
		NetworkManager.lastUrl = url;
		// splitAddress must return at least two parts and the second must be numeric, or
		// Integer.valueOf throws before anything is sent.
		String []value = Logger2.splitAddress(url);
		NetworkManager.lastParam = value[0];
		NetworkManager.state = Integer.valueOf(value[1]);
		// Unlike the 2972 requests, the login frame is sent without an inner RequestPacket; its
		// reply is the 2936 status.
		RequestFrame localRequestPacket = new RequestFrame(2936);
		Logger2.log(getClass().getSimpleName() + " sendlogin");
		if (AppGlobals.password.length() < 2)
			localRequestPacket.writeInt(100000);
		else
			localRequestPacket.writeInt(Integer.parseInt(AppGlobals.password));
		if (AppGlobals.userName.length() < 11)
			localRequestPacket.writeString("");
		else
			localRequestPacket.writeString(AppGlobals.userName);
		if (AppGlobals.token.length() == 0)
			if (AppGlobals.userName == null || AppGlobals.userName.length() <=  0) {
				localRequestPacket.writeString("");
			}else{
				localRequestPacket.writeString(getString(R.string.sdyj).toUpperCase() + AppGlobals.userName);
			}
		else
			localRequestPacket.writeString(AppGlobals.token);
		if (AppGlobals.serverAddress.length() == 0)
			localRequestPacket.writeString("");
		else
			localRequestPacket.writeString(AppGlobals.serverAddress);
		// checkState 1, used by the automatic login, skips the progress dialog.
		if (checkState != 1)
			showProgress("登录中，请稍候...");
		sendRequestAsync(new Request2(localRequestPacket, 100, (byte) 0), false);
		localRequestPacket.close();
		AppGlobals.startTime =  System.currentTimeMillis();
	}

	public void onCountChanged(int cnt) {
	}

	/**
	 * Order matters. The screen registers with ScreenMonitor and may lock portrait before
	 * super.onCreate. The no-title feature is requested before initViews sets content, as Android
	 * requires. Metrics and onPreInit/onPostInit run before initViews except on InitScreen and
	 * BulletScreen, and the toast exists before initViews so it can show messages.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		Logger2.log(toString(), "create windowsmannager");
		sInstance = this;
		if (AppGlobals.dataManager == null) {
			AppGlobals.dataManager = new NotificationHelper(getApplicationContext());
		}
		ScreenMonitor.getInstance().setScreen(this);
		if (ScreenMonitor.getInstance().getHandler() == null) {
			ScreenMonitor.getInstance().start2();
		}
		// Chart and list screens are held in portrait when the device type is 1 or auto-rotate is
		// off and their own orientation setting is 0; lockPortrait forces it on all screens.
		if (this instanceof CashRankingScreen) {
			if ((AppGlobals.deviceType == 1 || AppGlobals.screenAutoRevolve == 0) && AppGlobals.cashRankOrientation == 0) {
				setOrientation(1);
			}
		} else if (this instanceof MinuteScreen) {
			if ((AppGlobals.deviceType == 1 || AppGlobals.screenAutoRevolve == 0) && AppGlobals.minuteOrientation == 0) {
				setOrientation(1);
			}
		} else if (this instanceof KlineScreen) {
			if ((AppGlobals.deviceType == 1 || AppGlobals.screenAutoRevolve == 0) && AppGlobals.klineOrientation == 0) {
				setOrientation(1);
			}
		} else if (this instanceof StockMineListScreen && (AppGlobals.deviceType == 1 || AppGlobals.screenAutoRevolve == 0) && AppGlobals.mineListOrientation == 0) {
			setOrientation(1);
		}
		if (AppGlobals.lockPortrait == 1) {
			setOrientation(1);
		}
		super.onCreate(bundle);
		savedState = bundle;
		if (AdvLoadServer.getInstance() == null) {
			startService(new Intent(this, AdvLoadServer.class));
		}
		if (AdvLoadServer.getInstance() != null) {
			AdvLoadServer.getInstance().setWindowsManager(this);
			AdvLoadServer.getInstance().setListener(this);
		}
		requestWindowFeature(1);
		exitRequested = false;
		if (!(this instanceof InitScreen) && !(this instanceof BulletScreen)) {
			initScreenMetrics();
			onPreInit();
			onPostInit();
		}
		toast = Toast.makeText(this, "", 0);
		initViews();
		// Minute and K-line screens get onPreInit again after their views exist.
		if (this instanceof MinuteScreen || this instanceof KlineScreen) {
			onPreInit();
		}
		// If initViews asked to exit, the screen finishes without its popup and never enters
		// windowStack.
		if (exitRequested) {
			finish();
		} else {
			gestureDetector = new GestureDetector(this);
			this.inflater = ((LayoutInflater) getSystemService("layout_inflater"));
			this.popupRoot = ((ViewGroup) this.inflater.inflate(R.layout.popup,null, true));
			this.gridView = ((GridView) this.popupRoot.findViewById(R.id.popup_icon_grid));
			this.gridView.setOnItemClickListener(new WindowsManagerItemClick(this));
			this.gridView.setOnKeyListener(new WindowsManagerMenuKey(this));
			this.popupWindow = new PopupWindow(this.popupRoot);
			this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			this.popupWindow.setAnimationStyle(R.style.popup);
			justCreated = true;
			AppGlobals.windowStack.addElement(this);
		}
	}

	/**
	 * Managed dialogs are built once per id and reused by Activity, so text such as the subtitle
	 * in 10 and 11 is fixed at first creation. Dialog 1 does not overwrite dialogId, so the login
	 * flow's id survives a stock info popup. Ids with no branch return null, which showDialog
	 * rejects.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != 1) {
			dialogId = id;
		}
		AlertDialog dialog;
		if (id == 0) {
			dialog = new AlertDialog.Builder(this).setIcon(2130837523).setTitle(2131296446)
					.setPositiveButton(2131296320, new LogoutClickListener(this))
					.setNegativeButton(2131296321, new ManagerCloseClickListener(this)).create();
		} else if (id == 30) {
			LinearLayout layout = (LinearLayout) inflateLayout(2130903082);
			LinearLayout container = (LinearLayout) layout.findViewById(2131493126);
			Button positiveButton = (Button) layout.findViewById(2131493127);
			Button negativeButton = (Button) layout.findViewById(2131493128);
			positiveButton.setText(getString(2131296320));
			negativeButton.setText(getString(2131296321));
			LinearLayout content = (LinearLayout) inflateLayout(2130903132);
			EditText text = (EditText) content.findViewById(2131493411);
			container.addView(content);
			positiveButton.setOnClickListener(new WindowsManagerPasswordSave(this, text));
			negativeButton.setOnClickListener(new WindowsManagerDismissCurrentClick(this));
			dialog = new AlertDialog.Builder(this).setTitle(2131296314).setView(layout).create();
		} else if (id == 10) {
			String message = getString(2131296417) + "\n" + subtitle + "[" + Logger2.getDisplayCode(titleText) + "";
			ScrollView view = (ScrollView) inflateLayout(2130903327);
			TextView messageView = (TextView) view.findViewById(2131494369);
			TextView secondView = (TextView) view.findViewById(2131494370);
			TextView thirdView = (TextView) view.findViewById(2131494371);
			CheckBox box = (CheckBox) view.findViewById(2131494372);
			// Visibility 8 is View.GONE, so only the first text view shows.
			secondView.setVisibility(8);
			thirdView.setVisibility(8);
			messageView.setText(message);
			box.setText(getString(2131296368));
			box.setOnCheckedChangeListener(new WindowsManagerNeedTipCheck(this));
			dialog = new AlertDialog.Builder(this).setTitle(2131296416).setView(view)
					.setPositiveButton(2131296320, new WindowsManagerRefreshClick(this))
					.setNegativeButton(2131296321, new ManagerDismissClickListener(this)).create();
		} else if (id == 11) {
			String message = getString(2131296418) + "\n" + subtitle + "[" + titleText + "";
			ScrollView view = (ScrollView) inflateLayout(2130903327);
			TextView messageView = (TextView) view.findViewById(2131494369);
			TextView secondView = (TextView) view.findViewById(2131494370);
			TextView thirdView = (TextView) view.findViewById(2131494371);
			CheckBox box = (CheckBox) view.findViewById(2131494372);
			secondView.setVisibility(8);
			thirdView.setVisibility(8);
			messageView.setText(message);
			box.setText(getString(2131296368));
			box.setOnCheckedChangeListener(new WindowsManagerNeedTipCheck2(this));
			dialog = new AlertDialog.Builder(this).setTitle(2131296416).setView(view)
					.setPositiveButton(2131296320, new ManagerRefreshClickListener(this))
					.setNegativeButton(2131296321, new ManagerBackClickListener(this)).create();
		} else if (id == 41) {
			dialog = new AlertDialog.Builder(this).setTitle(2131296314).setMessage(2131296399)
					.setPositiveButton(2131296320, new WindowsManagerNoOpClick(this)).create();
		} else if (id == 40) {
			dialog = new AlertDialog.Builder(this).setTitle(2131296314).setMessage(2131296400)
					.setPositiveButton(2131296320, new WindowsManagerNoOpClick2(this)).create();
		} else if (id >= 100 && id <= 103) {
			// The hint string index follows the id: 102 uses the base string plus 2.
			String hint = getString(2131296392 + id - 100);
			LinearLayout layout = (LinearLayout) inflateLayout(2130903082);
			LinearLayout container = (LinearLayout) layout.findViewById(2131493126);
			Button positiveButton = (Button) layout.findViewById(2131493127);
			Button negativeButton = (Button) layout.findViewById(2131493128);
			positiveButton.setText(getString(2131296320));
			negativeButton.setText(getString(2131296321));
			LinearLayout phoneLayout = (LinearLayout) inflateLayout(2130903105);
			TextView hintView = (TextView) phoneLayout.findViewById(2131493261);
			EditText phoneNumber = (EditText) phoneLayout.findViewById(2131493258);
			EditText authNumber = (EditText) phoneLayout.findViewById(2131493259);
			Button authButton = (Button) phoneLayout.findViewById(2131493260);
			hintView.setText(hint);
			container.addView(phoneLayout);
			authButton.setOnClickListener(new PhoneNumberSaveClickListener(this, phoneNumber));
			positiveButton.setOnClickListener(new PhoneLoginClickListener(this, phoneNumber, authNumber, id));
			negativeButton.setOnClickListener(new DialogDismissClickListener(this, id));
			dialog = new AlertDialog.Builder(this).setTitle(2131296314).setView(layout)
					.setOnCancelListener(new DialogDismissCancelListener(this, id)).create();
		} else if (id != 1000 && id != 1100) {
			if (id == 1005) {
				dialog = new AlertDialog.Builder(this).setTitle(2131296315).setMessage(2131296519)
						.setPositiveButton(2131296320, new WindowsManagerPositiveClick(this))
						.setNegativeButton(2131296321, new WindowsManagerNoOpClick3(this))
						.setOnCancelListener(new EmptyCancelListener(this)).create();
			} else if (id != 1006 && id != 1106) {
				if (id >= 1001 && id <= 1004 || id >= 1101 && id <= 1104) {
					// Message strings are indexed from the id, so 1001 and 1101 share the first
					// text and 1103 uses the base plus 2.
					String message = getString(id <= 1004 ? 2131296515 + id - 1001 : 2131296515 + id - 1101);
					dialog = new AlertDialog.Builder(this).setTitle(2131296315).setMessage(message)
							.setPositiveButton(2131296320, new WindowsManagerClickUnlessCodes(this, id))
							.setOnCancelListener(new WindowsManagerCancelUnlessCodes(this, id))
							.create();
				} else if (id == 2000) {
					dialog = new AlertDialog.Builder(this).setTitle(getString(2131296317)).setMessage(AppGlobals.pendingNotice)
							.setPositiveButton(2131296320, new WindowsManagerClickClearImei(this))
							.setOnCancelListener(new WindowsManagerCancelClearImei(this)).create();
				} else if (id == 1) {
					dialog = new AlertDialog.Builder(this).setTitle(getString(2131296558)).setMessage(pendingStockName)
							.setPositiveButton(2131296334, new WindowsManagerStockInfoClick(this))
							.setNegativeButton(2131296321, new WindowsManagerClickResetSelection(this))
							.setOnCancelListener(new WindowsManagerCancelResetSelection(this)).create();
				} else if (id == 108) {
					String hint = getString(2131296847);
					LinearLayout layout = (LinearLayout) inflateLayout(2130903082);
					LinearLayout container = (LinearLayout) layout.findViewById(2131493126);
					Button positiveButton = (Button) layout.findViewById(2131493127);
					Button negativeButton = (Button) layout.findViewById(2131493128);
					positiveButton.setText(getString(2131296350));
					negativeButton.setText(getString(2131296321));
					LinearLayout phoneLayout = (LinearLayout) inflateLayout(2130903105);
					TextView hintView = (TextView) phoneLayout.findViewById(2131493261);
					EditText phoneNumber = (EditText) phoneLayout.findViewById(2131493258);
					EditText authNumber = (EditText) phoneLayout.findViewById(2131493259);
					Button authButton = (Button) phoneLayout.findViewById(2131493260);
					hintView.setText(hint);
					container.addView(phoneLayout);
					authButton.setOnClickListener(new WindowsManagerPhoneLoginClick(this, phoneNumber));
					positiveButton.setOnClickListener(new WindowsManagerPhoneCodeLogin(this, phoneNumber, authNumber, id));
					negativeButton.setOnClickListener(new WindowsManagerDismissClick(this, id));
					dialog = new AlertDialog.Builder(this).setTitle(2131296314).setView(layout)
							.setOnCancelListener(new WindowsManagerDismissCancel(this, id)).create();
				} else {
					dialog = null;
				}
			} else {
				dialog = new AlertDialog.Builder(this).setTitle(2131296315).setMessage(2131296520)
						.setPositiveButton(2131296320, new WindowsManagerSetModeClick(this))
						.setNegativeButton(2131296321, new WindowsManagerClickFinish(this, id))
						.setOnCancelListener(new WindowsManagerCancelFinish(this, id)).create();
			}
		} else {
			// Ids 1000 and 1100 share one three-button selection dialog; every button uses the
			// same SdyjTypeClick listener.
			ScrollView view = (ScrollView) inflateLayout(2130903083);
			TextView firstView = (TextView) view.findViewById(2131493129);
			TextView secondView = (TextView) view.findViewById(2131493130);
			TextView thirdView = (TextView) view.findViewById(2131493131);
			Button[] buttons = {(Button) view.findViewById(2131493132), (Button) view.findViewById(2131493133),
					(Button) view.findViewById(2131493134)};
			SdyjTypeClick typeClickListener = new SdyjTypeClick(this, (byte) 0);
			for (int i = 0; i < buttons.length; i++) {
				buttons[i].setOnClickListener(typeClickListener);
			}
			Logger2.setStyledText(firstView, getResources().getStringArray(2131099745),
					getResources().getStringArray(2131099746));
			Logger2.setStyledText(secondView, getResources().getStringArray(2131099747),
					getResources().getStringArray(2131099748));
			Logger2.setStyledText(thirdView, getResources().getStringArray(2131099749),
					getResources().getStringArray(2131099750));
			dialog = new AlertDialog.Builder(this).setTitle(2131296352).setView(view)
					.setPositiveButton(2131296350, new ShowLoginDialogClickListener(this, id))
					.setNegativeButton(2131296321, new ScreenExitClickListener(this, id))
					.setOnCancelListener(new ScreenExitCancelListener(this, id)).create();
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Subclasses fill the menu before the default handling runs.
		buildMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		Logger2.log(toString(), "destroy windowsmannager");
		// Cleanup runs after super.onDestroy. The screen is removed from the stack even if finish
		// already did it, and a throw from releaseResources is printed and skips the rest.
		super.onDestroy();
		try {
			releaseResources();
			AppGlobals.windowStack.removeElement(this);
			dismissProgress();
			if (dialog != null) {
				AppGlobals.dialogShowing = false;
				dialog.dismiss();
				dialog = null;
			}
			optionsMenu = null;
			fatherView = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	/**
	 * A fling needs more than 80 px of travel and more than 100 px/s of velocity on that axis.
	 * Vertical checks run first, so a diagonal fling meeting both counts as vertical. Example:
	 * down at y 300, up at y 200 and vy -500 gives direction 1 and onSwipeUp. Horizontal flings
	 * only record the direction, and false is always returned so the event is not consumed.
	 */
	@Override
	public boolean onFling(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		try {
			if ((paramMotionEvent1.getY() - paramMotionEvent2.getY() > 80.0F)
					&& (Math.abs(paramFloat2) > 100.0F)) {
				flingDirection = 1;
				onSwipeUp();
			} else if ((paramMotionEvent2.getY() - paramMotionEvent1.getY() > 80.0F)
					&& (Math.abs(paramFloat2) > 100.0F)) {
				flingDirection = 2;
				onSwipeDown();
			} else if ((paramMotionEvent1.getX() - paramMotionEvent2.getX() > 80.0F)
					&& (Math.abs(paramFloat1) > 100.0F)) {
				flingDirection = 3;
				paramMotionEvent1.getX();
				paramMotionEvent1.getY();
			} else if ((paramMotionEvent2.getX() - paramMotionEvent1.getX() > 80.0F)
					&& (Math.abs(paramFloat1) > 100.0F)) {
				flingDirection = 4;
				paramMotionEvent1.getX();
				paramMotionEvent1.getY();
			}
		} catch (Exception localException) {
			Logger2.log(toString(), "fling dir=" + flingDirection + ";fling exception=" + localException.toString());
			return false;
		}
		Logger2.log(toString(), "fling dir=" + flingDirection);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		// Long presses and single taps both go to onTouchAction.
		this.onTouchAction(arg0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The id is forwarded to onMenuItemSelected and the item is always reported as handled.
		super.onOptionsItemSelected(item);
		onMenuItemSelected(item.getItemId());
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPause(this);
		// The progress dialog is closed so it does not outlive the paused screen.
		dismissProgress();
		Logger2.log(toString(), "pause windowsmannager");
	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onResume(this);
		// The ad service is pointed back at whichever screen resumed.
		if (AdvLoadServer.getInstance() != null) {
			AdvLoadServer.getInstance().setWindowsManager(this);
			AdvLoadServer.getInstance().setListener(this);
		}
		try {
			// If the shared caches are gone on a non-init screen, the screen finishes and the
			// entry activity dzh is launched. Any exception during resume takes the same route.
			if (!(this instanceof InitScreen) && (AppGlobals.cacheMap == null || AppGlobals.bmpFrames == null || AppGlobals.bmpAnimFrames == null)) {
				finish();
				Logger2.clearLog();
				launchActivity(this, dzh.class, null);
			}
			Logger2.log(toString(), "resume windowsmannager");
			// The first resume after onCreate skips this because onCreate already registered the
			// screen and laid it out.
			if (!justCreated) {
				ScreenMonitor.getInstance().setScreen(this);
				refreshLayout();
			}
			justCreated = false;
			// Paired with the disable call in onStop.
			WebView.enablePlatformNotifications();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			Logger2.clearLog();
			launchActivity(this, dzh.class, null);
		}
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		Logger2.log(toString(), "");
		this.onTouchAction(arg0);
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger2.log(toString(), "start windowsmannager");
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger2.log(toString(), "stop windowsmannager");
		WebView.disablePlatformNotifications();
	}

	/** Picks the refresh interval that belongs to the current screen range. */
	public final void updateTimeOffset(){
		// K-line screens 2100 to 2199 use timeKline and minute screens 2000 to 2099 use
		// timeMinute; every other branch, including the final else, uses timeRank. lastRequestTime
		// is reset only when the interval changes, restarting the wait. Example: screenId 2150
		// takes timeKline.
		if (screenId == 1000) {
			if (timeOffset != AppGlobals.timeRank) {
				timeOffset = AppGlobals.timeRank;
				lastRequestTime = AppGlobals.clockTime;
			}
		} else if ((6000 <= screenId) && (screenId <= 6999)) {
			if (timeOffset != AppGlobals.timeRank) {
				timeOffset = AppGlobals.timeRank;
				lastRequestTime = AppGlobals.clockTime;
			}
		} else if ((screenId == 1100) || (screenId == 1111)) {
			if (timeOffset != AppGlobals.timeRank) {
				timeOffset = AppGlobals.timeRank;
				lastRequestTime = AppGlobals.clockTime;
			}
		} else if ((2000 <= screenId) && (screenId <= 2099)) {
			if (timeOffset != AppGlobals.timeMinute) {
				timeOffset = AppGlobals.timeMinute;
				lastRequestTime = AppGlobals.clockTime;
			}
		} else if ((2100 <= screenId) && (screenId <= 2199)) {
			if (timeOffset != AppGlobals.timeKline) {
				timeOffset = AppGlobals.timeKline;
				lastRequestTime = AppGlobals.clockTime;
			}
		} else if ((screenId == 1110) || (screenId == 20101)) {
			if (timeOffset != AppGlobals.timeRank) {
				timeOffset = AppGlobals.timeRank;
				lastRequestTime = AppGlobals.clockTime;
			}
		} else if ((4000 <= screenId) && (screenId <= 5099)) {
			if (timeOffset != AppGlobals.timeRank) {
				timeOffset = AppGlobals.timeRank;
				lastRequestTime = AppGlobals.clockTime;
			}
		} else if ((20000 <= screenId) && (screenId <= 21000)) {
			if (timeOffset != AppGlobals.timeRank) {
				timeOffset = AppGlobals.timeRank;
				lastRequestTime = AppGlobals.clockTime;
			}
		} else if (screenId >= 5200){
			if (timeOffset != AppGlobals.timeRank) {
				timeOffset = AppGlobals.timeRank;
				lastRequestTime = AppGlobals.clockTime;
			}
		} else {
			if (timeOffset != AppGlobals.timeRank) {
				timeOffset = AppGlobals.timeRank;
				lastRequestTime = AppGlobals.clockTime;
			}
		}
	}

	@Override
	public void onProgress(int progress) {
	}

	/**
	 * Called from onFling for upward flings; onSwipeDown handles downward ones.
	 */
	public void onSwipeUp() {
	}

	public void onUpdate(int type) {
	}

	public void onSwipeDown() {
	}

	public abstract void onMenuItemSelected(int id);

	public void setFatherLayout(View layout){
		// Must be set before showPopup or showLoadingView, which anchor to it.
		fatherView = layout;
	}

	public boolean canExit() {
		return false;
	}

	public void prepareData() {
	}

	public void onRetry() {
	}

	public void onReady() {
	}

	/**
	 * Called after the login success dialogs 1001 and 1004.
	 */
	public void onDataReady(){
	}

	/**
	 * Both branches send an empty 2207 request tagged with screenId; its reply fills flashIndex in
	 * handleServerPush.
	 */
	public final void sendHeartbeat() {
		Logger2.log("send Heart");
		if(AppGlobals.token != null && AppGlobals.token.length() > 0){
			new RequestFrame((byte)0);
			RequestFrame localRequestPacket = new RequestFrame(2207);
			sendRequestAsync(new Request2(localRequestPacket, screenId), false);
		}else{
			RequestFrame localRequestPacket = new RequestFrame(2207);
			sendRequestAsync(new Request2(localRequestPacket, screenId), false);
			localRequestPacket.close();
		}
	}
}
