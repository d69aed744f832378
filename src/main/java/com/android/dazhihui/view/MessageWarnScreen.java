/*
 * Screen with three tabs (current warnings, warning history and news) that share one ListView,
 * each tab backed by its own adapter. The isHistory intent extra picks the starting tab. The
 * history and news tabs send a request packet that carries the login fields through
 * sendWithHeartbeatCheck. parseMessageList or parseNewMessages later clears and refills
 * historyMessages or newsItems from the reply and notifies the matching adapter. The current tab
 * works from the shared AppGlobals.quoteList, and deleting collects that list's ids into
 * messageIds before dialog 101 is shown.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.RequestPacket;
import com.android.dazhihui.util.WarnMessage;
import com.android.dazhihui.widget.CustomTitle;

import java.util.ArrayList;
import java.util.List;

public class MessageWarnScreen extends WindowsManager {
	/**
	 * Rebuilt from scratch by each parseMessageList call; initViews creates it empty.
	 */
	List<WarnMessage> historyMessages;
	ListView listView;
	WarnListAdapter warnAdapter;
	private WarnItemClickListener itemClickListener;
	View addMoreView;
	Button tabButton1;
	Button tabButton2;
	Button tabButton3;
	View emptyView;
	CustomTitle titleBar;
	/**
	 * Paging values written as the last two shorts of every history request; nothing in this class
	 * changes them, so each request asks for 20 entries starting at 0.
	 */
	private int pageStart = 0;
	private int pageSize = 20;
	String[] titles = null;
	private MenuIconAdapter refreshHandler = null;
	/**
	 * Read from the intent extras in initViews; true starts on the history tab with the add button
	 * hidden.
	 */
	private boolean isHistory = false;
	WarnStockNameAdapter historyAdapter;
	List<WarnNewsItem> newsItems;
	private WarnTabClickListener tabClickListener;
	WarnNewsAdapter newsAdapter;

	/**
	 * Filled by confirmDeleteSelected just before dialog 101 opens, with one slot per quoteList
	 * entry in list order.
	 */
	int[] messageIds = null;

	/**
	 * Builds a 3001 frame marked with byte 2 whose nested 312 body holds the login fields, the
	 * trimmed last command, byte 10, the brand name and the shorts 0 and 30, in the places where
	 * requestHistory sends pageStart and pageSize. It is static and reads only AppGlobals;
	 * reloadCurrent calls it when the list holds neither warning adapter.
	 */
	static void requestNewMessages() {
		RequestFrame frame = new RequestFrame(3001);
		frame.writeByte(2);
		RequestFrame body = new RequestFrame(312);
		// Token and server address go out as a pair: if either one is empty, both are written as
		// empty strings, so the field count stays fixed.
		if (AppGlobals.token.length() == 0
				|| AppGlobals.serverAddress.length() == 0) {
			body.writeString("");
			body.writeString("");
		} else {
			body.writeString(AppGlobals.token);
			body.writeString(AppGlobals.serverAddress);
		}

		// A user name shorter than 11 characters is replaced by an empty string; only names of 11
		// or more characters are sent.
		if (AppGlobals.userName.length() < 11) {
			body.writeString("");
		} else {
			body.writeString(AppGlobals.userName);
		}

		body.writeString(AppGlobals.password);

		// the command is sent without a trailing "A" or "R"
		String command = AppGlobals.lastCommand;

		// Only one trailing character is ever removed. For "123R" this gives "123". The A test
		// below checks the unmodified lastCommand, so "xAR" is sent as "xA".
		if (AppGlobals.lastCommand.endsWith("R")) {
			command = AppGlobals.lastCommand.substring(0,
					AppGlobals.lastCommand.length() - 1);
		}

		body
				.writeString(AppGlobals.lastCommand.endsWith("A") ? AppGlobals.lastCommand
						.substring(0, AppGlobals.lastCommand.length() - 1)
						: command);
		body.writeByte(10);
		body.writeString(AppGlobals.brandName);
		body.writeShort(0);
		body.writeShort(30);

		// RequestPacket wraps the nested body together with AppGlobals.lastSyncIndex, and its
		// bytes become the outer frame's payload after the leading 2.
		frame.writeBytes(new RequestPacket(body,
				AppGlobals.lastSyncIndex).getData());

		sendWithHeartbeatCheck(new Request2(frame, (byte) 0));

	}

	@Override
	public void refreshLayout() {
		// Delegates to reloadCurrent, so a layout refresh redraws or re-requests whichever tab is
		// showing.
		reloadCurrent();
	}

	@Override
	public void initViews() {
		this.setContentView(R.layout.ui_mess__version2);
		this.setFatherLayout(findViewById(R.id.fatherlayout));

		this.addMoreView = this.findViewById(R.id.message_warn_add_button);

		// Extras may be absent; isHistory then stays false and the screen opens on the current
		// tab.
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			this.isHistory = extras.getBoolean("isHistory");
		}

		this.titleBar = (CustomTitle) this.findViewById(R.id.head);
		this.titles = this.getResources().getStringArray(
				R.array.verticaltitlemenu2);

		// quoteList lives in AppGlobals and is created here only when absent, so entries from
		// earlier use are kept.
		if (AppGlobals.quoteList == null) {
			AppGlobals.quoteList = new ArrayList<>();
		}

		this.historyMessages = new ArrayList<WarnMessage>();
		this.listView = (ListView) this.findViewById(R.id.list01);
		this.tabButton1 = (Button) this.findViewById(R.id.message_warn_button_history);
		this.tabButton2 = (Button) this.findViewById(R.id.message_warn_button_current);
		this.tabButton3 = (Button) this.findViewById(R.id.message_warn_button_news);

		this.emptyView = this.findViewById(R.id.empty_layout);

		this.emptyView.setVisibility(View.GONE);

		this.tabClickListener = new WarnTabClickListener(this);
		this.tabButton1.setOnClickListener(this.tabClickListener);
		this.tabButton2.setOnClickListener(this.tabClickListener);
		this.tabButton3.setOnClickListener(this.tabClickListener);

		this.addMoreView.setOnClickListener(this.tabClickListener);

		this.warnAdapter = new WarnListAdapter(this);

		this.historyAdapter = new WarnStockNameAdapter(this, (byte) 0);

		this.newsItems = new ArrayList<WarnNewsItem>();

		this.newsAdapter = new WarnNewsAdapter(this, (byte) 0);

		// The disabled button marks the active tab. The history start attaches historyAdapter and
		// requests the first page. Otherwise sendWarningSync runs and warnAdapter is attached with
		// the add button shown.
		if (this.isHistory) {
			this.listView.setAdapter(this.historyAdapter);
			this.tabButton2.setEnabled(true);
			this.tabButton1.setEnabled(false);
			this.tabButton3.setEnabled(true);
			this.addMoreView.setVisibility(View.GONE);
			this.requestHistory();
		} else {
			sendWarningSync();
			this.addMoreView.setVisibility(View.VISIBLE);
			this.listView.setAdapter(this.warnAdapter);
		}

		this.itemClickListener = new WarnItemClickListener(this);

		this.listView.setOnItemClickListener(this.itemClickListener);

		// Popup menu content from the short icon set; showPopup hands it to setPopupConfig.
		this.refreshHandler = new MenuIconAdapter(this, 2,
				MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
	}

	@Override
	public void onTimer() {

	}

	@Override
	public void buildMenu(Menu menu) {

	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void handleException(Exception object) {

	}

	@Override
	public void handleData(Response object) {

	}

	/**
	 * Redraws the current-tab list. A null quoteList triggers sendWarningSync instead of updating
	 * the add button. Any exception is printed rather than propagated.
	 */
	public final void refreshLists() {
		try {
			this.warnAdapter.notifyDataSetChanged();
			this.warnAdapter.notifyDataSetInvalidated();

			if (AppGlobals.quoteList == null) {
				this.sendWarningSync();
			} else {
				if (AppGlobals.quoteList.size() == 0) {
					this.addMoreView.setVisibility(View.VISIBLE);
				} else {
					this.addMoreView.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flips warnAdapter.deleteMode and sets the title bar button state to 9 while selecting and 7
	 * otherwise, then notifies the adapter so the list redraws.
	 */
	public final void toggleSelectMode() {
		if (this.warnAdapter.deleteMode) {
			this.warnAdapter.deleteMode = false;
			this.titleBar.setButtonState(7);
		} else {
			this.warnAdapter.deleteMode = true;
			this.titleBar.setButtonState(9);
		}
		this.warnAdapter.notifyDataSetChanged();
		this.warnAdapter.notifyDataSetInvalidated();
	}

	/**
	 * Copies the id of every quoteList entry, not only selected ones, into messageIds before opening
	 * dialog 101. A null or empty list opens no dialog.
	 */
	public final void confirmDeleteSelected() {
		if (AppGlobals.quoteList == null
				|| AppGlobals.quoteList.size() == 0) {
			return;
		}

		this.messageIds = new int[AppGlobals.quoteList.size()];

		for (int index = 0; index < AppGlobals.quoteList.size(); ++index) {
			this.messageIds[index] = AppGlobals.quoteList.get(index).getId();
		}

		this.showDialog(101);
	}

	/**
	 * Picks the action from the adapter the ListView currently holds. The current tab is only
	 * redrawn from local data, the history tab re-sends requestHistory, and any other adapter
	 * causes requestNewMessages to be sent.
	 */
	public final void reloadCurrent() {
		if (this.listView.getAdapter() == this.warnAdapter) {
			Logger2.log("=======current");
			try {
				this.warnAdapter.notifyDataSetChanged();
				this.warnAdapter.notifyDataSetInvalidated();
			} catch (Exception ignored) {
			}
		} else if (this.listView.getAdapter() == this.historyAdapter) {
			Logger2.log("=======history");
			this.requestHistory();
		} else {
			MessageWarnScreen.requestNewMessages();
		}
	}

	/**
	 * Same packet layout as requestNewMessages, but with body type 302 and the instance pageStart
	 * and pageSize (0 and 20 by default) as its last two shorts.
	 */
	public final void requestHistory() {
		RequestFrame frame = new RequestFrame(3001);
		frame.writeByte(2);
		RequestFrame body = new RequestFrame(302);

		if (AppGlobals.token.length() == 0
				|| AppGlobals.serverAddress.length() == 0) {
			body.writeString("");
			body.writeString("");
		} else {
			body.writeString(AppGlobals.token);
			body.writeString(AppGlobals.serverAddress);
		}

		if (AppGlobals.userName.length() < 11) {
			body.writeString("");
		} else {
			body.writeString(AppGlobals.userName);
		}

		body.writeString(AppGlobals.password);

		// the command is sent without a trailing "A" or "R"
		String command = AppGlobals.lastCommand;

		if (AppGlobals.lastCommand.endsWith("R")) {
			command = AppGlobals.lastCommand.substring(0,
					AppGlobals.lastCommand.length() - 1);
		}

		body
				.writeString(AppGlobals.lastCommand.endsWith("A") ? AppGlobals.lastCommand
						.substring(0, AppGlobals.lastCommand.length() - 1)
						: command);

		body.writeByte(10);
		body.writeString(AppGlobals.brandName);
		body.writeShort(this.pageStart);
		body.writeShort(this.pageSize);

		frame.writeBytes(new RequestPacket(body,
				AppGlobals.lastSyncIndex).getData());

		sendWithHeartbeatCheck(new Request2(frame, (byte) 0));

	}

	@Override
	public void onMenuItemSelected(int position) {
	}

	/**
	 * Reads a short total. When the total is positive, it reads a short count and then that many
	 * records, each a little-endian int id followed by name, code and text strings. The list is
	 * cleared first, so a reply replaces the old entries rather than adding to them.
	 */
	public final void parseMessageList(PacketReader in) {
		int totalNum = in.readShort();

		if (this.historyMessages == null) {
			this.historyMessages = new ArrayList<WarnMessage>();
		} else {
			this.historyMessages.clear();
		}

		Logger2.log("=======totalNum=" + totalNum);

		if (totalNum > 0) {

			this.emptyView.setVisibility(View.GONE);

			int messNum = in.readShort();

			Logger2.log("=======messNum=" + messNum);

			if (messNum > 0) {
				for (int count = 0; count < messNum; ++count) {
					int id = in.readIntLE();
					String name = in.readString();
					String code = in.readString();
					String text = in.readString();
					// Stored text is prefixed with the code and the name in full-width
					// parentheses: code "000001", name "N" and text "T" become "000001（N）\nT".
					text = code + "（" + name + "）\n"
							+ text;

					this.historyMessages.add(new WarnMessage(id, name,
							code, text));

					Logger2.log("=======mess=" + text);

				}
			}
		} else {
			// A total of 0 or less shows the empty view and leaves historyMessages empty; a
			// positive total with a count of 0 keeps the empty view hidden.
			this.emptyView.setVisibility(View.VISIBLE);
		}

		try {
			this.historyAdapter.notifyDataSetChanged();
			this.historyAdapter.notifyDataSetInvalidated();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps positions to screens, each opened with a screenId extra after finishOtherActivities.
	 * Position 3 opens only when Logger2.checkAccess(1, this) passes, position 5 shows dialog 0
	 * instead of navigating, and any other position does nothing.
	 */
	@Override
	public void onPageChanged(int position) {

		switch (position) {
		case 0:
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 1110);
			finishOtherActivities();
			openScreenWithExtras(StockListScreen.class, bundle);
			break;
		case 1:
			bundle = new Bundle();
			bundle.putInt("screenId", 4100);
			finishOtherActivities();
			openScreenWithExtras(FutruesScreen.class, bundle);
			break;
		case 2:
			bundle = new Bundle();
			bundle.putInt("screenId", 2601);
			bundle.putBoolean("isStock", true);
			finishOtherActivities();
			openScreenWithExtras(FundListScreen.class, bundle);
			break;
		case 3:
			if (Logger2.checkAccess(1, this)) {
				finishOtherActivities();
				bundle = new Bundle();
				bundle.putInt("screenId", 20109);
				openScreenWithExtras(WorldMarketScreen.class, bundle);
			}
			break;
		case 4:
			finishOtherActivities();
			bundle = new Bundle();
			bundle.putInt("screenId", 20013);
			openScreenWithExtras(BondScreen.class, bundle);
			break;
		case 5:
			showDialog(0);
			break;
		}
	}

	/**
	 * A total of 0 or less means the reply holds a single message string, which is shown through
	 * showMessage unless it is null or blank; newsItems stays cleared. Otherwise a short count is
	 * followed by records of a little-endian int id, one type byte, a title and content.
	 */
	public final void parseNewMessages(final PacketReader reader) {
		int total = reader.readShort();

		if (this.newsItems == null) {
			this.newsItems = new ArrayList<WarnNewsItem>();
		} else {
			this.newsItems.clear();
		}

		if (total <= 0) {
			String message = reader.readString();

			if (message == null || "".equals(message.trim())) {
				return;
			}
			this.showMessage(message);
		} else {
			final int count = reader.readShort();

			for (int index = 0; index < count; ++index) {
				WarnNewsItem item = new WarnNewsItem();

				item.id = reader.readIntLE();
				item.type = reader.readByte();
				item.title = reader.readString();
				item.content = reader.readString();

				this.newsItems.add(item);
			}
			try {
				this.newsAdapter.notifyDataSetChanged();
				this.newsAdapter.notifyDataSetInvalidated();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * The popup spans the full screen width and is two menu item heights tall.
	 */
	@Override
	public void showPopup() {
		int row = AppGlobals.screenWidth;
		int mode = AppGlobals.menuItemHeight * 2;
		this.setPopupConfig(row, mode, this.refreshHandler);
		super.showPopup();
	}

	/**
	 * Dialog 101 confirms the deletion prepared by confirmDeleteSelected, and dialog 102 offers
	 * retry and dismiss buttons; any other id goes to the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (101 == id) {
			return new AlertDialog.Builder(this)
					.setIcon(R.drawable.dialog_alert_icon)
					.setTitle(R.string.note_cancelcollect)
					.setPositiveButton(R.string.confirm,
							new MessageWarnConfirmListener(this))
					.setNegativeButton(R.string.cale,
							new MessageWarnCancelListener(this)).create();
		} else if (102 == id) {
			return new AlertDialog.Builder(this)
					.setIcon(R.drawable.dialog_alert_icon)
					.setTitle(R.string.str_noupdatemess)
					.setPositiveButton(R.string.confirm,
							new MessageWarnRetryListener(this))
					.setNegativeButton(R.string.cale,
							new MessageWarnDismissListener(this)).create();
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Back first leaves delete mode on the current tab and consumes the key. Otherwise it opens
	 * MainMenuScreen if this is the last window in windowStack, removes itself from the stack and
	 * finishes. Menu opens the popup, and both of those paths still pass the key to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (this.listView.getAdapter() == this.warnAdapter) {
				if (this.warnAdapter.deleteMode) {
					this.toggleSelectMode();
					return true;
				}
			}
			if (AppGlobals.windowStack.size() <= 1) {
				this.openScreen(MainMenuScreen.class);
			}
			AppGlobals.windowStack.removeElement(this);
			this.finish();
			break;
		case KeyEvent.KEYCODE_MENU:
			showPopup();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
