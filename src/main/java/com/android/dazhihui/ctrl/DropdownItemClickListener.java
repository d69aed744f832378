/*
 * Handles taps in the popup's list: reports the index to the WindowsManager first, then stores the
 * tapped text as selectedText and refreshes the adapter so the highlight moves.
 */
package com.android.dazhihui.ctrl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class DropdownItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DropdownPopup owner;
  
  DropdownItemClickListener(DropdownPopup popup)
  {
    owner = popup;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Wraps the position into the items range, e.g. 7 with five items becomes 2.
    position %= owner.items.length;
    owner.windowsManager.onStateChanged(position);
    if (view != null)
    {
      owner.selectedText = ((TextView)view).getText().toString();
      owner.adapter.notifyDataSetChanged();
    }
  }
}
