/*
 * Static entry layer that game engines call to reach the SDK. Nearly every method logs under
 * logTag and forwards to the TPFSdk singleton or to a module singleton such as TPFUser, TPFPay,
 * TPFAd or TPFAudio, so all shared state lives in those singletons and none here. Many feature
 * calls first check isAgree(). When it is false they either return a neutral value or report a
 * "not agree" result through a TPFSdk callback (onCommonResult, onLoginResult, onAdResult,
 * onShareResult and others) with a fixed code. Several entry points instead hand the call to
 * AutoCheckActivity whenever TPFUtil.isOriginalApk is true, and they do this before any agreement
 * check. The host must forward its Application and Activity lifecycle callbacks through the on*
 * methods.
 */
package com.telvonix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.telvonix.sdk.autocheck.AutoCheckActivity;
import com.telvonix.sdk.cocos.receiver.ITPFQuickCallback;
import com.telvonix.sdk.constant.TPFSdkInfo;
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
import com.telvonix.sdk.module.TPFDroidPlugin;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.module.TPFExchangeCode;
import com.telvonix.sdk.module.TPFFusionPlatform;
import com.telvonix.sdk.module.TPFGameComponents;
import com.telvonix.sdk.module.TPFMedia;
import com.telvonix.sdk.module.TPFMonitor;
import com.telvonix.sdk.module.TPFOaid;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFPluginDownload;
import com.telvonix.sdk.module.TPFPluginGeography;
import com.telvonix.sdk.module.TPFPluginLogin;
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
import com.telvonix.sdk.net.generic.GenericRequest;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.net.pay.PaymentService;
import com.telvonix.sdk.unity.ITPFListener;
import com.telvonix.sdk.util.DensityUtils;
import com.telvonix.sdk.util.EnvironmentUtils;
import com.telvonix.sdk.util.HookUtils;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.NetworkUtils;
import com.telvonix.sdk.util.NotchUtils;
import com.telvonix.sdk.util.PermissionUtils;
import com.telvonix.sdk.util.SPUtils;
import com.telvonix.sdk.util.SettingsUtils;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final facade with no fields beyond the log tag. Apart from setApmGameConfig, startApmScene and
 * endApmScene, every member is static, so those three are the only calls that need an instance of
 * this class.
 */
public final class TPFSdkInnerApi {

    /**
     * Every TPFLog.d call in this class uses this tag, so filtering on it shows the whole trail of
     * engine calls into the SDK.
     */
    private static final String logTag = "TPFSdkInnerApi";

    /**
     * Builds the ad callback for calls refused by the agreement gate. It parses extra as JSON,
     * copies its AdId, and adds the ad type into a fresh JSONObject. Example: showAd(3,
     * "{\"AdId\":\"x\"}") without agreement ends here as onAdResult(10031, "not agree", info,
     * {"AdId":"x","AdType":3}). closeAd passes its adId in the type slot, so AdType then carries
     * that id.
     */
    private static void notifyAdNotAgreed(int callback, int type, String extra) {
        TPFSdkInfo info = new TPFSdkInfo(extra);
        String adId = info.getString("AdId");
        JSONObject extraData = new JSONObject();
        try {
            extraData.put("AdId", adId);
            extraData.put("AdType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TPFSdk.getInstance().onAdResult(callback, "not agree", info, extraData);
    }

    /**
     * The single agreement gate used throughout this class. The flag is read from TPFSdk on every
     * call and nothing is cached here, so an agreement given mid-session affects the very next
     * gated call.
     */
    public static boolean isAgree() {
        boolean agree = TPFSdk.getInstance().isAgreeProtocol();
        TPFLog.d(logTag, "isAgree:" + agree);
        return agree;
    }

    /**
     * Forwards to TPFSdk, which performs the initialisation deferred until agreement. This class
     * does not check isAgree() first, so the caller decides when to invoke it.
     */
    public static void initSdkAfterAgreePrivacy() {
        TPFSdk.getInstance().initSdkAfterAgreePrivacy();
    }

    /**
     * Forwards to TPFSdk with no agreement check and no return value. The log line shows the call
     * reached the SDK.
     */
    public static void onAgreeGameProtocol() {
        TPFLog.d(logTag, "onAgreeGameProtocol=");
        TPFSdk.getInstance().onAgreeGameProtocol();
    }

    public static String getGameChannelId() {
        return TPFSdk.getInstance().getGameChannelId();
    }

    /**
     * Activity-level start. TPFSdk.init(activity) runs before TPFSdk.onCreate(), so the singleton
     * already holds the activity when its create logic runs. Swapping the two calls would run
     * onCreate without that activity.
     */
    public static void onCreate(Activity activity) {
        TPFLog.d(logTag, "onCreate");
        TPFSdk.getInstance().init(activity);
        TPFSdk.getInstance().onCreate();
    }

    /**
     * Meant to be called from the host Application's attachBaseContext. It passes both the
     * application and the base context, because at that point the application's own context is not
     * attached yet.
     */
    public static void onAttachBaseContext(Application app, Context context) {
        TPFLog.d(logTag, "onAttachBaseContext");
        TPFSdk.getInstance().attachBaseContext(app, context);
    }

    /**
     * Overload for Application.onCreate, as opposed to the Activity overload above. It does not
     * call TPFSdk.init, which only the Activity overload does.
     */
    public static void onCreate(Application app) {
        TPFLog.d(logTag, "onAppCreate");
        TPFSdk.getInstance().onCreate(app);
    }

    /**
     * Application-level configuration change. The overload without an Application below covers the
     * game activity's change.
     */
    public static void onConfigurationChanged(Application app, Configuration newConfig) {
        TPFLog.d(logTag, "onAppConfiguration");
        TPFSdk.getInstance().onConfigurationChanged(app, newConfig);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        TPFLog.d(logTag, "onConfigurationChanged");
        TPFSdk.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * Hands TPFSdk the intent that started the app. Forwarding is all this method does; it keeps
     * no copy of the intent.
     */
    public static void setLaunchIntent(Intent intent) {
        TPFLog.d(logTag, "setLaunchIntent");
        TPFSdk.getInstance().setLaunchIntent(intent);
    }

    /**
     * The onLaunch* family forwards the lifecycle of the launch activity, which receives its
     * Activity explicitly. The plain onStart/onStop/onResume family further down covers the
     * activity given to onCreate(Activity).
     */
    public static void onLaunchCreate(Activity activity) {
        TPFLog.d(logTag, "onLaunchCreate");
        TPFSdk.getInstance().onLaunchCreate(activity);
    }

    public static void onLaunchStart(Activity activity) {
        TPFLog.d(logTag, "onLaunchStart");
        TPFSdk.getInstance().onLaunchStart(activity);
    }

    public static void onLaunchRestart(Activity activity) {
        TPFLog.d(logTag, "onLaunchRestart");
        TPFSdk.getInstance().onLaunchRestart(activity);
    }

    public static void onLaunchResume(Activity activity) {
        TPFLog.d(logTag, "onLaunchResume");
        TPFSdk.getInstance().onLaunchResume(activity);
    }

    public static void onLaunchPause(Activity activity) {
        TPFLog.d(logTag, "onLaunchPause");
        TPFSdk.getInstance().onLaunchPause(activity);
    }

    public static void onLaunchStop(Activity activity) {
        TPFLog.d(logTag, "onLaunchStop");
        TPFSdk.getInstance().onLaunchStop(activity);
    }

    public static void onLaunchDestroy(Activity activity) {
        TPFLog.d(logTag, "onLaunchDestroy");
        TPFSdk.getInstance().onLaunchDestroy(activity);
    }

    public static void onLaunchBackPressed(Activity activity) {
        TPFLog.d(logTag, "onLaunchBackPressed");
        TPFSdk.getInstance().onLaunchBackPressed(activity);
    }

    /**
     * Only the intent is passed, unlike the other launch callbacks, which also pass the activity.
     */
    public static void onLaunchNewIntent(Intent intent) {
        TPFLog.d(logTag, "onLaunchNewIntent");
        TPFSdk.getInstance().onLaunchNewIntent(intent);
    }

    /**
     * requestCode, resultCode and data are passed through unchanged together with the launch
     * activity.
     */
    public static void onLaunchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        TPFLog.d(logTag, "onLaunchActivityResult");
        TPFSdk.getInstance().onLaunchActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onLaunchConfigurationChanged(Activity activity, Configuration newConfig) {
        TPFLog.d(logTag, "onLaunchConfigurationChanged");
        TPFSdk.getInstance().onLaunchConfigurationChanged(activity, newConfig);
    }

    /**
     * These lifecycle forwards take no Activity argument. Among the activity-level calls, only
     * onCreate(Activity) hands an activity to TPFSdk, through init.
     */
    public static void onStart() {
        TPFLog.d(logTag, "onStart");
        TPFSdk.getInstance().onStart();
    }

    public static void onStop() {
        TPFLog.d(logTag, "onStop");
        TPFSdk.getInstance().onStop();
    }

    public static void onResume() {
        TPFLog.d(logTag, "onResume");
        TPFSdk.getInstance().onResume();
    }

    public static void onPause() {
        TPFLog.d(logTag, "onPause");
        TPFSdk.getInstance().onPause();
    }

    public static void onRestart() {
        TPFLog.d(logTag, "onRestart");
        TPFSdk.getInstance().onRestart();
    }

    public static void onDestroy() {
        TPFLog.d(logTag, "onDestroy");
        TPFSdk.getInstance().onDestroy();
    }

    public static void onLowMemory(Application app) {
        TPFLog.d(logTag, "onLowMemory");
        TPFSdk.getInstance().onLowMemory(app);
    }

    /**
     * level is the Android trim level received by the host's onTrimMemory, passed through
     * unchanged.
     */
    public static void onTrimMemory(Application app, int level) {
        TPFLog.d(logTag, "onTrimMemory");
        TPFSdk.getInstance().onTrimMemory(app, level);
    }

    /**
     * Result forward for the game activity. The launch activity uses onLaunchActivityResult
     * instead.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        TPFLog.d(logTag, "onActivityResult");
        TPFSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {
        TPFLog.d(logTag, "onNewIntent");
        TPFSdk.getInstance().onNewIntent(intent);
    }

    /**
     * Permission results are forwarded unchanged. The arrays are whatever the host's
     * onRequestPermissionsResult received.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TPFLog.d(logTag, "onRequestPermissionsResult");
        TPFSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Called once per touch event, and each call writes a debug log line before forwarding, so log
     * volume grows with touch input.
     */
    public static void dispatchTouchEvent(MotionEvent event) {
        TPFLog.d(logTag, "dispatchTouchEvent");
        TPFSdk.getInstance().dispatchTouchEvent(event);
    }

    /**
     * Only turns on TPFLog debug output. No other SDK state is changed.
     */
    public static void enableDebug() {
        TPFLog.d(logTag, "enableDebug");
        TPFLog.setDebugEnable(true);
    }

    /**
     * Despite the name, the listener goes to TPFSdk.setJavaServiceCallback. Which listeners stay
     * registered after repeated calls is decided there.
     */
    public static void addCallback(ITPFListener listener) {
        TPFLog.d(logTag, "addCallback");
        TPFSdk.getInstance().setJavaServiceCallback(listener);
    }

    /**
     * Registers the quick callback with TPFSdk. It is not logged and not gated by agreement.
     */
    public static void registerTpfQuickCallback(ITPFQuickCallback callback) {
        TPFSdk.getInstance().registerTpfQuickCallback(callback);
    }

    public static boolean isOfficial() {
        TPFLog.d(logTag, "isOfficial");
        return TPFSdk.getInstance().isOfficial();
    }

    public static String getDeviceId() {
        TPFLog.d(logTag, "getDeviceId");
        return TPFSdk.getInstance().getDeviceId();
    }

    public static String getDeviceBrand() {
        TPFLog.d(logTag, "getDeviceBrand");
        return TPFSdk.getInstance().getDeviceBrand();
    }

    /**
     * Without agreement it reports code 10201 under CommonEventKey_QQ. joinQQGroup below uses -1
     * under the same key, so listeners cannot tell the two apart by key alone.
     */
    public static void getQQConfig() {
        TPFLog.d(logTag, "getQQConfig");
        if (isAgree()) {
            TPFQQ.getInstance().getQQConfig();
        } else {
            TPFSdk.getInstance().onCommonResult(10201, "not agree",
                    "CommonEventKey_QQ", null);
        }
    }

    public static void joinQQGroup() {
        TPFLog.d(logTag, "joinQQGroup");
        if (isAgree()) {
            TPFQQ.getInstance().joinQQGroup();
        } else {
            TPFSdk.getInstance().onCommonResult(-1, "not agree",
                    "CommonEventKey_QQ", null);
        }

    }

    public static void splashFinished() {
        TPFLog.d(logTag, "splashFinished");
        TPFSdk.getInstance().splashFinished();
    }

    /**
     * Does not touch TPFPrivateProtocol. It only reports code 0 "success" under
     * CommonEventKey_Private_Protocol through onCommonResult.
     */
    public static void showPrivateProtocol() {
        TPFLog.d(logTag, "showPrivateProtocol");
        TPFSdk.getInstance().onCommonResult(0, "success",
                "CommonEventKey_Private_Protocol", null);
    }

    /**
     * No agreement check, so revocation is forwarded even when isAgree() is already false.
     */
    public static void revokePrivateProtocol() {
        TPFLog.d(logTag, "revokePrivateProtocol");
        TPFPrivateProtocol.getInstance().revokePrivateProtocol();
    }

    /**
     * initApm and enableApm are static and ungated. The three APM methods below them are instance
     * methods that forward to the same TPFApm singleton.
     */
    public static void initApm(String businessId) {
        TPFApm.getInstance().initApm(businessId);
    }

    public static void enableApm(boolean enable) {
        TPFApm.getInstance().enableApm(enable);
    }

    public void setApmGameConfig(String json) {
        TPFApm.getInstance().setApmGameConfig(json);
    }

    public void startApmScene(String businessId) {
        TPFApm.getInstance().startApmScene(businessId);
    }

    public void endApmScene() {
        TPFApm.getInstance().endApmScene();
    }

    /**
     * Returns false without agreement, without asking TPFQuickGame.
     */
    public static boolean isSupportOpenQuickGame()
    {
        TPFLog.d(logTag, "isSupportOpenQuickGame");
        if (isAgree()) {
            return TPFQuickGame.getInstance().isSupportOpenQuickGame();
        } else {
            return false;
        }
    }

    /**
     * 打开快游戏
     * @param jsonStr  json字符串
     */
    public static boolean openQuickGame(String jsonStr)
    {
        TPFLog.d(logTag, "openQuickGame=" + jsonStr);
        if (isAgree()) {
            // jsonStr is parsed into TPFSdkInfo only after the agreement check, so nothing is
            // parsed when it fails.
            TPFSdkInfo param = new TPFSdkInfo(jsonStr);
            return TPFQuickGame.getInstance().launchQuickGame(param);
        }

        return false;
    }

    /**
     * 附加参数
     *
     * @param eventId  事件类型
     * @param jsonData 参数
     */
    public static  void setSdkEventData(String eventId, String jsonData) {
        TPFLog.d(logTag, "setSdkEventData:eventType=" + eventId + ",param=" + jsonData);
        // Not gated by isAgree(), so event data is attached even before agreement.
        TPFEventAgent.setSdkEventData(eventId, jsonData);
    }

    /**
     * 打开小程序
     */
    public static boolean openMiniProgram(int type, String path) {
        // Returns false without agreement, so false covers both a refusal here and a failure
        // inside TPFFusionPlatform.
        if (!isAgree()) {
            return false;
        }
        return TPFFusionPlatform.getInstance().openMiniProgram(type, path);
    }

    /**
     * The TPFEventAgent reports from here to eventReport are not gated by isAgree(), unlike the
     * TPFAnalytics calls below them.
     */
    public static void dataForwardReport(String jsonData){
        TPFLog.d(logTag, "forwardData=" + jsonData);
        TPFEventAgent.gameEventForwardReport(jsonData);
    }

    /**
     * Each of these wrappers fixes the event type passed to gameEventReport: game_quest, login,
     * item_trade, login_track, game_level and coin_trade, in that order.
     */
    public static void gameTaskEvent(String jsonData){
        TPFLog.d(logTag, "gameTaskEvent=" + jsonData);
        TPFEventAgent.gameEventReport("game_quest", jsonData);
    }

    public static void loginEvent(String jsonData){
        TPFLog.d(logTag, "loginEvent=" + jsonData);
        TPFEventAgent.gameEventReport("login", jsonData);
    }

    public static void propTradeEvent(String jsonData){
        TPFLog.d(logTag, "propTradeEvent=" + jsonData);
        TPFEventAgent.gameEventReport("item_trade", jsonData);
    }

    public static void loginTrackEvent(String jsonData){
        TPFLog.d(logTag, "loginTrackEvent=" + jsonData);
        TPFEventAgent.gameEventReport("login_track", jsonData);
    }

    public static void levelEvent(String jsonData){
        TPFLog.d(logTag, "levelEvent=" + jsonData);
        TPFEventAgent.gameEventReport("game_level", jsonData);
    }

    public static void coinTradeEvent(String jsonData){
        TPFLog.d(logTag, "coinTradeEvent=" + jsonData);
        TPFEventAgent.gameEventReport("coin_trade", jsonData);
    }

    /**
     * The TPFAnalytics calls parse jsonData only after agreement and drop the call silently
     * otherwise, with no callback.
     */
    public static void loginAnalytics(String jsonData) {
        TPFLog.d(logTag, "loginAnalytics=" + jsonData);
        if (isAgree()) {
            TPFAnalytics.getInstance().login(new TPFSdkInfo(jsonData));
        }
    }

    public static void registerAnalytics(String jsonData) {
        TPFLog.d(logTag, "registerAnalytics=" + jsonData);
        if (isAgree()) {
            TPFAnalytics.getInstance().register(new TPFSdkInfo(jsonData));
        }
    }

    public static void payAnalytics(String jsonData) {
        TPFLog.d(logTag, "payAnalytics=" + jsonData);
        if (isAgree()) {
            TPFAnalytics.getInstance().pay(new TPFSdkInfo(jsonData));
        }
    }

    public static void customEvent(String jsonData) {
        TPFLog.d(logTag, "customEvent:" + jsonData);
        if (isAgree()) {
            TPFAnalytics.getInstance().customEvent(new TPFSdkInfo(jsonData));
        }
    }

    /**
     * 事件上报
     *
     * @param jsonData 事件数据
     */
    public static void eventReport(String jsonData) {
        // Reported under the fixed type "user_event". Use gameEventReport to choose another type.
        TPFLog.d(logTag,"eventReport=" + jsonData);
        TPFEventAgent.gameEventReport("user_event", jsonData);
    }

    /**
     * Wraps the three values into one JSON object and reuses eventReport. Example:
     * eventReport("e1", "click", "x") reports {"eventId":"e1","eventType":"click","extra":"x"} as
     * "user_event".
     */
    @Deprecated
    public static void eventReport(String eventId, String eventType, String extra) {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("eventId", eventId);
        info.put("eventType", eventType);
        info.put("extra", extra);
        eventReport(info.toString());
    }

    /**
     * Generic form of the fixed-type wrappers above. Only the event type is logged here, not the
     * payload.
     */
    public static void gameEventReport(String eventType, String jsonData) {
        TPFLog.d(logTag,"gameEventReport,eventType=" + eventType);
        TPFEventAgent.gameEventReport(eventType,jsonData);
    }

    /**
     * Only submits the data. submitInfo below also stores it in TPFLogin, and getSubmitInfo reads
     * it back from there.
     */
    public static void submitExtraData(String jsonData) {
        TPFLog.d(logTag, "submitExtraData=" + jsonData);
        if (isAgree()) {
            TPFUser.getInstance().submitExtraData(new TPFSdkInfo(jsonData));
        }
    }

    public static void submitInfo(String jsonData) {
        TPFLog.d(logTag, "submitInfo=" + jsonData);
        if (!isAgree()) {
            return;
        }
        TPFSdkInfo info = new TPFSdkInfo(jsonData);
        // The game info is stored before submitExtraData runs, so getSubmitInfo reflects this call
        // even while the submission is still in progress.
        TPFLogin.getInstance().setGameInfo(info);
        TPFUser.getInstance().submitExtraData(info);
    }

    /**
     * Not gated by isAgree(). It returns whatever token TPFLogin currently holds.
     */
    public static String getToken() {
        TPFLog.d(logTag, "getToken");
        return TPFLogin.getInstance().getToken();
    }

    public static String getSubmitInfo() {
        TPFLog.d(logTag, "getSubmitInfo");
        // Returns the string form of the game info that submitInfo last set in TPFLogin.
        return TPFLogin.getInstance().getGameInfo().toString();
    }

    /**
     * The ViewGroup overload skips the TPFUtil.isOriginalApk routing that the overload without a
     * container applies. A refusal uses code 10037, the same code as the other loadAd overload.
     */
    public static void loadAd(int adType, ViewGroup viewGroup, String extra) {
        TPFLog.d(logTag, "loadAd=" + adType + ", " + viewGroup + ", " + extra);
        if (isAgree()) {
            TPFAd.getInstance().loadAd(adType, viewGroup, extra);
        } else {
            notifyAdNotAgreed(10037, adType, extra);
        }
    }

    /**
     * 显示广告
     *
     * @param adType 广告类型
     * @param extra  扩展数据
     */
    public static void showAd(int adType, String extra) {
        TPFLog.d(logTag, "showAd=" + adType + extra);
        // In an original APK the call is routed to AutoCheckActivity instead of the ad module, and
        // this is checked before consent. The params are wrapped as
        // {"type":adType,"extra":extra}. Example: showAd(2, "{}") starts AutoCheckActivity
        // with "showAd" and {"type":2,"extra":"{}"}. login, exit, share and the pay calls follow
        // the same pattern with their own method name.
        if (TPFUtil.isOriginalApk(TPFSdk.getInstance().getApplication())) {
            TPFSdkInfo info = new TPFSdkInfo();
            info.put("type", adType);
            info.put("extra", extra);
            AutoCheckActivity.start(TPFSdk.getInstance().getContext(), "showAd",
                    info.toString());
            return;
        }
        // Reached only when TPFUtil.isOriginalApk is false. A refusal is reported with code 10031
        // through notifyAdNotAgreed.
        if (isAgree()) {
            TPFAd.getInstance().showAd(adType, extra);
        } else {
            notifyAdNotAgreed(10031, adType, extra);
        }
    }

    /**
     * 加载广告
     *
     * @param adType 广告类型
     * @param extra  扩展数据
     */
    public static void loadAd(int adType, String extra) {
        TPFLog.d(logTag, "loadAd=" + adType + ", " + extra);
        if (TPFUtil.isOriginalApk(TPFSdk.getInstance().getApplication())) {
            TPFSdkInfo info = new TPFSdkInfo();
            info.put("type", adType);
            info.put("extra", extra);
            AutoCheckActivity.start(TPFSdk.getInstance().getContext(), "loadAd",
                    info.toString());
            return;
        }
        if (isAgree()) {
            TPFAd.getInstance().loadAd(adType, extra);
        } else {
            // Same refusal code 10037 as the ViewGroup overload, so listeners cannot tell which
            // loadAd was refused.
            notifyAdNotAgreed(10037, adType, extra);
        }
    }

    /**
     * Without agreement the rule is dropped silently, with no callback.
     */
    public static void customizeAdRule(String json) {
        TPFLog.d(logTag, "customizeAdRule=" + json);
        if (isAgree()) {
            TPFAd.getInstance().customizeAdRule(json);
        }
    }

    /**
     * Not gated by isAgree(), unlike clickAd below.
     */
    public static void onClickNativeAd(String json) {
        TPFLog.d(logTag, "onClickNativeAd:param=" + json);
        TPFAd.getInstance().onClickNativeAd(json);
    }

    /**
     * Only persists the value in SPUtils under "AdPersonalized". TPFAd is not called here, so any
     * effect depends on code that reads that key later.
     */
    public static void setAdPersonalized(int personalized) {
        TPFLog.d(logTag, "setAdPersonalized=" + personalized);
        SPUtils.getInstance().putInt("AdPersonalized", personalized, true);
    }

    public static String getAdPosId(int adId) {
        TPFLog.d(logTag, "getAdPosId=" + adId);
        return TPFAd.getInstance().getAdPosId(adId);
    }

    public static void clickAd(String json) {
        TPFLog.d(logTag, "clickAd=" + json);
        if (isAgree()) {
            TPFAd.getInstance().clickAd(json);
        } else {
            // Unlike notifyAdNotAgreed, the refusal here sends code 10032 with an empty
            // JSONObject, so no AdId or AdType reaches the listener.
            TPFSdk.getInstance().onAdResult(10032, "not agree", new TPFSdkInfo(json), new JSONObject());
        }
    }

    public static void closeAd(int adId, String json) {
        TPFLog.d(logTag, "closeAd=" + adId);
        if (isAgree()) {
            TPFAd.getInstance().closeAd(adId, json);
        } else {
            // adId goes into notifyAdNotAgreed's type parameter, so the refusal carries it as
            // AdType. The AdId in that payload comes from parsing json.
            notifyAdNotAgreed(10038, adId, json);
        }
    }

    /**
     * 上报广告数据
     * @param json
     */
    public static void adEvent(String json) {
        // Reported under the fixed type "ad" with no agreement check.
        TPFLog.d(logTag, "adEvent=" + json);
        TPFEventAgent.gameEventReport("ad", json);
    }

    /**
     * 上报三方广告数据
     * @param eventName
     * @param json
     */
    public static void adAttributionTrack(String eventName, String json) {
        TPFLog.d(logTag, "adAttributionTrack:" + eventName + ",json=" + json);
        // Sent as a named TPFAnalytics custom event without the agreement check that
        // customEvent(String) applies.
        TPFAnalytics.getInstance().customEvent(eventName, json);
    }

    /**
     * 获取trackId
     */
    public static void getTrackId() {
        TPFLog.d(logTag, "getTrackId");
        // Asks TPFChannelDist for its channel id. This method returns nothing, so the caller gets
        // no value back from it.
        TPFChannelDist.getInstance().getChannelId();
    }

    /**
     * 获取渠道ID
     */
    public static String getChannelId() {
        // The channel id, sub-channel, app key and app id getters are plain ungated forwards to
        // TPFSdk.
        TPFLog.d(logTag, "getChannelId");
        return TPFSdk.getInstance().getChannelIDEx();
    }

    public static String getSubChannelID() {
        TPFLog.d(logTag, "getSubChannelID");
        return TPFSdk.getInstance().getSubChannelID();
    }

    public static String getAppKey() {
        TPFLog.d(logTag, "getAppKey");
        return TPFSdk.getInstance().getAppKey();
    }

    public static String getAppSecret() {
        TPFLog.d(logTag, "getAppSecret");
        return TPFSdk.getInstance().getAppSecret();
    }

    public static String getAppID() {
        TPFLog.d(logTag, "getAppID");
        return TPFSdk.getInstance().getAppIDEx();
    }

    /**
     * Returns TPFSdk's SDK version code as an int, not a version name.
     */
    public static int getTpfVersion() {
        TPFLog.d(logTag, "getTpfVersion");
        return TPFSdk.getInstance().getSDKVersionCode();
    }

    public static String getAdId() {
        TPFLog.d(logTag, "getAdId");
        return TPFSdk.getInstance().getAdId();
    }

    /**
     * Builds a GenericRequest and posts it with no agreement check. No response is returned to the
     * caller here.
     */
    public static void httpPost(String url, Map<String, String> params, String body) {
        GenericRequest request = new GenericRequest(url, params, body);
        request.post();
    }

    public static void share(String json) {
        TPFLog.d(logTag, "share data=" + json);
        // Unlike showAd, the json is passed to AutoCheckActivity as given, without being wrapped.
        if (TPFUtil.isOriginalApk(TPFSdk.getInstance().getApplication())) {
            AutoCheckActivity.start(TPFSdk.getInstance().getContext(), "share",
                    json);
            return;
        }
        if (isAgree()) {
            TPFFusionPlatform.getInstance().share(json);
        } else {
            // share, share2Platform and thirdShare all refuse with code 13 and a null payload, so
            // the listener cannot tell which entry point was refused.
            TPFSdk.getInstance().onShareResult(13, "not agree", null);
        }
    }

    public static void share2Platform(String params) {
        TPFLog.d(logTag, "share2Platform data=" + params);
        if (isAgree()) {
            TPFShare.getInstance().share(params);
        } else {
            TPFSdk.getInstance().onShareResult(13, "not agree", null);
        }
    }

    /**
     * 第三方分享接口
     *
     * @param jsonStr 分享数据
     */
    public static void thirdShare(String jsonStr) {
        TPFLog.d(logTag, "thirdShare data=" + jsonStr);
        if (isAgree()) {
            // The parsed data goes to TPFUser.share with null as its first argument.
            TPFUser.getInstance().share(null, new TPFSdkInfo(jsonStr));
        } else {
            TPFSdk.getInstance().onShareResult(13, "not agree", null);
        }
    }

    /**
     * 获取渠道预支付信息
     */
    public static String getChannelPrePayInfo() {
        // Not gated. It returns whatever TPFPay.getPayInfo provides.
        return TPFPay.getInstance().getPayInfo();
    }

    /**
     * 分享奖励
     *
     * @param sceneId    任务场景ID
     * @param rewardInfo 任务信息
     */
    public static void setShareReward(int sceneId, String rewardInfo) {
        TPFLog.d(logTag, "setShareReward:sceneId=" + sceneId + ",data="
                + rewardInfo);
        // Not gated by isAgree(), unlike share.
        TPFFusionPlatform.getInstance().setShareReward(sceneId,rewardInfo);
    }

    /**
     * 截屏分享
     *
     * @param jsonData 分享数据
     */
    public static void screenshotShare(String jsonData) {
        TPFLog.d(logTag, "screenshotShare=" + jsonData);

        // The TPFUGC calls here and below (screenshot share, album, video page, recording) are not
        // gated by isAgree().
        TPFUGC.getInstance().screenshotShare(jsonData);
    }

    /**
     * 打开游戏内相册
     */
    public static void openGameAlbum() {
        TPFLog.d(logTag, "openGameAlbum");

        TPFUGC.getInstance().openGameAlbum();
    }

    /**
     * 打开UGC视频页面
     */
    public static void openUGCVideoPage() {
        TPFLog.d(logTag, "openUGCVideoPage");

        TPFUGC.getInstance().openUGCVideoPage();
    }

    /**
     * 录屏
     */
    public static void recordScreen(int uiStyle) {
        TPFLog.d(logTag, "recordScreen");

        TPFUGC.getInstance().recordScreen(uiStyle);
    }

    public static void registerKeyboardHeightChangedListener(){
        TPFLog.d(logTag, "registerKeyboardHeightChangedListener");
        // Registration is handed to TPFSdk.runOnMainThread inside KeyboardRegistrar rather than
        // done on the caller's thread. Unregistration below uses KeyboardUnregistrar the same way.
        TPFSdk.getInstance().runOnMainThread(new KeyboardRegistrar());
    }

    public static void unregisterKeyboardHeightChangedListener(){
        TPFLog.d(logTag, "unregisterKeyboardHeightChangedListener");
        TPFSdk.getInstance().runOnMainThread(new KeyboardUnregistrar());
    }

    public static void showInput(String input) {
        TPFLog.d(logTag, "showInput=" + input);
        // Not gated. input is passed unchanged to TPFDevice.showSoftInput.
        TPFDevice.showSoftInput(input);
    }

    public static boolean isNetworkConnect() {
        TPFLog.d(logTag, "isNetworkConnect");
        return TPFDevice.isNetworkAvailable();
    }

    public static String getNetworkType() {
        TPFLog.d(logTag, "getNetworkType");
        return TPFDevice.getNetworkType();
    }

    /**
     * registerNetworkState and unRegisterNetworkState are paired forwards to NetworkUtils. Neither
     * is logged or gated.
     */
    public static void registerNetworkState() {
        NetworkUtils.registerNetworkChange();
    }

    public static void unRegisterNetworkState() {
        NetworkUtils.unRegisterNetworkChange();
    }

    /**
     * The IMEI and Android id getters do not check isAgree() here; TPFDevice returns its values
     * directly.
     */
    public static String getImei() {
        TPFLog.d(logTag, "getImei");
        return TPFDevice.getImei();
    }

    public static String getAndroidId() {
        TPFLog.d(logTag, "getAndroidId");
        return TPFDevice.getAndroidId();
    }

    public static boolean getOAID() {
        TPFLog.d(logTag, "getOAID");
        // 渠道未提供时改由OAID模块获取
        if (!TPFUser.getInstance().getOAID()) {
            TPFOaid.getInstance().getOAID(new OaidListener());
        }
        return true;
    }

    public static String getAccountType() {
        String accountType = TPFUser.getInstance().getAccountType();
        TPFLog.d(logTag, "getAccountType=" + accountType);
        return accountType;
    }

    public static String getUserId() {
        TPFLog.d(logTag, "getUserId");
        String userId = TPFLogin.getInstance().getUserId();
        // A user id equal to the device's unique id is returned as an empty string. Any other
        // value, including an empty one, is returned as is.
        if (TPFDevice.getUniqueDeviceId(true).equals(userId)) {
            return "";
        }
        return userId;
    }

    public static void setUserId(String userId) {
        TPFLog.d(logTag, "setUserId=" + userId);
        // Null or empty ids are ignored, so this method cannot clear the id stored in TPFLogin.
        if (!TextUtils.isEmpty(userId)) {
            TPFLogin.getInstance().setUserId(userId);
        }
    }

    /**
     * 验证权限是否开启
     *
     * @param name 权限名称
     */
    public static boolean hasPermission(String name) {
        TPFLog.d(logTag, "hasPermission:" + name);
        // Returns false without agreement, so false means either not granted or not yet agreed.
        if (isAgree()) {
            return PermissionUtils.hasPermissionGranted(name);
        } else {
            return false;
        }
    }

    /**
     * 申请权限
     *
     * @param permission 权限
     */
    public static void applyPermissions(String permission) {
        TPFLog.d(logTag, "applyPermissions:" + permission);
        // Without agreement no request is made and no callback is sent.
        if (isAgree()) {
            PermissionUtils.applyPermissions(permission);
        }
    }

    /**
     * 获取网络信号强度
     *
     * @return 信号强度
     */
    public static int getSignalStrengthLevel() {
        // Not logged or gated. It returns NetworkUtils' level as is.
        return NetworkUtils.getSignalStrengthLevel();
    }

    /**
     * 获取电池电量
     *
     * @return 电池电量
     */
    public static float getBatteryLevel() {
        TPFLog.d(logTag, "getBatteryLevel");
        // The battery, CPU, memory and GPU getters are ungated forwards to TPFMonitor. Their
        // ranges and units are whatever TPFMonitor returns.
        return TPFMonitor.getInstance().getBatteryLevel();
    }

    /**
     * 获取电池温度
     *
     * @return 电池温度
     */
    public static float getBatteryTemperature() {
        TPFLog.d(logTag, "getBatteryTemperature");
        return TPFMonitor.getInstance().getBatteryTemperature();
    }

    /**
     * 获取cpu使用率
     *
     * @return cpu使用率
     */
    public static float getUsageLevelForCPU() {
        TPFLog.d(logTag, "getUsageLevelForCPU");
        return TPFMonitor.getInstance().getUsageLevelForCPU();
    }

    /**
     * 获取占用内存百分比
     * @return 占用内存百分比
     */
    public static float getUsageLevelForMemory() {
        TPFLog.d(logTag, "getUsageLevelForMemory");
        return TPFMonitor.getInstance().getUsageLevelForMemory();
    }

    /**
     * @return GPU使用率
     */
    public static float getUsageLevelForGPU() {
        TPFLog.d(logTag, "getUsageLevelForGPU");
        return TPFMonitor.getInstance().getUsageLevelForGPU();
    }

    /**
     * 设置软件亮度
     *
     * @param level 亮度
     */
    public static void setAppScreenBrightness(float level) {
        // The brightness setter and getter are ungated forwards to TPFDevice and are not logged.
        TPFDevice.setAppScreenBrightness(level);
    }

    /**
     * 获取屏幕亮度
     *
     * @return 亮度
     */
    public static float getDeviceScreenBrightness() {
        return TPFDevice.getBrightness();
    }

    public static long getInternalAvailableSize() {
        TPFLog.d(logTag, "getInternalAvailableSize");
        // Returns 0 without agreement, the same value a full disk would give.
        if (!isAgree()) {
            return 0L;
        }
        return TPFDevice.getInternalAvailableSize();
    }

    public static String getNotchInfo() {
        TPFLog.d(logTag, "getNotchInfo");
        // Not gated. It returns NotchUtils' description string unchanged.
        return NotchUtils.getNotchInfo();
    }

    public static void jumpToSystemSettings(int type) {
        TPFLog.d(logTag, "jumpToSystemSettings=" + type);
        // type is passed unchanged to SettingsUtils.jumpToSettings, which picks the settings page.
        SettingsUtils.jumpToSettings(type);
    }

    /**
     * 登陆
     */
    public static void login() {
        TPFLog.d(logTag, "login");
        if (TPFUtil.isOriginalApk(TPFSdk.getInstance().getApplication())) {
            AutoCheckActivity.start(TPFSdk.getInstance().getContext(), "login", null);
            return;
        }
        //开启登录
        if (isAgree()) {
            TPFUser.getInstance().login();
        } else {
            // Refusal code 5 with a null payload is shared by login(), login(String), loginCustom
            // and thirdLogin.
            TPFSdk.getInstance().onLoginResult(5, "not agree", null);
        }
    }

    /**
     * 登陆
     */
    @Deprecated
    public static void login(String params) {
        // Deprecated overload with no TPFUtil.isOriginalApk routing. A null or empty params falls
        // back to the parameterless TPFUser.login(). Otherwise params is parsed as JSON.
        TPFLog.d(logTag, "login=" + params);
        if (isAgree()) {
            if (TextUtils.isEmpty(params)) {
                TPFUser.getInstance().login();
            } else {
                TPFUser.getInstance().login(new TPFSdkInfo(params));
            }
        } else {
            TPFSdk.getInstance().onLoginResult(5, "not agree", null);
        }
    }

    /**
     * 自定义登录接口
     * @param customData
     */
    public static void loginCustom(String customData) {
        TPFLog.d(logTag, "loginCustom=" + customData);
        if (isAgree()) {
            // Wraps the raw string under one key. Example: loginCustom("abc") calls TPFUser.login
            // with {"customData":"abc"}.
            TPFSdkInfo customParams = new TPFSdkInfo();
            customParams.put("customData", customData);
            TPFUser.getInstance().login(customParams);
        } else {
            TPFSdk.getInstance().onLoginResult(5, "not agree", null);
        }
    }

    public static void loginWithMethod(String method) {
        TPFLog.d(logTag, "loginWithMethod=" + method);
        // Goes to TPFPluginLogin rather than TPFUser and is not gated by isAgree().
        TPFPluginLogin.getInstance().login(method);
    }

    /**
     * logoutDirectly, onSwitchAccount, logout(boolean) and switchAccount are ungated forwards to
     * TPFUser.
     */
    public static void logoutDirectly() { TPFUser.getInstance().logoutDirectly(); }

    public static void onSwitchAccount(String json) { TPFUser.getInstance().onSwitchAccount(json); }

    public static void logout(boolean flag) {
        TPFLog.d(logTag, "logout=" + flag);
        TPFUser.getInstance().logout(flag);
    }

    public static void switchAccount() {
        TPFUser.getInstance().switchAccount();
    }

    /**
     * index is passed unchanged to TPFPrivateProtocol. There is no agreement check.
     */
    public static void showPrivateProtocolContent(int index) {
        TPFLog.d(logTag, "showPrivateProtocolContent=" + index);
        TPFPrivateProtocol.getInstance().showPrivateProtocolContent(index);
    }

    /**
     * forgetPwd, changePwd and bindAccount parse params only after agreement and return silently
     * without a callback when it is missing.
     */
    public static void forgetPwd(String params) {
        TPFLog.d(logTag, "forgetPwd=" + params);
        if (!isAgree()) {
            return;
        }
        TPFUser.getInstance().forgetPwd(new TPFSdkInfo(params));
    }

    public static void changePwd(String params) {
        TPFLog.d(logTag, "changePwd=" + params);
        if (!isAgree()) {
            return;
        }
        TPFUser.getInstance().changePwd(new TPFSdkInfo(params));
    }

    public static void bindAccount(String params) {
        TPFLog.d(logTag, "bindAccount=" + params);
        if (!isAgree()) {
            return;
        }
        TPFUser.getInstance().bindAccount(new TPFSdkInfo(params));
    }

    public static void findBackGuest() {
        TPFLog.d(logTag, "findBackGuest");
        if (isAgree()) {
            TPFUser.getInstance().findBackGuest();
        }
    }


    /**
     * 用户注册
     * @param jsonData
     */
    public static void register(String jsonData) {
        // Without agreement it reports code 10011 through onRegisterResult with a null payload.
        TPFLog.d(logTag,"register=" + jsonData);
        if (isAgree()) {
            TPFUser.getInstance().register(new TPFSdkInfo(jsonData));
        } else {
            TPFSdk.getInstance().onRegisterResult(10011, "not agree", null);
        }
    }

    /**
     * 获取身份验证码
     * @param jsonStr
     */
    public static void verifyCode(String jsonStr) {
        // Without agreement the request is dropped with no callback.
        TPFLog.d(logTag, "verifyCode=" + jsonStr);
        if (!isAgree()) {
            return;
        }
        TPFUser.getInstance().verifyCode(new TPFSdkInfo(jsonStr));
    }

    /**
     * 进入用户中心
     */
    public static void openUserCenter() {
        TPFLog.d(logTag, "openUserCenter");
        if (!isAgree()) {
            return;
        }
        TPFUser.getInstance().openUserCenter();
    }

    /**
     * bindPlatformAccount and getPlatformBindingInfo are ungated and not logged.
     */
    public static void bindPlatformAccount() {
        TPFUser.getInstance().bindPlatformAccount();
    }

    public static void getPlatformBindingInfo() {
        TPFUser.getInstance().getPlatformBindingInfo();
    }

    /**
     * 是否自动弹出认证
     */
    public static boolean isAutoPopAuth() {
        // Both checks ask TPFUser.isSupportMethod with a fixed method name, "autoPopAuth" here and
        // "startAuth" below, instead of calling a feature.
        TPFLog.d(logTag, "isAutoPopAuth");
        return TPFUser.getInstance().isSupportMethod("autoPopAuth");
    }

    /**
     * 是否支持主动发起认证
     */
    public static boolean isSupportStartAuth() {
        TPFLog.d(logTag, "isSupportStartAuth");
        return TPFUser.getInstance().isSupportMethod("startAuth");
    }

    /**
     * 注销账号
     * @param params
     */
    public static void closeAccount(String params) {
        TPFLog.d(logTag, "closeAccount=" + params);
        if (isAgree()) {
            TPFUser.getInstance().closeAccount(new TPFSdkInfo(params));
        } else {
            // Refused with code -1 under CommonEventKey_Close_Account. jumpToCommunity,
            // getLocation and getLiveWeather also use -1, each with its own key.
            TPFSdk.getInstance().onCommonResult(-1, "not agree", "CommonEventKey_Close_Account", null);
        }
    }

    public static void jumpToCommunity() {
        TPFLog.d(logTag, "jumpToCommunity");
        if (isAgree()) {
            TPFUser.getInstance().jumpToCommunity();
        } else {
            TPFSdk.getInstance().onCommonResult(-1, "not agree", "CommonEventKey_OPEN_COMMUNITY", null);
        }
    }

    /**
     * Forwards to TPFUser.reviewApp with no agreement check.
     */
    public static void rateApp() {
        TPFLog.d(logTag, "rateApp");
        TPFUser.getInstance().reviewApp();
    }

    public static void auth(String params) {
        TPFLog.d(logTag, "auth=" + params);
        // Without agreement the request is dropped with no callback.
        if (!isAgree()) {
            return;
        }
        TPFAuth.getInstance().auth(new TPFSdkInfo(params));
    }

    /**
     * The activate-code and gift-card calls are ungated and pass the raw JSON string, not a parsed
     * TPFSdkInfo.
     */
    public static void checkActivateCodeStatus() {
        TPFLog.d(logTag, "checkActivateCodeStatus");
        TPFExchangeCode.getInstance().checkActivateCodeStatus();
    }

    public static void useActivateCode(String jsonStr) {
        TPFLog.d(logTag, "useActivateCode=" + jsonStr);
        TPFExchangeCode.getInstance().useActivateCode(jsonStr);
    }

    public static void useGiftCard(String jsonStr) {
        TPFLog.d(logTag, "useGiftCard=" + jsonStr);
        TPFExchangeCode.getInstance().useGiftCard(jsonStr);
    }

    /**
     * 打开网页，type为2且渠道支持时打开客服
     */
    public static void openWeb(String data) {
        TPFLog.d(logTag, "openWeb" + data);
        if (!isAgree()) {
            return;
        }
        TPFSdkInfo info = new TPFSdkInfo(data);
        // A missing type reads as 0. Example: {"type":2} goes to openCustomService only if TPFUser
        // supports it; otherwise it falls back to showWeb. Any other type always uses showWeb. The
        // raw data string is forwarded in both cases.
        int type = info.getInt("type", 0);
        if (type == 2 && TPFUser.getInstance().isSupportMethod("openCustomService")) {
            TPFUser.getInstance().openCustomService(data);
        } else {
            TPFGameComponents.getInstance().showWeb(data);
        }
    }

    /**
     * closeWeb and sendGameEventToWeb return silently without agreement.
     */
    public static void closeWeb() {
        TPFLog.d(logTag, "closeWeb");
        if (!isAgree()) {
            return;
        }
        TPFGameComponents.getInstance().closeWeb();
    }

    public static void sendGameEventToWeb(String data) {
        TPFLog.d(logTag, "sendGameEventToWeb");
        if (!isAgree()) {
            return;
        }
        TPFGameComponents.getInstance().sendGameEventToWeb(data);
    }

    public static void openUri(String uri) {
        // Not logged or gated.
        TPFUtil.openUri(uri);
    }

    /**
     * 退出游戏
     */
    public static boolean exit() {
        TPFLog.d(logTag, "exit");
        // Returns true as soon as the call is routed to AutoCheckActivity. Otherwise it returns
        // TPFUser.exit's result, with no agreement check.
        if (TPFUtil.isOriginalApk(TPFSdk.getInstance().getApplication())) {
            AutoCheckActivity.start(TPFSdk.getInstance().getContext(), "exit", null);
            return true;
        }
        return TPFUser.getInstance().exit();
    }

    /**
     * 支付
     * @param payParams
     */
    @Deprecated
    public static void prePay(String payParams) {
        // Without agreement the order is dropped silently, with no pay callback. The same holds
        // for doPay.
        TPFLog.d(logTag, "prePay=" + payParams);
        if (TPFUtil.isOriginalApk(TPFSdk.getInstance().getApplication())) {
            AutoCheckActivity.start(TPFSdk.getInstance().getContext(), "prePay",
                    payParams);
            return;
        }
        if (isAgree()) {
            TPFSdk.getInstance().prePay(payParams);
        }
    }

    /**
     * 发起支付
     * @param payParams 支付参数
     */
    public static void doPay(String payParams) {
        TPFLog.d(logTag, "doPay=" + payParams);
        if (TPFUtil.isOriginalApk(TPFSdk.getInstance().getApplication())) {
            AutoCheckActivity.start(TPFSdk.getInstance().getContext(), "doPay", payParams);
            return;
        }
        if (isAgree()) {
            TPFSdk.getInstance().doPay(payParams);
        }
    }

    @Deprecated
    public static void confirmOrder(String payParams) {
        // confirmOrder is routed to AutoCheckActivity when TPFUtil.isOriginalApk is true.
        // doConfirmOrder below skips that routing and goes straight to the agreement check.
        TPFLog.d(logTag, "confirmOrder=" + payParams);
        if (TPFUtil.isOriginalApk(TPFSdk.getInstance().getApplication())) {
            AutoCheckActivity.start(TPFSdk.getInstance().getContext(), "confirmOrder", payParams);
            return;
        }
        if (!isAgree()) {
            return;
        }
        TPFSdk.getInstance().confirmOrder(payParams);
    }

    public static void doConfirmOrder(String payParams) {
        TPFLog.d(logTag, "doConfirmOrder=" + payParams);
        if (!isAgree()) {
            return;
        }
        TPFSdk.getInstance().doConfirmOrder(payParams);
    }

    @Deprecated
    public static void queryOrder(String params) {
        // queryOrder is routed like the pay calls. queryOrderList and doQueryOrderList are only
        // gated by agreement.
        TPFLog.d(logTag, "queryOrder=" + params);
        if (TPFUtil.isOriginalApk(TPFSdk.getInstance().getApplication())) {
            AutoCheckActivity.start(TPFSdk.getInstance().getContext(), "queryOrder", params);
            return;
        }
        if (!isAgree()) {
            return;
        }
        TPFSdk.getInstance().queryOrder(params);
    }

    @Deprecated
    public static void queryOrderList(String params) {
        TPFLog.d(logTag, "queryOrderList=" + params);
        if (!isAgree()) {
            return;
        }
        TPFSdk.getInstance().queryOrderList(params);
    }

    public static void doQueryOrderList(String params) {
        TPFLog.d(logTag, "doQueryOrderList=" + params);
        if (!isAgree()) {
            return;
        }
        TPFSdk.getInstance().doQueryOrderList(params);
    }

    /**
     * Not gated by isAgree(). The JSON goes straight to TPFPay.
     */
    public static void doQueryProductDetails(String json) {
        TPFLog.d(logTag, "doQueryProductDetails=" + json);
        TPFPay.getInstance().doQueryProductDetails(json);
    }

    /**
     * 支付接口
     * @param payParams
     */
    @Deprecated
    public static void pay(String payParams) {
        TPFLog.d(logTag, "pay=" + payParams);
        if (TPFUtil.isOriginalApk(TPFSdk.getInstance().getApplication())) {
            AutoCheckActivity.start(TPFSdk.getInstance().getContext(), "pay", payParams);
            return;
        }
        if (isAgree()) {
            TPFSdkInfo params = new TPFSdkInfo(payParams);
            // The start-pay track event is sent for every agreed call before the PayMethod branch,
            // so it also fires when the default branch ends up not paying.
            TPFEventAgent.payTrackForOldVersion("tpf_start_pay",params);
            // A missing PayMethod reads as 0 and takes the default branch. Example:
            // {"PayMethod":1} calls onCreateOrderSuccess(2, params), {"PayMethod":2} calls
            // onCreateOrderSuccess(4, params), and nothing reaches TPFPay in those two cases.
            int payMethod = params.getInt("PayMethod", 0);
            switch (payMethod) {
                case 1:
                    TPFFusionPlatform.getInstance().onCreateOrderSuccess(2, params);
                    break;
                case 2:
                    TPFFusionPlatform.getInstance().onCreateOrderSuccess(4, params);
                    break;
                default:
                    if (TPFPay.getInstance().isSupportMethod("pay")) {
                        // TPFAntiAddict.realNameAuth receives the raw string, while TPFPay.pay
                        // gets the parsed params. A true result from realNameAuth ends the call
                        // here without paying, and no callback is sent from this class.
                        if (!TPFAntiAddict.getInstance().realNameAuth(payParams)) {
                            TPFPay.getInstance().pay(params);
                        }
                    }
                    break;
            }
        }
    }

    public static void orderQueryConfirm(String jsonData) {
        TPFLog.d(logTag, "orderQueryConfirm:" + jsonData);
        if (!isAgree()) {
            return;
        }
        // Parses jsonData into TPFSdkInfo and hands it to TPFPay.confirmOrder. It returns silently
        // without agreement.
        TPFPay.getInstance().confirmOrder(new TPFSdkInfo(jsonData));
    }

    /**
     * Returns false without agreement, so false covers both a refusal and TPFPay's own result.
     */
    public static boolean resumeNonConsumableOrders(List<String> products) {
        TPFLog.d(logTag, "resumeNonConsumableOrders");
        if (isAgree()) {
            return TPFPay.getInstance().resumeNonConsumableOrders(products);
        } else {
            return false;
        }
    }

    public static boolean resumeConsumableOrders() {
        TPFLog.d(logTag, "resumeConsumableOrders");
        if (isAgree()) {
            return TPFPay.getInstance().resumeConsumableOrders();
        } else {
            return false;
        }
    }

    /**
     * Uses PaymentService rather than TPFPay, and passes the custom data string unparsed.
     */
    public static void resumePaidOrders(String customData) {
        TPFLog.d(logTag, "resumePaidOrders, jsonParams:" + customData);
        if (!isAgree()) {
            return;
        }
        PaymentService.getInstance().resumePaidOrders(customData);
    }

    public static void scanQRCode(String params) {
        TPFLog.d(logTag, "scanQRCode" + params);
        if (!isAgree()) {
            return;
        }
        // Without agreement nothing is scanned and no callback is sent.
        TPFPluginScan.getInstance().scanQRCode(new TPFSdkInfo(params));
    }

    public static void getLocation() {
        TPFLog.d(logTag, "getLocation");
        if (isAgree()) {
            TPFPluginGeography.getInstance().getLocation();
        } else {
            // Location and weather refusals use code -1, with CommonEventKey_Location and
            // CommonEventKey_Weather respectively.
            TPFSdk.getInstance().onCommonResult(-1, "not agree", "CommonEventKey_Location", null);
        }
    }

    public static void getLiveWeather() {
        TPFLog.d(logTag, "getLiveWeather");
        if (isAgree()) {
            TPFPluginGeography.getInstance().getLiveWeather();
        } else {
            TPFSdk.getInstance().onCommonResult(-1, "not agree", "CommonEventKey_Weather", null);
        }
    }

    /**
     * 定位服务是否开启
     * @return 是否开启
     */
    public static boolean isLocationEnable() {
        // Returns false without agreement, whatever the real location setting is.
        TPFLog.d(logTag, "isLocationEnable");
        if (isAgree()) {
            return TPFPluginGeography.getInstance().isLocationEnable();
        }

        return false;
    }

    /**
     * 获取两个经纬度间距离米
     * @param params 经纬度
     * @return 距离
     */
    public static float getLineDistance(String params) {
        TPFLog.d(logTag, "getLineDistance=" + params);
        // Starts at 0, so without agreement the distance comes back as 0 metres rather than an
        // error.
        float result = 0F;
        if (isAgree()) {
            result = TPFPluginGeography.getInstance().getLineDistance(params);
        }
        return result;
    }

    public static boolean isEmulator() {
        TPFLog.d(logTag, "isEmulator");
        // Without agreement this returns true, so the caller sees the device as flagged rather
        // than cleared. isRootDevice does the same.
        if (!isAgree()) {
            return true;
        }
        return TPFAntiCheat.getInstance().isEmulator();
    }

    public static boolean isRootDevice() {
        TPFLog.d(logTag, "isRootDevice");
        if (!isAgree()) {
            return true;
        }

        return TPFAntiCheat.getInstance().isRootDevice();
    }

    /**
     * getMrData and the simulated AI click start and stop calls are ungated forwards to
     * TPFAntiCheat.
     */
    public static String getMrData() {
        TPFLog.d(logTag, "getMrData");
        return TPFAntiCheat.getInstance().getMrData();
    }

    public static void startSimulateAIClick(String params) {
        TPFLog.d(logTag, "startSimulateAIClick:" + params);
        TPFAntiCheat.getInstance().startSimulateAIClick(params);
    }

    public static void stopSimulateAIClick() {
        TPFLog.d(logTag, "stopSimulateAIClick");
        TPFAntiCheat.getInstance().stopSimulateAIClick();
    }

    /**
     * Not gated. regId goes straight to TPFPush.
     */
    public static void bindPushRegId(String regId) {
        TPFLog.d(logTag, "bindPushRegId=" + regId);
        TPFPush.getInstance().bindPushRegId(regId);
    }

    public static void registerPushId() {
        TPFLog.d(logTag, "registerPushId");
        if (isAgree()) {
            TPFPush.getInstance().registerPushRegId();
        } else {
            // The refusal payload carries empty strings under both CommonEventKey_PushRegId and
            // registrationId, so listeners reading either key get "" instead of a missing value.
            TPFSdkInfo result = new TPFSdkInfo();
            result.put("CommonEventKey_PushRegId", "");
            result.put("registrationId", "");
            TPFSdk.getInstance().onCommonResult(-1, "not agree", "CommonEventKey_PushRegId", result);
        }
    }

    /**
     * getPushState and setPushState are ungated forwards to TPFPush.
     */
    public static String getPushState() {
        return TPFPush.getInstance().getPushState();
    }

    public static void setPushState(String state) {
        TPFLog.d(logTag, "setPushState=" + state);
        TPFPush.getInstance().setPushState(state);
    }

    public static void getCustomerServiceConfig() {
        TPFLog.d(logTag, "getCustomerServiceConfig");
        if (!isAgree()) {
            return;
        }
        // Without agreement the request is dropped silently.
        TPFGameComponents.getInstance().getCustomerServiceConfig();
    }

    public static void getUserInfo() {
        TPFLog.d(logTag, "getUserInfo");
        if (isAgree()) {
            TPFUser.getInstance().getUserInfo();
        } else {
            TPFSdkInfo result = new TPFSdkInfo();
            // The error code is stored as the string "-1" while the callback code is the int -1,
            // so listeners that read SdkErrCode must parse it.
            result.put("SdkErrCode", String.valueOf(-1));
            result.put("SdkErrMsg", "not agree");
            TPFSdk.getInstance().onCommonResult(-1, "not agree", "CommonEventKey_GetUserInfo", result);
        }
    }

    public static void openGameCenter() {
        TPFLog.d(logTag, "openGameCenter");

        // Without agreement the request is dropped with no callback.
        if (isAgree()) {
            TPFUser.getInstance().openGameCenter();
        }
    }

    public static void openDynamicPage() {
        TPFLog.d(logTag, "openDynamicPage");
        // The community page and notification calls are ungated forwards to TPFCommunity.
        TPFCommunity.getInstance().openDynamicPage();
    }

    public static void closeDynamicPage(String json) {
        TPFLog.d(logTag, "closeDynamicPage");
        TPFCommunity.getInstance().closeDynamicPage(json);
    }

    public static void registerDynamicMsgNotification() {
        TPFLog.d(logTag, "registerDynamicMsgNotification");
        TPFCommunity.getInstance().registerDynamicMsgNotification();
    }

    public static void unregisterDynamicMsgNotification() {
        TPFLog.d(logTag, "unregisterDynamicMsgNotification");
        TPFCommunity.getInstance().unregisterDynamicMsgNotification();
    }

    public static void logout() {
        TPFLog.d(logTag, "logout");
        // No agreement check on this path. Only the TPFUtil.isOriginalApk routing runs before
        // TPFUser.logout(). logout(boolean) above has neither.
        if (TPFUtil.isOriginalApk(TPFSdk.getInstance().getApplication())) {
            AutoCheckActivity.start(TPFSdk.getInstance().getContext(), "logout", null);
            return;
        }
        TPFUser.getInstance().logout();
    }

    public static void setTrackEventConfig(String keys_day, String keys_infinite, long interval, int max_count) {
        TPFLog.d(logTag, "setTrackEventConfig");
        // TPFEventAgent.init takes max_count before interval, the reverse of this method's
        // parameter order. Keep the two arguments matched to init's signature when editing.
        TPFEventAgent.init(keys_day, keys_infinite, max_count, interval);
    }

    public static void trackEvent(String eventName, String extraData) {
        TPFLog.d(logTag, "trackEvent:" + eventName + ",extra:" + extraData);
        // trackEvent records an event and emitTrackEvent sends the recorded events, both through
        // TPFEventAgent and both ungated.
        TPFEventAgent.eventTrack(eventName, extraData);
    }

    public static void emitTrackEvent() {
        TPFLog.d(logTag, "emitTrackEvent");
        TPFEventAgent.emitTrackEvent();
    }

    public static String encryptData(String eventData) {
        TPFLog.d(logTag, "encryptData, params:" + eventData);
        // encryptData and decryptData parse the input as JSON and return TPFAntiCheat's string
        // result. Neither is gated.
        return TPFAntiCheat.getInstance().encryptData(new TPFSdkInfo(eventData));
    }

    public static String decryptData(String eventData) {
        TPFLog.d(logTag, "decryptData, params:" + eventData);
        return TPFAntiCheat.getInstance().decryptData(new TPFSdkInfo(eventData));
    }

    public static void setAuthHost(String strUrl) {
        TPFLog.d(logTag, "setAuthHost=" + strUrl);
        // strUrl is passed to TPFAntiAddict with no agreement check.
        TPFAntiAddict.getInstance().setAuthHost(strUrl);
    }

    /**
     * Fixed event types "coin_pay", "coin_order" and "heart", reported without agreement checks.
     */
    public static void payEvent(String json) {
        TPFLog.d(logTag, "payEvent=" + json);
        TPFEventAgent.gameEventReport("coin_pay", json);
    }

    public static void orderEvent(String json) {
        TPFLog.d(logTag, "orderEvent=" + json);
        TPFEventAgent.gameEventReport("coin_order", json);
    }

    public static void heartBeatEvent(String json) {
        TPFLog.d(logTag, "heartBeatEvent=" + json);
        TPFEventAgent.gameEventReport("heart", json);
    }

    public static void realNameVerify(String jsonData) {
        TPFLog.d(logTag, "realNameVerify=" + jsonData);
        if (isAgree()) {
            TPFUser.getInstance().realNameVerify(new TPFSdkInfo(jsonData));
        } else {
            // realNameVerify refuses with 10061 and queryRealName with 10063, both through
            // onRealNameVerify with a null payload.
            TPFSdk.getInstance().onRealNameVerify(10061, "not agree", null);
        }
    }

    public static void queryRealName(String jsonData) {
        TPFLog.d(logTag, "queryRealName=" + jsonData);
        // Null or empty input becomes an empty TPFSdkInfo instead of being parsed. The object is
        // built before the agreement check, so it is created even when the call is refused.
        TPFSdkInfo info = TextUtils.isEmpty(jsonData) ? new TPFSdkInfo() : new TPFSdkInfo(jsonData);
        if (isAgree()) {
            TPFUser.getInstance().queryAntiAddiction(info);
        } else {
            TPFSdk.getInstance().onRealNameVerify(10063, "not agree", null);
        }
    }

    public static void thirdLogin(String jsonData) {
        TPFLog.d(logTag, "loginOfficial=" + jsonData);
        if (isAgree()) {
            // Login through TPFPluginUser rather than TPFUser. A refusal uses the same code 5 as
            // login().
            TPFPluginUser.getInstance().login(new TPFSdkInfo(jsonData));
        } else {
            TPFSdk.getInstance().onLoginResult(5, "not agree", null);
        }
    }

    public static boolean thirdPay(final String jsonData) {
        TPFLog.d(logTag, "thirdPay=" + jsonData);
        if (isAgree()) {
            // Returns true only when all three checks pass: agreement, TPFPluginPay supports
            // METHOD_NAME_PAY, and TPFAntiAddict.realNameAuth returns false. Every other path
            // returns false.
            if (TPFPluginPay.getInstance().isSupportMethod(TPFPluginPay.METHOD_NAME_PAY)) {
                if (!TPFAntiAddict.getInstance().realNameAuth(jsonData)) {
                    final TPFSdkInfo info = new TPFSdkInfo(jsonData);
                    // The payment is handed to runOnMainThread inside PayRunnable, and true is
                    // returned right away. true means the request passed the checks, not that the
                    // payment succeeded.
                    TPFSdk.getInstance().runOnMainThread(new PayRunnable(info));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 开始录屏
     *
     * @param jsonConfig
     */
    public static void startScreenRecorder(String jsonConfig) {
        TPFLog.d(logTag, "startScreenRecorder:" + jsonConfig);
        if (isAgree()) {
            // The screen recorder start, stop and cancel calls drop silently without agreement.
            TPFMedia.getInstance().startScreenRecorder(new TPFSdkInfo(jsonConfig));
        }
    }

    /**
     * 停止录屏
     */
    public static void stopScreenRecorder() {
        TPFLog.d(logTag, "stopScreenRecorder");
        if (isAgree()) {
            TPFMedia.getInstance().stopScreenRecorder();
        }
    }

    /**
     * 取消录屏
     */
    public static void cancelScreenRecorder() {
        TPFLog.d(logTag, "cancelScreenRecorder");
        if (isAgree()) {
            TPFMedia.getInstance().cancelScreenRecorder();
        }
    }

    /**
     * 获取登录AppKey
     * @return AppKey
     */
    public static String getLoginAppKey() {
        TPFLog.d(logTag, "getLoginAppKey");
        // Reads the SDK config parameter "tpf_login_app_key" from TPFSdk. It is ungated.
        return TPFSdk.getInstance().getTpfSdkConfigParam("tpf_login_app_key");
    }

    public static int getMetaDataValue(String key) {
        TPFLog.d(logTag, "getMetaDataValue:" + key);
        // Returns TPFSdk's int value for key. What it returns for a missing key is decided by
        // getIntMetaValue.
        return TPFSdk.getInstance().getIntMetaValue(key);
    }

    public static String getDisplayModes() {
        TPFLog.d(logTag, "getDisplayModes");
        // getDisplayModes, setDisplayMode and getRefreshRate are ungated forwards to DensityUtils.
        return DensityUtils.getDisplayModes();
    }

    /**
     * 设置显示模式
     *
     * @param mode 显示模式
     */
    public static void setDisplayMode(int mode) {
        TPFLog.d(logTag, "setDisplayMode:" + mode);
        DensityUtils.setDisplayMode(mode);
    }

    public static float getRefreshRate() {
        TPFLog.d(logTag, "getRefreshRate");
        return DensityUtils.getRefreshRate();
    }


    /**
     * 查询用户是否绑定账号
     */
    public static void queryUserBind(String jsonStr) {
        TPFLog.d(logTag, "queryUserBind=" + jsonStr);
        if (!isAgree()) {
            return;
        }
        // Parses jsonStr and asks TPFUser.checkAccountBind. It returns silently without agreement.
        TPFUser.getInstance().checkAccountBind(new TPFSdkInfo(jsonStr));
    }

    public static boolean isFromGameCenter() {
        TPFLog.d(logTag, "isFromGameCenter");
        // Returns false without agreement, whatever the real launch source was.
        if (!isAgree()) {
            return false;
        }
        return TPFUser.getInstance().isFromGameCenter() ;
    }

    /**
     * 设置语言
     *
     * @param language 语言
     */
    public static void setGameLanguage(String language) {
        TPFLog.d(logTag, "setGameLanguage=" + language);
        // The language setters and getters are ungated forwards to LocaleUtils.
        LocaleUtils.setGameLanguage(language);
    }

    /**
     * 获取游戏语言
     *
     * @return 游戏语言
     */
    public static String getGameLanguage() {
        TPFLog.d(logTag, "getGameLanguage");
        return LocaleUtils.getGameLanguage();
    }

    /**
     * 获取系统语言
     *
     * @return 系统语言
     */
    public static String getSystemLanguage() {
        TPFLog.d(logTag, "getSystemLanguage");
        return LocaleUtils.getSystemLanguage();
    }

    /**
     * 获取SDK支持的语种
     *
     * @return 语种列表
     */
    public static String getGameLanguageSupported() {
        TPFLog.d(logTag, "getGameLanguageSupported");
        return LocaleUtils.getGameLanguageSupported();
    }

    /**
     * 初始化录音
     *
     * @param param
     */
    public static int initAudio(final String param) {
        TPFLog.d(logTag, "initAudio=" + param);
        if (isAgree()) {
            // Without agreement it reports 10911 under CommonEventKey_Audio and returns -1.
            // Otherwise it returns TPFAudio.init's result.
            return TPFAudio.getInstance().init(param);
        } else {
            TPFSdk.getInstance().onCommonResult(10911,
                    "not agree", "CommonEventKey_Audio", null);
            return -1;
        }
    }

    public static int authAudio(String param, String extra) {
        TPFLog.d(logTag, "authAudio=" + param + ", " + extra);
        if (isAgree()) {
            // When agreed it returns here. Any other path falls through to the 10913 callback and
            // returns -1.
            return TPFAudio.getInstance().auth(param, extra);
        }
        TPFSdk.getInstance().onCommonResult(10913, "not agree", "CommonEventKey_Audio", null);
        return -1;
    }

    public static int unInitAudio() {
        TPFLog.d(logTag, "unInitAudio");
        if (isAgree()) {
            // Returns -1 without agreement but, unlike initAudio and authAudio, sends no callback.
            return TPFAudio.getInstance().unInit();
        } else {
            return -1;
        }
    }

    /**
     * 开始录音并获取录音数据
     *
     * @param params
     */
    public static void startAudioRecord(String params) {
        TPFLog.d(logTag, "startAudioRecord=" + params);
        if (!isAgree()) {
            return;
        }
        // The recording, upload, download and playback calls below return silently without
        // agreement.
        TPFAudio.getInstance().startRecording(new TPFSdkInfo(params));
    }


    /**
     * 取消录音
     */
    public static void cancelAudioRecording() {
        TPFLog.d(logTag, "cancelAudioRecording");
        if (!isAgree()) {
            return;
        }
        TPFAudio.getInstance().cancelRecording();
    }

    /**
     * 停止录音
     */
    public static void stopAudioRecording() {
        TPFLog.d(logTag, "stopAudioRecording");
        if (!isAgree()) {
            return;
        }
        TPFAudio.getInstance().stopRecording();
    }

    /**
     * 上传录音
     *
     * @param fileId 录音文件ID
     */
    public static void uploadAudio(String fileId) {
        TPFLog.d(logTag, "uploadAudio=" + fileId);
        if (!isAgree()) {
            return;
        }
        TPFAudio.getInstance().upload(fileId);
    }

    /**
     * 下载录音
     *
     * @param fileId 录音文件ID
     * @param path   录音文件存储本地路径
     */
    public static void downloadAudio(String fileId, String path) {
        TPFLog.d(logTag, "downloadAudio=" + fileId + ", " + path);
        if (!isAgree()) {
            return;
        }
        TPFAudio.getInstance().download(fileId, path);
    }

    /**
     * 语音转文字
     */
    public static void speechToText(String fileId) {
        TPFLog.d(logTag, "speechToText=" + fileId);
        if (!isAgree()) {
            return;
        }
        // The fileId argument is parsed as JSON here, unlike playAudio and uploadAudio, which pass
        // it as a plain id.
        TPFAudio.getInstance().speechToText(new TPFSdkInfo(fileId));
    }

    /**
     * 播放录音
     *
     * @param fileId 录音文件ID
     */
    public static void playAudio(String fileId) {
        TPFLog.d(logTag, "playAudio=" + fileId);
        if (!isAgree()) {
            return;
        }
        TPFAudio.getInstance().play(fileId);
    }

    /**
     * 停止播放录音
     */
    public static void stopPlayAudio() {
        TPFLog.d(logTag, "stopPlayAudio");
        if (!isAgree()) {
            return;
        }
        TPFAudio.getInstance().stopPlaying();
    }

    public static void playAudioFile(String path) {
        TPFLog.d(logTag, "playAudioFile=" + path);
        // playAudioFile and stopAudio use TPFAudioComponent rather than TPFAudio and are not
        // gated.
        TPFAudioComponent.getInstance().play(path);
    }

    public static void stopAudio() {
        TPFLog.d(logTag, "stopAudio");
        TPFAudioComponent.getInstance().stop();
    }

    public static void isShareEnable() {
        TPFLog.d(logTag, "isShareEnable");
        // Routed to AutoCheckActivity like share. Without agreement it reports code 15 through
        // onShareResult. The method itself returns nothing.
        if (TPFUtil.isOriginalApk(TPFSdk.getInstance().getApplication())) {
            AutoCheckActivity.start(TPFSdk.getInstance().getContext(), "isShareEnable", null);
            return;
        }
        if (isAgree()) {
            TPFFusionPlatform.getInstance().isShareEnable();
        } else {
            TPFSdk.getInstance().onShareResult(15, "not agree", null);
        }
    }

    /**
     * The app version getters and setter are ungated forwards to TPFUtil.
     */
    public static String getAppVersion() {
        TPFLog.d(logTag, "getAppVersion");
        return TPFUtil.getAppVersion();
    }

    public static int getAppVersionCode() {
        TPFLog.d(logTag, "getAppVersionCode");
        return TPFUtil.getAppVersionCode();
    }

    public static void setAppVersion(String version) {
        TPFLog.d(logTag, "setAppVersion=" + version);
        TPFUtil.setAppVersion(version);
    }

    /**
     * The cloud game calls are ungated forwards to TPFCloudGame.
     */
    public static String getCloudGameLaunchInfo() {
        TPFLog.d(logTag, "getCloudGameLaunchInfo");
        return TPFCloudGame.getInstance().getCloudGameLaunchInfo();
    }

    public static String getCloudGameLaunchScene() {
        TPFLog.d(logTag, "getCloudGameLaunchScene");
        return TPFCloudGame.getInstance().getCloudGameLaunchScene();
    }

    public static boolean isRunningCloud() {
        TPFLog.d(logTag, "isRunningCloud");
        return TPFCloudGame.getInstance().isRunningCloud();
    }

    public static void registerMessageToCloudGame() {
        TPFLog.d(logTag, "registerMessageToCloudGame");
        TPFCloudGame.getInstance().registerMessageToCloudGame();
    }

    public static void sendMessageFromCloudGame(String type, String message) {
        TPFLog.d(logTag, "sendMessageFromCloudGame");
        TPFCloudGame.getInstance().sendMessageFromCloudGame(type, message);
    }

    /**
     * The package calls return false without agreement, and getPluginInfo returns "", so those
     * values also cover refusals.
     */
    public static boolean deletePackage(String params) {
        TPFLog.d(logTag, "deletePackage=" + params);
        if (!isAgree()) {
            return false;
        }
        return TPFDroidPlugin.getInstance().deletePackage(new TPFSdkInfo(params));
    }

    public static boolean installPackage(String params) {
        TPFLog.d(logTag, "installPackage=" + params);
        if (!isAgree()) {
            return false;
        }
        return TPFDroidPlugin.getInstance().installPackage(new TPFSdkInfo(params));
    }

    public static boolean startPackage(String params) {
        TPFLog.d(logTag, "startPackage=" + params);
        if (!isAgree()) {
            return false;
        }
        return TPFDroidPlugin.getInstance().startPackage(new TPFSdkInfo(params));
    }

    public static String getPluginInfo(String params) {
        TPFLog.d(logTag, "getPluginInfo=" + params);
        if (!isAgree()) {
            return "";
        }
        return TPFDroidPlugin.getInstance().getPluginInfo(new TPFSdkInfo(params));
    }

    /**
     * The download and install calls are ungated. params is parsed as JSON before being handed to
     * TPFPluginDownload.
     */
    public static void download(String params) {
        TPFLog.d(logTag, "download=" + params);
        TPFPluginDownload.getInstance().download(new TPFSdkInfo(params));
    }

    public static long getDownloadedFileSize(String params) {
        TPFLog.d(logTag, "getDownloadedFileSize=" + params);
        return TPFPluginDownload.getInstance().getDownloadedFileSize(new TPFSdkInfo(params));
    }

    public static void installApk(String params) {
        TPFLog.d(logTag, "installApk=" + params);
        TPFPluginDownload.getInstance().installApk(new TPFSdkInfo(params));
    }

    public static void pauseDownload(String params) {
        TPFLog.d(logTag, "pauseDownload=" + params);
        TPFPluginDownload.getInstance().pause(new TPFSdkInfo(params));
    }

    /**
     * downloadPatch, patch and stopDownLoad pass the raw string. installApkLocal and jumpToUpdate
     * parse it first.
     */
    public static void downloadPatch(String params) {
        TPFLog.d(logTag, "downloadPatch=" + params);
        TPFUpdate.getInstance().downloadPatch(params);
    }

    public static void patch(String params) {
        TPFLog.d(logTag, "patch=" + params);
        TPFUpdate.getInstance().patch(params);
    }

    public static void stopDownLoad(String params) {
        TPFLog.d(logTag, "stopDownLoad=" + params);
        TPFUpdate.getInstance().stopDownLoad(params);
    }

    public static void installApkLocal(String params) {
        TPFLog.d(logTag, "installApkLocal, params:" + params);
        TPFUpdate.getInstance().installApkLocal(new TPFSdkInfo(params));
    }

    public static void jumpToUpdate(String params) {
        TPFLog.d(logTag, "jumpToUpdate, params:" + params);
        if (isAgree()) {
            TPFUpdate.getInstance().jumpToUpdate(new TPFSdkInfo(params));
        } else {
            // Refused with code 10252 under CommonEventKey_Jump_To_Update.
            TPFSdk.getInstance().onCommonResult(10252, "not agree", "CommonEventKey_Jump_To_Update", null);
        }
    }

    public static void writeInfoInApk(String params) {
        TPFLog.d(logTag, "writeInfoInApk=" + params);
        // Not gated. params goes to TPFUpdate as a raw string.
        TPFUpdate.getInstance().writeInfoInApk(params);
    }

    public static String getEnvironConfig() {
        TPFLog.d(logTag, "getEnvironConfig");
        // The environment config, region index and environment switch are ungated forwards to
        // EnvironmentUtils.
        return EnvironmentUtils.getEnvConfig();
    }

    public static void saveRegionIndex(int index) {
        TPFLog.d(logTag, "saveRegionIndex=" + index);
        EnvironmentUtils.saveRegionIndex(index);
    }

    public static void switchEnv(String env) {
        TPFLog.d(logTag, "switchEnv=" + env);
        EnvironmentUtils.switchEnv(env);
    }

    /**
     * initHookPkg, startHookPkg and stopHookPkg are separate forwards to HookUtils. This class
     * does not enforce any order between them.
     */
    public static void initHookPkg(Context context) {
        HookUtils.initHookPkg(context);
    }

    public static void startHookPkg() {
        HookUtils.startHook();
    }

    public static void stopHookPkg() {
        HookUtils.stopHook();
    }

    public static boolean isCarMode() {
        TPFLog.d(logTag, "isCarMode");
        // Returns false without agreement, whatever TPFCar would report.
        if (!isAgree()) {
            return false;
        }
        return TPFCar.getInstance().isCarMode();
    }

    public static void startBluetoothStatusListen() {
        TPFLog.d(logTag, "startBluetoothStatusListen");
        // The Bluetooth listen start and stop calls are ungated forwards to TPFBluetooth.
        TPFBluetooth.getInstance().startBluetoothStatusListen();
    }

    public static void stopBluetoothStatusListen() {
        TPFLog.d(logTag, "stopBluetoothStatusListen");
        TPFBluetooth.getInstance().stopBluetoothStatusListen();
    }

    public static void back2KwaiApp() {
        TPFLog.d(logTag, "back2KwaiApp");
    }

    public static void kwaiBindAccount(String params) {
        TPFLog.d(logTag, "kwaiBindAccount=" + params);
    }

}
