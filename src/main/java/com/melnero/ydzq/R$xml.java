/*
 * Gives ids to four XML resources under type byte 0x05, entries 0 to 3 in name order.
 */
package com.melnero.ydzq;

public final class R$xml {
    public static final int method = 2131034112;
    public static final int qwerty = 2131034113;
    public static final int symbols = 2131034114;
    public static final int symbols_shift = 2131034115;
}
