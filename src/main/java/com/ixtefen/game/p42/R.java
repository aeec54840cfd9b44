package com.ixtefen.game.p42;

public final class R {
  private R() {}

  public static final class id {
    private id() {
    }

    public static int btn_account_login = 2130837504;

    public static int btn_account_register = 2130837505;

    public static int btn_bind = 2130837506;

    public static int btn_change_account = 2130837507;

    public static int btn_confirm = 2130837508;

    public static int btn_get_verify_code = 2130837509;

    public static int btn_login = 2130837510;

    public static int btn_phone_number_login = 2130837511;

    public static int btn_quick_login = 2130837512;

    public static int btn_quick_login_2 = 2130837513;

    public static int btn_quick_login_3 = 2130837514;

    public static int btn_real_name_register = 2130837515;

    public static int btn_register = 2130837516;

    public static int button_layout = 2130837517;

    public static int cb2 = 2130837518;

    public static int cb3 = 2130837519;

    public static int cb_show_password = 2130837520;

    public static int cb_show_password2 = 2130837521;

    public static int common_bind_account = 2130837522;

    public static int common_contact_customer_service = 2130837523;

    public static int common_passord_manager = 2130837524;

    public static int common_private_policy = 2130837525;

    public static int common_real_name = 2130837526;

    public static int container = 2130837527;

    public static int divider_line = 2130837528;

    public static int edit_layout = 2130837529;

    public static int edit_text = 2130837530;

    public static int et_id_card_number = 2130837531;

    public static int et_name = 2130837532;

    public static int et_new_password = 2130837533;

    public static int et_new_password2 = 2130837534;

    public static int et_password = 2130837535;

    public static int et_phone_number = 2130837536;

    public static int et_username = 2130837537;

    public static int et_verify_code = 2130837538;

    public static int finish_btn = 2130837539;

    public static int ib_back = 2130837540;

    public static int ib_close = 2130837541;

    public static int ib_reload = 2130837542;

    public static int iv = 2130837543;

    public static int iv_back = 2130837544;

    public static int iv_close = 2130837545;

    public static int iv_float_ball = 2130837546;

    public static int iv_help = 2130837547;

    public static int iv_login_type = 2130837548;

    public static int iv_logo = 2130837549;

    public static int iv_type = 2130837550;

    public static int line = 2130837551;

    public static int ll = 2130837552;

    public static int ll_bind_phone_tips = 2130837553;

    public static int ll_content = 2130837554;

    public static int ll_modify_password = 2130837555;

    public static int ll_online_customer_service = 2130837556;

    public static int ll_phone_number_login_content = 2130837557;

    public static int ll_tab = 2130837558;

    public static int ll_tips = 2130837559;

    public static int ll_title = 2130837560;

    public static int negative_btn = 2130837561;

    public static int positive_btn = 2130837562;

    public static int private_protocol_cb = 2130837563;

    public static int protocol_tv = 2130837564;

    public static int real_name_info_tips_tv = 2130837565;

    public static int rl = 2130837566;

    public static int rl_id_card = 2130837567;

    public static int rl_name = 2130837568;

    public static int rl_use_other_account = 2130837569;

    public static int root = 2130837570;

    public static int tpf_splash_img = 2130837571;

    public static int tpf_tips_content_tv = 2130837572;

    public static int tv = 2130837573;

    public static int tv2 = 2130837574;

    public static int tv3 = 2130837575;

    public static int tv_account = 2130837576;

    public static int tv_account_login_or_register = 2130837577;

    public static int tv_artificial_auth = 2130837578;

    public static int tv_custom_service_time = 2130837579;

    public static int tv_custom_service_tips = 2130837580;

    public static int tv_id_card = 2130837581;

    public static int tv_line = 2130837582;

    public static int tv_more_prefix = 2130837583;

    public static int tv_name = 2130837584;

    public static int tv_phone_number_login = 2130837585;

    public static int tv_phone_number_prexfix = 2130837586;

    public static int tv_tips = 2130837587;

    public static int tv_title = 2130837588;

    public static int tv_user_id = 2130837589;

    public static int unitySurfaceView = 2130837590;

    public static int webview = 2130837591;
  }

  public static final class layout {
    private layout() {
    }

    public static int tpf_splash = 2130903040;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int app_icon = 2130968576;

    public static int app_icon_round = 2130968577;

    public static int ic_launcher_background = 2130968578;

    public static int ic_launcher_foreground = 2130968579;
  }

  public static final class raw {
    private raw() {
    }

    public static int tpf_publicsuffixes = 2131034112;
  }

  public static final class string {
    private string() {
    }

    public static int FreeformWindowOrientation_landscape = 2131099648;

    public static int FreeformWindowOrientation_portrait = 2131099649;

    public static int FreeformWindowSize_maximize = 2131099650;

    public static int FreeformWindowSize_phone = 2131099651;

    public static int FreeformWindowSize_tablet = 2131099652;

    public static int app_name = 2131099653;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131099696;

    public static int exo_download_completed = 2131099654;

    public static int exo_download_description = 2131099655;

    public static int exo_download_downloading = 2131099656;

    public static int exo_download_failed = 2131099657;

    public static int exo_download_notification_channel_name = 2131099658;

    public static int exo_download_paused = 2131099659;

    public static int exo_download_paused_for_network = 2131099660;

    public static int exo_download_paused_for_wifi = 2131099661;

    public static int exo_download_removing = 2131099662;

    public static int game_view_content_description = 2131099663;

    public static int gcm_defaultSenderId = 2131099748;

    public static int google_api_key = 2131099749;

    public static int google_app_id = 2131099750;

    public static int google_crash_reporting_api_key = 2131099751;

    public static int google_storage_bucket = 2131099752;

    public static int project_id = 2131099760;

    public static int tpf_app_name = 2131099767;

    public static int tpf_facebook_app_id = 2131099776;

    public static int tpf_facebook_client_token = 2131099777;

    public static int tpf_facebook_login_protocol_scheme = 2131099778;
  }

  public static final class style {
    private style() {
    }

    public static int BaseUnityTheme = 2131165184;

    public static int UnityThemeSelector = 2131165186;

    public static int UnityThemeSelector_Translucent = 2131165187;
  }

  public static final class xml {
    private xml() {
    }

    public static int authenticator = 2131230723;

    public static int provider_paths = 2131230720;

    public static int tpf_network_security_config = 2131230727;
  }
}
