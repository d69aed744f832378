/*
 * Runs a trading screen for one spot contract. It fetches the quote, the intraday trend and live
 * price pushes for spotCode, logs into the trade server, loads the tradable contracts, funds and
 * positions, and submits open-long or open-short orders. Every reply lands in handleData, which
 * dispatches quote data by response id (2939, 2940, 2942, 2944, 2978) and trade packets by marker,
 * and most trade branches fire the next request. Login therefore chains: startTradeLogin or
 * sendVerifyRequest, then a 16000 request, then queryCapital, queryHoldings and a 16008 query. The
 * fields carry state between these steps, and onPause/onResume stop the push and trigger a refresh
 * through AppGlobals.isDebugMode.
 */
package com.android.dazhihui.cloud.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.cloud.widget.CloundHeader;
import com.android.dazhihui.cloud.widget.OnValueChangedListener;
import com.android.dazhihui.cloud.widget.RotateTextView;
import com.android.dazhihui.cloud.widget.TrendLine;
import com.android.dazhihui.net.NetworkManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.AccountDb;
import com.android.dazhihui.trade.protocol.CipherHelper;
import com.android.dazhihui.trade.protocol.CryptoUtil;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.UserPhoneLoginScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class SpotTradeActivity extends WindowsManager implements View.OnClickListener, OnValueChangedListener {
	/**
	 * Marker 10000 gives page i statusIcons[i] and gives pages past the end of the array element
	 * 0; the single page built without a token uses element 1.
	 */
	private static final int[] statusIcons = { R.drawable.ph_budong, R.drawable.ph_touzi };
	final static String globalStaticDir = AppGlobals.baseUrl + "/global/static/";
	/**
	 * Random bytes made in sendVerifyRequest and sent to the server; the marker-0 branch appends
	 * them to its digest input, so a verify reply can only be checked after sendVerifyRequest ran
	 * in this instance.
	 */
	private byte[] sessionKey;
	String spotCode = null;
	private int marketType;
	private int precision = 0;
	/**
	 * Filled from the 2939 reply in read order: [0] a byte that also becomes marketType, [1] a
	 * byte that becomes precision, [2] a short, [3] to [7] ints. [3] is the change-percent
	 * reference and usual trend default; [7] replaces it for market types 7, 8 and 17 when
	 * nonzero.
	 */
	int[] quoteData = new int[8];
	/**
	 * Formatted price from the latest 2978 push. It stays empty until the first push, which lets
	 * handleData compute the maximum hands exactly once on that push; marker 10004 skips
	 * recomputing while it is empty or "--".
	 */
	String lastPriceText = "";
	private String userAccount;
	EditText volumeEdit;
	TextView contractValueText, popupPriceText, ratioText;
	private ImageView plusButton, minusButton;
	private TextView maxBuyText, accountText;
	/**
	 * Starts at -1 so the first computed value, even 0, differs from it and gets displayed by
	 * setMaxBuyHands.
	 */
	int maxBuyHands = -1;

	private TextView availableFundsText, holdingsCountText;
	private RotateTextView priceRotateText;
	private RelativeLayout buyLayout, sellLayout;
	private TextView positionButton, latestPriceText;
	TextView leverageText;
	private LinearLayout priceBar;
	private PopupWindow orderPopup;
	private TextView popupPriceTextView, popupDirectionText, popupVolumeText;
	private ImageView popupDirectionIcon;
	private TextView popupLatestPriceText, popupCancelButton, popupConfirmButton;

	/**
	 * Last successful 16008 reply (marker 10003), used for the trend markers.
	 */
	TradeResponse orderResult;
	/**
	 * Reply to 16002/16003, stored even when unsuccessful; calcMaxBuyHands reads field 1078 of row
	 * 0 from it and returns 0 while it is null.
	 */
	TradeResponse holdingResult;
	/**
	 * Both come from the marker-1000 reply; tradePassword is kept in its decodeXor form and
	 * written into AccountDb.credentials[1].
	 */
	private String xorKey;
	String tradePassword;
	/**
	 * Point count last passed to requestQuote, or the trend line's total points when a 2942 reply
	 * was short; it is written into the follow-up 2942 request.
	 */
	private int trendPoint;
	/**
	 * Set true by the buy button and false by the sell button before the popup opens; it decides
	 * the popup's text, icon and colour and the order type "1" or "2" on confirm.
	 */
	private boolean isLong;
	/** 分时图. */
	TrendLine trendLine;
	/**
	 * After each matching 2978 push both hold that push's raw price, so the next push compares
	 * against it; 0 means no push seen yet.
	 */
	int prevHoldingPrice, curHoldingPrice;
	CloundHeader header;
	ArrayList<View> pageViews;
	ViewPager viewPager;

	/**
	 * With a trade session, goes straight to the contract query (marker 10000); otherwise starts
	 * the full login chain.
	 */
	private void refreshOnLogin() {
		if (TradeRequest.isLoggedIn()) {
			queryCapital();
		} else {
			startTradeLogin();
		}
	}

	/**
	 * Clears any trade session and shows the loading dialog. With all three stored credentials
	 * non-empty, it skips to verification; otherwise it sends 13064 with tag 1000, whose branch
	 * stores fresh credentials and then calls sendVerifyRequest. A failed verification nulls the
	 * credentials and calls this again, so the retry always takes the 13064 path.
	 */
	private void startTradeLogin() {
		TradeRequest.reset();
		TradeRequest.setSession((TradeResponse) null);
		showLoadingDialog();
		NetworkManager.setTradeServer(InitScreen.serverHost);
		if (AccountDb.credentials != null && AccountDb.credentials.length != 0 && AccountDb.credentials[0] != null
				&& AccountDb.credentials[0].length() != 0 && AccountDb.credentials[1] != null
				&& AccountDb.credentials[1].length() != 0 && AccountDb.credentials[2] != null && AccountDb.credentials[2].length() != 0) {
			sendVerifyRequest();
		} else {
			TradeResponse query = new TradeResponse("13064");
			TradePacket3[] p = new TradePacket3[] { new TradePacket3(15, query.toBytes()) };
			Request2 req = new Request2(p, 21000, screenId);
			sendRequestWithPriority(false, req, 1000);
		}
	}

	/**
	 * Builds the verify packet in this order: credentials[2], an int 0, credentials[0], a new
	 * sessionKey, then a seed int. Tag 0 matches the marker-0 branch of handleData, which needs
	 * this sessionKey and credentials[1].
	 */
	private void sendVerifyRequest() {
		sessionKey = TradePacket3.createRandom();
		TradePacket packet = new TradePacket();
		packet.writeBytes(TradePacket3.stringToBytes(AccountDb.credentials[2]));
		packet.writeInt(0);
		packet.writeBytes(TradePacket3.stringToBytes(AccountDb.credentials[0]));
		Log.d("test", "sendD");
		packet.writeBytes(sessionKey);
		int a = TradePacket3.nextSeed();
		int d = 0x7f7f7f7f;
		try {
			// Splits the seed into four bytes, lowest first.
			byte[] i = { (byte) (a & 0xff), (byte) ((a & 0xff00) >> 8), (byte) ((a & 0xff0000) >> 16), (byte) ((a & 0xff000000) >> 24) };

			// 各字节不能为 0
			for (int j = 0; j < i.length; j++) {
				if (i[j] == 0) {
					i[j] = 1;
				}
			}
			// Reassembles the int after every zero byte was raised to 1. For example, seed
			// 0x00120034 gives bytes 34,00,12,00, becomes 34,01,12,01 and yields 0x01120134.
			d = i[0] & 0xff | i[1] << 8 & 0xff00 | i[2] << 16 & 0xff0000 | i[3] << 24 & 0xff000000;
		} catch (Exception e) {
		}
		// If anything threw above, d keeps its initial 0x7f7f7f7f, which also has no zero byte.
		packet.writeInt(d);
		TradePacket3[] p = new TradePacket3[] { new TradePacket3(13, packet.toBytes()) };
		Request2 req = new Request2(p, 20000, screenId);
		sendRequestWithPriority(false, req, 0);
	}

	/**
	 * 首次进入时显示操作引导.
	 */
	static void showGuide(SpotTradeActivity activity) {
		// Runs at most once per process: the first call shows a full-screen popup over the header,
		// hands touches to GuideTouchListener and clears AppGlobals.isFirstRun.
		if (AppGlobals.isFirstRun) {
			View view = activity.getLayoutInflater().inflate(2130903068, null);
			PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			window.setFocusable(true);
			window.setTouchable(true);
			window.showAtLocation(activity.header, Gravity.CENTER, 0, 0);
			view.setOnTouchListener(new GuideTouchListener(activity, window));
			AppGlobals.isFirstRun = false;
		}
	}

	static void showPositionMarks(SpotTradeActivity activity, TradeResponse tradeResponse) {
		// Static bridge so other classes can reach the private updatePositionTrend.
		activity.updatePositionTrend(tradeResponse);
	}

	/**
	 * For each row whose field 3017 is contained in spotCode, it keys a marker by the row's time
	 * from field 1039. The first row at a minute stores its field 3019 and field 1048; a later row
	 * at that minute with a different 3019 turns the marker into 2. A null response leaves the
	 * trend line unchanged.
	 */
	private void updatePositionTrend(TradeResponse tradeResponse) {
		if (tradeResponse != null) {
			HashMap<Integer, Integer> markers = new HashMap<>();
			HashMap<Integer, Float> markerValues = new HashMap<>();
			for (int i = 0; i < tradeResponse.getRowCount(); i++) {
				String code = tradeResponse.getString(i, "3017");
				if (spotCode.contains(code)) {
					String datetime = tradeResponse.getString(i, "1039");
					int h = Integer.parseInt(datetime.substring(11, 13));
					// The hour is parsed to an int and then concatenated with the two minute
					// characters, so hour 09 and minute 35 give key 935, and 14:05 gives 1405.
					int m = Integer.parseInt(h + datetime.substring(14, 16));
					int isShortHolding = tradeResponse.getInt(i, "3019");
					if (!markers.containsKey(m)) {
						markers.put(m, isShortHolding);
						markerValues.put(m, Float.parseFloat(tradeResponse.getString(i, "1048")));
					} else {
						if (markers.get(m) != isShortHolding) {
							markers.put(m, 2);
						}
					}
				}
			}
			trendLine.setMarkers(markers, markerValues);
		}
	}

	/**
	 * 查询可交易的合约信息.
	 */
	private void queryCapital() {
		// Tag 10000 matches the branch that builds the contract pages, picks primaryAccountIndex
		// and then calls queryHoldings.
		TradeResponse query = TradeRequest.createRequest("16016").put("3627", "4");
		TradePacket3[] p = new TradePacket3[] { new TradePacket3(query.toBytes()) };
		Request2 req = new Request2(p, 21000, screenId);
		sendRequestWithPriority(true, req, 10000);
	}

	/**
	 * 发送资金查询请求.
	 */
	private void queryHoldings() {
		// Does nothing without a trade session; tag 10004 matches the branch that fills funds and
		// holdings and then chains the 16008 query.
		if (TradeRequest.isLoggedIn()) {
			TradeResponse query = TradeRequest.createRequest("16002");
			TradePacket3[] p = new TradePacket3[] { new TradePacket3(query.toBytes()) };
			Request2 req = new Request2(p, 21000, screenId);
			sendRequestWithPriority(false, req, 10004);
		}
	}

	private void showOrderPopup() {
		// The popup and its views are inflated once and reused; later calls only refresh their
		// contents.
		if (orderPopup == null) {
			View filterView = LayoutInflater.from(this).inflate(R.layout.trade_order_popup, null);
			popupPriceTextView = (TextView) filterView.findViewById(R.id.order_price);
			popupDirectionText = (TextView) filterView.findViewById(R.id.ph_direction);
			popupVolumeText = (TextView) filterView.findViewById(R.id.order_volume);
			popupLatestPriceText = (TextView) filterView.findViewById(R.id.popupLatestPrice);
			popupDirectionIcon = (ImageView) filterView.findViewById(R.id.traded_direction_icon);
			popupCancelButton = (TextView) filterView.findViewById(R.id.popupCancelButton);
			popupConfirmButton = (TextView) filterView.findViewById(R.id.popupConfirmButton);
			popupCancelButton.setOnClickListener(this);
			popupConfirmButton.setOnClickListener(this);
			orderPopup = new PopupWindow(filterView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			orderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		String temp = isLong ? "开多" : "开空";
		popupDirectionText.setText(temp);
		if (isLong) {
			popupDirectionIcon.setImageResource(R.drawable.buy_icon3);
			popupLatestPriceText.setTextColor(Color.RED);
		} else {
			popupDirectionIcon.setImageResource(R.drawable.sell_icon3);
			popupLatestPriceText.setTextColor(Color.GREEN);
		}
		// Any exception, such as popupPriceText still being null before the contract list arrives,
		// skips the remaining copies, and the popup shows whatever text its views already had.
		try {
			popupPriceTextView.setText(popupPriceText.getText().toString());
			popupVolumeText.setText(volumeEdit.getText().toString());
			popupLatestPriceText.setText(latestPriceText.getText().toString());
		} catch (Exception e) {
		}
		orderPopup.showAsDropDown(header);
	}

	/**
	 * 以特定基数转化字符串到数字的加强方法.
	 */
	private static long parseLongOrZero(String str, int radix) {
		// Radix 0 means base 10. Unparseable or null input gives 0 after a printed stack trace, so
		// callers cannot tell "0" from bad input.
		long result = 0;
		try {
			if (radix == 0) {
				result = Long.parseLong(str);
			} else {
				result = Long.parseLong(str, radix);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads pw as two-hex-digit byte values and XORs each with the matching xorKey character,
	 * repeating the key as needed; each key character is read as a decimal digit, and a non-digit
	 * counts as 0. The decimal results are concatenated. For example, pw "3132" with key "7" gives
	 * 49^7=54 and 50^7=53, so "5453".
	 */
	private String decodeXor(String pw) {
		String stra = "";
		try {
			// With an odd-length pw the last substring call throws, so the method returns ""
			// before the XOR loop runs.
			String[] hex = new String[pw.length() / 2];
			for (int i = 0; i < pw.length(); i = i + 2) {
				String curStr = pw.substring(i, i + 2);
				String dexc = parseLongOrZero(curStr, 16) + "";
				hex[i / 2] = dexc;
			}
			String key = xorKey;
			while (key.length() < hex.length) {
				key = key + xorKey;
			}
			key = key.substring(0, hex.length);

			long u = 0;
			for (int j = 0; j < hex.length; j++) {
				u = parseLongOrZero(key.substring(j, j + 1), 0) ^ parseLongOrZero(hex[j], 0);
				stra += u;
			}
			return stra;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stra;
	}

	/**
	 * Returns field 1078 of holdingResult divided by price times account field 3616 times (3619 +
	 * 3432), truncated and capped by field 3618, all from row primaryAccountIndex. Any parse
	 * failure or a missing value returns 0.
	 */
	private int calcMaxBuyHands(String price) {
		int result = 0;
		if (holdingResult != null) {
			try {
				String assetsStr = holdingResult.getString(0, "1078");
				String leverageStr = AppGlobals.primaryAccount.getString(AppGlobals.primaryAccountIndex, "3616");
				String commissionStr = AppGlobals.primaryAccount.getString(AppGlobals.primaryAccountIndex, "3619");
				String riskStr = AppGlobals.primaryAccount.getString(AppGlobals.primaryAccountIndex, "3432");
				double latestPrice = Double.parseDouble(price);
				double holding = Double.parseDouble(assetsStr);
				double leverage = Double.parseDouble(leverageStr);
				double multiple = Double.parseDouble(commissionStr) + Double.parseDouble(riskStr);
				// Example: 10000 / (5.0 * 1 * (0.1 + 0.1)) = 10000, then capped to 500 if field
				// 3618 is 500.
				int amount = (int) (holding / (latestPrice * leverage * multiple));
				int maxHands = Integer.parseInt(AppGlobals.primaryAccount.getString(AppGlobals.primaryAccountIndex, "3618"));
				amount = Math.min(amount, maxHands);

				// A negative quotient, for example from negative funds, leaves the result at 0.
				if (amount >= 0) {
					result = amount;
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Static helpers that clear the held prices and return the new value, 0.
	 */
	static int resetPrevPrice(SpotTradeActivity activity) {
		activity.prevHoldingPrice = 0;
		return 0;
	}

	static int resetCurPrice(SpotTradeActivity activity) {
		activity.curHoldingPrice = 0;
		return 0;
	}

	/**
	 * Requests the 2939, 2940 and 2944 frames for spotCode; the 2944 frame asks for 241 points,
	 * matching trendLine.allocateData(241). It does nothing while spotCode is null.
	 */
	final void requestQuote(int trendPoint) {
		this.trendPoint = trendPoint;
		if (spotCode != null) {
			RequestFrame[] r = new RequestFrame[3];
			r[0] = new RequestFrame(2939);
			r[0].writeString(spotCode);
			r[1] = new RequestFrame(2940);
			r[1].writeString(spotCode);
			r[2] = new RequestFrame(2944);
			r[2].writeString(spotCode);
			r[2].writeByte(1);
			r[2].writeShort(0);
			r[2].writeInt(241);
			Request2 request2 = new Request2(r, screenId);
			sendRequestAsync(request2, true);
			new RequestFrame((byte) 0);
			RequestFrame f = new RequestFrame(2944);
			f.writeString(spotCode);
			f.writeByte(1);
			f.writeShort(0);
			f.writeInt(2);
			// The same three frames also go through sendRequest and are remembered as
			// pendingRequest, which the 2942 branch removes once a full day of points has loaded.
			sendRequest(new Request2(r, screenId));
			pendingRequest = request2;
		}
	}

	/**
	 * Receives message 1003 from onResume on first run.
	 */
	private Handler messageHandler = new GuideHandler(this);

	/**
	 * Shows the maximum and pre-fills a quarter of it. Below 50 it uses that quarter directly: 120
	 * gives 30. From 50 up it rounds the quarter up to the next multiple of 50: 220 gives 55, then
	 * (55+50)/50*50 = 100; 1000 gives 250, then 300. Zero puts the insufficient-funds text in the
	 * box, which the buttons and the price push treat as no volume.
	 */
	private void setMaxBuyHands(int amount) {
		maxBuyHands = amount;
		maxBuyText.setText("最大可开:" + String.valueOf(maxBuyHands) + "手");
		if (maxBuyHands == 0) {
			volumeEdit.setText("资金不足");
		} else {
			if (maxBuyHands / 4 < 50) {
				volumeEdit.setText("" + maxBuyHands / 4);
			} else {
				volumeEdit.setText("" + (maxBuyHands / 4 + 50) / 50 * 50);
			}
		}
		// Moves the cursor to the end of the new text.
		volumeEdit.setSelection(volumeEdit.getEditableText().toString().length());
	}

	/** 输入框文字改变事件. */
	private TextWatcher volumeWatcher = new VolumeWatcher(this);

	/**
	 * Passed out to other classes; nothing in this class uses it directly.
	 */
	RateHandler pageTouchListener = new RateHandler(this);

	/**
	 * The ViewPager's adapter, despite its name; the marker-10000 branch rebuilds pageViews and
	 * calls notifyDataSetChanged on it.
	 */
	private PagerAdapter pageChangeListener = new SpotPagerCallback(this);

	private ViewPager.OnPageChangeListener pageScrollListener = new SpotPagerScrollCallback(this);

	@Override
	public final void initViews() {
		// The SPOT_CODE extra is optional; without it, spotCode is chosen later by the
		// marker-10000 branch or set to a fixed code below.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			spotCode = bundle.getString("SPOT_CODE");
		}
		// The screen id stamped on every Request2 and used to clear this screen's cache entry.
		screenId = 2051;
		setContentView(R.layout.spot_trade_screen);
		header = (CloundHeader) findViewById(R.id.activity_header);
		plusButton = (ImageView) findViewById(R.id.ph_plus_button);
		minusButton = (ImageView) findViewById(R.id.ph_minus_button);
		volumeEdit = (EditText) findViewById(R.id.ph_volume_edit);
		contractValueText = (TextView) findViewById(R.id.contractValueText);
		maxBuyText = (TextView) findViewById(R.id.txt_can_buy_amount);
		accountText = (TextView) findViewById(R.id.ph_account);
		availableFundsText = (TextView) findViewById(R.id.txtAvailableFunds);
		holdingsCountText = (TextView) findViewById(R.id.ph_position);
		priceRotateText = (RotateTextView) findViewById(R.id.ph_profit);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		buyLayout = (RelativeLayout) findViewById(R.id.ph_buy_button);
		sellLayout = (RelativeLayout) findViewById(R.id.ph_sell_button);
		positionButton = (TextView) findViewById(R.id.positionButton);
		latestPriceText = (TextView) findViewById(R.id.ph_latest_price);
		leverageText = (TextView) findViewById(R.id.leverage_text);
		trendLine = (TrendLine) findViewById(R.id.trendLine);
		// 241 points with a 4-hour span.
		trendLine.allocateData(241);
		trendLine.setHourSpan(4);
		header.setTitle("现货高手");
		header.setLeftText("返回");
		header.setRightText("我的持仓");
		header.setClickListeners(this);
		priceBar = (LinearLayout) findViewById(R.id.minutePriceBar);
		// Without a token there is no contract list, so a single placeholder page is built here to
		// give ratioText a view that the 2940 and 2978 branches can write to.
		if (TextUtils.isEmpty(AppGlobals.token)) {
			pageViews = new ArrayList<View>();
			View view = LayoutInflater.from(this).inflate(R.layout.account_detail_item, null);
			((TextView) view.findViewById(R.id.TextView04)).setText("涨跌幅");
			((TextView) view.findViewById(R.id.TextView03)).setText("白银");
			ratioText = (TextView) view.findViewById(R.id.contract_ratio);
			pageViews.add(view);
			((ImageView) pageViews.get(0).findViewById(R.id.ph_status)).setImageResource(statusIcons[1]);
		}
		plusButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		buyLayout.setOnClickListener(this);
		sellLayout.setOnClickListener(this);
		positionButton.setOnClickListener(this);
		volumeEdit.addTextChangedListener(volumeWatcher);
		viewPager.setAdapter(pageChangeListener);
		viewPager.setOnPageChangeListener(pageScrollListener);

		// With a token, the login or contract-query chain chooses spotCode; otherwise a fixed code
		// is quoted from point 0.
		if (!TextUtils.isEmpty(AppGlobals.token)) {
			refreshOnLogin();
		} else {
			spotCode = "A2DZHAG";
			requestQuote(0);
		}
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void releaseResources() {
	}

	/**
	 * Sends 2978 with byte 0 and status 1002; the 2939 branch subscribes with byte 2 on the same
	 * frame id. onPause calls this.
	 */
	public final void requestStopPush() {
		RequestFrame[] r = new RequestFrame[] { new RequestFrame(2978) };
		r[0].writeByte(0);
		Request2 request = new Request2(r, screenId);
		request.setStatus(1002);
		sendRequestAsync(request, false);
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	@Override
	public final void handleException(Exception e) {
	}

	/**
	 * Handles each quote section independently and then the trade packets. A reply can carry
	 * several quote sections, but early returns inside the 2939 and 2978 parts also skip
	 * everything after them.
	 */
	@Override
	public final void handleData(Response response) {
		byte[] data = response.getResponse(2939);
		if (data != null) {
			if (data.length == 0) {
				return;
			}
			PacketReader reader = new PacketReader(data);
			String str1 = reader.readString();
			String str2 = reader.readString();
			// Replies for a code other than the current spotCode are ignored, including the push
			// subscription below.
			if (!str1.equals(spotCode)) {
				return;
			}
			userAccount = str2;
			quoteData[0] = reader.readByte();
			quoteData[1] = reader.readByte();
			quoteData[2] = reader.readShort();
			quoteData[3] = reader.readInt();
			quoteData[4] = reader.readInt();
			quoteData[5] = reader.readInt();
			quoteData[6] = reader.readInt();
			quoteData[7] = reader.readInt();
			marketType = quoteData[0];
			trendLine.setDecimalPlaces(marketType);
			precision = quoteData[1];
			trendLine.setExtraValues(quoteData);
			// Subscribes to 2978 pushes for this code, writing 4610 twice and the code list from 0
			// to 50; the 2978 branch accepts only result 4610.
			if (spotCode != null) {
				Vector<String> codes = new Vector<>();
				codes.add(spotCode);
				RequestFrame[] r = new RequestFrame[] { new RequestFrame(2978) };
				r[0].writeByte(2);
				r[0].writeInt(4610);
				r[0].writeInt(4610);
				r[0].writeStringRange(codes, 0, 50);
				Request2 request2 = new Request2(r, screenId);
				request2.setStatus(1002);
				sendRequestAsync(request2, false);
			}
		}
		data = response.getResponse(2942);
		if (data != null) {
			// Uses quoteData[7] as the default only for market types 7, 8 and 17 with a nonzero
			// value there; every other case uses quoteData[3].
			if (marketType != 7 && marketType != 8 && marketType != 17 || quoteData[7] == 0) {
				trendLine.setDefaultValue(quoteData[3]);
			} else {
				trendLine.setDefaultValue(quoteData[7]);
			}
			trendLine.loadIntervalData(data, (byte) precision);
			// 数据不足一天时继续请求剩余部分
			if (trendLine.getPointCount() < trendLine.dayPointCount && !spotCode.startsWith("HK")) {
				ScreenMonitor.getInstance().getCache().removeFromCache(screenId);
				RequestFrame[] r = new RequestFrame[3];
				// The follow-up request resumes from the points already loaded instead of
				// restarting at 0.
				trendPoint = trendLine.getTotalPoints();
				r[0] = new RequestFrame(2939);
				r[0].writeString(spotCode);
				r[1] = new RequestFrame(2940);
				r[1].writeString(spotCode);
				r[2] = new RequestFrame(2942);
				r[2].writeString(spotCode);
				r[2].writeShort(trendPoint);
				Request2 request2 = new Request2(r, screenId);
				if (spotCode.startsWith("HK")) {
					ScreenMonitor.getInstance().getCache().removeFromCache(screenId);
				} else {
					sendRequest(request2);
					pendingRequest = request2;
				}
			} else {
				// A full day is loaded, so the repeating request from requestQuote is dropped
				// along with the cached screen data.
				removeRequest(pendingRequest);
				ScreenMonitor.getInstance().getCache().removeFromCache(screenId);
			}
		}
		data = response.getResponse(2944);
		if (data != null) {
			// Same default choice as in the 2942 branch.
			if (marketType != 7 && marketType != 8 && marketType != 17 || quoteData[7] == 0) {
				trendLine.setDefaultValue(quoteData[3]);
			} else {
				trendLine.setDefaultValue(quoteData[7]);
			}
			trendLine.loadPointData(data, (byte) precision);
		}
		data = response.getResponse(2940);
		if (data != null) {
			String[] strArr = new String[13];
			for (int index = 0; index < strArr.length; index++) {
				strArr[index] = "";
			}
			PacketReader reader = new PacketReader(data);
			// Fields are read in wire order. Only high, low, the previous-close value and the
			// current price reach the screen, through setOffset, setLineIndex and ratioText; the
			// other reads and strings are not displayed here.
			int type = reader.readByte();
			int nowPrice = reader.readInt();
			int priceOpen = reader.readInt();
			int priceHigh = reader.readInt();
			int priceLow = reader.readInt();
			int priceYesterday = reader.readInt();
			long totalVolumes = NumberFormatter.unpackLong(reader.readInt());
			int totalValues = reader.readInt();
			int extraAmount = reader.readInt();
			int extraPrice = reader.readInt();
			if (type == 1) {
				reader.readInt();
				reader.readInt();
				reader.readInt();
			}
			int outs = reader.readShort();
			int ins = reader.readShort();
			for (int index = 0; index < ins; index++) {
				reader.readInt();
				reader.readInt();
			}
			int priceDefault = quoteData[3];
			int totalAmount = quoteData[6];
			strArr[0] = NumberFormatter.formatPrice(priceOpen, precision);
			strArr[1] = NumberFormatter.formatPrice(priceDefault, precision);
			strArr[2] = NumberFormatter.formatPrice(priceHigh, precision);
			strArr[3] = NumberFormatter.formatPrice(priceLow, precision);
			double d2 = Math.pow(10.0, precision);
			strArr[4] = NumberFormatter.formatPrice(extraPrice, precision);
			strArr[5] = NumberFormatter.formatRatio(priceHigh - priceLow, priceDefault);
			strArr[7] = NumberFormatter.formatVolume(totalVolumes);
			NumberFormatter.formatVolume(priceYesterday);
			NumberFormatter.formatVolume(extraAmount);
			strArr[6] = NumberFormatter.formatChangePercent(priceYesterday + totalAmount, totalAmount);
			if (strArr[6].startsWith("+")) {
				strArr[6] = strArr[6].substring(1);
			}
			strArr[8] = NumberFormatter.formatPrice(outs, 2);
			strArr[9] = NumberFormatter.formatVolume(totalValues);
			strArr[10] = NumberFormatter.formatVolume(priceYesterday - totalValues);
			String[] temp = new String[] { strArr[0], strArr[3], strArr[4] };
			strArr[11] = Integer.toString(quoteData[6] / 10000 * nowPrice);
			strArr[12] = Integer.toString(quoteData[7] / 10000 * nowPrice);
			String timePrice = NumberFormatter.formatPrice(priceOpen, precision);
			trendLine.setOffset(priceHigh, priceLow);
			trendLine.setLineIndex(priceYesterday);
			ratioText.setText(NumberFormatter.formatChangePercent(nowPrice, quoteData[3]) + "%");
		}
		data = response.getResponse(2978);
		if (data != null) {
			PacketReader r = new PacketReader(data);
			int result = r.readInt();
			// Only pushes carrying exactly one record are handled; others end handleData early.
			if (r.readShort() != 1) {
				return;
			}
			r.readShort();
			String str1 = r.readString();
			if (str1.equals(spotCode) && result == 4610) {
				r.readByte();
				// The second byte is the decimal count used to format this push's price.
				int priceClose = r.readByte();
				int volume = r.readInt();
				int nowPrice = r.readInt();
				String lastPriceStr = NumberFormatter.formatPrice(nowPrice, priceClose);
				latestPriceText.setText(lastPriceStr);
				trendLine.setCurrentPrice(nowPrice);
				// Compares with the previous push's price; an equal price keeps the current
				// background.
				if (nowPrice > prevHoldingPrice) {
					priceBar.setBackgroundResource(R.drawable.bk_item_press_bg);
				} else if (nowPrice < prevHoldingPrice) {
					priceBar.setBackgroundResource(R.drawable.bk_item_drop_bg);
				}
				// True only on the first push, because lastPriceText is set at the end of this
				// block.
				if (lastPriceText.equals("")) {
					int buyingCapacity = calcMaxBuyHands(lastPriceStr);
					if (buyingCapacity != maxBuyHands) {
						setMaxBuyHands(buyingCapacity);
					}
				}
				ratioText.setText(NumberFormatter.formatChangePercent(nowPrice, quoteData[3]) + "%");
				// Contract value is volume times price, for example 30 hands at "5.20" gives 156;
				// an empty or insufficient-funds volume counts as 0. It is recalculated only when
				// the price changed.
				if (AppGlobals.primaryAccount != null && curHoldingPrice != nowPrice) {
					int totalMoney = (int) (((volumeEdit.getText().toString().equals("") || volumeEdit.getText().toString().equals("资金不足")) ? 0
							: Integer.parseInt(volumeEdit.getText().toString())) * Float.parseFloat(lastPriceStr));
					contractValueText.setText("合约价值:" + String.valueOf(totalMoney));
				}
				if (popupLatestPriceText != null && curHoldingPrice != nowPrice) {
					popupLatestPriceText.setText(lastPriceStr);
				}
				lastPriceText = lastPriceStr;
				curHoldingPrice = nowPrice;
				// Both now hold this price, so the next push compares against it.
				prevHoldingPrice = curHoldingPrice;
			}
		}
		// Only the first trade packet is read, and the branch is chosen by the marker number of
		// the request.
		TradePacket3[] tradePacketArr = response.getTradeItems();
		if (tradePacketArr != null) {
			TradePacket3 tradePacket = tradePacketArr[0];
			// Reply to the 16000 login request: on success it builds the trade session from
			// credentials[0] and field 1016, marks the user logged in and queries contracts; on
			// failure it shows the error and stops.
			if (response.getMarker() == 1) {
				TradeResponse dh = TradeResponse.parse(tradePacket.getData());
				Log.d("test", " id=1 dh= " + dh);
				if (!dh.isSuccess()) {
					Toast.makeText(this, dh.getErrorMessage(), Toast.LENGTH_SHORT).show();
					dismissProgress();
					return;
				}
				TradeRequest.setSession(new TradeResponse(null).put("21010", "").put("1205", "13").put("1207", "")
						.put("1203", AccountDb.credentials[0]).put("1005", "").put("1016", dh.getString(0, "1016"))
						.put("1030", AppGlobals.serverAddress));
				TradeRequest.loggedIn = true;
				queryCapital();
				TradeRequest.accountRequested = true;
			}
			if (response.getMarker() == 0) {
				Log.d("test", " id=0 dh= ");
				TradePacket packet = new TradePacket(tradePacketArr[0].getData());
				// Verify reply layout: a success flag, two 16-byte blocks, then an int that
				// becomes part of the session key.
				boolean result = packet.readBoolean();
				byte[] j = packet.readBytes(16);
				byte[] k = packet.readBytes(16);
				int i2 = packet.readInt();
				if (result) {
					byte[] x = AccountDb.credentials[1].getBytes();
					int offset = 0;
					// The digest input is the first block, then the bytes of credentials[1], then
					// the sessionKey sent by sendVerifyRequest.
					byte[] newKey = new byte[j.length + x.length + sessionKey.length];
					System.arraycopy(j, 0, newKey, offset, j.length);
					offset += j.length;
					System.arraycopy(x, 0, newKey, offset, x.length);
					offset += x.length;
					System.arraycopy(sessionKey, 0, newKey, offset, sessionKey.length);
					byte[] p1 = CryptoUtil.digest(newKey);
					// Decrypting the second block with that digest must reproduce the first. If it
					// does not, the stored credentials are dropped and startTradeLogin fetches new
					// ones through 13064.
					if (!TradePacket3.equalsBytes(j, CipherHelper.decrypt(k, p1))) {
						Toast.makeText(this, "　　通信密码错误。", Toast.LENGTH_SHORT).show();
						AccountDb.credentials = null;
						startTradeLogin();
						return;
					} else {
						Log.d("test", "验证通过");
						// The digest and int become the session key, and a 16000 request goes out
						// with tag 1, handled by the marker-1 branch.
						TradePacket3.setSessionKey(p1, i2);
						AccountDb.verifyFlag = "0";
						TradeResponse req = new TradeResponse("16000").put("3627", "4").put("1204", "").put("1205", "1").put("1203", "gw")
								.put("1005", "1").put("1007", "").put("1016", AppGlobals.token).put("1030", AppGlobals.updateUrl)
								.put("1329", AccountDb.verifyFlag).put("1330", "1").put("1021", "");
						TradePacket3[] p = new TradePacket3[] { new TradePacket3(req.toBytes()) };
						Request2 request = new Request2(p, 21000, screenId);
						sendRequestWithPriority(false, request, 1);
					}
				} else {
					Toast.makeText(this, "　　验证失败。", Toast.LENGTH_SHORT).show();
					AccountDb.credentials = null;
					startTradeLogin();
				}
			}
			// Reply to 13064: it stores the key and the decoded password as credentials and starts
			// verification. A failure clears the session and returns.
			if (response.getMarker() == 1000) {
				TradeResponse response2 = TradeResponse.parse(tradePacket.getData());
				Log.d("test", "id=" + response.getMarker());
				if (!response2.isSuccess()) {
					TradeRequest.setSession((TradeResponse) null);
					Toast.makeText(this, response2.getErrorMessage(), Toast.LENGTH_LONG).show();
					return;
				} else {
					xorKey = response2.getString("2002");
					tradePassword = response2.getString("2007");
					tradePassword = decodeXor(tradePassword.trim());
					AccountDb accountDb = new AccountDb(this);
					// The order matches what sendVerifyRequest and the marker-0 branch read: [0]
					// key, [1] decoded password used in the digest, [2] the fixed label sent
					// first.
					AccountDb.credentials = new String[] { xorKey, tradePassword, "云操盘" };
					accountDb.save(44);
					accountDb.close();
					sendVerifyRequest();
				}

			} else {
				response.getMarker();
			}
			if (response.getMarker() == 10000) {
				TradeResponse.parse(tradePacket.getData());
				TradeResponse response2 = TradeResponse.parse(tradePacket.getData());
				if (!response2.isSuccess()) {
					Toast.makeText(this, response2.getErrorMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				// Holdings are requested only while none have been loaded, so later contract
				// refreshes do not re-query them.
				if (holdingResult == null && TradeRequest.isLoggedIn()) {
					queryHoldings();
				}
				AppGlobals.primaryAccount = response2;
				if (response2 != null) {
					pageViews = new ArrayList<View>();
					// The loop runs to getRowCount() inclusive, building one more page than there
					// are rows; each page's exchange icon gets a SwitchClickListener for its
					// index.
					for (int i = 0; i <= response2.getRowCount(); i++) {
						View view = LayoutInflater.from(this).inflate(R.layout.account_detail_item, null);
						((TextView) view.findViewById(R.id.TextView04)).setText("涨跌幅");
						pageViews.add(view);
						((ImageView) pageViews.get(i).findViewById(R.id.ph_status))
								.setImageResource(i >= statusIcons.length ? statusIcons[0] : statusIcons[i]);
						View t = pageViews.get(i);
						ImageView f = (ImageView) t.findViewById(R.id.ph_exchange);
						f.setOnClickListener(new SwitchClickListener(this, i));
					}
					// With no spotCode it takes row 0 and forms the code from fields 1003 and
					// 3017. Otherwise it selects the row whose 1003+3017 equals spotCode, and
					// leaves primaryAccountIndex unchanged when none matches.
					for (int i = 0; i < response2.getRowCount(); i++) {
						if (spotCode == null) {
							AppGlobals.primaryAccountIndex = 0;
							spotCode = AppGlobals.primaryAccount.getString(0, "1003") + AppGlobals.primaryAccount.getString(0, "3017");
							break;
						}
						String str2 = AppGlobals.primaryAccount.getString(i, "1003") + AppGlobals.primaryAccount.getString(i, "3017");
						if (spotCode.equals(str2)) {
							AppGlobals.primaryAccountIndex = i;
							break;
						}
					}
					// popupPriceText and ratioText are always taken from page 0.
					popupPriceText = (TextView) pageViews.get(0).findViewById(R.id.TextView03);
					ratioText = (TextView) pageViews.get(0).findViewById(R.id.contract_ratio);
					popupPriceText.setText(AppGlobals.primaryAccount.getString(AppGlobals.primaryAccountIndex, "3018"));
					pageChangeListener.notifyDataSetChanged();
					viewPager.setCurrentItem(AppGlobals.primaryAccountIndex, false);
					try {
						requestQuote(trendLine.getTotalPoints());
						// Leverage is the reciprocal of field 3619, so 0.1 shows 10; a parse
						// failure is caught and the quote request above still stands if it already
						// ran.
						int leverage = (int) (1 / Float.parseFloat(AppGlobals.primaryAccount.getString(AppGlobals.primaryAccountIndex, "3619")));
						leverageText.setText("杠杆倍数:" + leverage + "倍");
					} catch (Exception e) {
						System.out.println("rateback error");
					}
				}
			}
			// Order reply: only 16022 and 16023 are handled. Field 3063 equal to "Y" reports the
			// contract number from 1042 and refreshes holdings; any other value shows field 1273,
			// and a null 3063 shows nothing.
			if (response.getMarker() == 10002) {
				TradeResponse.parse(tradePacket.getData());
				dismissProgress();
				tradePacketArr = response.getTradeItems();
				if (tradePacketArr == null) {
					Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT).show();
				} else {
					tradePacket = tradePacketArr[0];
					TradeResponse tradeResponse = TradeResponse.parse(tradePacket.getData());
					String flagString = tradeResponse.getFunctionId();
					if (flagString.equals("16022") || flagString.equals("16023")) {
						if (!tradeResponse.isSuccess()) {
							Toast.makeText(this, tradeResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
						} else {
							String prompt = tradeResponse.getString(0, "3063");
							if (prompt != null) {
								if (!prompt.equals("Y")) {
									Toast toast = Toast.makeText(this, tradeResponse.getString(0, "1273") + "", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								} else {
									Toast.makeText(this, "委托请求提交成功。合同号为：" + tradeResponse.getString(0, "1042"), Toast.LENGTH_SHORT).show();
									queryHoldings();
								}
							}
						}
					}
				}
			}
			// Position list reply from the 16008 query; it only redraws the trend markers, and a
			// failure is ignored silently.
			if (response.getMarker() == 10003) {
				TradeResponse tradeResponse = TradeResponse.parse(tradePacket.getData());
				if (!tradeResponse.isSuccess()) {
					return;
				}
				orderResult = tradeResponse;
				updatePositionTrend(orderResult);
			}
			if (response.getMarker() == 10004) {
				TradeResponse tradeResponse = TradeResponse.parse(tradePacket.getData());
				if (!tradeResponse.isSuccess()) {
					return;
				}
				tradePacketArr = response.getTradeItems();
				// The 16008 query is sent with tag 10003 before this reply is examined, so markers
				// refresh whenever holdings arrive.
				if (TradeRequest.isLoggedIn()) {
					TradeResponse query = TradeRequest.createRequest("16008");
					TradePacket3[] p = new TradePacket3[] { new TradePacket3(query.toBytes()) };
					Request2 req = new Request2(p, 21000, screenId);
					sendRequestWithId(req, 10003);
				}
				if (tradePacketArr == null) {
					Toast.makeText(this, "连接失败，请重试!", Toast.LENGTH_SHORT).show();
				} else {
					tradePacket = tradePacketArr[0];
					TradeResponse dh = TradeResponse.parse(tradePacket.getData());
					String func = dh.getFunctionId();
					if (func.equals("16002") || func.equals("16003")) {
						holdingResult = dh;
						if (!dh.isSuccess()) {
							Toast.makeText(this, dh.getErrorMessage(), Toast.LENGTH_SHORT).show();
						} else {
							accountText.setText(AppGlobals.token);
							String assetsString = dh.getString(0, "1132");
							// Available funds are field 1132 plus field 1236, each truncated; for
							// example "1500.5" and "200" show 1700. An empty 1132 counts as 0.
							int assets = !TextUtils.isEmpty(assetsString) ? (int) Float.parseFloat(assetsString) : 0;
							int cashing = (int) Float.parseFloat(dh.getString(0, "1236"));
							availableFundsText.setText(NumberFormatter.formatVolume((int) ((float) assets + cashing)));
							// A negative field 1078 is shown as 0 in both the holdings text and
							// the rotated text.
							float temp = Float.parseFloat(holdingResult.getString(0, "1078"));
							if (temp < 0) {
								holdingsCountText.setText("0");
							} else {
								holdingsCountText.setText(NumberFormatter.formatVolume((int) temp));
							}
							temp = temp < 0 ? 0 : temp;
							priceRotateText.setRotateText(NumberFormatter.formatVolume((int) temp));
							// Recomputes the maximum once a real price has been pushed, since
							// holdings may arrive after the first push.
							if (!(lastPriceText.equals("")) && !(lastPriceText.equals("--"))) {
								int buyingCapacity = calcMaxBuyHands(lastPriceText);
								if (buyingCapacity != maxBuyHands) {
									String temp2 = lastPriceText;
									setMaxBuyHands(buyingCapacity);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Volume-box parse errors in the plus and minus cases are swallowed, leaving the text
		// unchanged.
		switch (view.getId()) {
		case R.id.ph_plus_button:
			try {
				if (!volumeEdit.getText().toString().equals("") && !volumeEdit.getText().toString().equals("资金不足")) {
					int volume = Integer.parseInt(volumeEdit.getText().toString());
					// Adds 50 hands and caps at maxBuyHands: 30 becomes 80, or 60 if the maximum
					// is 60.
					volume = volume + 50;
					if (volume > maxBuyHands) {
						volume = maxBuyHands;
					}
					volumeEdit.setText(String.valueOf(volume));
					volumeEdit.setSelection(String.valueOf(volume).length());
				}
			} catch (Exception e) {
			}
			break;
		case R.id.ph_minus_button:
			try {
				if (!volumeEdit.getText().toString().equals("") && !volumeEdit.getText().toString().equals("资金不足")) {
					int volume = Integer.parseInt(volumeEdit.getText().toString());
					// Subtracts 50 and never goes below 0: 30 becomes 0 and 120 becomes 70.
					volume = volume < 50 ? 0 : volume - 50;
					volumeEdit.setText(String.valueOf(volume));
					volumeEdit.setSelection(String.valueOf(volume).length());
				}
			} catch (Exception e) {
			}
			break;
		case R.id.ph_buy_button:
			// Without a trade session, it re-runs login when the app login and token exist, else
			// opens the phone login screen; with one, it checks volume and funds and opens the
			// confirmation popup.
			if (!TradeRequest.isLoggedIn()) {
				if (AppGlobals.isLoggedIn && !TextUtils.isEmpty(AppGlobals.token)) {
					refreshOnLogin();
				} else {
					openScreen(UserPhoneLoginScreen.class);
				}
			} else {
				if (volumeEdit.getText().toString().equals("") || volumeEdit.getText().toString().equals("资金不足")) {
					Toast.makeText(this, "下单手数不能为空", Toast.LENGTH_SHORT).show();
				} else if (availableFundsText.getText().toString().equals("0")) {
					Toast.makeText(this, "可用资金不足", Toast.LENGTH_SHORT).show();
				} else {
					isLong = true;
					showOrderPopup();
				}
			}
			break;
		case R.id.ph_sell_button:
			if (!TradeRequest.isLoggedIn()) {
				if (AppGlobals.isLoggedIn && !TextUtils.isEmpty(AppGlobals.token)) {
					refreshOnLogin();
				} else {
					openScreen(UserPhoneLoginScreen.class);
				}
			} else {
				if (volumeEdit.getText().toString().equals("") || volumeEdit.getText().toString().equals("资金不足")) {
					Toast.makeText(this, "下单手数不能为空", Toast.LENGTH_SHORT).show();
				} else if (availableFundsText.getText().toString().equals("0")) {
					Toast.makeText(this, "可用资金不足", Toast.LENGTH_SHORT).show();
				} else {
					isLong = false;
					showOrderPopup();
				}
			}
			break;
		case R.id.popupCancelButton:
			orderPopup.dismiss();
			break;
		case R.id.popupConfirmButton:
			String orderType = isLong ? "1" : "2";
			// The price is the popup's latest-price text, which 2978 pushes keep updating while
			// the popup exists.
			String price = popupLatestPriceText.getText().toString();
			String volume = volumeEdit.getText().toString();
			TradeResponse sendEntust = TradeRequest.createRequest("16022").put("3627", "4")
					.put("3017", AppGlobals.primaryAccount.getString(AppGlobals.primaryAccountIndex, "3017"))
					.put("1003", AppGlobals.primaryAccount.getString(AppGlobals.primaryAccountIndex, "1003")).put("3019", orderType)
					.put("1041", price).put("1040", volume).put("1007", "0").put("3021", "1");
			TradePacket3[] p = new TradePacket3[] { new TradePacket3(sendEntust.toBytes()) };
			Request2 req = new Request2(p, 21000, screenId);
			Log.d("test", "sendEntust = " + sendEntust);
			// Tag 10002 matches the order-result branch of handleData.
			sendRequestWithId(req, 10002);
			orderPopup.dismiss();
			break;
		case R.id.positionButton:
			openScreen(MyPositionActivity.class);
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		requestStopPush();
		ScreenMonitor.getInstance().getCache().removeFromCache(screenId);
		// Raised here so the next onResume refreshes session, holdings and quote once.
		AppGlobals.isDebugMode = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AppGlobals.isDebugMode) {
			if (AppGlobals.isLoggedIn && !TextUtils.isEmpty(AppGlobals.token)) {
				if (!TradeRequest.isLoggedIn()) {
					refreshOnLogin();
				} else {
					queryHoldings();
				}
			} else {
				// Without an app login this calls queryHoldings, which sends nothing unless a
				// trade session already exists.
				queryHoldings();
			}
			// Re-requests the quote starting from the points already loaded.
			requestQuote(trendLine.getTotalPoints());
			AppGlobals.isDebugMode = false;
		}
		if (AppGlobals.isFirstRun) {
			// On first run, message 1003 is posted to messageHandler after 500 ms.
			messageHandler.sendMessageDelayed(messageHandler.obtainMessage(1003), 500);
		}
	}

	@Override
	public final void onMenuItemSelected(int index) {
	}

	@Override
	public final void onValueChanged(int tag) {
		// Tag 0 closes the screen and tag 1 opens MyPositionActivity; other tags are ignored.
		switch (tag) {
		case 0:
			finish();
			break;
		case 1:
			openScreen(MyPositionActivity.class);
			break;
		}
	}
}
