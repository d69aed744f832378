/*
 * Loads one JSON feed of stock-pool forecasts and lists it. initViews wires the list, its click
 * listener and a handler, then sends the request. handleData rebuilds columnNames and stockItems,
 * which the adapter reads directly, and then asks the handler to reset the pull-down. The reply
 * path and the error path both post message 0, so the pull-down leaves its loading state whether
 * the request succeeds or fails.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.view.Menu;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.widget.PullDownView;
import com.melnero.ydzq.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 盈利预期 of the 深度研究 menu: the stocks of the stock pool feed ylyq.json (requested as 921), in
 * the form of history.json, [{"header":{"columns":[{"key","keyName"}..]},"data":[{..}..]}]. A row
 * of stockItems maps each column's position to the row's value under that column's key; the
 * columns start with the name and the code, and a tap opens that code's minute screen.
 */
public class ProfitExpectedScreen extends WindowsManager {
	/**
	 * Each map goes from column position to text, with one entry per column of the reply the row
	 * came from.
	 */
	ArrayList<HashMap<Integer, String>> stockItems = new ArrayList<HashMap<Integer, String>>();
	/**
	 * Starts empty so the adapter's column loop does nothing before the first reply.
	 */
	String[] columnNames = new String[0];
	PullDownView pullDown;
	private BaseAdapter itemAdapter;
	private Handler handler;

	@Override
	public final void initViews() {
		this.screenId = 5621;
		setContentView(R.layout.profit_expected_screen);
		this.pullDown = (PullDownView) findViewById(R.id.profit_pull_down);
		ListView listView = (ListView) findViewById(R.id.profit_list);
		this.itemAdapter = new ProfitExpectedAdapter(this);
		listView.setAdapter(this.itemAdapter);
		listView.setOnItemClickListener(new ProfitExpectedItemClickListener(this));
		// Created before the request goes out, since both handleData and handleException post to
		// it.
		this.handler = new ProfitExpectedHandler(this);
		sendRequestAsync(new Request2("http://data.example/wap/data/stockpool/ylyq.json", 921, this.screenId), true);
	}

	@Override
	public final void handleData(Response response) {
		if (response.getFuncId() == 921) {
			try {
				JSONObject feed = new JSONArray(new String(response.getPendingData(), "utf-8")).getJSONObject(0);
				JSONArray columns = feed.getJSONObject("header").getJSONArray("columns");
				String[] keys = new String[columns.length()];
				this.columnNames = new String[columns.length()];
				// keys and columnNames are filled in the same order, so position i names the key
				// used for value i. Example: columns
				// [{"key":"a","keyName":"甲"},{"key":"b","keyName":"乙"}] and the item {"a":"x"}
				// give the row {0:"x", 1:""}, because optString returns "" for a missing key.
				for (int i = 0; i < keys.length; i++) {
					keys[i] = columns.getJSONObject(i).optString("key");
					this.columnNames[i] = columns.getJSONObject(i).optString("keyName");
				}
				JSONArray data = feed.getJSONArray("data");
				// Cleared just before the rows are rebuilt, so a reply that fails to parse earlier
				// keeps the old rows.
				this.stockItems.clear();
				for (int i = 0; i < data.length(); i++) {
					HashMap<Integer, String> row = new HashMap<Integer, String>();
					for (int j = 0; j < keys.length; j++) {
						row.put(j, data.getJSONObject(i).optString(keys[j]));
					}
					this.stockItems.add(row);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This sits outside the try, so the list redraws even after a parse failure.
			this.itemAdapter.notifyDataSetChanged();
			// The pull-down view goes back to its idle layout.
			this.handler.sendEmptyMessage(0);
		}
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void handleException(Exception e) {
		this.handler.sendEmptyMessage(0);
	}

	@Override
	public final void releaseResources() {
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	@Override
	public final void onMenuItemSelected(int id) {
	}
}
