/*
 * Shows a paged list of expert messages for one stock and collects the experts a question can be
 * sent to. initViews reads the stock code and name from the intent extras, wires up the list, its
 * adapter and the stock field, asks for the first page through loadPage, and separately requests a
 * JSON config under id 937. handleData stores the user list from the 937 reply in userList, and
 * turns any 3005 payload into a page that replaces searchVo when it has items, then switches
 * between the list and the empty view. getExpertIds and getExpertNames filter userList for the ask
 * button, so they return data only after the 937 reply has been parsed.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melnero.ydzq.R;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.GoldTimeSearchVo;
import com.android.dazhihui.vo.ldb.LdbUserInfoVo;
import com.android.dazhihui.widget.HAppendList;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class MyLbdAskTheExpertScreen extends WindowsManager implements View.OnClickListener {

    /**
     * Holds the last page that had items; loadPage reads its current page and from/to ids to build
     * the next request, so it must exist before the first loadPage call.
     */
    GoldTimeSearchVo searchVo;

    /**
     * Sent as the page size string in every list request.
     */
    private final String pageSize = "20";

    private String stockCode;

    private String stockName;

    private GoldTimeSearchAdapter expertAdapter;

    private HAppendList expertList;

    private LinearLayout emptyView;

    private Button askButton;

    private EditText stockInput;

    private long lastClickTime;

    /**
     * Set back to false by onTimer once at least 500 ms have passed since lastClickTime.
     */
    private boolean requestPending;

    /**
     * Parsed from the 937 config reply; stays null until then, so both expert getters return null
     * before it arrives.
     */
    private ArrayList<LdbUserInfoVo> userList;

    /**
     * 获取问询专家的IDs
     */
    final ArrayList<String> getExpertIds() {
        // Returns null rather than an empty list when no users are loaded, and that null goes
        // straight into the ask extras.
        if (userList == null || userList.size() == 0) {
            return null;
        } else {
            ArrayList<String> idList = new ArrayList<String>();
            for (int i = 0; i < userList.size(); i++) {
                LdbUserInfoVo vo = userList.get(i);
                // Only users whose type is the string "1" are kept, in list order; for types "1",
                // "2", "1" the result holds two ids.
                if (vo.getType().equals("1")) {
                    idList.add(vo.getId());
                }
            }
            return idList;
        }
    }

    /**
     * 获取问询专家的Names
     */
    final ArrayList<String> getExpertNames() {
        if (userList == null || userList.size() == 0) {
            return null;
        } else {
            // Uses the same filter and order as getExpertIds, so index i of the names matches
            // index i of the ids.
            ArrayList<String> nameList = new ArrayList<String>();
            for (int i = 0; i < userList.size(); i++) {
                LdbUserInfoVo vo = userList.get(i);
                if (vo.getType().equals("1")) {
                    nameList.add(vo.getUsername());
                }
            }
            return nameList;
        }
    }

    @Override
    public final void reloadWithLoading() {
        // Registers this screen as current; a cached screen only refreshes its request time and
        // skips reloading.
        ScreenMonitor.getInstance().setScreen(this);
        if (ScreenMonitor.getInstance().isCurrentScreenCached()) {
            updateRequestTime();
            return;
        }
        try {
            // An offset of 0 asks again for the page searchVo currently holds.
            loadPage(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void initViews() {
        screenId = 5614;
        setContentView(2130903161);
        setFatherLayout((RelativeLayout) findViewById(2131493547));

        // Without extras a fixed stock code is used and stockName stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            stockCode = bundle.getString("code");
            stockName = bundle.getString("name");
        } else {
            stockCode = "601519";
        }

        expertList = (HAppendList) findViewById(R.id.cb_expert_msg_list);
        expertAdapter = new GoldTimeSearchAdapter(this, (byte) 0);
        expertList.setAdapter(expertAdapter);
        expertList.setAppendListener(new MyLbdFooterCallback(this));
        expertList.setHeaderAnimations(AnimationUtils.loadAnimation(this,
                2130968592), AnimationUtils
                .loadAnimation(this, 2130968590));
        expertList.setFooterAnimations(AnimationUtils.loadAnimation(this,
                2130968592), AnimationUtils
                .loadAnimation(this, 2130968590));
        expertList.setDividerDrawable(new ColorDrawable(0));
        expertList.initList();
        expertList.setListDividerHeight((int) (getResources().getDimension(2131230756)));

        emptyView = (LinearLayout) findViewById(R.id.cb_expert_msg_empty_parent);

        askButton = (Button) findViewById(R.id.cb_ask_the_expert);
        askButton.setOnClickListener(new AskExpertOpenListener(this));

        stockInput = (EditText) findViewById(R.id.et_search);
        // With TYPE_NULL the field takes no typed input; its click listener opens the stock search
        // instead.
        stockInput.setInputType(InputType.TYPE_NULL);
        stockInput.setOnClickListener(new SearchStockOpenListener(this));
        // Every non-digit is stripped before display, e.g. "SH601519" is shown as "601519".
        Pattern p = Pattern.compile("[^0-9]");
        Matcher matcher = p.matcher(stockCode);
        stockInput.setText(matcher.replaceAll(""));

        // Created before loadPage below, because loadPage reads the paging state from searchVo.
        searchVo = new GoldTimeSearchVo(this);

        // 初始化加载第一页
        try {
            loadPage(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //获取问询专家的IDs
        Request2 r2 = new Request2("http://news.example/wap/data/gold/config.json",
                937, screenId);
        sendRequestAsync(r2, false);
    }

    @Override
    public final void onTimer() {
        if (requestPending) {
            long currentTime = System.currentTimeMillis();
            // Example: with lastClickTime at 1000 ms, the flag clears on the first tick at or
            // after 1500 ms.
            if (currentTime >= lastClickTime + 500) {
                requestPending = false;
            }
        }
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
    public final void handleData(Response response) {
        if (response == null) {
            return;
        } else if (response.getFuncId() == 937) {
            byte[] pendingData = response.getPendingData();
            if (pendingData != null) {
                try {
                    String jsonString = new String(pendingData, "UTF-8");
                    // Exactly one leading character is dropped when the body does not start with
                    // '[', so "x[...]" parses as "[...]"; a longer prefix still fails in
                    // JSONArray.
                    if (!jsonString.startsWith("[")) {
                        jsonString = jsonString.substring(1);
                    }
                    try {
                        JSONArray jsonArray = new JSONArray(jsonString);
                        // Reads data.users from the first array element; on a JSONException
                        // userList keeps its previous value.
                        userList = new Gson()
                                .fromJson(jsonArray.getJSONObject(0).getJSONObject("data")
                                        .getJSONArray("users").toString(), new LdbUserInfoListType(this)
                                        .getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger2.log("===d: Error Response.");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        // This is not tied to the 937 branch: the 3005 lookup runs for every response that reaches
        // here.
        byte[] pending = response.getResponse(3005);

        if (pending != null) {
            PacketReader reader = new PacketReader(pending);
            reader.readByte();
            // The first byte is skipped and the rest is decoded as JSON text with the platform
            // default charset.
            String jsonString = new String(pending, 1, pending.length - 1);
            GoldTimeSearchVo vo = new GoldTimeSearchVo(this);
            vo.decode(jsonString);
            // An empty page does not overwrite searchVo, so the earlier items and paging info stay
            // in place.
            if (vo.getItems().size() > 0) {
                searchVo = vo;
                expertAdapter.notifyDataSetChanged();
            }
            if (expertList != null) {
                expertList.postUpdate(2200, 3001, false);
            }
            // Visibility follows searchVo, not the new reply, so after an empty reply the list
            // stays visible if an earlier page had items.
            if (searchVo.getItems().size() > 0) {
                expertList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                expertList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 搜索股票
            case R.id.et_search:
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_MYSSTG", "mysstg");
                openScreenWithExtras(SearchStockScreen.class, bundle);
                // Closing this screen after opening the search means going back does not return
                // here.
                finish();
                break;
            // 问询专家
            case R.id.cb_ask_the_expert:
                showMessage("llllllllll");
                Bundle extras = new Bundle();
                // Both lists are null when the config reply has not been parsed yet.
                extras.putStringArrayList("expert_ids", getExpertIds());
                extras.putStringArrayList("expert_names", getExpertNames());
                Intent intent = new Intent(this, AskExpertScreen.class);
                intent.putExtras(extras);
                break;
        }
    }

    /**
     * 翻到某页；
     *
     * @param index 相对当前页的页数偏移
     */
    public final void loadPage(int index) throws JSONException {
        RequestFrame frame = new RequestFrame(3005);
        // A single byte of 2 precedes the JSON body in the 3005 frame.
        frame.writeByte(2);
        String offset = searchVo.getCurrPage();

        String requestJsonString = null;
        // On the first load getCurrPage is empty, so every paging field is sent empty; otherwise
        // the target page is current + index, e.g. current "3" with index 1 sends start "3" and
        // target "4".
        if (offset != null && !offset.equals("")) {
            String sOffSet = String.valueOf(Integer.valueOf(offset).intValue() + index);
                requestJsonString = GoldTimeSearchVo.requestJsonData(stockCode, offset, sOffSet,
                        pageSize, searchVo.getFromId(), searchVo.getToId());
        } else {
                requestJsonString = GoldTimeSearchVo.requestJsonData(stockCode, "", "", pageSize,
                        "", "");
        }
        // getBytes uses the platform default charset.
        frame.writeBytes(requestJsonString.getBytes());

        sendRequestAsync(new Request2(new RequestFrame[] {frame}, screenId), true);
    }

    @Override
    public final void onMenuItemSelected(int commandId) {

    }
}
