/*
 * Lists the fund companies a page at a time in a TableView. requestCompanies rebuilds the table
 * and sends 11922 with pageOffset and pageSize. handleData fills the rows and the page title from
 * the reply tagged 2. canExit moves pageOffset when the table asks for another page, then asks
 * again. Touches, keys and swipes are forwarded to the table, and prepareData passes the selected
 * row as text to Cancel.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.TableView;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;

/**
 * 基金公司: the fund companies the broker deals with, a page at a time: 11922 [1206 start, 1277
 * count], rows of 1115 company code and 1089 company name. The centre key or the menu shows a row
 * in full.
 */
public class FundCompanyTable extends WindowsManager {
	/**
	 * Column j shows reply field columnKeys[j], so columnTitles and columnKeys must keep the same
	 * length and order.
	 */
	private final String[] columnTitles = { "公司代码", "基金公司" };
	private final String[] columnKeys = { "1115", "1089" };
	private FrameLayout container;
	private TableView table;
	/**
	 * Index of the first record of the shown page; starts at 0 and is stepped by pageSize in
	 * canExit.
	 */
	private int pageOffset = 0;
	private int pageSize = AppGlobals.tradePageSize;
	/**
	 * Total from field 1289 of the last reply that had rows; it bounds forward paging and the page
	 * count in the title.
	 */
	private int totalRecords;
	/**
	 * Rows in the last successful reply; 0 makes prepareData do nothing.
	 */
	protected int rowCount = 0;
	/**
	 * Texts of the shown page, row by column, read by prepareData for the selected row.
	 */
	private String[][] cells;

	/** A new table in place of the old one, then the page at pageOffset is asked. */
	private void requestCompanies() {
		// A fresh table drops the old page's rows and selection before the new reply arrives.
		table = new TableView(this);
		table.setHeaders(columnTitles);
		container.removeAllViews();
		container.addView(table);
		TradeResponse request = TradeRequest.createRequest("11922").put("1206", pageOffset).put("1277", pageSize);
		// Tag 2 is the only tag handleData parses; replies with other tags are ignored there.
		sendRequestWithId(new Request2(new TradePacket3[] { new TradePacket3(request.toBytes()) }, 21000, screenId), 2);
	}

	@Override
	public final void initViews() {
		screenId = 3071;
		setContentView(R.layout.kline);
		container = (FrameLayout) findViewById(R.id.container);
		requestCompanies();
	}

	@Override
	public final void onTimer() {
		// postInvalidate asks for a redraw without needing to run on the UI thread.
		if (table != null)
			table.postInvalidate();
	}

	@Override
	public final void releaseResources() {
	}

	@Override
	public final void buildMenu(Menu menu) {
		super.inflateMenu(R.menu.trade_cancel, menu);
	}

	@Override
	public final void onTouchAction(MotionEvent event) {
		if (table != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			// Touch y is shifted by AppGlobals.contentTop into the table's own coordinates.
			table.selectAt((int) event.getX(), (int) event.getY() - AppGlobals.contentTop);
		}
	}

	@Override
	public final void handleException(Exception e) {
	}

	@Override
	public final void handleData(Response res) {
		// The more-pages mark is cleared first, so it stays off for every reply that returns
		// early.
		table.setHasMore(false);
		if (res.getMarker() == -1369) {
			return;
		}
		TradePacket3[] packets = res.getTradeItems();
		if (packets == null) {
			showToast("\u3000\u3000连接失败，请重试!");
			return;
		}
		if (res.getMarker() != 2) {
			return;
		}
		TradeResponse result = TradeResponse.parse(packets[0].getData());
		if (!result.isSuccess()) {
			showToast(result.getErrorMessage());
			return;
		}
		rowCount = result.getRowCount();
		if (rowCount > 0) {
			// Read only when rows came, so an empty page keeps the previous total.
			totalRecords = result.getInt("1289");
			cells = new String[rowCount][columnTitles.length];
			int[][] colors = new int[rowCount][columnTitles.length];
			for (int i = 0; i < rowCount; i++) {
				for (int j = 0; j < columnTitles.length; j++) {
					cells[i][j] = result.getString(i, columnKeys[j]);
					colors[i][j] = TradeRequest.getColumnColor(j);
				}
			}
			table.setColumnKeys(columnKeys);
			table.setData(cells, colors);
		} else {
			table.showEmpty();
		}
		// A full page means more records may follow; a short page ends forward paging in the
		// table.
		if (rowCount == pageSize)
			table.setHasMore(true);
		// Ceiling division with at least one page: 45 records at size 20 gives (45+19)/20 = 3, and
		// 0 records gives 1. The current page is pageOffset/pageSize+1, so offset 40 is page 3.
		int pageCount = Math.max(1, (totalRecords + pageSize - 1) / pageSize);
		super.setTitle("基金公司" + (pageOffset / pageSize + 1) + "/" + pageCount);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			// The centre key shows the selected row instead of going to the table; the super call
			// still runs afterwards.
			prepareData();
		} else if (table != null) {
			table.onKeyPressed(keyCode);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (table != null) {
			table.onKeyReleased();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		if (table == null) {
			return true;
		}
		int x = (int) event.getX();
		int y = (int) event.getY() - AppGlobals.contentTop;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			table.onTouchDown(x, y);
			break;
		case MotionEvent.ACTION_UP:
			table.onTouchUp(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			table.onTouchMove(x, y);
			break;
		}
		return false;
	}

	@Override
	public final void onSwipeUp() {
		if (table != null) {
			table.scrollUp();
		}
	}

	@Override
	public final void onSwipeDown() {
		if (table != null) {
			table.scrollDown();
		}
	}

	@Override
	public final void onMenuItemSelected(int itemId) {
		if (itemId == R.id.trade_menu_operation) {
			prepareData();
		}
	}

	/**
	 * Turns the page the table asks for (pageAction 2 back, 3 forward).
	 */
	@Override
	public final boolean canExit() {
		// Back moves only from a later page and is clamped at 0. Forward moves only while a record
		// lies past this page: at offset 20, size 20 and total 45 it moves to 40, then 60 is not
		// below 45, so it stops.
		if (table.pageAction == 2 && pageOffset > 0) {
			pageOffset = Math.max(0, pageOffset - pageSize);
		} else if (table.pageAction == 3 && pageOffset + pageSize < totalRecords) {
			pageOffset += pageSize;
		} else {
			// No request is sent unless the offset changed.
			return false;
		}
		requestCompanies();
		return true;
	}

	/**
	 * Shows the selected row as "name: value" lines on the Cancel screen.
	 */
	@Override
	public final void prepareData() {
		if (rowCount == 0) {
			return;
		}
		// getSelectedRow indexes the current page's cells; a null cell prints as "-".
		String[] row = cells[table.getSelectedRow()];
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < columnTitles.length; i++) {
			text.append("\n").append(columnTitles[i]).append(": ").append(row[i] == null ? "-" : row[i]);
		}
		Bundle bundle = new Bundle();
		bundle.putString("str", text.toString());
		openScreenWithExtras(Cancel.class, bundle);
	}
}
