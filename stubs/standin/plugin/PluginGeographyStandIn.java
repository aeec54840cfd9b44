/* Stand-in for the location and weather plug-in (facade type 19); see PlugInStandIn. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.facade.IPluginGeography;

public class PluginGeographyStandIn extends PlugInStandIn implements IPluginGeography {
    public PluginGeographyStandIn(Activity activity) {
    }

    @Override public void getLocation() { record("getLocation"); }
    @Override public void getLiveWeather() { record("getLiveWeather"); }
    @Override public boolean isLocationEnable() { record("isLocationEnable"); return false; }
    @Override public float getLineDistance(String params) { record("getLineDistance", params); return 0; }
}
