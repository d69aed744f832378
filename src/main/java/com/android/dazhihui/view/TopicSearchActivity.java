package com.android.dazhihui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.TopicItem;
import com.android.dazhihui.widget.LocateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class TopicSearchActivity extends WindowsManager implements TextWatcher {
	//显示用
	ListView listView;
	private LocateView locateView;// 字母索引
	TextView floatLetter;
	private EditText searchInput;
	
	private ArrayList<TopicItem> allItems ;// 所有主题
	ArrayList<TopicItem> filteredItems;// 筛选后的数据
	HashMap<String, Integer> letterIndex;// 用来索引字母和位置的联系
	HashMap<Integer, String> positionLetters;//按照位置对查询

	Handler handler = new TopicSearchHandler(this);
	
	private BaseAdapter adapter = new TopicSearchAdapter(this);
	
	@Override
	public final void initViews() {
		setContentView(R.layout.topic_search);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			allItems = bundle.getParcelableArrayList("SEARCH_CODES");
		}
		listView = (ListView) findViewById(R.id.search_result);
		locateView = (LocateView) findViewById(R.id.index);
		//设置搜索框
		searchInput = (EditText) findViewById(R.id.inputSearch);
		locateView.setListener(new TopicSearchSuggestionListener(this, (byte) 0));
		searchInput.addTextChangedListener(this);
		
		floatLetter = (TextView) LayoutInflater.from(this).inflate(R.layout.topic_float_letter, null);
		floatLetter.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, 
	               WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		wm.addView(floatLetter, lp);
		letterIndex = new HashMap<String, Integer>();
		positionLetters = new HashMap<Integer, String>();
		
		Collections.sort(allItems);
		filteredItems = new ArrayList<TopicItem>();
		filteredItems.addAll(allItems);
		rebuildLetterIndex();
		listView.setAdapter(adapter);
		Logger2.logEvent("", 3067);
	}

	@Override
	public final void onTimer() {

	}

	@Override
	public final void releaseResources() {

	}

	@Override
	public void onDestroy() {
		if (floatLetter != null) {
			WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(floatLetter);
		}
		super.onDestroy();
	}

	@Override
	public final void buildMenu(Menu menu) {

	}

	@Override
	public final void handleException(Exception e) {

	}

	@Override
	public final void handleData(Response response) {

	}

	@Override
	public final void onMenuItemSelected(int paramInt) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// 这个就是输入的东西
		filteredItems.clear();
		String filter = s.toString().toUpperCase();
		if (filter.equals("")) {
			filteredItems.addAll(allItems);
		} else {
			for (TopicItem stock : allItems) {
				if (stock.getLetter().contains(filter)) {
					filteredItems.add(stock);
				}
			}
		}
		rebuildLetterIndex();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	private void rebuildLetterIndex() {
		letterIndex.clear();
		positionLetters.clear();
		char character = '\u0000';
		for (int i = 0; i < filteredItems.size(); i++) {
			TopicItem item = filteredItems.get(i);
			char currentCharacter = item.getLetter().charAt(0);
			if (currentCharacter != character) {
				character = currentCharacter;
				String key = String.valueOf(character);
				letterIndex.put(key, i);
				positionLetters.put(i, key);
			}
		}
	}

}
