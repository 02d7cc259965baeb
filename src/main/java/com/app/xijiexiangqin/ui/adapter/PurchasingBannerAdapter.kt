/*
 * Supplies banner pages that each show one image loaded by Glide from a string source.
 * onCreateHolder builds the page in code as a full-size LinearLayout holding a single ImageView
 * with 16dp side margins. onBindView depends on that structure, taking child 0 of the holder's
 * view as the image to load into.
 */
package com.app.xijiexiangqin.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter
import me.jessyan.autosize.utils.AutoSizeUtils

class PurchasingBannerAdapter(data: MutableList<String>) : BannerAdapter<String, PurchasingBannerAdapter.ViewHolder>(data) {

    class ViewHolder(val view:ViewGroup): RecyclerView.ViewHolder(view)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LinearLayout(parent.context)
        val layoutParams =  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        layout.layoutParams = layoutParams
        val imageView = ImageView(parent.context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT).let {
            it.marginEnd = AutoSizeUtils.dp2px(parent.context, 16f)
            it.marginStart = AutoSizeUtils.dp2px(parent.context, 16f)
            imageView.layoutParams = it
        }
        layout.addView(imageView)

        return ViewHolder(layout)
    }

    override fun onBindView(holder: ViewHolder, data: String?, position: Int, size: Int) {
        // The cast holds because onCreateHolder adds exactly one ImageView to the layout. Glide is
        // tied to the page view, so its request follows that view's lifecycle.
        Glide.with(holder.view).load(data).fitCenter().into(holder.view.getChildAt(0) as ImageView)
    }

}
