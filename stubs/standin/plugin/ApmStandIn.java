/* Stand-in for the performance-monitoring (APM) plug-in (facade type 68); see PlugInStandIn. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.facade.IApm;

public class ApmStandIn extends PlugInStandIn implements IApm {
    public ApmStandIn(Activity activity) {
    }

    @Override public void initApm(String businessId) { record("initApm", businessId); }
    @Override public void enableApm(boolean enable) { record("enableApm", enable); }
    @Override public void setApmGameConfig(String config) { record("setApmGameConfig", config); }
    @Override public void startApmScene(String name) { record("startApmScene", name); }
    @Override public void endApmScene() { record("endApmScene"); }
}
