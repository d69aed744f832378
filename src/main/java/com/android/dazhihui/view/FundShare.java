/*
 * Shows a paged table of rows decoded from binary server replies, with a task bar for jumping to
 * other screens. initViews sets up the TableLayout from shared AppGlobals geometry and sends
 * request 2313 with the code from the intent extras. handleData then decodes whichever of several
 * reply ids are present into parallel text and colour arrays and hands them to the table.
 * pageIndex and lastPageIndex are shared by every reply block and decide whether new rows replace
 * or extend the table and which way it shifts. On rotation, onConfigurationChanged reruns
 * onPostInit to recompute the shared table rectangle and then reapplies it.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.RelativeLayout;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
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

public class FundShare extends WindowsManager
{
    private BottomButton bottomButton;
    private Rect2 bottomRect;
    private DropdownPopup dataHandler;
    private int[] dataIds;
    private boolean layoutReady;
    private String[] labels;
    /**
     * Page whose rows the table last received. Each reply block compares it with pageIndex to
     * choose the addRows flag and the shift direction, then sets it to pageIndex.
     */
    private int lastPageIndex;
    private byte mode;
    /**
     * Page the table is positioned at. It is passed to setBaseRow, and in the paged blocks it
     * grows the row arrays by one when it is above zero.
     */
    private int pageIndex;
    /**
     * Taken from AppGlobals.defaultPageSize in initViews. In the 2313, 2314 and 2312 handlers, a
     * row count equal to it marks a full page.
     */
    private int pageSize;
    /**
     * Starts null and is built in initViews; showPopup hands it to setPopupConfig, so a popup
     * shown before initViews gets null.
     */
    private MenuIconAdapter queryRequest;
    private TableLayout tableLayout;
    private TaskBar taskBar;
    private int[] trendIds;
    
    public FundShare()
    {
        this.queryRequest = null;
        this.labels = null;
        this.dataIds = new int[] { 2612, 2614, 2615, 2616 };
        this.trendIds = new int[] { 2611, 2613 };
        this.mode = 0;
        this.pageIndex = 0;
        this.lastPageIndex = 0;
    }
    
    @Override
    public final void buildMenu(final Menu menu) {
    }
    
    /**
     * Checks the response for ids 2300, 2301, 2313, 2314, 2312 and 2310 in that order and decodes
     * each one present, so one response can update the table several times. Each table block sets
     * lastPageIndex to pageIndex, so a later block in the same call sees the pages equal and, if
     * rows exist, passes 0 rather than 1 to addRows. The string and int arrays are parallel: text
     * and a colour value for each cell.
     */
    @Override
    public final void handleData(final Response response) {
        try {
            byte[] response2 = response.getResponse(2300);
            if (response2 != null) {
                final PacketReader packetReader = new PacketReader(response2);
                // Layout is a row count, then the records, then a trailing short used as the
                // table's total row count.
                final int count = packetReader.readShort();
                // Cells are written up to column 6, so there must be at least seven column titles.
                // With fewer, the write throws and the catch block ends the load.
                final int columnCount = this.tableLayout.getColumnTitles().length;
                final String[][] array = new String[count][columnCount];
                final int[][] array2 = new int[count][columnCount];
                for (int i = count - 1; i >= 0; --i) {
                    // Maps the descending loop index to rows in reading order. With count 3, i =
                    // 2, 1, 0 gives n = 0, 1, 2, so the first record read fills row 0.
                    final int n = 0 + Math.abs(i - (count - 1));
                    // The first string of each record is kept for column 6; the second goes to
                    // column 0.
                    final String string = packetReader.readString();
                    array[n][0] = packetReader.readString();
                    array2[n][0] = -25600;
                    // The byte is the decimal count for every formatPrice call in this record. The
                    // two ints drive the price, the colour and the change percent, and the second
                    // is also shown in column 5.
                    final int byte1 = packetReader.readByte();
                    final int intLE = packetReader.readIntLE();
                    final int intLE2 = packetReader.readIntLE();
                    array[n][1] = NumberFormatter.formatPrice(intLE, byte1);
                    // Column 2 copies this colour below, so the price and the change percent
                    // always share one colour.
                    array2[n][1] = NumberFormatter.upDownColor(intLE, intLE2);
                    array[n][2] = NumberFormatter.formatChangePercent(intLE, intLE2);
                    array2[n][2] = array2[n][1];
                    array[n][3] = NumberFormatter.formatPrice(packetReader.readIntLE(), byte1);
                    array2[n][3] = -1;
                    array[n][4] = String.valueOf(packetReader.readIntLE());
                    array2[n][4] = -1;
                    array[n][5] = NumberFormatter.formatPrice(intLE2, byte1);
                    array2[n][5] = -1;
                    array[n][6] = string;
                    array2[n][6] = -256;
                }
                // Read only after all records, so the total is correct only when every record
                // above consumed exactly its own bytes.
                final int count2 = packetReader.readShort();
                final int pageIndex = this.pageIndex;
                TableLayout.noOp();
                this.tableLayout.setTotalRows(count2);
                this.tableLayout.setBaseRow(this.pageIndex);
                int b;
                // The flag is 0 when the table already holds rows for the same page, and 1 on a
                // page change or when the table is empty.
                if (this.pageIndex == this.lastPageIndex && this.tableLayout.getRowCount() > 0) {
                    b = 0;
                }
                else {
                    b = 1;
                }
                this.tableLayout.addRows(b, array, array2);
                this.tableLayout.clearLoading();
                // On a forward page change, rows shift up only once the table holds at least 50
                // rows. On a backward change they always shift down. An unchanged page causes no
                // shift.
                if (this.pageIndex != this.lastPageIndex) {
                    if (this.pageIndex > this.lastPageIndex) {
                        if (this.tableLayout.getRowCount() >= 50) {
                            this.tableLayout.shiftUpRows();
                        }
                    }
                    else {
                        this.tableLayout.shiftDownRows();
                    }
                }
                // Recording the page here makes a repeat delivery for the same page take the 0
                // branch above.
                this.lastPageIndex = this.pageIndex;
            }
            // Same flow as 2300, but with four ints per record and no derived colour. Column 5
            // takes the int read after the four, and column 4 takes the fourth, so columns are not
            // filled in read order.
            response2 = response.getResponse(2301);
            if (response2 != null) {
                final PacketReader packetReader2 = new PacketReader(response2);
                final int count3 = packetReader2.readShort();
                final int columnCount = this.tableLayout.getColumnTitles().length;
                final String[][] array3 = new String[count3][columnCount];
                final int[][] array4 = new int[count3][columnCount];
                for (int j = count3 - 1; j >= 0; --j) {
                    final int n2 = 0 + Math.abs(j - (count3 - 1));
                    final String string2 = packetReader2.readString();
                    array3[n2][0] = packetReader2.readString();
                    array4[n2][0] = -25600;
                    final int byte2 = packetReader2.readByte();
                    final int intLE3 = packetReader2.readIntLE();
                    final int intLE4 = packetReader2.readIntLE();
                    final int intLE5 = packetReader2.readIntLE();
                    final int intLE6 = packetReader2.readIntLE();
                    array3[n2][1] = NumberFormatter.formatPrice(intLE3, byte2);
                    array4[n2][1] = -1;
                    array3[n2][2] = NumberFormatter.formatPrice(intLE4, byte2);
                    array4[n2][2] = -1;
                    array3[n2][3] = NumberFormatter.formatPrice(intLE5, byte2);
                    array4[n2][3] = -1;
                    array3[n2][5] = String.valueOf(packetReader2.readIntLE());
                    array4[n2][5] = -1;
                    array3[n2][4] = NumberFormatter.formatPrice(intLE6, byte2);
                    array4[n2][4] = -1;
                    array3[n2][6] = string2;
                    array4[n2][6] = -256;
                }
                final int count4 = packetReader2.readShort();
                final int pageIndex2 = this.pageIndex;
                TableLayout.noOp();
                this.tableLayout.setTotalRows(count4);
                this.tableLayout.setBaseRow(this.pageIndex);
                int b2;
                if (this.pageIndex == this.lastPageIndex && this.tableLayout.getRowCount() > 0) {
                    b2 = 0;
                }
                else {
                    b2 = 1;
                }
                this.tableLayout.addRows(b2, array3, array4);
                this.tableLayout.clearLoading();
                if (this.pageIndex != this.lastPageIndex) {
                    if (this.pageIndex > this.lastPageIndex) {
                        if (this.tableLayout.getRowCount() >= 50) {
                            this.tableLayout.shiftUpRows();
                        }
                    }
                    else {
                        this.tableLayout.shiftDownRows();
                    }
                }
                this.lastPageIndex = this.pageIndex;
            }
            // This is also the id initViews requests, so the screen's first data arrives through
            // this block. setTotalRows gets the record count itself, because no trailing total is
            // read.
            response2 = response.getResponse(2313);
            if (response2 != null) {
                final PacketReader packetReader3 = new PacketReader(response2);
                final int n3 = packetReader3.readShort();
                // the table gets extra rows when a full page arrived or when not on the first page
                int n4;
                if (n3 == this.pageSize) {
                    n4 = n3 + 1;
                }
                else {
                    n4 = n3;
                }
                if (this.pageIndex > 0) {
                    ++n4;
                }
                TableLayout.noOp();
                this.tableLayout.setTotalRows(n3);
                final int columnCount = this.tableLayout.getColumnTitles().length;
                // Arrays are sized n4, but only the first n3 rows are filled. With pageSize 20, a
                // full page of 20 and pageIndex 1, n4 is 22, and rows 20 and 21 keep null text and
                // 0 colour values.
                final String[][] array5 = new String[n4][columnCount];
                final int[][] array6 = new int[n4][columnCount];
                for (int k = n3 - 1; k >= 0; --k) {
                    final int n5 = 0 + Math.abs(k - (n3 - 1));
                    final int intLE7 = packetReader3.readIntLE();
                    final int intLE8 = packetReader3.readIntLE();
                    final int intLE9 = packetReader3.readIntLE();
                    final int intLE10 = packetReader3.readIntLE();
                    array5[n5][0] = String.valueOf(intLE7);
                    array6[n5][0] = -1;
                    array5[n5][1] = String.valueOf(intLE8);
                    array6[n5][1] = -1;
                    array5[n5][2] = String.valueOf(intLE9);
                    array6[n5][2] = -1;
                    array5[n5][3] = String.valueOf(intLE10);
                    array6[n5][3] = -1;
                    // With second, third and fourth ints of 100, 30 and 10, column 4 shows 120
                    // (100 + 30 - 10) and column 5 shows 20 (30 - 10). These are int sums and wrap
                    // on overflow. Column 6 is never filled in this block.
                    array5[n5][4] = String.valueOf(intLE8 + intLE9 - intLE10);
                    array6[n5][4] = -1;
                    array5[n5][5] = String.valueOf(intLE9 - intLE10);
                    array6[n5][5] = -1;
                }
                // Unlike the 2300 and 2301 blocks, the paged blocks never shift rows after adding
                // them.
                this.tableLayout.setBaseRow(this.pageIndex);
                int b3;
                if (this.pageIndex == this.lastPageIndex && this.tableLayout.getRowCount() > 0) {
                    b3 = 0;
                }
                else {
                    b3 = 1;
                }
                this.tableLayout.addRows(b3, array5, array6);
                this.tableLayout.clearLoading();
                this.lastPageIndex = this.pageIndex;
            }
            // Five ints per record. Columns 0 to 3 and 5 show raw values, and columns 4 and 6 show
            // the fourth and fifth ints each against their sum; values 30 and 70 give
            // formatRatio(30, 100) and formatRatio(70, 100).
            response2 = response.getResponse(2314);
            if (response2 != null) {
                final PacketReader packetReader4 = new PacketReader(response2);
                final int n6 = packetReader4.readShort();
                int n7;
                if (n6 == this.pageSize) {
                    n7 = n6 + 1;
                }
                else {
                    n7 = n6;
                }
                if (this.pageIndex > 0) {
                    ++n7;
                }
                TableLayout.noOp();
                this.tableLayout.setTotalRows(n6);
                final int columnCount = this.tableLayout.getColumnTitles().length;
                final String[][] array7 = new String[n7][columnCount];
                final int[][] array8 = new int[n7][columnCount];
                for (int l = n6 - 1; l >= 0; --l) {
                    final int n8 = 0 + Math.abs(l - (n6 - 1));
                    final int intLE11 = packetReader4.readIntLE();
                    final int intLE12 = packetReader4.readIntLE();
                    final int intLE13 = packetReader4.readIntLE();
                    final int intLE14 = packetReader4.readIntLE();
                    final int intLE15 = packetReader4.readIntLE();
                    array7[n8][0] = String.valueOf(intLE11);
                    array8[n8][0] = -1;
                    array7[n8][1] = String.valueOf(intLE12);
                    array8[n8][1] = -1;
                    array7[n8][2] = String.valueOf(intLE13);
                    array8[n8][2] = -1;
                    array7[n8][3] = String.valueOf(intLE14);
                    array8[n8][3] = -1;
                    array7[n8][4] = NumberFormatter.formatRatio(intLE14, intLE14 + intLE15);
                    array8[n8][4] = -1;
                    array7[n8][5] = String.valueOf(intLE15);
                    array8[n8][5] = -1;
                    array7[n8][6] = NumberFormatter.formatRatio(intLE15, intLE14 + intLE15);
                    array8[n8][6] = -1;
                }
                this.tableLayout.setBaseRow(this.pageIndex);
                int b4;
                if (this.pageIndex == this.lastPageIndex && this.tableLayout.getRowCount() > 0) {
                    b4 = 0;
                }
                else {
                    b4 = 1;
                }
                this.tableLayout.addRows(b4, array7, array8);
                this.tableLayout.clearLoading();
                this.lastPageIndex = this.pageIndex;
            }
            // Each record starts with two strings, the first shown in column 6 and the second in
            // column 0, followed by four ints.
            response2 = response.getResponse(2312);
            if (response2 != null) {
                final PacketReader packetReader5 = new PacketReader(response2);
                final int n9 = packetReader5.readShort();
                int n10;
                if (n9 == this.pageSize) {
                    n10 = n9 + 1;
                }
                else {
                    n10 = n9;
                }
                if (this.pageIndex > 0) {
                    ++n10;
                }
                TableLayout.noOp();
                this.tableLayout.setTotalRows(n9);
                final int columnCount = this.tableLayout.getColumnTitles().length;
                final String[][] array9 = new String[n10][columnCount];
                final int[][] array10 = new int[n10][columnCount];
                for (int n11 = n9 - 1; n11 >= 0; --n11) {
                    final int n12 = 0 + Math.abs(n11 - (n9 - 1));
                    array9[n12][6] = packetReader5.readString();
                    array10[n12][6] = -1;
                    array9[n12][0] = packetReader5.readString();
                    array10[n12][0] = -25600;
                    final int intLE16 = packetReader5.readIntLE();
                    final int intLE17 = packetReader5.readIntLE();
                    final int intLE18 = packetReader5.readIntLE();
                    final int intLE19 = packetReader5.readIntLE();
                    // Column 1 shows the second int and column 4 the first. Column 5 is the change
                    // of the second against the first. The third and fourth ints are formatted
                    // with two decimals and given a percent sign.
                    array9[n12][1] = String.valueOf(intLE17);
                    array10[n12][1] = -1;
                    array9[n12][2] = NumberFormatter.formatPrice(intLE18, 2) + "%";
                    array10[n12][2] = -1;
                    array9[n12][3] = NumberFormatter.formatPrice(intLE19, 2) + "%";
                    array10[n12][3] = -1;
                    array9[n12][4] = String.valueOf(intLE16);
                    array10[n12][4] = -1;
                    array9[n12][5] = NumberFormatter.formatChangePercent(intLE17, intLE16);
                    array10[n12][5] = -1;
                }
                this.tableLayout.setBaseRow(this.pageIndex);
                int b5;
                if (this.pageIndex == this.lastPageIndex && this.tableLayout.getRowCount() > 0) {
                    b5 = 0;
                }
                else {
                    b5 = 1;
                }
                this.tableLayout.addRows(b5, array9, array10);
                this.tableLayout.clearLoading();
                this.lastPageIndex = this.pageIndex;
            }
            response2 = response.getResponse(2310);
            if (response2 != null) {
                // header fields are read but not shown
                final PacketReader packetReader6 = new PacketReader(response2);
                packetReader6.readString();
                packetReader6.readString();
                packetReader6.readByte();
                packetReader6.readByte();
                // The 2311 payload is fetched and dropped, so neither id changes the table.
                response.getResponse(2311);
            }
        }
        catch (Exception ex) {
            // Any decoding error lands here, including a short payload or too few columns. The
            // pages are marked equal and the loading state is cleared so the table is not left
            // waiting. Rows added by earlier blocks in the same call remain.
            ex.printStackTrace();
            this.lastPageIndex = this.pageIndex;
            this.tableLayout.clearLoading();
        }
    }
    
    @Override
    public final void onTimer() {
    }
    
    /**
     * tableLayout and pageSize are set before the request is sent, because handleData reads both
     * when the reply arrives.
     */
    @Override
    public final void initViews() {
        final Bundle extras = this.getIntent().getExtras();
        // Without extras, the title and subtitle keep their earlier values, and the request below
        // writes that title.
        if (extras != null) {
            this.titleText = extras.getString("code");
            this.subtitle = extras.getString("name");
        }
        this.queryRequest = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
        // Screen id is sent with the request and checked in onConfigurationChanged, where 2614
        // takes the tableRect branch.
        this.screenId = 2614;
        this.setContentView(2130903271);
        this.setFatherLayout(this.findViewById(2131494133));
        this.taskBar = (TaskBar)this.findViewById(2131493256);
        this.tableLayout = (TableLayout)this.findViewById(2131494134);
        // Built from AppGlobals.tableRect as it stands now; onPostInit recomputes it on rotation.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
        layoutParams.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
        this.layoutReady = true;
        // Column titles come from a string array resource, and the first title also becomes the
        // table title.
        final String[] stringArray = this.getResources().getStringArray(2131099668);
        this.tableLayout.setColumnTitles(stringArray);
        this.tableLayout.setRowMarked((boolean[])null);
        this.tableLayout.setClickedColumn(0);
        this.tableLayout.setLayoutParams(layoutParams);
        this.tableLayout.setTitle(stringArray[0]);
        this.tableLayout.setKeepAll(true);
        this.tableLayout.setStarEnabled(false);
        this.pageSize = AppGlobals.defaultPageSize;
        this.bottomButton = (BottomButton)this.findViewById(2131493255);
        this.taskBar.setSelectedIndex(-1);
        this.taskBar.setMode(5);
        // Any orientation other than portrait hides the bottom button and the task bar (4 is
        // View.INVISIBLE). This matches the landscape rects in onPostInit, which leave no room for
        // them.
        if (this.orientationMode != 0) {
            this.bottomButton.setVisibility(4);
            this.taskBar.setVisibility(4);
        }
        // Request 2313 carries the title string, and its reply is decoded by the 2313 block of
        // handleData. The frame is closed after the send call.
        final RequestFrame requestFrame = new RequestFrame(2313);
        requestFrame.writeString(this.titleText);
        this.sendRequestAsync(new Request2(requestFrame, this.screenId), true);
        requestFrame.close();
    }
    
    /**
     * Metrics and rects are recomputed first, then visibility is set and the new rect is applied.
     * The layout params below read the rects that onPostInit has just written.
     */
    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // ORIENTATION_PORTRAIT is 1 and ORIENTATION_LANDSCAPE is 2, so portrait becomes 0 and
        // landscape 1, the values that onPostInit and initViews test.
        this.orientationMode = configuration.orientation - 1;
        Logger2.log("orientation = " + this.orientationMode);
        this.initScreenMetrics();
        this.onPreInit();
        this.onPostInit();
        this.hidePopup();
        if (configuration.orientation == 1) {
            this.bottomButton.setVisibility(0);
            this.taskBar.setVisibility(0);
        }
        else {
            this.bottomButton.setVisibility(4);
            this.taskBar.setVisibility(4);
        }
        // Screen 2611 keeps its layout. 2601 and 2602 use bottomRect, and every other id,
        // including the 2614 set in initViews, uses the shared tableRect.
        if (this.screenId != 2611) {
            RelativeLayout.LayoutParams layoutParams;
            if (this.screenId == 2601 || this.screenId == 2602) {
                layoutParams = new RelativeLayout.LayoutParams(this.bottomRect.width, this.bottomRect.height);
                layoutParams.setMargins(this.bottomRect.x, this.bottomRect.y, 0, 0);
                this.tableLayout.setViewRect(this.bottomRect);
            }
            else {
                layoutParams = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
                layoutParams.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
                this.tableLayout.setViewRect(AppGlobals.tableRect);
            }
            this.tableLayout.setLayoutParams(layoutParams);
            // Scroll is reset before the layout and scroll range are recomputed for the new size.
            this.tableLayout.resetScrollY();
            this.tableLayout.updateLayout();
            this.tableLayout.updateScrollRange();
            // Guarded because dataHandler starts null.
            if (this.dataHandler != null) {
                this.dataHandler.layoutAt(AppGlobals.dropdownRect);
            }
        }
    }
    
    /**
     * Menu key 82 opens the popup and search key 84 opens the search screen. Every path returns
     * false, so no key is reported as consumed.
     */
    @Override
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        switch (n) {
            case 82: {
                this.showPopup();
                return false;
            }
            case 84: {
                this.openScreen(SearchStockScreen.class);
                return false;
            }
        }
        return false;
    }
    
    @Override
    public final void onMenuItemSelected(final int cursorIndex) {
    }
    
    /**
     * Maps the task bar index to another screen. Each branch finishes other activities and opens
     * its target with a screenId extra. Index 3 proceeds only when Logger2.checkAccess(1, this)
     * allows it and otherwise does nothing. Index 5 shows dialog 0, and other indices are ignored.
     */
    @Override
    public final void onPageChanged(final int n) {
        switch (n) {
            case 0: {
                final Bundle bundle = new Bundle();
                bundle.putInt("screenId", 1110);
                this.finishOtherActivities();
                this.openScreenWithExtras(StockListScreen.class, bundle);
                return;
            }
            case 1: {
                final Bundle bundle2 = new Bundle();
                bundle2.putInt("screenId", 4100);
                this.finishOtherActivities();
                this.openScreenWithExtras(FutruesScreen.class, bundle2);
                return;
            }
            case 2: {
                final Bundle bundle3 = new Bundle();
                bundle3.putInt("screenId", 2601);
                bundle3.putBoolean("isStock", true);
                this.finishOtherActivities();
                this.openScreenWithExtras(FundListScreen.class, bundle3);
                return;
            }
            case 3: {
                if (Logger2.checkAccess(1, this)) {
                    this.finishOtherActivities();
                    final Bundle bundle4 = new Bundle();
                    bundle4.putInt("screenId", 20109);
                    this.openScreenWithExtras(WorldMarketScreen.class, bundle4);
                    return;
                }
                break;
            }
            case 4: {
                this.finishOtherActivities();
                final Bundle bundle5 = new Bundle();
                bundle5.putInt("screenId", 20013);
                this.openScreenWithExtras(BondScreen.class, bundle5);
                return;
            }
            case 5: {
                this.showDialog(0);
            }
            default: {}
        }
    }
    
    /**
     * Recomputes the shared AppGlobals.tableRect and this screen's bottomRect from screen metrics.
     * tableRect is static, so every other reader sees the new value too.
     */
    @Override
    public final void onPostInit() {
        // Computed once and then cached; a button height of 40 at wideScale 1.5 gives 64.
        if (AppGlobals.taskBarHeight == 0) {
            AppGlobals.taskBarHeight = (int)(AppGlobals.taskBarButton.height * AppGlobals.wideScale) + 4;
        }
        if (this.orientationMode == 0) {
            // Portrait subtracts the bottom bar, task bar, title bar and tab heights; 800 - 50 -
            // 64 - 40 - 46 leaves 600 for the table.
            AppGlobals.tableRect = new Rect2(0, 0, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight - FundTabHost.tabHeight);
            // bottomRect starts below the title bar and also gives up layoutPercent * 30 / 100
            // using integer division, so a layoutPercent of 100 removes 30.
            this.bottomRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight - AppGlobals.layoutPercent * 30 / 100);
        }
        else {
            // Landscape leaves out the bottom bar and task bar, which initViews and
            // onConfigurationChanged hide in that orientation.
            AppGlobals.tableRect = new Rect2(0, 0, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.titleBarHeight - FundTabHost.tabHeight);
            this.bottomRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.titleBarHeight - AppGlobals.layoutPercent * 30 / 100);
        }
    }
    
    /**
     * Saves screenId under the same key used in the extras when opening other screens.
     */
    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("screenId", this.screenId);
    }
    
    @Override
    public final void handleException(final Exception ex) {
    }
    
    @Override
    public final void releaseResources() {
    }
    
    /**
     * The popup is as wide as the screen and two menu-item heights tall, and shows the adapter
     * built in initViews. The config is set before the base class shows it.
     */
    @Override
    public final void showPopup() {
        this.setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, this.queryRequest);
        super.showPopup();
    }
}
