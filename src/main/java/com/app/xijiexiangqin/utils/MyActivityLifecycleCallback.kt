/*
 * Start and stop callbacks move a counter up and down, so it stays above zero while one activity
 * hands over to another. Resume replaces the weak reference, and destroy clears it only if it
 * still points to that activity.
 */
package com.app.xijiexiangqin.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Tracks the resumed activity and whether any activity is started (registered by MyApplication). */
object MyActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
    /**
     * Weak, so a finished activity can still be garbage collected.
     */
    private var currentActivity: WeakReference<Activity>? = null
    private var startedCount = 0

    fun getCurrentActivity(): WeakReference<Activity>? = currentActivity

    fun isAppInForeground(): Boolean = startedCount > 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // An identity check, so an activity that resumed later keeps its reference.
        if (currentActivity?.get() === activity) currentActivity = null
    }
}
