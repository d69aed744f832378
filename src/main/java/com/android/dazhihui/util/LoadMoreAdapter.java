/*
 * Base list adapter that pages data in. The footer view marks a load in progress.
 * onScrollStateChanged asks the hosting screen for more when the list comes to rest at its end,
 * and onDataLoaded appends the result and hides the footer. The Context passed in must be a
 * StockInfoScreen, and subclasses supply getView.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.view.StockInfoScreen;

import java.util.ArrayList;

public abstract class LoadMoreAdapter<T> extends BaseAdapter implements
		AbsListView.OnScrollListener {
	private Context context;
	/**
	 * ListView
	 */
	private ListView listView;
	/**
	 * 加载更多的底部视图
	 */
	private View footerView;
	/**
	 * 是否正在加载中
	 */
	private boolean loading;
	/**
	 * 当前展示的数据
	 */
	private ArrayList<T> items = new ArrayList<T>();
	/**
	 * 触发加载更多的阀值
	 */
	private int threshold;

	public LoadMoreAdapter(ListView listView, Context context) {
		this.context = context;
		this.listView = listView;
		footerView = LayoutInflater.from(context).inflate(
				R.layout.footer_loadingmore, null);
		showFooter(true);
	}

	/**
	 * Showing the footer also sets loading, and the constructor shows it. So no scroll request is
	 * issued until onDataLoaded clears the flag.
	 */
	private void showFooter(boolean show) {
		if (show) {
			loading = true;
			listView.addFooterView(footerView);
		} else {
			listView.removeFooterView(footerView);
		}
	}

	/**
	 * 设置触发加载更多的阀值
	 * 
	 * @param threshold
	 *            触发加载更多的阀值
	 */
	public final void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	/**
	 * 数据加载完成
	 * 
	 * @param list
	 *            数据Vo集合
	 */
	public final void onDataLoaded(ArrayList<T> list) {
		// When no data has ever arrived, the LoadNoNews string is stored as the only item, cast to
		// T. A later non-empty load removes that placeholder before appending.
		loading = false;
		ArrayList<T> items = this.items;
		if (list == null && this.items.size() == 0) {
			items.clear();
			items.add((T) context.getString(R.string.LoadNoNews));
		} else {
			if (items.size() > 0
					&& items.get(0).equals(
							context.getString(R.string.LoadNoNews))) {
				items.remove(0);
			}
			if (list != null) {
				for (T item : list) {
					items.add(item);
				}
			}
		}

		showFooter(false);
		notifyDataSetChanged();
	}

	public final int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://滑动停止  
			int t = threshold;
			int lastVisiblePosition = listView.getFirstVisiblePosition()
					+ listView.getChildCount();
			int count = getCount();
			// threshold defaults to 0, so nothing loads until setThreshold is called. Example: a
			// first visible position of 10 plus 8 children reaches a count of 18; with a threshold
			// of 50, the footer is shown and requestStockInfo is called.
			if (lastVisiblePosition >= count && !loading && count < t) {
				showFooter(true);
				((StockInfoScreen) (WindowsManager) context).requestStockInfo();
			}
			break;
		}
	}
}
