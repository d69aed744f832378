/*
 * Handles taps on the bottom task bar's image buttons, choosing an action by the view id: each
 * handled id either starts another screen or calls a refresh or reset method on the activity the
 * bar lives in. Navigation cases go through WindowsManager and then finish either the other
 * activities or the current one, so the back stack does not grow with every tap. In-place cases
 * cast taskBar.context to a screen type, usually after an instanceof check; cases 9 and 10 cast to
 * FundListScreen with no check and so require that context.
 */
package com.android.dazhihui.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.view.BondScreen;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.FundListScreen;
import com.android.dazhihui.view.HotKeySettingScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.StockMineListScreen;

/**
    * 底部点击事件。
    */
final class TaskBarClickListener
  implements View.OnClickListener
{
  /**
   * Bar whose context is both the starting point for new screens and the target of in-place calls.
   */
  final TaskBar taskBar;

  private TaskBarClickListener(TaskBar bar)
  {
	  taskBar = bar;
  }

  // 供 TaskBar 创建监听器时调用
  TaskBarClickListener(TaskBar bar, byte flag)
  {
	  this(bar);
  }

  @Override
  public final void onClick(View view)
  {
    // The cast requires every view registered with this listener to be an ImageView.
    ImageView imageView = (ImageView)view;
    // View.NO_ID (-1) is turned away before Math.abs, which otherwise would map it to 1.
    if (imageView.getId() == -1){
    	return;
    }
    // Math.abs folds a negative id onto its positive case, e.g. -7 runs case 7; Integer.MIN_VALUE
    // stays negative and falls to default.
    switch (Math.abs(imageView.getId()))
    {
    //自选
    case 0:
      // Opens the watch-list screen and then calls finishOtherActivities so it is left as the only
      // screen.
      WindowsManager.startScreen(taskBar.context, StockMineListScreen.class);
      WindowsManager.finishOtherActivities();
      return;
        
    case 3:
    	// Only a WindowsManager context is acted on; any other context makes this tap a no-op, as
    	// in case 4.
    	if(taskBar.context instanceof WindowsManager){
    		((WindowsManager)taskBar.context).allowBackPress(false);
    	}
        return;
        
    case 4:
        if ((taskBar.context instanceof WindowsManager)){
            ((WindowsManager)taskBar.context).onAutoRefreshChanged(false);
        }
        return;
        
    case 5:
        // Checks run in order, so a context matching an earlier type skips the later branches even
        // if it is also a WindowsManager.
        if ((taskBar.context instanceof MainMenuScreen)) {
            ((MainMenuScreen)taskBar.context).requestNewsData();
        }
        else if ((taskBar.context instanceof BrowserScreen)){
            ((BrowserScreen)taskBar.context).reloadPage();
        }
        else if ((taskBar.context instanceof WindowsManager)) {
            ((WindowsManager)taskBar.context).updateRequestTime();
        }
        return;
    case 6:
        // The ranking screen receives screenId 4013 in its extras, and other activities are
        // finished after it starts.
        Bundle rankingBundle = new Bundle();
        rankingBundle.putInt("screenId", 4013);
        WindowsManager.startScreenWithExtras(taskBar.context, CashRankingScreen.class, rankingBundle);
        WindowsManager.finishOtherActivities();
        return;
        
    case 7:
        
    	// Cases 7 and 8 both open StockListScreen and differ only in screenId (20102 versus
    	// 20101); the current activity is finished afterwards, which requires the context to be an
    	// Activity.
    	Bundle stockListBundle1 = new Bundle();
         stockListBundle1.putInt("screenId", 20102);
         WindowsManager.startScreenWithExtras(taskBar.context, StockListScreen.class, stockListBundle1);
         ((Activity)taskBar.context).finish();
    	 return;
         
    case 8:
         Bundle stockListBundle2 = new Bundle();
         stockListBundle2.putInt("screenId", 20101);
         WindowsManager.startScreenWithExtras(taskBar.context, StockListScreen.class, stockListBundle2);
         ((Activity)taskBar.context).finish();
        return;
        
    // Reloads the fund list in place with 2601 and true; case 10 passes 2602 and false instead.
    case 9:
        ((FundListScreen)taskBar.context).initScreen(2601, true);
        return;
    case 10:
        ((FundListScreen)taskBar.context).initScreen(2602, false);
        return;
    case 11:

        // Cases 11 and 12 open BondScreen with screenId 20013 or 20023 and then finish the current
        // activity.
        Bundle bondBundle1 = new Bundle();
        bondBundle1.putInt("screenId", 20013);
        WindowsManager.startScreenWithExtras(taskBar.context, BondScreen.class, bondBundle1);
        ((Activity)taskBar.context).finish();
   
        return;
    case 12:
    	 Bundle bondBundle2 = new Bundle();
         bondBundle2.putInt("screenId", 20023);
         WindowsManager.startScreenWithExtras(taskBar.context, BondScreen.class, bondBundle2);
         ((Activity)taskBar.context).finish();
    
        return;
        
    case 13:
        // Three screen types each reset their own state and then open HotKeySettingScreen with
        // their own set of AppGlobals arrays and type 0, 1 or 2; the first instanceof match
        // returns, and any other context does nothing.
        if ((taskBar.context instanceof CashRankingScreen))
        {
          ((CashRankingScreen)taskBar.context).resetSortColumn();
          Bundle hotkeyBundle = new Bundle();
          hotkeyBundle.putStringArray("hotkey", AppGlobals.hotkeyTitle);
          hotkeyBundle.putBooleanArray("ishotkeycheck", AppGlobals.hotkeyCheck);
          hotkeyBundle.putByteArray("hotkeyid", AppGlobals.hotkeyId);
          hotkeyBundle.putInt("type", 0);
          WindowsManager.startScreenWithExtras(taskBar.context, HotKeySettingScreen.class, hotkeyBundle);
          return;
        }
        if ((taskBar.context instanceof StockListScreen))
            {
              ((StockListScreen)taskBar.context).resetScroll();
              Bundle hotkeyBundle = new Bundle();
              hotkeyBundle.putStringArray("hotkey", AppGlobals.hotkeyTitle2);
              hotkeyBundle.putBooleanArray("ishotkeycheck", AppGlobals.hotkeyCheck2);
              hotkeyBundle.putByteArray("hotkeyid", AppGlobals.hotkeyId2);
              hotkeyBundle.putInt("type", 1);
              WindowsManager.startScreenWithExtras(taskBar.context, HotKeySettingScreen.class, hotkeyBundle);
              return;
            }
        if ((taskBar.context instanceof StockMineListScreen))
        {
          ((StockMineListScreen)taskBar.context).resetPendingCount();
          Bundle hotkeyBundle = new Bundle();
          hotkeyBundle.putStringArray("hotkey", AppGlobals.hotkeyTitle3);
          hotkeyBundle.putBooleanArray("ishotkeycheck", AppGlobals.hotkeyCheck3);
          hotkeyBundle.putByteArray("hotkeyid", AppGlobals.hotkeyId3);
          hotkeyBundle.putInt("type", 2);
          WindowsManager.startScreenWithExtras(taskBar.context, HotKeySettingScreen.class, hotkeyBundle);
          return;
        }    	
        return;
    //预警
    case 14:
    	// Starts WarnActivity with type 34 through a plain Intent, leaving the current activity
    	// open.
    	Bundle warnBundle = new Bundle();
        warnBundle.putInt("type", 34);
        Intent warnIntent = new Intent();
        warnIntent.putExtras(warnBundle);
        warnIntent.setClass(taskBar.context, WarnActivity.class);
        taskBar.context.startActivity(warnIntent);
        return;
        
    // Ids with no case, such as 1, 2 or anything above 14, do nothing.
    default:{
    	break;
    }
      
    }

    
  }
}
