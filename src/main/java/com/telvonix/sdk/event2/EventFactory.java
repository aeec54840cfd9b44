/*
 * Builds the JSON bodies of reported events. Most builders fill an event-specific content object
 * and pass it to addCommonFields, which wraps it in an envelope of app, channel, version, event
 * name, source, timestamp, SDK version and time zone, and writes user, server and device fields
 * into the content. customEvent builds its own envelope from caller JSON and fills only missing
 * device fields through fillDeviceInfo. parseEvent checks caller JSON for four required keys and
 * adds app and user ids. JSON errors are caught, so a builder can return a partial object, an
 * empty object or null, as each method shows.
 */
package com.telvonix.sdk.event2;

import android.content.ContextWrapper;
import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.TPFSdkInnerApi;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.module.TPFChannelDist;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.NetworkUtils;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上报工厂
 *
 */
public class EventFactory {

    /**
     * 构建一个日志上报事件
     *
     * @param event 要上报的事件名
     * @param info  上报事件的内容
     */
    static JSONObject buildEvent(String event, TPFSdkInfo info) {
        // The object from info.toJson becomes the context, so addCommonFields writes device fields
        // into it and overwrites same-named keys such as userId.
        JSONObject content = info.toJson();
        return addCommonFields(event, content);
    }

    /**
     * 启动时日志
     */
    static JSONObject appStartEvent() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException is ignored, so the event is still built, with empty content, if the
            // attribution cannot be stored.
            jsonObject.put("extra", TPFChannelDist.getInstance().getAttribution());
        } catch (JSONException ignored) {
        }
        return addCommonFields("app_start", jsonObject);
    }

    /**
     * 心跳日志
     */
    static JSONObject heartbeatEvent() {
        JSONObject jsonObject;
        // Cached heartbeat params form the base; any exception while parsing them, for a missing
        // or malformed string, falls back to an empty object.
        String str = EventParams.getCachedParams("heart");
        try {
            jsonObject = new JSONObject(str);
        } catch (Exception exception) {
            jsonObject = new JSONObject();
        }
        try {
            jsonObject.put("account", TPFLogin.getInstance().getChannelUid());
            // 添加电池信息
            JSONObject extra = new JSONObject();
            float batteryLevel = TPFSdkInnerApi.getBatteryLevel();
            float batteryTemperature = TPFSdkInnerApi.getBatteryTemperature();
            // Float concatenation gives text like "85.0%" for a level of 85.
            extra.put("battery", batteryLevel + "%");
            extra.put("temperature", batteryTemperature);
            // extra is stored as a JSON string, not as a nested object.
            jsonObject.put("extra", extra.toString());
        } catch (JSONException ignored) {
        }
        return addCommonFields("heart", jsonObject);
    }

    /**
     * 简单事件的构建
     *
     * @param event 事件名
     */
    static JSONObject simpleEvent(String event) {
        // Content starts empty; addCommonFields supplies all user and device fields.
        JSONObject jsonObject = new JSONObject();
        return addCommonFields(event, jsonObject);
    }

    /**
     * 交易的构建
     *
     * @param event 交易类型
     * @param info  交易发送的内容
     * @return 点点币交易和道具交易单独组装，其余交易不做处理
     */
    static JSONObject tradeEvent(String event, String info) {
        TPFSdkInfo sdkInfo = new TPFSdkInfo(info);
        JSONObject jsonObject = new JSONObject();
        try {
            // coin_trade and item_trade with a TradeType key are remapped to short field names,
            // the item case without the coin fields; any other event, or a trade without
            // TradeType, sends info parsed as-is.
            switch (event) {
                case "coin_trade":
                    //点点币交易
                    if (sdkInfo.contains("TradeType")) {
                        jsonObject.put("type", sdkInfo.getString("TradeType"));
                        jsonObject.put("orderId", sdkInfo.getString("OrderId"));
                        jsonObject.put("tag", sdkInfo.getString("TradeTag"));
                        jsonObject.put("free", sdkInfo.getInt("Free"));
                        jsonObject.put("acType", sdkInfo.getInt("AccountType"));
                        jsonObject.put("coinId", sdkInfo.getString("CoinId"));
                        jsonObject.put("coinAmount", sdkInfo.getLong("CoinAmount"));
                        jsonObject.put("itemId", sdkInfo.getString("PropId"));
                        jsonObject.put("itemAmount", sdkInfo.getLong("PropAmount"));
                        jsonObject.put("balanceAmount", sdkInfo.getLong("BalanceAmount"));
                    } else {
                        jsonObject = new JSONObject(info);
                    }
                    break;
                case "item_trade":
                    //道具交易
                    if (sdkInfo.contains("TradeType")) {
                        jsonObject.put("type", sdkInfo.getString("TradeType"));
                        jsonObject.put("orderId", sdkInfo.getString("OrderId"));
                        jsonObject.put("tag", sdkInfo.getString("TradeTag"));
                        jsonObject.put("free", sdkInfo.getInt("Free"));
                        jsonObject.put("acType", sdkInfo.getInt("AccountType"));
                        jsonObject.put("itemId", sdkInfo.getString("PropId"));
                        jsonObject.put("itemAmount", sdkInfo.getLong("PropAmount"));
                        jsonObject.put("balanceAmount", sdkInfo.getLong("BalanceAmount"));
                    } else {
                        jsonObject = new JSONObject(info);
                    }
                    break;
                default:
                    jsonObject = new JSONObject(info);
                    break;
            }
            JSONObject wrapper = addCommonFields(event, jsonObject);
            // Replaces the "tpfsdk" source written by addCommonFields, so trade events are marked
            // as client-sourced.
            wrapper.put("source", "client");
            return wrapper;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSONException, such as info that is not valid JSON, an empty object is returned,
        // not null.
        return new JSONObject();
    }

    /**
     * Login result event: attribution in extra, channel uid in account, type 0 for success and 1
     * for failure.
     */
    public static JSONObject loginEvent(boolean success) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("extra", TPFChannelDist.getInstance().getAttribution());
            jsonObject.put("account", TPFLogin.getInstance().getChannelUid());
            //0-成功,1-失败
            jsonObject.put("type", success ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return addCommonFields("login", jsonObject);
    }

    /**
     * 构建广告事件的日志
     * <p>
     * SdkErrCode 为 -1 时，adresult 记录为 tpf_-1
     */
    static JSONObject adEvent(TPFSdkInfo info) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adtype", info.getString("AdType"));
            // method, adpos, adevent and adscene are always sent as these fixed strings.
            jsonObject.put("method", "1");
            jsonObject.put("ad", info.getString("AdId"));
            jsonObject.put("adpos", "0");
            jsonObject.put("adevent", "0");
            jsonObject.put("adscene", "0");
            String sdkErrCode = info.getString("SdkErrCode");
            // "-1" becomes "tpf_-1"; any other code, for example "3", passes through unchanged.
            jsonObject.put("adresult", "-1".equals(sdkErrCode) ? "tpf_-1" : sdkErrCode);
            jsonObject.put("extra", info.getString("AdResult"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return addCommonFields("ad", jsonObject);
    }

    /**
     * 向指定日志中添加公共字段并获得一个完整的日志体
     *
     * @param event  事件类型
     * @param object 事件内容
     */
    private static JSONObject addCommonFields(String event, JSONObject object) {
        // The content is attached to the envelope before its fields are added; JSONObject stores
        // the reference, so the later puts still appear under context.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", TPFSdk.getInstance().getAppIDEx());
            jsonObject.put("channelId", TPFSdk.getInstance().getGameChannelId());
            jsonObject.put("version", TPFUtil.getAppVersion());
            jsonObject.put("event", event);
            jsonObject.put("source", "tpfsdk");
            jsonObject.put("ettime", System.currentTimeMillis());
            // The SDK version is a fixed literal here.
            jsonObject.put("sversion", "2.6.48");
            //add time zone
            jsonObject.put("timeZone", TPFDevice.timezone());
            jsonObject.put("context", object);
            // These puts overwrite any caller-supplied keys of the same name in the content.
            object.put("userId", TPFLogin.getInstance().getUserId());
            object.put("serverId", TPFLogin.getInstance().getGameInfo().zoneId);
            object.put("deviceId", TPFDevice.getUniqueDeviceId(true));
            object.put("deviceInfo", TPFDevice.getSystemModel());
            object.put("osInfo", TPFDevice.getDeviceBrand());
            object.put("androidId", TPFDevice.getAndroidId());
            object.put("imei", TPFDevice.getImei());
            // The android_ prefix is added here but not in fillDeviceInfo, which stores the bare
            // version.
            object.put("opInfo", "android_" + TPFDevice.getSystemVersion());
            //网络状态：网络类型_移动数据是否开启
            object.put("net", NetworkUtils.getNetworkType() + "_" + NetworkUtils.getMobileDataEnabled());
            //idfv 字段填入 OAID
            object.put("idfv", TPFDevice.getOAID());
            //oaid值
            object.put("oaid", EventParams.getOaid());
            object.put("adId", TPFSdk.getInstance().getAdId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the envelope comes back with only the fields set before the failure.
        return jsonObject;
    }

    /**
     * 数据完整性验证
     *
     * @param strEvent
     * @return 校验失败时返回 null
     */
    public static JSONObject parseEvent(String strEvent) {
        // Null or empty input, malformed JSON, and JSON lacking any of action, event, time or
        // props all lead to the warning and a null result.
        if (!TextUtils.isEmpty(strEvent)) {
            try {
                JSONObject jsonObject = new JSONObject(strEvent);
                if (jsonObject.has("action") && jsonObject.has("event") && jsonObject.has("time") && jsonObject.has("props")) {
                    // The lowercase keys appid and userid differ from the camel-case appId used in
                    // the other builders' envelopes.
                    jsonObject.put("appid", TPFSdk.getInstance().getAppIDEx());
                    jsonObject.put("source", "client");
                    jsonObject.put("userid", TPFLogin.getInstance().getUserId());
                    return jsonObject;
                }
            } catch (JSONException ignored) {
            }
        }
        TPFLog.w("TPF.EventFact", "invalid params");
        return null;
    }

    /**
     * @param eventName    事件名称
     * @param eventContext 事件内容信息
     * @return 返回event表信息
     */
    public static JSONObject customEvent(String eventName, String eventContext) {
        //1. 应用信息
        TPFSdk instance = TPFSdk.getInstance();
        ContextWrapper application = instance.getApplication();
        try {
            JSONObject jsonObject = new JSONObject();
            // appId comes from EventParams, not from TPFSdk.getAppIDEx as in addCommonFields.
            jsonObject.put("appId", EventParams.getAppId());
            jsonObject.put("channelId", instance.getGameChannelId());
            // Version here is the package versionCode as a string; addCommonFields uses
            // TPFUtil.getAppVersion instead.
            jsonObject.put("version", instance.getApplication().getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode + "");
            jsonObject.put("event", eventName);
            jsonObject.put("source", "client");
            //5. context 事件内容
            JSONObject jsonContext = new JSONObject(eventContext);
            // A caller-supplied ettime in the content is reused for the envelope and also left in
            // the content; otherwise the current time is used.
            jsonObject.put("ettime", jsonContext.optLong("ettime", System.currentTimeMillis()));
            fillDeviceInfo(jsonContext);
            jsonObject.put("context", jsonContext);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, such as an unknown package name or an eventContext that is not a JSON
        // object, yields null.
        return null;
    }

    /**
     * Fills device fields only when they are absent or JSON null, so caller values win; net,
     * adChannel and packageId are always overwritten. For example a deviceId of "abc" is kept,
     * while a JSON-null deviceId is replaced.
     */
    private static void fillDeviceInfo(JSONObject jsonObject) throws JSONException {
        TPFSdk instance = TPFSdk.getInstance();
        //为空时，补充信息
        if (jsonObject.isNull("deviceId")) {
            jsonObject.put("deviceId", TPFDevice.getUniqueDeviceId(true));
        }
        if (jsonObject.isNull("deviceInfo")) {
            jsonObject.put("deviceInfo", TPFDevice.getSystemModel());
        }

        if (jsonObject.isNull("osInfo")) {
            jsonObject.put("osInfo", TPFDevice.getDeviceBrand());
        }
        if (jsonObject.isNull("androidId")) {
            jsonObject.put("androidId", TPFDevice.getAndroidId());
        }
        if (jsonObject.isNull("imei")) {
            jsonObject.put("imei", TPFDevice.getImei());
        }
        if (jsonObject.isNull("opInfo")) {
            // Stores the bare system version, without the android_ prefix used by addCommonFields.
            jsonObject.put("opInfo", TPFDevice.getSystemVersion());
        }
        jsonObject.put("net", TPFDevice.getNetworkType());
        jsonObject.put("adChannel", instance.getSubChannelID());
        // packageId gets the ad id, the same value addCommonFields stores as adId.
        jsonObject.put("packageId", instance.getAdId());
    }
}
