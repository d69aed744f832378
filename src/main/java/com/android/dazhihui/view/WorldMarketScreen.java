/*
 * Shows a sortable, paged market table for one entry of a market-type list loaded from storage,
 * chosen by screenId from the intent or from saved state. initViews resolves the entry and sizes
 * the table and optional dropdown from AppGlobals rectangles that onPostInit computes, then
 * requests the first page with command 2955. handleData parses each reply into text and color
 * grids and adds them to the table. onHeartbeatTick and onItemChanged move startPos, pageCount and
 * the sort fields and request again, while startPos and lastPos together track which window the
 * table holds.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.LinearLayout;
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
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.MarketTypeList;
import com.android.dazhihui.util.MarketTypeLoader;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.lang.reflect.Array;
import java.util.Vector;

public class WorldMarketScreen extends WindowsManager {
   /**
    * Last pressed key code; onKeyDown sets it and onKeyUp clears it to 0.
    */
   int keyCode;
   private BottomButton bottomButton;
   private TaskBar taskBar;
   private com.android.dazhihui.widget.TableLayout tableLayout;
   private DropdownPopup tabController;
   private MarketTypeList screenConfig;
   private MenuIconAdapter marketAdapter = null;
   private String[] tabNames = null;
   boolean[] columnVisible = new boolean[]{false, false, false, false, false, false, false, false, false};
   /**
    * Byte written after sortMode in every request; onItemChanged sets it to 1 only when the same
    * column is chosen again while it is 0.
    */
   private byte subType = 0;
   /**
    * Rows asked for per requestMarketData call: defaultPageSize on the first load and after a sort
    * change, 10 while scrolling.
    */
   private int pageCount = 0;
   /**
    * Type code of the current list entry; it is written into each request and compared with the
    * first short of each reply.
    */
   private int marketType = 0;
   /**
    * Never changed here, so every request carries 1 as its second short.
    */
   private int sortOrder = 1;
   /**
    * Sort column code sent in requests: onItemChanged sets it to 0, 1 or 4, and it starts at 1.
    */
   private int sortMode = 1;
   /**
    * First row index of the window most recently asked for by requestMarketData.
    */
   private int startPos = 0;
   /**
    * startPos of the last reply applied. handleData compares it with startPos to tell a new or
    * moved window from a repeat of the same one, and a failed parse resets startPos to it.
    */
   private int lastPos = 0;

   /**
    * Requests exactly the rows the table currently spans, from its first row for its row count,
    * instead of startPos and pageCount. It uses sendRequest rather than sendRequestAsync and keeps
    * the request in pendingRequest so later page requests can remove it.
    */
   private void sendMarketRequest() {
      RequestFrame frame = new RequestFrame(2955);
      // Request body: marketType short, sortOrder short, sortMode byte, subType byte, first row
      // short, row count short.
      frame.writeShort(this.marketType);
      frame.writeShort(this.sortOrder);
      frame.writeByte(this.sortMode);
      frame.writeByte(this.subType);
      frame.writeShort(this.tableLayout.getFirstRow());
      frame.writeShort(this.tableLayout.getRowCount());
      Request2 request = new Request2(frame, this.screenId);
      super.sendRequest(request);
      this.pendingRequest = request;
   }

   /**
    * Fetches pageCount rows from startPos. pendingRequest is handed to removeRequest before
    * the new frame is sent.
    */
   private void requestMarketData(boolean showLoading) {
      RequestFrame frame = new RequestFrame(2955);
      super.removeRequest(this.pendingRequest);
      frame.writeShort(this.marketType);
      frame.writeShort(this.sortOrder);
      frame.writeByte(this.sortMode);
      frame.writeByte(this.subType);
      // Unlike sendMarketRequest, the window comes from startPos and pageCount, which callers set
      // before calling.
      frame.writeShort(this.startPos);
      frame.writeShort(this.pageCount);
      super.sendRequestAsync(new Request2(frame, this.screenId), showLoading);
      frame.close();
   }

   @Override
   public final void handleException(Exception e) {
      e.printStackTrace();
   }

   @Override
   public final void initViews() {
      RmsAdapter adapter = new RmsAdapter(this);

      try {
         // Supplies the codes, names, types and default index used below; if loading fails the
         // screen cannot resolve its entry and closes at once.
         this.screenConfig = MarketTypeLoader.load(adapter, this);
      } catch (Exception e) {
         e.printStackTrace();
         adapter.close();
         this.finish();
         return;
      }

      adapter.close();
      // The intent must carry extras. A screenId saved by onSaveInstanceState overrides the
      // intent's value when the activity is recreated.
      this.screenId = this.getIntent().getExtras().getInt("screenId");
      if(this.savedState != null) {
         this.screenId = this.savedState.getInt("screenId");
      }

      // A positive screenId selects the list entry with a matching code, and currentMode keeps its
      // prior value if none matches. Zero or a negative value falls back to the default entry and
      // adopts that entry's code.
      if(this.screenId > 0) {
         for(int i = 0; i < this.screenConfig.getCodes().length; ++i) {
            if(this.screenConfig.getCodes()[i] == this.screenId) {
               currentMode = i;
               break;
            }
         }
      } else {
         currentMode = this.screenConfig.getDefaultIndex();
         this.screenId = this.screenConfig.getCodes()[currentMode];
      }

      this.tabNames = this.getResources().getStringArray(2131099659);
      this.marketAdapter = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
      int screenId = this.screenId;
      // A fresh screen starts at row 0 with no window applied yet.
      this.startPos = 0;
      this.lastPos = 0;
      this.screenId = screenId;
      this.setContentView(2130903269);
      this.setFatherLayout(this.findViewById(2131492991));
      CustomTitle title = (CustomTitle)this.findViewById(2131493687);
      this.tableLayout = (com.android.dazhihui.widget.TableLayout)this.findViewById(2131493851);
      RelativeLayout.LayoutParams params;
      LinearLayout layout;
      // Every branch sizes the table to AppGlobals.tableRect, which onPostInit computes. 20109 and
      // 20104 add the dropdown with tab 0 or tab 1 preselected, and 20110 hides the dropdown bar.
      if(this.screenId == 20109) {
         params = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
         params.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
         this.tableLayout.setLayoutParams(params);
         layout = (LinearLayout)this.findViewById(2131493848);
         LinearLayout popupLayout = (LinearLayout)this.findViewById(2131493849);
         String[] tabs = this.getResources().getStringArray(2131099660);
         this.tabController = new DropdownPopup(this, tabs);
         this.tabController.bind(layout, popupLayout);
         this.tabController.layoutAt(AppGlobals.dropdownRect);
         this.tabController.reset();
         this.tabController.select(0);
      } else if(this.screenId == 20104) {
         params = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
         params.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
         this.tableLayout.setLayoutParams(params);
         layout = (LinearLayout)this.findViewById(2131493848);
         LinearLayout popupLayout = (LinearLayout)this.findViewById(2131493849);
         String[] tabs = this.getResources().getStringArray(2131099660);
         this.tabController = new DropdownPopup(this, tabs);
         this.tabController.bind(layout, popupLayout);
         this.tabController.layoutAt(AppGlobals.dropdownRect);
         this.tabController.reset();
         this.tabController.select(1);
      } else if(this.screenId == 20110) {
         params = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
         params.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
         this.tableLayout.setLayoutParams(params);
         layout = (LinearLayout)this.findViewById(2131493848);
         layout.setVisibility(8);
      } else {
         params = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
         params.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
         this.tableLayout.setLayoutParams(params);
      }

      // The title count also sets the grid width in handleData, which writes columns 0 to 9, so
      // this string array needs at least ten entries.
      this.tableLayout.setColumnTitles(this.tabNames);
      this.tableLayout.setRowMarked(this.columnVisible);
      this.tableLayout.setClickedColumn(2);
      // The first load uses AppGlobals.defaultPageSize rows; scroll paging later switches to 10.
      this.pageCount = AppGlobals.defaultPageSize;
      this.bottomButton = (BottomButton)this.findViewById(2131493847);
      this.taskBar = (TaskBar)this.findViewById(2131493022);
      String name = this.screenConfig.getNames()[currentMode];
      String shortName;
      // The table title is cut to four characters plus "...", so a six-character name shows its
      // first four; the custom title keeps the full name.
      if(name.length() > 4) {
         shortName = name.substring(0, 4) + "...";
      } else {
         shortName = name;
      }

      this.tableLayout.setTitle(shortName);
      title.setTitle(name);
      this.taskBar.setMode(14);
      this.taskBar.setSelectedIndex(5);
      // orientationMode is 0 only for portrait (see onConfigurationChanged); in any other mode the
      // bottom button and task bar are made invisible.
      if(orientationMode != 0) {
         this.bottomButton.setVisibility(4);
         this.taskBar.setVisibility(4);
      }

      // marketType must be set before the first request, because it is written into the frame and
      // matched against each reply.
      this.marketType = this.screenConfig.getTypes()[currentMode];
      this.requestMarketData(true);
      // Per-screen extras: 5005 also sends a command 2500 frame holding one zero byte, and 20104,
      // 20109 and 20110 each log an event code.
      switch(this.screenId) {
         case 5005: {
            RequestFrame frame = new RequestFrame(2500);
            frame.writeByte(0);
            Request2 request = new Request2(frame, this.screenId);
            super.sendRequestAsync(request, true);
            super.sendRequest(request);
            frame.close();
            break;
         }
         case 20104:
            Logger2.logEvent("", 3008);
            break;
         case 20109:
            Logger2.logEvent("", 1087);
            break;
         case 20110:
            Logger2.logEvent("", 3008);
            break;
         default:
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
   public final void onMenuItemSelected(int id) {
   }

   /**
    * Task bar pages 0 to 5 open the other list screens. Page 3 needs Logger2.checkAccess(1,
    * this), and page 5 only shows dialog 0.
    */
   @Override
   public final void onPageChanged(int page) {
      switch(page) {
         case 0: {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 1110);
            super.finishOtherActivities();
            super.openScreenWithExtras(StockListScreen.class, bundle);
            break;
         }
         case 1: {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 4100);
            super.finishOtherActivities();
            super.openScreenWithExtras(FutruesScreen.class, bundle);
            break;
         }
         case 2: {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 2601);
            bundle.putBoolean("isStock", true);
            super.finishOtherActivities();
            super.openScreenWithExtras(FundListScreen.class, bundle);
            break;
         }
         // Reopens this class as screen 20109, which initViews lays out with the dropdown and tab
         // 0 selected.
         case 3:
            if(Logger2.checkAccess(1, this)) {
               super.finishOtherActivities();
               Bundle bundle = new Bundle();
               bundle.putInt("screenId", 20109);
               super.openScreenWithExtras(WorldMarketScreen.class, bundle);
            }
            break;
         case 4: {
            super.finishOtherActivities();
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 20013);
            super.openScreenWithExtras(BondScreen.class, bundle);
            break;
         }
         case 5:
            this.showDialog(0);
            break;
         default:
            break;
      }
   }

   @Override
   public final void showPopup() {
      // The popup spans the full screen width. Its height is two menu item heights scaled by
      // density plus one pixel, so menuItemHeight 40 at density 1.5 gives 121.
      this.setPopupConfig(AppGlobals.screenWidth, (int)(AppGlobals.menuItemHeight * 2 * AppGlobals.density) + 1, this.marketAdapter);
      super.showPopup();
   }

   /**
    * Opens MinuteScreen for the selected row, with the name taken from column 0. First it stores
    * every row code in AppGlobals.stockCodeList and the selected index in loadState. Nothing happens
    * when there are no rows or the selection is out of range.
    */
   @Override
   public final void prepareData() {
      int i = 0;
      Vector<String> codes = this.tableLayout.getRowKeys();
      if(codes != null) {
         int selected = this.tableLayout.getSelectedRow();
         int size = codes.size();
         if(selected >= 0 && selected < size) {
            String code = codes.elementAt(selected);
            // The same selected index is used for the key list and the row list, so the two must
            // stay in step; column 0 holds the name text that handleData stored.
            String name = ((String[])this.tableLayout.getRows().elementAt(selected))[0];
            AppGlobals.selectedStockIndex = selected;
            AppGlobals.stockCodeList = new String[size];

            for(; i < codes.size(); ++i) {
               AppGlobals.stockCodeList[i] = codes.elementAt(i);
            }

            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            bundle.putString("name", name);
            super.openScreenWithExtras(MinuteScreen.class, bundle);
            MinuteScreen.reserved();
         }
      }

   }

   @Override
   public final void onPreInit() {
   }

   @Override
   public final void onPostInit() {
      // taskBarHeight is computed only while it is 0 and is cached after that. For example, button
      // height 60, wideScale 1.0 and density 1.5 give 40 + 4 = 44.
      if(AppGlobals.taskBarHeight == 0) {
         AppGlobals.taskBarHeight = (int)(AppGlobals.taskBarButton.height * AppGlobals.wideScale / AppGlobals.density) + 4;
      }

      // In portrait the table height subtracts layoutPercent*30/100, the task bar and the title
      // bar twice. With screenHeight 800, layoutPercent 100, titleBarHeight 50 and taskBarHeight
      // 44 that is 800 - 30 - 50 - 44 - 50 = 626; in landscape it would be 800 - 50 - 30 = 720.
      if(orientationMode == 0) {
         AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.layoutPercent * 30 / 100 - AppGlobals.titleBarHeight - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight);
      } else {
         AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.titleBarHeight - AppGlobals.layoutPercent * 30 / 100);
      }

      // The dropdown strip sits directly under the table and is layoutPercent*30/100 high, so in
      // the portrait example it starts at y 676 with height 30. Both rects are read by initViews
      // and onConfigurationChanged, so they must be recomputed together.
      AppGlobals.dropdownRect = new Rect2(0, AppGlobals.titleBarHeight + AppGlobals.tableRect.height, AppGlobals.screenWidth, AppGlobals.layoutPercent * 30 / 100);
   }

   @Override
   public final void onItemChanged(int id) {
      Logger2.log("seqtable id = " + id);
      int column;
      // The item id maps to a sort column code: 1 gives 4, 2 gives 1, anything else gives 0. With
      // sortMode 4 and subType 0, choosing id 1 again sets subType to 1, a third time sets it back
      // to 0, and switching to another column always gives 0.
      switch(id) {
         case 1:
            column = 4;
            break;
         case 2:
            column = 1;
            break;
         default:
            column = 0;
            break;
      }

      // Choosing the current sort column again flips the order
      this.subType = column != this.sortMode || this.subType != 0 ? (byte)0 : (byte)1;
      this.sortMode = column;
      // A new sort restarts at row 0 with an empty table and a full first page, so handleData
      // treats the reply as a fresh window.
      this.startPos = 0;
      this.lastPos = 0;
      this.pageCount = AppGlobals.defaultPageSize;
      this.tableLayout.resetScrollY();
      this.tableLayout.clearRows();
      this.requestMarketData(true);
   }

   @Override
   public final void onStateChanged(int index) {
      // Choosing another entry reopens this class with that entry's code and finishes the current
      // screen, while choosing the current entry does nothing. AppGlobals.maxRecords follows the
      // new code only when it held the current screenId.
      if(this.screenId != this.screenConfig.getCodes()[index]) {
         Bundle bundle = new Bundle();
         bundle.putInt("screenId", this.screenConfig.getCodes()[index]);
         if(AppGlobals.maxRecords == this.screenId) {
            AppGlobals.maxRecords = this.screenConfig.getCodes()[index];
         }

         super.openScreenWithExtras(WorldMarketScreen.class, bundle);
         this.finish();
      }
   }

   @Override
   public final void onHeartbeatTick(int direction) {
      // Direction 2 pages back: unless startPos is already 0, it asks for 10 rows ending before
      // the table's first row, clamped at 0. A first row of 25 gives startPos 15, and a first row
      // of 6 gives 0.
      if(direction == 2) {
         if(this.startPos != 0) {
            super.removeRequest(this.pendingRequest);
            this.pageCount = 10;
            this.startPos = this.tableLayout.getFirstRow() - this.pageCount > 0 ? this.tableLayout.getFirstRow() - this.pageCount : 0;
            this.requestMarketData(false);
         }
      } else if(direction == 3 && this.tableLayout.getRows() != null && this.tableLayout.hasMoreRows()) {
         super.removeRequest(this.pendingRequest);
         this.startPos = this.tableLayout.getLastRow() + 1;
         this.pageCount = 10;
         this.requestMarketData(false);
      }
   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      // Platform orientation 1 (portrait) becomes 0 and 2 (landscape) becomes 1. The rects are
      // recomputed before any layout below reads them.
      orientationMode = configuration.orientation - 1;
      Logger2.log("orientation = " + orientationMode);
      this.initScreenMetrics();
      this.onPostInit();
      this.hidePopup();
      if(configuration.orientation == 1) {
         this.bottomButton.setVisibility(0);
         this.taskBar.setVisibility(0);
      } else {
         this.bottomButton.setVisibility(4);
         this.taskBar.setVisibility(4);
      }

      RelativeLayout.LayoutParams params;
      // Both branches do the same re-layout: move the dropdown if one exists and resize the table
      // to the new tableRect. Scroll and layout are then refreshed for the new size.
      if(this.screenId == 20109) {
         if(this.tabController != null) {
            this.tabController.layoutAt(AppGlobals.dropdownRect);
         }

         params = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
         params.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
         this.tableLayout.setLayoutParams(params);
         this.tableLayout.setViewRect(AppGlobals.tableRect);
      } else {
         if(this.tabController != null) {
            this.tabController.layoutAt(AppGlobals.dropdownRect);
         }

         params = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
         params.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
         this.tableLayout.setLayoutParams(params);
         this.tableLayout.setViewRect(AppGlobals.tableRect);
      }

      this.tableLayout.resetScrollY();
      this.tableLayout.updateLayout();
      this.tableLayout.updateScrollRange();
   }

   @Override
   public boolean onKeyDown(int code, KeyEvent event) {
      Logger2.log("keyCode=" + code);
      this.keyCode = code;
      // Back (4) finishes this screen when other windows remain on AppGlobals.windowStack and
      // shows dialog 0 otherwise. Menu (82) opens the popup, search (84) opens SearchStockScreen,
      // and every path returns false.
      switch(this.keyCode) {
         case 4:
            if(AppGlobals.windowStack.size() > 1) {
               AppGlobals.windowStack.remove(this);
               this.finish();
               return false;
            } else {
               this.showDialog(0);
               return false;
            }
         case 82:
            this.showPopup();
            break;
         case 84:
            Class screenClass = SearchStockScreen.class;
            super.openScreen(screenClass);
            break;
         default:
            break;
      }
      return false;
   }

   @Override
   public boolean onKeyUp(int code, KeyEvent event) {
      Logger2.log("release=" + code);
      this.keyCode = 0;
      return super.onKeyUp(code, event);
   }

   @Override
   protected void onSaveInstanceState(Bundle bundle) {
      super.onSaveInstanceState(bundle);
      // initViews prefers this saved screenId over the intent's value when the activity is
      // recreated.
      bundle.putInt("screenId", this.screenId);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Consumes every touch that reaches the activity.
      return true;
   }

   @Override
   public final void handleData(Response response) {
      try {
         // Only command 2955 data is parsed; when getResponse yields null, nothing changes.
         byte[] data = response.getResponse(2955);
         if(data != null) {
            PacketReader reader = new PacketReader(data);
            // The reply header is the market type, an extended flag used as a greater-than-zero
            // test, the total row count, then the number of rows in this reply.
            int type = reader.readShort();
            int extended = reader.readShort();
            // Replies whose type differs from marketType are ignored entirely.
            if(type == this.marketType) {
               int total = reader.readShort();
               int[] colorDims = new int[2];
               int[] textDims = new int[2];
               int count = reader.readShort();
               textDims[0] = count;
               textDims[1] = this.tabNames.length;
               colorDims[0] = count;
               String[][] texts = (String[][])Array.newInstance(String.class, textDims);
               colorDims[1] = this.tabNames.length;
               int[][] colors = (int[][])Array.newInstance(Integer.TYPE, colorDims);
               int last = count - 1;
               int requestedStart = this.startPos;
               TableLayout table = this.tableLayout;
               TableLayout.noOp();
               // The table learns the full total before any rows are added.
               this.tableLayout.setTotalRows(total);

               // The loop runs i from last down to 0, but Math.abs(i - last) maps it to grid row
               // last - i, so records fill the grid in the order they are read. With count 3, i =
               // 2, 1, 0 fills rows 0, 1, 2.
               for(int i = last; i >= 0; --i) {
                  String code = reader.readString();
                  texts[Math.abs(i - last)][0] = reader.readString();
                  colors[Math.abs(i - last)][0] = -25600;
                  // Each record holds the code and name strings, a decimals byte, a skipped byte,
                  // then little-endian ints for prevClose, a skipped value, price, high, low and
                  // amount. Extended replies add a skipped short and a volume int.
                  int decimals = reader.readByte();
                  reader.readByte();
                  int prevClose = reader.readIntLE();
                  reader.readIntLE();
                  int price = reader.readIntLE();
                  int high = reader.readIntLE();
                  int low = reader.readIntLE();
                  int amount = reader.readIntLE();
                  // Without the extended fields, volume stays 0 and column 5 shows the formatted
                  // zero.
                  int volume = 0;
                  if(extended > 0) {
                     reader.readShort();
                     volume = reader.readIntLE();
                  }

                  // Columns 1 to 3 share the color upDownColor gives for price against prevClose,
                  // and column 4 shows prevClose itself. Columns 7 and 8 color high and low
                  // against prevClose, and column 9 keeps the raw code.
                  texts[Math.abs(i - last)][1] = NumberFormatter.formatPrice(price, decimals);
                  colors[Math.abs(i - last)][1] = NumberFormatter.upDownColor(price, prevClose);
                  texts[Math.abs(i - last)][2] = NumberFormatter.formatChangePercent(price, prevClose);
                  colors[Math.abs(i - last)][2] = colors[Math.abs(i - last)][1];
                  texts[Math.abs(i - last)][3] = NumberFormatter.formatChange(price, prevClose, decimals);
                  colors[Math.abs(i - last)][3] = colors[Math.abs(i - last)][1];
                  texts[Math.abs(i - last)][4] = NumberFormatter.formatPrice(prevClose, decimals);
                  colors[Math.abs(i - last)][4] = -1;
                  texts[Math.abs(i - last)][5] = Logger2.formatAmount(NumberFormatter.unpackLong(volume));
                  colors[Math.abs(i - last)][5] = -256;
                  // Unlike volume, amount is multiplied by 10000 after unpackLong before
                  // formatting.
                  texts[Math.abs(i - last)][6] = Logger2.formatAmount(NumberFormatter.unpackLong(amount) * 10000L);
                  colors[Math.abs(i - last)][6] = -16711681;
                  texts[Math.abs(i - last)][7] = NumberFormatter.formatPrice(high, decimals);
                  colors[Math.abs(i - last)][7] = NumberFormatter.upDownColor(high, prevClose);
                  texts[Math.abs(i - last)][8] = NumberFormatter.formatPrice(low, decimals);
                  colors[Math.abs(i - last)][8] = NumberFormatter.upDownColor(low, prevClose);
                  texts[Math.abs(i - last)][9] = code;
                  colors[Math.abs(i - last)][9] = -256;
               }

               // When the reply covers every row (total <= count), the grids are first copied cell
               // by cell into new arrays of the same size; otherwise both branches apply rows
               // identically.
               if(total <= count) {
                  int[] copyDims = new int[]{count, this.tabNames.length};
                  String[][] textsCopy = (String[][])Array.newInstance(String.class, copyDims);
                  int[] colorCopyDims = new int[]{count, this.tabNames.length};
                  int[][] colorsCopy = (int[][])Array.newInstance(Integer.TYPE, colorCopyDims);

                  for(int row = 0; row < count; ++row) {
                     for(int column = 0; column < this.tabNames.length; ++column) {
                        textsCopy[row][column] = texts[row][column];
                        colorsCopy[row][column] = colors[row][column];
                     }
                  }

                  this.tableLayout.setBaseRow(this.startPos);
                  int mode;
                  // Mode 0 is used when the reply is for the window already applied and the table
                  // has rows, and mode 1 otherwise. On the first load startPos and lastPos are
                  // both 0 but the table is empty, so mode is 1.
                  if(this.startPos == this.lastPos && this.tableLayout.getRowCount() > 0) {
                     mode = 0;
                  } else {
                     mode = 1;
                  }

                  this.tableLayout.addRows(mode, textsCopy, colorsCopy);
                  this.tableLayout.clearLoading();
                  // After a move the table shifts its rows: forward only once it holds 50 or more
                  // rows, backward always.
                  if(this.startPos != this.lastPos) {
                     if(this.startPos > this.lastPos) {
                        if(this.tableLayout.getRowCount() >= 50) {
                           this.tableLayout.shiftUpRows();
                        }
                     } else {
                        this.tableLayout.shiftDownRows();
                     }
                  }

                  // In mode 1 a follow-up asks for the table's current rows. Its reply comes back
                  // with startPos equal to lastPos, so once the table has rows it takes mode 0 and
                  // sends nothing further.
                  this.lastPos = this.startPos;
                  if(mode == 1) {
                     this.sendMarketRequest();
                  }
               } else {
                  this.tableLayout.setBaseRow(this.startPos);
                  // Same steps as the copy branch above, with the parsed grids passed directly.
                  int mode;
                  if(this.startPos == this.lastPos && this.tableLayout.getRowCount() > 0) {
                     mode = 0;
                  } else {
                     mode = 1;
                  }

                  this.tableLayout.addRows(mode, texts, colors);
                  this.tableLayout.clearLoading();
                  if(this.startPos != this.lastPos) {
                     if(this.startPos > this.lastPos) {
                        if(this.tableLayout.getRowCount() >= 50) {
                           this.tableLayout.shiftUpRows();
                        }
                     } else {
                        this.tableLayout.shiftDownRows();
                     }
                  }

                  this.lastPos = this.startPos;
                  if(mode == 1) {
                     this.sendMarketRequest();
                  }
               }
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
         // Any parse or layout error rolls the window back to the last applied one and clears
         // loading, so the next page request starts from where the table actually is.
         this.startPos = this.lastPos;
         this.tableLayout.clearLoading();
      }
   }
}
