/*
 * Shows the account's holdings in a TableView with stock name, available shares and profit/loss
 * columns. initViews sets the layout and calls init, which creates the table and sends an "11146"
 * request for 20 rows with marker 2. handleData fills cells from fieldIds on a marker-2 success,
 * colors them and attaches the table to the container. Touch and key events go to the table with y
 * shifted by AppGlobals.contentTop. The center key or the ml_details item calls prepareData, which
 * opens EntrustNew for the selected row.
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
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.util.Logger2;

public class EntrustHolding extends WindowsManager {


	private TableView tableView;

	protected TradeResponse entrustResult;
	protected boolean loadEnabled = true;
	/**
	 * Row count of the last successful reply; prepareData does nothing while it is 0.
	 */
	protected int count = 0;
	protected int startPos = 0;
	protected int totalCount = 0;

	private String[] headers = { "股票名称", "可用股数","买卖盈亏"};
	/**
	 * Matched to headers by index: fieldIds[j] fills column j of every row.
	 */
	private String[] fieldIds = { "1037", "1061", "1064"};

	private FrameLayout container;

	public String[][] cells = null;
	/**
	 * cells and types are reallocated as count × headers.length on each successful reply.
	 */
	public int[][] types = null;

	/**
	 * Colors depend only on the column index, so every row gets the same colors; types must
	 * already hold count rows.
	 */
	private void fillTableData() {
		for (int i = 0; i < count; i++) {
			types[i][0] = TradeRequest.getColumnColor(0);

			for (int j = 1; j < headers.length; j++) {
				types[i][j] = TradeRequest.getColumnColor(j);
			}

		}
	}

	/**
	 * Needs setContentView to have run so that R.id.container exists. The table is created before
	 * the request goes out, so handleData can fill it.
	 */
	private void init() {
		container = (FrameLayout) findViewById(R.id.container);
		tableView = new TableView(this);
		tableView.setHeaders(headers);
		// 发送请求
		TradeResponse entrustHolding = TradeRequest.createRequest("11146").put("1019", "").put("1036", "").put("1206", startPos).put("1277", 20);
		TradePacket3[] pks = { new TradePacket3(entrustHolding.toBytes()) };
		Request2 request = new Request2(pks, 21000, screenId);
		sendRequestWithId(request, 2); // 发送请求

	}

	@Override
	public final void initViews() {
		screenId = 3073;
		setContentView(2130903259);
		init();
	}
	@Override
	public final void onTimer() {
		// postInvalidate can be called from a non-UI thread and redraws the table on each timer
		// tick.
		if (tableView != null) {
			tableView.postInvalidate();
		}
	}
	
	@Override
	public final void handleException(Exception e) {
	}
	
	@Override
	public final void releaseResources() {
	}

	@Override
	public final void buildMenu(Menu menu) {
		super.inflateMenu(2131427335, menu);
	}
	
	
	@Override
	public final void onTouchAction(MotionEvent event) {
		if (tableView != null) {
			int lx = (int) event.getX();
			int ly = (int) event.getY();
			// The vertical position is shifted by AppGlobals.contentTop before being passed to the
			// table.
			int windowY = ly - AppGlobals.contentTop;

			// Only a press selects a row; move and release are ignored on this path.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				tableView.selectAt(lx, windowY);
			}
		}
	}
	
	@Override
	public final void handleData(Response response) {

		TradePacket3[] result = response.getTradeItems();
		if (response.getMarker() == -1369) {
			return;
		}
		if (result == null) {
			Toast toast = Toast.makeText(this, "　　连接失败，请重试!",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		} else if (response.getMarker() == 2) {

			if (result != null) {
				TradeResponse entrustHoldingResponse = TradeResponse
						.parse(result[0].getData());
				if (entrustHoldingResponse.isSuccess()) {

					count = entrustHoldingResponse.getRowCount();
					cells = new String[count][headers.length];
					types = new int[count][headers.length];
					System.out.println("count: " + count);
					// With zero rows the table gets null cells and an empty types array.
					if (count > 0) {
						this.totalCount = entrustHoldingResponse.getInt("1289");

						for (int i = 0; i < count; i++) {
							for (int j = 0; j < headers.length; j++) {
								String value = entrustHoldingResponse.getString(i,
										fieldIds[j]);
								cells[i][j] = value;
							}
						}
						// Kept so prepareData can read field "1036" for the selected row index.
						entrustResult = entrustHoldingResponse;
						fillTableData();
						tableView.setData(cells, types);
					} else {
						tableView.setData(null, types);
					}
					Logger2.trace();
					 container.addView(tableView);
				} else {
					Toast toast = Toast.makeText(this,
							entrustHoldingResponse.getErrorMessage(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
			} else {
				Toast toast = Toast.makeText(this, "　　连接失败，请重试!",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}

		}
	}
	
	/**
	 * Last key held down, reset to 0 on key up.
	 */
	int keyCode = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		System.out.println("keyCode=" + keyCode);
		this.keyCode = keyCode;
		if (tableView != null)
			tableView.onKeyPressed(keyCode);
		// The center key opens details the same way as the ml_details menu item.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			prepareData();
		}
		
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		System.out.println("release=" + keyCode);
		this.keyCode = 0;
		if (tableView != null)
			tableView.onKeyReleased();
		return super.onKeyUp(keyCode, keyEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (tableView != null) {
			int action = event.getAction();
			int lx = (int) event.getX();
			int ly = (int) event.getY();
			int windowX = lx + 0;
			int windowY = ly - AppGlobals.contentTop;
			switch (action) {
			case MotionEvent.ACTION_MOVE:
				tableView.onTouchMove(windowX, windowY);
				break;
			case MotionEvent.ACTION_DOWN:
				tableView.onTouchDown(windowX, windowY);
				break;
			case MotionEvent.ACTION_UP:
				tableView.onTouchUp(windowX, windowY);
				break;
			}
			// Every event also reaches the gesture detector, and returning true consumes all
			// touches on this screen.
			gestureDetector.onTouchEvent(event);
		}
		return true;

	}

	@Override
	public final void onMenuItemSelected(int itemId) {
		System.out.println("id " + itemId );
		switch (itemId) {
		case R.id.ml_details:
			prepareData();
			break;
		}

	}

	@Override
	public final void prepareData() {
		// entrustResult stays null until a reply with rows arrives, and this guard keeps it from
		// being read before then.
		if (this.count == 0)
			return;
		int row = tableView.getSelectedRow();
		Bundle bundle = new Bundle();
		// EntrustNew receives screenId 1 and the selected row's "1036" value as "scode".
		bundle.putInt("screenId", 1);
		bundle.putString("scode", entrustResult.getString(row, "1036"));
		this.openScreenWithExtras(EntrustNew.class, bundle);
	}

}
