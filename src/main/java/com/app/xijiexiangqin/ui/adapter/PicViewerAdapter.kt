/*
 * Builds each ViewPager page by inflating item_pic_viewer, adding a full-size PhotoView to its
 * container and loading that page's photo with Glide. The page's root view is the key object, so
 * destroyItem and isViewFromObject both work on that root.
 */
package com.app.xijiexiangqin.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.app.xijiexiangqin.databinding.ItemPicViewerBinding
import com.bumptech.glide.Glide
import com.luck.picture.lib.photoview.PhotoView

/** One zoomable photo per page. */
class PicViewerAdapter(private val data: MutableList<String>?) : PagerAdapter() {
    /**
     * A null list gives zero pages.
     */
    override fun getCount(): Int = data?.size ?: 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemPicViewerBinding.inflate(LayoutInflater.from(container.context), container, false)
        val photoView = PhotoView(container.context)
        binding.container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The bottom text is not used on these pages.
        binding.tvBottomText.visibility = View.GONE
        Glide.with(photoView).load(data?.get(position)).into(photoView)
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`
}
