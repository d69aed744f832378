/*
 * Shows a scrolling list of text items for one stock code. The info type (0 to 3) comes from the
 * screen id 2200, 2300, 2400 or 2500. requestStockInfo sends a 2602 frame with the code, type and
 * two row indexes. handleData reads back a count and a new row index, adjusts both indexes, and
 * passes the strings to StockInfoListAdapter in reverse order; that adapter is also the list's
 * scroll listener. onPageChanged switches to other market screens, and the back key removes this
 * screen from the window stack.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;

import java.util.ArrayList;

public class StockInfoScreen extends WindowsManager {
	private ListView listView;
	private StockInfoListAdapter adapter;
	private MenuIconAdapter menuAdapter;
	private int infoType = 0;
	/**
	 * Both indexes start at -1 and -10 for the first request; handleData rewrites them from each
	 * reply.
	 */
	private int lastRowIndex = -1;
	private int firstRowIndex = -10;
	private String stockCode;

	@Override
	public final void reloadWithLoading() {

	}

	@Override
	public final void initViews() {
		Bundle data = getIntent().getExtras();
		screenId = data.getInt("stockinfo");
		stockCode = data.getString("code");

		menuAdapter = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);

		setContentView(R.layout.list_stockinfo);
		setFatherLayout(findViewById(R.id.listtabbase));
		listView = (ListView) findViewById(R.id.listTab);
		adapter = new StockInfoListAdapter(this, listView, this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);

		// Any other screenId leaves infoType at 0.
		switch (screenId) {
		case 2200:
			infoType = 0;
			break;
		case 2300:
			infoType = 1;
			break;
		case 2400:
			infoType = 2;
			break;
		case 2500:
			infoType = 3;
			break;
		default:
			break;
		}
		requestStockInfo();
		Logger2.logEvent("", 3022);
	}

	@Override
	public final void onTimer() {

	}

	@Override
	public final void releaseResources() {

	}

	public final void requestStockInfo() {
		// The lock flag is cleared before each request.
		AppGlobals.isLocked = false;
		RequestFrame reqs = new RequestFrame(2602);
		reqs.writeString(stockCode);
		// Frame layout: code string, info type, last row index, first row index.
		reqs.writeShort(infoType);
		reqs.writeShort(lastRowIndex);
		reqs.writeShort(firstRowIndex);
		Request2 req = new Request2(reqs, screenId);
		sendRequestAsync(req, false);
		reqs.close();
	}

	@Override
	public final void buildMenu(Menu menu) {

	}

	@Override
	public final void handleException(Exception e) {

	}

	@Override
	public final void handleData(final Response data) {
		byte[] temp;
		temp = data.getResponse(2602);
		if (temp != null) {
			PacketReader pr = new PacketReader(temp);
			int number = pr.readShort();
			// A count of 0, like a missing payload, passes null to the adapter.
			if (number != 0) {
				adapter.setThreshold(number);
				// The reply's short minus 1. If the sum with firstRowIndex is negative, the pair
				// is swapped around. For example, a first reply of 5 gives 4, and 4 + (-10) < 0,
				// so firstRowIndex becomes 5 and lastRowIndex 0.
				lastRowIndex = pr.readShort() - 1;
				if (lastRowIndex + firstRowIndex < 0) {
					firstRowIndex = lastRowIndex + 1;
					lastRowIndex = 0;
				}
				ArrayList<String> list = new ArrayList<String>();
				String[] str = pr.readStringArray();
				// Strings are formatted and logged, then added last-first, so the list is in
				// reverse of the received order.
				for (int i = str.length - 1; i >= 0; i--) {
					str[i] = Logger2.formatText(str[i]);
					Logger2.log(str[i]);
					list.add(str[i]);
				}
				adapter.onDataLoaded(list);
			} else {
				adapter.onDataLoaded(null);
			}
		} else {
			adapter.onDataLoaded(null);
		}
	}

	@Override
	public final void onPageChanged(int ID) {
		switch (ID) {
		// 点击行情
		case 0:
			// Every case except 5 closes other activities before opening the target screen.
			finishOtherActivities();
			Bundle bd = new Bundle();
			bd.putInt("screenId", 1110);
			openScreenWithExtras(StockListScreen.class, bd);
			break;
		// 点击期指
		case 1:
			finishOtherActivities();
			Bundle b = new Bundle();
			b.putInt("screenId", 4100);

			openScreenWithExtras(FutruesScreen.class, b);
			break;
		// 点击基金
		case 2:
			finishOtherActivities();
			Bundle bb = new Bundle();
			bb.putInt("screenId", 2601);
			bb.putBoolean("isStock", true);

			openScreenWithExtras(FundListScreen.class, bb);
			break;
		// 点击港股
		case 3:
			// The market screen opens only when this is not already 20109 and the access check
			// passes.
			if (screenId != 20109 && Logger2.checkAccess(1, StockInfoScreen.this)) {
				finishOtherActivities();
				Bundle bbb = new Bundle();
				bbb.putInt("screenId", 20109);
				openScreenWithExtras(WorldMarketScreen.class, bbb);
			}
			break;
		// 点击债券
		case 4:
			finishOtherActivities();
			Bundle b1 = new Bundle();
			b1.putInt("screenId", 20013);

			openScreenWithExtras(BondScreen.class, b1);
			break;
		// 点击更多
		case 5:
			showDialog(0);
			break;
		default:
			break;

		}
	}

	@Override
	public final void showPopup() {
		// The popup spans the screen width and two menu item heights.
		setPopupConfig(AppGlobals.screenWidth, 2 * AppGlobals.menuItemHeight, menuAdapter);
		super.showPopup();
	}

	@Override
	public final void onMenuItemSelected(int menuIndex) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  switch (keyCode) {
    case KeyEvent.KEYCODE_BACK:
      // Every key returns false; only back has an effect.
      AppGlobals.windowStack.removeElement(this);
      finish();
      break;
    default:
      break;
    }
		return false;
	}

}
