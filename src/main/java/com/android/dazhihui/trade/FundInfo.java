/*
 * Lists fund information one page at a time in a TableView and opens a text detail for a chosen
 * row. initViews sets the screen id, builds the table and calls requestFundInfo. handleData turns
 * the reply into cellValues and cellTypes, hands them to the table and writes the page title.
 * canExit converts the table's page actions into a new pageOffset, swaps in an empty table and
 * requests again. The centre key and the detail menu item both call prepareData, which reads the
 * row selected in the table.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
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

public class FundInfo extends WindowsManager {

	private int pageSize = AppGlobals.tradePageSize;
	/**
	 * Zero-based record index of the page start, sent with every request and moved in steps of
	 * pageSize by canExit.
	 */
	private int pageOffset = 0;
	private TableView tableView;
	private FrameLayout container;
	private byte sortFlag = 1;
	/**
	 * Set from totalCount after each reply; it limits forward paging and feeds the page count.
	 */
	private int recordTotal;
	private int pageCount; 
	private int currentPage;
	int keyCode;
	/**
	 * Column j displays the reply field under columnIds[j]; handleData indexes columnIds up to
	 * columnNames.length, so the two arrays must line up.
	 */
	private String[] columnNames = TradeLogin.values11917;
	private String[] columnIds = TradeLogin.keys11917;
	protected boolean isActive = true;
	protected int rowCount = 0;
	protected int columnCount = 0;
	protected int totalCount = 0;
	protected TradeResponse queryResult;
	{
		// Default headers and keys, used only when TradeLogin provides none.
		if (columnNames == null) columnNames = new String[] {"基金代码", "基金名称", "基金状态", "基金风险等级", "基金净值", "基金公司", "基金认购方式", "基金总份额"};
		if (columnIds == null) columnIds = new String[] {"1090", "1091", "1123", "1323", "1094", "1089", "1286", "1259"};
	}
	public String[][] cellValues = null;
	public int[][] cellTypes = null;

    /**
     * Sends one 11916 packet with fixed values under keys 1090 and 1321 plus pageOffset (1206) and
     * pageSize (1277), tagged with id 2 for handleData.
     */
    private void requestFundInfo(){
    	TradeResponse request=TradeRequest.createRequest("11916");
    	request = request.put("1090", "").put("1206", pageOffset).put("1277",pageSize).put("1321","1");
       	TradePacket3 packet=new TradePacket3(request.toBytes());
    	TradePacket3[] packets=new TradePacket3[]{packet};
    	Request2 trequest=new Request2(packets,21000,screenId);
       	sendRequestWithId(trequest, 2);
    }
	
    @Override
	public final void initViews() {
    	// Assigned before requestFundInfo because Request2 is built with screenId.
    	screenId = 3110;
		super.setContentView(R.layout.fragment_table_view);
		container = (FrameLayout) findViewById(R.id.fragmentContainer);
		tableView = new TableView(FundInfo.this);
		tableView.setHeaders(columnNames);
		container.addView(tableView);
		requestFundInfo();
	}
	
	@Override
	public final void onTimer() {
		if (tableView != null) {
			tableView.postInvalidate();
		}
	}
	
	@Override
	public final void releaseResources() {
		
	}
	
	@Override
	public final void buildMenu(Menu menu) {
		super.inflateMenu(R.menu.fundinfo, menu);
	}
	
	@Override
	public final void onTouchAction(MotionEvent event) {
		if (tableView != null) {
			int x = (int) event.getX();
			// y is made relative to the content area by subtracting AppGlobals.contentTop; a press
			// selects the row under it.
			int y = ((int) event.getY()) - AppGlobals.contentTop;
			if(event.getAction() == MotionEvent.ACTION_DOWN){			
				tableView.selectAt(x, y);
			}
		}
	}

	@Override
	public final void handleException(Exception error) {
		
	}
	
	@Override
	public final void handleData(Response data) {
		// Reset up front; only a completely filled page sets it again further down.
		tableView.setHasMore(false);
		TradePacket3[] packets = data.getTradeItems();
		// Marker -1369 ends handling silently; a null packet array shows a retry toast.
		if (data.getMarker() != -1369) {
			if (packets == null) {
				Toast t = Toast.makeText(FundInfo.this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				t.setGravity(17, 0, 0);
				t.show();
				return;
			}
		} else {
			return;
		}
		// Only replies tagged 2, the id requestFundInfo uses, go on to be parsed.
		if (data.getMarker() != 2) {
			return;
		}
		if (packets == null) {
			Toast t = Toast.makeText(FundInfo.this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
			t.setGravity(17, 0, 0);
			t.show();
			return;
		}
		// Parses the first packet; on failure the server's message is shown and the previous table
		// stays.
		TradeResponse response = TradeResponse.parse(packets[0].getData());
		if (!response.isSuccess()) {
			Toast t = Toast.makeText(FundInfo.this, response.getErrorMessage(), Toast.LENGTH_SHORT);
			t.setGravity(17, 0, 0);
			t.show();
			return;
		}
		this.rowCount = response.getRowCount();
		this.cellValues = new String[this.rowCount][this.columnNames.length];
		this.cellTypes = new int[this.rowCount][this.columnNames.length];
		if (this.rowCount > 0) {
			// totalCount is refreshed only when rows came back; an empty reply leaves it as it
			// was.
			this.totalCount = response.getInt("1289");
			this.cellValues = new String[this.rowCount][this.columnNames.length];
			for (int i = 0; i < this.rowCount; i++) {
				for (int j = 0; j < this.columnNames.length; j++) {
					this.cellValues[i][j] = response.getString(i, this.columnIds[j]);
				}
			}
			this.queryResult = response;

			for (int i = 0; i < this.rowCount; i++) {
				// Every cell first gets the type getColumnColor returns for its column index.
				this.cellTypes[i][0] = TradeRequest.getColumnColor(0);
				for (int j = 1; j < this.columnNames.length; j++) {
					this.cellTypes[i][j] = TradeRequest.getColumnColor(j);
				}
				// the fourth column's type depends on the values of the fourth and fifth columns
				this.cellTypes[i][3] = TradeRequest.compareColor(this.cellValues[i][3], this.cellValues[i][4]);
			}
			this.tableView.setColumnKeys(this.columnIds);
			this.tableView.setData(this.cellValues, this.cellTypes);
		} else {
			this.tableView.showEmpty();
		}

		// Exactly pageSize rows, e.g. 10 of 10, is taken as a hint that a further page exists.
		if (this.rowCount == pageSize) {
			this.tableView.setHasMore(true);
		}

		this.recordTotal = this.totalCount;

		// Ceiling division: recordTotal 31 with pageSize 10 leaves remainder 1, giving 3 + 1 = 4
		// pages.
		if (this.recordTotal % this.pageSize != 0) {
			this.pageCount = (this.recordTotal / this.pageSize + 1);
		} else {
			this.pageCount = (this.recordTotal / this.pageSize);
		}

		// pageOffset 30 with pageSize 10 gives 30 / 10 + 1 = 4, so the title ends in 4/4.
		if (this.pageOffset != 0) {
			this.currentPage = (this.pageOffset / this.pageSize + 1);
		} else {
			this.currentPage = 1;
		}
		// With no records the count would be 0; raising it to 1 makes the title show 1/1.
		if (this.pageCount == 0) {
			this.pageCount = 1;
		}
		super.setTitle("基金信息" + this.currentPage + "/" + this.pageCount);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		this.keyCode = keyCode;
		switch (this.keyCode) {
		// The centre key opens the selected row's detail; everything else is passed to the table.
		case KeyEvent.KEYCODE_DPAD_CENTER:
			prepareData();
			break;
		default:
			if (this.tableView != null) {
				this.tableView.onKeyPressed(keyCode);
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		this.keyCode = 0;
		if (this.tableView != null) {
			this.tableView.onKeyReleased();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event reaches the gesture detector first; the table handlers then get y shifted by
		// -contentTop.
		this.gestureDetector.onTouchEvent(event);
		if (this.tableView == null) {
			return true;
		}
		int dx = 0;
		int dy = -AppGlobals.contentTop;
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.tableView.onTouchDown(x + dx, y + dy);
			break;
		case MotionEvent.ACTION_UP:
			this.tableView.onTouchUp(x + dx, y + dy);
			break;
		case MotionEvent.ACTION_MOVE:
			this.tableView.onTouchMove(x + dx, y + dy);
			break;
		}
		Logger2.log("touch end");
		return false;
	}

	@Override
	public final void onSwipeUp() {
		if (this.tableView != null) {
			this.tableView.scrollUp();
		}
	}

	@Override
	public final void onSwipeDown() {
		if (this.tableView != null) {
			this.tableView.scrollDown();
		}
	}

	@Override
	public final void onMenuItemSelected(int itemId) {
		switch (itemId) {
		// The only handled item opens the selected row's detail.
		case R.id.fundinfo_detail:
			prepareData();
			break;
		}
	}

	@Override
	public final boolean canExit() {
		// true means canExit handled the action by requesting another page.
		boolean i = true;
		if ((this.tableView.pageAction == 2) && (this.pageOffset > 0)) {
			// Paging back subtracts pageSize and clamps at 0, e.g. 15 - 10 = 5, while 5 - 10
			// becomes 0.
			this.pageOffset -= this.pageSize;
			this.pageOffset = (this.pageOffset >= 0) ? this.pageOffset : 0;

			// A new empty table replaces the old one so earlier rows do not linger until the reply
			// lands.
			this.tableView = new TableView(FundInfo.this);
			this.tableView.setHeaders(this.columnNames);
			this.container.removeAllViews();
			this.container.addView(this.tableView);
			requestFundInfo();
		} else if ((this.tableView.pageAction == 3)
				&& (this.pageOffset + this.pageSize != this.recordTotal)) {
			// Reached only when pageOffset + pageSize differs from recordTotal; offset 20, size 10
			// and total 30 do not advance.
			this.pageOffset += this.pageSize;

			this.tableView = new TableView(FundInfo.this);
			this.tableView.setHeaders(this.columnNames);
			this.container.removeAllViews();
			this.container.addView(this.tableView);
			requestFundInfo();
		} else if ((this.tableView.pageAction == 2) && (this.pageOffset == 0)) {
			// Paging back on the first page flips sortFlag between 1 and 0 and reloads offset 0.
			this.sortFlag = (byte) (this.sortFlag == 0 ? 1 : 0);

			this.tableView = new TableView(FundInfo.this);
			this.tableView.setHeaders(this.columnNames);
			this.container.removeAllViews();
			this.container.addView(this.tableView);
			requestFundInfo();
		} else {
			i = false;
		}
		return i;
	}

	@Override
	public final void prepareData() {
		// No rows loaded means there is nothing to select.
		if (this.rowCount == 0) {
			return;
		}
		int selectedRow = this.tableView.getSelectedRow();
		String[] rows = this.cellValues[selectedRow];
		StringBuffer buf = new StringBuffer();
		// Joins one "\nName: value" line per column, using "-" for null, and sends the text to
		// Cancel under "str".
		for (int i = 0; i < this.columnNames.length; i++) {
			String res = rows[i];
			if (res == null) {
				res = "-";
			}
			buf.append("\n").append(this.columnNames[i]).append(": ")
					.append(res);
		}
		Bundle bundle = new Bundle();
		bundle.putString("str", buf.toString());
		openScreenWithExtras(Cancel.class, bundle);
	}
}
