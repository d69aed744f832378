/*
 * Sets up the transfer form and at once asks for the cash available with 11104 under tag 2. The
 * submit button checks the amount and password, then sends the chosen direction's function under
 * tag 3. handleData shows the renminbi cash for tag 2. For tag 3 it clears the inputs and asks for
 * the cash again, so the shown figure follows the transfer.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.widget.CustomTitle;

/**
 * 银证转账: moves renminbi between the bank account and the securities account. 12004 is bank to
 * securities and 12006 securities to bank, both [1028 "0" currency, 1080 amount, 1030 password: the
 * bank's for a transfer in, the account's for a transfer out]. The cash available (1078 of 11104) is
 * shown, and asked again after each transfer.
 */
public class TransferMenu extends WindowsManager {
	/**
	 * DIRECTIONS and FUNCTIONS pair by index: spinner position 1, 证券转银行, sends 12006.
	 */
	private static final String[] DIRECTIONS = { "银行转证券", "证券转银行" };
	private static final String[] FUNCTIONS = { "12004", "12006" };

	private Spinner directionSpinner;
	private EditText amountInput;
	private EditText passwordInput;
	private TextView availableView;

	@Override
	public final void initViews() {
		screenId = 3066;
		setContentView(R.layout.transfermenu_layout);
		((CustomTitle) findViewById(R.id.transfer_title)).setTitle("银证转账");
		availableView = (TextView) findViewById(R.id.transfer_available);
		directionSpinner = (Spinner) findViewById(R.id.transfer_direction);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DIRECTIONS);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		directionSpinner.setAdapter(adapter);
		amountInput = (EditText) findViewById(R.id.transfer_amount);
		passwordInput = (EditText) findViewById(R.id.transfer_password);
		findViewById(R.id.transfer_submit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				submitTransfer();
			}
		});
		requestCapital();
	}

	private void requestCapital() {
		// The reply may have several rows; handleData picks the one whose 1028 is "0".
		TradeResponse request = TradeRequest.createRequest("11104").put("1028", "").put("1234", "1");
		sendRequestWithId(new Request2(new TradePacket3[] { new TradePacket3(request.toBytes()) }, 21000, screenId), 2);
	}

	private void submitTransfer() {
		String amount = amountInput.getText().toString();
		// Amounts of 0 or below are refused; the amount is then sent as typed, not as the parsed
		// number.
		if (BitmapLoader.parseDouble(amount) <= 0) {
			showToast("\u3000\u3000请输入转账金额。");
			return;
		}
		if (passwordInput.getText().length() == 0) {
			showToast("\u3000\u3000请输入密码。");
			return;
		}
		TradeResponse request = TradeRequest.createRequest(FUNCTIONS[directionSpinner.getSelectedItemPosition()]).put("1028", "0")
				.put("1080", amount).put("1030", passwordInput.getText().toString());
		sendRequestWithId(new Request2(new TradePacket3[] { new TradePacket3(request.toBytes()) }, 21000, screenId), 3);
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
	public final void handleData(Response res) {
		if (res.getMarker() == -1369) {
			return;
		}
		TradePacket3[] packets = res.getTradeItems();
		if (packets == null) {
			// With no reply to a transfer its outcome is unknown, so tag 3 asks the user to check
			// the cash instead of simply retrying.
			showToast(res.getMarker() == 3 ? "\u3000\u3000网络连接异常，请查询资金，检查本次转账是否成功。" : "\u3000\u3000连接失败，请重试!");
			return;
		}
		TradeResponse result = TradeResponse.parse(packets[0].getData());
		if (!result.isSuccess()) {
			showToast(result.getErrorMessage());
			return;
		}
		if (res.getMarker() == 2) {
			// The renminbi row (1028 "0"), or the first one.
			for (int row = result.getRowCount() - 1; row >= 0; row--) {
				if (row == 0 || "0".equals(result.getString(row, "1028"))) {
					availableView.setText(result.getString(row, "1078"));
					break;
				}
			}
		} else if (res.getMarker() == 3) {
			showToast("\u3000\u3000转账请求提交成功。");
			// The inputs are cleared only after a successful reply, so a failed transfer keeps
			// them for another try.
			amountInput.setText("");
			passwordInput.setText("");
			requestCapital();
		}
	}

	@Override
	public final void onMenuItemSelected(int itemId) {
	}
}
