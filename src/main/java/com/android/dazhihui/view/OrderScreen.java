/*
 * Shows one of three order types chosen by tabState (1, 2 or 3). initViews reads the starting
 * value from the "functionid" extra, looks up the views, wires the clicks and calls
 * updateTabLabels, which fills five labels and three images for the current value. Left and right
 * tab taps move tabState and refresh the labels. The trade icon picks a dialog from the login
 * globals, and the showcase icon opens ShowCaseScreen with the current tabState. Entering the
 * screen and tapping the trade icon each log an event code chosen by tabState.
 */
package com.android.dazhihui.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.Logger2;

public class OrderScreen extends WindowsManager implements View.OnClickListener {
	private TextView firstLabel;
	private TextView secondLabel;
	private TextView thirdLabel;
	private TextView fourthLabel;
	private TextView fifthLabel;
	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView thirdImage;
	/**
	 * Only 1 to 3 match any case. With no extra, or a bundle without the key, getInt yields 0; the
	 * labels then keep their layout text and tab taps change nothing.
	 */
	private int tabState;
	private LinearLayout leftTab;
	private LinearLayout rightTab;
	private ImageView tradeIcon;
	private ImageView showCaseIcon;

	@Override
	public final void handleException(Exception paramException) {
	}

	@Override
	public final void buildMenu(Menu paramMenu) {
	}

	@Override
	public final void handleData(com.android.dazhihui.net.Response paramResponse) {
	}

	@Override
	public final void onTimer() {
	}

	/**
	 * The current order type always takes the first label and image, and the other two fill the
	 * second and third slots. The fourth and fifth labels take strings specific to the current
	 * type. Any value outside 1 to 3 leaves every view unchanged.
	 */
	private void updateTabLabels() {
		Resources res = getResources();
		switch (this.tabState) {
		case 1:
			this.firstLabel.setText(res.getString(R.string.baozhengjin_order));
			this.secondLabel.setText(res.getString(R.string.lilv_order_short));
			this.thirdLabel.setText(res.getString(R.string.yuyue_order_short));
			this.fourthLabel.setText(res.getString(R.string.baozhengjin_hold_short));
			this.fifthLabel
					.setText(res.getString(R.string.baozhengjin_entrust_short));
			this.firstImage.setImageResource(R.drawable.gold_4);
			this.secondImage.setImageResource(R.drawable.credit_4);
			this.thirdImage.setImageResource(R.drawable.timer_4);
			break;
		case 2:
			this.firstLabel.setText(res.getString(R.string.lilv_order_short));
			this.secondLabel.setText(res.getString(R.string.baozhengjin_order));
			this.thirdLabel.setText(res.getString(R.string.yuyue_order_short));
			this.fourthLabel.setText(res.getString(R.string.lilv_hold_short));
			this.fifthLabel.setText(res.getString(R.string.lilv_entrust_short));
			this.firstImage.setImageResource(R.drawable.credit_4);
			this.secondImage.setImageResource(R.drawable.gold_4);
			this.thirdImage.setImageResource(R.drawable.timer_4);
			break;
		case 3:
			this.firstLabel.setText(res.getString(R.string.yuyue_order_short));
			this.secondLabel.setText(res.getString(R.string.baozhengjin_order));
			this.thirdLabel.setText(res.getString(R.string.lilv_order_short));
			this.fourthLabel.setText(res.getString(R.string.yuyue_account_short));
			this.fifthLabel.setText(res.getString(R.string.yuyue_entrust_short));
			this.firstImage.setImageResource(R.drawable.timer_4);
			this.secondImage.setImageResource(R.drawable.gold_4);
			this.thirdImage.setImageResource(R.drawable.credit_4);
			break;
		}
	}

	@Override
	public final void initViews() {

		// getExtras is null when the screen starts with no extras, and tabState then keeps its
		// default of 0.
		Bundle localBundle = getIntent().getExtras();
		if (localBundle != null)
			this.tabState = localBundle.getInt("functionid");

		setContentView(R.layout.order_screen);
		this.tradeIcon = ((ImageView) findViewById(R.id.tradeLogo));// 交易
		this.showCaseIcon = ((ImageView) findViewById(R.id.showcaseLogo));// 橱窗

		this.firstLabel = ((TextView) findViewById(R.id.first_label));
		this.secondLabel = ((TextView) findViewById(R.id.second_label));
		this.thirdLabel = ((TextView) findViewById(R.id.third_label));
		this.fourthLabel = ((TextView) findViewById(R.id.fourth_label));
		this.fifthLabel = ((TextView) findViewById(R.id.fifth_label));
		this.firstImage = ((ImageView) findViewById(R.id.first_image));
		this.secondImage = ((ImageView) findViewById(R.id.second_image));
		this.thirdImage = ((ImageView) findViewById(R.id.third_image));
		this.leftTab = ((LinearLayout) findViewById(R.id.leftTab));
		this.rightTab = ((LinearLayout) findViewById(R.id.rightTab));
		this.leftTab.setOnClickListener(this);
		this.rightTab.setOnClickListener(this);
		this.tradeIcon.setOnClickListener(this);
		this.showCaseIcon.setOnClickListener(this);
		// This call must come after all the label and image lookups, because updateTabLabels
		// writes to those fields.
		updateTabLabels();

		switch (this.tabState) {
		case 1:
			Logger2.logEvent("", 3072);
			break;
		case 2:
			Logger2.logEvent("", 3074);
			break;
		case 3:
			Logger2.logEvent("", 3073);
			break;
		}
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.tradeLogo:
			// An empty or null user name shows dialog 100. Otherwise, if AppGlobals.isRunning is
			// set, loginMode becomes 1 and dialog 30 is shown; if not, dialog 1006 is shown.
			if (AppGlobals.userName == null
					|| AppGlobals.userName.length() == 0)
				showDialog(100);
			else if (AppGlobals.isRunning) {
				loginMode = 1;
				showDialog(30);
			} else {
				showDialog(1006);
			}
			// The event is logged whichever dialog was shown.
			switch (this.tabState) {
			case 1:
				Logger2.logEvent("", 3079);
				break;
			case 2:
				Logger2.logEvent("", 3080);
				break;
			case 3:
				Logger2.logEvent("", 3077);
				break;
			}

			break;
		case R.id.showcaseLogo:
			Bundle localBundle = new Bundle();
			// This uses the same "functionid" key that initViews reads, so the next screen gets
			// the current order type.
			localBundle.putInt("functionid", this.tabState);
			openScreenWithExtras(ShowCaseScreen.class, localBundle);
			break;
		case R.id.leftTab:
			// Left moves 1 to 2, and both 2 and 3 to 1. Right moves 1 and 2 to 3, and 3 to 2.
			// Example: starting at 1, right gives 3 and then left gives 1.
			switch (this.tabState) {
			case 1:
				this.tabState = 2;
				updateTabLabels();
				break;
			case 2:
				this.tabState = 1;
				updateTabLabels();
				break;
			case 3:
				this.tabState = 1;
				updateTabLabels();
				break;
			}

			break;
		case R.id.rightTab:
			switch (this.tabState) {
			case 1:
				this.tabState = 3;
				updateTabLabels();
				break;
			case 2:
				this.tabState = 3;
				updateTabLabels();
				break;
			case 3:
				this.tabState = 2;
				updateTabLabels();
				break;
			}
			break;
		}
	}

	@Override
	public final void onMenuItemSelected(int paramInt) {
	}

	@Override
	public final void releaseResources() {
	}

	@Override
	public void onWindowFocusChanged(boolean paramBoolean) {
		// View widths are only known after layout, so the spacing is computed when focus is
		// gained.
		if (paramBoolean) {
			// Example: a 480-pixel screen with two 120-pixel icons gives i = (480 - 240) / 3 = 80.
			// That sets 80 pixels on each side of the trade icon, which leaves 80 after the
			// showcase icon if the two sit alone in a full-width row.
			int i = (AppGlobals.screenWidth - this.tradeIcon.getWidth() - this.showCaseIcon
					.getWidth()) / 3;
			LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.tradeIcon
					.getLayoutParams();
			localLayoutParams.setMargins(i, 0, i, 0);
		}
	}
}
