/*
 * Supplies the horizontal list of a DropdownPopup: one centered, bold TextView per entry of the
 * popup's items, highlighted when it equals the popup's selectedText and sized from
 * AppGlobals.tableRow. Each view's height comes from the popup's anchorBounds, so layoutAt must
 * run before views are requested.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.util.BitmapLoader;

final class DropdownAdapter
  extends BaseAdapter
{
  private Context context;
  final DropdownPopup owner;
  
  public DropdownAdapter(DropdownPopup popup, Context context)
  {
    owner = popup;
    this.context = context;
  }
  
  @Override
  public final int getCount()
  {
    return owner.items.length;
  }
  
  @Override
  public final Object getItem(int position)
  {
    // Returns the boxed position, not the label; the label lives only in owner.items.
    return Integer.valueOf(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A new view is built on every call and convertView is not reused, so each refresh re-reads
    // items and selectedText.
    TextView textView = new TextView(context);
    textView.getPaint().setFakeBoldText(true);
    textView.setText(owner.items[position]);
    textView.setTextSize(AppGlobals.tableRow / AppGlobals.density);
    // Plain string equality, so duplicate labels are all highlighted when one of them is selected.
    if (owner.items[position].equals(owner.selectedText)) {
      textView.setTextColor(-4096);
    } else {
      textView.setTextColor(-814843);
    }
    textView.setGravity(17);
    // Items are at least eight rows wide, wider when the text needs more room
    int minWidth = AppGlobals.tableRow << 3;
    int itemWidth = minWidth;
    // With tableRow 20 the minimum is 160; text measuring 200 gets 220, the extra row acting as
    // padding.
    if (BitmapLoader.measureText(owner.items[position], AppGlobals.tableRow) > minWidth) {
      itemWidth = BitmapLoader.measureText(owner.items[position], AppGlobals.tableRow) + AppGlobals.tableRow;
    }
    textView.setLayoutParams(new Gallery.LayoutParams(itemWidth, owner.anchorBounds.height));
    return textView;
  }
}
