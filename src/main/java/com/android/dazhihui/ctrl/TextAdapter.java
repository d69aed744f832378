/*
 * Supplies the gallery items of a SubMenuCtrl: one bold, centred TextView for each label in the
 * rowHistory row chosen by the owner's menu-view indexes and selected index. The owner's subText
 * decides which label gets the current-item colour, and the owner's itemGap and height size each
 * item. refresh re-reads the row after the menu selection changes, then asks the owner to send its
 * order message.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.util.Logger2;

final class TextAdapter extends BaseAdapter {
    private Context context;
    final SubMenuCtrl owner;
    String[] textArr;

    public TextAdapter(SubMenuCtrl owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
        // Needs the menu view to already hold indexes and a selected index inside them; otherwise
        // construction throws.
        int index = this.owner.menuView.getIndexes()[this.owner.menuView.getSelectedIndex()];
        this.textArr = AppGlobals.rowHistory.elementAt(index);
    }

    @Override
    public final int getCount() {
        return this.textArr.length;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // A new TextView is built on every call, and the recycled view argument is never reused.
        TextView textView = new TextView(this.context);
        String text = "";

        if (position < this.textArr.length) {
            text = this.textArr[position];
        }

        // for this title and the third index group, items 3 and 4 are hidden
        if (Logger2.isMainIndex(this.owner.activity.getTitleText())
                && owner.menuView.getIndexes() != null
                && owner.menuView.getIndexes().length > owner.menuView.getSelectedIndex()
                && owner.menuView.getIndexes()[owner.menuView.getSelectedIndex()] == 2) {
            // Returning a GONE view hides positions 3 and 4 while getCount stays the same, so
            // later positions still line up with textArr.
            if (position == 3 || position == 4) {
                textView.setVisibility(View.GONE);
                return textView;
            }
        }

        textView.getPaint().setFakeBoldText(true);
        textView.setText(text);
        textView.setTextSize(AppGlobals.infoFontSize / AppGlobals.density);
        textView.setGravity(17);
        // Any label equal to the owner's subText is highlighted, so duplicate labels all get the
        // highlight.
        if (text.equals(this.owner.subText)) {
            textView.setTextColor(-4096);
        } else {
            this.owner.menuView.getIndexes();
            owner.menuView.getSelectedIndex();
            textView.setTextColor(-814843);
        }

        textView.setLayoutParams(new Gallery.LayoutParams(owner.itemGap, owner.height));
        return textView;
    }

    public final void refresh() {
        int index = owner.menuView.getIndexes()[owner.menuView.getSelectedIndex()];
        String[] labelArray = AppGlobals.rowHistory.elementAt(index);
        this.textArr = labelArray;
        // The adapter itself never calls notifyDataSetChanged after swapping textArr.
        this.owner.sendOrderMessage();
    }
}
