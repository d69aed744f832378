/*
 * Dialog with a custom theme resource whose content view is inflated from a layout resource during
 * onCreate. The view is sized by two dimension resources.
 */
package com.android.dazhihui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LoadingDialog extends Dialog {
    private View contentView;
    Context context;

    public LoadingDialog(Context context) {
        super(context, 2131361807);
        this.context = context;
    }

    /**
     * Returns null until onCreate has run, which happens the first time the dialog is created or
     * shown.
     */
    public final View getContentView() {
        return this.contentView;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.contentView = LayoutInflater.from(this.context).inflate(2130903081, (ViewGroup) null);
        // The dimensions are cast to int, so fractional pixel sizes are truncated, for example
        // 120.7 becomes 120.
        setContentView(this.contentView, new ViewGroup.LayoutParams((int) this.context.getResources().getDimension(2131230804),
                (int) this.context.getResources().getDimension(2131230807)));
    }
}
