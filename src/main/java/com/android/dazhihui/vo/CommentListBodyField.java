/*
 * Request body fields holding an opid, with the int type and page turned into strings, so page 0
 * becomes "0"; only type has a getter.
 */
package com.android.dazhihui.vo;

public class CommentListBodyField extends FieldBase {
    private String opid = "";
    private String page = "0";
    private String type = "";

    public CommentListBodyField(int repType, String opid, int page) {
        this.type = String.valueOf(repType);
        this.opid = opid;
        this.page = String.valueOf(page);
    }

    public String getType() {
        return this.type;
    }
}
