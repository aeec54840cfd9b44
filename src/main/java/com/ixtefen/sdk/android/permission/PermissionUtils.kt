/*
 * Runtime permission helpers: a grant check, and a headless fragment that carries the permissions
 * and callback set by request(). The fragment asks in onCreate, maps the answer to
 * PermissionResult values, calls back once and then removes itself.
 */
package com.ixtefen.sdk.android.permission

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

object PermissionUtils {
    fun checkPermissionGranted(context: Context, permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

data class PermissionResult(val permission: String, val isGranted: Boolean)

/**
 * A view-less fragment added to the asking activity: the runtime permission answer reaches only
 * an activity or a fragment, so this one asks, hands the answer on and removes itself.
 */
@Suppress("DEPRECATION")
class PermissionRequestFragment : Fragment() {

    /**
     * Set directly on the instance rather than in arguments, so a fragment the system recreates
     * starts with these defaults; onCreate detects that case through the null callback.
     */
    internal var permissions: Array<String> = emptyArray()
    internal var callback: ((List<PermissionResult>) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system without its request: nothing to ask for.
        if (callback == null) {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            return
        }
        requestPermissions(permissions, REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) {
            return
        }
        // Answers are matched to permissions by index, and a missing grant entry counts as denied;
        // for example, two permissions with grantResults [0] give granted and then denied.
        val results = permissions.mapIndexed { i, p ->
            PermissionResult(p, grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED)
        }
        callback?.invoke(results)
        callback = null
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        internal const val TAG = "msdk_permission_request"
        private const val REQUEST_CODE = 0x4d53

        internal fun request(activity: Activity, permissions: Array<String>, callback: (List<PermissionResult>) -> Unit) {
            val fragment = PermissionRequestFragment()
            fragment.permissions = permissions
            fragment.callback = callback
            // Committed allowing state loss, so the request still goes out after the activity has
            // saved its state; the fragment asks only once the transaction runs, not during this
            // call.
            activity.fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
        }
    }
}
