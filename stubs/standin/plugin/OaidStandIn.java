/*
 * Stand-in for the device OAID provider behind TPFSyOaid (facade type 33); see PlugInStandIn. It
 * obtains no OAID, so it never calls the updater: TPFDevice then keeps "" and caches nothing, as
 * without a provider (an updater call would cache the value for every later start).
 */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.facade.IOaid;
import com.telvonix.sdk.listen.IOaidUpdater;

public class OaidStandIn extends PlugInStandIn implements IOaid {
    public OaidStandIn(Activity activity) {
    }

    @Override public void getOAID(IOaidUpdater updater) { record("getOAID"); }
}
