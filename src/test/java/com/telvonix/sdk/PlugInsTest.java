/*
 * Checks that each SDK entry point, whether called through TPFUnitySdk or the native helper
 * TPFAndroidNDKHelper, is forwarded to the plug-in configured for its facade. It does this by
 * reading the calls the plug-ins record in the shared PlugInStandIn.CALLS list. Most tests first
 * bring the app to the agreed state with startAgreed, then make a series of calls. Each test then
 * compares, per facade and in order, the recorded calls against text that spells out the facade,
 * the method and its arguments. The call list is cleared after every test in SdkTestBase.resetSdk,
 * so one test's calls never appear in another's list.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixtefen.game.p42.MainActivity;
import com.telvonix.sdk.activity.TPFSplashActivity;
import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.telvonix.sdk.util.ApkUtils;
import com.telvonix.sdk.util.SPUtils;
import com.telvonix.sdk.util.TPFDevice;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.plugin.PlugInStandIn;

/** The game's calls reach the plug-ins named in tpf_facade.config (the stand-ins in stubs/standin/plugin). */
public class PlugInsTest extends SdkTestBase {

    /**
     * Assigned in startAgreed and directly in the fusion-pay test, only after the main activity is
     * up and consent is given; tests that do neither leave it null.
     */
    private TPFUnitySdk sdk;

    /**
     * Brings the app to where a player is after agreeing. The main activity is set up and idled,
     * then onUserProtocol(true) runs with another idle, and only then is the SDK instance fetched.
     */
    private void startAgreed() {
        startMain();
        agree();
        sdk = TPFUnitySdk.getInstance();
    }

    /** The calls the plug-in behind `facade` received, e.g. "IAd.showAd(3, {})". */
    private static List<String> calls(String facade) {
        // Matches on the facade name plus a dot, so calls("IAudio") does not also pick up
        // "IAudioComponent.play(bgm.ogg)"; the recording order is kept.
        List<String> out = new ArrayList<>();
        // Holding the list's monitor keeps this copy consistent with any writer that synchronizes
        // on the same list.
        synchronized (PlugInStandIn.CALLS) {
            for (String call : PlugInStandIn.CALLS) {
                if (call.startsWith(facade + ".")) {
                    out.add(call);
                }
            }
        }
        return out;
    }

    @Test
    public void adCallsReachTheAdPlugIn() {
        startAgreed();
        sdk.loadAd(5, "{\"AdId\":\"v1\"}");
        sdk.showAd(5, "{\"AdId\":\"v1\"}");
        sdk.clickAd("{\"AdId\":\"v1\"}");
        sdk.onClickNativeAd("n1");
        sdk.closeAd(5, "{}");
        // The ad position id comes back empty, yet the call itself is still recorded as
        // IAd.getAdPosId(2).
        assertEquals("", sdk.getAdPosId(2));
        // The native helper's ad-rule call lands on the same IAd plug-in after the five Unity
        // calls, so it is last in the expected list.
        TPFAndroidNDKHelper.customizeAdRule("{\"max\":3}");
        assertEquals(List.of("IAd.loadAd(5, {\"AdId\":\"v1\"})", "IAd.showAd(5, {\"AdId\":\"v1\"})",
                "IAd.clickAd({\"AdId\":\"v1\"})", "IAd.onClickNativeAd(n1)", "IAd.closeAd(5, {})",
                "IAd.getAdPosId(2)", "IAd.customizeAdRule({\"max\":3})"), calls("IAd"));
    }

    @Test
    public void sharingGoesToTheFusionPlatformAndTheSharePlugIn() {
        startAgreed();
        sdk.share("{\"title\":\"t\"}");
        sdk.setShareReward(4, "{\"gem\":1}");
        // The result is not checked; only the fact that the call reached the fusion platform
        // counts.
        sdk.isShareEnable();
        // The platform name "qq" reaches the plug-in as the number 3, as the expected text below
        // shows, and the method answers false here.
        assertFalse(sdk.openMiniProgram("qq", "/pages/a"));
        // The native share goes to the separate IShare plug-in, not to IFusionPlatform, which is
        // why the two lists are checked apart.
        TPFAndroidNDKHelper.share("{\"platform\":2}");
        assertEquals(List.of("IFusionPlatform.share({\"title\":\"t\"})", "IFusionPlatform.setShareReward(4, {\"gem\":1})",
                "IFusionPlatform.isShareEnable()", "IFusionPlatform.openMiniProgram(3, /pages/a)"), calls("IFusionPlatform"));
        assertEquals(List.of("IShare.share({\"platform\":2})"), calls("IShare"));
    }

    @Test
    public void qqGroupCommunityAndScreenContentReachTheirPlugIns() {
        startAgreed();
        sdk.getQQConfig();
        sdk.joinQQGroup();
        sdk.openDynamicPage();
        sdk.registerDynamicMsgNotification();
        sdk.closeDynamicPage("{\"page\":1}");
        sdk.unregisterDynamicMsgNotification();
        sdk.screenshotShare("{\"img\":\"a.png\"}");
        sdk.openGameAlbum();
        sdk.openUGCVideoPage();
        sdk.recordScreen(2);
        // Screen recording started from the native helper goes to IMedia, while recordScreen on
        // the Unity side goes to IUGC.
        TPFAndroidNDKHelper.startScreenRecorder("{\"out\":\"r.mp4\"}");
        TPFAndroidNDKHelper.stopScreenRecorder();
        assertEquals(List.of("IQQ.getQQConfig()", "IQQ.joinQQGroup()"), calls("IQQ"));
        assertEquals(List.of("ICommunity.openDynamicPage()", "ICommunity.registerDynamicMsgNotification()",
                "ICommunity.closeDynamicPage({\"page\":1})", "ICommunity.unregisterDynamicMsgNotification()"), calls("ICommunity"));
        assertEquals(List.of("IUGC.screenshotShare({\"img\":\"a.png\"})", "IUGC.openGameAlbum()", "IUGC.openUGCVideoPage()",
                "IUGC.recordScreen(2)"), calls("IUGC"));
        assertEquals(List.of("IMedia.startScreenRecorder({\"out\":\"r.mp4\"})", "IMedia.stopScreenRecorder()"), calls("IMedia"));
    }

    @Test
    public void cloudGameMessagesReachTheCloudPlugIn() {
        startAgreed();
        sdk.registerMessageToCloudGame();
        sdk.sendMessageFromCloudGame("GameRoot", "{\"cmd\":\"pause\"}");
        assertEquals("", sdk.getCloudGameLaunchInfo());
        assertEquals("", sdk.getCloudGameLaunchScene());
        // Because the check below uses containsAll rather than equals, extra or reordered
        // ICloudGame calls pass, such as any that isRunningCloud makes.
        assertFalse(sdk.isRunningCloud());
        assertTrue(calls("ICloudGame").containsAll(List.of("ICloudGame.registerMessageToCloudGame()",
                "ICloudGame.sendMessageFromCloudGame(GameRoot, {\"cmd\":\"pause\"})",
                "ICloudGame.getCloudGameLaunchInfo()", "ICloudGame.getCloudGameLaunchScene()")));
    }

    @Test
    public void voiceRecordingAndPlaybackReachTheAudioPlugIns() {
        startAgreed();
        // The native audio calls return an int status, and the plug-in answers 0 for each of them
        // in this setup.
        assertEquals(0, TPFAndroidNDKHelper.initAudio("{\"appId\":\"a\"}"));
        assertEquals(0, TPFAndroidNDKHelper.authAudio("a", "k"));
        TPFAndroidNDKHelper.startAudioRecord("{\"max\":60}");
        TPFAndroidNDKHelper.stopAudioRecording();
        TPFAndroidNDKHelper.uploadAudio("f1");
        TPFAndroidNDKHelper.downloadAudio("f1", "/tmp/f1.amr");
        TPFAndroidNDKHelper.speechToText("{\"fileId\":\"f1\"}");
        TPFAndroidNDKHelper.playAudio("f1");
        TPFAndroidNDKHelper.stopPlayAudio();
        assertEquals(0, TPFAndroidNDKHelper.unInitAudio());
        // playAudioFile and stopAudio go to the separate IAudioComponent plug-in; the "IAudio."
        // prefix in calls keeps them out of the IAudio list.
        sdk.playAudioFile("bgm.ogg");
        sdk.stopAudio();
        assertEquals(List.of("IAudio.init({\"appId\":\"a\"})", "IAudio.auth(a, k)", "IAudio.startRecording({\"max\":60})",
                "IAudio.stopRecording()", "IAudio.upload(f1)", "IAudio.download(f1, /tmp/f1.amr)",
                "IAudio.speechToText({\"fileId\":\"f1\"})", "IAudio.play(f1)", "IAudio.stopPlaying()", "IAudio.unInit()"),
                calls("IAudio"));
        assertEquals(List.of("IAudioComponent.play(bgm.ogg)", "IAudioComponent.stop()"), calls("IAudioComponent"));
    }

    @Test
    public void apmScenesReachTheApmPlugIn() {
        startAgreed();
        // Five native calls in a row; the expected list shows that each keeps its method name and
        // argument unchanged on the IApm plug-in.
        TPFAndroidNDKHelper.initApm("biz1");
        TPFAndroidNDKHelper.enableApm(true);
        TPFAndroidNDKHelper.setApmGameConfig("{\"fps\":60}");
        TPFAndroidNDKHelper.startApmScene("battle");
        TPFAndroidNDKHelper.endApmScene();
        assertEquals(List.of("IApm.initApm(biz1)", "IApm.enableApm(true)", "IApm.setApmGameConfig({\"fps\":60})",
                "IApm.startApmScene(battle)", "IApm.endApmScene()"), calls("IApm"));
    }

    @Test
    public void deviceChecksAskTheAntiCheatCarBluetoothLocationAndScanPlugIns() {
        startAgreed();
        assertFalse(sdk.isEmulator());
        assertFalse(sdk.isRootDevice());
        assertEquals("", sdk.getMrData());
        // The plural Unity names startSimulateAIClicks and stopSimulateAIClicks arrive at
        // IAntiCheat as startSimulateAIClick and stopSimulateAIClick, so the expected text uses
        // the singular.
        sdk.startSimulateAIClicks("{\"rate\":2}");
        sdk.stopSimulateAIClicks();
        assertEquals("", sdk.encryptData("{\"d\":1}"));
        assertFalse(TPFAndroidNDKHelper.isCarMode());
        sdk.startBluetoothStatusListen();
        sdk.stopBluetoothStatusListen();
        sdk.getLocation();
        sdk.getLiveWeather();
        assertFalse(TPFAndroidNDKHelper.isLocationEnable());
        // getLineDistance returns a float, and a delta of zero makes the compare require exactly
        // 0.
        assertEquals(0f, TPFAndroidNDKHelper.getLineDistance("{\"lat1\":1}"), 0f);
        sdk.scanQRCode("{\"tip\":\"scan\"}");
        assertEquals(List.of("IAntiCheat.isEmulator()", "IAntiCheat.isRootDevice()", "IAntiCheat.getMrData()",
                "IAntiCheat.startSimulateAIClick({\"rate\":2})", "IAntiCheat.stopSimulateAIClick()",
                "IAntiCheat.encryptData({\"d\":1})"), calls("IAntiCheat"));
        assertEquals(List.of("ICar.isCarMode()"), calls("ICar"));
        assertEquals(List.of("IBluetooth.startBluetoothStatusListen()", "IBluetooth.stopBluetoothStatusListen()"), calls("IBluetooth"));
        assertEquals(List.of("IPluginGeography.getLocation()", "IPluginGeography.getLiveWeather()",
                "IPluginGeography.isLocationEnable()", "IPluginGeography.getLineDistance({\"lat1\":1})"), calls("IPluginGeography"));
        assertEquals(List.of("IPluginScan.scanQRCode({\"tip\":\"scan\"})"), calls("IPluginScan"));
    }

    @Test
    public void signInCallsReachTheLoginUserAndAuthPlugIns() {
        startAgreed();
        // The login method name is not passed on: IPluginLogin records login() with no argument.
        sdk.loginWithMethod("ONE_KEY_LOGIN");
        // The native login goes to IPluginUser with its JSON intact, not to IPluginLogin.
        TPFAndroidNDKHelper.login("{\"platform\":\"wx\"}");
        TPFAndroidNDKHelper.auth("{\"scope\":\"base\"}");
        assertEquals(List.of("IPluginLogin.login()"), calls("IPluginLogin"));
        assertEquals(List.of("IPluginUser.login({\"platform\":\"wx\"})"), calls("IPluginUser"));
        assertEquals(List.of("IAuth.auth({\"scope\":\"base\"})"), calls("IAuth"));
    }

    @Test
    public void thirdPayPassesTheAntiAddictCheckThenReachesThePayPlugIn() {
        startAgreed();
        TPFAndroidNDKHelper.setAuthHost("http://127.0.0.1:18642/auth");
        // payEx answers true at once, yet no pay call is recorded until queued main-thread work
        // runs.
        assertTrue(TPFAndroidNDKHelper.payEx("{\"ProductId\":\"gem\"}"));
        // Nothing reaches IPluginPay before idle(), so the pay step waits on the main looper
        // behind the anti-addiction check.
        assertEquals(List.of(), calls("IPluginPay"));
        idle();
        // After setAuthHost, the order JSON first goes to IAntiAddict.realNameAuth, and only then
        // does the same JSON reach IPluginPay.pay.
        assertEquals(List.of("IAntiAddict.setAuthHost(http://127.0.0.1:18642/auth)",
                "IAntiAddict.realNameAuth({\"ProductId\":\"gem\"})"), calls("IAntiAddict"));
        assertEquals(List.of("IPluginPay.pay({\"ProductId\":\"gem\"})"), calls("IPluginPay"));
    }

    @Test
    public void fusionPayMethodsHandTheOrderToTheFusionPlatform() throws Exception {
        // Unlike startAgreed, this start also brings up the backend before consent and sets a
        // signed-in user id, so the order requests below have a server and a user.
        startMain();
        startBackend();
        agree();
        TPFLogin.getInstance().setUserId("u1");
        sdk = TPFUnitySdk.getInstance();
        // With PayMethod "2", the order is handed straight to the fusion platform as
        // onCreateOrderSuccess(4, …) with the caller's JSON unchanged.
        sdk.pay("{\"PayMethod\":\"2\",\"OrderId\":\"o9\"}");
        assertEquals(List.of("IFusionPlatform.onCreateOrderSuccess(4, {\"PayMethod\":\"2\",\"OrderId\":\"o9\"})"),
                calls("IFusionPlatform"));

        // prePay goes through the backend. Its answer arrives as an OnCommonResult with key
        // CommonEventKey_PrePay, and the new OrderId is in its Extra.
        sdk.prePay("{\"ProductId\":\"gem\",\"Amount\":\"600\",\"CpExtra\":\"cp1\",\"ChannelType\":\"1\",\"PayType\":\"1\"}");
        JSONObject prePay = awaitCommon("CommonEventKey_PrePay");
        assertEquals("47", prePay.getString("ErrorCode"));
        String orderId = prePay.getJSONObject("Extra").getString("OrderId");
        // The second fusion-platform call is pay(2, …). Its Extra is a JSON string that keeps only
        // ProductId and CpExtra from the prePay input; Amount, ChannelType and PayType are
        // dropped.
        assertEquals("IFusionPlatform.pay(2, {\"OrderId\":\"" + orderId + "\",\"Extra\":\"{\\\"ProductId\\\":\\\"gem\\\",\\\"CpExtra\\\":\\\"cp1\\\"}\"})",
                calls("IFusionPlatform").get(1));
    }

    @Test
    public void downloadsPackagesAndQuickGamesReachTheirPlugIns() {
        startAgreed();
        sdk.download("{\"url\":\"p.apk\"}");
        sdk.pauseDownload("{\"url\":\"p.apk\"}");
        assertEquals(0L, sdk.getDownloadedFileSize("{\"url\":\"p.apk\"}"));
        sdk.installApk("{\"path\":\"local.apk\"}");
        // The droid-plugin and quick-game calls answer false or empty here, so only their
        // forwarding is checked.
        assertFalse(TPFAndroidNDKHelper.installPackage("{\"file\":\"x.apk\"}"));
        assertFalse(TPFAndroidNDKHelper.startPackage("{\"pkg\":\"x\"}"));
        assertEquals("", TPFAndroidNDKHelper.getPluginInfo("{\"pkg\":\"x\"}"));
        assertFalse(TPFAndroidNDKHelper.deletePackage("{\"pkg\":\"x\"}"));
        assertFalse(TPFAndroidNDKHelper.isSupportOpenQuickGame());
        // openQuickGame reaches IQuickGame under the name launchQuickGame.
        assertFalse(TPFAndroidNDKHelper.openQuickGame("{\"gameId\":\"g1\"}"));
        // Runs queued main-thread work before the lists are read, so calls made through the main
        // looper are counted too.
        idle();
        assertEquals(List.of("IPluginDownload.download({\"url\":\"p.apk\"})", "IPluginDownload.pause({\"url\":\"p.apk\"})",
                "IPluginDownload.getDownloadedFileSize({\"url\":\"p.apk\"})", "IPluginDownload.installApk({\"path\":\"local.apk\"})"),
                calls("IPluginDownload"));
        assertEquals(List.of("IDroidPlugin.installPackage({\"file\":\"x.apk\"})", "IDroidPlugin.startPackage({\"pkg\":\"x\"})",
                "IDroidPlugin.getPluginInfo({\"pkg\":\"x\"})", "IDroidPlugin.deletePackage({\"pkg\":\"x\"})"), calls("IDroidPlugin"));
        assertEquals(List.of("IQuickGame.isSupportOpenQuickGame()", "IQuickGame.launchQuickGame({\"gameId\":\"g1\"})"), calls("IQuickGame"));
    }

    @Test
    public void splashAsksTheHotUpdatePlugInThenOpensTheGame() {
        // A deep-link start: the splash must keep this URI and pass it on to the game activity.
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("p42://open?room=7"));
        // Consent was given on an earlier start (the dialog itself: PrivateProtocolTest).
        SPUtils.getInstance().putBoolean("tpf_pre_key_agree_protocol", true, true);
        // setup() takes the splash through create, start and resume, and the two-second idle lets
        // its delayed steps run.
        TPFSplashActivity splash = Robolectric.buildActivity(TPFSplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Exactly one hot-update check is made per splash start.
        assertEquals(1, calls("IHotUpdate").size());
        // The raw URI text is stored in preferences as well as being forwarded in the intent.
        assertEquals("p42://open?room=7", SPUtils.getInstance().getString("tpf_uri_data"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(launch.getData(), next.getData());
    }

    @Test
    public void startAsksTheOaidAndChannelPlugInsAndKeepsTheirEmptyAnswersOutOfTheCaches() throws Exception {
        // Nothing is started here. The OAID was asked for during the app start Robolectric
        // performed before the test, and that was the only call.
        assertEquals(List.of("IOaid.getOAID()"), calls("IOaid"));
        // An empty OAID is returned as empty and is not written under KEY_OAID.
        assertEquals("", TPFDevice.getOAID());
        assertNull(SPUtils.getInstance().getString("KEY_OAID", null));

        // ApkUtils.adId is cleared so that the value below comes from this start, not from one
        // cached earlier in the process. The channel plug-in is asked, and getAdId falls back to
        // "0".
        setStatic(ApkUtils.class, "adId", null);
        startAgreed();
        assertEquals("0", sdk.getAdId());
        assertTrue(calls("IChannelDist").contains("IChannelDist.getChannelId()"));
    }
}
