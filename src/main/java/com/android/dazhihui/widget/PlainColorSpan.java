/*
 * Text span that only recolours its text and does nothing when clicked. LinkSpanBuilder uses it
 * for title matches.
 */
package com.android.dazhihui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class PlainColorSpan extends ClickableSpan {
    final LinkSpanBuilder owner;
    private int color;
    private String text;

    public PlainColorSpan(LinkSpanBuilder owner, String text, int color) {
        this.owner = owner;
        this.text = text;
        this.color = color;
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // Unlike the expert link span, this does not set underlining.
        paint.setColor(this.color);
    }
}
