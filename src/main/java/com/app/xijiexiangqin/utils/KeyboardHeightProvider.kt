package com.app.xijiexiangqin.utils

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.view.View

/**
 * Watches [rootView]'s global layout and reports the soft keyboard's height: the part of the
 * screen below the visible window frame. With [onChangeOnly] it reports only when the keyboard
 * opens or closes.
 */
class KeyboardHeightProvider(
    private val activity: Activity,
    private val rootView: View,
    private val listener: KeyboardHeightListener,
    private val onChangeOnly: Boolean
) {
    private var lastOpen = false

    interface KeyboardHeightListener {
        fun onKeyboardHeightChanged(keyboardHeight: Int, keyboardOpen: Boolean, isLandscape: Boolean)
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            rootView.getWindowVisibleDisplayFrame(frame)
            val screenHeight = rootView.rootView.height
            val height = screenHeight - frame.bottom
            val open = height > screenHeight * 0.15
            if (!onChangeOnly || open != lastOpen) {
                lastOpen = open
                val landscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                listener.onKeyboardHeightChanged(if (open) height else 0, open, landscape)
            }
        }
    }
}
