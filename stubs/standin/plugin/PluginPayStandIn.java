/* Stand-in for the third-party payment plug-in (facade type 7); see PlugInStandIn. It reports no result. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginPay;

public class PluginPayStandIn extends PlugInStandIn implements IPluginPay {
    public PluginPayStandIn(Activity activity) {
    }

    @Override public void pay(TPFSdkInfo info) { record("pay", info); }
}
