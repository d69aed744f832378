/*
 * Shows a paged, sortable table of sector fund-flow rows fetched with request 2955. initViews
 * reads the period index from the intent extras, builds the title, period dropdown and table, then
 * requests the first page; handleData decodes each reply into the cellValues, cellColors and
 * rowConfigs arrays and pushes them into the table. Header clicks restart sorting from row 0,
 * heartbeat levels 2 and 3 page backward and forward ten rows at a time, and choosing another
 * period reopens the screen with the new index. Layout reads AppGlobals screen metrics, so it runs
 * on first window focus and after each orientation change.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.DropdownPopup;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.Stock2955Vo;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;

import java.util.Vector;

/**
 * 板块资金单屏界面.
 */
public class PlateFundScreen extends WindowsManager {
	/** 排序字段. */
	protected int sortKey = 105;
	/** 字段掩码. */
	protected int fieldMask = 0x9410;
	/** 表格列名数组 */
	protected String[] columnNames = { "名称", "净额", "占成交额%", "流入", "流出", "成交额", "涨幅%", "换手%", "代码" };
	/** 控制列可点击标志 */
	protected boolean[] columnFlags = { false, true, false, false, false, false, false, false };
	/** 排序标识, 时间的偏移, 当前列的坐标.( 0是涨幅) */
	protected int[] periodOffsets = { 0, 0x11, 0, 0, 0, 0, 0, 0, 0, 0 };
	/** 当前列 */
	protected int sequenceId = 1;
	/** 0是降序, 1是升序. */
	protected byte sortState = 0;
	/** 请求起始位置 */
	protected int startIndex = 0;
	/** 上次一请求起始位置 */
	protected int lastStartIndex = 0;
	/** 每屏个数. */
	protected int pageSize = 0;
	/** 表格数据文本. */
	protected String[][] cellValues = null;
	/** 表格数据颜色. */
	protected int[][] cellColors = null;
	/** 每行配置. */
	protected int[] rowConfigs = null;
	/** true表示可融资融券. */
	protected boolean[] loanableFlags = null;
	/** 每行股票类型. */
	protected int[] rowTypes = null;
	/** 更新方式, 0是更新, 1是替换 */
	protected int updateMode;
	/** 总条数. */
	protected int sortField;
	/** 本次返回条数. */
	protected int rowCount;

	/** 根布局. */
	private RelativeLayout rootLayout;
	/** 板块资金条件选择. */
	private DropdownPopup periodTabs;
	/** 自定义标题栏. */
	private CustomTitle titleBar;
	/** 底部菜单.*/
	private BottomButton bottomButton;
	/** 板块资金表格. */
	protected TableLayout table;
	/** 板块资金条件选择外部容器. */
	private LinearLayout tabLayout;
	/** 板块资金显示条件 */
	private String[] periodNames = { "最近一天", " 最近一周", "最近一月" };
	/** 时间下拉框选项, 0是当天, 1是最近一周, 2是最近一个月 */
	private int currentIndex = 0;
	/** 是否有数据改变标志. */
	protected boolean dataChanged = false;
	/**是否第一次获得焦点**/
	private boolean firstFocus=true;
	/**布局*/
	private void layoutViews() {
		
		// orientationMode 0 is portrait (see onConfigurationChanged), where the visible bottom
		// bar's height is also taken from the table; in landscape the bar is hidden, so only the
		// dropdown strip (30% of layoutPercent) and title bar are subtracted.
		if (orientationMode == 0) {
			// 表格.
			AppGlobals.tableRect = new Rect2(
				0, 
				AppGlobals.titleBarHeight, 
				AppGlobals.screenWidth, 
				AppGlobals.screenHeight - AppGlobals.layoutPercent * 30 / 100 - AppGlobals.bottomBarHeight - AppGlobals.titleBarHeight);
		} else {
			// 表格.
			AppGlobals.tableRect = new Rect2(
				0, 
				AppGlobals.titleBarHeight, 
				AppGlobals.screenWidth, 
				AppGlobals.screenHeight - AppGlobals.layoutPercent * 30 / 100 - AppGlobals.titleBarHeight);
		}
		// The dropdown strip sits directly under the table; for example, a layoutPercent of 100
		// gives a strip 30 pixels high.
		AppGlobals.dropdownRect = new Rect2(
			0, 
			AppGlobals.titleBarHeight + AppGlobals.tableRect.height, 
			AppGlobals.screenWidth,
			AppGlobals.layoutPercent * 30 / 100);
		// 时间下拉框.
		periodTabs.layoutAt(AppGlobals.dropdownRect);
		// Only the left margin is set from the table rect; the top margin stays 0.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
			AppGlobals.tableRect.width, 
			AppGlobals.tableRect.height);
		lp.setMargins(AppGlobals.tableRect.x, 0, 0, 0);
		table.setLayoutParams(lp);
		table.setViewRect(AppGlobals.tableRect);
		table.updateLayout();
		table.updateScrollRange();	
	}
	/**
	 * 发送2955.
	 * 
	 * @param startIndex
	 *            请求起始位置
	 * @param pageSize
	 *            每屏个数
	 * @param shouldShowProgress
	 *            true表示需要显示进度条
	 */
	private void sendRequest(int startIndex, int pageSize,
			boolean shouldShowProgress) {
		// A pageSize field of 0 means initViews has not run yet, so nothing is sent.
		if (this.pageSize == 0) {
			return;
		}
		table.setSortMode(sortState);
		table.setKeepAll(false);
		// A call with both arguments 0 falls back to the current pageSize field.
		if (startIndex == 0 && pageSize == 0) {
			pageSize = this.pageSize;
		}
		RequestFrame[] frames =new RequestFrame[1];
		try {
			frames[0] = new RequestFrame(2955);
			frames[0].writeShort(sortKey);
			frames[0].writeShort(fieldMask);
			// The period byte adds the clicked column's offset to the period index; with the
			// default column 1 (offset 0x11) and "最近一周" (index 1) it is 0x12, while other columns
			// send the bare index.
			frames[0].writeByte(periodOffsets[sequenceId] + currentIndex);
			frames[0].writeByte(sortState);
			frames[0].writeShort(startIndex);
			frames[0].writeShort(pageSize);

			Request2 request =new Request2(frames, getScreenId());
			this.sendRequestAsync(request, shouldShowProgress);
			// The frame is closed only after the request has been handed to sendRequestAsync.
			frames[0].close();
		} catch (Exception e) {
			Logger2.log(">>> sending 2955 failed: param error");
		}
	}

	@Override
	public final void reloadWithLoading() {
		// Reloads the page last shown rather than the pending startIndex.
		sendRequest(lastStartIndex, pageSize, false);
		showLoadingView();
	}

	@Override
	public final void initViews() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The index arrives from onStateChanged relaunching this screen; a missing key means
			// 0, the one-day period.
			currentIndex = extras.getInt("currentIndex", 0);
		}
		setContentView(R.layout.plate_fund_screen);
		screenId = 5620;
		rootLayout = (RelativeLayout) findViewById(R.id.commLayout);
		setFatherLayout(rootLayout);
		titleBar = (CustomTitle) findViewById(R.id.title);
		titleBar.setTitle("板块资金");
		bottomButton = (BottomButton) findViewById(R.id.table_bottom_button);
		tabLayout = (LinearLayout) findViewById(R.id.title_layout);
		LinearLayout popupRoot = (LinearLayout) findViewById(R.id.title_layout_right);
		periodTabs = new DropdownPopup(this, periodNames);
		periodTabs.bind(tabLayout, popupRoot);
		periodTabs.reset();
        periodTabs.select(currentIndex);
		pageSize = AppGlobals.defaultPageSize;
		startIndex = 0;
		lastStartIndex = 0;
		table = (TableLayout) findViewById(R.id.table);
		table.setColumnTitles(columnNames);
		table.setRowMarked(columnFlags);
		table.setClickedColumn(sequenceId);
		table.setTitle(periodNames[currentIndex]);
		table.setColumnCount(5);
		table.resetScrollY();
		table.updateLayout();
		table.updateScrollRange();
		table.resetScroll();
		table.clearRows();
		// Only this first request and header-click requests show the progress bar.
		this.sendRequest(startIndex, pageSize, true);
	}

	@Override
	public final void onTimer() {
	
	}

	@Override
	public final void buildMenu(Menu menu) {
	
	}

	@Override
	public final void handleException(Exception e) {
		
	}

	@Override
	public final void handleData(Response response) {
		byte[] data = null;
		int cnt;
		Stock2955Vo vo = new Stock2955Vo();
		// Bit 12 of fieldMask is set in 0x9410, so col becomes the period index and getData can
		// pick the period's values.
		int dataType = (fieldMask >>> 12) & 1;
		int col = dataType != 0 ? currentIndex : 0;
		data = response.getResponse(2955);
		if (data != null) {
			PacketReader stream = new PacketReader(data);
			// The reply header is date, time, total row count (kept in sortField) and the number
			// of rows in this reply.
			int sendDate = stream.readShort();
			int sendTime = stream.readShort();
			sortField = stream.readShort();
			rowCount = stream.readShort();
			cnt = rowCount;
			TableLayout.noOp();
			table.setTotalRows(sortField);

			// Arrays are reused when the row and column counts match, and reallocated otherwise.
			if (cellValues == null || cellValues.length != cnt
					|| (cnt > 0 && cellValues[0].length != columnNames.length)) {
				cellValues = new String[cnt][columnNames.length];
				cellColors = new int[cnt][columnNames.length];
				rowTypes = new int[cnt];
				rowConfigs = new int[cnt];
				loanableFlags = new boolean[cnt];
			}
			// 初始化
			for (int k = 0; k < cellValues.length; k++) {
				rowTypes[k] = 1;
				for (int j = 0; j < columnNames.length; j++) {
					cellValues[k][j] = "-";
					cellColors[k][j] = 0xffffff;
				}
			}
			// One Stock2955Vo is reused; each decode reads the next record from the stream in
			// order.
			for (int j = 0; j < rowCount; j++) {
				vo.decode(stream, sendDate, sendTime);
				rowTypes[j+0] = vo.type;
				rowConfigs[j+0] = vo.cfg;
				loanableFlags[j+0] = vo.isLoanable;
				vo.getData(columnNames, cellValues[j+0], cellColors[j+0], col);
			}
			dataChanged = true;
		} 
		
		// 第一页, 替换原数据
		updateMode = startIndex == lastStartIndex?(table.getRowCount()>0?0:1):1;
		table.setBaseRow(startIndex);
		if(dataChanged){
			this.table.addRowsWithTypes(updateMode,cellValues, cellColors, rowConfigs);
			dataChanged = false;
		}
		table.clearLoading();
		// Paging forward trims rows only once the table holds 50 or more; paging backward always
		// shifts down. lastStartIndex is then updated so the next reply compares against this
		// page.
		if(startIndex != lastStartIndex){
			if(startIndex > lastStartIndex){// 上取值
				if(table.getRowCount()>=50){
					table.shiftUpRows();
				}
			}else{// 下取值
				table.shiftDownRows();
			}
		}
		lastStartIndex = startIndex;
	}

	/**
	 * 表头点击事件.
	 * 
	 * @param index
	 *            点击位置
	 */
	@Override
	public final void onItemChanged(int index) {
		Logger2.log("seqtable id = " + index);
		// Clicking the current column while descending switches to ascending; any other click
		// sorts descending. Column 1 clicked twice from the default goes 1, then back to 0.
		sortState = (byte) ((index == sequenceId && sortState == 0) ? 1 : 0);
		sequenceId = index;
		// A new sort always restarts from the first row with the default page size.
		startIndex = 0;
		lastStartIndex = 0;
		pageSize = AppGlobals.defaultPageSize;
		table.resetScrollY();
		table.clearRows();
		table.setSortMode(sortState);
		sendRequest(startIndex, pageSize, true);
	}

	/**
	 * 板块资金时间选择事件.
	 * 
	 * @param index
	 *            点击位置
	 */
	@Override
	public final void onStateChanged(int index) {
		// Choosing the current period does nothing; another period relaunches this screen with the
		// new index and finishes this one, so initViews rebuilds everything.
		if (index != currentIndex) {
			Bundle extras = new Bundle();
			extras.putInt("currentIndex", index);
			openScreenWithExtras(PlateFundScreen.class, extras);
			finish();
		}
	}

	@Override
	public final void releaseResources() {
		DropdownPopup periodTabs = this.periodTabs;
	}

	/**
	 * 分页请求: 2 请求前一页, 3 请求后一页.
	 * 
	 * @param level
	 *            请求方向
	 */
	@Override
	public final void onHeartbeatTick(int level) {
		// Level 2 pages backward only when not at the top, cancelling the pending request and
		// starting 10 rows before the first visible row, clamped to 0: first row 25 gives 15,
		// first row 6 gives 0.
		if (level == 2) {
			if (startIndex != 0) {
				removeRequest(pendingRequest);
				pageSize = 10;
				startIndex = (table.getFirstRow() - pageSize > 0) ? (table
						.getFirstRow() - pageSize) : 0;
				sendRequest(startIndex, pageSize, false);
			}
		} else if (level == 3) {
			// Level 3 pages forward only while the table has rows and reports more, starting just
			// after the last loaded row.
			if (table.getRows() != null && table.hasMoreRows()) {
				removeRequest(pendingRequest);
				startIndex = table.getLastRow() + 1;
				pageSize = 10;
				sendRequest(startIndex, pageSize, false);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Android orientation constants minus 1 give 0 for portrait and 1 for landscape, matching
		// layoutViews.
		orientationMode = newConfig.orientation - 1;
		Logger2.log("orientation = " + orientationMode);
		// Metrics are recomputed before layoutViews because it reads the AppGlobals sizes.
		initScreenMetrics();
		onPreInit();
		layoutViews();
		hidePopup();
		// The bottom bar is shown only in portrait, the only mode whose layout reserves its
		// height.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			bottomButton.setVisibility(View.VISIBLE);
		} else {
			bottomButton.setVisibility(View.INVISIBLE);
		}
		table.resetScrollY();
		table.updateLayout();
		table.updateScrollRange();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Layout waits for the first focus; later focus changes do not lay out again.
		if (hasFocus && firstFocus) {// 第一次获得焦点时布局
			layoutViews();
			firstFocus = false;
		}
	}

	@Override
	public final void onMenuItemSelected(int itemID) {
		
	}

	/**
	 * 点击表格事件.
	 */
	@Override
	public final void prepareData() {
		final Vector<String> codes = table.getRowKeys();
		if (codes == null) {
			return;
		}
		int offset = table.getSelectedRow();
		int cnt = codes.size();
		// The selected row must index into the row keys; otherwise nothing opens.
		if (offset < 0 || offset >= cnt) {
			return;
		}
		String code = codes.elementAt(offset);
		// The name is the first column of the row, the screen id is that row's type, and the row
		// key is passed as the code to StockRegionScreen.
		String name = ((String[]) table.getRows().elementAt(offset))[0];
		Bundle extras = new Bundle();
		extras.putInt("screenId", (Integer) (table.getRowTypes())
				.elementAt(offset));
		extras.putString("name", name);// 股票名称
		extras.putString("code", code);
		openScreenWithExtras(StockRegionScreen.class, extras);
	}
}
