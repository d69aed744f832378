/*
 * Gives each style resource its int id under type byte 0x0A. The fields are listed by name, but
 * their entry indexes follow another order. MyButton is 0x7F0A0000, entry 0, while BlueRatingBar,
 * listed first, is entry 17 and Theme is entry 21. The 22 values cover entries 0 to 21 with no
 * repeats.
 */
package com.melnero.ydzq;

public final class R$style {
    public static final int BlueRatingBar = 2131361809;
    public static final int MyButton = 2131361792;
    public static final int MyButton2 = 2131361793;
    public static final int MyDialog = 2131361807;
    public static final int MyRatingBar = 2131361808;
    public static final int PopupAnimation = 2131361794;
    public static final int RedRatingBar = 2131361810;
    public static final int TextAppearance = 2131361804;
    public static final int TextAppearance_Large = 2131361805;
    public static final int Theme = 2131361813;
    public static final int bottom_button = 2131361795;
    public static final int button_blue = 2131361802;
    public static final int button_darkblue = 2131361803;
    public static final int buysall_btn = 2131361801;
    public static final int clound_menu_text = 2131361812;
    public static final int fenge_button = 2131361796;
    public static final int item_menustyle = 2131361806;
    public static final int menu_tab = 2131361811;
    public static final int title_button_left = 2131361797;
    public static final int title_button_middle = 2131361799;
    public static final int title_button_normal = 2131361800;
    public static final int title_button_right = 2131361798;
}
