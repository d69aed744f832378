/*
 * Sort-header click handler: each title child's view id doubles as its index into itemStates, so
 * ids must stay within that array.
 */
package com.android.dazhihui.widget;

import android.view.View;

final class HListTitleClickListener implements View.OnClickListener {
   final HListTitle title;

   HListTitleClickListener(HListTitle listTitle) {
      this.title = listTitle;
   }

   public final void onClick(View view) {
      int id = view.getId();
      if(this.title.sortCallback != null) {
         // Every header is cleared first, so only the clicked one shows as selected.
         for(int index = 0; index < this.title.titleContainer.getChildCount(); ++index) {
            this.title.sortCallback.clearSelected(this.title.titleContainer.getChildAt(index));
         }

         // States 2000 and 2001 move to 2002, and any other state moves to 2001. So a fresh header
         // goes 2000 to 2002, then toggles between 2001 and 2002 on later clicks.
         if(this.title.itemStates[id] != 2000 && this.title.itemStates[id] != 2001) {
            this.title.itemStates[id] = 2001;
         } else {
            this.title.itemStates[id] = 2002;
         }

         this.title.sortCallback.onSelected(view, id, this.title.itemStates[id]);
      }

   }
}
