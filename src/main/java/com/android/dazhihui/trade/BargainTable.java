/*
 * Shows today's trades in a paged TableView. initViews builds the table and calls requestPage,
 * which sends a "11140" request with the current offset, page size and sort direction. handleData
 * parses replies with marker 2 into cellTexts and cellTypes by column code, then updates the
 * has-more flag and the "current/total" title. canExit, depending on the table's pageAction, swaps
 * in a new TableView and requests the previous or next page, or flips the sort at the first page.
 * Keys, touches and swipes go to the table, and the centre key or the quotes menu item opens
 * MinuteScreen for the selected row.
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
import com.android.dazhihui.view.MinuteScreen;

import java.lang.reflect.Array;

/**
 * 当日成交查询表格
 * 
 */
public class BargainTable extends WindowsManager {

	/**
	 * Kept from the last successful non-empty reply; prepareData reads the selected row's codes
	 * from it.
	 */
	protected TradeResponse queryResult;
	int keyCode;
	private TableView pageView;
	// 分页滚屏
	private FrameLayout pageContainer;
	/**
	 * pageOffset is the index of the first record requested; pageSize is taken from
	 * AppGlobals.tradePageSize when the screen is constructed.
	 */
	private int totalRecords, totalPages, currentPage, pageSize = AppGlobals.tradePageSize, pageOffset = 0;
	/**
	 * Sent as field "1217"; canExit toggles it between 1 and 0.
	 */
	private byte sortDirection = 1;
	// 表头名称
	private String[] columnTitles = TradeLogin.values11141 != null ? TradeLogin.values11141 : new String[] { "股票名称", "成交数量", "成交价格",
			"买卖类别", "成交时间", };
	// 表头key
	private String[] columnCodes = TradeLogin.keys11141 != null ? TradeLogin.keys11141 : new String[] { "1037", "1047", "1048", "1026", "1046", };

	// 第一次加载变量
	protected boolean firstLoad = true;
	/**
	 * rowCount is the number of rows in the last successful reply, and prepareData treats 0 as
	 * nothing to select; recordCount is the total from field "1289" and is only updated when a
	 * reply has rows.
	 */
	protected int rowCount = 0, unusedCount = 0, recordCount = 0;
	// 数据列表
	public String[][] cellTexts = null;
	// 类型列表
	public int cellTypes[][] = null;

	/**
	 * handleData only processes replies whose marker is 2, the same value passed here as the
	 * request id.
	 */
	private void requestPage() {
		TradeResponse request = TradeRequest.createRequest("11140").put("1206", this.pageOffset).put("1277", this.pageSize)
				.put("1217", Integer.toString(sortDirection)).put("1036", "").put("1026", "");
		TradePacket3[] packets = { new TradePacket3(request.toBytes()) };
		Request2 tRequest = new Request2(packets, 21000, this.screenId);
		sendRequestWithId(tRequest, 2);
	}

	@Override
	public final void initViews() {
		screenId = 3056;
		// 1、添加表格
		setContentView(R.layout.trade_pagegrid_screen);
		this.pageContainer = (FrameLayout) findViewById(R.id.pagegridroot);
		this.pageView = new TableView(this);
		this.pageView.setHeaders(this.columnTitles);
		this.pageContainer.addView(this.pageView);
		// The first page is requested at once, with offset 0.
		requestPage();
	}

	@Override
	public final void onTimer() {
		// Called periodically, and redraws the table from a non-UI-safe call.
		if (this.pageView != null) {
			this.pageView.postInvalidate();
		}
	}

	@Override
	public final void releaseResources() {
	}

	@Override
	public final void buildMenu(Menu menu) {
		super.inflateMenu(R.menu.precious_metal_menu, menu);
	}

	@Override
	public final void onTouchAction(MotionEvent event) {
		if (this.pageView != null) {
			int x = (int) event.getX();
			// y is made relative to the content area; only ACTION_DOWN selects a row.
			int y = (int) event.getY() - AppGlobals.contentTop;
			if (event.getAction() == 0/* ACTION_DOWN */) {
				this.pageView.selectAt(x, y);
			}
		}
	}

	@Override
	public final void handleException(Exception e) {
	}

	@Override
	public final void handleData(Response response) {
		// Cleared on every reply, and set again only when a successful reply fills a whole page.
		pageView.setHasMore(false);
		TradePacket3[] packets = response.getTradeItems();
		// Replies with marker -1369 are ignored.
		if (response.getMarker() == -1369) {
		} else if (packets == null) {
			// 各种错误，包括断线请求失败
			Toast toast = Toast.makeText(this, "\u3000\u3000连接失败，请重试!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {// 没有错误，进行常规处理
			if (response.getMarker() == 2) {
				if (packets == null) {
					// 打印错误
					Toast toast = Toast.makeText(this, "\u3000\u3000连接失败，请重试!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// 处理包
					TradeResponse tradeResponse = TradeResponse.parse(packets[0].getData());
					if (!tradeResponse.isSuccess()) {
						// 打印错误
						Toast toast = Toast.makeText(this, tradeResponse.getErrorMessage(), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						// 成功，进行成功处理
						this.rowCount = tradeResponse.getRowCount();
						// Arrays are rows × columns, with the width taken from columnTitles, so
						// columnCodes must be at least as long.
						this.cellTexts = (String[][]) Array.newInstance(String.class, new int[] { this.rowCount, columnTitles.length });
						this.cellTypes = (int[][]) Array.newInstance(int.class, new int[] { this.rowCount, this.columnTitles.length });
						if (this.rowCount > 0) {
							this.recordCount = tradeResponse.getInt("1289");
							this.cellTexts = (String[][]) Array.newInstance(String.class, new int[] { this.rowCount, columnTitles.length });
							for (int row = 0; row < this.rowCount; row++) {
								for (int col = 0; col < this.columnTitles.length; col++) {
									// Each cell is looked up by row index and that column's code.
									this.cellTexts[row][col] = tradeResponse.getString(row, this.columnCodes[col]);
								}
							}
							this.queryResult = tradeResponse;
							for (int row2 = 0; row2 < this.rowCount; row2++) {
								// Cell colors depend only on the column index, so every row is
								// colored alike.
								this.cellTypes[row2][0] = TradeRequest.getColumnColor(0);
								for (int col2 = 1; col2 < this.columnTitles.length; col2++) {
									this.cellTypes[row2][col2] = TradeRequest.getColumnColor(col2);
								}
							}
							this.pageView.setColumnKeys(this.columnCodes);
							this.pageView.setData(this.cellTexts, this.cellTypes);
						} else {
							this.pageView.showEmpty();
						}
						// A full page implies more may follow; with pageSize 20, 20 rows set
						// has-more and 19 do not.
						if (this.rowCount == pageSize)
							this.pageView.setHasMore(true);
						this.totalRecords = this.recordCount;
						// Ceiling division: 45 records at 20 per page gives 2, plus 1 for the
						// remainder, so 3 pages; offset 40 gives page 40/20+1 = 3, and the title
						// reads 3/3.
						this.totalPages = this.totalRecords / this.pageSize;
						if (this.totalRecords % this.pageSize != 0)
							this.totalPages++;
						this.currentPage = this.pageOffset == 0 ? 1 : this.pageOffset / this.pageSize + 1;
						// Forced to at least 1, so an empty result shows 1/1.
						if (this.totalPages == 0)
							this.totalPages = 1;
						super.setTitle("当日成交" + this.currentPage + "/" + this.totalPages);
					}
				}
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger2.log("keyCode=" + keyCode);
		// Held while the key is down; onKeyUp resets it to 0.
		this.keyCode = keyCode;
		switch (this.keyCode) {
			// 23 is the D-pad centre key, which opens the selected stock just as the menu item
			// does.
			case 23:
				this.prepareData();
				break;
			default:
				if (this.pageView != null) {
					this.pageView.onKeyPressed(keyCode);
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		this.keyCode = 0;
		if (this.pageView != null) {
			this.pageView.onKeyReleased();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger2.log("touch begin");
		// Every event reaches the gesture detector first, even when there is no table.
		android.view.GestureDetector gv = this.gestureDetector;
		gv.onTouchEvent(event);

		if (this.pageView == null) {
			return true;
		}
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		x += 0;
		// y is shifted by AppGlobals.contentTop just as in onTouchAction, so both touch paths hand the
		// table the same coordinates.
		y -= AppGlobals.contentTop;
		switch (action) {
			case 0:
				this.pageView.onTouchDown(x, y);
				break;
			case 1:
				this.pageView.onTouchUp(x, y);
				break;
			case 2:
				this.pageView.onTouchMove(x, y);
				break;
		}
		Logger2.log("touch end");
		return false;
	}

	@Override
	public final void onSwipeUp() {
		if (this.pageView != null) {
			this.pageView.scrollUp();
		}
	}

	@Override
	public final void onSwipeDown() {
		if (this.pageView != null) {
			this.pageView.scrollDown();
		}
	}

	@Override
	public final void onMenuItemSelected(int itemId) {
		switch (itemId) {
			case R.id.quotes:
				this.prepareData(); // 准备数据
				break;
		}
	}

	@Override
	public final boolean canExit() {
		boolean consumed = false;
		// pageAction 2 goes back one page, clamped at 0: offset 10 with size 20 becomes 0. At
		// offset 0 it instead flips sortDirection and reloads. A fresh TableView replaces the old
		// one, so old rows vanish until handleData fills the new table.
		if (this.pageView.pageAction == 2) {
			if (BargainTable.this.pageOffset > 0) {
				BargainTable.this.pageOffset -= pageSize;
				BargainTable.this.pageOffset = BargainTable.this.pageOffset >= 0 ? BargainTable.this.pageOffset : 0;
				BargainTable.this.pageView = new TableView(BargainTable.this);
				BargainTable.this.pageView.setHeaders(BargainTable.this.columnTitles);
				BargainTable.this.pageContainer.removeAllViews();
				BargainTable.this.pageContainer.addView(BargainTable.this.pageView);
				BargainTable.this.requestPage();
				consumed = true;
			} else if (this.pageOffset == 0) {
				sortDirection = (byte) (sortDirection == 0 ? 1 : 0);
				BargainTable.this.pageView = new TableView(BargainTable.this);
				BargainTable.this.pageView.setHeaders(BargainTable.this.columnTitles);
				BargainTable.this.pageContainer.removeAllViews();
				BargainTable.this.pageContainer.addView(BargainTable.this.pageView);
				BargainTable.this.requestPage();
				consumed = true;
			}
		} else if (this.pageView.pageAction == 3) {
			// Moves forward only while records remain: with 45 records and size 20, offset 40
			// stops because 60 is not below 45.
			if (this.pageOffset + pageSize < this.totalRecords) {
				BargainTable.this.pageOffset += pageSize;
				BargainTable.this.pageView = new TableView(BargainTable.this);
				BargainTable.this.pageView.setHeaders(BargainTable.this.columnTitles);
				BargainTable.this.pageContainer.removeAllViews();
				BargainTable.this.pageContainer.addView(BargainTable.this.pageView);
				BargainTable.this.requestPage();
				consumed = true;
			}
		}
		// True only when a new page request was sent.
		return consumed;
	}

	@Override
	public final void prepareData() {
		if (this.rowCount == 0) {
			return;
		}
		// The stock code is a market prefix derived from field "1003" of the selected row, plus
		// that row's field "1036"; it is stored in ScreenState and passed with an empty name to
		// MinuteScreen.
		String code = queryResult.getString(this.pageView.getSelectedRow(), "1003");
		ScreenState.stockCode = TradeRequest.getMarketPrefix(code) + this.queryResult.getString(this.pageView.getSelectedRow(), "1036");
		Bundle bundle = new Bundle();
		bundle.putString("code", ScreenState.stockCode);
		bundle.putString("name", "");
		openScreenWithExtras(MinuteScreen.class, bundle);

	}
}
