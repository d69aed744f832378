/*
 * Shows a quote table for the screen chosen by screenId: 1110 lists the codes held in
 * AppGlobals.pendingCodes, and other ids list entries from a market configuration loaded through
 * MarketTypeLoader. initViews resolves the screen id, builds the view through initLayout and sends
 * the first request. handleData parses the 2955 reply block, plus the 2964 block for 20017, into
 * parallel text, color and sort-key arrays for TableLayout. Scrolling (onHeartbeatTick), column
 * clicks (onItemChanged) and dropdown changes (onStateChanged) send follow-up requests. Each new
 * request is kept in pendingRequest so a later call can remove it, and scrollPos, lastScrollPos,
 * requestCount and requestId link each request to how its reply is placed.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.graphics.Color;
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
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.ctrl.DropdownPopup;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.MarketTypeList;
import com.android.dazhihui.util.MarketTypeLoader;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.util.Vector;

public class StockListScreen extends WindowsManager {

    /**
     * Holds parallel arrays from getNames, getCodes and getTypes, all indexed by selectedIndex. It
     * stays null when loading throws in initViews.
     */
    private MarketTypeList screenConfig;
    /** 列表控件 */
    private TableLayout tableLayout;
    /**
     * Dropdown built from screenConfig names. initLayout creates it only for screens other than
     * 1110, and onConfigurationChanged repositions it for 20017, 20101 and 20102.
     */
    private DropdownPopup listController;
    private TaskBar taskBar;
    private Rect2 listRect;
    private BottomButton bottomButton;
    private MenuIconAdapter gridAdapter = null;
    /**
     * Row codes from the last 2955 reply, in display order. onItemChanged reorders them in step
     * with sortValues and then copies them into AppGlobals.pendingCodes.
     */
    private String[] rowNames = null;
    /**
     * initColumnSelection compares this value with AppGlobals.hotkeyId2 entries and, on a match,
     * replaces it with that entry's position plus one. onItemChanged later sets it to the clicked
     * column index, and resetScroll sets it to 0.
     */
    private int sortColumn = 0;
    int keyCode;
    String[] activeColumnNames = null;
    String[] stockColumnNames = null;
    String[] fundColumnNames = null;
    /**
     * Sixteen flags, with only the first false. They are passed to setRowMarked for screen 1110
     * only; every other screen passes null.
     */
    boolean[] visibleColumns = { false, true, true, true, true, true, true,
            true, true, true, true, true, true, true, true, true };
    String[] menuTitles = null;
    /**
     * Nine icons, paired with menuTitles in the grid adapter for screen 1110. That is why
     * showPopup lays them out as three rows of three.
     */
    Integer[] menuIcons = { R.drawable.crosshair, R.drawable.quote, 2130837949, R.drawable.dot, 2130837919, R.drawable.kline,
            R.drawable.sorttag, R.drawable.report, R.drawable.gridlist };
    /**
     * scrollPos is the first row asked for and lastScrollPos is the scrollPos at the previous
     * reply. handleData compares the two to choose between an in-place refresh and a reset load,
     * and to pick the shift direction.
     */
    private int scrollPos = 0;
    private int lastScrollPos = 0;
    /**
     * Written into type 106 snapshot frames and into the follow-up frame built in handleData.
     */
    private int limitParam = 0x1F9;
    /**
     * Written into every frame whose type is not 102, and into the 20017 start-up frame.
     */
    private int requestCode = 0x69;
    private int requestFlag = 1;
    /**
     * Number of rows asked for in a type 102 frame. It starts at AppGlobals.defaultPageSize, and
     * the heartbeat paging sets it to 10.
     */
    private int requestCount;
    /**
     * Type of the last request sent. handleData drops any 2955 reply whose first short differs
     * from it.
     */
    private int requestId = 0;
    /**
     * Index into the screenConfig arrays. It stays -1 when initViews finds no code equal to
     * screenId.
     */
    private int selectedIndex = -1;
    /**
     * Numeric sort key for each row and column. Only screen 1110 fills columns past 0, and
     * onItemChanged sorts only while this and rowNames are non-null.
     */
    private long[][] sortValues;
    /**
     * For screen 1110, slot 0 is 0 and the following slots hold the hotkeyId2 of each checked
     * hotkey in order. columnCount counts the slots in use.
     */
    byte[] columnSortFlags = null;
    int columnCount = 0;
    /**
     * Clicking the same column again flips sortDescending between 0 and 1. The value goes into
     * setSortMode and into follow-up frames.
     */
    private int lastSortColumn = -1;
    private byte sortDescending = 0;
    
    /**
     * Chooses column titles, title, table rectangle, dropdown and task bar mode from screenId.
     * Screen 1110 uses the taller AppGlobals.tableRect and has no dropdown. Other screens use
     * listRect, whose height leaves room for the dropdown below the table. It needs the rectangles
     * set by onPostInit, and for screens other than 1110 it needs selectedIndex to be a valid
     * index into screenConfig.getNames().
     */
    private void initLayout() {
        setContentView(R.layout.stock_list);
        tableLayout = (TableLayout) findViewById(R.id.table_layout);
        // Each rebuild starts paging from the default page size.
        requestCount = AppGlobals.defaultPageSize;
        setFatherLayout(findViewById(R.id.parent));
        CustomTitle customTitle = (CustomTitle) findViewById(R.id.activitytitle);
        LinearLayout leftBar;
        LinearLayout rightBar;
        String title;
        int taskBarType;
        // Screen 1110 shows the stockColumnNames set with the visibleColumns marks, hides the left
        // bar and uses task bar mode 13.
        if (screenId == 1110) {
            activeColumnNames = stockColumnNames;
            title = getString(R.string.stock_optional);
            tableLayout.setRowMarked(visibleColumns);
            tableLayout.setClickedColumn(0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
            layoutParams.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
            tableLayout.setLayoutParams(layoutParams);
            leftBar = (LinearLayout) findViewById(R.id.left_bar);
            leftBar.setVisibility(View.GONE);
            taskBarType = 13;
        } else if (screenId == 20017) {
            activeColumnNames = fundColumnNames;
            title = screenConfig.getNames()[selectedIndex];
            tableLayout.setRowMarked((boolean[]) null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(listRect.width, listRect.height);
            layoutParams.setMargins(listRect.x, listRect.y, 0, 0);
            tableLayout.setLayoutParams(layoutParams);
            leftBar = (LinearLayout) findViewById(R.id.left_bar);
            rightBar = (LinearLayout) findViewById(R.id.right_bar);
            listController = new DropdownPopup(this, screenConfig.getNames());
            listController.bind(leftBar, rightBar);
            listController.layoutAt(AppGlobals.dropdownRect);
            listController.reset();
            listController.select(selectedIndex);
            taskBarType = 14;
        } else {
            activeColumnNames = getResources().getStringArray(2131099657);
            title = screenConfig.getNames()[selectedIndex];
            tableLayout.setRowMarked((boolean[]) null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(listRect.width, listRect.height);
            layoutParams.setMargins(listRect.x, listRect.y, 0, 0);
            tableLayout.setLayoutParams(layoutParams);
            leftBar = (LinearLayout) findViewById(R.id.left_bar);
            rightBar = (LinearLayout) findViewById(R.id.right_bar);
            listController = new DropdownPopup(this, screenConfig.getNames());
            listController.bind(leftBar, rightBar);
            listController.layoutAt(AppGlobals.dropdownRect);
            listController.reset();
            listController.select(selectedIndex);
            taskBarType = 14;
        }
        // Titles must be in place before initColumnSelection, which then sets the column order for
        // screen 1110.
        tableLayout.setColumnTitles(activeColumnNames);
        initColumnSelection();
        tableLayout.setTitle(title);
        customTitle.setTitle(title);
        bottomButton = (BottomButton) findViewById(R.id.bottombutton);
        taskBar = (TaskBar) findViewById(R.id.taskbar);
        taskBar.setMode(taskBarType);
        taskBar.setSelectedIndex(5);
        // A non-zero orientationMode (landscape, see onConfigurationChanged) makes the bottom
        // button and task bar INVISIBLE (4). onPostInit leaves their heights out of the landscape
        // rectangles for the same reason.
        if (orientationMode != 0) {
            bottomButton.setVisibility(4);
            taskBar.setVisibility(4);
        }
    }

    /**
     * Builds the column order for screen 1110 from the checked hotkeys. For example, hotkeyCheck2
     * {true,false,true} and hotkeyId2 {5,7,9} give columnSortFlags {0,5,9,0} and columnCount 3. If
     * sortColumn was 9, it becomes 3 (position 2 plus one) and column 3 is marked clicked.
     */
    private void initColumnSelection() {
        if (screenId == 1110) {
            columnSortFlags = new byte[AppGlobals.hotkeyCheck2.length + 1];
            columnSortFlags[0] = 0;
            int count = 0;
            for (int i = 0; i < AppGlobals.hotkeyCheck2.length; i++) {
                if (AppGlobals.hotkeyCheck2[i]) {
                    columnSortFlags[++count] = AppGlobals.hotkeyId2[i];
                    if (AppGlobals.hotkeyId2[i] == this.sortColumn) {
                        this.sortColumn = i + 1;
                        tableLayout.setClickedColumn(this.sortColumn);
                    }
                }
            }
            columnCount = count + 1;
            tableLayout.setColumnOrder(columnSortFlags, columnCount);
        }
    }

    /**
     * Sends one 2955 frame of the given type. Type 102 carries requestFlag, two bytes, the start
     * row scrollPos and requestCount, so paged replies begin at scrollPos. Any other type carries
     * requestCode followed by zero fields. The type is recorded in requestId before sending, so
     * handleData accepts only the matching reply.
     */
    private void sendRequest(int type, boolean highPriority) {
        requestId = type;
        RequestFrame frame = new RequestFrame(2955);
        frame.writeShort(requestId);
        if (requestId == 102) {
            frame.writeShort(requestFlag);
            frame.writeByte(1);
            frame.writeByte(0);
            frame.writeShort(scrollPos);
            frame.writeShort(requestCount);
        } else {
            frame.writeShort(requestCode);
            frame.writeByte(0);
            frame.writeByte(0);
            frame.writeShort(0);
            frame.writeShort(0);
        }
        Request2 request = new Request2(frame, screenId);
        sendRequestAsync(request, highPriority);
        sendRequest(request);
        frame.close();
    }

    private void sendSnapshotRequest(boolean highPriority) {
        // The previous pending request is handed to removeRequest before the new snapshot is
        // built. The new one is stored afterwards so the next call can do the same.
        removeRequest(pendingRequest);
        // The table receives the current direction before the reply arrives, so the rows drawn
        // from the reply match the order onItemChanged produced.
        tableLayout.setSortMode(sortDescending);
        requestId = 106;
        RequestFrame[] frames = { new RequestFrame(2955) };
        frames[0].writeShort(requestId);
        frames[0].writeShort(limitParam);
        // The frame carries the code list in AppGlobals.pendingCodes, so rows come back in that
        // list's order.
        frames[0].writeStringVector(AppGlobals.pendingCodes);
        Request2 request = new Request2(frames, screenId);
        sendRequestAsync(request, highPriority);
        sendRequest(request);
        pendingRequest = request;
    }

    @Override
    public final void refreshLayout() {
        if (screenId == 1110) {
            initColumnSelection();
            tableLayout.resetScrollX();
            tableLayout.updateLayout();
            tableLayout.updateScrollRange();
        }

    }

    @Override
    public final void initViews() {
        stockColumnNames = getResources().getStringArray(2131099655);
        fundColumnNames = getResources().getStringArray(R.array.fundTitleNames);
        menuTitles = getResources().getStringArray(R.array.autohqpt);
        RmsAdapter rms = new RmsAdapter(this);
        try {
            // If loading throws, screenConfig stays null; every screen but 1110, which does not
            // use it during this setup, then finishes below.
            this.screenConfig = MarketTypeLoader.load(rms, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        rms.close();
        // The intent must carry extras holding "screenId".
        Bundle bundle = this.getIntent().getExtras();
        this.screenId = bundle.getInt("screenId");
        // Restores the id that onSaveInstanceState stored, so a recreated activity reopens the
        // same list.
        if (this.savedState != null) {
            this.screenId = this.savedState.getInt("screenId");
        }
        if (this.screenConfig == null && this.screenId != 1110) {
            this.finish();
            return;
        }
        Request2[] requests;
        RequestFrame[] frames;
        switch (this.screenId) {
        case 1110:
            gridAdapter = new MenuIconAdapter(this, 2, menuIcons, menuTitles);
            this.initLayout();
            // Screen 1110 starts from a snapshot of the codes already held in
            // AppGlobals.pendingCodes.
            sendSnapshotRequest(true);
            Logger2.logEvent("", 3004);
            break;
        case 20017:
            gridAdapter = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
            // Finds the position of this screen's code. If none matches, selectedIndex stays -1.
            for (int i = 0; i < screenConfig.getCodes().length; i++) {
                if (screenConfig.getCodes()[i] == screenId) {
                    selectedIndex = i;
                    break;
                }
            }
            this.initLayout();
            requestId = 17;
            // One request carries two frames: a 2955 frame of type 17 with requestCode and zero
            // fields, and a 2964 frame with 0 and 10. handleData fills the first 13 columns from
            // the first frame's reply and columns 13 to 18 from the second's.
            frames = new RequestFrame[2];
            frames[0] = new RequestFrame(2955);
            frames[0].writeShort(requestId);
            frames[0].writeShort(requestCode);
            frames[0].writeByte(0);
            frames[0].writeByte(0);
            frames[0].writeShort(0);
            frames[0].writeShort(0);
            frames[1] = new RequestFrame(2964);
            frames[1].writeShort(0);
            frames[1].writeShort(10);
            requests = new Request2[] { new Request2(frames, screenId) };
            sendRequestAsync(requests[0], true);
            sendRequest(requests[0]);
            break;
        default:
            gridAdapter = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
            // A positive id is looked up among the codes. A zero or negative id selects the
            // configuration's default entry and rewrites screenId to that entry's code, so later
            // checks against screenId see the real code.
            if (screenId > 0) {
                for (int i = 0; i < screenConfig.getCodes().length; i++) {
                    if (screenConfig.getCodes()[i] == screenId) {
                        selectedIndex = i;
                        break;
                    }
                }
            } else {
                selectedIndex = screenConfig.getDefaultIndex();
                screenId = screenConfig.getCodes()[selectedIndex];
            }
            this.initLayout();
            // The request type comes from the configuration. If that type is 102, the paging
            // fields scrollPos and requestCount are included.
            sendRequest(screenConfig.getTypes()[selectedIndex], true);
            if (this.screenId == 20102) {
                Logger2.logEvent("", 1033);
            } else {
                Logger2.logEvent("", 1004);
            }
            break;
        }
    }

    @Override
    public final void onTimer() {
    }

    @Override
    public final void releaseResources() {
    }

    public final void resetScroll() {
        // Only the sort column is touched: it goes back to 0 and column 0 is marked clicked, while
        // scroll fields stay as they are.
        this.sortColumn = 0;
        tableLayout.setClickedColumn(0);
    }

    @Override
    public final void buildMenu(Menu menu) {
    }

    @Override
    public final void handleException(Exception ex) {
    }

    @Override
    public final void handleData(Response response) {
        // These stay null unless a 2955 block arrives, and the 2964 block below writes into them
        // by row position.
        String[][] data2 = null;
        int[][] colors = null;
        // Overwritten by each row's decimals byte. The last row's value is still here when the
        // 2964 block formats its prices.
        int priceUnit = 2;
        byte[] bytes = response.getResponse(2955);
        if (bytes != null) {
            PacketReader reader = new PacketReader(bytes);
            int version = reader.readShort();
            // Each bit decides whether an optional field follows a row's fixed fields. The reader
            // is sequential, so reading a field the mask lacks would shift every later value.
            int fieldMask = reader.readShort();
            // A reply whose type differs from the last request sent is stale, so the method
            // returns early. That also skips the 2964 block and the time check.
            if (version != requestId) {
                return;
            }
            // totalCount is the total row count given to the table for scrolling, and count is the
            // number of rows in this block.
            int totalCount = reader.readShort();
            int count = reader.readShort();
            data2 = new String[count][activeColumnNames.length];
            rowNames = new String[count];
            colors = new int[count][activeColumnNames.length];
            sortValues = new long[count][activeColumnNames.length];
            int baseRow = scrollPos;
            TableLayout.noOp();
            tableLayout.setTotalRows(totalCount);
            // For screen 1110, idx0 = count - 1 reverses the order through Math.abs(i - idx0).
            // With count 3, i = 0, 1, 2 write rows 2, 1, 0. Other screens use idx0 = 0 and keep
            // the server order.
            int idx0 = 0;
            if (this.screenId == 1110) {
                idx0 = count - 1;
            }
            for (int i = 0; i < count; ++i) {
                rowNames[Math.abs(i - idx0)] = reader.readString();
                data2[Math.abs(i - idx0)][0] = reader.readString();
                colors[Math.abs(i - idx0)][0] = 0xFFFF9C00;
                sortValues[Math.abs(i - idx0)][0] = 0L;
                // Fixed part of each row: a decimals byte, a skipped byte, an int kept as close, a
                // skipped int, then last, high, low and vol.
                priceUnit = reader.readByte();
                reader.readByte();
                int close = reader.readInt();
                reader.readInt();
                int last = reader.readInt();
                int high = reader.readInt();
                int low = reader.readInt();
                int vol = reader.readInt();
                int amt = 0, avgA = 0, avgB = 0, ratA = 0, ratB = 0, swingRatio = 0, ratS = 0, ratR = 0;
                
                // Optional fields are read in bit order 0, then 3 to 8. Bit 0 gives a skipped
                // short and amt, bits 3 to 6 one short each, bit 7 a byte, and bit 8 two ints. Any
                // bit that is clear leaves its variables at 0.
                if ((fieldMask >>> 0 & 1) != 0) {
                    reader.readShort();
                    amt = reader.readInt();
                }
                if ((fieldMask >>> 3 & 1) != 0)
                    avgA = reader.readShort();
                if ((fieldMask >>> 4 & 1) != 0)
                    avgB = reader.readShort();
                if ((fieldMask >>> 5 & 1) != 0)
                    ratA = reader.readShort();
                if ((fieldMask >>> 6 & 1) != 0)
                    ratB = reader.readShort();
                if ((fieldMask >>> 7 & 1) != 0)
                    swingRatio = reader.readByte();
                if ((fieldMask >>> 8 & 1) != 0) {
                    ratS = reader.readInt();
                    ratR = reader.readInt();
                }
                // Screen 1110 fills columns 0 to 16 with text, color and a sort key, so
                // activeColumnNames must have at least 17 entries. onItemChanged sorts rows by
                // these keys.
                if (this.screenId == 1110) {
                    data2[Math.abs(i - idx0)][1] = NumberFormatter.formatPrice(last, priceUnit);
                    colors[Math.abs(i - idx0)][1] = NumberFormatter.upDownColor(last, close);
                    // Prices are scaled by 10^priceUnit, for example 100 when priceUnit is 2, so
                    // keys from rows with different decimals share one scale.
                    sortValues[Math.abs(i - idx0)][1] = NumberFormatter.toSortValue(last, (int)Math.pow(10.0D, priceUnit));
                    data2[Math.abs(i - idx0)][2] = NumberFormatter.formatChangePercent(last, close);
                    colors[Math.abs(i - idx0)][2] = colors[Math.abs(i - idx0)][1];
                    sortValues[Math.abs(i - idx0)][2] = NumberFormatter.toSortValue(last, close);
                    data2[Math.abs(i - idx0)][3] = NumberFormatter.formatChange(last, close, priceUnit);
                    colors[Math.abs(i - idx0)][3] = colors[Math.abs(i - idx0)][1];
                    sortValues[Math.abs(i - idx0)][3] = NumberFormatter.toSortValue(last - close, (int)Math.pow(10.0D, priceUnit));
                    data2[Math.abs(i - idx0)][4] = NumberFormatter.formatPrice(close, priceUnit);
                    colors[Math.abs(i - idx0)][4] = Color.WHITE;
                    sortValues[Math.abs(i - idx0)][4] = NumberFormatter.toSortValue(close, (int)Math.pow(10.0D, priceUnit));
                    data2[Math.abs(i - idx0)][5] = Logger2.formatAmount(NumberFormatter.unpackLong(amt));
                    colors[Math.abs(i - idx0)][5] = Color.YELLOW;
                    sortValues[Math.abs(i - idx0)][5] = NumberFormatter.unpackLong(amt);
                    // Volume is unpacked and multiplied by 10000, and that same product serves as
                    // both the display amount and the sort key.
                    data2[Math.abs(i - idx0)][6] = Logger2.formatAmount(NumberFormatter.unpackLong(vol) * 10000L);
                    colors[Math.abs(i - idx0)][6] = Color.CYAN;
                    sortValues[Math.abs(i - idx0)][6] = NumberFormatter.unpackLong(vol) * 10000L;
                    data2[Math.abs(i - idx0)][7] = NumberFormatter.formatPrice(high, priceUnit);
                    colors[Math.abs(i - idx0)][7] = NumberFormatter.upDownColor(high, close);
                    sortValues[Math.abs(i - idx0)][7] = NumberFormatter.toSortValue(high, (int)Math.pow(10.0D, priceUnit));
                    data2[Math.abs(i - idx0)][8] = NumberFormatter.formatPrice(low, priceUnit);
                    colors[Math.abs(i - idx0)][8] = NumberFormatter.upDownColor(low, close);
                    sortValues[Math.abs(i - idx0)][8] = NumberFormatter.toSortValue(low, (int)Math.pow(10.0D, priceUnit));
                    data2[Math.abs(i - idx0)][9] = NumberFormatter.formatRatio(high - low, close);
                    colors[Math.abs(i - idx0)][9] = Color.WHITE;
                    sortValues[Math.abs(i - idx0)][9] = NumberFormatter.toSortValue(high - low, close);
                    data2[Math.abs(i - idx0)][10] = NumberFormatter.formatPercent(ratA);
                    // ratA is shifted by 0x2710 (10000) and compared with 10000, so its sign picks
                    // the up or down color. For example, ratA = -250 gives 9750 against 10000.
                    colors[Math.abs(i - idx0)][10] = NumberFormatter.upDownColor(ratA + 0x2710, 0x2710);
                    sortValues[Math.abs(i - idx0)][10] = NumberFormatter.toSortValue(ratA + 0x2710, 0x2710);
                    data2[Math.abs(i - idx0)][11] = NumberFormatter.formatPercent(avgB);
                    colors[Math.abs(i - idx0)][11] = Color.YELLOW;
                    sortValues[Math.abs(i - idx0)][11] = NumberFormatter.toSortValue(avgB + 0x2710, 0x2710);
                    data2[Math.abs(i - idx0)][12] = NumberFormatter.formatPrice(avgA, 2);
                    colors[Math.abs(i - idx0)][12] = Color.WHITE;
                    sortValues[Math.abs(i - idx0)][12] = avgA;
                    data2[Math.abs(i - idx0)][13] = NumberFormatter.formatFloat(ratB / 100.0F, 2);
                    colors[Math.abs(i - idx0)][13] = NumberFormatter.upDownColor(ratB);
                    sortValues[Math.abs(i - idx0)][13] = ratB;
                    data2[Math.abs(i - idx0)][14] = NumberFormatter.formatPercent(ratS);
                    colors[Math.abs(i - idx0)][14] = Color.YELLOW;
                    sortValues[Math.abs(i - idx0)][14] = NumberFormatter.toSortValue(ratS + 0x2710, 0x2710);
                    data2[Math.abs(i - idx0)][15] = NumberFormatter.formatPercent(ratR);
                    colors[Math.abs(i - idx0)][15] = Color.WHITE;
                    sortValues[Math.abs(i - idx0)][15] = NumberFormatter.toSortValue(ratR + 0x2710, 0x2710);
                    // When swingRatio reads 1, the code column is drawn white instead of the
                    // default 0xFFFF9C00.
                    if (swingRatio == 1)
                        colors[Math.abs(i - idx0)][0] = Color.WHITE;
                    // The last column repeats the row code held in rowNames.
                    data2[Math.abs(i - idx0)][16] = rowNames[Math.abs(i - idx0)];
                    colors[Math.abs(i - idx0)][16] = Color.YELLOW;
                    sortValues[Math.abs(i - idx0)][16] = 0L;
                } else {
                    // Other screens fill columns 1 to 12 plus the row code in the last column, and
                    // leave all sort keys past column 0 unset.
                    data2[Math.abs(i - idx0)][1] = NumberFormatter.formatPrice(last, priceUnit);
                    colors[Math.abs(i - idx0)][1] = NumberFormatter.upDownColor(last, close);
                    data2[Math.abs(i - idx0)][2] = NumberFormatter.formatChangePercent(last, close);
                    colors[Math.abs(i - idx0)][2] = colors[Math.abs(i - idx0)][1];
                    data2[Math.abs(i - idx0)][3] = NumberFormatter.formatChange(last, close, priceUnit);
                    colors[Math.abs(i - idx0)][3] = colors[Math.abs(i - idx0)][1];
                    data2[Math.abs(i - idx0)][4] = NumberFormatter.formatPrice(close, priceUnit);
                    colors[Math.abs(i - idx0)][4] = Color.WHITE;
                    data2[Math.abs(i - idx0)][5] = Logger2.formatAmount(NumberFormatter.unpackLong(amt));
                    colors[Math.abs(i - idx0)][5] = Color.YELLOW;
                    data2[Math.abs(i - idx0)][6] = Logger2.formatAmount(NumberFormatter.unpackLong(vol) * 10000L);
                    colors[Math.abs(i - idx0)][6] = Color.CYAN;
                    data2[Math.abs(i - idx0)][7] = NumberFormatter.formatPrice(high, priceUnit);
                    colors[Math.abs(i - idx0)][7] = NumberFormatter.upDownColor(high, close);
                    data2[Math.abs(i - idx0)][8] = NumberFormatter.formatPrice(low, priceUnit);
                    colors[Math.abs(i - idx0)][8] = NumberFormatter.upDownColor(low, close);
                    data2[Math.abs(i - idx0)][9] = NumberFormatter.formatRatio(high - low, close);
                    colors[Math.abs(i - idx0)][9] = Color.WHITE;
                    data2[Math.abs(i - idx0)][10] = NumberFormatter.formatPercent(ratA);
                    colors[Math.abs(i - idx0)][10] = NumberFormatter.upDownColor(ratA + 0x2710, 0x2710);
                    data2[Math.abs(i - idx0)][11] = NumberFormatter.formatPrice(avgA, 2);
                    colors[Math.abs(i - idx0)][11] = Color.WHITE;
                    data2[Math.abs(i - idx0)][12] = NumberFormatter.formatPercent(ratB);
                    colors[Math.abs(i - idx0)][12] = NumberFormatter.upDownColor(ratB + 0x2710, 0x2710);
                    data2[Math.abs(i - idx0)][activeColumnNames.length - 1] = rowNames[Math.abs(i - idx0)];
                    colors[Math.abs(i - idx0)][activeColumnNames.length - 1] = Color.YELLOW;
                    if (swingRatio == 1) {
                        colors[Math.abs(i - idx0)][0] = Color.WHITE;
                    }
                }
            }
            // Screen 20017 rows are not added here. The 2964 block below adds them after filling
            // columns 13 to 18, so each row is added once.
            if (screenId != 20017) {
                tableLayout.setBaseRow(this.scrollPos);
                int resetMode;
                // Mode 0 goes to addRows when the reply covers the same start row and the table
                // already has rows, which is an in-place refresh. Any change of start row, or an
                // empty table, gives mode 1.
                if (this.scrollPos == lastScrollPos && tableLayout.getRowCount() > 0) {
                    resetMode = 0;
                } else {
                    resetMode = 1;
                }
                tableLayout.addRows(resetMode, data2, colors);
                tableLayout.clearLoading();
                // After a forward page the table shifts rows up, but only once it holds at least
                // 50 (0x32) rows. A backward page always shifts rows down.
                if (this.scrollPos != lastScrollPos) {
                    if (this.scrollPos > lastScrollPos) {
                        if (tableLayout.getRowCount() >= 0x32) {
                            tableLayout.shiftUpRows();
                        }
                    } else {
                        tableLayout.shiftDownRows();
                    }
                }
                // Recording the start row makes the next reply for the same window count as a
                // refresh.
                lastScrollPos = this.scrollPos;
                // After a mode 1 load a follow-up request carries the current sort column,
                // direction and visible window. Snapshot replies (type 106) are excluded. The
                // request is kept in pendingRequest, which later calls pass to removeRequest.
                if (resetMode == 1 && requestId != 106) {
                    RequestFrame frame = new RequestFrame(2955);
                    frame.writeShort(requestId);
                    frame.writeShort(limitParam);
                    frame.writeByte(lastSortColumn);
                    frame.writeByte(sortDescending);
                    frame.writeShort(tableLayout.getFirstRow());
                    frame.writeShort(tableLayout.getRowCount());
                    Request2[] frames = new Request2[] { new Request2(frame,
                            screenId) };
                    sendRequest(frames[0]);
                    pendingRequest = frames[0];
                }
            }
        }
        // For each row this reads a skipped string, a short, a skipped int, several ints and a
        // trailing skipped short. It writes columns 13 to 18 of row i. It depends on the 2955
        // block of the same response having filled data2 and colors, in the same row order, with
        // at least 19 columns.
        bytes = response.getResponse(2964);
        if (bytes != null) {
            PacketReader reader = new PacketReader(bytes);
            int totalCount = reader.readShort();
            int count = reader.readShort();
            TableLayout.noOp();
            tableLayout.setTotalRows(totalCount);
            for (int i = 0; i < count; ++i) {
                reader.readString();
                int vol = reader.readShort();
                reader.readInt();
                int close = reader.readInt();
                reader.readInt();
                int high = reader.readInt();
                int low = reader.readInt();
                int turn = reader.readInt();
                int zsz = reader.readInt();
                reader.readShort();
                data2[Math.abs(i + 0)][13] = NumberFormatter.formatPercent(zsz);
                colors[Math.abs(i + 0)][13] = Color.WHITE;
                data2[Math.abs(i + 0)][14] = NumberFormatter.formatPrice(high,
                        priceUnit);
                colors[Math.abs(i + 0)][14] = Color.WHITE;
                data2[Math.abs(i + 0)][15] = NumberFormatter.formatPrice(low, 2);
                colors[Math.abs(i + 0)][15] = Color.WHITE;
                data2[Math.abs(i + 0)][16] = NumberFormatter.formatPrice(turn, 2);
                colors[Math.abs(i + 0)][16] = Color.WHITE;
                data2[Math.abs(i + 0)][17] = NumberFormatter.formatPrice(close,
                        priceUnit);
                colors[Math.abs(i + 0)][17] = Color.WHITE;
                data2[Math.abs(i + 0)][18] = NumberFormatter.formatPercent(vol);
                colors[Math.abs(i + 0)][18] = Color.WHITE;
            }
            // The refresh or reset choice matches the 2955 path above, but there is no shifting
            // and no follow-up request.
            tableLayout.setBaseRow(scrollPos);
            int resetMode;
            if (scrollPos == lastScrollPos && tableLayout.getRowCount() > 0)
                resetMode = 0;
            else
                resetMode = 1;
            tableLayout.addRows(resetMode, data2, colors);
            tableLayout.clearLoading();
            lastScrollPos = scrollPos;
        }
        // Hours before 9, after 15, or 15 with minute 30 or later remove the pending request. For
        // example, 15:29 keeps it and 15:30 removes it.
        if (AppGlobals.serverHour < 9 || AppGlobals.serverHour > 15
                || AppGlobals.serverHour == 15 && AppGlobals.serverMinute >= 30) {
            removeRequest(pendingRequest);
        }
    }

    @Override
    public final void onPageChanged(int counter) {
        switch (counter) {
        case 0:
            // On screen 1110, position 0 empties the code list, calls Logger2.saveRecentStocks,
            // clears the rows and sends a snapshot of the now-empty list. Other screens open a new
            // list for 1110 instead.
            if (screenId == 1110) {
                this.rowNames = null;
                AppGlobals.pendingCodes.clear();
                Logger2.saveRecentStocks();
                tableLayout.clearRows();
                sendSnapshotRequest(false);
            } else {
                Bundle extras = new Bundle();
                extras.putInt("screenId", 1110);
                openScreenWithExtras(StockListScreen.class, extras);
            }
            break;
        case 1:
            Bundle extras2 = new Bundle();
            if (screenId == 1110) {
                extras2.putInt("screenId", 4703);
                openScreenWithExtras(Level2RankingScreen.class, extras2);
            } else {
                extras2.putInt("screenId", 4100);
                finishOtherActivities();
                openScreenWithExtras(FutruesScreen.class, extras2);
            }
            break;
        case 2:
            if (screenId == 1110) {
                Bundle extras3 = new Bundle();
                extras3.putInt("screenId", 4052);
                finishOtherActivities();
                openScreenWithExtras(FiveMinuteListScreen.class, extras3);
            } else {
                Bundle extras3 = new Bundle();
                extras3.putInt("screenId", 2601);
                extras3.putBoolean("isStock", true);
                finishOtherActivities();
                openScreenWithExtras(FundListScreen.class, extras3);
            }
            break;
        case 3:
            if (screenId == 1110) {
                Bundle extras3 = new Bundle();
                extras3.putInt("screenId", 4100);
                finishOtherActivities();
                openScreenWithExtras(FutruesScreen.class, extras3);
            } else if (Logger2.checkAccess(1, this)) {
                finishOtherActivities();
                Bundle extras4 = new Bundle();
                extras4.putInt("screenId", 20109);
                openScreenWithExtras(WorldMarketScreen.class, extras4);
            }
            break;
        case 4:
            if (screenId == 1110) {
                Bundle extras3 = new Bundle();
                extras3.putInt("screenId", 2601);
                extras3.putBoolean("isStock", true);
                finishOtherActivities();
                openScreenWithExtras(FundListScreen.class, extras3);
            } else {
                finishOtherActivities();
                Bundle extras4 = new Bundle();
                extras4.putInt("screenId", 20013);
                openScreenWithExtras(BondScreen.class, extras4);
            }
            break;
        case 5:
            if (screenId == 1110) {
                if (Logger2.checkAccess(1, this)) {
                    Bundle extras4 = new Bundle();
                    extras4.putInt("screenId", 20109);
                    finishOtherActivities();
                    openScreenWithExtras(WorldMarketScreen.class, extras4);
                }
            } else {
                showDialog(0);
            }
            break;
        case 6:
            openScreen(HKMarketScreen.class);
            break;
        case 7:
            Bundle extras5 = new Bundle();
            extras5.putInt("screenId", 20013);
            finishOtherActivities();
            openScreenWithExtras(BondScreen.class, extras5);
            break;
        case 8:
            showDialog(0);
            break;
        }
    }

    @Override
    public final void showPopup() {
        int multiplier = 2;
        int rows = AppGlobals.screenWidth;
        if (screenId == 1110) {
            multiplier = 3;
            setColumns(3);
        }
        setPopupConfig(rows, AppGlobals.menuItemHeight * multiplier, gridAdapter);
        super.showPopup();
    }

    @Override
    public final void onPostInit() {
        // taskBarHeight is computed once and cached in AppGlobals, so later calls reuse it.
        if (AppGlobals.taskBarHeight == 0) {
            AppGlobals.taskBarHeight = (int) (AppGlobals.taskBarButton.height
                    * AppGlobals.wideScale / AppGlobals.density) + 4;
        }
        // Portrait example: screenHeight 800, titleBarHeight 50, bottomBarHeight 60, taskBarHeight
        // 70 and layoutPercent 200 give a tableRect height of 620. listRect is 60 shorter at 560,
        // leaving the dropdown at y 610 with height 60.
        if (orientationMode == 0) {
            AppGlobals.tableRect = new Rect2(0,
                    AppGlobals.titleBarHeight,
                    AppGlobals.screenWidth,
                    AppGlobals.screenHeight - AppGlobals.bottomBarHeight -
                    AppGlobals.taskBarHeight - AppGlobals.titleBarHeight);
            listRect = new Rect2(0,
                    AppGlobals.titleBarHeight,
                    AppGlobals.screenWidth,
                    AppGlobals.screenHeight - AppGlobals.bottomBarHeight -
                    AppGlobals.taskBarHeight -
                    AppGlobals.layoutPercent * 30 / 100 -
                    AppGlobals.titleBarHeight);
        } else {
            // Landscape hides the bottom button and task bar, so only the title bar height is
            // subtracted.
            AppGlobals.tableRect = new Rect2(0,
                    AppGlobals.titleBarHeight,
                    AppGlobals.screenWidth,
                    AppGlobals.screenHeight - AppGlobals.titleBarHeight);
            listRect = new Rect2(0,
                    AppGlobals.titleBarHeight,
                    AppGlobals.screenWidth,
                    AppGlobals.screenHeight -
                    AppGlobals.layoutPercent * 30 / 100 -
                    AppGlobals.titleBarHeight);
        }
        // The dropdown sits directly below listRect and uses the height that was cut from it.
        AppGlobals.dropdownRect = new Rect2(0,
                listRect.y + listRect.height,
                AppGlobals.screenWidth,
                AppGlobals.layoutPercent * 30 / 100);
    }

    @Override
    public final void onItemChanged(int index) {
        Logger2.log("seqtable id = " + index);
        if (sortValues != null && rowNames != null) {
            sortColumn = index;
            sortDescending = index == lastSortColumn && sortDescending == 0 ? (byte) 1
                    : (byte) 0;
            lastSortColumn = index;
            // This is a bubble sort on the clicked column that swaps whole rows and rowNames. The
            // sorted codes then replace pendingCodes, paging is reset to the top, and a snapshot is
            // requested in that order.
            for (int i = 0; i < sortValues.length - 1; i++) {
                for (int j = 0; j < sortValues.length - i - 1; j++) {
                    // Rows swap only when strictly out of order, so equal keys keep their relative
                    // order. Only sortValues and rowNames move, not the displayed text.
                    if (sortDescending == 1 && sortValues[j][index] < sortValues[j + 1][index] || sortDescending == 0
                            && sortValues[j][index] > sortValues[j + 1][index]) {
                        long[] tempRow = sortValues[j];
                        sortValues[j] = sortValues[j + 1];
                        sortValues[j + 1] = tempRow;
                        String tempName = rowNames[j];
                        rowNames[j] = rowNames[j + 1];
                        rowNames[j + 1] = tempName;
                    }
                }
            }
            // A new Vector replaces the shared list instead of clearing it, then receives the
            // codes in sorted order.
            AppGlobals.pendingCodes = new Vector<String>();
            for (int i = 0; i < rowNames.length; ++i) {
                AppGlobals.pendingCodes.add(rowNames[i]);
            }
            // Paging restarts at row 0 with the default page size, so the snapshot reply is loaded
            // as a fresh list.
            scrollPos = 0;
            lastScrollPos = 0;
            requestCount = AppGlobals.defaultPageSize;
            tableLayout.resetScrollY();
            tableLayout.clearRows();
            sendSnapshotRequest(true);
        }
    }

    @Override
    public final void onPreInit() {
    }

    @Override
    public final void onStateChanged(int index) {
        if (screenConfig.getCodes()[index] != this.screenId) {
            Bundle runBundle = new Bundle();
            runBundle.putInt("screenId", screenConfig.getCodes()[index]);
            if (AppGlobals.maxRecords == this.screenId) {
                AppGlobals.maxRecords = screenConfig.getCodes()[index];
            }

            openScreenWithExtras(StockListScreen.class, runBundle);
            finish();
        }
    }

    @Override
    public final void onHeartbeatTick(int beat) {
        if (beat == 2) {
            if (scrollPos != 0) {
                removeRequest(pendingRequest);
                requestCount = 10;
                scrollPos = tableLayout.getFirstRow() - requestCount > 0 ? tableLayout.getFirstRow() - requestCount : 0;
                sendRequest(screenConfig.getTypes()[selectedIndex], false);
            }
        } else if (beat == 3 && tableLayout.getRows() != null && tableLayout.hasMoreRows()) {
            removeRequest(pendingRequest);
            scrollPos = tableLayout.getLastRow() + 1;
            requestCount = 10;
            sendRequest(screenConfig.getTypes()[selectedIndex], false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // config.orientation is 1 for portrait and 2 for landscape, giving modes 0 and 1.
        // onPostInit then rebuilds the rectangles for the new size.
        orientationMode = config.orientation - 1;
        Logger2.log("orientation = " + orientationMode);
        this.initScreenMetrics();
        this.onPostInit();
        this.hidePopup();
        // The bars are VISIBLE (0) in portrait and INVISIBLE (4) otherwise, matching the heights
        // onPostInit subtracted.
        if (config.orientation == 1) {
            bottomButton.setVisibility(0);
            taskBar.setVisibility(0);
        } else {
            bottomButton.setVisibility(4);
            taskBar.setVisibility(4);
        }
        // The three screens with a dropdown re-place it and use listRect. All others use
        // AppGlobals.tableRect.
        if (screenId == 20017) {
            listController.layoutAt(AppGlobals.dropdownRect);
            listController.select(this.selectedIndex);
            tableLayout.setViewRect(listRect);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    listRect.width, listRect.height);
            params.setMargins(listRect.x, listRect.y, 0, 0);
            tableLayout.setLayoutParams(params);
        } else if (screenId == 20101) {
            listController.layoutAt(AppGlobals.dropdownRect);
            listController.select(this.selectedIndex);
            tableLayout.setViewRect(listRect);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    listRect.width, listRect.height);
            params.setMargins(listRect.x, listRect.y, 0, 0);
            tableLayout.setLayoutParams(params);
        } else if (screenId == 20102) {
            listController.layoutAt(AppGlobals.dropdownRect);
            listController.select(this.selectedIndex);
            tableLayout.setViewRect(listRect);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    listRect.width, listRect.height);
            params.setMargins(listRect.x, listRect.y, 0, 0);
            tableLayout.setLayoutParams(params);
        } else {
            tableLayout.setViewRect(AppGlobals.tableRect);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
            params.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y,
                    0, 0);
            tableLayout.setLayoutParams(params);
        }
        // Vertical scroll goes back to the top because row positions from the old size no longer
        // match.
        tableLayout.resetScrollY();
        tableLayout.updateLayout();
        tableLayout.updateScrollRange();
    }

    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        keyCode = code;
        boolean consumed;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (AppGlobals.windowStack.size() <= 1) {
                this.showDialog(0);
            } else {
                finish();
                AppGlobals.windowStack.remove(this);
            }
            consumed = false;
            break;
        case KeyEvent.KEYCODE_MENU:
            showPopup();
            consumed = false;
            break;
        case KeyEvent.KEYCODE_SEARCH:
            openScreen(SearchStockScreen.class);
        default:
            consumed = false;
            break;
        }
        return consumed;
    }

    @Override
    public boolean onKeyUp(int code, KeyEvent event) {
        return super.onKeyUp(code, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores screenId so initViews can restore the same list after recreation.
        super.onSaveInstanceState(outState);
        outState.putInt("screenId", screenId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public final void onMenuItemSelected(int index) {
    }

    @Override
    public final void prepareData() {
        Vector<String> datas = tableLayout.getRowKeys();
        if (datas != null) {
            int index = tableLayout.getSelectedRow();
            int count = datas.size();
            if (index >= 0 && index < count) {
                String code = datas.elementAt(index);
                String[] info = (String[]) tableLayout.getRows().elementAt(index);
                AppGlobals.selectedStockIndex = index;
                AppGlobals.stockCodeList = new String[count];
                int i = 0;
                while (i < datas.size()) {
                    AppGlobals.stockCodeList[i] = datas.elementAt(i);
                    i++;
                }
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putString("name", info[0]);
                openScreenWithExtras(MinuteScreen.class, bundle);
                MinuteScreen.reserved();
            }
        }

    }
}
