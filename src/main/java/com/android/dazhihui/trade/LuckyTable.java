/*
 * Shows the rows of a date-range query as a paged TableView on an Android screen. initViews reads
 * the sdate and edate extras, builds the table and sends the first request. handleData turns a
 * reply with marker 2 into cell and colour arrays and puts the page position into the title.
 * Paging runs through canExit: a table pageAction of 2 or 3 moves offset by one page, replaces the
 * TableView and requests again. Touch, key and swipe events go to whichever TableView is current,
 * so each handler checks it for null first.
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

public class LuckyTable extends WindowsManager {
	/**
	 * Set to the most recent successful reply that held at least one row.
	 */
	protected TradeResponse lastResponse;
	/**
	 * Holds the key last pressed, and is set back to 0 on key up.
	 */
	int keyCode;

	private FrameLayout container;
	private TableView table;

	/** 起始日期 */
	private String startDate;
	/** 截止日期 */
	private String endDate;

	/** 每页显示记录数目 */
	private int pageSize = AppGlobals.tradePageSize;
	/** 查询开始位置 */
	private int offset = 0;

	/** 记录总数 */
	private int totalCount;
	/** 当前页数 */
	private int currentPage;
	/** 总页数 */
	private int pageCount;
	/**
	 * Flipped between 0 and 1 in canExit when the user pages back from the first page.
	 */
	private byte sortOrder = 1;

	/** 字段名 */
	private String[] columnNames = TradeLogin.values11149 == null ? new String[] { "股票名称", "起始配号", "配号数量", "配号日期", "股票代码", } : TradeLogin.values11149;
	/** 字段代码 */
	private String[] columnKeys = TradeLogin.keys11149 == null ? new String[] { "1037", "1057", "1058", "1056", "1036", } : TradeLogin.keys11149;

	protected boolean ready = true;
	protected int rowCount = 0;
	protected int pendingCount = 0;
	protected int recordCount = 0;
	/**
	 * Rebuilt on every successful reply, with rowCount rows by columnNames.length columns.
	 */
	public String[][] cells = null;
	public int[][] cellColors = null;

	/**
	 * Sends the query for the current date range and window (offset, pageSize) with id 2.
	 * handleData only handles replies whose marker is 2.
	 */
	private void request() {
		TradeResponse req = TradeRequest.createRequest("11148");
		req.put("1022", startDate);
		req.put("1023", endDate);
		req.put("1206", offset);
		req.put("1277", pageSize);

		TradePacket3[] pks = new TradePacket3[1];
		pks[0] = new TradePacket3(req.toBytes());
		Request2 request2 = new Request2(pks, 21000, screenId);
		sendRequestWithId(request2, 2);
	}

	@Override
	public final void initViews() {
		// Precondition: the launching intent carries extras, or bundle is null here and the next
		// line throws.
		Bundle bundle = getIntent().getExtras();
		startDate = bundle.getString("sdate");
		endDate = bundle.getString("edate");

		screenId = 3060;

		setContentView(R.layout.lucky_table_main);

		container = (FrameLayout) findViewById(R.id.tableLayout);
		table = new TableView(this);
		table.setHeaders(columnNames);
		container.addView(table);

		// The first request runs with offset 0, so the first page is loaded.
		request();
	}

	@Override
	public final void onTimer() {
		if (table != null)
			table.postInvalidate();
	}

	@Override
	public final void releaseResources() {
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	@Override
	public final void onTouchAction(MotionEvent me) {
		if (table != null) {
			int x = (int) me.getX();
			int y = (int) me.getY();
			// Shifts y by AppGlobals.contentTop into table coordinates, the same offset onTouchEvent
			// applies.
			y -= AppGlobals.contentTop;
			if (me.getAction() == MotionEvent.ACTION_DOWN)
				table.selectAt(x, y);
		}
	}

	@Override
	public final void handleException(Exception paramException) {
	}

	@Override
	public final void handleData(Response res) {
		// Cleared first, so "has more" is only set again further down when a full page arrives.
		table.setHasMore(false);
		TradePacket3[] pks = res.getTradeItems();
		// Replies marked -1369 are ignored entirely.
		if (res.getMarker() != -1369) {
			if (pks == null) {
				Toast display = Toast.makeText(this, "\u3000\u3000连接失败，请重试!", Toast.LENGTH_SHORT);
				display.setGravity(Gravity.CENTER, 0, 0);
				display.show();
			} else if (res.getMarker() == 2) {
				if (pks == null) {
					Toast display = Toast.makeText(this, "\u3000\u3000连接失败，请重试!", Toast.LENGTH_SHORT);
					display.setGravity(Gravity.CENTER, 0, 0);
					display.show();
				} else {
					TradeResponse tradeResp = TradeResponse.parse(pks[0].getData());
					if (!tradeResp.isSuccess()) {
						Toast display = Toast.makeText(this, tradeResp.getErrorMessage(), Toast.LENGTH_SHORT);
						display.setGravity(Gravity.CENTER, 0, 0);
						display.show();
					} else {
						rowCount = tradeResp.getRowCount();
						cells = new String[rowCount][columnNames.length];
						cellColors = new int[rowCount][columnNames.length];
						if (rowCount > 0) {
							// recordCount is only read when rows came back; after an empty page
							// the earlier total still feeds the page count below.
							this.recordCount = tradeResp.getInt("1289");
							cells = new String[rowCount][columnNames.length];
							for (int nRow = 0; nRow < rowCount; nRow++) {
								for (int nCol = 0; nCol < columnNames.length; nCol++) {
									// Cells are looked up by columnKeys in the same order as
									// columnNames, so columnKeys must be at least as long as
									// columnNames.
									cells[nRow][nCol] = tradeResp.getString(nRow, columnKeys[nCol]);
								}
							}
							lastResponse = tradeResp;

							for (int nRow = 0; nRow < rowCount; nRow++) {
								cellColors[nRow][0] = TradeRequest.getColumnColor(0);
								for (int nCol = 1; nCol < columnNames.length; nCol++) {
									cellColors[nRow][nCol] = TradeRequest.getColumnColor(nCol);
								}
							}

							table.setColumnKeys(columnKeys);
							table.setData(cells, cellColors);
						} else {
							table.showEmpty();
						}

						// A full page only means there may be more rows: with pageSize 10 and
						// exactly 10 rows left, the flag is still set.
						if (rowCount == pageSize)
							table.setHasMore(true);

						totalCount = this.recordCount;
						// Ceiling division, for example totalCount 23 and pageSize 10 give 2 + 1 =
						// 3 pages.
						pageCount = totalCount / pageSize + (totalCount % pageSize == 0 ? 0 : 1);
						// With offset 20 and pageSize 10 this gives page 3, and the title shows
						// 3/3.
						currentPage = offset == 0 ? 1 : offset / pageSize + 1;
						// A total of 0 would show page 1/0, so at least one page is shown.
						if (pageCount == 0)
							pageCount = 1;
						super.setTitle("\u65B0股配号" + currentPage + "/" + pageCount);
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		Logger2.log("keyCode=" + paramInt);
		keyCode = paramInt;
		switch (keyCode) {
		// Key code 23 opens the detail path through prepareData. Every other key goes to the
		// table.
		case 23:
			prepareData();
			break;
		default:
			if (table != null)
				table.onKeyPressed(paramInt);
			break;
		}
		return super.onKeyDown(keyCode, paramKeyEvent);
	}

	@Override
	public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
		keyCode = 0;
		if (table != null)
			table.onKeyReleased();
		return super.onKeyUp(paramInt, paramKeyEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		Logger2.log("touch begin");
		// The gesture detector sees every event first and turns flings into the onSwipeUp and
		// onSwipeDown calls.
		gestureDetector.onTouchEvent(paramMotionEvent);
		if (table == null) {
			return true;
		}
		int action = paramMotionEvent.getAction();
		int x = (int) paramMotionEvent.getX();
		int y = (int) paramMotionEvent.getY();
		x += 0;
		y -= AppGlobals.contentTop;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			table.onTouchDown(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			table.onTouchMove(x, y);
			break;
		case MotionEvent.ACTION_UP:
			table.onTouchUp(x, y);
			break;
		}
		Logger2.log("touch end");
		return false;
	}

	@Override
	public final void onSwipeUp() {
		if (table != null)
			table.scrollUp();
	}

	@Override
	public final void onSwipeDown() {
		if (table != null)
			table.scrollDown();
	}

	@Override
	public final void onMenuItemSelected(int paramInt) {
	}

	@Override
	public final boolean canExit() {
		boolean proceed = true;
		// Page back: offset drops by one page, and is clamped at 0 for a short first step, for
		// example offset 5 with pageSize 10 gives -5 and then 0. A fresh TableView replaces the
		// old one before the request.
		if (table.pageAction == 2 && offset > 0) {
			offset -= pageSize;
			offset = offset >= 0 ? offset : 0;
			table = new TableView(this);
			table.setHeaders(columnNames);
			container.removeAllViews();
			container.addView(table);
			request();
		} else if (table.pageAction == 3 && offset + pageSize < totalCount) {
			offset += pageSize;
			table = new TableView(this);
			table.setHeaders(columnNames);
			container.removeAllViews();
			container.addView(table);
			request();
		} else {
			// Paging back on the first page flips sortOrder and reloads offset 0.
			if (table.pageAction == 2 && offset == 0) {
				sortOrder = sortOrder == 0 ? (byte) 1 : 0;
				table = new TableView(this);
				table.setHeaders(columnNames);
				container.removeAllViews();
				container.addView(table);
				request();
			} else
				proceed = false;
		}
		// True whenever a reload was started. Otherwise false.
		return proceed;
	}
}
