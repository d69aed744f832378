/*
 * Shows one code's data in a scrolling table: initViews takes the "code" and "name" extras, sets
 * up the table and task bar, and sends a 2312 request carrying the code. handleData decodes each
 * section of the reply that is present (2300, 2301, 2313, 2314, 2312) into grids of cell text and
 * cell colours and hands them to the TableLayout. pageIndex and lastPageIndex are shared between
 * onHeartbeatTick, which moves pageIndex, and handleData, which compares the two to decide how
 * rows are added and shifted. onPostInit writes the shared AppGlobals.tableRect that initViews and
 * onConfigurationChanged use to size the table. onPageChanged opens other market screens from the
 * task bar.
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

import java.lang.reflect.Array;

public class FundHold extends WindowsManager
{
  private BottomButton bottomButton;
  /**
   * Only read in onConfigurationChanged, where it is re-laid out at AppGlobals.dropdownRect when
   * it is not null.
   */
  private DropdownPopup controller;
  private TableLayout tableLayout;
  /**
   * Table area that starts below the title bar, rebuilt by onPostInit for each orientation;
   * onConfigurationChanged uses it only when screenId is 2601 or 2602.
   */
  private Rect2 tableRect;
  private TaskBar taskBar;
  /**
   * Menu adapter built in initViews and passed to the popup by showPopup.
   */
  private MenuIconAdapter tableAdapter = null;
  private String[] tabTitles = null;
  private boolean hasTitle;
  private int[] holdRequestIds = { 2612, 2614, 2615, 2616 };
  private int[] otherRequestIds = { 2611, 2613 };
  private byte sortOrder = 0;
  /**
   * First row index of the page being shown or requested; onHeartbeatTick sets it and each table
   * section of handleData passes it to setBaseRow.
   */
  private int pageIndex = 0;
  /**
   * Value of pageIndex when the last response (or failure) was handled; handleData compares it
   * with pageIndex to tell whether a response belongs to a new page.
   */
  private int lastPageIndex = 0;
  /**
   * Rows per page. It starts at AppGlobals.defaultPageSize and becomes 10 once heartbeat paging runs.
   */
  private int pageSize;
  
  @Override
  public final void releaseResources() {}
  
  @Override
  public final void initViews()
  {
    // The extras may be missing; titleText and subtitle then keep whatever value they already
    // held.
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null)
    {
      this.titleText = localBundle.getString("code");
      this.subtitle = localBundle.getString("name");
    }
    this.tableAdapter = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
    this.screenId = 2613;
    setContentView(2130903271);
    setFatherLayout(findViewById(2131494133));
    this.taskBar = ((TaskBar)findViewById(2131493256));
    this.tableLayout = ((TableLayout)findViewById(2131494134));
    // Sized from the shared AppGlobals.tableRect, so onPostInit must already have set it for the
    // current orientation.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
    localLayoutParams.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
    this.hasTitle = true;
    // Table title is the name followed by a resource string in parentheses, e.g. "Name(text)".
    String str1 = this.subtitle + "(" + getString(2131296573) + ")";
    String[] arrayOfString1 = getResources().getStringArray(2131099667);
    this.tableLayout.setColumnTitles(arrayOfString1);
    this.tableLayout.setRowMarked((boolean[])null);
    this.tableLayout.setClickedColumn(0);
    this.tableLayout.setLayoutParams(localLayoutParams);
    this.tableLayout.setTitle(str1);
    this.tableLayout.setKeepAll(true);
    this.pageSize = AppGlobals.defaultPageSize;
    this.bottomButton = ((BottomButton)findViewById(2131493255));
    this.taskBar.setSelectedIndex(-1);
    this.taskBar.setMode(5);
    // Any mode other than 0 (portrait) hides the bottom button and task bar, matching what
    // onConfigurationChanged does on rotation.
    if (this.orientationMode != 0)
    {
      this.bottomButton.setVisibility(4);
      this.taskBar.setVisibility(4);
    }
    // Asks for the 2312 data of this code; the reply comes back through handleData, whose 2312
    // section fills the table.
    RequestFrame localRequestFrame = new RequestFrame(2312);
    localRequestFrame.writeString(this.titleText);
    sendRequestAsync(new Request2(localRequestFrame, this.screenId), true);
    // The frame is closed only after the request has been built from it and sent.
    localRequestFrame.close();
  }
  
  @Override
  public final void onTimer() {}
  
  /**
   * Decodes every table section present in one response, in the order 2300, 2301, 2313, 2314,
   * 2312, so a response carrying several sections updates the table once per section. Fields are
   * read in exact wire order; reordering any read, including those made inline inside an
   * assignment, misaligns every later field. A failure in any section jumps to the catch block,
   * and sections already applied stay in the table.
   */
  @Override
  public final void handleData(Response paramResponse)
  {
    try
    {
      byte[] arrayOfByte1 = paramResponse.getResponse(2300);
      if (arrayOfByte1 != null)
      {
        PacketReader localPacketReader1 = new PacketReader(arrayOfByte1);
        int i138 = localPacketReader1.readShort();
        int[] arrayOfInt2 = new int[2];
        arrayOfInt2[0] = i138;
        arrayOfInt2[1] = this.tableLayout.getColumnTitles().length;
        String[][] arrayOfString2 = (String[][])Array.newInstance(String.class, arrayOfInt2);
        int[] arrayOfInt3 = new int[2];
        arrayOfInt3[0] = i138;
        arrayOfInt3[1] = arrayOfInt2[1];
        int[][] arrayOfInt1 = (int[][])Array.newInstance(Integer.TYPE, arrayOfInt3);
        // Row index is |i140 - (n-1)|, which counts 0,1,...,n-1 as i140 runs down, so rows keep
        // wire order; with n=3, i140=2,1,0 fill rows 0,1,2.
        int i139 = i138 - 1;
        for (int i140 = i138 - 1; i140 >= 0; i140--)
        {
          // The first string of each record goes to the last column (6); the second goes to column
          // 0.
          String str1 = localPacketReader1.readString();
          arrayOfString2[(0 + Math.abs(i140 - i139))][0] = localPacketReader1.readString();
          arrayOfInt1[(0 + Math.abs(i140 - i139))][0] = -25600;
          int i141 = localPacketReader1.readByte();
          int i142 = localPacketReader1.readInt();
          int i143 = localPacketReader1.readInt();
          arrayOfString2[(0 + Math.abs(i140 - i139))][1] = NumberFormatter.formatPrice(i142, i141);
          arrayOfInt1[(0 + Math.abs(i140 - i139))][1] = NumberFormatter.upDownColor(i142, i143);
          arrayOfString2[(0 + Math.abs(i140 - i139))][2] = NumberFormatter.formatChangePercent(i142, i143);
          arrayOfInt1[(0 + Math.abs(i140 - i139))][2] = arrayOfInt1[(0 + Math.abs(i140 - i139))][1];
          // These two inline reads are the third and fourth ints of the record, after the two read
          // into i142 and i143.
          arrayOfString2[(0 + Math.abs(i140 - i139))][3] = NumberFormatter.formatPrice(localPacketReader1.readInt(), i141);
          arrayOfInt1[(0 + Math.abs(i140 - i139))][3] = -1;
          arrayOfString2[(0 + Math.abs(i140 - i139))][4] = String.valueOf(localPacketReader1.readInt());
          arrayOfInt1[(0 + Math.abs(i140 - i139))][4] = -1;
          arrayOfString2[(0 + Math.abs(i140 - i139))][5] = NumberFormatter.formatPrice(i143, i141);
          arrayOfInt1[(0 + Math.abs(i140 - i139))][5] = -1;
          arrayOfString2[(0 + Math.abs(i140 - i139))][6] = str1;
          arrayOfInt1[(0 + Math.abs(i140 - i139))][6] = -256;
        }
        // In this section the total row count follows the records, while sections 2313, 2314 and
        // 2312 read it before them.
        int i144 = localPacketReader1.readShort();
        int i145 = this.pageIndex;
        TableLayout.noOp();
        this.tableLayout.setTotalRows(i144);
        this.tableLayout.setBaseRow(this.pageIndex);
        int i146;
        // Flag is 1 when the page moved since the last response or the table has no rows yet, and
        // 0 when the same page is refreshed.
        if ((this.pageIndex != this.lastPageIndex) || (this.tableLayout.getRowCount() <= 0)) {
          i146 = 1;
        } else {
          i146 = 0;
        }
        this.tableLayout.addRows(i146, arrayOfString2, arrayOfInt1);
        this.tableLayout.clearLoading();
        // After a move to a later page, rows are shifted up only once the table holds 50 or more;
        // a move to an earlier page always shifts down.
        if (this.pageIndex != this.lastPageIndex)
        {
          if (this.pageIndex > this.lastPageIndex)
          {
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
      // Same layout and paging as 2300, but each record carries four ints after the decimal byte
      // plus a fifth read inline, and only columns 0 and 6 get their own colours.
      byte[] arrayOfByte2 = paramResponse.getResponse(2301);
      if (arrayOfByte2 != null)
      {
        PacketReader localPacketReader6 = new PacketReader(arrayOfByte2);
        int i137 = localPacketReader6.readShort();
        int[] arrayOfInt9 = new int[2];
        arrayOfInt9[0] = i137;
        arrayOfInt9[1] = this.tableLayout.getColumnTitles().length;
        String[][] arrayOfString11 = (String[][])Array.newInstance(String.class, arrayOfInt9);
        int[] arrayOfInt10 = new int[2];
        arrayOfInt10[0] = i137;
        arrayOfInt10[1] = arrayOfInt9[1];
        int[][] arrayOfInt8 = (int[][])Array.newInstance(Integer.TYPE, arrayOfInt10);
        int i250 = i137 - 1;
        for (int i251 = i137 - 1; i251 >= 0; i251--)
        {
          String str5 = localPacketReader6.readString();
          arrayOfString11[(0 + Math.abs(i251 - i250))][0] = localPacketReader6.readString();
          arrayOfInt8[(0 + Math.abs(i251 - i250))][0] = -25600;
          int i252 = localPacketReader6.readByte();
          int i253 = localPacketReader6.readInt();
          int i254 = localPacketReader6.readInt();
          int i255 = localPacketReader6.readInt();
          int i256 = localPacketReader6.readInt();
          arrayOfString11[(0 + Math.abs(i251 - i250))][1] = NumberFormatter.formatPrice(i253, i252);
          arrayOfInt8[(0 + Math.abs(i251 - i250))][1] = -1;
          arrayOfString11[(0 + Math.abs(i251 - i250))][2] = NumberFormatter.formatPrice(i254, i252);
          arrayOfInt8[(0 + Math.abs(i251 - i250))][2] = -1;
          arrayOfString11[(0 + Math.abs(i251 - i250))][3] = NumberFormatter.formatPrice(i255, i252);
          arrayOfInt8[(0 + Math.abs(i251 - i250))][3] = -1;
          // The fifth int lands in column 5 before column 4 is filled from the fourth, so column
          // order differs from read order.
          arrayOfString11[(0 + Math.abs(i251 - i250))][5] = String.valueOf(localPacketReader6.readInt());
          arrayOfInt8[(0 + Math.abs(i251 - i250))][5] = -1;
          arrayOfString11[(0 + Math.abs(i251 - i250))][4] = NumberFormatter.formatPrice(i256, i252);
          arrayOfInt8[(0 + Math.abs(i251 - i250))][4] = -1;
          arrayOfString11[(0 + Math.abs(i251 - i250))][6] = str5;
          arrayOfInt8[(0 + Math.abs(i251 - i250))][6] = -256;
        }
        int i257 = localPacketReader6.readShort();
        int i258 = this.pageIndex;
        TableLayout.noOp();
        this.tableLayout.setTotalRows(i257);
        this.tableLayout.setBaseRow(this.pageIndex);
        int i259;
        if ((this.pageIndex != this.lastPageIndex) || (this.tableLayout.getRowCount() <= 0)) {
          i259 = 1;
        } else {
          i259 = 0;
        }
        this.tableLayout.addRows(i259, arrayOfString11, arrayOfInt8);
        this.tableLayout.clearLoading();
        if (this.pageIndex != this.lastPageIndex)
        {
          if (this.pageIndex > this.lastPageIndex)
          {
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
      // Section without a name or decimal byte: each record is four plain ints. The count is read
      // first and set as the total before the rows are decoded.
      byte[] arrayOfByte3 = paramResponse.getResponse(2313);
      if (arrayOfByte3 != null)
      {
        PacketReader localPacketReader5 = new PacketReader(arrayOfByte3);
        int i128 = localPacketReader5.readShort();
        TableLayout localTableLayout17 = this.tableLayout;
        TableLayout.noOp();
        this.tableLayout.setTotalRows(i128);
        int[] arrayOfInt7 = new int[2];
        // Rows get one extra slot when the count equals pageSize and another when pageIndex > 0;
        // e.g. n=10, pageSize=10, pageIndex=20 gives 12 rows, and the loop fills only rows 0-9,
        // leaving the last two null.
        arrayOfInt7[0] = (i128 + (i128 == this.pageSize ? 1 : 0) + (this.pageIndex > 0 ? 1 : 0));
        arrayOfInt7[1] = this.tableLayout.getColumnTitles().length;
        String[][] arrayOfString10 = (String[][])Array.newInstance(String.class, arrayOfInt7);
        int[] arrayOfInt8 = new int[2];
        arrayOfInt8[0] = (i128 + (i128 == this.pageSize ? 1 : 0) + (this.pageIndex > 0 ? 1 : 0));
        arrayOfInt8[1] = arrayOfInt7[1];
        int[][] arrayOfInt6 = (int[][])Array.newInstance(Integer.TYPE, arrayOfInt8);
        int i225 = i128 - 1;
        for (int i226 = i128 - 1; i226 >= 0; i226--)
        {
          int i227 = localPacketReader5.readInt();
          int i228 = localPacketReader5.readInt();
          int i229 = localPacketReader5.readInt();
          int i230 = localPacketReader5.readInt();
          arrayOfString10[(0 + Math.abs(i226 - i225))][0] = String.valueOf(i227);
          arrayOfInt6[(0 + Math.abs(i226 - i225))][0] = -1;
          arrayOfString10[(0 + Math.abs(i226 - i225))][1] = String.valueOf(i228);
          arrayOfInt6[(0 + Math.abs(i226 - i225))][1] = -1;
          arrayOfString10[(0 + Math.abs(i226 - i225))][2] = String.valueOf(i229);
          arrayOfInt6[(0 + Math.abs(i226 - i225))][2] = -1;
          arrayOfString10[(0 + Math.abs(i226 - i225))][3] = String.valueOf(i230);
          arrayOfInt6[(0 + Math.abs(i226 - i225))][3] = -1;
          // Derived columns: column 4 is b+c-d and column 5 is c-d; with b=100, c=30, d=20 they
          // show 110 and 10. Only columns 0-5 are filled, and any further column stays null with
          // colour 0.
          arrayOfString10[(0 + Math.abs(i226 - i225))][4] = String.valueOf(i228 + i229 - i230);
          arrayOfInt6[(0 + Math.abs(i226 - i225))][4] = -1;
          arrayOfString10[(0 + Math.abs(i226 - i225))][5] = String.valueOf(i229 - i230);
          arrayOfInt6[(0 + Math.abs(i226 - i225))][5] = -1;
        }
        this.tableLayout.setBaseRow(this.pageIndex);
        int i231;
        if ((this.pageIndex != this.lastPageIndex) || (this.tableLayout.getRowCount() <= 0)) {
          i231 = 1;
        } else {
          i231 = 0;
        }
        this.tableLayout.addRows(i231, arrayOfString10, arrayOfInt6);
        this.tableLayout.clearLoading();
        this.lastPageIndex = this.pageIndex;
      }
      // Five plain ints per record, with the same row sizing and paging as 2313.
      byte[] arrayOfByte4 = paramResponse.getResponse(2314);
      if (arrayOfByte4 != null)
      {
        PacketReader localPacketReader4 = new PacketReader(arrayOfByte4);
        int i118 = localPacketReader4.readShort();
        TableLayout localTableLayout16 = this.tableLayout;
        TableLayout.noOp();
        this.tableLayout.setTotalRows(i118);
        int[] arrayOfInt5 = new int[2];
        arrayOfInt5[0] = (i118 + (i118 == this.pageSize ? 1 : 0) + (this.pageIndex > 0 ? 1 : 0));
        arrayOfInt5[1] = this.tableLayout.getColumnTitles().length;
        String[][] arrayOfString9 = (String[][])Array.newInstance(String.class, arrayOfInt5);
        int[] arrayOfInt6 = new int[2];
        arrayOfInt6[0] = (i118 + (i118 == this.pageSize ? 1 : 0) + (this.pageIndex > 0 ? 1 : 0));
        arrayOfInt6[1] = arrayOfInt5[1];
        int[][] arrayOfInt4 = (int[][])Array.newInstance(Integer.TYPE, arrayOfInt6);
        int i200 = i118 - 1;
        for (int i201 = i118 - 1; i201 >= 0; i201--)
        {
          int i202 = localPacketReader4.readInt();
          int i203 = localPacketReader4.readInt();
          int i204 = localPacketReader4.readInt();
          int i205 = localPacketReader4.readInt();
          int i206 = localPacketReader4.readInt();
          arrayOfString9[(0 + Math.abs(i201 - i200))][0] = String.valueOf(i202);
          arrayOfInt4[(0 + Math.abs(i201 - i200))][0] = -1;
          arrayOfString9[(0 + Math.abs(i201 - i200))][1] = String.valueOf(i203);
          arrayOfInt4[(0 + Math.abs(i201 - i200))][1] = -1;
          arrayOfString9[(0 + Math.abs(i201 - i200))][2] = String.valueOf(i204);
          arrayOfInt4[(0 + Math.abs(i201 - i200))][2] = -1;
          arrayOfString9[(0 + Math.abs(i201 - i200))][3] = String.valueOf(i205);
          arrayOfInt4[(0 + Math.abs(i201 - i200))][3] = -1;
          // Columns 4 and 6 are the fourth and fifth ints each taken as a ratio of their sum, e.g.
          // 30 and 70 both over 100.
          arrayOfString9[(0 + Math.abs(i201 - i200))][4] = NumberFormatter.formatRatio(i205, i205 + i206);
          arrayOfInt4[(0 + Math.abs(i201 - i200))][4] = -1;
          arrayOfString9[(0 + Math.abs(i201 - i200))][5] = String.valueOf(i206);
          arrayOfInt4[(0 + Math.abs(i201 - i200))][5] = -1;
          arrayOfString9[(0 + Math.abs(i201 - i200))][6] = NumberFormatter.formatRatio(i206, i205 + i206);
          arrayOfInt4[(0 + Math.abs(i201 - i200))][6] = -1;
        }
        this.tableLayout.setBaseRow(this.pageIndex);
        int i207;
        if ((this.pageIndex != this.lastPageIndex) || (this.tableLayout.getRowCount() <= 0)) {
          i207 = 1;
        } else {
          i207 = 0;
        }
        this.tableLayout.addRows(i207, arrayOfString9, arrayOfInt4);
        this.tableLayout.clearLoading();
        this.lastPageIndex = this.pageIndex;
      }
      // Reply to the request sent by initViews; it uses the same row sizing and paging as 2313 and
      // 2314.
      byte[] arrayOfByte5 = paramResponse.getResponse(2312);
      if (arrayOfByte5 != null)
      {
        PacketReader localPacketReader3 = new PacketReader(arrayOfByte5);
        int i99 = localPacketReader3.readShort();
        TableLayout localTableLayout15 = this.tableLayout;
        TableLayout.noOp();
        this.tableLayout.setTotalRows(i99);
        int[] arrayOfInt3 = new int[2];
        arrayOfInt3[0] = (i99 + (i99 == this.pageSize ? 1 : 0) + (this.pageIndex > 0 ? 1 : 0));
        arrayOfInt3[1] = this.tableLayout.getColumnTitles().length;
        String[][] arrayOfString8 = (String[][])Array.newInstance(String.class, arrayOfInt3);
        int[] arrayOfInt4 = new int[2];
        arrayOfInt4[0] = (i99 + (i99 == this.pageSize ? 1 : 0) + (this.pageIndex > 0 ? 1 : 0));
        arrayOfInt4[1] = arrayOfInt3[1];
        int[][] arrayOfInt2 = (int[][])Array.newInstance(Integer.TYPE, arrayOfInt4);
        int i174 = i99 - 1;
        for (int i175 = i99 - 1; i175 >= 0; i175--)
        {
          // Here the first string goes to column 6 with colour -1, not -256 as in 2300 and 2301.
          String str4 = localPacketReader3.readString();
          arrayOfString8[(0 + Math.abs(i175 - i174))][6] = str4;
          arrayOfInt2[(0 + Math.abs(i175 - i174))][6] = -1;
          arrayOfString8[(0 + Math.abs(i175 - i174))][0] = localPacketReader3.readString();
          arrayOfInt2[(0 + Math.abs(i175 - i174))][0] = -25600;
          int i176 = localPacketReader3.readInt();
          int i177 = localPacketReader3.readInt();
          int i178 = localPacketReader3.readInt();
          int i179 = localPacketReader3.readInt();
          arrayOfString8[(0 + Math.abs(i175 - i174))][1] = String.valueOf(i177);
          arrayOfInt2[(0 + Math.abs(i175 - i174))][1] = -1;
          // The third and fourth ints are formatted with two decimals and a "%" appended.
          arrayOfString8[(0 + Math.abs(i175 - i174))][2] = (NumberFormatter.formatPrice(i178, 2) + "%");
          arrayOfInt2[(0 + Math.abs(i175 - i174))][2] = -1;
          arrayOfString8[(0 + Math.abs(i175 - i174))][3] = (NumberFormatter.formatPrice(i179, 2) + "%");
          arrayOfInt2[(0 + Math.abs(i175 - i174))][3] = -1;
          arrayOfString8[(0 + Math.abs(i175 - i174))][4] = String.valueOf(i176);
          arrayOfInt2[(0 + Math.abs(i175 - i174))][4] = -1;
          // Column 5 is computed by formatChangePercent from the second int against the first.
          arrayOfString8[(0 + Math.abs(i175 - i174))][5] = NumberFormatter.formatChangePercent(i177, i176);
          arrayOfInt2[(0 + Math.abs(i175 - i174))][5] = -1;
        }
        this.tableLayout.setBaseRow(this.pageIndex);
        int i180;
        if ((this.pageIndex != this.lastPageIndex) || (this.tableLayout.getRowCount() <= 0)) {
          i180 = 1;
        } else {
          i180 = 0;
        }
        this.tableLayout.addRows(i180, arrayOfString8, arrayOfInt2);
        this.tableLayout.clearLoading();
        this.lastPageIndex = this.pageIndex;
      }
      byte[] arrayOfByte6 = paramResponse.getResponse(2310);
      if (arrayOfByte6 != null)
      {
        PacketReader localPacketReader2 = new PacketReader(arrayOfByte6);
        localPacketReader2.readString();
        localPacketReader2.readString();
        localPacketReader2.readByte();
        localPacketReader2.readByte();
        paramResponse.getResponse(2311);
      }
    }
    catch (Exception localException)
    {
      // Records the current page as handled and calls clearLoading, as the success path does, so
      // the next response is not taken as a page move.
      localException.printStackTrace();
      this.lastPageIndex = this.pageIndex;
      this.tableLayout.clearLoading();
    }
  }
  
  @Override
  public final void buildMenu(Menu paramMenu) {}
  
  @Override
  public final void onMenuItemSelected(int paramInt) {}
  
  @Override
  public final void handleException(Exception paramException) {}
  
  /**
   * Maps a task bar index to another screen, passing the target's screenId as an extra; indexes
   * 0-4 first call finishOtherActivities, index 5 only shows dialog 0, and other values do
   * nothing.
   */
  @Override
  public final void onPageChanged(int paramInt)
  {
    switch (paramInt)
    {
    case 0: 
      Bundle localBundle2 = new Bundle();
      localBundle2.putInt("screenId", 1110);
      finishOtherActivities();
      openScreenWithExtras(StockListScreen.class, localBundle2);
      break;
    case 1: 
      Bundle localBundle4 = new Bundle();
      localBundle4.putInt("screenId", 4100);
      finishOtherActivities();
      openScreenWithExtras(FutruesScreen.class, localBundle4);
      break;
    case 2: 
      Bundle localBundle1 = new Bundle();
      localBundle1.putInt("screenId", 2601);
      localBundle1.putBoolean("isStock", true);
      finishOtherActivities();
      openScreenWithExtras(FundListScreen.class, localBundle1);
      break;
    case 3: 
      // If Logger2.checkAccess fails, nothing is closed or opened.
      if (!Logger2.checkAccess(1, this)) {
        break;
      }
      finishOtherActivities();
      Bundle localBundle3 = new Bundle();
      localBundle3.putInt("screenId", 20109);
      openScreenWithExtras(WorldMarketScreen.class, localBundle3);
      break;
    case 4: 
      finishOtherActivities();
      Bundle localBundle5 = new Bundle();
      localBundle5.putInt("screenId", 20013);
      openScreenWithExtras(BondScreen.class, localBundle5);
      break;
    case 5: 
      showDialog(0);
    }
  }
  
  /**
   * Popup spans the screen width and is two menu items high, listing tableAdapter's entries.
   */
  @Override
  public final void showPopup()
  {
    setPopupConfig(AppGlobals.screenWidth, 2 * AppGlobals.menuItemHeight, this.tableAdapter);
    super.showPopup();
  }
  
  /**
   * Recomputes both table rectangles for the current orientation; initViews and
   * onConfigurationChanged read the shared AppGlobals.tableRect afterwards.
   */
  @Override
  public final void onPostInit()
  {
    // Task bar height is derived once and reused; e.g. a button height of 40 with wideScale 1.5
    // gives 4 + 60 = 64.
    if (AppGlobals.taskBarHeight == 0) {
      AppGlobals.taskBarHeight = (4 + (int)(AppGlobals.taskBarButton.height * AppGlobals.wideScale));
    }
    // In portrait the bottom bar and task bar are visible, so their heights are subtracted; in
    // landscape they are hidden and only the title bar and tab height are taken off.
    if (this.orientationMode == 0)
    {
      AppGlobals.tableRect = new Rect2(0, 0, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight - FundTabHost.tabHeight);
      // The layoutPercent * 30 / 100 term uses integer division, e.g. 33 gives 990 / 100 = 9
      // pixels.
      this.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight - AppGlobals.layoutPercent * 30 / 100);
    }
    else
    {
      AppGlobals.tableRect = new Rect2(0, 0, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.titleBarHeight - FundTabHost.tabHeight);
      this.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.titleBarHeight - AppGlobals.layoutPercent * 30 / 100);
    }
  }
  
  /**
   * Only moves the paging state; handleData then sees pageIndex differ from lastPageIndex and adds
   * and shifts rows for the new page. Tick 2 steps back from the first shown row, and tick 3 steps
   * forward past the last one.
   */
  @Override
  public final void onHeartbeatTick(int paramInt)
  {
    if (paramInt == 2)
    {
      if (this.pageIndex != 0)
      {
        removeRequest(this.pendingRequest);
        this.pageSize = 10;
        // Steps back ten rows from the first shown row, never below 0; first row 25 gives 15,
        // while 8 or 10 give 0.
        this.pageIndex = (this.tableLayout.getFirstRow() - this.pageSize > 0 ? this.tableLayout.getFirstRow() - this.pageSize : 0);
        if ((this.screenId != 2601) && (this.screenId == 2602)) {}
      }
    }
    else if ((paramInt == 3) && (this.tableLayout.getRows() != null) && (this.tableLayout.hasMoreRows()))
    {
      // Runs only when the table has rows and hasMoreRows() reports more; the pending request is
      // dropped before moving on.
      removeRequest(this.pendingRequest);
      // Next page starts right after the last shown row, e.g. last row 49 gives pageIndex 50.
      this.pageIndex = (1 + this.tableLayout.getLastRow());
      this.pageSize = 10;
      if (this.screenId != 2601) {
        int currentScreen = this.screenId;
      }
    }
  }
  
  /**
   * Rebuilds metrics and table rectangles for the new orientation, then re-lays the table out so
   * its size and scroll range match.
   */
  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    // Android reports orientation 1 for portrait and 2 for landscape, so orientationMode becomes 0
    // or 1, the value initViews and onPostInit test.
    this.orientationMode = (-1 + paramConfiguration.orientation);
    Logger2.log("orientation = " + this.orientationMode);
    initScreenMetrics();
    onPreInit();
    onPostInit();
    hidePopup();
    // Bottom button and task bar are visible (0) only in portrait and invisible (4) otherwise.
    if (paramConfiguration.orientation == 1)
    {
      this.bottomButton.setVisibility(0);
      this.taskBar.setVisibility(0);
    }
    else
    {
      this.bottomButton.setVisibility(4);
      this.taskBar.setVisibility(4);
    }
    // With screenId set to 2613 by initViews, this block runs and takes the AppGlobals.tableRect
    // branch.
    if (this.screenId != 2611)
    {
      RelativeLayout.LayoutParams localLayoutParams = null;
      if ((this.screenId == 2601) || (this.screenId == 2602))
      {
        localLayoutParams = new RelativeLayout.LayoutParams(this.tableRect.width, this.tableRect.height);
        localLayoutParams.setMargins(this.tableRect.x, this.tableRect.y, 0, 0);
        this.tableLayout.setViewRect(this.tableRect);
      }
      else
      {
        // AppGlobals.tableRect was just rebuilt by onPostInit above, so the table takes its new
        // size.
        localLayoutParams = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
        localLayoutParams.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
        this.tableLayout.setViewRect(AppGlobals.tableRect);
      }
      this.tableLayout.setLayoutParams(localLayoutParams);
      this.tableLayout.resetScrollY();
      this.tableLayout.updateLayout();
      this.tableLayout.updateScrollRange();
      if (this.controller != null) {
        this.controller.layoutAt(AppGlobals.dropdownRect);
      }
    }
  }
  
  /**
   * Key code 82 is the Android menu key and opens the popup; 84 is the search key and opens
   * SearchStockScreen. Every path returns false, so the key is reported as not consumed.
   */
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    switch (paramInt)
    {
    case 82: 
      showPopup();
      return false;
    case 84: 
      openScreen(SearchStockScreen.class);
      return false;
    }
    return false;
  }
  
  /**
   * Saves screenId under the same "screenId" key that onPageChanged uses when opening other
   * screens.
   */
  @Override
  protected void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    paramBundle.putInt("screenId", this.screenId);
  }
}
