/*
 * Runs a trading screen for short-term up/down contracts. It logs a trade session in through a
 * multi-step encrypted handshake, loads the tradable contracts, expiry times, holdings and funds,
 * streams a price chart for the selected contract, and submits buy-up or buy-down orders. Each
 * trade request goes out through sendRequestWithPriority with a marker number, and handleData
 * dispatches on rsp.getMarker(), so each reply starts the next request in a chain (1000 → 0 → 1 →
 * 10000 → 10001 → 10004 → 10003). Quote traffic uses frame ids 2939, 2940, 2942, 2944 and 2978,
 * and handleData handles every such frame present in one response. rateResult, stopTimeResult,
 * selectedRow and stopTimeRow are shared between those replies and the click handlers, so the buy,
 * confirm and expiry actions depend on the earlier replies having arrived.
 */
package com.android.dazhihui.cloud.activity;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.UserPhoneLoginScreen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * Screen controller that is also the click listener for its buttons and confirm popup, and the
 * OnValueChangedListener handed to the header through header.setClickListeners(this).
 */
public class OptionTradeActivity extends WindowsManager implements View.OnClickListener, OnValueChangedListener {

	/**
	 * Decimal places read from the 2939 reply (quoteData[1]), used when formatting prices and
	 * decoding chart data.
	 */
	private int decimalDigits = 0;
	/**
	 * Eight header values from the 2939 reply: index 0 is the data type, 1 the decimal digits, and
	 * 3 or 7 the chart default value. The 2942, 2944 and 2940 branches read it, so they rely on a
	 * 2939 reply having been handled first.
	 */
	private int[] quoteData;
	/**
	 * Funds reply (function 16002 or 16003); while null, the marker 10001 reply triggers the first
	 * funds query.
	 */
	TradeResponse accountResult;
	/**
	 * Expiry-time rows from the marker 10001 reply; read by the countdown, the expiry dialog and
	 * the order request.
	 */
	TradeResponse stopTimeResult;
	TradeResponse ordersResult;
	/**
	 * Contract rows from the marker 10000 reply; one pager page is built per row and selectedRow
	 * indexes into it.
	 */
	TradeResponse rateResult;
	static final String globalStaticPath = AppGlobals.baseUrl + "/global/static/";
	/**
	 * Holds field 2007 after showProgress has decoded it; stored as credentials[1] and later mixed
	 * into the login key hash.
	 */
	String decodedSecret;
	CloundHeader header;
	private ViewPager pager;
	private LinearLayout buyUpButton;
	private LinearLayout buyDownButton;
	private ImageView plusButton;
	private ImageView minusButton;
	EditText amountInput;
	TextView tradeTimeView;
	TextView timeStatusView;
	TextView rateView;
	TextView contractNameView;
	TextView rebateAmountView;
	private TextView userNameView;
	private TextView availableFundsView;
	private TextView positionValueView;
	private RotateTextView rotateProfitView;
	private PopupWindow confirmPopup;
	private TextView popupCodeView;
	private TextView popupDirectionView;
	private TextView popupAmountView;
	private TextView popupProfitView;
	private ImageView popupArrowView;
	private TextView popupPriceView;
	private TextView popupTimeView;
	private TextView popupCancelButton;
	private TextView popupConfirmButton;
	private TextView priceView;
	private TrendLine trendChart;
	private LinearLayout priceBackground;
	ArrayList<View> pageViews;
	private int dataType;
	private String contractCode;
	private String contractTitle;
	/**
	 * Previous pushed price, compared against each new 2978 price to pick the rising or falling
	 * background; it starts at 0.
	 */
	private int lastPriceValue;
	private ImageView expiryIcon;
	/**
	 * Random bytes sent in the login request and reused when verifying the marker 0 reply, so they
	 * must survive until that reply arrives.
	 */
	private byte[] sessionKey;
	/**
	 * Field 2002 from the marker 1000 reply; serves both as the XOR key in showProgress and as
	 * credentials[0].
	 */
	private String sessionSeed;
	private int pointIndex;
	/**
	 * Lowest amount the minus button allows; replaced by field 3633 of the selected contract row.
	 * The plus and minus buttons move in steps of 500 around it.
	 */
	int defaultAmount = 500;
	int selectedRow = 0;
	int stopTimeRow = 0;
	private boolean isBuyUp;
	String currentPrice = "";
	/**
	 * Local clock minus server clock in milliseconds; secondsUntil and formatRemaining subtract it
	 * from the local time to get server time.
	 */
	long timeDiff;
	/**
	 * Receives the delayed messages 1000, 1002 and 1003 that handleData and onResume post.
	 */
	Handler handler = new TradeHandler(this);
	private TextWatcher amountWatcher = new AmountWatcher(this);
	NetCallback netCallback = new NetCallback(this);

	/**
	 * With an existing trade session it goes straight to the contract query (marker 10000);
	 * otherwise it runs the whole login chain first.
	 */
	private void startTradeSession()
	{
		if (!TradeRequest.isLoggedIn()) {
			loginGuest();
		} else {
			queryAccountInfo();
		}
	}

	/**
	 * Clears any old session and points the network layer at the trade server before any handshake
	 * traffic is sent.
	 */
	private void loginGuest() {
		TradeRequest.reset();
		TradeRequest.setSession(null);
		showLoadingDialog();
		NetworkManager.setTradeServer(InitScreen.serverHost);
		// If any of the three stored credential strings is missing, function 13064 is sent under
		// marker 1000 to obtain them; that reply saves them and then calls sendLoginRequest.
		// Otherwise login starts at once.
		if ((AccountDb.credentials == null) || (AccountDb.credentials.length == 0) ||
				(AccountDb.credentials[0] == null) || (AccountDb.credentials[0].length() == 0) ||
				(AccountDb.credentials[1] == null) || (AccountDb.credentials[1].length() == 0) ||
				(AccountDb.credentials[2] == null) || (AccountDb.credentials[2].length() == 0)) {
			TradeResponse dh = new TradeResponse("13064");
			TradePacket3[] tradePackets = { new TradePacket3(15, dh.toBytes()) };
			Request2 request = new Request2(tradePackets, 21000, screenId);
			sendRequestWithPriority(false, request, 1000);
		} else {
			sendLoginRequest();
		}
	}

	/* Sends the encrypted login handshake built from the stored credentials. */
	private void sendLoginRequest()
	{
		// A new random key is made on every attempt; the marker 0 reply is checked against this
		// exact value.
		sessionKey = TradePacket3.createRandom();
		TradePacket packet = new TradePacket();
		// Packet order is credential 2, an int 0, credential 0, the session key, then the seed int
		// written at the end.
		packet.writeBytes(TradePacket3.stringToBytes(AccountDb.credentials[2]));
		packet.writeInt(0);
		packet.writeBytes(TradePacket3.stringToBytes(AccountDb.credentials[0]));
		Log.d("test", "sendD " + AccountDb.credentials[2] + " " + AccountDb.credentials[0]);
		packet.writeBytes(sessionKey);
		int randomSeed = TradePacket3.nextSeed();

		// Fallback value that is written if converting the seed throws.
		int i = 2139062143;
		try {
			byte[] b = new byte[4];
			// Splits the seed into little-endian bytes so that any zero byte can be replaced on
			// its own.
			b[0] = (byte)(randomSeed & 0xFF);
			b[1] = (byte)((randomSeed & 0xFF00) >> 8);
			b[2] = (byte)((randomSeed & 0xFF0000) >> 16);
			b[3] = (byte)((randomSeed & 0xFF000000) >> 24);
			// zero bytes are replaced so the seed never contains a 0 byte
			for (int j = 0; j < b.length; j++)
			{
				if (b[j] == 0) {
					b[j] = 1;
				}
			}
			// Rebuilds the int from the patched bytes. Example: seed 0x12003400 gives bytes
			// 00,34,00,12, which become 01,34,01,12, so i = 0x12013401.
			i = (b[0] & 0xFF | b[1] << 8 & 0xFF00 | b[2] << 16 & 0xFF0000 | b[3] << 24 & 0xFFFFFFFF);
		}
		catch (Exception localException) {}
		packet.writeInt(i);
		TradePacket3[] tradePackets = { new TradePacket3(13, packet.toBytes()) };
		// Sent under marker 0; handleData's marker 0 branch verifies the server's answer.
		Request2 request = new Request2(tradePackets, 20000, screenId);
		sendRequestWithPriority(false, request, 0);
	}

	private void queryAccountInfo()
	{
		// Function 16146 with 3627=4 under marker 10000; the reply fills rateResult and builds one
		// pager page per contract row.
		TradeResponse dh = TradeRequest.createRequest("16146").put("3627", "4");
		TradePacket3[] tradePackets = { new TradePacket3(dh.toBytes()) };
		Request2 request = new Request2(tradePackets, 21000, screenId);
		sendRequestWithPriority(true, request, 10000);
	}

	final void queryRebateRate()
	{
		// Requires rateResult to be loaded; sends the selected row's 1003 and its 3017 (as 3091).
		// The marker 10001 reply fills the expiry times.
		TradeResponse dh = TradeRequest.createRequest("16148")
				.put("1003", rateResult.getString(selectedRow, "1003"))
				.put("3627", "4")
				.put("3091", rateResult.getString(selectedRow, "3017"));
		TradePacket3[] tradePackets = { new TradePacket3(dh.toBytes()) };
		Request2 request = new Request2(tradePackets, 21000, screenId);
		sendRequestWithPriority(false, request, 10001);
	}

	final void queryHoldings()
	{
		// Holdings query under marker 10003, with the end date set to TradeRequest.currentDate().
		// The reply marks matching orders on the chart and sets the header badge.
		TradeResponse dh = TradeRequest.createRequest("16144")
				.put("1022", "20140304")

				.put("1023", TradeRequest.currentDate())
				.put("1003", rateResult.getString(selectedRow, "1003"))
				.put("3627", "4")
				.put("3072", "")
				.put("3375", "0")
				.put("3210", "1");
		TradePacket3[] tradePackets = { new TradePacket3(dh.toBytes()) };
		Request2 request = new Request2(tradePackets, 21000, screenId);
		sendRequestWithPriority(false, request, 10003);
	}

	private void queryFunds()
	{
		// Does nothing without a trade session, so funds and the follow-up holdings query only run
		// after login.
		if (TradeRequest.isLoggedIn())
		{
			TradeResponse dh = TradeRequest.createRequest("16002");
			TradePacket3[] tradePackets = { new TradePacket3(dh.toBytes()) };
			Request2 request = new Request2(tradePackets, 21000, screenId);
			sendRequestWithPriority(false, request, 10004);
		}
	}

	private void showConfirmPopup()
	{
		// The popup and its views are built once and reused; later calls only refresh the texts
		// and the direction styling.
		if (confirmPopup == null)
		{
			View popupView = LayoutInflater.from(this).inflate(R.layout.contract_buy_ok2, null);
			popupCodeView = (TextView)popupView.findViewById(R.id.et_code_contract);
			popupDirectionView = (TextView)popupView.findViewById(R.id.et_btn_contract);
			popupAmountView = (TextView)popupView.findViewById(R.id.et_num_contract);
			popupProfitView = (TextView)popupView.findViewById(R.id.tv_return_amount);
			popupPriceView = (TextView)popupView.findViewById(R.id.trade_last_price);
			popupTimeView = (TextView)popupView.findViewById(R.id.tv_trade_time);
			popupArrowView = (ImageView)popupView.findViewById(R.id.contract_img);
			popupCancelButton = (TextView)popupView.findViewById(R.id.cancel);
			popupConfirmButton = (TextView)popupView.findViewById(R.id.confirm);
			popupCancelButton.setOnClickListener(this);
			popupConfirmButton.setOnClickListener(this);
			// Full-screen (-1 is MATCH_PARENT for width and height), focusable popup.
			confirmPopup = new PopupWindow(popupView, -1, -1, true);
			confirmPopup.setBackgroundDrawable(new ColorDrawable(0));
		}
		String direction = this.isBuyUp ? "买涨" : "买跌";
		popupDirectionView.setText(direction);
		if (this.isBuyUp)
		{
			popupArrowView.setImageResource(R.drawable.contract_buyup_big);
			popupPriceView.setTextColor(-65536);
		}
		else
		{
			popupArrowView.setImageResource(R.drawable.contract_buydown_big);
			popupPriceView.setTextColor(-16711936);
		}
		try {
			// Shown return is amount × (rate field 3631 − 1), truncated to int. Example: amount
			// 500 and rate 1.5 give 250.
			float returnAmount = Integer.parseInt(amountInput.getText().toString())
					* (Float.parseFloat(rateResult.getString(selectedRow, "3631")) - 1.0F);
			popupProfitView.setText(String.valueOf((int) returnAmount));
			popupCodeView.setText(contractNameView.getText().toString());
			popupAmountView.setText(amountInput.getText().toString());
			popupPriceView.setText(priceView.getText().toString());
			popupTimeView.setText(tradeTimeView.getText().toString());
		} catch (Exception ex) {}
		confirmPopup.showAsDropDown(header);
	}

	/**
	 * A radix of 0 means plain decimal parsing. Any parse failure yields 0, so a bad hex pair
	 * becomes 0 rather than an error.
	 */
	private static long parseLongSafe(String str, int radix)
	{
		long result = 0L;
		try
		{
			if (radix == 0) {
				result = Long.parseLong(str);
			} else {
				result = Long.parseLong(str, radix);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	private static SpannableString colorizeText(String prefix, String time)
	{
		SpannableString spanString = new SpannableString(prefix + time);
		// Only the text after the prefix is coloured, so the countdown stands out from its label.
		spanString.setSpan(new ForegroundColorSpan(-109484), prefix.length(), spanString.length(), 33);
		return spanString;
	}

	/**
	 * Splits the seconds into days, hours, minutes and seconds and drops the leading zero units.
	 * Example: 90061 gives 1 day, 1 hour, 1 minute and 1 second. A negative input leaves every
	 * larger unit at 0, so -5 comes out as "-5 秒".
	 */
	private static String formatDuration(long totalSeconds)
	{
		int days = (int)(totalSeconds / 86400L);
		int hours = (int)(totalSeconds / 3600L - days * 24);
		int minutes = (int)(totalSeconds / 60L - days * 24 * 60 - hours * 60);
		int seconds = (int)(totalSeconds - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
		if (days > 0) {
			return days + "天" + hours + " 小时 " + minutes + " 分 " + seconds + " 秒";
		}
		if (hours > 0) {
			return hours + " 小时 " + minutes + " 分 " + seconds + " 秒";
		}
		if (minutes > 0) {
			return minutes + " 分 " + seconds + " 秒";
		}
		return seconds + " 秒";
	}

	/**
	 * Seconds from server time until a yyyyMMddHHmmss timestamp, negative once it has passed.
	 * Null, empty or unparseable input gives 0. Example: with offset 2000 the local clock is 2 s
	 * ahead, so 2 s are taken off now.
	 */
	static long secondsUntil(String startTime, long offset)
	{
		if ((startTime == null) || (startTime.equals(""))) {
			return 0L;
		}
		try
		{
			Date futureDate = new SimpleDateFormat("yyyyMMddHHmmss").parse(startTime);
			Date now = new Date(System.currentTimeMillis() - offset);
			return (futureDate.getTime() - now.getTime()) / 1000L;
		}
		catch (Exception localException) {}
		return 0L;
	}

	/* Decodes a hex string by XOR-ing each byte with the repeated session seed digits. */
	private String showProgress(String text)
	{
		String values = "";
		try
		{
			// Each two hex characters become one number, and the seed is repeated and cut to the
			// same count. Each number is XORed with one seed digit and the decimal results are
			// joined with no separator. Example: text "35" with seed "7" gives 53 ^ 7 = 50, so
			// "50". Odd-length text throws inside the try and returns "".
			String[] numbers = new String[text.length() / 2];
			for (int i = 0; i < text.length(); i += 2) {
				numbers[(i / 2)] = ("" + parseLongSafe(text.substring(i, i + 2), 16));
			}
			String sequence;
			for (sequence = sessionSeed; sequence.length() < numbers.length; sequence = sequence + sessionSeed) {}
			sequence = sequence.substring(0, numbers.length);
			values = "";
			for (int i = 0; i < numbers.length; i++) {
				values = values + (parseLongSafe(sequence.substring(i, i + 1), 0) ^ parseLongSafe(numbers[i], 0));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * Formatted counterpart of secondsUntil. Null or empty input gives "", while a parse failure
	 * gives "0 分 0 秒".
	 */
	static String formatRemaining(String startTime, long offset)
	{
		try
		{
			if ((startTime == null) || (startTime.equals(""))) {
				return "";
			}
			Date futureDate = new SimpleDateFormat("yyyyMMddHHmmss").parse(startTime);
			Date now = new Date(System.currentTimeMillis() - offset);
			long diffSeconds = (futureDate.getTime() - now.getTime()) / 1000L;
			return formatDuration(diffSeconds);
		}
		catch (ParseException e) {}
		return "0 分 0 秒";
	}

	/* Shows the one-time guide overlay over the screen. */
	static void showGuide(OptionTradeActivity activity)
	{
		// Clearing isSplashShown here also stops onResume from posting message 1003 again. The
		// touch listener receives the window so that a touch can act on it.
		if (AppGlobals.isSplashShown)
		{
			View guideView = activity.getLayoutInflater().inflate(2130903067, null);
			PopupWindow guideWindow = new PopupWindow(guideView, -1, -1, true);
			guideWindow.setFocusable(true);
			guideWindow.setTouchable(true);
			guideWindow.showAtLocation(activity.header, 17, 0, 0);
			guideView.setOnTouchListener(new GuideTouchListener(activity, guideWindow));
			AppGlobals.isSplashShown = false;
		}
	}

	/*请求当前指数走势*/
	private void requestQuoteData(int pointIndex)
	{
		// Stores the start index and sends frames 2939, 2940 and 2944 for contractCode; nothing is
		// sent while contractCode is null. The request is kept in pendingRequest so that the 2942
		// branch of handleData can remove it once the chart is complete.
		this.pointIndex = pointIndex;
		if (contractCode != null)
		{
			RequestFrame[] frames = new RequestFrame[3];

			frames[0] = new RequestFrame(2939);
			frames[0].writeString(contractCode);

			frames[1] = new RequestFrame(2940);
			frames[1].writeString(contractCode);

			frames[2] = new RequestFrame(2944);
			frames[2].writeString(contractCode);
			frames[2].writeByte(1);
			frames[2].writeInt(0);
			frames[2].writeShort(61);
			Request2 Request2 = new Request2(frames, screenId);
			sendRequestAsync(Request2, false);

			new RequestFrame((byte) 0);
			RequestFrame frame = new RequestFrame(2944);
			frame.writeString(contractCode);
			frame.writeByte(1);
			frame.writeInt(0);
			frame.writeShort(2);
			sendRequest(new Request2(frames, screenId));

			pendingRequest = Request2;
		}
	}

	/**
	 * Pager adapter over pageViews; notifyDataSetChanged is called after the marker 10000 reply
	 * rebuilds the list.
	 */
	private PagerAdapter pageListener = new ContractPagerAdapter(this);
	private ViewPager.OnPageChangeListener pageScrollListener = new ContractPageListener(this);


	/**
	 * 初始化UI控件
	 */
	@Override
	public final void initViews()
	{
		// Every request from this screen carries screenId 2050, and the cache entry under that id
		// is cleared in several places.
		screenId = 2050;
		getIntent().getExtras();
		setContentView(R.layout.activity_option_trade);
		header = (CloundHeader)findViewById(R.id.clound_header_tradecontract);
		plusButton = (ImageView)findViewById(R.id.right_button);
		minusButton = (ImageView)findViewById(R.id.left_button);
		amountInput = (EditText)findViewById(R.id.et_num);
		tradeTimeView = (TextView)findViewById(R.id.trade_time);
		expiryIcon = (ImageView)findViewById(R.id.trade_time_change);
		rebateAmountView = (TextView)findViewById(R.id.rebate_amount);
		timeStatusView = (TextView)findViewById(R.id.contract_time_change);
		userNameView = (TextView)findViewById(R.id.title_name_trade);
		availableFundsView = (TextView)findViewById(R.id.tv_contract_assets);
		positionValueView = (TextView)findViewById(R.id.tv_market_value);
		rotateProfitView = (RotateTextView)findViewById(R.id.my_rotate_text_view_contract);
		pager = (ViewPager)findViewById(R.id.contractpager);
		buyUpButton = (LinearLayout)findViewById(R.id.btn_buy_up);
		buyDownButton = (LinearLayout)findViewById(R.id.btn_buy_down);
		header.setTitle("期权高手");
		header.setLeftText("返回");
		header.setRightText("未满期期权");
		header.setBadgeCount(0);
		header.setClickListeners(this);
		priceView = (TextView)findViewById(R.id.tv_contract_buy_price);
		trendChart = (TrendLine)findViewById(R.id.contract_detail);
		// Room for 241 chart points.
		trendChart.allocateData(241);
		trendChart.setHourSpan(1);
		priceBackground = (LinearLayout)findViewById(R.id.tv_contract_trade_price);
		plusButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		buyUpButton.setOnClickListener(this);
		buyDownButton.setOnClickListener(this);
		expiryIcon.setOnClickListener(this);
		// Without a token, one placeholder page is created; with a token, the pages are built
		// later from the marker 10000 reply.
		if (TextUtils.isEmpty(AppGlobals.token))
		{
			pageViews = new ArrayList();
			View pageView = LayoutInflater.from(this).inflate(R.layout.contract_view, null);
			pageViews.add(pageView);
		}
		amountInput.addTextChangedListener(amountWatcher);
		pager.setAdapter(pageListener);
		pager.setOnPageChangeListener(pageScrollListener);
		// With a token the trade chain starts; without one the screen shows quotes only for a
		// fixed contract code, from index 0.
		if (!TextUtils.isEmpty(AppGlobals.token)) {
			startTradeSession();
		} else {
			contractCode = "A3BOEURUSD";
			requestQuoteData(0);
		}
	}

	@Override
	public final void onTimer() {}

	@Override
	public final void releaseResources() {
		// Drops the pending messages that handleData schedules (1000 after the expiry reply, 1002
		// after the funds reply).
		handler.removeMessages(1000);
		handler.removeMessages(1001);
		handler.removeMessages(1002);
	}

	public final void setTimeDiff(long serverMs, long localMs) {
		// Positive when the local clock is ahead. Example: server 1000 ms and local 3000 ms give
		// 2000.
		timeDiff = (localMs - serverMs);
	}

	@Override
	public final void onMenuItemSelected(int id) {}

	@Override
	public final void buildMenu(Menu menu) {}

	@Override
	public final void handleException(Exception e) {}

	@Override
	public final void handleData(Response rsp)
	{
		// Header frame. Replies for any code other than contractCode are ignored, so a stale reply
		// cannot overwrite the header after a contract switch.
		byte[] data = rsp.getResponse(2939);
		if (data != null)
		{
			if (data.length == 0) {
				return;
			}
			PacketReader reader = new PacketReader(data);
			String code = reader.readString();
			String name = reader.readString();
			if (!code.equals(contractCode)) {
				return;
			}
			contractTitle = name;

			// The reads must follow the frame layout exactly: two bytes, a short, then five
			// little-endian ints.
			quoteData = new int[8];
			quoteData[0] = reader.readByte();
			quoteData[1] = reader.readByte();
			quoteData[2] = reader.readShort();
			quoteData[3] = reader.readIntLE();
			quoteData[4] = reader.readIntLE();
			quoteData[5] = reader.readIntLE();
			quoteData[6] = reader.readIntLE();
			quoteData[7] = reader.readIntLE();
			this.dataType = quoteData[0];
			trendChart.setDecimalPlaces(this.dataType);
			decimalDigits = quoteData[1];
			trendChart.setExtraValues(quoteData);
			if (contractCode != null)
			{
				Vector code2Vec = new Vector();
				code2Vec.add(contractCode);
				RequestFrame[] frames = new RequestFrame[1];
				frames[0] = new RequestFrame(2978);
				frames[0].writeByte(2);
				frames[0].writeInt(4610);
				frames[0].writeInt(4610);
				frames[0].writeStringRange(code2Vec, 0, 50);
				Request2 r = new Request2(frames, screenId);
				r.setStatus(1002);
				sendRequestAsync(r, false);
			}
		}
		data = rsp.getResponse(2942);
		if (data != null)
		{
			// For data types 7, 8 and 17 with a non-zero quoteData[7], that value is the chart
			// base; otherwise quoteData[3] is used.
			if ((((this.dataType == 7) || (this.dataType == 8) || (this.dataType == 17)) &&
					(quoteData[7] != 0))) {
				trendChart.setDefaultValue(quoteData[7]);
			} else {
				trendChart.setDefaultValue(quoteData[3]);
			}
			trendChart.loadIntervalData(data, (byte)decimalDigits);
			// While the chart holds fewer points than a day needs, it asks for the next block
			// starting at getTotalPoints(). Once full, the pending quote request is removed and
			// the cache is cleared.
			if ((trendChart.getPointCount() < trendChart.dayPointCount) && (!contractCode.startsWith("HK")))
			{
				ScreenMonitor.getInstance().getCache().removeFromCache(screenId);

				RequestFrame[] frames = new RequestFrame[3];
				pointIndex = trendChart.getTotalPoints();

				frames[0] = new RequestFrame(2939);
				frames[0].writeString(contractCode);

				frames[1] = new RequestFrame(2940);
				frames[1].writeString(contractCode);

				frames[2] = new RequestFrame(2942);
				frames[2].writeString(contractCode);
				frames[2].writeShort(pointIndex);
				Request2 Request2 = new Request2(frames, screenId);
				if (contractCode.startsWith("HK")) {
					ScreenMonitor.getInstance().getCache().removeFromCache(screenId);
				} else {
					sendRequest(Request2);
					pendingRequest = Request2;
				}
			}
			else
			{
				removeRequest(pendingRequest);

				ScreenMonitor.getInstance().getCache().removeFromCache(screenId);
			}
		}
		// Point data for the chart, using the same default-value rule as the 2942 branch.
		data = rsp.getResponse(2944);
		if (data != null)
		{
			if ((((this.dataType == 7) || (this.dataType == 8) || (this.dataType == 17)) &&
					(quoteData[7] != 0))) {
				trendChart.setDefaultValue(quoteData[7]);
			} else {
				trendChart.setDefaultValue(quoteData[3]);
			}
			trendChart.loadPointData(data, (byte)decimalDigits);
		}
		data = rsp.getResponse(2940);
		if (data != null)
		{
			String[] rightValues = new String[13];
			for (int i = 0; i < rightValues.length; i++) {
				rightValues[i] = "";
			}
			int[] rightColors = new int[13];
			PacketReader reader = new PacketReader(data);
			int type = reader.readByte();
			int decimalPlaces = reader.readIntLE();
			int lastClose = reader.readIntLE();
			int high = reader.readIntLE();
			int low = reader.readIntLE();
			int current = reader.readIntLE();
			long amount = NumberFormatter.unpackLong(reader.readIntLE());
			int amount2 = reader.readIntLE();
			int ratio = reader.readIntLE();
			int open = reader.readIntLE();
			// Type 1 replies carry three extra ints, and the level pairs below are read as well,
			// so that the reader stays aligned with the frame layout.
			if (type == 1)
			{
				reader.readIntLE();
				reader.readIntLE();
				reader.readIntLE();
			}
			int isPositive = reader.readShort();
			int levelCount = reader.readShort();
			for (int i = 0; i < levelCount; i++)
			{
				int price2 = reader.readIntLE();
				int vol2 = reader.readIntLE();
			}
			// Prices are compared against quoteData[3] for the up/down colours. Of this frame,
			// only high, low and current are passed to the chart here.
			int close = quoteData[3];
			int totalVol = quoteData[6];
			rightValues[0] = NumberFormatter.formatPrice(lastClose, decimalDigits);
			rightColors[0] = NumberFormatter.upDownColor(lastClose, close);
			rightValues[1] = NumberFormatter.formatPrice(close, decimalDigits);
			rightColors[1] = -1;
			rightValues[2] = NumberFormatter.formatPrice(high, decimalDigits);
			rightColors[2] = NumberFormatter.upDownColor(high, close);
			rightValues[3] = NumberFormatter.formatPrice(low, decimalDigits);
			rightColors[3] = NumberFormatter.upDownColor(low, close);
			Math.pow(10.0D, decimalDigits);
			rightValues[4] = NumberFormatter.formatPrice(open, decimalDigits);
			rightColors[4] = -1;
			rightValues[5] = NumberFormatter.formatRatio(high - low, close);
			rightColors[5] = -1;
			rightValues[7] = NumberFormatter.formatVolume(amount);
			rightColors[7] = -256;
			NumberFormatter.formatVolume(current);
			NumberFormatter.formatVolume(ratio);
			rightValues[6] = NumberFormatter.formatChangePercent(current + totalVol, totalVol);
			if (rightValues[6].startsWith("+")) {
				rightValues[6] = rightValues[6].substring(1);
			}
			rightColors[6] = -256;
			rightValues[8] = NumberFormatter.formatPrice(isPositive, 2);
			rightColors[8] = -1;
			rightValues[9] = NumberFormatter.formatVolume(amount2);
			rightColors[9] = -16711936;
			rightValues[10] = NumberFormatter.formatVolume(current - amount2);
			rightColors[10] = -65536;
			String[] summaryValues = new String[3];
			int[] buyColors = new int[3];
			summaryValues[0] = rightValues[0];
			buyColors[0] = rightColors[0];
			summaryValues[1] = rightValues[3];
			buyColors[1] = rightColors[3];
			summaryValues[2] = rightValues[4];
			rightValues[11] = (Integer.toString(quoteData[6] / 10000 * decimalPlaces));
			rightColors[11] = -256;
			rightValues[12] = (Integer.toString(decimalPlaces * (quoteData[7] / 10000)));
			rightColors[12] = -256;
			NumberFormatter.formatPrice(lastClose, decimalDigits);
			trendChart.setOffset(high, low);
			trendChart.setLineIndex(current);
		}
		data = rsp.getResponse(2978);
		if (data != null)
		{
			PacketReader reader = new PacketReader(data);
			int type = reader.readIntLE();
			int count = reader.readShort();
			// Only a reply with exactly one item is handled.
			if (count != 1) {
				return;
			}
			reader.readShort();
			String code = reader.readString();
			if ((code.equals(contractCode)) && (type == 4610))
			{
				int market = reader.readByte();
				int decimal = reader.readByte();
				int status = reader.readIntLE();
				int lastPrice = reader.readIntLE();

				currentPrice = NumberFormatter.formatPrice(lastPrice, decimal);
				priceView.setText(currentPrice);
				trendChart.setCurrentPrice(lastPrice);
				// Rising price selects the prep background and falling the sell background; an
				// unchanged price keeps the current one.
				if (lastPrice > lastPriceValue) {
					priceBackground.setBackgroundResource(R.drawable.contract_icon_prep);
				} else if (lastPrice < lastPriceValue) {
					priceBackground.setBackgroundResource(R.drawable.contract_icon_sell);
				}
				// Keeps an open confirm popup showing the latest price, because the confirm click
				// sends the price read from that view.
				if (popupPriceView != null) {
					popupPriceView.setText(currentPrice);
				}
				lastPriceValue = lastPrice;
			}
		}
		TradePacket3[] responses = rsp.getTradeItems();
		if (responses != null)
		{
			// Only the first trade item of a response is read.
			TradePacket3 item = responses[0];
			int seq;
			TradeResponse dh3;
			// Reply to the function 16000 request sent after a verified handshake. On success the
			// session is built with 1016 from this reply and the contract query starts.
			if (rsp.getMarker() == 1)
			{
				dh3 = TradeResponse.parse(item.getData());
				Log.d("test", " id=1 dh= " + dh3);
				if (!dh3.isSuccess())
				{
					Toast.makeText(this, dh3.getErrorMessage(), 0).show();
					dismissProgress();
					return;
				}
				TradeRequest.setSession(new TradeResponse(null)
						.put("21010", "")
						.put("1205", "13")
						.put("1207", "")
						.put("1203", AccountDb.credentials[0])
						.put("1005", "")
						.put("1016", dh3.getString(0, "1016"))
						.put("1030", AppGlobals.serverAddress));
				TradeRequest.loggedIn = true;

				queryAccountInfo();
				TradeRequest.loggedIn = true;
			}
			// Reply to sendLoginRequest, laid out as a boolean, a 16-byte nonce, 16 encrypted
			// bytes and a sequence int.
			if (rsp.getMarker() == 0)
			{
				TradePacket packet = new TradePacket(item.getData());
				boolean secured = packet.readBoolean();
				byte[] nonce = packet.readBytes(16);
				byte[] encryptedData = packet.readBytes(16);
				int sequenceNo = packet.readInt();
				if (secured)
				{
					// The key is the digest of nonce + credentials[1] bytes + sessionKey.
					// Decrypting the 16 bytes with it must give the nonce back, which proves that
					// both sides share the same credentials.
					byte[] pwBytes = AccountDb.credentials[1].getBytes();
					byte[] combined = new byte[nonce.length + pwBytes.length + sessionKey.length];
					System.arraycopy(nonce, 0, combined, 0, nonce.length);
					System.arraycopy(pwBytes, 0, combined, nonce.length, pwBytes.length);
					System.arraycopy(sessionKey, 0, combined, nonce.length + pwBytes.length, sessionKey.length);
					byte[] keyHash1 = CryptoUtil.digest(combined);
					byte[] verifyData = CipherHelper.decrypt(encryptedData, keyHash1);
					if (!TradePacket3.equalsBytes(nonce, verifyData))
					{
						Toast.makeText(this, "　　通信密码错误。", 0).show();

						// On a mismatch the credentials are dropped, so loginGuest takes the 13064
						// path and fetches new ones.
						AccountDb.credentials = null;
						loginGuest();
						return;
					}
					// Later packets are keyed with this hash and sequence number; the 16000
					// request below is sent under marker 1.
					TradePacket3.setSessionKey(keyHash1, sequenceNo);
					AccountDb.verifyFlag = "0";
					TradeResponse dh1 = new TradeResponse("16000")
							.put("1204", "")
							.put("3627", "4")
							.put("1205", "1")
							.put("1203", "gw")
							.put("1005", "1")
							.put("1007", "")
							.put("1016", AppGlobals.token)
							.put("1030", AppGlobals.updateUrl)
							.put("1329", AccountDb.verifyFlag)
							.put("1330", "1")
							.put("1021", "");
					TradePacket3[] tradePackets = { new TradePacket3(dh1.toBytes()) };
					Log.d("test", "sendGuestVerify dh=" + dh1);
					sendRequestWithPriority(false, new Request2(tradePackets, 21000, screenId), 1);
				}
				else
				{
					Toast.makeText(this, "　　验证失败。", 0).show();

					AccountDb.credentials = null;
					loginGuest();
				}
			}
			// Reply to 13064. sessionSeed must be set before showProgress, which uses it as the
			// XOR key; the triple is saved and the handshake then continues with sendLoginRequest.
			if (rsp.getMarker() == 1000)
			{
				dh3 = TradeResponse.parse(item.getData());
				if (!dh3.isSuccess()) {
					TradeRequest.setSession(null);
					Toast.makeText(this, dh3.getErrorMessage(), 1).show();
					return;
				}
				sessionSeed = dh3.getString("2002");
				decodedSecret = dh3.getString("2007");
				decodedSecret = showProgress(decodedSecret.trim());
				AccountDb dh = new AccountDb(this);
				AccountDb.credentials = new String[] { sessionSeed, decodedSecret, "云操盘" };
				dh.save(44);
				dh.close();

				sendLoginRequest();
			}
			else {
				rsp.getMarker();
			}
			// Contract list. selectedRow is reset to 0 and the expiry query for that row is sent
			// at once.
			if (rsp.getMarker() == 10000)
			{
				TradeResponse dh4 = TradeResponse.parse(item.getData());
				if (!dh4.isSuccess()) {
					return;
				}
				rateResult = dh4;
				selectedRow = 0;
				if (rateResult != null) {
					queryRebateRate();
				}
				if ((rateResult != null) && (dh4.getRowCount() > 0))
				{
					pageViews = new ArrayList();
					// Each page's refresh button gets its own row index.
					for (seq = 0; seq < dh4.getRowCount(); seq++) {
						View pageView = LayoutInflater.from(this).inflate(R.layout.contract_view, null);
						pageViews.add(pageView);
						((ImageView)pageViews.get(seq).findViewById(R.id.contract_refresh_button))
							.setOnClickListener(new RefreshClickListener(this, seq));
					}
					contractNameView = ((TextView)pageViews.get(0).findViewById(R.id.tv_contract_name));
					rateView = ((TextView)pageViews.get(0).findViewById(R.id.tv_contract_rebate_rate));
					contractNameView.setText(rateResult.getString(selectedRow, "3018"));
					float rate = Float.valueOf(rateResult.getString(selectedRow, "3631")).floatValue();
					// Rate shown as a percent gain. Example: 3631 = 1.5 gives (int)150 − 100 =
					// 50%.
					int ratePercent = (int)(rate * 100.0F) - 100;
					rateView.setText(ratePercent + "%");

					pageListener.notifyDataSetChanged();
					try
					{
						float profit;
						if (amountInput.getText().toString().equals("")) {
							profit = 0.0F;
						} else
							profit = Integer.parseInt(amountInput.getText().toString())
								* (Float.parseFloat(rateResult.getString(selectedRow, "3631")) - 1.0F);
						rebateAmountView.setText("回报金额:" + (int)profit);

						// The quote code is 1003 and 3017 joined. Field 3633 becomes both the
						// minimum and the initial amount, and setting the text also runs
						// amountWatcher.
						contractCode = (dh4.getString(selectedRow, "1003") + dh4.getString(selectedRow, "3017"));
						requestQuoteData(trendChart.getTotalPoints());
						String defaultAmt = rateResult.getString(selectedRow, "3633");
						defaultAmount = Integer.parseInt(defaultAmt);
						amountInput.setText(defaultAmt);
						amountInput.setSelection(defaultAmt.length());
					}
					catch (Exception localException1)
					{
						System.out.println("rateback error");
					}
				}
			}
			// Expiry-time reply. The first funds query is triggered here even if this reply
			// failed.
			if (rsp.getMarker() == 10001)
			{
				TradeResponse dh5 = TradeResponse.parse(item.getData());
				if ((accountResult == null) &&
						(TradeRequest.isLoggedIn())) {
					queryFunds();
				}
				if (!dh5.isSuccess()) {
					return;
				}
				stopTimeResult = dh5;
				stopTimeRow = 0;
				if (stopTimeResult != null)
				{
					if (stopTimeResult.getRowCount() > 0) {
						try
						{
							String closeTimeStr = stopTimeResult.getString(0, "3629");
							String settleTimeStr = stopTimeResult.getString(stopTimeRow, "3447");
							// Characters 8–12 of a yyyyMMddHHmmss time give the HH:mm shown as the
							// trade time.
							StringBuilder sb = new StringBuilder(settleTimeStr.substring(8, 10));
							sb.append(":").append(settleTimeStr.substring(10, 12));
							tradeTimeView.setText(sb.toString());
							long toClose = secondsUntil(closeTimeStr, timeDiff);
							long toSettle = secondsUntil(settleTimeStr, timeDiff);
							// Before the close time (3629 of row 0) the close countdown is shown;
							// between close and settlement (3447) the execution countdown is
							// shown; after both, the closed-trading text. Message 1000 is then
							// posted after 1 s.
							if (toClose > 0L)
							{
								String durationStr = formatDuration(toClose);
								timeStatusView.setText(colorizeText("关闭时间", durationStr));
							}
							else if ((toClose <= 0L) && (toSettle > 0L))
							{
								String durationStr = formatDuration(toSettle);
								timeStatusView.setText(colorizeText("执行时间", durationStr));
							}
							else
							{
								timeStatusView.setText("当前交易截止");
							}
							handler.sendMessageDelayed(handler.obtainMessage(1000), 1000L);
						}
						catch (Exception localException2) {
							System.out.print("no stop time");
						}
					} else {
						Toast.makeText(this, "无可用期权", 0).show();
					}
				}
			}
			if (rsp.getMarker() == 10002)
			{
				TradeResponse dh6 = TradeResponse.parse(item.getData());
				// On success the contract id (1042) is shown in a toast and funds are refreshed.
				if (dh6.isSuccess())
				{
					String errorCode = dh6.getString(0, "3063");
					String contractId = dh6.getString(0, "1042");
					Toast.makeText(this, "交易成功，合同号为：" + dh6.getString(0, "1042"), 0).show();
					queryFunds();
				}
				else
				{
					Toast.makeText(this, dh6.getErrorMessage(), 0).show();
				}
			}
			if (rsp.getMarker() == 10003)
			{
				TradeResponse dh7 = TradeResponse.parse(item.getData());
				if (!dh7.isSuccess()) {
					return;
				}
				ordersResult = dh7;
				if (dh7 != null)
				{
					HashMap<Integer, Integer> directions = new HashMap();
					HashMap<Integer, Float> prices = new HashMap();
					for (int i = 0; i < dh7.getRowCount(); i++)
					{
						String code = dh7.getString(i, "1036");
						// Only orders whose code 1036 occurs in contractCode are marked on the
						// chart.
						if (contractCode.contains(code))
						{
							String timeStr = dh7.getString(i, "1039");
							int day = Integer.parseInt(timeStr.substring(8, 10));
							// Key is the hour without a leading zero followed by the minutes, so
							// HHmm 0930 gives 930.
							int time = Integer.parseInt(new StringBuffer(String.valueOf(day)).append(timeStr.substring(10, 12)).toString());
							int direction = dh7.getInt(i, "1026") - 1;
							// The first order at a key sets its direction (1026 − 1) and price
							// (1048); a later order at the same key with another direction changes
							// it to 2.
							if (!directions.containsKey(time))
							{
								directions.put(time, direction);
								prices.put(time, Float.parseFloat(dh7.getString(i, "1048")));
							}
							else if ((directions.get(time)).intValue() != direction)
							{
								directions.put(time, 2);
							}
						}
					}
					// The badge counts all returned rows, not only those marked on the chart.
					header.setBadgeCount(dh7.getRowCount());
					trendChart.setMarkers(directions, prices);
				}
			}
			if (rsp.getMarker() == 10004)
			{
				TradeResponse dh8 = TradeResponse.parse(item.getData());
				if (!dh8.isSuccess()) {
					return;
				}
				// A successful funds reply schedules holdings and then message 1002 after 120 s.
				if (TradeRequest.isLoggedIn())
				{
					queryHoldings();
					handler.sendMessageDelayed(handler.obtainMessage(1002), 120000L);
				}
				TradePacket3[] responses1 = rsp.getTradeItems();
				if (responses1 == null)
				{
					Toast.makeText(this, "连接失败，请重试!", 0).show();
					return;
				}
				TradeResponse dh2 = TradeResponse.parse(responses1[0].getData());
				String funcId = dh2.getFunctionId();
				if ((funcId.equals("16002")) || (funcId.equals("16003")))
				{
					accountResult = dh2;
					if (!dh2.isSuccess())
					{
						Toast.makeText(this, dh2.getErrorMessage(), 0).show();
						return;
					}
					userNameView.setText(AppGlobals.token);

					String number = dh2.getString(0, "1132");
					// Available funds = 1132 (empty counts as 0) + 1236, each truncated to an int.
					// Example: "100.7" and "50.9" give 150.
					float canBuy = TextUtils.isEmpty(number) ? 0 : (int)Float.parseFloat(number);
					float canWithDraw = (int)Float.parseFloat(dh2.getString(0, "1236"));
					float availableFunds = canBuy + canWithDraw;
					String fundsStr = Logger2.formatAmount((long)(int)availableFunds);
					availableFundsView.setText(fundsStr);

					number = accountResult.getString(0, "1078");
					float marketValue = Float.parseFloat(number);
					// A negative market value (1078) is shown as 0 in both views.
					if (marketValue < 0.0F) {
						positionValueView.setText("0");
					} else {
						positionValueView.setText(Logger2.formatAmount((long)(int)marketValue));
					}
					if (marketValue < 0.0F) {
						marketValue = 0.0F;
					}
					String display = Logger2.formatAmount((long)(int)marketValue);
					rotateProfitView.setRotateText(display);
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.left_button:
			if (!amountInput.getText().toString().equals(""))
			{
				int amount = Integer.parseInt(amountInput.getText().toString());
				// Minus snaps to the minimum rather than going below it. Example: with a default
				// of 500, 800 becomes 500 and 1200 becomes 700.
				if (amount < defaultAmount + 500) {
					amount = defaultAmount;
				} else {
					amount -= 500;
				}
				amountInput.setText(String.valueOf(amount));
				amountInput.setSelection(String.valueOf(amount).length());
			}
			break;
		case R.id.right_button:
			if (!amountInput.getText().toString().equals(""))
			{
				int amount = Integer.parseInt(amountInput.getText().toString());
				// Plus adds 500 with no upper bound. Both buttons do nothing while the field is
				// empty.
				amountInput.setText(String.valueOf(amount + 500));
				amountInput.setSelection(String.valueOf(amount + 500).length());
			}
			break;
		case R.id.btn_buy_up:
			// Without a trade session a tap only starts login: the trade chain runs if the app
			// user is logged in with a token, otherwise the phone login screen opens.
			if (!TradeRequest.isLoggedIn())
			{
				if ((AppGlobals.isLoggedIn) && (!TextUtils.isEmpty(AppGlobals.token))) {
					startTradeSession();
				}
				else {
					openScreen(UserPhoneLoginScreen.class);
				}
			}
			else if (amountInput.getText().toString().equals(""))
			{
				Toast.makeText(this, "投资金额不能为空", 0).show();
			}
			else if (availableFundsView.getText().toString().equals("0"))
			{
				Toast.makeText(this, "可用资金不足", 0).show();
			}
			else if (tradeTimeView.getText().toString().equals(""))
			{
				Toast.makeText(this, "非交易时间段", 0).show();
			}
			else
			{
				isBuyUp = true;
				showConfirmPopup();
			}
			break;
		case R.id.btn_buy_down:
			if (!TradeRequest.isLoggedIn())
			{
				if ((AppGlobals.isLoggedIn) && (!TextUtils.isEmpty(AppGlobals.token))) {
					startTradeSession();
				} else {
					openScreen(UserPhoneLoginScreen.class);
				}
			}
			else if (amountInput.getText().toString().equals(""))
			{
				Toast.makeText(this, "投资金额不能为空", 0).show();
			}
			else if (availableFundsView.getText().toString().equals("0"))
			{
				Toast.makeText(this, "可用资金不足", 0).show();
			}
			else if (tradeTimeView.getText().toString().equals(""))
			{
				Toast.makeText(this, "非交易时间段", 0).show();
			}
			else
			{
				isBuyUp = false;
				showConfirmPopup();
			}
			break;
		case R.id.trade_time_change:
			String[] timeList;
			if (stopTimeResult == null)
			{
				timeList = null;
			}
			else
			{
				// Builds one HH:mm entry per expiry row; the dialog is only shown when at least
				// one row has been loaded.
				timeList = new String[stopTimeResult.getRowCount()];
				for (int i = 0; i < timeList.length; i++)
				{
					String timeStr = stopTimeResult.getString(i, "3447");
					StringBuilder sb = new StringBuilder(timeStr.substring(8, 10));
					sb.append(":").append(timeStr.substring(10, 12));
					timeList[i] = sb.toString();
				}
			}
			if ((timeList == null) || (timeList.length == 0)) {
				return;
			}
			AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("到期时间")
				.setItems(timeList, new ExpiryTimeClickListener(this))
				.create();
			dialog.show();
			break;
		case R.id.cancel:
			confirmPopup.dismiss();
			break;
		case R.id.confirm:
			// Sends function 16142 under marker 10002 with the popup's price and "1" for up or "0"
			// for down. 1003 comes from selectedRow, while 3091 and 3602 come from row 0 and 3628
			// from stopTimeRow. Both rateResult and stopTimeResult must already be loaded.
			if (!TextUtils.isEmpty(popupPriceView.getText().toString()))
			{
				boolean isBuyUpTrade = isBuyUp;
				String amount = amountInput.getText().toString();
				String price = popupPriceView.getText().toString();
				String buyDirection = isBuyUpTrade ? "1" : "0";
				TradeResponse tradeDh = TradeRequest
						.createRequest("16142")
						.put("3627", "4")
						.put("1003", rateResult.getString(selectedRow, "1003"))
						.put("3091", rateResult.getString(0, "3017"))
						.put("3602", rateResult.getString(0, "3602"))
						.put("1026", buyDirection)
						.put("3628", stopTimeResult.getString(stopTimeRow, "3628"))
						.put("1041", price)
						.put("1040", amount);
				TradePacket3[] tradePackets = { new TradePacket3(tradeDh.toBytes()) };
				sendRequestWithPriority(true, new Request2(tradePackets, 21000, screenId), 10002);
			}
			confirmPopup.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();

		RequestFrame[] frames = new RequestFrame[1];

		// Sends frame 2978 with byte 0, where handleData subscribes with byte 2, and clears the
		// cache for this screen.
		frames[0] = new RequestFrame(2978);
		frames[0].writeByte(0);
		Request2 Request2 = new Request2(frames, screenId);
		Request2.setStatus(1002);
		sendRequestAsync(Request2, false);

		ScreenMonitor.getInstance().getCache().removeFromCache(screenId);
		// The flag makes the next onResume reload the session or funds and the quotes.
		AppGlobals.isDebugMode = true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Only runs after a pause, so the first resume after initViews does not duplicate its
		// requests.
		if (AppGlobals.isDebugMode)
		{
			if ((AppGlobals.isLoggedIn) && (!TextUtils.isEmpty(AppGlobals.token)) && (!TradeRequest.isLoggedIn())) {
				startTradeSession();
			} else {
				queryFunds();
			}
			requestQuoteData(trendChart.getTotalPoints());
			AppGlobals.isDebugMode = false;
		}
		if (AppGlobals.isSplashShown) {
			// While the guide is still pending, message 1003 is posted after 500 ms.
			handler.sendMessageDelayed(handler.obtainMessage(1003), 500L);
		}
	}

	@Override
	public final void onValueChanged(int n)
	{
		switch (n)
		{
		// Value 0 closes the screen; value 1 opens AccountActivity with account type 1.
		case 0:
			finish();
			break;
		case 1:
			Bundle bundle = new Bundle();
			bundle.putInt("cloud_account_type", 1);
			openScreenWithExtras(AccountActivity.class, bundle);
			break;
		default:
			break;
		}
	}
}
