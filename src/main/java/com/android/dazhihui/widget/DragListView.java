/*
 * Lets the user reorder rows of a StockAddMineAdapter list by dragging a row's drag handle. When a
 * touch lands on a handle, onInterceptTouchEvent copies the row into a bitmap that floats in its
 * own window and puts an empty placeholder row in the row's place. onTouchEvent then moves the
 * image and the placeholder with the finger, and on release or cancel inserts the saved row where
 * the placeholder stands. setAdapter must run before any touch, since the touch code uses the
 * adapter directly.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.dazhihui.view.StockAddMineAdapter;
import com.melnero.ydzq.R;

/**
 * 文件描述：可以拖动排序的列表
 */
public class DragListView extends ListView {
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private int dragPos;
	private int fromPos;
	private int toPos;
	private int dragOffsetY;
	private int dargImageTop;
	private String[] dragItem = null;
	private ImageView dragView;
	private StockAddMineAdapter dragAdapter;
	private ViewGroup itemLayout;
	// 拖动时手指在列表内的纵坐标，0 表示未在拖动
	private int upScrollBounce;
	private Context context;
	// 拖动过程中占位用的空行
	private String[] item = {"", ""};
	public DragListView(Context context,
						AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Does nothing when no image is floating, so it can safely run at the start of every drag;
	 * otherwise it removes the window and gives the source row a resource color again.
	 */
	private void removeDragImage() {
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
			itemLayout.setBackgroundColor(context.getResources().getColor(2131165187));
		}
	}

	/**
	 * During a drag upScrollBounce holds the finger's y within the list. When it is negative
	 * (above the list), each redraw moves the first visible row 3 pixels down; when it is at or
	 * past the height, 3 pixels up. This scrolls the list toward the finger.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (upScrollBounce == 0)
			return;
		if (upScrollBounce != 0 && upScrollBounce <= 0) {
			setSelectionFromTop(getFirstVisiblePosition(), getChildAt(0).getTop() + 3);
		} else if (upScrollBounce >= getHeight()) {
			setSelectionFromTop(getFirstVisiblePosition(), getChildAt(0).getTop() - 3);
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		boolean intercepted = false;
		if (action == 0) {
			dragPos = pointToPosition(x, y);
			if (dragPos == -1)
				intercepted = super.onInterceptTouchEvent(event);
			else {
				fromPos = dragPos;
				toPos = dragPos;
				dragItem = dragAdapter.getItemPair(dragPos);
				// getChildAt counts only the rows on screen. Example: for position 12 with row 10
				// first on screen, this picks child 2.
				itemLayout = (ViewGroup) getChildAt(dragPos
						- getFirstVisiblePosition());
				// dragOffsetY is the finger's depth inside the row. dargImageTop is the list's top
				// on screen, found as raw y minus local y.
				dragOffsetY = y - itemLayout.getTop();
				dargImageTop = (int) (event.getRawY() - y);
				View view = itemLayout.findViewById(R.id.drag_handle);
				// A row without a handle, or a touch outside the handle's horizontal span, returns
				// before the adapter or the window is changed.
				if (view == null || x <= view.getLeft()
						|| x >= view.getRight())
					return false;
				itemLayout.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap.createBitmap(itemLayout.getDrawingCache());
				dragAdapter.removeItem(dragItem);
				dragAdapter.insertItem(item, dragPos);
				removeDragImage();
				windowParams = new WindowManager.LayoutParams();
				windowParams.gravity = 48;
				windowParams.x = 0;
				windowParams.y = y - dragOffsetY + dargImageTop;
				windowParams.width = -2;
				windowParams.height = -2;
				windowParams.flags = 408;
				windowParams.format = -3;
				windowParams.windowAnimations = 0;
				ImageView imageView = new ImageView(getContext());
				imageView.setImageBitmap(bitmap);
				windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
				windowManager.addView(imageView, windowParams);
				dragView = imageView;
				intercepted = true;
			}
		}
		return intercepted;

	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;
		int action = event.getAction();
		if (dragView != null && dragPos != -1) {
			switch (action) {
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					removeDragImage();
					// The placeholder sits at toPos, so it is swapped for the saved row there.
					// Resetting upScrollBounce then stops the edge scrolling in onDraw.
					int dropPos = toPos;
					String[] dragItem2 = dragAdapter.getItemPair(dropPos);
					dragAdapter.removeItem(dragItem2);
					dragAdapter.insertItem(dragItem, dropPos);
					upScrollBounce = 0;
					itemLayout.destroyDrawingCache();
					break;
				case MotionEvent.ACTION_MOVE:
					int y = (int) event.getY();
					// onDraw gets the unclamped y, because it scrolls only when the finger is
					// outside the list. The clamped y finds the row under the finger.
					upScrollBounce = y;
					int rawY = (int) event.getRawY();
					int clampedY = y;
					if (y < 0)
						clampedY = 0;
					else if (y > getHeight())
						clampedY = getHeight();
					postInvalidate();
					if (dragView != null) {
						windowParams.alpha = 0.8F;
						windowParams.y = rawY - dragOffsetY;
						windowManager.updateViewLayout(dragView, windowParams);
					}
					// A result of -1 (no row at that point) leaves the placeholder where it is.
					int position = pointToPosition(0, clampedY);

					if (position != -1) {
						toPos = position;
						// Moving down, the rows after fromPos up to the target move up by one and
						// the placeholder takes the target's place. From 2 to 3, row 3 becomes
						// row 2. fromPos follows the placeholder each step.
						if (toPos > fromPos) {
							int from = fromPos;
							int to = toPos;
							dragAdapter.removeItem(dragAdapter.getItemPair(from));
							dragAdapter.insertItem(item, to);
							fromPos = toPos;
						} else if (toPos < fromPos) {
							int from = fromPos;
							int to = toPos;
							dragAdapter.removeItem(dragAdapter
									.getItemPair(from));
							dragAdapter.insertItem(item, to);
							fromPos = toPos;
						}
					}
					break;
			}
		} else {
			handled = super.onTouchEvent(event);
		}
		return handled;
	}
	/**
	 * getAdapter must return a StockAddMineAdapter, or the cast throws.
	 */
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		dragAdapter = (StockAddMineAdapter) getAdapter();
	}
}
