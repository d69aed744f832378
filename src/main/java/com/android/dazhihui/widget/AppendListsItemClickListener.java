/*
 * Receives item clicks from an AppendLists and checks the same three conditions as the long-press
 * listener: a callback is set, state equals 1000, and items are clickable.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.widget.AdapterView;

final class AppendListsItemClickListener implements AdapterView.OnItemClickListener
{
    final AppendLists lists;
    AppendListsItemClickListener(AppendLists lists){
        this.lists=lists;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        if(lists.itemClickCallback != null && lists.state == 1000 && lists.itemClickable)
        {
            // ItemClickCallback declares no methods, so there is nothing to dispatch
        }
    }
}
