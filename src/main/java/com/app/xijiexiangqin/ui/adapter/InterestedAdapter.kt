package com.app.xijiexiangqin.ui.adapter

import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.LoveCard
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * People interested in me: only VIP users see the cards unblurred. Taps reach the fragment through
 * setOnItemClickListener; [listener] is not called.
 */
class InterestedAdapter(data: ArrayList<LoveCard>, listener: (LoveCard, Int) -> Unit) :
    BaseQuickAdapter<LoveCard, BaseViewHolder>(R.layout.item_love_card, data) {
    override fun convert(holder: BaseViewHolder, item: LoveCard) {
        holder.bindLoveCard(item, !UserManager.isVip, false)
    }
}
