/*
 * Uploads one game event. The constructor turns the event's JSON text into no-wrap Base64 once.
 * postBody then hands that stored text to the BigDataRequest send path, and url picks the
 * game-event path on the data host.
 */
package com.telvonix.sdk.net.bigdata;

import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.util.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single event upload: the event itself, Base64-encoded, signed and sent like a batch.
 */
public class EventRequest extends BigDataRequest {
    // base64处理后的body
    private final String encodedBody;

    public EventRequest(JSONObject event) {
        // The empty array only satisfies the parent constructor; the event travels in encodedBody
        // instead.
        super(new JSONArray());
        encodedBody = EncodeUtils.base64Encode2String(event.toString().getBytes());
    }

    @Override
    protected String url() {
        return TPFUrl.Host.TPF_DATA + "/bigdata/record/gameEvent";
    }

    @Override
    protected String postBody() {
        return encodedBody;
    }
}
