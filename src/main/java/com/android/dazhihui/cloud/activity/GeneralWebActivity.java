/*
 * Shows a web page in a WebView with JavaScript enabled, configured from the intent extras "url",
 * "title", "canGoHome" and "right". The hardware back key (onKey) and the header's left button
 * (onValueChanged index 0) follow the same rule. Both step back through WebView history while
 * there is history and canGoHome is false; otherwise they close the activity.
 */
package com.android.dazhihui.cloud.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.cloud.widget.CloundHeader;
import com.android.dazhihui.cloud.widget.OnValueChangedListener;
import com.android.dazhihui.net.Response;

public class GeneralWebActivity extends WindowsManager implements View.OnKeyListener, OnValueChangedListener {
	/**
	 * When true, back skips WebView history and closes the activity at once.
	 */
	private boolean canGoHome = false;// 为 true 时返回键直接关闭页面
	WebView webView;
	private CloundHeader header;
	private String rightType = null;// 类型

	@Override
	public final void initViews() {
		setContentView(R.layout.general_web_activity);
		header = (CloundHeader) findViewById(R.id.header);
		header.hideRightButton();
		String title = "";
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");

		canGoHome = intent.getBooleanExtra("canGoHome", false);
		rightType = intent.getStringExtra("right");

		// Only the value "right_store" gives the right button a label; any other value leaves the
		// button hidden.
		if (rightType != null && rightType.equals("right_store")) {
			header.setRightText("购买记录");
		}

		header.setTitle(title);
		// Header button clicks arrive in onValueChanged with an index.
		header.setClickListeners(this);

		webView = (WebView) findViewById(R.id.wv_general_web_content);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new GeneralWebViewClient(this));
		webView.setWebChromeClient(new GeneralWebChromeClient(this));
		webView.loadUrl(url);
		webView.setOnKeyListener(this);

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
	public final void handleException(Exception e) {
	}

	@Override
	public final void handleData(Response response) {
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN is acted on, so one press is handled once and not again on key-up.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				// Returns true only when the back press was used for WebView history.
				if (webView.canGoBack() && !canGoHome) {
					webView.goBack();
					return true;
				} else {
					finish();
					return false;
				}
			}
		}
		return false;
	}

	@Override
	public final void onMenuItemSelected(int index) {

	}

	@Override
	public final void onValueChanged(int index) {
		// 0返回
		if (index == 0) {
			if (webView.canGoBack() && !canGoHome) {
				webView.goBack();
			} else {
				finish();
			}
		}
		if (index == 1) {
			if (rightType != null) {
				rightType.equals("right_store");
			}
		}
	}
}
