/*
 * Thin wrappers over android.util.Log with fixed tags for general, HTTP and IM messages.
 */
package com.app.xijiexiangqin.utils

import android.util.Log

object LogUtil {
    fun e(msg: String) {
        Log.e("xjxq", msg)
    }

    fun http(msg: String) {
        Log.d("xjxq-http", msg)
    }

    fun tim(msg: String) {
        Log.e("xjxq-tim", msg)
    }
}
