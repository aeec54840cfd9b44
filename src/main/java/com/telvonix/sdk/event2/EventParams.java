/*
 * A static front for event reporting: each report method has EventFactory build a JSON event and
 * hands it to the single EventManager instance, which sends, forwards, stores or pushes it. Shared
 * state is the volatile report config, which init replaces and which the app key and batch size
 * are read from, plus a synchronized map of per-type extra params kept until clearSession. Call
 * init first so pushes are scheduled and the real app key is used. None of the report methods
 * checks isSupportEvent.
 */
package com.telvonix.sdk.event2;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.util.TPFDevice;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 数据上报入口：保存上报配置和附加参数，构建事件并交给EventManager。
 */
public final class EventParams {

    /**
     * Replaced by each init. Before any init the defaults apply (batches of 100, no app key).
     */
    private static volatile ReportConfig config = new ReportConfig.Builder().build();

    /**
     * 本次会话的附加参数（setSdkEventData），按事件类型保存，登出时清除
     */
    private static final Map<String, String> cachedParams = Collections.synchronizedMap(new HashMap<String, String>());

    private EventParams() {
    }

    /**
     * 保存配置并启动定时推送。Every call adds another push timer.
     */
    public static void init(ReportConfig reportConfig) {
        // The config is replaced before scheduling, so the push started next already sees the new
        // app key and batch size. The volatile field makes the change visible to other threads.
        config = reportConfig;
        EventManager.instance.schedulePush(reportConfig);
    }

    /**
     * A type is supported when the SDK config lists it, or when the config has no type list at all.
     */
    public static boolean isSupportEvent(String eventType) {
        Set<String> types = TPFSdk.getInstance().getSdkConfig().getEventType();
        // With types {"login"}, "login" gives true and "pay" gives false. With a null list, every
        // type gives true.
        return types == null || types.contains(eventType);
    }

    /**
     * login_track and user_event go through the general buildEvent with the caller's params. The
     * other report methods use EventFactory's preset builders.
     */
    public static void reportLoginTrack(TPFSdkInfo params) {
        EventManager.instance.sendEvent(EventFactory.buildEvent("login_track", params));
    }

    public static void reportAppStart() {
        EventManager.instance.sendEvent(EventFactory.appStartEvent());
    }

    public static void reportRegister() {
        EventManager.instance.sendEvent(EventFactory.simpleEvent("register"));
    }

    /**
     * @param success true登录，false登出
     */
    public static void reportLogin(boolean success) {
        EventManager.instance.sendEvent(EventFactory.loginEvent(success));
    }

    public static void reportAd(TPFSdkInfo params) {
        EventManager.instance.sendEvent(EventFactory.adEvent(params));
    }

    public static void reportUserEvent(TPFSdkInfo params) {
        EventManager.instance.sendEvent(EventFactory.buildEvent("user_event", params));
    }

    /**
     * 开始（或恢复）心跳
     */
    public static void reportHeart() {
        EventManager.instance.startHeartbeat();
    }

    /**
     * 游戏事件上报
     *
     * @param eventType 事件类型
     * @param jsonData  事件内容（json）
     */
    public static void gameEventReport(String eventType, String jsonData) {
        EventManager.instance.sendEvent(EventFactory.tradeEvent(eventType, jsonData));
    }

    /**
     * 游戏自有事件转发。Text that fails EventFactory.parseEvent is dropped.
     */
    public static void gameEventForwardReport(String value) {
        JSONObject event = EventFactory.parseEvent(value);
        if (event != null) {
            EventManager.instance.forwardEvent(event);
        }
    }

    /**
     * 追踪事件：只写入本地，由定时推送或emitTrackEvent发送。An event that cannot be built is dropped.
     *
     * @param eventName    事件名
     * @param eventContext 事件内容（json）
     */
    public static void eventTrack(String eventName, String eventContext) {
        JSONObject event = EventFactory.customEvent(eventName, eventContext);
        if (event != null) {
            EventManager.instance.discardEvent(event);
        }
    }

    /**
     * 立即推送本地保存的事件
     */
    public static void emitTrackEvent() {
        EventManager.instance.triggerPush();
    }

    /**
     * 登出：暂停心跳，下次登录时恢复
     */
    public static void onLogout() {
        EventManager.instance.pauseHeartbeat();
    }

    /**
     * 清除本次会话的附加参数
     */
    public static void clearSession() {
        // Only the cached params are cleared; the heartbeat and the report config stay as they
        // are.
        cachedParams.clear();
    }

    /**
     * 保存附加参数，如 "heart" 的内容会合入心跳事件
     *
     * @param eventType 事件类型
     * @param jsonData  参数（json）
     */
    public static void setSdkEventData(String eventType, String jsonData) {
        // A later call for the same type replaces the earlier text. A null value is stored, and
        // getCachedParams cannot tell it apart from an absent one.
        cachedParams.put(eventType, jsonData);
    }

    /**
     * @return 对应事件类型的附加参数，没有时为null
     */
    public static String getCachedParams(String key) {
        return cachedParams.get(key);
    }

    public static String getOAID() {
        // Same value as getOaid. Both read TPFDevice on every call, with no caching here.
        return getOaid();
    }

    public static String getOaid() {
        return TPFDevice.getOAID();
    }

    /**
     * 签名用的appKey
     */
    public static String getAppKey() {
        // Read from whichever config the last init stored, at the time of each call.
        return config.getAppKey();
    }

    public static String getAppId() {
        // Comes from the SDK instance, not from the report config.
        return TPFSdk.getInstance().getAppIDEx();
    }

    /**
     * Read on each call, so a later init changes the batch size from then on.
     */
    public static int getBatchSize() {
        return config.getBatchSize();
    }
}
