package com.telvonix.sdk.pay.service;

public final class R {
    private R() {
        //no instance
    }

    public static final class drawable {
        private drawable() {
            //no instance
        }

        public static int tpf_pay_dialog_base_line = 2131427559;      // 分割线
        public static int tpf_pay_servcie_dialog_bg = 2131427563;   // 中间弹出框背景
        public static int tpf_pay_servcie_back_btn_normal = 2131427562;
        public static int tpf_pay_servcie_loading = 2131427564;
        public static int tpf_pay_servcie_back_btn_bg = 2131427561; // 返回游戏按钮背景
        public static int tpf_pay_service_bg = 2131427566; // 背景图
        public static int tpf_pay_code_alipay = 2131427556;
        public static int tpf_pay_code_wechat = 2131427558;
        public static int tpf_pay_code_refresh = 2131427557;
        public static int tpf_pay_service_qrcode_loading = 2131427567;
        public static int tpf_pay_icon_close = 2131427560;
        public static int tpf_pay_success = 2131427568;
        public static int tpf_pay_service_back_btn_unable = 2131427565;
    }

    public static final class layout {
        private layout() {
            //no instance
        }

        /**
         * 二维码支付弹窗
         **/
        public static int tpf_dialog_pay_qrcode = 2130903131;
        public static int tpf_dialog_pay_success = 2130903132;
    }

    public static final class id {
        private id() {
            //no instance
        }

        /**
         * 二维码支付弹窗
         **/
        public static int pay_code_title = 2130837797;
        public static int tv_pay_tips = 2130837896;
        public static int tv_goods_info = 2130837890;
        public static int tv_product_info = 2130837899;
        public static int qrCode = 2130837801;
        public static int loading = 2130837775;
        public static int back_game_container = 2130837661;
        public static int qrcode_logo = 2130837802;
        public static int btn_refresh = 2130837676;
        public static int cover_view = 2130837715;
        public static int iv_close = 2130837545;
    }

    public static final class style {
        private style() {
            //no instance
        }

        public static int PayServiceDialogCustom = 2131165360;   // 中间弹出框背景
        public static int PayServiceBtnStyle = 2131165359;
        public static int PayServiceTitleTextStyle = 2131165361;
    }

    public static final class color {
        private color() {
            //no instance
        }

        public static int tpf_pay_service_tips = 2131558568;
        public static int tpf_pay_service_goods_info = 2131558566;
        public static int tpf_pay_service_code_back = 2131558565;
        public static int tpf_pay_service_success = 2131558567;
    }

    public static final class string {
        private string() {
            //no instance
        }
        public static int wechat_pay_code = 2131099782;
        public static int alipay_code = 2131099691;
        public static int pay_service_dialog_qrcode_pay = 2131099756;
        public static int tpf_dialog_qrcode_product_info = 2131099775;
        public static int tpf_dialog_confirm_order = 2131099771;
        public static int tpf_dialog_confirm_order_back = 2131099772;
        public static int tpf_dialog_confirm_order_title = 2131099774;
        public static int pay_service_pay = 2131099757;
        public static int pay_service_success = 2131099759;
        public static int pay_service_back_game = 2131099755;
        public static int tpf_dialog_confirm_order_back_count_down = 2131099773;
        public static int pay_service_qrcode_fail = 2131099758;
    }
}
