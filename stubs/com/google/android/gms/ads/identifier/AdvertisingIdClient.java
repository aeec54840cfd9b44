/*
 * Stand-in for Google Play services' advertising-id client (not served by Maven Central). As on a
 * device, the id is available only where Google Play services (com.google.android.gms) is
 * installed; the id itself is generated once and kept for the process.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    private static final String ADVERTISING_ID = UUID.randomUUID().toString();

    /**
     * Unlike the Play services client, which throws IllegalStateException when called on the main
     * thread, this stub answers on any thread.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException {
        if (context == null) {
            throw new IOException("no context");
        }
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new GooglePlayServicesNotAvailableException(1);
        }
        return new Info(ADVERTISING_ID);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
