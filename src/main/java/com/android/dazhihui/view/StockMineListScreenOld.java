/*
 * Shows the user's self-selected stocks either as a sortable quote table in four column layouts
 * (modes 101, 102, 103, 107) or as a paged item list in three further modes (104 to 106), and can
 * share a screenshot through ShareSDK. In table modes one binary request carries the whole code
 * list. handleData then reads each 50-row reply page into parallel text, colour and sort-value
 * arrays and asks for the next page by status number. When the last page arrives it fills in codes
 * the server left out, bubble-sorts on the chosen column and hands the rows to the table widget.
 * In list modes a JSON request for up to 20 codes is posted, and parsed items are appended to the
 * list adapter; a refresh of the same mode within a minute of the last arrival is skipped.
 * screenMode, functionId and the page counters are shared by both paths, so a mode change must
 * reset them before the next request.
 */
package com.android.dazhihui.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.ydzq.callback.OneKeyShareCallback;
import cn.sharesdk.ydzq.callback.ShareContentCustomizeDemo;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.adapter.SelectableIconAdapter;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.util.ScreenCapture;
import com.android.dazhihui.vo.BodyField;
import com.android.dazhihui.vo.HeaderField;
import com.android.dazhihui.vo.JsonHDItem;
import com.android.dazhihui.vo.JsonHeader;
import com.android.dazhihui.vo.JsonNewsItem;
import com.android.dazhihui.widget.HAppendList;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.OnPageChangeListener;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.TitleView;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so UIHandler messages reach handleMessage, and
 * PlatformActionListener so share results from onComplete, onError and onCancel are forwarded
 * there as what 2.
 */
public class StockMineListScreenOld extends WindowsManager implements Handler.Callback, PlatformActionListener,
		OnPageChangeListener {
	/**
	 * Per-column flags for the current table mode, handed to the table through setRowMarked; the
	 * array length differs per mode.
	 */
	boolean[] columnVisible;
	/**
	 * Current mode: 101, 102, 103 and 107 show the quote table, while 104, 105 and 106 show the
	 * append list.
	 */
	int screenMode = 101;
	/**
	 * Mode of the last list fetch. refreshSelfStock skips a fetch only when this equals
	 * screenMode, and switchMode sets it to -1 to force the next one.
	 */
	private int lastMode = -1;
	private MenuIconAdapter columnAdapter = null;
	TableLayout tableLayout = null;
	String[] codeList = null;
	/**
	 * Codes in sorted row order, copied from codeList and reordered by the sort after a full load;
	 * codeList itself keeps the fetched order.
	 */
	private String[] sortedCodes = null;
	private String[] nameList = null;
	String[] nameArr = null;
	/**
	 * Row-parallel arrays with one row per self-selected stock and one column per title: the
	 * numbers drive sorting, and the text and colours are what the table draws. All of them are
	 * reallocated when page 0 of a quote reply arrives.
	 */
	private long[][] numericValues = null;
	private String[][] textValues = null;
	private int[][] colorValues = null;
	/**
	 * 0 sorts descending and 1 ascending; onItemChanged toggles it.
	 */
	private byte sortOrder;
	private int sortColumn;
	private int hotkeyIndex = 0;
	/**
	 * First row the current quote page writes to, always pageNumber * 50 once a paged reply is
	 * accepted.
	 */
	private int pageStart = 0;
	private int lastPageStart = 0;
	private int totalCount;
	String[] columnNames = null;
	String[] columnTitles = null;
	TitleView titleView;
	private BottomButton bottomButton;
	Integer[] iconIds = { 2130837915, 2130837923, 2130837921, 2130837919, 2130837918, 2130837908, 2130837939,
			2130837916 };
	String[] menuNames;
	byte[] hotkeyIds = null;
	int hotkeyCount = 0;
	private int functionId;
	boolean[] rowMarked = null;
	int[] ids = null;
	/**
	 * Selects how a 2912 reply is handled in handleData; the 2955 branch reads its own local
	 * variable of the same name.
	 */
	private int requestType;
	private int pendingFlag;
	private int pageSize;
	private Vector<String> selfStockList;
	private boolean firstFocus;
	private boolean refreshFlag;
	/**
	 * A list refresh of the same mode within this many milliseconds of the last arrival is
	 * skipped.
	 */
	private final long refreshIntervalMs;
	private long lastFetchTime;
	/**
	 * Number of list pages received so far; the next JSON request asks for page fetchPage + 1.
	 */
	private int fetchPage;
	/**
	 * Set when a list reply has no next marker; requestSelfStock then stops sending.
	 */
	private boolean noMoreData;
	StockMineOldListAdapter listAdapter;
	private HAppendList appendList;
	/**
	 * 2100 or 2200, whichever list gesture started the current JSON request, so handleData ends
	 * the matching header or footer animation.
	 */
	private int requestId;
	private SelectableIconAdapter menuAdapter;
	private int menuSelected;
	private View popupView;
	PopupWindow popupWindow6;
	/**
	 * Zero-based 50-row page of the quote reply being waited for; each request's status is 1003
	 * plus this number.
	 */
	private int pageNumber;
	/**
	 * Records which self-selected codes have appeared in a quote reply; fillMissingCodes uses it
	 * to find the ones the server left out.
	 */
	private HashMap<String, Boolean> selectedCodes;
	/**
	 * Snapshot of the self-selected codes taken in initViews, in list order; fillMissingCodes
	 * draws missing codes from it page by page.
	 */
	private String[] allCodes;
	/**
	 * Top of the visible window frame, refreshed on each focus change and added to the popup's y
	 * offset.
	 */
	private int statusBarTop;
	TaskBar taskBar;
	ArrayList<JsonNewsItem> newsItems;
	ArrayList<JsonHDItem> hdItems;
	/**
	 * Where the last screenshot for sharing was written, or null if writing it failed.
	 */
	public static String shotPath = null;

	public StockMineListScreenOld() {
		requestType = 0;
		selfStockList = new Vector();
		firstFocus = true;
		refreshFlag = false;
		refreshIntervalMs = 60000;
		lastFetchTime = 0;
		fetchPage = 0;
		noMoreData = false;
		listAdapter = null;
		appendList = null;
		pageNumber = 0;
		totalCount = 0;
		hotkeyCount = 0;
		hotkeyIds = null;
		pendingFlag = 0;
		pageSize = 10;
		// Starts with the same function id that switchMode uses for mode 101, so the first quote
		// request matches the initial layout.
		functionId = 0x81F9;
	}

	private void refreshSelfStock() {
		long l = System.currentTimeMillis();
		// Throttle: a pull in the same mode 30000 ms after the last arrival only ends the header
		// animation and shows a toast. lastFetchTime is set only when items arrive, so an empty or
		// failed reply does not start the wait.
		if ((screenMode == lastMode) && ((l - lastFetchTime) < refreshIntervalMs)) {
			// Ends the pull animation here, because no reply will come to end it.
			appendList.postUpdate(2100, 3001, false);
			Toast.makeText(this, getResources().getString(2131296679), 1000).show();
			return;
		}
		lastMode = screenMode;
		if (newsItems == null) {
			newsItems = new ArrayList();
		}
		// Both item lists are cleared so items from another mode or an earlier load do not stay
		// above the new ones.
		newsItems.clear();
		if (hdItems != null) {
			hdItems.clear();
		}
		// Page count and end marker restart so the request asks for page 1 again.
		fetchPage = 0;
		noMoreData = false;
		requestSelfStock();
	}

	/**
	 * Only the first 20 self-selected codes are sent, joined by commas; with codes A and B the
	 * data string is "A,B".
	 */
	private void requestSelfStock() {
		int i = AppGlobals.selfStocks.size();
		if (i == 0) {
			Toast.makeText(this, "没有自选股", 0).show();
			return;
		}
		int k = 20;
		int j;
		if (i > k) {
			j = k;
		} else {
			j = i;
		}
		// After a reply with no next marker, ends the footer animation and stops instead of asking
		// again.
		if (noMoreData) {
			appendList.postUpdate(2200, 3001, false);
			Toast.makeText(this, getResources().getString(2131296673), 1000).show();
			return;
		}
		Gson gson = new Gson();
		Map params = new LinkedHashMap();
		int type;
		// Type 5 for mode 105, else 0; with the header service below (101 for mode 106, else 100)
		// these are the pairs handleData checks before accepting a reply for the current mode.
		if ((screenMode != 104) && (screenMode != 106)) {
			if (screenMode == 105) {
				type = 5;
			} else {
				type = 0;
			}
		} else {
			type = 0;
		}
		StringBuilder codeBuf = new StringBuilder();
		int index = 0;
		while (index < j) {
			codeBuf.append(AppGlobals.selfStocks.get(index)).append(",");
			index++;
		}
		// Removes the trailing comma; the list is not empty here because the empty case returned
		// earlier.
		codeBuf.deleteCharAt(codeBuf.length() - 1);
		// The page number sent is one past the pages already received.
		params.put("data", new BodyField(type, "", "", fetchPage + 1, codeBuf.toString()));
		if (screenMode == 106) {
			params.put("header", new HeaderField(101));
		} else {
			params.put("header", new HeaderField(100));
		}
		ArrayList paramList = new ArrayList(1);
		paramList.add(params);
		// The LinkedHashMap keeps "data" ahead of "header" in iteration order, and the map is
		// wrapped in a one-element list before serializing.
		String json = gson.toJson(paramList, new FieldListTypeToken(this).getType());
		RequestFrame frame = new RequestFrame(3005);
		// The frame holds a single byte 2 followed by the JSON bytes in the platform default
		// charset.
		frame.writeByte(2);
		frame.writeBytes(json.getBytes());
		sendRequestAsync(new Request2(frame, (byte) 0), true);
	}

	private void refreshHotkeys() {
		int i;
		int j;
		// One slot more than there are hotkeys: slot 0 stays column 0 and the checked ids follow
		// in array order. With hotkeyCheck3 {true, false, true} and hotkeyId3 {5, 6, 7} the result
		// is {0, 5, 7, 0}, and hotkeyCount 3 makes the table use only the first three entries.
		hotkeyIds = new byte[AppGlobals.hotkeyCheck3.length + 1];
		hotkeyIds[0] = 0;
		i = 0;
		for (j = 0; j < AppGlobals.hotkeyCheck3.length; j++) {
			if (!AppGlobals.hotkeyCheck3[j]) {
				continue;
			}
			i++;
			hotkeyIds[i] = AppGlobals.hotkeyId3[j];
			// When a checked id equals hotkeyIndex, hotkeyIndex becomes that hotkey's position
			// plus one and the table highlights that column.
			if (AppGlobals.hotkeyId3[j] != hotkeyIndex) {
				continue;
			}
			hotkeyIndex = j + 1;
			tableLayout.setClickedColumn(hotkeyIndex);
		}
		hotkeyCount = i + 1;
		tableLayout.setColumnOrder(hotkeyIds, hotkeyCount);
	}

	private void showProgress(String msg) {
		try {
			Context context = getApplicationContext();
			NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

			// A fixed id, so each new notification replaces the previous one and the delayed
			// message can cancel it by id.
			int id = 165191050;
			nm.cancel(id);

			long when = System.currentTimeMillis();
			// Exceptions anywhere in this method are printed and not rethrown.
			Notification notification = new Notification(2130837750, msg, when);
			PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(), 0);
			notification.setLatestEventInfo(context, "sharesdk test", msg, pi);
			// 在通知栏上点击此通知后自动清除此通知
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification);

			int delay = 2000;
			if (delay > 0) {
				// UIHandler delivers this what=3 message to handleMessage after 2000 ms, and that
				// handler cancels the notification with the id in arg1.
				Message m = new Message();

				m.what = 3;
				m.obj = nm;
				m.arg1 = id;
				UIHandler.sendMessageDelayed(m, delay, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void requestQuotes(boolean flag) {
		// Drops any pending refresh request before building a new one.
		removeRequest(pendingRequest);
		tableLayout.setSortMode(sortOrder);
		// Counters go back to 0 so handleData treats the first reply as page 0 and reallocates its
		// arrays.
		pageStart = 0;
		pageNumber = 0;
		RequestFrame frame[] = new RequestFrame[1];
		frame[0] = new RequestFrame(2955);
		frame[0].writeShort(107);
		frame[0].writeShort(functionId);
		// The first request carries the whole selfStockList; later pages send 50-code ranges from
		// handleData.
		frame[0].writeStringVector(selfStockList);
		Request2 request = new Request2(frame, screenId);
		// Status 1003 marks page 0; later pages use 1003 plus their page number, which handleData
		// checks against pageNumber.
		request.setStatus(1003);
		// Kept in pendingRequest so refreshLayout, onStop and the hour check at the end of
		// handleData can resend or remove it.
		pendingRequest = request;
		sendRequestAsync(request, flag);
		sendRequest(pendingRequest);
	}

	// Fills rows the server did not return with the missing self-selected codes, then moves rows back into the
	// order of the self-selected list.
	private void fillMissingCodes(int page) {
		// Counts filled rows in found and records each code in selectedCodes; a null slot is a row
		// that no reply has filled.
		int hasNull = 0;
		String as[] = codeList;
		int found = 0;
		for (String s : as) {
			if (s == null) {
				hasNull = 1;
			} else {
				found++;
				selectedCodes.put(s, true);
			}
		}
		// Returns early when every row is filled and there are as many rows as self-selected
		// codes.
		if ((AppGlobals.selfStocks != null) && (AppGlobals.selfStocks.size() == codeList.length)
				&& (hasNull == 0)) {
			return;
		}
		// Bounds of the current 50-code page. pageCount is mineStockSum / 50 rounded up, and the
		// last page ends at mineStockSum: with 120 codes, page 2 covers 100 to 120; with 100
		// codes, pageCount is 2 and page 1 ends at 100.
		int next = page * 50;
		int pageCount;
		if (AppGlobals.mineStockSum > 0 && AppGlobals.mineStockSum % 50 == 0) {
			pageCount = AppGlobals.mineStockSum / 50;
		} else {
			pageCount = AppGlobals.mineStockSum / 50 + 1;
		}
		int end;
		if (page + 1 == pageCount) {
			end = AppGlobals.mineStockSum;
		} else {
			end = (page + 1) * 50;
		}
		int columns = columnNames.length;
		// Each empty row from found onward takes the next code in this page of allCodes that
		// selectedCodes has not marked, and that code is also written into the last text column.
		// With allCodes {A, B, C} and A and C returned, found is 2 and row 2 receives B.
		for (int k = found; k < end; k++) {
			while (next < end) {
				if (selectedCodes.get(allCodes[next]).booleanValue()) {
					next++;
				} else {
					codeList[k] = (textValues[k][columns - 1] = allCodes[next]);
					next++;
					break;
				}
			}
		}
		// With no returned rows there is nothing to realign against, so the filled order is kept.
		if (found == 0) {
			return;
		}
		Vector vector = AppGlobals.selfStocks;
		// Moves each filled row to its index in the self-selected list and shifts the rows in
		// between down by one. In the example B has index 1, so C moves to row 2 and B to row 1,
		// giving A, B, C. All five row arrays move together so they stay aligned.
		for (int i = found; i < end; i++) {
			int j = vector.indexOf(codeList[i]);
			if (j != -1 && j != i) {
				String s1 = codeList[i];
				String s2 = nameArr[i];
				String as1[] = textValues[i];
				int rowColors[] = colorValues[i];
				long rowValues[] = numericValues[i];
				for (int j1 = i - 1; j1 >= j; j1--) {
					codeList[j1 + 1] = codeList[j1];
					nameArr[j1 + 1] = nameArr[j1];
					textValues[j1 + 1] = textValues[j1];
					colorValues[j1 + 1] = colorValues[j1];
					numericValues[j1 + 1] = numericValues[j1];
				}

				numericValues[j] = rowValues;
				colorValues[j] = rowColors;
				textValues[j] = as1;
				nameArr[j] = s2;
				codeList[j] = s1;
			}
		}
		// Only logs the counts; mineStockSum itself is not changed.
		Logger2.log(">>> do filter self-selected stocks");
		Logger2.log((new StringBuilder()).append(">>> reset self-selected stks number from ")
				.append(AppGlobals.mineStockSum).append(" to ").append(found).toString());
	}

	private void configureColumns(int mode) {
		// Clears rows and scrolling first so the old mode's rows are not drawn under the new
		// titles.
		tableLayout.resetScrollX();
		tableLayout.clearRows();
		tableLayout.updateLayout();

		// Only mode 101 uses the hotkey column order; the other modes pass null, 0 to clear it.
		// Each mode also sets its own fixed-column count and title.
		if (mode == 101) {
			columnVisible = new boolean[] { false, true, true, true, true, true, true, true, true,
					true, true, true, true, true, true, true };
			columnNames = getResources().getStringArray(2131099655);
			refreshHotkeys();
			tableLayout.setColumnCount(5);
			tableLayout.setTitle(getString(2131296559));
		} else if (mode == 102) {
			columnNames = getResources().getStringArray(2131099672);
			columnVisible = new boolean[] { false, true, true, true, true, true, true, true,
					true, true, false };
			tableLayout.setColumnOrder(null, 0);
			tableLayout.setColumnCount(4);
			tableLayout.setTitle(getString(2131296553));
		} else if (mode == 103) {
			columnNames = getResources().getStringArray(2131099662);
			columnVisible = new boolean[] { false, true, true, true, true, true, true, true };
			tableLayout.setColumnOrder(null, 0);
			tableLayout.setColumnCount(5);
			tableLayout.setTitle(getString(2131296554));
		} else if (mode == 107) {
			columnNames = getResources().getStringArray(2131099663);
			columnVisible = new boolean[] { false, true, true, true, true, true, true };
			tableLayout.setColumnOrder(null, 0);
			tableLayout.setColumnCount(4);
			tableLayout.setTitle(getString(2131296555));
		}

		// Runs after the branch, so each mode ends with the same bounds refresh, titles, flags and
		// first column highlighted.
		tableLayout.refreshBounds();
		tableLayout.setColumnTitles(columnNames);
		tableLayout.setRowMarked(columnVisible);
		tableLayout.setClickedColumn(0);
		tableLayout.enableMarkers();
	}

	final void switchMode(int mode) {
		// List modes show the append list (visibility 0 is VISIBLE and 4 is INVISIBLE) and reload
		// it. screenMode is not assigned here, and refreshSelfStock and requestSelfStock read
		// screenMode rather than mode, so screenMode must already hold the new mode.
		if ((mode == 104) || (mode == 105) || (mode == 106)) {
			appendList.setVisibility(0);
			tableLayout.setVisibility(4);
			refreshSelfStock();
			return;
		}
		appendList.setVisibility(4);
		tableLayout.setVisibility(0);
		pageStart = 0;
		configureColumns(mode);
		// Makes sure the next list refresh fetches instead of being throttled.
		lastMode = -1;
		// Each table mode has its own function id; in decimal these are 33273, 34944, 37904 and
		// 33792, the values handleData compares to choose a row layout.
		if (mode == 101) {
			functionId = 0x81F9;
		} else if (mode == 102) {
			functionId = 0x8880;
		} else if (mode == 103) {
			functionId = 0x9410;
		} else if (mode == 107) {
			functionId = 0x8400;
		}
		requestQuotes(true);
	}

	/**
	 * Reapplies the column order and copies the shared self-selected list again. With refreshFlag
	 * set, all quote data is discarded and refetched from page 0; otherwise the pending request is
	 * sent again.
	 */
	@Override
	public final void refreshLayout() {
		if (screenMode == 101) {
			refreshHotkeys();
		} else {
			tableLayout.setColumnOrder(null, 0);
		}
		tableLayout.resetSelectedRow();
		tableLayout.updateLayout();
		tableLayout.updateScrollRange();
		selfStockList.clear();
		selfStockList.addAll(AppGlobals.selfStocks);
		if (refreshFlag) {
			sortedCodes = null;
			codeList = null;
			nameArr = null;
			tableLayout.clearRows();
			totalCount = pageStart = lastPageStart = 0;
			requestQuotes(false);
			return;
		} else {
			sendRequest(pendingRequest);
			return;
		}
	}

	@Override
	public final void initViews() {
		int i = 0;
		// allCodes and an all-false selectedCodes map are built before any reply arrives, because
		// fillMissingCodes reads both.
		if (AppGlobals.selfStocks != null && AppGlobals.selfStocks.size() > 0) {
			allCodes = AppGlobals.selfStocks.toArray(new String[AppGlobals.selfStocks.size()]);
			selectedCodes = new HashMap(AppGlobals.selfStocks.size());
			for (String s : AppGlobals.selfStocks) {
				selectedCodes.put(s, Boolean.valueOf(false));
			}

		}
		selfStockList.addAll(AppGlobals.selfStocks);
		columnTitles = getResources().getStringArray(2131099710);
		menuNames = getResources().getStringArray(2131099653);
		columnAdapter = new MenuIconAdapter(this, 2, iconIds, columnTitles);
		// screenId is set before any request is built, because requests carry it.
		screenId = 1100;
		setContentView(2130903272);
		setFatherLayout((RelativeLayout) findViewById(2131493686));
		titleView = (TitleView) findViewById(2131493687);
		titleView.setStyle(0);
		titleView.setTitle(getString(2131296559));
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2130837702);
		titleView.setIcon(bitmap);
		appendList = (HAppendList) findViewById(2131493693);
		tableLayout = (TableLayout) findViewById(2131494022);
		listAdapter = new StockMineOldListAdapter(this);
		appendList.setAdapter(listAdapter);
		appendList.initList();
		// i is 0 here, so the divider is a fully transparent ColorDrawable.
		appendList.setDividerDrawable(new ColorDrawable(i));
		appendList.setSelectorDrawable(getResources().getDrawable(2130837895));
		appendList.setAppendListener(this);
		appendList.setHeaderAnimations(AnimationUtils.loadAnimation(getApplicationContext(), 2130968592),
				AnimationUtils.loadAnimation(getApplicationContext(), 2130968590));
		appendList.setFooterAnimations(AnimationUtils.loadAnimation(getApplicationContext(), 2130968592),
				AnimationUtils.loadAnimation(getApplicationContext(), 2130968590));
		// 8 is GONE; switchMode(101) at the end sets it to INVISIBLE and shows the table.
		appendList.setVisibility(8);
		appendList.setScrollListener(new StockMineOldNewsClickListener(this));
		screenMode = 101;
		configureColumns(screenMode);
		tableLayout.setColumnCount(5);
		tableLayout.setTitle(getString(2131296559));
		refreshHotkeys();
		bottomButton = (BottomButton) findViewById(2131493688);
		taskBar = (TaskBar) findViewById(2131493689);
		taskBar.setMode(13);
		taskBar.setSelectedIndex(5);
		// In landscape the bottom button and task bar start hidden, as onConfigurationChanged also
		// does.
		if (orientationMode != 0) {
			bottomButton.setVisibility(4);
			taskBar.setVisibility(4);
		}
		popupView = LayoutInflater.from(this).inflate(2130903213, null);
		// Popup grid menu with one icon per menuNames entry, shown by onCountChanged(3);
		// transparent background and outside touches let a tap elsewhere dismiss it.
		popupWindow6 = new PopupWindow(popupView);
		popupWindow6.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow6.setOutsideTouchable(true);
		GridView gridview = (GridView) popupView.findViewById(2131493857);

		Integer aint[] = new Integer[8];
		aint[0] = Integer.valueOf(2130838112);
		aint[1] = Integer.valueOf(2130838108);
		aint[2] = Integer.valueOf(2130838115);
		aint[3] = Integer.valueOf(2130838113);
		aint[4] = Integer.valueOf(2130838114);
		aint[5] = Integer.valueOf(2130838110);
		aint[6] = Integer.valueOf(2130838111);
		aint[7] = Integer.valueOf(2130838109);
		// menuSelected marks the current entry; onCountChanged applies it again each time the
		// popup opens.
		menuAdapter = new SelectableIconAdapter(this, aint, menuNames, menuSelected);
		gridview.setAdapter(menuAdapter);
		android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(
				(int) getResources().getDimension(2131230806),
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		popupView.setLayoutParams(layoutparams);
		gridview.setOnItemClickListener(new StockMineOldMenuClickListener(this));
		// Sends the first quote request for mode 101.
		switchMode(screenMode);

		Logger2.logEvent("", 3001);

		// ShareSDK is started here and stopped in onDestroy.
		ShareSDK.initSDK(this);
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void releaseResources() {
	}

	/**
	 * Puts the header and footer indicators back to their idle icon and text and hides both
	 * spinners.
	 */
	@Override
	public final void onRefresh() {
		((ImageView) findViewById(2131493276)).setImageResource(2130837528);
		((TextView) findViewById(2131493275)).setText(getResources().getString(2131296677));
		((ProgressBar) findViewById(2131493277)).setVisibility(4);
		((ImageView) findViewById(2131493279)).setImageResource(2130837527);
		((TextView) findViewById(2131493278)).setText(getResources().getString(2131296678));
		((ProgressBar) findViewById(2131493280)).setVisibility(4);
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	@Override
	public final void onItemViewChanged(View v, int type) {
		TextView text;
		// The header view is recognised by its id and anything else is treated as the footer; type
		// 4000 shows one icon and text pair, and any other value shows the other.
		if (v.getId() == 2131493276) {
			text = (TextView) findViewById(2131493275);
			if (type == 4000) {
				((ImageView) v).setImageResource(2130837528);
				text.setText(getResources().getString(2131296675));
			} else {
				((ImageView) v).setImageResource(2130837527);
				text.setText(getResources().getString(2131296677));
			}
		} else {
			TextView text2;
			text2 = (TextView) findViewById(2131493278);
			if (type == 4000) {
				((ImageView) v).setImageResource(2130837527);
				text2.setText(getResources().getString(2131296675));
			} else {
				((ImageView) v).setImageResource(2130837528);
				text2.setText(getResources().getString(2131296678));
			}
		}
	}

	@Override
	public final void handleException(Exception exception) {
	}

	@Override
	public final void handleData(Response response) {
		// A reply can hold several parts, read by id. A 2912 part returns after it is handled;
		// otherwise a 3005 JSON part is read, and then a 2955 quote part is checked either way.
		// Every exception is printed and swallowed.
		try {
			byte pkg[] = response.getResponse(2912);
			if (pkg != null) {
				PacketReader reader = new PacketReader(pkg);
				int result = reader.readByte();
				int warnType = 29;
				// Result 0 is handled according to requestType; results 1 to 3, and any other
				// value, all leave warnType at 29.
				if (result == 0) {
					if (requestType == 0) {
						String temp[] = reader.readStringArray();
						// Replaces the shared self-selected list with the codes in the reply,
						// saves it and passes it to sendWarnStockList.
						AppGlobals.selfStocks = new Vector();
						for (int i = 0; i < temp.length; i++) {
							AppGlobals.selfStocks.add(temp[i]);
						}

						selfStockList.clear();
						selfStockList.addAll(AppGlobals.selfStocks);
						Logger2.saveSelfStocks();
						sendWarnStockList(AppGlobals.selfStocks);
						warnType = 31;
					} else if (requestType == 1) {
						warnType = 30;
					} else if (requestType == 2) {
						// Adds each returned code, saves, and sends a follow-up of type 3; this
						// case returns before WarnActivity is started.
						String[] warnStocks = reader.readStringArray();
						for (int i = 0; i < warnStocks.length; i++) {
							Logger2.addSelfStock(warnStocks[i]);
						}
						Logger2.saveSelfStocks();
						sendAddWarnRequest(3);
						return;
					} else if (requestType == 3) {
						warnType = 28;
					}
				} else if (result == 1) {
					warnType = 29;
				} else if (result == 2) {
					warnType = 29;
				} else if (result == 3) {
					warnType = 29;
				}
				// WarnActivity is opened with warnType, and the table is cleared and reloaded so
				// it shows any change to the list.
				Bundle bundle = new Bundle();
				bundle.putInt("type", warnType);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(this, com.android.dazhihui.WarnActivity.class);
				WarnActivity.setCaller(this);
				startActivity(intent);
				tableLayout.clearRows();
				requestQuotes(false);
				return;
			} else {
				pkg = response.getResponse(3005);
				if (pkg != null) {
					PacketReader reader = new PacketReader(pkg);
					int len = pkg.length;
					// The JSON text begins after one leading byte, so its length is the packet
					// length minus one.
					int dataLen = (short) (len - 1);
					reader.readByte();
					String json = new String(pkg, 1, dataLen);
					JSONArray jsonArr;
					try {
						// Each break parse jumps to the finally below, which still ends the list
						// animation.
						parse: {
							if (TextUtils.isEmpty(json)) {
								showMessage("Empty Json data ");
								break parse;
							}
							jsonArr = new JSONArray(json);
							JSONObject jsonObj = jsonArr.getJSONObject(0);
							Gson gson = new Gson();

							JsonHeader header = gson.fromJson(jsonObj.getJSONObject("header")
									.toString(), JsonHeader.class);
							if ("1".equals(header.getError())) {
								Toast.makeText(this, getResources().getString(2131296749), 1000).show();
							}
							// Drops replies meant for another list mode: service 100 type 0 needs
							// mode 104, type 5 needs 105, and service 101 type 0 needs 106. These
							// are the pairs requestSelfStock sends, so a late reply after a mode
							// change is ignored.
							if ("100".equals(header.getService())) {
								String type = header.getType();
								if ("0".equals(type)) {
									if (screenMode != 104) {
										break parse;
									}
								} else if ("5".equals(type) && (screenMode != 105)) {
									break parse;
								}
							} else if (("101".equals(header.getService()))
									&& ("0".equals(header.getType()))
									&& (screenMode != 106)) {
								break parse;
							}
							JSONArray jsonArray = jsonObj.getJSONArray("data");
							if ((screenMode == 104) || (screenMode == 105)) {
								if (newsItems == null) {
									newsItems = new ArrayList();
								}
								ArrayList itemList = (ArrayList) gson.fromJson(jsonArray
										.toString(), new NewsListTypeToken(this).getType());
								if ((itemList != null) && (itemList.size() > 0)) {
									// An empty or missing next marker means this was the last
									// page, and later requestSelfStock calls stop.
									if ((header.getNext() == null) || (header.getNext().equals(""))) {
										noMoreData = true;
									}
									newsItems.addAll(itemList);
									listAdapter.setNewsList(newsItems);
									// The throttle clock and the page count move forward only when
									// items arrived.
									lastFetchTime = System.currentTimeMillis();
									fetchPage += 1;
								} else {
									Toast.makeText(this, getResources().getString(2131296750), 3000).show();
								}
							} else if (screenMode == 106) {
								if (hdItems == null) {
									hdItems = new ArrayList();
								}
								ArrayList itemList = (ArrayList) gson.fromJson(jsonArray
										.toString(), new HdListTypeToken(this).getType());
								if (itemList != null && itemList.size() > 0) {
									if (header.getNext() == null || header.getNext().equals("")) {
										noMoreData = true;
									}
									hdItems.addAll(itemList);
									listAdapter.setHdList(hdItems);
									lastFetchTime = System.currentTimeMillis();
									fetchPage += 1;
								} else {
									Toast.makeText(this, getResources().getString(2131296750), 3000).show();
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						// Runs on success, on JSON errors and after every break, so the gesture
						// that started the request has its animation ended.
						if (requestId == 2100) {
							appendList.postUpdate(2100, 3001, false);
						} else {
							appendList.postUpdate(2200, 3001, false);
						}
					}
				}
			}

			pkg = response.getResponse(2955);
			if (pkg != null) {
				// Quote pages carry status 1003 plus their page number, and a reply for any page
				// other than pageNumber is dropped. For status 1005, page 2 is expected and
				// pageStart becomes 100.
				if (response.getLastError() >= 1003) {
					if (pageNumber != response.getLastError() - 1003) {
						Logger2.log("SelfStock duplicate resp dumped");
						return;
					}
					pageStart = (response.getLastError() - 1003) * 50;
					Logger2.log("StockMineListScreen.httpCompleted() newbegPos 0");
				}

				PacketReader reader = new PacketReader(pkg);
				int listType = reader.readUnsignedShort();
				// This local requestType is the function id read from the reply and hides the
				// field of the same name.
				int requestType = reader.readUnsignedShort();
				if (listType != 107) {
					return;
				}
				reader.readUnsignedShort();
				int returnNum = reader.readUnsignedShort();
				int resultNum = returnNum;
				// Limits the rows read to the space left: with 120 codes, pageStart 100 and 30
				// rows returned, only 20 are read.
				if ((pageStart + returnNum) > AppGlobals.mineStockSum) {
					resultNum = AppGlobals.mineStockSum - pageStart;
				}
				// Page 0 allocates every row array at mineStockSum rows and fills text with "--"
				// and colours with -1, so rows that are never returned still draw.
				if (pageStart == 0) {
					totalCount = returnNum;
					int[] dimen = new int[2];
					dimen[0] = AppGlobals.mineStockSum;
					dimen[1] = columnNames.length;
					textValues = (String[][]) Array.newInstance(String.class, dimen);
					dimen = new int[2];
					dimen[0] = AppGlobals.mineStockSum;
					dimen[1] = columnNames.length;
					numericValues = (long[][]) Array.newInstance(Long.TYPE, dimen);
					codeList = new String[AppGlobals.mineStockSum];
					sortedCodes = new String[AppGlobals.mineStockSum];
					nameArr = new String[AppGlobals.mineStockSum];
					dimen = new int[2];
					dimen[0] = AppGlobals.mineStockSum;
					dimen[1] = columnNames.length;
					colorValues = (int[][]) Array.newInstance(Integer.TYPE, dimen);
					ids = new int[AppGlobals.mineStockSum];
					rowMarked = new boolean[AppGlobals.mineStockSum];
					int rows = AppGlobals.mineStockSum;
					for (int j = 0; j < rows; j++) {
						Arrays.fill(textValues[j], "--");
						Arrays.fill(colorValues[j], -1);
					}

				} else {
					totalCount += returnNum;
				}
				// 0x81F9, mode 101: prices use binDecLen decimal places, and each column gets
				// text, colour and a sort value derived from the same row fields.
				if (requestType == 33273) {
					for (int j = pageStart; j < pageStart + resultNum; j++) {
						codeList[Math.abs(j)] = reader.readString();
						textValues[Math.abs(j)][0] = reader.readString();
						colorValues[Math.abs(j)][0] = -25600;
						nameArr[Math.abs(j)] = textValues[Math.abs(j)][0];
						numericValues[Math.abs(j)][0] = 0L;
						Logger2.addSelfStock(codeList[Math.abs(j)]);
						int binDecLen = reader.readByte();
						int id = reader.readByte();
						ids[Math.abs(j)] = id;
						int yclose = reader.readInt();
						reader.readInt();
						int zxval = reader.readInt();
						int zgval = reader.readInt();
						int zdval = reader.readInt();
						int totalVol = reader.readInt();
						reader.readUnsignedShort();
						int vol = reader.readInt();
						int syl = reader.readUnsignedShort();
						int zjcje = reader.readUnsignedShort();
						int sdb = reader.readShort();
						int wtb = reader.readShort();
						int sflag = reader.readByte();
						int a = reader.readInt();
						int b = reader.readInt();
						boolean mark = false;
						// All four function ids have bit 15 (0x8000) set, so each row carries one
						// more byte whose low bit sets the row mark; that byte is read only while
						// rowMarked exists.
						if (rowMarked != null) {
							if ((requestType >>> 15 & 0x1) != 0) {
								if ((reader.readByte() & 0x1) != 1) {
									mark = false;
								} else {
									mark = true;
								}
							}
							rowMarked[Math.abs(j)] = mark;
						}
						textValues[Math.abs(j)][1] = NumberFormatter.formatPrice(zxval, binDecLen);
						colorValues[Math.abs(j)][1] = NumberFormatter.upDownColor(zxval, yclose);
						// The sort value is scaled by 10 to the power binDecLen, for example by
						// 100 when binDecLen is 2.
						numericValues[Math.abs(j)][1] = NumberFormatter.toSortValue(zxval, (int) Math.pow(10D,
								binDecLen));
						textValues[Math.abs(j)][2] = NumberFormatter.formatChangePercent(zxval, yclose);
						colorValues[Math.abs(j)][2] = colorValues[Math.abs(j)][1];
						numericValues[Math.abs(j)][2] = NumberFormatter.toSortValue(zxval, yclose);
						textValues[Math.abs(j)][3] = NumberFormatter.formatChange(zxval, yclose, binDecLen);
						colorValues[Math.abs(j)][3] = colorValues[Math.abs(j)][1];
						numericValues[Math.abs(j)][3] = NumberFormatter.toSortValue(zxval - yclose, (int) Math
								.pow(10D, binDecLen));
						textValues[Math.abs(j)][4] = NumberFormatter.formatPrice(yclose, binDecLen);
						colorValues[Math.abs(j)][4] = -1;
						numericValues[Math.abs(j)][4] = NumberFormatter.toSortValue(yclose, (int) Math.pow(10D,
								binDecLen));
						textValues[Math.abs(j)][5] = Logger2.formatAmount(NumberFormatter.unpackLong(vol));
						colorValues[Math.abs(j)][5] = 0xffffff00;
						numericValues[Math.abs(j)][5] = NumberFormatter.unpackLong(vol);
						// totalVol is multiplied by 10000 both for display and for sorting, so the
						// two stay in the same unit.
						textValues[Math.abs(j)][6] = Logger2.formatAmount(NumberFormatter.unpackLong(totalVol)
								* 10000L);
						colorValues[Math.abs(j)][6] = 0xff00ffff;
						numericValues[Math.abs(j)][6] = NumberFormatter.unpackLong(totalVol) * 10000L;
						textValues[Math.abs(j)][7] = NumberFormatter.formatPrice(zgval, binDecLen);
						colorValues[Math.abs(j)][7] = NumberFormatter.upDownColor(zgval, yclose);
						numericValues[Math.abs(j)][7] = NumberFormatter.toSortValue(zgval, (int) Math.pow(10D,
								binDecLen));
						textValues[Math.abs(j)][8] = NumberFormatter.formatPrice(zdval, binDecLen);
						colorValues[Math.abs(j)][8] = NumberFormatter.upDownColor(zdval, yclose);
						numericValues[Math.abs(j)][8] = NumberFormatter.toSortValue(zdval, (int) Math.pow(10D,
								binDecLen));
						textValues[Math.abs(j)][9] = NumberFormatter.formatRatio(zgval - zdval, yclose);
						colorValues[Math.abs(j)][9] = -1;
						numericValues[Math.abs(j)][9] = NumberFormatter.toSortValue(zgval - zdval, yclose);
						textValues[Math.abs(j)][10] = NumberFormatter.formatPercent(sdb);
						colorValues[Math.abs(j)][10] = NumberFormatter.upDownColor(sdb + 10000, 10000);
						numericValues[Math.abs(j)][10] = sdb;
						textValues[Math.abs(j)][11] = NumberFormatter.formatPercent(zjcje);
						colorValues[Math.abs(j)][11] = 0xffffff00;
						numericValues[Math.abs(j)][11] = zjcje;
						textValues[Math.abs(j)][12] = NumberFormatter.formatPrice(syl, 2);
						colorValues[Math.abs(j)][12] = -1;
						numericValues[Math.abs(j)][12] = syl;
						textValues[Math.abs(j)][13] = NumberFormatter.formatFloat(wtb / 100F, 2);
						colorValues[Math.abs(j)][13] = NumberFormatter.upDownColor(wtb);
						numericValues[Math.abs(j)][13] = wtb;
						textValues[Math.abs(j)][14] = NumberFormatter.formatPercent(a);
						colorValues[Math.abs(j)][14] = -256;
						numericValues[Math.abs(j)][14] = a;
						textValues[Math.abs(j)][15] = NumberFormatter.formatPercent(b);
						colorValues[Math.abs(j)][15] = -1;
						numericValues[Math.abs(j)][15] = b;
						// sflag 1 changes the name colour from -25600 to -1.
						if (sflag == 1) {
							colorValues[Math.abs(j)][0] = -1;
						}
						// The last column repeats the code with a sort value of 0; sorting on it
						// swaps nothing because the comparison is strict.
						textValues[Math.abs(j)][16] = codeList[Math.abs(j)];
						colorValues[Math.abs(j)][16] = 0xffffff00;
						numericValues[Math.abs(j)][16] = 0L;
					}

				} else if (requestType == 34944) {

					// 0x8880, mode 102: after yclose and zxval three ints are skipped, plus a
					// short when screenId is 20105. Then the mmp, mml and mmv fields are read,
					// formatted with three decimals or with none.
					for (int j = pageStart; j < pageStart + resultNum; j++) {
						codeList[Math.abs(j)] = reader.readString();
						textValues[Math.abs(j)][0] = reader.readString();
						nameArr[Math.abs(j)] = textValues[Math.abs(j)][0];
						colorValues[Math.abs(j)][0] = -25600;
						numericValues[Math.abs(j)][0] = 0L;
						int binDecLen = reader.readByte();
						int id = reader.readByte();
						ids[Math.abs(j)] = id;
						int yclose = reader.readInt();
						reader.readInt();
						int zxval = reader.readInt();
						reader.readInt();
						reader.readInt();
						reader.readInt();

						if (screenId == 20105) {
							reader.readUnsignedShort();
						}
						int sflag = reader.readByte();
						int mmp1 = reader.readShort();
						textValues[Math.abs(j)][1] = NumberFormatter.formatPrice(mmp1, 3);
						numericValues[Math.abs(j)][1] = mmp1;
						int mmp2 = reader.readShort();

						textValues[Math.abs(j)][2] = NumberFormatter.formatPrice(mmp2, 3);
						numericValues[Math.abs(j)][2] = mmp2;
						int mml1 = reader.readInt();

						textValues[Math.abs(j)][3] = NumberFormatter.formatPrice(mml1, 3);
						numericValues[Math.abs(j)][3] = mml1;
						int mml2 = reader.readInt();

						textValues[Math.abs(j)][4] = NumberFormatter.formatPrice(mml2, 3);
						numericValues[Math.abs(j)][4] = mml2;
						int mml3 = reader.readInt();

						textValues[Math.abs(j)][5] = NumberFormatter.formatPrice(mml3, 3);
						numericValues[Math.abs(j)][5] = mml3;
						int mmv1 = reader.readByte();

						textValues[Math.abs(j)][6] = NumberFormatter.formatPrice(mmv1, 0);
						numericValues[Math.abs(j)][6] = mmv1;
						int mmv2 = reader.readByte();
						boolean mark = false;
						if (rowMarked != null) {
							if ((requestType >>> 15 & 0x1) != 0) {
								if ((reader.readByte() & 0x1) != 1) {
									mark = false;
								} else {
									mark = true;
								}
							}
							rowMarked[Math.abs(j)] = mark;
						}
						textValues[Math.abs(j)][7] = NumberFormatter.formatPrice(mmv2, 0);
						numericValues[Math.abs(j)][7] = mmv2;
						// Columns 1 to 7 all take the same fixed colour.
						for (int i1 = 1; i1 < 8; i1++) {
							colorValues[Math.abs(j)][i1] = 0xffc0c0c0;
						}
						textValues[Math.abs(j)][8] = NumberFormatter.formatPrice(zxval, binDecLen);
						colorValues[Math.abs(j)][8] = NumberFormatter.upDownColor(zxval, yclose);
						numericValues[Math.abs(j)][8] = NumberFormatter.toSortValue(zxval, (int) Math.pow(10D,
								binDecLen));
						textValues[Math.abs(j)][9] = NumberFormatter.formatChangePercent(zxval, yclose);
						colorValues[Math.abs(j)][9] = colorValues[Math.abs(j)][8];
						numericValues[Math.abs(j)][9] = NumberFormatter.toSortValue(zxval, yclose);
						if (sflag == 1) {
							colorValues[Math.abs(j)][0] = -1;
						}
						textValues[Math.abs(j)][10] = codeList[Math.abs(j)];
						colorValues[Math.abs(j)][10] = 0xffffff00;
						numericValues[Math.abs(j)][10] = 0L;
					}

				} else if (requestType == 37904) {
					// 0x9410, mode 103: this id has bits 4, 10 and 12 set, so the activeBuyVol
					// short, the four-int block and the eight-int block are all present. They must
					// be read in this order for the mark byte after them to line up.
					int j = pageStart;
					for (; j < pageStart + resultNum; j++) {
						String newCode = reader.readString();
						codeList[j] = newCode;
						textValues[Math.abs(j) + 0][0] = reader.readString();
						numericValues[Math.abs(j) + 0][0] = 0L;
						colorValues[Math.abs(j) + 0][0] = -25600;
						nameArr[j] = textValues[Math.abs(j) + 0][0];
						Log.i("DEBUG", "decLen==" + reader.readByte());
						int id = reader.readByte();
						ids[Math.abs(j)] = id;
						int yclose = reader.readInt();
						reader.readInt();
						int zxval = reader.readInt();
						reader.readInt();
						reader.readInt();
						long totalVal = NumberFormatter.unpackLong(reader.readInt());
						int activeBuyVol = 0;
						if ((requestType >>> 4 & 0x1) != 0) {
							activeBuyVol = reader.readUnsignedShort();
						}
						if ((requestType >>> 10 & 0x1) != 0) {
							reader.readInt();
							reader.readInt();
							reader.readInt();
							reader.readInt();
						}

						long bigBuyAmount = 0;
						long bigSellAmount = 0;
						if ((requestType >>> 12 & 0x1) != 0) {
							int bigBuyQty = reader.readInt();
							int bigSellQty = reader.readInt();
							reader.readInt();
							reader.readInt();
							reader.readInt();
							reader.readInt();
							reader.readInt();
							reader.readInt();
							bigBuyAmount = NumberFormatter.unpackLong(bigBuyQty);
							bigSellAmount = NumberFormatter.unpackLong(bigSellQty);
						}
						boolean mark = false;
						if (rowMarked != null) {
							if ((requestType >>> 15 & 0x1) != 0) {
								if ((reader.readByte() & 0x1) != 1) {
									mark = false;
								} else {
									mark = true;
								}
							}
							rowMarked[Math.abs(j)] = mark;
						}

						// bigAmount is buy minus sell, and its ratio uses the absolute value
						// against totalVal. Column 2 sorts by bigAmount, not by the ratio text.
						long bigAmount = bigBuyAmount - bigSellAmount;
						String bigRatio = NumberFormatter.formatRatio(Math.abs(bigAmount), totalVal);
						textValues[Math.abs(j) + 0][1] = Logger2.formatAmount(bigAmount);
						numericValues[Math.abs(j) + 0][1] = bigAmount;
						colorValues[Math.abs(j) + 0][1] = NumberFormatter.upDownColor(bigAmount);
						textValues[Math.abs(j) + 0][3] = Logger2.formatAmount(bigBuyAmount);
						numericValues[Math.abs(j) + 0][3] = bigBuyAmount;
						colorValues[Math.abs(j) + 0][3] = -65536;
						textValues[Math.abs(j) + 0][4] = Logger2.formatAmount(bigSellAmount);
						numericValues[Math.abs(j) + 0][4] = bigSellAmount;
						colorValues[Math.abs(j) + 0][4] = -16711936;

						textValues[Math.abs(j) + 0][2] = bigRatio;
						numericValues[Math.abs(j) + 0][2] = bigAmount;
						colorValues[Math.abs(j) + 0][2] = colorValues[Math.abs(j) + 0][1];
						textValues[Math.abs(j) + 0][5] = Logger2.formatAmount(10000L * totalVal);
						numericValues[Math.abs(j) + 0][5] = totalVal;
						colorValues[Math.abs(j) + 0][5] = 0xff00ffff;
						// activeBuyVol is offset by 10000 against a base of 10000, and a "%" is
						// appended unless the formatter returned "-".
						textValues[Math.abs(j) + 0][7] = NumberFormatter.formatChangePercent(activeBuyVol + 10000,
								10000);
						numericValues[Math.abs(j) + 0][7] = activeBuyVol;

						if (!"-".equals(textValues[Math.abs(j) + 0][7])) {
							textValues[Math.abs(j) + 0][7] += "%";
						}

						colorValues[Math.abs(j) + 0][7] = 0xff00ffff;
						textValues[Math.abs(j) + 0][6] = NumberFormatter.formatChangePercent(zxval, yclose);

						numericValues[Math.abs(j) + 0][6] = (zxval - yclose);

						if (!"-".equals(textValues[Math.abs(j) + 0][6])) {
							textValues[Math.abs(j) + 0][6] += "%";
						}
						colorValues[Math.abs(j) + 0][6] = NumberFormatter.upDownColor(zxval, yclose);
						textValues[Math.abs(j) + 0][8] = newCode;
						numericValues[Math.abs(j) + 0][8] = 0L;
						colorValues[Math.abs(j) + 0][8] = 0xffffff00;

					}

				} else if (requestType == 33792) {
					// 0x8400, mode 107: after the skipped fields four ints fill columns 1 to 4,
					// each shown as value plus 10000 against 10000.
					int j = pageStart;
					for (; j < pageStart + resultNum; j++) {
						String newCode = reader.readString();
						codeList[j] = newCode;
						textValues[Math.abs(j) + 0][0] = reader.readString();
						numericValues[Math.abs(j) + 0][0] = 0L;
						colorValues[Math.abs(j) + 0][0] = -25600;
						nameArr[j] = textValues[Math.abs(j) + 0][0];
						int decLen = reader.readByte();
						int id = reader.readByte();
						ids[Math.abs(j)] = id;
						int yclose = reader.readInt();
						reader.readInt();
						int zxval = reader.readInt();
						reader.readInt();
						reader.readInt();
						reader.readInt();
						int bzsz = reader.readInt();
						int bksz = reader.readInt();
						int vxnj = reader.readInt();
						int vfrv = reader.readInt();
						boolean mark = false;
						if (rowMarked != null) {
							if ((requestType >>> 15 & 0x1) != 0) {
								if ((reader.readByte() & 0x1) != 1) {
									mark = false;
								} else {
									mark = true;
								}
							}
							rowMarked[Math.abs(j)] = mark;
						}

						textValues[Math.abs(j) + 0][1] = NumberFormatter.formatChangePercent(bzsz + 10000, 10000);
						numericValues[Math.abs(j) + 0][1] = bzsz;
						colorValues[Math.abs(j) + 0][1] = NumberFormatter.upDownColor(bzsz + 10000, 10000);

						textValues[Math.abs(j) + 0][2] = NumberFormatter.formatChangePercent(bksz + 10000, 10000);
						numericValues[Math.abs(j) + 0][2] = bksz;
						colorValues[Math.abs(j) + 0][2] = 0xff00ffff;

						textValues[Math.abs(j) + 0][3] = NumberFormatter.formatChangePercent(vxnj + 10000, 10000);
						numericValues[Math.abs(j) + 0][3] = vxnj;
						colorValues[Math.abs(j) + 0][3] = NumberFormatter.upDownColor(vxnj + 10000, 10000);

						textValues[Math.abs(j) + 0][4] = NumberFormatter.formatChangePercent(vfrv + 10000, 10000);
						numericValues[Math.abs(j) + 0][4] = vfrv;
						colorValues[Math.abs(j) + 0][4] = 0xff00ffff;

						textValues[Math.abs(j) + 0][5] = NumberFormatter.formatPrice(zxval, decLen);
						numericValues[Math.abs(j) + 0][5] = zxval;
						colorValues[Math.abs(j) + 0][5] = NumberFormatter.upDownColor(zxval, yclose);

						textValues[Math.abs(j) + 0][6] = NumberFormatter.formatChangePercent(zxval, yclose);
						numericValues[Math.abs(j) + 0][6] = NumberFormatter.toSortValue(zxval, yclose);
						colorValues[Math.abs(j) + 0][6] = NumberFormatter.upDownColor(zxval, yclose);
						textValues[Math.abs(j) + 0][7] = newCode;
						numericValues[Math.abs(j) + 0][7] = 0L;
						colorValues[Math.abs(j) + 0][7] = 0xffffff00;
					}

				}

				// A page that returned fewer rows than it should hold (50, or the remainder on the
				// last page) has missing codes filled in; with 120 codes, page 2 expects 20.
				if (listType == 107) {
					if (pageStart == 0) {
						if (AppGlobals.mineStockSum > 50) {
							if (returnNum < 50) {
								fillMissingCodes(pageNumber);
							}
						} else if (returnNum < AppGlobals.mineStockSum) {
							fillMissingCodes(pageNumber);
						}
					} else if (AppGlobals.mineStockSum - pageNumber * 50 > 50) {
						if (returnNum < 50) {
							fillMissingCodes(pageNumber);
						}
					} else if (returnNum < AppGlobals.mineStockSum - pageNumber * 50) {
						fillMissingCodes(pageNumber);
					}
				}
				// The last page is reached when at most 50 codes remain from pageNumber on: with
				// 120 codes, pages 0 and 1 request the next page and page 2 finishes.
				boolean done = AppGlobals.mineStockSum - (50 * (pageNumber)) <= 50;

				if (done) {
					Logger2.log("tableCtrl set data");
					if (textValues != null) {
						tableLayout.setTotalRows(textValues.length);
					}
					tableLayout.setBaseRow(0);
					// The flag passed to addRowsFull is 1 only when the table has no rows yet.
					int i = tableLayout.getRowCount();
					if (i > 0) {
						i = 0;
					} else {
						i = 1;
					}
					Logger2.log("type = " + i);
					int k = sortColumn;
					for (int j = 0; j < codeList.length; j++) {
						sortedCodes[j] = codeList[j];
					}
					// This is a bubble sort on column sortColumn that stops as soon as a pass
					// makes no swap. sortOrder 0 sorts descending and 1 ascending. Text, colour
					// and value rows, sortedCodes, mark flags and ids move together so they stay
					// aligned.
					for (int j = 0; j < numericValues.length - 1; j++) {
						boolean swaped = false;
						for (int l = 0; l < numericValues.length - j - 1; l++) {
							if ((sortOrder == 0)
									&& (numericValues[l][k] < numericValues[(l + 1)][k]) || (sortOrder == 1)
									&& (numericValues[l][k] > numericValues[(l + 1)][k])) {
								swaped = true;
								long temp[] = numericValues[l];
								numericValues[l] = numericValues[(l + 1)];
								numericValues[(l + 1)] = temp;
								String temp2[] = textValues[l];
								textValues[l] = textValues[(l + 1)];
								textValues[(l + 1)] = temp2;
								int temp3[] = colorValues[l];
								colorValues[l] = colorValues[(l + 1)];
								colorValues[(l + 1)] = temp3;
								String temp4 = sortedCodes[l];
								sortedCodes[l] = sortedCodes[(l + 1)];
								sortedCodes[(l + 1)] = temp4;
								boolean temp5 = rowMarked[l];
								rowMarked[l] = rowMarked[(l + 1)];
								rowMarked[(l + 1)] = temp5;
								int temp6 = ids[l];
								ids[l] = ids[(l + 1)];
								ids[(l + 1)] = temp6;
							}
						}

						if (!swaped) {
							break;
						}
					}

					// selfStockList is rebuilt from codeList, which includes the filled-in codes
					// and keeps fetched order, so later page requests cover the same ranges.
					selfStockList.clear();
					for (int j = 0; j < codeList.length; j++) {
						selfStockList.add(codeList[j]);
					}
					tableLayout.addRowsFull(i, textValues, colorValues, rowMarked, ids);
					tableLayout.updateScrollRange();
					tableLayout.setTotalRows(tableLayout.getRowCount());
					lastPageStart = pageStart;
				} else {
					// Asks for the next 50 codes of selfStockList, tagged with status 1003 plus
					// the new page number so the reply passes the page check above.
					pageNumber += 1;
					int j = pageNumber * 50;
					tableLayout.setSortMode(sortOrder);
					RequestFrame frame = new RequestFrame(2955);
					frame.writeShort(107);
					frame.writeShort(functionId);
					frame.writeStringRange(selfStockList, j, 50);
					Request2 newRequest = new Request2(frame, screenId);
					newRequest.setStatus(j / 50 + 1003);
					sendRequestAsync(newRequest, false);
					frame.close();
				}
			}
			// The pending request is taken out of the refresh cache unless AppGlobals.serverHour is
			// 9 to 14, or exactly 15 with serverMinute below 30.
			if (!(AppGlobals.serverHour < 9 || AppGlobals.serverHour > 15 || AppGlobals.serverHour == 15
					&& AppGlobals.serverMinute >= 30)) {
				return;
			} else {
				removeRequest(pendingRequest);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onPageChanged(int type) {
		Bundle bundle = new Bundle();
		// Page 0 opens hotkey settings with the current hotkey arrays. Pages 1 to 5 close other
		// activities and open another list screen; 4 does so only when checkAccess allows it. Page
		// 6 captures and shares the screen, and page 7 shows dialog 0.
		switch (type) {
		case 0:
			hotkeyIndex = 0;
			tableLayout.setClickedColumn(0);

			bundle.putStringArray("hotkey", AppGlobals.hotkeyTitle3);
			bundle.putBooleanArray("ishotkeycheck", AppGlobals.hotkeyCheck3);
			bundle.putByteArray("hotkeyid", AppGlobals.hotkeyId3);
			bundle.putInt("type", 2);
			WindowsManager.startScreenWithExtras(this, HotKeySettingScreen.class, bundle);
			return;

		case 1:
			finishOtherActivities();
			bundle.putInt("screenId", 1110);
			openScreenWithExtras(StockListScreen.class, bundle);
			return;

		case 2:
			finishOtherActivities();
			bundle.putInt("screenId", 4100);
			openScreenWithExtras(FutruesScreen.class, bundle);
			return;

		case 3:
			finishOtherActivities();
			bundle.putInt("screenId", 2601);
			bundle.putBoolean("isStock", true);
			openScreenWithExtras(FundListScreen.class, bundle);
			return;

		case 4:
			if (Logger2.checkAccess(1, this)) {
				finishOtherActivities();
				bundle.putInt("screenId", 20109);
				openScreenWithExtras(WorldMarketScreen.class, bundle);
			}
			return;

		case 5:
			finishOtherActivities();
			bundle.putInt("screenId", 20013);
			openScreenWithExtras(BondScreen.class, bundle);
			return;

		case 6:

			ShareSDK.initSDK(this);
			try {
				// The screenshot goes to shot.jpg on external storage when it is mounted,
				// otherwise in the app's files directory, and replaces any earlier file. The two
				// branches write the same way; the first only creates the file first.
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())
						&& Environment.getExternalStorageDirectory().exists()) {// 判断sd卡是否存在
					shotPath = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/shot.jpg";// 获取路径
				} else {
					shotPath = getApplication().getFilesDir()
							.getAbsolutePath() + "/shot.jpg";// 获取路径
				}
				File file = new File(shotPath);
				if (!file.exists()) {
					file.createNewFile();// 创建新文件
					// 获得当前activity的截屏
					Bitmap bitmap = ScreenCapture.capture(this);
					FileOutputStream fos = new FileOutputStream(file);
					// 把图片写入指定文件夹
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();

				} else {// 文件已存在，取代旧文件
						// 获得当前activity的截屏
					Bitmap bitmap = ScreenCapture.capture(this);
					FileOutputStream fos = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				}
			} catch (Throwable t) {

				t.printStackTrace();
				// On any failure shotPath is null, so the share goes out without an image.
				shotPath = null;
			}

			OnekeyShare oks = new OnekeyShare();
			oks.setNotification(2130837750, "星辰行情");
			oks.setTitle("我正在使用星辰行情");
			oks.setTitleUrl("http://download.example/down.php");

			oks.setText(getResources().getString(2131296670));

			oks.setImagePath(shotPath);

			oks.setUrl("http://download.example/down.php");
			oks.setComment("comment");
			oks.setSite("site");
			oks.setSiteUrl("http://download.example/down.php");

			oks.setLatitude(23.12262F);
			oks.setLongitude(113.37234F);
			// 是否直接分享
			oks.setSilent(false);

			oks.setCallback(new OneKeyShareCallback());

			oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

			// 显示分享菜单
			oks.show(this);
			return;
		case 7:
			showDialog(0);
			return;
		default:

			return;
		}
	}

	@Override
	public final void showPopup() {
		// The popup is as wide as the screen, two menu rows high, and filled with the column icon
		// adapter.
		setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, columnAdapter);
		super.showPopup();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// what 1 shows msg.obj as a toast. what 2 turns the share result in arg1 (1 complete, 2
		// error, 3 cancel, as set by onComplete, onError and onCancel) into a notification. what 3
		// cancels the notification whose id is in arg1. Returns false in every case.
		switch (msg.what) {
		case 1: {
			Toast.makeText(this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		}
		case 2: {
			switch (msg.arg1) {
			case 1: {
				showProgress("分享完成");
			}
				break;
			case 2: {
				showProgress("分享失败");
			}
				break;
			case 3: {
				showProgress("取消分享");
			}
				break;
			}
			break;
		}
		case 3: {
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
			break;
		}
		return false;
	}

	@Override
	public final void onPostInit() {
		// Estimates the task bar height only while it is unknown; onWindowFocusChanged later
		// replaces it with the measured height.
		if (AppGlobals.taskBarHeight == 0) {
			AppGlobals.taskBarHeight = (int) (AppGlobals.taskBarButton.height * AppGlobals.wideScale
					+ 4.0F * AppGlobals.density);
		}
		// The table rectangle starts under the title bar. In portrait the bottom bar and task bar
		// are subtracted as well: screen height 800 with title 50, bottom 60 and task bar 70 gives
		// 620, and in landscape the same screen gives 750.
		if (orientationMode == 0) {
			AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth,
					AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight
							- AppGlobals.titleBarHeight);
		} else {
			AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth,
					AppGlobals.screenHeight - AppGlobals.titleBarHeight);
		}
	}

	@Override
	public final void onItemChanged(int column) {
		if (codeList != null) {
			Logger2.log("seqtable id = " + column);
			Logger2.logEvent("", 1100);
			if (numericValues != null) {
				hotkeyIndex = column;
				// A new column, or the same column while it is ascending, sorts descending (0);
				// the same column while descending switches to ascending (1). Sorting runs only
				// after the last page, so every page is fetched again.
				sortOrder = column != sortColumn || sortOrder != 0 ? (byte) 0 : (byte) 1;
				sortColumn = column;
				pageStart = 0;
				lastPageStart = 0;
				tableLayout.resetScroll();
				tableLayout.clearRows();
				requestQuotes(true);
			}
		}
	}

	@Override
	public final void onDataReady() {
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Forwards a cancelled share to handleMessage as what 2 with arg1 3.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Forwards a completed share to handleMessage as what 2 with arg1 1.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	// 重写onconfigruationChange该方法用于监测横竖屏的切换 ,并做出处理—ui
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Configuration.ORIENTATION_PORTRAIT is 1 and ORIENTATION_LANDSCAPE is 2, so
		// orientationMode becomes 0 in portrait and 1 in landscape, the value onPostInit checks.
		orientationMode = newConfig.orientation - 1;
		Logger2.log("orientation = " + orientationMode);
		initScreenMetrics();
		onPostInit();
		hidePopup();
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			bottomButton.setVisibility(0);
			taskBar.setVisibility(0);
		} else {
			bottomButton.setVisibility(4);
			taskBar.setVisibility(4);
		}
		// Applies the recomputed rectangle as the table's size and offset, then resets scrolling
		// because the visible range changed.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width,
				AppGlobals.tableRect.height);
		params.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
		tableLayout.setLayoutParams(params);
		tableLayout.setViewRect(AppGlobals.tableRect);
		tableLayout.resetScroll();
		tableLayout.updateLayout();
		tableLayout.updateScrollRange();
	}

	@Override
	public void onDestroy() {
		// Stops ShareSDK, started in initViews, and releases the append list before the base
		// teardown.
		ShareSDK.stopSDK(this);
		if (appendList != null) {
			appendList.release();
		}
		super.onDestroy();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();

		// Forwards a failed share to handleMessage as what 2 with arg1 2.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// Back on the last window shows dialog 0 instead of finishing; menu opens the popup
			// and search opens stock search. Every key returns false.
			if (AppGlobals.windowStack.size() <= 1) {
				showDialog(0);
			} else {
				finish();
			}
			break;
		}

		case KeyEvent.KEYCODE_MENU: {
			showPopup();
			break;
		}
		case KeyEvent.KEYCODE_SEARCH: {
			openScreen(SearchStockScreen.class);
			break;
		}
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Logger2.log("release=" + keyCode);
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onStop() {
		// Removes the pending quote request while the screen is stopped.
		removeRequest(pendingRequest);
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch that reaches the activity itself.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// By the first focus the task bar has been laid out, so its real height replaces the
		// estimate and the table is resized once. statusBarTop is refreshed on every focus change.
		if (hasFocus && firstFocus) {
			AppGlobals.taskBarHeight = taskBar.getHeight();
			onPostInit();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width,
					AppGlobals.tableRect.height);
			params.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
			tableLayout.setLayoutParams(params);
			tableLayout.setViewRect(AppGlobals.tableRect);
			tableLayout.updateLayout();
			firstFocus = false;
		}
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarTop = frame.top;
	}

	@Override
	public final void onCountChanged(int state) {
		// State 3 shows the popup menu full width just below the title bar and status bar; 49 is
		// Gravity.TOP | CENTER_HORIZONTAL. State 1 only updates the request time.
		if (state == 3) {
			menuAdapter.setSelectedIndex(menuSelected);
			popupWindow6.setWidth(AppGlobals.screenWidth);
			popupWindow6.setHeight((int) getResources().getDimension(2131230808));
			popupWindow6.setFocusable(true);
			popupWindow6.showAtLocation(fatherView, 49, 0, AppGlobals.titleBarHeight + statusBarTop);
			popupWindow6.update();
		} else if (state == 1) {
			updateRequestTime();
		}
	}

	@Override
	public final void onMenuItemSelected(int j) {
	}

	@Override
	public final void onPageSelected(int j) {
		// Resets the footer text for 2200 and the header text for anything else.
		if (j == 2200) {
			((TextView) findViewById(2131493275)).setText(getResources().getString(2131296677));
		} else {
			((TextView) findViewById(2131493278)).setText(getResources().getString(2131296678));
		}
	}

	@Override
	public final void onPageScrolled(int option) {
		// 2200 loads the next list page and shows the footer spinner; any other value is treated
		// as 2100, a pull refresh that may be throttled. requestId records which one, for the
		// finally block in handleData.
		if (option == 2200) {
			requestId = 2200;
			TextView textview = (TextView) findViewById(2131493275);
			ProgressBar progressbar = (ProgressBar) findViewById(2131493277);
			if (fetchPage >= 0) {
				requestSelfStock();
			}
			progressbar.setVisibility(0);
			textview.setText(getResources().getString(2131296674));
		} else {
			findViewById(2131493278);
			findViewById(2131493280);
			requestId = 2100;
			refreshSelfStock();
		}
	}

	@Override
	public final void prepareData() {
		Vector vector;
		// Opens the minute screen for the selected row with its code and name, and publishes every
		// row code and the selected index through AppGlobals. A missing list, an out-of-range
		// selection or any exception does nothing.
		vector = tableLayout.getRowKeys();
		if (vector == null) {
			return;
		}
		try {
			int i = tableLayout.getSelectedRow();
			int j = vector.size();
			if (i < 0 || i >= j) {
				return;
			}
			String code = (String) vector.elementAt(i);
			String name = ((String[]) tableLayout.getRows().elementAt(i))[0];
			AppGlobals.selectedStockIndex = i;
			AppGlobals.stockCodeList = new String[j];
			for (int k = 0; k < j; k++) {
				AppGlobals.stockCodeList[k] = (String) vector.elementAt(k);
			}
			Bundle bundle = new Bundle();
			bundle.putString("code", code);
			bundle.putString("name", name);
			openScreenWithExtras(MinuteScreen.class, bundle);
			MinuteScreen.reserved();
		} catch (Exception exception) {
		}
	}

	@Override
	public final void onPageStateChanged(int option) {
		// Hides the footer spinner for 2200 and the header spinner for anything else.
		if (option == 2200) {
			((ProgressBar) findViewById(2131493277)).setVisibility(4);
		} else {
			((ProgressBar) findViewById(2131493280)).setVisibility(4);
		}
	}

}
