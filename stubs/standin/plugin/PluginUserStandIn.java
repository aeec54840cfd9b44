/* Stand-in for the third-party sign-in plug-in (facade type 39); see PlugInStandIn. It reports no login. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginUser;

public class PluginUserStandIn extends PlugInStandIn implements IPluginUser {
    public PluginUserStandIn(Activity activity) {
    }

    @Override public void login(TPFSdkInfo info) { record("login", info); }
}
