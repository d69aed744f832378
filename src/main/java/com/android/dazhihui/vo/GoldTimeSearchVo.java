/*
 * Parses a search response into header strings and a list of GoldTimeSearchItem, and builds the
 * matching request string. decode starts at the first '[' in the raw text, takes the data array
 * and header object of the first element, then builds one item per data entry, with its replies
 * nested in replys. Dates are shortened for display, and each top-level item's content gets a
 * prefix built from string resources in mContext, so that context must be able to load them.
 * requestJsonData is static and shares no state with decode.
 */
package com.android.dazhihui.vo;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldTimeSearchVo {
    /**
     * Used only to load the string resources that build the item content prefixes.
     */
    private Context mContext;
    private String mCurrPage;
    private String mError;
    private String mFromId;
    private List<GoldTimeSearchItem> mItems = new ArrayList<>();
    private String mKeyName;
    private String mStockColor;
    private String mStockType;
    private String mToId;
    private String mUserColor;
    private String mUserType;

    public GoldTimeSearchVo(Context context) {
        this.mContext = context;
    }

    public void decode(String json) {
        // Clearing first drops the items from an earlier call. Any exception below is printed and
        // leaves mItems holding the items finished before it.
        this.mItems.clear();
        try {
            // Text before the first '[' is skipped. With no '[' at all, indexOf gives -1 and
            // substring throws, so decode ends with no items and the header fields unchanged.
            String arrayJson = json.substring(json.indexOf("["));
            JSONObject jobject = new JSONArray(arrayJson).getJSONObject(0);
            // The data array is fetched before the header, so a response without data leaves every
            // header field unchanged.
            JSONArray dataArray = jobject.getJSONArray("data");
            JSONObject headerJson = jobject.getJSONObject("header");
            this.mKeyName = headerJson.optString("keyName");
            this.mError = headerJson.optString("error");
            this.mCurrPage = headerJson.optString("currPage");
            this.mFromId = headerJson.optString("fromId");
            this.mToId = headerJson.optString("toId");
            this.mStockType = headerJson.optString("stocktype");
            this.mUserType = headerJson.optString("usertype");
            this.mStockColor = headerJson.optString("stockcolor");
            this.mUserColor = headerJson.optString("usercolor");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemJson = dataArray.getJSONObject(i);
                GoldTimeSearchItem item = new GoldTimeSearchItem(this);
                item.id = itemJson.optString("id");
                item.content = itemJson.optString("content");
                item.date = itemJson.optString("date");
                try {
                    // A date in yyyy-MM-dd HH:mm:ss form is shortened: a time from today, such as
                    // 09:30:15, becomes 09:30, and any other day keeps month and day as MM-dd
                    // HH:mm. Text that fails to parse stays as sent.
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.date);
                    DateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                    if (DateUtils.isToday(date.getTime())) {
                        format = new SimpleDateFormat("HH:mm");
                    }
                    item.date = format.format(date);
                } catch (ParseException e) {
                    // keep the raw date text when it cannot be parsed
                }
                item.uname = itemJson.optString("uname");
                item.type = itemJson.optString("type");
                item.gtype = itemJson.optString("gtype");
                JSONObject stockJson = itemJson.getJSONObject("stock");
                // Each key overwrites the previous one, so with several entries the last key the
                // iterator yields wins. An empty stock object leaves stockCode and stockName null.
                Iterator<String> stockKeys = stockJson.keys();
                while (stockKeys.hasNext()) {
                    item.stockCode = stockKeys.next();
                    item.stockName = stockJson.optString(item.stockCode);
                }
                List<GoldTimeSearchItem> replys = new ArrayList<>();
                // Replies go through the same field parsing as the item, including the date
                // shortening, but get no replys list of their own.
                JSONArray replyArray = itemJson.getJSONArray("re");
                for (int j = 0; j < replyArray.length(); j++) {
                    JSONObject replyJson = replyArray.getJSONObject(j);
                    GoldTimeSearchItem reply = new GoldTimeSearchItem(this);
                    reply.id = replyJson.optString("id");
                    reply.content = replyJson.optString("content");
                    reply.date = replyJson.optString("date");
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(reply.date);
                        DateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                        if (DateUtils.isToday(date.getTime())) {
                            format = new SimpleDateFormat("HH:mm");
                        }
                        reply.date = format.format(date);
                    } catch (ParseException e) {
                        // keep the raw date text when it cannot be parsed
                    }
                    reply.uname = replyJson.optString("uname");
                    reply.type = replyJson.optString("type");
                    reply.gtype = replyJson.optString("gtype");
                    JSONObject replyStockJson = replyJson.getJSONObject("stock");
                    Iterator<String> replyStockKeys = replyStockJson.keys();
                    while (replyStockKeys.hasNext()) {
                        reply.stockCode = replyStockKeys.next();
                        reply.stockName = replyStockJson.optString(reply.stockCode);
                    }
                    // optString gives "" for a missing uname, so only replies with a named author
                    // get the "name : " prefix.
                    if (!reply.uname.equals("")) {
                        reply.content = reply.uname + " : " + reply.content;
                    }
                    replys.add(reply);
                }
                // the first reply's author is shown as the answering expert
                if (replys.size() > 0) {
                    item.expertName = replys.get(0).uname;
                } else {
                    item.expertName = "";
                }
                // The prefix has three cases. An empty expert name is first replaced by one
                // resource string. If the name then equals a second resource string, only the
                // item's uname fills a shorter format; otherwise both uname and the expert name
                // fill prefixFormat. Prefix and content are joined by one space.
                String prefixFormat = this.mContext.getResources().getString(2131296837);
                if (item.expertName == null || item.expertName.equals("")) {
                    item.expertName = this.mContext.getResources().getString(2131296839);
                }
                if (item.expertName.equals(this.mContext.getResources().getString(2131296840))) {
                    item.content = String.format(this.mContext.getResources().getString(2131296838), item.uname) + " "
                            + item.content;
                } else {
                    item.content = String.format(prefixFormat, item.uname, item.expertName) + " " + item.content;
                }
                item.replys = replys;
                this.mItems.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<GoldTimeSearchItem> getItems() {
        return this.mItems;
    }

    public String getKeyName() {
        return this.mKeyName;
    }

    public String getError() {
        return this.mError;
    }

    public String getCurrPage() {
        return this.mCurrPage;
    }

    public String getFromId() {
        return this.mFromId;
    }

    public String getToId() {
        return this.mToId;
    }

    public String getStockType() {
        return this.mStockType;
    }

    public String getUserType() {
        return this.mUserType;
    }

    public String getStockColor() {
        return this.mStockColor;
    }

    public String getUserColor() {
        return this.mUserColor;
    }

    /**
     * Builds a one-element JSON array holding a data object, with the fixed type "3" and the
     * paging arguments, and a header object with service "102". Each argument is stored as given.
     */
    public static String requestJsonData(String stockCode, String currPage, String nextPage, String pageSize, String fromId, String toId) throws JSONException {
        JSONArray array = new JSONArray();
        JSONObject jObject = new JSONObject();
        JSONObject dataJson = new JSONObject();
        JSONObject headerJson = new JSONObject();
        dataJson.put("type", "3");
        dataJson.put("stock", stockCode);
        dataJson.put("currPage", currPage);
        dataJson.put("nextPage", nextPage);
        dataJson.put("pageSize", pageSize);
        dataJson.put("fromId", fromId);
        dataJson.put("toId", toId);
        jObject.put("data", dataJson);
        headerJson.put("service", "102");
        jObject.put("header", headerJson);
        array.put(jObject);
        return array.toString();
    }

    /**
     * One search result or reply. owner points back to the GoldTimeSearchVo that built it, and
     * replys is set only on top-level items.
     */
    public static class GoldTimeSearchItem {
        public String content;
        public String date;
        public String expertName;
        public String gtype;
        public String id;
        final GoldTimeSearchVo owner;
        public List<GoldTimeSearchItem> replys;
        public String stockCode;
        public String stockName;
        public String type;
        public String uname;

        public GoldTimeSearchItem(GoldTimeSearchVo goldTimeSearchvVo) {
            this.owner = goldTimeSearchvVo;
        }
    }
}
