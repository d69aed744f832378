/*
 * Vertical index bar that splits its height into 27 equal cells, draws one label per cell and maps
 * a touch's y position to a cell. The touched cell stays highlighted over a tinted background
 * until the finger lifts. The listener hears of a label only when the touched cell changes.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Index bar beside a contact list: "#" and A to Z from top to bottom. Touching or sliding over a
 * letter reports it to the letter listener.
 */
public class MyLetterListView extends View {
    /**
     * This order is both the top-to-bottom drawing order and the index that touch mapping returns.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private TextCallback letterListener;
    /**
     * -1 means no touch is in progress; onDraw uses it to skip the tint and the highlight.
     */
    private int touchedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLetterListView(Context context) {
        this(context, null);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setTextAlign(Paint.Align.CENTER);
    }

    public final void setLetterListener(TextCallback listener) {
        this.letterListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.touchedIndex >= 0) {
            canvas.drawColor(0x40000000);
        }
        float cell = (float) getHeight() / LETTERS.length;
        // Text size is 80% of the smaller of cell height and view width, so labels also fit a
        // narrow bar.
        this.paint.setTextSize(Math.min(cell, getWidth()) * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            this.paint.setColor(i == this.touchedIndex ? 0xFF3399FF : 0xFF666666);
            // The baseline sits 80% of the way down the cell: with 20 px cells, label 0 is drawn
            // at y 16 and label 1 at y 36.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, this.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With height 540 the cells are 20 px; y 45 maps to 45 / 540 * 27 = 2.25, which gives
        // index 2, the label B.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamped, so a finger above or below the bar still reports the first or last label.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Lifting or cancelling clears the highlight without notifying the listener.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.touchedIndex = -1;
        } else if (index != this.touchedIndex) {
            this.touchedIndex = index;
            if (this.letterListener != null) {
                this.letterListener.onText(LETTERS[index]);
            }
        }
        invalidate();
        // Always returns true, so the moves after the down keep arriving here.
        return true;
    }
}
