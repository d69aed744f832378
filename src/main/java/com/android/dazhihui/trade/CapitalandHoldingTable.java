/*
 * Shows the account's cash as text above a paged TableView of its holdings, both built from trade
 * queries. refresh(true) asks for the cash with marker 2 and the holdings page with marker 3;
 * handleData writes the cash lines for 2 and the table and page title for 3. Page turns in canExit
 * call refresh(false), which replaces only the table. The last holdings reply with rows is kept in
 * holdings, and the menu reads it by the selected row to open a sell order on EntrustNew or a
 * detail view on Cancel.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.TableView;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.widget.CustomTitle;

/**
 * 资金股份: the cash of the account (11104 [1028, 1234=1], columns of 11105) above its holdings, a
 * page at a time (11146 [1019, 1036, 1206, 1277], columns of 11147). The title's refresh button
 * asks for both again; a holding row can be sold (menu 报单) or shown in full (menu 详情).
 */
public class CapitalandHoldingTable extends WindowsManager {
	private TextView capitalView;
	private FrameLayout container;
	private TableView table;
	private String[] capitalNames = TradeLoginCenter.fieldNames11105 == null ? new String[] { "币种名称", "资金余额", "可用资金", "股票市值", "资产总值" }
			: TradeLoginCenter.fieldNames11105;
	private String[] capitalKeys = TradeLoginCenter.fieldIds11105 == null ? new String[] { "1028", "1077", "1078", "1065", "1087" }
			: TradeLoginCenter.fieldIds11105;
	private String[] columnTitles = TradeLoginCenter.fieldNames11147 == null ? new String[] { "股票名称", "股票余额", "可用股数", "最新价", "成本价", "买卖盈亏", "股票市值", "股票代码" }
			: TradeLoginCenter.fieldNames11147;
	private String[] columnKeys = TradeLoginCenter.fieldIds11147 == null ? new String[] { "1037", "1060", "1061", "1181", "1062", "1064", "1065", "1036" }
			: TradeLoginCenter.fieldIds11147;
	/**
	 * The first holding of the page shown, kept at multiples of pageSize by canExit.
	 */
	private int pageOffset = 0;
	private int pageSize = AppGlobals.tradePageSize;
	/**
	 * Taken from field 1289 of the last holdings page that had rows; an empty page leaves the
	 * earlier value.
	 */
	private int totalRecords;
	protected int rowCount = 0;
	/**
	 * Read by the menu and prepareData through the table's selected row index.
	 */
	protected TradeResponse holdings;

	@Override
	public final void initViews() {
		screenId = 3058;
		setContentView(R.layout.capital_holding_layout);
		((CustomTitle) findViewById(R.id.capital_holding_title)).setTitle("资金股份");
		capitalView = (TextView) findViewById(R.id.capital_holding_summary);
		container = (FrameLayout) findViewById(R.id.capital_holding_container);
		refresh(true);
	}

	/**
	 * Asks for the holdings page at pageOffset in a new table, and for the cash too when
	 * withCapital is set (page turns leave the cash as it is).
	 */
	public final void refresh(boolean withCapital) {
		if (withCapital) {
			// Field 1028 is sent empty and 1234 as "1"; the reply carries marker 2.
			TradeResponse capital = TradeRequest.createRequest("11104").put("1028", "").put("1234", "1");
			sendRequestWithId(new Request2(new TradePacket3[] { new TradePacket3(capital.toBytes()) }, 21000, screenId), 2);
		}
		// The table is replaced before the holdings request goes out, so old rows and selection
		// are gone while the page loads.
		table = new TableView(this);
		table.setHeaders(columnTitles);
		container.removeAllViews();
		container.addView(table);
		// Fields 1019 and 1036 are sent empty; the window is pageSize rows from pageOffset.
		TradeResponse request = TradeRequest.createRequest("11146").put("1019", "").put("1036", "").put("1206", pageOffset)
				.put("1277", pageSize);
		// Marker 3 makes handleData treat the reply as a holdings page.
		sendRequestWithId(new Request2(new TradePacket3[] { new TradePacket3(request.toBytes()) }, 21000, screenId), 3);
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
		super.inflateMenu(R.menu.trade_holding, menu);
	}

	@Override
	public final void onTouchAction(MotionEvent event) {
		if (table != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			table.selectAt((int) event.getX(), (int) event.getY() - AppGlobals.contentTop);
		}
	}

	@Override
	public final void handleException(Exception e) {
	}

	@Override
	public final void handleData(Response res) {
		// Replies with marker -1369 are dropped without a message.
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
		if (res.getMarker() == 2) {
			// One line of "name: value" pairs per currency row; the currency shows as its name.
			StringBuffer text = new StringBuffer();
			// Each row of the cash reply becomes one line: two currency rows give two lines of
			// name and value pairs.
			for (int row = 0; row < result.getRowCount(); row++) {
				for (int i = 0; i < capitalNames.length; i++) {
					String value = result.getString(row, capitalKeys[i]);
					// Only the field keyed 1028 is passed through formatField1028, and only when
					// present.
					if ("1028".equals(capitalKeys[i]) && value != null) {
						value = TradeRequest.formatField1028(value);
					}
					text.append(capitalNames[i]).append(": ").append(value == null ? "-" : value).append("  ");
				}
				text.append("\n");
			}
			// trim removes the trailing newline and spaces left by the last pair.
			capitalView.setText(text.toString().trim());
		} else if (res.getMarker() == 3) {
			// The more-rows flag is reset only for holdings replies, so a cash reply leaves the
			// table as it is.
			table.setHasMore(false);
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
				// Replaced only when the page has rows; on an empty page rowCount 0 stops the menu
				// and prepareData from reading it.
				holdings = result;
				table.setColumnKeys(columnKeys);
				table.setData(cells, colors);
			} else {
				table.showEmpty();
			}
			// A full page may have more after it: with pageSize 20 and 20 rows the table is told
			// there are more.
			if (rowCount == pageSize)
				table.setHasMore(true);
			// With 45 holdings and pageSize 20 there are 3 pages, and pageOffset 20 shows
			// "资金股份2/3"; 0 holdings still shows 1 page.
			int pageCount = Math.max(1, (totalRecords + pageSize - 1) / pageSize);
			super.setTitle("资金股份" + (pageOffset / pageSize + 1) + "/" + pageCount);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The centre key opens the details instead of going to the table; every key still reaches
		// super.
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
		switch (itemId) {
		case R.id.deal:
			// Sells the selected holding from its own account, as HoldingTable does.
			if (rowCount != 0) {
				// The selected row is used as an index into holdings without a range check.
				int row = table.getSelectedRow();
				Bundle bundle = new Bundle();
				// EntrustNew gets screenId 1 with the row's code in scode and its account in
				// saccount.
				bundle.putInt("screenId", 1);
				bundle.putString("scode", holdings.getString(row, "1036"));
				bundle.putString("saccount", holdings.getString(row, "1019"));
				openScreenWithExtras(EntrustNew.class, bundle);
			}
			break;
		case R.id.desc:
			prepareData();
			break;
		default:
			break;
		}
	}

	/**
	 * Turns the holdings page the table asks for (pageAction 2 back, 3 forward).
	 */
	@Override
	public final boolean canExit() {
		// From offset 20 a back turn goes to 0; from offset 40 with 45 holdings a forward turn is
		// refused and false is returned with nothing asked.
		if (table.pageAction == 2 && pageOffset > 0) {
			pageOffset = Math.max(0, pageOffset - pageSize);
		} else if (table.pageAction == 3 && pageOffset + pageSize < totalRecords) {
			pageOffset += pageSize;
		} else {
			return false;
		}
		// Only the holdings page is asked again; the cash text stays from the last refresh(true).
		refresh(false);
		return true;
	}

	/**
	 * Shows the selected holding as "name: value" lines on the Cancel screen.
	 */
	@Override
	public final void prepareData() {
		if (rowCount == 0) {
			return;
		}
		int row = table.getSelectedRow();
		StringBuffer text = new StringBuffer();
		// Every column is read by its key from the stored reply rather than the table cells; a
		// missing value shows as "-".
		for (int i = 0; i < columnTitles.length; i++) {
			String value = holdings.getString(row, columnKeys[i]);
			text.append("\n").append(columnTitles[i]).append(": ").append(value == null ? "-" : value);
		}
		Bundle bundle = new Bundle();
		bundle.putString("str", text.toString());
		openScreenWithExtras(Cancel.class, bundle);
	}
}
