package com.app.xijiexiangqin.ui.dialog

import android.content.Context
import java.util.Calendar

/** Picks a range of birth years (ages 18 to 70), e.g. "1990" to "1995". */
class AgeSelectDialog(context: Context, start: String? = null, end: String? = null, onSelect: (String, String) -> Unit) :
    RangeSelectDialog(context, "年龄要求（出生年份）", birthYears(), start, end, onSelect)

private fun birthYears(): List<String> {
    val year = Calendar.getInstance().get(Calendar.YEAR)
    return (year - 70..year - 18).map { it.toString() }
}
