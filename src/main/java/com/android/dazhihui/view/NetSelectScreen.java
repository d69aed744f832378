/*
 * Lets the user pick one of three connection types and an optional proxy. initViews reads type and
 * gprs from the extras and uses AppGlobals.retryLimit as the type index when type is 0. It checks
 * the matching radio button, shows a hint naming the connection that failed, and fills the proxy
 * fields from stored values. Listeners on the radio group, proxy checkbox and confirm button
 * handle the user's choices from there.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;

/**
 * 
 * 网络选择
 * 
 * 
 */
public class NetSelectScreen extends WindowsManager {

	/**
	 * Zero when no extras are given; a zero value makes gprsType come from AppGlobals.retryLimit.
	 */
	int connectType;

	int gprsType;

	/**
	 * Indexed by gprsType - 1, so the hint covers gprsType 1 to 3.
	 */
	private String[] netTypeNames = { "1.移动互联网 CMNET", "2.移动梦网 CMWAP",
			"3.WLAN 及 Wi-Fi" };

	private RadioGroup netTypeGroup;

	private TextView hintText;

	private Button confirmButton;

	EditText proxyHostInput;

	EditText proxyPortInput;

	CheckBox proxyCheckBox;

	boolean proxyEnabled;

	String proxyHost = "";

	int proxyPort = 0;

	RmsAdapter rmsAdapter;

	@Override
	public final void initViews() {
		rmsAdapter = new RmsAdapter(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			connectType = bundle.getInt("type");
			gprsType = bundle.getInt("gprs");
		}
		if (connectType == 0) {
			gprsType = AppGlobals.retryLimit;
		}
		setContentView(2130903159);

		confirmButton = (Button) findViewById(R.id.bt_choice_netconfirm);

		netTypeGroup = (RadioGroup) findViewById(R.id.nettype_rgp);

		proxyCheckBox = (CheckBox) findViewById(R.id.proxy_ckbox);
		proxyHostInput = (EditText) findViewById(R.id.proxy_addr);
		proxyPortInput = (EditText) findViewById(R.id.proxy_port);
		hintText = (TextView) findViewById(R.id.net_choice_hint_text);

		netTypeGroup.setOnCheckedChangeListener(new NetSelectRadioListener(this));

		if (AppGlobals.retryLimit != 0) {
			int checkId = R.id.nettype_1;
			// The button is chosen by offsetting nettype_1 by gprsType - 1, e.g. gprsType 3 checks
			// nettype_1 + 2.
			checkId += (gprsType - 1);
			netTypeGroup.check(checkId);
		} else {
			netTypeGroup.check(R.id.nettype_1);
		}
		// The failure hint appears only when type is 0 and there is a previous connection type to
		// name.
		if (gprsType > 0 && connectType == 0) {
			hintText.setText("连接失败，连接方式:" + netTypeNames[gprsType - 1]);
		} else {
			hintText.setText("请选择一种连接方式");
		}

		if (AppGlobals.retryLimit == 3) {
			// Stored proxy settings are read only when retryLimit is 3. The adapter is closed
			// after each read.
			proxyHost = rmsAdapter.getString("WIFI_PROXY");
			rmsAdapter.close();
			proxyPort = rmsAdapter.getInt("WIFI_PORT");
			rmsAdapter.close();
		}

		// The proxy counts as enabled only when the port is positive and the host is non-empty;
		// otherwise both inputs stay hidden.
		if (proxyPort > 0 && proxyHost != null && proxyHost.length() > 0) {
			proxyEnabled = true;
			proxyCheckBox.setChecked(true);
			proxyHostInput.setText(proxyHost);
			proxyPortInput.setText(proxyPort + "");
		}
		if (proxyEnabled) {
			proxyHostInput.setVisibility(View.VISIBLE);
			proxyPortInput.setVisibility(View.VISIBLE);
		} else {
			proxyHostInput.setVisibility(View.GONE);
			proxyPortInput.setVisibility(View.GONE);
		}

		proxyCheckBox.setOnClickListener(new NetSelectProxyToggleListener(this));

		confirmButton.setOnClickListener(new NetSelectConfirmListener(this));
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
	public final void onMenuItemSelected(int commandId) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 返回键
		case KeyEvent.KEYCODE_BACK:
			// The screen is taken off the global window stack before finishing; false is returned
			// for every key.
			AppGlobals.windowStack.removeElement(this);
			finish();
			break;

		default:
			break;
		}

		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

}
