/*
 * Makes whatever typeface the view was inflated with bold, once, at construction.
 */
package com.app.xijiexiangqin.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView for titles and numbers, drawn bold. */
open class TitleFontTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        // A later setTypeface call replaces this style.
        setTypeface(typeface, Typeface.BOLD)
    }
}
