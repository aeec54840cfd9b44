/*
 * Fits the framework's default user facade to the Garena channel by passing each account call on
 * to GarenaSDK or AccountHelper. Creating the object sets up push through GarenaSDK.init().
 * isSupportMethod() answers from a fixed list of names. login(), exit() and logout() always return
 * true, and their outcomes are reported separately through TPFSdk callbacks.
 */
package com.telvonix.sdk.garena;

import android.app.Activity;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultUser;
import com.telvonix.sdk.garena.msdk.AccountHelper;
import com.telvonix.sdk.util.TPFUtil;

public class GarenaUser extends TPFDefaultUser {
	/**
	 * isSupportMethod() checks a method name against this list. Any name not listed is reported as
	 * unsupported.
	 */
	private final String[] supportedMethods = {
			"login",
			"logout",
			"exit",

			"openUserCenter",
			"reviewApp",
			"bindPlatformAccount",
			"platformInfo",
			"closeAccount",
			"accountType",
			"openCustomService",
			"findBackGuest",
			"logoutDirectly",
			"jumpToUpdate",
	};

	public GarenaUser(Activity activity) {
		super(activity);
		GarenaSDK.getInstance().init();
	}

	@Override
	public boolean isSupportMethod(String method) {
		return TPFUtil.contain(supportedMethods, method);
	}

	@Override
	public boolean login() {
		GarenaSDK.getInstance().login();
		return true;
	}

	@Override
	public void loginCallback(TPFSdkInfo extra) {
		GarenaSDK.getInstance().loginCallback(extra);
	}

	@Override
	public boolean exit() {
		GarenaSDK.getInstance().exit();
		return true;
	}

	@Override
	public boolean logout() {
		GarenaSDK.getInstance().logout();
		return true;
	}

	/**
	 * Skips the confirmation dialog that logout() shows and reports success (code 8) at once.
	 */
	@Override
	public void logoutDirectly() {
		AccountHelper.getInstance().logout(true);
		GarenaSDK.getInstance().onLogout(true);
	}

	@Override
	public String getAccountType() {
		return GarenaSDK.getInstance().getAccountType();
	}

	@Override
	public void openUserCenter() {
		GarenaSDK.getInstance().openUserCenter();
	}

	@Override
	public void reviewApp() {
		GarenaSDK.getInstance().inAppReview();
	}

	@Override
	public void getPlatformBindingInfo() {
		GarenaSDK.getInstance().getPlatformBindingInfo();
	}

	@Override
	public void bindPlatformAccount() {
		GarenaSDK.getInstance().bindAccount(TPFSdk.getInstance().getContext());
	}

	/**
	 * The extra argument is not used. The main SDK context is passed as the activity, so
	 * closeAccount() does not finish it.
	 */
	@Override
	public void closeAccount(TPFSdkInfo extra) {
		GarenaSDK.getInstance().closeAccount(TPFSdk.getInstance().getContext());
	}

	@Override
	public void openCustomService(String extraJson) {
		// Reads the service URL from the "url" key of the JSON argument; GarenaSDK then adds the
		// query parameters.
		String url = (new TPFSdkInfo(extraJson)).getString("url");
		GarenaSDK.getInstance().openCustomService(TPFSdk.getInstance().getContext(), url);
	}

	@Override
	public void findBackGuest() {
		AccountHelper.getInstance().findBackGuest();
	}

	@Override
	public void jumpToUpdate(TPFSdkInfo extra) {
		GarenaSDK.getInstance().jumpToUpdate(extra);
	}
}
