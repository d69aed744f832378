/*
 * Dispatches taps on the title bar's buttons by view id, and for several buttons also by
 * titleView.mode, to the host screen held in titleView.screen. Most branches send onCountChanged
 * with a code, while others open search, trading, register or message screens. Only the search
 * buttons and the final reload step test the screen for null, so every other branch needs a screen
 * set before a tap arrives. Ids not listed fall through and do nothing.
 */
package com.android.dazhihui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.CapitalandHoldingTable;
import com.android.dazhihui.trade.EntrustNew;
import com.android.dazhihui.trade.RemoveAccount;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.TradeLoginCenter;
import com.android.dazhihui.trade.TradeLoginSingleCommon;
import com.android.dazhihui.trade.TradeMenuNew;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.MessageWarnScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.RegisterScreen;
import com.android.dazhihui.view.SearchStockScreen;

/**
    * 标题栏上按钮的点击事件。
    */
final class TitleButtonClickListener
  implements View.OnClickListener
{
  final TitleView titleView;

  TitleButtonClickListener(TitleView view)
  {
	  titleView = view;
  }

  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
      case 2131494364:
    	  // Mode 2 sends codes 16 and 5 and then opens search; modes 4, 6 and 7 each send one code
    	  // (6, 7, 8); any other mode does nothing.
    	  if (titleView.mode == 2) {
              titleView.screen.onCountChanged(16);
              titleView.screen.onCountChanged(5);
              titleView.screen.openScreen(SearchStockScreen.class);
          }
            else if (titleView.mode == 4)
              titleView.screen.onCountChanged(6);
            else if (titleView.mode == 6)
              titleView.screen.onCountChanged(7);
            else if (titleView.mode == 7)
              titleView.screen.onCountChanged(8);
      break;
      case 2131494365:
    	  // Uses the same mode ladder as the previous button, with codes 4, 11, 10 and 9 instead.
    	  if (titleView.mode == 2)
              titleView.screen.onCountChanged(4);
            else if (titleView.mode == 4)
              titleView.screen.onCountChanged(11);
            else if (titleView.mode == 6)
              titleView.screen.onCountChanged(10);
            else if (titleView.mode == 7)
              titleView.screen.onCountChanged(9);
      break;
      //搜索
      case 2131494366:
      case 2131494368:
          // With a screen, search opens through it; without one, a plain Intent starts
          // SearchStockScreen from the title view's own context.
          if (titleView.screen != null)
          {
            titleView.screen.openScreen(SearchStockScreen.class);
            return;
          }
          
          Intent intent = new Intent(titleView.getContext(), SearchStockScreen.class);
          titleView.getContext().startActivity(intent);
        return;
      case 2131494367:
    	 
              int i = titleView.mode;

              // In mode 11 the button leads to trading: trade menu, login and account-removal
              // screens ignore it, minute and K-line screens get onSelected(2), and any other
              // screen goes on to TradeMenuNew or TradeLoginCenter.
              if (i == 11){
                if (titleView.screen instanceof TradeMenuNew){
                	break;
                }
                if ((titleView.screen instanceof TradeLoginSingleCommon)){
                	break;
                }
                if ((titleView.screen instanceof TradeLoginCenter)){
                	break;
                }
                if ((titleView.screen instanceof RemoveAccount)){
                	break;
                }
                if ((titleView.screen instanceof MinuteScreen)){
                	titleView.screen.onSelected(2);
                	break;
                }
                if ((titleView.screen instanceof KlineScreen)){
                	titleView.screen.onSelected(2);
                	break;
                }

                // Logged-in state picks the target, TradeMenuNew when logged in and otherwise
                // TradeLoginCenter.
                if (TradeRequest.isLoggedIn()){
                    // Other activities are finished before the new screen starts, but only when
                    // the screen is a WindowsManager.
                    if ((titleView.screen instanceof WindowsManager))
                    {
                      WindowsManager manager = (WindowsManager)titleView.screen;
                      WindowsManager.finishOtherActivities();
                    }
                    WindowsManager.startScreen(titleView.screen, TradeMenuNew.class);
                }
                else{
                    if ((titleView.screen instanceof WindowsManager))
                    {
                      WindowsManager manager = (WindowsManager)titleView.screen;
                      WindowsManager.finishOtherActivities();
                    }
                    WindowsManager.startScreen(titleView.screen, TradeLoginCenter.class);
                }
                break;
              }
              // In all modes but 11 the button refreshes: main menu, capital-and-holding and
              // entrust screens get onCountChanged(1), any other screen gets updateRequestTime,
              // and then reloadWithLoading runs.
              if (((titleView.screen instanceof MainMenuScreen)) || ((titleView.screen instanceof CapitalandHoldingTable)) || ((titleView.screen instanceof EntrustNew)))
                titleView.screen.onCountChanged(1);
              else
                titleView.screen.updateRequestTime();

              if (titleView.screen != null)
                titleView.screen.reloadWithLoading();
              break;
      case 2131494363:
    	  // Only modes 5, 8 and 9 act: 5 sends code 2 and returns, 8 and 9 have no body and leave
    	  // the switch to send 15, and any other mode returns before that.
    	  switch (titleView.mode)
          {
          default:
        	  return;
          case 5:
              titleView.screen.onCountChanged(2);
              return;
          case 8:
          case 9:
          }
          titleView.screen.onCountChanged(15);
          break;
      case 2131494355:
      case 2131494356:
      {
    	  // Both ids open RegisterScreen with screenId 504, started from the host screen.
    	  Bundle bundle = new Bundle();
          bundle.putInt("screenId", 504);
          WindowsManager.startScreenWithExtras(titleView.screen, RegisterScreen.class, bundle);
    	  break;
      }
      case 2131494357:
      case 2131494358:{
    	  // Both ids open MessageWarnScreen with type 2 through the screen's own
    	  // openScreenWithExtras.
    	  Bundle bundle = new Bundle();
          bundle.putInt("type", 2);
          titleView.screen.openScreenWithExtras(MessageWarnScreen.class, bundle);
    	  break;
      }
    }
    
    return;
  }
}
