/*
 * A page-indicator view that draws a row of count dots, centred along the shorter screen side. The
 * dot at current is drawn three times larger and labelled with its one-based number. Both
 * constructors compute the same starting x, and setCurrent changes which dot is enlarged, which
 * shows on the next onDraw.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.util.BitmapLoader;
import com.melnero.ydzq.R;

public class TabArc extends View {
	int count;
	int current;
	int gap;
	int itemSize;
	Paint textPaint;
	int top;
	int startX;
	int minScreenSide;
	
	public TabArc(Context context, int count, int itemGap, int itemSize) {
		super(context);
		this.textPaint = new Paint(1);
		this.count = count;
		this.gap = itemGap;
		this.itemSize = itemSize;
		this.current = 0;
		
		if(AppGlobals.screenWidth < AppGlobals.screenHeight) {
			this.minScreenSide = AppGlobals.screenWidth;
		}
		else {
			this.minScreenSide = AppGlobals.screenHeight;
		}

		// centre the row of items along the shorter screen side
		this.startX = (this.minScreenSide - itemSize*count - (count - 1)*itemGap) / 2;
		this.textPaint.setColor(-16777216);
		this.textPaint.setTextSize(AppGlobals.pageCount);
	}

	public TabArc(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.textPaint = new Paint(1);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DZHLayout);
		// Count, gap and item size are read from DZHLayout attribute indexes 1, 2 and 3 and
		// default to 0; a count of 0 draws no dots.
		this.count = array.getInt(1, 0);
		this.gap = array.getInt(2, 0);
		this.itemSize = array.getInt(3, 0);
		array.recycle();
		this.current = 0;
		
		int minSide = AppGlobals.screenWidth<AppGlobals.screenHeight?AppGlobals.screenWidth:AppGlobals.screenHeight; 
		this.startX = (minSide - itemSize*count - gap*(count - 1))/2;

		this.textPaint.setColor(-16777216);
		this.textPaint.setTextSize(AppGlobals.pageCount);
	}

	public final int getHighlightSize() {
		return this.itemSize * 3;
	}

	public final void setCurrent(int current) {
		this.current = current;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = this.itemSize;
		int number = this.current + 1;
		BitmapLoader.sharedPaint.setColor(-281256);

		int index;
		for(index = 0; index < this.count; ++index) {
			if(index == this.current) {
				int highlightSize = this.getHighlightSize();
				int x = this.startX + (this.itemSize + this.gap)*index;
				// The enlarged dot shifts left by half its extra size so it stays centred on its
				// slot: itemSize 10 gives a 30-wide dot moved (30 - 10) >> 1 = 10 pixels left.
				x -= highlightSize - this.itemSize >> 1;
				int y = this.top;
				String label = number+"";
				int textWidth = BitmapLoader.measureText(label, this.textPaint);
				BitmapLoader.fillDot(x, y, highlightSize, highlightSize, canvas);
				// The label for page 1 is drawn one pixel further left than the other numbers.
				if(number == 1) {
					BitmapLoader.drawText(label, (highlightSize - textWidth >> 1) + x - 1, y + (highlightSize - AppGlobals.pageCount >> 1), Paint.Align.LEFT, canvas, this.textPaint);
				}
				else {
					BitmapLoader.drawText(label, (highlightSize - textWidth >> 1) + x, y + (highlightSize - AppGlobals.pageCount >> 1), Paint.Align.LEFT, canvas, this.textPaint);
				}
			}
			else {
				// Small dots start one itemSize below top, so their centre, top + 1.5 sizes,
				// matches the centre of the enlarged dot.
				BitmapLoader.fillDot(this.startX + (this.itemSize + this.gap)*index, this.top + this.itemSize, this.itemSize, this.itemSize, canvas);
			}
		}
	}
}
