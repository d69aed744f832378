/*
 * Draws a fixed row of page dots and repaints them whenever setCurrent marks a new page. The dot
 * count is read once from the attributes, and every dot has a radius of 4 dp inside a cell four
 * radii wide, so measuring and drawing use the same grid.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melnero.ydzq.R;

/**
 * Row of dots, one per page (the DZHLayout "number" attribute), with the current page's dot white.
 */
public class CircleDotIndicator extends View {
    /**
     * Final, set from the attribute at construction; a count of 0 gives an empty, zero-width view.
     */
    private final int count;
    private int current;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleDotIndicator(Context context) {
        this(context, null);
    }

    public CircleDotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DZHLayout);
        this.count = a.getInt(R.styleable.DZHLayout_number, 0);
        a.recycle();
        // 4 dp in pixels; at density 2 this is 8 px.
        this.radius = 4 * getResources().getDisplayMetrics().density;
    }

    public final void setCurrent(int current) {
        // There is no range check, so a value outside 0 to count - 1 leaves every dot grey.
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots are one diameter apart, so each takes four radii.
        setMeasuredDimension(resolveSize((int) (this.count * 4 * this.radius), widthMeasureSpec),
                resolveSize((int) (4 * this.radius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < this.count; i++) {
            this.paint.setColor(i == this.current ? 0xFFFFFFFF : 0xFF808080);
            // With radius 8, dot 0 is centred at x 16 and dot 1 at x 48, four radii (32 px) apart,
            // and every dot sits at y 16.
            canvas.drawCircle((4 * i + 2) * this.radius, 2 * this.radius, this.radius, this.paint);
        }
    }
}
