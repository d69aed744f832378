/*
 * Shows one topic's news and related stock quotes, taking the stock codes, news URL and topic name
 * from the intent extras. initViews requests the news JSON (function 917) from the URL and, when
 * codes exist, a 2955 quote frame. handleData parses the news into newsItems and each stock record
 * into hotStocks, then sorts the stocks and refreshes both adapters.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.Menu;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.vo.HotStockItem;
import com.android.dazhihui.vo.NewsVo;
import com.android.dazhihui.widget.NoScrollListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailActivity extends WindowsManager {
	//用于显示的数据
	private TextView stockTitle;
	private TextView newsTitle;
	private NoScrollListView stockList;
	private NoScrollListView newsList;
	
	private String[] stockCodes;// 主题相关的股票代码
	private String topicUrl;// 具体信息的url
	private String topicName;

	/**
	 * hotStocks is cleared on each 2955 reply, while newsItems is only appended to, so every 917
	 * reply adds to the list.
	 */
	ArrayList<HotStockItem> hotStocks = new ArrayList<HotStockItem>();
	
	List<NewsVo> newsItems = new ArrayList<NewsVo>();
	
	private BaseAdapter stockAdapter = new TopicStockAdapter(this);
	private BaseAdapter newsAdapter = new TopicNewsAdapter(this);

	@Override
	public final void initViews() {
		screenId = 5610;
		setContentView(R.layout.topic_detail);
		Bundle data = getIntent().getExtras();
		if(data!=null){
			stockCodes = data.getStringArray("TOPIC_STOCKS");
			topicUrl = data.getString("TOPIC_URL");
			topicName = data.getString("TOPIC_NAME");
		}
		stockTitle = (TextView) findViewById(R.id.stock_detail_title);
		newsTitle = (TextView) findViewById(R.id.news_detail_title);
		newsList = (NoScrollListView) findViewById(R.id.news_list);
		stockList = (NoScrollListView) findViewById(R.id.detail_stock_list);
		stockList.setAdapter(stockAdapter);
		newsList.setAdapter(newsAdapter);

		if(topicName!=null){
			stockTitle.setText(topicName+"热门股票");
			newsTitle.setText(topicName+"热门资讯");
		}
		
		// 917 is the function id that handleData matches for news.
		Request2 req = new Request2(topicUrl, 917, screenId);
		sendRequestAsync(req, true);

		// Stock quotes are requested only when codes were passed. The frame carries 0x6b, 0 and
		// then the code array.
		if(stockCodes!=null&&stockCodes.length!=0){
			RequestFrame request = new RequestFrame(2955);
			request.writeShort(0x6b);
			request.writeShort(0);
			request.writeStringArray(stockCodes);
			Request2 detailReq = new Request2(request, screenId);
            sendRequestAsync(detailReq, false);
            sendRequest(detailReq);
            pendingRequest = detailReq;
		}
		stockList.setOnItemClickListener(new TopicStockClickListener(this));
		newsList.setOnItemClickListener(new TopicNewsClickListener(this));
		Logger2.logEvent("", 3068);
	}

	@Override
	public final void onTimer() {

	}

	@Override
	public final void releaseResources() {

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
		// The reply must be a JSON array, and only the first object's "data" array is read. A null
		// or missing "data" adds nothing but still refreshes. A parse error is printed and keeps
		// any items added before it.
		if(response.getFuncId()==917){
			result = response.getPendingData();
			if(result!=null){
				try {
					String jsonData = new String(result,"utf-8");
					JSONArray jsonArray = new JSONArray(jsonData);
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					if(!jsonObject.isNull("data")){
						JSONArray newsArray = jsonObject.getJSONArray("data");
						for(int i=0;i<newsArray.length();i++){
							NewsVo item = new NewsVo();
							item.decode(newsArray.getJSONObject(i));
							newsItems.add(item);
						}
					}
					newsAdapter.notifyDataSetChanged();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Checked separately from the funcId test, so one response can yield both news and quotes.
		result = response.getResponse(2955);
		if(result!=null){
			HotStockItem item;
			PacketReader reader = new PacketReader(result);
			// Three shorts are skipped, and the next short is the record count.
			reader.readShort();
            reader.readShort();
            reader.readShort();
            // The count is reduced by 1 so the loop runs once per stock. A count of 3 runs
            // with stockCount 2, 1, 0.
            int stockCount = reader.readShort() - 1;
            hotStocks.clear();
            while (stockCount >= 0) {
                String code = reader.readString();
                String name =reader.readString();
                // Each record holds a code, a name, a decimal-places byte, a skipped byte and six
                // little-endian ints. Of these ints, the first is the previous close and the third
                // is the current value.
                int deciPoint =reader.readByte();
                reader.readByte();
                int zclose =reader.readIntLE();
                reader.readIntLE();
                int zNowValue = reader.readIntLE();
                reader.readIntLE();
                reader.readIntLE();
                reader.readIntLE();
                
                // zclosePrice holds the current price, tNowPrice the percent change from the
                // close, and zSubNowValueS the raw difference. For example, a current value of
                // 1050 and a close of 1000 at 2 decimals format a difference of 50.
                String zclosePrice = NumberFormatter.formatPrice(zNowValue, deciPoint);	// 现价
                String tNowPrice = NumberFormatter.formatChangePercent(zNowValue, zclose);	//涨幅
                String zSubNowValueS = NumberFormatter.formatPrice(zNowValue - zclose,deciPoint);//涨跌
               
                item = new HotStockItem(name,code,zclosePrice,tNowPrice,zSubNowValueS);
                hotStocks.add(item);
                stockCount--;
            }
            // Orders the stocks by HotStockItem's own compareTo before the list refreshes.
            Collections.sort(hotStocks);
            stockAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onMenuItemSelected(int paramInt) {

	}

}
