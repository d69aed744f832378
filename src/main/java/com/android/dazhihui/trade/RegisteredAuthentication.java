/*
 * Screen for setting an authentication password: it shows two password inputs and a submit button,
 * hands click handling to RegisterClickListener, and reacts to the server's answer in handleData.
 * A response tagged with marker 2 either shows the server's error text or, on success, shows a
 * message from the server. It then resets and restarts the trade request flow through TradeRequest
 * and closes the screen. The back key takes the same reset, restart and close path.
 * showAuthMessage holds the fixed prompts for input checks and the in-progress notice.
 */
package com.android.dazhihui.trade;

import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.util.Logger2;

public class RegisteredAuthentication extends WindowsManager
{
	/**
	 * Holds the most recent key code seen by onKeyDown.
	 */
	int lastKeyCode;
	EditText authPasswordInput;
	EditText confirmPasswordInput;
	private Button submitButton;

	@Override
	public final void initViews()
	{
		this.screenId = 3049;

		getIntent().getExtras();

        setContentView(R.layout.set_auth_password);

        authPasswordInput = (EditText)findViewById(R.id.auth_password);
        confirmPasswordInput = (EditText)findViewById(R.id.confirm_password);
        submitButton = ((Button)findViewById(R.id.submit_button));
        RegisterClickListener registerClickListener = new RegisterClickListener(this);
        submitButton.setOnClickListener(registerClickListener);
	}

	@Override
	public final void onTimer()
	{
	}

	@Override
	public final void releaseResources()
	{
	}

	@Override
	public final void buildMenu(Menu menu)
	{
	}
	@Override
	public final void handleException(Exception e) {
	}

	@Override
	public final void handleData(Response response) {
		// Only the first packet is parsed; a null array means nothing is shown at all.
		TradePacket3[] packets = response.getTradeItems();

        if (packets != null) {
          TradeResponse resp = TradeResponse.parse(packets[0].getData());

          // Responses with any other marker are parsed but otherwise ignored.
          if (response.getMarker() == 2) {
            if (!resp.isSuccess()) {
              // Gravity 17 centres the toast and duration 0 is the short length; every toast in
              // this class uses the same pair.
              Toast localToast = Toast.makeText(this, resp.getErrorMessage(), 0);
              localToast.setGravity(17, 0, 0);
              localToast.show();
            }
            else {
              Toast   localToast = Toast.makeText(this, resp.getString("1208"), 0);
              localToast.setGravity(17, 0, 0);
              localToast.show();
              // Same reset, restart and finish sequence as the back key in onKeyDown, so a
              // successful registration and a cancel leave the screen the same way.
              TradeRequest.reset();
              TradeRequest.restart(this);
              finish();
            }
          }
        }
    }

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
      Logger2.log("keyCode=" + paramInt);
      this.lastKeyCode = paramInt;
      switch(this.lastKeyCode) {
         // Key code 4 is the back key; after the reset and finish the event is still passed on to
         // the superclass.
         case 4:
            TradeRequest.reset();
            TradeRequest.restart(this);
            finish();
            break;
      }

      return super.onKeyDown(paramInt, paramKeyEvent);
    }

	@Override
	public final void onMenuItemSelected(int paramInt)
	{
	}

	/**
	 * Picks one centred short toast by code: 0 says both fields must be filled, 1 says they
	 * differ, 2 says the length must be 6 to 10, and any other value, negatives included, shows
	 * the "registering, please wait" notice.
	 */
	public final void showAuthMessage(int paramInt)
	{
      Toast localToast;
      if(paramInt == 0) {
         localToast = Toast.makeText(this, "　　认证口令、确定口令都必须填写。", 0);
         localToast.setGravity(17, 0, 0);
         localToast.show();
      }

      else if(paramInt == 1) {
         localToast = Toast.makeText(this, "　　认证口令与确认口令不一致。", 0);
         localToast.setGravity(17, 0, 0);
         localToast.show();
      }

      else if(paramInt == 2) {
         localToast = Toast.makeText(this, "　　认证口令长度必须在6-10位之间。", 0);
         localToast.setGravity(17, 0, 0);
         localToast.show();
      } else {
         localToast = Toast.makeText(this, "　　正在注册，请稍候……", 0);
         localToast.setGravity(17, 0, 0);
         localToast.show();
      }
    }
}
