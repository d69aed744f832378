/*
 * Shows a list of strings in a PopupWindow dropped below a given view, sized to the widest item,
 * and reports the tapped string through OnStringSelectedListener. The constructor inflates the
 * layout, measures the items and wires PopupListAdapter and PopupItemClickListener, both of which
 * read items, textColor, inflater, listener and popupWindow straight from this object. show
 * refreshes the adapter before each display, so a list swapped in with setItems appears on the
 * next show, while the measured width still comes from the list given to the constructor.
 */
package com.android.dazhihui;

import com.melnero.ydzq.R;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.dazhihui.util.BitmapLoader;

import java.util.ArrayList;

public final class ListPopupMenu {

	private WindowsManager windowsManager;
	int textColor;
	
	private View contentView;
	private ListView listView;
	private PopupListAdapter adapter;
	LayoutInflater inflater;
	PopupWindow popupWindow;
	OnStringSelectedListener listener;
	ArrayList<String> items = new ArrayList<String>();
	private int maxWidth = 0;

	public ListPopupMenu(WindowsManager wm, ArrayList<String> list) {
		if(list!=null)
			items = list;
		initView(wm);
		textColor=Color.WHITE;
	}

	public final void setBlackTextColor(){
		textColor=Color.BLACK;
	}
	
	private void initView(WindowsManager wm) {
		windowsManager = wm;
		inflater = windowsManager.getLayoutInflater();
		contentView = inflater.inflate(R.layout.popup_menu, null);
		listView = (ListView) contentView.findViewById(R.id.menu_list);
		
		// 列表宽度取所有菜单文字中最宽的一项
		for(int i=0;i<items.size();i++)
		{
			if (maxWidth<BitmapLoader.measureText(items.get(i), AppGlobals.textWidthLimit))
			{
				maxWidth=BitmapLoader.measureText(items.get(i), AppGlobals.textWidthLimit);
			}
		}
		
		listView.setLayoutParams(new LinearLayout.LayoutParams(maxWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		
        // 创建适配器
		adapter = new PopupListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PopupItemClickListener(this));

		// 创建弹出式窗口
		popupWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置可以获得焦点
		popupWindow.setFocusable(true);
		// 设置可触摸
		popupWindow.setTouchable(true);
		// 设置弹出窗口的背景
		popupWindow.setBackgroundDrawable(windowsManager.getResources().getDrawable(R.drawable.popup_menu_bg));
	}

	public final void setListWidth(int width)
	{
		if(listView==null)return;
		// Widths narrower than the measured widest item are ignored; for example, with maxWidth
		// 120 a call with 100 changes nothing and a call with 150 is applied.
		if(width<maxWidth)return;
		listView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	//在指定视图下方弹出菜单
	public final void show(View owner) {
		if (null != adapter) {
			adapter.refresh();
		}
		popupWindow.showAsDropDown(owner, 0, 0);
	}
	
	public final void setListener(OnStringSelectedListener l) {
		listener = l;
	}
	
	public final void setItems(ArrayList<String> l) {
		items = l;
	}
	
	public final void changeBackground()
	{
		popupWindow.setBackgroundDrawable(windowsManager.getResources().getDrawable(R.drawable.popup_menu_second_bg));
	}
}
