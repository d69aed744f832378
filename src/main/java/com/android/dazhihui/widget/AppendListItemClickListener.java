/*
 * Forwards a row tap on an AppendList to its selected listener as onIndexSelected with the tapped
 * position.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.widget.AdapterView;

/**
    * 列表某条被点击。
    */
final class AppendListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AppendList appendList;

  AppendListItemClickListener(AppendList list)
  {
	  appendList = list;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // All three must hold: a listener exists, the list type is 1000 and the list is clickable;
    // otherwise the tap is dropped without effect.
    if ((this.appendList.selectedListener != null) && (this.appendList.listType == 1000) && (this.appendList.clickable))
      this.appendList.selectedListener.onIndexSelected(position);
  }
}
