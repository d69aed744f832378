/*
 * Shows the user's self-selected stocks as a sortable quote table. In modes 104, 105 and 106 it
 * swaps that table for a paged news list fed by JSON replies. In the quote modes, switchMode sets
 * the column titles, widths and field set, requestFirstPage asks for the first 20 self stock
 * codes, and handleData turns each reply into page arrays that buildStockItems appends; it then
 * requests quotes for every listed code, which handleQuotePage fills 50 rows at a time before
 * rebuilding the list. stockItems and stockLongData stay index-aligned so sortByColumn can swap
 * both, and updateStocks rebuilds codeList from stockItems so the next quote request follows the
 * displayed order. Share results reach handleMessage through the PlatformActionListener methods
 * and are shown as short-lived notifications.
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
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridAdapter;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.adapter.SelectableIconAdapter;
import com.android.dazhihui.adapter.StockListAdapter;
import com.android.dazhihui.callback.SelectionListener;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.util.ScreenCapture;
import com.android.dazhihui.vo.BodyField;
import com.android.dazhihui.vo.HeaderField;
import com.android.dazhihui.vo.JsonHDItem;
import com.android.dazhihui.vo.JsonHeader;
import com.android.dazhihui.vo.JsonNewsItem;
import com.android.dazhihui.vo.StockItemInfo;
import com.android.dazhihui.widget.HAppendList;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.HAppendList;
import com.android.dazhihui.widget.HListTitle;
import com.android.dazhihui.widget.HListView;
import com.android.dazhihui.widget.ListEventListener;
import com.android.dazhihui.widget.OnPageChangeListener;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.TitleView;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several sources call back into this one class. The on-page methods serve both scroll lists and
 * use the visibility of appendList to tell which list called. onSelected and clearSelected serve
 * the column header that receives this screen through setSortListener. onComplete, onError and
 * onCancel pass share results to handleMessage through UIHandler.
 */
public class StockMineListScreen extends WindowsManager implements
		Handler.Callback, PlatformActionListener, SelectionListener, OnPageChangeListener {
	// 截图保存路径
	public static String shotPath;
	private TitleView titleView_unused_guard;
	/**
	 * Besides showing the screen title, its title text is passed to each GridAdapter that
	 * switchMode builds.
	 */
	TitleView titleView;
	private BottomButton bottomButton;
	/**
	 * On the first focus change its measured height replaces the estimated task bar height in
	 * AppGlobals.
	 */
	TaskBar taskBar;
	private View contentView;
	private View popupView;
	/**
	 * Grid popup opened by onCountChanged(3). It is rebuilt only in initViews and reused on every
	 * later opening.
	 */
	PopupWindow popupWindow5;
	private HListView hListView;
	/**
	 * Quote table list. Only one of it and appendList is visible at a time, and the callbacks
	 * shared by both lists test appendList's visibility to choose their target.
	 */
	HAppendList hAppendList;
	/**
	 * News list used by modes 104, 105 and 106, backed by contentAdapter.
	 */
	HAppendList appendList = null;
	private HListTitle hTitle;
	/**
	 * Passed to the popup grid adapter as its selected index, once at creation and again every
	 * time the popup opens.
	 */
	int gridSelected;
	String[] gridLabels;
	/**
	 * Refreshed from the top of the window's visible display frame on every focus change, and
	 * added to the title bar height to place the popup.
	 */
	private int statusBarTop; // 状态栏高度
	private boolean firstLayout = true;
	/**
	 * 101, 102, 103 and 107 are quote table modes with their own column sets. 104, 105 and 106 are
	 * news modes. handleData uses this value to drop news replies meant for another mode.
	 */
	int screenMode = 101;
	/**
	 * Mode of the last news load. reloadList compares it with screenMode to skip repeat loads, and
	 * switchMode sets it to -1 so the next news load always runs.
	 */
	private int lastMode = -1;
	/**
	 * One of 2000, 2001 or 2002. It is reapplied after every rebuild in buildStockItems, so a
	 * chosen order survives quote refreshes until switchMode resets it.
	 */
	private int sortType = 2000;
	/**
	 * Index into each row's sort keys, as passed to getLongdata. -1 makes sortByColumn return at
	 * once and is set whenever the table mode changes.
	 */
	private int sortColumn = 0;
	/**
	 * Per-title visibility flags handed to GridAdapter. Each mode's array has one entry per column
	 * it fills, with the name column first.
	 */
	boolean[] columnVisible;
	private int pageBatch = 10;
	private int unusedIndex = 0;
	/**
	 * Adapter of the popup grid, paired index for index with the icon array and gridLabels built
	 * in initViews.
	 */
	private SelectableIconAdapter gridAdapter_;
	private int columnCount; // 列标题总数
	String[] columnTitles = null; // 列标题
	/**
	 * Measured once in initViews from a sample string. It is the lower bound for every column
	 * width in switchMode.
	 */
	private int minColumnWidth; // 栏位最小宽度
	/**
	 * Set equal to minColumnWidth in initViews and passed separately to the header and list
	 * adapters.
	 */
	private int nameColumnWidth; // 名称栏标题宽度
	private int[] columnWidths; // 栏位宽度
	/**
	 * handleQuotePage writes rows from this index and derives it from the reply tag as (tag -
	 * 1003) * 50. For example, tag 1004 gives 50.
	 */
	private int beginPos = 0; // 请求分页起始位置
	/**
	 * Sent in every quote request and compared with the reply's pack type to pick a row layout.
	 * The initial value matches the layout switchMode picks for mode 101.
	 */
	private int fieldSet = 33273;
	/**
	 * Whole-table arrays filled across all 50-row quote pages. In each row, column 0 holds the
	 * name and the last column holds the code. A name still equal to "--" marks a row that no
	 * reply filled.
	 */
	private long[][] longCells = null;
	/**
	 * Per-batch counterparts of the whole-table arrays. handleData reallocates them for each self
	 * stock page, sized to that page's row count.
	 */
	private long[][] longCellsPage = null;
	private String[][] textCells = null;
	private String[][] textCellsPage = null;
	private int[][] colorCells = null;
	private int[][] colorCellsPage = null;
	/**
	 * Per-row flag taken from an optional trailing byte. It is read only when bit 15 of the pack
	 * type is set, and false otherwise.
	 */
	boolean[] rongMarks = null;
	boolean[] rongMarkCache = null;
	// 小数位数缓存
	int[] decimalDigits = null;
	/**
	 * Per-row decimal digits of the latest self stock page. It is filled alongside the other page
	 * arrays.
	 */
	int[] pageDecimalDigits = null;
	/**
	 * Labels of the bottom menu. tabIcons must keep the same length and order, since
	 * MenuIconAdapter receives both arrays side by side.
	 */
	String[] tabTitles = null;
	Integer[] tabIcons = { 2130837915, 2130837923, 2130837921, 2130837919, 2130837918, 2130837908,
			2130837939, 2130837935, 2130837916 };
	/**
	 * Set by markRefreshPending. When true, refreshLayout drops all loaded rows and restarts from
	 * the first self stock page instead of resending the pending quote request.
	 */
	private boolean refreshPending;
	/**
	 * Chooses how handleData treats a successful 2912 reply. 0 replaces the global self stock
	 * list, 2 adds the returned codes and stops, and 1 or 3 only select the WarnActivity message.
	 */
	private int requestType;
	/**
	 * Set to null by switchMode so that updateStocks creates a new adapter with the new column
	 * widths instead of reusing the old one.
	 */
	private StockListAdapter listAdapter; // 行情条目数据
	private GridAdapter headerAdapter; // 顶部标题
	private MenuIconAdapter tabAdapter = null; // 底部栏

	/**
	 * Time of the last non-empty news page. reloadList skips a new load in the same mode within
	 * timeoutMillis of it.
	 */
	private long lastRequestTime2 = 0L;

	/**
	 * Display rows. Index i always describes the same stock as index i of stockLongData, because
	 * sortByColumn swaps both lists together.
	 */
	private List<StockItemInfo> stockItems = new ArrayList<StockItemInfo>();
	/**
	 * Sort-key rows built in buildStockItems from the long arrays, one for each display row.
	 */
	private List<StockItemInfo> stockLongData;
	/**
	 * Function id written into first-page and append requests. handleData recognises their replies
	 * by the same value.
	 */
	private int selfStockType = 107;
	/**
	 * Function id of the full quote refresh. Replies carrying it go to handleQuotePage.
	 */
	private int quoteRequestType = 60010;
	/**
	 * Ids of the checked hotkeys, packed at the front of the array. Only the first hotkeyCount
	 * entries are meaningful.
	 */
	private byte[] hotkeyIds = null;
	private int hotkeyCount = -1;

	/**
	 * 50-row quote page that handleQuotePage expects next. Replies tagged for any other page are
	 * discarded.
	 */
	private int pageIndex = 0;
	/**
	 * Self stocks loaded so far. onPageScrolled compares it with selfCodes to decide whether
	 * another batch of 20 exists.
	 */
	private int totalCount = 0;
	private int pendingCount = 0;
	/**
	 * Offset of the self stock batch last requested. handleData uses it to cap the batch against
	 * AppGlobals.mineStockSum and to decide between setting and adding to totalCount.
	 */
	private int requestOffset = 0;
	private int lastOffset = 0;

	boolean busy = false;
	/**
	 * Codes and names of the most recent self stock page only, reallocated with each page and
	 * cleared by refreshLayout on a full restart.
	 */
	private String[] codes = null;
	private String[] names = null;
	/**
	 * Rebuilt by updateStocks from stockItems. Quote requests page over codeList, so its order is
	 * the displayed, possibly sorted order.
	 */
	Vector<String> codeList = null;
	Vector<String> nameList = null;
	/**
	 * Snapshot of AppGlobals.selfStocks and the source of first-page and append requests.
	 * refreshLayout and the 2912 branch of handleData copy the global list into it again.
	 */
	private Vector<String> selfCodes = new Vector<String>();

	/**
	 * Set once a news reply's header has an empty or missing next field. requestSelfStocks then
	 * refuses to ask for more until reloadList clears it.
	 */
	private boolean lastPageReached = false;
	/**
	 * News pages received in the current load. The next request asks for page pageCount + 1.
	 */
	private int pageCount = 0;
	ArrayList<JsonNewsItem> newsItems;
	ArrayList<JsonHDItem> hdItems;
	StockMineListAdapter contentAdapter = null;
	/**
	 * 60,000 ms: a same-mode news reload within a minute of the last page is skipped.
	 */
	private final long timeoutMillis = 1 * 60 * 1000;
	/**
	 * Last direction passed to startAppendLoad. The JSON branch of handleData uses it to finish
	 * the matching end of the news list.
	 */
	private int loadDirection;
	/**
	 * Extra padding per column in dp. At density 2 it adds (int)(15 * 2 + 0.5) = 30 pixels to each
	 * measured title width.
	 */
	int textPaddingDp = 15;

	private String[] selectedCodes;
	private HashMap<String, Boolean> checkedMap;

	/**
	 * 创建
	 */
	@Override
	public final void initViews() {
		// The selection structures exist only when the self stock list is non-empty; otherwise
		// they stay null. Every code starts unchecked.
		if (AppGlobals.selfStocks != null && AppGlobals.selfStocks.size() > 0) {
			selectedCodes = AppGlobals.selfStocks.toArray(new String[AppGlobals.selfStocks.size()]);
			checkedMap = new HashMap<String, Boolean>(AppGlobals.selfStocks.size());
			for (String code : AppGlobals.selfStocks) {
				checkedMap.put(code, false);
			}
		}
		// The same measured width is the floor for every column and the width of the name column.
		minColumnWidth = BitmapLoader.measureText("*上证指数*", AppGlobals.widthPercent);
		nameColumnWidth = minColumnWidth;

		codeList = new Vector<String>();
		nameList = new Vector<String>();

		// From here selfCodes is a snapshot of the global list. Later changes to
		// AppGlobals.selfStocks reach it only through refreshLayout or handleData.
		selfCodes.addAll(AppGlobals.selfStocks);

		// These titles pair by index with tabIcons in the bottom menu adapter.
		tabTitles = getResources().getStringArray(2131099710);
		gridLabels = getResources().getStringArray(2131099653);

		tabAdapter = new MenuIconAdapter(this, 2, this.tabIcons,
				this.tabTitles);
		// The screen id goes into the Request2 objects this screen builds, and it selects an extra
		// skipped field in the 34944 layout when it equals 20105.
		screenId = 1100;
		setContentView(2130903189);
		this.setFatherLayout((RelativeLayout) findViewById(2131493686));
		this.titleView = (TitleView) findViewById(2131493687);
		this.titleView.setTitle(getString(2131296559));
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2130837702);
		this.titleView.setIcon(bitmap);
		this.contentView = this.findViewById(2131493690);
		this.hAppendList = (HAppendList) this.findViewById(2131493692);
		// The table list is told the full number of self stocks even though rows arrive in batches
		// of 20.
		this.hAppendList.setTotalCount(selfCodes.size());
		this.appendList = (HAppendList) this.findViewById(2131493693);
		this.hTitle = (HListTitle) this.findViewById(2131493691);
		this.hListView = this.hAppendList.getListView();
		this.hListView.setTitle(this.hTitle);
		this.hTitle.setListView(this.hListView);
		this.hAppendList.setHeaderAnimations(AnimationUtils.loadAnimation(this, 2130968592), AnimationUtils.loadAnimation(this, 2130968590));
		this.hAppendList.setFooterAnimations(AnimationUtils.loadAnimation(this, 2130968592), AnimationUtils.loadAnimation(this, 2130968590));
		// Both lists report to this screen. Each callback shared by the two lists first checks
		// whether appendList is visible and routes to the news-list handling if so.
		this.hAppendList.setAppendListener(this);
		this.hAppendList.setScrollListener(new StockMineItemSelectListener(this));

		// The news adapter lives for the whole screen, and news modes only replace its item lists.
		contentAdapter = new StockMineListAdapter(this);
		this.appendList.setAdapter(contentAdapter);
		this.appendList.initList();
		this.appendList.setSelectorDrawable(new ColorDrawable(0));
		this.appendList.setDividerDrawable(getResources().getDrawable(2130837895));
		this.appendList.setAppendListener(this);
		this.appendList.setHeaderAnimations(AnimationUtils.loadAnimation(this.getApplicationContext(), 2130968592), AnimationUtils.loadAnimation(this.getApplicationContext(), 2130968590));
		this.appendList.setFooterAnimations(AnimationUtils.loadAnimation(this.getApplicationContext(), 2130968592), AnimationUtils.loadAnimation(this.getApplicationContext(), 2130968590));
		this.appendList.setScrollListener(new StockMineNewsClickListener(this));

		// The screen always opens in the self stock quote mode. switchMode below builds its
		// columns and sends the first request.
		screenMode = 101;
		this.bottomButton = (BottomButton) this.findViewById(2131493688);
		this.taskBar = (TaskBar) this.findViewById(2131493689);
		this.taskBar.setMode(13);
		this.taskBar.setSelectedIndex(5);
		// In landscape the bottom controls are only hidden, so they keep their layout space until
		// a configuration change sets them to GONE.
		if (orientationMode != 0) {
			this.bottomButton.setVisibility(View.INVISIBLE);
			this.taskBar.setVisibility(View.INVISIBLE);
		}
		this.popupView = LayoutInflater.from(this).inflate(
				2130903213, null);
		// A background drawable is set so that outside touches can dismiss the popup. The popup is
		// made focusable only when it is shown.
		popupWindow5 = new PopupWindow(popupView);
		popupWindow5.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow5.setOutsideTouchable(true);
		GridView gridView = (GridView) popupView.findViewById(2131493857);
		// Eight icons for the popup grid. gridLabels must hold a label for each, in the same
		// order.
		Integer[] images2 = { 2130838112, 2130838108, 2130838115, 2130838113,
				2130838114, 2130838110, 2130838111, 2130838109 };
		gridAdapter_ = new SelectableIconAdapter(this, images2, gridLabels,
				gridSelected);
		gridView.setAdapter(gridAdapter_);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) getResources().getDimension(2131230806),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupView.setLayoutParams(params);
		gridView.setOnItemClickListener(new StockMineMenuClickListener(this));
		//初始化界面
		switchMode(screenMode);

		Logger2.logEvent("", 3001);
		//初始化ShareSDK
		ShareSDK.initSDK(this);
	}

	@Override
	public final void onPreInit() {
	}

	@Override
	public final void onPostInit() {
		// The estimate is used only while no height is known. onWindowFocusChanged later replaces
		// it with the task bar's measured height and calls this method again.
		if (AppGlobals.taskBarHeight == 0) {
			AppGlobals.taskBarHeight = (int) (AppGlobals.taskBarButton.height * AppGlobals.wideScale + 4.0F * AppGlobals.density);
		}
		// 调整单屏坐标系主体位置
		if (orientationMode == 0) {
			// In portrait the table sits below the title bar and above both bottom bars. For
			// example, screen 800, title 50, bottom 60 and task 70 give y = 50 and 800 - 60 - 70 -
			// 50 = 620 for the last argument.
			AppGlobals.tableRect = new Rect2(
					0,
					AppGlobals.titleBarHeight,
					AppGlobals.screenWidth,
					AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight);
		} else {
			// In landscape only the title bar is taken off, because the bottom bars are hidden
			// there.
			AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight,
					AppGlobals.screenWidth, AppGlobals.screenHeight
							- AppGlobals.titleBarHeight);
		}
	}

	/**
	 * Type 3 opens the mode grid and type 1 refreshes the request time. Other types do nothing.
	 */
	@Override
	public final void onCountChanged(int type) {
		//点击切换按钮
		if (type == 3) {
			// The selection is pushed again on each opening so the grid highlights gridSelected as
			// it currently stands.
			gridAdapter_.setSelectedIndex(gridSelected);
			popupWindow5.setWidth(AppGlobals.screenWidth);
			popupWindow5.setHeight((int) getResources().getDimension(
					2131230808));
			popupWindow5.setFocusable(true);
			// The popup is placed just under the title bar. Its y offset is the title bar height
			// plus the status bar top recorded in onWindowFocusChanged.
			popupWindow5.showAtLocation(fatherView, 49, 0, AppGlobals.titleBarHeight + statusBarTop);
			popupWindow5.update();
			//点击刷新按钮
		} else if (type == 1) {
			updateRequestTime();
		}
	}

	@Override
	public final void onMenuItemSelected(int type) {
	}

	/**
	 * 刷新列表
	 * @param loadmore
	 */
	private void updateStocks(boolean loadmore) {
		// Rebuilds codeList and nameList from stockItems first. As a result, the next quote
		// request pages over exactly the displayed rows, in their current order.
		codeList.clear();
		nameList.clear();
		for (int i = 0; i < stockItems.size(); i++) {
			codeList.add(stockItems.get(i).getCode());
			nameList.add(stockItems.get(i).getName());
		}
		// The first call after a mode switch creates the adapter and applies the hotkey column map
		// through updateHeaderState before attaching it. Later calls swap in the new widths and
		// rows and post an update, passing loadmore along.
		if (listAdapter == null) {
			if (stockItems != null) {
				this.listAdapter = new StockListAdapter(this, columnWidths,
						nameColumnWidth, stockItems);
				StockMineListScreen.this.updateHeaderState();
				hAppendList.setAdapter(this.listAdapter);
			}
		} else {
			this.listAdapter.setColumnWidths(columnWidths);
			this.listAdapter.setItems(stockItems);
			hAppendList.postUpdate(2200, 3001, loadmore);
		}
	}

	/**
	 * 排序（2001 升序，2002 降序，2000 不排序）
	 * @param sortType
	 * @param sortColumn
	 */
	private synchronized void sortByColumn(int sortType, int sortColumn)
	{

		// Returns unchanged when either list has fewer than two rows, when sorting is off (2000),
		// or when no column is chosen (-1).
		if (this.stockItems == null || this.stockItems.size() < 2 || stockLongData == null || stockLongData.size() < 2
				|| sortType == 2000 || sortColumn == -1) {
			return;
		}

		// Bubble sort with early exit. Each pass moves the extreme value to the end, and a pass
		// with no swap ends the sort. For 2002 with keys 3, 7, 5, the first pass swaps twice to
		// give 7, 5, 3, and the second pass makes no swap and returns.
		for (int i = 0; i < stockLongData.size() - 1; i++) {
			boolean sorted = true;
			for (int j = 0; j < stockLongData.size() - i - 1; j++) {
				StockItemInfo info1 = stockLongData.get(j);
				StockItemInfo info2 = stockLongData.get(j + 1);
				long v1 = info1.getLongdata(sortColumn);
				long v2 = info2.getLongdata(sortColumn);

				boolean switchTag = false;
				// Only strictly out-of-order neighbours are swapped, so rows with equal keys keep
				// their relative order.
				if ((sortType == 2002
						&& stockLongData.get(j).getLongdata(sortColumn) < stockLongData
								.get(j + 1).getLongdata(sortColumn))
						|| (sortType == 2001
								&& stockLongData.get(j).getLongdata(sortColumn) > stockLongData
										.get(j + 1).getLongdata(sortColumn))) {
					switchTag = true;
				}

				if (switchTag) {
					sorted = false;
					// The same index is swapped in both lists, keeping display rows and sort keys
					// paired.
					swapItems(j, j + 1, stockLongData);
					swapItems(j, j + 1, stockItems);
				}
			}
			if (sorted) {
				return;
			}
		}
	}

	/**
	 * Swaps two positions by removing and reinserting. With [A, B], 0 and 1: remove 0 gives [B],
	 * insert B at 0 gives [B, B], remove 1 gives [B], and insert A at 1 gives [B, A].
	 */
	private static void swapItems(int srcIndex, int destIndex,
			List<StockItemInfo> stockInfos) {
		StockItemInfo tempInfo = (StockItemInfo) stockInfos.get(srcIndex);
		StockItemInfo info2 = (StockItemInfo) stockInfos.get(destIndex);
		stockInfos.remove(srcIndex);
		stockInfos.add(srcIndex, info2);
		stockInfos.remove(destIndex);
		stockInfos.add(destIndex, tempInfo);
	}

	// 行情请求
	/**
	 * @param pos
	 * @param number
	 */
	private void requestPage(int pos, int number, boolean loadMore) {
		// Frame 2955 carries the quote function id and field set, then a range of codeList
		// starting at pos with count number.
		RequestFrame pageRequest = new RequestFrame(2955);
		pageRequest.writeShort(quoteRequestType);
		pageRequest.writeShort(fieldSet);
		pageRequest.writeStringRange(codeList, pos, number);
		Request2 pageRequest2 = new Request2(pageRequest, screenId);
		// 每 50 条一页，页码作为请求标记
		pageRequest2.setStatus(pos / 50 + 1003);
		sendRequestAsync(pageRequest2, loadMore);
		pageRequest.close();
	}

	/**
	 * Posts a status-bar notification with the given text, cancelling any earlier one with the
	 * same id first. Two seconds later it sends handleMessage a case-3 message carrying the
	 * manager and id, which removes it. Any exception is printed and ignored.
	 */
	private void showProgress(String text) {
		try {
			Context context = getApplicationContext();
			NotificationManager nm = (NotificationManager) context.getSystemService("notification");
			nm.cancel(165191050);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(2130837750, text, when);
			notification.setLatestEventInfo(context, "sharesdk test", text,
					PendingIntent.getActivity(context, 0, new Intent(), 0));
			notification.flags = 16;
			nm.notify(165191050, notification);
			if (2000L > 0L) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = nm;
				msg.arg1 = 165191050;
				UIHandler.sendMessageDelayed(msg, 2000L, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void handleData(Response response) {
		try {
			byte[] buffer = response.getResponse(2912);
			if (buffer != null) {
				PacketReader reader = new PacketReader(buffer);
				// Only return code 0 reaches the requestType cases. Codes 1 to 3, and any other
				// code, keep message 29 for WarnActivity.
				int retCode = reader.readByte();
				int messageId = 29;

				if (retCode == 0) {
					if (requestType == 0) {
						messageId = 31;
						String result[] = reader.readStringArray();
						// The global list is replaced by the server's list. selfCodes and the
						// table's total count are resynced from it before it is saved and the warn
						// list is sent.
						AppGlobals.selfStocks = new Vector<String>();
						for (int i = 0; i < result.length; i++)
							AppGlobals.selfStocks.add(result[i]);

						// update selfcodes and hApplist#totalnumber
						selfCodes.clear();
						selfCodes.addAll(AppGlobals.selfStocks);
						hAppendList.setTotalCount(selfCodes.size());
						Logger2.saveSelfStocks();
						sendWarnStockList(AppGlobals.selfStocks);
					} else if (requestType == 1) {
						messageId = 30;
					} else if (requestType == 2) {
						// Adding codes ends here, without opening WarnActivity or reloading the
						// table. The warn request is sent with 3 instead.
						String[] result = reader.readStringArray();
						for (int i = 0; i < result.length; i++) {
							Logger2.addSelfStock(result[i]);
						}
						Logger2.saveSelfStocks();
						sendAddWarnRequest(3);
						return;
					} else if (requestType == 3) {
						messageId = 28;
					}
				} else if (retCode == 1) {
					messageId = 29;
				} else if (retCode == 2) {
					messageId = 29;
				} else if (retCode == 3) {
					messageId = 29;
				}
				// Every other 2912 outcome opens WarnActivity with the chosen message. It
				// registers this screen as its caller and reloads the first self stock page.
				Bundle bundle = new Bundle();
				bundle.putInt("type", messageId);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(this, WarnActivity.class);
				WarnActivity.setCaller(this);
				startActivity(intent);
				requestFirstPage(false);
			} else {
				byte[] resp101 = response.getResponse(3005);
				if (resp101 != null)
				{
					busy = true;
					PacketReader reader = new PacketReader(resp101);

					String jsonStrData = null;
					// The first byte is read and discarded, and the rest is decoded as text with
					// the platform's default charset. For example, a 10-byte reply gives bytes 1
					// to 9 as the JSON string.
					int len = (short) (resp101.length - 1);
					reader.readByte();
					jsonStrData = new String(resp101, 1, len);
					// Every exit from this labelled block, including the break parse jumps used to
					// drop a reply, runs the finally step. The news list therefore always finishes
					// its loading animation.
					parse:
					try {
						if (TextUtils.isEmpty(jsonStrData)) {
							this.showMessage("Empty Json data ");
							break parse;
						}
						JSONArray jArray = new JSONArray(jsonStrData);
						JSONObject jobj = jArray.getJSONObject(0);

						Gson gson = new Gson();
						JSONObject headerNode = jobj.getJSONObject("header");
						JsonHeader headerBean = gson.fromJson(
								headerNode.toString(), JsonHeader.class);

						// An error flag of "1" only shows a toast. Parsing still goes on with
						// whatever data the reply holds.
						if ("1".equals(headerBean.getError())) {
							Toast.makeText(this, getResources().getString(2131296749), 1000).show();
						}
						// 应答与当前界面不符时丢弃
						if ("100".equals(headerBean.getService()) && "0".equals(headerBean.getType())) {
							// Service and type pairs match the modes that requestSelfStocks sends:
							// 100/0 to 104, 100/5 to 105 and 101/0 to 106. A reply that arrives
							// after the user switched modes is dropped. Pairs outside these three
							// are not checked.
							if (screenMode != 104) {
								break parse;
							}
						} else if ("100".equals(headerBean.getService()) && "5".equals(headerBean.getType())) {
							if (screenMode != 105) {
								break parse;
							}
						} else if ("101".equals(headerBean.getService()) && "0".equals(headerBean.getType())) {
							if (screenMode != 106) {
								break parse;
							}
						}

						JSONArray dataArray = jobj.getJSONArray("data");
						// News pages append to newsItems, and the whole list is handed to the
						// adapter again. lastRequestTime2 and pageCount advance only when the page
						// is non-empty, so an empty page leaves the next request asking for the
						// same page.
						if (screenMode == 104 || screenMode == 105) {

							if (newsItems == null) {
								newsItems = new ArrayList<JsonNewsItem>();
							}
							ArrayList<JsonNewsItem> tempNewsItems = (ArrayList<JsonNewsItem>)
									gson.fromJson(dataArray.toString(), new StockMineNewsTypeToken(this).getType());
							if (tempNewsItems != null && tempNewsItems.size() > 0) {
								if (headerBean.getNext() == null || headerBean.getNext().equals("")) {
									lastPageReached = true;
								}
								newsItems.addAll(tempNewsItems);
								contentAdapter.setNewsList(newsItems);
								lastRequestTime2 = System.currentTimeMillis();
								pageCount++;
							} else {
								Toast.makeText(this, getResources().getString(2131296750), 3000).show();
							}

						} else if (screenMode == 106) {
							if (hdItems == null) {
								hdItems = new ArrayList<JsonHDItem>();
							}
							ArrayList<JsonHDItem> tempHdItems = (ArrayList<JsonHDItem>)
									gson.fromJson(dataArray.toString(), new StockMineHdTypeToken(this).getType());
							if (tempHdItems != null && tempHdItems.size() > 0) {
								if (headerBean.getNext() == null || headerBean.getNext().equals("")) {
									lastPageReached = true;
								}
								hdItems.addAll(tempHdItems);
								contentAdapter.setHdList(hdItems);
								lastRequestTime2 = System.currentTimeMillis();
								pageCount++;
							} else {
								Toast.makeText(this, getResources().getString(2131296750), 3000).show();
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						// 2100 completes the head of the news list, and any other direction
						// completes its tail.
						if (loadDirection == 2100) {
							appendList.postUpdate(2100, 3001, false);
						} else {
							appendList.postUpdate(2200, 3001, false);
						}
					}
				}

				byte[] quoteBuffer = response.getResponse(2955);
				if (quoteBuffer != null) {
					// The value handleQuotePage treats as the page tag comes from getLastError on
					// the response.
					int funcNo = response.getLastError();
					PacketReader packReader = new PacketReader(quoteBuffer);
					int functionId = packReader.readUnsignedShort();
					int packType = packReader.readUnsignedShort();
					// The function id written by the request tells the replies apart:
					// quoteRequestType means a quote page, and selfStockType means a batch of self
					// stocks.
					if (functionId == this.quoteRequestType) {
						handleQuotePage(packType, packReader, funcNo);
					} else if (functionId == selfStockType) {
						packReader.readUnsignedShort();
						int count = packReader.readUnsignedShort();
						int itemCount;
						// Rows past AppGlobals.mineStockSum are dropped. For example, with a sum
						// of 50, offset 40 and 20 returned, only 10 rows are kept.
						if (requestOffset + count > AppGlobals.mineStockSum) {
							itemCount = AppGlobals.mineStockSum - requestOffset;
						} else {
							itemCount = count;
						}
						// Page arrays are sized rows by columnTitles.length. Every layout below
						// writes up to a fixed last column, so the current mode's titles must have
						// exactly that many entries.
						textCellsPage = new String[itemCount][columnTitles.length];
						longCellsPage = new long[itemCount][columnTitles.length];
						codes = new String[itemCount];
						names = new String[itemCount];
						colorCellsPage = new int[itemCount][columnTitles.length];
						pageDecimalDigits = new int[itemCount];

						rongMarkCache = new boolean[itemCount];
						for (int i = 0; i < itemCount; i++) {
							// Unfilled text cells read "--". buildStockItems skips any row whose
							// name is still "--".
							Arrays.fill(textCellsPage[i], "--");
							Arrays.fill(colorCellsPage[i], -1);
						}
						// A batch at offset 0 starts the count over. Later batches add the count
						// reported by the server, not the capped itemCount.
						if (requestOffset == 0) {
							totalCount = count;
						} else {
							totalCount += count;
						}
						// Each layout must consume the reply field by field in server order. Every
						// read, including the values that are discarded, advances the reader, and
						// one missing read would shift all later rows. Here column 0 is the name,
						// 1 to 15 are values and 16 is the code.
						if (packType == 33273) {
							for (int row = 0; row < itemCount + 0; row++) {
								codes[Math.abs(row + 0)] = packReader.readString();
								textCellsPage[Math.abs(row + 0)][0] = packReader.readString();
								colorCellsPage[Math.abs(row + 0)][0] = -25600;
								names[Math.abs(row + 0)] = textCellsPage[Math.abs(row + 0)][0];
								longCellsPage[Math.abs(row + 0)][0] = 0;
								// Only this layout records each returned code with
								// Logger2.addSelfStock.
								Logger2.addSelfStock(codes[Math.abs(row + 0)]);
								int decLen = packReader.readByte();
								int decPrice = packReader.readByte();
								pageDecimalDigits[Math.abs(row + 0)] = decPrice;
								int prevClose = packReader.readInt();
								packReader.readInt();
								int curPrice = packReader.readInt();
								int topPrice = packReader.readInt();
								int bottomPrice = packReader.readInt();
								int turnover = packReader.readInt();
								packReader.readUnsignedShort();
								int turnoverRate = packReader.readInt();
								int amount = packReader.readUnsignedShort();
								int outAmount = packReader.readUnsignedShort();
								int buyPrice1 = packReader.readShort();
								int sellPrice1 = packReader.readShort();
								int suspendedFlag = packReader.readByte();
								int inAmount = packReader.readInt();
								int gxVar = packReader.readInt();
								// Bit 15 of the pack type says whether each row ends with a flag
								// byte. 33273 is at least 32768, so it has that bit and the byte
								// is read.
								boolean bool = false;
								if (rongMarkCache != null) {
									if (((packType >>> 15) & 0x01) != 0) {
										bool = (packReader.readByte() & 0x01) == 1;
									}
									this.rongMarkCache[Math.abs(row + 0)] = bool;
								}
								// Prices are formatted with decLen digits, and their sort keys are
								// built with 10 to the power decLen. For example, decLen 2 gives
								// 100.
								textCellsPage[Math.abs(row + 0)][1] = NumberFormatter.formatPrice(curPrice, decLen);
								colorCellsPage[Math.abs(row + 0)][1] = NumberFormatter.upDownColor(curPrice, prevClose);
								longCellsPage[Math.abs(row + 0)][1] = NumberFormatter.toSortValue(curPrice,
									(int) Math.pow(10.0, decLen));
								textCellsPage[Math.abs(row + 0)][2] = NumberFormatter.formatChangePercent(curPrice, prevClose);
								colorCellsPage[Math.abs(row + 0)][2] = colorCellsPage[Math.abs(row + 0)][1];
								longCellsPage[Math.abs(row + 0)][2] = NumberFormatter.toSortValue(curPrice, prevClose);
								textCellsPage[Math.abs(row + 0)][3] = NumberFormatter.formatChange(curPrice,
									prevClose, decLen);
								colorCellsPage[Math.abs(row + 0)][3] = colorCellsPage[Math.abs(row + 0)][1];
								longCellsPage[Math.abs(row + 0)][3] = NumberFormatter.toSortValue(curPrice - prevClose,
									(int) Math.pow(10.0, decLen));
								textCellsPage[Math.abs(row + 0)][4] = NumberFormatter.formatPrice(prevClose, decLen);
								colorCellsPage[Math.abs(row + 0)][4] = -1;
								longCellsPage[Math.abs(row + 0)][4] = NumberFormatter.toSortValue(prevClose,
									(int) Math.pow(10.0, decLen));
								textCellsPage[Math.abs(row + 0)][5] = Logger2.formatAmount(NumberFormatter.unpackLong(turnoverRate));
								colorCellsPage[Math.abs(row + 0)][5] = -256;
								longCellsPage[Math.abs(row + 0)][5] = NumberFormatter.unpackLong(turnoverRate);
								// Turnover is unpacked and multiplied by 10000 both for the shown
								// amount and for its sort key, so display and sort agree.
								textCellsPage[Math.abs(row + 0)][6] = Logger2.formatAmount(NumberFormatter.unpackLong(turnover) * 10000L);
								colorCellsPage[Math.abs(row + 0)][6] = -16711681;
								longCellsPage[Math.abs(row + 0)][6] = NumberFormatter.unpackLong(turnover) * 10000L;
								textCellsPage[Math.abs(row + 0)][7] = NumberFormatter.formatPrice(topPrice, decLen);
								colorCellsPage[Math.abs(row + 0)][7] = NumberFormatter.upDownColor(topPrice,
									prevClose);
								longCellsPage[Math.abs(row + 0)][7] = NumberFormatter.toSortValue(topPrice,
									(int) Math.pow(10.0, decLen));
								textCellsPage[Math.abs(row + 0)][8] = NumberFormatter.formatPrice(bottomPrice, decLen);
								colorCellsPage[Math.abs(row + 0)][8] = NumberFormatter.upDownColor(bottomPrice,
									prevClose);
								longCellsPage[Math.abs(row + 0)][8] = NumberFormatter.toSortValue(bottomPrice,
									(int) Math.pow(10.0, decLen));

								textCellsPage[Math.abs(row + 0)][9] = NumberFormatter.formatRatio(topPrice - bottomPrice,
									prevClose);
								colorCellsPage[Math.abs(row + 0)][9] = -1;
								longCellsPage[Math.abs(row + 0)][9] = NumberFormatter.toSortValue(topPrice - bottomPrice,
									prevClose);
								textCellsPage[Math.abs(row + 0)][10] = NumberFormatter.formatPercent(buyPrice1);
								// The value is colored as a change around a base of 10000. For
								// example, 250 is compared as 10250 against 10000.
								colorCellsPage[Math.abs(row + 0)][10] = NumberFormatter.upDownColor(buyPrice1 + 10000, 10000);

								longCellsPage[Math.abs(row + 0)][10] = buyPrice1;

								textCellsPage[Math.abs(row + 0)][11] = NumberFormatter.formatPercent(outAmount);
								colorCellsPage[Math.abs(row + 0)][11] = -256;
								longCellsPage[Math.abs(row + 0)][11] = outAmount;
								textCellsPage[Math.abs(row + 0)][12] = NumberFormatter.formatPrice(amount, 2);
								colorCellsPage[Math.abs(row + 0)][12] = -1;
								longCellsPage[Math.abs(row + 0)][12] = amount;

								textCellsPage[Math.abs(row + 0)][13] = NumberFormatter.formatFloat((float) sellPrice1
									/ 100f, 2);
								colorCellsPage[Math.abs(row + 0)][13] = NumberFormatter.upDownColor(sellPrice1);
								longCellsPage[Math.abs(row + 0)][13] = sellPrice1;
								textCellsPage[Math.abs(row + 0)][14] = NumberFormatter.formatPercent(inAmount);
								colorCellsPage[Math.abs(row + 0)][14] = -256;
								longCellsPage[Math.abs(row + 0)][14] = inAmount;
								textCellsPage[Math.abs(row + 0)][15] = NumberFormatter.formatPercent(gxVar);
								colorCellsPage[Math.abs(row + 0)][15] = -1;
								longCellsPage[Math.abs(row + 0)][15] = gxVar;

								// A suspended row gets color -1 on its name. buildStockItems later
								// turns that into the star mark.
								if (suspendedFlag == 1) {
									colorCellsPage[Math.abs(row + 0)][0] = -1;
								}
								// The code goes in the last column because buildStockItems reads
								// every row's code from there.
								textCellsPage[Math.abs(row + 0)][16] = codes[Math.abs(row + 0)];
								colorCellsPage[Math.abs(row + 0)][16] = -256;
								longCellsPage[Math.abs(row + 0)][16] = 0;
							}
						} else if (packType == 34944) {
							for (int row = 0; row < itemCount + 0; row++) {
								codes[Math.abs(row + 0)] = packReader.readString();
								textCellsPage[Math.abs(row + 0)][0] = packReader.readString();
								names[Math.abs(row + 0)] = textCellsPage[Math.abs(row + 0)][0];
								colorCellsPage[Math.abs(row + 0)][0] = -25600;
								longCellsPage[Math.abs(row + 0)][0] = 0;
								int decLen = packReader.readByte();
								int decPrice = packReader.readByte();
								pageDecimalDigits[Math.abs(row + 0)] = decPrice;
								int prevClose = packReader.readInt();
								packReader.readInt();
								int curPrice = packReader.readInt();
								packReader.readInt();
								packReader.readInt();
								packReader.readInt();
								// An extra short precedes the suspension byte only when the screen
								// id is 20105.
								if (screenId == 20105) {
									packReader.readUnsignedShort();
								}
								int suspendedFlag = packReader.readByte();
								int col1Value = packReader.readShort();
								textCellsPage[Math.abs(row + 0)][1] = NumberFormatter.formatPrice(col1Value, 3);
								longCellsPage[Math.abs(row + 0)][1] = col1Value;
								int col2Value = packReader.readShort();
								textCellsPage[Math.abs(row + 0)][2] = NumberFormatter.formatPrice(col2Value, 3);
								longCellsPage[Math.abs(row + 0)][2] = col2Value;
								int col3Value = packReader.readInt();
								textCellsPage[Math.abs(row + 0)][3] = NumberFormatter.formatPrice(col3Value, 3);
								longCellsPage[Math.abs(row + 0)][3] = col3Value;
								int col4Value = packReader.readInt();
								textCellsPage[Math.abs(row + 0)][4] = NumberFormatter.formatPrice(col4Value, 3);
								longCellsPage[Math.abs(row + 0)][4] = col4Value;
								int col5Value = packReader.readInt();
								textCellsPage[Math.abs(row + 0)][5] = NumberFormatter.formatPrice(col5Value, 3);
								longCellsPage[Math.abs(row + 0)][5] = col5Value;
								int col6Value = packReader.readByte();
								textCellsPage[Math.abs(row + 0)][6] = NumberFormatter.formatPrice(col6Value, 0);
								longCellsPage[Math.abs(row + 0)][6] = col6Value;
								int col7Value = packReader.readByte();
								boolean bool = false;
								if (rongMarkCache != null) {
									if ((packType >>> 15 & 1) != 0) {
										bool = (packReader.readByte() & 1) == 1;
									}
									this.rongMarkCache[Math.abs(row + 0)] = bool;
								}
								textCellsPage[Math.abs(row + 0)][7] = NumberFormatter.formatPrice(col7Value, 0);
								longCellsPage[Math.abs(row + 0)][7] = col7Value;
								for (int k = 1; k < 8; k++) {
									colorCellsPage[Math.abs(row + 0)][k] = -4144960;
								}
								textCellsPage[Math.abs(row + 0)][8] = NumberFormatter.formatPrice(curPrice, decLen);
								colorCellsPage[Math.abs(row + 0)][8] = NumberFormatter.upDownColor(curPrice,
									prevClose);
								longCellsPage[Math.abs(row + 0)][8] = NumberFormatter.toSortValue(curPrice,
									(int) Math.pow(10.0, decLen));
								textCellsPage[Math.abs(row + 0)][9] = NumberFormatter.formatChangePercent(curPrice,
									prevClose);
								colorCellsPage[Math.abs(row + 0)][9] = colorCellsPage[Math.abs(row + 0)][8];
								longCellsPage[Math.abs(row + 0)][9] = NumberFormatter.toSortValue(curPrice,
									prevClose);
								if (suspendedFlag == 1) {
									colorCellsPage[Math.abs(row + 0)][0] = -1;
								}
								textCellsPage[Math.abs(row + 0)][10] = codes[Math.abs(row + 0)];
								colorCellsPage[Math.abs(row + 0)][10] = -256;
								longCellsPage[Math.abs(row + 0)][10] = 0;
							}
						} else if (packType == 37904) {
							// This layout fills columns 0 to 8: name, capital flow figures,
							// change, rate and code.
							for (int row = 0; row < itemCount + 0; row++) {
								String tempStr = packReader.readString();
								codes[row] = tempStr;

								textCellsPage[Math.abs(row + 0) + 0][0] = packReader
										.readString();
								longCellsPage[Math.abs(row + 0) + 0][0] = 0;
								colorCellsPage[Math.abs(row + 0) + 0][0] = -25600;
								names[row] = textCellsPage[Math.abs(row + 0) + 0][0];
								{
									// The first byte is consumed only inside this log call.
									// Removing the call would misalign every later read in the
									// row.
									Log.i("DEBUG", "decLen==" + packReader.readByte());
									int decPrice = packReader.readByte();
									this.pageDecimalDigits[Math.abs(row + 0)] = decPrice;
									int prevClose = packReader.readInt();
									packReader.readInt();
									int curPrice = packReader.readInt();
									packReader.readInt();
									packReader.readInt();
									long totalCapital = NumberFormatter.unpackLong(packReader.readInt());
									int changeRate;
									// 37904 = 32768 + 4096 + 1024 + 16, so bits 15, 12, 10 and 4
									// are all set, and this layout reads every optional group.
									if (((packType >>> 4) & 0x01) != 0) {
										changeRate = packReader.readUnsignedShort();
									} else {
										changeRate = 0;
									}

									if (((packType >>> 10) & 0x01) != 0) {
										packReader.readInt();
										packReader.readInt();
										packReader.readInt();
										packReader.readInt();
									}

									long outCapital;
									long inCapital;
									// When bit 12 is set, eight ints follow. Only the first two
									// are kept as the outgoing and incoming amounts; otherwise
									// both count as 0.
									if (((packType >>> 12) & 0x01) != 0) {
										int outQuote = packReader.readInt();
										int inQuote = packReader.readInt();
										packReader.readInt();
										packReader.readInt();
										packReader.readInt();
										packReader.readInt();
										packReader.readInt();
										packReader.readInt();
										outCapital = NumberFormatter.unpackLong(outQuote);
										inCapital = NumberFormatter.unpackLong(inQuote);
									} else {
										outCapital = 0L;
										inCapital = 0L;
									}
									if (rongMarkCache != null) {
										boolean bool = false;
										if (((packType >>> 15) & 0x01) != 0) {
											bool = (packReader.readByte() & 0x01) == 1;
										}
										this.rongMarkCache[Math.abs(row
												+ 0)] = bool;
									}
									// Net flow is outgoing minus incoming. For example, 500 and
									// 300 give 200, and its size relative to the total amount
									// fills column 2.
									long tempCapital = outCapital - inCapital;

									String reTempCapital = NumberFormatter.formatRatio(Math
											.abs(tempCapital),
											totalCapital);
									textCellsPage[Math.abs(row + 0) + 0][1] = Logger2
											.formatAmount(tempCapital);
									longCellsPage[Math.abs(row + 0) + 0][1] = tempCapital;

									colorCellsPage[Math.abs(row + 0) + 0][1] = NumberFormatter.upDownColor(tempCapital);
									textCellsPage[Math.abs(row + 0) + 0][3] = Logger2
											.formatAmount(outCapital);
									longCellsPage[Math.abs(row + 0) + 0][3] = outCapital;

									colorCellsPage[Math.abs(row + 0) + 0][3] = -65536;
									textCellsPage[Math.abs(row + 0) + 0][4] = Logger2
											.formatAmount(inCapital);
									longCellsPage[Math.abs(row + 0) + 0][4] = inCapital;

									colorCellsPage[Math.abs(row + 0) + 0][4] = -16711936;
									textCellsPage[Math.abs(row + 0) + 0][2] = reTempCapital;
									longCellsPage[Math.abs(row + 0) + 0][2] = NumberFormatter.toSortValue(tempCapital,
											totalCapital);

									colorCellsPage[Math.abs(row + 0) + 0][2] = colorCellsPage[Math
											.abs(row + 0) + 0][1];

									textCellsPage[Math.abs(row + 0) + 0][5] = Logger2
											.formatAmount(10000L * totalCapital);
									longCellsPage[Math.abs(row + 0) + 0][5] = totalCapital;

									colorCellsPage[Math.abs(row + 0) + 0][5] = -16711681;

									textCellsPage[Math.abs(row + 0) + 0][7] = NumberFormatter
											.formatChangePercent(changeRate + 10000, 10000);
									longCellsPage[Math.abs(row + 0) + 0][7] = changeRate;

									// A percent sign is appended unless the formatter returned
									// "-".
									if (!("-"
											.equals(textCellsPage[Math.abs(row + 0) + 0][7]))) {
										textCellsPage[Math.abs(row + 0) + 0][7] = textCellsPage[Math
												.abs(row + 0) + 0][7]
												+ "%";
									}
									colorCellsPage[Math.abs(row + 0) + 0][7] = -16711681;
									textCellsPage[Math.abs(row + 0) + 0][6] = NumberFormatter.formatChangePercent(
											curPrice, prevClose);
									longCellsPage[Math.abs(row + 0) + 0][6] = curPrice - prevClose;

									if (!("-"
											.equals(textCellsPage[Math.abs(row + 0) + 0][6]))) {
										textCellsPage[Math.abs(row + 0) + 0][6] = textCellsPage[Math
												.abs(row + 0) + 0][6]
												+ "%";
									}
									colorCellsPage[Math.abs(row + 0) + 0][6] = NumberFormatter.upDownColor(curPrice,
											prevClose);
									textCellsPage[Math.abs(row + 0) + 0][8] = tempStr;
									longCellsPage[Math.abs(row + 0) + 0][8] = 0;

									colorCellsPage[Math.abs(row + 0) + 0][8] = -256;

								}
							}
						} else if (packType == 33792) {
							// This layout fills columns 0 to 7: four rate columns, price, change
							// and code.
							for (int row = 0; row < itemCount + 0; row++) {
								String tempStr = packReader.readString();
								codes[row] = tempStr;
								textCellsPage[Math.abs(row + 0) + 0][0] = packReader
										.readString();
								longCellsPage[Math.abs(row + 0) + 0][0] = 0;
								colorCellsPage[Math.abs(row + 0) + 0][0] = -25600;
								names[row] = textCellsPage[Math.abs(row + 0) + 0][0];
								int decLen = packReader.readByte();
								int decPrice = packReader.readByte();
								pageDecimalDigits[Math.abs(row + 0)] = decPrice;
								int prevClose = packReader.readInt();
								packReader.readInt();
								int curPrice = packReader.readInt();
								packReader.readInt();
								packReader.readInt();
								packReader.readInt();
								int rate1 = packReader.readInt();
								int rate2 = packReader.readInt();
								int rate3 = packReader.readInt();
								int rate4 = packReader.readInt();
								if (rongMarkCache != null) {
									boolean bool = false;
									if (((packType >>> 15) & 0x01) != 0) {
										bool = (packReader.readByte() & 0x01) == 1;
									}
									this.rongMarkCache[Math.abs(row + 0)] = bool;
								}
								// Rates are shown as changes around a base of 10000. For example,
								// a rate of 150 is formatted from 10150 against 10000.
								textCellsPage[Math.abs(row + 0) + 0][1] = NumberFormatter.formatChangePercent(rate1 + 10000, 10000);
								longCellsPage[Math.abs(row + 0) + 0][1] = rate1;
								colorCellsPage[Math.abs(row + 0) + 0][1] = NumberFormatter.upDownColor(rate1 + 10000, 10000);
								textCellsPage[Math.abs(row + 0) + 0][2] = NumberFormatter.formatChangePercent(rate2 + 10000, 10000);
								longCellsPage[Math.abs(row + 0) + 0][2] = rate2;
								colorCellsPage[Math.abs(row + 0) + 0][2] = -16711681;
								textCellsPage[Math.abs(row + 0) + 0][3] = NumberFormatter.formatChangePercent(rate3 + 10000, 10000);
								longCellsPage[Math.abs(row + 0) + 0][3] = rate3;
								colorCellsPage[Math.abs(row + 0) + 0][3] = NumberFormatter.upDownColor(rate3 + 10000, 10000);
								textCellsPage[Math.abs(row + 0) + 0][4] = NumberFormatter.formatChangePercent(rate4 + 10000, 10000);
								longCellsPage[Math.abs(row + 0) + 0][4] = rate4;
								colorCellsPage[Math.abs(row + 0) + 0][4] = -16711681;
								textCellsPage[Math.abs(row + 0) + 0][5] = NumberFormatter.formatPrice(curPrice, decLen);
								longCellsPage[Math.abs(row + 0) + 0][5] = curPrice;
								colorCellsPage[Math.abs(row + 0) + 0][5] = NumberFormatter.upDownColor(curPrice, prevClose);
								textCellsPage[Math.abs(row + 0) + 0][6] = NumberFormatter.formatChangePercent(curPrice, prevClose);
								longCellsPage[Math.abs(row + 0) + 0][6] = NumberFormatter.toSortValue(curPrice, prevClose);
								colorCellsPage[Math.abs(row + 0) + 0][6] = NumberFormatter.upDownColor(curPrice, prevClose);
								textCellsPage[Math.abs(row + 0) + 0][7] = tempStr;
								longCellsPage[Math.abs(row + 0) + 0][7] = 0;
								colorCellsPage[Math.abs(row + 0) + 0][7] = -256;
							}
						}

						// Flag 1 appends this batch to the rows already shown. buildStockItems
						// then rebuilds codeList through updateStocks, which the quote request
						// below relies on.
						buildStockItems(this.textCellsPage, this.longCellsPage, this.colorCellsPage, 1, rongMarkCache);

						beginPos = 0;
						pageIndex = 0;
						// The previous pending quote request is replaced by one covering every
						// listed code. It is tagged 1003 for page 0 so that handleQuotePage starts
						// a fresh table, and it is kept in pendingRequest so refreshLayout and
						// onStop can reach it.
						removeRequest(pendingRequest);
						RequestFrame pageRequest1 = new RequestFrame(2955);
						pageRequest1.writeShort(quoteRequestType);
						//字段
						pageRequest1.writeShort(fieldSet);
						pageRequest1.writeStringVector(codeList);
						Request2 pageRequest2 = new Request2(pageRequest1, screenId);
						pageRequest2.setStatus(1003);
						pendingRequest = pageRequest2;
						sendRequest(pageRequest2);
						pageRequest1.close();
						lastOffset = requestOffset;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新头部
	 */
	private void updateHeaderState() {
		// In mode 101 the checked hotkeys are packed to the front. For example, checks true,
		// false, true with ids a, b, c give ids a, c, then unused, with count 2. Other modes pass
		// null and -1 instead.
		if (screenMode == 101) {
			hotkeyCount = 0;
			hotkeyIds = new byte[AppGlobals.hotkeyCheck3.length];
			for (int i = 0; i < AppGlobals.hotkeyCheck3.length; i++) {
				if (AppGlobals.hotkeyCheck3[i]) {
					hotkeyIds[hotkeyCount] = AppGlobals.hotkeyId3[i];
					hotkeyCount++;
				}
			}

			// The header adapter exists only after switchMode. When it does, the header is
			// re-attached and relinked to the list view after filtering.
			if (headerAdapter != null) {
				headerAdapter.filterItems(hotkeyIds, hotkeyCount);
				this.hTitle.setAdapter(headerAdapter);
				this.hTitle.setSortListener(this);
				this.hListView = this.hAppendList.getListView();
				this.hListView.setTitle(this.hTitle);
			}

			if (listAdapter != null) {
				listAdapter.setColumnMap(hotkeyIds, hotkeyCount);
			}

		} else {

			if (headerAdapter != null) {
				headerAdapter.filterItems(null, -1);
				this.hTitle.setAdapter(headerAdapter);
				this.hTitle.setSortListener(this);
				this.hListView = this.hAppendList.getListView();
				this.hListView.setTitle(this.hTitle);
			}

			if (listAdapter != null) {
				listAdapter.setColumnMap(null, -1);
			}
		}
	}

	/**
	 * 分析行情请求应答
	 * @param packType
	 * @param packReader
	 * @param tag
	 */
	private void handleQuotePage(int packType, PacketReader packReader, int tag) {
		// A tag of 1003 or more encodes a page number. If that page is not the one expected, the
		// reply is dropped. Otherwise beginPos becomes page * 50, so tag 1004 writes from row 50.
		if (tag >= 1003) {
			// 后续分页应答
			if (pageIndex != tag - 1003) {
				Logger2.log("SelfStock duplicate resp dumped");
				return;
			}
			beginPos = (tag - 1003) * 50;
			Logger2.log("StockMineListScreen.httpCompleted() newbegPos 0");
		}
		packReader.readUnsignedShort();
		int itemNumber = packReader.readUnsignedShort();
		// Rows past the end of codeList are cut off. For example, with 120 codes, beginPos 100 and
		// 50 returned, only 20 rows are written.
		if (beginPos + itemNumber > codeList.size()) {
			itemNumber = codeList.size() - beginPos;
		}

		// 第一页到达时重新分配整张表的缓存
		if (beginPos == 0) {
			// The whole-table arrays are reallocated only when page 0 arrives. Later pages write
			// into them, so page 0 must be handled first.
			int size = codeList.size();
			textCells = new String[size][columnTitles.length];
			longCells = new long[size][columnTitles.length];
			colorCells = new int[size][columnTitles.length];
			decimalDigits = new int[size];
			rongMarks = new boolean[size];
			for (int i = 0; i < size; i++) {
				Arrays.fill(textCells[i], "--");
				Arrays.fill(colorCells[i], -1);
			}
		}

		// These layouts match the self stock branches in handleData, except that the code is taken
		// from the reply and nothing is recorded with Logger2.
		if (packType == 33273) {
			for (int row = beginPos; row < beginPos + itemNumber; row++) {
				String tempStr = packReader.readString();
				textCells[Math.abs(row + 0)][0] = packReader.readString();
				colorCells[Math.abs(row + 0)][0] = -25600;
				longCells[Math.abs(row + 0)][0] = 0;
				int decLen = packReader.readByte();
				int decPrice = packReader.readByte();
				this.decimalDigits[Math.abs(row + 0)] = decPrice;
				int prevClose = packReader.readInt();
				packReader.readInt();
				int curPrice = packReader.readInt();
				int topPrice = packReader.readInt();
				int bottomPrice = packReader.readInt();
				int turnover = packReader.readInt();
				packReader.readUnsignedShort();
				int turnoverRate = packReader.readInt();
				int amount = packReader.readUnsignedShort();
				int outAmount = packReader.readUnsignedShort();
				int buyPrice1 = packReader.readShort();
				int sellPrice1 = packReader.readShort();
				int suspendedFlag = packReader.readByte();
				int inAmount = packReader.readInt();
				int gxVar = packReader.readInt();
				if (rongMarks != null) {
					boolean bool = false;
					if (((packType >>> 15) & 0x01) != 0) {
						bool = (packReader.readByte() & 0x01) == 1;
					}
					this.rongMarks[Math.abs(row + 0)] = bool;
				}
				this.textCells[Math.abs(row + 0)][1] = NumberFormatter.formatPrice(curPrice, decLen);
				this.colorCells[Math.abs(row + 0)][1] = NumberFormatter.upDownColor(curPrice, prevClose);
				this.longCells[Math.abs(row + 0)][1] = NumberFormatter.toSortValue(curPrice, (int) Math
						.pow(10.0, decLen));
				this.textCells[Math.abs(row + 0)][2] = NumberFormatter.formatChangePercent(curPrice,
						prevClose);
				this.colorCells[Math.abs(row + 0)][2] = this.colorCells[Math
						.abs(row + 0)][1];
				this.longCells[Math.abs(row + 0)][2] = NumberFormatter.toSortValue(curPrice,
						prevClose);
				this.textCells[Math.abs(row + 0)][3] = NumberFormatter.formatChange(curPrice, prevClose,
						decLen);
				this.colorCells[Math.abs(row + 0)][3] = this.colorCells[Math
						.abs(row + 0)][1];
				this.longCells[Math.abs(row + 0)][3] = NumberFormatter.toSortValue(curPrice - prevClose,
						(int) Math.pow(10.0, decLen));
				this.textCells[Math.abs(row + 0)][4] = NumberFormatter.formatPrice(prevClose, decLen);
				this.colorCells[Math.abs(row + 0)][4] = -1;
				this.longCells[Math.abs(row + 0)][4] = NumberFormatter.toSortValue(prevClose,
						(int) Math.pow(10.0, decLen));

				this.textCells[Math.abs(row + 0)][5] = Logger2.formatAmount(NumberFormatter.unpackLong(turnoverRate));
				this.colorCells[Math.abs(row + 0)][5] = -256;
				this.longCells[Math.abs(row + 0)][5] = NumberFormatter.unpackLong(turnoverRate);
				this.textCells[Math.abs(row + 0)][6] = Logger2.formatAmount(NumberFormatter.unpackLong(turnover) * 10000L);
				this.colorCells[Math.abs(row + 0)][6] = -16711681;
				this.longCells[Math.abs(row + 0)][6] = NumberFormatter.unpackLong(turnover) * 10000L;
				this.textCells[Math.abs(row + 0)][7] = NumberFormatter.formatPrice(topPrice, decLen);
				this.colorCells[Math.abs(row + 0)][7] = NumberFormatter.upDownColor(topPrice, prevClose);
				this.longCells[Math.abs(row + 0)][7] = NumberFormatter.toSortValue(topPrice,
						(int) Math.pow(10.0, decLen));
				this.textCells[Math.abs(row + 0)][8] = NumberFormatter.formatPrice(bottomPrice, decLen);
				this.colorCells[Math.abs(row + 0)][8] = NumberFormatter.upDownColor(bottomPrice, prevClose);
				this.longCells[Math.abs(row + 0)][8] = NumberFormatter.toSortValue(bottomPrice,
						(int) Math.pow(10.0, decLen));

				this.textCells[Math.abs(row + 0)][9] = NumberFormatter.formatRatio(topPrice - bottomPrice,
						prevClose);
				this.colorCells[Math.abs(row + 0)][9] = -1;
				this.longCells[Math.abs(row + 0)][9] = NumberFormatter.toSortValue(topPrice - bottomPrice,
						prevClose);

				this.textCells[Math.abs(row + 0)][10] = NumberFormatter.formatPercent(buyPrice1);
				this.colorCells[Math.abs(row + 0)][10] = NumberFormatter.upDownColor(buyPrice1 + 10000,
						10000);
				this.longCells[Math.abs(row + 0)][10] = buyPrice1;

				this.textCells[Math.abs(row + 0)][11] = NumberFormatter.formatPercent(outAmount);
				this.colorCells[Math.abs(row + 0)][11] = -256;
				this.longCells[Math.abs(row + 0)][11] = outAmount;

				this.textCells[Math.abs(row + 0)][12] = NumberFormatter.formatPrice(amount, 2);
				this.colorCells[Math.abs(row + 0)][12] = -1;
				this.longCells[Math.abs(row + 0)][12] = amount;

				this.textCells[Math.abs(row + 0)][13] = NumberFormatter
						.formatFloat((float) sellPrice1 / 100f, 2);
				this.colorCells[Math.abs(row + 0)][13] = NumberFormatter.upDownColor(sellPrice1);
				this.longCells[Math.abs(row + 0)][13] = sellPrice1;
				this.textCells[Math.abs(row + 0)][14] = NumberFormatter.formatPercent(inAmount);
				this.colorCells[Math.abs(row + 0)][14] = -256;
				this.longCells[Math.abs(row + 0)][14] = inAmount;
				this.textCells[Math.abs(row + 0)][15] = NumberFormatter.formatPercent(gxVar);
				this.colorCells[Math.abs(row + 0)][15] = -1;
				this.longCells[Math.abs(row + 0)][15] = gxVar;
				if (suspendedFlag == 1) {
					this.colorCells[Math.abs(row + 0)][0] = -1;
				}

				this.textCells[Math.abs(row + 0)][16] = tempStr;
				this.colorCells[Math.abs(row + 0)][16] = -256;
				this.longCells[Math.abs(row + 0)][16] = 0;
			}
		} else if (packType == 34944) {
			for (int row = beginPos; row < beginPos + itemNumber; row++) {
				String tempStr = packReader.readString();
				textCells[Math.abs(row + 0)][0] = packReader.readString();
				colorCells[Math.abs(row + 0)][0] = -25600;
				longCells[Math.abs(row + 0)][0] = 0;
				int decLen = packReader.readByte();
				int decPrice = packReader.readByte();
				this.decimalDigits[Math.abs(row + 0)] = decPrice;
				int prevClose = packReader.readInt();
				packReader.readInt();
				int curPrice = packReader.readInt();
				packReader.readInt();
				packReader.readInt();
				packReader.readInt();
				if (screenId == 20105) {
					packReader.readUnsignedShort();
				}
				int suspendedFlag = packReader.readByte();
				int col1Value = packReader.readShort();
				this.textCells[Math.abs(row + 0)][1] = NumberFormatter.formatPrice(col1Value, 3);
				this.longCells[Math.abs(row + 0)][1] = col1Value;
				int col2Value = packReader.readShort();
				this.textCells[Math.abs(row + 0)][2] = NumberFormatter.formatPrice(col2Value, 3);
				this.longCells[Math.abs(row + 0)][2] = col2Value;
				int col3Value = packReader.readInt();
				this.textCells[Math.abs(row + 0)][3] = NumberFormatter.formatPrice(col3Value, 3);
				this.longCells[Math.abs(row + 0)][3] = col3Value;
				int col4Value = packReader.readInt();
				this.textCells[Math.abs(row + 0)][4] = NumberFormatter.formatPrice(col4Value, 3);
				this.longCells[Math.abs(row + 0)][4] = col4Value;
				int col5Value = packReader.readInt();
				this.textCells[Math.abs(row + 0)][5] = NumberFormatter.formatPrice(col5Value, 3);
				this.longCells[Math.abs(row + 0)][5] = col5Value;
				int col6Value = packReader.readByte();
				this.textCells[Math.abs(row + 0)][6] = NumberFormatter.formatPrice(col6Value, 0);
				this.longCells[Math.abs(row + 0)][6] = col6Value;
				int col7Value = packReader.readByte();
				if (rongMarks != null) {
					boolean bool = false;
					if (((packType >>> 15) & 0x01) != 0) {
						bool = (packReader.readByte() & 0x01) == 1;
					}
					this.rongMarks[Math.abs(row + 0)] = bool;
				}
				this.textCells[Math.abs(row + 0)][7] = NumberFormatter.formatPrice(col7Value, 0);
				this.longCells[Math.abs(row + 0)][7] = col7Value;
				for (int k = 1; k < 8; k++) {
					this.colorCells[Math.abs(row + 0)][k] = -4144960;
				}
				this.textCells[Math.abs(row + 0)][8] = NumberFormatter.formatPrice(curPrice, decLen);
				this.colorCells[Math.abs(row + 0)][8] = NumberFormatter.upDownColor(curPrice, prevClose);
				this.longCells[Math.abs(row + 0)][8] = NumberFormatter.toSortValue(curPrice,
						(int) Math.pow(10.0, decLen));
				this.textCells[Math.abs(row + 0)][9] = NumberFormatter.formatChangePercent(curPrice, prevClose);
				this.colorCells[Math.abs(row + 0)][9] = this.colorCells[Math.abs(row + 0)][8];
				this.longCells[Math.abs(row + 0)][9] = NumberFormatter.toSortValue(curPrice, prevClose);
				if (suspendedFlag == 1) {
					this.colorCells[Math.abs(row + 0)][0] = -1;
				}
				this.textCells[Math.abs(row + 0)][10] = tempStr;
				this.colorCells[Math.abs(row + 0)][10] = -256;
				this.longCells[Math.abs(row + 0)][10] = 0;
			}
		} else if (packType == 37904) {

			for (int row = beginPos; row < beginPos + itemNumber; row++) {
				String tempStr = packReader.readString();
				textCells[Math.abs(row + 0) + 0][0] = packReader.readString();
				longCells[Math.abs(row + 0) + 0][0] = 0;
				colorCells[Math.abs(row + 0) + 0][0] = -25600;
				{
					Log.i("DEBUG", "decLen==" + packReader.readByte());
					int decPrice = packReader.readByte();
					this.decimalDigits[Math.abs(row + 0)] = decPrice;
					int prevClose = packReader.readInt();
					packReader.readInt();
					int curPrice = packReader.readInt();
					packReader.readInt();
					packReader.readInt();
					long totalCapital = NumberFormatter.unpackLong(packReader.readInt());
					long outCapital = 0;
					long inCapital = 0;
					long tempCapital = 0;
					int changeRate;
					if (((packType >>> 4) & 0x01) != 0) {
						changeRate = packReader.readUnsignedShort();
					} else {
						changeRate = 0;
					}

					if (((packType >>> 10) & 0x01) != 0) {
						packReader.readInt();
						packReader.readInt();
						packReader.readInt();
						packReader.readInt();
					}

					if (((packType >>> 12) & 0x01) != 0) {
						int outQuote = packReader.readInt();
						int inQuote = packReader.readInt();
						packReader.readInt();
						packReader.readInt();
						packReader.readInt();
						packReader.readInt();
						packReader.readInt();
						packReader.readInt();
						outCapital = NumberFormatter.unpackLong(outQuote);
						inCapital = NumberFormatter.unpackLong(inQuote);

					}
					if (rongMarks != null) {
						boolean bool = false;
						if (((packType >>> 15) & 0x01) != 0) {
							bool = (packReader.readByte() & 0x01) == 1;
						}
						this.rongMarks[Math.abs(row + 0)] = bool;
					}

					tempCapital = outCapital - inCapital;

					String reTempCapital = NumberFormatter.formatRatio(Math
							.abs(tempCapital), totalCapital);
					this.textCells[Math.abs(row + 0) + 0][1] = Logger2
							.formatAmount(tempCapital);
					this.longCells[Math.abs(row + 0) + 0][1] = tempCapital;

					this.colorCells[Math.abs(row + 0) + 0][1] = NumberFormatter
							.upDownColor(tempCapital);
					this.textCells[Math.abs(row + 0) + 0][3] = Logger2
							.formatAmount(outCapital);
					this.longCells[Math.abs(row + 0) + 0][3] = outCapital;

					this.colorCells[Math.abs(row + 0) + 0][3] = -65536;
					this.textCells[Math.abs(row + 0) + 0][4] = Logger2
							.formatAmount(inCapital);
					this.longCells[Math.abs(row + 0) + 0][4] = inCapital;

					this.colorCells[Math.abs(row + 0) + 0][4] = -16711936;
					this.textCells[Math.abs(row + 0) + 0][2] = reTempCapital;
					this.longCells[Math.abs(row + 0) + 0][2] = NumberFormatter.toSortValue(tempCapital,
							totalCapital);

					this.colorCells[Math.abs(row + 0) + 0][2] = colorCells[Math
							.abs(row + 0) + 0][1];

					this.textCells[Math.abs(row + 0) + 0][5] = Logger2.formatAmount(10000L
							* totalCapital);
					this.longCells[Math.abs(row + 0) + 0][5] = totalCapital;

					this.colorCells[Math.abs(row + 0) + 0][5] = -16711681;

					this.textCells[Math.abs(row + 0) + 0][7] = NumberFormatter
							.formatChangePercent(changeRate + 10000, 10000);
					this.longCells[Math.abs(row + 0) + 0][7] = changeRate;

					if (!("-".equals(this.textCells[Math.abs(row + 0) + 0][7]))) {
						this.textCells[Math.abs(row + 0) + 0][7] = this.textCells[Math
								.abs(row + 0) + 0][7]
								+ "%";
					}
					this.colorCells[Math.abs(row + 0) + 0][7] = -16711681;
					this.textCells[Math.abs(row + 0) + 0][6] = NumberFormatter.formatChangePercent(
							curPrice, prevClose);
					this.longCells[Math.abs(row + 0) + 0][6] = curPrice - prevClose;

					if (!("-".equals(this.textCells[Math.abs(row + 0) + 0][6]))) {
						this.textCells[Math.abs(row + 0) + 0][6] = this.textCells[Math
								.abs(row + 0) + 0][6]
								+ "%";
					}
					this.colorCells[Math.abs(row + 0) + 0][6] = NumberFormatter.upDownColor(curPrice,
							prevClose);
					this.textCells[Math.abs(row + 0) + 0][8] = tempStr;
					this.longCells[Math.abs(row + 0) + 0][8] = 0;

					this.colorCells[Math.abs(row + 0) + 0][8] = -256;

				}
			}

		} else if (packType == 33792) {
			for (int row = beginPos; row < beginPos + itemNumber; row++) {
				String tempStr = packReader.readString();
				textCells[Math.abs(row + 0) + 0][0] = packReader.readString();
				longCells[Math.abs(row + 0) + 0][0] = 0;
				colorCells[Math.abs(row + 0) + 0][0] = -25600;
				int decLen = packReader.readByte();
				int decPrice = packReader.readByte();
				this.decimalDigits[Math.abs(row + 0)] = decPrice;
				int prevClose = packReader.readInt();
				packReader.readInt();
				int curPrice = packReader.readInt();
				packReader.readInt();
				packReader.readInt();
				packReader.readInt();
				int rate1 = packReader.readInt();
				int rate2 = packReader.readInt();
				int rate3 = packReader.readInt();
				int rate4 = packReader.readInt();
				if (rongMarks != null) {
					boolean bool = false;
					if (((packType >>> 15) & 0x01) != 0) {
						bool = (packReader.readByte() & 0x01) == 1;
					}
					this.rongMarks[Math.abs(row + 0)] = bool;
				}
				this.textCells[Math.abs(row + 0) + 0][1] = NumberFormatter.formatChangePercent(rate1 + 10000, 10000);
				this.longCells[Math.abs(row + 0) + 0][1] = rate1;
				this.colorCells[Math.abs(row + 0) + 0][1] = NumberFormatter.upDownColor(rate1 + 10000, 10000);
				this.textCells[Math.abs(row + 0) + 0][2] = NumberFormatter.formatChangePercent(rate2 + 10000, 10000);
				this.longCells[Math.abs(row + 0) + 0][2] = rate2;
				this.colorCells[Math.abs(row + 0) + 0][2] = -16711681;
				this.textCells[Math.abs(row + 0) + 0][3] = NumberFormatter.formatChangePercent(rate3 + 10000, 10000);
				this.longCells[Math.abs(row + 0) + 0][3] = rate3;
				this.colorCells[Math.abs(row + 0) + 0][3] = NumberFormatter.upDownColor(rate3 + 10000, 10000);
				this.textCells[Math.abs(row + 0) + 0][4] = NumberFormatter.formatChangePercent(rate4 + 10000, 10000);
				this.longCells[Math.abs(row + 0) + 0][4] = rate4;
				this.colorCells[Math.abs(row + 0) + 0][4] = -16711681;
				this.textCells[Math.abs(row + 0) + 0][5] = NumberFormatter.formatPrice(curPrice, decLen);
				this.longCells[Math.abs(row + 0) + 0][5] = curPrice;
				this.colorCells[Math.abs(row + 0) + 0][5] = NumberFormatter.upDownColor(curPrice, prevClose);
				this.textCells[Math.abs(row + 0) + 0][6] = NumberFormatter.formatChangePercent(curPrice, prevClose);
				this.longCells[Math.abs(row + 0) + 0][6] = NumberFormatter.toSortValue(curPrice, prevClose);
				this.colorCells[Math.abs(row + 0) + 0][6] = NumberFormatter.upDownColor(curPrice, prevClose);
				this.textCells[Math.abs(row + 0) + 0][7] = tempStr;
				this.longCells[Math.abs(row + 0) + 0][7] = 0;
				this.colorCells[Math.abs(row + 0) + 0][7] = -256;
			}
		}

		// A page is the last one when at most 50 codes remain from it. With 120 codes, page 0
		// requests rows from 50 and page 1 requests rows from 100. Page 2 finds 20 left, resets
		// pageIndex and rebuilds the list with flag 2, replacing all rows.
		boolean lastPage = false;
		if (codeList.size() - pageIndex * 50 <= 50) {
			lastPage = true;
			pageIndex = 0;
		}
		if (lastPage) {
			buildStockItems(textCells, longCells, colorCells, 2, rongMarks);
		} else {
			pageIndex++;
			requestPage(pageIndex * 50, 50, false);
		}
		// 非交易时间不再刷新
		if (AppGlobals.serverHour < 9 || AppGlobals.serverHour > 15
				|| AppGlobals.serverHour == 15 && AppGlobals.serverMinute >= 30) {
			// Outside the hour range the pending quote request is given to removeRequest. Before
			// 9, after 15, or from 15:30 on it is removed, so 15:29 keeps it and 15:30 drops it.
			removeRequest(pendingRequest);
		}

	}

	/**
	 * Turns table arrays into display rows and sort-key rows, merges them into the shared lists,
	 * reapplies the current sort and refreshes the view. Flag 1 appends and any other value
	 * replaces.
	 */
	private void buildStockItems(String[][] textCells, long[][] longCells, int[][] colorCells, int switchFlag, boolean[] rongMarks) {
		busy = true;
		if (stockItems == null) {
			stockItems = new ArrayList<StockItemInfo>();
		}

		if (stockLongData == null) {
			stockLongData = new ArrayList<StockItemInfo>();
		}

		// 去掉首列和末列（名称、代码）后的颜色
		int[][] tempPram = new int[colorCells.length][colorCells[0].length - 2];
		int[] temp = null;
		// With 17 columns each item gets 15 colors, and entry j - 1 comes from column j.
		for (int i = 0; i < colorCells.length; i++) {
			temp = colorCells[i];
			for (int j = 1; j < temp.length - 1; j++) {
				tempPram[i][j - 1] = temp[j];
			}
		}

		List<StockItemInfo> list = new ArrayList();
		for (int i = 0; i < textCells.length; i++) {
			// Rows never filled by a reply still read "--" and get no item. The code comes from
			// the last column, and a name color of -1 marks the row with a star.
			if (!(textCells[i][0]).equals("--")) {
				StockItemInfo stockInfo = new StockItemInfo();
				stockInfo.setCode((textCells[i][textCells[i].length - 1]));
				stockInfo.setRealCode(Logger2.getDisplayCode((textCells[i][textCells[i].length - 1])));
				stockInfo.setName(textCells[i][0]);
				stockInfo.setColors(tempPram[i]);

				if (colorCells[i][0] == -1) {
					stockInfo.setStarMark(true);
				}
				stockInfo.setRongMark(rongMarks[i]);
				// Display data is every column between the name and the code, in column order.
				for (int j = 1; j < textCells[i].length - 1; j++) {
					stockInfo.addData(textCells[i][j]);
				}
				list.add(stockInfo);
			}
		}


		List<StockItemInfo> listLongData = new ArrayList();
		// A sort-key row is built for every table row that got a display item. sortByColumn swaps
		// the same index in both lists, so index i of stockLongData must describe the same stock
		// as index i of stockItems.
		for (int i = 0; i < longCells.length; i++) {
				// Skipped under the same "--" test as the display rows, so both lists get the same
				// rows in the same order.
				if ((textCells[i][0]).equals("--")) {
					continue;
				}
				StockItemInfo stockInfo = new StockItemInfo();
				for (int j = 1; j < longCells[i].length - 1; j++) {
					stockInfo.addLongData(longCells[i][j]);
				}
				listLongData.add(stockInfo);
		}

		// Flag 1 comes from self stock batches, which extend the list. The full quote refresh
		// passes 2 and replaces both lists.
		if (switchFlag == 1)
		{
			stockItems.addAll(list);
			stockLongData.addAll(listLongData);
		} else {
			stockItems.clear();
			stockItems.addAll(list);
			stockLongData.clear();
			stockLongData.addAll(listLongData);
		}
		sortByColumn(sortType, sortColumn);
		updateStocks(false);
	}

	/**
	 * 顶板列表选择后回调
	 */
	@Override
	public final void onPageChanged(int position) {
		Bundle bundle = new Bundle();

		// Position 0 opens hotkey settings with the current hotkey arrays. Positions 1 to 5 close
		// the other screens and open another market list with its screen id, position 4 only after
		// an access check. Position 6 shares a screenshot, 7 opens a market screen without closing
		// others, and 8 shows dialog 0.
		switch (position) {
		case 0:
			pendingCount = 0;
			bundle = new Bundle();
			bundle.putStringArray("hotkey", AppGlobals.hotkeyTitle3);
			bundle.putBooleanArray("ishotkeycheck", AppGlobals.hotkeyCheck3);
			bundle.putByteArray("hotkeyid", AppGlobals.hotkeyId3);
			bundle.putInt("type", 2);
			WindowsManager.startScreenWithExtras(this, HotKeySettingScreen.class, bundle);
			break;
		case 1:
			finishOtherActivities();
			bundle = new Bundle();
			bundle.putInt("screenId", 1110);
			openScreenWithExtras(StockListScreen.class, bundle);
			break;
		case 2:
			finishOtherActivities();
			bundle = new Bundle();
			bundle.putInt("screenId", 4100);
			openScreenWithExtras(FutruesScreen.class, bundle);
			break;
		case 3:
			finishOtherActivities();
			bundle = new Bundle();
			bundle.putInt("screenId", 2601);
			bundle.putBoolean("isStock", true);
			openScreenWithExtras(FundListScreen.class, bundle);
			break;
		case 4:
			if (Logger2.checkAccess(1, this)) {
				finishOtherActivities();
				bundle = new Bundle();
				bundle.putInt("screenId", 20109);
				openScreenWithExtras(WorldMarketScreen.class, bundle);
			}
			break;
		case 5:
			finishOtherActivities();
			bundle = new Bundle();
			bundle.putInt("screenId", 20013);
			openScreenWithExtras(BondScreen.class, bundle);
			break;
		case 6:
			ShareSDK.initSDK(this);
			try {
				// The screenshot goes to external storage when it is mounted and its directory
				// exists; otherwise it goes to the app's files directory.
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
						&& Environment.getExternalStorageDirectory().exists()) {
					shotPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shot.jpg";
				} else {
					shotPath = getApplication().getFilesDir().getAbsolutePath() + "/shot.jpg";
				}
				File shotFile = new File(shotPath);
				// Both branches capture and write the same JPEG at quality 100. A missing file is
				// only created first.
				if (!shotFile.exists()) {
					shotFile.createNewFile();
					Bitmap shot = ScreenCapture.capture(this);
					FileOutputStream fos = new FileOutputStream(shotFile);
					shot.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				} else {
					Bitmap shot = ScreenCapture.capture(this);
					FileOutputStream fos = new FileOutputStream(shotFile);
					shot.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				}
			} catch (Throwable e) {
				e.printStackTrace();
				// Any failure, including a failed capture, leaves shotPath null before the share
				// dialog is built.
				shotPath = null;
			}

			// The share dialog is built fresh for each request, with OneKeyShareCallback as its
			// result callback.
			OnekeyShare oks = new OnekeyShare();
			oks.setNotification(2130837750, "股票助手");
			oks.setTitle("我正在使用股票助手");
			oks.setTitleUrl("http://download.example/down.php");
			oks.setText(getResources().getString(2131296670));
			oks.setImagePath(shotPath);
			oks.setUrl("http://download.example/down.php");
			oks.setComment("comment");
			oks.setSite("site");
			oks.setSiteUrl("http://download.example/down.php");
			// 是否直接分享
			oks.setSilent(false);
			// 设置即时分享时的地理位置
			oks.setLatitude(23.122620f);
			oks.setLongitude(113.372340f);
			// 设置分享回调类
			oks.setCallback(new OneKeyShareCallback());
			// Per-platform content changes are left to ShareContentCustomizeDemo.
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
			// 执行分享
			oks.show(this);
			break;
		case 7:
			bundle.putInt("screenId", 20110);
			openScreenWithExtras(WorldMarketScreen.class, bundle);
			break;
		case 8:
			showDialog(0);
			break;
		default:
			break;
		}

	}

	@Override
	public final void onTimer() {}

	@Override
	public final void releaseResources() {}

	/**
	 * Puts the news list's two pull indicators back to their idle icons and texts and hides both
	 * progress bars.
	 */
	public final void resetAppendList() {
		((ImageView) appendList.findViewById(2131493276))
				.setImageResource(2130837528);
		((TextView) appendList.findViewById(2131493275))
				.setText(getResources().getString(2131296677));
		((ProgressBar) appendList.findViewById(2131493277))
				.setVisibility(View.INVISIBLE);
		((ImageView) appendList.findViewById(2131493279))
				.setImageResource(2130837527);
		((TextView) appendList.findViewById(2131493278))
				.setText(getResources().getString(2131296678));
		((ProgressBar) appendList.findViewById(2131493280))
				.setVisibility(View.INVISIBLE);
	}

	/**
	 * Makes the next refreshLayout restart from the first self stock page.
	 */
	public final void markRefreshPending() {
		refreshPending = true;
	}

	public final void resetPendingCount() {
		this.pendingCount = 0;
	}

	@Override
	public final void onRefresh() {
		// When the news list is showing, only it is reset. Otherwise the same reset is applied to
		// the table list's indicators.
		if (appendList.getVisibility() == View.VISIBLE) { resetAppendList(); return; }
		((ImageView) hAppendList.findViewById(2131493276))
				.setImageResource(2130837528);
		((TextView) hAppendList.findViewById(2131493275))
				.setText(getResources().getString(2131296677));
		((ProgressBar) hAppendList.findViewById(2131493277))
				.setVisibility(View.INVISIBLE);
		((ImageView) hAppendList.findViewById(2131493279))
				.setImageResource(2130837527);
		((TextView) hAppendList.findViewById(2131493278))
				.setText(getResources().getString(2131296678));
		((ProgressBar) hAppendList.findViewById(2131493280))
				.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void buildMenu(Menu menu) {}

	/**
	 * Updates one pull indicator of the news list. The view id tells the head from the tail, and
	 * state 4000 switches that end to its alternate icon and text. The two ends use their icons
	 * the opposite way round.
	 */
	public final void updateAppendArrow(View view, int state) {
		if (view.getId() == 2131493276) {
			TextView textView = (TextView) appendList.findViewById(2131493275);
			if (state == 4000) {
				((ImageView) view).setImageResource(2130837528);
				textView.setText(getResources().getString(2131296675));
			} else {
				((ImageView) view).setImageResource(2130837527);
				textView.setText(getResources().getString(2131296677));
			}
		} else {
			TextView textView = (TextView) appendList.findViewById(2131493278);
			if (state == 4000) {
				((ImageView) view).setImageResource(2130837527);
				textView.setText(getResources().getString(2131296676));
			} else {
				((ImageView) view).setImageResource(2130837528);
				textView.setText(getResources().getString(2131296678));
			}
		}
	}

	/**
	 * Shows the sort arrow for any active order, choosing its icon by 2002 or otherwise. It stores
	 * the order, re-sorts both lists together and refreshes the view with loadmore true.
	 */
	@Override
	public final void onSelected(View view, int sortColumn, int sortType) {
		view.findViewById(2131494313);
		ImageView arrow = (ImageView) view.findViewById(2131494314);
		View background = view.findViewById(2131494312);
		if (sortType != 2000) {
			arrow.setVisibility(View.VISIBLE);
			background.setBackgroundResource(2130837568);
		}
		if (sortType == 2002) {
			arrow.setImageResource(2130838266);
		} else {
			arrow.setImageResource(2130837687);
		}
		this.sortType = sortType;
		this.sortColumn = sortColumn;
		sortByColumn(sortType, sortColumn);
		updateStocks(true);
	}

	@Override
	public final void handleException(Exception e) {}

	@Override
	public final void onItemViewChanged(View view, int state) {
		// Routes to the news list when it is showing. Otherwise it applies the same icon and text
		// changes to the table list's indicators.
		if (appendList.getVisibility() == View.VISIBLE) { updateAppendArrow(view, state); return; }
		if (view.getId() == 2131493276) {
			TextView textView = (TextView) hAppendList.findViewById(2131493275);
			if (state == 4000) {
				((ImageView) view).setImageResource(2130837528);
				textView.setText(getResources().getString(2131296675));
			} else {
				((ImageView) view).setImageResource(2130837527);
				textView.setText(getResources().getString(2131296677));
			}
		} else {
			TextView textView = (TextView) hAppendList.findViewById(2131493278);
			if (state == 4000) {
				((ImageView) view).setImageResource(2130837527);
				textView.setText(getResources().getString(2131296676));
			} else {
				((ImageView) view).setImageResource(2130837528);
				textView.setText(getResources().getString(2131296678));
			}
		}
	}

	/**
	 * Undoes the selected look of a header cell: both backgrounds are cleared and the arrow is
	 * hidden.
	 */
	@Override
	public void clearSelected(View view) {
		TextView title = (TextView) view.findViewById(2131494313);
		ImageView arrow = (ImageView) view.findViewById(2131494314);
		view.findViewById(2131494312).setBackgroundResource(0);
		title.setBackgroundResource(0);
		arrow.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait, value 1, gives mode 0 and landscape, value 2, gives mode 1. The metrics and
		// table rectangle are then recomputed, and any popup is closed.
		orientationMode = newConfig.orientation - 1;
		Logger2.log("orientation = " + orientationMode);
		initScreenMetrics();
		onPostInit();
		hidePopup();

		// Unlike initViews, a landscape change sets the bottom controls to GONE, so they stop
		// taking layout space.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.bottomButton.setVisibility(View.VISIBLE);
			this.taskBar.setVisibility(View.VISIBLE);
		} else {
			this.bottomButton.setVisibility(View.GONE);
			this.taskBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only the first focus reads the task bar's real height and recomputes the table
		// rectangle. The status bar top is refreshed on every focus change.
		if (hasFocus && this.firstLayout) {
			AppGlobals.taskBarHeight = this.taskBar.getHeight();
			onPostInit(); // 重新计算单屏坐标系
			RelativeLayout.LayoutParams newPara = new RelativeLayout.LayoutParams(
				AppGlobals.tableRect.width, AppGlobals.tableRect.height);
			newPara.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
			this.firstLayout = false;
		}

		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		this.statusBarTop = frame.top;
	}

	/**
	 * 切换界面：104/105/106 为资讯列表，其余为行情列表
	 */
	final void switchMode(int i) {
		// News modes show the news list and start loading at once. The quote table columns and
		// sort state are left as they are.
		if ((i == 104) || (i == 105) || (i == 106)) {
			appendList.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.INVISIBLE);
			reloadList();
			return;
		}

		appendList.setVisibility(View.INVISIBLE);
		contentView.setVisibility(View.VISIBLE);

		// Paging offsets and sorting are reset, so a new mode starts unsorted from the first
		// batch.
		this.requestOffset = 0;
		this.lastOffset = 0;
		this.sortType = 2000; // 切换栏目界面时，排序默认无
		this.sortColumn = -1;

		// Each mode's visibility array has one entry per column its layout fills. Any other mode
		// value keeps the previous titles and flags.
		if (i == 101) { // 自选股
			this.columnVisible = new boolean[] {false,true,true,true,true, true, true, true, true, true, true,true,true,true,true,true,true };
			this.columnTitles = getResources().getStringArray(2131099655);
		} else if (i == 102) {
			this.columnTitles = getResources().getStringArray(2131099672);
			this.columnVisible = new boolean[] {false,true,true,true,true, true, true, true, true, true,false };
		} else if (i == 103) {
			this.columnTitles = getResources().getStringArray(2131099662);
			this.columnVisible = new boolean[] {false,true,true,true,true, true, true, true, true };
		} else if (i == 107) {
			this.columnTitles = getResources().getStringArray(2131099663);
			this.columnVisible = new boolean[] {false,true,true,true,true, true, true, true };
		}

		columnCount = columnTitles.length;
		this.columnWidths = new int[columnCount];

		// Each column fits its title plus padding, with a minimum. For example, a 60-pixel title
		// at density 2 becomes 90, and 40 plus 30 would be raised to minColumnWidth if that is
		// larger.
		for (int j = 0; j < columnCount; j++) {
			this.columnWidths[j] = BitmapLoader.measureText(
					this.columnTitles[j], AppGlobals.widthPercent)
					+ (int) (this.textPaddingDp * getResources()
							.getDisplayMetrics().density + 0.5F);
			if (this.columnWidths[j] < this.minColumnWidth) {
				this.columnWidths[j] = this.minColumnWidth;
			}
		}
		this.headerAdapter = new GridAdapter(this, this.columnWidths,
				this.nameColumnWidth, this.columnTitles, this.columnVisible,
				this.titleView.getTitle());
		this.hTitle.setAdapter(this.headerAdapter);
		this.hTitle.setSortListener(this);
		// Clearing the adapter makes updateStocks build a new one with the new widths on the next
		// data arrival.
		this.listAdapter = null;
		this.updateHeaderState();
		this.hListView = this.hAppendList.getListView();
		this.hListView.setTitle(this.hTitle);

		lastMode = -1;

		// The field set picks the packet layout; handleQuotePage and handleData branch on the
		// same four values.
		if (i == 101) {
			// Each table mode gets the field set whose layout fills its column count.
			fieldSet = 33273;
		} else if (i == 102) {
			fieldSet = 34944;
		} else if (i == 103) {
			fieldSet = 37904;
		} else if (i == 107) {
			fieldSet = 33792;
		}

		requestFirstPage(true);
	}

	/**
	 * 请求第一页数据
	 * @param loadMore
	 */
	private void requestFirstPage(boolean loadMore) {
		// Drops the pending quote request and all shown rows before asking for the first 20 self
		// stocks. The reply goes to the selfStockType branch of handleData, and requestOffset 0
		// makes it restart totalCount.
		removeRequest(pendingRequest);
		requestOffset = 0;
		if (stockItems != null) {
			stockItems.clear();
		}
		if (stockLongData != null) {
			stockLongData.clear();
		}
		RequestFrame[] frames = new RequestFrame[1];
		frames[0] = new RequestFrame(2955);
		frames[0].writeShort(selfStockType);
		frames[0].writeShort(fieldSet);
		// Codes are taken from selfCodes, not codeList, starting at index 0 with a count of 20.
		frames[0].writeStringRange(selfCodes, 0, 20);
		Request2 pageRequest2 = new Request2(frames, screenId);
		sendRequestAsync(pageRequest2, loadMore);

		frames[0].close();
	}

	/**
	 * 刷新self列表
	 */
	@Override
	public final void refreshLayout() {

		// Resyncs the self stock list and total count from the global list. A pending refresh
		// restarts from page one, and otherwise the stored quote request is sent again.
		updateHeaderState();

		selfCodes.clear();
		selfCodes.addAll(AppGlobals.selfStocks);
		hAppendList.setTotalCount(selfCodes.size());
		beginPos = 0;
		if (refreshPending) {
			codes = null;
			names = null;
			this.requestOffset = 0;
			this.lastOffset = 0;
			this.totalCount = 0;
			requestFirstPage(false);
		} else {
			sendRequest(pendingRequest);
		}
	}

	private void reloadList() {

		// In the same mode within a minute of the last page, the list only finishes its head
		// animation and shows a toast. For example, 30 s is skipped and 61 s reloads.
		long time = System.currentTimeMillis();

		if ((screenMode == lastMode) && ((time - lastRequestTime2) < timeoutMillis)) {
			appendList.postUpdate(2100, 3001, false);
			Toast.makeText(this, getResources().getString(2131296679), 1000).show();
			return;
		}

		lastMode = screenMode;

		// A full reload empties both item lists and resets the page count and end flag, so the
		// request below asks for page 1.
		if (newsItems == null) {
			newsItems = new ArrayList<JsonNewsItem>();
		}
		newsItems.clear();
		if (hdItems != null) {
			hdItems.clear();
		}

		pageCount = 0;
		lastPageReached = false;
		requestSelfStocks();

	}


	/***
	 * 请求自选股资讯
	 */
	private void requestSelfStocks() {
		//自选股的个数
		int selfStockCount = AppGlobals.selfStocks.size();
		// With no self stocks only a toast is shown, and the news list is left as it is.
		if (selfStockCount == 0) {
			Toast.makeText(this, "没有自选股", Toast.LENGTH_SHORT)
					.show();
		} else {
			// At most the first 20 self stocks are named in a news request.
			int minCount = selfStockCount > 20 ? 20 : selfStockCount;
			if (lastPageReached) {
				appendList.postUpdate(2200, 3001, false);
				Toast.makeText(this, getResources().getString(2131296673), 1000).show();
				return;
			}

			//组织请求
			Gson gson = new Gson();
			// A LinkedHashMap keeps "data" before "header" in the JSON that Gson writes.
			Map<String, Object> requestParamers = new LinkedHashMap<String, Object>();
			// This local value, not the requestType field, goes into BodyField: 0 for modes 104
			// and 106, and 5 for 105.
			int requestType = 0;
			if (screenMode == 104 || screenMode == 106) {
				requestType = 0;
			} else if (screenMode == 105) {
				requestType = 5;
			}
			StringBuilder codes = new StringBuilder();
			for (int i = 0; i < minCount; i++) {
				codes.append(AppGlobals.selfStocks.get(i)).append(",");
			}

			// Drops the trailing comma. For example, "A,B," becomes "A,B". The list is never empty
			// here, because the empty case returned a toast above.
			codes.deleteCharAt(codes.length() - 1);

			//data请求体部分
			BodyField bf = new BodyField(requestType, "", "", pageCount + 1, codes.toString());
			// The page asked for is one past the pages already received.
			requestParamers.put("data", bf);

			//header请求头部分
			if (screenMode == 106) {
				// Mode 106 uses service 101 and the other news modes use 100. handleData
				// matches replies on the same values.
				requestParamers.put("header", new HeaderField(101));
			} else {
				// Modes 104 and 105 use service 100.
				requestParamers.put("header", new HeaderField(100));
			}

			String serviceName = null;
			//根节点
			ArrayList<Map<String, Object>> reqRoot = new ArrayList<Map<String, Object>>(1);
			// The request is a JSON array holding one object.
			reqRoot.add(requestParamers);
			//json请求参数
			serviceName = gson.toJson(reqRoot, new StockMineFieldTypeToken(this).getType());
			// Frame 3005 is a single byte 2 followed by the JSON bytes in the platform's default
			// charset. handleData skips the first byte of the reply the same way.
			RequestFrame pageRequest = new RequestFrame(3005);
			pageRequest.writeByte(2);
			byte[] byteData = serviceName.getBytes();
			pageRequest.writeBytes(byteData);
			Request2 request2 = new Request2(pageRequest, (byte) 0);
			sendRequestAsync(request2, true);
		}
	}

	/**
	 * 分享完成
	 */
	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// Share results are relayed through UIHandler as message 2, with arg1 1 for success, 2 for
		// failure and 3 for cancel. handleMessage turns each into a notification.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * 分享失败
	 * @param plat
	 * @param action
	 * @param t
	 */
	@Override
	public void onError(Platform plat, int action, Throwable t) {
		// Failures also print the stack trace and carry the throwable in place of the platform.
		t.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform platform, int i) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = i;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Case 1 toasts the message object, case 2 reports a share result, and case 3 cancels the
		// notification posted by showProgress. Every message returns false.
		switch (msg.what) {
			case 1: {
				Toast.makeText(this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			}
			break;
			case 2: {
				switch (msg.arg1) {
					case 1: { //分享成功的回调
						showProgress("分享完成");
					} break;
					case 2: { //分享失败的回调
						showProgress("分享失败");
					} break;
					case 3: { //分享取消的回调
						showProgress("取消分享");
					} break;
				}
			} break;
			case 3: {
				// 取消通知
				NotificationManager nm = (NotificationManager) msg.obj;
				// The manager comes from showProgress's delayed message, and arg1 carries the
				// notification id.
				if (nm != null) {
					nm.cancel(msg.arg1);
				}
			} break;
		}
		return false;
	}

	@Override
	public void onStop() {
		// The pending quote request is handed to removeRequest before the screen stops.
		removeRequest(pendingRequest);
		super.onStop();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Search opens the stock search and menu opens the bottom popup. Back shows dialog 0 on
		// the last window and finishes the screen otherwise. Every key path returns false.
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			openScreen(SearchStockScreen.class);
			break;
		case KeyEvent.KEYCODE_MENU:
			showPopup();
			break;
		case KeyEvent.KEYCODE_BACK:
			if (AppGlobals.windowStack.size() <= 1) {
				showDialog(0);
			} else {
				finish();
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Logger2.log("release=" + keyCode);
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	@Override
	public final void showPopup() {
		// The bottom menu popup is screen-wide and two menu rows tall.
		setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, this.tabAdapter);
		super.showPopup();
	}

	/**
	 * Restores the idle text at one end of the news list. 2200 is the tail end and any other value
	 * is the head.
	 */
	public final void resetAppendHint(int nextPage) {
		TextView textView;
		if (nextPage == 2200) {
			textView = (TextView) appendList.findViewById(2131493275);
			textView.setText(getResources().getString(
					2131296677));

		} else {
			textView = (TextView) appendList.findViewById(2131493278);
			textView.setText(getResources().getString(
					2131296678));
		}
	}

	/**
	 * Pulling the tail, 2200, asks for the next news page and shows the progress bar, with
	 * DelayedTabLoadTask posted for three seconds later. Pulling the head reloads from page 1
	 * through reloadList.
	 */
	public final void startAppendLoad(int nextPage) {
		loadDirection = nextPage;
		TextView textView;
		ProgressBar progressBar;
		if (nextPage == 2200) {
			textView = (TextView) appendList.findViewById(2131493275);
			progressBar = (ProgressBar) appendList
					.findViewById(2131493277);
			if (pageCount >= 0) {
				requestSelfStocks();
			}
			progressBar.setVisibility(View.VISIBLE);
			textView.setText(getResources().getString(2131296674));
			busy = false;
			new Handler().postDelayed(new DelayedTabLoadTask(this, nextPage), 3000L);
		} else {
			appendList.findViewById(2131493278);
			appendList.findViewById(2131493280);
			reloadList();
		}
	}

	/**
	 * Hides the progress bar at the given end of the news list.
	 */
	public final void hideAppendProgress(int nextPage) {
		ProgressBar progressBar;
		if (nextPage == 2200) {
			progressBar = (ProgressBar) appendList
					.findViewById(2131493277);
		} else {
			progressBar = (ProgressBar) appendList
					.findViewById(2131493280);
		}
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onPageSelected(int beginPage) {
		// Routes to the news list when it is showing. Otherwise it restores the idle text at the
		// matching end of the table list.
		if (appendList.getVisibility() == View.VISIBLE) { resetAppendHint(beginPage); return; }
		TextView textView;
		if (beginPage == 2200) {
			textView = (TextView) this.hAppendList
					.findViewById(2131493275);
			textView.setText(getResources().getString(
					2131296677));
		} else {
			textView = (TextView) this.hAppendList
					.findViewById(2131493278);
			textView.setText(getResources()
					.getString(2131296678));
		}
	}

	@Override
	public final void onPageScrolled(int beginPage) {
		// In the table, pulling the tail fetches the next 20 self stocks, or tells the list
		// nothing is left. Pulling the head re-quotes all loaded rows from page 0. Either way,
		// DelayedListLoadTask is posted for three seconds later.
		if (appendList.getVisibility() == View.VISIBLE) { startAppendLoad(beginPage); return; }
		TextView mTextView;
		ProgressBar mProgressBar;

		if (beginPage == 2200) {
			mTextView = (TextView) hAppendList.findViewById(2131493275);
			mProgressBar = (ProgressBar) this.hAppendList.findViewById(2131493277);
			// The next batch starts where the loaded rows end. For example, with 45 self stocks
			// and 40 loaded, rows from index 40 are requested.
			if (totalCount < selfCodes.size()) { // 自选股还有未加载的
				requestOffset = totalCount;
				int more = requestOffset;
				removeRequest(pendingRequest);
				RequestFrame pageRequest = new RequestFrame(2955);
				pageRequest.writeShort(selfStockType);
				pageRequest.writeShort(fieldSet);
				pageRequest.writeStringRange(selfCodes, more, 20);
				sendRequestAsync(new Request2(pageRequest, screenId), true);
				pageRequest.close();
			} else {
				hAppendList.postUpdate(2200, 3000, true);
			}
		} else {
			mTextView = (TextView) hAppendList.findViewById(2131493278);
			mProgressBar = (ProgressBar) this.hAppendList.findViewById(2131493280);
			// The refresh asks for quotes on the first totalCount codes as page 0, so
			// handleQuotePage starts a fresh table.
			beginPos = 0;
			pageIndex = 0;
			requestPage(beginPos, totalCount, true);
		}
		mProgressBar.setVisibility(View.VISIBLE);
		mTextView.setText(getResources().getString(2131296674));
		busy = false;
		new Handler().postDelayed(new DelayedListLoadTask(this, beginPage), 3000L);
	}

	@Override
	public final void onPageStateChanged(int beginPage) {
		// Hides the progress bar at the given end of whichever list is showing.
		if (appendList.getVisibility() == View.VISIBLE) { hideAppendProgress(beginPage); return; }
		ProgressBar mProgressBar;
		if (beginPage == 2200) {
			mProgressBar = (ProgressBar) this.hAppendList.findViewById(2131493277);
		} else {
			mProgressBar = (ProgressBar) this.hAppendList.findViewById(2131493280);
		}

		mProgressBar.setVisibility(View.INVISIBLE);
	}

}
