/* Stand-in for the game community pages (facade type 66); see PlugInStandIn. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.facade.ICommunity;

public class CommunityStandIn extends PlugInStandIn implements ICommunity {
    public CommunityStandIn(Activity activity) {
    }

    @Override public void openDynamicPage() { record("openDynamicPage"); }
    @Override public void closeDynamicPage(String json) { record("closeDynamicPage", json); }
    @Override public void registerDynamicMsgNotification() { record("registerDynamicMsgNotification"); }
    @Override public void unregisterDynamicMsgNotification() { record("unregisterDynamicMsgNotification"); }
}
