/*
 * Uploads one file as a multipart form to a caller-supplied URL, together with the access key,
 * access token, SDK app id and file name. The call is made asynchronously on the shared OkHttp
 * client. The outcome goes to the given TPFHttpCallback: the response text on a 2xx status, or a
 * code and message otherwise.
 */
package com.telvonix.sdk.monitor.request;

import com.telvonix.sdk.TPFSdk;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.util.TPFLog;

import java.io.File;
import java.io.IOException;

public class UploadFileRequest {

    private static final String TAG = "TPF.UploadFileRequest";
    private final File file;
    private final String accessKey;
    private final String accessToken;
    private final String fileName;
    private final String url;

    /**
     * constructor
     */
    public UploadFileRequest(File file, String accessKey, String accessToken, String uploadFileName, String url) {
        this.file = file;
        this.accessKey = accessKey;
        this.accessToken = accessToken;
        this.fileName = uploadFileName;
        this.url = url;
    }

    public void post(TPFHttpCallback callback) {

        // The part is labelled application/zip whatever the file actually contains. OkHttp reads
        // the file only when the request body is written.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/zip"), file);

        // fileName is used twice: as the filename of the file part and as a separate "fileName"
        // form field.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MediaType.parse("multipart/form-data"))
                .addFormDataPart("accessKey", accessKey)
                .addFormDataPart("accessToken", accessToken)
                .addFormDataPart("file", fileName, fileBody)
                .addFormDataPart("appId", TPFSdk.getInstance().getAppIDEx())
                .addFormDataPart("fileName", fileName)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();

        // The log line includes the accessKey, file name and app id, but not the accessToken.
        TPFLog.d(TAG,"doRequest, url:" + this.url + ",accessKey:" + accessKey
                + ",file:" + fileName + ",appId:" + TPFSdk.getInstance().getAppIDEx());


        // enqueue returns at once, and both callbacks run on OkHttp's dispatcher thread, not the
        // main thread. Any TPFHttpCallback that touches UI must switch threads itself.
        OkHttpUtil.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Transport failures such as timeouts or an unreachable host are reported as code
                // -1 with the message "network error".
                callback.onFailure(-1, "网络异常");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String result = "";
                // Only a 2xx status counts as success. A 2xx with a null body still calls
                // onSuccess, with an empty string.
                if (response != null && response.isSuccessful()) {
                    ResponseBody respBody = response.body();
                    if (respBody != null) {
                        try {
                            // string() reads the body to the end and closes it. A read failure is
                            // reported as -1, just like a transport failure.
                            result = respBody.string();
                        } catch (IOException e) {
                            callback.onFailure(-1, "网络异常");
                            return;
                        }
                    }

                    TPFLog.d(TAG,"url:" + url + ",resp:" + result);


                    callback.onSuccess(result);

                } else {
                    // For a non-2xx reply such as 404, the status code and reason phrase are
                    // passed on, and the response is closed here to release the connection. The -1
                    // and empty message apply only if the response is null.
                    int errcode = -1;
                    String errMsg = "";
                    if (response != null) {
                        errcode = response.code();
                        errMsg = response.message();
                        response.close();
                    }
                    TPFLog.d(TAG,"resp_fail:" + "errCode=" + errcode + ",errMsg=" + errMsg);
                    callback.onFailure(errcode, errMsg);
                }

            }
        });

    }

}
