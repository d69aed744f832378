/*
 * Handles taps on the main menu's zxhq list. When AppGlobals.cmccVip is 1, any tap opens
 * AttentionScreen; otherwise it opens MinuteScreen for the tapped stock.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.vo.HomePageZxHQ;

final class MainMenuZxItemClickListener implements AdapterView.OnItemClickListener {
   final MainMenuScreen screen;

   MainMenuZxItemClickListener(MainMenuScreen screen) {
      this.screen = screen;
   }

   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if(AppGlobals.cmccVip == 1) {
         this.screen.openScreen(AttentionScreen.class);
      } else {
         String name = ((HomePageZxHQ)this.screen.zxhqList.get(position)).getName();
         String code = ((HomePageZxHQ)this.screen.zxhqList.get(position)).getCode();
         // The tapped index and the full code list are stored in AppGlobals, so
         // stockCodeList[selectedStockIndex] equals the code passed in the extras. For example,
         // tapping row 2 of 5 stores a 5-entry array and index 2.
         AppGlobals.selectedStockIndex = position;
         AppGlobals.stockCodeList = new String[this.screen.zxhqList.size()];

         for(int index = 0; index < this.screen.zxhqList.size(); ++index) {
            AppGlobals.stockCodeList[index] = ((HomePageZxHQ)this.screen.zxhqList.get(index)).getCode();
         }

         Bundle extras = new Bundle();
         extras.putString("code", code);
         extras.putString("name", name);
         this.screen.openScreenWithExtras(MinuteScreen.class, extras);
      }

   }
}
