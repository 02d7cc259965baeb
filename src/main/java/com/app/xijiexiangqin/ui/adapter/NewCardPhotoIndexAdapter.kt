/*
 * Shows photo thumbnails where one position is selected and marked by a thicker border: 2dp
 * instead of 0.5dp. Tapping an item stores its position and rebinds every row so the borders move.
 * The tap is then forwarded to the registered item click listener.
 */
package com.app.xijiexiangqin.ui.adapter

import com.app.xijiexiangqin.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ruffian.library.widget.RImageView

import me.jessyan.autosize.utils.AutoSizeUtils

class NewCardPhotoIndexAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_new_card_pic_adapter, data) {

    /**
     * Compared with layoutPosition during binding, so a start value of 0 highlights the first
     * photo before any tap.
     */
    private var selectedPosition =0
    override fun convert(holder: BaseViewHolder, item: String) {
        val imageView = holder.getView<RImageView>(R.id.iv_pic)
        if(holder.layoutPosition == selectedPosition){
            imageView.setBorderWidth(AutoSizeUtils.dp2px(holder.itemView.context,2f))
        }else{
            imageView.setBorderWidth(AutoSizeUtils.dp2px(holder.itemView.context,0.5f))
        }
        Glide.with(holder.itemView)
            .load(item)
            .into(imageView)
        // This overwrites any click listener already on itemView, so the item click listener is
        // called by hand below.
        holder.itemView.setOnClickListener {
            selectedPosition = holder.layoutPosition
            // A full rebind makes both the old and the new selected rows redraw their borders.
            notifyDataSetChanged()
            getOnItemClickListener()?.onItemClick(this, holder.itemView, holder.layoutPosition)
        }
    }

}
