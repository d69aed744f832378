/*
 * Shows a table of watched stock codes. initViews fetches a JSON list of codes, names and sszt
 * values, and handleData stores them in stockCodes and items before sending binary 2955 requests
 * in batches of 50 codes. decodeStockData decodes each 2955 reply into the shared cellTexts,
 * cellColors and per-row arrays at that batch's offset. handleData then writes the sszt column and
 * pushes the rows into the TableLayout. Column taps re-sort and re-request, heartbeat ticks move
 * startIndex, and choosing a row opens MinuteScreen; 2955 requests go out only once stockCodes is
 * filled.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.DZLHItem;
import com.android.dazhihui.vo.Stock2955Vo;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class TradeAttentionScreen extends WindowsManager
{

    /**
     * Sets the request's function id and parameter, the column titles and the paging state;
     * usesPaging is true, so replies are placed by batch offset rather than by startIndex.
     */
    public TradeAttentionScreen()
    {
        dataUrl = "http://news.example/wap/data/gold/jygz.json";
        funcId = 107;
        funcParam = 33792;
        columnNames = (new String[] {
            "\u540D\u79F0", "\u6DA8\u5E45%", "\u4E94\u65E5\u6DA8\u5E45%", "\u6240\u5C5E\u4E3B\u9898", "\u4EE3\u7801"
        });
        columnChecked = (new boolean[] {
            false, false, false, false
        });
        columnTypes = (new int[] {
            0, 0, 0, 0
        });
        selectedIndex = 0;
        sortOrder = 0;
        startIndex = 0;
        lastStartIndex = 0;
        pageSize = 0;
        usesPaging = true;
        cellTexts = null;
        cellColors = null;
        itemConfigs = null;
        itemLoanable = null;
        itemTypes = null;
        firstFocus = true;
        needsRefresh = false;
    }

    /**
     * Reads the reply header: two values passed on to every vo.decode call, a total passed to
     * table.setTotalRows, and the number of items that follow. It then finds the batch offset,
     * sizes the row arrays and writes each decoded item at offset plus i.
     */
    private void decodeStockData(Response resp) {
        Stock2955Vo vo;
        byte data[];
        PacketReader reader;
        int seqOffset;
        vo = new Stock2955Vo();
        seqOffset = 0;
        data = resp.getResponse(2955);
        if(data == null)
            return;
        reader = new PacketReader(data);
        int x = reader.readShort();
        int y = reader.readShort();
        serverFlag = reader.readShort();
        itemCount = reader.readShort();
        if(usesPaging) {
        	// the request status carries the batch's first code index plus 14862
        	int idx = resp.getLastError() - 14862;
        	int idx2 = 0;
        	// An out-of-range offset falls back to 0, so a stray status writes into the first rows
        	// rather than past the end of the arrays.
        	if (idx >= 0 && idx < stockCodes.size())
        		idx2 = idx;
        	seqOffset = idx2;
        }
        int rowCount = itemCount;
        @SuppressWarnings("unused")
		int idx;
        @SuppressWarnings("unused")
		int localItemCount;
        @SuppressWarnings("unused")
		int localSeqFlag;
        if(usesPaging) {
        	int stockSize = stockCodes.size();
            // The row count is the code total minus the items this batch did not return. With 120
            // codes, a batch at offset 100 expects min(20, 50) = 20, so 20 arriving gives rowCount
            // 120 and 18 arriving gives 118.
            rowCount = stockSize - (Math.min(stockSize - seqOffset, 50) - rowCount);
        } else {
        	idx = startIndex;
        	localItemCount = itemCount;
        	localSeqFlag = serverFlag;
        }
        table.noOp();
        table.setTotalRows(serverFlag);
        boolean needRealloc = false;
        // The arrays are kept only when they already have rowCount rows and one cell per column
        // title. Any mismatch rebuilds all five arrays, so rows decoded from earlier batches are
        // not carried into the new ones.
        if(!(cellTexts != null && cellTexts.length == rowCount && cellTexts[0].length == columnNames.length))
        	needRealloc = true;
        
        if(needRealloc){
            cellTexts = new String[rowCount][columnNames.length];
            cellColors = new int[rowCount][columnNames.length];
            itemTypes = new int[rowCount];
            itemConfigs = new int[rowCount];
            itemLoanable = new boolean[rowCount];
        }
        
        // Every row is reset to "-" and type 1 when the arrays are rebuilt, before this batch's rows are written.
        for(int i = 0; needRealloc && i < cellTexts.length; i++)
        {
            itemTypes[i] = 1;
            for(int j = 0; j < columnNames.length; j++)
            {
                cellTexts[i][j] = "-";
                cellColors[i][j] = 0xffffff;
            }

        }
        // Rows are written at seqOffset + i, so batches arriving in any order each fill their own
        // slice of the arrays.
        for(int i = 0; i < itemCount; i++)
        {
            vo.decode(reader, x, y);
            itemTypes[seqOffset + i] = vo.type;
            itemConfigs[seqOffset + i] = vo.cfg;
            itemLoanable[seqOffset + i] = vo.isLoanable;
            vo.getData(columnNames, cellTexts[seqOffset + i ], cellColors[seqOffset + i], 0);
        }

        // Tells handleData there are fresh rows for table.addRows; handleData clears the flag
        // again once they are added.
        needsRefresh = true;
    }

    /**
     * Does nothing without codes or when paging is off. Otherwise it sends one 2955 request per
     * batch, each carrying funcId, funcParam and its slice of codes. The whole code list is
     * requested each time regardless of startIndex or pageSize, and keepExisting goes straight to
     * sendRequestAsync.
     */
    private void requestStockPage(boolean keepExisting)
    {
        if(stockCodes == null || stockCodes.size() == 0)
            return;
        if(!usesPaging)
            return;
        table.setSortMode(sortOrder);
        table.setKeepAll(true);
        // codes are requested in batches of 50
        for(int batchStart = 0; batchStart < stockCodes.size(); batchStart += 50)
        {
            // The last batch takes the remainder: 120 codes give batches of 50, 50 and 20 starting
            // at 0, 50 and 100.
            int batchSize = batchStart + 50 < stockCodes.size() ? 50 : stockCodes.size() - batchStart;
            RequestFrame frame = new RequestFrame(2955);
            frame.writeShort(funcId);
            frame.writeShort(funcParam);
            frame.writeStringRange(stockCodes, batchStart, batchSize);
            RequestFrame frames[] = new RequestFrame[1];
            frames[0] = frame;
            Request2 req = new Request2(frames, getScreenId());
            req.setStatus(batchStart + 14862);
            sendRequestAsync(req, keepExisting);
        }

    }

    @Override
    public final void reloadWithLoading()
    {
        // Re-sends every batch without keeping existing requests, then shows the loading view
        // while the replies come in.
        requestStockPage(false);
        showLoadingView();
    }

    @Override
    public final void onPostInit()
    {
        // initViews lays the table out before the first focus sizes it, so it needs a rect by then.
        if(AppGlobals.tableRect == null)
            AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.titleBarHeight);
    }

    @Override
    public final void initViews()
    {
        setContentView(0x7f0300ab);
        screenId = 5630;
        rootLayout = (RelativeLayout)findViewById(0x7f0c007f);
        setFatherLayout(rootLayout);
        title = (CustomTitle)findViewById(0x7f0c0337);
        title.setTitle("\u4EA4\u6613\u5173\u6CE8");
        marketLayout = (LinearLayout)findViewById(0x7f0c03d8);
        // Visibility 8 is View.GONE, so the market row takes no space.
        marketLayout.setVisibility(8);
        bottomButton = (BottomButton)findViewById(0x7f0c03d7);
        pageSize = AppGlobals.defaultPageSize;
        startIndex = 0;
        lastStartIndex = 0;
        table = (TableLayout)findViewById(0x7f0c03db);
        table.setColumnTitles(columnNames);
        table.setRowMarked(columnChecked);
        table.setClickedColumn(selectedIndex);
        table.setTitle("\u4EA4\u6613\u5173\u6CE8");
        table.setColumnCount(4);
        table.resetScrollY();
        table.updateLayout();
        table.updateScrollRange();
        table.resetScroll();
        table.clearRows();
        taskBar = (TaskBar)findViewById(0x7f0c009e);
        taskBar.setSelectedIndex(-1);
        taskBar.setSelectedIndex(-1);
        taskBar.setVisibility(0);
        // Requests the JSON list; its reply, with func id 997, fills stockCodes and starts the
        // 2955 batches in handleData.
        Request2 request = new Request2(dataUrl, 997, screenId);
        sendRequestAsync(request, false);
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
    public final void handleException(Exception e)
    {
    }

    @Override
    public final void handleData(Response resp)
    {
        try
        {
            // The JSON branch expects an array whose first object holds a header with an error
            // string and a data array.
            if(resp.getFuncId() == 997)
            {
                byte data[] = resp.getPendingData();
                if(data != null)
                {
                    String s = new String(data, "utf-8");
                    JSONObject header = (new JSONArray(s)).getJSONObject(0).getJSONObject("header");
                    // Any error value other than "0" shows the resource message and returns
                    // without touching the existing codes.
                    if(header != null && !"0".equals(header.getString("error")))
                    {
                        String message = getResources().getString(0x7f0901ed);
                        Toast.makeText(this, message, 0).show();
                        return;
                    } else
                    {
                        JSONArray dataArray = (new JSONArray(s)).getJSONObject(0).getJSONArray("data");
                        if(dataArray != null)
                        {
                            if(items == null)
                            {
                                items = new ArrayList<DZLHItem>();
                            }
                            // Both lists are cleared and refilled together, so index i in
                            // stockCodes and items refers to the same entry, which the sszt column
                            // loop below relies on.
                            items.clear();
                            if(stockCodes == null)
                                stockCodes = new Vector<String>();
                            stockCodes.clear();
                            for(int i = 0; i < dataArray.length(); i++)
                            {
                                JSONObject entry = dataArray.getJSONObject(i);
                                String id = entry.getString("stockcode");
                                String name = entry.getString("stockname");
                                String sszt = entry.getString("sszt");
                                stockCodes.add(id);
                                DZLHItem item = new DZLHItem(id, name, sszt);
                                items.add(item);
                            }

                            // Passes keepExisting as true here, while reloadWithLoading passes
                            // false.
                            requestStockPage(true);
                        } else
                        {
                            String message = getResources().getString(0x7f0901ed);
                            Toast.makeText(this, message, 0).show();
                        }
                    }
                }
            }
            // This check is separate from the 997 branch, so a response carrying both parts is
            // handled in one call.
            if(resp.getResponse(2955) != null)
            {
                decodeStockData(resp);
                // Column 3 is overwritten with each item's sszt value. The min bound stops at
                // whichever of items or cellTexts is shorter, for example 118 rows for 120 items.
                for(int i = 0; i < Math.min(items.size(), cellTexts.length); i++)
                {
                    cellTexts[i][3] = items.get(i).getSszt();
                    cellColors[i][3] = -25600;
                }

                // refreshMode is 0 when the window start has not moved and the table already has
                // rows, and 1 otherwise; addRows receives it.
                boolean shouldSetData = startIndex == lastStartIndex && table.getRowCount() > 0;
                refreshMode = shouldSetData ? 0 : 1;
                table.setBaseRow(startIndex);
                if(needsRefresh)
                {
                    table.addRows(refreshMode, cellTexts, cellColors);
                    needsRefresh = false;
                }
                table.clearLoading();
                // After the rows are added, a forward move shifts rows up only once the table
                // holds 50 or more, and a backward move always shifts them down.
                if(startIndex != lastStartIndex)
                    if(startIndex > lastStartIndex)
                    {
                        int rowCount = table.getRowCount();
                        if(rowCount >= 50)
                            table.shiftUpRows();
                    } else
                    {
                        table.shiftDownRows();
                    }
                // Recorded so the next reply compares against this start.
                lastStartIndex = startIndex;
            }
        }
        catch(Exception e)
        {
            // A parse or decode failure only clears the loading indicator and logs the stack
            // trace; the cell arrays keep their last contents.
            table.clearLoading();
            e.printStackTrace();
        }
    }

    /**
     * Tapping the sorted column again while sortOrder is 0 switches it to 1. Any other tap,
     * including a third tap on the same column, resets it to 0. Paging and scroll are then reset
     * and all batches are requested again.
     */
    @Override
    public final void onItemChanged(int index)
    {
        Logger2.log((new StringBuilder("seqtable id = ")).append(index).toString());
        if(index == selectedIndex && sortOrder == 0)
        {
            sortOrder = 1;
        } else
        {
            sortOrder = 0;
        }
        selectedIndex = index;
        startIndex = 0;
        lastStartIndex = 0;
        pageSize = AppGlobals.defaultPageSize;
        table.resetScrollY();
        table.clearRows();
        table.setSortMode(sortOrder);
        requestStockPage(true);
    }

    @Override
    public final void onMenuItemSelected(int id)
    {
    }

    /**
     * Counter 2 pages backward and counter 3 pages forward. Both drop the pending request and use
     * a page of 10 rows.
     */
    @Override
    public final void onHeartbeatTick(int counter)
    {
        if(counter == 2)
        {
            if(startIndex != 0)
            {
                // The pending request is removed before the new page is requested.
                Request2 pending = pendingRequest;
                removeRequest(pending);
                pageSize = 10;
                int firstRow = table.getFirstRow();
                int newStart = firstRow - pageSize;
                // The start is clamped at 0: a first row of 25 gives start 15, and a first row of
                // 5 gives 0.
                startIndex = newStart > 0 ? newStart : 0;
                requestStockPage(false);
            }
        } else
        if(counter == 3 && table.getRows() != null && table.hasMoreRows())
        {
            Request2 pending = pendingRequest;
            removeRequest(pending);
            int seqNum = table.getLastRow();
            startIndex = seqNum + 1;
            pageSize = 10;
            requestStockPage(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        // Android reports portrait as 1 and landscape as 2, so orientationMode is 0 in portrait
        // and 1 in landscape.
        orientationMode = config.orientation - 1;
        Logger2.log((new StringBuilder("orientation = ")).append(orientationMode).toString());
        initScreenMetrics();
        onPreInit();
        hidePopup();
        int orientation = config.orientation;
        // The bottom button is VISIBLE (0) only in portrait and GONE (8) otherwise.
        if(orientation == 1)
        {
            bottomButton.setVisibility(0);
        } else
        {
            bottomButton.setVisibility(8);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused)
    {
        // Sizing runs once, on the first gain of focus, when screen metrics are known; firstFocus
        // is cleared at the end.
        if(focused && firstFocus)
        {
            if(AppGlobals.taskBarHeight == 0)
            {
                // The task bar height is the button height scaled by wideScale plus 4. It is
                // computed only while still 0 and then shared through AppGlobals.
                AppGlobals.taskBarHeight = (int)((float)AppGlobals.taskBarButton.height * AppGlobals.wideScale) + 4;
            }
            // The table height is the screen minus the title, bottom and task bars: 800 − 50 − 60
            // − 70 gives 620.
            if(orientationMode == 0)
                AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, (AppGlobals.screenHeight - AppGlobals.bottomBarHeight) - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight);
            else
                AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, (AppGlobals.screenHeight - AppGlobals.titleBarHeight) - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight);
            // The dropdown area sits directly under the table and is layoutPercent × 30 / 100
            // high, so 20 gives 6.
            AppGlobals.dropdownRect = new Rect2(0, AppGlobals.titleBarHeight + AppGlobals.tableRect.height, AppGlobals.screenWidth, (AppGlobals.layoutPercent * 30) / 100);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
            lp.setMargins(AppGlobals.tableRect.x, 0, 0, 0);
            table.setLayoutParams(lp);
            table.setViewRect(AppGlobals.tableRect);
            table.updateLayout();
            table.updateScrollRange();
            firstFocus = false;
        }
    }

    /**
     * Opens the minute screen for the selected row. rowIndex must lie inside rowKeys; the code
     * comes from rowKeys and the name from the row's first cell. The full key list and the index
     * are copied into AppGlobals before the screen opens.
     */
    @Override
    public final void prepareData() {
		Vector<String> rowKeys = table.getRowKeys();
		if (rowKeys != null) {
			int rowIndex = this.table.getSelectedRow();
			int rowCount = rowKeys.size();
			if ((rowIndex < 0) || (rowIndex >= rowCount))
				return;
			String stockCode = (String) rowKeys.elementAt(rowIndex);
			@SuppressWarnings("unchecked")
			Vector<String[]> rows = this.table.getRows();
			String[] row = rows.elementAt(rowIndex);
			String stockName = row[0];
			AppGlobals.selectedStockIndex = rowIndex;
			AppGlobals.stockCodeList = new String[rowCount];
			for (int i = 0; i < rowKeys.size(); i++) {
				AppGlobals.stockCodeList[i] = ((String) rowKeys.elementAt(i));
			}
			Bundle bundle = new Bundle();
			bundle.putString("code", stockCode);
			bundle.putString("name", stockName);
			openScreenWithExtras(MinuteScreen.class, bundle);
			MinuteScreen.reserved();
		}
	}

    private final String dataUrl;
    protected int funcId;
    protected int funcParam;
    /**
     * Codes in the order of the JSON list; batch offsets and row indexes in the cell arrays refer
     * to positions in this vector.
     */
    protected Vector<String> stockCodes;
    private RelativeLayout rootLayout;
    private CustomTitle title;
    private LinearLayout marketLayout;
    private TaskBar taskBar;
    private BottomButton bottomButton;
    protected TableLayout table;
    /**
     * Parallel to stockCodes and supplies each row's sszt value.
     */
    private ArrayList<DZLHItem> items;
    protected String columnNames[];
    protected boolean columnChecked[];
    protected int columnTypes[];
    protected int selectedIndex;
    /**
     * Holds 0 or 1, toggled by onItemChanged and passed to the table's sort mode.
     */
    protected byte sortOrder;
    protected int refreshMode;
    /**
     * Window start moved by heartbeat paging; handleData compares it with lastStartIndex to decide
     * row shifts.
     */
    protected int startIndex;
    protected int lastStartIndex;
    protected int itemCount;
    /**
     * Third header value of a 2955 reply, passed to table.setTotalRows.
     */
    protected int serverFlag;
    protected int pageSize;
    /**
     * When false, requestStockPage sends nothing and decodeStockData keeps offset 0.
     */
    protected boolean usesPaging;
    /**
     * One row per code position and one column per title; decodeStockData rebuilds it when the
     * size changes.
     */
    protected String cellTexts[][];
    protected int cellColors[][];
    protected int itemConfigs[];
    protected boolean itemLoanable[];
    protected int itemTypes[];
    private boolean firstFocus;
    /**
     * Set after decoding and cleared once addRows has taken the rows.
     */
    protected boolean needsRefresh;
}
