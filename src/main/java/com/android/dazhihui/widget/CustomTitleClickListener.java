/*
 * Handles clicks on the custom title bar. It switches on the raw view id, and within most ids it
 * picks the action from title.type and from the host's runtime class. Each action either starts a
 * screen from the host, calls a method on the host, or finishes the host. When the host is not of
 * the expected class, the branch does nothing.
 */
package com.android.dazhihui.widget;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.newtrade.TelephoneTradeScreen;
import com.android.dazhihui.trade.CapitalandHoldingTable;
import com.android.dazhihui.trade.EntrustNew;
import com.android.dazhihui.view.AddWarningScreen;
import com.android.dazhihui.view.AskExpertScreen;
import com.android.dazhihui.view.AttentionScreen;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.MessageNotifyScreen;
import com.android.dazhihui.view.MessageWarnScreen;
import com.android.dazhihui.view.PanZhongScreen;
import com.android.dazhihui.view.RegisterScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.SearchStockWarnScreen;
import com.android.dazhihui.view.StockAddMineListScreen;
import com.android.dazhihui.view.ToldFriendScreen;
import com.android.dazhihui.view.TopicAttentionActivity;
import com.android.dazhihui.view.UserPhoneLoginScreen;

final class CustomTitleClickListener implements android.view.View.OnClickListener
{

    final CustomTitle title;

    CustomTitleClickListener(CustomTitle pTitle)
    {
        title = pTitle;
    }

    public final void onClick(View view)
    {
        int i = view.getId();
        // One Bundle is created for each click and filled only by the branches that pass extras.
        Bundle pExtra = new Bundle();
        switch(i)
        {
        
        // Here the host is cast to WindowsManager and finished, with no type check.
        case 2131493565:
            ((WindowsManager)title.host).finish();
            break;
        case 2131493568:
            // The types are tested in order, so type 16 never reaches a later test in this case:
            // it is caught by the check for 8 or 16 and submits a warning.
            if(title.type == 10)
            {
                WindowsManager.startScreen(title.host, SearchStockScreen.class);
            } else
            if(title.type == 11)
            {
                WindowsManager.startScreen(title.host, TelephoneTradeScreen.class);
            } else
            if(title.type == 7)
            {
                if(title.host instanceof MessageWarnScreen)
                    ((MessageWarnScreen)title.host).toggleSelectMode();
            } else
            if(title.type == 8 || title.type == 16)
            {
                if(title.host instanceof AddWarningScreen)
                    ((AddWarningScreen)title.host).submitWarning();
            } else
            if(title.type == 9)
            {
                if(title.host instanceof MessageWarnScreen)
                    ((MessageWarnScreen)title.host).confirmDeleteSelected();
            } else
            if(title.type == 13)
            {
                if(title.host instanceof AskExpertScreen)
                    ((AskExpertScreen)title.host).submitQuestion();
            } else
            if(title.type == 14)
            {
                // For type 14 the action depends on the host's class. Message-notify, attention
                // and pan-zhong screens open their wonder case, while the topic-attention screen
                // opens search.
                if(title.host instanceof MessageNotifyScreen)
                    ((MessageNotifyScreen)title.host).openWonderCase();
                else if(title.host instanceof AttentionScreen)
                {
                	((AttentionScreen)title.host).openWonderCase();
                } 
                else if(title.host instanceof TopicAttentionActivity)
                {
                	((TopicAttentionActivity)title.host).openSearch();
                }
                else if(title.host instanceof PanZhongScreen)
                {
                	((PanZhongScreen)title.host).openWonderCase();
                }
            } else
            if(!(title.host instanceof SearchStockScreen))
            {
            	// Any type not handled above falls through to here. A SearchStockScreen host
            	// finishes itself, an AskExpertScreen submits its question, and any other host
            	// opens SearchStockScreen.
            	if(title.host instanceof AskExpertScreen)
            	{
            		((AskExpertScreen)title.host).submitQuestion();
            	}
            	else
                WindowsManager.startScreen(title.host, SearchStockScreen.class);
            } else
            {
                ((WindowsManager)title.host).finish();
            }
            break;
        // Opens registration with screenId 504.
        case 2131493562:
            pExtra.putInt("screenId", 504);
            WindowsManager.startScreenWithExtras(title.host, RegisterScreen.class, pExtra);
            break;
        // Type 3 refreshes whichever table the host is. Both instanceof checks run on their own,
        // so the code does not depend on which of the two classes the host is.
        case 2131493560:
            if(title.type == 3)
            {
                if(title.host instanceof CapitalandHoldingTable)
                    ((CapitalandHoldingTable)title.host).refresh(true);
                if (title.host instanceof EntrustNew) {
                	((EntrustNew) title.host).refresh();
				}                
            } else
            if(!(title.host instanceof RegisterScreen))
            {
                // Every other type opens phone login with screenId 502 and screenhome true, except
                // when the host is already the registration screen.
                pExtra.putInt("screenId", 502);
                pExtra.putBoolean("screenhome", true);
                WindowsManager.startScreenWithExtras(title.host, UserPhoneLoginScreen.class, pExtra);
            }
            break;
        case 2131493338:
            // Type 5 reloads: a BrowserScreen reloads its page, and any other host is cast to
            // WindowsManager for reloadWithLoading.
            if(title.type == 5)
            {
                if(title.host instanceof BrowserScreen)
                {
                    ((BrowserScreen)title.host).reloadPage();
                } else
                {
                    ((WindowsManager)title.host).reloadWithLoading();
                }
            } else
            if(title.type == 6)
            {
                if(title.host instanceof ToldFriendScreen)
                    ((ToldFriendScreen)title.host).pickContact();
            } else
            if(title.type == 7)
            {
                if(title.host instanceof MessageWarnScreen)
                    ((MessageWarnScreen)title.host).toggleSelectMode();
            } else
            if(title.type == 16)
            {
                if(title.host instanceof AddWarningScreen)
                    ((AddWarningScreen)title.host).submitWarning();
            } else
            {
                // Types not handled above save the selection on a StockAddMineListScreen. On other
                // hosts nothing happens.
                if(title.host instanceof StockAddMineListScreen)
                    ((StockAddMineListScreen)title.host).confirmSave();
            }
            break;
        
        case 2131493340:
            if(title.type == 5)
            {
                WindowsManager.startScreen(title.host, SearchStockScreen.class);
            } else
            if(title.type == 6)
            {
                if(title.host instanceof ToldFriendScreen)
                    ((ToldFriendScreen)title.host).sendInvite();
            } else
            if(title.type == 7)
            {
                WindowsManager.startScreen(title.host, SearchStockWarnScreen.class);
            } else
            {
            	// By default the stock list is saved first. Then SearchStockScreen is started with
            	// type 1 from the host, and the host finishes after that launch.
            	if (title.host instanceof StockAddMineListScreen) {
            		((StockAddMineListScreen)title.host).saveStockList();
				}
                pExtra.putInt("type", 1);
                WindowsManager.startScreenWithExtras(title.host, SearchStockScreen.class, pExtra);
                ((WindowsManager)title.host).finish();
            }
            break;
        default:
            break;
        }
    }

}
