/*
 * Stand-in for the sign-in plug-ins behind TPFPluginLogin: one-key login, TapTap and HYKB (facade
 * types 18, 23, 58); see PlugInStandIn. Nobody is ever signed in.
 */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginLogin;

public class PluginLoginStandIn extends PlugInStandIn implements IPluginLogin {
    public PluginLoginStandIn(Activity activity) {
    }

    @Override public void login() { record("login"); }
    @Override public void onLoginCallback(TPFSdkInfo info) { record("onLoginCallback", info); }
    @Override public void logout() { record("logout"); }
    @Override public void bindAccount(Activity activity, TPFSdkInfo info) { record("bindAccount", activity, info); }
    @Override public void openReviewPage() { record("openReviewPage"); }
    @Override public void update() { record("update"); }
    @Override public boolean isLogin() { record("isLogin"); return false; }
}
