/*
 * Uploads up to EventParams.getBatchSize() stored events as one BigDataRequest and deletes those
 * rows when the status is not 5xx. Rows stay for a later run when the request throws IOException
 * or the server answers 5xx.
 */
package com.telvonix.sdk.event2;

import com.telvonix.sdk.event.EventStore;
import okhttp3.Response;
import com.telvonix.sdk.net.bigdata.BigDataRequest;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.util.TPFLog;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class PushTimer implements Runnable {
    @Override
    public void run() {
        // The map carries the events under "array" and their row ids under "id"; a null map or an
        // empty array ends the run with no request.
        Map<String, Object> map = EventStore.getInstance().queryEvents(EventParams.getBatchSize());
        if (map == null) {
            return;
        }
        JSONArray array = (JSONArray) map.get("array");
        if (array.length() == 0) {
            return;
        }
        List<Long> ids = (List<Long>) map.get("id");

        BigDataRequest request = new BigDataRequest(array);
        try (Response response = OkHttpUtil.getOkHttpClient().newCall(request.buildRequest()).execute()) {
            // For example 200 or 400 deletes the batch, while 500 or 503 keeps it.
            if (!String.valueOf(response.code()).startsWith("5")) {
                EventStore.getInstance().deleteEvents(ids);
            }
        } catch (IOException e) {
            TPFLog.e("TPF.PushTimer", e.getMessage());
        }
    }
}
