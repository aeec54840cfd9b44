/*
 * Forwards the login-wrapper entry points to other code: account closure goes to the shared
 * LoginWrapSdk instance, channel authentication to LoginHelper, and real-name queries to
 * RealNameHelper. The class keeps no state of its own.
 */
package com.telvonix.sdk.wrap.login;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultLoginWrap;
import com.telvonix.sdk.listen.Callback;
import com.telvonix.sdk.wrap.login.helper.LoginHelper;
import com.telvonix.sdk.wrap.login.helper.RealNameHelper;

public class LoginWrap extends TPFDefaultLoginWrap {


	public LoginWrap(Activity activity) {
		super(activity);
	}

	@Override
	public void closeAccount() {
		// Passes a null callback, which LoginWrapSdk stores, so any callback registered earlier is
		// replaced.
		LoginWrapSdk.INSTANCE.closeAccount(false, null);
	}

	@Override
	public void closeAccount(boolean showFragment, Callback callback) {
		LoginWrapSdk.INSTANCE.closeAccount(showFragment, callback);
	}

	@Override
	public void channelAuth(int loginCallbackId, TPFSdkInfo info) {
		LoginHelper.channelAuth(loginCallbackId, info);
	}

	@Override
	public void queryRealName(TPFSdkInfo info) {
		RealNameHelper.queryRealName(info);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// Returns true for any method name, including null.
		return true;
	}
}
