/*
 * Parses a public-push response packet into MessagePublicPushScreen.items and refreshes the
 * screen's adapter. The first short selects the case. Zero or less means no items, and an optional
 * message string is shown. Above zero, the empty view and list are swapped and a second short
 * gives the item count.
 */
package com.android.dazhihui.view;

import android.text.TextUtils;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.ResponseCallback;
import com.android.dazhihui.net.PacketReader;

import java.util.ArrayList;

final class MessagePublicPushCallback implements ResponseCallback {
   final MessagePublicPushScreen screen;

   MessagePublicPushCallback(MessagePublicPushScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void onPacket(PacketReader reader) {
      int count = reader.readShort();
      // The list is created on first use and cleared otherwise, so each packet replaces the items
      // rather than appending to them.
      if(this.screen.items == null) {
         MessagePublicPushScreen pushScreen = this.screen;
         pushScreen.items = new ArrayList<>();
      } else {
         this.screen.items.clear();
      }

      Object maxId;
      if(count <= 0) {
         String message = reader.readString();
         if(message != null && !TextUtils.isEmpty(message.trim())) {
            this.screen.showMessage(message);
         }
         try {
            this.screen.itemAdapter.notifyDataSetChanged();
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         this.screen.emptyView.setVisibility(4);
         this.screen.listView.setVisibility(0);
         int itemCount = reader.readShort();

         for(int index = 0; index < itemCount; ++index) {
            WarnNewsItem item = new WarnNewsItem();
            // The fields must be read in this order to match the packet: little-endian int id,
            // byte type, then two strings.
            item.id = reader.readIntLE();
            item.type = reader.readByte();
            item.title = reader.readString();
            item.content = reader.readString();
            this.screen.items.add(item);
            // AppGlobals.retryCount ends as the largest of its previous value and every id read;
            // for example, 5 followed by ids 3 and 9 leaves 9.
            if(item.id > AppGlobals.retryCount) {
               maxId = Integer.valueOf(item.id);
            } else {
               maxId = Integer.valueOf(AppGlobals.retryCount);
            }

            AppGlobals.retryCount = ((Integer)maxId).intValue();
         }

         try {
            this.screen.itemAdapter.notifyDataSetChanged();
            this.screen.itemAdapter.notifyDataSetInvalidated();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
