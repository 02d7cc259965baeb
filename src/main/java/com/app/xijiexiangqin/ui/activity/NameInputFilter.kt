/*
 * Removes disallowed characters from each insertion into a name field and keeps the remaining
 * characters in order.
 */
package com.app.xijiexiangqin.ui.activity

import android.text.InputFilter
import android.text.Spanned

/** Lets through Chinese characters and the middle dot only. */
class NameInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val s = source.subSequence(start, end)
        val kept = s.filter { it == '·' || it in '\u4e00'..'\u9fa5' }
        // Null accepts the source unchanged; typing "张a三" is replaced by "张三".
        return if (kept.length == s.length) null else kept
    }
}
