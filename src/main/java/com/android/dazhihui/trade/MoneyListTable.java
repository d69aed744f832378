/*
 * Shows a paged table of fund-flow records for the date range passed in the intent extras
 * ("sdate", "edate"). initViews builds the table and calls loadRecords, which sends request
 * "11150" tagged with marker 2; handleData parses the matching reply into cellValues and
 * cellFlags, feeds the table and sets a "current/total" page title. canExit turns the table's
 * pageAction into a backward or forward page turn by moving pageOffset, replacing the table and
 * reloading. Key, touch and swipe input goes to the table, and the center key or the menu item
 * opens the selected row's details through prepareData.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.TableView;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.util.Logger2;

public class MoneyListTable extends WindowsManager {
	private TableView tableView;

	/* 表格画到主界面的容器对象 */
	private FrameLayout container;
	/* 每页显示的记录条数 */
	private int pageSize = AppGlobals.tradePageSize;
	/* 页偏移量 */
	private int pageOffset = 0;
	/* 当前页 */
	private int currentPage;
	/* 总页数 */
	private int pageCount;
	/* 总记录个数 */
	private int totalRecords;
	/* 
	 * 切换标志，默认为 1
	 */
	private byte state = 1;

	/* 查询结果集 */
	protected TradeResponse queryResult;

	private String startDate;
	
	private String endDate;
	
	/**
	 * Titles and field codes pair by position: the title at index col is filled from the response
	 * field named by columnCodes[col].
	 */
	String[] columnTitles = TradeLogin.values11151 != null ? TradeLogin.values11151
			: new String[] { "成交日期", "成交数量", "业务名称", "发生金额", "剩余金额 " };

	String[] columnCodes = TradeLogin.keys11151 != null ? TradeLogin.keys11151
			: new String[] { "1045", "1047", "1083", "1080", "1081" };

	protected boolean enabled = true;
	protected int recordCount = 0;
	protected int scrollY = 0;
	protected int totalCount = 0;

	/* 表格内容 */
	public String[][] cellValues = null;
	/* 表格样式 */
	public int[][] cellFlags = null;

	int keyCode;

	@Override
	public final void initViews() {
		Bundle bundle = this.getIntent().getExtras();
		startDate = bundle.getString("sdate");
		endDate = bundle.getString("edate");
		screenId = 3088;
		setContentView(R.layout.simple_list);
		container = (FrameLayout) findViewById(R.id.simple_list);
		tableView = new TableView(this);
		tableView.setHeaders(columnTitles);
		container.addView(tableView);
		loadRecords();
	}

	private void loadRecords() {

		// Offset "1206" and count "1277" select one page, so each page turn is a fresh server
		// query rather than local slicing.
		TradeResponse response = TradeRequest.createRequest("11150").
				put("1022", startDate). /*开始日期 */
				put("1023", endDate). /*结束日期 */
				put("1028", 0).
				put("1206", pageOffset). /*起始记录 */
				put("1277", pageSize); /*需要的记录条数 */

		TradePacket3[] packets = { new TradePacket3(response.toBytes()) };
		// The id 2 passed here is the marker handleData checks; replies with any other marker are
		// ignored.
		final Request2 request = new Request2(packets, 21000, screenId);
		sendRequestWithId(request, 2);
	}
	
	@Override
	public final void onTimer() {
		if(tableView != null) {
			tableView.postInvalidate();
		}
	}

	@Override
	public final void releaseResources() {
	}

	@Override
	public final void buildMenu(Menu menu) {
		super.inflateMenu(R.menu.common_menu2, menu);
	}

	@Override
	public final void onTouchAction(MotionEvent event) {
		if (tableView == null) {
			return;
		}
		int x = (int) event.getX();
		// Touch coordinates are shifted by contentTop so they are relative to the table, not the
		// screen.
		int y = (int) event.getY() - AppGlobals.contentTop;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			tableView.selectAt(x, y);
		}
	}

	@Override
	public final void handleException(Exception ex) {
	}

	/**
	 * 接收网络返回的数据包
	 */
	@Override
	public final void handleData(Response response) {
		tableView.setHasMore(false);
		TradePacket3[] items = response.getTradeItems();
		// Marker -1369 returns before the null check, so no failure toast is shown for it.
		if (response.getMarker() == -1369) {
			return;
		}

		// 检测是不是服务器发过来的空包
		if (items == null) {
			Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}

		// 检测是不是接收数据对应的请求包发出去的数据包
		if (response.getMarker() != 2) {
			return;
		}
		if (items != null) {
			TradePacket3 packet = items[0];
			// 封装查询结果集
			TradeResponse result = TradeResponse.parse(packet.getData());
			if (!result.isSuccess()) {
				Toast toast = Toast.makeText(this, result.getErrorMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// Both arrays are reallocated on every reply, so a page with zero rows leaves them
			// empty instead of keeping the previous page.
			recordCount = result.getRowCount();
			cellValues = new String[recordCount][columnTitles.length];
			cellFlags = new int[recordCount][columnTitles.length];

			if (recordCount > 0) {
				// The server total "1289" is read only when rows came back; on an empty page
				// totalCount keeps its previous value.
				totalCount = result.getInt("1289");
				cellValues = new String[recordCount][columnTitles.length];
				for (int row = 0; row < recordCount; ++row) {
					for (int col = 0; col < columnTitles.length; ++col) {
						cellValues[row][col] = result.getString(row, columnCodes[col]);
					}
				}
				this.queryResult = result;

				/* 单元格样式 */
				for (int row = 0; row < recordCount; ++row) {
					cellFlags[row][0] = TradeRequest.getColumnColor(0);

					for (int col = 1; col < columnTitles.length; ++col) {
						cellFlags[row][col] = TradeRequest.getColumnColor(col);
					}

				}
				tableView.setColumnKeys(columnCodes);
				tableView.setData(cellValues, cellFlags);
			} else {
				tableView.showEmpty();
			}

			// More pages are assumed only when a full page returned, e.g. 20 rows with pageSize
			// 20; 19 rows means this was the last page.
			if (recordCount == pageSize) {
				tableView.setHasMore(true);
			}
			totalRecords = totalCount;/* 总记录个数 */
			// Ceiling division: 45 records at 20 per page gives 2, plus 1 for the remainder, so 3
			// pages.
			pageCount = totalRecords / pageSize;
			if (totalRecords % pageSize != 0) {
				pageCount += 1;
			}
			/* offset 为 0 时为第一页，currentPage 为 1，其它情况下 currentPage = offset/pageSize+1 */
			currentPage = (pageOffset == 0) ? 1 : (pageOffset / pageSize) + 1;

			// With no records the count is 0; forcing 1 keeps the title at "1/1".
			if (pageCount == 0) {
				pageCount = 1;
			}
			super.setTitle("资金流水" +  currentPage + "/" + (pageCount));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger2.log("keyCode=" + keyCode);
		this.keyCode = keyCode;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
			prepareData();
			break;
		default:
			if (tableView != null) {
				tableView.onKeyPressed(keyCode);
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 按键松开要做的操作
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		this.keyCode = 0;
		if (tableView != null) {
			tableView.onKeyReleased();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Logger2.log("touch begin");
		// The gesture detector sees every event first, so swipes reach onSwipeUp/onSwipeDown even
		// though the table also gets raw moves.
		gestureDetector.onTouchEvent(ev);
		if (tableView == null) {
			return true;
		}

		final int action = ev.getAction();
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		x = x + 0;
		y = y - AppGlobals.contentTop;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			tableView.onTouchDown(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			tableView.onTouchMove(x, y);
			break;
		case MotionEvent.ACTION_UP:
			tableView.onTouchUp(x, y);
			break;
		}
		Logger2.log("touch end");
		return false;
	}

	@Override
	public final void onSwipeUp() {
		if (tableView != null) {
			tableView.scrollUp();
		}
	}

	@Override
	public final void onSwipeDown() {
		if (tableView != null) {
			tableView.scrollDown();
		}
	}

	@Override
	public final void onMenuItemSelected(int featureId) {
		switch (featureId) {
		case R.id.simpleTradeMoreMenu:
			prepareData();
			break;
		}

	}

	@Override
	public final boolean canExit() {
		boolean needExit = false;
		/* focusState 为 2 且不在第一页时，向前翻页 */
		if (tableView.pageAction == 2 && pageOffset > 0) {
			pageOffset -= pageSize;
			// Clamp so a partial step back cannot go below the first record.
			pageOffset = (pageOffset < 0) ? 0 : pageOffset;
			tableView = new TableView(this);
			tableView.setHeaders(columnTitles);
			container.removeAllViews();
			container.addView(tableView);
			loadRecords();
			needExit = true;
		}
		/* focusState 为 3 且后面还有记录时，向后翻页 */
		else if (tableView.pageAction == 3 && ((pageOffset + pageSize) < totalRecords)) {
			pageOffset += pageSize;
			tableView = new TableView(this);
			tableView.setHeaders(columnTitles);
			container.removeAllViews();
			container.addView(tableView);
			loadRecords();
			needExit = true;
		}
		/* focusState 为 2 且在第一页时，切换 state 并重新加载 */
		else if (tableView.pageAction == 2 && pageOffset == 0) {
			// On the first page a backward action flips state between 0 and 1 and reloads offset
			// 0.
			state = (state == 0) ? (byte) 1 : (byte) 0;
			tableView = new TableView(this);
			tableView.setHeaders(columnTitles);
			container.removeAllViews();
			container.addView(tableView);
			loadRecords();
			needExit = true;
		}

		return needExit;
	}

	/**
	 * 显示选中行的明细
	 */
	@Override
	public final void prepareData() {
		// Without this guard there would be no row to index into cellValues.
		if (recordCount == 0) {
			return;
		}
		final int row = tableView.getSelectedRow();
		String[] rowValues = cellValues[row];

		StringBuffer cellValue = new StringBuffer();
		String val = null;
		for (int col = 0; col < rowValues.length; ++col) {
			val = rowValues[col];
			// Empty cells are shown as "-" so every title still gets a value line.
			if (val == null) {
				val = "-";
			}
			cellValue.append("\n").append(columnTitles[col]).append(": ").append(val);
		}

		Bundle bundle = new Bundle();
		bundle.putString("str", cellValue.toString());
		// The details go to the Cancel screen as one text block under "str", one "title: value"
		// line per column.
		openScreenWithExtras(Cancel.class, bundle);
	}

}
