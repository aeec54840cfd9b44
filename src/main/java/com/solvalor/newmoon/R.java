package com.solvalor.newmoon;

public final class R {
    public static final class xml {
        public static final int provider_paths = 2131230720;
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131165184;
        public static final int TPF_SplashTheme = 2131165185;
        public static final int UnityThemeSelector = 2131165186;
        public static final int UnityThemeSelector_Translucent = 2131165187;
    }

    public static final class string {
        public static final int FreeformWindowOrientation_landscape = 2131099648;
        public static final int FreeformWindowOrientation_portrait = 2131099649;
        public static final int FreeformWindowSize_maximize = 2131099650;
        public static final int FreeformWindowSize_phone = 2131099651;
        public static final int FreeformWindowSize_tablet = 2131099652;
        public static final int app_name = 2131099653;
        public static final int exo_download_completed = 2131099654;
        public static final int exo_download_description = 2131099655;
        public static final int exo_download_downloading = 2131099656;
        public static final int exo_download_failed = 2131099657;
        public static final int exo_download_notification_channel_name = 2131099658;
        public static final int exo_download_paused = 2131099659;
        public static final int exo_download_paused_for_network = 2131099660;
        public static final int exo_download_paused_for_wifi = 2131099661;
        public static final int exo_download_removing = 2131099662;
        public static final int game_view_content_description = 2131099663;
    }

    public static final class raw {
        public static final int tpf_publicsuffixes = 2131034112;
    }

    public static final class mipmap {
        public static final int app_icon = 2130968576;
        public static final int app_icon_round = 2130968577;
        public static final int ic_launcher_background = 2130968578;
        public static final int ic_launcher_foreground = 2130968579;
    }

    public static final class layout {
        public static final int tpf_splash = 2130903040;
        public static final int tpf_test_activity_account_info = 2130903041;
        public static final int tpf_test_activity_bind_phone_number = 2130903042;
        public static final int tpf_test_activity_confirm_real_name_info = 2130903043;
        public static final int tpf_test_activity_custom_service = 2130903044;
        public static final int tpf_test_activity_help = 2130903045;
        public static final int tpf_test_activity_login = 2130903046;
        public static final int tpf_test_activity_login_by_tokenl = 2130903047;
        public static final int tpf_test_activity_modify_pwd_by_account = 2130903048;
        public static final int tpf_test_activity_pwd_by_phone_number = 2130903049;
        public static final int tpf_test_activity_real_name = 2130903050;
        public static final int tpf_test_activity_real_name_info = 2130903051;
        public static final int tpf_test_activity_switch_account = 2130903052;
        public static final int tpf_test_activity_user_center = 2130903053;
        public static final int tpf_test_dialog_fragment_input = 2130903054;
        public static final int tpf_test_dialog_tips = 2130903055;
        public static final int tpf_test_fragment_login_by_account = 2130903056;
        public static final int tpf_test_fragment_login_by_phone = 2130903057;
        public static final int tpf_test_fragment_register = 2130903058;
        public static final int tpf_test_layout_custom_view = 2130903059;
        public static final int tpf_test_toast_layout = 2130903060;
        public static final int tpf_test_view_float_ball = 2130903061;
    }

    public static final class id {
        public static final int btn_account_login = 2130837504;
        public static final int btn_account_register = 2130837505;
        public static final int btn_bind = 2130837506;
        public static final int btn_change_account = 2130837507;
        public static final int btn_confirm = 2130837508;
        public static final int btn_get_verify_code = 2130837509;
        public static final int btn_login = 2130837510;
        public static final int btn_phone_number_login = 2130837511;
        public static final int btn_quick_login = 2130837512;
        public static final int btn_quick_login_2 = 2130837513;
        public static final int btn_quick_login_3 = 2130837514;
        public static final int btn_real_name_register = 2130837515;
        public static final int btn_register = 2130837516;
        public static final int button_layout = 2130837517;
        public static final int cb2 = 2130837518;
        public static final int cb3 = 2130837519;
        public static final int cb_show_password = 2130837520;
        public static final int cb_show_password2 = 2130837521;
        public static final int common_bind_account = 2130837522;
        public static final int common_contact_customer_service = 2130837523;
        public static final int common_passord_manager = 2130837524;
        public static final int common_private_policy = 2130837525;
        public static final int common_real_name = 2130837526;
        public static final int container = 2130837527;
        public static final int divider_line = 2130837528;
        public static final int edit_layout = 2130837529;
        public static final int edit_text = 2130837530;
        public static final int et_id_card_number = 2130837531;
        public static final int et_name = 2130837532;
        public static final int et_new_password = 2130837533;
        public static final int et_new_password2 = 2130837534;
        public static final int et_password = 2130837535;
        public static final int et_phone_number = 2130837536;
        public static final int et_username = 2130837537;
        public static final int et_verify_code = 2130837538;
        public static final int finish_btn = 2130837539;
        public static final int ib_back = 2130837540;
        public static final int ib_close = 2130837541;
        public static final int ib_reload = 2130837542;
        public static final int iv = 2130837543;
        public static final int iv_back = 2130837544;
        public static final int iv_close = 2130837545;
        public static final int iv_float_ball = 2130837546;
        public static final int iv_help = 2130837547;
        public static final int iv_login_type = 2130837548;
        public static final int iv_logo = 2130837549;
        public static final int iv_type = 2130837550;
        public static final int line = 2130837551;
        public static final int ll = 2130837552;
        public static final int ll_bind_phone_tips = 2130837553;
        public static final int ll_content = 2130837554;
        public static final int ll_modify_password = 2130837555;
        public static final int ll_online_customer_service = 2130837556;
        public static final int ll_phone_number_login_content = 2130837557;
        public static final int ll_tab = 2130837558;
        public static final int ll_tips = 2130837559;
        public static final int ll_title = 2130837560;
        public static final int negative_btn = 2130837561;
        public static final int positive_btn = 2130837562;
        public static final int private_protocol_cb = 2130837563;
        public static final int protocol_tv = 2130837564;
        public static final int real_name_info_tips_tv = 2130837565;
        public static final int rl = 2130837566;
        public static final int rl_id_card = 2130837567;
        public static final int rl_name = 2130837568;
        public static final int rl_use_other_account = 2130837569;
        public static final int root = 2130837570;
        public static final int tpf_splash_img = 2130837571;
        public static final int tpf_tips_content_tv = 2130837572;
        public static final int tv = 2130837573;
        public static final int tv2 = 2130837574;
        public static final int tv3 = 2130837575;
        public static final int tv_account = 2130837576;
        public static final int tv_account_login_or_register = 2130837577;
        public static final int tv_artificial_auth = 2130837578;
        public static final int tv_custom_service_time = 2130837579;
        public static final int tv_custom_service_tips = 2130837580;
        public static final int tv_id_card = 2130837581;
        public static final int tv_line = 2130837582;
        public static final int tv_more_prefix = 2130837583;
        public static final int tv_name = 2130837584;
        public static final int tv_phone_number_login = 2130837585;
        public static final int tv_phone_number_prexfix = 2130837586;
        public static final int tv_tips = 2130837587;
        public static final int tv_title = 2130837588;
        public static final int tv_user_id = 2130837589;
        public static final int unitySurfaceView = 2130837590;
        public static final int webview = 2130837591;
    }

    public static final class drawable {
        public static final int tpf_test_checkbox_style = 2130771968;
        public static final int tpf_test_ib_back = 2130771969;
        public static final int tpf_test_ib_close = 2130771970;
        public static final int tpf_test_ib_reload = 2130771971;
        public static final int tpf_test_icon_account_login_checked = 2130771972;
        public static final int tpf_test_icon_account_login_unchecked = 2130771973;
        public static final int tpf_test_icon_account_register_checked = 2130771974;
        public static final int tpf_test_icon_account_register_unchecked = 2130771975;
        public static final int tpf_test_icon_arrow_close = 2130771976;
        public static final int tpf_test_icon_arrow_right = 2130771977;
        public static final int tpf_test_icon_back = 2130771978;
        public static final int tpf_test_icon_bind_account = 2130771979;
        public static final int tpf_test_icon_checked = 2130771980;
        public static final int tpf_test_icon_close = 2130771981;
        public static final int tpf_test_icon_contact_customer_service = 2130771982;
        public static final int tpf_test_icon_customer_service = 2130771983;
        public static final int tpf_test_icon_delete_account = 2130771984;
        public static final int tpf_test_icon_float_ball = 2130771985;
        public static final int tpf_test_icon_float_ball_hide = 2130771986;
        public static final int tpf_test_icon_help = 2130771987;
        public static final int tpf_test_icon_hide_password = 2130771988;
        public static final int tpf_test_icon_more_account = 2130771989;
        public static final int tpf_test_icon_more_prefix = 2130771990;
        public static final int tpf_test_icon_passord_manager = 2130771991;
        public static final int tpf_test_icon_password = 2130771992;
        public static final int tpf_test_icon_phone = 2130771993;
        public static final int tpf_test_icon_phone_number_login_checked = 2130771994;
        public static final int tpf_test_icon_phone_number_login_unchecked = 2130771995;
        public static final int tpf_test_icon_private_policy = 2130771996;
        public static final int tpf_test_icon_real_name = 2130771997;
        public static final int tpf_test_icon_real_name_info_warn = 2130771998;
        public static final int tpf_test_icon_show_password = 2130771999;
        public static final int tpf_test_icon_unchecked = 2130772000;
        public static final int tpf_test_icon_user = 2130772001;
        public static final int tpf_test_icon_username = 2130772002;
        public static final int tpf_test_icon_warn = 2130772003;
        public static final int tpf_test_icon_welcome_account = 2130772004;
        public static final int tpf_test_icon_welcome_phone = 2130772005;
        public static final int tpf_test_radiobutton_background_style_1 = 2130772006;
        public static final int tpf_test_radiobutton_background_style_2 = 2130772007;
        public static final int tpf_test_radiobutton_background_style_3 = 2130772008;
        public static final int tpf_test_selector_checkbox_background = 2130772009;
        public static final int tpf_test_test_edittext_background_border_gray_2 = 2130772010;
    }
}
