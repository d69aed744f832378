/*
 * Hosts one of two cloud lesson fragments in a single container and acts as the hub between those
 * fragments and the network layer. initViews reads the "fragmentIndex" extra, shows the matching
 * fragment and builds the adapter later used by the popup menu. Fragments register as ItemSource
 * receivers through onItemAdded and onItemRemoved, and send requests through the quote callbacks.
 * handleData routes each reply back to them by page index. onPageChanged maps tab positions to
 * other market screens.
 */
package com.android.dazhihui.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.cloud.listener.ItemObserver;
import com.android.dazhihui.cloud.listener.ItemSource;
import com.android.dazhihui.cloud.listener.StockListener;
import com.android.dazhihui.cloud.lesson.BaseCloudFragment;
import com.android.dazhihui.cloud.lesson.BasicCourseFragment;
import com.android.dazhihui.cloud.lesson.CloudZoneFragment;
import com.android.dazhihui.cloud.widget.CloundHeader;
import com.android.dazhihui.cloud.widget.OnValueChangedListener;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.view.BondScreen;
import com.android.dazhihui.view.FundListScreen;
import com.android.dazhihui.view.FutruesScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.WorldMarketScreen;

import java.util.ArrayList;
import java.util.HashMap;

public class CloudTradeActivity extends WindowsManager implements StockListener, ItemObserver,
		OnValueChangedListener {
	/**
	 * Picks the fragment: 0 gives CloudZoneFragment and 1 gives BasicCourseFragment. It is read
	 * from the launching intent and defaults to 0 when the extra or the intent is missing.
	 */
	private int fragmentIndex = 0;
	private CloundHeader header;
	private Fragment fragment;
	private MenuIconAdapter requestHelper = null;
	/**
	 * Keyed by ItemSource.getCount(), so there is one receiver per key, and a later item with the
	 * same key replaces the earlier one.
	 */
	private HashMap<Integer, ItemSource> keyedItems = new HashMap<Integer, ItemSource>();// 有编号的数据接收者
	/**
	 * Receivers whose getCount() is 0; they are offered every reply whose page index matches no
	 * key.
	 */
	private ArrayList<ItemSource> unkeyedItems = new ArrayList<ItemSource>();// 无编号的数据接收者

	@Override
	public final void initViews() {
		screenId = 7100;
		setContentView(R.layout.cloud_trade_activity);
		Intent intent = getIntent();
		if (intent != null) {
			fragmentIndex = intent.getIntExtra("fragmentIndex", 0);
		}
		header = (CloundHeader) findViewById(R.id.header);
		showFragment(fragmentIndex);
		// Kept as the popup content that showPopup passes to setPopupConfig.
		requestHelper = new MenuIconAdapter(this, 2, MenuResources.menuIconIds, MenuResources.menuLabels);
		setFatherLayout(findViewById(R.id.fl_cloud_trade_father_layout));
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void releaseResources() {
	}

	public final CloundHeader getHeader() {
		return header;
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	@Override
	public final void onItemAdded(ItemSource item) {
		// A nonzero count becomes the routing key that handleData matches against
		// Response.getPageIndex().
		if (item.getCount() != 0) {
			keyedItems.put(item.getCount(), item);
		} else {
			unkeyedItems.add(item);
		}
	}

	@Override
	public final void onQuoteChanged(Request2 request, int marker, boolean urgent) {
		// The urgent flag is forwarded as the send priority, and marker travels with the request.
		sendRequestWithPriority(urgent, request, marker);
	}

	@Override
	public final void handleException(Exception e) {
	}

	@Override
	public final void onItemRemoved(ItemSource item) {
		// The item is removed from both collections because it may sit in either. Removing by key
		// drops whatever item currently holds that key.
		keyedItems.remove(Integer.valueOf(item.getCount()));
		unkeyedItems.remove(item);
	}

	@Override
	public final void handleData(Response response) {
		// A reply whose page index matches a keyed receiver goes only to that receiver. Otherwise
		// it is offered to every unkeyed receiver in order. Every receiver is cast to
		// BaseCloudFragment, and detached ones get nothing.
		if ((keyedItems.containsKey(response.getPageIndex()))) {
			if ((!((BaseCloudFragment) keyedItems.get(response.getPageIndex())).isDetached())) {
				keyedItems.get(response.getPageIndex()).onPacket(response);
			}
		} else {
			for (int i = 0; i < unkeyedItems.size(); i++) {
				ItemSource item = unkeyedItems.get(i);
				if ((!((BaseCloudFragment) item).isDetached())) {
					item.onPacket(response);
				}
			}
		}
	}

	@Override
	public final void onPageChanged(int page) {
		// Positions 0 to 5 each open a market screen with a "screenId" extra. Position 3 opens
		// only when Logger2.checkAccess(1, this) passes. Position 5 does not call
		// finishOtherActivities, so earlier screens stay open. Position 6 shows dialog 0, and any
		// other value does nothing.
		switch (page) {
		case 0:
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 1110);
			finishOtherActivities();
			openScreenWithExtras(StockListScreen.class, bundle);
			break;
		case 1:
			bundle = new Bundle();
			bundle.putInt("screenId", 4100);
			finishOtherActivities();
			openScreenWithExtras(FutruesScreen.class, bundle);
			break;
		case 2:
			bundle = new Bundle();
			bundle.putInt("screenId", 2601);
			bundle.putBoolean("isStock", true);
			finishOtherActivities();
			openScreenWithExtras(FundListScreen.class, bundle);
			break;
		case 3:
			if (Logger2.checkAccess(1, this)) {
				finishOtherActivities();
				bundle = new Bundle();
				bundle.putInt("screenId", 20109);
				openScreenWithExtras(WorldMarketScreen.class, bundle);
			}
			break;
		case 4:
			finishOtherActivities();
			bundle = new Bundle();
			bundle.putInt("screenId", 20013);
			openScreenWithExtras(BondScreen.class, bundle);
			break;
		case 5:
			bundle = new Bundle();
			bundle.putInt("screenId", 20110);
			openScreenWithExtras(WorldMarketScreen.class, bundle);
			break;
		case 6:
			showDialog(0);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onValueChanged(int index) {
	}

	@Override
	public final void onQuoteDeselected(Request2 request) {
		sendRequestAsync(request, true);
	}

	@Override
	public final void onQuoteSelected(Request2 request) {
		sendRequest(request);
	}

	@Override
	public final void showPopup() {
		// The popup spans the full screen width and two menu item heights; this config must be set
		// before the superclass shows it.
		setPopupConfig(AppGlobals.screenWidth, 2 * AppGlobals.menuItemHeight, requestHelper);
		super.showPopup();
	}

	@Override
	public final void onMenuItemSelected(int index) {
	}

	/**
	 * 显示详情内容
	 * 
	 */
	public final void showFragment(int position) {
		// Any exception while building or committing the transaction is printed and swallowed, so
		// the container keeps what it showed before.
		try {
			switch (position) {
			case 0:
				fragment = new CloudZoneFragment();
				break;
			case 1:
				fragment = new BasicCourseFragment();
				break;
			default:
				break;
			}
			fragment.setArguments((Bundle) null);
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			// replace removes any fragment already in the container before adding the new one.
			fragmentTransaction.replace(R.id.fl_cloud_trade_father_layout, fragment);
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
