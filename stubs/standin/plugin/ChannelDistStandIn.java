/*
 * Stand-in for the channel distribution plug-in (facade type 24); see PlugInStandIn. The empty
 * channel id lets ApkUtils read the id from the APK as it does without a channel id.
 */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.facade.IChannelDist;

public class ChannelDistStandIn extends PlugInStandIn implements IChannelDist {
    public ChannelDistStandIn(Activity activity) {
    }

    @Override public String getChannelId() { record("getChannelId"); return ""; }
    @Override public String getAttribution() { record("getAttribution"); return ""; }
}
