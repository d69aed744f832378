/*
 * Shows a paged, sortable bond quote table with one tab per bond category. initViews builds the
 * views and calls resetToScreen, which sends the first page request; handleData decodes each reply
 * into cell text and colours and merges it into the table, and heartbeat ticks fetch neighbouring
 * 10-row pages as the user scrolls. The parallel arrays tabNames, screenIds and requestTypes are
 * all indexed by typeIndex. The fields sortKind, sortOrder, pageOffset and refreshDelay are shared
 * by every request builder, so they must be set before requestData is called. Changing tab opens a
 * new instance of this screen rather than reloading this one.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.util.Vector;

/**
 * 债券行情表
 * */
public class BondScreen extends WindowsManager {
	// 菜单
	private MenuIconAdapter menuAdapter = null;

	RmsAdapter rmsAdapter = null;

	private TaskBar taskBar;

	private TableLayout tableLayout;

	private BottomButton bottomButton;

	private DropdownPopup dropdown;

	/** =============数据请求================ */

	/**
	 * 请求表头请求参数
	 */
	private static final int REQUEST_TABLE_HEADER = 2955;


	/* ====================== 数据 ======================= */

	/** 需要显示的表头 */
	boolean[] columnEnabled = { false, true, true, false, false, false, false,
			false, false, true, true, true, true, true, true, true };
	/** 表头数据 */
	String[] columnTitles = { "名称", "最新", "涨幅%", "涨跌", "昨收", "成交量", "成交额",
			"最高", "最低", "振幅%", "涨速%", "换手%", "量比", "委比%", "市盈", "市净", "代码" };
	byte[] cachedBytes = null;/* 表格数据缓存 */
	int sequence = 0;
	
	/** 接收的总条数 */
	private int totalRows;
	/** 当前选项卡下标 */
	private int typeIndex;

	/********************* 状态参数 *********************/
	/** 选项卡 */
	private String[] tabNames = { "上证国债", "深证国债", "上证转债", "深证转债", "上证回购", "深证回购", "上证出入库" };
	/** 选项卡对应的screenId */
	private int[] screenIds = { 20013, 20023, 20034, 20035, 20036, 20037, 20038 };
	/** 前台行数据数组 */
	private String rowNames[] = null;
	/** 市场ID */
	private int marketId = 505;
	/** 排序方式 */
	private int sortKind = 1;
	/** 请求类型 */
	private int[] requestTypes = { 13, 23, 51, 53, 52, 54, 50 };
	/** 最近按下的键 */
	int lastKeyCode;
	/** 批量请求设置排序标志 */
	private byte sortOrder = 0x00;
	/** 请求行数 */
	private int refreshDelay = AppGlobals.defaultPageSize;
	/** 向服务器申请行情，首行号 */
	private int pageOffset = 0;
	/** 上一次请求的pageoffset */
	private int lastPageOffset = pageOffset;

	/* ===================== 请求数据 ===================== */
	private void requestData(boolean isShowRefresh) {
		// refreshDelay is the row count written into the request, so a count of zero sends
		// nothing.
		if (refreshDelay == 0) {
			return;
		}
		tableLayout.setSortMode(sortOrder);
		// Drops any outstanding window refresh left by handleData so its late reply cannot
		// overwrite the page asked for here.
		removeRequest(pendingRequest);
		RequestFrame requestFrame = new RequestFrame(REQUEST_TABLE_HEADER);
		// Field order is type, market, sort kind, sort order, first row, row count; handleData and
		// reloadWithLoading write the same layout.
		requestFrame.writeShort(requestTypes[typeIndex]);
		requestFrame.writeShort(marketId);
		requestFrame.writeByte(sortKind);
		requestFrame.writeByte(sortOrder);
		requestFrame.writeShort(pageOffset);
		requestFrame.writeShort(refreshDelay);
		Request2 request = new Request2(requestFrame, screenId);
		sendRequestAsync(request, isShowRefresh);
		requestFrame.close();
	}

	/** 重新加载页面 */
	private void resetToScreen(final int tabScreenId) {
		// Every tab starts unsorted-by-order at the first row with a full default page.
		refreshDelay = AppGlobals.defaultPageSize;
		sortKind = 0x01;
		sortOrder = 0x00;
		pageOffset = 0;
		lastPageOffset = pageOffset;
		this.screenId = tabScreenId;
		// If tabScreenId is not in screenIds, typeIndex keeps its previous value. Example: 20034
		// matches index 2, giving request type 51 and the title 上证转债.
		for (int i = 0; i < screenIds.length; i++) {
			if (screenIds[i] == tabScreenId) {
				typeIndex = i;
				break;
			}
		}
		tableLayout.setTitle(tabNames[typeIndex]);
		// Column 2 maps to sort kind 1 in onItemChanged, matching the sortKind set above.
		tableLayout.setClickedColumn(2);
		dropdown.select(typeIndex);
		requestData(true);
	}

	@Override
	public final void initViews() {
		if (savedState != null) {
			screenId = savedState.getInt("screenId");
		}
		screenId = getIntent().getExtras().getInt("screenId");

		setContentView(R.layout.bond_activity);
		setFatherLayout(findViewById(R.id.father_layout));

		((CustomTitle) findViewById(R.id.title)).setTitle("债券");

		tableLayout = (TableLayout) findViewById(R.id.seq_table);
		tableLayout.setColumnTitles(columnTitles);
		tableLayout.setRowMarked(columnEnabled);

		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				AppGlobals.tableRect.width, AppGlobals.tableRect.height);
		p.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
		tableLayout.setLayoutParams(p);

		bottomButton = (BottomButton) findViewById(R.id.bottom_button);

		LinearLayout dropdownButton = (LinearLayout) findViewById(R.id.dropdown_button);
		LinearLayout dropdownContainer = (LinearLayout) findViewById(R.id.dropdown_container);
		dropdown = new DropdownPopup(this, tabNames);
		dropdown.bind(dropdownButton, dropdownContainer);
		dropdown.layoutAt(AppGlobals.dropdownRect);
		dropdown.reset();

		taskBar = (TaskBar) findViewById(R.id.task_bar);
		taskBar.setSelectedIndex(5);
		taskBar.setMode(14);

		if (this.orientationMode != 0) {
			bottomButton.setVisibility(View.INVISIBLE);
			taskBar.setVisibility(View.INVISIBLE);
		}

		// The popup menu adapter is created before resetToScreen so showPopup can use it once data
		// arrives.
		menuAdapter = new MenuIconAdapter(this, 2,
				MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);

		resetToScreen(screenId);

		Logger2.logEvent("", 3010);

	}

	@Override
	public final void onTimer() {

	}
	
	//刷新数据
	@Override
	public final void reloadWithLoading() {
		ScreenMonitor.getInstance().setScreen(this);
		// When ScreenMonitor reports a cached screen only the request time is updated; otherwise
		// the rows currently shown are re-requested without a refresh indicator. The loading view
		// is shown in both cases.
		if (ScreenMonitor.getInstance().isCurrentScreenCached()) {
			updateRequestTime();
		} else {
			RequestFrame req = new RequestFrame(REQUEST_TABLE_HEADER);
			req.writeShort(requestTypes[typeIndex]);
			req.writeShort(marketId);
			req.writeByte(sortKind);
			req.writeByte(sortOrder);
			req.writeShort(tableLayout.getFirstRow());
			req.writeShort(tableLayout.getRowCount());

			sendRequestAsync(new Request2(req, screenId), false);
		}
		showLoadingView();
	}

	@Override
	public final void releaseResources() {
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	@Override
	public final void handleException(Exception e) {
	}

	@Override
	public final void handleData(Response response) {
		try {
			byte[] data = response.getResponse(REQUEST_TABLE_HEADER);
			if (data != null) {
				PacketReader pacReader = new PacketReader(data);
				// The first short is the request type echoed back; replies for a type other than
				// the current tab are ignored, which drops late replies after a tab or sort
				// change.
				int functionId = pacReader.readShort();
				pacReader.readShort();
				if (functionId == requestTypes[typeIndex]) {
					this.totalRows = pacReader.readShort();
					int rows = pacReader.readShort();
					// Cells and colours are sized by columnTitles, so there is room for the code
					// column at index 16.
					String[][] cells = new String[rows][columnTitles.length];
					rowNames = new String[rows];
					int[][] cellColors = new int[rows][columnTitles.length];

					final int size = rows - 1;
					TableLayout.noOp();
					// 设置表格的总行数。
					tableLayout.setTotalRows(totalRows);
					// The loop runs i from size down to 0, and Math.abs(i - size) equals size - i,
					// so rows are written in reply order. Example with 3 rows: i = 2, 1, 0 fills
					// indexes 0, 1, 2.
					for (int i = size; i >= 0; i--) {

						// 名称
						rowNames[Math.abs(i - size)] = pacReader
								.readString();
						cells[Math.abs(i - size)][0] = pacReader
								.readString();
						cellColors[Math.abs(i - size)][0] = 0xFFFF9C00;
						// 小数位数
						int flag = pacReader.readByte();
						// 品种类别
						pacReader.readByte();
						// 昨收
						int zuoshou = pacReader.readIntLE();
						// 开盘价
						pacReader.readIntLE();
						int newPrice = pacReader.readIntLE();
						// 最高价
						int maxPrice = pacReader.readIntLE();
						// 最低价
						int minPrice = pacReader.readIntLE();
						// 总金额（万）
						int allMoney = pacReader.readIntLE();
						// 内盘
						pacReader.readShort();
						// 总量
						int volumn = pacReader.readIntLE();
						// 量比（int，N=100）
						int liangBi = pacReader.readInt();
						// 换手
						int huangShou = pacReader.readInt();
						// 涨速
						int zhangsu = (int) pacReader.readShort();
						// 委比
						int weibi = (int) pacReader.readShort();
						// 停牌标志
						int status = pacReader.readByte();
						// 市盈
						int shiying = pacReader.readUnsignedShort();
						// 市净率
						int shiJing = pacReader.readUnsignedShort();

						cells[Math.abs(i - size)][1] = NumberFormatter
								.formatPrice(newPrice, flag);
						cellColors[Math.abs(i - size)][1] = NumberFormatter
								.upDownColor(newPrice, zuoshou);

						// Change percent and change reuse the colour worked out for the latest
						// price, so all three agree.
						cells[Math.abs(i - size)][2] = NumberFormatter
								.formatChangePercent(newPrice, zuoshou);
						cellColors[Math.abs(i - size)][2] = cellColors[Math
								.abs(i - size)][1];

						cells[Math.abs(i - size)][3] = NumberFormatter
								.formatChange(newPrice, zuoshou, flag);
						cellColors[Math.abs(i - size)][3] = cellColors[Math
								.abs(i - size)][1];

						cells[Math.abs(i - size)][4] = NumberFormatter
								.formatPrice(zuoshou, flag);
						cellColors[Math.abs(i - size)][4] = 0xFFFFffff;

						cells[Math.abs(i - size)][5] = Logger2
								.formatAmount(NumberFormatter
										.unpackLong(volumn));
						cellColors[Math.abs(i - size)][5] = 0xFFffff00;

						// The amount field is in units of 万, so it is multiplied by 10000 before
						// formatting.
						cells[Math.abs(i - size)][6] = Logger2
								.formatAmount(NumberFormatter
										.unpackLong(allMoney) * 10000L);
						cellColors[Math.abs(i - size)][6] = 0xFF00ffff;

						cells[Math.abs(i - size)][7] = NumberFormatter
								.formatPrice(maxPrice, flag);
						cellColors[Math.abs(i - size)][7] = NumberFormatter
								.upDownColor(maxPrice, zuoshou);

						cells[Math.abs(i - size)][8] = NumberFormatter
								.formatPrice(minPrice, flag);
						cellColors[Math.abs(i - size)][8] = NumberFormatter
								.upDownColor(minPrice, zuoshou);

						cells[Math.abs(i - size)][9] = NumberFormatter
								.formatRatio(maxPrice - minPrice, zuoshou);
						cellColors[Math.abs(i - size)][9] = 0xFFffffff;

						cells[Math.abs(i - size)][10] = NumberFormatter
								.formatPercent(zhangsu);
						// Adding 10000 to both sides turns the sign of the rise speed into a
						// comparison against a base of 10000: positive values colour as up,
						// negative as down.
						cellColors[Math.abs(i - size)][10] = NumberFormatter
								.upDownColor(zhangsu + 10000, 10000);

						cells[Math.abs(i - size)][11] = NumberFormatter
								.formatPercent(huangShou);
						cellColors[Math.abs(i - size)][11] = 0xFFffff00;

						cells[Math.abs(i - size)][12] = NumberFormatter
								.formatPrice(liangBi, 2);
						cellColors[Math.abs(i - size)][12] = 0xffffffff;

						cells[Math.abs(i - size)][13] = NumberFormatter
								.formatFloat(weibi / 100f, 2);
						cellColors[Math.abs(i - size)][13] = NumberFormatter
								.upDownColor(weibi);

						cells[Math.abs(i - size)][14] = NumberFormatter
								.formatPercent(shiying);
						cellColors[Math.abs(i - size)][14] = 0xFFffff00;

						cells[Math.abs(i - size)][15] = NumberFormatter
								.formatPercent(shiJing);
						cellColors[Math.abs(i - size)][15] = 0xFFffffff;

						// A status of 1 overrides the name colour to white.
						if (status == 1) {
							// 停牌
							cellColors[Math.abs(i - size)][0] = 0xFFffffff;
						}
						// The code column copies the row key read first for this row.
						cells[Math.abs(i - size)][16] = rowNames[Math
								.abs(i - size)];
						cellColors[Math.abs(i - size)][16] = 0xFF00ffff;
					}

					tableLayout.setBaseRow(pageOffset);
					// The table is replaced when the page moved or is empty, and merged only when
					// the same offset is re-fetched into a table that already has rows.
					final boolean replace = pageOffset == lastPageOffset
							&& tableLayout.getRowCount() > 0 ? false : true;
					tableLayout.addRows(replace ? 1 : 0, cells, cellColors);

					tableLayout.clearLoading();

					// Moving forward shifts rows up only once the table holds at least 50 rows;
					// moving backward always shifts down.
					if (this.pageOffset != lastPageOffset) {
						if (this.pageOffset > lastPageOffset) {
							if (tableLayout.getRowCount() >= 50) {
								tableLayout.shiftUpRows();
							}
						} else {
							tableLayout.shiftDownRows();
						}
					}
					this.lastPageOffset = pageOffset;

					// After a replace, the whole visible window is requested again from its first
					// row. That request is kept as pendingRequest, which requestData and the
					// heartbeat pass to removeRequest before sending a new page request.
					if (replace) {
						RequestFrame requestFrame = new RequestFrame(
								REQUEST_TABLE_HEADER);
						requestFrame.writeShort(requestTypes[typeIndex]);
						requestFrame.writeShort(marketId);
						requestFrame.writeByte(sortKind);
						requestFrame.writeByte(sortOrder);
						requestFrame.writeShort(tableLayout.getFirstRow());
						requestFrame.writeShort(tableLayout.getRowCount());
						Request2 request = new Request2(requestFrame, screenId);
						sendRequest(request);
						pendingRequest = request;
					}
				}
			}
		} catch (Exception e) {
			// On a decode failure the offset returns to the last page that succeeded, so the next
			// heartbeat asks for the same neighbouring page again.
			pageOffset = lastPageOffset;
			tableLayout.clearLoading();
			e.printStackTrace();
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public final void onPageChanged(int currentPage) {
		Bundle bundle = new Bundle();
		// Tabs 0 to 3 open other market screens after closing the others; tab 3 does so only when
		// Logger2.checkAccess allows it, and tab 5 opens dialog 0.
		switch (currentPage) {
		case 0:
			bundle.putInt("screenId", 1110);
			finishOtherActivities();
			openScreenWithExtras(StockListScreen.class, bundle);
			break;
		case 1:
			bundle.putInt("screenId", 4100);
			finishOtherActivities();
			openScreenWithExtras(FutruesScreen.class, bundle);
			break;
		case 2:
			bundle.putInt("screenId", 2601);// 基金行情screenID
			bundle.putBoolean("isStock", true);
			finishOtherActivities();
			openScreenWithExtras(FundListScreen.class, bundle);
			break;
		case 3:
			if (Logger2.checkAccess(1, this)) {
				finishOtherActivities();
				bundle.putInt("screenId", 20109);
				openScreenWithExtras(WorldMarketScreen.class, bundle);
			}
			break;
		case 5:
			showDialog(0);
			break;
		default:
			break;
		}
	}

	@Override
	public final void showPopup() {
		setPopupConfig(
			AppGlobals.screenWidth, 
			AppGlobals.menuItemHeight * 2, menuAdapter);
		super.showPopup();
	}

	@Override
	public final void onPostInit() {
		// taskBarHeight is worked out once from the button height and scale, plus 4.
		if (AppGlobals.taskBarHeight == 0) {
			AppGlobals.taskBarHeight = (int) (AppGlobals.taskBarButton.height
					* AppGlobals.wideScale) + 4;
		}
		// Portrait subtracts the bottom bar, the dropdown area (30% of layoutPercent, integer
		// maths) and the task bar from the height. Example: height 800, bottom bar 50,
		// layoutPercent 100, task bar 60, title bar 40 gives 800 - 50 - 30 - 60 - 40 = 620.
		if (orientationMode == 0) {// 竖屏
			AppGlobals.tableRect = new Rect2(
				0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight
						- AppGlobals.bottomBarHeight - AppGlobals.layoutPercent * 30
						/ 100 - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight);

		} else {// 横屏
			AppGlobals.tableRect = new Rect2(
				0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight
						- AppGlobals.layoutPercent * 30 / 100 - AppGlobals.titleBarHeight);
		}
		// The dropdown area starts right below the table and takes the same 30% of layoutPercent.
		AppGlobals.dropdownRect = new Rect2(
			0, AppGlobals.titleBarHeight + AppGlobals.tableRect.height, AppGlobals.screenWidth, AppGlobals.layoutPercent * 30 / 100);
	}

	/** 排序 */
	@Override
	public final void onItemChanged(int id) {
		Logger2.log("seqtable id = " + id);
		refreshDelay = AppGlobals.defaultPageSize;
		int sortKind_ = 0;
		// Columns 3 to 8 all map to kind 0, so clicking one of them after another counts as the
		// same kind and flips the order.
		switch (id) {
		case 1:
			sortKind_ = 4;
			break;
		case 2:
			sortKind_ = 1;
			break;
		case 3:
			sortKind_ = 0;
			break;
		case 4:
			sortKind_ = 0;
			break;
		case 5:
			sortKind_ = 0;
			break;
		case 6:
			sortKind_ = 0;
			break;
		case 7:
			sortKind_ = 0;
			break;
		case 8:
			sortKind_ = 0;
			break;
		case 9:
			sortKind_ = 22;
			break;
		case 10:
			sortKind_ = 25;
			break;
		case 11:
			sortKind_ = 21;
			break;
		case 12:
			sortKind_ = 20;
			break;
		case 13:
			sortKind_ = 26;
			break;
		case 14:
			sortKind_ = 14;
			break;
		case 15:
			sortKind_ = 15;
			break;
		}

		// Clicking the column of the current kind toggles order 0 and 1; any other kind starts at
		// order 0. Example: after resetToScreen (kind 1, order 0), clicking column 2 sends kind 1
		// with order 1.
		if(sortKind_==sortKind){
			sortOrder = (byte) ((sortOrder==0)?1:0);
		}else{
			sortOrder = 0;
		}
		sortKind = sortKind_;	
		
		tableLayout.setSortMode(sortOrder);
		requestData(true);
	}

	@Override
	public final void onPreInit() {
	}

	/** 切换选项卡 */
	@Override
	public final void onStateChanged(int state) {
		// Picking the tab already shown does nothing; any other tab opens a fresh screen with that
		// tab's screenId and finishes this one.
		if (screenId != screenIds[state]) {
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", screenIds[state]);
			openScreenWithExtras(BondScreen.class, bundle);
			finish();
		}
	}
	
	@Override
	public final void onHeartbeatTick(int tickCount) {
		// Tick 2 fetches the 10 rows before the first visible row, clamped at 0. Example: first
		// row 25 gives offset 15; first row 8 gives 0. It runs only while the table is not at
		// offset 0.
		if (tickCount == 2) {
			if (pageOffset != 0) {
				removeRequest(pendingRequest);
				refreshDelay = 10;
				pageOffset = tableLayout.getFirstRow() - refreshDelay > 0 ? tableLayout
						.getFirstRow() - refreshDelay : 0;
				requestData(false);
			}

		} else if (tickCount == 3) {
			// Tick 3 fetches the 10 rows after the last loaded row when the table reports more
			// rows.
			if (tableLayout.getRows() != null && tableLayout.hasMoreRows()) {
				removeRequest(pendingRequest);
				pageOffset = tableLayout.getLastRow() + 1;
				refreshDelay = 10;
				requestData(false);
			}
		}
	}

	@Override
	public final void onMenuItemSelected(int id) {
	}

	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
		// Android reports portrait as 1 and landscape as 2, so orientationMode becomes 0 or 1.
		orientationMode = paramConfiguration.orientation - 1;
		Logger2.log("orientation = " + orientationMode);
		// Metrics must be rebuilt before onPostInit, which derives tableRect and dropdownRect from
		// them; the views below are then laid out with the new rectangles.
		initScreenMetrics();
		onPostInit();
		hidePopup();

		if (paramConfiguration.orientation == 1) {
			bottomButton.setVisibility(View.VISIBLE);
			taskBar.setVisibility(View.VISIBLE);
		} else {
			bottomButton.setVisibility(View.INVISIBLE);
			taskBar.setVisibility(View.INVISIBLE);
		}

		dropdown.layoutAt(AppGlobals.dropdownRect);

		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				AppGlobals.tableRect.width, AppGlobals.tableRect.height);
		p.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
		tableLayout.setLayoutParams(p);
		tableLayout.setViewRect(AppGlobals.tableRect);
		// The scroll position is reset before the layout and scroll range are rebuilt for the new
		// size.
		tableLayout.resetScrollY();
		tableLayout.updateLayout();
		tableLayout.updateScrollRange();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The code is kept until onKeyUp sets it back to KEYCODE_UNKNOWN. This method returns
		// false for every key.
		lastKeyCode = keyCode;
		switch (lastKeyCode) {
		case KeyEvent.KEYCODE_MENU:
			showPopup();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			openScreen(SearchStockScreen.class);
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			prepareData();
			break;
		//返回(结束Activity)
		case KeyEvent.KEYCODE_BACK:
			// The screen is taken off the global window stack before finishing.
			AppGlobals.windowStack.removeElement(this);
			finish();
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		lastKeyCode = KeyEvent.KEYCODE_UNKNOWN;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//预防穿透
		return true;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the current tab so initViews can read it back.
		outState.putInt("screenId", screenId);
	}

	@Override
	public final void prepareData() {
		Vector<String> rowKeys = tableLayout.getRowKeys();
		if (rowKeys != null) {
			int row = tableLayout.getSelectedRow();
			int count = rowKeys.size();
			// Only a selected row inside the loaded keys opens a detail screen; the selection
			// index and a copy of every row key are stored globally for the minute chart.
			if (row >= 0 && row < count) {
				String stockCode = rowKeys.elementAt(row);
				// The name is taken from the first cell of the selected row.
				String stockName = ((String[]) tableLayout.getRows()
						.elementAt(row))[0];
				AppGlobals.selectedStockIndex = row;
				AppGlobals.stockCodeList = new String[count];
				for (int i = 0; i < rowKeys.size(); i++) {
					AppGlobals.stockCodeList[i] = rowKeys.elementAt(i);
				}
				Bundle bundle = new Bundle();
				bundle.putString("code", stockCode);
				bundle.putString("name", stockName);
				openScreenWithExtras(MinuteScreen.class, bundle);
				MinuteScreen.reserved();
			}
		}
	}
}
