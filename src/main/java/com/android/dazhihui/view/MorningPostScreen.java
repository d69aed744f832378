/*
 * Morning post list screen with two tabs, today and yesterday, each a ListView with its own
 * MorningPostListAdapter and JpMornPostVo. requestPost sends an asynchronous request tagged with a
 * function id. handleData maps reply id 907 to today and 908 to yesterday, decodes the UTF-8 JSON
 * into that tab's value object and passes its data list to that tab's adapter. initViews also sets
 * up the imageGrid ImageWorker with a cache named morningpostimages and requests today's data
 * first.
 */
package com.android.dazhihui.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.image.ImageConfig;
import com.android.dazhihui.image.ImageWorker;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.JpMornPostVo;
import com.android.dazhihui.widget.CustomTitle;

import java.io.UnsupportedEncodingException;

public class MorningPostScreen extends WindowsManager {

	/**
	 * Square loader sized by the one_morningpost dimension on both sides; its placeholder is
	 * loaded and its cache attached before the layout is set.
	 */
	ImageWorker imageGrid;
	private Button todayTabButton;// 当日早报tab按钮
	private Button yesterdayTabButton;// 昨日早报tab按钮
	ListView todayList;// 当日早报列表
	ListView yesterdayList;// 昨日早报列表

	JpMornPostVo todayVo;
	JpMornPostVo yesterdayVo;
	private MorningPostListAdapter todayAdapter;
	private MorningPostListAdapter yesterdayAdapter;
	private CustomTitle titleBar;
	private MenuIconAdapter refreshHandler = null;
	/**
	 * Request address for each tab; initViews requests only today's.
	 */
	String todayUrl = "http://news.example/wap/data/topicnews/today.json";
	String yesterdayUrl = "http://news.example/wap/data/topicnews/yesterday.json";
	/**
	 * Passed to selectTab in initViews; 0 highlights the today button.
	 */
	int currentTab = 0;
	private View.OnClickListener tabClickListener = new MorningPostTabClickListener(
			this);

	/**
	 * Creates both value objects before sending if they are missing, so whichever reply arrives,
	 * 907 or 908, has a target to decode into. The url and function id are sent as given, tagged
	 * with screenId.
	 */
	final void requestPost(String url, int funcId) {
		if (this.todayVo == null) {
			this.todayVo = new JpMornPostVo();
		}
		if (this.yesterdayVo == null) {
			this.yesterdayVo = new JpMornPostVo();
		}
		sendRequestAsync(
				new Request2(url, funcId, screenId), true);

	}

	@Override
	public void initViews() {
		// Set before requestPost so the request is tagged with 6002.
		screenId = 6002;

		ImageConfig config = new ImageConfig(this, "morningpostimages");
		config.configure(this);
		int i = getResources().getDimensionPixelSize(R.dimen.one_morningpost);
		i = getResources().getDimensionPixelSize(R.dimen.one_morningpost);
		imageGrid = new ImageWorker(this, i, i);
		imageGrid.loadPlaceholder();
		imageGrid.addImageCache(getSupportFragmentManager(), config);

		this.setContentView(R.layout.ui_morning_post);
		this.setFatherLayout((RelativeLayout) findViewById(R.id.father));
		titleBar = (CustomTitle) findViewById(R.id.head);

		this.todayTabButton = (Button) findViewById(R.id.morning_post_today);
		this.yesterdayTabButton = (Button) this.findViewById(R.id.morning_post_yesterday);

		todayTabButton.setOnClickListener(this.tabClickListener);
		yesterdayTabButton.setOnClickListener(this.tabClickListener);

		todayList = (ListView) findViewById(R.id.mornpost_list);

		todayList.setOnItemClickListener(new MorningPostItemClickListener2(
				this));
		yesterdayList = (ListView) findViewById(R.id.mornpost_list2);
		yesterdayList
				.setOnItemClickListener(new MorningPostSecondItemClickListener(
						this));
		titleBar.setTitle("手机早报");
		// Only styles the two tab buttons, so it can run before the adapters are attached.
		selectTab(currentTab);

		todayAdapter = new MorningPostListAdapter(this);
		todayList.setAdapter(todayAdapter);
		yesterdayAdapter = new MorningPostListAdapter(this);
		yesterdayList.setAdapter(yesterdayAdapter);
		requestPost(todayUrl, 907);
		Logger2.logEvent("", 3055);
		// Single-item popup menu; showPopup lays it out in three columns, one menu row tall.
		refreshHandler = new MenuIconAdapter(this, 0, new Integer[] { R.drawable.popmenu_simple },
				new String[] { "贵金属" });
	}

	@Override
	public void onTimer() {

	}

	@Override
	public void buildMenu(Menu menu) {

	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void handleException(Exception object) {

	}

	@Override
	public void handleData(Response response) {
		int funcId = response.getFuncId();
		byte[] data = null;
		JpMornPostVo tempPostVo = null;
		MorningPostListAdapter tempTopicAdapter = null;
		if (funcId == 907) {
			data = response.getPendingData();
			tempPostVo = this.todayVo;
			tempTopicAdapter = this.todayAdapter;
		} else if (funcId == 908) {
			data = response.getPendingData();
			tempPostVo = this.yesterdayVo;
			tempTopicAdapter = this.yesterdayAdapter;
		}
		// The reply bytes become a JSON string, which is decoded into the chosen value object; its
		// data list then replaces the chosen adapter's posts.
		try {
			String json = new String(data, "utf-8");

			tempPostVo.decode(json);
			tempTopicAdapter.setPosts(tempPostVo.getDataList());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only position 0 navigates, opening WorldMarketScreen with screenId 20110; every other
	 * position does nothing.
	 */
	@Override
	public void onPageChanged(int position) {

		switch (position) {
		case 0:
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 20110);
			openScreenWithExtras(WorldMarketScreen.class,
					bundle);
			break;
		}
	}

	@Override
	public void showPopup() {
		// The popup spans the full screen width and one menu item height, with three columns set
		// before the config is applied.
		int row = AppGlobals.screenWidth;
		int mode = AppGlobals.menuItemHeight * 1;
		setColumns(3);
		this.setPopupConfig(row, mode, this.refreshHandler);
		super.showPopup();
	}

	@Override
	public void onMenuItemSelected(int position) {
	}

	// highlights the button of the selected tab: 0 is today, otherwise yesterday
	public final void selectTab(int index) {
		// Whichever tab is selected gets the btn_left background and white text, and the other tab
		// gets btn_right2 and gray text.
		if (index == 0) {
			this.todayTabButton.setBackgroundResource(R.drawable.btn_left);
			this.todayTabButton.setTextColor(Color.WHITE);
			this.yesterdayTabButton.setBackgroundResource(R.drawable.btn_right2);
			this.yesterdayTabButton.setTextColor(Color.GRAY);
		} else {
			this.todayTabButton.setBackgroundResource(R.drawable.btn_right2);
			this.todayTabButton.setTextColor(Color.GRAY);
			this.yesterdayTabButton.setBackgroundResource(R.drawable.btn_left);
			this.yesterdayTabButton.setTextColor(Color.WHITE);
		}
	}
}
