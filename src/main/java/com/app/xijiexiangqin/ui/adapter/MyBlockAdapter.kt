/*
 * Binds each BlockBean to a row in item_my_block. The row shows the blocked user's avatar, with a
 * default placeholder, their nickname, an optional relation label and a time line. Item data is
 * read only through the nullable limitUser, so a missing user leaves those views empty. The remove
 * button is registered for child clicks, so the host screen acts on it.
 */
package com.app.xijiexiangqin.ui.adapter

import android.widget.ImageView

import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.models.entity.BlockBean
import com.app.xijiexiangqin.utils.DateUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyBlockAdapter(data : MutableList<BlockBean>) : BaseQuickAdapter<BlockBean, BaseViewHolder>(R.layout.item_my_block, data) {

    init {
        // Taps on btn_remove go to the adapter's child click listener, not the item click
        // listener.
        addChildClickViewIds(R.id.btn_remove)
    }
    override fun convert(holder: BaseViewHolder, item: BlockBean) {
        Glide.with(context).load(item.limitUser?.avatar).centerCrop()
            .placeholder(R.mipmap.ic_card_default_avatar).into(holder.getView<ImageView>(R.id.iv_avatar))
        holder.setText(R.id.tv_name, item.limitUser?.nickname)
        val relationTypeText = AppConfig.getRelationTypeText(item.limitUser?.loveCard?.relationType)
        // The label is hidden whenever the mapped relation text is null or blank.
        holder.setVisible(R.id.tv_relation, !relationTypeText.isNullOrBlank())
        holder.setText(R.id.tv_relation, relationTypeText)
        // A missing updatedAt is passed as an empty string, and a fixed suffix follows the
        // formatted time.
        holder.setText(R.id.tv_time, DateUtil.getChatTimeString(item.updatedAt ?: "")+ "屏蔽了此人")
    }
}
