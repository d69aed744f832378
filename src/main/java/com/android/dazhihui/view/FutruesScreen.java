/*
 * Shows futures quotes in two stages: first a nested list of categories, then a paged, sortable
 * quote table for the chosen category. Opening with screen id 4100 sends a 2937 request.
 * handleData walks that reply with parseRowBlock into the parallel vectors rowNamesList and
 * rowDataList and lists the outermost block. openRow then either descends into a nested block or
 * calls setupScreen, which builds the table and sends a 2938 request. Replies to 2938 also arrive
 * in handleData and become text and colour grids; onHeartbeatTick, onItemChanged and
 * onStateChanged change the offset, sort or type id and request again. screenStack records the
 * block shown at each level (-1 for a table) so the back key can return one level at a time.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class FutruesScreen extends WindowsManager {
    /**
     * Slot 0 of each entry record in rowDataList. The other slots are COL_TYPE 1, COL_ID 2,
     * COL_SUB_INDEX 3 and COL_MARKET 4, and COL_COUNT 5 is the record width, so entry i starts at
     * COL_COUNT * i.
     */
    private static int COL_FLAG = 0;
    /**
     * Index given to the next nested block that parseRowBlock finds. It is static, and
     * requestStockList resets it to 0 before each tree request.
     */
    private static int usedIdCounter = 0;
    private static int COL_TYPE = 1;
    int keyCode;
    int selectedIndex;
    /**
     * Label added to a copy of the displayed name arrays in showSection and handleData when the
     * contains check does not find it.
     */
    String commonLabel = "常用商品";
    private TableLayout tableLayout;
    private String[] tabNames;
    private String currentTitle = "";
    private String currentSubTitle = "";
    private String[] rowCodes = null;
    private MenuIconAdapter menuAdapter = null;
    /**
     * Sort state written into every 2938 frame. sortField is the server sort code and sortOrder is
     * a byte that onItemChanged toggles between 0 and 1; setupScreen resets them to 6/1, or to 1/0
     * when currentMarket is 127.
     */
    private int sortField = 6;
    private byte sortOrder = 0;
    /**
     * pageSize rows starting at pageOffset are requested. lastPageOffset keeps the offset of the
     * previous reply, so handleData can tell whether the table moved forward, moved backward or
     * was refreshed in place.
     */
    private int pageSize = 0;
    private int pageOffset = 0;
    private int lastPageOffset = 0;
    /**
     * Selection that drives the table: the type id written first into each 2938 frame, the index
     * of the nested block whose names fill the dropdown (-1 when there is none), and the value
     * that chooses stock-style or fund-style columns.
     */
    private int currentTypeId;
    private int currentSubIndex;
    private int currentMarket;
    /**
     * Indices into rowNamesList for the lists shown so far. openRow pushes a block index, or -1
     * when it opens a table, and the back key pops one entry.
     */
    private Vector<Integer> screenStack;
    private String[] subScreenNames;
    private CustomTitle titleBar;
    private LinearLayout bottomButton;
    private DropdownPopup tableHeaderHelper;
    private TaskBar taskBar;
    private boolean isStockMode;
    private Rect2 listRect;
    /**
     * Parallel vectors filled by parseRowBlock: element n holds the names of one block and a flat
     * int array with COL_COUNT ints per name.
     */
    private Vector<String[]> rowNamesList;
    private Vector<int[]> rowDataList;
    private ListView listView;
    private static int COL_ID = 2;
    private static int COL_SUB_INDEX = 3;
    private static int COL_MARKET = 4;
    private static int COL_COUNT = 5;
    /**
     * Column titles for stock-style tables, for the wider 渤海商品 set and for fund-style tables.
     * handleData sizes its grids from the length of whichever array setupScreen chose.
     */
    String[] stockColumnNames = {"名称", "最新", "涨幅%", "涨跌", "昨收", "日增", "总手", "持仓", "结算", "今开", "最高", "最低", "代码"};
    String[] hkColumnNames = {"名称", "最新", "涨幅%", "涨跌", "最新含税价", "平均含税价", "昨收", "日增", "总手", "持仓", "结算", "今开", "最高",
            "最低", "代码"};
    String[] fundColumnNames = {"名称", "最新", "涨幅%", "涨跌", "昨收", "总手", "结算", "今开", "最高", "最低", "代码"};
    String[] extraColumnNames = {"涨幅", "最新价", "总手", "持仓", "日增"};
    String[] minimalColumnNames = {"涨幅", "最新价", "总手"};
    /**
     * Per-column flags passed to tableLayout.setRowMarked together with the matching title array
     * in setupScreen.
     */
    boolean[] stockColumnFlags = {false, true, true, false, false, true, true, true, false, false, false, false};
    boolean[] fundColumnFlags = {false, true, true, false, false, true, false, false, false, false};
    boolean[] hkColumnFlags = {false, true, true, false, false, false, false, true, true, true, false, false, false, false};

    /**
     * Requests the category tree with an empty 2937 frame tagged with screen 4100. The counter is
     * reset first so that nested block indices start at 0, matching the fresh vectors that
     * initViews creates.
     */
    private static void requestStockList() {
        usedIdCounter = 0;
        RequestFrame frame = new RequestFrame(2937);
        Request2 request = new Request2(frame, 4100);
        sendRequestAsync(request, false);
        frame.close();
    }

    /**
     * Switches to the category list layout and sizes the list to the space between the title bar
     * and the bottom bars. In a non-zero orientation mode the bottom button and task bar get
     * visibility 8 (GONE), and the list takes the full height below the title bar.
     */
    private void setupListLayout() {
        setContentView(R.layout.stockmasterframe);
        setFatherLayout(this.findViewById(R.id.father_layout));
        titleBar = this.findViewById(R.id.top_title);
        listView = this.findViewById(R.id.sttoknewslist);
        int listHeight = AppGlobals.screenHeight - AppGlobals.titleBarHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight;
        listView.setOnItemClickListener(new FuturesItemClickListener(this));
        listView.requestFocus();
        bottomButton = (BottomButton) this.findViewById(R.id.BottomButtons);
        taskBar = this.findViewById(R.id.taskbar);
        taskBar.setMode(14);
        taskBar.setSelectedIndex(-1);
        if (orientationMode != 0) {
            listHeight = AppGlobals.screenHeight - AppGlobals.titleBarHeight;
            bottomButton.setVisibility(8);
            taskBar.setVisibility(8);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, listHeight);
        params.setMargins(0, AppGlobals.titleBarHeight, 0, 0);
        listView.setLayoutParams(params);
    }

    // Reads one block of entries; an entry with a non-zero flag is followed by its own nested block.
    private void parseRowBlock(PacketReader reader, int count) {
        // Each entry is a name string, three bytes (market, type, flag) and an unsigned short id.
        // When the flag is non-zero, the id is also the entry count of the nested block. Ids 65534
        // and 65535 leave the entry's five slots at their zero defaults. This block is added only
        // after its loop, so any nested block lands in the vectors before it, and the outermost
        // block of a finished tree ends up last.
        String[] names = new String[count];
        int[] rowData = new int[COL_COUNT * count];
        for (int i = 0; i < count; i++) {
            names[i] = reader.readString();
            int market = reader.readByte();
            int type = reader.readByte();
            int flag = reader.readByte();
            int id = reader.readUnsignedShort();
            if (id == 65534) {
                System.out.println("NO USED ID");
            } else if (id != 65535) {
                rowData[COL_COUNT * i + COL_FLAG] = flag;
                rowData[COL_COUNT * i + COL_TYPE] = type;
                rowData[COL_COUNT * i + COL_ID] = id;
                rowData[COL_COUNT * i + COL_MARKET] = market;
                // -1 marks an entry without a nested block; openRow then opens the table from the
                // entry's own id and type.
                if (flag == 0) {
                    rowData[COL_COUNT * i + COL_SUB_INDEX] = -1;
                } else {
                    // The counter value taken before recursing is the index where the nested block
                    // is expected in rowNamesList. openRow and onStateChanged read it back from
                    // COL_SUB_INDEX.
                    rowData[COL_COUNT * i + COL_SUB_INDEX] = usedIdCounter;
                    ++usedIdCounter;
                    this.parseRowBlock(reader, id);
                }
            }
        }
        rowNamesList.add(names);
        rowDataList.add(rowData);
    }

    /**
     * Sends a 2938 quote request: the type id as a short, the sort order and sort field as bytes,
     * the first row offset and row count as shorts, and a trailing byte 1 only for 渤海商品, whose
     * replies carry the extra tax price list. showLoading is passed to the asynchronous send.
     */
    private void requestQuoteData(boolean showLoading) {
        this.tableLayout.setSortMode(sortOrder);
        RequestFrame frame = new RequestFrame(2938);
        frame.writeShort(currentTypeId);
        frame.writeByte(sortOrder);
        frame.writeByte(sortField);
        frame.writeShort(pageOffset);
        frame.writeShort(pageSize);
        if (currentTitle.equals("渤海商品")) {
            frame.writeByte(1);
        }
        Request2 request = new Request2(frame, screenId);
        sendRequestAsync(request, showLoading);
        sendRequest(request);
        frame.close();
    }

    /**
     * Lists one block of names, such as a nested category picked in openRow or the level restored
     * by the back key. The screen id encodes the block: the last (outermost) block maps to 4100,
     * and any other section n maps to 4100 + (n + 1) * 10, so section 2 gives 4130.
     */
    private void showSection(int section) {
        if (section == rowNamesList.size() - 1) {
            screenId = 4100;
        } else {
            screenId = (section + 1) * 10 + 4100;
        }
        this.setupListLayout();
        String[] titleNames = rowNamesList.elementAt(section);
        String namesText = titleNames.toString();
        if (namesText.indexOf(commonLabel) < 0) {
            // The label goes into a new array, so the names stored in rowNamesList stay unchanged.
            String label = commonLabel;
            List names = new ArrayList(Arrays.asList(titleNames));
            names.add(label);
            titleNames = new String[names.size()];
            int i = 0;
            while (i < names.size()) {
                titleNames[i] = (String) names.get(i);
                ++i;
            }
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.dz_list_item, titleNames);
        listView.setAdapter(adapter);
        // Each list row fades in over 50 ms while sliding down over 200 ms from one of its own
        // heights above (type 1 is relative to self). Rows start one after another, each delayed
        // by half the animation's duration.
        AnimationSet set = new AnimationSet(true);
        Animation alpha = new AlphaAnimation(0, 1);

        alpha.setDuration(50);
        set.addAnimation(alpha);
        Animation trans = new TranslateAnimation(1, 0, 1, 0, 1, -1, 1, 0);

        trans.setDuration(200);
        set.addAnimation(trans);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        listView.setLayoutAnimation(controller);
        // The outermost block keeps the fixed top title; any other section takes its title from
        // tabNames at the same index.
        if (section == rowNamesList.size() - 1) {
            titleBar.setTitle("股指/期货");
        } else {
            titleBar.setTitle(tabNames[section]);
        }
    }

    /**
     * Builds the quote table and sends the first 2938 request. code 65533 gives index futures
     * (market 127, screen 4110), and 4120 gives bond futures (type id -4) with a one-name
     * dropdown. Any other code is an index into tabNames with screen id 4100 + (code + 1) * 10, so
     * code 0 gives 4110. For an index code, the type id and market are expected to be set already
     * by openRow.
     */
    private void setupScreen(int code) {
        String fullTitle;
        String tableTitle;
        if (code == 65533) {
            screenId = 4110;
            tableTitle = "股指期货";
            currentTitle = tableTitle;
            currentTypeId = 65533;
            isStockMode = true;
            currentMarket = 127;
        } else if (code == 4120) {
            screenId = code;
            currentSubTitle = "国债期货";
            fullTitle = "-" + currentSubTitle;
            tableTitle = currentSubTitle;
            currentTitle = currentSubTitle;
            subScreenNames = new String[1];
            subScreenNames[0] = currentSubTitle;
            currentTypeId = -4;
            isStockMode = true;
        } else {
            screenId = (code + 1) * 10 + 4100;
            tableTitle = tabNames[code];
            currentTitle = tabNames[code];
            if (currentSubIndex >= 0) {
                fullTitle = tableTitle + "-" + currentSubTitle;
                tableTitle = currentSubTitle;
            }
        }
        int eventId;
        // The category title is compared with string resources to pick an event id for
        // Logger2.logEvent; a title with no match gets -1, and nothing is logged.
        if (currentTitle.equals(this.getString(R.string.str_gzqh))) {
            eventId = 1034;
        } else if (currentTitle.equals(this.getString(R.string.str_sp))) {
            eventId = 1035;
        } else if (currentTitle.equals(this.getString(R.string.str_zhjj))) {
            eventId = 3007;
        } else if (currentTitle.equals(this.getString(R.string.str_jy))) {
            eventId = 1037;
        } else if (currentTitle.equals(this.getString(R.string.str_np))) {
            eventId = 1038;
        } else if (currentTitle.equals(this.getString(R.string.str_rb))) {
            eventId = 1039;
        } else if (currentTitle.equals(this.getString(R.string.str_hs))) {
            eventId = 1040;
        } else if (currentTitle.equals(this.getString(R.string.str_ry))) {
            eventId = 1041;
        } else if (currentTitle.equals(this.getString(R.string.str_tjy))) {
            eventId = 1042;
        } else if (currentTitle.equals(this.getString(R.string.str_zhp))) {
            eventId = 1043;
        } else if (currentTitle.equals(this.getString(R.string.str_gjy))) {
            eventId = 1044;
        } else if (currentTitle.equals(this.getString(R.string.str_xqy))) {
            eventId = 1045;
        } else if (currentTitle.equals(this.getString(R.string.str_jjy))) {
            eventId = 1046;
        } else if (currentTitle.equals(this.getString(R.string.str_nhy))) {
            eventId = 1047;
        } else if (currentTitle.equals(this.getString(R.string.str_gw))) {
            eventId = 1076;
        } else {
            eventId = -1;
        }
        if (eventId >= 0) {
            Logger2.logEvent("", eventId);
        }
        setContentView(R.layout.table_layout);
        setFatherLayout(findViewById(R.id.commLayout));
        titleBar = this.findViewById(2131493687);
        titleBar.setTitle(currentTitle);
        // Each new table starts at offset 0, sorted by code 6 in order 1. Market 127 instead
        // starts on code 1 in order 0, with column 2 marked as the clicked header.
        sortField = 6;
        sortOrder = 1;
        pageOffset = 0;
        lastPageOffset = 0;
        if (currentMarket == 127) {
            sortField = 1;
            sortOrder = 0;
        }
        tableLayout = findViewById(R.id.table);
        // This choice must agree with handleData, which sizes its grids with the same isStockMode
        // and title tests.
        if (isStockMode) {
            if (currentTitle.equals("渤海商品")) {
                tableLayout.setColumnTitles(hkColumnNames);
                tableLayout.setRowMarked(hkColumnFlags);
            } else {
                tableLayout.setColumnTitles(stockColumnNames);
                tableLayout.setRowMarked(stockColumnFlags);
            }
        } else {
            tableLayout.setColumnTitles(fundColumnNames);
            tableLayout.setRowMarked(fundColumnFlags);
        }
        if (currentMarket == 127) {
            tableLayout.setClickedColumn(2);
        } else {
            tableLayout.setClickedColumn(0);
        }
        tableLayout.setSortMode(sortOrder);
        RelativeLayout.LayoutParams params;
        // With dropdown names the table gets AppGlobals.tableRect, which leaves room below it for
        // the dropdown at dropdownRect; without them it fills listRect. onPostInit computes both
        // rectangles.
        if (subScreenNames != null && subScreenNames.length != 0) {
            params = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
            params.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
        } else {
            params = new RelativeLayout.LayoutParams(listRect.width, listRect.height);
            params.setMargins(listRect.x, listRect.y, 0, 0);
        }
        tableLayout.setLayoutParams(params);
        tableLayout.setTitle(tableTitle);
        pageSize = AppGlobals.defaultPageSize;
        LinearLayout searchLayout = this.findViewById(R.id.title_layout);
        LinearLayout resultsPanel = this.findViewById(R.id.title_layout_right);
        // The dropdown is rebuilt from subScreenNames, which is null when the chosen row had no
        // nested block.
        tableHeaderHelper = new DropdownPopup(this, subScreenNames);
        tableHeaderHelper.bind(searchLayout, resultsPanel);
        tableHeaderHelper.layoutAt(AppGlobals.dropdownRect);
        tableHeaderHelper.reset();
        bottomButton = (BottomButton) findViewById(R.id.table_bottom_button);
        taskBar = findViewById(R.id.dzhfooter);
        taskBar.setMode(14);
        taskBar.setSelectedIndex(5);
        // Visibility 4 (INVISIBLE) hides the bottom controls but keeps their space, unlike the
        // list layout, which uses GONE.
        if (orientationMode != 0) {
            bottomButton.setVisibility(4);
            taskBar.setVisibility(4);
        }
        requestQuoteData(true);
    }

    /**
     * When the screen monitor reports this screen as cached, only the request time is updated.
     * Otherwise the frame asks again for exactly the rows the table holds now (its first row and
     * its row count) rather than pageOffset and pageSize. The loading view is shown in both cases.
     */
    @Override
    public final void reloadWithLoading() {
        ScreenMonitor.getInstance().setScreen(this);
        if (ScreenMonitor.getInstance().isCurrentScreenCached()) {
            super.updateRequestTime();
        } else {
            RequestFrame frame = new RequestFrame(2938);
            frame.writeShort(currentTypeId);
            frame.writeByte(sortOrder);
            frame.writeByte(sortField);
            frame.writeShort(tableLayout.getFirstRow());
            frame.writeShort(tableLayout.getRowCount());
            if (currentTitle.equals("渤海商品")) {
                frame.writeByte(1);
            }
            Request2 request = new Request2(frame, screenId);
            sendRequestAsync(request, false);
        }
        super.showLoadingView();
    }

    @Override
    public final void refreshLayout() {
        initScreenMetrics();
    }

    /**
     * Starts from the screen id in the launching intent's extras. 4100 shows the category list and
     * requests the tree. 4120 and 65533 go straight to a table without a tree, so the vectors stay
     * null on those screens. Any other id is a section screen, and selectedIndex inverts
     * setupScreen's formula: 4130 gives (4130 - 4100) / 10 - 1 = 2. That path never looks up
     * listView, so handleData builds the table for tabNames[2] once the tree arrives.
     */
    @Override
    public final void initViews() {
        screenId = getIntent().getExtras().getInt("screenId");
        currentSubIndex = -1;
        Bundle bundle = savedState;
        menuAdapter = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
        switch (screenId) {
            case 4100:
                screenId = 4100;
                this.setupListLayout();
                titleBar.setTitle("股指/期货");
                rowNamesList = new Vector();
                rowDataList = new Vector();
                screenStack = new Vector();
                FutruesScreen.requestStockList();
                break;
            case 4120:
                this.setupScreen(screenId);
                break;
            case 65533:
                this.setupScreen(screenId);
                break;
            default:
                selectedIndex = (screenId - 4100) / 10 - 1;
                rowNamesList = new Vector();
                rowDataList = new Vector();
                if (screenStack == null) {
                    screenStack = new Vector();
                }
                setContentView(R.layout.stockmasterframe);
                FutruesScreen.requestStockList();
                break;
        }
    }

    @Override
    public final void onTimer() {
    }

    @Override
    public final void releaseResources() {
    }

    @Override
    public final void buildMenu(Menu menu) {
    }

    @Override
    public final void handleException(Exception e) {
    }

    /**
     * Each reply kind is checked separately, so a response carrying either one of them is handled.
     */
    @Override
    public final void handleData(Response response) {
        byte[] stockData = response.getResponse(2937);
        if (stockData != null) {
            PacketReader reader = new PacketReader(stockData);
            // The tree reply is a group count followed by each group's header: a name and three
            // bytes, which are discarded, and an entry count that sizes the block parseRowBlock
            // reads next.
            int totalRows = reader.readShort();
            int i = 0;
            while (true) {
                if (i < totalRows) {
                    reader.readString();
                    reader.readByte();
                    reader.readByte();
                    reader.readByte();
                    int itemCount = reader.readShort();
                    parseRowBlock(reader, itemCount);
                    i++;
                    continue;
                }
                break;
            }
            // The last block added is the outermost one. Its index becomes the bottom of
            // screenStack, and its names become the tabNames used for titles.
            int lastIndex = rowNamesList.size() - 1;
            screenStack.addElement(lastIndex);
            tabNames = rowNamesList.elementAt(lastIndex);
            String namesText = tabNames.toString();
            if (namesText.indexOf(commonLabel) < 0) {
                String label = commonLabel;
                List names = new ArrayList(Arrays.asList(tabNames));
                names.add(label);
                String[] extendedNames = new String[names.size()];
                int j;
                for (j = 0; j < names.size(); j++) {
                    extendedNames[j] = (String) names.get(j);
                }
                tabNames = extendedNames;
            }
            // On the list screen the names fill the list. On a section screen listView is null, so
            // the table for selectedIndex is built directly.
            if (listView != null) {
                ArrayAdapter listAdapter = new ArrayAdapter(this, R.layout.dz_list_item, tabNames);
                listView.setAdapter(listAdapter);
            } else {
                setupScreen(selectedIndex);
            }
        }
        byte[] quoteData = response.getResponse(2938);
        if (quoteData != null) {
            PacketReader reader = new PacketReader(quoteData);
            // The quote reply starts with the total number of symbols in the category and the
            // number of rows in this reply. The grids are sized as those rows by the column count
            // of the set chosen in setupScreen.
            int totalSymbols = reader.readShort();
            int visibleRows = reader.readShort();
            int columnCount = stockColumnNames.length;
            if (isStockMode && currentTitle.equals("渤海商品")) {
                columnCount = hkColumnNames.length;
            }
            if (!isStockMode) {
                columnCount = fundColumnNames.length;
            }
            int[] gridSize = {visibleRows, columnCount};
            String[][] tableData = (String[][]) Array.newInstance(String.class, gridSize);
            rowCodes = new String[visibleRows];
            int[] colorSize = {visibleRows, columnCount};
            int[][] colorData = (int[][]) Array.newInstance(int.class, colorSize);
            int lastRow = visibleRows - 1;
            if (visibleRows + pageOffset < totalSymbols) {
                TableLayout table = tableLayout;
                TableLayout.noOp();
            } else {
                TableLayout table = tableLayout;
                TableLayout.noOp();
            }
            tableLayout.setTotalRows(totalSymbols);
            // k runs down from lastRow while row = |k - lastRow| runs up, so rows are filled in
            // reply order: with 3 rows, k = 2, 1, 0 gives rows 0, 1, 2.
            for (int k = lastRow; k >= 0; k--) {
                int row = Math.abs(k - lastRow);
                rowCodes[row] = reader.readString();
                tableData[row][0] = reader.readString();
                colorData[row][0] = -25600;
                // After the code and name, each row has a decimal count, a skipped short and
                // eleven ints, one of them skipped, plus the tax list for 渤海商品. Every field must
                // be consumed in this order, or all later rows are misread.
                int decimals = reader.readByte();
                reader.readShort();
                int lastPrice = reader.readInt();
                int prevClose = reader.readInt();
                int openPrice = reader.readInt();
                int highPrice = reader.readInt();
                int lowPrice = reader.readInt();
                int bidPrice = reader.readInt();
                reader.readInt();
                int askPrice = reader.readInt();
                int settlePrice = reader.readInt();
                int volume = reader.readInt();
                int dayCount = reader.readInt();
                int lastTaxPrice = 0;
                int firstTaxPrice = 0;
                if (currentTitle.equals("渤海商品")) {
                    // Tax-inclusive prices: the first and the last entry of the list are shown.
                    int priceCount = reader.readShort();
                    for (int p = 0; p < priceCount; p++) {
                        int taxPrice = reader.readInt();
                        reader.readInt();
                        if (p == 0) {
                            firstTaxPrice = taxPrice;
                        }
                        if (p + 1 == priceCount) {
                            lastTaxPrice = taxPrice;
                        }
                    }
                }
                // A zero settlement value falls back to the previous close, so change, percent and
                // colours are measured against prevClose instead of zero.
                if (settlePrice == 0) {
                    settlePrice = prevClose;
                }
                // The stock-style mapping by position: column 5 is volume minus dayCount with 0
                // decimals, column 6 is the third int read formatted as a volume, column 7 is the
                // volume int as text, and columns 8 and 9 take askPrice and bidPrice. The up/down
                // colours compare each price with settlePrice.
                if (isStockMode) {
                    tableData[row][1] = NumberFormatter.formatPrice(lastPrice, decimals);
                    colorData[row][1] = NumberFormatter.upDownColor(lastPrice, settlePrice);
                    tableData[row][2] = NumberFormatter.formatChangePercent(lastPrice, settlePrice);
                    colorData[row][2] = colorData[row][1];
                    tableData[row][3] = NumberFormatter.formatChange(lastPrice, settlePrice, decimals);
                    colorData[row][3] = colorData[row][1];
                    tableData[row][4] = NumberFormatter.formatPrice(prevClose, decimals);
                    colorData[row][4] = -1;
                    tableData[row][5] = NumberFormatter.formatPrice(volume - dayCount, 0);
                    colorData[row][5] = -1;
                    tableData[row][7] = Logger2.formatNumberText(String.valueOf(volume));
                    colorData[row][7] = -256;
                    tableData[row][6] = Logger2.formatNumberText(NumberFormatter.formatVolume(openPrice));
                    colorData[row][6] = -16711681;
                    tableData[row][9] = NumberFormatter.formatPrice(bidPrice, decimals);
                    colorData[row][9] = -1;
                    tableData[row][8] = NumberFormatter.formatPrice(askPrice, decimals);
                    colorData[row][8] = NumberFormatter.upDownColor(askPrice, settlePrice);
                    tableData[row][10] = NumberFormatter.formatPrice(highPrice, decimals);
                    colorData[row][10] = NumberFormatter.upDownColor(highPrice, settlePrice);
                    tableData[row][11] = NumberFormatter.formatPrice(lowPrice, decimals);
                    colorData[row][11] = NumberFormatter.upDownColor(lowPrice, settlePrice);
                    tableData[row][12] = rowCodes[row];
                    colorData[row][12] = -256;
                    if (currentTitle.equals("渤海商品")) {
                        // Shift columns 3..12 right by two to make room for the tax-inclusive prices.
                        int column = 13;
                        while (column > 3) {
                            tableData[row][column + 1] = tableData[row][column - 1];
                            colorData[row][column + 1] = colorData[row][column
                                    - 1];
                            --column;
                        }
                        tableData[row][4] = NumberFormatter.formatPrice(lastTaxPrice, decimals);
                        colorData[row][4] = -1;
                        tableData[row][5] = NumberFormatter.formatPrice(firstTaxPrice, decimals);
                        colorData[row][5] = -1;
                    }
                } else {
                    // Fund-style rows have no previous-close column: column 4 shows settlePrice,
                    // column 5 the third int as a volume, 6 askPrice, 7 bidPrice, 8 high, 9 low
                    // and 10 the code.
                    tableData[row][1] = NumberFormatter.formatPrice(lastPrice, decimals);
                    colorData[row][1] = NumberFormatter.upDownColor(lastPrice, settlePrice);
                    tableData[row][2] = NumberFormatter.formatChangePercent(lastPrice, settlePrice);
                    colorData[row][2] = colorData[row][1];
                    tableData[row][3] = NumberFormatter.formatChange(lastPrice, settlePrice, decimals);
                    colorData[row][3] = colorData[row][1];
                    tableData[row][4] = NumberFormatter.formatPrice(settlePrice, decimals);
                    colorData[row][4] = -1;
                    tableData[row][5] = Logger2.formatNumberText(NumberFormatter.formatVolume(openPrice));
                    colorData[row][5] = -16711681;
                    tableData[row][7] = NumberFormatter.formatPrice(bidPrice, decimals);
                    colorData[row][7] = -1;
                    tableData[row][6] = NumberFormatter.formatPrice(askPrice, decimals);
                    colorData[row][6] = NumberFormatter.upDownColor(askPrice, settlePrice);
                    tableData[row][8] = NumberFormatter.formatPrice(highPrice, decimals);
                    colorData[row][8] = NumberFormatter.upDownColor(highPrice, settlePrice);
                    tableData[row][9] = NumberFormatter.formatPrice(lowPrice, decimals);
                    colorData[row][9] = NumberFormatter.upDownColor(lowPrice, settlePrice);
                    tableData[row][10] = rowCodes[row];
                    colorData[row][10] = -256;
                }
            }
            tableLayout.setBaseRow(pageOffset);
            // Mode 0 is used to refresh a non-empty table at an unchanged offset; mode 1 is used
            // for a first load or after a page move.
            int insertMode;
            if (pageOffset == lastPageOffset && tableLayout.getRowCount() > 0) {
                insertMode = 0;
            } else {
                insertMode = 1;
            }
            tableLayout.addRows(insertMode, tableData, colorData);
            tableLayout.clearLoading();
            // After a forward page, shiftUpRows runs only once the table holds 50 or more rows.
            // Any backward page calls shiftDownRows.
            if (pageOffset != lastPageOffset) {
                if (pageOffset > lastPageOffset) {
                    if (tableLayout.getRowCount() >= 50) {
                        tableLayout.shiftUpRows();
                    }
                } else {
                    tableLayout.shiftDownRows();
                }
            }
            lastPageOffset = pageOffset;
            // After a first load or a page move, a follow-up 2938 request for the whole range the
            // table now holds is sent. It is kept in pendingRequest, which onHeartbeatTick removes
            // before requesting another page.
            if (insertMode == 1) {
                RequestFrame frame = new RequestFrame(2938);
                frame.writeShort(currentTypeId);
                frame.writeByte(sortOrder);
                frame.writeByte(sortField);
                frame.writeShort(tableLayout.getFirstRow());
                frame.writeShort(tableLayout.getRowCount());
                if (currentTitle.equals("渤海商品")) {
                    frame.writeByte(1);
                }
                Request2 request = new Request2(frame, screenId);
                sendRequest(request);
                pendingRequest = request;
            }
        }
    }

    @Override
    public final void showPopup() {
        setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, menuAdapter);
        super.showPopup();
    }

    /**
     * Computes the shared rectangles for the table layout. layoutPercent * 30 / 100 is kept below
     * the table for the dropdown, so layoutPercent 100 reserves 30, and dropdownRect starts right
     * under tableRect with that height. In orientation mode 0 the bottom bar and task bar heights
     * are also subtracted; otherwise only the title bar is. When taskBarHeight is still 0, it is
     * set once from the task bar button height times wideScale, plus 4.
     */
    @Override
    public final void onPostInit() {
        if (AppGlobals.taskBarHeight == 0) {
            AppGlobals.taskBarHeight = (int) (AppGlobals.taskBarButton.height * AppGlobals.wideScale) + 4;
        }
        if (orientationMode == 0) {
            AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth,
                    AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.titleBarHeight - AppGlobals.taskBarHeight - (AppGlobals.layoutPercent * 30 / 100));
            this.listRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth,
                    AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight);
        } else {
            AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth,
                    AppGlobals.screenHeight - (AppGlobals.layoutPercent * 30 / 100) - AppGlobals.titleBarHeight);
            this.listRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth,
                    AppGlobals.screenHeight - AppGlobals.titleBarHeight);
        }
        AppGlobals.dropdownRect = new Rect2(0, AppGlobals.titleBarHeight + AppGlobals.tableRect.height,
                AppGlobals.screenWidth, AppGlobals.layoutPercent * 30 / 100);
    }

    /**
     * Maps a clicked column id to a server sort code, using separate tables for stock-style and
     * fund-style columns; unknown ids sort by code 0. Order 1 is chosen only when the same code is
     * clicked while the order is 0, so clicks toggle: in stock mode, clicking column 2 sets code 1
     * with order 0, a second click gives order 1 and a third gives order 0. Paging resets to
     * offset 0 and the table is emptied before the new request.
     */
    @Override
    public final void onItemChanged(int id) {
        int sortCode;
        Logger2.log("seqtable id = " + id);
        pageSize = AppGlobals.defaultPageSize;
        if (isStockMode) {
            switch (id) {
                case 1:
                    sortCode = 2;
                    break;
                case 2:
                    sortCode = 1;
                    break;
                case 5:
                    sortCode = 5;
                    break;
                case 6:
                    sortCode = 3;
                    break;
                case 7:
                    sortCode = 4;
                    break;
                default:
                    sortCode = 0;
                    break;
            }
        } else {
            switch (id) {
                case 1:
                    sortCode = 2;
                    break;
                case 2:
                    sortCode = 1;
                    break;
                case 5:
                    sortCode = 3;
                    break;
                default:
                    sortCode = 0;
                    break;
            }
        }
        byte newOrder;
        if (sortCode != sortField || sortOrder != 0) {
            newOrder = 0;
        } else {
            newOrder = 1;
        }
        sortOrder = newOrder;
        sortField = sortCode;
        pageOffset = 0;
        lastPageOffset = 0;
        tableLayout.resetScrollY();
        tableLayout.clearRows();
        requestQuoteData(true);
    }

    @Override
    public final void onPreInit() {
    }

    /**
     * Switches the table to another entry of the nested block listed in the dropdown. position
     * indexes that block, so currentSubIndex must be a valid block index set by openRow. If the
     * entry's type id equals the current one, nothing happens. Values 7, 8 and 127 select
     * stock-style mode and anything else fund-style, and the window title becomes title-subtitle.
     */
    @Override
    public final void onStateChanged(int position) {
        int typeId = rowDataList.elementAt(currentSubIndex)[FutruesScreen.COL_COUNT * position +
                FutruesScreen.COL_ID];
        if (currentTypeId != typeId) {
            pageOffset = 0;
            lastPageOffset = 0;
            currentTypeId = typeId;
            currentMarket = rowDataList.elementAt(currentSubIndex)[FutruesScreen.COL_COUNT * position +
                    FutruesScreen.COL_TYPE];
            if (currentMarket != 7 && currentMarket != 8 && currentMarket != 127) {
                isStockMode = false;
            } else {
                isStockMode = true;
            }
            currentSubTitle = rowNamesList.elementAt(currentSubIndex)[position];
            super.setTitle(currentTitle + "-" + currentSubTitle);
            tableLayout.clearRows();
            tableLayout.resetScroll();
            tableLayout.setTitle(currentSubTitle);
            this.requestQuoteData(true);
        }
    }

    /**
     * Action 2 loads the ten rows before the first shown row, clamped at 0: a first row of 25
     * gives offset 15, and 8 gives 0. It does nothing once pageOffset is 0. Action 3 loads ten
     * rows from just after the last shown row while the table reports more rows. Both drop
     * pendingRequest first and send without the loading view.
     */
    @Override
    public final void onHeartbeatTick(int action) {
        if (action == 2) {
            if (pageOffset != 0) {
                removeRequest(pendingRequest);
                pageSize = 10;
                pageOffset = tableLayout.getFirstRow() - pageSize > 0
                        ? tableLayout.getFirstRow() - pageSize : 0;
                requestQuoteData(false);
            }
        } else if (action == 3 && tableLayout.getRows() != null && tableLayout.hasMoreRows()) {
            removeRequest(pendingRequest);
            pageOffset = tableLayout.getLastRow() + 1;
            pageSize = 10;
            requestQuoteData(false);
        }
    }

    /**
     * Configuration orientation 1 (portrait) maps to orientationMode 0, and 2 (landscape) maps to
     * 1. Metrics and rectangles are rebuilt before any view is resized, because the new layout
     * params read AppGlobals and listRect. Portrait shows the bottom controls again; any other
     * orientation removes them and lets the list reach the bottom. The table part runs only when
     * screenId is not 4100 and picks tableRect or listRect the same way setupScreen does.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        orientationMode = configuration.orientation - 1;
        Logger2.log("orientation = " + orientationMode);
        initScreenMetrics();
        onPostInit();
        hidePopup();
        if (configuration.orientation == 1) {
            bottomButton.setVisibility(0);
            taskBar.setVisibility(0);
            int listHeight = AppGlobals.screenHeight - AppGlobals.titleBarHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, listHeight);
            params.setMargins(0, AppGlobals.titleBarHeight, 0, 0);
            if (listView != null) {
                listView.setLayoutParams(params);
            }
        } else {
            bottomButton.setVisibility(8);
            taskBar.setVisibility(8);
            int listHeight = AppGlobals.screenHeight - AppGlobals.titleBarHeight;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, listHeight);
            params.setMargins(0, AppGlobals.titleBarHeight, 0, 0);
            if (listView != null) {
                listView.setLayoutParams(params);
            }
        }
        if (screenId != 4100) {
            RelativeLayout.LayoutParams layoutParams;
            if (subScreenNames == null || subScreenNames.length == 0) {
                layoutParams = new RelativeLayout.LayoutParams(listRect.width, listRect.height);
                layoutParams.setMargins(listRect.x, listRect.y, 0, 0);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
                layoutParams.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
            }
            tableLayout.setLayoutParams(layoutParams);
            if (subScreenNames != null && subScreenNames.length != 0) {
                tableLayout.setViewRect(AppGlobals.tableRect);
            } else {
                tableLayout.setViewRect(listRect);
            }
            tableLayout.resetScrollY();
            tableLayout.updateLayout();
            tableLayout.updateScrollRange();
            tableHeaderHelper.layoutAt(AppGlobals.dropdownRect);
        }
    }

    /**
     * Back (4) climbs screenStack: the entry under the top is shown with showSection, then the top
     * is popped. For a table opened from the outermost list the stack is [outer, -1], so back
     * shows the outer block and leaves [outer]. The next back, now with screenId 4100, closes the
     * screen and removes it from the window stack. Menu (82) opens the popup, and search (84)
     * opens the stock search screen. Every key returns false.
     */
    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        Logger2.log("keyCode=" + code);
        keyCode = code;
        switch (keyCode) {
            case 4:
                if (screenId != 4100 && screenStack != null) {
                    int previous = screenStack.size() - 2;
                    if (previous >= 0) {
                        showSection(screenStack.elementAt(previous));
                        screenStack.removeElementAt(screenStack.size() - 1);
                        break;
                    } else {
                        finish();
                        AppGlobals.windowStack.removeElement(this);
                        break;
                    }
                } else {
                    finish();
                    AppGlobals.windowStack.removeElement(this);
                    break;
                }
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
    public boolean onKeyUp(int code, KeyEvent event) {
        // keyCode holds the pressed key only until it is released.
        Logger2.log("release=" + code);
        keyCode = 0;
        return super.onKeyUp(code, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Every touch that reaches the activity is reported as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Task bar items close the other activities and open another screen with its own screen id: 0
     * opens a stock list, 2 a fund list flagged isStock, 3 a world market screen only when
     * Logger2.checkAccess(1, this) passes, and 4 a bond screen. Item 5 shows dialog 0; other items
     * do nothing.
     */
    @Override
    public final void onPageChanged(int item) {
        Bundle bundle;
        switch (item) {
            case 0:
                bundle = new Bundle();
                bundle.putInt("screenId", 1110);
                finishOtherActivities();
                openScreenWithExtras(StockListScreen.class, bundle);
                break;
            case 2:
                bundle = new Bundle();
                bundle.putInt("screenId", 2601);
                bundle.putBoolean("isStock", true);
                finishOtherActivities();
                openScreenWithExtras(FundListScreen.class, bundle);
                break;
            case 3:
                if (Logger2.checkAccess(1, this)) {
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

    /**
     * Handles a pick in the current list; position indexes the block on top of screenStack. If
     * that entry has a nested block, the COL_ID, COL_TYPE and COL_MARKET slots of the nested
     * block's first entry set the type id, currentMarket and subMarket, and the block's names fill
     * the dropdown. Otherwise the entry's own id and type are used, there is no dropdown, and
     * subMarket is forced to 1 so a table opens. setupScreen takes its title from
     * tabNames[position].
     */
    public final void openRow(int position) {
        int parentIndex = screenStack.elementAt(screenStack.size() - 1).intValue();
        currentSubIndex = rowDataList.elementAt(parentIndex)
                [FutruesScreen.COL_COUNT * position + FutruesScreen.COL_SUB_INDEX];
        int subMarket;
        if (currentSubIndex >= 0) {
            currentTypeId = rowDataList.elementAt(currentSubIndex)[FutruesScreen.COL_ID];
            currentMarket = rowDataList.elementAt(currentSubIndex)
                    [FutruesScreen.COL_TYPE];
            subMarket = rowDataList.elementAt(currentSubIndex)
                    [FutruesScreen.COL_MARKET];
            currentSubTitle = rowNamesList.elementAt(currentSubIndex)[0];
            subScreenNames = rowNamesList.elementAt(currentSubIndex);
        } else {
            currentTypeId = rowDataList
                    .elementAt(parentIndex)
                    [FutruesScreen.COL_COUNT * position + FutruesScreen.COL_ID];
            currentMarket = rowDataList
                    .elementAt(parentIndex)
                    [FutruesScreen.COL_COUNT * position + FutruesScreen.COL_TYPE];
            currentSubTitle = "";
            subScreenNames = null;
            subMarket = 1;
        }
        if (currentMarket != 7 && currentMarket != 8 && currentMarket != 127) {
            isStockMode = false;
        } else {
            isStockMode = true;
        }
        // A zero value opens the nested block as another list; otherwise the quote table is shown.
        if (subMarket == 0) {
            int subIndex = currentSubIndex;
            screenStack.addElement(new Integer(subIndex));
            this.showSection(subIndex);
        } else {
            screenStack.addElement(new Integer(-1));
            this.setupScreen(position);
        }
    }

    @Override
    public final void onMenuItemSelected(int opt) {
    }

    /**
     * Opens the minute screen for the selected table row, passing its code and the name from
     * column 0. Every row key is copied into AppGlobals.stockCodeList, along with the selected
     * index. Nothing happens if there are no keys or the selected row is outside 0 to count - 1.
     */
    @Override
    public final void prepareData() {
        Vector<String> codes = tableLayout.getRowKeys();
        if (codes != null) {
            int pos = tableLayout.getSelectedRow();
            int rowCount = codes.size();
            if (pos >= 0 && pos < rowCount) {
                String key = codes.elementAt(pos);
                String name = ((String[]) tableLayout.getRows().elementAt(pos))[0];
                AppGlobals.selectedStockIndex = pos;
                AppGlobals.stockCodeList = new String[rowCount];
                for (int i = 0; i < codes.size(); i++) {
                    AppGlobals.stockCodeList[i] = codes.elementAt(i);
                }
                Bundle bundle = new Bundle();
                bundle.putString("code", key);
                bundle.putString("name", name);
                openScreenWithExtras(MinuteScreen.class, bundle);
                MinuteScreen.reserved();
            }
        }
    }
}
