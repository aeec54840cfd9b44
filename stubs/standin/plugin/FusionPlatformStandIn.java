/*
 * Stand-in for the fusion platform (payment channels, mini programs, sharing; facade type 27); see
 * PlugInStandIn. It reports no pay result: after an order the SDK goes on by itself (the pay
 * service queries the order when the game comes back), and the backend stand-in answers unpaid.
 */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IFusionPlatform;

public class FusionPlatformStandIn extends PlugInStandIn implements IFusionPlatform {
    public FusionPlatformStandIn(Activity activity) {
    }

    @Override public void pay(int channel, TPFSdkInfo info) { record("pay", channel, info); }
    @Override public void onCreateOrderSuccess(int channel, TPFSdkInfo info) { record("onCreateOrderSuccess", channel, info); }
    @Override public boolean openMiniProgram(int type, String path) { record("openMiniProgram", type, path); return false; }
    @Override public void share(String json) { record("share", json); }
    @Override public void setShareReward(int sceneId, String rewardInfo) { record("setShareReward", sceneId, rewardInfo); }
    @Override public void isShareEnable() { record("isShareEnable"); }
}
