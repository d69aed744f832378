/*
 * Sends the old and new passwords typed on this screen as one trade request and handles its single
 * reply. initViews wires the submit button to AccountPassSubmitListener, submitChange builds and
 * sends the request with marker 1, and handleData acts only on a reply with that marker. On
 * success the new password is kept in TradeLogin.lastPassword and the screen closes; on failure
 * the server's message is shown and the inputs stay for another try.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.widget.CustomTitle;

/**
 * 修改密码: changes the trade password.
 *
 * <p>Function 12014 (chosen here; no caller shows one): the session fields, 1030 the old password
 * and 1031 the new one. The reply (marker 1) is the success flag or the server's message; after a
 * success the new password is the one the next change is checked against.
 */
public class AccountPass extends WindowsManager {
    EditText oldPassInput;
    EditText newPassInput;
    EditText confirmPassInput;
    private Button submitButton;

    @Override
    public final void initViews() {
        // The same screenId goes into every Request2 that submitChange sends.
        this.screenId = 3052;
        setContentView(R.layout.account_pass);
        ((CustomTitle) findViewById(R.id.account_pass_title)).setTitle("修改密码");
        this.oldPassInput = (EditText) findViewById(R.id.old_password);
        this.newPassInput = (EditText) findViewById(R.id.new_password);
        this.confirmPassInput = (EditText) findViewById(R.id.confirm_new_password);
        this.submitButton = (Button) findViewById(R.id.account_pass_submit);
        this.submitButton.setOnClickListener(new AccountPassSubmitListener(this));
    }

    public final void submitChange() {
        // Only the old and the new password are sent; the confirm input is not read in this class.
        TradeResponse request = TradeRequest.createRequest("12014")
                .put("1030", this.oldPassInput.getText().toString())
                .put("1031", this.newPassInput.getText().toString());
        TradePacket3[] packets = new TradePacket3[] { new TradePacket3(request.toBytes()) };
        // Marker 1 is the value handleData requires before it parses a reply.
        sendRequestWithId(new Request2(packets, 21000, this.screenId), 1);
    }

    @Override
    public final void handleData(Response response) {
        TradePacket3[] packets = response.getTradeItems();
        // A reply without trade packets or with another marker is dropped without any message.
        if (packets == null || response.getMarker() != 1) {
            return;
        }
        TradeResponse result = TradeResponse.parse(packets[0].getData());
        if (result.isSuccess()) {
            // The new password is read from the input when the reply arrives, not when the request
            // was sent.
            TradeLogin.lastPassword = this.newPassInput.getText().toString();
            showToast("　　密码修改成功。");
            finish();
        } else {
            showToast(result.getErrorMessage());
        }
    }

    /**
     * 0 to 2: the old, the new or the repeated password is empty; 3: the old password is wrong;
     * 4: the two new passwords differ; any other value: the change is being sent.
     */
    public final void showInputError(int index) {
        String[] messages = { "　　原密码必须填写。", "　　新密码必须填写。", "　　确认新密码必须填写。",
                "　　原密码不正确。", "　　两次输入的新密码不一致。" };
        // Index 3 gives the wrong-password text; -1, 5 or any other out-of-range index gives the
        // "submitting" text.
        showToast(index >= 0 && index < messages.length ? messages[index] : "　　正在提交，请稍候……");
    }

    @Override
    public final void onTimer() {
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
    public final void onMenuItemSelected(int id) {
    }
}
