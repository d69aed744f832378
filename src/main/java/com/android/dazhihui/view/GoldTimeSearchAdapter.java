/*
 * List adapter that reads its rows straight from the screen's searchVo field, so the list follows
 * whatever object the screen holds at the moment the list asks for rows. Each row is a
 * GoldTimeSearchView that receives both the whole search object and its own item.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.dazhihui.ctrl.GoldTimeSearchView;
import com.android.dazhihui.vo.GoldTimeSearchVo.GoldTimeSearchItem;

final class GoldTimeSearchAdapter extends BaseAdapter {
    final MyLbdAskTheExpertScreen screen;

    private GoldTimeSearchAdapter(MyLbdAskTheExpertScreen myLbdAskTheExpertScreen) {
        this.screen = myLbdAskTheExpertScreen;
    }

    /**
     * The byte argument is ignored; it only routes to the private constructor.
     */
    GoldTimeSearchAdapter(MyLbdAskTheExpertScreen myLbdAskTheExpertScreen, byte b) {
        this(myLbdAskTheExpertScreen);
    }

    @Override
    public final int getCount() {
        // A null searchVo, before any search result is stored, makes the list empty, so getItem
        // and getView are not asked for any row.
        if (this.screen.searchVo == null) {
            return 0;
        }
        return this.screen.searchVo.getItems().size();
    }

    @Override
    public final Object getItem(int position) {
        return this.screen.searchVo.getItems().get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so ids are not stable across data changes.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row view is built only when there is none to recycle; a recycled view is
            // refilled by setData.
            convertView = new GoldTimeSearchView(this.screen);
        }
        ((GoldTimeSearchView) convertView).setData(this.screen.searchVo, (GoldTimeSearchItem) this.screen.searchVo.getItems().get(position));
        return convertView;
    }
}
