/*
 * Two-button tool strip in which each button's view id doubles as its action code. showButton maps
 * a code to an icon and sets the button's id and visibility, and one TaskBarClickListener, given
 * this bar, handles both buttons. setSelectedIndex drives the first button and setMode the second,
 * and the mode is also stored for getMode. getBarWidth reports how far right the visible buttons
 * reach.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnero.ydzq.R;

/**
 * Tool strip above the bottom buttons. It holds two image buttons whose view id is the action
 * TaskBarClickListener runs: 3 adds the stock to the self-selected list, 4 removes it, 5
 * refreshes, 13 opens the column settings and 14 the warnings. The selected index fills the first
 * button and the mode the second; -1 (View.NO_ID) hides a button.
 */
public class TaskBar extends LinearLayout {
    /**
     * The constructor's context, kept in a package-visible field.
     */
    Context context;
    private final ImageView selectedButton;
    private final ImageView modeButton;
    /**
     * Starts at View.NO_ID, so getMode reports no mode before the first setMode call.
     */
    private int mode = View.NO_ID;

    public TaskBar(Context context) {
        this(context, null);
    }

    public TaskBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setGravity(Gravity.CENTER_VERTICAL);
        OnClickListener listener = new TaskBarClickListener(this, (byte) 0);
        this.selectedButton = new ImageView(context);
        this.modeButton = new ImageView(context);
        for (ImageView button : new ImageView[] {this.selectedButton, this.modeButton}) {
            // Padding is in raw pixels, not scaled by density.
            button.setPadding(12, 6, 12, 6);
            button.setOnClickListener(listener);
            addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Each button starts hidden, with id NO_ID, until a code is set.
            showButton(button, View.NO_ID);
        }
    }

    private static void showButton(ImageView button, int id) {
        int icon;
        switch (id) {
        case 3:
            icon = R.drawable.bottom_toolbar_add;
            break;
        case 4:
            icon = R.drawable.bottom_toolbar_delete;
            break;
        case 5:
            icon = R.drawable.refresh;
            break;
        case 13:
            icon = R.drawable.menu_icon_setting;
            break;
        case 14:
            icon = R.drawable.menu_pre_alert;
            break;
        default:
            icon = 0;
            break;
        }
        // Code 7 gives icon 0, so the id becomes -1 and the button GONE; code 4 gives the delete
        // icon, id 4 and VISIBLE.
        button.setId(icon == 0 ? View.NO_ID : id);
        // Resource 0 leaves the button without an image.
        button.setImageResource(icon);
        button.setVisibility(icon == 0 ? GONE : VISIBLE);
    }

    public final void setSelectedIndex(int index) {
        showButton(this.selectedButton, index);
    }

    public final void setMode(int mode) {
        // The mode is stored as given, even for a code with no icon, so getMode can return a code
        // while the button stays hidden.
        this.mode = mode;
        showButton(this.modeButton, mode);
    }

    public final int getMode() {
        return this.mode;
    }

    /**
     * Width taken by the buttons from the left edge, 0 when none shows.
     */
    public final int getBarWidth() {
        // The mode button is added after the selected one, so when it shows, its right edge is the
        // outer one. getRight reflects the last layout and is 0 before the first layout pass.
        return this.modeButton.getVisibility() == VISIBLE ? this.modeButton.getRight()
                : this.selectedButton.getVisibility() == VISIBLE ? this.selectedButton.getRight() : 0;
    }
}
