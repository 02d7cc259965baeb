/*
 * Removes disallowed characters from each insertion into an ID card field instead of rejecting the
 * whole insertion.
 */
package com.app.xijiexiangqin.ui.activity

import android.text.InputFilter
import android.text.Spanned

/** Lets through digits and X/x only. */
class IdCardInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val s = source.subSequence(start, end)
        val kept = s.filter { it in '0'..'9' || it == 'X' || it == 'x' }
        // Null accepts the source unchanged; typing "12a3" is replaced by "123".
        return if (kept.length == s.length) null else kept
    }
}
