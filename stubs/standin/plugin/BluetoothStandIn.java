/* Stand-in for the Bluetooth status plug-in (facade type 49); see PlugInStandIn. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.facade.IBluetooth;

public class BluetoothStandIn extends PlugInStandIn implements IBluetooth {
    public BluetoothStandIn(Activity activity) {
    }

    @Override public void startBluetoothStatusListen() { record("startBluetoothStatusListen"); }
    @Override public void stopBluetoothStatusListen() { record("stopBluetoothStatusListen"); }
}
