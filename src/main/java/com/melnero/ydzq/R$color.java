/*
 * Maps named colour resources to fixed int identifiers, all sharing the upper half 0x7f07. The low
 * halves range from 0x0000 (vip_table_color) to 0x00d8 (primary_text_light), and fields are listed
 * by name rather than by value. Each value is an identifier used to look up a colour, not the
 * colour itself. Passing the int straight to something that expects ARGB draws the wrong colour.
 * Because the values are compile-time constants, they are inlined into callers and usable as
 * switch case labels.
 */
package com.melnero.ydzq;

public final class R$color
{
    /**
     * Read directly as ARGB, 0x7f07003b would give alpha 0x7f, about half opacity, with red 0x07,
     * green 0x00 and blue 0x3b. The ID must be resolved to a colour before drawing.
     */
    public static final int aliceblue = 0x7f07003b;
    public static final int antiquewhite = 0x7f070031;
    public static final int aqua = 0x7f070091;
    public static final int aquamarine = 0x7f070072;
    public static final int azure = 0x7f070039;
    public static final int background = 0x7f0700a1;
    public static final int beige = 0x7f070036;
    public static final int bisque = 0x7f07001c;
    public static final int black = 0x7f0700a0;
    /**
     * black (0xa0) and black_color (0x02) are different identifiers. Code comparing IDs treats
     * them as unrelated even though their names overlap.
     */
    public static final int black_color = 0x7f070002;
    public static final int blanchedalmond = 0x7f07001a;
    public static final int blue = 0x7f07009c;
    public static final int blueviolet = 0x7f07006a;
    public static final int bright_foreground_light = 0x7f0700aa;
    public static final int bright_foreground_light_disabled = 0x7f0700ab;
    public static final int brown = 0x7f07005f;
    public static final int burlywood = 0x7f070043;
    public static final int button_color_0 = 0x7f0700d6;
    /**
     * The digits in the name are not the field's value: c0c0c0 holds 0x7f0700be. The same applies
     * to the color_ fields below, such as color_1dae00 at 0x7f0700bf.
     */
    public static final int c0c0c0 = 0x7f0700be;
    public static final int cadetblue = 0x7f070080;
    public static final int candidate_background = 0x7f0700a9;
    public static final int candidate_normal = 0x7f0700a6;
    public static final int candidate_other = 0x7f0700a8;
    public static final int candidate_recommended = 0x7f0700a7;
    public static final int chartreuse = 0x7f070073;
    public static final int chocolate = 0x7f07004e;
    public static final int clound_menu_select = 0x7f0700cc;
    public static final int color_1dae00 = 0x7f0700bf;
    public static final int color_969696 = 0x7f0700c0;
    public static final int color_e5e5e5 = 0x7f0700c1;
    public static final int color_fbb000 = 0x7f0700c2;
    public static final int control_back = 0x7f0700a4;
    public static final int coral = 0x7f070026;
    public static final int cornflowerblue = 0x7f07007f;
    public static final int cornsilk = 0x7f070016;
    public static final int crimson = 0x7f070046;
    public static final int custom_orange = 0x7f0700c5;
    public static final int cyan = 0x7f070092;
    public static final int dark_white = 0x7f0700cf;
    public static final int darkblue = 0x7f07009e;
    public static final int darkcyan = 0x7f070098;
    public static final int darkgoldenrod = 0x7f070056;
    /**
     * darkgray (0x5d) and darkgrey (0x5e) are two separate adjacent identifiers, so they can be
     * changed independently. gray/grey (0x6d/0x6e) and lightgray/lightgrey (0x4b/0x4c) follow the
     * same pattern.
     */
    public static final int darkgray = 0x7f07005d;
    public static final int darkgreen = 0x7f07009b;
    public static final int darkgrey = 0x7f07005e;
    public static final int darkkhaki = 0x7f070053;
    public static final int darkmagenta = 0x7f070068;
    public static final int darkolivegreen = 0x7f070081;
    public static final int darkorange = 0x7f070025;
    public static final int darkorchid = 0x7f070061;
    public static final int darkred = 0x7f070069;
    public static final int darksalmon = 0x7f070040;
    public static final int darkseagreen = 0x7f070066;
    public static final int darkslateblue = 0x7f070084;
    public static final int darkslategray = 0x7f07008a;
    public static final int darkslategrey = 0x7f07008b;
    public static final int darkturquoise = 0x7f070096;
    public static final int darkviolet = 0x7f070063;
    public static final int dd_time_color = 0x7f0700bd;
    public static final int deeppink = 0x7f07002a;
    public static final int deepskyblue = 0x7f070097;
    public static final int dialog_back = 0x7f0700a5;
    /**
     * The dialog colours are scattered in value: dialog_back 0xa5, dialog_btnColor 0xb1,
     * dialog_txt_color 0xb2, dialog_list_title 0xc3. Grouping by name prefix says nothing about
     * grouping by ID.
     */
    public static final int dialog_btnColor = 0x7f0700b1;
    public static final int dialog_list_info = 0x7f0700c4;
    public static final int dialog_list_title = 0x7f0700c3;
    public static final int dialog_txt_color = 0x7f0700b2;
    public static final int dilog_btn_bgColor = 0x7f0700b3;
    public static final int dimgray = 0x7f07007c;
    public static final int dimgrey = 0x7f07007d;
    public static final int dodgerblue = 0x7f07008f;
    public static final int firebrick = 0x7f070057;
    public static final int floralwhite = 0x7f070014;
    public static final int forestgreen = 0x7f07008d;
    public static final int fuchsia = 0x7f07002b;
    public static final int gainsboro = 0x7f070045;
    public static final int ghostwhite = 0x7f070033;
    public static final int gold = 0x7f070020;
    public static final int gold_time_ask_bg = 0x7f0700c6;
    public static final int gold_time_text = 0x7f070012;
    public static final int goldenrod = 0x7f070048;
    public static final int gray = 0x7f07006d;
    public static final int green = 0x7f07009a;
    public static final int greenyellow = 0x7f07005b;
    public static final int grey = 0x7f07006e;
    public static final int gzdblue = 0x7f0700ae;
    public static final int hall_bg = 0x7f0700ce;
    public static final int hint_foreground_dark = 0x7f0700ac;
    public static final int hj_list_SigleColor = 0x7f0700b4;
    public static final int home_left_mb = 0x7f07000a;
    public static final int home_list_text = 0x7f0700c7;
    public static final int home_name_text = 0x7f0700c8;
    public static final int honeydew = 0x7f07003a;
    public static final int hotpink = 0x7f070027;
    public static final int img_left_color = 0x7f0700b0;
    public static final int indianred = 0x7f070050;
    public static final int indigo = 0x7f070082;
    public static final int itemBg = 0x7f0700c9;
    public static final int item_selected = 0x7f0700b5;
    public static final int ivory = 0x7f07000e;
    public static final int juhuang = 0x7f0700ad;
    public static final int khaki = 0x7f07003c;
    public static final int lavender = 0x7f070041;
    public static final int lavenderblush = 0x7f070018;
    public static final int lawngreen = 0x7f070074;
    public static final int ldbContentColor = 0x7f07000b;
    public static final int ldbYellow = 0x7f07000c;
    public static final int lemonchiffon = 0x7f070015;
    public static final int lightblue = 0x7f07005c;
    public static final int lightcoral = 0x7f07003d;
    public static final int lightcyan = 0x7f070042;
    public static final int lightgoldenrodyellow = 0x7f07002f;
    public static final int lightgray = 0x7f07004b;
    public static final int lightgreen = 0x7f070065;
    public static final int lightgrey = 0x7f07004c;
    public static final int lightpink = 0x7f070022;
    public static final int lightsalmon = 0x7f070024;
    public static final int lightseagreen = 0x7f07008e;
    public static final int lightskyblue = 0x7f07006b;
    public static final int lightslategray = 0x7f070076;
    public static final int lightslategrey = 0x7f070077;
    public static final int lightsteelblue = 0x7f070059;
    public static final int lightyellow = 0x7f07000f;
    public static final int lime = 0x7f070094;
    public static final int limegreen = 0x7f070089;
    public static final int linen = 0x7f070030;
    public static final int list_time = 0x7f0700bb;
    public static final int magenta = 0x7f07002c;
    /**
     * mainYellowColor (0x0d), ldbYellow (0x0c) and yellow (0x10) are three different identifiers.
     * yellow2 (0xaf) and the thin/thick yellows are further separate ones.
     */
    public static final int mainYellowColor = 0x7f07000d;
    public static final int mainlist_item = 0x7f0700bc;
    public static final int maroon = 0x7f070071;
    public static final int mediumaquamarine = 0x7f07007e;
    public static final int mediumblue = 0x7f07009d;
    public static final int mediumorchid = 0x7f070055;
    public static final int mediumpurple = 0x7f070064;
    public static final int mediumseagreen = 0x7f070088;
    public static final int mediumslateblue = 0x7f070075;
    public static final int mediumspringgreen = 0x7f070095;
    public static final int mediumturquoise = 0x7f070083;
    public static final int mediumvioletred = 0x7f070051;
    public static final int menu_item_selected_color = 0x7f0700a2;
    public static final int menu_item_unselected_color = 0x7f0700a3;
    public static final int midnightblue = 0x7f070090;
    public static final int mintcream = 0x7f070034;
    public static final int minute_words_frame_color = 0x7f070006;
    public static final int mistyrose = 0x7f07001b;
    public static final int moccasin = 0x7f07001d;
    public static final int my_gray = 0x7f0700b8;
    public static final int my_gray2 = 0x7f0700b9;
    public static final int navajowhite = 0x7f07001e;
    public static final int navy = 0x7f07009f;
    public static final int oldlace = 0x7f07002e;
    public static final int olive = 0x7f07006f;
    public static final int olivedrab = 0x7f07007a;
    public static final int orange = 0x7f070023;
    public static final int orangered = 0x7f070029;
    public static final int orchid = 0x7f070049;
    public static final int order_color = 0x7f0700ca;
    public static final int order_yellow_bg = 0x7f0700cb;
    public static final int palegoldenrod = 0x7f07003e;
    public static final int palegreen = 0x7f070062;
    public static final int paleturquoise = 0x7f07005a;
    public static final int palevioletred = 0x7f070047;
    public static final int papayawhip = 0x7f070019;
    public static final int peachpuff = 0x7f07001f;
    public static final int peru = 0x7f07004f;
    public static final int pink = 0x7f070021;
    public static final int plum = 0x7f070044;
    public static final int powderblue = 0x7f070058;
    /**
     * primary_text (0xd7) and primary_text_light (0xd8) are the two highest values in the class.
     */
    public static final int primary_text = 0x7f0700d7;
    public static final int primary_text_light = 0x7f0700d8;
    public static final int purple = 0x7f070070;
    public static final int red = 0x7f07002d;
    public static final int rosybrown = 0x7f070054;
    public static final int royalblue = 0x7f070086;
    public static final int saddlebrown = 0x7f070067;
    public static final int salmon = 0x7f070032;
    public static final int sandybrown = 0x7f070038;
    public static final int sdyj_title = 0x7f0700b7;
    public static final int seagreen = 0x7f07008c;
    public static final int seashell = 0x7f070017;
    public static final int sienna = 0x7f070060;
    public static final int silver = 0x7f070052;
    public static final int skyblue = 0x7f07006c;
    public static final int slateblue = 0x7f07007b;
    public static final int slategray = 0x7f070078;
    public static final int slategrey = 0x7f070079;
    public static final int snow = 0x7f070011;
    public static final int springgreen = 0x7f070093;
    public static final int steelblue = 0x7f070085;
    public static final int symbol_code_color = 0x7f070005;
    public static final int tab_menu_nor = 0x7f0700cd;
    public static final int table_list_control_divider_color = 0x7f070007;
    public static final int tan = 0x7f07004d;
    public static final int teal = 0x7f070099;
    public static final int thick_black = 0x7f0700d2;
    /**
     * These four sit consecutively in value but not in name order: thin_yellow 0xd0, thick_yellow
     * 0xd1, thick_black 0xd2, thin_black 0xd3.
     */
    public static final int thick_yellow = 0x7f0700d1;
    public static final int thin_black = 0x7f0700d3;
    public static final int thin_yellow = 0x7f0700d0;
    public static final int thistle = 0x7f07004a;
    public static final int timeColor = 0x7f070013;
    public static final int title_dark = 0x7f0700d5;
    public static final int tomato = 0x7f070028;
    /**
     * touming_color (0x03) and transparent (0xb6) are distinct identifiers and never compare
     * equal.
     */
    public static final int touming_color = 0x7f070003;
    public static final int transparent = 0x7f0700b6;
    public static final int tree_menu_bg_color = 0x7f070004;
    public static final int turquoise = 0x7f070087;
    public static final int violet = 0x7f07003f;
    /**
     * vip_table_color holds the lowest value in the class, 0x7f070000, with a low half of zero. It
     * is still a valid identifier, so code must not treat 0 in the low half as "unset".
     */
    public static final int vip_table_color = 0x7f070000;
    public static final int wheat = 0x7f070037;
    public static final int white = 0x7f070009;
    /**
     * white (0x09), white_color (0x01), white_gray (0x08) and white_gray_slight (0xd4) are four
     * separate identifiers. A change to one leaves the others untouched.
     */
    public static final int white_color = 0x7f070001;
    public static final int white_gray = 0x7f070008;
    public static final int white_gray_slight = 0x7f0700d4;
    public static final int whitesmoke = 0x7f070035;
    public static final int yellow = 0x7f070010;
    public static final int yellow2 = 0x7f0700af;
    /**
     * zdjs (0xba) is the last field by name. The highest value remains primary_text_light at 0xd8.
     */
    public static final int zdjs = 0x7f0700ba;
}
