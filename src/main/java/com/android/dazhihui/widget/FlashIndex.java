/*
 * Shows one row of index quotes: title, value, change, an extra amount and rate, each with its own
 * color. The rows live in the shared AppGlobals.gridText and gridValue arrays. allocData sizes
 * them, and setItem formats raw integers into one row. Each FlashIndex shows the row picked by
 * setId whenever updateViews runs. allocData must run before setItem, which writes into the arrays
 * directly.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.NumberFormatter;
import com.melnero.ydzq.R;

/**
 * 文件描述：显示一条指数行情数据
 */
public class FlashIndex extends LinearLayout {
	private String title;
	private int digits;
	private int value;
	private int base;
	private int extra;
	private TextView titleView;
	private TextView valueView;
	private TextView changeView;
	private TextView rateView;
	private TextView extraView;
	/**
	 * currentIndex picks the row of the shared AppGlobals grid. lastIndex records the row last
	 * shown by updateViews.
	 */
	private int currentIndex = 0;
	private int lastIndex = -1;

	public FlashIndex(Context context) {
		this(context, null);
	}

	public FlashIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a WindowsManager, since the layout is inflated through it.
		LinearLayout layout = (LinearLayout) ((WindowsManager) context).inflateLayout(2130903089);
		addView(layout);
		titleView = (TextView) layout.findViewById(R.id.title_text);
		valueView = (TextView) layout.findViewById(R.id.data);
		changeView = (TextView) layout.findViewById(R.id.extent);
		rateView = (TextView) layout.findViewById(R.id.amplitude);
		extraView = (TextView) layout.findViewById(R.id.volume);
		titleView.setTextSize(AppGlobals.nameFontSize / AppGlobals.density);
		valueView.setTextSize(AppGlobals.nameFontSize / AppGlobals.density);
		changeView.setTextSize(AppGlobals.nameFontSize / AppGlobals.density);
		extraView.setTextSize(AppGlobals.nameFontSize / AppGlobals.density);
		rateView.setTextSize(AppGlobals.nameFontSize / AppGlobals.density);
		// currentIndex is still 0 here, so a new view shows the first row until setId and
		// updateViews pick another.
		if (AppGlobals.gridText != null && AppGlobals.gridText.length > 0) {
			titleView.setText(AppGlobals.gridText[currentIndex][0]);
			valueView.setText(AppGlobals.gridText[currentIndex][1]);
			valueView.setTextColor(AppGlobals.gridValue[currentIndex][1]);
			changeView.setText(AppGlobals.gridText[currentIndex][2]);
			changeView.setTextColor(AppGlobals.gridValue[currentIndex][2]);
			extraView.setText(AppGlobals.gridText[currentIndex][3]);
			extraView.setTextColor(AppGlobals.gridValue[currentIndex][3]);
			rateView.setText(AppGlobals.gridText[currentIndex][4]);
			rateView.setTextColor(AppGlobals.gridValue[currentIndex][4]);
		}
	}

	public static int getDataCount() {
		// Stays 0 until allocData has run.
		return AppGlobals.gridText == null ? 0 : AppGlobals.gridText.length;
	}

	public static void allocData(int count) {
		// Columns 0 to 4 hold title, value, change, extra amount and rate, and gridValue holds
		// their colors. Calling this again replaces every row.
		AppGlobals.gridText = new String[count][5];
		AppGlobals.gridValue = new int[count][5];
	}

	/**
	 * value and base are fixed-point integers with digits decimal places. A value of 0 means no
	 * quote: base is cleared, and the value, change and rate show "-".
	 */
	public final void setItem(String title, int digits, int value, int base, int extra, int index) {
		this.title = title;
		this.digits = digits;
		this.value = value;
		this.base = base;
		if (this.value == 0)
			this.base = 0;
		this.extra = extra;
		AppGlobals.gridText[index][0] = this.title;
		AppGlobals.gridValue[index][0] = -256;
		if (this.value != 0) {
			// The value text drops its last digits characters. Example: value 325678 with 2 digits
			// shows 3256.
			AppGlobals.gridText[index][1] = String.valueOf(this.value);
			AppGlobals.gridText[index][1] = AppGlobals.gridText[index][1].substring(0,
					AppGlobals.gridText[index][1].length() - this.digits);
			// Value, change and rate share one color, chosen by NumberFormatter.upDownColor from
			// value against base.
			AppGlobals.gridValue[index][1] = NumberFormatter.upDownColor(this.value, this.base);
			AppGlobals.gridText[index][2] = String.valueOf(this.value - this.base);
			AppGlobals.gridText[index][2] = NumberFormatter.formatPrice(this.value - this.base, this.digits);
			AppGlobals.gridValue[index][2] = AppGlobals.gridValue[index][1];
			AppGlobals.gridText[index][4] = NumberFormatter.formatChangePercent(this.value, this.base);
			AppGlobals.gridValue[index][4] = AppGlobals.gridValue[index][1];
		} else {
			AppGlobals.gridText[index][1] = "-";
			AppGlobals.gridText[index][2] = "-";
			AppGlobals.gridValue[index][1] = -16711681;
			AppGlobals.gridValue[index][2] = AppGlobals.gridValue[index][1];
			AppGlobals.gridText[index][4] = "-";
			AppGlobals.gridValue[index][4] = AppGlobals.gridValue[index][1];
		}
		if (this.extra == 0) {
			AppGlobals.gridText[index][3] = "-";
			AppGlobals.gridValue[index][3] = -16711681;
		} else {
			// Four or fewer characters get "0." in front, and longer ones lose their last four.
			// Example: 1234 gives "0.1234亿" and 56789 gives "5亿".
			AppGlobals.gridText[index][3] = String.valueOf(this.extra);
			AppGlobals.gridValue[index][3] = -16711681;
			if (AppGlobals.gridText[index][3].length() <= 4) {
				StringBuffer baseValue = new StringBuffer();
				baseValue.append("0.").append(AppGlobals.gridText[index][3]);
				AppGlobals.gridText[index][3] = baseValue.toString();
			} else {
				AppGlobals.gridText[index][3] = AppGlobals.gridText[index][3]
						.substring(0, AppGlobals.gridText[index][3].length() - 4);
			}
			if (!AppGlobals.gridText[index][3].equals("-"))
				AppGlobals.gridText[index][3] = (new StringBuilder())
						.append(AppGlobals.gridText[index][3]).append("亿").toString();
		}
	}

	/**
	 * The views are refreshed from the current row on every call, so new data in the same row is
	 * drawn too.
	 */
	public final void updateViews() {
		if (AppGlobals.gridText != null) {
			// An index past the allocated rows leaves the views as they are.
			if (currentIndex >= AppGlobals.gridText.length)
				return;
			titleView.setText(AppGlobals.gridText[currentIndex][0]);
			valueView.setText(AppGlobals.gridText[currentIndex][1]);
			valueView.setTextColor(AppGlobals.gridValue[currentIndex][1]);
			changeView.setText(AppGlobals.gridText[currentIndex][2]);
			changeView.setTextColor(AppGlobals.gridValue[currentIndex][2]);
			extraView.setText(AppGlobals.gridText[currentIndex][3]);
			extraView.setTextColor(AppGlobals.gridValue[currentIndex][3]);
			rateView.setText(AppGlobals.gridText[currentIndex][4]);
			rateView.setTextColor(AppGlobals.gridValue[currentIndex][4]);
			lastIndex = currentIndex;
			postInvalidate();
		}
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The inflated layout is the only child and fills the whole view.
		View childView = getChildAt(0);
		if (childView.getVisibility() != 8)
			childView.layout(0, 0, getWidth(), getHeight());
	}

	// 这里的 id 用作当前显示的数据行下标
	@Override
	public void setId(int id) {
		// super.setId is not called, so the view's own id stays unchanged.
		currentIndex = id;
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The child is measured with this view's own specs. An exception from either measure is
		// caught and ignored.
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			View childView = getChildAt(0);
			childView.measure(widthMeasureSpec, heightMeasureSpec);
		} catch (Exception e) {
		}
	}
}
