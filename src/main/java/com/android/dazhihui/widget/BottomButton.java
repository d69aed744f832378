/*
 * Builds a five-tab bottom bar by inflating a button layout into this view. Each button gets its
 * caption from the tab-title row picked by a style index read from XML attributes, and all five
 * share one click listener built around this view. The layout and measure overrides make the
 * inflated child take this view's full size.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.dazhihui.WindowsManager;
import com.melnero.ydzq.R;

public class BottomButton extends LinearLayout {
    /**
     * Filled in a fixed order (index 0 to 4) that matches the columns of each tabTitles row, so
     * the loop can pair them by index.
     */
    private Button[] buttons;
    Context host;
    private int styleIndex;
    // One row of tab titles per style index
    private String[][] tabTitles = {new String[]{"首页", "排行", "自选", "交易", "更多"}, new String[]{"首页", "排行", "自选", "交易", "更多"}, new String[]{"首页", "排行", "自选", "交易", "更多"}};

    public BottomButton(Context context) {
        this(context, null);
    }

    public BottomButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.DZHLayout);
        // Attribute 0 of the styleable, defaulting to 0; it selects a tabTitles row, so any value
        // other than 0, 1 or 2 makes initButtons throw ArrayIndexOutOfBoundsException.
        this.styleIndex = obtainStyledAttributes.getInt(0, 0);
        obtainStyledAttributes.recycle();
        // Precondition: the context must be a WindowsManager, or construction fails with
        // ClassCastException.
        this.host = (WindowsManager) context;
        initButtons();
    }

    private void initButtons() {
        this.buttons = new Button[5];
        View linearLayout = (LinearLayout) inflate(this.host, 2130903058, null);
        addView(linearLayout);
        this.buttons[0] = (Button) linearLayout.findViewById(R.id.bottom_mainpage);
        this.buttons[1] = (Button) linearLayout.findViewById(R.id.bottom_quotation);
        this.buttons[2] = (Button) linearLayout.findViewById(R.id.bottom_stockmarket);
        this.buttons[3] = (Button) linearLayout.findViewById(R.id.bottom_tradingroom);
        this.buttons[4] = (Button) linearLayout.findViewById(R.id.bottom_more);
        // One listener instance serves all five buttons; it receives this view rather than a
        // single button.
        OnClickListener bottomButtonClickListener = new BottomButtonClickListener(this);
        for (int i = 0; i < this.buttons.length; i++) {
            // All three tabTitles rows are identical, so every style index currently yields the
            // same five captions.
            this.buttons[i].setText(this.tabTitles[this.styleIndex][i]);
            this.buttons[i].setTextColor(-1);
            this.buttons[i].setOnClickListener(bottomButtonClickListener);
        }
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        View childAt = getChildAt(0);
        // A GONE child is not positioned; otherwise it fills the bar from its top-left corner to
        // this view's current width and height.
        if (childAt.getVisibility() != GONE) {
            childAt.layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Passes this view's own measure specs straight to the inflated child after the normal
        // measure pass.
        getChildAt(0).measure(i, i2);
    }
}
