package com.telvonix.sdk.wrap;

public final class R {
	private R() { }

	public static final class attr {
		private attr() { }

		public static int endColor = 2130772130;
		public static int fontName = 2130772137;
		public static int isStroke = 2130772164;
		public static int startColor = 2130772258;
		public static int textBold = 2130772281;
		public static int thrColor = 2130772287;
		public static int twoColor = 2130772315;
	}

	public static final class bool {
		private bool() { }

		public static int tpf_is_tablet = 2131492866;
	}

	public static final class color {
		private color() { }

		public static int login_wrap_black_background = 2131558512;
		public static int login_wrap_black_title = 2131558513;
		public static int login_wrap_light_blue = 2131558514;
		public static int login_wrap_tip_text_color_red = 2131558515;
		public static int login_wrap_tip_text_color_yellow = 2131558516;
		public static int login_wrap_white = 2131558517;
	}

	public static final class dimen {
		private dimen() { }

		public static int button_height = 2131624019;
		public static int button_height_land = 2131624020;
		public static int button_text_size = 2131624021;
		public static int button_text_size_land = 2131624022;
		public static int dp_10 = 2131624052;
		public static int dp_110 = 2131624057;
		public static int dp_12 = 2131624059;
		public static int dp_120 = 2131624060;
		public static int dp_123 = 2131624061;
		public static int dp_13 = 2131624063;
		public static int dp_139 = 2131624064;
		public static int dp_15 = 2131624067;
		public static int dp_16 = 2131624069;
		public static int dp_17 = 2131624072;
		public static int dp_18 = 2131624075;
		public static int dp_19 = 2131624076;
		public static int dp_2 = 2131624078;
		public static int dp_20 = 2131624079;
		public static int dp_23 = 2131624083;
		public static int dp_24 = 2131624084;
		public static int dp_27 = 2131624087;
		public static int dp_28 = 2131624088;
		public static int dp_31 = 2131624095;
		public static int dp_34 = 2131624099;
		public static int dp_35 = 2131624100;
		public static int dp_36 = 2131624101;
		public static int dp_38 = 2131624103;
		public static int dp_39 = 2131624104;
		public static int dp_40 = 2131624106;
		public static int dp_41 = 2131624107;
		public static int dp_42 = 2131624108;
		public static int dp_43 = 2131624109;
		public static int dp_45 = 2131624111;
		public static int dp_46 = 2131624112;
		public static int dp_47 = 2131624113;
		public static int dp_48 = 2131624115;
		public static int dp_60 = 2131624129;
		public static int dp_75 = 2131624141;
		public static int dp_77 = 2131624143;
		public static int dp_8 = 2131624144;
		public static int dp_80 = 2131624145;
		public static int sp_12 = 2131624184;
		public static int sp_14 = 2131624186;
		public static int sp_18 = 2131624190;
		public static int sp_21 = 2131624193;
		public static int sp_24 = 2131624194;
	}

	public static final class drawable {
		private drawable() { }

		public static int tpf_btn_dark_bg_base = 2131427515;
		public static int tpf_btn_edge = 2131427516;
		public static int tpf_btn_light_bg_base = 2131427517;
		public static int tpf_dialog_common_bg = 2131427518;
		public static int tpf_icon_close = 2131427528;
		public static int tpf_icon_tips = 2131427536;
		public static int tpf_login_wrap_dialog_background_white_8 = 2131427549;
		public static int tpf_p42_btn_bg = 2131427551;
		public static int tpf_p42_btn_bg_black = 2131427552;
		public static int tpf_p42_btn_bg_gray = 2131427553;
		public static int tpf_p42_btn_bg_gray_shine = 2131427554;
		public static int tpf_p42_btn_bg_shine = 2131427555;
		public static int tpf_sdk_shap_edit_bg = 2131427573;
		public static int tpf_sdk_shape_edit_finish_btn_bg = 2131427574;
		public static int tpf_toast_bg = 2131427579;
	}

	public static final class id {
		private id() { }

		public static int btn_back = 2130837673;
		public static int btn_negative = 2130837674;
		public static int btn_positive = 2130837675;
		public static int btn_sendCallback = 2130837677;
		public static int container = 2130837527;
		public static int content = 2130837713;
		public static int edit_layout = 2130837529;
		public static int edit_text = 2130837530;
		public static int et_value = 2130837728;
		public static int finish_btn = 2130837539;
		public static int iv_close = 2130837545;
		public static int iv_tip = 2130837754;
		public static int line = 2130837551;
		public static int ll_callbacks = 2130837766;
		public static int ll_params = 2130837770;
		public static int loading_iv = 2130837776;
		public static int lv_callbacks = 2130837777;
		public static int lv_params = 2130837778;
		public static int rl = 2130837566;
		public static int root = 2130837570;
		public static int sp_callback_type = 2130837831;
		public static int toolbar = 2130837876;
		public static int tpf_splash_img = 2130837571;
		public static int tv_close = 2130837886;
		public static int tv_key = 2130837893;
		public static int tv_requirement = 2130837901;
		public static int tv_tips = 2130837587;
		public static int tv_title = 2130837588;
		public static int wv_protocol = 2130837925;
	}

	public static final class layout {
		private layout() { }

		public static int tpf_activity_close_account_protocol = 2130903122;
		public static int tpf_item_kv = 2130903135;
		public static int tpf_layout_auto_check = 2130903136;
		public static int tpf_login_wrap_activity_tips = 2130903138;
		public static int tpf_sdk_fragment_input_dialog = 2130903140;
		public static int tpf_sdk_splash = 2130903141;
		public static int tpf_toast = 2130903142;
	}

	public static final class raw {
		private raw() { }

		public static int tpf_sdk_publicsuffixes = 2131034119;
	}

	public static final class style {
		private style() { }

		public static int TPFBtnStyle = 2131165390;
		public static int TPFDialogTitleTextStyle = 2131165393;
		public static int TPFLoginWrapTipsDialogStyle = 2131165398;
		public static int TPF_SplashTheme = 2131165185;
	}

	public static final class styleable {
		private styleable() { }

		public static int[] NyfzButton = { R.attr.endColor, R.attr.isStroke, R.attr.startColor };
		public static int NyfzButton_endColor;
		public static int NyfzButton_isStroke = 1;
		public static int NyfzButton_startColor = 2;
		public static int[] NyfzTextView = { R.attr.endColor, R.attr.fontName, R.attr.isStroke, R.attr.startColor, R.attr.textBold, R.attr.thrColor, R.attr.twoColor };
		public static int NyfzTextView_endColor;
		public static int NyfzTextView_fontName = 1;
		public static int NyfzTextView_isStroke = 2;
		public static int NyfzTextView_startColor = 3;
		public static int NyfzTextView_textBold = 4;
		public static int NyfzTextView_thrColor = 5;
		public static int NyfzTextView_twoColor = 6;
	}
}
