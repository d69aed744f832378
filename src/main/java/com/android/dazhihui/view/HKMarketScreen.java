/*
 * Shows a paged, sortable quote table for one Hong Kong market board, chosen by screenId
 * 51000–51006, and fetches its rows from the server with request type 2955. initViews maps the
 * screenId to a market type and builds the layout, then setMarketType resets paging and sends the
 * first page request. handleData parses each reply into text and colour grids and merges them into
 * the table, using startRow and lastStartRow to decide between replacing and appending. A second
 * request then covers the table's visible window. Scrolling (onHeartbeatTick), column clicks
 * (onItemChanged) and tab switches (onStateChanged) change the paging, sort or board and start the
 * cycle again. Layout rectangles live in AppGlobals, and onPostInit must recompute them before any
 * layout code reads them.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.SampleView;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Activity for one board; the seven boards share this class and differ only by screenId, and
 * switching boards opens a fresh instance rather than reusing this one.
 */
public class HKMarketScreen extends WindowsManager {
   private com.android.dazhihui.adapter.MenuIconAdapter dataRequester = null;
   /**
    * Tab labels for the dropdown; index i corresponds to screenId 51000 + i, which initLayout and
    * onStateChanged both rely on.
    */
   private String[] marketNames = new String[]{"香港指数", "港股通    ", "国企股    ", "红筹股    ", "蓝筹股    ", "ＡＨ股    ", "香港主板"};
   private String[] columnTitles = new String[]{"股票名称", "最新", "涨幅", "涨跌", "昨收", "成交量", "成交额", "最高", "最低", "代码"};
   boolean[] columnFlags = new boolean[]{false, false, false, false, false, false, false, false, false};
   /**
    * Sort direction byte sent in every request: 0 is the default order and 1 reverses it;
    * onItemChanged toggles it.
    */
   private byte sortReversed = 0;
   private int pageSize = 0;
   private int marketType = 0;
   private int subType = 1;
   private int sortType = 1;
   /**
    * First row index requested by the latest page request; handleData uses it as the table's base
    * row.
    */
   private int startRow = 0;
   /**
    * startRow of the last page that was applied successfully; comparing it with startRow tells
    * handleData whether the window moved, and the exception handler rolls startRow back to it.
    */
   private int lastStartRow = 0;
   /**
    * Total number of rows the server reports for this board, not the count in one reply.
    */
   private int rowCount;
   private TableLayout tableLayout;
   private BottomButton bottomButton;
   private TaskBar taskBar;
   private com.android.dazhihui.ctrl.DropdownPopup tabController;
   private RelativeLayout rootLayout;
   /**
    * True while the sample overlay is shown, so onConfigurationChanged knows whether to relayout
    * it.
    */
   private boolean sampleVisible;
   private SampleView sampleView;
   int lastKeyCode;

   /**
    * Re-requests exactly the rows the table currently holds (its first row and row count) in the
    * current sort, and stores the request as pendingRequest so the next refreshData or scroll can
    * cancel it.
    */
   private void requestVisibleRows() {
      com.android.dazhihui.net.RequestFrame frame = new com.android.dazhihui.net.RequestFrame(2955);
      frame.writeShort(this.marketType);
      frame.writeShort(this.subType);
      frame.writeByte(this.sortType);
      frame.writeByte(this.sortReversed);
      frame.writeShort(this.tableLayout.getFirstRow());
      frame.writeShort(this.tableLayout.getRowCount());
      Request2 request = new Request2(frame, this.screenId);
      this.sendRequest(request);
      this.pendingRequest = request;
   }

   /**
    * Inflates the screen and wires the title, table, task bar and board dropdown; it reads
    * AppGlobals.tableRect and dropdownRect, so onPostInit must already have set them.
    */
   private void initLayout() {
      this.setContentView(2130903269);
      this.rootLayout = (RelativeLayout)this.findViewById(2131492991);
      this.setFatherLayout(this.findViewById(2131492991));
      CustomTitle title = (CustomTitle)this.findViewById(2131493687);
      title.setTitle("实时港股");
      this.tableLayout = (TableLayout)this.findViewById(2131493851);
      this.tableLayout.setColumnTitles(this.columnTitles);
      this.tableLayout.setRowMarked(this.columnFlags);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(com.android.dazhihui.AppGlobals.tableRect.width, com.android.dazhihui.AppGlobals.tableRect.height);
      params.setMargins(com.android.dazhihui.AppGlobals.tableRect.x, com.android.dazhihui.AppGlobals.tableRect.y, 0, 0);
      this.tableLayout.setLayoutParams(params);
      this.tableLayout.setClickedColumn(2);
      this.pageSize = com.android.dazhihui.AppGlobals.defaultPageSize;
      this.bottomButton = (BottomButton)this.findViewById(2131493847);
      this.taskBar = (TaskBar)this.findViewById(2131493022);
      this.taskBar.setMode(14);
      this.taskBar.setSelectedIndex(5);
      LinearLayout tabLayout = (LinearLayout)this.findViewById(2131493848);
      LinearLayout popupLayout = (LinearLayout)this.findViewById(2131493849);
      this.tabController = new com.android.dazhihui.ctrl.DropdownPopup(this, this.marketNames);
      this.tabController.bind(tabLayout, popupLayout);
      this.tabController.layoutAt(com.android.dazhihui.AppGlobals.dropdownRect);
      this.tabController.reset();
      // The dropdown index is the screenId offset, e.g. 51003 selects index 3; a screenId outside
      // 51000–51006 would give an out-of-range index.
      this.tabController.select(this.screenId - 51000);
      String marketTitle = null;
      switch(this.screenId) {
      case 51000:
         marketTitle = "香港指数";
         break;
      case 51001:
         marketTitle = "港股通";
         break;
      case 51002:
         marketTitle = "国企股";
         break;
      case 51003:
         marketTitle = "红筹股";
         break;
      case 51004:
         marketTitle = "蓝筹股";
         break;
      case 51005:
         marketTitle = "AH股";
         break;
      case 51006:
         marketTitle = "香港主板";
      }

      // marketTitle stays null for a screenId not covered by the switch.
      this.tableLayout.setTitle(marketTitle);
      // Any non-portrait mode hides the bottom button and task bar (4 is View.INVISIBLE), matching
      // what onConfigurationChanged does on rotation.
      if(this.orientationMode != 0) {
         this.bottomButton.setVisibility(4);
         this.taskBar.setVisibility(4);
      }

   }

   /**
    * Sizes the sample overlay to fill the area between the title bar and the bottom bars. Width
    * and height are swapped when orientationMode is not 0.
    */
   private void layoutSampleView() {
      int width = this.orientationMode == 0?com.android.dazhihui.AppGlobals.screenWidth:com.android.dazhihui.AppGlobals.screenHeight;
      int height = this.orientationMode == 0?com.android.dazhihui.AppGlobals.screenHeight:com.android.dazhihui.AppGlobals.screenWidth;
      // Height example: screen height 800 with bottom bar 60, title bar 50 and task bar 40 leaves
      // 800 − 150 = 650 pixels.
      com.android.dazhihui.Rect2 rect = new com.android.dazhihui.Rect2(0, com.android.dazhihui.AppGlobals.titleBarHeight, width, height - (com.android.dazhihui.AppGlobals.bottomBarHeight + com.android.dazhihui.AppGlobals.titleBarHeight + com.android.dazhihui.AppGlobals.taskBarHeight));
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rect.width, rect.height);
      params.setMargins(rect.x, rect.y, 0, 0);
      this.sampleView.setLayoutParams(params);
   }

   /**
    * Passes the previous pendingRequest to removeRequest, then requests pageSize rows from
    * startRow in the current sort order.
    */
   private void refreshData(boolean showLoading) {
      // The table's sort indicator is updated before sending, so it already reflects the new
      // direction while the reply is pending.
      this.tableLayout.setSortMode(this.sortReversed);
      this.removeRequest(this.pendingRequest);
      com.android.dazhihui.net.RequestFrame frame = new com.android.dazhihui.net.RequestFrame(2955);
      frame.writeShort(this.marketType);
      frame.writeShort(this.subType);
      frame.writeByte(this.sortType);
      frame.writeByte(this.sortReversed);
      frame.writeShort(this.startRow);
      frame.writeShort(this.pageSize);
      this.sendRequestAsync(new Request2(frame, this.screenId), showLoading);
      // The frame is closed right after sendRequestAsync; the Request2 built from it has already
      // been handed off.
      frame.close();
   }

   /**
    * Selecting a board always restarts at row 0, so the next reply replaces the table instead of
    * appending to it.
    */
   private void setMarketType(int type) {
      this.startRow = 0;
      this.lastStartRow = 0;
      this.marketType = type;
      // The loading indicator is shown only when cmccVip is 1; otherwise the request is sent
      // silently.
      if(com.android.dazhihui.AppGlobals.cmccVip == 1) {
         this.refreshData(true);
      } else {
         this.refreshData(false);
      }

   }

   @Override
   public final void reloadWithLoading() {
      com.android.dazhihui.ScreenMonitor.getInstance().setScreen(this);
      if(com.android.dazhihui.ScreenMonitor.getInstance().isCurrentScreenCached()) {
         this.updateRequestTime();
         this.showLoadingView();
      } else if(com.android.dazhihui.AppGlobals.cmccVip == 1) {
         com.android.dazhihui.net.RequestFrame frame = new com.android.dazhihui.net.RequestFrame(2955);
         frame.writeShort(this.marketType);
         frame.writeShort(this.subType);
         frame.writeByte(this.sortType);
         frame.writeByte(this.sortReversed);
         frame.writeShort(this.tableLayout.getFirstRow());
         frame.writeShort(this.tableLayout.getRowCount());
         this.sendRequestAsync(new Request2(frame, this.screenId), false);
         this.showLoadingView();
      }

   }

   @Override
   public final void initViews() {
      this.dataRequester = new com.android.dazhihui.adapter.MenuIconAdapter(this, 2, com.android.dazhihui.MenuResources.shortMenuIconIds, com.android.dazhihui.MenuResources.shortMenuLabels);
      Bundle extras = this.getIntent().getExtras();
      if(extras != null) {
         this.screenId = extras.getInt("screenId");
      } else {
         this.screenId = 51000;
      }

      // Each screenId maps to the market type written into every request and checked in
      // handleData, for example 51001 → 39 and 51006 → 35.
      switch(this.screenId) {
      case 51000:
         this.initLayout();
         this.setMarketType(30);
         break;
      case 51001:
         this.initLayout();
         this.setMarketType(39);
         break;
      case 51002:
         this.initLayout();
         this.setMarketType(31);
         break;
      case 51003:
         this.initLayout();
         this.setMarketType(32);
         break;
      case 51004:
         this.initLayout();
         this.setMarketType(33);
         break;
      case 51005:
         this.initLayout();
         this.setMarketType(34);
         break;
      case 51006:
         this.initLayout();
         this.setMarketType(35);
      }

      Logger2.logEvent("", 3011);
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

   @Override
   public final void handleData(com.android.dazhihui.net.Response response) {
      try {
         byte[] data = response.getResponse(2955);
         if(data != null) {
            PacketReader reader = new PacketReader(data);
            int type = reader.readShort();
            reader.readShort();
            if(type == this.marketType) {
               this.rowCount = reader.readShort();
               int count = reader.readShort();
               String[][] texts = (String[][])Array.newInstance(String.class, new int[]{count, this.columnTitles.length});
               int[][] colors = (int[][])Array.newInstance(Integer.TYPE, new int[]{count, this.columnTitles.length});
               int last = count - 1;
               int firstRow = this.startRow;
               int total = this.rowCount;
               TableLayout table = this.tableLayout;
               TableLayout.noOp();
               this.tableLayout.setTotalRows(this.rowCount);

               // Records are read in arrival order into rows last − i: with count 3, i = 2, 1, 0
               // fills rows 0, 1, 2, so the grid keeps the server's order.
               for(int i = last; i >= 0; --i) {
                  String code = reader.readString();
                  texts[Math.abs(i - last) + 0][0] = reader.readString();
                  // orange
                  colors[Math.abs(i - last) + 0][0] = -25600;
                  // Record layout: code and name strings, decimal-places byte, an ignored byte,
                  // then little-endian ints for prevClose, an ignored value, price, high, low and
                  // amount. One short is skipped before the little-endian volume.
                  // Changing any read shifts every later field.
                  int decimals = reader.readByte();
                  reader.readByte();
                  int prevClose = reader.readIntLE();
                  reader.readIntLE();
                  int price = reader.readIntLE();
                  int high = reader.readIntLE();
                  int low = reader.readIntLE();
                  int amount = reader.readIntLE();
                  reader.readShort();
                  int volume = reader.readIntLE();
                  texts[Math.abs(i - last) + 0][1] = NumberFormatter.formatPrice(price, decimals);
                  // Change percent and change share the price colour, so the three columns always
                  // agree on up or down against prevClose.
                  colors[Math.abs(i - last) + 0][1] = NumberFormatter.upDownColor(price, prevClose);
                  texts[Math.abs(i - last) + 0][2] = NumberFormatter.formatChangePercent(price, prevClose);
                  colors[Math.abs(i - last) + 0][2] = colors[Math.abs(i - last) + 0][1];
                  texts[Math.abs(i - last) + 0][3] = NumberFormatter.formatChange(price, prevClose, decimals);
                  colors[Math.abs(i - last) + 0][3] = colors[Math.abs(i - last) + 0][1];
                  texts[Math.abs(i - last) + 0][4] = NumberFormatter.formatPrice(prevClose, decimals);
                  // white
                  colors[Math.abs(i - last) + 0][4] = -1;
                  texts[Math.abs(i - last) + 0][5] = Logger2.formatAmount(NumberFormatter.unpackLong(volume));
                  // yellow
                  colors[Math.abs(i - last) + 0][5] = -256;
                  // The unpacked amount is multiplied by 10000 before formatting, e.g. an unpacked
                  // 35 is formatted as 350000; volume is formatted without scaling.
                  texts[Math.abs(i - last) + 0][6] = Logger2.formatAmount(NumberFormatter.unpackLong(amount) * 10000L);
                  // cyan
                  colors[Math.abs(i - last) + 0][6] = -16711681;
                  texts[Math.abs(i - last) + 0][7] = NumberFormatter.formatPrice(high, decimals);
                  colors[Math.abs(i - last) + 0][7] = NumberFormatter.upDownColor(high, prevClose);
                  texts[Math.abs(i - last) + 0][8] = NumberFormatter.formatPrice(low, decimals);
                  colors[Math.abs(i - last) + 0][8] = NumberFormatter.upDownColor(low, prevClose);
                  texts[Math.abs(i - last) + 0][9] = code;
                  colors[Math.abs(i - last) + 0][9] = -256;
               }

               // When the board's total fits in this reply, the grids are deep-copied before being
               // handed to the table; otherwise the freshly allocated grids are passed directly.
               // Both paths then apply the same merge steps.
               if(this.rowCount <= count) {
                  String[][] textsCopy = (String[][])Array.newInstance(String.class, new int[]{count, this.columnTitles.length});
                  int[][] colorsCopy = (int[][])Array.newInstance(Integer.TYPE, new int[]{count, this.columnTitles.length});

                  for(int row = 0; row < count; ++row) {
                     for(int col = 0; col < this.columnTitles.length; ++col) {
                        textsCopy[row][col] = texts[row][col];
                        colorsCopy[row][col] = colors[row][col];
                     }
                  }

                  this.tableLayout.setBaseRow(this.startRow);
                  int replace;
                  // Rows replace the table when the window moved or the table is empty; otherwise
                  // they are added with replace = 0 to the rows already shown.
                  if(this.startRow != this.lastStartRow || this.tableLayout.getRowCount() <= 0) {
                     replace = 1;
                  } else {
                     replace = 0;
                  }

                  this.tableLayout.addRows(replace, textsCopy, colorsCopy);
                  this.tableLayout.clearLoading();
                  // Moving forward shifts rows up only once the table holds at least 50 rows;
                  // moving backward always shifts down.
                  if(this.startRow != this.lastStartRow) {
                     if(this.startRow > this.lastStartRow) {
                        if(this.tableLayout.getRowCount() >= 50) {
                           this.tableLayout.shiftUpRows();
                        }
                     } else {
                        this.tableLayout.shiftDownRows();
                     }
                  }

                  this.lastStartRow = this.startRow;
                  // After a replace, a follow-up request for the table's current window is sent,
                  // so the rows shown match what the table now holds.
                  if(replace == 1) {
                     this.requestVisibleRows();
                  }
               } else {
                  this.tableLayout.setBaseRow(this.startRow);
                  int replace;
                  if(this.startRow != this.lastStartRow || this.tableLayout.getRowCount() <= 0) {
                     replace = 1;
                  } else {
                     replace = 0;
                  }

                  this.tableLayout.addRows(replace, texts, colors);
                  this.tableLayout.clearLoading();
                  if(this.startRow != this.lastStartRow) {
                     if(this.startRow > this.lastStartRow) {
                        if(this.tableLayout.getRowCount() >= 50) {
                           this.tableLayout.shiftUpRows();
                        }
                     } else {
                        this.tableLayout.shiftDownRows();
                     }
                  }

                  this.lastStartRow = this.startRow;
                  if(replace == 1) {
                     this.requestVisibleRows();
                  }
               }
            }
         }
      } catch (Exception e) {
         // On any parse or table error, startRow rolls back to the last applied page so the next
         // scroll recomputes from a consistent position, and the loading state is cleared.
         this.startRow = this.lastStartRow;
         this.tableLayout.clearLoading();
         e.printStackTrace();
      }

   }

   @Override
   public final void onPageChanged(int page) {
      switch(page) {
      case 0:
         Bundle stockBundle = new Bundle();
         stockBundle.putInt("screenId", 1110);
         this.hidePopup();
         this.openScreenWithExtras(StockListScreen.class, stockBundle);
         break;
      case 1:
         Bundle futuresBundle = new Bundle();
         futuresBundle.putInt("screenId", 4100);
         this.hidePopup();
         this.openScreenWithExtras(FutruesScreen.class, futuresBundle);
         break;
      case 2:
         Bundle fundBundle = new Bundle();
         fundBundle.putInt("screenId", 2601);
         fundBundle.putBoolean("isStock", true);
         this.hidePopup();
         this.openScreenWithExtras(FundListScreen.class, fundBundle);
         break;
      case 3:
         if(Logger2.checkAccess(1, this)) {
            this.hidePopup();
            Bundle worldBundle = new Bundle();
            worldBundle.putInt("screenId", 20109);
            this.openScreenWithExtras(WorldMarketScreen.class, worldBundle);
         }
         break;
      case 4:
         this.hidePopup();
         Bundle bondBundle = new Bundle();
         bondBundle.putInt("screenId", 20013);
         this.openScreenWithExtras(BondScreen.class, bondBundle);
         break;
      case 5:
         this.showDialog(0);
      }

   }

   @Override
   public final void showPopup() {
      // The popup spans the screen width and two menu rows, and uses the short icon-menu adapter
      // built in initViews.
      this.setPopupConfig(com.android.dazhihui.AppGlobals.screenWidth, com.android.dazhihui.AppGlobals.menuItemHeight * 2, this.dataRequester);
      super.showPopup();
   }

   @Override
   public final void onPostInit() {
      // The task bar height is computed only once, on the first call when it is still 0, from the
      // button height scaled by wideScale plus 4 pixels.
      if(com.android.dazhihui.AppGlobals.taskBarHeight == 0) {
         com.android.dazhihui.AppGlobals.taskBarHeight = (int)(com.android.dazhihui.AppGlobals.taskBarButton.height * com.android.dazhihui.AppGlobals.wideScale) + 4;
      }

      // Portrait subtracts the dropdown strip (30% of layoutPercent), the task bar and the title
      // bar height twice; landscape subtracts only one title bar and the strip. Example: screen
      // height 800, layoutPercent 200 (strip 60), title bar 50 and task bar 40 give 800 − 60 − 50
      // − 40 − 50 = 600 in portrait.
      if(this.orientationMode == 0) {
         com.android.dazhihui.AppGlobals.tableRect = new com.android.dazhihui.Rect2(0, com.android.dazhihui.AppGlobals.titleBarHeight, com.android.dazhihui.AppGlobals.screenWidth, com.android.dazhihui.AppGlobals.screenHeight - com.android.dazhihui.AppGlobals.layoutPercent * 30 / 100 - com.android.dazhihui.AppGlobals.titleBarHeight - com.android.dazhihui.AppGlobals.taskBarHeight - com.android.dazhihui.AppGlobals.titleBarHeight);
      } else {
         com.android.dazhihui.AppGlobals.tableRect = new com.android.dazhihui.Rect2(0, com.android.dazhihui.AppGlobals.titleBarHeight, com.android.dazhihui.AppGlobals.screenWidth, com.android.dazhihui.AppGlobals.screenHeight - com.android.dazhihui.AppGlobals.titleBarHeight - com.android.dazhihui.AppGlobals.layoutPercent * 30 / 100);
      }

      // The dropdown strip is placed directly below the table, so its y depends on the tableRect
      // just computed.
      com.android.dazhihui.AppGlobals.dropdownRect = new com.android.dazhihui.Rect2(0, com.android.dazhihui.AppGlobals.titleBarHeight + com.android.dazhihui.AppGlobals.tableRect.height, com.android.dazhihui.AppGlobals.screenWidth, com.android.dazhihui.AppGlobals.layoutPercent * 30 / 100);
   }

   @Override
   public final void onItemChanged(int column) {
      Logger2.log("seqtable id = " + column);
      this.pageSize = com.android.dazhihui.AppGlobals.defaultPageSize;
      int newSortType;
      switch(column) {
      case 1:
         newSortType = 4;
         break;
      case 2:
         newSortType = 1;
         break;
      default:
         newSortType = 0;
      }

      // clicking the current sort column again toggles the direction
      this.sortReversed = newSortType != this.sortType || this.sortReversed != 0 ? (byte)0 : (byte)1;
      this.sortType = newSortType;
      this.startRow = 0;
      this.lastStartRow = 0;
      this.tableLayout.resetScrollY();
      this.tableLayout.clearRows();
      this.refreshData(true);
   }

   @Override
   public final void onPreInit() {
   }

   @Override
   public final void onStateChanged(int index) {
      if(this.screenId != 51000 + index) {
         Bundle bundle = new Bundle();
         bundle.putInt("screenId", 51000 + index);
         // AppGlobals.maxRecords is moved to the new board only when it held this screen's id.
         if(com.android.dazhihui.AppGlobals.maxRecords == this.screenId) {
            com.android.dazhihui.AppGlobals.maxRecords = 51000 + index;
         }

         this.openScreenWithExtras(HKMarketScreen.class, bundle);
         this.finish();
      }

   }

   @Override
   public final void onHeartbeatTick(int direction) {
      if(direction == 2) {
         if(this.startRow != 0) {
            this.removeRequest(this.pendingRequest);
            this.pageSize = 10;
            // Backward paging is clamped at 0: first row 25 gives startRow 15, and first row 7
            // gives 0.
            this.startRow = this.tableLayout.getFirstRow() - this.pageSize > 0?this.tableLayout.getFirstRow() - this.pageSize:0;
            this.refreshData(false);
         }
      } else if(direction == 3 && this.tableLayout.getRows() != null && this.tableLayout.hasMoreRows()) {
         this.removeRequest(this.pendingRequest);
         this.startRow = this.tableLayout.getLastRow() + 1;
         this.pageSize = 10;
         this.refreshData(false);
      }

   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      this.orientationMode = configuration.orientation - 1;
      Logger2.log("orientation = " + this.orientationMode);
      this.initScreenMetrics();
      this.onPostInit();
      this.refreshLayout();
      if(configuration.orientation == 1) {
         this.bottomButton.setVisibility(0);
         this.taskBar.setVisibility(0);
         if(this.sampleVisible) {
            this.layoutSampleView();
         }
      } else {
         this.bottomButton.setVisibility(4);
         this.taskBar.setVisibility(4);
      }

      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(com.android.dazhihui.AppGlobals.tableRect.width, com.android.dazhihui.AppGlobals.tableRect.height);
      params.setMargins(com.android.dazhihui.AppGlobals.tableRect.x, com.android.dazhihui.AppGlobals.tableRect.y, 0, 0);
      this.tableLayout.setLayoutParams(params);
      this.tableLayout.setViewRect(com.android.dazhihui.AppGlobals.tableRect);
      this.tableLayout.resetScrollY();
      this.tableLayout.updateLayout();
      this.tableLayout.updateScrollRange();
      this.tabController.layoutAt(com.android.dazhihui.AppGlobals.dropdownRect);
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      Logger2.log("keyCode=" + keyCode);
      this.lastKeyCode = keyCode;
      switch(this.lastKeyCode) {
      case 4:
         this.finish();
         com.android.dazhihui.AppGlobals.windowStack.removeElement(this);
         break;
      case 82:
         this.showPopup();
         break;
      case 84:
         this.openScreen(SearchStockScreen.class);
      }

      return false;
   }

   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
      Logger2.log("release=" + keyCode);
      this.lastKeyCode = 0;
      return super.onKeyUp(keyCode, event);
   }

   @Override
   protected void onSaveInstanceState(Bundle bundle) {
      super.onSaveInstanceState(bundle);
      bundle.putInt("screenId", this.screenId);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      return true;
   }

   @Override
   public final void onMenuItemSelected(int item) {
   }

   @Override
   public final void prepareData() {
      int index = 0;
      Vector<String> codes = this.tableLayout.getRowKeys();
      if(codes != null) {
         int selected = this.tableLayout.getSelectedRow();
         int size = codes.size();
         if(selected >= 0 && selected < size) {
            String code = codes.elementAt(selected);
            // The name comes from column 0 of the row's text array.
            String name = ((String[])this.tableLayout.getRows().elementAt(selected))[0];
            com.android.dazhihui.AppGlobals.selectedStockIndex = selected;
            com.android.dazhihui.AppGlobals.stockCodeList = new String[size];

            for(; index < codes.size(); ++index) {
               com.android.dazhihui.AppGlobals.stockCodeList[index] = codes.elementAt(index);
            }

            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            bundle.putString("name", name);
            this.openScreenWithExtras(MinuteScreen.class, bundle);
            MinuteScreen.reserved();
         }

      }
   }

   @Override
   public final void onReady() {
      this.sampleVisible = true;
      if(this.sampleView == null) {
         this.sampleView = new SampleView(this);
         this.sampleView.setVisibility(0);
         this.rootLayout.addView(this.sampleView);
      } else {
         this.sampleView.setVisibility(0);
         this.rootLayout.removeView(this.sampleView);
         this.rootLayout.addView(this.sampleView);
      }

      this.sampleView.setImage(2130838255);
      this.layoutSampleView();
      this.tableLayout.setTouchDisabled(true);
      this.setOrientation(1);
   }

   @Override
   public final void onDataReady() {
      if(this.sampleView != null && this.sampleView.getVisibility() == 0) {
         this.sampleView.setVisibility(8);
         this.rootLayout.removeView(this.sampleView);
         this.setOrientation(-1);
         this.tableLayout.setTouchDisabled(false);
      }

      this.sampleVisible = false;
   }
}
