/*
 * Gives a Unity game one Java entry point to the platform SDK, reached through a lazily created
 * singleton. Nearly every instance method passes its arguments unchanged to the matching static
 * method on TPFSdkInnerApi and returns that result. A few methods answer directly from
 * android.os.Build instead. Four operations accept readable string options, and the static
 * paramMapping table turns those options into the integer codes the inner API takes. Only the
 * static initSdkAfterAgreePrivacy can be called without first getting the instance. The lifecycle
 * hooks (onCreate, onResume, onActivityResult and so on) only forward, so the host activity or
 * application has to call them itself.
 */
package com.telvonix.sdk.unity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.MotionEvent;

import com.telvonix.sdk.TPFSdkInnerApi;
import com.telvonix.sdk.util.TPFUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state of its own, so the singleton is only a handle that Unity can call; all
 * real state lives behind TPFSdkInnerApi.
 */
public class TPFUnitySdk {
    private static final String TAG = "TPFUnitySdk";

    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * object; without it, another thread could see a non-null reference before the constructor has
     * finished.
     */
    private static volatile TPFUnitySdk sTpfUnitySdk;

    /**
     * Private so that getInstance is the only way to create the object, keeping it to one instance
     * per class loader.
     */
    private TPFUnitySdk() {
    }

    /**
     * The first null check skips the lock once the instance exists, which makes later calls cheap.
     * The second check, inside the lock, stops two threads that both passed the first check from
     * each building an instance.
     */
    public static TPFUnitySdk getInstance() {
        if (sTpfUnitySdk == null) {
            synchronized (TPFUnitySdk.class) {
                if (sTpfUnitySdk == null) {
                    sTpfUnitySdk = new TPFUnitySdk();
                }
            }
        }
        return sTpfUnitySdk;
    }

    /**
     * The outer key is the name of the public method whose string option is being translated, and
     * the inner map links each accepted option to its integer code. It is filled once in the
     * static initializer below, before any instance method can read it.
     */
    public static final Map<String, Map<String, Object>> paramMapping = new HashMap<>();

    static {
        // Double-brace initialization builds each inner map as an anonymous HashMap subclass. The
        // int literals are boxed to Integer, which is what the (Integer) casts in the lookup
        // methods rely on. For example, setAdPersonalized("close") looks up this entry and passes
        // 1.
        paramMapping.put("setAdPersonalized", new HashMap<String, Object>() {
            {
                put("open", 0);
                put("close", 1);
            }
        });

        // Codes used by showPrivateProtocolContent(String); for example, "private" becomes 2
        // before it is forwarded.
        paramMapping.put("showPrivateProtocolContent", new HashMap<String, Object>() {
            {
                put("user", 1);
                put("private", 2);
                put("child", 3);
            }
        });

        // Platform keys used by openMiniProgram(String, String). The same set both validates the
        // argument and supplies its code, so supporting a new platform only takes a new entry
        // here.
        paramMapping.put("openMiniProgram", new HashMap<String, Object>() {
            {
                put("wechat", 2);
                put("qq", 3);
                put("alipay", 4);
            }
        });

        // The code for "app" is the same literal 1 that openSettings passes to
        // jumpToSystemSettings.
        paramMapping.put("jumpToSystemSettings", new HashMap<String, Object>() {
            {
                put("app", 1);
                put("location", 2);
            }
        });
    }

    /**
     * Static rather than an instance method, so it can be called before getInstance. It forwards
     * straight to the inner API's initialization step of the same name.
     */
    public static void initSdkAfterAgreePrivacy() {
        TPFSdkInnerApi.initSdkAfterAgreePrivacy();
    }

    public String getSIMInfo() {
        return "00000000000000000000";
    }

    public String getIMSI() {
        return "";
    }

    public String getMacAddress() {
        return "";
    }

    public String getAndroidId() {
        return TPFSdkInnerApi.getAndroidId();
    }


    public void vibrate(long milliSec) {
    }

    /**
     * Returns the inner API's own boolean, unlike propTradeEvent and the similar wrappers below,
     * which always answer true.
     */
    public boolean resumeNonConsumableOrders(List<String> productIds) {
        return TPFSdkInnerApi.resumeNonConsumableOrders(productIds);
    }

    public boolean resumeConsumableOrders() {
        return TPFSdkInnerApi.resumeConsumableOrders();
    }

    public void resumePaidOrders(String param) {
        TPFSdkInnerApi.resumePaidOrders(param);
    }

    public void dataForwardReport(String jsonData) {
        TPFSdkInnerApi.dataForwardReport(jsonData);
    }

    public void adAttributionTrack(String eventType, String param) {
        TPFSdkInnerApi.adAttributionTrack(eventType, param);
    }

    /**
     * Always returns true whatever the forwarded call does, so the result only tells Unity that
     * the call was dispatched. coinTradeEvent, gameTaskEvent, getUserInfo, scanQRCode, submitInfo,
     * joinQQGroup, eventReport, login and the deprecated order methods follow the same pattern.
     */
    public boolean propTradeEvent(String param) {
        TPFSdkInnerApi.propTradeEvent(param);
        return true;
    }

    public boolean coinTradeEvent(String param) {
        TPFSdkInnerApi.coinTradeEvent(param);
        return true;
    }

    public boolean gameTaskEvent(String param) {
        TPFSdkInnerApi.gameTaskEvent(param);
        return true;
    }

    public void adEvent(String param) {
        TPFSdkInnerApi.adEvent(param);
    }

    public boolean getUserInfo() {
        TPFSdkInnerApi.getUserInfo();
        return true;
    }

    /**
     * A separate hook from onNewIntent; each forwards to its own inner method, so the host must
     * call whichever one its entry activity needs.
     */
    public void onLaunchNewIntent(Intent intent) {
        TPFSdkInnerApi.onLaunchNewIntent(intent);
    }

    /**
     * A separate hook from onCreate(Activity), and it forwards to onLaunchCreate instead.
     */
    public void onLaunchCreate(Activity activity) {
        TPFSdkInnerApi.onLaunchCreate(activity);
    }

    public void closeDynamicPage(String param) {
        TPFSdkInnerApi.closeDynamicPage(param);
    }

    /**
     * 开启小程序。
     */
    public boolean openMiniProgram(String platform, String param) {
        // Checks the platform string against exactly the keys of the openMiniProgram table before
        // any lookup. What happens to an unknown key depends on TPFUtil.validateParam.
        TPFUtil.validateParam(platform, paramMapping.get("openMiniProgram").keySet());

        // For example, "alipay" yields 4 and "qq" yields 3. The cast holds because every value
        // placed in this table is a boxed int literal.
        Integer platformId = (Integer) paramMapping.get("openMiniProgram").get(platform);

        return TPFSdkInnerApi.openMiniProgram(platformId, param);
    }

    public String getEnvironConfig() {
        return TPFSdkInnerApi.getEnvironConfig();
    }

    public void switchEnv(String env) {
        TPFSdkInnerApi.switchEnv(env);
    }

    /**
     * The listener is handed to the inner API as is; this class keeps no reference of its own to
     * it.
     */
    public void addCallback(ITPFListener callback) {
        TPFSdkInnerApi.addCallback(callback);
    }

    public void enableDebug() {
        TPFSdkInnerApi.enableDebug();
    }

    public String encryptData(String data) {
        return TPFSdkInnerApi.encryptData(data);
    }

    public String decryptData(String data) {
        return TPFSdkInnerApi.decryptData(data);
    }

    public String getChannelId() {
        return TPFSdkInnerApi.getChannelId();
    }

    public String getAppSecret() {
        return TPFSdkInnerApi.getAppSecret();
    }

    public String getDisplayModes() {
        return TPFSdkInnerApi.getDisplayModes();
    }

    public void setDisplayMode(int mode) {
        TPFSdkInnerApi.setDisplayMode(mode);
    }

    public boolean isOfficial() {
        return TPFSdkInnerApi.isOfficial();
    }

    public String getAppID() {
        return TPFSdkInnerApi.getAppID();
    }

    public String getAppKey() {
        return TPFSdkInnerApi.getAppKey();
    }

    /**
     * The activity-level configuration hook. The overload taking an Application forwards to a
     * different inner method.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        TPFSdkInnerApi.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TPFSdkInnerApi.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TPFSdkInnerApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The activity form of onCreate; onCreate(Application) further down is the application-level
     * counterpart, and both can be wired up.
     */
    public void onCreate(Activity activity) {
        TPFSdkInnerApi.onCreate(activity);
    }

    public void onDestroy() {
        TPFSdkInnerApi.onDestroy();
    }

    public void onAttachBaseContext(Application application, Context base) {
        TPFSdkInnerApi.onAttachBaseContext(application, base);
    }

    public void onNewIntent(Intent intent) {
        TPFSdkInnerApi.onNewIntent(intent);
    }

    public void onResume() {
        TPFSdkInnerApi.onResume();
    }

    public void onPause() {
        TPFSdkInnerApi.onPause();
    }

    public void onStop() {
        TPFSdkInnerApi.onStop();
    }

    public void onStart() {
        TPFSdkInnerApi.onStart();
    }

    public void onRestart() {
        TPFSdkInnerApi.onRestart();
    }

    public float getDeviceScreenBrightness() {
        return TPFSdkInnerApi.getDeviceScreenBrightness();
    }

    public void onCreate(Application application) {
        TPFSdkInnerApi.onCreate(application);
    }

    public int getMetaDataValue(String key) {
        return TPFSdkInnerApi.getMetaDataValue(key);
    }

    public int getSignalStrengthLevel() {
        return TPFSdkInnerApi.getSignalStrengthLevel();
    }

    /**
     * The application-level configuration hook, paired with onTrimMemory and onLowMemory, which
     * also take the Application.
     */
    public void onConfigurationChanged(Application application, Configuration newConfig) {
        TPFSdkInnerApi.onConfigurationChanged(application, newConfig);
    }

    public void onTrimMemory(Application application, int level) {
        TPFSdkInnerApi.onTrimMemory(application, level);
    }

    public void onLowMemory(Application application) {
        TPFSdkInnerApi.onLowMemory(application);
    }

    /**
     * Forwards the raw integer platform code with no check against paramMapping; the String
     * overload above is the one that validates.
     */
    @Deprecated
    public boolean openMiniProgram(int platform, String param) {
        return TPFSdkInnerApi.openMiniProgram(platform, param);
    }

    public void switchAccount() {
        TPFSdkInnerApi.switchAccount();
    }

    public void onSwitchAccount(String param) {
        TPFSdkInnerApi.onSwitchAccount(param);
    }

    public void checkActivateCodeStatus() {
        TPFSdkInnerApi.checkActivateCodeStatus();
    }

    public void useActivateCode(String activateCode) {
        TPFSdkInnerApi.useActivateCode(activateCode);
    }

    public void useGiftCard(String param) {
        TPFSdkInnerApi.useGiftCard(param);
    }

    public void setGameLanguage(String language) {
        TPFSdkInnerApi.setGameLanguage(language);
    }

    public boolean scanQRCode(String param) {
        TPFSdkInnerApi.scanQRCode(param);
        return true;
    }

    public void screenshotShare(String param) {
        TPFSdkInnerApi.screenshotShare(param);
    }

    public void openGameAlbum() {
        TPFSdkInnerApi.openGameAlbum();
    }

    public void openUGCVideoPage() {
        TPFSdkInnerApi.openUGCVideoPage();
    }

    public void recordScreen(int type) {
        TPFSdkInnerApi.recordScreen(type);
    }

    public void registerMessageToCloudGame() {
        TPFSdkInnerApi.registerMessageToCloudGame();
    }

    public void sendMessageFromCloudGame(String gameObject, String message) {
        TPFSdkInnerApi.sendMessageFromCloudGame(gameObject, message);
    }

    public void sendGameEventToWeb(String event) {
        TPFSdkInnerApi.sendGameEventToWeb(event);
    }

    public void stopAudio() {
        TPFSdkInnerApi.stopAudio();
    }

    public void playAudioFile(String filePath) {
        TPFSdkInnerApi.playAudioFile(filePath);
    }

    public String getSystemLanguage() {
        return TPFSdkInnerApi.getSystemLanguage();
    }

    /**
     * Takes the integer code directly and skips validation. The String overload maps "user",
     * "private" and "child" to 1, 2 and 3.
     */
    @Deprecated
    public void showPrivateProtocolContent(int type) {
        TPFSdkInnerApi.showPrivateProtocolContent(type);
    }

    public void showPrivateProtocolContent(String type) {
        // Validates against the showPrivateProtocolContent key set before the lookup. For example,
        // "child" passes and is looked up as 3 on the next line.
        TPFUtil.validateParam(type, paramMapping.get("showPrivateProtocolContent").keySet());

        Integer typeId = (Integer) paramMapping.get("showPrivateProtocolContent").get(type);

        TPFSdkInnerApi.showPrivateProtocolContent(typeId);
    }

    public String getSubmitInfo() {
        return TPFSdkInnerApi.getSubmitInfo();
    }

    public boolean submitInfo(String jsonData) {
        TPFSdkInnerApi.submitInfo(jsonData);
        return true;
    }

    public String getAccountType() {
        return TPFSdkInnerApi.getAccountType();
    }

    public void openSettings() {
        // Always opens the settings target coded 1, which is the "app" entry in paramMapping; no
        // location code can be reached through this method.
        TPFSdkInnerApi.jumpToSystemSettings(1);
    }

    public void openUserCenter() {
        TPFSdkInnerApi.openUserCenter();
    }

    public void loginEvent(String param) {
        TPFSdkInnerApi.loginEvent(param);
    }

    public void payEvent(String param) {
        TPFSdkInnerApi.payEvent(param);
    }

    public void getQQConfig() {
        TPFSdkInnerApi.getQQConfig();
    }

    public void getPlatformBindingInfo() {
        TPFSdkInnerApi.getPlatformBindingInfo();
    }

    public boolean joinQQGroup() {
        TPFSdkInnerApi.joinQQGroup();
        return true;
    }

    public void bindPlatformAccount() {
        TPFSdkInnerApi.bindPlatformAccount();
    }

    public boolean isRunningCloud() {
        return TPFSdkInnerApi.isRunningCloud();
    }

    public float getRefreshRate() {
        return TPFSdkInnerApi.getRefreshRate();
    }

    public void findBackGuest() {
        TPFSdkInnerApi.findBackGuest();
    }

    public int getTpfVersion() {
        return TPFSdkInnerApi.getTpfVersion();
    }

    public void unRegisterNetworkState() {
        TPFSdkInnerApi.unRegisterNetworkState();
    }

    public void registerNetworkState() {
        TPFSdkInnerApi.registerNetworkState();
    }

    public void registerKeyboardHeightChangedListener() {
        TPFSdkInnerApi.registerKeyboardHeightChangedListener();
    }

    public void unregisterKeyboardHeightChangedListener() {
        TPFSdkInnerApi.unregisterKeyboardHeightChangedListener();
    }

    public void registerDynamicMsgNotification() {
        TPFSdkInnerApi.registerDynamicMsgNotification();
    }

    public void unregisterDynamicMsgNotification() {
        TPFSdkInnerApi.unregisterDynamicMsgNotification();
    }

    public void installApk(String fileUrl) {
        TPFSdkInnerApi.installApk(fileUrl);
    }

    public void installApkLocal(String fileUrl) {
        TPFSdkInnerApi.installApkLocal(fileUrl);
    }

    public void getLocation() {
        TPFSdkInnerApi.getLocation();
    }

    public void getLiveWeather() {
        TPFSdkInnerApi.getLiveWeather();
    }

    public String getDeviceId() {
        return TPFSdkInnerApi.getDeviceId();
    }

    public void onClickNativeAd(String positionId) {
        TPFSdkInnerApi.onClickNativeAd(positionId);
    }

    public String getImei() {
        return TPFSdkInnerApi.getImei();
    }

    public void getCustomerServiceConfig() {
        TPFSdkInnerApi.getCustomerServiceConfig();
    }

    public String getLoginAppKey() {
        return TPFSdkInnerApi.getLoginAppKey();
    }

    public String getToken() {
        return TPFSdkInnerApi.getToken();
    }

    public String getMrData() {
        return TPFSdkInnerApi.getMrData();
    }

    public void setAppScreenBrightness(float brightness) {
        TPFSdkInnerApi.setAppScreenBrightness(brightness);
    }

    public void download(String url) {
        TPFSdkInnerApi.download(url);
    }

    public void gameEventReport(String name, String dataParam) {
        TPFSdkInnerApi.gameEventReport(name, dataParam);
    }

    public void showAd(int positionId, String param) {
        TPFSdkInnerApi.showAd(positionId, param);
    }

    public void loadAd(int positionId, String param) {
        TPFSdkInnerApi.loadAd(positionId, param);
    }

    public String getAdPosId(int positionId) {
        return TPFSdkInnerApi.getAdPosId(positionId);
    }

    public void closeAd(int positionId, String param) {
        TPFSdkInnerApi.closeAd(positionId, param);
    }

    public void clickAd(String param) {
        TPFSdkInnerApi.clickAd(param);
    }

    public boolean hasPermission(String permission) {
        return TPFSdkInnerApi.hasPermission(permission);
    }

    public void applyPermissions(String permissions) {
        TPFSdkInnerApi.applyPermissions(permissions);
    }

    public void share(String param) {
        TPFSdkInnerApi.share(param);
    }

    public void setShareReward(int position, String param) {
        TPFSdkInnerApi.setShareReward(position, param);
    }

    public void stopBluetoothStatusListen() {
        TPFSdkInnerApi.stopBluetoothStatusListen();
    }

    public void startBluetoothStatusListen() {
        TPFSdkInnerApi.startBluetoothStatusListen();
    }

    public void openDynamicPage() {
        TPFSdkInnerApi.openDynamicPage();
    }

    public void jumpToUpdate(String appId) {
        TPFSdkInnerApi.jumpToUpdate(appId);
    }

    /**
     * Read directly from android.os.Build, so this answer does not involve the inner API at all.
     */
    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getGameChannelId() {
        return TPFSdkInnerApi.getGameChannelId();
    }

    /**
     * The public name is plural, but it forwards to startSimulateAIClick; stopSimulateAIClicks
     * does the same with its stop counterpart.
     */
    public void startSimulateAIClicks(String param) {
        TPFSdkInnerApi.startSimulateAIClick(param);
    }

    public void stopSimulateAIClicks() {
        TPFSdkInnerApi.stopSimulateAIClick();
    }

    public String getUserId() {
        return TPFSdkInnerApi.getUserId();
    }

    public boolean isEmulator() {
        return TPFSdkInnerApi.isEmulator();
    }

    public void jumpToCommunity() {
        TPFSdkInnerApi.jumpToCommunity();
    }

    public void dispatchTouchEvent(MotionEvent event) {
        // 无实现
    }

    @Deprecated
    public void bindAccount(String param) {
        TPFSdkInnerApi.bindAccount(param);
    }

    @Deprecated
    public void queryUserBind(String param) {
        TPFSdkInnerApi.queryUserBind(param);
    }

    @Deprecated
    public void loginWithMethod(String param) {
        TPFSdkInnerApi.loginWithMethod(param);
    }

    public String getPushState() {
        return TPFSdkInnerApi.getPushState();
    }

    public void setSdkEventData(String key, String value) {
        TPFSdkInnerApi.setSdkEventData(key, value);
    }

    /**
     * Returns the platform API level as an integer, read directly from Build.VERSION.
     */
    public int getBuildVersion() {
        return Build.VERSION.SDK_INT;
    }

    public float getUsageLevelForMemory() {
        return TPFSdkInnerApi.getUsageLevelForMemory();
    }

    public float getUsageLevelForCPU() {
        return TPFSdkInnerApi.getUsageLevelForCPU();
    }

    public float getUsageLevelForGPU() {
        return TPFSdkInnerApi.getUsageLevelForGPU();
    }

    public float getBatteryLevel() {
        return TPFSdkInnerApi.getBatteryLevel();
    }

    public float getBatteryTemperature() {
        return TPFSdkInnerApi.getBatteryTemperature();
    }

    public String getNotchInfo() {
        return TPFSdkInnerApi.getNotchInfo();
    }

    public boolean isAutoPopAuth() {
        return TPFSdkInnerApi.isAutoPopAuth();
    }

    public String getDeviceBrand() {
        return TPFSdkInnerApi.getDeviceBrand();
    }

    public boolean isRootDevice() {
        return TPFSdkInnerApi.isRootDevice();
    }

    public String getCloudGameLaunchScene() {
        return TPFSdkInnerApi.getCloudGameLaunchScene();
    }

    public String getCloudGameLaunchInfo() {
        return TPFSdkInnerApi.getCloudGameLaunchInfo();
    }

    public void setUserId(String userId) {
        TPFSdkInnerApi.setUserId(userId);
    }

    public long getDownloadedFileSize(String url) {
        return TPFSdkInnerApi.getDownloadedFileSize(url);
    }

    public void pauseDownload(String url) {
        TPFSdkInnerApi.pauseDownload(url);
    }

    public void logoutDirectly() {
        TPFSdkInnerApi.logoutDirectly();
    }

    public boolean isNetworkConnect() {
        return TPFSdkInnerApi.isNetworkConnect();
    }

    public void openWeb(String url) {
        TPFSdkInnerApi.openWeb(url);
    }

    public void closeWeb() {
        TPFSdkInnerApi.closeWeb();
    }

    public String getNetworkType() {
        return TPFSdkInnerApi.getNetworkType();
    }

    public boolean isSupportStartAuth() {
        return TPFSdkInnerApi.isSupportStartAuth();
    }

    public void isShareEnable() {
        TPFSdkInnerApi.isShareEnable();
    }

    public void revokePrivateProtocol() {
        TPFSdkInnerApi.revokePrivateProtocol();
    }

    public void showPrivateProtocol() {
        TPFSdkInnerApi.showPrivateProtocol();
    }

    /**
     * Only a true argument is forwarded, to onAgreeGameProtocol; false makes no call at all.
     */
    public void onUserProtocol(boolean agree) {
        if (agree) {
            TPFSdkInnerApi.onAgreeGameProtocol();
        }
    }

    public void splashFinished() {
        TPFSdkInnerApi.splashFinished();
    }

    public String getAdId() {
        return TPFSdkInnerApi.getAdId();
    }

    public void rateApp() {
        TPFSdkInnerApi.rateApp();
    }

    public String getGameLanguage() {
        return TPFSdkInnerApi.getGameLanguage();
    }

    public String getGameLanguageSupported() {
        return TPFSdkInnerApi.getGameLanguageSupported();
    }

    public void saveRegionIndex(int index) {
        TPFSdkInnerApi.saveRegionIndex(index);
    }

    public String getAppVersion() {
        return TPFSdkInnerApi.getAppVersion();
    }

    public void setAppVersion(String version) {
        TPFSdkInnerApi.setAppVersion(version);
    }

    public int getAppVersionCode() {
        return TPFSdkInnerApi.getAppVersionCode();
    }

    /**
     * The user-visible release string from Build.VERSION, which differs from the integer level
     * returned by getBuildVersion.
     */
    public String getAndroidRelease() {
        return Build.VERSION.RELEASE;
    }

    public long getInternalAvailableSize() {
        return TPFSdkInnerApi.getInternalAvailableSize();
    }

    public void heartBeatEvent(String param) {
        TPFSdkInnerApi.heartBeatEvent(param);
    }

    public String getSubChannelID() {
        return TPFSdkInnerApi.getSubChannelID();
    }

    public void levelEvent(String param) {
        TPFSdkInnerApi.levelEvent(param);
    }

    public void loginTrackEvent(String param) {
        TPFSdkInnerApi.loginTrackEvent(param);
    }

    public void orderEvent(String param) {
        TPFSdkInnerApi.orderEvent(param);
    }

    public void queryRealName(String param) {
        TPFSdkInnerApi.queryRealName(param);
    }

    public void realNameVerify(String param) {
        TPFSdkInnerApi.realNameVerify(param);
    }

    @Deprecated
    public void verifyCode(String param) {
        TPFSdkInnerApi.verifyCode(param);
    }

    @Deprecated
    public void forgetPwd(String param) {
        TPFSdkInnerApi.forgetPwd(param);
    }

    @Deprecated
    public void changePwd(String param) {
        TPFSdkInnerApi.changePwd(param);
    }

    public void closeAccount(String param) {
        TPFSdkInnerApi.closeAccount(param);
    }

    @Deprecated
    public boolean pay(String param) {
        TPFSdkInnerApi.pay(param);
        return true;
    }

    public void doPay(String param) {
        TPFSdkInnerApi.doPay(param);
    }

    public void doConfirmOrder(String param) {
        TPFSdkInnerApi.doConfirmOrder(param);
    }

    public void doQueryOrderList(String param) {
        TPFSdkInnerApi.doQueryOrderList(param);
    }

    public void doQueryProductDetails(String param) {
        TPFSdkInnerApi.doQueryProductDetails(param);
    }

    public String getChannelPrePayInfo() {
        return TPFSdkInnerApi.getChannelPrePayInfo();
    }

    /**
     * 事件上报。
     */
    public boolean eventReport(String eventData) {
        // Forwards the whole event payload in one string and reports true regardless of the
        // outcome.
        TPFSdkInnerApi.eventReport(eventData);
        return true;
    }

    /**
     * The older three-argument form passes event id, type and extra separately to the inner API's
     * matching overload.
     */
    @Deprecated
    public boolean eventReport(String eventId, String eventType, String extra) {
        TPFSdkInnerApi.eventReport(eventId, eventType, extra);
        return true;
    }

    @Deprecated
    public Object getTPFPluginMgr(String name) {
        return null;
    }

    /**
     * Passes the integer unchecked; the String overload turns "open" into 0 and "close" into 1
     * before forwarding.
     */
    @Deprecated
    public void setAdPersonalized(int personalized) {
        TPFSdkInnerApi.setAdPersonalized(personalized);
    }

    /**
     * 设置个性化广告开关。
     *
     * @param type "open" or "close"
     */
    public void setAdPersonalized(String type) {
        // Accepts only the keys of the setAdPersonalized table. For example, "open" passes and is
        // turned into 0 below.
        TPFUtil.validateParam(type, paramMapping.get("setAdPersonalized").keySet());

        Integer personalized = (Integer) paramMapping.get("setAdPersonalized").get(type);
        TPFSdkInnerApi.setAdPersonalized(personalized);
    }

    /**
     * The no-argument login; the deprecated login(String) forwards a parameter string to a
     * different inner overload.
     */
    public boolean login() {
        TPFSdkInnerApi.login();
        return true;
    }

    /**
     * 登录。
     */
    @Deprecated
    public boolean login(String param) {
        TPFSdkInnerApi.login(param);
        return true;
    }

    /**
     * 退出登录。
     */
    public boolean logout() {
        TPFSdkInnerApi.logout();
        return false;
    }

    /**
     * Returns nothing and passes the flag straight through, while logout() with no argument calls
     * the inner no-argument logout.
     */
    public void logout(boolean directly) {
        TPFSdkInnerApi.logout(directly);
    }

    /**
     * One of the few boolean methods whose answer comes from the inner API, so callers can act on
     * it.
     */
    public boolean exit() {
        return TPFSdkInnerApi.exit();
    }

    @Deprecated
    public boolean prePay(String param) {
        TPFSdkInnerApi.prePay(param);
        return true;
    }

    @Deprecated
    public boolean confirmOrder(String param) {
        TPFSdkInnerApi.confirmOrder(param);
        return true;
    }

    @Deprecated
    public boolean queryOrder(String param) {
        TPFSdkInnerApi.queryOrder(param);
        return true;
    }

    @Deprecated
    public boolean queryOrderList(String param) {
        TPFSdkInnerApi.queryOrderList(param);
        return true;
    }

    @Deprecated
    public boolean register(String jsonData) {
        TPFSdkInnerApi.register(jsonData);
        return true;
    }

    public void setPushState(String state) {
        TPFSdkInnerApi.setPushState(state);
    }

    public void bindPushRegId(String regId) {
        TPFSdkInnerApi.bindPushRegId(regId);
    }
}
