/*
 * Posts short toasts on the main thread from any thread and ignores null or empty text. The failed
 * and success variants behave the same.
 */
package com.app.xijiexiangqin.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.app.xijiexiangqin.MyApplication

object ToastUtil {
    fun show(msg: String?) {
        if (msg.isNullOrEmpty()) return
        Handler(Looper.getMainLooper()).post { Toast.makeText(MyApplication.application, msg, Toast.LENGTH_SHORT).show() }
    }

    fun showFailed(msg: String?) = show(msg)

    fun showSuccess(msg: String?) = show(msg)
}
