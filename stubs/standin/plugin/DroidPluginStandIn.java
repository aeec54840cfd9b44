/* Stand-in for the plug-in package manager (facade type 6); see PlugInStandIn. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IDroidPlugin;

public class DroidPluginStandIn extends PlugInStandIn implements IDroidPlugin {
    public DroidPluginStandIn(Activity activity) {
    }

    @Override public boolean deletePackage(TPFSdkInfo info) { record("deletePackage", info); return false; }
    @Override public boolean installPackage(TPFSdkInfo info) { record("installPackage", info); return false; }
    @Override public boolean startPackage(TPFSdkInfo info) { record("startPackage", info); return false; }
    @Override public String getPluginInfo(TPFSdkInfo info) { record("getPluginInfo", info); return ""; }
}
