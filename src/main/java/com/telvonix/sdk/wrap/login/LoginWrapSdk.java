/*
 * Turns a channel-auth server response into the login callback info for the game, storing user id,
 * tokens and ad id on TPFLogin and seeding the close-account, ban and minor helpers along the way.
 * onChannelAuthSuccess parses the response and calls handleCheckPass or handleCheckFail.
 * onLoginCallback then picks a page flow by SdkErrCode and the stored delete status, or falls
 * through to onLoginCallbackGame, which routes by callback id. closeAccount stores the caller's
 * callback and opens a page chosen by the delete status that an earlier login response stored;
 * onCloseAccount later reports the outcome through that callback.
 */
package com.telvonix.sdk.wrap.login;

import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.Callback;
import com.telvonix.sdk.module.TPFPlatform;
import com.telvonix.sdk.module.TPFPluginLogin;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.wrap.login.helper.BanAccountHelper;
import com.telvonix.sdk.wrap.login.helper.CloseAccountHelper;
import com.telvonix.sdk.wrap.login.helper.MinorHelper;
import com.telvonix.sdk.wrap.login.ui.CloseAccountProtocolActivity;
import com.telvonix.sdk.wrap.login.ui.TipsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWrapSdk {
	/**
	 * Written by closeAccount and read by onCloseAccount; volatile makes a write from one thread
	 * visible to a reader on another.
	 */
	private volatile Callback mDeleteAccountCallback;

	/**
	 * 冻结期状态
	 */
	public static final int LOGIN_CLOSE_ACCOUNT_FROZEN_PERIOD = 15016;
	/**
	 * 账号封禁中等状态
	 */
	public static final int LOGIN_ACCOUNT_FORBIDDEN = 15102;

	private static final String TAG = "TPF.Login.Wrap";

	public static LoginWrapSdk INSTANCE = new LoginWrapSdk();

	public void onChannelAuthSuccess(TPFSdkInfo inParam, int loginCallbackId, String data) {
		TPFSdkInfo loginCallbackInfo = new TPFSdkInfo();
		// These defaults describe a failure. They stay in place when data is not valid JSON or
		// lacks a required key, and the callback is still sent with them.
		int resultCode = 5;
		int sdkErrCode = -1;
		String resultMsg = "fail";
		try {
			JSONObject root = new JSONObject(data);
			int code = root.getInt("code");
			// Code 0 means the msgContent string is parsed again as JSON and its meta.errCode
			// decides between pass and fail. Any other code becomes SdkErrCode itself, with the
			// root msg as text. Example: meta.errCode 15102 gives SdkErrCode 15102 and later sends
			// the call into the ban flow.
			if (code == 0) {
				String msg = root.getString("msgContent");
				JSONObject msgContent = new JSONObject(msg);
				JSONObject meta = msgContent.getJSONObject("meta");
				sdkErrCode = meta.optInt("errCode", -1);
				resultMsg = meta.optString("errMsg");
				if (sdkErrCode == 0) {
					resultCode = 4;
					handleCheckPass(msgContent.getJSONObject("data"), loginCallbackInfo, inParam);
				} else {
					resultCode = Utils.convertErrCode(sdkErrCode);
					handleCheckFail(sdkErrCode, msgContent, loginCallbackInfo, inParam);
				}
			} else {
				resultMsg = root.getString("msg");
				sdkErrCode = code;
			}
		} catch (JSONException e) {
			// Codes already assigned before the throw are kept. For example, if handleCheckPass
			// throws after resultCode was set to 4, SdkErrCode 0 is still reported.
			TPFLog.e(TAG, "onChannelAuthSuccess exception:" + e.getMessage());
		}
		
		// The same localized text fills both ErrorMsg and SdkErrMsg below.
		resultMsg = Utils.getLocaleMsg(resultMsg);
		loginCallbackInfo.put("channelAuth", true);
		loginCallbackInfo.put("ErrorCode", String.valueOf(resultCode));
		loginCallbackInfo.put("ErrorMsg", resultMsg);
		loginCallbackInfo.put("SdkErrCode", String.valueOf(sdkErrCode));
		loginCallbackInfo.put("SdkErrMsg", resultMsg);
		onLoginCallback(loginCallbackInfo, loginCallbackId);
	}

	/**
	 * id and token are required, since getString throws when they are missing. bearerToken, adid
	 * and extension default to empty. TPFLogin is updated before Extra is built, so a later throw
	 * leaves those values stored.
	 */
	void handleCheckPass(JSONObject data, TPFSdkInfo loginCallbackInfo, TPFSdkInfo inParam) throws JSONException {
		JSONObject serverData = data.getJSONObject("serverData");
		//userId
		String userId = serverData.getString("id");
		TPFLogin.getInstance().setUserId(userId);
		//token
		String token = serverData.getString("token");
		TPFLogin.getInstance().setToken(token);
		//bearerToken
		String bearerToken = serverData.optString("bearerToken");
		TPFLogin.getInstance().setBearerToken(bearerToken);
		//adId
		String adId = serverData.optString("adid");
		TPFLogin.getInstance().setRegisterAdId(adId);

		// Kept as raw text for SdkExtra, and also parsed as JSON for official builds.
		String sdkExtra = serverData.optString("extension");

		JSONObject extra = new JSONObject();
		extra.put("UserId", userId);
		extra.put("Token", token);
		extra.put("ChannelId", TPFSdk.getInstance().getChannelIDEx());

		//官服增加一些字段
		if (TPFSdk.getInstance().isOfficial()) {
			getParamFromOfficialLoginData(sdkExtra, serverData, extra, inParam);
		}

		JSONObject proxyData = data.optJSONObject("proxyData");
		if (null != proxyData) {
			extra.put("GameProxy", proxyData);
		}

		//账号注销相关数据
		int deleteStatus = serverData.optInt("deleteStatus");
		long deleteTimeMillis = serverData.optLong("deleteTimeMillis");
		long serverTime = serverData.optLong("serverTime");
		CloseAccountHelper.INSTANCE.initCloseAccountData(deleteStatus, deleteTimeMillis, serverTime);

		//防沉迷数据
		final boolean minorLoginEnabled = serverData.optBoolean("minorLoginEnabled", true);
		final boolean allowLoginOnRealNameFailure = serverData.optBoolean("allowLoginOnRealNameFailure", false);
		final String minorNotAllowedTips = serverData.optString("minorNotAllowedTips", "");
		MinorHelper.initMinorLoginInfo(minorLoginEnabled, allowLoginOnRealNameFailure, minorNotAllowedTips);

		loginCallbackInfo.put("Extra", extra);
		loginCallbackInfo.put("SdkExtra", sdkExtra);
		loginCallbackInfo.put("NewAccount", serverData.optBoolean("newFlg"));
	}

	/**
	 * data.serverData is required even on failure. Delete data and bearerToken are stored for
	 * every error code, so a non-empty bearer token lets closeAccount proceed after a failed
	 * login.
	 */
	void handleCheckFail(int errCode, JSONObject msgContent, TPFSdkInfo loginCallbackInfo, TPFSdkInfo inParam) throws JSONException {
		JSONObject serverData = msgContent.getJSONObject("data").getJSONObject("serverData");
		JSONObject extra = new JSONObject();
		//账号注销相关
		int deleteStatus = serverData.optInt("deleteStatus");
		long deleteTimeMillis = serverData.optLong("deleteTimeMillis");
		long serverTime = serverData.optLong("serverTime");
		CloseAccountHelper.INSTANCE.initCloseAccountData(deleteStatus, deleteTimeMillis, serverTime);

		String bearerToken = serverData.optString("bearerToken");
		TPFLogin.getInstance().setBearerToken(bearerToken);

		// Only the ban code stores the user id and ban data. For official builds the account,
		// tokenL and id come straight from the caller's input, unlike the pass path, which prefers
		// extension.
		if (errCode == LoginWrapSdk.LOGIN_ACCOUNT_FORBIDDEN) {
			String userId = serverData.getString("id");
			TPFLogin.getInstance().setUserId(userId);

			if (TPFSdk.getInstance().isOfficial()) {
				String account = inParam.getString("account");
				TPFLog.d(TAG, "account=" + account);
				extra.put("Account", account);
				String tokenL = inParam.getString("tokenL");
				TPFLog.d(TAG, "tokenL empty=" + TextUtils.isEmpty(tokenL));
				extra.put("TokenL", tokenL);
				String id = inParam.getString("id");
				TPFLog.d(TAG, "id=" + id);
				extra.put("Id", id);
			}

			long endTime = serverData.optLong("endTime");
			// reason is itself JSON text holding lockType and lockReason. If it does not parse,
			// the whole string becomes the reason with lockType 0.
			String reason = serverData.getString("reason");
			try {
				JSONObject reasonJsonObj = new JSONObject(reason);
				int lockType = reasonJsonObj.optInt("lockType");
				String lockReason = reasonJsonObj.optString("lockReason");
				BanAccountHelper.initBanAccountData(lockType, lockReason, endTime);
			} catch (Exception e) {
				TPFLog.e(TAG, "handleCheckFail exception:" + e.getMessage());
				BanAccountHelper.initBanAccountData(0, reason, endTime);
			}
		}
		loginCallbackInfo.put("Extra", extra);
	}

	/**
	 * extension is JSON text; an empty or missing value counts as no fields, so the caller's input
	 * is used.
	 */
	private void getParamFromOfficialLoginData(String sdkExtra, JSONObject serverData, JSONObject extra, TPFSdkInfo inParam) throws JSONException {
		//sdkExtra
		JSONObject sdkExtraJsonObj = new JSONObject(TextUtils.isEmpty(sdkExtra) ? "{}" : sdkExtra);

		// Absent fields give false for the booleans, 0 for overS, 3 for status and empty text for
		// idCard and realName.
		extra.put("AntiAddiction", serverData.optBoolean("antiAddiction"));
		extra.put("ShowPannelFirstTime", serverData.optBoolean("showPannelFirstTime"));
		extra.put("Mock", serverData.optBoolean("mock"));
		extra.put("OverS", serverData.optInt("overS"));
		extra.put("Status", serverData.optInt("status", 3));
		extra.put("ActivateCodeSwitch", serverData.optBoolean("activationCode"));
		extra.put("ChargeBindPhone", serverData.optBoolean("chargeShouldBindingPhone"));
		extra.put("IdCard", serverData.optString("idCard"));
		extra.put("RealName", serverData.optString("realName"));

		// Example: extension {"account":"a1"} with input account b2 gives Account a1; an extension
		// without account gives b2.
		String account = sdkExtraJsonObj.optString("account");
		if (TextUtils.isEmpty(account)) {
			account = inParam.getString("account");
		}
		
		TPFLog.d(TAG, "account=" + account);
		extra.put("Account", account);


		String tokenL = sdkExtraJsonObj.optString("tokenL");
		if (TextUtils.isEmpty(tokenL)) {
			tokenL = inParam.getString("tokenL");
		}
		// Only logs whether tokenL is empty, never its value.
		TPFLog.d(TAG, "tokenL empty=" + TextUtils.isEmpty(tokenL));
		extra.put("TokenL", tokenL);

		String id = sdkExtraJsonObj.optString("id");
		if (TextUtils.isEmpty(id)) {
			id = inParam.getString("id");
		}
		TPFLog.d(TAG, "id=" + id);
		extra.put("Id", id);
	}

	/**
	 * Always reports ErrorCode 5, and passes msg through without the localization the success path
	 * applies.
	 */
	public void onChannelAuthFail(int loginCallbackId, int errCode, String msg) {
		TPFSdkInfo loginCallbackInfo = new TPFSdkInfo();
		loginCallbackInfo.put("channelAuth", true);
		loginCallbackInfo.put("ErrorCode", String.valueOf(5));
		loginCallbackInfo.put("ErrorMsg", msg);
		loginCallbackInfo.put("SdkErrCode", String.valueOf(errCode));
		loginCallbackInfo.put("SdkErrMsg", msg);
		onLoginCallback(loginCallbackInfo, loginCallbackId);
	}

	/**
	 * Checks run in order and the first match wins. The two error codes come first; the
	 * calm-period and minor checks apply only when SdkErrCode is 0. Example: SdkErrCode 0 with
	 * calm-period delete status takes the calm-period flow even if minors would be blocked.
	 */
	private void onLoginCallback(TPFSdkInfo info, int loginCallbackId) {
		TPFLog.d(TAG, "loginCallback: " + info.toString());

		//如果登录失败走自己的页面流程，否则直接回调通知游戏
		int sdkErrCode = info.getInt("SdkErrCode");
		if (LoginWrapSdk.LOGIN_CLOSE_ACCOUNT_FROZEN_PERIOD == sdkErrCode) {
			CloseAccountHelper.handleCloseAccountInFrozenPeriod(info, loginCallbackId);
		} else if (LoginWrapSdk.LOGIN_ACCOUNT_FORBIDDEN == sdkErrCode) {
			BanAccountHelper.handleBanAccount(info, loginCallbackId);
		} else if (sdkErrCode == 0 && CloseAccountHelper.CALM_PERIOD == CloseAccountHelper.INSTANCE.getDeleteStatus()) {
			CloseAccountHelper.handleCloseAccountInCalmPeriod(info, loginCallbackId);
		} else if (sdkErrCode == 0 && MinorHelper.minorNotAllowedLogin()) {
			MinorHelper.checkRealName(info, loginCallbackId);
		} else {
			 LoginWrapSdk.onLoginCallbackGame(info, loginCallbackId);
		}
	}

	/**
	 * Ids -1, 0, 1 and 4 get their own targets; every other id goes to the platform login
	 * callback.
	 */
	public static void onLoginCallbackGame(TPFSdkInfo info, int loginCallbackId) {
		if (loginCallbackId == -1) {
			TPFUser.getInstance().loginCallback(info);
		} else if (loginCallbackId == 0 || loginCallbackId == 1 || loginCallbackId == 4) {
			TPFPluginLogin.getInstance().loginCallback(info, loginCallbackId);
		}else {
			TPFPlatform.getInstance().loginCallback(loginCallbackId, info);
		}
	}


	public void closeAccount(boolean showFragment, Callback callback) {
		// Stored before the token check, so even a call rejected below replaces the earlier
		// callback.
		mDeleteAccountCallback = callback;
		// Without a bearer token the request stops at a toast and the callback is not invoked.
		if (TextUtils.isEmpty(TPFLogin.getInstance().getBearerToken())){
			Utils.showToast(LocaleUtils.localized("login_wrap_login_first"));
			return;
		}
		int deleteStatus = CloseAccountHelper.INSTANCE.getDeleteStatus();
		// A delete status matching none of these cases does nothing.
		switch (deleteStatus) {
			case CloseAccountHelper.NORMAL:
			case CloseAccountHelper.REVOKE:
				CloseAccountProtocolActivity.startActivity(TPFSdk.getInstance().getContext(), showFragment);
				break;
			case CloseAccountHelper.CALM_PERIOD:
				// The listener is static on TipsActivity, so it must be set before the tips page
				// opens. The negative button revokes the closure.
				TipsActivity.setListener(new DefaultClickListener() {
					@Override
					public void onNegativeBtnClick() {
						CloseAccountHelper.revokeConfirmDialog(false, null, -1);
					}
				});
				TipsUtils.closeAccountCalmPeriod(TPFSdk.getInstance().getContext());
				break;
			case CloseAccountHelper.FROZEN_PERIOD:
				// Cleared so that a calm-period listener from an earlier call does not act on the
				// frozen-period page.
				TipsActivity.setListener(null);
				TipsUtils.closeAccountFrozenPeriod(TPFSdk.getInstance().getContext());
				break;
		}
	}

	/**
	 * With a stored callback, that callback decides what to do with the logout flag. Without one,
	 * a logout is forced only when showFragment and logoutForce are both true.
	 */
	public void onCloseAccount(boolean showFragment, boolean logoutForce) {
		if (null != mDeleteAccountCallback) {
			TPFSdkInfo result = new TPFSdkInfo();
			result.put("logout", logoutForce);
			mDeleteAccountCallback.onResult(showFragment, result);
		} else if (showFragment && logoutForce) {
			TPFUser.getInstance().logout();
		}
	}
}
