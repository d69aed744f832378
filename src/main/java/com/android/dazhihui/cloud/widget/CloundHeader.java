/*
 * Title bar that inflates a layout holding a left button, a right button with a count badge and a
 * title, then fills itself with that layout. Both buttons send clicks to onClick, which forwards
 * them to the one listener given to setClickListeners, passing 0 for the left button and 1 for the
 * right. With no listener set, clicks do nothing. Every constructor calls initViews, so the child
 * views exist before any setter runs.
 */
package com.android.dazhihui.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnero.ydzq.R;

public class CloundHeader extends LinearLayout implements View.OnClickListener {
    // view
    private Context context;
    private RelativeLayout container;
    private Button leftButton;
    private RelativeLayout rightLayout;
    private Button rightButton;
    private TextView badgeText;
    private TextView titleText;

    // event
    private OnValueChangedListener leftListener;
    private OnValueChangedListener rightListener;

    public CloundHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CloundHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CloundHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }


    private void initViews() {
        // Inflated with no parent, so its layout params come from the addView call below, which
        // stretches it to fill this header.
        container = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.com_ui_cloud_header, null);
        leftButton = (Button) container.findViewById(R.id.header_left_btn);
        rightLayout = (RelativeLayout) container.findViewById(R.id.header_right_layout);
        rightButton = (Button) container.findViewById(R.id.header_right_btn);
        badgeText = (TextView) container.findViewById(R.id.header_right_badge);
        titleText = (TextView) container.findViewById(R.id.header_title);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(container, params);
    }

    /**
     * 显示左右button
     */
    public final void showButtons() {
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * 显示数目，为0时隐藏
     */
    public final void setBadgeCount(int i) {
        // Zero hides the badge but keeps its space (INVISIBLE); any other value, negatives
        // included, is shown as text.
        if (i == 0) {
            badgeText.setVisibility(View.INVISIBLE);
        } else {
            badgeText.setText(String.valueOf(i));
            badgeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置按钮点击事件
     */
    public final void setClickListeners(OnValueChangedListener listener) {
        // Both fields hold the same listener, which tells the two buttons apart by the 0 or 1
        // argument passed from onClick.
        leftListener = listener;
        rightListener = listener;
    }

    public final void setTitle(String str) {
        // Concatenating with an empty string turns a null argument into the text "null" instead of
        // failing; setLeftText and setRightText do the same.
        titleText.setText("" + str);
    }

    /**
     * INVISIBLE rather than GONE, so the button keeps its space in the layout; showButtons makes
     * both buttons visible again.
     */
    public final void hideLeftButton() {
        leftButton.setVisibility(View.INVISIBLE);
    }

    public final void setLeftText(String str) {
        leftButton.setText("" + str);
    }

    public final void hideRightButton() {
        rightButton.setVisibility(View.INVISIBLE);
    }

    public final void setRightText(String str) {
        rightButton.setText("" + str);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; only the left and right buttons register this class
        // as their click listener.
        switch (view.getId()) {
            case R.id.header_left_btn: {
                if (leftListener != null) {
                    leftListener.onValueChanged(0);
                }
                break;
            }
            case R.id.header_right_btn: {
                if (rightListener != null) {
                    rightListener.onValueChanged(1);
                }
                break;
            }
            default:
                break;
        }
    }
}
