/*
 * Shows a paged, sortable ranking table filled from server replies tagged 2955, and lets the user
 * move between ranking categories, sort columns and stock detail screens. initViews reads screenId
 * and the subregion flag, loads the category list, picks the selected category, builds the column
 * order and sends the first request on one of three paths: screenId 20105 (type 105), subregion
 * (type screenId - 20105) or the category's own type. handleData turns each reply into text and
 * colour grids, merges them into the table and re-requests the visible window after a window
 * change. Scroll ticks, column clicks and the initial load all share scrollOffset,
 * lastScrollOffset, pageSize, sortType, sortOrder, rankingType and the inherited pendingRequest.
 * Selecting a row either opens another instance of this screen for a subregion or opens
 * MinuteScreen with the loaded codes stored in AppGlobals.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.graphics.Path;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.ctrl.DropdownPopup;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.MarketTypeList;
import com.android.dazhihui.util.MarketTypeLoader;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.GuideMaskView;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.util.Vector;

/**
 * Driven through WindowsManager callbacks; screenId, pendingRequest, savedState and
 * orientationMode are used here without being declared, so they come from that base class.
 */
public class CashRankingScreen extends WindowsManager {
	
	/**
	 * Container into which the DropdownPopup binds its list in initViews.
	 */
	LinearLayout contentLayout;
	/** 列表 */
	private TableLayout table;
	
	/**
	 * Opened only while initViews loads the category configuration, and closed right after,
	 * whether or not loading succeeded.
	 */
	RmsAdapter rmsAdapter = null;
	
	/** 排序列 */
	int sortColumn = 0;
	
	/** 新手引导图 */
	private GuideMaskView chartView;
	
	/** 标题栏 */
	private CustomTitle titleBar;
	
	/** 窗口是否显示过 */
	private boolean firstFocus = true;
	
	/** 是否已根据数据切换过空白显示 */
	private boolean dataInitialized = false;
	
	/** 底部按钮 */
	private BottomButton bottomButton;
	
	/** 底部标签栏 */
	private TaskBar taskBar;
	/** 最外层布局 */
	private RelativeLayout rootLayout;
	
	/** 空白显示 */
	private TextView emptyView;
	/** 涨跌排行配置信息*/
	private MarketTypeList rankingConfig;
	/** 涨跌排行选择器*/
	private DropdownPopup rankingController;
	/** 当前选择项*/
	private int selectedIndex;
	
	
	/** 是否子区间 */
	private boolean isSubregion = false;
	
	/** 涨跌排行分类列表 */
	boolean[] columnVisible = new boolean[] {
			false, true, true, false, false,true, true, false,
			false,true, true, true, true,true, true, true };
	
	/** 涨跌排行 不隐藏列表 */
	boolean[] columnHidden = new boolean[] {
			false, false, false, false, false,false, false, false,
			false,false, false, false, false,false, false, false };
	
	/** 表顶头信息 */
	String[] columnNames = { "名称", "最新", "涨幅%", "涨跌", "昨收",
			"成交量", "成交额", "最高", "最低", "振幅%",
			"涨速%", "换手%", "量比", "委比%", "市盈",
			"市净","代码" };
	
	/** 表头代号 */
	byte[] columnCodes = null;
	
	/** 表列数 */
	int columnCount = 0;
	
	/** 排名种类 */
	private int rankingType;
	/** 请求范围 */
	private int requestFlags = 33273;
			
	/** 每次请求的数量 */
	private int pageSize = 0;
	/** 排序类型 */
	private int sortType = 1;
	/** 排序顺序 */
	private byte sortOrder = 0;

	/** 请求起始位置 */
	private int scrollOffset = 0;
	/** 上次请求起始位置 */
	private int lastScrollOffset = 0;
	
	/** 刷新弹出菜单适配器 */
	private MenuIconAdapter refreshHandler = null;
	
	/** 总行数 */
	private int rowCount;
	
	/** 当前按键 */
	int lastKeyCode;
	
	/** 显示列表之前 必须算出列表大小 */
	private void layoutTable() {
		// 调整显示区域
		if (orientationMode == 0) {
			// Portrait (orientationMode 0): the table gets the screen height minus the dropdown
			// strip (30 * layoutPercent / 100), the bottom bar, the task bar and the title bar.
			// For example, screenHeight 800, layoutPercent 100, bottom bar 50, task bar 60 and
			// title bar 40 give 800 - 30 - 50 - 60 - 40 = 620.
			AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - (30 * AppGlobals.layoutPercent) / 100
					- AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight);
		} else {
			// Other orientations do not subtract the bottom bar and task bar heights, because
			// initViews and onConfigurationChanged make those two views invisible outside
			// portrait.
			AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - (30 * AppGlobals.layoutPercent) / 100
					- AppGlobals.titleBarHeight);
		}
		// 调整菜单选项框，放在底部
		AppGlobals.dropdownRect = new Rect2(0, AppGlobals.titleBarHeight + AppGlobals.tableRect.height, AppGlobals.screenWidth, (30 * AppGlobals.layoutPercent) / 100);
		// The dropdown strip starts directly below the table, at titleBarHeight plus the table
		// height. onWindowFocusChanged also reads dropdownRect to place the guide overlay, so this
		// must be computed before that setup.
		rankingController.layoutAt(AppGlobals.dropdownRect);

		// 表格区域
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppGlobals.tableRect.width,AppGlobals.tableRect.height);
		// The table sits in a FrameLayout; only the left margin comes from tableRect.x, and the
		// vertical position relies on the surrounding layout.
		params.setMargins(AppGlobals.tableRect.x, 0, 0, 0);
		table.setLayoutParams(params);
		// The same setViewRect, updateLayout, updateScrollRange sequence (minus setViewRect) is
		// repeated in refreshLayout and onConfigurationChanged after the column set or size
		// changes.
		table.setViewRect(AppGlobals.tableRect);
		table.updateLayout();
		table.updateScrollRange();
	}
	
	/** 决定列表顺序与显示合体 */
	private void buildColumnCodes() {
		// Slot 0 always holds code 0 for the leading column, followed by one slot per enabled
		// hotkey. The array is sized for every hotkey plus one, but only the first columnCount
		// slots are filled.
		columnCodes = new byte[AppGlobals.hotkeyCheck.length + 1];
		columnCodes[0] = 0;
		int count = 0;
		for (int i = 0; i < AppGlobals.hotkeyCheck.length; i++) {
			if (AppGlobals.hotkeyCheck[i]) {
				count++;
				columnCodes[count] = AppGlobals.hotkeyId[i];
				// On entry sortColumn holds a hotkey id; when the enabled hotkey with that id is
				// found, sortColumn becomes its display index i + 1 and the table highlights it.
				// For example, sortColumn 2 with hotkeyId[3] == 2 enabled becomes 4.
				if (AppGlobals.hotkeyId[i] == sortColumn) {
					sortColumn = i + 1;
					table.setClickedColumn(sortColumn);
				}
			}
		}
		// Counts the fixed leading column plus the enabled ones, so 5 enabled hotkeys give 6
		// columns.
		columnCount = count + 1;
		table.setColumnOrder(columnCodes, columnCount);
	}
	
	/**发送带限制范围的排序请求*/
	private void requestPage(int type, boolean autoSend) {
		// Any queued pending request is dropped, and the type is stored in rankingType so that
		// handleData accepts only replies of this type.
		removeRequest(pendingRequest);
		rankingType = type;
		RequestFrame[] frames = new RequestFrame[1];
		// Frame layout shared by every request in this class: short type, short flags, byte sort
		// type, byte sort order, short start row, short row count.
		frames[0] = new RequestFrame(2955);
		frames[0].writeShort(type);
		frames[0].writeShort(requestFlags);
		frames[0].writeByte(sortType);
		frames[0].writeByte(sortOrder);
		frames[0].writeShort(scrollOffset);
		frames[0].writeShort(pageSize);
		Request2 request = new Request2(frames, screenId);
		// autoSend is true from initViews and onItemChanged, and false from the scroll ticks in
		// onHeartbeatTick.
		sendRequestAsync(request, autoSend);
	}
	
	/** 重新加载当前页 */
	private void reloadPage(boolean autoSend) {
		// Nothing is sent while pageSize is 0; initViews sets it from AppGlobals.defaultPageSize,
		// so a zero default leaves the first load without a request.
		if (pageSize == 0)
			return;

		// Unlike requestPage, this reuses the current rankingType, so it depends on initViews
		// having set it from the category configuration.
		table.setSortMode(sortOrder);
		removeRequest(pendingRequest);
		
		RequestFrame[] frames = new RequestFrame[1];
		frames[0] = new RequestFrame(2955);
		frames[0].writeShort(rankingType);
		frames[0].writeShort(requestFlags);
		frames[0].writeByte(sortType);
		frames[0].writeByte(sortOrder);
		frames[0].writeShort(scrollOffset);
		frames[0].writeShort(pageSize);
		Request2 request = new Request2(frames, screenId);
		sendRequestAsync(request, autoSend);
	}
	
	// 请求类型 105 的排行
	private void requestDefaultRanking(boolean autoSend) {
		removeRequest(pendingRequest);
		
		// Fixing rankingType at 105 makes handleData discard any reply whose type is not 105.
		rankingType = 105;
		
		table.setSortMode(sortOrder);
		
		RequestFrame[] frames = new RequestFrame[1];
		frames[0] = new RequestFrame(2955);
		frames[0].writeShort(105);
		frames[0].writeShort(requestFlags);
		frames[0].writeByte(sortType);
		frames[0].writeByte(sortOrder);
		frames[0].writeShort(scrollOffset);
		frames[0].writeShort(pageSize);
		Request2 request = new Request2(frames, screenId);
		sendRequestAsync(request, autoSend);
	}
	@Override
	public final void reloadWithLoading() {
		ScreenMonitor.getInstance().setScreen(this);
		// When the monitor reports this screen cached, only the request time is updated; otherwise
		// the table's current window (first row and row count) is requested instead of
		// scrollOffset and pageSize. The loading view is shown in both cases.
		if (ScreenMonitor.getInstance().isCurrentScreenCached()) {
			updateRequestTime();
		} else // 发送请求
		{
			RequestFrame[] frames = new RequestFrame[1];
			frames[0] = new RequestFrame(2955);
			frames[0].writeShort(rankingType);
			frames[0].writeShort(requestFlags);
			frames[0].writeByte(sortType);
			frames[0].writeByte(sortOrder);
			frames[0].writeShort(table.getFirstRow());
			frames[0].writeShort(table.getRowCount());
			Request2 request = new Request2(frames, screenId);
			sendRequestAsync(request, false);
		}
		showLoadingView(); // 显示加载进度
	}
	/** 更新控件布局*/
	@Override
	public final void refreshLayout() {
		// Resetting to 0 makes buildColumnCodes look for hotkey id 0 when it chooses the
		// highlighted column.
		sortColumn = 0;
		buildColumnCodes();
		// The horizontal scroll is reset because the enabled column set, and with it the table
		// width, may have changed.
		table.resetScrollX();
		table.updateLayout();
		table.updateScrollRange();
	}
	
	/** 创建控件 */
	@Override
	public final void initViews() {
		if (savedState != null) {
			screenId = savedState.getInt("screenId");
		}
		Bundle bundle = getIntent().getExtras();
		// getExtras must be non-null here; an intent without extras throws a NullPointerException
		// on this call.
		screenId = bundle.getInt("screenId");
		// Without the extra, the screen behaves as a normal ranking rather than a subregion.
		isSubregion = bundle.getBoolean("subregion", false);
		rmsAdapter = new RmsAdapter(this);
		// A loading exception is only printed and leaves rankingConfig null, which finishes the
		// activity before any layout is set.
		try {
			rankingConfig = MarketTypeLoader.load(rmsAdapter, this);
		} catch (Exception e) {e.printStackTrace();}
		
		rmsAdapter.close();
		if (rankingConfig == null) {
			finish();
			return;
		}
		
		//加载用户界面布局文件
		setContentView(R.layout.cash_ranking);
		
		//获取最外层整体布局
		rootLayout = (RelativeLayout)findViewById(R.id.layout_cash_ranking);
		this.setFatherLayout(rootLayout);
		
		// 2 is a hotkey id that buildColumnCodes later converts into the display index to
		// highlight.
		sortColumn = 2;
		//顶部条
		titleBar = (CustomTitle)findViewById(R.id.layout_cash_ranking_titlebar);
		emptyView = (TextView)findViewById(R.id.layout_cash_ranking_empty);
		
		//股票列表
		table = (TableLayout)findViewById(R.id.layout_cash_ranking_table);
		// columnNames has 17 titles while columnVisible has 16 flags; columnHidden replaces these
		// marks when the first category is selected.
		table.setColumnTitles(columnNames);
		table.setRowMarked(columnVisible);
		
		contentLayout = (LinearLayout)findViewById(R.id.layout_cash_ranking_content);
		LinearLayout controllerLayout = (LinearLayout)findViewById(R.id.layout_cash_ranking_option);
		// The dropdown lists the category names; the chosen index later arrives in onStateChanged.
		rankingController = new DropdownPopup(this, rankingConfig.getNames());
		
		//绑定list到内容页面
		rankingController.bind(contentLayout, controllerLayout);
		rankingController.reset();
		
		//搜索与菜单按钮
		bottomButton = (BottomButton)findViewById(R.id.layout_cash_ranking_search);
		//底部标签栏
		taskBar = (TaskBar)findViewById(R.id.hqmodule_taskbar);
		taskBar.setMode(13);
		taskBar.setSelectedIndex(5);
		
		// Outside portrait these two bars are hidden, matching the shorter height subtraction in
		// layoutTable.
		if (orientationMode	 != 0) {
			bottomButton.setVisibility(View.INVISIBLE);
			taskBar.setVisibility(View.INVISIBLE);
		}
		
		// refreshHandler is the adapter handed to setPopupConfig in showPopup.
		refreshHandler = new MenuIconAdapter(this, 2,MenuResources.menuIconIds, MenuResources.menuLabels);
		
		// 统计
		if (screenId == 20028) {
			Logger2.logEvent("", 1088);
		} else if (screenId == 20029) {
			Logger2.logEvent("", 1089);
		}
		
		// 获取跳转参数
		int leapNo = screenId;
		screenId = leapNo;
		
		// Every new instance starts at the top of the list with the default page size; the scroll
		// ticks later lower pageSize to 10.
		pageSize = AppGlobals.defaultPageSize;
		scrollOffset = 0;
		lastScrollOffset = 0;
		
		// Sizing both arrays to the 17 columns keeps the subregion path's setFooter from receiving
		// null when no row was picked before; prepareData's 20105 case replaces them with the
		// tapped row.
		if (AppGlobals.stockNames == null || AppGlobals.stockCodes == null) {
			AppGlobals.stockNames = new String[columnNames.length];
			AppGlobals.stockCodes = new int[columnNames.length];
		}
		if (leapNo > 0) {
			// A subregion selects the category whose code is 20105, or index 2 when none matches.
			if (isSubregion) {
				int ts;
				for (ts = 0; ts < rankingConfig.getCodes().length; ts++) {
					if (rankingConfig.getCodes()[ts] == 20105)
						break;
				}
				if (ts == rankingConfig.getCodes().length)
					ts = 2; // 找不到时使用第 2 项
				
				selectedIndex = ts;
				
			} else {
				// Otherwise the category whose code equals screenId is selected; with no match
				// selectedIndex keeps its field value, 0 on a fresh instance.
				for (int i = 0; i < rankingConfig.getCodes().length; i++) {
					if (rankingConfig.getCodes()[i] == leapNo) {
						selectedIndex = i;
						break;
					}
				}
			}
		} else {
			// With no positive screenId, the configuration's default category is used and screenId
			// takes that category's code.
			selectedIndex = rankingConfig.getDefaultIndex();
			screenId = rankingConfig.getCodes()[selectedIndex];
		}
		// The first category uses the all-false mark array instead of columnVisible.
		if (selectedIndex == 0) {
			table.setRowMarked(columnHidden);
		}
		// The subregion and 20105 paths overwrite rankingType again inside requestPage or
		// requestDefaultRanking.
		rankingType = rankingConfig.getTypes()[selectedIndex];
		
		titleBar.setTitle("涨跌排行");
		
		table.setTitle(rankingConfig.getNames()[selectedIndex]);
		
		rankingController.select(selectedIndex);
		
		// Uses sortColumn 2 as set above, so the highlighted column is the enabled one whose
		// hotkey id is 2.
		buildColumnCodes();
		// The same three-way choice appears in onItemChanged. For example, a subregion with
		// screenId 20108 requests type 3 and turns on the vertical header.
		if (screenId == 20105)  {
			requestDefaultRanking(true);
		} else if (isSubregion) {
			table.enableVerticalHeader();
			requestPage(screenId - 20105, true);
		} else {
			reloadPage(true);
		}
		Logger2.logEvent("", 3005);
		
		// The guide overlay is created only when help is forced on or columnWidth is 0, and endX
		// is 0; it is positioned later, in the first onWindowFocusChanged.
		if (AppGlobals.alwaysShowHelp == 1 || AppGlobals.columnWidth == 0)
		{
			if (AppGlobals.endX== 0) {
				chartView = new GuideMaskView(this);
				rootLayout.addView(chartView);
			}
		}
	}
	
	/** 显示列表 */
	@Override
	public final void onTimer() {
		// postInvalidate can be called from outside the UI thread, and the overlay is redrawn only
		// while it is not GONE.
		if (chartView != null && chartView.getVisibility() != View.GONE)
			chartView.postInvalidate();
	}
	
	@Override
	public final void releaseResources() {
	}

	/** 清除排序列 */
	public final void resetSortColumn() {
		// Column 0 clears the highlighted sort column.
		sortColumn = 0;
		table.setClickedColumn(sortColumn);
	}
	
	@Override
	public final void buildMenu(Menu menu) {}
	
	@Override
	public final void handleException(Exception e) {}
	
	/** 处理页面刷新 */
	@Override
	public final void handleData(Response response) {
		// tt holds cell text and tc cell colours; ttColor is allocated only on screens other than
		// 20105, and types only on screen 20105.
		String[][] tt = null;
		int[][] tc = null;
		boolean[] ttColor = null;
		int[] rowIndex = null;
		int[] types = null;
		try {
			// A reply without a 2955 part skips parsing but still reaches the trading-hours check
			// at the end.
			byte[] buffer = response.getResponse(2955);
			if (buffer != null) {
				PacketReader packet = new PacketReader(buffer);
				Logger2.log("==== get data");
				int type = packet.readShort();
				// The flags sent back in the reply, not requestFlags, decide which optional fields
				// each row carries.
				int flags = packet.readShort();
				// A reply to a different ranking type, for example one requested before switching
				// category, is dropped; this return also skips the trading-hours check.
				if (type != rankingType) {
					// 非当前排行类型的应答,忽略
					return;
				}
				// rowCount is the total number of rows in the ranking, while cols counts the rows
				// in this reply and sizes the grids and the loop.
				rowCount = packet.readShort();
				int cols = packet.readShort();
				
				boolean hasData = rowCount > 0;
				// Visibility of the empty view and the table is chosen only from the first reply;
				// later replies never toggle it, even when they carry no rows.
				if (!dataInitialized) {
					dataInitialized = true;
					// 隐藏
					emptyView.setVisibility(hasData ? View.INVISIBLE : View.VISIBLE);
					this.table.setVisibility(hasData ? View.VISIBLE : View.INVISIBLE);
				}
				
				// Each row has 17 cells, one per columnNames entry, indices 0 to 16, all filled
				// below.
				tt = new String[cols][columnNames.length];
				tc = new int[cols][columnNames.length];
				rowIndex = new int[cols];
				if (screenId == 20105) {
					types = new int[cols];
				} else {
					ttColor = new boolean[cols];
				}
				
				TableLayout.noOp();
				table.setTotalRows(rowCount);
				
				String name;
				int nDecimal, nPrice, nPreClose, nHigh, nLow, 
					nAmount, nVolume, nVolRatio, nTurnOver, nSpeed,
					nEntrustRatio, suspended, nPe, nPb, nRowMark;
				// Adding 10000 to both sides lets upDownColor compare the speed against zero with
				// the same two-argument call used for prices; for example, speed -25 compares 9975
				// with 10000.
				int Obligation = 10000;
				int flag;
				
				// i only counts the loop down; row runs 0 to cols - 1, so rows keep packet order.
				// For example, cols 3 fills rows 0, 1 and 2.
				for (int i = cols - 1, row = 0; i >= 0; i--, row++) {
					int offset = row;
					// The first string is the stock code, which is stored in the last column at
					// the end of the row; the second is the name, in column 0.
					name = packet.readString();						// 股票代码
					tt[offset][0] = packet.readString(); //名称
					tc[offset][0] = 0xffff9c00;
					
					// Fixed part of each row, read in this order: decimals byte, mark byte (kept
					// in rowIndex), previous close, one skipped int, price, high, low and amount,
					// each int little-endian.
					nDecimal = packet.readByte();		// 小数位数
					nRowMark = packet.readByte();
					rowIndex[offset] = nRowMark;
					nPreClose = packet.readIntLE();		// 昨收
					packet.readIntLE();
					nPrice = packet.readIntLE();			// 当前价格
					nHigh = packet.readIntLE();			// 最高价
					nLow = packet.readIntLE();				// 最低价
					nAmount = packet.readIntLE();			// 成交额
					
					// Only screen 20105 carries this extra short per row; prepareData later uses
					// it to open subregion screen 20105 plus that value.
					if (screenId == 20105) {
						types[offset] = packet.readShort();
					}
					// Each optional value is reset to 0 for every row, so a field missing from the
					// flags shows 0 rather than the previous row's value.
					nVolume = 0;
					// Optional fields are present only when their bit in flags is set, and they
					// must be read in exactly this order. Adding, removing or reordering a block
					// shifts every later field in the row and in all following rows. Bit 0 carries
					// a short that is skipped, then the volume.
					if ((flags >>> 0 & 0x01) != 0) {
						packet.readShort();
						nVolume = packet.readIntLE();		// 成交量
					}
					nVolRatio = 0;
					if ((flags >>> 3 & 0x01) != 0) {
						nVolRatio = packet.readShort();			// 量比
					}
					nTurnOver = 0;
					if ((flags >>> 4 & 0x01) != 0) {
						nTurnOver = packet.readShort();	// 换手
					}
					nSpeed = 0;
					if ((flags >>> 5 & 0x01) != 0) {
						nSpeed = packet.readShort();		// 涨速
					}
					nEntrustRatio = 0;
					if ((flags >>> 6 & 0x01) != 0) {
						nEntrustRatio = packet.readShort();    // 委比
					}
					suspended = 0;
					if ((flags >>> 7 & 0x01) != 0) {
						suspended = packet.readByte();    // 停牌标记
					}
					nPe = 0;
					nPb = 0;
					// This block uses the same bit 7 as the suspension byte, so when that bit is
					// set the byte is followed by two ints read with readInt.
					if ((flags >>> 7 & 0x01) != 0) {
						nPe = packet.readInt(); // 市盈
						nPb = packet.readInt(); // 市净
					}
					
					// The marker byte (flag bit 15) is read on every screen, so the rows after it
					// stay aligned. ttColor is allocated only when screenId is not 20105, so only
					// there is its lowest bit kept.
					flag = 0;
					if ((flags >>> 15 & 0x01) != 0) {
						// 标记
						flag = packet.readByte();
					}
					if (ttColor != null) {
						ttColor[offset] = (flag & 0x01) == 1;
					}
					
					// 最新
					tt[offset][1] = NumberFormatter.formatPrice(nPrice, nDecimal);
					// The colour of price against previous close is reused for the change percent
					// and the change.
					tc[offset][1] = NumberFormatter.upDownColor(nPrice, nPreClose);
					// 涨幅
					tt[offset][2] = NumberFormatter.formatChangePercent(nPrice, nPreClose);
					tc[offset][2] = tc[offset][1];
					
					// 涨跌
					tt[offset][3] = NumberFormatter.formatChange(nPrice, nPreClose, nDecimal);
					tc[offset][3] = tc[offset][1];
					
					// 昨收
					tt[offset][4] = NumberFormatter.formatPrice(nPreClose, nDecimal);
					tc[offset][4] = 0xffffffff;
					
					// 成交量
					tt[offset][5] = Logger2.formatAmount(NumberFormatter.unpackLong(nVolume));
					tc[offset][5] = 0xffffff00;
					
					// 成交额
					tt[offset][6] = Logger2.formatAmount(NumberFormatter.unpackLong(nAmount) * 10000L);
					tc[offset][6] = 0xff00ffff;
					
					// 最高
					tt[offset][7] = NumberFormatter.formatPrice(nHigh, nDecimal);
					tc[offset][7] = NumberFormatter.upDownColor(nHigh, nPreClose);
					// 最低
					tt[offset][8] = NumberFormatter.formatPrice(nLow, nDecimal);
					tc[offset][8] = NumberFormatter.upDownColor(nLow, nPreClose);
					// 振幅
					tt[offset][9] = NumberFormatter.formatRatio(nHigh - nLow, nPreClose);
					tc[offset][9] = 0xffffffff;
					
					// 涨速%
					tt[offset][10] = NumberFormatter.formatPercent(nSpeed);
					tc[offset][10] = NumberFormatter.upDownColor(nSpeed + Obligation, Obligation);
					// 换手%
					tt[offset][11] = NumberFormatter.formatPercent(nTurnOver);
					tc[offset][11] = 0xffffff00;
					// 量比
					tt[offset][12] = NumberFormatter.formatPrice(nVolRatio,2);
					tc[offset][12] = 0xffffffff;
					
					// 委比
					tt[offset][13] = NumberFormatter.formatFloat(nEntrustRatio / 100.0F, 2);
					tc[offset][13] = NumberFormatter.upDownColor(nEntrustRatio);
					// 市盈
					tt[offset][14] = NumberFormatter.formatPercent(nPe);
					tc[offset][14] = 0xffffff00;
					// 市净
					tt[offset][15] = NumberFormatter.formatPercent(nPb); 
					tc[offset][15] = 0xffffffff;
					
					// The suspension byte is only read when flag bit 7 is set; otherwise suspended
					// stays 0 and the name keeps its colour.
					if (suspended == 1) {
						// 停牌,转白色
						tc[offset][0] = 0xffffffff;
					}
					// prepareData's 20105 case overwrites this last cell with the row key.
					tt[offset][16] = name;
					tc[offset][16] = 0xff00ffff;
				}
				if (screenId == 20105) {
					// replace is true when the window moved or the table is empty; mode 1 replaces
					// rows, mode 0 merges them.
					table.setBaseRow(scrollOffset);
					
					boolean replace = (scrollOffset != lastScrollOffset) || (table.getRowCount() <= 0);
					table.addRowsWithTypes(replace ? 1 : 0, tt, tc, types);
					table.clearLoading();
					
					// Moving forward shifts rows up only once the table holds at least 50 rows;
					// moving back always shifts down. For example, lastScrollOffset 0 and
					// scrollOffset 40 take the forward branch.
					if (scrollOffset != lastScrollOffset) {
						if (scrollOffset > lastScrollOffset) {
							if (table.getRowCount() >= 50)
								table.shiftUpRows();
						} else {
							table.shiftDownRows();
						}
					}
					// Recording the accepted offset makes a later reply at the same offset merge
					// instead of replace.
					lastScrollOffset = scrollOffset;
					
					// After a replace, the whole visible window (first row plus row count) is
					// requested again and kept in pendingRequest. Every new request path hands
					// pendingRequest to removeRequest first.
					if (replace) {
						removeRequest(pendingRequest);
						table.setSortMode(sortOrder);
						
						RequestFrame[] frames = new RequestFrame[1];
						frames[0] = new RequestFrame(2955);
						frames[0].writeShort(105);
						frames[0].writeShort(requestFlags);
						frames[0].writeByte(sortType);
						frames[0].writeByte(sortOrder);
						frames[0].writeShort(table.getFirstRow());
						frames[0].writeShort(table.getRowCount());
						Request2 request = new Request2(frames, screenId);
						// The re-request for the visible window goes out with sendRequest, while
						// the request methods above use sendRequestAsync.
						sendRequest(request);
						pendingRequest = request;
					}
				} else if (isSubregion) {
					table.setBaseRow(scrollOffset);
					
					boolean replace = (scrollOffset != lastScrollOffset) || (table.getRowCount() <= 0);
					// The footer shows the parent row that prepareData stored in AppGlobals when
					// the subregion was opened.
					table.setFooter(AppGlobals.stockNames, AppGlobals.stockCodes);
					table.addRowsFull(replace ? 1 : 0, tt, tc, ttColor, rowIndex);
					table.clearLoading();
					
					if (scrollOffset != lastScrollOffset) {
						if (scrollOffset > lastScrollOffset) {
							if (table.getRowCount() >= 50)
								table.shiftUpRows();
						} else {
							table.shiftDownRows();
						}
					}
					lastScrollOffset = scrollOffset;
					
					if (replace) {
						// Same type as requestPage uses for this screen; for example, screenId
						// 20107 gives 2.
						int sub = screenId - 20105;
						removeRequest(pendingRequest);
						
						RequestFrame[] frames = new RequestFrame[1];
						frames[0] = new RequestFrame(2955);
						frames[0].writeShort(sub);
						frames[0].writeShort(requestFlags);
						frames[0].writeByte(sortType);
						frames[0].writeByte(sortOrder);
						frames[0].writeShort(table.getFirstRow());
						frames[0].writeShort(table.getRowCount());
						Request2 request = new Request2(frames, screenId);
						sendRequest(request);
						pendingRequest = request;
					}
				} else {
					table.setBaseRow(scrollOffset);
					
					boolean replace = (scrollOffset != lastScrollOffset) || (table.getRowCount() <= 0);
					table.addRowsFull(replace ? 1 : 0, tt, tc, ttColor, rowIndex);
					table.clearLoading();
					
					if (scrollOffset != lastScrollOffset) {
						if (scrollOffset > lastScrollOffset) {
							if (table.getRowCount() >= 50)						
								table.shiftUpRows();
						} else {
							table.shiftDownRows();
						}
					}
					lastScrollOffset = scrollOffset;
					
					if (replace) {
						RequestFrame[] frames = new RequestFrame[1];
						frames[0] = new RequestFrame(2955);
						// This branch re-requests with rankingType, the category type chosen in
						// initViews.
						frames[0].writeShort(rankingType);
						frames[0].writeShort(requestFlags);
						frames[0].writeByte(sortType);
						frames[0].writeByte(sortOrder);
						frames[0].writeShort(table.getFirstRow());
						frames[0].writeShort(table.getRowCount());
						Request2 request = new Request2(frames, screenId);
						sendRequest(request);
						pendingRequest = request;
					}
				}
			}
			
			// This runs even when the reply held no 2955 data. pendingRequest is taken out of the
			// refresh cache when serverHour is below 9 or above 15, or is 15 at minute 30 or later.
			if ((AppGlobals.serverHour < 9)
					|| (AppGlobals.serverHour > 15)
					|| (AppGlobals.serverHour == 15 && AppGlobals.serverMinute >= 30)) {
				// Only the pending request is removed; rows already shown stay in the table.
				removeRequest(pendingRequest);
			}
		} catch (Exception e) {
			// On any parse failure scrollOffset rolls back to the last accepted window, so the
			// next scroll tick starts from rows actually shown.
			scrollOffset = lastScrollOffset;
			table.clearLoading();
			e.printStackTrace();
		}
	}

	@Override
	public final void onPageChanged(int pageId) {
		// Each tab opens a screen with a fixed screenId. Tabs 0 to 4 close other activities first,
		// tab 3 only after checkAccess(1) passes, tab 5 opens without closing them, tab 6 shows
		// dialog 0 and any other value does nothing.
		switch (pageId) {
		case 0: {
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 1110);
			finishOtherActivities();
			openScreenWithExtras(StockListScreen.class, bundle);
			break;
		}
		case 1: {
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 4100);
			finishOtherActivities();
			openScreenWithExtras(FutruesScreen.class, bundle);
			break;
		}
		case 2: {
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 2601);
			bundle.putBoolean("isStock", true);
			finishOtherActivities();
			openScreenWithExtras(FundListScreen.class, bundle);
			break;
		}
		case 3: {
			if (Logger2.checkAccess(1, this)) {
				finishOtherActivities();
				Bundle bundle = new Bundle();
				bundle.putInt("screenId", 20109);
				openScreenWithExtras(WorldMarketScreen.class, bundle);
			}
			break;
		}
		case 4: {
			finishOtherActivities();
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 20013);
			openScreenWithExtras(BondScreen.class, bundle);
			break;
		}
		case 5: {			
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 20110);
			openScreenWithExtras(WorldMarketScreen.class, bundle);
			break;
		}
		case 6: 
			showDialog(0);
			break;
		default:
			break;
		}
	}
	
	/** 显示刷新小窗口 */
	@Override
	public final void showPopup() {
		// The popup is as wide as screenWidth and two menu items tall.
		setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, refreshHandler);
		// setPopupConfig has to run before the base class shows the popup, so the size and adapter
		// are in place.
		super.showPopup();
	}

	@Override
	public final void onMenuItemSelected(int itemId) {}

	/** 按列切换排序 */
	@Override
	public final void onItemChanged(int item) {
		Logger2.log("seqtable id = " + item);

		// Scroll ticks set pageSize to 10, so a new sort goes back to the default page size.
		pageSize = AppGlobals.defaultPageSize;
		sortColumn = item;
		byte type = 0;
		// Maps the clicked display column to a server sort type. Columns 3, 4, 7 and 8, and any
		// index without a case, fall back to type 0.
		switch (sortColumn) {
		case 1:type = 4;
			break;
		case 2:type = 1;
			break;
		case 3:type = 0;
			break;
		case 4:type = 0;
			break;
		case 5:type = 2;
			break;
		case 6:type = 3;
			break;
		case 7:type = 0;
			break;
		case 8:type = 0;
			break;
		case 9:type = 22;
			break;
		case 10:type = 25;
			break;
		case 11:type = 21;
			break;
		case 12:type = 20;
			break;
		case 13:type = 26;
			break;
		case 14:type = 23;
			break;
		case 15:type = 24;
			break;
		}
		// Clicking the current sort type while the order is 0 flips it to 1; any other click sets
		// 0. For example, starting at sortType 1 and order 0, clicking column 2 gives order 1,
		// clicking it again gives 0, and clicking column 5 gives type 2 with order 0.
		if (type == sortType && sortOrder == 0) {
			sortOrder = 1;
		} else {
			sortOrder = 0;
		}
		sortType = type;
		// Offsets go back to 0 and rows are cleared, so the table is empty when the next reply
		// comes in and handleData replaces rather than merges.
		scrollOffset = 0;
		lastScrollOffset = 0;
		
		table.resetScrollY();
		table.clearRows();
		table.setSortMode(sortOrder);
		
		if (screenId == 20105) {
			requestDefaultRanking(true);
		} else if (isSubregion) {
			table.enableVerticalHeader();
			requestPage(screenId - 20105, true);
		} else {
			reloadPage(true);
		}
	}
	
	/** 切换排行分类 */
	@Override
	public final void onStateChanged(int state) {
		// Picking a different category opens a new instance for its code and finishes this one;
		// picking the current code does nothing.
		if (rankingConfig.getCodes()[state] != screenId) {
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", rankingConfig.getCodes()[state]);
			// maxRecords follows the switch only when it held this screen's id.
			if (AppGlobals.maxRecords == screenId) {
				AppGlobals.maxRecords = rankingConfig.getCodes()[state];
			}
			openScreenWithExtras(CashRankingScreen.class, bundle);
			finish();
		}
	}
	
	/** 每次点击上下键时 */
	@Override
	public final void onHeartbeatTick(int tick) {
		// Screen 4065 and subregions request through requestDefaultRanking on screen 20105 and
		// through requestPage otherwise; all other screens use reloadPage with rankingType.
		if (screenId == 4065 || isSubregion) {
			if (tick == 2) {
				// Tick 2 scrolls up: at offset 0 nothing happens; otherwise the start moves 10
				// rows above the first shown row, clamped at 0. For example, first row 25 gives
				// 15, and first row 6 gives 0.
				if (scrollOffset == 0) {
					return;
				}
				
				removeRequest(pendingRequest);
				pageSize = 10;
				scrollOffset = table.getFirstRow() - pageSize;
				scrollOffset = scrollOffset > 0 ? table.getFirstRow() - pageSize : 0;
				
				if (screenId == 20105) {
					requestDefaultRanking(false);
				}
				else {
					requestPage(screenId - 20105, false);
				}
			} else if (tick == 3) {
				// Tick 3 scrolls down: it needs loaded rows and hasMoreRows, then asks for 10 rows
				// after the last shown one. For example, last row 39 gives offset 40.
				if (table.getRows() == null) {
					return;
				}
				
				boolean moreRows = table.hasMoreRows();
				
				if (!moreRows) {
					return;
				}
				
				removeRequest(pendingRequest);
				scrollOffset = table.getLastRow() + 1;
				pageSize = 10;
				
				if (screenId == 20105) {
					requestDefaultRanking(false);
				} else {
					requestPage(screenId - 20105, false);
				}
			}
			return;
		}
		
		if (tick == 2) {
			if (scrollOffset == 0) {
				return;
			}
			
			removeRequest(pendingRequest);
			pageSize = 10;
			scrollOffset = table.getFirstRow() - pageSize;
			scrollOffset = scrollOffset > 0 ? table.getFirstRow() - pageSize : 0;
			reloadPage(false);
		} else if (tick == 3) {
			if (table.getRows() == null) {
				return;
			}
			
			boolean moreRows = table.hasMoreRows();
			
			if (!moreRows) {
				return;
			}
			
			removeRequest(pendingRequest);
			scrollOffset = table.getLastRow() + 1;
			pageSize = 10;
			reloadPage(false);
		}
	}
	
	/** 设置配置 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Configuration.ORIENTATION_PORTRAIT is 1 and ORIENTATION_LANDSCAPE is 2, so
		// orientationMode becomes 0 in portrait, the value layoutTable and initViews test for.
		orientationMode = newConfig.orientation - 1;
		
		Logger2.log("orientation = " + orientationMode);
		
		initScreenMetrics();
		onPreInit();
		
		// layoutTable reads screen sizes from AppGlobals, so it runs after the metrics are
		// reinitialised by the two calls above.
		layoutTable();
		
		// The popup's width is taken from screenWidth when it is shown, so an open popup is hidden
		// rather than left at the old size.
		this.hidePopup();
		
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			bottomButton.setVisibility(View.VISIBLE);
			taskBar.setVisibility(View.VISIBLE);
		} else {
			bottomButton.setVisibility(View.INVISIBLE);
			taskBar.setVisibility(View.INVISIBLE);
		}
		
		// Vertical scroll is reset because the table height changed with the orientation.
		table.resetScrollY();
		table.updateLayout();
		table.updateScrollRange();
	}
	
	/** 处理按钮事件 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		lastKeyCode = keyCode;
		switch (lastKeyCode) {
		case KeyEvent.KEYCODE_BACK:
			// With at most one window on the stack, back shows dialog 0 instead of leaving;
			// otherwise this screen is removed from the stack and finished.
			if (AppGlobals.windowStack.size() <= 1) {
				showDialog(0);
			} else {
				AppGlobals.windowStack.removeElement(this);
				finish();
			}
			break;
		case KeyEvent.KEYCODE_SEARCH:
			openScreen(SearchStockScreen.class);
			break;
		case KeyEvent.KEYCODE_MENU:
			showPopup();
			break;
		default:
			break;
		}
		// Returns false for every key, including those handled above.
		return false;
	}

	/** 处理按钮事件 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// lastKeyCode holds a key only while it is pressed.
		lastKeyCode = KeyEvent.KEYCODE_UNKNOWN;
		return super.onKeyUp(keyCode, event);
	}

	/** 保存当前screenid */
	@Override
	protected void onSaveInstanceState(Bundle outBundle) {
		super.onSaveInstanceState(outBundle);
		// Stored under the same key initViews reads from savedState.
		outBundle.putInt("screenId", screenId);
	}

	/** 触屏事件 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true marks every touch that reaches the activity as consumed.
		return true;
	}

	/** 概述窗口是否显示了 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// The task bar's height is read on every focus gain, before the first-focus check, so
			// the first layoutTable call uses its measured height in the portrait calculation.
			AppGlobals.taskBarHeight = taskBar.getHeight();
			
			// Layout and guide setup run only on the first focus gain; firstFocus is cleared only
			// after they finish.
			if (!firstFocus) {return;}
			
				layoutTable();
		
				if (chartView != null) {
					// 初始化新手指导
					chartView.setupBitmaps();

					// Guide geometry comes from the table's column widths and the global screen
					// size, with the title bar, bar offsets and dropdownRect as vertical anchors.
					int columnWidth = table.getDefaultColumnWidth(); 
					int firstColum = table.getFirstColumnWidth();
					int screenWidth = AppGlobals.screenWidth;
					int screenHeight = AppGlobals.screenHeight;

					// Four outline paths, each starting at the origin, cover the header strip, the
					// first row right of the first column, the area down to the dropdown, and
					// everything below it. screenWidth and screenHeight serve as the right and bottom
					// edges. The header path leaves a notch between columns 2 and 3.
					Path[] clip = new Path[4];
					clip[0] = new Path();
					clip[0].lineTo(0, 0);
					clip[0].lineTo(screenWidth, 0);
					clip[0].lineTo(screenWidth, AppGlobals.titleBarHeight + AppGlobals.barIndex);
					clip[0].lineTo(3 * columnWidth, AppGlobals.titleBarHeight + AppGlobals.barIndex);
					clip[0].lineTo(3 * columnWidth, AppGlobals.titleBarHeight);
					clip[0].lineTo(2 * columnWidth, AppGlobals.titleBarHeight);
					clip[0].lineTo(2 * columnWidth, AppGlobals.titleBarHeight + AppGlobals.barIndex);
					clip[0].lineTo(0, AppGlobals.titleBarHeight + AppGlobals.barIndex);
					clip[0].lineTo(0, 0);
					
					clip[1] = new Path();
					clip[1].lineTo(firstColum, AppGlobals.titleBarHeight + AppGlobals.barIndex + AppGlobals.barCount);
					clip[1].lineTo(firstColum, AppGlobals.titleBarHeight + AppGlobals.barIndex);
					clip[1].lineTo(screenWidth, AppGlobals.titleBarHeight + AppGlobals.barIndex);
					clip[1].lineTo(screenWidth, AppGlobals.titleBarHeight + AppGlobals.barIndex + AppGlobals.barCount);
					clip[1].lineTo(firstColum, AppGlobals.titleBarHeight + AppGlobals.barIndex + AppGlobals.barCount);
					
					clip[2] = new Path();
					clip[2].lineTo(0, AppGlobals.titleBarHeight + AppGlobals.barIndex + AppGlobals.barCount);
					clip[2].lineTo(screenWidth, AppGlobals.titleBarHeight + AppGlobals.barIndex + AppGlobals.barCount);
					clip[2].lineTo(screenWidth, AppGlobals.dropdownRect.y);
					clip[2].lineTo(0, AppGlobals.dropdownRect.y);
					clip[2].lineTo(0, AppGlobals.titleBarHeight + AppGlobals.barIndex + AppGlobals.barCount);
					
					clip[3] = new Path();
					clip[3].lineTo(0, AppGlobals.dropdownRect.y + AppGlobals.dropdownRect.height);
					clip[3].lineTo(screenWidth, AppGlobals.dropdownRect.y + AppGlobals.dropdownRect.height);
					clip[3].lineTo(screenWidth, screenHeight);
					clip[3].lineTo(0, screenHeight);
					clip[3].lineTo(0, AppGlobals.dropdownRect.y + AppGlobals.dropdownRect.height);
					chartView.setClipPaths(clip);
					
					// 设置各提示项的位置和文字
					int iconW = chartView.getIconWidth() ;
					int iconH = chartView.getIconHeight() ;
					int arrowLen = chartView.getRotatedHeight();
					int arrowWidth = chartView.getRotatedWidth();
					int textHeight = chartView.getTextSize();
					
					// Halving with >> 1 centres the items. For example, screenWidth 480 and iconW
					// 100 give x = 190.
					int[][] iconPosition = new int[][] {
							{(screenWidth - iconW) >> 1, ((screenHeight - iconH) >> 1) + textHeight}, 
							{(screenWidth - iconW) >> 1, AppGlobals.dropdownRect.y	+ (AppGlobals.dropdownRect.height >> 1)}};
					// Five arrows given as x, y, width and height, matched in order with the
					// angles {0, 270, 90, 270, 0}. The first sits 4 px right of column 2's left
					// edge, the second starts at the centre icon, and the third and fourth sit
					// arrowLen right and left of the lower icon.
					int[][] rotatedPositions = new int[][] {
							{2 * columnWidth + 4, 6 + textHeight, arrowWidth, AppGlobals.titleBarHeight - 6 - textHeight}, 
							{iconPosition[0][0], iconPosition[0][1], arrowWidth, arrowLen}, 
							{iconPosition[1][0] + arrowLen, iconPosition[1][1], arrowWidth, arrowLen},
							{iconPosition[1][0] - arrowLen, iconPosition[1][1], arrowWidth, arrowLen},
							{firstColum >> 1, AppGlobals.titleBarHeight + AppGlobals.barCount + AppGlobals.barIndex, arrowWidth, arrowLen >> 1}};
					
					// The string array needs at least four entries, since three are measured and
					// textPositions places four texts.
					String[] tipTexts = getResources().getStringArray(R.array.hqmodule_ranking_guide);
					int textWidth0 = BitmapLoader.measureText(tipTexts[0], textHeight);
					int textWidth1 = BitmapLoader.measureText(tipTexts[1], textHeight);
					int textWidth2 = BitmapLoader.measureText(tipTexts[2], textHeight);
					// Text 0 is centred at the top, text 1 sits textHeight + 5 above the centre
					// icon, text 2 sits just above the dropdown, and text 3 sits at x 2, half an
					// arrow below the first data row.
					int[][] textPositions = new int[][] {
							{(screenWidth - textWidth0) >> 1, 2}, 
							{(screenWidth - textWidth1) >> 1, iconPosition[0][1] - textHeight - 5},
							{(screenWidth - textWidth2) >> 1, AppGlobals.dropdownRect.y - textHeight},
							{2, (arrowLen >> 1) + (AppGlobals.titleBarHeight + AppGlobals.barIndex + AppGlobals.barCount)}};
					chartView.setIconPositions(iconPosition);
					// The two icon angles match the two iconPosition entries, in order.
					chartView.setIconAngles(new int[] { 20, 0 });
					chartView.setRotatedPositions(rotatedPositions);
					chartView.setRotatedAngles(new int[] { 0, 270, 90, 270, 0 });
					chartView.setTextPositions(textPositions);
					chartView.setTexts(tipTexts);
					// infoAutoShow is set to 1 once the guide has been configured.
					AppGlobals.infoAutoShow = 1;
				}

			firstFocus = false;
		}
	}
	
	/** 数据项被选择 */
	@Override
	public final void prepareData() {
		// Returns with nothing opened when no rows are loaded or the selected row is outside the
		// loaded keys.
		Vector<String> codes = table.getRowKeys();
		if (codes == null) {
			return;
		}
		
		int row = table.getSelectedRow();
		int size = codes.size();
		if (row < 0 || row >= size) {
			return;
		}
		
		// Every screenId from 20105 upward takes this branch; 20105 drills into a subregion and
		// all others open the minute screen with loadedCount 0.
		if (screenId >= 20105) {
			switch (screenId) {
			case 20105: {
				// The row's type short from handleData picks the subregion. For example, type 3
				// opens screenId 20108, whose initViews requests type 3 through requestPage.
				AppGlobals.loadedCount = (Integer)table.getRowTypes().elementAt(row);
				
				Vector<String> keys = table.getRowKeys();
				String[] row1 = (String[]) table.getRows().elementAt(row);
				// The tapped row's texts, with the row key as the last cell, and its colours
				// become the footer shown by the subregion screen.
				AppGlobals.stockNames = row1;
				AppGlobals.stockNames[AppGlobals.stockNames.length - 1] = keys.elementAt(row);
				AppGlobals.stockCodes = (int[])table.getRowColors().elementAt(row);
				Bundle bundle = new Bundle();
				bundle.putInt("screenId", 20105 + AppGlobals.loadedCount);
				bundle.putBoolean("subregion", true);
				openScreenWithExtras(CashRankingScreen.class, bundle);
				// Type 0 opens screenId 20105 again as a subregion, which initViews sends down the
				// 20105 path; only then is this instance finished, so it is not stacked.
				if (AppGlobals.loadedCount == 0) {
					finish();
				}
				break;
			}
			default:
				AppGlobals.selectedStockIndex = 0;
				String code = codes.elementAt(row);
				String stName = ((String[]) table.getRows().elementAt(row))[0];
				AppGlobals.loadedCount = 0;
				AppGlobals.selectedStockIndex = row;
				AppGlobals.stockCodeList = new String[size];
				// The minute screen gets every loaded row key plus the tapped row's index, code
				// and name.
				for (int i = 0; i < codes.size(); i++) {
					AppGlobals.stockCodeList[i] = codes.elementAt(i);
				}
				Bundle bundle = new Bundle();
				bundle.putString("code", code);
				bundle.putString("name", stName);
				bundle.putInt("isStock", 1);
				openScreenWithExtras(MinuteScreen.class, bundle);
				MinuteScreen.reserved();
				break;
			}
			return;
		}
		
		String code = codes.elementAt(row);
		String stName = ((String[]) table.getRows().elementAt(row))[0];
		
		AppGlobals.selectedStockIndex = row;
		AppGlobals.stockCodeList = new String[size];
		for (int i = 0; i < codes.size(); i++) {
			AppGlobals.stockCodeList[i] = codes.elementAt(i);
		}
		Bundle bundle = new Bundle();
		// The extra hk_through flag is added only when screenId equals AppGlobals.newsCount.
		if (screenId == AppGlobals.newsCount) {
			bundle.putBoolean("hk_through", true);
		}
		bundle.putString("code", code);
		bundle.putString("name", stName);
		// isStock is 0 only for screen 20101 and 1 for every other screen below 20105.
		if (screenId == 20101) {
			bundle.putInt("isStock", 0);
		} else {
			bundle.putInt("isStock", 1);
		}
		openScreenWithExtras(MinuteScreen.class, bundle);
		MinuteScreen.reserved();
	}
	
	//直接进入分时
	@Override
	public final void onRetry() {
		try {
			Vector codes = table.getRowKeys();
			// Returns unless rows are loaded and the footer has at least one value.
			if (codes == null || table.getFooterValues() == null || table.getFooterValues().length == 0) {
				return;
			}
			// The code list has the footer stock first at index 0, then every row key; for
			// example, 20 rows give 21 entries.
			int size = 1 + codes.size();
			String code = table.getFooterTitle();
			// The footer title is used as the code and the footer's first value as the name.
			String stName = table.getFooterValues()[0];
			AppGlobals.loadedCount = 0;
			AppGlobals.selectedStockIndex = 0;
			AppGlobals.stockCodeList = new String[size];
			AppGlobals.stockCodeList[0] = code;
			for (int i = 1; i < codes.size() + 1; i++) {
				AppGlobals.stockCodeList[i] = (String)codes.elementAt(i - 1);
			}
			Bundle bundle = new Bundle();
			bundle.putString("code", code);
			bundle.putString("name", stName);
			openScreenWithExtras(MinuteScreen.class, bundle);
			MinuteScreen.reserved();
		} catch (Exception ex) {}
	}
}
