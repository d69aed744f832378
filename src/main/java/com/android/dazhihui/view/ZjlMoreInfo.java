/*
 * Shows a paged, sortable table of per-stock fund-flow figures (net flow, its share of turnover,
 * inflow, outflow, traded amount, change, turnover rate) for three periods: day, 5-day and 30-day.
 * initViews builds the table and the period dropdown and sends the first 2955 request. handleData
 * parses each reply into one layer per period and loads the selected period's layer into the
 * table. A column click (onItemChanged) or a period switch (onStateChanged) resets paging and
 * requests again. onHeartbeatTick pages up or down ten rows at a time, and the shared
 * pageOffset/lastPageOffset pair tells handleData which way the window moved.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.ScreenMonitor;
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
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.SampleView;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Screen window for the fund-flow ranking. Requests and replies share pendingType, sortField,
 * sortOrder and the paging offsets, so these must change together before any request goes out.
 */
public class ZjlMoreInfo extends WindowsManager{
    /** Adapter对象*/
    private MenuIconAdapter adapter = null;
    /** 显示中间表格控件*/
    private TableLayout table = null;
    /** 一级窗口表格显示时，列索引指定的列名称*/
    String[] columnNames = new String[]{"名称", "净额", "占成交额", "流入", "流出", "成交额", "涨幅", "换手率", "代码"};
    /** 一页显示的数据量*/
    private int rowCount = 0;
    /** 当前排序字段*/
    private int sortField = 17;
    /** 列是否可见标志，某些列只有一些页可显示，与columnNames列对应*/
    boolean[] columnVisible = new boolean[]{false, true, true, true, true, false, true, true};
    /** 当前市场类型*/
    private int marketType = 0x1410;
    /** 请求类型*/
    private int pendingType = 0;
    /** 请求表示开始到多少行索引*/
    private int pageOffset = 0;
    /** 上次请求表示开始到多少行索引*/
    private int lastPageOffset = 0;
    /** 排序方向*/
    private byte sortOrder = (byte) 0;
    /** 不同画面显示的labels*/
    private String[] periodNames = new String[]{"当日", "5日", "30日"};
    /** 当前选中的周期索引*/
    private int periodIndex = 0;
    /** 表格附加数据的子索引*/
    private int periodSubIndex = 0;
    /** 示例图显示标志*/
    private boolean sampleVisible;
    /** 示例图显示控件*/
    private SampleView sampleView;
    /** 根布局*/
    private RelativeLayout rootLayout;
    /** 底部按钮布局*/
    private BottomButton bottomButton;
    /** 任务栏*/
    private TaskBar taskBar;
    /** 画面标题*/
    private String screenTitle;
    /** 表格显示数据总量*/
    private int sequence;
    /** 画面状态指示*/
    private DropdownPopup tabController;
    /** 控制键值*/
    int keyCode;

    /**
     * Places the sample overlay just under the title bar, filling the space between the title bar
     * and the bottom and task bars. Width and height swap when orientationMode is not 0. Example:
     * portrait 480x800 with title 60, bottom 50 and task bar 40 gives a 480x650 view at y=60.
     */
    private void updateChartLayout() {
        int width = this.orientationMode == 0 ? AppGlobals.screenWidth : AppGlobals.screenHeight;
        int height = (this.orientationMode == 0 ? AppGlobals.screenHeight : AppGlobals.screenWidth)
                - (AppGlobals.bottomBarHeight + AppGlobals.titleBarHeight + AppGlobals.taskBarHeight);
        Rect2 rect = new Rect2(0, AppGlobals.titleBarHeight, width, height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rect.width, rect.height);
        params.setMargins(rect.x, rect.y, 0, 0);
        this.sampleView.setLayoutParams(params);
    }

    /**
     * Builds one 2955 frame in this order: short type, short market, byte sort field, byte sort
     * order, short first row, short row count. The previous pending request is removed first, and
     * pendingType is set so that handleData accepts only the reply to this type.
     */
    private void requestPage(int type, boolean urgent) {
        removeRequest(this.pendingRequest);
        this.pendingType = type;
        RequestFrame[] requests = new RequestFrame[]{new RequestFrame(2955)};
        requests[0].writeShort(type);
        requests[0].writeShort(this.marketType);
        requests[0].writeByte(this.sortField);
        requests[0].writeByte(this.sortOrder);
        requests[0].writeShort(this.pageOffset);
        requests[0].writeShort(this.rowCount);
        sendRequestAsync(new Request2(requests, this.screenId), urgent);
    }

    /**
     * Same frame layout as requestPage but with type 0. It also pushes sortOrder to the table
     * header before sending.
     */
    private void requestTopPage(boolean urgent) {
        removeRequest(this.pendingRequest);
        this.pendingType = 0;
        this.table.setSortMode(this.sortOrder);
        RequestFrame[] requests = new RequestFrame[]{new RequestFrame(2955)};
        requests[0].writeShort(0);
        requests[0].writeShort(this.marketType);
        requests[0].writeByte(this.sortField);
        requests[0].writeByte(this.sortOrder);
        requests[0].writeShort(this.pageOffset);
        requests[0].writeShort(this.rowCount);
        sendRequestAsync(new Request2(requests, this.screenId), urgent);
    }

    @Override
    public final void reloadWithLoading() {
        ScreenMonitor.getInstance().setScreen(this);
        if (ScreenMonitor.getInstance().isCurrentScreenCached()) {
            updateRequestTime();
            showLoadingView();
            return;
        }
        RequestFrame[] requests;
        Request2 request2;
        switch (this.screenId) {
            case 4200:
                if (AppGlobals.cmccVip == (byte) 1) {
                    this.table.setSortMode(this.sortOrder);
                    requests = new RequestFrame[]{new RequestFrame(2955)};
                    // Type 105 is the variant in which handleData reads an extra per-row mark
                    // short.
                    requests[0].writeShort(105);
                    requests[0].writeShort(this.marketType);
                    requests[0].writeByte(this.sortField);
                    requests[0].writeByte(this.sortOrder);
                    requests[0].writeShort(this.table.getFirstRow());
                    requests[0].writeShort(this.table.getRowCount());
                    request2 = new Request2(requests, this.screenId);
                    sendRequestAsync(request2, false);
                    showLoadingView();
                    return;
                }
                return;
            default:
                if (AppGlobals.cmccVip == (byte) 1) {
                    // The request type comes from the screen id offset, for example screenId 4203
                    // gives type 3.
                    int type = this.screenId - 4200;
                    requests = new RequestFrame[]{new RequestFrame(2955)};
                    requests[0].writeShort(type);
                    requests[0].writeShort(this.marketType);
                    requests[0].writeByte(this.sortField);
                    requests[0].writeByte(this.sortOrder);
                    requests[0].writeShort(this.table.getFirstRow());
                    requests[0].writeShort(this.table.getRowCount());
                    request2 = new Request2(requests, this.screenId);
                    sendRequestAsync(request2, false);
                    showLoadingView();
                    return;
                }
                return;
        }
    }

    @Override
    public final void buildMenu(Menu menu) {
    }

    @Override
    public final void initViews() {
        // screenId is fixed to 4200 here, so the switch below takes its 4200 branch on first
        // build.
        this.screenId = 4200;
        this.adapter = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
        this.pageOffset = 0;
        this.lastPageOffset = 0;
        setContentView(R.layout.options);
        this.rootLayout = (RelativeLayout) findViewById(R.id.root);
        setFatherLayout(this.rootLayout);
        ((CustomTitle) findViewById(R.id.header_bar)).setTitle(getString(R.string.FundType4));
        LinearLayout overlay = (LinearLayout) findViewById(R.id.overlay);
        LinearLayout backHolder = (LinearLayout) findViewById(R.id.back_holder);
        // The dropdown lists the three period names and starts on periodIndex. Its position comes
        // from AppGlobals.dropdownRect, which onPostInit computes.
        this.tabController = new DropdownPopup(this, this.periodNames);
        this.tabController.bind(overlay, backHolder);
        this.tabController.layoutAt(AppGlobals.dropdownRect);
        this.tabController.reset();
        this.tabController.select(this.periodIndex);
        // The table must be assigned before requestTopPage runs, because that method calls
        // table.setSortMode.
        this.table = (TableLayout) findViewById(R.id.table);
        this.table.setColumnTitles(this.columnNames);
        this.table.setRowMarked(this.columnVisible);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
        params.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
        this.table.setLayoutParams(params);
        // Set before the first request so that the initial page asks for 10 rows.
        this.rowCount = 10;
        this.bottomButton = (BottomButton) findViewById(R.id.bottom);
        this.taskBar = (TaskBar) findViewById(R.id.taskBar);
        this.taskBar.setMode(14);
        this.taskBar.setSelectedIndex(5);
        // A cmccVip value of 1 makes the first request urgent. The flag is passed through to
        // sendRequestAsync.
        switch (this.screenId) {
            case 4200:
                if (AppGlobals.cmccVip == (byte) 1) {
                    requestTopPage(true);
                } else {
                    requestTopPage(false);
                }
                this.screenTitle = getString(R.string.ggcx4_1);
                break;
            default:
                this.screenTitle = getString(R.string.ggcx4_1);
                this.table.enableVerticalHeader();
                if (AppGlobals.cmccVip == (byte) 1) {
                    requestPage(this.screenId - 4200, true);
                } else {
                    requestPage(this.screenId - 4200, false);
                }
                break;
        }
        this.table.setTitle(this.screenTitle);
        // In landscape the bottom buttons and task bar are made invisible (4 is View.INVISIBLE)
        // but still keep their space.
        if (this.orientationMode != 0) {
            this.bottomButton.setVisibility(4);
            this.taskBar.setVisibility(4);
        }
        Logger2.logEvent("", 3003);
    }

    @Override
    public final void onTimer() {
    }

    @Override
    public final void releaseResources() {
        // Clears the global loaded counter only when this is the 4200 screen.
        if (this.screenId == 4200) {
            AppGlobals.loadedCount = 0;
        }
    }

    @Override
    public final void handleException(Exception e) {
    }

    @Override
    public final void handleData(Response response) {
        try {
            // Reply layout: short type, short flags, short total rows, short row count, then one
            // record per row. Fields are read strictly in sequence, so every optional block the
            // flags announce must be consumed or the later rows misalign.
            byte[] data = response.getResponse(2955);
            if (data != null) {
                PacketReader page = new PacketReader(data);
                int type = page.readShort();
                // 标志位决定每行附加字段是否存在
                int flags = page.readShort();
                // Replies from an older request, whose type no longer matches pendingType, are
                // ignored before anything is read into the table.
                if (type != this.pendingType) {
                    return;
                }
                this.sequence = page.readShort();
                int count = page.readShort();
                int last = count - 1;
                int[] marked;
                int[][][] colors;
                String[][][] labels;
                if (this.screenId == 4200) {
                    // Layers are indexed [period][row][column], with period 0, 1 and 2 being day,
                    // 5-day and 30-day. Columns follow columnNames: 0 name, 1 net, 2 share, 3
                    // inflow, 4 outflow, 5 amount, 6 change, 7 turnover, 8 code.
                    labels = (String[][][]) Array.newInstance(String.class, new int[]{3, count, this.columnNames.length});
                    colors = (int[][][]) Array.newInstance(Integer.TYPE, new int[]{3, count, this.columnNames.length});
                    marked = new int[count];
                } else {
                    labels = (String[][][]) Array.newInstance(String.class, new int[]{3, count, this.columnNames.length});
                    colors = (int[][][]) Array.newInstance(Integer.TYPE, new int[]{3, count, this.columnNames.length});
                    marked = null;
                }
                // The total is applied before parsing the rows. A parse failure caught below
                // therefore leaves the new total in place while the rows stay unchanged.
                this.table.setTotalRows(this.sequence);
                // row equals last minus currentRow, so records are stored in arrival order.
                // Example: count 3 gives currentRow 2, 1, 0 and row 0, 1, 2.
                for (int currentRow = last; currentRow >= 0; currentRow--) {
                    int row = Math.abs(currentRow - last);
                    String code = page.readString();
                    // The name is not per-period, so it is copied into all three layers with the
                    // same colour.
                    labels[0][row][0] = page.readString();
                    colors[0][row][0] = -25600;
                    labels[1][row][0] = labels[0][row][0];
                    colors[1][row][0] = colors[0][row][0];
                    labels[2][row][0] = labels[0][row][0];
                    colors[2][row][0] = colors[0][row][0];
                    // The skipped bytes and ints are part of the record but unused here. They must
                    // still be read to stay aligned.
                    page.readByte();
                    page.readByte();
                    int basePrice = page.readInt();
                    page.readInt();
                    int price = page.readInt();
                    page.readInt();
                    page.readInt();
                    // The traded amount arrives packed in an int and is expanded with
                    // NumberFormatter.unpackLong.
                    long amount = NumberFormatter.unpackLong(page.readInt());
                    // Only type 105 replies carry the mark short, and only the 4200 branch
                    // allocates the marked array.
                    if (type == 105) {
                        marked[row] = page.readShort();
                    }
                    long inflow = 0L;
                    long outflow = 0L;
                    long inflow5 = 0L;
                    long outflow5 = 0L;
                    long amount5 = 0L;
                    long inflow30 = 0L;
                    long outflow30 = 0L;
                    long amount30 = 0L;
                    // Flag bit 4 means a day turnover short follows. Without it the day turnover
                    // is 0.
                    int turnover = (flags >>> 4 & 1) != 0 ? page.readShort() : 0;
                    int change5 = 0;
                    int turnover5 = 0;
                    int change30 = 0;
                    int turnover30 = 0;
                    // Flag bit 10 adds four ints: 5-day change, 5-day turnover, 30-day change,
                    // 30-day turnover. Example: flags 0x1010 sets bits 4 and 12, so these four
                    // stay 0.
                    if ((flags >>> 10 & 1) != 0) {
                        change5 = page.readInt();
                        turnover5 = page.readInt();
                        change30 = page.readInt();
                        turnover30 = page.readInt();
                    }
                    // Flag bit 12 adds eight packed flow values: day inflow and outflow, 5-day
                    // inflow, outflow and amount, and 30-day inflow, outflow and amount. Without
                    // it every flow, and so every net value, is 0.
                    if ((flags >>> 12 & 1) != 0) {
                        int rawInflow = page.readInt();
                        int rawOutflow = page.readInt();
                        int rawInflow5 = page.readInt();
                        int rawOutflow5 = page.readInt();
                        int rawAmount5 = page.readInt();
                        int rawInflow30 = page.readInt();
                        int rawOutflow30 = page.readInt();
                        int rawAmount30 = page.readInt();
                        inflow = NumberFormatter.unpackLong(rawInflow);
                        outflow = NumberFormatter.unpackLong(rawOutflow);
                        inflow5 = NumberFormatter.unpackLong(rawInflow5);
                        outflow5 = NumberFormatter.unpackLong(rawOutflow5);
                        amount5 = NumberFormatter.unpackLong(rawAmount5);
                        inflow30 = NumberFormatter.unpackLong(rawInflow30);
                        outflow30 = NumberFormatter.unpackLong(rawOutflow30);
                        amount30 = NumberFormatter.unpackLong(rawAmount30);
                    }
                    long net = inflow - outflow;
                    long net5 = inflow5 - outflow5;
                    long net30 = inflow30 - outflow30;
                    // The share is computed on the absolute net value. Its sign shows only through
                    // the colour copied from the net column below.
                    String ratio = NumberFormatter.formatRatio(Math.abs(net), amount);
                    String ratio5 = NumberFormatter.formatRatio(Math.abs(net5), amount5);
                    String ratio30 = NumberFormatter.formatRatio(Math.abs(net30), amount30);
                    labels[0][row][1] = Logger2.formatAmount(net);
                    colors[0][row][1] = NumberFormatter.upDownColor(net);
                    labels[1][row][1] = Logger2.formatAmount(net5);
                    colors[1][row][1] = NumberFormatter.upDownColor(net5);
                    labels[2][row][1] = Logger2.formatAmount(net30);
                    colors[2][row][1] = NumberFormatter.upDownColor(net30);
                    labels[0][row][3] = Logger2.formatAmount(inflow);
                    // Inflow cells are red and outflow cells are green (ARGB ints), whatever the
                    // sign.
                    colors[0][row][3] = -65536;
                    labels[1][row][3] = Logger2.formatAmount(inflow5);
                    colors[1][row][3] = -65536;
                    labels[2][row][3] = Logger2.formatAmount(inflow30);
                    colors[2][row][3] = -65536;
                    labels[0][row][4] = Logger2.formatAmount(outflow);
                    colors[0][row][4] = -16711936;
                    labels[1][row][4] = Logger2.formatAmount(outflow5);
                    colors[1][row][4] = -16711936;
                    labels[2][row][4] = Logger2.formatAmount(outflow30);
                    colors[2][row][4] = -16711936;
                    labels[0][row][2] = ratio;
                    colors[0][row][2] = colors[0][row][1];
                    labels[1][row][2] = ratio5;
                    colors[1][row][2] = colors[1][row][1];
                    labels[2][row][2] = ratio30;
                    colors[2][row][2] = colors[2][row][1];
                    // Amounts are multiplied by 10000 before formatting.
                    labels[0][row][5] = Logger2.formatAmount(10000L * amount);
                    colors[0][row][5] = -16711681;
                    labels[1][row][5] = Logger2.formatAmount(10000L * amount5);
                    colors[1][row][5] = -16711681;
                    labels[2][row][5] = Logger2.formatAmount(amount30 * 10000L);
                    colors[2][row][5] = -16711681;
                    // Turnover and multi-period changes are sent as offsets and formatted as a
                    // change of (value + 10000) against a base of 10000. Example: turnover5 = 250
                    // is formatted from 10250 over 10000.
                    labels[0][row][7] = NumberFormatter.formatChangePercent(turnover + 10000, 10000);
                    colors[0][row][7] = -16711681;
                    labels[1][row][7] = NumberFormatter.formatChangePercent(turnover5 + 10000, 10000);
                    colors[1][row][7] = -16711681;
                    labels[2][row][7] = NumberFormatter.formatChangePercent(turnover30 + 10000, 10000);
                    colors[2][row][7] = -16711681;
                    // Only the day change uses the real price against the base price.
                    labels[0][row][6] = NumberFormatter.formatChangePercent(price, basePrice);
                    colors[0][row][6] = NumberFormatter.upDownColor(price, basePrice);
                    labels[1][row][6] = NumberFormatter.formatChangePercent(change5 + 10000, 10000);
                    colors[1][row][6] = NumberFormatter.upDownColor(change5 + 10000, 10000);
                    labels[2][row][6] = NumberFormatter.formatChangePercent(change30 + 10000, 10000);
                    colors[2][row][6] = NumberFormatter.upDownColor(change30 + 10000, 10000);
                    labels[0][row][8] = code;
                    colors[0][row][8] = -256;
                    labels[1][row][8] = code;
                    colors[1][row][8] = -256;
                    labels[2][row][8] = code;
                    colors[2][row][8] = -256;
                }
                if (this.screenId == 4200) {
                    // refresh is 1 when the window moved or the table is still empty. In that case
                    // the table replaces its contents instead of updating rows in place.
                    this.table.setBaseRow(this.pageOffset);
                    int refresh;
                    if (this.pageOffset != this.lastPageOffset || this.table.getRowCount() <= 0) {
                        refresh = 1;
                    } else {
                        refresh = 0;
                    }
                    // All three period layers are kept in the table, and only the layer for the
                    // current period is shown.
                    this.table.setSnapshot(labels, colors, marked);
                    this.table.addRowsWithTypes(refresh, labels[this.periodIndex], colors[this.periodIndex], marked);
                    this.table.clearLoading();
                    // Moving forward shifts rows up only once the table holds at least 50 rows.
                    // Any backward move shifts rows down.
                    if (this.pageOffset != this.lastPageOffset) {
                        if (this.pageOffset > this.lastPageOffset) {
                            if (this.table.getRowCount() >= 50) {
                                this.table.shiftUpRows();
                            }
                        } else {
                            this.table.shiftDownRows();
                        }
                    }
                    this.lastPageOffset = this.pageOffset;
                    // After a page move or first load, the whole visible window is requested again
                    // with type 0. It is stored as pendingRequest so the next request or the time
                    // check below can remove it.
                    if (refresh == 1) {
                        removeRequest(this.pendingRequest);
                        this.table.setSortMode(this.sortOrder);
                        RequestFrame[] requests = new RequestFrame[]{new RequestFrame(2955)};
                        requests[0].writeShort(0);
                        requests[0].writeShort(this.marketType);
                        requests[0].writeByte(this.sortField);
                        requests[0].writeByte(this.sortOrder);
                        requests[0].writeShort(this.table.getFirstRow());
                        requests[0].writeShort(this.table.getRowCount());
                        Request2 request = new Request2(requests, this.screenId);
                        sendRequest(request);
                        this.pendingRequest = request;
                    }
                } else {
                    this.table.setBaseRow(this.pageOffset);
                    int refresh;
                    if (this.pageOffset != this.lastPageOffset || this.table.getRowCount() <= 0) {
                        refresh = 1;
                    } else {
                        refresh = 0;
                    }
                    this.table.addRows(refresh, labels[this.periodIndex], colors[this.periodIndex]);
                    // The footer takes its values from the global tableData and tableIndex entries
                    // for the current period and sub-index.
                    this.table.setFooter(AppGlobals.tableData[this.periodIndex][this.periodSubIndex], AppGlobals.tableIndex[this.periodIndex][this.periodSubIndex]);
                    this.table.clearLoading();
                    if (this.pageOffset != this.lastPageOffset) {
                        if (this.pageOffset > this.lastPageOffset) {
                            if (this.table.getRowCount() >= 50) {
                                this.table.shiftUpRows();
                            }
                        } else {
                            this.table.shiftDownRows();
                        }
                    }
                    this.lastPageOffset = this.pageOffset;
                    if (refresh == 1) {
                        // Same re-request as the 4200 branch, but with the screen's own type and
                        // without touching the sort header.
                        int requestType = this.screenId - 4200;
                        removeRequest(this.pendingRequest);
                        RequestFrame[] moRequestFrames = new RequestFrame[]{new RequestFrame(2955)};
                        moRequestFrames[0].writeShort(requestType);
                        moRequestFrames[0].writeShort(this.marketType);
                        moRequestFrames[0].writeByte(this.sortField);
                        moRequestFrames[0].writeByte(this.sortOrder);
                        moRequestFrames[0].writeShort(this.table.getFirstRow());
                        moRequestFrames[0].writeShort(this.table.getRowCount());
                        Request2 moRequest2 = new Request2(moRequestFrames, this.screenId);
                        sendRequest(moRequest2);
                        this.pendingRequest = moRequest2;
                    }
                }
            }
            // Outside server time 9:00 to 15:29 the pending request is removed. Example: 15:30
            // removes it, 15:29 keeps it.
            if (AppGlobals.serverHour < 9 || AppGlobals.serverHour > 15 || (AppGlobals.serverHour == 15 && AppGlobals.serverMinute >= 30)) {
                removeRequest(this.pendingRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPageChanged(int index) {
        Bundle extras;
        switch (index) {
            case 0:
                extras = new Bundle();
                extras.putInt("screenId", 1110);
                finishOtherActivities();
                openScreenWithExtras(StockListScreen.class, extras);
                return;
            case 1:
                extras = new Bundle();
                extras.putInt("screenId", 4100);
                finishOtherActivities();
                openScreenWithExtras(FutruesScreen.class, extras);
                return;
            case 2:
                extras = new Bundle();
                extras.putInt("screenId", 2601);
                extras.putBoolean("isStock", true);
                finishOtherActivities();
                openScreenWithExtras(FundListScreen.class, extras);
                return;
            case 3:
                // Index 3 opens the world market screen only when Logger2.checkAccess allows it;
                // otherwise nothing happens.
                if (Logger2.checkAccess(1, this)) {
                    finishOtherActivities();
                    extras = new Bundle();
                    extras.putInt("screenId", 20109);
                    openScreenWithExtras(WorldMarketScreen.class, extras);
                    return;
                }
                return;
            case 4:
                finishOtherActivities();
                extras = new Bundle();
                extras.putInt("screenId", 20013);
                openScreenWithExtras(BondScreen.class, extras);
                return;
            case 5:
                showDialog(0);
                return;
            default:
                return;
        }
    }

    @Override
    public final void showPopup() {
        // The popup is as wide as the screen and two menu items tall, filled from the menu icon
        // adapter.
        setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, this.adapter);
        super.showPopup();
    }

    @Override
    public final void onPreInit() {
    }

    @Override
    public final void onPostInit() {
        // The task bar height is computed only once, while it is still 0: the scaled button height
        // plus 4 pixels.
        if (AppGlobals.taskBarHeight == 0) {
            AppGlobals.taskBarHeight = ((int) (AppGlobals.taskBarButton.height * AppGlobals.wideScale)) + 4;
        }
        // The table fills the space between the title bar and a dropdown strip of
        // layoutPercent*30/100. In portrait it also leaves room for the bottom and task bars.
        // Example: layoutPercent 800 gives a 240-pixel strip.
        if (this.orientationMode == 0) {
            AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - ((AppGlobals.layoutPercent * 30) / 100) - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight);
        } else {
            AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, (AppGlobals.screenHeight - AppGlobals.titleBarHeight) - ((AppGlobals.layoutPercent * 30) / 100));
        }
        // The dropdown sits directly under the table and uses the same strip height subtracted
        // above.
        AppGlobals.dropdownRect = new Rect2(0, AppGlobals.titleBarHeight + AppGlobals.tableRect.height, AppGlobals.screenWidth, (AppGlobals.layoutPercent * 30) / 100);
    }

    @Override
    public final void onItemChanged(int id) {
        Logger2.log("seqtable id = " + id);
        int sortField;
        switch (id) {
            case 1:
                if (this.periodIndex == 0) {
                    sortField = 17;
                    break;
                } else if (this.periodIndex == 1) {
                    sortField = 18;
                    break;
                } else {
                    sortField = 19;
                    break;
                }
            case 2:
                if (this.periodIndex == 0) {
                    sortField = 29;
                    break;
                }
                sortField = 0;
                break;
            case 3:
                if (this.periodIndex == 0) {
                    sortField = 27;
                    break;
                }
                sortField = 0;
                break;
            case 4:
                if (this.periodIndex == 0) {
                    sortField = 28;
                    break;
                }
                sortField = 0;
                break;
            case 6:
                if (this.periodIndex == 0) {
                    sortField = 1;
                    break;
                } else if (this.periodIndex == 1) {
                    sortField = 5;
                    break;
                } else {
                    sortField = 7;
                    break;
                }
            case 7:
                if (this.periodIndex == 0) {
                    sortField = 21;
                    break;
                } else if (this.periodIndex == 1) {
                    sortField = 6;
                    break;
                } else {
                    sortField = 8;
                    break;
                }
            default:
                sortField = 0;
                break;
        }
        // Choosing the same field again while sortOrder is 0 switches to 1. Any other case resets
        // to 0. Example: field 17 with order 0 gives 1, and a second click gives 0.
        if (sortField == this.sortField && this.sortOrder == (byte) 0) {
            this.sortOrder = (byte) 1;
        } else {
            this.sortOrder = (byte) 0;
        }
        this.sortField = sortField;
        // A new sort restarts at the first row, with both offsets at 0 and the table cleared.
        this.pageOffset = 0;
        this.lastPageOffset = 0;
        this.table.resetScrollY();
        this.table.clearRows();
        this.table.setSortMode(this.sortOrder);
        // After a sort change, the page size comes from AppGlobals.defaultPageSize rather than the fixed
        // 10 used elsewhere.
        this.rowCount = AppGlobals.defaultPageSize;
        if (this.screenId == 4200) {
            requestTopPage(true);
        } else {
            requestPage(this.screenId - 4200, true);
        }
    }

    @Override
    public final void onStateChanged(int state) {
        if (this.periodIndex != state) {
            this.periodIndex = state;
            this.pageOffset = 0;
            this.lastPageOffset = 0;
            this.table.resetScrollY();
            this.table.clearRows();
            this.sortOrder = (byte) 0;
            this.rowCount = 10;
            this.table.setSortMode(this.sortOrder);
            if (this.periodIndex == 0) {
                this.sortField = 17;
                this.columnVisible = new boolean[]{false, true, true, true, true, false, true, true};
            } else if (this.periodIndex == 1) {
                this.sortField = 18;
                this.columnVisible = new boolean[]{false, true, false, false, false, false, true, true};
            } else {
                this.sortField = 19;
                this.columnVisible = new boolean[]{false, true, false, false, false, false, true, true};
            }
            if (this.screenId == 4200) {
                requestTopPage(true);
            } else {
                requestPage(this.screenId - 4200, true);
            }
            this.tabController.select(this.periodIndex);
            this.table.setClickedColumn(1);
            this.table.setRowMarked(this.columnVisible);
        }
    }

    @Override
    public final void prepareData() {
        int i = 0;
        Vector<String> codes = this.table.getRowKeys();
        if (codes != null) {
            int rowIndex = this.table.getSelectedRow();
            int rowCount = codes.size();
            if (rowIndex >= 0 && rowIndex < rowCount) {
                AppGlobals.selectedStockIndex = 0;
                String stockCode = codes.elementAt(rowIndex);
                String stockName = ((String[]) this.table.getRows().elementAt(rowIndex))[0];
                AppGlobals.loadedCount = 0;
                AppGlobals.selectedStockIndex = rowIndex;
                AppGlobals.stockCodeList = new String[rowCount];
                while (i < codes.size()) {
                    AppGlobals.stockCodeList[i] = codes.elementAt(i);
                    i++;
                }
                Bundle extras = new Bundle();
                extras.putString("name", stockName);
                extras.putString("code", stockCode);
                openScreenWithExtras(MinuteScreen.class, extras);
                MinuteScreen.reserved();
            }
        }
    }

    @Override
    public final void onHeartbeatTick(int time) {
        if (time == 2) {
            if (this.pageOffset != 0) {
                removeRequest(this.pendingRequest);
                this.rowCount = 10;
                this.pageOffset = this.table.getFirstRow() - this.rowCount > 0 ? this.table.getFirstRow() - this.rowCount : 0;
                if (this.screenId == 4200) {
                    requestTopPage(false);
                    return;
                } else {
                    requestPage(this.screenId - 4200, false);
                    return;
                }
            }
            return;
        }
        // Tick 3 pages down from the row after the last visible one, but only when the table has
        // rows and reports more to load.
        if (time == 3 && this.table.getRows() != null) {
            if (this.table.hasMoreRows()) {
                removeRequest(this.pendingRequest);
                this.pageOffset = this.table.getLastRow() + 1;
                this.rowCount = 10;
                if (this.screenId == 4200) {
                    requestTopPage(false);
                } else {
                    requestPage(this.screenId - 4200, false);
                }
            }
        }
    }

    @Override
    public final void onMenuItemSelected(int id) {
    }

    @Override
    public final void onRetry() {
        Vector<String> codes = this.table.getRowKeys();
        if (codes != null) {
            String[] statics = this.table.getFooterValues();
            if (statics != null) {
                int size = codes.size() + 1;
                String code = this.table.getFooterTitle();
                String staticticName = statics[0];
                AppGlobals.loadedCount = 0;
                AppGlobals.selectedStockIndex = 0;
                AppGlobals.stockCodeList = new String[size];
                AppGlobals.stockCodeList[0] = code;
                for (int i = 1; i < codes.size() + 1; i++) {
                    AppGlobals.stockCodeList[i] = codes.elementAt(i - 1);
                }
                Bundle extras = new Bundle();
                extras.putString("name", staticticName);
                extras.putString("code", code);
                openScreenWithExtras(MinuteScreen.class, extras);
                MinuteScreen.reserved();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Orientation constants map to orientationMode: portrait 1 becomes 0 and landscape 2
        // becomes 1. Screen metrics and onPostInit run before any layout below, because the table
        // and dropdown rects come from them.
        this.orientationMode = configuration.orientation - 1;
        Logger2.log("orientation = " + this.orientationMode);
        initScreenMetrics();
        onPostInit();
        hidePopup();
        if (configuration.orientation == 1) {
            // 0 and 4 are View.VISIBLE and View.INVISIBLE. The sample overlay is re-laid out only
            // in portrait while it is showing.
            this.bottomButton.setVisibility(0);
            this.taskBar.setVisibility(0);
            if (this.sampleVisible) {
                updateChartLayout();
            }
        } else {
            this.bottomButton.setVisibility(4);
            this.taskBar.setVisibility(4);
        }
        this.tabController.layoutAt(AppGlobals.dropdownRect);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
        params.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
        this.table.setViewRect(AppGlobals.tableRect);
        this.table.setLayoutParams(params);
        this.table.resetScrollY();
        this.table.updateLayout();
        this.table.updateScrollRange();
    }

    @Override
    public final void onReady() {
        this.sampleVisible = true;
        if (this.sampleView == null) {
            this.sampleView = new SampleView(this);
            this.sampleView.setVisibility(0);
            this.rootLayout.addView(this.sampleView);
        } else {
            this.sampleView.setVisibility(0);
            this.rootLayout.removeView(this.sampleView);
            this.rootLayout.addView(this.sampleView);
        }
        this.sampleView.setImage(R.drawable.ready);
        updateChartLayout();
        this.table.setTouchDisabled(true);
        setOrientation(1);
    }

    @Override
    public final void onDataReady() {
        // Only a visible overlay triggers cleanup: the view is removed (8 is View.GONE), the
        // current page is requested again and touches are re-enabled. sampleVisible is cleared in
        // every case.
        if (this.sampleView != null && this.sampleView.getVisibility() == 0) {
            this.sampleView.setVisibility(8);
            this.rootLayout.removeView(this.sampleView);
            setOrientation(-1);
            switch (this.screenId) {
                case 4200:
                    requestTopPage(true);
                    break;
                default:
                    requestPage(this.screenId - 4200, true);
                    break;
            }
            this.table.setTouchDisabled(false);
        }
        this.sampleVisible = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyCode = keyCode;
        // 4, 82 and 84 are the Back, Menu and Search key codes. Back also removes this window from
        // the global window stack. The method returns false without calling super for every key.
        switch (this.keyCode) {
            case 4:
                finish();
                AppGlobals.windowStack.remove(this);
                break;
            case 82:
                showPopup();
                break;
            case 84:
                openScreen(SearchStockScreen.class);
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Logger2.log("release=" + keyCode);
        this.keyCode = 0;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps screenId across recreation.
        outState.putInt("screenId", this.screenId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch reaching the activity is reported as consumed.
        return true;
    }
}
