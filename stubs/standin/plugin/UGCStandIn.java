/* Stand-in for the user-generated-content plug-in: screenshots, album, videos (facade type 57); see PlugInStandIn. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.facade.IUGC;

public class UGCStandIn extends PlugInStandIn implements IUGC {
    public UGCStandIn(Activity activity) {
    }

    @Override public void screenshotShare(String jsonData) { record("screenshotShare", jsonData); }
    @Override public void openGameAlbum() { record("openGameAlbum"); }
    @Override public void openUGCVideoPage() { record("openUGCVideoPage"); }
    @Override public void recordScreen(int uiStyle) { record("recordScreen", uiStyle); }
}
