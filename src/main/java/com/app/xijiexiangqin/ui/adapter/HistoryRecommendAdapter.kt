package com.app.xijiexiangqin.ui.adapter

import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.utils.DateUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Cards seen or collected before. Non-VIP users see a card only within a day of collecting it
 * ([isCollect] lists) and only with photos of their own; otherwise it is blurred. [auth] is not used.
 */
class HistoryRecommendAdapter(data: ArrayList<LoveCard>, private val isCollect: Boolean, auth: Boolean) :
    BaseQuickAdapter<LoveCard, BaseViewHolder>(R.layout.item_love_card, data) {
    init {
        addChildClickViewIds(R.id.btn_view, R.id.btn_vip)
    }

    override fun convert(holder: BaseViewHolder, item: LoveCard) {
        val open = UserManager.isVip || (isCollect && DateUtil.isWithinOneDay(item.collectAt.orEmpty()))
        holder.bindLoveCard(item, !open || ownPhotosMissing(), true)
    }
}
