/*
 * Shows a paged, sortable table of per-stock fund flow figures for three periods (day, week,
 * month), picked from a dropdown. initViews builds the table, the sort popup and the dropdown,
 * then requestData sends a 2955 frame carrying sort code, direction, start row and page size.
 * handleData decodes each reply into cell strings and colours, choosing the source fields by
 * sortMode, and hands them to the TableLayout. Paging in onHeartbeatTick, tab changes in
 * onStateChanged and sort picks in the menu listener or onItemChanged all change the shared
 * startIndex, sortCode, sortDirection and sortMode fields before calling requestData. handleData
 * compares startIndex with lastStartIndex to choose a full refresh and row shifting.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout.LayoutParams;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.DropdownPopup;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.TitleView;

import java.util.Vector;

public class StockFundScreen extends WindowsManager {
	TableLayout tableLayout = null;
	String[] columnNames = null;
	private int pageSize = 0;
	/**
	 * 17 is 0x11, the same code the day tab sets. It is written as the sort byte of every 2955
	 * request.
	 */
	int sortCode = 17;
	/**
	 * Passed to the table's setRowMarked; only the second entry is true.
	 */
	boolean[] columnVisible = { false, true, false, false, false, false, false, false };
	/**
	 * Written as the second short of each request, after a leading 0.
	 */
	private int requestSubType = 37904;
	/**
	 * Compared with the first short of each reply. In this class it is only ever 0, which matches
	 * the 0 every request writes first.
	 */
	private int pendingRequestId = 0;
	/**
	 * First row asked for by requestData; paging moves it in steps of 10.
	 */
	private int startIndex = 0;
	/**
	 * Start row of the previous reply; handleData compares it with startIndex to pick a full
	 * refresh and the shift direction.
	 */
	private int lastStartIndex = 0;
	/**
	 * 0 or 1; choosing the same sort field again flips 0 to 1.
	 */
	private byte sortDirection = 0;
	/**
	 * Chooses which decoded fields fill columns 1 to 6: 0 for day, 1 for week, 2 for month, as set
	 * by onStateChanged.
	 */
	int sortMode = 0;
	/**
	 * Picks the sort code 0x11, 0x12 or 0x13 when a sort item at position 1 is chosen.
	 */
	int tabIndex = 0;

	private TitleView titleView;
	private TaskBar taskBar;
	private BottomButton bottomButton;

	/**
	 * Set in onKeyDown and cleared to 0 in onKeyUp.
	 */
	int keyCode; // 按键按下的键值
	PopupWindow popupWindow4;
	// 点击弹出菜单
	private View popupContent;

	/**
	 * Third short of a reply, used as the table's total row count.
	 */
	private int sortField;

	private DropdownPopup tabController;
	/**
	 * Dropdown labels; their index is the currentTab that onStateChanged receives.
	 */
	private String[] tabTitles = { "最近一天", " 最近一周", "最近一月" };

	@Override
	public final void initViews() {
		// A screenId in the saved state, put there by onSaveInstanceState, overrides the intent
		// extra.
		screenId = getIntent().getExtras().getInt("screenId");
		if (savedState != null) {
			screenId = savedState.getInt("screenId");
		}
		// With both at 0, the first reply counts as a full refresh only because the table is still
		// empty.
		startIndex = 0;
		lastStartIndex = 0;
		tabIndex = 0;

		setContentView(R.layout.fund_flow_overview); // 设置主屏

		columnNames = getResources().getStringArray(R.array.stock_fund_str); // 列名设置

		setFatherLayout(findViewById(R.id.lookstock_base));

		titleView = (TitleView) findViewById(R.id.titlelayout);
		titleView.setStyle(0);
		titleView.setTitle(getString(R.string.stock_fund));
		/* 将列名与 标志列对应一起选择 */
		tableLayout = (TableLayout) findViewById(R.id.mytab);
		tableLayout.setColumnTitles(columnNames);
		tableLayout.setRowMarked(columnVisible);
		tableLayout.setClickedColumn(1);

		/* 设置排版信息 */
		LayoutParams tabParams = new LayoutParams(AppGlobals.tableRect.width,
				AppGlobals.tableRect.height);
		// Placed with AppGlobals.tableRect, which onPostInit computes; onConfigurationChanged
		// repeats this layout.
		tabParams.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
		tableLayout.setLayoutParams(tabParams);

		pageSize = AppGlobals.defaultPageSize;

		bottomButton = (BottomButton) findViewById(R.id.bottombutton);
		taskBar = (TaskBar) findViewById(R.id.taskbarlayout);
		taskBar.setMode(14);
		taskBar.setSelectedIndex(5);

		// The first page is requested before the title and popup are set up; the reply is handled
		// later in handleData.
		requestData(true);

		/* 设置标题 */
		tableLayout.setTitle(getString(R.string.today));

		// orientationMode is orientation minus 1 (see onConfigurationChanged), so any non-zero
		// value hides the bars.
		if (orientationMode != 0) {
			bottomButton.setVisibility(View.INVISIBLE);
			taskBar.setVisibility(View.INVISIBLE);
		}

		/* 设置菜单条 */
		popupContent = LayoutInflater.from(this).inflate(R.layout.pop2, null);

		popupWindow4 = new PopupWindow(popupContent);
		// A transparent background; onCountChanged(3) sizes and shows this popup.
		popupWindow4.setBackgroundDrawable(new ColorDrawable(0));
		ListView listView = (ListView) popupContent.findViewById(R.id.list);
		String[] listItem = getResources().getStringArray(R.array.stock_fund_pakeage);
		OnItemClickListener itemListener = null;

		listView.setAdapter(new StockFundMenuAdapter(StockFundScreen.this, listItem));
		itemListener = new StockFundSortListener(StockFundScreen.this);

		listView.setOnItemClickListener(itemListener);

		LinearLayout tabControllerContainer = (LinearLayout) findViewById(R.id.tab_controller_container);
		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.root_layout);

		// The dropdown sits in dropdownRect, directly below the table, and starts on the day tab.
		tabController = new DropdownPopup(this, tabTitles);
		tabController.bind(tabControllerContainer, rootLayout);
		tabController.layoutAt(AppGlobals.dropdownRect);

		tabController.reset();
		tabController.select(0);
	}

	@Override
	public final void reloadWithLoading() {
		ScreenMonitor.getInstance().setScreen(this);
		// A cached screen only refreshes its request time. Otherwise the rows currently shown
		// (first row and row count) are requested, not startIndex and pageSize. The loading view
		// is shown in both cases.
		if (ScreenMonitor.getInstance().isCurrentScreenCached()) {
			updateRequestTime();
		} else {
			// 请求当前页面
			tableLayout.setSortMode(sortDirection);
			RequestFrame[] reqs = new RequestFrame[1];
			reqs[0] = new RequestFrame(2955);
			reqs[0].writeShort(0);
			reqs[0].writeShort(requestSubType);
			reqs[0].writeByte(sortCode);
			reqs[0].writeByte(sortDirection);
			reqs[0].writeShort(tableLayout.getFirstRow());
			reqs[0].writeShort(tableLayout.getRowCount());
			Request2 req = new Request2(reqs, screenId);
			sendRequestAsync(req, false);
		}
		showLoadingView();
	}

	@Override
	public final void releaseResources() {

	}

	@Override
	public final void buildMenu(Menu paramMenu) {

	}

	@Override
	public final void onTimer() {

	}

	/**
	 * 数据请求
	 */
	void requestData(boolean askFresh) {
		/* 发送紧急请求包 */
		removeRequest(pendingRequest);
		// Any earlier request is cancelled first, so only the newest page request stays
		// outstanding.
		pendingRequestId = 0;

		/* 请求当前页面 */
		tableLayout.setSortMode(sortDirection);
		RequestFrame[] reqs = new RequestFrame[1];
		reqs[0] = new RequestFrame(2955);
		// Frame layout: 0, sub-type, sort code, direction, start row, row count. handleData reads
		// a reply and skips it if its first short differs from pendingRequestId.
		reqs[0].writeShort(0);
		reqs[0].writeShort(requestSubType);
		reqs[0].writeByte(sortCode);
		reqs[0].writeByte(sortDirection);
		reqs[0].writeShort(startIndex);
		reqs[0].writeShort(pageSize);
		Request2 req = new Request2(reqs, screenId);
		sendRequestAsync(req, askFresh);
	}

	@Override
	public final void handleData(final Response data) {
		byte[] temp;
		// Without a 2955 payload, only the time-window check at the end runs.
		temp = data.getResponse(2955);
		if (temp != null) {
			PacketReader pr = new PacketReader(temp);
			int index = pr.readShort();
			// A bit mask telling which optional blocks follow the fixed fields of each row.
			int indexType = pr.readShort();
			if (index != pendingRequestId) {
				return;
			}
			sortField = pr.readShort();

			int rowCount = pr.readShort();
			// Cells are written up to index 8, so stock_fund_str must hold at least 9 names.
			String[][] tableRows = new String[rowCount][columnNames.length];
			int[][] tableForegrounds = new int[rowCount][columnNames.length];
			boolean tableMark[] = new boolean[rowCount];
			int tableId[] = new int[rowCount];
			int baseIndex = startIndex;

			TableLayout.noOp();
			// If rowCount is 0, the total is still set and empty arrays reach addRowsFull.
			this.tableLayout.setTotalRows(sortField);

			// 解析数据，按读取顺序依次填入各行
			for (int i = rowCount - 1; i >= 0; i--) {
				// The first string of a row goes to column 8 and the second to column 0.
				String resMarket = pr.readString();
				tableRows[rowCount - 1 - i][0] = pr.readString();
				tableForegrounds[rowCount - 1 - i][0] = -0x6400;
				pr.readByte();

				// A single byte kept as the row id for the table.
				int resStockId = pr.readByte();
				tableId[rowCount - 1 - i] = resStockId;

				// Six fixed ints follow; only the first, third and sixth are used.
				int resPrevClose = pr.readInt();
				pr.readInt();
				int resCurrent = pr.readInt();
				pr.readInt();
				pr.readInt();
				int resAmount = pr.readInt();
				// 按 indexType 的各位读取可选字段
				if (((indexType >>> 0) & 0x1) != 0) {
					pr.readShort();
					pr.readInt();
				}

				if (((indexType >>> 1) & 0x1) != 0) {
					pr.readShort();
				}

				if (((indexType >>> 2) & 0x1) != 0) {
					pr.readShort();

				}

				if (((indexType >>> 3) & 0x1) != 0) {
					pr.readShort();
				}

				int resVolumeNow = 0;
				// Bit 4 feeds column 7; if it is clear, the column shows a volume of 0.
				if (((indexType >>> 4) & 0x1) != 0) {
					resVolumeNow = pr.readShort();
				}

				if (((indexType >>> 5) & 0x1) != 0) {
					pr.readByte();
				}

				if (((indexType >>> 6) & 0x1) != 0) {
					pr.readByte();
				}

				if (((indexType >>> 7) & 0x1) != 0) {
					pr.readByte();
				}

				if (((indexType >>> 8) & 0x1) != 0) {
					pr.readByte();
					pr.readByte();
				}

				if (((indexType >>> 9) & 0x1) != 0) {
					pr.readInt();
					pr.readInt();
				}

				int resStockInflow = 0;
				int resStockOutflow = 0;
				// From bit 10, the first and third ints feed column 6 on the week and month tabs.
				if (((indexType >>> 10) & 0x1) != 0) {
					resStockInflow = pr.readInt();
					pr.readInt();
					resStockOutflow = pr.readInt();
					pr.readInt();
				}

				if (((indexType >>> 11) & 0x1) != 0) {
					pr.readByte();
					pr.readByte();

					pr.readByte();
					pr.readByte();
					pr.readByte();

					pr.readByte();
					pr.readByte();
				}

				int buyStockInflow = 0;
				int sellStockInflow = 0;
				int buyStockNum = 0;
				int sellStockNum = 0;
				int buyStockOutflow = 0;
				int sellStockOutflow = 0;
				int buyStockSumInflow = 0;
				int sellStockSumInflow = 0;
				// The eight ints from bit 12 feed columns 1 to 5. All stay 0 if the bit is clear.
				if (((indexType >>> 12) & 0x1) != 0) {
					buyStockInflow = pr.readInt();
					sellStockInflow = pr.readInt();
					buyStockNum = pr.readInt();
					sellStockNum = pr.readInt();
					buyStockOutflow = pr.readInt();
					sellStockOutflow = pr.readInt();
					buyStockSumInflow = pr.readInt();
					sellStockSumInflow = pr.readInt();
				}

				if (((indexType >>> 13) & 0x1) != 0) {
					pr.readInt();
					pr.readInt();
					pr.readInt();
					pr.readInt();
				}

				if (((indexType >>> 14) & 0x1) != 0) {
					pr.readShort();
					pr.readShort();
					pr.readShort();
					pr.readShort();
					pr.readShort();
					pr.readShort();
				}

				if (((indexType >>> 15) & 0x1) != 0) {
					// Only the low bit of this byte marks the row.
					tableMark[rowCount - 1 - i] = ((pr.readByte() & 0x1) == 1);
				}

				// Net for column 1, counting the bit-12 ints from 1. Day uses 1st minus 2nd, week
				// uses 3rd minus 4th, month uses 6th minus 7th. For example, day with 500 and 300
				// gives 200, coloured by its sign.
				int buyStock = buyStockInflow - sellStockInflow;
				if (sortMode == 1) {
					buyStock = buyStockNum - sellStockNum;
				} else if (sortMode == 2) {
					buyStock = sellStockOutflow - buyStockSumInflow;
				}
				tableRows[rowCount - 1 - i][1] = Logger2.formatAmount(buyStock);

				tableForegrounds[rowCount - 1 - i][1] = NumberFormatter.upDownColor(buyStock);

				// Base for column 2: the sixth fixed int on the day tab, the 5th bit-12 int on the
				// week tab, the 8th on the month tab.
				if (sortMode == 1) {
					resAmount = buyStockOutflow;
				} else if (sortMode == 2) {
					resAmount = sellStockSumInflow;
				}

				// This is the rate of the net against resAmount: resAmount 1000 and net −200 give
				// formatChangePercent(1200, 1000). Math.abs drops the sign, so the colour is copied from
				// column 1 to keep the direction visible.
				tableRows[rowCount - 1 - i][2] = NumberFormatter.formatChangePercent(
						resAmount + Math.abs(buyStock), resAmount);
				tableForegrounds[rowCount - 1 - i][2] = tableForegrounds[rowCount - 1 - i][1];

				// Column 3, shown in red, takes the 1st, 3rd or 6th bit-12 int for day, week or
				// month.
				buyStock = buyStockInflow;
				if (sortMode == 1) {
					buyStock = buyStockNum;
				} else if (sortMode == 2) {
					buyStock = sellStockOutflow;
				}
				tableRows[rowCount - 1 - i][3] = Logger2.formatAmount(buyStock);

				tableForegrounds[rowCount - 1 - i][3] = 0xffff0000; // 红

				// Column 4, shown in green, takes the 2nd, 4th or 7th bit-12 int for day, week or
				// month.
				buyStock = sellStockInflow;
				if (sortMode == 1) {
					buyStock = sellStockNum;
				} else if (sortMode == 2) {
					buyStock = buyStockSumInflow;
				}
				tableRows[rowCount - 1 - i][4] = Logger2.formatAmount(buyStock);

				tableForegrounds[rowCount - 1 - i][4] = 0xff00ff00; // 绿

				// Column 5 takes the 5th bit-12 int on the week tab, the 8th on the month tab, and
				// the column-2 base on the day tab. The value is unpacked by unpackLong and
				// multiplied by 10000 before formatting.
				if (sortMode != 1) {
					if (sortMode == 2) {
						buyStockOutflow = sellStockSumInflow;
					} else {
						buyStockOutflow = resAmount;
					}
				}
				tableRows[rowCount - 1 - i][5] = Logger2
						.formatAmount(NumberFormatter.unpackLong(buyStockOutflow) * 10000L);

				tableForegrounds[rowCount - 1 - i][5] = 0xff00ffff;

				tableRows[rowCount - 1 - i][7] = NumberFormatter
						.formatVolume(resVolumeNow);

				tableForegrounds[rowCount - 1 - i][7] = 0xffffff00;

				// The day tab compares current with previous close. The other tabs add a 10000
				// base so the raw field reads as a change against it: resStockInflow 250 gives
				// formatChangePercent(10250, 10000). When bit 10 is absent, those tabs show 10000 against
				// 10000.
				int upDwapRange1 = resCurrent;
				int upDwapRange2 = resPrevClose;
				if (sortMode == 1) {
					upDwapRange1 = resStockInflow + 10000;
					upDwapRange2 = 10000;
				} else if (sortMode == 2) {
					upDwapRange1 = resStockOutflow + 10000;
					upDwapRange2 = 10000;
				}

				tableRows[rowCount - 1 - i][6] = NumberFormatter
						.formatChangePercent(upDwapRange1, upDwapRange2);
				tableForegrounds[rowCount - 1 - i][6] = NumberFormatter
						.upDownColor(upDwapRange1, upDwapRange2);
				tableRows[rowCount - 1 - i][8] = resMarket;
				tableForegrounds[rowCount - 1 - i][8] = 0xffffff00;

			}

			// 设置数据到表格中
			this.tableLayout.setBaseRow(startIndex);
			// Computed before addRowsFull, so the row count is the table's count before these rows
			// are added. Flag 1 asks for a full refresh, 0 for a merge.
			boolean refresh = startIndex != lastStartIndex
					|| this.tableLayout.getRowCount() <= 0;
			// 翻页位置变化或表格中没有数据时，整表刷新
			this.tableLayout.addRowsFull(
					refresh ? 1 : 0,
					tableRows,
					tableForegrounds,
					tableMark,
					tableId);
			this.tableLayout.clearLoading();
			// 翻页时调整表格的显示范围
			if (startIndex != lastStartIndex) {
				// A page down shifts rows up only once the table holds 50 or more rows. A page up
				// always shifts down.
				if (startIndex > lastStartIndex) { // 向下翻页
					if (this.tableLayout.getRowCount() >= 50) {
						this.tableLayout.shiftUpRows();
					}
				} else {
					this.tableLayout.shiftDownRows();
				}
			}
			// Updated before the refresh block, so the next reply compares against this page.
			lastStartIndex = startIndex;
			// After a full refresh, the visible window is requested again and kept as
			// pendingRequest. The next requestData or page turn hands it to removeRequest
			// first.
			if (refresh) {
				// 发送紧急请求包
				removeRequest(pendingRequest);
				// 请求当前页面
				tableLayout.setSortMode(sortDirection);
				RequestFrame[] reqs = new RequestFrame[1];
				reqs[0] = new RequestFrame(2955);
				reqs[0].writeShort(0);
				reqs[0].writeShort(requestSubType);
				reqs[0].writeByte(sortCode);
				reqs[0].writeByte(sortDirection);
				reqs[0].writeShort(tableLayout.getFirstRow());
				reqs[0].writeShort(tableLayout.getRowCount());
				Request2 req = new Request2(reqs, screenId);
				// Unlike requestData, this uses sendRequest. The request is kept as pendingRequest
				// so it can be cancelled later.
				sendRequest(req);
				pendingRequest = req;
			}
		}
		// This runs even without a 2955 payload. It is skipped only when AppGlobals.serverHour is 9
		// to 14, or 15 with AppGlobals.serverMinute below 30.
		if (!(AppGlobals.serverHour >= 9 && AppGlobals.serverHour <= 15)
				|| AppGlobals.serverHour == 15 && AppGlobals.serverMinute >= 30) {
			removeRequest(pendingRequest);
		}
	}

	@Override
	public final void handleException(Exception e) {

	}

	@Override
	public final void onPostInit() {
		// Computed once while it is 0: the scaled task bar button height plus 4. For example,
		// scale 1.5 and height 60 give 94.
		if (AppGlobals.taskBarHeight == 0) {
			AppGlobals.taskBarHeight = (int) (AppGlobals.wideScale * AppGlobals.taskBarButton.height) + 10 - 6;
		}
		/* 求得右边主窗体 */
		if (orientationMode == 0) {
			AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth,
					AppGlobals.screenHeight
							- (AppGlobals.layoutPercent * 30 / 100)
							- AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight);
		} else {
			AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth,
					AppGlobals.screenHeight
							- (AppGlobals.layoutPercent * 30 / 100)
							- AppGlobals.titleBarHeight);
		}
		/* 求得覆盖区域 */
		AppGlobals.dropdownRect = new Rect2(0, AppGlobals.tableRect.y + AppGlobals.tableRect.height,
				AppGlobals.screenWidth, (AppGlobals.layoutPercent * 30) / 100);
	}

	@Override
	public final void onPreInit() {

	}

	// 点击子菜单监听器
	private class StockFundSortListener implements OnItemClickListener {

		public StockFundSortListener(StockFundScreen stockFund) {
			super();
		}

		/**
		 * Only position 1 gives a sort code tied to the tab; any other position sets sortCode to
		 * 0. With tabIndex 1 and sortCode 0x12 at direction 0, choosing position 1 flips the
		 * direction to 1, and choosing it again goes back to 0. Paging and rows are reset before
		 * the new request. onItemChanged repeats this logic.
		 */
		@Override
		public void onItemClick(android.widget.AdapterView<?> arg0, View arg1,
				int position, long arg3) {
			// 设置不显示
			hidePopup();
			pageSize = AppGlobals.defaultPageSize;

			// 获取各自的排列顺序
			int order = 0;
			switch (position) {
			case 1:
				if (tabIndex == 0) {
					order = 0x11;
				} else if (tabIndex == 1) {
					order = 0x12;
				} else
					order = 0x13;
				break;

			default:
				break;
			}
			if (order != sortCode || sortDirection != 0) { // 变更排序模式
				sortDirection = 0;
			} else { // 同一字段再次选择，反向排序
				sortDirection = 1;
			}
			sortCode = order;
			startIndex = 0;
			lastStartIndex = 0;
			tableLayout.resetScrollY();
			tableLayout.clearRows();
			tableLayout.setSortMode(sortDirection);
			requestData(true);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait (1) becomes 0 and landscape (2) becomes 1.
		orientationMode = newConfig.orientation - 1;
		Logger2.log("orientation = " + orientationMode);

		/* 计算绘图位置信息 */
		initScreenMetrics();
		// Must run before the layout calls below, which read the tableRect and dropdownRect it
		// recomputes.
		onPostInit();

		/* 如果有菜单隐藏 */
		hidePopup();

		/* 设置各组件的参数 */
		if (newConfig.orientation == 1) {
			bottomButton.setVisibility(View.VISIBLE);
			taskBar.setVisibility(View.VISIBLE);
		} else {
			bottomButton.setVisibility(View.INVISIBLE);
			taskBar.setVisibility(View.INVISIBLE);
		}
		tabController.layoutAt(AppGlobals.dropdownRect);

		LayoutParams tabParams = new LayoutParams(AppGlobals.tableRect.width,
				AppGlobals.tableRect.height);
		tabParams.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
		tableLayout.setLayoutParams(tabParams);
		tableLayout.setViewRect(AppGlobals.tableRect);
		tableLayout.resetScrollY();
		tableLayout.updateLayout();
		tableLayout.updateScrollRange();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		this.keyCode = keyCode;

		switch (this.keyCode) {
		// 返回键
		case KeyEvent.KEYCODE_BACK:
			// The screen is also taken off AppGlobals.windowStack. The method returns false for
			// every key.
			StockFundScreen.this.finish();
			AppGlobals.windowStack.remove(StockFundScreen.this);
			break;
		case KeyEvent.KEYCODE_MENU:
			showPopup();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			openScreen(SearchStockScreen.class);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		this.keyCode = 0;
		return super.onKeyUp(keyCode, event);
	}

	// 保存界面ID
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("screenId", screenId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch reaching the activity is reported as consumed.
		return true;
	}

	/**
	 * 打开选中行的分时界面
	 * 
	 */
	@Override
	public final void prepareData() {
		Vector<String> rowKeys = tableLayout.getRowKeys();
		// Nothing opens without row keys or when the selected row is out of range.
		if (rowKeys == null) {
			return;
		}
		int selectedRowIndex = tableLayout.getSelectedRow();
		if (selectedRowIndex < 0 || selectedRowIndex >= rowKeys.size()) {
			return;
		}
		String selectedKey = rowKeys.elementAt(selectedRowIndex);
		// The display name is column 0 of the selected row; the key becomes the "code" extra.
		String code = ((String[]) tableLayout.getRows().elementAt(selectedRowIndex))[0];

		// 记录数据
		AppGlobals.selectedStockIndex = selectedRowIndex;
		// 记录所有的key值
		AppGlobals.stockCodeList = new String[rowKeys.size()];
		for (int i = 0; i < rowKeys.size(); ++i) {
			AppGlobals.stockCodeList[i] = rowKeys.elementAt(i);
		}
		Bundle b = new Bundle();
		b.putString("code", selectedKey);
		b.putString("name", code);
		openScreenWithExtras(MinuteScreen.class, b);

		MinuteScreen.reserved();

		return;
	}

	// 按钮下拉菜单
	@Override
	public final void onCountChanged(int count) {
		// Count 3 shows the sort popup, sized from dimension resources, 20 pixels below the title
		// bar. Count 1 only refreshes the request time; other counts do nothing.
		if (count == 3) {
			popupWindow4.setWidth((int) StockFundScreen.this.getResources()
					.getDimension(R.dimen.ARS_96_px));
			popupWindow4.setHeight((int) StockFundScreen.this.getResources()
					.getDimension(R.dimen.ARS_162_px));
			popupWindow4.setFocusable(true);
			popupWindow4.showAtLocation(fatherView, Gravity.CENTER_HORIZONTAL
					| Gravity.TOP, 0, AppGlobals.titleBarHeight + 20);
			popupWindow4.update();
		} else {
			if (count == 1) {
				updateRequestTime();
			}
		}
	}

	@Override
	public final void onHeartbeatTick(int state) {
		// Page up moves 10 rows above the first visible row, stopping at 0. For example, first row
		// 25 gives 15 and first row 6 gives 0. Nothing is sent when startIndex is already 0.
		if (state == 2) { // 向上翻页
			if (startIndex != 0) {
				// 发送紧急请求包
				removeRequest(pendingRequest);
				pageSize = 10;
				startIndex = (tableLayout.getFirstRow() - pageSize) > 0 ? (tableLayout
						.getFirstRow() - pageSize) : 0;
				requestData(false);
			}
		} else if (state == 3) { // 向下翻页
			// Page down starts after the last visible row, and only while the table reports more
			// rows.
			if (tableLayout.getRows() != null && tableLayout.hasMoreRows()) {
				// 发送紧急请求包
				removeRequest(pendingRequest);
				startIndex = tableLayout.getLastRow() + 1;
				pageSize = 10;
				requestData(false);
			}
		}
	}

	/**
	 * Same rules as the sort menu listener; a change to one should be made to the other.
	 */
	@Override
	public final void onItemChanged(int index) {
		pageSize = AppGlobals.defaultPageSize;

		// 获取各自的排列顺序
		int order = 0;
		switch (index) {
		case 1:
			if (tabIndex == 0) {
				order = 0x11;
			} else if (tabIndex == 1) {
				order = 0x12;
			} else
				order = 0x13;
			break;

		default:
			break;
		}
		if (order != sortCode || sortDirection != 0) { // 变更排序模式
			sortDirection = 0;
		} else { // 同一字段再次选择，反向排序
			sortDirection = 1;
		}
		sortCode = order;
		startIndex = 0;
		lastStartIndex = 0;
		tableLayout.resetScrollY();
		tableLayout.clearRows();
		tableLayout.setSortMode(sortDirection);
		requestData(true);

	}

	@Override
	public final void onMenuItemSelected(int menuIndex) {

	}

	@Override
	public final void onStateChanged(int currentTab) {
		// A tab sets tabIndex, sortCode, sortMode and the title together. sortDirection and
		// startIndex keep their values. An unknown tab changes nothing but still sends a request.
		switch (currentTab) {
		case 0:
			tabIndex = 0;
			sortCode = 0x11;
			sortMode = 0;
			tableLayout.setTitle(this.getString(R.string.today));
			break;
		case 1:
			tabIndex = 1;
			sortCode = 0x12;
			sortMode = 1;
			tableLayout.setTitle(this.getString(R.string.this_week));
			break;
		case 2:
			tabIndex = 2;
			sortCode = 0x13;
			sortMode = 2;
			tableLayout.setTitle(this.getString(R.string.this_month));
			break;
		default:
			break;
		}
		requestData(true);

		tabController.select(currentTab);
	}

}
