/*
 * Reports a soft-keyboard height change to the SDK as the common event
 * CommonEventKey_Keyboard_Height with code 0. For example, height 640 puts {"KeyboardHeight":640}
 * under the key Extra.
 */
package com.telvonix.sdk;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.util.KeyboardWrapper;

import org.json.JSONException;
import org.json.JSONObject;

class KeyboardHeightListener implements KeyboardWrapper.OnSoftInputChangedListener
{
    final KeyboardRegistrar owner;

    KeyboardHeightListener(KeyboardRegistrar owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSoftInputChanged(int height)
    {
        TPFSdkInfo info = new TPFSdkInfo();
        try
        {
            JSONObject extra = new JSONObject();
            extra.put("KeyboardHeight", height);
            info.put("Extra", extra);
        }
        catch (JSONException e)
        {

        }
        // A JSONException while building the payload is ignored, and the event is still sent,
        // possibly without Extra.
        TPFSdk.getInstance().onCommonResult(0, "", "CommonEventKey_Keyboard_Height", info);
    }
}
