/*
 * Displays detail text passed in by the opening screen, as BargainTable_today does for its
 * selected row. initViews reads the "str" extra from the launching intent and shows it in the
 * detail TextView as white text at size 20. The other callbacks do nothing, and the search key
 * opens the stock search.
 */
package com.android.dazhihui.trade;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.widget.CustomTitle;

public class Cancel extends WindowsManager {

	/* 上方的标题栏 */
	private CustomTitle titleBar;

	/* 详细信息文本内容 */
	private TextView detailView = null;
	private String detailContent = null;

	/**
	 * 画面的初始化，包括：布局
	 */
	@Override
	public final void initViews() {
        // The launching intent must carry extras; if it has none, para is null and the getString
        // call fails.
        Bundle para = this.getIntent().getExtras();
        detailContent = para.getString("str");

		screenId = 3047;
		this.setContentView(R.layout.trade_cancle);

		this.titleBar = (CustomTitle) this.findViewById(R.id.TitleBar);
		this.titleBar.setTitle("详细信息");

		detailView = (TextView) this.findViewById(R.id.detail);

		// With no "str" value, the layout's own text stays, but the size and color below are still
		// applied.
		if(detailContent != null){
			detailView.setText(detailContent);
		}

        detailView.setTextSize(20);
        detailView.setTextColor(Color.WHITE);
	}

	/**
	 * 数据的初始化
	 */
	@Override
	public final void onTimer() {

	}

	/**
	 * 屏幕中所有的资源，比如：图标、图像等
	 */
	@Override
	public final void releaseResources() {
	}

	/**
	 * 画面中某一个菜单被点中
	 * 
	 * @param itemId
	 *            菜单项ID
	 */
	@Override
	public final void onMenuItemSelected(int itemId) {

	}

	/**
	 * 构造菜单信息。
	 * 
	 * @param menu
	 *            Menu对象
	 */
	@Override
	public final void buildMenu(Menu menu) {
	}

	/**
	 * 资源消耗型错误,比如:断网等网络错误
	 */
	@Override
	public final void handleException(Exception e) {

	}

	/**
	 * 处理应答数据包
	 */
	@Override
	public final void handleData(Response response) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	  if(keyCode == KeyEvent.KEYCODE_SEARCH)
	      openScreen(SearchStockScreen.class);
	  // Every key, including search, is still passed on to the superclass.
	  return super.onKeyDown(keyCode, event);
	}

}
