/*
 * Routes a tap on the main menu's top grid to a screen by its position, through MainMenuScreen's
 * openScreen or openScreenWithExtras, and then stops the shared web controller.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.cloud.activity.CloudTradeActivity;

/**
 * Maps the top grid position to a screen; positions 0 to 8 each open one screen, some with a
 * screenId extra.
 */
final class TopGridItemClickListener implements AdapterView.OnItemClickListener {
   final MainMenuScreen screen;

   TopGridItemClickListener(MainMenuScreen screen) {
      this.screen = screen;
   }

   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      switch(position) {
      case 0:
         this.screen.openScreen(MorningPostScreen.class);
         break;
      case 1:
         Bundle regionExtras = new Bundle();
         regionExtras.putInt("screenId", 4500);
         this.screen.openScreenWithExtras(StockRegionListScreen.class, regionExtras);
         break;
      case 2:
         this.screen.openScreen(InformationScreen.class);
         break;
      case 3:
         // Positions 3 and 7 open the same SubMenuScreen class and differ only in the screenId
         // extra, 1001 against 1002.
         Bundle firstSubMenuExtras = new Bundle();
         firstSubMenuExtras.putInt("screenId", 1001);
         this.screen.openScreenWithExtras(SubMenuScreen.class, firstSubMenuExtras);
         break;
      case 4:
         // Position 4 opens the same StockMineListScreen as MainMenuStockMineClickListener does.
         this.screen.openScreen(StockMineListScreen.class);
         break;
      case 5:
         // The cloud trade activity goes through the same openScreen path as the screens in this
         // package.
         this.screen.openScreen(CloudTradeActivity.class);
         break;
      case 6:
         // Opens MessageWarnScreen, whose dialog listeners send or clear its pending messageIds.
         this.screen.openScreen(MessageWarnScreen.class);
         break;
      case 7:
         Bundle secondSubMenuExtras = new Bundle();
         secondSubMenuExtras.putInt("screenId", 1002);
         this.screen.openScreenWithExtras(SubMenuScreen.class, secondSubMenuExtras);
         break;
      case 8:
         this.screen.openScreen(SettingScreen.class);
      }

      // Runs after every click, including positions no case matched.
      AppGlobals.webController.stop();
   }
}
