/*
 * Shows fund figures for one code in a paged table screen. initViews takes the code and name from
 * the intent and calls initScreen, which builds the table and sends a 2314 request carrying that
 * code. handleData decodes each response block that is present (2300, 2301, 2312, 2313, 2314) into
 * parallel arrays of cell strings and colour ints and adds them to the table. pageIndex, which
 * onHeartbeatTick moves, and lastPageIndex, which each decoded block updates, together decide how
 * new rows are merged and scrolled. onPostInit and onConfigurationChanged compute the rectangles
 * in AppGlobals that size the table, and prepareData re-runs initScreen for the selected row.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.RelativeLayout;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.ctrl.DropdownPopup;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.lang.reflect.Array;
import java.util.Vector;

public class FundStruct extends WindowsManager {
    private BottomButton bottomButton;
    private DropdownPopup controller;
    private TableLayout table;
    private byte sortOrder = 0;
    /**
     * First row of the page being shown or requested; onHeartbeatTick moves it and handleData
     * compares it with lastPageIndex.
     */
    private int pageIndex = 0;
    /**
     * Rows per page; initScreen sets it from AppGlobals.defaultPageSize and onHeartbeatTick sets
     * it to 10. handleData uses it to size the 2312, 2313 and 2314 row arrays.
     */
    private int pageSize = 0;
    /**
     * The pageIndex at the last decoded block (or failure), so a response can tell whether the
     * page moved forward, moved back or stayed the same.
     */
    private int lastPageIndex = 0;
    /**
     * Adapter for the two-row popup menu; created in initViews, so showPopup must not run before
     * initViews.
     */
    private MenuIconAdapter quoteRequest = null;
    private String[] names = null;
    private int[] dataPacketIds = {2612, 2614, 2615, 2616};
    private int[] structPacketIds = {2611, 2613};
    private Rect2 bottomRect = null;
    private TaskBar taskBar = null;
    /**
     * Copy of initScreen's isSolicited flag for the screen now shown.
     */
    private boolean firstLoad;

    /**
     * Sets screenId, inflates the table layout and sizes the table from AppGlobals.tableRect, so
     * that rectangle must already be set when this runs. It then sends a request for frame 2314
     * with titleText as its only string, so titleText must hold the code before the call. Rows
     * come back later through handleData.
     */
    private void initScreen(int action, boolean isSolicited) {
        this.screenId = action;
        setContentView(R.layout.table);
        setFatherLayout(findViewById(R.id.rlRootTable));
        this.taskBar = (TaskBar) findViewById(R.id.taskBar);
        this.table = (TableLayout) findViewById(R.id.table);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
        params.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
        this.firstLoad = isSolicited;
        String name = this.subtitle + "(" + getString(R.string.FundStruct_Parity_Nav) + ")";
        // The resource array fixes the column count, and every handleData branch sizes its rows
        // from getColumnTitles().length. A branch that writes column 6 needs at least seven
        // titles.
        String[] columnNames = getResources().getStringArray(R.array.names_table_rise_nav);
        this.table.setColumnTitles(columnNames);
        this.table.setRowMarked((boolean[]) null);
        this.table.setColumnCount(0);
        this.table.setLayoutParams(params);
        this.table.setTitle(columnNames[0]);
        this.table.enableMarkers();
        this.table.setStarEnabled(false);
        this.pageSize = AppGlobals.defaultPageSize;
        this.bottomButton = (BottomButton) findViewById(R.id.menuBottomButton1);
        this.taskBar.setSelectedIndex(-1);
        this.taskBar.setSelectedIndex(5);
        // orientationMode is 0 in portrait (see onConfigurationChanged); in other orientations the
        // bottom button and task bar are set INVISIBLE (4), not GONE.
        if (this.orientationMode != 0) {
            this.bottomButton.setVisibility(4);
            this.taskBar.setVisibility(4);
        }
        RequestFrame ft = new RequestFrame(2314);
        // The code string is the request payload; initViews or prepareData must set titleText
        // before initScreen runs.
        ft.writeString(this.titleText);
        Request2 frameRequest = new Request2(ft, this.screenId);
        sendRequestAsync(frameRequest, true);
        ft.close();
    }

    @Override // com.android.dazhihui.WindowsManager
    public final void initViews() {
        // With no extras, titleText and subtitle keep their previous values, and the request sends
        // whatever titleText holds.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.titleText = bundle.getString("code");
            this.subtitle = bundle.getString("name");
        }
        this.quoteRequest = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
        initScreen(2615, true);
    }

    @Override // com.android.dazhihui.WindowsManager
    public final void onTimer() {
    }

    @Override // com.android.dazhihui.WindowsManager
    public final void releaseResources() {
    }

    @Override // com.android.dazhihui.WindowsManager
    public final void buildMenu(Menu menu) {
    }

    @Override // com.android.dazhihui.WindowsManager
    public final void handleException(Exception e) {
    }

    @Override // com.android.dazhihui.WindowsManager
    public final void handleData(Response response) {
        try {
            // Each block is read only if the response carries it, so one response can fill the
            // table several times in order 2300, 2301, 2313, 2314, 2312. Every block starts with a
            // short record count.
            byte[] data = response.getResponse(2300);
            if (data != null) {
                PacketReader reader = new PacketReader(data);
                int count = reader.readShort();
                int columnCount = this.table.getColumnTitles().length;
                String[][] result = (String[][]) Array.newInstance(String.class, count, columnCount);
                int[][] fColor = (int[][]) Array.newInstance(Integer.TYPE, count, columnCount);
                // Rows fill in the order records are read: row = |i - maxIndex| as i runs down
                // from maxIndex. With count 3, maxIndex is 2, and i = 2, 1, 0 gives rows 0, 1, 2.
                // With count 0 the loop does not run.
                int maxIndex = count + (-1);
                int i = maxIndex;
                while (i >= 0) {
                    // Record layout: name string, code string, scale byte, then little-endian
                    // ints. The first two ints feed columns 1, 2 and 5, and the next two go
                    // straight to columns 3 and 4.
                    String name = reader.readString();
                    result[0 + Math.abs(i - maxIndex)][0] = reader.readString();
                    fColor[0 + Math.abs(i - maxIndex)][0] = -25600;
                    int valueScale = reader.readByte();
                    int prevTxt = reader.readIntLE();
                    int respTxt = reader.readIntLE();
                    result[0 + Math.abs(i - maxIndex)][1] = NumberFormatter.formatPrice(prevTxt, valueScale);
                    // Column 2 reuses column 1's colour, so the price and the change percent
                    // always share one up/down colour computed from the same two ints.
                    fColor[0 + Math.abs(i - maxIndex)][1] = NumberFormatter.upDownColor(prevTxt, respTxt);
                    result[0 + Math.abs(i - maxIndex)][2] = NumberFormatter.formatChangePercent(prevTxt, respTxt);
                    fColor[0 + Math.abs(i - maxIndex)][2] = fColor[0 + Math.abs(i - maxIndex)][1];
                    result[0 + Math.abs(i - maxIndex)][3] = NumberFormatter.formatPrice(reader.readIntLE(), valueScale);
                    fColor[0 + Math.abs(i - maxIndex)][3] = -1;
                    result[0 + Math.abs(i - maxIndex)][4] = String.valueOf(reader.readIntLE());
                    fColor[0 + Math.abs(i - maxIndex)][4] = -1;
                    result[0 + Math.abs(i - maxIndex)][5] = NumberFormatter.formatPrice(respTxt, valueScale);
                    fColor[0 + Math.abs(i - maxIndex)][5] = -1;
                    result[0 + Math.abs(i - maxIndex)][6] = name;
                    fColor[0 + Math.abs(i - maxIndex)][6] = -256;
                    i--;
                }
                // After the records comes a short total used for the table's row count, not the
                // record count of this page.
                int totalCount = reader.readShort();
                int pageIndex = this.pageIndex;
                TableLayout.noOp();
                this.table.setTotalRows(totalCount);
                this.table.setBaseRow(this.pageIndex);
                // The mode flag is 0 only when the page did not move and the table already has
                // rows. A first fill or any page move passes 1.
                this.table.addRows(this.pageIndex == this.lastPageIndex && this.table.getRowCount() > 0 ? 0 : 1, result, fColor);
                this.table.clearLoading();
                // Scrolling follows the page direction. Moving forward shifts rows up only once
                // the table holds 50 or more rows, and moving back always shifts them down.
                // Same-page refreshes do neither.
                if (this.pageIndex != this.lastPageIndex) {
                    if (this.pageIndex > this.lastPageIndex) {
                        if (this.table.getRowCount() >= 50) {
                            this.table.shiftUpRows();
                        }
                    } else {
                        this.table.shiftDownRows();
                    }
                }
                // Recording the page here lets the next response know it is a refresh of this page
                // rather than a move.
                this.lastPageIndex = this.pageIndex;
            }
            byte[] data2 = response.getResponse(2301);
            if (data2 != null) {
                PacketReader reader = new PacketReader(data2);
                int count = reader.readShort();
                int columnCount = this.table.getColumnTitles().length;
                String[][] result = (String[][]) Array.newInstance(String.class, count, columnCount);
                int[][] fColor = (int[][]) Array.newInstance(Integer.TYPE, count, columnCount);
                int maxIndex = count + (-1);
                int i = maxIndex;
                // Same row order and paging rules as the 2300 block. Each record here holds four
                // scaled ints and then a fifth plain int.
                while (i >= 0) {
                    String name = reader.readString();
                    result[0 + Math.abs(i - maxIndex)][0] = reader.readString();
                    fColor[0 + Math.abs(i - maxIndex)][0] = -25600;
                    int scale = reader.readByte();
                    int term1 = reader.readIntLE();
                    int term2 = reader.readIntLE();
                    int term3 = reader.readIntLE();
                    int term4 = reader.readIntLE();
                    result[0 + Math.abs(i - maxIndex)][1] = NumberFormatter.formatPrice(term1, scale);
                    fColor[0 + Math.abs(i - maxIndex)][1] = -1;
                    result[0 + Math.abs(i - maxIndex)][2] = NumberFormatter.formatPrice(term2, scale);
                    fColor[0 + Math.abs(i - maxIndex)][2] = -1;
                    result[0 + Math.abs(i - maxIndex)][3] = NumberFormatter.formatPrice(term3, scale);
                    fColor[0 + Math.abs(i - maxIndex)][3] = -1;
                    // The fifth int in the stream goes to column 5, and column 4 gets term4, the
                    // fourth int read before it. Reordering these reads would swap the two
                    // columns.
                    result[0 + Math.abs(i - maxIndex)][5] = String.valueOf(reader.readIntLE());
                    fColor[0 + Math.abs(i - maxIndex)][5] = -1;
                    result[0 + Math.abs(i - maxIndex)][4] = NumberFormatter.formatPrice(term4, scale);
                    fColor[0 + Math.abs(i - maxIndex)][4] = -1;
                    result[0 + Math.abs(i - maxIndex)][6] = name;
                    fColor[0 + Math.abs(i - maxIndex)][6] = -256;
                    i--;
                }
                // As with the 2300 block, the trailing short is the total row count.
                int totalCount = reader.readShort();
                int pageIndex = this.pageIndex;
                TableLayout.noOp();
                this.table.setTotalRows(totalCount);
                this.table.setBaseRow(this.pageIndex);
                this.table.addRows(this.pageIndex == this.lastPageIndex && this.table.getRowCount() > 0 ? 0 : 1, result, fColor);
                this.table.clearLoading();
                if (this.pageIndex != this.lastPageIndex) {
                    if (this.pageIndex > this.lastPageIndex) {
                        if (this.table.getRowCount() >= 50) {
                            this.table.shiftUpRows();
                        }
                    } else {
                        this.table.shiftDownRows();
                    }
                }
                this.lastPageIndex = this.pageIndex;
            }
            byte[] data3 = response.getResponse(2313);
            if (data3 != null) {
                PacketReader reader = new PacketReader(data3);
                int count = reader.readShort();
                int rows;
                // The array is one row longer than the records when a full page arrives, and one
                // longer again when pageIndex > 0. With pageSize 10, count 10 and pageIndex 20,
                // rows is 12, and rows 10 and 11 stay null with zero colours.
                if (count == this.pageSize) {
                    rows = count + 1;
                } else {
                    rows = count;
                }
                if (this.pageIndex > 0) {
                    rows++;
                }
                TableLayout.noOp();
                // In this block and the next two, the total is the record count of this response;
                // there is no trailing total short.
                this.table.setTotalRows(count);
                int columnCount = this.table.getColumnTitles().length;
                String[][] result = (String[][]) Array.newInstance(String.class, rows, columnCount);
                int[][] fColor = (int[][]) Array.newInstance(Integer.TYPE, rows, columnCount);
                int maxIndex = count + (-1);
                for (int i = maxIndex; i >= 0; i--) {
                    // Each record is four little-endian ints with no strings. Columns 0 to 3 show
                    // them unformatted.
                    int totalNet = reader.readIntLE();
                    int prichaseNet = reader.readIntLE();
                    int redeemNet = reader.readIntLE();
                    int netFlow = reader.readIntLE();
                    result[0 + Math.abs(i - maxIndex)][0] = String.valueOf(totalNet);
                    fColor[0 + Math.abs(i - maxIndex)][0] = -1;
                    result[0 + Math.abs(i - maxIndex)][1] = String.valueOf(prichaseNet);
                    fColor[0 + Math.abs(i - maxIndex)][1] = -1;
                    result[0 + Math.abs(i - maxIndex)][2] = String.valueOf(redeemNet);
                    fColor[0 + Math.abs(i - maxIndex)][2] = -1;
                    result[0 + Math.abs(i - maxIndex)][3] = String.valueOf(netFlow);
                    fColor[0 + Math.abs(i - maxIndex)][3] = -1;
                    // Column 4 is the second plus the third minus the fourth int, and column 5 the
                    // third minus the fourth. For example 500, 300 and 200 give 600 and 100.
                    result[0 + Math.abs(i - maxIndex)][4] = String.valueOf(prichaseNet + redeemNet - netFlow);
                    fColor[0 + Math.abs(i - maxIndex)][4] = -1;
                    result[0 + Math.abs(i - maxIndex)][5] = String.valueOf(redeemNet - netFlow);
                    fColor[0 + Math.abs(i - maxIndex)][5] = -1;
                }
                this.table.setBaseRow(this.pageIndex);
                // These three blocks add rows without shiftUpRows or shiftDownRows, unlike the
                // 2300 and 2301 blocks.
                this.table.addRows(this.pageIndex == this.lastPageIndex && this.table.getRowCount() > 0 ? 0 : 1, result, fColor);
                this.table.clearLoading();
                this.lastPageIndex = this.pageIndex;
            }
            byte[] data4 = response.getResponse(2314);
            if (data4 != null) {
                PacketReader reader = new PacketReader(data4);
                int count = reader.readShort();
                int rows;
                if (count == this.pageSize) {
                    rows = count + 1;
                } else {
                    rows = count;
                }
                if (this.pageIndex > 0) {
                    rows++;
                }
                TableLayout.noOp();
                this.table.setTotalRows(count);
                int columnCount = this.table.getColumnTitles().length;
                String[][] result = (String[][]) Array.newInstance(String.class, rows, columnCount);
                int[][] fColor = (int[][]) Array.newInstance(Integer.TYPE, rows, columnCount);
                int maxIndex = count + (-1);
                for (int i = maxIndex; i >= 0; i--) {
                    // Each record is five little-endian ints. Columns 4 and 6 are the fourth and
                    // fifth values as ratios of their sum.
                    int totalEquity = reader.readIntLE();
                    int netEquity = reader.readIntLE();
                    int curEquity = reader.readIntLE();
                    int totalNet2 = reader.readIntLE();
                    int otherNet = reader.readIntLE();
                    result[0 + Math.abs(i - maxIndex)][0] = String.valueOf(totalEquity);
                    fColor[0 + Math.abs(i - maxIndex)][0] = -1;
                    result[0 + Math.abs(i - maxIndex)][1] = String.valueOf(netEquity);
                    fColor[0 + Math.abs(i - maxIndex)][1] = -1;
                    result[0 + Math.abs(i - maxIndex)][2] = String.valueOf(curEquity);
                    fColor[0 + Math.abs(i - maxIndex)][2] = -1;
                    result[0 + Math.abs(i - maxIndex)][3] = String.valueOf(totalNet2);
                    fColor[0 + Math.abs(i - maxIndex)][3] = -1;
                    // With totalNet2 30 and otherNet 70, the denominator is 100, so column 4 is
                    // the ratio 30/100 and column 6 is 70/100, formatted by
                    // NumberFormatter.formatRatio.
                    result[0 + Math.abs(i - maxIndex)][4] = NumberFormatter.formatRatio(totalNet2, totalNet2 + otherNet);
                    fColor[0 + Math.abs(i - maxIndex)][4] = -1;
                    result[0 + Math.abs(i - maxIndex)][5] = String.valueOf(otherNet);
                    fColor[0 + Math.abs(i - maxIndex)][5] = -1;
                    result[0 + Math.abs(i - maxIndex)][6] = NumberFormatter.formatRatio(otherNet, totalNet2 + otherNet);
                    fColor[0 + Math.abs(i - maxIndex)][6] = -1;
                }
                this.table.setBaseRow(this.pageIndex);
                this.table.addRows(this.pageIndex == this.lastPageIndex && this.table.getRowCount() > 0 ? 0 : 1, result, fColor);
                this.table.clearLoading();
                this.lastPageIndex = this.pageIndex;
            }
            byte[] data5 = response.getResponse(2312);
            if (data5 != null) {
                // Records here start with two strings: the first goes to column 6 and the second,
                // coloured like the other code columns, to column 0. Four ints follow.
                PacketReader reader = new PacketReader(data5);
                int count = reader.readShort();
                int rows;
                if (count == this.pageSize) {
                    rows = count + 1;
                } else {
                    rows = count;
                }
                if (this.pageIndex > 0) {
                    rows++;
                }
                TableLayout.noOp();
                this.table.setTotalRows(count);
                int columnCount = this.table.getColumnTitles().length;
                String[][] result = (String[][]) Array.newInstance(String.class, rows, columnCount);
                int[][] fColor = (int[][]) Array.newInstance(Integer.TYPE, rows, columnCount);
                int maxIndex = count + (-1);
                for (int i = maxIndex; i >= 0; i--) {
                    result[0 + Math.abs(i - maxIndex)][6] = reader.readString();
                    fColor[0 + Math.abs(i - maxIndex)][6] = -1;
                    result[0 + Math.abs(i - maxIndex)][0] = reader.readString();
                    fColor[0 + Math.abs(i - maxIndex)][0] = -25600;
                    int netNav = reader.readIntLE();
                    int totalNet3 = reader.readIntLE();
                    int netNavPrev = reader.readIntLE();
                    int totalNetPrev = reader.readIntLE();
                    // Columns 1 and 4 are the second and first ints unformatted. Column 5 is the
                    // change percent from the second int to the first.
                    result[0 + Math.abs(i - maxIndex)][1] = String.valueOf(totalNet3);
                    fColor[0 + Math.abs(i - maxIndex)][1] = -1;
                    // The third and fourth ints are formatted at scale 2 with a percent sign
                    // appended, so the server value carries two implied decimals.
                    result[0 + Math.abs(i - maxIndex)][2] = NumberFormatter.formatPrice(netNavPrev, 2) + "%";
                    fColor[0 + Math.abs(i - maxIndex)][2] = -1;
                    result[0 + Math.abs(i - maxIndex)][3] = NumberFormatter.formatPrice(totalNetPrev, 2) + "%";
                    fColor[0 + Math.abs(i - maxIndex)][3] = -1;
                    result[0 + Math.abs(i - maxIndex)][4] = String.valueOf(netNav);
                    fColor[0 + Math.abs(i - maxIndex)][4] = -1;
                    result[0 + Math.abs(i - maxIndex)][5] = NumberFormatter.formatChangePercent(totalNet3, netNav);
                    fColor[0 + Math.abs(i - maxIndex)][5] = -1;
                }
                this.table.setBaseRow(this.pageIndex);
                this.table.addRows(this.pageIndex == this.lastPageIndex && this.table.getRowCount() > 0 ? 0 : 1, result, fColor);
                this.table.clearLoading();
                this.lastPageIndex = this.pageIndex;
            }
            byte[] data6 = response.getResponse(2310);
            if (data6 != null) {
                PacketReader reader = new PacketReader(data6);
                reader.readString();
                reader.readString();
                reader.readByte();
                reader.readByte();
                response.getResponse(2311);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.lastPageIndex = this.pageIndex;
            this.table.clearLoading();
        }
    }

    @Override // com.android.dazhihui.WindowsManager
    public final void onPageChanged(int which) {
        switch (which) {
            case 0:
                Bundle sBundle1 = new Bundle();
                sBundle1.putInt("screenId", 1110);
                finishOtherActivities();
                openScreenWithExtras(StockListScreen.class, sBundle1);
                return;
            case 1:
                Bundle sBundle2 = new Bundle();
                sBundle2.putInt("screenId", 4100);
                finishOtherActivities();
                openScreenWithExtras(FutruesScreen.class, sBundle2);
                return;
            case 2:
                Bundle sBundle = new Bundle();
                sBundle.putInt("screenId", 2601);
                sBundle.putBoolean("isStock", true);
                finishOtherActivities();
                openScreenWithExtras(FundListScreen.class, sBundle);
                return;
            case 3:
                if (Logger2.checkAccess(1, this)) {
                    finishOtherActivities();
                    Bundle extras = new Bundle();
                    extras.putInt("screenId", 20109);
                    openScreenWithExtras(WorldMarketScreen.class, extras);
                    return;
                }
                return;
            case 4:
                finishOtherActivities();
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 20013);
                openScreenWithExtras(BondScreen.class, bundle);
                return;
            case 5:
                showDialog(0);
                return;
            default:
                return;
        }
    }

    @Override // com.android.dazhihui.WindowsManager
    public final void showPopup() {
        // The popup is screen-wide and two menu rows tall, and it uses the adapter built in
        // initViews.
        setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, this.quoteRequest);
        super.showPopup();
    }

    @Override // com.android.dazhihui.WindowsManager
    public final void onPostInit() {
        // taskBarHeight is computed once: a non-zero value from an earlier screen is kept.
        if (AppGlobals.taskBarHeight == 0) {
            AppGlobals.taskBarHeight = ((int) (AppGlobals.taskBarButton.height * AppGlobals.wideScale)) + 4;
        }
        // In portrait the table height excludes the bottom bar, task bar, title bar and tab strip.
        // With screenHeight 800, bottomBarHeight 60, taskBarHeight 50, titleBarHeight 40 and
        // tabHeight 50, it is 600. AppGlobals.tableRect is a shared global, so this replaces it
        // for every reader.
        if (this.orientationMode == 0) {
            AppGlobals.tableRect = new Rect2(0, 0, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight - FundTabHost.tabHeight);
            // bottomRect starts below the title bar and also gives up 30 percent of layoutPercent.
            // With layoutPercent 200 that is 60 more pixels.
            this.bottomRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight - AppGlobals.layoutPercent * 30 / 100);
            return;
        }
        // In other orientations the bottom button and task bar are invisible (see initScreen), so
        // only the title bar and tab strip are taken off.
        AppGlobals.tableRect = new Rect2(0, 0, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.titleBarHeight - FundTabHost.tabHeight);
        this.bottomRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.titleBarHeight - AppGlobals.layoutPercent * 30 / 100);
    }

    @Override // com.android.dazhihui.WindowsManager
    public final void onHeartbeatTick(int tick) {
        // Tick 2 pages back and tick 3 pages forward. Both first cancel the pending request and
        // set pageSize to 10. Only pageIndex changes here, and handleData later compares it with
        // lastPageIndex.
        switch (tick) {
            case 2:
                if (this.pageIndex != 0) {
                    removeRequest(this.pendingRequest);
                    this.pageSize = 10;
                    // Steps back one page of 10 but never below 0. With firstRow 25, pageIndex
                    // becomes 15, and with firstRow 8 it becomes 0.
                    this.pageIndex = this.table.getFirstRow() - this.pageSize > 0 ? this.table.getFirstRow() - this.pageSize : 0;
                    if (this.screenId != 2601 && this.screenId == 2602) {
                    }
                }
                return;
            case 3:
                // Moves forward only if the table has rows and reports more beyond them. The next
                // page starts right after the last row shown.
                if (this.table.getRows() != null && this.table.hasMoreRows()) {
                    removeRequest(this.pendingRequest);
                    this.pageIndex = this.table.getLastRow() + 1;
                    this.pageSize = 10;
                    if (this.screenId != 2601) {
                        int i = this.screenId;
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override // com.android.dazhihui.WindowsManager, android.app.Activity
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration.ORIENTATION_PORTRAIT is 1, so portrait gives orientationMode 0, the value
        // the rest of the class tests.
        this.orientationMode = newConfig.orientation - 1;
        Logger2.log("orientation = " + this.orientationMode);
        // Metrics and rects are recomputed before the layout below reads AppGlobals.tableRect and
        // bottomRect.
        initScreenMetrics();
        onPreInit();
        onPostInit();
        hidePopup();
        if (newConfig.orientation == 1) {
            this.bottomButton.setVisibility(0);
            this.taskBar.setVisibility(0);
        } else {
            this.bottomButton.setVisibility(4);
            this.taskBar.setVisibility(4);
        }
        // Screen 2611 keeps its current layout. Screens 2601 and 2602 use bottomRect, and all
        // others, including 2615 set by initViews, use AppGlobals.tableRect.
        if (this.screenId != 2611) {
            RelativeLayout.LayoutParams params = null;
            if (this.screenId == 2601 || this.screenId == 2602) {
                params = new RelativeLayout.LayoutParams(this.bottomRect.width, this.bottomRect.height);
                params.setMargins(this.bottomRect.x, this.bottomRect.y, 0, 0);
                this.table.setViewRect(this.bottomRect);
            } else {
                params = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
                params.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
                this.table.setViewRect(AppGlobals.tableRect);
            }
            this.table.setLayoutParams(params);
            // After the new size is applied, the scroll is reset before the layout and scroll
            // range are recomputed, so the old scroll offset is dropped.
            this.table.resetScroll();
            this.table.updateLayout();
            this.table.updateScrollRange();
            // The dropdown exists only if it was assigned elsewhere, so it is moved only when not
            // null.
            if (this.controller != null) {
                this.controller.layoutAt(AppGlobals.dropdownRect);
            }
        }
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key 82 opens the popup and key 84 opens the search screen. The method returns false for
        // every key, including these two, and does not call super.
        switch (keyCode) {
            case 82:
                showPopup();
                break;
            case 84:
                openScreen(SearchStockScreen.class);
                break;
        }
        return false;
    }

    @Override // com.android.dazhihui.WindowsManager
    public final void onMenuItemSelected(int item) {
    }

    @Override // android.app.Activity
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only screenId is saved. titleText and the table rows are not.
        outState.putInt("screenId", this.screenId);
    }

    @Override // com.android.dazhihui.WindowsManager
    public final void prepareData() {
        // Runs only when the table has row keys and a valid selection. The selected key becomes
        // the new code, and the row's column 0 becomes the subtitle.
        Vector<String> keys = this.table.getRowKeys();
        if (keys != null) {
            int index = this.table.getSelectedRow();
            int size = keys.size();
            if (index >= 0 && index < size) {
                this.titleText = keys.elementAt(index);
                this.subtitle = ((String[]) this.table.getRows().elementAt(index))[0];
                // Screen 2601 moves to 2611 with isSolicited true, and 2602 to 2612 with false.
                // Other screens store the selection but do not reload.
                if (this.screenId == 2601) {
                    initScreen(2611, true);
                } else if (this.screenId == 2602) {
                    initScreen(2612, false);
                }
            }
        }
    }
}
