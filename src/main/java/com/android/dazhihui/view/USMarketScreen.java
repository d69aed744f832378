/*
 * Shows a sortable, paged quote table for one of four US-stock boards, chosen by a screenId from
 * 5106 to 5109. initViews reads the id, builds the views and calls changeSortField, which resets
 * the scroll and sends a 2955 request carrying sort field, type, mode, flag, start row and row
 * count. handleData parses each reply into ten text and colour columns and hands them to the table
 * at scrollPosition. After a fresh add it sends one more request for the table's current window.
 * onHeartbeatTick pages ten rows up or down, onItemChanged changes sort mode and direction, and
 * onReady/onDataReady show and remove an image overlay over the table.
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

import java.util.Vector;

public class USMarketScreen extends WindowsManager
{
    private RelativeLayout rootLayout;
    private SampleView sampleView;

    private TaskBar taskBar;
    private BottomButton bottomButton;
    private DropdownPopup tabSwitcher;
    private TableLayout table;

    /**
     * Ten headings; their count sets the width of every row array built in handleData, where
     * column 0 is the name and column 9 the stock code.
     */
    private String[] columnTitles;
    private String[] tabNames;
    /**
     * Passed to table.setRowMarked; nine entries with only index 2 set.
     */
    boolean[] columnFlags;

    /**
     * Either 0 or 1: toggled by onItemChanged, written into every request and pushed to the table
     * by requestData.
     */
    private byte sortFlag;

    /**
     * Total row count reported by the server in the last accepted reply, passed to
     * table.setTotalRows.
     */
    private int totalCount;
    /**
     * Rows asked for by requestData: AppGlobals.defaultPageSize after initViews4 or a sort change,
     * 10 after a scroll step.
     */
    private int pageSize;
    /**
     * Picked per board in initViews and compared with the first short of each reply in handleData.
     */
    private int sortField;
    private int sortType;
    /**
     * Starts at 1; onItemChanged sets it to 4, 1 or 0.
     */
    private int sortMode;
    /**
     * First row requested by requestData; lastScrollPosition is the start of the last reply
     * applied, and handleData compares the two to pick the add mode and shift direction.
     */
    private int scrollPosition;
    /**
     * Set in onKeyDown and cleared to 0 in onKeyUp.
     */
    int lastKeyCode;
    private int lastScrollPosition;
    /**
     * True from onReady until onDataReady; onConfigurationChanged re-lays the overlay only while
     * it is set.
     */
    private boolean sampleVisible;

    /**
     * Menu adapter built in initViews and handed to setPopupConfig in showPopup.
     */
    private MenuIconAdapter refreshHelper = null;

    /**
     * Defaults: first page, sortMode and sortType 1; sortField stays 0 until initViews picks the
     * board's field.
     */
    public USMarketScreen()
    {
        scrollPosition = 0;
        sortMode = 1;
        sortType = 1;
        sortField = 0;
        pageSize = 0;
        columnFlags = new boolean[] {
                false, false, true, false, false, false, false, false, false
        };

        tabNames = new String[] {
                "Nasdaq中国", "NYSE中国    ",
                "标普500    ", "Nasdaq 100    "
        };

        sortFlag = 0;
        columnTitles = new String[] {
                "\u80A1\u7968\u540D\u79F0", "\u6700\u65B0", "\u6DA8\u5E45", "\u6DA8\u8DCC", "\u6628\u6536",
                "\u6210\u4EA4\u91CF", "\u6210\u4EA4\u989D", "\u6700\u9AD8", "\u6700\u4F4E", "\u4EE3\u7801"
        };

        sampleVisible = false;
        lastScrollPosition = 0;
    }

    /**
     * Builds the same 2955 frame as requestData, but its window is the table's current first row
     * and row count rather than scrollPosition and pageSize, and it goes through sendRequest
     * instead of sendRequestAsync; handleData calls it after each fresh add.
     */
    private void sendQuoteRequest()
    {
        RequestFrame requestFrame;
        Request2 request2;
        
        requestFrame = new RequestFrame(2955);
        requestFrame.writeShort(sortField);
        requestFrame.writeShort(sortType);
        requestFrame.writeByte(sortMode);
        requestFrame.writeByte(sortFlag);
        requestFrame.writeShort(table.getFirstRow());
        requestFrame.writeShort(table.getRowCount());

        request2 = new Request2(requestFrame, screenId);
        sendRequest(request2);
        // Kept so requestData and onHeartbeatTick can pass it to removeRequest before building
        // the next page request.
        pendingRequest = request2;
    }

    /**
     * Inflates the layout and wires the table, task bar and board dropdown; it must run before
     * changeSortField, because requestData reads table. The table is placed at
     * AppGlobals.tableRect, which onPostInit computes.
     */
    private void initViews4()
    {
        setContentView(2130903269);
        
        RelativeLayout containerLayout = (RelativeLayout) findViewById(2131492991);
        rootLayout = containerLayout;
        setFatherLayout(findViewById(2131492991));

        CustomTitle customTitle = (CustomTitle) findViewById(2131493687);
        customTitle.setTitle("\u7F8E\u80A1\u884C\u60C5");
        
        table = (TableLayout) findViewById(2131493851);
        table.setColumnTitles(columnTitles);
        table.setRowMarked(columnFlags);
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
        layoutParams.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
        table.setLayoutParams(layoutParams);
        table.setClickedColumn(2);
        pageSize = AppGlobals.defaultPageSize;
        
        bottomButton = (BottomButton) findViewById(2131493847);
        taskBar = (TaskBar) findViewById(2131493022);
        taskBar.setMode(14);
        taskBar.setSelectedIndex(5);

        LinearLayout tabSwitch = (LinearLayout) findViewById(2131493848);
        LinearLayout tabContainer = (LinearLayout) findViewById(2131493849);
        tabSwitcher = new DropdownPopup(this, tabNames);
        tabSwitcher.bind(tabSwitch, tabContainer);
        tabSwitcher.layoutAt(AppGlobals.dropdownRect);
        
        tabSwitcher.reset();
        // Boards 5106 to 5109 map to dropdown indexes 0 to 3, the same order as tabNames.
        tabSwitcher.select(screenId - 5106);
        
        String tabTitle = null;
        // Any screenId outside the four cases leaves tabTitle null.
        switch (screenId)
        {
        case 5106:
            tabTitle = "Nasdaq\u4E2D\u56FD";
            break;
        case 5107:
            tabTitle = "NYSE\u4E2D\u56FD";
            break;
        case 5108:
            tabTitle = "\u6807\u666E500";
            break;
        case 5109:
            tabTitle = "Nasdaq100";
            break;
        }
        table.setTitle(tabTitle);

        // Outside orientation mode 0 the bottom button and task bar are hidden, as
        // onConfigurationChanged also does on rotation.
        if (orientationMode != 0)
        {
            bottomButton.setVisibility(View.INVISIBLE);
            taskBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sizes the overlay to the area between the title bar and the bars below it, swapping width
     * and height with the orientation: in portrait at 480x800 with bottom, title and task bars of
     * 40, 40 and 60 it gets 480x660 at y 40.
     */
    private void layoutSample()
    {
        int width = orientationMode == 0 ? AppGlobals.screenWidth : AppGlobals.screenHeight;
        int height = (orientationMode == 0 ? AppGlobals.screenHeight : AppGlobals.screenWidth) - (AppGlobals.bottomBarHeight + AppGlobals.titleBarHeight + AppGlobals.taskBarHeight);
        Rect2 rect = new Rect2(0, AppGlobals.titleBarHeight, width, height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rect.width, rect.height);
        layoutParams.setMargins(rect.x, rect.y, 0, 0);
        sampleView.setLayoutParams(layoutParams);
    }

    /**
     * Cancels pendingRequest, passes sortFlag to the table, then asks for pageSize rows starting
     * at scrollPosition; showLoading goes straight to sendRequestAsync.
     */
    private void requestData(boolean showLoading)
    {
        table.setSortMode(sortFlag);
        removeRequest(pendingRequest);
        
        RequestFrame requestFrame = new RequestFrame(2955);
        requestFrame.writeShort(sortField);
        requestFrame.writeShort(sortType);
        requestFrame.writeByte(sortMode);
        requestFrame.writeByte(sortFlag);
        requestFrame.writeShort(scrollPosition);
        requestFrame.writeShort(pageSize);

        Request2 request2 = new Request2(requestFrame, screenId);
        sendRequestAsync(request2, showLoading);
        requestFrame.close();
    }

    /**
     * With both positions reset to 0, handleData applies the reply with addMode 0 only if the
     * table already holds rows; the loading view is shown only when AppGlobals.cmccVip is 1.
     */
    private void changeSortField(int field)
    {
        scrollPosition = 0;
        lastScrollPosition = 0;
        sortField = field;
        if (AppGlobals.cmccVip == 1)
        {
            requestData(true);
        } else
        {
            requestData(false);
        }
    }

    @Override
    public final void reloadWithLoading()
    {
        // Registers this screen with ScreenMonitor first. A cached screen just updates its request
        // time and shows loading; otherwise only cmccVip 1 resends the table's current window, and
        // any other case does nothing.
        ScreenMonitor.getInstance().setScreen(this);
        
        if (ScreenMonitor.getInstance().isCurrentScreenCached())
        {
            updateRequestTime();
            showLoadingView();
        } else if (AppGlobals.cmccVip == 1)
        {
            RequestFrame requestFrame = new RequestFrame(2955);
            requestFrame.writeShort(sortField);
            requestFrame.writeShort(sortType);
            requestFrame.writeByte(sortMode);
            requestFrame.writeByte(sortFlag);
            requestFrame.writeShort(table.getFirstRow());
            requestFrame.writeShort(table.getRowCount());

            Request2 request2 = new Request2(requestFrame, screenId);
            sendRequestAsync(request2, false);
            showLoadingView();
        }
    }

    @Override
    public final void initViews()
    {
        // Without extras the first board, 5106, is used; each board id picks its own sort field,
        // and an id outside 5106 to 5109 builds no views and sends nothing.
        refreshHelper = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
        
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            screenId = bundle.getInt("screenId");
        } else
        {
            screenId = 5106;
        }
        
        switch (screenId)
        {
        case 5106:
            initViews4();
            changeSortField(209);
            break;
        case 5107:
            initViews4();
            changeSortField(211);
            break;
        case 5108:
            initViews4();
            changeSortField(208);
            break;
        case 5109:
            initViews4();
            changeSortField(210);
            break;
        }
    }

    @Override
    public final void onTimer()
    {
    }

    @Override
    public final void releaseResources()
    {
    }

    @Override
    public final void buildMenu(Menu menu)
    {
    }

    @Override
    public final void handleException(Exception exception)
    {
    }

    @Override
    public final void handleData(Response response)
    {
       try
        {
            // The reply starts with the sort field it was built for. A reply whose first short
            // differs from sortField, such as one sent before changeSortField, is dropped.
            byte data[] = response.getResponse(2955);
            if (data != null)
            {
                PacketReader packetReader = new PacketReader(data);
                int code = packetReader.readShort();
                // Second short of the header is skipped.
                packetReader.readShort();
                if (code == sortField)
                {
                    totalCount = packetReader.readShort();
                    // Row count comes from the packet; each row is as wide as columnTitles.
                    String cells[][] = new String[packetReader.readShort()][columnTitles.length];
                    int colors[][] = new int[cells.length][columnTitles.length];
                    int lastIndex = cells.length - 1;

                    TableLayout.noOp();
                    table.setTotalRows(totalCount);
                    
                    // Rows fill cells from index 0 upward: row counts down from lastIndex, so
                    // Math.abs(row - lastIndex) runs 0, 1, ..., lastIndex, e.g. with 3 rows they
                    // land at 0, 1, 2 in packet order.
                    for (int row = lastIndex; row >= 0; row--)
                    {
                        // Per-row read order must match the packet exactly: code, name, decimals
                        // byte, skipped byte, prevClose, skipped int, latest, high, low, amount,
                        // skipped short, volume.
                        String stockCode = packetReader.readString();
                        cells[Math.abs(row - lastIndex) + 0][0] = packetReader.readString();
                        colors[Math.abs(row - lastIndex) + 0][0] = -25600;
                        int decimals = packetReader.readByte();
                        packetReader.readByte();
                        int prevClose = packetReader.readIntLE();
                        packetReader.readIntLE();
                        int latest = packetReader.readIntLE();
                        int high = packetReader.readIntLE();
                        int low = packetReader.readIntLE();
                        int amount = packetReader.readIntLE();
                        packetReader.readShort();
                        int volume = packetReader.readIntLE();
                        
                        cells[Math.abs(row - lastIndex) + 0][1] = NumberFormatter.formatPrice(latest, decimals);
                        // Columns 1 to 3 share one colour from comparing latest with prevClose;
                        // high and low are each coloured against prevClose as well.
                        colors[Math.abs(row - lastIndex) + 0][1] = NumberFormatter.upDownColor(latest, prevClose);
                        cells[Math.abs(row - lastIndex) + 0][2] = NumberFormatter.formatChangePercent(latest, prevClose);
                        colors[Math.abs(row - lastIndex) + 0][2] = colors[Math.abs(row - lastIndex) + 0][1];
                        cells[Math.abs(row - lastIndex) + 0][3] = NumberFormatter.formatChange(latest, prevClose, decimals);
                        colors[Math.abs(row - lastIndex) + 0][3] = colors[Math.abs(row - lastIndex) + 0][1];
                        cells[Math.abs(row - lastIndex) + 0][4] = NumberFormatter.formatPrice(prevClose, decimals);
                        colors[Math.abs(row - lastIndex) + 0][4] = -1;
                        cells[Math.abs(row - lastIndex) + 0][5] = Logger2.formatAmount(NumberFormatter.unpackLong(volume));
                        colors[Math.abs(row - lastIndex) + 0][5] = -256;
                        // Amount is multiplied by 10000 after unpackLong before formatting; volume
                        // is formatted without scaling.
                        cells[Math.abs(row - lastIndex) + 0][6] = Logger2.formatAmount(10000L * NumberFormatter.unpackLong(amount));
                        colors[Math.abs(row - lastIndex) + 0][6] = -16711681;
                        cells[Math.abs(row - lastIndex) + 0][7] = NumberFormatter.formatPrice(high, decimals);
                        colors[Math.abs(row - lastIndex) + 0][7] = NumberFormatter.upDownColor(high, prevClose);
                        cells[Math.abs(row - lastIndex) + 0][8] = NumberFormatter.formatPrice(low, decimals);
                        colors[Math.abs(row - lastIndex) + 0][8] = NumberFormatter.upDownColor(low, prevClose);
                        cells[Math.abs(row - lastIndex) + 0][9] = stockCode;
                        colors[Math.abs(row - lastIndex) + 0][9] = -256;
                    }

                    // Both branches add rows, shift and re-request the same way; the first, taken
                    // when the reply covers every row (totalCount not above the rows received),
                    // hands the table fresh copies of the arrays instead of the originals.
                    if (totalCount <= cells.length)
                    {
                        String cellsCopy[][] = new String[cells.length][columnTitles.length];
                        int colorsCopy[][] = new int[cells.length][columnTitles.length];
                        
                        for (int r = 0; r < cells.length; r++)
                        {
                            for (int col = 0; col < columnTitles.length; col++)
                            {
                                cellsCopy[r][col] = cells[r][col];
                                colorsCopy[r][col] = colors[r][col];
                            }

                        }

                        table.setBaseRow(scrollPosition);
                        int addMode;
                        // addMode 0 only when the window has not moved and the table already has
                        // rows; any scroll or empty table gives 1, which also triggers
                        // sendQuoteRequest below.
                        if (scrollPosition == lastScrollPosition && table.getRowCount() > 0)
                        {
                            addMode = 0;
                        } else
                        {
                            addMode = 1;
                        }
                        
                        table.addRows(addMode, cellsCopy, colorsCopy);
                        table.clearLoading();
                        // A downward move shifts rows up only once the table holds at least 50; an
                        // upward move always shifts down.
                        if (scrollPosition != lastScrollPosition)
                        {
                            if (scrollPosition > lastScrollPosition)
                            {
                                if (table.getRowCount() >= 50)
                                {
                                    table.shiftUpRows();
                                }
                            } else
                            {
                                table.shiftDownRows();
                            }
                        }
                        // Recorded so the next reply and any parse failure compare against this
                        // window.
                        lastScrollPosition = scrollPosition;
                        if (addMode == 1)
                        {
                            sendQuoteRequest();
                        }
                    } else
                    {
                        table.setBaseRow(scrollPosition);
                        int addMode;
                        
                        if (scrollPosition == lastScrollPosition && table.getRowCount() > 0)
                        {
                            addMode = 0;
                        } else
                        {
                            addMode = 1;
                        }
                        table.addRows(addMode, cells, colors);
                        table.clearLoading();
                        if (scrollPosition != lastScrollPosition)
                        {
                            if (scrollPosition > lastScrollPosition)
                            {
                                if (table.getRowCount() >= 50)
                                {
                                    table.shiftUpRows();
                                }
                            } else
                            {
                                table.shiftDownRows();
                            }
                        }
                        lastScrollPosition = scrollPosition;
                        if (addMode == 1)
                        {
                            sendQuoteRequest();
                        }
                    }
                }
            }
        }
       catch (Exception e)
        {
            // On any failure the scroll position falls back to the last applied window, so the
            // next page step starts from rows actually shown.
            scrollPosition = lastScrollPosition;
            table.clearLoading();
            e.printStackTrace();
        } 
    }

    @Override
    public final void onPageChanged(int page)
    {
        Bundle bundle;
        // Pages 0 to 4 finish other activities and open another market screen with its own
        // screenId; page 3 does so only when Logger2.checkAccess(1, this) passes, page 5 shows
        // dialog 0, and other pages are ignored.
        switch (page)
        {
        case 0:
            bundle = new Bundle();
            bundle.putInt("screenId", 1110);
            finishOtherActivities();
            openScreenWithExtras(StockListScreen.class, bundle);
            break;
        case 1:
            bundle = new Bundle();
            bundle.putInt("screenId", 4100);
            finishOtherActivities();
            openScreenWithExtras(FutruesScreen.class, bundle);
            break;
        case 2:
            bundle = new Bundle();
            bundle.putInt("screenId", 2601);
            bundle.putBoolean("isStock", true);
            finishOtherActivities();
            openScreenWithExtras(FundListScreen.class, bundle);
            break;
        case 3:
            if (Logger2.checkAccess(1, this))
            {
                finishOtherActivities();
                bundle = new Bundle();
                bundle.putInt("screenId", 20109);
                openScreenWithExtras(WorldMarketScreen.class, bundle);
            }
            break;
        case 4:
            finishOtherActivities();
            bundle = new Bundle();
            bundle.putInt("screenId", 20013);
            openScreenWithExtras(BondScreen.class, bundle);
            break;
        case 5:
            showDialog(0);
            break;
        }
    }

    @Override
    public final void showPopup()
    {
        // Popup spans the screen width and two menu item heights.
        setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, refreshHelper);
        super.showPopup();
    }

    @Override
    public final void onPostInit()
    {
        // Task bar height is computed once, from the button height scaled by wideScale plus 4, and
        // reused after.
        if (AppGlobals.taskBarHeight == 0)
        {
            AppGlobals.taskBarHeight = (int) ((float) AppGlobals.taskBarButton.height * AppGlobals.wideScale) + 4;
        }
        
        // The dropdown takes layoutPercent * 30 / 100 at the bottom and the table fills the space
        // above; e.g. screenHeight 800, title 40, task bar 60, layoutPercent 200 gives a dropdown
        // of 60, a portrait table of 800 - (60 + 40 + 60) - 40 = 600 and a landscape table of 700.
        if (orientationMode == 0)
        {
            AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, (AppGlobals.screenHeight - ((AppGlobals.layoutPercent * 30) / 100 + AppGlobals.titleBarHeight + AppGlobals.taskBarHeight)) - AppGlobals.titleBarHeight);
        } else
        {
            AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, (AppGlobals.screenHeight - AppGlobals.titleBarHeight) - (AppGlobals.layoutPercent * 30) / 100);
        }
        
        // Dropdown sits right under the table, at y 40 + 600 = 640 in the portrait example.
        AppGlobals.dropdownRect = new Rect2(0, AppGlobals.titleBarHeight + AppGlobals.tableRect.height, AppGlobals.screenWidth, (AppGlobals.layoutPercent * 30) / 100);
    }

    @Override
    public final void onItemChanged(int itemId)
    {
        Logger2.log((new StringBuilder()).append("seqtable id = ").append(itemId).toString());
        pageSize = AppGlobals.defaultPageSize;

        byte temp;
        // Item 1 maps to sort mode 4, item 2 to 1, anything else to 0.
        switch (itemId)
        {
        case 1:
            temp = 4;
            break;
        case 2:
            temp = 1;
            break;
        default:
            temp = 0;
            break;
        }

        // Choosing the current sort mode again toggles the sort direction
        sortFlag = temp == sortMode && sortFlag == 0 ? (byte) 1 : 0;
        // Worked: with sortMode 1 and sortFlag 0, picking item 2 gives sortFlag 1, picking it
        // again gives 0, and then picking item 1 sets sortMode 4 with sortFlag 0.
        sortMode = temp;
        // Restarts from the top with an empty table, so handleData applies the reply with addMode
        // 1.
        scrollPosition = 0;
        lastScrollPosition = 0;
        table.resetScrollY();
        table.clearRows();
        requestData(true);
    }

    @Override
    public final void onPreInit()
    {
    }

    @Override
    public final void onStateChanged(int index)
    {
        // Dropdown index plus 5106 is the board id; choosing the current board does nothing,
        // otherwise this screen is reopened for the new id and finished, and AppGlobals.maxRecords
        // follows along only if it held the current id.
        if (screenId != index + 5106)
        {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", index + 5106);
            
            if (AppGlobals.maxRecords == screenId)
            {
                AppGlobals.maxRecords = index + 5106;
            }
            
            openScreenWithExtras(USMarketScreen.class, bundle);
            finish();
        }
    }

    @Override
    public final void onHeartbeatTick(int direction)
    {
        // Direction 2 steps back ten rows, clamped at 0, e.g. first row 25 gives 15 and first row
        // 7 gives 0; at position 0 nothing is sent.
        if (direction == 2)
        {
            if (scrollPosition != 0)
            {
                removeRequest(pendingRequest);
                pageSize = 10;
                scrollPosition = table.getFirstRow() - pageSize <= 0 ? 0 : table.getFirstRow() - pageSize;
                requestData(false);
            }
        } else
        if (direction == 3 && table.getRows() != null && table.hasMoreRows())
        {
            removeRequest(pendingRequest);
            scrollPosition = table.getLastRow() + 1;
            pageSize = 10;
            requestData(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        // Android reports portrait as 1 and landscape as 2, so orientationMode becomes 0 for
        // portrait and 1 for landscape.
        orientationMode = configuration.orientation - 1;
        Logger2.log((new StringBuilder()).append("orientation = ").append(orientationMode).toString());
        // Metrics are refreshed before onPostInit so the table and dropdown rects below use the
        // new screen size.
        initScreenMetrics();
        onPostInit();
        hidePopup();
        
        if (configuration.orientation == 1)
        {
            bottomButton.setVisibility(View.VISIBLE);
            taskBar.setVisibility(View.VISIBLE);
            // The overlay is re-laid only in portrait and only while it is shown.
            if (sampleVisible)
            {
                layoutSample();
            }
        } else
        {
            bottomButton.setVisibility(View.INVISIBLE);
            taskBar.setVisibility(View.INVISIBLE);
        }
        
        // Reapplies the new table rect, then resets scroll, layout and scroll range before moving
        // the dropdown.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
        layoutParams.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
        table.setLayoutParams(layoutParams);
        table.setViewRect(AppGlobals.tableRect);
        table.resetScrollY();
        table.updateLayout();
        table.updateScrollRange();
        tabSwitcher.layoutAt(AppGlobals.dropdownRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Logger2.log((new StringBuilder()).append("keyCode=").append(keyCode).toString());
        lastKeyCode = keyCode;
        // Key 4 is Back, 82 Menu and 84 Search; Back also removes this screen from
        // AppGlobals.windowStack.
        switch (lastKeyCode)
        {
        default:
            break;

        case 4:
            finish();
            AppGlobals.windowStack.removeElement(this);
            break;

        case 82:
            showPopup();
            break;

        case 84:
            openScreen(SearchStockScreen.class);
            break;
        }
        // Every key is reported as not handled, including the three acted on above.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        Logger2.log((new StringBuilder()).append("release=").append(keyCode).toString());
        lastKeyCode = 0;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Stored under the same key name initViews reads from the intent extras.
        bundle.putInt("screenId", screenId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Consumes every touch that reaches the activity.
        return true;
    }

    @Override
    public final void onMenuItemSelected(int id)
    {
    }

    @Override
    public final void prepareData()
    {
        // Opens the minute screen for the selected row, taking the code from the row keys and the
        // name from column 0 of that row; all keys and the selected index are copied into
        // AppGlobals. Nothing happens without keys or when the selection is out of range, such as
        // -1.
        Vector<String> vector = table.getRowKeys();
        int index;
        if (vector != null)
        {
            int selected = table.getSelectedRow();
            int size = vector.size();
            if (selected >= 0 && selected < size)
            {
                String code = vector.elementAt(selected);
                String name = ((String[])table.getRows().elementAt(selected))[0];
                AppGlobals.selectedStockIndex = selected;
                AppGlobals.stockCodeList = new String[size];
                for (index = 0; index < vector.size(); index++)
                {
                    AppGlobals.stockCodeList[index] = vector.elementAt(index);
                }
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putString("name", name);
                bundle.putInt("isStock", 1);
                openScreenWithExtras(MinuteScreen.class, bundle);
                MinuteScreen.reserved();
            }
        }
    }
    
    @Override
    public final void onReady()
    {
        sampleVisible = true;
        
        // The first call creates the overlay; later calls remove and re-add it so it is the last
        // child and is drawn above the table.
        if (sampleView == null)
        {
            sampleView = new SampleView(this);
            sampleView.setVisibility(View.VISIBLE);
            rootLayout.addView(sampleView);
        } else
        {
            sampleView.setVisibility(View.VISIBLE);
            rootLayout.removeView(sampleView);
            rootLayout.addView(sampleView);
        }
        
        sampleView.setImage(2130838255);
        layoutSample();
        // Table touches stay off and setOrientation(1) stays in force until onDataReady.
        table.setTouchDisabled(true);
        setOrientation(1);
    }

    @Override
    public final void onDataReady()
    {
        // Undoes onReady only while the overlay is visible; sampleVisible is cleared either way.
        if (sampleView != null && sampleView.getVisibility() == View.VISIBLE)
        {
            sampleView.setVisibility(View.GONE);
            rootLayout.removeView(sampleView);
            setOrientation(-1);
            table.setTouchDisabled(false);
        }
        sampleVisible = false;
    }

}
