/*
 * Queries today's trade fills and shows them in a table, and can open a detail screen for a
 * selected row. initViews builds the table with its column titles and sends one query: trade
 * function "11140", wrapped in a Request2 of type 21000 with marker 2. handleData parses the
 * matching reply into cellData and cellStyles, loads them into tableLayout and reports failures by
 * toast. handleException and onTimer share two flags, so a failure while a query is outstanding
 * shows a timeout toast once on the next timer tick. The menu action calls prepareData, which
 * formats the selected row as "title: value" lines and hands them to Cancel under the "str" extra.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;

/** 
 * 当日成交查询 
 * ==>21000==>11140==> 
 * */ 
public class BargainTable_today extends WindowsManager { 
 
    /* 上方的标题栏 */ 
    private CustomTitle titleBar; 
 
    /* 成交列表控件 */ 
    private TableLayout tableLayout; 
 
    /* 市场类型 */ 
    private int marketType = AppGlobals.tradePageSize; 
 
    /* 选中的排序方式 */ 
    private int sortType = 0; 
 
    /* 上个排序方式 */ 
    private int lastSortType = 0; 
 
    /* 选择排序的正向反向 */ 
    private byte sortDirection = 1; 
 
    /* 股票列表的列名 */ 
    private String[] columnNames = (TradeLoginCenter.fieldNames11141 == null) ? new String[] { 
        "股票名称", "成交数量", "成交价格", "买卖类别", "成交时间" } 
        : TradeLoginCenter.fieldNames11141; 
 
    /* 股票列表的列名ID */ 
    private String[] columnIds = (TradeLoginCenter.fieldIds11141 == null) ? new String[] { "1037","1047","1048", 
        "1026","1046" ,} : TradeLoginCenter.fieldIds11141; 
 
    /* 第一次进入标志 */ 
    protected boolean firstLoad = true; 
 
    /* 当前页面的记录条数 */ 
    protected int rowCount = 0; 
 
    /* 总的页数 */ 
    protected int pageCount = 0; 
 
    /* 总的记录条数 */ 
    protected int totalCount = 0; 
 
    /* 所有的数据 */ 
    public String[][] cellData = null; 
 
    /* 单元格的样式 */ 
    public int[][] cellStyles = null; 
 
    /* 保存应答包中的应答数据 */ 
    protected TradeResponse response; 
 
    /** 
     * @param dataModel 
     *            0 ："正在查询请等待......" 
     *  
     *            1 ："  网络连接超时请重试......" 
     *  
     *            2 ："没有取到数据 " 
     */ 
    private void showStatusToast(int dataModel) { 
        // The three checks are separate ifs, but the codes are distinct, so each call shows at
        // most one centered short toast; any code other than 0, 1 or 2 shows nothing.
        if (dataModel == 0) { 
            Toast toast = Toast.makeText(this, "正在查询请等待......", 
                    Toast.LENGTH_SHORT); 
            toast.setGravity(Gravity.CENTER, 0, 0); 
            toast.show(); 
        } 
 
        if (dataModel == 1) { 
            Toast toast = Toast.makeText(this, "  网络连接超时请重试......", 
                    Toast.LENGTH_SHORT); 
            toast.setGravity(Gravity.CENTER, 0, 0); 
            toast.show(); 
        } 
        if (dataModel == 2) { 
            Toast toast = Toast.makeText(this, "没有取到数据 ", Toast.LENGTH_SHORT); 
            toast.setGravity(Gravity.CENTER, 0, 0); 
            toast.show(); 
        } 
    } 
 
    /** 
     * 画面中某一个菜单被点中 
     *  
     * @param itemId 
     *            菜单项ID 
     */ 
    @Override 
    public final void onMenuItemSelected(int itemId) { 
        // Only this one menu id does anything, opening the detail screen for the selected row;
        // every other id is ignored.
        switch (itemId) { 
            case 2131494403: // 显示选中行的详细信息 
                prepareData(); 
                break; 
        } 
    } 
 
    /** 
     * 构造菜单信息。 
     *  
     * @param menu 
     *            Menu对象 
     */ 
    @Override 
    public final void buildMenu(Menu menu) { 
    } 
 
    /** 
     * 画面的初始化，包括:布局 
     */ 
    @Override 
    public final void initViews() { 
        // screenId must be set before the Request2 below is built, because the request carries it.
        screenId = 3056; 
        this.setContentView(R.layout.trade_bargain_table); 
 
        this.titleBar = (CustomTitle) this.findViewById(R.id.TitleBar); 
        this.titleBar.setTitle("当日成交"); 
 
        tableLayout = (TableLayout) this.findViewById(R.id.grid); 
        // columnNames comes from TradeLoginCenter.fieldNames11141 when that is non-null, otherwise
        // five default titles; the same array sizes every row in handleData and labels the lines
        // in prepareData, so it must be as long as columnIds.
        tableLayout.setColumnTitles(columnNames); 
 
        tableLayout.setStarEnabled(false); 
        tableLayout.setTitle(columnNames[0]); 
        tableLayout.updateLayout(); 
 
        // 发送数据查询请求 
        TradeResponse tradeRequest = TradeRequest 
                .createRequest("11140") 
                .put("1206", sortType) 
                .put("1277", marketType) 
                .put("1217", Integer.toString(sortDirection)) 
                .put("1036", "") 
                .put("1026", ""); 
        // The request is serialized to bytes and sent as the only packet of the Request2.
        TradePacket3[] TradePacket3s = new TradePacket3[] { new TradePacket3( 
                tradeRequest.toBytes()) }; 
 
        Request2 request = new Request2(TradePacket3s, 21000, screenId); 
 
        // Marker 2 is the value handleData switches on to recognize the reply to this query.
        sendRequestWithId(request,2); 
        // Marks a request as outstanding so that handleException reports a timeout only for this query.
        isboolRequest = true; 
    } 
 
    /** 
     * 请求出错后提示超时，并刷新列表 
     */ 
    @Override 
    public final void onTimer() { 
        // Clearing the flag makes each reported failure produce a single toast; the table is
        // redrawn on every tick regardless.
        if (timeoutPending) { 
            showStatusToast(1); 
            timeoutPending = false; 
        } 
        if (tableLayout != null) { 
            tableLayout.postInvalidate(); 
        } 
    } 
 
    /** 
     * 屏幕中所有的资源，比如：图标、图像等 
     */ 
    @Override 
    public final void releaseResources() { 
    } 
 
    /** 
     * 资源消耗型错误,比如:断网等网络错误 
     */ 
    @Override 
    public final void handleException(Exception e) { 
        // An exception counts only while a query is outstanding; once the flag is cleared, later
        // exceptions are dropped until a new query is sent.
        if (isboolRequest) { 
            timeoutPending = true; 
            isboolRequest = false; 
        } 
    } 
 
    /**
     * Set by handleException and consumed by onTimer, which shows the timeout toast and clears it.
     */
    private boolean timeoutPending = false; 
    /**
     * True from sending the query until handleData gets a non-null reply or handleException sees a
     * failure.
     */
    private boolean isboolRequest = false; 
    /** 
     * 处理应答数据包 
     */ 
     @Override 
     public final void handleData(Response response2) { 
         // The loading indicator is cleared for every reply, including ones with the ignored
         // marker -1369.
         tableLayout.clearLoading(); 
         TradePacket3[] TradePacket3s = response2.getTradeItems(); 
 
         // Marker -1369 is ignored; for any other marker, a null packet array gets the
         // connection-failure toast at the end.
         switch (response2.getMarker()) { 
         case -1369: // 不作处理 
             break; 
         default: 
             if (TradePacket3s != null) { 
                 // 交易应答数据 
                 switch (response2.getMarker()) { 
                 case 2: 
                     if (TradePacket3s == null) { 
                         Toast toast = Toast.makeText(this, 
                                 "　　连接失败，请重试!", Toast.LENGTH_SHORT); 
                         toast.setGravity(Gravity.CENTER, 0, 0); 
                         toast.show(); 
                         return; 
                     } 
 
                     // Only the first packet of the reply is parsed.
                     TradeResponse res = 
                         TradeResponse.parse(TradePacket3s[0].getData()); 
                     // A reply the server marks as failed shows its error message and leaves the
                     // table unchanged.
                     if (!res.isSuccess()) { 
                         Toast toast = Toast.makeText(this,res.getErrorMessage(), Toast.LENGTH_SHORT); 
                         toast.setGravity(Gravity.CENTER, 0, 0); 
                         toast.show();               
                         return; 
                     } 
 
                     // rowCount also gates prepareData. On a zero result, earlier rows stay in the
                     // table, but details can no longer be opened.
                     this.rowCount = res.getRowCount(); 
                     // 如果没有取到数据 
                     if (this.rowCount == 0) { 
                         showStatusToast(2); 
                         return; 
                     } 
                     // 初始化所有的数据 
                     cellData = new String[rowCount][columnNames.length]; 
 
                     cellStyles = new int[rowCount][columnNames.length]; 
 
                     // 获得总记录数 
                     if (rowCount > 0) { 
                         // The total from field "1289" goes to setTotalRows and can be larger than
                         // the rowCount rows in this reply.
                         totalCount = res.getInt("1289"); 
 
                         // 初始化所有当前页的数据 
                         cellData = new String[rowCount][columnNames.length]; 
 
                         // 保存所有的数据 
                         for (int i = 0; i < rowCount; i++) { 
 
                             // 保存每一行的数据 
                             for (int j = 0; j < columnNames.length; j++) { 
                                 // A missing value makes trim throw NullPointerException, which is
                                 // caught here. That cell then shows "-" instead of one bad field
                                 // aborting the whole table.
                                 try { 
                                     cellData[i][j] = 
                                         res.getString(i, columnIds[j]).trim(); 
                                 } catch (Exception e) { 
                                     cellData[i][j] = "-"; 
                                 } 
                             } 
                         } 
 
                         // 保存数据 
                         this.response = res; 
 
                         // 单元格的样式 
                         for (int i = 0; i < rowCount; i++) { 
                             // Colors depend only on the column index, so every row gets the same
                             // color in a given column.
                             cellStyles[i][0] = TradeRequest.getColumnColor(0); 
                             for (int j = 1; j < columnNames.length; j++) { 
                                 cellStyles[i][j] = TradeRequest 
                                     .getColumnColor(j); 
                             } 
                         } 
 
                         // 设置数据 
                         tableLayout.setTotalRows(totalCount); 
                         tableLayout.setBaseRow(sortType); 
                         tableLayout.setFieldCodes(columnIds); 
                         tableLayout.addRows(1, cellData, cellStyles); 
                         // 让tableLayout重新布局 
                         tableLayout.updateLayout(); 
 
                         // When sortType differs from the previous value, a larger value shifts
                         // rows up, but only once the table holds at least 50 rows, and a smaller
                         // value shifts them down. Updating lastSortType afterwards makes this
                         // happen once per change.
                         if (sortType != lastSortType) { 
                             if (sortType > lastSortType) { 
                                 if (tableLayout.getRowCount() >= 50) {                                     
                                     tableLayout.shiftUpRows(); 
                                 } 
                             } else { 
 
                                 // 上页 
                                 tableLayout.shiftDownRows(); 
                             } 
 
                         } 
 
                         // 记住上个排序方式 
                         lastSortType = sortType; 
 
                     } 
                     break; 
                 default: 
                     break; 
                 } 
                 // The early returns for an error reply or an empty result skip this line, so in
                 // those cases the outstanding flag stays set.
                 isboolRequest = false; 
             } 
             else 
             { 
                 // A reply without trade packets is treated as a failed connection.
                 Toast toast = Toast.makeText(this,"　　连接失败，请重试!",Toast.LENGTH_SHORT); 
                 toast.setGravity(Gravity.CENTER, 0, 0); 
                 toast.show(); 
             } 
             break; 
         } 
     } 
    /** 
     * 屏幕事件响应处理(android.view.MotionEvent) 
     */ 
    @Override 
    public final void onTouchAction(MotionEvent event) { 
    } 
 
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // The search key opens stock search, and the event is still passed on to the superclass.
        if(keyCode == KeyEvent.KEYCODE_SEARCH) { 
            openScreen(SearchStockScreen.class); 
        } 
        return super.onKeyDown(keyCode, event); 
    } 
 
    /** 
     * 键盘键被松开 
     */ 
    @Override 
    public boolean onKeyUp(int keyCode, KeyEvent event) { 
        return super.onKeyUp(keyCode, event); 
    } 
 
    @Override 
    public final void prepareData() { 
            // Nothing is shown until a reply with at least one row has arrived.
            if (rowCount == 0) { 
                return; 
            } 
            // The selected index must fall inside the rows tableLayout currently holds; otherwise
            // the method returns silently.
            int id = tableLayout.getSelectedRow(); 
            int count = tableLayout.getRowCount(); 
            // 行ID不在正常的范围之内时不处理 
            if (id < 0 || id >= count) { 
                return; 
            } 
 
            // 行数据 
            String[] row = (String[]) tableLayout.getRows().get(id); 
            // Each cell becomes a line of the form "\n<title>: <value>", with null cells shown as
            // "-". For example, with the default titles, a row whose first cell is "X" produces
            // text that starts with "\n股票名称: X".
            StringBuffer sb = new StringBuffer(); 
            for (int i = 0; i < row.length; i++) { 
                String str = row[i]; 
                if (str == null) { 
                    str = "-"; 
                } 
                // Titles are looked up by the row's cell index, so each row must have no more
                // cells than columnNames.
                sb.append("\n" + columnNames[i] + ": " + str); 
            } 
 
            Bundle data = new Bundle(); 
            data.putString("str", sb.toString()); 
 
            // Cancel reads the text back from the "str" extra and displays it.
            openScreenWithExtras(Cancel.class, data); 
    	} 
    	//end Prepare_data 
 
    @Override 
    public final boolean canExit() { 
        return false; 
    } 
 
    @Override 
    public boolean onTouchEvent(MotionEvent event) { 
        // Returning false reports every touch on the activity as not consumed.
        return false; 
    } 
 
}
