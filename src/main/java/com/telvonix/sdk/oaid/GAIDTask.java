/*
 * Runs on the GAIDSDK executor thread and asks Google Play services for the advertising ID, using
 * the SDK's context. It then reports the result back to GAIDSDK.
 */
package com.telvonix.sdk.oaid;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.util.TPFLog;

import java.io.IOException;

public class GAIDTask implements Runnable {

	private static final String TAG = "TPF.GAIDTask";

	@Override
	public void run() {
		AdvertisingIdClient.Info adInfo = null;
		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(TPFSdk.getInstance().getContext());
		} catch (IOException e) {
			TPFLog.e(TAG, "IOException:" + e.getMessage());
		} catch (GooglePlayServicesNotAvailableException e) {
			TPFLog.e(TAG, "GooglePlayServicesNotAvailableException:" + e.getMessage());
		} catch (Exception e) {
			TPFLog.e(TAG, "Exception:" + e.getMessage());
		}

		if (adInfo != null) {
			String gaid = adInfo.getId();
			TPFLog.d(TAG, "gaid:" + gaid);
			onGetGAID(gaid);
		} else {
			// On failure, an empty string is reported. This frees the waiting callers, and it is
			// stored as the final value because no second task is submitted.
			onGetGAID("");
		}
	}

	private void onGetGAID(String gaid) {
		GAIDSDK.getInstance().onGetGAID(gaid);
	}
}
