/*
 * Holds a stock code, a stock name and an sszt string for one entry. The constructor takes them in
 * that order, code first, and each setter can replace one afterwards.
 */
package com.android.dazhihui.vo;

public class DZLHItem {
    private String sszt;
    private String stockcode;
    private String stockname;

    public DZLHItem(String stockcode, String stockname, String sszt) {
        this.stockcode = stockcode;
        this.stockname = stockname;
        this.sszt = sszt;
    }

    public String getStockcode() {
        return this.stockcode;
    }

    public void setStockcode(String stockcode) {
        this.stockcode = stockcode;
    }

    public String getStockname() {
        return this.stockname;
    }

    public void setStockname(String stockname) {
        this.stockname = stockname;
    }

    public String getSszt() {
        return this.sszt;
    }

    public void setSszt(String sszt) {
        this.sszt = sszt;
    }
}
