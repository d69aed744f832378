/*
 * Holds request header values as text: the business code becomes service, and apiVersion "1.0" and
 * client "2" are fixed.
 */
package com.android.dazhihui.vo;

import com.android.dazhihui.AppGlobals;

public class HeaderField extends FieldBase {
    private String apiVersion = "1.0";
    private String channelNum = "";
    private String client = "2";
    private String clientVersion = "";
    private String service = "";

    /**
     * Leaves channelNum and clientVersion empty; only the two-argument constructor fills them.
     */
    public HeaderField(int business) {
        this.service = String.valueOf(business);
    }

    public HeaderField(int business, String token) {
        this.service = String.valueOf(business);
        this.channelNum = token;
        // brandName is read once here, so later changes to it do not reach this header.
        this.clientVersion = AppGlobals.brandName;
    }
}
