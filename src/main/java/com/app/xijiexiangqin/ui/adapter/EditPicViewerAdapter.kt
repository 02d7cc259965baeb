/*
 * A pager adapter that shows each AuditBean's image in a PhotoView, with its reason as a caption
 * at the bottom. Each page view is inflated and added to the container when needed and removed in
 * destroyItem. The page view itself is the key returned from instantiateItem, so isViewFromObject
 * compares by identity.
 */
package com.app.xijiexiangqin.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.models.entity.AuditBean
import com.bumptech.glide.Glide
import com.luck.picture.lib.photoview.PhotoView
import com.ruffian.library.widget.RTextView

class EditPicViewerAdapter(val data: MutableList<AuditBean?>?) : PagerAdapter() {
    override fun getCount(): Int {
        // A null or empty list gives zero pages.
        return if (data.isNullOrEmpty()) 0 else data.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context=container.context
        val inflater=LayoutInflater.from(context)
        val itemPicView=inflater.inflate(R.layout.item_edit_pic_viewer, container, false)
        val photoView=itemPicView.findViewById<PhotoView>(R.id.photoView)
        val tvText=itemPicView.findViewById<RTextView>(R.id.tv_bottom_text)

        Glide.with(context).load(data?.get(position)?.value).into(photoView)
        // The caption is hidden when the reason is null or empty.
        tvText.visibility=if (data?.get(position)?.reason.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvText.text=data?.get(position)?.reason

        container.addView(itemPicView)
        return itemPicView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
