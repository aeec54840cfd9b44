/* Stand-in for the quick-game launcher (facade type 42); see PlugInStandIn. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IQuickGame;

public class QuickGameStandIn extends PlugInStandIn implements IQuickGame {
    public QuickGameStandIn(Activity activity) {
    }

    @Override public boolean isSupportOpenQuickGame() { record("isSupportOpenQuickGame"); return false; }
    @Override public boolean launchQuickGame(TPFSdkInfo info) { record("launchQuickGame", info); return false; }
}
