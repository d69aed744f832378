/*
 * Runs the follow-up for a warning dialog button according to the action id captured at
 * construction, then finishes the WarnActivity for every id, including ids with no branch. Id 4
 * opens RegionTable. Ids 12 and 16 wipe the stored account fields and send the user to
 * registration, by web page or RegisterScreen. Id 35 clears only the user name and password before
 * opening RegisterScreen.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.trade.RegionTable;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.view.RegisterScreen;

final class WarnActionClickListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;
    final int actionId;

    WarnActionClickListener(WarnActivity activity, int i) {
        super();
        this.activity = activity;
        this.actionId = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle;
        RmsAdapter rms;
        if(this.actionId == 4) {
            BitmapLoader.startScreen(this.activity, RegionTable.class);
        }
        else if(this.actionId == 12) {
            // The five globals are blanked, and each is written under its paired storage key so
            // the stored copies match memory; limits is reset to 0 as well.
            AppGlobals.userName = "";
            AppGlobals.password = "";
            AppGlobals.token = "";
            AppGlobals.serverAddress = "";
            AppGlobals.serverPort = "";
            rms = new RmsAdapter(this.activity);
            rms.putString("PHONE_NUMBER", AppGlobals.userName);
            rms.close();
            rms.putString("USER_ID", AppGlobals.password);
            rms.close();
            rms.putString("USER_NAME", AppGlobals.token);
            rms.close();
            rms.putString("USER_PASSWORD", AppGlobals.serverAddress);
            rms.close();
            rms.putString("USER_RANID", AppGlobals.serverPort);
            rms.close();
            AppGlobals.limits = 0;
            rms.putLong("LIMITS", AppGlobals.limits);
            rms.close();
            String url = "http://sq.portal.example/market/register";
            // A non-zero itemIndex is appended to the page address, so 7 adds "/from/7".
            if(AppGlobals.itemIndex != 0) {
                url = "http://sq.portal.example/market/register/from/" + String.valueOf(AppGlobals.itemIndex);
            }

            Logger2.openUrl(WarnActivity.sourceScreen, null, url, null);
        }
        else if(this.actionId == 16) {
            AppGlobals.userName = "";
            AppGlobals.password = "";
            AppGlobals.token = "";
            AppGlobals.serverAddress = "";
            AppGlobals.serverPort = "";
            // Unlike id 12, this branch also marks the user logged out and opens RegisterScreen
            // in-app with screenId 502.
            AppGlobals.loggedIn = false;
            rms = new RmsAdapter(this.activity);
            rms.putString("PHONE_NUMBER", AppGlobals.userName);
            rms.close();
            rms.putString("USER_ID", AppGlobals.password);
            rms.close();
            rms.putString("USER_NAME", AppGlobals.token);
            rms.close();
            rms.putString("USER_PASSWORD", AppGlobals.serverAddress);
            rms.close();
            rms.putString("USER_RANID", AppGlobals.serverPort);
            rms.close();
            AppGlobals.limits = 0;
            rms.putLong("LIMITS", AppGlobals.limits);
            rms.close();
            bundle = new Bundle();
            bundle.putInt("screenId", 502);
            WarnActivity.sourceScreen.openScreenWithExtras(RegisterScreen.class, bundle);
        }
        else if(this.actionId == 35) {
            // Only PHONE_NUMBER and USER_ID are rewritten here; token, server fields and limits
            // keep their values, and screenId 503 is passed.
            AppGlobals.userName = "";
            AppGlobals.password = "";
            rms = new RmsAdapter(this.activity);
            rms.putString("PHONE_NUMBER", AppGlobals.userName);
            rms.close();
            rms.putString("USER_ID", AppGlobals.password);
            rms.close();
            bundle = new Bundle();
            bundle.putInt("screenId", 503);
            WarnActivity.sourceScreen.openScreenWithExtras(RegisterScreen.class, bundle);
        }

        this.activity.finish();
    }
}
