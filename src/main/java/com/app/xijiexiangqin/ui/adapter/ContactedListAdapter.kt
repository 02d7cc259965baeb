/*
 * Binds rows of contacted cards: a line with birth year and occupation, a relation label that is
 * hidden when AppConfig returns no text, the relation nickname as the name, the user's avatar, and
 * the time from msgSendAt.
 */
package com.app.xijiexiangqin.ui.adapter

import android.widget.TextView
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.utils.DateUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ruffian.library.widget.RImageView

class ContactedListAdapter(data: MutableList<LoveCard>) :
    BaseQuickAdapter<LoveCard, BaseViewHolder>(R.layout.item_contacted_list, data) {

    override fun convert(holder: BaseViewHolder, item: LoveCard) {
        val relationText = AppConfig.getRelationTypeText(item.user?.relationType)

        holder.getView<TextView>(R.id.tv_job).apply {
            // Birthday "1990-05-01" with occupation "教师" gives "90年·教师"; without an occupation the
            // line is just "90年".
            text="${item.birthday?.split("-")?.get(0)?.drop(2) ?: ""}年"
            if (!item.occupation.isNullOrEmpty()) append("·"+item.occupation)
        }

        holder.setVisible(R.id.tv_relation,!relationText.isNullOrEmpty())
        holder.setText(R.id.tv_relation,relationText)
        holder.setText(R.id.tv_name,item.relationNickname)
        Glide.with(holder.getView<RImageView>(R.id.iv_avatar)).load(item.user?.avatar).placeholder(R.mipmap.ic_card_default_avatar).centerCrop().into(holder.getView(R.id.iv_avatar))
        // A missing msgSendAt is passed as an empty string.
        holder.setText(R.id.tv_time, DateUtil.getChatTimeString(item.msgSendAt?:""))
    }
}
