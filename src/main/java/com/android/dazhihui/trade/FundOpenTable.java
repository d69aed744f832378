/*
 * Shows a fund-account query as a paged table. initViews builds the table and asks for the page
 * that starts at startIndex. handleData parses the reply into cellValues and cellTypes, fills the
 * table and writes a page counter into the title. canExit reads the table's pull state, moves
 * startIndex one page back or forward, swaps in a fresh table and requests again. prepareData runs
 * from the center key or the menu item and turns the selected row into text for the Cancel screen.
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

public class FundOpenTable extends WindowsManager {
    private FrameLayout container;
    private TableView table;
    private int pageCount; // 总页数
    private int currentPage; // 当前页
    /**
     * Read once from AppGlobals.tradePageSize. It is the row count sent in each request and the
     * divisor in the page arithmetic in handleData, so it must be positive.
     */
    private int pageSize = AppGlobals.tradePageSize; // 每页行数
    /**
     * Changed only in canExit, always in steps of pageSize and never below 0.
     */
    private int startIndex = 0; // 记录起始索引
    private int totalRows; // 记录总数

    int keyCode;
    // 数据
    protected TradeResponse response;
    private byte mode = 1; // 切换模式

    /**
     * titles and fieldIds are parallel: column j shows field fieldIds[j]. handleData indexes
     * fieldIds by the titles index, so fieldIds must be at least as long as titles.
     */
    String[] titles = TradeLogin.values11927 == null ? new String[] { "基金公司", "基金账号", "客户姓名", "开户日期" }
            : TradeLogin.values11927;
    // 选择字段
    String[] fieldIds = TradeLogin.keys11927 == null ? new String[] { "1089", "1114", "1020", "1288" }
            : TradeLogin.keys11927;

    // 表格
    protected boolean ready = true;
    protected int rowCount = 0;
    protected int lastError = 0;
    protected int totalCount = 0;
    /**
     * Has rowCount rows of titles.length cells. handleData rebuilds it on each successful reply,
     * and prepareData reads it by the selected row index.
     */
    public String[][] cellValues = null;
    public int[][] cellTypes = null;

    @Override
    public final void initViews() {
        // Set before requestPage because the request carries screenId.
        screenId = 3061;
        setContentView(R.layout.app_data_container);
        container = (FrameLayout) findViewById(R.id.view_container);
        table = new TableView(this);
        table.setHeaders(titles);
        container.addView(table);
        requestPage();
    }

    @Override
    public final void onTimer() {
        // postInvalidate is used so the repaint can be queued from the timer callback.
        if (table != null)
            table.postInvalidate();
    }

    @Override
    public final void releaseResources() {
    }

    // 刷新数据
    private void requestPage() {
        // The start offset goes under key "1206" and the page size under "1277". For example,
        // startIndex 20 with pageSize 10 sends 20 and 10.
        TradeResponse tradePacket = TradeRequest.createRequest("11926").put("1206", startIndex).put("1277", pageSize);
        TradePacket3[] tradePackets = new TradePacket3[] { new TradePacket3(tradePacket.toBytes()), };
        // Sent with id 2, the same value handleData compares getMarker() against before parsing
        // rows.
        sendRequestWithId(new Request2(tradePackets, 0x5208, screenId), 2);
    }

    @Override
    public final void buildMenu(Menu menu) {
        super.inflateMenu(R.menu.trade_menu_std, menu);
    }

    @Override
    public final void onTouchAction(MotionEvent e) {
        if (table != null) {
            final int x = (int) e.getX();
            // The y coordinate is shifted by AppGlobals.contentTop here and in onTouchEvent, so both
            // touch paths pass the table the same coordinates.
            final int y = (int) e.getY() - AppGlobals.contentTop;
            switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                table.selectAt(x, y);
                break;
            }
        }
    }

    @Override
    public final void handleException(Exception err) {
    }

    @Override
    public final void handleData(Response response) {
        // Cleared first, so the more-pages flag is only set again when a full page arrives below.
        table.setHasMore(false);
        final TradePacket3[] tradePackets = response.getTradeItems();

        // A reply with marker -1369 returns before any toast and leaves the table as it was.
        if (response.getMarker() == -1369) {
            return;
        } else if (tradePackets == null) {
            Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else if (response.getMarker() == 2) {
            if (tradePackets == null) {
                Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                final TradeResponse result = TradeResponse.parse(tradePackets[0].getData());
                if (!result.isSuccess()) {
                    Toast toast = Toast.makeText(this, result.getErrorMessage(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    rowCount = result.getRowCount();

                    // When rowCount is 0 these arrays are empty, and prepareData returns early
                    // because rowCount is 0.
                    cellValues = new String[rowCount][titles.length];
                    cellTypes = new int[rowCount][titles.length];
                    if (rowCount > 0) {
                        // totalCount is only updated when rows exist; otherwise it keeps the value
                        // from the previous reply.
                        totalCount = result.getInt("1289");
                        cellValues = new String[rowCount][titles.length];
                        for (int i = 0; i < rowCount; i++) {
                            for (int j = 0; j < titles.length; j++)
                                cellValues[i][j] = result.getString(i, fieldIds[j]);
                        }
                        this.response = result;
                        for (int i = 0; i < rowCount; i++) {
                            // A cell's color depends only on its column index, so every row gets
                            // the same color pattern.
                            cellTypes[i][0] = TradeRequest.getColumnColor(0);
                            for (int j = 1; j < titles.length; j++)
                                cellTypes[i][j] = TradeRequest.getColumnColor(j);
                        }
                        table.setColumnKeys(fieldIds);
                        table.setData(cellValues, cellTypes);
                    } else {
                        table.showEmpty();
                    }
                    // 分页功能实现
                    // 条数满一页时才有下一页
                    if (rowCount == pageSize)
                        table.setHasMore(true);

                    totalRows = totalCount;
                    // Ceiling division: with totalRows 25 and pageSize 10, pages is 2, the
                    // remainder 5 makes pageCount 3, and startIndex 20 gives currentPage 3, so the
                    // title ends "3/3".
                    int pages = totalRows / pageSize;
                    pageCount = ((totalRows % pageSize) != 0) ? pages + 1 : pages;
                    currentPage = (startIndex == 0) ? 1 : (startIndex / pageSize) + 1;
                    // With no records pageCount would be 0, so it is raised to 1 and the title
                    // reads "1/1".
                    if (pageCount == 0) {
                        pageCount = 1;
                    }
                    super.setTitle("基金账户查询" + currentPage + "/" + pageCount);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Remembered until onKeyUp resets it to 0.
        this.keyCode = keyCode;
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
            prepareData();
            break;
        default:
            if (table != null) {
                table.onKeyPressed(keyCode);
            }
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        this.keyCode = 0;
        if (table != null) {
            table.onKeyReleased();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to gestureDetector first, so onSwipeUp and onSwipeDown can fire
        // alongside the table's own touch handling.
        gestureDetector.onTouchEvent(event);
        if (table == null) {
            return true;
        }
        boolean result = false;
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        x += 0;
        y -= AppGlobals.contentTop;
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            table.onTouchDown(x, y);
            break;
        case MotionEvent.ACTION_UP:
            table.onTouchUp(x, y);
            result = false;
            break;
        case MotionEvent.ACTION_MOVE:
            table.onTouchMove(x, y);
            result = false;
            break;
        }
        // Returns true only when there is no table; otherwise it returns false.
        return result;
    }

    @Override
    public final void onSwipeUp() {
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
    public final void onMenuItemSelected(final int id) {
        switch (id) {
        case R.id.nav_trade_id:
            prepareData();
            break;
        }
    }

    @Override
    public final boolean canExit() {
        // pullState: 2 = 拉到顶部, 3 = 拉到底部
        if (table.pageAction == 2 && startIndex > 0) {
            startIndex = startIndex - pageSize;
            startIndex = startIndex < 0 ? 0 : startIndex;
            table = new TableView(this);
            table.setHeaders(titles);
            container.removeAllViews();
            container.addView(table);
            requestPage();
            return true;
        } else if (table.pageAction == 3 && ((startIndex + pageSize) < totalRows)) {
            startIndex = startIndex + pageSize;
            table = new TableView(this);
            table.setHeaders(titles);
            container.removeAllViews();
            container.addView(table);

            requestPage();
            return true;
        } else if ((table.pageAction == 2 && startIndex == 0)) {
            mode = (byte) (mode == 0 ? 1 : 0);
            table = new TableView(this);
            table.setHeaders(titles);
            container.removeAllViews();
            container.addView(table);
            requestPage();
            return true;
        }
        // No paging case matched, so the caller may go on with leaving the screen.
        return false;
    }

    @Override
    public final void prepareData() {
        // 显示选中项的资料
        if (rowCount == 0) {
            return;
        }
        // The selected row index is used directly as the row into cellValues.
        int index = table.getSelectedRow();
        String[] ss = cellValues[index];
        final StringBuffer fmt_str = new StringBuffer();
        String value;
        for (int i = 0; i < titles.length; i++) {
            value = ss[i];
            if (value == null) {
                value = "-";
            }
            // Each field becomes a line "\n<title>: <value>", and a null value shows as "-".
            fmt_str.append("\n").append(titles[i]).append(": ").append(value);
        }
        Bundle bundle = new Bundle();
        bundle.putString("str", fmt_str.toString());
        // The formatted text travels to the Cancel screen in the bundle under the key "str".
        openScreenWithExtras(Cancel.class, bundle);

    }
}
