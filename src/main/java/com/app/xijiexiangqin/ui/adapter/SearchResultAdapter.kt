package com.app.xijiexiangqin.ui.adapter

import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.models.entity.LoveCard
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Exact-search results; locked cards (lockStatus 1) are blurred. [isCp] and [isJoint] are not used. */
class SearchResultAdapter(data: ArrayList<LoveCard>, isCp: Boolean, isJoint: Boolean) :
    BaseQuickAdapter<LoveCard, BaseViewHolder>(R.layout.item_love_card, data) {
    override fun convert(holder: BaseViewHolder, item: LoveCard) {
        holder.bindLoveCard(item, item.lockStatus == 1 || ownPhotosMissing(), false)
    }
}
