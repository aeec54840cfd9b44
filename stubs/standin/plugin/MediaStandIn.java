/* Stand-in for the screen-recording plug-in (facade type 38); see PlugInStandIn. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IMedia;

public class MediaStandIn extends PlugInStandIn implements IMedia {
    public MediaStandIn(Activity activity) {
    }

    @Override public void startScreenRecorder(TPFSdkInfo info) { record("startScreenRecorder", info); }
    @Override public void stopScreenRecorder() { record("stopScreenRecorder"); }
    @Override public void cancelScreenRecorder() { record("cancelScreenRecorder"); }
}
