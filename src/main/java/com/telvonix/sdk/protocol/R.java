package com.telvonix.sdk.protocol;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int protocol_link_color = 2131558545;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int dp_1 = 2131624051;
        public static int dp_10 = 2131624052;
        public static int dp_102 = 2131624053;
        public static int dp_103 = 2131624054;
        public static int dp_11 = 2131624056;
        public static int dp_110 = 2131624057;
        public static int dp_115 = 2131624058;
        public static int dp_12 = 2131624059;
        public static int dp_120 = 2131624060;
        public static int dp_123 = 2131624061;
        public static int dp_124 = 2131624062;
        public static int dp_13 = 2131624063;
        public static int dp_139 = 2131624064;
        public static int dp_14 = 2131624065;
        public static int dp_140 = 2131624066;
        public static int dp_15 = 2131624067;
        public static int dp_154 = 2131624068;
        public static int dp_16 = 2131624069;
        public static int dp_163 = 2131624070;
        public static int dp_165 = 2131624071;
        public static int dp_17 = 2131624072;
        public static int dp_171 = 2131624073;
        public static int dp_174 = 2131624074;
        public static int dp_18 = 2131624075;
        public static int dp_19 = 2131624076;
        public static int dp_193 = 2131624077;
        public static int dp_2 = 2131624078;
        public static int dp_20 = 2131624079;
        public static int dp_21 = 2131624080;
        public static int dp_22 = 2131624081;
        public static int dp_228 = 2131624082;
        public static int dp_23 = 2131624083;
        public static int dp_24 = 2131624084;
        public static int dp_25 = 2131624085;
        public static int dp_26 = 2131624086;
        public static int dp_27 = 2131624087;
        public static int dp_28 = 2131624088;
        public static int dp_287 = 2131624089;
        public static int dp_29 = 2131624090;
        public static int dp_3 = 2131624091;
        public static int dp_30 = 2131624092;
        public static int dp_300 = 2131624093;
        public static int dp_305 = 2131624094;
        public static int dp_31 = 2131624095;
        public static int dp_32 = 2131624096;
        public static int dp_33 = 2131624097;
        public static int dp_333 = 2131624098;
        public static int dp_34 = 2131624099;
        public static int dp_35 = 2131624100;
        public static int dp_36 = 2131624101;
        public static int dp_37 = 2131624102;
        public static int dp_38 = 2131624103;
        public static int dp_39 = 2131624104;
        public static int dp_4 = 2131624105;
        public static int dp_40 = 2131624106;
        public static int dp_41 = 2131624107;
        public static int dp_42 = 2131624108;
        public static int dp_43 = 2131624109;
        public static int dp_44 = 2131624110;
        public static int dp_45 = 2131624111;
        public static int dp_46 = 2131624112;
        public static int dp_47 = 2131624113;
        public static int dp_478 = 2131624114;
        public static int dp_48 = 2131624115;
        public static int dp_49 = 2131624116;
        public static int dp_5 = 2131624117;
        public static int dp_50 = 2131624118;
        public static int dp_51 = 2131624119;
        public static int dp_52 = 2131624120;
        public static int dp_53 = 2131624121;
        public static int dp_54 = 2131624122;
        public static int dp_55 = 2131624123;
        public static int dp_56 = 2131624124;
        public static int dp_57 = 2131624125;
        public static int dp_58 = 2131624126;
        public static int dp_59 = 2131624127;
        public static int dp_6 = 2131624128;
        public static int dp_60 = 2131624129;
        public static int dp_62 = 2131624130;
        public static int dp_63 = 2131624131;
        public static int dp_64 = 2131624132;
        public static int dp_66 = 2131624134;
        public static int dp_67 = 2131624135;
        public static int dp_68 = 2131624136;
        public static int dp_7 = 2131624137;
        public static int dp_70 = 2131624138;
        public static int dp_72 = 2131624139;
        public static int dp_74 = 2131624140;
        public static int dp_75 = 2131624141;
        public static int dp_76 = 2131624142;
        public static int dp_77 = 2131624143;
        public static int dp_8 = 2131624144;
        public static int dp_80 = 2131624145;
        public static int dp_82 = 2131624146;
        public static int dp_84 = 2131624147;
        public static int dp_9 = 2131624148;
        public static int dp_97 = 2131624149;
        public static int private_protocol_dialog_landscape_height = 2131624178;
        public static int private_protocol_dialog_landscape_width = 2131624179;
        public static int private_protocol_dialog_portrait_height = 2131624180;
        public static int private_protocol_dialog_portrait_width = 2131624181;
        public static int sp_10 = 2131624182;
        public static int sp_11 = 2131624183;
        public static int sp_12 = 2131624184;
        public static int sp_13 = 2131624185;
        public static int sp_14 = 2131624186;
        public static int sp_15 = 2131624187;
        public static int sp_16 = 2131624188;
        public static int sp_17 = 2131624189;
        public static int sp_18 = 2131624190;
        public static int sp_19 = 2131624191;
        public static int sp_21 = 2131624193;
        public static int sp_24 = 2131624194;
        public static int sp_26 = 2131624195;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int tpf_dialog_common_bg = 2131427518;
        public static int tpf_dialog_gray_btn_icon = 2131427519;
        public static int tpf_dialog_large_orange_btn_icon = 2131427520;
        public static int tpf_dialog_orange_btn_icon = 2131427521;
        public static int tpf_dialog_orange_btn_icon_disable = 2131427522;
        public static int tpf_icon_arrow_close = 2131427525;
        public static int tpf_icon_close = 2131427528;
        public static int tpf_icon_privacy_item = 2131427534;
        public static int tpf_private_checkbox_bg = 2131427569;
        public static int tpf_private_checkbox_checked = 2131427570;
        public static int tpf_private_checkbox_normal = 2131427571;
        public static int tpf_private_item_bg = 2131427572;
        public static int tpf_sdk_shap_edit_bg = 2131427573;
        public static int tpf_sdk_shape_edit_finish_btn_bg = 2131427574;
        public static int tpf_user_center_bg_img = 2131427581;
    }

    public static final class id {
        private id() {
        }

        public static int back = 2130837660;
        public static int btn_all_agree = 2130837672;
        public static int btn_sendCallback = 2130837677;
        public static int btn_start_game = 2130837678;
        public static int button_layout = 2130837517;
        public static int cb_age = 2130837684;
        public static int cb_night_push = 2130837685;
        public static int cb_privacy = 2130837686;
        public static int cb_push = 2130837687;
        public static int cb_user = 2130837688;
        public static int content = 2130837713;
        public static int edit_layout = 2130837529;
        public static int edit_text = 2130837530;
        public static int et_value = 2130837728;
        public static int finish_btn = 2130837539;
        public static int iv_close = 2130837545;
        public static int line = 2130837551;
        public static int ll_age_item = 2130837763;
        public static int ll_callbacks = 2130837766;
        public static int ll_night_push_item = 2130837769;
        public static int ll_params = 2130837770;
        public static int ll_privacy_item = 2130837771;
        public static int ll_push_item = 2130837772;
        public static int ll_user_item = 2130837773;
        public static int loading_iv = 2130837776;
        public static int lv_callbacks = 2130837777;
        public static int lv_params = 2130837778;
        public static int negative_btn = 2130837561;
        public static int positive_btn = 2130837562;
        public static int rl_title = 2130837808;
        public static int root = 2130837570;
        public static int tpf_splash_img = 2130837571;
        public static int tv_back = 2130837882;
        public static int tv_key = 2130837893;
        public static int tv_night_push = 2130837895;
        public static int tv_privacy = 2130837898;
        public static int tv_push = 2130837900;
        public static int tv_title = 2130837588;
        public static int tv_user = 2130837902;
        public static int toolbar = 2130837876;
        public static int sp_callback_type = 2130837831;
        public static int tv_close = 2130837886;
        public static int webview_protocol = 2130837919;
        public static int tv_requirement = 2130837901;
        public static int tv_content = 2130837887;
        public static int tv_age = 2130837879;
    }

    public static final class layout {
        private layout() {
        }

        public static int tpf_activity_private_protocol_content = 2130903126;
        public static int tpf_dialog_close_protocol_confim = 2130903128;
        public static int tpf_dialog_private_protocol = 2130903133;
        public static int tpf_item_kv = 2130903135;
        public static int tpf_layout_auto_check = 2130903136;
        public static int tpf_sdk_fragment_input_dialog = 2130903140;
        public static int tpf_sdk_splash = 2130903141;
    }

    public static final class raw {
        private raw() {
        }

        public static int tpf_sdk_publicsuffixes = 2131034119;
    }

    public static final class style {
        private style() {
        }

        public static int TPF_SplashTheme = 2131165185;
        public static int TPFOfficialBtnStyle = 2131165399;
        public static int TPFPrivacyDialogTitle = 2131165400;
        public static int TPFPrivacyItemCb = 2131165401;
        public static int TPFPrivacyItemContainer = 2131165402;
        public static int TPFPrivacyItemIv = 2131165403;
        public static int TPFPrivacyItemText = 2131165404;
        public static int TPFPrivateProtocolDialogCustom = 2131165405;
        public static int TPFProtocolBtnStyle = 2131165406;
        public static int TPFProtocolTextStyle = 2131165407;
    }
}
