package com.app.xijiexiangqin.ui.dialog

import android.content.Context

/** Picks a height range in cm (140 to 210), e.g. "160" to "175". */
class HeightSelectDialog(context: Context, start: String? = null, end: String? = null, onSelect: (String, String) -> Unit) :
    RangeSelectDialog(context, "身高要求（cm）", (140..210).map { it.toString() }, start, end, onSelect)
