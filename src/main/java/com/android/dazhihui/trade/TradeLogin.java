package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradeManager;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;

public class TradeLogin extends WindowsManager {
    public static String lastAccount = null;
    public static String lastPassword = null;
    public static String[] values11133, keys11133;
    public static String[] values11105, keys11105;
    public static String[] values11147, keys11147;
    public static String[] values11135, keys11135;
    public static String[] values11141, keys11141;
    private static WindowsManager previousTradeActivity = null;
    public static String[] values11143, keys11143;
    public static String[] values11149, keys11149;
    public static String[] values11151, keys11151;
    public static String[] values11125, keys11125;
    public static String[] values11927, keys11927;
    public static String[] values11917, keys11917;
    public static String[] values11909, keys11909;
    public static String[] values11913, keys11913;
    public static String[] values11907, keys11907;
    public static String[] values11137, keys11137;
    public static String[] values11165, keys11165;
    public static String[] values12075, keys12075;
    EditText accountInput;
    EditText passwordInput;
    String departmentCode;
    int selectedTypeIndex;
    public static int maxLoginCount = -1;
    private String accountTypeExtra = null;
    String presetAccount = null;
    String[][] accountTypes = {{"0", "资金帐户"}, {"1", "客户号"}, {"3", "上海A股"}, {"5", "上海B股"}, {"2", "深圳A股"}, {"4", "深圳B股"}, {"9", "A股特别转让"}, {"10", "B股特别转让"}};
    private Button loginButton;
    private Spinner accountTypeSpinner;
    private AccountDb dataHelper;
    private boolean pendingMarketQuery = false;
    private boolean pendingAccountSave = false;
    private boolean pendingStockListLoad = false;

    // Builds the 11100 login request from the entered account and password and sends it.
    static void sendLoginRequest(TradeLogin login) {
        String account = login.accountInput.getText().toString();
        String password = login.passwordInput.getText().toString();
        System.out.println("TYPES [spinnerId] [0]:" + login.accountTypes[login.selectedTypeIndex][0]);
        TradeResponse req = new TradeResponse("11100").put("1205", "13")
                .put("1203", AccountDb.brokerInfo[AppGlobals.brokerIndex][0])
                .put("1016", login.presetAccount == null ? account : login.presetAccount)
                .put("1019", login.presetAccount != null ? login.presetAccount : account)
                .put("1005", login.departmentCode == null ? "" : login.departmentCode)
                .put("1030", password)
                .put("1325", "17,11105,11133,11135,11141,11143,11137,11147,11151,11125,11149,11917,11909,11913,11907,11165,11927,12075")
                .put("1329", AccountDb.serverToken)
                .put("1330", "1")
                .put("1021", login.accountTypes[login.selectedTypeIndex][0]);
        Request2 request = new Request2(new TradePacket3[]{new TradePacket3(req.toBytes())}, 21000, login.screenId);
        login.sendRequestWithId(request, 0);
    }

    @Override
    public final void initViews() {
        Logger2.log("Globe.setTradeIP:" + AppGlobals.tradeServerAddress);
        this.screenId = 3002;

        Bundle extras = this.getIntent().getExtras();
        this.accountTypeExtra = extras.getString("type");
        this.presetAccount = extras.getString("account");
        this.departmentCode = extras.getString("depart");

        this.setContentView(2130903286);
        this.accountTypeSpinner = (Spinner) this.findViewById(2131493095);
        this.accountInput = (EditText) this.findViewById(2131493090);
        this.passwordInput = (EditText) this.findViewById(2131493091);

        if (this.accountTypeExtra != null) {
            String[] spinnerValues = new String[1];
            int i = 0;
            while (i < this.accountTypes.length) {
                if (this.accountTypes[i][0].equals(this.accountTypeExtra)) {
                    this.selectedTypeIndex = i;
                    spinnerValues[0] = this.accountTypes[i][1];
                    break;
                } else {
                    ++i;
                }
            }
            ArrayAdapter spinnerAdapter = new ArrayAdapter(this, 17367048, spinnerValues);
            this.accountTypeSpinner.setVisibility(1);
            this.accountTypeSpinner.setClickable(false);
            this.accountTypeSpinner.setAdapter(spinnerAdapter);
        } else {
            TradeResponse req = new TradeResponse("12010").put("1205", "13").put("1208", "0");
            Request2 request = new Request2(new TradePacket3[]{new TradePacket3(req.toBytes())}, 21000, this.screenId);
            this.sendRequestWithId(request, 4);
        }

        if (this.presetAccount != null) {
            this.accountInput.setText(TradeRequest.formatAccount(this.presetAccount));
            this.accountInput.setFocusable(false);
        }

        this.loginButton = (Button) this.findViewById(2131493096);
        this.loginButton.setOnClickListener(new LoginClickListener(this));
        this.dataHelper = new AccountDb(this);
        this.dataHelper.close();
    }

    @Override
    public final void onTimer() {
        TradeResponse req;
        Request2 request;
        if (this.pendingMarketQuery) {
            req = TradeRequest.createRequest("11154").put("1206", "0").put("1277", "40");
            request = new Request2(new TradePacket3[]{new TradePacket3(req.toBytes())}, 21000, this.screenId);
            this.sendRequestWithId(request, 1);
            this.pendingMarketQuery = false;
        }

        if (this.pendingAccountSave) {
            this.accountInput.getText().toString();
            req = new TradeResponse("13006").put("2002", AccountDb.brokerInfo[AppGlobals.brokerIndex][0]).put("2007", AccountDb.brokerInfo[AppGlobals.brokerIndex][1]).put("1021", this.accountTypes[this.selectedTypeIndex][0]).put("1016", this.presetAccount == null ? lastAccount : this.presetAccount).put("1019", this.presetAccount == null ? lastAccount : this.presetAccount).put("1005", this.departmentCode);
            request = new Request2(new TradePacket3[]{new TradePacket3(req.toBytes())}, 21000, this.screenId);
            this.sendRequestWithId(request, 2);
            this.pendingAccountSave = false;
        }

        if (this.pendingStockListLoad) {
            values11133 = null;
            keys11133 = null;
            values11105 = null;
            keys11105 = null;
            values11147 = null;
            keys11147 = null;
            values11135 = null;
            keys11135 = null;
            values11141 = null;
            keys11141 = null;
            values11143 = null;
            keys11143 = null;
            values11149 = null;
            keys11149 = null;
            values11151 = null;
            keys11151 = null;
            values11165 = null;
            keys11165 = null;
            values11125 = null;
            keys11125 = null;
            values11927 = null;
            keys11927 = null;
            values11917 = null;
            keys11917 = null;
            values11909 = null;
            keys11909 = null;
            values11913 = null;
            keys11913 = null;
            values11907 = null;
            keys11907 = null;
            values11137 = null;
            keys11137 = null;
            values12075 = null;
            keys12075 = null;
            req = TradeRequest.createRequest("12064").put("1325", "17,11105,11133,11135,11141,11143,11137,11147,11151,11125,11149,11917,11909,11913,11907,11165,11927,12075");
            request = new Request2(new TradePacket3[]{new TradePacket3(req.toBytes())}, 21000, this.screenId);
            this.sendRequestWithId(request, 3);
            this.pendingStockListLoad = false;
        }

    }

    @Override
    public final void releaseResources() {
    }

    @Override
    public final void buildMenu(Menu menu) {
    }

    @Override
    public final void onMenuItemSelected(int menuItemIndex) {
    }

    @Override
    public final void handleException(Exception errorMessage) {
    }

    @Override
    public final void handleData(Response response) {
        int i;
        int i2;
        int packetCount;
        int count;
        int start;
        int j;
        int pairCount;
        int end;
        int start2;

        TradePacket3[] item = response.getTradeItems();
        if (response.getMarker() != -1369) {
            if (item == null) {
                if (response.getMarker() == 0) {
                    Toast errorToast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
                    errorToast.setGravity(Gravity.CENTER, 0, 0);
                    errorToast.show();
                    TradeRequest.setSession(null);
                }
            } else {
                String resultData = TradePacket.toText(item[0].getData());
                TradeResponse result = TradeResponse.parse(item[0].getData());
                int p;
                String fieldValue;
                if (response.getMarker() == 2) {
                    if (!result.isSuccess()) {
                        Toast toast = Toast.makeText(this, result.getErrorMessage(), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        TradeRequest.setSession(null);
                    } else {
                        TradeRequest.loggedIn = true;
                        ScreenState.currentPage = 0;
                        this.openScreen(TradeMenu.class);
                        this.finish();
                        if (previousTradeActivity != null) {
                            previousTradeActivity.finish();
                        }

                        TradeManager.getInstance().register(this);
                        return;
                    }
                }

                if (response.getMarker() == 0) {
                    if (!result.isSuccess()) {
                        Toast toast = Toast.makeText(this, result.getErrorMessage(), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        TradeRequest.setSession(null);
                    } else {
                        AppGlobals.clockTime = System.currentTimeMillis();
                        AppGlobals.lastOperationTime = System.currentTimeMillis();

                        TradeResponse loginPacks = new TradeResponse(null)
                                .put("21010", result.getString(0, "21010"))
                                .put("1205", "13")
                                .put("1207", result.getString(0, "1207"))
                                .put("1203", AccountDb.brokerInfo[AppGlobals.brokerIndex][0])
                                .put("1005", result.getString(0, "1005"))
                                .put("1016", result.getString(0, "1016"))
                                .put("1030", this.passwordInput.getText().toString());

                        TradeRequest.setSession(loginPacks);
                        TradeRequest.setSessionParams(result.getString(0, "1215"), result.getString(0, "1216"));

                        lastAccount = this.accountInput.getText().toString();
                        lastPassword = this.passwordInput.getText().toString();
                        this.departmentCode = result.getString(0, "1005");
                        String maxCountStr = result.getString(0, "1322");
                        if (maxCountStr != null && !maxCountStr.equals("")) {
                            maxLoginCount = Integer.parseInt(maxCountStr);
                        }

                        String loginFlag = result.getString(0, "1329");
                        if (loginFlag != null && !AccountDb.serverToken.equals(loginFlag)) {
                            AccountDb dataHelper = new AccountDb(this.getApplication());

                            dataHelper.close();
                            AccountDb.serverToken = loginFlag;

                            dataHelper.save(29);

                            dataHelper.close();
                        }

                        String syncFlag = result.getString(0, "1331");
                        if (syncFlag != null && syncFlag.length() != 0) {
                            if (!syncFlag.substring(1, 2).equals("1")) {
                                // Account row count, read from the 21000 field of the raw reply
                                start = resultData.indexOf("\u000121000=");
                                if (start != -1) {
                                    start += 7;
                                    p = resultData.indexOf("\u000121000=", start) + 7;
                                    end = resultData.indexOf("\u0001", p);
                                    if (end != -1 && end > p) {
                                        count = BitmapLoader.parseInt(resultData.substring(p, end).trim());
                                    } else {
                                        count = 0;
                                    }
                                } else {
                                    count = 0;
                                }

                                for (i = 0; i < AccountDb.functionCodes.length; ++i) {
                                    fieldValue = AccountDb.functionCodes[i];
                                    String[] values = AccountDb.fieldNames[i];
                                    String[] names = AccountDb.fieldIds[i];
                                    if (fieldValue.equals("11133")) {
                                        values11133 = values;
                                        keys11133 = names;
                                    } else if (fieldValue.equals("11105")) {
                                        values11105 = values;
                                        keys11105 = names;
                                    } else if (fieldValue.equals("11147")) {
                                        values11147 = values;
                                        keys11147 = names;
                                    } else if (fieldValue.equals("11135")) {
                                        values11135 = values;
                                        keys11135 = names;
                                    } else if (fieldValue.equals("11141")) {
                                        values11141 = values;
                                        keys11141 = names;
                                    } else if (fieldValue.equals("11143")) {
                                        values11143 = values;
                                        keys11143 = names;
                                    } else if (fieldValue.equals("11149")) {
                                        values11149 = values;
                                        keys11149 = names;
                                    } else if (fieldValue.equals("11151")) {
                                        values11151 = values;
                                        keys11151 = names;
                                    } else if (fieldValue.equals("11165")) {
                                        values11165 = values;
                                        keys11165 = names;
                                    } else if (fieldValue.equals("11125")) {
                                        values11125 = values;
                                        keys11125 = names;
                                    } else if (fieldValue.equals("11927")) {
                                        values11927 = values;
                                        keys11927 = names;
                                    } else if (fieldValue.equals("11917")) {
                                        values11917 = values;
                                        keys11917 = names;
                                    } else if (fieldValue.equals("11909")) {
                                        values11909 = values;
                                        keys11909 = names;
                                    } else if (fieldValue.equals("11913")) {
                                        values11913 = values;
                                        keys11913 = names;
                                    } else if (fieldValue.equals("11907")) {
                                        values11907 = values;
                                        keys11907 = names;
                                    } else if (fieldValue.equals("11137")) {
                                        values11137 = values;
                                        keys11137 = names;
                                    } else if (fieldValue.equals("12075")) {
                                        values12075 = values;
                                        keys12075 = names;
                                    }
                                }
                                count = boundedCount(count, result.getRowCount() - 1);
                                String[][] list = (new String[count][2]);
                                for (i = 0; i < count; ++i) {
                                    list[i][0] = result.getString(i + 1, "1021");
                                    list[i][1] = result.getString(i + 1, "1019");
                                }

                                TradeRequest.shareholderAccounts = list;
                                if (this.presetAccount == null) {
                                    fieldValue = this.accountTypes[this.selectedTypeIndex][0];
                                    String accNum = this.accountInput.getText().toString();

                                    boolean found = false;
                                    for (int a = 0; a < AccountDb.savedAccounts.length; ++a) {
                                        if (fieldValue.equals(AccountDb.savedAccounts[a][0]) && accNum.equals(AccountDb.savedAccounts[a][1]) && this.departmentCode.equals(AccountDb.savedAccounts[a][2])) {
                                            found = true;
                                            break;
                                        }
                                    }

                                    if (!found) {
                                        String[][] newList = new String[AccountDb.savedAccounts.length + 1][];
                                        System.arraycopy(AccountDb.savedAccounts, 0, newList, 0, AccountDb.savedAccounts.length);

                                        newList[newList.length - 1] = new String[]{fieldValue, accNum, this.departmentCode};
                                        AccountDb.savedAccounts = newList;

                                        this.dataHelper.save(25);
                                    }

                                    this.pendingAccountSave = true;
                                    return;
                                }

                                TradeRequest.loggedIn = true;
                                ScreenState.currentPage = 0;
                                this.openScreen(TradeMenu.class);
                                this.finish();
                                if (previousTradeActivity != null) {
                                    previousTradeActivity.finish();
                                }

                                TradeManager.getInstance().register(this);
                            } else {
                                start2 = resultData.indexOf("\u000121000=");
                                if (start2 != -1) {
                                    start2 += 7;
                                    p = resultData.indexOf("\u000121000=", start2) + 7;
                                    end = resultData.indexOf("\u0001", p);
                                    if (end != -1 && end > p) {
                                        count = BitmapLoader.parseInt(resultData.substring(p, end).trim());
                                    } else {
                                        count = 0;
                                    }
                                } else {
                                    count = 0;
                                }

                                count = boundedCount(count, result.getRowCount() - 1);
                                packetCount = result.getRowCount() - count - 1;

                                AccountDb.functionCodes = new String[packetCount];

                                AccountDb.fieldNames = new String[packetCount][];
                                AccountDb.fieldIds = new String[packetCount][];

                                for (i = 0; i < packetCount; ++i) {
                                    fieldValue = result.getString(i + count + 1, "1326");
                                    pairCount = fieldValue.indexOf(",");
                                    String key = fieldValue.substring(0, pairCount);
                                    fieldValue = fieldValue.substring(pairCount + 1);
                                    pairCount = fieldValue.indexOf(",");
                                    String countStr = fieldValue.substring(0, pairCount);
                                    int countVal = boundedCount(Integer.parseInt(countStr), fieldValue.length());
                                    fieldValue = fieldValue.substring(pairCount + 1);
                                    String[] values = new String[countVal];
                                    String[] names = new String[countVal];

                                    int valueStart;
                                    int comma;
                                    for (j = 0; j < countVal; ++j) {
                                        valueStart = fieldValue.indexOf("=");
                                        int colon = fieldValue.indexOf(":");
                                        comma = fieldValue.indexOf(",");
                                        values[j] = "";
                                        names[j] = "";
                                        String name = fieldValue.substring(0, valueStart);
                                        String val = fieldValue.substring(valueStart + 1, colon);
                                        values[j] = val;
                                        names[j] = name;
                                        fieldValue = fieldValue.substring(comma + 1);
                                    }

                                    if (key.equals("11133")) {
                                        values11133 = values;
                                        keys11133 = names;
                                    } else if (key.equals("11105")) {
                                        values11105 = values;
                                        keys11105 = names;
                                    } else if (key.equals("11147")) {
                                        values11147 = values;
                                        keys11147 = names;
                                    } else if (key.equals("11135")) {
                                        values11135 = values;
                                        keys11135 = names;
                                    } else if (key.equals("11141")) {
                                        values11141 = values;
                                        keys11141 = names;
                                    } else if (key.equals("11143")) {
                                        values11143 = values;
                                        keys11143 = names;
                                    } else if (key.equals("11149")) {
                                        values11149 = values;
                                        keys11149 = names;
                                    } else if (key.equals("11151")) {
                                        values11151 = values;
                                        keys11151 = names;
                                    } else if (key.equals("11165")) {
                                        values11165 = values;
                                        keys11165 = names;
                                    } else if (key.equals("11125")) {
                                        values11125 = values;
                                        keys11125 = names;
                                    } else if (key.equals("11927")) {
                                        values11927 = values;
                                        keys11927 = names;
                                    } else if (key.equals("11917")) {
                                        values11917 = values;
                                        keys11917 = names;
                                    } else if (key.equals("11909")) {
                                        values11909 = values;
                                        keys11909 = names;
                                    } else if (key.equals("11913")) {
                                        values11913 = values;
                                        keys11913 = names;
                                    } else if (key.equals("11907")) {
                                        values11907 = values;
                                        keys11907 = names;
                                    } else if (key.equals("11137")) {
                                        values11137 = values;
                                        keys11137 = names;
                                    } else if (key.equals("12075")) {
                                        values12075 = values;
                                        keys12075 = names;
                                    }

                                    AccountDb.functionCodes[i] = key;

                                    AccountDb.fieldNames[i] = values;
                                    AccountDb.fieldIds[i] = names;
                                }

                                this.dataHelper.save(30);

                                this.dataHelper.close();
                                this.dataHelper.save(31);

                                this.dataHelper.close();
                                this.dataHelper.save(32);

                                this.dataHelper.close();
                                String[][] profileList = (new String[count][2]);
                                for (i = 0; i < count; ++i) {
                                    profileList[i][0] = result.getString(i + 1, "1021");
                                    profileList[i][1] = result.getString(i + 1, "1019");
                                }

                                TradeRequest.shareholderAccounts = profileList;
                                if (this.presetAccount == null) {
                                    fieldValue = this.accountTypes[this.selectedTypeIndex][0];
                                    String accNum = this.accountInput.getText().toString();

                                    boolean found = false;
                                    for (int a = 0; a < AccountDb.savedAccounts.length; ++a) {
                                        if (fieldValue.equals(AccountDb.savedAccounts[a][0]) && accNum.equals(AccountDb.savedAccounts[a][1]) && this.departmentCode.equals(AccountDb.savedAccounts[a][2])) {
                                            found = true;
                                            break;
                                        }
                                    }

                                    if (!found) {
                                        String[][] newList = new String[AccountDb.savedAccounts.length + 1][];
                                        System.arraycopy(AccountDb.savedAccounts, 0, newList, 0, AccountDb.savedAccounts.length);

                                        newList[newList.length - 1] = new String[]{fieldValue, accNum, this.departmentCode};
                                        AccountDb.savedAccounts = newList;

                                        this.dataHelper.save(25);
                                    }

                                    this.pendingAccountSave = true;
                                    return;
                                }

                                TradeRequest.loggedIn = true;
                                ScreenState.currentPage = 0;
                                this.openScreen(TradeMenu.class);
                                this.finish();
                                if (previousTradeActivity != null) {
                                    previousTradeActivity.finish();
                                }

                                TradeManager.getInstance().register(this);
                            }
                        } else {
                            this.pendingStockListLoad = true;
                        }
                    }
                } else if (response.getMarker() == 3) {
                    if (!result.isSuccess()) {
                        this.pendingMarketQuery = true;
                    } else {
                        int rowCount = result.getRowCount();

                        for (i = 0; i < rowCount; ++i) {
                            fieldValue = result.getString(i, "1326");
                            pairCount = fieldValue.indexOf(",");
                            String key = fieldValue.substring(0, pairCount);
                            fieldValue = fieldValue.substring(pairCount + 1);
                            pairCount = fieldValue.indexOf(",");
                            String countStr = fieldValue.substring(0, pairCount);
                            int countVal = boundedCount(Integer.parseInt(countStr), fieldValue.length());
                            fieldValue = fieldValue.substring(pairCount + 1);
                            String[] values = new String[countVal];
                            String[] names = new String[countVal];

                            int valueStart;
                            int comma;
                            for (j = 0; j < countVal; ++j) {
                                valueStart = fieldValue.indexOf("=");
                                int colon = fieldValue.indexOf(":");
                                comma = fieldValue.indexOf(",");
                                values[j] = "";
                                names[j] = "";
                                String name = fieldValue.substring(0, valueStart);
                                String val = fieldValue.substring(valueStart + 1, colon);
                                values[j] = val;
                                names[j] = name;
                                fieldValue = fieldValue.substring(comma + 1);
                            }

                            if (key.equals("11133")) {
                                values11133 = values;
                                keys11133 = names;
                            } else if (key.equals("11105")) {
                                values11105 = values;
                                keys11105 = names;
                            } else if (key.equals("11147")) {
                                values11147 = values;
                                keys11147 = names;
                            } else if (key.equals("11135")) {
                                values11135 = values;
                                keys11135 = names;
                            } else if (key.equals("11141")) {
                                values11141 = values;
                                keys11141 = names;
                            } else if (key.equals("11143")) {
                                values11143 = values;
                                keys11143 = names;
                            } else if (key.equals("11149")) {
                                values11149 = values;
                                keys11149 = names;
                            } else if (key.equals("11151")) {
                                values11151 = values;
                                keys11151 = names;
                            } else if (key.equals("11165")) {
                                values11165 = values;
                                keys11165 = names;
                            } else if (key.equals("11125")) {
                                values11125 = values;
                                keys11125 = names;
                            } else if (key.equals("11927")) {
                                values11927 = values;
                                keys11927 = names;
                            } else if (key.equals("11917")) {
                                values11917 = values;
                                keys11917 = names;
                            } else if (key.equals("11909")) {
                                values11909 = values;
                                keys11909 = names;
                            } else if (key.equals("11913")) {
                                values11913 = values;
                                keys11913 = names;
                            } else if (key.equals("11907")) {
                                values11907 = values;
                                keys11907 = names;
                            } else if (key.equals("11137")) {
                                values11137 = values;
                                keys11137 = names;
                            } else if (key.equals("12075")) {
                                values12075 = values;
                                keys12075 = names;
                            }
                        }

                        this.pendingMarketQuery = true;
                    }
                } else if (response.getMarker() == 1) {
                    if (!result.isSuccess()) {
                        Toast toast = Toast.makeText(this, result.getErrorMessage(), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        i = result.getRowCount();
                        String[][] profile = new String[i][2];

                        for (i2 = 0; i2 < i; ++i2) {
                            profile[i2][0] = result.getString(i2, "1021");
                            profile[i2][1] = result.getString(i2, "1019");
                        }

                        TradeRequest.shareholderAccounts = profile;
                        if (this.presetAccount == null) {
                            String accountType = this.accountTypes[this.selectedTypeIndex][0];
                            String accountNumber = this.accountInput.getText().toString();
                            boolean found = false;

                            for (int a = 0; a < AccountDb.savedAccounts.length; ++a) {
                                if (accountType.equals(AccountDb.savedAccounts[a][0]) && accountNumber.equals(AccountDb.savedAccounts[a][1]) && this.departmentCode.equals(AccountDb.savedAccounts[a][2])) {
                                    found = true;
                                    break;
                                }
                            }

                            if (!found) {
                                String[][] newList = new String[AccountDb.savedAccounts.length + 1][];
                                System.arraycopy(AccountDb.savedAccounts, 0, newList, 0, AccountDb.savedAccounts.length);

                                newList[newList.length - 1] = new String[]{accountType, accountNumber, this.departmentCode};
                                AccountDb.savedAccounts = newList;

                                this.dataHelper.save(25);
                            }

                            this.pendingAccountSave = true;
                            return;
                        }

                        TradeRequest.loggedIn = true;
                        ScreenState.currentPage = 0;
                        this.openScreen(TradeMenu.class);
                        this.finish();
                        if (previousTradeActivity != null) {
                            previousTradeActivity.finish();
                        }

                        TradeManager.getInstance().register(this);
                    }
                } else if (response.getMarker() == 4) {
                    if (!result.isSuccess()) {
                        String[] types = new String[this.accountTypes.length];

                        for (i = 0; i < this.accountTypes.length; ++i) {
                            types[i] = this.accountTypes[i][1];
                        }

                        this.accountTypeSpinner.setPrompt("请选择一种帐户类型");
                        ArrayAdapter spinnerAdapter = new ArrayAdapter(this, 17367048, types);
                        spinnerAdapter.setDropDownViewResource(17367049);
                        this.accountTypeSpinner.setAdapter(spinnerAdapter);
                        this.accountTypeSpinner.setVisibility(1);
                        this.accountTypeSpinner.setOnItemSelectedListener(new TradeLoginSelectListener(this));
                    } else {
                        count = result.getRowCount();
                        if (count <= 0) {
                            String[] error = new String[this.accountTypes.length];

                            for (i = 0; i < this.accountTypes.length; ++i) {
                                error[i] = this.accountTypes[i][1];
                            }

                            this.accountTypeSpinner.setPrompt("请选择一种帐户类型");
                            ArrayAdapter spinnerAdapter = new ArrayAdapter(this, 17367048, error);
                            spinnerAdapter.setDropDownViewResource(17367049);
                            this.accountTypeSpinner.setAdapter(spinnerAdapter);
                            this.accountTypeSpinner.setVisibility(1);
                            this.accountTypeSpinner.setOnItemSelectedListener(new TradeLoginSelectListener(this));
                        } else {
                            String[] accountTypes = new String[count];

                            for (i = 0; i < count; ++i) {
                                accountTypes[i] = result.getString(i, "1021");
                                System.out.println(accountTypes[i] + "1021");
                            }

                            this.accountTypes = TradeRequest.buildAccountTypes(accountTypes);
                            String[] types = new String[this.accountTypes.length];

                            for (i = 0; i < this.accountTypes.length; ++i) {
                                types[i] = this.accountTypes[i][1];
                            }

                            this.accountTypeSpinner.setPrompt("请选择一种帐户类型");
                            ArrayAdapter spinnerAdapter = new ArrayAdapter(this, 17367048, types);
                            spinnerAdapter.setDropDownViewResource(17367049);
                            this.accountTypeSpinner.setAdapter(spinnerAdapter);
                            this.accountTypeSpinner.setVisibility(1);
                            this.accountTypeSpinner.setOnItemSelectedListener(new TradeLoginSelectListener(this));
                        }
                    }
                }
            }
        }


    }

    protected final int onAccountTypeSelected(int index) {
        String accountTypeName = this.accountTypes[index][1];
        String presetAccount = this.presetAccount;
        String account = presetAccount == null ? "" : presetAccount;
        if (account.startsWith("A") || account.startsWith("C")) {
            this.accountInput.setText((account = account.substring(1)));
        }

        if (accountTypeName.indexOf("上海A股") >= 0) {
            this.accountInput.setText("A" + account);
            this.accountInput.setSelection(1);
        } else if (accountTypeName.indexOf("上海B股") >= 0) {
            this.accountInput.setText("C" + account);
            this.accountInput.setSelection(1);
        } else {
            this.accountInput.setText("");
        }

        return index;
    }

    private static int boundedCount(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    public final void showLoginMessage(int step) {
        if (step == 0) {
            Toast toast = Toast.makeText(this, "　　交易帐号、交易密码都必须填写。", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {

            Toast toast = Toast.makeText(this, "　　正在登录，请稍候……", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
