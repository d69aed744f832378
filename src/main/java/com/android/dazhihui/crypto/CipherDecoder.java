/*
 * Turns the bytes of one server message into a string and splits it at the first line break into
 * title, prefix and body, which the getters then return until the next decode.
 */
package com.android.dazhihui.crypto;

import android.content.Context;

/**
 * Splits a notice or alert text the server sends (the string of a 2954 reply) into its parts.
 * <p>
 * Message format: plain text whose first line is the title and whose remaining lines are the
 * body, that is {@code title + "\n" + body}. The prefix is the title line with its line break, so
 * the whole text is always prefix + body. A text without a line break has an empty title and
 * prefix, and is all body. The bytes are read in the platform charset, the same one the callers
 * use to turn the reply string into bytes.
 */
public class CipherDecoder {
    private String text = "";
    private String prefix = "";
    private String title = "";
    private String body = "";

    /**
     * The context is not kept; decoding needs none.
     */
    public CipherDecoder(Context context) {
    }

    /**
     * Reads one message; the parts of any earlier message are replaced.
     */
    public void decode(byte[] data) {
        this.text = new String(data);
        int lineEnd = this.text.indexOf('\n');
        // Example: "AB\ncd" gives lineEnd 2, prefix "AB\n", title "AB", body "cd"; without a line
        // break lineEnd is -1, so the prefix is empty and the body is the whole text.
        this.prefix = this.text.substring(0, lineEnd + 1);
        // Math.max turns -1 into 0 so the title is empty instead of substring throwing; with
        // "\r\n" endings the '\r' stays at the end of the title.
        this.title = this.text.substring(0, Math.max(lineEnd, 0));
        this.body = this.text.substring(lineEnd + 1);
    }

    /**
     * The whole text, prefix included.
     */
    public String getText() {
        return this.text;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public String getTitle() {
        return this.title;
    }

    public String getBody() {
        return this.body;
    }
}
