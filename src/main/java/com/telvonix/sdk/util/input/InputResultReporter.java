/*
 * Connects an SDK parameter string to the input dialog and sends the typed text back as an SDK
 * common event. showFromParams reads the dialog settings plus an extra value that is passed
 * through unchanged, then shows a new dialog with this object as its listener. onResult packages
 * the input, the saved extra and the two flags.
 */
package com.telvonix.sdk.util.input;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;

public class InputResultReporter implements InputDialogFragment.ResultListener {

    private String extra;

    public void showFromParams(String params) {
        TPFSdkInfo sdkInfo = new TPFSdkInfo(params);
        extra = sdkInfo.getString("extra");
        String content = sdkInfo.getString("content");
        String tips = sdkInfo.getString("tips");
        int maxLength = sdkInfo.getInt("maxLength");
        String inputFilter = sdkInfo.getString("inputFilters");
        String btnText = sdkInfo.getString("btnText");
        showDialog(content, tips, maxLength, inputFilter, btnText);
    }

    private void showDialog(String content, String tips, int maxLength, String inputFilters, String btnText) {
        Activity activity = TPFSdk.getInstance().getContext();
        FragmentManager manager = activity.getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag("InputDialogFragment");
        if (prev != null) {
            // Any dialog still under the tag is removed in the same transaction, so showing twice
            // leaves only the newest dialog.
            ft.remove(prev);
        }
        InputDialogFragment newFragment = InputDialogFragment.newInstance(content, maxLength, tips, inputFilters, btnText);
        newFragment.setListener(this);
        newFragment.show(ft, "InputDialogFragment");
    }

    @Override
    public void onResult(String input, boolean enter, boolean complete) {
        TPFSdkInfo data = new TPFSdkInfo();
        data.put("input", input);
        data.put("extra", extra);
        // Booleans are sent as the strings "1" and "0", and extra is the value from the most
        // recent showFromParams call.
        data.put("enter", enter ? "1" : "0" );
        data.put("complete", complete ? "1" : "0" );
        TPFSdk.getInstance().onCommonResult(0, "success", "CommonEventKey_Soft_Input", data);
    }
}
