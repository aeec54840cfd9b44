package com.telvonix.sdk.net.bigdata;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.event2.EventParams;
import com.telvonix.sdk.net.BaseRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.util.EncodeUtils;
import com.telvonix.sdk.util.EncryptUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Single event upload, signed like BigDataRequest. The event is Base64-encoded once in the
 * constructor; that text is both the POST body and the json part of the signature.
 */
public class EventRequest extends BaseRequest {
    // base64处理后的body
    private final String encodedBody;

    public EventRequest(JSONObject event) {
        encodedBody = EncodeUtils.base64Encode2String(event.toString().getBytes());
    }

    /**
     * Builds the signed request without sending it; the caller decides how to execute it.
     */
    public Request buildRequest() {
        MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonType, postBody());
        Request.Builder builder = new Request.Builder();
        builder.headers(Headers.of(header()));
        return builder.url(url())
                .post(requestBody)
                .build();
    }

    @Override
    protected String url() {
        return TPFUrl.Host.TPF_DATA + "/bigdata/record/gameEvent";
    }

    @Override
    protected Map<String, String> header() {
        String appId = TPFSdk.getInstance().getAppIDEx();
        String appKey = EventParams.getAppKey();
        int random = new Random().nextInt();
        long timestamp = System.currentTimeMillis();

        // sign=md5(appId=""&json=""&random=&timestamp=&appKey="")
        String signOrg = "appId=" + appId + "&json=" + postBody() + "&random=" + random + "&timestamp=" + timestamp + "&appKey=" + appKey;
        String sign = EncryptUtils.encryptMD5ToString(signOrg).toUpperCase();
        String authorization = "appId=" + appId + "&random=" + random + "&timestamp=" + timestamp + "&sign=" + sign;
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", authorization);
        header.put("tpf-encrypt", "1");
        return header;
    }

    @Override
    protected String postBody() {
        return encodedBody;
    }

    @Override
    protected TPFHttpCallback callback() {
        // 不需要回调
        return null;
    }
}
