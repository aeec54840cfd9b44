/* Stand-in for the voice plug-in: recording, upload, playback, speech to text (facade type 35); see PlugInStandIn. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IAudio;

public class AudioStandIn extends PlugInStandIn implements IAudio {
    public AudioStandIn(Activity activity) {
    }

    @Override public int init(String param) { record("init", param); return 0; }
    @Override public int auth(String param, String extra) { record("auth", param, extra); return 0; }
    @Override public int unInit() { record("unInit"); return 0; }
    @Override public void startRecording(TPFSdkInfo info) { record("startRecording", info); }
    @Override public void cancelRecording() { record("cancelRecording"); }
    @Override public void stopRecording() { record("stopRecording"); }
    @Override public void upload(String fileId) { record("upload", fileId); }
    @Override public void download(String fileId, String path) { record("download", fileId, path); }
    @Override public void speechToText(TPFSdkInfo info) { record("speechToText", info); }
    @Override public void play(String fileId) { record("play", fileId); }
    @Override public void stopPlaying() { record("stopPlaying"); }
}
