/*
 * Main trading menu listing fourteen functions, from asset query through to exiting trading,
 * numbered in a list view whose clicks go to TradeMenuItemListener. showConfirmDialog builds a
 * two-button dialog whose buttons go to TradeMenuLogoutListener and TradeMenuCancelListener. No
 * network data is handled here, and the back key just closes the screen.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;

public class TradeMenu extends WindowsManager
{
	private String[] menuItems = { "资产查询", "持股明细", "委托买入", "委托卖出", "交易撤单", "银证转账", "当日委托", "当日成交", "历史委托", "历史成交", "新股配号", "更换账号", "超时保护", "退出委托" };

	@Override
	public final void initViews()
	{
		this.screenId = 3050;

		setContentView(R.layout.trade_menu);

		ListView localListView = (ListView)super.findViewById(R.id.function_list);

		// number the entries as "1.", "2.", ...
		for (int i = 0; i < this.menuItems.length; i++)
		{
			// The prefix is written back into the field itself, so index 0 "资产查询" becomes "1.资产查询"
			// in menuItems for the rest of this instance's life.
			String[] arrayOfString;
			(arrayOfString = this.menuItems)[i] = (i + 1 + "." + arrayOfString[i]);
		}

		ArrayAdapter localArrayAdapter = new ArrayAdapter(this, 17367043, this.menuItems);
		localListView.setAdapter(localArrayAdapter);

		TradeMenuItemListener localTradeMenuItemListener = new TradeMenuItemListener(this);
		localListView.setOnItemClickListener(localTradeMenuItemListener);
		super.setTitle("委托交易");
	}

	@Override
	public final void onTimer()
	{
	}

	@Override
	public final void releaseResources()
	{
	}

	public final void showConfirmDialog()
	{
		// Icon, title and both button labels come from numeric resource ids.
		new AlertDialog.Builder(this).setIcon(2130837523).setTitle(2131296467).setPositiveButton(2131296320, new TradeMenuLogoutListener(this)).setNegativeButton(2131296321, new TradeMenuCancelListener(this)).show();
	}

	@Override
	public final void buildMenu(Menu menu)
	{
	}
	@Override
	public final void handleException(Exception e) {
	}

	@Override
	public final void handleData(Response response) {
    }

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
        // Back key (code 4) closes the screen; returning false keeps every key from the superclass
        // handler.
        if(paramInt == 4) {
           this.finish();
        }
        return false;
    }

	@Override
	public final void onMenuItemSelected(int paramInt)
	{
	}
}
