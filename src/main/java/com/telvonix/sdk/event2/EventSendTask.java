/*
 * Stores one event in EventStore, then, unless in discard mode, posts it with EventRequest and
 * deletes the stored row when the server answers with anything but a 5xx status. The event id is
 * cleared from EventManager's pending set after the store-only path or after the request attempt.
 */
package com.telvonix.sdk.event2;

import com.telvonix.sdk.event.EventStore;
import okhttp3.Response;
import com.telvonix.sdk.net.bigdata.EventRequest;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.util.TPFLog;

import java.io.IOException;

import org.json.JSONObject;

public class EventSendTask implements Runnable {
    private final JSONObject event;
    private final boolean discard;

    public EventSendTask(JSONObject event, boolean discard) {
        this.event = event;
        this.discard = discard;
    }

    @Override
    public void run() {
        // 先写入本地
        String strEvent = event.toString();

        // Storing first leaves the row in EventStore after a failed send, where PushTimer's batch
        // upload can pick it up.
        long id = EventStore.getInstance().insertEvent(strEvent);

        if (discard) {
            // discard 直接返回
            EventManager.instance.clearPending(id);
            return;
        }

        EventRequest request = new EventRequest(event);

        try (Response response = OkHttpUtil.getOkHttpClient().newCall(request.buildRequest()).execute()) {
            // Status 200 or 404 deletes the row, 503 keeps it, and an id of -1 skips the delete.
            if (!String.valueOf(response.code()).startsWith("5") && id != -1) {
                EventStore.getInstance().deleteEvent(id);
            }
        } catch (IOException e) {
            // 请求失败，不清理本地数据
            TPFLog.e("TPF.EventTask", "EventTaskError:" + e.getMessage());
        }
        // 每次发送完后清理一次 pending
        EventManager.instance.clearPending(id);
    }
}
