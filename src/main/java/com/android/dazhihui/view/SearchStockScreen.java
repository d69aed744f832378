/*
 * Turns typed input into one combined lookup request and decodes either reply into five parallel
 * arrays. It then posts message 1 so the handler refreshes the list. scheduleSearch only raises a
 * flag. onTimer sends the search once the input has rested, and searchable stays false from
 * sending until the reply or an error arrives. Choosing a row stores the found codes and the index
 * in AppGlobals, opens the minute screen and finishes this screen.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.ListPopupMenu;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.widget.SoftInput;
import com.melnero.ydzq.R;

import java.util.ArrayList;

/**
 * Stock search. The typed code or name is looked up as SearchStockWarnScreen does it, 2939 (exact)
 * and 2943 (fuzzy) in one request once the input has rested 500 ms, and the matches are listed. A
 * row opens the stock's minute screen, or with "mysstg" under BUNDLE_KEY_MYSSTG the expert question
 * about it. The add and remove buttons of a row edit the self-selected list, or the watched pool
 * when BUNDLE_KEY_ISATTE is set.
 */
public class SearchStockScreen extends WindowsManager implements View.OnClickListener {
	SoftInput searchInput;
	/**
	 * The text retrySearch searches for. It starts empty, so a search before any input sends
	 * nothing.
	 */
	CharSequence searchText = "";
	/** The input that an add or remove button cleared. */
	CharSequence lastInput;
	/**
	 * Time in milliseconds of the last input, compared with the clock in onTimer.
	 */
	long lastInputTime;
	/**
	 * Set by scheduleSearch and cleared by retrySearch, so one scheduled search is sent once and
	 * not again on every later tick.
	 */
	private boolean pendingSearch;
	/**
	 * False from sending a search until a reply with a usable part or an error arrives.
	 */
	boolean searchable = true;
	/**
	 * Read from BUNDLE_KEY_ISATTE; it picks which list setRow checks for each row.
	 */
	boolean warnMode;
	/**
	 * Stays "" unless the launching bundle carries BUNDLE_KEY_MYSSTG.
	 */
	String pageType = "";
	ListView listView;
	SearchStockAdapter resultAdapter;
	/**
	 * Parallel by row: the code without its market prefix, the name, the full code (extras), the
	 * type and whether the code is in the list the add button fills.
	 */
	String[] codes = new String[0];
	String[] names = new String[0];
	String[] extras = new String[0];
	int[] types = new int[0];
	boolean[] checked = new boolean[0];
	private SearchStockHandler messageHandler;
	private ListPopupMenu speechPopup;

	@Override
	public final void initViews() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getString("BUNDLE_KEY_MYSSTG") != null) {
				this.pageType = bundle.getString("BUNDLE_KEY_MYSSTG");
			}
			this.warnMode = bundle.getBoolean("BUNDLE_KEY_ISATTE");
		}
		setContentView(R.layout.searchstock_layout);
		this.searchInput = (SoftInput) findViewById(R.id.search_input);
		this.searchInput.attachActivity(this);
		this.searchInput.addTextChangedListener(new SearchStockTextWatcher(this));
		findViewById(R.id.clear_content).setOnClickListener(new SearchStockClearListener(this));
		findViewById(R.id.search_button).setOnClickListener(new SearchStockRetryListener(this));
		findViewById(R.id.search_voice).setOnClickListener(this);
		this.listView = (ListView) findViewById(R.id.listView);
		this.listView.setOnItemClickListener(new SearchStockItemClickListener(this));
		this.listView.setOnTouchListener(new SearchStockTouchListener(this));
		this.messageHandler = new SearchStockHandler(this, Looper.myLooper());
	}

	@Override
	public final void onTimer() {
		// Example: input at 10 000 ms; a tick at 10 300 waits, and the first tick at or after 10
		// 500 searches.
		if (this.pendingSearch && System.currentTimeMillis() >= this.lastInputTime + 500L) {
			retrySearch(this);
		}
	}

	static void scheduleSearch(SearchStockScreen screen) {
		screen.pendingSearch = true;
	}

	/**
	 * Searches for the current input now. Blank input sends nothing, and the rows of the last search
	 * stay.
	 */
	static void retrySearch(SearchStockScreen screen) {
		screen.pendingSearch = false;
		// " pa " becomes "PA", so case and surrounding spaces do not change what is sent.
		String keyword = screen.searchText.toString().trim().toUpperCase();
		if (keyword.length() > 0) {
			screen.searchable = false;
			RequestFrame exact = new RequestFrame(2939);
			exact.writeString(keyword);
			RequestFrame fuzzy = new RequestFrame(2943);
			fuzzy.writeString(keyword);
			// Both frames travel in one request, so handleData may see the 2939 part, the 2943
			// part or both.
			sendRequestAsync(new Request2(new RequestFrame[] {exact, fuzzy}, screen.screenId), false);
		}
	}

	/**
	 * A 2943 list wins over the 2939 match; an empty 2939 payload means no match.
	 */
	@Override
	public final void handleData(Response response) {
		// The fuzzy list is checked first, and when it is present the 2939 part is ignored.
		byte[] data = response.getResponse(2943);
		if (data != null) {
			PacketReader reader = new PacketReader(data);
			// The count sizes all arrays first, and the loop then reads exactly that many rows of
			// string, string and short.
			setRowCount(reader.readInt());
			for (int i = 0; i < this.extras.length; i++) {
				setRow(i, reader.readString(), reader.readString(), reader.readShort());
			}
		} else {
			data = response.getResponse(2939);
			if (data == null) {
				// A reply with neither part changes nothing, so searchable keeps its false value.
				return;
			}
			if (data.length == 0) {
				setRowCount(0);
			} else {
				PacketReader reader = new PacketReader(data);
				setRowCount(1);
				// The exact match gives one row whose type is read as a byte, where the fuzzy list
				// uses a short.
				setRow(0, reader.readString(), reader.readString(), reader.readByte());
			}
		}
		this.searchable = true;
		// The list is refreshed through the handler with message 1 rather than here.
		this.messageHandler.sendMessage(Message.obtain(this.messageHandler, 1));
	}

	private void setRowCount(int count) {
		// All five arrays are replaced together so they keep one length, and checked starts all
		// false.
		this.codes = new String[count];
		this.names = new String[count];
		this.extras = new String[count];
		this.types = new int[count];
		this.checked = new boolean[count];
	}

	private void setRow(int row, String code, String name, int type) {
		this.extras[row] = code;
		// codes holds the display form, while extras keeps the full code for lookups and for the
		// minute screen.
		this.codes[row] = Logger2.getDisplayCode(code);
		this.names[row] = name;
		this.types[row] = type;
		// With warnMode the mark shows membership of the watched pool, otherwise of the
		// self-selected list.
		this.checked[row] = this.warnMode ? AppGlobals.attention.contains(code) : Logger2.isSelfStock(code);
	}

	/**
	 * The tag of a row by its type, as 2939 gives it: 0 an index, 7, 8 and 17 futures; others have
	 * none.
	 */
	static String getTagText(SearchStockScreen screen, int type, String code) {
		// Example: type 8 gives "期货" and type 1 gives "".
		if (type == 0) {
			return "指数";
		}
		if (type == 7 || type == 8 || type == 17) {
			return "期货";
		}
		return "";
	}

	/**
	 * True for input made of digits only, a code rather than a name or its initials.
	 */
	static boolean isStockCode(String text) {
		// The whole text must match, so "" and "60A" give false and "600" gives true.
		return text.matches("[0-9]+");
	}

	/**
	 * Opens the row's minute screen; the found codes become the list its arrows step through.
	 */
	final void selectItem(int position) {
		// The array itself is handed over; a later search gets new arrays from setRowCount and
		// leaves this list unchanged.
		AppGlobals.stockCodeList = this.extras;
		AppGlobals.selectedStockIndex = position;
		Bundle bundle = new Bundle();
		bundle.putString("code", this.extras[position]);
		bundle.putString("name", this.names[position]);
		openScreenWithExtras(MinuteScreen.class, bundle);
		// The search screen closes once the minute screen has been opened.
		finish();
	}

	/**
	 * The voice button: the phrases recognised are offered under the input box, and the one picked
	 * goes to SearchStockNameInputCallback.
	 */
	@Override
	public void onClick(View view) {
		// Checks that some activity can handle speech recognition before starting one; without
		// one, a toast says so.
		if (getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size() != 0) {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.please_speak));
			// 1234 is the request code that onActivityResult checks for.
			startActivityForResult(intent, 1234);
		} else {
			Toast.makeText(this, R.string.no_speech_api, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK.
		if (requestCode == 1234 && resultCode == -1) {
			ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// The popup is made on the first result and reused with new items on later ones.
			if (this.speechPopup == null) {
				this.speechPopup = new ListPopupMenu(this, results);
				this.speechPopup.setListener(new SearchStockNameInputCallback(this));
			} else {
				this.speechPopup.setItems(results);
			}
			this.speechPopup.show(this.searchInput);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Back from the last screen on the stack opens the main menu first, as in SearchStockWarnScreen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Applies only when this is the sole screen on the stack, and the back key is still passed
		// on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && AppGlobals.windowStack.size() <= 1) {
			openScreen(MainMenuScreen.class);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void handleException(Exception e) {
		this.searchable = true;
	}

	@Override
	public final void releaseResources() {
		// Closes the input's popup as the screen is released.
		this.searchInput.hidePopup();
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	@Override
	public final void onMenuItemSelected(int id) {
	}
}
