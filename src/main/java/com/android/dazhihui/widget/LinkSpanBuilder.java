/*
 * Turns plain content into styled text by finding matches of the stock codes, stock names and
 * title inside it. Code and name matches get clickable expert links, and title matches get a
 * colour only.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LinkSpanBuilder {
    private int pageMode = 0;
    Context context;

    public LinkSpanBuilder() {
    }

    public LinkSpanBuilder(Context context) {
        this.context = context;
        this.pageMode = 0;
    }

    /**
     * The two lists are read as parallel: the code loop reads arrName by the same index, and the
     * name loop reads arrCode by the same index. The two lists therefore need at least matching
     * lengths.
     */
    public final SpannableStringBuilder buildSpans(String contentTitle, ArrayList<String> arrCode, ArrayList<String> arrName, String content, int color, int focusColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        if (arrCode != null) {
            for (int i2 = 0; i2 < arrCode.size(); i2++) {
                // The first two characters of each code are dropped before matching. For example,
                // "SH600000" is searched as "600000". Codes, names and the title are all compiled
                // as regular expressions, so their special characters act as regex syntax.
                Matcher codeMatcher = Pattern.compile(arrCode.get(i2).substring(2)).matcher(content);
                while (codeMatcher.find()) {
                    // The span keeps the full code, prefix included, so the screen it opens
                    // receives the unstripped value.
                    builder.setSpan(new ExpertLinkSpan(this, arrCode.get(i2), arrName.get(i2), focusColor), codeMatcher.start(), codeMatcher.end(), 33);
                }
            }
        }
        if (arrName != null) {
            for (int j = 0; j < arrName.size(); j++) {
                String name = arrName.get(j);
                // A leading asterisk is removed, and the stripped name is both matched and passed
                // to the link.
                if (name.startsWith("*")) {
                    name = name.substring(1);
                }
                Matcher nameMatcher = Pattern.compile(name).matcher(content);
                while (nameMatcher.find()) {
                    builder.setSpan(new ExpertLinkSpan(this, arrCode.get(j), name, focusColor), nameMatcher.start(), nameMatcher.end(), 33);
                }
            }
        }
        // Title spans are added last and get the plain colour instead of focusColor.
        Matcher titleMatcher = Pattern.compile(contentTitle).matcher(content);
        while (titleMatcher.find()) {
            builder.setSpan(new PlainColorSpan(this, titleMatcher.group(), color), titleMatcher.start(), titleMatcher.end(), 33);
        }
        return builder;
    }
}
