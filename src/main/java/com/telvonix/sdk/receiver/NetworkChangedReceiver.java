/*
 * Watches connectivity broadcasts on the Application and tells the game through
 * TPFSdk.onCommonResult only when NetworkUtils reports a type different from the last one sent.
 * register and unregister check the registered flag. unregister also clears lastNetworkType, so
 * the next registration reports the current type again. The single INSTANCE holds this state for
 * the whole app.
 */
package com.telvonix.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.util.NetworkUtils;
import com.telvonix.sdk.util.TPFLog;

/**
 * 网络变化监听：网络类型（NetworkUtils.getNetworkType，如 "wifi"、"4G"、"disconnect"）
 * 变化时以 onCommonResult 通知游戏，事件 CommonEventKey_Network_State，
 * 结果中 NetworkType 为新的网络类型。
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    public static final NetworkChangedReceiver INSTANCE = new NetworkChangedReceiver();

    /**
     * Keeps register from adding the receiver again, and keeps unregister from calling
     * unregisterReceiver on a receiver that is not registered, which Android answers with
     * IllegalArgumentException.
     */
    private boolean registered;

    /**
     * 上次通知的网络类型，注册后首个广播（粘性广播）会通知一次当前类型
     */
    private String lastNetworkType;

    private NetworkChangedReceiver() {
    }

    /**
     * 注册到 Application；重复注册不生效
     */
    public void register() {
        if (registered) {
            return;
        }
        TPFSdk.getInstance().getApplication()
                .registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
        TPFLog.d("TPF.Network", "register network receiver");
    }

    /**
     * 注销；未注册时不做处理
     */
    public void unregister() {
        if (!registered) {
            return;
        }
        TPFSdk.getInstance().getApplication().unregisterReceiver(this);
        registered = false;
        lastNetworkType = null;
        TPFLog.d("TPF.Network", "unregister network receiver");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String networkType = NetworkUtils.getNetworkType();
        // Repeated types are dropped; e.g. two broadcasts while on "wifi" give one notification.
        // equals against the initial null is false, so the first broadcast after registering
        // always passes.
        if (networkType.equals(lastNetworkType)) {
            return;
        }
        lastNetworkType = networkType;
        TPFLog.d("TPF.Network", "network changed, type=" + networkType);
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("NetworkType", networkType);
        TPFSdk.getInstance().onCommonResult(0, "success", "CommonEventKey_Network_State", info);
    }
}
