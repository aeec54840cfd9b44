/*
 * Turns the application-wide activity lifecycle callbacks into a one-shot destroy hook for a
 * single activity. The registration holds the activity until it is destroyed or unregister() is
 * called.
 */
package com.ixtefen.sdk.android.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Lifecycle callbacks for one activity, registered on its application (which works on every API
 * level) and filtered to that activity.
 */
object ActivityLifecycleCompat {

    fun register(activity: Activity, onDestroyed: () -> Unit): ActivityLifecycleRegister =
        ActivityLifecycleRegister(activity, onDestroyed).also {
            activity.application.registerActivityLifecycleCallbacks(it)
        }

    class ActivityLifecycleRegister internal constructor(
        private val activity: Activity,
        private val onDestroyed: () -> Unit
    ) : Application.ActivityLifecycleCallbacks {

        fun unregister() {
            activity.application.unregisterActivityLifecycleCallbacks(this)
        }

        override fun onActivityDestroyed(activity: Activity) {
            // An identity check is needed because the callback fires for every activity of the
            // app, and only the registered instance may trigger the action.
            if (activity === this.activity) {
                // Unregistering before the action means it runs at most once, and the application
                // stops referencing this activity.
                unregister()
                onDestroyed()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
