/*
 * Shows a quote table for a fixed set of commodity codes, and two tabs switch between an
 * international and a domestic set through currentMode. requestGoodsList fills goodsCodes and
 * sends one 2955 request tagged with status 14862. handleData decodes the reply records into
 * per-row arrays indexed by code position and hands them to the table. A tab change resets paging
 * and repeats the steps of initViews, and choosing a row opens MinuteScreen for that code.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.android.dazhihui.vo.Stock2955Vo;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.util.Vector;

public class CommonGoods extends WindowsManager {
	private TaskBar taskBar;
	private String[] tabNames = { "国际", "国内" };
	private DropdownPopup tabController;

	private TableLayout goodsTable;
	protected Vector<String> goodsCodes = new Vector<String>();

	String columnNames[] = { "名称", "最新", "涨幅%", "涨跌", "昨收", "日增", "总手",
			"持仓", "结算", "今开", "最高", "最低", "代码" };

	private Rect2 layoutInfo;

	private int currentPage = 0;
	private int lastPage = 0;

	/**
	 * Per-row arrays rebuilt by every handleData, sized to the number of rows the reply can fill.
	 */
	protected String[][] cellTexts = null;
	protected int[][] cellColors = null;
	protected int[] rowConfigs = null;

	protected boolean[] loanableRows = null;

	protected int[] rowTypes = null;

	@Override
	public void initViews() {
		// The order matters: the table must exist before the tabs select currentMode and before
		// the request whose reply fills it.
		initViews2();
		initTabs();
		requestGoodsList();
	}

	private void initViews2() {
		setContentView(2130903269);
		setFatherLayout(findViewById(R.id.commLayout));
		goodsTable = (TableLayout) findViewById(R.id.table);

		// The table sits below the title bar at full width. Example: screen 800, bottom bar 50,
		// task bar 40, title bar 60 and layoutPercent 100 give 800-50-40-60-30 = 620.
		layoutInfo = new Rect2(
				0,
				AppGlobals.titleBarHeight,
				AppGlobals.screenWidth,
				AppGlobals.screenHeight
						- AppGlobals.bottomBarHeight
						- AppGlobals.taskBarHeight
						- AppGlobals.titleBarHeight
						- (AppGlobals.layoutPercent * 30 / 100));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				layoutInfo.width, layoutInfo.height);
		params.setMargins(layoutInfo.x, layoutInfo.y, 0, 0);

		goodsTable.setColumnTitles(columnNames);
		goodsTable.setRowMarked(null);
		goodsTable.setClickedColumn(0);
		if (currentMode == 0) {
			goodsTable.setTitle("国际");
		} else {
			goodsTable.setTitle("国内");
		}
		goodsTable.setTextSize(AppGlobals.infoFontSize);
		goodsTable.setLayoutParams(params);

		CustomTitle mTitle = (CustomTitle) findViewById(R.id.title);
		mTitle.setTitle("常用商品");
		taskBar = (TaskBar) findViewById(R.id.dzhfooter);
	}

	private void initTabs() {
		LinearLayout titleLayoutLeft = (LinearLayout) findViewById(R.id.title_layout);
		LinearLayout titleLayoutRight = (LinearLayout) findViewById(R.id.title_layout_right);

		tabController = new DropdownPopup(this, tabNames);
		tabController.bind(titleLayoutLeft, titleLayoutRight);
		tabController.layoutAt(AppGlobals.dropdownRect);
		tabController.reset();
		tabController.select(currentMode);
	}

	private void requestGoodsList() {
		String[] values;
		if (currentMode == 0) {
			values = new String[] { "GCY0", "SIY0", "CLY0", "UDI", "ZMY0",
					"ZLY0", "ZCY0", "POY0", "SBY0", "CTY0" };
		} else {
			values = new String[] { "au0001", "ag0001", "cu0001", "al0001",
					"zn0001", "pb0001", "rb0001", "sr0001", "c0001", "cf0001",
					"y0001", "ru0001", "ws0001", "fg0001", "i0001", "jm0001",
					"me0001", "fu0001" };
		}
		// goodsCodes is replaced, not appended to, because handleData sizes and indexes its rows
		// by this list.
		goodsCodes.removeAllElements();
		String value;
		for (int i = 0, count = values.length; i < count; i++) {
			value = values[i];
			goodsCodes.add(value);
		}

		RequestFrame requests[] = new RequestFrame[1];
		requests[0] = new RequestFrame(2955);
		requests[0].writeShort(107);
		requests[0].writeShort(8697);
		// Every code from index 0 to the end is written after the two shorts.
		requests[0].writeStringRange(goodsCodes, 0, goodsCodes.size());

		Request2 newReq = new Request2(requests, getScreenId());
		// handleData subtracts this status value from the reply's last error to find the starting
		// row.
		newReq.setStatus(14862);
		sendRequestAsync(newReq, true);
	}

	@Override
	public void reloadWithLoading() {
		// Registers this screen as the current one before resending.
		ScreenMonitor.getInstance().setScreen(this);
		requestGoodsList();
	}

	@Override
	public void handleData(final Response response) {
		byte[] result = response.getResponse(2955);
		Stock2955Vo vo = new Stock2955Vo();

		if (result == null)
			return;
		PacketReader packet = new PacketReader(result);
		// Four shorts head the reply; bufFlag and codeLen are passed to every record decode.
		int bufFlag = packet.readShort();
		int codeLen = packet.readShort();
		int totalCount = packet.readShort();
		int count = packet.readShort();
		goodsTable.getColumnTitles();
		// If the computed start falls outside the code list, it is forced to 0.
		int startIdx = response.getLastError() - 14862;
		if (startIdx < 0 || startIdx >= goodsCodes.size()) {
			startIdx = 0;
		}
		// count is clamped to [0, min(remaining codes, 50)], and rows the reply left unfilled are
		// dropped. Example: 18 codes, startIdx 0 and count 15 give validNum 18 and newTotal
		// 18-(18-15) = 15.
		int validNum = Math.min(goodsCodes.size() - startIdx, 50);
		if (count < 0) {
			count = 0;
		} else if (count > validNum) {
			count = validNum;
		}
		int newTotal = goodsCodes.size() - (validNum - count);

		int basePos = currentPage;

		boolean isCacheValid = false;
		goodsTable.noOp();
		goodsTable.setTotalRows(totalCount);
		goodsTable.setBaseRow(currentPage);
		// If the page is unchanged and the table already has rows, addRows gets 0 instead of 1.
		if (currentPage == lastPage && goodsTable.getRowCount() > 0) {
			isCacheValid = true;
		}
		cellTexts = new String[newTotal][columnNames.length];
		cellColors = new int[newTotal][columnNames.length];

		rowTypes = new int[newTotal];
		rowConfigs = new int[newTotal];
		loanableRows = new boolean[newTotal];

		// Each row starts with "-" text in colour 0xFFFFFF, so rows without a record still show
		// placeholders.
		for (int i = 0; i < cellTexts.length; i++) {
			rowTypes[i] = 1;
			for (int j = 0; j < columnNames.length; j++) {
				cellTexts[i][j] = "-";
				cellColors[i][j] = 0xFFFFFF;
			}
		}
		// Each decode consumes one record from the packet, so the records must arrive in code
		// order starting at startIdx.
		for (int i = 0; i < count; i++) {
			vo.decode(packet, bufFlag, codeLen);
			rowTypes[startIdx + i] = vo.type;
			rowConfigs[startIdx + i] = vo.cfg;
			loanableRows[startIdx + i] = vo.isLoanable;
			vo.getData(columnNames, cellTexts[startIdx + i],
					cellColors[startIdx + i], 0);
		}
		goodsTable.addRows(isCacheValid ? 0 : 1, cellTexts, cellColors);
		goodsTable.clearLoading();

		// Moving forward shifts rows up only once the table holds at least 50 rows; moving back
		// always shifts them down.
		if (currentPage != lastPage) {
			if (currentPage > lastPage) {
				if (goodsTable.getRowCount() >= 50) {
					goodsTable.shiftUpRows();
				}
			} else {
				goodsTable.shiftDownRows();
			}
		}

		lastPage = currentPage;

		hideLoadingView();
	}

	@Override
	public void onTimer() {
	}

	/**
	 * Only a real tab change resets paging and rebuilds views, tabs and request.
	 */
	@Override
	public void onStateChanged(int state) {
		if (state != currentMode) {
			currentPage = 0;
			lastPage = 0;
			currentMode = state;

			initViews2();
			initTabs();
			requestGoodsList();
		}
	}

	@Override
	public void onHeartbeatTick(int counter) {
		System.out.println("fdsfds");
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void buildMenu(Menu menu) {
	}

	@Override
	public void handleException(Exception e) {
	}

	/**
	 * After rotation the table recomputes its layout and scroll range from the top.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		goodsTable.resetScrollY();
		goodsTable.updateLayout();
		goodsTable.updateScrollRange();
	}

	@Override
	public void onMenuItemSelected(int itemId) {
	}

	/**
	 * Opens MinuteScreen with the selected row's key as code and its first cell as name. It does
	 * nothing if there are no row keys or the selection is out of range.
	 */
	@Override
	public void prepareData() {
		Vector<String> codeVector = goodsTable.getRowKeys();
		if (codeVector == null)
			return;
		int selRow = goodsTable.getSelectedRow();
		int codeSize = codeVector.size();
		if (selRow >= 0 && selRow < codeSize) {
			titleText = codeVector.elementAt(selRow);
			String[] values = (String[]) goodsTable.getRows().elementAt(selRow);
			subtitle = values[0];
			Intent intent = new Intent(this, MinuteScreen.class);
			Bundle bundle = new Bundle();
			bundle.putString("code", titleText);
			bundle.putString("name", subtitle);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
