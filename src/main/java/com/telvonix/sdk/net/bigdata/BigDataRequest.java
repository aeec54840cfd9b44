/*
 * Batches game events into one signed POST to the data host. The constructor base64-encodes the
 * JSON array once, and that encoded text is both the body and part of the signature.
 * buildRequest() assembles the OkHttp Request without sending it, leaving execution to the caller.
 */
package com.telvonix.sdk.net.bigdata;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.event2.EventParams;
import com.telvonix.sdk.constant.TPFUrl;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import com.telvonix.sdk.net.BaseRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.util.EncodeUtils;
import com.telvonix.sdk.util.EncryptUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;

public class BigDataRequest extends BaseRequest {
    // base64处理后的body
    private final String encodedBody;

    public BigDataRequest(JSONArray array) {
        String unencoded = array.toString();
        // getBytes() uses the platform default charset. The result is computed once, so postBody()
        // and the signature in header() always see the same text.
        encodedBody = EncodeUtils.base64Encode2String(unencoded.getBytes());
    }

    public Request buildRequest() {
        String strBody = postBody();
        MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonType, strBody);
        Request.Builder builder = new Request.Builder();
        // header() here always returns a filled map, so Headers.of never receives null from it.
        builder.headers(Headers.of(header()));
        return builder.url(url())
                .post(requestBody)
                .build();
    }

    @Override
    protected String url() {
        return TPFUrl.Host.TPF_DATA + "/bigdata/record/batchGameEvent";
    }

    @Override
    protected Map<String, String> header() {
        String appId = TPFSdk.getInstance().getAppIDEx();
        String appKey = EventParams.getAppKey();
        // Each header() call draws a new random and timestamp, so two calls sign differently;
        // buildRequest calls it once per Request. nextInt() spans the whole int range, so random
        // may be negative.
        int random = new Random().nextInt();
        long timestamp = System.currentTimeMillis();

        // sign=md5(appId=""&json=""&random=&timestamp=&appKey="")
        String signOrg = "appId=" + appId + "&json=" + postBody() + "&random=" + random + "&timestamp=" + timestamp + "&appKey=" + appKey;
        // For appId A, body B, random -5, timestamp 1000 and appKey K, the signed text is
        // appId=A&json=B&random=-5&timestamp=1000&appKey=K. Its MD5 hex digest is then
        // upper-cased.
        String sign = EncryptUtils.encryptMD5ToString(signOrg).toUpperCase();
        // The header carries appId, random, timestamp and sign but leaves the appKey out.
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
