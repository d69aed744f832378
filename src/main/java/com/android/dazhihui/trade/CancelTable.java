/*
 * Lists the orders that can still be cancelled, one page at a time, in a TableView placed in a
 * FrameLayout, and cancels the selected one. requestOrders sends the list with marker 2 and
 * cancelOrder sends the cancel with marker 3; handleData tells them apart by marker, filling the
 * table and the page title for 2 and reloading the same page after a successful 3. The last list
 * reply with rows is kept in response and is read by the table's selected row index. canExit turns
 * pages when the table asks, and prepareData confirms before cancelOrder runs.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
 * 委托撤单: today's orders that can still be cancelled, a page at a time, and their cancel.
 *
 * <p>The list is 11132 [1206 start, 1277 count], the query whose reply columns (11133) the login
 * fetches. The cancel of the selected row (menu or centre key, after a confirmation) is function
 * 12002 [1042 order number, 1019 account, 1036 code] of that row; the list is then asked again.
 */
public class CancelTable extends WindowsManager {
	private FrameLayout container;
	private TableView table;
	private String[] columnTitles = TradeLoginCenter.fieldNames11133 == null ? new String[] { "股票名称", "委托状态", "委托数量", "委托价格", "买卖类别", "申报时间", "成交数量", "成交价格", "股票代码", "合同号" }
			: TradeLoginCenter.fieldNames11133;
	private String[] columnKeys = TradeLoginCenter.fieldIds11133 == null ? new String[] { "1037", "1043", "1040", "1041", "1026", "1039", "1047", "1048", "1036", "1042" }
			: TradeLoginCenter.fieldIds11133;
	/**
	 * The first record of the page shown, kept at multiples of pageSize by canExit.
	 */
	private int pageOffset = 0;
	private int pageSize = AppGlobals.tradePageSize;
	/**
	 * Taken from field 1289 of the last page that had rows; an empty page leaves the earlier
	 * value.
	 */
	private int totalRecords;
	protected int rowCount = 0;
	/**
	 * The last list reply with rows; the cancel and its confirmation read fields from it by the
	 * table's selected row index.
	 */
	protected TradeResponse response;

	private void requestOrders() {
		TradeResponse request = TradeRequest.createRequest("11132").put("1206", pageOffset).put("1277", pageSize);
		sendRequestWithId(new Request2(new TradePacket3[] { new TradePacket3(request.toBytes()) }, 21000, screenId), 2);
	}

	/** A new table in place of the old one, so its rows and selection go, then the page is asked. */
	private void reload() {
		table = new TableView(this);
		table.setHeaders(columnTitles);
		// The old table is removed before the new one is added, so only one table is ever in the
		// container.
		container.removeAllViews();
		container.addView(table);
		requestOrders();
	}

	/** Sends the cancel of the selected order. */
	private void cancelOrder() {
		int row = table.getSelectedRow();
		// The order number, account and code come from the stored reply rather than the table
		// cells, so they are sent even when a column is not shown.
		TradeResponse request = TradeRequest.createRequest("12002").put("1042", response.getString(row, "1042"))
				.put("1019", response.getString(row, "1019")).put("1036", response.getString(row, "1036"));
		// Marker 3 makes handleData treat the reply as a cancel result.
		sendRequestWithId(new Request2(new TradePacket3[] { new TradePacket3(request.toBytes()) }, 21000, screenId), 3);
	}

	@Override
	public final void initViews() {
		screenId = 3054;
		setContentView(R.layout.kline);
		container = (FrameLayout) findViewById(R.id.container);
		reload();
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
		super.inflateMenu(R.menu.cancel_menu2, menu);
	}

	@Override
	public final void onTouchAction(MotionEvent event) {
		if (table != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			// contentTop is subtracted so the y coordinate is measured from the top of the table.
			table.selectAt((int) event.getX(), (int) event.getY() - AppGlobals.contentTop);
		}
	}

	@Override
	public final void handleException(Exception e) {
	}

	@Override
	public final void handleData(Response res) {
		// The more-rows flag is reset on every reply, cancel replies included, and set again below
		// only for a full list page.
		table.setHasMore(false);
		if (res.getMarker() == -1369) {
			return;
		}
		TradePacket3[] packets = res.getTradeItems();
		if (packets == null) {
			showToast("\u3000\u3000连接失败，请重试!");
			return;
		}
		TradeResponse result = TradeResponse.parse(packets[0].getData());
		if (!result.isSuccess()) {
			showToast(result.getErrorMessage());
			return;
		}
		// After a successful cancel the same page is asked again through a fresh table.
		if (res.getMarker() == 3) {
			showToast("\u3000\u3000撤单请求提交成功。");
			reload();
			return;
		}
		// Any marker other than 2 or 3 is ignored once the reply has parsed as a success.
		if (res.getMarker() != 2) {
			return;
		}
		rowCount = result.getRowCount();
		if (rowCount > 0) {
			totalRecords = result.getInt("1289");
			String[][] cells = new String[rowCount][columnTitles.length];
			int[][] colors = new int[rowCount][columnTitles.length];
			for (int i = 0; i < rowCount; i++) {
				for (int j = 0; j < columnTitles.length; j++) {
					cells[i][j] = result.getString(i, columnKeys[j]);
					colors[i][j] = TradeRequest.getColumnColor(j);
				}
			}
			// Only replaced when the page has rows; on an empty page rowCount 0 stops prepareData
			// from reading the old reply.
			response = result;
			table.setColumnKeys(columnKeys);
			table.setData(cells, colors);
		} else {
			table.showEmpty();
		}
		// A full page may have more after it: with pageSize 20 and 20 rows the table is told there
		// are more.
		if (rowCount == pageSize)
			table.setHasMore(true);
		// With 45 records and pageSize 20 there are 3 pages, and pageOffset 40 shows "委托撤单3/3"; 0
		// records still shows 1 page.
		int pageCount = Math.max(1, (totalRecords + pageSize - 1) / pageSize);
		super.setTitle("委托撤单" + (pageOffset / pageSize + 1) + "/" + pageCount);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The centre key opens the cancel confirmation instead of going to the table; every key
		// still reaches super.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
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
		// The gesture detector sees every event first, so swipes reach onSwipeUp and onSwipeDown.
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
		if (itemId == R.id.menu_cancel2) {
			prepareData();
		}
	}

	/**
	 * Turns the page the table asks for (pageAction 2 back, 3 forward).
	 */
	@Override
	public final boolean canExit() {
		// From offset 20 a back turn goes to 0; from offset 40 with 45 records a forward turn is
		// refused since 60 is not below 45, and false is returned with nothing asked.
		if (table.pageAction == 2 && pageOffset > 0) {
			pageOffset = Math.max(0, pageOffset - pageSize);
		} else if (table.pageAction == 3 && pageOffset + pageSize < totalRecords) {
			pageOffset += pageSize;
		} else {
			return false;
		}
		reload();
		return true;
	}

	/**
	 * Asks whether to cancel the selected order.
	 */
	@Override
	public final void prepareData() {
		if (rowCount == 0) {
			return;
		}
		// The selected row is used as an index into the stored reply without a range check.
		int row = table.getSelectedRow();
		String text = "证券名称: " + response.getString(row, "1037") + "\n委托价格: " + response.getString(row, "1041")
				+ "\n委托数量: " + response.getString(row, "1040") + "\n合同号: " + response.getString(row, "1042");
		new AlertDialog.Builder(this).setTitle("确认撤单").setMessage(text)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						cancelOrder();
					}
				}).setNegativeButton("取消", null).show();
	}
}
