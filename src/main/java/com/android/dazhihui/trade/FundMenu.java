/*
 * Shows the fund trading menu as a numbered list. initViews fills the list and gives item clicks
 * to a MenuItemClickListener built with this screen; the other callbacks do nothing.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;

public class FundMenu extends WindowsManager {
	
	private String[] menuItems = { "基金信息", "基金认购", "基金申购", "基金赎回", "场内基金", "分红方式", "基金转换", "基金撤单", "委托查询", "历史成交", "份额明细", "账户查询"};

	@Override
	public final void initViews() {
		screenId = 3051;
		setContentView(R.layout.tradelib);
		ListView listView = (ListView) findViewById(R.id.menulist);
		// Prefixes each label with its 1-based position, e.g. "1." before the first; the array is
		// rewritten in place.
		for(int i=0; i<menuItems.length; i++){
			menuItems[i] = (i+1) + "." + menuItems[i];
		}
		ListAdapter adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, menuItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MenuItemClickListener(this));
		super.setTitle("开放基金");
	}
	
	@Override
	public final void onTimer() {
		
	}

	@Override
	public final void buildMenu(Menu menu) {
		
	}

	@Override
	public final void handleException(Exception error) {
		
	}

	@Override
	public final void handleData(Response data) {
		
	}

	@Override
	public final void releaseResources() {
		
	}

	@Override
	public final void onMenuItemSelected(int itemId) {
		
	}

}
