package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.net.NetworkManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.CipherHelper;
import com.android.dazhihui.trade.protocol.CryptoUtil;
import com.android.dazhihui.trade.protocol.TradeManager;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.TextUtils2;
import com.android.dazhihui.view.BondScreen;
import com.android.dazhihui.view.FundListScreen;
import com.android.dazhihui.view.FutruesScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.WorldMarketScreen;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TaskBar;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class TradeLoginCenter extends WindowsManager
{

    Spinner securitiesSpinner = null;
    EditText accountEntry = null;
    EditText auxiliaryEntry = null;
    Spinner accountSpinner = null;
    EditText passwordEntry = null;
    TextView tipView = null;
    Spinner verifyTypeSpinner = null;
    EditText verifyCodeEntry = null;
    private Button loginButton = null;
    private Button loginContact = null;
    public static String loginAccount = null;
    public static String loginPassword = null;
    public static int loginOption = -1;
    // Field tables per function code: display names and field ids
    public static String fieldNames11133[] = null;
    public static String fieldIds11133[] = null;
    public static String fieldNames11105[] = null;
    public static String fieldIds11105[] = null;
    public static String fieldNames11147[] = null;
    public static String fieldIds11147[] = null;
    public static String fieldNames11135[] = null;
    public static String fieldIds11135[] = null;
    public static String fieldNames11141[] = null;
    public static String fieldIds11141[] = null;
    public static String fieldNames11143[] = null;
    public static String fieldIds11143[] = null;
    public static String fieldNames11149[] = null;
    public static String fieldIds11149[] = null;
    public static String fieldNames11151[] = null;
    public static String fieldIds11151[] = null;
    public static String fieldNames11125[] = null;
    public static String fieldIds11125[] = null;
    public static String fieldNames11927[] = null;
    public static String fieldIds11927[] = null;
    public static String fieldNames11917[] = null;
    public static String fieldIds11917[] = null;
    public static String fieldNames11909[] = null;
    public static String fieldIds11909[] = null;
    public static String fieldNames11913[] = null;
    public static String fieldIds11913[] = null;
    public static String fieldNames11907[] = null;
    public static String fieldIds11907[] = null;
    public static String fieldNames11137[] = null;
    public static String fieldIds11137[] = null;
    public static String fieldNames11165[] = null;
    public static String fieldIds11165[] = null;
    public static String fieldNames12075[] = null;
    public static String fieldIds12075[] = null;
    ScrollView scrollView;
    private int accountTypeIndex;
    private AccountDb dataHelper;
    String accountTypeCode;
    String customAccount;
    String customerCode;
    private Button submitButton;
    int spinnerIndex;
    private String accountTypes[][] = {
        {
            "0", "\u8D44\u91D1\u5E10\u6237"
        }, {
            "1", "\u5BA2\u6237\u53F7"
        }, {
            "3", "\u4E0A\u6D77A\u80A1"
        }, {
            "5", "\u4E0A\u6D77B\u80A1"
        }, {
            "2", "\u6DF1\u5733A\u80A1"
        }, {
            "4", "\u6DF1\u5733B\u80A1"
        }, {
            "9", "A\u80A1\u7279\u522B\u8F6C\u8BA9"
        }, {
            "10", "B\u80A1\u7279\u522B\u8F6C\u8BA9"
        }
    };
    private boolean pendingAccountQuery;
    private boolean pendingAccountRegister;
    private boolean pendingFieldConfig;
    String verifyTypeNames[];
    String verifyTypeCodes[];
    String brokerVerifyTypes[][] = {
        {
            "Broker Alpha", "\u6821\u9A8C\u67DC\u53F0\u901A\u8BAF\u5BC6\u7801", "1"
        }, {
            "Broker Alpha", "\u4E0D\u9A8C\u8BC1", "n"
        }, {
            "Broker Beta", "\u672C\u5730\u9A8C\u8BC1", "b"
        }, {
            "Broker Beta", "\u52A8\u6001\u53E3\u4EE4", "2"
        }, {
            "Broker Gamma", "\u8BA4\u8BC1\u53E3\u4EE4", "0"
        }, {
            "Broker Gamma", "\u52A8\u6001\u53E3\u4EE4", "5"
        }, {
            "Broker Delta", "\u65E0\u53E3\u4EE4", "n"
        }, {
            "Broker Delta", "\u901A\u8BAF\u5BC6\u7801", "0"
        }, {
            "Broker Delta", "\u52A8\u6001\u53E3\u4EE4", "5"
        }
    };
    private boolean timeoutPending;
    boolean brokerChanged;
    private MenuIconAdapter menuAdapter;
    private boolean awaitingLogin;
    private static WindowsManager lastScreen = null;
    private String brokerId;
    private String brokerKey;
    private String verifyTypeTable[][];
    private byte clientRandom[];
    private TaskBar taskBar;
    private BottomButton bottomButton;
    private CustomTitle customTitle;

    public TradeLoginCenter()
    {
        accountTypeCode = null;
        customAccount = null;
        pendingAccountQuery = false;
        pendingAccountRegister = false;
        pendingFieldConfig = false;
        verifyTypeNames = null;
        verifyTypeCodes = null;
        timeoutPending = false;
        brokerChanged = false;
        menuAdapter = null;
        awaitingLogin = false;
        brokerId = "";
        brokerKey = "";
    }

    private void saveSelectedAccount()
    {
        AccountDb tradedatahelper = new AccountDb(this);
        tradedatahelper.close();
        AccountDb.currentBroker = securitiesSpinner.getSelectedItem().toString();
        tradedatahelper.save(34);
        tradedatahelper.close();
        for (int i = 0; i < AccountDb.accountRecords.length; i++)
        {
            String s = securitiesSpinner.getSelectedItem().toString();
            if (!accountSpinner.getSelectedItem().toString().equals(AccountDb.accountRecords[i][2]) || !s.equals(AccountDb.accountRecords[i][0]))
            {
                continue;
            }
            String s1 = AccountDb.accountRecords[i][0];
            String s2 = AccountDb.accountRecords[i][2];
            AccountDb tradedatahelper1 = new AccountDb(this);
            tradedatahelper1.close();
            // Move the selected account to the front, keep the others in order
            String as1[][] = new String[AccountDb.accountRecords.length][3];
            for (int j = 0; j < as1.length; j++)
            {
                if (s1.equals(AccountDb.accountRecords[j][0]) && s2.equals(AccountDb.accountRecords[j][2]))
                {
                    as1[0] = AccountDb.accountRecords[j];
                }
            }

            int k = 1;
            for (int l = 0; l < as1.length; l++)
            {
                if (!s1.equals(AccountDb.accountRecords[l][0]) || !s2.equals(AccountDb.accountRecords[l][2]))
                {
                    as1[k] = AccountDb.accountRecords[l];
                    k++;
                }
            }

            AccountDb.accountRecords = as1;
            tradedatahelper1.save(39);
            tradedatahelper1.close();
            break;
        }

    }

    private static boolean hasBroker(String s)
    {
        boolean flag = false;
        for (int i = 0; i < AccountDb.accountRecords.length; i++)
        {
            if (AccountDb.accountRecords[i][0].equals(s))
            {
                flag = true;
                break;
            }
        }

        return flag;
    }

    private static int boundedCount(int count, int limit)
    {
        return Math.max(0, Math.min(count, limit));
    }

    @Override
    public final void initViews()
    {
        dataHelper = new AccountDb(this);
        dataHelper.close();
        screenId = 30021;
        getIntent().getExtras();
        setContentView(0x7f030032);
        customTitle = (CustomTitle)findViewById(0x7f0c00a3);
        customTitle.setTitle("\u59D4\u6258\u767B\u5F55");
        taskBar = (TaskBar)findViewById(0x7f0c013a);
        taskBar.setMode(14);
        taskBar.setSelectedIndex(5);
        bottomButton = (BottomButton)findViewById(0x7f0c00d0);
        ((RelativeLayout)findViewById(0x7f0c013c)).addView((RelativeLayout)inflateLayout(0x7f030001));
        scrollView = (ScrollView)findViewById(0x7f0c013b);
        setFatherLayout(findViewById(0x7f0c0139));
        menuAdapter = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
        securitiesSpinner = (Spinner)findViewById(0x7f0c001b);
        accountEntry = (EditText)findViewById(0x7f0c001d);
        auxiliaryEntry = (EditText)findViewById(0x7f0c001f);
        accountSpinner = (Spinner)findViewById(0x7f0c0021);
        passwordEntry = (EditText)findViewById(0x7f0c0023);
        loginButton = (Button)findViewById(0x7f0c0016);
        loginContact = (Button)findViewById(0x7f0c0018);
        verifyTypeSpinner = (Spinner)findViewById(0x7f0c0027);
        verifyCodeEntry = (EditText)findViewById(0x7f0c002b);
        tipView = (TextView)findViewById(0x7f0c002c);
        if (!"".equals(AccountDb.currentBroker) && AccountDb.accountRecords != null && AccountDb.accountRecords.length != 0)
        {
            try
            {
                if (hasBroker(AccountDb.currentBroker))
                {
                    ArrayList arraylist = new ArrayList();
                    for (int i = 0; i < AccountDb.brokerNames.length; i++)
                    {
                        if (!AccountDb.brokerNames[i].equals(AccountDb.currentBroker) && hasBroker(AccountDb.brokerNames[i]))
                        {
                            arraylist.add(AccountDb.brokerNames[i]);
                        }
                    }

                    String as1[] = new String[arraylist.size() + 1];
                    as1[0] = AccountDb.currentBroker;
                    for (int j = 0; j < arraylist.size(); j++)
                    {
                        as1[j + 1] = arraylist.get(j).toString();
                    }

                    ArrayAdapter arrayadapter = new ArrayAdapter(this, 0x1090008, as1);
                    arrayadapter.setDropDownViewResource(0x1090009);
                    securitiesSpinner.setAdapter(arrayadapter);
                    int k = 0;
                    for (int l = 0; l < AccountDb.accountRecords.length; l++)
                    {
                        if (AccountDb.currentBroker.equals(AccountDb.accountRecords[l][0]))
                        {
                            k++;
                        }
                    }

                    String as2[] = new String[k];
                    as2[0] = AccountDb.accountRecords[0][2];
                    if (k > 1)
                    {
                        int i1 = 1;
                        for (int j1 = 1; j1 < AccountDb.accountRecords.length; j1++)
                        {
                            if (AccountDb.currentBroker.equals(AccountDb.accountRecords[j1][0]))
                            {
                                as2[i1] = AccountDb.accountRecords[j1][2];
                                i1++;
                            }
                        }

                    }
                    accountEntry.setText(AccountDb.accountRecords[0][1]);
                    ArrayAdapter arrayadapter1 = new ArrayAdapter(this, 0x1090008, as2);
                    arrayadapter1.setDropDownViewResource(0x1090009);
                    accountSpinner.setAdapter(arrayadapter1);
                    for (int k1 = 0; k1 < AccountDb.brokerInfo.length; k1++)
                    {
                        if (AccountDb.brokerInfo[k1][2].equals(AccountDb.currentBroker))
                        {
                            AppGlobals.brokerIndex = k1;
                        }
                    }

                } else
                {
                    ArrayList arraylist1 = new ArrayList();
                    for (int l1 = 0; l1 < AccountDb.brokerNames.length; l1++)
                    {
                        if (!AccountDb.brokerNames[l1].equals(AccountDb.currentBroker) && hasBroker(AccountDb.brokerNames[l1]))
                        {
                            arraylist1.add(AccountDb.brokerNames[l1]);
                        }
                    }

                    String as3[] = new String[arraylist1.size()];
                    for (int i2 = 0; i2 < arraylist1.size(); i2++)
                    {
                        as3[i2] = arraylist1.get(i2).toString();
                    }

                    ArrayAdapter arrayadapter2 = new ArrayAdapter(this, 0x1090008, as3);
                    arrayadapter2.setDropDownViewResource(0x1090009);
                    securitiesSpinner.setAdapter(arrayadapter2);
                    int j2 = 0;
                    for (int k2 = 0; k2 < AccountDb.accountRecords.length; k2++)
                    {
                        if (as3[0].equals(AccountDb.accountRecords[k2][0]))
                        {
                            j2++;
                        }
                    }

                    String as4[] = new String[j2];
                    as4[0] = AccountDb.accountRecords[0][2];
                    if (j2 > 1)
                    {
                        int l2 = 0;
                        for (int i3 = 0; i3 < AccountDb.accountRecords.length; i3++)
                        {
                            if (as3[0].equals(AccountDb.accountRecords[i3][0]))
                            {
                                as4[l2] = AccountDb.accountRecords[i3][2];
                                l2++;
                            }
                        }

                    }
                    accountEntry.setText(AccountDb.accountRecords[0][1]);
                    ArrayAdapter arrayadapter3 = new ArrayAdapter(this, 0x1090008, as4);
                    arrayadapter3.setDropDownViewResource(0x1090009);
                    accountSpinner.setAdapter(arrayadapter3);
                    for (int j3 = 0; j3 < AccountDb.brokerInfo.length; j3++)
                    {
                        if (AccountDb.brokerInfo[j3][2].equals(as3[0]))
                        {
                            AppGlobals.brokerIndex = j3;
                        }
                    }

                }
            }
            catch (Exception exception)
            {
                showToast(4);
            }
        }
        accountSpinner.setOnItemSelectedListener(new TradeLoginCenterAccountListener(this));
        securitiesSpinner.setOnItemSelectedListener(new TradeLoginCenterUpdateListener(this));
        loginButton.setOnClickListener(new TradeLoginCenterRemoveListener(this));
        loginContact.setOnClickListener(new TradeLoginCenterOutsideListener(this));
        submitButton = (Button)findViewById(0x7f0c002d);
        submitButton.setFocusable(true);
        submitButton.setOnClickListener(new TradeLoginCenterSubmitListener(this));
        if (securitiesSpinner.getSelectedItemPosition() == -1)
        {
            securitiesSpinner.setEnabled(false);
            accountSpinner.setEnabled(false);
            accountEntry.setEnabled(false);
            auxiliaryEntry.setEnabled(false);
            passwordEntry.setEnabled(false);
            verifyTypeSpinner.setEnabled(false);
            verifyCodeEntry.setEnabled(false);
            submitButton.setEnabled(false);
        }
    }

    @Override
    public final void onTimer()
    {
        if (brokerChanged)
        {
            int i = 0;
            int j;
            for (j = 0; j < AccountDb.accountRecords.length; j++)
            {
                if (securitiesSpinner.getSelectedItem().toString().equals(AccountDb.accountRecords[j][0]))
                {
                    i++;
                }
            }

            String as1[] = new String[i];
            j = 0;
            for (int k = 0; k < AccountDb.accountRecords.length; k++)
            {
                if (securitiesSpinner.getSelectedItem().toString().equals(AccountDb.accountRecords[k][0]))
                {
                    as1[j] = AccountDb.accountRecords[k][2];
                    j++;
                }
            }

            accountEntry.setText(AccountDb.accountRecords[0][1]);
            ArrayAdapter arrayadapter = new ArrayAdapter(this, 0x1090008, as1);
            arrayadapter.setDropDownViewResource(0x1090009);
            accountSpinner.setAdapter(arrayadapter);
            for (int l = 0; l < AccountDb.brokerInfo.length; l++)
            {
                if (AccountDb.brokerInfo[l][2].equals(securitiesSpinner.getSelectedItem().toString()))
                {
                    AppGlobals.brokerIndex = l;
                    break;
                }
            }

            boolean flag1;
            if ("1".equals(AccountDb.brokerOptions[AppGlobals.brokerIndex][4]))
            {
                LinearLayout linearlayout = (LinearLayout)findViewById(0x7f0c0025);
                LinearLayout linearlayout1 = (LinearLayout)findViewById(0x7f0c0029);
                View view = findViewById(0x7f0c0024);
                View view1 = findViewById(0x7f0c0028);
                linearlayout.setVisibility(8);
                linearlayout1.setVisibility(8);
                view.setVisibility(8);
                view1.setVisibility(8);
                flag1 = true;
            } else
            {
                LinearLayout linearlayout2 = (LinearLayout)findViewById(0x7f0c0025);
                LinearLayout linearlayout3 = (LinearLayout)findViewById(0x7f0c0029);
                View view2 = findViewById(0x7f0c0024);
                View view3 = findViewById(0x7f0c0028);
                linearlayout2.setVisibility(0);
                linearlayout3.setVisibility(0);
                view2.setVisibility(0);
                view3.setVisibility(0);
                flag1 = false;
            }
            securitiesSpinner.getSelectedItem().toString();
            if (!flag1)
            {
                int i1 = AppGlobals.brokerIndex;
                if (i1 >= 0)
                {
                    verifyTypeTable = TradeRequest.getVerifyTypes(i1);
                    int j1 = verifyTypeTable.length;
                    verifyTypeNames = new String[j1];
                    verifyTypeCodes = new String[j1];
                    int k1 = 0;
                    while (k1 < j1) 
                    {
                        verifyTypeNames[k1] = verifyTypeTable[k1][0];
                        verifyTypeCodes[k1] = verifyTypeTable[k1][1];
                        k1++;
                    }
                }
            } else
            {
                verifyTypeNames = new String[0];
                verifyTypeCodes = new String[0];
            }
            ArrayAdapter arrayadapter2 = new ArrayAdapter(this, 0x1090008, verifyTypeNames);
            arrayadapter2.setDropDownViewResource(0x1090009);
            verifyTypeSpinner.setAdapter(arrayadapter2);
            verifyTypeSpinner.setOnItemSelectedListener(new TradeLoginCenterCodeListener(this));
            tipView.setOnClickListener(new TradeLoginCenterRefreshListener(this));
            brokerChanged = false;
        }
        if (timeoutPending)
        {
            showToast(1);
            timeoutPending = false;
        }
        if (pendingAccountQuery)
        {
            TradeResponse traderesponse = TradeRequest.createRequest("11154").put("1206", "0").put("1277", "40");
            TradePacket3 atradepacket3[] = new TradePacket3[1];
            atradepacket3[0] = new TradePacket3(traderesponse.toBytes());
            Request2 request2 = new Request2(atradepacket3, 21000, screenId);
            sendRequestWithId(request2, 1);
            pendingAccountQuery = false;
        }
        if (pendingAccountRegister)
        {
            accountSpinner.getSelectedItem().toString();
            TradeResponse traderesponse1 = (new TradeResponse("13006")).put("2002", AccountDb.brokerInfo[AppGlobals.brokerIndex][0]).put("2007", AccountDb.brokerInfo[AppGlobals.brokerIndex][1]).put("1021", accountTypes[accountTypeIndex][0]).put("1016", customAccount != null ? customAccount : loginAccount).put("1019", customAccount != null ? customAccount : loginAccount).put("1005", customerCode);
            TradePacket3 atradepacket3_1[] = new TradePacket3[1];
            atradepacket3_1[0] = new TradePacket3(traderesponse1.toBytes());
            Request2 request2_1 = new Request2(atradepacket3_1, 21000, screenId);
            sendRequestWithId(request2_1, 2);
            pendingAccountRegister = false;
        }
        if (pendingFieldConfig)
        {
            fieldNames11133 = null;
            fieldIds11133 = null;
            fieldNames11105 = null;
            fieldIds11105 = null;
            fieldNames11147 = null;
            fieldIds11147 = null;
            fieldNames11135 = null;
            fieldIds11135 = null;
            fieldNames11141 = null;
            fieldIds11141 = null;
            fieldNames11143 = null;
            fieldIds11143 = null;
            fieldNames11149 = null;
            fieldIds11149 = null;
            fieldNames11151 = null;
            fieldIds11151 = null;
            fieldNames11165 = null;
            fieldIds11165 = null;
            fieldNames11125 = null;
            fieldIds11125 = null;
            fieldNames11927 = null;
            fieldIds11927 = null;
            fieldNames11917 = null;
            fieldIds11917 = null;
            fieldNames11909 = null;
            fieldIds11909 = null;
            fieldNames11913 = null;
            fieldIds11913 = null;
            fieldNames11907 = null;
            fieldIds11907 = null;
            fieldNames11137 = null;
            fieldIds11137 = null;
            fieldNames12075 = null;
            fieldIds12075 = null;
            TradeResponse traderesponse2 = TradeRequest.createRequest("12064").put("1325", "17,11105,11133,11135,11141,11143,11137,11147,11151,11125,11149,11917,11909,11913,11907,11165,11927,12075");
            TradePacket3 atradepacket3_2[] = new TradePacket3[1];
            atradepacket3_2[0] = new TradePacket3(traderesponse2.toBytes());
            Request2 request2_2 = new Request2(atradepacket3_2, 21000, screenId);
            sendRequestWithId(request2_2, 3);
            pendingFieldConfig = false;
        }
    }

    @Override
    public final void releaseResources()
    {
    }

    public final void connectTradeServer()
    {
        brokerId = AccountDb.brokerInfo[AppGlobals.brokerIndex][0];
        brokerKey = AccountDb.brokerInfo[AppGlobals.brokerIndex][1];
        if (AccountDb.brokerServers != null)
        {
            String s = AccountDb.brokerServers[AppGlobals.brokerIndex][0];
            ScreenMonitor.getInstance().getCache();
            NetworkManager.setServerAddress(s);
            String s1 = AppGlobals.tradeServerAddress;
        } else
        {
            showToast(3);
        }
        TradeRequest.reset();
        clientRandom = TradePacket3.createRandom();
        TradePacket tradepacket = new TradePacket();
        tradepacket.writeBytes(TradePacket3.stringToBytes(TextUtils2.extractParenthesized(TradeRequest.getClientInfo())));
        tradepacket.writeInt(0);
        tradepacket.writeBytes(TradePacket3.stringToBytes(brokerId));
        tradepacket.writeBytes(clientRandom);
        int i = TradePacket3.nextSeed();
        int j = 0x7f7f7f7f;
        try
        {
            // Replace zero bytes of the seed with 1
            byte abyte0[] = {
                (byte)(i & 0xff), (byte)((i & 0xff00) >> 8), (byte)((i & 0xff0000) >> 16), (byte)((i & 0xff000000) >> 24)
            };
            for (int l = 0; l < abyte0.length; l++)
            {
                if (abyte0[l] == 0)
                {
                    abyte0[l] = 1;
                }
            }

            j = abyte0[0] & 0xff | (abyte0[1] << 8) & 0xff00 | (abyte0[2] << 16) & 0xff0000 | (abyte0[3] << 24) & 0xff000000;
        }
        catch (Exception exception)
        {
        }
        tradepacket.writeInt(j);
        TradePacket3 atradepacket3[] = new TradePacket3[1];
        atradepacket3[0] = new TradePacket3(13, tradepacket.toBytes());
        Request2 request2 = new Request2(atradepacket3, 20000, 3034);
        sendRequestWithId(request2, 6);
        awaitingLogin = true;
    }

    @Override
    public final void buildMenu(Menu menu)
    {
    }

    @Override
    public final void handleException(Exception exception)
    {
        if (awaitingLogin)
        {
            timeoutPending = true;
            awaitingLogin = false;
        }
    }

    public final String showProgress(String s)
    {
        String s1 = "\u65E0";
        for (int i = 0; i < accountTypes.length; i++)
        {
            if (!accountTypes[i][0].equals(s) && !accountTypes[i][1].equals(s))
            {
                continue;
            }
            s1 = accountTypes[i][0];
            break;
        }

        return s1;
    }

    @Override
    public final void handleData(Response response)
    {
        TradePacket3 atradepacket3[] = response.getTradeItems();
        if (response.getMarker() == -1369)
        {
            return;
        }
        if (atradepacket3 == null)
        {
            if (response.getMarker() == 0)
            {
                TradeResponse traderesponse5 = null;
                Toast toast = Toast.makeText(this, "\u3000\u3000\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5!", 0);
                toast.setGravity(17, 0, 0);
                toast.show();
                TradeRequest.setSession(traderesponse5);
            }
            return;
        }
        if (response.getMarker() == 6)
        {
            TradePacket tradepacket1 = new TradePacket(atradepacket3[0].getData());
            boolean flag = tradepacket1.readBoolean();
            byte abyte0[] = tradepacket1.readBytes(16);
            byte abyte1[] = tradepacket1.readBytes(16);
            int l = tradepacket1.readInt();
            if (flag)
            {
                byte abyte2[] = brokerKey.getBytes();
                byte abyte3[] = new byte[abyte0.length + abyte2.length + clientRandom.length];
                System.arraycopy(abyte0, 0, abyte3, 0, abyte0.length);
                System.arraycopy(abyte2, 0, abyte3, abyte0.length, abyte2.length);
                System.arraycopy(clientRandom, 0, abyte3, abyte0.length + abyte2.length, clientRandom.length);
                byte abyte4[] = CryptoUtil.digest(abyte3);
                byte abyte5[] = CipherHelper.decrypt(abyte1, abyte4);
                boolean flag2 = TradePacket3.equalsBytes(abyte0, abyte5);
                if (!flag2)
                {
                    (new android.app.AlertDialog.Builder(this)).setTitle("\u3000\u3000\u901A\u4FE1\u5BC6\u7801\u9519\u8BEF\u3002").setPositiveButton(0x7f090040, new TradeLoginCenterConfirmListener(this)).setOnCancelListener(new TradeLoginCenterCancelListener(this)).show();
                } else
                {
                    TradePacket3.setSessionKey(abyte4, l);
                    if ("1".equals(AccountDb.brokerOptions[AppGlobals.brokerIndex][4]))
                    {
                        String s7 = accountSpinner.getSelectedItem().toString();
                        String s8 = passwordEntry.getText().toString();
                        System.out.println((new StringBuilder("TYPES [spinnerId] [0]:")).append(accountTypes[accountTypeIndex][0]).toString());
                        String s9 = AccountDb.serverToken;
                        String s10;
                        if (AccountDb.currentBroker.equals(securitiesSpinner.getSelectedItem().toString()))
                        {
                            s10 = s9;
                        } else
                        {
                            s10 = "";
                        }
                        TradeResponse traderesponse13 = (new TradeResponse("11100")).put("1205", "13").put("1203", AccountDb.brokerInfo[AppGlobals.brokerIndex][0]).put("1016", customAccount != null ? customAccount : s7).put("1019", customAccount != null ? customAccount : s7).put("1005", customerCode != null ? customerCode : "").put("1030", s8).put("1325", "17,11105,11133,11135,11141,11143,11137,11147,11151,11125,11149,11917,11909,11913,11907,11165,11927,12075").put("1329", s10).put("1330", "1").put("1021", accountTypeCode);
                        TradePacket3 atradepacket3_3[] = new TradePacket3[1];
                        atradepacket3_3[0] = new TradePacket3(traderesponse13.toBytes());
                        Request2 request2_3 = new Request2(atradepacket3_3, 21000, 3002);
                        sendRequestWithId(request2_3, 0);
                        awaitingLogin = true;
                    } else
                    {
                        String s = accountSpinner.getSelectedItem().toString();
                        String s1 = passwordEntry.getText().toString();
                        String s2 = "";
                        String s3 = "";
                        if (!verifyTypeCodes[verifyTypeSpinner.getSelectedItemPosition()].equals("n") && !verifyTypeCodes[verifyTypeSpinner.getSelectedItemPosition()].equals("b"))
                        {
                            s3 = verifyTypeCodes[verifyTypeSpinner.getSelectedItemPosition()];
                            s2 = verifyCodeEntry.getText().toString();
                        }
                        String s4 = AccountDb.serverToken;
                        String s5;
                        if (AccountDb.currentBroker.equals(securitiesSpinner.getSelectedItem().toString()))
                        {
                            s5 = s4;
                        } else
                        {
                            s5 = "";
                        }
                        TradeResponse traderesponse12 = (new TradeResponse("11100")).put("1205", "13").put("1203", AccountDb.brokerInfo[AppGlobals.brokerIndex][0]).put("1016", customAccount != null ? customAccount : s).put("1019", customAccount != null ? customAccount : s).put("1005", customerCode != null ? customerCode : "").put("1030", s1).put("1324", s2).put("1332", s3).put("1325", "17,11105,11133,11135,11141,11143,11137,11147,11151,11125,11149,11917,11909,11913,11907,11165,11927,12075").put("1329", s5).put("1330", "1").put("1021", accountTypeCode);
                        TradePacket3 atradepacket3_4[] = new TradePacket3[1];
                        atradepacket3_4[0] = new TradePacket3(traderesponse12.toBytes());
                        Request2 request2_4 = new Request2(atradepacket3_4, 21000, 3002);
                        sendRequestWithId(request2_4, 0);
                        awaitingLogin = true;
                    }
                }
            } else
            {
                (new android.app.AlertDialog.Builder(this)).setTitle("\u9A8C\u8BC1\u5931\u8D25").setPositiveButton(0x7f090040, new TradeLoginCenterExitListener(this)).setOnCancelListener(new TradeLoginCenterDismissListener(this)).show();
            }
        } else
        {
            String s6 = TradePacket.toText(atradepacket3[0].getData());
            TradeResponse tradeResponse = TradeResponse.parse(atradepacket3[0].getData());
            if (response.getMarker() == 0)
            {
                if (!tradeResponse.isSuccess())
                {
                    Toast toast1 = Toast.makeText(this, tradeResponse.getErrorMessage(), 0);
                    toast1.setGravity(17, 0, 0);
                    toast1.show();
                    TradeResponse traderesponse10 = null;
                    TradeRequest.setSession(traderesponse10);
                    return;
                }
                AppGlobals.clockTime = System.currentTimeMillis();
                AppGlobals.lastOperationTime = System.currentTimeMillis();
                TradeRequest.setSession((new TradeResponse(null)).put("21010", tradeResponse.getString(0, "21010")).put("1205", "13").put("1207", tradeResponse.getString(0, "1207")).put("1203", AccountDb.brokerInfo[AppGlobals.brokerIndex][0]).put("1005", tradeResponse.getString(0, "1005")).put("1016", tradeResponse.getString(0, "1016")).put("1030", passwordEntry.getText().toString()));
                TradeRequest.setSessionParams(tradeResponse.getString(0, "1215"), tradeResponse.getString(0, "1216"));
                loginAccount = accountSpinner.getSelectedItem().toString();
                loginPassword = passwordEntry.getText().toString();
                customerCode = tradeResponse.getString(0, "1005");
                String s14 = tradeResponse.getString(0, "1322");
                if (s14 != null && !s14.equals(""))
                {
                    loginOption = Integer.parseInt(s14);
                }
                String s15 = tradeResponse.getString(0, "1329");
                if (s15 != null && !AccountDb.serverToken.equals(s15))
                {
                    AccountDb tradedatahelper = new AccountDb(getApplication());
                    tradedatahelper.close();
                    AccountDb.serverToken = s15;
                    tradedatahelper.save(29);
                    tradedatahelper.close();
                }
                String s16 = tradeResponse.getString(0, "1331");
                if (s16 != null && s16.length() != 0)
                {
                    if (!s16.substring(1, 2).equals("1"))
                    {
                        for (int i1 = 0; i1 < AccountDb.functionCodes.length; i1++)
                        {
                            String s17 = AccountDb.functionCodes[i1];
                            String as8[] = AccountDb.fieldNames[i1];
                            String as9[] = AccountDb.fieldIds[i1];
                            if (s17.equals("11133"))
                            {
                                fieldNames11133 = as8;
                                fieldIds11133 = as9;
                            } else
                            if (s17.equals("11105"))
                            {
                                fieldNames11105 = as8;
                                fieldIds11105 = as9;
                            } else
                            if (s17.equals("11147"))
                            {
                                fieldNames11147 = as8;
                                fieldIds11147 = as9;
                            } else
                            if (s17.equals("11135"))
                            {
                                fieldNames11135 = as8;
                                fieldIds11135 = as9;
                            } else
                            if (s17.equals("11141"))
                            {
                                fieldNames11141 = as8;
                                fieldIds11141 = as9;
                            } else
                            if (s17.equals("11143"))
                            {
                                fieldNames11143 = as8;
                                fieldIds11143 = as9;
                            } else
                            if (s17.equals("11149"))
                            {
                                fieldNames11149 = as8;
                                fieldIds11149 = as9;
                            } else
                            if (s17.equals("11151"))
                            {
                                fieldNames11151 = as8;
                                fieldIds11151 = as9;
                            } else
                            if (s17.equals("11165"))
                            {
                                fieldNames11165 = as8;
                                fieldIds11165 = as9;
                            } else
                            if (s17.equals("11125"))
                            {
                                fieldNames11125 = as8;
                                fieldIds11125 = as9;
                            } else
                            if (s17.equals("11927"))
                            {
                                fieldNames11927 = as8;
                                fieldIds11927 = as9;
                            } else
                            if (s17.equals("11917"))
                            {
                                fieldNames11917 = as8;
                                fieldIds11917 = as9;
                            } else
                            if (s17.equals("11909"))
                            {
                                fieldNames11909 = as8;
                                fieldIds11909 = as9;
                            } else
                            if (s17.equals("11913"))
                            {
                                fieldNames11913 = as8;
                                fieldIds11913 = as9;
                            } else
                            if (s17.equals("11907"))
                            {
                                fieldNames11907 = as8;
                                fieldIds11907 = as9;
                            } else
                            if (s17.equals("11137"))
                            {
                                fieldNames11137 = as8;
                                fieldIds11137 = as9;
                            } else
                            if (s17.equals("12075"))
                            {
                                fieldNames12075 = as8;
                                fieldIds12075 = as9;
                            }
                        }

                        // Row count is taken from the second "21000=" entry of the reply
                        int k2;
                        int i3 = s6.indexOf("\u000121000=");
                        if (i3 != -1)
                        {
                            i3 += 7;
                            int j4 = s6.indexOf("\u000121000=", i3) + 7;
                            int k4 = s6.indexOf("\u0001", j4);
                            if (k4 != -1 && k4 > j4)
                            {
                                k2 = BitmapLoader.parseInt(s6.substring(j4, k4).trim());
                            } else
                            {
                                k2 = 0;
                            }
                        } else
                        {
                            k2 = 0;
                        }
                        k2 = boundedCount(k2, tradeResponse.getRowCount() - 1);
                        int ai4[] = {
                            k2, 3
                        };
                        String as4[][] = (String[][])Array.newInstance(java.lang.String.class, ai4);
                        for (int l2 = 0; l2 < ai4[0]; l2++)
                        {
                            as4[l2][0] = tradeResponse.getString(l2 + 1, "1021");
                            as4[l2][1] = tradeResponse.getString(l2 + 1, "1019");
                        }

                        TradeRequest.shareholderAccounts = as4;
                        TradeRequest.loggedIn = true;
                        ScreenState.currentPage = 0;
                        openScreen(TradeMenuNew.class);
                        saveSelectedAccount();
                        finish();
                        if (lastScreen != null)
                        {
                            lastScreen.finish();
                        }
                        TradeManager.getInstance().register(this);
                    } else
                    {
                        int j2;
                        int l4 = s6.indexOf("\u000121000=");
                        if (l4 != -1)
                        {
                            l4 += 7;
                            int i5 = s6.indexOf("\u000121000=", l4) + 7;
                            int j5 = s6.indexOf("\u0001", i5);
                            if (j5 != -1 && j5 > i5)
                            {
                                j2 = BitmapLoader.parseInt(s6.substring(i5, j5).trim());
                            } else
                            {
                                j2 = 0;
                            }
                        } else
                        {
                            j2 = 0;
                        }
                        j2 = boundedCount(j2, tradeResponse.getRowCount() - 1);
                        int j3 = Math.max(0, tradeResponse.getRowCount() - j2 - 1);
                        AccountDb.functionCodes = new String[j3];
                        AccountDb.fieldNames = new String[j3][];
                        AccountDb.fieldIds = new String[j3][];
                        for (int k3 = 0; k3 < j3; k3++)
                        {
                            String s28 = tradeResponse.getString(j2 + k3 + 1, "1326");
                            int k5 = s28.indexOf(",");
                            String s29 = s28.substring(0, k5);
                            String s31 = s28.substring(k5 + 1);
                            int l5 = s31.indexOf(",");
                            int i7 = boundedCount(Integer.parseInt(s31.substring(0, l5)), s31.length() - l5);
                            String s32 = s31.substring(l5 + 1);
                            String as10[] = new String[i7];
                            String as11[] = new String[i7];
                            for (int j7 = 0; j7 < i7; j7++)
                            {
                                int k7 = s32.indexOf("=");
                                int l7 = s32.indexOf(":");
                                int i8 = s32.indexOf(",");
                                as10[j7] = "";
                                as11[j7] = "";
                                String s34 = s32.substring(0, k7);
                                String s35 = s32.substring(k7 + 1, l7);
                                as10[j7] = s35;
                                as11[j7] = s34;
                                s32 = s32.substring(i8 + 1);
                            }

                            if (s29.equals("11133"))
                            {
                                fieldNames11133 = as10;
                                fieldIds11133 = as11;
                            } else
                            if (s29.equals("11105"))
                            {
                                fieldNames11105 = as10;
                                fieldIds11105 = as11;
                            } else
                            if (s29.equals("11147"))
                            {
                                fieldNames11147 = as10;
                                fieldIds11147 = as11;
                            } else
                            if (s29.equals("11135"))
                            {
                                fieldNames11135 = as10;
                                fieldIds11135 = as11;
                            } else
                            if (s29.equals("11141"))
                            {
                                fieldNames11141 = as10;
                                fieldIds11141 = as11;
                            } else
                            if (s29.equals("11143"))
                            {
                                fieldNames11143 = as10;
                                fieldIds11143 = as11;
                            } else
                            if (s29.equals("11149"))
                            {
                                fieldNames11149 = as10;
                                fieldIds11149 = as11;
                            } else
                            if (s29.equals("11151"))
                            {
                                fieldNames11151 = as10;
                                fieldIds11151 = as11;
                            } else
                            if (s29.equals("11165"))
                            {
                                fieldNames11165 = as10;
                                fieldIds11165 = as11;
                            } else
                            if (s29.equals("11125"))
                            {
                                fieldNames11125 = as10;
                                fieldIds11125 = as11;
                            } else
                            if (s29.equals("11927"))
                            {
                                fieldNames11927 = as10;
                                fieldIds11927 = as11;
                            } else
                            if (s29.equals("11917"))
                            {
                                fieldNames11917 = as10;
                                fieldIds11917 = as11;
                            } else
                            if (s29.equals("11909"))
                            {
                                fieldNames11909 = as10;
                                fieldIds11909 = as11;
                            } else
                            if (s29.equals("11913"))
                            {
                                fieldNames11913 = as10;
                                fieldIds11913 = as11;
                            } else
                            if (s29.equals("11907"))
                            {
                                fieldNames11907 = as10;
                                fieldIds11907 = as11;
                            } else
                            if (s29.equals("11137"))
                            {
                                fieldNames11137 = as10;
                                fieldIds11137 = as11;
                            } else
                            if (s29.equals("12075"))
                            {
                                fieldNames12075 = as10;
                                fieldIds12075 = as11;
                            }
                            AccountDb.functionCodes[k3] = s29;
                            AccountDb.fieldNames[k3] = as10;
                            AccountDb.fieldIds[k3] = as11;
                        }

                        dataHelper.save(30);
                        dataHelper.close();
                        dataHelper.save(31);
                        dataHelper.close();
                        dataHelper.save(32);
                        dataHelper.close();
                        int ai5[] = {
                            j2, 2
                        };
                        String as5[][] = (String[][])Array.newInstance(java.lang.String.class, ai5);
                        for (int k4 = 0; k4 < ai5[0]; k4++)
                        {
                            as5[k4][0] = tradeResponse.getString(k4 + 1, "1021");
                            as5[k4][1] = tradeResponse.getString(k4 + 1, "1019");
                        }

                        TradeRequest.shareholderAccounts = as5;
                        TradeRequest.loggedIn = true;
                        ScreenState.currentPage = 0;
                        openScreen(TradeMenuNew.class);
                        saveSelectedAccount();
                        finish();
                        if (lastScreen != null)
                        {
                            lastScreen.finish();
                        }
                        TradeManager.getInstance().register(this);
                    }
                } else
                {
                    pendingFieldConfig = true;
                }
            } else
            if (response.getMarker() == 3)
            {
                if (!tradeResponse.isSuccess())
                {
                    pendingAccountQuery = true;
                    return;
                }
                int j1 = tradeResponse.getRowCount();
                for (int l1 = 0; l1 < j1; l1++)
                {
                    String s24 = tradeResponse.getString(l1, "1326");
                    int l3 = s24.indexOf(",");
                    String s25 = s24.substring(0, l3);
                    String s27 = s24.substring(l3 + 1);
                    int i4 = s27.indexOf(",");
                    int ai2[] = new int[1];
                    ai2[0] = boundedCount(Integer.parseInt(s27.substring(0, i4)), s27.length() - i4);
                    String s30 = s27.substring(i4 + 1);
                    String as6[] = new String[ai2[0]];
                    String as7[] = new String[ai2[0]];
                    for (int k6 = 0; k6 < ai2[0]; k6++)
                    {
                        int l6 = s30.indexOf("=");
                        int i7 = s30.indexOf(":");
                        int j7 = s30.indexOf(",");
                        as6[k6] = "";
                        as7[k6] = "";
                        String s33 = s30.substring(0, l6);
                        as6[k6] = s30.substring(l6 + 1, i7);
                        as7[k6] = s33;
                        s30 = s30.substring(j7 + 1);
                    }

                    if (s25.equals("11133"))
                    {
                        fieldNames11133 = as6;
                        fieldIds11133 = as7;
                    } else
                    if (s25.equals("11105"))
                    {
                        fieldNames11105 = as6;
                        fieldIds11105 = as7;
                    } else
                    if (s25.equals("11147"))
                    {
                        fieldNames11147 = as6;
                        fieldIds11147 = as7;
                    } else
                    if (s25.equals("11135"))
                    {
                        fieldNames11135 = as6;
                        fieldIds11135 = as7;
                    } else
                    if (s25.equals("11141"))
                    {
                        fieldNames11141 = as6;
                        fieldIds11141 = as7;
                    } else
                    if (s25.equals("11143"))
                    {
                        fieldNames11143 = as6;
                        fieldIds11143 = as7;
                    } else
                    if (s25.equals("11149"))
                    {
                        fieldNames11149 = as6;
                        fieldIds11149 = as7;
                    } else
                    if (s25.equals("11151"))
                    {
                        fieldNames11151 = as6;
                        fieldIds11151 = as7;
                    } else
                    if (s25.equals("11165"))
                    {
                        fieldNames11165 = as6;
                        fieldIds11165 = as7;
                    } else
                    if (s25.equals("11125"))
                    {
                        fieldNames11125 = as6;
                        fieldIds11125 = as7;
                    } else
                    if (s25.equals("11927"))
                    {
                        fieldNames11927 = as6;
                        fieldIds11927 = as7;
                    } else
                    if (s25.equals("11917"))
                    {
                        fieldNames11917 = as6;
                        fieldIds11917 = as7;
                    } else
                    if (s25.equals("11909"))
                    {
                        fieldNames11909 = as6;
                        fieldIds11909 = as7;
                    } else
                    if (s25.equals("11913"))
                    {
                        fieldNames11913 = as6;
                        fieldIds11913 = as7;
                    } else
                    if (s25.equals("11907"))
                    {
                        fieldNames11907 = as6;
                        fieldIds11907 = as7;
                    } else
                    if (s25.equals("11137"))
                    {
                        fieldNames11137 = as6;
                        fieldIds11137 = as7;
                    } else
                    if (s25.equals("12075"))
                    {
                        fieldNames12075 = as6;
                        fieldIds12075 = as7;
                    }
                }

                pendingAccountQuery = true;
            } else
            if (response.getMarker() == 1)
            {
                if (!tradeResponse.isSuccess())
                {
                    Toast toast3 = Toast.makeText(this, tradeResponse.getErrorMessage(), 0);
                    toast3.setGravity(17, 0, 0);
                    toast3.show();
                    return;
                }
                int i2 = tradeResponse.getRowCount();
                int ai3[] = {
                    i2, 2
                };
                String as3[][] = (String[][])Array.newInstance(java.lang.String.class, ai3);
                for (int j4 = 0; j4 < i2; j4++)
                {
                    as3[j4][0] = tradeResponse.getString(j4, "1021");
                    as3[j4][1] = tradeResponse.getString(j4, "1019");
                }

                TradeRequest.shareholderAccounts = as3;
                TradeRequest.loggedIn = true;
                ScreenState.currentPage = 0;
                openScreen(TradeMenuNew.class);
                saveSelectedAccount();
                finish();
                if (lastScreen != null)
                {
                    lastScreen.finish();
                }
                TradeManager.getInstance().register(this);
            }
            awaitingLogin = false;
        }
    }

    @Override
    public final void onPageChanged(int i)
    {
        switch (i)
        {
        case 0:
            Bundle bundle6 = new Bundle();
            bundle6.putInt("screenId", 1110);
            finishOtherActivities();
            openScreenWithExtras(StockListScreen.class, bundle6);
            break;

        case 1:
            Bundle bundle5 = new Bundle();
            bundle5.putInt("screenId", 4100);
            finishOtherActivities();
            openScreenWithExtras(FutruesScreen.class, bundle5);
            break;

        case 2:
            Bundle bundle4 = new Bundle();
            bundle4.putInt("screenId", 2601);
            bundle4.putBoolean("isStock", true);
            finishOtherActivities();
            openScreenWithExtras(FundListScreen.class, bundle4);
            break;

        case 3:
            finishOtherActivities();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("screenId", 20109);
            openScreenWithExtras(WorldMarketScreen.class, bundle3);
            break;

        case 4:
            finishOtherActivities();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("screenId", 20013);
            openScreenWithExtras(BondScreen.class, bundle2);
            break;

        case 5:
            showDialog(0);
            break;

        default:
            return;
        }
    }

    @Override
    public final void onMenuItemSelected(int i)
    {
    }

    @Override
    public final void showPopup()
    {
        setPopupConfig(AppGlobals.screenWidth, 2 * AppGlobals.menuItemHeight, menuAdapter);
        super.showPopup();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        boolean flag;
        if (i == 82)
        {
            showPopup();
            flag = false;
        } else
        {
            if (i == 84)
            {
                openScreen(SearchStockScreen.class);
            }
            flag = super.onKeyDown(i, keyevent);
        }
        return flag;
    }

    public final void showToast(int i)
    {
        if (i == 1)
        {
            Toast toast5 = Toast.makeText(this, "  \u7F51\u7EDC\u8FDE\u63A5\u8D85\u65F6\u8BF7\u91CD\u8BD5......", 0);
            toast5.setGravity(17, 0, 0);
            toast5.show();
        }
        if (i == 0)
        {
            Toast toast4 = Toast.makeText(this, "\u3000\u3000\u8D26\u53F7\u5BC6\u7801\u90FD\u5FC5\u987B\u586B\u5199\u3002", 0);
            toast4.setGravity(17, 0, 0);
            toast4.show();
        }
        if (i == 2)
        {
            Toast toast3 = Toast.makeText(this, "\u3000\u3000\u9A8C\u8BC1\u7801\u8F93\u5165\u9519\u8BEF\u3002", 0);
            toast3.setGravity(17, 0, 0);
            toast3.show();
        }
        if (i == 4)
        {
            Toast toast2 = Toast.makeText(this, "\u3000\u3000\u6570\u636E\u8BFB\u53D6\u51FA\u73B0\u9519\u8BEF\uFF0C\u8BF7\u91CD\u65B0\u6DFB\u52A0\u8D26\u53F7\u6216\u8005\u6E05\u7A7A\u59D4\u6258\u6570\u636E\u3002", 0);
            toast2.setGravity(17, 0, 0);
            toast2.show();
        }
        if (i == 3)
        {
            Toast toast1 = Toast.makeText(this, "\u3000\u3000\u672A\u8BFB\u53D6\u5230\u670D\u52A1\u5668IP\u3002", 0);
            toast1.setGravity(17, 0, 0);
            toast1.show();
        }
        if (i == 6)
        {
            Toast toast = Toast.makeText(this, "\u3000\u3000\u6B63\u5728\u767B\u5F55\uFF0C\u8BF7\u7A0D\u5019\u2026\u2026", 0);
            toast.setGravity(17, 0, 0);
            toast.show();
        }
    }
}
