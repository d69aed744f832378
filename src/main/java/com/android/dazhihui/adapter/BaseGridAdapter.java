/*
 * Abstract grid data source: subclasses supply the item count, a view per item, a header view,
 * item ids, checked flags and a type code, and the base keeps one listener for change notices.
 */
package com.android.dazhihui.adapter;

import android.view.View;

public abstract class BaseGridAdapter {
    private EmptyMarker listener;

    public abstract View createHeaderView();

    public abstract boolean[] getChecked();

    public abstract int getCount();

    public abstract int[] getIds();

    public abstract int getType();

    public abstract View getView(int i);

    public final void setListener(EmptyMarker listener) {
        this.listener = listener;
    }

    public final void notifyChanged() {
        if (this.listener != null) {
            EmptyMarker adapterListener = this.listener;
        }
    }
}
