/*
 * Sets up a trade screen that queries over a date range. It fills the start field with the request
 * helper's default start date and the end field with today's date, then gives the query button a
 * listener built with this form. The lifecycle, menu and data callbacks are empty, so the form
 * itself handles no responses. It also shows a centred short toast for date-entry errors.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradeRequest;

public class LuckyForm extends WindowsManager {
    /**
     * Package-private, so same-package classes can read the date fields directly.
     */
    EditText m_txtDateFrom;
    EditText m_txtDateTo;
    private Button queryButton;

    @Override
    public final void initViews() {
        this.screenId = 3069;
        setContentView(R.layout.lucky_win_query);
        this.m_txtDateFrom = (EditText) findViewById(R.id.datefrom);
        this.m_txtDateTo = (EditText) findViewById(R.id.dateto);
        // Prefilled so a query works without typing any dates.
        this.m_txtDateFrom.setText(TradeRequest.getDefaultStartDate());
        this.m_txtDateTo.setText(TradeRequest.currentDate());
        this.queryButton = (Button) findViewById(R.id.query_button);
        this.queryButton.setOnClickListener(new QueryClickListener(this));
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
    public final void handleException(Exception ex) {
    }

    @Override
    public final void handleData(Response res) {
    }

    @Override
    public final void onMenuItemSelected(int id) {
    }

    // index 0: both dates are empty; otherwise: one of the dates is incomplete
    public final void showDateError(int index) {
        Toast toast;
        if (index == 0) {
            toast = Toast.makeText(this, "　　起始日期和结束日期都必须填写。", 0);
            // Gravity 17 is Gravity.CENTER and duration 0 is Toast.LENGTH_SHORT.
            toast.setGravity(17, 0, 0);
            toast.show();
            // The return keeps the "incomplete" toast from also showing after the "both empty"
            // one.
            return;
        }
        toast = Toast.makeText(this, "　　起始日期、结束日期未填写完整。", 0);
        toast.setGravity(17, 0, 0);
        toast.show();
    }
}
