/*
 * Maps every character of a string to one upper-case letter. ASCII characters are upper-cased. Any
 * other character is encoded to GB2312, and its two-byte code is looked up among the range starts
 * in STARTS.
 */
package com.android.dazhihui.util;

import java.io.UnsupportedEncodingException;

/**
 * Pinyin initials of Chinese text, read from the GB2312 code of each character: the level-1
 * characters of GB2312 (codes 0xB0A1-0xD7F9) are ordered by pinyin, so the initial follows from
 * the range a code falls in.
 */
public final class PinyinInitials {

    /** First GB2312 code of each initial in LETTERS; I, U and V begin no syllable. */
    private static final int[] STARTS = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
            0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    /**
     * LETTERS has one entry fewer than STARTS because the last start only closes the final range:
     * letter i covers codes from STARTS[i] up to, but not including, STARTS[i + 1].
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * One upper-case letter per character: the pinyin initial of a level-1 Chinese character,
     * other characters upper-cased as they are. "贵州茅台" gives "GZMT".
     */
    public static String getLetters(String text) {
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            letters.append(initialOf(text.charAt(i)));
        }
        return letters.toString();
    }

    private static char initialOf(char c) {
        // Digits and Latin letters in a name pass through, upper-cased.
        if (c < 0x80) {
            return Character.toUpperCase(c);
        }
        byte[] code;
        try {
            code = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            // Without GB2312 support on the runtime, the character is kept unchanged.
            return c;
        }
        // Anything that does not encode to exactly two bytes is kept unchanged.
        if (code.length != 2) {
            return c;
        }
        // Combines the bytes high byte first into a 16-bit code; masking with 0xFF undoes Java's
        // signed bytes.
        int value = (code[0] & 0xFF) << 8 | (code[1] & 0xFF);
        for (int i = 0; i < LETTERS.length(); i++) {
            if (value >= STARTS[i] && value < STARTS[i + 1]) {
                return LETTERS.charAt(i);
            }
        }
        // Codes below the first start, or at or above the last start, match no range and are
        // returned unchanged.
        return c;
    }
}
