/*
 * Builds a column title row: on the left, a fixed-width cell holding the adapter's
 * createHeaderView; next to it, an inflated scroll layout with up and down arrows and a container
 * holding one title cell per adapter item. setAdapter rebuilds every child and adds up the column
 * widths. onLayout turns that sum into maxScroll, how much wider the cells are than the visible
 * container. Touches go through a GestureDetector with HListTitleGestureListener, and sortable
 * cells share one HListTitleClickListener.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.dazhihui.adapter.BaseGridAdapter;
import com.android.dazhihui.callback.SelectionListener;
import com.melnero.ydzq.R;

public class HListTitle extends LinearLayout {
	GestureDetector gestureDetector;
	private LayoutInflater inflater;
	LinearLayout titleContainer;

	private View selectedView;
	private int mode;

	private ImageView arrowUp;
	private ImageView arrowDown;
	private int totalWidth;
	private int maxScroll;
	private HListTitleListener dataObserver; 
	HListView listView;
	/**
	 * columnWidths[i] is the fixed width of title cell i; sortable[i] says whether that cell is
	 * clickable.
	 */
	private int[] columnWidths;
	private int headerWidth;
	private boolean[] sortable;
	private HListTitleClickListener clickListener;
	private BaseGridAdapter adapter;

	SelectionListener sortCallback;
	/**
	 * One entry per adapter item, each reset to 2000 by setAdapter.
	 */
	int[] itemStates;

	public HListTitle(Context context) {
		this(context, null);
	}

	public HListTitle(Context context, AttributeSet attrs) {
		// 调用父类构造函数
		super(context, attrs);
		// 水平布局
		setOrientation(LinearLayout.HORIZONTAL);
		// 设置布局
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		setGravity(Gravity.CENTER_VERTICAL);
		setLayoutParams(params);
		// 布局加载器
		this.inflater = LayoutInflater.from(context);

		this.gestureDetector = new GestureDetector(getContext(),
				new HListTitleGestureListener(this));
		this.selectedView = null;
		this.clickListener = new HListTitleClickListener(this);
	}

	/**
	 * 获取标题容器
	 * 
	 * @return 容器
	 */
	public final LinearLayout getContainer() {
		return this.titleContainer;
	}

	/**
	 * 设置箭头状态
	 * 
	 * @param state
	 *            1 只显示向下箭头, 2 显示两个箭头, 3 只显示向上箭头
	 */
	public final void setArrowState(int state) {
		// arrowUp and arrowDown exist only after setAdapter has run with an adapter, so this must
		// be called later.
		switch (state) {
		case 1:
			arrowUp.setVisibility(View.INVISIBLE);
			arrowDown.setVisibility(View.VISIBLE);
			break;
		case 2:
			arrowUp.setVisibility(View.VISIBLE);
			arrowDown.setVisibility(View.VISIBLE);
			break;
		case 3:
			arrowUp.setVisibility(View.VISIBLE);
			arrowDown.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置适配器
	 * 
	 * @param adapter
	 *            适配器
	 */
	public final void setAdapter(BaseGridAdapter adapter) {
		// A null adapter keeps the one set before and rebuilds the views from it; with no adapter
		// at all, only an empty row remains.
		if (adapter != null) {
			dataObserver = new HListTitleListener(this);
			adapter.setListener(dataObserver);
			this.adapter = adapter;
			this.headerWidth = this.adapter.getType();
			this.columnWidths = adapter.getIds();
			this.sortable = adapter.getChecked();
			// Pads a shorter sortable array with false up to the column count: 2 flags for 4
			// columns gives the 2 flags followed by false, false.
			if (this.sortable.length < this.columnWidths.length) {
				boolean[] temp = new boolean[this.columnWidths.length];
				for (int i = 0; i < this.columnWidths.length; i++) {
					if (i >= this.sortable.length) {
						temp[i] = false;
					} else {
						temp[i] = this.sortable[i];
					}
				}
				this.sortable = temp;
			}
		}
		removeAllViews();
		this.totalWidth = 0;
		this.mode = 1000;
		if (this.adapter != null) {

			LinearLayout headerView = new LinearLayout(getContext());
			View oldHeaderView = this.selectedView;
			this.selectedView = this.adapter.createHeaderView();
			headerView.setLayoutParams(new LinearLayout.LayoutParams(
					this.headerWidth, LinearLayout.LayoutParams.MATCH_PARENT));

			headerView.setGravity(Gravity.CENTER);
			headerView.addView(this.selectedView);
			addView(headerView);

			View scrollView = this.inflater.inflate(2130903229, null);
			this.arrowUp = (ImageView) scrollView
					.findViewById(R.id.ScrollArrowUp);
			this.arrowDown = (ImageView) scrollView
					.findViewById(R.id.ScrollArrowDown);
			this.titleContainer = (LinearLayout) scrollView
					.findViewById(R.id.ScrollHeader);

			this.maxScroll = 0;
			// columnWidths must have at least getCount() entries, since each cell takes its width
			// from it.
			this.itemStates = new int[this.adapter.getCount()];
			for (int i = 0; i < this.adapter.getCount(); i++) {
				View newView = this.adapter.getView(i);
				this.itemStates[i] = 2000;
				// Id and tag both carry the column index, so a cell can be identified by its
				// column from the view alone.
				newView.setId(i);
				newView.setTag(Integer.valueOf(i));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						this.columnWidths[i],
						LinearLayout.LayoutParams.MATCH_PARENT);
				newView.setLayoutParams(params);
				titleContainer.addView(newView);
				if (this.sortable[i]) {
					newView.setClickable(true);
					newView.setOnClickListener(this.clickListener);
				}
				// 测量列宽
				ViewGroup.LayoutParams p = newView.getLayoutParams();
				if (p == null) {
					if (i < 0) {
						p = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
					} else {
						p = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
					}
				}
				// The params set above always carry a width, so p is never null here. A positive
				// column width gives an exact spec, and the measured width equals it: widths 120,
				// 100 and 100 add up to a totalWidth of 320.
				int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
						p.width);
				int lpHeight = p.height;
				int childHeightSpec;
				if (lpHeight > 0) {
					childHeightSpec = View.MeasureSpec.makeMeasureSpec(
							lpHeight, View.MeasureSpec.EXACTLY);
				} else {
					childHeightSpec = View.MeasureSpec
							.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				}
				newView.measure(childWidthSpec, childHeightSpec);
				newView.setOnTouchListener(new HListTitleTouchListener(this));
				this.totalWidth += newView.getMeasuredWidth();
			}
			addView(scrollView);
		}
		// 强制计算UI
		requestLayout();
	}

	/**
	 * 设置排序监听器
	 * 
	 * @param callback
	 *            回调函数
	 */
	public final void setSortListener(SelectionListener callback) {
		this.sortCallback = callback;
	}

	/**
	 * 设置列表
	 * 
	 * @param listView
	 *            列表
	 */
	public final void setListView(HListView listView) {
		this.listView = listView;
	}

	public final int getMaxScroll() {
		return maxScroll;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (this.titleContainer != null) {
			// Negative when the columns fit: a totalWidth of 320 in a 480 px container gives -160,
			// and 900 in 480 gives 420.
			this.maxScroll = this.totalWidth
					- this.titleContainer.getMeasuredWidth();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_UP returns false without reaching the detector, so the detector never sees a
		// gesture end. Other actions go to it, and its result is returned.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// 首次按到抬起
			return false;
		default:
			// 加入手势检测
			boolean possibleGestures = this.gestureDetector
					.onTouchEvent(event);
			return possibleGestures;
		}
	}
}
