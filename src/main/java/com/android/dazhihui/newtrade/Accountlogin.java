/*
 * Trade-account login screen that inflates its layout and fills a spinner from the static
 * account-name array. It wires the account-selection, confirm and register listeners to this
 * screen. Every WindowsManager callback here is empty, so the screen reacts only through those
 * listeners.
 */
package com.android.dazhihui.newtrade;

import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;

public class Accountlogin extends WindowsManager {

    /**
     * Shared by every instance and empty at first; the adapter is built from whatever array this
     * field holds when initViews runs.
     */
    private static String[] accountNames = new String[0];

    private Spinner accountSpinner;

    private ArrayAdapter<String> accountAdapter;

    private Button loginButton;

    private Button registerButton;

    private Button helpButton;

    @Override
    public final void initViews() {
        setContentView(R.layout.f_trade_2);

        loginButton = (Button) findViewById(R.id.button_confirm);
        registerButton = (Button) findViewById(R.id.button_register);
        helpButton = (Button) findViewById(R.id.bottom_btn);

        accountSpinner = (Spinner) findViewById(R.id.edit_position);
        // The adapter wraps the array as it stands, so replacing the field afterwards does not
        // change the spinner entries.
        accountAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, accountNames);
        // Sets a separate row layout for the open drop-down list, distinct from the closed spinner
        // row.
        accountAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountSpinner.setAdapter(accountAdapter);
        accountSpinner
                .setOnItemSelectedListener(new AccountSelectedListener(this));

        loginButton.setOnClickListener(new ConfirmClickListener(this));
        registerButton.setOnClickListener(new RegisterClickListener(this));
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
    public final void handleData(Response response) {
    }

    @Override
    public final void handleException(Exception e) {
    }

    @Override
    public final void onMenuItemSelected(int menuID) {
    }

}
