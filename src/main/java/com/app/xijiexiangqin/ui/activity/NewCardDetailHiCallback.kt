/*
 * Greets the card at the activity's current position, then reports action 4 with its id, or 0 when
 * the id is null.
 */
package com.app.xijiexiangqin.ui.activity

import com.app.xijiexiangqin.models.entity.LoveCard

class NewCardDetailHiCallback(private val activity: NewCardDetailActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val card = activity.dataList[activity.position]
        activity.hi(card, 0, 9001)
        activity.loveCardViewModel.intentReport(4, activity.dataList[activity.position].id ?: 0)
    }
}
