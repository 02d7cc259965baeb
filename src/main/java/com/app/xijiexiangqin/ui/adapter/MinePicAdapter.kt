/*
 * Binds each photo entry to its image view, loading the entry's value first and otherwise its url.
 */
package com.app.xijiexiangqin.ui.adapter

import android.widget.ImageView
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.models.entity.AuditBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The own photos; a null entry is the add-photo slot. */
class MinePicAdapter(data: MutableList<AuditBean?>) : BaseQuickAdapter<AuditBean?, BaseViewHolder>(R.layout.item_mine_pic, data) {
    override fun convert(holder: BaseViewHolder, item: AuditBean?) {
        val imageView = holder.getView<ImageView>(R.id.iv_pic)
        if (item == null) {
            // Clears any pending Glide load first, because a recycled view could still receive an
            // earlier photo that would cover the add icon.
            Glide.with(imageView).clear(imageView)
            imageView.setImageResource(android.R.drawable.ic_input_add)
        } else {
            Glide.with(imageView).load(item.value ?: item.url).centerCrop().into(imageView)
        }
    }
}
