package com.welvonix.tuipic;

public final class R {

    public static final class anim {
        public static final int flow_scale_in = 2130771996;
        public static final int flow_scale_out = 2130771997;
        public static final int vip_am = 2130772030;
        public static final int vip_btn_am = 2130772031;

        private anim() {
        }
    }

    public static final class color {
        public static final int black = 2131034164;
        public static final int btn_blue = 2131034172;
        public static final int color004420 = 2131034179;
        public static final int color111A34 = 2131034180;
        public static final int color23202A = 2131034181;
        public static final int color233056 = 2131034182;
        public static final int color323232 = 2131034183;
        public static final int color396BFF = 2131034184;
        public static final int color3A8CE7 = 2131034185;
        public static final int color41485D = 2131034186;
        public static final int color4A4A4A = 2131034187;
        public static final int color60A044 = 2131034188;
        public static final int color6B4647 = 2131034189;
        public static final int color745E4C = 2131034190;
        public static final int color77B766 = 2131034191;
        public static final int color79C0F2 = 2131034192;
        public static final int color858B9C = 2131034193;
        public static final int color888FAE = 2131034194;
        public static final int colorA17348 = 2131034195;
        public static final int colorAEBFFF = 2131034196;
        public static final int colorAccent = 2131034197;
        public static final int colorB3D75D = 2131034198;
        public static final int colorBtnMain = 2131034199;
        public static final int colorD54C4C = 2131034200;
        public static final int colorDivider = 2131034201;
        public static final int colorE94B3D = 2131034202;
        public static final int colorEBF0FF = 2131034203;
        public static final int colorF6F7F9 = 2131034204;
        public static final int colorF8F9FA = 2131034205;
        public static final int colorFF5755 = 2131034206;
        public static final int colorListDivider = 2131034207;
        public static final int colorPrimary = 2131034208;
        public static final int colorPrimaryDark = 2131034209;
        public static final int color_1a = 2131034210;
        public static final int color_473EF8 = 2131034211;
        public static final int color_5682FF = 2131034212;
        public static final int color_9F9FA2 = 2131034213;
        public static final int color_F2F2F2 = 2131034214;
        public static final int color_f2 = 2131034215;
        public static final int color_f5 = 2131034216;
        public static final int color_ffe9e9e9 = 2131034217;
        public static final int find_follow = 2131034271;
        public static final int find_type_text = 2131034272;
        public static final int find_type_text_select = 2131034273;
        public static final int purple_200 = 2131034995;
        public static final int purple_500 = 2131034996;
        public static final int purple_700 = 2131034997;
        public static final int red = 2131034998;
        public static final int selector_item_color = 2131035005;
        public static final int teal_200 = 2131035012;
        public static final int teal_700 = 2131035013;
        public static final int textHint = 2131035014;
        public static final int textMain = 2131035015;
        public static final int textSub = 2131035016;
        public static final int transparent = 2131035031;
        public static final int veliteuisdk_transparent_white = 2131035033;
        public static final int white = 2131035034;
        public static final int white96 = 2131035035;

        private color() {
        }
    }

    public static final class dimen {
        public static final int dp_16 = 2131099861;
        public static final int lv0 = 2131100167;
        public static final int lv1 = 2131100168;
        public static final int lv2 = 2131100169;
        public static final int lv3 = 2131100170;
        public static final int lv4 = 2131100171;
        public static final int lv5 = 2131100172;
        public static final int space = 2131100820;
        public static final int space_2 = 2131100821;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int agree_agreement = 2131165305;
        public static final int alipay = 2131165306;
        public static final int bg_find_type = 2131165316;
        public static final int bg_kaitong = 2131165317;
        public static final int bg_loginout = 2131165318;
        public static final int bg_svg = 2131165327;
        public static final int bg_svg_01 = 2131165328;
        public static final int bg_user_top = 2131165333;
        public static final int bg_wx_login = 2131165334;
        public static final int ci_wx_login = 2131165346;
        public static final int clear_data = 2131165347;
        public static final int contact_customer = 2131165348;
        public static final int cs_red_color_bg = 2131165349;
        public static final int dialog_cancel_bg = 2131165355;
        public static final int dialog_trans = 2131165356;
        public static final int dialog_yes_bg = 2131165357;
        public static final int feedback = 2131165358;
        public static final int flow_ic_draft = 2131165359;
        public static final int flow_ic_draft_backup_upload = 2131165360;
        public static final int flow_ic_draft_success = 2131165361;
        public static final int flow_ic_placeholder = 2131165362;
        public static final int ic_delete = 2131165385;
        public static final int ic_home_vip = 2131165390;
        public static final int ic_launcher_background = 2131165392;
        public static final int ic_menu_close = 2131165397;
        public static final int icon_arrow_right = 2131165429;
        public static final int icon_back = 2131165430;
        public static final int icon_cm = 2131165431;
        public static final int icon_fold_arrow = 2131165433;
        public static final int icon_fold_edit = 2131165434;
        public static final int icon_fold_rxkt = 2131165435;
        public static final int icon_fold_tpbj = 2131165436;
        public static final int icon_fold_txzz = 2131165437;
        public static final int icon_fold_xcb = 2131165438;
        public static final int icon_fold_zjz = 2131165439;
        public static final int icon_fold_zpxh = 2131165440;
        public static final int icon_haibao_search = 2131165441;
        public static final int icon_head_default = 2131165442;
        public static final int icon_home_aihh = 2131165443;
        public static final int icon_home_aism = 2131165444;
        public static final int icon_home_bg01 = 2131165445;
        public static final int icon_home_bg02 = 2131165446;
        public static final int icon_home_bg03 = 2131165447;
        public static final int icon_home_bg04 = 2131165448;
        public static final int icon_home_bg05 = 2131165449;
        public static final int icon_home_bg06 = 2131165450;
        public static final int icon_home_bjxh = 2131165451;
        public static final int icon_home_ggfm = 2131165452;
        public static final int icon_home_ggqt = 2131165453;
        public static final int icon_home_gifzz = 2131165454;
        public static final int icon_home_hbss = 2131165455;
        public static final int icon_home_jmlj = 2131165456;
        public static final int icon_home_kttx = 2131165457;
        public static final int icon_home_logo = 2131165458;
        public static final int icon_home_lzpxh = 2131165459;
        public static final int icon_home_mfht = 2131165460;
        public static final int icon_home_myxj = 2131165461;
        public static final int icon_home_nlbh = 2131165462;
        public static final int icon_home_plkt = 2131165463;
        public static final int icon_home_qzz01 = 2131165464;
        public static final int icon_home_qzz02 = 2131165465;
        public static final int icon_home_qzz03 = 2131165466;
        public static final int icon_home_qzz04 = 2131165467;
        public static final int icon_home_qzz05 = 2131165468;
        public static final int icon_home_qzz06 = 2131165469;
        public static final int icon_home_rxkt = 2131165470;
        public static final int icon_home_tpbj = 2131165471;
        public static final int icon_home_tpfd = 2131165472;
        public static final int icon_home_tpjz = 2131165473;
        public static final int icon_home_tpld = 2131165474;
        public static final int icon_home_tpys = 2131165475;
        public static final int icon_home_txzz = 2131165476;
        public static final int icon_home_vip = 2131165477;
        public static final int icon_home_wpkt = 2131165478;
        public static final int icon_home_wsfd = 2131165479;
        public static final int icon_home_xbzh = 2131165480;
        public static final int icon_home_xcb = 2131165481;
        public static final int icon_home_xgcc = 2131165482;
        public static final int icon_home_yjkt = 2131165483;
        public static final int icon_home_yjmy = 2131165484;
        public static final int icon_home_yjpt = 2131165485;
        public static final int icon_home_zjz = 2131165486;
        public static final int icon_home_zpbk = 2131165487;
        public static final int icon_home_zpmh = 2131165488;
        public static final int icon_home_zpqw = 2131165489;
        public static final int icon_home_zpxh = 2131165490;
        public static final int icon_itool_ad = 2131165493;
        public static final int icon_itool_ggfm = 2131165494;
        public static final int icon_itool_hbj = 2131165495;
        public static final int icon_itool_hbss = 2131165496;
        public static final int icon_itool_jrtx = 2131165497;
        public static final int icon_itool_kttx = 2131165498;
        public static final int icon_itool_nlbh = 2131165499;
        public static final int icon_itool_style = 2131165500;
        public static final int icon_itool_tpys = 2131165501;
        public static final int icon_itool_vip = 2131165502;
        public static final int icon_itool_wufd = 2131165503;
        public static final int icon_itool_xbzh = 2131165504;
        public static final int icon_itool_xgcc = 2131165505;
        public static final int icon_itool_yjpt = 2131165506;
        public static final int icon_itool_zjz = 2131165507;
        public static final int icon_itool_zpqw = 2131165508;
        public static final int icon_itool_zpwf = 2131165509;
        public static final int icon_itool_zpxh = 2131165510;
        public static final int icon_mark_dropdown = 2131165512;
        public static final int icon_market_copy = 2131165513;
        public static final int icon_market_download = 2131165514;
        public static final int icon_market_share = 2131165515;
        public static final int icon_no_template = 2131165517;
        public static final int icon_no_template_bg = 2131165518;
        public static final int icon_picture_close = 2131165519;
        public static final int icon_picture_copy = 2131165520;
        public static final int icon_picture_enlarge = 2131165521;
        public static final int icon_poster_arrow = 2131165522;
        public static final int icon_poster_default = 2131165523;
        public static final int icon_poster_search = 2131165524;
        public static final int icon_poster_vip = 2131165525;
        public static final int icon_search = 2131165528;
        public static final int icon_splash = 2131165532;
        public static final int icon_top_bg = 2131165535;
        public static final int icon_user_arrow = 2131165536;
        public static final int icon_user_lxkf = 2131165537;
        public static final int icon_user_qchc = 2131165538;
        public static final int icon_user_sz = 2131165539;
        public static final int icon_user_tsjy = 2131165540;
        public static final int icon_user_wdzp = 2131165541;
        public static final int icon_user_xtbb = 2131165542;
        public static final int icon_version = 2131165543;
        public static final int icon_video_bg = 2131165544;
        public static final int icon_vip_1 = 2131165545;
        public static final int icon_vip_2 = 2131165546;
        public static final int icon_vip_3 = 2131165547;
        public static final int icon_vip_4 = 2131165548;
        public static final int icon_vip_5 = 2131165549;
        public static final int icon_vip_6 = 2131165550;
        public static final int icon_vip_7 = 2131165551;
        public static final int icon_vip_8 = 2131165552;
        public static final int icon_vip_back = 2131165553;
        public static final int icon_vip_bg = 2131165554;
        public static final int icon_vip_close = 2131165555;
        public static final int icon_vip_go = 2131165556;
        public static final int icon_vip_pay = 2131165557;
        public static final int icon_vip_tag = 2131165558;
        public static final int icon_vip_time = 2131165559;
        public static final int icon_vip_top = 2131165560;
        public static final int img_enpty = 2131165561;
        public static final int img_loading_max = 2131165562;
        public static final int img_no_release = 2131165563;
        public static final int iv_hot = 2131165566;
        public static final int menu_home_normal = 2131165749;
        public static final int menu_home_pressed = 2131165750;
        public static final int menu_poster_normal = 2131165751;
        public static final int menu_poster_pressed = 2131165752;
        public static final int menu_tool_normal = 2131165753;
        public static final int menu_tool_pressed = 2131165754;
        public static final int menu_user_normal = 2131165755;
        public static final int menu_user_pressed = 2131165756;
        public static final int my_item_vip = 2131165794;
        public static final int not_agree_agreement = 2131165797;
        public static final int pay_bg = 2131165810;
        public static final int pay_normal = 2131165811;
        public static final int pay_pressed = 2131165812;
        public static final int pay_type_normal = 2131165813;
        public static final int pay_type_pressed = 2131165814;
        public static final int selector_home = 2131165883;
        public static final int selector_my = 2131165884;
        public static final int selector_poster = 2131165885;
        public static final int selector_tool = 2131165886;
        public static final int setting = 2131165887;
        public static final int shape_button_red = 2131165889;
        public static final int shape_dot = 2131165890;
        public static final int shape_dot_bg = 2131165891;
        public static final int shape_login = 2131165892;
        public static final int shape_more = 2131165893;
        public static final int shape_name = 2131165894;
        public static final int shape_point_normal = 2131165895;
        public static final int shape_point_pressed = 2131165896;
        public static final int shape_round_12 = 2131165897;
        public static final int shape_round_6 = 2131165898;
        public static final int shape_round_class = 2131165899;
        public static final int shape_round_tab = 2131165900;
        public static final int shape_same = 2131165901;
        public static final int shape_search = 2131165902;
        public static final int shape_selected_tab = 2131165903;
        public static final int shaper_backgroup_cover = 2131165904;
        public static final int splash = 2131165905;
        public static final int svg_color = 2131165906;
        public static final int tab_line = 2131165907;
        public static final int tabitem = 2131165908;
        public static final int vip1 = 2131165913;
        public static final int vip2 = 2131165914;
        public static final int vip_arrow = 2131165915;
        public static final int vip_banner = 2131165916;
        public static final int vip_desc = 2131165917;
        public static final int vip_img = 2131165918;
        public static final int vip_item_normal = 2131165919;
        public static final int vip_item_pressed = 2131165920;
        public static final int vip_kaitong = 2131165921;
        public static final int vip_red = 2131165922;
        public static final int vip_sub = 2131165923;
        public static final int vip_xuanzhong = 2131165924;
        public static final int vip_yinying = 2131165925;
        public static final int wxpay = 2131165927;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ACTION_FILE_ACCESS = 2131230720;
        public static final int ACTION_FILE_SELECT = 2131230721;
        public static final int aeRy = 2131230814;
        public static final int appBar = 2131230826;
        public static final int back = 2131230836;
        public static final int bb = 2131230845;
        public static final int bottomNav = 2131230855;
        public static final int btnCancel = 2131230863;
        public static final int btnKnow = 2131230866;
        public static final int btnLeft = 2131230867;
        public static final int btnLogin = 2131230868;
        public static final int btnOutLogin = 2131230870;
        public static final int btn_crop = 2131230874;
        public static final int btn_sticker = 2131230876;
        public static final int checkAgree = 2131230896;
        public static final int cl = 2131230904;
        public static final int ctl = 2131230927;
        public static final int feedback = 2131230991;
        public static final int fl_ads = 2131231007;
        public static final int fl_content = 2131231010;
        public static final int fl_cover = 2131231011;
        public static final int fl_frame = 2131231013;
        public static final int fl_gsgw = 2131231014;
        public static final int fl_gzh = 2131231015;
        public static final int fl_sky = 2131231021;
        public static final int fl_tab = 2131231022;
        public static final int fl_top = 2131231023;
        public static final int fl_top_parent = 2131231024;
        public static final int goto_QQ = 2131231040;
        public static final int home_menu = 2131231054;
        public static final int hs_class = 2131231057;
        public static final int img = 2131231065;
        public static final int input_et_code = 2131231075;
        public static final int input_et_phone = 2131231076;
        public static final int input_iv_del = 2131231077;
        public static final int input_tv_get_verify_code = 2131231078;
        public static final int ivAli = 2131231085;
        public static final int ivClose = 2131231090;
        public static final int ivHot = 2131231093;
        public static final int ivIcon = 2131231094;
        public static final int ivItemImage = 2131231096;
        public static final int ivLoginByWx = 2131231097;
        public static final int ivPay = 2131231101;
        public static final int ivWx = 2131231110;
        public static final int iv_arrow = 2131231116;
        public static final int iv_bg = 2131231119;
        public static final int iv_head = 2131231134;
        public static final int iv_icon = 2131231136;
        public static final int iv_koutu = 2131231139;
        public static final int iv_left = 2131231140;
        public static final int iv_lzpxh = 2131231143;
        public static final int iv_make = 2131231145;
        public static final int iv_pay = 2131231150;
        public static final int iv_person = 2131231151;
        public static final int iv_right = 2131231162;
        public static final int iv_search = 2131231164;
        public static final int iv_to_vip = 2131231171;
        public static final int iv_txzz = 2131231172;
        public static final int iv_vip = 2131231174;
        public static final int layout_root = 2131231184;
        public static final int layout_state = 2131231185;
        public static final int llAliPay = 2131231197;
        public static final int llBottom = 2131231198;
        public static final int llHead = 2131231200;
        public static final int llVersion = 2131231204;
        public static final int llWxPay = 2131231205;
        public static final int ll_card = 2131231210;
        public static final int ll_class = 2131231211;
        public static final int ll_class2 = 2131231212;
        public static final int ll_content = 2131231214;
        public static final int ll_dot = 2131231216;
        public static final int ll_func = 2131231219;
        public static final int ll_h1 = 2131231220;
        public static final int ll_h2 = 2131231221;
        public static final int ll_icon = 2131231223;
        public static final int ll_tab = 2131231230;
        public static final int ll_template = 2131231231;
        public static final int ll_top = 2131231232;
        public static final int llv = 2131231233;
        public static final int logoView = 2131231236;
        public static final int market_menu = 2131231256;
        public static final int mobileLogin = 2131231287;
        public static final int poster_menu = 2131231386;
        public static final int recyclerView = 2131231416;
        public static final int rl = 2131231426;
        public static final int rlTools = 2131231427;
        public static final int rl_bottom = 2131231428;
        public static final int rl_clear = 2131231429;
        public static final int rl_cover = 2131231430;
        public static final int rl_func = 2131231431;
        public static final int rl_version = 2131231435;
        public static final int root = 2131231436;
        public static final int rootView = 2131231437;
        public static final int rv_hot = 2131231446;
        public static final int rv_item = 2131231447;
        public static final int rv_list = 2131231448;
        public static final int rv_wanfa = 2131231454;
        public static final int ryImg = 2131231455;
        public static final int scroll = 2131231465;
        public static final int setting = 2131231485;
        public static final int splash_container = 2131231504;
        public static final int swpRefresh = 2131231534;
        public static final int tab_hbj = 2131231537;
        public static final int tab_home = 2131231538;
        public static final int tab_poster = 2131231540;
        public static final int tab_sc = 2131231541;
        public static final int tab_zpwf = 2131231542;
        public static final int template_bg = 2131231556;
        public static final int template_head = 2131231557;
        public static final int template_poster = 2131231558;
        public static final int tvCancel = 2131231606;
        public static final int tvContent = 2131231609;
        public static final int tvJian = 2131231612;
        public static final int tvLookVip = 2131231614;
        public static final int tvMoney = 2131231616;
        public static final int tvMoneyMu = 2131231617;
        public static final int tvMoneyYear = 2131231618;
        public static final int tvName = 2131231619;
        public static final int tvNowPrice = 2131231622;
        public static final int tvNum = 2131231623;
        public static final int tvRootView = 2131231626;
        public static final int tvTitle = 2131231629;
        public static final int tvType = 2131231630;
        public static final int tvTypeName = 2131231631;
        public static final int tvVipTime = 2131231632;
        public static final int tvYes = 2131231633;
        public static final int tv_QQ = 2131231634;
        public static final int tv_agreement = 2131231635;
        public static final int tv_cache_size = 2131231646;
        public static final int tv_class = 2131231648;
        public static final int tv_clear = 2131231649;
        public static final int tv_contact = 2131231652;
        public static final int tv_email = 2131231662;
        public static final int tv_h2_xcb = 2131231665;
        public static final int tv_h2_yjmy = 2131231666;
        public static final int tv_h2_zjz = 2131231667;
        public static final int tv_h2_zpxh = 2131231668;
        public static final int tv_hbj = 2131231670;
        public static final int tv_mil = 2131231676;
        public static final int tv_min = 2131231677;
        public static final int tv_mingan = 2131231678;
        public static final int tv_more = 2131231681;
        public static final int tv_name = 2131231682;
        public static final int tv_privacy = 2131231692;
        public static final int tv_qingdan = 2131231696;
        public static final int tv_rxkt = 2131231699;
        public static final int tv_sc = 2131231702;
        public static final int tv_second = 2131231703;
        public static final int tv_time = 2131231709;
        public static final int tv_title = 2131231711;
        public static final int tv_title1 = 2131231712;
        public static final int tv_title2 = 2131231713;
        public static final int tv_tpbj = 2131231715;
        public static final int tv_version = 2131231717;
        public static final int tv_zpwf = 2131231719;
        public static final int user_menu = 2131231726;
        public static final int v1 = 2131231727;
        public static final int v_dot = 2131231731;
        public static final int videoView = 2131231737;
        public static final int viewPager = 2131231740;
        public static final int viewV = 2131231741;
        public static final int vp_course = 2131231751;
        public static final int vp_func = 2131231752;
        public static final int vp_hbj = 2131231753;
        public static final int vp_home = 2131231754;
        public static final int vp_market = 2131231755;
        public static final int vp_poster = 2131231756;
        public static final int vp_sc = 2131231757;
        public static final int vp_zpwf = 2131231758;
        public static final int webView = 2131231760;
        public static final int wxLogin = 2131231768;
        public static final int xieyi = 2131231771;
        public static final int yinsi = 2131231775;
        public static final int zhuxiao = 2131231776;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_customer_service = 2131427372;
        public static final int activity_home = 2131427374;
        public static final int activity_login = 2131427375;
        public static final int activity_main = 2131427376;
        public static final int activity_replace_bg = 2131427380;
        public static final int activity_setting = 2131427381;
        public static final int activity_splash = 2131427382;
        public static final int activity_sticker = 2131427383;
        public static final int activity_tem_frame = 2131427384;
        public static final int activity_tem_sky = 2131427385;
        public static final int activity_template = 2131427386;
        public static final int activity_vip = 2131427387;
        public static final int activity_web = 2131427388;
        public static final int activity_wxlogin = 2131427389;
        public static final int common_head = 2131427392;
        public static final int dialog_cancel_layout = 2131427411;
        public static final int dialog_limit_time_vip = 2131427413;
        public static final int dialog_privacy_layout = 2131427415;
        public static final int fragment_face_main = 2131427416;
        public static final int fragment_haibao = 2131427417;
        public static final int fragment_home = 2131427418;
        public static final int fragment_home_new = 2131427419;
        public static final int fragment_home_new2 = 2131427420;
        public static final int fragment_market = 2131427421;
        public static final int fragment_poster = 2131427422;
        public static final int fragment_tmp = 2131427425;
        public static final int fragment_tool = 2131427426;
        public static final int fragment_user = 2131427427;
        public static final int item_class = 2131427430;
        public static final int item_class1 = 2131427431;
        public static final int item_class2 = 2131427432;
        public static final int item_face_img_ae = 2131427434;
        public static final int item_find_pager_type = 2131427435;
        public static final int item_find_type = 2131427436;
        public static final int item_fold = 2131427437;
        public static final int item_func = 2131427438;
        public static final int item_function = 2131427439;
        public static final int item_home = 2131427440;
        public static final int item_home_card = 2131427441;
        public static final int item_home_card_bg = 2131427442;
        public static final int item_lopper_img = 2131427443;
        public static final int item_tool = 2131427451;
        public static final int item_type_pager = 2131427452;
        public static final int item_vip = 2131427453;
        public static final int layout_mid_photo = 2131427456;
        public static final int layout_type_page = 2131427457;
        public static final int old_activity_main = 2131427592;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_tab = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int alipay = 2131623936;
        public static final int app_logo = 2131623937;
        public static final int app_logo_round = 2131623938;
        public static final int icon_camera = 2131623947;
        public static final int icon_image = 2131623960;
        public static final int icon_sound = 2131623969;
        public static final int img_enpty = 2131624017;
        public static final int img_loading_max = 2131624019;
        public static final int img_tool_top = 2131624021;
        public static final int jianji_pressed = 2131624022;
        public static final int pay_normal = 2131624024;
        public static final int pay_pressed = 2131624025;
        public static final int pay_type_normal = 2131624026;
        public static final int pay_type_pressed = 2131624027;
        public static final int wxpay = 2131624028;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int agin_get_verify_code = 2131820572;
        public static final int ali_pay = 2131820573;
        public static final int app_draft = 2131820575;
        public static final int app_name = 2131820576;
        public static final int flow_backup_num = 2131820607;
        public static final int flow_menu_edit = 2131820608;
        public static final int flow_menu_export = 2131820609;
        public static final int get_verify_code = 2131820610;
        public static final int input_phone = 2131820614;
        public static final int input_verify_code = 2131820615;
        public static final int isloading = 2131820616;
        public static final int login = 2131820627;
        public static final int login_by_wx = 2131820628;
        public static final int phone_pattern_hint = 2131820747;
        public static final int verify_code_countdown = 2131820873;
        public static final int weixin_pay = 2131820876;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886091;
        public static final int Theme_Tuipic = 2131886719;
        public static final int dialog = 2131887213;
        public static final int dialogNoAnimation = 2131887214;
        public static final int dialogNoDim = 2131887215;
        public static final int dialog_anim = 2131887216;
        public static final int dialog_style = 2131887217;
        public static final int divider_1dp_h = 2131887218;
        public static final int home_h1 = 2131887219;
        public static final int home_h2 = 2131887220;
        public static final int item_my = 2131887221;
        public static final int main_bottom_style = 2131887222;
        public static final int main_bottom_uncheck_style = 2131887223;
        public static final int tab_style = 2131887232;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2132017152;
        public static final int network_security_config = 2132017153;

        private xml() {
        }
    }

    private R() {
    }
}
