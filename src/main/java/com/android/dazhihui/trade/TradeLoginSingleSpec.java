package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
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
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.view.BondScreen;
import com.android.dazhihui.view.FundListScreen;
import com.android.dazhihui.view.FutruesScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.WorldMarketScreen;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TaskBar;

import java.util.ArrayList;

public class TradeLoginSingleSpec extends WindowsManager {
   private static WindowsManager parentWindow = null;
   Spinner accountTypeSpinner;
   String[] accountTypeCodes;
   private String[] accountTypeNames;
   private String[][] accountTypeTable = {{"0", "\u8d44\u91d1\u5e10\u6237"}, {"1", "\u5ba2\u6237\u53f7"}, {"3", "\u4e0a\u6d77A\u80a1"}, {"5", "\u4e0a\u6d77B\u80a1"}, {"2", "\u6df1\u5733A\u80a1"}, {"4", "\u6df1\u5733B\u80a1"}, {"9", "A\u80a1\u7279\u522b\u8f6c\u8ba9"}, {"10", "B\u80a1\u7279\u522b\u8f6c\u8ba9"}};
   private String[] accountTypeLabels = new String[]{"\u8d44\u91d1\u5e10\u6237", "\u5ba2\u6237\u53f7", "\u4e0a\u6d77A\u80a1", "\u4e0a\u6d77B\u80a1", "\u6df1\u5733A\u80a1", "\u6df1\u5733B\u80a1", "A\u80a1\u7279\u522b\u8f6c\u8ba9", "B\u80a1\u7279\u522b\u8f6c\u8ba9"};
   private String[] accountTypeCodeList = new String[]{"0", "1", "3", "5", "2", "4", "9", "10"};
   private boolean pendingAccountTypeQuery = false;
   private boolean pendingLoginRequest = false;
   private boolean pendingLookupRefresh = false;
   EditText accountInput;
   private EditText departHzInput;
   EditText clientNoInput;
   EditText passwordInput;
   EditText verifyCodeInput;
   TextView helpLink;
   private AccountDb accountStore;
   private Button firstActionButton;
   private Button secondActionButton;
   private String userId = "";
   private String sessionSalt = "";
   Spinner verifyMethodSpinner;
   String[][] verifyMethodTable = new String[][]{{"\u7532\u516c\u53f8", "\u6821\u9a8c\u67dc\u53f0\u901a\u8baf\u5bc6\u7801", "1"}, {"\u7532\u516c\u53f8", "\u4e0d\u9a8c\u8bc1", "n"}, {"\u4e59\u516c\u53f8", "\u672c\u5730\u9a8c\u8bc1", "b"}, {"\u4e59\u516c\u53f8", "\u52a8\u6001\u53e3\u4ee4", "2"}, {"\u4e19\u516c\u53f8", "\u8ba4\u8bc1\u53e3\u4ee4", "0"}, {"\u4e19\u516c\u53f8", "\u52a8\u6001\u53e3\u4ee4", "5"}, {"\u4e01\u516c\u53f8", "\u65e0\u53e3\u4ee4", "n"}, {"\u4e01\u516c\u53f8", "\u901a\u8baf\u5bc6\u7801", "0"}, {"\u4e01\u516c\u53f8", "\u52a8\u6001\u53e3\u4ee4", "5"}};
   String[] verifyMethodNames = null;
   String[] verifyMethodCodes = null;
   private String[][] branchRows;
   private byte[] sessionKey;
   private CustomTitle titleBar;
   private String pendingText = null;
   private Button loginButton;
   String overrideClientNo = null;
   String departCode = "";
   private String departHzName = "";
   public String riskDisclosure = "\u672c\u7740\u5bf9\u6295\u8d44\u8005\u8d1f\u8d23\u7684\u6001\u5ea6,\u4e59\u516c\u53f8\u5728\u6b64\u90d1\u91cd\u63d0\u9192\u6295\u8d44\u8005,\u4e59\u516c\u53f8\u624b\u673a\u7406\u8d22\u7cfb\u7edf\u662f\u6307\u7528\u6237\u901a\u8fc7\u65e0\u7ebf\u4e92\u8054\u7f51\u7edc,\u7528\u624b\u673a\u7b49\u65e0\u7ebf\u7ec8\u7aef\u8fdb\u884c\u884c\u60c5\u6d4f\u89c8,\u81ea\u884c\u4e0b\u8fbe\u8bc1\u5238\u4ea4\u6613\u6307\u4ee4,\u83b7\u53d6\u6210\u4ea4\u7ed3\u679c\u53ca\u5176\u4ed6\u76f8\u5173\u8d44\u8baf\u7684\u4e00\u79cd\u670d\u52a1\u65b9\u5f0f.\u6295\u8d44\u8005\u5728\u5f97\u5230\u670d\u52a1\u7684\u540c\u65f6\u5b58\u5728\u4ee5\u4e0b\u98ce\u9669:\n\u7531\u4e8e\u65e0\u7ebf\u901a\u4fe1\u7f51\u3001\u4e92\u8054\u7f51\u4e0a\u5b58\u5728\u6076\u610f\u653b\u51fb\u3001\u611f\u67d3\u75c5\u6bd2\u7684\u53ef\u80fd\u6027,\u65e0\u7ebf\u901a\u4fe1\u7f51\u3001\u4e92\u8054\u7f51\u670d\u52a1\u5668\u53ef\u80fd\u4f1a\u51fa\u73b0\u6545\u969c\u53ca\u5176\u4ed6\u4e0d\u53ef\u9884\u6d4b\u7684\u56e0\u7d20\uff0c\u4ea4\u6613\u6307\u4ee4\u53ef\u80fd\u4f1a\u51fa\u73b0\u4e2d\u65ad\u3001\u505c\u987f\u3001\u5ef6\u8fdf\u3001\u6570\u636e\u9519\u8bef\u7b49\u60c5\u51b5\uff0c\u884c\u60c5\u4fe1\u606f\u53ca\u5176\u4ed6\u8bc1\u5238\u4fe1\u606f\u53ef\u80fd\u4f1a\u51fa\u73b0\u9519\u8bef\u6216\u5ef6\u8fdf\uff1b\u624b\u673a\u5185\u7684\u8bc1\u5238\u4ea4\u6613\u3001\u8d44\u8baf\u4fe1\u606f\u53ca\u76f8\u5173\u4fe1\u606f\u53ef\u80fd\u88ab\u4ed6\u4eba\u83b7\u77e5\uff0c\u6295\u8d44\u8005\u987b\u8c28\u614e\u4fdd\u7ba1\u624b\u673a\u548c\u4fe1\u606f\uff0c\u5982\u6295\u8d44\u8005\u7531\u4e8e\u4e22\u5931\u6216\u6cc4\u9732\u4ea4\u6613\u5bc6\u7801\u548c\u8d44\u91d1\u5bc6\u7801\u53ef\u80fd\u5bfc\u81f4\u6295\u8d44\u8005\u88ab\u4eff\u5192\u8eab\u4efd\u4ece\u4e8b\u4ea4\u6613\u7b49\uff0c\u7531\u6b64\u5e26\u6765\u7684\u7ecf\u6d4e\u635f\u5931\u7684\u98ce\u9669\uff1b\n\u6295\u8d44\u8005\u7684\u79fb\u52a8\u901a\u4fe1\u8bbe\u5907\uff08\u624b\u673a\uff09\u914d\u7f6e\u3001\u6027\u80fd\u6216\u8f6f\u4ef6\u7cfb\u7edf\u4e0e\u6240\u63d0\u4f9b\u7684\u4ea4\u6613\u7cfb\u7edf\u4e0d\u76f8\u5339\u914d\uff0c\u65e0\u6cd5\u4e0b\u8fbe\u59d4\u6258\u6216\u59d4\u6258\u5931\u8d25\uff1b\n\u5982\u6295\u8d44\u8005\u4e0d\u5177\u5907\u4e00\u5b9a\u7684\u7f51\u4e0a\u59d4\u6258\u3001\u624b\u673a\u64cd\u4f5c\u7ecf\u9a8c\uff0c\u53ef\u80fd\u56e0\u64cd\u4f5c\u4e0d\u5f53\u9020\u6210\u59d4\u6258\u5931\u8d25\u6216\u59d4\u6258\u5931\u8bef\uff1b\n\u7531\u5176\u4ed6\u4e0d\u53ef\u6297\u62d2\u539f\u56e0\u5bfc\u81f4\u6295\u8d44\u8005\u672a\u80fd\u5b8c\u6210\u5176\u79fb\u52a8\u8bc1\u5238\u59d4\u6258\u6307\u4ee4\u7684\u98ce\u9669\u3002\n\u8bc1\u5238\u76d1\u7763\u7ba1\u7406\u673a\u5173\u8ba4\u5b9a\u7684\u5176\u5b83\u98ce\u9669\u3002\n\u624b\u673a\u7406\u8d22\u4ec5\u9700\u8981\u6295\u8d44\u8005\u652f\u4ed8\u79fb\u52a8\u4fe1\u53f7\u63d0\u4f9b\u5546\u6536\u53d6\u7684GPRS\u6d41\u91cf\u8d39\uff0c\uff08\u5efa\u8bae\u5ba2\u6237\u4f7f\u7528\u6d41\u91cf\u5305\u6708\uff09\u8f6f\u4ef6\u4f7f\u7528\u65e0\u9700\u518d\u652f\u4ed8\u4f7f\u7528\u8d39\u3002\n\u672c\u4eba\u5df2\u7ecf\u9605\u8bfb\u5e76\u5145\u5206\u4e86\u89e3\u4e0a\u8ff0\u98ce\u9669\uff0c\u73b0\u7533\u8bf7\u5f00\u901a\u624b\u673a\u7406\u8d22\u5e76\u81ea\u613f\u627f\u62c5\u5f00\u901a\u6b64\u9879\u4e1a\u52a1\u540e\u56e0\u4e0a\u8ff0\u98ce\u9669\u5f15\u81f4\u7684\u4e00\u5207\u540e\u679c\u3002\n";
   private MenuIconAdapter screenRequest = null;
   ScrollView scrollView;
   private TaskBar taskBar;
   private BottomButton bottomButton;
   int loginMode2;
   private int selectedIndex;

   private void saveAccountRecord() {
      int index;
      if(AccountDb.accountRecords != null) {
         for(index = 0; index < AccountDb.accountRecords.length; ++index) {
            String account = this.accountInput.getText().toString();
            if(this.clientNoInput.getText().toString().equals(AccountDb.accountRecords[index][2]) && account.equals(AccountDb.accountRecords[index][0])) {
               String matchedAccount = AccountDb.accountRecords[index][0];
               String matchedClientNo = AccountDb.accountRecords[index][2];
               AccountDb helper = new AccountDb(this);
               helper.close();
               String[][] reordered = new String[AccountDb.accountRecords.length][3];

               int target;
               // move the matching record to the front, keep the others in order
               for(target = 0; target < reordered.length; ++target) {
                  if(matchedAccount.equals(AccountDb.accountRecords[target][0]) && matchedClientNo.equals(AccountDb.accountRecords[target][2])) {
                     reordered[0] = AccountDb.accountRecords[target];
                  }
               }

               target = 1;

               for(int source = 0; source < reordered.length; ++source) {
                  if(!matchedAccount.equals(AccountDb.accountRecords[source][0]) || !matchedClientNo.equals(AccountDb.accountRecords[source][2])) {
                     reordered[target] = AccountDb.accountRecords[source];
                     ++target;
                  }
               }

               AccountDb.accountRecords = reordered;
               helper.save(39);
               helper.close();
               return;
            }
         }

         AccountDb helper = new AccountDb(this);
         helper.close();
         ArrayList previous = new ArrayList();

         int row;
         for(row = 0; row < AccountDb.accountRecords.length; ++row) {
            previous.add(AccountDb.accountRecords[row]);
         }

         AccountDb.accountRecords = new String[previous.size() + 1][6];

         for(row = 0; row < previous.size() + 1; ++row) {
            if(row == 0) {
               AccountDb.accountRecords[row][0] = this.accountInput.getText().toString();
               AccountDb.accountRecords[row][1] = this.departCode;
               AccountDb.accountRecords[row][2] = this.clientNoInput.getText().toString();
               AccountDb.accountRecords[row][3] = this.accountTypeCodes[this.accountTypeSpinner.getSelectedItemPosition()];
               AccountDb.accountRecords[row][4] = this.departHzName;
               AccountDb.accountRecords[row][5] = this.accountTypeNames[this.accountTypeSpinner.getSelectedItemPosition()];
            } else {
               AccountDb.accountRecords[row] = (String[])previous.get(row - 1);
            }
         }

         helper.save(39);
         helper.close();
      } else {
         AccountDb helper = new AccountDb(this);
         helper.close();
         AccountDb.accountRecords = new String[1][6];
         AccountDb.accountRecords[0][0] = this.accountInput.getText().toString();
         AccountDb.accountRecords[0][1] = this.departCode;
         AccountDb.accountRecords[0][2] = this.clientNoInput.getText().toString();
         AccountDb.accountRecords[0][3] = this.accountTypeCodes[this.accountTypeSpinner.getSelectedItemPosition()];
         AccountDb.accountRecords[0][4] = this.departHzName;
         AccountDb.accountRecords[0][5] = this.accountTypeNames[this.accountTypeSpinner.getSelectedItemPosition()];
         helper.save(39);
         helper.close();
      }

   }

   // Returns the display label for an account type code or label.
   private String showProgress(String code) {
      String label = null;
      int index = 0;

      while(true) {
         if(index < this.accountTypeTable.length) {
            if(!this.accountTypeTable[index][0].equals(code) && !this.accountTypeTable[index][1].equals(code)) {
               ++index;
               continue;
            }

            label = this.accountTypeTable[index][1];
            break;
         }

         label = "\u65e0";
         break;
      }

      return label;
   }

   private static int boundedCount(int count, int max) {
      if(max < 0) {
         max = 0;
      }

      return count < 0 ? 0 : Math.min(count, max);
   }

   // points the shared TradeLoginCenter table of a lookup function at its names and ids
   private static void setLookupTable(String lookupId, String[] values, String[] keys) {
      if(lookupId.equals("11133")) {
         TradeLoginCenter.fieldNames11133 = values;
         TradeLoginCenter.fieldIds11133 = keys;
      } else if(lookupId.equals("11105")) {
         TradeLoginCenter.fieldNames11105 = values;
         TradeLoginCenter.fieldIds11105 = keys;
      } else if(lookupId.equals("11147")) {
         TradeLoginCenter.fieldNames11147 = values;
         TradeLoginCenter.fieldIds11147 = keys;
      } else if(lookupId.equals("11135")) {
         TradeLoginCenter.fieldNames11135 = values;
         TradeLoginCenter.fieldIds11135 = keys;
      } else if(lookupId.equals("11141")) {
         TradeLoginCenter.fieldNames11141 = values;
         TradeLoginCenter.fieldIds11141 = keys;
      } else if(lookupId.equals("11143")) {
         TradeLoginCenter.fieldNames11143 = values;
         TradeLoginCenter.fieldIds11143 = keys;
      } else if(lookupId.equals("11149")) {
         TradeLoginCenter.fieldNames11149 = values;
         TradeLoginCenter.fieldIds11149 = keys;
      } else if(lookupId.equals("11151")) {
         TradeLoginCenter.fieldNames11151 = values;
         TradeLoginCenter.fieldIds11151 = keys;
      } else if(lookupId.equals("11165")) {
         TradeLoginCenter.fieldNames11165 = values;
         TradeLoginCenter.fieldIds11165 = keys;
      } else if(lookupId.equals("11125")) {
         TradeLoginCenter.fieldNames11125 = values;
         TradeLoginCenter.fieldIds11125 = keys;
      } else if(lookupId.equals("11927")) {
         TradeLoginCenter.fieldNames11927 = values;
         TradeLoginCenter.fieldIds11927 = keys;
      } else if(lookupId.equals("11917")) {
         TradeLoginCenter.fieldNames11917 = values;
         TradeLoginCenter.fieldIds11917 = keys;
      } else if(lookupId.equals("11909")) {
         TradeLoginCenter.fieldNames11909 = values;
         TradeLoginCenter.fieldIds11909 = keys;
      } else if(lookupId.equals("11913")) {
         TradeLoginCenter.fieldNames11913 = values;
         TradeLoginCenter.fieldIds11913 = keys;
      } else if(lookupId.equals("11907")) {
         TradeLoginCenter.fieldNames11907 = values;
         TradeLoginCenter.fieldIds11907 = keys;
      } else if(lookupId.equals("11137")) {
         TradeLoginCenter.fieldNames11137 = values;
         TradeLoginCenter.fieldIds11137 = keys;
      } else if(lookupId.equals("12075")) {
         TradeLoginCenter.fieldNames12075 = values;
         TradeLoginCenter.fieldIds12075 = keys;
      }
   }

   // ends a login with its shareholder accounts and opens the trade menu
   private void finishLogin(String[][] accounts) {
      TradeRequest.shareholderAccounts = accounts;
      this.saveAccountRecord();
      AccountDb.lastLoginAccount = this.accountInput.getText().toString();
      this.accountStore.save(34);
      this.accountStore.close();
      TradeRequest.loggedIn = true;
      ScreenState.currentPage = 0;
      this.openScreen(TradeMenuNew.class);
      this.finish();
      this.finishActivityById(30021);
      this.finishActivityById(3003);
      this.finishActivityById(3004);
      this.finishActivityById(30023);
      if(parentWindow != null) {
         parentWindow.finish();
      }

      TradeManager.getInstance().register(this);
   }

   public static void setParentWindow(WindowsManager window) {
      parentWindow = window;
   }

   static void submitSpecLogin(TradeLoginSingleSpec spec) {
      String clientNo = spec.clientNoInput.getText().toString();
      String password = spec.passwordInput.getText().toString();
      String verifyCode = "";
      String verifyType = "";
      if(!spec.verifyMethodCodes[spec.verifyMethodSpinner.getSelectedItemPosition()].equals("n") && !spec.verifyMethodCodes[spec.verifyMethodSpinner.getSelectedItemPosition()].equals("b")) {
         verifyType = spec.verifyMethodCodes[spec.verifyMethodSpinner.getSelectedItemPosition()];
         verifyCode = spec.verifyCodeInput.getText().toString();
      }

      String token = AccountDb.serverToken;
      // the stored token is only sent for the account it belongs to
      String sentToken = !AccountDb.lastLoginAccount.equals(spec.accountInput.getText().toString()) ? "" : token;
      TradeResponse request = (new TradeResponse("11100")).put("1205", "13").put("1203", AccountDb.brokerInfo[AppGlobals.brokerIndex][0]).put("1016", spec.overrideClientNo == null ? clientNo : spec.overrideClientNo).put("1019", spec.overrideClientNo != null ? spec.overrideClientNo : clientNo).put("1005", spec.departCode == null ? "" : spec.departCode).put("1030", password).put("1324", verifyCode).put("1332", verifyType).put("1325", "17,11105,11133,11135,11141,11143,11137,11147,11151,11125,11149,11917,11909,11913,11907,11165,11927,12075").put("1329", sentToken).put("1330", "1").put("1021", spec.accountTypeCodes[spec.accountTypeSpinner.getSelectedItemPosition()]);
      TradePacket3[] packets = new TradePacket3[]{new TradePacket3(request.toBytes())};
      spec.sendRequestWithId(new Request2(packets, 21000, spec.screenId), 0);
   }

   static void retryLogin(TradeLoginSingleSpec spec) {
      String clientNo = spec.clientNoInput.getText().toString();
      String password = spec.passwordInput.getText().toString();
      TradeResponse request = (new TradeResponse("12120")).put("1205", "13").put("1203", AccountDb.brokerInfo[AppGlobals.brokerIndex][0]).put("1016", spec.overrideClientNo != null ? spec.overrideClientNo : clientNo).put("1005", spec.departCode == null ? "" : spec.departCode).put("1030", password).put("1207", "0");
      TradePacket3[] packets = new TradePacket3[]{new TradePacket3(request.toBytes())};
      spec.sendRequestWithId(new Request2(packets, 21000, spec.screenId), 9);
   }

   public static Integer confirmFlag;
   public static String savedClientNo;
   public static String savedPassword;

   @Override
   public final void initViews() {
      this.accountStore = new AccountDb(this);
      this.accountStore.close();
      this.screenId = 3002;
      Bundle extras = this.getIntent().getExtras();
      this.departCode = extras.getString("depart");
      this.departHzName = extras.getString("depart_hz");
      this.setContentView(2130903090);
      this.titleBar = (CustomTitle)this.findViewById(2131493027);
      this.titleBar.setTitle("委托登录");
      this.taskBar = (TaskBar)this.findViewById(2131493178);
      this.taskBar.setMode(14);
      this.taskBar.setSelectedIndex(5);
      this.bottomButton = (BottomButton)this.findViewById(2131493072);
      RelativeLayout container = (RelativeLayout)this.findViewById(2131493180);
      RelativeLayout content = (RelativeLayout)this.inflateLayout(2130903044);
      container.addView(content);
      this.scrollView = (ScrollView)this.findViewById(2131493179);
      this.setFatherLayout(this.findViewById(2131492911));
      this.screenRequest = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
      this.accountInput = (EditText)this.findViewById(2131492891);
      this.departHzInput = (EditText)this.findViewById(2131492893);
      this.clientNoInput = (EditText)this.findViewById(2131492897);
      this.accountTypeSpinner = (Spinner)this.findViewById(2131492895);
      this.passwordInput = (EditText)this.findViewById(2131492899);
      this.firstActionButton = (Button)this.findViewById(2131492886);
      this.secondActionButton = (Button)this.findViewById(2131492888);
      this.verifyMethodSpinner = (Spinner)this.findViewById(2131492903);
      this.verifyCodeInput = (EditText)this.findViewById(2131492907);
      this.helpLink = (TextView)this.findViewById(2131492908);
      this.accountTypeSpinner.setOnItemSelectedListener(new TradeLoginSingleSpecBoardListener(this));
      this.branchRows = TradeRequest.getVerifyTypes(AppGlobals.brokerIndex);
      int count = this.branchRows.length;
      this.verifyMethodNames = new String[count];
      this.verifyMethodCodes = new String[count];

      for(int row = 0; row < count; ++row) {
         this.verifyMethodNames[row] = this.branchRows[row][0];
         this.verifyMethodCodes[row] = this.branchRows[row][1];
      }

      ArrayAdapter adapter = new ArrayAdapter(this, 17367048, this.verifyMethodNames);
      adapter.setDropDownViewResource(17367049);
      this.verifyMethodSpinner.setAdapter(adapter);
      this.verifyMethodSpinner.setOnItemSelectedListener(new TradeLoginSingleSpecCodeListener(this));
      this.helpLink.setOnClickListener(new TradeLoginSingleSpecRefreshListener(this));
      this.accountInput.setText(TradeRequest.getLastAccount());
      this.departHzInput.setText(this.departHzName);
      this.userId = AccountDb.brokerInfo[AppGlobals.brokerIndex][0];
      this.sessionSalt = AccountDb.brokerInfo[AppGlobals.brokerIndex][1];
      TradeResponse request = (new TradeResponse("12010")).put("1205", "13").put("1208", "0");
      TradePacket3[] packets = new TradePacket3[]{new TradePacket3(request.toBytes())};
      this.sendRequestWithId(new Request2(packets, 21000, this.screenId), 4);
      this.loginButton = (Button)this.findViewById(2131492909);
      this.loginButton.setFocusable(true);
      this.loginButton.setOnClickListener(new TradeLoginSingleSpecSubmitListener(this));
   }

   @Override
   public final void onTimer() {
      TradeResponse request;
      TradePacket3[] packets;
      if(this.pendingAccountTypeQuery) {
         request = TradeRequest.createRequest("11154").put("1206", "0").put("1277", "40");
         packets = new TradePacket3[]{new TradePacket3(request.toBytes())};
         this.sendRequestWithId(new Request2(packets, 21000, this.screenId), 1);
         this.pendingAccountTypeQuery = false;
      }

      if(this.pendingLoginRequest) {
         this.clientNoInput.getText().toString();
         request = (new TradeResponse("13006")).put("2002", AccountDb.brokerInfo[AppGlobals.brokerIndex][0]).put("2007", AccountDb.brokerInfo[AppGlobals.brokerIndex][1]).put("1021", accountTypeTable[this.selectedIndex][0]).put("1016", this.overrideClientNo == null?savedClientNo:this.overrideClientNo).put("1019", this.overrideClientNo == null?savedClientNo:this.overrideClientNo).put("1005", this.departCode);
         packets = new TradePacket3[]{new TradePacket3(request.toBytes())};
         this.sendRequestWithId(new Request2(packets, 21000, this.screenId), 2);
         this.pendingLoginRequest = false;
      }

      if(this.pendingLookupRefresh) {
         cachedItems11105 = null;
         cachedCodes11105 = null;
         cachedItems11147 = null;
         cachedCodes11147 = null;
         cachedItems11135 = null;
         cachedCodes11135 = null;
         cachedItems11141 = null;
         cachedCodes11141 = null;
         cachedItems11143 = null;
         cachedCodes11143 = null;
         cachedItems11149 = null;
         cachedCodes11149 = null;
         cachedItems11151 = null;
         cachedCodes11151 = null;
         cachedItems11125 = null;
         cachedCodes11125 = null;
         cachedItems12075 = null;
         cachedCodes12075 = null;
         cachedItems11927 = null;
         cachedCodes11927 = null;
         cachedItems11917 = null;
         cachedCodes11917 = null;
         cachedItems11909 = null;
         cachedCodes11909 = null;
         cachedItems11913 = null;
         cachedCodes11913 = null;
         cachedItems11907 = null;
         cachedCodes11907 = null;
         cachedItems11137 = null;
         cachedCodes11137 = null;
         cachedItems11165 = null;
         cachedCodes11165 = null;
         cachedItems11133 = null;
         cachedCodes11133 = null;
         request = TradeRequest.createRequest("12064").put("1325", "17,11105,11133,11135,11141,11143,11137,11147,11151,11125,11149,11917,11909,11913,11907,11165,11927,12075");
         packets = new TradePacket3[]{new TradePacket3(request.toBytes())};
         this.sendRequestWithId(new Request2(packets, 21000, this.screenId), 3);
         this.pendingLookupRefresh = false;
      }

   }

   @Override
   public final void releaseResources() {
   }

   @Override
   public final void buildMenu(Menu menu) {
   }

   public static String[] cachedItems11105;
   public static String[] cachedCodes11105;
   public static String[] cachedItems11147;
   public static String[] cachedCodes11147;
   public static String[] cachedItems11135;
   public static String[] cachedCodes11135;
   public static String[] cachedItems11141;
   public static String[] cachedCodes11141;
   public static String[] cachedItems11143;
   public static String[] cachedCodes11143;
   public static String[] cachedItems11149;
   public static String[] cachedCodes11149;
   public static String[] cachedItems11151;
   public static String[] cachedCodes11151;
   public static String[] cachedItems11125;
   public static String[] cachedCodes11125;
   public static String[] cachedItems11927;
   public static String[] cachedCodes11927;
   public static String[] cachedItems11917;
   public static String[] cachedCodes11917;
   public static String[] cachedItems11909;
   public static String[] cachedCodes11909;
   public static String[] cachedItems11913;
   public static String[] cachedCodes11913;
   public static String[] cachedItems11907;
   public static String[] cachedCodes11907;
   public static String[] cachedItems11137;
   public static String[] cachedCodes11137;
   public static String[] cachedItems11165;
   public static String[] cachedCodes11165;
   public static String[] cachedItems12075;
   public static String[] cachedCodes12075;
   public static String[] cachedItems11133;
   public static String[] cachedCodes11133;

   @Override
   public final void handleException(Exception error) {
   }

   @Override
   public final void handleData(Response response) {
      TradePacket3[] packets = response.getTradeItems();
      if(response.getMarker() != -1369) {
         if(packets == null) {
            if(response.getMarker() == 0) {
               Toast toast = Toast.makeText(this, "　　连接失败，请重试!", 0);
               toast.setGravity(17, 0, 0);
               toast.show();
               TradeRequest.setSession((TradeResponse)null);
            }
         } else {
            if(response.getMarker() == 6) {
               // handshake: check the server challenge against the communication password
               TradePacket packet = new TradePacket(packets[0].getData());
               boolean accepted = packet.readBoolean();
               byte[] challenge = packet.readBytes(16);
               byte[] encrypted = packet.readBytes(16);
               int keyId = packet.readInt();
               if(accepted) {
                  byte[] saltBytes = this.sessionSalt.getBytes();
                  byte[] buffer = new byte[challenge.length + saltBytes.length + this.sessionKey.length];
                  System.arraycopy(challenge, 0, buffer, 0, challenge.length);
                  System.arraycopy(saltBytes, 0, buffer, challenge.length, saltBytes.length);
                  System.arraycopy(this.sessionKey, 0, buffer, challenge.length + saltBytes.length, this.sessionKey.length);
                  byte[] digest = CryptoUtil.digest(buffer);
                  if(!TradePacket3.equalsBytes(challenge, CipherHelper.decrypt(encrypted, digest))) {
                     (new android.app.AlertDialog.Builder(this)).setTitle("　　通信密码错误。").setPositiveButton(2131296320, new TradeLoginSingleSpecExitListener(this)).setOnCancelListener(new TradeLoginSingleSpecCancelListener(this)).show();
                  } else {
                     TradePacket3.setSessionKey(digest, keyId);
                     Toast toast = Toast.makeText(this, "　　与服务器握手成功...", 0);
                     toast.setGravity(17, 0, 0);
                     toast.show();
                  }
               } else {
                  (new android.app.AlertDialog.Builder(this)).setTitle("验证失败").setPositiveButton(2131296320, new TradeLoginSingleSpecFinishListener(this)).setOnCancelListener(new TradeLoginSingleSpecDismissListener(this)).show();
               }
            }

            String text = TradePacket.toText(packets[0].getData());
            TradeResponse result = TradeResponse.parse(packets[0].getData());
            if(response.getMarker() == 9) {
               String message = result.getString(0, "1208");
               (new android.app.AlertDialog.Builder(this)).setTitle("提示信息").setMessage(message).setPositiveButton("确定", new TradeLoginSingleSpecClearListener(this)).create().show();
            }

            if(response.getMarker() == 0) {
               confirmFlag = result.getInt("1459");
               if(!result.isSuccess()) {
                  if(confirmFlag.intValue() == 1) {
                     String message = result.getErrorMessage();
                     (new android.app.AlertDialog.Builder(this)).setTitle("提示信息").setMessage(message).setPositiveButton("确定", new TradeLoginSingleSpecRetryListener(this)).setNegativeButton("取消", new TradeLoginSingleSpecOkListener(this)).show();
                     return;
                  }

                  Toast toast = Toast.makeText(this, result.getErrorMessage(), 0);
                  toast.setGravity(17, 0, 0);
                  toast.show();
                  TradeRequest.setSession((TradeResponse)null);
               } else {
                  AppGlobals.clockTime = System.currentTimeMillis();
                  AppGlobals.lastOperationTime = System.currentTimeMillis();
                  TradeRequest.setSession((new TradeResponse((String)null)).put("21010", result.getString(0, "21010")).put("1205", "13").put("1207", result.getString(0, "1207")).put("1203", AccountDb.brokerInfo[AppGlobals.brokerIndex][0]).put("1005", result.getString(0, "1005")).put("1016", result.getString(0, "1016")).put("1030", this.passwordInput.getText().toString()));
                  TradeRequest.setSessionParams(result.getString(0, "1215"), result.getString(0, "1216"));
                  savedClientNo = this.clientNoInput.getText().toString();
                  savedPassword = this.passwordInput.getText().toString();
                  this.departCode = result.getString(0, "1005");
                  String value = result.getString(0, "1322");
                  if(value != null && !value.equals("")) {
                     limitValue = Integer.parseInt(value);
                  }

                  value = result.getString(0, "1329");
                  if(value != null && !AccountDb.serverToken.equals(value)) {
                     AccountDb helper = new AccountDb(this.getApplication());
                     helper.close();
                     AccountDb.serverToken = value;
                     helper.save(29);
                     helper.close();
                  }

                  String flags = result.getString(0, "1331");
                  if(flags != null && flags.length() != 0) {
                     AccountDb store;
                     String[][] accounts;
                     if(!flags.substring(1, 2).equals("1")) {
                        // reuse the lookup tables stored by an earlier login
                        for(int row = 0; row < AccountDb.functionCodes.length; ++row) {
                           String lookupId = AccountDb.functionCodes[row];
                           String[] values = AccountDb.fieldNames[row];
                           String[] keys = AccountDb.fieldIds[row];
                           setLookupTable(lookupId, values, keys);
                        }

                        // the account count follows the second "21000=" field
                        int markerPos = text.indexOf("\u000121000=");
                        int accountCount = 0;
                        if(markerPos != -1) {
                           markerPos += 7;
                           int start = text.indexOf("\u000121000=", markerPos) + 7;
                           int end = text.indexOf("\u0001", start);
                           if(end != -1 && end > start) {
                              String countText = text.substring(start, end).trim();
                              accountCount = BitmapLoader.parseInt(countText);
                           }
                        }

                        accountCount = boundedCount(accountCount, result.getRowCount() - 1);
                        accounts = new String[accountCount][3];

                        for(int row = 0; row < accountCount; ++row) {
                           accounts[row][0] = result.getString(row + 1, "1021");
                           accounts[row][1] = result.getString(row + 1, "1019");
                        }

                        this.finishLogin(accounts);
                     } else {
                        int markerPos = text.indexOf("\u000121000=");
                        int accountCount = 0;
                        if(markerPos != -1) {
                           markerPos += 7;
                           int start = text.indexOf("\u000121000=", markerPos) + 7;
                           int end = text.indexOf("\u0001", start);
                           if(end != -1 && end > start) {
                              accountCount = BitmapLoader.parseInt(text.substring(start, end).trim());
                           }
                        }

                        accountCount = boundedCount(accountCount, result.getRowCount() - 1);
                        // rows after the accounts carry "id,count,key=value:...," lookup tables
                        int lookupCount = result.getRowCount() - accountCount - 1;
                        AccountDb.functionCodes = new String[lookupCount];
                        AccountDb.fieldNames = new String[lookupCount][];
                        AccountDb.fieldIds = new String[lookupCount][];

                        for(int row = 0; row < lookupCount; ++row) {
                           String entry = result.getString(row + accountCount + 1, "1326");
                           int comma = entry.indexOf(",");
                           String lookupId = entry.substring(0, comma);
                           String rest = entry.substring(comma + 1);
                           comma = rest.indexOf(",");
                           int itemCount = Integer.parseInt(rest.substring(0, comma));
                           rest = rest.substring(comma + 1);
                           itemCount = boundedCount(itemCount, rest.length());
                           String[] values = new String[itemCount];
                           String[] keys = new String[itemCount];

                           for(int item = 0; item < itemCount; ++item) {
                              int equalsPos = rest.indexOf("=");
                              int colonPos = rest.indexOf(":");
                              int commaPos = rest.indexOf(",");
                              values[item] = "";
                              keys[item] = "";
                              if(equalsPos < 0 || colonPos <= equalsPos || commaPos < 0) {
                                 continue;
                              }

                              String key = rest.substring(0, equalsPos);
                              values[item] = rest.substring(equalsPos + 1, colonPos);
                              keys[item] = key;
                              rest = rest.substring(commaPos + 1);
                           }

                           setLookupTable(lookupId, values, keys);

                           AccountDb.functionCodes[row] = lookupId;
                           AccountDb.fieldNames[row] = values;
                           AccountDb.fieldIds[row] = keys;
                        }

                        store = this.accountStore;
                        store.save(30);
                        store.close();
                        store = this.accountStore;
                        store.save(31);
                        store.close();
                        store = this.accountStore;
                        store.save(32);
                        store.close();
                        accounts = new String[accountCount][2];

                        for(int row = 0; row < accountCount; ++row) {
                           accounts[row][0] = result.getString(row + 1, "1021");
                           accounts[row][1] = result.getString(row + 1, "1019");
                        }

                        this.finishLogin(accounts);
                     }
                  } else {
                     this.pendingLookupRefresh = true;
                  }
               }
            } else if(response.getMarker() == 4) {
               if(result.isSuccess()) {
                  int rowCount = result.getRowCount();
                  this.accountTypeCodes = new String[rowCount];
                  this.accountTypeNames = new String[rowCount];

                  for(int row = 0; row < rowCount; ++row) {
                     this.accountTypeCodes[row] = result.getString(row, "1021");
                     this.accountTypeNames[row] = this.showProgress(this.accountTypeCodes[row]);
                  }

                  ArrayAdapter adapter = new ArrayAdapter(this, 17367048, this.accountTypeNames);
                  adapter.setDropDownViewResource(17367049);
                  this.accountTypeSpinner.setAdapter(adapter);
               } else {
                  Toast toast = Toast.makeText(this, result.getErrorMessage(), 0);
                  toast.setGravity(17, 0, 0);
                  toast.show();
                  this.accountTypeCodes = new String[this.accountTypeCodeList.length];
                  this.accountTypeNames = new String[this.accountTypeLabels.length];
                  this.accountTypeCodes = this.accountTypeCodeList;
                  this.accountTypeNames = this.accountTypeLabels;
                  ArrayAdapter adapter = new ArrayAdapter(this, 17367048, this.accountTypeNames);
                  adapter.setDropDownViewResource(17367049);
                  this.accountTypeSpinner.setAdapter(adapter);
               }
            } else if(response.getMarker() == 3) {
               // the 12064 lookup tables asked for when the login reply had no 1331 flags
               if(result.isSuccess()) {
                  for(int row = 0; row < result.getRowCount(); ++row) {
                     String rest = result.getString(row, "1326");
                     int comma = rest.indexOf(",");
                     String lookupId = rest.substring(0, comma);
                     rest = rest.substring(comma + 1);
                     comma = rest.indexOf(",");
                     int itemCount = boundedCount(Integer.parseInt(rest.substring(0, comma)), rest.length() - comma);
                     rest = rest.substring(comma + 1);
                     String[] values = new String[itemCount];
                     String[] keys = new String[itemCount];

                     for(int item = 0; item < itemCount; ++item) {
                        int equals = rest.indexOf("=");
                        keys[item] = rest.substring(0, equals);
                        values[item] = rest.substring(equals + 1, rest.indexOf(":"));
                        rest = rest.substring(rest.indexOf(",") + 1);
                     }

                     setLookupTable(lookupId, values, keys);
                  }
               }

               this.pendingAccountTypeQuery = true;
            } else if(response.getMarker() == 1) {
               // the 11154 shareholder accounts, which end that login
               if(!result.isSuccess()) {
                  Toast toast = Toast.makeText(this, result.getErrorMessage(), 0);
                  toast.setGravity(17, 0, 0);
                  toast.show();
                  return;
               }

               String[][] accounts = new String[result.getRowCount()][2];
               for(int row = 0; row < accounts.length; ++row) {
                  accounts[row][0] = result.getString(row, "1021");
                  accounts[row][1] = result.getString(row, "1019");
               }

               this.finishLogin(accounts);
            }
         }
      }

   }

   @Override
   public final void onPageChanged(int page) {
      switch(page) {
      case 0:
         Bundle stockExtras = new Bundle();
         stockExtras.putInt("screenId", 1110);
         this.finishOtherActivities();
         this.openScreenWithExtras(StockListScreen.class, stockExtras);
         break;
      case 1:
         Bundle futuresExtras = new Bundle();
         futuresExtras.putInt("screenId", 4100);
         this.finishOtherActivities();
         this.openScreenWithExtras(FutruesScreen.class, futuresExtras);
         break;
      case 2:
         Bundle fundExtras = new Bundle();
         fundExtras.putInt("screenId", 2601);
         fundExtras.putBoolean("isStock", true);
         this.finishOtherActivities();
         this.openScreenWithExtras(FundListScreen.class, fundExtras);
         break;
      case 3:
         if(Logger2.checkAccess(1, this)) {
            this.finishOtherActivities();
            Bundle worldExtras = new Bundle();
            worldExtras.putInt("screenId", 20109);
            this.openScreenWithExtras(WorldMarketScreen.class, worldExtras);
         }
         break;
      case 4:
         this.finishOtherActivities();
         Bundle bondExtras = new Bundle();
         bondExtras.putInt("screenId", 20013);
         this.openScreenWithExtras(BondScreen.class, bondExtras);
      }

   }

   public static int limitValue = -1;

   @Override
   public final void showPopup() {
      this.setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, this.screenRequest);
      super.showPopup();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      return super.onKeyDown(keyCode, event);
   }

   @Override
   public final void onMenuItemSelected(int item) {
   }

   public final void showLoginError(int code) {
      Toast toast;
      if(code == 0) {
         toast = Toast.makeText(this, "　　账号密码都必须填写。", 0);
         toast.setGravity(17, 0, 0);
         toast.show();
      } else if(code == 3) {
         toast = Toast.makeText(this, "　　未读取到服务器IP。", 0);
         toast.setGravity(17, 0, 0);
         toast.show();
      } else if(code == 2) {
         toast = Toast.makeText(this, "　　验证码输入错误。", 0);
         toast.setGravity(17, 0, 0);
         toast.show();
      } else {
         toast = Toast.makeText(this, "　　正在登录，请稍候……", 0);
         toast.setGravity(17, 0, 0);
         toast.show();
      }

   }
}
