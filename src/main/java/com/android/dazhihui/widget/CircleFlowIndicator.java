/*
 * Draws one circle per page and slides a single active circle across them in proportion to the
 * scroll offset passed to onPositionChanged. Sizes, colours, paint styles, centring and the fade
 * delay are read from the styled attributes in the constructor, and setPageCount can change the
 * count later. When fadeOutDelay is positive, each position report makes the view visible and then
 * starts or feeds a FadeOutTask that is given this view. The view is also its own animation
 * listener and turns GONE when an animation it listens to ends.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.melnero.ydzq.R;

/**
 * Row of circles under a paged view, one per page, with a filled circle that follows the scroll
 * position reported to onPositionChanged. With a fadeOut delay in ms, the row fades out that long
 * after the last scroll (FadeOutTask) and shows again on the next one. Attributes are those of
 * R.styleable.CircleFlowIndicator; a type of 1 fills a circle and 0 strokes it.
 */
public class CircleFlowIndicator extends View implements OnPositionChangedListener, Animation.AnimationListener {
    private int pageCount;
    private final float radius;
    private final float spacing;
    private final boolean centered;
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentScroll;
    private int flowWidth;
    /**
     * Package-visible, like fadeOutAnimation and animationListener. A value of 0 or less skips all
     * fade logic in onPositionChanged.
     */
    final int fadeOutDelay;
    Animation fadeOutAnimation;
    /**
     * This view itself, so onAnimationEnd below is the method that hides the row.
     */
    final Animation.AnimationListener animationListener = this;
    private FadeOutTask fadeOutTask;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
        float density = getResources().getDisplayMetrics().density;
        this.pageCount = a.getInt(R.styleable.CircleFlowIndicator_count, 0);
        this.radius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4 * density);
        // Defaults to the radius already resolved, so the default gap is one radius.
        this.spacing = a.getDimension(R.styleable.CircleFlowIndicator_spacing, this.radius);
        this.centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
        this.fadeOutDelay = a.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
        this.activePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF));
        // activeType 1, the default, fills the circle and any other value strokes it. inactiveType
        // defaults to 0, so inactive circles are outlines unless the attribute sets 1.
        this.activePaint.setStyle(a.getInt(R.styleable.CircleFlowIndicator_activeType, 1) == 1
                ? Paint.Style.FILL : Paint.Style.STROKE);
        this.inactivePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x88FFFFFF));
        this.inactivePaint.setStyle(a.getInt(R.styleable.CircleFlowIndicator_inactiveType, 0) == 1
                ? Paint.Style.FILL : Paint.Style.STROKE);
        a.recycle();
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Calls requestLayout because rowWidth, and with it the measured width, depends on the
        // count.
        requestLayout();
        invalidate();
    }

    /**
     * scrollX is the paged view's horizontal offset and width its page width, so scrollX / width
     * is the page shown.
     */
    @Override
    public void onPositionChanged(int scrollX, int width) {
        setVisibility(VISIBLE);
        if (this.fadeOutDelay > 0) {
            // A new task starts only when none exists or the previous one has stopped running.
            // Otherwise the running task is just told of the new touch through recordTouch below.
            if (this.fadeOutTask == null || !this.fadeOutTask.running) {
                this.fadeOutTask = new FadeOutTask(this, (byte) 0);
                this.fadeOutTask.execute();
            }
            this.fadeOutTask.recordTouch();
        }
        this.currentScroll = scrollX;
        this.flowWidth = width;
        invalidate();
    }

    /**
     * The page nearest to the last reported scroll position.
     */
    public final int getSelectedIndex() {
        // Adds half a page before the integer division, which rounds to the nearest page. With
        // width 400, scrollX 150 gives 350 / 400 = 0 and scrollX 250 gives 450 / 400 = 1. Before
        // any report the width is 0 and the result is 0.
        return this.flowWidth == 0 ? 0 : (this.currentScroll + this.flowWidth / 2) / this.flowWidth;
    }

    private float rowWidth() {
        // n diameters plus n - 1 gaps: 3 pages with radius 4 and spacing 4 give 24 + 8 = 32.
        return this.pageCount * 2 * this.radius + (this.pageCount - 1) * this.spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(rowWidth()) + getPaddingLeft() + getPaddingRight() + 1;
        int height = (int) Math.ceil(2 * this.radius) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = 2 * this.radius + this.spacing;
        float left = getPaddingLeft() + this.radius;
        if (this.centered) {
            // Shifts the row by half of the free inner width; if the row is wider than the view,
            // the shift is negative.
            left += (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth()) / 2;
        }
        float y = getPaddingTop() + this.radius;
        for (int i = 0; i < this.pageCount; i++) {
            canvas.drawCircle(left + i * step, y, this.radius, this.inactivePaint);
        }
        if (this.pageCount > 0) {
            // Scales the scroll from page-width units to circle-step units. With step 12, width
            // 400 and scrollX 600 the offset is 18, halfway between circles 1 and 2.
            float offset = this.flowWidth == 0 ? 0 : this.currentScroll * step / this.flowWidth;
            canvas.drawCircle(left + offset, y, this.radius, this.activePaint);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs at the end of any animation this listener is attached to; the next
        // onPositionChanged makes the row visible again.
        setVisibility(GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
