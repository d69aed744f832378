/*
 * Fetches one page of fund trade history for a date range passed in the launching intent and shows
 * it in a TableView. initViews reads sdate and edate, builds the table and calls queryHistory,
 * which sends request 11912 with the dates, pageOffset and pageSize; handleData parses the reply
 * into cellValues and cellStyles, fills the table and sets the title to current page over page
 * count. Paging runs through canExit: when the table's pageAction asks for another page,
 * pageOffset moves by pageSize, a fresh TableView replaces the old one and the query is resent.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.TableView;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.util.Logger2;

public class FundBargainTable extends WindowsManager 
{
	  /**
	   * Step between pages and divisor in handleData's page arithmetic, so it must be nonzero.
	   */
	  private int pageSize = AppGlobals.tradePageSize;
	  /**
	   * Record offset sent under key 1206; canExit moves it in steps of pageSize and clamps it at
	   * zero.
	   */
	  private int pageOffset = 0;
	  private byte sortOrder = 1;
	  /**
	   * Parallel to columnKeys: column j shows the reply field named columnKeys[j], and both
	   * arrays are indexed up to columnNames.length.
	   */
	  String[] columnNames;
	  String[] columnKeys;
	  protected TradeResponse lastResult;
	  protected boolean loaded = true;
	  protected int rowCount = 0;
	  protected int sortColumn = 0;
	  protected int totalCount = 0;
	  public String[][] cellValues = null;
	  public int[][] cellStyles = null;
	  int lastKeyCode;
	  private int currentPage;
	  private int pageCount;
	  /**
	   * Copied from totalCount in handleData; canExit checks it to decide whether a next page
	   * exists.
	   */
	  private int totalRecords;
	  private FrameLayout tableContainer;
	  private TableView tableView;
	  private String startDate;
	  private String endDate;


	  public FundBargainTable()
	  {
	    // Each array falls back to its default independently, so TradeLogin must supply names and
	    // keys of matching length.
	    this.columnNames = (TradeLogin.values11913 == null ? new String[] { "基金名称", "申请日期", "成交份额", "委托类别", "预约日期", "基金代码" } : TradeLogin.values11913);

	    this.columnKeys = (TradeLogin.keys11913 == null ? new String[] { "1091", "1045", "1112", "1027", "1287", "1090" } : TradeLogin.keys11913);
	  }

	  private void queryHistory() {
	    TradeResponse localTradeRequest = TradeRequest.createRequest("11912").put("1022", this.startDate).put("1023", this.endDate).put("1206", this.pageOffset).put("1277", this.pageSize);
	    TradePacket3[] arrayOfPacket = new TradePacket3[1];
	    arrayOfPacket[0] = new TradePacket3(localTradeRequest.toBytes());
	    // The request is sent with marker 2, the only marker handleData goes on to parse.
	    super.sendRequestWithId(new Request2(arrayOfPacket, 21000, this.screenId), 2);
	  }

	  @Override
	  public final void initViews()
	  {
	    // Assumes the intent carries extras holding sdate and edate; the query is sent last, once
	    // tableView exists for handleData to fill.
	    Bundle localBundle = getIntent().getExtras();
	    this.startDate = localBundle.getString("sdate");
	    this.endDate = localBundle.getString("edate");
	    this.screenId = 3063;
	    setContentView(2130903259);
	    this.tableContainer = ((FrameLayout)findViewById(2131494091));
	    this.tableView = new TableView(this);
	    this.tableView.setHeaders(this.columnNames);
	    this.tableContainer.addView(this.tableView);
	    queryHistory();
}

	@Override
	public final void onTimer()
	  {
	    // Repaints the table on every timer tick once it exists.
	    if (this.tableView != null)
	      this.tableView.postInvalidate();
	  }

	  @Override
	  public final void releaseResources()
	  {
	  }

	  @Override
	  public final void buildMenu(Menu paramMenu)
	  {
	  }

	  @Override
	  public final void onTouchAction(MotionEvent paramMotionEvent)
	  {
	    if (this.tableView != null)
	    {
	      int i = (int)paramMotionEvent.getX();
	      // The y coordinate is shifted by AppGlobals.contentTop before the table sees it, and only
	      // ACTION_DOWN (0) is a tap.
	      int j = (int)paramMotionEvent.getY() - AppGlobals.contentTop;
	      switch (paramMotionEvent.getAction())
	      {
	      case 0:
	        this.tableView.selectAt(i, j);
	        return;
	      }return;
	    }

	    
	  }

	  @Override
	  public final void handleException(Exception paramException)
	  {
	  }

	  @Override
	  public final void handleData(Response paramResponse)
	  {
	    // Cleared first so any early return below leaves the table without a "more" flag.
	    this.tableView.setHasMore(false);
	    TradePacket3[] arrayOfTradePacket3 = paramResponse.getTradeItems();
	    // Responses with marker -1369 are dropped silently, and a reply with no trade packets
	    // shows a "connection failed, please retry" toast.
	    if (paramResponse.getMarker() == -1369)
	      return;
	    if (arrayOfTradePacket3 == null)
	    {
	      Toast localToast15 = Toast.makeText(this, "　　连接失败，请重试!", 0);
	      localToast15.setGravity(17, 0, 0);
	      localToast15.show();
	      return;
	    }
	    if (paramResponse.getMarker() != 2)
	      return;
	    if (arrayOfTradePacket3 == null)
	    {
	      Toast localToast14 = Toast.makeText(this, "　　连接失败，请重试!", 0);
	      localToast14.setGravity(17, 0, 0);
	      localToast14.show();
	      return;
	    }
	    // Only the first packet is parsed; on failure the server's error message is shown and the
	    // previous table contents stay.
	    TradeResponse localTradeResponse = TradeResponse.parse(arrayOfTradePacket3[0].getData());
	    if (!localTradeResponse.isSuccess())
	    {
	      Toast localToast13 = Toast.makeText(this, localTradeResponse.getErrorMessage(), 0);
	      localToast13.setGravity(17, 0, 0);
	      localToast13.show();
	      return;
	    }
	    // With zero rows the arrays are empty, totalCount keeps its earlier value and the table
	    // shows its empty state.
	    this.rowCount = localTradeResponse.getRowCount();
	    this.cellValues = new String[this.rowCount][this.columnNames.length];
	    this.cellStyles = new int[this.rowCount][this.columnNames.length];
	    if (this.rowCount > 0)
	    {
	      this.totalCount = localTradeResponse.getInt("1289");
	      this.cellValues = new String[this.rowCount][this.columnNames.length];
	      for (int i = 0; i < this.rowCount; i++)
	      {
	        for (int j = 0; j < this.columnNames.length; j++)
	          this.cellValues[i][j] = localTradeResponse.getString(i, this.columnKeys[j]);
	      }
	      this.lastResult = localTradeResponse;
	      for (int k = 0; k < this.rowCount; k++)
	      {
	        // Each cell's color depends only on its column index.
	        this.cellStyles[k][0] = TradeRequest.getColumnColor(0);
	        for (int m = 1; m < this.columnNames.length; m++)
	          this.cellStyles[k][m] = TradeRequest.getColumnColor(m);
	      }
	      this.tableView.setColumnKeys(this.columnKeys);
	      this.tableView.setData(this.cellValues, this.cellStyles);
	    }
	    else
	    {
	      this.tableView.showEmpty();
	    }
	    // A full page means further records may follow
	    if (this.rowCount == this.pageSize)
	      this.tableView.setHasMore(true);
	    this.totalRecords = this.totalCount;
	    // Ceiling division: 45 records with pageSize 20 give 2 pages plus a remainder of 5, so 3
	    // pages.
	    this.pageCount = (this.totalRecords / this.pageSize);
	    if (this.totalRecords % this.pageSize != 0)
	      this.pageCount = (1 + this.pageCount);
	    // Offset 40 with pageSize 20 gives page 3; an empty result forces pageCount to 1 so the
	    // title reads 1/1.
	    if (this.pageOffset == 0)
	      this.currentPage = 1;
	    else
	      this.currentPage = (1 + this.pageOffset / this.pageSize);
	    if (this.pageCount == 0)
	      this.pageCount = 1;
	    super.setTitle("基金历史成交" + this.currentPage + "/" + this.pageCount);
	  }

	  @Override
	  public final void onSwipeUp()
   {
       // Swipes only scroll the current table, and do nothing before it exists.
       if (this.tableView != null)
         this.tableView.scrollUp();
   }

	  @Override
	  public final void onSwipeDown()
	  {
	    if (this.tableView != null)
	      this.tableView.scrollDown();
	  }
     @Override
     public final void onMenuItemSelected(int paramInt)
     {
     }
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent msg)
     {
         // Key 23 is KEYCODE_DPAD_CENTER and calls prepareData; any other key goes to the table,
         // and every key still reaches the superclass.
         Logger2.log("keyCode=" + keyCode);
         this.lastKeyCode = keyCode;
         switch (this.lastKeyCode)
         {
         case 23:
           prepareData();
           break;
         default:
           if (this.tableView != null)
             this.tableView.onKeyPressed(keyCode);
         }
         return super.onKeyDown(keyCode, msg);
       }
       @Override
       public boolean onKeyUp(int keyCode, KeyEvent msg)
       {
         // Clears the remembered key and tells the table the key was released.
         this.lastKeyCode = 0;
         if (this.tableView != null)
           this.tableView.onKeyReleased();
         return super.onKeyUp(keyCode, msg);
       }
       
       @Override
       public boolean onTouchEvent(MotionEvent event)
       {
         boolean bool1;
         Logger2.log("touch begin");
         // The gesture detector sees every event first; without a table the event counts as
         // handled, otherwise it is passed on with y shifted by contentTop and false is returned.
         gestureDetector.onTouchEvent(event);
         if (this.tableView == null)
         {
           bool1 = true;
         }
         else
         {
           int j = event.getAction();
           int k = (int)event.getX();
           int m = (int)event.getY();
           int n = k + 0;
           int i1 = m - AppGlobals.contentTop;
           switch (j)
           {
           default:
             break;
           // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; other actions are
           // ignored.
           case 0:
             this.tableView.onTouchDown(n, i1);
             break;
           case 1:
             this.tableView.onTouchUp(n, i1);
             break;
           case 2:
             this.tableView.onTouchMove(n, i1);
           }
           Logger2.log("touch end");
           bool1 = false;
         }
         return bool1;
       }
       
       @Override
       public final boolean canExit()
       {
         // Returns true when the table's pageAction triggered a reload, so the call is consumed,
         // and false otherwise.
         boolean bool = true;
         if ((this.tableView.pageAction == 2) && (this.pageOffset > 0))
         {
           // pageAction 2 past the first page steps back one page, clamped to offset 0.
           this.pageOffset -= this.pageSize;
           this.pageOffset = this.pageOffset >= 0 ? this.pageOffset : 0;
           this.tableView = new TableView(this);
           this.tableView.setHeaders(this.columnNames);
           // The old table is removed before the new one is added, so the container holds one
           // table at a time.
           this.tableContainer.removeAllViews();
           this.tableContainer.addView(this.tableView);
           queryHistory();
         }
         else if ((this.tableView.pageAction == 3) && (this.pageOffset + this.pageSize < this.totalRecords))
         {
           this.pageOffset += this.pageSize;
           this.tableView = new TableView(this);
           this.tableView.setHeaders(this.columnNames);
           this.tableContainer.removeAllViews();
           this.tableContainer.addView(this.tableView);
           queryHistory();
         }
         else if ((this.tableView.pageAction == 2) && (this.pageOffset == 0))
         {
           this.sortOrder = (byte)(this.sortOrder == 0 ? 1 : 0);
           this.tableView = new TableView(this);
           this.tableView.setHeaders(this.columnNames);
           this.tableContainer.removeAllViews();
           this.tableContainer.addView(this.tableView);
           queryHistory();
         }
         else
         {
           bool = false;
         }
         return bool;
}
}
