/*
 * Maps each named array resource to a fixed int identifier. Code reads these as R$array.name,
 * because R itself declares no members. Every value shares the upper half 0x7f06, and the low
 * halves fall between 0x0000 (entries_netlist_preference) and 0x0081 (csy_expected_gallery_name).
 * Fields are listed by name, not by value. A name's position in the file or its numeric suffix
 * tells nothing reliable about its value; the cases traced below show why.
 */
package com.melnero.ydzq;

public final class R$array
{
    /**
     * Neighbours in the file are not neighbours in value. array_mystockInfo2 is 0x7f060079, while
     * bond_gallery_name a few lines down is 0x7f06001f. Always look a constant up by name.
     */
    public static final int array_mystockInfo2 = 0x7f060079;
    public static final int array_stategy = 0x7f06007b;
    public static final int array_stategy_history = 0x7f06007c;
    public static final int array_topic = 0x7f06007d;
    public static final int bond_gallery_name = 0x7f06001f;
    public static final int cash_gallery_name = 0x7f060021;
    public static final int cash_table_header = 0x7f060007;
    public static final int chinaindex_table_header = 0x7f060009;
    public static final int csy_expected_gallery_name = 0x7f060081;
    public static final int days_of_week = 0x7f06007a;
    public static final int depth_list_title = 0x7f060070;
    public static final int depth_name1 = 0x7f06006c;
    public static final int depth_name2 = 0x7f06006d;
    public static final int depth_name3 = 0x7f06006e;
    public static final int depth_name4 = 0x7f06006f;
    /**
     * The dinggou arrays and colours interleave in value: array_1 0x61, color_1 0x62, array_2
     * 0x63, color_2 0x64, array_4 0x65, color_4 0x66. Suffix 4 therefore lands on 0x65, so an ID
     * cannot be computed from the suffix.
     */
    public static final int dinggou_array_1 = 0x7f060061;
    public static final int dinggou_array_2 = 0x7f060063;
    public static final int dinggou_array_4 = 0x7f060065;
    public static final int dinggou_color_1 = 0x7f060062;
    public static final int dinggou_color_2 = 0x7f060064;
    public static final int dinggou_color_4 = 0x7f060066;
    /**
     * The entries_/entryvalues_ pairs sit next to each other only sometimes. netlist is 0x00/0x01
     * and roomlist is 0x02/0x03, but shortcutlist is 0x04/0x06, with pop_stockmine_list at 0x05
     * between them. Adding one to an entries_ ID does not reliably give its entryvalues_ partner.
     */
    public static final int entries_netlist_preference = 0x7f060000;
    public static final int entries_roomlist_preference = 0x7f060002;
    public static final int entries_shortcutlist_preference = 0x7f060004;
    public static final int entryvalues_netlist_preference = 0x7f060001;
    public static final int entryvalues_roomlist_preference = 0x7f060003;
    public static final int entryvalues_shortcutlist_preference = 0x7f060006;
    public static final int fiveminute_table_header = 0x7f060010;
    public static final int fund_gallery_name = 0x7f060020;
    /**
     * Here the suffix does track the value. fund_table_header_1 is 0x7f060011, and adding 4 gives
     * header_5 at 0x7f060015. The dinggou and shortcutlist cases show this pattern is not kept
     * across the class.
     */
    public static final int fund_table_header_1 = 0x7f060011;
    public static final int fund_table_header_2 = 0x7f060012;
    public static final int fund_table_header_3 = 0x7f060013;
    public static final int fund_table_header_4 = 0x7f060014;
    public static final int fund_table_header_5 = 0x7f060015;
    public static final int fundline_laber = 0x7f06005e;
    public static final int future_table_header_1 = 0x7f060016;
    public static final int future_table_header_2 = 0x7f060017;
    public static final int gallery_whsc = 0x7f06000c;
    public static final int ggzj_table_header = 0x7f06007f;
    public static final int helpmask_text_1 = 0x7f060067;
    public static final int helpmask_text_2 = 0x7f060068;
    public static final int helpmask_text_3 = 0x7f060069;
    public static final int helpmask_text_4 = 0x7f06006a;
    public static final int helpmask_text_5 = 0x7f06006b;
    public static final int hk_gallery_name = 0x7f060022;
    public static final int hk_table_header = 0x7f06000b;
    public static final int hotkey_init_array = 0x7f06000a;
    public static final int important_table_header = 0x7f060008;
    public static final int information_menu = 0x7f060039;
    public static final int information_name = 0x7f060077;
    public static final int information_url = 0x7f060078;
    public static final int interest_gallery_name = 0x7f060028;
    public static final int interest_table_header = 0x7f06001e;
    public static final int kline_button_array = 0x7f06002f;
    public static final int kline_popwin_array_1 = 0x7f060030;
    public static final int kline_popwin_array_2 = 0x7f060031;
    public static final int kline_popwin_array_3 = 0x7f060032;
    public static final int kline_popwin_array_4 = 0x7f060033;
    public static final int kline_popwin_array_5 = 0x7f060034;
    public static final int level2_gallery_name = 0x7f060024;
    public static final int level2_table_header = 0x7f060018;
    public static final int mainmenu_gridview_array = 0x7f060058;
    public static final int mainmenu_gridview_array_yd = 0x7f060043;
    public static final int mainmenu_gridview_array_yd2 = 0x7f060044;
    public static final int mainmenu_popwin_array_1 = 0x7f060035;
    public static final int mainmenu_popwin_array_2 = 0x7f060036;
    public static final int mainmenu_popwin_array_share = 0x7f06003a;
    public static final int mainmenu_popwin_array_yd_1 = 0x7f060037;
    public static final int mainmenu_popwin_array_yd_2 = 0x7f060038;
    public static final int mainmenu_popwin_array_yd_3 = 0x7f06003b;
    public static final int mainmenu_popwin_array_yd_4 = 0x7f06003c;
    public static final int mainmenu_setting_array_0 = 0x7f06003f;
    /**
     * The trailing underscore makes a separate constant. mainmenu_setting_array_0 is 0x3f and
     * array_0_ is 0x40, so the two are never equal and can both be case labels in one switch.
     */
    public static final int mainmenu_setting_array_0_ = 0x7f060040;
    public static final int mainmenu_setting_array_1 = 0x7f060046;
    public static final int mainmenu_setting_array_2 = 0x7f060047;
    public static final int mainmenu_setting_array_2_ = 0x7f060048;
    public static final int mainmenu_setting_array_3 = 0x7f060049;
    public static final int mainmenu_setting_summary_0 = 0x7f060041;
    public static final int mainmenu_setting_summary_0_ = 0x7f060042;
    public static final int mainmenu_setting_summary_1 = 0x7f06004a;
    /**
     * The order flips here. summary_2 is 0x4c and summary_2_ is 0x4b, whereas array_2/array_2_ are
     * 0x47/0x48 and summary_0/summary_0_ are 0x41/0x42. The underscore does not mean "next value".
     */
    public static final int mainmenu_setting_summary_2 = 0x7f06004c;
    public static final int mainmenu_setting_summary_2_ = 0x7f06004b;
    public static final int mainmenu_setting_summary_3 = 0x7f06004d;
    public static final int mainmenu_sub_setting_array_1 = 0x7f06004e;
    /**
     * The sub_setting arrays are listed as text, so _10 and _11 come before _2. Their values run
     * 0x4e for _1 up to 0x57 for _11. Subtracting 0x4d recovers the suffix only up to _7 (0x54
     * gives 7). For _9, 0x55 gives 8, so an ID cannot be computed from the suffix.
     */
    public static final int mainmenu_sub_setting_array_10 = 0x7f060056;
    public static final int mainmenu_sub_setting_array_11 = 0x7f060057;
    public static final int mainmenu_sub_setting_array_2 = 0x7f06004f;
    public static final int mainmenu_sub_setting_array_3 = 0x7f060050;
    public static final int mainmenu_sub_setting_array_4 = 0x7f060051;
    public static final int mainmenu_sub_setting_array_5 = 0x7f060052;
    public static final int mainmenu_sub_setting_array_6 = 0x7f060053;
    public static final int mainmenu_sub_setting_array_7 = 0x7f060054;
    public static final int mainmenu_sub_setting_array_9 = 0x7f060055;
    public static final int mainmenu_table_header = 0x7f06001a;
    public static final int message_warning_set = 0x7f060076;
    public static final int minestock_popwin_array = 0x7f06003e;
    public static final int minute_jlb_table_header = 0x7f06001c;
    public static final int minute_poplist_array = 0x7f06005c;
    public static final int minute_qhsx_array = 0x7f06005d;
    public static final int minute_zsgx_table_header = 0x7f06001b;
    public static final int minutekline_menu_array_1 = 0x7f060029;
    public static final int minutekline_menu_array_2 = 0x7f06002a;
    public static final int minutekline_menu_array_3 = 0x7f06002b;
    public static final int minutekline_menu_array_4 = 0x7f06002c;
    public static final int minutekline_menu_array_5 = 0x7f06002d;
    public static final int minutekline_menu_name = 0x7f06002e;
    public static final int partstatic_gallery_name = 0x7f060025;
    public static final int partstatic_table_header = 0x7f06000f;
    public static final int pop_ggzj_list = 0x7f060080;
    public static final int pop_stockmine_list = 0x7f060005;
    public static final int quick_question = 0x7f06007e;
    public static final int region_table_header = 0x7f06000d;
    public static final int sdyj_list_tag = 0x7f060071;
    public static final int sdyj_name1 = 0x7f060072;
    public static final int sdyj_name2 = 0x7f060073;
    public static final int sdyj_name3 = 0x7f060074;
    public static final int sdyj_name4 = 0x7f060075;
    public static final int shotcut_array = 0x7f06005b;
    public static final int shotcut_array_yd = 0x7f060045;
    public static final int stockdetail_table_header = 0x7f06001d;
    public static final int stocklist_gallery_name = 0x7f060027;
    public static final int stocklist_popwin_array = 0x7f06003d;
    public static final int stockpond_msgpush_array = 0x7f06005a;
    /**
     * stockpond_smspush_array is 0x59, one below stockpond_msgpush_array at 0x5a, even though it
     * is listed after it. The name order and the value order disagree here too.
     */
    public static final int stockpond_smspush_array = 0x7f060059;
    public static final int stockpond_table_header = 0x7f060019;
    public static final int submenuscreen_name = 0x7f06005f;
    public static final int submenuscreen_summery = 0x7f060060;
    public static final int sv_gallery_name = 0x7f060026;
    public static final int sv_table_header = 0x7f06000e;
    /**
     * world_gallery_name (0x23) is the last field by name. It is not the highest value; that is
     * csy_expected_gallery_name at 0x81.
     */
    public static final int world_gallery_name = 0x7f060023;
}
