/*
 * Splits a parsed reply by its errCode: 0 calls handleSuccess and any other value calls
 * handleFailData. Transport failures reach handleFail directly.
 */
package com.telvonix.sdk.garena.net;

import java.util.Map;

import org.json.JSONObject;

public abstract class TPFDefaultCallback implements TPFNetCallback {
    @Override
    public void onSuccess(Map<String, Object> result) {

        // Expects the three keys that BaseRequest.parseResult always puts in the map; errCode is
        // unboxed from an Integer.
        int errCode = (int)result.get("errCode");
        String errMsg = (String)result.get("errMsg");
        JSONObject data = (JSONObject)result.get("data");
        if(errCode==0){
            handleSuccess(errCode,errMsg,data);
        }else{
            handleFailData(errCode,errMsg,data);
        }
    }

    /**
     * By default the data payload is dropped on failure; override this to inspect it.
     */
    protected void handleFailData(int errCode,String errMsg,JSONObject data){
        handleFail(errCode,errMsg);
    }

    protected abstract void handleSuccess(int errCode,String errMsg,JSONObject data);

    protected abstract void handleFail(int errCode,String errMsg);

    @Override
    public void onFailure(int errCode, String errMsg) {
        handleFail(errCode,errMsg);
    }
}
