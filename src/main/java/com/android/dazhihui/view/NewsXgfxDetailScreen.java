/*
 * Shows one issue's detail as a list of key and value rows. initViews builds the views and sends
 * the only request. handleData then turns the reply's "data" object into rows, sets the title from
 * it and tells the adapter to redraw. Each reply rebuilds rows whole, and rows is the only list
 * state the adapter is given through this screen.
 */
package com.android.dazhihui.view;

import android.view.Menu;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.widget.CustomTitle;
import com.melnero.ydzq.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One new share issue from InformationScreen's list. The JSON at the "DETAIL_JSON" URL (requested
 * as 957, in the [{"header":..,"data":{..}}] envelope of the 956 list) is shown field by field:
 * each row holds a key of "data" and its value, and NewsXgfxAdapter2 labels the key through
 * IpoField. The title is the share's name (gpmc).
 */
public class NewsXgfxDetailScreen extends WindowsManager {
	/**
	 * Each entry is {key, value} from the last reply, in the order data.keys() yields them; it is
	 * package-visible rather than private.
	 */
	List<String[]> rows = new ArrayList<String[]>();
	private BaseAdapter rowAdapter;
	private CustomTitle title;

	@Override
	public final void initViews() {
		this.screenId = 6004;
		setContentView(R.layout.xgfx_detail_screen);
		this.title = (CustomTitle) findViewById(R.id.xgfx_detail_title);
		ListView listView = (ListView) findViewById(R.id.xgfx_detail_list);
		this.rowAdapter = new NewsXgfxAdapter2(this);
		listView.setAdapter(this.rowAdapter);
		// The URL comes from the launching intent's "DETAIL_JSON" extra, and the reply comes back
		// to handleData under id 957.
		sendRequestAsync(new Request2(getIntent().getStringExtra("DETAIL_JSON"), 957, this.screenId), true);
	}

	@Override
	public final void handleData(Response response) {
		if (response.getFuncId() == 957) {
			try {
				String content = new String(response.getPendingData(), "UTF-8");
				// One leading character before the array is dropped, as for the 956 list.
				if (!content.startsWith("[")) {
					content = content.substring(1);
				}
				JSONObject data = new JSONArray(content).getJSONObject(0).getJSONObject("data");
				// The clear comes only after the array and its "data" object have parsed, so text
				// that fails to parse keeps the earlier rows.
				this.rows.clear();
				Iterator<?> keys = data.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					// optString gives every value as text, so numbers and nested objects show in
					// their JSON form.
					this.rows.add(new String[] {key, data.optString(key)});
				}
				// A reply without gpmc sets an empty title.
				this.title.setTitle(data.optString("gpmc"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This sits outside the try, so the list redraws even when parsing failed.
			this.rowAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void handleException(Exception e) {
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
