/*
 * Redeems units of a fund held, through one of the shareholder accounts. The spinner lists
 * TradeRequest.shareholderAccounts as type-and-number labels, and selectedIndex picks the row
 * used. Once code holds a six-digit code, queryFund asks for its holding with marker 2, and
 * handleData shows the four holding values. The submit button checks the inputs and sends the
 * redemption with marker 3; a successful reply clears the units and asks for the holding again.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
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
 * 基金赎回: redeems units of a fund held. The extra "codes" fills the fund code (from a
 * FundHoldingTable row). A six-digit code asks the fund's holding, 11906 [1090 code, 1206 0, 1277
 * 1]: units 1092, units available 1098, net value 1094 and market value 1065. The redemption is
 * 12008 [1021 account type, 1019 account of the shareholder account chosen, 1090 code, 1111 units].
 */
public class FundAtone extends WindowsManager {
	/** The six-digit fund code queried. */
	String code;
	/**
	 * These four views are filled only from marker 2 replies.
	 */
	TextView unitsView;
	TextView amountView;
	TextView priceView;
	TextView valueView;
	/** The shareholder account chosen, a row of TradeRequest.shareholderAccounts. */
	int selectedIndex = 0;

	private EditText codeInput;
	private EditText volumeInput;

	@Override
	public final void initViews() {
		screenId = 3067;
		setContentView(R.layout.fundatone_layout);
		((CustomTitle) findViewById(R.id.fundatone_title)).setTitle("基金赎回");
		// One label per account in the same order, so a spinner position is a row index.
		String[] accounts = new String[TradeRequest.shareholderAccounts.length];
		for (int i = 0; i < accounts.length; i++) {
			accounts[i] = TradeRequest.formatField1021(TradeRequest.shareholderAccounts[i][0]) + " "
					+ TradeRequest.shareholderAccounts[i][1];
		}
		Spinner accountSpinner = (Spinner) findViewById(R.id.fundatone_account);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, accounts);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		accountSpinner.setAdapter(adapter);
		accountSpinner.setOnItemSelectedListener(new FundAtoneSpinnerListener(this));
		unitsView = (TextView) findViewById(R.id.fundatone_units);
		amountView = (TextView) findViewById(R.id.fundatone_amount);
		priceView = (TextView) findViewById(R.id.fundatone_price);
		valueView = (TextView) findViewById(R.id.fundatone_value);
		volumeInput = (EditText) findViewById(R.id.fundatone_volume);
		codeInput = (EditText) findViewById(R.id.fundatone_code);
		codeInput.addTextChangedListener(new FundAtoneCodeWatcher(this));
		findViewById(R.id.fundatone_submit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The click only calls submitRedeem, which does all the checking.
				submitRedeem();
			}
		});
		// A passed code runs through the code watcher like a typed one.
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getString("codes") != null) {
			// Setting the text fires the code watcher attached above.
			codeInput.setText(extras.getString("codes"));
		}
	}

	/**
	 * Asks the holding of the fund code.
	 */
	public final void queryFund() {
		// Sends code, so it must already hold the six digits; the reply comes back with marker 2.
		TradeResponse request = TradeRequest.createRequest("11906").put("1090", code).put("1206", 0).put("1277", 1);
		sendRequestWithId(new Request2(new TradePacket3[] { new TradePacket3(request.toBytes()) }, 21000, screenId), 2);
	}

	private void submitRedeem() {
		// Checks run in order: code length, units above zero, then at least one account. The first
		// one that fails shows its toast and nothing is sent.
		if (codeInput.getText().length() != 6) {
			showToast("\u3000\u3000基金代码必须为6位。");
			return;
		}
		if (BitmapLoader.parseDouble(volumeInput.getText().toString()) <= 0) {
			showToast("\u3000\u3000请输入赎回份额。");
			return;
		}
		if (TradeRequest.shareholderAccounts.length == 0) {
			showToast("\u3000\u3000没有股东账号。");
			return;
		}
		// selectedIndex indexes the same array that the spinner lists.
		String[] account = TradeRequest.shareholderAccounts[selectedIndex];
		TradeResponse request = TradeRequest.createRequest("12008").put("1021", account[0]).put("1019", account[1])
				.put("1090", code).put("1111", volumeInput.getText().toString());
		// Marker 3 routes the reply to the success branch of handleData.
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
			// With no trade packets, marker 3 warns that the redemption may still have gone
			// through; any other marker just asks for a retry.
			showToast(res.getMarker() == 3 ? "\u3000\u3000网络连接异常，请查询基金委托，检查本次赎回是否提交成功。" : "\u3000\u3000连接失败，请重试!");
			return;
		}
		TradeResponse result = TradeResponse.parse(packets[0].getData());
		// A server-side failure shows its message for either request.
		if (!result.isSuccess()) {
			showToast(result.getErrorMessage());
			return;
		}
		if (res.getMarker() == 2) {
			// A reply for a code no longer in the input is dropped.
			if (!codeInput.getText().toString().equals(code)) {
				return;
			}
			// No row means no units of this fund are held.
			if (result.getRowCount() == 0) {
				showToast("\u3000\u3000没有该基金的份额。");
				return;
			}
			unitsView.setText(result.getString(0, "1092"));
			amountView.setText(result.getString(0, "1098"));
			priceView.setText(result.getString(0, "1094"));
			valueView.setText(result.getString(0, "1065"));
		} else if (res.getMarker() == 3) {
			// Example: a reply with 1042 value N shows "合同号为：N". The units field is then cleared
			// and the holding asked for again, so the shown units update.
			showToast("\u3000\u3000赎回请求提交成功。合同号为：" + result.getString(0, "1042"));
			volumeInput.setText("");
			queryFund();
		}
	}

	@Override
	public final void onMenuItemSelected(int itemId) {
	}
}
