/* Stand-in for the QR-code scanning plug-in (facade type 10); see PlugInStandIn. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginScan;

public class PluginScanStandIn extends PlugInStandIn implements IPluginScan {
    public PluginScanStandIn(Activity activity) {
    }

    @Override public void scanQRCode(TPFSdkInfo info) { record("scanQRCode", info); }
}
