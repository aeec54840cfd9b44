/*
 * Holds the SDK's shared constants: platform and share-type IDs, configuration key names and file
 * names, and codes for ads, facade modules, payment and login tracking. Each group is a plain list
 * of static final fields with no enum tying it to a type, so a value only means something inside
 * its own group, and the same number or string turns up in several groups with different meanings.
 * Static final primitives and String literals are inlined at compile time into each class that
 * reads them, so changing a value here reaches only code that is recompiled against it. The class
 * holds no state and runs no logic.
 */
package com.telvonix.sdk.constant;

/**
 * @Package: com.telvonix.sdk.constant
 */
public final class TPFDefine {

    /**
     * 支持的所有平台
     */
    /**
     * 微信平台ID
     */
    public static final String PLATFORM_WECHAT = "1";

    /**
     * 微信朋友圈平台ID
     */
    public static final String PLATFORM_TIMELINE = "2";

    /**
     * QQ平台ID
     */
    public static final String PLATFORM_QQ = "3";

    /**
     * QQ空间平台ID
     */
    public static final String PLATFORM_QZONE = "4";

    /**
     * 微博平台ID
     */
    public static final String PLATFORM_WEIBO = "5";

    /**
     * 保存至本地平台ID
     */
    public static final String PLATFORM_SAVE_TO_LOCAL = "6";

    /**
     * Bilibili ID
     */
    public static final String PLATFORM_BILIBILI = "7";

    /**
     * Facebook ID
     */
    public static final String PLATFORM_FACEBOOK = "8";

    /**
     * LINE ID
     */
    public static final String PLATFORM_LINE = "9";

    /**
     * DOUYIN ID
     */
    public static final String PLATFORM_DOUYIN = "10";


    /**
     * TapTap ID
     */
    public static final String PLATFORM_TAPTAP = "11";

    /**
     * Xiao Hong Shu ID
     */
    public static final String PLATFORM_XHS = "12";

    /**
     * 分享方式
     */

    /**
     * 分享文本。
     */
    public static final String TPF_SHARE_TEXT = "1";

    /**
     * 分享图片。
     */
    public static final String TPF_SHARE_IMG = "2";

    /**
     * 分享网页链接。
     */
    public static final String TPF_SHARE_WEB = "3";

    /**
     * 分享小程序。
     */
    public static final String TPF_SHARE_MINIPROGRAM = "4";

    /**
     * 分享本地视频。
     */
    public static final String TPF_SHARE_LOCAL_VIDEO = "5";

    /**
     * 显示分享面板。
     */
    public static final String TPF_SHOW_SHARE_PANNEL = "8";

    // 分享场景
    public static final int TPF_SHARE_SCENE_SESSION = 0;
    /**
     * Scene codes are ints counted from 0, unlike the String-valued platform and share-type IDs
     * above, so TIMELINE = 1 here has nothing to do with PLATFORM_TIMELINE, which is the string
     * "2".
     */
    public static final int TPF_SHARE_SCENE_TIMELINE = 1;
    public static final int TPF_SHARE_SCENE_FAVORITE = 2;
    public static final int TPF_SHARE_SCENE_MODIFY = 3;
    public static final int TPF_SHARE_SCENE_PUBLISH = 4;


    /**
     * 第三方平台ID
     */
    public static final String TPF_PLATFORM_WEIXIN = "1";
    /**
     * These IDs reuse the strings of the PLATFORM_* list with other meanings: "3" is PLATFORM_QQ
     * there but HEEPAY here, and QQ is "4" here. Compare a value only against the list it came
     * from.
     */
    public static final String TPF_PLATFORM_ALIPAY = "2";
    public static final String TPF_PLATFORM_HEEPAY = "3";
    public static final String TPF_PLATFORM_QQ = "4";
    public static final String TPF_PLATFORM_WEIBO = "5";
    public static final String TPF_PLATFORM_KWAI = "6";
    public static final String TPF_PLATFORM_DOUYIN = "7";
    /**
     * The list jumps from "7" to "9", so no constant in this group has the value "8".
     */
    public static final String TPF_PLATFORM_HUAWEI = "9";


    /*
     * 在线客服
     */
    // 常见问题
    public static final int QUESTION_SERVICE = 1;
    // 客服
    public static final int CUSTOMER_SERVICE = 2;
    // 转人工
    public static final int TURNOVER_SERVICE = 3;
    /**
     * UNNAMED holds 3, the same value as TURNOVER_SERVICE. A switch over these codes cannot use
     * both as case labels, and a received 3 cannot tell them apart.
     */
    public static final int UNNAMED = 3;
    // 账号申诉
    public static final int ACCOUNT_APPEAL = 4;
    // 实名认证中
    public static final int REAL_AUTH_ING = 15;

    // 消息类型-文本
    // 富文本
    public static final int IMGTEXT = 1;
    // 图像
    public static final int IMAGE = 2;
    // 视频
    public static final int VIDEO = 3;


    // 防沉迷状态-成年人
    public static final int ADULT = 1;
    // 防沉迷状态-未成年人
    public static final int MINOR = 2;
    // 防沉迷状态-未登录
    public static final int MINI = 4;

    // 最新的  原接口进行新增
    // TPF_REGISTER_ACCOUNT 账号注册
    // TPF_REGISTER_PHONE 手机注册
    // TPF_REGISTER_EMAIL 邮箱注册
    public static final int TPF_REGISTER_ACCOUNT = 0;
    /**
     * Phone, email and visitor follow account = 0 as 1, 2 and 3. The TPF_VERIFY_CODE_* list reuses
     * the same ints with other meanings, so a bare int does not show which list it belongs to.
     */
    public static final int TPF_REGISTER_PHONE = 1;
    public static final int TPF_REGISTER_EMAIL = 2;
    public static final int TPF_REGISTER_VISITOR = 3;


    // 验证码枚举值
    public static final int TPF_VERIFY_CODE_LOGIN = 0;
    /**
     * Verification-code purposes run 0 to 4 here and go on to 5 with VERIFY_CODE_BIND_PHONE below,
     * so the six purposes share one range with no gaps.
     */
    public static final int TPF_VERIFY_CODE_REGISTER = 1;
    public static final int TPF_VERIFY_CODE_BIND_ACCOUNT = 2;
    public static final int TPF_VERIFY_CODE_MODIFY_PWD = 3;
    public static final int TPF_VERIFY_CODE_FORGET_PWD = 4;

    // 手机认证-改版
    public static final int VERIFY_CODE_BIND_PHONE = 5;


    // 公用定义
    public static final String PORTRAIT = "portrait";
    public static final String LANDSCAPE = "landscape";
    /**
     * From here on the strings are key names rather than values. Each is lowercase with a tpf_
     * prefix, and the constant names mostly match their values in upper case.
     */
    public static final String TPF_APP_ID = "tpf_app_id";
    public static final String TPF_APP_NAME = "tpf_app_name";
    public static final String TPF_CHANNEL_ID = "tpf_channel_id";
    public static final String TPF_SUB_CHANNEL_ID = "tpf_sub_channel_id";
    public static final String TPF_GAME_CHANNEL_ID = "tpf_game_channel_id";
    public static final String TPF_DATA_HOST = "tpf_data_host";
    public static final String TPF_ORIENTATION = "tpf_orientation";
    public static final String TPF_APP_KEY = "tpf_app_key";
    public static final String TPF_APP_SECRET = "tpf_app_secret";
    public static final String TPF_LOGIN_HOST = "tpf_login_host";
    public static final String TPF_PAY_HOST = "tpf_pay_host";
    public static final String TPF_LOGIN_AREA_ID = "tpf_login_area_id";
    public static final String TPF_LOGIN_AREA_KEY = "tpf_login_area_key";
    /**
     * The constant name TPF_LOGIN_APPKEY drops the underscore that its value "tpf_login_app_key"
     * keeps, so lowercasing the name does not give the key.
     */
    public static final String TPF_LOGIN_APPKEY = "tpf_login_app_key";
    public static final String TPF_CHANNEL_ANTI_ADDICT = "tpf_channel_anti_addict";
    public static final String TPF_EVENT_REPORT_APP_KEY = "tpf_event_report_app_key";
    public static final String TPF_SPLASH_INTERVAL = "tpf_splash_interval";
    public static final String TPF_SPLASH_IMG_COUNT = "tpf_splash_img_count";
    public static final String TPF_LOGIN_MODE = "tpf_login_mode";
    /**
     * 当前沙盒区服
     */
    public static final String TPF_REGION_INDEX = "tpf_region_index";
    /**
     * 内部
     */
    public static final String TPF_PK_ID = "tpf_pk_id";
    public static final String TPF_PT_KEY = "tpf_pt_key";
    public static final String TPF_PAY_ID = "tpf_pay_id";
    public static final String TPF_CHN = "tpf_chn";
    /**
     * 通用分包
     */
    public static final String TPF_PF_ID = "tpf_pf_id";
    /**
     * TPF_PROXY_HOST is a further host key alongside TPF_DATA_HOST, TPF_LOGIN_HOST and
     * TPF_PAY_HOST.
     */
    public static final String TPF_PROXY_HOST = "tpf_proxy_host";
    /**
     * 时间戳
     */
    public static final String TPF_TIME_STAMP = "tpf_time_stamp";
    /**
     * 包名后缀
     */
    public static final String TPF_PACKAGE_SUFFIX = "tpf_package_suffix";

    /**
     * Unlike the lowercase tpf_ keys around it, this value is upper case and has no tpf_ prefix,
     * and it differs from the constant name, so searching for the constant's name will not find
     * the raw value.
     */
    public static final String TPF_SDK_APPLICATION_PROXY_CONFIG = "TPF_PROXY_APPLICATION_NAME";

    /**
     * 正式分支标识
     */
    public static final String TPF_IS_OFFICIAL = "tpf_is_official";

    /**
     * 是否从后台获取config
     */
    public static final String TPF_CONFIG_FROM_SERVER = "tpf_config_from_server";

    /**
     * 支付策略
     */
    public static final String TPF_PAYMENT_PATTERN = "tpf_payment_pattern";


    /**
     * 自定义事件-次留 上报时间参数值(可自定义)
     */
    public static final String CUSTOM_EVENT_NEXT_DAY = "0";

    /**
     * Pay event codes are strings. START_PAY "10001" shares its digits with the int
     * LOGIN_AGREE_PROTOCOL 10001, but a String and an int never compare equal.
     */
    public static final String START_PAY = "10001";
    public static final String ORDER_RESULT = "10002";
    public static final String PAY_RESULT = "10006";
    /**
     * CHANNEL_PAY_RESULT is 10005 though it is declared after PAY_RESULT 10006. No constant in
     * this group uses 10003 or 10004.
     */
    public static final String CHANNEL_PAY_RESULT = "10005";


    /**
     * =====================配置文件名====================
     */
    public static final String TPF_FACADE_CONFIG = "tpf_facade.config";
    /**
     * The two file names share the base tpf_sdk and differ only by extension, so code choosing
     * between them must use the full constant.
     */
    public static final String TPF_SDK_CONFIG = "tpf_sdk.config";
    public static final String TPF_SDK_CONFIG_JSON = "tpf_sdk.json";


    /**
     * =====================广告===================
     */
    public static final String SPLASH_AD_ID = "SplashAdId";
    /**
     * The ad ID keys are mixed case and have no tpf_ prefix, while TPF_AD_ID below follows the
     * lowercase tpf_ style of the other keys.
     */
    public static final String BANNER_AD_ID = "BannerAdId";
    public static final String INTER_AD_ID = "InterAdId";
    public static final String VIDEO_AD_ID = "VideoAdId";
    public static final String FULL_SCREEN_AD_ID = "FullScreenAdId";
    public static final String FEED_AD_ID = "FeedAdId";
    public static final String TPF_AD_ID = "tpf_ad_id";
    /**
     * 广告类型 1.开屏；2.横幅；3.插屏；4.原生；5.激励视频；6.Feed流；7.全屏视频广告
     */
    public static final int TPF_AD_TYPE_SPLASH = 1;
    /**
     * Ad types count from 1 with no 0. TPF_AD_TYPE_NATIVE_TEMPLATE = 8 lies beyond the seven types
     * listed in the comment above.
     */
    public static final int TPF_AD_TYPE_BANNER = 2;
    public static final int TPF_AD_TYPE_INTERSTITIAL = 3;
    public static final int TPF_AD_TYPE_NATIVE = 4;
    public static final int TPF_AD_TYPE_VIDEO = 5;
    public static final int TPF_AD_TYPE_FEED = 6;
    public static final int TPF_AD_TYPE_FULL_SCREEN = 7;
    public static final int TPF_AD_TYPE_NATIVE_TEMPLATE = 8;


    /**
     * 广告平台
     */
    public static final int AD_PLATFORM_DEFAULT = 0;
    /**
     * AD_PLATFORM_* are ints starting at 0. TT_AD, GDT_AD and TOP_ON_AD below are the strings "1"
     * to "3", which share digits with the ints 1 to 3 but are a different type; moving between the
     * forms takes Integer.parseInt or String.valueOf, not a cast.
     */
    public static final int AD_PLATFORM_TT = 1;
    public static final int AD_PLATFORM_YLH = 2;
    public static final int AD_PLATFORM_JH = 3;

    public static final String TT_AD = "1";
    public static final String GDT_AD = "2";
    public static final String TOP_ON_AD = "3";

    // 个性化广告设置
    public static final int AD_PERSONALIZED_OPEN = 0;
    /**
     * Settings run 0 to 2 with 0 as OPEN, so an int field left at its default 0 reads as
     * AD_PERSONALIZED_OPEN.
     */
    public static final int AD_PERSONALIZED_CLOSE = 1;
    public static final int AD_PERSONALIZED_CUSTOM = 2;


    /**
     * =======facade模块Type==========
     */
    public static final int FACADE_TYPE_USER = 1;
    /**
     * Facade module types are consecutive ints from USER = 1 through APM = 68 with no gaps or
     * repeats, so 69 is the first unused value.
     */
    public static final int FACADE_TYPE_PAY = 2;
    public static final int FACADE_TYPE_PUSH = 3;
    public static final int FACADE_TYPE_SHARE = 4;
    public static final int FACADE_TYPE_ANALYTICS = 5;
    public static final int FACADE_TYPE_DROIDPLUGIN = 6;
    public static final int FACADE_TYPE_PLUGIN_PAY = 7;
    public static final int FACADE_TYPE_AD = 8;
    public static final int FACADE_TYPE_PLUGIN_DOWNLOAD = 9;
    public static final int FACADE_TYPE_PLUGIN_SCAN = 10;
    public static final int FACADE_TYPE_TPF_PLUGIN_MGR = 11;
    public static final int FACADE_TYPE_ANALYTICS_RY = 12;
    public static final int FACADE_TYPE_PLUGIN_LOG = 13;
    public static final int FACADE_TYPE_ANALYTICS_GDT = 14;
    public static final int FACADE_TYPE_PLUGIN_QQ = 15;
    public static final int FACADE_TYPE_PLUGIN_KV_STORAGE = 16;
    public static final int FACADE_TYPE_PLUGIN_GAME_COMPONENTS = 17;
    public static final int FACADE_TYPE_PLUGIN_LOGIN = 18;
    public static final int FACADE_TYPE_PLUGIN_GEOGRAPHY = 19;
    public static final int FACADE_TYPE_PLUGIN_EXCHANGE_CODE = 20;
    public static final int FACADE_TYPE_PLUGIN_OAID = 21;
    public static final int FACADE_TYPE_PRIVATE = 22;
    public static final int FACADE_TYPE_PLUGIN_LOGIN_BY_TAPTAP = 23;
    public static final int FACADE_TYPE_CHANNEL_DIST = 24;
    public static final int FACADE_TYPE_ANALYTICS_KWAI = 25;
    public static final int FACADE_TYPE_UPDATE = 26;
    public static final int FACADE_TYPE_FUSION_PLATFORM = 27;
    public static final int FACADE_TYPE_PLATFORM_QQ = 28;
    public static final int FACADE_TYPE_PLATFORM_WECHAT = 29;
    public static final int FACADE_TYPE_PLATFORM_ALI = 30;
    public static final int FACADE_TYPE_PLATFORM_WEIBO = 31;
    public static final int FACADE_TYPE_ANTI_CHEAT = 32;
    public static final int FACADE_TYPE_PLUGIN_SY_OAID = 33;
    public static final int FACADE_TYPE_ANTI_ADDICT = 34;
    public static final int FACADE_TYPE_AUDIO = 35;
    public static final int FACADE_TYPE_ANALYTICS_BAIDU = 36;
    public static final int FACADE_TYPE_AUTH = 37;
    public static final int FACADE_TYPE_MEDIA = 38;
    public static final int FACADE_TYPE_PLUGIN_USER = 39;
    public static final int FACADE_TYPE_ANALYTICS_QILIN = 40;
    public static final int FACADE_TYPE_ANALYTICS_PDD = 41;
    public static final int FACADE_TYPE_QUICK_GAME = 42;
    /**
     * Module types 43 to 45 are separate from the AD_PLATFORM_* values 1 to 3, even though both
     * groups deal with ads.
     */
    public static final int FACADE_TYPE_TOUTIAO_AD = 43;
    public static final int FACADE_TYPE_YOULIANGHUI_AD = 44;
    public static final int FACADE_TYPE_JUHE_AD = 45;
    public static final int FACADE_TYPE_CAR = 46;
    public static final int FACADE_TYPE_SHARE_QQ = 47;
    public static final int FACADE_TYPE_SHARE_WECHAT = 48;
    public static final int FACADE_TYPE_BLUETOOTH = 49;
    public static final int FACADE_TYPE_LOGIN_WRAP = 50;
    public static final int FACADE_TYPE_MONITOR = 51;
    public static final int FACADE_TYPE_DEVICE = 52;
    public static final int FACADE_TYPE_ANALYTICS_FACEBOOK = 53;
    public static final int FACADE_TYPE_ANALYTICS_APPS_FLYER = 54;
    public static final int FACADE_TYPE_ANALYTICS_ADJUST = 55;
    public static final int FACADE_TYPE_HOT_UPDATE = 56;
    public static final int FACADE_TYPE_UGC = 57;
    public static final int FACADE_TYPE_PLUGIN_LOGIN_BY_HYKB = 58;
    public static final int FACADE_TYPE_PLATFORM_DOUYIN = 59;
    public static final int FACADE_TYPE_PLATFORM_TAPTAP = 60;
    public static final int FACADE_TYPE_PLATFORM_XHS = 61;
    public static final int FACADE_TYPE_PLATFORM_BILI = 62;
    public static final int FACADE_TYPE_CLOUD_GAME = 63;
    public static final int FACADE_TYPE_PAY_SERVICE = 64;
    public static final int FACADE_TYPE_AUDIO_COMPONENT = 65;
    public static final int FACADE_TYPE_GAME_COMMUNITY = 66;
    public static final int FACADE_TYPE_SHARE_HUAWEI = 67;
    public static final int FACADE_TYPE_APM = 68;


    /**
     * ======================支付通道===================
     */
    public static final int PAY_CHANNEL = 0;
    /**
     * PAY_CHANNEL = 0 sits with wallet channels 1 and 2, while the QR-code variants jump to 55 and
     * 56. Nothing from 3 to 54 is defined in this group.
     */
    public static final int PAY_WECHAT = 1;
    public static final int PAY_ALIPAY = 2;
    public static final int PAY_ALIPAY_QRCODE = 55;
    public static final int PAY_WECHAT_QRCODE = 56;

    /**
     * =========== 支付策略 ================
     */
    public static final int PAYMENT_STRATEGY_COMPATIBLE = -1;
    /**
     * Strategies start at -1, so an int field left at 0 reads as PAYMENT_STRATEGY_NORMAL rather
     * than COMPATIBLE.
     */
    public static final int PAYMENT_STRATEGY_NORMAL = 0;
    public static final int PAYMENT_STRATEGY_SDK_QUERY = 1;
    /**
     * =====================sdk支付渠道====================
     */
    public static final String CHANNEL_PAY_WECHAT = "3";
    /**
     * These channels are the strings "3" to "5" and do not line up with the int PAY_* channels
     * above, where wechat is 1 and alipay is 2.
     */
    public static final String CHANNEL_PAY_ALIPAY = "4";
    public static final String CHANNEL_PAY_DEFAULT = "5";


    /**
     * ===================订单状态===================
     */
    public static final int ORDER_NOT_PAY = 0;
    /**
     * Only these two order states are defined. Any other int falls outside the set.
     */
    public static final int ORDER_PAID = 1;


    /**
     * ===================登录模块标识===================
     */

    //登录类型
    public static final int LOGIN_TYPE_TAPTAP = 1;
    public static final int LOGIN_TYPE_HYKB = 2;
    /**
     * CHANNEL is -1 and PHONE_NUM is 0, so an int login type left at its default reads as
     * LOGIN_TYPE_PHONE_NUM.
     */
    public static final int LOGIN_TYPE_CHANNEL = -1;
    public static final int LOGIN_TYPE_PHONE_NUM = 0;

    /**
     * Platform IDs differ from login types for the same service: HYKB is 2 as a type but 4 as a
     * platform, while TAPTAP is 1 in both.
     */
    public static final int LOGIN_PLATFORM_TAPTAP = 1;
    public static final int LOGIN_PLATFORM_HYKB = 4;

    // 登录上下文环境
    public static final String LOGIN_SCENE_BEGIN = "begin_login";
    /**
     * Scene names are lowercase snake_case strings. LOGIN_SCENE_PROTOCOL's value is
     * "private_protocol" and LOGIN_SCENE_REAL_AUTH's is "real_auth", so neither ends in _login as
     * most of their siblings do.
     */
    public static final String LOGIN_SCENE_START = "start_login";
    public static final String LOGIN_SCENE_FINISH = "finish_login";
    public static final String LOGIN_SCENE_ONE_KEY = "one_key_login";
    public static final String LOGIN_SCENE_TOKEN = "token_login";
    public static final String LOGIN_SCENE_PHONE = "phone_login";
    public static final String LOGIN_SCENE_PROTOCOL = "private_protocol";
    public static final String LOGIN_SCENE_HYKB = "hykb_login";
    public static final String LOGIN_SCENE_TAP = "tap_login";
    public static final String LOGIN_SCENE_WECHAT = "wechat_login";
    public static final String LOGIN_SCENE_REAL_AUTH = "real_auth";
    public static final String LOGIN_SCENE_CHANNEL_LOGIN = "channel_login";

    // 登录模块标识
    // 一键登录
    public static final int LOGIN_ONE_KEY_SHOW = 40001;
    /**
     * One-key login uses two ranges: show and click at 40001 to 40002 here, and token through
     * close at 50001 to 50005 further down.
     */
    public static final int LOGIN_ONE_KEY_CLICK = 40002;
    // token登录
    public static final int LOGIN_TOKEN_LOGIN = 30001;
    public static final int LOGIN_TOKEN_AUTH = 30002;
    public static final int LOGIN_TOKEN_AUTH_RESULT = 30003;
    // 手机登录
    public static final int LOGIN_PHONE_CLICK_CODE = 60000;
    /**
     * Phone login codes start at 60000 for the code-button click, one below the xxxx1 start of the
     * other groups. LOGIN_CLOSE_PAGE below later takes 60005 from this same range.
     */
    public static final int LOGIN_PHONE_GET_CODE = 60001;
    public static final int LOGIN_PHONE_LOGIN = 60002;
    public static final int LOGIN_PHONE_AUTH_START = 60003;
    public static final int LOGIN_PHONE_AUTH_RESULT = 60004;
    public static final int LOGIN_PHONE_EXPOSURE = 61001;
    // taptap登录
    public static final int LOGIN_TAP_LOGIN = 65002;
    /**
     * TapTap, HYKB and WeChat steps share last digits: 65002/65003/65004, 65102/65103/65104 and
     * 66002/66003/66004 mark login, auth start and auth result, so the last digit gives the step
     * and the rest gives the provider.
     */
    public static final int LOGIN_TAP_AUTH_START = 65003;
    public static final int LOGIN_TAP_AUTH_RESULT = 65004;


    /**
     * Codes group by leading digits: 1xxxx protocol, 2xxxx start, 3xxxx token, 4xxxx and 5xxxx
     * one-key, 6xxxx phone and third-party, 7xxxx real-name auth and 8xxxx finish. Exposure events
     * add 1000 to the group base, as 11001 for protocol, 61001 for phone and 71001 for real-name
     * auth.
     */
    public static final int LOGIN_START = 20001;
    public static final int LOGIN_AGREE_PROTOCOL = 10001;
    public static final int LOGIN_DISAGREE_PROTOCOL = 10002;
    public static final int LOGIN_REVOKE_PROTOCOL = 10003;
    public static final int LOGIN_PROTOCOL_EXPOSURE = 11001;
    public static final int LOGIN_FINISH_SUCCESS = 80001;
    public static final int LOGIN_FINISH_FAIL = 80002;

    /**
     * LOGIN_CLOSE_PAGE takes 60005 from the phone range, directly after LOGIN_PHONE_AUTH_RESULT
     * 60004.
     */
    public static final int LOGIN_CLOSE_PAGE = 60005;

    /**
     * Track steps rise with gaps of 50, 50 and 100, so sorting by value keeps start, channel
     * login, channel auth and result in that order.
     */
    public static final int LOGIN_TRACK_START = 1000;
    public static final int LOGIN_TRACK_CHANNEL_LOGIN = 1050;
    public static final int LOGIN_TRACK_CHANNEL_AUTH = 1100;
    public static final int LOGIN_TRACK_LOGIN_RESULT = 1200;

    public static final int LOGIN_ONE_KEY_TOKEN = 50001;
    public static final int LOGIN_ONE_KEY_AUTH = 50002;
    public static final int LOGIN_ONE_KEY_AUTH_RESULT = 50003;
    public static final int LOGIN_ONE_KEY_OTHER_WAY = 50004;
    public static final int LOGIN_ONE_KEY_CLOSE = 50005;
    /**
     * The auth modes 0 to 2 are declared among the one-key codes but form their own int set, and a
     * default 0 reads as LOGIN_AUTH_MODE_PROXY.
     */
    public static final int LOGIN_AUTH_MODE_PROXY = 0; // 代理认证
    public static final int LOGIN_AUTH_MODE_DIRECT = 1; // 直连认证
    public static final int LOGIN_AUTH_MODE_NONE = 2; // 无认证
    /**
     * HYKB codes 65102 to 65104 sit exactly 100 above the TapTap codes 65002 to 65004 and keep the
     * same last digits.
     */
    public static final int LOGIN_HYKB_LOGIN = 65102;
    public static final int LOGIN_HYKB_AUTH_START = 65103;
    public static final int LOGIN_HYKB_AUTH_RESULT = 65104;


    /**
     * Real-name auth steps run 70001 to 70005, with exposure at 71001. LOGIN_SCENE_REAL_AUTH is a
     * string scene name and never equals any of these ints.
     */
    public static final int LOGIN_REAL_AUTH_CONFIRM = 70001;
    public static final int LOGIN_REAL_AUTH_START = 70002;
    public static final int LOGIN_REAL_AUTH = 70003;
    public static final int LOGIN_REAL_AUTH_SHOW_ARTIFICIAL = 70004;
    public static final int LOGIN_REAL_AUTH_ARTIFICIAL = 70005;
    public static final int LOGIN_REAL_AUTH_EXPOSURE = 71001;

    // 微信登录上报
    public static final int LOGIN_WECHAT_LOGIN = 66002;
    public static final int LOGIN_WECHAT_AUTH_START = 66003;
    public static final int LOGIN_WECHAT_AUTH_RESULT = 66004;


    // 平台 - 账号登录类型
    public final static String ACCOUNT_VISITOR = "visitor"; //游客模式
    /**
     * Account types are lowercase service names. String.equals is case-sensitive, so "Google"
     * would not match ACCOUNT_GOOGLE.
     */
    public final static String ACCOUNT_TWITTER = "twitter"; //Twitter
    public final static String ACCOUNT_FACEBOOK = "facebook";
    public final static String ACCOUNT_GOOGLE = "google"; //Google账号
    public final static String ACCOUNT_APPLE = "apple"; //苹果应用账号
    public final static String ACCOUNT_TAPTAP = "taptap"; //taptap账号
    public final static String ACCOUNT_DEFAULT = "default"; //其他账号
    /**
     * ACCOUNT_DEFAULT and ACCOUNT_UNSUPPORT carry the same trailing comment but hold different
     * values, "default" and "unsupport", so a check for one does not match the other.
     */
    public final static String ACCOUNT_UNSUPPORT = "unsupport"; //其他账号


    // 防沉迷
    public static final int ARTIFICIAL_AUTH = 5;
}
