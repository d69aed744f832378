/*
 * Opens MinuteScreen with the tapped message's stock code and name. It does so only for items
 * whose type is not 0 that are either seen by a VIP (cmccVip 1) or not dated today. A non-VIP tap
 * on a today item does nothing, in line with MessageNotifyAdapter, which hides such items behind
 * the trade layout.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.vo.YdtxItem;

final class MessageNotifyItemClickListener implements AdapterView.OnItemClickListener {
   final MessageNotifyScreen screen;

   MessageNotifyItemClickListener(MessageNotifyScreen screen) {
      this.screen = screen;
   }

   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      YdtxItem item = (YdtxItem)this.screen.messages.get(position);
      if((AppGlobals.cmccVip == 1 || !item.getOtime().startsWith(this.screen.today)) && item.getType() != 0) {
         String name = item.getSname();
         String code = item.getScode();
         Bundle extras = new Bundle();
         extras.putString("code", code);
         extras.putString("name", name);
         this.screen.openScreenWithExtras(MinuteScreen.class, extras);
      }

   }
}
