/*
 * Posts one event through a ForwardRequest and logs the response body; the task writes nothing to
 * EventStore, so a failed forward is only logged.
 */
package com.telvonix.sdk.event2;

import okhttp3.Response;
import com.telvonix.sdk.net.bigdata.EventRequest;
import com.telvonix.sdk.net.bigdata.ForwardRequest;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.util.TPFLog;

import java.io.IOException;

import org.json.JSONObject;

public class ForwardEventTask implements Runnable {
    private final JSONObject event;

    public ForwardEventTask(JSONObject event) {
        this.event = event;
    }

    @Override
    public void run() {
        EventRequest request = new ForwardRequest(event);

        try (Response response = OkHttpUtil.getOkHttpClient().newCall(request.buildRequest()).execute()) {
            // OkHttp's body can be read once; here it is read only for the log line.
            if (response.body() != null) {
                TPFLog.d("TPF.ForwardEvent", "forward result:" + response.body().string());
            }
        } catch (IOException e) {
            TPFLog.e("TPF.ForwardEvent", "ForwardEventTaskError:" + e.getMessage());
        }
    }
}
