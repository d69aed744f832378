package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * When a department is picked, fills the account, client number, extra code and secondary field
 * from AccountDb.accountRecords rows matching both firm and department.
 */
final class TradeLoginCenterAccountListener implements AdapterView.OnItemSelectedListener {
    final TradeLoginCenter center;

    TradeLoginCenterAccountListener(TradeLoginCenter tradeLoginCenter) {
        this.center = tradeLoginCenter;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The password is cleared on every selection.
        this.center.passwordEntry.setText("");
        TextView tv = (TextView) view;
        if (tv != null) {
            // Empty defaults mean a department with no matching row clears the account field and
            // the client number.
            String clino = "";
            String gddm = "";
            String secuId = "";
            this.center.customAccount = tv.getText().toString();
            // Last matching row of the firm/department table wins
            for (int k = 0; k < AccountDb.accountRecords.length; k++) {
                if (this.center.securitiesSpinner.getSelectedItem().toString().equals(AccountDb.accountRecords[k][0])
                        && this.center.customAccount.equals(AccountDb.accountRecords[k][2])) {
                    clino = AccountDb.accountRecords[k][1];
                    gddm = AccountDb.accountRecords[k][4];
                }
            }
            this.center.accountEntry.setText(gddm);
            this.center.customerCode = clino;
            // In this second pass the last match also wins, and with no match accountTypeCode keeps its
            // earlier value.
            for (int k2 = 0; k2 < AccountDb.accountRecords.length; k2++) {
                if (this.center.securitiesSpinner.getSelectedItem().toString().equals(AccountDb.accountRecords[k2][0])
                        && this.center.customAccount.equals(AccountDb.accountRecords[k2][2])) {
                    this.center.accountTypeCode = AccountDb.accountRecords[k2][3];
                    secuId = AccountDb.accountRecords[k2][5];
                    this.center.auxiliaryEntry.setText(secuId);
                }
            }
            // With no code from the table, showProgress supplies one from secuId, which stays
            // empty when no row matched.
            if (this.center.accountTypeCode == null || "".equals(this.center.accountTypeCode)) {
                this.center.accountTypeCode = this.center.showProgress(secuId);
            }
        }
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
