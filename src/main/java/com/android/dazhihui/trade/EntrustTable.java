/*
 * Shows a paged table of trade orders, either today's or historical ones, fetched from the trade
 * server. initViews reads the dates and query type from the intent extras, picks matching column
 * titles and keys, builds the TableView and sends the first request. handleData parses the reply,
 * fills cellTexts and cellColors, and puts the page position in the title. canExit moves
 * pageOffset by one pageSize, rebuilds the table and sends the same query again. prepareData
 * formats the selected row and opens the Cancel screen with it.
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

import java.lang.reflect.Array;

public class EntrustTable extends WindowsManager
{
  private TableView table;
  /**
   * Titles and keys are parallel arrays: columnKeys[j] names the response field shown under
   * columnTitles[j], and handleData indexes columnKeys up to columnTitles.length, so both lists
   * must have the same length.
   */
  private String[] columnTitles = (TradeLogin.values11135 == null ? new String[] { "股票名称", "委托状态", "委托数量", "委托价格", "买卖类别", "申报时间", "成交数量", "成交价格", "股票代码", "合同号" }
			: TradeLogin.values11135);
  private String[] columnKeys = (TradeLogin.keys11135 == null ? new String[] { "1037", "1043", "1040", "1041", "1026", "1039", "1047", "1048", "1036", "1042" }
			: TradeLogin.keys11135);
  private int currentPage;
  private int pageCount;
  private FrameLayout container;
  protected TradeResponse response;
  private int queryType;
  private int totalRecords;
  /**
   * Index of the first record asked for; canExit moves it in steps of pageSize, and handleData
   * derives the current page from it.
   */
  private int pageOffset = 0;
  private int pageSize = AppGlobals.tradePageSize;
  private String startDate;
  private String endDate;
  private byte sortOrder = 1;
  protected boolean firstLoad = true;
  protected int rowCount = 0;
  protected int startRow = 0;
  protected int recordCount = 0;
  public String[][] cellTexts = null;
  public int[][] cellColors = null;
  
	/**
	 * Today's query is sent with request id 2 so handleData can recognise its reply.
	 */
	private void loadTodayEntrusts() {
		TradeResponse localTradeRequest = TradeRequest.createRequest("11134");
		TradePacket3[] arrayOfTradePacket3 = new TradePacket3[] { new TradePacket3(localTradeRequest.put("1206", this.pageOffset).put("1277", this.pageSize).put("1036", "").put("1026", "")
				.toBytes()) };
		sendRequestWithId(new Request2(arrayOfTradePacket3, 21000, this.screenId), 2);
	}
	
  /**
   * The history query sends the start and end dates from the extras and uses request id 3.
   */
  private void loadHistoryEntrusts()
  {
    TradeResponse localTradeRequest = TradeRequest.createRequest("11136");
    TradePacket3[] arrayOfTradePacket3 = new TradePacket3[] { new TradePacket3(localTradeRequest.put("1022", this.startDate).put("1023", this.endDate).put("1206", this.pageOffset).put("1277", this.pageSize).toBytes()) };
    sendRequestWithId(new Request2(arrayOfTradePacket3, 21000, this.screenId), 3);
  }
  int keyCode;//键值
@Override
public final void initViews() {
	// Set before the first request, because each Request2 carries screenId.
	this.screenId = 3055;
	Bundle localBundle = getIntent().getExtras();
	this.queryType = 0;
	if (localBundle != null) {
		this.startDate = localBundle.getString("sdate");
		this.endDate = localBundle.getString("edate");
		this.queryType = localBundle.getInt("type");
	}

	// Only type 1 swaps in the history column set, while the query below is chosen by comparing
	// the type with 0.
	if (this.queryType == 1) {
		this.columnTitles = (TradeLogin.values11137 == null ? new String[] { "证券代码", "证券名称", "买卖标志", "买卖说明", "状态说明", "委托价格", "委托数量","成交数量",  "撤单数量", "股东代码", "委托日期", "委托时间" }
				: TradeLogin.values11137);
		this.columnKeys = (TradeLogin.keys11137 == null ? new String[] { "1036", "1037", "1026", "1027", "1043", "1041", "1040", "1047", "1054", "1019", "1038", "1039" }
				: TradeLogin.keys11137);
	}
	// The table sits inside container so canExit can swap in a fresh one with removeAllViews.
	setContentView(R.layout.kline);
	this.container = ((FrameLayout)findViewById(R.id.container));
	this.table = new TableView(this);
	this.table.setHeaders(this.columnTitles);
	this.container.addView(this.table);
	if (this.queryType == 0) {
		loadTodayEntrusts();
	} else {
		loadHistoryEntrusts();
	}
}

@Override
public final void onTimer() {
	if (this.table != null)
		this.table.postInvalidate();
}

@Override
public final void releaseResources() {
}

@Override
public final void buildMenu(Menu menu) {
	super.inflateMenu(R.menu.cancel_menu2,menu);
}

@Override
public final void onTouchAction(MotionEvent event){
	if (this.table != null) {
		int i = (int)event.getX();
		// Touch y is shifted by contentTop into the table's own coordinates before selecting a
		// row.
		int j = (int)event.getY() - AppGlobals.contentTop;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.table.selectAt(i, j);
			break;
		}
	}
	
}

@Override
public final void handleException(Exception ex){

	
}

@Override
public final void handleData(Response response1) {
	// Cleared first and set again below only when a full page arrives.
	table.setHasMore(false);
	TradePacket3[] responseData =response1.getTradeItems();
	if(response1.getMarker()==-1369){//用户需要登录，有弹出框
		return;
	}
	if( responseData == null){
		Toast mToast = Toast.makeText(this, "　　连接失败，请重试!", 0);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
		return;
		}
	// Only replies to the two entrust requests (ids 2 and 3) go on to be parsed.
	if((response1.getMarker()==2 || response1.getMarker()==3)==false){
		return;
		}
	if( responseData == null){
		Toast mToast = Toast.makeText(this, "　　连接失败，请重试!", 0);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
		return;
		}
	TradeResponse response = TradeResponse
			.parse(responseData[0].getData());
	if (!response.isSuccess()) {
		Toast localToast2 = Toast.makeText(this, response.getErrorMessage(), Toast.LENGTH_SHORT);
		localToast2.setGravity(Gravity.CENTER, 0, 0);
		localToast2.show();
		return;
	}
	// Both arrays are sized rows × columns; with zero rows they stay empty and the table shows its
	// empty state.
	this.rowCount = response.getRowCount();
	this.cellTexts = ((String[][])Array.newInstance(String.class, new int[] { this.rowCount, this.columnTitles.length }));
	this.cellColors = ((int[][])Array.newInstance(int.class, new int[] { this.rowCount, this.columnTitles.length }));
	if (this.rowCount > 0) {
		// This value becomes totalRecords below and drives the page count and the next-page limit
		// in canExit.
		this.recordCount = response.getInt("1289");
		this.cellTexts = ((String[][])Array.newInstance(String.class, new int[] { this.rowCount, this.columnTitles.length }));
		for (int i = 0; i < this.rowCount; i++) {
			for (int j = 0; j < this.columnTitles.length; j++)
				this.cellTexts[i][j] = response.getString(i, this.columnKeys[j]);
		}
		this.response = response;
		for (int j = 0; j < this.rowCount; j++) {
			// Colours depend only on the column index, so every row gets the same colour scheme.
			this.cellColors[j][0] = TradeRequest.getColumnColor(0);
			for (int k = 1; k < this.columnTitles.length; k++)
				this.cellColors[j][k] = TradeRequest.getColumnColor(k);
		}
		this.table.setColumnKeys(this.columnKeys);
		this.table.setData(this.cellTexts, this.cellColors);
	} else {
		this.table.showEmpty();
	}
	// A page as long as pageSize means more records may follow.
	if (this.rowCount == this.pageSize)
		this.table.setHasMore(true);
	this.totalRecords = this.recordCount;
	// Ceiling division: 45 records with pageSize 20 gives 2 pages, plus 1 for the remainder, so 3.
	// With pageOffset 40 the current page is 40/20+1 = 3, and the title reads 3/3.
	this.pageCount = (this.totalRecords / this.pageSize);
	if (this.totalRecords % this.pageSize != 0)
		this.pageCount += 1;
	this.currentPage = (this.pageOffset == 0 ? 1 : this.pageOffset / this.pageSize + 1);
	// With no records the title still shows 1/1 rather than 1/0.
	if (this.pageCount == 0)
		this.pageCount = 1;
	if (this.queryType == 0)
		super.setTitle("当日委托" + this.currentPage + "/" + this.pageCount);
	else
		super.setTitle("历史委托" + this.currentPage + "/" + this.pageCount);
	
}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	
	Logger2.log("keyCode="+keyCode);
	this.keyCode = keyCode;
	// The centre key opens the detail view of the selected row; any other key goes to the table
	// for navigation.
	switch (this.keyCode) {
	case KeyEvent.KEYCODE_DPAD_CENTER:
		prepareData();
		break;
	default:
		if(table!=null){
			table.onKeyPressed(keyCode);// 处理按键事件
		}
		break;
	}
	return super.onKeyDown(keyCode, event);
}
@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
	System.out.println("release=" + keyCode);
	// Zero marks that no key is held down.
	this.keyCode = 0;
	if (table != null) {
		table.onKeyReleased();
	}
	return super.onKeyUp(keyCode, event);
}
@Override
public boolean onTouchEvent(MotionEvent event) {
	Logger2.log("touch begin");
	gestureDetector.onTouchEvent(event);
	if (table == null) {
		return true;
	}
	int action = event.getAction();

	int x = (int) event.getX();
	int y = (int) event.getY();

	// Only y needs adjusting; x already matches the table.
	x += 0;
	// The y value is shifted by AppGlobals.contentTop so touch points match the table's own
	// coordinates, as in onTouchAction.
	y -= AppGlobals.contentTop;

	// Down, move and up are forwarded so the table can track drags and taps itself.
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
	// Returns false even after the table has handled the event.
	return false;

}

@Override
public final void onSwipeUp() {
	
	// Swipe gestures scroll the table rather than changing the page.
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
	// The cancel menu item does the same as the centre key.
	case R.id.menu_cancel2:
		prepareData();
		break;
	}
}
/**
 * 翻页：上一页、下一页，或在第一页时切换排序并重新查询
 * @return 是否处理了翻页
 */
@Override
public final boolean canExit() {
	// pageAction 2 goes back a page and 3 goes forward; the method returns false when neither move
	// applies. For example, with pageSize 20 an offset of 20 goes back to 0, and a negative result
	// is clamped to 0.
	boolean isSuccess = true;
    if ((this.table.pageAction == 2) && (this.pageOffset > 0)) {
      this.pageOffset -= this.pageSize;
      this.pageOffset = (this.pageOffset >= 0 ? this.pageOffset : 0);
      // A new table replaces the old one so the previous page's rows do not linger; handleData
      // fills it when the reply arrives.
      this.table = new TableView(this);
      this.table.setHeaders(this.columnTitles);
      this.container.removeAllViews();
      this.container.addView(this.table);
      if (this.queryType == 0) {
        loadTodayEntrusts();
      }else {
        loadHistoryEntrusts();
      }
    } else if ((this.table.pageAction == 3) && (this.pageOffset + this.pageSize < this.totalRecords)) {
		// 下一页
		this.pageOffset += this.pageSize;
		this.table = new TableView(this);
		this.table.setHeaders(this.columnTitles);
		this.container.removeAllViews();
		this.container.addView(this.table);
		if (this.queryType == 0) {
			loadTodayEntrusts();
		} else {
			loadHistoryEntrusts();
		}

	}
    else if ((this.table.pageAction == 2) && (this.pageOffset == 0)) {
      // On the first page, "previous" flips sortOrder between 0 and 1 and reloads the first page.
      this.sortOrder = ((byte)(this.sortOrder == 0 ? 1 : 0));
      this.table = new TableView(this);
      this.table.setHeaders(this.columnTitles);
      this.container.removeAllViews();
      this.container.addView(this.table);
      if (this.queryType==0) {
        loadTodayEntrusts();
      }else{
        loadHistoryEntrusts();
      }
    }else{
        isSuccess = false;
    }
	return isSuccess;
}
@Override
public final void prepareData() {
	// With no rows loaded there is nothing to show, so the call does nothing.
	if (this.rowCount != 0) {
		int i = this.table.getSelectedRow();
		// The selected row index from the table is used directly as the row into cellTexts.
		String[] arrayOfString = this.cellTexts[i];
		StringBuffer localStringBuffer = new StringBuffer();
		for (int j = 0; j < arrayOfString.length; j++) {
			String str = arrayOfString[j];
			// Empty cells are shown as "-", so each line reads like "\n委托状态: -".
			if (str == null)
				str = "-";
			localStringBuffer.append("\n").append(this.columnTitles[j])
					.append(": ").append(str);
		}
		Bundle localBundle = new Bundle();
		localBundle.putString("str", localStringBuffer.toString());

		// The formatted text is passed to the Cancel screen under the key "str".
		openScreenWithExtras(Cancel.class, localBundle);
	}
}


}
