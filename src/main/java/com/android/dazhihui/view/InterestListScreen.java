/*
 * Shows a paged table of ranked stock rows for one of two list modes, fetched with request 2959.
 * initViews builds the table, dropdown and task bar, then setScreenId maps the screen id to a mode
 * and sends the first page through requestQuotes. handleData parses each reply into rows and
 * shifts the table window. When the window moved or the table was empty, it re-requests the whole
 * visible range and keeps that request as pendingRequest, which the next page request cancels.
 * onHeartbeatTick codes 2 and 3 move startRow by ten rows either way, while onPostInit and
 * onConfigurationChanged recompute the shared AppGlobals rectangles that the table and dropdown
 * are laid out in.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.SampleView;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.lang.reflect.Array;
import java.util.Vector;

public class InterestListScreen extends WindowsManager
{
  /**
   * Column titles from a string array resource. Its length sets the column count of every parsed
   * row, and handleData writes columns 0 to 4, so an array shorter than five makes parsing fall
   * into the catch block.
   */
  String[] titles;
  private BottomButton bottomButton;
  private TableLayout table;
  private com.android.dazhihui.adapter.MenuIconAdapter handler = null;
  RmsAdapter keyCode = null;
  private boolean sampleShown;
  private SampleView sampleView;
  /**
   * Screen ids of the two dropdown entries. The index of the current id selects the dropdown item,
   * the title bar text and currentMode.
   */
  private int[] subScreenIds = new int[] { 5601, 5602 };
  private com.android.dazhihui.ctrl.DropdownPopup dropdown;
  private String[] titleNames;
  private CustomTitle titleBar;
  /**
   * First string of each row in the last reply, also shown again in column 4.
   */
  private String[] stockNames = null;
  /**
   * Total row count reported by the server, handed to the table as its total.
   */
  private int totalCount;
  private RelativeLayout rootLayout;
  /**
   * Sent as the second short of request 2959. It starts at AppGlobals.defaultPageSize and is set to 10 when
   * paging. While it is 0, requestQuotes sends nothing.
   */
  private int sortField = AppGlobals.defaultPageSize;
  /**
   * First row index asked for by the latest page request. handleData compares it with lastStartRow
   * to decide whether the table window moved, and a failed parse restores it from lastStartRow.
   */
  private int startRow = 0;
  private TaskBar taskBar;
  /**
   * startRow of the last reply that parsed; it decides whether rows shift up or down and whether
   * the full-range re-request is sent.
   */
  private int lastStartRow = 0;

  /**
   * Places the sample overlay below the title bar across the full width, with the height left
   * after the title, bottom and task bars. When orientationMode is not 0, the roles of
   * AppGlobals.screenWidth and screenHeight are exchanged.
   */
  private void updateSampleLayout()
  {
    int i = this.orientationMode == 0 ? AppGlobals.screenWidth : AppGlobals.screenHeight;
    int j = (this.orientationMode == 0 ? AppGlobals.screenHeight : AppGlobals.screenWidth)
        - (AppGlobals.bottomBarHeight + AppGlobals.titleBarHeight + AppGlobals.taskBarHeight);
    Rect2 localRect2 = new Rect2(0, AppGlobals.titleBarHeight, i, j);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(localRect2.width, localRect2.height);
    localLayoutParams.setMargins(localRect2.x, localRect2.y, 0, 0);
    this.sampleView.setLayoutParams(localLayoutParams);
  }

  /**
   * Cancels the previous pendingRequest and asks for sortField rows starting at startRow in
   * currentMode; the flag goes straight to sendRequestAsync. While sortField is 0 nothing is sent
   * and the earlier request is left in place.
   */
  private void requestQuotes(boolean paramBoolean)
  {
    if (this.sortField != 0)
    {
      removeRequest(this.pendingRequest);
      RequestFrame localRequestFrame = new RequestFrame(2959);
      localRequestFrame.writeShort(this.startRow);
      localRequestFrame.writeShort(this.sortField);
      localRequestFrame.writeByte(this.currentMode);
      sendRequestAsync(new Request2(localRequestFrame, this.screenId), paramBoolean);
      localRequestFrame.close();
    }
  }

  /**
   * Resets paging to the first page and derives currentMode from where paramInt sits in
   * subScreenIds. 5601 gives index 0 and mode 1, 5602 gives index 1 and mode 0, and an id not in
   * the list falls back to index 0 and mode 1. table, dropdown and titleBar must already exist;
   * initViews calls this after creating them. The first request passes true to sendRequestAsync
   * only when cmccVip is 1.
   */
  private void setScreenId(int paramInt)
  {
    this.sortField = AppGlobals.defaultPageSize;
    this.startRow = 0;
    this.lastStartRow = 0;
    this.screenId = paramInt;
    int i = 0;
    while (true)
    {
      if (i >= this.subScreenIds.length)
      {
        i = 0;
        break;
      }
      if (this.subScreenIds[i] == paramInt)
        break;
      i++;
    }
    this.currentMode = i == 0 ? 1 : 0;
    if (this.currentMode == 0)
      Logger2.logEvent("", 1077);
    else
      Logger2.logEvent("", 1078);
    this.table.setTitle(this.titles[0]);
    this.dropdown.select(i);
    this.titleBar.setTitle(this.titleNames[i]);
    if (AppGlobals.cmccVip == 1)
      requestQuotes(true);
    else
      requestQuotes(false);
  }

  /**
   * If the monitor reports this screen as cached, only the request time is refreshed. Otherwise,
   * when cmccVip is 1, the rows the table currently holds are re-requested. For an uncached screen
   * with any other cmccVip, nothing is sent and no loading view appears.
   */
  @Override
  public final void reloadWithLoading()
  {
    ScreenMonitor.getInstance().setScreen(this);
    if (ScreenMonitor.getInstance().isCurrentScreenCached())
    {
      updateRequestTime();
      showLoadingView();
    }
    else if (AppGlobals.cmccVip == 1)
    {
      RequestFrame localRequestFrame = new RequestFrame(2959);
      localRequestFrame.writeShort(this.table.getFirstRow());
      localRequestFrame.writeShort(this.table.getRowCount());
      localRequestFrame.writeByte(this.currentMode);
      sendRequestAsync(new Request2(localRequestFrame, this.screenId), false);
      showLoadingView();
    }
  }

  /**
   * The table and dropdown are positioned from AppGlobals.tableRect and dropdownRect, the
   * rectangles that onPostInit assigns.
   */
  @Override
  public final void initViews()
  {
    this.screenId = getIntent().getExtras().getInt("screenId");
    setContentView(2130903269);
    this.rootLayout = ((RelativeLayout)findViewById(2131492991));
    setFatherLayout(this.rootLayout);
    this.titleNames = getResources().getStringArray(2131099688);
    this.titles = getResources().getStringArray(2131099678);
    this.titleBar = ((CustomTitle)findViewById(2131493687));
    this.table = ((TableLayout)findViewById(2131493851));
    this.table.setColumnTitles(this.titles);
    this.table.setRowMarked((boolean[])null);
    this.table.enableMarkers();
    this.table.setTextSize(AppGlobals.infoFontSize);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
    localLayoutParams.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
    this.table.setLayoutParams(localLayoutParams);
    this.bottomButton = ((BottomButton)findViewById(2131493847));
    LinearLayout localLinearLayout1 = (LinearLayout)findViewById(2131493848);
    LinearLayout localLinearLayout2 = (LinearLayout)findViewById(2131493849);
    this.dropdown = new com.android.dazhihui.ctrl.DropdownPopup(this, this.titleNames);
    this.dropdown.bind(localLinearLayout1, localLinearLayout2);
    this.dropdown.layoutAt(AppGlobals.dropdownRect);
    this.dropdown.reset();
    this.taskBar = ((TaskBar)findViewById(2131493022));
    this.taskBar.setSelectedIndex(5);
    this.taskBar.setMode(14);
    // The bars are made invisible (View.INVISIBLE) whenever orientationMode is not 0. This matches
    // onConfigurationChanged, which hides them outside portrait.
    if (this.orientationMode != 0)
    {
      this.bottomButton.setVisibility(4);
      this.taskBar.setVisibility(4);
    }
    this.handler = new com.android.dazhihui.adapter.MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
    // Resets paging and sends the first page request for the id read from the intent.
    setScreenId(this.screenId);
    Logger2.logEvent("", 3049);
  }

  @Override
  public final void onTimer()
  {
    // sampleShown suppresses the prompt while the sample overlay is up.
    if (!this.sampleShown && AppGlobals.cmccVip == 0)
      Logger2.promptAccess(this);
  }

  @Override
  public final void releaseResources()
  {
  }

  @Override
  public final void buildMenu(Menu paramMenu)
  {
  }

  @Override
  public final void handleException(Exception paramException)
  {
  }

  /**
   * The reply holds the total row count, the index of the first row and a row count, then for each
   * row two strings, an int read with readIntLE and one read with readInt. Any exception, for
   * example from a negative count or fewer than five titles, rolls startRow back to lastStartRow
   * so the next page starts from the last good position.
   */
  @Override
  public final void handleData(Response paramResponse)
  {
    try
    {
      int k = 0;
      byte[] arrayOfByte = paramResponse.getResponse(2959);
      if (arrayOfByte != null)
      {
        int[] arrayOfInt1 = new int[2];
        int[] arrayOfInt2 = new int[2];
        PacketReader localPacketReader = new PacketReader(arrayOfByte);
        this.totalCount = localPacketReader.readInt();
        // i is the server's index of the first returned row. Column 0 shows i + row + 1, so with i
        // = 20 the first row is numbered 21.
        int i = localPacketReader.readInt();
        int j = localPacketReader.readInt();
        arrayOfInt2[0] = j;
        arrayOfInt2[1] = this.titles.length;
        String[][] arrayOfString = (String[][])Array.newInstance(String.class, arrayOfInt2);
        this.stockNames = new String[j];
        arrayOfInt1[0] = j;
        arrayOfInt1[1] = this.titles.length;
        int[][] arrayOfInt3 = (int[][])Array.newInstance(Integer.TYPE, arrayOfInt1);
        int m = j - 1;
        this.table.setTotalRows(this.totalCount);
        for (int i3 = m; i3 >= 0; i3--)
        {
          // rows are filled from the top while the counter runs down
          int row = Math.abs(i3 - m);
          arrayOfString[row][0] = String.valueOf(row + i + 1);
          arrayOfInt3[row][0] = -1;
          this.stockNames[row] = localPacketReader.readString();
          arrayOfString[row][1] = localPacketReader.readString();
          arrayOfInt3[row][1] = -25600;
          // n is shown unchanged as an integer in column 2.
          int n = localPacketReader.readIntLE();
          int i1 = localPacketReader.readInt();
          arrayOfString[row][2] = String.valueOf(n);
          arrayOfInt3[row][2] = -1;
          // The value is in hundredths, so 125 becomes 1.25; its sign and size pick the colour
          // through upDownColor.
          arrayOfString[row][3] = NumberFormatter.formatFloat(i1 / 100.0F, 2);
          arrayOfInt3[row][3] = NumberFormatter.upDownColor(i1);
          arrayOfString[row][4] = this.stockNames[row];
          arrayOfInt3[row][4] = -16711681;
        }
        this.table.setBaseRow(this.startRow);
        // k is 1 when the page moved or the table had no rows. It is passed to addRows and also
        // triggers the full-range re-request below.
        if (this.startRow != this.lastStartRow || this.table.getRowCount() <= 0)
          k = 1;
        this.table.addRows(k, arrayOfString, arrayOfInt3);
        this.table.clearLoading();
        // Moving forward drops rows at the top only once the table holds at least 50 rows; moving
        // back always shifts down.
        if (this.startRow != this.lastStartRow)
        {
          if (this.startRow > this.lastStartRow)
          {
            if (this.table.getRowCount() >= 50)
              this.table.shiftUpRows();
          }
          else
          {
            this.table.shiftDownRows();
          }
        }
        // Recorded only after a successful parse, so it marks the last page actually shown.
        this.lastStartRow = this.startRow;
        if (k == 1)
        {
          // Re-requests the whole range the table now holds. It is kept as pendingRequest, which
          // the paging code hands to removeRequest first.
          RequestFrame localRequestFrame = new RequestFrame(2959);
          localRequestFrame.writeShort(this.table.getFirstRow());
          localRequestFrame.writeShort(this.table.getRowCount());
          localRequestFrame.writeByte(this.currentMode);
          Request2 localRequest2 = new Request2(localRequestFrame, this.screenId);
          sendRequest(localRequest2);
          this.pendingRequest = localRequest2;
        }
      }
    }
    catch (Exception localException)
    {
      // With startRow equal to lastStartRow again, the next reply is not taken as a moved page.
      this.startRow = this.lastStartRow;
      this.table.clearLoading();
      localException.printStackTrace();
    }
  }

  /**
   * The task bar tab index selects the screen. Tabs 0 to 4 finish other activities and open
   * another market list with its screen id, and tab 3 does so only after Logger2.checkAccess
   * succeeds. Tab 5 shows dialog 0, and other values do nothing.
   */
  @Override
  public final void onPageChanged(int paramInt)
  {
    switch (paramInt)
    {
    case 0:
    {
      Bundle localBundle3 = new Bundle();
      localBundle3.putInt("screenId", 1110);
      finishOtherActivities();
      openScreenWithExtras(StockListScreen.class, localBundle3);
      break;
    }
    case 1:
    {
      Bundle localBundle2 = new Bundle();
      localBundle2.putInt("screenId", 4100);
      finishOtherActivities();
      openScreenWithExtras(FutruesScreen.class, localBundle2);
      break;
    }
    case 2:
    {
      Bundle localBundle1 = new Bundle();
      localBundle1.putInt("screenId", 2601);
      localBundle1.putBoolean("isStock", true);
      finishOtherActivities();
      openScreenWithExtras(FundListScreen.class, localBundle1);
      break;
    }
    case 3:
      if (Logger2.checkAccess(1, this))
      {
        finishOtherActivities();
        Bundle localBundle5 = new Bundle();
        localBundle5.putInt("screenId", 20109);
        openScreenWithExtras(WorldMarketScreen.class, localBundle5);
      }
      break;
    case 4:
    {
      finishOtherActivities();
      Bundle localBundle4 = new Bundle();
      localBundle4.putInt("screenId", 20013);
      openScreenWithExtras(BondScreen.class, localBundle4);
      break;
    }
    case 5:
      showDialog(0);
      break;
    default:
      break;
    }
  }

  @Override
  public final void showPopup()
  {
    // The popup spans the screen width and two menu item heights, filled by the adapter built in
    // initViews.
    setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, this.handler);
    super.showPopup();
  }

  /**
   * taskBarHeight is computed only while it is still 0, as the scaled button height plus 4. The
   * table takes the height left under the title bar after the dropdown strip of layoutPercent * 30
   * / 100 (400 gives 120), minus the bottom and task bars when orientationMode is 0. The dropdown
   * strip sits directly below the table.
   */
  @Override
  public final void onPostInit()
  {
    if (AppGlobals.taskBarHeight == 0)
      AppGlobals.taskBarHeight = ((int)(AppGlobals.taskBarButton.height * AppGlobals.wideScale) + 4);
    if (this.orientationMode == 0)
      AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.layoutPercent * 30 / 100 - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight);
    else
      AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.layoutPercent * 30 / 100 - AppGlobals.titleBarHeight);
    AppGlobals.dropdownRect = new Rect2(0, AppGlobals.titleBarHeight + AppGlobals.tableRect.height, AppGlobals.screenWidth, AppGlobals.layoutPercent * 30 / 100);
  }

  @Override
  public final void onPreInit()
  {
  }

  /**
   * paramInt is the dropdown index into subScreenIds. Picking another entry restarts this screen
   * with that id and finishes this instance, and if AppGlobals.maxRecords held the old id it is
   * moved to the new one. Picking the current entry does nothing.
   */
  @Override
  public final void onStateChanged(int paramInt)
  {
    if (this.screenId != this.subScreenIds[paramInt])
    {
      Bundle localBundle = new Bundle();
      localBundle.putInt("screenId", this.subScreenIds[paramInt]);
      if (AppGlobals.maxRecords == this.screenId)
        AppGlobals.maxRecords = this.subScreenIds[paramInt];
      openScreenWithExtras(InterestListScreen.class, localBundle);
      finish();
    }
  }

  /**
   * Code 2 pages back while startRow is not 0, asking for 10 rows that end just before the table's
   * first row, clamped at 0. A first row of 25 gives startRow 15, and a first row of 5 gives 0.
   * Code 3 pages forward from the row after the last one, only when the table has rows and reports
   * more. Both codes cancel pendingRequest first.
   */
  @Override
  public final void onHeartbeatTick(int paramInt)
  {
    if (paramInt == 2)
    {
      if (this.startRow != 0)
      {
        removeRequest(this.pendingRequest);
        this.sortField = 10;
        this.startRow = this.table.getFirstRow() - this.sortField > 0 ? this.table.getFirstRow() - this.sortField : 0;
        requestQuotes(false);
      }
    }
    else if (paramInt == 3 && (this.table.getRows() != null) && (this.table.hasMoreRows()))
    {
      removeRequest(this.pendingRequest);
      this.startRow = (1 + this.table.getLastRow());
      this.sortField = 10;
      requestQuotes(false);
    }
  }

  /**
   * Orientation 1 (portrait) maps to orientationMode 0 and 2 (landscape) maps to 1. Metrics and
   * the shared rectangles are recomputed before the dropdown and table are laid out again, because
   * both read them; the table's scroll offset is also reset.
   */
  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    this.orientationMode = (paramConfiguration.orientation - 1);
    Logger2.log("orientation = " + this.orientationMode);
    initScreenMetrics();
    onPostInit();
    hidePopup();
    if (paramConfiguration.orientation == 1)
    {
      this.bottomButton.setVisibility(0);
      this.taskBar.setVisibility(0);
      if (this.sampleShown)
        updateSampleLayout();
    }
    else
    {
      this.bottomButton.setVisibility(4);
      this.taskBar.setVisibility(4);
    }
    this.dropdown.layoutAt(AppGlobals.dropdownRect);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
    localLayoutParams.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
    this.table.setLayoutParams(localLayoutParams);
    this.table.setViewRect(AppGlobals.tableRect);
    this.table.resetScrollY();
    this.table.updateLayout();
    this.table.updateScrollRange();
  }

  /**
   * Back finishes the screen and removes it from AppGlobals.windowStack, the centre key opens the
   * selected row, menu opens the popup and search opens SearchStockScreen. The method returns
   * false for every key, including the ones it handled.
   */
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    switch (paramInt)
    {
    case 4:
      finish();
      AppGlobals.windowStack.removeElement(this);
      break;
    case 23:
      prepareData();
      break;
    case 82:
      showPopup();
      break;
    case 84:
      openScreen(SearchStockScreen.class);
      break;
    default:
      break;
    }
    return false;
  }

  @Override
  public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    return super.onKeyUp(paramInt, paramKeyEvent);
  }

  @Override
  public final void onMenuItemSelected(int paramInt)
  {
  }

  /**
   * Opens the detail screen for the selected row, with the row key as code and column 1 of the
   * table row as name. The selected index and a copy of every row key go to
   * AppGlobals.selectedStockIndex and stockCodeList. Nothing happens when there are no keys or the
   * selection falls outside them.
   */
  @Override
  public final void prepareData()
  {
    Vector<String> localVector = this.table.getRowKeys();
    if (localVector != null)
    {
      int i = this.table.getSelectedRow();
      int j = localVector.size();
      if ((i >= 0) && (i < j))
      {
        String str1 = localVector.elementAt(i);
        String str2 = ((String[])this.table.getRows().elementAt(i))[1];
        AppGlobals.selectedStockIndex = i;
        AppGlobals.stockCodeList = new String[j];
        for (int k = 0; k < localVector.size(); k++)
          AppGlobals.stockCodeList[k] = localVector.elementAt(k);
        Bundle localBundle = new Bundle();
        localBundle.putInt("type", 100);
        localBundle.putString("code", str1);
        localBundle.putString("name", str2);
        openScreenWithExtras(InterestLevelScreen.class, localBundle);
      }
    }
  }

  /**
   * Shows the sample image overlay and disables table touches. An existing overlay is removed and
   * added again so that it ends up last among rootLayout's children.
   */
  @Override
  public final void onReady()
  {
    this.sampleShown = true;
    if (this.sampleView == null)
    {
      this.sampleView = new SampleView(this);
      this.sampleView.setVisibility(0);
      this.rootLayout.addView(this.sampleView);
    }
    else
    {
      this.sampleView.setVisibility(0);
      this.rootLayout.removeView(this.sampleView);
      this.rootLayout.addView(this.sampleView);
    }
    this.sampleView.setImage(2130838240);
    updateSampleLayout();
    this.table.setTouchDisabled(true);
    setOrientation(1);
  }

  /**
   * Undoes onReady only when the overlay is visible. sampleShown is cleared in every case, which
   * lets onTimer prompt again.
   */
  @Override
  public final void onDataReady()
  {
    if ((this.sampleView != null) && (this.sampleView.getVisibility() == 0))
    {
      this.sampleView.setVisibility(8);
      this.rootLayout.removeView(this.sampleView);
      setOrientation(-1);
      this.table.setTouchDisabled(false);
    }
    this.sampleShown = false;
  }
}
