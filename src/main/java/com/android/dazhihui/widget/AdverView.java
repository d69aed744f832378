/*
 * Runs the home-screen advert banner as a ViewFlipper with two fixed pages, each holding a
 * full-size picture and a close button in its top right corner. setData decodes the bytes into a
 * bitmap, places it on the page after the one shown and flips to it, so the two pages alternate
 * and each change fades in. hide sets the closed flag and starts a fade-out on the whole view, and
 * onHidden clears both pictures through release. Taps on either control go to listener objects
 * that are handed this view.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.melnero.ydzq.R;

/**
 * Advert banner of the home screen. Each picture handed to setData fades in on the other of two
 * pages; a page reports a tap on the picture to the listener (AdverClickListener) and has a close
 * button (AdverViewClickListener). Once hidden, the banner stays closed.
 */
public class AdverView extends ViewFlipper {
    /**
     * Set by setAdverListener and null until then.
     */
    AdverViewListener listener;
    /**
     * Set only by hide and never cleared in this class, so isClosed stays true afterwards.
     */
    private boolean closed;
    private final Animation hideAnimation;

    public AdverView(Context context) {
        this(context, null);
    }

    public AdverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Exactly two pages, so setData can alternate between them. Child 0 of each page is the
        // picture and child 1 the close button, an order that setData and release rely on.
        for (int i = 0; i < 2; i++) {
            FrameLayout page = new FrameLayout(context);
            ImageView picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.FIT_XY);
            picture.setOnClickListener(new AdverClickListener(this));
            page.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView close = new ImageView(context);
            close.setImageResource(R.drawable.menu_close);
            close.setOnClickListener(new AdverViewClickListener(this));
            page.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            addView(page);
        }
        // ViewFlipper applies this fade-in to the page coming in on every showNext.
        Animation in = new AlphaAnimation(0, 1);
        in.setDuration(500);
        in.setAnimationListener(new AdverAnimationEndListener(this));
        setInAnimation(in);
        // Kept in a field because hide starts it on the whole view rather than on one page.
        this.hideAnimation = new AlphaAnimation(1, 0);
        this.hideAnimation.setDuration(300);
        this.hideAnimation.setAnimationListener(new AdverAnimationStartListener(this));
    }

    public final void setAdverListener(AdverViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the encoded picture on the next page; null or undecodable data changes nothing.
     */
    public final void setData(byte[] data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap != null) {
            // With page 0 shown, (0 + 1) % 2 picks page 1; with page 1 shown, (1 + 1) % 2 wraps
            // back to page 0. The picture on screen is therefore never replaced while it is
            // visible.
            FrameLayout next = (FrameLayout) getChildAt((getDisplayedChild() + 1) % getChildCount());
            ((ImageView) next.getChildAt(0)).setImageBitmap(bitmap);
            showNext();
        }
    }

    public final void show() {
        setVisibility(VISIBLE);
    }

    public final void hide() {
        this.closed = true;
        startAnimation(this.hideAnimation);
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final void resetIndex() {
        // Returns to page 0, whichever picture was shown last.
        setDisplayedChild(0);
    }

    /**
     * Drops the pictures.
     */
    public final void release() {
        // Clears child 0, the picture, on every page and leaves the close buttons in place.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) ((FrameLayout) getChildAt(i)).getChildAt(0)).setImageDrawable(null);
        }
    }

    /**
     * Called when the hide animation has ended and the banner is gone.
     */
    static void onHidden(AdverView view) {
        view.release();
    }
}
