/*
 * Shows a trade account's capital as a table and lets the user open a detail screen for one row.
 * initViews builds the TableView with column headers and sends one trade request tagged 2.
 * handleData parses the reply that carries marker 2 into cellValues and cellFlags and hands them
 * to the table. Key, touch and menu input go to the table, and the center key or the operation
 * menu item calls prepareData. prepareData reads the selected row and passes its text to Cancel,
 * but only after handleData has set a non-zero rowCount.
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

import java.lang.reflect.Array;

public class CapitalTable
	extends WindowsManager
{
	private FrameLayout container;
	private TableView tableView;
	/**
	 * Headers come from TradeLogin when it has them, otherwise from these five defaults.
	 * columnIds[j] is the response key for columnNames[j], so both arrays must keep the same
	 * length and order.
	 */
	String[] columnNames = TradeLogin.values11105 == null ? new String[] { "币种名称", "资金余额", 
	  "可用资金", "股票市值", "资产总值" } : TradeLogin.values11105;
	String[] columnIds = TradeLogin.keys11105 == null ? new String[] { "1028", "1077", "1078", 
	  "1065", "1087" } : TradeLogin.keys11105;
	
	protected TradeResponse lastResult;
	
	protected boolean enabled = true;
	/**
	 * rowCount stays 0 until a successful reply, which stops prepareData from indexing cellValues
	 * before data arrives.
	 */
	protected int rowCount = 0;
	protected int sortIndex = 0;
	protected int totalCount = 0;
	public String[][] cellValues = null;
	public int[][] cellFlags = null;
	
	@Override
	public final void initViews()
	{
		this.screenId = 3059;
		setContentView(R.layout.trade_capital_table);
		this.container = ((FrameLayout)findViewById(R.id.capital_table_layout));
		this.tableView = new TableView(this);
		this.tableView.setHeaders(this.columnNames);
		this.container.addView(this.tableView);
		TradeResponse localTradeRequest = TradeRequest.createRequest("11104").put("1028", "").put("1234", "1");
		TradePacket3[] arrayOfTradePacket3 = { new TradePacket3(localTradeRequest.toBytes()) };
		// The id 2 given here comes back as the response marker that handleData checks before
		// parsing.
		sendRequestWithId(new Request2(arrayOfTradePacket3, 21000, this.screenId), 2);
	}
	
	@Override
	public final void onTimer() {
    if (this.tableView != null) {
      // postInvalidate only queues a redraw and may be called from any thread.
      this.tableView.postInvalidate();
    }
    
	}
	
	@Override
	public final void releaseResources()
	{
	}
	
	@Override
	public final void buildMenu(Menu paramMenu)
	{
		super.inflateMenu(R.menu.trade_cancel, paramMenu);
	}
	
	@Override
	public final void onTouchAction(MotionEvent paramMotionEvent)
	{
		if (this.tableView != null)
		{
			int i = (int)paramMotionEvent.getX();
			// touch position relative to the table, below the screen's top offset
			int j = (int)paramMotionEvent.getY() - AppGlobals.contentTop;
			// Action 0 is ACTION_DOWN, so only the first press moves the selection.
			if (paramMotionEvent.getAction() == 0) {
        this.tableView.selectAt(i, j);
      }
		}
	}
	
	@Override
	public final void handleException(Exception paramException) {}
	
	@Override
	public final void handleData(Response paramResponse)
	{
		// This is cleared first so the table never offers further pages, which matches the fixed
		// "1/1" title.
		this.tableView.setHasMore(false);
		TradePacket3[] arrayOfTradePacket3 = paramResponse.getTradeItems();
		// A reply with marker -1369 is ignored entirely. On any other marker, a null packet array
		// shows the centered connection-failure toast.
		if (paramResponse.getMarker() != -1369)
		{
			if (arrayOfTradePacket3 == null)
			{
				Toast localToast1 = Toast.makeText(this, "　　连接失败，请重试!", 0);
				localToast1.setGravity(17, 0, 0);
				localToast1.show();
			}
			else if (paramResponse.getMarker() == 2) {
				if (arrayOfTradePacket3 == null)
				{
					Toast localToast2 = Toast.makeText(this, "　　连接失败，请重试!", 0);
					localToast2.setGravity(17, 0, 0);
					localToast2.show();
				}
				else
				{
					// Only the first packet of the reply is parsed.
					TradeResponse localTradeResponse = TradeResponse.parse(arrayOfTradePacket3[0].getData());
					if (!localTradeResponse.isSuccess())
					{
						Toast localToast3 = Toast.makeText(this, localTradeResponse.getErrorMessage(), 0);
						localToast3.setGravity(17, 0, 0);
						localToast3.show();
					}
					else
					{
						this.rowCount = localTradeResponse.getRowCount();
						// Both arrays are sized rowCount by the column count, so with zero rows
						// they stay empty and the table shows its empty state instead.
						this.cellValues = ((String[][])Array.newInstance(String.class, new int[] { this.rowCount, this.columnNames.length }));
						this.cellFlags = ((int[][])Array.newInstance(Integer.TYPE, new int[] { this.rowCount, this.columnNames.length }));
						if (this.rowCount > 0)
						{
							this.totalCount = localTradeResponse.getInt("1289");
							this.cellValues = ((String[][])Array.newInstance(String.class, new int[] { this.rowCount, this.columnNames.length }));
							for (int i = 0; i < this.rowCount; i++)
							{
								for (int j = 0; j < this.columnNames.length; j++) {
									// Cell (i, j) holds row i's value for key columnIds[j]. For
									// example, with the default columns, row 0 column 1 reads key
									// "1077".
									this.cellValues[i][j] = localTradeResponse.getString(i, this.columnIds[j]);
								}
							}
							this.lastResult = localTradeResponse;
							for (int k = 0; k < this.rowCount; k++)
							{
								// Each cell's flag is its column's color, looked up by column
								// index and repeated for every row.
								this.cellFlags[k][0] = TradeRequest.getColumnColor(0);
								for (int m = 1; m < this.columnNames.length; m++) {
									this.cellFlags[k][m] = TradeRequest.getColumnColor(m);
								}
							}
							this.tableView.setColumnKeys(this.columnIds);
							this.tableView.setData(this.cellValues, this.cellFlags);
						}
						else
						{
							this.tableView.showEmpty();
						}
						super.setTitle("资产查询1/1");
					}
				}
			}
		}
	}
	
	int lastKeyCode;
	
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
		// lastKeyCode holds the key currently held down and is reset to 0 in onKeyUp.
		this.lastKeyCode = paramInt;
		if (this.tableView != null) {
      this.tableView.onKeyPressed(paramInt);
    }
    // KEYCODE_DPAD_CENTER
    if (paramInt == 23) {
      prepareData();
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
	}
	
	@Override
	public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
	{
		this.lastKeyCode = 0;
		if (this.tableView != null) {
      this.tableView.onKeyReleased();
    }
    return super.onKeyUp(paramInt, paramKeyEvent);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent)
	{
		// The gesture detector sees every event first, and the event is consumed whether or not
		// the table exists.
		this.gestureDetector.onTouchEvent(paramMotionEvent);
		if (this.tableView != null)
		{
			int i = paramMotionEvent.getAction();
			int j = (int)paramMotionEvent.getX();
			int k = (int)paramMotionEvent.getY();
			// Cases 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE, and other actions are
			// ignored. y is shifted by contentTop into table coordinates.
			switch (i)
			{
			case 0: 
				this.tableView.onTouchDown(j + 0, k - AppGlobals.contentTop);
				break;
			case 1: 
				this.tableView.onTouchUp(j + 0, k - AppGlobals.contentTop);
				break;
			case 2: 
				this.tableView.onTouchMove(j + 0, k - AppGlobals.contentTop);
			}
			return true;
		}
		else
		{
			return true;
		}
	}


	@Override
	public final void onMenuItemSelected(int paramInt)
	{
		switch (paramInt)
		{
		case R.id.trade_menu_operation: 
			prepareData();
		}
	}

	@Override
	public final void prepareData()
	{
		if (this.rowCount == 0) {
      return;
    }
    // getSelectedRow is used directly as an index, so it must fall in 0..rowCount-1.
    String[] arrayOfString = this.cellValues[this.tableView.getSelectedRow()];
    StringBuffer localStringBuffer = new StringBuffer();
    for (int i = 0; i < this.columnNames.length; i++)
    {
      String str = arrayOfString[i];
      if (str == null) {
        str = "-";
      }
      // Each column becomes a newline-prefixed "name: value" line, with null shown as "-". For
      // example, an empty first cell gives "\n币种名称: -".
      localStringBuffer.append("\n").append(this.columnNames[i]).append(": ").append(str);
    }
    Bundle localBundle = new Bundle();
    localBundle.putString("str", localStringBuffer.toString());
    // The assembled text reaches Cancel under the key "str".
    openScreenWithExtras(Cancel.class, localBundle);
	}
}
