/*
 * Asks the archive service for the log-file configuration. The message id and service name go to
 * BaseNewProxyRequest. The body is one JSON object with an empty platId, and it is posted to the
 * proxy's /jsonMsgCheckSign path. Responses reach the callback supplied by the caller.
 */
package com.telvonix.sdk.monitor.request;

import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.net.BaseNewProxyRequest;
import com.telvonix.sdk.net.TPFHttpCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志文件配置
 */
public class GetLogConfigRequest extends BaseNewProxyRequest {


    private final static String MSG_ID = "getLogConfig";

    private final static String SERVICE = "new-cloud-archives-service";

    private final TPFHttpCallback callback;


    /**
     * constructor
     */
    public GetLogConfigRequest(TPFHttpCallback callback) {
        super(MSG_ID, SERVICE);
        this.callback = callback;
    }

    @Override
    protected void getReqBody(JSONArray array) {
        JSONObject msg = new JSONObject();
        try {
            // The catch only satisfies the checked JSONException. The object is appended to the
            // array either way, so the body always holds exactly one element.
            msg.put("platId", "");

        }catch (JSONException e) {
            e.printStackTrace();
        }

        array.put(msg);
    }


    @Override
    protected String url() {
        return TPFUrl.Host.NEW_TPF_PROXY + "/jsonMsgCheckSign";
    }

    @Override
    protected TPFHttpCallback callback() {
        return this.callback;
    }

}
