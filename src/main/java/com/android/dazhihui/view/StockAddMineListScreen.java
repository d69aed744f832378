/*
 * Shows the stock codes and names passed in the intent extras in a draggable list backed by
 * StockAddMineAdapter. initViews sets aside the saved self-stock codes that do not appear among
 * the passed codes. onCountChanged forwards callbacks 4, 5 and 16 to confirmSave, saveStockList
 * and finish. saveStockList persists the list and sends the warning requests only when the edited
 * list differs from what was passed in. Back saves, marks a StockMineListScreen just below this
 * screen for refresh, and falls back to MainMenuScreen when no screen remains.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.widget.DragListView;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Edits the codes and names passed in as extras. On Back the edited codes, followed by saved codes
 * that were not in the edited list, become AppGlobals.selfStocks.
 */
public class StockAddMineListScreen extends WindowsManager {
    private DragListView listView;
    StockAddMineAdapter adapter;
    /**
     * The codes as originally passed; saveStockList compares the edited codes against this order
     * to decide whether anything changed.
     */
    private String[] codeArray = null;
    private String[] nameArray = null;
    private String dialogMessage = "";
    /**
     * Saved codes that are outside the edited list; they are appended after the edited codes on
     * save.
     */
    private Vector<String> otherCodes;
    /**
     * The list that saveStockList reads back as the edited order; it is handed to the adapter
     * together with names.
     */
    ArrayList<String> codes = new ArrayList<>();
    ArrayList<String> names = new ArrayList<>();
    int selectedIndex;

    @Override
    public final void initViews() {
        boolean z;
        this.screenId = 1101;
        Bundle extras = getIntent().getExtras();
        this.codeArray = extras.getStringArray("codes");
        this.nameArray = extras.getStringArray("names");
        Logger2.log("codes length = " + (this.codeArray == null ? 0 : this.codeArray.length));
        // A null or empty array, or a null first code, resets both arrays to empty, even when
        // names were supplied.
        if (this.codeArray == null || this.codeArray.length == 0 || this.codeArray[0] == null) {
            this.codeArray = new String[0];
            this.nameArray = new String[0];
        }
        // Keep the saved codes that are not part of the edited list
        this.otherCodes = new Vector<>();
        // otherCodes is filled only when the saved list and both passed arrays are non-empty, e.g.
        // saved {A,B,C} with passed {B} gives otherCodes {A,C}; with no passed codes it stays
        // empty, and saving then leaves selfStocks empty.
        if (!(AppGlobals.selfStocks == null || AppGlobals.selfStocks.size() <= 0 || this.codeArray == null || this.codeArray.length <= 0 || this.nameArray == null || this.nameArray.length <= 0)) {
            for (int i = 0; i < AppGlobals.selfStocks.size(); i++) {
                boolean z2 = false;
                int i2 = 0;
                while (true) {
                    z = z2;
                    if (i2 >= this.codeArray.length) {
                        break;
                    } else if (AppGlobals.selfStocks.get(i).equals(this.codeArray[i2])) {
                        z = true;
                        break;
                    } else {
                        i2++;
                    }
                }
                if (!z) {
                    this.otherCodes.add(AppGlobals.selfStocks.get(i));
                }
            }
        }
        setContentView((int) R.layout.stock_addmine_list);
        this.listView = (DragListView) findViewById(R.id.addminestockcodelistview);
        this.adapter = new StockAddMineAdapter(this, this);
        // Codes and names are copied separately, so their lengths follow the extras and are not
        // checked against each other.
        for (int i3 = 0; i3 < this.codeArray.length; i3++) {
            this.codes.add(this.codeArray[i3]);
        }
        for (int i4 = 0; i4 < this.nameArray.length; i4++) {
            this.names.add(this.nameArray[i4]);
        }
        this.adapter.setData(this.codes, this.names);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public final void onTimer() {
    }

    @Override
    public final void releaseResources() {
    }

    @Override
    public final void buildMenu(Menu menu) {
    }

    @Override
    public final void onCountChanged(int i) {
        switch (i) {
            case 4:
                confirmSave();
                return;
            case 5:
                saveStockList();
                return;
            case 16:
                finish();
                return;
            default:
                return;
        }
    }

    public final void confirmSave() {
        // A non-empty list shows dialog 5000 when saveConfirmMode is 0 and otherwise clears the
        // adapter without asking; an empty list shows dialog 5001.
        if (this.adapter.getCount() > 0) {
            if (AppGlobals.saveConfirmMode == 0) {
                showDialog(5000);
            } else {
                this.adapter.clear();
            }
        } else {
            showDialog(5001);
        }
    }

    public final void saveStockList() {
        AppGlobals.selfStocks = new Vector<>();
        System.out.println("WHYYYYY");
        // Used as a change flag: it is 1 when the count differs, and the loop also sets it when
        // any position differs, e.g. original {A,B} edited to {B,A} differs at position 0.
        int size = this.codes.size() != this.codeArray.length ? 1 : 0;
        for (int i = 0; i < this.codes.size(); i++) {
            AppGlobals.selfStocks.add(this.codes.get(i));
            if (this.codeArray[i] != null && !this.codeArray[i].equals(this.codes.get(i))) {
                size = 1;
            }
        }
        // Appending after the loop keeps the edited codes first and the unrelated saved codes
        // after them.
        if (!(this.otherCodes == null || this.otherCodes.size() <= 0)) {
            for (int i2 = 0; i2 < this.otherCodes.size(); i2++) {
                AppGlobals.selfStocks.add(this.otherCodes.get(i2));
            }
        }
        // Only a detected change triggers saving the list, sendAddWarnRequest(2) and sending the
        // new selfStocks.
        if (size != 0) {
            Logger2.saveSelfStocks();
            sendAddWarnRequest(2);
            sendWarnStockList(AppGlobals.selfStocks);
        }
    }

    @Override
    protected Dialog onCreateDialog(int i) {
        // Id 5000 asks to confirm the save with confirm and cancel buttons, 5001 shows a single
        // confirm button, and any other id shows the save tip with confirm and cancel buttons.
        if (i == 5000) {
            this.dialogMessage = getString(R.string.stockaddmine_confirmsavelist);
            return new AlertDialog.Builder(this).setIcon(2130837523).setMessage(this.dialogMessage).setPositiveButton(R.string.confirm, new StockAddConfirmListener(this)).setNegativeButton(R.string.cancel, new StockAddCancelListener(this)).create();
        } else if (i == 5001) {
            this.dialogMessage = getString(R.string.stockaddmine_confirmdeletelist);
            return new AlertDialog.Builder(this).setIcon(2130837523).setMessage(this.dialogMessage).setPositiveButton(R.string.confirm, new StockAddDialogListener(this)).create();
        } else {
            this.dialogMessage = getString(R.string.stockaddmine_confirmsavetip);
            return new AlertDialog.Builder(this).setIcon(2130837523).setMessage(this.dialogMessage).setPositiveButton(R.string.confirm, new StockAddDeleteListener(this)).setNegativeButton(R.string.cancel, new StockAddDismissListener(this)).create();
        }
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Returns false for every key and skips the superclass handler.
        return false;
    }

    @Override
    public final void onMenuItemSelected(int i) {
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is Back and 84 is Search; other keys fall through to return false.
        if (i == 4) {
            saveStockList();
            // Let the previous screen refresh its list
            if (AppGlobals.windowStack.size() >= 2) {
                // The second-to-last stack entry is the screen this one returns to.
                Object obj = (WindowsManager) AppGlobals.windowStack.get(AppGlobals.windowStack.size() - 2);
                if (obj instanceof StockMineListScreen) {
                    ((StockMineListScreen) obj).markRefreshPending();
                }
            }
            // With one or no entries left on the window stack, MainMenuScreen is opened before
            // this screen finishes.
            if (AppGlobals.windowStack.size() <= 1) {
                openScreen(MainMenuScreen.class);
            }
            finish();
        } else if (i == 84) {
            openScreen(SearchStockScreen.class);
        }
        return false;
    }

    @Override
    public final void handleData(Response response) {
    }

    @Override
    public final void handleException(Exception exception) {
    }
}
