/*
 * Lets the user enter a buy or sell order and sends it only after a confirmation dialog. Once
 * pendingCode holds a code, queryQuote's reply (marker 2) reaches showSecurity, which fills the
 * name, exchange and account and then calls refreshQuote and requestFunds. Each quote reply in
 * showQuote starts a PriceHeartbeat, and onTimer asks for the next quote once that heartbeat has
 * timed out. handleData routes trade replies by the marker each request was sent with (2 security,
 * 3 funds, 4 order result) and routes quote replies by their 2939 part. clearPending resets
 * pendingCode, quoteCode, exchange and account together.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.CustomTitle;

/**
 * 委托买卖: order entry. The extra "screenId" is the direction (0 buy, 1 sell, as field 1026);
 * "scode" fills the code and "saccount" picks the shareholder account, e.g. from a holding row.
 *
 * <p>A full six-digit code asks 11102 [1003 "0", 1036 code] (as Warrant does) for the name 1037,
 * exchange 1003 and account type 1021. The quote then comes from the quote server for the code
 * with its market prefix: 2939 (decimals, previous close, limit up and down), 2940 (last price) and
 * 2204 (the order book: five ask levels, then five bid levels). quoteView1..5 show the side the
 * order trades against (asks for a buy, bids for a sell), quoteView6 the last price, 7 the previous
 * close, 8 and 9 the limit prices; a tap copies one into the price. PriceHeartbeat asks for the
 * quote again a second after each quote reply. The cash for a buy comes from 11104 (1078), the
 * shares that can be sold from 11146 [1019, 1036] (1061).
 *
 * <p>The order is function 12000 [1026 direction, 1021 account type, 1019 account, 1003 exchange,
 * 1036 code, 1041 price, 1040 quantity], whose reply carries the order number 1042.
 */
public class EntrustNew extends WindowsManager {
	/**
	 * submitEntrust sends this text as 1036, and showSecurity compares it with pendingCode to drop
	 * replies for a code that has since been edited.
	 */
	EditText codeInput;
	/**
	 * Sent as typed as 1041 and parsed by showBuyableShares; showQuote writes into it only while
	 * it is empty.
	 */
	EditText priceInput;
	/**
	 * Sent as typed as 1040; this class never parses it.
	 */
	EditText volumeInput;
	/**
	 * updateButtons treats non-empty text here as "security known"; only showSecurity sets it,
	 * after a successful 11102 reply for the current input.
	 */
	TextView nameView;
	/** The shares that can be bought or sold, "---股" while unknown. */
	TextView sharesView;
	/**
	 * showQuote fills quoteView1..5 in order, from the 2204 entries of the side being traded
	 * against.
	 */
	TextView quoteView1;
	TextView quoteView2;
	TextView quoteView3;
	TextView quoteView4;
	TextView quoteView5;
	/**
	 * Its text is what an empty priceInput receives from the first 2940 reply.
	 */
	TextView quoteView6;
	/**
	 * quoteView7, 8 and 9 take, in that order, the three little-endian ints that follow the 2939
	 * header.
	 */
	TextView quoteView7;
	TextView quoteView8;
	TextView quoteView9;
	/** The cash available for a buy (1078); 0 for a sell, so the price buttons leave sharesView alone. */
	double availableAmount = 0;
	/** The six-digit code being quoted, null while the code is incomplete. */
	String pendingCode;
	/** Keeps the quote heartbeat's loop alive; volatile, as that thread polls it. */
	volatile boolean running = false;
	/** Set once an order has been accepted: the result dialog's button then closes the screen. */
	boolean exitPending = false;

	/** 0 buy, 1 sell. */
	private int direction;
	/**
	 * When set, showSecurity matches shareholder rows by account number (row[1]) instead of by
	 * type, and uses it as the number if no row matches.
	 */
	private String presetAccount;
	/** Account type (1021) and shareholder account (1019) the order uses. */
	private String[] account;
	/**
	 * The 1003 value of the 11102 reply; it picks the market prefix for quoteCode and is sent with
	 * the order.
	 */
	private String exchange;
	/** The code with its market prefix, as the quote server knows it. */
	private String quoteCode;
	/**
	 * Read from every 2939 part and used for all prices formatted after it, including the 2940 and
	 * 2204 prices in the same reply; it is 2 until the first quote arrives.
	 */
	private int decimals = 2;
	/**
	 * Non-null from a quote reply until onTimer or stopHeartbeat ends it; showQuote starts a new
	 * heartbeat only while this is null.
	 */
	private PriceHeartbeat heartbeat;
	private TextView accountView;
	private Button submitButton;

	@Override
	public final void initViews() {
		Bundle extras = getIntent().getExtras();
		// Without extras the screen defaults to a buy.
		direction = extras == null ? 0 : extras.getInt("screenId");
		presetAccount = extras == null ? null : extras.getString("saccount");
		// Set before any request is built, because every Request2 here carries screenId.
		screenId = 3053;
		setContentView(R.layout.entrust_layout);
		((CustomTitle) findViewById(R.id.entrust_title)).setTitle(direction == 0 ? "委托买入" : "委托卖出");
		((TextView) findViewById(R.id.entrust_book_label)).setText(direction == 0 ? "卖盘" : "买盘");
		((TextView) findViewById(R.id.entrust_shares_label)).setText(direction == 0 ? "可买数量" : "可卖数量");
		accountView = (TextView) findViewById(R.id.entrust_account);
		codeInput = (EditText) findViewById(R.id.entrust_code);
		nameView = (TextView) findViewById(R.id.entrust_name);
		priceInput = (EditText) findViewById(R.id.entrust_price);
		volumeInput = (EditText) findViewById(R.id.entrust_volume);
		sharesView = (TextView) findViewById(R.id.entrust_shares);
		quoteView1 = (TextView) findViewById(R.id.entrust_quote1);
		quoteView2 = (TextView) findViewById(R.id.entrust_quote2);
		quoteView3 = (TextView) findViewById(R.id.entrust_quote3);
		quoteView4 = (TextView) findViewById(R.id.entrust_quote4);
		quoteView5 = (TextView) findViewById(R.id.entrust_quote5);
		quoteView6 = (TextView) findViewById(R.id.entrust_quote6);
		quoteView7 = (TextView) findViewById(R.id.entrust_quote7);
		quoteView8 = (TextView) findViewById(R.id.entrust_quote8);
		quoteView9 = (TextView) findViewById(R.id.entrust_quote9);
		submitButton = (Button) findViewById(R.id.entrust_submit);
		submitButton.setText(direction == 0 ? "买入" : "卖出");

		// Each copy listener is built with this screen; per the class notes, a tap copies that
		// view's value into the price.
		quoteView1.setOnClickListener(new EntrustNewCopyValue1Click(this));
		quoteView2.setOnClickListener(new EntrustNewCopyValue2Click(this));
		quoteView3.setOnClickListener(new EntrustNewCopyValue3Click(this));
		quoteView4.setOnClickListener(new EntrustNewCopyValue4Click(this));
		quoteView5.setOnClickListener(new EntrustNewCopyValue5Click(this));
		quoteView6.setOnClickListener(new EntrustNewCopyValue6Click(this));
		quoteView7.setOnClickListener(new EntrustNewCopyValue7Click(this));
		quoteView8.setOnClickListener(new EntrustNewCopyValue8Click(this));
		quoteView9.setOnClickListener(new EntrustNewCopyValue9Click(this));
		findViewById(R.id.entrust_price_minus).setOnClickListener(new EntrustNewMinusPriceClick(this));
		findViewById(R.id.entrust_price_plus).setOnClickListener(new EntrustNewPlusPriceClick(this));
		findViewById(R.id.entrust_volume_minus).setOnClickListener(new EntrustNewMinusHundredClick(this));
		findViewById(R.id.entrust_volume_plus).setOnClickListener(new EntrustNewPlusHundredClick(this));
		findViewById(R.id.entrust_refresh).setOnClickListener(new EntrustNewRefreshClick(this));
		submitButton.setOnClickListener(new EntrustNewSubmitClick(this));
		priceInput.setOnEditorActionListener(new EntrustNewEditorActionListener(this));
		codeInput.addTextChangedListener(new EntrustNewCodeWatcher(this));

		// The name is still empty here, so the submit button starts disabled.
		updateButtons(this);
		// For a buy this asks for the cash at once. For a sell it returns without sending, since
		// account and pendingCode are still null.
		requestFunds();
		// A passed code runs through the code watcher like a typed one.
		if (extras != null && extras.getString("scode") != null) {
			// Setting the text fires the code watcher added just above; the watcher must therefore
			// be attached first.
			codeInput.setText(extras.getString("scode"));
		}
	}

	/**
	 * Asks for the name, exchange and account type of pendingCode; the reply asks for its quote.
	 */
	public final void queryQuote() {
		// Sends pendingCode as 1036, so pendingCode must be set before the call; marker 2 routes
		// the reply to showSecurity.
		TradeResponse request = TradeRequest.createRequest("11102").put("1003", "0").put("1036", pendingCode);
		sendRequestWithId(new Request2(new TradePacket3[] { new TradePacket3(request.toBytes()) }, 21000, screenId), 2);
	}

	/**
	 * Asks the quote server for the quote of the code shown, once its exchange is known.
	 */
	public final void refreshQuote() {
		// quoteCode exists only after showSecurity has learned the exchange; until then there is
		// nothing to ask for.
		if (quoteCode == null) {
			return;
		}
		// All three frames go out in one request, so a single reply carries 2939, 2940 and 2204
		// together.
		RequestFrame[] frames = new RequestFrame[3];
		frames[0] = new RequestFrame(2939);
		frames[0].writeString(quoteCode);
		frames[1] = new RequestFrame(2940);
		frames[1].writeString(quoteCode);
		frames[2] = new RequestFrame(2204);
		frames[2].writeString(quoteCode);
		// This request has no trade marker; handleData recognises its reply by the 2939 part
		// instead.
		sendRequestAsync(new Request2(frames, screenId), false);
	}

	/**
	 * Reloads the cash or sellable shares and, with a code entered, the code's data and quote.
	 */
	public final void refresh() {
		// With a code entered, showSecurity calls requestFunds itself once the 11102 reply
		// arrives, so it is not called here.
		if (pendingCode != null) {
			queryQuote();
		} else {
			requestFunds();
		}
	}

	/** The cash for a buy (11104), or the sellable shares of the code (11146). */
	private void requestFunds() {
		TradeResponse request;
		if (direction == 0) {
			request = TradeRequest.createRequest("11104").put("1028", "").put("1234", "1");
		} else if (account != null && pendingCode != null) {
			// A sell query needs both the account and the code. Both are known only after
			// showSecurity has run, so until then nothing is sent.
			request = TradeRequest.createRequest("11146").put("1019", account[1]).put("1036", pendingCode).put("1206", 0).put("1277", 1);
		} else {
			return;
		}
		// Marker 3 routes the reply to showFunds.
		sendRequestWithId(new Request2(new TradePacket3[] { new TradePacket3(request.toBytes()) }, 21000, screenId), 3);
	}

	/**
	 * Sends the order in the inputs.
	 */
	public final void submitEntrust() {
		// account[0] and account[1] are read directly, so showSecurity must have run for the
		// current code. The code sent is the input text, not pendingCode.
		TradeResponse request = TradeRequest.createRequest("12000").put("1026", direction).put("1021", account[0])
				.put("1019", account[1]).put("1003", exchange).put("1036", codeInput.getText().toString())
				.put("1041", priceInput.getText().toString()).put("1040", volumeInput.getText().toString());
		// Marker 4 routes the reply to showEntrustResult. A reply without trade items shows the
		// "check today's orders" toast instead.
		sendRequestWithId(new Request2(new TradePacket3[] { new TradePacket3(request.toBytes()) }, 21000, screenId), 4);
	}

	/**
	 * 0: code, price or quantity missing; 1: the code is not six digits.
	 */
	public final void showInputError(int type) {
		showToast(type == 0 ? "\u3000\u3000证券代码、委托价格、委托数量都必须填写。" : "\u3000\u3000证券代码必须为6位。");
	}

	/** Empties the quote views. */
	static void clearQuotes(EntrustNew owner) {
		// Only the displayed texts are cleared; decimals, priceInput and the heartbeat are left as
		// they are.
		TextView[] views = { owner.quoteView1, owner.quoteView2, owner.quoteView3, owner.quoteView4, owner.quoteView5,
				owner.quoteView6, owner.quoteView7, owner.quoteView8, owner.quoteView9 };
		for (TextView view : views) {
			view.setText("");
		}
	}

	/** Forgets the code being quoted and what came with it, and stops the quote heartbeat. */
	static void clearPending(EntrustNew owner) {
		// With quoteCode null, refreshQuote does nothing and showQuote drops late replies. With
		// account null, a sell's requestFunds sends nothing.
		owner.pendingCode = null;
		owner.quoteCode = null;
		owner.exchange = null;
		owner.account = null;
		owner.accountView.setText("");
		// Stops the pending heartbeat, so no further quote is asked for the old code.
		owner.stopHeartbeat();
	}

	/** The order can be sent only once the code's name (and with it its account) is known. */
	static void updateButtons(EntrustNew owner) {
		owner.submitButton.setEnabled(owner.nameView.getText().length() > 0);
	}

	/** Stops the quote and forgets the code before the screen closes. */
	static void resetState(EntrustNew owner) {
		clearPending(owner);
		owner.exitPending = false;
	}

	/** Shows the order for confirmation; confirming sends it. */
	static void confirmEntrust(EntrustNew owner) {
		// The account line repeats the text showSecurity formatted; the other lines show the
		// inputs exactly as typed.
		String text = "操作类别: " + (owner.direction == 0 ? "买入" : "卖出") + "\n股东账号: " + owner.accountView.getText()
				+ "\n证券代码: " + owner.codeInput.getText() + "\n证券名称: " + owner.nameView.getText() + "\n委托价格: "
				+ owner.priceInput.getText() + "\n委托数量: " + owner.volumeInput.getText();
		new AlertDialog.Builder(owner).setTitle("委托确认").setMessage(text)
				.setPositiveButton("确定", new EntrustNewConfirmDialogClick(owner))
				.setNeutralButton("取消", new EntrustNewNeutralDialogClick(owner))
				.setOnCancelListener(new EntrustNewCancelDialogListener(owner)).show();
	}

	private void stopHeartbeat() {
		// running is the flag the heartbeat thread polls. The reference is then dropped so that
		// the next showQuote starts a fresh heartbeat.
		running = false;
		if (heartbeat != null) {
			heartbeat.paused = false;
			heartbeat = null;
		}
	}

	@Override
	public final void onTimer() {
		// The heartbeat times out a second after the last quote: time for the next one.
		if (heartbeat != null && heartbeat.timedOut) {
			// Stopping first clears heartbeat, so the reply to this refresh starts the next one.
			// The loop is: quote reply, a one-second wait, a new request.
			stopHeartbeat();
			refreshQuote();
		}
	}

	@Override
	public final void releaseResources() {
		// Ends the heartbeat thread's loop when the screen releases its resources.
		stopHeartbeat();
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	@Override
	public final void handleException(Exception e) {
	}

	@Override
	public final void handleData(Response response) {
		// This marker is dropped before anything is parsed.
		if (response.getMarker() == -1369) {
			return;
		}
		// A response with no trade packets is either a quote or a failed trade request; the two
		// are told apart below.
		TradePacket3[] packets = response.getTradeItems();
		if (packets == null) {
			if (response.getResponse(2939) != null) {
				showQuote(response);
			} else if (response.getMarker() == 4) {
				// After a failed order request the order may still have reached the server, so the
				// user is told to check today's orders instead of retrying.
				showToast("\u3000\u3000网络连接异常，请查询今日委托，检查本次委托是否提交成功。");
			} else if (response.getMarker() == 2 || response.getMarker() == 3) {
				showToast("\u3000\u3000连接失败，请重试!");
			}
			return;
		}
		// Only the first trade packet is parsed.
		TradeResponse result = TradeResponse.parse(packets[0].getData());
		switch (response.getMarker()) {
		case 2:
			showSecurity(result);
			break;
		case 3:
			showFunds(result);
			break;
		case 4:
			showEntrustResult(result);
			break;
		default:
			break;
		}
	}

	private void showSecurity(TradeResponse result) {
		// A failed reply or zero rows both count as an unknown code.
		if (!result.isSuccess() || result.getRowCount() == 0) {
			showToast("无此证券代码.");
			return;
		}
		// A reply for a code no longer in the input is dropped.
		if (pendingCode == null || !pendingCode.equals(codeInput.getText().toString())) {
			return;
		}
		nameView.setText(result.getString(0, "1037"));
		exchange = result.getString(0, "1003");
		String type = result.getString(0, "1021");
		// Reset, so an account matched for an earlier code never carries over.
		account = null;
		for (String[] row : TradeRequest.shareholderAccounts) {
			// Example without a preset: type "1" against rows {"0","A"} and {"1","B"} picks
			// {"1","B"}, the first row whose type matches.
			if (presetAccount != null ? row[1].equals(presetAccount) : row[0].equals(type)) {
				account = row;
				break;
			}
		}
		if (account == null) {
			// When no row matches, a two-element account is built from the code's type and either
			// the preset number or TradeRequest.getAccountNumber().
			account = new String[] { type, presetAccount != null ? presetAccount : TradeRequest.getAccountNumber() };
		}
		accountView.setText(TradeRequest.formatField1021(account[0]) + " " + account[1]);
		// The prefix comes from the exchange and is put before the six digits, e.g. the exchange's
		// prefix followed by 600000.
		quoteCode = TradeRequest.getMarketPrefix(exchange) + pendingCode;
		updateButtons(this);
		refreshQuote();
		// This runs after account is set, which a sell's 11146 query needs.
		requestFunds();
	}

	private void showFunds(TradeResponse result) {
		if (!result.isSuccess()) {
			showToast(result.getErrorMessage());
			return;
		}
		if (direction == 0) {
			// The renminbi row (1028 "0"), or the first one.
			availableAmount = 0;
			// Scans from the last row down and stops at the first row whose 1028 is "0", taking
			// row 0 if it gets there. With rows "1", "0", "2", row 1 is used; with no "0" row, row
			// 0 is used.
			for (int row = result.getRowCount() - 1; row >= 0; row--) {
				if (row == 0 || "0".equals(result.getString(row, "1028"))) {
					availableAmount = BitmapLoader.parseDouble(result.getString(row, "1078"));
					break;
				}
			}
			showBuyableShares();
		} else {
			// Zero rows show 0股; otherwise the first row's 1061 is shown with the unit 股.
			sharesView.setText((result.getRowCount() == 0 ? "0" : result.getString(0, "1061")) + "股");
		}
	}

	/** The cash over the price, in whole lots of 100. */
	private void showBuyableShares() {
		// The typed price goes through the same parser as the cash value.
		double price = BitmapLoader.parseDouble(priceInput.getText().toString());
		// With no cash known (always the case for a sell) or no price above zero, sharesView keeps
		// its old text.
		if (availableAmount > 0 && price > 0) {
			// Example: cash 10000 at price 7.5 gives 1333.33, then 13.33 lots, truncated to 13, so
			// 1300股.
			sharesView.setText(((long) (availableAmount / price / 100)) * 100 + "股");
		}
	}

	private void showQuote(Response response) {
		// The 2939 part starts with the code, which is checked against quoteCode before anything
		// is shown.
		PacketReader reader = new PacketReader(response.getResponse(2939));
		// A quote of a code no longer shown is dropped.
		if (quoteCode == null || !quoteCode.equals(reader.readString())) {
			return;
		}
		// These reads must follow the packet layout exactly: a string, a byte, the decimals byte
		// and a short come before the three prices.
		reader.readString();
		reader.readByte();
		decimals = reader.readByte();
		reader.readShort();
		quoteView7.setText(NumberFormatter.formatPrice(reader.readIntLE(), decimals));
		quoteView8.setText(NumberFormatter.formatPrice(reader.readIntLE(), decimals));
		quoteView9.setText(NumberFormatter.formatPrice(reader.readIntLE(), decimals));
		byte[] data = response.getResponse(2940);
		if (data != null) {
			reader = new PacketReader(data);
			// One byte comes before the last price.
			reader.readByte();
			quoteView6.setText(NumberFormatter.formatPrice(reader.readIntLE(), decimals));
			// The first quote fills an empty price with the last one.
			if (priceInput.getText().length() == 0) {
				// A price the user has typed is kept. After filling, the lot count is worked out
				// again for the new price.
				priceInput.setText(quoteView6.getText());
				showBuyableShares();
			}
		}
		data = response.getResponse(2204);
		if (data != null) {
			reader = new PacketReader(data);
			// An int comes before the entry count; each entry is a price int followed by a second
			// int that is skipped.
			reader.readIntLE();
			int count = reader.readShort();
			TextView[] levels = { quoteView1, quoteView2, quoteView3, quoteView4, quoteView5 };
			// Asks come first, bids after them: a buy shows the first half, a sell the second.
			int first = direction == 0 ? 0 : count / 2;
			// Example with count 10: a buy shows entries 0-4 and a sell shows 5-9. With count 6,
			// each side gets three levels. Every entry is still read, which keeps the reader in
			// step.
			for (int i = 0; i < count; i++) {
				String price = NumberFormatter.formatPrice(reader.readIntLE(), decimals);
				reader.readIntLE();
				if (i >= first && i - first < levels.length && i - first < count / 2) {
					levels[i - first].setText(price);
				}
			}
		}
		// The next quote follows a second after this one; a heartbeat already waiting stays the one.
		if (heartbeat == null) {
			// Set before start(), so the new thread does not see the false left by stopHeartbeat.
			running = true;
			heartbeat = new PriceHeartbeat(this);
			heartbeat.paused = true;
			heartbeat.start();
		}
	}

	private void showEntrustResult(TradeResponse result) {
		String text;
		if (result.isSuccess()) {
			// exitPending makes the dialog's button close the screen. A failed order leaves the
			// screen open for another try.
			text = "\u3000\u3000委托请求提交成功。合同号为：" + result.getString(0, "1042");
			exitPending = true;
		} else {
			text = result.getErrorMessage();
		}
		new AlertDialog.Builder(this).setTitle("委托结果").setMessage(text)
				.setPositiveButton("确定", new EntrustNewExitDialogClick(this)).show();
		// The cash or sellable shares are asked for again after every result, whether it succeeded
		// or not.
		requestFunds();
	}

	@Override
	public final void onMenuItemSelected(int itemId) {
	}
}
