/*
 * Maps each layout resource name to the int id that the Android resource table gives it, so code
 * can name a layout by a compile-time constant instead of a string. Each value uses the standard
 * Android id form 0xPPTTEEEE: a package byte of 0x7F for the app's own resources, a type byte of
 * 0x03 for layouts, and a 16-bit entry index. The entries are listed in name order, and the index
 * rises by one from line to line. So 2130903040 is 0x7F030000 and 2130903332 is 0x7F030124. There
 * are only constants here, with no state or methods, so no call order applies.
 */
package com.melnero.ydzq;

/**
 * Every field is a static final int set to a literal, so each is a compile-time constant. Java
 * copies such a value into each class that reads it. A changed value therefore takes effect in a
 * caller only after that caller is recompiled too, and the value must still match the packaged
 * resource table, or lookups by this id reach another layout or none.
 */
public final class R$layout {
    /**
     * Entry index 0 of the layout type. 2130903040 minus 0x7F000000 (2130706432) leaves 196608,
     * which is 0x030000, so the type byte is 3 and the entry is 0.
     */
    public static final int account_layout = 2130903040;
    /**
     * The ids stay positive ints because the package byte 0x7F is the highest that leaves the sign
     * bit clear. 0x7F030001 is 2130903041, below Integer.MAX_VALUE (2147483647, 0x7FFFFFFF), while
     * any package byte of 0x80 or more would make a negative int.
     */
    public static final int account_login_layout = 2130903041;
    /**
     * A shared stem with a different suffix is still a separate resource. account_login_layout2
     * and the two longer names after it take entries 2, 3 and 4, and nothing in the ids links them
     * to account_login_layout at entry 1.
     */
    public static final int account_login_layout2 = 2130903042;
    public static final int account_login_layout2dongfang = 2130903043;
    public static final int account_login_layout2tongyong = 2130903044;
    /**
     * Ids of different resource types cannot collide because the type byte differs.
     * accountlist_layout is 0x7F030005, while entry 5 of the menu type is 0x7F0B0005. An id from
     * this class passed where a menu id is expected names a different resource or none.
     */
    public static final int accountlist_layout = 2130903045;
    public static final int accountpass_layout = 2130903046;
    public static final int add_warn_layout = 2130903047;
    public static final int adviser_layout = 2130903048;
    public static final int alert_menu_layout = 2130903049;
    public static final int ans_question = 2130903050;
    public static final int ask_expert_layout = 2130903051;
    public static final int attention_item = 2130903052;
    public static final int attention_layout = 2130903053;
    public static final int bargainform_layout = 2130903054;
    public static final int browser_layout = 2130903055;
    public static final int bullet_layout = 2130903056;
    public static final int button_bar_layout = 2130903057;
    public static final int button_ele = 2130903058;
    public static final int call_trade_layout = 2130903059;
    public static final int call_trade_list_item = 2130903060;
    public static final int cancel_layout = 2130903061;
    public static final int canceltable_layout = 2130903062;
    public static final int case_layout = 2130903063;
    public static final int chartheadfield_layout = 2130903064;
    /**
     * The four cloud_popupwindow ids are consecutive, entries 0x19 through 0x1C (2130903065 to
     * 2130903068). Their single-letter suffixes a, b, d and e are plain parts of the names.
     */
    public static final int cloud_popupwindow_a = 2130903065;
    public static final int cloud_popupwindow_b = 2130903066;
    public static final int cloud_popupwindow_d = 2130903067;
    public static final int cloud_popupwindow_e = 2130903068;
    public static final int cloud_trade_layout = 2130903069;
    public static final int cloudtrade_bottom_menu = 2130903070;
    public static final int cloudtrade_layout = 2130903071;
    public static final int clound_header = 2130903072;
    public static final int comment_list_layout = 2130903073;
    public static final int d_tradelogin_layout = 2130903074;
    public static final int dateactivity_layout = 2130903075;
    public static final int dateactivity_title_1 = 2130903076;
    public static final int datetest_layout = 2130903077;
    public static final int ddjk_layout = 2130903078;
    public static final int departtable_layout = 2130903079;
    public static final int depth_layout = 2130903080;
    public static final int dialog_yxb = 2130903081;
    public static final int dialogframe_layout = 2130903082;
    public static final int dinggouintro_layout = 2130903083;
    public static final int dzh_delete_win_item = 2130903084;
    public static final int entrust_layout = 2130903085;
    public static final int entrustable_history = 2130903086;
    public static final int entrustable_taday = 2130903087;
    public static final int experience_layout = 2130903088;
    public static final int flashele_layout = 2130903089;
    public static final int framemain_layout = 2130903090;
    public static final int fund_framelayout = 2130903091;
    public static final int fundatone_layout = 2130903092;
    public static final int fundbargainform_layout = 2130903093;
    public static final int fundcanceltable_layout = 2130903094;
    public static final int funddividend_layout = 2130903095;
    public static final int fundentrust_layout = 2130903096;
    public static final int fundlist_layout = 2130903097;
    public static final int fundmenu_layout = 2130903098;
    public static final int fundopenform_layout = 2130903099;
    public static final int fundstock_layout = 2130903100;
    public static final int fundtabhost_layout = 2130903101;
    public static final int fundtext_layout = 2130903102;
    public static final int fundtransfer_layout = 2130903103;
    public static final int general_web = 2130903104;
    public static final int getvertcode_layout = 2130903105;
    public static final int gold_time_ask = 2130903106;
    public static final int gridview_ele = 2130903107;
    public static final int gridview_ele2 = 2130903108;
    public static final int hj_ui_bottom = 2130903109;
    public static final int hj_ui_top = 2130903110;
    public static final int hlist_item = 2130903111;
    public static final int home_attention_item = 2130903112;
    public static final int home_invest_item = 2130903113;
    public static final int home_notify_layout = 2130903114;
    public static final int home_notify_panzhong = 2130903115;
    public static final int hot_topic_detail_item = 2130903116;
    public static final int hot_topic_detail_title = 2130903117;
    public static final int hot_topic_item = 2130903118;
    public static final int hot_topic_title = 2130903119;
    public static final int hotkeyset_layout = 2130903120;
    public static final int hottopic_detail_layout = 2130903121;
    public static final int icon_item = 2130903122;
    public static final int ifundatone_layout = 2130903123;
    public static final int ifundentrust_layout = 2130903124;
    public static final int ifundmenu_layout = 2130903125;
    public static final int information_layout = 2130903126;
    public static final int init_layout = 2130903127;
    public static final int initverifed_layout = 2130903128;
    /**
     * Names that share a prefix are still distinct resources: input, input_layout and input_method
     * sit at entries 0x59, 0x5A and 0x5B. Callers must use the exact name.
     */
    public static final int input = 2130903129;
    public static final int input_layout = 2130903130;
    public static final int input_method = 2130903131;
    public static final int inputpassword_layout = 2130903132;
    public static final int inquirelist_layout = 2130903133;
    public static final int interest_framelayout = 2130903134;
    public static final int interest_layout = 2130903135;
    public static final int introduce_layout = 2130903136;
    public static final int invest_item = 2130903137;
    public static final int invest_title = 2130903138;
    public static final int kline_layout = 2130903139;
    public static final int kz_screen01 = 2130903140;
    public static final int layout_deep_research = 2130903141;
    public static final int layout_news_details = 2130903142;
    public static final int layout_piano_one = 2130903143;
    public static final int layout_piano_two = 2130903144;
    public static final int layout_push_public_msgs = 2130903145;
    public static final int layout_shutsetting = 2130903146;
    public static final int layout_user_lead = 2130903147;
    public static final int ldb_pop_layout = 2130903148;
    /**
     * The three multi-choice list item layouts take entries 0x6D to 0x6F. The missing suffix on
     * the first and the 2 and 3 on the others are just parts of the names.
     */
    public static final int list_item_multi_choice = 2130903149;
    public static final int list_item_multi_choice2 = 2130903150;
    public static final int list_item_multi_choice3 = 2130903151;
    public static final int list_item_simple_txt = 2130903152;
    public static final int list_item_yxb = 2130903153;
    public static final int listview_ele = 2130903154;
    public static final int listview_ele_2 = 2130903155;
    public static final int listview_ele_3 = 2130903156;
    public static final int listview_ele_4 = 2130903157;
    public static final int loading = 2130903158;
    public static final int login = 2130903159;
    public static final int luckyform_layout = 2130903160;
    public static final int madviser_layout = 2130903161;
    public static final int main_golden_list_item = 2130903162;
    public static final int main_titlebar_layout = 2130903163;
    public static final int mainmenu_layout = 2130903164;
    /**
     * The names sort as strings, not as numbers, so the ids do not grow with the trailing number.
     * menu_layout_type1 is entry 0x7D, menu_layout_type10 to menu_layout_type18 follow it, and
     * menu_layout_type2 comes ten places later at 0x87. Adding an offset to the id of
     * menu_layout_type1 does not step through types 2, 3 and on.
     */
    public static final int menu_layout_type1 = 2130903165;
    public static final int menu_layout_type10 = 2130903166;
    public static final int menu_layout_type11 = 2130903167;
    public static final int menu_layout_type12 = 2130903168;
    public static final int menu_layout_type13 = 2130903169;
    public static final int menu_layout_type14 = 2130903170;
    public static final int menu_layout_type15 = 2130903171;
    public static final int menu_layout_type16 = 2130903172;
    public static final int menu_layout_type17 = 2130903173;
    public static final int menu_layout_type18 = 2130903174;
    /**
     * The one-digit names menu_layout_type2 to menu_layout_type9 fill entries 0x87 to 0x8E, after
     * every two-digit name.
     */
    public static final int menu_layout_type2 = 2130903175;
    public static final int menu_layout_type3 = 2130903176;
    public static final int menu_layout_type4 = 2130903177;
    public static final int menu_layout_type5 = 2130903178;
    public static final int menu_layout_type6 = 2130903179;
    public static final int menu_layout_type7 = 2130903180;
    public static final int menu_layout_type8 = 2130903181;
    public static final int menu_layout_type9 = 2130903182;
    public static final int menu_list_layout = 2130903183;
    public static final int menu_list_listview_item = 2130903184;
    public static final int message_notify_item = 2130903185;
    public static final int message_notify_layout = 2130903186;
    public static final int message_warn_layout = 2130903187;
    public static final int message_warn_listitem = 2130903188;
    public static final int mine_stock_screen_layout = 2130903189;
    public static final int minu_ui_infoitem = 2130903190;
    public static final int minute_layout = 2130903191;
    public static final int mobilelogin_layout = 2130903192;
    public static final int mobileverifed_layout = 2130903193;
    public static final int monitor_item = 2130903194;
    public static final int monitor_layout = 2130903195;
    public static final int morningpost_layout = 2130903196;
    public static final int morningpostdetail_layout = 2130903197;
    public static final int myposition_layout = 2130903198;
    public static final int new_stock_item = 2130903199;
    /**
     * A logged layout id can be traced back by subtracting 2130903040 and counting from
     * account_layout. For example, 2130903200 gives 160, which is 0xA0, and that entry is
     * new_stock_view here.
     */
    public static final int new_stock_view = 2130903200;
    public static final int news_pop_fontset = 2130903201;
    public static final int normal_question = 2130903202;
    public static final int option_item = 2130903203;
    public static final int option_trade_layout = 2130903204;
    public static final int option_trade_pop = 2130903205;
    public static final int order_layout = 2130903206;
    public static final int overlay = 2130903207;
    public static final int panzhongjk = 2130903208;
    public static final int panzhongjk_item = 2130903209;
    public static final int phonelogin_layout = 2130903210;
    public static final int plate_fund_screen = 2130903211;
    public static final int popup_prompt = 2130903212;
    public static final int popupwindow_lay = 2130903213;
    public static final int popupwindow_layout = 2130903214;
    public static final int popupwindow_layout2 = 2130903215;
    public static final int popupwindow_share = 2130903216;
    public static final int profit_expected_screen = 2130903217;
    public static final int protectorform_layout = 2130903218;
    public static final int radiogroup_layout = 2130903219;
    public static final int refresh_layout = 2130903220;
    /**
     * Being compile-time constants, these values can serve as case labels in a Java switch over a
     * layout id. The distinct entry indexes keep such labels from clashing.
     */
    public static final int regiontable_layout = 2130903221;
    public static final int register_accountlogin = 2130903222;
    public static final int register_word2_layout = 2130903223;
    public static final int registeredauthentication_layout = 2130903224;
    public static final int registerlist_layout = 2130903225;
    public static final int registeronekey_layout = 2130903226;
    public static final int registerword_layout = 2130903227;
    public static final int removeaccount_layout = 2130903228;
    public static final int right_h_title = 2130903229;
    public static final int sampleview_layout = 2130903230;
    public static final int sdyj_item_down = 2130903231;
    public static final int sdyj_item_up = 2130903232;
    public static final int sdyj_layout = 2130903233;
    public static final int sdyj_list_layout = 2130903234;
    public static final int search_topic_item = 2130903235;
    public static final int searchstock_layout = 2130903236;
    public static final int searchstock_warn_listitem = 2130903237;
    public static final int searchstockwarn_layout = 2130903238;
    public static final int secret = 2130903239;
    public static final int setting_layout = 2130903240;
    public static final int showcase_layout = 2130903241;
    /**
     * This id carries package byte 0x7F, so it names the app's own layout at entry 0xCA. It is a
     * different id from the platform's android.R.layout.simple_list_item_1, whose id carries
     * package byte 0x01, even though the names match.
     */
    public static final int simple_list_item_1 = 2130903242;
    public static final int sms_layout = 2130903243;
    public static final int spinner_item = 2130903244;
    public static final int splendidcase_layout = 2130903245;
    public static final int spot_trade_layout = 2130903246;
    public static final int spot_trade_pop = 2130903247;
    public static final int spsms_layout = 2130903248;
    public static final int stock_mineliu_layout = 2130903249;
    public static final int stock_region = 2130903250;
    public static final int stockaddmine_layout = 2130903251;
    public static final int stockanalysis_layout = 2130903252;
    public static final int stockinfo_layout = 2130903253;
    public static final int stocklistdetail_layout1 = 2130903254;
    public static final int stocklistdetail_layout2 = 2130903255;
    public static final int stockmain_layout = 2130903256;
    public static final int stockpond_layout = 2130903257;
    public static final int stockpondmsg_layout = 2130903258;
    public static final int stockregionlist_layout = 2130903259;
    public static final int strategy_analysis_item = 2130903260;
    public static final int strategy_analysis_layout = 2130903261;
    public static final int strategy_history_item = 2130903262;
    public static final int strategy_history_layout = 2130903263;
    public static final int strategy_item = 2130903264;
    public static final int strategy_layout = 2130903265;
    public static final int submenu_layout = 2130903266;
    public static final int submenulist_ele = 2130903267;
    public static final int synchcodes_layout = 2130903268;
    /**
     * table_layout and its suffixed names 2, 3 and 5 hold the consecutive entries 0xE5 through
     * 0xE8 (2130903269 to 2130903272).
     */
    public static final int table_layout = 2130903269;
    public static final int table_layout2 = 2130903270;
    public static final int table_layout3 = 2130903271;
    public static final int table_layout5 = 2130903272;
    public static final int table_layout_cash = 2130903273;
    public static final int table_layout_stockfund = 2130903274;
    public static final int textview = 2130903275;
    public static final int today_attention_title = 2130903276;
    public static final int toldfriend_layout = 2130903277;
    public static final int topic_attention_layout = 2130903278;
    public static final int topic_detail_layout = 2130903279;
    public static final int topic_item = 2130903280;
    public static final int topic_search_layout = 2130903281;
    public static final int trade_rule_layout = 2130903282;
    public static final int trade_type_item = 2130903283;
    public static final int trade_variety = 2130903284;
    public static final int tradebuy_layout = 2130903285;
    public static final int tradelogin_layout = 2130903286;
    public static final int tradelogin_noacco_layout = 2130903287;
    public static final int tradelogindongfang_layout = 2130903288;
    public static final int tradelogindongxing_layout = 2130903289;
    public static final int tradeloginshanghai_layout = 2130903290;
    public static final int trademenu_layout = 2130903291;
    public static final int trademenunew_layout = 2130903292;
    public static final int tradeoutside_layout = 2130903293;
    public static final int training_fragment = 2130903294;
    public static final int transfer_layout = 2130903295;
    public static final int transfermenu_layout = 2130903296;
    public static final int transfertable_spinner_layout = 2130903297;
    public static final int ts_tradelogin_layout = 2130903298;
    public static final int ts_tradelogin_noacco_layout = 2130903299;
    public static final int two_index_board = 2130903300;
    public static final int ui_adver = 2130903301;
    public static final int ui_custom_stockitem = 2130903302;
    public static final int ui_dinggou_list = 2130903303;
    public static final int ui_double_title = 2130903304;
    public static final int ui_float_gressbar = 2130903305;
    public static final int ui_foot = 2130903306;
    public static final int ui_head = 2130903307;
    public static final int ui_index_board = 2130903308;
    public static final int ui_lead_item = 2130903309;
    public static final int ui_list_item = 2130903310;
    public static final int ui_list_tag = 2130903311;
    public static final int ui_listtitle_item = 2130903312;
    public static final int ui_listview_item = 2130903313;
    public static final int ui_lottery_foot = 2130903314;
    public static final int ui_lottery_head = 2130903315;
    public static final int ui_mainscreen_listitem = 2130903316;
    public static final int ui_menu_item_layout = 2130903317;
    public static final int ui_menuitemvew = 2130903318;
    public static final int ui_morningpost_item = 2130903319;
    public static final int ui_morningposttopic_item = 2130903320;
    public static final int ui_news_content = 2130903321;
    public static final int ui_pop_minestocklist = 2130903322;
    public static final int ui_pushpublicmsg_item = 2130903323;
    public static final int ui_stock_reply = 2130903324;
    public static final int ui_stock_topicitem = 2130903325;
    public static final int ui_title_layout = 2130903326;
    public static final int update_layout = 2130903327;
    public static final int update_prompt = 2130903328;
    public static final int warrant_layout = 2130903329;
    public static final int wondercase_layout = 2130903330;
    public static final int xgfx_detail_item = 2130903331;
    /**
     * The highest entry is 0x124 (292). With account_layout at index 0, that makes 293 layout ids
     * in this class.
     */
    public static final int xgfx_detail_screen = 2130903332;
}
