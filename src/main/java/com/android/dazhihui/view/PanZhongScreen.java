/*
 * Loads a JSON feed when the screen opens and parses it into PanZhongVo items. handleData accepts
 * only the request's function ID, 941. It parses the text on the thread that delivered the
 * response and posts the list to PanZhongHandler as message 0. The popup menu is built from the
 * two parallel icons and labels arrays. onPageChanged maps menu position 0 to WorldMarketScreen
 * and position 1 to dialog 0.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.PanZhongParser;
import com.android.dazhihui.vo.PanZhongVo;

import java.util.List;

public class PanZhongScreen extends WindowsManager {
	private com.android.dazhihui.adapter.MenuIconAdapter adapter = null;
	ListView listView;
	/**
	 * The icons and labels arrays are parallel: entry i pairs icon i with label i, and these
	 * positions match the cases in onPageChanged.
	 */
	private Integer[] icons = { com.melnero.ydzq.R.drawable.menu_wonder,
			com.melnero.ydzq.R.drawable.menu_close };// 菜单图片
	private String[] labels = { "贵金属", "退出" };// 菜单文字
	private Handler handler = new PanZhongHandler(this);

	@Override
	public final void handleException(Exception paramException) {
	}

	@Override
	public final void buildMenu(Menu paramMenu) {
	}

	@Override
	public final void handleData(Response paramResponse) {
		// This is the same ID as the request in initViews; any other response is dropped.
		if (paramResponse.getFuncId() == 941) {
			byte[] arrayOfByte = paramResponse.getPendingData();
			// The bytes are decoded with the platform default charset.
			String str = new String(arrayOfByte);
			try {
				List<PanZhongVo> list = PanZhongParser.parse(str);
				// The parsed list travels as message.obj with what = 0. A parse failure is only
				// printed, and no message is sent.
				Message message = this.handler.obtainMessage(0);
				message.obj = list;
				this.handler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void initViews() {
		// screenId is set before the request below, which carries it.
		screenId = 5616;
		setContentView(R.layout.mainwindow_panzhong);
		setFatherLayout(findViewById(R.id.father_view));
		this.adapter = new MenuIconAdapter(this, 2, this.icons, this.labels);
		this.listView = ((ListView) findViewById(R.id.panzhong_listView));

		Logger2.logEvent("", 3111);
		// The final true is passed to sendRequestAsync together with the request, which carries ID
		// 941 and this screen's ID.
		sendRequestAsync(new Request2("http://news.example/wap/data/stockpool/pzjk.json", 941, screenId), true);
	}

	public final void openWonderCase() {
		Logger2.logEvent("", 3109);
		Bundle localBundle = new Bundle();
		localBundle.putInt("functionid", 3);
		openScreenWithExtras(com.android.dazhihui.view.WonderCaseScreen.class,
				localBundle);
	}

	@Override
	public final void onPageChanged(int paramInt) {
		Bundle bundle;
		switch (paramInt) {
		case 0:
			bundle = new Bundle();
			bundle.putInt("screenId", 20110);
			openScreenWithExtras(WorldMarketScreen.class, bundle);
			break;
		case 1:
			showDialog(0);
			break;
		}
	}

	@Override
	public final void releaseResources() {
	}

	@Override
	public final void onMenuItemSelected(int paramInt) {
	}

	@Override
	public final void showPopup() {
		// Integer math makes 2 * h / 2 equal to h, so a 60-pixel menu item gives a height of 60.
		// The configuration must be set before super.showPopup reads it.
		setPopupConfig(AppGlobals.screenWidth, 2 * AppGlobals.menuItemHeight / 2,
				this.adapter);
		super.showPopup();
	}
}
