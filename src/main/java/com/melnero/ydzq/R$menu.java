/*
 * Gives each menu resource its int id under type byte 0x0B, which keeps these apart from the
 * layout ids. 2131427328 is 0x7F0B0000, and the seventeen entries, listed in name order, run to
 * 0x7F0B0010.
 */
package com.melnero.ydzq;

public final class R$menu {
    public static final int account_menu = 2131427328;
    public static final int bargaintableh_menu = 2131427329;
    public static final int capitalbletable_menu = 2131427330;
    public static final int entrustminute_menu = 2131427331;
    public static final int entrusttable_menu = 2131427332;
    public static final int fundhb_menu = 2131427333;
    public static final int fundinfo_menu = 2131427334;
    public static final int holdtable_menu = 2131427335;
    public static final int nologinsubmenu = 2131427336;
    public static final int outherminutestock_menu = 2131427337;
    public static final int outhersubmenu = 2131427338;
    public static final int register_menu = 2131427339;
    public static final int stockpond_menu = 2131427340;
    public static final int table_assert_detail_menu = 2131427341;
    public static final int table_with_look_menu = 2131427342;
    public static final int tradetable_menu = 2131427343;
    public static final int transfertable_menu = 2131427344;
}
