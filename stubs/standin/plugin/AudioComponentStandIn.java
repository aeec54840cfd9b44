/* Stand-in for the audio-file player component (facade type 65); see PlugInStandIn. */
package standin.plugin;

import android.app.Activity;

import com.telvonix.sdk.facade.IAudioComponent;

public class AudioComponentStandIn extends PlugInStandIn implements IAudioComponent {
    public AudioComponentStandIn(Activity activity) {
    }

    @Override public void play(String path) { record("play", path); }
    @Override public void stop() { record("stop"); }
}
