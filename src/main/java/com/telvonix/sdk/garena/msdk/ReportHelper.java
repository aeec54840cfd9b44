/*
 * Sends analytics events to three sinks at once: the internal TPFAnalytics module, FacebookLogger
 * and FirebaseAnalyticsManager. Every method is static and keeps no state of its own. User fields
 * (open_id, account_id, region, channel) are read from the last login record and TPFLogin.
 * addExtraData stores them once as extras and default parameters, while getExtraBundle builds them
 * fresh into each event's Bundle. Each event method sets its own parameters on top and then logs
 * the same event name to two or three of the sinks.
 */
package com.telvonix.sdk.garena.msdk;

import android.os.Bundle;

import com.ixtefen.sdk.android.analytics.firebase.FirebaseAnalyticsManager;
import com.ixtefen.sdk.android.login.AccountManager;
import com.ixtefen.sdk.android.login.facebook.FacebookLogger;
import com.ixtefen.sdk.android.login.model.LoginToken;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.module.TPFAnalytics;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.net.login.TPFLogin;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {

    /**
     * Configures only the two third-party loggers; the login-derived parameters are set separately
     * by addExtraData.
     */
    public static void init(){
        FacebookLogger.enableAutoLog(true);
        FacebookLogger.enableCollectAdvertiserID(true);
        FirebaseAnalyticsManager.enable(false);
    }

    /**
     * Copies the current user fields into TPFAnalytics extras and Firebase default parameters, so
     * events logged afterwards carry them without per-call bundles. Each field is read at call
     * time, so values changed later are not picked up until this runs again.
     */
    public static void addExtraData(){
        LoginToken token = AccountManager.getLastLoginRecord();
        String open_id = token!=null?token.getOpenId():null;
        String accountId = TPFLogin.getInstance().getUserId();
        // With no login record, open_id is null here, and null is what is stored as the channel
        // uid.
        TPFLogin.getInstance().setChannelUid(open_id);
        TPFAnalytics.getInstance().addExtraData("open_id",open_id);
        TPFAnalytics.getInstance().addExtraData("account_id",accountId);
        TPFAnalytics.getInstance().addExtraData("region",TPFLogin.getInstance().getGameInfo().zoneId);
        String loginPlatform=getLoginPlatform(AccountManager.getLoginPlatformType());
        TPFAnalytics.getInstance().addExtraData("channel",loginPlatform);

        // Only the Firebase copy maps a null open_id to an empty string; TPFAnalytics receives the
        // raw null.
        FirebaseAnalyticsManager.setDefaultEventParameters("open_id",open_id==null?"":open_id);
        FirebaseAnalyticsManager.setDefaultEventParameters("account_id",accountId);
        FirebaseAnalyticsManager.setDefaultEventParameters("region",TPFLogin.getInstance().getGameInfo().zoneId);
        FirebaseAnalyticsManager.setDefaultEventParameters("channel",loginPlatform);
    }


    private static final String APP_START = "af_app_open";
    public static void appStart(){

        // App open sends no parameters and no user fields, and is not sent to TPFAnalytics.
        FirebaseAnalyticsManager.logEvent(APP_START, new HashMap<String, String>());
        FacebookLogger.logEvent(TPFSdk.getInstance().getApplication(),APP_START);
    }

    private static final String AGREE_POLICY="af_policy_approve";
    public static void policyApprove(){
        Bundle b=new Bundle();
        // The value is the text "True", not a boolean.
        b.putString("ask_for_permission", "True");
        FirebaseAnalyticsManager.logEvent(AGREE_POLICY, b);
        FacebookLogger.logEvent(TPFSdk.getInstance().getApplication(), AGREE_POLICY, null, b);
    }

    private static final String BIND_PLATFORM="af_sns_bind";
    /**
     * Replaces the TPFAnalytics channel extra with the newly bound platform's name, then logs the
     * bind event to all three sinks. The TPFAnalytics payload is an empty object.
     */
    public static void bindPlatform(int platform){

        TPFAnalytics.getInstance().addExtraData("channel",getLoginPlatform(platform));
        TPFAnalytics.getInstance().internalCustomEvent(BIND_PLATFORM,new JSONObject(),true);

        Bundle eventValues =getExtraBundle();
        // Overwrites the channel that getExtraBundle took from the current login type, so the
        // bound platform is reported instead.
        eventValues.putString("channel",getLoginPlatform(platform));
        FacebookLogger.logEvent(TPFSdk.getInstance().getApplication(), BIND_PLATFORM, null, eventValues);
        FirebaseAnalyticsManager.logEvent(BIND_PLATFORM, eventValues);
    }

    /**
     * Builds a new Bundle of the same four user fields that addExtraData stores. open_id is null
     * when there is no login record, and channel is empty for an unmapped login type.
     */
    private static Bundle getExtraBundle(){
        LoginToken token = AccountManager.getLastLoginRecord();
        String open_id = token!=null?token.getOpenId():null;
        String accountId = TPFLogin.getInstance().getUserId();
        Bundle bundle=new Bundle();
        bundle.putString("open_id",open_id);
        bundle.putString("account_id",accountId);
        bundle.putString("region",TPFLogin.getInstance().getGameInfo().zoneId);
        String loginPlatform=getLoginPlatform(AccountManager.getLoginPlatformType());
        bundle.putString("channel",loginPlatform);
        return bundle;
    }

    private static final String PURCHASE="af_purchase";
    /**
     * The amount is divided by one million and formatted to two decimals, for example 1234567
     * becomes 1.234567 and then "1.23". A JSONException skips all three sinks.
     */
    public static void purchase(long amount, String currency){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("af_currency",currency);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String revenue = decimalFormat.format(amount/1000000D);
            jsonObject.put("af_revenue",revenue);

            Bundle bundle=getExtraBundle();
            bundle.putString("af_currency",currency);
            bundle.putString("af_revenue",revenue);
            // TPFAnalytics gets only currency and revenue, while the two bundles also carry the
            // user fields.
            TPFAnalytics.getInstance().internalCustomEvent(PURCHASE,jsonObject,true);
            FacebookLogger.logEvent(TPFSdk.getInstance().getApplication(), PURCHASE, null, bundle);
            FirebaseAnalyticsManager.logEvent(PURCHASE, bundle);
        } catch (JSONException ignore) {

        }
    }

    /**
     * The numeric error code is sent as its decimal text, for example -1 becomes "-1".
     */
    public static void loginTrack(boolean success,int type,int errCode,String errMsg){
        String fail_reason=Integer.toString(errCode);
        TPFEventAgent.loginTrack(TPFDefine.LOGIN_TRACK_CHANNEL_LOGIN,success,getLoginPlatform(type),0,fail_reason,errMsg);
    }

    /**
     * Maps the login type codes 3, 8, 10 and 4 to their labels; any other code gives an empty
     * string.
     */
    private static String getLoginPlatform(int type){
        String ret="";
        switch (type){
            case 3:
                ret="facebook login";
                break;
            case 8:
                ret="google login";
                break;
            case 10:
                ret="apple login";
                break;
            case 4:
                ret="guest login";
                break;
        }
        return ret;
    }

    /**
     * Logs a game event whose parameters come from a JSON object string. Text that does not parse
     * is logged with no event parameters instead of being dropped.
     */
    public static void gameEvent(String eventName,String values){
        JSONObject jsonObject;
        try {
            jsonObject=new JSONObject(values);
        } catch (JSONException e) {
            jsonObject=new JSONObject();
        }
        Bundle bundle = getExtraBundle();
        Map<String, String> params = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()){
            String key = iterator.next();
            // optString turns every value into text, for example {"level":5} gives "5", and nested
            // objects become their JSON text.
            String v = jsonObject.optString(key);
            // An event key equal to a user field, such as "region", replaces that field in this
            // bundle.
            bundle.putString(key,v);
            params.put(key,v);
        }
        FacebookLogger.logEvent(TPFSdk.getInstance().getApplication(), eventName, null, bundle);
        // Firebase receives only the event's own keys, because its user fields come from the
        // defaults set in addExtraData.
        FirebaseAnalyticsManager.logEvent(eventName, params);
    }
}
