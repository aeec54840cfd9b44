/*
 * Adapts the shared analytics facade to ThinkingData by forwarding login, extra-data and event
 * calls to the static ThinkingDataSDK helpers; it holds no state of its own.
 */
package com.telvonix.sdk.analytics;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultAnalytics;

import org.json.JSONObject;

public class ThinkingDataAnalytics extends TPFDefaultAnalytics {


	public ThinkingDataAnalytics(Activity activity) {
		super(activity);
	}

	@Override
	public boolean login(TPFSdkInfo info) {
		ThinkingDataSDK.login(info);
		// Reports success unconditionally, since the helper's login returns nothing to check.
		return true;
	}

	@Override
	public void addExtraData(String key, Object value) {
		ThinkingDataSDK.addExtraData(key, value);
	}

	@Override
	public void internalCustomEvent(String event, JSONObject properties, boolean isForward) {
		ThinkingDataSDK.internalCustomEvent(event, properties, isForward);
	}

	@Override
	public void customEvent(String type, String params) {
		ThinkingDataSDK.customEvent(type, params);
	}

}
