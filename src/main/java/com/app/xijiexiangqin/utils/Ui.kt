/*
 * Kotlin extensions on Activity and Fragment that show or hide the soft keyboard and show toasts
 * through ToastUtil, plus a string-to-seconds parser.
 */
package com.app.xijiexiangqin.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Locale

/**
 *
 * Describe: ui相关
 */


fun Activity.showKeyboard(view: View) {
    //软键盘管理
    val inputMethod = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    //显示虚拟键盘
    inputMethod.showSoftInput(view, 0)
}

fun Activity.hideSoftKeyboard(view: View) {
    //取消虚拟键盘的显示
    val inputMethod = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses the view's window token, so the view must be attached to a window.
    inputMethod.hideSoftInputFromWindow(view.applicationWindowToken, 0)
}

/**
 * Toast
 */
fun Activity.showToast(text: String) {
    ToastUtil.show(text)
}

/**
 * Toast
 */
fun Fragment.showToast(text: String) {
    ToastUtil.show(text)
}


fun String.toTimestamp(): Long {
    return try {
        // Returns Unix seconds, not millis, from a "yyyy-MM-dd HH:mm:ss" string read in the
        // default zone; any parse failure returns 0.
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(this)?.time?.div(1000)
            ?: 0
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}
