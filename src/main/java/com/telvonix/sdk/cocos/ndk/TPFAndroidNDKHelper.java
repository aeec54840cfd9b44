/*
 * Exposes the SDK to native game code as a flat set of static entry points, almost all of which
 * pass their arguments unchanged to TPFSdkInnerApi or, for most APM calls, to the TPFApm
 * singleton. The class keeps no fields, so any state, call ordering or consent gating lives behind
 * those calls. Lifecycle events come in three groups: the game activity (onCreate, onResume and so
 * on), a separate launch activity (the onLaunch* methods, which pass the Activity along), and the
 * Application (attach, configuration, memory). The one method with its own logic is
 * getContactsInfo, which checks consent and then asks the platform for a runtime permission.
 */
package com.telvonix.sdk.cocos.ndk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.TPFSdkInnerApi;
import com.telvonix.sdk.cocos.receiver.ITPFQuickCallback;
import com.telvonix.sdk.module.TPFApm;
import com.telvonix.sdk.unity.ITPFListener;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFUtil;

import java.util.Map;

public class TPFAndroidNDKHelper {
    /**
     * Activity-level creation. The Application overload below is a separate hook for process
     * start, so a host that has both an Application and an Activity calls each from its own
     * onCreate.
     */
    public static void onCreate(Activity activity) {
        TPFSdkInnerApi.onCreate(activity);
    }

    public static void onCreate(Application app) {
        TPFSdkInnerApi.onCreate(app);
    }

    /**
     * Forwards every activity result. The launch-activity variant further down also takes the
     * Activity, and hosts must route results from that screen there instead.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        TPFSdkInnerApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Has an empty body, so a back press on the game activity reaches nothing in the SDK through
     * this method. The launch activity has onLaunchBackPressed, which does forward.
     */
    public static void onBackPressed() {
    }

    /**
     * Also carries the answer to the contacts request made in getContactsInfo, which uses request
     * code 75001, so the host must pass these results through for that flow to finish.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        TPFSdkInnerApi.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        TPFSdkInnerApi.onConfigurationChanged(newConfig);
    }

    public static void onConfigurationChanged(Application app, Configuration newConfig) {
        TPFSdkInnerApi.onConfigurationChanged(app, newConfig);
    }

    public static void onDestroy() {
        TPFSdkInnerApi.onDestroy();
    }

    public static void onStart() {
        TPFSdkInnerApi.onStart();
    }

    public static void onStop() {
        TPFSdkInnerApi.onStop();
    }

    public static void onNewIntent(Intent intent) {
        TPFSdkInnerApi.onNewIntent(intent);
    }

    public static void onPause() {
        TPFSdkInnerApi.onPause();
    }

    public static void onRestart() {
        TPFSdkInnerApi.onRestart();
    }

    public static void onResume() {
        TPFSdkInnerApi.onResume();
    }

    public static void onTrimMemory(Application app, int level) {
        TPFSdkInnerApi.onTrimMemory(app, level);
    }

    public static void closeAccount(String extraInfo) {
        TPFSdkInnerApi.closeAccount(extraInfo);
    }

    public static void onSwitchAccount(String extraInfo) {
        TPFSdkInnerApi.onSwitchAccount(extraInfo);
    }

    /**
     * Takes both the Application and the base Context so the inner API can act before the
     * Application's own onCreate runs, which is when attachBaseContext is called.
     */
    public static void onAttachBaseContext(Application app, Context base) {
        TPFSdkInnerApi.onAttachBaseContext(app, base);
    }

    public static void setAuthHost(String host) {
        TPFSdkInnerApi.setAuthHost(host);
    }

    /**
     * Listeners are handed straight to TPFSdkInnerApi. Most action methods below are void or
     * return a fixed true, so outcomes they report are not visible from their return values.
     */
    public static void addCallback(ITPFListener cb) {
        TPFSdkInnerApi.addCallback(cb);
    }

    /**
     * Returns true no matter what submitExtraData does, because the inner call's result is not
     * read.
     */
    public static boolean submitExtraData(String extraInfo) {
        TPFSdkInnerApi.submitExtraData(extraInfo);
        return true;
    }

    public static void onLowMemory(Application app) {
        TPFSdkInnerApi.onLowMemory(app);
    }

    public static String getAndroidId() {
        return TPFSdkInnerApi.getAndroidId();
    }

    public static String getAdId() {
        return TPFSdkInnerApi.getAdId();
    }

    public static boolean getOAID() {
        return TPFSdkInnerApi.getOAID();
    }

    /**
     * Registers the receiver used with the quick-game calls below. This class does not store it.
     */
    public static void registerTpfQuickCallback(ITPFQuickCallback callback) {
        TPFSdkInnerApi.registerTpfQuickCallback(callback);
    }

    /**
     * Unlike openGameCenter and openCommunity, the boolean here is the inner API's own answer, so
     * false is a real signal.
     */
    public static boolean openQuickGame(String gameId) {
        return TPFSdkInnerApi.openQuickGame(gameId);
    }

    public static boolean openGameCenter() {
        TPFSdkInnerApi.openGameCenter();
        return true;
    }

    public static boolean isSupportOpenQuickGame() {
        return TPFSdkInnerApi.isSupportOpenQuickGame();
    }

    public static boolean openCommunity() {
        TPFSdkInnerApi.jumpToCommunity();
        return true;
    }

    /**
     * The onLaunch* group mirrors the main lifecycle but for the launch activity, so the inner API
     * receives that Activity on each event.
     */
    public static void onLaunchCreate(Activity activity) {
        TPFSdkInnerApi.onLaunchCreate(activity);
    }

    public static void onLaunchBackPressed(Activity activity) {
        TPFSdkInnerApi.onLaunchBackPressed(activity);
    }

    public static void onLaunchDestroy(Activity activity) {
        TPFSdkInnerApi.onLaunchDestroy(activity);
    }

    public static void onLaunchStart(Activity activity) {
        TPFSdkInnerApi.onLaunchStart(activity);
    }

    /**
     * The only launch callback without an Activity argument, so the inner API gets the Intent
     * alone.
     */
    public static void onLaunchNewIntent(Intent intent) {
        TPFSdkInnerApi.onLaunchNewIntent(intent);
    }

    public static void onLaunchPause(Activity activity) {
        TPFSdkInnerApi.onLaunchPause(activity);
    }

    public static void onLaunchRestart(Activity activity) {
        TPFSdkInnerApi.onLaunchRestart(activity);
    }

    public static void onLaunchResume(Activity activity) {
        TPFSdkInnerApi.onLaunchResume(activity);
    }

    public static void onLaunchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        TPFSdkInnerApi.onLaunchActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onLaunchConfigurationChanged(Activity activity, Configuration newConfig) {
        TPFSdkInnerApi.onLaunchConfigurationChanged(activity, newConfig);
    }

    /**
     * Fire-and-forget: the fixed true only means the request was handed over.
     */
    public static boolean pay(String pay_data) {
        TPFSdkInnerApi.pay(pay_data);
        return true;
    }

    /**
     * Despite the name, this goes to payAnalytics and not to pay, so it feeds the analytics path
     * rather than starting a purchase.
     */
    public static boolean payV2(String pay_data) {
        TPFSdkInnerApi.payAnalytics(pay_data);
        return true;
    }

    /**
     * Routes to queryRealName; verifyRealName below routes to realNameVerify.
     */
    public static boolean queryAntiAddiction(String query_data) {
        TPFSdkInnerApi.queryRealName(query_data);
        return true;
    }

    public static boolean verifyRealName(String verify_data) {
        TPFSdkInnerApi.realNameVerify(verify_data);
        return true;
    }

    public static boolean register(String user_data) {
        TPFSdkInnerApi.registerAnalytics(user_data);
        return true;
    }

    /**
     * The no-argument overload calls login, while the String overload calls thirdLogin, so passing
     * user data changes which inner flow runs.
     */
    public static boolean login() {
        TPFSdkInnerApi.login();
        return true;
    }

    public static boolean login(String user_data) {
        TPFSdkInnerApi.thirdLogin(user_data);
        return true;
    }

    public static boolean loginCustom(String user_data) {
        TPFSdkInnerApi.loginCustom(user_data);
        return true;
    }

    /**
     * Like register and payV2, this goes to an analytics method rather than to the login flow.
     */
    public static boolean loginV2(String user_data) {
        TPFSdkInnerApi.loginAnalytics(user_data);
        return true;
    }

    public static boolean logout() {
        TPFSdkInnerApi.logout();
        return true;
    }

    public static String getChannelPrePayInfo() {
        return TPFSdkInnerApi.getChannelPrePayInfo();
    }

    /**
     * Returns the inner thirdPay result, unlike pay, which always returns true.
     */
    public static boolean payEx(String jsonParam) {
        return TPFSdkInnerApi.thirdPay(jsonParam);
    }

    public static void showInput(String jsonParam) {
        TPFSdkInnerApi.showInput(jsonParam);
    }

    public static boolean share(String share_data) {
        TPFSdkInnerApi.share2Platform(share_data);
        return true;
    }

    public static void thirdShare(String share_data) {
        TPFSdkInnerApi.thirdShare(share_data);
    }

    /**
     * Returns the inner exit result, so the caller can tell whether the SDK accepted the exit.
     */
    public static boolean exit() {
        return TPFSdkInnerApi.exit();
    }

    public static boolean emitTrackEvent() {
        TPFSdkInnerApi.emitTrackEvent();
        return true;
    }

    public static boolean trackEvent(String json_key, String json_value) {
        TPFSdkInnerApi.trackEvent(json_key, json_value);
        return true;
    }

    /**
     * Integer division truncates the interval: 2500 becomes 2 and 999 becomes 0. trigger_max_count
     * is passed unchanged.
     */
    public static boolean setTrackEventConfig(String timer_json_struct, String condition_trigger_json_struct, long interval,
                                              int trigger_max_count, int load_cache_flag) {
        // interval is passed on divided by 1000 (milliseconds to seconds)
        TPFSdkInnerApi.setTrackEventConfig(timer_json_struct, condition_trigger_json_struct, interval / 1000, trigger_max_count);
        return true;
    }

    public static boolean getUserInfo() {
        TPFSdkInnerApi.getUserInfo();
        return true;
    }

    /**
     * Reads the inner device id, so the returned value is whatever getDeviceId yields under the
     * TPF UID name.
     */
    public static String getTpfUID() {
        return TPFSdkInnerApi.getDeviceId();
    }

    /**
     * These three return the inner API's boolean directly. installApk below is void and calls
     * installApkLocal instead.
     */
    public static boolean installPackage(String pkg_file) {
        return TPFSdkInnerApi.installPackage(pkg_file);
    }

    public static boolean deletePackage(String pkg_file) {
        return TPFSdkInnerApi.deletePackage(pkg_file);
    }

    public static boolean startPackage(String pkg_name) {
        return TPFSdkInnerApi.startPackage(pkg_name);
    }

    public static void installApk(String apk_path) {
        TPFSdkInnerApi.installApkLocal(apk_path);
    }

    /**
     * Takes the raw int code. The String overload maps a name to this same int before calling the
     * same inner method.
     */
    @Deprecated
    public static void jumpToSystemSettings(int settingType) {
        TPFSdkInnerApi.jumpToSystemSettings(settingType);
    }

    /**
     * Checks the name against the keys of the jumpToSystemSettings table, then casts the mapped
     * value to Integer and unboxes it. The entry must therefore exist and hold an Integer, or the
     * unboxing throws.
     */
    public static void jumpToSystemSettings(String settingType) {
        TPFUtil.validateParam(settingType, TPFUnitySdk.paramMapping.get("jumpToSystemSettings").keySet());
        TPFSdkInnerApi.jumpToSystemSettings((Integer) TPFUnitySdk.paramMapping.get("jumpToSystemSettings").get(settingType));
    }

    public static void onLaunchStop(Activity activity) {
        TPFSdkInnerApi.onLaunchStop(activity);
    }

    /**
     * initApm, startApmScene, endApmScene and setApmGameConfig go to TPFApm.getInstance(), while
     * enableApm goes through TPFSdkInnerApi.
     */
    public static void initApm(String extra) {
        TPFApm.getInstance().initApm(extra);
    }

    public static void enableApm(boolean enable) {
        TPFSdkInnerApi.enableApm(enable);
    }

    public static void startApmScene(String name) {
        TPFApm.getInstance().startApmScene(name);
    }

    public static void endApmScene() {
        TPFApm.getInstance().endApmScene();
    }

    public static void setApmGameConfig(String config) {
        TPFApm.getInstance().setApmGameConfig(config);
    }

    public static void setLaunchIntent(Intent intent) {
        TPFSdkInnerApi.setLaunchIntent(intent);
    }

    /**
     * Void, so any track id produced is not returned to the caller here.
     */
    public static void getTrackId() {
        TPFSdkInnerApi.getTrackId();
    }

    public static void customizeAdRule(String params) {
        TPFSdkInnerApi.customizeAdRule(params);
    }

    /**
     * Two loadAd overloads: this one takes user info, and the other takes a ViewGroup to hold the
     * ad.
     */
    public static void loadAd(int adType, String userInfo) {
        TPFSdkInnerApi.loadAd(adType, userInfo);
    }

    /**
     * Forwards to the generic showAd with the given type, so the name does not restrict the ad
     * type passed on.
     */
    public static void showInterstitialAd(int adType, String adId) {
        TPFSdkInnerApi.showAd(adType, adId);
    }

    public static void loadAd(int adType, ViewGroup containerView, String adId) {
        TPFSdkInnerApi.loadAd(adType, containerView, adId);
    }

    public static void downloadAudio(String url, String path) {
        TPFSdkInnerApi.downloadAudio(url, path);
    }

    /**
     * authAudio, initAudio and unInitAudio return the inner int codes unchanged, so callers must
     * read them against the inner API's meaning.
     */
    public static int authAudio(String appId, String secretKey) {
        return TPFSdkInnerApi.authAudio(appId, secretKey);
    }

    public static int initAudio(String jsonParam) {
        return TPFSdkInnerApi.initAudio(jsonParam);
    }

    public static int unInitAudio() {
        return TPFSdkInnerApi.unInitAudio();
    }

    /**
     * The recording, upload, playback and download calls below are void and pass paths or JSON
     * through with no checks here.
     */
    public static void speechToText(String wavPath) {
        TPFSdkInnerApi.speechToText(wavPath);
    }

    public static void startAudioRecord(String jsonParam) {
        TPFSdkInnerApi.startAudioRecord(jsonParam);
    }

    public static void stopAudioRecording() {
        TPFSdkInnerApi.stopAudioRecording();
    }

    public static void cancelAudioRecording() {
        TPFSdkInnerApi.cancelAudioRecording();
    }


    public static void uploadAudio(String jsonParam) {
        TPFSdkInnerApi.uploadAudio(jsonParam);
    }

    public static void playAudio(String audioPath) {
        TPFSdkInnerApi.playAudio(audioPath);
    }

    public static void stopPlayAudio() {
        TPFSdkInnerApi.stopPlayAudio();
    }

    public static void stopDownLoad(String url) {
        TPFSdkInnerApi.stopDownLoad(url);
    }

    public static void closeAd(int adType, String adId) {
        TPFSdkInnerApi.closeAd(adType, adId);
    }

    /**
     * Forwards to clickAd. onClickNativeAd below has its own inner method.
     */
    public static void onAdClick(String adId) {
        TPFSdkInnerApi.clickAd(adId);
    }

    public static void onClickNativeAd(String adId) {
        TPFSdkInnerApi.onClickNativeAd(adId);
    }

    public static void registerPushId() {
        TPFSdkInnerApi.registerPushId();
    }

    public static void auth(String jsonParam) {
        TPFSdkInnerApi.auth(jsonParam);
    }

    public static void customEvent(String jsonParam) {
        TPFSdkInnerApi.customEvent(jsonParam);
    }

    public static void orderQueryConfirm(String jsonParam) {
        TPFSdkInnerApi.orderQueryConfirm(jsonParam);
    }

    /**
     * Raw int form. The String overload resolves a name through the setAdPersonalized table.
     */
    @Deprecated
    public static void setAdPersonalized(int personalized) {
        TPFSdkInnerApi.setAdPersonalized(personalized);
    }

    /**
     * Unlike its int overload, this one is an instance method, so it needs a TPFAndroidNDKHelper
     * object. The mapped value is unboxed the same way as in jumpToSystemSettings.
     */
    public void setAdPersonalized(String type) {
        TPFUtil.validateParam(type, TPFUnitySdk.paramMapping.get("setAdPersonalized").keySet());
        TPFSdkInnerApi.setAdPersonalized((Integer) TPFUnitySdk.paramMapping.get("setAdPersonalized").get(type));
    }

    public static void back2KwaiApp() {
        TPFSdkInnerApi.back2KwaiApp();
    }

    public static void kwaiBindAccount(String extraInfo) {
        TPFSdkInnerApi.kwaiBindAccount(extraInfo);
    }

    /**
     * The header map is passed through as given. Any response is not returned here.
     */
    public static void httpPost(String url, Map<String, String> header, String content) {
        TPFSdkInnerApi.httpPost(url, header, content);
    }

    /**
     * Start, stop and cancel each forward separately. This class does not track whether a
     * recording is running.
     */
    public static void startScreenRecorder(String outPut) {
        TPFSdkInnerApi.startScreenRecorder(outPut);
    }

    public static void stopScreenRecorder() {
        TPFSdkInnerApi.stopScreenRecorder();
    }

    public static void cancelScreenRecorder() {
        TPFSdkInnerApi.cancelScreenRecorder();
    }

    public static void getLocation() {
        TPFSdkInnerApi.getLocation();
    }

    public static boolean isLocationEnable() {
        return TPFSdkInnerApi.isLocationEnable();
    }

    /**
     * Returns the inner float as is. The JSON format is defined by TPFSdkInnerApi.
     */
    public static float getLineDistance(String jsonParam) {
        return TPFSdkInnerApi.getLineDistance(jsonParam);
    }

    /**
     * Does not read contacts itself. It only starts a permission request, and the answer later
     * arrives through onRequestPermissionsResult.
     */
    public static void getContactsInfo() {
        // Without consent, the call logs a warning and returns without asking for permission.
        if (!TPFSdkInnerApi.isAgree()) {
            TPFLog.w("TPFAndroidNDKHelper", "getContactsInfo not agree");
            return;
        }
        // This must be a non-null Activity, since requestPermissions is called on it directly.
        Activity activity = TPFSdk.getInstance().getContext();
        // requestPermissions is the platform runtime-permission call from API 23 onward. The code
        // 75001 lets the result be matched when it comes back.
        activity.requestPermissions(
                new String[]{"android.permission.READ_CONTACTS"},
                75001);
    }

    public static void writeInfoInApk(String jsonParam) {
        TPFSdkInnerApi.writeInfoInApk(jsonParam);
    }

    public static void dispatchTouchEvent(MotionEvent ev) {
        TPFSdkInnerApi.dispatchTouchEvent(ev);
    }

    /**
     * patch and downloadPatch take JSON strings that are forwarded untouched.
     */
    public static void patch(String jsonParam) {
        TPFSdkInnerApi.patch(jsonParam);
    }

    public static String getSubChannelID() {
        return TPFSdkInnerApi.getSubChannelID();
    }

    public static void downloadPatch(String jsonParam) {
        TPFSdkInnerApi.downloadPatch(jsonParam);
    }

    public static void openUri(String jsonParam) {
        TPFSdkInnerApi.openUri(jsonParam);
    }

    public static boolean isFromGameCenter() {
        return TPFSdkInnerApi.isFromGameCenter();
    }

    /**
     * Two consent entry points: this one runs SDK init after privacy consent, and
     * initAfterUserAgreed calls onAgreeGameProtocol.
     */
    public static void initSdkAfterAgreePrivacy() {
        TPFSdkInnerApi.initSdkAfterAgreePrivacy();
    }

    public static boolean isCarMode() {
        return TPFSdkInnerApi.isCarMode();
    }

    public static String getPluginInfo(String extra) {
        return TPFSdkInnerApi.getPluginInfo(extra);
    }

    public static void initAfterUserAgreed() {
        TPFSdkInnerApi.onAgreeGameProtocol();
    }

    public static void startHookPkg() {
        TPFSdkInnerApi.startHookPkg();
    }


    public static void stopHookPkg() {
        TPFSdkInnerApi.stopHookPkg();
    }

    /**
     * The only hook-package call that takes a Context. startHookPkg and stopHookPkg take no
     * arguments.
     */
    public static void initHookPkg(Context context) {
        TPFSdkInnerApi.initHookPkg(context);
    }
}
