/*
 * Handles the shared bottom bar by switching on the clicked view's id. Every target screen is
 * launched from the bar's host. Most branches call WindowsManager.finishOtherActivities before
 * starting the new screen. Some branches act on the host directly when it is already the screen
 * that was asked for.
 */
package com.android.dazhihui.widget;

import android.os.Bundle;
import android.view.View;

import com.melnero.ydzq.R;
import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.RemoveAccount;
import com.android.dazhihui.trade.TradeLoginCenter;
import com.android.dazhihui.trade.TradeLoginSingleCommon;
import com.android.dazhihui.trade.TradeMenuNew;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.StockMineListScreen;

final class BottomButtonClickListener implements View.OnClickListener
{

    final BottomButton button;

    BottomButtonClickListener(BottomButton pButton)
    {
        button = pButton;
    }

    public final void onClick(View view)
    {
    	
        switch (view.getId())
        {     
            case R.id.bottom_mainpage: 
            	// If the host is already the main menu, the tab switch replaces any navigation.
            	if(button.host instanceof MainMenuScreen)
	            {
					((MainMenuScreen)button.host).switchToMainTab();
            		break;
	            }
            	try {
            		// Other activities are finished first. Then an existing main menu, if
            		// getMainMenuScreen returns one, is reused, and only when it returns null is a
            		// new one started with type 0.
            		WindowsManager.finishOtherActivities();
            		//是否产生过MainMenuScreen
            		MainMenuScreen menuScreen = Logger2.getMainMenuScreen();
            		if(menuScreen != null )	  
            		{
						menuScreen.switchToMainTab();
            	   	}
            		else
            		{	
	            		Bundle pExtra = new Bundle();	            		
	                    pExtra.putInt("type", 0);	
	                    WindowsManager.startScreenWithExtras(button.host, MainMenuScreen.class, pExtra);
	                    
	                    // maxRecords is set to 1000 only on the path that creates a new main menu.
	                    AppGlobals.maxRecords = 1000;
	                    Logger2.trace();
            		 }
				} catch (Exception e) {
					// Any exception in the steps above is logged, then a fresh main menu is
					// launched with type 0, so the tap still navigates.
					Logger2.trace();
					Logger2.log("e = "+e.toString());
					Bundle pExtra = new Bundle();
                    pExtra.putInt("type", 0);	                
	                WindowsManager.startScreenWithExtras(button.host, MainMenuScreen.class, pExtra);
				}
            	break;
            case R.id.bottom_quotation:
                WindowsManager.finishOtherActivities();
                Bundle bundle = new Bundle();  
                bundle.putInt("screenId", 20000);
                WindowsManager.startScreenWithExtras(button.host, CashRankingScreen.class,bundle);
                break;
            case R.id.bottom_stockmarket: 
            	WindowsManager.finishOtherActivities();
                WindowsManager.startScreen(button.host, StockMineListScreen.class);
                break;
            case R.id.bottom_tradingroom:
                // Tapping the trade button on a trade menu, login or account-removal screen does
                // nothing.
                if((button.host instanceof TradeMenuNew) || (button.host instanceof TradeLoginSingleCommon) || (button.host instanceof TradeLoginCenter) || (button.host instanceof RemoveAccount))
                    break;
                // Minute and K-line screens handle this themselves through onSelected(2); the
                // button for more uses onSelected(1).
                if((button.host instanceof MinuteScreen) || (button.host instanceof KlineScreen))
                {
                    ((WindowsManager)button.host).onSelected(2);
                    break;
                }
                // The login state decides between the trade menu and the login centre. Other
                // activities are finished only when the host is a WindowsManager.
                if(TradeRequest.isLoggedIn())
                {
                	if(button.host instanceof WindowsManager)
                	{
                		WindowsManager.finishOtherActivities();
                	}
                    WindowsManager.startScreen(button.host, TradeMenuNew.class);
                }
                else
                {
                	if(button.host instanceof WindowsManager)
                	{
                		WindowsManager.finishOtherActivities();
                	}
                    WindowsManager.startScreen(button.host, TradeLoginCenter.class);
                }
                break;
            case R.id.bottom_more: 
                // Outside the minute and K-line screens the host is cast to WindowsManager to show
                // its popup, so any other host type throws ClassCastException.
                if((button.host instanceof MinuteScreen) || (button.host instanceof KlineScreen))
                {
                    ((WindowsManager)button.host).onSelected(1);
                    break;
                }
                ((WindowsManager)button.host).showPopup();
                break;

            default:
                break;
        }
    }

}
