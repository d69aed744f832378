/*
 * Shows a paged table of the user's fund order history for a date range taken from the intent
 * extras. initViews builds a TableView and requests the first page. handleData turns each marker-2
 * reply into the table rows, colours and a page title. canExit reads the table's pageAction to
 * shift offset, replace the table and request another page. prepareData summarises the selected
 * row and opens Cancel with that text.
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

/**
 * 基金历史委托查询
 * 
 */
public class FundEntrustTable extends WindowsManager {

	private TableView table;
	protected TradeResponse entrustResult;
	private FrameLayout container;

	private int totalCount;// 记录总数
	private int pageCount;// 页数
	private int pageIndex;// 页索引

	private int pageSize = AppGlobals.tradePageSize;// 每页记录数
	private int offset = 0;// 偏移值，从0开始
	private byte flag = 1;

	/**
	 * Headers come from TradeLogin.values11909 when set, otherwise from the built-in eight names;
	 * columnIds must stay parallel, because column j is filled from the field id columnIds[j].
	 */
	String[] columnNames = TradeLogin.values11909 == null ? new String[] { "基金名称", "委托状态", "委托份额", "委托金额", "委托类别", "申报时间", "合同号",
			"基金代码" } : TradeLogin.values11909;
	String[] columnIds = TradeLogin.keys11909 == null ? new String[] { "1091", "1043", "1111", "1093", "1283", "1038",
			"1042", "1090" } : TradeLogin.keys11909;

	private String startDate;// 开始日期
	private String endDate;// 结束日期

	protected boolean loaded = true;;
	protected int recordCount = 0;// 本页记录数
	protected int selectedIndex = 0;
	protected int totalRecords = 0;

	public String[][] cellValues = null;
	public int[][] cellColors = null;

	@Override
	public final void handleException(Exception e) {
	}

	/**
	 * Asks for one page as request 11908 with the date range, offset and page size. The id 2 given
	 * to sendRequestWithId is the marker handleData switches on, so the two must match.
	 */
	private void requestEntrustList() {
		TradeResponse req = TradeRequest.createRequest("11908").put("1022", startDate).put("1023", endDate).put("1206", offset)
				.put("1277", pageSize);
		TradePacket3[] items = { new TradePacket3(req.toBytes()) };
		sendRequestWithId(new Request2(items, 21000, screenId), 2);
	}

	@Override
	public final void initViews() {
		// Expects the intent to carry sdate and edate extras; they are sent with every page
		// request.
		Bundle b = getIntent().getExtras();
		this.startDate = b.getString("sdate");
		this.endDate = b.getString("edate");

		// screenId is also passed into every Request2 this screen builds.
		screenId = 3064;
		setContentView(R.layout.base_layout);
		container = (FrameLayout) findViewById(R.id.base_container);
		table = new TableView(this);
		table.setHeaders(columnNames);
		container.addView(table);
		requestEntrustList();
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
		super.inflateMenu(R.menu.strategy_menu, menu);
	}

	@Override
	public final void onTouchAction(MotionEvent event) {
		if (table != null) {
			int x = (int) event.getX();
			// Subtracting contentTop turns screen y into table coordinates before selection.
			int y = (int) event.getY() - AppGlobals.contentTop;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				table.selectAt(x, y);
				break;
			}
		}
	}

	@Override
	public final void handleData(Response response) {
		// hasMore is cleared before any checks, so only a full page turns it back on.
		table.setHasMore(false);
		TradePacket3[] items = response.getTradeItems();
		// Replies with this marker are dropped without a message.
		if (response.getMarker() == -1369)
			return;
		if (items == null) {
			Toast t = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
			return;
		}
		switch (response.getMarker()) {
		case 2:
			if (items == null) {
				Toast t = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			} else {
				TradeResponse data = TradeResponse.parse(items[0].getData());
				if (!data.isSuccess()) {
					Toast t = Toast.makeText(this, data.getErrorMessage(), Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				} else {
					recordCount = data.getRowCount();
					cellValues = new String[recordCount][columnNames.length];
					cellColors = new int[recordCount][columnNames.length];
					if (recordCount > 0) {
						// totalRecords is read only when the page has rows; an empty page keeps
						// the previous total.
						totalRecords = data.getInt("1289");
						cellValues = new String[recordCount][columnNames.length];

						for (int i = 0; i < recordCount; i++) {
							for (int j = 0; j < columnNames.length; j++) {
								cellValues[i][j] = data.getString(i, columnIds[j]);
							}
						}
						entrustResult = data;
						for (int i = 0; i < recordCount; i++) {
							// Colours depend only on the column index, so every row gets the same
							// colour pattern.
							cellColors[i][0] = TradeRequest.getColumnColor(0);
							for (int j = 1; j < columnNames.length; j++) {
								cellColors[i][j] = TradeRequest.getColumnColor(j);
							}
						}
						table.setColumnKeys(columnIds);
						table.setData(cellValues, cellColors);
					} else {
						table.showEmpty();
					}
					// 翻页操作
					if (recordCount == pageSize)
						table.setHasMore(true);
					// hasMore is set only when the page is full. Example: total 45, pageSize 20
					// gives 45/20 = 2 plus 1 for the remainder, so 3 pages; offset 20 gives
					// pageIndex 20/20+1 = 2 and the title ends "2/3".
					totalCount = totalRecords;
					pageCount = totalCount / pageSize;
					if (totalCount % pageSize != 0)
						pageCount++;
					pageIndex = offset == 0 ? 1 : offset / pageSize + 1;
					// A total of 0 would give 0 pages, so it is forced to 1 and the title reads
					// 1/1.
					if (pageCount == 0)
						pageCount = 1;
					super.setTitle("基金历史委托" + pageIndex + "/" + pageCount);
				}
			}
			break;
		}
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
		case R.id.soft_refresh:
			prepareData();
			break;
		}
	}

	@Override
	public final boolean canExit() {
		// Returns true only when one of the three page actions fired and a new request was sent.
		boolean end = false;

		// 2 表示上翻，3 表示下翻
		if (table.pageAction == 2 && offset > 0) {
			// Example: offset 20 with pageSize 20 moves back to 0; the clamp keeps the offset from
			// going negative.
			offset -= pageSize;
			offset = offset >= 0 ? offset : 0;
			// A fresh TableView replaces the old one so the new page starts with no old rows, and
			// the container is emptied so only one table is shown.
			table = new TableView(this);
			table.setHeaders(columnNames);
			container.removeAllViews();
			container.addView(table);
			end = true;
			requestEntrustList();
		} else if (table.pageAction == 3 && offset + pageSize != totalCount) {
			offset += pageSize;
			table = new TableView(this);
			table.setHeaders(columnNames);
			container.removeAllViews();
			container.addView(table);
			end = true;
			requestEntrustList();
		} else if (table.pageAction == 2 && offset == 0) {
			// On the first page an up action flips flag between 0 and 1 and reloads offset 0.
			flag = (byte) (flag == 0 ? 1 : 0);
			table = new TableView(this);
			table.setHeaders(columnNames);
			container.removeAllViews();
			container.addView(table);
			end = true;
			requestEntrustList();
		}
		return end;
	}

	int lastKeyCode;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger2.log("keyCode=" + keyCode);
		// lastKeyCode holds the pressed key until onKeyUp resets it to 0.
		lastKeyCode = keyCode;
		switch (lastKeyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
			prepareData();
			break;
		default:
			if (table != null)
				table.onKeyPressed(keyCode);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		lastKeyCode = 0;
		if (table != null)
			table.onKeyReleased();
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger2.log("touch begin");
		// The gesture detector sees every event before the table does, even when there is no
		// table.
		gestureDetector.onTouchEvent(event);
		if (table == null)
			return true;

		int action = event.getAction();
		int x = (int) event.getX() + 0;
		// The same AppGlobals.contentTop shift is used in onTouchAction, so taps and drags hit the
		// same rows.
		int y = (int) event.getY() - AppGlobals.contentTop;
		switch (action) {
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

		Logger2.log("touch end");
		return false;
	}

	/**
	 * 委托取消
	 */
	@Override
	public final void prepareData() {
		// Does nothing until a page with rows has been loaded.
		if (recordCount == 0)
			return;
		int index = table.getSelectedRow();
		// The table's selected row indexes both cellValues and entrustResult, so both must come
		// from the same reply.
		String[] values = cellValues[index];
		StringBuffer sb = new StringBuffer();
		// The contract number is read from the raw reply; the loop then adds the first six
		// columns, showing "-" for missing values.
		sb.append("合 同 号: ").append(entrustResult.getString(index, "1042"));
		for (int i = 0; i < 6; i++) {
			String v = values[i];
			if (v == null) {
				v = "-";
			}
			sb.append("\n").append(columnNames[i]).append(": ").append(v);
		}
		Bundle b = new Bundle();
		b.putString("str", sb.toString());
		// Cancel receives the summary text under the key "str".
		openScreenWithExtras(Cancel.class, b);
	}
}
