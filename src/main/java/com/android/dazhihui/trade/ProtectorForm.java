/*
 * Keeps the trade session's idle timeout. The minutes are read once from RmsAdapter into a static
 * field that every screen shares. Each call to check compares the time since the previous call
 * with those minutes and restarts the count. The form offers five choices and stores the one
 * picked.
 */
package com.android.dazhihui.trade;

import android.app.Activity;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.trade.protocol.TradeManager;
import com.android.dazhihui.trade.protocol.TradeRequest;

/**
 * 超时保护: how long the trade login lasts without a key or touch.
 *
 * <p>The chosen minutes are stored under "TRADE_PROTECT_MINUTES" (0, the default: no protection).
 * TradeManager passes every key and touch to check: after a longer pause a logged-in session ends
 * as the trade menu's exit ends it, and trading needs the login again.
 */
public class ProtectorForm extends WindowsManager implements View.OnClickListener {
    /**
     * CHOICES and MINUTES pair by index, and the spinner position picks both.
     */
    private static final String[] CHOICES = { "不保护", "5分钟", "10分钟", "15分钟", "30分钟" };
    private static final int[] MINUTES = { 0, 5, 10, 15, 30 };
    /** -1 until read from the store. */
    private static int protectMinutes = -1;
    /**
     * Time of the previous check call in milliseconds; it is 0 before the first call, so that call
     * never logs out.
     */
    private static long lastOperation = 0;
    private Spinner minutesSpinner;

    private static void loadMinutes(Activity screen) {
        // The store is read only while the value is still -1; after that the static value, which
        // onClick also sets, is used.
        if (protectMinutes < 0) {
            RmsAdapter rms = new RmsAdapter(screen);
            protectMinutes = rms.getInt("TRADE_PROTECT_MINUTES");
            rms.close();
        }
    }

    /** Ends a logged-in session that has been left alone longer than the chosen minutes. */
    public static void check(Activity screen) {
        loadMinutes(screen);
        long now = System.currentTimeMillis();
        if (protectMinutes > 0 && TradeRequest.isLoggedIn() && lastOperation != 0
                && now - lastOperation > protectMinutes * 60000L) {
            TradeManager.getInstance().logout();
            TradeRequest.clearSession();
            Toast toast = Toast.makeText(screen, "　　超时保护：委托已退出，请重新登录。", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // Every call counts as activity whether or not it logged out, so the idle time restarts
        // from now.
        lastOperation = now;
    }

    @Override
    public final void initViews() {
        this.screenId = 3074;
        setContentView(R.layout.protector_form);
        setTitle("超时保护");
        loadMinutes(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, CHOICES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.minutesSpinner = (Spinner) findViewById(R.id.protect_minutes);
        this.minutesSpinner.setAdapter(adapter);
        // A stored value that matches none of MINUTES leaves the spinner on its default selection.
        for (int i = 0; i < MINUTES.length; i++) {
            if (MINUTES[i] == protectMinutes) {
                this.minutesSpinner.setSelection(i);
            }
        }
        ((Button) findViewById(R.id.protect_save)).setOnClickListener(this);
    }

    /** Keeps the chosen minutes and closes the form. */
    public final void onClick(View v) {
        // The static field is updated at once, so check uses the new minutes without reading the
        // store again.
        protectMinutes = MINUTES[this.minutesSpinner.getSelectedItemPosition()];
        RmsAdapter rms = new RmsAdapter(this);
        rms.putInt("TRADE_PROTECT_MINUTES", protectMinutes);
        rms.close();
        showToast("　　超时保护已设为" + CHOICES[this.minutesSpinner.getSelectedItemPosition()] + "。");
        finish();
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
    public final void handleData(Response response) {
    }

    @Override
    public final void onMenuItemSelected(int id) {
    }
}
