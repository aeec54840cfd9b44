/*
 * Stand-in for the social and payment platforms behind TPFPlatform: QQ, WeChat, Alipay, Weibo,
 * Douyin, TapTap, Xiaohongshu, Bilibili (facade types 28-31, 59-62); see PlugInStandIn.
 */
package standin.plugin;

import android.app.Activity;
import android.content.Intent;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPlatform;

public class PlatformStandIn extends PlugInStandIn implements IPlatform {
    public PlatformStandIn(Activity activity) {
    }

    @Override public void login(TPFSdkInfo info) { record("login", info); }
    @Override public void loginCallback(TPFSdkInfo info) { record("loginCallback", info); }
    @Override public void logout(TPFSdkInfo info) { record("logout", info); }
    @Override public void pay(TPFSdkInfo info) { record("pay", info); }
    @Override public void share(TPFSdkInfo info) { record("share", info); }
    @Override public void share(Activity activity, TPFSdkInfo info) { record("share", activity, info); }
    @Override public void onShareActivityResult(int requestCode, int resultCode, Intent data) { record("onShareActivityResult", requestCode, resultCode, data); }
    @Override public boolean openMiniProgram(TPFSdkInfo info) { record("openMiniProgram", info); return false; }
}
