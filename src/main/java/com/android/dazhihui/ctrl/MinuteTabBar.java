/*
 * A chart-view tab strip whose labels come from AppGlobals.rowHistory, drawn centred on a
 * selected-tab bitmap over a background drawable. A release inside the bounds turns the x
 * coordinate into a tab index and asks the owning MinuteScreen to select tab 1, 2 or 3. setBounds
 * must run before drawing, because it computes the per-tab width and loads the background
 * drawable. resetLabels switches to mode 0 with row 0 of the label table.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.view.MinuteScreen;

public final class MinuteTabBar extends BaseChartView {
    private Paint textPaint;
    int mode;
    int selectedIndex;
    private Drawable thumb;
    private int tabWidth;
    String[] labels;

    public MinuteTabBar(Context context) {
        super(context);
        this.textPaint = new Paint(1);
        this.mode = 1;
        this.labels = AppGlobals.rowHistory.elementAt(1);
        this.textPaint.setTextSize(AppGlobals.infoFontSize);
        this.textPaint.setColor(-1);
    }

    @Override
    public final void onPress(int x, int y) {
    }

    @Override
    public final void onRelease(int x, int y) {
        onTouch(x, y);
    }

    @Override
    public final void onTouch(int x, int y) {
        if (bounds.contains(x, y)) {
            // The strip is centred in the view, so x is measured from the strip's left edge and
            // divided by tabWidth: with left 0, width 300, a 240-wide strip and 3 labels (tabWidth
            // 80), x 190 gives (190 - 30) / 80 = 2. An index outside 0 to 2 selects nothing.
            this.selectedIndex = (x - (this.left + ((this.width - AppGlobals.bmpTabSelected.getWidth()) >> 1))) / this.tabWidth;
            // Both modes map index 0, 1 and 2 to tabs 1, 2 and 3; they differ only in which label
            // row is in use.
            switch (this.mode) {
                case 0:
                    if (this.selectedIndex == 0) {
                        ((MinuteScreen) this.windowsManager).selectTab(1);
                    } else if (this.selectedIndex == 1) {
                        ((MinuteScreen) this.windowsManager).selectTab(2);
                    } else if (this.selectedIndex == 2) {
                        ((MinuteScreen) this.windowsManager).selectTab(3);
                    }
                    break;
                case 1:
                    if (this.selectedIndex == 0) {
                        ((MinuteScreen) this.windowsManager).selectTab(1);
                    } else if (this.selectedIndex == 2) {
                        ((MinuteScreen) this.windowsManager).selectTab(3);
                    } else if (this.selectedIndex == 1) {
                        ((MinuteScreen) this.windowsManager).selectTab(2);
                        break;
                    }
                    break;
            }
        }
    }

    @Override
    public final void setBounds(Rect2 bounds) {
        super.setBounds(bounds);
        try {
            // A null labels array lands in the catch, which reloads the row for the current mode
            // and retries. An empty array also throws here, but since labels is not null tabWidth
            // keeps its old value.
            this.tabWidth = AppGlobals.bmpTabSelected.getWidth() / this.labels.length;
        } catch (Exception e) {
            if (this.labels == null) {
                this.labels = AppGlobals.rowHistory.elementAt(this.mode);
                if (this.labels != null && this.labels.length > 0) {
                    this.tabWidth = AppGlobals.bmpTabSelected.getWidth() / this.labels.length;
                }
            }
        }

        // The background drawable is reloaded on every setBounds and stretched over the whole view
        // rectangle; onDraw needs it to be set.
        this.thumb = BitmapLoader.loadDrawable(this.windowsManager.getResources(), 2130838060);
        this.thumb.setBounds(this.left, this.top, this.left + this.width, this.top + this.height);
    }

    public final void resetLabels() {
        this.mode = 0;
        this.labels = AppGlobals.rowHistory.elementAt(0);
        // Here tabWidth is the view width divided by the label count, not the bitmap width used in
        // setBounds; onDraw and onTouch use whichever value was computed last.
        this.tabWidth = this.width / this.labels.length;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public final int getMode() {
        return this.mode;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing happens only while the inherited pressed flag is set, and it is clipped to the
        // view rectangle.
        if (this.pressed) {
            canvas.save();
            BitmapLoader.clipRect(this.left, this.top, this.width, this.height, canvas);
            this.thumb.draw(canvas);
            int offsetX = this.left + ((this.width - AppGlobals.bmpTabSelected.getWidth()) >> 1);
            int offsetY = this.top + ((this.height - AppGlobals.bmpTabSelected.getHeight()) >> 1);
            BitmapLoader.drawBitmap(AppGlobals.bmpTabSelected, offsetX, offsetY, canvas);
            int textY = this.top + ((this.height - AppGlobals.infoFontSize) >> 1);
            for (int i = 0; i < this.labels.length; i++) {
                int itemX = ((i * this.tabWidth) + offsetX);
                if (i == this.selectedIndex) {
                    canvas.save();
                    // The selected tab is marked by drawing the separator bitmap at the strip
                    // origin, clipped to that tab's column so only its slice shows.
                    BitmapLoader.clipRect(itemX, this.top, this.tabWidth, this.height, canvas);
                    BitmapLoader.drawBitmap(AppGlobals.bmpSeparator, offsetX, offsetY, canvas);
                    canvas.restore();
                }
                this.textPaint.setColor(-1);
                // Each label is centred in its column, and textY puts the text at the vertical
                // middle of the view based on the font size.
                BitmapLoader.drawText(this.labels[i], ((this.tabWidth / 2) + itemX), textY, Paint.Align.CENTER, canvas, textPaint);
            }
            canvas.restore();
        }
    }
}
