/*
 * Measures the handle freely, and the content to the full size less the handle along the sliding
 * axis. Both children are then laid out from one number, position, which is how much of the
 * content shows. toggle jumps position straight to the end state. animateToggle sets target and
 * lets doAnimation move position toward it one frame at a time. Every change ends in
 * requestLayout, and only onLayout turns position into child bounds for the chosen edge.
 */
package com.android.dazhihui.cloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.melnero.ydzq.R;

/**
 * Drawer that slides its content in from one edge, with a handle riding on the content's inner
 * edge. The handle and content are the child views named by the "handle" and "content" attributes;
 * "slidedirection" is the edge it opens from: 0 top, 1 bottom (default), 2 left, 3 right. A tap on
 * the handle toggles it (DrawerClickListener), animated when "animateOnClick" is set (default);
 * the animation steps on DrawerHandler messages.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {
    /**
     * Delay between animation frames, about sixty frames a second.
     */
    private static final int FRAME_MS = 16;
    private final int handleId;
    private final int contentId;
    private final int direction;
    boolean animateOnClick;
    boolean locked;
    private View handle;
    private View content;
    private boolean expanded;
    /** How much of the content shows, 0 when closed. */
    private int position;
    /**
     * The value position is heading for; it equals position whenever no animation is running.
     */
    private int target;
    /**
     * Carries the 1000 frame messages sent by animateToggle and doAnimation.
     */
    private final DrawerHandler handler = new DrawerHandler(this, (byte) 0);

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer);
        this.handleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle, 0);
        this.contentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content, 0);
        // Defaults to 1, the bottom edge.
        this.direction = a.getInt(R.styleable.MultiDirectionSlidingDrawer_slidedirection, 1);
        this.animateOnClick = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_animateOnClick, true);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are looked up only after inflation has finished, when they exist.
        this.handle = findViewById(this.handleId);
        this.content = findViewById(this.contentId);
        this.handle.setOnClickListener(new DrawerClickListener(this, (byte) 0));
    }

    private boolean vertical() {
        return this.direction < 2;
    }

    /** Content length along the sliding axis: the room the handle leaves. */
    private int travel() {
        // Uses the laid-out sizes, so it is 0 before the first layout. For example, height 800
        // with a 60-high handle gives 740.
        return vertical() ? getHeight() - this.handle.getHeight() : getWidth() - this.handle.getWidth();
    }

    public final void toggle() {
        this.expanded = !this.expanded;
        // No animation here: position and target jump together, so any queued frame finds them
        // equal and stops.
        this.position = this.expanded ? travel() : 0;
        this.target = this.position;
        requestLayout();
    }

    public final void animateToggle() {
        this.expanded = !this.expanded;
        this.target = this.expanded ? travel() : 0;
        // target flips, and doAnimation moves position toward it from wherever position currently
        // is.
        this.handler.sendEmptyMessage(1000);
    }

    /**
     * One animation frame: moves a sixth of the travel toward the target and schedules the next.
     */
    static void doAnimation(MultiDirectionSlidingDrawer drawer) {
        // For example, travel 740 gives steps of 123: 123, 246, 369, 492, 615, 738, then 740
        // clamped by Math.min. The step is at least 1, so very small travels still finish.
        int step = Math.max(1, drawer.travel() / 6);
        if (drawer.position < drawer.target) {
            drawer.position = Math.min(drawer.target, drawer.position + step);
        } else {
            drawer.position = Math.max(drawer.target, drawer.position - step);
        }
        drawer.requestLayout();
        if (drawer.position != drawer.target) {
            drawer.handler.sendEmptyMessageDelayed(1000, FRAME_MS);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The handle is measured with this view's own specs, so it takes its wrap size within
        // them.
        measureChild(this.handle, widthMeasureSpec, heightMeasureSpec);
        int contentWidth = vertical() ? width : width - this.handle.getMeasuredWidth();
        int contentHeight = vertical() ? height - this.handle.getMeasuredHeight() : height;
        // The content is forced to exactly the room left, which is what travel() later returns as
        // the fully open length.
        this.content.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        int hw = this.handle.getMeasuredWidth();
        int hh = this.handle.getMeasuredHeight();
        int cw = this.content.getMeasuredWidth();
        int ch = this.content.getMeasuredHeight();
        // At p = 0 the content lies just outside the edge, with the handle at that edge. At p =
        // travel the handle reaches the far edge and the content fills the rest.
        int p = this.position;
        switch (this.direction) {
        case 0:
            // Top edge: the content's bottom and the handle's top follow p downward, and the
            // handle is centred across the width.
            this.content.layout(0, p - ch, cw, p);
            this.handle.layout((w - hw) / 2, p, (w + hw) / 2, p + hh);
            break;
        case 2:
            this.content.layout(p - cw, 0, p, ch);
            this.handle.layout(p, (h - hh) / 2, p + hw, (h + hh) / 2);
            break;
        case 3:
            // The right edge mirrors the left one, with p measured inward from w.
            this.content.layout(w - p, 0, w - p + cw, ch);
            this.handle.layout(w - p - hw, (h - hh) / 2, w - p, (h + hh) / 2);
            break;
        default:
            // Bottom edge, used for 1 and any unlisted value. For example, h 800, a 60-high handle
            // and p 740 put the content at 60-800 and the handle at 0-60.
            this.content.layout(0, h - p, cw, h - p + ch);
            this.handle.layout((w - hw) / 2, h - p - hh, (w + hw) / 2, h - p);
            break;
        }
    }
}
