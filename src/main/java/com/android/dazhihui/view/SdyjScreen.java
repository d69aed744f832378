/*
 * Shows one of two lists chosen by the viewType extra. 9063 builds a grouped list (screen 926)
 * whose rows are each group title followed by its children. Any other value builds a flat badge
 * list (screen 925) scrolled to the "type" extra. In grouped mode SdyjItemClickListener gets the
 * row clicks, and toChildIndex converts a flat row position back into a running child index using
 * subItems.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.BadgeListAdapter;
import com.android.dazhihui.adapter.TableRowInfo;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.widget.CustomTitle;

import java.util.ArrayList;
import java.util.List;

public class SdyjScreen extends WindowsManager {
	private CustomTitle titleBar;
	private ListView listView;
	private List<String> allEntries;
	private List<String> groupTitles;
	private List<TableRowInfo> itemList;
	private BadgeListAdapter badgeAdapter;
	/**
	 * Only set in grouped mode; it holds one child array per group title.
	 */
	String[][] subItems;
	private SdyjDisabledAdapter expandAdapter;
	private SdyjItemClickListener itemClickListener;
	private int typeIndex;

	// 将列表位置（含分组标题行）换算为子项序号
	static int toChildIndex(SdyjScreen screen, int position) {
		int index = 0;
		if (position > 0 && position <= screen.subItems[0].length) {
			index = position - 1;
		} else if (position > screen.subItems[0].length
				&& position <= screen.subItems[0].length + screen.subItems[1].length + 1) {
			index = position - 2;
		} else if (position > screen.subItems[0].length + screen.subItems[1].length + 1
				&& position <= screen.subItems[0].length + screen.subItems[1].length
						+ screen.subItems[2].length + 2) {
			index = position - 3;
		} else if (position > screen.subItems[0].length + screen.subItems[1].length
				+ screen.subItems[2].length + 2
				&& position <= screen.subItems[0].length + screen.subItems[1].length
						+ screen.subItems[2].length + screen.subItems[3].length + 3) {
			index = position - 4;
		}
		return index;
	}

	@Override
	public final void initViews() {
		Bundle bundle = getIntent().getExtras();
		int viewType = bundle.getInt("viewType");
		if (viewType == 9063) {
			screenId = 926;
		} else {
			screenId = 925;
			// typeIndex is only read in the flat mode.
			typeIndex = bundle.getInt("type");
		}

		if (viewType == 9063) {
			setContentView(R.layout.sdyj_list_screen_group);
		} else {
			setContentView(R.layout.sdyj_list_screen);
		}

		if (viewType == 9063) {
			titleBar = (CustomTitle) findViewById(R.id.theTopTitleLayout2_option3);
			listView = (ListView) findViewById(R.id.lv_sdyj_list);
		} else {
			titleBar = (CustomTitle) findViewById(R.id.theTopTitleLayout3);
			listView = (ListView) findViewById(R.id.lv_sdyj_list);
		}

		if (viewType == 9063) {
			titleBar.setTitle(getResources().getString(R.string.free_xxpl));
			String[] parentItems = getResources().getStringArray(
					R.array.sdyj_parent_items);

			groupTitles = new ArrayList<String>();
			allEntries = new ArrayList<String>();
			// The loop below reads subItems[i] for every parent title, but only four child arrays
			// are filled, so the parent and child arrays must line up one to one.
			subItems = new String[parentItems.length][];
			subItems[0] = getResources().getStringArray(
					R.array.sdyj_child_items_one);
			subItems[1] = getResources().getStringArray(
					R.array.sdyj_child_items_two);
			subItems[2] = getResources().getStringArray(
					R.array.sdyj_child_items_three);
			subItems[3] = getResources().getStringArray(
					R.array.sdyj_child_items_four);
			// Builds the flat row order that toChildIndex assumes: each title followed directly by
			// all of its children.
			for (int i = 0; i < parentItems.length; i++) {
				groupTitles.add(parentItems[i]);
				allEntries.add(parentItems[i]);
				for (int j = 0; j < subItems[i].length; j++) {
					allEntries.add(subItems[i][j]);
				}
			}
			expandAdapter = new SdyjDisabledAdapter(this, this, allEntries,
					groupTitles);
			listView.setAdapter(expandAdapter);
			itemClickListener = new SdyjItemClickListener(this);
			listView.setOnItemClickListener(itemClickListener);
		} else {
			String[] titles = getResources()
					.getStringArray(R.array.sdyj_titles);
			titleBar.setTitle(getResources().getString(R.string.sdyj_option));
			itemList = new ArrayList<TableRowInfo>();
			for (int i = 0; i < titles.length; i++) {
				TableRowInfo item = new TableRowInfo();
				item.setTitle(titles[i]);
				// Row i of MenuResources.iconPairs gives the colour and size for title i, so it
				// needs at least as many rows as there are titles.
				item.setTextColor(MenuResources.iconPairs[i][0]);
				item.setTextSize(MenuResources.iconPairs[i][1]);
				itemList.add(item);
			}
			badgeAdapter = new BadgeListAdapter(this, itemList);
			listView.setAdapter(badgeAdapter);
			// Scrolls only when typeIndex points inside the list; larger values leave the list at
			// the top.
			if (typeIndex < badgeAdapter.getCount()) {
				listView.setSelection(typeIndex);
			}
		}
	}

	@Override
	public final void onMenuItemSelected(int viewType) {

	}

	@Override
	public final void onTimer() {

	}

	@Override
	public final void buildMenu(Menu menu) {

	}

	@Override
	public final void releaseResources() {

	}

	@Override
	public final void handleException(Exception e) {

	}

	@Override
	public final void handleData(Response response) {

	}

}
