/*
 * Shows news titles and times in a list and opens the link of a tapped item. MainMenuScreen does
 * the fetching: refreshNews asks it for data, and it later passes every reply to onResponse.
 * onResponse decodes a 910 payload as UTF-8 text through DayNewsVo, rebuilds the rows and sets a
 * new adapter. items is shared by onResponse and onItemClick, so a list position indexes it
 * directly.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.DayNewsItem;
import com.android.dazhihui.vo.DayNewsVo;
import com.melnero.ydzq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The news page of MainMenuScreen: a list of the news JSON (reply 910) that MainMenuScreen
 * fetches, title over time. A tap opens the item's page in the browser.
 */
public final class ContentFragment extends Fragment implements AdapterView.OnItemClickListener {
	private ListView listView;
	/**
	 * Starts empty, and each 910 reply replaces it whole, keeping it in the same order as the
	 * adapter's rows.
	 */
	private List<DayNewsItem> items = new ArrayList<DayNewsItem>();

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated layout root is itself the ListView.
		listView = (ListView) inflater.inflate(R.layout.home_news_fragment, container, false);
		listView.setOnItemClickListener(this);
		return listView;
	}

	public final void refreshNews() {
		((MainMenuScreen) getActivity()).requestNewsData();
	}

	/**
	 * MainMenuScreen hands over every reply; only 910 is read. Each reply replaces the list.
	 */
	public final void onResponse(Response response) {
		if (response.getFuncId() != 910) {
			return;
		}
		try {
			DayNewsVo vo = new DayNewsVo();
			vo.decode(new String(response.getPendingData(), "utf-8"));
			items = vo.getNews();
		} catch (Exception e) {
			e.printStackTrace();
			// When decoding fails, the earlier items and adapter stay as they were.
			return;
		}
		List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (DayNewsItem item : items) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("title", item.getTitle());
			row.put("otime", item.getOtime());
			rows.add(row);
		}
		listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
				new String[] { "title", "otime" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes items directly, because the adapter's rows were built from items in the
		// same order.
		Logger2.openUrl((MainMenuScreen) getActivity(), null, items.get(position).getUrl(), null);
	}
}
