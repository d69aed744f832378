/*
 * Feeds the settings list from two parallel tables indexed first by page and then by row: titles
 * supplies the row count and the left text, contents the right text. setPage switches which page
 * is shown and tells the list to redraw, and SettingItemClickListener reads the same page to pick
 * actions.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;

final class SettingPageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * contents[p] needs at least titles[p].length entries, or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[][] contents;
    private String[][] titles;
    /**
     * Writing this field directly, rather than through setPage, sends no change notification.
     */
    public int page;
    final SettingScreen screen;

    public SettingPageAdapter(SettingScreen arg1, String[][] arg2, String[][] arg3) {
        super();
        this.screen = arg1;
        this.inflater = LayoutInflater.from(this.screen);
        this.titles = arg2;
        this.contents = arg3;
    }

    public final int getPage() {
        return this.page;
    }

    public final void setPage(int arg2) {
        this.page = arg2;
        // Sends both notifications after the switch, so observers query getCount and getView again
        // for the new page.
        this.notifyDataSetChanged();
        this.notifyDataSetInvalidated();
    }

    public final int getCount() {
        return this.titles[this.page].length;
    }

    public final Object getItem(int arg2) {
        return this.titles[this.page][arg2];
    }

    public final long getItemId(int arg2) {
        return ((long)arg2);
    }

    public final View getView(int arg7, View arg8, ViewGroup arg9) {
        SettingViewHolder v0;
        if(arg8 == null) {
            // Inflated only when no recycled view is given; the holder stored as the tag saves the
            // findViewById lookups on reuse.
            arg8 = this.inflater.inflate(2130903155, null);
            v0 = new SettingViewHolder(this, ((byte)0));
            v0.title = (TextView) arg8.findViewById(2131493521);
            v0.value = (TextView) arg8.findViewById(2131493522);
            arg8.setTag(v0);
        }
        else {
            v0 = (SettingViewHolder)arg8.getTag();
        }

        // Sizes are divided by density before setTextSize; for example, 48 / 2 gives 24.
        v0.title.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
        // -1 is opaque white in ARGB, and the value color 0xFFFF8302 is an opaque orange.
        v0.title.setTextColor(-1);
        v0.value.setTextSize(AppGlobals.pageCount / AppGlobals.density);
        v0.value.setTextColor(0xFFFF8302);
        v0.title.setText(this.titles[this.page][arg7]);
        v0.value.setText(this.contents[this.page][arg7]);
        return arg8;
    }
}
