/*
 * Stand-in for the hot-update plug-in (facade type 56); see PlugInStandIn. It finds no update and
 * answers the query at once (false, empty info), so the splash goes on to the main activity.
 */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IHotUpdate;
import com.telvonix.sdk.listen.Callback;

public class HotUpdateStandIn extends PlugInStandIn implements IHotUpdate {
    public HotUpdateStandIn(Activity activity) {
    }

    @Override
    public void queryHotUpdate(Activity activity, Callback callback) {
        record("queryHotUpdate", activity);
        callback.onResult(false, new TPFSdkInfo());
    }
}
