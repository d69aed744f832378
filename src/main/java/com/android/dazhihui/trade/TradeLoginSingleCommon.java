package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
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
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.WorldMarketScreen;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TaskBar;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/** 交易登陆界面 */
public class TradeLoginSingleCommon extends WindowsManager {
	private CustomTitle titleBar;
	private TaskBar taskBar;
	ScrollView scrollView;
	private BottomButton bottomButton;
	EditText accountNumberInput;
	Spinner accountTypeSpinner;
	EditText passwordInput;
	private byte[] sessionKey;
	String[] accountTypeCodes;
	private String[] accountTypeNames;
	private String pendingToken = null;
	String altAccount = null;
	String departCode = "";
	private String departName = "";
	private Button backButton, submitButton, helpButton;
	EditText accountInput;
	private EditText departNameInput;
	private static WindowsManager parentScreen;
	private String[][] accountTypeTable = { { "0", "资金帐户" }, { "1", "客户号" }, { "3", "上海A股" }, { "5", "上海B股" }, { "2", "深圳A股" }, { "4", "深圳B股" },
			{ "9", "A股特别转让" }, { "10", "B股特别转让" } };
	private String[] accountTypeNameList = { "资金帐户", "客户号", "上海A股", "上海B股", "深圳A股", "深圳B股", "A股特别转让", "B股特别转让" };
	private String[] accountTypeCodeList = { "0", "1", "3", "5", "2", "4", "9", "10" };
	private boolean needsQuery = false, needsCommit = false, needsClear = false;
	public static String loginAccount;
	public static String loginPassword;
	public static int accountLevel = -1;
	private AccountDb storage;
	private String userId = "", userName = "";
	private boolean networkError = false;
	
	private MenuIconAdapter handshakeHelper = null;
	boolean loginRequested = false;

	private void saveLoginRecord() {
		AccountDb db;
		int j = 0;
		if (AccountDb.accountRecords != null) {
			for (int i = 0; i < AccountDb.accountRecords.length; i++) {
				String tn = accountInput.getText().toString();
				if (accountNumberInput.getText().toString().equals(AccountDb.accountRecords[i][2]) && tn.equals(AccountDb.accountRecords[i][0])) {
					String tmp = AccountDb.accountRecords[i][0];
					String tmp1 = AccountDb.accountRecords[i][2];
					db = new AccountDb(this);
					db.close();
					String[][] tmpStr = (String[][]) Array.newInstance(String.class, new int[] { AccountDb.accountRecords.length, 3 });
					for (int k = 0; k < tmpStr.length; k++) {
						if (tmp.equals(AccountDb.accountRecords[k][0]) && tmp1.equals(AccountDb.accountRecords[k][2])) {
							tmpStr[0] = AccountDb.accountRecords[k];
						}
					}
					for (int k = 0; k < tmpStr.length; k++) {
						if (tmp.equals(AccountDb.accountRecords[k][0]) && tmp1.equals(AccountDb.accountRecords[k][2])) {
							continue;
						}
						tmpStr[j + 1] = AccountDb.accountRecords[k];
						j++;
					}
					AccountDb.accountRecords = tmpStr;
					db.save(39);
					db.close();
					return;
				}
			}//end for
			db = new AccountDb(this);
			db.close();
			List<String[]> stock = new ArrayList<String[]>();
			for (int i = 0; i < AccountDb.accountRecords.length; i++)
				stock.add(AccountDb.accountRecords[i]);
			AccountDb.accountRecords = (String[][]) Array.newInstance(String.class, new int[] { stock.size() + 1, 6 });
			for (int i = 0; i < stock.size() + 1; i++) {
				if (i == 0) {
					AccountDb.accountRecords[i][0] = accountInput.getText().toString();
					AccountDb.accountRecords[i][1] = departCode;
					AccountDb.accountRecords[i][2] = accountNumberInput.getText().toString();
					AccountDb.accountRecords[i][3] = accountTypeCodes[accountTypeSpinner.getSelectedItemPosition()];
					AccountDb.accountRecords[i][4] = departName;
					AccountDb.accountRecords[i][5] = accountTypeNames[accountTypeSpinner.getSelectedItemPosition()];
				} else {
					AccountDb.accountRecords[i] = stock.get(i - 1);
				}
			}
		} else {
			db = new AccountDb(this);
			db.close();
			AccountDb.accountRecords = (String[][]) Array.newInstance(String.class, new int[] { 1, 6 });
			AccountDb.accountRecords[0][0] = accountInput.getText().toString();
			AccountDb.accountRecords[0][1] = departCode;
			AccountDb.accountRecords[0][2] = accountNumberInput.getText().toString();
			AccountDb.accountRecords[0][3] = accountTypeCodes[accountTypeSpinner.getSelectedItemPosition()];
			AccountDb.accountRecords[0][4] = departName;
			AccountDb.accountRecords[0][5] = accountTypeNames[accountTypeSpinner.getSelectedItemPosition()];
		}
		db.save(39);
		db.close();
	}

	private String showProgress(String text) {
		for (int i = 0; i < accountTypeTable.length; i++) {
			if (accountTypeTable[i][0].equals(text) || accountTypeTable[i][1].equals(text)) {
				return accountTypeTable[i][1];
			}
		}
		return "无";

	}

	private static int parseEntryCount(String s, int fromPos, int toPos) {
		if (toPos < fromPos) {
			return 0;
		}
		try {
			int size = Integer.parseInt(s.substring(fromPos, toPos));
			return Math.max(0, Math.min(size, s.length() - toPos));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static void setParentScreen(WindowsManager paramScreen) {
		parentScreen = paramScreen;
	}

	// Builds and sends the 11100 login request from the current input fields.
	static void submitLogin(TradeLoginSingleCommon screen) {
		String account = screen.accountNumberInput.getText().toString();
		String password = screen.passwordInput.getText().toString();
		String savedUserId = AccountDb.serverToken;
		String userIdField = !AccountDb.lastLoginAccount.equals(screen.accountInput.getText().toString()) ? "" : savedUserId;
		TradeResponse paramPacket01 = new TradeResponse("11100").put("1205", "13")
				.put("1203", AccountDb.brokerInfo[AppGlobals.brokerIndex][0])
				.put("1016", screen.altAccount == null ? account : screen.altAccount)
				.put("1019", screen.altAccount != null ? screen.altAccount : account)
				.put("1005", screen.departCode == null ? "" : screen.departCode)
				.put("1030", password)
				.put("1325", "17,11105,11133,11135,11141,11143,11137,11147,11151,11125,11149,11917,11909,11913,11907,11165,11927,12075")
				.put("1329", userIdField)
				.put("1330", "1")
				.put("1021", screen.accountTypeCodes[screen.accountTypeSpinner.getSelectedItemPosition()]);
		TradePacket3[] reqs = new TradePacket3[1];
		reqs[0] = new TradePacket3(paramPacket01.toBytes());
		screen.sendRequestWithId(new Request2(reqs, 21000, screen.screenId), 0);
		screen.loginRequested = true;
	}

	@Override
	public final void initViews() {
		storage = new AccountDb(this);
		storage.close();
		screenId = 3002;
		Logger2.log("Globe.setTradeIP:" + AppGlobals.tradeServerAddress);
		Bundle bundle = getIntent().getExtras();
		departCode = bundle.getString("depart");
		departName = bundle.getString("depart_hz");
		setContentView(R.layout.framemain_layout);
		titleBar = (CustomTitle) findViewById(R.id.trade_login_title);
		titleBar.setTitle("委托登录");
		
		taskBar = (TaskBar) findViewById(R.id.taskbar);
		taskBar.setMode(14);
		taskBar.setSelectedIndex(5);

		bottomButton = (BottomButton) findViewById(R.id.bottom_button);

		RelativeLayout buttonLayer = (RelativeLayout) findViewById(R.id.trade_login_container);
		RelativeLayout buttonsPanel = (RelativeLayout) inflateLayout(R.layout.trade_button_layout);
		buttonLayer.addView(buttonsPanel);
		scrollView = (ScrollView) findViewById(R.id.mai);
		setFatherLayout(findViewById(R.id.frame));


		handshakeHelper = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
		accountInput = (EditText) findViewById(R.id.accountInput);
		departNameInput = (EditText) findViewById(R.id.departNameInput);
		accountNumberInput = (EditText) findViewById(R.id.accountNumberInput);
		accountTypeSpinner = (Spinner) findViewById(R.id.accountTypeSpinner);
		passwordInput = (EditText) findViewById(R.id.passwordInput);
		backButton = (Button) findViewById(R.id.btnBack);
		helpButton = (Button) findViewById(R.id.btnHelp);
		accountTypeSpinner.setOnItemSelectedListener(new TradeLoginSingleCommonBoardListener(this));

		accountInput.setText(TradeRequest.getLastAccount());
		departNameInput.setText(departName);
		userId = AccountDb.brokerInfo[AppGlobals.brokerIndex][0];
		userName = AccountDb.brokerInfo[AppGlobals.brokerIndex][1];
		TradeResponse paramPacket01 = new TradeResponse("12010");
		paramPacket01.put("1205", "13");
		paramPacket01.put("1208", "0");		
		TradePacket3[] reqs = new TradePacket3[1];
		reqs[0] = new TradePacket3(paramPacket01.toBytes());
		sendRequestWithId(new Request2(reqs, 21000, screenId), 4);
		loginRequested = true;

		submitButton = (Button) findViewById(R.id.btnCommit);
		submitButton.setFocusable(true);
		submitButton.setOnClickListener(new TradeLoginSingleCommonSubmitListener(this));
	}

	@Override
	public final void onTimer() {
		if (networkError) {
			showMessage(1);
			networkError = false;
		}
		if (needsQuery) {
			TradeResponse paramPacket01 = TradeRequest.createRequest("11154");
			paramPacket01.put("1206", "0");
			paramPacket01.put("1277", "40");
			TradePacket3 reqs[] = new TradePacket3[1];
			reqs[0] = new TradePacket3(paramPacket01.toBytes());
			sendRequestWithId(new Request2(reqs, 21000, screenId), 1);
			needsQuery = false;
		}
		if (needsCommit) {
			accountNumberInput.getText().toString();
			TradeResponse paramPacket01 = new TradeResponse("13006");
			paramPacket01.put("2002", AccountDb.brokerInfo[AppGlobals.brokerIndex][0]);
			paramPacket01.put("2007", AccountDb.brokerInfo[AppGlobals.brokerIndex][1]);
			paramPacket01.put("1021", accountTypeCodes[accountTypeSpinner.getSelectedItemPosition()]);
			if (altAccount == null) {
				paramPacket01.put("1016", loginAccount);
				paramPacket01.put("1019", loginAccount);
			} else {
				paramPacket01.put("1016", altAccount);
				paramPacket01.put("1019", altAccount);
			}
			paramPacket01.put("1005", departCode);
			TradePacket3 arrayOfPacket[] = new TradePacket3[1];
			arrayOfPacket[0] = new TradePacket3(paramPacket01.toBytes());
			sendRequestWithId(new Request2(arrayOfPacket, 21000, screenId), 2);
			needsCommit = false;
		}

		if (needsClear) {
			TradeLoginCenter.fieldNames11133=TradeLoginCenter.fieldIds11133 =TradeLoginCenter.fieldNames11105= TradeLoginCenter.fieldIds11105=TradeLoginCenter.fieldNames11147=TradeLoginCenter.fieldIds11147=TradeLoginCenter.fieldNames11135=TradeLoginCenter.fieldIds11135
=TradeLoginCenter.fieldNames11141= TradeLoginCenter.fieldIds11141=TradeLoginCenter.fieldNames11143= TradeLoginCenter.fieldIds11143= TradeLoginCenter.fieldNames11149= TradeLoginCenter.fieldIds11149= TradeLoginCenter.fieldNames11151= TradeLoginCenter.fieldIds11151
= TradeLoginCenter.fieldNames11165= TradeLoginCenter.fieldIds11165= TradeLoginCenter.fieldNames11125=TradeLoginCenter.fieldIds11125=TradeLoginCenter.fieldNames11927=TradeLoginCenter.fieldIds11927=TradeLoginCenter.fieldNames11917=TradeLoginCenter.fieldIds11917= TradeLoginCenter.fieldNames11909= TradeLoginCenter.fieldIds11909
=TradeLoginCenter.fieldNames11913=TradeLoginCenter.fieldIds11913=TradeLoginCenter.fieldNames11907=TradeLoginCenter.fieldIds11907=TradeLoginCenter.fieldNames11137=TradeLoginCenter.fieldIds11137
=TradeLoginCenter.fieldNames12075=TradeLoginCenter.fieldIds12075=null;
			TradeResponse paramPacket01 = TradeRequest.createRequest("12064");
			String funcId = "17,11105,11133,11135,11141,11143,11137,11147,11151,11125,11149,11917,11909,11913,11907,11165,11927,12075";
			paramPacket01.put("1325", funcId);
			TradePacket3 localObject1[] = new TradePacket3[1];
			localObject1[0] = new TradePacket3(paramPacket01.toBytes());
			sendRequestWithId(new Request2(localObject1, 21000, screenId), 3);
			needsClear=false;
		}
	}

	@Override
	public final void releaseResources() {

	}

	@Override
	public final void buildMenu(Menu menu) {

	}

	@Override
	public final void handleException(Exception paramException) {
		if (loginRequested) {
			networkError = true;
			loginRequested = false;
		}
	}

	@Override
	public final void handleData(Response paramResponse) {
		
		TradePacket3 responses[] = paramResponse.getTradeItems();

		if (paramResponse.getMarker() != -1369) {

			if (responses == null) {
				if (paramResponse.getMarker() == 0) {
					Toast localToast = Toast.makeText(this, "　　连接失败，请重试!", 0);
					localToast.setGravity(17, 0, 0);
					localToast.show();
					TradeRequest.setSession((TradeResponse) null);
				}
			}

			else {
				if (paramResponse.getMarker() == 6) {
					TradePacket packet = new TradePacket(responses[0].getData());
					boolean status = packet.readBoolean();
					byte[] serverId = packet.readBytes(16);
					byte[] serverChallenge = packet.readBytes(16);
					int keyVersion = packet.readInt();
					if (status) {
						byte[] passwordBytes = userName.getBytes();
						byte[] connectionIdBytes = serverId;
						byte[] sessionId = new byte[serverId.length + passwordBytes.length + sessionKey.length];
						System.arraycopy(serverId, 0, sessionId, 0, serverId.length);
						System.arraycopy(passwordBytes, 0, sessionId, serverId.length, passwordBytes.length);
						System.arraycopy(sessionKey, 0, sessionId, serverId.length + passwordBytes.length, sessionKey.length);

						byte[] sessionHash = CryptoUtil.digest(sessionId);

						byte[] serverResponse = CipherHelper.decrypt(serverChallenge, sessionHash);
						boolean sessionValid = TradePacket3.equalsBytes(connectionIdBytes, serverResponse);
						if (sessionValid) {
							TradePacket3.setSessionKey(sessionHash, keyVersion);
							Toast localToast = Toast.makeText(this, "　　与服务器握手成功...", 0);
							localToast.setGravity(17, 0, 0);
							localToast.show();
						} else {
							AlertDialog dialog = new AlertDialog.Builder(this).setTitle("　　通信密码错误。")
									.setPositiveButton(R.string.ok, new TradeLoginSingleCommonConfirmListener(this)).
									setOnCancelListener(new TradeLoginSingleCommonCancelListener(this)).show();
						}
					} else {
						AlertDialog dialog = new AlertDialog.Builder(this).setTitle("验证失败")
								.setPositiveButton(R.string.ok, new TradeLoginSingleCommonExitListener(this)).
								setOnCancelListener(new TradeLoginSingleCommonDismissListener(this)).show();
					}
				}

				String se = TradePacket.toText(responses[0].getData());
				TradeResponse packet022 = TradeResponse.parse(responses[0].getData());
				
				if (paramResponse.getMarker() == 4) {
					if (!packet022.isSuccess()){
						Toast localToast = Toast.makeText(this, packet022.getErrorMessage(), 0);
						localToast.setGravity(17, 0, 0);
						localToast.show();
						
						accountTypeCodes = new String[accountTypeCodeList.length];
						accountTypeNames = new String[accountTypeNameList.length];
						accountTypeCodes = accountTypeCodeList;
						accountTypeNames = accountTypeNameList;
						ArrayAdapter localObject3 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, accountTypeNames);
						((ArrayAdapter) localObject3).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						accountTypeSpinner.setAdapter(localObject3);
						return;
					}
					
					int rowCount = packet022.getRowCount();
					accountTypeCodes = new String[rowCount];
					accountTypeNames = new String[rowCount];
					for (int j = 0; j < rowCount; j++) {
						accountTypeCodes[j] = packet022.getString(j, "1021");
						accountTypeNames[j] = showProgress(accountTypeCodes[j]);
					}
					ArrayAdapter localObject3 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, accountTypeNames);
					((ArrayAdapter) localObject3).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					accountTypeSpinner.setAdapter(localObject3);
				}

				if (paramResponse.getMarker() == 3) {
					if (!packet022.isSuccess()) {
						needsQuery = true;
						return;
					}
					int rowCount = packet022.getRowCount();

					for (int j = 0; j < rowCount; j++) {
						String s = packet022.getString(j, "1326");
						int fromPos = 0;
						int toPos = s.indexOf(",", fromPos);
						if (toPos == -1) {
							toPos = s.length();
						}
						String funcId = s.substring(fromPos, toPos);
						fromPos = toPos + 1;
						toPos = s.indexOf(",", fromPos);
						int size = parseEntryCount(s, fromPos, toPos);
						fromPos = toPos + 1;

						String[] tmpFlag = new String[size];
						String[] tmpDetail = new String[size];

						for (int i = 0; i < size; i++) {
							toPos = s.indexOf("=", fromPos);
							int toPos1 = s.indexOf(":", fromPos);
							int toPos2 = s.indexOf(",", fromPos);
							tmpFlag[i] = "";
							tmpDetail[i] = "";
							if (toPos != -1 && toPos1 > toPos) {
								tmpDetail[i] = s.substring(fromPos, toPos);
								tmpFlag[i] = s.substring(toPos + 1, toPos1);
							}
							// without a further comma the position stays where it is
							if (toPos2 != -1) {
								fromPos = toPos2 + 1;
							}
						}
						if (funcId.equals("11133")) {
							TradeLoginCenter.fieldNames11133=tmpFlag;
							TradeLoginCenter.fieldIds11133=tmpDetail;
						}
						else if (funcId.equals("11105")) {
							TradeLoginCenter.fieldNames11105=tmpFlag;
							TradeLoginCenter.fieldIds11105=tmpDetail;
						} else if (funcId.equals("11147")) {
							TradeLoginCenter.fieldNames11147=tmpFlag;
							TradeLoginCenter.fieldIds11147=tmpDetail;
						} else if (funcId.equals("11135")) {
							TradeLoginCenter.fieldNames11135=tmpFlag;
							TradeLoginCenter.fieldIds11135=tmpDetail;
						} else if (funcId.equals("11141")) {
							TradeLoginCenter.fieldNames11141=tmpFlag;
							TradeLoginCenter.fieldIds11141=tmpDetail;
						} else if (funcId.equals("11143")) {
							TradeLoginCenter.fieldNames11143=tmpFlag;
							TradeLoginCenter.fieldIds11143=tmpDetail;
						} else if (funcId.equals("11149")) {
							TradeLoginCenter.fieldNames11149=tmpFlag;
							TradeLoginCenter.fieldIds11149=tmpDetail;
						} else if (funcId.equals("11151")) {
							TradeLoginCenter.fieldNames11151=tmpFlag;
							TradeLoginCenter.fieldIds11151=tmpDetail;
						} else if (funcId.equals("11165")) {
							TradeLoginCenter.fieldNames11165=tmpFlag;
							TradeLoginCenter.fieldIds11165=tmpDetail;
						} else if (funcId.equals("11125")) {
							TradeLoginCenter.fieldNames11125=tmpFlag;
							TradeLoginCenter.fieldIds11125=tmpDetail;
						} else if (funcId.equals("11927")) {
							TradeLoginCenter.fieldNames11927=tmpFlag;
							TradeLoginCenter.fieldIds11927=tmpDetail;
						} else if (funcId.equals("11917")) {
							TradeLoginCenter.fieldNames11917=tmpFlag;
							TradeLoginCenter.fieldIds11917=tmpDetail;
						}
						else if (funcId.equals("11909")) {
							TradeLoginCenter.fieldNames11909=tmpFlag;
							TradeLoginCenter.fieldIds11909=tmpDetail;
						}
						else if (funcId.equals("11913")) {
							TradeLoginCenter.fieldNames11913=tmpFlag;
							TradeLoginCenter.fieldIds11913=tmpDetail;
						}
						else if (funcId.equals("11907")) {
							TradeLoginCenter.fieldNames11907=tmpFlag;
							TradeLoginCenter.fieldIds11907=tmpDetail;
						}
						else if (funcId.equals("11137")) {
							TradeLoginCenter.fieldNames11137=tmpFlag;
							TradeLoginCenter.fieldIds11137=tmpDetail;
						}
						else if (funcId.equals("12075")) {
							TradeLoginCenter.fieldNames12075=tmpFlag;
							TradeLoginCenter.fieldIds12075=tmpDetail;
						}
					}
					needsQuery = true;


				}

				if (paramResponse.getMarker() == 0) {
					if (!packet022.isSuccess()) {
						Toast localToast = Toast.makeText(this, packet022.getErrorMessage(), 0);
						localToast.setGravity(17, 0, 0);
						localToast.show();
						TradeRequest.setSession((TradeResponse) null);
						return;
					}						
					
					AppGlobals.clockTime = System.currentTimeMillis();
					AppGlobals.lastOperationTime = System.currentTimeMillis();
					TradeRequest.setSession(new TradeResponse(null).put("21010", packet022.getString(0, "21010"))
					.put("1205", "13").put("1207", packet022.getString(0, "1207"))
					.put("1203", AccountDb.brokerInfo[AppGlobals.brokerIndex][0])
					.put("1005", packet022.getString(0, "1005"))
					.put("1016", packet022.getString(0, "1016"))
					.put("1030", passwordInput.getText().toString()));
					TradeRequest.setSessionParams(packet022.getString(0, "1215"), packet022.getString(0, "1216"));
					loginAccount = accountNumberInput.getText().toString();
					loginPassword = passwordInput.getText().toString();
					departCode = packet022.getString(0, "1005");

					String sfield = packet022.getString(0, "1322");
					if ((sfield != null) && (!sfield.equals("")))
						accountLevel = Integer.parseInt(sfield);
					String forbidStr = packet022.getString(0, "1329");
					if ((forbidStr != null) && (!AccountDb.serverToken.equals(forbidStr))) {
						AccountDb dbAccount = new AccountDb(getApplication());
						dbAccount.close();
						AccountDb.serverToken = forbidStr;
						dbAccount.save(29);
						dbAccount.close();
					}
					String str = packet022.getString(0, "1331");
					if (str == null || str.length() == 0) {
						needsClear = true;
						loginRequested = false;
						return;
					}

					if (!str.substring(1, 2).equals("1")) {
						for (int j = 0; j < AccountDb.functionCodes.length; j++) {
							String funcId = AccountDb.functionCodes[j];
							String[] tmpFlag = AccountDb.fieldNames[j];
							String[] tmpDetail = AccountDb.fieldIds[j];
							if (funcId.equals("11133")) {
								TradeLoginCenter.fieldNames11133=tmpFlag;
								TradeLoginCenter.fieldIds11133=tmpDetail;
							} else if (funcId.equals("11105")) {
								TradeLoginCenter.fieldNames11105=tmpFlag;
								TradeLoginCenter.fieldIds11105=tmpDetail;
							} else if (funcId.equals("11147")) {
								TradeLoginCenter.fieldNames11147=tmpFlag;
								TradeLoginCenter.fieldIds11147=tmpDetail;
							} else if (funcId.equals("11135")) {
								TradeLoginCenter.fieldNames11135=tmpFlag;
								TradeLoginCenter.fieldIds11135=tmpDetail;
							} else if (funcId.equals("11141")) {
								TradeLoginCenter.fieldNames11141=tmpFlag;
								TradeLoginCenter.fieldIds11141=tmpDetail;
							} else if (funcId.equals("11143")) {
								TradeLoginCenter.fieldNames11143=tmpFlag;
								TradeLoginCenter.fieldIds11143=tmpDetail;
							} else if (funcId.equals("11149")) {
								TradeLoginCenter.fieldNames11149=tmpFlag;
								TradeLoginCenter.fieldIds11149=tmpDetail;
							} else if (funcId.equals("11151")) {
								TradeLoginCenter.fieldNames11151=tmpFlag;
								TradeLoginCenter.fieldIds11151=tmpDetail;
							}
							else if (funcId.equals("11165")) {
								TradeLoginCenter.fieldNames11165=tmpFlag;
								TradeLoginCenter.fieldIds11165=tmpDetail;
							}
							else if (funcId.equals("11125")) {
								TradeLoginCenter.fieldNames11125=tmpFlag;
								TradeLoginCenter.fieldIds11125=tmpDetail;
							}
							else if (funcId.equals("11927")) {
								TradeLoginCenter.fieldNames11927=tmpFlag;
								TradeLoginCenter.fieldIds11927=tmpDetail;
							}
							else if (funcId.equals("11917")) {
								TradeLoginCenter.fieldNames11917=tmpFlag;
								TradeLoginCenter.fieldIds11917=tmpDetail;
							}
							else if (funcId.equals("11909")) {
								TradeLoginCenter.fieldNames11909=tmpFlag;
								TradeLoginCenter.fieldIds11909=tmpDetail;
							}
							else if (funcId.equals("11913")) {
								TradeLoginCenter.fieldNames11913=tmpFlag;
								TradeLoginCenter.fieldIds11913=tmpDetail;
							}
							else if (funcId.equals("11907")) {
								TradeLoginCenter.fieldNames11907=tmpFlag;
								TradeLoginCenter.fieldIds11907=tmpDetail;
							}
							else if (funcId.equals("11137")) {
								TradeLoginCenter.fieldNames11137=tmpFlag;
								TradeLoginCenter.fieldIds11137=tmpDetail;
							}
							else if (funcId.equals("12075")) {
								TradeLoginCenter.fieldNames12075=tmpFlag;
								TradeLoginCenter.fieldIds12075=tmpDetail;
							}
						}
						int maxRowNum = 0;
						int sIndex = se.indexOf("\u000121000=");
						if (sIndex != -1) {
							sIndex += 7;
							int eIndex = se.indexOf("\u000121000=", sIndex) + 7;
							int fIndex = se.indexOf("\u0001", eIndex);
							if ((fIndex == -1) || (fIndex <= eIndex)) {
								maxRowNum = 0;
							} else {
								maxRowNum = BitmapLoader.parseInt(se.substring(eIndex, fIndex).trim());
							}
						}
						String[][] tmpDetail = (String[][]) Array.newInstance(String.class, new int[] { maxRowNum, 3 });

						for (int j = 0; j < maxRowNum; j++) {
							tmpDetail[j][0] = packet022.getString(j + 1, "1021");
							tmpDetail[j][1] = packet022.getString(j + 1, "1019");
						}
						TradeRequest.shareholderAccounts=tmpDetail;
						saveLoginRecord();
						AccountDb.lastLoginAccount = accountInput.getText().toString();
						storage.save(34);
						storage.close();
						TradeRequest.loggedIn=true;
						ScreenState.currentPage=0;
						openScreen(TradeMenuNew.class);											
						finish();
						finishActivityById(30021);
						finishActivityById(3003);
						finishActivityById(3004);
						finishActivityById(30023);						
						
						if (parentScreen != null) {
							parentScreen.finish();
						}
						TradeManager.getInstance().register(this);
						loginRequested = false;
						return;
					}

					int maxRowNum = 0;
					int sIndex = se.indexOf("\u000121000=");
					if (sIndex != -1) {
						sIndex += 7;
						int eIndex = se.indexOf("\u000121000=", sIndex) + 7;
						int fIndex = se.indexOf("\u0001", eIndex);
						if ((fIndex == -1) || (fIndex <= eIndex)) {
							maxRowNum = 0;
						} else {
							maxRowNum = BitmapLoader.parseInt(se.substring(eIndex, fIndex).trim());
						}
					}

					int rowCount = packet022.getRowCount();
					int j = rowCount - maxRowNum - 1;
					AccountDb.functionCodes = new String[j];
					AccountDb.fieldNames = new String[j][];
					AccountDb.fieldIds = new String[j][];
					for (int k = 0; k < j; k++) {
						String s = packet022.getString(k + maxRowNum + 1, "1326");
						int fromPos = 0;
						int toPos = s.indexOf(",", fromPos);
						if (toPos == -1) {
							toPos = s.length();
						}
						String funcId = s.substring(fromPos, toPos);
						fromPos = toPos + 1;
						toPos = s.indexOf(",", fromPos);
						int size = parseEntryCount(s, fromPos, toPos);
						fromPos = toPos + 1;

						String[] tmpFlag = new String[size];
						String[] tmpDetail = new String[size];

						for (int i = 0; i < size; i++) {
							toPos = s.indexOf("=", fromPos);
							int toPos1 = s.indexOf(":", fromPos);
							int toPos2 = s.indexOf(",", fromPos);
							tmpFlag[i] = "";
							tmpDetail[i] = "";
							if (toPos != -1 && toPos1 > toPos) {
								tmpDetail[i] = s.substring(fromPos, toPos);
								tmpFlag[i] = s.substring(toPos + 1, toPos1);
							}
							// without a further comma the position stays where it is
							if (toPos2 != -1) {
								fromPos = toPos2 + 1;
							}
						}
						if (funcId.equals("11133")) {
							TradeLoginCenter.fieldNames11133=tmpFlag;
							TradeLoginCenter.fieldIds11133=tmpDetail;
						} else if (funcId.equals("11105")) {
							TradeLoginCenter.fieldNames11105=tmpFlag;
							TradeLoginCenter.fieldIds11105=tmpDetail;
						} else if (funcId.equals("11147")) {
							TradeLoginCenter.fieldNames11147=tmpFlag;
							TradeLoginCenter.fieldIds11147=tmpDetail;
						} else if (funcId.equals("11135")) {
							TradeLoginCenter.fieldNames11135=tmpFlag;
							TradeLoginCenter.fieldIds11135=tmpDetail;
						} else if (funcId.equals("11141")) {
							TradeLoginCenter.fieldNames11141=tmpFlag;
							TradeLoginCenter.fieldIds11141=tmpDetail;
						} else if (funcId.equals("11143")) {
							TradeLoginCenter.fieldNames11143=tmpFlag;
							TradeLoginCenter.fieldIds11143=tmpDetail;
						} else if (funcId.equals("11149")) {
							TradeLoginCenter.fieldNames11149=tmpFlag;
							TradeLoginCenter.fieldIds11149=tmpDetail;
						} else if (funcId.equals("11151")) {
							TradeLoginCenter.fieldNames11151=tmpFlag;
							TradeLoginCenter.fieldIds11151=tmpDetail;
						}
						else if (funcId.equals("11165")) {
							TradeLoginCenter.fieldNames11165=tmpFlag;
							TradeLoginCenter.fieldIds11165=tmpDetail;
						}
						else if (funcId.equals("11125")) {
							TradeLoginCenter.fieldNames11125=tmpFlag;
							TradeLoginCenter.fieldIds11125=tmpDetail;
						}
						else if (funcId.equals("11927")) {
							TradeLoginCenter.fieldNames11927=tmpFlag;
							TradeLoginCenter.fieldIds11927=tmpDetail;
						}
						else if (funcId.equals("11917")) {
							TradeLoginCenter.fieldNames11917=tmpFlag;
							TradeLoginCenter.fieldIds11917=tmpDetail;
						}
						else if (funcId.equals("11909")) {
							TradeLoginCenter.fieldNames11909=tmpFlag;
							TradeLoginCenter.fieldIds11909=tmpDetail;
						}
						else if (funcId.equals("11913")) {
							TradeLoginCenter.fieldNames11913=tmpFlag;
							TradeLoginCenter.fieldIds11913=tmpDetail;
						}
						else if (funcId.equals("11907")) {
							TradeLoginCenter.fieldNames11907=tmpFlag;
							TradeLoginCenter.fieldIds11907=tmpDetail;
						}
						else if (funcId.equals("11137")) {
							TradeLoginCenter.fieldNames11137=tmpFlag;
							TradeLoginCenter.fieldIds11137=tmpDetail;
						}
						else if (funcId.equals("12075")) {
							TradeLoginCenter.fieldNames12075=tmpFlag;
							TradeLoginCenter.fieldIds12075=tmpDetail;
						}
						AccountDb.functionCodes[k] = funcId;
						AccountDb.fieldNames[k] = tmpFlag;
						AccountDb.fieldIds[k] = tmpDetail;
					}
					storage.save(30);
					storage.close();
					storage.save(31);
					storage.close();
					storage.save(32);
					storage.close();

					String[][] tmpDetail = (String[][]) Array.newInstance(String.class, new int[] { maxRowNum, 2 });

					for (int k = 0; k < maxRowNum; k++) {
						tmpDetail[k][0] = packet022.getString(k + 1, "1021");
						tmpDetail[k][1] = packet022.getString(k + 1, "1019");
					}
					TradeRequest.shareholderAccounts=tmpDetail;

					saveLoginRecord();
					AccountDb.lastLoginAccount = accountInput.getText().toString();
					storage.save(34);
					storage.close();
					TradeRequest.loggedIn=true;
					ScreenState.currentPage=0;
					openScreen(TradeMenuNew.class);						
					finish();
					finishActivityById(30021);
					finishActivityById(3003);
					finishActivityById(3004);
					finishActivityById(30023);
					
					if (parentScreen != null) 
					{
						parentScreen.finish();
					}
					TradeManager.getInstance().register(this);

				}

				if (paramResponse.getMarker() == 1) {
					if (!packet022.isSuccess()) {
						Toast localToast = Toast.makeText(this, packet022.getErrorMessage(), 0);
						localToast.setGravity(17, 0, 0);
						localToast.show();
						return;
					}

					int i = packet022.getRowCount();
					String[][] arrayOfString = (String[][]) Array.newInstance(String.class, new int[] { i, 2 });
					for (int j = 0; j < i; j++) {
						arrayOfString[j][0] = packet022.getString(j, "1021");
						arrayOfString[j][1] = packet022.getString(j, "1019");
					}
					TradeRequest.shareholderAccounts=arrayOfString;

					if (altAccount == null) {
						String s1 = accountTypeCodes[accountTypeSpinner.getSelectedItemPosition()];
						String s2 = accountNumberInput.getText().toString();
						boolean flag = false;
						for (int j = 0; j < AccountDb.savedAccounts.length; j++) {
							if (s1.equals(AccountDb.savedAccounts[j][0]) && s2.equals(AccountDb.savedAccounts[j][1]) &&
									departCode.equals(AccountDb.savedAccounts[j][2])) {
								flag = true;
								break;
							}
						}

						if (!flag) {
							String[][] arrayOfString1 = new String[AccountDb.savedAccounts.length + 1][];
							System.arraycopy(AccountDb.savedAccounts, 0, arrayOfString1, 0, AccountDb.savedAccounts.length);
							arrayOfString1[(arrayOfString1.length - 1)] = new String[] { s1, s2, departCode };
							AccountDb.savedAccounts = arrayOfString1;
							storage.save(25);
						}

						needsCommit = true;
					} 
					else {
						saveLoginRecord();
						AccountDb.lastLoginAccount = accountInput.getText().toString();
						storage.save(34);
						storage.close();
						TradeRequest.loggedIn = true;
						ScreenState.currentPage = 0;
						openScreen(TradeMenuNew.class);	
						finish();
						finishActivityById(30021);
						finishActivityById(3003);
						finishActivityById(3004);
						finishActivityById(30023);
						if (parentScreen != null) {
							parentScreen.finish();
						}
						TradeManager.getInstance().register(this);
					}

				}
				loginRequested=false;
			}

		}

	}

	@Override
	public final void onPageChanged(int paramInt) {
		Bundle localBundle;
		switch (paramInt) {
		case 1:
			localBundle = new Bundle();
			localBundle.putInt("screenId", 4100);
			finishOtherActivities();
			openScreenWithExtras(FutruesScreen.class, localBundle);
			break;
		case 0:
			localBundle = new Bundle();
			localBundle.putInt("screenId", 1110);
			finishOtherActivities();
			openScreenWithExtras(StockListScreen.class, localBundle);
			break;
		case 2:
			localBundle = new Bundle();
			localBundle.putInt("screenId", 2601);
			localBundle.putBoolean("isStock", true);
			finishOtherActivities();
			openScreenWithExtras(FundListScreen.class, localBundle);
			break;
		case 3:
			if (Logger2.checkAccess(1, this)) {
				finishOtherActivities();
				localBundle = new Bundle();
				localBundle.putInt("screenId", 20109);
				openScreenWithExtras(WorldMarketScreen.class, localBundle);
			}
			break;
		case 4:
			localBundle = new Bundle();
			localBundle.putInt("screenId", 20013);
			finishOtherActivities();
			openScreenWithExtras(BondScreen.class, localBundle);
			break;
		case 5:
			break;

		}
	
	}

	@Override
	public final void showPopup() {
		setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, handshakeHelper);
		super.showPopup();
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_MENU) {
			showPopup();
			return false;
		}
		if (paramInt == KeyEvent.KEYCODE_SEARCH)
			openScreen(SearchStockScreen.class);
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	@Override
	public final void onMenuItemSelected(int paramInt) {

	}

	public final void showMessage(int paramInt) {
		if (paramInt == 1) {
			Toast localToast5 = Toast.makeText(this, "  网络连接超时请重试......", Toast.LENGTH_SHORT);
			localToast5.setGravity(Gravity.CENTER, 0, 0);
			localToast5.show();
		}
		if (paramInt == 0) {
			Toast localToast4 = Toast.makeText(this, "　　账号密码都必须填写。", Toast.LENGTH_SHORT);
			localToast4.setGravity(Gravity.CENTER, 0, 0);
			localToast4.show();
		}

		else if (paramInt == 3) {
			Toast localToast3 = Toast.makeText(this, "　　未读取到服务器IP。", Toast.LENGTH_SHORT);
			localToast3.setGravity(Gravity.CENTER, 0, 0);
			localToast3.show();
		}

		else if (paramInt == 6) {
			Toast localToast2 = Toast.makeText(this, "　　正在登录，请稍候……", Toast.LENGTH_SHORT);
			localToast2.setGravity(Gravity.CENTER, 0, 0);
			localToast2.show();
		}

	}

}
