/* Stand-in for the plug-in downloader and installer (facade type 9); see PlugInStandIn. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginDownload;

public class PluginDownloadStandIn extends PlugInStandIn implements IPluginDownload {
    public PluginDownloadStandIn(Activity activity) {
    }

    @Override public boolean download(TPFSdkInfo info) { record("download", info); return false; }
    @Override public boolean pause(TPFSdkInfo info) { record("pause", info); return false; }
    @Override public boolean installApk(TPFSdkInfo info) { record("installApk", info); return false; }
    @Override public long getDownloadedFileSize(TPFSdkInfo info) { record("getDownloadedFileSize", info); return 0; }
}
