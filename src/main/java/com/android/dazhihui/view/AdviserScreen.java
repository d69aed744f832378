/*
 * Shows an adviser question screen: a horizontal strip of advisers with a profile popup, and a
 * paged list of questions that switches between all questions and the user's own questions.
 * initViews wires the views and sends two requests: a config request (function 937) that fills the
 * adviser and stock lists, and a paged list request sent as a 3005 frame. handleData parses both
 * replies, tells all-list and my-list replies apart by the header type, and rebuilds the list
 * adapter. Tab clicks and the load-more button set shared fields (listMode, loadType, loadedCount
 * and the page cursors) before each request, because the reply handler reads them to decide
 * whether to append, replace or drop data. showState switches the visible panels between empty,
 * list, loading and error layouts.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.HeaderField;
import com.android.dazhihui.vo.LdbGetMyQuestionHeaderVo;
import com.android.dazhihui.vo.LdbGetMyQuestionReqVo;
import com.android.dazhihui.vo.LdbListJsonHeader;
import com.android.dazhihui.vo.LdbListReqVo;
import com.android.dazhihui.vo.ldb.LdbInfoJsonHeader;
import com.android.dazhihui.vo.ldb.LdbListReVo;
import com.android.dazhihui.vo.ldb.LdbListVo;
import com.android.dazhihui.vo.ldb.LdbStocksVo;
import com.android.dazhihui.vo.ldb.LdbUserInfoVo;
import com.android.dazhihui.widget.CustomScrollView;
import com.android.dazhihui.widget.HorizontalListView;
import com.android.dazhihui.widget.LinkSpanBuilder;
import com.android.dazhihui.widget.NoScrollListView;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdviserScreen extends WindowsManager implements View.OnClickListener {
	/**
	 * Filled from AppGlobals.lastResponse in initViews and sent only with the my-questions
	 * request.
	 */
	private String userId = "";
	// 老师列表 和股票列表
	private HorizontalListView topUsersList;
	/**
	 * Adviser list parsed from the 937 reply; it stays null until that reply arrives, which is why
	 * getExpertIds, getExpertNames and showExpertPopup test it first.
	 */
	ArrayList<LdbUserInfoVo> users;
	private UserListAdapter userAdapter;

	java.lang.String currentExpertId;
	PopupWindow popupWindow3;
	LinearLayout anchorLayout;
	TextView popupName;
	ImageView popupAvatar;
	ImageView expertBadge;
	TextView popupSummary;
	ViewGroup popupView;
	int popupHeight2;
	int popupWidth2;
	/**
	 * Opaque light-gray defaults, used until an all-questions header supplies its own colors.
	 */
	int userColor = 0xffdddddd;
	int stockColor = 0xffdddddd;

	private ArrayList<LdbStocksVo> stocks;
	private LdbInfoJsonHeader infoHeader;

	// 标签栏
	private View tabAll;

	private TextView tabAllText;
	private ImageView tabAllIndicator;
	private View tabMyQuestions;
	private TextView tabMyText;
	private ImageView tabMyIndicator;
	View loadingView2;
	View noDataView;
	private NoScrollListView resultList;
	CustomScrollView scrollView;
	private Button loadMoreButton;
	private View listContainer;

	private ImageView askImage;
	private EditText searchBox;
	// 第二组标签栏
	private View tabAllBottom;
	private TextView tabAllBottomText;
	private ImageView tabAllBottomIndicator;
	private View tabMyQuestionsBottom;
	private TextView tabMyBottomText;
	private ImageView tabMyBottomIndicator;
	private View emptyStateView;
	// 图片加载
	com.android.dazhihui.image.ImageLoader imageLoader;
	/**
	 * Replaced with a new adapter on every successful list reply, so it always wraps the current
	 * questions list.
	 */
	private LdbMessageAdapter listAdapter;
	// 请求相关页数和数量
	private int nextPage, currentPage, pageSize2 = 20;
	boolean stickyShown = false;
	int[] anchorPosition = new int[2];
	int[] stickyPosition = new int[2];
	View stickyLayout;
	/**
	 * 0 means the all-questions tab, 1 the my-questions tab; a list reply whose header type
	 * belongs to the other mode is discarded.
	 */
	private int listMode = 0;
	private LdbListReVo reply;
	/**
	 * Keyed by absolute row index in questions; holds the first reply of each row whose type is 1.
	 */
	HashMap<Integer, LdbListReVo> replyMap = new HashMap<Integer, LdbListReVo>();
	// 全部问题的页码
	private int page = 1;
	// 为索引回答列表加载更多做的标记
	private int loadType;
	/**
	 * Number of rows already parsed into the per-row maps; the parsing loops start here, so a
	 * load-more only parses the newly appended rows.
	 */
	private int loadedCount;
	/**
	 * The "next" value from the last all-questions header; "0" or empty means there is no further
	 * page.
	 */
	private String nextCursor;
	/**
	 * Last my-questions header; load-more reads its current page and from/to ids to build the next
	 * request.
	 */
	private LdbGetMyQuestionHeaderVo questionHeader;
	private ArrayList<LdbListVo> questions;
	ArrayList<String> expertIds = new ArrayList<String>();
	ArrayList<String> expertNames = new ArrayList<String>();
	// 股票
	HashMap<Integer, JSONObject> stockJsonMap = new HashMap<Integer, JSONObject>();
	/**
	 * Stock JSON of the first reply per row, keyed by absolute row index like stockJsonMap.
	 */
	HashMap<Integer, JSONObject> replyStockJsonMap = new HashMap<Integer, JSONObject>();
	LinkSpanBuilder linkBuilder;

	private String fromId;
	private String toId;

	@Override
	public final void buildMenu(Menu menu) {
	}

	@Override
	public final void onMenuItemSelected(int position) {
	}

	@Override
	public final void initViews() {
		// Must be set before any Request2 is built, since each request is tagged with screenId.
		screenId = 5605;
		setContentView(R.layout.screen_adviser);
		// The user id is taken from the global last response, so it is only as current as that
		// value at screen creation.
		userId = AppGlobals.lastResponse;
		linkBuilder = new LinkSpanBuilder(this);
		// 头像使用
		com.android.dazhihui.image.ImageConfig config = new com.android.dazhihui.image.ImageConfig(this, "images");
		config.configure(this);
		// Avatar images are decoded at the candle head dimensions and cached under the "images"
		// cache set up just above.
		int w = getResources().getDimensionPixelSize(R.dimen.candle_head_width);
		int h = getResources().getDimensionPixelSize(R.dimen.candle_head_height);
		imageLoader = new com.android.dazhihui.image.ImageWorker(this, w, h);
		imageLoader.loadPlaceholder();
		imageLoader.addImageCache(getSupportFragmentManager(), config);

		popupWidth2 = getResources().getDimensionPixelSize(R.dimen.pop_avatar_w);
		popupHeight2 = getResources().getDimensionPixelSize(R.dimen.pop_avatar_h);

		//初始化老师列表
		topUsersList = (HorizontalListView) findViewById(R.id.top_users);
		anchorLayout = (LinearLayout) findViewById(R.id.tab_container);
		askImage = (ImageView) findViewById(R.id.ask_btn);
		// The popup content is inflated once and reused by every showExpertPopup call; only its
		// texts and image change.
		popupView = (ViewGroup) getLayoutInflater().inflate(R.layout.pk_dialog_ml_avatar, null);
		popupName = (TextView) popupView.findViewById(R.id.name);
		popupSummary = (TextView) popupView.findViewById(R.id.summary);
		popupAvatar = (ImageView) popupView.findViewById(R.id.avatar);
		expertBadge = (ImageView) popupView.findViewById(R.id.call_expert);
		userAdapter = new UserListAdapter(AdviserScreen.this);
		topUsersList.setListAdapter(userAdapter);
		topUsersList.setOnItemClickListener(new AdviserItemClickListener(this));
		// tab相关操作
		scrollView = (CustomScrollView) findViewById(R.id.parent_scroll);
		scrollView.setFillViewport(true);
		resultList = (NoScrollListView) findViewById(R.id.result_list);
		// label 1
		tabAll = findViewById(R.id.tab_all);
		tabAllText = ((TextView) findViewById(R.id.tab_all_text));
		tabAllIndicator = (ImageView) findViewById(R.id.tab_all_indicator);
		tabMyQuestions = findViewById(R.id.tab_my);
		tabMyText = ((TextView) findViewById(R.id.tab_my_text));
		tabMyIndicator = (ImageView) findViewById(R.id.tab_my_indicator);
		listContainer = findViewById(R.id.list_for_index);
		loadMoreButton = (Button) findViewById(R.id.load_more);
		loadingView2 = findViewById(R.id.loading);
		noDataView = findViewById(R.id.indexEmpty);
		// label 2
		tabAllBottom = findViewById(R.id.tab_index_two);
		// The second tab bar's parent is kept as stickyLayout, separate from the first bar inside
		// the scroll view.
		stickyLayout = (View) tabAllBottom.getParent();
		tabAllBottomText = ((TextView) findViewById(R.id.tab_index_two_text));
		tabAllBottomIndicator = (ImageView) findViewById(R.id.tab_index_two_indicator);
		tabMyQuestionsBottom = findViewById(R.id.tab_my_question_two);
		tabMyBottomText = (TextView) findViewById(R.id.tab_my_question_two_text);
		tabMyBottomIndicator = (ImageView) findViewById(R.id.tab_my_question_two_indicator);
		searchBox = (EditText) findViewById(R.id.search_box);
		// TYPE_NULL stops the box from taking typed input; a tap is handled in onClick, which
		// opens the stock search screen instead.
		searchBox.setInputType(InputType.TYPE_NULL);
		emptyStateView = findViewById(R.id.empty_view);
		// label bind listener
		tabAll.setOnClickListener(this);
		tabMyQuestions.setOnClickListener(this);
		tabAllBottom.setOnClickListener(this);
		tabMyQuestionsBottom.setOnClickListener(this);
		loadMoreButton.setOnClickListener(this);
		searchBox.setOnClickListener(this);
		// 添加问题
		askImage.setOnClickListener(this);
		expertBadge.setOnClickListener(this);
		// The config request goes out first; its reply fills the adviser strip independently of
		// the question list requested next.
		scrollView.setOnTouchListener(new AdviserTouchListener(this));

		// 获取专家列表
		Request2 request = new Request2("http://data.example/wap/data/gold/config.json", 937, screenId);
		sendRequestAsync(request, false);

		// 获取问题列表
		requestQuestionList();
	}

	/**
	 * Builds a one-element JSON array holding an object with "data" then "header" (LinkedHashMap
	 * keeps that order) and sends it as a 3005 frame whose first byte is 2; page selects which
	 * page of the all-questions list is fetched.
	 */
	private void requestQuestionList() {
		Gson gson = new Gson();
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		LdbListReqVo reqVo = new LdbListReqVo(0, "bf", page, pageSize2);
		map.put("data", reqVo);
		map.put("header", new HeaderField(102));
		ArrayList<Map<String, Object>> ll = new ArrayList<Map<String, Object>>(
				1);

		ll.add(map);

		// put entity in req field
		String reqString = gson.toJson(ll, new AdviserSnapshotTypeToken(this).getType());
		RequestFrame frame = new RequestFrame(3005);
		frame.writeByte(2);
		// getBytes() uses the platform default charset; the reply side also decodes with the
		// default charset.
		frame.writeBytes(reqString.getBytes());
		Request2 request = new Request2(frame, screenId);

		sendRequestAsync(request, true);
	}

	/**
	 * Same framing as requestQuestionList, but the payload carries userId, the page pair and the
	 * from/to ids taken from the previous my-questions header, all of which onClick sets before
	 * calling.
	 */
	private void requestMyQuestions() {
		Gson gson2 = new Gson();
		Map<String, Object> map2 = new LinkedHashMap<String, Object>();
		LdbGetMyQuestionReqVo reqVo2 = new LdbGetMyQuestionReqVo(2, userId,
				currentPage, nextPage, pageSize2, fromId, toId);
		map2.put("data", reqVo2);
		map2.put("header", new HeaderField(102));
		ArrayList<Map<String, Object>> ll2 = new ArrayList<Map<String, Object>>(
				1);
		ll2.add(map2);

		String reqString2 = gson2.toJson(ll2, new AdviserDetailTypeToken(this).getType());
		RequestFrame frame2 = new RequestFrame(3005);
		frame2.writeByte(2);
		frame2.writeBytes(reqString2.getBytes());
		Request2 request = new Request2(frame2, screenId);

		sendRequestAsync(request, true);
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void handleData(Response response) {
		// Config reply: the body is decoded as UTF-8 and must be a JSON array whose first element
		// has data.users, data.stocks and header.
		if (response.getFuncId() == 937) {
			byte[] bs = response.getPendingData();
			String s = null;
			if (bs != null) {
				try {
					s = new String(bs, "UTF-8");
					// If the body does not start with '[', exactly one leading character is
					// dropped before parsing; anything else in front would still fail in
					// JSONArray.
					if (!s.startsWith("[")) {
						s = s.substring(1);
					}
					try {
						JSONArray jsonArray = new JSONArray(s);
						// 解析数据
						Gson gson = new Gson();
						// 专家列表
						users = gson.fromJson(jsonArray.getJSONObject(0).getJSONObject("data").getJSONArray("users").toString(), new AdviserUserListType(this).getType());
						// 股票列表
						stocks = gson.fromJson(jsonArray.getJSONObject(0).getJSONObject("data").getJSONArray("stocks").toString(), new AdviserStocksTypeToken(this).getType());
						// 对应的header
						infoHeader = gson.fromJson(jsonArray.getJSONObject(0).getJSONObject("header").toString(), LdbInfoJsonHeader.class);

						// Only the adviser strip is refreshed here; stocks and infoHeader are kept
						// for later use.
						userAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
						Logger2.log("===d: Error Response.");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}


		// This check runs for every response, so a response is examined both as a config reply and
		// as a list reply.
		byte[] bytes = response.getResponse(3005);
		if (bytes != null) {
			PacketReader packetReader = new PacketReader(bytes);
			packetReader.readByte();
			// The first byte of the frame body is skipped and the remainder is parsed as JSON
			// text.
			String s = new String(bytes, 1, bytes.length - 1);

			try {
				if (TextUtils.isEmpty(s)) {
					showMessage("Empty Json data ");
					showState(4);
				} else {
					JSONArray jsonArray = new JSONArray(s);
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					// 解析数据
					Gson gson = new Gson();
					// 判断是你的回复还是 所有的回复
					JSONObject jsonObject4 = jsonObject.getJSONObject("header");
					// Header type "0" marks an all-questions reply and "2" a my-questions reply;
					// other types fall through to the scroll reset only.
					if (jsonObject4.get("type").equals("0")) {
						// 所有问题
						if (listMode != 0) {
							return;
						}
						LdbListJsonHeader ldbListJsonHeader = gson.fromJson(jsonObject4.toString(), LdbListJsonHeader.class);
						// Error "1" switches to the error layout and leaves questions and the maps
						// untouched.
						if ("1".equals(ldbListJsonHeader.getError())) {
							// error 显示错误状态
							showState(4);
							return;
						} else{
							// success
							nextCursor = ldbListJsonHeader.getNext();
							// The hex color has its alpha forced to opaque, e.g. "336699" parses
							// to 0x336699 and becomes 0xff336699; a non-hex string throws
							// NumberFormatException, which is not caught here.
							userColor = 0xff000000| Integer.parseInt(ldbListJsonHeader.getUsercolor(), 16);
							stockColor = 0xff000000 | Integer.parseInt(ldbListJsonHeader.getStockcolor(), 16);
							Logger2.log("JsonHeader:---\n" + ldbListJsonHeader.toString());

							JSONArray jsonArray3 = jsonObject.getJSONArray("data");
							ArrayList<LdbListVo> dataList = gson.fromJson(jsonArray3.toString(), new LdbListTypeToken(this).getType());
							// loadType 1 appends the new page to the rows already shown; 0
							// replaces them.
							if (loadType == 1) {
								// 加载更多时追加
								questions.addAll(dataList);
							} else {
								questions = dataList;
								if (listAdapter != null) {
									listAdapter.notifyDataSetChanged();
								}
							}

							//当有问题时候，解析回答列表
							for (int i = loadedCount; i < questions.size(); i++) {
								stockJsonMap.put(i, jsonArray3.getJSONObject(i - loadedCount).getJSONObject("stock"));
								JSONArray reArray = jsonArray3.getJSONObject(i - loadedCount).getJSONArray("re");
								// 获取问题和回复
								if (questions.get(i).getType() == 1) {
									// 是回复, 可能未必有值
									if (reArray != null && reArray.length() > 0) {
										JSONObject replyObject = reArray.getJSONObject(0);
										reply = gson.fromJson(replyObject.toString(), LdbListReVo.class);
										replyMap.put(i, reply);
										replyStockJsonMap.put(i, replyObject.getJSONObject("stock"));
									}
								}
							}

							// Recorded after parsing so the next load-more starts its loop at the
							// first new row.
							loadedCount = questions.size();
							resultList.setSelection(0);
							// 设置 adapter
							listAdapter = new LdbMessageAdapter(AdviserScreen.this, questions);
							resultList.setAdapter(listAdapter);
							// A reply that arrives after the user has switched tabs is dropped
							// before parsing.
							if (listMode == 0) {
								if (questions != null && questions.size() > 0) {
									showState(1);
								} else {
									showState(0);
								}
							}else{
								showState(4);
							}
							// 切换标签
							if (loadType == 0) {
								scrollView.scrollTo(0, 0);
							}
						}
					} else if (jsonObject4.get("type").equals("2")) {
						// 我的问题
						if (listMode != 1) {
							return;
						}
						questionHeader = gson.fromJson(jsonObject4.toString(), LdbGetMyQuestionHeaderVo.class);
						if ("1".equals(questionHeader.getError())) {
							// nextPage above 1 means this was a load-more, so only a toast is
							// shown and the current list stays; on a first load the error layout
							// is shown.
							if (nextPage > 1) {
								showMessage(getResources().getString(R.string.adviser_no_more_data));
							} else {
								showState(4);
							}
							return;
						}
						JSONArray dataArray2 = jsonObject.getJSONArray("data");
						// An empty data array on the first page shows the empty layout rather than
						// the error layout.
						if (dataArray2 == null || dataArray2.length() <= 0) {
							if (nextPage > 1) {
								showMessage(getResources().getString(R.string.adviser_no_more_data));
							} else {
								showState(0);
							}
							return;
						}
						ArrayList<LdbListVo> myUserData = gson.fromJson(dataArray2.toString(), new LdbListTypeToken2(this).getType());
						if(loadType == 1){
							// 加载更多 你的回复数据
							questions.addAll(myUserData);
						}else{
							questions = myUserData;
						}
						// These maps are replaced on every fresh my-questions list. A load-more
						// keeps the entries for rows from earlier pages.
						if (loadType != 1) {
							stockJsonMap = new HashMap<Integer, JSONObject>();
							replyStockJsonMap = new HashMap<Integer, JSONObject>();
						}
						// Same relative indexing as the all-questions loop, but here a type-1 row
						// is expected to carry a "re" array, and only the reply itself is stored,
						// not its stock.
						for (int i = loadedCount; i < questions.size(); i++) {
							// set stock Data
							stockJsonMap.put(i, dataArray2.getJSONObject(i - loadedCount).getJSONObject("stock"));
							if (questions.get(i).getType() == 1) {
								JSONArray reArray = dataArray2.getJSONObject(i - loadedCount).getJSONArray("re");
								if (reArray.length() > 0) {
									reply = gson.fromJson(reArray.getJSONObject(0).toString(), LdbListReVo.class);
									replyMap.put(i,reply);
								}
							}
						}
						loadedCount = questions.size();
						resultList.setSelection(0);
						listAdapter = new LdbMessageAdapter(AdviserScreen.this, questions);
						resultList.setAdapter(listAdapter);
						if (listMode == 1) {
							if (questions != null && questions.size() > 0) {
								showState(2);
							} else {
								showState(0);
							}
						}else{
							showState(4);
						}
					}
					// Runs after either branch; a fresh load scrolls to the top, a load-more keeps
					// its scroll position.
					if (loadType == 0) {
						scrollView.scrollTo(0, 0);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public final void handleException(Exception e) {
	}

	@Override
	public final void releaseResources() {
	}

	/**
	 * Returns the ids of users whose type is "1", in list order, or null when no users are loaded;
	 * getExpertNames walks the list the same way, so the two results line up index by index.
	 */
	private ArrayList<String> getExpertIds() {
		ArrayList<String> stringArrayList = null;
		if (users != null && users.size() != 0) {
			stringArrayList = new ArrayList<String>();
			for (int i = 0; i < users.size(); i++) {
				LdbUserInfoVo userInfoVo = users.get(i);
				if (userInfoVo.getType().equals("1")) {
					stringArrayList.add(userInfoVo.getId());
				}
			}
		}
		return stringArrayList;
	}

	/**
	 * Parallel to getExpertIds: same filter and order, returning user names, or null when no users
	 * are loaded.
	 */
	private ArrayList<String> getExpertNames() {
		ArrayList<String> stringArrayList = null;
		if (users != null && users.size() != 0) {
			stringArrayList = new ArrayList<String>();
			for (int i = 0; i < users.size(); i++) {
				LdbUserInfoVo userInfoVo = users.get(i);
				if (userInfoVo.getType().equals("1")) {
					stringArrayList.add(userInfoVo.getUsername());
				}
			}
		}
		return stringArrayList;
	}

	// 弹出老师资料窗口，背景变暗
	void showExpertPopup(int position) {
		// Does nothing until the config reply has filled users; position must be a valid index
		// into users.
		if (users != null && users.get(position) != null) {
			// The popup window is created lazily on the first call and reused afterwards.
			if (popupWindow3 == null) {
				popupWindow3 = new PopupWindow(popupView, popupWidth2, popupHeight2);
				popupWindow3.setBackgroundDrawable(new ColorDrawable(0));
				popupWindow3.setFocusable(true);
			}
			LdbUserInfoVo userInfoVo = users.get(position);
			// Without an image URL the avatar is cleared so a previous adviser's picture is not
			// left showing.
			if (userInfoVo.getImgUrl() != null) {
				imageLoader.loadImage(userInfoVo.getImgUrl(), popupAvatar);
			} else {
				popupAvatar.setImageDrawable(null);
			}
			popupName.setText(userInfoVo.getUsername());
			popupSummary.setText(userInfoVo.getSummary());
			// Only type "1" users show the badge that opens the ask screen (0 is VISIBLE, 8 is
			// GONE).
			if (userInfoVo.getType().equals("1")) {
				expertBadge.setVisibility(0);
			} else {
				expertBadge.setVisibility(8);
			}
			// The whole activity window is dimmed to half alpha while the popup is open; the
			// dismiss listener set below is attached to the popup for when it closes.
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.alpha = 0.5F;
			getWindow().setAttributes(attributes);
			// Gravity 49 is TOP | CENTER_HORIZONTAL, so the popup is centered horizontally, 200 px
			// below the top.
			popupWindow3.showAtLocation(getWindow().getDecorView(), 49, 0, 200);
			popupWindow3.setOnDismissListener(new WindowAlphaResetListener(this));
			Logger2.logEvent("", 3064);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 matches the startActivityForResult calls in onClick; only result code
		// 1000 is logged.
		if (requestCode == 0 && resultCode == 1000) {
			// do after ask a question
			Logger2.logEvent("", 3063);
		}
	}

	@Override
	public void onClick(android.view.View v) {
		switch (v.getId()) {
			// Both expert lists go to the ask screen; they are null when the adviser list has not
			// loaded yet.
			case R.id.ask_btn:
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("expert_ids", getExpertIds());
				bundle.putStringArrayList("expert_names", getExpertNames());
				Intent intent = new Intent(AdviserScreen.this, AskExpertScreen.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				break;
			// Resets paging and parsing state before the request so the reply is treated as a
			// fresh all-questions list; showState(3) hides everything until it arrives.
			case R.id.tab_all:
			case R.id.tab_index_two:
				Logger2.logEvent("", 3061);
				loadType = 0;
				questions = null;
				loadedCount = 0;
				showState(3);
				// 新的listAdapter
				listAdapter = new LdbMessageAdapter(this);
				replyMap = new HashMap<Integer, LdbListReVo>();
				page = 1;
				// Set before requestQuestionList so the reply passes the listMode check in
				// handleData.
				listMode = 0;
				tabAllText.setTextColor(getResources().getColor(R.color.tab_text_normal));
				tabMyText.setTextColor(getResources().getColor(R.color.white_text));
				tabAllIndicator.setVisibility(0);
				// Indicator visibility uses 0 for VISIBLE and 4 for INVISIBLE, so the hidden
				// indicator keeps its layout space.
				tabMyIndicator.setVisibility(4);
				listContainer.setVisibility(0);
				// 另外一个标签也要修改
				tabAllBottomText.setTextColor(getResources().getColor(R.color.tab_text_normal));
				tabMyBottomText.setTextColor(getResources().getColor(R.color.white_text));
				tabAllBottomIndicator.setVisibility(0);
				tabMyBottomIndicator.setVisibility(4);
				listContainer.setVisibility(0);
				requestQuestionList();
				break;
			// Resets the my-questions paging (currentPage and nextPage to 0) and hides the header
			// list container, since state 2 never shows it.
			case R.id.tab_my_question_two:
			case R.id.tab_my:
				Logger2.logEvent("", 3062);
				page = 1;
				loadType = 0;
				// 新的listAdapter
				questions = null;
				loadedCount = 0;
				listAdapter = new LdbMessageAdapter(this);
				listMode = 1;
				currentPage = 0;
				// clean past data
				nextPage = 0;
				resultList.setSelection(0);
				tabAllText.setTextColor(getResources().getColor(R.color.white_text));
				tabMyText.setTextColor(getResources().getColor(R.color.tab_text_normal));
				tabAllIndicator.setVisibility(4);
				tabMyIndicator.setVisibility(0);
				// label 2 change
				tabAllBottomText.setTextColor(getResources().getColor(R.color.white_text));
				tabMyBottomText.setTextColor(getResources().getColor(R.color.tab_text_normal));
				tabAllBottomIndicator.setVisibility(4);
				tabMyBottomIndicator.setVisibility(0);
				listContainer.setVisibility(8);
				// fromId and toId are not reset here, so the first request after a tab switch
				// carries the values left by the last load-more.
				requestMyQuestions();
				break;

			case R.id.search_box:
				Bundle searchBundle = new Bundle();
				searchBundle.putString("BUNDLE_KEY_MYSSTG", "mysstg");
				openScreenWithExtras(SearchStockScreen.class, searchBundle);
				break;

			// Load-more sets loadType to 1 so the reply is appended; the paging source differs per
			// tab.
			case R.id.load_more:
				// 加载更多 标示设置为 loadType = 1
				if (listMode == 0) {
					// 全部问题
					if (nextCursor!=null&&!nextCursor.equals("0") && !nextCursor.equals("")) {
						// The cursor is the next page number itself, e.g. next "3" sends page 3; a
						// non-numeric cursor throws here.
						page = Integer.parseInt(nextCursor);
						loadType = 1;
						// 请求过程不要 setSelection(0) 在 返回response 中置顶
						requestQuestionList();
					}else{
						showMessage(getResources().getString(R.string.adviser_no_more_data));
					}
				} else {
					// 个人回复
					if (questionHeader != null && questionHeader.getCurrPage()!=null&&!questionHeader.getCurrPage().equals("")) {
						loadType = 1;
						// The next page is one past the header's current page, e.g. currPage "2"
						// requests page 3, with the header's from/to ids.
						currentPage = Integer.parseInt(questionHeader.getCurrPage());
						nextPage = currentPage+1;
						fromId = questionHeader.getFromId();
						toId = questionHeader.getToId();
						requestMyQuestions();
					}else{
						showMessage(getResources().getString(R.string.adviser_no_more_data));
					}
				}
				break;
			// Like the ask button, but also passes currentExpertId and closes the profile popup
			// after starting the ask screen.
			case R.id.call_expert:
			{
				Bundle bundle2 = new Bundle();
				bundle2.putStringArrayList("expert_ids", getExpertIds());
				bundle2.putStringArrayList("expert_names", getExpertNames());
				bundle2.putString("espert_curid", currentExpertId);
				Intent intent2 = new Intent(AdviserScreen.this, AskExpertScreen.class);
				intent2.putExtras(bundle2);
				startActivityForResult(intent2, 0);
				if (popupWindow3 != null) {
					popupWindow3.dismiss();
				}
			}
			break;
		}
	}


	/**
	 * 0 is the empty state, 1 the all-questions list with its header container, 2 the my-questions
	 * list without it, 3 the loading state with everything hidden, and 4 the error state showing
	 * the empty view; other values change nothing.
	 */
	private void showState(int state) {
		if (state == 0) {
			// 无数据状态
			listContainer.setVisibility(8);
			loadMoreButton.setVisibility(8);
			emptyStateView.setVisibility(0);
		} else if (state == 1) {
			//全部问题
			listContainer.setVisibility(0);
			loadMoreButton.setVisibility(0);
			emptyStateView.setVisibility(8);
			resultList.setVisibility(0);
		} else if (state == 2) {
			// 个人回复
			listContainer.setVisibility(8);
			loadMoreButton.setVisibility(0);
			emptyStateView.setVisibility(8);
			resultList.setVisibility(0);
		} else if (state == 3) {
			listContainer.setVisibility(8);
			resultList.setVisibility(8);
			loadMoreButton.setVisibility(8);
			emptyStateView.setVisibility(8);
		} else if (state == 4) {
			listContainer.setVisibility(8);
			resultList.setVisibility(8);
			loadMoreButton.setVisibility(8);
			emptyStateView.setVisibility(0);
		}
	}

}
