/*
 * A read-only bean with getters only, so its fields change only through Gson, and each starts as
 * "" for keys the reply lacks.
 */
package com.android.dazhihui.vo;

/**
 * One news row of the 3005 reply (service 100), filled by Gson from the keys of the same names.
 * type is "1" to "5" (system, transaction, notice, local, research).
 */
public class JsonNewsItem {

    private String stockname = "";
    private String title = "";
    private String type = "";
    private String otime = "";
    private String url = "";

    public String getOtime() {
        return otime;
    }

    public String getStockname() {
        return stockname;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
