package com.android.dazhihui.vo;

import java.util.List;

/**
 * replys and expertName are set only on top-level items; a reply's own replys stays null.
 */
public class GoldTimeSearchVo$GoldTimeSearchItem {
    public String content;
    public String date;
    public String expertName;
    public String gtype;
    public String id;
    final GoldTimeSearchVo owner;
    public List<GoldTimeSearchVo$GoldTimeSearchItem> replys;
    public String stockCode;
    public String stockName;
    public String type;
    public String uname;

    public GoldTimeSearchVo$GoldTimeSearchItem(GoldTimeSearchVo goldTimeSearchvVo) {
        this.owner = goldTimeSearchvVo;
    }
}
