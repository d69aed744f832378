/*
 * Shows one of two icon grids chosen by screenId, along with the paging and key navigation for
 * that area. onPreInit loads the shared icon bitmaps, and initViews builds the grid from menuOrder
 * and reads icons[0], so it relies on onPreInit having run. On the first grid, when a permission
 * bit is set, initViews may send requests 2954 and 2949. handleData stores the 2949 reply's menu
 * tree and flag array in AppGlobals, and decodes the 2954 reply into a title and body. onTimer
 * caches the grid's measured height once layout has produced one.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.GridView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.OptionItem;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.crypto.CipherDecoder;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TaskBar;

public class SubMenuScreen extends WindowsManager
{
  private SubMenuAdapter subMenuAdapter;
  private GridView gridView3;
  Bitmap[] icons;
  int menuType;
  String[][] menuTitles = { { "DDE决策", "资金流向", "板块资金", "5分钟涨幅", "盈利预期", "阶段统计", "交易关注" }, { "全球指数", "股指期货", "外汇市场", "基金", "债券", "实时港股", "国际贵金属", "国债期货", "美股行情" } };
  /**
   * Each row lists the icon indices for one menuType, in grid order; the indices are used for
   * icons, which has 16 slots.
   */
  private int[][] menuOrder = { { 12, 1, 13, 0, 2, 3, 4 }, { 5, 6, 8, 9, 10, 11, 14, 7, 15 } };
  int selectedIndex = -1;
  int scrollOffset = 0;
  /**
   * Stays 0 until the grid has been measured; onTimer checks it to store the height only once.
   */
  int gridHeight;
  private MenuIconAdapter screenHelper = null;
  private String bodyText;
  private String titleText7;
  /**
   * Set false in initViews; the 2954 reply opens the warning screen only while it is true.
   */
  private boolean warnPending;

  @Override
  public final void buildMenu(Menu paramMenu)
  {
  }

  /**
   * The 2949 reply rebuilds AppGlobals.menuItems and updates the shared rowHistory and
   * pointHistory entries. The 2954 reply is decoded into a title and body.
   */
  @Override
  public final void handleData(Response paramResponse)
  {
    byte[] arrayOfByte1 = paramResponse.getResponse(2949);
    if (arrayOfByte1 != null)
    {
      PacketReader localPacketReader = new PacketReader(arrayOfByte1);
      int m = localPacketReader.readShort();
      int[] arrayOfInt = new int[5];
      // The array is sized for every item in the reply, but at most three are read, so entries
      // after the third stay null.
      AppGlobals.menuItems = new OptionItem[m];
      int n = InitScreen.menuItems.length;
      if (m > 3)
        m = 3;
      for (int i1 = 0; i1 < m; i1++)
      {
        String str2 = localPacketReader.readString();
        String str3 = localPacketReader.readString();
        int i2 = localPacketReader.readShort();
        AppGlobals.menuItems[i1] = new OptionItem(str2, str3, i2, -1);
        // Item types 1 to 4 are stored as 2 to 5 in this item's flag slot. Any other type leaves
        // the slot at 0.
        if (i2 == 1)
          arrayOfInt[i1] = 2;
        else if (i2 == 2)
          arrayOfInt[i1] = 3;
        else if (i2 == 3)
          arrayOfInt[i1] = 4;
        else if (i2 == 4)
          arrayOfInt[i1] = 5;
        int i5 = localPacketReader.readShort();
        String[] arrayOfString = null;
        if (i5 > 0)
        {
          // Children are only set up when the count is positive. arrayOfString stays null for an
          // item with no children, and the loop below does not run.
          AppGlobals.menuItems[i1].initChildren(i5, n);
          arrayOfString = new String[i5];
        }
        for (int i6 = 0; i6 < i5; i6++)
        {
          // Each child is a code, a label, a short, a byte and a skipped int. The label is also
          // collected into arrayOfString for rowHistory.
          String str6 = localPacketReader.readString();
          String str5 = localPacketReader.readString();
          int i7 = localPacketReader.readShort();
          int i9 = localPacketReader.readByte();
          localPacketReader.readInt();
          arrayOfString[i6] = str5;
          AppGlobals.menuItems[i1].subItems[i6] = new OptionItem(str6, str5, i7, i9);
        }
        if (i5 > 0)
        {
          // Child label lists start at slot n, which begins at InitScreen.menuItems.length. A list
          // is appended when rowHistory has no more than n entries, and otherwise replaces slot n.
          // n moves on only for items that have children.
          if (AppGlobals.rowHistory.size() <= n)
            AppGlobals.rowHistory.add(arrayOfString);
          else
            AppGlobals.rowHistory.set(n, arrayOfString);
          n++;
        }
      }
      // Slots 3 and 4 are fixed at 0 and 1 on every reply. The whole array goes to pointHistory
      // slot 8 when that slot exists, and is appended otherwise.
      arrayOfInt[3] = 0;
      arrayOfInt[4] = 1;
      if (AppGlobals.pointHistory.size() >= 9)
        AppGlobals.pointHistory.set(8, arrayOfInt);
      else
        AppGlobals.pointHistory.add(arrayOfInt);
    }
    byte[] arrayOfByte2 = paramResponse.getResponse(2954);
    if (arrayOfByte2 != null)
    {
      PacketReader localPacketReader = new PacketReader(arrayOfByte2);
      localPacketReader.readShort();
      String str4 = localPacketReader.readString();
      CipherDecoder localParser = new CipherDecoder(this);
      // The string is turned back into bytes with the platform default charset before decoding.
      localParser.decode(str4.getBytes());
      this.bodyText = localParser.getBody();
      this.titleText7 = localParser.getTitle();
      if (this.warnPending)
      {
        Bundle localBundle = new Bundle();
        localBundle.putInt("type", 101);
        localBundle.putString("body", this.bodyText);
        localBundle.putString("title", this.titleText7);
        Intent localIntent = new Intent();
        localIntent.putExtras(localBundle);
        localIntent.setClass(this, WarnActivity.class);
        WarnActivity.setCaller(this);
        startActivity(localIntent);
      }
    }
  }

  /**
   * Retries on each tick until the grid reports a nonzero measured height. It then stores the
   * height and its offset below AppGlobals.contentTop, and stops.
   */
  @Override
  public final void onTimer()
  {
    if (this.gridHeight != 0)
      return;
    this.gridHeight = this.gridView3.getMeasuredHeight();
    this.scrollOffset = (AppGlobals.contentTop + this.gridHeight);
  }

  /**
   * Needs a "screenId" extra, since getExtras() is used without a null check.
   */
  @Override
  public final void initViews()
  {
    this.screenId = getIntent().getExtras().getInt("screenId");
    this.screenHelper = new MenuIconAdapter(this, 2, MenuResources.menuIconIds, MenuResources.menuLabels);
    setContentView(2130903266);
    setFatherLayout(findViewById(2131494122));
    CustomTitle localCustomTitle = (CustomTitle)findViewById(2131494123);
    this.gridView3 = ((GridView)findViewById(2131494124));
    // A screenId of 1001 gives menuType 0 and 1002 gives 1. Any other value indexes menuOrder out
    // of range.
    this.menuType = (this.screenId - 1001);
    this.gridView3.setNumColumns(3);
    if (this.menuType == 1)
      localCustomTitle.setTitle("全球市场");
    else
      localCustomTitle.setTitle("深度研究");
    int i = AppGlobals.screenWidth;
    BitmapLoader.measureText("国国国国国国", BitmapLoader.sharedPaint);
    this.icons[0].getHeight();
    int j = NumberFormatter.fontHeight;
    this.subMenuAdapter = new SubMenuAdapter(this, this, this.menuOrder[this.menuType]);
    this.gridView3.setAdapter(this.subMenuAdapter);
    if (this.orientationMode == 0)
    {
      findViewById(2131494126);
      TaskBar localTaskBar = (TaskBar)findViewById(2131494125);
      localTaskBar.setSelectedIndex(14);
      localTaskBar.setSelectedIndex(-1);
    }
    this.gridView3.setOnItemSelectedListener(new SubMenuSelectListener(this));
    this.gridView3.setOnItemClickListener(new SubMenuItemClickListener(this));
    this.warnPending = false;
    // Bit 11 of AppGlobals.limits, tested with (limits >>> 11) & 1, must be set, and only menuType
    // 0 sends anything. pointHistory slot 9 is read only when the list has at least ten entries.
    if ((this.menuType == 0) && ((int)(AppGlobals.limits >>> 11 & 1L) != 0))
    {
      int[] arrayOfInt = null;
      if (AppGlobals.pointHistory.size() >= 10)
        arrayOfInt = (int[])AppGlobals.pointHistory.elementAt(9);
      int n;
      if (AppGlobals.stockPondWarn == 0)
        n = 1;
      else
        n = 0;
      // One frame is added for 2954 when stockPondWarn is 0, and one for 2949 when pointHistory slot 9
      // starts with 0. If both apply, the frames are [2954, 2949]. If neither applies, the array
      // is empty and nothing is sent.
      RequestFrame[] arrayOfRequestFrame = new RequestFrame[(arrayOfInt != null) && (arrayOfInt[0] == 0) ? n + 1 : n];
      if (AppGlobals.stockPondWarn == 0)
      {
        arrayOfRequestFrame[0] = new RequestFrame(2954);
        arrayOfRequestFrame[0].writeShort(3);
        arrayOfRequestFrame[0].writeShort(0);
        if ((arrayOfInt != null) && (arrayOfInt[0] == 0))
          arrayOfRequestFrame[1] = new RequestFrame(2949);
        sendRequestAsync(new Request2(arrayOfRequestFrame, this.screenId), true);
      }
      else if ((arrayOfInt != null) && (arrayOfInt[0] == 0))
      {
        arrayOfRequestFrame[0] = new RequestFrame(2949);
        sendRequestAsync(new Request2(arrayOfRequestFrame, this.screenId), true);
      }
    }
  }

  @Override
  public final void handleException(Exception paramException)
  {
  }

  @Override
  public final void onMenuItemSelected(int paramInt)
  {
  }

  /**
   * Pages 0 to 5 open fixed screens with their own screenId. Pages 0 to 4 finish other activities
   * first, and page 5 does not. Page 6 falls through to dialog 0, and any other value returns.
   */
  @Override
  public final void onPageChanged(int paramInt)
  {
    switch (paramInt)
    {
    default:
      return;
    case 0:
      Bundle localBundle6 = new Bundle();
      localBundle6.putInt("screenId", 1110);
      finishOtherActivities();
      openScreenWithExtras(StockListScreen.class, localBundle6);
      return;
    case 1:
      Bundle localBundle5 = new Bundle();
      localBundle5.putInt("screenId", 4100);
      finishOtherActivities();
      openScreenWithExtras(FutruesScreen.class, localBundle5);
      return;
    case 2:
      Bundle localBundle4 = new Bundle();
      localBundle4.putInt("screenId", 2601);
      localBundle4.putBoolean("isStock", true);
      finishOtherActivities();
      openScreenWithExtras(FundListScreen.class, localBundle4);
      return;
    case 3:
      // Page 3 opens its screen only when checkAccess passes; otherwise it does nothing more here.
      if (Logger2.checkAccess(1, this))
      {
        finishOtherActivities();
        Bundle localBundle3 = new Bundle();
        localBundle3.putInt("screenId", 20109);
        openScreenWithExtras(WorldMarketScreen.class, localBundle3);
      }
      return;
    case 4:
      finishOtherActivities();
      Bundle localBundle2 = new Bundle();
      localBundle2.putInt("screenId", 20013);
      openScreenWithExtras(BondScreen.class, localBundle2);
      return;
    case 5:
      Bundle localBundle1 = new Bundle();
      localBundle1.putInt("screenId", 20110);
      openScreenWithExtras(WorldMarketScreen.class, localBundle1);
      return;
    case 6:
    }
    showDialog(0);
  }

  @Override
  public final void onPostInit()
  {
  }

  /**
   * Loads all 16 icons at 0.8 times AppGlobals.wideScale for both axes. initViews reads icons[0],
   * so it relies on these bitmaps.
   */
  @Override
  public final void onPreInit()
  {
    float f1 = 0.8F * AppGlobals.wideScale;
    float f2 = f1;
    this.icons = new Bitmap[16];
    this.icons[0] = BitmapLoader.loadScaledBitmap(getResources(), 2130837761, f2, f2);
    this.icons[1] = BitmapLoader.loadScaledBitmap(getResources(), 2130838075, f2, f2);
    this.icons[2] = BitmapLoader.loadScaledBitmap(getResources(), 2130837797, f2, f2);
    this.icons[3] = BitmapLoader.loadScaledBitmap(getResources(), 2130837772, f2, f2);
    this.icons[4] = BitmapLoader.loadScaledBitmap(getResources(), 2130837774, f2, f2);
    this.icons[5] = BitmapLoader.loadScaledBitmap(getResources(), 2130838129, f2, f2);
    this.icons[6] = BitmapLoader.loadScaledBitmap(getResources(), 2130838130, f2, f2);
    this.icons[7] = BitmapLoader.loadScaledBitmap(getResources(), 2130837770, f2, f2);
    this.icons[8] = BitmapLoader.loadScaledBitmap(getResources(), 2130838132, f2, f2);
    this.icons[9] = BitmapLoader.loadScaledBitmap(getResources(), 2130838133, f2, f2);
    this.icons[10] = BitmapLoader.loadScaledBitmap(getResources(), 2130838134, f2, f2);
    this.icons[11] = BitmapLoader.loadScaledBitmap(getResources(), 2130838131, f2, f2);
    this.icons[12] = BitmapLoader.loadScaledBitmap(getResources(), 2130837758, f2, f2);
    this.icons[13] = BitmapLoader.loadScaledBitmap(getResources(), 2130837753, f2, f2);
    this.icons[14] = BitmapLoader.loadScaledBitmap(getResources(), 2130838135, f2, f2);
    this.icons[15] = BitmapLoader.loadScaledBitmap(getResources(), 2130838136, f2, f2);
  }

  @Override
  public final void onTouchAction(MotionEvent paramMotionEvent)
  {
  }

  /**
   * Uses the standard key codes for back, menu and search. Back on the last window in windowStack
   * opens dialog 0 instead of closing. Otherwise it finishes this screen and removes it from the
   * stack.
   */
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    switch (paramInt)
    {
    case 4:
      if (AppGlobals.windowStack.size() <= 1)
      {
        showDialog(0);
        break;
      }
      finish();
      AppGlobals.windowStack.remove(this);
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
    // Returns false for every key, including those handled above.
    return false;
  }

  @Override
  public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    return super.onKeyUp(paramInt, paramKeyEvent);
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    paramMotionEvent.getAction();
    paramMotionEvent.getX();
    paramMotionEvent.getY();
    int i = this.scrollOffset;
    // Every touch goes to the gesture detector and is reported as consumed.
    this.gestureDetector.onTouchEvent(paramMotionEvent);
    return true;
  }

  /**
   * Drops the bitmaps and layout tables, so no further grid work can rely on them.
   */
  @Override
  public final void releaseResources()
  {
    this.icons = null;
    this.menuOrder = ((int[][])null);
    this.menuTitles = ((String[][])null);
  }

  @Override
  public final void showPopup()
  {
    // The popup spans the screen width and is two menu item heights tall.
    setPopupConfig(AppGlobals.screenWidth, 2 * AppGlobals.menuItemHeight, this.screenHelper);
    super.showPopup();
  }
}
