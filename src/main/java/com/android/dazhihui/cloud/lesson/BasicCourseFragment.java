/*
 * Shows the basic course page in a WebView inside CloudTradeActivity. On each resume it takes over
 * the shared header and reloads the page with the current token. Back steps through WebView
 * history, then falls back to fragment 0. Header value 0 also returns to fragment 0, and value 1
 * opens the learned-course page, or the login screen when there is no session. Link clicks are
 * handled by CourseWebViewClient.
 */
package com.android.dazhihui.cloud.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.cloud.activity.CloudTradeActivity;
import com.android.dazhihui.cloud.activity.GeneralWebActivity;
import com.android.dazhihui.cloud.widget.CloundHeader;
import com.android.dazhihui.cloud.widget.OnValueChangedListener;
import com.android.dazhihui.view.UserPhoneLoginScreen;

public final class BasicCourseFragment extends BaseCloudFragment implements View.OnKeyListener, OnValueChangedListener {

	/**
	 * Built once when the class loads; the token is appended on each click.
	 */
	private final static String courseUrlPrefix = AppGlobals.baseUrl
			+ "/peixun/lskc?ac=";
	private View rootView;
	private WebView webView;
	private CloundHeader header;

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.basic_course_fragment, null);
		
		webView = (WebView) rootView.findViewById(R.id.webview);
		
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new CourseWebViewClient(this));
		// The key listener lets onKey intercept back presses inside the WebView.
		webView.setOnKeyListener(this);
	}
	/* (non-Javadoc)
	 * @see com.android.dazhihui.cloud.lesson.BaseCloudFragment#onShown()
	 */
	@Override
	public void onShown() {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The header belongs to the activity, so each resume resets its title, buttons and
		// listener. Reloading also picks up the current token.
		header = ((CloudTradeActivity) getActivity()).getHeader();
		header.setTitle("基础课");
		header.showButtons();
		header.setRightText("已学");
		header.setClickListeners(this);
		webView.loadUrl(AppGlobals.baseUrl + "/peixun?ac=" + AppGlobals.token);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the back key's down event acts: it goes back in history if there is any, else it
		// shows fragment 0.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			else {
				((CloudTradeActivity)getActivity()).showFragment(0);
			}
		}
		// Every back event is reported as handled, including ACTION_UP, so the activity never sees
		// back from here.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	/* (non-Javadoc)
	 * @see com.android.dazhihui.cloud.widget.OnValueChangedListener#onValueChanged(int)
	 */
	@Override
	public void onValueChanged(int value) {
		// Values other than 0 and 1 are ignored.
		if (value == 0) {
			((CloudTradeActivity)getActivity()).showFragment(0);
		}
		else if (value == 1) {
			// Needs both the login flag and a non-empty token.
			if (!AppGlobals.isLoggedIn || TextUtils.isEmpty(AppGlobals.token)) {
				((WindowsManager) getActivity()).openScreen(UserPhoneLoginScreen.class);
			}
			else {
				Intent intent = new Intent(getActivity(), GeneralWebActivity.class);
				intent.putExtra("url", courseUrlPrefix + AppGlobals.token);
				intent.putExtra("title", "已学");
				intent.putExtra("canGoHome", true);
				getActivity().startActivity(intent);
			}
		}
	}

}
