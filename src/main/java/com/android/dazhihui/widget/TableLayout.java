/*
 * Draws a scrollable data table straight onto the canvas. The table has a fixed first column of
 * names and codes, value columns that scroll sideways, a header row and an optional footer row,
 * and the view handles drags and flings itself. Rows come in through the add methods into parallel
 * vectors. Those methods resize columns, trim a 50-row window when paging, and then run
 * updateLayout, updateScrollLimits and updateScrollRange to derive the scroll bounds. Scroll
 * offsets stay at or below zero and are moved by onTouchEvent, scrollTo and a timed fling in
 * computeScroll, which onDraw calls in view modes 0 and 2. Every move goes through
 * updateVisibleRange, which picks the visible rows and columns and asks the owning WindowsManager
 * for another page when the user scrolls past either end. drawBody, drawDataRows and drawFooterRow
 * paint only those visible ranges, inside the rectangles that setViewRect derives.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.VelocityTracker2;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.melnero.ydzq.R;

import java.util.Arrays;
import java.util.Vector;

/**
 * All painting happens in onDraw through canvas calls; setWillNotDraw(false) in the constructor is
 * what makes a ViewGroup run onDraw at all.
 */
public class TableLayout extends ViewGroup
{
  /**
   * Bounds for scrollOffsetX and scrollOffsetY. updateLayout and setViewRect set each max to 0 and
   * each min to zero or below, so offsets are never positive inside the bounds; a negative offset
   * shifts content left or up. updateScrollRange can widen the vertical bounds by one row at
   * either end so the loading row can come into view.
   */
  private int minScrollX;
  private int maxScrollX;
  private int minScrollY;
  private int maxScrollY;
  /**
   * Where the current fling will stop, already clamped to the scroll bounds; finishFling jumps
   * straight here.
   */
  private int flingEndX;
  private int flingEndY;
  /**
   * The position computeScroll worked out for the current frame; it is copied into the scroll
   * offsets only when it differs from them.
   */
  private int targetX;
  private int targetY;
  /**
   * Direction codes, with 0 meaning none. UP means the vertical offset is decreasing, which
   * reveals later rows; updateVisibleRange reads UP and DOWN to decide which page to request.
   */
  private int DIRECTION_UP = 1;
  private int DIRECTION_DOWN = 2;
  private int DIRECTION_LEFT = 3;
  private int DIRECTION_RIGHT = 4;
  /**
   * Obtained on the first touch event and recycled when a drag ends with ACTION_UP.
   */
  private VelocityTracker2 velocityTracker;
  private long flingStartTime;
  private int flingStartX;
  private int flingStartY;
  /**
   * Unit direction of the fling velocity. onTouchEvent always passes one zero axis to startFling,
   * so these end up as 0 or ±1.
   */
  private float flingCosX = 0.0F;
  private float flingSinY = 1.0F;
  /**
   * Deceleration in pixels per second squared, built from screen density and the platform scroll
   * friction. startFling and computeScroll derive fling time and distance from it.
   */
  private final float decelerationFactor;
  /**
   * Read only by the scroll-mode-0 branch of computeScroll.
   */
  private float springRate;
  private float springDecay;
  private float springScale;
  private float springX;
  private float springY;
  /**
   * False while a fling runs. It starts false, so the first computeScroll finds the elapsed time
   * is not below a flingDuration of 0 and marks the fling finished.
   */
  private boolean scrollerFinished;
  private float flingVelocity;
  /**
   * Fling length in milliseconds.
   */
  private int flingDuration;
  private int flingDirection;
  /**
   * Set to 0 by scrollTo, to 1 by startFling and to 2 on ACTION_DOWN. On ACTION_UP, a value still
   * at 2 with no drag means the touch is handled as a tap.
   */
  private int scrollMode;
  /**
   * Last touch point. Each move event overwrites it, so the drag deltas are per event rather than
   * cumulative.
   */
  private float downX;
  private float downY;
  /**
   * True from the moment updateVisibleRange asks the owner for a page until clearLoading. While
   * set, no further page is requested and the loading row is drawn.
   */
  private boolean loading;
  private boolean dragging = false;
  /**
   * Row bounds index into the rows vector. lastVisibleRow can exceed rowCount - 1, and that is how
   * a scroll onto the loading row is detected. Column bounds index display columns.
   */
  private int firstVisibleRow = 0;
  private int lastVisibleRow = 0;
  private int firstVisibleColumn = 0;
  private int lastVisibleColumn = 0;
  /**
   * One-based index of the tapped row, where 0 means none; getSelectedRow subtracts one.
   */
  private int selectedRow = 0;
  /**
   * Header column picked by the last header tap or by setClickedColumn; 0 stands for the first
   * column.
   */
  private int clickedColumn = 0;
  private int arrowWidth = 6;
  private int arrowHeight = 10;
  private String[] columnTitles = null;
  /**
   * Parallel vectors in which index i describes the same row in each. rowKeys keeps each row's
   * last cell exactly as it was received, before that cell is reformatted for display.
   */
  private Vector<String[]> rows = null;
  private Vector<String> rowKeys = null;
  private Vector<int[]> rowColors = null;
  private Vector<Integer> rowTypes = null;
  private Vector<Boolean> rowSelected = null;
  private Vector<Integer> rowStates = null;
  /**
   * Per-column codes. On inserts, updateRows and addRowsWithTypes use them to choose a
   * TradeRequest formatter for the column.
   */
  private String[] fieldCodes = null;
  /**
   * Footer values and colours drawn by drawFooterRow. footerTitle keeps the raw last value.
   */
  private String[] footerValues = null;
  private int[] footerColors = null;
  private String footerTitle = null;
  private String[][][] snapshot = null;
  private int[][][] snapshotColors = null;
  private int[] snapshotFlags = null;
  /**
   * Pixel size of all rows and columns; these are compared with the view size to set the scroll
   * bounds.
   */
  private int contentHeight = 0;
  private int contentWidth = 0;
  /**
   * When true and no columnOrder is set, the last data column is treated as a row key and is not
   * drawn. Rows whose first colour is -1 then get a "*" after the name.
   */
  private boolean starEnabled = true;
  /**
   * From the layout attributes: a smaller text size and a first column five characters wide.
   */
  private boolean compact = false;
  private boolean showMarkers = false;
  /**
   * Maps each display column to a data column. While it is set, visibleColumnCount comes from
   * setColumnOrder instead of the data.
   */
  private byte[] columnOrder = null;
  /**
   * Indexed by data column (through columnOrder when set). A true entry gets a corner triangle in
   * the header and makes a tap on that header call owner.onItemChanged.
   */
  private boolean[] rowMarked = null;
  private int visibleColumnCount = 0;
  private String title = "股票名称";
  private Context context;
  private WindowsManager owner;
  private int viewLeft;
  private int viewTop;
  /**
   * Rectangle last passed to setViewRect; touches outside it are swallowed.
   */
  private Rect2 bounds;
  /**
   * Area below the header, and below columnHeaderRect when that exists, where rows scroll.
   */
  private Rect2 contentRect;
  private Rect2 titleRect;
  /**
   * Exists only after enableVerticalHeader. drawFooterRow paints into it, and tapping it calls
   * owner.onRetry.
   */
  private Rect2 columnHeaderRect;
  private int viewWidth;
  private int viewHeight;
  protected int scrollOffsetX;
  protected int scrollOffsetY;
  /**
   * firstColumnWidth includes checkWidth when the check column is shown. columnWidth is used for
   * every other column while columnWidths is null.
   */
  private int firstColumnWidth;
  private int columnWidth;
  private int rowHeight;
  /**
   * headerHeight comes from AppGlobals.barIndex. titleHeight is fixed to the row height at
   * construction and sizes columnHeaderRect.
   */
  private int headerHeight;
  private int titleHeight;
  private NinePatch headerPatch;
  private NinePatch cellPatch;
  private Drawable backgroundDrawable = null;
  private Drawable headerBackground = null;
  private Bitmap headerBitmap = null;
  private Bitmap cellBitmap = null;
  private Bitmap loadingIcon = null;
  private Bitmap sortAscIcon = null;
  private Bitmap sortDescIcon = null;
  /**
   * Set by updateScrollRange from firstRow, lastRow and totalRows. Never set while keepAll is
   * true.
   */
  private boolean hasMoreBelow = false;
  private boolean hasMoreAbove = false;
  /**
   * Offscreen bitmap that the loading icon is rotated into before it is copied onto the view.
   */
  private Bitmap loadingBuffer = null;
  private Canvas loadingCanvas = null;
  /**
   * Cached from rows by updateLayout. columnCount is the cell count of the first row, whose last
   * cell holds the row code.
   */
  private int rowCount = 0;
  private int columnCount = 0;
  /**
   * Size of the last inserted batch. shiftUpRows and shiftDownRows use it to move the view by that
   * many rows.
   */
  private int addedRows = 0;
  /**
   * Total row count on the server side, set by setTotalRows. It decides whether more pages exist.
   */
  private int totalRows = 0;
  /**
   * 3 appends a page at the end (scrolling toward later rows); 2 inserts it at the front.
   * updateVisibleRange sets it before asking the owner to load.
   */
  private int loadMode = 3;
  private int paddingY = 7;
  private int paddingX = 2;
  private boolean showSortIcon;
  private Bitmap sortIcon = null;
  private NinePatch profitPatch;
  private Bitmap ascIcon = null;
  private Bitmap descIcon = null;
  /**
   * Cleared by a positive setColumnCount. It decides whether column widths are measured from the
   * data for every batch.
   */
  private boolean autoFit = true;
  /**
   * Cleared after each updateRows so that applyDefaultColors runs once more on the new colours.
   */
  private boolean colorsResolved = false;
  /**
   * Null until the first computeColumnWidths. Once set, offsets, widths and visible columns use
   * these per-column widths instead of columnWidth.
   */
  private int[] columnWidths = null;
  /**
   * When 1, first-column text is shown and measured from its first "C", or failing that its first
   * "P", to the end.
   */
  private int textMode = 0;
  private Rect headerClipRect = null;
  private boolean headerPressed = false;
  private boolean enableVerticalHeaderFlag = false;
  /**
   * Shortest length a name is cut down to when it is too wide for the first column.
   */
  private int minTextLength = 4;
  /**
   * Above zero, onMeasure fixes the height to the header plus this many rows.
   */
  private int fixedRowCount = 0;
  private Bitmap uncheckedBitmap;
  private Bitmap checkedBitmap;
  private int checkWidth;
  /**
   * Owner string drawn after the code of rows flagged in rowSelected.
   */
  private final String sortHint;
  /**
   * Rotation of the loading icon in degrees; each drawLoading call adds 30.
   */
  int loadingAngle = 0;
  /**
   * When true, updateRows never trims the 50-row window and updateScrollRange never reports more
   * rows.
   */
  private boolean keepAll;
  private boolean showCheckColumn;
  /**
   * Minimum release speed for a fling (50 dp/s), velocity cap (4000 dp/s) and the platform touch
   * slop, all in pixels.
   */
  private int flingThreshold;
  private int maxFlingVelocity;
  private int touchSlop;
  private Paint textPaint;
  private Paint subPaint;
  private Paint bitmapPaint;
  /**
   * Number of rows that fit in contentRect, plus one or two for partial rows. shiftUpRows compares
   * it with the 50-row window.
   */
  private int pageOffset;
  /**
   * baseRow is the absolute index of the batch being added. firstRow and lastRow are the absolute
   * indices of the first and last rows held.
   */
  private int baseRow;
  private int firstRow;
  private int lastRow;
  /**
   * Requested number of visible columns. When positive, setViewRect splits the remaining width
   * evenly among them.
   */
  private int columnCountSetting;
  /**
   * 0 shows a normal table. 1 shows only the title with a right-pointing marker and hides the
   * rows. 2 shows the rows with a down-pointing marker. A title tap switches between 1 and 2.
   */
  private int viewMode;
  /**
   * 0 draws the ascending icon next to the clicked header; any other value draws the descending
   * one.
   */
  private int sortMode;
  private boolean touchDisabled;
  private int textSize = AppGlobals.textWidthLimit;
  private int textColor;
  private int backgroundId;
  private int headerBackgroundId;
  private int checkedIconId;
  private int cellBackgroundId;
  
  public TableLayout(Context context)
  {
    this(context, null, 0);
  }
  
  public TableLayout(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public TableLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.context = context;
    // The context must be a WindowsManager, because every callback and resource load goes through
    // it; any other context makes this cast throw ClassCastException.
    this.owner = ((WindowsManager)this.context);
    setWillNotDraw(false);
    setVerticalScrollBarEnabled(true);
    // Scrollbars are initialized from the platform View attributes so that awakenScrollBars in
    // onTouchEvent has a vertical bar to show.
    TypedArray viewAttrs = context.obtainStyledAttributes(R.styleable.View);
    initializeScrollbars(viewAttrs);
    viewAttrs.recycle();
    // Custom layout attributes are read by styleable index. The defaults fall back to packaged
    // resources and to the colour resource for text.
    TypedArray layoutAttrs = context.obtainStyledAttributes(attrs, R.styleable.DZHLayout);
    this.keepAll = layoutAttrs.getBoolean(6, true);
    this.title = layoutAttrs.getString(4);
    this.showCheckColumn = layoutAttrs.getBoolean(11, false);
    this.compact = layoutAttrs.getBoolean(15, false);
    this.backgroundId = layoutAttrs.getResourceId(9, 0);
    this.headerBackgroundId = layoutAttrs.getResourceId(10, 2130838061);
    this.checkedIconId = layoutAttrs.getResourceId(12, 2130838155);
    this.cellBackgroundId = layoutAttrs.getResourceId(7, 2130837741);
    this.textColor = layoutAttrs.getColor(16, getResources().getColor(2131165396));
    this.showSortIcon = layoutAttrs.getBoolean(13, false);
    layoutAttrs.recycle();
    if (this.compact) {
      this.textSize = (AppGlobals.textWidthLimit - 2);
    }
    // Works out to pixels per second squared. With it, a fling of speed v lasts 1000·v/D
    // milliseconds and travels v²/(2D) pixels.
    this.decelerationFactor = (context.getResources().getDisplayMetrics().density * 160.0F * 386.0878F * ViewConfiguration.getScrollFriction());
    // Flag 1 is Paint.ANTI_ALIAS_FLAG. textPaint draws names and values; subPaint draws the bold,
    // smaller code line.
    this.textPaint = new Paint(1);
    this.textPaint.setTextSize(AppGlobals.textWidthLimit);
    this.subPaint = new Paint(1);
    this.subPaint.setTextSize(AppGlobals.nameFontSize);
    this.subPaint.setFakeBoldText(true);
    this.bitmapPaint = new Paint();
    
    ViewConfiguration configuration = ViewConfiguration.get(this.context);
    float density = context.getResources().getDisplayMetrics().density;
    // For example, at density 2 a fling needs over 100 px/s, and release speeds are capped at 8000
    // px/s.
    this.flingThreshold = ((int)(50.0F * density + 0.5F));
    this.maxFlingVelocity = ((int)(density * 4000.0F + 0.5F));
    this.touchSlop = configuration.getScaledTouchSlop();
    this.sortHint = this.owner.getString(2131296883);
    if (this.compact) {
      this.firstColumnWidth = (this.textSize * 5 + 20);
    } else {
      this.firstColumnWidth = (AppGlobals.textWidthLimit * 4 + 10);
    }
    if (this.showCheckColumn) {
      this.firstColumnWidth += this.checkWidth;
    }
    this.columnWidth = (AppGlobals.textWidthLimit * 4 + 10);
    this.rowHeight = AppGlobals.barCount;
    
    Paint.FontMetrics subMetrics = this.subPaint.getFontMetrics();
    Paint.FontMetrics textMetrics = this.textPaint.getFontMetrics();
    float textLineHeight = textMetrics.descent - textMetrics.ascent;
    
    // Row height holds a name line, a code line and three vertical paddings. For example, lines of
    // 20 and 16 pixels with paddingY 7 give 20 + 16 + 21 = 57.
    this.rowHeight = ((int)(subMetrics.descent - subMetrics.ascent + textLineHeight));
    this.rowHeight += this.paddingY * 3;
    this.headerHeight = AppGlobals.barIndex;
    this.titleHeight = this.rowHeight;
    this.targetX = 0;
    this.targetY = 0;
    
    this.rows = new Vector<>();
    this.rowColors = new Vector<>();
    this.rowKeys = new Vector<>();
    this.rowTypes = new Vector<>();
    this.rowSelected = new Vector<>();
    this.rowStates = new Vector<>();
    
    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the scroll-hint arrows measure 6 by 10 dp.
    this.arrowWidth = ((int)TypedValue.applyDimension(1, 6.0F, getResources().getDisplayMetrics()));
    this.arrowHeight = ((int)TypedValue.applyDimension(1, 10.0F, getResources().getDisplayMetrics()));
    
    // headerPatch comes from the cell-background attribute and is drawn behind the selected row
    // and the pressed footer. cellPatch is drawn behind the clicked header and the title box.
    this.headerBitmap = BitmapLoader.loadBitmap(this.owner.getResources(), this.cellBackgroundId);
    this.cellBitmap = BitmapLoader.loadBitmap(this.owner.getResources(), 2130837568);
    this.headerBackground = BitmapLoader.loadDrawable(this.owner.getResources(), this.headerBackgroundId);
    if (this.backgroundId != 0) {
      this.backgroundDrawable = BitmapLoader.loadDrawable(this.owner.getResources(), this.backgroundId);
    }
    // NinePatch needs bitmaps that carry a nine-patch chunk; the chunk is taken from each decoded
    // bitmap.
    this.headerPatch = new NinePatch(this.headerBitmap, this.headerBitmap.getNinePatchChunk(), null);
    this.cellPatch = new NinePatch(this.cellBitmap, this.cellBitmap.getNinePatchChunk(), null);
    
    this.sortAscIcon = BitmapLoader.loadBitmap(this.owner.getResources(), 2130838266);
    this.sortDescIcon = BitmapLoader.loadBitmap(this.owner.getResources(), 2130837687);
    
    this.loadingIcon = BitmapLoader.loadBitmap(this.owner.getResources(), 2130837882);
    this.ascIcon = BitmapLoader.loadBitmap(this.owner.getResources(), 2130838154);
    this.descIcon = BitmapLoader.loadBitmap(this.owner.getResources(), this.checkedIconId);
    
    this.sortIcon = BitmapLoader.loadBitmap(this.owner.getResources(), 2130837878);
    
    this.uncheckedBitmap = BitmapLoader.loadBitmap(this.owner.getResources(), 2130838029);
    this.uncheckedBitmap = BitmapLoader.loadBitmap(this.owner.getResources(), 2130838029);
    this.checkedBitmap = BitmapLoader.loadBitmap(this.owner.getResources(), 2130837701);
    // Width of the check icon, which is added to the first column when the check column is shown.
    this.checkWidth = this.uncheckedBitmap.getWidth();
    
    Bitmap profitBitmap = BitmapLoader.loadBitmap(this.owner.getResources(), 2130838226);
    this.profitPatch = new NinePatch(profitBitmap, profitBitmap.getNinePatchChunk(), null);
    
    // The loading icon is scaled to the row height, taking 30 as the reference. A 57-pixel row
    // gives 1.9, which is then divided by AppGlobals.density.
    float iconScale = this.rowHeight / 30.0F;
    
    Logger2.log("====" + iconScale);
    this.loadingIcon = BitmapLoader.scaleBitmap(this.loadingIcon, iconScale / AppGlobals.density, iconScale / AppGlobals.density);
    
    new DisplayMetrics();
    // The sort icon is stretched to the header height less three density units, and widened by the
    // density (at least 1). For example, a 60-pixel header, density 2 and a 24-pixel icon give a
    // height scale of (60 - 6) / 24 = 2.25.
    if (AppGlobals.barIndex > 0)
    {
      float heightScale = (AppGlobals.barIndex - (getResources().getDisplayMetrics().density > 0.0F
          ? getResources().getDisplayMetrics().density : 1.0F) * 3.0F) * 1.0F / this.sortIcon.getHeight();
      this.sortIcon = BitmapLoader.scaleBitmap(this.sortIcon,
          (getResources().getDisplayMetrics().density > 1.0F ? getResources().getDisplayMetrics().density
          : 1.0F) * 1.0F, heightScale);
    }
    // The buffer matches the scaled icon, so rotating about its centre in drawLoading keeps the
    // icon inside it.
    this.loadingBuffer = Bitmap.createBitmap(this.loadingIcon.getWidth(), this.loadingIcon.getHeight(), Bitmap.Config.ARGB_8888);
    this.loadingCanvas = new Canvas(this.loadingBuffer);
    
    this.loadingCanvas.drawBitmap(this.loadingIcon, 0.0F, 0.0F, this.bitmapPaint);
    this.loadingCanvas.save(31);
    
    this.loadingCanvas.restore();
    
    // Runs last, so the first-column width reflects the final text paint and check width.
    measureFirstColumn();
  }
  
  /**
   * Replaces every colour of -1 after index 0 with textColor, once per batch. Index 0 keeps its -1
   * because drawBody reads it as the mark for adding a "*".
   */
  private void applyDefaultColors()
  {
    if (!this.colorsResolved)
    {
      this.colorsResolved = true;
      if (this.rowColors != null)
      {
        for (int[] colors : this.rowColors) {
          if (colors != null) {
            for (int i = 1; i < colors.length; i++) {
              if (colors[i] == -1) {
                colors[i] = this.textColor;
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * Ends a fling at once. The targets jump to the clamped end point and the direction clears;
   * computeScroll then applies the targets on its next pass.
   */
  private void finishFling()
  {
    this.targetX = this.flingEndX;
    this.targetY = this.flingEndY;
    this.scrollerFinished = true;
    this.flingDirection = 0;
  }
  
  /**
   * Sends a one-based range to the owner. For example, with baseRow 50, visible rows 0 to 9 and
   * totalRows 57, start is 51 and end is 60, clamped to 57. A total of zero or less forces start
   * and total to 0.
   */
  private void showPageRange()
  {
    int start = this.baseRow + this.firstVisibleRow + 1;
    int end = this.baseRow + this.lastVisibleRow + 1;
    if (end > this.totalRows) {
      end = this.totalRows;
    }
    if (this.totalRows <= 0)
    {
      this.totalRows = 0;
      start = 0;
    }
    this.owner.showMessage("当前显示:" + start + " ~ " + end + " 总共: " + this.totalRows);
  }
  
  /**
   * Widens the first column to at least the width of a sample name plus padding, and uses that
   * width as the default column width too. The check icon width is then added to the first column
   * only.
   */
  private void measureFirstColumn()
  {
    if (this.textPaint != null)
    {
      int width = Math.round(this.textPaint.measureText("上证指数*")) + this.paddingX + 1;
      
      this.firstColumnWidth = Math.max(this.columnWidth, width);
      this.columnWidth = this.firstColumnWidth;
    }
    if (this.showCheckColumn) {
      this.firstColumnWidth += this.checkWidth;
    }
  }
  
  /**
   * Recomputes the horizontal bound from actual per-column offsets, after updateLayout's
   * uniform-width estimate. With the star or check column and no columnOrder, the last data column
   * is left out. For example, three columns of 100, 80 and 90 with the star enabled give
   * getColumnOffset(1) = 180.
   */
  private void updateScrollLimits()
  {
    if ((this.rows == null) || (this.rows.size() == 0)) {
      return;
    }
    this.rowCount = this.rows.size();
    if (this.columnOrder == null) {
      // Needs columnTitles to be set whenever columnOrder is null; the title count then defines
      // the visible columns.
      this.visibleColumnCount = this.columnTitles.length;
    }
    if ((this.starEnabled) || (this.showCheckColumn))
    {
      if (this.columnOrder == null) {
        this.contentWidth = getColumnOffset(this.visibleColumnCount - 2);
      } else {
        this.contentWidth = getColumnOffset(this.visibleColumnCount - 1);
      }
    }
    else {
      this.contentWidth = getColumnOffset(this.visibleColumnCount - 1);
    }
    this.maxScrollX = 0;
    if (this.contentWidth > this.viewWidth) {
      this.minScrollX = (this.viewLeft - (this.contentWidth - this.viewWidth));
    } else {
      this.minScrollX = this.maxScrollX;
    }
  }
  
  /**
   * Starts mode-1 scrolling from the current offsets. For example, a vertical velocity of -2000
   * px/s sets DIRECTION_UP and sinY = -1, and moves the end point up by 2000²/(2D) pixels before
   * the clamp to the scroll bounds. The duration is 1000·2000/D milliseconds.
   */
  private void startFling(int startX, int startY, int velocityX, int velocityY)
  {
    this.scrollMode = 1;
    
    this.scrollerFinished = false;
    float velocity = (float)Math.hypot(velocityX, velocityY);
    if (Math.abs(velocityX) > Math.abs(velocityY))
    {
      if (velocityX < 0) {
        this.flingDirection = this.DIRECTION_LEFT;
      } else {
        this.flingDirection = this.DIRECTION_RIGHT;
      }
    }
    else if (velocityY < 0) {
      this.flingDirection = this.DIRECTION_UP;
    } else {
      this.flingDirection = this.DIRECTION_DOWN;
    }
    this.flingVelocity = velocity;
    
    this.flingDuration = ((int)(1000.0F * velocity / this.decelerationFactor));
    this.flingStartTime = AnimationUtils.currentAnimationTimeMillis();
    this.flingStartX = startX;
    this.flingStartY = startY;
    this.flingCosX = (velocity == 0.0F ? 1.0F : velocityX / velocity);
    this.flingSinY = (velocity != 0.0F ? velocityY / velocity : 1.0F);
    int distance = (int)(velocity * velocity / (2.0F * this.decelerationFactor));
    this.flingEndX = (Math.round(distance * this.flingCosX) + startX);
    
    this.flingEndX = Math.min(this.flingEndX, this.maxScrollX);
    this.flingEndX = Math.max(this.flingEndX, this.minScrollX);
    
    this.flingEndY = (Math.round(distance * this.flingSinY) + startY);
    
    this.flingEndY = Math.min(this.flingEndY, this.maxScrollY);
    this.flingEndY = Math.max(this.flingEndY, this.minScrollY);
  }
  
  /**
   * Direction 0 puts the apex on the left edge, so the arrow points left; any other direction puts
   * it on the right. It shows that more columns lie that way.
   */
  private static void drawSortArrow(int direction, int x, int y, int width, int height, Canvas canvas)
  {
    if (direction == 0)
    {
      int midY = y + height / 2;
      int right = x + width;
      BitmapLoader.sharedPaint.setColor(-16711681);
      
      BitmapLoader.fillTriangle(x + 1, midY, right, y + 1, right, y + height - 1, canvas);
    }
    else
    {
      int midY = height / 2 + y;
      BitmapLoader.sharedPaint.setColor(-16711681);
      
      BitmapLoader.fillTriangle(x + width - 1, midY, x + 1, y + 1, x + 1, y + height - 1, canvas);
    }
  }
  
  /**
   * Paints the footer inside columnHeaderRect. Value 0 sits in the fixed first column. The middle
   * values scroll with scrollOffsetX and are clipped to the right of the first column, and a line
   * is drawn under the row.
   */
  private void drawFooterRow(Canvas canvas)
  {
    if ((this.columnHeaderRect == null) || (this.footerValues == null) || (this.viewWidth == 0) || (this.viewHeight == 0)) {
      return;
    }
    canvas.save();
    if (this.headerPressed)
    {
      int pressedTop = this.columnHeaderRect.y;
      RectF pressedRect = new RectF(this.viewLeft, pressedTop, this.viewWidth, pressedTop + this.columnHeaderRect.height);
      this.headerPatch.draw(canvas, pressedRect);
    }
    int clipLeft = this.viewLeft + this.columnWidth;
    int clipRight = this.viewLeft + this.viewWidth;
    int top = this.columnHeaderRect.y;
    int bottom = top + this.columnHeaderRect.height;
    
    drawCellText(canvas, this.footerValues[0], this.viewLeft, top, this.firstColumnWidth, 1, this.footerColors[0]);
    
    canvas.clipRect(new Rect(clipLeft, top, clipRight, bottom));
    // Stops before the last value, so the footer title or code is never painted.
    for (int i = 1; (i < this.footerValues.length) && (i < this.footerValues.length - 1); i++)
    {
      String value = this.footerValues[i];
      int color = this.footerColors[i];
      
      // Value i sits at the first-column width plus (i - 1) uniform column widths, shifted by the
      // horizontal scroll.
      drawCellText(canvas, value, this.viewLeft + this.scrollOffsetX + this.firstColumnWidth + this.columnWidth * (i - 1), top, this.columnWidth, 1, color);
    }
    canvas.restore();
    
    BitmapLoader.sharedPaint.setStrokeWidth(2.0F);
    BitmapLoader.drawLine(this.viewLeft, bottom, this.viewWidth, bottom, -7829368, canvas);
    BitmapLoader.sharedPaint.setStrokeWidth(1.0F);
  }
  
  /**
   * Draws the text and then the icon. The icon is redrawn into loadingBuffer rotated 30 degrees
   * further each call, so twelve frames make a full turn.
   */
  private void drawLoading(Canvas canvas, int x, int y)
  {
    canvas.save();
    this.textPaint.setColor(-1);
    BitmapLoader.drawText("载入中...", this.loadingIcon.getWidth() + x, (this.rowHeight - AppGlobals.textWidthLimit >> 1) + y, Paint.Align.LEFT, canvas, this.textPaint);
    this.loadingCanvas.save();
    this.loadingCanvas.rotate(this.loadingAngle, this.loadingBuffer.getWidth() / 2, this.loadingBuffer.getHeight() / 2);
    this.loadingAngle = ((this.loadingAngle + 30) % 360);
    this.loadingCanvas.drawBitmap(this.loadingIcon, 0.0F, 0.0F, this.bitmapPaint);
    this.loadingCanvas.restore();
    canvas.drawBitmap(this.loadingBuffer, x, y, this.bitmapPaint);
    canvas.restore();
  }
  
  /**
   * Vertically centres one line of text in a row. Align 1 centres it horizontally, 8 aligns it
   * right and any other value aligns it left from x.
   */
  private void drawCellText(Canvas canvas, String text, int x, int y, int width, int align, int color)
  {
    if (text == null) {
      return;
    }
    this.textPaint.setFakeBoldText(true);
    this.textPaint.setColor(color);
    if (align == 1)
    {
      BitmapLoader.drawText(text, x + width / 2, y + (this.rowHeight - AppGlobals.textWidthLimit) / 2, Paint.Align.CENTER, canvas, this.textPaint);
    }
    else if (align == 8)
    {
      BitmapLoader.drawText(text, x + width, y + (this.rowHeight - AppGlobals.textWidthLimit) / 2, Paint.Align.RIGHT, canvas, this.textPaint);
    }
    else
    {
      BitmapLoader.drawText(text, x, y + (this.rowHeight - AppGlobals.textWidthLimit) / 2, Paint.Align.LEFT, canvas, this.textPaint);
    }
  }
  
  /**
   * Draws a two-line cell with the name on top and the code below. Nothing is drawn when either is
   * null. When showHint is true, the hint text and a small filled square follow the code.
   */
  private void drawNameCell(Canvas canvas, String name, String code, boolean showHint, int x, int y, int nameColor, int codeColor)
  {
    if ((name == null) || (code == null)) {
      return;
    }
    this.textPaint.setFakeBoldText(false);
    this.textPaint.setColor(nameColor);
    this.subPaint.setColor(codeColor);
    // A name whose first "*" is its last character is drawn without the star. The star is then
    // drawn just after the measured name in its own colour, and the name colour is restored
    // afterwards.
    if ((!TextUtils.isEmpty(name)) && (name.indexOf("*") == name.length() - 1))
    {
      String plainName = name.substring(0, name.length() - 1);
      BitmapLoader.drawText(plainName, this.paddingX + x, this.paddingY + y, Paint.Align.LEFT, canvas, this.textPaint);
      
      this.textPaint.setColor(-25600);
      float nameLeft = this.paddingX + x;
      BitmapLoader.drawText("*", (int)(this.textPaint.measureText(plainName) + nameLeft + 1.0F), y + this.paddingY, Paint.Align.LEFT, canvas, this.textPaint);
      
      this.textPaint.setColor(nameColor);
    }
    else
    {
      BitmapLoader.drawText(name, x + this.paddingX, y + this.paddingY, Paint.Align.LEFT, canvas, this.textPaint);
    }
    // The code baseline sits above the row bottom by the padding, four pixels and the code font
    // size.
    BitmapLoader.drawText(code, x + this.paddingX, this.rowHeight + y - 4 - this.paddingY - AppGlobals.nameFontSize, Paint.Align.LEFT, canvas, this.subPaint);
    if (showHint)
    {
      int codeRight = (int)this.subPaint.measureText(code) + (this.paddingX * 2 + x);
      int hintX = this.paddingY + codeRight;
      this.subPaint.setColor(-25600);
      
      BitmapLoader.drawText(this.sortHint, hintX, this.rowHeight + y - 4 - this.paddingY - AppGlobals.nameFontSize, Paint.Align.LEFT, canvas, this.subPaint);
      
      int hintWidth = (int)this.subPaint.measureText(this.sortHint);
      Paint.FontMetrics metrics = this.subPaint.getFontMetrics();
      // The square's side is the smaller of the hint width and the code line height, plus
      // paddingX.
      int boxSize = Math.min(hintWidth, (int)(metrics.descent - metrics.ascent));
      boxSize = this.paddingX + boxSize;
      
      BitmapLoader.fillRect(hintX - 2, this.rowHeight + y - boxSize - 2 - this.paddingY, boxSize, boxSize, -25600, canvas);
      
      this.subPaint.setColor(codeColor);
    }
  }
  
  /**
   * Grows each column to its widest cell plus twice paddingX, then to its title width. Widths only
   * grow from batch to batch. Null cells are written back into the caller's data as "--". An empty
   * batch leaves the widths alone.
   */
  private void computeColumnWidths(String[][] data)
  {
    int defaultWidth = this.showCheckColumn ? this.firstColumnWidth - this.checkWidth : this.firstColumnWidth;
    if ((data == null) || (data.length <= 0)) {
      return;
    }
    if (this.columnWidths == null)
    {
      // On the first call every column starts at the first-column width, less the check icon; the
      // first column keeps the full width when the check column is shown.
      this.columnWidths = new int[this.columnTitles.length];
      Arrays.fill(this.columnWidths, defaultWidth);
      if (this.showCheckColumn) {
        this.columnWidths[0] = this.firstColumnWidth;
      }
    }
    // The first column is measured only in text modes above 0; otherwise its width stays as set at
    // creation.
    int col = this.textMode > 0 ? 0 : 1;
    for (; col < this.columnTitles.length; col++)
    {
      int width = this.columnWidths[col];
      for (int row = 0; row < data.length; row++)
      {
        if (data[row][col] == null) {
          data[row][col] = "--";
        }
        if ((this.textMode == 1) && (col == 0))
        {
          int index = data[row][col].indexOf("C");
          if (index == -1) {
            index = data[row][col].indexOf("P");
          }
          if (index != -1)
          {
            int textWidth = (int)this.textPaint.measureText(data[row][col].substring(index));
            if (width <= this.paddingX * 2 + textWidth) {
              width = this.paddingX * 2 + textWidth;
            }
            // Cells with a "C" or "P" are sized by the shown suffix alone, and the full-string
            // measure is skipped.
            continue;
          }
        }
        int textWidth = (int)this.textPaint.measureText(data[row][col]);
        if (width <= this.paddingX * 2 + textWidth) {
          width = this.paddingX * 2 + textWidth;
        }
      }
      this.columnWidths[col] = width;
    }
    int count = this.columnTitles.length;
    for (int i = 0; i < count; i++)
    {
      int titleWidth = (int)(this.textPaint.measureText(this.columnTitles[i]) + this.paddingX * 2);
      if (this.columnWidths[i] < titleWidth) {
        this.columnWidths[i] = titleWidth;
      }
    }
  }
  
  /**
   * Decides whether the current gesture is a drag. A move while already dragging returns true at
   * once. ACTION_DOWN marks a drag only if a fling is still running, so the touch can catch it. Up
   * and cancel clear the flag. A move becomes a drag once its dominant axis passes the touch slop;
   * horizontal drags count only in view mode 0.
   */
  private boolean handleDrag(MotionEvent event)
  {
    boolean intercept = true;
    int action = event.getAction();
    if ((action != 2) || (!this.dragging))
    {
      float x = event.getX();
      float y = event.getY();
      switch (action & 0xFF)
      {
      case 0: 
        this.downX = x;
        this.downY = y;
        if (this.scrollerFinished) {
          intercept = false;
        }
        this.dragging = intercept;
        break;
      case 1: 
      case 3: 
        this.dragging = false;
        break;
      case 2: 
      {
        // When nothing scrolls vertically and the finger is below the last row, the gesture is
        // never a drag.
        if ((this.minScrollY == this.maxScrollY) && (y > this.contentRect.y + this.contentHeight))
        {
          this.dragging = false;
          break;
        }
        int dx = (int)Math.abs(x - this.downX);
        int dy = (int)Math.abs(y - this.downY);
        if (dx > dy)
        {
          if ((this.viewMode == 0) && (dx > this.touchSlop)) {
            this.dragging = true;
          }
          break;
        }
        if ((dx <= dy) && (dy > this.touchSlop)) {
          this.dragging = true;
        }
        break;
      }
      default: 
        break;
      }
      intercept = this.dragging;
    }
    return intercept;
  }
  
  /**
   * Mode 1 inserts a batch at the end or at the front, depending on loadMode; any other mode
   * overwrites rows 0 to n-1 in place. selected and states are optional. Column widths are
   * refreshed first. Layout, row bounds and scroll range are recomputed afterwards, and a redraw
   * is posted.
   */
  private void updateRows(int mode, String[][] data, int[][] colors, boolean[] selected, int[] states)
  {
    if ((data == null) || (data.length == 0)) {
      return;
    }
    int length = data.length;
    // With autoFit off, widths are still measured for batches under 100 rows.
    if ((length < 100) || (this.autoFit)) {
      computeColumnWidths(data);
    }
    boolean hasSelection = selected != null;
    if (states == null) {
      states = new int[length];
    }
    // Keeps a window of about 50 rows. rowCount still holds the size from before this batch, so
    // rowCount + addedRows is the size after the insert.
    if ((mode == 1) && (!this.keepAll))
    {
      this.addedRows = data.length;
      if (this.rowCount + this.addedRows > 50) {
        if (this.loadMode == 3)
        {
          for (int i = 0; i < this.addedRows; i++)
          {
            this.rows.removeElementAt(0);
            this.rowColors.removeElementAt(0);
            this.rowKeys.removeElementAt(0);
            this.rowStates.removeElementAt(0);
            if (hasSelection) {
              this.rowSelected.removeElementAt(0);
            }
          }
        }
        else if (this.loadMode == 2)
        {
          // Removes addedRows rows from the end. For example, rowCount 50 and a batch of 20 give
          // keep = 29, so i runs from 49 down to 30 and 20 rows are removed.
          int keep = this.rowCount - 1 - this.addedRows > 0 ? this.rowCount - 1 - this.addedRows : 0;
          for (int i = this.rowCount - 1; i > keep; i--)
          {
            this.rows.removeElementAt(this.rows.size() - 1);
            this.rowColors.removeElementAt(this.rowColors.size() - 1);
            this.rowKeys.removeElementAt(this.rowKeys.size() - 1);
            this.rowStates.removeElementAt(this.rowStates.size() - 1);
            if (hasSelection) {
              this.rowSelected.removeElementAt(this.rowSelected.size() - 1);
            }
          }
        }
      }
    }
    // Rows that are null, or whose first cell is null, are skipped, and length counts only the
    // rows kept.
    for (int row = 0; row < data.length; row++) {
      if ((data[row] == null) || (data[row][0] == null))
      {
        length--;
      }
      else
      {
        // The key is taken before the last cell is replaced by its display code.
        String key = data[row][(data[0].length - 1)];
        if (data[row][(data[0].length - 1)].length() > 2) {
          data[row][(data[0].length - 1)] = Logger2.getDisplayCode(data[row][(data[0].length - 1)]);
        }
        // Formatting applies only to inserts. Each column whose field code matches one of five
        // codes is rewritten in place by the matching TradeRequest formatter.
        if ((mode == 1) && (this.fieldCodes != null)) {
          for (int field = 0; field < this.fieldCodes.length; field++) {
            if (this.fieldCodes[field].equals("1026"))
            {
              if (field < data[row].length) {
                data[row][field] = TradeRequest.formatField1026(data[row][field]);
              }
            }
            else if (this.fieldCodes[field].equals("1028"))
            {
              if (field < data[row].length) {
                data[row][field] = TradeRequest.formatField1028(data[row][field]);
              }
            }
            else if (this.fieldCodes[field].equals("1214"))
            {
              if (field < data[row].length) {
                data[row][field] = TradeRequest.formatField1214(data[row][field]);
              }
            }
            else if (this.fieldCodes[field].equals("1193"))
            {
              if (field < data[row].length) {
                data[row][field] = TradeRequest.formatField1193(data[row][field]);
              }
            }
            else if ((this.fieldCodes[field].equals("1021")) && (field < data[row].length)) {
              data[row][field] = TradeRequest.formatField1021(data[row][field]);
            }
          }
        }
        if (mode == 1)
        {
          if (this.loadMode == 3)
          {
            this.rows.add(data[row]);
            this.rowColors.add(colors[row]);
            this.rowKeys.add(key);
            this.rowStates.add(Integer.valueOf(states[row]));
            if (hasSelection) {
              this.rowSelected.add(Boolean.valueOf(selected[row]));
            }
          }
          else if (this.loadMode == 2)
          {
            // Inserting batch row i at index i keeps the batch in its own order at the front of
            // the vectors.
            this.rows.add(row, data[row]);
            this.rowColors.add(row, colors[row]);
            this.rowKeys.add(row, key);
            this.rowStates.add(row, Integer.valueOf(states[row]));
            if (hasSelection) {
              this.rowSelected.add(row, Boolean.valueOf(selected[row]));
            }
          }
        }
        else
        {
          // Overwriting needs rows already at these indices; Vector.set throws
          // ArrayIndexOutOfBoundsException otherwise.
          this.rows.set(row, data[row]);
          this.rowColors.set(row, colors[row]);
          this.rowKeys.set(row, key);
          this.rowStates.set(row, states[row]);
          if (hasSelection) {
            this.rowSelected.set(row, selected[row]);
          }
        }
      }
    }
    updateLayout();
    if (mode == 1) {
      if (this.loadMode == 3)
      {
        // For example, with baseRow 50, 20 new rows and 50 rows held, lastRow is 69 and firstRow
        // is 20.
        this.lastRow = (this.baseRow + length - 1);
        this.firstRow = (this.rowCount > 0 ? this.lastRow - this.rowCount + 1 : 0);
      }
      else
      {
        this.firstRow = this.baseRow;
        
        this.lastRow = (this.firstRow + this.rowCount - 1);
      }
    }
    // Order matters here. updateLayout first sets the uniform-width bounds, updateScrollLimits
    // then refines the horizontal bound, and updateScrollRange widens the vertical bounds and
    // refreshes the visible range.
    updateScrollLimits();
    updateScrollRange();
    this.colorsResolved = false;
    
    postInvalidate();
  }
  
  /**
   * Paints the header row, the title cell, the first-column names and the row separator lines.
   * Nothing is drawn until the view has a size and titles. The value cells are drawn by
   * drawDataRows.
   */
  private void drawBody(Canvas canvas)
  {
    if ((this.viewWidth == 0) || (this.viewHeight == 0) || (this.columnTitles == null)) {
      return;
    }
    int scrollX = this.scrollOffsetX;
    int scrollY = this.scrollOffsetY;
    // The selection highlight is drawn only in view modes 0 and 2, and only while the footer is
    // not pressed.
    if ((this.viewMode != 0) && (this.viewMode != 2))
    {
      if (this.viewMode == 2) {
        BitmapLoader.fillRect(this.viewLeft, this.viewTop, this.viewWidth, this.viewHeight, -16777216, canvas);
      }
    }
    else if ((this.rows != null) && (!this.headerPressed) && (this.rowCount > 0) && (this.selectedRow > 0) && (this.selectedRow <= this.rows.size()))
    {
      int selectedTop = this.contentRect.y + (this.rowHeight * (this.selectedRow - 1) + scrollY);
      RectF selectedRect = new RectF(this.viewLeft, selectedTop, this.viewWidth, selectedTop + this.rowHeight);
      this.headerPatch.draw(canvas, selectedRect);
    }
    this.headerBackground.setBounds(this.headerClipRect);
    this.headerBackground.draw(canvas);
    
    // The header clip spans from the right edge of column 0 across the total column width.
    int firstWidth = getColumnWidth(0);
    int headerLeft = getColumnOffset(0);
    int headerRight = getColumnOffset(this.columnTitles.length) + headerLeft;
    int headerTop = this.viewTop;
    int headerBottom = this.headerHeight + headerTop;
    this.textPaint.setTextSize(this.textSize);
    if (this.viewMode != 1)
    {
      if (this.showSortIcon)
      {
        int iconX = headerLeft - 1 - this.sortIcon.getWidth();
        BitmapLoader.drawBitmap(this.sortIcon, iconX, 0, canvas);
      }
      canvas.save();
      canvas.clipRect(new Rect(headerLeft, headerTop, headerRight, headerBottom));
      this.textPaint.setFakeBoldText(false);
      // Without columnOrder, and with the star or check column enabled, the last title is skipped
      // because that column holds row keys.
      for (int col = this.firstVisibleColumn + 1; (col < this.columnTitles.length)
          && ((!this.starEnabled) && (!this.showCheckColumn) || (this.columnOrder != null) || (col < this.columnTitles.length - 1))
          && (col < this.columnTitles.length); col++)
      {
        int color = this.textColor;
        String name;
        if (this.columnOrder != null)
        {
          if (col >= this.visibleColumnCount) {
            break;
          }
          name = this.columnTitles[this.columnOrder[col]];
        }
        else
        {
          name = this.columnTitles[col];
        }
        this.textPaint.setColor(color);
        int textWidth = BitmapLoader.measureText(name, this.textPaint);
        int left = this.viewLeft + scrollX + getColumnWidth(0);
        int offset = getColumnOffset(col - 1) - firstWidth;
        int textX;
        // A clicked header whose column is marked gets a highlight, text centred together with the
        // sort icon, and the icon chosen by sortMode.
        if (this.clickedColumn == col)
        {
          int index = this.clickedColumn;
          if (this.columnOrder != null) {
            index = this.columnOrder[this.clickedColumn];
          }
          if ((this.rowMarked != null) && (this.rowMarked[index]))
          {
            RectF clickedRect = new RectF((this.clickedColumn - 1) * this.columnWidth + left, this.viewTop, (this.clickedColumn - 1) * this.columnWidth + left + this.columnWidth, this.viewTop + this.headerHeight);
            this.cellPatch.draw(canvas, clickedRect);
            textX = (this.columnWidth - textWidth - this.sortAscIcon.getWidth() - 2 >> 1) + (this.columnWidth * (col - 1) + left);
            if (this.sortMode == 0) {
              BitmapLoader.drawBitmap(this.sortAscIcon, textWidth + textX + 2, this.viewTop + (this.headerHeight - this.sortAscIcon.getHeight() >> 1), canvas);
            } else {
              BitmapLoader.drawBitmap(this.sortDescIcon, textWidth + textX + 2, this.viewTop + (this.headerHeight - this.sortDescIcon.getHeight() >> 1), canvas);
            }
          }
          else
          {
            textX = left + offset + (getColumnWidth(col) - textWidth >> 1);
          }
        }
        else
        {
          textX = left + offset + (getColumnWidth(col) - textWidth >> 1);
        }
        // Marked columns get a small triangle at the top left of their title.
        if ((this.rowMarked != null) && (this.rowMarked[this.columnOrder != null ? this.columnOrder[col] : col]))
        {
          BitmapLoader.sharedPaint.setColor(-281256);
          BitmapLoader.fillTriangle(textX, this.viewTop + 1, (this.columnWidth >> 2) + textX, this.viewTop + 1, textX, this.headerHeight / 6 + this.viewTop + 1, canvas);
        }
        if (this.showSortIcon)
        {
          int iconX = left + offset - this.sortIcon.getWidth();
          BitmapLoader.drawBitmap(this.sortIcon, iconX, 0, canvas);
        }
        // Titles of nine or more characters are drawn one size smaller and left-aligned from the
        // column start instead of centred.
        if (name.length() >= 9)
        {
          this.textPaint.setTextSize(this.textSize - 1);
          BitmapLoader.drawText(name, left + offset - 2, (this.headerHeight - this.textSize >> 1) + this.viewTop, Paint.Align.LEFT, canvas, this.textPaint);
          this.textPaint.setTextSize(this.textSize);
        }
        else
        {
          BitmapLoader.drawText(name, textX, this.viewTop + (this.headerHeight - this.textSize >> 1), Paint.Align.LEFT, canvas, this.textPaint);
        }
      }
      canvas.restore();
    }
    this.textPaint.setFakeBoldText(false);
    this.textPaint.setColor(this.textColor);
    // Mode 1 draws the title with a triangle pointing right and mode 2 with one pointing down;
    // other modes centre the title over the first column.
    if (this.viewMode == 1)
    {
      RectF titleBox = new RectF(this.viewLeft, this.viewTop, this.viewLeft + this.firstColumnWidth + 16, this.viewTop + this.headerHeight);
      this.cellPatch.draw(canvas, titleBox);
      int size = this.textSize * 5 / 9;
      int markX = this.viewLeft + (this.firstColumnWidth + 8 - 2 - size - BitmapLoader.measureText(this.title, this.textPaint) >> 1);
      int markY = this.viewTop + (this.rowHeight - size >> 1);
      BitmapLoader.sharedPaint.setColor(-25600);
      BitmapLoader.fillTriangle(markX, markY, markX, markY + size, markX + size, markY + (size >> 1), canvas);
      BitmapLoader.drawText(this.title, markX + size + 2, (this.headerHeight - this.textSize >> 1) + this.viewTop, Paint.Align.LEFT, canvas, this.textPaint);
    }
    else if (this.viewMode == 2)
    {
      RectF titleBox = new RectF(this.viewLeft, this.viewTop, this.viewLeft + this.firstColumnWidth + 16, this.viewTop + this.headerHeight);
      this.cellPatch.draw(canvas, titleBox);
      int size = this.textSize * 5 / 9;
      int markX = this.viewLeft + (this.firstColumnWidth + 8 - 2 - size - BitmapLoader.measureText(this.title, this.textPaint) >> 1);
      int markY = this.viewTop + (this.rowHeight - size >> 1);
      BitmapLoader.sharedPaint.setColor(-25600);
      BitmapLoader.fillTriangle(markX, markY, markX + size, markY, markX + (size >> 1), markY + size, canvas);
      BitmapLoader.drawText(this.title, markX + size + 2, (this.headerHeight - this.textSize >> 1) + this.viewTop, Paint.Align.LEFT, canvas, this.textPaint);
    }
    else
    {
      int titleX = this.firstColumnWidth / 2 + this.viewLeft;
      BitmapLoader.drawText(this.title, titleX, this.viewTop + (this.headerHeight - this.textSize >> 1), Paint.Align.CENTER, canvas, this.textPaint);
    }
    // Names are drawn clipped to the first column, for rows from firstVisibleRow up to the smaller
    // of lastVisibleRow and rowCount - 1.
    if ((this.rows != null) && (this.rows.size() != 0) && (this.viewMode != 1))
    {
      int left = this.viewLeft;
      int right = getColumnWidth(0) + left;
      int contentTop = this.contentRect.y;
      int contentBottom = this.viewTop + this.viewHeight;
      canvas.save();
      canvas.clipRect(new Rect(left, contentTop, right, contentBottom));
      int lastRowIndex = this.lastVisibleRow;
      if (lastRowIndex > this.rowCount - 1) {
        lastRowIndex = this.rowCount - 1;
      }
      for (int row = this.firstVisibleRow; (row <= lastRowIndex) && (row < this.rowCount); row++) {
        if (this.rows.elementAt(row).length > 0)
        {
          String name = this.rows.elementAt(row)[0];
          if (this.textMode == 1)
          {
            int index = name.indexOf("C");
            if (index == -1) {
              index = name.indexOf("P");
            }
            if (index != -1) {
              name = name.substring(index);
            }
          }
          int nameColor = this.rowColors.elementAt(row)[0];
          int minLength = this.minTextLength;
          boolean truncated = false;
          // Chars are dropped while the name is too wide, but not below minTextLength. The last
          // kept char then becomes "..". For example, a seven-letter name cut to five letters is
          // shown as its first four letters plus "..".
          while ((BitmapLoader.measureText(name, AppGlobals.textWidthLimit) > firstWidth) && (name.length() > minLength))
          {
            name = name.substring(0, name.length() - 1);
            truncated = true;
          }
          if (truncated) {
            name = name.substring(0, name.length() - 1) + "..";
          }
          // A first-cell colour of -1 marks the row. applyDefaultColors leaves index 0 alone so
          // the mark survives.
          if ((nameColor == -1) && (this.starEnabled) && (!name.endsWith("*"))) {
            name = name + "*";
          }
          applyDefaultColors();
          // The row code is read from the last column, using columnCount taken from the first row.
          String code = this.rows.elementAt(row)[(this.columnCount - 1)];
          boolean rowIsSelected = false;
          if (this.rowSelected.size() > row) {
            rowIsSelected = this.rowSelected.get(row).booleanValue();
          }
          this.rows.elementAt(row);
          // Three layouts: a two-line name and code cell, a check icon followed by left-aligned
          // text, or centred text.
          if ((this.starEnabled) && (!this.showMarkers))
          {
            int rowTop = contentTop + scrollY + this.rowHeight * row;
            getColumnWidth(0);
            drawNameCell(canvas, name, code, rowIsSelected, this.viewLeft, rowTop, this.textColor, this.textColor);
          }
          else if (this.showCheckColumn)
          {
            String checkFlag = this.rows.elementAt(row)[(this.columnCount - 1)];
            // The check icon shows checked unless the last cell is "0" or "多".
            BitmapLoader.drawBitmap((!checkFlag.equals("0")) && (!checkFlag.equals("多")) ? this.checkedBitmap : this.uncheckedBitmap, this.viewLeft,
                contentTop + scrollY + this.rowHeight * row + (this.rowHeight - this.uncheckedBitmap.getHeight()) / 2, canvas);
            drawCellText(canvas, name, this.viewLeft + this.checkWidth, contentTop + scrollY + this.rowHeight * row, getColumnWidth(0), 4, this.textColor);
          }
          else
          {
            drawCellText(canvas, name, this.viewLeft, contentTop + scrollY + this.rowHeight * row, getColumnWidth(0), 1, this.textColor);
          }
        }
      }
      canvas.restore();
      int lineRight = this.viewLeft + this.viewWidth;
      canvas.save();
      canvas.clipRect(new Rect(this.viewLeft, contentTop, lineRight, contentBottom));
      // Separator lines go under each visible row, clipped to the content area, so they scroll
      // with the rows.
      for (int row = this.firstVisibleRow; (row <= lastRowIndex) && (lastRowIndex >= 0); row++) {
        BitmapLoader.drawLine(this.viewLeft, contentTop + scrollY + this.rowHeight * (row + 1), this.viewWidth, contentTop + scrollY + this.rowHeight * (row + 1), -12303292, canvas);
      }
      canvas.restore();
    }
  }
  
  /**
   * Paints the value cells of the visible rows and columns, clipped to the right of the first
   * column. It then draws the loading rows and the arrows that show more columns to the left or
   * right.
   */
  private void drawDataRows(Canvas canvas)
  {
    if ((this.rows == null) || (this.rows.size() == 0) || (this.viewWidth == 0) || (this.viewHeight == 0)) {
      return;
    }
    canvas.save();
    this.textPaint.setTextSize(AppGlobals.textWidthLimit);
    int clipLeft = getColumnWidth(0);
    int clipRight = getColumnOffset(this.columnTitles.length) + clipLeft;
    int contentTop = this.contentRect.y;
    int contentBottom = this.viewTop + this.viewHeight;
    canvas.clipRect(new Rect(clipLeft, contentTop, clipRight, contentBottom));
    
    int scrollX = this.scrollOffsetX;
    int scrollY = this.scrollOffsetY;
    for (int col = this.firstVisibleColumn + 1; col <= this.lastVisibleColumn; col++)
    {
      if (col != 0)
      {
        // Stops before the key column when the star is on and no columnOrder is set, and in any
        // case at visibleColumnCount.
        if (((this.starEnabled) && (this.columnOrder == null) && (col >= this.visibleColumnCount - 1)) || (col >= this.visibleColumnCount)) {
          break;
        }
        for (int row = this.firstVisibleRow; (row <= this.lastVisibleRow) && (row < this.rowCount); row++) {
          if (this.rows.elementAt(row).length > 0)
          {
            int left = this.viewLeft + scrollX;
            String value;
            int color;
            String header;
            if (this.columnOrder != null)
            {
              value = this.rows.elementAt(row)[this.columnOrder[col]];
              color = this.rowColors.elementAt(row)[this.columnOrder[col]];
              header = this.columnTitles[this.columnOrder[col]];
            }
            else
            {
              value = this.rows.elementAt(row)[col];
              color = this.rowColors.elementAt(row)[col];
              header = this.columnTitles[col];
            }
            // With markers on, display column 1 holds the name, so it is drawn as a two-line name
            // and code cell.
            if ((this.showMarkers) && (this.starEnabled) && (col == 1))
            {
              String code = this.rows.elementAt(row)[(this.columnCount - 1)];
              boolean rowIsSelected = false;
              if (this.rowSelected.size() > row) {
                rowIsSelected = this.rowSelected.get(row).booleanValue();
              }
              int cellX = left + getColumnOffset(col - 1);
              int cellY = contentTop + scrollY + this.rowHeight * row;
              getColumnWidth(col);
              drawNameCell(canvas, value, code, rowIsSelected, cellX, cellY, color, this.textColor);
            }
            else if ((header != null) && (header.equals("浮动盈亏")))
            {
              int cellX = left + getColumnOffset(col - 1);
              int cellY = contentTop + scrollY + this.rowHeight * row;
              RectF cellRect = new RectF(cellX + 2, cellY + 2, getColumnWidth(col) + cellX - 2, this.rowHeight + cellY - 2);
              this.profitPatch.draw(canvas, cellRect);
              this.textPaint.setFakeBoldText(false);
              this.textPaint.setColor(color);
              BitmapLoader.drawText(value, cellX + getColumnWidth(col) / 2, cellY + 4, Paint.Align.CENTER, canvas, this.textPaint);
              this.subPaint.setColor(-8553091);
              BitmapLoader.drawText("平仓", cellX + getColumnWidth(col) / 2, this.rowHeight + cellY - AppGlobals.nameFontSize - 12, Paint.Align.CENTER, canvas, this.subPaint);
            }
            else
            {
              drawCellText(canvas, value, left + getColumnOffset(col - 1), contentTop + scrollY + this.rowHeight * row, getColumnWidth(col), 1, color);
            }
          }
        }
      }
    }
    canvas.restore();
    // The loading row is drawn below the last row when the view has scrolled past it, or above row
    // 0 when the view has been pulled past the top.
    if (this.loading)
    {
      if ((this.hasMoreBelow) && (this.lastVisibleRow >= this.rowCount))
      {
        drawLoading(canvas, this.viewLeft, contentTop + scrollY + this.rowHeight * this.rowCount);
        BitmapLoader.drawLine(this.viewLeft, contentTop + scrollY + this.rowHeight * (this.rowCount + 1), this.viewWidth, contentTop + scrollY + this.rowHeight * (this.rowCount + 1), -256, canvas);
      }
      if ((this.hasMoreAbove) && (this.scrollOffsetY > 0) && (this.firstVisibleRow == 0))
      {
        drawLoading(canvas, this.viewLeft, contentTop + scrollY - this.rowHeight);
        BitmapLoader.drawLine(this.viewLeft, contentTop + scrollY, this.viewWidth, contentTop + scrollY, -256, canvas);
      }
    }
    // The right arrow shows while columns remain past lastVisibleColumn. The threshold allows for
    // the key column, and one more column in compact mode.
    if ((this.starEnabled) && (this.columnOrder == null))
    {
      if (((this.compact) && (this.lastVisibleColumn < this.visibleColumnCount - 3)) || ((!this.compact) && (this.lastVisibleColumn < this.visibleColumnCount - 2))) {
        drawSortArrow(1, this.viewLeft + this.viewWidth - this.arrowWidth, this.viewTop + 1, this.arrowWidth, this.arrowHeight, canvas);
      }
    }
    else if (this.lastVisibleColumn < this.visibleColumnCount - 1) {
      drawSortArrow(1, this.viewLeft + this.viewWidth - this.arrowWidth, this.viewTop + 1, this.arrowWidth, this.arrowHeight, canvas);
    }
    if (this.firstVisibleColumn > 0) {
      drawSortArrow(0, this.viewLeft + this.firstColumnWidth + 1, this.viewTop + 1, this.arrowWidth, this.arrowHeight, canvas);
    }
  }
  
  /**
   * Returns the per-column width when columnWidths is set, and 0 past its end; otherwise the
   * uniform width.
   */
  private int getColumnWidth(int column)
  {
    if (this.columnWidths != null)
    {
      if (column >= this.columnWidths.length) {
        return 0;
      }
      return this.columnWidths[column];
    }
    return this.columnWidth;
  }
  
  /**
   * Returns the right edge of a column, which is the sum of widths 0 to column. For example,
   * widths 100, 80 and 90 give 180 for column 1 and 270 for any index past the end. A negative
   * index gives 0, so getColumnOffset(col - 1) is the left edge of col.
   */
  private int getColumnOffset(int column)
  {
    int offset = 0;
    if (column >= 0)
    {
      if (this.columnWidths != null)
      {
        if (column >= this.columnWidths.length)
        {
          for (int width : this.columnWidths) {
            offset = width + offset;
          }
        }
        else
        {
          for (int i = 0; i <= column; i++) {
            offset = this.columnWidths[i] + offset;
          }
        }
      }
      else
      {
        offset = this.columnWidth * (column + 1);
      }
    }
    return offset;
  }
  
  public static void noOp() {}
  
  public final String[] getFooterValues()
  {
    return this.footerValues;
  }
  
  public final int getRowCount()
  {
    return this.rowCount;
  }
  
  public final int getFirstRow()
  {
    return this.firstRow;
  }
  
  public final int getLastRow()
  {
    return this.lastRow;
  }
  
  /**
   * Moves the view down by the rows trimmed from the front, so the same rows stay on screen. It
   * only acts once the first visible row is within pageOffset of the 50-row window's end.
   */
  public final void shiftUpRows()
  {
    if (this.firstVisibleRow >= 50 - this.pageOffset)
    {
      this.scrollOffsetY += this.addedRows * this.rowHeight;
      updateVisibleRange();
    }
  }
  
  /**
   * Moves the view up by the inserted batch height, after rows have been added at the front.
   */
  public final void shiftDownRows()
  {
    this.scrollOffsetY -= this.addedRows * this.rowHeight;
    updateVisibleRange();
  }
  
  /**
   * True while rows beyond lastRow remain, for example lastRow 49 with totalRows 57.
   */
  public final boolean hasMoreRows()
  {
    return this.lastRow < this.totalRows - 1;
  }
  
  /**
   * Fixes the measured height to the header plus five rows, and sets the view rectangle to match.
   */
  public final void showLoadingIndicator()
  {
    this.fixedRowCount = 5;
    setViewRect(new Rect2(this.viewLeft, this.viewTop, this.viewWidth, this.headerHeight + this.rowHeight * 5));
  }
  
  public final void enableCheckColumn()
  {
    this.showCheckColumn = true;
  }
  
  public final void resetSelectedRow()
  {
    this.selectedRow = 0;
  }
  
  /**
   * Recomputes the counts, content size and both scroll bounds from the current rows. Only the
   * horizontal offset is clamped here. It does nothing while no rows are held.
   */
  public final void updateLayout()
  {
    if ((this.rows == null) || (this.rows.size() == 0)) {
      return;
    }
    measureFirstColumn();
    if (this.contentRect == null)
    {
      Logger2.log("tableCtrl", "rect is null");
      setViewRect(new Rect2(0, 0, AppGlobals.tableRect.width, AppGlobals.tableRect.height));
    }
    // columnCount comes from the first row, so every row is expected to have at least as many
    // cells.
    this.columnCount = this.rows.elementAt(0).length;
    
    this.rowCount = this.rows.size();
    if (this.columnOrder == null) {
      this.visibleColumnCount = this.columnCount;
    }
    if ((this.starEnabled) || (this.showCheckColumn))
    {
      if (this.columnOrder == null) {
        // A uniform-width estimate, less the key column. Math.max keeps any wider value from an
        // earlier call.
        this.contentWidth = Math.max(this.columnWidth * (this.visibleColumnCount - 2) + this.firstColumnWidth, this.contentWidth);
      } else {
        this.contentWidth = Math.max(this.columnWidth * (this.visibleColumnCount - 1) + this.firstColumnWidth, this.contentWidth);
      }
    }
    else {
      this.contentWidth = Math.max(this.columnWidth * (this.visibleColumnCount - 1) + this.firstColumnWidth, this.contentWidth);
    }
    this.contentHeight = (this.rowHeight * this.rowCount);
    this.maxScrollX = 0;
    if (this.contentWidth > this.viewWidth) {
      this.minScrollX = (this.viewLeft - (this.contentWidth - this.viewWidth));
    } else {
      this.minScrollX = this.maxScrollX;
    }
    this.maxScrollY = 0;
    int visibleHeight;
    if (this.contentRect != null) {
      visibleHeight = this.contentRect.height;
    } else {
      visibleHeight = 0;
    }
    // For example, 30 rows of 50 pixels in a 400-pixel area give minScrollY = -(1500 - 400) =
    // -1100.
    if (this.contentHeight > visibleHeight) {
      this.minScrollY = (0 - (this.contentHeight - visibleHeight));
    } else {
      this.minScrollY = this.maxScrollY;
    }
    if (this.scrollOffsetX > this.maxScrollX) {
      this.scrollOffsetX = this.maxScrollX;
    } else if (this.scrollOffsetX < this.minScrollX) {
      this.scrollOffsetX = this.minScrollX;
    }
  }
  
  /**
   * A positive count fixes column widths by dividing the view width, and turns off measuring every
   * batch.
   */
  public final void setColumnCount(int count)
  {
    if (count > 0) {
      this.autoFit = false;
    } else {
      this.autoFit = true;
    }
    this.columnCountSetting = count;
  }
  
  public final void addRows(int mode, String[][] data, int[][] colors)
  {
    updateRows(mode, data, colors, null, null);
  }
  
  /**
   * Like updateRows, but it also stores row types. Here the trim ignores keepAll, names are cut to
   * the first-column width and marked with "*" directly in the data, and every row state is reset
   * to 0. types and colors need an entry for each non-null row.
   */
  public final void addRowsWithTypes(int mode, String[][] data, int[][] colors, int[] types)
  {
    if ((data == null) || (data.length == 0)) {
      return;
    }
    if (this.autoFit) {
      computeColumnWidths(data);
    }
    int length = data.length;
    if (mode == 1)
    {
      this.addedRows = data.length;
      if (this.rowCount + this.addedRows > 50)
      {
        if (this.loadMode == 3)
        {
          for (int i = 0; i < this.addedRows; i++)
          {
            this.rows.removeElementAt(0);
            this.rowColors.removeElementAt(0);
            this.rowKeys.removeElementAt(0);
            this.rowTypes.removeElementAt(0);
          }
        }
        else if (this.loadMode == 2)
        {
          int keep = this.rowCount - 1 - this.addedRows > 0 ? this.rowCount - 1 - this.addedRows : 0;
          for (int i = this.rowCount - 1; i > keep; i--)
          {
            this.rows.removeElementAt(this.rows.size() - 1);
            this.rowColors.removeElementAt(this.rowColors.size() - 1);
            this.rowKeys.removeElementAt(this.rowKeys.size() - 1);
            this.rowTypes.removeElementAt(this.rowTypes.size() - 1);
          }
        }
      }
    }
    for (int row = 0; row < data.length; row++) {
      if ((data[row] == null) || (data[row][0] == null))
      {
        length--;
      }
      else
      {
        String key = data[row][(data[0].length - 1)];
        // Cuts the name one char at a time until it fits the first column or is four chars long;
        // no ".." is added here.
        while ((BitmapLoader.measureText(data[row][0], AppGlobals.textWidthLimit) > this.firstColumnWidth) && (data[row][0].length() > 4)) {
          data[row][0] = data[row][0].substring(0, data[row][0].length() - 1);
        }
        if (data[row][(data[0].length - 1)].length() > 2) {
          data[row][(data[0].length - 1)] = Logger2.getDisplayCode(data[row][(data[0].length - 1)]);
        }
        if ((colors[row][0] == -1) && (this.starEnabled)) {
          data[row][0] += "*";
        }
        if ((mode == 1) && (this.fieldCodes != null)) {
          for (int field = 0; field < this.fieldCodes.length; field++) {
            if (this.fieldCodes[field].equals("1026"))
            {
              if (field < data[row].length) {
                data[row][field] = TradeRequest.formatField1026(data[row][field]);
              }
            }
            else if (this.fieldCodes[field].equals("1028"))
            {
              if (field < data[row].length) {
                data[row][field] = TradeRequest.formatField1028(data[row][field]);
              }
            }
            else if (this.fieldCodes[field].equals("1214"))
            {
              if (field < data[row].length) {
                data[row][field] = TradeRequest.formatField1214(data[row][field]);
              }
            }
            else if (this.fieldCodes[field].equals("1193"))
            {
              if (field < data[row].length) {
                data[row][field] = TradeRequest.formatField1193(data[row][field]);
              }
            }
            else if ((this.fieldCodes[field].equals("1021")) && (field < data[row].length)) {
              data[row][field] = TradeRequest.formatField1021(data[row][field]);
            }
          }
        }
        if (mode == 1)
        {
          if (this.loadMode == 3)
          {
            this.rows.add(data[row]);
            this.rowColors.add(colors[row]);
            this.rowKeys.add(key);
            this.rowTypes.add(Integer.valueOf(types[row]));
          }
          else if (this.loadMode == 2)
          {
            this.rows.add(row, data[row]);
            this.rowColors.add(row, colors[row]);
            this.rowKeys.add(row, key);
            this.rowTypes.add(row, Integer.valueOf(types[row]));
          }
        }
        else
        {
          this.rows.set(row, data[row]);
          this.rowColors.set(row, colors[row]);
          this.rowKeys.set(row, key);
          this.rowTypes.set(row, types[row]);
        }
      }
    }
    // Row states are rebuilt as zeros for all held rows, so they stay parallel to rows after trims
    // and inserts.
    this.rowStates.removeAllElements();
    for (int i = 0; i < this.rows.size(); i++) {
      this.rowStates.add(Integer.valueOf(0));
    }
    updateLayout();
    if (mode == 1) {
      if (this.loadMode == 3)
      {
        this.lastRow = (this.baseRow + length - 1);
        this.firstRow = (this.rowCount > 0 ? this.lastRow - this.rowCount + 1 : 0);
      }
      else
      {
        this.firstRow = this.baseRow;
        
        this.lastRow = (this.firstRow + this.rowCount - 1);
      }
    }
    updateScrollLimits();
    updateScrollRange();
    
    postInvalidate();
  }
  
  public final void addRowsWithSelection(int mode, String[][] data, int[][] colors, boolean[] selected)
  {
    updateRows(mode, data, colors, selected, null);
  }
  
  public final void addRowsFull(int mode, String[][] data, int[][] colors, boolean[] selected, int[] states)
  {
    updateRows(mode, data, colors, selected, states);
  }
  
  /**
   * Derives the title, content and header clip rectangles and the page size from the given
   * rectangle. It then applies any fixed column count, recomputes the horizontal bounds and clamps
   * the offset. updateLayout and updateVisibleRange call it with AppGlobals.tableRect when no
   * rectangle exists yet.
   */
  public final void setViewRect(Rect2 rect)
  {
    this.bounds = rect;
    
    this.viewLeft = rect.x;
    this.viewTop = rect.y;
    this.viewWidth = rect.width;
    this.viewHeight = rect.height;
    
    this.titleRect = new Rect2(this.viewLeft, this.viewTop, this.viewWidth, this.headerHeight);
    
    this.contentRect = new Rect2(this.viewLeft, this.viewTop + this.headerHeight, this.viewWidth, this.viewHeight - this.headerHeight);
    
    this.headerClipRect = new Rect(this.viewLeft, this.viewTop, this.viewLeft + this.viewWidth, this.viewTop + this.headerHeight);
    if (this.rowHeight == 0) {
      this.rowHeight = (AppGlobals.infoFontSize * 2 + 10);
    }
    // Rows that fit plus partial rows. For example, 400/50 gives 8 + 1 = 9, and 420/50 gives 8 + 2
    // = 10.
    if (this.contentRect.height % this.rowHeight == 0) {
      this.pageOffset = (this.contentRect.height / this.rowHeight + 1);
    } else {
      this.pageOffset = (this.contentRect.height / this.rowHeight + 2);
    }
    // With the vertical header enabled, a titleHeight band under the header holds the footer, and
    // the content area shrinks by that amount.
    if (this.enableVerticalHeaderFlag)
    {
      this.columnHeaderRect = new Rect2(this.viewLeft, this.viewTop + this.headerHeight, this.viewWidth, this.titleHeight);
      
      this.contentRect = new Rect2(this.viewLeft, this.viewTop + this.headerHeight + this.titleHeight, this.viewWidth, this.viewHeight - this.headerHeight - this.titleHeight);
      if (this.contentRect.height % this.rowHeight == 0) {
        this.pageOffset = (this.contentRect.height / this.rowHeight + 1);
      } else {
        this.pageOffset = (this.contentRect.height / this.rowHeight + 2);
      }
    }
    // For example, a 480-pixel view, a 120-pixel first column and a setting of 4 give (480 - 120)
    // / 3 = 120 per column, widened to the widest title.
    if ((this.columnCountSetting > 0) && (this.viewWidth > 0))
    {
      int otherColumns = this.columnCountSetting - 1;
      if (otherColumns > 0)
      {
        this.columnWidth = ((this.viewWidth - this.firstColumnWidth) / otherColumns);
        if (this.columnTitles != null)
        {
          for (int i = 0; i < this.columnTitles.length; i++)
          {
            int titleWidth = BitmapLoader.measureText(this.columnTitles[i], this.textPaint);
            if (this.columnWidth < titleWidth) {
              this.columnWidth = titleWidth;
            }
          }
          measureFirstColumn();
        }
      }
    }
    if ((this.starEnabled) || (this.showCheckColumn))
    {
      if (this.columnOrder == null) {
        this.contentWidth = Math.max(this.contentWidth, this.columnWidth * (this.visibleColumnCount - 2) + this.firstColumnWidth);
      } else {
        this.contentWidth = Math.max(this.columnWidth * (this.visibleColumnCount - 1) + this.firstColumnWidth, this.contentWidth);
      }
    }
    else {
      this.contentWidth = Math.max(this.columnWidth * (this.visibleColumnCount - 1) + this.firstColumnWidth, this.contentWidth);
    }
    this.maxScrollX = 0;
    if (this.contentWidth > this.viewWidth) {
      this.minScrollX = (this.viewLeft - (this.contentWidth - rect.width));
    } else {
      this.minScrollX = this.maxScrollX;
    }
    if (this.scrollOffsetX > this.maxScrollX) {
      this.scrollOffsetX = this.maxScrollX;
    } else if (this.scrollOffsetX < this.minScrollX) {
      this.scrollOffsetX = this.minScrollX;
    }
    postInvalidate();
  }
  
  /**
   * Cuts the title one char at a time until it fits columnWidth or is four chars long; no ellipsis
   * is added.
   */
  public final void setTitle(String title)
  {
    while ((BitmapLoader.measureText(title, AppGlobals.textWidthLimit) > this.columnWidth) && 
      (title.length() > 4)) {
      title = title.substring(0, title.length() - 1);
    }
    this.title = title;
  }
  
  public final void setTouchDisabled(boolean disabled)
  {
    this.touchDisabled = disabled;
  }
  
  /**
   * Sets the display-to-data column map and how many display columns exist. A null order lets the
   * data decide the count again.
   */
  public final void setColumnOrder(byte[] order, int visibleCount)
  {
    this.columnOrder = order;
    this.visibleColumnCount = visibleCount;
  }
  
  public final void setFieldCodes(String[] codes)
  {
    this.fieldCodes = codes;
  }
  
  /**
   * Stores the footer. The last value is kept raw as the footer title. The caller's first value is
   * cut in place to fit columnWidth, before the clone. The clone's last value is shortened by
   * getDisplayCode when longer than two chars. Colours are stored as given.
   */
  public final void setFooter(String[] values, int[] colors)
  {
    if ((values == null) || (values.length == 0)) {
      return;
    }
    this.footerTitle = values[(values.length - 1)];
    while ((BitmapLoader.measureText(values[0], AppGlobals.textWidthLimit) > this.columnWidth) && (values[0].length() > 4)) {
      values[0] = values[0].substring(0, values[0].length() - 1);
    }
    this.footerValues = ((String[])values.clone());
    if (this.footerValues[(this.footerValues.length - 1)].length() > 2) {
      this.footerValues[(this.footerValues.length - 1)] = Logger2.getDisplayCode(this.footerValues[(this.footerValues.length - 1)]);
    }
    this.footerColors = colors;
  }
  
  public final void setRowMarked(boolean[] marked)
  {
    this.rowMarked = marked;
  }
  
  /**
   * Copies the string arrays cell by cell. The colour and flag arrays are stored as given.
   */
  public final void setSnapshot(String[][][] values, int[][][] colors, int[] flags)
  {
    if (values == null) {
      return;
    }
    this.snapshot = new String[values.length][][];
    for (int i = 0; i < values.length; i++)
    {
      this.snapshot[i] = new String[values[i].length][];
      for (int j = 0; (values[i] != null) && (j < values[i].length); j++)
      {
        this.snapshot[i][j] = new String[values[i][j].length];
        for (int k = 0; (values[i][j] != null) && (k < values[i][j].length); k++) {
          this.snapshot[i][j][k] = values[i][j][k];
        }
      }
    }
    this.snapshotColors = colors;
    this.snapshotFlags = flags;
  }
  
  public final void enableVerticalHeader()
  {
    this.enableVerticalHeaderFlag = true;
  }
  
  public final void setTextSize(int size)
  {
    this.textSize = size;
  }
  
  public final void setStarEnabled(boolean enabled)
  {
    this.starEnabled = enabled;
  }
  
  /**
   * Column widths are only widened to fit the titles once a view rectangle exists.
   */
  public final void setColumnTitles(String[] titles)
  {
    this.columnTitles = titles;
    if ((this.bounds == null) || (this.columnTitles == null)) {
      return;
    }
    for (int i = 0; i < this.columnTitles.length; i++)
    {
      int titleWidth = BitmapLoader.measureText(this.columnTitles[i], this.textPaint);
      if (this.columnWidth < titleWidth) {
        this.columnWidth = titleWidth;
      }
    }
    measureFirstColumn();
  }
  
  public final int getDefaultColumnWidth()
  {
    return this.columnWidth;
  }
  
  public final void setTotalRows(int total)
  {
    this.totalRows = total;
  }
  
  public final void setKeepAll(boolean keepAll)
  {
    this.keepAll = keepAll;
  }
  
  /**
   * Advances the running fling one frame and moves the offsets to the new target. Mode 1 stops as
   * soon as an offset sits on the bound it is moving toward. Once the time is up, the fling snaps
   * to flingEnd. Each applied move refreshes the visible range, which may trigger a page load.
   */
  @Override
  public void computeScroll()
  {
    boolean moved = false;
    super.computeScroll();
    if (!this.scrollerFinished)
    {
      int elapsed = (int)(AnimationUtils.currentAnimationTimeMillis() - this.flingStartTime);
      if (elapsed < this.flingDuration)
      {
        switch (this.scrollMode)
        {
        case 0: 
        {
          float time = elapsed * this.springRate * this.springDecay;
          // The two branches meet at time 1. The first gives 1 - (1 - e^-1), and the second gives
          // 0.36787945, before springScale is applied.
          float progress = (time < 1.0F ? time - (1.0F - (float)Math.exp(-time))
              : (1.0F - (float)Math.exp(1.0F - time)) * 0.63212055F + 0.36787945F) * this.springScale;
          this.targetX = (this.flingStartX + Math.round(this.springX * progress));
          this.targetY = (Math.round(progress * this.springY) + this.flingStartY);
          moved = true;
          break;
        }
        case 1: 
        {
          Log.w("tableCtrl", "FLING_MODE%%%% mScrollY = " + this.scrollOffsetY + "mScrollX = " + this.scrollOffsetX + ";mDir = " + this.flingDirection);
          if ((this.scrollOffsetX >= this.maxScrollX) && (this.flingDirection == this.DIRECTION_RIGHT))
          {
            this.scrollOffsetX = this.maxScrollX;
            updateVisibleRange();
            finishFling();
            break;
          }
          if ((this.scrollOffsetX <= this.minScrollX) && (this.flingDirection == this.DIRECTION_LEFT))
          {
            this.scrollOffsetX = this.minScrollX;
            updateVisibleRange();
            finishFling();
            break;
          }
          if ((this.scrollOffsetY <= this.minScrollY) && (this.flingDirection == this.DIRECTION_UP))
          {
            this.scrollOffsetY = this.minScrollY;
            updateVisibleRange();
            finishFling();
            showPageRange();
            break;
          }
          if ((this.scrollOffsetY >= this.maxScrollY) && (this.flingDirection == this.DIRECTION_DOWN))
          {
            this.scrollOffsetY = this.maxScrollY;
            updateVisibleRange();
            finishFling();
            showPageRange();
            break;
          }
          float seconds = elapsed / 1000.0F;
          // Distance is v·t - D·t²/2. For example, 2000 px/s and D of 10000 after 0.1 s give 200 -
          // 50 = 150 pixels along the fling direction.
          float distance = this.flingVelocity * seconds - seconds * (this.decelerationFactor * seconds) / 2.0F;
          
          this.targetX = (this.flingStartX + Math.round(this.flingCosX * distance));
          this.targetX = Math.min(this.targetX, this.maxScrollX);
          this.targetX = Math.max(this.targetX, this.minScrollX);
          
          this.targetY = (Math.round(distance * this.flingSinY) + this.flingStartY);
          this.targetY = Math.min(this.targetY, this.maxScrollY);
          this.targetY = Math.max(this.targetY, this.minScrollY);
          moved = true;
          break;
        }
        default: 
          moved = true;
          break;
        }
      }
      else
      {
        // Only vertical flings report the new row range to the owner when they end.
        if ((this.flingDirection == this.DIRECTION_UP) || (this.flingDirection == this.DIRECTION_DOWN)) {
          showPageRange();
        }
        this.targetX = this.flingEndX;
        this.targetY = this.flingEndY;
        this.scrollerFinished = true;
        moved = true;
      }
    }
    if (moved)
    {
      int currentX = this.scrollOffsetX;
      int currentY = this.scrollOffsetY;
      int newX = this.targetX;
      int newY = this.targetY;
      if ((newX != currentX) || (newY != currentY))
      {
        this.scrollOffsetX = newX;
        this.scrollOffsetY = newY;
        Log.w("tableCtrl", "computeScroll%%%%mScrollX = " + this.scrollOffsetX + "mScrollY = " + this.scrollOffsetY);
        
        updateVisibleRange();
      }
      postInvalidate();
    }
  }
  
  @Override
  protected int computeVerticalScrollExtent()
  {
    return getHeight();
  }
  
  @Override
  protected int computeVerticalScrollOffset()
  {
    return -this.scrollOffsetY;
  }
  
  @Override
  protected int computeVerticalScrollRange()
  {
    // Equals contentHeight, give or take rounding, so the bar length is the view height over the
    // content height. The offset is the negated scroll offset, since the offsets are zero or
    // below.
    return (int)(getHeight() * (1.0D * this.contentHeight / getHeight()));
  }
  
  public final int getRowHeight()
  {
    return this.rowHeight;
  }
  
  /**
   * Takes effect at the next setViewRect, which derives the page size from it.
   */
  public final void setRowHeight(int height)
  {
    this.rowHeight = height;
  }
  
  public final void setBaseRow(int row)
  {
    this.baseRow = row;
  }
  
  @Override
  public void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
  }
  
  public final int getFirstColumnWidth()
  {
    return this.firstColumnWidth;
  }
  
  public final void setSortMode(int mode)
  {
    this.sortMode = mode;
  }
  
  public final int getHeaderHeight()
  {
    return this.headerHeight;
  }
  
  public final void setClickedColumn(int column)
  {
    this.clickedColumn = column;
  }
  
  /**
   * Opens one extra row of scroll range at each end that has more data, so the loading row can be
   * reached. It adds to the bounds that updateLayout set, so calling it again without updateLayout
   * widens them by another row.
   */
  public final void updateScrollRange()
  {
    this.hasMoreBelow = false;
    this.hasMoreAbove = false;
    if (!this.keepAll)
    {
      if (this.lastRow < this.totalRows - 1) {
        this.hasMoreBelow = true;
      }
      if (this.firstRow > 0) {
        this.hasMoreAbove = true;
      }
    }
    if (this.hasMoreBelow) {
      this.minScrollY -= this.rowHeight;
    }
    if (this.hasMoreAbove) {
      this.maxScrollY += this.rowHeight;
    }
    updateVisibleRange();
  }
  
  /**
   * Returns to the top left, stops any fling and refreshes the visible range.
   */
  public final void resetScroll()
  {
    this.flingEndX = 0;
    this.flingEndY = 0;
    this.scrollOffsetX = 0;
    this.scrollOffsetY = 0;
    finishFling();
    
    updateVisibleRange();
  }
  
  public final void resetScrollX()
  {
    this.flingEndX = 0;
    this.scrollOffsetX = 0;
    finishFling();
    
    updateVisibleRange();
  }
  
  public final void resetScrollY()
  {
    this.flingEndY = 0;
    this.scrollOffsetY = 0;
    finishFling();
    
    updateVisibleRange();
  }
  
  /**
   * Empties every row vector and the row bookkeeping, and drops the per-column widths so the next
   * batch measures from scratch. Scroll offsets are left as they are.
   */
  public final void clearRows()
  {
    if (this.rows == null) {
      return;
    }
    this.rows.removeAllElements();
    this.rowColors.removeAllElements();
    this.rowKeys.removeAllElements();
    this.rowTypes.removeAllElements();
    this.rowSelected.removeAllElements();
    this.rowStates.removeAllElements();
    
    this.rowCount = 0;
    this.totalRows = 0;
    this.firstRow = 0;
    this.lastRow = 0;
    this.baseRow = 0;
    this.columnWidths = null;
    
    postInvalidate();
  }
  
  /**
   * Derives the visible rows and columns from the offsets, then may request another page. For
   * example, scrollOffsetY -130 with 50-pixel rows in a 400-pixel area gives firstVisibleRow 2,
   * and 530 / 50 gives lastVisibleRow 10. A page is requested only while not already loading, and
   * only when the last fling or drag moved toward the edge that has more data.
   */
  public final void updateVisibleRange()
  {
    if (this.contentRect == null) {
      setViewRect(new Rect2(0, 0, AppGlobals.tableRect.width, AppGlobals.tableRect.height));
    }
    if (this.scrollOffsetY > 0) {
      this.firstVisibleRow = 0;
    } else {
      this.firstVisibleRow = (Math.abs(this.scrollOffsetY) / this.rowHeight);
    }
    if ((this.contentRect.height - this.scrollOffsetY) % this.rowHeight == 0) {
      this.lastVisibleRow = ((this.contentRect.height - this.scrollOffsetY) / this.rowHeight - 1);
    } else {
      this.lastVisibleRow = ((this.contentRect.height - this.scrollOffsetY) / this.rowHeight + 1 - 1);
    }
    int firstColumn = 0;
    // The first column is the one whose span contains the scrolled-off width.
    if (this.columnWidths != null)
    {
      for (int col = 0; col < this.columnWidths.length; col++) {
        if ((Math.abs(this.scrollOffsetX) >= getColumnOffset(col - 1)) && (Math.abs(this.scrollOffsetX) < getColumnOffset(col)))
        {
          firstColumn = col;
          break;
        }
      }
    }
    else
    {
      firstColumn = Math.abs(this.scrollOffsetX) / this.columnWidth;
    }
    this.firstVisibleColumn = firstColumn;
    // stays 0 when no column matches the visible right edge
    int lastColumn = 0;
    // The last column is the one whose span contains the right view edge in content coordinates.
    // It is the final column once that edge reaches the final column's left edge.
    if (this.columnWidths != null)
    {
      for (int col = 0; col < this.columnWidths.length; col++)
      {
        if (this.viewWidth - this.scrollOffsetX >= getColumnOffset(this.columnWidths.length - 1))
        {
          lastColumn = this.columnWidths.length - 1;
          break;
        }
        if ((this.viewWidth - this.scrollOffsetX >= getColumnOffset(col - 1)) && (this.viewWidth - this.scrollOffsetX < getColumnOffset(col)))
        {
          lastColumn = col;
          break;
        }
      }
    }
    else if ((this.viewWidth - this.scrollOffsetX) % this.columnWidth == 0)
    {
      lastColumn = (this.viewWidth - this.scrollOffsetX) / this.columnWidth - 1;
    }
    else
    {
      lastColumn = (this.viewWidth - this.scrollOffsetX) / this.columnWidth + 1 - 1;
    }
    this.lastVisibleColumn = lastColumn;
    if (this.loading) {
      return;
    }
    // Moving up onto the loading row below the data asks the owner to append (mode 3). Pulling
    // past the top with rows above asks it to prepend (mode 2). Either way the view parks at the
    // bound and the fling stops.
    if ((this.hasMoreBelow) && (this.lastVisibleRow >= this.rowCount))
    {
      if (this.flingDirection == this.DIRECTION_UP)
      {
        this.loading = true;
        this.loadMode = 3;
        this.owner.onHeartbeatTick(this.loadMode);
        this.scrollOffsetY = this.minScrollY;
        finishFling();
        showPageRange();
      }
    }
    else if ((this.hasMoreAbove) && (this.scrollOffsetY > 0) && (this.firstVisibleRow == 0) && (this.flingDirection == this.DIRECTION_DOWN))
    {
      this.loading = true;
      this.loadMode = 2;
      this.owner.onHeartbeatTick(this.loadMode);
      this.scrollOffsetY = this.maxScrollY;
      finishFling();
      showPageRange();
    }
  }
  
  /**
   * Zeroes the offsets and targets without stopping a fling or refreshing the visible range.
   */
  public final void resetScrollPosition()
  {
    this.targetX = 0;
    this.targetY = 0;
    this.scrollOffsetX = 0;
    this.scrollOffsetY = 0;
  }
  
  /**
   * Re-runs setViewRect with the stored rectangle, so bounds must already be set.
   */
  public final void refreshBounds()
  {
    setViewRect(this.bounds);
  }
  
  /**
   * Paints the optional background, then the header and first column. Rows and footer follow in
   * modes 0 and 2, where computeScroll then advances any fling and posts the next frame.
   */
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(this.loadingCanvas);
    if (this.backgroundId != 0)
    {
      this.backgroundDrawable.setBounds(new Rect(0, 0, this.viewWidth, this.viewHeight));
      this.backgroundDrawable.draw(canvas);
    }
    drawBody(canvas);
    if ((this.viewMode == 0) || (this.viewMode == 2))
    {
      drawDataRows(canvas);
      drawFooterRow(canvas);
      computeScroll();
    }
  }
  
  /**
   * Lays the table out at the view's own origin and size whenever the layout changes.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    if (!changed) {
      return;
    }
    setViewRect(new Rect2(0, 0, right - left, bottom - top));
  }
  
  /**
   * A fixed row count overrides the height spec. Otherwise the usual ViewGroup measurement
   * applies.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    View.MeasureSpec.getMode(heightMeasureSpec);
    View.MeasureSpec.getSize(heightMeasureSpec);
    if (this.fixedRowCount > 0) {
      setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), this.headerHeight + this.rowHeight * this.fixedRowCount);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
  
  /**
   * Handles all touches itself and returns true. A down event on a screen edge is refused, and
   * touches outside bounds or while touch is disabled are swallowed. Down stops a fling, moves
   * drag the content, and up either flings on the dominant axis or handles a tap by the area hit.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (this.minScrollY != this.maxScrollY) {
      awakenScrollBars();
    }
    if ((event.getAction() == 0) && (event.getEdgeFlags() != 0)) {
      return false;
    }
    if (this.velocityTracker == null) {
      this.velocityTracker = VelocityTracker2.obtain();
    }
    this.velocityTracker.addMovement(event);
    int action = event.getAction();
    float x = event.getX();
    float y = event.getY();
    if ((!this.bounds.contains((int)x, (int)y)) || (this.touchDisabled)) {
      return true;
    }
    switch (action & 0xFF)
    {
    // handleDrag runs before finishFling so that it still sees the running fling, which makes this
    // touch a drag that catches it.
    case 0: 
      handleDrag(event);
      if (!this.scrollerFinished) {
        finishFling();
      }
      this.scrollMode = 2;
      this.downX = x;
      this.downY = y;
      break;
    case 1: 
      if (this.dragging)
      {
        VelocityTracker2 tracker = this.velocityTracker;
        // Velocity is capped at maxFlingVelocity. Only the dominant axis is passed, so a fling
        // moves along one axis.
        tracker.computeCurrentVelocity(this.maxFlingVelocity);
        int velocityX = (int)tracker.getXVelocity();
        int velocityY = (int)tracker.getYVelocity();
        if (Math.abs(velocityX) > Math.abs(velocityY))
        {
          if (Math.abs(velocityX) > this.flingThreshold) {
            startFling(this.scrollOffsetX, this.scrollOffsetY, velocityX, 0);
          }
        }
        else if (Math.abs(velocityY) > this.flingThreshold) {
          startFling(this.scrollOffsetX, this.scrollOffsetY, 0, velocityY);
        }
        this.dragging = false;
        if (this.velocityTracker != null)
        {
          this.velocityTracker.recycle();
          this.velocityTracker = null;
        }
        this.selectedRow = 0;
        // A drag that did not turn into a fling reports the row range at once if it moved
        // vertically.
        if ((this.scrollMode != 1) && (
          (this.flingDirection == this.DIRECTION_DOWN) || (this.flingDirection == this.DIRECTION_UP))) {
          showPageRange();
        }
      }
      else if (this.scrollMode == 2)
      {
        int touchX = (int)x;
        int touchY = (int)y;
        if (this.viewMode == 0)
        {
          if (this.titleRect.contains(touchX, touchY))
          {
            if (touchX > this.firstColumnWidth)
            {
              int offset = touchX - this.scrollOffsetX - this.firstColumnWidth;
              // Ceiling division over uniform columns. For example, touchX 300, scrollOffsetX -50,
              // a first column of 100 and columns of 80 give an offset of 250, which is column 4.
              this.clickedColumn = (offset % this.columnWidth == 0 ? offset / this.columnWidth : offset / this.columnWidth + 1);
            }
            else
            {
              this.clickedColumn = 0;
            }
            if ((this.rowMarked != null) && (this.clickedColumn > 0) && (this.clickedColumn < this.visibleColumnCount))
            {
              int index;
              if (this.columnOrder != null) {
                index = this.columnOrder[this.clickedColumn];
              } else {
                index = this.clickedColumn;
              }
              if (this.rowMarked[index]) {
                this.owner.onItemChanged(index);
              }
            }
            this.headerPressed = false;
          }
          else if ((this.columnHeaderRect != null) && (this.columnHeaderRect.contains(touchX, touchY)))
          {
            this.headerPressed = true;
            this.owner.onRetry();
          }
          else if (this.contentRect.contains(touchX, touchY))
          {
            int relativeY = touchY - this.contentRect.y;
            // Ceiling division of the content-space y. For example, relativeY 125 with
            // scrollOffsetY -30 gives 155 / 50 = 3 remainder 5, so selectedRow is 4.
            int row = (relativeY - this.scrollOffsetY) / this.rowHeight;
            if ((relativeY - this.scrollOffsetY) % this.rowHeight == 0) {
              this.selectedRow = row;
            } else {
              this.selectedRow = (row + 1);
            }
            this.headerPressed = false;
            this.owner.prepareData();
          }
        }
        else if (this.titleRect.contains(touchX, touchY))
        {
          // In modes 1 and 2, tapping the title over the first column width switches between the
          // two.
          if (touchX <= this.columnWidth)
          {
            if (this.viewMode == 1) {
              this.viewMode = 2;
            } else {
              this.viewMode = 1;
            }
          }
          this.headerPressed = false;
        }
        else if ((this.viewMode == 2) && (this.contentRect.contains(touchX, touchY)))
        {
          int relativeY = touchY - this.contentRect.y;
          int row = (relativeY - this.scrollOffsetY) / this.rowHeight;
          if ((relativeY - this.scrollOffsetY) % this.rowHeight == 0) {
            this.selectedRow = row;
          } else {
            this.selectedRow = (row + 1);
          }
          this.headerPressed = false;
          this.owner.prepareData();
        }
      }
      this.dragging = false;
      break;
    case 2: 
      handleDrag(event);
      if (this.dragging)
      {
        // The deltas are measured from the previous move event, which is then stored as the new
        // reference.
        int dx = (int)(-this.downX + x);
        int dy = (int)(-this.downY + y);
        this.downX = x;
        this.downY = y;
        if (Math.abs(dx) >= Math.abs(dy))
        {
          // Moves that would cross a bound park exactly on it and clear the direction, so
          // updateVisibleRange will not request a page on that move.
          if ((this.scrollOffsetX + dx >= this.maxScrollX) && (dx >= 0))
          {
            this.scrollOffsetX = this.maxScrollX;
            updateVisibleRange();
            this.flingDirection = 0;
          }
          else if ((this.scrollOffsetX + dx <= this.minScrollX) && (dx < 0))
          {
            this.scrollOffsetX = this.minScrollX;
            updateVisibleRange();
            this.flingDirection = 0;
          }
          else
          {
            scrollBy(dx, 0);
          }
        }
        else if ((this.scrollOffsetY + dy >= this.maxScrollY) && (dy >= 0))
        {
          this.scrollOffsetY = this.maxScrollY;
          updateVisibleRange();
          this.flingDirection = 0;
        }
        else if ((this.scrollOffsetY + dy <= this.minScrollY) && (dy < 0))
        {
          this.scrollOffsetY = this.minScrollY;
          updateVisibleRange();
          this.flingDirection = 0;
        }
        else
        {
          scrollBy(0, dy);
        }
        this.selectedRow = 0;
      }
      break;
    default: 
      break;
    }
    invalidate();
    return true;
  }
  
  public final void enableMarkers()
  {
    this.showMarkers = true;
  }
  
  public final void clearLoading()
  {
    this.loading = false;
  }
  
  public final String[][][] getSnapshot()
  {
    return this.snapshot;
  }
  
  public final int[][][] getSnapshotColors()
  {
    return this.snapshotColors;
  }
  
  /**
   * Sets the direction from the sign of the delta, checking vertical first, because
   * updateVisibleRange uses it to pick the page to load.
   */
  @Override
  public void scrollBy(int x, int y)
  {
    if (y > 0) {
      this.flingDirection = this.DIRECTION_DOWN;
    } else if (y < 0) {
      this.flingDirection = this.DIRECTION_UP;
    } else if (x > 0) {
      this.flingDirection = this.DIRECTION_RIGHT;
    } else {
      this.flingDirection = this.DIRECTION_LEFT;
    }
    // scrollTo ignores a move to the current position and otherwise sets scroll mode 0.
    scrollTo(this.scrollOffsetX + x, this.scrollOffsetY + y);
  }
  
  @Override
  public void scrollTo(int x, int y)
  {
    if ((this.scrollOffsetX == x) && (this.scrollOffsetY == y)) {
      return;
    }
    this.scrollMode = 0;
    this.scrollOffsetX = x;
    this.scrollOffsetY = y;
    updateVisibleRange();
  }
  
  /**
   * Returns the zero-based row, or -1 when no row is selected.
   */
  public final int getSelectedRow()
  {
    return this.selectedRow - 1;
  }
  
  /**
   * Returns the live vector itself, so changes made by the caller affect what is drawn.
   */
  public final Vector<String[]> getRows()
  {
    return this.rows;
  }
  
  public final Vector<int[]> getRowColors()
  {
    return this.rowColors;
  }
  
  public final Vector<String> getRowKeys()
  {
    return this.rowKeys;
  }
  
  public final Vector<Integer> getRowTypes()
  {
    return this.rowTypes;
  }
  
  public final String[] getColumnTitles()
  {
    return this.columnTitles;
  }
  
  public final String getFooterTitle()
  {
    return this.footerTitle;
  }
}
