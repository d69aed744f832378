/*
 * Carries a comment request body as text: the fields are set once by a constructor and read back
 * through getters, but rpid has no getter, so this class only holds it.
 */
package com.android.dazhihui.vo;

/**
 * Both constructors overwrite the "0" default of content with the argument.
 */
public class CommentBodyField extends FieldBase {
    private String content = "0";
    private String mac = "";
    private String opid = "";
    private String rpid = "";
    private String type = "";
    private String user = "";

    /**
     * opid and content are stored exactly as given, so a null argument replaces the defaults with
     * null.
     */
    public CommentBodyField(int repType, String mac, String user, String opid, String content) {
        // repType is stored as decimal text, so 12 is held as "12".
        this.type = String.valueOf(repType);
        this.mac = mac;
        this.user = user;
        this.opid = opid;
        this.content = content;
    }

    /**
     * Only this constructor sets rpid; the five-argument one leaves it empty.
     */
    public CommentBodyField(int repType, String mac, String user, String opid, String rpid, String content) {
        this.type = String.valueOf(repType);
        this.mac = mac;
        this.user = user;
        this.opid = opid;
        this.rpid = rpid;
        this.content = content;
    }

    public String getType() {
        return this.type;
    }

    public String getMac() {
        return this.mac;
    }

    public String getUser() {
        return this.user;
    }

    public String getOpid() {
        return this.opid;
    }

    public String getContent() {
        return this.content;
    }
}
