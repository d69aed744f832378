/*
 * Shows a paged ranking table, under the title 五分钟涨幅, that is filled from server frames of type
 * 2955. The screenId picks one of three request forms. Exactly 4065 sends the fixed first short
 * 105, and its rows carry an extra type value. Above 4065 it sends the sector id screenId − 4065
 * and shows a footer taken from AppGlobals. Below 4065 it sends sortIds[sortIndex]. Every request
 * and response shares the paging state (pageOffset, pageSize, lastOffset) and the sort state
 * (sortField, sortDescending). initViews lays out the table from the rectangles that onPostInit
 * stores in AppGlobals, then calls setScreenId to send the first request.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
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
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.util.Vector;

/**
 * 五分钟涨幅排行列表
 */
public class FiveMinuteListScreen extends WindowsManager {
    private TaskBar taskBar;
    private BottomButton bottomButton;
    private MenuIconAdapter tabAdapter;
    int status;
    /**
     * Total row count reported by the server in each response; it is passed to
     * tableLayout.setTotalRows before the rows are added.
     */
    private int rowCount;
    /**
     * Index shared by sectorNames, sectorIds and sortIds; setScreenId sets it and uses it for the
     * table title and the dropdown selection.
     */
    private int sortIndex;
    /**
     * Sort field byte written into every request. It starts at 25, and onItemChanged maps items 1,
     * 2 and 3 to 4, 1 and 25, and any other item to 0.
     */
    private int sortField = 25;
    /**
     * Sort direction byte, 0 or 1. It is written into each request and passed to
     * tableLayout.setSortMode, and onItemChanged flips it when the same sort field is chosen
     * twice.
     */
    private byte sortDescending = 0;
    /**
     * Second short of every 2955 request frame, after the list or sector id.
     */
    private int serviceFlag = 32928;
    /**
     * Row count written as the last short of a request. It is 0 until setScreenId or onItemChanged
     * copies AppGlobals.defaultPageSize into it, and it becomes 10 once the user pages.
     */
    private int pageSize = 0;
    /**
     * First row asked for by the next request; onHeartbeatTick moves it, and setScreenId and
     * onItemChanged reset it to 0.
     */
    private int pageOffset = 0;
    /**
     * Offset of the last response that handleData applied; comparing it with pageOffset tells
     * handleData whether a new page arrived.
     */
    private int lastOffset = 0;
    byte[] cachedData = null;
    RmsAdapter rmsAdapter = null;
    private TableLayout tableLayout;
    private DropdownPopup columnSelector;
    /**
     * Dropdown labels, which also serve as table titles. The 14 entries line up by position with
     * the 14 entries of sectorIds and sortIds, so the three arrays must be edited together.
     */
    private String[] sectorNames = {"全球指数", "沪深Ａ股", "上证Ａ股", "深证Ａ股", "创业板", "上证Ｂ股", "深证Ｂ股",
            "中小企业", "上证基金", "深证基金", "ETF基金", "LOF基金", "上证国债", "深证国债"};
    /**
     * Screen ids for the dropdown entries; onStateChanged opens the entry at the chosen index.
     * Every value here is below 4065, so each of these screens takes the sortIds request path.
     */
    private int[] sectorIds = {4051, 4052, 4053, 4055, 4062, 4054, 4056, 4061, 4059, 4060, 4048, 4049, 4057, 4058};
    /**
     * First short of the request on screens below 4065, chosen by sortIndex; for example sortIndex
     * 2 sends 11.
     */
    private int[] sortIds = {102, 0, 11, 21, 25, 12, 22, 1, 14, 24, 15, 16, 13, 23};
    /**
     * Last key passed to onKeyDown; onKeyUp resets it to 0.
     */
    int keyCode;
    /**
     * One flag per entry of columnNames, passed to tableLayout.setRowMarked.
     */
    boolean[] columnVisible = {false, true, true, true, true};
    /**
     * handleData fills each row's string and color arrays in this column order: index 0 name, 1
     * price, 2 change percent, 3 five-minute value, 4 code.
     */
    String[] columnNames = {"名称", "最新", "涨幅%", "5分钟涨", "代码"};

    /**
     * 请求指定板块的五分钟涨幅数据
     */
    private void requestSectorData(int sectorId, boolean needSend) {
        // The previous pendingRequest is passed to removeRequest before the new frame is
        // built.
        removeRequest(pendingRequest);
        // Frame field order: list id short, serviceFlag short, sortField byte, sortDescending
        // byte, pageOffset short, pageSize short. handleData and reloadWithLoading build the same
        // layout, so all copies must change together.
        RequestFrame[] arrayOfRequestFrame = new RequestFrame[1];
        arrayOfRequestFrame[0] = new RequestFrame(2955);
        arrayOfRequestFrame[0].writeShort(sectorId);
        arrayOfRequestFrame[0].writeShort(serviceFlag);
        arrayOfRequestFrame[0].writeByte(sortField);
        arrayOfRequestFrame[0].writeByte(sortDescending);
        arrayOfRequestFrame[0].writeShort(pageOffset);
        arrayOfRequestFrame[0].writeShort(pageSize);
        sendRequestAsync(new Request2(arrayOfRequestFrame, screenId), needSend);
    }

    /**
     * 按当前选中的分类请求排行数据
     */
    private void requestSortedData(boolean needSend) {
        // A pageSize of 0 means nothing is sent. pageSize is set from AppGlobals.defaultPageSize in
        // setScreenId and onItemChanged, and to 10 when paging.
        if (pageSize != 0) {
            // The sort mode is pushed to the table before the request, so the header matches the
            // order of the rows that come back.
            tableLayout.setSortMode(sortDescending);
            removeRequest(pendingRequest);
            RequestFrame[] arrayOfRequestFrame = new RequestFrame[1];
            arrayOfRequestFrame[0] = new RequestFrame(2955);
            // The list id comes from sortIds, so a screen such as 4053 (sortIndex 2) sends 11.
            arrayOfRequestFrame[0].writeShort(sortIds[sortIndex]);
            arrayOfRequestFrame[0].writeShort(serviceFlag);
            arrayOfRequestFrame[0].writeByte(sortField);
            arrayOfRequestFrame[0].writeByte(sortDescending);
            arrayOfRequestFrame[0].writeShort(pageOffset);
            arrayOfRequestFrame[0].writeShort(pageSize);
            sendRequestAsync(new Request2(arrayOfRequestFrame, screenId), needSend);
        }
    }

    /**
     * 请求板块排行数据
     */
    private void requestDefaultData(boolean needSend) {
        // Unlike requestSortedData, this path does not check pageSize, so it also sends when
        // pageSize is 0.
        removeRequest(pendingRequest);
        tableLayout.setSortMode(sortDescending);
        RequestFrame[] arrayOfRequestFrame = new RequestFrame[1];
        arrayOfRequestFrame[0] = new RequestFrame(2955);
        arrayOfRequestFrame[0].writeShort(105);
        arrayOfRequestFrame[0].writeShort(serviceFlag);
        arrayOfRequestFrame[0].writeByte(sortField);
        arrayOfRequestFrame[0].writeByte(sortDescending);
        arrayOfRequestFrame[0].writeShort(pageOffset);
        arrayOfRequestFrame[0].writeShort(pageSize);
        sendRequestAsync(new Request2(arrayOfRequestFrame, screenId), needSend);
    }

    /**
     * 设置全局变量的值，并且获取对应数据
     */
    private void setScreenId(int screenId) {
        this.screenId = screenId;
        // A new screen id starts at page 0 with the default page size; clearing lastOffset as well
        // makes the first response count as a fresh page when the table is empty.
        pageSize = AppGlobals.defaultPageSize;
        pageOffset = 0;
        lastOffset = 0;
        // Both footer arrays get five empty slots if either one is null, so setFooter on sector
        // screens always receives arrays even before prepareData has stored a selected row.
        if (AppGlobals.stockNames == null || AppGlobals.stockCodes == null) {
            AppGlobals.stockNames = new String[columnNames.length];
            AppGlobals.stockCodes = new int[columnNames.length];
        }
        // The table holds only ids up to 4065, and both loops find the same index. An id absent
        // from sectorIds, such as 4065 itself, leaves sortIndex unchanged (0 at start, so the
        // title is 全球指数). Ids above 4065 use index 2.
        if (this.screenId <= 4065) {
            for (int i = 0; i < sectorIds.length; i++) {
                if (sectorIds[i] == screenId) {
                    sortIndex = i;
                    break;
                }

            }

            for (int i = 0; i < sectorNames.length; i++) {
                if (sectorIds[i] == screenId) {
                    sortIndex = i;
                    break;
                }
            }
        } else {
            sortIndex = 2;
        }
        // The title and the dropdown selection both come from sortIndex; for example, screenId
        // 4053 gives index 2 and shows 上证Ａ股.
        tableLayout.setTitle(sectorNames[sortIndex]);
        columnSelector.select(sortIndex);
        // Dispatches the first request: 4065 takes the fixed-105 form, and a larger id sends
        // screenId − 4065 (4068 sends sector 3) after enabling the vertical header; the rest use
        // sortIds.
        if (this.screenId == 4065) {
            requestDefaultData(true);
        } else if (this.screenId > 4065) {
            tableLayout.enableVerticalHeader();
            requestSectorData(this.screenId - 4065, true);
        } else {
            requestSortedData(true);
        }
    }

    @Override
    public final void reloadWithLoading() {
        ScreenMonitor.getInstance().setScreen(this);
        // A cached screen only refreshes its request time. Otherwise the visible window from
        // tableLayout (first row and row count) is asked for rather than pageOffset and pageSize,
        // and nothing is passed to removeRequest first.
        if (ScreenMonitor.getInstance().isCurrentScreenCached()) {
            updateRequestTime();
        } else if (screenId == 4065) {
            tableLayout.setSortMode(sortDescending);
            RequestFrame[] arrayOfRequestFrame = new RequestFrame[1];
            arrayOfRequestFrame[0] = new RequestFrame(2955);
            arrayOfRequestFrame[0].writeShort(105);
            arrayOfRequestFrame[0].writeShort(serviceFlag);
            arrayOfRequestFrame[0].writeByte(sortField);
            arrayOfRequestFrame[0].writeByte(sortDescending);
            // Rather than the stored pageOffset and pageSize, the window is the table's current
            // first row and row count, so a reload refreshes exactly the rows on screen.
            arrayOfRequestFrame[0].writeShort(tableLayout.getFirstRow());
            arrayOfRequestFrame[0].writeShort(tableLayout.getRowCount());
            Request2 localRequest2 = new Request2(arrayOfRequestFrame, screenId);
            sendRequestAsync(localRequest2, false);
        } else if (screenId > 4065) {
            // Same sector id derivation as setScreenId and onItemChanged: screenId 4070 asks for
            // sector 5.
            int sectorId =  screenId - 4065;
            RequestFrame[] arrayOfRequestFrame = new RequestFrame[1];
            arrayOfRequestFrame[0] = new RequestFrame(2955);
            arrayOfRequestFrame[0].writeShort(sectorId);
            arrayOfRequestFrame[0].writeShort(serviceFlag);
            arrayOfRequestFrame[0].writeByte(sortField);
            arrayOfRequestFrame[0].writeByte(sortDescending);
            arrayOfRequestFrame[0].writeShort(tableLayout.getFirstRow());
            arrayOfRequestFrame[0].writeShort(tableLayout.getRowCount());
            Request2 localRequest2 = new Request2(arrayOfRequestFrame, screenId);
            sendRequestAsync(localRequest2, false);
        } else {
            RequestFrame[] arrayOfRequestFrame = new RequestFrame[1];
            arrayOfRequestFrame[0] = new RequestFrame(2955);
            arrayOfRequestFrame[0].writeShort(sortIds[sortIndex]);
            arrayOfRequestFrame[0].writeShort(serviceFlag);
            arrayOfRequestFrame[0].writeByte(sortField);
            arrayOfRequestFrame[0].writeByte(sortDescending);
            arrayOfRequestFrame[0].writeShort(tableLayout.getFirstRow());
            arrayOfRequestFrame[0].writeShort(tableLayout.getRowCount());
            Request2 localRequest2 = new Request2(arrayOfRequestFrame, screenId);
            sendRequestAsync(localRequest2, false);
        }
        // The loading view is shown in every case, including the cached case, where no frame is
        // built.
        showLoadingView();
    }

    /**
     * 初始化页面控件，布局
     * @see WindowsManager#initViews()
     */
    @Override
    public final void initViews() {

        // The intent extra is read after savedState, so whenever the intent carries extras its
        // screenId is the one used.
        if (this.savedState != null) {
            this.screenId = this.savedState.getInt("screenId");
        }
        this.screenId = this.getIntent().getExtras().getInt("screenId");
        this.setContentView(R.layout.layout_sortlist_screen);
        // This adapter feeds the popup menu that showPopup opens.
        this.tabAdapter = new MenuIconAdapter(this, 2,
                MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
        View bodyView = this.findViewById(R.id.mainbody);
        this.setFatherLayout(bodyView);
        ((CustomTitle) this.findViewById(R.id.custom_title)).setTitle("五分钟涨幅");
        this.tableLayout = (TableLayout) this
                .findViewById(R.id.sortlist_screen_stock_listing);
        this.tableLayout.setColumnTitles(this.columnNames);
        this.tableLayout.setRowMarked(this.columnVisible);
        // Size and position come from AppGlobals.tableRect, which onPostInit computes; the same
        // rect is applied again in onConfigurationChanged after a rotation.
        RelativeLayout.LayoutParams tableLayoutParams = new RelativeLayout.LayoutParams(
                AppGlobals.tableRect.width, AppGlobals.tableRect.height);
        tableLayoutParams.setMargins(AppGlobals.tableRect.x,
                AppGlobals.tableRect.y, 0, 0);
        this.tableLayout.setLayoutParams(tableLayoutParams);
        this.tableLayout.setViewRect(AppGlobals.tableRect);
        this.tableLayout.setClickedColumn(3);
        this.tableLayout.setColumnCount(4);
        LinearLayout traderButtonLayout = (LinearLayout) this
                .findViewById(R.id.trader_portrait_trader_button_layout);
        LinearLayout traderPopupButtonLayout = (LinearLayout) this
                .findViewById(R.id.trader_portrait_trader_popup_button_layout);
        // The dropdown lists sectorNames, so its positions match sectorIds as used by
        // onStateChanged. setScreenId at the end of this method depends on both columnSelector and
        // tableLayout already existing.
        this.columnSelector = new DropdownPopup(this, this.sectorNames);
        this.columnSelector.bind(traderButtonLayout, traderPopupButtonLayout);
        this.columnSelector.layoutAt(AppGlobals.dropdownRect);
        this.columnSelector.reset();
        this.columnSelector.select(2);
        this.bottomButton = ((BottomButton) this.findViewById(R.id.bottom_button));
        this.taskBar = ((TaskBar) this.findViewById(R.id.task_bar));
        this.taskBar.setSelectedIndex(5);
        // When orientationMode is nonzero (landscape, as set in onConfigurationChanged), the
        // bottom button and task bar become View.INVISIBLE; the table height from onPostInit
        // leaves them out in that mode.
        if (this.orientationMode != 0) {
            this.bottomButton.setVisibility(4);
            this.taskBar.setVisibility(4);
        }
        // 设置全局变量的值，并且获取对应数据
        setScreenId(this.screenId);
        Logger2.logEvent("", 1009);
    }

    @Override
    public final void onTimer() {
    }

    @Override
    public final void releaseResources() {
        DropdownPopup localDropdownPopup = this.columnSelector;
    }

    @Override
    public final void buildMenu(Menu paramMenu) {
    }

    @Override
    public final void onMenuItemSelected(int index) {
    }

    @Override
    public final void handleException(Exception exception) {
    }

    @Override
    public final void handleData(Response response) {
        try {
            // A response without a 2955 part skips parsing but still reaches the trading-hours
            // check below.
            byte[] arrayOfByte = response.getResponse(2955);
            if (arrayOfByte != null) {
                PacketReader localPacketReader = new PacketReader(arrayOfByte);
                // The first short is read and ignored. The second is a bit mask that decides which
                // optional fields each row holds. The third is the total row count, and the fourth
                // is the number of rows in this packet.
                localPacketReader.readShort();
                int flag = localPacketReader.readShort();
                this.rowCount = localPacketReader.readShort();
                int cnt = localPacketReader.readShort();
                int[] arrayOfInt = null;
                boolean[] arrayOfBoolean = null;
                String[][] arrayOfString = null;
                int[][] arrayOfInt2 = null;
                // Only screen 4065 allocates arrayOfInt, because only its rows carry the extra
                // type short. Elsewhere it stays null.
                if (this.screenId == 4065) {
                    arrayOfString = new String[cnt][this.columnNames.length];
                    arrayOfInt2 = new int[cnt][this.columnNames.length];
                    arrayOfInt = new int[cnt];
                    arrayOfBoolean = new boolean[cnt];
                } else {
                    arrayOfString = new String[cnt][this.columnNames.length];
                    arrayOfInt2 = new int[cnt][this.columnNames.length];
                    arrayOfBoolean = new boolean[cnt];
                }

                TableLayout.noOp();
                this.tableLayout.setTotalRows(this.rowCount);
                // The loop counts j down, but each row is stored at cnt − 1 − j, so rows keep
                // their arrival order: with cnt 3, j values 2, 1 and 0 fill slots 0, 1 and 2.
                for (int j = (cnt - 1); j >= 0; j--) {
                    // The reads below must follow the frame field for field: code, name, two byte
                    // values, six int values, a short only on screen 4065, then a short, a byte and a
                    // byte that are each present only when flag bits 5, 7 and 15 are set. One read
                    // too many or too few shifts every later row.
                    String code = localPacketReader.readString();

                    int i = 0;
                    arrayOfString[0 + Math.abs(j - (cnt - 1))][i] = localPacketReader
                            .readString();
                    // The name column gets a fixed color; it is overwritten below with -1 when the
                    // row's flag byte nn equals 1.
                    arrayOfInt2[0 + Math.abs(j - (cnt - 1))][i] = -25600;

                    i++;
                    // k is passed as the second argument of formatPrice. m is the reference value
                    // that n is compared with in upDownColor and formatChangePercent. The other
                    // int reads only keep the reader in step.
                    int k = localPacketReader.readByte();
                    int fuck1 = localPacketReader.readByte();
                    int m = localPacketReader.readInt();
                    int fuck2 = localPacketReader.readInt();
                    int n = localPacketReader.readInt();
                    int fuck3 = localPacketReader.readInt();
                    int fuck4 = localPacketReader.readInt();
                    int fuck5 = localPacketReader.readInt();
                    if (this.screenId == 4065) {
                        arrayOfInt[0 + Math.abs(j - (cnt - 1))] = localPacketReader.readShort();
                    }
                    int i2;
                    // The five-minute value exists only when bit 5 of flag is set; for example,
                    // flag 0x20 reads it, and flag 0 leaves it at 0, which is still formatted and
                    // shown.
                    if ((flag >>> 5 & 0x1) != 0) {
                        i2 = localPacketReader.readShort();
                    } else {
                        i2 = 0;
                    }

                    int nn;
                    // Bit 7 adds a byte per row; a value of exactly 1 recolors the name cell.
                    if ((flag >>> 7 & 0x1) != 0) {
                        nn = localPacketReader.readByte();
                    } else {
                        nn = 0;
                    }

                    boolean bool = false;
                    // Bit 15 adds a byte whose lowest bit becomes the row's selection mark for
                    // addRowsWithSelection.
                    if ((flag >>> 15 & 0x1) != 0)
                        bool = (localPacketReader.readByte() & 0x1) == 1;
                    arrayOfBoolean[0 + Math.abs(j - (cnt - 1))] = bool;

                    arrayOfString[0 + Math.abs(j - (cnt - 1))][i] = NumberFormatter
                            .formatPrice(n, k);
                    arrayOfInt2[0 + Math.abs(j - (cnt - 1))][i] = NumberFormatter
                            .upDownColor(n, m);

                    i++;
                    arrayOfString[0 + Math.abs(j - (cnt - 1))][i] = NumberFormatter
                            .formatChangePercent(n, m);
                    // The change column reuses the color just computed for the price column, so
                    // both cells share the same up/down color.
                    arrayOfInt2[0 + Math.abs(j - (cnt - 1))][i] = arrayOfInt2[0 + Math
                            .abs(j - (cnt - 1))][(i - 1)];

                    i++;

                    arrayOfString[0 + Math.abs(j - (cnt - 1))][i] = NumberFormatter.formatPercent(i2);
                    // The value is shifted by 10000 and passed against a base of 10000, the same
                    // upDownColor(value, base) form used for prices. An i2 of 0 passes equal arguments.
                    arrayOfInt2[0 + Math.abs(j - (cnt - 1))][i] = NumberFormatter
                            .upDownColor(10000 + i2, 10000);

                    if (nn == 1)
                        arrayOfInt2[0 + Math.abs(j - (cnt - 1))][0] = -1;
                    i++;
                    arrayOfString[0 + Math.abs(j - (cnt - 1))][i] = code;

                    // The code string read first in the row goes into the last column with its own
                    // fixed color; prepareData later reads codes from the table's row keys, not
                    // from this column.
                    arrayOfInt2[0 + Math.abs(j - (cnt - 1))][i] = -16711681; // 代码

                }
                if (this.screenId == 4065) {
                    // n becomes 1 when the offset moved or when the table is empty at the same
                    // offset. A first load (offsets 0 and 0, no rows) gives 1, and a periodic
                    // refresh of a filled page gives 0.
                    this.tableLayout.setBaseRow(this.pageOffset);
                    int n = 0;
                    if ((this.pageOffset != this.lastOffset)
                            || ((this.pageOffset == this.lastOffset) && (this.tableLayout
                            .getRowCount() <= 0))) {
                        n = 1;
                    }
                    this.tableLayout.addRowsWithTypes(n, arrayOfString,
                            arrayOfInt2, arrayOfInt);
                    this.tableLayout.clearLoading();
                    // Paging forward shifts rows up only once the table holds at least 50 rows;
                    // paging backward always shifts down.
                    if (this.pageOffset != this.lastOffset) {
                        if (this.pageOffset > this.lastOffset) {
                            if (this.tableLayout.getRowCount() >= 50)
                                this.tableLayout.shiftUpRows();
                        } else {
                            this.tableLayout.shiftDownRows();
                        }
                    }
                    this.lastOffset = this.pageOffset;
                    // After a fresh page, a follow-up request for the window the table now shows
                    // is sent with sendRequest and remembered in pendingRequest, so later
                    // removeRequest calls can target it.
                    if (n == 1) {
                        removeRequest(pendingRequest);
                        this.tableLayout.setSortMode(sortDescending);
                        RequestFrame[] arrayOfRequestFrame2 = new RequestFrame[1];
                        arrayOfRequestFrame2[0] = new RequestFrame(2955);
                        arrayOfRequestFrame2[0].writeShort(105);
                        arrayOfRequestFrame2[0].writeShort(serviceFlag);
                        arrayOfRequestFrame2[0].writeByte(sortField);
                        arrayOfRequestFrame2[0].writeByte(sortDescending);
                        arrayOfRequestFrame2[0].writeShort(this.tableLayout
                                .getFirstRow());
                        arrayOfRequestFrame2[0].writeShort(this.tableLayout
                                .getRowCount());
                        Request2 localRequest3 = new Request2(
                                arrayOfRequestFrame2, this.screenId);
                        sendRequest(localRequest3);
                        this.pendingRequest = localRequest3;
                    }
                } else if (this.screenId > 4065) {
                    this.tableLayout.setBaseRow(this.pageOffset);
                    int n = 0;
                    if ((this.pageOffset != this.lastOffset)
                            || ((this.pageOffset == this.lastOffset) && (this.tableLayout
                            .getRowCount() <= 0))) {
                        n = 1;
                    }
                    // The footer shows the row that prepareData stored when this screen was opened
                    // from screen 4065, or the empty arrays from setScreenId.
                    this.tableLayout.setFooter(AppGlobals.stockNames,
                            AppGlobals.stockCodes);
                    this.tableLayout.addRowsWithSelection(n, arrayOfString,
                            arrayOfInt2, arrayOfBoolean);
                    this.tableLayout.clearLoading();
                    if (this.pageOffset != this.lastOffset) {
                        if (this.pageOffset > this.lastOffset) {
                            if (this.tableLayout.getRowCount() >= 50)
                                this.tableLayout.shiftUpRows();
                        } else {
                            this.tableLayout.shiftDownRows();
                        }
                    }
                    this.lastOffset = this.pageOffset;
                    if (n == 1) {
                        int sectorId = this.screenId - 4065;
                        removeRequest(pendingRequest);
                        RequestFrame[] arrayOfRequestFrame2 = new RequestFrame[1];
                        arrayOfRequestFrame2[0] = new RequestFrame(2955);
                        arrayOfRequestFrame2[0].writeShort(sectorId);
                        arrayOfRequestFrame2[0].writeShort(serviceFlag);
                        arrayOfRequestFrame2[0].writeByte(sortField);
                        arrayOfRequestFrame2[0].writeByte(sortDescending);
                        arrayOfRequestFrame2[0].writeShort(this.tableLayout
                                .getFirstRow());
                        arrayOfRequestFrame2[0].writeShort(this.tableLayout
                                .getRowCount());
                        Request2 localRequest3 = new Request2(arrayOfRequestFrame2, screenId);
                        sendRequest(localRequest3);
                        pendingRequest = localRequest3;
                    }
                } else if (this.screenId < 4065) {
                    this.tableLayout.setBaseRow(this.pageOffset);
                    int n = 0;
                    if ((this.pageOffset != this.lastOffset)
                            || ((this.pageOffset == this.lastOffset) && (this.tableLayout
                            .getRowCount() <= 0))) {
                        n = 1;
                    }
                    this.tableLayout.addRowsWithSelection(n, arrayOfString,
                            arrayOfInt2, arrayOfBoolean);
                    this.tableLayout.clearLoading();
                    if (this.pageOffset != this.lastOffset) {
                        if (this.pageOffset > this.lastOffset) {
                            if (this.tableLayout.getRowCount() >= 50)
                                this.tableLayout.shiftUpRows();
                        } else {
                            this.tableLayout.shiftDownRows();
                        }
                    }
                    this.lastOffset = this.pageOffset;
                    // Same follow-up as the other branches, with the list id from
                    // sortIds[sortIndex].
                    if (n == 1) {
                        RequestFrame[] arrayOfRequestFrame2 = new RequestFrame[1];
                        arrayOfRequestFrame2[0] = new RequestFrame(2955);
                        arrayOfRequestFrame2[0].writeShort(sortIds[sortIndex]);
                        arrayOfRequestFrame2[0].writeShort(serviceFlag);
                        arrayOfRequestFrame2[0].writeByte(sortField);
                        arrayOfRequestFrame2[0].writeByte(sortDescending);
                        arrayOfRequestFrame2[0].writeShort(this.tableLayout
                                .getFirstRow());
                        arrayOfRequestFrame2[0].writeShort(this.tableLayout
                                .getRowCount());
                        Request2 localRequest3 = new Request2(
                                arrayOfRequestFrame2, this.screenId);
                        sendRequest(localRequest3);
                        this.pendingRequest = localRequest3;
                    }
                }
            }
            // This runs even when the response has no 2955 part. Outside a serverHour of 9 to 15,
            // or at 15 with serverMinute 30 or more, the pending request is passed to removeRequest.
            if ((AppGlobals.serverHour < 9)
                    || (AppGlobals.serverHour > 15)
                    || ((AppGlobals.serverHour == 15) && (AppGlobals.serverMinute >= 30)))
                removeRequest(pendingRequest);
        } catch (Exception localException) {
            // On any parse error pageOffset falls back to lastOffset, so the next response is not
            // taken for a page change, and the loading indicator is cleared.
            this.pageOffset = this.lastOffset;
            this.tableLayout.clearLoading();
            localException.printStackTrace();
        }
    }

    @Override
    public final void onPageChanged(int index) {
        // Each tab opens its screen with a fixed screenId extra; every case except 5 calls
        // finishOtherActivities, and case 5 only shows dialog 0.
        switch (index) {
            case 0:
                Bundle localBundle1 = new Bundle();
                localBundle1.putInt("screenId", 1110);
                finishOtherActivities();
                openScreenWithExtras(StockListScreen.class, localBundle1);
                break;
            case 1:
                Bundle localBundle2 = new Bundle();
                localBundle2.putInt("screenId", 4100);
                finishOtherActivities();
                openScreenWithExtras(FutruesScreen.class, localBundle2);
                break;
            case 2:
                Bundle localBundle3 = new Bundle();
                localBundle3.putInt("screenId", 2601);
                // Only this tab adds the isStock flag besides screenId.
                localBundle3.putBoolean("isStock", true);
                finishOtherActivities();
                openScreenWithExtras(FundListScreen.class, localBundle3);
                break;
            case 3:
                // The world-market tab opens only when Logger2.checkAccess(1, this) returns true.
                if (!Logger2.checkAccess(1, this))
                    break;
                finishOtherActivities();
                Bundle localBundle4 = new Bundle();
                localBundle4.putInt("screenId", 20109);
                openScreenWithExtras(WorldMarketScreen.class, localBundle4);
                break;
            case 4:
                finishOtherActivities();
                Bundle localBundle5 = new Bundle();

                localBundle5.putInt("screenId", 20013);
                openScreenWithExtras(BondScreen.class, localBundle5);
                break;
            case 5:
                showDialog(0);
                break;
        }
    }

    @Override
    public final void showPopup() {
        // The popup spans the screen width and two menu item heights, filled from tabAdapter.
        setPopupConfig(AppGlobals.screenWidth, 2 * AppGlobals.menuItemHeight,
                this.tabAdapter);
        super.showPopup();
    }

    @Override
    public final void onPostInit() {
        // taskBarHeight is computed only while it is still 0: 4 plus the task bar button height
        // times wideScale, truncated to an int.
        if (AppGlobals.taskBarHeight == 0) {
            AppGlobals.taskBarHeight = (4 + (int) (AppGlobals.taskBarButton.height * AppGlobals.wideScale));
        }
        // Portrait height takes from the screen height 30% of layoutPercent and the bottom, task
        // and title bars. For example, 800 − 30 − 50 − 60 − 40 = 620 with layoutPercent 100, bars
        // of 50 and 60, and a title of 40.
        if (this.orientationMode == 0)
            AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight,
                    AppGlobals.screenWidth, AppGlobals.screenHeight
                    - AppGlobals.layoutPercent * 30 / 100
                    - AppGlobals.bottomBarHeight
                    - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight);
        else {
            // Landscape leaves out the bottom and task bars, which are made invisible in that
            // mode.
            AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight,
                    AppGlobals.screenWidth, AppGlobals.screenHeight
                    - AppGlobals.layoutPercent * 30 / 100
                    - AppGlobals.titleBarHeight);
        }
        // The dropdown sits directly below the table, at y = table height + title bar height, with
        // the 30% slice as its height.
        AppGlobals.dropdownRect = new Rect2(0, AppGlobals.tableRect.height
                + AppGlobals.titleBarHeight, AppGlobals.screenWidth,
                AppGlobals.layoutPercent * 30 / 100);
    }

    @Override
    public final void onItemChanged(int index) {
        Logger2.log("seqtable id = " + index);
        // Choosing a sort column also restores the default page size after paging set it to 10.
        this.pageSize = AppGlobals.defaultPageSize;
        int newSortField;
        switch (index) {
            case 1:
                newSortField = 4;
                break;
            case 2:
                newSortField = 1;
                break;
            case 3:
                newSortField = 25;
                break;
            default:
                newSortField = 0;
                break;
        }
        //如果sortField相同，且sortDescending = 0, 则将sortDescending置1
        this.sortDescending = ((newSortField == this.sortField && this.sortDescending == 0) ? (byte) 1
                : (byte) 0);
        this.sortField = newSortField;
        // Clearing offsets and rows makes the next response find an empty table at the same
        // offset, so handleData treats it as a fresh page and sends the follow-up request.
        this.pageOffset = 0;
        this.lastOffset = 0;
        this.tableLayout.resetScrollY();
        this.tableLayout.clearRows();
        if (screenId == 4065) {
            requestDefaultData(true);
        } else if (screenId > 4065) {
            requestSectorData(screenId - 4065, true);
        } else {
            requestSortedData(true);
        }
    }

    @Override
    public final void onPreInit() {
    }

    @Override
    public final void onStateChanged(int index) {
        // Picking the entry already shown does nothing; otherwise a new instance is opened for
        // sectorIds[index] and this one finishes.
        if (this.screenId != sectorIds[index]) {
            Bundle localBundle = new Bundle();
            localBundle.putInt("screenId", sectorIds[index]);
            // AppGlobals.maxRecords follows the screen change only when it held the current
            // screenId.
            if (AppGlobals.maxRecords == this.screenId) {
                AppGlobals.maxRecords = sectorIds[index];
            }
            openScreenWithExtras(FiveMinuteListScreen.class, localBundle);
            finish();
        }
    }

    /**
     * 下拉刷新，上拉加载更多操作的处理
     * @param i  2 向前翻页, 3 向后加载更多
     */
    @Override
    public final void onHeartbeatTick(int i) {
        // Screens 4065 and above page with the default or sector request; lower screens use
        // requestSortedData. Both halves apply the same offset arithmetic and send with needSend
        // false.
        if (screenId >= 4065) {
            if (i == 2) {
                if (pageOffset != 0) {
                    removeRequest(pendingRequest);
                    // Paging back asks for 10 rows ending just before the first visible row,
                    // clamped at 0: first row 25 gives offset 15, and first row 8 gives 0.
                    pageSize = 10;
                    pageOffset = ((this.tableLayout.getFirstRow() - pageSize) > 0 ? this.tableLayout.getFirstRow()
                            - pageSize : 0);
                    if (screenId == 4065) {
                        requestDefaultData(false);
                    } else {
                        requestSectorData(screenId - 4065, false);
                    }
                }
            } else if (i == 3) {
                if (this.tableLayout.getRows() != null
                        && this.tableLayout.hasMoreRows()) {
                    removeRequest(pendingRequest);
                    // Paging forward starts right after the last loaded row, so last row 49 asks
                    // for rows 50 to 59; it requires rows and hasMoreRows.
                    this.pageOffset = (this.tableLayout.getLastRow() + 1);
                    this.pageSize = 10;
                    if (screenId == 4065) {
                        requestDefaultData(false);
                    } else {
                        requestSectorData(screenId - 4065, false);
                    }
                }
            }
        } else {

            if (i == 2) {
                if (this.pageOffset != 0) {
                    removeRequest(pendingRequest);
                    this.pageSize = 10;
                    this.pageOffset = ((this.tableLayout.getFirstRow() - this.pageSize) > 0 ? this.tableLayout.getFirstRow()
                            - this.pageSize : 0);
                    requestSortedData(false);
                }
            } else if (i == 3) {
                if (this.tableLayout.getRows() != null
                        && this.tableLayout.hasMoreRows()) {
                    removeRequest(pendingRequest);
                    this.pageOffset = (this.tableLayout.getLastRow() + 1);
                    this.pageSize = 10;
                    requestSortedData(false);
                }
            }
        }
    }

    /**
     * 重写原父类方法
     * @see WindowsManager#onConfigurationChanged(Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        // Configuration.orientation is 1 for portrait and 2 for landscape, so orientationMode
        // becomes 0 or 1, the values initViews and onPostInit test.
        this.orientationMode = (paramConfiguration.orientation - 1);
        Logger2.log("orientation = " + this.orientationMode);
        initScreenMetrics();
        // The screen metrics and the AppGlobals rectangles are recomputed before the dropdown and
        // table are moved onto them below.
        onPostInit();
        hidePopup();
        // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the bars show only in portrait.
        if (paramConfiguration.orientation == 1) {
            this.bottomButton.setVisibility(0);
            this.taskBar.setVisibility(0);
        } else {
            this.bottomButton.setVisibility(4);
            this.taskBar.setVisibility(4);
        }
        this.columnSelector.layoutAt(AppGlobals.dropdownRect);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
                AppGlobals.tableRect.width, AppGlobals.tableRect.height);
        localLayoutParams.setMargins(AppGlobals.tableRect.x,
                AppGlobals.tableRect.y, 0, 0);
        this.tableLayout.setLayoutParams(localLayoutParams);
        this.tableLayout.setViewRect(AppGlobals.tableRect);
        // Scroll position and range are reset because the visible height has just changed.
        this.tableLayout.resetScrollY();
        this.tableLayout.updateLayout();
        this.tableLayout.updateScrollRange();
    }

    /**
     * 重写原父类方法
     * @see WindowsManager#onKeyDown(int, KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent localKeyEvent) {
        this.keyCode = keyCode;
        switch (this.keyCode) {
            // 82, 84 and 4 are the Android menu, search and back key codes. The back key shows
            // exit dialog 0 when this is the only window on AppGlobals.windowStack, and otherwise
            // removes this screen and finishes. The method returns false for every key.
            case 82:
                showPopup();
                break;
            case 84:
                this.openScreen(SearchStockScreen.class);
                break;
            case 4:
                if (AppGlobals.windowStack.size() <= 1) {
                    showDialog(0);
                } else {
                    AppGlobals.windowStack.remove(this);
                    finish();
                }
            default:
                break;
        }
        return false;
    }

    /**
     * 重写原父类方法
     * @see WindowsManager#onKeyUp(int, KeyEvent)
     */
    @Override
    public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
        this.keyCode = 0;
        return super.onKeyUp(paramInt, paramKeyEvent);
    }

    /**
     * 重写原父类方法
     * @see WindowsManager#onSaveInstanceState(Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        // Saves screenId, which initViews reads from savedState on recreation.
        paramBundle.putInt("screenId", this.screenId);
    }

    /**
     * 重写原父类方法
     * @see WindowsManager#onTouchEvent(MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // Returning true marks every touch event that reaches the activity as handled.
        return true;
    }

    /**
     * 跳转到其他页面前的数据处理
     */
    @Override
    public final void prepareData() {
        Vector<String> vectorNames = this.tableLayout.getRowKeys();
        if (vectorNames != null) {
            int selectIndex = this.tableLayout.getSelectedRow();
            int totalCount = vectorNames.size();
            // Only a selection inside the row key list does anything.
            if (selectIndex >= 0 && selectIndex < totalCount) {
                // Below 4065 the key is the stock code and column 0 is the name; all keys are
                // copied to AppGlobals.stockCodeList before MinuteScreen opens.
                if (this.screenId < 4065) {
                    String code = vectorNames.elementAt(selectIndex);
                    String name = (String) ((Vector<String[]>) this.tableLayout
                            .getRows()).elementAt(selectIndex)[0];
                    AppGlobals.selectedStockIndex = selectIndex;
                    AppGlobals.stockCodeList = new String[totalCount];
                    for (int i = 0; i < vectorNames.size(); i++) {
                        AppGlobals.stockCodeList[i] = ((String) vectorNames
                                .elementAt(i));
                    }
                    Bundle localBundle = new Bundle();
                    localBundle.putString("code", code);
                    localBundle.putString("name", name);
                    openScreenWithExtras(MinuteScreen.class, localBundle);
                    MinuteScreen.reserved();
                } else if (this.screenId == 4065) {
                    // On screen 4065 the row type read in handleData picks the next screen, 4065 +
                    // type, so type 3 opens 4068, which requests sector 3. The row's last string
                    // is replaced by its key, and the row and its colors become the footer data
                    // that the new screen reads.
                    AppGlobals.loadedCount = ((Integer) this.tableLayout
                            .getRowTypes().elementAt(selectIndex)).intValue();
                    Vector<String> vectorStockColors = this.tableLayout.getRowKeys();
                    String[] rows = (String[]) this.tableLayout.getRows().elementAt(selectIndex);
                    rows[(rows.length - 1)] = vectorStockColors.elementAt(selectIndex);
                    AppGlobals.stockNames = rows;
                    AppGlobals.stockCodes = ((int[]) this.tableLayout.getRowColors().elementAt(
                            selectIndex));
                    Bundle localBundle = new Bundle();
                    localBundle.putInt("screenId", 4065 + AppGlobals.loadedCount);
                    openScreenWithExtras(FiveMinuteListScreen.class, localBundle);
                    // Only type 0 reopens screen 4065 itself, and only then does this instance
                    // finish.
                    if (AppGlobals.loadedCount == 0)
                        finish();
                } else {
                    AppGlobals.selectedStockIndex = 0;
                    String str1 = vectorNames.elementAt(selectIndex);
                    String str2 = (String) ((Vector<String[]>) this.tableLayout
                            .getRows()).elementAt(selectIndex)[0];
                    // Sector screens clear loadedCount and then open MinuteScreen the same way as
                    // lower screens.
                    AppGlobals.loadedCount = 0;
                    AppGlobals.selectedStockIndex = selectIndex;
                    AppGlobals.stockCodeList = new String[totalCount];
                    for (int i = 0; i < vectorNames.size(); i++) {
                        AppGlobals.stockCodeList[i] = (String) vectorNames
                                .elementAt(i);
                    }
                    Bundle localBundle = new Bundle();
                    localBundle.putString("code", str1);
                    localBundle.putString("name", str2);
                    openScreenWithExtras(MinuteScreen.class, localBundle);
                    MinuteScreen.reserved();
                }
            }
        }
    }

    @Override
    public final void onRetry() {
        try {
            Vector<String> localVector = this.tableLayout.getRowKeys();
            if (localVector != null
                    && this.tableLayout.getFooterValues() != null
                    && this.tableLayout.getFooterValues().length != 0) {
                // The code list has one more slot than the row keys: the footer title goes first
                // and keys follow, so 3 keys give a list of 4. The footer title is also sent as
                // the code, and the first footer value as the name.
                int i = 1 + localVector.size();
                String str1 = this.tableLayout.getFooterTitle();
                String str2 = this.tableLayout.getFooterValues()[0];
                AppGlobals.loadedCount = 0;
                AppGlobals.selectedStockIndex = 0;
                AppGlobals.stockCodeList = new String[i];
                AppGlobals.stockCodeList[0] = str1;
                for (int j = 1; j < 1 + localVector.size(); j++) {
                    AppGlobals.stockCodeList[j] = ((String) localVector
                            .elementAt(j - 1));
                }
                Bundle localBundle = new Bundle();
                localBundle.putString("code", str1);
                localBundle.putString("name", str2);
                openScreenWithExtras(MinuteScreen.class, localBundle);
                MinuteScreen.reserved();
            }
        } catch (Exception e) {
        }
    }
}
