package com.telvonix.sdk;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int tpf_is_tablet = 2131492866;

        private bool() {
        }
    }

    public static final class drawable {
        public static int tpf_sdk_shap_edit_bg = 2131427573;
        public static int tpf_sdk_shape_edit_finish_btn_bg = 2131427574;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_sendCallback = 2130837677;
        public static int content = 2130837713;
        public static int edit_layout = 2130837529;
        public static int edit_text = 2130837530;
        public static int et_value = 2130837728;
        public static int finish_btn = 2130837539;
        public static int ll_callbacks = 2130837766;
        public static int ll_params = 2130837770;
        public static int lv_callbacks = 2130837777;
        public static int lv_params = 2130837778;
        public static int root = 2130837570;
        public static int sp_callback_type = 2130837831;
        public static int toolbar = 2130837876;
        public static int tpf_splash_img = 2130837571;
        public static int tv_close = 2130837886;
        public static int tv_key = 2130837893;
        public static int tv_requirement = 2130837901;
        public static int tv_title = 2130837588;

        private id() {
        }
    }

    public static final class layout {
        public static int tpf_item_kv = 2130903135;
        public static int tpf_layout_auto_check = 2130903136;
        public static int tpf_sdk_fragment_input_dialog = 2130903140;
        public static int tpf_sdk_splash = 2130903141;

        private layout() {
        }
    }

    public static final class raw {
        public static int tpf_sdk_publicsuffixes = 2131034119;

        private raw() {
        }
    }

    public static final class style {
        public static int TPF_SplashTheme = 2131165185;

        private style() {
        }
    }
}
