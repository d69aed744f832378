/*
 * Routes a tap on the settings list to an action chosen by two keys: the page the
 * SettingPageAdapter currently shows and the tapped row position. Page 0 opens option dialogs on
 * the SettingScreen, while page 1 and every other page mix notice dialogs, screen launches with a
 * screenId extra, URL opening, sharing and a settings request. The listener keeps no state of its
 * own; it reads AppGlobals and calls back into the screen it was built with. Rows outside 0 to 7
 * on pages 0 and 1, and rows above 5 on any other page, do nothing.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.ShareSDK;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.newtrade.TradeOutsideScreen;
import com.android.dazhihui.util.Logger2;

final class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final SettingScreen screen;

    SettingItemClickListener(SettingScreen arg1) {
        super();
        this.screen = arg1;
    }

    /**
     * arg8 is the row position; the page is read from the adapter at tap time, so the same
     * position triggers a different action after setPage.
     */
    public final void onItemClick(AdapterView arg6, View arg7, int arg8, long arg9) {
        switch(this.screen.settingAdapter.getPage()) {
            case 0: {
                switch(arg8) {
                    case 0: {
                        // Each page-0 row passes a dialog id and its title string to
                        // showOptionDialog; the ids do not follow row order, for example row 0
                        // uses 6 and row 5 uses 1.
                        this.screen.showOptionDialog(6, this.screen.getString(2131296437));
                        break;
                    }
                    case 1: {
                        // Row 1 needs a non-empty token, a non-empty server address and isRunning
                        // false before it opens option dialog 9; if any test fails, dialog 6 is
                        // shown instead (6 ^ 0 evaluates to 6).
                        if(AppGlobals.token.length() == 0 || AppGlobals.serverAddress.length() == 0 || AppGlobals.isRunning) {
                            this.screen.showDialog(6 ^ 0);
                        }
                        else {
                            this.screen.showOptionDialog(9, this.screen.getString(2131296655));
                        }

                        break;
                    }
                    case 2: {
                        this.screen.showOptionDialog(10, this.screen.getString(2131296656));
                        break;
                    }
                    case 3: {
                        this.screen.showOptionDialog(3, this.screen.getString(2131296438));
                        break;
                    }
                    case 4: {
                        this.screen.showOptionDialog(2, this.screen.getString(2131296439));
                        break;
                    }
                    case 5: {
                        this.screen.showOptionDialog(1, this.screen.getString(2131296440));
                        break;
                    }
                    case 6: {
                        this.screen.showOptionDialog(7, this.screen.getString(2131296444));
                        break;
                    }
                    case 7: {
                        this.screen.showOptionDialog(8, this.screen.getString(2131296445));
                        break;
                    }
                }

                break;
            }
            case 1: {
                switch(arg8) {
                    case 0: {
                        // Rows 0 and 1 behave the same. gridHeight == 1 calls showNoticeDialog with a
                        // string id, and any other value calls openUpdatePrompt.
                        if(AppGlobals.cmccVip == 1) {
                            SettingScreen.showNoticeDialog(this.screen, 2131296785);
                        }
                        else {
                            SettingScreen.openUpdatePrompt(this.screen);
                        }

                        break;
                    }
                    case 1: {
                        if(AppGlobals.cmccVip == 1) {
                            SettingScreen.showNoticeDialog(this.screen, 2131296785);
                        }
                        else {
                            SettingScreen.openUpdatePrompt(this.screen);
                        }

                        break;
                    }
                    case 2: {
                        Bundle v0_1 = new Bundle();
                        // The screenId extra is read by the opened screen; row 2 passes 504 and
                        // row 3 passes 5500.
                        v0_1.putInt("screenId", 504);
                        this.screen.openScreenWithExtras(RegisterScreen.class, v0_1);
                        break;
                    }
                    case 3: {
                        Bundle v0_2 = new Bundle();
                        v0_2.putInt("screenId", 5500);
                        this.screen.openScreenWithExtras(TradeOutsideScreen.class, v0_2);
                        break;
                    }
                    case 4: {
                        this.screen.showOptionDialog(0, this.screen.getString(2131296443));
                        break;
                    }
                    case 5: {
                        // The sharing SDK is initialized with the screen as context before
                        // shareApp runs.
                        ShareSDK.initSDK(this.screen);
                        this.screen.shareApp();
                        break;
                    }
                    case 6: {
                        // Builds the feedback address by appending productCode, brandName,
                        // logLevel and userName as query values, in that order, concatenated as
                        // they are.
                        String v0_3 = "http://sq.example/feedback/mobile/index.php?r=yjfk.show&platform=" + AppGlobals.productCode + "&version=" + AppGlobals.brandName + "&platname=" + AppGlobals.logLevel + "&phonenumber=" + AppGlobals.userName;
                        Logger2.openUrl(this.screen, null, v0_3, null);
                        break;
                    }
                    case 7: {
                        // Shows a title, a message and a single positive button whose listener
                        // takes no action, so the button only dismisses the alert.
                        new AlertDialog.Builder(this.screen).setTitle(2131296314).setMessage(2131296784).setPositiveButton(2131296320, new SettingDialogListener(this)).create().show();
                        break;
                    }
                }

                break;
            }
            default: {
                switch(arg8) {
                    case 0: {
                        Logger2.openUrl(this.screen, null, "http://mnews.example/wap/news/intor/index_android.html", null);
                        break;
                    }
                    case 1: {
                        // Same gridHeight test as on page 1, but showNoticeDialog gets a different
                        // string id.
                        if(AppGlobals.cmccVip == 1) {
                            SettingScreen.showNoticeDialog(this.screen, 2131296786);
                        }
                        else {
                            SettingScreen.openUpdatePrompt(this.screen);
                        }

                        break;
                    }
                    case 2: {
                        int v0_5;
                        // Both version strings are trimmed first, so surrounding spaces do not
                        // affect compareVersions.
                        String v1 = AppGlobals.brandName.trim();
                        String v3 = AppGlobals.newVersion.trim();
                        // The result of compareVersions picks both the screenId and the
                        // errorMessage global, and both are set before BulletScreen is opened
                        // below.
                        if(SettingScreen.compareVersions(v1, v3)) {
                            v0_5 = 2;
                            AppGlobals.errorMessage = AppGlobals.deviceId;
                        }
                        else {
                            v0_5 = 3;
                            AppGlobals.errorMessage = "\u60a8\u5f53\u524d\u7248\u672c\u4e3a: " + AppGlobals.brandName + " \u60a8\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\uff01";
                        }

                        Bundle v1_1 = new Bundle();
                        v1_1.putInt("screenId", v0_5);
                        // show_validate is false whichever branch ran.
                        v1_1.putBoolean("show_validate", false);
                        this.screen.openScreenWithExtras(BulletScreen.class, v1_1);
                        break;
                    }
                    case 3: {
                        this.screen.requestSettings();
                        break;
                    }
                    case 4: {
                        Intent intent = new Intent();
                        intent.setClass(this.screen, NormalQuestionScreen.class);
                        this.screen.startActivity(intent);
                        break;
                    }
                    case 5: {
                        Bundle v0_4 = new Bundle();
                        // The type extra 34 goes in a Bundle attached with putExtras; WarnActivity
                        // gets no screenId extra.
                        v0_4.putInt("type", 34);
                        Intent v1_2 = new Intent();
                        v1_2.putExtras(v0_4);
                        v1_2.setClass(this.screen, WarnActivity.class);
                        this.screen.startActivity(v1_2);
                        break;
                    }
                }

                break;
            }
        }
    }
}
