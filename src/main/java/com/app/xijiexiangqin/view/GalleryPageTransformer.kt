package com.app.xijiexiangqin.view

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** Gallery look for the card pager: the pages beside the current one are drawn a little shorter. */
class GalleryPageTransformer(viewPager: ViewPager2) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.scaleY = 1f - 0.06f * abs(position).coerceAtMost(1f)
    }
}
