package com.telvonix.sdk.garena;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black=0x7f0d0021;
        public static int black_05=0x7f0d0022;
        public static int black_0a=0x7f0d0023;
        public static int black_0e=0x7f0d0024;
        public static int black_34=0x7f0d0025;
        public static int black_background=0x7f0d0028;
        public static int black_title=0x7f0d0029;
        public static int dark_blue=0x7f0d0052;
        public static int dialog_background_gray=0x7f0d0053;
        public static int edittext_text_color=0x7f0d0059;
        public static int edittext_text_color_disable=0x7f0d005a;
        public static int gray_44=0x7f0d005f;
        public static int gray_4d=0x7f0d0060;
        public static int gray_5a=0x7f0d0061;
        public static int gray_75=0x7f0d0062;
        public static int gray_8e=0x7f0d0063;
        public static int gray_8f=0x7f0d0064;
        public static int gray_92=0x7f0d0065;
        public static int gray_c2=0x7f0d0066;
        public static int gray_c5=0x7f0d0067;
        public static int gray_cb=0x7f0d0068;
        public static int gray_d3=0x7f0d0069;
        public static int gray_e4=0x7f0d006a;
        public static int gray_f4=0x7f0d006b;
        public static int gray_line=0x7f0d006c;
        public static int light_blue=0x7f0d006f;
        public static int negative_btn_color=0x7f0d0082;
        public static int orange=0x7f0d0086;
        public static int pink=0x7f0d0087;
        public static int protocol_blue=0x7f0d0090;
        public static int theme_blue=0x7f0d009e;
        public static int tip_text_color=0x7f0d009f;
        public static int white=0x7f0d00a9;

        private color() {
        }
    }

    public static final class dimen {
        public static int button_height=0x7f0e0053;
        public static int button_height_land=0x7f0e0054;
        public static int button_text_size=0x7f0e0055;
        public static int button_text_size_land=0x7f0e0056;
        public static int dp_1=0x7f0e0073;
        public static int dp_10=0x7f0e0074;
        public static int dp_102=0x7f0e0075;
        public static int dp_103=0x7f0e0076;
        public static int dp_104=0x7f0e0077;
        public static int dp_11=0x7f0e0078;
        public static int dp_110=0x7f0e0079;
        public static int dp_115=0x7f0e007a;
        public static int dp_12=0x7f0e007b;
        public static int dp_120=0x7f0e007c;
        public static int dp_123=0x7f0e007d;
        public static int dp_124=0x7f0e007e;
        public static int dp_13=0x7f0e007f;
        public static int dp_139=0x7f0e0080;
        public static int dp_14=0x7f0e0081;
        public static int dp_140=0x7f0e0082;
        public static int dp_15=0x7f0e0083;
        public static int dp_154=0x7f0e0084;
        public static int dp_16=0x7f0e0085;
        public static int dp_163=0x7f0e0086;
        public static int dp_165=0x7f0e0087;
        public static int dp_17=0x7f0e0088;
        public static int dp_171=0x7f0e0089;
        public static int dp_174=0x7f0e008a;
        public static int dp_18=0x7f0e008b;
        public static int dp_19=0x7f0e008c;
        public static int dp_193=0x7f0e008d;
        public static int dp_2=0x7f0e008e;
        public static int dp_20=0x7f0e008f;
        public static int dp_21=0x7f0e0090;
        public static int dp_22=0x7f0e0091;
        public static int dp_228=0x7f0e0092;
        public static int dp_23=0x7f0e0093;
        public static int dp_24=0x7f0e0094;
        public static int dp_25=0x7f0e0095;
        public static int dp_26=0x7f0e0096;
        public static int dp_27=0x7f0e0097;
        public static int dp_28=0x7f0e0098;
        public static int dp_287=0x7f0e0099;
        public static int dp_29=0x7f0e009a;
        public static int dp_3=0x7f0e009b;
        public static int dp_30=0x7f0e009c;
        public static int dp_300=0x7f0e009d;
        public static int dp_305=0x7f0e009e;
        public static int dp_31=0x7f0e009f;
        public static int dp_32=0x7f0e00a0;
        public static int dp_33=0x7f0e00a1;
        public static int dp_333=0x7f0e00a2;
        public static int dp_34=0x7f0e00a3;
        public static int dp_35=0x7f0e00a4;
        public static int dp_36=0x7f0e00a5;
        public static int dp_37=0x7f0e00a6;
        public static int dp_38=0x7f0e00a7;
        public static int dp_39=0x7f0e00a8;
        public static int dp_4=0x7f0e00a9;
        public static int dp_40=0x7f0e00aa;
        public static int dp_41=0x7f0e00ab;
        public static int dp_42=0x7f0e00ac;
        public static int dp_43=0x7f0e00ad;
        public static int dp_44=0x7f0e00ae;
        public static int dp_45=0x7f0e00af;
        public static int dp_46=0x7f0e00b0;
        public static int dp_47=0x7f0e00b1;
        public static int dp_478=0x7f0e00b2;
        public static int dp_48=0x7f0e00b3;
        public static int dp_49=0x7f0e00b4;
        public static int dp_5=0x7f0e00b5;
        public static int dp_50=0x7f0e00b6;
        public static int dp_51=0x7f0e00b7;
        public static int dp_52=0x7f0e00b8;
        public static int dp_53=0x7f0e00b9;
        public static int dp_54=0x7f0e00ba;
        public static int dp_55=0x7f0e00bb;
        public static int dp_56=0x7f0e00bc;
        public static int dp_57=0x7f0e00bd;
        public static int dp_58=0x7f0e00be;
        public static int dp_59=0x7f0e00bf;
        public static int dp_6=0x7f0e00c0;
        public static int dp_60=0x7f0e00c1;
        public static int dp_62=0x7f0e00c2;
        public static int dp_63=0x7f0e00c3;
        public static int dp_64=0x7f0e00c4;
        public static int dp_65=0x7f0e00c5;
        public static int dp_66=0x7f0e00c6;
        public static int dp_67=0x7f0e00c7;
        public static int dp_68=0x7f0e00c8;
        public static int dp_7=0x7f0e00c9;
        public static int dp_70=0x7f0e00ca;
        public static int dp_72=0x7f0e00cb;
        public static int dp_74=0x7f0e00cc;
        public static int dp_75=0x7f0e00cd;
        public static int dp_76=0x7f0e00ce;
        public static int dp_77=0x7f0e00cf;
        public static int dp_8=0x7f0e00d0;
        public static int dp_80=0x7f0e00d1;
        public static int dp_82=0x7f0e00d2;
        public static int dp_84=0x7f0e00d3;
        public static int dp_9=0x7f0e00d4;
        public static int dp_97=0x7f0e00d5;
        public static int edittext_height=0x7f0e00d6;
        public static int edittext_height_land=0x7f0e00d7;
        public static int edittext_text_size=0x7f0e00d8;
        public static int edittext_text_size_land=0x7f0e00d9;
        public static int sp_10=0x7f0e00f6;
        public static int sp_11=0x7f0e00f7;
        public static int sp_12=0x7f0e00f8;
        public static int sp_13=0x7f0e00f9;
        public static int sp_14=0x7f0e00fa;
        public static int sp_15=0x7f0e00fb;
        public static int sp_16=0x7f0e00fc;
        public static int sp_17=0x7f0e00fd;
        public static int sp_18=0x7f0e00fe;
        public static int sp_19=0x7f0e00ff;
        public static int sp_20=0x7f0e0100;
        public static int sp_21=0x7f0e0101;
        public static int sp_24=0x7f0e0102;
        public static int sp_26=0x7f0e0103;
        public static int sub_title_text_size=0x7f0e0104;
        public static int sub_title_text_size_land=0x7f0e0105;
        public static int tips_dialog_dim_amount=0x7f0e010a;
        public static int title_margin_top=0x7f0e010b;
        public static int title_margin_top_land=0x7f0e010c;
        public static int title_text_size=0x7f0e010d;
        public static int title_text_size_land=0x7f0e010e;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int tpf_bind_btn_bg=0x7f0b00ba;
        public static int tpf_dialog_common_bg=0x7f0b00be;
        public static int tpf_dialog_gray_btn_icon=0x7f0b00bf;
        public static int tpf_dialog_orange_btn_icon=0x7f0b00c1;
        public static int tpf_dialog_small_gray_btn_icon=0x7f0b00c3;
        public static int tpf_dialog_small_orange_btn_icon=0x7f0b00c4;
        public static int tpf_icon_arrow_close=0x7f0b00c5;
        public static int tpf_icon_arrow_right=0x7f0b00c6;
        public static int tpf_icon_bind_account=0x7f0b00c7;
        public static int tpf_icon_close=0x7f0b00c8;
        public static int tpf_icon_close_account=0x7f0b00c9;
        public static int tpf_icon_close_round=0x7f0b00ca;
        public static int tpf_icon_contact_customer_service=0x7f0b00cb;
        public static int tpf_icon_login_title=0x7f0b00cc;
        public static int tpf_icon_login_title_kr=0x7f0b00cd;
        public static int tpf_icon_private_policy=0x7f0b00cf;
        public static int tpf_icon_user=0x7f0b00d1;
        public static int tpf_icon_warn=0x7f0b00d2;
        public static int tpf_icon_welcome_account=0x7f0b00d3;
        public static int tpf_login_apple_icon=0x7f0b00d4;
        public static int tpf_login_btn_bg=0x7f0b00d5;
        public static int tpf_login_btn_bg_disable=0x7f0b00d6;
        public static int tpf_login_btn_bg_normal=0x7f0b00d7;
        public static int tpf_login_container_bg=0x7f0b00d8;
        public static int tpf_login_facebook_icon=0x7f0b00d9;
        public static int tpf_login_google_icon=0x7f0b00da;
        public static int tpf_login_title_bg=0x7f0b00db;
        public static int tpf_login_visitor_icon=0x7f0b00dc;
        public static int tpf_logout_bg=0x7f0b00de;
        public static int tpf_private_checkbox_checked=0x7f0b00f2;
        public static int tpf_private_checkbox_normal=0x7f0b00f3;
        public static int tpf_toast_bg_black=0x7f0b00fc;
        public static int tpf_user_center_bg_img=0x7f0b00fd;
        public static int tpf_user_center_item_bg=0x7f0b00fe;
        public static int tpf_user_center_tips_bg=0x7f0b00ff;
        public static int tpf_user_center_user_info_bg=0x7f0b0100;
        public static int tpf_visitor_tips_bg=0x7f0b0101;
        public static int tpf_welcome_toast_bg=0x7f0b0105;

        private drawable() {
        }
    }

    public static final class id {
        public static int button_layout=0x7f02000d;
        public static int common_bind_account=0x7f020016;
        public static int common_close_account=0x7f0200cf;
        public static int common_contact_customer_service=0x7f020017;
        public static int common_private_policy=0x7f020019;
        public static int container=0x7f02001b;
        public static int iv=0x7f020027;
        public static int iv_apple=0x7f0200f5;
        public static int iv_close=0x7f020029;
        public static int iv_facebook=0x7f0200f6;
        public static int iv_google=0x7f0200f7;
        public static int iv_img1=0x7f0200f8;
        public static int iv_platform=0x7f0200f9;
        public static int iv_title=0x7f0200fb;
        public static int iv_type=0x7f02002e;
        public static int ll_apple_login=0x7f020104;
        public static int ll_bind_account_tips=0x7f020105;
        public static int ll_facebook_login=0x7f020107;
        public static int ll_google_login=0x7f020108;
        public static int ll_visitor_login=0x7f02010e;
        public static int loading_iv=0x7f020110;
        public static int lv_platform=0x7f020113;
        public static int negative_btn=0x7f020039;
        public static int positive_btn=0x7f02003a;
        public static int rl_nav=0x7f02012f;
        public static int root=0x7f020042;
        public static int tv_account=0x7f020048;
        public static int tv_apple_last_login=0x7f020178;
        public static int tv_apple_login=0x7f020179;
        public static int tv_bind_account_tips=0x7f02017b;
        public static int tv_bind_tip=0x7f02017c;
        public static int tv_bound=0x7f02017d;
        public static int tv_content=0x7f02017f;
        public static int tv_facebook_last_login=0x7f020180;
        public static int tv_fb_login=0x7f020181;
        public static int tv_google_last_login=0x7f020183;
        public static int tv_google_login=0x7f020184;
        public static int tv_nav=0x7f020186;
        public static int tv_platform=0x7f020189;
        public static int tv_tips=0x7f020053;
        public static int tv_title=0x7f020054;
        public static int tv_user_id=0x7f020055;
        public static int tv_version=0x7f02018f;
        public static int tv_visitor_last_login=0x7f020190;
        public static int tv_visitor_login=0x7f020191;
        public static int tv_welcome=0x7f020192;
        public static int user_info_layout=0x7f020199;

        private id() {
        }
    }

    public static final class layout {
        public static int tpf_activity_account_bind=0x7f030051;
        public static int tpf_activity_login=0x7f030055;
        public static int tpf_activity_user_center=0x7f030057;
        public static int tpf_dialog_logout_platform=0x7f030059;
        public static int tpf_dialog_logout_visitor=0x7f03005a;
        public static int tpf_dialog_tips=0x7f03005e;
        public static int tpf_layout_custom_view=0x7f030061;
        public static int tpf_progress_layout=0x7f030063;
        public static int tpf_toast=0x7f030066;
        public static int tpf_toast_welcome_layout=0x7f030067;
        public static int tpf_view_item_bind_platform=0x7f030069;

        private layout() {
        }
    }

    public static final class style {
        public static int MyCustomProgressDialogStyle=0x7f0700ae;
        public static int TPFBindText=0x7f0700cd;
        public static int TPFDialogTitle=0x7f0700cf;
        public static int TPFDialogTitle_White=0x7f0700d0;
        public static int TPFLastLoginText=0x7f0700d2;
        public static int TPFLoginContainer=0x7f0700d3;
        public static int TPFLoginIcon=0x7f0700d4;
        public static int TPFLoginText=0x7f0700d5;
        public static int TPFOfficialBtnStyle=0x7f0700d7;
        public static int TPFTipsDialogStyle=0x7f0700e0;
        public static int UserCenterItem=0x7f07013f;

        private style() {
        }
    }

}
