package com.telvonix.sdk.web;

public final class R {
    private R() {
    }

    public static final class layout {

        private layout() {
        }

        public static int tpf_activity_game_web      = 2130903123;
        public static int tpf_activity_game_web_land = 2130903124;
    }

    public static final class id {

        private id() {
        }

        public static int ib_back    = 2130837540;
        public static int ib_close   = 2130837541;
        public static int ib_reload  = 2130837542;
        public static int line       = 2130837551;
        public static int ll         = 2130837552;
        public static int webview    = 2130837591;
        public static int loading_iv = 2130837776;
    }
}
