/*
 * Drives a phone-number sign-in screen that gets a user id and phone number from the server,
 * either directly or through a verification code. sendPhoneRequest sends a 2948 request while no
 * usable id is stored. onTimer repeats that request after 10000 clock units while progressDialog3
 * is showing, and raises dialog 3 after 120000 units unless timeoutReached is set.
 * sendRegisterRequest and sendVerifyRequest wrap 111 and 113 frames inside a 2972 request.
 * handleData reads the 2972, 2948 and 2936 replies, copies the results into AppGlobals and stores
 * them through rmsAdapter; a successful 113 reply starts the 2936 login through sendLogin(1).
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.RequestPacket;
import com.android.dazhihui.util.TextUtils2;

public class UserPhoneLoginScreen extends WindowsManager {
    RmsAdapter rmsAdapter;
    private RelativeLayout topLayout;
    private RelativeLayout middleLayout;
    private LinearLayout bottomLayout;
    private ImageView logoImage;
    private Button loginButton;
    private Button sendCodeButton;
    private Button registerButton;
    EditText phoneEdit;
    EditText codeEdit;
    private TextView agreementText;
    Toast toast;
    private String imsi;
    private TelephonyManager telephonyManager;
    private TextView titleText8;
    /**
     * Read from the "type" extra. When true, initViews hides the buttons, layouts and logo, and
     * they stay hidden until showViews makes them visible again.
     */
    private boolean fromRegisterMode = false;
    private boolean fromHomeScreen = false;
    protected ProgressDialog progressDialog3;
    /**
     * Must hold a decimal int by the time sendVerifyRequest runs, because Integer.parseInt throws
     * NumberFormatException on an empty or non-numeric string.
     */
    String verifyCode = "";
    boolean dialogShown = false;
    /**
     * initViews loads it from the LOGIN_PHONE_NUMBER entry. Both request builders send it, and a
     * successful 113 reply stores it as AppGlobals.userName.
     */
    String phoneNumber = "";
    String userName = "";
    private boolean pendingRequest3 = false;
    /**
     * Stays 0 until the first 2948 reply. onTimer measures its 10000 resend gap from this value.
     */
    private long lastSendTime = 0;
    /**
     * Start of the 120000 gap that onTimer checks before raising dialog 3. onTimer moves it
     * forward whenever it raises that dialog.
     */
    private long lastDialogTime = 0;
    /**
     * Set by any 2948 reply. It is cleared again by sendPhoneRequest and by a 2948 reply without a
     * usable phone and id. While it is true, onTimer does not resend.
     */
    private boolean responseReceived = false;
    /**
     * While true, onTimer never raises dialog 3. Dialog 3 itself, handleException, dialog 4 and a
     * usable 2948 reply all set it.
     */
    boolean timeoutReached = false;
    /**
     * Gates the resend in onTimer. sendPhoneRequest clears it, and every empty or unusable 2948
     * reply sets it again.
     */
    private boolean canResend = true;

    /**
     * progressDialog3 exists only after dialog 2 has been created, hence the null check. Nothing
     * happens when no dialog is showing.
     */
    final void dismissProgress2() {
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.dismiss();
        }
    }

    /**
     * Flag 0 hides the soft keyboard without conditions, using the window token of codeEdit. It
     * runs after a successful 113 reply, just before sendLogin.
     */
    final void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                this.codeEdit.getWindowToken(), 0);
    }

    /**
     * Undoes the hiding done in initViews in register mode. handleException calls it so the user can
     * still enter a number by hand.
     */
    final void showViews() {
        this.sendCodeButton.setVisibility(View.VISIBLE);
        this.loginButton.setVisibility(View.VISIBLE);
        this.registerButton.setVisibility(View.VISIBLE);
        this.topLayout.setVisibility(View.VISIBLE);
        this.middleLayout.setVisibility(View.VISIBLE);
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.logoImage.setVisibility(View.VISIBLE);
    }

    // Wraps a 111 frame for the entered phone number into a 2972 request.
    final void sendRegisterRequest() {
        // The outer 2972 frame carries a leading byte 2 followed by the packed bytes of the whole
        // inner frame. handleData expects the answer under 2972 with inner code 111 in its header.
        RequestFrame requestFrame = new RequestFrame(2972);
        requestFrame.writeByte(2);
        RequestFrame innerFrame = new RequestFrame(111);
        innerFrame.writeByte(1);
        innerFrame.writeString(this.phoneNumber);
        requestFrame.writeBytes(new RequestPacket(innerFrame).getData());
        sendRequestAsync(new Request2(requestFrame, this.screenId), false);
        requestFrame.close();
    }

    // Wraps a 113 frame with the verify code, phone number and user name into a 2972 request.
    final void sendVerifyRequest() {
        // The uppercased usernameDefault string followed by the phone number. handleData uses it
        // as the token when a 113 reply brings an empty one.
        this.userName = getString(R.string.usernameDefault).toUpperCase() + this.phoneNumber;
        RequestFrame requestFrame = new RequestFrame(2972);
        requestFrame.writeByte(2);
        RequestFrame innerFrame = new RequestFrame(113);
        // Sent as an int rather than text, so leading zeros are lost: a code typed as 0123 goes
        // out as 123.
        innerFrame.writeInt(Integer.parseInt(this.verifyCode));
        innerFrame.writeString(this.phoneNumber);
        innerFrame.writeString(this.userName);
        requestFrame.writeBytes(new RequestPacket(innerFrame).getData());
        sendRequestAsync(new Request2(requestFrame, this.screenId), true);
        requestFrame.close();
    }

    @Override
    public final void releaseResources() {
    }

    @Override
    public final void buildMenu(Menu menu) {
    }

    @Override
    public final void onMenuItemSelected(int menuItemId) {
    }

    @Override
    public final void handleException(Exception error) {
        // Setting timeoutReached keeps onTimer from raising dialog 3 on top of this error toast.
        this.timeoutReached = true;
        // Reports serverError through the shared toast, closes any progressDialog3 and restores
        // the views hidden in register mode.
        this.toast.setText(getString(R.string.serverError));
        this.toast.show();
        dismissProgress2();
        showViews();
    }

    @Override
    public final void sendPhoneRequest() {
        Logger2.log(toString(), "sendphone");
        this.responseReceived = false;
        // canResend is cleared before the checks below. When no request goes out, onTimer makes
        // no further attempt until a 2948 reply sets it again.
        this.canResend = false;
        // mode becomes 2 only when AppGlobals.password has fewer than two characters and
        // AppGlobals.serverPort is exactly 33 characters long. That 33-character value is the
        // payload. A usable 2948 reply stores an id of at least two characters in
        // AppGlobals.password, so no further 2948 request goes out after one.
        String userInput = null;
        int mode = 0;
        if (AppGlobals.password.length() < 2) {
            if (AppGlobals.serverPort.length() == 33) {
                userInput = AppGlobals.serverPort;
                mode = 2;
            }
        }
        if (mode == 2) {
            // The 2948 request is a byte 2 followed by the string. handleData parses its reply
            // under the same code.
            RequestFrame requestFrame = new RequestFrame(2948);
            requestFrame.writeByte(2);
            requestFrame.writeString(userInput);
            Request2 request = new Request2(requestFrame, this.screenId);
            sendRequestAsync(request, false);
            requestFrame.close();
        }
    }

    @Override
    public final void onTimer() {
        // lastSendTime stays 0 until the first 2948 reply, so nothing here runs before then. Both
        // gaps are differences of AppGlobals.clockTime.
        if (this.lastSendTime != 0) {
            long timeSinceLastSend = AppGlobals.clockTime - this.lastSendTime;
            long timeSinceLastDialog = AppGlobals.clockTime - this.lastDialogTime;
            // The dialog branch is tested first. In a tick where both gaps qualify, only dialog 3
            // is raised and no resend happens.
            if (timeSinceLastDialog >= 120000 && !this.timeoutReached) {
                showDialog(3);
                this.lastDialogTime = AppGlobals.clockTime;
                this.timeoutReached = true;
            } else if (timeSinceLastSend >= 10000 && progressDialog3 != null && progressDialog3.isShowing()
                    && !this.responseReceived && this.canResend) {
                // Ask again while no phone number has been received yet
                if (AppGlobals.userName == null || AppGlobals.userName.length() != 11) {
                    // Nothing is sent when AppGlobals.userName already holds an 11-character
                    // value.
                    sendPhoneRequest();
                    // Restarts the 10000 gap. sendPhoneRequest has just cleared canResend, so the
                    // next resend also waits for a 2948 reply.
                    this.lastSendTime = AppGlobals.clockTime;
                }
            }
        }
    }

    @Override
    public final void initViews() {
        // Every Request2 built on this screen is tagged with this screenId.
        this.screenId = 103;
        this.rmsAdapter = new RmsAdapter(this);
        // The saved number is read before the layout is set, and it goes into phoneEdit only when
        // it has exactly 11 characters. rmsAdapter is closed at once and reused later for writes.
        this.phoneNumber = this.rmsAdapter.getString("LOGIN_PHONE_NUMBER");
        this.rmsAdapter.close();
        setContentView(R.layout.userphonelogin);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getBoolean returns false for a missing key, so both flags stay false when
            // these extras are absent.
            this.fromRegisterMode = extras.getBoolean("type");
            this.fromHomeScreen = extras.getBoolean("screenhome");
        }
        this.titleText8 = (TextView) findViewById(R.id.title_text8);
        this.titleText8.setText(getString(R.string.title_login) + AppGlobals.brandName);
        this.sendCodeButton = (Button) findViewById(R.id.send_code);
        this.loginButton = (Button) findViewById(R.id.login);
        this.registerButton = (Button) findViewById(R.id.register);
        this.phoneEdit = (EditText) findViewById(R.id.phone_number);
        this.codeEdit = (EditText) findViewById(R.id.verify_code);
        this.agreementText = (TextView) findViewById(R.id.userRegisterAgreement);
        this.logoImage = (ImageView) findViewById(R.id.dzh_logo);
        this.bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        this.topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        this.middleLayout = (RelativeLayout) findViewById(R.id.middle_layout);
        // Cleared on every entry. A later 113 success therefore uses the phone number as
        // serverAddress, unless a 2948 reply has already set it.
        AppGlobals.serverAddress = "";
        this.telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // getSubscriberId can return null when the value is unavailable. Null is replaced by an
        // empty string so the IMSI entry written later is never null.
        this.imsi = this.telephonyManager.getSubscriberId();
        if (this.imsi == null) {
            this.imsi = "";
        }
        if (this.phoneNumber != null && this.phoneNumber.length() == 11) {
            this.phoneEdit.setText(this.phoneNumber);
        }
        String[] segments = {getString(R.string.userregister_agreement), getString(R.string.userregister_agreement3),
                getString(R.string.userregister_agreement4)};
        // -1 and -256 equal Color.WHITE and Color.YELLOW, so the middle agreement segment is drawn
        // in yellow between two white ones.
        int[] colors = {-1, -256, -1};
        Logger2.setColoredText(this.agreementText, segments, colors);
        // Duration 0 is Toast.LENGTH_SHORT and gravity 17 is Gravity.CENTER. handleData and
        // handleException reuse this toast with setText for their messages.
        this.toast = Toast.makeText(this, getString(R.string.phoneNumberIncorrect), 0);
        this.toast.setGravity(17, 0, 0);
        if (this.fromRegisterMode) {
            this.sendCodeButton.setVisibility(View.GONE);
            this.loginButton.setVisibility(View.GONE);
            this.registerButton.setVisibility(View.GONE);
            this.topLayout.setVisibility(View.GONE);
            this.middleLayout.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
            this.logoImage.setVisibility(View.GONE);
        }
        this.loginButton.setOnClickListener(new PhoneLoginClickListener(this));
        this.sendCodeButton.setOnClickListener(new PhoneVerifyClickListener(this));
        this.registerButton.setOnClickListener(new LoginSuccessClickListener(this));
        this.codeEdit.setOnClickListener(new EmptyCheckClickListener(this));
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                this.phoneEdit.getWindowToken(), 2);
    }

    @Override
    public final void handleData(Response response) {
        RmsAdapter rmsAdapter1;
        int i;
        byte[] data2986 = response.getResponse(2972);
        if (data2986 != null) {
            // A 2972 reply starts with a byte, then the inner frame code as a short, then two
            // shorts that are skipped. What follows depends on that code.
            PacketReader reader = new PacketReader(data2986);
            reader.readByte();
            int frameCode = reader.readShort();
            reader.readShort();
            reader.readShort();
            if (frameCode == 111) {
                // For a 111 reply, signs 0, 1 and 2 each pick a toast. Any other value is only
                // logged.
                int sign = reader.readByte();
                if (sign == 0) {
                    this.toast.setText(getString(R.string.registerError));
                    this.toast.show();
                } else if (sign == 1) {
                    this.toast.setText(getString(R.string.registerError3));
                    this.toast.show();
                } else if (sign == 2) {
                    this.toast.setText(getString(R.string.registerExcess));
                    this.toast.show();
                }
                Logger2.log("register sign = " + sign);
            } else if (frameCode == 113) {
                int sign = reader.readByte();
                if (sign == 0) {
                    // The user id arrives as a little-endian int and is kept as its decimal
                    // string. An id of 0 yields "0", which takes the registration-error path.
                    AppGlobals.password = reader.readIntLE() + "";
                    AppGlobals.token = reader.readString();
                    reader.readString();
                    if (AppGlobals.password.equals("0")) {
                        AppGlobals.userName = "";
                        this.toast.setText(getString(R.string.phoneNumberRegisterError));
                        this.toast.show();
                    } else {
                        // On success the phone number becomes userName. The token falls back to
                        // the built userName, serverAddress falls back to the phone number, and
                        // updateUrl is derived from serverAddress by TextUtils2.processText.
                        AppGlobals.userName = this.phoneNumber;
                        if (AppGlobals.token == null || AppGlobals.token.length() == 0) {
                            AppGlobals.token = this.userName;
                        }
                        if (AppGlobals.serverAddress == null || AppGlobals.serverAddress.length() == 0) {
                            AppGlobals.serverAddress = this.phoneNumber;
                        }
                        AppGlobals.updateUrl = TextUtils2.processText(AppGlobals.serverAddress);
                        // Every putString is followed by close, the pattern used for every
                        // rmsAdapter write in this class. SYSTEM_ID receives
                        // AppGlobals.lastCommand with "A" appended.
                        this.rmsAdapter.putString("PHONE_NUMBER", AppGlobals.userName);
                        this.rmsAdapter.close();
                        this.rmsAdapter.putString("USER_NAME", AppGlobals.token);
                        this.rmsAdapter.close();
                        this.rmsAdapter.putString("USER_PASSWORD", AppGlobals.serverAddress);
                        this.rmsAdapter.close();
                        this.rmsAdapter.putString("USER_MD5_PASSWORD", AppGlobals.updateUrl);
                        this.rmsAdapter.close();
                        this.rmsAdapter.putString("USER_ID", AppGlobals.password);
                        this.rmsAdapter.close();
                        this.rmsAdapter.putString("SYSTEM_ID", AppGlobals.lastCommand + "A");
                        this.rmsAdapter.close();
                        this.rmsAdapter.putString("IMSI", this.imsi);
                        this.rmsAdapter.close();
                        hideKeyboard();
                        // Starts the login whose reply is handled under 2936 further down.
                        sendLogin(1);
                    }
                } else if (sign == 4 || sign == 2) {
                    AppGlobals.userName = "";
                    this.toast.setText(getString(R.string.phoneNumberVerifyCodeError));
                    this.toast.show();
                } else {
                    AppGlobals.userName = "";
                    this.toast.setText(getString(R.string.phoneNumberRegisterError));
                    this.toast.show();
                }
                Logger2.log("CHECK sign = " + sign);
            } else if (114 == frameCode) {
                // The notice id is stored only when it is nonzero and differs from itemCount. Only
                // then is the following string read and copied into both AppGlobals.phoneNumber
                // and AppGlobals.imei.
                int noticeId = reader.readIntLE();
                if (AppGlobals.itemCount != noticeId && noticeId != 0) {
                    AppGlobals.itemCount = noticeId;
                    rmsAdapter1 = new RmsAdapter(this);
                    rmsAdapter1.putInt("NOTICEID", AppGlobals.itemCount);
                    rmsAdapter1.close();
                    AppGlobals.phoneNumber = reader.readString();
                    AppGlobals.imei = AppGlobals.phoneNumber;
                }
            }
        }
        byte[] data2948 = response.getResponse(2948);
        if (data2948 != null) {
            // An empty 2948 reply restarts the resend gap and enables resending again.
            if (data2948.length == 0) {
                this.lastSendTime = System.currentTimeMillis();
                this.canResend = true;
            }
            this.responseReceived = true;
            PacketReader reader2 = new PacketReader(data2948);
            // A reply is usable only with an 11-character phone and an id whose decimal form has
            // at least two characters. For example, id 1234 gives "1234" and passes, while id 7
            // gives "7" and fails.
            String receivedPhone = reader2.readString();
            String receivedId = Integer.toString(reader2.readIntLE());
            if (receivedPhone.length() == 11 && receivedId.length() >= 2) {
                AppGlobals.userName = receivedPhone;
                AppGlobals.password = receivedId;
                // Same uppercased usernameDefault plus phone form that sendVerifyRequest builds.
                AppGlobals.token = getString(R.string.usernameDefault).toUpperCase() + receivedPhone;
                AppGlobals.serverAddress = receivedPhone;
                this.rmsAdapter.putString("USER_ID", AppGlobals.password);
                this.rmsAdapter.close();
                this.rmsAdapter.putString("PHONE_NUMBER", AppGlobals.userName);
                this.rmsAdapter.close();
                this.rmsAdapter.putString("USER_NAME", AppGlobals.token);
                this.rmsAdapter.close();
                this.rmsAdapter.putString("USER_PASSWORD", AppGlobals.serverAddress);
                this.rmsAdapter.close();
                this.rmsAdapter.putString("IMSI", this.imsi);
                this.rmsAdapter.close();
                dismissProgress2();
                // Set so onTimer raises no dialog 3 while the screen is closing.
                this.timeoutReached = true;
                Toast verifyToast = Toast.makeText(this, getString(R.string.verifyCodeAlert1), 0);
                verifyToast.setGravity(17, 0, 0);
                verifyToast.show();
                // finish closes this screen, and the return skips any 2936 data in the same
                // response.
                finish();
                return;
            }
            // For an unusable reply, responseReceived is cleared again and canResend set, so
            // onTimer can resend once the gap has passed while progressDialog3 is showing.
            this.responseReceived = false;
            this.lastSendTime = System.currentTimeMillis();
            this.canResend = true;
        }
        byte[] data2936 = response.getResponse(2936);
        if (data2936 != null) {
            rmsAdapter1 = new RmsAdapter(this);
            PacketReader reader3 = new PacketReader(data2936);
            // The first byte is the login result. Results 0, 7 and 10 count as logged in; 6 and 2
            // show dialog 11 and return early; 9 and any other value fall through to the common
            // part below.
            int loginResult = reader3.readByte();
            if (AppGlobals.isDebugMode) {
                showMessage("登录ID是 " + loginResult);
            }
            if (loginResult == 0 || loginResult == 7 || loginResult == 10) {
                // NOT_FIRST_IN is written only on the first login while isConnected is still
                // false.
                if (!AppGlobals.isConnected) {
                    rmsAdapter1.putInt("NOT_FIRST_IN", 1);
                    rmsAdapter1.close();
                    AppGlobals.isConnected = true;
                }
                AppGlobals.isLoggedIn = true;
                AppGlobals.updateUrl = TextUtils2.processText(AppGlobals.serverAddress);
                this.rmsAdapter.putString("USER_MD5_PASSWORD", AppGlobals.updateUrl);
                this.rmsAdapter.close();
                handleLoginResponse(reader3);
                sendUserInfoRequest();
            } else if (loginResult == 6) {
                // Result 6 reads a long into tickCount and then sets tickCount to 0. It then marks
                // isRunning, shows dialog 11, closes the cache connections and calls autoSend; the
                // return skips the common part.
                AppGlobals.tickCount = reader3.readLong();
                AppGlobals.isRunning = true;
                AppGlobals.tickCount = 0;
                showDialog(11);
                ScreenMonitor.getInstance().getCache().closeConnections();
                dismissProgress();
                if (this.loginMode == 1) {
                    showMessage(getString(R.string.qsAlert1));
                }
                ScreenMonitor.getInstance().getCache().autoSend();
                return;
            } else if (loginResult == 9) {
                // Result 9 only takes tickCount and calls autoSend, then reaches the common part
                // with vipFlag 0.
                AppGlobals.tickCount = reader3.readLong();
                ScreenMonitor.getInstance().getCache().autoSend();
            } else if (loginResult == 2) {
                // Result 2 follows the same steps as 6, but reads no long and does not call
                // autoSend.
                AppGlobals.isRunning = true;
                showDialog(11);
                ScreenMonitor.getInstance().getCache().closeConnections();
                dismissProgress();
                if (this.loginMode == 1) {
                    showMessage(getString(R.string.qsAlert1));
                }
                return;
            }
            // Only results 0 and 7 give vipFlag 1. Result 10, result 9 and any other fall-through
            // value store 0.
            if (loginResult == 0 || loginResult == 7) {
                AppGlobals.vipFlag = 1;
                rmsAdapter1.putInt("IS_VIP", AppGlobals.vipFlag);
                rmsAdapter1.close();
            } else {
                AppGlobals.vipFlag = 0;
                rmsAdapter1.putInt("IS_VIP", AppGlobals.vipFlag);
                rmsAdapter1.close();
            }
            AppGlobals.isRunning = false;
            showDialog(5);
            AppGlobals.limits = reader3.readLong();
            Logger2.log("Globe.limits = " + AppGlobals.limits);
            AppGlobals.cmccVip = 0;
            // Bit 15 of limits sets cmccVip. For example, limits 32768 (only bit 15 set) gives
            // (32768 >>> 15) & 1 = 1.
            if (((int) ((AppGlobals.limits >>> 15) & 1)) != 0) {
                AppGlobals.cmccVip = 1;
            }
            rmsAdapter1.putInt("CMCC_VIP", AppGlobals.cmccVip);
            rmsAdapter1.close();
            // parseLimits reads further fields from reader3, so it has to run before the count
            // below to keep the read position in order.
            parseLimits(reader3);
            // stockCount pairs follow, each an index byte and a name. A name whose index is at or
            // beyond limitNames.length is still read, then dropped, so the reader stays in step.
            int stockCount = reader3.readShort();
            for (int idx = 0; idx < stockCount; idx++) {
                i = reader3.readByte();
                String stockName = reader3.readString();
                if (i < AppGlobals.limitNames.length) {
                    AppGlobals.limitNames[i] = stockName;
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog result;
        // Each custom case starts with dismissProgress2, so a waiting progressDialog3 closes
        // before another dialog appears.
        switch (id) {
            case 2:
                dismissProgress2();
                String message = getString(R.string.qsAlert2);
                // The new dialog replaces progressDialog3, which dismissProgress2 and the
                // isShowing check in onTimer both use.
                progressDialog3 = new ProgressDialog(this);
                // Not cancelable, so the back key does not close it. It is indeterminate because
                // no progress value is known.
                progressDialog3.setCancelable(false);
                progressDialog3.setIndeterminate(true);
                progressDialog3.setTitle(null);
                progressDialog3.setMessage(message);
                progressDialog3.setButton(getString(R.string.btnCancel), new ConfirmClickListener(this));
                progressDialog3.setButton2(getString(R.string.qsAlert3), new GotoInitClickListener(this));
                result = progressDialog3;
                break;
            case 3:
                dismissProgress2();
                // onTimer raises dialog 3 after the 120000 gap. It has a single OK button plus a
                // cancel listener.
                result = new AlertDialog.Builder(this).setTitle(R.string.qsTitle).setMessage(R.string.qsAlert5).setPositiveButton(
                        R.string.btnOk, new ReconnectClickListener(this)).setOnCancelListener(new RetryCancelListener(this)).create();
                break;
            case 4:
                dismissProgress2();
                // Marked before the dialog is built, so onTimer will not also raise dialog 3.
                this.timeoutReached = true;
                result = new AlertDialog.Builder(this).setTitle(R.string.qsTitle).setMessage(R.string.qsAlert4).setPositiveButton(
                        R.string.btnOk, new RetryDialogClickListener(this)).setOnCancelListener(new ReconnectCancelListener(this)).create();
                break;
            case 5:
                dismissProgress2();
                // handleData shows dialog 5 after any 2936 result that does not return early.
                result = new AlertDialog.Builder(this).setTitle(R.string.qsTitle).setMessage(R.string.login_success).setPositiveButton(
                        R.string.btnOk, new ExitDialogClickListener(this)).create();
                break;
            case 11:
                dismissProgress2();
                // Dialog 11 is built from a generic frame layout: the password input layout goes
                // into its content area, and the OK listener receives passwordEdit.
                LinearLayout verifyLayout = (LinearLayout) inflateLayout(R.layout.dialogframe_layout);
                LinearLayout contentLayout11 = (LinearLayout) verifyLayout.findViewById(R.id.dialog_content);
                Button okButton = (Button) verifyLayout.findViewById(R.id.dialog_okbutton);
                Button cancelButton = (Button) verifyLayout.findViewById(R.id.dialog_cancelbutton);
                okButton.setText(getString(R.string.btnOk));
                cancelButton.setText(getString(R.string.btnCancel));
                LinearLayout editLayout = (LinearLayout) inflateLayout(R.layout.inputpassword_layout);
                EditText passwordEdit = (EditText) editLayout.findViewById(R.id.PASSWORD);
                contentLayout11.addView(editLayout);
                okButton.setOnClickListener(new PasswordSaveClickListener(this, passwordEdit));
                cancelButton.setOnClickListener(new DismissDialogClickListener(this));
                result = new AlertDialog.Builder(this).setTitle(R.string.qsTitle4).setView(
                        verifyLayout).create();
                break;
            default:
                result = super.onCreateDialog(id);
                break;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Key code 4 is KeyEvent.KEYCODE_BACK. It closes the screen and is reported as handled, so
        // the superclass never receives it.
        if (keyCode == 4) {
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
