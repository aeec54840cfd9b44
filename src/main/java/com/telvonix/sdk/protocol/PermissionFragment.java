/*
 * Requests one runtime permission through a headless fragment and reports whether it was granted.
 * getInstance adds the fragment, and requestPermission records the permission, code and callback.
 * The request is sent right away if the fragment is attached, or from onAttach otherwise. Once a
 * result arrives the fragment removes itself.
 */
package com.telvonix.sdk.protocol;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PermissionFragment extends Fragment {
    private PermissionCallback callback;
    private String requestedPermission;
    private int requestCode;
    private boolean isRequestPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the stored callback and pending request across activity
        // recreation.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sends a request that requestPermission stored before the fragment was attached; the flag
        // is cleared first so the request is sent once.
        if (isRequestPending) {
            isRequestPending = false;
            requestPermissions(new String[]{requestedPermission}, requestCode);
        }
    }

    public void requestPermission(String permission, int code, PermissionCallback callback) {
        this.callback = callback;
        this.requestedPermission = permission;
        this.requestCode = code;
        // getInstance commits asynchronously, so right after it isAdded() is usually false and the
        // request waits for onAttach.
        isRequestPending = true;
        if (isAdded()) {
            isRequestPending = false;
            requestPermissions(new String[]{permission}, code);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system returns an empty permissions array when the request is interrupted. In that
        // case, or when the code does not match, the callback is not invoked, but the fragment is
        // still removed.
        if (requestCode == this.requestCode && permissions.length > 0) {
            // Only the first result is checked, matching the single permission requested.
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (callback != null) callback.onPermissionResult(granted);
        }
        removeFragment();
    }

    private void removeFragment() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public static PermissionFragment getInstance(Activity activity) {
        PermissionFragment fragment = new PermissionFragment();
        // commitAllowingStateLoss lets this run even after the activity has saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, "PermissionFragment").commitAllowingStateLoss();
        return fragment;
    }

    public interface PermissionCallback {
        void onPermissionResult(boolean granted);
    }
}
