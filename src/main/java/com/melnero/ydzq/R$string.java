/*
 * Holds one public static final int for each named string resource, so other code can refer to a
 * string through a checked field name such as R$string.cancel instead of a raw number. Every field
 * is initialised with a literal, which makes it a compile-time constant: the compiler copies the
 * number into each class that reads it, so a changed value here reaches a caller only when that
 * caller is recompiled too. Nothing in the class reads or writes these fields, and its only other
 * member is an empty constructor. Fields are listed roughly by name, while their numbers follow a
 * different order, so fields that sit next to each other in the file are often far apart in value.
 */
package com.melnero.ydzq;

/**
 * Final, so it cannot be subclassed; every field is static, so callers read the constants through
 * the class name and never need an instance.
 */
public final class R$string
{
    /**
     * The values span a narrow band, from finish at 2131296256 up to hkdol at 2131296943, which is
     * 943 - 256 = 687 apart. Because each field is a constant expression, it can also serve as a
     * case label in a switch over an int.
     */
    public static final int about = 2131296348;
    /**
     * The two accountexception fields are neighbours in value as well as in name: 2131296414 and
     * 2131296415.
     */
    public static final int accountexception = 2131296414;
    public static final int accountexception_registeragain = 2131296415;
    public static final int accumulated_earnings = 2131296732;
    public static final int addMineStock = 2131296734;
    /**
     * The warn results interleave in value rather than following file order: addwarnsuccess
     * 2131296661, editwarnsuccess 2131296662, addwarnfail 2131296663 and delwarnsuccess
     * 2131296664.
     */
    public static final int addwarnfail = 2131296663;
    public static final int addwarnsuccess = 2131296661;
    public static final int add_my_attention = 2131296818;
    public static final int address_book = 2131296647;
    public static final int agree = 2131296336;
    public static final int alreadyadd = 2131296343;
    public static final int analyst = 2131296829;
    /**
     * ans1 through ans10 run consecutively from 2131296910 to 2131296919, straight after que10 at
     * 2131296909, so for each n the ans value is the matching que value plus 10; for example que3
     * 2131296902 + 10 = ans3 2131296912. ans10 sits after ans9 in the file, out of strict
     * alphabetical order.
     */
    public static final int ans1 = 2131296910;
    public static final int ans2 = 2131296911;
    public static final int ans3 = 2131296912;
    public static final int ans4 = 2131296913;
    public static final int ans5 = 2131296914;
    public static final int ans6 = 2131296915;
    public static final int ans7 = 2131296916;
    public static final int ans8 = 2131296917;
    public static final int ans9 = 2131296918;
    public static final int ans10 = 2131296919;
    /**
     * app_downloading 2131296313, com_name 2131296314, app_name 2131296315 and app_name_zyb
     * 2131296316 form one unbroken run even though com_name is listed far below.
     */
    public static final int app_downloading = 2131296313;
    public static final int app_name = 2131296315;
    public static final int app_name_zyb = 2131296316;
    /**
     * The ask results are not in file order by value: ask_success 2131296776 comes before
     * ask_failure 2131296777, and ask_notifymessage 2131296779 is two further on, with
     * inputpassword_hint2 at 2131296778 between them.
     */
    public static final int ask_failure = 2131296777;
    public static final int ask_notifymessage = 2131296779;
    public static final int ask_question = 2131296745;
    public static final int ask_success = 2131296776;
    public static final int assets = 2131296869;
    public static final int attention = 2131296841;
    public static final int back = 2131296330;
    public static final int bankuai = 2131296361;
    public static final int benefit_stock = 2131296802;
    public static final int bhsp = 2131296591;
    public static final int binary_option = 2131296866;
    public static final int bjzxg = 2131296605;
    public static final int bkjc = 2131296587;
    public static final int bkmc = 2131296589;
    public static final int bkzjlx = 2131296615;
    public static final int bottom_slide_notice = 2131296856;
    public static final int browse = 2131296332;
    public static final int browserphonenumber = 2131296431;
    public static final int browser_tel = 2131296432;
    /**
     * buy_inc 2131296871 is lower than buy_dec 2131296872, the reverse of their order in the file.
     */
    public static final int buy_dec = 2131296872;
    public static final int buy_inc = 2131296871;
    public static final int bzts = 2131296368;
    public static final int cancel = 2131296321;
    public static final int caopanshi = 2131296849;
    public static final int cglb = 2131296573;
    /**
     * cgtjzxg 2131296417 and cgsczxg 2131296418 are adjacent, with tjzxg and the zxgts field
     * elsewhere in the list.
     */
    public static final int cgsczxg = 2131296418;
    public static final int cgtjzxg = 2131296417;
    public static final int change_net_ip = 2131296643;
    public static final int charge_tips = 2131296775;
    public static final int check_simcard = 2131296408;
    /**
     * The check fields form a run with the phone and password fields: phonenumberisnull
     * 2131296455, checknumberisnull 2131296456, checknumberiswrong 2131296457, phonenumberiswrong
     * 2131296458, checksuccess 2131296459, checkfallother 2131296460, checkfallnumber 2131296461
     * and passwordiswrong 2131296462.
     */
    public static final int checkfallnumber = 2131296461;
    public static final int checkfallother = 2131296460;
    public static final int checknumberisnull = 2131296456;
    public static final int checknumberiswrong = 2131296457;
    public static final int checksimcard = 2131296469;
    public static final int checksuccess = 2131296459;
    /**
     * cin_phonenumber, cin_smsnumber and cin_smsnumber2 are consecutive, 2131296452 to 2131296454,
     * just after sms_number at 2131296451.
     */
    public static final int cin_phonenumber = 2131296452;
    public static final int cin_smsnumber = 2131296453;
    public static final int cin_smsnumber2 = 2131296454;
    public static final int clear = 2131296733;
    public static final int close = 2131296322;
    public static final int cmcc = 2131296523;
    public static final int com_name = 2131296314;
    public static final int comment = 2131296539;
    public static final int comment_content_none = 2131296552;
    public static final int comment_share_text = 2131296538;
    public static final int comment_submit_error = 2131296540;
    public static final int comment_submit_success = 2131296541;
    public static final int communication_group = 2131296784;
    public static final int confirm = 2131296320;
    public static final int consistency_expected = 2131296899;
    public static final int constituent = 2131296725;
    public static final int current_position = 2131296863;
    public static final int cxjg = 2131296606;
    public static final int cycle = 2131296728;
    public static final int cygpyhc = 2131296681;
    public static final int cyrjg = 2131296575;
    public static final int cyyhyxb = 2131296697;
    /**
     * Java names are case-sensitive, so data_Loading_error, data_Loading_none and data_isLoading
     * must be written exactly with their mixed case. The first two are 2131296749 and 2131296750;
     * data_isLoading is far lower at 2131296674.
     */
    public static final int data_Loading_error = 2131296749;
    public static final int data_Loading_none = 2131296750;
    public static final int data_isLoading = 2131296674;
    public static final int dataisnull = 2131296375;
    public static final int day = 2131296729;
    public static final int dddx = 2131296620;
    /**
     * dadan sits after dddx in the file, out of alphabetical order; its value is 2131296881.
     */
    public static final int dadan = 2131296881;
    public static final int ddcf = 2131296622;
    public static final int ddjk = 2131296609;
    public static final int deep_analyse = 2131296724;
    public static final int default_password = 2131296404;
    public static final int delAllminestock = 2131296474;
    /**
     * The del_freestock_confirm fields run in value as title 2131296708, stock_name 2131296709,
     * content 2131296710, pos 2131296711 and neg 2131296712, which is not their alphabetical
     * order.
     */
    public static final int del_freestock_confirm_content = 2131296710;
    public static final int del_freestock_confirm_neg = 2131296712;
    public static final int del_freestock_confirm_pos = 2131296711;
    public static final int del_freestock_confirm_stock_name = 2131296709;
    public static final int del_freestock_confirm_title = 2131296708;
    public static final int delete_all_warnsets = 2131296657;
    public static final int delete_minestock = 2131296475;
    public static final int delete_this_warnset = 2131296658;
    public static final int delwarnsuccess = 2131296664;
    public static final int denglu = 2131296325;
    public static final int desc = 2131296822;
    /**
     * dgts_send_validate 2131296396, dgts_fail 2131296397, dg_fail_nophonenumber 2131296398,
     * dgts_reduplicate 2131296399, dgts_noneedcancel 2131296400 and dgts_loginsuccess 2131296401
     * form one run, even though dg_fail_nophonenumber has a different prefix.
     */
    public static final int dg_fail_nophonenumber = 2131296398;
    public static final int dgts_fail = 2131296397;
    public static final int dgts_loginsuccess = 2131296401;
    public static final int dgts_noneedcancel = 2131296400;
    public static final int dgts_reduplicate = 2131296399;
    public static final int dgts_send_validate = 2131296396;
    /**
     * dgts_summery1 to dgts_summery4 are consecutive, 2131296392 to 2131296395, directly after
     * wxts_summery3_2 at 2131296391 and directly before dgts_send_validate at 2131296396.
     */
    public static final int dgts_summery1 = 2131296392;
    public static final int dgts_summery2 = 2131296393;
    public static final int dgts_summery3 = 2131296394;
    public static final int dgts_summery4 = 2131296395;
    public static final int dianzan_error = 2131296542;
    public static final int dilei = 2131296682;
    public static final int dilogbotInfo = 2131296698;
    public static final int dinggou = 2131296350;
    /**
     * The dinggou_intro numbers do not follow their suffixes: _2 is 2131296488, _9 is 2131296489,
     * _3 to _8 run 2131296490 to 2131296495, and _1 is 2131296496. Adding 1 to dinggou_intro_1
     * gives 2131296497, which is sdyj_intro_title_2, not dinggou_intro_2, so these ids cannot be
     * reached by stepping from the first one.
     */
    public static final int dinggou_intro_1 = 2131296496;
    public static final int dinggou_intro_2 = 2131296488;
    public static final int dinggou_intro_3 = 2131296490;
    public static final int dinggou_intro_4 = 2131296491;
    public static final int dinggou_intro_5 = 2131296492;
    public static final int dinggou_intro_6 = 2131296493;
    public static final int dinggou_intro_7 = 2131296494;
    public static final int dinggou_intro_8 = 2131296495;
    public static final int dinggou_intro_9 = 2131296489;
    /**
     * dinggou_summary_1 to dinggou_summary_6 are consecutive and in suffix order, 2131296515 to
     * 2131296520.
     */
    public static final int dinggou_summary_1 = 2131296515;
    public static final int dinggou_summary_2 = 2131296516;
    public static final int dinggou_summary_3 = 2131296517;
    public static final int dinggou_summary_4 = 2131296518;
    public static final int dinggou_summary_5 = 2131296519;
    public static final int dinggou_summary_6 = 2131296520;
    public static final int dlpf = 2131296422;
    public static final int dlsp = 2131296594;
    public static final int doller = 2131296942;
    public static final int dolsign = 2131296486;
    /**
     * The platform-named fields such as facebook 2131296285, twitter 2131296286, email 2131296289
     * and douban 2131296294 belong to one unbroken band from 2131296279 to 2131296308, scattered
     * through the file by name.
     */
    public static final int douban = 2131296294;
    public static final int download_faield = 2131296312;
    public static final int dpdddx = 2131296630;
    public static final int dpddcf = 2131296632;
    public static final int dpzddy = 2131296631;
    public static final int dpzs = 2131296586;
    public static final int dqyj = 2131296627;
    /**
     * drag_up_refresh 2131296677 comes before drag_down_refresh 2131296678 in value; they sit in
     * the run release_loaddata 2131296675, release_refreshdata 2131296676 and nodata_update
     * 2131296679.
     */
    public static final int drag_down_refresh = 2131296678;
    public static final int drag_up_refresh = 2131296677;
    public static final int dropbox = 2131296304;
    public static final int dzhversion = 2131296365;
    public static final int edit_selfselected_stks = 2131296383;
    public static final int edit_warn = 2131296665;
    public static final int editwarnsuccess = 2131296662;
    public static final int email = 2131296289;
    public static final int end_time = 2131296868;
    public static final int evernote = 2131296296;
    public static final int exit_cause = 2131296789;
    public static final int exrightnext = 2131296377;
    public static final int exrightprevious = 2131296376;
    public static final int f5zzf = 2131296571;
    public static final int facebook = 2131296285;
    public static final int failed_to_start_incentive_page = 2131296311;
    public static final int febd = 2131296574;
    public static final int fee_tips = 2131296774;
    public static final int fenxiang = 2131296544;
    /**
     * finish holds 2131296256, the lowest value in the class; sharing, share_to and share follow
     * it at 2131296257 to 2131296259.
     */
    public static final int finish = 2131296256;
    public static final int firstregist = 2131296847;
    public static final int fit_people = 2131296780;
    public static final int flickr = 2131296302;
    public static final int five_day_rise = 2131296816;
    public static final int fiveminute_zhangdie = 2131296885;
    public static final int fontset = 2131296680;
    public static final int foursquare = 2131296299;
    public static final int free_description = 2131296767;
    public static final int free_des = 2131296766;
    public static final int free_experience = 2131296807;
    public static final int friending = 2131296447;
    public static final int fxts = 2131296318;
    public static final int ganggu = 2131296927;
    public static final int gdxw = 2131296748;
    public static final int gegu = 2131296360;
    public static final int general = 2131296888;
    /**
     * getPreFail has a capital letter inside the name and must be written exactly as shown.
     */
    public static final int getPreFail = 2131296854;
    public static final int getvertificationcode = 2131296380;
    public static final int ggfx = 2131296608;
    public static final int gghq = 2131296560;
    public static final int ggxx = 2131296873;
    public static final int ggyj = 2131296629;
    public static final int ggzj = 2131296823;
    public static final int ggzjl = 2131296705;
    public static final int ggzjlx = 2131296619;
    public static final int gjsxh = 2131296598;
    public static final int gold_time = 2131296840;
    /**
     * The gold_time fields fall into three separate places in value: the search fields at
     * 2131296835 to 2131296839 with gold_time itself at 2131296840, the buttons at 2131296547 and
     * 2131296548, and the ask hint at 2131296753.
     */
    public static final int gold_time_ask_content_hint = 2131296753;
    public static final int gold_time_cancel_btn = 2131296547;
    public static final int gold_time_search_ask_text = 2131296836;
    public static final int gold_time_search_content_header = 2131296837;
    public static final int gold_time_search_content_header1 = 2131296838;
    public static final int gold_time_search_default_expert = 2131296839;
    public static final int gold_time_search_no_comment = 2131296835;
    public static final int gold_time_send_btn = 2131296548;
    public static final int gonggao = 2131296317;
    public static final int gonggao2 = 2131296684;
    public static final int good = 2131296543;
    public static final int google_plus_client_inavailable = 2131296274;
    public static final int googleplus = 2131296298;
    public static final int goto_setnet_exception = 2131296671;
    public static final int gpcinfo = 2131296704;
    public static final int gpmc = 2131296557;
    public static final int gujia = 2131296359;
    public static final int gujiayuan = 2131296358;
    public static final int gupiao = 2131296853;
    public static final int gz_qh = 2131296578;
    public static final int gzd = 2131296581;
    public static final int gzqh = 2131296579;
    public static final int hasnoneminestock = 2131296476;
    public static final int hjnc = 2131296611;
    /**
     * hkdol holds 2131296943, the highest value in the class, just above doller at 2131296942 and
     * rmb at 2131296941.
     */
    public static final int hkdol = 2131296943;
    public static final int hkdsign = 2131296487;
    public static final int hkindex = 2131296564;
    public static final int hknodata = 2131296384;
    public static final int hold = 2131296897;
    public static final int home_jrzgz = 2131296820;
    public static final int home_ydysd = 2131296821;
    public static final int home_zxhq = 2131296819;
    public static final int hot_fuction = 2131296768;
    public static final int hot_topics = 2131296791;
    public static final int hqyzm = 2131296366;
    /**
     * huA, shenA, huB, shenB and shenH alternate in value: 2131296922, 2131296923, 2131296924,
     * 2131296925 and 2131296926.
     */
    public static final int huA = 2131296922;
    public static final int huB = 2131296924;
    public static final int hudong = 2131296880;
    public static final int hugangtong = 2131296940;
    public static final int huigou = 2131296934;
    public static final int hushen_zhangdie = 2131296884;
    public static final int iceyt = 2131296603;
    public static final int ifwantcancel = 2131296468;
    public static final int ifwantquit = 2131296446;
    public static final int ifwantwtquit = 2131296467;
    public static final int incentive_title = 2131296310;
    public static final int index_info = 2131296715;
    public static final int inputpassword_hint = 2131296403;
    public static final int inputpassword_hint2 = 2131296778;
    public static final int inputpassword_str = 2131296405;
    public static final int instagram = 2131296306;
    public static final int instagram_client_inavailable = 2131296277;
    public static final int invest = 2131296867;
    /**
     * isFirstPage 2131296672 and isLastPage 2131296673 are adjacent, and data_isLoading follows at
     * 2131296674.
     */
    public static final int isFirstPage = 2131296672;
    public static final int isLastPage = 2131296673;
    public static final int isvipinfo = 2131296846;
    /**
     * The item fields fall into two separate bands: item_zx through item_jryw at 2131296686 to
     * 2131296694, and item_ydgc, item_dynamic, item_golden, item_technical_lay, item_basic_lay and
     * item_data_lay at 2131296891 to 2131296896.
     */
    public static final int item_basic_lay = 2131296895;
    public static final int item_data_lay = 2131296896;
    public static final int item_dynamic = 2131296892;
    public static final int item_golden = 2131296893;
    public static final int item_jryw = 2131296694;
    public static final int item_pzjk = 2131296692;
    public static final int item_qqsc = 2131296689;
    public static final int item_rmgp = 2131296693;
    public static final int item_technical_lay = 2131296894;
    public static final int item_yd = 2131296691;
    public static final int item_ydgc = 2131296891;
    public static final int item_zjl = 2131296687;
    public static final int item_zx = 2131296686;
    public static final int item_zxin = 2131296690;
    public static final int item_zxll = 2131296688;
    public static final int jbgk = 2131296576;
    public static final int jcal = 2131296616;
    /**
     * jcal_intro_content_1 to jcal_intro_content_7 are consecutive and in suffix order, 2131296524
     * to 2131296530, so for n from 1 to 7 the value equals jcal_intro_content_1 plus n minus 1.
     */
    public static final int jcal_intro_content_1 = 2131296524;
    public static final int jcal_intro_content_2 = 2131296525;
    public static final int jcal_intro_content_3 = 2131296526;
    public static final int jcal_intro_content_4 = 2131296527;
    public static final int jcal_intro_content_5 = 2131296528;
    public static final int jcal_intro_content_6 = 2131296529;
    public static final int jcal_intro_content_7 = 2131296530;
    public static final int jcgnjj = 2131296641;
    public static final int jcxt = 2131296590;
    public static final int jdtj = 2131296583;
    public static final int jiage = 2131296354;
    public static final int jiangxuejin = 2131296852;
    public static final int jichuke = 2131296851;
    public static final int jijin = 2131296929;
    public static final int jlc = 2131296695;
    public static final int jlr = 2131296696;
    public static final int jpzx = 2131296613;
    public static final int jrj = 2131296702;
    public static final int jryw = 2131296747;
    public static final int jrzgz = 2131296803;
    public static final int jrzgz_fit = 2131296782;
    public static final int jrzgz_sum = 2131296770;
    public static final int jzzs = 2131296572;
    public static final int kaixin = 2131296288;
    public static final int kxjczb = 2131296607;
    /**
     * label_go_key 2131296480, label_next_key 2131296481 and label_send_key 2131296482 follow
     * word_separators at 2131296479.
     */
    public static final int label_go_key = 2131296480;
    public static final int label_next_key = 2131296481;
    public static final int label_send_key = 2131296482;
    public static final int ldlme = 2131296599;
    public static final int level2 = 2131296879;
    public static final int linkedin = 2131296297;
    public static final int list_friends = 2131296264;
    public static final int load_more = 2131296743;
    public static final int load_notice = 2131296858;
    public static final int look_more_attention = 2131296800;
    public static final int lsyj = 2131296628;
    public static final int lzg = 2131296792;
    public static final int mairu = 2131296483;
    /**
     * mainmenu_delall_1 to _4 run 2131296433 to 2131296436, and mainmenu_setting_title_1 to _9
     * continue from 2131296437 to 2131296445. For example, delall_4 2131296436 + 1 =
     * setting_title_1 2131296437.
     */
    public static final int mainmenu_delall_1 = 2131296433;
    public static final int mainmenu_delall_2 = 2131296434;
    public static final int mainmenu_delall_3 = 2131296435;
    public static final int mainmenu_delall_4 = 2131296436;
    public static final int mainmenu_setting_title_1 = 2131296437;
    public static final int mainmenu_setting_title_2 = 2131296438;
    public static final int mainmenu_setting_title_3 = 2131296439;
    public static final int mainmenu_setting_title_4 = 2131296440;
    public static final int mainmenu_setting_title_5 = 2131296441;
    public static final int mainmenu_setting_title_6 = 2131296442;
    public static final int mainmenu_setting_title_7 = 2131296443;
    public static final int mainmenu_setting_title_8 = 2131296444;
    public static final int mainmenu_setting_title_9 = 2131296445;
    public static final int meigu = 2131296928;
    public static final int mineStock = 2131296889;
    /**
     * The minestock_menu values follow their own order, not the file's: zxzx 2131296531, zxyq
     * 2131296532, zxhd 2131296533, zxzjl 2131296534, zxdde 2131296535, zxjdtj 2131296536 and zxbj
     * 2131296537.
     */
    public static final int minestock_menu_zxbj = 2131296537;
    public static final int minestock_menu_zxdde = 2131296535;
    public static final int minestock_menu_zxhd = 2131296533;
    public static final int minestock_menu_zxjdtj = 2131296536;
    public static final int minestock_menu_zxyq = 2131296532;
    public static final int minestock_menu_zxzjl = 2131296534;
    public static final int minestock_menu_zxzx = 2131296531;
    public static final int ming = 2131296877;
    public static final int minutetrend = 2131296878;
    public static final int mmjc = 2131296624;
    public static final int month = 2131296731;
    public static final int more = 2131296334;
    public static final int most_attention = 2131296801;
    public static final int msdg = 2131296372;
    public static final int multi_share = 2131296260;
    public static final int myadviser = 2131296828;
    public static final int my_attention = 2131296815;
    public static final int my_total_assets = 2131296859;
    /**
     * net_select_1 to net_select_3 are consecutive, 2131296464 to 2131296466.
     */
    public static final int net_select_1 = 2131296464;
    public static final int net_select_2 = 2131296465;
    public static final int net_select_3 = 2131296466;
    public static final int neteasemicroblog = 2131296293;
    public static final int neting = 2131296425;
    public static final int nettimeout = 2131296423;
    public static final int newstocks_release = 2131296713;
    public static final int newversion = 2131296374;
    /**
     * The news fields run in value as xxdl 2131296754, yjbg 2131296755, gsxw 2131296756, gsgg
     * 2131296757 and zxyq 2131296758, not in file order.
     */
    public static final int news_gsgg = 2131296757;
    public static final int news_gsxw = 2131296756;
    public static final int news_xxdl = 2131296754;
    public static final int news_yjbg = 2131296755;
    public static final int news_zxyq = 2131296758;
    public static final int nextpage = 2131296344;
    public static final int no_news = 2131296716;
    public static final int no_stocks_found = 2131296718;
    public static final int no_warn_set = 2131296660;
    public static final int nocontent = 2131296346;
    public static final int nodata_update = 2131296679;
    public static final int noexright = 2131296378;
    public static final int normal_question = 2131296920;
    public static final int noselect = 2131296338;
    public static final int notbind = 2131296339;
    public static final int notice_micro_phone = 2131296652;
    public static final int nowversion = 2131296373;
    public static final int nycomex = 2131296601;
    public static final int nynymex = 2131296600;
    /**
     * The obtainphonenumber results run fail 2131296409, timeout 2131296410, success 2131296411,
     * which is not the file's order.
     */
    public static final int obtainphonenumber_fail = 2131296409;
    public static final int obtainphonenumber_success = 2131296411;
    public static final int obtainphonenumber_timeout = 2131296410;
    public static final int onekeyregister_number = 2131296406;
    public static final int onekeytip = 2131296407;
    public static final int open_now = 2131296773;
    public static final int option_master_hand = 2131296862;
    public static final int order_now = 2131296764;
    public static final int paiming = 2131296353;
    public static final int pan = 2131296875;
    public static final int passwordiswrong = 2131296462;
    public static final int passwordusernamewrong = 2131296412;
    public static final int payback_rate = 2131296870;
    public static final int phonenumber = 2131296430;
    public static final int phonenumberisnotyours = 2131296413;
    public static final int phonenumberisnull = 2131296455;
    public static final int phonenumberiswrong = 2131296458;
    public static final int pinterest = 2131296301;
    public static final int pinterest_client_inavailable = 2131296276;
    public static final int plate_zhangdie = 2131296886;
    public static final int plzwait = 2131296424;
    public static final int poor_analysis = 2131296788;
    public static final int pqbd = 2131296723;
    public static final int pqbd_sum = 2131296772;
    public static final int previouspage = 2131296345;
    public static final int price = 2131296808;
    public static final int prompt = 2131296785;
    public static final int prompt_free = 2131296786;
    /**
     * pull_to_refresh 2131296266, release_to_refresh 2131296267 and refreshing 2131296268 are
     * consecutive. The drag and release fields near 2131296677 are a separate set.
     */
    public static final int pull_to_refresh = 2131296266;
    public static final int push_msg_public = 2131296717;
    public static final int pzjk = 2131296720;
    public static final int qdsj = 2131296799;
    public static final int qihuo = 2131296931;
    public static final int qingkong = 2131296364;
    public static final int qinkong = 2131296484;
    public static final int qizhi = 2131296936;
    public static final int qq = 2131296300;
    public static final int qqsc = 2131296568;
    public static final int qq_client_inavailable = 2131296275;
    public static final int quanzheng = 2131296939;
    /**
     * que1 to que10 are consecutive, 2131296900 to 2131296909, and each is 10 below the ans field
     * with the same suffix.
     */
    public static final int que1 = 2131296900;
    public static final int que2 = 2131296901;
    public static final int que3 = 2131296902;
    public static final int que4 = 2131296903;
    public static final int que5 = 2131296904;
    public static final int que6 = 2131296905;
    public static final int que7 = 2131296906;
    public static final int que8 = 2131296907;
    public static final int que9 = 2131296908;
    public static final int que10 = 2131296909;
    public static final int query_deal = 2131296864;
    public static final int question_analyst = 2131296741;
    public static final int question_expert = 2131296744;
    public static final int question_subhead = 2131296742;
    public static final int quit = 2131296323;
    public static final int quzi = 2131296832;
    public static final int qxgz = 2131296806;
    public static final int qzone = 2131296281;
    public static final int rc = 2131296349;
    public static final int rdwd = 2131296751;
    public static final int recover = 2131296331;
    public static final int refresh = 2131296347;
    public static final int refreshing = 2131296268;
    public static final int register = 2131296326;
    public static final int register_word = 2131296450;
    public static final int registerforfree = 2131296449;
    public static final int registering = 2131296448;
    public static final int release_loaddata = 2131296675;
    public static final int release_notice = 2131296857;
    public static final int release_refreshdata = 2131296676;
    public static final int release_to_refresh = 2131296267;
    public static final int renren = 2131296287;
    public static final int reregister = 2131296333;
    public static final int rgz = 2131296937;
    public static final int rightnotopen = 2131296340;
    public static final int rightopen = 2131296341;
    public static final int rjt = 2131296521;
    public static final int rmb = 2131296941;
    public static final int rmbhl = 2131296565;
    public static final int rmbsign = 2131296485;
    public static final int save = 2131296666;
    public static final int screen_revolve_set = 2131296656;
    /**
     * The sdyj_intro_content numbers are out of suffix order: _7 is 2131296506, _8 is 2131296507,
     * _1 and _2 are 2131296508 and 2131296509, _9 is 2131296510, and _3 to _6 are 2131296511 to
     * 2131296514.
     */
    public static final int sdyj_intro_content_1 = 2131296508;
    public static final int sdyj_intro_content_2 = 2131296509;
    public static final int sdyj_intro_content_3 = 2131296511;
    public static final int sdyj_intro_content_4 = 2131296512;
    public static final int sdyj_intro_content_5 = 2131296513;
    public static final int sdyj_intro_content_6 = 2131296514;
    public static final int sdyj_intro_content_7 = 2131296506;
    public static final int sdyj_intro_content_8 = 2131296507;
    public static final int sdyj_intro_content_9 = 2131296510;
    /**
     * The sdyj_intro_title numbers are also out of suffix order: _2 is 2131296497, _9 is
     * 2131296498, _3 to _8 run 2131296499 to 2131296504, and _1 is 2131296505, directly before
     * sdyj_intro_content_7 at 2131296506.
     */
    public static final int sdyj_intro_title_1 = 2131296505;
    public static final int sdyj_intro_title_2 = 2131296497;
    public static final int sdyj_intro_title_3 = 2131296499;
    public static final int sdyj_intro_title_4 = 2131296500;
    public static final int sdyj_intro_title_5 = 2131296501;
    public static final int sdyj_intro_title_6 = 2131296502;
    public static final int sdyj_intro_title_7 = 2131296503;
    public static final int sdyj_intro_title_8 = 2131296504;
    public static final int sdyj_intro_title_9 = 2131296498;
    public static final int search_name = 2131296327;
    public static final int searchhint = 2131296827;
    public static final int searchresult = 2131296342;
    public static final int securities_loan = 2131296883;
    /**
     * select_one_plat_at_least 2131296263 sits inside the share run: multi_share 2131296260,
     * share_completed 2131296261, share_canceled 2131296262, list_friends 2131296264 and
     * share_failed 2131296265.
     */
    public static final int select_one_plat_at_least = 2131296263;
    public static final int selectall = 2131296337;
    public static final int send = 2131296646;
    public static final int send_topic = 2131296549;
    public static final int send_topic_hint = 2131296550;
    public static final int set_failed = 2131296645;
    public static final int set_success = 2131296644;
    /**
     * The free-period fields alternate in value: seventy_hours_free 2131296811, twelve_days_free
     * 2131296812, seventy_days_free_sum 2131296813 and twelve_days_free_sum 2131296814.
     */
    public static final int seventy_days_free_sum = 2131296813;
    public static final int seventy_hours_free = 2131296811;
    public static final int shanchu = 2131296329;
    public static final int shangpin = 2131296935;
    public static final int share = 2131296259;
    public static final int share_canceled = 2131296262;
    public static final int share_completed = 2131296261;
    public static final int share_failed = 2131296265;
    public static final int share_message = 2131296845;
    public static final int share_sina = 2131296842;
    public static final int share_to = 2131296258;
    public static final int share_to_qzone = 2131296309;
    public static final int share_weixin = 2131296843;
    public static final int share_weixin2 = 2131296844;
    public static final int sharing = 2131296257;
    public static final int shenA = 2131296923;
    public static final int shenB = 2131296925;
    public static final int shenH = 2131296926;
    public static final int shenduyj = 2131296352;
    public static final int shhj = 2131296597;
    public static final int shhy = 2131296592;
    public static final int shijian = 2131296355;
    public static final int shortcut_title = 2131296385;
    public static final int shortmessage = 2131296290;
    public static final int shqh = 2131296593;
    public static final int sinablog_client_inavailable = 2131296273;
    public static final int sinaweibo = 2131296279;
    public static final int sjfx = 2131296614;
    public static final int skip = 2131296379;
    public static final int sms_body_tofriend = 2131296670;
    public static final int sms_number = 2131296451;
    public static final int sms_title_tofriend = 2131296669;
    public static final int smsing = 2131296463;
    public static final int sohumicroblog = 2131296291;
    public static final int sohusuishenkan = 2131296292;
    public static final int speekSearchNotice = 2131296651;
    public static final int spot = 2131296865;
    public static final int spot_master_hand = 2131296861;
    public static final int spqz = 2131296596;
    public static final int spsc = 2131296563;
    public static final int ssgg = 2131296633;
    public static final int ssgw = 2131296746;
    public static final int ssjp = 2131296558;
    public static final int sstg = 2131296722;
    public static final int stockName = 2131296699;
    public static final int stock_hasNodata_gpc = 2131296706;
    public static final int stock_hasNodata_yxb = 2131296707;
    public static final int stock_panel_info = 2131296714;
    public static final int strategy_idea = 2131296787;
    public static final int strategy_notify = 2131296727;
    public static final int strategy_title = 2131296726;
    public static final int struct = 2131296898;
    public static final int submit = 2131296546;
    public static final int svzjl = 2131296588;
    /**
     * In value the synchro fields run open 2131296653, close 2131296654 and then set 2131296655.
     */
    public static final int synchro_close = 2131296654;
    public static final int synchro_open = 2131296653;
    public static final int synchro_set = 2131296655;
    public static final int szwl = 2131296369;
    public static final int tariff_description = 2131296761;
    public static final int telephone_call = 2131296668;
    public static final int telephone_trade = 2131296667;
    public static final int tencentweibo = 2131296280;
    public static final int tianjia = 2131296328;
    public static final int time = 2131296701;
    public static final int tishixinxi = 2131296351;
    public static final int titile_pay_intro = 2131296642;
    /**
     * The title fields run in value as gg 2131296634, gpc 2131296635, dp 2131296636, ph
     * 2131296637, other 2131296638, shequ 2131296639 and zjzb 2131296640, not in file order.
     */
    public static final int title_dp = 2131296636;
    public static final int title_gg = 2131296634;
    public static final int title_gpc = 2131296635;
    public static final int title_other = 2131296638;
    public static final int title_ph = 2131296637;
    public static final int title_shequ = 2131296639;
    public static final int title_zjzb = 2131296640;
    public static final int tjyj = 2131296626;
    public static final int tjzxg = 2131296382;
    public static final int toast_no_next = 2131296833;
    public static final int toast_no_up = 2131296834;
    /**
     * told_friend_word4 to told_friend_word6 are consecutive, 2131296648 to 2131296650, while
     * toldfriend_word1 and toldfriend_word2, spelled without the underscore, are 2131296426 and
     * 2131296427.
     */
    public static final int told_friend_word4 = 2131296648;
    public static final int told_friend_word5 = 2131296649;
    public static final int told_friend_word6 = 2131296650;
    public static final int toldfriend = 2131296567;
    public static final int toldfriendfall = 2131296478;
    public static final int toldfriendsuccess = 2131296477;
    public static final int toldfriend_comphone = 2131296429;
    public static final int toldfriend_hint = 2131296402;
    public static final int toldfriend_inputphone = 2131296428;
    public static final int toldfriend_word1 = 2131296426;
    public static final int toldfriend_word2 = 2131296427;
    /**
     * toolongpassword 2131296470, tooshortpassword 2131296471, toomuchshortcut 2131296472 and
     * toofewshortcut 2131296473 form one run in that order.
     */
    public static final int toofewshortcut = 2131296473;
    public static final int toolongpassword = 2131296470;
    public static final int toomuchshortcut = 2131296472;
    public static final int tooshortpassword = 2131296471;
    public static final int top_slide_notice = 2131296855;
    public static final int topic_attention = 2131296790;
    public static final int topic_empty = 2131296551;
    public static final int topic_hint = 2131296545;
    public static final int trend = 2131296887;
    public static final int tumblr = 2131296303;
    public static final int twelve_days_free = 2131296812;
    public static final int twelve_days_free_sum = 2131296814;
    public static final int twenty_day_rise = 2131296817;
    public static final int twitter = 2131296286;
    public static final int txs = 2131296890;
    public static final int tzhangfu = 2131296357;
    public static final int update = 2131296335;
    public static final int update_prompt_question = 2131296921;
    public static final int usable_assets = 2131296860;
    public static final int user = 2131296830;
    public static final int userinfo = 2131296556;
    public static final int vip_des = 2131296762;
    public static final int vip_description = 2131296763;
    public static final int vip_function = 2131296759;
    public static final int vip_msg_notify = 2131296794;
    public static final int vip_order_now = 2131296810;
    public static final int vip_price_sum = 2131296809;
    public static final int vip_strategy = 2131296793;
    public static final int vkontakte = 2131296305;
    public static final int waihui = 2131296930;
    public static final int wantbuyvip = 2131296381;
    public static final int warn = 2131296324;
    /**
     * The warn action fields run in value as edit 2131296735, add 2131296736, back 2131296737,
     * clear 2131296738, cancel 2131296739 and save 2131296740.
     */
    public static final int warn_add = 2131296736;
    public static final int warn_back = 2131296737;
    public static final int warn_cancel = 2131296739;
    public static final int warn_clear = 2131296738;
    public static final int warn_edit = 2131296735;
    public static final int warn_save = 2131296740;
    public static final int warning_notice = 2131296659;
    public static final int wdwd = 2131296752;
    public static final int wdzx = 2131296559;
    public static final int website = 2131296270;
    /**
     * wechat 2131296282, wechatmoments 2131296283 and wechatfavorite 2131296284 are consecutive;
     * wechat_client_inavailable is lower, at 2131296272, with the other client_inavailable fields.
     */
    public static final int wechat = 2131296282;
    public static final int wechatfavorite = 2131296284;
    public static final int wechatmoments = 2131296283;
    public static final int wechat_client_inavailable = 2131296272;
    public static final int week = 2131296730;
    public static final int weibo_oauth_regiseter = 2131296269;
    public static final int weibo_upload_content = 2131296271;
    public static final int weibosdk_demo_token_to_string_format_1 = 2131296848;
    public static final int whsc = 2131296562;
    public static final int wlbky = 2131296421;
    public static final int wlztsummery = 2131296420;
    public static final int wlztts = 2131296419;
    public static final int wmzs = 2131296561;
    public static final int wonderful_case = 2131296765;
    public static final int word_separators = 2131296479;
    public static final int worldmarket = 2131296566;
    public static final int wxts = 2131296386;
    /**
     * wxts 2131296386 is followed by wxts_summery1, wxts_summery2 and wxts_summery3_0 to _2 at
     * 2131296387 to 2131296391.
     */
    public static final int wxts_summery1 = 2131296387;
    public static final int wxts_summery2 = 2131296388;
    public static final int wxts_summery3_0 = 2131296389;
    public static final int wxts_summery3_1 = 2131296390;
    public static final int wxts_summery3_2 = 2131296391;
    public static final int xczs = 2131296371;
    public static final int xiang = 2131296831;
    public static final int xiangxi = 2131296876;
    public static final int xintuo = 2131296933;
    public static final int xinwen = 2131296683;
    public static final int xjpqh = 2131296604;
    public static final int xjt = 2131296522;
    public static final int xtsjts = 2131296319;
    public static final int xwgg = 2131296577;
    public static final int xxyj = 2131296625;
    public static final int xzq = 2131296938;
    public static final int xzsj = 2131296370;
    public static final int yanbao = 2131296685;
    public static final int ydclc = 2131296760;
    public static final int ydfx = 2131296796;
    public static final int ydpj = 2131296797;
    public static final int ydtx = 2131296719;
    public static final int ydtx_fit = 2131296781;
    public static final int ydtx_sum = 2131296769;
    public static final int ydzs = 2131296795;
    public static final int yixin = 2131296307;
    public static final int yixin_client_inavailable = 2131296278;
    public static final int yixinmoments = 2131296308;
    public static final int yjfk = 2131296618;
    public static final int yjxx = 2131296874;
    public static final int youdao = 2131296295;
    public static final int ywsm = 2131296798;
    public static final int yz = 2131296367;
    public static final int zddy = 2131296621;
    public static final int zdph = 2131296570;
    public static final int zdsy = 2131296700;
    public static final int zdsz = 2131296580;
    public static final int zdzs = 2131296585;
    public static final int zhaiquan = 2131296569;
    public static final int zhangdie = 2131296805;
    public static final int zhangfu = 2131296356;
    public static final int zhcl = 2131296721;
    public static final int zhuanyeke = 2131296850;
    public static final int zhuanzhai = 2131296932;
    public static final int zixun = 2131296882;
    public static final int zixunll = 2131296617;
    public static final int zjgcbot = 2131296602;
    public static final int zjjc = 2131296612;
    public static final int zjl = 2131296703;
    public static final int zjlx = 2131296610;
    public static final int zjyt = 2131296824;
    public static final int zjyy = 2131296826;
    public static final int zjyz = 2131296825;
    public static final int zlzj = 2131296623;
    public static final int zsgx = 2131296582;
    public static final int zttzk = 2131296804;
    public static final int zttzk_fit = 2131296783;
    public static final int zttzk_sum = 2131296771;
    public static final int zuidi = 2131296363;
    public static final int zuigao = 2131296362;
    public static final int zxdde = 2131296553;
    public static final int zxgts = 2131296416;
    public static final int zxjdtj = 2131296555;
    public static final int zxll = 2131296584;
    public static final int zxzjl = 2131296554;
    /**
     * zzsp is the last field by name, but its value of 2131296595 is near the middle of the band.
     */
    public static final int zzsp = 2131296595;

    /**
     * Empty constructor. An instance holds no state, because every field is static.
     */
    public R$string()
    {
    }
}
