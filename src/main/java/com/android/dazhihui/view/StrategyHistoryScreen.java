/*
 * Shows the strategy history: initViews sends one request with function id 924, and handleData
 * decodes the UTF-8 reply into StrategyHistoryResultVo. Three earnings are looked up in its map by
 * localized string keys, colored by sign and shown in three text views. The list view is bound to
 * a StrategyHistoryAdapter created with this screen.
 */
package com.android.dazhihui.view;

import android.view.Menu;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.StrategyHistoryResultVo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class StrategyHistoryScreen extends WindowsManager{
	private StrategyHistoryResultVo historyValue;
	private ListView historyList;
	/**
	 * Created at field initialization and attached to historyList in initViews.
	 */
	private BaseAdapter historyAdapter=new StrategyHistoryAdapter(StrategyHistoryScreen.this);
	private TextView earnView1;
	private TextView earnView2;
	private TextView earnView3;
	@Override
	public final void onTimer() {
		
	}

	@Override
	public final void initViews() {
		screenId=5604;
		setContentView(R.layout.bxztjls);
		earnView1=(TextView)findViewById(R.id.earnView1);
		earnView2=(TextView)findViewById(R.id.earnView2);
		earnView3=(TextView)findViewById(R.id.earnView3);
		historyList=(ListView)findViewById(R.id.historyList);
		historyList.setAdapter(historyAdapter);
		sendRequestAsync(new Request2("http://data.example/wap/data/stockpool/history.json",924,screenId),true);
		Logger2.logEvent("", 3060);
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
		// Only replies for function 924 are read; others are ignored.
		if(response.getFuncId()==924){
			byte[] data = response.getPendingData();
            if(data != null){
            	historyValue=new StrategyHistoryResultVo();
				try {
					historyValue.decode(new String(data,"utf-8"));
					HashMap<String, String> earns = this.historyValue.getEarns();
					String value1 = earns.get(getString(R.string.resent_oneday_earn));
					String value2 = earns.get(getString(R.string.resent_oneweek_earn));
					String value3 = earns.get(getString(R.string.resent_onemonth_earn));
					// Each value picks its color the same way: a leading "-" gives green, a
					// leading "0.00%" white, anything else -294529. For example "-1.2%" is green
					// and "3.4%" takes -294529.
					if(value1.startsWith("-"))
						this.earnView1.setTextColor(0xff00ff00);
					else if(value1.startsWith("0.00%"))
						this.earnView1.setTextColor(0xffffffff);
					else
						this.earnView1.setTextColor(-294529);
					if(value2.startsWith("-"))
						this.earnView2.setTextColor(0xff00ff00);
					else if(value2.startsWith("0.00%"))
						this.earnView2.setTextColor(0xffffffff);
					else
						this.earnView2.setTextColor(-294529);
					if(value3.startsWith("-"))
						this.earnView3.setTextColor(0xff00ff00);
					else if(value3.startsWith("0.00%"))
						this.earnView3.setTextColor(0xffffffff);
					else
						this.earnView3.setTextColor(-294529);
					this.earnView1.setText(value1);
					this.earnView2.setText(value2);
					this.earnView3.setText(value3);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
            }
		}
	}

	@Override
	public final void onMenuItemSelected(int id) {
		
	}

}
