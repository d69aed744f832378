/*
 * Request body fields that keep every value as a string: the int type and page are turned into
 * text, so type 5 and page 2 become "5" and "2".
 */
package com.android.dazhihui.vo;

public class BodyField extends FieldBase {
    private String mac = "";
    private String page = "0";
    private String stocks = "";
    private String type = "";
    private String user = "";

    /**
     * Leaves stocks at its empty-string default; only the second constructor sets it.
     */
    public BodyField(int repType, String mac, String user, int page) {
        this.type = String.valueOf(repType);
        this.mac = mac;
        this.user = user;
        this.page = String.valueOf(page);
    }

    public BodyField(int repType, String mac, String user, int page, String stocks) {
        this.type = String.valueOf(repType);
        this.mac = mac;
        this.user = user;
        this.page = String.valueOf(page);
        this.stocks = stocks;
    }

    public String getType() {
        return this.type;
    }
}
