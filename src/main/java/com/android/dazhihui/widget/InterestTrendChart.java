/*
 * Draws a two-scale chart of up to two int[][] series: each row holds a date code in column 0, a
 * bar value in column 1 and a red line value in column 2, shown over a window of visibleCount rows
 * starting at offset. onLayout derives the plot geometry and slot sizes, and on first layout picks
 * an offset that shows the last screen of rows; onDraw rescans the visible window on every draw to
 * build both scales. onTouchEvent feeds a GestureDetector whose long press selects a slot via
 * selectIndexAt, which reports offset+index to the InterestView; drags either move that selection
 * or shift offset one row per move event. crosshairTimer keeps the selection line visible and
 * counts down once per draw after the finger lifts.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;

public class InterestTrendChart extends View implements GestureDetector.OnGestureListener{

	/**
	 * Stays true until onLayout can compute a starting offset; if the data for the current chart
	 * type is still null, a later layout tries again.
	 */
	private boolean needsInit;
	private String TAG = "ITC";
	/**
	 * 1 takes the line from secondData column 2; any other value takes it from firstData.
	 */
	private int chartType;
	private int offset;// 数据偏移量，0：表示从数据的第一屏数据开始
	protected GestureDetector gestureDetector;
	private Drawable firstMarker;
	private Drawable secondMarker;
	private int digitsForFirst;
	private int digitsForSecond;
	/**
	 * Rows are records indexed by offset+slot; callers must set them before layout so the initial
	 * offset can be computed.
	 */
	private int[][] firstData;
	private int[][] secondData;
	
	/* 图形定位坐标 */
	private int itemWidth = 0; // 柱型的宽度
	/**
	 * Overwritten in onLayout with unitWidth; it is both the bar width and the shift of the second
	 * bar and of the line point within a slot.
	 */
	private int itemPadding = 10; // 柱型在itemWidth里的偏移量
	private int itemGap = 0; // 柱型之间的距离
	/**
	 * plotWidth/15, so a slot holds two bars of this width plus a gap.
	 */
	private int unitWidth = 0;// itemWidth的最小单位
	private int visibleCount; // 可视区域显示的数据量

	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint(); // 画实线的画笔

	private int originX;
	private int plotLeft;
	private int plotRight;
	private int plotWidth;
	private int plotTop;
	/**
	 * Baseline for the date labels, 2px below the plot.
	 */
	private int labelY;
	private int plotHeight; // 图形的高度
	/**
	 * Set to plotLeft only on first layout; onLongPress treats 0 as not yet laid out.
	 */
	private int dataStartX;
	private int labelSource; // 0:first, 1: second;
	/**
	 * Supplied by the caller, separately from the array lengths; it bounds the drawing loop,
	 * selection and scrolling.
	 */
	private int dataCount;
	
	private int shortSampleWidth = BitmapLoader.measureText("8.888", AppGlobals.infoFontSize); // 右侧Y轴标尺的宽度
	private int longSampleWidth = BitmapLoader.measureText("88888", AppGlobals.infoFontSize); // 左侧Y轴标尺的宽度

	/**
	 * Draw count for which the selection line stays visible; 0 hides it.
	 */
	private int crosshairTimer = 0;
	/**
	 * Built in onLayout one pixel left of the plot and two wider, so the edges still start drags.
	 */
	private Rect2 hitRegion;
	private InterestView interestView;
	/**
	 * Slot index relative to offset, not an index into the data.
	 */
	private int selectedIndex;
	/**
	 * Set on ACTION_UP; only then does onDraw count crosshairTimer down, so holding a finger keeps
	 * the line up.
	 */
	private boolean released;
	/**
	 * Last touch point; during a drag it is reset on every move, so deltas are per event.
	 */
	private float downY;
	private float downX;
	private boolean isDragging=false;
	
	private int MODE_IDLE = 0;
	private int MODE_LINE = 1;
	private int MODE_BAR = 2;
	private int MODE_LEFT = 3;
	private int MODE_RIGHT = 4;
	/**
	 * Holds the direction of the latest one-row scroll and is read only within the same move.
	 */
	private int scrollMode;
	
	/**
	 * Minimum movement, in pixels, before a move counts as a drag.
	 */
	private int touchSlop; 
	
	public InterestTrendChart(Context context) {
		this(context, null);
	}

	public InterestTrendChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InterestTrendChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 设置手势识别监听器
		gestureDetector = new GestureDetector(this);

		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();

		secondMarker = BitmapLoader.loadDrawable(getResources(), R.drawable.pl_interest_bar);
		firstMarker = BitmapLoader.loadDrawable(getResources(),
				R.drawable.interest_line_bar);

		// The markers are loaded above; geometry waits for onLayout.
		needsInit = true;
	}

	/**
	 * 更新并返回拖拽状态
	 * @param event
	 * @return 是否处于拖拽中
	 */
	private boolean updateDragState(MotionEvent event) {
		int action = event.getAction();
		// Once a drag has started, further moves keep it without rechecking; only DOWN, UP or
		// CANCEL clear it.
		if(action!=MotionEvent.ACTION_MOVE || !isDragging){
			int x = (int)event.getX();
			int y = (int)event.getY();
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				isDragging = false;

				break;
			case MotionEvent.ACTION_MOVE:
				// A drag can start only where contains reports true, and elsewhere the flag is
				// cleared. The larger of the two distances must exceed touchSlop.
				if(hitRegion.contains(x, y)){
					// Distances are measured from the point recorded on DOWN, e.g. with touchSlop
					// 8 a move from x 100 to 110 with no vertical motion gives xDiff 10 and starts
					// a drag.
					int xDiff = (int)Math.abs(x-downX);//横向滑动的距离
					int yDiff = (int)Math.abs(y-downY);
					//判断横向滑动还是纵向滑动   xDiff>yDiff-->横向移动   xDiff<yDiff-->纵向移动
					if(xDiff>yDiff){
						if(xDiff>touchSlop){
							isDragging = true;
						}
					}else if(xDiff<=yDiff){
						if(yDiff>touchSlop){
							isDragging = true;
						}
					}
				}else{
					isDragging = false;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isDragging = false;
				break;
			}
		}
		return isDragging;
		
	}
	
	/**
	 * 数值转换到Y的坐标
	 * 
	 * @param value
	 *            当前数值
	 * @param max
	 *            最大值
	 * @return
	 */
	private int valueToY(int value, int max) {
		// Maps value in [0,max] to a plot-relative y, from plotHeight-2 at 0 up to 0 at max; a
		// zero max becomes 1 to avoid dividing by zero. Example: plotHeight 102, value 50, max 100
		// gives 100-100*50/100 = 50.
		max = (max == 0 ? 1 : max);
		int y = plotHeight - 2 - (plotHeight-2) * value / max;
		return y;
	}

	/**
	 * 移动位置
	 * 
	 * @param offset
	 *            偏离位置
	 */
	private void setOffset(int offset) {
		// Logs only on a change; callers clamp the value themselves.
		if (this.offset != offset) {
			this.offset = offset;
			Logger2.log(TAG, "offset = " + this.offset);
		}
	}

	/**
	 * 选中某一个位置
	 * @param x
	 *            当前X坐标
	 */
	private void selectIndexAt(int x) {
		// Arms the selection line for 30 draws before the index is known.
		crosshairTimer = 30;
		// The last selectable slot is the last row present when fewer than a screen of rows exist,
		// otherwise the last visible slot.
		int maxindex = dataCount<visibleCount ? dataCount - offset - 1 : visibleCount - 1;
		
		// Integer slot from the x offset, e.g. dataStartX 50, itemWidth 64, x 180 gives 130/64 =
		// 2.
		selectedIndex = (int) ((x - dataStartX) / itemWidth);
		
		if (selectedIndex < 0)
			selectedIndex = 0;
		else if (selectedIndex > maxindex) {
			// A touch past the last row clamps the index but zeroes the timer and skips showIndex,
			// so no line is drawn.
			selectedIndex = maxindex;
			
			//这里需要控制可以点击到最后一条log上
			crosshairTimer = 0;
			return;
		}
		// The InterestView receives the absolute row index, so it must be set before any
		// selection.
		interestView.showIndex(offset+selectedIndex);
		Logger2.log(TAG, "index=" + selectedIndex+"ShowLineTime = "+crosshairTimer);
	}

	/**
	 * 
	 * @param type
	 *            0：柱型图 1：折线图
	 */
	public final void setChartType(int type) {
		this.chartType = type;
	}

	/**
	 * 设置标签转换源
	 * 
	 * @param labelSource
	 *            0:first, 1: second
	 * @param count
	 *            数据总量
	 */
	public final void setLabelSourceAndCount(int labelSource, int count) {
		this.labelSource = labelSource;
		this.dataCount = count;
	}

	/**
	 * 设置数据视图
	 * @param rightView
	 */
	public final void setInterestView(InterestView rightView) {
		interestView = rightView;
	}
	/**
	 * 设置第一组数据（柱型图）
	 * 
	 * @param firstData
	 *            [0]:日期 [1]:交易量 [2]:持仓量
	 * @param digits
	 *            保留几位小数
	 * */
	public final void setFirstData(int[][] firstData, int digits) {
		// Null or empty input is ignored, keeping the earlier array and digit count.
		if (firstData==null || firstData.length==0) {
			return;
		}
		this.firstData = firstData;
		
		this.digitsForFirst = digits;
	}

	/**
	 * 设置第二组数据
	 * 
	 * @param secondData
	 *            [0]:日期 [1]:交易量 [2]:持仓量
	 * @param digits
	 *            保留几位小数
	 */
	public final void setSecondData(int[][] secondData, int digits) {
		if (secondData==null || secondData.length==0) {
			return;
		}
		this.secondData = secondData;
		
		this.digitsForSecond = digits;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onDraw(Canvas canvas) {
		BitmapLoader.sharedPaint.setColor(0xFF6C6C6C);

		// max0/min0 scale the line (right labels); max1/min1 scale the bars (left labels).
		int max0 = 0, min0 = 0, max1 = 0, min1 = 0;
		int unit = 0;
		Path path = new Path();
		int offsetEnd = 0;
		int digits = digitsForFirst;
		// 画背景 
		BitmapLoader.drawRect(plotLeft, plotTop + 1, plotWidth,
				plotHeight, canvas);

		// 画虚线
		BitmapLoader.sharedPaint.setColor(0xFF6C6C6C);

		// 三条虚线
		int[] yOfDot = {plotTop + plotHeight / 4, plotTop + plotHeight / 2,
				plotTop + plotHeight * 3 / 4 };
		// 横向
		for (int i = 0; i < yOfDot.length; i++) {
			int y = yOfDot[i];
			// Dotted grid lines are drawn as one-pixel lines every 3px.
			for (int x = plotLeft + 1; x < plotLeft + plotWidth; x += 3) {
				BitmapLoader.drawLine(x, y, x, y, canvas);
			}
		}

		// 寻找最大值与最小值
		if (chartType == 1) { // 折线图
			//求第二组数据的最大值(持仓量)
			if (secondData != null && secondData.length!=0) {
				// The scan stops at the array end when the window runs past it.
				offsetEnd = visibleCount + offset > secondData.length ? secondData.length
						: visibleCount + offset;
				for (int i = offset; i < offsetEnd; i++) {
					if (i == offset) {
						max0 = min0 = secondData[i][2];
					} else {
						if (secondData[i][2] > max0)
							max0 = secondData[i][2];
						if (secondData[i][2] < min0)
							min0 = secondData[i][2];
					}
				}
			}
			digits = digitsForSecond;
		} else if(firstData != null && firstData.length!=0){ // 柱型图
				offsetEnd = visibleCount + offset > firstData.length ? firstData.length
						: visibleCount + offset;
				for (int i = offset; i < offsetEnd; i++) {
					if (i == offset) {
						max0 = min0 = firstData[i][2];
					} else {
						if (firstData[i][2] > max0)
							max0 = firstData[i][2];
						if (firstData[i][2] < min0)
							min0 = firstData[i][2];
					}
				}
		}
		
		if (firstData == null && secondData == null) {
			max0 = max1 = min0 = min1 = 0;
		}
		

		// 将最大值与最小值加上10%；不能少于0
		max0 = max0 + (int) (max0 * 0.1);
		min0 = min0 - (int) (min0 * 0.1);

		if (min0 < 0) {
			min0 = 0;
		}

		// 取中间刻度值
		int half_max_min0 = ((min0 + max0) >> 1);
		int max4_min0 = ((min0 + half_max_min0) >> 1);
		int max4_half_max0 = ((max0 + half_max_min0) >> 1);

		// The bar scale spans column 1 of both series, seeded from secondData first.
		if (secondData != null && secondData.length!=0) {
			offsetEnd = visibleCount + offset > secondData.length ? secondData.length
					: visibleCount + offset;
			for (int i = offset; i < offsetEnd; i++) {
				if (i == offset) {
					max1 = min1 = secondData[i][1];
				} else {
					if (secondData[i][1] > max1)
						max1 = secondData[i][1];
					if (secondData[i][1] < min1)
						min1 = secondData[i][1];
				}
			}
		}
		if (firstData != null && firstData.length !=0 ) {
			offsetEnd = visibleCount + offset > firstData.length ? firstData.length
					: visibleCount + offset;
			for (int i = offset; i < offsetEnd; i++) {
				// firstData seeds the range only when secondData is null; otherwise it widens the
				// range found in secondData.
				if (i == offset && secondData == null) {
					max1 = min1 = firstData[i][1];
				} else {
					if (firstData[i][1] > max1)
						max1 = firstData[i][1];
					if (firstData[i][1] < min1)
						min1 = firstData[i][1];
				}
			}
		}
		
		
		/*
		 * 为了不到柱型图的最底边界，留出下边界的空白 
		 * 类似于写中文时有田字格一样
		 */
		
		max1 = max1 + (int) (max1 * 0.1);
		min1 = min1 - (int) (min1 * 0.1);
		if (min1 < 0) {
			min1 = 0;
		}

		// 取中间刻度值
		int half_max_min1 = ((min1 + max1) >> 1);
		int max4_min1 = ((min1 + half_max_min1) >> 1);
		int max4_half_max1 = ((max1 + half_max_min1) >> 1);

		// The clip reaches below the plot so the date labels under it are kept.
		canvas.save();
		// 画横纵坐标
		BitmapLoader.clipRect(plotLeft, plotTop, plotWidth, labelY + AppGlobals.pageCount, canvas);
		// Runs to dataCount, and only the label lookup checks array bounds, so dataCount must not
		// exceed the length of either non-null array.
		int dataEnd = visibleCount + offset > dataCount ? dataCount : visibleCount + offset;
		for (int i = offset; i <= dataEnd - 1; i++) {
			int x = plotLeft + itemWidth * (i - offset);
			if (chartType == 1) { // 画折线
				if (secondData != null) {
					// The line point sits at the right edge of the first series' bar, which is
					// also the left edge of the second series' bar.
					int secondLineX =  x + (itemGap>>1) +itemPadding;
					int secondLineY = valueToY(secondData[i][2]
							- min0, max0 - min0);
					if (i == offset) {
						path.moveTo(secondLineX, plotTop + 1 + secondLineY);
					} else {
						path.lineTo(secondLineX, plotTop + 1 + secondLineY);
					}

					// 画二组交易量的柱型图
					unit = valueToY(secondData[i][1] - min1, max1 - min1);
					int secondBarX = x + (itemGap >> 1) +itemPadding;
					secondMarker.setBounds(new Rect(secondBarX, plotTop + unit
							+ 1, itemPadding + secondBarX, plotTop + plotHeight));
					secondMarker.draw(canvas);
					
					// dataEnd is 1 only for a single row at index 0; a path with one moveTo draws
					// nothing, so a red dot marks that point.
					if(dataEnd == 1 ){
						linePaint.setStyle(Paint.Style.STROKE);
						linePaint.setStrokeWidth(2);
						linePaint.setColor(Color.RED);
						canvas.drawPoint(secondBarX, plotTop + 1 + secondLineY, linePaint);
					}
				}
			} else if (firstData != null) { // 画第一组数据的折线
				int firstLineX =  x + (itemGap>>1) +itemPadding;
				int firstLineY = valueToY(firstData[i][2] - min0, max0
						- min0);
				if (i == offset) {
					path.moveTo(firstLineX, plotTop + 1 + firstLineY);
				} else {
					path.lineTo(firstLineX, plotTop + 1 + firstLineY);
				}
				if(dataEnd == 1 ){
					linePaint.setStyle(Paint.Style.STROKE);
					linePaint.setStrokeWidth(2);
					linePaint.setColor(Color.RED);
					canvas.drawPoint(firstLineX, plotTop + 1 + firstLineY, linePaint);
				}
			}

			// 进行第一组数据的柱型图的画图
			if (firstData != null) {
				unit = valueToY(firstData[i][1] - min1, max1 - min1);
				int firstBarX = x + (itemGap >> 1);
				// Each bar runs from its value's y down to the plot bottom.
				firstMarker.setBounds(new Rect(firstBarX, plotTop + unit + 1,
						itemPadding + firstBarX, plotTop + plotHeight));
				firstMarker.draw(canvas);
			}

			// 画x轴标尺
			String title = "";
			if (labelSource == 0 && firstData != null
					&& i < firstData.length) { // First
				// Takes decimal digits 4 to 7 of column 0, e.g. 12345678 gives "5678" and then
				// "56/78"; values need at least eight digits.
				title = String.valueOf(firstData[i][0]).substring(4, 8); // 月份加日期
				title = title.substring(0, 2) + "/" + title.substring(2);
			} else if (labelSource == 1 && secondData != null
					&& i < secondData.length) { // second
				title = String.valueOf(secondData[i][0]).substring(4, 8); // 月份加日期
				title = title.substring(0, 2) + "/" + title.substring(2);
			}
			textPaint.setTextSize(AppGlobals.pageCount);
			textPaint.setColor(0xFFFFFFFF);
			
			// Centres the label in its slot.
			int dateX = x + ((itemWidth - BitmapLoader.measureText(title, textPaint)) >> 1);
			BitmapLoader.drawText(title, dateX,
					labelY, Align.LEFT, canvas, textPaint);
		}
		
		canvas.restore();
		
		canvas.save();
		// 画折线
		BitmapLoader.clipRect(plotLeft, plotTop, plotWidth, plotHeight, canvas);
		linePaint.setStyle(Paint.Style.STROKE); 
		linePaint.setStrokeWidth(2);   
		linePaint.setColor(Color.RED);    
		canvas.drawPath(path, linePaint);
		canvas.restore();

		// 画Y轴标尺
		int y = plotTop;
		textPaint.setColor(0xffffffff);
		textPaint.setTextSize(NumberFormatter.textSize);
		
		// If the top line value is at least as wide as the reserved sample, the
		// AppGlobals.pageCount size used for the dates applies to all these labels.
		if(BitmapLoader.measureText(NumberFormatter.formatPrice(max0, digits),NumberFormatter.textSize) >= shortSampleWidth){
			textPaint.setTextSize(AppGlobals.pageCount);
		}
		BitmapLoader.drawText(max1+"", plotLeft, y, Align.RIGHT, canvas,
				textPaint);
		BitmapLoader.drawText(NumberFormatter.formatPrice(max0, digits), plotRight,
				y, Align.LEFT, canvas, textPaint);

		y += plotHeight / 4;
		BitmapLoader.drawText(max4_half_max1+"", plotLeft, y, Align.RIGHT,
				canvas, textPaint);
		BitmapLoader.drawText(
				NumberFormatter.formatPrice(max4_half_max0, digits), plotRight,
				y, Align.LEFT, canvas, textPaint);

		y += plotHeight / 4;
		BitmapLoader.drawText(half_max_min1+"", plotLeft, y, Align.RIGHT,
				canvas, textPaint);
		BitmapLoader.drawText(
				NumberFormatter.formatPrice(half_max_min0, digits), plotRight,
				y, Align.LEFT, canvas, textPaint);

		y += plotHeight / 4;
		BitmapLoader.drawText(max4_min1+"", plotLeft, y, Align.RIGHT,
				canvas, textPaint);
		BitmapLoader.drawText(NumberFormatter.formatPrice(max4_min0, digits),
				plotRight, y, Align.LEFT, canvas, textPaint);

		// The bottom labels move up by one text height so they stay inside the view.
		y += (plotHeight / 4 - textPaint.getTextSize());
		BitmapLoader.drawText(min1+"", plotLeft, y, Align.RIGHT, canvas,
				textPaint);
		BitmapLoader.drawText(NumberFormatter.formatPrice(min0, digits), plotRight,
				y, Align.LEFT, canvas, textPaint);

		// 显示选中位置的指示线
		if (crosshairTimer > 0) {
			linePaint.setColor(0xFF6C6C6C); // 透明度、R、G、B
			// Uses the same x formula as the line points, so the line passes through the selected
			// point.
			int x =  dataStartX + selectedIndex
					* itemWidth + (itemGap>>1) + itemPadding;
			
			canvas.drawLine(x, plotTop + 1, x, plotTop
					+ plotHeight, linePaint);
		}
		if(released){
			// Counts down once per draw after release, so a timer of 30 stays visible for 30
			// draws.
			crosshairTimer--;
		}
		if (crosshairTimer < 0)
			crosshairTimer = 0;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		if (changed || needsInit) {
			originX = 0;
			// Example: width 400 with sample widths 40 and 36 gives plotLeft 41, plotRight 363,
			// plotWidth 322.
			plotLeft = originX + longSampleWidth + 1;
			plotRight = originX + right - left - shortSampleWidth - 1;
			plotWidth = plotRight - plotLeft; // 图形的宽度
			plotTop = 0;
			// Reserves AppGlobals.pageCount plus 2 pixels below the plot for the date row.
			plotHeight = bottom - top - AppGlobals.pageCount - 2; // 图形的高度
			labelY = plotTop + plotHeight + 2;
			// 把可以点击的区域也把左右边界包括进来
			hitRegion = new Rect2(plotLeft-1, plotTop, plotWidth+2, plotHeight);
			unitWidth = plotWidth / 15;
			itemPadding = unitWidth;

			// Continuing the example, unitWidth 21 gives itemGap (322-210)/5 = 22 and itemWidth
			// 64, so visibleCount is 5.
			itemGap = ((plotWidth - itemPadding * 10) / 5);
			if (itemGap < 0)
				itemGap = 0;
			
			itemWidth = itemPadding * 2 + itemGap;
			Logger2.log("init = " + plotWidth + ";mEle_Space = " + itemGap
					+ ";mEle_Width = " + itemWidth);
			
			visibleCount = plotWidth / itemWidth;

			/* 在第一次运行时进行数据的初始化 */
			if (needsInit) {
				if (chartType == 1 ) { //折线图
					if(secondData != null){
						// Starts at the last full screen, e.g. 20 rows and 5 visible give offset
						// 15; this uses the array length, not dataCount.
						offset = Math.max(0, secondData.length - visibleCount);
						needsInit = false;
					}
				}else if(firstData != null ) { //柱型图
					offset = Math.max(0, firstData.length - visibleCount);
					needsInit = false;
				}
				
				dataStartX = plotLeft;
				Logger2.log(TAG, "offset = " + offset);
			}
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int action = e.getAction();
		int x = (int) e.getX();
		int y = (int) e.getY();

		Logger2.log("x=" + x + ";y=" + y);

		// GestureDetector passes the original DOWN event here, so this check matches a real long
		// press.
		if (action == MotionEvent.ACTION_DOWN) {
			if (dataStartX!=0 &&( x >= dataStartX && x <= plotLeft + plotWidth))
				selectIndexAt(x);
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if(action == MotionEvent.ACTION_DOWN ){
			// A DOWN on a screen edge is refused, so the rest of that gesture skips this view.
			if(event.getEdgeFlags()!=0){
				return false;
			}
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		boolean dragging;
		// Every event reaches the detector first so long presses are seen.
		gestureDetector.onTouchEvent(event);
		
	
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			released = false;
			updateDragState(event);
			downX = x;
			downY = y;
			// While the line is still shown, a new tap moves the selection at once.
			if (crosshairTimer > 0)
				selectIndexAt(x);
			break;
		case MotionEvent.ACTION_MOVE:
			released = false;
			dragging = updateDragState(event);
			
			// Each move event while dragging shifts offset by at most one row, however far the
			// finger went.
			if (dragging) {
				int xDiff = (int) (-downX + x);
				int yDiff = (int) (-downY + y);
				
				downX = x;
				downY = y;
				// Largest offset, e.g. dataCount 20 and visibleCount 5 give 15; 0 when everything
				// fits.
				int osEnd = dataCount - visibleCount >0 ? dataCount - visibleCount:0;
				 
				Logger2.log(TAG, "deltaX = "+xDiff +";ShowLineTime = "+crosshairTimer);
				// While the selection line is active, dragging moves it instead of scrolling.
				if (crosshairTimer > 0) {
					selectIndexAt(x);
				} else {
					if (Math.abs(yDiff) < Math.abs(xDiff)) { // 横向滑动
						//拖到右边缘
						if(xDiff > 0 && offset-1 <= 0 ){
							offset = 0;
							scrollMode = MODE_IDLE;
						}else if(xDiff < 0 && offset+1 >= osEnd){ //拖到左边缘
							offset = osEnd;
							scrollMode = MODE_IDLE;
						}else{
							if (xDiff != 0) {
								if (xDiff > 0) {
									scrollMode = MODE_RIGHT;
								} else {
									scrollMode = MODE_LEFT;
								}
								Logger2.log(TAG, "scrollBy = "+scrollMode);
								if (scrollMode == MODE_RIGHT) {
									setOffset(offset - 1);
								} else if (scrollMode == MODE_LEFT) {
									setOffset(offset + 1);
								}
							}
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Lets onDraw start counting the selection line down.
			released = true;
			isDragging  = false;
			break;
		}
		
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
