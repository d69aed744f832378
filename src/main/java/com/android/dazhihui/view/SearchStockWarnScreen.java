/*
 * Runs a stock search screen: on start it requests a list for the saved stocks (frame 2955), and
 * while the user types it sends a keyword query as two frames, 2939 and 2943. onTimer waits until
 * input has paused, then sends both frames in one request. handleData reads whichever response is
 * present and refills three parallel lists of codes, extra text and display codes. It then posts
 * message 1 to messageHandler when results were read, or message 2 when nothing was read or
 * parsing failed. The back key leaves the screen, opening the main menu first if this is the last
 * window.
 */
package com.android.dazhihui.view;

import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.widget.SoftInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SearchStockWarnScreen extends WindowsManager {
	/**
	 * Written as the second short of every 2955 request; nothing shown changes it from 0.
	 */
	private int marketType = 0;
	/**
	 * Set by onInputChanged and cleared by onTimer once the search is sent, so each pause in
	 * typing sends at most one search.
	 */
	boolean pendingSearch = false;
	long lastInputTime;
	CharSequence inputText;
	SoftInput searchInput;
	private SearchTabClickListener buttonClickListener;

	private static String indexShanghaiCode = "SH000001";
	private static String indexShenzhenCode = "SZ399001";
	private String lastKeyword = "";

	/**
	 * Parallel to stockExtras and stockCodes: the same index refers to the same stock, so all
	 * three are cleared and refilled together.
	 */
	List<String> stockNames;
	List<String> stockExtras;
	List<String> stockCodes;
	ListView listView;
	Button pageUpButton;
	Button pageDownButton;
	StockNameAdapter resultAdapter;
	private SearchItemClickListener itemClickListener;
	private Looper looper;
	private SearchResultHandler messageHandler;
	boolean searchable;

	private ImageView clearIcon;
	@Override
	public final void buildMenu(Menu menu) {
	}
	@Override
	public final void onMenuItemSelected(int id) {
	}
	
	@Override
	public final void initViews() {
		setContentView(R.layout.search_stock);
		searchInput = (SoftInput) findViewById(R.id.search_input);
		searchInput.attachActivity(this);
		listView = (ListView) findViewById(R.id.listView);
		stockNames = new ArrayList<String>();
		stockExtras = new ArrayList<String>();
		stockCodes = new ArrayList<String>();
		itemClickListener = new SearchItemClickListener(this);
		pageUpButton = (Button) findViewById(R.id.warn_stock_record);
		pageDownButton = (Button) findViewById(R.id.warn_stock_sort);
		buttonClickListener = new SearchTabClickListener(this);
		listView.setOnItemClickListener(itemClickListener);
		pageUpButton.setOnClickListener(buttonClickListener);
		pageDownButton.setOnClickListener(buttonClickListener);

		clearIcon = (ImageView) findViewById(R.id.clear_content);
		// 8 is View.GONE, so the clear icon starts hidden.
		clearIcon.setVisibility(8);
		clearIcon.setOnClickListener(new SearchStockWarnClearListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		requestStockList(AppGlobals.selfStocks);
		searchable = true;
		// The handler is bound to the current thread's looper, so results posted from handleData
		// are handled on this thread.
		looper = Looper.myLooper();
		messageHandler = new SearchResultHandler(this, looper);
	}

	@Override
	public final void onTimer() {
		// The search waits 500 ms after the last input: with lastInputTime at 1000 ms, it is sent
		// on the first tick at or after 1500 ms.
		if (pendingSearch
				&& System.currentTimeMillis() >= lastInputTime + 500L) {
			pendingSearch = false;
			// Blank or whitespace-only input sends no request, but pendingSearch is already
			// cleared, so it is not retried.
			if (!"".equals(inputText.toString().trim())) {
				String stockCodeInput = inputText.toString();
				searchable = false;
				// 关键字带代码的查询
				RequestFrame searchNameRequest = new RequestFrame(2939);
				// The keyword is uppercased before it is stored in lastKeyword and written into
				// both frames.
				String keyword = stockCodeInput.toUpperCase();
				lastKeyword = keyword;
				searchNameRequest.writeString(keyword);

				// 关键字不带代码的模糊查询
				RequestFrame searchFraction = new RequestFrame(2943);
				searchFraction.writeString(keyword);
				// Both frames go in one Request2, so a single response can hold both replies;
				// handleData checks 2943 before 2939, so fuzzy results win when both are present.
				sendRequestAsync(new Request2(new RequestFrame[] {
						searchNameRequest, searchFraction }, screenId), false);
				pageUpButton.setEnabled(true);
				pageDownButton.setEnabled(true);
			}
		}
	}
	/**
	 * Marks the input as changed, so onTimer searches once typing has paused.
	 */
	final void onInputChanged() {
		pendingSearch = true;
	}

	public final void requestStockList(Vector<String> stockNamesCodes) {
		searchable = false;
		RequestFrame stockFrame = new RequestFrame(2955);
		stockFrame.writeShort(106);
		stockFrame.writeShort(marketType);
		stockFrame.writeStringVector(stockNamesCodes);
		sendRequestAsync(new Request2(stockFrame, screenId), true);
		// The frame is closed only after it has been wrapped in the request and handed to
		// sendRequestAsync.
		stockFrame.close();
	}
	@Override
	public final void handleData(Response response) {
		int index = 0;
		try {

			// Responses are checked in this order: the saved-stock list (2955), then fuzzy matches
			// (2943), then the code match (2939). The first one found is used and the method
			// returns.
			byte[] indexList = response.getResponse(2955);
			if (indexList != null) {
				PacketReader reader = new PacketReader(indexList);
				// Three header shorts are skipped; the fourth is the entry count.
				reader.readShort();
				reader.readShort();
				reader.readShort();
				int num = reader.readShort();
				stockCodes.clear();
				stockNames.clear();
				stockExtras.clear();
				String name;
				String stockName;
				for (index = 0; index < num; ++index) {
					stockName = reader.readString();
					name = reader.readString();
					// Each 2955 entry has two bytes and six ints after its two strings; they are
					// read only to move the reader to the next entry.
					reader.readByte();
					reader.readByte();
					reader.readInt();
					reader.readInt();
					reader.readInt();
					reader.readInt();
					reader.readInt();
					reader.readInt();
					Logger2.trace();
					stockCodes.add(stockName);
					stockExtras.add(name);
					// The list shows the display form of the code, while stockCodes keeps the raw
					// code for item clicks.
					stockNames.add(Logger2.getDisplayCode(stockName));
				}
				Message msg = Message
						.obtain(messageHandler, 1);
				messageHandler.sendMessage(msg);
				listView.setOnItemClickListener(itemClickListener);
				return;
			}

			byte[] res = response.getResponse(2943);
			if (res != null) {
				String name;
				PacketReader reader = new PacketReader(res);
				// Unlike 2955, the 2943 entry count is an int with no header before it, and each
				// entry ends with one short.
				int num = reader.readInt();
				stockCodes.clear();
				stockNames.clear();
				stockExtras.clear();
				for (index = 0; index < num; ++index) {
					name = reader.readString();
					String fraction = reader.readString();
					reader.readShort();
					Logger2.trace();
					stockCodes.add(name);
					stockExtras.add(fraction);
					stockNames.add(Logger2.getDisplayCode(name));
				}
				Message msg = Message
						.obtain(messageHandler, 1);
				messageHandler.sendMessage(msg);
				listView.setOnItemClickListener(itemClickListener);
				return;
			}

			res = response.getResponse(2939);
			if (res != null) {
				// An empty 2939 payload means no stock matched, so message 2 is posted and the
				// current lists are left unchanged.
				if (res.length == 0) {
					Message msg = Message
							.obtain(messageHandler, 2);
					messageHandler.sendMessage(msg);
					return;
				}

				// A 2939 reply holds exactly one code, name and short, so the lists end with a
				// single entry.
				PacketReader reader = new PacketReader(res);
				String code = reader.readString();
				String name = reader.readString();
				reader.readShort();
				stockCodes.clear();
				stockNames.clear();
				stockExtras.clear();
				Logger2.trace();
				stockCodes.add(code);
				stockExtras.add(name);
				stockNames.add(Logger2.getDisplayCode(code));
				Message msg = Message
						.obtain(messageHandler, 1);
				messageHandler.sendMessage(msg);
				listView.setOnItemClickListener(itemClickListener);
				return;
			}
		} catch (Exception e) {
			Message msg = Message
					.obtain(messageHandler, 2);
			messageHandler.sendMessage(msg);
		}
		// Reached when none of the three responses is present.
		Message msg = Message.obtain(messageHandler,
				2);
		messageHandler.sendMessage(msg);
	}

	@Override
	public final void handleException(Exception exception) {
	}

	@Override
	public final void releaseResources() {
		if (searchInput != null) {
			searchInput.hidePopup();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case 4: // KeyEvent.KEYCODE_BACK
			if (searchInput != null) {
				searchInput.hidePopup();
			}
			// If this is the only window on the stack, the main menu is opened so the app does not
			// close when this screen finishes.
			if (AppGlobals.windowStack.size() <= 1) {
				openScreen(MainMenuScreen.class);
			}
			AppGlobals.windowStack.removeElement(this);
			finish();
			break;
		default:
			break;
		}
		// The key is still passed to the superclass, including after finish() for the back key.
		return super.onKeyDown(keyCode, event);
	}
}
