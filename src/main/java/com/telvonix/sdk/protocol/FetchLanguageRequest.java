/*
 * Asks the proxy service for region information and reports the resulting language to
 * PrivateProtocolSdk. The base class is given the method and service names, and getReqBody
 * supplies one parameter object. For each reply, callback calls exactly one of
 * fetchLanguageSuccess or fetchLanguageFail, passing back the activity held since construction.
 */
package com.telvonix.sdk.protocol;

import android.app.Activity;
import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.net.BaseNewProxyRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FetchLanguageRequest extends BaseNewProxyRequest {
    private static final String TAG = "TPF.FetchLang";
    private final Activity activity;

    FetchLanguageRequest(Activity activity) {
        super("getRegionInfoByIndex", "common-auxiliary-service");
        this.activity = activity;
    }

    @Override
    protected String url() {
        // The endpoint is fixed to the proxy host's sign-checking path for every call.
        return TPFUrl.Host.NEW_TPF_PROXY + "/jsonMsgCheckSign";
    }

    @Override
    protected void getReqBody(JSONArray arr) {
        JSONObject obj = new JSONObject();
        // A JSONException here is ignored, and the object is appended with whatever keys were set
        // before it.
        try {
            obj.put("appId", TPFSdk.getInstance().getAppIDEx());
            obj.put("regionIndex", TPFUrl.Host.REGION_INDEX);
            obj.put("resolveIp", true);
            obj.put("systemLanguage", LocaleUtils.getSystemLanguage());
        } catch (JSONException ignored) {
        }
        arr.put(obj);
    }

    @Override
    protected TPFHttpCallback callback() {
        return new TPFHttpCallback() {
            @Override
            public void onSuccess(String resp) {
                try {
                    JSONObject data = new JSONObject(resp);
                    // Success needs outer code 0, errorCode 0 inside the nested msgContent JSON,
                    // and a non-empty language. Any other outcome, including an absent regionInfo
                    // or regionIndex (which throws), reaches fetchLanguageFail below.
                    if (data.getInt("code") == 0) {
                        String msgContent = data.getString("msgContent");
                        JSONObject msgContentJSON = new JSONObject(msgContent);
                        // optInt defaults to -1, so an absent errorCode counts as failure.
                        if (msgContentJSON.optInt("errorCode", -1) == 0) {
                            JSONObject regionInfo = msgContentJSON.getJSONObject("regionInfo");
                            String language = regionInfo.getString("language");
                            int regionIndex = regionInfo.getInt("regionIndex");
                            if (!TextUtils.isEmpty(language)) {
                                PrivateProtocolSdk.INSTANCE.fetchLanguageSuccess(language, regionIndex, activity);
                                // Returning here keeps the success path from also calling
                                // fetchLanguageFail.
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    TPFLog.e(TAG, e.getMessage());
                }
                PrivateProtocolSdk.INSTANCE.fetchLanguageFail(activity);
            }

            @Override
            public void onFailure(int code, String msg) {
                PrivateProtocolSdk.INSTANCE.fetchLanguageFail(activity);
            }
        };
    }
}
