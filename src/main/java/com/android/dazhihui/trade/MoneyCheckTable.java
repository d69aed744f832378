/*
 * Shows the trade server's statement records page by page in a TableView and opens a detail screen
 * for the selected row. initViews reads the date range from the intent extras, builds the table
 * and calls requestBills. requestBills tags its request with id 2, so handleData's case 2 receives
 * the reply. That case fills cells and cellAligns, sets the hasMore flag and writes the page
 * number into the title. canExit moves pageOffset, swaps in a fresh table and requests again. The
 * centre key and the menu item both call prepareData, which formats the selected row.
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
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.util.Logger2;

public class MoneyCheckTable extends WindowsManager{
	private TableView table;
	private FrameLayout container;
	/**
	 * pageSize is both the row count asked for and the test for hasMore: a reply with exactly
	 * pageSize rows tells the table that more may exist.
	 */
	private int pageSize = AppGlobals.tradePageSize;
	/**
	 * Row offset sent with each request; canExit moves it in steps of pageSize and never below 0.
	 */
	private int pageOffset = 0;
	private byte toggleFlag = 1;
	
	private int totalCount, pageCount, currentPage;
	private String startDate;
	private String endDate;
	/**
	 * columns and columnKeys are index-aligned: cells[i][j] is read with columnKeys[j] and shown
	 * under columns[j], so the two replacement arrays from TradeLogin must have the same length.
	 */
	String[] columns = (TradeLogin.values11165 == null)?new String[] {
			"成交日期", "成交时间", "业务名称", "币种名称",
			"发生金额", "资金余额", "证券代码", "证券名称",
			"成交价格", "成交数量", "成交金额", "手续费", "印花税", "过户费", "其它费" 	
	}: TradeLogin.values11165;
	
			String[] columnKeys = (TradeLogin.keys11165 == null)?new String[] {
			"1045", "1046", "1083", "1311",
			"1080", "1077", "1036","1037", "1048",
			"1047", "1049", "1076", "1070", 
			"1067", "1345"} :TradeLogin.keys11165;
	
	protected boolean enabled = true;
	// 返回的记录行数。
	protected int rowCount = 0;
	protected int flag = 0;
	// 服务器返回总计项。
	protected int serverTotal = 0;
	// 服务器返回子项单元格数据。
	public String[][] cells = null;
	// 行对齐数据。
	public int[][] cellAligns = null;
	
	protected TradeResponse lastResponse;
	
	/**
	 * Sends the date range, offset and page size as one TradePacket3 under id 2, which
	 * handleData's marker switch matches.
	 */
	private void requestBills() {
		TradeResponse tradeRequest = TradeRequest
				.createRequest("11164").put("1022", startDate).put("1023", endDate)
				.put("1028", 0).put("1206", pageOffset).put("1277", pageSize);
		TradePacket3[] tradeData = { new TradePacket3(tradeRequest.toBytes()) };
		sendRequestWithId(new Request2(tradeData, 21000, screenId), 2);
	};

	@Override
	public final void initViews() {
		// The launching intent must carry extras, since getExtras returns null otherwise and the
		// next line would throw.
		Bundle ddte = getIntent().getExtras();
		startDate = ddte.getString("sdate");
		endDate = ddte.getString("edate");
		super.screenId = 3091;
			setContentView(R.layout.balancecontentview);
			container = (FrameLayout) findViewById(R.id.balance_mainview);
		table = new TableView(this);
		table.setHeaders(columns);
		container.addView(table);
		requestBills();
	};

	@Override
	public final void buildMenu(Menu menu) {
		super.inflateMenu(R.menu.balance_menu, menu);
	};

	@Override
	public final void onTimer() {
		if (table != null) {
			table.postInvalidate();
		}
		;
	};

	@Override
	public final void onTouchAction(MotionEvent event) {
		if (table != null) {
			int x = (int) event.getX();
			// Subtracting AppGlobals.contentTop turns screen coordinates into coordinates inside
			// the content area the table draws in.
			int y = ((int) event.getY()) - AppGlobals.contentTop;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				table.selectAt(x, y);
				break;
			}
		}
	};

	@Override
	public final void handleException(Exception error) {
	};

	@Override
	public final void releaseResources() {
	};

	@Override
	public final void handleData(Response response) {
		// hasMore is cleared first, so every early return leaves it false; only a full page sets
		// it back to true.
		table.setHasMore(false);
		TradePacket3[] newRowData = response.getTradeItems();
		// Replies with this marker are dropped without a message.
		if (response.getMarker() == -1369) {
			return;
		}
		if (newRowData == null) {
			Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		switch (response.getMarker()) {
		case 2:
			if (newRowData == null) {
				Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				TradeResponse tradeResponse = TradeResponse
						.parse(newRowData[0].getData());
				if (!tradeResponse.isSuccess()) {
					Toast toast = Toast.makeText(this, tradeResponse.getErrorMessage(),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					rowCount = tradeResponse.getRowCount();
					// cellAligns takes TradeRequest.getColumnColor(j) for each column index, so
					// every row gets the same per-column values.
					cells = new String[rowCount][columns.length];
					cellAligns = new int[rowCount][columns.length];
					if(rowCount>0){
						serverTotal = tradeResponse.getInt("1289");
						cells = new String[rowCount][columns.length];
						for (int i = 0; i < rowCount; i++) {
							for (int j = 0; j < columns.length; j++) {
								cells[i][j] = tradeResponse
										.getString(i, columnKeys[j]);
							}
						}

						lastResponse = tradeResponse;

						for (int i = 0; i < rowCount; i++) {
							cellAligns[i][0] = TradeRequest
									.getColumnColor(0);
							for (int j = 1; j < columns.length; j++) {
								cellAligns[i][j] = TradeRequest
										.getColumnColor(j);
							}
						}

						table.setColumnKeys(columnKeys);
						table.setData(cells, cellAligns);
					}else{
						table.showEmpty();
					}
					// With pageSize 20, a reply of 20 rows sets hasMore; a reply of 7 rows leaves
					// it false.
					if (rowCount == pageSize) {
						table.setHasMore(true);
					}
					totalCount = serverTotal;
					// Rounds the page count up. With totalCount 45 and pageSize 20, 45/20 gives 2
					// with remainder 5, so 3 pages. pageOffset 40 gives page 40/20+1 = 3 and the
					// title "对账单3/3". A total of 0 is forced to 1 page, so the title reads 1/1.
					int pageTotal = totalCount / pageSize;
					if (totalCount % pageSize != 0) {
						pageTotal = pageTotal + 1;
					}
					pageCount = pageTotal;
					int pageIndex = pageOffset == 0 ? 1 : (pageOffset
							/ pageSize + 1);
					currentPage = pageIndex;
					if(pageCount ==0){
						pageCount= 1;
					}
					super.setTitle("对账单" + pageIndex + "/" + pageCount);
				}
			}
			break;
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger2.log("keyCode=" + keyCode);
		// pressedKey holds the held-down key until onKeyUp resets it to 0.
		this.pressedKey = keyCode;
		switch (pressedKey) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
			prepareData();
			break;
		default:
			if (table != null) {
				table.onKeyPressed(keyCode);
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	int pressedKey;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		pressedKey = 0;
		if (table != null) {
			table.onKeyReleased();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger2.log("touch begin");
		// The gesture detector sees every event before the table does, and it is what drives
		// onSwipeUp and onSwipeDown.
		super.gestureDetector.onTouchEvent(event);
		if (table == null) {
			return true;
		}
		int action = event.getAction();
		int x = (int) event.getX();
		int y = ((int) event.getY()) - AppGlobals.contentTop;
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
		if (table != null) {
			table.scrollUp();
		}
	};

	@Override
	public final void onSwipeDown() {
		if (table != null) {
			table.scrollDown();
		}
	};

	@Override
	public final void onMenuItemSelected(int iD) {
		switch (iD) {
		case R.id.item_select:
			prepareData();
			break;
		}
	};

	// 根据表格滑动方向翻页，已处理时返回 true。
	@Override
	public final boolean canExit() {
		// A backward action (2) at a positive offset goes back one page, clamped at 0: offset 10
		// with pageSize 20 becomes 0. A forward action (3) advances unless offset+pageSize equals
		// totalCount. Each branch swaps in a fresh TableView before requesting, so the old rows
		// are not shown while the reply is pending. Returning true consumes the exit; false lets
		// it proceed.
		if (table.pageAction == 2
				&& pageOffset > 0) {
			pageOffset = (pageOffset - pageSize) >= 0 ? (pageOffset - pageSize)
					: 0;
			table = new TableView(this);
			table.setHeaders(columns);
			container.removeAllViews();
			container.addView(table);
			requestBills();
			return true;
		} else if (table.pageAction == 3
				&& ((pageOffset + pageSize) != totalCount)) {
			pageOffset += pageSize;
			table = new TableView(this);
			table.setHeaders(columns);
			container.removeAllViews();
			container.addView(table);
			requestBills();
			return true;
		} else if (table.pageAction == 2
				&& pageOffset == 0) {
			// At offset 0, a backward action flips toggleFlag and reloads the first page.
			this.toggleFlag = (this.toggleFlag == 0 ? (byte) 1 : (byte) 0);
			table = new TableView(this);
			table.setHeaders(columns);
			container.removeAllViews();
			container.addView(table);
			requestBills();
			return true;
		}
		return false;
	};

	@Override
	public final void prepareData() {
		// With no rows there is nothing to select, so no detail screen opens.
		if (rowCount == 0) {
			return;
		}
		// The selected index is used directly as a row of cells from the last reply.
		int c = table.getSelectedRow();
		String[] val = cells[c];
		StringBuffer content = new StringBuffer();
		// Each field becomes a line "\nheader: value", with null shown as "-", so the text begins
		// with a newline.
		for (int i = 0; i < val.length; i++) {
			String value = val[i];
			if (value == null) {
				value = "-";
			}
			content.append("\n").append(columns[i]).append(": ")
					.append(value);
		}
		Bundle parameter = new Bundle();
		parameter.putString("str", content.toString());
		super.openScreenWithExtras(
				com.android.dazhihui.trade.Cancel.class,
				parameter);
	}

}
