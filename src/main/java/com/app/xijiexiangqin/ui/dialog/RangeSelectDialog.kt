/*
 * Builds a dialog with two NumberPickers side by side over the same labels, with a separator label
 * between them, and reports the chosen pair of labels on confirm. Subclasses such as the height
 * dialog only supply the title and the values.
 */
package com.app.xijiexiangqin.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

/** Two pickers over [values]; confirm gives the lower and the higher choice. */
open class RangeSelectDialog(
    context: Context,
    title: String,
    values: List<String>,
    start: String?,
    end: String?,
    onSelect: (String, String) -> Unit
) : BaseTipDialog(context) {
    init {
        texts(title, null, "取消", "确定")
        val row = LinearLayout(context)
        val pickers = listOf(start, end).map { value ->
            NumberPicker(context).apply {
                displayedValues = values.toTypedArray()
                minValue = 0
                maxValue = values.size - 1
                wrapSelectorWheel = false
                // A null start or end, or one not found in values, puts the wheel on the middle
                // index; with the 71 heights that is index 35, "175".
                this.value = values.indexOf(value).takeIf { it >= 0 } ?: (values.size / 2)
            }
        }
        row.addView(pickers[0], LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        row.addView(TextView(context).apply { text = "至" }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply { gravity = Gravity.CENTER_VERTICAL })
        row.addView(pickers[1], LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        body.addView(row)
        buttons({}) {
            // Sorting the indices makes the order of the two wheels irrelevant: choosing 180 and
            // then 160 still calls onSelect("160", "180").
            val (low, high) = pickers.map { it.value }.sorted()
            onSelect(values[low], values[high])
        }
    }
}
