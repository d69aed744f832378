/*
 * Shows the trade query form: initViews fills the two date fields from TradeRequest (a default
 * start date and the current date), disables them, and gives the confirm button a
 * BargainFormQueryClick listener that receives this screen. showDateError shows one of two
 * centered short toasts. The data, exception, menu, timer and release hooks are left empty.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradeRequest;

/**
 * 成交查询表单
 * 
 */
public class BargainForm extends WindowsManager {
	/**
	 * Package-private, so other classes in this package can read these fields.
	 */
	EditText startDateInput, endDateInput;
	private Button confirmButton;

	@Override
	public final void handleException(Exception e) {
	}

	@Override
	public final void handleData(Response response) {
	}

	@Override
	public final void onMenuItemSelected(final int itemId) {
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	/**
	 * errorType 0 shows the message that both dates must be filled in; any other value shows the
	 * message that the dates are incomplete.
	 */
	public final void showDateError(int errorType) {
		Toast toast;
		if (errorType == 0) {
			toast = Toast.makeText(this, "\u3000\u3000起始日期和结束日期都必须填写。", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			toast = Toast.makeText(this, "\u3000\u3000起始日期、结束日期未填写完整。", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	public final void initViews() {
		screenId = 3068;
		setContentView(R.layout.trade_bargainqueryform);
		startDateInput = (EditText) findViewById(R.id.editTextStartDate);
		endDateInput = (EditText) findViewById(R.id.editTextEndDate);
		startDateInput.setText(TradeRequest.getDefaultStartDate());
		endDateInput.setText(TradeRequest.currentDate());
		// Disabled, so the query always uses the prefilled dates; the user cannot type other ones.
		startDateInput.setEnabled(false);
		endDateInput.setEnabled(false);
		confirmButton = (Button) findViewById(R.id.buttonConfirmQuery);
		confirmButton.setOnClickListener(new BargainFormQueryClick(this));
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void releaseResources() {
	}

}
