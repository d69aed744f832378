/*
 * Login bar fragment with two image buttons whose actions depend on whether AppGlobals.userName
 * holds a non-empty name. The host activity must be a WindowsManager. onAttach casts the activity
 * and keeps it, and onClick uses it to open screens, show a toast or show dialogs.
 */
package com.android.dazhihui.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;

public class LoginBarFragment extends Fragment implements View.OnClickListener {
    private ImageView accountView;
    private ImageView loginView;
    private WindowsManager windowsManager;

    @Override // android.support.v4.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.canvas_loginbar_fragment, (ViewGroup) null);
        this.loginView = (ImageView) view.findViewById(R.id.login_btn);
        // Looked up by a raw resource id. onClick's second case uses the same number, so the two
        // must change together.
        this.accountView = (ImageView) view.findViewById(2131493169);
        this.loginView.setOnClickListener(this);
        this.accountView.setOnClickListener(this);
        return view;
    }

    @Override // android.support.v4.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a WindowsManager.
        this.windowsManager = (WindowsManager) activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn /* 2131493171 */:
                // A null or empty userName counts as logged out, and the login button then opens
                // UserPhoneLoginScreen. Otherwise it only shows a toast with the text "您已登录"; the
                // duration argument 0 is Toast.LENGTH_SHORT.
                if (AppGlobals.userName == null || AppGlobals.userName.length() == 0) {
                    this.windowsManager.openScreen(UserPhoneLoginScreen.class);
                    return;
                } else {
                    Toast.makeText(this.windowsManager, "您已登录", 0).show();
                    return;
                }
            case 2131493169: // account button
                // When logged out, the account button shows dialog 100. When logged in and
                // AppGlobals.isRunning is true, it sets loginMode to 1 and shows dialog 30; when
                // isRunning is false, it shows dialog 1006.
                if (AppGlobals.userName == null || AppGlobals.userName.length() == 0) {
                    this.windowsManager.showDialog(100);
                    return;
                } else if (AppGlobals.isRunning) {
                    this.windowsManager.loginMode = 1;
                    this.windowsManager.showDialog(30);
                    return;
                } else {
                    this.windowsManager.showDialog(1006);
                    return;
                }
            default:
                return;
        }
    }
}
