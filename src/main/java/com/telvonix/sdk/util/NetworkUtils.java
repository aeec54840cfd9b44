/*
 * Classifies the current connection and reports its signal level from Android connectivity and
 * telephony services. getNetworkType turns the active network into wifi, 2G to 5G or disconnect,
 * and getNetworkInfoType folds that into 1, 2 or 0. getSignalStrengthLevel reads either the Wi-Fi
 * RSSI or the cellular level cached in signalLevel. That cache is written only by
 * CellStateListener, which init arranges to register from the agree-protocol callback, so it stays
 * 0 until then.
 */
package com.telvonix.sdk.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.listen.ITPFAgreeProtocolListener;
import com.telvonix.sdk.receiver.NetworkChangedReceiver;

import java.lang.reflect.Method;
import java.util.Collection;

public final class NetworkUtils {

    /**
     * Volatile because it is written in the telephony callback and read by getSignalStrengthLevel;
     * 0 until the first callback arrives.
     */
    private static volatile int signalLevel = 0;

    private NetworkUtils() {

    }

    public static void init() {
        // Registering the signal listener waits for the agree callback rather than happening here.
        TPFSdk.getInstance().setAgreeProtocolListener(new ITPFAgreeProtocolListener() {
            @Override
            public void onAgree() {
                registerCellStateListener();
            }
        });
    }

    private static NetworkInfo queryActiveNetworkInfo() {
        ContextWrapper context = TPFSdk.getInstance().getApplication();
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }
        // Failures of getActiveNetworkInfo are logged and reported as null, which callers treat as
        // disconnected.
        try {
            return connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            TPFLog.e("TPF.Network", "getActiveNetworkInfo Exception");
            return null;
        }
    }

    private static boolean isEthernetConnected() {
        try {
            ContextWrapper context = TPFSdk.getInstance().getApplication();
            ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if (networkInfo == null) {
                return false;
            }
            NetworkInfo.State state = networkInfo.getState();
            // A connecting Ethernet link counts as connected.
            return state != null
                && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING);
        } catch (Exception e) {
            TPFLog.w("TPF.Network", "isEthernetException");
            return false;
        }
    }

    private static void registerCellStateListener() {
        ContextWrapper application = TPFSdk.getInstance().getApplication();
        TelephonyManager telephonyManager =
            (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        // Level changes arrive later in CellStateListener.onSignalStrengthsChanged.
        telephonyManager.listen(new CellStateListener(), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * SIM卡是否已启用数据
     */
    public static boolean getMobileDataEnabled() {
        try {
            TelephonyManager tm =
                (TelephonyManager) TPFSdk.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // API 26 and up has isDataEnabled; older releases call the hidden getDataEnabled
                // by reflection, and any failure or missing manager gives false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return tm.isDataEnabled();
                } else {
                    Class<?> clazz = tm.getClass();
                    Method getMobileDataEnabled = clazz.getDeclaredMethod("getDataEnabled");
                    return (boolean) getMobileDataEnabled.invoke(tm);
                }
            }
        } catch (Exception e) {
            TPFLog.w("TPF.Network", "getMobileDataEnabled Exception");
        }
        return false;
    }

    public static int getNetworkInfoType() {
        String networkType = getNetworkType();
        // wifi, including Ethernet reported as wifi, gives 1; any cellular generation gives 2;
        // disconnect gives 0.
        switch (networkType) {
            case "wifi":
                return 1;
            case "2G":
            case "3G":
            case "4G":
            case "5G":
                return 2;
            default:
                return 0;
        }
    }

    public static String getNetworkType() {
        // Checked first, so a wired link is reported as wifi even when the active network is
        // something else.
        if (isEthernetConnected()) {
            return "wifi";
        }

        NetworkInfo activeNetworkInfo = queryActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return "disconnect";
        }

        //wifi
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }

        //mobile
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            int networkType = activeNetworkInfo.getSubtype();
            // For example an LTE or IWLAN subtype gives 4G and NR gives 5G; subtypes not listed
            // fall back to their subtype name.
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default: {
                    return getNetworkTypeBySubtypeName(activeNetworkInfo.getSubtypeName());
                }
            }
        }

        // Connected networks that are neither Wi-Fi nor mobile, such as Bluetooth or VPN, are
        // reported as disconnect.
        return "disconnect";
    }

    private static String getNetworkTypeBySubtypeName(String subtypeName) {
        // Case-insensitive, so "wcdma" gives 3G; any other name gives disconnect.
        if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA")
            || subtypeName.equalsIgnoreCase("CDMA2000")) {
            return "3G";
        }
        return "disconnect";
    }

    /**
     * 信号强度[0, 4]
     */
    public static int getSignalStrengthLevel() {
        int infoType = getNetworkInfoType();
        if (infoType == 1) {
            WifiManager wifiManager = (WifiManager) TPFSdk.getInstance().getApplication()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Maps RSSI onto 5 buckets, 0 to 4, matching the cellular range.
            return WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
        } else if (infoType == 2) {
            // Cached cellular level; 0 when no callback has arrived yet.
            return signalLevel;
        } else {
            return 0;
        }
    }

    /**
     * 开始网络监听
     */
    public static void registerNetworkChange() {
        // Start and stop are handed to the receiver singleton; pair each register with
        // unRegisterNetworkChange.
        NetworkChangedReceiver.INSTANCE.register();
    }

    /**
     * 停止网络监听
     */
    public static void unRegisterNetworkChange() {
        NetworkChangedReceiver.INSTANCE.unregister();
    }

    public static boolean isNetworkAvailable() {
        try {
            NetworkInfo activeNetworkInfo = queryActiveNetworkInfo();
            // Unlike getNetworkType, an Ethernet link counts here only if it is the active
            // connected network.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            TPFLog.w("TPF.Network", "isNetworkAvailable Exception");
            return false;
        }
    }

    private static final class CellStateListener extends PhoneStateListener {

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            // From API 29 the first reported cell's level is taken and the loop breaks at once; an
            // empty collection leaves the old value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Collection<CellSignalStrength> signalStrengths =
                    signalStrength.getCellSignalStrengths();
                for (CellSignalStrength signal : signalStrengths) {
                    signalLevel = signal.getLevel();
                    break;
                }
            } else {
                int gsmLevel = signalStrength.getLevel();
                // Before API 29 only levels 0 to 4 are stored; anything else returns early without
                // logging.
                if (gsmLevel >= 0 && gsmLevel <= 4) {
                    signalLevel = gsmLevel;
                } else {
                    return;
                }
            }
            TPFLog.d("TPF.Network", "cellularSignal=" + signalLevel);
        }

    }
}
