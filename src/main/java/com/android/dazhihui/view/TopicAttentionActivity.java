/*
 * Fetches the topic list as JSON (function 914) when the screen starts and decodes it into
 * ztgzItems. filterAttention then fills visibleItems and the adapter is refreshed, which also
 * happens again on each onResume. The search button converts the topics to TopicItems and passes
 * them to TopicSearchActivity under "SEARCH_CODES". Item click and long-click handling live in
 * separate listener classes that receive this activity.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.TopicItem;
import com.android.dazhihui.vo.ZtgzItem;
import com.android.dazhihui.vo.ZtgzResultVo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Lists topics from the 914 JSON reply. The first three always show, plus those whose code appears
 * in AppGlobals.topicFree.
 */
public class TopicAttentionActivity extends WindowsManager implements View.OnClickListener{
	private ImageView searchButton;
	private ListView listView;
	
	/**
	 * visibleItems is refilled by filterAttention just before each adapter refresh.
	 */
	BaseAdapter adapter = new TopicAttentionAdapter(this);
	private ArrayList<ZtgzItem> ztgzItems;
	private ArrayList<TopicItem> topicItems;
	ArrayList<ZtgzItem> visibleItems  = new ArrayList<ZtgzItem>();
	
	@Override
	public final void initViews() {
		screenId = 5607;
		setContentView(R.layout.topic_attention);
		searchButton= (ImageView)findViewById(R.id.search_btn);
		listView = (ListView) findViewById(R.id.attention_list);
		listView.setAdapter(adapter);
		searchButton.setOnClickListener(this);
		
		listView.setOnItemClickListener(new TopicAttentionItemClickListener(this));
		listView.setOnItemLongClickListener(new TopicAttentionLongClickListener(this));
		// 914 is the function id that handleData matches.
		Request2 req = new Request2("http://mnews.example/wap/data/news/news/zttz/zhuti.json",914,screenId);
		sendRequestAsync(req, true);
		
		Logger2.logEvent("", 3066);
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void releaseResources() {
	}

	public final void openSearch(){
		Bundle bundle = new Bundle();
		bundle.putInt("functionid",3);
		openScreenWithExtras(WonderCaseScreen.class,bundle);
	}
	
	@Override
	public final void buildMenu(Menu menu) {
		
	}

	@Override
	public final void handleException(Exception e) {
		
	}

	@Override
	public final void handleData(Response response) {
		byte[] result = null;
		ZtgzResultVo ztgzResultVo;
		// The reply is decoded from UTF-8 bytes into ZtgzResultVo. It replaces ztgzItems, and the
		// visible list is rebuilt from it.
		if(response.getFuncId()==914){
			result = response.getPendingData();
			if(result!=null){
				ztgzResultVo = new ZtgzResultVo();
				try {
					ztgzResultVo.decode(new String(result,"utf-8"));
					ztgzItems = ztgzResultVo.getContent();
					filterAttention();
					adapter.notifyDataSetChanged();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void onMenuItemSelected(int paramInt) {
	}
	
	/**
	 * topicItems is created anew on each call, so repeated search clicks do not accumulate
	 * entries.
	 */
	private void buildTopicItems(){
		if(ztgzItems!=null){
			topicItems = new ArrayList<TopicItem>();
			for(int i=0;i<ztgzItems.size();i++){
				String name = ztgzItems.get(i).getName();
				String code = ztgzItems.get(i).getCode();
				TopicItem topicItem = new TopicItem(name,code);
				topicItems.add(topicItem);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.search_btn:
			// ztgzItems stays null until the first 914 reply is decoded, so before that a toast
			// shows and the search screen does not open.
			if(ztgzItems!=null){
				Bundle data = new Bundle();
				buildTopicItems();
				data.putParcelableArrayList("SEARCH_CODES", topicItems);
				openScreenWithExtras(TopicSearchActivity.class, data);
			}else{
				Toast.makeText(this, "当前没有主题", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	private void filterAttention(){
		// onResume can call this before any reply has arrived.
		if (ztgzItems == null || visibleItems == null) return;
		visibleItems.clear();
		// Takes the first min(3, size) topics, so a list of 2 shows both.
		int num = 3;
		if(ztgzItems.size() <=3){
			num = ztgzItems.size();
		}
		for(int i=0;i<num;i++){
			visibleItems.add(ztgzItems.get(i));
		}
        // When cmccVip is not 1, the first pass resets topicFree to empty, calls
        // Logger2.loadCachedLines and returns, which leaves only the leading topics. Otherwise
        // every topic is appended once per matching topicFree entry, so a leading topic that also
        // matches appears twice.
        for (int i = 0; i < ztgzItems.size(); i++) {
            if (AppGlobals.cmccVip != 1) {
                AppGlobals.topicFree = new Vector();
                Logger2.loadCachedLines();
                return;
            }
            String code = ztgzItems.get(i).getCode();
            for (int j = 0; j < AppGlobals.topicFree.size(); j++) {
                if (!code.equals(AppGlobals.topicFree.get(j))) continue;
                visibleItems.add(ztgzItems.get(i));
            } 
        }
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Refiltering here lets changes to cmccVip or topicFree made elsewhere show when the
		// screen returns.
		filterAttention();
		adapter.notifyDataSetChanged();
	}
}
