/*
 * Handler for a DropdownPopup: a message whose what is 0 makes the adapter refresh its views, and
 * every other code is ignored.
 */
package com.android.dazhihui.ctrl;

import android.os.Handler;
import android.os.Message;

final class DropdownHandler
  extends Handler
{
  final DropdownPopup owner;
  
  DropdownHandler(DropdownPopup popup)
  {
    owner = popup;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      owner.adapter.notifyDataSetChanged();
      break;
    default:
      break;
    }
  }
}
