/*
 * Shows an editable, reorderable hot key list backed by three parallel arrays: display names,
 * checked flags and byte codes. Index i in each array describes the same row. The adapter changes
 * the arrays it was given in place. The row listeners it attaches in getView use indexOf, moveUp,
 * moveDown and the checked array to edit them. Both move methods keep the three arrays aligned and
 * shift the screen's selectedIndex so it follows the moved row.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;

final class HotKeySettingAdapter extends BaseAdapter {
    final HotKeySettingScreen screen;
    private LayoutInflater inflater = null;
    /**
     * The three arrays must have the same length: getCount and getView read names, while the move
     * bounds are checked against checked.
     */
    boolean[] checked = null;
    String[] names = null;
    byte[] codes = null;

    public HotKeySettingAdapter(HotKeySettingScreen hotKeySettingScreen, String[] names, boolean[] checked, byte[] codes) {
        this.screen = hotKeySettingScreen;
        this.names = names;
        this.checked = checked;
        this.codes = codes;
        this.inflater = LayoutInflater.from(hotKeySettingScreen);
    }

    /**
     * Linear search that returns the first position whose name equals the argument, or -1 when
     * none does. With duplicate names, the first match wins. The row listeners rely on it to map a
     * checkbox's text back to an array index.
     */
    public final int indexOf(String name) {
        int j;
        int i = 0;
        while (true) {
            if (i >= this.names.length) {
                j = -1;
                break;
            }
            if (name.equals(this.names[i])) {
                j = i;
                break;
            }
            i++;
        }
        return j;
    }

    /**
     * Sets every flag to true; the caller redraws the list afterwards.
     */
    public final void selectAll() {
        int i = 0;
        while (true) {
            if (i >= this.checked.length) {
                return;
            }
            this.checked[i] = true;
            i++;
        }
    }

    /**
     * Swaps the row at selected with the row above it in all three arrays, then decrements
     * selectedIndex. The listeners set selectedIndex to selected first, so it keeps pointing at
     * the moved row. Index 0 and out-of-range values do nothing. For example, selected 2 swaps
     * rows 2 and 1, and selectedIndex goes from 2 to 1.
     */
    public final void moveUp(int selected) {
        if (selected > 0 && selected < this.checked.length) {
            boolean tempChecked = this.checked[selected];
            this.checked[selected] = this.checked[selected - 1];
            this.checked[selected - 1] = tempChecked;
            String tempNames = this.names[selected];
            this.names[selected] = this.names[selected - 1];
            this.names[selected - 1] = tempNames;

            byte tempCodes = this.codes[selected];
            this.codes[selected] = this.codes[selected - 1];
            this.codes[selected - 1] = tempCodes;

            HotKeySettingScreen hotKeySettingScreen = this.screen;
            hotKeySettingScreen.selectedIndex--;
        }
    }

    /**
     * Flips each flag independently, so checked rows become unchecked and unchecked rows become
     * checked.
     */
    public final void invertSelection() {
        int i = 0;
        while (true) {
            if (i >= this.checked.length) {
                return;
            }
            if (this.checked[i]) {
                this.checked[i] = false;
            } else {
                this.checked[i] = true;
            }
            i++;
        }
    }

    /**
     * Mirror of moveUp: swaps selected with the row below it and increments selectedIndex. It
     * returns early for negative indexes and for the last row, which has nothing below it. With 5
     * rows, selected 4 is ignored, while selected 3 swaps rows 3 and 4.
     */
    public final void moveDown(int selected) {
        if (selected < 0 || selected >= this.checked.length - 1) {
            return;
        }
        boolean tempChecked = this.checked[selected];
        this.checked[selected] = this.checked[selected + 1];
        this.checked[selected + 1] = tempChecked;
        String tempNames = this.names[selected];
        this.names[selected] = this.names[selected + 1];
        this.names[selected + 1] = tempNames;
        byte tempCodes = this.codes[selected];
        this.codes[selected] = this.codes[selected + 1];
        this.codes[selected + 1] = tempCodes;
        this.screen.selectedIndex++;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.names.length;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.names[position];
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        HotKeyItemHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.hotkeysettingitemview, (ViewGroup) null);
            viewHolder = new HotKeyItemHolder(this);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.hotkey_checkbox);
            viewHolder.upButton = (ImageView) convertView.findViewById(R.id.hotkey_up);
            viewHolder.downButton = (ImageView) convertView.findViewById(R.id.hotkey_down);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HotKeyItemHolder) convertView.getTag();
        }
        // Text and checked state are set on every bind, because a recycled view still carries the
        // previous row's values.
        viewHolder.checkBox.setText(this.names[position]);
        viewHolder.checkBox.setChecked(this.checked[position]);
        // Width is AppGlobals.screenWidth minus 100 pixels. -2 is WRAP_CONTENT for the height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppGlobals.screenWidth - 100, -2);
        viewHolder.checkBox.setLayoutParams(params);
        // Fresh listeners replace the ones left from the view's earlier position. They locate
        // their row by the checkbox text, so a recycled view acts on the row it currently shows.
        viewHolder.checkBox.setOnClickListener(new HotKeyCheckClickListener(this, viewHolder));
        viewHolder.upButton.setOnClickListener(new HotKeyMoveUpListener(this, viewHolder));
        viewHolder.downButton.setOnClickListener(new HotKeyMoveDownListener(this, viewHolder));
        return convertView;
    }
}
