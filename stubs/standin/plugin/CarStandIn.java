/* Stand-in for the car-mode plug-in (facade type 46); see PlugInStandIn. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.facade.ICar;

public class CarStandIn extends PlugInStandIn implements ICar {
    public CarStandIn(Activity activity) {
    }

    @Override public boolean isCarMode() { record("isCarMode"); return false; }
}
