/*
 * Shows the account's fund holdings one page at a time in a TableView and opens a detail or
 * redemption screen for a chosen row. initViews builds the table and calls requestHoldings. The
 * reply reaches handleData, which fills cellValues, cellTypes and queryResult, hands them to the
 * table and sets the page title. canExit turns the table's page actions into offset changes and
 * requests again, replacing the table each time. Key, touch and menu handlers read the table's
 * selected row together with the arrays handleData filled, so they only have data after a
 * successful reply.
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

public class FundHoldingTable extends WindowsManager {
	
	/**
	 * pageOffset is the zero-based index of the first record on the current page; canExit moves it
	 * by pageSize and requestHoldings sends it with every request.
	 */
	private int pageSize = AppGlobals.tradePageSize;
	private int pageOffset = 0;
	private TableView tableView;
	private FrameLayout container;
	private byte sortFlag = 1;
	/**
	 * Copied from totalCount after each reply; canExit compares against it to limit forward
	 * paging, and handleData derives the page count from it.
	 */
	private int recordTotal;
	private int pageCount;
	private int currentPage;
	int keyCode;
	/**
	 * Parallel arrays: column j shows the reply field keyed by columnIds[j]. The loops index
	 * columnIds up to columnNames.length, so columnIds must be at least as long.
	 */
	String[] columnNames = TradeLogin.values11907;
	String[] columnIds = TradeLogin.keys11907;
	protected boolean isActive = true;
	protected int rowCount = 0;
	protected int columnCount = 0;
	protected int totalCount = 0;
	protected TradeResponse queryResult;
	{
		// Falls back to built-in headers and keys when the TradeLogin arrays are null.
		if (columnNames == null) {
			columnNames = new String[] { "基金名称", "实际份额", "可用份额", "基金市值", "基金状态", "基金代码" };
		}
		if (columnIds == null) {
			columnIds = new String[] { "1091", "1092", "1098", "1065", "1123", "1090" };
		}
	}
	public String[][] cellValues = null;
	public int[][] cellTypes = null;
	

    /**
     * Builds a single-packet 11906 request carrying pageOffset under key 1206 and pageSize under
     * key 1277, and sends it with id 2, the marker handleData checks for.
     */
    private void requestHoldings() {
    	TradeResponse request=TradeRequest.createRequest("11906");
    	request = request.put("1206", pageOffset).put("1277",pageSize);
       	TradePacket3 packet=new TradePacket3(request.toBytes());
    	TradePacket3[] packets=new TradePacket3[]{packet};
    	Request2 trequest=new Request2(packets, 21000, screenId);
       	sendRequestWithId(trequest, 2);//向服务器发送请求
    }
	
	@Override
	public final void initViews() {
		// Set before requestHoldings runs, because the request is built with screenId.
		screenId = 3062;
		super.setContentView(R.layout.fragment_table_view);
		container = (FrameLayout) findViewById(R.id.fragmentContainer);
		tableView = new TableView(FundHoldingTable.this);
		tableView.setHeaders(this.columnNames);
		container.addView(tableView);
        requestHoldings();//请求基金份额数据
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
		super.inflateMenu(R.menu.fundholding, menu);
	}
	
	@Override
	public final void onTouchAction(MotionEvent event) {
		if (tableView != null) {
			int x = (int) event.getX();
			// Shifts y by AppGlobals.contentTop so selection works in coordinates relative to the
			// content area; only a press selects a row.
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
	public final void handleData(Response data) { //提取网络数据
		// Cleared first so that only a reply filling a whole page turns it back on further down.
		this.tableView.setHasMore(false);
		TradePacket3[] packets = data.getTradeItems();
		// Replies marked -1369 are dropped without a message; a missing packet array shows a retry
		// toast and leaves the old table in place.
		if (data.getMarker() != -1369) {
			if (packets == null) {
				Toast t = Toast.makeText(FundHoldingTable.this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				t.setGravity(17, 0, 0);
				t.show();
				return;
			} else if (data.getMarker() == 2) {
				// Only the first packet is parsed, matching the single packet requestHoldings
				// sends; on failure the server's error text is shown and the previous data stays.
				TradeResponse response=TradeResponse.parse(packets[0].getData()); //保存基金份额数据
				if(!response.isSuccess()){ 
					Toast t = Toast.makeText(FundHoldingTable.this, response.getErrorMessage(), Toast.LENGTH_SHORT);
					t.setGravity(17, 0, 0);
					t.show();
					return;
				} else {
					this.rowCount = response.getRowCount();
					this.cellValues = new String[this.rowCount][this.columnNames.length];
					this.cellTypes = new int[this.rowCount][this.columnNames.length];
					if (this.rowCount > 0) {
						// totalCount is read only when rows came back, so an empty page keeps the
						// count from the previous reply.
						this.totalCount = response.getInt("1289");
						this.cellValues = new String[this.rowCount][this.columnNames.length];
						for (int i = 0; i < this.rowCount; i++) {
							for (int j = 0; j < this.columnNames.length; j++) {
								this.cellValues[i][j] = response.getString(i, this.columnIds[j]);
							}
						}
						// Kept so the redemption menu item can look up fields of the selected row
						// by row index.
						this.queryResult = response;
						for (int i = 0; i < this.rowCount; i++) {
							this.cellTypes[i][0] = TradeRequest.getColumnColor(0);
							for (int j = 1; j < this.columnNames.length; j++) {
								this.cellTypes[i][j] = TradeRequest.getColumnColor(j);
							}
						}
						tableView.setColumnKeys(this.columnIds);
						tableView.setData(this.cellValues, this.cellTypes); //不为0
					} else {
						tableView.showEmpty();
					}
					// A full page, e.g. 10 rows with pageSize 10, is taken to mean more records
					// may follow.
					if (this.rowCount == pageSize) {
						tableView.setHasMore(true);
					}
					this.recordTotal = this.totalCount;
					// Rounds up: recordTotal 25 with pageSize 10 leaves 25 % 10 = 5, so pageCount
					// is 2 + 1 = 3.
					if (this.recordTotal % this.pageSize != 0) {
						this.pageCount = this.recordTotal / this.pageSize + 1;
					} else {
						this.pageCount = this.recordTotal / this.pageSize;
					}
					// 1-based page number: pageOffset 20 with pageSize 10 gives 20 / 10 + 1 = 3,
					// so the title reads 3/3 in that example.
					if (this.pageOffset != 0) {
						this.currentPage = this.pageOffset / this.pageSize + 1;
					} else {
						this.currentPage = 1;
					}
					// With no records the count would be 0; forcing 1 makes the title read 1/1.
					if (this.pageCount == 0) {
						this.pageCount = 1;
					}
					super.setTitle("基金份额查询" + this.currentPage + "/" + this.pageCount);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		this.keyCode = keyCode;
		switch (this.keyCode) {
		// The centre key opens the selected row's detail; every other key goes to the table for
		// navigation.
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
		// The gesture detector sees every event first, even before a table exists.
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
		case R.id.trade2:
			prepareData();
			break;
		case R.id.trade3:
			// Needs at least one displayed row, otherwise there is no selection to act on.
			if ((this.tableView.getRows() != null) && (this.tableView.getRows().length > 0)) {
				// Reads the key-1090 field of the selected row from queryResult and passes it to
				// FundAtone under "codes".
				String codes = queryResult.getString(this.tableView.getSelectedRow(), "1090");
				Bundle bundle = new Bundle();
				bundle.putString("codes", codes);
				openScreenWithExtras(FundAtone.class, bundle);
			}
			break;
		}
	}

	@Override
	public final boolean canExit() {
		// Returns true when a page action was consumed by loading another page, false when no
		// branch applies.
		boolean i = true;
		// Paging back: pageOffset drops by pageSize and is clamped at 0, e.g. 10 - 10 = 0, while 5
		// - 10 becomes 0.
		if ((this.tableView.pageAction == 2) && (this.pageOffset > 0)) {
			this.pageOffset -= this.pageSize;
			this.pageOffset = this.pageOffset >= 0 ? this.pageOffset : 0;

			// A fresh TableView replaces the old one so stale rows and selection are gone before
			// the new reply arrives.
			this.tableView = new TableView(FundHoldingTable.this);
			this.tableView.setHeaders(this.columnNames);
			this.container.removeAllViews();
			this.container.addView(this.tableView);
			requestHoldings();
		} else if ((this.tableView.pageAction == 3) && (this.pageOffset + this.pageSize != this.recordTotal)) {
			this.pageOffset += this.pageSize;

			this.tableView = new TableView(FundHoldingTable.this);
			this.tableView.setHeaders(this.columnNames);
			this.container.removeAllViews();
			this.container.addView(this.tableView);
			requestHoldings();
		} else if ((this.tableView.pageAction == 2) && (this.pageOffset == 0)) {
			this.sortFlag = (byte) (this.sortFlag == 0 ? 1 : 0);

			this.tableView = new TableView(FundHoldingTable.this);
			this.tableView.setHeaders(this.columnNames);
			this.container.removeAllViews();
			this.container.addView(this.tableView);
			requestHoldings();
		} else {
			i = false;
		}
		return i;
	}

	@Override
	public final void prepareData() {
		// Nothing to show until a reply with rows has arrived; the selected row indexes cellValues
		// directly.
		if (this.rowCount == 0) {
			return;
		}
		int selectedRow = tableView.getSelectedRow();
		String[] rows = this.cellValues[selectedRow];
		StringBuffer buf = new StringBuffer();
		// Builds one "\nName: value" line per column, with "-" for a missing value, and passes the
		// text to Cancel under "str".
		for (int i = 0; i < this.columnNames.length; i++) {
			String res = rows[i];
			if (res == null) {
				res = "-";
			}
			buf.append("\n").append(this.columnNames[i]).append(": ").append(res);
		}
		Bundle bundle = new Bundle();
		bundle.putString("str", buf.toString());
		openScreenWithExtras(Cancel.class, bundle);
	}
}
