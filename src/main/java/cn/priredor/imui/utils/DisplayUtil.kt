/*
 * Converts dp to pixels by screen density, rounding to the nearest pixel.
 */
package cn.priredor.imui.utils

import android.content.Context

object DisplayUtil {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
