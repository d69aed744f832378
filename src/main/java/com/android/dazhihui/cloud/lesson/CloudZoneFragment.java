/*
 * Runs the cloud trading zone screen. On each resume it checks the login state and then does one
 * of three things: it queries the account's funds, runs the trade-account verification and login
 * handshake, or auto-registers a cloud account. It also always requests spot quotes for either the
 * three default spot codes or the codes held in the current account. All replies come back through
 * onPacket, which dispatches on sub-packet ids (2955, 1000, 2972) and on the trade marker, and
 * each branch issues the next request, so the login chain runs 1000 (only without stored
 * credentials) → 0 → 1 → 10002 → 10004. State is shared through AppGlobals, AccountDb.credentials,
 * TradeRequest's static flags and fields such as sessionKey, which sendTradeLogin must set before
 * the marker 0 reply is handled.
 */
package com.android.dazhihui.cloud.lesson;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.cloud.activity.AccountActivity;
import com.android.dazhihui.cloud.activity.CloudTradeActivity;
import com.android.dazhihui.cloud.activity.OptionTradeActivity;
import com.android.dazhihui.cloud.activity.SpotTradeActivity;
import com.android.dazhihui.cloud.advert.Advert;
import com.android.dazhihui.cloud.advert.AdvertManager;
import com.android.dazhihui.cloud.widget.ArcProgressBar;
import com.android.dazhihui.cloud.widget.CloundHeader;
import com.android.dazhihui.cloud.widget.OnValueChangedListener;
import com.android.dazhihui.net.NetworkManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.trade.AccountDb;
import com.android.dazhihui.trade.protocol.CipherHelper;
import com.android.dazhihui.trade.protocol.CryptoUtil;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.RequestPacket;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.UserPhoneLoginScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudZoneFragment extends BaseCloudFragment
        implements View.OnClickListener, ListView.OnItemClickListener, ViewSwitcher.ViewFactory,
        OnValueChangedListener {
    private static final String zoneDir = AppGlobals.baseUrl + "/dasai/zone";
    /**
     * 现货代码: 上证指数, 模拟白银, 欧元美元
     */
    static final String[] spotCodes = {"A1DZHSS001", "A2DZHAG", "A3BOEURUSD"};
    /**
     * 现货名称: 上证指数, 模拟白银, 欧元美元
     */
    static final String[] spotNames = {"上证指数", "模拟白银", "欧元美元"};
    // UI
    private LayoutInflater inflater;
    private WindowsManager windowsManager;
    private ListView listView;
    TextView assetText, marketValueText;
    private TextView accountText, userText;
    private Button loginButton, reloginButton;
    private RelativeLayout accountLayout;
    private LinearLayout loginLayout;
    LinearLayout bindLayout;
    private ArcProgressBar progressBar;
    TextSwitcher adSwitcher;
    PopupWindow menuPopup, moreMenuPopup;
    // Data
    PositionListAdapter listAdapter;
    AdvertManager adManager;
    ArrayList<Advert> adList;
    /**
     * Keyed by spot code and filled from the 2955 reply; a code that repeats in a reply, or across
     * replies, overwrites its earlier value.
     */
    HashMap<String, Integer> spotStatusMap = new HashMap<>(), spotFlagMap = new HashMap<>(),
            spotLevelMap = new HashMap<>();
    /**
     * Messages 0, 1 and 2 are posted here with delays and removed in onPause; 1001 is sent after
     * the asset figures are updated in onPacket.
     */
    Handler handler = new AssetTickerHandler(this);
    RefreshHandler refreshHandler;
    private CloundHeader header;
    /**
     * Seven elevenths of the screen width left after two dimension insets; the integer division
     * runs first, so 1080 - 30 - 30 = 1020 gives 1020 / 11 = 92 and then 92 * 7 = 644.
     */
    int itemWidth;
    int adIndex;
    /**
     * Updated only when the reply's field is non-empty, so a blank value keeps the figure from the
     * previous reply and still adds it into totalAssets.
     */
    private int availableFund;
    int totalAssets, marketValue;
    /**
     * Random bytes made by sendTradeLogin and sent in the login packet; the marker 0 handler
     * appends these same bytes to the hash input, so they must survive until that reply arrives.
     */
    private byte[] sessionKey;
    private String secretKey;
    /**
     * Result of xorDecodeHex on reply field 2007; it becomes credentials[1], whose bytes enter the
     * hash in the marker 0 handler.
     */
    String tradeToken;

    /**
     * 请求交易账户信息
     */
    private void requestAccountInfo() {
        // The reply to this query is matched by marker 10004 in onPacket, which fills the asset,
        // market value and progress views.
        TradeResponse query_margin_money_stockid = TradeRequest.createRequest("16002");
        TradePacket3[] reItems = new TradePacket3[]{
                new TradePacket3(query_margin_money_stockid.toBytes())};
        Request2 r = new Request2(reItems, 21000, getWindowCode());
        sendRequestWithMode(r, 10004, true);
    }

    /**
     * Set the first time onResume starts auto-registration and never cleared in this class, so the
     * repeated onResume calls made from onPacket do not register again.
     */
    private boolean bindPending = false;

    /**
     * 显示广告轮播
     */
    static void showAdverts(CloudZoneFragment fragment) {
        // The list is re-read on every call; with more than one advert a delayed message 1 starts
        // the rotation, while a single advert is only installed.
        fragment.adList = fragment.adManager.getAdverts();
        if (fragment.adList != null && fragment.adList.size() > 0) {
            try {
                fragment.adSwitcher.setFactory(fragment);
                if (fragment.adList.size() > 1) {
                    fragment.handler.sendMessageDelayed(fragment.handler.obtainMessage(1), 4000L);
                }
            } catch (Exception e) {
                // setFactory throws when the switcher already has its views, which happens when
                // this runs a second time; the exception is swallowed, so the rotation message is
                // then not posted from this branch.
                System.out.println("cloud trade adv switcher has set");
            }
        } else {
            if (fragment.adSwitcher.getChildCount() == 0) // a second call (the zone resumed before its adverts came) throws
            fragment.adSwitcher.setFactory(fragment);
            fragment.handler.sendMessageDelayed(fragment.handler.obtainMessage(1), 4000L);
        }
    }

    @Override
    public final void onShown() {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The ads request below uses the same value as its sequence number.
        screenId = 2000;
        View view = inflater.inflate(2130903069, null);
        refreshHandler = new RefreshHandler(this);
        adManager = AdvertManager.getInstance();
        listAdapter = new PositionListAdapter(this, (byte) 0);
        listView = (ListView) view.findViewById(2131493065);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        accountLayout = (RelativeLayout) view.findViewById(2131493053);
        loginLayout = (LinearLayout) view.findViewById(2131493057);
        accountText = (TextView) view.findViewById(2131492874);
        assetText = (TextView) view.findViewById(2131492875);
        marketValueText = (TextView) view.findViewById(2131493056);
        loginButton = (Button) view.findViewById(2131493058);
        bindLayout = (LinearLayout) view.findViewById(2131493059);
        reloginButton = (Button) view.findViewById(2131493061);
        userText = (TextView) view.findViewById(2131493060);
        progressBar = (ArcProgressBar) view.findViewById(2131493054);
        adSwitcher = (TextSwitcher) view.findViewById(2131493064);
        accountLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        reloginButton.setOnClickListener(this);
        // windowsManager is set in onAttach, which runs before onCreateView, so it is non-null
        // here.
        adSwitcher.setInAnimation(AnimationUtils.loadAnimation(windowsManager, android.R.anim.fade_in));
        adSwitcher.setOutAnimation(AnimationUtils.loadAnimation(windowsManager, android.R.anim.fade_out));
        Resources resources = getResources();
        itemWidth = (AppGlobals.screenWidth - resources.getDimensionPixelSize(2131230877)
                - resources.getDimensionPixelSize(2131230878)) / 11 * 7;
        // 加载广告
        String adsUrl = AppGlobals.baseUrl + "/data/store/ads.json";
        // Sent through the cache's pipe rather than sendRequest; every response, this one
        // included, is handed to adManager.onPacket at the end of onPacket.
        Request2 adsRequest = new Request2(adsUrl, 960, 7100);
        adsRequest.setSequence(2000);
        ScreenMonitor.getInstance().getCache().sendPipeRequest(adsRequest, false);
        return view;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        windowsManager = (WindowsManager) activity;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The cast assumes the host is CloudTradeActivity; setClickListeners(this) routes the
        // header's buttons into onClick below.
        header = ((CloudTradeActivity) getActivity()).getHeader();
        header.setTitle("云操盘");
        header.hideLeftButton();
        header.setRightText("领豆中心");
        header.setClickListeners(this);

        // 交易验证
        if (AppGlobals.isLoggedIn && !TextUtils.isEmpty(AppGlobals.token)) {
            // 已有交易账号
            if (TradeRequest.isLoggedIn()) {
                // A trade session already exists, so the login chain is skipped and the funds
                // query is sent directly.
                requestAccountInfo();
            } else {
                // cloudServer is chosen in onPacket from the 1000 or 2972 reply, which then calls
                // onResume again, so verification is retried once a server is known.
                if (!TextUtils.isEmpty(AppGlobals.cloudServer)) {
                    verifyTradeAccount();
                }
            }
        }
        // Sent on every resume, including the nested onResume calls from onPacket, so the quote
        // list follows the latest account state.
        requestSpotList();


        if (AppGlobals.isLoggedIn && !TextUtils.isEmpty(AppGlobals.token)) {
            loginLayout.setVisibility(View.GONE);
            // 如果填了助手码，隐藏所有与绑助手码相关的控件
            if (TextUtils.isEmpty(AppGlobals.serverGroupKey) && !bindPending) {
                bindPending = true;
                bindLayout.setVisibility(View.VISIBLE);
                // 自动注册
                userText.setText(AppGlobals.token);
                // The reply returns in the 2972 branch of onPacket with command 145, where a
                // success stores serverGroupKey; the next resume then hides this layout.
                requestCloudRegister();
            } else {
                bindLayout.setVisibility(View.GONE);
            }
        } else {
            loginLayout.setVisibility(View.VISIBLE);
        }

        // Check coudStr
        if (!TextUtils.isEmpty(AppGlobals.serverGroupKey)) {
            if (AppGlobals.hasNetwork) {
                handler.sendMessageDelayed(handler.obtainMessage(0), 500L);
            } else if (AppGlobals.isUpdating) {
                handler.sendMessageDelayed(handler.obtainMessage(2), 500L);
            }
        }
        // Refresh interval
        refreshHandler.sendEmptyMessage(1);
    }

    /**
     * 验证交易账号
     */
    private void verifyTradeAccount() {
        // Drops any previous trade session first, so TradeRequest.isLoggedIn stays false until the
        // marker 1 reply sets loggedIn again.
        TradeRequest.reset();
        TradeRequest.setSession((TradeResponse) null);

        NetworkManager.setTradeServer(InitScreen.serverHost);

        // All three credential slots must be non-empty: slot 0 is the account written into the
        // login packet, slot 1 the password hashed in the marker 0 handler, and slot 2 the leading
        // field of the login packet. Otherwise function 13064 is requested with marker 1000 to
        // obtain them.
        if (AccountDb.credentials == null
                || AccountDb.credentials.length == 0
                || AccountDb.credentials[0] == null
                || AccountDb.credentials[0].length() == 0
                || AccountDb.credentials[1] == null
                || AccountDb.credentials[1].length() == 0
                || AccountDb.credentials[2] == null
                || AccountDb.credentials[2].length() == 0) {
            TradeResponse query_verification_code
                    = new TradeResponse("13064");
            TradePacket3[] reItems = new TradePacket3[]{
                    new TradePacket3(15, query_verification_code.toBytes())};
            Request2 r = new Request2(reItems, 21000, getWindowCode());
            sendRequestWithMode(r, 1000, true);
        } else {
            sendTradeLogin();
        }
    }

    /**
     * 发起交易登录请求
     */
    private void sendTradeLogin() {

        // A new random key is made for each login attempt and kept in the field for checking the
        // marker 0 reply.
        sessionKey = TradePacket3.createRandom();

        // Packet layout: credentials[2] bytes, an int 0, credentials[0] bytes, the session key,
        // then the seed int.
        TradePacket d = new TradePacket();
        d.writeBytes(TradePacket3.stringToBytes(AccountDb.credentials[2]));
        d.writeInt(0);
        d.writeBytes(TradePacket3.stringToBytes(AccountDb.credentials[0]));
        d.writeBytes(sessionKey);
        int getSeed = TradePacket3.nextSeed();

        // Fallback seed that already has no zero byte, used only if the byte handling below
        // throws.
        int seedResult = 0x7F7F7F7F;
        try {
            byte[] data = new byte[4];
            // The seed is split into little-endian bytes; the masks on the right keep only the
            // wanted byte before shifting down.
            data[0] = (byte) (getSeed & 0xFF);
            data[1] = (byte) ((getSeed & 0xFF00) >> 8);
            data[2] = (byte) ((getSeed & 0xFF0000) >> 16);
            data[3] = (byte) ((getSeed & 0xFF000000) >> 24);
            // 种子中不允许出现0字节
            for (int i = 0; i < data.length; i++) {
                if (data[i] == 0) {
                    data[i] = 1;
                }
            }
            // Each byte is masked after shifting because a byte of 0x80 or more sign-extends to a
            // negative int. For example, seed 0x00120034 splits into 34 00 12 00, becomes 34 01 12
            // 01 after the zero replacement, and reassembles as 0x01120134.
            seedResult = data[0] & 0xFF | data[1] << 8 & 0xFF00
                    | data[2] << 16 & 0xFF0000 | data[3] << 24 & 0xFF000000;
        } catch (Exception e) {}

        d.writeInt(seedResult);

        TradePacket3[] reItems = new TradePacket3[]{
                new TradePacket3(13, d.toBytes())};
        Request2 r = new Request2(reItems, 20000, getWindowCode());
        // Marker 0 tags this request so its reply is handled by the login branch in onPacket.
        sendRequestWithMode(r, 0, true);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // Views are matched by R ids, and the header's buttons arrive here as well through
            // setClickListeners.
            case R.id.loginButton:
                ((WindowsManager) getActivity()).openScreen(UserPhoneLoginScreen.class);
                break;
            case R.id.helpLayout:
                if (AppGlobals.isLoggedIn) {
                    ((WindowsManager) getActivity()).openScreenWithExtras(AccountActivity.class, null);
                }
                break;
            case R.id.refreshButton:// 重新注册
                requestCloudRegister();
                break;
            case R.id.adSwitcher: {
                if (adList != null && adList.size() != 0) {
                    // The advert's name is passed to Logger2.openUrl as the address to open;
                    // adIndex selects the advert currently shown.
                    String n = adList.get(adIndex).getName();
                    // Names containing this marker open only for a user with a token; otherwise
                    // the phone login screen opens instead.
                    if (n.contains("75?")) {
                        if (AppGlobals.token == null || AppGlobals.token.equals("")
                                || AppGlobals.token.length() <= 0) {
                            ((WindowsManager) getActivity()).openScreen(UserPhoneLoginScreen.class);
                        } else {
                            Logger2.openUrl((WindowsManager) getActivity(), null, n, null);
                        }
                    } else {
                        Logger2.openUrl((WindowsManager) getActivity(), null, n, null);
                    }
                }

            }
        }
    }

    @Override
    public final void onItemClick(AdapterView p, View view, int position, long id) {
        // The rows mirror requestSpotList: with no positions they are the three default spots, so
        // position indexes spotCodes; otherwise row i is position row i of currentAccount.
        int posCount = 0;
        if (AppGlobals.currentAccount != null) {
            posCount = AppGlobals.currentAccount.getRowCount();
        }
        if (posCount == 0) {
            // 只有无持仓时才可以进入任意现货
            if (position == 2) {
                // 欧元美元为期货
                windowsManager.openScreen(OptionTradeActivity.class);
            } else {
                Bundle b = new Bundle();
                b.putString("SPOT_CODE", spotCodes[position]);
                windowsManager.openScreenWithExtras(SpotTradeActivity.class, b);
            }
        } else {
            // A position whose field 3060 is "0" opens the spot screen; any other value opens
            // OptionTradeActivity.
            boolean spot = AppGlobals.currentAccount.getString(position, "3060")
                    .equals("0");
            if (!spot) {
                windowsManager.openScreen(OptionTradeActivity.class);
            } else {
                Bundle b = new Bundle();
                // The code is built as field 1003 followed by field 3017, the same concatenation
                // requestSpotList sends for quotes.
                b.putString("SPOT_CODE",
                        AppGlobals.currentAccount.getString(position, "1003")
                                + AppGlobals.currentAccount.getString(position, "3017"));
                windowsManager.openScreenWithExtras(SpotTradeActivity.class, b);
            }
        }
    }


    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);

        // Both popups are created once per fragment; -1 is MATCH_PARENT, so each covers the whole
        // window, and each root view gets its own touch listener.
        inflater = LayoutInflater.from(getActivity());
        View _p;
        _p = inflater.inflate(R.layout.popup, null);
        _p.setOnTouchListener(new PopupDismissTouchListener(this));
        menuPopup = new PopupWindow(_p, -1, -1);

        inflater = LayoutInflater.from(getActivity());
        _p = inflater.inflate(R.layout.popup_more, null);
        _p.setOnTouchListener(new PopupTabTouchListener(this));
        moreMenuPopup = new PopupWindow(_p, -1, -1);
    }

    @Override
    public final void onPacket(Response response) {

        // Reply to requestSpotList's frame; every unused field is still read so the reader stays
        // aligned with the fixed entry layout.
        byte[] spot = response.getResponse(2955);
        if (spot != null) {
            PacketReader packetReader = new PacketReader(spot);
            packetReader.readShort();
            packetReader.readShort();
            packetReader.readShort();
            // Entry count; each entry holds code, an unused string, status byte, unused byte,
            // level int, unused int, flag int and three unused ints.
            int n = packetReader.readShort();
            for (int i = 0; i < n; i++) {
                String code = packetReader.readString();
                packetReader.readString();
                int status = packetReader.readByte();
                packetReader.readByte();
                int level = packetReader.readInt();
                packetReader.readInt();
                int flag = packetReader.readInt();
                packetReader.readInt();
                packetReader.readInt();
                packetReader.readInt();
                spotStatusMap.put(code, status);
                spotFlagMap.put(code, flag);
                spotLevelMap.put(code, level);
            }
            listAdapter.notifyDataSetChanged();
        }

        // Reply carrying the notice, the update URL and the cloud server groups; the unused header
        // fields are read only to reach the group list.
        byte[] result = response.getResponse(1000);
        if (result != null) {
            PacketReader packetReader = new PacketReader(result);
            packetReader.readStringArray();
            packetReader.readStringArray();
            String update = packetReader.readString();
            AppGlobals.errorMessage = Logger2.formatText(update);
            Logger2.log("公告信息 = " + update);

            String v = packetReader.readString();
            v.trim();
            Logger2.log("新版本号 = " + v);

            String u = packetReader.readString();
            AppGlobals.updateUrl = u.trim();
            Logger2.log("下载地址 = " + u);

            packetReader.readByte();
            packetReader.readByte();
            packetReader.readByte();
            packetReader.readShort();
            packetReader.readString();
            packetReader.readShort();
            packetReader.readByte();
            packetReader.readStringArray();

            // Groups whose type int is not 1 contribute nothing to the map.
            int count = packetReader.readShort();
            Logger2.log("count: " + count);
            Map<String, Vector<String>> groups = new HashMap<>();
            for (int j = 0; j < count; j++) {
                int k = packetReader.readInt();
                if (k == 1) {
                    String[] value = packetReader.readStringArray();
                    for (int i = 0; i < value.length; i++) {
                        String entry = value[i];
                        // Each entry is split at its last colon, so "host:port:G" gives group key
                        // "G" and server "host:port", keeping any port with the server.
                        String groupKey = entry.substring(entry.lastIndexOf(":") + 1);
                        String server = entry.substring(0, entry.lastIndexOf(":"));
                        Vector<String> servers;
                        // Servers with the same group key accumulate in one vector, in reply
                        // order.
                        if (groups.get(groupKey) != null) {
                            servers = groups.get(groupKey);
                            servers.add(server);
                        } else {
                            servers = new Vector<>();
                            servers.add(server);
                        }
                        groups.put(groupKey, servers);
                    }
                }
            }
            // The whole group map is replaced with this reply's contents and then persisted, so
            // the 2972 branch can reload it later with loadCloudServers.
            AppGlobals.serverGroups = groups;

            Logger2.saveCloudServers();       //保存云助手信息

            String coudStr;
            // If the user already belongs to a group, one of its servers is picked at random as
            // cloudServer; a group missing from the reply leaves cloudServer unchanged.
            if (AppGlobals.serverGroups != null && !TextUtils.isEmpty(AppGlobals.serverGroupKey)) {
                List<String> list = groups.get(AppGlobals.serverGroupKey);
                if (list != null && list.size() > 0) {
                    Random rand = new Random();
                    int randNm = rand.nextInt(list.size());
                    if (randNm >= list.size()) {
                        randNm = 0;
                    }
                    coudStr = list.get(randNm);
                    AppGlobals.cloudServer = coudStr;
                    Logger2.log("coudStr: " + coudStr);
                }
            }
            // Re-runs onResume so that a newly chosen cloudServer lets verifyTradeAccount start.
            onResume();
        }

        // Reply to requestCloudRegister: a leading byte, the command short and two more shorts,
        // then for command 145 a result byte and, when that is 0, a JSON string.
        byte[] uploadToken = response.getResponse(2972);
        if (uploadToken != null) {  //用户登录成功后自动注册此手机
            PacketReader packetReader = new PacketReader(uploadToken);
            packetReader.readByte();
            int command = packetReader.readShort();
            packetReader.readShort();
            packetReader.readShort();
            if (command == 145) {
                int cloud = packetReader.readByte();
                Logger2.log("cloud: " + cloud);
                if (cloud == 0) {
                    String json = packetReader.readString();
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            Logger2.log("json: " + jsonObject);
                            int status = jsonObject.optInt("Status");
                            // Status 0, 220001 and 220009 count as success; a missing UserId is
                            // stored as "0", and CloudIP becomes the group key used to pick a
                            // server.
                            if (status == 0 || status == 220001 || status == 220009) {//成功
                                AppGlobals.accountNo = String.valueOf(jsonObject.getJSONObject("BizData").optInt("UserId"));
                                AppGlobals.serverGroupKey = jsonObject.getJSONObject("BizData").optString("CloudIP");
                                //保存云用户id和云id
                                RmsAdapter adapter = new RmsAdapter(getActivity());
                                adapter.putString("CLOUD_USER_ID", AppGlobals.accountNo);
                                adapter.close();
                                adapter.putString("CLOUD_ID", AppGlobals.serverGroupKey);
                                adapter.close();

                                // On a cold start the group map may not have arrived in a 1000
                                // reply yet, so the copy saved by saveCloudServers is used
                                // instead.
                                if (AppGlobals.serverGroups == null) {
                                    AppGlobals.serverGroups = Logger2.loadCloudServers();
                                }
                                if (AppGlobals.serverGroups != null) {
                                    String coudStr;
                                    List<String> list = AppGlobals.serverGroups.get(AppGlobals.serverGroupKey);
                                    if (list != null && list.size() > 0) {
                                        Random rand = new Random();
                                        int randNm = rand.nextInt(list.size());
                                        if (randNm >= list.size()) {
                                            randNm = 0;
                                        }
                                        coudStr = list.get(randNm);
                                        AppGlobals.cloudServer = coudStr;
                                        Logger2.log("coudStr: " + coudStr);
                                    }
                                }
                            }
                            String msg = jsonObject.optString("Message");
                            Logger2.log("msg: " + msg);
                            // With a message the dialog is the only feedback and onResume is not
                            // re-run; with an empty message a failure toast is shown and onResume
                            // runs.
                            if (!TextUtils.isEmpty(msg)) {
                                try {
                                    String confirm = getString(R.string.confirm);
                                    new AlertDialog.Builder(
                                            getActivity()
                                            ).setTitle(getString(R.string.warning)).setMessage(msg)
                                            .setPositiveButton(
                                                    confirm,
                                                    new DismissPopupClickListener(this)).create().show();
                                } catch (Exception exc) {
                                }
                            } else {
                                if (status != 0 && status != 220001 && status != 220009) {
                                    String informetion = getResources().getString(R.string.registeFail);
                                    toast.setText(informetion);
                                    toast.show();
                                }
                                onResume();
                            }
                            // Only status 0 posts message 0; the other two success codes store the
                            // key but post nothing here.
                            if (!TextUtils.isEmpty(AppGlobals.serverGroupKey) && status == 0) {
                                handler.sendMessageDelayed(handler.obtainMessage(0), 500L);
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        }
        // Advert
        adManager.onPacket(response);

        // Only the first trade item is read, and the marker is the value passed as the second
        // argument of sendRequestWithMode, which tells the handlers below apart.
        TradePacket3[] reItems = response.getTradeItems();
        if (reItems != null) {
            TradePacket3 item = reItems[0];
            // 验证登录结果
            if (response.getMarker() == 1) {
                // Reply to the 16000 verification request; its field 1016 becomes part of the
                // stored session, and then the account query follows under marker 10002.
                TradeResponse query_verification_info = TradeResponse.parse(item.getData());
                if (!query_verification_info.isSuccess()) {
                    Toast.makeText(getActivity(), query_verification_info.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                TradeResponse login = new TradeResponse(null).put("21010", "")
                        .put("1205", "13").put("1207", "").put("1203", AccountDb.credentials[0])
                        .put("1005", "")
                        .put("1016", query_verification_info.getString(0, "1016"))
                        .put("1030", AppGlobals.serverAddress);
                TradeRequest.setSession(login);
                TradeRequest.loggedIn = true;
                TradeResponse query_account = TradeRequest.createRequest("16150")
                        .put("3627", "4");
                TradePacket3[] reItems2 = new TradePacket3[]{new TradePacket3(query_account
                        .toBytes())};
                Request2 r2 = new Request2(reItems2, 21000, getWindowCode());
                sendRequestWithMode(r2, 10002, true);
                TradeRequest.accountRequested = true;
            }
            // 登录请求
            if (response.getMarker() == 0) {
                // The local sessionKey holds the reply's key and shadows the field; the key sent
                // in sendTradeLogin is read through this.sessionKey below.
                TradePacket p_0 = new TradePacket(reItems[0].getData());
                boolean success = p_0.readBoolean();
                byte[] verificationCode = p_0.readBytes(16);
                byte[] sessionKey = p_0.readBytes(16);
                int getTimeSeed = p_0.readInt();
                if (success) {
                    byte[] userPwd = AccountDb.credentials[1].getBytes();
                    // Hash input is verification code || password bytes || sent session key, e.g.
                    // 16 + 6 + the key's length bytes for a six-character password.
                    byte[] out = new byte[verificationCode.length + userPwd.length + this.sessionKey.length];
                    System.arraycopy(verificationCode, 0, out, 0, verificationCode.length);
                    System.arraycopy(userPwd, 0, out, verificationCode.length, userPwd.length);
                    System.arraycopy(this.sessionKey, 0, out, verificationCode.length + userPwd.length, this.sessionKey.length);
                    byte[] md5 = CryptoUtil.digest(out);
                    // 登陆请求失败
                    if (!TradePacket3.equalsBytes(verificationCode, CipherHelper.decrypt(sessionKey, md5))) {
                        AccountDb.credentials = null; // 清除失败登录密码
                        this.verifyTradeAccount();
                        return;
                    }
                    // From here the hash and time seed are the session key used by later trade
                    // packets, which is why verification is sent only after this call.
                    TradePacket3.setSessionKey(md5, getTimeSeed);

                    AccountDb.verifyFlag = "0";
                    TradeResponse verify_login = new TradeResponse("16000").put(
                            "1204", "").put("3627", "4").put("1205", "1").put("1203", "gw")
                            .put("1005", "1")
                            .put("1007", "")
                            .put("1016", AppGlobals.token)
                            .put("1030", AppGlobals.serverAddress)
                            .put("1329", AccountDb.verifyFlag)
                            .put("1330", "1").put("1021", "");
                    TradePacket3[] reItems1 = new TradePacket3[]{new TradePacket3(verify_login
                            .toBytes())};
                    Request2 r1 = new Request2(reItems1, 21000, getWindowCode());
                    // Unlike the other trade requests, this one passes false as the third
                    // argument; its reply arrives under marker 1.
                    sendRequestWithMode(r1, 1, false);
                } else {// 登陆请求失败
                    Toast toast = Toast.makeText(getActivity(), "\u3000\u3000验证失败。", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    AccountDb.credentials = null; // 清除失败登录密码
                    verifyTradeAccount();
                }
            }
            // 获取验证码
            if (response.getMarker() == 1000) {
                TradeResponse query_verification_info = TradeResponse.parse(item.getData());
                if (query_verification_info.isSuccess()) {
                    // The stored credentials become {field 2002, decoded field 2007, fixed label}:
                    // slot 0 is the account, slot 1 the password and slot 2 the label written
                    // first in the login packet.
                    this.secretKey = query_verification_info.getString("2002");// 密匙
                    tradeToken = query_verification_info.getString("2007");// 验证码
                    tradeToken = xorDecodeHex(tradeToken.trim());
                    AccountDb db = new AccountDb(getActivity());
                    AccountDb.credentials = new String[]{secretKey, tradeToken, "云操盘"};
                    db.save(44);
                    db.close();
                    // Credentials are saved before logging in, so a later resume skips the 13064
                    // request.
                    sendTradeLogin();
                } else {
                    TradeRequest.setSession((TradeResponse) null);
                    Toast.makeText(getActivity(), query_verification_info.getErrorMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            if (response.getMarker() == 10000) { // Secondary account
                TradeResponse login = TradeResponse.parse(item.getData());
                if (!login.isSuccess()) {
                    Toast.makeText(getActivity(), login.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    AppGlobals.secondaryAccount = login;
                    AppGlobals.secondaryAccountIndex = 0;
                    // After the account from the 10000 reply is stored, function 16016 is queried,
                    // and its reply is handled under marker 10001.
                    TradeResponse login_real = TradeRequest.createRequest("16016")
                            .put("3627", "4");
                    TradePacket3[] reItems0 = new TradePacket3[]{new TradePacket3(login_real
                            .toBytes())};
                    Request2 r0 = new Request2(reItems0, 21000, getWindowCode());
                    sendRequestWithMode(r0, 10001, true);
                }
            }
            if (response.getMarker() == 10001) { // Primary account
                TradeResponse login = TradeResponse.parse(item.getData());
                if (!login.isSuccess()) {
                    Toast.makeText(getActivity(), login.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    AppGlobals.primaryAccount = login;
                    AppGlobals.primaryAccountIndex = 0;
                    // Asks for funds again now that the account has changed, and redraws the
                    // position list.
                    requestAccountInfo();
                    listAdapter.notifyDataSetChanged();
                }
            }
            if (response.getMarker() == 10002) { // Current account
                TradeResponse login = TradeResponse.parse(item.getData());
                if (!login.isSuccess()) {
                    Toast.makeText(getActivity(), login.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Its rows are the positions used by onItemClick and requestSpotList, so the
                    // list is redrawn and funds are requested.
                    AppGlobals.currentAccount = login;
                    requestAccountInfo();
                    listAdapter.notifyDataSetChanged();
                }
            }
            if (response.getMarker() == 10004) { // 资金查询
                TradeResponse zc = TradeResponse.parse(item.getData());
                if (!zc.isSuccess()) {
                    Toast.makeText(getActivity(), zc.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // The same first item is parsed again; only function 16002 or 16003 replies
                    // update the views.
                    reItems = response.getTradeItems();
                    if (reItems != null) {
                        TradeResponse r4 = TradeResponse.parse(reItems[0].getData());
                        String type = r4.getFunctionId();
                        if (type.equals("16002") || type.equals("16003")) {
                            if (r4.isSuccess()) {
                                // Account ID
                                accountText.setText("账号： " + AppGlobals.token);
                                String dataMap;
                                dataMap = r4.getString(0, "1132");//可用资金
                                if (!TextUtils.isEmpty(dataMap)) {
                                    // Float parsing then int truncation, so "12345.67" becomes
                                    // 12345.
                                    availableFund = (int) Float.parseFloat(dataMap);

                                }

                                // Total assets are field 1236 plus the available fund; both are
                                // truncated to whole units first.
                                totalAssets = (int) Float.parseFloat(r4.getString(0, "1236"));
                                totalAssets = totalAssets + availableFund;
                                // Asset
                                marketValue = (int) Float.parseFloat(r4.getString(0, "1078"));

                                handler.sendMessage(handler.obtainMessage(1001));
                                if (totalAssets != 0) {
                                    // Share not held in market value, capped at 100: total 10000
                                    // and market value 2500 give (7500 * 100) / 10000 = 75.
                                    int temp = (totalAssets-marketValue) * 100/totalAssets;
                                    if (temp > 100) {
                                        temp = 100;
                                    }
                                    progressBar.setProgress(temp);
                                }

                                // Re-requests quotes so the list follows the positions as they are
                                // now.
                                requestSpotList();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 请求现货列表
     */
    private void requestSpotList() {
        String code[];
        int posCount = 0;
        if (AppGlobals.currentAccount != null) {
            posCount = AppGlobals.currentAccount.getRowCount();
        }
        // With no positions, the three default spot codes are requested; otherwise one code per
        // position row, built as field 1003 + field 3017.
        if (posCount == 0) {
            code = spotCodes;
        } else {
            code = new String[posCount];
            for (int i = 0; i < posCount; i++) {
                code[i] = AppGlobals.currentAccount.getString(i, "1003")
                        + AppGlobals.currentAccount.getString(i, "3017");
            }
        }
        RequestFrame[] firstRequest = new RequestFrame[]{new RequestFrame(2955)};
        // The frame carries two shorts (107 and 0) and then the code array; the 2955 branch of
        // onPacket reads the matching reply.
        firstRequest[0].writeShort(107);
        firstRequest[0].writeShort(0);
        firstRequest[0].writeStringArray(code);
        Request2 spotRequest = new Request2(firstRequest, windowsManager.getScreenId());
        sendRequest(spotRequest);
        // The request is both sent now and queued, and it is kept in request.
        queueRequest(spotRequest);
        request = spotRequest;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removes the ticker and cloud messages so none fires while the zone is hidden.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    @Override
    public final View makeView() {
        TextView tv;
        tv = (TextView) LayoutInflater.from(windowsManager)
                .inflate(R.layout.marquee_cloud, null);
        tv.setText("欢迎使用大智慧专业版");
        return tv;
    }

    @Override
    public final void onValueChanged(int index) {
        // Only index 1 does anything: it switches the host activity to fragment 1. Other indexes
        // are ignored.
        switch (index) {
            case 1:
                ((CloudTradeActivity) getActivity()).showFragment(1);
                break;
            default:
                break;
        }
    }

    /**
     * Radix 0 means plain decimal; any parse failure prints the trace and returns 0, so a bad pair
     * such as "zz" yields 0.
     */
    private static long parseLongRadix(String s, int radix) {
        long r = 0;
        try {
            if (radix == 0) {
                r = Long.parseLong(s);
            } else {
                r = Long.parseLong(s, radix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Reads the hex two characters at a time, XORs each byte with the decimal digit at the same
     * position of the repeated secretKey, and joins the results as decimal text. For example, hex
     * "0A1F" with key "35" gives 3^10 = 9 and 5^31 = 26, which is "926".
     */
    private String xorDecodeHex(String hex) {

        String result = "";
        try {
            String[] token2 = new String[hex.length() / 2];
            // An odd-length input makes the last substring throw before any XOR runs, so the
            // method then returns an empty string.
            for (int i = 0; i < hex.length(); i += 2) {
                long code = parseLongRadix(
                        hex.substring(i, i + 2), 16);
                token2[i / 2] = code + "";
            }

            String secretKey = this.secretKey;
            // The key is repeated until it has at least one character per byte, then cut to
            // exactly that length.
            while (secretKey.length() < token2.length) {
                secretKey += this.secretKey;
            }
            secretKey = secretKey.substring(0, token2.length);
            for (int i = 0; i < token2.length; i++) {
                // Key characters are parsed one at a time in decimal, so a non-digit key character
                // counts as 0.
                long code = parseLongRadix(secretKey.substring(i, i + 1), 0)
                        ^ parseLongRadix(token2[i], 0);
                result += code;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void requestCloudRegister() { // 注册云账号
        new RequestFrame((byte) 0);
        // Outer frame 2972 carries a byte and then the serialized inner frame 145, which holds the
        // JSON; the reply is read in onPacket's 2972 branch, which checks for command 145.
        RequestFrame dozen = new RequestFrame(2972);
        dozen.writeByte(2);

        RequestFrame authentication = new RequestFrame(145);
        String json = "";
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("UserName", "" + AppGlobals.token);
            jsonObject.put("ActivityId", "1");
            jsonObject.put("ActivitySource", "5");
            jsonObject.put("CloudType", "7");
            jsonObject.put("ReasonID", "203");
            jsonObject.put("DeviceId", "" + AppGlobals.lastResponse);
            jsonObject.put("Mobile", "" + AppGlobals.userName);
            // If any put fails, json stays empty and an empty string is sent.
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        authentication.writeString(json);
        RequestPacket requestPacket = new RequestPacket(authentication);
        dozen.writeBytes(requestPacket.getData());
        Request2 requst = new Request2(dozen, 500);

        // Only queued here, not sent immediately like the spot request.
        queueRequest(requst);
    }

}
