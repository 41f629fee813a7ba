package com.solrinex.nintyyx;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int about_us = 2131230749;
        public static final int account = 2131230784;
        public static final int account_group = 2131230785;
        public static final int account_holder_name = 2131230786;
        public static final int account_number = 2131230787;
        public static final int add_cash_btn = 2131230812;
        public static final int add_money_layout = 2131230813;
        public static final int add_money_link = 2131230814;
        public static final int address_image = 2131230815;
        public static final int address_next = 2131230816;
        public static final int amount = 2131230824;
        public static final int amount_desc = 2131230825;
        public static final int andar_a_recycler = 2131230826;
        public static final int animation_view = 2131230829;
        public static final int arrow_image = 2131230833;
        public static final int arrow_layout = 2131230834;
        public static final int bahar_b_recycler = 2131230842;
        public static final int bank_layout = 2131230843;
        public static final int bank_name = 2131230844;
        public static final int bank_withdrawal_amount = 2131230845;
        public static final int bet_number = 2131230851;
        public static final int bottom_nav = 2131230854;
        public static final int btnSeeMore = 2131230864;
        public static final int btnSend = 2131230865;
        public static final int btn_back = 2131230866;
        public static final int btn_cancel = 2131230867;
        public static final int btn_confirm = 2131230868;
        public static final int btn_copy = 2131230869;
        public static final int btn_next = 2131230870;
        public static final int btn_ok = 2131230871;
        public static final int cancel_box = 2131230877;
        public static final int cancel_dialog = 2131230879;
        public static final int card = 2131230880;
        public static final int cardWhatsApp = 2131230881;
        public static final int change_password = 2131230891;
        public static final int check = 2131230892;
        public static final int check_second = 2131230893;
        public static final int choose_trans_image = 2131230901;
        public static final int click_image = 2131230905;
        public static final int close = 2131230909;
        public static final int confrim_password = 2131230916;
        public static final int corrent_location = 2131230924;
        public static final int corrent_range_selected = 2131230925;
        public static final int crass_recycler = 2131230928;
        public static final int cross_amount = 2131230929;
        public static final int cross_number = 2131230930;
        public static final int current_name = 2131230932;
        public static final int date_time = 2131230938;
        public static final int description_text = 2131230945;
        public static final int dots_indicator = 2131230960;
        public static final int drawer_frame_layout = 2131230969;
        public static final int drawer_layout = 2131230970;
        public static final int drop_down_list = 2131230971;
        public static final int etAmount = 2131230989;
        public static final int etMobileNo = 2131230990;
        public static final int forget_password = 2131231010;
        public static final int g_pay_number = 2131231014;
        public static final int game = 2131231015;
        public static final int game_anounce = 2131231016;
        public static final int game_end_time = 2131231017;
        public static final int game_list = 2131231018;
        public static final int game_list_layout = 2131231019;
        public static final int game_list_recycler = 2131231020;
        public static final int game_name = 2131231021;
        public static final int game_number = 2131231022;
        public static final int game_play_one = 2131231023;
        public static final int game_play_two = 2131231024;
        public static final int game_start_time = 2131231025;
        public static final int game_time = 2131231026;
        public static final int game_timer = 2131231027;
        public static final int google_pay_card = 2131231031;
        public static final int group0 = 2131231034;
        public static final int group1 = 2131231035;
        public static final int group2 = 2131231036;
        public static final int harup_not_set_a_b = 2131231042;
        public static final int help_support = 2131231044;
        public static final int help_support_card = 2131231045;
        public static final int help_support_num = 2131231046;
        public static final int home = 2131231049;
        public static final int home_view_pager = 2131231051;
        public static final int html_text = 2131231054;
        public static final int html_text_format = 2131231055;
        public static final int ifsc_code = 2131231060;
        public static final int image = 2131231063;
        public static final int image_gif = 2131231064;
        public static final int img1 = 2131231065;
        public static final int imgCancel = 2131231066;
        public static final int img_payment_company_img = 2131231067;
        public static final int jantri_recycler = 2131231075;
        public static final int jantri_text = 2131231076;
        public static final int layout = 2131231080;
        public static final int location_range_linearlayout = 2131231090;
        public static final int logo = 2131231091;
        public static final int logos = 2131231092;
        public static final int logout = 2131231093;
        public static final int ltExtra = 2131231095;
        public static final int ltLayout = 2131231096;
        public static final int ltOpenWhatsapp = 2131231097;
        public static final int ltQuickLinks = 2131231098;
        public static final int main = 2131231099;
        public static final int min_amount = 2131231126;
        public static final int my_profile = 2131231159;
        public static final int my_upi_recycler = 2131231160;
        public static final int my_wallet = 2131231161;
        public static final int my_wallet_balance = 2131231162;
        public static final int navigation_main_drawer_view = 2131231171;
        public static final int new_password = 2131231175;
        public static final int next_imag = 2131231176;
        public static final int next_image = 2131231177;
        public static final int next_image_view = 2131231178;
        public static final int no_game_available = 2131231181;
        public static final int numbers = 2131231189;
        public static final int open_play_a_b_amount = 2131231193;
        public static final int open_play_a_b_number = 2131231194;
        public static final int open_play_a_b_recycler = 2131231195;
        public static final int open_play_palti_amount = 2131231196;
        public static final int open_play_palti_number = 2131231197;
        public static final int open_play_palti_radio = 2131231198;
        public static final int open_play_radi_a = 2131231199;
        public static final int open_play_radi_b = 2131231200;
        public static final int open_play_recycler = 2131231201;
        public static final int otp_text_timmer = 2131231202;
        public static final int otp_view = 2131231203;
        public static final int paytm_card = 2131231216;
        public static final int paytm_number = 2131231217;
        public static final int phone_pe_card = 2131231220;
        public static final int phone_pe_number = 2131231221;
        public static final int place_bet_card = 2131231223;
        public static final int place_data = 2131231224;
        public static final int play_btn = 2131231225;
        public static final int play_game = 2131231226;
        public static final int privacy_policy = 2131231229;
        public static final int product_name = 2131231230;
        public static final int profile = 2131231231;
        public static final int profile_image = 2131231232;
        public static final int refer = 2131231238;
        public static final int refer_and_earn = 2131231239;
        public static final int refer_number = 2131231240;
        public static final int refern_and_earn_link = 2131231241;
        public static final int reffral_code = 2131231242;
        public static final int register_layout = 2131231243;
        public static final int resend_otp = 2131231245;
        public static final int result_recycler = 2131231247;
        public static final int result_rules = 2131231248;
        public static final int retailer_view_pager = 2131231249;
        public static final int rl1 = 2131231256;
        public static final int rlBetPlaced = 2131231257;
        public static final int rlTop = 2131231258;
        public static final int rlTransferMoney = 2131231259;
        public static final int rules_layout = 2131231264;
        public static final int rupees_simple = 2131231265;
        public static final int rvNumbers = 2131231266;
        public static final int rv_upcoming_game = 2131231267;
        public static final int save_bank = 2131231268;
        public static final int save_bank_account = 2131231269;
        public static final int save_google_pay = 2131231270;
        public static final int save_paytm = 2131231273;
        public static final int save_phone_pe = 2131231274;
        public static final int security = 2131231293;
        public static final int select_card = 2131231294;
        public static final int select_date = 2131231295;
        public static final int select_date_layout = 2131231296;
        public static final int select_payment_recycler = 2131231298;
        public static final int select_profile_image = 2131231299;
        public static final int sendMoneyImage = 2131231302;
        public static final int send_withdrawal_request = 2131231303;
        public static final int settings = 2131231304;
        public static final int sign_in = 2131231311;
        public static final int sign_in_layout = 2131231312;
        public static final int sign_out = 2131231313;
        public static final int sign_up = 2131231314;
        public static final int skipped = 2131231317;
        public static final int slider_image = 2131231319;
        public static final int spin_kit = 2131231331;
        public static final int statement_fragment = 2131231347;
        public static final int statment = 2131231350;
        public static final int tab_layout = 2131231358;
        public static final int term_condition = 2131231372;
        public static final int text_whats_aap_num = 2131231387;
        public static final int title = 2131231395;
        public static final int title2 = 2131231396;
        public static final int title_layout = 2131231398;
        public static final int tns_images = 2131231400;
        public static final int today_layout = 2131231401;
        public static final int toolbar = 2131231403;
        public static final int top_winner = 2131231406;
        public static final int total_bet_amount = 2131231407;
        public static final int txt = 2131231417;
        public static final int txt1 = 2131231418;
        public static final int txt2 = 2131231419;
        public static final int txt3 = 2131231420;
        public static final int txtAddAmount = 2131231421;
        public static final int txtComment = 2131231422;
        public static final int txtGameName = 2131231423;
        public static final int txtName = 2131231424;
        public static final int txtNumber = 2131231425;
        public static final int txtPlayDate = 2131231426;
        public static final int txtReciever = 2131231427;
        public static final int txtRupees = 2131231428;
        public static final int txtTime = 2131231429;
        public static final int txtTopHeading = 2131231430;
        public static final int txtTotalBidAmount = 2131231431;
        public static final int txtTotalUsers = 2131231432;
        public static final int upcomming_draw = 2131231437;
        public static final int update_password = 2131231438;
        public static final int upi = 2131231439;
        public static final int upi_amount = 2131231440;
        public static final int upi_card_layout = 2131231441;
        public static final int upi_image = 2131231442;
        public static final int upi_img = 2131231443;
        public static final int upi_layout = 2131231444;
        public static final int upi_name_radio = 2131231445;
        public static final int upi_number = 2131231446;
        public static final int upi_withdrawal_amount = 2131231447;
        public static final int upload_card_layout = 2131231448;
        public static final int upload_image = 2131231449;
        public static final int user_id = 2131231451;
        public static final int user_min_amount = 2131231452;
        public static final int user_mobile = 2131231453;
        public static final int user_name = 2131231454;
        public static final int user_password = 2131231455;
        public static final int user_refercode = 2131231456;
        public static final int user_save_account = 2131231457;
        public static final int user_upi_number = 2131231458;
        public static final int user_upi_transation_id = 2131231459;
        public static final int user_withdrawal = 2131231460;
        public static final int vallet_amount_layout = 2131231461;
        public static final int verify_otp = 2131231462;
        public static final int view_pager = 2131231465;
        public static final int view_pager_main = 2131231466;
        public static final int whatsapp_call_card = 2131231477;
        public static final int whatsapp_image = 2131231478;
        public static final int whatsapp_img = 2131231479;
        public static final int whatsapp_number_text = 2131231480;
        public static final int withdrawal_amount = 2131231483;
        public static final int withdrawal_btn = 2131231484;
        public static final int withdrawal_money_layout = 2131231485;
        public static final int withdrawal_money_link = 2131231486;
        public static final int without_joda_checked = 2131231488;
        public static final int yesterday_layout = 2131231496;

        private id() {
        }
    }

    public static final class drawable {
        public static final int bg_betting_closed = 2131165272;
        public static final int bg_betting_on = 2131165273;
        public static final int bg_border_bottom = 2131165274;
        public static final int bg_border_jantri = 2131165275;
        public static final int bg_box_border = 2131165276;
        public static final int bg_button_border = 2131165277;
        public static final int bg_close = 2131165278;
        public static final int bg_dashboard_game = 2131165279;
        public static final int bg_edit_text_border_jantri = 2131165280;
        public static final int bg_home_edit_text = 2131165281;
        public static final int bg_home_edit_text_border = 2131165282;
        public static final int bg_home_option_border = 2131165283;
        public static final int bg_otp_background = 2131165284;
        public static final int bg_payment_border = 2131165285;
        public static final int bg_payment_border_selected = 2131165286;
        public static final int bg_payment_num_background = 2131165287;
        public static final int bg_payment_option_background = 2131165288;
        public static final int bg_payment_option_border = 2131165289;
        public static final int bg_result_text_background = 2131165291;
        public static final int bg_rules_background = 2131165292;
        public static final int bg_rules_result_border = 2131165293;
        public static final int bg_rules_result_borders = 2131165294;
        public static final int bg_selected_tab_background = 2131165295;
        public static final int bg_slider_next_btn = 2131165296;
        public static final int bg_toolbar_white_border = 2131165297;
        public static final int btn_bg_small = 2131165298;
        public static final int cancel = 2131165307;
        public static final int game_list_box_gif_one = 2131165333;
        public static final int gra_bottom_navigation_back = 2131165336;
        public static final int gra_place_bid_background = 2131165337;
        public static final int gra_profile_background = 2131165338;
        public static final int gra_refer_earn = 2131165339;
        public static final int gradient_tab_indicator = 2131165340;
        public static final int ic_account_number = 2131165341;
        public static final int ic_add_money = 2131165342;
        public static final int ic_alarm_clock = 2131165343;
        public static final int ic_arrow_down = 2131165344;
        public static final int ic_arrow_down_yellow = 2131165345;
        public static final int ic_arrow_right = 2131165346;
        public static final int ic_arrow_up = 2131165347;
        public static final int ic_arrow_up_yellow = 2131165348;
        public static final int ic_back_date_calendar = 2131165349;
        public static final int ic_bank_name = 2131165350;
        public static final int ic_calendar_today = 2131165351;
        public static final int ic_close = 2131165359;
        public static final int ic_dott = 2131165360;
        public static final int ic_email = 2131165361;
        public static final int ic_game = 2131165362;
        public static final int ic_help_support = 2131165363;
        public static final int ic_home = 2131165364;
        public static final int ic_home_fill = 2131165365;
        public static final int ic_launcher_background = 2131165367;
        public static final int ic_launcher_foreground = 2131165368;
        public static final int ic_lottery_draw = 2131165369;
        public static final int ic_mobile = 2131165373;
        public static final int ic_password = 2131165378;
        public static final int ic_payment_status_cancel = 2131165379;
        public static final int ic_payment_type = 2131165380;
        public static final int ic_play_game_fill = 2131165381;
        public static final int ic_play_game_light = 2131165382;
        public static final int ic_plus = 2131165383;
        public static final int ic_privacy_policy = 2131165384;
        public static final int ic_profile_edit_name = 2131165385;
        public static final int ic_profile_email = 2131165386;
        public static final int ic_profile_mobile = 2131165387;
        public static final int ic_profile_referral = 2131165388;
        public static final int ic_profile_user = 2131165389;
        public static final int ic_referral = 2131165390;
        public static final int ic_result_rules = 2131165391;
        public static final int ic_result_rules_fill = 2131165392;
        public static final int ic_result_star = 2131165393;
        public static final int ic_rupees_round = 2131165394;
        public static final int ic_rupees_symple = 2131165395;
        public static final int ic_select_date = 2131165396;
        public static final int ic_settings = 2131165397;
        public static final int ic_sign_out = 2131165398;
        public static final int ic_simple_user = 2131165399;
        public static final int ic_statement = 2131165400;
        public static final int ic_statement_fill = 2131165401;
        public static final int ic_term_condition = 2131165402;
        public static final int ic_top_winner = 2131165403;
        public static final int ic_upload_image = 2131165404;
        public static final int ic_user = 2131165405;
        public static final int ic_user_fill = 2131165406;
        public static final int ic_withdrawal_money = 2131165407;
        public static final int img_account = 2131165408;
        public static final int img_account_header = 2131165409;
        public static final int img_add_money = 2131165410;
        public static final int img_add_money_home = 2131165411;
        public static final int img_add_wall_money = 2131165412;
        public static final int img_clock = 2131165413;
        public static final int img_facebook = 2131165414;
        public static final int img_game_info_box_one = 2131165415;
        public static final int img_game_list = 2131165416;
        public static final int img_gmae_info_box_two = 2131165417;
        public static final int img_google = 2131165418;
        public static final int img_google_pay_new = 2131165419;
        public static final int img_login_warning = 2131165420;
        public static final int img_logo = 2131165421;
        public static final int img_money_withdraw = 2131165422;
        public static final int img_no_game = 2131165423;
        public static final int img_pay_google_pay = 2131165424;
        public static final int img_pay_phone_pe = 2131165425;
        public static final int img_paytm_logo = 2131165426;
        public static final int img_privacy_policy = 2131165427;
        public static final int img_proficle_terms = 2131165428;
        public static final int img_profile_about_us = 2131165429;
        public static final int img_profile_bank = 2131165430;
        public static final int img_profile_help = 2131165431;
        public static final int img_profile_logout = 2131165432;
        public static final int img_profile_password = 2131165433;
        public static final int img_profile_security = 2131165434;
        public static final int img_refer_and_earn = 2131165435;
        public static final int img_refer_earn = 2131165436;
        public static final int img_refer_earn_commission = 2131165437;
        public static final int img_refer_me = 2131165438;
        public static final int img_share_a_friend = 2131165439;
        public static final int img_slider = 2131165440;
        public static final int img_splash_one = 2131165441;
        public static final int img_splash_one_round = 2131165442;
        public static final int img_splash_three = 2131165443;
        public static final int img_splash_three_round = 2131165444;
        public static final int img_splash_two = 2131165445;
        public static final int img_splash_two_round = 2131165446;
        public static final int img_star = 2131165447;
        public static final int img_topmenu = 2131165448;
        public static final int img_touch = 2131165449;
        public static final int img_twitter = 2131165450;
        public static final int img_whatsapp = 2131165451;
        public static final int img_withdrawal = 2131165452;
        public static final int img_withdrawal_money = 2131165453;
        public static final int label_bg = 2131165454;
        public static final int menu_profile_game = 2131165473;
        public static final int menu_profile_home = 2131165474;
        public static final int menu_result_rules = 2131165475;
        public static final int menu_statement = 2131165476;
        public static final int menu_user_profile = 2131165477;
        public static final int money_transfer = 2131165478;
        public static final int row_button_click = 2131165503;
        public static final int row_button_click_next = 2131165504;
        public static final int row_item_click = 2131165505;
        public static final int row_item_place_bid = 2131165506;
        public static final int slid_one = 2131165507;
        public static final int slide_four = 2131165508;
        public static final int slide_third = 2131165509;
        public static final int slide_two = 2131165510;
        public static final int statement_icon = 2131165513;
        public static final int topmenu = 2131165518;

        private drawable() {
        }
    }

    public static final class string {
        public static final int APP_KEY_2 = 2131755008;
        public static final int alert_text = 2131755036;
        public static final int app_name = 2131755038;
        public static final int default_web_client_id = 2131755073;
        public static final int game = 2131755082;
        public static final int gcm_defaultSenderId = 2131755083;
        public static final int google_api_key = 2131755084;
        public static final int google_app_id = 2131755085;
        public static final int google_crash_reporting_api_key = 2131755086;
        public static final int google_storage_bucket = 2131755087;
        public static final int hello_blank_fragment = 2131755088;
        public static final int help = 2131755089;
        public static final int help_dashboard = 2131755090;
        public static final int home = 2131755092;
        public static final int login = 2131755096;
        public static final int logout = 2131755097;
        public static final int lottery = 2131755098;
        public static final int nav_close = 2131755172;
        public static final int nav_open = 2131755173;
        public static final int no_game_available = 2131755174;
        public static final int profile = 2131755180;
        public static final int project_id = 2131755181;
        public static final int quick_links_play = 2131755182;
        public static final int refer_earn = 2131755183;
        public static final int result_rules = 2131755184;
        public static final int statment = 2131755186;
        public static final int term_cond = 2131755188;
        public static final int term_condition = 2131755189;
        public static final int upcoming_Game = 2131755190;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131820552;
        public static final int DrawerArrowStyle = 2131820817;
        public static final int animation = 2131821652;
        public static final int dialog_theme = 2131821653;
        public static final int editTextPrimaryStyle = 2131821654;
        public static final int tab_text = 2131821655;
        public static final int textPrimaryDarkStyle = 2131821656;
        public static final int textPrimaryHeadingLarge = 2131821657;
        public static final int textPrimaryHeadingMedium = 2131821658;
        public static final int textPrimaryHeadingNormal = 2131821659;
        public static final int textPrimaryStyle = 2131821660;
        public static final int textSecondaryStyle = 2131821661;

        private style() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int button_primary_pressed = 2131034158;
        public static final int button_primary_unpressed = 2131034159;
        public static final int colorAccent = 2131034167;
        public static final int colorPrimary = 2131034168;
        public static final int colorPrimaryDark = 2131034169;
        public static final int gray = 2131034227;
        public static final int green = 2131034228;
        public static final int grey_200 = 2131034230;
        public static final int grey_400 = 2131034231;
        public static final int grey_600 = 2131034232;
        public static final int ic_launcher_background = 2131034235;
        public static final int light_b = 2131034236;
        public static final int light_blue = 2131034237;
        public static final int light_border = 2131034238;
        public static final int light_red = 2131034239;
        public static final int light_s = 2131034240;
        public static final int nav_drawer_row_item_pressed = 2131034714;
        public static final int nav_drawer_row_item_selected = 2131034715;
        public static final int nav_drawer_row_item_unselected = 2131034716;
        public static final int purple_200 = 2131034728;
        public static final int purple_500 = 2131034729;
        public static final int purple_700 = 2131034730;
        public static final int red = 2131034732;
        public static final int red_light = 2131034733;
        public static final int teal_200 = 2131034746;
        public static final int teal_700 = 2131034747;
        public static final int text_color_black = 2131034751;
        public static final int text_color_primary = 2131034752;
        public static final int text_color_white = 2131034753;
        public static final int text_transparent_white = 2131034754;
        public static final int white = 2131034758;
        public static final int yellow = 2131034759;

        private color() {
        }
    }

    public static final class dimen {
        public static final int subtitle = 2131100314;
        public static final int padding_100dp = 2131100290;
        public static final int padding_10dp = 2131100291;
        public static final int padding_12dp = 2131100292;
        public static final int padding_13dp = 2131100293;
        public static final int padding_150dp = 2131100294;
        public static final int padding_15dp = 2131100295;
        public static final int padding_16dp = 2131100296;
        public static final int padding_18dp = 2131100297;
        public static final int padding_24dp = 2131100298;
        public static final int padding_25dp = 2131100299;
        public static final int padding_30dp = 2131100300;
        public static final int padding_330dp = 2131100301;
        public static final int padding_36dp = 2131100302;
        public static final int padding_40dp = 2131100303;
        public static final int padding_42dp = 2131100304;
        public static final int padding_48dp = 2131100305;
        public static final int padding_4dp = 2131100306;
        public static final int padding_50dp = 2131100307;
        public static final int padding_54dp = 2131100308;
        public static final int padding_5dp = 2131100309;
        public static final int padding_68dp = 2131100310;
        public static final int padding_7dp = 2131100311;
        public static final int padding_8dp = 2131100312;
        public static final int padding_90dp = 2131100313;
        public static final int et_otp_height = 2131099853;
        public static final int et_otp_width = 2131099854;
        public static final int _100dp = 2131099649;
        public static final int _110dp = 2131099652;
        public static final int _120dp = 2131099654;
        public static final int _130dp = 2131099656;
        public static final int _150dp = 2131099659;
        public static final int _170dp = 2131099663;
        public static final int _200dp = 2131099667;
        public static final int _220dp = 2131099670;
        public static final int _230dp = 2131099671;
        public static final int _250dp = 2131099672;
        public static final int _300dp = 2131099675;
        public static final int _350dp = 2131099678;
        public static final int _10dp = 2131099650;
        public static final int _15dp = 2131099660;
        public static final int _16dp = 2131099662;
        public static final int _20dp = 2131099668;
        public static final int _25dp = 2131099673;
        public static final int _30dp = 2131099676;
        public static final int _35dp = 2131099679;
        public static final int _40dp = 2131099681;
        public static final int _50dp = 2131099682;
        public static final int _5dp = 2131099684;
        public static final int _7dp = 2131099687;
        public static final int _70dp = 2131099686;
        public static final int _60dp = 2131099685;
        public static final int _80dp = 2131099689;
        public static final int _90dp = 2131099694;
        public static final int _88dp = 2131099691;
        public static final int _0dp = 2131099648;
        public static final int _1dp = 2131099666;
        public static final int _2dp = 2131099674;
        public static final int _3dp = 2131099680;
        public static final int _8dp = 2131099692;
        public static final int _56dp = 2131099683;
        public static final int _85dp = 2131099690;
        public static final int _7sp = 2131099688;
        public static final int _10sp = 2131099651;
        public static final int _11sp = 2131099653;
        public static final int _12sp = 2131099655;
        public static final int _13sp = 2131099657;
        public static final int _15sp = 2131099661;
        public static final int _17sp = 2131099664;
        public static final int _20sp = 2131099669;
        public static final int _9sp = 2131099695;
        public static final int _14sp = 2131099658;
        public static final int _18sp = 2131099665;
        public static final int _8sp = 2131099693;
        public static final int _30sp = 2131099677;
        public static final int fab_margin = 2131099855;
        public static final int dimen_0dp = 2131099842;
        public static final int dimen_12dp = 2131099843;
        public static final int dimen_16dp = 2131099844;
        public static final int dimen_200dp = 2131099845;
        public static final int dimen_20dp = 2131099846;
        public static final int dimen_24dp = 2131099847;
        public static final int dimen_36dp = 2131099848;
        public static final int dimen_4dp = 2131099849;
        public static final int dimen_8dp = 2131099850;
        public static final int margin_right_otp = 2131100040;
        public static final int margin_10dp = 2131100028;
        public static final int margin_12dp = 2131100029;
        public static final int margin_14dp = 2131100030;
        public static final int margin_16dp = 2131100031;
        public static final int margin_20dp = 2131100032;
        public static final int margin_24dp = 2131100033;
        public static final int margin_36dp = 2131100034;
        public static final int margin_40dp = 2131100035;
        public static final int margin_4dp = 2131100036;
        public static final int margin_50dp = 2131100037;
        public static final int margin_8dp = 2131100039;
        public static final int margin_56dp = 2131100038;
        public static final int text_10sp = 2131100332;
        public static final int text_12sp = 2131100333;
        public static final int text_15sp = 2131100335;
        public static final int text_20sp = 2131100337;
        public static final int text_14sp = 2131100334;
        public static final int text_16sp = 2131100336;
        public static final int text_24sp = 2131100338;
        public static final int text_36sp = 2131100340;
        public static final int text_30sp = 2131100339;

        private dimen() {
        }
    }

    public static final class raw {
        public static final int celebrations_begin = 2131689472;
        public static final int gif_money = 2131689474;

        private raw() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;
        public static final int file_paths = 2131951618;
        public static final int network_security_config = 2131951620;

        private xml() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int activity_account = 2131427356;
        public static final int activity_add_money = 2131427357;
        public static final int activity_all_policies = 2131427358;
        public static final int activity_confirm_add_money = 2131427359;
        public static final int activity_forget_password = 2131427360;
        public static final int activity_game_info = 2131427361;
        public static final int activity_help_support = 2131427362;
        public static final int activity_main = 2131427363;
        public static final int activity_main_new = 2131427364;
        public static final int activity_make_deposite = 2131427365;
        public static final int activity_money_add_trans = 2131427366;
        public static final int activity_my_banks = 2131427367;
        public static final int activity_otpactivity = 2131427368;
        public static final int activity_refer_earn = 2131427369;
        public static final int activity_sign_in = 2131427370;
        public static final int activity_sign_up = 2131427371;
        public static final int activity_slider = 2131427372;
        public static final int activity_splash = 2131427373;
        public static final int activity_transfer_money = 2131427374;
        public static final int activity_update_password = 2131427375;
        public static final int activity_withdrawal = 2131427376;
        public static final int activity_withdrawal_new = 2131427377;
        public static final int bet_detail_view = 2131427378;
        public static final int custom_dialog_progress = 2131427382;
        public static final int fragment_add_money = 2131427399;
        public static final int fragment_dashboard = 2131427400;
        public static final int fragment_home = 2131427401;
        public static final int fragment_home_cross = 2131427402;
        public static final int fragment_home_jantri = 2131427403;
        public static final int fragment_home_open_play = 2131427404;
        public static final int fragment_my_bank = 2131427405;
        public static final int fragment_my_upi = 2131427406;
        public static final int fragment_profile = 2131427407;
        public static final int fragment_rules_result = 2131427408;
        public static final int fragment_slide_three = 2131427409;
        public static final int fragment_slider_four = 2131427410;
        public static final int fragment_slider_one = 2131427411;
        public static final int fragment_slider_two = 2131427412;
        public static final int fragment_statement = 2131427413;
        public static final int fragment_withdrawal_money = 2131427414;
        public static final int game_details_view = 2131427415;
        public static final int nav_header_main = 2131427466;
        public static final int row_dashboard_active_gmae_list = 2131427482;
        public static final int row_device_login_alert = 2131427483;
        public static final int row_edit_name_layout = 2131427484;
        public static final int row_game_info_pager_layout = 2131427485;
        public static final int row_game_result_layout = 2131427486;
        public static final int row_home_jantri_layout = 2131427487;
        public static final int row_open_play_layout = 2131427488;
        public static final int row_select_pament_upi_layout = 2131427489;
        public static final int row_single_choise = 2131427490;
        public static final int row_statement_layout = 2131427491;
        public static final int row_transaction_image = 2131427492;
        public static final int row_withdrawal_layout = 2131427493;
        public static final int toolbar_custom = 2131427515;

        private layout() {
        }
    }

    public static final class menu {
        public static final int bottom_menu = 2131492864;
        public static final int menu_main = 2131492865;

        private menu() {
        }
    }
}
