/*
 * Shows one alert dialog chosen by the "screenId" extra and turns the button choice into
 * navigation: opening a start screen, viewing a download URL, or just closing. onCreateDialog
 * builds three dialog shapes, each with listeners that receive this screen: an update dialog for
 * ids 1 and 2, a two-button dialog for id 10, and a plain warning otherwise. onDialogButton reads
 * screenId2 to decide what follows. launchStartScreen picks the first screen from a first-use
 * preference and AppGlobals.firstView, also setting AppGlobals.maxRecords.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;

public class BulletScreen extends WindowsManager {
    /**
     * Dialog id from the launch extras; both the dialog shown and the action in onDialogButton
     * depend on it.
     */
    int screenId2;
    /**
     * Dialog title from the extras, defaulting to TipWarn; onCreateDialog overwrites it for update
     * ids 1 and 2.
     */
    private String title;

    // 启动初始界面
    private void launchStartScreen() {
        // While the flag is absent or true, it is cleared with a synchronous commit and the lead
        // screen opens, so later launches take the firstView branches. Each branch sets maxRecords
        // to a fixed value, and an unlisted firstView falls back to the main menu.
        SharedPreferences mSharedPreferences = getSharedPreferences("pref_storage_file", Context.MODE_PRIVATE);
        boolean first_use = mSharedPreferences.getBoolean("first_use", true);
        if (first_use) {
            getSharedPreferences("pref_storage_file", Context.MODE_PRIVATE).edit().putBoolean("first_use", false).commit();
            AppGlobals.maxRecords = 1000;
            Bundle bundle = new Bundle();
            bundle.putInt("gallery", 1);
            openScreenWithExtras(LeadScreen.class, bundle);
        } else if (AppGlobals.firstView == 7) {
            openScreen(InformationScreen.class);
        } else if (AppGlobals.firstView == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 20000);
            AppGlobals.maxRecords = 20000;
            openScreenWithExtras(CashRankingScreen.class, bundle);// 资金排名
        } else if (AppGlobals.firstView == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 20102);
            AppGlobals.maxRecords = 20102;
            openScreenWithExtras(StockListScreen.class, bundle);
        } else if (AppGlobals.firstView == 4) {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 20101);
            AppGlobals.maxRecords = 20101;
            openScreenWithExtras(StockListScreen.class, bundle);
        } else if (AppGlobals.firstView == 1) {
            AppGlobals.maxRecords = 1100;
            openScreen(StockMineListScreen.class);// 自选排名
        } else if (AppGlobals.firstView == 3) {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 1110);
            AppGlobals.maxRecords = 1110;
            openScreenWithExtras(StockListScreen.class, bundle);
        } else {
            AppGlobals.maxRecords = 1000;
            openScreen(MainMenuScreen.class);// 菜单
        }
    }

    // 创建相关
    @Override
    public final void initViews() {
        this.screenId = 101;
        this.setContentView(R.layout.screen_bullet);
        Bundle b = getIntent().getExtras();

        // Without an extras bundle no dialog is shown and exitRequested is set instead.
        if (b == null) {
            exitRequested = true;
        } else {
            screenId2 = b.getInt("screenId");
            b.getBoolean("show_validate", true);
            title = b.getString("title");
            if (title == null) {
                title = getString(R.string.TipWarn);
            }
            // The same savedState guard is used in onActivityResult, which re-shows this dialog
            // for request 1001.
            if (savedState == null) {
                this.showDialog(screenId2);
            }
        }
    }

    @Override
    public final void onTimer() {

    }

    // 释放资源
    @Override
    public final void releaseResources() {

    }

    // 按钮list
    @Override
    public final void buildMenu(Menu menu) {

    }

    // 出现异常
    @Override
    public final void handleException(Exception e) {
    }

    // 获取数据
    @Override
    public final void handleData(Response response) {
    }

    @Override
    /**
     * 各个Activity结束返回时的回调，用于界面跳转等
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1001 is handled; it shows the screenId2 dialog again when savedState
        // is null.
        switch (requestCode) {
            case 1001:
                if (savedState == null) {
                    this.showDialog(screenId2);
                }
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
        super.onAttachedToWindow();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        ScrollView tipSave;
        TextView brand;
        TextView version;
        TextView message;
        CheckBox checked;
        AlertDialog dialog = null;
        String ok = null;
        String cancel = null;
        // Picks button labels by id; an id other than 0 to 3 or 10 leaves ok and cancel null.
        switch (id) {
            case 0:
            case 3:
                ok = getString(R.string.ok);
                cancel = getString(R.string.cancel);
                break;
            case 1:
            case 2:
                // 有新版本 现版本号为xxx 现在下载吗?
                title = getString(R.string.newVersion);
                ok = getString(R.string.downloadnow);
                cancel = getString(R.string.exit);
                break;
            case 10:
                ok = getString(R.string.enter);
                cancel = getString(R.string.cancel);
                break;
        }

        // The update dialog's checkbox mirrors AppGlobals.needTipUpdate, checked only when it is
        // 1. The same CheckBox is passed to the confirm, negative and cancel listeners.
        if ((id == 1) || (id == 2)) {
            tipSave = (ScrollView) inflateLayout(R.layout.update_layout);
            brand = (TextView) tipSave.findViewById(R.id.version0);
            version = (TextView) tipSave.findViewById(R.id.version1);
            message = (TextView) tipSave.findViewById(R.id.version2);
            checked = (CheckBox) tipSave.findViewById(R.id.chb_tip);
            if (AppGlobals.needTipUpdate == 1) {
                checked.setChecked(true);
            } else {
                checked.setChecked(false);
            }
            brand.setText(getString(R.string.app_title) + AppGlobals.brandName);
            version.setText(getString(R.string.VersionNumber) + AppGlobals.newVersion);
            message.setText(AppGlobals.errorMessage);
            dialog = new AlertDialog.Builder(this).setTitle(title).setView(tipSave).setPositiveButton(ok, new BulletConfirmSaveListener(this, checked)).setNegativeButton(cancel, new BulletTipSaveClickListener(this, checked)).setOnCancelListener(new BulletTipCancelListener(this, checked)).create();

        } else {
            // Id 10 keeps the extras title and gets positive and negative buttons. Any other id
            // uses the fixed TipWarn title and only a positive button.
            if (id == 10) {
                dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(AppGlobals.errorMessage).setPositiveButton(ok, new BulletFirstWarnListener(this)).setNegativeButton(cancel, new BulletNegativeListener(this)).setOnKeyListener(new BulletMenuKeyListener(this)).setOnCancelListener(new BulletDismissListener(this)).create();
            } else {
                dialog = new AlertDialog.Builder(this).setTitle(R.string.TipWarn).setMessage(AppGlobals.errorMessage).setPositiveButton(ok, new BulletCancelClickListener(this)).setOnKeyListener(new BulletBackKeyListener(this)).setOnCancelListener(new BulletCancelListener(this)).create();
            }
        }
        return dialog;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onMenuItemSelected(int menuId) {
    }

    /**
     * For buttonId 0, ids 0 and 10 open the start screen, 1 and 2 view AppGlobals.downloadUrl
     * through ACTION_VIEW, 3 just closes, and other ids do nothing. Any other buttonId closes the
     * screen, opening the start screen first only for id 1.
     */
    public final void onDialogButton(int buttonId) {
        if (buttonId == 0) {
            // 针对不同的id弹出不同页面
            switch (screenId2) {
                case 0:
                case 10:
                    launchStartScreen();
                    finish();
                    // Each closing branch both finishes the activity and removes it from
                    // windowStack, so the shared stack stays in step with the open screens.
                    AppGlobals.windowStack.remove(this);
                    break;

                case 1:
                case 2:
                    Uri uri = Uri.parse(AppGlobals.downloadUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    finish();
                    AppGlobals.windowStack.remove(this);
                    break;
                case 3:
                    finish();
                    AppGlobals.windowStack.remove(this);
                    break;
            }
        } else {
            if (screenId2 == 1) {
                launchStartScreen();
            }
            finish();
            AppGlobals.windowStack.remove(this);
        }
    }
}
