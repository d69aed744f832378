/*
 * Provides a vertical index strip of "#" and A–Z that reports letters as the finger moves over it.
 * dispatchTouchEvent maps the touch y to a cell, keeps the highlighted cell in selected and passes
 * each newly entered letter to the StringCallback. onDraw paints the letters, the highlight and a
 * dim backdrop while a touch is in progress.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melnero.ydzq.R;

public class LocateView extends View {
    private final String[] letters;
    private int selected;
    private Paint paint;
    private boolean touching;
    private StringCallback listener;
    /**
     * Floor for the cell height. When the view is shorter than 27 cells of px16, cells keep this
     * height and the lower letters fall outside the view.
     */
    private int minCellHeight;

    public LocateView(Context context) {
        this(context, null);
    }

    public LocateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        letters = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        selected = -1;
        touching = false;
        minCellHeight = getResources().getDimensionPixelSize(R.dimen.px16);
        paint = new Paint();
        paint.setTextSize((float) minCellHeight);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);
    }

    public final void setListener(StringCallback stringCallback) {
        listener = stringCallback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float y = motionEvent.getY();
        int i = selected;
        StringCallback stringCallback = listener;
        // The view height is split over the 27 entries, with cells no smaller than minCellHeight.
        // A 540 px view gives 20 px cells, so y = 65 falls in cell 3, "C".
        int height = getHeight() / letters.length;
        int i2 = height < minCellHeight ? minCellHeight : height;
        int i3 = (int) (y / ((float) i2));
        // A touch outside the cell range, other than lifting the finger, is consumed without any change.
        if ((i3 < 0 || i3 > letters.length - 1) && action != 1) {
            return true;
        }
        // Action codes 0, 1 and 2 are MotionEvent DOWN, UP and MOVE.
        switch (action) {
            case 0:
                touching = true;
                // A letter is reported only when its cell differs from the highlighted one and is
                // above 0, so "#" is never reported or highlighted.
                if (!(i == i3 || letters[i3].equals(".") || i3 <= 0 || i3 >= letters.length)) {
                    if (stringCallback != null) {
                        stringCallback.onValue(letters[i3]);
                    }
                    selected = i3;
                    invalidate();
                }
                break;
            case 1:
                touching = false;
                // Lifting the finger, even outside the strip, clears the highlight and the dim
                // backdrop.
                selected = -1;
                invalidate();
                break;
            case 2:
                if (i != i3 && !letters[i3].equals(".") && i3 > 0 && i3 < letters.length) {
                    if (stringCallback != null) {
                        stringCallback.onValue(letters[i3]);
                    }
                    selected = i3;
                    invalidate();
                }
                break;
            default:
                break;
        }
        // Every event is consumed here without calling the superclass, so this dispatch never
        // reaches onTouchEvent.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int height = getHeight();
        int width = getWidth();
        height = height / letters.length;
        if (height < minCellHeight) {
            height = minCellHeight;
        }
        for (int i = 0; i < letters.length; i++) {
            // -1 is opaque white; the selected letter is drawn blue and fake bold, and the bold is
            // reset after each letter.
            paint.setColor(-1);
            if (i == selected) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // Each letter is centred horizontally, with its baseline at the bottom of its cell.
            canvas.drawText(letters[i], ((float) (width / 2)) - (paint.measureText(letters[i]) / 2.0f), (float) ((i + 1) * height), paint);
            paint.setFakeBoldText(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }
}
