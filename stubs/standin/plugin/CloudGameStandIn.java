/* Stand-in for the cloud-gaming plug-in (facade type 63); see PlugInStandIn. The game does not run in the cloud. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.facade.ICloudGame;

public class CloudGameStandIn extends PlugInStandIn implements ICloudGame {
    public CloudGameStandIn(Activity activity) {
    }

    @Override public String getCloudGameLaunchInfo() { record("getCloudGameLaunchInfo"); return ""; }
    @Override public String getCloudGameLaunchScene() { record("getCloudGameLaunchScene"); return ""; }
    @Override public boolean isRunningCloud() { record("isRunningCloud"); return false; }
    @Override public void registerMessageToCloudGame() { record("registerMessageToCloudGame"); }
    @Override public void sendMessageFromCloudGame(String type, String message) { record("sendMessageFromCloudGame", type, message); }
}
