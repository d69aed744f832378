/*
 * Shows the account's stock holdings as a paged table. initViews builds a TableView inside the
 * container and calls requestPage, which sends a "11146" request for pageSize rows starting at
 * rowOffset. handleData parses the reply that has marker 2, fills cellValues and cellTypes, gives
 * them to the table and sets the title to the page number over the page count. canExit reads the
 * table's pageAction, moves rowOffset, swaps in a new table and requests again. prepareData and
 * the deal menu item read the selected row, so they only act once a reply has set rowCount above
 * zero.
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

public class HoldingTable extends WindowsManager{

	private TableView holdingView;
	private FrameLayout container;

	/**
	 * Besides the request size, this decides when the table offers more rows and how the page
	 * count is worked out.
	 */
	private int pageSize = AppGlobals.tradePageSize; 
	private int rowOffset = 0;
	/**
	 * Titles and keys are matched by index in handleData, so columnKeys must be at least as long
	 * as columnTitles.
	 */
	private String[] columnTitles = TradeLogin.values11147==null?
									new String[] {"股票名称","股票余额","可用股数","最新价","成本价","买卖盈亏","股票市值","股票代码"}:TradeLogin.values11147;
	private String[] columnKeys = TradeLogin.keys11147==null?
									new String[] {"1037", "1060", "1061", "1181", "1062","1064", "1065","1036"}:TradeLogin.keys11147;

	protected boolean active = true;

	/**
	 * "1206" carries the row offset and "1277" the number of rows wanted.
	 */
	private void requestPage() {
		TradeResponse builder = 
								TradeRequest.createRequest("11146")// 持股明细
								.put("1019", "").put("1036", "")
								.put("1206", this.rowOffset).put("1277", this.pageSize);

		TradePacket3[] adata = {new TradePacket3(builder.toBytes())};
		Request2 request = new Request2(adata, 21000, screenId);

		// Id 2 is the marker handleData checks before it parses a reply.
		this.sendRequestWithId(request, 2);
	}

	protected int rowCount = 0;
	protected int reservedCount = 0;

	@Override
	public final void initViews() {
		// Set before requestPage, which puts screenId on the request.
		screenId = 3057;
		

		this.setContentView(R.layout.common_table);

		container = (FrameLayout) this
				.findViewById(R.id.common_table_container);

		holdingView = new TableView(this);

		holdingView.setHeaders(columnTitles);

		container.addView(holdingView);

		requestPage();

	}

	@Override
	public final void onTimer() {
		if (holdingView != null) {
			holdingView.postInvalidate();
		}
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
		if (holdingView != null) {
			int x = (int) event.getX();
			// Subtracting contentTop makes y relative to the content area rather than the screen.
			int y = (int) event.getY() - AppGlobals.contentTop;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				holdingView.selectAt(x, y);
				break;
			}
		}
	}

	@Override
	public final void handleException(Exception error) {
	}

	protected TradeResponse queryResult;
	private int pageCount;
	private int pageIndex;
	private int totalRows;

	private byte toggleFlag = 1;

	@Override
	public final void handleData(Response response) {
		// Cleared first and set again only when a full page arrives, so a failed or short reply
		// leaves no "more" prompt.
		holdingView.setHasMore(false);
		TradePacket3[] adata = response.getTradeItems();
		// Replies with this marker are dropped without any message.
		if (response.getMarker() == -1369) {
			return;
		}
		if (adata == null) {
			Toast toast = Toast.makeText(this, "　　连接失败，请重试!",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		if (response.getMarker() == 2) {
			if (adata == null) {
				Toast toast = Toast.makeText(this, "　　连接失败，请重试!",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}

			TradeResponse builder = 
					TradeResponse.parse(adata[0].getData());
			if(!builder.isSuccess()) {
				Toast toast = Toast.makeText(this, builder.getErrorMessage(),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// Both grids get one row per returned record, e.g. 5 records and 8 titles give 5x8
			// arrays.
			rowCount = builder.getRowCount();
			cellValues = new String[rowCount][columnTitles.length];
			cellTypes = new int[rowCount][columnTitles.length];
			if (rowCount > 0) {
				// The total is read only when rows came back; an empty page keeps the previous
				// recordCount.
				recordCount = builder.getInt("1289");
				cellValues = new String[rowCount][columnTitles.length];
				for (int i = 0; i < rowCount; i++) {
					for (int j = 0; j < columnTitles.length; j++) {
						cellValues[i][j] = builder.getString(i, this.columnKeys[j]);
					}
				}
				queryResult = builder;
				for (int i = 0; i < rowCount; i++) {
					cellTypes[i][0] = TradeRequest.getColumnColor(0);
					for (int j = 1; j < columnTitles.length; j++) {
						cellTypes[i][j] = TradeRequest.getColumnColor(j);
					}
					// Column 3's color is replaced by comparing its value with column 4's, which
					// in the default layout is latest price against cost price.
					cellTypes[i][3] = TradeRequest.compareColor(
							cellValues[i][3], cellValues[i][4]);
				}
				
				holdingView.setColumnKeys(columnKeys);
				holdingView.setData(cellValues, cellTypes);
			} else {
				holdingView.showEmpty();
			}
			// A full page suggests more rows may follow on the server.
			if (rowCount == pageSize) {
				holdingView.setHasMore(true);
			}
			totalRows = recordCount;
			// Rounds up, e.g. 45 records with pageSize 20 give 2 plus 1, so 3 pages; rowOffset 40
			// then gives pageIndex 3.
			pageCount = totalRows / pageSize;
			if (totalRows % pageSize != 0) {
				pageCount++;
			}
			pageIndex = rowOffset == 0 ? 1 : rowOffset / pageSize + 1;

			// With no records the title reads 1/1 rather than 1/0.
			if (pageCount == 0)
				pageCount = 1;

			super.setTitle("持股明细"+pageIndex+"/" + pageCount);
		}
	}

	int lastKeyCode;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		lastKeyCode = keyCode;
		switch (keyCode) {
		// The center key opens the same detail screen as the "desc" menu item.
		case KeyEvent.KEYCODE_DPAD_CENTER:
			this.prepareData();
			break;
		default:
			if (holdingView != null)
				holdingView.onKeyPressed(keyCode);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		lastKeyCode = 0;
		if (holdingView != null){
			holdingView.onKeyReleased();
		}
			
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees every event first so the swipe callbacks can fire.
		gestureDetector.onTouchEvent(event);
		if (holdingView == null)
			return true;
		int action = event.getAction();
		int x = (int) event.getX() + 0;
		int y = (int) event.getY() - AppGlobals.contentTop;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			holdingView.onTouchDown(x, y);
			break;
		case MotionEvent.ACTION_UP:
			holdingView.onTouchUp(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			holdingView.onTouchMove(x, y);

			break;
		default:
			break;
		}
		Logger2.log("touch end");
		return false;
	}

	@Override
	public final void onSwipeUp() {
		if (holdingView != null)
			holdingView.scrollUp();
	}

	@Override
	public final void onSwipeDown() {
		if (holdingView != null)
			holdingView.scrollDown();
	}

	@Override
	public final void onMenuItemSelected(int featureId) {
		switch (featureId) {
		case R.id.deal:// 报单
			// The selected row indexes queryResult, so code "1036" and account "1019" come from
			// the last parsed reply and open EntrustNew.
			if (rowCount != 0) {
				int rowIndex = holdingView.getSelectedRow();
				Bundle bundle = new Bundle();
				bundle.putInt("screenId", 1);

				bundle.putString("scode", queryResult.getString(rowIndex,
						"1036"));
				bundle.putString("saccount", queryResult.getString(rowIndex,
						"1019"));
				this.openScreenWithExtras(EntrustNew.class, bundle);
			}
			break;
		case R.id.desc:// 详情
			this.prepareData();
			break;
		default:
		}
	}

	@Override
	public final boolean canExit() {
		boolean canFlip = true;

		// pageAction 2 with rows before this page steps back one page; the method returns false
		// when no page move applies.
		if (holdingView.pageAction == 2 && rowOffset > 0) {
			// 向前翻页
			rowOffset -= pageSize;
			// Clamps at zero, e.g. offset 10 with pageSize 20 gives -10, then 0.
			rowOffset = rowOffset < 0 ? 0 : rowOffset;

			// 清空表格
			holdingView = new TableView(this);
			// A fresh table clears the old rows while the new page loads.
			holdingView.setHeaders(columnTitles);
			container.removeAllViews();
			container.addView(holdingView);

			requestPage();
		} else if (holdingView.pageAction == 3 && rowOffset
						+ pageSize < totalRows) {
			rowOffset += pageSize;
			// 清空表格
			holdingView = new TableView(this);
			holdingView.setHeaders(columnTitles);
			container.removeAllViews();
			container.addView(holdingView);

			requestPage();
		} else if (holdingView.pageAction == 2 && rowOffset == 0) {
			// On the first page, backward paging flips toggleFlag and reloads the first page.
			toggleFlag = (byte) (toggleFlag == 0 ? 1 : 0);
			// 清空表格
			holdingView = new TableView(this);
			holdingView.setHeaders(columnTitles);
			container.removeAllViews();
			container.addView(holdingView);

			requestPage();
		} else {
			canFlip = false;
		}

		return canFlip;
	}

	@Override
	public final void prepareData() {
		// Builds one "title: value" line per column, using "-" for missing values, and passes the
		// text as "str" to the Cancel screen.
		if (rowCount != 0) {
			int rowIndex = holdingView.getSelectedRow();
			String[] v = cellValues[rowIndex];
			StringBuffer sb = new StringBuffer();
			String text;
			for (int i = 0; i < columnTitles.length; i++) {
				text = v[i];
				if (text == null)
					text = "-";
				sb.append("\n").append(columnTitles[i]).append(": ").append(text);
			}
			Bundle bundle = new Bundle();
			bundle.putString("str", sb.toString());
			this.openScreenWithExtras(Cancel.class, bundle);
		}
	}

	protected int recordCount = 0;
	/**
	 * 加入新的二维数组记录表格数据
	 */
	public String[][] cellValues = null;
	public int[][] cellTypes = null;
}
