/* Stand-in for the QQ group plug-in (facade type 15); see PlugInStandIn. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.facade.IQQ;

public class QQStandIn extends PlugInStandIn implements IQQ {
    public QQStandIn(Activity activity) {
    }

    @Override public void getQQConfig() { record("getQQConfig"); }
    @Override public void joinQQGroup() { record("joinQQGroup"); }
}
