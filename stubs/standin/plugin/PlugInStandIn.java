/*
 * Shared part of the plug-in stand-ins in this package. The plug-ins behind the SDK's facades
 * (ads, voice, sharing, sign-in, payment platforms, cloud gaming, ...) are outside services or
 * devices that this project does not hold. Each stand-in claims every method, records each call as
 * "IFacade.method(arg, ...)" in CALLS and logs it, and answers neutral values (false, 0, "").
 */
package standin.plugin;

import android.util.Log;

import com.telvonix.sdk.facade.IFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PlugInStandIn implements IFacade {

    /** Every call any stand-in received, in order. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    /** Records and logs the call under the name of the facade interface the stand-in implements. */
    protected final void record(String method, Object... args) {
        StringBuilder call = new StringBuilder(getClass().getInterfaces()[0].getSimpleName())
                .append('.').append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i == 0 ? "" : ", ").append(args[i]);
        }
        String text = call.append(')').toString();
        CALLS.add(text);
        Log.i("PlugInStandIn", text);
    }
}
