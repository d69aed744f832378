/*
 * Passes an item long-press on an AppendList to its longPressCallback, but only if the callback is
 * set, state equals 1000 and items are clickable. In every other case it returns false, so the
 * long press is reported as not handled.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.widget.AdapterView;

final class AppendListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AppendList list;

    AppendListItemLongClickListener(AppendList list){
        this.list=list;
    }

    @SuppressWarnings("rawtypes")
	@Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        boolean res = false;
        if (list.longPressCallback != null && list.state == 1000 && list.itemClickable) {
            res = list.longPressCallback.handleLongPress();
        }
        return res;
    }

}
