/*
 * Builds a checklist screen with one check box per name in the usualmenu string array, ticking
 * each box whose index appears in AppGlobals.shortcutMenuIndexes. Every box reports check changes
 * to one shared ShortCutCheckListener, and the confirm button hands off to
 * ShortCutConfirmListener. collectSelected turns the current ticks into a packed index array in
 * selectedIndexes. onCreateDialog builds the alert shown when the selection count is wrong. Back
 * removes the screen from AppGlobals.windowStack and finishes it.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;

public class ShortCutSettingScreen extends WindowsManager {
    /**
     * Written only by collectSelected; only the first n entries, where n is its return value, hold
     * selections, and the rest stay zero.
     */
    byte[] selectedIndexes = null;
    private String[] menuNames = null;
    private CheckBox[] checkBoxes = null;

    @Override
    public final void initViews() {
        setContentView((int) R.layout.shortcutsetting);
        this.menuNames = getResources().getStringArray(R.array.usualmenu);
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(getString(R.string.shortcutmenutitle));
        textView.setTextColor(-1);
        textView.setTextSize(((float) AppGlobals.baseFontSize) / AppGlobals.density);
        textView.setId(1);
        ScrollView scrollView = (ScrollView) findViewById(R.id.menuscrollview);
        LinearLayout linearLayout = new LinearLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        scrollView.removeAllViews();
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(1);
        scrollView.addView(linearLayout);
        // A single listener instance is attached to every box, so it must tell boxes apart by the
        // view it receives.
        ShortCutCheckListener checkedListener = new ShortCutCheckListener(this, (byte) 0);
        this.checkBoxes = new CheckBox[this.menuNames.length];
        int i2 = 0;
        while (true) {
            if (i2 >= this.menuNames.length) {
                break;
            }
            this.checkBoxes[i2] = new CheckBox(this);
            this.checkBoxes[i2].setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            // The entry "深度研究" is drawn in opaque red (-65536 is 0xFFFF0000); every other entry is
            // opaque white (-1).
            if (this.menuNames[i2].equals("深度研究")) {
                this.checkBoxes[i2].setTextColor(-65536);
            } else {
                this.checkBoxes[i2].setTextColor(-1);
            }
            this.checkBoxes[i2].setText(this.menuNames[i2]);
            this.checkBoxes[i2].setChecked(false);
            // Ids start at 1, so the box for menu index i has id i+1.
            this.checkBoxes[i2].setId(i2 + 1);
            // Pre-check the entries that are already in the shortcut menu
            int i3 = 0;
            // Linear scan that stops at the first match; an index missing from shortcutMenuIndexes
            // leaves the box unticked, and duplicate indexes have no extra effect.
            while (true) {
                if (i3 >= AppGlobals.shortcutMenuIndexes.length) {
                    break;
                } else if (i2 == AppGlobals.shortcutMenuIndexes[i3]) {
                    this.checkBoxes[i2].setChecked(true);
                    break;
                } else {
                    i3++;
                }
            }
            this.checkBoxes[i2].setOnCheckedChangeListener(checkedListener);
            linearLayout.addView(this.checkBoxes[i2]);
            i2++;
        }
        Button button = (Button) findViewById(R.id.backeit);
        button.setText(getString(R.string.confirm));
        button.setOnClickListener(new ShortCutConfirmListener(this));
    }

    @Override
    public final void onTimer() {
    }

    @Override
    public final void releaseResources() {
    }

    /**
     * Packs the ticked indexes to the front and returns how many there are, e.g. with six boxes
     * and boxes 1, 3 and 4 ticked, selectedIndexes becomes {1,3,4,0,0,0} and 3 is returned.
     */
    public final int collectSelected() {
        int i = 0;
        this.selectedIndexes = new byte[this.checkBoxes.length];
        int i2 = 0;
        while (i < this.checkBoxes.length) {
            if (this.checkBoxes[i].isChecked()) {
                this.selectedIndexes[i2] = (byte) i;
                i2++;
            }
            i++;
        }
        return i2;
    }

    @Override
    public final void buildMenu(Menu menu) {
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK; no other key is handled, and false is returned in every
        // case.
        switch (i) {
            case 4:
                AppGlobals.windowStack.removeElement(this);
                finish();
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    public final void onMenuItemSelected(int i) {
    }

    @Override
    public final void handleData(Response response) {
    }

    @Override
    public final void handleException(Exception exception) {
    }

    @Override
    protected Dialog onCreateDialog(int i) {
        // Dialog id 0 yields the "no more than 4 shortcut entries" title, and any other id yields
        // the "no fewer than 4" title.
        String string = i == 0 ? "快捷菜单数目不得超出4个，请重新选择！" : "快捷菜单数目不得少于4个，请重新选择！";
        return new AlertDialog.Builder(this).setIcon(2130837523).setTitle(string).setPositiveButton(R.string.confirm, new ShortCutDialogListener(this)).create();
    }
}
