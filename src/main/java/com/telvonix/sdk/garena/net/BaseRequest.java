/*
 * Template for the SDK's HTTP calls, where a subclass supplies the URL and callback and may add
 * headers, a JSON POST body or GET query parameters. post or get shows a progress dialog, sends
 * the request asynchronously on the shared OkHttp client, and parses the reply into an
 * errCode/errMsg/data map. That map is delivered on the main thread. The reply is a JSON envelope
 * whose "meta" object holds the code and message and whose "data" object holds the payload.
 * Transport failures reach callback().onFailure, and every parsed reply, including HTTP errors,
 * reaches callback().onSuccess.
 */
package com.telvonix.sdk.garena.net;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.garena.widget.CustomProgressDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.TPFLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {
    private static final String TAG = "TPF_Request";
    /**
     * These values only choose between doGet and doPost inside rxRequest.
     */
    private static final int TYPE_GET=1;
    private static final int TYPE_POST=2;

    /**
     * url
     * @return url
     */
    protected abstract String url();

    /**
     * header
     * @return header
     */
    protected Map<String, String> header(){
        // With null the builder's default headers are kept; a non-null map is passed to Headers.of
        // and set on the request.
        return null;
    }

    /**
     * post body
     * @return body string
     */
    protected String postBody(){
        // An empty string is still sent as a zero-length JSON body.
        return "";
    }

    /**
     * query body
     * @return map
     */
    protected Map<String, String> queryBody(){
        // With null the GET URL is used exactly as url() returns it.
        return null;
    }

    /**
     * callback
     * @return TPFNetCallback
     */
    protected abstract TPFNetCallback callback();

    /**
     * request
     */
    public void post(){
        rxRequest(TYPE_POST);
    }

    public void get(){
        rxRequest(TYPE_GET);
    }

    /**
     * The chain has no subscribeOn, so subscribe runs on the calling thread, but it only enqueues
     * the call and returns at once. Later stages run on the OkHttp callback thread until observeOn
     * moves delivery to the main thread.
     */
    private void rxRequest(final int type){
        // closed in onNext / onError
        CustomProgressDialog.showDialog(TPFSdk.getInstance().getContext());
        Observable.create(new ObservableOnSubscribe<Response>() {
            @Override
            public void subscribe(ObservableEmitter<Response> emitter) {
                if(type==TYPE_POST) {
                    doPost(emitter);
                }else{
                    doGet(emitter);
                }
            }
        }).map(new Function<Response, Map<String, Object>>() {
            @Override
            public Map<String, Object> apply(Response response) throws Exception {
                // Runs on the thread that emitted the response, so the body is read off the main
                // thread; an IOException thrown here goes to onError.
                return parseResult(response);
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Map<String, Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Map<String, Object> map) {
                CustomProgressDialog.closeDialog();
                // Runs on the main thread, so callbacks may update the UI directly.
                onResp(map);
            }

            @Override
            public void onError(Throwable e) {
                CustomProgressDialog.closeDialog();
                // Both transport failures and body read errors collapse to code -1 here.
                callback().onFailure(-1,"network error");//network   error
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void doPost(final ObservableEmitter<Response> emitter){

        // postBody is read once and reused for both the log line and the request.
        String bodyAsString = postBody();
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyAsString);
        TPFLog.d(TAG,"start post request, url:"+url()+",body:"+bodyAsString);
        Request.Builder builder=new Request.Builder();
        Map<String, String> h = header();
        if(h!=null){
            builder.headers(Headers.of(h));
        }
        Request request = builder.url(url()).post(body).build();
        // enqueue returns at once and runs the call on the shared client's dispatcher threads.
        OkHttpUtil.getOkHttpClient().newCall(request).enqueue(new Callback() {
                                                                  @Override
                                                                  public void onFailure(Call call, IOException e) {
                                                                      TPFLog.w(TAG,"post failure:"+e.getMessage());
                                                                      emitter.onError(e);
                                                                  }

                                                                  @Override
                                                                  public void onResponse(Call call, Response response) {
                                                                      // The open response is handed downstream, and
                                                                      // parseResult reads or closes its body.
                                                                      emitter.onNext(response);
                                                                      emitter.onComplete();
                                                                  }
                                                              }
        );
    }

    private void doGet(final ObservableEmitter<Response> emitter){
        Request.Builder builder=new Request.Builder();
        HttpUrl base = HttpUrl.parse(url());
        // HttpUrl.parse returns null for a malformed URL, and the failure is then reported
        // straight to the callback on the calling thread.
        if(base==null){
            callback().onFailure(-1,"url is invalid");
            return;
        }
        HttpUrl.Builder urlBuilder = base.newBuilder();
        Map<String, String> queryMap = queryBody();
        if(queryMap!=null) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                // HttpUrl.Builder percent-encodes each key and value, so raw text is safe to pass.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Map<String, String> h = header();
        if(h!=null){
            builder.headers(Headers.of(h));
        }
        Request request = builder.url(urlBuilder.build()).get().build();
        OkHttpUtil.getOkHttpClient().newCall(request).enqueue(new Callback() {
                                                                  @Override
                                                                  public void onFailure(Call call, IOException e) {
                                                                      TPFLog.w(TAG,"get failure:"+e.getMessage());
                                                                      emitter.onError(e);
                                                                  }

                                                                  @Override
                                                                  public void onResponse(Call call, Response response) {
                                                                      emitter.onNext(response);
                                                                      emitter.onComplete();
                                                                  }
                                                              }
        );
    }

    /**
     * Routes a non-empty map to onSuccess. parseResult always fills three entries, so the error
     * code decides the outcome in TPFDefaultCallback.
     */
    private void onResp(Map<String, Object> result){
        if(result!=null && !result.isEmpty()){
            callback().onSuccess(result);
        }else{
            callback().onFailure(-1,"error");
        }

    }

    /**
     * Defaults of -1, "unknown" and null data remain when the body is not JSON or has no "meta"
     * object. In that case "data" is ignored even if present.
     */
    private Map<String, Object> parseResult(Response response) throws IOException {
        int errCode=-1;
        String msg="unknown";
        JSONObject data=null;
        // HTTP 2xx: read the "meta" and "data" parts of the response
        if(response!=null && response.isSuccessful()) {
            String raw="";
            ResponseBody body = response.body();
            if(body!=null){
                raw=body.string();
            }
            TPFLog.d(TAG,"url:"+url()+",resp:"+raw);
            try {
                JSONObject object = new JSONObject(raw);
                JSONObject meta = object.optJSONObject("meta");
                if(meta!=null) {
                    errCode = meta.optInt("errCode", -1);
                    msg = meta.optString("errMsg", "unknown");
                    // errMsg may itself be a JSON object of translations, which is resolved below.
                    msg = getLocalizedMsg(msg);
                    data= object.optJSONObject("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            //network error
            if(response!=null){
                // A non-2xx status becomes the error code, for example 404 gives errCode 404 and
                // the status text as errMsg.
                errCode=response.code();
                msg=response.message();
                // Closing releases the connection, because this path never reads the body.
                response.close();
            }
            TPFLog.d(TAG,"resp_fail:errCode="+errCode+",errMsg="+msg);
        }
        Map<String, Object> map=new HashMap<>(4);
        map.put("errCode",errCode);
        map.put("errMsg",msg);
        map.put("data",data);
        return map;
    }

    /**
     * Treats the message as a JSON object keyed by game language, for example {"en":"Expired"}
     * with language "en" gives "Expired". A plain-text message or a missing key returns the input
     * unchanged.
     */
    private static String getLocalizedMsg(String msg){
        try {
            JSONObject object=new JSONObject(msg);
            String gameLanguage = LocaleUtils.getGameLanguage();
            msg=object.getString(gameLanguage);
        } catch (JSONException ignore) {
            //do nothing
        }
        return msg;
    }
}
