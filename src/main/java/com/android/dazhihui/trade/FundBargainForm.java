/*
 * Shows a form for picking a start and end date for a fund trade history query, prefilled from
 * TradeRequest.getDefaultStartDate and TradeRequest.currentDate, and hands submit-button clicks to
 * a FundBargainQueryListener built with this form. The window hooks stay empty, and showDateError
 * is the one extra entry point, popping a centered short toast about missing or incomplete dates.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradeRequest;

public class FundBargainForm extends WindowsManager 
{

	/**
	 * Package-private, so other classes in this package, the listener among them, can read the two
	 * date fields directly.
	 */
	EditText startDateEdit;
	EditText endDateEdit;
	private Button submitButton;

	@Override
	public final void initViews()
	{
		this.screenId = 3070;
		setContentView(2130903093);
		this.startDateEdit = ((EditText)findViewById(2131493000));
		this.endDateEdit = ((EditText)findViewById(2131493001));
		this.startDateEdit.setText(TradeRequest.getDefaultStartDate());
		this.endDateEdit.setText(TradeRequest.currentDate());
		submitButton= ((Button)findViewById(2131493096));
		submitButton.setOnClickListener(new FundBargainQueryListener(this));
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
	public final void handleException(Exception error) {
	}

	@Override
	public final void handleData(Response response) {
		
	}

	@Override
	public final void onMenuItemSelected(int idx) {
		
	}
	
	
	/**
	 * A zero argument gives the "both dates must be filled in" message and any other value gives
	 * the "dates not filled in completely" message; gravity 17 is Gravity.CENTER and duration 0 is
	 * Toast.LENGTH_SHORT.
	 */
	public final void showDateError(int i)
	{
		if(i == 0)
		{
			Toast toast = Toast.makeText(this, "　　起始日期和结束日期都必须填写。", 0);
			toast.setGravity(17, 0, 0);
			toast.show();
		}
		else
		{
			Toast toast = Toast.makeText(this, "　　起始日期、结束日期未填写完整。", 0);
			toast.setGravity(17, 0, 0);
			toast.show();
		}
	}

}
