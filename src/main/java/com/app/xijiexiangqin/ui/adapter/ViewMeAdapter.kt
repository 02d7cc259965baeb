/*
 * Binds each viewer card through bindLoveCard and checks VIP state again on every bind.
 */
package com.app.xijiexiangqin.ui.adapter

import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.LoveCard
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Who viewed me: only VIP users see the cards unblurred. */
class ViewMeAdapter(data: MutableList<LoveCard>) : BaseQuickAdapter<LoveCard, BaseViewHolder>(R.layout.item_love_card, data) {
    init {
        // Registers both buttons for child clicks; bindLoveCard shows exactly one of them,
        // depending on VIP state.
        addChildClickViewIds(R.id.btn_view, R.id.btn_vip)
    }

    override fun convert(holder: BaseViewHolder, item: LoveCard) {
        holder.bindLoveCard(item, !UserManager.isVip, true)
    }
}
