/*
 * Owns a horizontal SafeGallery of string items plus the adapter, click listener and handler that
 * share its items, selectedText, anchorBounds and windowsManager fields. bind must come before
 * layoutAt and before reset on empty items, since both use the layouts it stores; layoutAt must
 * come before the adapter builds views, which read anchorBounds. reset or select then attaches the
 * adapter and picks an entry, and later taps go through the click listener to the WindowsManager.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.widget.SafeGallery;

public final class DropdownPopup
{
  Rect2 anchorBounds;
  private LinearLayout anchorLayout;
  DropdownAdapter adapter;
  private LinearLayout container;
  private SafeGallery dropdownList;
  Handler handler = new DropdownHandler(this);
  String[] items;
  private LinearLayout.LayoutParams listParams;
  String selectedText;
  WindowsManager windowsManager;
  
  public DropdownPopup(Context context, String[] items)
  {
    // The context must be a WindowsManager; it also serves as the Context for the adapter and
    // gallery.
    windowsManager = ((WindowsManager)context);
    this.items = items;
    adapter = new DropdownAdapter(this, windowsManager);
    dropdownList = new SafeGallery(windowsManager);
  }
  
  public final void reset()
  {
    // With items present the first entry is shown and selected; with null or empty items the
    // container is hidden with View.INVISIBLE instead.
    if ((items != null) && (items.length != 0))
    {
      dropdownList.setAdapter(adapter);
      dropdownList.setSelection(0);
      selectedText = items[0];
      return;
    }
    container.setVisibility(4);
  }
  
  public final void select(int position)
  {
    // Reattaching the adapter rebuilds the views; position must lie within items or the array read
    // throws.
    dropdownList.setAdapter(adapter);
    dropdownList.setSelection(position);
    selectedText = items[position];
  }
  
  public final void bind(LinearLayout anchorLayout, LinearLayout container)
  {
    this.container = container;
    this.anchorLayout = anchorLayout;
    dropdownList.setOnItemClickListener(new DropdownItemClickListener(this));
  }
  
  public final void layoutAt(Rect2 rect)
  {
    // Item heights and placement use these inner bounds, shifted right and narrowed by two
    // dimension resources, while the anchor layout keeps the full rect.
    anchorBounds = new Rect2(rect.x + windowsManager.getResources().getDimensionPixelSize(R.dimen.DropwdownOffestX), rect.y, rect.width - windowsManager.getResources().getDimensionPixelSize(R.dimen.DropdownOffestWidth), rect.height);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rect.width, rect.height);
    anchorLayout.setLayoutParams(layoutParams);
    layoutParams.setMargins(rect.x, rect.y, 0, 0);
    anchorLayout.setBackgroundResource(R.drawable.indicator_down_normal);
    // Clearing first keeps a repeated call from re-adding a gallery that already has this parent,
    // which addView rejects.
    container.removeAllViews();
    // MATCH_PARENT in both directions, so the gallery fills the container.
    listParams = new LinearLayout.LayoutParams(-1, -1);
    dropdownList.setLayoutParams(listParams);
    container.addView(dropdownList);
  }
  
  public final String getSelectedText()
  {
    return selectedText;
  }
}
