package com.privovio.warhammer;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int overshoot_interpolator = 0x7f010032;

    }

    public static final class animator {
        private animator() {
        }

        public static int logo_animator = 0x7f020009;

    }

    public static final class color {
        private color() {
        }

        public static int amber_accent_main = 0x7f05001b;

        public static int background = 0x7f05001e;

        public static int black = 0x7f050023;

        public static int blue_primary_dark = 0x7f050024;

        public static int blue_primary_light = 0x7f050025;

        public static int blue_primary_main = 0x7f050026;

        public static int divider = 0x7f05006e;

        public static int primary_text = 0x7f050312;

        public static int purple_200 = 0x7f050317;

        public static int purple_500 = 0x7f050318;

        public static int purple_700 = 0x7f050319;

        public static int secondary_text = 0x7f05031c;

        public static int teal_200 = 0x7f050327;

        public static int teal_700 = 0x7f050328;

        public static int theme_icon = 0x7f050329;

        public static int white = 0x7f05032e;

    }

    public static final class dimen {
        private dimen() {
        }

        public static int activity_horizontal_margin = 0x7f060051;

        public static int activity_vertical_margin = 0x7f060052;

        public static int fab_margin = 0x7f060094;

        public static int nav_header_height = 0x7f060316;

        public static int nav_header_vertical_spacing = 0x7f060317;

    }

    public static final class drawable {
        private drawable() {
        }

        public static int animated_logo = 0x7f070098;

        public static int balls_cricket_svgrepo_com = 0x7f07009b;

        public static int banner_low_fees = 0x7f07009c;

        public static int banner_not_tds = 0x7f07009d;

        public static int banner_refer = 0x7f07009e;

        public static int banner_telegram = 0x7f07009f;

        public static int banner_whatsapp = 0x7f0700a0;

        public static int banner_winner = 0x7f0700a1;

        public static int confirm = 0x7f0700bf;

        public static int cricket_ground = 0x7f0700c0;

        public static int cricket_helmet = 0x7f0700c1;

        public static int cricket_helmet_svgrepo_com = 0x7f0700c2;

        public static int cricket_stumps_rails = 0x7f0700c3;

        public static int cricket_svgrepo_com = 0x7f0700c4;

        public static int cricketball = 0x7f0700c5;

        public static int default_team_logo = 0x7f0700c6;

        public static int down_arrow = 0x7f0700cd;

        public static int error_team_logo = 0x7f0700ce;

        public static int first = 0x7f0700cf;

        public static int ic_certified = 0x7f0700e5;

        public static int ic_check_1 = 0x7f0700e6;

        public static int ic_close = 0x7f0700e9;

        public static int ic_idea = 0x7f0700ea;

        public static int ic_launcher_background = 0x7f0700ec;

        public static int ic_launcher_foreground = 0x7f0700ed;

        public static int ic_live_icon = 0x7f0700ee;

        public static int ic_logo = 0x7f0700ef;

        public static int ic_logo_new = 0x7f0700f0;

        public static int ic_menu_camera = 0x7f0700f4;

        public static int ic_no_transaction = 0x7f0700f9;

        public static int ic_secure_payment = 0x7f0700fe;

        public static int ic_shield = 0x7f0700ff;

        public static int ic_versus = 0x7f070100;

        public static int icons_notification = 0x7f070102;

        public static int img = 0x7f070103;

        public static int img_1 = 0x7f070104;

        public static int img_3 = 0x7f070105;

        public static int onboarding_1 = 0x7f07014e;

        public static int onboarding_2 = 0x7f07014f;

        public static int onborading_3 = 0x7f070150;

        public static int otp_ic = 0x7f070151;

        public static int otp_ic_three = 0x7f070152;

        public static int otp_ic_two = 0x7f070153;

        public static int otp_verification = 0x7f070154;

        public static int percent = 0x7f070155;

        public static int pi1 = 0x7f070156;

        public static int placeholder_team_logo = 0x7f070157;

        public static int pp2 = 0x7f070158;

        public static int pp3 = 0x7f070159;

        public static int pp4 = 0x7f07015a;

        public static int pp5 = 0x7f07015b;

        public static int pp6 = 0x7f07015c;

        public static int pp7 = 0x7f07015d;

        public static int pp8 = 0x7f07015e;

        public static int put_referral_code_graphic = 0x7f07015f;

        public static int refer_and_earn = 0x7f070160;

        public static int ruppee = 0x7f070161;

        public static int splshscreen = 0x7f070162;

        public static int up_arrow = 0x7f070168;

        public static int upi_icon = 0x7f070169;

        public static int wallet_add = 0x7f07016a;

        public static int winning_cup = 0x7f07016b;

        public static int withdrawal_graphic = 0x7f07016c;

    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 0x7f0d0000;

        public static int ic_launcher_foreground = 0x7f0d0001;

        public static int ic_launcher_round = 0x7f0d0002;

    }

    public static final class raw {
        private raw() {
        }

        public static int animated_gold = 0x7f0f0000;

        public static int payment_processing_anim = 0x7f0f0002;

        public static int payment_succesful_anim = 0x7f0f0003;

    }

    public static final class string {
        private string() {
        }

        public static int action_settings = 0x7f10001b;

        public static int action_sign_in = 0x7f10001c;

        public static int action_sign_in_short = 0x7f10001d;

        public static int analyze_trade_smart = 0x7f10001e;

        public static int app_name = 0x7f100022;

        public static int default_web_client_id = 0x7f10004c;

        public static int deposit_text = 0x7f10004d;

        public static int didn_t_receive_otp = 0x7f10004f;

        public static int enter_mobile_number = 0x7f100051;

        public static int enter_phone_number = 0x7f100052;

        public static int enter_the_otp_sent_to_your_mobile_number = 0x7f100053;

        public static int entry_info_promo_capped_fixed = 0x7f100054;

        public static int entry_info_promo_capped_invalid = 0x7f100055;

        public static int entry_info_promo_capped_percent = 0x7f100056;

        public static int entry_info_promo_full = 0x7f100057;

        public static int entry_summary_promo_capped = 0x7f100058;

        public static int entry_summary_promo_full = 0x7f100059;

        public static int entry_summary_promo_none = 0x7f10005a;

        public static int event_will_be_settled = 0x7f10005d;

        public static int firebase_database_url = 0x7f100067;

        public static int gcm_defaultSenderId = 0x7f1000c6;

        public static int google_api_key = 0x7f1000c7;

        public static int google_app_id = 0x7f1000c8;

        public static int google_crash_reporting_api_key = 0x7f1000c9;

        public static int google_storage_bucket = 0x7f1000ca;

        public static int hit11_will_send_one_time_password_on_this_mobile_number = 0x7f1000cc;

        public static int invalid_password = 0x7f1000d0;

        public static int invalid_phone_number = 0x7f1000d1;

        public static int invalid_username = 0x7f1000d2;

        public static int login = 0x7f1000d4;

        public static int login_failed = 0x7f1000d5;

        public static int make_your_call = 0x7f10011f;

        public static int menu_gallery = 0x7f100136;

        public static int menu_home = 0x7f100137;

        public static int menu_logout = 0x7f100138;

        public static int menu_slideshow = 0x7f100139;

        public static int msg_token_fmt = 0x7f10013a;

        public static int nav_header_desc = 0x7f10017b;

        public static int nav_header_subtitle = 0x7f10017c;

        public static int nav_header_title = 0x7f10017d;

        public static int navigation_drawer_close = 0x7f10017e;

        public static int navigation_drawer_open = 0x7f10017f;

        public static int next = 0x7f100181;

        public static int no = 0x7f100182;

        public static int otp_verification = 0x7f100184;

        public static int outsmart_the_game_claim_the_prize = 0x7f100185;

        public static int play_smarter_win_bigger_hit11 = 0x7f10018b;

        public static int price = 0x7f10018c;

        public static int project_id = 0x7f10018d;

        public static int promotional_credit_text = 0x7f10018e;

        public static int prompt_email = 0x7f10018f;

        public static int prompt_password = 0x7f100190;

        public static int qty_at = 0x7f100191;

        public static int resend_otp = 0x7f100194;

        public static int score_calculation_details = 0x7f100195;

        public static int think_trade_earn = 0x7f1001a4;

        public static int title_activity_login = 0x7f1001a5;

        public static int turn_your_instincts_into_income = 0x7f1001a8;

        public static int verify = 0x7f1001a9;

        public static int verify_otp = 0x7f1001aa;

        public static int vs = 0x7f1001ab;

        public static int welcome = 0x7f1001ac;

        public static int win_big = 0x7f1001ad;

        public static int winnings_text = 0x7f1001ae;

        public static int yes = 0x7f1001af;

        public static int yet_to_bat = 0x7f1001b0;

        public static int your_predictions_your_profits = 0x7f1001b1;

    }

    public static final class style {
        private style() {
        }

        public static int Theme_App = 0x7f110250;

        public static int Theme_Warhammer = 0x7f1102bb;

        public static int Theme_Warhammer_NoActionBar = 0x7f1102bc;

        public static int Theme_Warhammer_Starting = 0x7f1102bd;

    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 0x7f130001;

        public static int data_extraction_rules = 0x7f130002;

        public static int file_paths = 0x7f130003;

        public static int network_security_config = 0x7f130006;

    }
}
