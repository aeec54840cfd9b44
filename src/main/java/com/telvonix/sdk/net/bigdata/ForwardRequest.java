/*
 * Reuses EventRequest unchanged, so the event is Base64-encoded in the same constructor;
 * overriding url alone sends it to the forward-event path instead of the game-event one.
 */
package com.telvonix.sdk.net.bigdata;

import com.telvonix.sdk.constant.TPFUrl;

import org.json.JSONObject;

/**
 * Forwards a game's own event (action, event, time, props) as given. Body and signature are the
 * same as EventRequest; only the path differs.
 */
public class ForwardRequest extends EventRequest {

    public ForwardRequest(JSONObject event) {
        super(event);
    }

    @Override
    protected String url() {
        return TPFUrl.Host.TPF_DATA + "/bigdata/record/forwardEvent";
    }
}
