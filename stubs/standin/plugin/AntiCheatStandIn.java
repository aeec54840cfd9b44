/* Stand-in for the anti-cheat plug-in (facade type 32); see PlugInStandIn. It detects nothing. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IAntiCheat;

public class AntiCheatStandIn extends PlugInStandIn implements IAntiCheat {
    public AntiCheatStandIn(Activity activity) {
    }

    @Override public boolean isEmulator() { record("isEmulator"); return false; }
    @Override public boolean isRootDevice() { record("isRootDevice"); return false; }
    @Override public String getMrData() { record("getMrData"); return ""; }
    @Override public void startSimulateAIClick(String params) { record("startSimulateAIClick", params); }
    @Override public void stopSimulateAIClick() { record("stopSimulateAIClick"); }
    @Override public String encryptData(TPFSdkInfo info) { record("encryptData", info); return ""; }
    @Override public String decryptData(TPFSdkInfo info) { record("decryptData", info); return ""; }
}
