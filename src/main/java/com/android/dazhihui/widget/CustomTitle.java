/*
 * Builds a horizontal title bar in code: a back button, a title text that stretches, then five
 * buttons with fixed ids. The type decides which of the five buttons show and what they say,
 * through initTitle, which runs at construction and again whenever setButtonState changes the
 * type. A single CustomTitleClickListener, given this bar, handles every button. Type 13 shows
 * only the action button, with its own label.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnero.ydzq.R;

/**
 * Title bar of a screen: a back button, the title text and the buttons of its type. The type
 * comes from the DZHLayout "type" attribute (0 by default) or setButtonState, and decides both
 * which buttons show and what CustomTitleClickListener does with a tap: 1 login and register, 3
 * refresh, 5 reload and search, 6 contacts and send, 7 edit and add, 9 delete, 16 two actions;
 * any other type one action button, which opens the search screen unless the host handles it.
 * Type 1, the home screen's before login, has no back button.
 */
public class CustomTitle extends LinearLayout {
    /**
     * The context the bar was created with, kept in a package-visible field.
     */
    Context host;
    /**
     * Package-visible; read from the type attribute at construction and changed only by
     * setButtonState.
     */
    int type;
    private final TextView titleText;
    private final Button backButton;
    private final Button[] buttons;

    public CustomTitle(Context context) {
        this(context, null);
    }

    public CustomTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.host = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DZHLayout);
        this.type = a.getInt(R.styleable.DZHLayout_type, 0);
        String title = a.getString(R.styleable.DZHLayout_title);
        a.recycle();
        setGravity(Gravity.CENTER_VERTICAL);
        // Minimum height taken from the title_height dimension; the bar can still grow with its
        // content.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.title_height));
        setBackgroundColor(0xFF1C1C1C);
        OnClickListener listener = new CustomTitleClickListener(this);
        // Added first, so it sits at the left edge.
        this.backButton = newButton(R.id.custom_title_back, "返回", listener);
        this.titleText = new TextView(context);
        this.titleText.setTextColor(-1);
        this.titleText.setTextSize(18);
        this.titleText.setGravity(Gravity.CENTER);
        this.titleText.setSingleLine(true);
        this.titleText.setText(title);
        // Width 0 with weight 1 lets the title take all the space the visible buttons leave, which
        // keeps the buttons at the right.
        addView(this.titleText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // One button per id the listener dispatches on, in their order along the bar.
        int[] ids = {R.id.custom_title_login, R.id.custom_title_register, R.id.custom_title_reload,
                R.id.custom_title_search, R.id.custom_title_action};
        // The array order matches the label arrays in initTitle index by index.
        this.buttons = new Button[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Buttons start with null text; initTitle sets their labels and visibility right
            // after.
            this.buttons[i] = newButton(ids[i], null, listener);
        }
        initTitle();
    }

    private Button newButton(int id, String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * Shows the buttons of the current type with their labels and hides the others.
     */
    public final void initTitle() {
        // Labels in the order login, register, reload, search, action; null hides the button.
        String[] labels;
        // Several types share buttons but give them different text; for example, type 5 shows the
        // reload and search buttons, and type 16 the reload and action buttons. Types with no
        // case, 0 included, fall to default.
        switch (this.type) {
        case 1:
            labels = new String[] {"登录", "注册", null, null, null};
            break;
        case 3:
            labels = new String[] {"刷新", null, null, null, null};
            break;
        case 5:
            labels = new String[] {null, null, "刷新", "搜索", null};
            break;
        case 6:
            labels = new String[] {null, null, "通讯录", "发送", null};
            break;
        case 7:
            labels = new String[] {null, null, null, "添加", "编辑"};
            break;
        case 9:
            labels = new String[] {null, null, null, null, "删除"};
            break;
        case 13:
            labels = new String[] {null, null, null, null, "提交"};
            break;
        case 16:
            labels = new String[] {null, null, "设置", null, "确定"};
            break;
        default:
            labels = new String[] {null, null, null, null, "搜索"};
            break;
        }
        for (int i = 0; i < this.buttons.length; i++) {
            this.buttons[i].setText(labels[i]);
            // GONE rather than INVISIBLE, so a hidden button frees its width for the title.
            this.buttons[i].setVisibility(labels[i] == null ? GONE : VISIBLE);
        }
        this.backButton.setVisibility(this.type == 1 ? GONE : VISIBLE);
    }

    public final void setButtonState(int type) {
        this.type = type;
        // Re-runs initTitle so the labels and visibility follow the new type at once.
        initTitle();
    }

    public final void setTitle(String title) {
        this.titleText.setText(title);
    }

    public final String getTitle() {
        return this.titleText.getText().toString();
    }

    /**
     * The coloured variant of the bar, used by pages opened with the "color" extra.
     */
    public final void applyColorStyle() {
        // Replaces the dark background set in the constructor; the buttons and text stay as they
        // are.
        setBackgroundColor(0xFFB40000);
    }
}
