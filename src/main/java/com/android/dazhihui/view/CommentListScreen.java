/*
 * Shows one discussion topic with its comments in a paged, appending list, and lets the user post
 * a comment that is typed or picked from speech recognition results. Both requests are a
 * one-element JSON array holding a header/data map, sent as a 3005 frame that starts with byte 2.
 * handleData parses each reply, and the header type decides the branch: type "1" appends a page of
 * comments and type "3" confirms a posted comment. pageIndex, noMoreData, lastLoadTime and
 * refreshMode are shared between the list's gesture callbacks, the request builders and
 * handleData.
 */
package com.android.dazhihui.view;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.ListPopupMenu;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.CommentBodyField;
import com.android.dazhihui.vo.CommentListBodyField;
import com.android.dazhihui.vo.HeaderField;
import com.android.dazhihui.vo.JsonCommentItem;
import com.android.dazhihui.vo.JsonHDItem;
import com.android.dazhihui.vo.JsonHeader;
import com.android.dazhihui.widget.HAppendList;
import com.android.dazhihui.widget.OnPageChangeListener;
import com.android.dazhihui.widget.TitleView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListScreen extends WindowsManager implements
		OnPageChangeListener {
	TextView ipText = null, titleText3 = null, summaryText = null,
			timeText = null, browseText = null, recoverText = null;
	private TitleView titleView;
	private ImageView voiceButton = null;
	EditText commentInput = null;
	private TextView sendButton = null;
	private HAppendList commentList = null;
	private CommentListAdapter commentAdapter = null;
	private View headerView;
	JsonHDItem hdItem = null;
	private ArrayList<JsonCommentItem> commentItems = null;
	String screenTitle;

	/**
	 * Time of the last successful page load; onPageScrolled refuses a full reload within
	 * timeoutMillis (5000 ms) of it.
	 */
	private long lastLoadTime = 0L;
	private final long timeoutMillis = 5000;
	/**
	 * Number of pages received so far. The request body asks for pageIndex + 1, and handleData
	 * treats a reply that arrives while this is 0 as the first page.
	 */
	private int pageIndex = 0;
	/**
	 * Set by handleData when a non-empty page arrives with a null or empty next marker;
	 * requestComments then stops fetching until reloadComments clears it.
	 */
	private boolean noMoreData = false;
	/**
	 * Last requestMode passed to onPageScrolled; handleData's finally block uses it to pick which
	 * list update (2100 or 2200) to end.
	 */
	private int refreshMode;

	ArrayList<String> speechResults;

	private ListPopupMenu speechDialog;

	/**
	 * Once noMoreData is set, nothing is sent: the pending 2200 update on the list is ended and a
	 * toast is shown instead.
	 */
	private void requestComments() {
		if (noMoreData) {
			commentList.postUpdate(2200, 3001, false);
			Toast.makeText(this, getResources().getString(2131296673),
					1000).show();
		} else {
			Gson j = new Gson();
			LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
			// With no topic item the id is sent as an empty string; the page number in the body is
			// 1-based, so pageIndex 0 requests page 1.
			m.put("data", new CommentListBodyField(1, hdItem == null ? "" : hdItem.getId(),
					pageIndex + 1));
			m.put("header", new HeaderField(101));

			ArrayList<LinkedHashMap<String, Object>> lst = new ArrayList<LinkedHashMap<String, Object>>(
					1);
			lst.add(m);
			// Serialized through a type token so Gson keeps the generic list-of-maps shape, giving
			// [{"data":...,"header":...}] with the map's insertion order.
			String params = j.toJson(lst,
					new FieldMapListType(this).getType());
			RequestFrame frame = new RequestFrame(3005);
			// Frame layout is byte 2 followed by the JSON bytes in the platform default charset;
			// handleData skips the same single leading byte when reading replies.
			frame.writeByte(2);
			frame.writeBytes(params.getBytes());
			Request2 req = new Request2(frame, (byte) 0);
			sendRequestAsync(req, true);

		}
	}

	/**
	 * Empties the loaded comments and pagination state, then fetches from page 1. The adapter is
	 * notified before the request so the list clears at once; this runs after a pull-up and after
	 * a post is confirmed.
	 */
	private void reloadComments() {
		if (commentItems == null) {
			commentItems = new ArrayList<JsonCommentItem>();
		}
		commentItems.clear();
		commentAdapter.notifyDataSetChanged();
		pageIndex = 0;
		noMoreData = false;
		requestComments();
	}

	/**
	 * Starts the platform speech recognizer with request code 1234, which onActivityResult
	 * matches. Earlier results are cleared before the launch.
	 */
	static void startVoiceInput(CommentListScreen screen) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				screen.getString(2131296651));
		if (screen.speechResults != null && screen.speechResults.size() > 0) {
			screen.speechResults.clear();
		}
		screen.startActivityForResult(intent, 1234);
	}

	/**
	 * Posts content on the current topic with body type 3, the stored AppGlobals login values and
	 * the topic id; the reply returns to handleData with header type "3". hdItem must be non-null,
	 * since getId is called on it directly.
	 */
	static void sendComment(CommentListScreen screen, String content) {
		Gson j = new Gson();
		LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("data", new CommentBodyField(3, AppGlobals.lastResponse,
				AppGlobals.token, screen.hdItem.getId(), content));
		m.put("header", new HeaderField(101));

		ArrayList<LinkedHashMap<String, Object>> lst = new ArrayList<LinkedHashMap<String, Object>>(
				1);
		lst.add(m);
		String params = j.toJson(lst, new FieldMapListTypeAlt(screen).getType());
		RequestFrame frame = new RequestFrame(3005);
		frame.writeByte(2);
		frame.writeBytes(params.getBytes());
		Request2 req = new Request2(frame, (byte) 0);
		screen.sendRequestAsync(req, true);
	}

	/**
	 * Does nothing while hdItem is null. For the "盘中直击" title, the topic title is shown and the IP
	 * line is hidden; any other title shows the IP line and hides the title.
	 */
	static void showHeaderInfo(CommentListScreen screen) {
		if (screen.hdItem != null) {
			if (screen.screenTitle.equals("盘中直击")) {
				screen.titleText3.setText(screen.hdItem.getTitle());
				screen.titleText3.setVisibility(View.VISIBLE);
				screen.ipText.setVisibility(View.GONE);
			} else {
				screen.ipText.setText(screen.hdItem.getIp());
				screen.titleText3.setVisibility(View.GONE);
				screen.ipText.setVisibility(View.VISIBLE);
			}
			screen.summaryText.setText(screen.hdItem.getSummary());
			screen.timeText.setText(Logger2.formatTime(screen.hdItem
					.getOtime()));
			screen.browseText.setText(screen.hdItem.getBrowsec());
			screen.recoverText.setText(screen.hdItem.getRecoverc());
		}
	}

	@Override
	public void initViews() {
		Intent intent = getIntent();
		// The caller may pass no topic; requestComments and handleData both handle a null hdItem.
		hdItem = (JsonHDItem) intent.getSerializableExtra("data");
		screenTitle = intent.getStringExtra("title");
		setContentView(2130903073);
		this.titleView = ((TitleView) findViewById(R.id.titleview));
		titleView.setStyle(10);
		titleView.setTitle(screenTitle);

		headerView = LayoutInflater.from(this).inflate(2130903325, null);
		ipText = ((TextView) headerView.findViewById(R.id.host_ip));
		titleText3 = ((TextView) headerView.findViewById(R.id.host_comment));
		summaryText = ((TextView) headerView.findViewById(R.id.host_summary));
		timeText = ((TextView) headerView
				.findViewById(R.id.host_comment_time));
		browseText = ((TextView) headerView
				.findViewById(R.id.comment_browse_txt));
		recoverText = ((TextView) headerView
				.findViewById(R.id.comment_recover_txt));
		commentList = ((HAppendList) findViewById(R.id.comment_list));
		voiceButton = ((ImageView) findViewById(R.id.btn_publish_voice));
		commentInput = ((EditText) findViewById(R.id.et_comments_input));
		sendButton = ((TextView) findViewById(R.id.comment_send_btn));

		commentAdapter = new CommentListAdapter(this);
		commentList.setHeaderView(headerView);
		commentList.setDividerDrawable(getResources().getDrawable(2130837895));

		commentList.setAdapter(commentAdapter);

		// The screen receives the list's pull gestures through the OnPageChangeListener callbacks
		// below.
		commentList.setAppendListener(this);

		commentList.setHeaderAnimations(AnimationUtils.loadAnimation(
				getApplicationContext(), 2130968592), AnimationUtils
				.loadAnimation(getApplicationContext(), 2130968590));
		commentList.setFooterAnimations(AnimationUtils.loadAnimation(
				getApplicationContext(), 2130968592), AnimationUtils
				.loadAnimation(getApplicationContext(), 2130968590));

		speechResults = new ArrayList<String>();
		
		voiceButton.setOnClickListener(new CommentSpeechClickListener(this));
		sendButton.setOnClickListener(new CommentSubmitListener(this));

		requestComments();
		// This runs after the title bar was set, so it only affects later reads of screenTitle,
		// such as the comparison in showHeaderInfo.
		if (TextUtils.isEmpty(screenTitle))
			screenTitle = "个股互动";
	}

	@Override
	public void onTimer() {
	}

	@Override
	public void releaseResources() {
	}

	/**
	 * Returns both pull indicators to their idle icon and label and hides both spinners.
	 */
	@Override
	public void onRefresh() {

		((ImageView) findViewById(R.id.pull_down_icon))
				.setImageResource(2130837528);
		((TextView) findViewById(R.id.pull_down_text))
				.setText(getResources().getString(2131296677));
		((ProgressBar) findViewById(R.id.pull_down_spinner))
				.setVisibility(View.INVISIBLE);

		((ImageView) findViewById(R.id.pull_up_icon))
				.setImageResource(2130837527);
		((TextView) findViewById(R.id.pull_up_text)).setText(getResources()
				.getString(2131296678));
		((ProgressBar) findViewById(R.id.pull_up_spinner))
				.setVisibility(View.INVISIBLE);

	}

	@Override
	public void buildMenu(android.view.Menu menu) {
	}

	@Override
	public void onMenuItemSelected(int itemId) {
	}

	/**
	 * Updates the icon and label of the indicator being dragged. Mode 4000 selects one pair and
	 * any other mode selects the other, and the pull-up indicator uses the opposite icons from the
	 * pull-down one.
	 */
	@Override
	public void onItemViewChanged(View view, int requestMode) {
		if (view.getId() == R.id.pull_down_icon) {
			TextView txt = (TextView) findViewById(R.id.pull_down_text);
			if (requestMode == 4000) {
				((ImageView) view).setImageResource(2130837528);
				txt.setText(getResources().getString(2131296675));
			} else {
				((ImageView) view).setImageResource(2130837527);
				txt.setText(getResources().getString(2131296677));
			}
		} else {
			TextView txt = (TextView) findViewById(R.id.pull_up_text);
			if (requestMode == 4000) {
				((ImageView) view).setImageResource(2130837527);
				txt.setText(getResources().getString(2131296675));
			} else {
				((ImageView) view).setImageResource(2130837528);
				txt.setText(getResources().getString(2131296678));
			}
		}
	}

	@Override
	public void onPageSelected(int requestMode) {
		if (requestMode == 2200) {
			((TextView) findViewById(R.id.pull_down_text)).setText(getResources()
					.getString(2131296677));
		} else {
			((TextView) findViewById(R.id.pull_up_text)).setText(getResources()
					.getString(2131296678));
		}

	}

	/**
	 * Mode 2200 loads the next page and shows its spinner. Any other mode reloads everything from
	 * page 1, unless the last load was too recent.
	 */
	@Override
	public void onPageScrolled(int requestMode) {
		refreshMode = requestMode;
		if (requestMode == 2200) {
			TextView txt = (TextView) findViewById(R.id.pull_down_text);
			ProgressBar pb = (ProgressBar) findViewById(R.id.pull_down_spinner);
			if (pageIndex >= 0)
				requestComments();

			pb.setVisibility(View.VISIBLE);

			txt.setText(getResources().getString(2131296674));

		} else {
			TextView txt = (TextView) findViewById(R.id.pull_up_text);
			ProgressBar pb = (ProgressBar) findViewById(R.id.pull_up_spinner);
			// Example: a page loaded at t=10000 ms and a pull-up at t=13000 ms gives 3000 < 5000,
			// so no reload is sent.
			if (System.currentTimeMillis() - lastLoadTime < timeoutMillis) {
				// Refreshed too recently: end the pull state and tell the user.
				commentList.postUpdate(2100, 3001, false);
				Toast.makeText(this,
						getResources().getString(2131296679),
						1000).show();
			} else {
				reloadComments();
			}
		}
	}

	/**
	 * Hides only the spinner of the indicator named by requestMode.
	 */
	@Override
	public void onPageStateChanged(int requestMode) {
		if (requestMode == 2200) {
			((ProgressBar) findViewById(R.id.pull_down_spinner))
					.setVisibility(View.INVISIBLE);
		} else {

			((ProgressBar) findViewById(R.id.pull_up_spinner))
					.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void handleException(Exception e) {
	}

	/**
	 * Exceptions are printed and dropped. Once the reply has a body, the inner finally block ends
	 * the pending list update even when parsing fails.
	 */
	@Override
	public void handleData(final Response response) {
		try {

			byte[] result = response.getResponse(3005);

			if (result == null)
				return;
			PacketReader packet = new PacketReader(result);
			// The first byte is a flag; the JSON text follows it.
			packet.readByte();
			// Decodes the bytes after the flag using the platform default charset.
			String bodyStr = new String(result, 1, (short) (result.length - 1));
			try {
				if (TextUtils.isEmpty(bodyStr)) {
					showMessage("Empty Json data ");
				} else {
					JSONArray temp = new JSONArray(bodyStr);
					JSONObject jsonObj = temp.getJSONObject(0);
					Gson jsonHeader = new Gson();
					JsonHeader header = jsonHeader.fromJson(
							jsonObj.getJSONObject("header").toString(),
							JsonHeader.class);
					// An error flag "1" from service "101" shows a toast chosen by type, "1" for a
					// list request and "3" for a post. Processing then still falls through to the
					// type branches below.
					if ("1".equals(header.getError())
							&& "101".equals(header.getService())) {
						String type = header.getType();
						if ("1".equals(type))
							Toast.makeText(
									this,
									getResources().getString(
											2131296749), 1000)
									.show();
						else if ("3".equals(type))
							Toast.makeText(
									this,
									getResources().getString(
											2131296540), 1000)
									.show();
					}
					if ("1".equals(header.getType())) {

						JSONArray data = jsonObj.getJSONArray("data");
						if (commentItems == null) {
							commentItems = new ArrayList<JsonCommentItem>();
						}

						java.lang.reflect.Type type = new CommentItemListType(this)
								.getType();
						ArrayList<JsonCommentItem> comments = jsonHeader
								.fromJson(data.toString(), type);
						// An empty page only shows a toast, leaving pageIndex and noMoreData as
						// they were.
						if (comments != null && comments.size() > 0) {
							if (header.getNext() == null
									|| header.getNext().equals("")) {
								noMoreData = true;
							}
							if (hdItem == null)
								hdItem = new JsonHDItem();
							// On the first page the leading item is the topic itself.
							if (pageIndex == 0) {
								// If the first page holds only the topic item, no comments are
								// appended, yet pageIndex still advances below.
								JsonCommentItem first = comments.remove(0);
								hdItem.setId(first.getId());
								hdItem.setIp(first.getIp());
								hdItem.setSummary(first.getContent());
								hdItem.setOtime(first.getCtime());
								if (!TextUtils.isEmpty(first.getTitle()))
									hdItem.setTitle(first.getTitle());
							}
							commentItems.addAll(comments);
							commentAdapter.setComments(commentItems);

							// pageIndex advances only here, after a non-empty page, and the
							// timestamp feeds the 5000 ms reload guard in onPageScrolled.
							lastLoadTime = System.currentTimeMillis();
							pageIndex += 1;
						} else
							Toast.makeText(this,
									getResources().getString(2131296750),
									3000).show();
					}else if("3".equals(header.getType())){
						// A confirmed post reloads the list from page 1 so the new comment
						// appears, then clears the input box.
						Toast.makeText(this,
						getResources().getString(2131296541), 1000).show();
						reloadComments();
						commentInput.setText("");
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Ends the update that matches the last gesture: 2100 for a reload, 2200
				// otherwise.
				if (refreshMode == 2100) {
					commentList.postUpdate(2100, 3001, false);
				} else {
					commentList.postUpdate(2200, 3001, false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for the request code used by startVoiceInput is handled; the
		// superclass still gets every result.
		if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
			speechResults = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			// The popup is built once and reused with the new items; CommentTextCallback receives
			// the chosen text.
			if (speechDialog == null) {
				speechDialog = new ListPopupMenu(this, speechResults);
				speechDialog.changeBackground();
				speechDialog.setBlackTextColor();
				speechDialog.setListener(new CommentTextCallback(this));
			} else {
				speechDialog.setItems(speechResults);
			}
			// Sized to the full screen width and anchored to the comment input.
			speechDialog.setListWidth(AppGlobals.screenWidth);
			speechDialog.show(commentInput);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
