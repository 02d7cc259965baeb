/*
 * Wraps ViewPager's touch handling so that an IllegalArgumentException during interception or
 * handling is swallowed and the event is reported as unhandled.
 */
package com.app.xijiexiangqin.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager that drops the IllegalArgumentException PhotoView's multi-touch can throw. */
class TryViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        // With false, the pager does not take the gesture, and the app does not crash.
        false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = try {
        super.onTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }
}
