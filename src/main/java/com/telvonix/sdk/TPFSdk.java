/*
 * Holds one process-wide set of SDK configuration and relays events between the game, the Android
 * lifecycle and the SDK's modules. attachBaseContext, called from the Application, loads the
 * config, meta-data and proxy application listeners, and starts the base modules unless the APK is
 * the original one. init(Activity) must follow, because it reads that config to pick the SDK
 * listener; it then starts the feature modules, reports app start if the privacy protocol was
 * already accepted, and shows the splash. Result methods fan out to sdkListeners, Activity events
 * to activityListeners, Application events to applicationListeners, and launch-screen events to
 * the single launchListener.
 */
package com.telvonix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.telvonix.sdk.autocheck.AutoCheckConfigLoader;
import com.telvonix.sdk.bean.Config;
import com.telvonix.sdk.cocos.receiver.ITPFQuickCallback;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.ITPFActivityListener;
import com.telvonix.sdk.listen.ITPFAgreeProtocolListener;
import com.telvonix.sdk.listen.ITPFApplicationListener;
import com.telvonix.sdk.listen.ITPFLaunchListener;
import com.telvonix.sdk.listen.ITPFSdkListener;
import com.telvonix.sdk.listen.QuickCallbackListener;
import com.telvonix.sdk.listen.TPFDefaultApplicationListener;
import com.telvonix.sdk.listen.UnityCallbackListener;
import com.telvonix.sdk.module.TPFAd;
import com.telvonix.sdk.module.TPFAnalytics;
import com.telvonix.sdk.module.TPFAntiAddict;
import com.telvonix.sdk.module.TPFAntiCheat;
import com.telvonix.sdk.module.TPFApm;
import com.telvonix.sdk.module.TPFAudio;
import com.telvonix.sdk.module.TPFAudioComponent;
import com.telvonix.sdk.module.TPFAuth;
import com.telvonix.sdk.module.TPFBluetooth;
import com.telvonix.sdk.module.TPFCar;
import com.telvonix.sdk.module.TPFChannelDist;
import com.telvonix.sdk.module.TPFCloudGame;
import com.telvonix.sdk.module.TPFCommunity;
import com.telvonix.sdk.module.TPFDeviceId;
import com.telvonix.sdk.module.TPFDroidPlugin;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.module.TPFExchangeCode;
import com.telvonix.sdk.module.TPFFusionPlatform;
import com.telvonix.sdk.module.TPFGameComponents;
import com.telvonix.sdk.module.TPFHotUpdate;
import com.telvonix.sdk.module.TPFLoginWrap;
import com.telvonix.sdk.module.TPFMedia;
import com.telvonix.sdk.module.TPFMonitor;
import com.telvonix.sdk.module.TPFOaid;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFPayService;
import com.telvonix.sdk.module.TPFPlatform;
import com.telvonix.sdk.module.TPFPluginDownload;
import com.telvonix.sdk.module.TPFPluginGeography;
import com.telvonix.sdk.module.TPFPluginLogin;
import com.telvonix.sdk.module.TPFPluginMgr;
import com.telvonix.sdk.module.TPFPluginPay;
import com.telvonix.sdk.module.TPFPluginScan;
import com.telvonix.sdk.module.TPFPluginUser;
import com.telvonix.sdk.module.TPFPrivateProtocol;
import com.telvonix.sdk.module.TPFPush;
import com.telvonix.sdk.module.TPFQQ;
import com.telvonix.sdk.module.TPFQuickGame;
import com.telvonix.sdk.module.TPFShare;
import com.telvonix.sdk.module.TPFUGC;
import com.telvonix.sdk.module.TPFUpdate;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.net.pay.PaymentService;
import com.telvonix.sdk.net.pay.TPFSinglePay;
import com.telvonix.sdk.unity.ITPFListener;
import com.telvonix.sdk.util.ApkUtils;
import com.telvonix.sdk.util.CompatUtil;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.NetworkUtils;
import com.telvonix.sdk.util.ResourceUtils;
import com.telvonix.sdk.util.SPUtils;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * TPF SDK外观类
 * 供外部接口交互的统一门面类
 */
public class TPFSdk {
    /**
     * 日志标签
     */
    private static final String logTag = "TPFSdk";

    /**
     * 单例实例
     */
    private volatile static TPFSdk instance;
    /**
     * 主线程handler
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 引擎-SDK监听器
     */
    private final List<ITPFSdkListener> sdkListeners = new CopyOnWriteArrayList<>();
    /**
     * activity监听器
     */
    private final List<ITPFActivityListener> activityListeners = new CopyOnWriteArrayList<>();
    /**
     * A plain ArrayList, unlike the two listener lists above. It is filled only inside
     * attachBaseContext, from class names in meta-data, and is then only iterated by the
     * Application event methods.
     */
    private final List<ITPFApplicationListener> applicationListeners = new ArrayList<>();
    /**
     * launch生命周期监听器
     */
    private ITPFLaunchListener launchListener;

    /**
     * Application meta data
     */
    private Bundle metaData;
    /**
     * Set in attachBaseContext once multidex is installed. It stays null until the Application
     * hands itself over.
     */
    private Application application;
    /**
     * Set only through setLaunchActivity and returned by getLaunch. The launch-screen event
     * methods receive their activity as a parameter and do not read this field.
     */
    private Activity launchActivity;
    /**
     * The game activity. It is set by init or setContext and used by showGameSplash as the window
     * that hosts the splash image.
     */
    private Activity context;
    /**
     * Stored by setLaunchIntent and handed back unchanged by getLaunchIntent. This class never
     * reads it otherwise.
     */
    private Intent launchIntent;
    /**
     * 快速接入回调
     */
    private ITPFQuickCallback quickCallback;
    /**
     * Native 服务 - Java回调
     */
    private ITPFListener javaServiceCallback;
    /**
     * SDK配置
     */
    private TPFSdkInfo tpfConfig;
    /**
     * Starts as a Config with all three flags false and a null last argument, so logDebug returns
     * false until updateSdkConfig swaps in a new object. Because the field is volatile, a config
     * replaced on one thread is seen by readers on other threads.
     */
    private volatile Config sdkConfig = new Config(false, false, false, null);
    /**
     * 同意协议监听器
     */
    List<ITPFAgreeProtocolListener> agreeProtocolListeners;
    /**
     * Stays null until setSdkInitListener receives its first non-null listener. Any reader in the
     * package must null-check it first.
     */
    List<ITPFAgreeProtocolListener> sdkInitListeners;
    /**
     * 闪屏图片
     */
    ImageView splashImage;

    /**
     * 私有默认构造
     */
    private TPFSdk() {
    }

    /**
     * 初始化SDK监听器
     */
    private void initSdkListener() {
        // 1.初始化支付方对象
        int payPattern = tpfConfig.getInt("tpf_payment_pattern", 0);
        // 1.1 快速支付通道
        if (TPFDefine.PAYMENT_STRATEGY_COMPATIBLE == payPattern) {
            // A fresh listener object is built on each call, so setSdkListener skips it only if an
            // equal listener is already registered.
            setSdkListener(new QuickCallbackListener());
        } else {// 1.2 常规支付通道
            // Any other pattern value selects this listener. That includes the 0 default used when
            // tpf_payment_pattern is absent, unless the compatible constant is itself 0.
            setSdkListener(new UnityCallbackListener());
        }
    }

    /**
     * 展示游戏闪屏画面
     */
    private void showGameSplash() {
        // Every failure, such as a null activity when init has not run, is caught and logged, so a
        // missing or broken splash never stops init.
        try {
            // The drawable is looked up by name at run time, and an id of 0 or less means the
            // resource was not found. In that case nothing is drawn.
            int resId = ResourceUtils.getDrawableIdByName("tpf_game_splash");
            TPFLog.d(logTag, "game splash drawable id: " + resId);
            if (resId > 0) {
                // Reads the activity that init stored just before calling this method.
                Activity mainActivity = TPFSdk.getInstance().getContext();
                // Adding the image to the decor view with MATCH_PARENT on both axes covers the
                // whole window, including the game's content view, until splashFinished removes
                // it.
                ViewGroup decorView = (ViewGroup) mainActivity.getWindow().getDecorView();
                // The image is kept in a field so the SplashRemover posted by splashFinished can
                // reach the same view later.
                splashImage = new ImageView(mainActivity);
                splashImage.setImageResource(resId);
                splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                decorView.addView(splashImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                TPFLog.d(logTag, "game splash img resId is invalid");
            }
        } catch (Exception e) {
            TPFLog.e(logTag, "showGameSplash exception:" + e.getMessage());
        }
    }

    /**
     * 获取单例SDK外观类实例
     *
     * @return
     */
    public static TPFSdk getInstance() {
        // Double-checked locking: the second null test inside the lock stops two threads from both
        // constructing an instance. The volatile field makes sure other threads see the instance
        // only once it is fully built.
        if (null == instance) {
            synchronized (TPFSdk.class) {
                if (null == instance) {
                    instance = new TPFSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Must run from Application.attachBaseContext before init. Every config getter and the proxy
     * application listeners depend on what it sets up here.
     */
    public void attachBaseContext(Application application, Context context) {
        // 初始化multidex
        try {
            // Class.forName probes for the support multidex library first. When it is absent, the
            // ClassNotFoundException is caught and logged, and startup goes on without multidex.
            Class.forName("android.support.multidex.MultiDex");
            MultiDex.install(application);
        } catch (Exception e) {
            TPFLog.e(logTag, "multidex library not found");
        }
        // Stored before any config step, so code reached from the steps below can already call
        // getApplication.
        this.application = application;
        // 初始化兼容类
        CompatUtil.init(application);
        // 2.解析SDK配置
        if (TPFUtil.isOriginalApk(application)) {
            tpfConfig = new TPFSdkInfo();
            AutoCheckConfigLoader.init(application);
        } else {
            // The order matters: the config must be parsed before loadSdkConfig, the facade
            // config, the locale and the module init steps, which all run after it.
            tpfConfig = TPFUtil.getTpfConfig(context, "tpf_sdk.config");
            // 3.加载SDK配置
            TPFUtil.loadSdkConfig();
            // 4-加载Facade配置
            FacadeLoader.getInstance().loadConfig(context);
            // 5-初始化语言环境
            LocaleUtils.loadLocaleConfig();
            // 6-初始化所有需要的模块
            initModules();
        }
        // 初始化Meta-data
        metaData = TPFUtil.getMetaData(context);
        // 加载自定义Application监听
        if (metaData.containsKey("TPF_PROXY_APPLICATION_NAME")) {
            // The value is one or more fully qualified class names separated by commas. A missing
            // key skips the whole block.
            String applicationNames = metaData
                    .getString("TPF_PROXY_APPLICATION_NAME");
            if (applicationNames != null) {
                // Names are split on commas and trimmed, so "a.B, c.D" yields "a.B" and "c.D".
                String[] nameList = applicationNames.split(",");
                for (String nameItem : nameList) {
                    // Each class is created by reflection. Names that are empty, cannot be loaded
                    // or cannot be cast come back as null and are skipped, so one bad entry does
                    // not stop the others.
                    ITPFApplicationListener applicationListener = createApplicationListener(nameItem.trim());
                    if (applicationListener != null) {
                        applicationListeners.add(applicationListener);
                    }
                }
            }
        }
        // 触发OnAppAttachBaseContext事件
        for (ITPFApplicationListener applicationListener : applicationListeners) {
            // Listeners are called in the order their names appear in meta-data. The call uses the
            // same application and context that this method received.
            applicationListener.attachBaseContext(application, context);
        }
    }

    @Deprecated
    public void confirmOrder(String params) {
        // The deprecated entry point asks TPFPay first. Only when TPFPay returns false does the
        // single-pay path handle the same parsed parameters.
        TPFLog.d(logTag, "confirmOrder:" + params);
        TPFSdkInfo tpfParams = new TPFSdkInfo(params);
        boolean result = TPFPay.getInstance().confirmOrder(tpfParams);
        if (!result) {
            TPFSinglePay.getInstance().confirmOrder(tpfParams);
        }
    }

    /**
     * 事件转发：触摸事件
     *
     * @param motionEvent
     */
    public void dispatchTouchEvent(MotionEvent motionEvent) {
        if (activityListeners != null) {
            // The CopyOnWriteArrayList iterates over a snapshot, so a listener added or removed
            // during this loop changes only later dispatches.
            for (ITPFActivityListener listener : activityListeners) {
                listener.dispatchTouchEvent(motionEvent);
            }
        }
    }

    /**
     * 触发SDK完成订单
     *
     * @param params
     */
    public void doConfirmOrder(String params) {
        // Same fallback pattern as confirmOrder, except that PaymentService handles the order when
        // TPFPay declines it.
        TPFLog.d(logTag, "doConfirmOrder:" + params);
        TPFSdkInfo tpfParams = new TPFSdkInfo(params);
        boolean result = TPFPay.getInstance().doConfirmOrder(tpfParams);
        if (!result) {
            PaymentService.getInstance().doConfirmOrder(tpfParams);
        }
    }

    /**
     * 触发SDK支付
     *
     * @param params
     */
    public void doPay(String params) {
        TPFSdkInfo tpfParams = new TPFSdkInfo(params);
        // The start-pay event is tracked before the login check, so attempts rejected below are
        // recorded too.
        TPFEventAgent.payTrack(TPFDefine.START_PAY, tpfParams, null, null, null, true);
        if (!TPFLogin.getInstance().isLogin()) {
            TPFLog.d(logTag, "doPay but not login");
            // Listeners receive code 11, the message "not login" and null params, so their
            // onPaymentResult must accept a null TPFSdkInfo.
            TPFSdk.getInstance().onPaymentResult(11, "not login", null);
            return;
        }
        // A config whose tpf_is_official is exactly "1" sends the order to TPFPay. Anything else,
        // including a missing key, creates the order through PaymentService.
        if (isOfficial()) {
            TPFPay.getInstance().pay(tpfParams);
        } else {
            PaymentService.getInstance().createOrder(tpfParams);
        }
    }

    /**
     * 触发SDK查询订单列表
     *
     * @param params
     */
    public void doQueryOrderList(String params) {
        TPFSdkInfo tpfParams = new TPFSdkInfo(params);
        // TPFPay gets the request first. PaymentService is asked only when TPFPay returns false.
        boolean result = TPFPay.getInstance().doQueryOrderList(tpfParams);
        if (!result) {
            PaymentService.getInstance().doQueryOrderList(tpfParams);
        }
    }

    public String getAdId() {
        return ApkUtils.getAdId();
    }

    public int getAppID() {
        // Returns 0 when the config is not loaded or has no tpf_app_id. The string form is
        // available from getAppIDEx.
        return null != tpfConfig && tpfConfig.contains("tpf_app_id") ? tpfConfig.getInt("tpf_app_id") : 0;
    }

    /**
     * 高效接入方式：获取初始化SDK对应的App ID
     * <p>
     * 推荐使用
     *
     * @return
     */
    public String getAppIDEx() {
        // Gives back the raw config string, or an empty string when the key is missing. Unlike
        // getAppID, it is not parsed as a number.
        return getTpfSdkConfigParam("tpf_app_id");
    }

    /**
     * 获取初始化SDK对应的App Key
     *
     * @return
     */
    public String getAppKey() {
        return getTpfSdkConfigParam("tpf_app_key");
    }

    /**
     * 获取初始化SDK对应的秘钥
     *
     * @return
     */
    public String getAppSecret() {
        return getTpfSdkConfigParam("tpf_app_secret");
    }

    public Application getApplication() {
        return application;
    }

    /**
     * 使用-getChannelIDEx
     *
     * @return
     */
    public int getChannelID() {
        String chnId = getChannelIDEx();
        // Throws NumberFormatException when the channel id is not numeric. The "0" fallback of
        // getChannelIDEx parses to 0.
        return Integer.parseInt(chnId);
    }

    /**
     * 获取渠道号
     *
     * @return
     */
    public String getChannelIDEx() {
        // 1.尝试登录回包检索
        String ret = TPFUser.getInstance().getFusionChannelId();
        // Order of lookup: the fusion channel id from TPFUser wins, then tpf_chn, then
        // tpf_channel_id, then "0". For example, a config holding both tpf_chn=12 and
        // tpf_channel_id=34 returns "12" when TPFUser has none.
        if (ret != null) return ret;
        // 2.兼容渠道号获取
        if (null != tpfConfig) {
            if (tpfConfig.contains("tpf_chn")) {
                return tpfConfig.getString("tpf_chn");
            } else if (tpfConfig.contains("tpf_channel_id")) {
                return tpfConfig.getString("tpf_channel_id");
            }
        }
        return "0";
    }

    public Activity getContext() {
        return context;
    }

    public String getDataHost() {
        // Reads tpfConfig directly, with no null guard, so it requires attachBaseContext to have
        // run. The same holds for getPayHost and getProxyHost.
        return tpfConfig.getString("tpf_data_host");
    }

    public String getDeviceBrand() {
        return TPFDevice.getDeviceBrand();
    }

    public String getDeviceId() {
        // The true argument is passed straight through to TPFDevice.
        return TPFDevice.getUniqueDeviceId(true);
    }

    public String getGameChannelId() {
        // 获取游戏渠道号，如果为空，则使用渠道号
        String gameChannelId = TPFSdk.getInstance().getTpfSdkConfigParam("tpf_game_channel_id");
        // A missing or empty tpf_game_channel_id falls back to the full channel lookup of
        // getChannelIDEx.
        if (TextUtils.isEmpty(gameChannelId))
            gameChannelId = TPFSdk.getInstance().getChannelIDEx();
        return gameChannelId;
    }

    public int getIntMetaValue(String key) {
        // Bundle.getInt gives 0 for a missing or non-int key. metaData itself is set only in
        // attachBaseContext.
        return metaData.getInt(key);
    }

    public Activity getLaunch() {
        return launchActivity;
    }

    public Intent getLaunchIntent() {
        return launchIntent;
    }

    public String getLoginHost() {
        String loginHost = tpfConfig.getString("tpf_login_host");
        // Any value that is neither an http nor an https URL, including a missing one, is replaced
        // by the built-in default login host.
        if (!URLUtil.isHttpsUrl(loginHost) && !URLUtil.isHttpUrl(loginHost)) {
            loginHost = "https://game-login.sdkvendor.example/tpf-login";
        }
        return loginHost;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    /**
     * 高效接入方式：获取初始化SDK对应的包ID
     *
     * @return
     */
    public String getPFID() {
        return getTpfSdkConfigParam("tpf_pf_id");
    }

    /**
     * 获取平台下发的pkid
     *
     * @return 返回PKID
     */
    public String getPKID() {
        return getTpfSdkConfigParam("tpf_pk_id");
    }

    /**
     * 高效接入方式：获取初始化SDK对应的包后缀
     *
     * @return
     */
    public String getPackageSuffix() {
        return getTpfSdkConfigParam("tpf_package_suffix");
    }

    public String getPayHost() {
        return tpfConfig.getString("tpf_pay_host");
    }

    /**
     * 获取初始化SDK对应的支付道ID
     *
     * @return
     */
    public String getPayID() {
        return getTpfSdkConfigParam("tpf_pay_id");
    }

    public String getProxyHost() {
        return tpfConfig.getString("tpf_proxy_host");
    }

    public ITPFQuickCallback getQuickCallback() {
        return quickCallback;
    }

    public Config getSdkConfig() {
        return sdkConfig;
    }

    public String getSecretKey() {
        // 将时间戳格式化为16位字符串，不够16位高位补0
        long timeStamp = Long.parseLong(tpfConfig.getString("tpf_time_stamp", "0"));
        return String.format(Locale.US, "%016d", timeStamp);
    }

    public String getSubChannelID() {
        return ApkUtils.getSubChannelId();
    }

    /**
     * 获取TPF SDK配置信息
     *
     * @return
     */
    public TPFSdkInfo getTpfConfig() {
        return tpfConfig;
    }

    public String getTpfSdkConfigParam(String key) {
        // Returns an empty string when the config is not loaded or the key is absent. Callers test
        // the result with equals or isEmpty.
        if (null != tpfConfig && tpfConfig.contains(key)) {
            return tpfConfig.getString(key);
        }
        return "";
    }

    /**
     * 初始化SDK
     * <p>
     * 注：需要在SDK初始化完成后才能调用其他接口。
     *
     * @param activity 当前的activity
     */
    public void init(Activity activity) {
        // Stored first because showGameSplash, at the end of this method, draws into this
        // activity's window.
        context = activity;
        // 1.初始化所有需要的SDK-监听器
        initSdkListener();
        //  2.初始化子模块
        TPFUser.getInstance().init();
        TPFLoginWrap.getInstance().init();
        TPFPayService.getInstance().init();
        TPFPay.getInstance().init();
        TPFPluginUser.getInstance().init();
        TPFPluginPay.getInstance().init();
        TPFPush.getInstance().init();
        TPFAd.getInstance().init();
        TPFPluginDownload.getInstance().init();
        TPFPluginScan.getInstance().init();
        TPFPluginMgr.getInstance().init();
        TPFQQ.getInstance().init();
        TPFGameComponents.getInstance().init();
        TPFPluginLogin.getInstance().init();
        TPFPluginGeography.getInstance().init();
        TPFExchangeCode.getInstance().init();
        TPFAntiAddict.getInstance().init();
        TPFAudio.getInstance().init();
        TPFMedia.getInstance().init();
        TPFDroidPlugin.getInstance().init();
        TPFQuickGame.getInstance().init();
        TPFCar.getInstance().init();
        TPFUpdate.getInstance().init();
        TPFFusionPlatform.getInstance().init();
        TPFPlatform.getInstance().init();
        TPFShare.getInstance().init();
        TPFAntiCheat.getInstance().init();
        TPFAuth.getInstance().init();
        TPFBluetooth.getInstance().init();
        TPFDeviceId.getInstance().init();
        TPFUGC.getInstance().init();
        TPFCloudGame.getInstance().init();
        TPFAudioComponent.getInstance().init();
        TPFCommunity.getInstance().init();
        TPFApm.getInstance().init();
        // 6.初始化网络工具类
        NetworkUtils.init();
        // 7.同意协议相关回调
        initOnAgreed();
        // 8.展示游戏闪屏画面
        showGameSplash();
    }

    /**
     * 用户同意隐私协议后，进行SDK具体初始化
     */
    public void initSdkAfterAgreePrivacy() {
        // The work is posted, not run inline, so it happens on a later main-looper turn even when
        // this is called from the main thread.
        this.runOnMainThread(new AgreeNotifier(this));
    }

    /**
     * 判断用户是否同意协议
     *
     * @return 如果用户同意则返回true，否则false
     */
    public boolean isAgreeProtocol() {
        //1.获取本地缓存的协议同意结构
        return SPUtils.getInstance().getBoolean("tpf_pre_key_agree_protocol", false);
    }

    /**
     * 是否是新支付流程
     * 1-新流程
     * 非1-非新流程
     *
     * @return true，用户新流程-[创建订单，支付，支付回调，验单，发货，发货回调]
     */
    public boolean isNewPay() {
        // Reads the payment pattern with no default and no null guard on tpfConfig. The config
        // must therefore be loaded before this is called.
        return TPFDefine.PAYMENT_STRATEGY_SDK_QUERY == tpfConfig.getInt("tpf_payment_pattern");
    }

    /**
     * 高效接入方式：获取初始化SDK对应的发布类型
     *
     * @return
     */
    public boolean isOfficial() {
        // Only the exact string "1" counts. A missing key yields an empty string and therefore
        // false.
        return "1".equals(getTpfSdkConfigParam("tpf_is_official"));
    }

    public boolean logDebug() {
        // Either flag in the current Config turns SDK logging on.
        return sdkConfig.isSdkDebug() || sdkConfig.isLogDebug();
    }

    /**
     * Activity-onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != activityListeners) {
            for (ITPFActivityListener listener : activityListeners) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 触发广告回调
     *
     * @param result
     * @param failMsg
     * @param params
     * @param jsonResult
     */
    public void onAdResult(int result, String failMsg, TPFSdkInfo params, JSONObject jsonResult) {
        // The sdkListeners loops all walk a copy-on-write snapshot, so a listener that unregisters
        // itself inside a callback does not disturb the loop.
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onAdResult(result, failMsg, params, jsonResult);
        }
    }

    /**
     * 触发协议同意
     */
    public void onAgreeGameProtocol() {
        // Only the first agreement writes the flag and reports app start. Later calls find the
        // flag set and do nothing.
        boolean isAgree = SPUtils.getInstance().getBoolean("tpf_pre_key_agree_protocol", false);
        if (!isAgree) {
            SPUtils.getInstance().putBoolean("tpf_pre_key_agree_protocol", true, false);
            reportAppStart();
        }
    }

    /**
     * 触发账号绑定回调
     *
     * @param result
     * @param failMsg
     * @param params
     */
    public void onBindAccountResult(int result, String failMsg, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onBindAccountResult(result, failMsg, params);
        }
    }

    /**
     * 触发手机绑定回调
     *
     * @param result
     * @param failMsg
     * @param params
     */
    public void onBindPhoneResult(int result, String failMsg, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onBindPhoneResult(result, failMsg, params);
        }
    }

    /**
     * 触发通用结果处理
     *
     * @param result
     * @param msg
     * @param eventKey
     * @param params
     */
    public void onCommonResult(int result, String msg, String eventKey, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onCommonResult(result, msg, eventKey, params);
        }
    }

    /**
     * 触发通用结果处理EX
     *
     * @param result
     * @param msg
     * @param eventKey
     * @param jsonResult
     */
    public void onCommonResultEx(int result, String msg, String eventKey, JSONObject jsonResult) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onCommonResultEx(result, msg, eventKey, jsonResult);
        }
    }

    /**
     * 触发配置改变
     *
     * @param application
     * @param configuration
     */
    public void onConfigurationChanged(Application application, Configuration configuration) {
        // AbstractMethodError is thrown when a listener class lacks the method at run time.
        // Catching it per listener lets the loop go on to the next one.
        for (ITPFApplicationListener listener : applicationListeners) {
            try {
                listener.onConfigurationChanged(application, configuration);
            } catch (AbstractMethodError abstractMethodError) {
                abstractMethodError.printStackTrace();
            }
        }
    }

    /**
     * 触发app on Create
     *
     * @param application
     */
    public void onCreate(Application application) {
        // Unlike the configuration and memory callbacks, this loop has no error guard, so an
        // exception from one listener stops the ones after it.
        for (ITPFApplicationListener applicationListener : applicationListeners) {
            applicationListener.onCreate(application);
        }
    }

    /**
     * Activity-onDestroy
     */
    public void onDestroy() {
        if (null != activityListeners) {
            for (ITPFActivityListener listener : activityListeners) {
                listener.onDestroy();
            }
        }
    }

    /**
     * 触发下载进度回调
     *
     * @param params
     */
    public void onDownloadProgress(TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onDownloadProgress(params);
        }
    }

    /**
     * 触发下载进度
     * @param params
     */
    public void onDownloadProgressEx(TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onDownloadProgressEx(params);
        }
    }

    /**
     * 触发下载结果回调
     *
     * @param result
     * @param params
     */
    public void onDownloadResult(int result, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onDownloadResult(result, params);
        }
    }

    /**
     * 触发下载结果回调-E
     * @param result
     * @param params
     */
    public void onDownloadResultEx(int result, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onDownloadResultEx(result, params);
        }
    }

    /**
     * 触发退出结果回调
     *
     * @param result
     * @param failMsg
     * @param params
     */
    public void onExitResult(int result, String failMsg, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onExitResult(result, failMsg, params);
        }
    }

    /**
     * 触发礼包结果回调
     *
     * @param result
     * @param failMsg
     * @param params
     */
    public void onGiftCodeResult(int result, String failMsg, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onGiftCodeResult(result, failMsg, params);
        }
    }

    /**
     * 触发内部回调
     *
     * @param type
     * @param params
     */
    public void onInternalCallback(String type, String params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onInternalCallback(type, params);
        }
    }

    /**
     * 触发自定义回调
     *
     * @param type
     * @param params
     */
    public void onJavaServiceCallback(String type, String params) {
        // There is only one Java service callback. When none is set, the event is dropped
        // silently.
        if (null != javaServiceCallback) {
            javaServiceCallback.sendCallback(type, params);
        }
    }

    /**
     * Launch-onActivityResult
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onLaunchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Each launch-screen event goes to at most one listener, the one last given to
        // setLaunchListener. With none set, the call is a no-op.
        if (null != launchListener) {
            launchListener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onLaunchBackPressed(Activity activity) {
        if (null != launchListener) {
            // Like the other launch callbacks, it forwards the activity that the launch screen
            // passes in.
            launchListener.onBackPressed(activity);
        }
    }

    /**
     * Launch生命周期-onConfigurationChanged
     *
     * @param activity
     * @param newConfig
     */
    public void onLaunchConfigurationChanged(Activity activity, Configuration newConfig) {
        if (null != launchListener) {
            launchListener.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * Launch生命周期-onCreate
     *
     * @param activity
     */
    public void onLaunchCreate(Activity activity) {
        if (null != launchListener) {
            launchListener.onCreate(activity);
        }
    }

    /**
     * Launch生命周期-onDestroy
     *
     * @param activity
     */
    public void onLaunchDestroy(Activity activity) {
        if (null != launchListener) {
            launchListener.onDestroy(activity);
        }
    }

    /**
     * Launch生命周期-onNewIntent
     *
     * @param intent
     */
    public void onLaunchNewIntent(Intent intent) {
        if (null != launchListener) {
            launchListener.onNewIntent(intent);
        }
    }

    /**
     * Launch生命周期-onPause
     *
     * @param activity
     */
    public void onLaunchPause(Activity activity) {
        if (null != launchListener) {
            launchListener.onPause(activity);
        }
    }

    /**
     * Launch生命周期-onRestart
     *
     * @param activity
     */
    public void onLaunchRestart(Activity activity) {
        if (null != launchListener) {
            launchListener.onRestart(activity);
        }
    }

    /**
     * Launch生命周期-onResume
     *
     * @param activity
     */
    public void onLaunchResume(Activity activity) {
        if (null != launchListener) {
            launchListener.onResume(activity);
        }
    }

    /**
     * Launch生命周期-onStart
     *
     * @param activity
     */
    public void onLaunchStart(Activity activity) {
        if (null != launchListener) {
            launchListener.onStart(activity);
        }
    }

    /**
     * Launch生命周期-onStop
     *
     * @param activity
     */
    public void onLaunchStop(Activity activity) {
        if (null != launchListener) {
            launchListener.onStop(activity);
        }
    }

    /**
     * 触发登录回调
     *
     * @param result
     * @param failMsg
     * @param params
     */
    public void onLoginResult(int result, String failMsg, TPFSdkInfo params) {
        // Every registered SDK listener is notified in registration order. With the default setup
        // from init, that is usually the single listener chosen by payment pattern.
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onLoginResult(result, failMsg, params);
        }
    }

    /**
     * 触发登出回调
     *
     * @param result
     * @param failMsg
     * @param params
     */
    public void onLogoutResult(int result, String failMsg, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onLogoutResult(result, failMsg, params);
        }
    }

    public void onLowMemory(Application application) {
        for (ITPFApplicationListener applicationListener : applicationListeners) {
            try {
                // Only listeners that are TPFDefaultApplicationListener instances get the event.
                // Other proxy application listeners in the list are passed over.
                if (applicationListener instanceof TPFDefaultApplicationListener) {
                    TPFLog.d(logTag, "onLowMemory");
                    applicationListener.onLowMemory(application);
                }
            } catch (AbstractMethodError abstractMethodError) {
                abstractMethodError.printStackTrace();
            }
        }
    }

    /**
     * Activity - OnNewIntent
     *
     * @param intent
     */
    public void onNewIntent(Intent intent) {
        if (null != activityListeners) {
            for (ITPFActivityListener listener : activityListeners) {
                listener.onNewIntent(intent);
            }
        }
    }

    /**
     * Activity -onPause
     */
    public void onPause() {
        if (null != activityListeners) {
            for (ITPFActivityListener listener : activityListeners) {
                listener.onPause();
            }
        }
    }

    /**
     * 触发支付回调
     *
     * @param result
     * @param failMsg
     * @param params
     */
    public void onPayResult(int result, String failMsg, TPFSdkInfo params) {
        // This is a separate listener method from onPaymentResult, which is the one doPay uses to
        // report a login failure.
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onPayResult(result, failMsg, params);
        }
    }

    /**
     * 触发支付结果
     *
     * @param result
     * @param failMsg
     * @param params
     */
    public void onPaymentResult(int result, String failMsg, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onPaymentResult(result, failMsg, params);
        }
    }

    /**
     * 触发权限回调
     *
     * @param result
     * @param params
     */
    public void onPermissionsResult(int result, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onPermissionsResult(result, params);
        }
    }

    /**
     * 触发密码修改回调
     *
     * @param result
     * @param failMsg
     * @param params
     */
    public void onPwdChangeResult(int result, String failMsg, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onPwdChangeResult(result, failMsg, params);
        }
    }

    /**
     * 触发手机查询结果回调
     *
     * @param result
     * @param failMsg
     * @param params
     */
    public void onQueryPhoneResult(int result, String failMsg, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onQueryPhoneResult(result, failMsg, params);
        }
    }

    /**
     * 触发实名认证回调
     *
     * @param result
     * @param failMsg
     * @param params
     */
    public void onRealNameVerify(int result, String failMsg, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onRealNameVerify(result, failMsg, params);
        }
    }

    /**
     * 触发实名认证回调EX
     *
     * @param result
     * @param failMsg
     * @param params
     * @param jsonResult
     */
    public void onRealNameVerifyEx(int result, String failMsg, TPFSdkInfo params, JSONObject jsonResult) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onRealNameVerifyEx(result, failMsg, params, jsonResult);
        }
    }

    /**
     * 触发注册回调
     *
     * @param result
     * @param failMsg
     * @param params
     */
    public void onRegisterResult(int result, String failMsg, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onRegisterResult(result, failMsg, params);
        }
    }

    /**
     * 触发注册回调
     *
     * @param result
     * @param failMsg
     * @param params
     * @param jsonResult
     */
    public void onRegisterResultEx(int result, String failMsg, TPFSdkInfo params, JSONObject jsonResult) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onRegisterResultEx(result, failMsg, params, jsonResult);
        }
    }

    /**
     * Activity - onRequestPermissionsResult
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null != activityListeners) {
            for (ITPFActivityListener listener : activityListeners) {
                // The activity listeners are notified first, then the permission result below is
                // built.
                listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        // The answer to PermissionUtils.applyPermissions goes on to the game: each permission
        // asked, and whether it was granted.
        if (requestCode == 80000) {
            // Each permission name maps to true when granted. For example, the arrays ["CAMERA"]
            // and [PERMISSION_GRANTED] give CAMERA=true. The two arrays are read pair by pair at
            // the same index.
            TPFSdkInfo result = new TPFSdkInfo();
            for (int i = 0; i < permissions.length; i++) {
                result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            // The request code is passed on as the result value of onPermissionsResult.
            onPermissionsResult(requestCode, result);
        }
    }

    /**
     * Activity-onRestart
     */
    public void onRestart() {
        if (null != activityListeners) {
            for (ITPFActivityListener listener : activityListeners) {
                listener.onRestart();
            }
        }
    }

    /**
     * Activity-onResume
     */
    public void onResume() {
        if (null != activityListeners) {
            for (ITPFActivityListener listener : activityListeners) {
                listener.onResume();
            }
        }
    }

    /**
     * 触发二维码扫描结果回调
     *
     * @param result
     * @param failMsg
     * @param params
     */
    public void onScanQRCodeResult(int result, String failMsg, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onScanQRCodeResult(result, failMsg, params);
        }
    }

    /**
     * 触发截屏分享结果回调
     *
     * @param result
     * @param failMsg
     * @param params
     */
    public void onScreenshotShareResult(int result, String failMsg, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onScreenshotShareResult(result, failMsg, params);
        }
    }

    /**
     * 触发分享结果回调
     *
     * @param result
     * @param failMsg
     * @param params
     */
    public void onShareResult(int result, String failMsg, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onShareResult(result, failMsg, params);
        }
    }

    /**
     * Activity-onStart
     */
    public void onStart() {
        if (null != activityListeners) {
            for (ITPFActivityListener listener : activityListeners) {
                listener.onStart();
            }
        }
    }

    /**
     * Activity-onStop
     */
    public void onStop() {
        if (null != activityListeners) {
            for (ITPFActivityListener listener : activityListeners) {
                listener.onStop();
            }
        }
    }

    public void onTrimMemory(Application application, int level) {
        for (ITPFApplicationListener applicationListener : applicationListeners) {
            try {
                // Uses the same TPFDefaultApplicationListener filter and AbstractMethodError guard
                // as onLowMemory.
                if (applicationListener instanceof TPFDefaultApplicationListener) {
                    TPFLog.d(logTag, "onTrimMemory");
                    applicationListener.onTrimMemory(application, level);
                }
            } catch (AbstractMethodError abstractMethodError) {
                abstractMethodError.printStackTrace();
            }
        }
    }

    /**
     * 触发用户协议结果回调
     *
     * @param result
     * @param failMsg
     * @param params
     */
    public void onUserProtocolResult(int result, String failMsg, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onUserProtoColResult(result, failMsg, params);
        }
    }

    /**
     * 触发验证码回调
     *
     * @param result  结果
     * @param failMsg 错误信息
     * @param params  参数
     */
    public void onVerifyCode(int result, String failMsg, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onVerifyCodeResult(result, failMsg, params);
        }
    }

    /**
     * 触发验证码校验结果回调
     *
     * @param result  结果
     * @param failMsg 错误信息
     * @param params  参数
     */
    public void onVerifyCodeCheckResult(int result, String failMsg, TPFSdkInfo params) {
        for (ITPFSdkListener listener : sdkListeners) {
            listener.onVerifyCodeCheckResult(result, failMsg, params);
        }
    }

    /**
     * 【作废】预支付
     *
     * @param params
     * @return
     */
    @Deprecated
    public boolean prePay(String params) {
        TPFLog.d(logTag, "prePay:" + params);
        // The raw parameter string goes straight to the single-pay path, without being parsed into
        // a TPFSdkInfo.
        return TPFSinglePay.getInstance().prePay(params);
    }

    /**
     * 【作废】启动SDK查询订单
     *
     * @param params
     * @return
     */
    @Deprecated
    public boolean queryOrder(String params) {
        TPFLog.d(logTag, "queryOrder:" + params);
        TPFSdkInfo tpfParams = new TPFSdkInfo(params);
        boolean result = TPFPay.getInstance().queryOrder(tpfParams);
        if (!result) {
            TPFSinglePay.getInstance().queryOrder(tpfParams);
        }
        // Returns true whichever path handled the query.
        return true;
    }

    /**
     * 【新流程】通过支付结果主动查询支付结果
     *
     * @param result
     * @param data
     * @return
     */
    public boolean queryOrderAfterPayment(int result, TPFSdkInfo data) {
        if (isNewPay()) {
            // Runs only under the new payment pattern. The error code defaults to null and the
            // message to a default failure text, and then PaymentService queries the order.
            String sdkErrCode = data.getString("SdkErrCode", null);
            String sdkErrMsg = data.getString("SdkErrMsg", "支付失败");
            PaymentService.getInstance().queryOrderAfterPay(result, sdkErrMsg, sdkErrCode);
            return true;
        }
        // A false result tells the caller that the query was not handled here.
        return false;
    }

    /**
     * 【作废】启动SDK查询订单列表
     *
     * @param params
     */
    @Deprecated
    public void queryOrderList(String params) {
        TPFSdkInfo tpfParams = new TPFSdkInfo(params);
        boolean result = TPFPay.getInstance().queryOrderList(tpfParams);
        if (!result) {
            TPFSinglePay.getInstance().queryOrderList(tpfParams);
        }
    }

    /**
     * 注册快速接入回调
     */
    public void registerTpfQuickCallback(ITPFQuickCallback quickCallback) {
        this.quickCallback = quickCallback;
    }

    public void runOnMainThread(Runnable runnable) {
        if (null != mainHandler) {
            // mainHandler is created with the object on the main looper, so runnables run later on
            // the main thread in the order they were posted.
            mainHandler.post(runnable);
        } else if (null != context) {
            context.runOnUiThread(runnable);
        }
    }

    public void setActivityListener(ITPFActivityListener listener) {
        // Null listeners and ones already present by equals are ignored, so registering the same
        // listener twice delivers each event once.
        if (!activityListeners.contains(listener) && null != listener) {
            activityListeners.add(listener);
        }
    }

    public void setAgreeProtocolListener(ITPFAgreeProtocolListener agreeProtocol) {
        if (null != agreeProtocol) {
            // Created lazily on the first non-null registration. Unlike the activity list,
            // duplicates are not filtered out.
            if (null == agreeProtocolListeners) {
                agreeProtocolListeners = new ArrayList<>();
            }
            agreeProtocolListeners.add(agreeProtocol);
        }
    }

    /**
     * 传递Activity上下文
     *
     * @param context
     */
    public void setContext(Activity context) {
        // Replaces the activity that the splash and any later lookups through getContext will use.
        this.context = context;
    }

    /**
     * 变更Java Service 回调
     *
     * @param javaServiceCallback
     */
    public void setJavaServiceCallback(ITPFListener javaServiceCallback) {
        this.javaServiceCallback = javaServiceCallback;
    }

    /**
     * 设置Launch-activity对象
     *
     * @param launchActivity
     */
    public void setLaunchActivity(Activity launchActivity) {
        this.launchActivity = launchActivity;
    }

    /**
     * 设置Launch-intent
     *
     * @param launchIntent
     */
    public void setLaunchIntent(Intent launchIntent) {
        this.launchIntent = launchIntent;
    }

    public void setLaunchListener(ITPFLaunchListener launchListener) {
        // Replaces any previous launch listener; passing null stops all launch-screen forwarding.
        this.launchListener = launchListener;
    }

    public void setSdkInitListener(ITPFAgreeProtocolListener sdkInitListener) {
        if (null != sdkInitListener) {
            if (null == sdkInitListeners) {
                sdkInitListeners = new ArrayList<>();
            }
            // Same lazy creation as setAgreeProtocolListener, and duplicates are likewise allowed.
            sdkInitListeners.add(sdkInitListener);
        }
    }

    /**
     * 子线程安全的设置监听者
     *
     * @param listener
     */
    public void setSdkListener(ITPFSdkListener listener) {
        // Null listeners and duplicates by equals are skipped. The copy-on-write list lets
        // registration happen while another thread is dispatching.
        if (!sdkListeners.contains(listener) && null != listener) {
            sdkListeners.add(listener);
        }
    }

    /**
     * 闪屏界面结束
     */
    public void splashFinished() {
        // Removal is posted to the main thread, because the splash view belongs to the activity's
        // view hierarchy.
        runOnMainThread(new SplashRemover(this));
    }

    /**
     * 解除已设置SDK监听者
     *
     * @param listener
     */
    public void unRegisterSDKListener(ITPFSdkListener listener) {
        // remove returns false for a listener that was never registered. The result is only
        // logged.
        boolean removeResult = sdkListeners.remove(listener);
        TPFLog.d(logTag, "unRegisterSDKListener:" + removeResult);
    }

    public void updateSdkConfig(Config sdkConfig) {
        // Replaces the whole Config object, and logDebug reads it on every call.
        this.sdkConfig = sdkConfig;
    }

    /**
     * 初始化基础模块
     */
    private static void initModules() {
        // Channel Dist
        TPFChannelDist.getInstance().init();
        TPFOaid.getInstance().init();
        TPFDevice.init();
        TPFMonitor.getInstance().init();
        TPFPrivateProtocol.getInstance().init();
        TPFHotUpdate.getInstance().init();
        TPFEventAgent.init();
        TPFAnalytics.getInstance().init();
    }

    /**
     * 上传启动action
     */
    private void reportAppStart() {
        //1.触发事件统计
        TPFEventAgent.eventReport("app_start", null);
        //2.触发回调-开始同意
        if (null != agreeProtocolListeners) {
            // The notifier is posted only when at least one agreement listener has been
            // registered. When none exist, only the event report happens.
            runOnMainThread(new AppStartNotifier(this));
        }
    }

    /**
     * 根据类名创建Application
     *
     * @param className
     * @return
     */
    private ITPFApplicationListener createApplicationListener(String className) {
        // An empty name can come from an entry holding only spaces. For example, "a.B, ,c.D" trims
        // its middle entry to an empty string, and that entry is skipped.
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor. A class that is missing, abstract, or
            // does not implement ITPFApplicationListener raises an exception that is caught below.
            return (ITPFApplicationListener) Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Activity-OnCreate
     */
    public void onCreate() {
        if (null != activityListeners) {
            for (ITPFActivityListener listener : activityListeners) {
                listener.onCreate();
            }
        }
    }

    /**
     * Activity-onConfigurationChanged
     *
     * @param newConfig
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (null != activityListeners) {
            for (ITPFActivityListener listener : activityListeners) {
                try {
                    // Unlike the Application variant, the error is logged and then rethrown, so
                    // the remaining activity listeners are not notified.
                    listener.onConfigurationChanged(newConfig);
                } catch (AbstractMethodError e) {
                    TPFLog.e(logTag, "error onConfigurationChanged, listener: " + listener.getClass().getName());
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    /**
     * 初始化--同意隐私协议后
     */
    private void initOnAgreed() {
        // Reads the flag that onAgreeGameProtocol writes, so app start is reported on every init
        // once the user has agreed.
        boolean isAgreed = SPUtils.getInstance().getBoolean("tpf_pre_key_agree_protocol", false);
        if (isAgreed) {
            reportAppStart();
        }
    }

    /**
     * 获取接入SDK的版本
     *
     * @return
     */
    public String getSDKVersion() {
        // A fixed constant returned as is; it does not come from the config.
        return "2.6.48";
    }

    /**
     * 获取接入SDK的版本号
     *
     * @return
     */
    public int getSDKVersionCode() {
        // Also a fixed constant, separate from the string above.
        return 20648;
    }
}
