/*
 * Lists a page of fund orders for the current account in a TableView, pages through them and hands
 * the selected order to the Cancel screen. initViews builds the table and calls requestList, which
 * sends request 11908 with the account type, account number, pageOffset and pageSize. handleData
 * parses the reply into cells and cellFlags, fills the table and sets the title range. canExit
 * reads the table's pageAction to move pageOffset, swap in a fresh table and request again.
 * prepareData reads cells for the selected row, so it depends on a reply already having been
 * handled.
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

public class FundCancel extends WindowsManager {
    protected TradeResponse queryResult;
    int lastKeyCode;
    private TableView table;
    private FrameLayout container;
    /**
     * Rows asked for per request; handleData also compares the returned row count against it to
     * decide whether more rows may follow.
     */
    private int pageSize=AppGlobals.tradePageSize;
    private int pageOffset=0;
    private byte sortOrder=1;
    /**
     * columnTitles and fieldIds are parallel: column j shows response field fieldIds[j].
     * handleData loops over columnTitles.length while indexing fieldIds, so both arrays must keep
     * the same length.
     */
    String[] columnTitles = {"基金名称","委托状态","委托份额","委托金额","委托类别","申报时间","合同号","基金代码"};
    String[] fieldIds = {"1091", "1043", "1111", "1093", "1283", "1038","1042","1090"};
	protected boolean firstLoad = true;
	protected int rowCount = 0;
    protected int sortColumn = 0;
    protected int totalCount=0;
    public String[][] cells = null;
    public int[][] cellFlags =null;
    @Override
    public final void initViews(){
        screenId=3065;
        setContentView(R.layout.trade_container);
        container=(FrameLayout)findViewById(R.id.container);
        table = new TableView(this);
        table.setHeaders(columnTitles);
        container.addView(table);
        requestList();
    }

    @SuppressWarnings("unchecked")
	private void requestList(){
    	TradeResponse trade = TradeRequest.createRequest("11908")
    			.put("1022", TradeRequest.getAccountType())
    			.put("1023", TradeRequest.getAccountNumber())
    			.put("1206", pageOffset)
    			.put("1277", pageSize);
    	TradePacket3[] requests = new TradePacket3[1];
    	requests[0] = new TradePacket3(trade.toBytes());
    	// handleData only parses responses whose marker is 2, the id passed on the next line.
    	Request2 request = new Request2(requests, 21000, screenId);   	
      this.sendRequestWithId(request,2);
    }
    
    private void fillCellFlags() {
        // Every cell gets the colour for its column index, column 0 included. This needs cellFlags
        // already sized to rowCount rows, which handleData does just before calling it.
        for (int i = 0; i < rowCount; i ++) {
        	cellFlags[i][0] = TradeRequest.getColumnColor(0);
        	for (int j = 1; j < this.columnTitles.length; j ++) {
        		cellFlags[i][j] = TradeRequest.getColumnColor(j);
        	}
        }
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("keyCode="+keyCode);
		lastKeyCode=keyCode;
		if (table != null) {
			table.onKeyPressed(keyCode);
		}

		// The table has already handled the key above, so prepareData sees the selection after
		// this key press.
		if (keyCode==KeyEvent.KEYCODE_DPAD_CENTER) {
			prepareData();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		System.out.println("release="+keyCode);
		lastKeyCode=0;
			if (table != null) {
				table.onKeyReleased();
			}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (table != null) {
			int state=event.getAction();
			int x=(int)event.getX();
			int y=(int)event.getY();
		switch(state){
			case MotionEvent.ACTION_DOWN:
				// Every touch y is shifted by AppGlobals.contentTop before it reaches the table.
				table.onTouchDown(x+0, y-AppGlobals.contentTop);
				break;
			case MotionEvent.ACTION_MOVE:
				table.onTouchMove(x+0, y-AppGlobals.contentTop);
				break;
			case MotionEvent.ACTION_UP:
				table.onTouchUp(x+0, y-AppGlobals.contentTop);
				break;
				}
			}
		// Every touch is consumed, even when no table exists.
		return true;
		}
    @Override
    public final void handleData(Response response) {
    	table.setHasMore(false);    	
    	TradePacket3[] results = response.getTradeItems();
    	// A -1369 marker returns silently, leaving hasMore cleared from the line above.
    	if (response.getMarker() == -1369) {
    		return;
    	}
    	if (results == null) {    		
            Toast toast = Toast.makeText(FundCancel.this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
    		return;
    	}

    	if (response.getMarker() == 2) {
	    	if (results == null) {    		
	            Toast toast = Toast.makeText(FundCancel.this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
	            toast.setGravity(Gravity.CENTER, 0, 0);
	            toast.show();
	    		return;
	    	}

	    	TradeResponse result = TradeResponse.parse(results[0].getData());
	        if (!result.isSuccess()) {
	        	Toast toast = Toast.makeText(this, result.getErrorMessage(), Toast.LENGTH_SHORT);
	            toast.setGravity(Gravity.CENTER, 0, 0);
	            toast.show();
	            return;
	        }

	        // Both arrays are reallocated for each reply, so rows from an earlier page never
	        // linger. With zero rows they are empty and the table is given null data.
	        rowCount = result.getRowCount();
			cells = new String[rowCount][columnTitles.length];
			cellFlags = new int[rowCount][columnTitles.length];
	        System.out.println("count: "+rowCount);
	        if (rowCount > 0 ) {
	        	totalCount = result.getInt("1289");
	            cells = new String[rowCount][columnTitles.length];
	            for (int i=0; i < rowCount; i++) {
	                for (int j=0; j < columnTitles.length; j++) {
            			cells[i][j] = result.getString(i,fieldIds[j]);
	                }
	            }
	            queryResult = result;
	        	// 填充格子的flags
	        	fillCellFlags();
	            table.setData(cells, cellFlags);
	        }
	        else {
	        	table.setData(null,cellFlags);
	        }
	        Logger2.trace();
	        // A full page means more rows may exist. With pageSize 20, a reply of 20 rows enables
	        // more, while 13 rows does not.
	        if(rowCount==pageSize)
	        	table.setHasMore(true);
	        // The title shows a 1-based range: offset 19 with 20 rows gives "[20-39]". An empty
	        // first page gives "[1-0]".
	        super.setTitle("基金查询[" +(pageOffset+1)+"-"+(pageOffset+rowCount)+"]");
	    }  	
    }

    @Override
    public final void buildMenu(Menu menu) {
    	super.inflateMenu(R.menu.tradeitemmenu, menu);
    }

    @Override
    public final void onMenuItemSelected(int itemId) {
    	switch (itemId) {
    	case R.id.exit:
    		finish();
    		break;
    	default:
    		break;
    	}
    }
    // pageEvent 2 pages back, 3 pages forward
    @Override
    public final boolean canExit() {
        // Paging back moves by pageSize-1, so neighbouring pages share one row. With pageSize 20,
        // offset 19 goes to 0, and offset 10 would reach -9 and is clamped to 0.
        if (table.pageAction==2&& pageOffset>0){ 
        	pageOffset-=pageSize-1;
        	pageOffset=pageOffset>=0?pageOffset:0;
            // A new TableView replaces the old one, so key, touch and selection handling all use
            // the table the next reply fills.
            table=new TableView(this);
            table.setHeaders(columnTitles);
            container.removeAllViews();
            container.addView(table);
        	requestList();
        }
        else if (table.pageAction==3) { 
        	// Forward paging from 0 with pageSize 20 requests offset 19, so the previous last row
        	// repeats first.
        	pageOffset+=pageSize-1;
            table=new TableView(this);
            table.setHeaders(columnTitles);
            container.removeAllViews();
            container.addView(table);
            requestList();
        }
        else if (table.pageAction==2&&pageOffset==0) {
        	sortOrder=(byte)(sortOrder==0?1:0);
            table=new TableView(this);
            table.setHeaders(columnTitles);
            container.removeAllViews();
            container.addView(table);
        	requestList();	
        }
        else {
    		// With no paging action the exit is not consumed here.
    		return false;
        }
        return true;
    }

    /**
     * The centre key shows the selected order in Cancel, one "title: value" line per column.
     */
    @Override
    public final void prepareData() {
        if (rowCount == 0) {
            return;
        }
        // An empty cell is shown as "-", giving lines such as "委托状态: -".
        int row = table.getSelectedRow();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < columnTitles.length; i++) {
            text.append(i == 0 ? "" : "\n").append(columnTitles[i]).append(": ").append(cells[row][i] == null ? "-" : cells[row][i]);
        }
        Bundle bundle = new Bundle();
        bundle.putString("str", text.toString());
        openScreenWithExtras(Cancel.class, bundle);
    }

    /**
     * Stays true until the first timer tick, so the options menu opens once only.
     */
    private boolean menuPending = true;
    
    @Override
    public final void onTimer() {
    	if (table != null) {
    		table.postInvalidate();
    	}
    	if (menuPending) {
            openOptionsMenu();
            menuPending = false;
    	}
    }

    @Override
    public final void handleException(Exception e) {
    }
    @Override
    public final void releaseResources(){
    }
}
