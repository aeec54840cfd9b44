/*
 * Wraps ThinkingData and AppsFlyer in static calls that ThinkingDataApplication and
 * ThinkingDataAnalytics use. init configures ThinkingData from SDK config parameters and starts
 * AppsFlyer when the "ThinkingData_AFKey" parameter is set, and login binds the user id. The event
 * methods merge a shared map of extra properties, then pass the result to trackEvent. trackEvent
 * sends to ThinkingData when that key is empty and to AppsFlyer otherwise.
 */
package com.telvonix.sdk.analytics;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.analytics.TDAnalytics;
import cn.thinkingdata.analytics.TDConfig;

import com.appsflyer.AppsFlyerLib;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.net.login.TPFLogin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

class ThinkingDataSDK {
	private ThinkingDataSDK() {

	}

	// 初始化
	static void init(Context app) {
		TDAnalytics.enableLog(TPFSdk.getInstance().logDebug());

		String tdAppId = TPFSdk.getInstance().getTpfSdkConfigParam("ThinkingData_AppID");
		String tdServerUrl = TPFSdk.getInstance().getTpfSdkConfigParam("ThinkingData_ServerUrl");

		TDAnalytics.init(TDConfig.getInstance(app, tdAppId, tdServerUrl));
		TDAnalytics.enableAutoTrack(35);

		String appsFlyerKey = TPFSdk.getInstance().getTpfSdkConfigParam("ThinkingData_AFKey");
		if (!TextUtils.isEmpty(appsFlyerKey)) {
			// enable AppsFlyer
			TDAnalytics.enableThirdPartySharing(1);
			// AppsFlyer's customer user id is set from ThinkingData's distinct id before AppsFlyer
			// starts, so both services report under one identifier.
			AppsFlyerLib.getInstance().setCustomerUserId(TDAnalytics.getDistinctId());

			AppsFlyerLib.getInstance().init(appsFlyerKey, null, app);
			AppsFlyerLib.getInstance().start(app);
		}
	}

	// 登陆时调用
	static void login(TPFSdkInfo loginResult) {
		// The account id is read from the TPFLogin singleton, so it must be set there before this
		// runs.
		TDAnalytics.login(TPFLogin.getInstance().getUserId());

		String afKey = TPFSdk.getInstance().getTpfSdkConfigParam("ThinkingData_AFKey");
		if (!TextUtils.isEmpty(afKey)) {
			TDAnalytics.enableThirdPartySharing(1);
		}
	}


	/**
	 * Shared by every event method. The ConcurrentHashMap allows calls from several threads and
	 * throws on a null key or value.
	 */
	private static final Map<String, Object> extraData = new ConcurrentHashMap<>();

	public static void addExtraData(String key, Object value){
		extraData.put(key, value);
	}

	/**
	 * With isForward true, the extra data is merged into the caller's properties object, and extra keys
	 * replace keys of the same name.
	 */
	public static void internalCustomEvent(String event, JSONObject properties, boolean isForward) {
		if(isForward) {
			for (Map.Entry<String, Object> kv : extraData.entrySet()) {
				try {
					properties.put(kv.getKey(), kv.getValue());
				} catch (JSONException ex) {
				}
			}
		}

		trackEvent(event, properties);
	}

	static void customEvent(String type, String params) {
		JSONObject properties;
		try {
			// Params that do not parse as a JSON object give an empty object, so the event is
			// still tracked with only the extra data.
			properties = new JSONObject(params);
		} catch (JSONException e) {
			properties = new JSONObject();
		}

		// Unlike internalCustomEvent, this method merges extra data on every call, replacing
		// same-named keys from params.
		for(Map.Entry<String, Object> kv : extraData.entrySet()){
			try {
				properties.put(kv.getKey(), kv.getValue());
			}catch (JSONException ex){
			}
		}

		trackEvent(type, properties);
	}

	private static void trackEvent(String event, JSONObject properties) {
		String afKey = TPFSdk.getInstance().getTpfSdkConfigParam("ThinkingData_AFKey");
		if(TextUtils.isEmpty(afKey)) {
			TDAnalytics.track(event, properties);
		} else {

			// AppsFlyer's logEvent takes a Map, so the properties are copied key by key; nested
			// objects and arrays stay org.json values.
			Map<String, Object> properObject = new HashMap<>();
			Iterator<String> it = properties.keys();
			while (it.hasNext()){
				String key = it.next();
				properObject.put(key, properties.opt(key));
			}

			Context app = TPFSdk.getInstance().getApplication().getApplicationContext();
			AppsFlyerLib.getInstance().logEvent(app, event, properObject);
		}
	}
}
