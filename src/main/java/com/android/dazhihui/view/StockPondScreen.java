/*
 * Shows the stocks of one pond, chosen from AppGlobals.menuItems by a menu index and a sub index,
 * either as a paged table or as chart cards drawn by a StockTableCtrl. selectPond reads the pond
 * id and display mode, updateLayout swaps the two views and sets pageSize, and requestData sends
 * frame 2950 for the table or 2951 for cards. handleData parses whichever reply arrives and fills
 * the table or the control. startIndex, lastStart and pageSize are shared by the heartbeat,
 * canExit and handleData paths, so each paging step sets startIndex before it requests.
 * prepareData hands the selected stock and the current code list to MinuteScreen.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.crypto.CipherDecoder;
import com.android.dazhihui.ctrl.ScreenMenu;
import com.android.dazhihui.ctrl.StockTableCtrl;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.zip.Decompressor;

import java.lang.reflect.Array;
import java.util.Vector;

public class StockPondScreen extends WindowsManager {
    /**
     * Set for each card in the 2951 reply from the first two letters of its code; it picks how
     * many points a minute chart array can hold.
     */
    int marketType;
    /**
     * Holds the key code while a key is down; onKeyUp resets it to 0.
     */
    int lastKeyCode;
    private FrameLayout pondFrame;
    private FrameLayout menuFrame;
    private TableLayout table;
    private ScreenMenu screenMenu;
    private StockTableCtrl stockCtrl;
    /**
     * Rows or cards asked for per request: AppGlobals.defaultPageSize in table mode, 3 in card
     * mode, and 10 after a heartbeat scroll.
     */
    private int pageSize;
    private int pondId;
    /**
     * Copied from the selected sub item; 1 selects the table, and every other value selects chart
     * cards.
     */
    private int displayMode;
    private int menuId;
    private int subId;
    private int totalCount;
    /**
     * pageCount and currentPage are computed only from chart replies; canExit reads currentPage to
     * decide whether a backward step is possible.
     */
    private int pageCount;
    private int currentPage;
    /**
     * True when AppGlobals.menuItems is null or empty; selectPond then skips every menu lookup, so
     * pondId and displayMode keep their earlier values.
     */
    private boolean menuEmpty;
    private String warnBody;
    private String warnTitle;
    /**
     * Stock codes of the last parsed page, in display order; handleData sets it to null when
     * parsing fails, and card-mode prepareData then returns without opening anything.
     */
    private String[] codes = null;
    /**
     * Seven table columns; handleData sizes each table row by this length and fills indexes 0 to 6
     * in this order, so reordering here needs the same change there.
     */
    String[] headers = {"股票名称", "时间", "进入价", "最新", "收益", "涨幅", "代码"};
    private String subName = "";
    /**
     * First row or card index of the page being requested; lastStart is the index of the page
     * handled before it, and the two are compared to tell a refresh from a scroll.
     */
    private int startIndex = 0;
    private int lastStart = 0;

    /**
     * Mode 1 shows the table sized to AppGlobals.tableRect (set in onPostInit), with minHeight
     * rows per request. It drops stockCtrl, so the touch and key handlers skip it. Other modes
     * hide the table (8 is GONE, 0 is VISIBLE) and add a new StockTableCtrl with three stocks per
     * page, replacing any earlier one.
     */
    private void updateLayout() {
        if (this.displayMode == 1) {
            this.pondFrame.removeAllViews();
            this.pondFrame.setVisibility(8);
            this.table.setVisibility(0);
            this.stockCtrl = null;
            this.table.setColumnTitles(this.headers);
            this.table.setRowMarked((boolean[]) null);
            this.table.setClickedColumn(0);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
            lp.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
            this.table.setLayoutParams(lp);
            this.pageSize = AppGlobals.defaultPageSize;
            return;
        }
        this.pageSize = 3;
        this.pondFrame.setVisibility(0);
        this.table.setVisibility(8);
        this.pondFrame.removeAllViews();
        this.stockCtrl = new StockTableCtrl(this);
        this.pondFrame.addView(this.stockCtrl);
    }

    /**
     * Mode 1 first removes the previous request, then asks for a table page (2950: pond,
     * start, size). It does not store the new request as lastRequest. Other modes ask for chart
     * cards (2951) with two more bytes, and that request becomes lastRequest so later code can
     * send it again.
     */
    private void requestData(int what, boolean swt) {
        // Both branches send a single frame headed by the pond id, start index and page size as
        // shorts.
        RequestFrame[] reqFrames1 = new RequestFrame[1];
        Request2 req;
        if (what == 1) {
            removeRequest(this.pendingRequest);
            reqFrames1[0] = new RequestFrame(2950);
            reqFrames1[0].writeShort(this.pondId);
            reqFrames1[0].writeShort(this.startIndex);
            reqFrames1[0].writeShort(this.pageSize);
            req = new Request2(reqFrames1, this.screenId);
            // The table path passes the caller's flag through, while the card path below always
            // passes true.
            sendRequestAsync(req, swt);
            return;
        }
        reqFrames1[0] = new RequestFrame(2951);
        reqFrames1[0].writeShort(this.pondId);
        reqFrames1[0].writeShort(this.startIndex);
        reqFrames1[0].writeShort(this.pageSize);
        reqFrames1[0].writeByte(1);
        reqFrames1[0].writeByte(8);
        req = new Request2(reqFrames1, this.screenId);
        sendRequestAsync(req, true);
        sendRequest(req);
        this.pendingRequest = req;
    }

    /**
     * Searches every menu item that reports sub items and returns the short name of the first sub
     * item whose id matches. It returns an empty string when nothing matches, so chart labels for
     * unknown ids come out blank.
     */
    private static String findItemName(int itemId) {
        for (int i = 0; i < AppGlobals.menuItems.length; i++) {
            if (AppGlobals.menuItems[i].subCount > 0) {
                for (int j = 0; j < AppGlobals.menuItems[i].subItems.length; j++) {
                    if (itemId == AppGlobals.menuItems[i].subItems[j].id) {
                        return AppGlobals.menuItems[i].subItems[j].shortName;
                    }
                }
            }
        }
        return "";
    }

    @Override
    public final void initViews() {
        // Set first because every request built on this screen is tagged with screenId.
        this.screenId = 5200;
        int style;
        Bundle stockPondScreenBundle0 = getIntent().getExtras();
        this.menuId = 0;
        if (stockPondScreenBundle0 != null) {
            this.subId = stockPondScreenBundle0.getInt("sid");
            this.menuId = stockPondScreenBundle0.getInt("mid");
        }
        // Saved state is read after the intent extras, so after a restore the saved indexes win
        // over the ones that started the screen.
        if (this.savedState != null) {
            this.subId = this.savedState.getInt("smId");
            this.menuId = this.savedState.getInt("mmId");
        }
        setContentView(R.layout.stock_pond);
        this.pondFrame = (FrameLayout) findViewById(R.id.stockpond);
        this.menuFrame = (FrameLayout) findViewById(R.id.stockpondMenu);
        this.table = (TableLayout) findViewById(R.id.StockListView);
        findViewById(R.id.title);
        TaskBar taskBar = (TaskBar) findViewById(R.id.TaskBar);
        taskBar.setSelectedIndex(14);
        taskBar.setMode(5);
        // With no menu data the menu style falls back to 0 and selectPond reads no pond, so pondId
        // stays at its default of 0.
        if (AppGlobals.menuItems == null || AppGlobals.menuItems.length == 0) {
            this.menuEmpty = true;
            style = 0;
        } else {
            this.menuEmpty = false;
            String pondName = AppGlobals.menuItems[this.menuId].name;
            style = AppGlobals.menuItems[this.menuId].subMenuId;
        }
        this.screenMenu = new ScreenMenu(this, style);
        this.screenMenu.setSelectedIndex(this.menuId);
        this.screenMenu.enableHighlight();
        this.screenMenu.selectSubItem(this.subId);
        this.screenMenu.requestRedraw();
        this.menuFrame.addView(this.screenMenu);
        // Called last because updateLayout, inside selectPond, works on pondFrame and table, which
        // the lookups above have just assigned.
        selectPond(this.menuId, this.subId);
    }

    @Override
    public final void onTimer() {
        // postInvalidate is used rather than invalidate, which Android allows from a thread other
        // than the UI thread; stockCtrl is null in table mode and is skipped.
        if (this.screenMenu != null) {
            this.screenMenu.postInvalidate();
        }
        if (this.stockCtrl != null) {
            this.stockCtrl.postInvalidate();
        }
    }

    @Override
    public final void releaseResources() {
    }

    public final int getMenuId() {
        return this.menuId;
    }

    public final int getSubId() {
        return this.subId;
    }

    public final void selectPond(int menuId, int subId) {
        this.menuId = menuId;
        this.subId = subId;
        String title = "";
        if (!this.menuEmpty) {
            // Every pond change resets startIndex and lastStart to 0, so the new pond always opens
            // on its first page and its first table reply counts as a fresh load.
            this.pondId = AppGlobals.menuItems[this.menuId].subItems[this.subId].id;
            this.displayMode = AppGlobals.menuItems[this.menuId].subItems[this.subId].mode;
            this.startIndex = 0;
            this.lastStart = 0;
            this.subName = AppGlobals.menuItems[this.menuId].subItems[this.subId].name;
            title = AppGlobals.menuItems[this.menuId].name;
            int subCount = AppGlobals.menuItems[this.menuId].subCount;
        }
        // updateLayout must run before requestData because it sets pageSize, which the request
        // writes; the title set here is replaced by "page/pages" once a chart reply arrives.
        updateLayout();
        super.setTitle(title);
        requestData(this.displayMode, true);
    }

    @Override
    public final void buildMenu(Menu menu) {
        super.inflateMenu(R.menu.stockpond, menu);
        // An extra menu group is shown only when the login token or the server address is empty.
        if (AppGlobals.token.length() == 0 || AppGlobals.serverAddress.length() == 0) {
            this.optionsMenu.setGroupVisible(2131494450, true);
        }
    }

    @Override
    public final void onTouchAction(MotionEvent event) {
        if (this.screenMenu != null) {
            int x = (int) event.getX();
            // Touch y is moved up by contentTop so both controls get coordinates relative to the
            // content area; stockCtrl is null in table mode.
            int y = ((int) event.getY()) - AppGlobals.contentTop;
            if (this.stockCtrl != null) {
                this.stockCtrl.onRelease(x, y);
            }
            this.screenMenu.onRelease(x, y);
        }
    }

    @Override
    public final void handleException(Exception ex) {
    }

    @Override
    public final void handleData(Response response) {
        try {
            // A warning reply is checked first; when it is present, any table or chart data in the
            // same response is not parsed.
            byte[] warnData = response.getResponse(2954);
            if (warnData != null) {
                PacketReader r = new PacketReader(warnData);
                // The leading short is skipped; the string after it is decoded into a title and a
                // body for WarnActivity.
                r.readShort();
                String encoded = r.readString();
                CipherDecoder d = new CipherDecoder(this);
                d.decode(encoded.getBytes());
                this.warnBody = d.getBody();
                this.warnTitle = d.getTitle();
                Bundle b = new Bundle();
                b.putInt("type", 101);
                b.putString("body", this.warnBody);
                b.putString("title", this.warnTitle);
                Intent i2 = new Intent();
                i2.putExtras(b);
                i2.setClass(this, WarnActivity.class);
                // The caller is registered before the activity starts, so WarnActivity already has
                // a reference to this screen when it opens.
                WarnActivity.setCaller(this);
                startActivity(i2);
            } else {
                byte[] tableData = response.getResponse(2950);
                if (tableData != null) {
                    // Table reply layout: a skipped short, the total row count, the reply date as
                    // a little-endian int, then the row count and that many rows.
                    PacketReader r2 = new PacketReader(tableData);
                    TableLayout.noOp();
                    r2.readShort();
                    this.totalCount = r2.readShort();
                    int dateValue = r2.readIntLE();
                    int count = r2.readShort();
                    String[][] rowStrings = (String[][]) Array.newInstance(String.class, new int[]{count, this.headers.length});
                    this.codes = new String[count];
                    int[][] rowColors = (int[][]) Array.newInstance(int.class, new int[]{count, this.headers.length});
                    int last = count - 1;
                    if (count + this.startIndex < this.totalCount) {
                        TableLayout.noOp();
                    }
                    // The table is told the full total so it can size its scroll range beyond the
                    // rows on this page.
                    this.table.setTotalRows(this.totalCount);
                    // j runs from last down to 0, and Math.abs(j - last) turns that into 0 up to
                    // last, so rows fill in reply order; with count 3, j = 2, 1, 0 gives rows 0,
                    // 1, 2.
                    for (int j = last; j >= 0; j--) {
                        this.codes[Math.abs(j - last) + 0] = r2.readString();
                        rowStrings[Math.abs(j - last) + 0][0] = r2.readString();
                        rowColors[Math.abs(j - last) + 0][0] = -25600;
                        // Per row after the code and name: type and decimals bytes, a skipped
                        // short, then nine little-endian ints of which the first, fifth to eighth
                        // and ninth are used.
                        int type = r2.readByte();
                        int decimals = r2.readByte();
                        r2.readShort();
                        int closePrice = r2.readIntLE();
                        r2.readIntLE();
                        r2.readIntLE();
                        r2.readIntLE();
                        int prevClose = r2.readIntLE();
                        int curPrice = r2.readIntLE();
                        int timeN = r2.readIntLE();
                        int entryPrice = r2.readIntLE();
                        // Only types 7 and 8 keep the separately read reference price; for every
                        // other type the first price read is the base for the daily change and its
                        // color.
                        if (type != 7 && type != 8) {
                            prevClose = closePrice;
                        }
                        // The time column shows just the time when the entry falls on the reply's
                        // date, and the date otherwise.
                        String today = Logger2.formatDate(dateValue);
                        String e = Logger2.formatDate(timeN);
                        if (today.equals(e)) {
                            e = Logger2.formatTime(timeN);
                        }
                        // A zero latest price falls back to the first price read, for the yield
                        // column only; column 5 still compares the raw latest price with the
                        // reference.
                        if (curPrice != 0) {
                            closePrice = curPrice;
                        }
                        rowStrings[Math.abs(j - last) + 0][1] = e;
                        rowColors[Math.abs(j - last) + 0][1] = -1;
                        rowStrings[Math.abs(j - last) + 0][2] = NumberFormatter.formatPrice(entryPrice, decimals);
                        rowColors[Math.abs(j - last) + 0][2] = -1;
                        rowStrings[Math.abs(j - last) + 0][3] = NumberFormatter.formatPrice(curPrice, decimals);
                        rowColors[Math.abs(j - last) + 0][3] = NumberFormatter.upDownColor(curPrice, prevClose);
                        // Column 4 is the yield since entry; with entry 1000 and latest 1100,
                        // formatChangePercent gets (1100, 1000) and upDownColor compares the same
                        // pair.
                        rowStrings[Math.abs(j - last) + 0][4] = NumberFormatter.formatChangePercent(closePrice, entryPrice);
                        rowColors[Math.abs(j - last) + 0][4] = NumberFormatter.upDownColor(closePrice, entryPrice);
                        rowStrings[Math.abs(j - last) + 0][5] = NumberFormatter.formatChangePercent(curPrice, prevClose);
                        // The daily change column reuses the color just computed for the latest
                        // price, so both always match.
                        rowColors[Math.abs(j - last) + 0][5] = rowColors[Math.abs(j - last) + 0][3];
                        rowStrings[Math.abs(j - last) + 0][6] = this.codes[Math.abs(j - last) + 0];
                        rowColors[Math.abs(j - last) + 0][6] = -256;
                    }
                    // rowsNoCache is 0 only when the same start is reloaded into a table that
                    // already has rows, which marks a refresh; any new start or an empty table
                    // counts as a fresh load.
                    this.table.setBaseRow(this.startIndex);
                    int rowsNoCache;
                    if (this.startIndex == this.lastStart && this.table.getRowCount() > 0) {
                        rowsNoCache = 0;
                    } else {
                        rowsNoCache = 1;
                    }
                    this.table.addRows(rowsNoCache, rowStrings, rowColors);
                    this.table.clearLoading();
                    // Scrolling forward shifts rows up only once the table holds at least 50 rows;
                    // scrolling backward always shifts down. lastStart is then updated so the next
                    // reply compares against this page.
                    if (this.startIndex != this.lastStart) {
                        if (this.startIndex > this.lastStart) {
                            if (this.table.getRowCount() >= 50) {
                                this.table.shiftUpRows();
                            }
                        } else {
                            this.table.shiftDownRows();
                        }
                    }
                    this.lastStart = this.startIndex;
                    if (rowsNoCache == 1) {
                        // After a fresh load, the whole range the table now holds is requested
                        // again, from its first row for its row count. It is kept as lastRequest,
                        // so later refreshes repeat this range.
                        RequestFrame[] reqFrames1 = {new RequestFrame(2950)};
                        reqFrames1[0].writeShort(this.pondId);
                        reqFrames1[0].writeShort(this.table.getFirstRow());
                        reqFrames1[0].writeShort(this.table.getRowCount());
                        Request2 req = new Request2(reqFrames1, this.screenId);
                        sendRequest(req);
                        this.pendingRequest = req;
                    }
                }
                // Checked even when a table part was present, so one response may update both
                // views.
                byte[] chartData = response.getResponse(2951);
                if (chartData != null) {
                    // Chart reply layout differs from the table one: a skipped short, the total,
                    // then the count before the date, and an extra skipped byte.
                    PacketReader r3 = new PacketReader(chartData);
                    // setTradable ends true only when cards remain past this page; with start 3,
                    // count 3 and total 10, 6 < 10 gives true.
                    this.stockCtrl.setTradable(false);
                    r3.readShort();
                    this.totalCount = r3.readShort();
                    int count = r3.readShort();
                    int dateValue = r3.readIntLE();
                    r3.readByte();
                    this.codes = new String[count];
                    String[][] stockItemStrings = (String[][]) Array.newInstance(String.class, new int[]{count, 7});
                    int[][] stockItemColors = (int[][]) Array.newInstance(int.class, new int[]{count, 7});
                    int last = count - 1;
                    if (this.startIndex + count < this.totalCount) {
                        this.stockCtrl.setTradable(true);
                    }
                    int[] pointCounts = new int[count];
                    int[][][] chartPoints = new int[count][][];
                    int[] chartTypes = new int[count];
                    int[] basePrices = new int[count];
                    int[][] itemTimes = new int[count][];
                    String[][] itemNames = new String[count][];
                    int decimals = 0;
                    int chartCount = 0;
                    int simpleCount = 0;
                    for (int j = last; j >= 0; j--) {
                        // Cards show the code in column 1 and the name in column 0, the reverse of
                        // the table.
                        String[] stockItemStringArr = stockItemStrings[Math.abs(j - last) + 0];
                        String readString = r3.readString();
                        this.codes[Math.abs(j - last) + 0] = readString;
                        stockItemStringArr[1] = readString;
                        stockItemStrings[Math.abs(j - last) + 0][0] = r3.readString();
                        try {
                            // A code shorter than two characters throws here and is caught, so
                            // marketType keeps the value from the previous card.
                            String e2 = readString.substring(0, 2);
                            if (e2.equals("SH")) {
                                this.marketType = 0;
                            } else if (e2.equals("SZ")) {
                                this.marketType = 1;
                            } else if (e2.equals("FE")) {
                                this.marketType = 3;
                            } else if (e2.equals("SC") || e2.equals("DC") || e2.equals("ZC")) {
                                this.marketType = 4;
                            } else if (e2.equals("SF")) {
                                this.marketType = 5;
                            } else if (e2.equals("SG")) {
                                this.marketType = 6;
                            } else {
                                this.marketType = 7;
                            }
                        } catch (Exception e3) {
                        }
                        int type = r3.readByte();
                        decimals = r3.readByte();
                        r3.readShort();
                        int closePrice = r3.readIntLE();
                        r3.readIntLE();
                        r3.readIntLE();
                        r3.readIntLE();
                        int prevClose = r3.readIntLE();
                        int curPrice = r3.readIntLE();
                        // Read for every card but used only by pond 105, where it replaces the
                        // latest price in the yield column.
                        int refPrice = r3.readIntLE();
                        if (type != 7 && type != 8) {
                            prevClose = closePrice;
                        }
                        basePrices[Math.abs(j - last) + 0] = prevClose;
                        // Each card carries a list of items, each a short id, an int time and an
                        // int price; the first item gives the entry time and price unless the rule
                        // below overrides it.
                        int itemCount = r3.readShort();
                        itemNames[Math.abs(j - last) + 0] = new String[itemCount];
                        itemTimes[Math.abs(j - last) + 0] = new int[itemCount];
                        int entryPrice = 0;
                        int entryTime = 0;
                        for (int k = 0; k < itemCount; k++) {
                            int itemId = r3.readShort();
                            int time = r3.readIntLE();
                            int price = r3.readIntLE();
                            if (k == 0) {
                                entryTime = time;
                                entryPrice = price;
                            }
                            // pond 105 takes its entry point from item 104
                            if (this.pondId == 105 && itemId == 104) {
                                entryTime = time;
                                entryPrice = price;
                            }
                            itemNames[Math.abs(j - last) + 0][k] = findItemName(itemId);
                            itemTimes[Math.abs(j - last) + 0][k] = time;
                        }
                        // Chart data is a type byte, a short length and that many bytes. For type
                        // -127 the bytes are expanded, and the real chart type and length are then
                        // read from the front of the expanded data; otherwise the low seven bits
                        // of the outer type byte give the chart type.
                        int packType = r3.readByte();
                        int packLength = r3.readShort();
                        byte[] packBytes = r3.readFixedBytes(packLength);
                        if (packType == -127) {
                            packBytes = Decompressor.decompress(packBytes, packType, packLength, prevClose);
                        }
                        PacketReader r4 = new PacketReader(packBytes);
                        int chartType;
                        if (packType == -127) {
                            chartType = r4.readByte() & 0x7f;
                            packLength = r4.readShort();
                        } else {
                            chartType = packType & 0x7f;
                        }
                        stockItemStrings[Math.abs(j - last) + 0][2] = NumberFormatter.formatPrice(curPrice, decimals);
                        stockItemColors[Math.abs(j - last) + 0][2] = NumberFormatter.upDownColor(curPrice, prevClose);
                        // Entry columns show the time and one fixed color when the entry is on the
                        // reply date, and the date with another color otherwise; name and code
                        // colors follow the same choice.
                        String today = Logger2.formatDate(dateValue);
                        String e4 = Logger2.formatDate(entryTime);
                        if (today.equals(e4)) {
                            String e5 = Logger2.formatTime(entryTime);
                            stockItemColors[Math.abs(j - last) + 0][0] = -256;
                            stockItemColors[Math.abs(j - last) + 0][1] = -256;
                            stockItemStrings[Math.abs(j - last) + 0][3] = e5;
                            stockItemColors[Math.abs(j - last) + 0][3] = -256;
                            stockItemStrings[Math.abs(j - last) + 0][4] = NumberFormatter.formatPrice(entryPrice, decimals);
                            stockItemColors[Math.abs(j - last) + 0][4] = -256;
                        } else {
                            stockItemColors[Math.abs(j - last) + 0][0] = -1;
                            stockItemColors[Math.abs(j - last) + 0][1] = -1;
                            stockItemStrings[Math.abs(j - last) + 0][3] = e4;
                            stockItemColors[Math.abs(j - last) + 0][3] = -1;
                            stockItemStrings[Math.abs(j - last) + 0][4] = NumberFormatter.formatPrice(entryPrice, decimals);
                            stockItemColors[Math.abs(j - last) + 0][4] = -1;
                        }
                        // As in the table, a zero latest price leaves the first price read as the
                        // yield base.
                        if (curPrice != 0) {
                            closePrice = curPrice;
                        }
                        if (this.pondId == 105) {
                            stockItemStrings[Math.abs(j - last) + 0][6] = NumberFormatter.formatChangePercent(refPrice, entryPrice);
                            stockItemColors[Math.abs(j - last) + 0][6] = NumberFormatter.upDownColor(refPrice, entryPrice);
                        } else {
                            stockItemStrings[Math.abs(j - last) + 0][6] = NumberFormatter.formatChangePercent(closePrice, entryPrice);
                            stockItemColors[Math.abs(j - last) + 0][6] = NumberFormatter.upDownColor(closePrice, entryPrice);
                        }
                        stockItemStrings[Math.abs(j - last) + 0][5] = NumberFormatter.formatChangePercent(curPrice, prevClose);
                        stockItemColors[Math.abs(j - last) + 0][5] = stockItemColors[Math.abs(j - last) + 0][2];
                        int pointCount;
                        // Type 1 charts hold two ints per point, 8 bytes each; packLength 80 gives
                        // 10 points. The array is sized by market, 271 for 5, 201 for 6 and 241
                        // otherwise, and only the first pointCount rows are filled.
                        if (chartType == 1) {
                            pointCount = packLength / 8;
                            int capacity = this.marketType == 5 ? 271 : this.marketType == 6 ? 201 : 241;
                            chartPoints[Math.abs(j - last) + 0] = (int[][]) Array.newInstance(int.class, new int[]{capacity, 2});
                            for (int p = 0; p < pointCount; p++) {
                                chartPoints[Math.abs(j - last) + 0][p][0] = r4.readIntLE();
                                chartPoints[Math.abs(j - last) + 0][p][1] = r4.readIntLE();
                            }
                            chartCount++;
                        } else {
                            // Other chart types hold five ints per point, 20 bytes each, and keep
                            // at most 8; packLength 200 gives 10, cut to 8, and the bytes left
                            // over are never read.
                            pointCount = packLength / 20;
                            if (pointCount > 8) {
                                pointCount = 8;
                            }
                            chartPoints[Math.abs(j - last) + 0] = (int[][]) Array.newInstance(int.class, new int[]{pointCount, 5});
                            for (int p = 0; p < pointCount; p++) {
                                chartPoints[Math.abs(j - last) + 0][p][0] = r4.readIntLE();
                                chartPoints[Math.abs(j - last) + 0][p][1] = r4.readIntLE();
                                chartPoints[Math.abs(j - last) + 0][p][2] = r4.readIntLE();
                                chartPoints[Math.abs(j - last) + 0][p][3] = r4.readIntLE();
                                chartPoints[Math.abs(j - last) + 0][p][4] = r4.readIntLE();
                            }
                            simpleCount++;
                        }
                        chartTypes[Math.abs(j - last) + 0] = chartType;
                        pointCounts[Math.abs(j - last) + 0] = pointCount;
                    }
                    // The control is cleared, given texts, capacities, types, point counts, base
                    // prices and item labels, and only then receives the points card by card;
                    // decimals here is the value read for the last card and is passed for every
                    // card.
                    this.stockCtrl.clearItems();
                    this.stockCtrl.setData(stockItemStrings, stockItemColors);
                    this.stockCtrl.setSimpleCapacity(simpleCount);
                    this.stockCtrl.setChartCapacity(chartCount);
                    this.stockCtrl.setItemTypes(chartTypes);
                    this.stockCtrl.setItemStyles(pointCounts);
                    this.stockCtrl.setItemValues(basePrices);
                    this.stockCtrl.setItems(itemNames, itemTimes);
                    for (int i = 0; i < chartPoints.length; i++) {
                        this.stockCtrl.addItem(i, chartPoints[i], decimals);
                    }
                    // Ceiling division: total 10 with page size 3 gives 4 pages.
                    this.pageCount = this.totalCount % this.pageSize == 0 ? this.totalCount / this.pageSize : (this.totalCount / this.pageSize) + 1;
                    // A start that is a multiple of the page size gives start / size + 1, so start
                    // 6 with size 3 is page 3; start 4 takes the other branch, (4 + 1) / 3 + 1 =
                    // 2.
                    this.currentPage = this.startIndex % this.pageSize == 0 ? (this.startIndex / this.pageSize) + 1 : ((this.startIndex + 1) / this.pageSize) + 1;
                    super.setTitle(this.currentPage + "/" + this.pageCount);
                }
                // The last request is taken out of the refresh cache only when AppGlobals.serverHour
                // is outside 9..15, or is 15 with serverMinute 30 or more.
                if (AppGlobals.serverHour < 9 || AppGlobals.serverHour > 15 || (AppGlobals.serverHour == 15 && AppGlobals.serverMinute >= 30)) {
                    removeRequest(this.pendingRequest);
                }
            }
        } catch (Exception e6) {
            // Any parse error clears codes, so selecting a stock does nothing until a later reply
            // parses without error.
            this.codes = null;
            e6.printStackTrace();
        }
    }

    @Override
    public final void onPostInit() {
        // The task bar height is derived only while it is still 0; later calls keep the first
        // value.
        if (AppGlobals.taskBarHeight == 0) {
            AppGlobals.taskBarHeight = ((int) (AppGlobals.taskBarButton.height * AppGlobals.wideScale)) + 4;
        }
        // Both rectangles are identical: they start below the pressed and arrow-up bitmaps and
        // take their height from the screen less the bottom bar, those two bitmaps and the task
        // bar. Screen 800, bar 50, bitmaps 20 and 10, and task bar 60 give y 30 and height 660.
        // onPreInit must load the bitmaps before this runs.
        AppGlobals.rectTop = new Rect2(0, AppGlobals.bmpPressed.getHeight() + AppGlobals.bmpArrowUp.getHeight(), AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.bmpPressed.getHeight() - AppGlobals.bmpArrowUp.getHeight() - AppGlobals.taskBarHeight);
        AppGlobals.tableRect = new Rect2(0, AppGlobals.bmpPressed.getHeight() + AppGlobals.bmpArrowUp.getHeight(), AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.bmpPressed.getHeight() - AppGlobals.bmpArrowUp.getHeight() - AppGlobals.taskBarHeight);
    }

    @Override
    public final void onPreInit() {
        // Bitmaps go into shared AppGlobals fields, so other screens reading them see these scaled
        // versions.
        AppGlobals.bmpPressed = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.pressed, AppGlobals.scaleX, AppGlobals.layoutScale);
        AppGlobals.bmpArrowUp = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.arrowup, AppGlobals.scaleX, AppGlobals.layoutScale);
        AppGlobals.bmpArrowDown = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.arrowdown, AppGlobals.scaleX, AppGlobals.layoutScale);
        AppGlobals.bmpCheck = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.check, AppGlobals.scaleX, AppGlobals.layoutScale);
        // The frame arrays are created only once and kept across screens; this method fills slots
        // 0 to 5 of each.
        if (AppGlobals.bmpFrames == null) {
            AppGlobals.bmpFrames = new Bitmap[19];
        }
        if (AppGlobals.bmpAnimFrames == null) {
            AppGlobals.bmpAnimFrames = new Bitmap[11];
        }
        AppGlobals.bmpFrames[0] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.frame_0, AppGlobals.wideScale, AppGlobals.wideScale);
        AppGlobals.bmpFrames[2] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.frame_2, AppGlobals.wideScale, AppGlobals.wideScale);
        AppGlobals.bmpFrames[3] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.frame_3, AppGlobals.wideScale, AppGlobals.wideScale);
        AppGlobals.bmpFrames[4] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.frame_4, AppGlobals.wideScale, AppGlobals.wideScale);
        AppGlobals.bmpFrames[5] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.frame_5, AppGlobals.wideScale, AppGlobals.wideScale);
        AppGlobals.bmpFrames[1] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.frame_1, AppGlobals.wideScale, AppGlobals.wideScale);
        AppGlobals.bmpAnimFrames[0] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.frame_anim_0, AppGlobals.wideScale, AppGlobals.wideScale);
        AppGlobals.bmpAnimFrames[2] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.frame_anim_2, AppGlobals.wideScale, AppGlobals.wideScale);
        AppGlobals.bmpAnimFrames[3] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.frame_anim_3, AppGlobals.wideScale, AppGlobals.wideScale);
        AppGlobals.bmpAnimFrames[4] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.frame_anim_4, AppGlobals.wideScale, AppGlobals.wideScale);
        AppGlobals.bmpAnimFrames[5] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.frame_anim_5, AppGlobals.wideScale, AppGlobals.wideScale);
        // Slot 1 of the animation frames is scaled by scaleY on both axes, while the other frames
        // use wideScale.
        AppGlobals.bmpAnimFrames[1] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.frame_anim_1, AppGlobals.scaleY, AppGlobals.scaleY);
    }

    @Override
    public final void onHeartbeatTick(int time) {
        // Tick 2 scrolls back: unless already at the start, it asks for 10 rows ending just before
        // the first row shown, floored at 0; first row 25 gives start 15 and first row 5 gives 0.
        // Both ticks always use the table request.
        if (time == 2) {
            if (this.startIndex != 0) {
                removeRequest(this.pendingRequest);
                this.pageSize = 10;
                this.startIndex = this.table.getFirstRow() - this.pageSize > 0 ? this.table.getFirstRow() - this.pageSize : 0;
                requestData(1, false);
            }
        } else if (time == 3 && this.table.getRows() != null && this.table.hasMoreRows()) {
            removeRequest(this.pendingRequest);
            this.startIndex = this.table.getLastRow() + 1;
            this.pageSize = 10;
            requestData(1, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.lastKeyCode = keyCode;
        switch (this.lastKeyCode) {
            // 23 is KEYCODE_DPAD_CENTER in Android's KeyEvent and opens the selected stock; 84 is
            // KEYCODE_SEARCH and opens stock search. Other keys go to the card control when it
            // exists.
            case 23:
                prepareData();
                break;
            case 84:
                openScreen(SearchStockScreen.class);
                break;
            default:
                if (this.stockCtrl != null) {
                    this.stockCtrl.onKey(keyCode);
                    break;
                }
                break;
        }
        // Every key still reaches the base class, including the ones handled above.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        this.lastKeyCode = 0;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The keys match the ones initViews reads from the saved state, so the same menu and sub
        // index come back after a restore.
        bundle.putInt("smId", this.subId);
        bundle.putInt("mmId", this.menuId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        x += 0;
        y -= AppGlobals.contentTop;
        // The gesture detector sees every event first so the swipe callbacks can fire; the event
        // is then always consumed.
        this.gestureDetector.onTouchEvent(event);
        switch (action) {
            // 0 and 1 are ACTION_DOWN and ACTION_UP in Android's MotionEvent; screenMenu is not
            // null-checked because initViews always creates it.
            case 0:
                if (this.stockCtrl != null) {
                    this.stockCtrl.onTouch(x, y);
                }
                this.screenMenu.onTouch(x, y);
                break;
            case 1:
                if (this.stockCtrl != null) {
                    this.stockCtrl.onPress(x, y);
                }
                this.screenMenu.onPress(x, y);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public final void onSwipeUp() {
        // Swipes act only in card mode; in table mode stockCtrl is null and they are ignored.
        if (this.stockCtrl != null) {
            this.stockCtrl.confirmSelection();
        }
    }

    @Override
    public final void onSwipeDown() {
        if (this.stockCtrl != null) {
            this.stockCtrl.showDetail();
        }
    }

    @Override
    public final void onMenuItemSelected(int id) {
        Bundle authScreenBundle0;
        Bundle authScreensBundle;
        RequestFrame rf;
        switch (id) {
            // When the token or the server address is empty: with no stored user name or password
            // a WarnActivity of type 33 opens, and otherwise RegisterScreen opens with screenId
            // 503. With both present the main menu opens with type 2.
            case 2131494448:
                if (AppGlobals.token.length() == 0 || AppGlobals.serverAddress.length() == 0) {
                    if (AppGlobals.userName.length() <= 0 || AppGlobals.password.length() <= 0) {
                        Bundle authScreenBundle02 = new Bundle();
                        authScreenBundle02.putInt("type", 33);
                        Intent authScreenIntent02 = new Intent();
                        authScreenIntent02.putExtras(authScreenBundle02);
                        authScreenIntent02.setClass(this, WarnActivity.class);
                        WarnActivity.setCaller(this);
                        startActivity(authScreenIntent02);
                        break;
                    }
                    authScreenBundle0 = new Bundle();
                    authScreenBundle0.putInt("screenId", 503);
                    openScreenWithExtras(RegisterScreen.class, authScreenBundle0);
                    break;
                }
                Bundle authScreenBundle10 = new Bundle();
                authScreenBundle10.putInt("type", 2);
                openScreenWithExtras(MainMenuScreen.class, authScreenBundle10);
                break;
            case 2131494449:
                authScreensBundle = new Bundle();
                authScreensBundle.putInt("type", 2);
                openScreenWithExtras(MainMenuScreen.class, authScreensBundle);
                break;
            case 2131494451:
                authScreenBundle0 = new Bundle();
                authScreenBundle0.putInt("screenId", 503);
                openScreenWithExtras(RegisterScreen.class, authScreenBundle0);
                break;
            case 2131494452:
                // Asks for the warning text with shorts 3 and 0; handleData shows the reply in
                // WarnActivity.
                rf = new RequestFrame(2954);
                rf.writeShort(3);
                rf.writeShort(0);
                Request2 rq = new Request2(rf, this.screenId);
                sendRequestAsync(rq, true);
                rf.close();
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean canExit() {
        boolean z = false;
        if (this.stockCtrl != null) {
            // Card control mode 2 steps back one page unless already on page 1, flooring start at
            // 0; mode 3 steps forward with no upper bound. Start 6 with size 3 goes to 3 or 9.
            if (this.stockCtrl.mode == 2) {
                if (this.currentPage != 1) {
                    this.startIndex -= this.pageSize;
                    if (this.startIndex < 0) {
                        this.startIndex = 0;
                    }
                    // updateLayout replaces the card control and resets pageSize before the
                    // request, so each page starts with a fresh control.
                    updateLayout();
                    requestData(this.displayMode, true);
                    z = true;
                }
            } else if (this.stockCtrl.mode == 3) {
                this.startIndex += this.pageSize;
                updateLayout();
                requestData(this.displayMode, true);
                z = true;
            }
        }
        // True only when a page change was started.
        return z;
    }

    @Override
    public final void prepareData() {
        String[] stockPondScreenStringArray0 = new String[]{"", ""};
        // Table mode takes the code from the row keys and the name from the first column. Chart
        // mode takes both from codes and the selected card. The full code list and the selected
        // index go to AppGlobals.stockCodeList and loadState. If neither view applies, MinuteScreen
        // opens with an empty code and name.
        if (this.table.getVisibility() == 0) {
            Vector<String> stockPondScreenVector0 = this.table.getRowKeys();
            if (stockPondScreenVector0 == null) {
                return;
            }
            int selectedRow = this.table.getSelectedRow();
            int x2 = stockPondScreenVector0.size();
            // Nothing opens when there are no row keys or the selection is outside them.
            if (selectedRow < 0 || selectedRow >= x2) {
                return;
            }
            stockPondScreenStringArray0[0] = stockPondScreenVector0.elementAt(selectedRow);
            stockPondScreenStringArray0[1] = ((String[]) this.table.getRows().elementAt(selectedRow))[0];
            AppGlobals.selectedStockIndex = selectedRow;
            AppGlobals.stockCodeList = new String[x2];
            for (int i = 0; i < stockPondScreenVector0.size(); i++) {
                AppGlobals.stockCodeList[i] = stockPondScreenVector0.elementAt(i);
            }
        } else if (this.stockCtrl != null) {
            if (this.codes == null) {
                return;
            }
            int selectedRow = this.stockCtrl.getSelectedRow();
            // A selection past the end of codes opens nothing, since the code list and the cards
            // come from the same reply.
            if (selectedRow >= this.codes.length) {
                return;
            }
            stockPondScreenStringArray0[0] = this.codes[selectedRow];
            stockPondScreenStringArray0[1] = this.stockCtrl.getSelectedItem()[0];
            AppGlobals.selectedStockIndex = selectedRow;
            AppGlobals.stockCodeList = new String[this.codes.length];
            System.arraycopy(this.codes, 0, AppGlobals.stockCodeList, 0, AppGlobals.stockCodeList.length);
        }
        // MinuteScreen gets the code and name under "code" and "name"; the browsable list and the
        // selected index are left in AppGlobals.
        Bundle stockPondBundle = new Bundle();
        stockPondBundle.putString("code", stockPondScreenStringArray0[0]);
        stockPondBundle.putString("name", stockPondScreenStringArray0[1]);
        openScreenWithExtras(MinuteScreen.class, stockPondBundle);
        MinuteScreen.reserved();
    }
}
