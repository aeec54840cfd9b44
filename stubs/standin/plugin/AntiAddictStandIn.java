/*
 * Stand-in for the real-name / anti-addiction plug-in (facade type 34); see PlugInStandIn.
 * realNameAuth answers false (it does not take over), so a payment goes on.
 */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.facade.IAntiAddict;

public class AntiAddictStandIn extends PlugInStandIn implements IAntiAddict {
    public AntiAddictStandIn(Activity activity) {
    }

    @Override public boolean realNameAuth(String payParams) { record("realNameAuth", payParams); return false; }
    @Override public void setAuthHost(String url) { record("setAuthHost", url); }
}
