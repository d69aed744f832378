/*
 * Clickable text span that is coloured and underlined, and opens MyLbdAskTheExpertScreen with its
 * code and name when clicked. LinkSpanBuilder creates these spans, and the span reads the
 * builder's context when it is clicked.
 */
package com.android.dazhihui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.dazhihui.view.MyLbdAskTheExpertScreen;

final class ExpertLinkSpan extends ClickableSpan {
    final LinkSpanBuilder owner;
    private int color;
    private String code;
    private String name;
    public ExpertLinkSpan(LinkSpanBuilder owner, String code, String name, int color) {
        this.owner = owner;
        this.color = color;
        this.code = code;
        this.name = name;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("code", this.code);
        bundle.putString("name", this.name);
        Intent intent = new Intent();
        // Needs the builder's context to be non-null, which the builder's no-argument constructor
        // does not provide.
        intent.setClass(this.owner.context, MyLbdAskTheExpertScreen.class);
        intent.putExtras(bundle);
        this.owner.context.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        paint.setColor(this.color);
        paint.setUnderlineText(true);
    }
}
