/*
 * Passes an item long-press on an AppendLists to itemLongPressCallback, but only if the callback
 * is set, state equals 1000 and items are clickable. Otherwise it returns false, which leaves the
 * long press unconsumed.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.widget.AdapterView;

final class AppendListsItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final AppendLists lists;
    AppendListsItemLongClickListener(AppendLists lists){
        this.lists=lists;
    }
    public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id)
    {
        boolean result = false;
        if(lists.itemLongPressCallback != null && lists.state == 1000 && lists.itemClickable)
            result = lists.itemLongPressCallback.handleItemLongPress();
        return result;
    }

    
}
