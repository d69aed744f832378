/*
 * Builds a dark title bar in code: a tappable area holding an icon and a one-line title, followed
 * by two buttons that share one click listener. The constructor keeps the hosting context as
 * screen only when it is a WindowsManager, so screen stays null under any other context. setStyle
 * only stores mode, which the listeners can read later. setTitle, setIcon and getTitle act
 * directly on the two child views, so they work at any time after construction.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.melnero.ydzq.R;

/**
 * Title bar of the self-selected and fund-flow screens: an icon and the title, which report a tap
 * to the screen as count 3 (its title menu), then a search and a refresh button. The mode set by
 * setStyle tells TitleButtonClickListener what the buttons do.
 */
public class TitleView extends LinearLayout {
    WindowsManager screen;
    int mode;
    private final ImageView iconView;
    private final TextView titleText;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof WindowsManager) {
            this.screen = (WindowsManager) context;
        }
        setGravity(Gravity.CENTER_VERTICAL);
        // The bar is never shorter than the title_height dimension, even when its children are
        // smaller.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.title_height));
        // Opaque dark grey, because the alpha byte is FF.
        setBackgroundColor(0xFF1C1C1C);
        LinearLayout titleArea = new LinearLayout(context);
        titleArea.setGravity(Gravity.CENTER);
        titleArea.setOnClickListener(new TitleBackClickListener(this));
        this.iconView = new ImageView(context);
        titleArea.addView(this.iconView);
        this.titleText = new TextView(context);
        // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
        this.titleText.setTextColor(-1);
        this.titleText.setTextSize(18);
        this.titleText.setSingleLine(true);
        titleArea.addView(this.titleText);
        // A width of 0 with weight 1 gives the title area all the width the buttons leave, so the
        // buttons sit at the right end.
        addView(titleArea, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // One listener instance serves both buttons, so the id that addButton sets on each button
        // is what tells them apart.
        OnClickListener listener = new TitleButtonClickListener(this);
        addButton(R.id.title_view_refresh, "搜索", listener);
        addButton(R.id.title_view_trade, "刷新", listener);
    }

    private void addButton(int id, String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public final void setStyle(int mode) {
        this.mode = mode;
    }

    public final void setTitle(String title) {
        this.titleText.setText(title);
    }

    public final void setIcon(Bitmap icon) {
        this.iconView.setImageBitmap(icon);
    }

    public final String getTitle() {
        // Before any setTitle this returns the TextView's initial text, an empty string.
        return this.titleText.getText().toString();
    }
}
