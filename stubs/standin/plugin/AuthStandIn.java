/* Stand-in for the third-party authorisation plug-in (facade type 37); see PlugInStandIn. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IAuth;

public class AuthStandIn extends PlugInStandIn implements IAuth {
    public AuthStandIn(Activity activity) {
    }

    @Override public void auth(TPFSdkInfo info) { record("auth", info); }
}
