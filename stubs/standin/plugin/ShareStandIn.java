/* Stand-in for the third-party sharing plug-in (facade type 4); see PlugInStandIn. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.facade.IShare;

public class ShareStandIn extends PlugInStandIn implements IShare {
    public ShareStandIn(Activity activity) {
    }

    @Override public void share(String params) { record("share", params); }
}
